/*
 * Callback through which a download's changed state and progress are reported.
 */
package com.jr.gamecenter.service;

public interface DownloadListener
{
    void onDownloadChanged(DownloadInfo downloadInfo);
}
