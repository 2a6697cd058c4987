/*
 * Shows three top-player lists in one layout. Each is a separate MemSafeRecyclerView with its own
 * vertical linear layout manager and its own shared adapter from the fraction manager,
 * topPlayers1Adapter through topPlayers3Adapter. The three lists are wired the same way and differ
 * only in view id and adapter. The view references live in a TopPlayerViews holder. The holder is
 * created in onCreateView and cleared in onDestroyView.
 */
package app.fraction.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.ui.TopPlayerViews;
import app.util.EnumUtils;

import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public class TopPlayersFragment extends Fragment {
    public static final TopPlayersFactory factory = new TopPlayersFactory();
    public TopPlayerViews views;

    	public TopPlayersFragment() {
            super();
    	}

    	@Override
    	public final void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
    	}

    	@Override
    	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            this.views = new TopPlayerViews();
            this.views.rootView = inflater.inflate(R.layout.fraction_content_topplayer_fragment, container, false);
            
            // The holder's fields are cast at each use in this method, and each list view must be
            // a MemSafeRecyclerView in the layout.
            final MemSafeRecyclerView gangRecycler = ((View) this.views.rootView).findViewById(R.id.fam_content_topplayers_view1);
            this.views.firstList = gangRecycler;
            
            final MemSafeRecyclerView individualRecycler = ((View) this.views.rootView).findViewById(R.id.fam_content_topplayers_view2);
            this.views.secondList = individualRecycler;
            
            final MemSafeRecyclerView combinedRecycler = ((View) this.views.rootView).findViewById(R.id.fam_content_topplayers_view3);
            this.views.thirdList = combinedRecycler;
            
            // A LinearLayoutManager can be attached to only one RecyclerView at a time, which is
            // why each list gets its own manager.
            final LinearLayoutManager gangLayoutManager = new LinearLayoutManager(this.getContext());
            gangLayoutManager.setOrientation(RecyclerView.VERTICAL);
            ((MemSafeRecyclerView) this.views.firstList).setLayoutManager(gangLayoutManager);
            ((MemSafeRecyclerView) this.views.firstList).setAdapter(NvEventQueueActivity.getInstance().getFractionManager().topPlayers1Adapter);
            
            // Second list, wired exactly like the first but bound to topPlayers2Adapter.
            final LinearLayoutManager individualLayoutManager = new LinearLayoutManager(this.getContext());
            individualLayoutManager.setOrientation(RecyclerView.VERTICAL);
            ((MemSafeRecyclerView) this.views.secondList).setLayoutManager(individualLayoutManager);
            ((MemSafeRecyclerView) this.views.secondList).setAdapter(NvEventQueueActivity.getInstance().getFractionManager().topPlayers2Adapter);
            
            // Third list, bound to topPlayers3Adapter.
            final LinearLayoutManager combinedLayoutManager = new LinearLayoutManager(this.getContext());
            combinedLayoutManager.setOrientation(RecyclerView.VERTICAL);
            ((MemSafeRecyclerView) this.views.thirdList).setLayoutManager(combinedLayoutManager);
            ((MemSafeRecyclerView) this.views.thirdList).setAdapter(NvEventQueueActivity.getInstance().getFractionManager().topPlayers3Adapter);
            
            return (View) this.views.rootView;
    	}

    	@Override
    	public final void onDestroyView() {
            super.onDestroyView();
            // Dropping the holder releases all three lists together with the root view.
            this.views = null;
    	}
}
