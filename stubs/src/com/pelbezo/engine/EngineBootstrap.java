// Stand-in for the outside push engine's entry point (com.pelbezo.engine.EngineBootstrap):
// it starts no push service, it only records whether push would have been started.
package com.pelbezo.engine;

import android.content.Context;
import android.util.Log;

public final class EngineBootstrap {
	private static final String KEY_PUSH_STARTED = "KEY_PUSH_STARTED";

	public static void start(Context context, String pkg, String channel) {
		PreferenceStore prefs = PreferenceStore.getInstance(context);
		boolean on = prefs.getBoolean("KEY_STARTPUSH");
		prefs.setBoolean(KEY_PUSH_STARTED, on);
		if (on) {
			Log.i("EngineBootstrap", "push started for " + pkg + ", channel " + channel);
		}
	}

	public static boolean isPushStarted(Context context) {
		return PreferenceStore.getInstance(context).getBoolean(KEY_PUSH_STARTED);
	}
}
