package com.calledor.game.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;

import com.calledor.game.MainActivity;
import com.calledor.game.R;

/**
 * Loading overlay over every other screen. Each running job holds a reference (a request URL, a
 * worker thread) with a delay: the overlay shows once some reference has been held past its delay,
 * and hides when the last reference is removed. Quick jobs therefore never flash it.
 */
public class LoadingFragment extends LauncherUI {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reference to the uptime at which it starts to show the overlay.
     */
    private final ArrayMap<Object, Long> mReferences = new ArrayMap<>();

    public LoadingFragment(MainActivity context) {
        super(context);
    }

    /**
     * @param timeout milliseconds before the overlay shows for this reference; zero or less shows
     *                it at once
     */
    public void addReference(Object reference, long timeout) {
        long delay = Math.max(timeout, 0);
        mReferences.put(reference, SystemClock.uptimeMillis() + delay);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateVisibility();
            }
        }, delay);
    }

    public void removeReference(Object reference) {
        if (mReferences.remove(reference) != null) {
            updateVisibility();
        }
    }

    private void updateVisibility() {
        long now = SystemClock.uptimeMillis();
        boolean due = false;
        for (int i = 0; i < mReferences.size(); i++) {
            if (mReferences.valueAt(i) <= now) {
                due = true;
                break;
            }
        }
        if (due && !isShow()) {
            showView();
        } else if (mReferences.isEmpty() && isShow()) {
            hideView();
        }
    }

    @Override
    protected void onCreateView() {
        if (isShow()) return;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = (ViewGroup) inflater.inflate(R.layout.fragment_loading, null);
        mContext.getLauncherUI().addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mView.setLayoutParams(lp);
        mView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
        // A reference added while the overlay faded out shows it again.
        updateVisibility();
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    protected ViewPropertyAnimator transactionShow() {
        mView.clearAnimation();
        mView.setVisibility(View.VISIBLE);
        mView.setAlpha(0f);
        return mView.animate().alpha(1f).setDuration(150);
    }

    @Override
    protected ViewPropertyAnimator transactionHide() {
        mView.clearAnimation();
        mView.setVisibility(View.VISIBLE);
        mView.setAlpha(1f);
        return mView.animate().alpha(0f).setDuration(150);
    }
}
