/*
 * Displays one stackable on-screen notification: an icon tinted by its picture entry, colored
 * text, up to two buttons and an optional countdown bar. The manager given to setListener supplies
 * the global visibility flag and the last list index, and receives button and timeout events. Each
 * item sits at the bottom center of the notification layout, raised by its list index, and slides
 * to a new height whenever setIndexInList changes that index while it is shown. Show and Hide
 * delegate to the base class. The overridden transaction methods build the entrance and exit
 * animations, and onCreateView and onDestroyView set up and tear down the view and its animators.
 */
package com.melmemex.core.ui.noty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.util.GlobalViewsZ;
import com.melmemex.core.util.Util;

public class NotyItem extends AndroidUI {
    private final int mInternalId;
    private final int mPictureId;
    private final String mText;
    private final String mBtn1;
    private final String mBtn2;
    private final int mDelay;
    /**
     * Slot in the manager's list, 0 being the bottom-most; -1 until the manager numbers it.
     */
    private int mIndexInList;
    private NotyItemInterface mListener;
    private ImageView mNotyImage;
    private ImageView mNotyBgImage;
    private TextView mNotyText;
    private FrameLayout mNotyBtn1;
    private TextView mNotyBtnText1;
    private FrameLayout mNotyBtn2;
    private TextView mNotyBtnText2;
    private ProgressBar mNotyProgress;
    /**
     * Drives the countdown bar and fires the timeout; stays null when mDelay is -1 and is reset to
     * null in onDestroyView.
     */
    private ValueAnimator mAnimator;

    /**
     * Animates bottomMargin toward the slot of the current index.
     */
    private ValueAnimator mMoveAnimator;

    public NotyItem(NvEventQueueActivity activity, int internalId, int pictureId, String text, String btn1, String btn2, int delay) {
        super(activity);
        mInternalId = internalId;
        mPictureId = pictureId;
        mText = text;
        mBtn1 = btn1;
        mBtn2 = btn2;
        mDelay = delay;
        mIndexInList = -1;
    }

    public int getInternalId() {
        return mInternalId;
    }

    public int getIndexInList() {
        return mIndexInList;
    }

