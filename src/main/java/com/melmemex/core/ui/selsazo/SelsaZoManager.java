/*
 * Shows a full-screen menu of seven buttons whose views are looked up once in onCreateView. SetUp
 * switches each button between an enabled look, which forwards taps to the native SendResponse,
 * and a blocked look with its listeners removed. Each button sends a fixed index from 0 to 6, in
 * the same order as the smButton constants. SetUp reads the view fields that onCreateView fills
 * in, so it must be called after the view is built.
 */
package com.melmemex.core.ui.selsazo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.util.GlobalViewsZ;

public class SelsaZoManager extends AndroidUI {
    /**
     * Each button group holds the row container, its icon and its label; SetUp changes the
     * container's background and listeners and the label's color.
     */
    LinearLayout buttonPoint;
    ImageView iconPoint;
    TextView textPoint;

    LinearLayout buttonStation;
    ImageView iconStation;
    TextView textStation;

    LinearLayout buttonFamily;
    ImageView iconFamily;
    TextView textFamily;

    LinearLayout buttonFrac;
    ImageView iconFrac;
    TextView textFrac;

    LinearLayout buttonFlat;
    ImageView iconFlat;
    TextView textFlat;

    LinearLayout buttonHome;
    ImageView iconHome;
    TextView textHome;

    /**
     * The guest row has two labels, and SetUp colors both of them together.
     */
    LinearLayout buttonGuest;
    ImageView iconGuest;
    TextView textGuest1;
    TextView textGuest2;

