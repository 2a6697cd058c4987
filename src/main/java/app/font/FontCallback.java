package app.font;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import app.tasks.FailureTask;
import app.util.CallbackHost;
import app.util.FontResultTask;

import shape.t_2;

/**
 * Callbacks are always delivered on the main thread through the notify methods, so implementations
 * can touch views without their own thread hop.
 */
public abstract class FontCallback {
    public FontCallback() {}

    public FontCallback(CallbackHost host) {}

    public FontCallback(Object owner) {}

    public abstract int getWeight();

    public abstract boolean isItalic();

    public abstract void onFailed(int reason);

    /**
     *  Notifies the font callback when the typeface has been loaded.
     */
    public abstract void onTypefaceLoaded(Typeface typeface);

    public abstract void onTypefaceApplied(Typeface typeface, boolean requested);

    public abstract void onTextMetrics(float first, float second, t_2 path);

    /**
     * Posts the failure reason to the font callback on the main thread.
     */
    public final void notifyFailed(final int n) {
        // A fresh main-looper Handler is built per call, so this is callable from any thread and
        // returns before onFailed runs.
        new Handler(Looper.getMainLooper()).post(new FailureTask(this, n, 0));
    }

    /**
     * Notifies the font callback on the main thread that the typeface is ready to use.
     *
     * @param typeface typeface to be passed to the callback.
     */
    public final void notifyTypefaceReady(Typeface typeface) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Like notifyFailed, this only queues the task and returns before the callback fires.
        handler.post(new FontResultTask(1, this, typeface));
    }
}
