/*
 * Drives a quest panel that hangs from the right edge of the screen and is either fully slid in
 * (open) or pushed right until only a _12sdp strip stays visible (collapsed). onCreateView builds
 * and attaches the panel hidden; Show fills in the caption and text and decides, from isShow() and
 * mOpenStatus, whether to show it, slide it in, or slide it out and back in with the new text.
 * openQuest and hideQuest animate between the two positions and turn the arrow, and the arrow
 * button toggles between them. mOpenStatus is set only when an open or collapse animation ends, or
 * directly when the panel is first shown.
 */
package com.melmemex.core.ui.quest;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.util.GlobalViewsZ;
import com.melmemex.core.util.Util;

public class QuestManager extends AndroidUI {
    /**
     * True while the panel is open at translationX 0; openQuest and hideQuest return early based
     * on it, so it must match the panel's real position.
     */
    boolean mOpenStatus;

    FrameLayout mHideButton;
    /**
     * Rotated to 180 degrees while open and to 0 while collapsed, so it shows the direction the
     * next tap will move the panel.
     */
    ImageView mArrow;

    TextView mCaption;
    TextView mText;

    public QuestManager(NvEventQueueActivity activity) {
        super(activity);
    }

    /**
     * Both strings go through Util.getColoredString before display, and the path taken depends on
     * whether the panel is shown and whether it is open.
     */
    public void Show(final String caption, final String text) {
        if (!isShow()) {
            super.showView();
            // If showView did not leave the panel shown, nothing else is touched and the texts are
            // not set.
            if(!isShow()) {
                return;
            }

            // A newly shown panel slides fully in through transactionShow, so it is marked open at
            // once rather than through an animation end action.
            this.mOpenStatus = true;

            mCaption.setText(Util.getColoredString(caption));
            mText.setText(Util.getColoredString(text));

            mArrow.setRotation(180.0f);
            return;
        } else {
            // Shown but collapsed: the text may change the width, so the collapsed offset is
            // measured again before openQuest slides the panel in.
            if(!mOpenStatus) {
                mCaption.setText(Util.getColoredString(caption));
                mText.setText(Util.getColoredString(text));

                mView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Offset = measured width minus _12sdp; with a 300 px width and an 18 px dimension
                // the panel sits at translationX 282, leaving 18 px on screen.
                mView.setTranslationX(mView.getMeasuredWidth() - mContext.getResources().getDimensionPixelSize(R.dimen._12sdp));

                openQuest();
            } else {
                // Slide the open panel away first, then swap the text and slide it back in
                mView.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.clearAnimation();
                        mView.animate().translationX(mView.getWidth() - mContext.getResources().getDimensionPixelSize(R.dimen._12sdp)).setDuration(300).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                // Cleared before openQuest runs, because openQuest returns at once
                                // while mOpenStatus is true and the panel would stay collapsed.
                                mOpenStatus = false;

                                mCaption.setText(Util.getColoredString(caption));
                                mText.setText(Util.getColoredString(text));

                                mView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                mView.setTranslationX(mView.getMeasuredWidth() - mContext.getResources().getDimensionPixelSize(R.dimen._12sdp));

                                openQuest();
                            }
                        }).start();
                    }
                });
            }
        }


    }

    /**
     * Hiding goes through the base class and does not change mOpenStatus.
     */
    public void Hide() {
        super.hideView();
    }

    /**
     * Slides the panel to translationX 0 over 300 ms and turns the arrow to 180; the open flag
     * only becomes true when the slide ends.
     */
    void openQuest() {
        if(mOpenStatus) {
            return;
        }

        mView.clearAnimation();
        mView.animate().translationX(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                mOpenStatus = true;
            }
        }).setDuration(300).start();

        mArrow.clearAnimation();
        mArrow.animate().rotation(180.0f).setDuration(300).start();
    }

    /**
     * Slides the panel right until only _12sdp shows, using its current laid-out width, and turns
     * the arrow back to 0; the flag clears when the slide ends.
     */
    void hideQuest() {
        if(!mOpenStatus) {
            return;
        }

        mView.clearAnimation();
        mView.animate().translationX(mView.getWidth() - mContext.getResources().getDimensionPixelSize(R.dimen._12sdp)).withEndAction(new Runnable() {
            @Override
            public void run() {
                mOpenStatus = false;
            }
        }).setDuration(300).start();

        mArrow.clearAnimation();
        mArrow.animate().rotation(0.0f).setDuration(300).start();
    }

    @Override
    protected ViewPropertyAnimator transactionShow() {
        mView.setVisibility(View.VISIBLE);
        mView.clearAnimation();

        // Kept invisible until the posted runnable runs, because before layout getWidth() is 0 and
        // the panel would flash at its resting place.
        mView.setAlpha(0.0f);
        mView.post(new Runnable() {
            @Override
            public void run() {
                // Starts one full width to the right, fully off screen, then slides in to 0 over
                // 300 ms.
                mView.setTranslationX(mView.getWidth());
                mView.setAlpha(1.0f);
                mView.animate().translationX(0).setDuration(300).start();
            }
        });
        // The returned animator has only a duration; the slide itself runs from the posted
        // runnable.
        return mView.animate().setDuration(300);
    }

    @Override
    protected ViewPropertyAnimator transactionHide() {
        mView.setVisibility(View.VISIBLE);
        mView.clearAnimation();

        mView.setAlpha(1.0f);
        mView.post(new Runnable() {
            @Override
            public void run() {
                // Slides a full width right, past the _12sdp strip that hideQuest leaves, so no
                // part of the panel stays visible.
                mView.animate().translationX(mView.getWidth()).setDuration(300).start();
            }
        });
        return mView.animate().setDuration(300);
    }

    @Override
    protected void onCreateView() {
        // Skips building while the panel is shown, so a visible panel is not inflated and added a
        // second time.
        if (isShow()) return;
        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = (ViewGroup) inflater.inflate(R.layout.quest, null);

        NvEventQueueActivity.getInstance().getAndroidUI().addView(mView,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
        params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // Gravity.END anchors the panel to the right edge, which is why positive translationX
        // values push it off screen.
        params.gravity = Gravity.END;
        params.topMargin = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._24sdp);

        mView.setLayoutParams(params);

        // Uses the quest layer for stacking against the other overlays.
        mView.setZ(GlobalViewsZ.QUEST);

        mHideButton = (FrameLayout)mView.findViewById(R.id.quest_button_hide);
        mArrow = (ImageView)mView.findViewById(R.id.quest_arrow);
        mCaption = (TextView)mView.findViewById(R.id.quest_caption);
        mText = (TextView)mView.findViewById(R.id.quest_text);

        // The hide button toggles the panel by the current open flag; a tap during a running slide
        // acts on the flag as it was before that slide.
        mHideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mOpenStatus) {
                    openQuest();
                } else {
                    hideQuest();
                }
            }
        });

        // Starts hidden; transactionShow makes it visible again.
        mView.setVisibility(View.GONE);
    }


}
