package androidx.appcompat.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.d_2;

import com.nornerel.core.ui.hud.HudManager;

import app.dispatch.TaskDispatcher;
import app.donate.DonateSubscribeFragment;
import app.donate.DonateVehiclePreviewFragment;
import app.family.ui.GraffitiChangeFragment;
import app.hud.HudVarListener;
import market.BitmapCallback;

/**
 * One posted task for several screens (the project's own code in the library's package): the kind
 * says which screen posted it, target is its owner and value what the task carries. 21: the HUD's
 * event timer, which counts down to its deadline (value, epoch ms) once a second and hides at it.
 * 24: the market's price panel takes its item's rendered icon and fades it in.
 */
public final class j_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public j_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public j_2(Object target, Object value, int kind) {
        this(kind, target, value);
    }

    /** A rendered picture (value) goes into its view and fades in. */
    private void showRender(ImageView image) {
        image.setImageBitmap((Bitmap) value);
        image.clearAnimation();
        d_2.s(image, 1.0f, 300L);
    }

    @Override
    public void run() {
        switch (kind) {
            case 21: {
                HudManager hud = ((HudVarListener) target).hud;
                long left = (Long) value - System.currentTimeMillis();
                if (!hud.isInitialized())
                    return;
                if (left <= 0) {
                    hud.eventTimerLayout.setVisibility(View.GONE);
                    return;
                }
                hud.eventTimerText.setText(hud.formatTime((int) left));
                hud.eventTimerHandler.postDelayed(this, 1000L);
                return;
            }
            // The donate shop's subscription page's item rendered (TaskDispatcher mode 16, target
            // that dispatcher, whose target is the page's list dispatcher (mode 17), whose target is
            // the page): unless the page has closed since.
            case 15: {
                DonateSubscribeFragment fragment = (DonateSubscribeFragment) ((TaskDispatcher) ((TaskDispatcher) target).target).target;
                if (fragment.views != null) {
                    showRender(fragment.views.itemImage);
                }
                break;
            }
            // The donate shop's vehicle preview rendered (TaskDispatcher mode 18, target the
            // dispatcher, whose target is the page): unless the page has closed since.
            case 16: {
                DonateVehiclePreviewFragment fragment = (DonateVehiclePreviewFragment) ((TaskDispatcher) target).target;
                if (fragment.views != null) {
                    showRender(fragment.views.previewImage);
                }
                break;
            }
            // The family's graffiti colour page's preview rendered (TaskDispatcher mode 20, target
            // the dispatcher, whose target is the page): unless the page has closed since.
            case 18: {
                GraffitiChangeFragment fragment = (GraffitiChangeFragment) ((TaskDispatcher) target).target;
                if (fragment.views != null) {
                    showRender(fragment.views.image);
                }
                break;
            }
            case 24: {
                BitmapCallback callback = (BitmapCallback) target;
                // The panel may have closed while the engine rendered.
                if (callback.owner.hasView()) {
                    showRender(callback.owner.icon);
                }
                break;
            }
        }
    }
}
