/*
 * Plain holder for the settings page views that UserMenuSettingsFragment looks up in onCreateView
 * and that SlideAnimationTask reads when it runs.
 */
package app.usermenu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SettingsViewHolder {
    /**
     * Stays null until the layout is inflated. The fragment drops the whole holder in
     * onDestroyView.
     */
    public View rootView = null;
    public ConstraintLayout header;
    public ConstraintLayout settingsPanel;
    public ConstraintLayout securityPanel;
    public ConstraintLayout accessoriesPanel;
    public ConstraintLayout addonsPanel;
    public ConstraintLayout centerPanel;

    public FrameLayout personalFrame;
    public FrameLayout clientFrame;

    public ImageView exitButton;
}
