/*
 * Shows a voice chat settings dialog with two switchable panels: one for global voice settings and
 * one for a single player chosen by typed id. Every value is read from and written through native
 * methods, and every setter returns whether the change was accepted; on false, the listener puts
 * the widget back to the previous or native value. onCreateView resolves views, shows panel 0 and
 * loads the current values before attaching listeners, so that loading does not call the native
 * setters. mMuted records which of the mute and unmute buttons has its TransitionDrawable
 * highlighted, and every change flips both backgrounds together. Player names arrive as bytes and
 * are decoded as windows-1251.
 */
package com.melmemex.core.ui.voice;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;

import java.io.UnsupportedEncodingException;

public class DialogVoiceSettings extends DialogFragment {
	
	/**
	 * Host activity, cast in onCreateView; the cast throws ClassCastException if the dialog is
	 * shown from any other activity type.
	 */
	private NvEventQueueActivity mContext = null;
	private View mRootView = null;
	/**
	 * One Animation instance shared by both panels; selectMenu restarts it on whichever panel
	 * becomes visible.
	 */
	private Animation animScale;
	/**
	 * Set to -1 when the id field is empty or not a valid int, and passed to the native calls as
	 * is.
	 */
	private int mPlayerID = -1;
	/**
	 * True when the mute button shows the highlighted end of its transition and unmute shows the
	 * reversed one; every code path that calls startTransition or reverseTransition also updates
	 * this flag.
	 */
	private boolean mMuted = false;
	
