/*
 * Builds a full-screen daily bonus panel with seven day slots and close and get buttons, and lets
 * callers restyle a slot by state. createView inflates the layout once, attaches it to the front
 * UI layer in a hidden state, and stores the slots in dayLayouts in day order. setDayState then
 * swaps a slot's background. The native SendResponse passes a count to the native side.
 */
package com.nornerel.core.ui.dailybonus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dailybonus.DailyBonusClickListener;

import app.views.BaseInterface;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import io.sentry.util.a_2;

import com.melmemex.core.managers.ButtonAnimator;

import app.res.ResourceHolder;

import app.drawable.DrawableLoader;

public class DailyBonusManager extends BaseInterface {
		
	/**
	 * Slots for days one to seven, at indices 0 to 6. createView fills them, and they stay null
	 * until then.
	 */
	public final LinearLayout[] dayLayouts = new LinearLayout[7];
	
	public FrameLayout closeButton;
	public TextView getButton;
  
	public native void SendResponse(int filledCnt);
	
	public DailyBonusManager(final NvEventQueueActivity rhomb)
	{
		super(rhomb);
	}

	@Override
	public final boolean isReady() {
      return hasView();
	}
	
	/**
	 * Retention follows whether the view has been built, the same test isReady uses.
	 */
	@Override
	public final boolean isRetained() {
      return hasView();
	}

	@Override
	public final void onShown() {
		show();
	}
	
	@Override
	public final void createView() {
        if (hasView()) {
            return;
        }

        final NvEventQueueActivity rhomb = this.activity;
        final LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.view = (ViewGroup) inflater.inflate(R.layout.dailybonus_main, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(this.view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // The panel is sized to fill its parent, unlike the centered fixed-width roulette panel.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.view.getLayoutParams();
		params.width = FrameLayout.LayoutParams.MATCH_PARENT;
		params.height = FrameLayout.LayoutParams.MATCH_PARENT;
		this.view.setLayoutParams(params);		

		ImageView donateView = (ImageView) this.view.findViewById(R.id.dailybonus_donate);
		a_2.c(donateView, "dailybonus_donate", rhomb);
		
        dayLayouts[0] = (LinearLayout)this.view.findViewById(R.id.db_bg_1);
        dayLayouts[1] = (LinearLayout)this.view.findViewById(R.id.db_bg_2);
        dayLayouts[2] = (LinearLayout)this.view.findViewById(R.id.db_bg_3);
        dayLayouts[3] = (LinearLayout)this.view.findViewById(R.id.db_bg_4);
        dayLayouts[4] = (LinearLayout)this.view.findViewById(R.id.db_bg_5);
        dayLayouts[5] = (LinearLayout)this.view.findViewById(R.id.db_bg_6);
        dayLayouts[6] = (LinearLayout)this.view.findViewById(R.id.db_bg_7);
        
        closeButton = (FrameLayout)this.view.findViewById(R.id.db_button_close);
        getButton = (TextView)this.view.findViewById(R.id.db_button_get);
        
        // Both buttons get a touch animator and a click listener, with code 0 for close and code 1
        // for get.
        closeButton.setOnTouchListener(new ButtonAnimator(rhomb, closeButton));
        closeButton.setOnClickListener(new DailyBonusClickListener(this, 0));
        getButton.setOnTouchListener(new ButtonAnimator(rhomb, getButton));
        getButton.setOnClickListener(new DailyBonusClickListener(this, 1));
        
        // The panel starts hidden and only appears once shown.
        this.view.setVisibility(View.GONE);
	}
	
	 /**
	  * Maps state 0 to the default background, 1 to blocked and 2 to filled. Any other value
	  * leaves the current background unchanged.
	  */
	 public final void setDayState(LinearLayout dayLayout, final int state)
	 {
		 NvEventQueueActivity activity = this.activity;
		 
		 switch (state) {
		    case 0: {
		    	Object lock = ResourceHolder.lock;
		    	dayLayout.setBackground(DrawableLoader.getDrawable(activity, R.drawable.dailybonus_bg_default));
		    	break;
		    }
		    case 1: {
		    	Object lock = ResourceHolder.lock;
		    	dayLayout.setBackground(DrawableLoader.getDrawable(activity, R.drawable.dailybonus_bg_blocked));
		    	break;
		    }
		    case 2: {
		    	Object lock = ResourceHolder.lock;
		    	dayLayout.setBackground(DrawableLoader.getDrawable(activity, R.drawable.dailybonus_bg_filled));
		    	break;
		    }
		 }
	 }
}
