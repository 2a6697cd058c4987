/*
 * Builds the header bar of a family submenu. It holds a horizontal strip of buttons backed by the
 * family manager's shared adapter, title and subtitle labels, back and close buttons, and a coins
 * frame that is shown on request. Its fields are set by HeaderSubmenuFactory or by the caller
 * before the view is created and are read once in onCreateView, so later changes do not reach the
 * shown labels. The views holder is replaced on each onCreateView and cleared in onDestroyView.
 */
package app.family.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.core.managers.ButtonAnimator;
import com.nornerel.core.ui.MemSafeRecyclerView;
import com.nornerel.core.ui.family.FamilyManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public class HeaderSubmenuFragment extends Fragment {

    public static final HeaderSubmenuFactory COMPANION = new HeaderSubmenuFactory();
    public com.google.android.material.datepicker.d_2 views;
    /**
     * When true, onCreateView makes the coins frame visible and writes coins into it; when false,
     * coins is not read at all.
     */
    public boolean showCoins;
    public String coins;
    public String title;
    public int mode;
    public String subtitle;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        String mTitle;
        views = new com.google.android.material.datepicker.d_2();

        views.a = inflater.inflate(R.layout.family_header_submenubuttons_fragment, container, false);
        views.b = ((View) views.a).findViewById(R.id.fam_header_submenubuttons_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // A horizontal layout manager makes the submenu buttons scroll sideways in one row instead
        // of stacking.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((MemSafeRecyclerView) views.b).setLayoutManager(manager);
        // The adapter comes from the shared family manager, so the button data is owned there and
        // survives this view.
        FamilyManager familyManager = NvEventQueueActivity.getInstance().getFamilyManager();
        ((MemSafeRecyclerView) views.b).setAdapter(familyManager.memberAdapter);
        views.f = ((View) views.a).findViewById(R.id.fam_header_submenubuttons_name);
        views.g = ((View) views.a).findViewById(R.id.fam_header_submenubuttons_rank);
        views.h = ((View) views.a).findViewById(R.id.fam_header_submenubuttons_coins);
        views.e = ((View) views.a).findViewById(R.id.fam_header_submenubuttons_coinsframe);
        // The back button and, below, the close button each get a press animation and a listener
        // of the same class, told apart by index 0 for back and 1 for close.
        views.d = ((View) views.a).findViewById(R.id.fam_header_submenubuttons_back);
        ((LinearLayout) views.d).setOnTouchListener(new ButtonAnimator(getContext(), (LinearLayout) views.d));
        ((LinearLayout) views.d).setOnClickListener(new HeaderSubmenuClickListener(this, 0));
        views.c = ((View) views.a).findViewById(R.id.fam_header_submenubuttons_close);
        ((FrameLayout) views.c).setOnTouchListener(new ButtonAnimator(getContext(), (FrameLayout) views.c));
        ((FrameLayout) views.c).setOnClickListener(new HeaderSubmenuClickListener(this, 1));

        // Title and subtitle are copied once into the labels here; the subtitle goes into the rank
        // label.
        mTitle = title;
        String mSubtitle2 = subtitle;

        ((TextView) views.f).setText(mTitle);
        ((TextView) views.g).setText(mSubtitle2);

        // There is no else branch, so with showCoins false the coins frame keeps whatever
        // visibility the layout gives it.
        if (showCoins) {
            ((LinearLayout) views.e).setVisibility(View.VISIBLE);
            ((TextView) views.h).setText(coins);
        }

        return (View) views.a;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        views = null;
    }
}
