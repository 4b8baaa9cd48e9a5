/*
 * Lets a download be retried a bounded number of times while its timeout grows. Each retry call
 * counts one attempt and enlarges the timeout by backoffMultiplier times its current value. It
 * throws RetryException once the count passes maxRetries.
 */
package com.velralio.jinba.upgrade.download;

/**
 * Default retry policy for requests.
 */
public class DefaultRetryPolicy implements RetryPolicy {
    /**
     * The current timeout in milliseconds.
     */
    private int currentTimeout;

    /**
     * The current retry count.
     */
    private int retryCount;

    /**
     * The maximum number of attempts.
     */
    private final int maxRetries;

    /**
     * The backoff multiplier for the policy.
     */
    private final float backoffMultiplier;

    /**
     * Constructs a new retry policy.
     */
    public DefaultRetryPolicy() {
        // Defaults are a 30000 ms timeout, one retry and multiplier 1.0, so each retry doubles the
        // timeout.
        this(30000, 1, 1.0f);
    }

    /**
     * Constructs a new retry policy.
     *
     * @param initialTimeout The initial timeout for the policy.
     * @param maxRetries     The maximum number of retries.
     * @param backoffMultiplier Backoff multiplier for the policy.
     */
    public DefaultRetryPolicy(int initialTimeout, int maxRetries, float backoffMultiplier){
        this.currentTimeout = initialTimeout;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return currentTimeout;
    }

    @Override
    public void retry() throws RetryException {
        retryCount++;
        // The float product is cast back to int, dropping any fraction. With the defaults, the
        // first retry raises 30000 to 60000 and passes with count 1 ≤ 1. The second raises it to
        // 120000 and throws, since count 2 > 1.
        currentTimeout += (currentTimeout * backoffMultiplier);
        if (!hasAttemptsLeft()) {
            throw new RetryException();
        }
    }

    /**
     * Returns true if this policy has attempts remaining, false otherwise.
     */
    protected boolean hasAttemptsLeft() {
        return retryCount <= maxRetries;
    }
}
