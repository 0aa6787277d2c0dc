/*
 * Carries download state across the app in a permission-guarded broadcast. broadcastState wraps a
 * DownloadInfo in an intent, and the one registered receiver passes it to each listener in a
 * static list. register must be called once with a context before listeners get anything; later
 * calls are ignored.
 */
package com.jr.gamecenter.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jr.gamecenter.GameBox;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("rawtypes")
public class DownloadReceiver extends BroadcastReceiver
{
    /**
     * Shared by all callers through the static methods. addListener keeps each listener in the
     * list at most once.
     */
    private static List listeners = new ArrayList();
    
    private static DownloadReceiver instance;
    
    public static final String ACTION_DOWNLOAD_CHANGED =
        "com.jr.gamecenter.action.DOWNLOADSTATECHANGED";
    
    public static final String EXTRA_PARAM = "EXTRA_PARAM";
    
    /** Signature permission: download states go only to, and come only from, this app. */
    public static final String PERMISSION =
        "com.jr.gamecenter.permission.DOWNLOAD_STATE";
    
    public static void register(Context context)
    {
        if (instance == null)
        {
            instance = new DownloadReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_DOWNLOAD_CHANGED);
            // Passing PERMISSION means only senders that hold it can deliver to this receiver.
            context.registerReceiver(instance, filter, PERMISSION, null);
        }
    }
    
    public static void broadcastState(DownloadInfo info)
    {
        Intent intent = new Intent();
        intent.setAction(ACTION_DOWNLOAD_CHANGED);
        intent.putExtra(EXTRA_PARAM, info);
        // Only receivers holding PERMISSION get this intent. If register was never called, the
        // static listeners are never reached.
        GameBox.getInstance().sendBroadcast(intent, PERMISSION);
    }
    
    @SuppressWarnings("unchecked")
    public static boolean addListener(DownloadListener listener)
    {
        // Removing first stops duplicates, and it moves a re-added listener to the end, so that
        // listener is called last.
        listeners.remove(listener);
        return listeners.add(listener);
    }
    
    public static boolean removeListener(DownloadListener listener)
    {
        return listeners.remove(listener);
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Each listener gets the same DownloadInfo object taken from the intent, in the order they
        // were added.
        DownloadInfo info =
            (DownloadInfo) intent.getSerializableExtra(EXTRA_PARAM);
        
        Iterator i = listeners.iterator();
        while (i.hasNext())
        {
            DownloadListener listener = (DownloadListener) i.next();
            listener.onDownloadChanged(info);
        }
    }
}
