/*
 * Launches the system uninstall and install screens and keeps the connectivity state in the static
 * networkType that request code reads. isNetworkAvailable checks Wi-Fi before mobile and records
 * the matching ConnectivityManager type, or -1 when neither is connected; readers see only the
 * result of the last check.
 */
package com.jr.gamecenter.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.jr.gamecenter.storage.StorageDir;

import java.io.File;

public final class NetworkUtil
{
    /**
     * Holds 0, the value of TYPE_MOBILE, until isNetworkAvailable first runs; request code treats
     * only -1 as offline.
     */
    public static int networkType;
    public static void uninstallApp(Context ctx, String packageName)
    {
        Uri uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        // NEW_TASK lets a context that is not an activity start the uninstall screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static void installApk(Context ctx, String packageName, int versionCode)
    {
        File file = StorageDir.getInstance().getApkFile(packageName, versionCode);
        Logger.log("", "installOrUpdateApk:" + file.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The APK path comes from StorageDir for this package and version code, and the installer
        // is chosen by the package-archive MIME type.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        ctx.startActivity(intent);
    }

    public static boolean isNetworkAvailable(Context ctx)
    {
        ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo gprs = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        
        // Wi-Fi wins when both networks are connected.
        if (info != null && info.isConnected())
        {
            Logger.log("netwrok", "wifi connected");
            networkType=ConnectivityManager.TYPE_WIFI;
            return true;
        }
        else if(gprs != null && gprs.isConnected())	// Connected to GPRS/3G...
        {
			networkType=ConnectivityManager.TYPE_MOBILE;
        	Logger.log("netwrok", "gprs connected");
            return true;
        }
       
        Logger.log("netwrok", "not connected");
        networkType=-1;
        return false;
    }

}
