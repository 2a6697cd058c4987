/*
 * Runs one of many small tasks, chosen by the integer a, against the untyped target b, which each
 * case casts to the type it expects. Cases include recreating an activity, shutting down a stream
 * holder, continuing a side-sheet settle, refreshing popup state, deleting files and pushing
 * option values to observers. The caller picks the kind and must pass a target of the matching
 * type, or the cast throws ClassCastException. Apart from the static holders that cases 3, 18 and
 * 19 read, each case works only on its own target.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.view.Choreographer;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.akexorcist.roundcornerprogressbar.common.BaseRoundCornerProgressBar;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.installations.FirebaseInstallations;
import com.jalnozo.devtech.NvEventQueueActivity;

import compat.ActivityCallbacks;
import compat.RecreateCache;
import compat.ReferenceHolder;
import compat.ResourceHolder;
import drag.DragHelper;
import dropdown.BooleanCompat;
import dropdown.PopupState;
import executors.TaskExecutor;
import scheduling.Scheduler;
import sheet.SettleTracker;
import tracking.FlagState;
import tracking.StreamHolder;
import app.util.FontResultTask;

import io.sentry.IOptionsObserver;
import io.sentry.SentryOptions;
import io.sentry.cache.PersistingOptionsObserver;
import io.sentry.protocol.SdkVersion;
import io.sentry.z1_2;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

import kotlin.Unit;

/**
 * The kinds of b_2 that are not built (README, "Out of the build"). Nothing built posts them: 0 to
 * 12, 18, 19 and the default (8) are libraries' own tasks (ComponentActivity's menu, the activity
 * recreate, Room's invalidation tracker, the round-corner progress bars, SideSheetBehavior's
 * settle, the dropdown menu, Firebase installations, Sentry's frame collector and options
 * observers) written against their internal, obfuscated classes, which exist nowhere here
 * (compat, tracking, scheduling, sheet, drag, dropdown, io.sentry.z1_2, ...); 17 is the activity's
 * NvEventQueueActivity.runDeferred, which exists nowhere (16, the family's graffiti preview, is in
 * b_2).
 * They go back into b_2.run's switch when their areas are joined.
 */
