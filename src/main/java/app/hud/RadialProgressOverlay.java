/*
 * Full-screen overlay holding a circular progress bar, plus the target position radialX/radialY
 * that RadialProgressController sends when the progress animation finishes. The view is built
 * once, with the bar hidden. hide cancels any tracked animation before the base class hides the
 * view.
 */
package app.hud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmemex.core.views.CircularProgressBar;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import anim.AnimationValue;
import app.views.BaseInterface;

public final class RadialProgressOverlay extends BaseInterface {

    public int radialX;
    public int radialY;

    public CircularProgressBar progressBar;
    public AnimationValue pendingUpdate;

    public RadialProgressOverlay(NvEventQueueActivity activity) {
        super(activity);
        radialX = 0;
        radialY = 0;
    }

    @Override
    public final void createView() {
        if (hasView()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then added to the back UI layout at full width and height (-1
        // is MATCH_PARENT).
        view = (ViewGroup) inflater.inflate(R.layout.interact, null);
        NvEventQueueActivity.getInstance().getBackUILayout().addView(view, -1, -1);
        progressBar = view.findViewById(R.id.progress);
        // Starting hidden lets the controller's first update fade the bar in.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void hide() {

        // Listeners are detached before cancel, and the reference is cleared so a later hide skips
        // this step.
        if (pendingUpdate != null) {
            pendingUpdate.updateListener = null;
            pendingUpdate.endListener = null;
            pendingUpdate.cancel();
            pendingUpdate = null;
        }

        super.hide();
    }
}
