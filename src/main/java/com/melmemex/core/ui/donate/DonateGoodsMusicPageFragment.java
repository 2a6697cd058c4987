/*
 * A horizontal page of music items. onCreateView binds a copy of the shared music list to a
 * DonateItemsAdapter and sends a selected item to the donate manager's OnBuyItem. Opening slides
 * the page up from below, then scales in the visible cards with increasing durations.
 * onUpdateItems replaces the adapter data with a fresh copy of the same list.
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
public class DonateGoodsMusicPageFragment extends Fragment implements DonateFragmentInterface {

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
		public final DonateGoodsMusicPageFragment newInstance() {
			DonateGoodsMusicPageFragment fragment = new DonateGoodsMusicPageFragment();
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

		mView = inflater.inflate(R.layout.donate_fragment_goods_music, container, false);

		mItemsRecycler = (RecyclerView) mView.findViewById(R.id.items_recycler);
		// Change animations are turned off so refreshed items do not cross-fade.
		SimpleItemAnimator animator = (SimpleItemAnimator) mItemsRecycler.getItemAnimator();
		if (animator != null) {
			animator.setSupportsChangeAnimations(false);
			mItemsRecycler.setItemAnimator(animator);
		}

		DonateLinearLayoutManager layoutManager = new DonateLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
		mItemsRecycler.setLayoutManager(layoutManager);

		// A copy is handed to the adapter, so later changes to DonateHierarchy.mMusicList reach
		// the screen only through onUpdateItems.
		mItemsAdapter = new DonateItemsAdapter(new ArrayList<>(DonateHierarchy.mMusicList), getActivity());
		mItemsAdapter.setOnSelectListener(new DonateItemSelectListener() {
			@Override
			public void onSelect(DonateItem item) {
				NvEventQueueActivity.getInstance().getDonateManager().OnBuyItem(item);
			}
		});
		mItemsRecycler.setAdapter(mItemsAdapter);

		// Runs after the adapter is set, so the posted pop-in finds laid-out children.
		animateOpen();

		return mView;
	}

	private void animateOpen() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		mView.clearAnimation();
		// The page starts one screen height below and rises while fading in over 300 ms.
		mView.setTranslationY(size.y);
		mView.setAlpha(0.f);
		mView.animate().setDuration(300).translationY(0).alpha(1).start();
        // Posted so it runs after layout, when the recycler's children exist.
        mView.post(new Runnable() {
            @Override
            public void run() {
                if (mItemsAdapter != null && mItemsRecycler != null) {
                    for (int i = 0; i < mItemsRecycler.getChildCount(); i++) {
                        View child = mItemsRecycler.getChildAt(i);
                        child.clearAnimation();
                        child.setAlpha(0);
                        child.setScaleX(0);
                        child.setScaleY(0);
                        // The duration grows by 150 ms per child: 150, 300, 450 ms for the first
                        // three.
                        child.animate().setDuration(150 + i * 150).alpha(1).scaleX(1.f).scaleY(1.f).start();
                    }
                }
            }
        });
	}

	@Override
	public void onUpdateItems() {
		// Does nothing before onCreateView; otherwise it swaps in a new copy of the music list.
		if (mItemsAdapter != null && mItemsRecycler != null) {
			mItemsAdapter.updateDataList(new ArrayList<>(DonateHierarchy.mMusicList));
		}
	}

}
