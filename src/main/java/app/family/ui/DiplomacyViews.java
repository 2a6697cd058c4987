/*
 * Plain holder for the diplomacy screen's root view, message list and send button, filled in by
 * DiplomacyFragment.
 */
package app.family.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.nornerel.core.ui.MemSafeRecyclerView;

public final class DiplomacyViews {
    public View rootView = null;
    public MemSafeRecyclerView messageList;
    public LinearLayout sendButton;

    public DiplomacyViews() {
    }
}
