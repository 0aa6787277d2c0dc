/*
 * Reacts to system broadcasts and logs each action it gets. When a connectivity change arrives and
 * a network is available, it asks GameSettings to sync with the server; a boot-completed broadcast
 * does nothing more.
 */
package com.jr.gamecenter.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.jr.gamecenter.db.GameSettings;
import com.jr.gamecenter.util.Logger;
import com.jr.gamecenter.util.NetworkUtil;

public class BootReceiver extends BroadcastReceiver
{
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Logger.log("BootReceiver", intent.getAction());
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
        {
            if (NetworkUtil.isNetworkAvailable(context))
            {
                // This runs on each connectivity broadcast that finds a network, so the sync can
                // be asked for many times.
                GameSettings.syncWithServer();
            }
        }
        else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
        {
            
        }
    }
}
