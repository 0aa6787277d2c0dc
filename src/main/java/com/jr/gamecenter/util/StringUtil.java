package com.jr.gamecenter.util;

public final class StringUtil {

	/**
	 * Same steps as BaseRequest.appendEntry: null starts "category:id", otherwise "#category:id"
	 * is added, e.g. "1:3" with (2, 5) gives "1:3#2:5".
	 */
	public static String appendEntryPath(String path, int category, int id) {
		String step = String.format("%d:%d", category, id);
		return path == null ? step : path + "#" + step;
	}
}
