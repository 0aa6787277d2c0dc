/*
 * Holds the request URL for each server endpoint as a static string, each built by appending a
 * fixed path segment to one base address. Every REQ_ field stays null until setServer runs, so it
 * must be called before any of them is read, and calling it again rebuilds all of them from the
 * new base.
 */
package com.pelbezo.gcs.common.constant;

public class URLS {
	/**
	 * The base is replaced only by a non-empty argument to setServer. It has to end with a slash,
	 * because the paths are appended with no separator.
	 */
	private static String SERVER = "http://gamecenter.example:9801/gamecenter/";

	public static String REQ_SESSION;

	public static String REQ_INIT;

	public static String REQ_FRAMEWORK;

	public static String REQ_CHANNELDATA;

	public static String REQ_CHANNEL;

	public static String REQ_SECTION;

	public static String REQ_RANKING_PAGED;

	public static String REQ_TOPICS;

	public static String REQ_TOPIC_APPS;

	public static String REQ_APP_DETAIL;

	public static String REQ_APP_DOWNLOAD;

	public static String REQ_APP_DOWNLOAD_REQUEST;

	public static String REQ_APP_DOWNLOAD_RESULT;

	public static String REQ_SEARCH_APP;

	public static String REQ_SEARCH_WORD;

	public static String REQ_UPGRADE;

	/**
	 * 已过期的接口.
	 */
	@Deprecated
	public static String REQ_CHECK_APPS;

	public static String REQ_CHECK_UPDATES;

	public static String REQ_GAMEFOLDER_RECOMMEND;

	public static String REQ_SHADOW;

	public static String REQ_SETTING;

	public static String REQ_PUSHMSG;

	public static String REQ_PUSHFEED;

	/**
	 * Passing null or an empty string keeps the current base but still rebuilds every URL, so
	 * setServer(null) fills all the fields from the default base.
	 */
	public static void setServer(String server) {
		if (server != null && !server.isEmpty()) {
			SERVER = server;
		}

		// Example: a base of "h/" gives "h/session" here.
		REQ_SESSION = SERVER + "session";

		REQ_INIT = SERVER + "init";

		REQ_FRAMEWORK = SERVER + "frame";

		REQ_CHANNELDATA = SERVER + "data";

		REQ_CHANNEL = SERVER + "channel";

		REQ_SECTION = SERVER + "section";

		REQ_RANKING_PAGED = SERVER + "ranking_paged";

		REQ_TOPICS = SERVER + "topics";

		REQ_TOPIC_APPS = SERVER + "topicapps";

		REQ_APP_DETAIL = SERVER + "app_detail";

		REQ_APP_DOWNLOAD = SERVER + "app_download";

		REQ_APP_DOWNLOAD_REQUEST = SERVER + "app_download_request";

		REQ_APP_DOWNLOAD_RESULT = SERVER + "app_download_result";

		REQ_SEARCH_APP = SERVER + "search_app";

		REQ_SEARCH_WORD = SERVER + "search_word";

		// The deprecated endpoint is still rebuilt along with the others, so its field is never
		// left null after setServer.
		REQ_CHECK_APPS = SERVER + "check_app";

		REQ_UPGRADE = SERVER + "upgrade";

		REQ_GAMEFOLDER_RECOMMEND = SERVER + "recommend";

		REQ_CHECK_UPDATES = SERVER + "check_update";

		REQ_SETTING = SERVER + "setting";

		REQ_SHADOW = SERVER + "shadow";

		REQ_PUSHMSG = SERVER + "pushreq";

		REQ_PUSHFEED = SERVER + "pushfeed";
	}
}
