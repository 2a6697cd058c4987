package app.family.ui;

import android.view.View;

import com.nornerel.core.ui.MemSafeRecyclerView;

/**
 * View cache for SettingsAccessFragment. Valid only while the fragment's view exists.
 */
public final class SettingsAccessViews {
    public View rootView;
    public MemSafeRecyclerView grid;
}
