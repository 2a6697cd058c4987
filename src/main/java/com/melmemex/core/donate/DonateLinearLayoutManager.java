/*
 * Lays out items as a LinearLayoutManager but replaces smooth scrolling with a
 * LinearSmoothScroller whose speed is fixed by MILLISECONDS_PER_INCH. The constructors only pass
 * their arguments to the parent.
 */
package com.melmemex.core.donate;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class DonateLinearLayoutManager extends LinearLayoutManager {

    public DonateLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public DonateLinearLayoutManager(Context context) {
        super(context);
    }

    public DonateLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Time in milliseconds to scroll one inch. Dividing it by densityDpi gives milliseconds per
     * pixel: at 480 dpi this is 400/480 ≈ 0.83 ms, so 960 px (two inches) takes about 800 ms on
     * any screen density.
     */
    private static final float MILLISECONDS_PER_INCH = 400f;

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, final int position) {

        LinearSmoothScroller smoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                    }

                    // Delegates unchanged, so the scroll direction still comes from this layout
                    // manager's orientation and reverse setting.
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                            return super.computeScrollVectorForPosition(targetPosition);
                    }
                };

        // The target must be set before startSmoothScroll, which then runs the scroller toward
        // that adapter position.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);

    }

}
