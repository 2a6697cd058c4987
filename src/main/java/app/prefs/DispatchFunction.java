/*
 * Packs many one-argument functions into a single Function1 class, where the variant fixed at
 * construction picks which branch of invoke runs on the argument. Variants format preference
 * entries, mask matched values and read fields off model items and groups. Others turn addresses
 * and proxies into text, filter coroutine context elements by type, build the preference migration
 * list, wrap exceptions in a Result and make a ComponentName from a package name. Branches 10, 11,
 * the exception branches and the package-name branches hand off to matchToText, failureOf and
 * componentFor, which switch on the same variant.
 */
package app.prefs;

import android.content.ComponentName;
import android.content.Context;

import androidx.lifecycle.k0_2;

import common.CollectionUtils;
import common.Empty;
import common.TopPlayersFactory;

import java.net.InetAddress;
import java.net.Proxy;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

import outcome.Failure;
import outcome.Result;

import properties.PropertyRef;

import settings.SettingsDelegates;

import storage.prefs.MigrationSets;
import storage.prefs.PrefsMigration;

import text.BlackListAdapter;
import text.CoroutineElement;

public final class DispatchFunction extends lambdas.LambdaBase implements Function1 {
    public static final DispatchFunction IGNORE_CONTEXT = new DispatchFunction(0);
    public static final DispatchFunction ENTRY_FORMATTER = new DispatchFunction(1);
    public static final DispatchFunction INITIALIZER = new DispatchFunction(2);
    /**
     * The constants skip variants such as 3 to 8, 16 and 19 to 25, which are reached by passing
     * the number to the constructor.
     */
    public static final DispatchFunction ALWAYS_FALSE = new DispatchFunction(9);
    public static final DispatchFunction HIDE_QUERY_VALUE = new DispatchFunction(10);
    public static final DispatchFunction HIDE_JSON_VALUE = new DispatchFunction(11);
    public static final DispatchFunction ADDRESS_TO_STRING = new DispatchFunction(12);
    public static final DispatchFunction PROXY_TO_STRING = new DispatchFunction(13);
    public static final DispatchFunction AS_COROUTINE_ELEMENT = new DispatchFunction(14);
    public static final DispatchFunction AS_BLACK_LIST_ADAPTER = new DispatchFunction(15);
    public static final DispatchFunction PRODUCE_MIGRATIONS = new DispatchFunction(17);
    public static final DispatchFunction WRAP_FAILURE = new DispatchFunction(18);

    // Selects which function this instance implements.
    public final int variant;

    public DispatchFunction(int variant) {
        super(1);
        this.variant = variant;
    }

    /**
     * Every branch builds the same ComponentName from the given package and an empty class name,
     * so the result does not depend on the variant.
     */
    public final ComponentName componentFor(String packageName) {
        switch (this.variant) {
            case 20:
                io.sentry.util.a_2.s(packageName, "packageName");
                return new ComponentName(packageName, "");
            case 22:
                io.sentry.util.a_2.s(packageName, "packageName");
                return new ComponentName(packageName, "");
            default:
                io.sentry.util.a_2.s(packageName, "packageName");
                return new ComponentName(packageName, "");
        }
    }

    /**
     * All branches are identical, so each exception variant yields the same Failure for the same
     * exception; invoke wraps it in a Result.
     */
    public final Failure failureOf(Exception exception) {
        switch (this.variant) {
            case 18:
                io.sentry.util.a_2.s(exception, "");
                Result.Companion companion = Result.companion;
                return io.sentry.util.a_2.E(exception);
            case 19:
                io.sentry.util.a_2.s(exception, "");
                Result.Companion companion2 = Result.companion;
                return io.sentry.util.a_2.E(exception);
            case 21:
                io.sentry.util.a_2.s(exception, "");
                Result.Companion companion3 = Result.companion;
                return io.sentry.util.a_2.E(exception);
            case 23:
                io.sentry.util.a_2.s(exception, "");
                Result.Companion companion4 = Result.companion;
                return io.sentry.util.a_2.E(exception);
            case 24:
                io.sentry.util.a_2.s(exception, "");
                Result.Companion companion5 = Result.companion;
                return io.sentry.util.a_2.E(exception);
            default:
                io.sentry.util.a_2.s(exception, "");
                Result.Companion companion6 = Result.companion;
                return io.sentry.util.a_2.E(exception);
        }
    }

