/*
 * A dialog of voice chat settings, split into two panels that the left and right menu buttons
 * switch between. On creation it reads the global voice state and volume from native code, clears
 * the per-player panel, and only then attaches listeners. User changes go to native setters, and
 * the control is reset from native state whenever a setter returns false. The per-player panel
 * follows the ID typed into the text field and is filled from native getters. mMuted records which
 * of the mute and unmute buttons currently shows its active background.
 */
package com.melmemex.core;

import android.graphics.Color;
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

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;

import java.io.UnsupportedEncodingException;

public class DialogVoiceSettings extends DialogFragment {
    private NvEventQueueActivity mContext = null;
    private View mRootView = null;

    SwitchCompat globalVoice, globalList;
    TextView globalTextVolume;
    SeekBar globalSeekVolume;

    EditText playerID;
    TextView playerName;
    ImageView playerStatus;
    TextView playerTextVolume;
    SeekBar playerSeekVolume;

    AppCompatButton mute, unmute;

    AppCompatImageView leftMenuImage, rightMenuImage;
    ConstraintLayout leftMenuLayout, rightMenuLayout;
    AppCompatTextView leftMenuText, rightMenuText;
    FrameLayout leftMenu, rightMenu;

    private Animation animScale;

    /**
     * Holds -1 while no parsable ID has been entered, and is passed unchanged to the per-player
     * native calls.
     */
    int mPlayerID = -1;
    /**
     * True when the mute button's TransitionDrawable shows its second layer and the unmute
     * button's does not, false for the reverse; every mute-related change must keep the drawables
     * and this flag in step.
     */
    boolean mMuted = false;

