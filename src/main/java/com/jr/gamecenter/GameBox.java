/*
 * Application subclass that keeps process-wide objects in static fields. onCreate stores the
 * instance, a Handler and the DbManager, then sets up networking. initialize() reads sInstance, so
 * it must run only after onCreate. It does its work once per process: it loads display settings
 * and the image loader, reads the saved data-saving flag, configures the cache from the network
 * type, and starts StartupThread.
 */
package com.jr.gamecenter;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.jr.gamecenter.db.DbManager;
import com.jr.gamecenter.display.DisplayConfig;
import com.jr.gamecenter.image.ImageLoader;
import com.jr.gamecenter.protocol.ProtocolManager;
import com.jr.gamecenter.protocol.SerializedCache;
import com.jr.gamecenter.util.NetworkUtil;
import com.jr.gamecenter.util.PrefsStore;

public class GameBox extends Application {
	private static GameBox sInstance = null;
	private static Handler mainHandler = null;
	private static DbManager dbManager = null;

	private static boolean gprsSaving = false;
	private static boolean initialized = false;

	public static void initialize() {
		// The flag is set before any of the steps below. If one of them throws, the flag stays
		// true and later calls do nothing.
		if (!initialized) {
			initialized = true;
			DisplayConfig.load(sInstance.getResources());
			ImageLoader.init();
			PrefsStore prefsStore = PrefsStore.getInstance(sInstance);
			gprsSaving = prefsStore.getBoolean("KEY_GPRS_SAVING");
			// Because && short-circuits, networkType is read only after isNetworkAvailable has
			// run. The cache is configured with true only on an available Wi-Fi connection.
			SerializedCache
					.configure(NetworkUtil.isNetworkAvailable(sInstance)
							&& NetworkUtil.networkType == ConnectivityManager.TYPE_WIFI);
			StartupThread st = new StartupThread();
			st.start();
		}
	}

	/**
	 * This keeps the in-memory flag and the stored preference in step, under the same key that
	 * initialize() reads back.
	 */
	public static void setGprsSaving(boolean gprsSaving) {
		GameBox.gprsSaving = gprsSaving;
		PrefsStore.getInstance(sInstance).putBoolean(
				"KEY_GPRS_SAVING", gprsSaving);
	}

	public static GameBox getInstance() {
		return sInstance;
	}

	public static Handler getMainHandler() {
		return mainHandler;
	}

	public static DbManager getDbManager() {
		return dbManager;
	}

	/**
	 * Low density applies only on mobile data with saving on. For example, on TYPE_WIFI this
	 * returns DisplayConfig.densityDpi whatever the flag is.
	 */
	public static int getDefaultImageSize() {
		return NetworkUtil.networkType == ConnectivityManager.TYPE_MOBILE && gprsSaving ? DisplayMetrics.DENSITY_LOW
				: DisplayConfig.densityDpi;
	}

	/**
	 * If the package lookup fails, this returns 0; getVersionName returns null in the same case.
	 */
	public final int getVersionCode() {
		int code = 0;
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			code = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

	public final String getVersionName() {
		String name = null;
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			name = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		// Created in onCreate on the main thread, so it is bound to the main looper; the splash
		// screen posts its delayed transition here.
		mainHandler = new Handler();
		dbManager = new DbManager(this);
		ProtocolManager.setUpNetwork();
	}
}
