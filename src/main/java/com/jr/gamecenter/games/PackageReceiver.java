/*
 * Single broadcast receiver for package added and removed events, plus the app's own GAMEINFO_DEAD
 * action; it forwards each package name to registered PackageChangeListeners. register must run
 * before addListener, because listeners are only kept once the instance exists. GAMEINFO_DEAD,
 * sent by DownloadItem, is reported as a removal.
 */
package com.jr.gamecenter.games;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jr.gamecenter.util.Logger;

import java.util.ArrayList;

public class PackageReceiver extends BroadcastReceiver {
    private static PackageReceiver instance = null;

    private Context context;
    private ArrayList listeners = new ArrayList();

    public static void register(Context appContext) {
        // Only the first call registers; later calls, even with another context, change nothing.
        if (instance == null) {
            instance = new PackageReceiver();
            instance.context = appContext;

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction("com.jr.gamecenter.action.GAMEINFO_DEAD");
            intentFilter.addDataScheme("package");
            instance.context.registerReceiver(instance, intentFilter);
        }
    }

    public static void addListener(PackageChangeListener listener) {
        // Calls made before register are dropped.
        if (instance != null) {
            instance.listeners.add(listener);
        }
    }

    private void notifyRemoved(String packageName) {
        for (PackageChangeListener l : (ArrayList<PackageChangeListener>) this.listeners) {
            l.onPackageRemoved(packageName);
        }
    }

    public static void removeListener(PackageChangeListener l) {
        if (instance != null) {
            instance.listeners.remove(l);
        }
    }

    private void notifyAdded(String packageName) {
        for (PackageChangeListener l : (ArrayList<PackageChangeListener>) this.listeners) {
            l.onPackageInstalled(packageName);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String str = intent.getDataString();
        // The data string has the form package:name, so everything after the first colon is the
        // package name.
        String packageName = str.substring(str.indexOf(':') + 1);
        Logger.log("PackageReceiver", intent.getAction() + "," + packageName);

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            notifyAdded(packageName);
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            notifyRemoved(packageName);
        } else if (intent.getAction().equals("com.jr.gamecenter.action.GAMEINFO_DEAD")) {
            Logger.log("PackageReceiver", "uninstall package");
            notifyRemoved(packageName);
        }
    }
}
