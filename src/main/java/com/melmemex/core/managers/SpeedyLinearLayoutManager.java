/*
 * Replaces the smooth scroll of a LinearLayoutManager so its speed comes from one fixed constant.
 * smoothScrollToPosition builds a LinearSmoothScroller whose per-pixel time is derived from the
 * screen density, aims it at the requested position and starts it.
 */
package com.melmemex.core.managers;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose smoothScrollToPosition speed is set by MILLISECONDS_PER_INCH
 */

public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Time in milliseconds to scroll one inch of screen; a larger value gives a slower scroll.
     */
    private static final float MILLISECONDS_PER_INCH = 400f;

    public SpeedyLinearLayoutManager(Context context) {
        super(context);
    }

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return super.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Converts ms per inch to ms per pixel. At 400 dpi this gives 400/400 = 1 ms per
                // pixel; at 160 dpi it gives 2.5 ms per pixel.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
