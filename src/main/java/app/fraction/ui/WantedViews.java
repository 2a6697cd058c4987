/*
 * Plain holder for a root view, three text views and a frame layout, all null until assigned.
 */
package app.fraction.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class WantedViews {
    public View root = null;
    public TextView titleText;
    public TextView value;
    public TextView listText;
    public FrameLayout divider;
}
