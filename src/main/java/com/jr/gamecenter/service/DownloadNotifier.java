package com.jr.gamecenter.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.R;
import com.jr.gamecenter.activity.CandyDetailActivity;
import com.jr.gamecenter.activity.HomeActivity;
import com.jr.gamecenter.games.DownloadItem;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Posts, updates and cancels the app's status-bar notifications. Every id posted here is recorded
 * in notifiedIds so cancelAllNotifications can remove them all later.
 */
public final class DownloadNotifier
{
    /**
     * Ids posted by this class and not yet cancelled here. Download notifications use the item's
     * soft id, so a soft id of 1 shares the slot of the default notification.
     */
    private static Set notifiedIds = new HashSet();

    /**
     * Shows the app-wide ongoing notification under the fixed id 1; tapping it opens HomeActivity.
     */
    public static void showDefaultNotification()
    {
        Context context = GameBox.getInstance();
        NotificationManager notificationmanager = (NotificationManager)context.getSystemService("notification");
        Notification notification = new Notification();
        // A time of 0 makes this entry sort behind entries that carry a real timestamp.
        notification.when = 0L;
        notification.icon = R.drawable.ic_launcher;
        // FLAG_ONGOING_EVENT: the user cannot swipe this entry away; only cancel() removes it.
        notification.flags = 2;
        Intent intent = new Intent();
        intent.setClass(context, HomeActivity.class);
        // 0x8000000 is FLAG_UPDATE_CURRENT, so a repeated call refreshes the existing
        // PendingIntent instead of keeping a stale one.
        PendingIntent pendingintent = PendingIntent.getActivity(context, 1, intent, 0x8000000);
        notification.setLatestEventInfo(context, context.getString(R.string.IDS_APPFULLNAME), context.getString(R.string.IDS_APPMESSAGE), pendingintent);
        notificationmanager.notify(1, notification);
        notifiedIds.add(Integer.valueOf(1));
    }

    /**
     * Also drops the id from the tracked set so cancelAllNotifications does not cancel it a second
     * time.
     */
    public static void cancelNotification(int paramInt)
    {
        ((NotificationManager)GameBox.getInstance().getSystemService("notification")).cancel(paramInt);
        notifiedIds.remove(Integer.valueOf(paramInt));
    }

    /**
     * Shared path for one-shot status entries. The id doubles as the PendingIntent request code,
     * so each download keeps its own intent. Without that, detail intents that differ only in
     * their extras would collapse into one PendingIntent.
     */
    private static void showNotification(long paramLong, int paramInt, String paramString1, String paramString2, Intent paramIntent)
    {
        Context localContext = GameBox.getInstance();
        NotificationManager localNotificationManager = (NotificationManager)localContext.getSystemService("notification");
        Notification localNotification = new Notification();
        localNotification.when = paramLong;
        localNotification.icon = R.drawable.ic_launcher;
        // FLAG_AUTO_CANCEL: the entry disappears once tapped.
        localNotification.flags = 16;
        localNotification.setLatestEventInfo(localContext, paramString1, paramString2, PendingIntent.getActivity(localContext, paramInt, paramIntent, 134217728));
        localNotificationManager.notify(paramInt, localNotification);
        notifiedIds.add(Integer.valueOf(paramInt));
    }

    /**
     * Ongoing progress entry keyed by soft id. Later error, paused or install calls reuse the same
     * id and so replace it in place.
     */
    public static void showProgressNotification(DownloadItem downloadItem)
    {
        Context context = GameBox.getInstance();
        NotificationManager notificationManager = (NotificationManager)context.getSystemService("notification");
        Notification localNotification = new Notification();
        localNotification.flags = 2;
        localNotification.when = downloadItem.getItemId();
        localNotification.icon = R.drawable.ic_launcher;
        localNotification.tickerText = downloadItem.getName();
        String title = new StringBuilder(String.valueOf(downloadItem.getName())).append("(").append(downloadItem.getProgress()).append("%)").toString();
        int progress = downloadItem.getProgress();
        Context localContext = GameBox.getInstance();
        RemoteViews localRemoteViews = new RemoteViews(localContext.getPackageName(), R.layout.notification_download_view);
        localRemoteViews.setTextViewText(R.id.tv_title, title);
        // Progress 0 shows an indeterminate bar until the first real percentage arrives.
        localRemoteViews.setProgressBar(R.id.progressBar, 100, progress, progress == 0);
        localNotification.contentView = localRemoteViews;
        localNotification.contentIntent = PendingIntent.getActivity(context, downloadItem.getSoftId(), buildDetailIntent(downloadItem.getSoftId()), 134217728);
        notificationManager.notify(downloadItem.getSoftId(), localNotification);
        notifiedIds.add(Integer.valueOf(downloadItem.getSoftId()));
    }

    private static Intent buildDetailIntent(int paramInt)
    {
        GameBox localGameBox = GameBox.getInstance();
        Intent localIntent = new Intent();
        localIntent.setClass(localGameBox, CandyDetailActivity.class);
        localIntent.putExtra("softId", paramInt);
        return localIntent;
    }

    /**
     * NotificationManager cannot list what was posted, so only the ids recorded here are
     * cancelled. The set is emptied afterwards.
     */
    public static void cancelAllNotifications()
    {
        NotificationManager localNotificationManager = (NotificationManager)GameBox.getInstance().getSystemService("notification");
        Iterator localIterator = notifiedIds.iterator();
        while (true)
        {
            if (!localIterator.hasNext())
            {
                notifiedIds.clear();
                return;
            }
            localNotificationManager.cancel(((Integer)localIterator.next()).intValue());
        }
    }

    public static void showErrorNotification(DownloadItem downloadItem)
    {
        String title = GameBox.getInstance().getString(R.string.IDS_NOTIFICATION_DOWNLOAD_ERROR);
        showNotification(downloadItem.getItemId(), downloadItem.getSoftId(), downloadItem.getName(), title, DownloadNotifier.buildDetailIntent(downloadItem.getSoftId()));
    }

    /**
     * The install entry opens the platform package installer on the downloaded file. Flag 1 grants
     * read access to that URI.
     */
    public static void showInstallNotification(DownloadItem downloadItem)
    {
        Uri uri = Uri.parse(downloadItem.getFileUri());
        Intent paramIntent = new Intent("android.intent.action.VIEW", uri);
        paramIntent.setData(uri);
        paramIntent.addFlags(1);
        paramIntent.setClassName("com.android.packageinstaller", "com.android.packageinstaller.PackageInstallerActivity");
        String title = GameBox.getInstance().getString(R.string.IDS_NOTIFICATION_DOWNLOAD_SUCCESS);
        // Unlike the error entry, the title here is the success string and the item name is the
        // body text.
        DownloadNotifier.showNotification(downloadItem.getItemId(), downloadItem.getSoftId(), title, downloadItem.getName(), paramIntent);
    }

    public static void showPausedNotification(DownloadItem downloadItem)
    {
        String title = GameBox.getInstance().getString(R.string.IDS_NOTIFICATION_DOWNLOAD_PAUSED);
        String message = new StringBuilder(String.valueOf(downloadItem.getName())).append("(").append(downloadItem.getProgress()).append("%)").toString();
        DownloadNotifier.showNotification(downloadItem.getItemId(), downloadItem.getSoftId(), title, message, DownloadNotifier.buildDetailIntent(downloadItem.getSoftId()));
    }
}
