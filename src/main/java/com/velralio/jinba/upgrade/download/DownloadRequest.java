/*
 * Describes one download through package-private fields that DownloadManager reads directly, set
 * by chained setters that each return this. Defaults are NORMAL priority, a DefaultRetryPolicy and
 * no listener; destinationUri has no default and must be set before the request is added.
 */
package com.velralio.jinba.upgrade.download;

import android.net.Uri;

/**
 * One file to download: where from, where to, how urgently, how often to retry, and who is told.
 */
public class DownloadRequest {
    final Uri uri;
    Uri destinationUri;
    Priority priority = Priority.NORMAL;
    RetryPolicy retryPolicy = new DefaultRetryPolicy();
    DownloadListener listener;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setDestinationUri(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DownloadRequest setDownloadListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }
}
