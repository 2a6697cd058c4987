/*
 * Fragment that inflates the muted-members layout and gives its list a vertical layout manager. It
 * attaches the adapter held in the family manager's tasksAdapter field and adds a scroll listener
 * built with 4, this fragment and that layout manager. The views object exists only from
 * onCreateView to onDestroyView.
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

import lorvidor.LorviDorScrollListener;

public class MutedMembersFragment extends Fragment {

  public static final MutedMembersHelper helper = new MutedMembersHelper();
  public int mode;
  public MutedMembersViews views;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.views = new MutedMembersViews();
    this.views.rootView = inflater.inflate(R.layout.family_content_members_muted_fragment, container, false);
    this.views.list = (MemSafeRecyclerView) this.views.rootView.findViewById(R.id.fam_content_members_black_view);

    LinearLayoutManager planeLayoutManager = new LinearLayoutManager(getContext());
    planeLayoutManager.setOrientation(RecyclerView.VERTICAL);
    this.views.list.setLayoutManager(planeLayoutManager);
    // The adapter belongs to the family manager, so its rows survive this view being destroyed and
    // rebuilt.
    this.views.list.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().tasksAdapter);
    // The scroll listener gets the same layout manager instance that is set on the list, so both
    // refer to one layout state.
    this.views.list.addOnScrollListener(new LorviDorScrollListener(4, this, planeLayoutManager));

    return this.views.rootView;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // Clearing the holder releases the destroyed views while the fragment may remain.
    this.views = null;
  }

}
