/*
 * Stars panel inside the bully screen, built like ShopPanel but on the bully_stars layout and
 * resources. createView adds the panel to the parent's frameMain, which must already exist. It
 * then finds nine buttons bully_stars_btn_0 to 8, each with a click listener carrying its index,
 * loads the nine item images numbered from 1 and finishes with parent.sendBullyRequest.
 */
package app.quiz;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.EnumUtils;
import app.views.BaseInterface;
import audio.ResourceUtils;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import java.util.ArrayList;

public final class StarsPanel extends BaseInterface {


    public final BullyScreen parent;
    public FrameLayout[] itemButtons;
    public StarsPanel(NvEventQueueActivity activity, BullyScreen parent) {
        super(activity);
        ArrayList<TaskItem> items = new ArrayList<>();
        this.parent = parent;
        new TaskAdapter(items, NvEventQueueActivity.getInstance());

    }

    @Override
    public final void createView() {
        super.createView();

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        this.view = (ViewGroup) inflater.inflate(R.layout.bully_stars, null);

        // Added full size to frameMain and centred, the same way as the other bully panels.
        parent.frameMain.addView(this.view,-1,-1);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)this.view.getLayoutParams();
        params1.gravity = Gravity.CENTER;
        this.view.setLayoutParams(params1);

        itemButtons = new FrameLayout[9];
        for (int i=0;i<9;i++) {
            // For example, i = 4 looks up bully_stars_btn_4, so the layout must define ids 0
            // through 8.
            itemButtons[i] = (FrameLayout) ResourceUtils.findViewByResourceName(activity, activity.getResources(), EnumUtils.concatInt("bully_stars_btn_", i), "id", view);
            androidx.activity.d_2.x(activity, itemButtons[i]);
            // Each listener gets this panel, index i and the selector 11, where ShopPanel passes
            // 10.
            itemButtons[i].setOnClickListener(new com.google.android.material.datepicker.z_2(this, i, 11));
        }

        // Item images are numbered from 1.
        for (int i=0;i<9;i++) {
            // For example, i = 8 looks up and loads bully_stars_item_9.
            ImageView iv = (ImageView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), "bully_stars_item_" + (i + 1), "id", view);
            io.sentry.util.a_2.c(iv, "bully_stars_item_" + (i + 1), activity);
        }
        // Sent last, once all nine buttons and images are in place.
        parent.sendBullyRequest();

    }
}
