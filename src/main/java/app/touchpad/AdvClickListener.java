/*
 * Handles a tap on an advertisement row: it marks the row selected, moves the shared detail panel
 * next to the tapped row, fills it from the tapped AdvItem and shows it. One listener is built for
 * each bound row and holds that row's adapter, position, item and holder. Its results go into the
 * AdvPanel reached through the adapter's owner, including that panel's selectedItem.
 */
package app.touchpad;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;

import com.calledor.game.R;

public final class AdvClickListener implements View.OnClickListener {
    public final int position;
    public final QuestContactHolder holder;
    public final AdvItem item;
    public final AdvItemAdapter adapter;

    public AdvClickListener(AdvItemAdapter adapter, int position, AdvItem item, QuestContactHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        AdvItemAdapter adapter = this.adapter;
        adapter.owner.phoneController.adapter.selectItem(position);
        AdvPanel boat = adapter.owner.phoneController;
        View view_ = holder.background;
        TouchpadScreen host = boat.host;
        if (host.menuState == 1) {
            io.sentry.util.a_2.c(boat.advView, "touchpad_adv_shadow_night", boat.activity);
        } else {
            io.sentry.util.a_2.c(boat.advView, "touchpad_adv_shadow_night", boat.activity);
        }
        int[] location = new int[2];
        // The frame is placed from the window coordinates of the row's background. Its width is
        // that view's measured width, while its height is the fixed _114sdp dimension.
        view_.getLocationInWindow(location);
        int threeIntWidth = view_.getMeasuredWidth();
        int threeIntHeight = (int) boat.activity.getResources().getDimension(R.dimen._114sdp);
        Point size = androidx.activity.d_2.g(boat.activity.getWindowManager().getDefaultDisplay());
        // If the space from the row's top down to size.y is no more than _134sdp, the top is
        // pulled up so the frame fits. With size.y 1080, a row at y 1000 and _134sdp at 200 px, 80
        // <= 200, so the top becomes 880.
        if ((size.y - location[1]) <= boat.activity.getResources().getDimension(R.dimen._134sdp)) {
            location[1] = size.y - boat.activity.getResources().getDimensionPixelSize(R.dimen._134sdp);
        }
        FrameLayout.LayoutParams bgLayoutParams = new FrameLayout.LayoutParams(view_.getLayoutParams());
        bgLayoutParams.width = threeIntWidth;
        bgLayoutParams.height = threeIntHeight;
        bgLayoutParams.leftMargin = location[0] - boat.activity.getResources().getDimensionPixelSize(R.dimen._10sdp);
        bgLayoutParams.topMargin = location[1] - boat.activity.getResources().getDimensionPixelSize(R.dimen._32sdp);
        boat.view.findViewById(R.id.frame_adv_bg).setLayoutParams(bgLayoutParams);

        FrameLayout.LayoutParams advLayoutParams = (FrameLayout.LayoutParams) boat.advView.getLayoutParams();
        // advView is _40sdp wider and taller than the frame and is shifted a further _20sdp left
        // and up. With the _31sdp top offset, it wraps the frame with a border of about _20sdp on
        // each side.
        advLayoutParams.width = boat.activity.getResources().getDimensionPixelSize(R.dimen._40sdp) + threeIntWidth;
        advLayoutParams.height = boat.activity.getResources().getDimensionPixelSize(R.dimen._40sdp) + threeIntHeight;
        advLayoutParams.leftMargin = (location[0] - boat.activity.getResources().getDimensionPixelSize(R.dimen._10sdp)) - boat.activity.getResources().getDimensionPixelSize(R.dimen._20sdp);
        advLayoutParams.topMargin = (location[1] - boat.activity.getResources().getDimensionPixelSize(R.dimen._31sdp)) - boat.activity.getResources().getDimensionPixelSize(R.dimen._20sdp);
        boat.advView.setLayoutParams(advLayoutParams);

        // The panel keeps the item so later actions know which entry is shown. The icon name is
        // built from imageIndex, so index 3 gives touchpad_cont_bg_3.
        AdvItem selected = this.item;
        boat.selectedItem = selected;
        boat.titleText.setText(selected.title);
        boat.descText.setText(selected.description);
        io.sentry.util.a_2.c(boat.iconImage, "touchpad_cont_bg_" + selected.imageIndex, boat.activity);
        if (host.menuState == 1) {
            boat.view.findViewById(R.id.frame_adv_bg).setBackgroundTintList(ColorStateList.valueOf(-13882322));
            io.sentry.util.a_2.c(boat.advView, "touchpad_adv_shadow_night", boat.activity);
            boat.titleText.setTextColor(Color.WHITE);
            boat.descText.setTextColor(Color.WHITE);
            boat.background.setBackground(boat.activity.getDrawable(R.drawable.touchpad_quest_reward_btn_bg_selected_night));
        } else {
            boat.view.findViewById(R.id.frame_adv_bg).setBackgroundTintList(ColorStateList.valueOf(-1));
            io.sentry.util.a_2.c(boat.advView, "touchpad_adv_shadow", boat.activity);
            boat.titleText.setTextColor(-14737633);
            boat.descText.setTextColor(-14737633);
            boat.background.setBackground(boat.activity.getDrawable(R.drawable.touchpad_quest_reward_btn_bg_selected));
        }
        // Both parts are made visible first because the panel is reused across taps. Order 1 then
        // hides the background button, order 2 hides the action frame, and any other order keeps
        // both.
        boat.background.setVisibility(View.VISIBLE);
        boat.actionFrame.setVisibility(View.VISIBLE);
        if (selected.order == 1) {
            boat.background.setVisibility(View.GONE);
        }
        if (selected.order == 2) {
            boat.actionFrame.setVisibility(View.GONE);
        }
        boat.showPanel(3);
    }
}