abstract class b_2Unbuilt {
    /**
     * A kind without its own case, such as 8, 13 to 16 or anything above 19, falls to the default
     * branch, which treats b as a frame collector. The throws clause exists so that case 4 can let
     * an IOException from close() propagate.
     */
    static void run(int a, Object b) throws Exception {
        // Cases 0 to 2, 5, 6, 10, 12 and 17 each forward the target to a single call and do
        // nothing else.
        switch (a) {
            case 0:
                ((j_2) b).invalidateMenu();
                return;
            case 1:
                l_2.a((l_2) b);
                return;
            case 2:
                ((q_2) b).b();
                return;
            case 3:
                Activity activity = (Activity) b;
                Object resource = ResourceHolder.resource;
                // A finishing activity is left alone, so this case does nothing at all for it.
                if (!activity.isFinishing()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    boolean recreated = false;
                    // From API 28 the platform recreate() is called directly. Older levels first
                    // try the reflective relaunch path below.
                    if (sdkInt >= 28) {
                        Class<?> recreateClass = RecreateCache.targetClass;
                        activity.recreate();
                        recreated = true;
                    } else {
                        Class<?> recreateClass = RecreateCache.targetClass;
                        boolean isOreo = sdkInt == 26 || sdkInt == 27;
                        Method relaunchMethod = RecreateCache.relaunchMethod;
                        // The reflective path is skipped on API 26 or 27 when no relaunch method
                        // was resolved, and on any pre-28 level when neither stop method was
                        // resolved. In either case recreated stays false and the plain recreate()
                        // at the end runs.
                        if (!(isOreo && relaunchMethod == null || RecreateCache.stopMethod == null && RecreateCache.legacyStopMethod == null)) {
                            try {
                                // The activity's token and its thread must both be readable and
                                // non-null. If either is null, recreated stays false and the
                                // fallback recreate() runs.
                                Object token = RecreateCache.tokenField.get(activity);
                                if (token != null) {
                                    Object thread = RecreateCache.threadField.get(activity);
                                    if (thread != null) {
                                        Application application = activity.getApplication();
                                        ActivityCallbacks activityCallbacks = new ActivityCallbacks(activity);
                                        // The callbacks are registered and a first task is posted
                                        // before the relaunch. The second task, which holds the
                                        // application and the callbacks, is posted in the finally,
                                        // so it is queued even if invoke throws.
                                        application.registerActivityLifecycleCallbacks(activityCallbacks);
                                        Handler handler = RecreateCache.mainHandler;
                                        handler.post(new androidx.appcompat.widget.j_2(activityCallbacks, token, 1));
                                        try {
                                            if (isOreo) {
                                                // On API 26 and 27 the thread's relaunch method is
                                                // invoked with the token and fixed arguments. Other
                                                // pre-28 levels call recreate() instead.
                                                relaunchMethod.invoke(thread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            handler.post(new androidx.appcompat.widget.j_2(application, activityCallbacks, 2));
                                        }
                                        // This is reached only when the relaunch call returned
                                        // normally. A throw skips it and leads to the catch below,
                                        // which leaves recreated false.
                                        recreated = true;
                                    }
                                }
                            } catch (Throwable e) {
                                // reflective relaunch failed; a plain recreate follows
                            }
                        }
                    }
                    // This fallback runs when the level is below 28 and the reflective path was
                    // skipped, found a null token or thread, or threw.
                    if (!recreated) {
                        activity.recreate();
                    }
                }
                return;
            case 4:
                StreamHolder streamHolder = (StreamHolder) b;
                // Under the holder's lock the stream is marked inactive, then every flag is
                // cleared and marked dirty under the flag state's own lock, and then the closeable
                // is closed. An IOException from close() leaves run after active is already false.
                synchronized (streamHolder.lock) {
                    streamHolder.active = false;
                    FlagState flagState = streamHolder.flagState;
                    synchronized (flagState) {
                        Arrays.fill(flagState.flags, false);
                        flagState.dirty = true;
                        Unit unit = Unit.INSTANCE;
                    }
                    Closeable closeable = streamHolder.closeable;
                    // A null closeable is allowed and is simply skipped.
                    if (closeable != null) {
                        closeable.close();
                    }
                }
                return;
            case 5:
                TextRoundCornerProgressBar.f((TextRoundCornerProgressBar) b);
                return;
            case 6:
                BaseRoundCornerProgressBar.a((BaseRoundCornerProgressBar) b);
                return;
            case 7:
                Scheduler scheduler = (Scheduler) b;
                // getClass() only forces a NullPointerException when scheduler is null, before the
                // executor is touched.
                scheduler.getClass();
                ((TaskExecutor) scheduler.executor).execute(new ReferenceHolder(scheduler, 6));
                return;
            default:
                io.sentry.android.core.internal.util.i_2 frameCollector = (io.sentry.android.core.internal.util.i_2) b;
                frameCollector.getClass();
                // Choreographer.getInstance() is bound to the calling thread and throws if that
                // thread has no Looper, so this case must run on a looper thread.
                frameCollector.j = Choreographer.getInstance();
                return;
            case 9:
                SettleTracker settleTracker = (SettleTracker) b;
                // The pending flag is cleared first. If the drag helper is still active, settle is
                // called again with the same target state. Otherwise, when h equals 2, the target
                // state goes straight to r. Any other h does nothing.
                settleTracker.settlePending = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleTracker.behavior;
                DragHelper dragHelper = sideSheetBehavior.i;
                if (dragHelper != null && dragHelper.isActive()) {
                    settleTracker.settle(settleTracker.targetState);
                    return;
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.r(settleTracker.targetState);
                    return;
                } else {
                    return;
                }
            case 10:
                ((BooleanCompat) b).updatePopup(true);
                return;
            case 11:
                PopupState popupState = (PopupState) b;
                // The showing state is read once and used for both updatePopup and the stored
                // flag, so the two cannot disagree.
                boolean isPopupShowing = popupState.autoComplete.isPopupShowing();
                popupState.updatePopup(isPopupShowing);
                popupState.popupShowing = isPopupShowing;
                return;
            case 12:
                FirebaseInstallations.b((FirebaseInstallations) b);
                return;
            case 17:
                NvEventQueueActivity.runDeferred((NvEventQueueActivity) b);
                return;
            case 18:
                File[] fileArr = (File[]) b;
                ThreadLocal threadLocal = z1_2.a;
                // A null array is a no-op. Otherwise each file is handed to H in array order.
                if (fileArr != null) {
                    for (File file : fileArr) {
                        io.sentry.util.a_2.H(file);
                    }
                    return;
                }
                return;
            case 19:
                SentryOptions options = (SentryOptions) b;
                ThreadLocal threadLocal2 = z1_2.a;
                // Six values are queued through b for each observer: release, proguard UUID, SDK
                // version, dist, environment and tags. Each value is read from options at that
                // moment. Every observer is cast to PersistingOptionsObserver, so an observer of
                // any other type throws ClassCastException.
                for (IOptionsObserver optionsObserver : options.getOptionsObservers()) {
                    String release = options.getRelease();
                    PersistingOptionsObserver persistingObserver = (PersistingOptionsObserver) optionsObserver;
                    persistingObserver.b(new io.sentry.cache.e_2(persistingObserver, release, 2));
                    String proguardUuid = options.getProguardUuid();
                    persistingObserver.b(new io.sentry.cache.e_2(persistingObserver, proguardUuid, 0));
                    SdkVersion sdkVersion = options.getSdkVersion();
                    persistingObserver.b(new FontResultTask(9, persistingObserver, sdkVersion));
                    String dist = options.getDist();
                    persistingObserver.b(new io.sentry.cache.e_2(persistingObserver, dist, 1));
                    String environment = options.getEnvironment();
                    persistingObserver.b(new io.sentry.cache.e_2(persistingObserver, environment, 3));
                    Map<String, String> tags = options.getTags();
                    persistingObserver.b(new FontResultTask(10, persistingObserver, tags));
                }
                return;
        }
    }
}
