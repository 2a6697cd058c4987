/*
 * Shows a bottom-centred progress panel whose bar is animated by a ValueAnimator from a starting
 * value up to its maximum over a given time, in one of three colour schemes. onCreateView builds
 * the view hierarchy once and leaves it hidden. Show fills the panel and starts the animation only
 * when isShow reports it visible after showView. The single mAnimator field is shared by Show and
 * onDestroyView, and each detaches and cancels the running animator before replacing or dropping
 * it. The cancel button forwards to the native cancel method and does not hide the panel itself.
 */
package com.melmemex.core.ui.dbd;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.util.GlobalViewsZ;

public class DbdProgressManager extends AndroidUI
{
    ImageView       mIcon;
    ImageView       mIconBg;
    TextView        mName;
    ProgressBar     mProgressBar;
    FrameLayout     mCancelBtn;

    /**
     * Holds the one running animator, which is replaced on each Show and cleared on destroy.
     */
    private ValueAnimator mAnimator;

    public DbdProgressManager(NvEventQueueActivity c)
    {
        super(c);
    }

    public void Show(int style, int icon, String action, int progress, int max, int duration)
    {
        super.showView();

        if(!isShow())
            return;

        // The icon is looked up by name, so icon 3 resolves to the drawable ic_dbd_stat_3;
        // getIdentifier returns 0 when no drawable has that name.
        mIcon.setImageResource(mContext.getResources().getIdentifier("ic_dbd_stat_" + icon, "drawable", mContext.getPackageName()));
        mName.setText(action);
        mProgressBar.setProgress(progress);
        mProgressBar.setMax(max);

        // Styles 0, 1 and 2 pick the white, orange and red background, tint, text colour and bar
        // drawable; any other value keeps whatever scheme the previous call applied.
        if(style == 0)
        {
            mIconBg.setImageResource(R.drawable.ic_dbd_stats_bg_white);
            mIcon.setColorFilter(0xffD8D8D8);
            mName.setTextColor(0xffC5C5C5);
            mProgressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_dbd_white));
        }
        else if(style == 1)
        {
            mIconBg.setImageResource(R.drawable.ic_dbd_stats_bg_orange);
            mIcon.setColorFilter(0xffFF8513);
            mName.setTextColor(0xffD77011);
            mProgressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_dbd_orange));
        }
        else if(style == 2)
        {
            mIconBg.setImageResource(R.drawable.ic_dbd_stats_bg_red);
            mIcon.setColorFilter(0xffF85151);
            mName.setTextColor(0xffC62929);
            mProgressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_dbd_red));
        }

        // Listeners are removed before cancel because cancelling also fires onAnimationEnd, which
        // would otherwise snap the bar to the previous call's max.
        if(mAnimator != null)
        {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
        }
        // The bar climbs linearly from progress to max over duration milliseconds; for progress
        // 30, max 100 and duration 2000 it gains about 35 units per second.
        mAnimator = ValueAnimator.ofInt(progress, max);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int valueOfAnimator = (int) animation.getAnimatedValue();
                mProgressBar.setProgress(valueOfAnimator);
            }
        });
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {
                // Leaves the bar exactly at max once a run completes; a run replaced by a later
                // Show never reaches here because its listeners are removed before it is
                // cancelled.
                mProgressBar.setProgress(max);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(duration);
        mAnimator.start();
    }

    public void Hide()
    {
        super.hideView();
    }

    @Override
    protected void onCreateView()
    {
        // The view is built only once; if the panel is already showing, the existing hierarchy is
        // kept.
        if(isShow())
            return;

        LayoutInflater inflater;

        inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        mView = (ViewGroup) inflater.inflate(R.layout.dbd_progress, null);
        // The view is added at full size, and then its FrameLayout parameters are shrunk to wrap
        // content and anchored bottom-centre with an 80sdp bottom margin; the cast requires the
        // container to hand out FrameLayout.LayoutParams.
        NvEventQueueActivity.getInstance().getAndroidUI().addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen._80sdp);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mView.setLayoutParams(params);
        mView.setZ(GlobalViewsZ.DBD_PROGRESS);

        mIconBg              = (ImageView) mView.findViewById(R.id.progress_icon_bg);
        mIcon                = (ImageView) mView.findViewById(R.id.progress_icon);
        mName                = (TextView) mView.findViewById(R.id.progress_name);
        mProgressBar         = (ProgressBar) mView.findViewById(R.id.progress_bar);
        mCancelBtn           = (FrameLayout) mView.findViewById(R.id.progress_cancel);

        mCancelBtn.setOnTouchListener(new ButtonAnimator(mContext, mCancelBtn));
        mCancelBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                cancel();
            }
        });

        // The panel stays invisible until it is shown.
        mView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroyView()
    {
        super.onDestroyView();

        // Nulled so that a later Show does not try to detach an animator left over from the
        // destroyed view.
        if(mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * Implemented natively; only the cancel button's click handler calls it.
     */
    private native void cancel();
}
