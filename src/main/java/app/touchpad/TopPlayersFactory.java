package app.touchpad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.EnumUtils;
import app.views.BaseInterface;
import audio.ResourceUtils;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

/**
 * The phone's home page (panel state 1) over the wallpaper: its seven slots, each with the count the
 * server sent for it when the phone opened (TouchpadScreen.slotValues, sub-code 1); a count of 0
 * shows no badge. It lies under the page colour (TouchpadScreen.colorBackground), which fades in
 * over it whenever another page is open and out again on the home page.
 */
public final class TopPlayersFactory extends BaseInterface {
    public final TouchpadScreen host;
    public TextView[] counts;

    public TopPlayersFactory(NvEventQueueActivity activity, TouchpadScreen host) {
        super(activity);
        this.host = host;
    }

    @Override
    public final void createView() {
        if (hasView()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = (ViewGroup) inflater.inflate(R.layout.touchpad_home, null);
        ViewGroup phone = (ViewGroup) host.colorBackground.getParent();
        phone.addView(view, phone.indexOfChild(host.colorBackground));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = -1;
        params.height = -1;
        view.setLayoutParams(params);
        counts = new TextView[host.slotValues.length];
        for (int i = 0; i < counts.length; i++) {
            counts[i] = (TextView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), EnumUtils.concatInt("slot_count_", i), "id", view);
        }
        view.setVisibility(View.GONE);
    }

    /**
     * Opens the home page (unless it is open) with the slots' current counts.
     */
    public final void reset() {
        toggle();
        // Level with the page colour, which is drawn over it (the screens' order would lift it).
        view.setZ(host.colorBackground.getZ());
        for (int i = 0; i < counts.length; i++) {
            int count = host.slotValues[i];
            counts[i].setText(String.valueOf(count));
            counts[i].setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
