/*
 * Caches app icons by package in soft references and loads missing icons on a worker thread of
 * lowest priority. On a miss, loadIcon posts the runnable it was given (the item itself, whose run
 * calls loadIconInto) and returns null. loadIconInto then reads the icon, and the label and size
 * when they are missing, from PackageManager. It hands the results to an IconResultTask on the
 * main thread, which updates the view and fills the cache.
 */
package com.jr.gamecenter.games;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;

import com.jr.gamecenter.GameBox;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public final class IconLoader {
    private static PackageManager packageManager;

    /**
     * Filled by IconResultTask. Soft references let the icons be reclaimed under memory pressure,
     * after which they load again.
     */
    static Map iconCache = new HashMap();
    private static Handler loadHandler;

    public static Drawable loadIcon(String packageName, Runnable runnable) {
        // Set up on the first call: the package manager and the worker thread are created once and
        // then reused.
        if (packageManager == null) {
            packageManager = GameBox.getInstance().getPackageManager();
            HandlerThread thread = new PriorityHandlerThread("ImageLoader");
            thread.start();
            loadHandler = new Handler(thread.getLooper());
        }
        Drawable iconDrawable = null;
        if (iconCache.containsKey(packageName)) {
            SoftReference reference = (SoftReference) iconCache.get(packageName);
            // A reference that has been cleared counts as a cache miss.
            if (reference.get() != null) {
                iconDrawable = (Drawable) reference.get();
            }
        }
        if (iconDrawable != null) {
            return iconDrawable;
        }
        // On a miss the runnable is queued and null is returned, so the caller falls back to its
        // own icon.
        loadHandler.post(runnable);
        return iconDrawable;
    }

    /**
     * Runs on the worker thread and relies on loadIcon having set packageManager first.
     */
    public static void loadIconInto(GameItem item) {
        try {
            boolean sizeLoaded;
            PackageInfo pInfo = packageManager.getPackageInfo(item.getPackageName(), 0);
            String name = null;
            // The label is read only when the item has no name. A null name passed on means the
            // title is left unchanged.
            if (item.name == null) {
                name = pInfo.applicationInfo.loadLabel(packageManager).toString();
            }
            Drawable icon = pInfo.applicationInfo.loadIcon(packageManager);
            // A size of 0 means unknown, so the length of the APK at sourceDir is read and cast to
            // int. Sizes above Integer.MAX_VALUE overflow.
            if (item.getSize() == 0) {
                sizeLoaded = true;
            } else {
                sizeLoaded = false;
            }
            if (sizeLoaded) {
                item.setSize((int) new File(pInfo.applicationInfo.sourceDir).length());
            }
            GameBox.getMainHandler().post(new IconResultTask(item, icon, name, sizeLoaded));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
