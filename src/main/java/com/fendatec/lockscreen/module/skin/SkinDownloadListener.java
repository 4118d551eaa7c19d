/*
 * Calls arrive as start, then progress repeatedly, then complete. A failed connection gives
 * complete(false) alone.
 */
package com.fendatec.lockscreen.module.skin;

/**
 * Download callbacks, on the main thread; each names the download by its downloadUrl.
 */
public interface SkinDownloadListener {
    void onDownloadStart(String url);

    void onDownloadProgress(String url, long readLength, long contentLength);

    void onDownloadComplete(String url, boolean complete);
}
