/*
 * Orders DailyDate entries by comparing their date_str values as strings, so the order is
 * lexicographic rather than calendar-based.
 */
package com.peldetec.wl.baby.activity.alarm;

import com.peldetec.wl.baby.model.alarm.DailyDate;

import java.util.Comparator;

class DailyDateComparator
  implements Comparator
{
  final ChartActivity activity;

  DailyDateComparator(ChartActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public int compare(Object first, Object second)
  {
    return compareByDate((DailyDate)first, (DailyDate)second);
  }

  public int compareByDate(DailyDate first, DailyDate second)
  {
    // String order matches date order only when every date_str uses one fixed-width, zero-padded
    // layout.
    return first.getDate_str().compareTo(second.getDate_str());
  }
}
