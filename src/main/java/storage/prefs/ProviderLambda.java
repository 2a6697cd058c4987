/*
 * No-argument function object whose invoke result depends on an integer kind and two captured
 * objects, cast to different types per kind. Kind 0 opens private SharedPreferences by name, and
 * kind 1 builds a File under the app files directory from a store name. Kind 2 builds a KeyValue,
 * kinds 3 and 4 delegate to the captured objects, and any other kind unbinds a held
 * ServiceConnection and returns Unit.
 */
package storage.prefs;

import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;

import com.vk.push.common.Logger;

import database.RequestParams;
import app.prefs.PreferencesStoreDelegate;
import functions.LambdaBase;
import functions.ServiceHolder;
import io.sentry.android.core.d_2;
import io.sentry.android.sqlite.c_2;
import io.sentry.util.a_2;
import app.coroutines.LoggerConfig;
import model.KeyValue;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProviderLambda extends LambdaBase implements Function0 {
    /**
     * Must match the runtime types of primary and secondary expected by invoke; a mismatch fails
     * with ClassCastException when invoked.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public ProviderLambda(int kind, Object primary, Object secondary) {
        super(0);
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    // The kind selects which value this lambda produces from its two captured objects.
    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object secondary = this.secondary;
        Object primary = this.primary;
        switch (kind) {
            case 0:
                // Mode 0 is Context.MODE_PRIVATE, and secondary is the preferences name.
                SharedPreferences sharedPreferences = ((Context) primary).getSharedPreferences((String) secondary, 0);
                a_2.r(sharedPreferences, "context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE)");
                return sharedPreferences;
            case 1:
                Context context = (Context) primary;
                a_2.r(context, "applicationContext");
                String name = ((PreferencesStoreDelegate) secondary).name;
                a_2.s(name, "name");
                String fileName = a_2.C0(".preferences_pb", name);
                a_2.s(fileName, "fileName");
                return new File(context.getApplicationContext().getFilesDir(), a_2.C0(fileName, "datastore/"));
            case 2:
                // secondary becomes the first KeyValue argument: new ProviderLambda("a",
                // "b").invoke() yields new KeyValue("a", "b").
                return new KeyValue((String) secondary, (String) primary);
            case 3:
                return ((c_2) primary).a.b0((RequestParams) secondary);
            case 4:
                return ((Logger) primary).createLogger((LoggerConfig) secondary);
            default:
                Context context2 = (Context) primary;
                ServiceConnection serviceConnection = (ServiceConnection) ((ServiceHolder) secondary).value;
                a_2.s(context2, "<this>");
                // A null connection means nothing is unbound. Any failure from unbindService, such
                // as a connection that is not bound, is caught and passed to d_2.d, so Unit is
                // still returned.
                if (serviceConnection != null) {
                    try {
                        context2.unbindService(serviceConnection);
                    } catch (Throwable th) {
                        d_2.d("ServiceExt", "unbindServiceSafely", th);
                    }
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Shortcut for kind 2, taking the two strings in KeyValue argument order.
     */
    public ProviderLambda(String secondary, String primary) {
        super(0);
        this.kind = 2;
        this.secondary = secondary;
        this.primary = primary;
    }
}
