/*
 * Shows the FractionManager's shared tileAdapter in a vertical list. A LorviDorScrollListener,
 * built with code 12, this fragment and the layout manager, is attached to that list. The fragment
 * also fills online and offline text views and sets up two backgrounds. The first only takes the
 * shared tint. The second acts as a button with a press animation and a BuyLogClickListener using
 * code 7.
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
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;

public class LawyerQuestsFragment extends Fragment {
	/**
	 * Static, so every instance of this fragment shares one helper.
	 */
	public final static QuestsHelper helper = new QuestsHelper();
	/**
	 * Each new instance starts at 0. The scroll listener receives this fragment, so it can reach
	 * this field.
	 */
	public int pageIndex = 0;
	public BuyLogViews binding;
	/**
	 * These strings are copied into the views only in onCreateView. Changing them later does not
	 * update a view already on screen.
	 */
	public String onlineText, offlineText;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = new BuyLogViews();
		binding.root = inflater.inflate(R.layout.fraction_content_quests_lawyer_fragment, container, false);
		binding.list = binding.root.findViewById(R.id.fam_content_members_view);

		getContext();
		LinearLayoutManager lm = new LinearLayoutManager(getContext());
		lm.setOrientation(RecyclerView.VERTICAL);
		binding.list.setLayoutManager(lm);

		binding.list.setAdapter(NvEventQueueActivity.getInstance().getFractionManager().tileAdapter);
		binding.list.addOnScrollListener(new LorviDorScrollListener(12, this, lm));

		binding.onlineView = binding.root.findViewById(R.id.frac_quests_materials_online);
		binding.offlineView = binding.root.findViewById(R.id.frac_quests_materials_offline);

		binding.background = binding.root.findViewById(R.id.frac_quests_materials_bg1);
		binding.background.setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);

		// binding.background is reassigned here, so from this point it refers to the second
		// background and the first is no longer referenced.
		binding.background = binding.root.findViewById(R.id.frac_quests_materials_bg2);
		binding.background.setOnTouchListener(new ButtonAnimator(getContext(), binding.background));
		binding.background.setOnClickListener(new BuyLogClickListener(this, 7));

		binding.onlineView.setText(onlineText);
		binding.offlineView.setText(offlineText);

		return binding.root;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Clearing the binding stops the fragment holding the destroyed views.
		binding = null;
	}
}
