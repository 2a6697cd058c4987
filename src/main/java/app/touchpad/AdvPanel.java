package app.touchpad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.views.BaseInterface;
import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.SpeedyLinearLayoutManager;

import java.util.ArrayList;

/**
 * The adverts page of the phone (panel state 7), filled by the server: page 0 the adverts
 * (sub-code 19, the count above them), page 1 a new advert's form (sub-code 20: its text, its price
 * and the premium icon), page 2 the rules (sub-code 21). A tap on an advert (AdvClickListener) opens
 * its details over the list (panel 3). enabled is the new advert's premium switch
 * (CheckedChangeListener).
 */
public final class AdvPanel extends BaseInterface {
    public final TouchpadScreen host;
    public final ArrayList<AdvItem> items = new ArrayList<>();
    public AdvItemAdapter adapter;
    public MemSafeRecyclerView recycler;
    public LinearLayout[] pages;
    public TextView countText;
    public ImageView premIcon;
    public ImageView advView;
    public TextView titleText;
    public TextView descText;
    public ImageView iconImage;
    public FrameLayout background;
    public FrameLayout actionFrame;
    public AdvItem selectedItem;
    public int enabled = 0;

    public AdvPanel(NvEventQueueActivity activity, TouchpadScreen host) {
        super(activity);
        this.host = host;
    }

    @Override
    public final void onShown() {
        // Closes the page, as the other pages of the phone do.
        show();
    }

    @Override
    public final void createView() {
        if (hasView()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = (ViewGroup) inflater.inflate(R.layout.touchpad_adv, null);
        host.contentFrame.addView(view);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = -1;
        params.height = -1;
        view.setLayoutParams(params);
        adapter = new AdvItemAdapter(items, activity, host);
        recycler = (MemSafeRecyclerView) view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new SpeedyLinearLayoutManager(activity, 1, false));
        recycler.setAdapter(adapter);
        pages = new LinearLayout[] {view.findViewById(R.id.frame_adv_list), view.findViewById(R.id.frame_new), view.findViewById(R.id.frame_rules)};
        countText = (TextView) view.findViewById(R.id.count);
        premIcon = (ImageView) view.findViewById(R.id.frame_new_prem);
        advView = (ImageView) view.findViewById(R.id.frame_adv_shadow);
        titleText = (TextView) view.findViewById(R.id.frame_adv_title);
        descText = (TextView) view.findViewById(R.id.frame_adv_text);
        iconImage = (ImageView) view.findViewById(R.id.frame_adv_image);
        background = (FrameLayout) view.findViewById(R.id.frame_adv_btn);
        actionFrame = (FrameLayout) view.findViewById(R.id.frame_adv_action);
        // The details start closed; a tap on the shade closes them again.
        showPanel(0);
        advView.setOnClickListener(v -> showPanel(0));
        view.setVisibility(View.GONE);
    }

    /**
     * Opens the page (the phone's panel state 7) unless it is open.
     */
    public final void prepare() {
        if (!isActive()) {
            host.setPanelState(7);
            toggle();
        }
    }

    /**
     * Shows page 0 to 2 and closes the details.
     */
    public final void showPage(int page) {
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == page ? View.VISIBLE : View.GONE);
        }
        showPanel(0);
    }

    /**
     * 3 shows an advert's details (its background and the shade around it) over the page, any other
     * value hides them.
     */
    public final void showPanel(int panel) {
        int visibility = panel == 3 ? 0 : 8;
        view.findViewById(R.id.frame_adv_bg).setVisibility(visibility);
        advView.setVisibility(visibility);
    }

    /**
     * Closes the page (another page of the phone opens).
     */
    public final void reset() {
        show();
    }
}
