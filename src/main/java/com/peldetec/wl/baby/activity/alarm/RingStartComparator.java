/*
 * Sorts alarms by is_start in ascending order, so stopped ones (0) come before started ones (1).
 */
package com.peldetec.wl.baby.activity.alarm;

import com.peldetec.wl.baby.model.alarm.Alarm;

import java.util.Comparator;

/**
 * Sort recordings by start state, inactive first
 */
class RingStartComparator implements Comparator {

    final RingListResponseListener owner;

    RingStartComparator(RingListResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareStartAsc((Alarm) lhs, (Alarm) rhs);
    }

    public int compareStartAsc(Alarm a1, Alarm a2) {
        // A null is_start on either side throws a NullPointerException.
        return a1.getIs_start().compareTo(a2.getIs_start());
    }
}
