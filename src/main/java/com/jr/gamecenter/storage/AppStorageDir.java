/*
 * Storage backend used when no SD card is mounted: APKs and cache live in the app's private
 * internal directories.
 */
package com.jr.gamecenter.storage;

import android.content.Context;

import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.R;
import com.jr.gamecenter.util.DeviceInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class AppStorageDir extends StorageDir {

	@Override
	public File getCacheDir() {
		return GameBox.getInstance().getCacheDir();
	}
	
	@Override
	public FileOutputStream openApkOutputStream(final String apkName)
			throws FileNotFoundException {
		String fileName = apkName;
		if (!apkName.endsWith(".apk")) {
			fileName = apkName + ".apk";
		}
		// Append mode lets a reopened file keep the bytes already written; openFileOutput writes
		// under getFilesDir, which is what getApkDir returns.
		return GameBox.getInstance().openFileOutput(
				fileName, Context.MODE_APPEND | Context.MODE_WORLD_READABLE);
	}

	@Override
	public File getApkDir() {
		return GameBox.getInstance().getFilesDir();
	}

	@Override
	public int getLowSpaceMessageId() {
		// Below 5 MB free on the data partition this returns a warning string id; 0 means there is
		// enough space.
		if (DeviceInfo.getDataFreeMb() < 5) {
			return R.string.IDS_SYSTEM_NOT_ENOUGH_SPACE;
		}
		return 0;
	}
}
