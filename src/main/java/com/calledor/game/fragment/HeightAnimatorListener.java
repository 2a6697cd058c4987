/*
 * Drives an FAQ answer's expand animation. Each frame stores the animated progress on the holder,
 * rotates the arrow by up to -180 degrees and caps the answer view's height at that fraction of
 * the answer text's measured height.
 */
package com.calledor.game.fragment;

import android.animation.ValueAnimator;

import androidx.core.content.res.ResourcesCompat;

import com.calledor.game.R;

public final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final FaqFragment.FaqAdapter adapter;
    final FaqFragment.FaqItemHolder holder;

    HeightAnimatorListener(FaqFragment.FaqAdapter adapter, FaqFragment.FaqItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        holder.expandProgress = progress;
        holder.arrowView.setRotation(progress * -180.0f);
        // The full height is measured again on every frame from the answer text at the current
        // content width, so progress 0.5 on 400 px of text allows 200 px.
        float maxHeight = adapter.measureTextHeight(holder.answerText, adapter.context.getResources().getDimensionPixelSize(R.dimen._10sdp), holder.contentView.getWidth(), ResourcesCompat.getFont(adapter.context, R.font.ttnorms_regular));
        holder.answerView.setMaxHeight((int) (holder.expandProgress * maxHeight));
        holder.answerView.setScrollY(0);
    }
}
