/*
 * Opens the app's writable SQLite database once, at construction, through DbOpenHelper, and hands
 * that same connection to every caller of getDatabase.
 */
package com.jr.gamecenter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class DbManager {
	
	private final Context context;
	private DbOpenHelper helper;
	private SQLiteDatabase database;
	
	public DbManager(Context context) {
		this.context = context;
		this.helper = new DbOpenHelper(this, this.context);
		this.database = helper.getWritableDatabase();
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}
}
