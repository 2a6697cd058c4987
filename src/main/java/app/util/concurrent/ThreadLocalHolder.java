package app.util.concurrent;

import kotlin.jvm.functions.Function0;

/**
 * Holds a thread-local whose per-thread values are created by the initializer.
 */
public final class ThreadLocalHolder {

    public final Function0<?> initializer;
    public final LazyThreadLocal threadLocal;

    public ThreadLocalHolder(Function0<?> initializer) {
        super();
        this.initializer = initializer;
        // The initializer is stored first. It is only called later, on each thread's first access.
        this.threadLocal = new LazyThreadLocal(this);
    }

}