    /**
     * Stores the new slot and, only if the view is shown, animates the bottom margin there;
     * otherwise onCreateView reads the stored index when it lays the view out. The target is _7sdp
     * plus index times _46sdp, so index 2 moves to _7sdp + 2 × _46sdp. With the _39sdp item height
     * this leaves a _7sdp gap between neighbours.
     */
    public void setIndexInList(int indexInList) {
        mIndexInList = indexInList;
        if (this.isShow()) {
            // Listeners are removed before cancel so the old animation's end callback does not
            // jump the view to its final margin before the new animation starts from the current
            // margin.
            if (mMoveAnimator != null) {
                mMoveAnimator.removeAllListeners();
                mMoveAnimator.removeAllUpdateListeners();
                mMoveAnimator.cancel();
            }

            mMoveAnimator = ValueAnimator.ofInt(((FrameLayout.LayoutParams)mView.getLayoutParams()).bottomMargin, mContext.getResources().getDimensionPixelSize(R.dimen._7sdp) + mIndexInList * mContext.getResources().getDimensionPixelSize(R.dimen._46sdp));
            mMoveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int val = (int) valueAnimator.getAnimatedValue();
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mView.getLayoutParams();
                    lp.bottomMargin = val;
                    mView.setLayoutParams(lp);
                }
            });
            mMoveAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mView.getLayoutParams();
                    // Recomputes the target from mIndexInList at the end so the view rests exactly
                    // on its slot.
                    lp.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen._7sdp) + mIndexInList * mContext.getResources().getDimensionPixelSize(R.dimen._46sdp);
                    mView.setLayoutParams(lp);
                }
            });
            mMoveAnimator.setInterpolator(new LinearInterpolator());
            mMoveAnimator.setDuration(300);
            mMoveAnimator.start();
        }
    }


    public void setListener(NotyItemInterface listener) {
        mListener = listener;
    }

    public void Show() {
        super.showView();

        this.isShow();
    }

    public void Hide() {
        super.hideView();
    }

    /**
     * Applies the manager's flag without animation; GONE also takes the item out of layout.
     */
    public void UpdateVisibility() {
        mView.setVisibility(mListener.isVisible() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected ViewPropertyAnimator transactionShow() {
        mView.setVisibility(mListener.isVisible() ? View.VISIBLE : View.GONE);
        mView.clearAnimation();
        mView.setAlpha(0.0f);
        mView.setTranslationY(mContext.getResources().getDimensionPixelSize(R.dimen._46sdp));
        return mView.animate().setDuration(300).translationY(0.0f).alpha(1.0f);
    }

    @Override
    protected ViewPropertyAnimator transactionHide() {
        // Unhooks both buttons first so a press during the exit animation cannot report a second
        // response for an item already being removed.
        mNotyBtn1.setOnClickListener(null);
        mNotyBtn2.setOnClickListener(null);
        mNotyBtn1.setClickable(false);
        mNotyBtn2.setClickable(false);
        mView.setClickable(false);
        // Forces VISIBLE so the exit animation can run even if the item was GONE; starting at
        // alpha 0 in that case keeps it unseen.
        mView.setVisibility(View.VISIBLE);
        mView.clearAnimation();
        mView.setAlpha(mListener.isVisible() ? 1.0f : 0.0f);
        mView.setTranslationY(0.0f);
        // The bottom item (index 0) drops by one slot while fading, the item at or above the
        // manager's last index rises by the item height, and any middle item only fades. With
        // three items getMaxInternalId returns 2, so index 2 rises; a lone item has index 0 and
        // drops.
        if (mIndexInList == 0) {
            return mView.animate().setDuration(300).translationY(mContext.getResources().getDimensionPixelSize(R.dimen._46sdp)).alpha(0.0f);
        } else if (mIndexInList >= mListener.getMaxInternalId()) {
            return mView.animate().setDuration(300).translationY(-mContext.getResources().getDimensionPixelSize(R.dimen._39sdp)).alpha(0.0f);
        }
        return mView.animate().setDuration(300).alpha(0.0f);
    }

    @Override
    protected void onCreateView() {
        // Skipped while already shown, so the view is not inflated a second time.
        if (this.isShow()) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mView = (ViewGroup) inflater.inflate(R.layout.noty, null);
        // Added as -1, -1 (MATCH_PARENT) and then resized below: wrap width, fixed _39sdp height,
        // centered at the bottom with the slot margin.
        NvEventQueueActivity.getInstance().getNotyLayout().addView(mView, -1, -1);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mView.getLayoutParams();
        lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp.height = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._39sdp);
        lp.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen._7sdp) + mIndexInList * mContext.getResources().getDimensionPixelSize(R.dimen._46sdp);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mView.setLayoutParams(lp);

        mView.setZ(GlobalViewsZ.NOTY);

        mNotyImage = (ImageView) mView.findViewById(R.id.noty_image);
        mNotyBgImage = (ImageView) mView.findViewById(R.id.noty_bg_image);
        mNotyText = (TextView) mView.findViewById(R.id.noty_text);
        mNotyBtn1 = (FrameLayout) mView.findViewById(R.id.noty_btn_1);
        mNotyBtnText1 = (TextView) mView.findViewById(R.id.noty_btn_text_1);
        mNotyBtn2 = (FrameLayout) mView.findViewById(R.id.noty_btn_2);
        mNotyBtnText2 = (TextView) mView.findViewById(R.id.noty_btn_text_2);
        mNotyProgress = (ProgressBar) mView.findViewById(R.id.noty_progress);

        mNotyImage.setImageResource(NotyPictures.Get(mPictureId).imageId);
        mNotyImage.setColorFilter(NotyPictures.Get(mPictureId).color);
        mNotyBgImage.setColorFilter(NotyPictures.Get(mPictureId).color);
        mNotyText.setText(Util.getColoredString(mText));

        // An empty label hides the button entirely; mBtn1 and mBtn2 must not be null. The first
        // button reports as positive, the second as negative.
        if (mBtn1.isEmpty()) {
            mNotyBtn1.setVisibility(View.GONE);
        } else {
            mNotyBtn1.setVisibility(View.VISIBLE);
            mNotyBtnText1.setText(Util.getColoredString(mBtn1));
            mNotyBtn1.setOnTouchListener(new ButtonAnimator(mContext, mNotyBtn1));
            mNotyBtn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onPositiveButtonPressed(NotyItem.this);
                }
            });
        }

        if (mBtn2.isEmpty()) {
            mNotyBtn2.setVisibility(View.GONE);
        } else {
            mNotyBtn2.setVisibility(View.VISIBLE);
            mNotyBtnText2.setText(Util.getColoredString(mBtn2));
            mNotyBtn2.setOnTouchListener(new ButtonAnimator(mContext, mNotyBtn2));
            mNotyBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onNegativeButtonPressed(NotyItem.this);
                }
            });
        }

        // Drops any earlier countdown without letting its end callback report a timeout.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
        }

        // A delay of -1 means no countdown and no timeout. Otherwise the bar counts linearly from
        // 0 to mDelay over mDelay milliseconds, so progress equals elapsed milliseconds; with 5000
        // the bar is half full at 2500.
        if (mDelay == -1) {
            mNotyProgress.setVisibility(View.GONE);
        } else {
            mNotyProgress.setVisibility(View.VISIBLE);
            mNotyProgress.getProgressDrawable().setColorFilter(NotyPictures.Get(mPictureId).color, PorterDuff.Mode.SRC_IN);
            mNotyProgress.setIndeterminate(false);
            mNotyProgress.setMax(mDelay);
            mNotyProgress.setProgress(0);

            mAnimator = ValueAnimator.ofInt(0, mDelay);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int val = (int) valueAnimator.getAnimatedValue();
                    mNotyProgress.setProgress(val);
                }
            });
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Runs only on a natural finish, because every cancel in this class removes
                    // the listeners first. It fills the bar and asks the manager to remove the
                    // item.
                    super.onAnimationEnd(animation);
                    mNotyProgress.setProgress(mDelay);
                    mListener.onTimedOut(NotyItem.this);
                }
            });
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.setDuration(mDelay);
            mAnimator.start();
        }

        // Starts hidden; transactionShow sets the real visibility.
        mView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();

        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }

        if (mMoveAnimator != null) {
            mMoveAnimator.removeAllListeners();
            mMoveAnimator.removeAllUpdateListeners();
            mMoveAnimator.cancel();
            mMoveAnimator = null;
        }
    }
}
