/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which Maven Central does not
 * serve: the in-game screens hand it the exceptions they catch and go on; here a recorded exception is
 * written to the log instead of a crash report.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "recorded exception", throwable);
    }
}
