// Stand-in for the outside push engine's preference store (com.pelbezo.engine.PreferenceStore).
package com.pelbezo.engine;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
	private static PreferenceStore instance;
	private final SharedPreferences prefs;

	private PreferenceStore(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("pelbezo_engine", Context.MODE_PRIVATE);
	}

	public static synchronized PreferenceStore getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceStore(context);
		}
		return instance;
	}

	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public void setBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public long getLong(String key) {
		return prefs.getLong(key, 0);
	}

	public void setLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public int getInt(String key, int def) {
		return prefs.getInt(key, def);
	}

	public void setInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public String getString(String key) {
		return prefs.getString(key, null);
	}

	public void setString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
