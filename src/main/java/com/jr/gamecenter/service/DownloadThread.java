/*
 * Worker thread that downloads one task's URL into an APK output stream from StorageDir. It
 * resumes with an HTTP Range header starting at the bytes already saved. It makes up to three
 * attempts, retrying only when an attempt ends in state 6 (failed), and stops early when the task
 * is cancelled. At the end, a task cancelled before finishing takes its cancel state, and the
 * listener is notified once more.
 */
package com.jr.gamecenter.service;

import android.os.Process;

import com.jr.gamecenter.storage.StorageDir;
import com.jr.gamecenter.util.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadThread extends Thread
{
    
    final DownloadTaskImpl task;
    
    DownloadThread(DownloadTaskImpl task)
    {
        super();
        this.task = task;
    }
    
    @Override
    public final void run()
    {
        // Lowest priority keeps the transfer from competing with other threads, such as the UI.
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        
        int downloadTryCount = 0;
        
        while (!task.cancelled)
        {
            // Attempts are counted 0, 1 and 2, so a third failure ends the loop still in state 6.
            if (downloadTryCount >= 3)
            {
                break;
            }
            Logger.log("DownloadTaskThreadImp", "Download try count:"
                + downloadTryCount);
            
            HttpURLConnection conn = null;
            InputStream is = null;
            BufferedOutputStream bos = null;
            try
            {
                URL url = new URL(task.info.getUrl());
                conn = (HttpURLConnection) url.openConnection();// 创建连接对象
                // Timeouts are in milliseconds: 15 s to connect and 30 s per read. A timeout
                // throws and counts as a failed attempt.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                conn.setAllowUserInteraction(true);
                conn.setRequestProperty("User-Agent", "NetFox");
                // 续传下载，设置断点续传链接开始下载位置
                conn.setRequestProperty("Range", "bytes="
                    + task.info.getDownloadedSize() + "-");
                is = conn.getInputStream();
                
                // 获取文件总长度
                task.info.setTotalSize(conn.getContentLength()
                    + task.info.getDownloadedSize());
                // Content-Length is the remaining byte count, so adding the saved bytes gives the
                // full size: 300,000 remaining after 200,000 saved makes 500,000. A missing length
                // (-1) or a total of 1024 or less is an error, which also keeps updateProgress's
                // divisor nonzero.
                if (task.info.getTotalSize() > 1024)
                {
                    task.updateProgress();
                }
                else
                {
                    throw new RuntimeException("total size error");
                }
                
                File file = new File(task.info.getPath());
                // Only the file name goes to StorageDir. The stream it returns is buffered in 128
                // KB blocks.
                bos =
                    new BufferedOutputStream(
                        StorageDir.getInstance().openApkOutputStream(
                            file.getName()), 128 * 1024);
                
                byte[] buffers = new byte[10 * 1024];
                int nbytes;
                while (!task.cancelled)
                {
                    nbytes = is.read(buffers);
                    if (nbytes == -1)
                    {
                        // 7: finished
                        task.info.setState(7);
                        break;
                    }
                    else
                    {
                        bos.write(buffers, 0, nbytes);
                        task.info.setDownloadedSize(task.info
                            .getDownloadedSize() + nbytes);
                        task.updateProgress();
                        
                        // Reaching the total marks the download finished without waiting for end
                        // of stream.
                        if (task.info.getDownloadedSize() == task.info
                            .getTotalSize())
                        {
                            task.info.setState(7);
                            break;
                        }
                        
                        // An interrupt from cancel makes sleep throw, and the catch records state
                        // 6. The outer loop then exits on cancelled, and 6 is replaced with
                        // cancelState.
                        sleep(10);
                    }
                }
            }
            catch (Exception ex)
            {
                // 6: failed; the message is kept on the info
                task.info.setState(6);
                task.info.setErrorMessage(ex.getMessage());
                ex.printStackTrace();
            }
            finally
            {
                try
                {
                    if (is != null)
                    {
                        is.close();
                    }
                    if (bos != null)
                    {
                        bos.flush();
                        bos.close();
                    }
                }
                catch (IOException ex)
                {
                    // A close or flush error turns even a finished attempt into state 6, so it is
                    // retried from the current downloaded size.
                    task.info.setState(6);
                    task.info.setErrorMessage(ex.getMessage());
                    ex.printStackTrace();
                }
                if (conn != null)
                {
                    conn.disconnect();
                }
            }
            
            // retry only after a failed attempt
            if (task.info.getState() != 6)
                break;
            
            // The next attempt resumes through the Range header from the bytes counted so far.
            downloadTryCount++;
        }
        
        // A download that reached state 7 keeps it even if cancel came with the last bytes. Any
        // other cancelled run reports cancelState instead of 6 or 2.
        if (task.cancelled && task.info.getState() != 7)
        {
            task.info.setState(task.cancelState);
        }
        
        // Notify listener
        task.notifyListener();
    }
}
