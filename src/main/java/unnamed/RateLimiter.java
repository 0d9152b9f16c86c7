/*
 * Lets at most one acquire through per interval. tryAcquire succeeds only when the interval has
 * passed since the last success, recording the new time under the lock.
 */
package unnamed;

import javax.annotation.concurrent.GuardedBy;

public final class RateLimiter {
    public long intervalMillis;

    @GuardedBy("lock")
    public long lastAcquireTime;
    public final Object lock;

    public final boolean tryAcquire() {
        synchronized (this.lock) {
            long now = AppComponents.instance.clock.currentTimeMillis();

            if (lastAcquireTime + this.intervalMillis > now) {
                return false;
            }
            this.lastAcquireTime = now;
        }
        return true;
    }

    {
        this.lock = new Object();
        // Starting at Long.MIN_VALUE makes the first check pass, since MIN_VALUE plus the interval
        // is far below any clock reading.
        this.lastAcquireTime = Long.MIN_VALUE;
    }

    public RateLimiter(long intervalMillis) {
         this.intervalMillis = intervalMillis;
    }
}
