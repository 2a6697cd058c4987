package app.util.concurrent;

import java.util.Random;

/**
 * Exponential backoff delay with gaussian jitter that also counts the attempts.
 * The delay starts at {@link #minDelay}.
 */
public final class RetryBackoff {

    public final long minDelay;
    public final long maxDelay;
    public final float multiplier;
    public final float jitter = 0.1F;
    public final Random random = new Random(System.currentTimeMillis());
    public volatile long currentDelay;
    public volatile int attempts;

    /**
     * @param defaultDelay the maximum allowed delay.
     * @param backoffMultiplier the factor the delay grows by on each advance.
     */
    public RetryBackoff(long defaultDelay, float backoffMultiplier) {
        this.maxDelay = defaultDelay;
        this.multiplier = backoffMultiplier;
        // The start delay is fixed at 1000 whatever is passed. defaultDelay only caps growth.
        this.minDelay = 1000L;
        currentDelay = minDelay;
    }

    /**
     * Derives the next backoff delay: the current delay grows by the configured
     * multiplier, clamps to the maximum allowed, gains gaussian jitter (which may be
     * negative), and the attempt count advances.
     */
    public final void advance() {
        // For example, 1000 with multiplier 2.0 becomes 2000, capped at maxDelay.
        currentDelay = (long) Math.min(currentDelay * multiplier, maxDelay);
        // Jitter is added after the cap, so the delay can go above maxDelay. With 2000 and a
        // gaussian of -1.5, the delay becomes 1700.
        currentDelay += (long)((currentDelay * jitter) * random.nextGaussian());
        attempts++;
    }

}
