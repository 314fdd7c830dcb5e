/*
 * Formats second-based timestamps with a pattern and parses text back to a Date, returning null
 * when parsing fails.
 */
package com.beltevan.homehelper.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化，输入的时间都是秒
 */
public class DateFormat {

	public static String getDateForSeconds(long seconds, SimpleDateFormat sdf) {
		// Seconds times 1000 gives milliseconds; for example, 86400 is one day after the epoch,
		// formatted in the formatter's time zone.
		return sdf.format(new Date(seconds * 1000));
	}

	public static String getDateForSeconds(long seconds, String pattern) {
		return getDateForSeconds(seconds, new SimpleDateFormat(pattern));
	}

	/**
	 * 按格式解析文字，解析失败返回 null
	 */
	public static Date getDate(String text, String pattern) {
		try {
			// Only ParseException is caught; an invalid pattern throws from the SimpleDateFormat
			// constructor instead.
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
