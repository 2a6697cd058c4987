package app.family.ui;

import android.view.View;
import android.widget.TextView;

/**
 * The views of a sub-page's header (app.fraction.ui.SubmenuFragment): the root, the title, name and
 * rank, the close and back buttons. Valid while the header's view exists.
 */
public final class SubmenuViews {
    public View rootView;
    public TextView titleText;
    public TextView nameText;
    public TextView rankText;
    public View closeButton;
    public View backButton;
}
