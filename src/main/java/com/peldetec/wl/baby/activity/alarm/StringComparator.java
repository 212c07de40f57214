package com.peldetec.wl.baby.activity.alarm;

import java.util.Comparator;

/**
 *
 * 自定义排序方法
 *
 */
class StringComparator implements Comparator
{
    /**
     * Both arguments must be non-null Strings; other types throw ClassCastException.
     */
    @Override
    public int compare(Object lhs, Object rhs)
    {
        String a = (String) lhs;
        String b = (String) rhs;
        return compareStrings(a, b);
    }

    public int compareStrings(String s1, String s2)
    {
        return s1.compareTo(s2);
    }
}
