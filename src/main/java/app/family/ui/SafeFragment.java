/*
 * Shows a vertical list whose adapter, inviteAdapter, comes from the family manager of the running
 * activity, so the manager owns the rows and their updates. The fragment only inflates the layout
 * and attaches the list. The views holder exists only between onCreateView and onDestroyView.
 */
package app.family.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nornerel.core.ui.family.FamilyManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public class SafeFragment extends Fragment {

    public static final SafeFragmentCompanion COMPANION = new SafeFragmentCompanion();
    public SafeViews views;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        views = new SafeViews();
        views.root = inflater.inflate(R.layout.family_content_safe_fragment, container, false);
        views.recycler = views.root.findViewById(R.id.fam_content_safe_view);
        // A vertical LinearLayoutManager shows one row per entry, scrolling downward.
        LinearLayoutManager layoutMgr = new LinearLayoutManager(getContext());
        layoutMgr.setOrientation(LinearLayoutManager.VERTICAL);
        views.recycler.setLayoutManager(layoutMgr);
        FamilyManager familyManager = NvEventQueueActivity.getInstance().getFamilyManager();
        // The same adapter instance is reattached each time this view is built and outlives it in
        // the manager.
        views.recycler.setAdapter(familyManager.inviteAdapter);
        return views.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the holder lets the old view tree be collected while the fragment is kept.
        views = null;
    }
}
