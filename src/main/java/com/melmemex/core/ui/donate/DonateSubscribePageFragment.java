/*
 * Shows the subscription tier list from DonateHierarchy.mVipList in a vertical RecyclerView, with
 * a detail panel for the entry the user picks. Picking an entry through the adapter's select
 * listener fills the panel with a bundled picture or a rendered snapshot, the 30-day cost, a
 * subscribe or unsubscribe button and an optional due-date row. The buy button passes the last
 * picked entry to the donate manager. onUpdateItems swaps in a fresh copy of the shared tier list.
 * animateOpen plays the entry animation once the view is inflated.
 */
package com.melmemex.core.ui.donate;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.util.SnapShotHelper;

import java.util.ArrayList;

public class DonateSubscribePageFragment extends Fragment implements DonateFragmentInterface
{
	/**
	 * Static holder whose newInstance builds the fragment with an empty arguments bundle.
	 */
	public static final Companion Companion = new Companion();
	
	private View mView = null;
	
    private RecyclerView mItemsRecycler = null;
    private DonateItemsListAdapter mItemsAdapter = null;
    /**
     * Entry shown in the detail panel and sent by the buy button; null until the first selection.
     */
    private DonateItem mCurrentItem = null;
    
    private ImageView mBuyImage = null;
    private TextView mItemCost = null;
    private CardView mBuyButton = null;
    private ImageView mBuyButtonBg = null;
    private ImageView mBuyButtonImage = null;
    private TextView mBuyButtonText = null;
    
    private LinearLayout mDueDateLayout = null;
    private TextView mDueDateText = null;
    private TextView mDueDate = null;
    
