package com.velralio.jinba.upgrade.download;

/**
 * Thrown by a RetryPolicy when no attempt is left.
 */
public class RetryException extends Exception {
}
