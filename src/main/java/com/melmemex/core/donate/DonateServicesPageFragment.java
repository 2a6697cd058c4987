/*
 * Shows the list of donate services and a detail area with a preview image and a buy button for
 * whichever row the user selects. onCreateView builds the whole screen and wires one selection
 * listener into the adapter. That listener keeps mCurrentItem, swaps the preview image and
 * relabels the button. The buy click later hands mCurrentItem to the donate manager, so a purchase
 * uses the last item selected. onOpenDelayed replays an entry animation on the rows that are
 * currently laid out.
 */
package com.melmemex.core.donate;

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

public class DonateServicesPageFragment extends Fragment implements DonateFragmentInterface
{        
    /**
     * Shared factory instance, so callers get a new fragment through Companion.newInstance()
     * rather than calling the constructor.
     */
    public final static Companion Companion = new Companion();	
	public static final class Companion
	{	
	    public final DonateServicesPageFragment newInstance() 
	    {
	    	DonateServicesPageFragment f = new DonateServicesPageFragment();
	        // An empty arguments bundle is attached so getArguments() returns a bundle rather than
	        // null.
	        f.setArguments(new Bundle());
	        return f;
	    }
	}    
	
	private View mView = null;
	private RecyclerView mItemsRecycler = null;
	private DonateItemsListAdapter mItemsAdapter = null;
	
	/**
	 * Last item passed to the select listener; it stays null until the first selection and is what
	 * the buy button submits.
	 */
	DonateItem mCurrentItem = null;
	ImageView mBuyImage = null;
	private CardView mBuyButton = null;
	ImageView mBuyButtonImage = null;
	TextView mBuyButtonText = null;	
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    }

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		mView = inflater.inflate(R.layout.donate_fragment_services, container, false);
		
		mBuyImage = (ImageView) mView.findViewById(R.id.donate_item_image);
		mBuyButton = (CardView) mView.findViewById(R.id.donate_item_button);
		mBuyButtonImage = (ImageView) mView.findViewById(R.id.donate_item_button_image);
		mBuyButtonText = (TextView) mView.findViewById(R.id.donate_item_button_text);
		
		mItemsRecycler = (RecyclerView) mView.findViewById(R.id.items_recycler);		
		
		// With change animations off, a row that is rebound after a change redraws in place
		// instead of cross-fading.
		SimpleItemAnimator animator = (SimpleItemAnimator) mItemsRecycler.getItemAnimator();
		if (animator != null)
		{
			animator.setSupportsChangeAnimations(false);
			mItemsRecycler.setItemAnimator(animator);
		}
		
		DonateLinearLayoutManager layoutManager = new DonateLinearLayoutManager(getContext(), 1, false);
		mItemsRecycler.setLayoutManager(layoutManager);
		
	    // The adapter works on a shallow copy, so adding or removing entries in its list leaves
	    // DonateHierarchy.mServicesList unchanged.
	    mItemsAdapter = new DonateItemsListAdapter(new ArrayList<>(DonateHierarchy.mServicesList), getActivity(), true);
	    mItemsAdapter.setOnSelectListener(new DonateItemSelectListener() 
	    {
	          public void onSelect(DonateItem item) 
	          {	        	  
	        	  // Reselecting the same instance returns early, so no new render is requested and
	        	  // the button is not relabelled.
	        	  if (mCurrentItem == item)
	        		  return;
	        	  
	        	  mCurrentItem = item;
	        	  
			      // ITEM_TYPE_NONE items use a bundled drawable looked up by model id; every other
			      // type is rendered on demand. Both paths set alpha to 0 first and then fade in
			      // over 300 ms.
			      if (item.getType() == DonateItem.eDonateItemType.ITEM_TYPE_NONE)
			      {
			    	  mBuyImage.clearAnimation();
			      	  mBuyImage.setAlpha(0.0f);	    
			          mBuyImage.setImageResource(DonateItemPictures.Get(item.getModelId()));	      	    		      		  
			          mBuyImage.animate().alpha(1.0f).setDuration(300);
			      }  
			      else
			      {	    	  	    	  
			      	  mBuyImage.clearAnimation();
			      	  mBuyImage.setAlpha(0.0f);	      	  
			      	  
			      	  // The host activity must be an NvEventQueueActivity, or this cast throws.
			      	  SnapShotHelper snapHelper = ((NvEventQueueActivity)getActivity()).getSnapShotHelper();
			      	  snapHelper.RequestSnapShot(item.getType().getValue(), item.getModelId(), item.getColor1(), item.getColor2(), item.getRotX(), item.getRotY(), item.getRotZ(), item.getZoom(), new SnapShotHelper.SnapShotListener() 
			      	  {
						@Override
						public void OnRenderComplete(final Bitmap bitmap) 
						{								
							// The render callback can arrive off the main thread, so the bitmap is
							// posted to the UI thread before it touches the ImageView.
							getActivity().runOnUiThread(new Runnable() 
							{
							    @Override
							    public void run() 
							    {
							    	mBuyImage.setImageBitmap(bitmap);
							    	mBuyImage.clearAnimation();
							    	mBuyImage.animate().alpha(1.0f).setDuration(300);
							    }
							});						  
						}		      	  
			      	  });
			      }
			      
			      // Vehicle items get the eye icon and a viewing label. Other types show the buy
			      // icon with either a formatted cost or a fixed label when the cost is zero or
			      // negative.
			      if (item.getType() == DonateItem.eDonateItemType.ITEM_TYPE_VEHICLE)
			      {
			    	  mBuyButtonImage.setImageResource(R.drawable.ic_eye);
			    	  mBuyButtonText.setText("Смотреть");			    	  
			      }
			      else
			      {
			    	  mBuyButtonImage.setImageResource(R.drawable.ic_buy);	    	  
			    	  
			    	  if (item.getCost() > 0)
			    		  mBuyButtonText.setText(Util.convertToReadableValue(item.getCost()));  
			    	  else
			    		  mBuyButtonText.setText("Бесплатно");			    	  
			      }
	          }
	    });
	    mItemsRecycler.setAdapter(mItemsAdapter);	    
	    
	    mBuyButton.setOnTouchListener(new ButtonAnimator(getContext(), mBuyButton));
	    mBuyButton.setOnClickListener(new View.OnClickListener() 
		{
		    @Override
		    public void onClick(View v) 
		    {
		    	// Nothing in this handler checks mCurrentItem, so the value passed is whatever the
		    	// listener last stored, including null before any selection.
		    	NvEventQueueActivity.getInstance().getDonateManager().OnBuyItem(mCurrentItem);		    	
		    }
		});
		
		return mView;
	}

	@Override
	public void onOpenDelayed(int delay) 
	{
		// Does nothing until onCreateView has created the adapter and the recycler.
		if (mItemsAdapter != null)
		{
			if (mItemsRecycler != null)
			{
		        // Only children that are currently attached are animated; rows scrolled out of
		        // view are not touched.
		        for (int i = 0; i < mItemsRecycler.getChildCount(); i++) 
		        {
		            View v = mItemsRecycler.getChildAt(i);
		                   
		            v.clearAnimation();
		            v.setAlpha(0.0f);
		            v.setScaleX(0.0f);
		            v.setScaleY(0.0f);            
		            
		            // The stagger is applied through the duration, not a start delay, so every row
		            // starts at once and later rows grow more slowly. With delay 100, row 0 takes
		            // 100 ms and row 2 takes 400 ms.
		            v.animate()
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
