/*
 * Shows the payday list. It inflates the payday layout, stores its recycler in a WarehouseLogViews
 * holder, gives it a vertical linear layout manager and attaches the fraction manager's
 * paydayAdapter. The adapter is owned by the manager, so this fragment only supplies the list
 * view. Data updates reach the screen through that shared adapter. The holder is created in
 * onCreateView and cleared in onDestroyView.
 */
package app.fraction.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.ui.WarehouseLogViews;

import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public class PaydayFragment extends Fragment {
    public static final BackgroundAdapter factory = new BackgroundAdapter();

    	public WarehouseLogViews views;

    	public PaydayFragment() {
            super();
    	}

    	@Override
    	public final void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
    	}

    	@Override
    	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            this.views = new WarehouseLogViews();
            this.views.rootView = inflater.inflate(R.layout.fraction_content_members_payday_fragment, container, false);
            
            // The recycler is typed as MemSafeRecyclerView, so the layout's view with this id must
            // be that class.
            final MemSafeRecyclerView recycler = this.views.rootView.findViewById(R.id.fam_content_members_payday_view);
            this.views.list = recycler;
            
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            this.views.list.setLayoutManager(linearLayoutManager);
            
            // Each time the view is rebuilt, the same shared adapter instance is attached to the
            // new list.
            this.views.list.setAdapter(NvEventQueueActivity.getInstance().getFractionManager().paydayAdapter);
            
            return this.views.rootView;
    	}

    	@Override
    	public final void onDestroyView() {
            super.onDestroyView();
            // Releases the holder so the destroyed layout is not kept alive by the fragment.
            this.views = null;
    	}
}
