/*
 * Consulted by DownloadManager: the timeout before each attempt, then retry after each failure.
 */
package com.velralio.jinba.upgrade.download;

/**
 * How long an attempt may take, and whether a failed one is tried again.
 */
public interface RetryPolicy {
    int getCurrentTimeout();

    /** Called after a failed attempt; throws when no attempt is left. */
    void retry() throws RetryException;
}
