/*
 * Comparator for PlayHistoryV2 records that sorts by play_time_str as plain text, largest string
 * first.
 */
package com.peldetec.wl.baby.activity.player;

import com.peldetec.wl.baby.model.PlayHistoryV2;

import java.util.Comparator;

class PlayHistoryComparator implements Comparator {
    final PlayHistoryActivity activity;
    PlayHistoryComparator(PlayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareHistory((PlayHistoryV2)lhs, (PlayHistoryV2)rhs);
    }

    public int compareHistory(PlayHistoryV2 play1, PlayHistoryV2 play2) {
        String time1 = play1.play_time_str;
        String time2 = play2.play_time_str;
        // The swapped operands give descending order, and the comparison is textual, so "9:00"
        // lands before "10:00" while "09:00" lands after it.
        return time2.compareTo(time1);
    }
}
