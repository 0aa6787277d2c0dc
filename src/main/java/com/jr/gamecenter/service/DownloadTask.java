/*
 * Contract the service uses to start a download, read its info, and cancel it into a given state.
 */
package com.jr.gamecenter.service;

public interface DownloadTask
{
    void cancel(int state);
    
    DownloadInfo getInfo();
    
    void start();
}
