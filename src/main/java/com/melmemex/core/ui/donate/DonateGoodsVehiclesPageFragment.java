/*
 * Shows the vehicle goods of the donate screen as a horizontal card list. It first shows a
 * category page built from DonateHierarchy.mVehiclesList, and after a card is picked it shows that
 * category's items. setupDefaultPage and setupNextPage each rebuild the same RecyclerView with a
 * new DonateItemsAdapter over a copy of a static list, then call animateOpen to slide the page in
 * and pop the cards in one after another. mPageId records which page is showing, so onUpdateItems
 * can rebuild it from the current lists. Choosing a card on a category page passes it to the
 * donate manager's OnBuyItem, and the back button returns to the first page.
 */
package com.melmemex.core.ui.donate;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.ArrayList;

public class DonateGoodsVehiclesPageFragment extends Fragment implements DonateFragmentInterface
{
	public static final Companion Companion = new Companion();
	
	private View mView = null;
	private TextView mItemsHead = null;
	private TextView mItemsSubHead = null;
	private LinearLayout mItemsButtonBack = null;
	private RecyclerView mItemsRecycler = null;
	private DonateItemsAdapter mItemsAdapter = null;
	/**
	 * -1 means the first page is showing; 0 to 3 are the category pages, in the order that
	 * setupNextPage switches on.
	 */
	private int mPageId = -1;

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate (R.layout.donate_fragment_goods_vehicles, container, false);
		
		mItemsHead = mView.findViewById (R.id.items_head);
		mItemsSubHead = mView.findViewById (R.id.items_subhead);
		mItemsButtonBack = mView.findViewById (R.id.items_button_back);
		mItemsRecycler = mView.findViewById (R.id.items_recycler);
		
		mItemsButtonBack.setOnTouchListener (new ButtonAnimator (getContext (), mItemsButtonBack));
		// The back button starts fully transparent and only gets a click listener on a category
		// page, so on the first page it is invisible and does nothing when clicked.
		mItemsButtonBack.setAlpha (0);
		
		setupDefaultPage();
		
