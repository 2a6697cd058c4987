package dialog;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import app.views.BaseInterface;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

/**
 * Full-screen connection error overlay. It is created hidden.
 */
public final class ConnectionErrorDialog extends BaseInterface {
    public ConnectionErrorDialog(NvEventQueueActivity nvEventQueueActivity) {
        super(nvEventQueueActivity);
    }

    @Override // app.views.BaseInterface
    public final void createView() {
        // This guard stops repeated calls from inflating and adding a second copy of the overlay.
        if (hasView()) {
            return;
        }
        view = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService("layout_inflater")).inflate(R.layout.dialog_connectionerror, (ViewGroup) null);
        // The overlay is added to the front UI layer filling it. Its params are then set to
        // MATCH_PARENT in both directions.
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, -1, -1);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        view.setLayoutParams(layoutParams);
        view.setVisibility(View.GONE);
    }

    @Override // app.views.BaseInterface
    public final void hide() {
        super.hide();
    }

    @Override // app.views.BaseInterface
    public final ViewPropertyAnimator fadeOutAnimator() {
        activity.getWindowManager().getDefaultDisplay().getSize(new Point());
        // The rest of this body was lost (it threw, so the overlay could not close): it fades out
        // as every screen does.
        return super.fadeOutAnimator();
    }

    @Override // app.views.BaseInterface
    public final ViewPropertyAnimator fadeInAnimator() {
        activity.getWindowManager().getDefaultDisplay().getSize(new Point());
        // The rest of this body was lost (it threw, so the overlay could not open): it fades in as
        // every screen does.
        return super.fadeInAnimator();
    }
}
