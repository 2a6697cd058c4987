package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.view.Choreographer;
import android.view.ViewGroup;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.akexorcist.roundcornerprogressbar.common.BaseRoundCornerProgressBar;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.installations.FirebaseInstallations;
import com.nornerel.core.ui.dialog.DialogManager;
import com.jalnozo.devtech.NvEventQueueActivity;

import compat.ActivityCallbacks;
import compat.RecreateCache;
import compat.ReferenceHolder;
import compat.ResourceHolder;
import dialog.DialogAdapter;
import app.quiz.DiaryState;
import app.quiz.SchoolDiaryOverlay;
import app.dispatch.TaskDispatcher;
import drag.DragHelper;
import dropdown.BooleanCompat;
import dropdown.PopupState;
import executors.TaskExecutor;
import app.family.ui.GraffitiChangeFragment;
import graffiti.GraffitiCompanion;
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
 * Runs one of several tasks, picked by the kind code, on the object given to the constructor. The
 * object is cast to the type that kind expects, so a mismatched pair throws ClassCastException
 * when run.
 */
public final class b_2 implements Runnable {

    /**
     * Kind code: 0 to 7 and 9 to 19 have their own branch, and 8 or any other value reaches the
     * default branch.
     */
    public final int a;

    public final Object b;

    public b_2(Object obj, int kind) {
        this.a = kind;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Checked exceptions, such as IOException from close() in kind 4, are rethrown unchanged
        // by the catch below.
        try {
            // the task to run is selected by the kind given to the constructor
            switch (this.a) {
                case 0:
                    ((j_2) this.b).invalidateMenu();
                    return;
                case 1:
                    l_2.a((l_2) this.b);
                    return;
                case 2:
                    ((q_2) this.b).b();
                    return;
                case 3:
                    Activity activity = (Activity) this.b;
                    Object resource = ResourceHolder.resource;
                    // A finishing activity is left alone.
                    if (!activity.isFinishing()) {
                        int sdkInt = Build.VERSION.SDK_INT;
                        boolean recreated = false;
                        // From API 28 the plain recreate is used directly.
                        if (sdkInt >= 28) {
                            Class<?> recreateClass = RecreateCache.targetClass;
                            activity.recreate();
                            recreated = true;
                        } else {
                            Class<?> recreateClass = RecreateCache.targetClass;
                            boolean isOreo = sdkInt == 26 || sdkInt == 27;
                            Method relaunchMethod = RecreateCache.relaunchMethod;
                            // The reflective route is tried only if, on API 26 and 27, the
                            // relaunch method was found, and at least one of the two stop methods
                            // was found.
                            if (!(isOreo && relaunchMethod == null || RecreateCache.stopMethod == null && RecreateCache.legacyStopMethod == null)) {
                                try {
                                    // A null token or thread skips the reflective route and falls
                                    // through to the plain recreate.
                                    Object token = RecreateCache.tokenField.get(activity);
                                    if (token != null) {
                                        Object thread = RecreateCache.threadField.get(activity);
                                        if (thread != null) {
                                            Application application = activity.getApplication();
                                            ActivityCallbacks activityCallbacks = new ActivityCallbacks(activity);
                                            application.registerActivityLifecycleCallbacks(activityCallbacks);
                                            Handler handler = RecreateCache.mainHandler;
                                            // The task posted before the relaunch gets the token,
                                            // and the one posted in finally gets the application,
                                            // so the second is posted even if the relaunch throws.
                                            handler.post(new androidx.appcompat.widget.j_2(activityCallbacks, token, 1));
                                            try {
                                                if (isOreo) {
                                                    relaunchMethod.invoke(thread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                                } else {
                                                    activity.recreate();
                                                }
                                            } finally {
                                                handler.post(new androidx.appcompat.widget.j_2(application, activityCallbacks, 2));
                                            }
                                            // This is reached only if the relaunch returned
                                            // normally, because a throw goes to the catch and
                                            // leaves recreated false.
                                            recreated = true;
                                        }
                                    }
                                } catch (Throwable e) {
                                    // reflective relaunch failed; a plain recreate follows
                                }
                            }
                        }
                        // This covers missing cached members, a null token or thread, and a failed
                        // reflective call.
                        if (!recreated) {
                            activity.recreate();
                        }
                    }
                    return;
                case 4:
                    StreamHolder streamHolder = (StreamHolder) this.b;
                    // Clearing active, resetting the flags and closing all happen under one lock.
                    // If close throws, active and the flags are already reset.
                    synchronized (streamHolder.lock) {
                        streamHolder.active = false;
                        FlagState flagState = streamHolder.flagState;
                        synchronized (flagState) {
                            // The flags are marked dirty under the flagState monitor after
                            // clearing.
                            Arrays.fill(flagState.flags, false);
                            flagState.dirty = true;
                            Unit unit = Unit.INSTANCE;
                        }
                        Closeable closeable = streamHolder.closeable;
                        if (closeable != null) {
                            closeable.close();
                        }
                    }
                    return;
                case 5:
                    TextRoundCornerProgressBar.f((TextRoundCornerProgressBar) this.b);
                    return;
                case 6:
                    BaseRoundCornerProgressBar.a((BaseRoundCornerProgressBar) this.b);
                    return;
                case 7:
                    Scheduler scheduler = (Scheduler) this.b;
                    // This throws NullPointerException if the scheduler is null.
                    scheduler.getClass();
                    ((TaskExecutor) scheduler.executor).execute(new ReferenceHolder(scheduler, 6));
                    return;
                // This also handles kind 8. Choreographer.getInstance() needs a thread with a
                // Looper, so this must run on such a thread.
                default:
                    io.sentry.android.core.internal.util.i_2 frameCollector = (io.sentry.android.core.internal.util.i_2) this.b;
                    frameCollector.getClass();
                    frameCollector.j = Choreographer.getInstance();
                    return;
                case 9:
                    SettleTracker settleTracker = (SettleTracker) this.b;
                    // The pending flag is cleared first so a later settle can schedule this again.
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
                    ((BooleanCompat) this.b).updatePopup(true);
                    return;
                case 11:
                    PopupState popupState = (PopupState) this.b;
                    // The popup state is read once and used both to update the popup and to record
                    // it.
                    boolean isPopupShowing = popupState.autoComplete.isPopupShowing();
                    popupState.updatePopup(isPopupShowing);
                    popupState.popupShowing = isPopupShowing;
                    return;
                case 12:
                    FirebaseInstallations.b((FirebaseInstallations) this.b);
                    return;
                case 13:
                    DialogManager dialogManager = (DialogManager) this.b;
                    if (dialogManager.isAttached()) {
                        if (dialogManager.dialogBody.getWidth() > dialogManager.listView.getWidth()) {
                            if (dialogManager.dialogBody.getWidth() > dialogManager.listLayout.getWidth()) {
                                ViewGroup.LayoutParams layoutParams = dialogManager.listLayout.getLayoutParams();
                                // -1 is MATCH_PARENT. listLayout is widened only when the body is
                                // wider than both listView and listLayout.
                                layoutParams.width = -1;
                                dialogManager.listLayout.setLayoutParams(layoutParams);
                            }
                            ViewGroup.LayoutParams layoutParams2 = dialogManager.listView.getLayoutParams();
                            layoutParams2.width = -1;
                            dialogManager.listView.setLayoutParams(layoutParams2);
                            ViewGroup.LayoutParams layoutParams3 = dialogManager.listRecycler.getLayoutParams();
                            layoutParams3.width = -1;
                            dialogManager.listRecycler.setLayoutParams(layoutParams3);
                            DialogAdapter filton_filter_adapter = dialogManager.listAdapter;
                            // The adapter is notified only when matchWidth actually changes.
                            if (!filton_filter_adapter.matchWidth) {
                                filton_filter_adapter.matchWidth = true;
                                filton_filter_adapter.notifyChanged();
                            }
                        } else {
                            DialogAdapter filton_filter_adapter2 = dialogManager.listAdapter;
                            if (filton_filter_adapter2.matchWidth) {
                                filton_filter_adapter2.matchWidth = false;
                                filton_filter_adapter2.notifyChanged();
                            }
                        }
                        if (DialogManager.inputType == 5) {
                            DialogAdapter filton_filter_adapter3 = dialogManager.listAdapter;
                            int[] iArr = dialogManager.fieldValues;
                            int[] iArr2 = filton_filter_adapter3.columnWidths;
                            // Each of the four columns keeps the larger of the field width and the
                            // adapter width. For example, fieldValues {120,80,60,40} and
                            // columnWidths {100,90,60,30} give {120,90,60,40}. Both arrays and
                            // fieldViews need at least four entries.
                            for (int i4 = 0; i4 < 4; i4++) {
                                int i5 = iArr[i4];
                                if (i5 > iArr2[i4]) {
                                    iArr2[i4] = i5;
                                }
                            }
                            filton_filter_adapter3.measured = true;
                            filton_filter_adapter3.notifyChanged();
                            // After this, fieldValues and the adapter's columnWidths are the same
                            // array, so a later write to either shows in both.
                            dialogManager.fieldValues = iArr2;
                            for (int i9 = 0; i9 < 4; i9++) {
                                TextView textView = dialogManager.fieldViews[i9];
                                ViewGroup.LayoutParams layoutParams4 = textView.getLayoutParams();
                                layoutParams4.width = dialogManager.fieldValues[i9];
                                textView.setLayoutParams(layoutParams4);
                            }
                            return;
                        }
                    }
                    return;
                case 14:
                    ((SchoolDiaryOverlay) this.b).fillDays();
                    return;
                case 15:
                    DiaryState diaryState = (DiaryState) this.b;
                    if (diaryState.isAvailable()) {
                        // 8 is View.GONE.
                        diaryState.container.setVisibility(8);
                        return;
                    }
                    return;
                case 16:
                    GraffitiChangeFragment graffitiChangeFragment = (GraffitiChangeFragment) this.b;
                    GraffitiCompanion companion = GraffitiChangeFragment.COMPANION;
                    ((NvEventQueueActivity) graffitiChangeFragment.getContext()).getSnapShotHelper().capture(0, graffitiChangeFragment.selectedIndex, 0, 0, 270.0f, 200.0f, 0.0f, 0.6f, graffitiChangeFragment.views.preview.getMeasuredWidth(), graffitiChangeFragment.views.preview.getMeasuredHeight(), new TaskDispatcher(graffitiChangeFragment, 20));
                    return;
                case 17:
                    NvEventQueueActivity.runDeferred((NvEventQueueActivity) this.b);
                    return;
                case 18:
                    File[] fileArr = (File[]) this.b;
                    ThreadLocal threadLocal = z1_2.a;
                    // A null array does nothing.
                    if (fileArr != null) {
                        for (File file : fileArr) {
                            io.sentry.util.a_2.H(file);
                        }
                        return;
                    }
                    return;
                case 19:
                    SentryOptions options = (SentryOptions) this.b;
                    ThreadLocal threadLocal2 = z1_2.a;
                    for (IOptionsObserver optionsObserver : options.getOptionsObservers()) {
                        String release = options.getRelease();
                        // Every options observer is cast to PersistingOptionsObserver, so any
                        // other observer type throws ClassCastException.
                        PersistingOptionsObserver persistingObserver = (PersistingOptionsObserver) optionsObserver;
                        // Release, ProGuard UUID, SDK version, dist, environment and tags are each
                        // handed to b in this order.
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
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions unchanged from run()
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
