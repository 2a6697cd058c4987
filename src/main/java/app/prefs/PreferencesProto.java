/*
 * Holds one descriptor, built once when the class loads, from a field type, the MESSAGE type and
 * the default ActionModeWrapper instance.
 */
package app.prefs;

import androidx.datastore.preferences.protobuf.h2_2;
import androidx.datastore.preferences.protobuf.j2_2;
import androidx.datastore.preferences.protobuf.l2_2;
import androidx.datastore.preferences.protobuf.u0_2;

public abstract class PreferencesProto {
    public static final u0_2 DESCRIPTOR;

    static {
        h2_2 fieldType = l2_2.c;
        j2_2 messageType = l2_2.MESSAGE;
        ActionModeWrapper defaultValue = ActionModeWrapper.defaultInstance();
        DESCRIPTOR = new u0_2(fieldType, messageType, defaultValue);
    }
}
