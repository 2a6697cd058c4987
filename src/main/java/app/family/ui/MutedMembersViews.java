/*
 * Holder for the muted-members root view and its list, rebuilt on each onCreateView.
 */
package app.family.ui;

import android.view.View;

import com.nornerel.core.ui.MemSafeRecyclerView;

public final class MutedMembersViews {
    public View rootView = null;
    public MemSafeRecyclerView list;

    public MutedMembersViews() {
    }
}
