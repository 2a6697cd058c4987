/*
 * Builds the card-list screen. onCreateView inflates its layout, stores the recycler view in a new
 * CardsViews, gives it a LinearLayoutManager and attaches the adapter held by the beltatix
 * manager. The views field is set in onCreateView and reset to null in onDestroyView.
 */
package beltatix.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public class CardsFragment extends Fragment
{
	/**
	 * One shared instance, created when the class initializes.
	 */
	public static final CardsFragmentHelper helper;

	static {
		helper = new CardsFragmentHelper();
	}

	public CardsViews views = null;

	@Override
	public final void onCreate(final Bundle bundle)
	{
		super.onCreate(bundle);
	}

	@Override
	public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
		this.views = new CardsViews();
		this.views.rootView = layoutInflater.inflate(R.layout.beltatix_cards_fragment, viewGroup, false);
		this.views.cardsList = (MemSafeRecyclerView)this.views.rootView.findViewById(R.id.bnk_rview);
		this.getContext();
		final LinearLayoutManager layoutManager = new LinearLayoutManager();
		layoutManager.Z0(1);
		this.views.cardsList.setLayoutManager(layoutManager);
		// The adapter is owned by the beltatix manager, not this fragment, so the card data
		// outlives any one view.
		this.views.cardsList.setAdapter(NvEventQueueActivity.getInstance().getBeltatixManager().cardsAdapter);
		return this.views.rootView;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Only the views are dropped here; the adapter stays with the manager and is attached
		// again by the next onCreateView.
		this.views = null;
	}

}
