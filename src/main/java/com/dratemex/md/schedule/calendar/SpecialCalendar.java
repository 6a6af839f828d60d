/*
 * Calendar arithmetic for a month view: a leap-year test, the month length, and the weekday a
 * month starts on. Each getter also caches its result in a field.
 */
package com.dratemex.md.schedule.calendar;

import java.util.Calendar;

public class SpecialCalendar {
	 
	private int daysOfMonth = 0;      //This month have how much day of the month

	private int dayOfWeek = 0;        //the first day of this month in WeekDay

	/**
	 * Whether leap year
	 * @param year
	 */
	public boolean isLeapYear(int year) {            
		// Centuries need divisibility by 400 (2000 is leap, 1900 is not); other years need
		// divisibility by 4.
		if (year % 100 == 0 && year % 400 == 0) {   
			return true;
		}

		else if ((year % 100 != 0) && (year % 4 == 0)) {  
			return true;
		}
		return false;
	} 

	public int getDaysOfMonth(boolean isLeapyear, int month) {
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daysOfMonth = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			daysOfMonth = 30;
			break;
		case 2:
			if (isLeapyear) {
				daysOfMonth = 29;
			} else {
				daysOfMonth = 28;
			}

		}
		// A month outside 1..12 returns the previous result, which is initially 0.
		return daysOfMonth;
	}    
	
	/**
	 * Weekday of the first day of the given month (0 = Sunday)
	 * @param year 
	 * @param month
	 */
	public int getWeekdayOfMonth(  int year, int month)    {
	        Calendar cal = Calendar.getInstance();
	        // Month is 1-based here but Calendar expects 0-based; Calendar's Sunday=1 becomes 0
	        // after the subtraction.
	        cal.set(year, month - 1, 1);
	        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
	        return dayOfWeek;
	 }
 
 
}
