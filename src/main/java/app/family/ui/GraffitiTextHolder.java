/*
 * Holder for the graffiti text screen's root view, map button and five text views, created in
 * onCreateView and nulled in onDestroyView.
 */
package app.family.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class GraffitiTextHolder {
    public View rootView = null;
    public FrameLayout mapButton;
    public TextView onlineGreenText;
    public TextView onlineRedText;
    public TextView coinsText;
    public TextView moneyText;
    public TextView buttonText;

    public GraffitiTextHolder() {
    }
}
