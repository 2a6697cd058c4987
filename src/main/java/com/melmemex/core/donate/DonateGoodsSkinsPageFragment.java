/*
 * Shows the skins page of the donate shop as a horizontal list built from
 * DonateHierarchy.mSkinsList. Selecting an item hands it to the activity's donate manager as a
 * purchase. onOpenDelayed pops the visible items in from nothing, with a duration that grows for
 * each item.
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

public class DonateGoodsSkinsPageFragment extends Fragment implements DonateFragmentInterface {

    private View mView = null;

    private RecyclerView mItemsRecycler = null;
    private DonateItemsAdapter mItemsAdapter = null;

    public static final DonateGoodsSkinsPageFragment.Companion Companion = new DonateGoodsSkinsPageFragment.Companion();

    public final static class Companion {
        public final DonateGoodsSkinsPageFragment newInstance() {
            DonateGoodsSkinsPageFragment donateGoodsSkinsPageFragment = new DonateGoodsSkinsPageFragment();
            // Empty arguments bundle.
            Bundle args = new Bundle();
            donateGoodsSkinsPageFragment.setArguments(args);
            return donateGoodsSkinsPageFragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.mView = inflater.inflate(R.layout.donate_fragment_goods_skins, container, false);

        this.mItemsRecycler = this.mView.findViewById(R.id.items_recycler);

        // Disable change animations.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) this.mItemsRecycler.getItemAnimator();
        if (simpleItemAnimator != null) {
            simpleItemAnimator.setSupportsChangeAnimations(false);
            this.mItemsRecycler.setItemAnimator(simpleItemAnimator);
        }

        this.mItemsRecycler.setLayoutManager(
                new DonateLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        // The adapter gets its own copy of the shared skins list, so adding or removing entries in
        // one list does not change the other.
        mItemsAdapter = new DonateItemsAdapter(new ArrayList<>(DonateHierarchy.mSkinsList), this.getActivity());
        mItemsAdapter.setOnSelectListener(new DonateItemSelectListener() {

            @Override
            public void onSelect(final DonateItem donateItem) {
                // The chosen item goes straight to the donate manager with no confirmation step on
                // this page.
                NvEventQueueActivity.getInstance().getDonateManager().OnBuyItem(donateItem);
            }

        });

        this.mItemsRecycler.setAdapter(mItemsAdapter);

        return this.mView;
    }

    @Override
    public void onOpenDelayed(final int delayMs) {
        // Together these checks make the call do nothing when it arrives before onCreateView.
        if (mItemsAdapter == null) {
            return;
        }

        if (mItemsRecycler == null) {
            return;
        }

        // Only children currently laid out are reset. All the animations start together, but each
        // duration grows by 150 ms per index: with delayMs 150, items 0, 1 and 2 take 150, 300 and
        // 450 ms, so they finish one after another.
        for (int idx = 0; idx < mItemsRecycler.getChildCount(); ++idx) {
            final View childView = mItemsRecycler.getChildAt(idx);
            // Cancel any running animation before resetting the item.
            childView.clearAnimation();

            // Alpha and both scales start at zero, so each item fades in while growing to full
            // size.
            childView.setAlpha(0f);
            childView.setScaleX(0f);
            childView.setScaleY(0f);

            childView.animate().setDuration(delayMs + idx * 150).alpha(1f)
                    .scaleX(1f).scaleY(1f).start();
        }
    }

}
