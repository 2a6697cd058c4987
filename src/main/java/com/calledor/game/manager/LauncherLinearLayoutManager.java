/*
 * A linear RecyclerView layout manager whose only change is programmatic smooth scrolling, which
 * runs at a fixed, slow physical speed. Each smoothScrollToPosition call builds a new scroller,
 * sets its target position and starts it.
 */
package com.calledor.game.manager;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LauncherLinearLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds to scroll one inch; calculateSpeedPerPixel turns it into milliseconds per
     * pixel.
     */
    private static final float MILLISECONDS_PER_INCH = 2200f;

    private final Context mContext;

    public LauncherLinearLayoutManager(Context context) {
        super(context);
        this.mContext = context;
    }

    public LauncherLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.mContext = context;
    }

    public LauncherLinearLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return super.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Dividing by dpi keeps the physical speed the same on every screen: at 440 dpi
                // this gives 5 ms per pixel, so a 1000 px scroll takes roughly 5 seconds.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
