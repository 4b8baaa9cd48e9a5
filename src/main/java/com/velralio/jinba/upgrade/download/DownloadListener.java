/*
 * Callbacks come from the download's own thread, so a listener that changes views has to move that
 * work to the main thread itself.
 */
package com.velralio.jinba.upgrade.download;

/**
 * Told, on the download's own thread, how a DownloadRequest goes.
 */
public interface DownloadListener {
    void onComplete(DownloadRequest request);

    void onFailure(DownloadRequest request, int errorCode, String errorMessage);

    void onProgress(DownloadRequest request, long totalBytes, long downloadedBytes, int progress);
}
