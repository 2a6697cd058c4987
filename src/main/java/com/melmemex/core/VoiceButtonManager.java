/*
 * Drives a voice button: a container holding three alternative icons (passive, active and muted),
 * with at most one of them visible. A click plays a scale animation and is passed on to a native
 * method. Show and hide changes are animated with alpha animations.
 */
package com.melmemex.core;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calledor.game.R;

public class VoiceButtonManager {
    private final ConstraintLayout mVoice;
    private Activity mContext;
    ImageView mButtonPassive;
    ImageView mButtonActive;
    ImageView mButtonMuted;
    Animation animScale;
    Animation buttonShow;
    Animation buttonHide;

    /**
     * The activity must already have its content view set, because every view is looked up by id
     * and mVoice is used right away.
     */
    public VoiceButtonManager(Activity context) {
        mContext = context;
        mVoice = mContext.findViewById(R.id.voicebutton);
        mButtonPassive = mContext.findViewById(R.id.btn_voice_inactive);
        mButtonActive = mContext.findViewById(R.id.btn_voice_active);
        mButtonMuted = mContext.findViewById(R.id.btn_voice_muted);
        animScale = AnimationUtils.loadAnimation(mContext, R.anim.scale2);
        buttonShow = AnimationUtils.loadAnimation(mContext, R.anim.button_show_alpha);
        buttonHide = AnimationUtils.loadAnimation(mContext, R.anim.button_hide_alpha);
        mVoice.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                view.startAnimation(animScale);
                onVoiceClicked();
            }
        });
        // ShowButton(0) makes the passive icon the initial one; the container is then hidden
        // directly, without the hide animation, and sized for the screen.
        ShowButton(0);
        mVoice.setVisibility(View.GONE);
        Util.scaleViewAndChildren(mContext, mVoice);
    }

    /**
     * Declared native, so its body is supplied through JNI.
     */
    final native void onVoiceClicked();

    public void HideButton() {
        setVisibleWithAnim(mVoice, View.GONE);
    }

    /**
     * buttonType 0, 1 and 2 select the passive, active and muted icon; any other value leaves the
     * container visible with no icon.
     */
    public void ShowButton(int buttonType) {
        setVisibleWithAnim(mVoice, View.VISIBLE);
        setVisibleWithAnim(mButtonPassive, buttonType == 0 ? View.VISIBLE : View.GONE);
        setVisibleWithAnim(mButtonActive, buttonType == 1 ? View.VISIBLE : View.GONE);
        setVisibleWithAnim(mButtonMuted, buttonType == 2 ? View.VISIBLE : View.GONE);
    }

    void setVisibleWithAnim(View v, int visibility) {
        // Returning early keeps a view that is already in the requested state from replaying its
        // animation.
        if (v.getVisibility() == visibility)
            return;

        v.startAnimation(visibility == View.VISIBLE ? buttonShow : buttonHide);
        v.setVisibility(visibility);
    }
}
