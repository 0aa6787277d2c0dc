/*
 * Static helpers for display text and device facts: byte sizes and download counts as short
 * strings, dates as today, yesterday or month and day, hex keys, free storage in whole megabytes,
 * and phone and SD card queries. Labels and units come from DisplayConfig. formatDate computes
 * midnight boundaries on its first call and keeps them, and the calendar, in static fields shared
 * by later calls.
 */
package com.jr.gamecenter.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.jr.gamecenter.display.DisplayConfig;

import java.io.File;
import java.util.Calendar;

public final class DeviceInfo
{
	private static DisplayMetrics metrics = new DisplayMetrics();

	/**
	 * Keeps about three significant digits: 512.0 gives "512", 12.34 gives "12.3", 1.5 gives
	 * "1.50".
	 */
	private static String formatDecimal(float num)
	{
		if (num >= 100)
		{
			return String.format("%3.0f", num);
		}
		else if (num >= 10)
		{
			return String.format("%2.1f", num);
		}
		else
		{
			return String.format("%1.2f", num);
		}
	}
	
	public static String formatBytes(int bytes)
	{
		// Units switch at 1000 of the smaller unit but divide by 1024: 1,048,576 gives "1.00M",
		// while 1,000,000 stays below 1,024,000 and gives 976.5625, shown as "977K".
		if (bytes >= 1000 * 1024 * 1024)
		{
			return formatDecimal(bytes / 1024f / 1024f / 1024f) + "G";
		}
		else if (bytes >= 1000 * 1024)
		{
			return formatDecimal(bytes / 1024f / 1024f) + "M";
		}
		else if (bytes >= 1000)
		{
			return formatDecimal(bytes / 1024f) + "K";
		}
		else
		{
			return formatDecimal(bytes) + "B";
		}
	}
	
	private static Calendar calendar;
	private static long todayStart, yesterdayStart;
	
	public static String formatDate(long time)
	{
		String text = null;
		
		// Boundaries are set only on the first call; later calls reuse them, and the same calendar
		// formats older dates.
		if(calendar == null)
		{
			calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			todayStart = calendar.getTimeInMillis();
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			yesterdayStart = calendar.getTimeInMillis();
		}
		
		// Comparisons are strict, so a time exactly at todayStart is labeled yesterday.
		if(time > todayStart)
		{
			text = DisplayConfig.todayText;
		}
		else if(time > yesterdayStart)
		{
			text = DisplayConfig.yesterdayText;
		}
		else
		{
			// Month and day with DisplayConfig units, e.g. March 5 gives "3" + monthText + "5" +
			// dateText.
			calendar.setTimeInMillis(time);
			StringBuilder dateBuilder = new StringBuilder();
			// Calendar.MONTH is zero-based
			dateBuilder.append(calendar.get(Calendar.MONTH) + 1)
				.append(DisplayConfig.monthText)
				.append(calendar.get(Calendar.DAY_OF_MONTH))
				.append(DisplayConfig.dateText);
			text = dateBuilder.toString();
		}
		return text;
	}

	public static String getPhoneNumber(Context ctx)
	{
		TelephonyManager telManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		// May return null or an empty string when the SIM does not expose the number.
		return telManager.getLine1Number();
	}
	
	public static String encodeText(String target)
	{
		return TextCodec.encode(target);
	}

	/**
	 * Hex values are joined without a separator: ("a", 10, 255) gives "a,aff"; a null path drops
	 * the prefix and comma.
	 */
	public static String buildKey(String path, int category, int id)
	{
		if (path == null)
		{
			return String.format("%x%x", category, id);
		}
		return String.format("%s,%x%x", path, category, id);
	}

	public static boolean isSdCardMounted()
	{
		Logger.log("DownloadTest", "sdcard:" + Environment.getExternalStorageState());
		// Only MEDIA_MOUNTED counts, so a read-only mount returns false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static int getSdCardFreeMb()
	{
		int mb = 0;
		String sDCString = android.os.Environment.getExternalStorageState();
		if (sDCString.equals(android.os.Environment.MEDIA_MOUNTED))
		{
			File pathFile = android.os.Environment.getExternalStorageDirectory();
			StatFs statFs = new StatFs(pathFile.getPath());
			long blockSIZE = statFs.getBlockSize();
			long blockCount = statFs.getBlockCount();
			long availCount = statFs.getAvailableBlocks();
			Logger.log("", "block\u5927\u5c0f:" + blockSIZE + ",block\u6570\u76ee:" + blockCount + ",\u603b\u5927\u5c0f:" + blockSIZE * blockCount / 1024 / 1024 + "MB");
			Logger.log("", "\u53ef\u7528\u7684block\u6570\u76ee\uff1a:" + availCount + ",\u5269\u4f59\u7a7a\u95f4:" + availCount * blockSIZE / 1024 / 1024 + "MB");
			// Available blocks times block size, truncated to whole MB; stays 0 when the card is
			// not mounted.
			mb = (int) (availCount * blockSIZE / 1024 / 1024);
		}
		return mb;
	}
	
	public static String formatCount(int count)
	{
		// Below 100000 the raw count is shown; from there it is shown in units of 10000,
		// truncated, e.g. 123456 gives "12" + downloadCountWText.
		if (count < 100000)
		{
			return count + DisplayConfig.downloadCountText;
		}
		else
		{
			return (count / 10000) + DisplayConfig.downloadCountWText;
		}
	}
	
	public static int getDataFreeMb()
	{
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		long availableBlocks = stat.getAvailableBlocks();
		Logger.log("", "block\u5927\u5c0f:" + blockSize + ",block\u6570\u76ee:" + totalBlocks + ",\u603b\u5927\u5c0f:" + totalBlocks * blockSize / 1024 + "KB");
		Logger.log("", "\u53ef\u7528\u7684block\u6570\u76ee\uff1a:" + availableBlocks + ",\u53ef\u7528\u5927\u5c0f:" + availableBlocks * blockSize / 1024 / 1024 + "MB");
		// Same computation as getSdCardFreeMb, applied to the data partition with no mount check.
		return (int) (availableBlocks * blockSize / 1024 / 1024);
	}
}
