/*
 * Shows a floating voice button in one of three states and pauses or resumes other media playback
 * when the state changes. onCreateView builds the view hidden. ShowButton then picks which image
 * is visible, and HideButton hides the whole view through the base class. mLastID and mMusicPaused
 * carry state between ShowButton calls, so music is paused on entering the active state and
 * resumed only if this class paused it.
 */
package com.melmemex.core.ui.voice;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.util.GlobalViewsZ;

public class VoiceButtonManager extends AndroidUI {
	
	ImageView mButtonActive;
	ImageView mButtonPassive;
	ImageView mButtonMuted;
	
	/**
	 * Starts at -1, which matches no state, so the first ShowButton call always counts as a
	 * change.
	 */
	int mLastID = -1;

	Animation animScale;
	Animation buttonShow;
	Animation buttonHide;

    /**
     * True only while playback is paused by this class, so a later state change resumes only music
     * it stopped itself.
     */
    boolean mMusicPaused = false;
	
	public VoiceButtonManager(NvEventQueueActivity pContext) {
		super(pContext);

		animScale = AnimationUtils.loadAnimation(mContext, R.anim.scale2);
		buttonShow = AnimationUtils.loadAnimation(mContext, R.anim.button_show_alpha);
		buttonHide = AnimationUtils.loadAnimation(mContext, R.anim.button_hide_alpha);
	}
	
	/**
	 * pID 0 shows the passive image, 1 the active one and 2 the muted one; any other value hides
	 * all three. The three ImageViews are assigned in onCreateView, so the view must be created
	 * before this runs.
	 */
	public void ShowButton(final int pID) {
		super.showView();
		
		if (!isShow()) {
			return;
		}	
		
		setVisibleWithAnim(mButtonPassive, (pID == 0) ? View.VISIBLE : View.GONE);
		setVisibleWithAnim(mButtonActive, (pID == 1) ? View.VISIBLE : View.GONE);
		setVisibleWithAnim(mButtonMuted, (pID == 2) ? View.VISIBLE : View.GONE);

        // pause other music while the voice is active, resume it afterwards
        if(mLastID != pID && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Runs only when the state differs from the last call. For example, going from 0 to 1
            // with music playing sends "pause", and going back to 0 sends "play" unless music is
            // already playing again.
            AudioManager am = (AudioManager)NvEventQueueActivity.getInstance().getSystemService(Context.AUDIO_SERVICE);
            if(pID == 1){
                if(am.isMusicActive()) {
                    Intent i = new Intent("com.android.music.musicservicecommand");
                    i.putExtra("command", "pause");
                    NvEventQueueActivity.getInstance().sendBroadcast(i);
                    mMusicPaused = true;
                }
            }
            else {
                if(mMusicPaused) {
                    if(!am.isMusicActive()) {
                        Intent i = new Intent("com.android.music.musicservicecommand");
                        i.putExtra("command", "play");
                        NvEventQueueActivity.getInstance().sendBroadcast(i);
                    }
                    mMusicPaused = false;
                }
            }
        }

		mLastID = pID;

	}
	
	public void HideButton() {
		super.hideView();
	}

	/**
	 * Returns early when visibility is unchanged, so repeated calls with the same state replay no
	 * animation.
	 */
	void setVisibleWithAnim(View v, int visibility) {
		if (v.getVisibility() == visibility) {
			return;
		}

		v.startAnimation((visibility == View.VISIBLE) ? buttonShow : buttonHide);
		v.setVisibility(visibility);
	}

	@Override
	protected void onCreateView() {
		if (isShow()) {
			return;
		}
		
		LayoutInflater li = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = (ViewGroup) li.inflate(R.layout.voicebutton, null);
		NvEventQueueActivity.getInstance().getAndroidUI().addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// The cast relies on the container giving FrameLayout parameters. The match-parent size
		// used when adding is then replaced by a fixed square anchored to the end edge.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mView.getLayoutParams();
		layoutParams.width = (int) NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._35sdp);
		layoutParams.height = (int) NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._35sdp);
		layoutParams.gravity = Gravity.END;
		layoutParams.topMargin = (int) NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._123sdp);
		layoutParams.rightMargin = (int) NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._64sdp);
		mView.setLayoutParams(layoutParams);

		// The Z from the shared table places the button above lower entries such as HUD and below
		// higher ones such as DIALOG.
		mView.setZ(GlobalViewsZ.VOICE_BUTTON);

        mButtonPassive = (ImageView) mView.findViewById(R.id.btn_voice_inactive);
        mButtonActive = (ImageView) mView.findViewById(R.id.btn_voice_active);
		mButtonMuted = (ImageView) mView.findViewById(R.id.btn_voice_muted);

		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Plays the scale animation, then passes the tap to native code.
				v.startAnimation(animScale);
				onVoiceClicked();
			}
		});

		// The view starts hidden and is revealed through the base class's showView.
		mView.setVisibility(View.GONE);
	}

	private native void onVoiceClicked();
}
