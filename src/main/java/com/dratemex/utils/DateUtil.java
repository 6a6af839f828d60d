/*
 * Date helpers that convert between strings, Date, Calendar and epoch milliseconds, and that build
 * display labels for chat timestamps. The str2Date/date2Str family falls back to FORMAT when the
 * pattern is null or empty, and reports bad input as null. formatChatTime and getNewChatTime pick
 * a label from how far the time lies from now: clock time only, 昨天, a weekday, month and day, or a
 * full year. Formatters for those labels are cached per pattern in LOW_LEVEL_FORMATTER_CACHE, and
 * each caller of createCacheLowLevelFormatter gets its own copy; the other methods build a new
 * formatter on each call. All work uses the default time zone and locale.
 */
package com.dratemex.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class DateUtil {
	
	public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	public static Date str2Date(String dateString) {
		return str2Date(dateString, null);
	}
	
	public static Date str2Date(String dateString, String formatString) {
		Date date = null;
		// A null or empty string returns null without parsing. A parse failure also returns null,
		// after printing the stack trace.
		if (null != dateString && 0 != dateString.length()) {
			if (null == formatString || 0 == formatString.length()) {
				formatString = FORMAT;
			}
			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatString);
				date = simpleDateFormat.parse(dateString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return date;
	}
	
	public static Calendar str2Calendar(String dateString) {
		return str2Calendar(dateString, null);
	}
	
	public static Calendar str2Calendar(String dateString, String formatString) {
		Date date = str2Date(dateString, formatString);
		// A null Date from an unparseable string is passed on as a null Calendar.
		if (null == date) return null;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}
	
	public static String date2Str(Calendar calendar) {
		return date2Str(calendar, null);
	}
	public static String date2Str(Calendar calendar, String formatString) {
		if (null == calendar) {
			return null;
		}
		// A null Calendar returns null before getTime is reached, so both date2Str overloads share
		// the same null rule.
		return date2Str(calendar.getTime(), formatString);
	}
	
	public static String date2Str(Date date) {
		return date2Str(date, null);
	}
	
	public static String date2Str(Date date, String formatString) {
		if (null == date) {
			return null;
		}
		if (null == formatString || 0 == formatString.length()) {
			formatString = FORMAT;
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatString);
		return simpleDateFormat.format(date);
	}
	
	public static String getCurDateStr() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// The fields are not zero-padded, and a dash rather than a space separates day from hour.
		// A month of 3 and a minute of 7 print as 3 and 7, not 03 and 07.
		return calendar.get(Calendar.YEAR) + "-" +  (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH)
				 + "-" + calendar.get(Calendar.HOUR_OF_DAY) + ":" +calendar.get(Calendar.MINUTE)+ ":" + calendar.get(Calendar.SECOND);
	}
	
	public static String getCurDateStr(String formatString) {
		Calendar calendar = Calendar.getInstance();
		// A null or empty formatString ends up as FORMAT through date2Str.
		return date2Str(calendar, formatString);
	}

	public static String getMillon(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		// format(Object) accepts the boxed long as epoch milliseconds, so no Date object is built
		// here.
		return formatter.format(time);
	}
	public static String getDayYMDHMS(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(time);
	}
	public static String getDay(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(time);
	}

	public static String getSMillon(long time) {
		// SSS adds milliseconds, so two calls within the same second still give different strings.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
		return formatter.format(time);
	}

	/**
	 * 日期比较：两个日期相差的天数不小于 ago 时返回1，否则返回0，出错返回-1
	 */
	public static int compareDate(String fromDate, String toDate, int ago, String formatString) {
		// Returns -1 when either string fails to parse, because str2Date returns null and getTime
		// then throws. days is fromDate minus toDate, truncated toward zero. For example, from
		// lying 60 hours after to gives 2, so ago=2 returns 1 and ago=3 returns 0. If from is
		// earlier than to, days is negative.
		int flag = -1;
		try {
			long days = 0L;
			Date fDate = str2Date(fromDate, formatString);//开始时间
			Date tDate = str2Date(toDate, formatString);//结束时间
			days = (fDate.getTime() - tDate.getTime()) / (1000 * 60 * 60 * 24);//结束时间和开始时间间隔的天数
			if(ago <= (int) days) flag = 1;
			else flag = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 获取当天的开始时间
	 */
	public static Long getDailyStartTime(Long time) {
		Calendar currentDate = Calendar.getInstance();
		currentDate.setTimeZone(TimeZone.getDefault());
		// Clears hour, minute, second and millisecond in the default zone, which gives that day's
		// local midnight. A null time throws when it is unboxed.
		currentDate.setTimeInMillis(time);
		currentDate.set(Calendar.HOUR_OF_DAY, 0);
		currentDate.set(Calendar.SECOND, 0);
		currentDate.set(Calendar.MINUTE, 0);
		currentDate.set(Calendar.MILLISECOND, 0);
		return currentDate.getTimeInMillis();
	}

	// 输入时间美化格式
	public static String formatChatTime(String sendTime) {
		// sendTime must follow yyyy-MM-dd HH:mm:ss. A parse failure, or a string shorter than 16
		// characters, lands in the catch and yields "".
		if (TextUtils.isEmpty(sendTime)) return "";
		String sendChineseTime = "";
		try {
			Date sendDate = createCacheLowLevelFormatter("yyyy-MM-dd HH:mm:ss").parse(sendTime);
			String today = createCacheLowLevelFormatter("yyyy-MM-dd").format(new Date());
			Date todayDate = createCacheLowLevelFormatter("yyyy-MM-dd").parse(today);
			Date sendDate1 = createCacheLowLevelFormatter("yyyy-MM-dd").parse(sendTime.substring(0, 10));
			Long nowTime = todayDate.getTime();
			Long sendTimes = sendDate1.getTime();
			// Both sides are parsed to midnight with the date-only formatter, so clock times
			// cannot shift the count. A message sent at 23:59 yesterday, read at 00:01 today,
			// gives diff 1.
			Long diff = (nowTime - sendTimes) / (1000 * 60 * 60 * 24);// -diff = 0
			//表示当天 -
			String timeString;
			// Today, or a future date with a negative diff, shows the HH:mm slice taken from
			// characters 11 to 16. Every hour branch produces that same slice.
			if (diff < 1) {
				if (sendDate.getHours() < 12 && sendDate.getHours() >= 6) {
					timeString = "";//11:41
					sendChineseTime = timeString + sendTime.substring(11, 16);
				} else if (12 <= sendDate.getHours() && sendDate.getHours() <= 18) {
					timeString = "";//11:41
					sendChineseTime = timeString + sendTime.substring(11, 16);
				} else {
					timeString = "";//11:41
					sendChineseTime = timeString + sendTime.substring(11, 16);
				}
			} else if (diff >= 1 && diff < 2) { //表示昨天 --- diff = 1
				if (sendDate.getHours() >= 12 || sendDate.getHours() < 6) {
					timeString = "";
				} else if (sendDate.getHours() <= 18) {
					timeString = "";
				}
				// Yesterday shows only "昨天 ", with no clock time.
				sendChineseTime = "昨天 ";
			} else {// diff >= 2
				if (sendDate.getHours() < 12 && sendDate.getHours() >= 6) {
					// Two or more days back, the date part is reformatted to MM月dd日 through
					// getShortDate.
					timeString = sendTime.substring(0, 10);
					sendChineseTime = getShortDate(timeString, "yyyy-MM-dd", "MM月dd日");
				} else if (sendDate.getHours() <= 18 && sendDate.getHours() >= 12) {
					timeString = sendTime.substring(0, 10);
					sendChineseTime = getShortDate(timeString, "yyyy-MM-dd", "MM月dd日");
				} else {
					timeString = sendTime.substring(0, 10);
					sendChineseTime = getShortDate(timeString, "yyyy-MM-dd", "MM月dd日");
				}
			}
		} catch (Exception e) {
			// 解析失败时返回空字符串
		}
		return sendChineseTime;
	}

	public static String getShortDate(String date, String inputFormatPattern,
	String outFormatPatten) {
		SimpleDateFormat inputFormat = createCacheLowLevelFormatter(inputFormatPattern);
		SimpleDateFormat outFormat = createCacheLowLevelFormatter(outFormatPatten);
		Date dd = null;
		try {
			dd = inputFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If parsing fails, dd stays null and format(null) throws, so callers get an exception
		// instead of a fallback string.
		return outFormat.format(dd);
	}

	/**
	 * Holds one formatter per pattern string for the life of the process, and hands each caller
	 * its own copy of that instance.
	 */
	private static final Map<String, SimpleDateFormat> LOW_LEVEL_FORMATTER_CACHE =
	new ConcurrentHashMap<String, SimpleDateFormat>();
	public static SimpleDateFormat createCacheLowLevelFormatter(String pattern) {
		// A null or empty pattern throws IllegalArgumentException instead of returning a
		// formatter.
		if (TextUtils.isEmpty(pattern)) throw new IllegalArgumentException("-------格式化pattern为空----");
		Map<String, SimpleDateFormat> map = LOW_LEVEL_FORMATTER_CACHE;
		SimpleDateFormat formatter = map.get(pattern);
		if (formatter == null) {
			synchronized (DateUtil.class) {
				// The second lookup inside the lock stops two threads racing on a new pattern from
				// each creating and storing their own instance.
				formatter = map.get(pattern);
				if (formatter == null) {
					formatter = new SimpleDateFormat(pattern);
					map.put(pattern, formatter);
				}
			}
		}
		return (SimpleDateFormat) formatter.clone();
	}

	public static String getNewChatTime(String time, String pattern) {
		SimpleDateFormat inputFormat = createCacheLowLevelFormatter(pattern);
		Date date = null;
		try {
			date = inputFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			// A time that cannot be parsed with the pattern is returned unchanged as its own
			// label.
			return time;
		}
		return getNewChatTime(date.getTime());
	}
	/**
	 * 获取最新的时间格式 星期 时间
	 *
	 * @param timesamp
	 * @return
	 */
	public static String getNewChatTime(long timesamp) {
		String result = "";
		Calendar today = Calendar.getInstance();
		Calendar otherDay = Calendar.getInstance();
		otherDay.setTimeInMillis(timesamp);
		// The day-of-year difference is meaningful only within one year, and the branches below
		// check the year and month before using it. A future timestamp gives a negative value and
		// falls to default.
		int temp = Integer.parseInt("" + (today.get(Calendar.DAY_OF_YEAR) - otherDay.get(Calendar.DAY_OF_YEAR)));
		String timeFormat = "M月d日 ";
		String yearTimeFormat = "yyyy年M月d日 ";
		String am_pm = "";
		int hour = otherDay.get(Calendar.HOUR_OF_DAY);
		// Hour buckets: 0–5 凌晨, 6–11 早上, 12 中午, 13–17 下午, 18–23 晚上.
		if (hour >= 0 && hour < 6) am_pm = "凌晨";
		else if (hour >= 6 && hour < 12) am_pm = "早上";
		else if (hour == 12) am_pm = "中午";
		else if (hour > 12 && hour < 18) am_pm = "下午";
		else if (hour >= 18) am_pm = "晚上";
		// The Chinese characters are not ASCII letters, so SimpleDateFormat prints them literally.
		// Only M, d, y, H and m are treated as fields.
		timeFormat += am_pm + "HH:mm";
		yearTimeFormat += am_pm + "HH:mm";
		boolean isSameYear = (today.get(Calendar.YEAR) == otherDay.get(Calendar.YEAR));
		if (isSameYear) {
			boolean isSameMonth = isSameYear && (today.get(Calendar.MONTH) == otherDay.get(Calendar.MONTH));
			if (isSameMonth) {
				switch (temp) {
				case 0:
					result = getHourAndMin(timesamp);
					break;
				case 1:
					result = "昨天 " + getHourAndMin(timesamp);
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
					// For 2 to 6 days back in the same WEEK_OF_MONTH, the label is the weekday
					// name joined directly to the time, such as 周三14:05. A Sunday, or a different
					// week, uses the M月d日 label instead.
					int dayOfMonth = otherDay.get(Calendar.WEEK_OF_MONTH);
					int todayOfMonth = today.get(Calendar.WEEK_OF_MONTH);
					if (dayOfMonth == todayOfMonth) {//表示是同一周
						int dayOfWeek = otherDay.get(Calendar.DAY_OF_WEEK);
						if (dayOfWeek != 1) {//判断是不是星期日
							result = dayNames[otherDay.get(Calendar.DAY_OF_WEEK) - 1] + getHourAndMin(timesamp);
						} else {
							result = getTime(timesamp, timeFormat);
						}
					} else {
						result = getTime(timesamp, timeFormat);
					}
					break;
				default:
					result = getTime(timesamp, timeFormat);
					break;
				}
			} else {
				result = getTime(timesamp, timeFormat);
			}
		} else {
			result = getYearTime(timesamp, yearTimeFormat);
		}
		return result;
	}
	/**
	 * Index 0 is Sunday, matching Calendar.SUNDAY == 1 once the code subtracts 1 from DAY_OF_WEEK.
	 */
	static String[] dayNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

	/**
	 * 格式化为 HH:mm
	 */
	public static String getHourAndMin(long time) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		return format.format(new Date(time));
	}
	/**
	 * 按指定格式格式化时间
	 */
	public static String getTime(long time, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(time));
	}
	public static String getYearTime(long time, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(time));
	}

	/**
	 * 格式化当前日期
	 */
	public static String getToday(String target) {
		SimpleDateFormat sdf = new SimpleDateFormat(target);
		return sdf.format(new Date());
	}

	/**
	 * 格式化当前日期
	 */
	public static String getTodayyMd() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date());
	}

	/**
	 * 将 yyyy-MM-dd HH:mm:ss 格式的时间转为毫秒值
	 */
	public static long getLong(String time) {
		// Empty or unparseable input both return 0, so the caller cannot tell them apart from the
		// epoch itself.
		if (TextUtils.isEmpty(time)) return 0;
		SimpleDateFormat format = createCacheLowLevelFormatter("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = format.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
		return date.getTime();
	}
}
