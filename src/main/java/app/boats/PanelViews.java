/*
 * Holds a panel's root view and two button frames, all null initially.
 */
package app.boats;

import android.view.View;
import android.widget.FrameLayout;

public final class PanelViews {
    public View root = null;
    public final FrameLayout[] buttons = new FrameLayout[2];
}
