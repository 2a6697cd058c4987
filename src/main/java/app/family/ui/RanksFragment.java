/*
 * Builds the rank settings screen: numbered rank buttons, rank name labels, and a vertical list
 * backed by the family manager's boardAdapter. Buttons and labels are found by ids built from a
 * numbered name, and the button at selectedIndex gets the selected background. The caller must set
 * rankNames and selectedIndex before the view is created. The wrapper keeps its views in untyped
 * fields, so each use casts them: third to FrameLayout[] and fourth to TextView[].
 */
package app.family.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import lorvidor.LorviDorScrollListener;
import app.drawable.DrawableLoader;
import app.res.ResourceHolder;
import com.melmemex.core.managers.ButtonAnimator;
import app.util.EnumUtils;
import com.nornerel.core.ui.MemSafeRecyclerView;
import com.nornerel.core.ui.family.FamilyManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public class RanksFragment extends Fragment {

    public static final RanksFragmentCompanion COMPANION = new RanksFragmentCompanion();
    public int selectedIndex;
    public int count;
    /**
     * Seven names; the label loop reads rankNames[i] for each label, so there can be no more
     * labels than seven.
     */
    public final String[] rankNames = new String[7];
    public RanksViews wrapper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The button and label arrays come with the wrapper, and the loops below take their
        // lengths from those arrays.
        wrapper = new RanksViews((Object) null);
        wrapper.first = inflater.inflate(R.layout.family_content_settings_ranks_fragment, container, false);
        // Rank buttons and rank name labels are looked up by their numbered resource names
        for (int i = 0; i < ((FrameLayout[]) wrapper.third).length; i++) {
            int resourceViewId = this.getContext().getResources().getIdentifier(EnumUtils.concatInt("members_settings_ranks_btn_", i), "id", getContext().getPackageName());
            ((FrameLayout[]) wrapper.third)[i] = ((View) wrapper.first).findViewById(resourceViewId);
            ((FrameLayout[]) wrapper.third)[i].setOnTouchListener(new ButtonAnimator(getContext(), ((FrameLayout[]) wrapper.third)[i]));
            ((FrameLayout[]) wrapper.third)[i].setOnClickListener(new com.google.android.material.datepicker.z_2(this, i, 17));
        }
        // Label i gets rankNames[i], set once here, so later edits to the array do not reach the
        // screen.
        for (int i = 0; i < ((TextView[]) wrapper.fourth).length; i++) {
            int resourceViewId = this.getContext().getResources().getIdentifier(EnumUtils.concatInt("members_settings_ranks_name_", i), "id", getContext().getPackageName());
            ((TextView[]) wrapper.fourth)[i] = ((View) wrapper.first).findViewById(resourceViewId);
            ((TextView[]) wrapper.fourth)[i].setText(rankNames[i]);
        }
        wrapper.second = ((View) wrapper.first).findViewById(R.id.fam_content_settings_ranks_view);
        LinearLayoutManager layoutMgr = new LinearLayoutManager(getContext());
        layoutMgr.setOrientation(LinearLayoutManager.VERTICAL);
        ((MemSafeRecyclerView) wrapper.second).setLayoutManager(layoutMgr);
        FamilyManager familyManager = NvEventQueueActivity.getInstance().getFamilyManager();
        ((MemSafeRecyclerView) wrapper.second).setAdapter(familyManager.boardAdapter);
        // Below, only button selectedIndex gets the selected background; the others keep the one
        // from the layout, and selectedIndex must lie within the button array.
        Object resourceLock = ResourceHolder.lock;
        ((FrameLayout[]) wrapper.third)[selectedIndex].setBackground(DrawableLoader.getDrawable(getContext(), R.drawable.family_headbutton_selected));
        ((MemSafeRecyclerView) wrapper.second).addOnScrollListener(new LorviDorScrollListener(6, this, layoutMgr));
        return (View) wrapper.first;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the wrapper frees the views while the fragment keeps selectedIndex and
        // rankNames.
        wrapper = null;
    }
}
