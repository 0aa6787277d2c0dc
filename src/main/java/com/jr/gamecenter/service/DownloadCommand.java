/*
 * Serializable message sent to the download service. It names a task by id and gives the state
 * that task should be cancelled into.
 */
package com.jr.gamecenter.service;

import java.io.Serializable;

public final class DownloadCommand implements Serializable
{
    private int state;
    
    private int taskId;
    
    public DownloadCommand(int taskId, int state)
    {
        this.taskId = taskId;
        this.state = state;
    }
    
    public final int getTaskId()
    {
        return this.taskId;
    }
    
    public final int getState()
    {
        return this.state;
    }
}
