/*
 * Formats and parses times with fixed SimpleDateFormat patterns in the default time zone, reads
 * the current hour and minute, and moves a "yyyy-MM-dd" string forward by one or two days. nextDay
 * and dayAfterTwo handle days 30 and 31 with the month lists below. They pass every other day to a
 * lenient GregorianCalendar, then rebuild the string with a two-digit month and day.
 */
package com.privinex.hotpot.util;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DateUtil {

	public static final String DATE_FORMAT = "%s";

	/**
	 * Months are held as strings because lookups use String.valueOf(month); the lists are
	 * consulted only when the day is 30.
	 */
	static String[] longMonths = { "1", "3", "5", "7", "8", "10", "12" };

	static String[] shortMonths = { "4","6","9","11" };
	
	static List longMonthList = Arrays.asList(longMonths);
	
	static List shortMonthList = Arrays.asList(shortMonths);

	public static String formatHourMinute(long millis) {

		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

		Date d = new Date(millis);

		return dateFormat.format(d);

	}
	
	public static String formatDateTime(long millis) {
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date d = new Date(millis);

		return dateFormat.format(d);
	}
	
	public static int[] parseHourMinute(String dateTimeStr) {
		int[] value = new int[2];
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date d = dateFormat.parse(dateTimeStr);
			// If parsing fails, the array stays {0, 0}, which looks the same as midnight.
			value[0] = d.getHours();
			value[1] = d.getMinutes();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return value;
	}
	
	public static long parseDateTimeMillis(String dateTimeStr) {
		// 0 is returned when parsing fails, and this cannot be told apart from the epoch.
		long millis = 0L;
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d = dateFormat.parse(dateTimeStr);
			millis = d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return millis;
	}
	
	public static int[] currentHourMinute() {
		int[] value = new int[2];
		// setToNow uses the device's current time zone, and hour runs from 0 to 23.
		Time t = new Time();
		t.setToNow();
		value[0] = t.hour;
		value[1] = t.minute;
		
		return value;
	}

	public static String nextDay(String currentDate) {
		String newDate = "";
		try {
			// Input with fewer than three parts or with non-numeric parts throws, and the catch
			// returns the input unchanged.
			String[] dates = currentDate.split("-");
			int year = Integer.parseInt(dates[0]);
			int month = Integer.parseInt(dates[1]);
			int day = Integer.parseInt(dates[2]);

			// Day 30 of a 31-day month becomes day 31, so Y-01-30 gives Y-01-31. Day 30 of a
			// 30-day month rolls to the 1st of the next month, so Y-04-30 gives Y-05-01.
			if (day == 30) {

				if (longMonthList.contains(String.valueOf(month))) {
					day = 31;
				}

				if (shortMonthList.contains(String.valueOf(month))) {
					if (month == 12) {
						year++;
						month = 1;
					} else {
						month++;
					}
					day = 1;
				}

			} else if (day == 31) {
				if (month == 12) {
					year++;
					month = 1;
				} else {
					month++;
				}
				day = 1;

			} else {
				// Calendar months are zero-based, hence month - 1 here and + 1 when reading back.
				// The calendar is lenient, so Y-02-28 in a non-leap year rolls over to Y-03-01.
				Calendar c = new GregorianCalendar(year, month - 1, day + 1);
				year = c.get(Calendar.YEAR);
				month = c.get(Calendar.MONTH) + 1;
				day = c.get(Calendar.DAY_OF_MONTH);
				
			}
			
			// Pads month and day to two digits: month 5 and day 1 give "Y-05-01".
			if (month < 10) {
				if (day < 10) {
					newDate = year + "-0" + month + "-0" + day;
				} else {
					newDate = year + "-0" + month + "-" + day;
				}
			} else {
				if (day < 10) {
					newDate = year + "-" + month + "-0" + day;
				} else {
					newDate = year + "-" + month + "-" + day;
				}
			}
			
		} catch (Exception ex) {
			ex.fillInStackTrace();
			newDate = currentDate;
		}
		return newDate;
	}
	
	public static String dayAfterTwo(String currentDate) {
		String newDate = "";
		try {
			String[] dates = currentDate.split("-");
			int year = Integer.parseInt(dates[0]);
			int month = Integer.parseInt(dates[1]);
			int day = Integer.parseInt(dates[2]);

			// Two days after day 30 of a 31-day month is the 1st of the next month. Two days after
			// day 30 of a 30-day month, or after day 31, is the 2nd.
			if (day == 30) {

				if (longMonthList.contains(String.valueOf(month))) {
					if (month == 12) {
						year += 1;
						month = 1;
						day = 1;
					} else {
						month += 1;
						day = 1;
					}
				} else if (shortMonthList.contains(String.valueOf(month))) {
					if (month == 12) {
						year += 1;
						month = 1;
					} else {
						month += 1;
					}
					day = 2;
				}

			} else if (day == 31) {
				if (month == 12) {
					year += 1;
					month = 1;
				} else {
					month += 1;
				}
				day = 2;

			} else {
				// Day 29 or earlier plus two is left to the lenient calendar, which carries into
				// the next month or year when needed.
				Calendar c = new GregorianCalendar(year, month - 1, day + 2);
				year = c.get(Calendar.YEAR);
				month = c.get(Calendar.MONTH) + 1;
				day = c.get(Calendar.DAY_OF_MONTH);
				
			}
			
			if (month < 10) {
				if (day < 10) {
					newDate = year + "-0" + month + "-0" + day;
				} else {
					newDate = year + "-0" + month + "-" + day;
				}
			} else {
				if (day < 10) {
					newDate = year + "-" + month + "-0" + day;
				} else {
					newDate = year + "-" + month + "-" + day;
				}
			}
			
		} catch (Exception ex) {
			ex.fillInStackTrace();
			newDate = currentDate;
		}
		return newDate;
	}

}
