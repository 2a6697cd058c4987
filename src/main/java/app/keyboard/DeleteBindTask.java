package app.keyboard;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs on the keyboard database's executor: deletes the binder with this id, then runs then on the
 * main thread.
 */
public final class DeleteBindTask implements Runnable {
    public final Runnable then;
    public final int id;

    public DeleteBindTask(final Runnable then, final int id) {
        this.then = then;
        this.id = id;
    }

    @Override
    public void run() {
        KeyboardStore.database.bindInfoDao().delete(this.id);
        new Handler(Looper.getMainLooper()).post(this.then);
    }
}
