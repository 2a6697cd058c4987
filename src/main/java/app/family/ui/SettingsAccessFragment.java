/*
 * Fragment that inflates the settings access layout and shows the family manager's statusAdapter
 * in a two-column grid. The holder field is set in onCreateView and nulled in onDestroyView.
 */
package app.family.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public class SettingsAccessFragment extends Fragment {

    public static final SettingsAccessHelper helper = new SettingsAccessHelper();
    public SettingsAccessViews holder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.holder = new SettingsAccessViews();
        this.holder.rootView = inflater.inflate(R.layout.family_content_settings_dostup_fragment, container, false);
        this.holder.grid = (MemSafeRecyclerView) this.holder.rootView.findViewById(R.id.fam_content_settings_grid);
        // GridLayoutManager extends LinearLayoutManager, so it fits this variable. With 2 spans
        // and vertical orientation, items fill each row left to right: items 0 and 1 form the
        // first row, and item 2 starts the second.
        LinearLayoutManager planeLayoutManager = new GridLayoutManager(getContext(), 2);
        planeLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.holder.grid.setLayoutManager(planeLayoutManager);
        // The adapter is owned by the family manager, so its data stays in place across view
        // rebuilds.
        this.holder.grid.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().statusAdapter);
        return this.holder.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed view hierarchy while the fragment instance may be kept.
        this.holder = null;
    }
}
