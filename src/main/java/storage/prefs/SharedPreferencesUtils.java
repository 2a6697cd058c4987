/*
 * Deletes a named SharedPreferences file through Context.deleteSharedPreferences, returning its
 * boolean result after both arguments are passed to a_2.s.
 */
package storage.prefs;

import android.content.Context;

import io.sentry.util.a_2;

public abstract class SharedPreferencesUtils {
    public static final boolean deletePreferences(Context context, String name) {
        a_2.s(context, "context");
        a_2.s(name, "name");
        return context.deleteSharedPreferences(name);
    }
}
