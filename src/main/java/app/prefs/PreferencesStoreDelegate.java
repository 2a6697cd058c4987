/*
 * Creates a PreferenceStore lazily on the first getValue and returns that same instance
 * afterwards. The first call runs produceMigrations on the application context and wraps the
 * resulting list in a MigrationTask. It then builds the store from a file producer, that task and
 * the scope. The volatile field plus the lock make this build happen once even when calls run at
 * the same time.
 */
package app.prefs;

import android.content.Context;

import common.TopPlayersFactory;

import java.util.List;

import kotlin.jvm.functions.Function1;

import storage.prefs.ProviderLambda;

import text.Dialogs;

public final class PreferencesStoreDelegate {

    public final String name;

    public final Function1 produceMigrations;

    public final Dialogs scope;
    public final Object lock;

    /**
     * Volatile, so a thread reading it outside the lock sees either null or a fully built store.
     */
    public volatile preferences.PreferenceStore cachedStore;

    public PreferencesStoreDelegate(String str, Function1 function1, Dialogs dialogs) {
        this.name = str;
        this.produceMigrations = function1;
        this.scope = dialogs;
        this.lock = new Object();
    }

    /**
     * The receiver must be a Context; once the store is cached, it is returned for any later
     * Context.
     */
    public final preferences.PreferenceStore getValue(Object obj, properties.PropertyRef property) {
        Context context = (Context) obj;
        io.sentry.util.a_2.s(property, "property");
        preferences.PreferenceStore current = this.cachedStore;
        if (current == null) {
            synchronized (this.lock) {
                // Checked again under the lock because another thread may have built the store
                // between the first read and entering the block.
                if (this.cachedStore == null) {
                    // The application context, not the caller's, goes to the migrations and the
                    // file producer, so the cached store does not depend on one caller's Context.
                    Context applicationContext = context.getApplicationContext();
                    Function1 function1 = this.produceMigrations;
                    io.sentry.util.a_2.r(applicationContext, "applicationContext");
                    List list = (List) function1.invoke(applicationContext);
                    Dialogs dialogs = this.scope;
                    ProviderLambda providerLambda = new ProviderLambda(1, applicationContext, this);
                    io.sentry.util.a_2.s(list, "migrations");
                    io.sentry.util.a_2.s(dialogs, "scope");
                    preferences.FileProducer fileProducer = new preferences.FileProducer(0, providerLambda);
                    shape.NoOpHandler handler = new shape.NoOpHandler();
                    List initTasks = TopPlayersFactory.listOf(new store.MigrationTask(list, null));
                    store.AvatarAdapter avatarAdapter = new store.AvatarAdapter(fileProducer, initTasks, handler, dialogs);
                    this.cachedStore = new preferences.PreferenceStore(avatarAdapter);
                }
                current = this.cachedStore;
                io.sentry.util.a_2.p(current);
            }
        }
        return current;
    }
}
