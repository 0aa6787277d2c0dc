/*
 * Writes rows of the download table through the shared database. It inserts a row for a new
 * download item, updates status and size fields by softId, and deletes rows by softId or package
 * name.
 */
package com.jr.gamecenter.db;

import com.jr.gamecenter.games.DownloadItem;
import com.jr.gamecenter.util.Logger;

public final class DownloadDao extends DbTransactions {
	
	public static void removeBySoftId(int softId) {
		Logger.log("GameInfoDownloadDao", "remove:" + softId);
		// Deletes every row with this softId, not just one; seeded preinstalled rows all have
		// softId 0, so removeBySoftId(0) removes them all.
		getDatabase().execSQL("delete from download where softId=" + softId);
	}
	
	public static void updateStatus(int status, int size, int dsize, int softId) {
		// Also matches by softId, so all rows sharing the id get the same status and sizes.
		getDatabase().execSQL("update download set status=?, size=?, dsize=? where softId=?", 
				new Object[]{
					Integer.valueOf(status), 
					Integer.valueOf(size), 
					Integer.valueOf(dsize), 
					Integer.valueOf(softId)
				});
	}
	
	public static void insertDownload(DownloadItem item) {
		Logger.log("GameInfoDownloadDao", "insert " 
				+ "GameInfoDownload:" + item.getPackageName());
		// Rows inserted here get type 0, unlike seeded preinstalled rows with type 1; dsize and
		// size start at 0 until updateStatus fills them.
		getDatabase().execSQL("insert into download " +
				"(type,softId,apkId,name,_package,version,version_name," +
				"spath,durl,iurl,status,dsize,size,download_id,createTime) " +
				"values " +
				"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
				Integer.valueOf(0),
				Integer.valueOf(item.getSoftId()),
				Integer.valueOf(item.getApkId()),
				item.getName(),
				item.getPackageName(),
				Integer.valueOf(item.getVersionCode()),
				item.getVersion(),
				item.getLocalPath(),
				item.getDownloadUrl(),
				item.getIconUrl(),
				Integer.valueOf(item.getState()),
				Integer.valueOf(0),
				Integer.valueOf(0),
				Integer.valueOf(item.getTaskId()),
				Long.valueOf(System.currentTimeMillis())
		});
	}

	public static void removeByPackage(final String packageName) {
		Logger.log("GameInfoDownloadDao", "remove:" + packageName);
		getDatabase().execSQL("delete from download where _package=?", 
				new Object[] {packageName});
	}
	
}
