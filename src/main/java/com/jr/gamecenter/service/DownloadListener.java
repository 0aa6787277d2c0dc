package com.jr.gamecenter.service;

public interface DownloadListener
{
    void onItemSelected(DownloadInfo downloadInfo);
}
