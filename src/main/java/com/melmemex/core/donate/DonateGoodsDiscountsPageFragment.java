/*
 * Shows the discount items as a horizontal list and hands a selected item to the donate manager's
 * OnBuyItem. The adapter gets its own copy of DonateHierarchy.mDiscountsList, taken when the view
 * is created, so later changes to that list appear only after the view is recreated. onOpenDelayed
 * replays a pop-in animation on the item views that are currently attached.
 */
package com.melmemex.core.donate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import java.util.ArrayList;

public class DonateGoodsDiscountsPageFragment extends Fragment implements DonateFragmentInterface
{
    @NonNull
    public static final Companion Companion = new Companion();

    private View mView = null;
    private RecyclerView mItemsRecycler = null;
    private DonateItemsAdapter mItemsAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.donate_fragment_goods_discounts, container, false);

        mItemsRecycler = (RecyclerView) mView.findViewById(R.id.items_recycler);
        SimpleItemAnimator itemsRecyclerItemAnimator = (SimpleItemAnimator) mItemsRecycler.getItemAnimator();
        if (itemsRecyclerItemAnimator != null)
        {
            // Turning off change animations stops an updated item from cross-fading when the
            // adapter reports a change.
            itemsRecyclerItemAnimator.setSupportsChangeAnimations(false);
            mItemsRecycler.setItemAnimator(itemsRecyclerItemAnimator);
        }
        mItemsRecycler.setLayoutManager(new DonateLinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        mItemsAdapter = new DonateItemsAdapter(new ArrayList<DonateItem>(DonateHierarchy.mDiscountsList), this.getActivity());
        mItemsAdapter.setOnSelectListener(new DonateItemSelectListener()
        {
            public void onSelect(DonateItem item)
            {
                NvEventQueueActivity.getInstance().getDonateManager().OnBuyItem(item);
            }
        });
        mItemsRecycler.setAdapter(mItemsAdapter);
        return mView;
    }

    public static final class Companion
    {
        @NonNull
        public final DonateGoodsDiscountsPageFragment newInstance()
        {
            DonateGoodsDiscountsPageFragment fragment = new DonateGoodsDiscountsPageFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    }

    public void onOpenDelayed(int delay)
    {
        // Does nothing before onCreateView has set up the list.
        if (mItemsAdapter != null && mItemsRecycler != null)
        {
            // getChildCount covers only attached item views, so off-screen items are not animated.
            for(int i = 0; i < mItemsRecycler.getChildCount(); ++i)
            {
                View child = mItemsRecycler.getChildAt(i);
                child.clearAnimation();
                child.setAlpha(0.0f);
                child.setScaleX(0.0f);
                child.setScaleY(0.0f);
                // All children start at the same time; the stagger comes from the duration. A
                // delay of 200 gives 200 ms for the first child, 350 ms for the second and 500 ms
                // for the third.
                child.animate().setDuration(delay + (i * 150)).alpha(1.0f).scaleX(1.0f).scaleY(1.0f).start();
            }
        }
    }
}
