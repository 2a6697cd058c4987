/*
 * Daemon thread that services the AsyncTimeout queue. Each pass takes a node under the class lock.
 * If that node is the head sentinel, the thread clears head and ends, so the next enter starts a
 * new thread. Any other non-null node has its timedOut hook called outside the lock.
 */
package streams;

import kotlin.Unit;

public final class WatchdogThread extends Thread {
    @Override
    public final void run() {
        while (true) {
            try {
                AsyncTimeout timedOut;
                synchronized (AsyncTimeout.class) {
                    AsyncTimeout head = AsyncTimeout.head;
                    timedOut = io.sentry.util.a_2.i();
                    // The queue stayed idle: stop this thread.
                    if (timedOut == AsyncTimeout.head) {
                        AsyncTimeout.head = null;
                        return;
                    }
                    Unit unit = Unit.INSTANCE;
                }
                if (timedOut != null) {
                    timedOut.timedOut();
                }
            } catch (InterruptedException e) {
            }
        }
    }

    public WatchdogThread() {
        super("Okio Watchdog");
        setDaemon(true);
    }
}
