/*
 * Sorts alarms by is_start in descending order, so started ones (1) come before stopped ones (0).
 */
package com.peldetec.wl.baby.activity.alarm;

import com.peldetec.wl.baby.model.alarm.Alarm;

import java.util.Comparator;

/**
 * Activate alarms first
 */
class CountStartComparator implements Comparator {

    final PageCountFragment.PageCountAdapter owner;

    CountStartComparator(PageCountFragment.PageCountAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareStartDesc((Alarm) lhs, (Alarm) rhs);
    }

    public int compareStartDesc(Alarm a1, Alarm a2) {
        // Swapping the arguments gives the descending order; a null is_start throws.
        return a2.getIs_start().compareTo(a1.getIs_start());
    }
}
