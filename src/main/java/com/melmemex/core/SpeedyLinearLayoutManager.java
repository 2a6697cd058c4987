/*
 * A vertical or horizontal LinearLayoutManager whose smoothScrollToPosition runs a
 * LinearSmoothScroller tuned to a fixed time per inch of travel. Every other layout behaviour
 * comes from the parent class.
 */
package com.melmemex.core;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedyLinearLayoutManager extends LinearLayoutManager
{
    /**
     * The time in milliseconds to scroll one inch of screen. A larger value makes each smooth
     * scroll slower.
     */
    private static final float MILLISECONDS_PER_INCH = 400f;
    public SpeedyLinearLayoutManager(Context context) {
        super(context);
    }

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout)
    { super(context, orientation, reverseLayout); }

    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position)
    {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Turns the per-inch time into milliseconds per pixel for this screen. At 400 dpi
                // that is 400 / 400 = 1 ms per pixel, so a 1000-pixel jump takes about one second;
                // at 200 dpi the same 1000 pixels cover more inches and take about two seconds.
                return MILLISECONDS_PER_INCH/displayMetrics.densityDpi;
            }
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return super.computeScrollVectorForPosition(targetPosition);
            }
        };
        // A new scroller is built for each request and given the target before it starts, since
        // starting a scroller with no target position does not scroll.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
