/*
 * Shows a grid of three columns whose adapter is taken from the family manager held by the running
 * activity instead of being built here. The manager therefore owns the list data and its updates,
 * and this fragment only supplies the layout and grid. The views holder exists only while the
 * fragment's view does.
 */
package app.family.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nornerel.core.ui.family.FamilyManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public class GraffitiFragment extends Fragment {

    public static final GraffitiFragmentCompanion COMPANION = new GraffitiFragmentCompanion();
    public GraffitiGridViews views = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        views = new GraffitiGridViews();
        views.root = inflater.inflate(R.layout.family_content_graffiti_fragment, container, false);
        views.recycler = views.root.findViewById(R.id.fam_content_graffiti_grid);
        // GridLayoutManager is a LinearLayoutManager, so setting vertical orientation makes the
        // three spans columns with rows that scroll downward.
        LinearLayoutManager layoutMgr = new GridLayoutManager(getContext(), 3);
        layoutMgr.setOrientation(LinearLayoutManager.VERTICAL);
        views.recycler.setLayoutManager(layoutMgr);
        FamilyManager familyManager = NvEventQueueActivity.getInstance().getFamilyManager();
        // The adapter instance is shared and stays in the manager after this view is destroyed, so
        // it is reattached, not rebuilt, each time the screen opens.
        views.recycler.setAdapter(familyManager.profileAdapter);
        return views.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the holder frees the old view tree while the fragment is kept.
        views = null;
    }
}
