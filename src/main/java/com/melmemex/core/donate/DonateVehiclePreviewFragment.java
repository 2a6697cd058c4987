/*
 * Shows a full-screen preview of one vehicle item, with its name, speed and acceleration bars,
 * seven paint-colour buttons and a buy button. setItem must be called before the view is created,
 * because onCreateView reads mItem straight away. Choosing a colour moves the selection marker,
 * stores the index in mSelectedColor and calls updatePreviewColor. That method either shows a
 * bundled drawable or asks the activity's SnapShotHelper for a render in the chosen colour. Buying
 * sends the item with the colour index to the donate manager, and the back button asks the manager
 * to close sub-fragments.
 */
package com.melmemex.core.donate;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.Util;

public class DonateVehiclePreviewFragment extends Fragment
{        
	public final static Companion Companion = new Companion();	
	public static final class Companion
	{	
	    public final DonateVehiclePreviewFragment newInstance() 
	    {
	    	DonateVehiclePreviewFragment f = new DonateVehiclePreviewFragment();
	        f.setArguments(new Bundle());
	        return f;
	    }
	}    	
	
	/**
	 * The size of both view arrays and of mColors; the layout must supply ids
	 * donate_preview_color1 through donate_preview_color7 to match.
	 */
	public static final int MAX_COLORS = 7;
	
	private View mView = null; 	
	
	private LinearLayout mBackButton = null;	
	private TextView mNameText = null;
	ImageView mItemImage = null;
	private TextView mSpeedText = null;
	private TextView mAccelerateText = null;
	private ProgressBar mSpeedBar = null;
	private ProgressBar mAccelerateBar = null;
	
	private CardView mBuyButton = null;
	private ImageView mBuyImage = null;
	private TextView mBuyText = null;
	
	private CardView mColorButton[] = new CardView[MAX_COLORS];	
	ImageView mColorSelectedImage[] = new ImageView[MAX_COLORS];
	
	/**
	 * Colour codes passed to the renderer, indexed by mSelectedColor, so position i belongs to
	 * button i.
	 */
	private static final int mColors[] = new int[] 
    {   
        0, 1, 3, 211, 86, 6, 2
    };	
	
	/**
	 * Index into mColors and the view arrays, kept between 0 and MAX_COLORS - 1; it starts on the
	 * first colour.
	 */
	int mSelectedColor = 0;
	
	/**
	 * Set by setItem; it must not be null by the time onCreateView runs.
	 */
	DonateItem mItem = null;
	
	/**
	 * Reads the display height so the view can start exactly one screen above its place and slide
	 * down while fading in.
	 */
	private void animateOpen()
	{
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
	
		mView.setTranslationY(-size.y);
		mView.setAlpha(0.0f);
		
		mView.clearAnimation();
		// The slide runs over 150 ms, and the following call fades alpha in with a 300 ms
		// duration.
		mView.animate()
		.setDuration(150)
		.translationY(0)
		.start();
		
		mView.animate()
        .setDuration(300)
        .alpha(1.0f)
        .start();
	}	
	
	final void updatePreviewColor()
	{
		// Bundled pictures do not depend on colour, so for ITEM_TYPE_NONE the colour choice does
		// not change the image.
		if (mItem.getType() == DonateItem.eDonateItemType.ITEM_TYPE_NONE)
	    {
	    	mItemImage.clearAnimation();
	  	  	mItemImage.setAlpha(0.0f);	    
	  	  	mItemImage.setImageResource(DonateItemPictures.Get(mItem.getModelId()));	      	    		      		  
	  	  	mItemImage.animate().alpha(1.0f).setDuration(300);
	    }  
	    else
	    {	    	  	    	  
	  	  	mItemImage.clearAnimation();
	  	  	mItemImage.setAlpha(0.0f);	      	  
	  	  	
	  	  	SnapShotHelper snapHelper = NvEventQueueActivity.getInstance().getSnapShotHelper();
	  	  	// The selected colour code fills both colour slots, so the car renders in one colour.
	  	  	// For example, with index 3 selected both slots receive mColors[3].
	  	  	snapHelper.RequestSnapShot(mItem.getType().getValue(), mItem.getModelId(), mColors[mSelectedColor], mColors[mSelectedColor], mItem.getRotX(), mItem.getRotY(), mItem.getRotZ(), mItem.getZoom(), new SnapShotHelper.SnapShotListener() 
	  	  	{
				@Override
				public void OnRenderComplete(final Bitmap bitmap) 
				{								
					// Uses the static activity instance rather than getActivity(), then posts to
					// the UI thread because the callback may arrive on another thread.
					NvEventQueueActivity activity = NvEventQueueActivity.getInstance();					
					activity.runOnUiThread(new Runnable() 
					{
					    @Override
					    public void run() 
					    {
					    	mItemImage.setImageBitmap(bitmap);
					    	mItemImage.clearAnimation();
					    	mItemImage.animate().alpha(1.0f).setDuration(300);
					    }
					});						  
				}		      	  
	  	  	});
	    }		
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    }

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		mView = inflater.inflate(R.layout.donate_fragment_vehicle_preview, container, false);
		
