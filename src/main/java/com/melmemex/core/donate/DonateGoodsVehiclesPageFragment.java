/*
 * Shows donatable vehicles as a horizontal list of categories, and on selecting a category swaps
 * in that category's items, which are sent to the donate manager when selected. onCreateView
 * builds the views and then calls setupDefaultPage; setupNextPage and the back button's click
 * handler switch between the two pages. Each switch replaces mItemsAdapter and the recycler's
 * layout manager, and hides the recycler until the next frame. onOpenDelayed then fades and scales
 * its visible children in. The back button is transparent and has no click action on the category
 * page, and it fades in only on an item page.
 */
package com.melmemex.core.donate;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.ArrayList;

public class DonateGoodsVehiclesPageFragment extends Fragment implements DonateFragmentInterface {

	// Companion Object
	//////////////////////////////////////////////////////////////////////////////

	public static final Companion Companion = new Companion();

	public final static class Companion
	{
		public Companion(){}

		/**
		 * Factory that returns a new fragment with an empty arguments Bundle.
		 */
		public DonateGoodsVehiclesPageFragment newInstance()
		{
			DonateGoodsVehiclesPageFragment fragment = new DonateGoodsVehiclesPageFragment();
			Bundle args = new Bundle();

			fragment.setArguments(args);
			return fragment;
		}
	}

	// Localization
	//////////////////////////////////////////////////////////////////////////////

	private static final String STRING_CATEGORY_ECO		= "Эконом";
	/**
	 * Category names compared by equals against each category item's name in setupDefaultPage's
	 * listener; a name matching none of them does nothing when selected.
	 */
	private static final String STRING_CATEGORY_MIDDLE	= "Средний";
	private static final String STRING_CATEGORY_HIGH	= "Премиум";
	private static final String STRING_CATEGORY_MOTO	= "Мотоциклы";

	/**
	 * Subheading text for each item page, chosen by the same index that setupNextPage receives.
	 */
	private static final String STRING_PAGE_ECO		= " (Эконом)";
	private static final String STRING_PAGE_MID 	= " (Средний)";
	private static final String STRING_PAGE_HIGH 	= " (Премиум)";
	private static final String STRING_PAGE_MOTO 	= " (Мотоциклы)";

	// Members
	//////////////////////////////////////////////////////////////////////////////

	// parent view
	private View 						mView 			= null;

	// heading
	private TextView					mItemsHead 		= null;
	private TextView					mItemsSubHead	= null;
	/**
	 * Kept at alpha 0 with a null click listener on the category page, so it is invisible and
	 * inert until setupNextPage fades it in and sets its handler.
	 */
	LinearLayout						mItemsButtonBack= null;

	// list view
	RecyclerView						mItemsRecycler	= null;
	/**
	 * Replaced with a new adapter on every page switch; onOpenDelayed only checks that it is not
	 * null.
	 */
	private DonateItemsAdapter			mItemsAdapter	= null;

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
		mView = inflater.inflate(R.layout.donate_fragment_goods_vehicles, container, false);

		// heading
		mItemsHead 			= (TextView) mView.findViewById(R.id.items_head);
		mItemsSubHead		= (TextView) mView.findViewById(R.id.items_subhead);
		mItemsButtonBack	= (LinearLayout) mView.findViewById(R.id.items_button_back);

		// list view
		mItemsRecycler = (RecyclerView) mView.findViewById(R.id.items_recycler);

		// Set up onTouch listeners
		mItemsButtonBack.setOnTouchListener(new ButtonAnimator(getContext(), mItemsButtonBack));
		// Starts invisible because the first page built is the category page, which has nothing to
		// go back to.
		mItemsButtonBack.setAlpha(0f);

		// Set up the default items page
		setupDefaultPage();

