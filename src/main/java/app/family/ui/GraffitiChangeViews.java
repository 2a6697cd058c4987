package app.family.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View cache for GraffitiChangeFragment: the price, the preview image, the ten colour buttons and
 * the buy button. Valid only while the fragment's view exists.
 */
public final class GraffitiChangeViews {
    public View root;
    public TextView priceText;
    public ImageView image;
    public LinearLayout[] colorButtons;
    public View buyButton;
}
