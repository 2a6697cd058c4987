package com.calledor.game.fragment;

import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;

/**
 * Runs one of four animations on StoryFragment's page recycler or details card, chosen by i.
 * Values 0 to 2 each start one 300 ms animation, and any other value moves the recycler to
 * currentPage.
 */
public final class StoryAnimRunnable implements Runnable {
    public final int i;
    public final StoryFragment dialog;

    public StoryAnimRunnable(StoryFragment dialog, int i) {
        this.i = i;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (this.i) {
            case 0: {
                View recycler = this.dialog.pageRecycler;
                // The recycler starts one full height below its place, so it rises into view as it
                // fades in.
                recycler.setTranslationY(recycler.getHeight());
                this.dialog.pageRecycler.animate().setDuration(300L).translationY(0.0f).alpha(1.0f).start();
                return;
            }
            case 1:
                this.dialog.pageRecycler.animate().setDuration(300L).translationY(this.dialog.pageRecycler.getHeight()).alpha(0.0f).start();
                return;
            case 2:
                this.dialog.detailsCard.animate().setDuration(300L).translationY(this.dialog.detailsCard.getHeight()).alpha(0.0f).start();
                return;
            default: {
                this.dialog.pageRecycler.stopScroll();
                RecyclerView recycler = this.dialog.pageRecycler;
                // The page offset is the _9sdp size times 2 times currentPage. For example, 18 px
                // at page 3 gives 108 px. RecyclerView takes no absolute scroll position, so the
                // jump there is a scroll by the target minus the current offset.
                int targetOffset = this.dialog.mContext.getResources().getDimensionPixelSize(R.dimen._9sdp) * 2 * this.dialog.currentPage;
                recycler.scrollBy(targetOffset - recycler.computeHorizontalScrollOffset(), 0);
                // This scrolls by the target offset minus the current offset, so it moves 0 px
                // when the recycler is already at the target.
                recycler.smoothScrollBy(targetOffset - recycler.computeHorizontalScrollOffset(), 0, new LinearInterpolator(), 300);
                return;
            }
        }
    }
}
