/*
 * Picks one storage backend, SD card or internal, at first use, and exposes cache, APK and
 * directory helpers shared by both.
 */
package com.jr.gamecenter.storage;

import com.jr.gamecenter.util.DeviceInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public abstract class StorageDir {

	private static StorageDir instance = null;
	
	public static StorageDir getInstance() {
		if(instance == null) {
			// The SD-card check runs only on the first call; later mount changes do not switch the
			// cached instance.
			if(DeviceInfo.isSdCardMounted()) {
				instance = new SdCardStorageDir();
			} else {
				instance = new AppStorageDir();
			}
		}
		return instance;
	}
	
	//: get cache dir
	public abstract File getCacheDir();
	
	//: apk file
	public abstract FileOutputStream openApkOutputStream(String apkFileName) 
			throws FileNotFoundException;
	public final File getApkFile(final String apkName, final int apkId) {
		// Names differ from openApkOutputStream: getApkFile('chess', 12) gives chess-12.apk in the
		// APK directory.
		return new File(
				getApkDir(), apkName + "-" + apkId + ".apk");
	}
	public abstract File getApkDir();
	
	public final File getOrCreateDir(String dir) {
		File cacheDir = new File(getCacheDir(), dir);
		cacheDir.mkdirs();
		return cacheDir;
	}
	
	public abstract int getLowSpaceMessageId();
}
