/*
 * Puts strings in ascending order with String.compareTo, which compares character codes position
 * by position; SaveCountClickListener uses it to order reminder times.
 */
package com.peldetec.wl.baby.activity.alarm;

import java.util.Comparator;

class StringAscComparator
  implements Comparator
{
  final SaveCountClickListener owner;

  StringAscComparator(SaveCountClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public int compare(Object first, Object second)
  {
    return compareStrings((String)first, (String)second);
  }

  public int compareStrings(String first, String second)
  {
    return first.compareTo(second);
  }
}
