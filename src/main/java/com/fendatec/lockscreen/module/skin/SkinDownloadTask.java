/*
 * Runs on a SkinExecutor thread and streams the URL into path + ".tmp". Start, progress and
 * completion are posted to SkinManager through a main-looper Handler, so SkinManager's maps are
 * only ever touched from the main thread.
 */
package com.fendatec.lockscreen.module.skin;

import android.os.Handler;
import android.os.Looper;

import com.lb.library.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one skin and reports to SkinManager on the main thread. The file is written beside
 * path and renamed when whole, so path never holds a part of a download.
 */
final class SkinDownloadTask implements Runnable {
    final String url;
    final String path;
    /**
     * Bound to the main looper whichever thread builds the task.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    SkinDownloadTask(String url, String path) {
        this.url = url;
        this.path = path;
    }

    @Override
    public void run() {
        boolean complete = false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            File temp = new File(path + ".tmp");
            FileUtils.prepareFile(temp.getPath(), false);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                // HttpURLConnection returns −1 when the server sends no length, and listeners then
                // receive −1 as contentLength.
                final long contentLength = connection.getContentLength();
                // Posted only after the stream has opened, so a connection that fails skips
                // onStart.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SkinManager.onStart(url);
                    }
                });
                byte[] buffer = new byte[8192];
                long readLength = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    readLength += count;
                    // Copied into a final local for the anonymous Runnable. There is one post per
                    // read, and each read is at most 8192 bytes. Example: a 20000-byte body read
                    // in full sizes posts 8192, 16384 and 20000.
                    final long read = readLength;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            SkinManager.onProgress(url, read, contentLength);
                        }
                    });
                }
            }
            // Only a successful rename counts as complete; an IOException or a failed rename
            // leaves complete false.
            complete = temp.renameTo(new File(path));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Completion is posted after success and after an IOException alike, so SkinManager drops
        // the download's state in both cases.
        final boolean result = complete;
        handler.post(new Runnable() {
            @Override
            public void run() {
                SkinManager.onComplete(url, result);
            }
        });
    }
}
