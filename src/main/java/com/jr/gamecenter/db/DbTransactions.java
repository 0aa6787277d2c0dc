package com.jr.gamecenter.db;

import android.database.sqlite.SQLiteDatabase;

import com.jr.gamecenter.GameBox;

/**
 * Static helpers over the one database held by GameBox's DbManager.
 */
public abstract class DbTransactions {
	
	public static SQLiteDatabase getDatabase() {
		return GameBox.getInstance().getDbManager().getDatabase();
	}
	
	public static void beginTransaction() {
		GameBox.getInstance().getDbManager().getDatabase().beginTransaction();
	}
	
	/**
	 * Marks success, then ends the transaction. It must pair with one beginTransaction on the
	 * same thread.
	 */
	public static void commitTransaction() {
		// mark transaction successful
		GameBox.getInstance().getDbManager().getDatabase().setTransactionSuccessful();
		// end transaction
		GameBox.getInstance().getDbManager().getDatabase().endTransaction();
	}
}
