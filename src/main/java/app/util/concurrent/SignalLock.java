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
                // Waiting releases the lock. A spurious wakeup returns silently, without a signal;
                // an interrupt returns with the thread's interrupt flag set again.
                condition.await();
                Unit unit = Unit.INSTANCE;
            } finally {
                lock.unlock();
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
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
