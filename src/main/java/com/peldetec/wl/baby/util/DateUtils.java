/*
 * Static helpers that format, parse and compare dates held as strings in two shapes: a dashed
 * year-month-day form and a dotted date with a 24-hour time. getToday, getYesterday,
 * getDayBeforeYesterday and getLastWeekDate build dashed strings from the device clock, and
 * isToday, isYesterday and isOutsideRange compare input against them by string equality or
 * ordering. getAgeText parses a dashed birthday and passes it to calculateMonthDiff, which uses
 * monthsBetween and isLastDayOfMonth to split the gap into years, months and days. Each call
 * builds its own SimpleDateFormat, so no formatter state is shared between calls.
 */
package com.peldetec.wl.baby.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtils {
	
	/**
	 * yyyy-MM-dd 转换为 MM月dd日
	 */
	public static String formatMonthDay(String dateStr){
		// Returns the empty string when parsing fails. SimpleDateFormat is lenient by default, so
		// an out-of-range day such as 02-30 rolls into the next month instead of failing.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		String date = "";
		try {
			Date d = sdf1.parse(dateStr);
			SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");
			date = sdf2.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
		
	}
	
	/**
	 * 获取当前时间，并格式化时间
	 */
	public static String getNowDateTime(){
		String time = "";
		try {
			Date now = new Date();
			// HH is the 0–23 hour field, so afternoon times keep their hour. getTimeDifference,
			// toDateString and toTimeString parse this same pattern.
			SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm");// 格式化时间
			time = df.format(now);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}
	
	/**
	 * 获取时间差 endTime - beginTime
	 */
	public static long getTimeDifference(String beginTime, String endTime) {
		// The result is in milliseconds and may be negative. It stays 0 when either string is null
		// or empty or fails to parse, so 0 covers both equal times and unusable input. Example:
		// times 90 minutes apart give 5,400,000.
		long difference = 0L;

		if (beginTime != null && !"".equals(beginTime) && endTime != null && !"".equals(endTime)) {

			SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm");

			try {
				long begin = df.parse(beginTime).getTime();
				long end = df.parse(endTime).getTime();
				difference = end - begin;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return difference;
	}

	/**
	 * Gives the current device date in dashed form; isToday and isOutsideRange compare against
	 * strings in this same form.
	 */
	public static String getToday() {

		String today = "";

		try {
			Date now = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 格式化时间
			today = df.format(now);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return today;
	}

	public static String getLastWeekDate() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Going back one WEEK_OF_YEAR steps back exactly seven days, and Calendar carries the
		// change across month and year ends.
		calendar.add(Calendar.WEEK_OF_YEAR, -1);
		return format.format(calendar.getTime());
	}

	/**
	 * Monday=1 to Sunday=7 in every locale.
	 */
	public static int getDayOfWeek() {
		Calendar calendar = Calendar.getInstance();
		// 获得当前日期是一个星期的第几天
		int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		// Calendar numbers Sunday as 1 and Saturday as 7, so after subtracting one Sunday becomes
		// 0 and is moved to 7.
		if (weekDay == 0) {
			weekDay = 7;
		}
		return weekDay;
	}

	/**
	 * Returns only the hour and minute on the 24-hour clock; the result is null only if formatting
	 * throws.
	 */
	public static String getNowTime() {

		String curTime = null;

		try {
			Date now = new Date();
			SimpleDateFormat df = new SimpleDateFormat("HH:mm");// 格式化时间
			curTime = df.format(now);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return curTime;
	}

	public static String getLastMonthDate() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar clamps the day to the shorter month, so day 31 moved back into a 30-day month
		// becomes day 30.
		calendar.add(Calendar.MONTH, -1);
		return format.format(calendar.getTime());
	}

	public static String getYesterday() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		return format.format(calendar.getTime());
	}

	/**
	 * Returns null for a null or unparsable birthday. Whole years and leftover months come from
	 * calculateMonthDiff, and its day count is ignored. Example: 14 months gives one year and two
	 * months, while 5 months gives the month text only.
	 */
	public static String getAgeText(String birthday) {
		String ageText = null;
		if (birthday != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date date;
			try {
				date = format.parse(birthday);
				Calendar now = Calendar.getInstance();
				Calendar pre = Calendar.getInstance();
				pre.setTime(date);
				int[] ymd = calculateMonthDiff(pre, now);
				if (ymd[0] == 0) {
					// 没周岁
					ageText = ymd[1] + "个月";
				} else {
					ageText = ymd[0] + "岁" + ymd[1] + "个月";
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return ageText;
	}

	/**
	 * 计算两个日期之间的年、月、天差
	 */
	public static int[] calculateMonthDiff(Calendar earlier, Calendar later) {
		// Returns {years, months, days}. The two branches that step back a month call add on the
		// caller's later Calendar, so that object is one month earlier after the call.
		int ymd[] = new int[3];
		int days = 0;
		int monthDiff = 0;

		int earlyDay = earlier.get(Calendar.DATE);
		int laterDay = later.get(Calendar.DATE);

		// The later day is not before the earlier one, so the month count is the plain month
		// distance and days is the day gap, plus one when both fall in the same month. Example:
		// days 5 and 20 of one month give 0 months and 16 days; day 20 two months on gives 2
		// months and 15 days.
		if (earlyDay <= laterDay) {
			monthDiff = monthsBetween(earlier, later);
			days = laterDay - earlyDay;
			if (monthDiff == 0) {
				days++;
			}
		} else {
			// The earlier day is past the later one, so the last month is not complete. If both
			// dates sit on month ends, the month gap counts as whole months with no days.
			if (isLastDayOfMonth(earlier)) {
				if (isLastDayOfMonth(later)) {
					monthDiff = monthsBetween(earlier, later);
					days = 0;
				} else {
					// Moving later back one month drops the incomplete month from monthDiff; days
					// then become laterDay plus one.
					later.add(Calendar.MONTH, -1);
					monthDiff = monthsBetween(earlier, later);
					days = laterDay + 1;
				}
			} else {
				if (isLastDayOfMonth(later)) {
					monthDiff = monthsBetween(earlier, later);
					days = 0;
				} else {
					// Example: earlier falls on day 20 and later on day 10. Later moves back into
					// a 28-day month, so days = 10 + (28 - 20) = 18, and monthDiff counts one
					// month fewer.
					later.add(Calendar.MONTH, -1);
					monthDiff = monthsBetween(earlier, later);
					int maxDay = later.getActualMaximum(Calendar.DATE);
					days = laterDay;
					if (maxDay > earlyDay) {
						days += (maxDay - earlyDay);
					}
				}
			}
		}

		// Splits the total months into years and remaining months; for example, 27 months gives 2
		// years and 3 months.
		ymd[0] = monthDiff / 12;
		ymd[1] = monthDiff % 12;
		ymd[2] = days;

		return ymd;
	}

	public static int monthsBetween(Calendar earlier, Calendar later) {
		// Counts month boundaries only and ignores the days. Example: month index 10 to month
		// index 1 of the next year gives 12 + (1 - 10) = 3.
		return (later.get(Calendar.YEAR) - earlier.get(Calendar.YEAR)) * 12
				+ (later.get(Calendar.MONTH) - earlier.get(Calendar.MONTH));
	}

	public static boolean isLastDayOfMonth(Calendar calendar) {
		// getActualMaximum allows for month length and leap years, so the 29th of a leap February
		// counts as the last day.
		int day = calendar.get(Calendar.DATE);
		int maxDay = calendar.getActualMaximum(Calendar.DATE);
		return day == maxDay;
	}

	/**
	 * Input must use the dotted pattern made by getNowDateTime. Returns null for null or
	 * unparsable input; otherwise returns only the dashed date.
	 */
	public static String toDateString(String dateTime) {
		String date = null;
		if (dateTime != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
			Date dt;
			try {
				dt = format.parse(dateTime);
				SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
				date = format2.format(dt);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	/**
	 * Follows the same input rules as toDateString and returns only the 24-hour hour and minute.
	 */
	public static String toTimeString(String dateTime) {
		String time = null;
		if (dateTime != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
			Date dt;
			try {
				dt = format.parse(dateTime);
				SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
				time = format2.format(dt);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return time;
	}

	public static boolean isToday(String date) {
		return getToday().equals(date);
	}

	public static boolean isYesterday(String date) {
		return getYesterday().equals(date);
	}

	/**
	 * A plain string comparison orders dashed dates correctly because each field is zero-padded
	 * and the most significant comes first. The result is true before seven days ago or after the
	 * day before yesterday, so the kept window runs from seven days back to two days back. A null
	 * date throws NullPointerException.
	 */
	public static boolean isOutsideRange(String date) {
		String lastWeekDate = getLastWeekDate();
		String dayBeforeYesterday = getDayBeforeYesterday();
		return date.compareTo(lastWeekDate) < 0
				|| date.compareTo(dayBeforeYesterday) > 0;
	}

	public static String getDayBeforeYesterday() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_YEAR, -2);
		return format.format(calendar.getTime());
	}
	
	/*
	 * 验证时间(24小时内,格式要求:xx:xx) 
	 */
	public static boolean isValidTime(String str) {
		if (str == null) {
			return false;
		}
		// Hours run 0 to 23 and minutes 0 to 59, each with an optional leading digit: "9:5" and
		// "09:05" pass, while "24:00" and "12:60" fail.
		String regex = "^([0-1]?\\d|2[0-3]):([0-5]?\\d)$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		return m.matches();
	}
	
	/**
	 * Returns null for a null, empty or unparsable string; otherwise returns a Calendar set to
	 * local midnight of that dashed date.
	 */
	public static Calendar parseDateToCalendar(String date) {
		Calendar calendar = null;
		if (!TextUtils.isEmpty(date)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date d = sdf.parse(date);
				calendar = Calendar.getInstance();
				calendar.setTime(d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return calendar;
	}
}
