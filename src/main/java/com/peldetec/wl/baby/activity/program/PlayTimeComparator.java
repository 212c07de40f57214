/*
 * Orders programs by their play time string so that a list can be sorted by when each program
 * plays.
 */
package com.peldetec.wl.baby.activity.program;

import com.peldetec.wl.baby.model.homepage.PlayProgram;

import java.util.Comparator;

class PlayTimeComparator implements Comparator {

    final AddProgramActivity activity;

    PlayTimeComparator(AddProgramActivity addprogramactivity) {
        super();
        activity = addprogramactivity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return comparePlayTime((PlayProgram) lhs, (PlayProgram) rhs);
    }

    public int comparePlayTime(PlayProgram lhs, PlayProgram rhs) {
        // A program with no play time sorts before the other. Otherwise strings such as the
        // "HH:mm" values set by the time picker compare character by character, which matches
        // clock order; for example, "08:30" comes before "10:00" because '0' < '1'.
        if (lhs.getPlay_time_str() == null)
            return -1;
        if (rhs.getPlay_time_str() == null)
            return 1;
        else
            return lhs.getPlay_time_str().compareTo(rhs.getPlay_time_str());
    }

}