    /**
     * Builds the text from capture group 1 of the match and a fixed <HIDE> marker. Variant 10
     * pairs the group with "=<HIDE>" in query style, and any other variant puts a quote before it
     * and "\":<HIDE>" after it in JSON style. Nothing else from the match goes into the text, and
     * a match without group 1 makes get(1) throw.
     */
    public final String matchToText(MatchResult result) {
        switch (this.variant) {
            case 10:
                io.sentry.util.a_2.s(result, "match");
                return androidx.activity.d_2.o(new StringBuilder(), (String) result.getGroupValues().get(1), "=<HIDE>");
            default:
                io.sentry.util.a_2.s(result, "match");
                return androidx.activity.d_2.o(new StringBuilder("\""), (String) result.getGroupValues().get(1), "\":<HIDE>");
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i2 = this.variant;
        // Shared null result for variants 14 and 15 when the element is not of the wanted type.
        CoroutineElement absent = null;
        switch (i2) {
            case 0:
                Context context = (Context) obj;
                io.sentry.util.a_2.s(context, "");
                return Empty.INSTANCE;
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                io.sentry.util.a_2.s(entry, "entry");
                // The key must be a PreferenceKey or the cast throws; an entry with key name
                // "theme" and value "dark" gives "  theme = dark", with two leading spaces.
                return "  " + ((preferences.PreferenceKey) entry.getKey()).name + " = " + entry.getValue();
            case 2:
                io.sentry.util.a_2.s((factory.InitializerScope) obj, "$this$initializer");
                return new k0_2();
            case 3:
                model.Item item = (model.Item) obj;
                io.sentry.util.a_2.s(item, "obj");
                return item.value();
            case 4:
                model.Item item2 = (model.Item) obj;
                io.sentry.util.a_2.s(item2, "");
                return item2.key();
            case 5:
                model.Item item3 = (model.Item) obj;
                io.sentry.util.a_2.s(item3, "obj");
                return item3.content();
            case 6:
                io.sentry.util.a_2.s((model.Item) obj, "");
                return null;
            case 7:
                model.ItemGroup group = (model.ItemGroup) obj;
                io.sentry.util.a_2.s(group, "obj");
                return group.items();
            case 8:
                model.ItemGroup group2 = (model.ItemGroup) obj;
                io.sentry.util.a_2.s(group2, "obj");
                return group2.owner();
            case 9:
                io.sentry.util.a_2.s((String) obj, "");
                // Variant 9 answers false for every string.
                return Boolean.FALSE;
            case 10:
                return matchToText((MatchResult) obj);
            case 11:
                return matchToText((MatchResult) obj);
            case 12:
                InetAddress inetAddress = (InetAddress) obj;
                io.sentry.util.a_2.s(inetAddress, "address");
                String string = inetAddress.toString();
                io.sentry.util.a_2.r(string, "address.toString()");
                return string;
            case 13:
                Proxy proxy = (Proxy) obj;
                io.sentry.util.a_2.s(proxy, "proxy");
                String string2 = proxy.toString();
                io.sentry.util.a_2.r(string2, "proxy.toString()");
                return string2;
            case 14:
                CoroutineContext.Element element = (CoroutineContext.Element) obj;
                // Returns the element cast to CoroutineElement when it is one, otherwise null;
                // variant 15 does the same for BlackListAdapter.
                if (element instanceof CoroutineElement) {
                    absent = (CoroutineElement) element;
                }
                return absent;
            case 15:
                CoroutineContext.Element element2 = (CoroutineContext.Element) obj;
                if (element2 instanceof BlackListAdapter) {
                    return (BlackListAdapter) element2;
                }
                return absent;
            case 16:
                Throwable throwable = (Throwable) obj;
                return null;
            case 17:
                Context context2 = (Context) obj;
                io.sentry.util.a_2.s(context2, "context");
                PropertyRef[] delegatedProperties = SettingsDelegates.delegatedProperties;
                // These two preference keys are the ones handed to the migration.
                Set keys = CollectionUtils.setOf(new String[]{"master_host_package", "master_host_pub"});
                LinkedHashSet linkedHashSet = MigrationKeys.ALL_KEYS;
                io.sentry.util.a_2.s(keys, "keysToMigrate");
                PrefsMigration migration;
                // Compares identity, not contents. Only the very same set object as
                // MigrationKeys.ALL_KEYS takes the first branch, which passes
                // MigrationSets.ALL_KEYS to the migration instead of the key set; an equal but
                // separate set takes the second branch.
                if (keys == linkedHashSet) {
                    MarketItem marketItem = new MarketItem(keys, null);
                    ButtonClickListener buttonClickListener = new ButtonClickListener(null);
                    migration = new PrefsMigration(context2, MigrationSets.ALL_KEYS, marketItem, buttonClickListener);
                } else {
                    migration = new PrefsMigration(context2, keys, new MarketItem(keys, null), new ButtonClickListener(null));
                }
                // This one-element list matches what PreferencesStoreDelegate expects its
                // produceMigrations function to return for an application context.
                return TopPlayersFactory.listOf(migration);
            case 18:
                return new Result<>(failureOf((Exception) obj));
            case 19:
                return new Result<>(failureOf((Exception) obj));
            case 20:
                return componentFor((String) obj);
            case 21:
                return new Result<>(failureOf((Exception) obj));
            case 22:
                return componentFor((String) obj);
            case 23:
                return new Result<>(failureOf((Exception) obj));
            case 24:
                return new Result<>(failureOf((Exception) obj));
            case 25:
                return new Result<>(failureOf((Exception) obj));
            // Variants 20 and 22 and any unlisted number treat the argument as a package-name
            // String, and an argument of another type throws ClassCastException.
            default:
                return componentFor((String) obj);
        }
    }
}