		mBackButton = (LinearLayout) mView.findViewById(R.id.items_button_back);
		mNameText = (TextView) mView.findViewById(R.id.items_head);		
		mItemImage = (ImageView) mView.findViewById(R.id.donate_preview_image);
		mSpeedText = (TextView) mView.findViewById(R.id.donate_preview_speed_text);
		mAccelerateText = (TextView) mView.findViewById(R.id.donate_preview_accelerate_text);
		mSpeedBar = (ProgressBar) mView.findViewById(R.id.donate_preview_speed_bar);
		mAccelerateBar = (ProgressBar) mView.findViewById(R.id.donate_preview_accelerate_bar);
		
		mBuyButton = (CardView) mView.findViewById(R.id.donate_item_button);
		mBuyImage = (ImageView) mView.findViewById(R.id.donate_item_button_image);
		mBuyText = (TextView) mView.findViewById(R.id.donate_item_button_text);
		
		for (int i = 0; i < MAX_COLORS; i++)
		{
			final int Color = i;
			
			// view ids are numbered from 1 in the layout
			mColorButton[i] = (CardView) mView.findViewById(getResources().getIdentifier("donate_preview_color" + (i + 1) + "_button", "id", requireContext().getPackageName()));
			mColorSelectedImage[i] = (ImageView) mView.findViewById(getResources().getIdentifier("donate_preview_color" + (i + 1) + "_selected", "id", requireContext().getPackageName()));
			// Every marker starts hidden, and only the selected one is shown after the loop.
			mColorSelectedImage[i].setAlpha(0.0f);
			
			mColorButton[i].setOnTouchListener(new ButtonAnimator(getContext(), mColorButton[i]));
			mColorButton[i].setOnClickListener(new View.OnClickListener() 
			{
			    @Override
			    public void onClick(View v) 
			    {
			    	// Fades out the old marker before showing the new one. If the same colour is
			    	// tapped again, the marker fades in again and the preview is re-rendered.
			    	mColorSelectedImage[mSelectedColor].clearAnimation();
			    	mColorSelectedImage[mSelectedColor].animate().alpha(0.0f).setDuration(150).start();
		    	
			    	mColorSelectedImage[Color].clearAnimation();
			    	mColorSelectedImage[Color].animate().alpha(1.0f).setDuration(150).start();
			    	
			    	mSelectedColor = Color;
			    	
			    	updatePreviewColor();
			    }
			});			
		}
		
		mColorSelectedImage[mSelectedColor].setAlpha(1.0f);
		
		mBackButton.setOnTouchListener(new ButtonAnimator(getContext(), mBackButton));
	    mBackButton.setOnClickListener(new View.OnClickListener() 
	    {
	        @Override
	        public void onClick(View v) 
	        {
	        	// Passes false to the manager's CloseSubFragments to leave this preview.
	        	NvEventQueueActivity.getInstance().getDonateManager().CloseSubFragments(false);
	        }
	    });	    
	    
	    // The name and subname are joined with a single space.
	    mNameText.setText(mItem.getName() + " " + mItem.getSubname());
		
	    // Draws the first preview in colour index 0 before any button is pressed.
	    updatePreviewColor();
		     		
	    mSpeedText.setText(mItem.getVehicleSpeed() + " км/ч");
	    mAccelerateText.setText(mItem.getVehicleAccelerate() + " сек.");
	    mSpeedBar.setMax(mItem.getVehicleMaxSpeed());
	    mAccelerateBar.setMax(mItem.getVehicleMaxAccelerate());
	    mSpeedBar.setProgress(mItem.getVehicleSpeed());	  	    
	    // The accelerate value is a time, so the bar is inverted so that a shorter time fills
	    // more. With max 20 and accelerate 8, the progress is 12 of 20.
	    mAccelerateBar.setProgress(mItem.getVehicleMaxAccelerate() - mItem.getVehicleAccelerate());
	    
	    mBuyButton.setOnTouchListener(new ButtonAnimator(getContext(), mBuyButton));
	    mBuyButton.setOnClickListener(new View.OnClickListener() 
		{
		    @Override
		    public void onClick(View v) 
		    {
		    	// Sends the colour index (0–6), not the colour code from mColors.
		    	NvEventQueueActivity.getInstance().getDonateManager().OnConfirmedBuyItem(mItem, mSelectedColor);		    	
		    }
		});
	    
	    mBuyImage.setImageResource(R.drawable.ic_buy);
	  
	    // A cost of zero or less shows a fixed label in place of a formatted number.
	    if (mItem.getCost() > 0)
	    {  		    	
	    	mBuyText.setText(Util.convertToReadableValue(mItem.getCost()));  
	    }	    	
	    else
	    {
	    	mBuyText.setText("Бесплатно");
	    }	    	
	  
	    animateOpen();
	    
		return mView;
	}
	
	/**
	 * Must be called between newInstance() and the view being created.
	 */
	public void setItem(DonateItem item)
	{
		mItem = item;
	}
}
