/*
 * Holds the color screen's views, filled by ColorFragment.onCreateView; swatches has nine entries,
 * one per slot, matching its loops.
 */
package app.boats;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.m0_2;

public final class ColorViews {
    public View root = null;
    public final m0_2[] swatches = new m0_2[9];
    public FrameLayout backButton;
    public ImageView itemImage;
    public TextView oldColorText;
    public TextView newColorText;
    public FrameLayout buyButton;
    public TextView costText;
}
