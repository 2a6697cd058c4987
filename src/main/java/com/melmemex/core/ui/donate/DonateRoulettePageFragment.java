/*
 * Shows the roulette entries from DonateHierarchy.mRouletteList in a horizontal list and sends
 * taps to the donate manager reached through NvEventQueueActivity.getInstance(). onCreateView
 * builds the list and the history button, then animateOpen slides the page in. onUpdateItems later
 * refills the adapter from the same static list whenever the owner calls it after the data
 * changes.
 */
package com.melmemex.core.ui.donate;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.ArrayList;

public class DonateRoulettePageFragment extends Fragment implements DonateFragmentInterface {

    public static final Companion Companion = new Companion();

    private View                    mView               = null;

    private RecyclerView            mItemsRecycler      = null;
    private DonateItemsAdapter      mItemsAdapter       = null;

    private CardView                mHistoryButton      = null;

    public DonateRoulettePageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.donate_fragment_roulette, container, false);

        mItemsRecycler = mView.findViewById(R.id.items_recycler);
        // Change animations are turned off so an item rebound after updateDataList redraws in
        // place instead of cross-fading; the null check covers a recycler that has no animator.
        SimpleItemAnimator animator = (SimpleItemAnimator) mItemsRecycler.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
            mItemsRecycler.setItemAnimator(animator);
        }
        mItemsRecycler.setLayoutManager(new DonateLinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false));
        // The adapter gets its own copy of the static list, so later edits to mRouletteList reach
        // the screen only through onUpdateItems.
        mItemsAdapter = new DonateItemsAdapter(new ArrayList<>(DonateHierarchy.mRouletteList), getActivity());
        mItemsAdapter.setOnSelectListener(new DonateItemSelectListener() {
            @Override
            public void onSelect(DonateItem item) {
                // A tap on any entry goes straight to the donate manager's buy path; this fragment
                // keeps no selection state.
                NvEventQueueActivity.getInstance().getDonateManager().OnBuyItem(item);
            }
        });
        mItemsRecycler.setAdapter(mItemsAdapter);

        mHistoryButton = mView.findViewById(R.id.history_button);
        mHistoryButton.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), mHistoryButton));
        mHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history request is sent first, then the await overlay is opened with 15000
                // and the manager's mAwaitListener.
                NvEventQueueActivity.getInstance().getDonateManager().onHistoryRequest();
                NvEventQueueActivity.getInstance().getAwaitManager().show(
                        15000, NvEventQueueActivity.getInstance().getDonateManager().mAwaitListener);
            }
        });

        animateOpen();

        return mView;
    }

    private void animateOpen() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        mView.clearAnimation();
        // The page starts one full screen height above its place and fully transparent, then
        // slides down and fades in together over 300 ms.
        mView.setTranslationY(-size.y);
        mView.setAlpha(0.0f);
        mView.animate().setDuration(300).translationY(0).alpha(1.0f).start();

        // Posted so it runs after the recycler has had a chance to lay out its children; child i
        // pops in from zero scale over 150 + 150*i ms, so the first three take 150, 300 and 450
        // ms. With no children yet, nothing animates.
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

    @Override
    public void onUpdateItems() {
        // Both stay null until onCreateView runs, so updates that arrive before the view exists
        // are dropped; the view reads the current list itself when it is built.
        if (mItemsAdapter == null || mItemsRecycler == null) {
            return;
        }

        mItemsAdapter.updateDataList(new ArrayList<>(DonateHierarchy.mRouletteList));
    }

    public static final class Companion {
        /**
         * The arguments are an empty Bundle; the page takes no parameters.
         */
        public DonateRoulettePageFragment newInstance() {
            DonateRoulettePageFragment fragment = new DonateRoulettePageFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
