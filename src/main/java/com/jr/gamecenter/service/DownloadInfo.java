/*
 * Serializable record of one download: id, source URL, local path, state code, total and
 * downloaded byte counts, error text and an auto-start flag. It is built from a DownloadItem and
 * passed through intents between the service, the receiver and listeners. The task and its worker
 * thread change it as bytes arrive.
 */
package com.jr.gamecenter.service;

import com.jr.gamecenter.games.DownloadItem;

import java.io.Serializable;

public final class DownloadInfo implements Serializable
{
    
    private int state;
    
    private int id;
    
    /**
     * Holds 0 until markAutoStart sets it to 1. A positive value lets the service start the task
     * even when TASK_MAX tasks are already running.
     */
    private int autoStart;
    
    private String url;
    
    private String path;
    
    private String errorMessage;
    
    private int totalSize;
    
    private int downloadedSize;
    
    /**
     * Only the public DownloadItem constructor calls this, so errorMessage and autoStart start at
     * their defaults.
     */
    private DownloadInfo(int id, String url, String path, int state,
        int totalBytes, int downloadedBytes)
    {
        this.id = id;
        this.url = url;
        this.path = path;
        this.totalSize = totalBytes;
        this.state = state;
        this.downloadedSize = downloadedBytes;
    }
    
    public DownloadInfo(DownloadItem item)
    {
        this(item.getId(), item.getDownloadUrl(), item.getLocalPath(),
            item.getState(), item.getTotalSize(), item.getDownloadedBytes());
    }
    
    public final int getId()
    {
        return this.id;
    }
    
    public final void setTotalSize(int totalSize)
    {
        this.totalSize = totalSize;
    }
    
    public final void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }
    
    public final String getUrl()
    {
        return this.url;
    }
    
    public final void setDownloadedSize(int downloadedSize)
    {
        this.downloadedSize = downloadedSize;
    }
    
    public final String getPath()
    {
        return this.path;
    }
    
    public final void setState(int state)
    {
        this.state = state;
    }
    
    public final int getTotalSize()
    {
        return this.totalSize;
    }
    
    public final int getDownloadedSize()
    {
        return this.downloadedSize;
    }
    
    public final int getState()
    {
        return this.state;
    }
    
    public final String getErrorMessage()
    {
        return this.errorMessage;
    }
    
    /**
     * Multiplies in long arithmetic so downloadedSize * 100 cannot overflow int. For example,
     * 52,428,800 of 104,857,600 bytes gives 50. A total of zero or less returns 0 rather than
     * dividing by zero.
     */
    public final int getProgress()
    {
        return (this.totalSize <= 0) ? 0 : (int) (this.downloadedSize
            * 100L / this.totalSize);
    }
    
    public final int getAutoStart()
    {
        return autoStart;
    }
    
    public final void markAutoStart()
    {
        this.autoStart = 1;
    }
}
