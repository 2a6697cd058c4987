/*
 * Relays Drawable.Callback requests coming from a drawable. In mode 1, the only mode the shown
 * constructor sets, invalidate, schedule and unschedule calls are reissued by the host through its
 * own invalidateSelf, scheduleSelf and unscheduleSelf. In mode 0 they go to target as a
 * Drawable.Callback.
 */
package app.font;

import android.graphics.drawable.Drawable;

import p1.d_2;

public final class CallbackDelegate implements Drawable.Callback {
    public final int mode;

    public Object target;

    public CallbackDelegate(d_2 host) {
        mode = 1;
        target = host;
    }

    @Override
    public final void invalidateDrawable(Drawable who) {
        switch (mode) {
            case 0:
                break;
            default:
                ((d_2)target).invalidateSelf();
        }
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        switch (mode) {
            case 0:
                Drawable.Callback callback = (Drawable.Callback)target;
                // In mode 0 a null target silently drops the schedule request, and
                // unscheduleDrawable below does the same.
                if (callback != null) {
                    callback.scheduleDrawable(who, what, when);
                }
                break;
            default:
                ((d_2)target).scheduleSelf(what, when);
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        switch (mode) {
            case 0:
                Drawable.Callback callback = (Drawable.Callback)target;
                if (callback != null) {
                    callback.unscheduleDrawable(who, what);
                }
                break;
            default:
                ((d_2)target).unscheduleSelf(what);
        }
    }
}
