/*
 * Holder for the fine screen's two parameter texts, its pay and check buttons, and the inflated
 * root, set by FineFragment.onCreateView.
 */
package beltatix.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class FineViews {
    public TextView fineParam1;
    public TextView fineParam2;
    public FrameLayout payButton;
    public FrameLayout checkButton;
    public View rootView;

    public FineViews()
    {
        super();
        rootView = null;
    }
}
