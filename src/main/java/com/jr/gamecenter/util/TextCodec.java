package com.jr.gamecenter.util;

import java.util.Locale;

public final class TextCodec {

	/**
	 * The sort key of a name: the name folded to lower case, so names sort regardless of case.
	 */
	public static String encode(String text) {
		return text.toLowerCase(Locale.ROOT);
	}
}
