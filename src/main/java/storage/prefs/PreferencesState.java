/*
 * Pairs a SharedPreferences instance with a raw Set of keys, both kept in public final fields
 * assigned once in the constructor.
 */
package storage.prefs;

import android.content.SharedPreferences;

import io.sentry.util.a_2;

import java.util.Set;

public final class PreferencesState {
    public final Set keys;
    public final SharedPreferences preferences;

    public PreferencesState(SharedPreferences prefs, Set keys) {
        a_2.s(prefs, "prefs");
        preferences = prefs;
        this.keys = keys;
    }
}
