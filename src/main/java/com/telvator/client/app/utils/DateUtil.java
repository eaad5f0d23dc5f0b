/*
 * Converts date strings to epoch milliseconds in the device's default time zone and supplies a
 * current Date.
 */
package com.telvator.client.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	/*
	 * yyyyMMddHHmmss转成时间戳
	 */
	@SuppressLint("SimpleDateFormat") 
	public static long dateToStamp(String time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		long timeStamp = 0;
		Date date;
		try {
			date = simpleDateFormat.parse(time);
			timeStamp = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			// On a parse failure the current time is returned, so bad input cannot be told apart
			// from the present moment.
			timeStamp = System.currentTimeMillis();
		}
		return timeStamp;
	}

	/*
	 * yyyyMMdd或者yyyy-MM-dd转成时间戳
	 */
	@SuppressLint("SimpleDateFormat")
	public static long dateToStamptime(String time) {
		SimpleDateFormat simpleDateFormat = null;
		String tempTime = time;
		// Dotted text is cut to eight characters and read as yyyyMMdd; a null time, or a dotted
		// string shorter than eight characters, throws uncaught.
		if (tempTime.contains(".")) {
			simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			tempTime = tempTime.substring(0, 8);
		} else {
			simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		}
		long timeStamp = 0;
		Date date;
		try {
			date = simpleDateFormat.parse(tempTime);
			timeStamp = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			timeStamp = System.currentTimeMillis();
		}
		return timeStamp;
	}

	/**
	 * 获取服务器时间
	 * @param context
	 * @return
	 */
	public static Date getServerDate(Context context){
		// Both branches give the device clock's current time.
		if(context == null)
			return new Date();
		else
			return new Date(System.currentTimeMillis());
	}
}
