/*
 * Fragment that inflates the warehouse log layout and shows the family manager's eventAdapter in a
 * vertical list. Its views field exists only from onCreateView to onDestroyView.
 */
package app.family.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public class WarehouseLogFragment extends Fragment {

    public static final WarehouseLogDefaults helper = new WarehouseLogDefaults();
    public WarehouseLogViews views;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.views = new WarehouseLogViews();
        this.views.rootView = inflater.inflate(R.layout.family_content_warehouse_log_fragment, container, false);
        this.views.list = (MemSafeRecyclerView) this.views.rootView.findViewById(R.id.fam_content_warehouse_log_view);

        LinearLayoutManager planeLayoutManager = new LinearLayoutManager(getContext());
        planeLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.views.list.setLayoutManager(planeLayoutManager);
        // The adapter is reached through the activity singleton, so
        // NvEventQueueActivity.getInstance() must return the running activity before this view is
        // built.
        this.views.list.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().eventAdapter);

        return this.views.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the holder releases the destroyed views while the fragment itself may be kept.
        this.views = null;
    }
}
