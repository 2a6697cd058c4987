/*
 * Builds the members-by-division screen. Rank buttons and their name labels are found through
 * generated resource names, a vertical list shows the fraction manager's timeAdapter, and the
 * button at selectedIndex is drawn as selected. selectedIndex and rankNames are read only while
 * the view is created, so they must be set first; views is rebuilt each time and cleared in
 * onDestroyView.
 */
package app.fraction.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.EnumUtils;
import lorvidor.LorviDorScrollListener;
import com.google.android.material.datepicker.z_2;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import app.drawable.DrawableLoader;
import com.melmemex.core.managers.ButtonAnimator;

public class MembersDivisionsFragment extends Fragment {

	public static final MembersState fragmentState = new MembersState();

	public FractionViews views;
	/**
	 * Has four slots, and label i shows rankNames[i]. An entry left null shows as empty text.
	 */
	public final String[] rankNames = new String[4];
	public int selectedIndex, rankIndex;

	public MembersDivisionsFragment(){}

	@Override
	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		views = new FractionViews(0);
		views.root = inflater.inflate(
				R.layout.fraction_content_members_divisions_fragment,
				container,
				false);
		views.recycler = views.root.findViewById(R.id.fam_content_members_ranks_view);
		for (int i = 0; i < views.rows.length; ++i) {
			// The id is looked up by a name built from the prefix and index i, so the layout needs
			// an id for each index. An unknown name gives id 0, and findViewById then returns
			// null.
			views.rows[i] = views.root.findViewById(
				getContext().getResources().getIdentifier(
				    EnumUtils.concatInt("members_ranks_rank_btn_", i), "id", getContext().getPackageName()));
			views.rows[i].setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);
			views.rows[i].setOnTouchListener(new ButtonAnimator(getContext(), views.rows[i]));
			views.rows[i].setOnClickListener(new z_2(this, i, 20));
		}
		for (int i = 0; i < views.labels.length; ++i) {
		    views.labels[i] = views.root.findViewById(
		        getContext().getResources().getIdentifier(
		            EnumUtils.concatInt("members_ranks_rank_name_", i), "id", getContext().getPackageName()));
		    views.labels[i].setText(rankNames[i]);
		}
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		views.recycler.setLayoutManager(layoutManager);
		views.recycler.setAdapter(NvEventQueueActivity.getInstance().getFractionManager().timeAdapter);
		// selectedIndex must be a valid index into views.rows, or the lookup below throws; for
		// example, 2 marks the third rank button. The local copy leaves the rankIndex field
		// unchanged.
		int rankIndex = selectedIndex;
		views.rows[rankIndex].setBackground(DrawableLoader.getDrawable(getContext(), R.drawable.frac_headbutton_selected));
		views.rows[rankIndex].setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);
		views.recycler.addOnScrollListener(new LorviDorScrollListener(9, this, layoutManager));
		return views.root;
	}
	@Override
	public final void onDestroyView () {
		super.onDestroyView();
		views = null;
	}
}
