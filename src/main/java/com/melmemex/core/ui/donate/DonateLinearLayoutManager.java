/*
 * A LinearLayoutManager whose smoothScrollToPosition runs a LinearSmoothScroller at a fixed, much
 * slower speed that scales with screen density.
 */
package com.melmemex.core.ui.donate;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class DonateLinearLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds per inch of scroll, where LinearSmoothScroller's default is 25.
     */
    private static final float MILLISECONDS_PER_INCH = 2200f;

    public DonateLinearLayoutManager(Context context) {
        super(context);
    }

    public DonateLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public DonateLinearLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Only delegates; the direction comes from this layout manager.
                return super.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At 440 dpi this gives 2200 / 440 = 5 ms per pixel, so a 1000 px scroll takes
                // about 5 seconds.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

}
