/*
 * Holder for the amount screen's views: two parameter texts written by BeltatixUpdateTask, four
 * buttons wired in AmountFragment, and the inflated root.
 */
package beltatix.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AmountViews {
    public TextView amountParam1;
    public TextView amountParam2;
    public FrameLayout amountButton1;
    public FrameLayout amountButton2;
    public FrameLayout amountButton3;
    public FrameLayout amountButton4;
    public View rootView;

    public AmountViews()
    {
        super();
        rootView = null;
    }
}
