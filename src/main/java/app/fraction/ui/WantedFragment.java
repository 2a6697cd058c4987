/*
 * Builds the wanted screen. It inflates the layout, attaches the fraction manager's membersAdapter
 * to a vertical list with a scroll listener, wires two frames and a send button, and writes title
 * and subtitle into two text views. The view references live in a generic holder whose fields are
 * cast back to concrete view types at each use. title and subtitle are read only during view
 * creation, so they must be set before the view is built.
 */
package app.fraction.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorvidor.LorviDorScrollListener;
import com.melmemex.core.managers.ButtonAnimator;

import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public class WantedFragment extends Fragment {
    public static final WantedFactory factory = new WantedFactory();
    public androidx.appcompat.widget.x_2 views;
    public String title;
    public String subtitle;
    /**
     * Starts at 0; this file does not change it afterwards.
     */
    public int position;

    public WantedFragment() {
        super();
        this.position = 0;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.views = new androidx.appcompat.widget.x_2((androidx.appcompat.widget.w_2) null);
        this.views.b = inflater.inflate(R.layout.fraction_content_quests_wanted_fragment, container, false);
        // The list view must be a MemSafeRecyclerView for this cast to succeed.
        this.views.g = (MemSafeRecyclerView) ((View) this.views.b).findViewById(R.id.fam_content_members_ranks_view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        // Vertical orientation for the list, which then gets the shared membersAdapter and a
        // scroll listener with the fixed code 19.
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        ((MemSafeRecyclerView) this.views.g).setLayoutManager(linearLayoutManager);
        ((MemSafeRecyclerView) this.views.g).setAdapter(NvEventQueueActivity.getInstance().getFractionManager().membersAdapter);
        ((MemSafeRecyclerView) this.views.g).addOnScrollListener(new LorviDorScrollListener(19, this, linearLayoutManager));
        this.views.c = (TextView) ((View) this.views.b).findViewById(R.id.frac_quests_materials_online);
        this.views.d = (TextView) ((View) this.views.b).findViewById(R.id.frac_quests_materials_offline);
        // bg1 is only tinted. The field is then pointed at bg2, which gets the press animator and
        // a FractionActionClickListener with code 0.
        this.views.e = (FrameLayout) ((View) this.views.b).findViewById(R.id.frac_quests_materials_bg1);
        ((FrameLayout) this.views.e).setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintList);
        this.views.e = (FrameLayout) ((View) this.views.b).findViewById(R.id.frac_quests_materials_bg2);
        ((FrameLayout) this.views.e).setOnTouchListener(new ButtonAnimator(this.getContext(), (FrameLayout) this.views.e));
        ((FrameLayout) this.views.e).setOnClickListener(new FractionActionClickListener(this, 0));
        // The send button is tinted, animated and wired to the same listener class with code 1.
        this.views.f = (FrameLayout) ((View) this.views.b).findViewById(R.id.frac_content_wanted_send);
        ((FrameLayout) this.views.f).setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintList);
        ((FrameLayout) this.views.f).setOnTouchListener(new ButtonAnimator(this.getContext(), (FrameLayout) this.views.f));
        ((FrameLayout) this.views.f).setOnClickListener(new FractionActionClickListener(this, 1));
        // title is shown in the online-id text view and subtitle in the offline-id one. Null
        // leaves a view empty.
        final String title = this.title;
        final String subtitle = this.subtitle;
        ((TextView) this.views.c).setText(title);
        ((TextView) this.views.d).setText(subtitle);
        return (View) this.views.b;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the holder and every view it references.
        this.views = null;
    }
}
