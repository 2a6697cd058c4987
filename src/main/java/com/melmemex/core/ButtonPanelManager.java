/*
 * Drives an on-screen panel of eleven clickable button areas taken from the activity's layout. The
 * constructor looks up every view, hides the panel, scales it through Util, loads three animations
 * and attaches listeners. Each listener plays a press animation and passes a fixed index from 0 to
 * 10 to the native onButtonClicked. Show makes the panel visible, sets the two labels and moves
 * each button to its requested state through setVisibleWithAnim; Hide only switches the whole
 * panel off. The activity's content view must already hold these ids when the constructor runs,
 * since findViewById returns null otherwise.
 */
package com.melmemex.core;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calledor.game.R;
import com.melmemex.core.util.Util;

public class ButtonPanelManager {
    private Activity mContext;
    /**
     * Root container; Show and Hide switch only this view, while each button keeps its own
     * visibility between calls.
     */
    private final ConstraintLayout mButtonPanel;

    // texts
    TextView bFirstText;
    TextView bSecondText;

    // buttons
    ConstraintLayout bFirst;
    ConstraintLayout gButton;
    ConstraintLayout altButton;
    ConstraintLayout bBind;
    ConstraintLayout yButton;
    ConstraintLayout nButton;
    ConstraintLayout bSecond;
    ConstraintLayout sButton;
    ConstraintLayout rButton;
    ConstraintLayout hButton;
    ConstraintLayout bTab;

    // animations
    Animation animScale;
    Animation buttonShow;
    Animation buttonHide;

    public ButtonPanelManager(Activity context)
    {
        mContext = context;

        // get elements
        mButtonPanel =  mContext.findViewById(R.id.buttonpanel);

        // first button and its text
        bFirst = mContext.findViewById(R.id.button_first);
        bFirstText = mContext.findViewById(R.id.button_first_text);

        // buttons
        gButton =  mContext.findViewById(R.id.button_G);
        altButton =  mContext.findViewById(R.id.button_ALT);
        bBind =  mContext.findViewById(R.id.button_BIND);
        yButton =  mContext.findViewById(R.id.button_Y);
        nButton =  mContext.findViewById(R.id.button_N);

        // second button and its text
        bSecond = mContext.findViewById(R.id.button_second);
        bSecondText = mContext.findViewById(R.id.button_second_text);

        // buttons
        sButton =  mContext.findViewById(R.id.button_S);
        rButton =  mContext.findViewById(R.id.button_R);
        hButton =  mContext.findViewById(R.id.button_H);
        bTab =  mContext.findViewById(R.id.button_TAB);

        // turn the whole panel off
        mButtonPanel.setVisibility(View.GONE);

        Util.scaleViewAndChildren(mContext,mButtonPanel);

        // Animations are loaded here, before any Show can run, because setVisibleWithAnim reads
        // buttonShow and buttonHide and the click listeners read animScale.
        loadAnims();

        setListeners();
    }

    public void Hide()
    {
        // Button visibilities are left as they were, so a later Show only animates buttons whose
        // requested state differs from the one kept from before.
        if(mButtonPanel.getVisibility() == View.VISIBLE)
            mButtonPanel.setVisibility(View.GONE);
    }