		return mView;
	}

	void setupDefaultPage ()
	{
		// Resetting mPageId here is what makes a later onUpdateItems rebuild this first page
		// instead of a category page.
		mPageId = -1;
		mItemsSubHead.setVisibility (View.GONE);
		// Removing the listener keeps the invisible back button from reacting on this page; the
		// touch animator set in onCreateView stays attached.
		mItemsButtonBack.setOnClickListener (null);

		// setup animator
		SimpleItemAnimator animator = (SimpleItemAnimator) mItemsRecycler.getItemAnimator ();
		if (null != animator)
		{
			// Turning off change animations stops rebound cards from cross-fading; the same
			// animator object is then set back on the recycler.
			animator.setSupportsChangeAnimations (false);
			mItemsRecycler.setItemAnimator (animator);
		}

		// setup layout manager
		mItemsRecycler.setLayoutManager (new DonateLinearLayoutManager (getContext (), RecyclerView.HORIZONTAL, false));

		// setup adapter
		mItemsAdapter = new DonateItemsAdapter (new ArrayList<> (DonateHierarchy.mVehiclesList), getActivity ());
		// The adapter gets a copy of the static list, so later changes to DonateHierarchy appear
		// only when the page is rebuilt.
		mItemsAdapter.setOnSelectListener (new DonateItemSelectListener ()
		{
			@Override
			public void onSelect (DonateItem selectedItem)
			{
				// The card's name is matched against the four literal category names, and each
				// match passes the pageId that setupNextPage switches on; any other name leaves
				// the page unchanged.
				switch (selectedItem.getName ())
				{
					case "Эконом":
						setupNextPage (0);
						break;
					case "Средний":
						setupNextPage (1);
						break;
					case "Премиум":
						setupNextPage (2);
						break;
					case "Мотоциклы":
						setupNextPage (3);
						break;
				}
			}
		});
		
		mItemsRecycler.setAdapter (mItemsAdapter);
		// The list stays hidden until the runnable posted in animateOpen makes it visible, so
		// cards don't show before their scale-in starts.
		mItemsRecycler.setAlpha (0);
		
		animateOpen ();
	}
	
	/**
	 * Builds one category page; pageId comes either from the category switch or from mPageId in
	 * onUpdateItems.
	 */
	void setupNextPage (int pageId)
	{
		mPageId = pageId;

		ArrayList<DonateItem> donateItemList = null;
		String subhead_ = null;
		
		switch (pageId)
		{
			case 0:
				donateItemList = DonateHierarchy.mVehiclesEcoList;
				subhead_ = " (Эконом)";
				break;
			case 1:
				donateItemList = DonateHierarchy.mVehiclesMidList;
				subhead_ = " (Средний)";
				break;
			case 2:
				donateItemList = DonateHierarchy.mVehiclesHighList;
				subhead_ = " (Премиум)";
				break;
			case 3:
				donateItemList = DonateHierarchy.mVehiclesMotoList;
				subhead_ = " (Мотоциклы)";
				break;
		}

		mItemsButtonBack.setOnClickListener (new View.OnClickListener ()
		{
			@Override
			public void onClick (View v)
			{
				// setupDefaultPage runs before the fade-out, so by the time the button starts
				// fading it has already lost this listener.
				setupDefaultPage ();

				mItemsButtonBack.clearAnimation ();
				mItemsButtonBack.setAlpha (1);
				mItemsButtonBack.animate ().setDuration (150).alpha (0).start ();
			}
		});

		// The fade-in restarts from 0 each time, including when onUpdateItems rebuilds a page
		// where the button was already visible.
		mItemsButtonBack.clearAnimation ();
		mItemsButtonBack.setAlpha (0);
		mItemsButtonBack.animate ().setDuration (150).alpha (1).start ();

		mItemsSubHead.setVisibility (View.VISIBLE);
		mItemsSubHead.setText (subhead_);
		
		// setup gradient
		float item_head_width = mItemsSubHead.getPaint ().measureText (mItemsSubHead.getText ().toString ());
		//noinspection SuspiciousNameCombination
		Shader mTextShader = new LinearGradient
		(
			0,
			0,
			item_head_width,
			mItemsSubHead.getTextSize (),
			new int[]
			{
				Color.parseColor ("#0085FF"),
				Color.parseColor ("#A700FF")
			},
			null,
			Shader.TileMode.CLAMP
		);
		
		// The shader stays on the label's paint after setupDefaultPage hides it, and the next
		// category page replaces it.
		mItemsSubHead.getPaint ().setShader (mTextShader);
		
		// setup animator
		SimpleItemAnimator animator = (SimpleItemAnimator) mItemsRecycler.getItemAnimator ();
		if (null != animator)
		{
			animator.setSupportsChangeAnimations (false);
			mItemsRecycler.setItemAnimator (animator);
		}
		
		// setup layout manager
		mItemsRecycler.setLayoutManager (new DonateLinearLayoutManager (getContext (), RecyclerView.HORIZONTAL, false));
		
		// setup adapter
		mItemsAdapter = new DonateItemsAdapter (new ArrayList<> (donateItemList), getActivity ());
		// Cards on a category page are goods, so choosing one goes straight to the donate
		// manager's OnBuyItem instead of opening another page.
		mItemsAdapter.setOnSelectListener (new DonateItemSelectListener ()
		{
			@Override
			public void onSelect (DonateItem selectedItem)
			{
				NvEventQueueActivity.getInstance ().getDonateManager ().OnBuyItem (selectedItem);
			}
		});
		
		mItemsRecycler.setAdapter (mItemsAdapter);
		mItemsRecycler.setAlpha (0);
		
		animateOpen ();
	}

	/**
	 * Slides the whole page up from one screen height below while fading it in over 300 ms, then
	 * scales the cards in.
	 */
	private void animateOpen ()
	{
		Display display = getActivity ().getWindowManager ().getDefaultDisplay ();
		Point size = new Point ();
		display.getSize (size);

		mView.clearAnimation ();
		mView.setTranslationY (size.y);
		mView.setAlpha (0);
		mView.animate ().setDuration (300).translationY (0).alpha (1).start ();
		// The runnable is posted so it runs after the new adapter's cards are laid out;
		// getChildCount counts only the cards attached at that moment.
		mView.post (new Runnable ()
		{
			@Override
			public void run ()
			{
				if ((null != mItemsAdapter) && (null != mItemsRecycler))
				{
					mItemsRecycler.setAlpha (1);
					for (int index = 0; index < mItemsRecycler.getChildCount (); ++index)
					{
						final View view = mItemsRecycler.getChildAt (index);
						view.clearAnimation ();
						view.setAlpha (0);
						view.setScaleX (0);
						view.setScaleY (0);
						// Each card takes 150 ms longer than the one before, so the first takes
						// 150 ms and the third 450 ms, which makes them appear one after another.
						view.animate ().setDuration ((index * 150) + 150).alpha (1).scaleX (1).scaleY (1).start ();
					}
				}
			}
		});
	}

	@Override
	public void onUpdateItems()
	{
		// Rebuilds whichever page is showing from the current DonateHierarchy lists, keeping the
		// user on the same category.
		if (mPageId == -1)
			setupDefaultPage();
		else
			setupNextPage(mPageId);
	}

	public static final class Companion
	{
		/**
		 * Returns a new fragment with an empty arguments bundle; the fragment reads no arguments.
		 */
		public final DonateGoodsVehiclesPageFragment newInstance ()
		{
			DonateGoodsVehiclesPageFragment fragment_ = new DonateGoodsVehiclesPageFragment ();
			Bundle args_ = new Bundle ();
			fragment_.setArguments (args_);
			return fragment_;
		}
	}
}
