package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.adapter.StoryPageAdapter;
import app.common.DonateItemAnimator;
import app.config.FaqOrStoryList;
import app.config.StoryItem;
import app.widget.TouchFeedbackListener;
import com.nornerel.core.views.CustomRecyclerView;
import com.calledor.game.MainActivity;
import com.calledor.game.R;
import com.calledor.game.manager.LauncherLinearLayoutManager;

import java.util.LinkedList;

/**
 * Modal story viewer. Two picture views swap pictures, a page recycler shows the position, and a
 * details card appears only for stories with a details URL.
 */
public final class StoryDialog extends BaseScreen {
    public ImageView closeButton;
    public ImageView pictureBack;
    public ImageView pictureFront;
    public TextView captionTop;
    public TextView captionBottom;
    public CustomRecyclerView pageRecycler;
    public StoryPageAdapter pageAdapter;
    public CardView detailsCard;
    public View prevButton;
    public View nextButton;
    public final FaqOrStoryList queue = new FaqOrStoryList(1);
    public int currentPage;
    /**
     * startX, startY, startScaleX and startScaleY give the geometry the root animates from and
     * back to. The pivot is at the top-left corner (0,0).
     */
    public int startX;
    public int startY;
    public float startScaleX;
    public float startScaleY;
    /**
     * Main-looper handler. animateIn and animateOut clear every runnable it still holds before
     * posting new ones, so a runnable left from the previous transition never runs.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Bundle extras = new Bundle();

    public StoryDialog(MainActivity mainActivity) {
        super(mainActivity);
    }

    @Override
    public final boolean isModal() {
        return true;
    }

    /**
     * initial=true fills captions and pictures directly. Otherwise the captions and card fade out,
     * and the pictures slide in the direction set by forward. previousItem is read only when
     * initial is false, and then it must not be null.
     */
    public static void showStory(StoryDialog storyDialog, StoryItem storyItem, boolean initial, boolean forward, StoryItem previousItem) {
        // Report a story that has not been seen yet as viewed.
        if (storyItem.isNew) {
            LinkedList linkedList = new LinkedList();
            linkedList.add(new Pair("id", String.valueOf(storyItem.id)));
            MainActivity mainActivity = storyDialog.activity;
            mainActivity.network.request(storyDialog, mainActivity.urls.storyViewUrl, linkedList, false, false, new StoryCallback(storyDialog, 2), null);
        }
        // Pending image loads for this dialog are cancelled before the new ones start.
        storyDialog.activity.network.cancelImageLoads(storyDialog);
        if (initial) {
            storyDialog.captionTop.setText(storyItem.topCaption);
            storyDialog.captionBottom.setText(storyItem.bottomCaption);
            StoryPageAdapter pageAdapter = storyDialog.pageAdapter;
            int page = storyDialog.currentPage;
            // previousPage keeps the old selection before selectedPage takes currentPage.
            pageAdapter.previousPage = pageAdapter.selectedPage;
            pageAdapter.selectedPage = page;
            pageAdapter.d();
            // Posted to the recycler so the scroll runs on a later main-thread pass. Value 3 takes
            // StoryAnimRunnable's default branch.
            storyDialog.pageRecycler.post(new StoryAnimRunnable(storyDialog, 3));
            // With no details URL, the card is parked one card height below its place,
            // transparent, without animating.
            if (storyItem.detailsUrl.isEmpty()) {
                storyDialog.detailsCard.clearAnimation();
                storyDialog.detailsCard.setAlpha(0.0f);
                storyDialog.detailsCard.setTranslationY(storyDialog.detailsCard.getHeight());
            } else {
                storyDialog.detailsCard.animate().alpha(1.0f).translationY(0.0f).setDuration(150L).start();
                CardView cardView = storyDialog.detailsCard;
                cardView.setOnTouchListener(new TouchFeedbackListener(storyDialog.activity, cardView));
                storyDialog.detailsCard.setOnClickListener(new StoryClickListener(storyDialog, storyItem, 2));
            }
            // Both pictures start transparent, and the back picture starts empty.
            storyDialog.pictureFront.setAlpha(0.0f);
            storyDialog.pictureBack.setAlpha(0.0f);
            storyDialog.pictureBack.setImageDrawable(null);
            storyDialog.activity.network.loadImage(storyDialog, storyItem.imageFullUrl, new StoryCallback(storyDialog, 3));
        } else {
            storyDialog.captionTop.clearAnimation();
            storyDialog.captionTop.setAlpha(1.0f);
            // The caption text changes only in the end action, so the old text fades out before
            // the new text appears.
            storyDialog.captionTop.animate().alpha(0.0f).setDuration(150L).withEndAction(new StoryEndRunnable(storyDialog, storyItem, 0)).start();
            storyDialog.captionBottom.clearAnimation();
            storyDialog.captionBottom.setAlpha(1.0f);
            storyDialog.captionBottom.animate().alpha(0.0f).setDuration(150L).withEndAction(new StoryEndRunnable(storyDialog, storyItem, 1)).start();
            StoryPageAdapter pageAdapter = storyDialog.pageAdapter;
            int page = storyDialog.currentPage;
            pageAdapter.previousPage = pageAdapter.selectedPage;
            pageAdapter.selectedPage = page;
            pageAdapter.d();
            storyDialog.pageRecycler.l0();
            // For example, _9sdp at 18 px and currentPage 2 give a target of 72 px. The recycler
            // scrolls by 72 minus its current offset.
            int targetOffset = storyDialog.activity.getResources().getDimensionPixelSize(R.dimen._9sdp) * 2 * storyDialog.currentPage;
            storyDialog.pageRecycler.smoothScrollBy(targetOffset - storyDialog.pageRecycler.computeHorizontalScrollOffset(), 0, new LinearInterpolator(), 300, false);
            // The old story's listeners are detached before the card fades out. StoryEndRunnable 2
            // attaches new ones only if the new item has a details URL.
            storyDialog.detailsCard.setOnTouchListener(null);
            storyDialog.detailsCard.setOnClickListener(null);
            storyDialog.detailsCard.clearAnimation();
            storyDialog.detailsCard.animate().alpha(0.0f).translationY(storyDialog.detailsCard.getHeight()).setDuration(150L).withEndAction(new StoryEndRunnable(storyDialog, storyItem, 2)).start();
            // The old picture slides out on one side while the new one comes in from the other.
            storyDialog.pictureFront.clearAnimation();
            storyDialog.pictureFront.setAlpha(1.0f);
            storyDialog.pictureFront.setTranslationX(0.0f);
            // With forward, the front picture leaves to the left and the back picture starts one
            // width to the right, and the reverse otherwise. At width 1080, forward gives -1080
            // and +1080.
            storyDialog.pictureFront.animate().translationX(storyDialog.pictureFront.getWidth() * (forward ? -1 : 1)).alpha(0.0f).setDuration(300L).start();
            storyDialog.pictureFront.setImageDrawable(null);
            // The front view loads the previous item's picture, which slides out as it fades.
            storyDialog.activity.network.loadImage(storyDialog, previousItem.imageFullUrl, new StoryCallback(storyDialog, 4));
            storyDialog.pictureBack.clearAnimation();
            storyDialog.pictureBack.setAlpha(0.0f);
            storyDialog.pictureBack.setTranslationX(storyDialog.pictureBack.getWidth() * (forward ? 1 : -1));
            storyDialog.pictureBack.setImageDrawable(null);
            storyDialog.activity.network.loadImage(storyDialog, storyItem.imageFullUrl, new StoryCallback(storyDialog, 0));
        }
        // Prev and next are rebound on every story, so each click uses the story shown now.
        storyDialog.prevButton.setOnClickListener(new StoryClickListener(storyDialog, storyItem, 0));
        storyDialog.nextButton.setOnClickListener(new StoryClickListener(storyDialog, storyItem, 1));
    }

