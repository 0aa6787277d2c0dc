/*
 * Storage backend on the SD card. It creates the root directory on construction, then lazily
 * creates and caches its cache and soft subdirectories.
 */
package com.jr.gamecenter.storage;

import com.jr.gamecenter.R;
import com.jr.gamecenter.util.DeviceInfo;
import com.jr.gamecenter.util.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class SdCardStorageDir extends StorageDir {
	
	private File softDir = null;
	private File cacheDir = null;
	
	public SdCardStorageDir() {
		File rootDir = new File(StoragePaths.rootDir);
		if (!rootDir.exists()) {
			rootDir.mkdirs();
		}
	}
	
	@Override
	public File getCacheDir() {
		// The File is built and mkdirs tried only on the first call; later calls return the cached
		// object.
		if (cacheDir == null) {
			cacheDir = new File(StoragePaths.rootDir, "cache");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
		}
		return cacheDir;
	}

	@Override
	public FileOutputStream openApkOutputStream(final String apkName)
			throws FileNotFoundException {
		String fileName = apkName;
		// A name without .apk gains it, e.g. 'chess' opens soft/chess.apk, in append mode so
		// existing bytes are kept.
		if (!apkName.endsWith(".apk")) {
			fileName = apkName + ".apk";
		}
		File apkFile = new File(getApkDir(), fileName);
		return new FileOutputStream(apkFile, true);
	}

	@Override
	public File getApkDir() {
		if (softDir == null) {
			softDir = new File(StoragePaths.rootDir, "soft");
			if (!softDir.exists()) {
				softDir.mkdirs();
			}
		}
		return softDir;
	}

	@Override
	public int getLowSpaceMessageId() {
		// Returns 0 when at least 5 MB is free on the SD card; below that, the SD-card warning id
		// is returned.
		if(DeviceInfo.getSdCardFreeMb() < 5) {
			return R.string.IDS_SDCARD_NOT_ENOUGH_SPACE;
		}
		return 0;
	}
}
