/*
 * Hosts the roulette screen: a horizontal reel that touch cannot scroll, backed by
 * LorviDorRouletteAdapter, and a grid listing the same items. setItemsData parses items from a
 * byte buffer, and setItemLevel and setCanRoll are read in onCreateView, so they take effect only
 * if called before it. The roll button shows the manager's await overlay and sends a roll request
 * for the level. StartSpin then moves the reel 50 tiles forward over 8 s, lands the chosen item
 * under the centre, and shows the prize dialog. That dialog's button closes the screen and
 * requests an update. mRouletteStatus blocks back, roll and a second spin while a spin and its
 * dialog are active.
 */
package com.melmemex.core.ui.lorvidor;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.views.CustomRecyclerView;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class LorviDorRouletteFragment extends Fragment {

    /**
     * True from StartSpin until the prize dialog's button is pressed or the view is destroyed;
     * back, roll and StartSpin do nothing while it is set.
     */
    private boolean mRouletteStatus = false;
    private final Random rand = new Random();

    private ValueAnimator mAnimator = null;

    private View mView = null;
    private ImageView mBackButton = null;
    private ImageView mRollButton = null;
    private CustomRecyclerView mRecycler = null;
    private RecyclerView mListRecycler = null;
    private LorviDorRouletteAdapter mAdapter = null;
    private LorviDorLinearLayoutManager mLayoutManager = null;
    private LorviDorRouletteListAdapter mListAdapter = null;
    private GridLayoutManager mListLayoutManager = null;

    private int mItemLevel = -1;
    private boolean mCanRoll = false;
    /**
     * Both adapters are given this same list instance, so setItemsData changes what they show; no
     * adapter is notified when it changes.
     */
    private ArrayList<LorviDorItem> mItemsList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.lorvidor_fragment_roulette, container, false);

        mBackButton = mView.findViewById(R.id.bp_roulette_back);
        mRollButton = mView.findViewById(R.id.bp_roulette_roll);
        mRecycler = mView.findViewById(R.id.bp_roulette_recycler);
        mListRecycler = mView.findViewById(R.id.bp_roulette_items_list_recycler);

        mBackButton.setOnTouchListener(new ButtonAnimator(getContext(), mBackButton));
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRouletteStatus)
                    return;

                animateClose();
            }
        });

        mRecycler.setItemAnimator(null);
        mLayoutManager = new LorviDorLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecycler.setLayoutManager(mLayoutManager);
        mAdapter = new LorviDorRouletteAdapter(mItemsList, getActivity());
        mRecycler.setAdapter(mAdapter);
        // Touch scrolling is off, and a programmatic scroll toward the last position is started,
        // which StartSpin stops with stopScroll before spinning.
        mRecycler.setEnableScrolling(false);
        mRecycler.smoothScrollToPosition(Integer.MAX_VALUE - 1);

        // Posted so the grid has been measured: for example, a width of 700 px with _63sdp at 126
        // px gives ceil(5.56) = 6 columns. A width of 0 gives 0 and no grid is set up.
        mView.post(new Runnable() {
            @Override
            public void run() {
                int spanCount = (int) Math.ceil(mListRecycler.getMeasuredWidth() / getContext().getResources().getDimension(R.dimen._63sdp));
                if (spanCount <= 0) return;

                mListRecycler.setItemAnimator(null);
                mListLayoutManager = new GridLayoutManager(getContext(), spanCount);
                mListRecycler.setLayoutManager(mListLayoutManager);
                mListAdapter = new LorviDorRouletteListAdapter(mItemsList, getActivity());
                mListRecycler.setAdapter(mListAdapter);
            }
        });

        if (mCanRoll) {
            mRollButton.setVisibility(View.VISIBLE);

            mRollButton.setOnTouchListener(new ButtonAnimator(getContext(), mRollButton));
            mRollButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRouletteStatus) return;

                    // The await overlay gets a 15000 timeout and the manager's listener before the
                    // roll request for mItemLevel is sent.
                    NvEventQueueActivity.getInstance().getAwaitManager().show(15000,
                        NvEventQueueActivity.getInstance().getLorviDorManager().mAwaitListener);
                    NvEventQueueActivity.getInstance().getLorviDorManager().onRollRequest(mItemLevel);
                }
            });
        } else {
            mRollButton.setVisibility(View.GONE);
        }

        animateOpen();

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are removed before cancel, because cancel also calls onAnimationEnd, which
        // would otherwise post the prize dialog after the view is gone.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
        }
        mAnimator = null;
        mRouletteStatus = false;
    }

    /**
     * The factory returns a fragment with an empty arguments bundle; all configuration goes
     * through the setters.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final LorviDorRouletteFragment newInstance() {
            LorviDorRouletteFragment fragment = new LorviDorRouletteFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    }

    public void StartSpin(final String text, final LorviDorItem item) {
        if (mRouletteStatus) return;
        mRouletteStatus = true;
        mRollButton.clearAnimation();
        mRollButton.animate().alpha(0f).setDuration(150).start();
        mBackButton.clearAnimation();
        mBackButton.animate().alpha(0f).setDuration(150).start();

        // The spin runs from the first visible tile to 50 tiles past it, treating every tile as
        // exactly _74sdp wide.
        int selected_recycler_pos = mLayoutManager.findFirstVisibleItemPosition();
        int selected_end_pos = selected_recycler_pos + 50;
        final float fPosStart = selected_recycler_pos * getResources().getDimensionPixelSize(R.dimen._74sdp);
        // For example, with tiles 148 px, first visible 10, reel 1000 px wide, _7sdp 14 px and
        // _60sdp 120 px: start 1480, end 8880 - 500 + 14 + 0..119 = 8394..8513. Tile 60 then spans
        // 486..634 down to 367..515 px, so the centre line at 500 falls 14 to 133 px inside it,
        // never at its edges.
        final float fPosEnd = (float) (selected_end_pos * getResources().getDimensionPixelSize(R.dimen._74sdp)) -
            (mRecycler.getWidth() / 2) + getResources().getDimensionPixelSize(R.dimen._7sdp) +
            rand.nextInt(getResources().getDimensionPixelSize(R.dimen._60sdp));

        mRecycler.stopScroll();
        // The chosen item replaces the random pick when position selected_end_pos is bound.
        mAdapter.setSelectedPosition(selected_end_pos);
        mAdapter.setSelectedItem(item);

        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The animated fraction is mapped to a pixel offset along the reel, then split
                // into a tile index and a negative offset within it. For example, pos 1550 with
                // 148 px tiles gives tile 10 shifted 70 px left.
                float pos = fPosStart + (fPosEnd - fPosStart) * value;

                int pos_id = (int) Math.floor(pos / getResources().getDimensionPixelSize(R.dimen._74sdp));
                int pos_offset = -(int) (pos - (pos_id * getResources().getDimensionPixelSize(R.dimen._74sdp)));
                mLayoutManager.scrollToPositionWithOffset(pos_id, pos_offset);
            }
        });
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {
                mRecycler.stopScroll();

                // The prize dialog appears 500 ms after the reel stops.
                mView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NvEventQueueActivity.getInstance().getLorviDorManager().mRouletteDialogManager.showRouletteDialog(item, text, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The button closes the dialog, clears the spin flag, restarts the
                                // reel scroll, fades the roll button back in, closes this screen,
                                // and requests fresh data behind the await overlay.
                                NvEventQueueActivity.getInstance().getLorviDorManager().mRouletteDialogManager.closeRouletteDialog();
                                mRouletteStatus = false;
                                mRecycler.smoothScrollToPosition(Integer.MAX_VALUE - 1);
                                mRollButton.clearAnimation();
                                mRollButton.animate().alpha(1f).setDuration(150).start();
                                animateClose();

                                NvEventQueueActivity.getInstance().getAwaitManager().show(15000,
                                    NvEventQueueActivity.getInstance().getLorviDorManager().mAwaitListener);
                                NvEventQueueActivity.getInstance().getLorviDorManager().onUpdateRequest();
                            }
                        });
                    }
                }, 500);
            }
            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        // A factor of 3 makes the reel start fast and spend most of the 8000 ms slowing down.
        mAnimator.setInterpolator(new DecelerateInterpolator(3.0f));
        mAnimator.setDuration(8000);
        mAnimator.start();
    }

    private void animateOpen() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        final Point size = new Point(); display.getSize(size);

        mView.clearAnimation();
        // The start state is applied at once so the view is not drawn in place for a frame, then
        // applied again in the post just before the 150 ms slide-up and fade-in.
        mView.setTranslationY(size.y);
        mView.setAlpha(0f);
        mView.post(new Runnable() {
            @Override
            public void run() {
                mView.clearAnimation();
                mView.setTranslationY(size.y);
                mView.setAlpha(0f);
                mView.animate().setDuration(150).translationY(0).alpha(1f).start();
            }
        });
    }

    private void animateClose() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        final Point size = new Point(); display.getSize(size);

        mView.clearAnimation();
        mView.setTranslationY(0);
        mView.setAlpha(1f);
        mView.post(new Runnable() {
            @Override
            public void run() {
                mView.clearAnimation();
                mView.setTranslationY(0);
                mView.setAlpha(1f);
                mView.animate().setDuration(150).translationY(size.y).alpha(0f).start();

                // Sub-fragments are closed when the slide-out starts, not after its 150 ms
                // finishes.
                NvEventQueueActivity.getInstance().getLorviDorManager().CloseSubFragments(true);
            }
        });
    }

    public void setItemLevel(int level) {
        mItemLevel = level;
    }

    public void setCanRoll(boolean canRoll) {
        mCanRoll = canRoll;
    }

    /**
     * Reads count items in sequence from the buffer. Each read failure is printed and skipped, so
     * the list can end with fewer than count items; a count of 0 leaves it empty.
     */
    public void setItemsData(byte[] data, int count) {
        mItemsList.clear();

        DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
        for (int i = 0; i < count; i++) {
            try {
                mItemsList.add(LorviDorManager.readItem(stream));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
