package app.family.ui;

import android.view.View;

import com.nornerel.core.ui.MemSafeRecyclerView;

/**
 * View cache for MembersPaydayFragment. Valid only while the fragment's view exists.
 */
public final class MembersPaydayViews {
    public View root;
    public MemSafeRecyclerView recycler;
}
