/*
 * Builds the materials-buy screen. onCreateView inflates the layout, shows the fraction manager's
 * shared pathAdapter in a vertical list, tints two buttons and binds them to
 * MaterialsBuyClickListener, and fills the online and offline labels from this fragment's fields.
 * The view references are kept in a fresh x_2 holder assigned to views, which onDestroyView drops.
 */
package app.fraction.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.d_2;
import androidx.appcompat.widget.x_2;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import lorvidor.LorviDorScrollListener;
import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;

public class MaterialsBuyFragment extends Fragment {

	public int selectedIndex = 0;
	/**
	 * Set these before the view is created. They are read only once, in onCreateView, so later
	 * changes do not reach the labels until the view is rebuilt; a null shows as empty text.
	 */
	public String onlineText, offlineText;
	public x_2 views;
	public static final QuestsStateFactory2 stateHolder = new QuestsStateFactory2();

	@Override
	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		views = new x_2((d_2) null);
		views.b = inflater.inflate(
		    R.layout.fraction_content_quests_materials_buy_fragment,
		    container,
		    false);
		views.g = (MemSafeRecyclerView) ((View) views.b).findViewById(R.id.frac_content_quests_materials_buy_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		((MemSafeRecyclerView) views.g).setLayoutManager(layoutManager);
		((MemSafeRecyclerView) views.g).setAdapter(NvEventQueueActivity.getInstance().getFractionManager().pathAdapter);
		((MemSafeRecyclerView) views.g).addOnScrollListener(new LorviDorScrollListener(14, this, layoutManager));
		views.c = (TextView) ((View) views.b).findViewById(R.id.frac_quests_materials_online);
		views.d = (TextView) ((View) views.b).findViewById(R.id.frac_quests_materials_offline);
		views.f = (FrameLayout) ((View) views.b).findViewById(R.id.frac_quests_materials_bg1);
		((FrameLayout) views.f).setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);
		// Reassigning views.f leaves the first background frame with only its tint. From here on,
		// views.f refers to the second frame, which gets the press animation and action 0.
		views.f = (FrameLayout) ((View) views.b).findViewById(R.id.frac_quests_materials_bg2);
		((FrameLayout) views.f).setOnTouchListener(new ButtonAnimator(getContext(), (FrameLayout) views.f));
		((FrameLayout) views.f).setOnClickListener(new MaterialsBuyClickListener(this, 0));
		// This button gets action 1, so a click takes the non-zero branch of
		// MaterialsBuyClickListener.
		views.e = (TextView) ((View) views.b).findViewById(R.id.fam_quests_contracts_btn);
		((TextView) views.e).setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);
		((TextView) views.e).setOnTouchListener(new ButtonAnimator(getContext(), (TextView) views.e));
		((TextView) views.e).setOnClickListener(new MaterialsBuyClickListener(this, 1));
		String onlineText = this.onlineText, offlineText = this.offlineText;
		((TextView) views.c).setText(onlineText); ((TextView) views.d).setText(offlineText);
		return (View) views.b;
	}
	@Override
	public final void onDestroyView () {
		super.onDestroyView();
		// Clearing the holder means no view references are kept after the view is destroyed. The
		// next onCreateView builds a new holder.
		views = null;
	}
}
