/*
 * A Runnable that performs one of many UI, lifecycle, database or dialog tasks, chosen by caseId
 * and applied to target, which each branch casts to the type it needs. The constructor only stores
 * both values, and run is the entry point. The one exception is queryInvalidatedTables, which case
 * 9 calls inside the transaction it opens to collect the invalidated table ids before notifying
 * observers. Case 5 hands this same runnable on so that the scroll step can repeat. Case 11 takes
 * items off a queue in an endless loop, so it needs a thread of its own. The last two branches
 * animate list children with staggered durations.
 */
package androidx.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.y1_2;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.y_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.melmemex.core.ui.donate.DonateManager;
import com.nornerel.core.ui.hud.HudManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.util.a1_2;
import app.util.t_2;

import dialog.LorviDorDialog;
import app.dispatch.TaskDispatcher;

import app.donate.DonateDialog;
import app.donate.DonateGoodsFragment;
import donate.DonateListFragment;
import donate.DonateListViews;
import app.donate.GoodsViews;

import h0.g0_2;
import h0.x0_2;

import h8.z_2;

import app.hud.HudButtonClickListener;

import java.io.Closeable;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

import kotlin.Unit;

import o7.c0_2;
import o7.h0_2;

import shop.BuyLogClickListener;

import app.views.BaseInterface;

/**
 * The kinds of e_2 that are not built (README, "Out of the build"): 0 to 11, 13 to 15 and
 * queryInvalidatedTables are library internals (ComponentActivity, AppCompat, Room, Glide, the
 * bottom sheet, ...) that exist nowhere in this tree and that nothing built constructs; 18 the
 * donate shop's error dialog (DonateManager, v4.TaskHost, which exist nowhere); 25 and the default
 * branch the lists of donate pages that exist nowhere (donate.DonateListFragment,
 * app.donate.DonateGoodsFragment). Each goes back into e_2 when its area is joined.
 */
final class e_2Unbuilt implements Runnable {
    /**
     * Picks the branch in run. Values with no case of their own, such as 12, 16, 17, 19 to 24 or
     * above 25, take the default branch.
     */
    public final int caseId;

    /**
     * Each branch casts this to the type it needs, so a mismatched target shows up as
     * ClassCastException only when run executes.
     */
    public final Object target;

