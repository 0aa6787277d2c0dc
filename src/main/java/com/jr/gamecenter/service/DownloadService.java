/*
 * Runs downloads inside an Android service. Static helpers pack a DownloadInfo (a new download) or
 * a DownloadCommand (a cancel) into a startService intent, and onStartCommand starts, queues or
 * cancels a task from it. At most TASK_MAX tasks run at once, kept in taskmap by id; the rest wait
 * in pendingTasks, oldest first. The service is its own tasks' listener: when a task reports an
 * ending state, onDownloadChanged frees the slot, starts the next pending task and rebroadcasts
 * every update through DownloadReceiver.
 */
package com.jr.gamecenter.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.SparseArray;

import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.games.DownloadItem;
import com.jr.gamecenter.util.Logger;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

@SuppressWarnings("rawtypes")
public class DownloadService extends Service implements DownloadListener
{
    private static final String EXTRA_COMMAND = "EXTRA_COMMAND";
    
    /**
     * Set in onCreate and stays null until the service has been created. startDownloadAt uses it
     * to look for an existing task.
     */
    private static DownloadService instance;
    
    /**
     * Running tasks keyed by download id. Its size stays at TASK_MAX or below, except that
     * auto-start downloads are added past the limit.
     */
    private SparseArray taskmap;
    
    /**
     * Tasks created but not yet started, in arrival order.
     */
    private LinkedList pendingTasks;
    
    public static final int TASK_MAX = 3;
    
    public DownloadService()
    {
        this.taskmap = new SparseArray();
        this.pendingTasks = new LinkedList();
    }
    
    public static void stop(Context context)
    {
        Logger.log("DownloadService", "stopService");
        Intent intent = new Intent(context, DownloadService.class);
        context.stopService(intent);
    }
    
    private static void sendCommand(Context context, Serializable command)
    {
        Intent intent = new Intent(Intent.ACTION_RUN);
        intent.setClass(context, DownloadService.class);
        intent.putExtra(EXTRA_COMMAND, command);
        context.startService(intent);
    }
    
    public static void startDownload(DownloadItem item)
    {
        DownloadInfo info = new DownloadInfo(item);
        // A download whose package name is the app's own is marked auto-start, so it never waits
        // in the queue.
        if (item.getPackageName().equals("com.jr.gamecenter"))
        {
            info.markAutoStart();
        }
        sendCommand(GameBox.getInstance(), info);
    }
    
    public static void startDownloadAt(DownloadItem item, int state)
    {
        // With no service, or no task of this id, there is nothing to cancel. The state is
        // broadcast straight to listeners and the service is not started.
        if (instance == null || !instance.hasTask(item.getId()))
        {
            DownloadInfo info = new DownloadInfo(item);
            info.setState(state);
            DownloadReceiver.broadcastState(info);
            return;
        }
        sendCommand(GameBox.getInstance(), new DownloadCommand(item.getId(),
            state));
    }
    
    /** Whether a task of this id is running or waiting in the queue. */
    private synchronized boolean hasTask(int id)
    {
        if (this.taskmap.get(id) != null)
        {
            return true;
        }
        Iterator i = this.pendingTasks.iterator();
        while (i.hasNext())
        {
            if (((DownloadTask) i.next()).getInfo().getId() == id)
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Synchronized like onStartCommand, because worker threads call this through notifyListener
     * while commands arrive on the service's thread. Both change taskmap and pendingTasks.
     */
    @Override
    public final synchronized void onDownloadChanged(DownloadInfo info)
    {
        int state = info.getState();
        // the task has ended, so a pending one may take its slot
        if (state == 5 || state == 6 || state == 3 || state == 7)
        {
            // Removing an absent id does nothing. That happens when a queued task is cancelled
            // before it ever started.
            this.taskmap.remove(info.getId());
            // One ended task promotes at most one pending task. With 3 running, one ending leaves
            // 2, so the head of the queue starts and the count is 3 again.
            if ((this.taskmap.size() < TASK_MAX) && (this.pendingTasks.size() > 0))
            {
                DownloadTask task = (DownloadTask) this.pendingTasks.getFirst();
                this.pendingTasks.removeFirst();
                if (task != null)
                {
                    this.taskmap.put(task.getInfo().getId(), task);
                    task.start();
                }
            }
        }
        DownloadReceiver.broadcastState(info);
    }
    
    @Override
    public IBinder onBind(Intent intent)
    {
        Logger.log("DownloadService", "onBind");
        // Binding is not supported; work reaches the service only through startService intents.
        return null;
    }
    
    @Override
    public void onCreate()
    {
        Logger.log("DownloadService", "onCreate");
        super.onCreate();
        instance = this;
    }
    
    @Override
    public void onDestroy()
    {
        Logger.log("DownloadService", "onDestroy");
        super.onDestroy();
    }
    
    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId)
    {
        if (intent != null && intent.getExtras() != null)
        {
            Serializable command = intent.getSerializableExtra(EXTRA_COMMAND);
            if (command instanceof DownloadInfo)
            {
                DownloadInfo info = (DownloadInfo) command;
                // A DownloadInfo whose id is already running is ignored.
                if (this.taskmap.get(info.getId()) == null)
                {
                    // State 1 is broadcast at once, so listeners see the request even when the
                    // task only joins the queue.
                    info.setState(1);
                    DownloadReceiver.broadcastState(info);
                    
                    DownloadTaskImpl task = new DownloadTaskImpl(info, this);
                    // Auto-start downloads bypass the limit, so taskmap can then hold more than
                    // TASK_MAX tasks.
                    if (this.taskmap.size() < TASK_MAX
                        || info.getAutoStart() > 0)
                    {
                        this.taskmap.put(info.getId(), task);
                        task.start();
                    }
                    else
                    {
                        this.pendingTasks.addLast(task);
                    }
                }
            }
            else if (command instanceof DownloadCommand)
            {
                DownloadCommand dc = (DownloadCommand) command;
                DownloadTask task =
                    (DownloadTask) this.taskmap.get(dc.getTaskId());
                if (task == null)
                {// cancel if it is in pending list.
                    Iterator i = this.pendingTasks.iterator();
                    while (i.hasNext())
                    {
                        DownloadTask task2 = (DownloadTask) i.next();
                        if (task2.getInfo().getId() == dc.getTaskId())
                        {
                            // The task is taken off the queue before cancel, because a task with
                            // no worker reports its state straight back into onDownloadChanged.
                            // That call may then promote the next pending task.
                            i.remove();
                            task2.cancel(dc.getState());
                            break;
                        }
                    }
                }
                else
                {
                    // For a running task this interrupts its worker. The slot is freed later, when
                    // the thread reports its final state.
                    task.cancel(dc.getState());
                }
            }
        }
        // The system will not recreate the service after killing it, so the queue and running
        // tasks held in memory are lost then.
        return Service.START_NOT_STICKY;
    }
    
    @Override
    public boolean onUnbind(Intent intent)
    {
        Logger.log("DownloadService", "onUnbind");
        return super.onUnbind(intent);
    }
    
}
