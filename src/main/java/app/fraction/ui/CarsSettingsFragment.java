/*
 * Builds a three-column vertical grid of the FractionManager's shared rowList adapter from an
 * inflated layout. The view references live in binding only between onCreateView and
 * onDestroyView.
 */
package app.fraction.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.ui.WarehouseLogViews;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public class CarsSettingsFragment extends Fragment {
	/**
	 * Static, so every instance of this fragment shares one helper.
	 */
	public final static CarsSettingsHelper helper = new CarsSettingsHelper();
	public WarehouseLogViews binding;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = new WarehouseLogViews();
		binding.rootView = inflater.inflate(R.layout.fraction_content_settings_cars_fragment, container, false);
		binding.list = binding.rootView.findViewById(R.id.fam_content_settings_cars_view);

		getContext();
		// The 3 is the column count, so rows fill left to right in threes.
		GridLayoutManager lm = new GridLayoutManager(getContext(), 3);
		lm.setOrientation(RecyclerView.VERTICAL);
		binding.list.setLayoutManager(lm);

		// The FractionManager owns this adapter, not the fragment, so its data outlives any one
		// view of the fragment.
		binding.list.setAdapter(NvEventQueueActivity.getInstance().getFractionManager().rowList);

		return binding.rootView;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Dropping the binding stops the fragment holding the destroyed view tree while it stays
		// alive.
		binding = null;
	}
}
