/*
 * Formats a number as at least two digits from an Integer or numeric String, e.g. 7 → "07".
 */
package com.dratemex.md.schedule.model;

public class ScheduleUtil {
	public static String getTwoBitNumStr(Object number) {
		Integer iNumber=0;
		if (number instanceof String) {
			iNumber = Integer.valueOf((String) number);

		}else{
			iNumber=(Integer) number;
		}
		if (iNumber < 10) {
			return  "0"+ iNumber;
		}
		return  ""+iNumber;
	}
}
