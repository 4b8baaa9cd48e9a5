/*
 * Runs each added DownloadRequest on a new thread, with no queue or limit, so downloads proceed in
 * parallel. add starts the thread, download loops over attempt until one succeeds or the request's
 * RetryPolicy refuses another try, and attempt streams the HTTP body into the destination file
 * while reporting whole percents. Every listener call comes from that download thread.
 */
package com.velralio.jinba.upgrade.download;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads each added request over HTTP on a thread of its own into its destination file,
 * reporting progress in percent. A failed attempt is retried while the request's RetryPolicy
 * allows, then the listener hears onFailure; a finished one, onComplete.
 */
public class DownloadManager {

    public void add(final DownloadRequest request) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                download(request);
            }
        }, "download");
        thread.setPriority(request.priority == Priority.HIGH ? Thread.MAX_PRIORITY : Thread.NORM_PRIORITY);
        thread.start();
    }

    void download(DownloadRequest request) {
        while (true) {
            try {
                attempt(request);
                if (request.listener != null) {
                    request.listener.onComplete(request);
                }
                return;
            } catch (IOException e) {
                try {
                    // retry returns to allow one more pass of the loop and throws RetryException
                    // once none is left; only then is the last IOException text passed on, always
                    // with error code 0.
                    request.retryPolicy.retry();
                } catch (RetryException noneLeft) {
                    if (request.listener != null) {
                        request.listener.onFailure(request, 0, e.toString());
                    }
                    return;
                }
            }
        }
    }

    private void attempt(DownloadRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
        // Both timeouts are read again on every attempt, so any change the policy makes in retry
        // applies to the next try.
        connection.setConnectTimeout(request.retryPolicy.getCurrentTimeout());
        connection.setReadTimeout(request.retryPolicy.getCurrentTimeout());
        int code = connection.getResponseCode();
        // Any status but 200 counts as a failed attempt and is retried like a network error.
        if (code != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + code);
        }
        long total = connection.getContentLength();
        long done = 0;
        // -1 differs from every real percent, so the first chunk is always reported, even at 0.
        int percent = -1;
        InputStream in = connection.getInputStream();
        // destinationUri must be set before add; each attempt reopens the file and writes it from
        // the start.
        OutputStream out = new FileOutputStream(request.destinationUri.getPath());
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
                done += n;
                // getContentLength is -1 when the size is unknown, which keeps progress at 0.
                // Example: total 200000, done 8192 gives 819200 / 200000 = 4.
                int now = total > 0 ? (int) (done * 100 / total) : 0;
                if (now != percent && request.listener != null) {
                    percent = now;
                    request.listener.onProgress(request, total, done, percent);
                }
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
