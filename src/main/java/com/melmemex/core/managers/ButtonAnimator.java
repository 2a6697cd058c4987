package com.melmemex.core.managers;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch feedback for a button: the view shrinks a little while pressed and springs back on
 * release. It never consumes the event, so the view's click listener still fires.
 */
public class ButtonAnimator implements View.OnTouchListener {
    private static final float PRESSED_SCALE = 0.95f;
    private static final long DURATION = 100;

    private final Context mContext;
    private final View mView;

    public ButtonAnimator(Context context, View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mView.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mView.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
                break;
        }
        return false;
    }
}