    /**
     * Each native setter returns whether the change was accepted; the listeners use a false result
     * to undo the change in the UI.
     */
    final native boolean setVoiceActive(boolean active);
    final native boolean setVoiceListActive(boolean active);
    final native boolean setGlobalVolume(int volume);
    final native int getGlobalVolume();
    final native boolean isPlayerExists(int playerID);
    private native byte[] getPlayerName(int playerID);
    private native boolean isPlayerHasVoice(int playerID);
    final native int getPlayerVolume(int playerID);
    final native boolean setPlayerVolume(int playerID, int volume);
    private native boolean isPlayerMuted(int playerID);
    final native boolean setPlayerMuted(int playerID, boolean mute);
    private native boolean isVoiceActive();
    private native boolean isVoiceListActive();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.dialog_voice_settings, container, false);
        // The cast throws ClassCastException unless the hosting activity is an
        // NvEventQueueActivity.
        mContext = (NvEventQueueActivity) getActivity();

        animScale = AnimationUtils.loadAnimation(mContext, R.anim.scale);

        // The order matters: views must be bound before they are used, and listeners are attached
        // last so the initial setChecked and setProgress calls do not call the native setters.
        getViewVars();
        selectMenu(0);
        readGlobalData();
        setPlayerDataDefault();
        setListeners();

        // Makes the dialog window transparent with no dimming behind it, hides the navigation bar
        // in sticky immersive mode, and clears FLAG_NOT_FOCUSABLE so the window can take focus for
        // the ID field.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getDialog().getWindow().setDimAmount(0.0f);
        this.getDialog().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        this.getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        return mRootView;
    }

    private void getViewVars() {
        leftMenuImage = mRootView.findViewById(R.id.left_image_selected);
        rightMenuImage = mRootView.findViewById(R.id.right_image_selected);
        leftMenuLayout = mRootView.findViewById(R.id.left_layout);
        rightMenuLayout = mRootView.findViewById(R.id.right_layout);
        leftMenuText = mRootView.findViewById(R.id.left_text_selected);
        rightMenuText = mRootView.findViewById(R.id.right_text_selected);
        leftMenu = mRootView.findViewById(R.id.leftMenu);
        rightMenu = mRootView.findViewById(R.id.rightMenu);
        // Both selection images stay visible, and selectMenu shows or hides them by animating
        // alpha instead.
        leftMenuImage.setVisibility(View.VISIBLE);
        rightMenuImage.setVisibility(View.VISIBLE);

        globalVoice = mRootView.findViewById(R.id.switch_voice_enable);
        globalList = mRootView.findViewById(R.id.switch_voice_list);
        globalTextVolume = mRootView.findViewById(R.id.text_basic_volume);
        globalSeekVolume = mRootView.findViewById(R.id.seek_basic_volume);

        playerID = mRootView.findViewById(R.id.edittext_player_id);
        playerName = mRootView.findViewById(R.id.text_player_name);
        playerStatus = mRootView.findViewById(R.id.image_player_status);
        playerTextVolume = mRootView.findViewById(R.id.text_player_volume);
        playerSeekVolume = mRootView.findViewById(R.id.seek_player_volume);

        mute = mRootView.findViewById(R.id.mute_player_button);
        unmute = mRootView.findViewById(R.id.unmute_player_button);
        // The cast assumes the button background is a TransitionDrawable, which also holds for
        // every later mute and unmute transition.
        TransitionDrawable transition = (TransitionDrawable) unmute.getBackground();
        transition.startTransition(150); //switch on unpressed
        // Matches the initial drawable state: unmute is shown as active.
        mMuted = false;
    }

    private void readGlobalData() {
        globalVoice.setChecked(isVoiceActive());
        globalList.setChecked(isVoiceListActive());

        // The same native value feeds the label and the bar; for example, 75 gives "75%" and
        // progress 75.
        int volume = getGlobalVolume();
        globalTextVolume.setText(volume + "%");
        globalSeekVolume.setProgress(volume);
    }

    /**
     * Only 0 (left panel) and 1 (right panel) do anything; any other value leaves both panels as
     * they are.
     */
    final void selectMenu(int selected) {
        if (selected == 0) {
            leftMenuLayout.setVisibility(View.VISIBLE);
            leftMenuLayout.startAnimation(animScale);
            leftMenuImage.animate().alpha(1).setDuration(150);
            rightMenuLayout.setVisibility(View.GONE);
            rightMenuImage.animate().alpha(0).setDuration(150);
        } else if (selected == 1) {
            rightMenuLayout.setVisibility(View.VISIBLE);
            rightMenuLayout.startAnimation(animScale);
            rightMenuImage.animate().alpha(1).setDuration(150);
            leftMenuLayout.setVisibility(View.GONE);
            leftMenuImage.animate().alpha(0).setDuration(150);
        }
    }

    private void setListeners() {

        leftMenu.setOnTouchListener(new ButtonAnimator(mContext, leftMenuText));
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMenu(0);
            }
        });

        rightMenu.setOnTouchListener(new ButtonAnimator(mContext, rightMenuText));
        rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMenu(1);
            }
        });

        globalVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // On failure the switch is flipped back, and that setChecked call runs this
                // listener again with the previous value.
                if(!setVoiceActive(isChecked))
                    globalVoice.setChecked(!isChecked);
            }
        });

        globalList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!setVoiceListActive(isChecked))
                    globalList.setChecked(!isChecked);
            }
        });

        globalSeekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows every progress change, including programmatic resets, but only
                // changes made by the user reach the native setter.
                globalTextVolume.setText(progress + "%");
                if (fromUser) {
                    if (!setGlobalVolume(progress)) {
                        // Resetting to the native volume calls this listener again with fromUser
                        // false, so only the label changes.
                        globalSeekVolume.setProgress(getGlobalVolume());
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                /* Do nothing */
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                /* Do nothing */
            }
        });

        playerID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int playerID = -1;
                try {
                    // Whitespace is trimmed, so "12 " becomes 12; empty or non-numeric text such
                    // as "abc" leaves -1.
                    playerID = Integer.parseInt(s.toString().trim());
                } catch (NumberFormatException ignored) {
                }
                mPlayerID = playerID;
                // The panel is refilled from native code when the ID names an existing player and
                // cleared otherwise, on every edit.
                if(!isPlayerExists(mPlayerID)) {
                    setPlayerDataDefault();
                }else{
                    getPlayerData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        playerSeekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                playerTextVolume.setText(progress + "%");

                if (fromUser) {
                    // mPlayerID may be -1 or an unknown ID here; the native result alone decides
                    // whether the bar is reset.
                    if (!setPlayerVolume(mPlayerID, progress)) {
                        playerSeekVolume.setProgress(getPlayerVolume(mPlayerID));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                /* Do nothing */
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                /* Do nothing */
            }
        });

        mute.setOnTouchListener(new ButtonAnimator(mContext, mute));
        mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking while already muted does nothing, and a rejected native call leaves the
                // drawables and flag unchanged.
                if(mMuted)
                    return;
                if(!setPlayerMuted(mPlayerID, true))
                    return;
                // Starting the mute transition and reversing the unmute one swaps which button
                // appears active.
                TransitionDrawable transition = (TransitionDrawable) mute.getBackground();
                transition.startTransition(150);
                transition = (TransitionDrawable) unmute.getBackground();
                transition.reverseTransition(150);
                mMuted = true;
            }
        });

        unmute.setOnTouchListener(new ButtonAnimator(mContext, unmute));
        unmute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the mute handler: it acts only while muted and only after the native
                // call succeeds.
                if(!mMuted)
                    return;
                if(!setPlayerMuted(mPlayerID, false))
                    return;
                TransitionDrawable transition = (TransitionDrawable) unmute.getBackground();
                transition.startTransition(150);
                transition = (TransitionDrawable) mute.getBackground();
                transition.reverseTransition(150);
                mMuted = false;
            }
        });

    }

    final void getPlayerData() {
        // Guards direct callers too, so a missing player leaves the panel as it is.
        if(!isPlayerExists(mPlayerID)) {
            return;
        }
        try {
            // The native name bytes are decoded as windows-1251; if that charset is unsupported,
            // the name is blanked and the status icon hidden.
            playerName.setText(new String(getPlayerName(mPlayerID), "windows-1251"));
            // Green means the native check reports that the player has voice, red means it does
            // not.
            playerStatus.setImageResource(isPlayerHasVoice(mPlayerID) ? R.drawable.green_cycle : R.drawable.red_cycle);
            playerStatus.setVisibility(View.VISIBLE);
        }catch(UnsupportedEncodingException e) {
            e.printStackTrace();
            playerName.setText("");
            playerStatus.setVisibility(View.INVISIBLE);
        }

        int volume = getPlayerVolume(mPlayerID);
        playerTextVolume.setText(volume + "%");
        // setProgress with animation needs API 24 (N); older versions set it directly. Either way
        // fromUser is false, so no native volume call is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            playerSeekVolume.setProgress(volume, true);
        } else {
            playerSeekVolume.setProgress(volume);
        }

        boolean isMuted = isPlayerMuted(mPlayerID);
        // The drawables are switched only when the native mute state differs from mMuted, because
        // running a transition that is already showing would invert the buttons against the flag.
        if (mMuted != isMuted) {
            TransitionDrawable transition;
            if (isMuted) {
                transition = (TransitionDrawable) mute.getBackground();
                transition.startTransition(150);
                transition = (TransitionDrawable) unmute.getBackground();
                transition.reverseTransition(150);
            } else {
                transition = (TransitionDrawable) unmute.getBackground();
                transition.startTransition(150);
                transition = (TransitionDrawable) mute.getBackground();
                transition.reverseTransition(150);
            }
            mMuted = isMuted;
        }
    }

    /**
     * Clears the player panel to empty values; it runs on creation before listeners exist and
     * whenever the typed ID matches no player.
     */
    final void setPlayerDataDefault() {
        playerStatus.setVisibility(View.INVISIBLE);
        playerName.setText("");
        playerTextVolume.setText("0%");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            playerSeekVolume.setProgress(0, true);
        } else {
            playerSeekVolume.setProgress(0);
        }

        // Returns the buttons to the unmuted look so the flag and drawables agree for the next
        // player.
        if (mMuted) {
            TransitionDrawable transition = (TransitionDrawable) unmute.getBackground();
            transition.startTransition(150);
            transition = (TransitionDrawable) mute.getBackground();
            transition.reverseTransition(150);
            mMuted = false;
        }
    }
}
