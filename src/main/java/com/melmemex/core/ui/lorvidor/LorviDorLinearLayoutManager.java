/*
 * Linear layout manager that changes only smooth scrolling: each smoothScrollToPosition builds a
 * scroller whose speed is tied to screen density.
 */
package com.melmemex.core.ui.lorvidor;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LorviDorLinearLayoutManager extends LinearLayoutManager {
    /**
     * 2200 ms per inch of travel; larger values scroll more slowly.
     */
    private static final float MILLISECONDS_PER_INCH = 2200F;

    public LorviDorLinearLayoutManager(Context context) {
        super(context);
    }

    public LorviDorLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LorviDorLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The direction to the target comes unchanged from the base scroller.
                return super.computeScrollVectorForPosition(targetPosition);
            }

            /**
             * This returns the milliseconds it takes to scroll one pixel.
             * We override this to be a constant millisecond-per-inch value
             * based on the screen's DPI.
             */
            @Override
            protected float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
                // For example, at 440 dpi this is 2200 / 440 = 5 ms per pixel, and at 220 dpi each
                // pixel takes 10 ms.
                return MILLISECONDS_PER_INCH / (float)displayMetrics.densityDpi;
            }
        };

        // A fresh scroller is built on each call and aimed at the requested position.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
