package com.nornerel.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView of the in-game lists, looked up from their layouts.
 */
public class MemSafeRecyclerView extends RecyclerView {
    public MemSafeRecyclerView(Context context) {
        super(context);
    }

    public MemSafeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
