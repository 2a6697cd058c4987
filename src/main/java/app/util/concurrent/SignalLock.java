package app.util.concurrent;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

/**
 * A global wait point: {@link #await()} blocks until {@link #signal()} is called.
 */
public abstract class SignalLock {

    public static final ReentrantLock lock = new ReentrantLock();
    public static final Condition condition;

    static {
        condition = lock.newCondition();
    }

    public static void await() {
        try {
            lock.lock();
            try {
                // Waiting releases the lock. An interrupt or a spurious wakeup returns silently,
                // without a signal.
                condition.await();
                Unit unit = Unit.INSTANCE;
            } finally {
                lock.unlock();
            }
        } catch (InterruptedException ignored) {
        }
    }

    public static void signal() {
        lock.lock();
        try {
            // Wakes every current waiter. A signal sent while nobody waits is not remembered.
            condition.signalAll();
            Unit unit = Unit.INSTANCE;
        } finally {
            lock.unlock();
        }
    }

}
