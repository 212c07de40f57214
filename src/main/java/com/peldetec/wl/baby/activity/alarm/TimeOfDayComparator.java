package com.peldetec.wl.baby.activity.alarm;

import java.util.Comparator;

/**
 *
 * 自定义排序方法
 *
 */
class TimeOfDayComparator implements Comparator
{
    /**
     * Both arguments must be non-null "H:mm" or "HH:mm" Strings; other types throw ClassCastException.
     */
    @Override
    public int compare(Object lhs, Object rhs)
    {
        return compareStrings((String) lhs, (String) rhs);
    }

    public int compareStrings(String s1, String s2)
    {
        // Times of day: a one-digit hour is padded so that "9:05" sorts before "15:50".
        return (s1.length() < 5 ? "0" + s1 : s1).compareTo(s2.length() < 5 ? "0" + s2 : s2);
    }
}
