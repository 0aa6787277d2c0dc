/*
 * Defines the SQLite schema: four tables for downloads, usage, recommendations and search
 * keywords. When the database is first created, the download table is seeded from the preinstalled
 * asset list. Any version change throws the old data away: onUpgrade drops every table and
 * rebuilds them through onCreate, so nothing stored survives an upgrade.
 */
package com.jr.gamecenter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jr.gamecenter.util.Logger;

import java.util.List;

final class DbOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "jrgamecenter.db";
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs, which wipes
	 * all four tables.
	 */
	private static final int DATABASE_VERSION = 6000; 

	final DbManager manager;

	public DbOpenHelper(DbManager manager, Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.manager = manager;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table download (_id integer primary key autoincrement, "
				+ "type integer,"
				+ "softId integer, "
				+ "apkId integer,"
				+ "name text, "
				+ "_package text, "
				+ "version integer, "
				+ "version_name text,"
				+ "spath text, "
				+ "durl text, "
				+ "iurl text, "
				+ "status integer,"
				+ "dsize integer, "
				+ "size text,"
				+ "download_id integer default 0," 
				+ "createTime integer"
				+ ");");
		// usage
		db.execSQL("create table usage (_id integer primary key autoincrement, "
				+ "_package text, "
				+ "softId integer,"
				+ "type integer," 
				+ "status integer," 
				+ "clicked integer, "
				+ "updateTime integer" 
				+ ");");
		// recommend
		db.execSQL("create table recommend (_id integer primary key autoincrement, "
				+ "_package text, "
				+ "deleted integer" 
				+ ");");
		
		// A null list (the asset read failed) or an empty one skips seeding; the tables are still
		// created.
		List<PreinstalledApp> apps = PreinstalledReader.loadPreinstalled();
		if(apps != null && apps.size() > 0) {
			// The seed inserts are batched in one transaction so they commit together.
			db.beginTransaction();
			for(PreinstalledApp app : apps) {
				String packageName = app.packageName;
				String name = app.name;
				String icon = app.icon;
				String spath = app.spath;
				Logger.log("GameInfoDownloadDao", "insert GameInfoRecommend:" + packageName);
				// Preinstalled rows get type 1, zero ids, sizes and version, and a null durl;
				// status is 7 when the asset gave an spath, else 0.
				db.execSQL("insert into download " +
						"(type,softId,apkId,name,_package,version," +
						"spath,durl,iurl,status,dsize,size,createTime) " +
						"values " +
						"(?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
						Integer.valueOf(1),
						Integer.valueOf(0),
						Integer.valueOf(0),
						name,
						packageName,
						Integer.valueOf(0),
						spath,
						null,
						icon,
						Integer.valueOf(spath == null ? 0 : 7),
						Integer.valueOf(0),
						Integer.valueOf(0),
						Long.valueOf(System.currentTimeMillis())
				});
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		
		db.execSQL("create table search_keyword (_id integer primary key autoincrement, " 
				+ "keyword text, " 
				+ "attr integer," 
				+ "type integer" 
				+ ");");
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, 
			final int oldVersion, final int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS download");
		db.execSQL("DROP TABLE IF EXISTS usage");
		db.execSQL("DROP TABLE IF EXISTS recommend");
		db.execSQL("DROP TABLE IF EXISTS search_keyword");
		// Drops and recreates in the same way whatever oldVersion and newVersion are.
		onCreate(db);
	}
}
