/*
 * Builds the rank settings screen. Header buttons and their labels are found by id names generated
 * from an index, and a vertical list is bound to the fraction manager's ranksAdapter with a scroll
 * listener. Each button is tinted, animated on touch and given a click listener that captures its
 * own index. The button at selectedIndex is then redrawn with the selected drawable. memberNames
 * and selectedIndex are read only while the view is built, so callers must set them first.
 */
package app.fraction.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorvidor.LorviDorScrollListener;
import app.drawable.DrawableLoader;
import com.melmemex.core.managers.ButtonAnimator;
import app.util.EnumUtils;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public class SettingsRanksFragment extends Fragment {
    public static final RanksFragmentFactory factory = new RanksFragmentFactory();
    public FractionViews ranksViews;
    /**
     * Fixed at 10 entries. The labels loop reads one entry per label, so the labels array may hold
     * at most 10 views.
     */
    public final String[] memberNames = new String[10];
    /**
     * Indexes ranksViews.rows after the loop, so it must lie in 0 to rows.length - 1.
     */
    public int selectedIndex;
    public int pageIndex;
    
    public SettingsRanksFragment() {
        super();
    }
    
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.ranksViews = new FractionViews(1);
        this.ranksViews.root = inflater.inflate(R.layout.fraction_content_settings_ranks_fragment, container, false);
        for(int i = 0; i < this.ranksViews.rows.length; i++) {
            // Ids are resolved by name at run time from the prefix and the index through
            // EnumUtils.concatInt. The layout must declare one matching id for every row index, or
            // the lookup yields no view and the next line fails.
            this.ranksViews.rows[i] = (LinearLayout)this.ranksViews.root.findViewById(this.getContext().getResources().getIdentifier(EnumUtils.concatInt("members_settings_ranks_btn_", i), "id", this.getContext().getPackageName()));
            this.ranksViews.rows[i].setOnTouchListener(new ButtonAnimator(this.getContext(), this.ranksViews.rows[i]));
            this.ranksViews.rows[i].setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintList);
            // Each row's listener receives this fragment, its own index i and the fixed code 23.
            this.ranksViews.rows[i].setOnClickListener(new com.google.android.material.datepicker.z_2(this, i, 23));
        }
        for(int j = 0; j < this.ranksViews.labels.length; j++) {
            this.ranksViews.labels[j] = this.ranksViews.root.findViewById(this.getContext().getResources().getIdentifier(EnumUtils.concatInt("members_settings_ranks_name_", j), "id", this.getContext().getPackageName())); 
            // A null entry in memberNames leaves that label empty.
            this.ranksViews.labels[j].setText(this.memberNames[j]);
        }
        this.ranksViews.recycler = this.ranksViews.root.findViewById(R.id.fam_content_settings_ranks_view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);  
        this.ranksViews.recycler.setLayoutManager(linearLayoutManager);
        this.ranksViews.recycler.setAdapter( NvEventQueueActivity.getInstance().getFractionManager().ranksAdapter);
        // The selected button gets a new background drawable, and the tint list is applied again
        // to it.
        int pageIndex = selectedIndex;
        this.ranksViews.rows[pageIndex].setBackground(DrawableLoader.getDrawable(this.getContext(), R.drawable.frac_headbutton_selected));
        this.ranksViews.rows[pageIndex].setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintList);
        // The scroll listener gets the fixed code 21 and the same layout manager the list uses.
        this.ranksViews.recycler.addOnScrollListener(new LorviDorScrollListener(21, this, linearLayoutManager));
        return this.ranksViews.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the holder so the destroyed layout is not retained.
        this.ranksViews = null;
    }
}
