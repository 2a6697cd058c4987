/*
 * Subclass of b0_2 built around the default ClientVarListener instance.
 */
package app.prefs;

import androidx.datastore.preferences.protobuf.b0_2;

public final class PreferencesSchemaA extends b0_2 {
    public PreferencesSchemaA() {
        super(ClientVarListener.defaultInstance());
    }
}
