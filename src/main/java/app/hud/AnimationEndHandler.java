/*
 * Animator listener that does work only when an animation ends, choosing the action by the kind
 * given at construction. Kinds 0, 1 and 2 treat the target as an AnimationRunnable wrapping a
 * ChatMessageViewHolder and clear that holder's animating flag. Any other kind treats the target
 * as a WheelDialog and reveals its prize frame.
 */
package app.hud;

import android.animation.Animator;
import android.view.View;

import app.casino.WheelDialog;
import app.donate.AnimationRunnable;

public final class AnimationEndHandler implements Animator.AnimatorListener {
    public final Object target;

    public AnimationEndHandler(Object target, int flag) {
        this.kind = flag;
        this.target = target;
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationCancel(Animator animation) {
    }

    public final int kind;

    public void onAnimationEnd(Animator animation) {
        // A target whose type does not match its kind fails with ClassCastException here.
        switch (kind) {
            case 0:
                ((ChatMessageViewHolder) ((AnimationRunnable) this.target).target).animating = false;
                break;
            case 1:
                ((ChatMessageViewHolder) ((AnimationRunnable) this.target).target).animating = false;
                break;
            case 2:
                ((ChatMessageViewHolder) ((AnimationRunnable) this.target).target).animating = false;
                break;
            default:
                final WheelDialog wheelDialog = (WheelDialog) this.target;
                wheelDialog.prizeFrame.clearAnimation();
                // Resetting alpha and scale to zero first makes the 1.5-second animation grow the
                // frame from nothing to full size.
                wheelDialog.prizeFrame.setAlpha(0f);
                wheelDialog.prizeFrame.setScaleX(0f);
                wheelDialog.prizeFrame.setScaleY(0f);
                wheelDialog.prizeFrame.setVisibility(View.VISIBLE);
                wheelDialog.prizeFrame.animate().setDuration(1500L).alpha(1f).scaleX(1f).scaleY(1f).start();
                wheelDialog.prizeBlackFrame.setVisibility(View.VISIBLE);

                // Posting defers this work until after the current callback returns.
                wheelDialog.prizeImage.post(new androidx.activity.e_2(wheelDialog, 23));

                // Listeners are removed before cancel() so that cancelling fires no end or cancel
                // callbacks on them.
                if (wheelDialog.spinAnimator != null) {
                    wheelDialog.spinAnimator.removeAllListeners();
                    wheelDialog.spinAnimator.removeAllUpdateListeners();
                    wheelDialog.spinAnimator.cancel();
                }
                break;
        }
    }
}
