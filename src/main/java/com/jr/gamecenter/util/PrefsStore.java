/*
 * Lazily created singleton over the app's private SharedPreferences file; getters default to 0 and
 * false, and each put commits at once. getInstance reruns initPrefs, which opens the file only
 * while prefs or editor is still null.
 */
package com.jr.gamecenter.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
	private SharedPreferences.Editor editor;

	private SharedPreferences prefs;

	private static PrefsStore instance = null;

	private PrefsStore(Context context) {
		initPrefs(context);
	}

	public static PrefsStore getInstance(Context context) {
		if (instance == null) {
			instance = new PrefsStore(context);
		}
		instance.initPrefs(context);
		return instance;
	}

	private void initPrefs(Context context) {
		if (prefs == null || editor == null) {
			// Opened once; contexts passed on later calls are ignored once prefs and editor exist.
			prefs = context.getSharedPreferences("PREFERENCE_JRGAMECENTER",
					Context.MODE_PRIVATE);
			editor = prefs.edit();
		}
	}

	public final void putLong(String key, long value) {
		editor.putLong(key, value);
		// commit writes synchronously on the calling thread before returning.
		editor.commit();
	}

	public final long getLong(String key) {
		return (prefs.getLong(key, 0));
	}

	public final void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	public final boolean getBoolean(String key) {
		return (prefs.getBoolean(key, false));
	}
}
