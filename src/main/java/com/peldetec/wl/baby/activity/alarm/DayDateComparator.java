/*
 * Orders DayDate entries by start_time ascending, returning 1, 0 or -1 from explicit comparisons
 * rather than from a subtraction.
 */
package com.peldetec.wl.baby.activity.alarm;

import com.peldetec.wl.baby.model.alarm.DayDate;

import java.util.Comparator;

class DayDateComparator
  implements Comparator
{
  final ChartActivity activity;

  DayDateComparator(ChartActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public int compare(Object first, Object second)
  {
    return compareByStartTime((DayDate)first, (DayDate)second);
  }

  public int compareByStartTime(DayDate first, DayDate second)
  {
    if (first.getStart_time() > second.getStart_time())
      return 1;
    // Equal start times give 0, so a stable sort such as Collections.sort keeps their original
    // relative order.
    if (first.getStart_time() == second.getStart_time())
      return 0;
    return -1;
  }
}