    @Override
    public final void reload() {
        // Does nothing while hidden. Otherwise it clears the queue, hides the card and recycler,
        // cancels this dialog's requests, then fetches the story list again.
        if (isShowing()) {
            this.queue.clear();
            this.captionTop.setText("");
            this.captionBottom.setText("");
            this.detailsCard.setVisibility(8);
            this.pageRecycler.setVisibility(8);
            StoryPageAdapter pageAdapter = this.pageAdapter;
            int page = this.currentPage;
            pageAdapter.previousPage = pageAdapter.selectedPage;
            pageAdapter.selectedPage = page;
            pageAdapter.d();
            this.activity.network.cancelRequests(this);
            MainActivity mainActivity = this.activity;
            mainActivity.network.request(this, mainActivity.urls.storiesUrl, null, true, true, new StoryCallback(this, 1), null);
        }
    }

    @Override
    public final boolean handleBack() {
        if (!isShowing()) {
            return false;
        }
        this.activity.closeScreen(StoryDialog.class);
        return true;
    }

    @Override
    public final void inflateLayout() {
        // This guard keeps the layout from being inflated and added twice.
        if (isShowing()) {
            return;
        }
        this.root = (ViewGroup) ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.fragment_story, (ViewGroup) null);
        this.activity.rootLayout.addView(this.root, -1, -1);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.root.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        this.root.setLayoutParams(layoutParams);
        this.closeButton = (ImageView) this.root.findViewById(R.id.btn_close);
        this.pictureBack = (ImageView) this.root.findViewById(R.id.story_picture_back);
        this.pictureFront = (ImageView) this.root.findViewById(R.id.story_picture_front);
        this.captionTop = (TextView) this.root.findViewById(R.id.story_caption_top);
        this.captionBottom = (TextView) this.root.findViewById(R.id.story_caption_bottom);
        this.pageRecycler = (CustomRecyclerView) this.root.findViewById(R.id.story_page_recycler);
        this.detailsCard = (CardView) this.root.findViewById(R.id.story_details);
        this.prevButton = this.root.findViewById(R.id.story_prev);
        this.nextButton = this.root.findViewById(R.id.story_next);
        // The cast throws if the recycler has an item animator of another type. When there is
        // none, the change-animation setting is skipped.
        DonateItemAnimator donateItemAnimator = (DonateItemAnimator) this.pageRecycler.getItemAnimator();
        if (donateItemAnimator != null) {
            donateItemAnimator.supportsChangeAnimations = false;
            this.pageRecycler.setItemAnimator(donateItemAnimator);
        }
        this.pageRecycler.setLayoutManager(new LauncherLinearLayoutManager());
        // User scrolling is off, so the recycler moves only through the code in this class.
        this.pageRecycler.setEnableScrolling(false);
        this.pageAdapter = new StoryPageAdapter();
        this.pageRecycler.setAdapter(this.pageAdapter);
        ImageView imageView = this.closeButton;
        imageView.setOnTouchListener(new TouchFeedbackListener(this.activity, imageView));
        this.closeButton.setOnClickListener(new BinderItem(this, 11));
        this.root.setVisibility(8);
        this.extras.clear();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final ViewPropertyAnimator animateIn() {
        this.handler.removeCallbacksAndMessages(null);
        this.pageRecycler.clearAnimation();
        this.pageRecycler.setAlpha(1.0f);
        this.pageRecycler.setTranslationY(0.0f);
        this.handler.post(new StoryAnimRunnable(this, 1));
        this.detailsCard.clearAnimation();
        this.handler.post(new StoryAnimRunnable(this, 2));
        this.root.clearAnimation();
        this.root.setAlpha(1.0f);
        this.root.setScaleX(1.0f);
        this.root.setScaleY(1.0f);
        // The pivot is at the top-left, so the scale shrinks toward startX and startY rather than
        // toward the center.
        this.root.setPivotX(0.0f);
        this.root.setPivotY(0.0f);
        this.root.setTranslationX(0.0f);
        this.root.setTranslationY(0.0f);
        this.root.setVisibility(0);
        // The root moves from full size at the origin to the start geometry while fading to 0. The
        // pager and card slide down on the handler.
        return this.root.animate().alpha(0.0f).scaleX(this.startScaleX).scaleY(this.startScaleY).translationX(this.startX).translationY(this.startY).setDuration(300L);
    }

    @Override
    public final ViewPropertyAnimator animateOut() {
        this.handler.removeCallbacksAndMessages(null);
        this.pageRecycler.clearAnimation();
        // The pager is made transparent before its slide-in is posted, so it is not seen at its
        // old place.
        this.pageRecycler.setAlpha(0.0f);
        this.handler.post(new StoryAnimRunnable(this, 0));
        this.root.clearAnimation();
        this.root.setAlpha(0.0f);
        this.root.setScaleX(this.startScaleX);
        this.root.setScaleY(this.startScaleY);
        this.root.setPivotX(0.0f);
        this.root.setPivotY(0.0f);
        this.root.setTranslationX(this.startX);
        this.root.setTranslationY(this.startY);
        this.root.setVisibility(0);
        // The root grows from the start geometry to full size at the origin while fading in.
        return this.root.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).translationX(0.0f).translationY(0.0f).setDuration(300L);
    }
}
