/*
 * Orders alarms by their is_start flag in descending order, so started alarms (1) come before
 * stopped ones (0).
 */
package com.peldetec.wl.baby.activity.alarm;

import com.peldetec.wl.baby.model.alarm.Alarm;

import java.util.Comparator;

class AlarmStartComparator implements Comparator
{
    final private PageAlarmFragment.AlarmAdapter adapter;

    AlarmStartComparator(PageAlarmFragment.AlarmAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        return compareByStart((Alarm) lhs, (Alarm) rhs);
    }

    public int compareByStart(Alarm a, Alarm b)
    {
        // Comparing b to a reverses natural Integer order; a null flag on either side throws
        // NullPointerException.
        return b.getIs_start().compareTo(a.getIs_start());
    }
}
