/*
 * Fragment that inflates the top-players layout and fills three vertical lists from the family
 * manager's firstAdapter, secondAdapter and thirdAdapter, in that order. Each list gets its own
 * LinearLayoutManager. The views object lives only from onCreateView to onDestroyView.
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

public class TopPlayersFragment extends Fragment {

    public static final TopPlayersHelper helper = new TopPlayersHelper();
    public TopPlayerViews views;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.views = new TopPlayerViews();
        this.views.rootView = inflater.inflate(R.layout.family_content_topplayer_fragment, container, false);
        this.views.firstList = (MemSafeRecyclerView) this.views.rootView.findViewById(R.id.fam_content_topplayers_view1);
        this.views.secondList = (MemSafeRecyclerView) this.views.rootView.findViewById(R.id.fam_content_topplayers_view2);
        this.views.thirdList = (MemSafeRecyclerView) this.views.rootView.findViewById(R.id.fam_content_topplayers_view3);

        LinearLayoutManager planeLayoutManager = new LinearLayoutManager(getContext());
        planeLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.views.firstList.setLayoutManager(planeLayoutManager);
        // The adapters come from the activity-wide family manager, so their data stays loaded
        // while this view is destroyed and rebuilt.
        this.views.firstList.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().firstAdapter);

        // Each list needs a new manager, because RecyclerView rejects a layout manager that is
        // already attached to another RecyclerView.
        LinearLayoutManager planeLayoutManager2 = new LinearLayoutManager(getContext());
        planeLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        this.views.secondList.setLayoutManager(planeLayoutManager2);
        this.views.secondList.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().secondAdapter);

        LinearLayoutManager planeLayoutManager3 = new LinearLayoutManager(getContext());
        planeLayoutManager3.setOrientation(RecyclerView.VERTICAL);
        this.views.thirdList.setLayoutManager(planeLayoutManager3);
        this.views.thirdList.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().thirdAdapter);

        return this.views.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the holder frees the three lists and the root view once the view is gone, while
        // the fragment may remain.
        this.views = null;
    }
}
