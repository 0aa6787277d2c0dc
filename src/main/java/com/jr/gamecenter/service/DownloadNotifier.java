/*
 * Posts and cancels status-bar notifications for the app and its downloads, recording each posted
 * id in a static set so that cancelAllNotifications can remove them together. Download
 * notifications use the item's softId as both the notification id and the PendingIntent request
 * code, so the progress, paused, error and install notifications for one item replace each other
 * in one slot. Progress is an ongoing notification with a custom RemoteViews layout. Paused, error
 * and install go through showNotification as auto-cancel entries. The default notification uses
 * the fixed id 1 and opens HomeActivity, and every method takes its context from
 * GameBox.getInstance().
 */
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

public final class DownloadNotifier
{
    /**
     * Ids posted here and not yet cancelled through cancelNotification or cancelAllNotifications.
     * Because it is a set, posting the same id again keeps a single entry.
     */
    private static Set notifiedIds = new HashSet();

    public static void showDefaultNotification()
    {
        Context context = GameBox.getInstance();
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.when = 0L;
        notification.icon = R.drawable.ic_launcher;
        // The ongoing flag keeps this entry in the ongoing section, where it cannot be cleared
        // like a normal notification.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        Intent intent = new Intent();
        intent.setClass(context, HomeActivity.class);
        // FLAG_UPDATE_CURRENT: a repeated call refreshes the existing PendingIntent instead of
        // keeping a stale one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, context.getString(R.string.IDS_APPFULLNAME), context.getString(R.string.IDS_APPMESSAGE), pendingIntent);
        // This uses the fixed id 1; cancelNotification(1) removes it.
        notificationManager.notify(1, notification);
        notifiedIds.add(Integer.valueOf(1));
    }

    public static void cancelNotification(int id)
    {
        ((NotificationManager)GameBox.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        // Removing the id keeps the set in step with what is shown, so cancelAllNotifications does
        // not cancel it a second time.
        notifiedIds.remove(Integer.valueOf(id));
    }

    /**
     * The id serves as both the notification id and the PendingIntent request code, so each id
     * keeps its own tap intent. Auto-cancel removes the entry when it is tapped, but the id stays
     * in notifiedIds until one of the cancel methods runs.
     */
    private static void showNotification(long when, int id, String title, String text, Intent intent)
    {
        Context context = GameBox.getInstance();
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.when = when;
        notification.icon = R.drawable.ic_launcher;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(context, title, text, PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        notificationManager.notify(id, notification);
        notifiedIds.add(Integer.valueOf(id));
    }

    public static void showProgressNotification(DownloadItem downloadItem)
    {
        Context context = GameBox.getInstance();
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // The item id, not a clock time, is used as the notification time.
        notification.when = downloadItem.getItemId();
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = downloadItem.getName();
        // For example, the name "Foo" at 40 percent gives "Foo(40%)".
        String title = new StringBuilder(String.valueOf(downloadItem.getName())).append("(").append(downloadItem.getProgress()).append("%)").toString();
        int progress = downloadItem.getProgress();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_download_view);
        remoteViews.setTextViewText(R.id.tv_title, title);
        // The bar has a maximum of 100 and is indeterminate while progress is 0.
        remoteViews.setProgressBar(R.id.progressBar, 100, progress, progress == 0);
        notification.contentView = remoteViews;
        // Using softId as the request code with FLAG_UPDATE_CURRENT gives each item its own
        // PendingIntent, and that intent carries that item's softId extra.
        notification.contentIntent = PendingIntent.getActivity(context, downloadItem.getSoftId(), buildDetailIntent(downloadItem.getSoftId()), PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager.notify(downloadItem.getSoftId(), notification);
        notifiedIds.add(Integer.valueOf(downloadItem.getSoftId()));
    }

    private static Intent buildDetailIntent(int softId)
    {
        Intent intent = new Intent();
        intent.setClass(GameBox.getInstance(), CandyDetailActivity.class);
        intent.putExtra("softId", softId);
        return intent;
    }

    public static void cancelAllNotifications()
    {
        NotificationManager notificationManager = (NotificationManager)GameBox.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels each recorded id, then empties the set once the iterator is exhausted.
        Iterator iterator = notifiedIds.iterator();
        while (true)
        {
            if (!iterator.hasNext())
            {
                notifiedIds.clear();
                return;
            }
            notificationManager.cancel(((Integer)iterator.next()).intValue());
        }
    }

    public static void showErrorNotification(DownloadItem downloadItem)
    {
        String title = GameBox.getInstance().getString(R.string.IDS_NOTIFICATION_DOWNLOAD_ERROR);
        // The item name becomes the title and the error string the text. showInstallNotification
        // uses the opposite order.
        showNotification(downloadItem.getItemId(), downloadItem.getSoftId(), downloadItem.getName(), title, DownloadNotifier.buildDetailIntent(downloadItem.getSoftId()));
    }

    /**
     * The install entry opens the platform package installer on the downloaded file, with read
     * access to that URI granted.
     */
    public static void showInstallNotification(DownloadItem downloadItem)
    {
        Uri uri = Uri.parse(downloadItem.getFileUri());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The explicit component sends the VIEW intent straight to the platform package installer
        // activity.
        intent.setClassName("com.android.packageinstaller", "com.android.packageinstaller.PackageInstallerActivity");
        String title = GameBox.getInstance().getString(R.string.IDS_NOTIFICATION_DOWNLOAD_SUCCESS);
        DownloadNotifier.showNotification(downloadItem.getItemId(), downloadItem.getSoftId(), title, downloadItem.getName(), intent);
    }

    public static void showPausedNotification(DownloadItem downloadItem)
    {
        String title = GameBox.getInstance().getString(R.string.IDS_NOTIFICATION_DOWNLOAD_PAUSED);
        // The text looks like "Name(NN%)", matching the title of the progress notification.
        String message = new StringBuilder(String.valueOf(downloadItem.getName())).append("(").append(downloadItem.getProgress()).append("%)").toString();
        DownloadNotifier.showNotification(downloadItem.getItemId(), downloadItem.getSoftId(), title, message, DownloadNotifier.buildDetailIntent(downloadItem.getSoftId()));
    }
}