    /**
     * The parameters come in the order target, caseId, the reverse of the field declarations.
     */
    public e_2Unbuilt(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    /**
     * Runs the query on tracker.a and adds column 0 of every row to ids. The cursor is closed
     * through a_2.z on both paths, with the thrown error passed along on the failure path.
     */
    public final p7.k_2 queryInvalidatedTables() {
        f1.m_2 tracker = (f1.m_2) this.target;
        p7.k_2 ids = new p7.k_2();
        Closeable closeable = (Closeable) tracker.a.k(new j1.a_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null);
        try {
            Cursor cursor = (Cursor) closeable;
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
            Unit unit = Unit.a;
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                io.sentry.util.a_2.z(closeable, error);
            }
        }
        // On the normal path the cursor is closed with a null error.
        io.sentry.util.a_2.z(closeable, null);
        h0_2.a(ids);
        // An empty result skips the helper entirely, so h may be null when nothing was
        // invalidated. Otherwise a null h throws IllegalStateException and a present h gets o().
        if (!ids.isEmpty()) {
            if (((f1.m_2) this.target).h != null) {
                j1.g_2 helper = ((f1.m_2) this.target).h;
                if (helper == null) {
                    throw new IllegalArgumentException("Required value was null.".toString());
                }
                helper.o();
            } else {
                throw new IllegalStateException("Required value was null.".toString());
            }
        }
        return ids;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        // index counts children in the animation branches. one is the int used as the truth value
        // in case 5's expiry test.
        int index = 0;
        int one = 1;
        switch (caseId) {
            case 0:
                try {
                    ComponentActivity.access$001((ComponentActivity) this.target);
                } catch (IllegalStateException e) {
                    // The state-loss exception after onSaveInstanceState is ignored
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                }
                return;
            case 1: {
                a1_2 delegate = (a1_2) this.target;
                Window.Callback callback = delegate.b;
                Menu menu = delegate.p();
                h.o_2 menuBuilder;
                if (menu instanceof h.o_2) {
                    menuBuilder = (h.o_2) menu;
                } else {
                    menuBuilder = null;
                }
                // w() is called before the rebuild and v() in the finally, so v() runs even if a
                // callback throws.
                if (menuBuilder != null) {
                    menuBuilder.w();
                }
                try {
                    menu.clear();
                    // If the panel menu is not created, or not prepared, the menu is cleared again
                    // so that no partly built items remain.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.v();
                    }
                }
            }
            case 2: {
                e.c_2 drawable = (e.c_2) this.target;
                drawable.a(true);
                drawable.invalidateSelf();
                return;
            }
            case 3: {
                y1_2 dropDown = (y1_2) this.target;
                // l is set to null before drawableStateChanged, so the refresh runs with l already
                // cleared.
                dropDown.l = null;
                dropDown.drawableStateChanged();
                return;
            }
            case 4: {
                ActionMenuView menuView = ((Toolbar) this.target).a;
                // A toolbar without a menu view, or a menu view without a presenter, is a no-op.
                if (menuView != null) {
                    androidx.appcompat.widget.m_2 menuPresenter = menuView.t;
                    if (menuPresenter != null) {
                        menuPresenter.l();
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            case 5: {
                l0.g_2 effect = (l0.g_2) this.target;
                // Nothing happens unless o is set. When m is also set, the scroller is restarted:
                // e and f take the current time, g becomes -1 and h becomes 0.5.
                if (effect.o) {
                    if (effect.m) {
                        effect.m = false;
                        l0.a_2 scroller = effect.a;
                        scroller.getClass();
                        long now = scroller.e = AnimationUtils.currentAnimationTimeMillis();
                        scroller.g = -1L;
                        scroller.f = now;
                        scroller.h = 0.5F;
                    }
                    l0.a_2 scroller = effect.a;
                    // The scroll stops by clearing o when g is positive and the current time is
                    // past g + i, or when f() is false. Otherwise one scroll step runs.
                    if ((scroller.g <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller.g + scroller.i ? 0 : one) != 0 || !effect.f()) {
                        effect.o = false;
                    } else {
                        // When n is set, one ACTION_CANCEL event (action 3) is sent to the view
                        // before scrolling, and n is cleared so this happens only once per start.
                        if (effect.n) {
                            effect.n = false;
                            long uptimeMillis;
                            long time = uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent event = MotionEvent.obtain(uptimeMillis, time, 3, 0.0F, 0.0F, 0);
                            effect.c.onTouchEvent(event);
                            event.recycle();
                        }
                        // f of 0 means the scroller was never started. The restart above sets f
                        // whenever m was true.
                        if (scroller.f == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        float progress = scroller.a(currentTime);
                        long elapsed = currentTime - scroller.f;
                        scroller.f = currentTime;
                        // The delta is elapsed * (4p - 4p²) * d, which is 0 at p = 0 and p = 1 and
                        // peaks at 1 when p is 0.5. For example, 16 ms elapsed with p = 0.5 and d
                        // = 2 gives 16 * 1 * 2 = 32. The int cast truncates toward zero.
                        int scrollDelta = (int) (elapsed * (progress * 4.0F + -4.0F * progress * progress) * scroller.d);
                        l0.h_2.b(effect.q, scrollDelta);
                        View view = effect.c;
                        WeakHashMap tags = x0_2.a;
                        // This same runnable is passed to g0_2.m with the view, so the step can
                        // run again. The cycle ends only once the test above clears o.
                        g0_2.m(view, this);
                    }
                }
                return;
            }
            case 6:
                ((p0.d_2) this.target).p(0);
                return;
            case 7: {
                Object data;
                // The pending value f is taken and reset to y_2.k while lock a is held. i(data) is
                // then called after the lock is released.
                synchronized (((y_2) this.target).a) {
                    data = ((y_2) this.target).f;
                    ((y_2) this.target).f = y_2.k;
                }
                ((y_2) this.target).i(data);
                return;
            }
            case 8: {
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) this.target;
                // When b is 0, ON_PAUSE is dispatched and c is set. When a is 0 and c is set, by
                // this run or an earlier one, ON_STOP is dispatched and d is set.
                if (owner.b == 0) {
                    owner.c = true;
                    owner.f.e(androidx.lifecycle.l_2.ON_PAUSE);
                }
                if (owner.a == 0 && owner.c) {
                    owner.f.e(androidx.lifecycle.l_2.ON_STOP);
                    owner.d = true;
                }
                return;
            }
            case 9: {
                Set set;
                // The read lock of a.h is held for the whole check and query, and the finally
                // releases it on every path.
                Lock lock = ((f1.m_2) this.target).a.h.readLock();
                io.sentry.util.a_2.r(lock, "readWriteLock.readLock()");
                lock.lock();
                try {
                    // The query runs only if b() holds and f flips from true to false, so a single
                    // set f leads to one query even across concurrent runs.
                    if (((f1.m_2) this.target).b() && ((f1.m_2) this.target).f.compareAndSet(true, false)) {
                        if (((f1.m_2) this.target).a.g().V().D()) {
                            // This early return, taken when D() is true, still passes through the
                            // finally, so the lock is released.
                            return;
                        }
                        j1.b_2 db = ((f1.m_2) this.target).a.g().V();
                        // P opens and f always closes the transaction around the query. O runs
                        // only after queryInvalidatedTables returns normally.
                        db.P();
                        try {
                            set = queryInvalidatedTables();
                            db.O();
                        } finally {
                            db.f();
                        }
                    } else {
                        return;
                    }
                } catch (IllegalStateException ex) {
                    // A closed database surfaces as IllegalStateException or SQLiteException. Both
                    // are logged the same way and set becomes c0_2.a.
                    io.sentry.android.core.d_2.d("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex);
                    set = c0_2.a;
                } catch (SQLiteException ex) {
                    io.sentry.android.core.d_2.d("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex);
                    set = c0_2.a;
                } finally {
                    lock.unlock();
                    ((f1.m_2) this.target).getClass();
                }
                // Notify every registered observer about the invalidated tables
                if (!set.isEmpty()) {
                    // Observers in j are walked while j's monitor is held, and each entry's value
                    // receives the whole set through a(set).
                    f1.m_2 tracker = (f1.m_2) this.target;
                    synchronized (tracker.j) {
                        Iterator iterator = tracker.j.iterator();
                        while (true) {
                            j.e_2 wrapper = (j.e_2) iterator;
                            if (!wrapper.hasNext()) {
                                break;
                            }
                            ((f1.l_2) ((Map.Entry) wrapper.next()).getValue()).a(set);
                        }
                        Unit unit = Unit.a;
                        return;
                    }
                }
                return;
            }
            case 10: {
                com.bumptech.glide.l_2 request = (com.bumptech.glide.l_2) this.target;
                request.c.j(request);
                return;
            }
            case 11: {
                y1.c_2 queue = (y1.c_2) this.target;
                queue.getClass();
                // Each item removed from d is passed to b. An interrupt only restores the thread's
                // interrupt flag and the loop continues, so this case never returns.
                while (true) {
                    try {
                        queue.b((y1.b_2) queue.d.remove());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            case 13: {
                k3.d_2 settler = (k3.d_2) this.target;
                // c is cleared first. If drag helper M reports g(), a(b) continues the settle.
                // Otherwise, when L equals 2, the sheet goes to state b through A. Any other state
                // ends here.
                settler.c = false;
                p0.d_2 dragHelper = ((BottomSheetBehavior) settler.e).M;
                if (dragHelper != null && dragHelper.g()) {
                    settler.a(settler.b);
                    return;
                }
                BottomSheetBehavior sheet = (BottomSheetBehavior) settler.e;
                if (sheet.L == 2) {
                    sheet.A(settler.b);
                    return;
                }
                return;
            }
            case 14: {
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
                return;
            }
            case 15: {
                l4.g_2 holder = (l4.g_2) this.target;
                // Under the holder's monitor j is released if it is set, and j is always nulled,
                // so a second run does nothing.
                synchronized (holder) {
                    if (holder.j != null) {
                        holder.j.release();
                        Objects.toString(holder.j);
                        int id = holder.b.b;
                    }
                    holder.j = null;
                    return;
                }
            }
            case 18: {
                v4.TaskHost host = (v4.TaskHost) this.target;
                v4.Task task = host.task;
                // A host with no task only completes. Otherwise the task's mode picks which dialog
                // to show, and complete() follows the dialog call in both cases.
                if (task != null) {
                    TaskDispatcher dispatcher = (TaskDispatcher) task;
                    int mode = dispatcher.mode;
                    Object payload = dispatcher.target;
                    switch (mode) {
                        // Mode 8 shows the error dialog through the donate manager's own dialog,
                        // using its activity's strings. Any other mode uses the activity's shared
                        // dialog manager with the HUD activity's strings.
                        case 8: {
                            DonateManager manager = (DonateManager) payload;
                            DonateDialog dialog = manager.dialog;
                            t_2 context = manager.activity;
                            dialog.showDialog(context.getResources().getString(R.string.error), context.getResources().getString(R.string.fragment_dialog_error_text), context.getResources().getString(R.string.fragment_dialog_positive), "", new d.d_2(dispatcher, 20), null);
                            break;
                        }
                        default: {
                            LorviDorDialog uiDialogManager = NvEventQueueActivity.getInstance().getUiDialogManager();
                            HudButtonClickListener listener = (HudButtonClickListener) payload;
                            BaseInterface hud = listener.hud;
                            int hudValue = HudManager.currentState;
                            String string = hud.activity.getResources().getString(R.string.error);
                            BaseInterface hud2 = listener.hud;
                            uiDialogManager.showDialog(string, hud2.activity.getResources().getString(R.string.fragment_dialog_error_text), hud2.activity.getResources().getString(R.string.fragment_dialog_positive), "", new BuyLogClickListener(dispatcher, 15), null);
                            break;
                        }
                    }
                }
                host.complete();
                return;
            }
            case 25: {
                DonateListFragment fragment15 = (DonateListFragment) this.target;
                DonateListViews views2 = fragment15.views;
                // views, its adapter and its recycler must all be set, otherwise nothing animates.
                if (views2 != null && views2.adapter != null && views2.recycler != null) {
                    // Each child starts at alpha 0 and scale 0 and animates to 1 over 150 * (index
                    // + 1) ms. With three children the durations are 150, 300 and 450 ms, so later
                    // children finish later.
                    while (index < fragment15.views.recycler.getChildCount()) {
                        View childAt2 = fragment15.views.recycler.getChildAt(index);
                        childAt2.clearAnimation();
                        childAt2.setAlpha(0.0F);
                        childAt2.setScaleX(0.0F);
                        childAt2.setScaleY(0.0F);
                        childAt2.animate().setDuration((index * 150) + 150).alpha(1.0F).scaleX(1.0F).scaleY(1.0F).start();
                        index++;
                    }
                    return;
                }
                return;
            }
            default: {
                DonateGoodsFragment fragment19 = (DonateGoodsFragment) this.target;
                GoodsViews views6 = fragment19.views;
                // Only views and its adapter are checked here. A null recycler is checked
                // separately below and also ends the branch.
                if (views6 != null && views6.adapter != null) {
                    View recycler = views6.recycler;
                    if (recycler != null) {
                        // Unlike cases 24 to 28 (24 and 26 to 28 in e_2), the recycler itself is made fully opaque before
                        // its children animate.
                        recycler.setAlpha(1.0F);
                        // The durations are staggered the same way: the fourth child, at index 3,
                        // gets 3 * 150 + 150 = 600 ms.
                        while (index < fragment19.views.recycler.getChildCount()) {
                            View childAt6 = fragment19.views.recycler.getChildAt(index);
                            childAt6.clearAnimation();
                            childAt6.setAlpha(0.0F);
                            childAt6.setScaleX(0.0F);
                            childAt6.setScaleY(0.0F);
                            childAt6.animate().setDuration((index * 150) + 150).alpha(1.0F).scaleX(1.0F).scaleY(1.0F).start();
                            index++;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
