package app.util.concurrent;

/**
 * A thread-local whose initial value is created on first access by the holder's initializer.
 */
public final class LazyThreadLocal extends ThreadLocal {

    public final ThreadLocalHolder factory;

    public LazyThreadLocal(ThreadLocalHolder factory) {
        super();
        this.factory = factory;
    }

    @Override
    public Object initialValue() {
        // Runs on each thread's first get(), and again after remove().
        return this.factory.initializer.invoke();
    }

}
