/*
 * Shows a full-screen offer dialog for three days, where each day's state code drives its artwork
 * and whether its button is clickable. onCreateView binds the day_0 to day_2 blocks and the
 * button_0 to button_2 buttons once and wires up the close button. Show then applies the three
 * states. Clicking an enabled day reports its index to native code through selectOffer and hides
 * the dialog.
 */
package com.melmemex.core.ui.eventoffer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.util.GlobalViewsZ;

public class EventOfferManager extends AndroidUI
{
    ImageView[]         mBlocks;
    ImageView[]         mButtons;
    ImageView           mBtnClose;

    public EventOfferManager(NvEventQueueActivity c)
    {
        super(c);

        // Both arrays are indexed by day, 0 to 2, and are filled in onCreateView.
        mBlocks = new ImageView[3];
        mButtons = new ImageView[3];
    }

    public void Show(int day0, int day1, int day2)
    {
        super.showView();

        if(!isShow())
            return;

        int[] days = new int[] { day0, day1, day2 };
        for(int i=0; i<days.length; i++)
        {
            // State 2 shows the inactive block art; every other state uses the active art.
            if(days[i] == 2)
                mBlocks[i].setImageResource(mContext.getResources().getIdentifier("event_offer_" + i + "_inactive", "drawable", mContext.getPackageName()));
            else
                mBlocks[i].setImageResource(mContext.getResources().getIdentifier("event_offer_" + i + "_active", "drawable", mContext.getPackageName()));

            // Day 2 in state 1 gets a dedicated button image; otherwise the image name is
            // ic_event_offer_btn_ followed by the state, so state 0 loads ic_event_offer_btn_0.
            if(i == 2 && days[i] == 1)
                mButtons[i].setImageResource(R.drawable.ic_event_offer_btn_1_spec);
            else
                mButtons[i].setImageResource(mContext.getResources().getIdentifier("ic_event_offer_btn_" + days[i], "drawable", mContext.getPackageName()));
            
            // Only state 1 attaches click handling; finalI copies the loop index because the
            // anonymous listener can capture only an effectively final value.
            if(days[i] == 1)
            {
                mButtons[i].setOnTouchListener(new ButtonAnimator(mContext, mButtons[i]));
                final int finalI = i;
                mButtons[i].setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // selectOffer receives the day index, 0 to 2, and then the dialog hides
                        // itself.
                        EventOfferManager.this.selectOffer(finalI);
                        Hide();
                    }
                });
            }
        }
    }

    public void Hide()
    {
        super.hideView();
    }

    @Override
    protected void onCreateView()
    {
        if(isShow())
            return;

        LayoutInflater inflater;

        inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        mView = (ViewGroup) inflater.inflate(R.layout.event_offer, null);
        NvEventQueueActivity.getInstance().getAndroidUI().addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
        // Unlike the dbd panels, this view keeps full-screen size and default gravity.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mView.setLayoutParams(params);
        mView.setZ(GlobalViewsZ.EVENT_OFFER);

        mBtnClose = (ImageView) mView.findViewById(R.id.close);

        for(int i=0; i<3; i++)
        {
            mBlocks[i] = (ImageView)mView.findViewById(mContext.getResources().getIdentifier("day_" + i, "id", mContext.getPackageName()));
            mButtons[i] = (ImageView)mView.findViewById(mContext.getResources().getIdentifier("button_" + i, "id", mContext.getPackageName()));
        }

        mBtnClose.setOnTouchListener(new ButtonAnimator(mContext, mBtnClose));
        mBtnClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closing only hides the dialog; no offer is reported.
                Hide();
            }
        });

        mView.setVisibility(View.GONE);
    }

    /**
     * Implemented natively; it receives the index of the clicked day.
     */
    public native void selectOffer(int day);
}
