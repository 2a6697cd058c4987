/*
 * Builds a full-screen event offer screen on the activity's front UI layer. It holds a background
 * image passed to a helper by the name event_offers_bg, a close button, and three day images and
 * three offer buttons. The view is created once and hidden. The close button gets a touch effect
 * and a ClickAction with code 29. selectOffer is the native entry for a chosen offer.
 */
package com.nornerel.core.ui.eventoffer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.util.ClickAction;
import app.util.EnumUtils;
import app.views.BaseInterface;

import audio.ResourceUtils;

import io.sentry.util.a_2;

public class EventOfferManager extends BaseInterface {
    public ImageView closeButton;
    public final ImageView[] dayViews = new ImageView[3];
    public final ImageView[] offerButtonViews = new ImageView[3];

    public EventOfferManager(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    public final void createView() {
        if (hasView()) {
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = (ViewGroup) layoutInflater.inflate(R.layout.event_offer, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, -1, -1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // -1 is MATCH_PARENT, so the screen covers the whole layer.
        params.width = -1;
        params.height = -1;
        view.setLayoutParams(params);

        ImageView bg_image = (ImageView) this.view.findViewById(R.id.bg);
        a_2.a(bg_image, "event_offers_bg", activity);

        closeButton = (ImageView) view.findViewById(R.id.close);

        // The ids are found by names built from the index, day_0 to day_2 and button_0 to
        // button_2, so the layout must define all six names.
        for (int i = 0; i < 3; i++) {
            dayViews[i] = (ImageView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), EnumUtils.concatInt("day_", i), "id", view);
            offerButtonViews[i] = (ImageView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), EnumUtils.concatInt("button_", i), "id", view);
        }

        ResourceUtils.attachImageTouch(activity, closeButton);
        closeButton.setOnClickListener(new ClickAction(this, 29));
        view.setVisibility(View.GONE);
    }

    public native void selectOffer(int j);
}
