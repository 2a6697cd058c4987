/*
 * A two-page basement dialog. createView inflates the layout once and leaves it hidden. It wires
 * the main button and three choice buttons to GardenPlotClickListener with indexes 0 to 3. setPage
 * fills the title, description, image and an "n/2" counter for page 0 or 1, and it shows the row
 * of choice buttons only on page 1. Stepping past page 1 sends event 3 with value 0 through the
 * shared GardenManagerScreen and then calls closeIfShown; the choice buttons send event 3 with
 * values 1 to 3. The page field is the only state, and the listener reads it to step forward.
 */
package app.garden;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmemex.core.managers.ButtonAnimator;
import app.views.BaseInterface;
import audio.ResourceUtils;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public final class BasementScreen extends BaseInterface {
    public final GardenManagerScreen manager;
    /**
     * Current page, 0 or 1. setPage(2) leaves it at 1 because that branch does not assign it.
     */
    public int page;

    public ImageView imageView;
    public TextView titleView;
    public TextView descView;
    public TextView countView;
    public TextView actionTextView;
    public LinearLayout mainButton;
    public TextView[] choiceButtons;
    public LinearLayout btnsFrame;

    public BasementScreen(NvEventQueueActivity activity, GardenManagerScreen manager) {
        super(activity);
        this.manager = manager;
    }

    @Override
    public final boolean isReady() {
        return hasView();
    }

    @Override
    public final void onShown() {
        show();
    }

    @Override
    public final void createView() {
        // Without this guard, a second call would inflate another layout and add a duplicate to
        // the front UI layer.
        if (hasView()) {
            return;
        }

        LayoutInflater layoutInflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
        view = (ViewGroup) layoutInflater.inflate(R.layout.garden_basement, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(
                view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        );
        // The cast only works if the front layout created FrameLayout.LayoutParams in addView; any
        // other params type would throw ClassCastException here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);

        titleView = view.findViewById(R.id.garden_title);
        descView = view.findViewById(R.id.garden_desc);
        countView = view.findViewById(R.id.garden_count);
        actionTextView = view.findViewById(R.id.garden_text_btn);
        mainButton = view.findViewById(R.id.garden_button);
        imageView = view.findViewById(R.id.garden_image);
        mainButton.setOnTouchListener(new ButtonAnimator(activity, mainButton));
        // Index 0 makes the listener step to page + 1 instead of sending an action.
        mainButton.setOnClickListener(new GardenPlotClickListener(this, 0));

        // The choice buttons map to listener indexes 1 to 3, which become action values 1 to 3 for
        // event 3.
        choiceButtons = new TextView[3];
        choiceButtons[0] = view.findViewById(R.id.btn_0);
        choiceButtons[0].setOnTouchListener(new ButtonAnimator(activity, choiceButtons[0]));
        choiceButtons[0].setOnClickListener(new GardenPlotClickListener(this, 1));
        choiceButtons[1] = view.findViewById(R.id.btn_1);
        choiceButtons[1].setOnTouchListener(new ButtonAnimator(activity, choiceButtons[1]));
        choiceButtons[1].setOnClickListener(new GardenPlotClickListener(this, 2));
        choiceButtons[2] = view.findViewById(R.id.btn_2);
        choiceButtons[2].setOnTouchListener(new ButtonAnimator(activity, choiceButtons[2]));
        choiceButtons[2].setOnClickListener(new GardenPlotClickListener(this, 3));
        btnsFrame = view.findViewById(R.id.garden_btns_frame);

        // Created hidden, like the other garden screens.
        view.setVisibility(View.GONE);
    }

    /**
     * Does nothing if the view was never created; otherwise it calls the base class's show().
     */
    public final void closeIfShown() {
        if (!hasView()) {
            return;
        }
        show();
    }

    public final void setPage(int page) {
        NvEventQueueActivity activity = this.activity;
        // Only 0, 1 and 2 are handled, and any other value leaves every view unchanged. Example:
        // page 0 shows "1/2", the next press calls setPage(1) to show "2/2", and the press after
        // that calls setPage(2).
        switch (page) {
            case 0:
                ResourceUtils.setTextFromResource(activity, R.string.fragment_garden_basement_process, titleView);
                ResourceUtils.setTextFromResource(activity, R.string.fragment_garden_basement_desc, descView);
                io.sentry.util.a_2.c(imageView, "garden_basement_image_1", activity);
                this.page = 0;
                // The int is concatenated into the text, so page 0 + 1 gives "1/2".
                countView.setText(this.page + 1 + "/2");
                ResourceUtils.setTextFromResource(activity, R.string.fragment_garden_basement_next, actionTextView);
                // The choice buttons stay hidden on the first page, so only the main button can be
                // pressed there.
                btnsFrame.setVisibility(View.GONE);
                break;
            case 1:
                ResourceUtils.setTextFromResource(activity, R.string.fragment_garden_basement_sell, titleView);
                ResourceUtils.setTextFromResource(activity, R.string.fragment_garden_basement_sell_desc, descView);
                io.sentry.util.a_2.c(imageView, "garden_basement_image_2", activity);
                this.page = 1;
                countView.setText(this.page + 1 + "/2");
                ResourceUtils.setTextFromResource(activity, R.string.fragment_garden_basement_sell_close, actionTextView);
                btnsFrame.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Past the last page: report to the server and close.
                manager.sendAction(3, 0);
                closeIfShown();
                break;
        }
    }
}
