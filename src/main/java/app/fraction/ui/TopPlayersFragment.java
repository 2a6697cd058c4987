package app.fraction.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.actionmode.HttpRequestWrapper;
import app.util.EnumUtils;

import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

/**
 * Three independent top-player lists. Each gets its own LinearLayoutManager, because a layout
 * manager cannot be attached to two RecyclerViews at once.
 */
public class TopPlayersFragment extends Fragment {
    public static final TopPlayersFactory factory = new TopPlayersFactory();
    public HttpRequestWrapper views;

    	public TopPlayersFragment() {
            super();
    	}

    	@Override
    	public final void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
    	}

    	@Override
    	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // The holder's slots are fixed: first holds the root view, and second through fourth
            // hold the three recyclers in layout order view1 to view3.
            this.views = new HttpRequestWrapper((EnumUtils) null);
            this.views.first = inflater.inflate(R.layout.fraction_content_topplayer_fragment, container, false);
            
            final MemSafeRecyclerView gangRecycler = ((View) this.views.first).findViewById(R.id.fam_content_topplayers_view1);
            this.views.second = gangRecycler;
            
            final MemSafeRecyclerView individualRecycler = ((View) this.views.first).findViewById(R.id.fam_content_topplayers_view2);
            this.views.third = individualRecycler;
            
            final MemSafeRecyclerView combinedRecycler = ((View) this.views.first).findViewById(R.id.fam_content_topplayers_view3);
            this.views.fourth = combinedRecycler;
            
            // Separate manager for the first list. Sharing one across recyclers throws when the
            // second is attached.
            final LinearLayoutManager gangLayoutManager = new LinearLayoutManager(this.getContext());
            gangLayoutManager.Z0(1);
            ((MemSafeRecyclerView) this.views.second).setLayoutManager(gangLayoutManager);
            ((MemSafeRecyclerView) this.views.second).setAdapter(NvEventQueueActivity.getInstance().getFractionManager().topPlayers1Adapter);
            
            final LinearLayoutManager individualLayoutManager = new LinearLayoutManager(this.getContext());
            individualLayoutManager.Z0(1);
            ((MemSafeRecyclerView) this.views.third).setLayoutManager(individualLayoutManager);
            ((MemSafeRecyclerView) this.views.third).setAdapter(NvEventQueueActivity.getInstance().getFractionManager().topPlayers2Adapter);
            
            // Each recycler is paired with its own numbered adapter from the fraction manager.
            // Swapping these would show one list's data in another list's place.
            final LinearLayoutManager combinedLayoutManager = new LinearLayoutManager(this.getContext());
            combinedLayoutManager.Z0(1);
            ((MemSafeRecyclerView) this.views.fourth).setLayoutManager(combinedLayoutManager);
            ((MemSafeRecyclerView) this.views.fourth).setAdapter(NvEventQueueActivity.getInstance().getFractionManager().topPlayers3Adapter);
            
            return (View) this.views.first;
    	}

    	@Override
    	public final void onDestroyView() {
            super.onDestroyView();
            // Clearing the holder drops all four view references together.
            this.views = null;
    	}
}
