/*
 * Builds the waiting page inside the parent screen's frameMain, centred and filling it, and only
 * once the page is attached asks the parent to send its bully request.
 */
package app.quiz;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.views.BaseInterface;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

/**
 * The bully event's waiting page (shown while the next round has not begun), placed inside the parent's frameMain.
 */
public final class BoatItem extends BaseInterface {

    public final BullyScreen parent;

    public BoatItem(NvEventQueueActivity activity, BullyScreen parent) {
        super(activity);
        this.parent = parent;
    }

    @Override
    public final void createView() {
        super.createView();
        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no root, so the view has no layout params until addView gives it
        // FrameLayout ones, which the cast below needs.
        this.view = (ViewGroup) inflater.inflate(R.layout.bully_timer, null);

        // -1, -1 is MATCH_PARENT for both sides.
        parent.frameMain.addView(this.view,-1,-1);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)this.view.getLayoutParams();
        params1.gravity = Gravity.CENTER;
        this.view.setLayoutParams(params1);

        parent.sendBullyRequest();
    }
}