	/**
	 * Private copy of DonateHierarchy.mVipList, so the adapter does not hold the shared list
	 * itself; onUpdateItems replaces it.
	 */
	private ArrayList<DonateItem> mItems = null;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.donate_fragment_subscribe, container, false);
        
        mBuyImage = mView.findViewById(R.id.donate_item_image);
        mItemCost = mView.findViewById(R.id.donate_item_cost);
        mBuyButton = mView.findViewById(R.id.donate_item_button);
        mBuyButtonBg = mView.findViewById(R.id.donate_item_button_bg);
        mBuyButtonImage = mView.findViewById(R.id.donate_item_button_image);
        mBuyButtonText = mView.findViewById(R.id.donate_item_button_text);
        
        mDueDateLayout = mView.findViewById(R.id.item_due_date_layout);
        mDueDateText = mView.findViewById(R.id.item_due_date_text);
        mDueDate = mView.findViewById(R.id.item_due_date);
        
        mItemsRecycler = mView.findViewById(R.id.items_recycler);
        // Change animations are turned off so a rebound row updates in place instead of
        // cross-fading; this is skipped when the recycler has no animator.
        SimpleItemAnimator animator = (SimpleItemAnimator) mItemsRecycler.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
            mItemsRecycler.setItemAnimator(animator);
        }
        
        mItems = new ArrayList<>(DonateHierarchy.mVipList);
		mItemsRecycler.setLayoutManager(new DonateLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mItemsAdapter = new DonateItemsListAdapter(mItems, getActivity(), false);
        mItemsAdapter.setOnSelectListener(new DonateItemSelectListener() {
            @Override
            public void onSelect(DonateItem item) {
            	if (mItems != null) {
            		// Maps the selected entry onto the matching element of mItems by equals. If
            		// indexOf returns -1, the max turns it into 0, so an unknown entry falls back
            		// to the first tier.
            		item = mItems.get(Math.max(0, mItems.indexOf(item)));
            	}
            	
            	// Reference comparison, so tapping the entry already shown does nothing and the
            	// picture is not requested and faded again.
            	if (mCurrentItem == item) {
            		return;
            	}
            	mCurrentItem = item;
	
	            // ITEM_TYPE_NONE entries use a bundled picture looked up by model id; any other
	            // type is rendered on demand by the snapshot helper.
	            if (mCurrentItem.getType() == DonateItem.eDonateItemType.ITEM_TYPE_NONE) {
		            mBuyImage.clearAnimation();
		            mBuyImage.setAlpha(0f);
	
		            mBuyImage.setImageResource(DonateItemPictures.Get(item.getModelId()));
		            mBuyImage.animate().alpha(1f).setDuration(300);
	            }
	            else {
		            mBuyImage.clearAnimation();
		            mBuyImage.setAlpha(0f);

		            NvEventQueueActivity nvEventQueueActivity = (NvEventQueueActivity) getActivity();
		            // The render is sized to the image view's measured size and uses the entry's
		            // own two colours, rotation and zoom; the view stays transparent until the
		            // bitmap arrives.
		            nvEventQueueActivity.getSnapShotHelper().RequestSnapShot(item.getType().getValue(), item.getModelId(),
		                           item.getColor1(), item.getColor2(),
		                           item.getRotX(), item.getRotY(), item.getRotZ(),
		                           item.getZoom(), mBuyImage.getMeasuredWidth(),
			            			mBuyImage.getMeasuredHeight(), new SnapShotHelper.SnapShotListener() {
							            @Override
							            public void OnRenderComplete(final Bitmap bitmap) {
								            // Render finished
								            NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
									            @Override
									            public void run() {
										            mBuyImage.setImageBitmap(bitmap);
										            mBuyImage.clearAnimation();
										            mBuyImage.animate().alpha(1f).setDuration(300);
									            }
								            });
							            }
						            });
		            
	            }
	
	            mItemCost.setText(item.getCost() + " на 30 дней");
	
	            if (!item.isSubscribed()) {
		            mBuyButtonBg.setImageResource(R.drawable.bg_donate_button_details);
		            mBuyButtonImage.setImageResource(R.drawable.ic_subscribe);
		            mBuyButtonText.setText("Подписаться");
	            }
	            else {
		            mBuyButtonBg.setImageResource(R.drawable.bg_donate_button_negative);
		            mBuyButtonImage.setImageResource(R.drawable.ic_cancel_subscribe);
		            mBuyButtonText.setText("Отписаться");
	            }
	
	            // The due date comes as text, and the literal string NULL means there is none,
	            // which hides the whole row. Otherwise the caption reads valid-until for
	            // unsubscribed entries and auto-renewal for subscribed ones.
	            if (!item.getDueDate().equals("NULL")) {
		            mDueDateLayout.setVisibility(View.VISIBLE);
		            if (!item.isSubscribed()) {
			            mDueDateText.setText("ДЕЙСТВУЕТ ДО: ");
		            }
		            else {
			            mDueDateText.setText("АВТОПРОДЛЕНИЕ: ");
		            }
		            mDueDate.setText(item.getDueDate());
	            }
	            else {
		            mDueDateLayout.setVisibility(View.GONE);
	            }
            }
        });
        mItemsRecycler.setAdapter(mItemsAdapter);
	
	    mBuyButton.setOnTouchListener(new ButtonAnimator(getContext(), mBuyButton));
        mBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Sends mCurrentItem as last set by onSelect; the same call serves both the
            	// subscribe and the unsubscribe label shown on this button.
            	NvEventQueueActivity.getInstance().getDonateManager().OnBuyItem(mCurrentItem);
            }
        });
        
        animateOpen();
        
        return mView;
    }
	
	private void animateOpen() {
		android.view.Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		
		mView.clearAnimation();
		// The view starts one full screen height above its place and fully transparent, then
		// slides down and fades in over 300 ms.
		mView.setTranslationY(-size.y);
		mView.setAlpha(0f);
		mView.animate().setDuration(300).translationY(0f).alpha(1f).start();
		
		// Posted so it runs after the recycler has laid out its rows. Each visible child i grows
		// from zero scale and alpha over 150 + 150·i ms, so the third row (i = 2) takes 450 ms and
		// the rows appear one after another.
		mView.post(new Runnable() {
			@Override
			public void run() {
				if (mItemsAdapter != null && mItemsRecycler != null) {
					for (int i = 0; i < mItemsRecycler.getChildCount(); i++) {
						View iV = mItemsRecycler.getChildAt(i);
						iV.clearAnimation();
						iV.setAlpha(0f);
						iV.setScaleX(0f);
						iV.setScaleY(0f);
						iV.animate().setDuration(150 + i * 150).alpha(1f).scaleX(1f).scaleY(1f).start();
					}
				}
			}
		});
	}
	
	@Override
	public void onUpdateItems() {
		// Does nothing before onCreateView has created the adapter and recycler; after that, the
		// adapter gets a fresh copy of the shared tier list.
		if (mItemsAdapter != null && mItemsRecycler != null) {
			mItems = new ArrayList<>(DonateHierarchy.mVipList);
			mItemsAdapter.updateDataList(mItems);
		}
	}
	
	public static final class Companion {
		public final DonateSubscribePageFragment newInstance() {
			DonateSubscribePageFragment fragment = new DonateSubscribePageFragment();
			
			Bundle args = new Bundle();
			
			fragment.setArguments(args);
			return fragment;
		}
	}
}
