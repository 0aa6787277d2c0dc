/*
 * Maintains the usage table. It adds a row for a package, checks whether any row exists for a
 * package, and deletes rows by package, either singly or for a whole map of package names inside
 * one transaction.
 */
package com.jr.gamecenter.db;

import android.database.Cursor;

import com.jr.gamecenter.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class UsageDao extends DbTransactions {

	public static void removeByPackage(String packageName) {
		Logger.log("GameInfoUsageDao", "remove unref package usage:" + packageName);
		getDatabase().execSQL("delete from usage where _package=?", 
				new Object[] {packageName});
	}
	
	public static void insertUsage(String _package, int clicked, int softId) {
		// type and status are always written as 0; updateTime is the insert time in milliseconds.
		getDatabase().execSQL("insert into usage " +
				"(_package,softId,type,status,clicked, updateTime) " +
				"values" +
				" (?,?,?,?,?,?)", new Object[] {
				_package,
				Integer.valueOf(softId),
				Integer.valueOf(0),
				Integer.valueOf(0),
						Integer.valueOf(clicked),
						Long.valueOf(System.currentTimeMillis())
		});		
	}
	
	public static void removeUnreferenced(
			HashMap<String, ?> packageMap) {
		Logger.log("GameInfoUsageDao", "Remove unref:" + packageMap.size());
		// Only the map's keys are used. All deletes commit together, and an empty map still opens
		// and commits an empty transaction.
		beginTransaction();
		Iterator<? extends Map.Entry<String, ?>> iterator = packageMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, ?> entry = iterator.next();
			String packageName = entry.getKey();
			removeByPackage(packageName);
		}
		commitTransaction();
	}

	public static boolean hasUsage(String packageName) {
		boolean exist = true;
		Cursor cursor = getDatabase().rawQuery(
				"select count(1) from usage where _package=?",
				new String[] { packageName });
		// count(1) yields one row, so the else branch covers only an empty cursor.
		if (cursor.moveToFirst()) {
			exist = cursor.getInt(0) > 0;
		} else {
			exist = false;
		}
		cursor.close();
		return exist;
	}

}
