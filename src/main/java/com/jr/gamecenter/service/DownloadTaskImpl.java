/*
 * Owns one DownloadInfo, runs its transfer on a DownloadThread, and reports changes to a single
 * listener. The constructor checks the info against the file on disk, so a resumed download
 * continues from the bytes already saved. cancelled and cancelState are volatile because cancel
 * runs on the service's thread while the worker thread reads them.
 */
package com.jr.gamecenter.service;

import java.io.File;

public final class DownloadTaskImpl implements DownloadTask
{
    volatile boolean cancelled = false;
    
    volatile int cancelState = 3;
    
    private Thread worker;
    
    DownloadInfo info;
    
    private DownloadListener listener;
    
    private long lastUpdateTime;
    
    private int lastPercent;
    
    public DownloadTaskImpl(DownloadInfo info, DownloadListener l)
    {
        this.info = info;
        this.listener = l;
        if (info != null)
        {
            // sync the downloaded size with what is already on disk
            File file = new File(info.getPath());
            if (file.exists())
            {
                // A file with no recorded progress is treated as stale and deleted, so the
                // download starts fresh.
                if (info.getDownloadedSize() == 0)
                {
                    file.delete();
                }
                else
                {
                    // The file length overrides the recorded size. For example, 40,000 recorded
                    // but 38,912 on disk resumes at 38,912.
                    int nbytes = (int) file.length();
                    if (nbytes != info.getDownloadedSize())
                    {
                        info.setDownloadedSize(nbytes);
                    }
                }
            }
            else
            {
                // With no file there is nothing to resume, so progress restarts at 0.
                info.setDownloadedSize(0);
            }
        }
    }
    
    final void notifyListener()
    {
        if (listener != null)
        {
            listener.onDownloadChanged(info);
        }
    }
    
    final void updateProgress()
    {
        info.setState(2);
        int nbytes = info.getDownloadedSize();
        // Integer percentage. With a total of 1,000,000 bytes the divisor is 10,000, so 250,000
        // bytes gives 25. The thread calls this only after checking the total is over 1024, so the
        // divisor is at least 10.
        int progress = (nbytes / (info.getTotalSize() / 100));
        // notify at most once a second and only when the percentage changed
        if (progress != lastPercent)
        {
            long time = System.currentTimeMillis();
            long delta = time - lastUpdateTime;
            if (delta > 1000)
            {
                lastUpdateTime = time;
                lastPercent = progress;
                notifyListener();
            }
        }
    }
    
    @Override
    public final DownloadInfo getInfo()
    {
        return this.info;
    }
    
    @Override
    public final void cancel(int cancelState)
    {
        cancelled = true;
        this.cancelState = cancelState;
        // With a worker, the flag and the interrupt make the thread stop and report cancelState
        // itself. A queued task has no worker, so its state is set and reported here.
        if (worker != null)
        {
            worker.interrupt();
        }
        else
        {
            info.setState(this.cancelState);
            notifyListener();
        }
    }
    
    @Override
    public final void start()
    {
        worker = new DownloadThread(this);
        worker.start();
    }
    
}
