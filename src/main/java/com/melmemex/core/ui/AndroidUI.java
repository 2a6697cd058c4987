package com.melmemex.core.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewPropertyAnimator;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;

/**
 * Base for overlay panels. mView is non-null exactly while a panel is inflated and attached,
 * including during its fade-out. The R.id.pizdec tag on mView marks a hide that is in progress.
 */
public abstract class AndroidUI {
    protected NvEventQueueActivity mContext;
    protected ViewGroup mView;

    /*
        AndroidUI constructor takes the activity context.
     */
    public AndroidUI(NvEventQueueActivity context) {
        mContext = context;
    }

    public boolean isShow() {
        return mView != null;
    }

    /*
        This methdo show view. If not inflated, will try to inflate and then show.
        If the view is being hidden, it is recreated and shown again.
     */
    public void showView() {
        // The view is not inflated yet, so create it and fade it in.
        if (!isShow()) {
            onCreateView();
            transactionShow().start();
        } else if (mView.getTag(R.id.pizdec) != null) {
            // Cancelled, the fade-out's end action does not run and so cannot remove the new view.
            mView.animate().cancel();
            mView.clearAnimation();
            onDestroyView();
            onCreateView();
            transactionShow().start();
        }
    }

    /*
        This method hide view. If not inflated, return nothing.
     */
    public void hideView() {
        // The tag makes repeated hideView calls during one fade-out start only a single animation.
        if (isShow() && mView.getTag(R.id.pizdec) == null) {
            mView.setTag(R.id.pizdec, "pizdec");
            final ViewGroup hidingView = mView;
            ViewPropertyAnimator animator = transactionHide().withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Each hop re-checks mView, because onDestroyView or showView may have run
                    // before the posted work executes.
                    if (mView != null && mView.getParent() != null) {
                        mContext.getAndroidUI().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mView != null && mView.getParent() != null) {
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mView == hidingView && mView.getParent() != null) {
                                                onDestroyView();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
            animator.start();
        }
    }

    /*
        Transaction for show View. Before show View this will clear view animation and set Opacity = 0
     */
    protected ViewPropertyAnimator transactionShow() {
        // onCreateView implementations leave the view GONE, so it is made visible here before
        // fading from 0 to 1 over 150 ms.
        mView.clearAnimation();
        mView.setAlpha(0f);
        mView.setVisibility(View.VISIBLE);
        return mView.animate().alpha(1f).setDuration(150);
    }

    /*
        Transaction for hide View. Before hide View this will clear view animation and set Opacity = 1
     */
    protected ViewPropertyAnimator transactionHide() {
        mView.clearAnimation();
        mView.setAlpha(1f);
        mView.setVisibility(View.VISIBLE);
        // The view stays VISIBLE at alpha 0 after this. Removal is left to onDestroyView.
        return mView.animate().alpha(0f).setDuration(150);
    }

    /*
        Method for inflate View if not inflated
     */
    protected void onCreateView() {
        // Subclasses must set mView and attach it before returning, because showView animates it
        // right afterwards.
        if (isShow())
            return;
        System.out.println("Define your own onCreateView");
    }

    /*
        Method for destroy View
     */
    protected void onDestroyView() {
        if (isShow() && mView.getParent() != null)
            ((ViewManager) mView.getParent()).removeView(mView);

        // Clearing mView makes isShow false, even when the view had no parent.
        mView = null;
    }
}
