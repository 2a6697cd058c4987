/*
 * Builds the buy-log screen. It inflates the layout, attaches the fraction manager's shared
 * buyLogAdapter to a vertical list with a scroll listener, tints and wires two background frames,
 * and writes onlineText and offlineText into two labels. The two strings are read only in
 * onCreateView, so they must be assigned before the view is created. A later change shows only
 * after the view is built again. The views holder exists only between onCreateView and
 * onDestroyView.
 */
package app.fraction.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorvidor.LorviDorScrollListener;
import app.buylog.BuyLogClickListener;
import com.melmemex.core.managers.ButtonAnimator;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public class BuyLogFragment extends Fragment {
    /**
     * One static factory instance shared by every BuyLogFragment.
     */
    public static final BuyLogFactory factory = new BuyLogFactory();
    public BuyLogViews views;

    public String onlineText;
    public String offlineText;
    /**
     * Starts at 0; nothing in this file reads or changes it afterwards.
     */
    public int position;

    public BuyLogFragment() {
        super();
        this.position = 0;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.views = new BuyLogViews();
        this.views.rootView = inflater.inflate(R.layout.fraction_content_quests_materials_buy_log_fragment, container, false);
        this.views.recycler = this.views.rootView.findViewById(R.id.frac_content_quests_materials_buy_view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.views.recycler.setLayoutManager(linearLayoutManager);
        // The adapter belongs to the fraction manager and outlives this view, so each new view
        // reuses the same adapter instance and its data.
        this.views.recycler.setAdapter(NvEventQueueActivity.getInstance().getFractionManager().buyLogAdapter);
        // The scroll listener gets the fixed code 15, this fragment and the list's own layout
        // manager.
        this.views.recycler.addOnScrollListener(new LorviDorScrollListener(15, this, linearLayoutManager));
        this.views.onlineText = this.views.rootView.findViewById(R.id.frac_quests_materials_online);
        this.views.offlineText = this.views.rootView.findViewById(R.id.frac_quests_materials_offline);
        this.views.background = this.views.rootView.findViewById(R.id.frac_quests_materials_bg2);
        this.views.background.setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintList);
        this.views.background = this.views.rootView.findViewById(R.id.frac_quests_materials_bg1);
        // bg1 gets the press animation and a click listener built with code 9.
        this.views.background.setOnTouchListener(new ButtonAnimator(this.getContext(), this.views.background));
        this.views.background.setOnClickListener(new BuyLogClickListener(this, 9));
        // A null string leaves the matching TextView empty instead of failing.
        final String onlineText = this.onlineText;
        final String offlineText = this.offlineText;
        this.views.onlineText.setText(onlineText);
        this.views.offlineText.setText(offlineText);
        return this.views.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so a fragment kept without a view, for example on the back
        // stack, does not hold the destroyed layout.
        this.views = null;
    }
}
