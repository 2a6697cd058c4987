package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * A value animated from a start to an end over duration ms along the interpolator's curve: the
 * update listener gets each new value (getValue), the end listener the end (onFinish) or a cancel
 * (onCancel). Set the listeners, interpolator and duration, then start.
 */
public final class AnimationValue extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public AnimationListener updateListener;
    public EventListener endListener;
    public TimeInterpolator interpolator;
    public long duration = 300L;

    private final ValueAnimator animator;
    private float value;
    private boolean cancelled;

    public AnimationValue(float start, float end) {
        value = start;
        animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    public void start() {
        animator.setDuration(duration);
        if (interpolator != null) animator.setInterpolator(interpolator);
        cancelled = false;
        animator.start();
    }

    /**
     * Stops where it is: the end listener gets onCancel, not onFinish.
     */
    public void cancel() {
        animator.cancel();
    }

    public float getValue() {
        return value;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        value = (Float) animation.getAnimatedValue();
        if (updateListener != null) updateListener.onUpdate(this);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
        if (endListener != null) endListener.onCancel();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled animation ends too: its end listener has had onCancel already.
        if (!cancelled && endListener != null) endListener.onFinish();
    }
}
