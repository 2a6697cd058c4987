package anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a block from its small height to its full height, or shrinks it back (collapse). At the end
 * the block wraps its content again, and a collapsed one is hidden.
 */
public final class HeightAnimation extends Animation {
    private final View view;
    private final int fullHeight;
    private final int smallHeight;
    private final boolean collapse;

    public HeightAnimation(View view, int fullHeight, int smallHeight, boolean collapse) {
        this.view = view;
        this.fullHeight = fullHeight;
        this.smallHeight = smallHeight;
        this.collapse = collapse;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The end state is set here rather than in a listener: the view draws the last frame
        // once more after the end is reported.
        if (interpolatedTime >= 1.0f) {
            if (collapse) {
                view.setVisibility(View.GONE);
            }
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            int from = collapse ? fullHeight : smallHeight;
            int to = collapse ? smallHeight : fullHeight;
            view.getLayoutParams().height = (int) (from + (to - from) * interpolatedTime);
        }
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
