/*
 * Holds screen measurements, derived layout sizes, colors and action label strings as static
 * fields that views read directly. load fills them from the given Resources, so they are zero or
 * null until it has run, and each later call overwrites them.
 */
package com.jr.gamecenter.display;

import android.content.res.Resources;

import com.jr.gamecenter.R;

public final class DisplayConfig {

	public static int narrowWidth;

	public static int halfWidth;

	public static int smallHeight;

	public static int iconWidth;

	public static int iconHeight;

	public static int contentWidth;

	/**
	 * Width in pixels from the display metrics; most of the derived sizes below are scaled from
	 * it.
	 */
	public static int screenWidth;

	public static int screenHeight;

	public static int densityDpi;

	public static float scaledDensity;

	public static float density;

	/**
	 * Pixel size of common_margin; CandyRowView paints strips of this width at the row edges and
	 * between cells.
	 */
	public static int margin;

	public static int largeWidth;

	public static int columnWidth;

	public static int columnCount;

	/**
	 * load leaves this flag unchanged.
	 */
	public static boolean debugLogging = false;

	public static boolean ready = false;

	/**
	 * The two divider colors paint adjacent one-pixel lines in CandyRowView.
	 */
	public static int dividerColor1;

	public static int dividerColor2;

	public static int removeColor;

	public static int detailColor;

	public static int runColor;

	public static int disableColor;

	public static int downloadReadyColor;

	public static int downloadWaitingColor;

	public static int downloadingColor;

	public static int downloadPausedColor;

	public static int downloadErrorColor;

	public static int downloadSuccessColor;

	public static String uninstallText;

	public static String upgradeText;

	public static String waitingText;

	public static String installText;

	public static String downloadText;

	public static String downloadAltText;

	public static String retryText;

	public static String continueText;

	public static String removeText;
	
	public static String downloadCountText;
	
	public static String downloadCountWText;
	
	public static String monthText;
	
	public static String dateText;
	
	public static String todayText;
	
	public static String yesterdayText;


	public static void load(Resources resources) {
		screenWidth = resources.getDisplayMetrics().widthPixels;
		screenHeight = resources.getDisplayMetrics().heightPixels;
		densityDpi = resources.getDisplayMetrics().densityDpi;
		scaledDensity = resources.getDisplayMetrics().scaledDensity;
		density = resources.getDisplayMetrics().density;
		margin = resources.getDimensionPixelSize(R.dimen.common_margin);
		// Worked example with screenWidth 720 and margin 8: largeWidth 900, smallHeight 144,
		// halfWidth 360, iconWidth 144-32=112 and iconHeight 84.
		largeWidth = ((int) ((float) screenWidth * 1.25F));
		smallHeight = ((int) ((float) screenWidth * 0.2f));
		halfWidth = screenWidth / 2;
		iconWidth = smallHeight - margin * 4;
		iconHeight = (int) ((float) iconWidth * 0.75);
		// With the same numbers, narrowWidth is 216 - 48 = 168.
		narrowWidth = (int) ((float) screenWidth * 0.3f)
				- margin * 6;
		// The computed sizes are printed to standard output on every load.
		System.out.println("Dimen 1x1 width:" + halfWidth + ",1x1 height:"
				+ smallHeight);
		System.out.println("Dimen iconsize:" + iconWidth + "," + iconHeight);
		int actionBarIconWidth = resources
				.getDimensionPixelSize(R.dimen.ACTIONBAR_ICON_WIDTH);
		int navigatorIconWidth = resources
				.getDimensionPixelSize(R.dimen.ACTIONBAR_NAVIGATOR_WIDTH);
		int dividerLength = resources
				.getDimensionPixelSize(R.dimen.ACTIONBAR_DIVIDER_WIDTH);
		// Content width is what is left after three action bar icons, the navigator, one divider
		// and seven margins.
		contentWidth = (screenWidth - (actionBarIconWidth * 3
				+ navigatorIconWidth + dividerLength + margin * 7));
		// Columns are at least 64dp wide, rounded to whole pixels: at density 2.0 a column is
		// 128px, so a 720px screen gets 5 columns of 144px each, with the leftover pixels shared
		// among them.
		columnCount = screenWidth / (int) (0.5f + density * 64.0f);
		columnWidth = screenWidth / columnCount;
		ready = true;

		// Colors and label strings are resolved here once per load and then read from the fields.
		dividerColor1 = resources
				.getColor(R.color.candy_item_divider_color1);
		dividerColor2 = resources
				.getColor(R.color.candy_item_divider_color2);

		removeColor = resources
				.getColor(R.color.game_item_action_remove_color);

		detailColor = resources
				.getColor(R.color.game_item_action_detail_color);

		runColor = resources
				.getColor(R.color.game_item_action_run_color);

		disableColor = resources
				.getColor(R.color.game_item_action_disable_color);

		downloadReadyColor = resources
				.getColor(R.color.game_item_action_download_ready_color);

		downloadWaitingColor = resources
				.getColor(R.color.game_item_action_download_waiting_color);

		downloadingColor = resources
				.getColor(R.color.game_item_action_download_download_color);

		downloadPausedColor = resources
				.getColor(R.color.game_item_action_download_paused_color);

		downloadErrorColor = resources
				.getColor(R.color.game_item_action_download_error_color);

		downloadSuccessColor = resources
				.getColor(R.color.game_item_action_download_success_color);

		uninstallText = resources
				.getString(R.string.IDS_GAMEITEM_ACTION_UNINSTALL);

		upgradeText = resources
				.getString(R.string.IDS_GAMEITEM_ACTION_UPGRADE);

		waitingText = resources
				.getString(R.string.IDS_GAEMITEM_ACTION_WAITING);

		installText = resources
				.getString(R.string.IDS_GAMEITEM_ACTION_INSTALL);

		downloadText = resources
				.getString(R.string.IDS_GAMEITEM_ACTION_DOWNLOAD);

		downloadAltText = resources
				.getString(R.string.IDS_GAMEITEM_ACTION_DOWNLOAD2);

		retryText = resources
				.getString(R.string.IDS_GAMEITEM_ACTION_RETRY);

		continueText = resources
				.getString(R.string.IDS_GAMEITEM_ACTION_CONTINUE);

		removeText = resources
				.getString(R.string.IDS_GAMEITEM_ACTION_REMOVE);
		
		downloadCountText = resources
				.getString(R.string.IDS_DOWNLOAD_COUNT);
		
		downloadCountWText = resources
				.getString(R.string.IDS_DOWNLOAD_COUNT_W);

		monthText = resources
				.getString(R.string.IDS_MONTH);

		dateText = resources
				.getString(R.string.IDS_DATE);

		todayText = resources
				.getString(R.string.IDS_TODAY);

		yesterdayText = resources
				.getString(R.string.IDS_YESTODAY);
	}
}
