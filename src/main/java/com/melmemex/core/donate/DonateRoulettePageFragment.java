/*
 * Shows the roulette items in a horizontal list and sends the chosen item to the donate manager to
 * be bought. onCreateView builds the adapter from a copy of DonateHierarchy.mRouletteList.
 * onOpenDelayed later plays a grow-in animation over the items that are currently laid out.
 */
package com.melmemex.core.donate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import java.util.ArrayList;

/**
 * Fragment that displays the roulette items available to buy
 */
public class DonateRoulettePageFragment extends Fragment implements DonateFragmentInterface {

    public static final Companion Companion = new Companion();

    public final static class Companion {
        /**
         * Returns a fresh fragment with an empty argument Bundle; its items come from
         * DonateHierarchy, not from arguments.
         */
        public final DonateRoulettePageFragment newInstance () {
            DonateRoulettePageFragment fragment = new DonateRoulettePageFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    };

    private View mView = null;

    private RecyclerView mItemsRecycler = null;

    private DonateItemsAdapter mItemsAdapter = null;

    // Layout
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.donate_fragment_roulette, container, false);

        mItemsRecycler = mView.findViewById(R.id.items_recycler);

        SimpleItemAnimator itemAnimator = (SimpleItemAnimator)mItemsRecycler.getItemAnimator();
        if (itemAnimator != null) { // Avoid flickering of recycler on item update
            itemAnimator.setSupportsChangeAnimations(false);
            mItemsRecycler.setItemAnimator(itemAnimator);
        }

        DonateLinearLayoutManager layoutManager = new DonateLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mItemsRecycler.setLayoutManager(layoutManager);

        // Because the list is copied here, later changes to DonateHierarchy.mRouletteList appear
        // only when a new view is created.
        mItemsAdapter = new DonateItemsAdapter(new ArrayList<DonateItem>(DonateHierarchy.mRouletteList), getActivity()); // Use separate list instance
        mItemsAdapter.setOnSelectListener(new DonateItemSelectListener() {
            @Override
            public void onSelect(DonateItem item) {
                // Buying is handed entirely to the donate manager; this fragment keeps no record
                // of the selection.
                NvEventQueueActivity.getInstance().getDonateManager().OnBuyItem(item);
            }
        });
        mItemsRecycler.setAdapter(mItemsAdapter);

        return mView;
    }

    @Override
    public void onOpenDelayed (int delay) {
        if (mItemsAdapter != null) {
            if (mItemsRecycler != null) {
                // Only attached child views are animated, meaning the items already laid out, not
                // every item in the adapter.
                for (int i = 0; i < mItemsRecycler.getChildCount(); ++i) {
                    View view = mItemsRecycler.getChildAt(i);
                    view.clearAnimation();
                    view.setAlpha(0.0f);
                    view.setScaleX(0.0f);
                    view.setScaleY(0.0f);
                    view.animate()
                            .setDuration(i * 150 + delay)
                            .alpha(1.0f)
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .start();
                }
            }
        }
    }
}
