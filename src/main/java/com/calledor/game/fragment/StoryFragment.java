/*
 * Modal story viewer that grows out of a tapped story card, pages through the story list and
 * shrinks back into the card on close. show records the card's rectangle and index and opens the
 * view. notifyDataChanged fetches the list into queue and calls showStory, which swaps the
 * captions, pictures, page-dot strip and details card and rewires the previous and next buttons.
 * currentPage is shared by the buttons, the dot adapter and the page runnables. show writes
 * startX, startY and the start scales before transactionShow and transactionHide read them.
 */
package com.calledor.game.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.NameValuePair;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.message.BasicNameValuePair;
import com.calledor.game.MainActivity;
import com.calledor.game.R;
import com.calledor.game.manager.LauncherLinearLayoutManager;
import com.calledor.game.manager.NetworkManager;
import com.calledor.game.structures.StoryDatabase;
import com.calledor.game.structures.StoryInfo;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.views.CustomRecyclerView;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoryFragment extends LauncherUI {
    ImageView closeButton;
    ImageView pictureBack;
    ImageView pictureFront;
    TextView captionTop;
    TextView captionBottom;
    CustomRecyclerView pageRecycler;
    StoryPageAdapter pageAdapter;
    CardView detailsCard;
    View prevButton;
    View nextButton;
    /**
     * Parsed story list. Its size sets the number of dots and the bounds for paging.
     */
    final StoryDatabase queue = new StoryDatabase();
    /**
     * Index of the shown story in queue's list. Only show and the previous and next buttons change
     * it.
     */
    int currentPage;
    /**
     * The card's top-left offset inside the launcher container, followed by its scale against the
     * container. The view animates from these values and back to them.
     */
    int startX;
    int startY;
    float startScaleX;
    float startScaleY;
    /**
     * Main-looper handler. transactionShow and transactionHide clear every runnable it still
     * holds before posting new ones, so a runnable left from the previous transition never runs.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final Bundle extras = new Bundle();

    public StoryFragment(MainActivity mainActivity) {
        super(mainActivity);
    }

    @Override
    public final boolean isModal() {
        return true;
    }

    /**
     * Opens the viewer out of a tapped story card at the story with index listPosition. x and y
     * are the card's left and top in the window, width and height its size.
     */
    public void show(int x, int y, int width, int height, int listPosition) {
        // The viewer fills the launcher container, so the card's place is taken relative to the
        // container and its size against the container's gives the scales. A 200 x 300 card on a
        // 1000 x 600 container gives 0.2 and 0.5.
        ViewGroup container = this.mContext.getLauncherUI();
        int[] location = new int[2];
        container.getLocationInWindow(location);
        this.startX = x - location[0];
        this.startY = y - location[1];
        this.startScaleX = (float) width / container.getWidth();
        this.startScaleY = (float) height / container.getHeight();
        this.currentPage = listPosition;
        // The start fields are set before showView because transactionShow reads them.
        showView();
    }

    /**
     * Shows storyItem. With initial true, everything is set in place at once. Otherwise the old
     * story animates out in the direction given by forward. previousItem, the story being left,
     * must then be non-null, because its picture is loaded again for the slide-out.
     */
    void showStory(final StoryInfo storyItem, boolean initial, boolean forward, StoryInfo previousItem) {
        // Report a story that has not been seen yet as viewed.
        if (storyItem.isNew) {
            List<NameValuePair> params = new LinkedList<>();
            // The id is sent as a single parameter. If the request fails, isNew stays true and the
            // story is reported again the next time it is shown.
            params.add(new BasicNameValuePair("id", String.valueOf(storyItem.id)));
            this.mContext.getNetworkManager().addStringRequestToQueue(this, this.mContext.getNetworkDatabase().getStoryReadUrl(),
                    params, false, false, new NetworkManager.StringResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            // The story is seen now: it is not reported again, and the cached
                            // story list is dropped so the home screen reloads it without the
                            // new mark.
                            storyItem.isNew = false;
                            mContext.getNetworkManager().removeCacheFromUrl(mContext.getNetworkDatabase().getStoriesUrl());
                            mContext.notifyDataChangedByUI(MainFragment.class);
                        }
                    }, null);
        }
        // Pending image loads for this screen are cancelled before the new ones start.
        this.mContext.getNetworkManager().removeAllImageRequests(this);
        if (initial) {
            this.captionTop.setText(storyItem.captionTop);
            this.captionBottom.setText(storyItem.captionBottom);
            this.pageAdapter.setSelectedPage(this.currentPage);
            // Posted to the recycler, so the jump to currentPage runs on a later pass of the main
            // loop rather than during this call.
            this.pageRecycler.post(new StoryAnimRunnable(this, 3));
            // Without a details URL the card is hidden at once, with no animation: its listeners
            // are removed, it is made transparent and it is pushed down by its height.
            if (storyItem.detailsUrl.isEmpty()) {
                this.detailsCard.setOnTouchListener(null);
                this.detailsCard.setOnClickListener(null);
                this.detailsCard.clearAnimation();
                this.detailsCard.setAlpha(0.0f);
                this.detailsCard.setTranslationY(this.detailsCard.getHeight());
            } else {
                showDetailsCard(storyItem);
            }
            // Both pictures start transparent and the back one empty. The front one fades in over
            // 300 ms when its image arrives.
            this.pictureFront.setAlpha(0.0f);
            this.pictureFront.setTranslationX(0.0f);
            this.pictureBack.setAlpha(0.0f);
            this.pictureBack.setImageDrawable(null);
            this.mContext.getNetworkManager().addImageRequestToQueue(this, storyItem.imageFullUrl, new NetworkManager.ImageResponseListener() {
                @Override
                public void onResponse(Drawable response) {
                    pictureFront.setImageDrawable(response);
                    pictureFront.animate().alpha(1.0f).setDuration(300L).start();
                }
            });
        } else {
            this.captionTop.clearAnimation();
            this.captionTop.setAlpha(1.0f);
            // Each caption is forced opaque, fades out over 150 ms, and only then gets its new
            // text and fades back in, so the text never changes while visible.
            this.captionTop.animate().alpha(0.0f).setDuration(150L).withEndAction(new StoryEndRunnable(this, storyItem, 0)).start();
            this.captionBottom.clearAnimation();
            this.captionBottom.setAlpha(1.0f);
            this.captionBottom.animate().alpha(0.0f).setDuration(150L).withEndAction(new StoryEndRunnable(this, storyItem, 1)).start();
            this.pageAdapter.setSelectedPage(this.currentPage);
            this.pageRecycler.stopScroll();
            int targetOffset = this.mContext.getResources().getDimensionPixelSize(R.dimen._9sdp) * 2 * this.currentPage;
            // Here the strip only glides over 300 ms from its current offset to the new page, with
            // no instant jump first.
            this.pageRecycler.smoothScrollBy(targetOffset - this.pageRecycler.computeHorizontalScrollOffset(), 0, new LinearInterpolator(), 300);
            // The card's listeners are removed first, so a tap during the swap cannot open the old
            // story's URL. After the card slides out, it comes back only if the new story has a
            // URL.
            this.detailsCard.setOnTouchListener(null);
            this.detailsCard.setOnClickListener(null);
            this.detailsCard.clearAnimation();
            this.detailsCard.animate().alpha(0.0f).translationY(this.detailsCard.getHeight()).setDuration(150L).withEndAction(new StoryEndRunnable(this, storyItem, 2)).start();
            // The old picture slides out on one side while the new one comes in from the other.
            this.pictureFront.clearAnimation();
            this.pictureFront.setAlpha(1.0f);
            this.pictureFront.setTranslationX(0.0f);
            // With forward true and a 1080 px wide picture, the old picture ends at -1080 and the
            // new one starts at 1080.
            this.pictureFront.animate().translationX(this.pictureFront.getWidth() * (forward ? -1 : 1)).alpha(0.0f).setDuration(300L).start();
            // The drawable is cleared and the previous story's image is requested again into the
            // sliding view. Until it arrives, that view shows nothing.
            this.pictureFront.setImageDrawable(null);
            this.mContext.getNetworkManager().addImageRequestToQueue(this, previousItem.imageFullUrl, new NetworkManager.ImageResponseListener() {
                @Override
                public void onResponse(Drawable response) {
                    pictureFront.setImageDrawable(response);
                }
            });
            this.pictureBack.clearAnimation();
            this.pictureBack.setAlpha(0.0f);
            this.pictureBack.setTranslationX(this.pictureBack.getWidth() * (forward ? 1 : -1));
            this.pictureBack.setImageDrawable(null);
            this.mContext.getNetworkManager().addImageRequestToQueue(this, storyItem.imageFullUrl, new NetworkManager.ImageResponseListener() {
                @Override
                public void onResponse(Drawable response) {
                    // The new picture comes in from its side while it fades in.
                    pictureBack.setImageDrawable(response);
                    pictureBack.animate().translationX(0.0f).alpha(1.0f).setDuration(300L).start();
                }
            });
        }
        // Both buttons are rebound on every show, capturing this storyItem as the previous item
        // for the next swap.
        this.prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Neither button wraps around: previous stops at index 0 and next stops at the
                // last story.
                if (currentPage > 0) {
                    currentPage--;
                    showStory(queue.getStoryList().get(currentPage), false, false, storyItem);
                }
            }
        });
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentPage < queue.getStoryList().size() - 1) {
                    currentPage++;
                    showStory(queue.getStoryList().get(currentPage), false, true, storyItem);
                }
            }
        });
    }

    /**
     * Brings the details card back into place and makes it open the story's details URL in the
     * browser.
     */
    void showDetailsCard(final StoryInfo storyItem) {
        this.detailsCard.animate().alpha(1.0f).translationY(0.0f).setDuration(150L).start();
        this.detailsCard.setOnTouchListener(new ButtonAnimator(this.mContext, this.detailsCard));
        this.detailsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from building or starting the browser intent, such as no app
                // handling the URL, ends in a short error toast.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storyItem.detailsUrl));
                    mContext.startActivity(browserIntent);
                } catch (Exception e) {
                    Toast.makeText(mContext, "Ошибка запуска браузера!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public final void notifyDataChanged() {
        // Does nothing while hidden. Otherwise it clears the queue, hides the card and recycler,
        // cancels this screen's requests, then fetches the story list again.
        if (isShow()) {
            this.queue.clear();
            this.captionTop.setText("");
            this.captionBottom.setText("");
            this.detailsCard.setVisibility(View.GONE);
            this.pageRecycler.setVisibility(View.GONE);
            // With the queue empty the adapter has no dots. The selection stays at currentPage for
            // when the list comes back.
            this.pageAdapter.setSelectedPage(this.currentPage);
            this.mContext.getNetworkManager().removeAllObjectRequests(this);
            // The error listener is null, so a failed request leaves the captions empty and the
            // card and strip hidden.
            this.mContext.getNetworkManager().addStringRequestToQueue(this, this.mContext.getNetworkDatabase().getStoriesUrl(), null,
                    true, true, new NetworkManager.StringResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject root = new JSONObject(response);
                                // Only a JSONException is caught. currentPage must be inside the
                                // parsed list, or get throws from this callback.
                                queue.putData(root);
                                // The list is the cached one the home screen's cards came from,
                                // so currentPage indexes the story whose card was tapped.
                                detailsCard.setVisibility(View.VISIBLE);
                                pageRecycler.setVisibility(View.VISIBLE);
                                showStory(queue.getStoryList().get(currentPage), true, false, null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, null);
        }
    }

    @Override
    public final boolean onBackPressed() {
        if (!isShow()) {
            return false;
        }
        // While the viewer shows, back closes it through the activity, the same way the close
        // button does.
        this.mContext.HideUI(StoryFragment.class);
        return true;
    }

    @Override
    protected final void onCreateView() {
        // Skips inflation while shown, keeping the live views.
        if (isShow()) {
            return;
        }
        this.mView = (ViewGroup) ((LayoutInflater) this.mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_story, null);
        this.mContext.getLauncherUI().addView(this.mView, -1, -1);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mView.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        this.mView.setLayoutParams(layoutParams);
        this.closeButton = this.mView.findViewById(R.id.btn_close);
        this.pictureBack = this.mView.findViewById(R.id.story_picture_back);
        this.pictureFront = this.mView.findViewById(R.id.story_picture_front);
        this.captionTop = this.mView.findViewById(R.id.story_caption_top);
        this.captionBottom = this.mView.findViewById(R.id.story_caption_bottom);
        this.pageRecycler = this.mView.findViewById(R.id.story_page_recycler);
        this.detailsCard = this.mView.findViewById(R.id.story_details);
        this.prevButton = this.mView.findViewById(R.id.story_prev);
        this.nextButton = this.mView.findViewById(R.id.story_next);
        // Change animations are turned off so a new selection does not cross-fade the pages. When
        // there is no animator, the setting is skipped.
        RecyclerView.ItemAnimator itemAnimator = this.pageRecycler.getItemAnimator();
        // The cast expects the recycler's animator to be a SimpleItemAnimator, as RecyclerView's
        // default one is.
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            this.pageRecycler.setItemAnimator(itemAnimator);
        }
        // The dots run in one horizontal row, not reversed.
        this.pageRecycler.setLayoutManager(new LauncherLinearLayoutManager(this.mContext, LinearLayoutManager.HORIZONTAL, false));
        this.pageRecycler.setEnableScrolling(false);
        this.pageAdapter = new StoryPageAdapter();
        this.pageRecycler.setAdapter(this.pageAdapter);
        this.closeButton.setOnTouchListener(new ButtonAnimator(this.mContext, this.closeButton));
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.HideUI(StoryFragment.class);
            }
        });
        this.mView.setVisibility(View.GONE);
        this.extras.clear();
    }

    @Override
    protected final ViewPropertyAnimator transactionHide() {
        this.handler.removeCallbacksAndMessages(null);
        // The strip is reset to fully shown in place, so its slide-out starts from there. The card
        // is not reset and leaves from wherever it is.
        this.pageRecycler.clearAnimation();
        this.pageRecycler.setAlpha(1.0f);
        this.pageRecycler.setTranslationY(0.0f);
        this.handler.post(new StoryAnimRunnable(this, 1));
        this.detailsCard.clearAnimation();
        this.handler.post(new StoryAnimRunnable(this, 2));
        // The view is reset to full size before it shrinks. With the pivot at the top-left,
        // scaling to the start scales and moving to startX and startY lands it on the card. For
        // example, a card at 100, 50 sized 200 x 300 in a 1000 x 600 container makes the view end
        // at 100, 50 with size 200 x 300 as it fades out over 300 ms.
        this.mView.clearAnimation();
        this.mView.setAlpha(1.0f);
        this.mView.setScaleX(1.0f);
        this.mView.setScaleY(1.0f);
        this.mView.setPivotX(0.0f);
        this.mView.setPivotY(0.0f);
        this.mView.setTranslationX(0.0f);
        this.mView.setTranslationY(0.0f);
        this.mView.setVisibility(View.VISIBLE);
        return this.mView.animate().alpha(0.0f).scaleX(this.startScaleX).scaleY(this.startScaleY).translationX(this.startX).translationY(this.startY).setDuration(300L);
    }

    @Override
    protected final ViewPropertyAnimator transactionShow() {
        this.handler.removeCallbacksAndMessages(null);
        // The strip starts transparent. StoryAnimRunnable 0, which runs after this call, drops it
        // below by its height and slides it up.
        this.pageRecycler.clearAnimation();
        this.pageRecycler.setAlpha(0.0f);
        this.handler.post(new StoryAnimRunnable(this, 0));
        // This reverses transactionHide: the view starts on the card's rectangle, transparent, and
        // grows to fill the container while fading in over 300 ms.
        this.mView.clearAnimation();
        this.mView.setAlpha(0.0f);
        this.mView.setScaleX(this.startScaleX);
        this.mView.setScaleY(this.startScaleY);
        this.mView.setPivotX(0.0f);
        this.mView.setPivotY(0.0f);
        this.mView.setTranslationX(this.startX);
        this.mView.setTranslationY(this.startY);
        this.mView.setVisibility(View.VISIBLE);
        return this.mView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).translationX(0.0f).translationY(0.0f).setDuration(300L);
    }

    /**
     * The page strip: one dot per story, the shown story's dot lit.
     */
    final class StoryPageAdapter extends RecyclerView.Adapter<PageHolder> {
        int selectedPage = 0;

        /**
         * Rebinds every dot, so both the old and the new selection update.
         */
        void setSelectedPage(int page) {
            this.selectedPage = page;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_story_page, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            // The selected dot is opaque, and the others are drawn at 30 percent.
            holder.dot.setAlpha(position == this.selectedPage ? 1.0f : 0.3f);
        }

        @Override
        public int getItemCount() {
            // Counts the stories in queue, so the strip empties when the queue is cleared. The
            // refresh from setSelectedPage in showStory picks up the new count.
            return queue.getStoryList().size();
        }
    }

    /**
     * Holds the dot view, looked up once per item view.
     */
    static final class PageHolder extends RecyclerView.ViewHolder {
        final View dot;

        PageHolder(View itemView) {
            super(itemView);
            this.dot = itemView.findViewById(R.id.story_page_dot);
        }
    }
}
