package app.ui;

import android.view.View;

import app.config.StoryItem;
import app.widget.TouchFeedbackListener;

/**
 * End action for the fade-outs started in StoryDialog.showStory. Value 0 fills the top caption and
 * value 1 the bottom caption, then each fades back in over 150 ms. Any other value brings back the
 * details card.
 */
public final class StoryEndRunnable implements Runnable {
    public final int i;
    public final StoryItem item;
    public final StoryDialog storyDialog;

    public StoryEndRunnable(StoryDialog storyDialog, StoryItem storyItem, int i) {
        this.i = i;
        this.storyDialog = storyDialog;
        this.item = storyItem;
    }

    @Override
    public final void run() {
        switch (this.i) {
            case 0:
                this.storyDialog.captionTop.setText(this.item.topCaption);
                androidx.activity.d_2.t(this.storyDialog.captionTop, 1.0f, 150L);
                return;
            case 1:
                this.storyDialog.captionBottom.setText(this.item.bottomCaption);
                androidx.activity.d_2.t(this.storyDialog.captionBottom, 1.0f, 150L);
                return;
            default:
                // An empty detailsUrl leaves the card hidden with no listeners, because showStory
                // detached them before fading it out.
                if (!this.item.detailsUrl.isEmpty()) {
                    this.storyDialog.detailsCard.animate().alpha(1.0f).translationY(0.0f).setDuration(150L).start();
                    View detailsCard = this.storyDialog.detailsCard;
                    detailsCard.setOnTouchListener(new TouchFeedbackListener(this.storyDialog.activity, detailsCard));
                    this.storyDialog.detailsCard.setOnClickListener(new BinderItem(this, 12));
                    return;
                }
                return;
        }
    }
}
