/*
 * Both helpers pass straight to Log.e, so they log at error priority; d also logs the throwable's
 * stack trace.
 */
package io.sentry.android.core;

import android.util.Log;

/**
 * The game's log lines.
 */
public abstract class d_2 {
    public static void c(String tag, String message) {
        Log.e(tag, message);
    }

    public static void d(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
