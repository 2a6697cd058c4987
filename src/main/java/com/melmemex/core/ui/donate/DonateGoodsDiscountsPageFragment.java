/*
 * A horizontal page of discount offers. onCreateView copies the shared discount list, prepends up
 * to three built-in offers, and binds the result to a DonateItemsAdapter. A selected item is
 * passed to the donate manager's OnBuyItem. Opening slides the page up from below and pops the
 * visible cards in with staggered timing. onUpdateItems rebuilds the list the same way and hands
 * it to the adapter.
 */
package com.melmemex.core.ui.donate;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;

import java.util.ArrayList;

/**
 * The adapter and recycler stay null until onCreateView runs, and onUpdateItems checks for that.
 */
public class DonateGoodsDiscountsPageFragment extends Fragment implements DonateFragmentInterface {

	/////////////////////////////////////////////////////////////////////////////////
	// DECLARATION
	/////////////////////////////////////////////////////////////////////////////////

	// View
	private View mView = null;
	private RecyclerView mItemsRecycler = null;

	private DonateItemsAdapter mItemsAdapter = null;

	/////////////////////////////////////////////////////////////////////////////////
	// STATIC
	/////////////////////////////////////////////////////////////////////////////////

	static public final Companion Companion = new Companion();

	/**
	 * newInstance always attaches an empty arguments Bundle; the page takes no parameters.
	 */
	public static final class Companion {
		public final DonateGoodsDiscountsPageFragment newInstance() {
			DonateGoodsDiscountsPageFragment fragment = new DonateGoodsDiscountsPageFragment();
			Bundle args = new Bundle();
			fragment.setArguments(args);
			return fragment;
		}
	}

	/////////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTOR
	/////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/////////////////////////////////////////////////////////////////////////////////
	// CONNECTIONS
	/////////////////////////////////////////////////////////////////////////////////

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.donate_fragment_goods_discounts, container, false);

		mItemsRecycler = (RecyclerView) mView.findViewById(R.id.items_recycler);
		// Change animations are turned off so items refreshed by updateDataList do not cross-fade.
		SimpleItemAnimator animator = (SimpleItemAnimator) mItemsRecycler.getItemAnimator();
		if (animator != null) {
			animator.setSupportsChangeAnimations(false);
			mItemsRecycler.setItemAnimator(animator);
		}

		// Copies the shared list, so prepending the built-in offers never changes
		// DonateHierarchy.mDiscountsList.
		ArrayList<DonateItem> dataList = new ArrayList<>(DonateHierarchy.mDiscountsList);
		initHardcodedItems(dataList);

		DonateLinearLayoutManager layoutManager = new DonateLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
		mItemsRecycler.setLayoutManager(layoutManager);

		mItemsAdapter = new DonateItemsAdapter(dataList, getActivity());
		mItemsAdapter.setOnSelectListener(new DonateItemSelectListener() {
			@Override
			public void onSelect(DonateItem item) {
				// Built-in and server items go through the same purchase entry point; built-ins
				// carry internal ID -1 and a hardcodedAction value.
				NvEventQueueActivity.getInstance().getDonateManager().OnBuyItem(item);
			}
		});
		mItemsRecycler.setAdapter(mItemsAdapter);

		// Must run after the adapter is set, because the posted stagger animates the recycler's
		// laid-out children.
		animateOpen();

		return mView;
	}

	// Prepends the built-in offers; each one goes to the front of the list
	void initHardcodedItems(ArrayList<DonateItem> dataList) {
		Bundle bundle = NvEventQueueActivity.getInstance().getHudManager().mBundle;
		// Both the key's presence and a nonzero value are needed; a missing key or 0 leaves this
		// offer out.
		if (bundle.containsKey("bpButtonType") && bundle.getInt("bpButtonType") != 0) {
			DonateItem bpItem = new DonateItem();
			// Each built-in offer uses internal ID -1 and a distinct hardcodedAction (3, 2 or 1
			// here) to tell them apart.
			bpItem.setInternalID(-1);
			bpItem.setName("Боевой пропуск");
			bpItem.setSubname("Эксклюзив");
			bpItem.setType(DonateItem.eDonateItemType.ITEM_TYPE_NONE);
			bpItem.setModelId(87);
			bpItem.setCost(149);
			bpItem.setNeedConfirmation((byte) 0);
			bpItem.hardcodedAction = 3;
			dataList.add(0,bpItem);
		}
		if (!DonateHierarchy.mVipList.isEmpty()) {
			DonateItem bestItem = new DonateItem();
			bestItem.setInternalID(-1);
			bestItem.setName("Матрёшка Плюс");
			bestItem.setSubname("Выгодное предложение");
			bestItem.setType(DonateItem.eDonateItemType.ITEM_TYPE_NONE);
			bestItem.setModelId(5);
			// The price mirrors the first VIP list entry; the isEmpty check above makes get(0)
			// valid.
			bestItem.setCost(DonateHierarchy.mVipList.get(0).getCost());
			bestItem.setNeedConfirmation((byte) 0);
			bestItem.hardcodedAction = 2;
			dataList.add(0,bestItem);
		}
		// The offer appears only when the needed coins are positive; zero or a negative value
		// hides it.
		if (DonateManager.mDiscountNeedCoins > 0) {
			DonateItem magicItem = new DonateItem();
			magicItem.setInternalID(-1);
			magicItem.setName("Для вас");
			magicItem.setSubname("Специальное предложение");
			magicItem.setType(DonateItem.eDonateItemType.ITEM_TYPE_NONE);
			magicItem.setModelId(53);
			magicItem.setCost(DonateManager.mDiscountNeedCoins);
			// The current price is the needed coins and the old price is the result coins, the two
			// values the item holds for its discount.
			magicItem.setOldCost(DonateManager.mDiscountResultCoins);
			magicItem.setNeedConfirmation((byte) 0);
			magicItem.hardcodedAction = 1;
			dataList.add(0,magicItem);
		}
	}

	private void animateOpen() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		mView.clearAnimation();
		// Starts the page one full screen height below its place, so it rises into view while
		// fading in over 300 ms.
		mView.setTranslationY(size.y);
		mView.setAlpha(0.f);
		mView.animate().setDuration(300).translationY(0).alpha(1).start();
        // Posted so it runs after the recycler has laid out, when its child views exist.
        mView.post(new Runnable() {
            @Override
            public void run() {
                if (mItemsAdapter != null && mItemsRecycler != null) {
                    // Only the attached, laid-out children are animated; items bound later while
                    // scrolling appear without this pop-in.
                    for (int i = 0; i < mItemsRecycler.getChildCount(); i++) {
                        View child = mItemsRecycler.getChildAt(i);
                        child.clearAnimation();
                        child.setAlpha(0);
                        child.setScaleX(0);
                        child.setScaleY(0);
                        // Each later child takes 150 ms longer: child 0 takes 150 ms, child 1 300
                        // ms, child 2 450 ms, giving the staggered pop.
                        child.animate().setDuration(150 + i * 150).alpha(1).scaleX(1.f).scaleY(1.f).start();
                    }
                }
            }
        });
	}

	@Override
	public void onUpdateItems() {
		// Does nothing before onCreateView, when the adapter and recycler are still null.
		if (mItemsAdapter != null && mItemsRecycler != null) {
			ArrayList<DonateItem> dataList = new ArrayList<>(DonateHierarchy.mDiscountsList);
			// The built-in offers are recomputed here, so changes to the bundle, the VIP list or
			// the discount coins show up on refresh.
			initHardcodedItems(dataList);
			mItemsAdapter.updateDataList(dataList);
		}
	}

}