    /**
     * The flags follow the index order used by the click listeners: first 0, G 1, ALT 2, BIND 3, Y
     * 4, N 5, second 6, S 7, R 8, H 9, TAB 10. A true flag maps to VISIBLE and false to GONE,
     * never INVISIBLE, so hidden buttons take no layout space.
     */
    public void Show(String firstText, String secondText,
                     boolean firstVisible,
                     boolean gVisible,   boolean altVisible, boolean bindVisible,
                     boolean yVisible,   boolean nVisible,
                     boolean secondVisible,
                     boolean sVisible,   boolean rVisible,   boolean hVisible,
                     boolean tabVisible)
    {
        // turn the whole panel on
        if(mButtonPanel.getVisibility() != View.VISIBLE)
            mButtonPanel.setVisibility(View.VISIBLE);

        // set texts
        bFirstText.setText(firstText);
        bSecondText.setText(secondText);

        // turn on or off all buttons
        setVisibleWithAnim(bFirst,   firstVisible ?   View.VISIBLE : View.GONE);

        setVisibleWithAnim(gButton,   gVisible ?   View.VISIBLE : View.GONE);
        setVisibleWithAnim(altButton, altVisible ? View.VISIBLE : View.GONE);
        setVisibleWithAnim(bBind,     bindVisible ? View.VISIBLE : View.GONE);

        setVisibleWithAnim(yButton,   yVisible ?   View.VISIBLE : View.GONE);
        setVisibleWithAnim(nButton,   nVisible ?   View.VISIBLE : View.GONE);

        setVisibleWithAnim(bSecond,   secondVisible ?   View.VISIBLE : View.GONE);

        setVisibleWithAnim(sButton,   sVisible ?   View.VISIBLE : View.GONE);
        setVisibleWithAnim(rButton,   rVisible ?   View.VISIBLE : View.GONE);
        setVisibleWithAnim(hButton,   hVisible ?   View.VISIBLE : View.GONE);
        setVisibleWithAnim(bTab,      tabVisible ? View.VISIBLE : View.GONE);
    }



    // call native method for the specific button click
    final native void onButtonClicked(int id);

    // load animations from resources
    void loadAnims()
    {
        // One animScale instance is shared by every button, so all press animations come from the
        // same scale2 resource.
        animScale      = AnimationUtils.loadAnimation(mContext, R.anim.scale2);
        buttonShow     = AnimationUtils.loadAnimation(mContext, R.anim.button_show);
        buttonHide     = AnimationUtils.loadAnimation(mContext, R.anim.button_hide);
    }

    // setup buttons' callbacks
    void setListeners()
    {
        // Button first
        bFirst.setOnClickListener(new View.OnClickListener() {
            // Each listener plays the press animation on the clicked view and then sends its own
            // index; native code tells the buttons apart only by this integer.
            public void onClick(View view) {
                // animate pressed button
                view.startAnimation(animScale);
                // call native method
                onButtonClicked(0/*button id*/);
            }
        });

        // Button G
        gButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(animScale);
                onButtonClicked(1/*button id*/);
            }
        });

        // Button ALT
        altButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(animScale);
                onButtonClicked(2/*button id*/);
            }
        });

        // Button Bind
        bBind.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(animScale);
                onButtonClicked(3/*button id*/);
            }
        });

        // Button Y
        yButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(animScale);
                onButtonClicked(4/*button id*/);
            }
        });

        // Button N
        nButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(animScale);
                onButtonClicked(5/*button id*/);
            }
        });

        // Button Second
        bSecond.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(animScale);
                onButtonClicked(6/*button id*/);
            }
        });

        // Button S
        sButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(animScale);
                onButtonClicked(7/*button id*/);
            }
        });

        // Button R
        rButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(animScale);
                onButtonClicked(8/*button id*/);
            }
        });

        // Button H
        hButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(animScale);
                onButtonClicked(9/*button id*/);
            }
        });

        // Button TAB
        bTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(animScale);
                // 10 is the highest index sent; the indexes run without gaps from 0 in the same
                // order as Show's flags.
                onButtonClicked(10/*button id*/);
            }
        });
    }

    // helper method to play animation combined with show/hide
    void setVisibleWithAnim(ConstraintLayout l, int visibility)
    {
        // Returning early keeps a button that is already in the requested state from replaying its
        // animation; for example, calling Show twice with gVisible true animates G only the first
        // time.
        if(l.getVisibility() == visibility)
            return;

        // Any value other than VISIBLE selects the hide animation, so GONE and INVISIBLE are
        // treated alike.
        Animation a = visibility == View.VISIBLE ? buttonShow : buttonHide;

        l.startAnimation(a);
        // Visibility is set right after the animation starts, so the view's state already matches
        // the request while the animation runs.
        l.setVisibility(visibility);
    }
}
