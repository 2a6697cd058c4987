package animation;

import android.animation.ValueAnimator;

import androidx.appcompat.widget.c_2;

import com.calledor.game.R;

import faq.FaqAdapter;
import faq.FaqItemHolder;

import font.FontLoader;

/**
 * Drives an FAQ answer's expansion from an animated value of 0 to 1.
 */
public final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object owner;
    public final Object state;

    public HeightAnimatorListener(Object owner, FaqItemHolder holder) {
        this.owner = owner;
        this.state = holder;
    }

    /**
     * The arrow turns linearly to -180 degrees at full progress. The answer's max height grows
     * linearly to the full measured text height, e.g. 0.5 of 400px allows 200px.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        FaqItemHolder holder = (FaqItemHolder) this.state;
        Object value = animation.getAnimatedValue();
        float progress = ((Float) value).floatValue();
        holder.expandProgress = progress;
        holder.arrowView.setRotation(progress * -180.0f);
        c_2 owner = (c_2) this.owner;
        FaqAdapter adapter = (FaqAdapter) owner.c;
        // The full height is measured again on every frame at the content view's current width.
        // Scroll is reset so the answer always shows from its top.
        float maxHeight = adapter.measureTextHeight(holder.answerText, adapter.context.getResources().getDimensionPixelSize(R.dimen._10sdp), holder.contentView.getWidth(), FontLoader.getFont(((FaqAdapter) owner.c).context, R.font.ttnorms_regular));
        holder.answerView.setMaxHeight((int) (holder.expandProgress * maxHeight));
        holder.answerView.setScrollY(0);
    }
}
