/*
 * Shop panel inside the bully screen. createView inflates it into the parent's frameMain, so the
 * parent's createView must have run first. It then finds nine item buttons by resource name, gives
 * each a touch setup and a click listener carrying its index, sets the nine item images and
 * requests data with parent.sendBullyRequest.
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

public final class ShopPanel extends BaseInterface {

    public final BullyScreen parent;
    public FrameLayout[] itemButtons;
    public ShopPanel(NvEventQueueActivity activity, BullyScreen parent) {
        super(activity);
        this.parent = parent;
    }

    @Override
    public final void createView() {
        super.createView();
        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        this.view = (ViewGroup) inflater.inflate(R.layout.bully_shop, null);

        parent.frameMain.addView(this.view,-1,-1);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)this.view.getLayoutParams();
        params1.gravity = Gravity.CENTER;
        this.view.setLayoutParams(params1);

        // Buttons are looked up by name, bully_shop_btn_0 through bully_shop_btn_8, so the layout
        // must define all nine ids.
        itemButtons = new FrameLayout[9];
        for (int i=0;i<9;i++) {
            itemButtons[i] = (FrameLayout) ResourceUtils.findViewByResourceName(activity, activity.getResources(), EnumUtils.concatInt("bully_shop_btn_", i), "id", view);
            androidx.activity.d_2.x(activity, itemButtons[i]);
            // Each listener gets this panel, the button index i and the selector 10.
            itemButtons[i].setOnClickListener(new com.google.android.material.datepicker.z_2(this, i, 10));
        }

        // Item images are numbered from 1.
        for (int i=0;i<9;i++) {
            // For example, i = 0 looks up the view bully_shop_item_1 and loads the image of the
            // same name.
            ImageView iv = (ImageView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), "bully_shop_item_" + (i + 1), "id", view);
            io.sentry.util.a_2.c(iv, "bully_shop_item_" + (i + 1), activity);
        }

        // Sent after every button and image is set up.
        parent.sendBullyRequest();

    }
}
