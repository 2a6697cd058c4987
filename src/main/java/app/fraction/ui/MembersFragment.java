/*
 * Builds the members list screen. onCreateView inflates the layout into a fresh ButtonHolder,
 * shows the fraction manager's stageAdapter in a vertical list with a scroll listener, and hides
 * the division text for one fraction selection. onDestroyView clears the holder so no view
 * references outlive the view.
 */
package app.fraction.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.ButtonHolder;
import app.util.HolderSource;
import lorvidor.LorviDorScrollListener;
import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public class MembersFragment extends Fragment {

	public int unusedIndex;
	/**
	 * It is static, so every MembersFragment shares this one instance.
	 */
	public static final MembersStateFactory stateHolder = new MembersStateFactory();
	public ButtonHolder views;

	@Override
	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		views = new ButtonHolder((HolderSource) null);
		views.root = inflater.inflate(
		    R.layout.fraction_content_members_fragment,
		    container,
		    false);
		views.divText = (TextView) ((View) views.root).findViewById(R.id.frac_content_members_divtext);
		views.recycler = (MemSafeRecyclerView) ((View) views.root).findViewById(R.id.fam_content_members_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		((MemSafeRecyclerView) views.recycler).setLayoutManager(layoutManager);
		((MemSafeRecyclerView) views.recycler).setAdapter(NvEventQueueActivity.getInstance().getFractionManager().stageAdapter);
		((MemSafeRecyclerView) views.recycler).addOnScrollListener(new LorviDorScrollListener(10, this, layoutManager));
		// Checked once, at view creation. When the manager's selectedIndex is 7 the division text
		// is GONE; otherwise it keeps the layout's visibility. A later change to selectedIndex
		// takes effect only when the view is rebuilt.
		if (NvEventQueueActivity.getInstance().getFractionManager().selectedIndex == 7)
			((TextView) views.divText).setVisibility(View.GONE);
		return (View) views.root;
	}
	@Override
	public final void onDestroyView () {
		super.onDestroyView();
		views = null;
	}
}
