/*
 * Formats and parses dates using the pattern constants, building a new SimpleDateFormat on each
 * call with the default locale and time zone, and truncates a date to midnight.
 */
package cn.org.calravex.rongchang.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UtilDate {
	
	public static final String TYPE_1 =  "yyyy-MM-dd HH:mm:ss";
	public static final String TYPE_2 =  "yyyy-MM-dd";
	public static final String TYPE_3 =  "yyyyMMddHHmmss";
	public static final String TYPE_4 =  "yyyyMMdd";
	
	
	private UtilDate(){}
	
	/**
	 * A null date or null pattern returns null rather than throwing.
	 */
	public static String format(Date date, String type){
		String rtnVal = null;
		if(date == null || type == null){
			return rtnVal;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(type);
		rtnVal = sdf.format(date);
		return rtnVal;
	}
	
	public static String format(Long dateTimeMillis, String type){
		if(dateTimeMillis == null){
			return null;
		}
		return format(new Date(dateTimeMillis), type);
	}
	
	public static Date parse(String dateStr, String type) throws ParseException{
		SimpleDateFormat sdf = new SimpleDateFormat(type);
		return sdf.parse(dateStr);
	}
	
	/**
	 * Turns a ParseException into null; a pattern that is itself invalid still throws.
	 */
	public static Date parseSafely(String dateStr, String type){
		try {
			return parse(dateStr, type);
		} catch (ParseException e) {
			return null;
		}
	}
	
	/**
	 * Returns the epoch milliseconds of 00:00:00.000 on the same calendar day in the default time
	 * zone; for example, a time of 15:42:07.250 maps to that day's midnight.
	 */
	public static Long emptyHMS(Date date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime().getTime();
	}
}