	// *) getViewVars()
	AppCompatImageView leftMenuImage;
	AppCompatImageView rightMenuImage;
    ConstraintLayout leftMenuLayout;
    ConstraintLayout rightMenuLayout;
    AppCompatTextView leftMenuText;
    AppCompatTextView rightMenuText;
    FrameLayout leftMenu;
    FrameLayout rightMenu;
	SwitchCompat globalVoice;
	SwitchCompat globalList;
	TextView globalTextVolume;
	SeekBar globalSeekVolume;
	EditText playerID;
	TextView playerName;
    ImageView playerStatus;
    TextView playerTextVolume;
    SeekBar playerSeekVolume;
    AppCompatButton mute;
    AppCompatButton unmute;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.dialog_voice_settings, container, false);
		
		// The activity doubles as the Context for the scale animation and for each ButtonAnimator.
		mContext = (NvEventQueueActivity) getActivity();
        animScale = AnimationUtils.loadAnimation(mContext, R.anim.scale);
		
		// Must run first, because selectMenu, the data loaders and setListeners all use the fields
		// it fills.
		getViewVars();

        selectMenu(0);

        readGlobalData();
        setPlayerDataDefault();

		// Attached after the initial setChecked and setProgress calls, so loading values does not
		// send them straight back to native code.
		setListeners();
	     
	    // The window gets a transparent background, no dimming and immersive sticky navigation
	    // hiding.
	    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().setDimAmount(0);
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Clearing FLAG_NOT_FOCUSABLE lets the window take focus, which the player id EditText
        // needs in order to receive keyboard input.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

		return mRootView;
	}

    private void readGlobalData() {
        globalVoice.setChecked(isVoiceActive());
        globalList.setChecked(isVoiceListActive());
        int globalVolume = getGlobalVolume();
        // The label shows the raw value with a percent sign, so a native volume of 75 shows as
        // "75%".
        globalTextVolume.setText(globalVolume + "%");
        globalSeekVolume.setProgress(globalVolume);
    }

    private void setPlayerDataDefault() {
        playerStatus.setVisibility(View.INVISIBLE);
        playerName.setText("");
        playerTextVolume.setText("0%");
        // setProgress with animation exists only from API 24 (N); older versions set the value
        // without animation.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            playerSeekVolume.setProgress(0, true);
        }
        else {
            playerSeekVolume.setProgress(0);
        }

        // If mute was highlighted, both transitions are flipped so unmute is highlighted again,
        // which matches mMuted becoming false.
        if (mMuted) {
            ((TransitionDrawable)unmute.getBackground()).startTransition(150);
            ((TransitionDrawable)mute.getBackground()).reverseTransition(150);
            mMuted = false;
        }
    }

    private void getPlayerData() {
        // Does nothing for an unknown id; the caller has already reset the panel in that case.
        if (!isPlayerExists(mPlayerID))
            return;

        try {
            // The native name comes as raw bytes. If the charset is unsupported, the catch block
            // clears the name and hides the status icon, but volume and mute state are still
            // loaded below.
            playerName.setText(new String(getPlayerName(mPlayerID), "windows-1251"));
            playerStatus.setImageResource(isPlayerHasVoice(mPlayerID) ? R.drawable.green_cycle : R.drawable.red_cycle);
            playerStatus.setVisibility(View.VISIBLE);
        }
        catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            playerName.setText("");
            playerStatus.setVisibility(View.INVISIBLE);
        }

        int playerVolume = getPlayerVolume(mPlayerID);
        playerTextVolume.setText(playerVolume + "%");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            playerSeekVolume.setProgress(playerVolume, true);
        }
        else {
            playerSeekVolume.setProgress(playerVolume);
        }

        boolean playerMuted = isPlayerMuted(mPlayerID);
        // The transitions flip only when the state changes; flipping twice would reverse the
        // highlight. For example, if mMuted is false and native reports true, mute starts its
        // transition, unmute reverses and mMuted becomes true; if both are equal, nothing changes.
        if (mMuted != playerMuted) {
            if (playerMuted) {
                ((TransitionDrawable)mute.getBackground()).startTransition(150);
                ((TransitionDrawable)unmute.getBackground()).reverseTransition(150);
            }
            else {
                ((TransitionDrawable)unmute.getBackground()).startTransition(150);
                ((TransitionDrawable)mute.getBackground()).reverseTransition(150);
            }
            mMuted = playerMuted;
        }
    }

	private void setListeners() {
        // Both the frame and its text get a ButtonAnimator aimed at the text view, so touching
        // either one animates the same label.
        leftMenu.setOnTouchListener(new ButtonAnimator(mContext, leftMenuText));
        leftMenuText.setOnTouchListener(new ButtonAnimator(mContext, leftMenuText));

        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMenu(0);
            }
        });
        leftMenuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMenu(0);
            }
        });

        rightMenu.setOnTouchListener(new ButtonAnimator(mContext, rightMenuText));
        rightMenuText.setOnTouchListener(new ButtonAnimator(mContext, rightMenuText));

        rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMenu(1);
            }
        });
        rightMenuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMenu(1);
            }
        });

        globalVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When the native call rejects the change, the switch is set back. CompoundButton
                // does not call its listener for a change made from inside the listener, so the
                // setter is not called again with the old value.
                if (!setVoiceActive(isChecked))
                    globalVoice.setChecked(!isChecked);
            }
        });
        globalList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same revert-on-rejection handling as the voice switch above.
                if (!setVoiceListActive(isChecked))
                    globalList.setChecked(!isChecked);
            }
        });
        globalSeekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for every change, including programmatic ones, so the label always matches
                // the bar.
                globalTextVolume.setText(progress + "%");

                // Only user drags go to native code. On rejection, the bar is reset to the native
                // value, which calls this method again with fromUser false, so only the label
                // updates and no second native call is made.
                if (fromUser && !setGlobalVolume(progress))
                    globalSeekVolume.setProgress(getGlobalVolume());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        playerID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs on every edit, so each keystroke looks up the player afresh.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int pid;
                try {
                    // Surrounding spaces are trimmed first, so " 42 " gives 42. Empty text,
                    // letters, or digits beyond the int range such as "99999999999" throw
                    // NumberFormatException and give -1.
                    pid = Integer.parseInt(s.toString().trim());
                }
                catch (NumberFormatException ex) {
                    pid = -1;
                }

                mPlayerID = pid;
                // An unknown id resets the panel and clears any mute highlight through
                // setPlayerDataDefault.
                if (!isPlayerExists(mPlayerID)) {
                    setPlayerDataDefault();
                    return;
                }

                getPlayerData();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        playerSeekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                playerTextVolume.setText(progress + "%");

                // Same rule as the global bar, applied to the current mPlayerID.
                if (fromUser && !setPlayerVolume(mPlayerID, progress))
                    playerSeekVolume.setProgress(getPlayerVolume(mPlayerID));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mute.setOnTouchListener(new ButtonAnimator(mContext, mute));
        mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is ignored when mute is already highlighted or when native code
                // rejects it; the backgrounds and flag change only after a successful call.
                if (mMuted || !setPlayerMuted(mPlayerID, true))
                    return;

                ((TransitionDrawable)mute.getBackground()).startTransition(150);
                ((TransitionDrawable)unmute.getBackground()).reverseTransition(150);
                mMuted = true;
            }
        });
        unmute.setOnTouchListener(new ButtonAnimator(mContext, unmute));
        unmute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the mute handler: it acts only when mute is highlighted and native
                // code accepts unmuting.
                if (!mMuted || !setPlayerMuted(mPlayerID, false))
                    return;

                ((TransitionDrawable)unmute.getBackground()).startTransition(150);
                ((TransitionDrawable)mute.getBackground()).reverseTransition(150);
                mMuted = false;
            }
        });
    }
    
    /**
     * The casts assume the layout's view types; a mismatch throws ClassCastException when the
     * dialog is created.
     */
    private void getViewVars() {
		leftMenuImage = (AppCompatImageView)mRootView.findViewById(R.id.left_image_selected);
		rightMenuImage = (AppCompatImageView)mRootView.findViewById(R.id.right_image_selected);
	    
	    leftMenuLayout = (ConstraintLayout)mRootView.findViewById(R.id.left_layout);
	    rightMenuLayout = (ConstraintLayout)mRootView.findViewById(R.id.right_layout);
	    
	    leftMenuText = (AppCompatTextView)mRootView.findViewById(R.id.left_text_selected);
	    rightMenuText = (AppCompatTextView)mRootView.findViewById(R.id.right_text_selected);

        leftMenu = (FrameLayout)mRootView.findViewById(R.id.leftMenu);
        rightMenu = (FrameLayout)mRootView.findViewById(R.id.rightMenu);

        // Both selection images stay visible from here on, and selectMenu shows or hides them only
        // through alpha.
        leftMenuImage.setVisibility(View.VISIBLE);
        rightMenuImage.setVisibility(View.VISIBLE);

        globalVoice = (SwitchCompat)mRootView.findViewById(R.id.switch_voice_enable);
        globalList = (SwitchCompat) mRootView.findViewById(R.id.switch_voice_list);
        globalTextVolume = (TextView)mRootView.findViewById(R.id.text_basic_volume);
        globalSeekVolume = (SeekBar) mRootView.findViewById(R.id.seek_basic_volume);

        playerID = (EditText)mRootView.findViewById(R.id.edittext_player_id);
        playerName = (TextView) mRootView.findViewById(R.id.text_player_name);
        playerStatus = (ImageView)mRootView.findViewById(R.id.image_player_status);
        playerTextVolume = (TextView) mRootView.findViewById(R.id.text_player_volume);
        playerSeekVolume = (SeekBar)mRootView.findViewById(R.id.seek_player_volume);
        mute = (AppCompatButton)mRootView.findViewById(R.id.mute_player_button);
        unmute = (AppCompatButton)mRootView.findViewById(R.id.unmute_player_button);
        ((TransitionDrawable)unmute.getBackground()).startTransition(150);
        mMuted = false;
    }
    
    /**
     * 0 shows the left panel and 1 the right one, hiding the other; any other value changes
     * nothing. The alpha fades are not started explicitly, since ViewPropertyAnimator starts them
     * on the next frame.
     */
    private void selectMenu(int num) {
    	if (num == 0) {
    		leftMenuLayout.setVisibility(View.VISIBLE);
    		leftMenuLayout.startAnimation(animScale);
    		leftMenuImage.animate().alpha(1.0f).setDuration(150);
    		
    		rightMenuLayout.setVisibility(View.GONE);
    		rightMenuImage.animate().alpha(0.0f).setDuration(150);
    	}
    	else if (num ==1) {
    		rightMenuLayout.setVisibility(View.VISIBLE);
    		rightMenuLayout.startAnimation(animScale);
    		rightMenuImage.animate().alpha(1.0f).setDuration(150);
    		
    		leftMenuLayout.setVisibility(View.GONE);
    		leftMenuImage.animate().alpha(0.0f).setDuration(150);
    	}
    }

    /**
     * Implemented in native code via JNI. Each set method returns whether the change was accepted,
     * and getPlayerName returns bytes that getPlayerData decodes.
     */
    private native boolean setVoiceActive(boolean flag);
    private native boolean setVoiceListActive(boolean flag);
    private native boolean setPlayerVolume(int id, int volume);
    private native boolean setGlobalVolume(int volume);
    private native boolean setPlayerMuted(int id, boolean muted);
    private native byte[] getPlayerName(int id);
    private native int getPlayerVolume(int id);
    private native int getGlobalVolume();
    private native boolean isVoiceActive();
    private native boolean isVoiceListActive();
    private native boolean isPlayerExists(int id);
    private native boolean isPlayerHasVoice(int id);
    private native boolean isPlayerMuted(int id);

}
