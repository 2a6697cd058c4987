package app.family.ui;

import android.view.View;

import com.nornerel.core.ui.MemSafeRecyclerView;

/**
 * View cache for MainMenuFragment: the eight buttons and the message list. Valid only while the
 * fragment's view exists.
 */
public final class MainMenuViews {
    public View root;
    public View info;
    public View members;
    public View bank;
    public View settings;
    public View quest;
    public View warehouse;
    public View send;
    public View invite;
    public MemSafeRecyclerView messageRecycler;
}