    public SelsaZoManager(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    protected void onCreateView() {
        // Skips building while the menu is shown, so the visible view and the fields that point
        // into it are not replaced.
        if (isShow()) return;
        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = (ViewGroup) inflater.inflate(R.layout.selsazo, null);

        NvEventQueueActivity.getInstance().getAndroidUI().addView(mView,
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
        // Fills the whole parent so the menu covers the screen.
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;

        mView.setLayoutParams(params);

        // Uses the BELTATIX layer and the beltatix item background, so this menu shares its
        // stacking level with that screen.
        mView.setZ(GlobalViewsZ.BELTATIX);

        // Every lookup casts to the type the layout is expected to hold; a mismatched id would
        // throw ClassCastException here.
        buttonPoint = (LinearLayout)mView.findViewById(R.id.sm_point_button);
        iconPoint = (ImageView)mView.findViewById(R.id.sm_point_icon);
        textPoint = (TextView)mView.findViewById(R.id.sm_point_text);

        buttonStation = (LinearLayout)mView.findViewById(R.id.sm_station_button);
        iconStation = (ImageView)mView.findViewById(R.id.sm_station_icon);
        textStation = (TextView)mView.findViewById(R.id.sm_station_text);

        buttonFamily = (LinearLayout)mView.findViewById(R.id.sm_family_button);
        iconFamily = (ImageView)mView.findViewById(R.id.sm_family_icon);
        textFamily = (TextView)mView.findViewById(R.id.sm_family_text);

        buttonFrac = (LinearLayout)mView.findViewById(R.id.sm_frac_button);
        iconFrac = (ImageView)mView.findViewById(R.id.sm_frac_icon);
        textFrac = (TextView)mView.findViewById(R.id.sm_frac_text);

        buttonFlat = (LinearLayout)mView.findViewById(R.id.sm_flat_button);
        iconFlat = (ImageView)mView.findViewById(R.id.sm_flat_icon);
        textFlat = (TextView)mView.findViewById(R.id.sm_flat_text);

        buttonHome = (LinearLayout)mView.findViewById(R.id.sm_home_button);
        iconHome = (ImageView)mView.findViewById(R.id.sm_home_icon);
        textHome = (TextView)mView.findViewById(R.id.sm_home_text);

        buttonGuest = (LinearLayout)mView.findViewById(R.id.sm_guest_button);
        iconGuest = (ImageView)mView.findViewById(R.id.sm_guest_icon);
        textGuest1 = (TextView)mView.findViewById(R.id.sm_guest_text1);
        textGuest2 = (TextView)mView.findViewById(R.id.sm_guest_text2);

        // Built hidden; SetUp can still change the buttons before the menu is shown.
        mView.setVisibility(View.GONE);
    }

    /**
     * Names the seven menu buttons; their declared order matches the indices 0 to 6 that the
     * enabled buttons send.
     */
    public enum smButton
    {
        smPoint,
        smStation,
        smFamily,
        smFrac,
        smFlat,
        smHome,
        smGuest
    }

    /**
     * Declared native, so the body runs outside Java; it receives the index of the tapped button.
     */
    public native void SendResponse(int buttonId);

    /**
     * Sets one button's state: true gives it the shared item background, white text, a press
     * animation and a click handler; false gives it the blocked background, faded text and no
     * listeners.
     */
    public void SetUp(smButton button, boolean status)
    {
        // The switch is on an enum, so a null button throws NullPointerException before any view
        // is touched.
        switch(button)
        {
            case smPoint:
            {
                if(status)
                {
                    buttonPoint.setBackground(ContextCompat.getDrawable(mContext, R.drawable.beltatix_main_item_bg));
                    // Opaque white marks the label as active.
                    textPoint.setTextColor(Color.parseColor("#FFFFFF"));
                    // A new ButtonAnimator is attached on each enabling call, replacing the touch
                    // listener set before.
                    buttonPoint.setOnTouchListener(new ButtonAnimator(mContext, buttonPoint));
                    buttonPoint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Point sends 0; calling SetUp(smPoint, true) twice leaves one click
                            // handler, since setOnClickListener replaces the earlier one.
                            SendResponse(0);
                        }
                    });
                }
                else {
                    // The blocked background marks the button as unavailable.
                    buttonPoint.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selsazo_blocked_bg));
                    // Same white with alpha 0x33, about 20% opaque, so the blocked label fades.
                    textPoint.setTextColor(Color.parseColor("#33FFFFFF"));
                    // Both listeners are cleared, so a blocked button neither animates on touch
                    // nor calls SendResponse.
                    buttonPoint.setOnTouchListener(null);
                    buttonPoint.setOnClickListener(null);
                }
            }
            break;
            // Station follows the same steps as Point and sends index 1.
            case smStation:
            {
                if(status)
                {
                    buttonStation.setBackground(ContextCompat.getDrawable(mContext, R.drawable.beltatix_main_item_bg));
                    textStation.setTextColor(Color.parseColor("#FFFFFF"));
                    buttonStation.setOnTouchListener(new ButtonAnimator(mContext, buttonStation));
                    buttonStation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SendResponse(1);
                        }
                    });
                }
                else {
                    buttonStation.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selsazo_blocked_bg));
                    textStation.setTextColor(Color.parseColor("#33FFFFFF"));
                    buttonStation.setOnTouchListener(null);
                    buttonStation.setOnClickListener(null);
                }
            }
            break;
            // Family follows the same steps and sends index 2.
            case smFamily:
            {
                if(status)
                {
                    buttonFamily.setBackground(ContextCompat.getDrawable(mContext, R.drawable.beltatix_main_item_bg));
                    textFamily.setTextColor(Color.parseColor("#FFFFFF"));
                    buttonFamily.setOnTouchListener(new ButtonAnimator(mContext, buttonFamily));
                    buttonFamily.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SendResponse(2);
                        }
                    });
                }
                else {
                    buttonFamily.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selsazo_blocked_bg));
                    textFamily.setTextColor(Color.parseColor("#33FFFFFF"));
                    buttonFamily.setOnTouchListener(null);
                    buttonFamily.setOnClickListener(null);
                }
            }
            break;
            // Frac follows the same steps and sends index 3.
            case smFrac:
            {
                if(status)
                {
                    buttonFrac.setBackground(ContextCompat.getDrawable(mContext, R.drawable.beltatix_main_item_bg));
                    textFrac.setTextColor(Color.parseColor("#FFFFFF"));
                    buttonFrac.setOnTouchListener(new ButtonAnimator(mContext, buttonFrac));
                    buttonFrac.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SendResponse(3);
                        }
                    });
                }
                else {
                    buttonFrac.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selsazo_blocked_bg));
                    textFrac.setTextColor(Color.parseColor("#33FFFFFF"));
                    buttonFrac.setOnTouchListener(null);
                    buttonFrac.setOnClickListener(null);
                }
            }
            break;
            // Flat follows the same steps and sends index 4; SetUp(smFlat, false) fades textFlat
            // and removes both listeners from buttonFlat.
            case smFlat:
            {
                if(status)
                {
                    buttonFlat.setBackground(ContextCompat.getDrawable(mContext, R.drawable.beltatix_main_item_bg));
                    textFlat.setTextColor(Color.parseColor("#FFFFFF"));
                    buttonFlat.setOnTouchListener(new ButtonAnimator(mContext, buttonFlat));
                    buttonFlat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SendResponse(4);
                        }
                    });
                }
                else {
                    buttonFlat.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selsazo_blocked_bg));
                    textFlat.setTextColor(Color.parseColor("#33FFFFFF"));
                    buttonFlat.setOnTouchListener(null);
                    buttonFlat.setOnClickListener(null);
                }
            }
            break;
            // Home follows the same steps and sends index 5.
            case smHome:
            {
                if(status)
                {
                    buttonHome.setBackground(ContextCompat.getDrawable(mContext, R.drawable.beltatix_main_item_bg));
                    textHome.setTextColor(Color.parseColor("#FFFFFF"));
                    buttonHome.setOnTouchListener(new ButtonAnimator(mContext, buttonHome));
                    buttonHome.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SendResponse(5);
                        }
                    });
                }
                else {
                    buttonHome.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selsazo_blocked_bg));
                    textHome.setTextColor(Color.parseColor("#33FFFFFF"));
                    buttonHome.setOnTouchListener(null);
                    buttonHome.setOnClickListener(null);
                }
            }
            break;
            // Guest sends index 6 and differs only in coloring two labels instead of one.
            case smGuest:
            {
                if(status)
                {
                    buttonGuest.setBackground(ContextCompat.getDrawable(mContext, R.drawable.beltatix_main_item_bg));
                    // Both guest labels turn white together, so the row never shows one active and
                    // one faded label after a single call.
                    textGuest1.setTextColor(Color.parseColor("#FFFFFF"));
                    textGuest2.setTextColor(Color.parseColor("#FFFFFF"));
                    buttonGuest.setOnTouchListener(new ButtonAnimator(mContext, buttonGuest));
                    buttonGuest.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SendResponse(6);
                        }
                    });
                }
                else {
                    buttonGuest.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selsazo_blocked_bg));
                    // Both guest labels fade to the same 20% white as the other blocked rows.
                    textGuest1.setTextColor(Color.parseColor("#33FFFFFF"));
                    textGuest2.setTextColor(Color.parseColor("#33FFFFFF"));
                    // As for the other rows, the blocked guest button keeps no touch or click
                    // listener.
                    buttonGuest.setOnTouchListener(null);
                    buttonGuest.setOnClickListener(null);
                }
            }
            break;
        }
    }
}
