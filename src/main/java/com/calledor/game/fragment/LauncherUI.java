package com.calledor.game.fragment;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import com.calledor.game.MainActivity;

/**
 * Base of every launcher screen that MainActivity registers. A screen builds its view in
 * onCreateView (into the launcher container), animates it in and out through transactionShow and
 * transactionHide, and is removed again in onDestroyView.
 */
public abstract class LauncherUI {
    protected final MainActivity mContext;
    protected ViewGroup mView;

    private boolean mShow = false;
    private OnClosedListener mOnClosedListener;

    public LauncherUI(MainActivity context) {
        mContext = context;
    }

    public MainActivity getMainActivity() {
        return mContext;
    }

    protected abstract void onCreateView();

    protected abstract ViewPropertyAnimator transactionShow();

    protected abstract ViewPropertyAnimator transactionHide();

    public abstract boolean isModal();

    /**
     * Builds the view while isShow() is still false, then marks the screen shown, starts the show
     * animation and lets the screen load its data.
     */
    public void showView() {
        if (mShow) return;

        onCreateView();
        mShow = true;
        transactionShow().start();
        notifyDataChanged();
    }

    /**
     * Runs the hide animation; at its end the screen is marked hidden, its view is destroyed and
     * the close listener, if one is set, fires once.
     */
    public void hideView() {
        if (!mShow) return;

        transactionHide().withEndAction(new Runnable() {
            @Override
            public void run() {
                mShow = false;
                onDestroyView();

                OnClosedListener listener = mOnClosedListener;
                mOnClosedListener = null;
                if (listener != null) listener.onClosed();
            }
        }).start();
    }

    /**
     * Drops the screen's pending requests and removes its view from the launcher container.
     */
    protected void onDestroyView() {
        mContext.getNetworkManager().removeAllObjectRequests(this);
        if (mView != null) {
            mView.clearAnimation();
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) parent.removeView(mView);
        }
    }

    public boolean isShow() {
        return mShow;
    }

    /**
     * @return true when the screen consumed the back press
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * @return true when the screen consumed the result
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void notifyDataChanged() {
    }

    public void setOnClosedListener(OnClosedListener listener) {
        mOnClosedListener = listener;
    }

    public interface OnClosedListener {
        void onClosed();
    }
}
