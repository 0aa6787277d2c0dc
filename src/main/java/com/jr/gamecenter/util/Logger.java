/*
 * Writes debug-level log lines only while DisplayConfig.debugLogging is on; at class load it is
 * switched on if a file named "debug" exists in the storage root.
 */
package com.jr.gamecenter.util;

import android.util.Log;

import com.jr.gamecenter.display.DisplayConfig;

import java.io.File;

public final class Logger
{
	static
	{
		if (!DisplayConfig.debugLogging)
		{
			File f = new File(StoragePaths.rootDir + "debug");
			if (f.exists())
			{
				DisplayConfig.debugLogging = true;				
			}
		}
	}
	
	public static void log(String tag, String info)
	{
		if(DisplayConfig.debugLogging)
		{
			Log.d(tag, info);
		}
	}
}
