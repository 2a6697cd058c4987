/*
 * Shows the discounted goods as a horizontal list built from DonateItems.itemListA, sliding up
 * from below the screen while fading in. onUpdateItems rebuilds the adapter's items from the same
 * list, but only while the view exists. views is created in onCreateView and cleared in
 * onDestroyView, and that lifetime is what the update check relies on.
 */
package app.donate;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.nornerel.core.ui.MemSafeRecyclerView;
import com.melmemex.core.ui.donate.DonateFragmentInterface;
import com.melmemex.core.ui.donate.DonateItem;
import com.melmemex.core.ui.donate.DonateLinearLayoutManager;
import com.calledor.game.R;

import app.dispatch.TaskDispatcher;

import java.util.ArrayList;

public class GoodsDiscountsFragment extends Fragment implements DonateFragmentInterface {

	public static final ButtonClickListener factory = new ButtonClickListener();
	public static final class ButtonClickListener {}

	public GoodsViews2 views;

	@Override
	public void onUpdateItems() {
		// Any of the three may be missing before onCreateView or after onDestroyView, so the
		// refresh is silently skipped then.
		if (views != null && views.adapter != null && views.recycler != null) {
			// A new list is built on each update, so the adapter never holds the static list
			// itself.
			ArrayList<DonateItem> items = new ArrayList<>(DonateItems.itemListA);
			views.adapter.setItems(items);
		}
	}

	public GoodsDiscountsFragment() {
		views = null;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		views = new GoodsViews2();
		views.rootView = inflater.inflate(R.layout.donate_fragment_goods_discounts, container, false);
		views.recycler = (MemSafeRecyclerView) views.rootView.findViewById(R.id.items_recycler);

		// Change animations are switched off so that setItems refreshes rows in place without
		// cross-fading them.
		SimpleItemAnimator ia = (SimpleItemAnimator) views.recycler.getItemAnimator();
		if (ia != null) {
			ia.setSupportsChangeAnimations(false);
			views.recycler.setItemAnimator(ia);
		}

		ArrayList<DonateItem> items = new ArrayList<>(DonateItems.itemListA);

		views.recycler.setLayoutManager(new DonateLinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false));
		views.adapter = new DonateAdapter(items, getActivity());
		// The adapter's listener is a TaskDispatcher bound to this fragment with code 3.
		views.adapter.listener = new TaskDispatcher(this, 3);
		views.recycler.setAdapter(views.adapter);

		Point size = androidx.activity.d_2.g(getActivity().getWindowManager().getDefaultDisplay());
		views.rootView.clearAnimation();
		// The root starts one display height below its place and transparent, then moves and fades
		// together over 300 ms.
		views.rootView.setTranslationY(size.y);
		views.rootView.setAlpha(0f);
		views.rootView.animate().setDuration(300).translationY(0f).alpha(1f).start();

		views.rootView.post(new androidx.activity.e_2(this, 24));

		return views.rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing views makes onUpdateItems skip any call made after the view is gone.
		views = null;
	}
}
