/*
 * Shows the contents of one case item as a horizontal strip, lets the player buy it, and plays the
 * spin that scrolls the strip to the won entry. setItem must be called before onCreateView, which
 * reads mItem's name to choose one of the DonateHierarchy case lists and fills the header and
 * price button. StartSpin, called from outside once a result is known, hides the buy button,
 * drives the layout manager with a decelerating ValueAnimator for 8 seconds, marks the landing
 * cell and then opens the result dialog through mRouletteDialogManager. mRouletteStatus blocks the
 * back and buy buttons and repeat spins until that dialog is dismissed.
 */
package com.melmemex.core.ui.donate;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.util.Util;
import com.melmemex.core.views.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DonateRoulettePreviewPageFragment extends Fragment {

    public static final Companion Companion = new Companion();

    /**
     * True from the start of a spin until the result dialog is dismissed or the view is destroyed.
     */
    private boolean                         mRouletteStatus     = false;
    private final Random                    rand                = new Random();
    private ValueAnimator                   mAnimator           = null;

    private View                            mView               = null;
    private LinearLayout                    mBackButton         = null;
    private TextView                        mNameText           = null;
    private ImageView                       mRoulettePointer    = null;

    private CardView                        mBuyButton          = null;
    private ImageView                       mBuyImage           = null;
    private TextView                        mBuyText            = null;

    private CustomRecyclerView              mItemsRecycler      = null;
    private DonateItemsRouletteAdapter      mItemsAdapter       = null;

    private DonateLinearLayoutManager       mLayoutManager      = null;

    /**
     * Case item whose contents are shown; set through setItem and required to be non-null by
     * onCreateView.
     */
    private DonateItem                      mItem               = null;

    public DonateRoulettePreviewPageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.donate_fragment_roulette_preview, container, false);

        mBackButton = mView.findViewById(R.id.items_button_back);
        mNameText = mView.findViewById(R.id.items_head);
        mRoulettePointer = mView.findViewById(R.id.items_triangle);
        mBuyButton = mView.findViewById(R.id.donate_item_button);
        mBuyImage = mView.findViewById(R.id.donate_item_button_image);
        mBuyText = mView.findViewById(R.id.donate_item_button_text);
        mItemsRecycler = mView.findViewById(R.id.items_recycler);

        ArrayList<DonateItem> dataList;
        // The first of these substrings found in the item name picks the list, checked in this
        // order; a name matching none of them falls back to the general roulette list.
        if (mItem.getName().contains("Ежедневный")) {
            dataList = new ArrayList<>(DonateHierarchy.mCaseFreeList);
        } else if (mItem.getName().contains("Бронзовый")) {
            dataList = new ArrayList<>(DonateHierarchy.mCaseBronzeList);
        } else if (mItem.getName().contains("Серебряный")) {
            dataList = new ArrayList<>(DonateHierarchy.mCaseSilverList);
        } else if (mItem.getName().contains("Золотой")) {
            dataList = new ArrayList<>(DonateHierarchy.mCaseGoldList);
        } else if (mItem.getName().contains("Авто")) {
            dataList = new ArrayList<>(DonateHierarchy.mCaseAutoList);
        } else {
            dataList = new ArrayList<>(DonateHierarchy.mRouletteList);
        }

        SimpleItemAnimator animator = (SimpleItemAnimator) mItemsRecycler.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
            mItemsRecycler.setItemAnimator(animator);
        }
        mLayoutManager = new DonateLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mItemsRecycler.setLayoutManager(mLayoutManager);
        mItemsAdapter = new DonateItemsRouletteAdapter(dataList, getActivity());
        mItemsRecycler.setAdapter(mItemsAdapter);
        mItemsRecycler.setEnableScrolling(false);
        // User scrolling is off, and a smooth scroll toward position Integer.MAX_VALUE - 1 keeps
        // the strip drifting on its own until StartSpin calls stopScroll; the dialog's close
        // handler starts the same drift again.
        mItemsRecycler.smoothScrollToPosition(Integer.MAX_VALUE - 1);

        mBackButton.setOnTouchListener(new ButtonAnimator(getContext(), mBackButton));
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored during a spin so the page cannot be closed before the result dialog
                // appears.
                if (mRouletteStatus) return;
                NvEventQueueActivity.getInstance().getDonateManager().CloseSubFragments();
            }
        });
        mNameText.setText(mItem.getName() + " " + mItem.getSubname());
        // The pointer stays hidden until a spin begins.
        mRoulettePointer.setAlpha(0.0f);
        mBuyButton.setOnTouchListener(new ButtonAnimator(getContext(), mBuyButton));
        mBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also ignored during a spin, so no second purchase is sent while a result is
                // still playing out.
                if (mRouletteStatus) return;
                NvEventQueueActivity.getInstance().getDonateManager().OnConfirmedBuyItem(mItem, 0);
            }
        });
        mBuyImage.setImageResource(R.drawable.ic_buy);
        // A cost of zero or less shows a fixed free label instead of a formatted price.
        if (mItem.getCost() > 0) {
            mBuyText.setText(Util.convertToReadableValue(mItem.getCost()));
        } else {
            mBuyText.setText("Бесплатно");
        }

        animateOpen();

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled so the update listener stops moving the layout manager once the view is torn
        // down. Listeners are dropped first so the end callback does not post the result dialog.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
        }
        mAnimator = null;
        // Cleared so that a new view created for this same fragment instance can start a spin.
        mRouletteStatus = false;
    }

    public void setItem(DonateItem item) {
        mItem = item;
    }

    public void StartSpin(String gotitem, DonateItem item) {
        // A call while a spin or its result dialog is active is ignored; the flag is cleared only
        // by the dialog's close handler or onDestroyView.
        if (mRouletteStatus) return;

        mRouletteStatus = true;

        mBuyButton.clearAnimation(); mRoulettePointer.clearAnimation();
        mBuyButton.animate().alpha(0.0f).setDuration(150).start();
        mRoulettePointer.animate().alpha(1.0f).setDuration(150).start();

        // Offsets are pixels along the strip, with each cell taken as _112sdp wide (W). The spin
        // starts with cell index at the left edge and covers 50 cells; the end puts the recycler's
        // middle inside cell nextIndex, _11sdp plus a random 0 to _90sdp from its left side.
        // Example: W=300, index=10, width=1080, _11sdp=30, random=100 gives start 3000 and end
        // 18000-540+130=17590; the middle is then at 18130, 130 px into cell 60.
        int index = mLayoutManager.findFirstVisibleItemPosition();
        int nextIndex = index + 50;
        float startOffset = (getResources().getDimensionPixelSize(R.dimen._112sdp) * index);
        float finish_offset = ((getResources().getDimensionPixelSize(R.dimen._112sdp) * nextIndex) -
                (mItemsRecycler.getWidth() / 2) + getResources().getDimensionPixelSize(R.dimen._11sdp) +
                rand.nextInt(getResources().getDimensionPixelSize(R.dimen._90sdp)));
        final float fPosStart = startOffset;
        final float fPosEnd = finish_offset;

        // The drift is stopped so it does not fight the manual positioning below, and the adapter
        // learns the landing position and the won item before the strip reaches them.
        mItemsRecycler.stopScroll();
        mItemsAdapter.setSelectedPosition(nextIndex);
        mItemsAdapter.setSelectedItem(item);

        if (mAnimator != null) mAnimator.cancel();

        mAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                // Each frame interpolates the pixel offset and splits it into a cell index and an
                // in-cell shift: with vpos 17590 and W 300, mainIndex is 58 and cell 58 is placed
                // at -190 px, so pixel vpos sits at the left edge.
                float vpos = fPosStart + (fPosEnd - fPosStart) * progress;
                int mainIndex = (int) Math.floor(vpos / getResources().getDimensionPixelSize(R.dimen._112sdp));
                mLayoutManager.scrollToPositionWithOffset(mainIndex, -(int) (vpos - (getResources().getDimensionPixelSize(R.dimen._112sdp) * mainIndex)));
            }
        });
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The strip is stopped and the landing cell highlighted, and the dialog opens 500
                // ms later, so the highlight shows before the dialog covers it.
                mItemsRecycler.stopScroll();
                mItemsAdapter.applySelectedBg();

                mView.postDelayed(new Runnable() {
                              @Override
                              public void run() {
                                  // The dialog gets the won item and the gotitem string; its
                                  // button handler closes it, clears mRouletteStatus, restarts the
                                  // drift and swaps the buy button back in for the pointer.
                                  NvEventQueueActivity.getInstance().getDonateManager().mRouletteDialogManager.showRouletteDialog(
                                          item, gotitem, new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  NvEventQueueActivity.getInstance().getDonateManager().mRouletteDialogManager.closeRouletteDialog();
                                                  mRouletteStatus = false;
                                                  mItemsRecycler.smoothScrollToPosition(Integer.MAX_VALUE - 1);
                                                  mBuyButton.clearAnimation(); mRoulettePointer.clearAnimation();
                                                  mBuyButton.animate().alpha(1.0f).setDuration(150).start();
                                                  mRoulettePointer.animate().alpha(0.0f).setDuration(150).start();
                                              }
                                          });
                              }
                }, 500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The strong deceleration makes the strip move fast at first and slow sharply near the
        // end; the easing only shapes progress, so the end offset is still reached exactly at 8000
        // ms.
        mAnimator.setInterpolator(new DecelerateInterpolator(3));
        mAnimator.setDuration(8000);
        mAnimator.start();
    }

    private void animateOpen() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // The slide and the fade are started by separate animate() calls, so the slide down from
        // one screen height above runs 150 ms and the fade runs 300 ms.
        mView.setTranslationY(-size.y); mView.setAlpha(0.0f);
        mView.clearAnimation();
        mView.animate().setDuration(150).translationY(0).start();
        mView.animate().setDuration(300).alpha(1.0f).start();
        // Posted so the recycler's children exist by then; child i scales and fades in over 150 +
        // 150*i ms, and nothing animates if there are no children yet.
        mView.post(new Runnable() {
            @Override
            public void run() {
                if (mItemsAdapter == null || mItemsRecycler == null) return;
                for (int i = 0; i < mItemsRecycler.getChildCount(); i++) {
                    View view = mItemsRecycler.getChildAt(i);
                    view.clearAnimation(); view.setAlpha(0.0f); view.setScaleX(0.0f); view.setScaleY(0.0f);
                    view.animate().setDuration(150 + (i * 150)).alpha(1.0f).scaleX(1.0f).scaleY(1.0f).start();
                }
            }
        });
    }

    public static final class Companion {
        public DonateRoulettePreviewPageFragment newInstance() {
            DonateRoulettePreviewPageFragment fragment = new DonateRoulettePreviewPageFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
