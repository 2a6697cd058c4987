/*
 * Holder for the graffiti map screen's root view, button and four text views, rebuilt on each
 * onCreateView.
 */
package app.family.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class GraffitiMapViews {
    public View rootView = null;
    public FrameLayout textButton;
    public TextView onlineGreenText;
    public TextView onlineRedText;
    public TextView coinsText;
    public TextView moneyText;

    public GraffitiMapViews() {
    }
}
