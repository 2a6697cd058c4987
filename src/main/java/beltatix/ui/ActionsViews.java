/*
 * Holder for the actions screen's views; ActionsFragment.onCreateView fills it, and
 * BeltatixUpdateTask reads it to set the two parameter texts.
 */
package beltatix.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class ActionsViews {
    public TextView actionParam1;
    public TextView actionParam2;

    public FrameLayout withdrawButton;
    public FrameLayout depositButton;

    public View rootView;

    public ActionsViews()
    {
        super();
        rootView = null;
    }
}
