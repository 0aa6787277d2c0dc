// Stand-in for the outside cache library's logger (com.a.a.aa).
package com.a.a;

import android.util.Log;

public final class aa {
	public static void b(String fmt, Object... args) {
		Log.d("cache", String.format(fmt, args));
	}
}
