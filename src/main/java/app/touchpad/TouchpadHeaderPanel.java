package app.touchpad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.views.BaseInterface;
import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.SpeedyLinearLayoutManager;

import java.util.ArrayList;

/**
 * The phone's list page under a header (panel state 6), filled by the server: the entries
 * (sub-code 16: each one's title and value) and the page's opening with its mode (sub-code 17,
 * which also paints the header in the theme's colours).
 */
public final class TouchpadHeaderPanel extends BaseInterface {
    public final TouchpadScreen host;
    public final ArrayList<SettingsEntry> entries = new ArrayList<>();
    public final SettingsEntryAdapter adapter;
    public MemSafeRecyclerView recycler;
    public TextView titleView;
    public int mode;

    public TouchpadHeaderPanel(NvEventQueueActivity activity, TouchpadScreen host) {
        super(activity);
        this.host = host;
        this.adapter = new SettingsEntryAdapter(entries, activity, host);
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
        view = (ViewGroup) inflater.inflate(R.layout.touchpad_header, null);
        host.contentFrame.addView(view);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = -1;
        params.height = -1;
        view.setLayoutParams(params);
        titleView = (TextView) view.findViewById(R.id.title);
        recycler = (MemSafeRecyclerView) view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new SpeedyLinearLayoutManager(activity, 1, false));
        recycler.setAdapter(adapter);
        view.setVisibility(View.GONE);
    }

    /**
     * Shows the list from the given row (the page opens at its first, 0).
     */
    public final void setMode(int position) {
        recycler.scrollToPosition(position);
    }
}
