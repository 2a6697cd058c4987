package app.fraction.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nornerel.core.ui.MemSafeRecyclerView;

/**
 * View cache of the quest pages with a list, two captions and a button frame (BuyLogFragment,
 * LawyerQuestsFragment, MaterialsQuestFragment; each names them its own way), valid while the
 * page's view exists.
 */
public final class BuyLogViews {
    public View rootView, root;
    public MemSafeRecyclerView recycler, list;
    public TextView onlineText, offlineText, onlineView, offlineView;
    public FrameLayout background, button;
}
