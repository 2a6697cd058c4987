/*
 * Shows the FractionManager's shared cardAdapter in a vertical list. A LorviDorScrollListener,
 * built with code 8, this fragment and the layout manager, is attached to that list. The fragment
 * adds one tinted, animated button whose clicks go to a BuyLogClickListener with code 5. The view
 * references sit in a ViewRefs created without an owner and are dropped in onDestroyView.
 */
package app.fraction.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorvidor.LorviDorScrollListener;
import app.buylog.BuyLogClickListener;
import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import refs.RefsOwner;
import refs.ViewRefs;
import com.melmemex.core.managers.ButtonAnimator;

public class MembersBlackFragment extends Fragment {
	/**
	 * Static, so every instance of this fragment shares one helper.
	 */
	public static final MembersBlackHelper helper = new MembersBlackHelper();
	public int pageIndex = 0;
	public ViewRefs binding;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// ViewRefs fields are used here only through casts, so each access below casts to the
		// expected view type. A layout whose views have other types fails with ClassCastException.
		binding = new ViewRefs((RefsOwner) null);
		binding.root = inflater.inflate(R.layout.fraction_content_members_black_fragment, container, false);
		// The found view is cast to MemSafeRecyclerView, so the layout must declare that class for
		// this id.
		binding.list = (MemSafeRecyclerView) ((View) binding.root).findViewById(R.id.fam_content_members_black_view);

		getContext();
		LinearLayoutManager lm = new LinearLayoutManager(getContext());
		lm.setOrientation(RecyclerView.VERTICAL);
		((MemSafeRecyclerView) binding.list).setLayoutManager(lm);

		((MemSafeRecyclerView) binding.list).setAdapter(NvEventQueueActivity.getInstance().getFractionManager().cardAdapter);
		((MemSafeRecyclerView) binding.list).addOnScrollListener(new LorviDorScrollListener(8, this, lm));

		binding.button = (FrameLayout) ((View) binding.root).findViewById(R.id.fam_content_members_black_btn);
		((FrameLayout) binding.button).setOnTouchListener(new ButtonAnimator(getContext(), (FrameLayout) binding.button));
		((FrameLayout) binding.button).setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);
		((FrameLayout) binding.button).setOnClickListener(new BuyLogClickListener(this, 5));

		// The root inflated above becomes the fragment's view. It is not attached to container,
		// because attachToRoot was false.
		return (View) binding.root;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}
}