		// Return the root view
		return mView;
	}

	/**
	 * Each attached child is reset to transparent and zero scale, then grows back with duration
	 * i*150+delay. With delay 150, child 0 takes 150 ms, child 1 300 ms and child 2 450 ms. All
	 * start together, so the stagger comes from later children finishing later. Only children
	 * currently laid out are affected.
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

	/**
	 * Also called from the back button, so it must reset everything setupNextPage changed: it
	 * hides the subheading and clears the back action.
	 */
	void setupDefaultPage()
	{
		// hide subheading
		mItemsSubHead.setVisibility(View.GONE);

		// disable back button
		mItemsButtonBack.setOnClickListener(null);

		// remove flickering
		SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mItemsRecycler.getItemAnimator();
		// Turns off change crossfades so rebinding items does not flash; the null check covers a
		// recycler with no item animator.
		if (itemAnimator != null) {
			itemAnimator.setSupportsChangeAnimations(false);
			mItemsRecycler.setItemAnimator(itemAnimator);
		}

		// shift RecyclerView logic
		mItemsRecycler.setLayoutManager(new DonateLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

		// Wraps a new list built from the static category list, so the adapter never holds the
		// shared list itself.
		mItemsAdapter = new DonateItemsAdapter(new ArrayList<DonateItem>(DonateHierarchy.mVehiclesList), getActivity());

		// setup adapter item click listener
		mItemsAdapter.setOnSelectListener(new DonateItemSelectListener()
		{
			@Override
			public void onSelect(DonateItem item)
			{
				// Maps each category name to the index setupNextPage expects, in the order
				// economy, middle, premium, motorcycles (0 to 3).
				switch(item.getName()) {

					case STRING_CATEGORY_ECO:
						setupNextPage(0);
						break;
					case STRING_CATEGORY_MIDDLE:
						setupNextPage(1);
						break;
					case STRING_CATEGORY_HIGH:
						setupNextPage(2);
						break;
					case STRING_CATEGORY_MOTO:
						setupNextPage(3);
						break;

				}
			}
		});

		// set up the adapter
		mItemsRecycler.setAdapter(mItemsAdapter);
	}

	/**
	 * Expects an index from 0 to 3, as sent by the category listener; each index selects both the
	 * subheading suffix and the static list shown.
	 */
	void setupNextPage(int index)
	{
		ArrayList			subPageCollection 	= null;
		String				subPageTitle		= null;

		switch(index)
		{
			case 0:
				subPageTitle		= STRING_PAGE_ECO;
				subPageCollection	= DonateHierarchy.mVehiclesEcoList;
				break;
			case 1:
				subPageTitle		= STRING_PAGE_MID;
				subPageCollection	= DonateHierarchy.mVehiclesMidList;
				break;
			case 2:
				subPageTitle		= STRING_PAGE_HIGH;
				subPageCollection	= DonateHierarchy.mVehiclesHighList;
				break;
			case 3:
				subPageTitle		= STRING_PAGE_MOTO;
				subPageCollection	= DonateHierarchy.mVehiclesMotoList;
				break;
		}

		// set up onClick listener
		mItemsButtonBack.setOnClickListener(new View.OnClickListener()
		{
			// Rebuilds the category page, then reveals the recycler on the next frame and fades
			// the back button from 1 to 0 over 150 ms.
			@Override
			public void onClick(View v)
			{
				// set up default page
				setupDefaultPage();

				// animate in
				mItemsRecycler.setAlpha(0f);
				// Posting defers the reveal until the new adapter's children are attached, so
				// onOpenDelayed finds them to animate.
				mItemsRecycler.post(new Runnable()
				{
					@Override
					public void run()
					{
						mItemsRecycler.setAlpha(1f);
						onOpenDelayed(150);
					}
				});

				// Back button
				mItemsButtonBack.clearAnimation();
				mItemsButtonBack.setAlpha(1);
				mItemsButtonBack.animate()
						.setDuration(150)
						.alpha(0)
						.start();
			}
		});

		// Back button
		mItemsButtonBack.clearAnimation();
		// Forced to 0 before animating, so the fade-in to 1 over 150 ms always starts from
		// invisible, even if a fade-out was running.
		mItemsButtonBack.setAlpha(0);
		mItemsButtonBack.animate()
				.setDuration(150)
				.alpha(1)
				.start();

		// show the subheading
		mItemsSubHead.setVisibility(View.VISIBLE);

		// set subheading string
		mItemsSubHead.setText(subPageTitle);

		// calculate the text width
		float textWidth = mItemsSubHead.getPaint().measureText(mItemsSubHead.getText().toString());

		// reassign the view's shader
		Shader shader = new LinearGradient(0, 0, textWidth, mItemsSubHead.getTextSize(), new int[] { Color.parseColor("#0085FF"), Color.parseColor("#A700FF") }, null, Shader.TileMode.CLAMP);
		// The gradient runs from x 0 to the measured text width, and over the text size
		// vertically, so both colours span exactly the text. CLAMP holds the end colours beyond
		// that range.
		mItemsSubHead.getPaint().setShader(shader);

		// remove flickering
		SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mItemsRecycler.getItemAnimator();
		if (itemAnimator != null) {
			itemAnimator.setSupportsChangeAnimations(false);
			mItemsRecycler.setItemAnimator(itemAnimator);
		}

		// shift RecyclerView logic
		mItemsRecycler.setLayoutManager(new DonateLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

		// Copies the chosen category's list, as for the category page.
		mItemsAdapter = new DonateItemsAdapter(new ArrayList<DonateItem>(subPageCollection), getActivity());

		// setup adapter item click listener
		mItemsAdapter.setOnSelectListener(new DonateItemSelectListener()
		{
			@Override
			public void onSelect(DonateItem item) {
				// In an item page, selecting an item hands it to the donate manager's OnBuyItem
				// through the activity's static instance.
				NvEventQueueActivity.getInstance().getDonateManager().OnBuyItem(item);
			}
		});

		// setup adapter
		mItemsRecycler.setAdapter(mItemsAdapter);

		// animate in
		mItemsRecycler.setAlpha(0f);
		// Same deferred reveal as on the back path, so the new item cards animate in after layout.
		mItemsRecycler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mItemsRecycler.setAlpha(1f);
				onOpenDelayed(150);
			}
		});
	}

}
