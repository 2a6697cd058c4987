/*
 * Shows a full-screen waiting overlay that fades in over 300 ms. It hides again when hide is
 * called or when a timeout posted on the main looper expires. show stores the listener and arms
 * one delayed runnable, which calls onTimedOut and then hide. hide cancels anything still pending
 * on the handler before the base class hides the view.
 */
package com.melmemex.core.ui.await;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.util.GlobalViewsZ;

import anim.EventListener;

public class AwaitManager extends AndroidUI {
    /**
     * Holds the pending timeout; show replaces it, and hide cancels its callbacks and nulls it.
     */
    Handler mHandler;
    OnEventListener mEventListener;

    public AwaitManager(NvEventQueueActivity context) {
        super(context);

        mHandler = new Handler(Looper.getMainLooper());
    }

    public void show(int timeoutMilliseconds, OnEventListener eventListener) {
        // A second show while visible first cancels the old timeout, so only the new duration
        // applies.
        if(isShow()) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }

        super.showView();
        // If the base class did not end up shown, no listener is stored and no timeout is armed.
        if(!isShow()) return;

        mEventListener = eventListener;

        // Create timeout handler
        mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The listener is told before the overlay starts hiding; hide does not clear
                // mEventListener.
                if(mEventListener != null){
                    mEventListener.onTimedOut();
                }

                hide();
            }
        }, timeoutMilliseconds);
    }

    public void hide() {
        // Cancelling before hiding keeps a pending timeout from calling onTimedOut after the
        // overlay was closed by hand.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.hideView();
    }

    /**
     * The app line's wait before a request (the C HUD's battle-pass button): shown for 15000 ms as
     * this line's HUD shows it, a time-out reaching the listener as its cancel.
     */
    public void enqueue(EventListener listener) {
        show(15000, listener::onCancel);
    }

    /**
     * The app line's name for hide: the battle pass closes the overlay before it switches tabs.
     */
    public void reset() {
        hide();
    }

    @Override
    protected ViewPropertyAnimator transactionShow() {
        // Starts from fully transparent and visible, so the returned 300 ms animator fades the
        // overlay in; until here the view stays GONE.
        mView.clearAnimation();
        mView.setAlpha(0f);
        mView.setVisibility(View.VISIBLE);
        return mView.animate().setDuration(300).alpha(1f);
    }

    @Override
    protected ViewPropertyAnimator transactionHide(){
        mView.clearAnimation();
        mView.setAlpha(1f);
        mView.setVisibility(View.VISIBLE);
        return mView.animate().setDuration(300).alpha(0f);
    }

    @Override
    protected void onCreateView() {
        // An overlay that is already shown is not inflated a second time.
        if (isShow()) return;

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = (ViewGroup)inflater.inflate(R.layout.awaiting, null);

        NvEventQueueActivity.getInstance().getAndroidUI().addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The cast requires the container from getAndroidUI to supply FrameLayout.LayoutParams.
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mView.getLayoutParams();
        frameLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mView.setLayoutParams(frameLayoutParams);
        mView.setZ(GlobalViewsZ.AWAITING);

        mView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
        // References are dropped only after the base teardown.
        mEventListener = null;
        mHandler = null;
    }

    public interface OnEventListener {
        void onTimedOut();
    }
}
