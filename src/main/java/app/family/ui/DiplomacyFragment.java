/*
 * Fragment that inflates the diplomacy screen, gives the send button a press animation and a click
 * listener, and shows a vertical list. The list's adapter comes from the giftAdapter field of the
 * activity's family manager. All view references sit in a DiplomacyViews object that exists only
 * from onCreateView to onDestroyView.
 */
package app.family.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import com.melmemex.core.managers.ButtonAnimator;

public class DiplomacyFragment extends Fragment {

  public static final ActionMode2 helper = new ActionMode2();
  /**
   * Null before onCreateView and again after onDestroyView, so code that reaches views outside
   * that window would dereference null.
   */
  public DiplomacyViews views = null;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.views = new DiplomacyViews();
    this.views.rootView = inflater.inflate(R.layout.family_content_diplomacy_fragment, container, false);
    this.views.sendButton = (LinearLayout) this.views.rootView.findViewById(R.id.fam_content_diplomacy_send);
    this.views.sendButton.setOnTouchListener(new ButtonAnimator(getContext(), this.views.sendButton));
    this.views.sendButton.setOnClickListener(new com.akexorcist.roundcornerprogressbar.a_2(this, 6));
    this.views.messageList = (MemSafeRecyclerView) this.views.rootView.findViewById(R.id.fam_content_diplomacy_view);

    LinearLayoutManager planeLayoutManager = new LinearLayoutManager(getContext());
    planeLayoutManager.setOrientation(RecyclerView.VERTICAL);
    this.views.messageList.setLayoutManager(planeLayoutManager);
    // The adapter belongs to the activity-wide family manager, not to this fragment. Its data
    // therefore outlives this view, and a rebuilt view shows whatever the manager holds at that
    // time.
    this.views.messageList.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().giftAdapter);

    return this.views.rootView;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // A fragment can outlive its view, so dropping the holder here releases the destroyed view
    // hierarchy.
    this.views = null;
  }
}
