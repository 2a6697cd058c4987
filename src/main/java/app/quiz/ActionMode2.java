/*
 * Builds the bully event's start page inside the parent screen's main frame. Once the page is
 * built, it asks the server for the event's data through the parent.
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
 * The bully event's start page (its picture and the way to the tasks, shop and stars pages), placed inside the parent's frameMain.
 */
public final class ActionMode2 extends BaseInterface {

    public final BullyScreen parent;

    public ActionMode2(NvEventQueueActivity activity, BullyScreen parent) {
        super(activity);
        this.parent = parent;
    }

    @Override
    public final void createView() {
        super.createView();
        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        this.view = (ViewGroup) inflater.inflate(R.layout.bully_action, null);

        // Both -1 sizes are MATCH_PARENT, so the page fills frameMain before it is centred.
        parent.frameMain.addView(this.view,-1,-1);
        // The cast holds only while frameMain is a FrameLayout, whose addView gave the view these
        // params.
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)this.view.getLayoutParams();
        params1.gravity = Gravity.CENTER;
        this.view.setLayoutParams(params1);

        parent.sendBullyRequest();
    }
}
