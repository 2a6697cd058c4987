/*
 * Subclass of b0_2 built around the default LorviDorAdapter instance.
 */
package app.prefs;

import androidx.datastore.preferences.protobuf.b0_2;

public final class PreferencesSchemaB extends b0_2 {
    public PreferencesSchemaB() {
        super(LorviDorAdapter.defaultInstance());
    }
}
