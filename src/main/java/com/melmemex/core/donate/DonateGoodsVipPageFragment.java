/*
 * Lists VIP offers vertically and previews the selected one above a buy button. Selecting an item
 * stores it in mCurrentItem and fills mBuyImage. Picture-type items show a drawable looked up by
 * model id. Other types ask the activity's snapshot helper to render one, and the bitmap is
 * applied only if that item is still selected. The button label becomes a view prompt for
 * vehicles, and the formatted cost or a free label for other items. The buy button passes
 * mCurrentItem to the donate manager.
 */
package com.melmemex.core.donate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.Util;

import java.util.ArrayList;

public class DonateGoodsVipPageFragment extends Fragment implements DonateFragmentInterface {

	// Companion Object
	//////////////////////////////////////////////////////////////////////////////

	public static final Companion Companion = new Companion();

	public final static class Companion
	{
		public Companion(){}

		/**
		 * Factory that returns a new fragment with an empty arguments Bundle.
		 */
		public DonateGoodsVipPageFragment newInstance()
		{
			DonateGoodsVipPageFragment fragment = new DonateGoodsVipPageFragment();
			Bundle args = new Bundle();

			fragment.setArguments(args);
			return fragment;
		}
	}

	// Members
	//////////////////////////////////////////////////////////////////////////////

	// parent view
	private View						mView			= null;

	// list view
	private RecyclerView				mItemsRecycler	= null;
	private DonateItemsListAdapter		mItemsAdapter	= null;

	// current item
	DonateItem							mCurrentItem	= null;

	// buy button
	ImageView 							mBuyImage 		= null;
	private CardView 					mBuyButton 		= null;
	ImageView							mBuyButtonImage	= null;
	TextView							mBuyButtonText	= null;

	// Fragment Override Methods
	//////////////////////////////////////////////////////////////////////////////

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.donate_fragment_goods_vip, container, false);

		// buy controls
		mBuyImage 		= (ImageView) 	mView.findViewById(R.id.donate_item_image);
		mBuyButton 		= (CardView)	mView.findViewById(R.id.donate_item_button);
		mBuyButtonImage	= (ImageView) 	mView.findViewById(R.id.donate_item_button_image);
		mBuyButtonText 	= (TextView) 	mView.findViewById(R.id.donate_item_button_text);

		// list view
		mItemsRecycler = (RecyclerView) mView.findViewById(R.id.items_recycler);

		// remove flickering
		SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mItemsRecycler.getItemAnimator();
		if (itemAnimator != null) {
			itemAnimator.setSupportsChangeAnimations(false);
			mItemsRecycler.setItemAnimator(itemAnimator);
		}

		// shift RecyclerView logic
		mItemsRecycler.setLayoutManager(new DonateLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

		// Adapter over a new list copied from the static VIP list; the vertical layout manager is
		// set before the adapter.
		mItemsAdapter = new DonateItemsListAdapter(new ArrayList<DonateItem>(DonateHierarchy.mVipList), getActivity(), false);

		// setup adapter item click listener
		mItemsAdapter.setOnSelectListener(new DonateItemSelectListener()
		{
			@Override
			public void onSelect(final DonateItem item)
			{
				// if it's the same thing, return
				if(mCurrentItem == item)
				{
					// Reselecting the current item skips re-rendering and the snapshot request.
					return;
				}

				// assign current item
				mCurrentItem = item;

				// ITEM_TYPE_NONE items have a prebuilt picture, so the image is set at once
				// without a render.
				if(item.getType() == DonateItem.eDonateItemType.ITEM_TYPE_NONE)
				{
					// This is a picture and not an object type
					// Display straight away
					mBuyImage.clearAnimation();
					mBuyImage.setAlpha(0.0f);

					// Set data and animate in
					mBuyImage.setImageResource(DonateItemPictures.Get(item.getModelId()));
					// The animator starts by itself on the next frame, so no start() call is
					// needed; the image fades from 0 to 1 over 300 ms.
					mBuyImage.animate()
							.alpha(1.0f)
							.setDuration(300);
				}
				else
				{
					// This is an object
					// Display once snapshot is taken
					mBuyImage.clearAnimation();
					// Hidden until the render arrives, so the previous item's image is not left
					// showing under the new selection.
					mBuyImage.setAlpha(0.0f);

					// Take a snapshot
					((NvEventQueueActivity) getActivity()).getSnapShotHelper().RequestSnapShot(
							item.getType().getValue(),
							item.getModelId(),
							item.getColor1(),
							item.getColor2(),
							item.getRotX(),
							item.getRotY(),
							item.getRotZ(),
							item.getZoom(),
							new SnapShotHelper.SnapShotListener()
							{
								@Override
								public void OnRenderComplete(final Bitmap bitmap)
								{
									// The fragment may be detached by the time rendering finishes;
									// with no activity the bitmap is dropped.
									final Activity activity = getActivity();
									if(activity == null)
									{
										return;
									}
									// runOnUiThread moves the view updates onto the UI thread,
									// whichever thread delivers the callback.
									activity.runOnUiThread(new Runnable()
									{
										@Override
										public void run()
										{
											// ignore snapshots of items that are no longer selected
											if(mCurrentItem != item)
											{
												// If A is selected, then B before A's render
												// returns, A's bitmap arrives with mCurrentItem
												// equal to B and is discarded.
												return;
											}

											// set image
											mBuyImage.setImageBitmap(bitmap);

											// Set data and animate in
											mBuyImage.clearAnimation();
											mBuyImage.animate()
												.alpha(1.0f)
												.setDuration(300);
										}
									});
								}
							});

				}

				// determine type
				if(item.getType() == DonateItem.eDonateItemType.ITEM_TYPE_VEHICLE)
				{
					// Eye
					mBuyButtonImage.setImageResource(R.drawable.ic_eye);
					// Vehicles get an eye icon and a view label instead of a price.
					mBuyButtonText.setText("Смотреть");
				}
				else
				{
					mBuyButtonImage.setImageResource(R.drawable.ic_buy);
					// buy, set button string
					if(item.getCost() > 0) {
						// A cost above zero is shown formatted; a cost of zero or below shows the
						// free label.
						mBuyButtonText.setText(Util.convertToReadableValue(item.getCost()));
					}
					else
					{
						// It is free
						mBuyButtonText.setText("Бесплатно");
					}
				}

			}
		});

		// set up the adapter
		mItemsRecycler.setAdapter(mItemsAdapter);

		mBuyButton.setOnTouchListener(new ButtonAnimator(this.getContext(), mBuyButton));
		mBuyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends whatever is selected; mCurrentItem stays null until the first selection.
				NvEventQueueActivity.getInstance().getDonateManager().OnBuyItem(mCurrentItem);
			}
		});

		// Return the root view
		return mView;
	}

	/**
	 * Same staggered grow-in as the vehicles page: child i takes i*150+delay ms, and only attached
	 * children are animated.
	 */
	@Override
	public void onOpenDelayed(int delay)
	{
		if(mItemsAdapter != null && mItemsRecycler != null)
		{
			// Animating with delay
			for(int i = 0; i < mItemsRecycler.getChildCount(); i++)
			{
				View view = mItemsRecycler.getChildAt(i);
				view.clearAnimation();
				view.setAlpha(0);
				view.setScaleX(0);
				view.setScaleY(0);
				view.animate()
						.setDuration(i * 150 + delay)
						.alpha(1)
						.scaleX(1)
						.scaleY(1)
						.start();
			}
		}
	}

}
