/*
 * Stand-in for the AppMetrica analytics SDK (com.yandex.metrica): the registry serves the real one,
 * but it refuses the API key the code carries (a placeholder), so it can't run here. Only the members
 * the client calls; events go to the log, nowhere else.
 */
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class YandexMetrica {
    private static YandexMetricaConfig sConfig;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        sConfig = config;
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void reportEvent(String eventName) {
        if (sConfig != null) Log.i("AppMetrica", "event " + eventName);
    }
}
