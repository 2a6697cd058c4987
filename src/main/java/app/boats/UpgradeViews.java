/*
 * Holds the upgrade screen's views, six rows, four stat labels and the preview image, all filled
 * by UpgradeFragment.onCreateView.
 */
package app.boats;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.i4_2;

public final class UpgradeViews {
    public View root = null;
    public final i4_2[] rows = new i4_2[6];
    public final TextView[] statViews = new TextView[4];
    public ImageView itemImage;
}
