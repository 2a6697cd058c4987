/*
 * A RecyclerView with one flag that gates both of its touch entry points; while the flag is false,
 * touches are neither intercepted from the rows nor handled, so the list only moves when code
 * scrolls it.
 */
package com.melmemex.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose scrolling by touch can be switched off, so that only code moves it.
 */
public class CustomRecyclerView extends RecyclerView {
    private boolean mEnableScrolling = true;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScrolling(boolean enableScrolling) {
        mEnableScrolling = enableScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuiting means the superclass is not called at all while scrolling is disabled,
        // so it never starts tracking a drag.
        return mEnableScrolling && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mEnableScrolling && super.onTouchEvent(event);
    }
}
