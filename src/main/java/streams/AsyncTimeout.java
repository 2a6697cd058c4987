/*
 * Keeps a process-wide queue of pending timeouts, sorted by remaining time and guarded by the
 * class lock. enter links this timeout into the queue behind a sentinel head node. If no sentinel
 * exists, enter creates one and starts a WatchdogThread. exit unlinks the node again and returns
 * true when it was no longer in the queue; the stream wrappers turn that result into an
 * InterruptedIOException. Each enter must be followed by an exit before the next enter. A timeout
 * with neither a duration nor a deadline is never queued.
 */
package streams;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class AsyncTimeout extends Timeout {
    public static AsyncTimeout head;
    public boolean inQueue;
    public AsyncTimeout next;
    public long timeoutAt;
    public static final long IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);
    public static final long IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS);

    public final void enter() {
        long timeoutNanos = this.timeout;
        boolean hasDeadline = this.hasDeadline;
        // With no duration and no deadline, nothing is queued, and the matching exit returns
        // false.
        if (timeoutNanos != 0 || hasDeadline) {
            Class<AsyncTimeout> cls = AsyncTimeout.class;
            synchronized (cls) {
                boolean wasInQueue = this.inQueue;
                if (!wasInQueue) {
                    this.inQueue = true;
                    AsyncTimeout node = head;
                    // A null head means no sentinel exists yet. The new sentinel anchors the list,
                    // and a watchdog thread is started alongside it.
                    if (node == null) {
                        node = new AsyncTimeout();
                        head = node;
                        new WatchdogThread().start();
                    }
                    long now = System.nanoTime();
                    if (timeoutNanos != 0 && hasDeadline) {
                        // The earlier of the two limits wins. A 5 s timeout with a deadline 3 s
                        // away gives timeoutAt = now + 3 s.
                        this.timeoutAt = Math.min(timeoutNanos, deadlineNanoTime() - now) + now;
                    } else if (timeoutNanos != 0) {
                        this.timeoutAt = timeoutNanos + now;
                    } else {
                        if (!hasDeadline) {
                            throw new AssertionError();
                        }
                        this.timeoutAt = deadlineNanoTime();
                    }
                    long remaining = this.timeoutAt - now;
                    io.sentry.util.a_2.p(node);
                    // Keep the queue sorted by time remaining.
                    AsyncTimeout following;
                    while (true) {
                        following = node.next;
                        // Ties go after existing nodes (>=), so timeouts with equal expiries keep
                        // their entry order.
                        if (following != null && remaining >= following.timeoutAt - now) {
                            node = following;
                        } else {
                            break;
                        }
                    }
                    this.next = following;
                    node.next = this;
                    // Only an insert directly after the head notifies threads waiting on the class
                    // lock.
                    if (node == head) {
                        cls.notify();
                    }
                    Unit unit = Unit.INSTANCE;
                    return;
                }
                // Reached when enter is called a second time without an exit in between.
                throw new IllegalStateException("Unbalanced enter/exit".toString());
            }
        }
    }

    public final boolean exit() {
        synchronized (AsyncTimeout.class) {
            boolean wasInQueue = this.inQueue;
            boolean timedOut = false;
            if (!wasInQueue) {
                // A timeout that never entered, or has already exited, is reported as not timed
                // out.
                return false;
            }
            this.inQueue = false;
            AsyncTimeout node = head;
            while (true) {
                // Walking off the end means something other than exit already unlinked the node,
                // so the call counts as timed out.
                if (node == null) {
                    timedOut = true;
                    break;
                }
                AsyncTimeout following = node.next;
                if (following == this) {
                    node.next = this.next;
                    this.next = null;
                    break;
                }
                node = following;
            }
            return timedOut;
        }
    }

    public InterruptedIOException newTimeoutException(IOException cause) {
        InterruptedIOException interruptedIOException = new InterruptedIOException("timeout");
        if (cause != null) {
            interruptedIOException.initCause(cause);
        }
        return interruptedIOException;
    }

    /**
     * Hook that WatchdogThread runs for an expired node; it does nothing here.
     */
    public void timedOut() {
    }
}
