package com.calledor.game.fragment;

import com.calledor.game.structures.StoryInfo;

/**
 * End action for the fade-outs started in StoryFragment.showStory. Value 0 fills the top caption
 * and value 1 the bottom caption, then each fades back in over 150 ms. Any other value brings back
 * the details card.
 */
public final class StoryEndRunnable implements Runnable {
    public final int i;
    public final StoryInfo item;
    public final StoryFragment storyDialog;

    public StoryEndRunnable(StoryFragment storyDialog, StoryInfo storyItem, int i) {
        this.i = i;
        this.storyDialog = storyDialog;
        this.item = storyItem;
    }

    @Override
    public final void run() {
        switch (this.i) {
            case 0:
                this.storyDialog.captionTop.setText(this.item.captionTop);
                this.storyDialog.captionTop.animate().alpha(1.0f).setDuration(150L).start();
                return;
            case 1:
                this.storyDialog.captionBottom.setText(this.item.captionBottom);
                this.storyDialog.captionBottom.animate().alpha(1.0f).setDuration(150L).start();
                return;
            default:
                // An empty detailsUrl leaves the card hidden with no listeners, because showStory
                // detached them before fading it out.
                if (!this.item.detailsUrl.isEmpty()) {
                    this.storyDialog.showDetailsCard(this.item);
                }
                return;
        }
    }
}
