/*
 * Shows a single vehicle entry, set through setItem before the view is built: its name, its speed
 * and acceleration figures with bars, a price label and a row of twelve colour buttons. Picking a
 * colour moves the selection mark and re-renders the preview through the snapshot helper, using
 * the matching mColors value for both vehicle colours. The buy button passes the entry and the
 * selected colour index to the donate manager's confirmed-buy call, and the back button asks the
 * manager to close sub-fragments. The first preview render is posted until after layout so the
 * image view has a measured size.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.util.SnapShotHelper;
import com.melmemex.core.util.Util;

public class DonateVehiclePreviewFragment extends Fragment
{
	/**
	 * newInstance returns a fragment with an empty bundle and no item; setItem has to follow
	 * before onCreateView, which reads mItem directly.
	 */
	public static final Companion Companion = new Companion();
	
	private View mView = null;
	
	private LinearLayout mBackButton = null;
	private TextView mNameText = null;
	
	private ImageView mItemImage = null;
	
	private TextView mSpeedText = null;
	private TextView mAccelerateText = null;
	
	private ProgressBar mSpeedBar = null;
	private ProgressBar mAccelerateBar = null;
	
	private CardView mBuyButton = null;
	private ImageView mBuyImage = null;
	private TextView mBuyText = null;
	
	/**
	 * Number of colour buttons, which is also the length of mColors and of both per-button arrays.
	 */
	public static final int MAX_COLORS = 12;
	/**
	 * Colour values sent to the renderer, one per button in button order; mSelectedColor indexes
	 * into this array.
	 */
	private static final int[] mColors = new int[] {
			6, 3, 2, 44, 79, 126, 145, 174, 154, 0, 13, 1
	};
	private CardView[] mColorButton = new CardView[MAX_COLORS];
	private ImageView[] mColorSelectedImage = new ImageView[MAX_COLORS];
	/**
	 * Index 0..MAX_COLORS-1 of the chosen button, starting at the first. The buy call receives
	 * this index, while the preview receives the mColors value at this index.
	 */
	private int mSelectedColor = 0;
	
	private DonateItem mItem = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.donate_fragment_vehicle_preview, container, false);
        
        mBackButton = mView.findViewById(R.id.items_button_back);
        mNameText = mView.findViewById(R.id.items_head);
        
        mItemImage = mView.findViewById(R.id.donate_preview_image);
	
	    mSpeedText = mView.findViewById(R.id.donate_preview_speed_text);
	    mAccelerateText = mView.findViewById(R.id.donate_preview_accelerate_text);
	    
        mSpeedBar = mView.findViewById(R.id.donate_preview_speed_bar);
	    mAccelerateBar = mView.findViewById(R.id.donate_preview_accelerate_bar);
	    
	    mBuyButton = mView.findViewById(R.id.donate_item_button);
	    mBuyImage = mView.findViewById(R.id.donate_item_button_image);
	    mBuyText = mView.findViewById(R.id.donate_item_button_text);
	    
	    for (int i = 0; i < MAX_COLORS; i++) {
		    // Ids are looked up by name with a one-based suffix, so i = 0 finds
		    // donate_preview_color1_button and i = 11 finds donate_preview_color12_button; each
		    // selection mark starts hidden.
		    mColorButton[i] = mView.findViewById(getResources().getIdentifier("donate_preview_color" + (i + 1) + "_button", "id",
		                                                                                            requireContext().getPackageName()));
		    mColorSelectedImage[i] = mView.findViewById(getResources().getIdentifier("donate_preview_color" + (i + 1) + "_selected", "id",
		                                                                                            requireContext().getPackageName()));
		    mColorSelectedImage[i].setAlpha(0f);
		    
		    mColorButton[i].setOnTouchListener(new ButtonAnimator(getContext(), mColorButton[i]));
		    final int finalI = i;
		    mColorButton[i].setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
				    // Fades out the previous choice's mark before fading in the new one. When the
				    // same button is tapped again, both animations target the same view and the
				    // mark ends visible.
				    mColorSelectedImage[mSelectedColor].clearAnimation();
				    mColorSelectedImage[mSelectedColor].animate().alpha(0f).setDuration(150).start();
				    
				    mColorSelectedImage[finalI].clearAnimation();
				    mColorSelectedImage[finalI].animate().alpha(1f).setDuration(150).start();
				    
				    mSelectedColor = finalI;
				    updatePreviewColor();
			    }
		    });
	    }
	    // Shows the mark for the initial selection, index 0, without animation.
	    mColorSelectedImage[mSelectedColor].setAlpha(1f);
	    
	    mBackButton.setOnTouchListener(new ButtonAnimator(getContext(), mBackButton));
	    mBackButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			    NvEventQueueActivity.getInstance().getDonateManager().CloseSubFragments();
		    }
	    });
        
        mNameText.setText(mItem.getName() + " " + mItem.getSubname());
	    
	    mSpeedText.setText(mItem.getVehicleSpeed() + " км/ч");
	    mAccelerateText.setText(mItem.getVehicleAccelerate() + " сек.");
	    
	    mSpeedBar.setMax(mItem.getVehicleMaxSpeed());
	    mAccelerateBar.setMax(mItem.getVehicleMaxAccelerate());
	    
	    mSpeedBar.setProgress(mItem.getVehicleSpeed());
	    // The acceleration bar is inverted: it shows max minus the time. With max 10 and a time of
	    // 4 the bar fills 6 of 10, so a shorter time fills more.
	    mAccelerateBar.setProgress(mItem.getVehicleMaxAccelerate() - mItem.getVehicleAccelerate());
	    
	    mBuyButton.setOnTouchListener(new ButtonAnimator(getContext(), mBuyButton));
	    mBuyButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			    // Passes the colour index, not the mColors value.
			    NvEventQueueActivity.getInstance().getDonateManager().OnConfirmedBuyItem(mItem, mSelectedColor);
		    }
	    });
	    
	    mBuyImage.setImageResource(R.drawable.ic_buy);
	    
	    // A cost of zero or below shows the free label instead of a formatted price.
	    if (mItem.getCost() > 0) {
	    	mBuyText.setText(Util.convertToReadableValue(mItem.getCost()));
	    }
	    else {
		    mBuyText.setText("Бесплатно");
	    }
	    
	    // Posted so the first render request runs after layout; before layout the image view's
	    // measured width and height are still 0.
	    mView.post(new Runnable() {
		    @Override
		    public void run() {
			    updatePreviewColor();
		    }
	    });
	    
        animateOpen();
        
        return mView;
    }
	
	private void animateOpen() {
		android.view.Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// The view starts one screen height above and transparent. The slide takes 150 ms and the
		// fade 300 ms, because each start() launches with the duration set just before it.
		mView.setTranslationY(-size.y);
		mView.setAlpha(0f);
		mView.clearAnimation();
		mView.animate().setDuration(150).translationY(0f).start();
		mView.animate().setDuration(300).alpha(1f).start();
	}
	
	public void setItem(final DonateItem item) {
        mItem = item;
	}
	
	private void updatePreviewColor() {
		// Same split as the subscribe page: ITEM_TYPE_NONE uses a bundled picture, and any other
		// type is rendered with the selected colour in both colour slots plus the entry's rotation
		// and zoom.
		if (mItem.getType() == DonateItem.eDonateItemType.ITEM_TYPE_NONE) {
			mItemImage.clearAnimation();
			mItemImage.setAlpha(0f);
			
			mItemImage.setImageResource(DonateItemPictures.Get(mItem.getModelId()));
			mItemImage.animate().alpha(1f).setDuration(300);
		} else {
			mItemImage.clearAnimation();
			mItemImage.setAlpha(0f);
			
			NvEventQueueActivity.getInstance().getSnapShotHelper().RequestSnapShot(mItem.getType().getValue(),
			                                                                        mItem.getModelId(), mColors[mSelectedColor],
			                                                                        mColors[mSelectedColor],
			                                                                        mItem.getRotX(), mItem.getRotY(),
			                                                                        mItem.getRotZ(), mItem.getZoom(),
			                                                                        mItemImage.getMeasuredWidth(),
			                                                                        mItemImage.getMeasuredHeight(),
			                                                                        new SnapShotHelper.SnapShotListener() {
				                                                                        @Override
				                                                                        public void OnRenderComplete(final Bitmap bitmap) {
					                                                                        // Render finished
					                                                                        NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
						                                                                        @Override
						                                                                        public void run() {
							                                                                        mItemImage.setImageBitmap(bitmap);
							                                                                        mItemImage.clearAnimation();
							                                                                        mItemImage.animate().alpha(1f).setDuration(300);
						                                                                        }
					                                                                        });
				                                                                        }
			                                                                        });
		}
	}
	
	public static final class Companion {
		public final DonateVehiclePreviewFragment newInstance() {
			DonateVehiclePreviewFragment fragment = new DonateVehiclePreviewFragment();
			
			Bundle args = new Bundle();
			
			fragment.setArguments(args);
			return fragment;
		}
	}
}
