/*
 * Two urgency levels, which DownloadManager maps onto thread priorities.
 */
package com.velralio.jinba.upgrade.download;

/**
 * How urgent a download is: a HIGH one runs on a thread of the highest priority.
 */
public enum Priority {
    NORMAL,
    HIGH
}
