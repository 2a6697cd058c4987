/*
 * Thread factory that gives every thread it creates the same fixed name and daemon flag; daemon
 * threads do not keep the JVM running once the other threads end.
 */
package app.threading;

import java.util.concurrent.ThreadFactory;

public final class NamedDaemonThreadFactory implements ThreadFactory {
    public final boolean daemon;

    public final String threadName;

    public NamedDaemonThreadFactory(String threadName, boolean daemon) {
        this.threadName = threadName;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        io.sentry.util.a_2.s(this.threadName, "$name");
        final Thread thread = new Thread(runnable, this.threadName);
        thread.setDaemon(this.daemon);
        return thread;
    }
}
