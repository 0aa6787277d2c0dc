/*
 * Root directory under external storage, with a trailing slash, computed once at class load.
 */
package com.jr.gamecenter.util;

import android.os.Environment;

public final class StoragePaths
{
	public static final String rootDir=Environment.getExternalStorageDirectory()+"/pelbezo/"; 
}
