/*
 * Shows a centered settings dialog with five switches and a voice-settings button, and forwards
 * each switch change to native code. Show stores the five starting states in a shared Bundle and
 * then asks the base class to display the view. onCreateView reads that Bundle when it builds the
 * layout, so the values must be stored before the view is created for the switches to start in the
 * right position. Each switch reports its new state through onSettingChange with a fixed index,
 * and the voice and close buttons both hide the dialog.
 */
package com.melmemex.core.ui.settingsdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.util.GlobalViewsZ;

public class SettingsDialogManager extends AndroidUI
{
    public SettingsDialogManager(NvEventQueueActivity activity)
    {
        super(activity);
    }

    /**
     * Holds the switch states handed to Show under fixed keys so onCreateView can read them back;
     * a key that was never stored reads as false.
     */
    final Bundle mBundle = new Bundle();
    
    public void Show(final boolean advancedChat, final boolean chat, final boolean jbl, final boolean graphic, final boolean fps)
    {
        mBundle.putBoolean("advancedChat", advancedChat);
        mBundle.putBoolean("chat", chat);
        mBundle.putBoolean("jbl", jbl);
        mBundle.putBoolean("graphic", graphic);
        mBundle.putBoolean("fps", fps);

        super.showView();
        if (isShow()) return;
    }

    public void Hide()
    {
        super.hideView();
    }

    @Override
    protected void onCreateView()
    {
        // Returns early when the view is already showing, so a repeated call does not inflate and
        // add a second copy of the dialog.
        if (isShow()) return;

        mView = (ViewGroup) ((LayoutInflater)NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_settings, null);
        NvEventQueueActivity.getInstance().getAndroidUI().addView(mView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The view is first added full-screen, then its layout params are replaced with a fixed
        // width from a dimension resource, a height that fits the content, and centered gravity.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
        
        params.width = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._177sdp);
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        mView.setLayoutParams(params);

        mView.setZ(GlobalViewsZ.DIALOG_SETTINGS);

        final FrameLayout voiceButton = (FrameLayout) mView.findViewById(R.id.button_settings_voice);
        final SwitchCompat advancedChatSwitch = (SwitchCompat) mView.findViewById(R.id.dialog_settings_advanced_chat);
        final SwitchCompat chatSwitch = (SwitchCompat) mView.findViewById(R.id.dialog_settings_chat);
        final SwitchCompat jblSwitch = (SwitchCompat) mView.findViewById(R.id.dialog_settings_jbl);
        final SwitchCompat graphicSwitch = (SwitchCompat) mView.findViewById(R.id.dialog_settings_graphic);
        final SwitchCompat fpsSwitch = (SwitchCompat) mView.findViewById(R.id.dialog_settings_fps);
        final CardView closeButton = (CardView) mView.findViewById(R.id.dialog_settings_button_close);

        // The starting states are applied before any listener is attached, so restoring them does
        // not send onSettingChange calls back to native code.
        advancedChatSwitch.setChecked(mBundle.getBoolean("advancedChat"));
        chatSwitch.setChecked(mBundle.getBoolean("chat"));
        jblSwitch.setChecked(mBundle.getBoolean("jbl"));
        graphicSwitch.setChecked(mBundle.getBoolean("graphic"));
        fpsSwitch.setChecked(mBundle.getBoolean("fps"));

        voiceButton.setOnTouchListener(new ButtonAnimator(mContext, voiceButton));
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the voice settings through the activity, then hides this dialog.
                NvEventQueueActivity.getInstance().showVoiceSettings();
                Hide();
            }
        });

        // The index given to onSettingChange identifies the switch: 0 advanced chat, 1 chat, 2
        // jbl, 3 graphic, 4 fps. The native side receives only this number and the new state.
        advancedChatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onSettingChange(0, isChecked);
            }
        });
        chatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onSettingChange(1, isChecked);
            }
        });
        jblSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onSettingChange(2, isChecked);
            }
        });
        graphicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onSettingChange(3, isChecked);
            }
        });
        fpsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onSettingChange(4, isChecked);
            }
        });

        closeButton.setOnTouchListener(new ButtonAnimator(mContext, closeButton));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Hide();
            }
        });

        // The dialog is left GONE after creation, so it stays hidden until its visibility is
        // changed elsewhere.
        mView.setVisibility(View.GONE);
    }

    //Native methods
    native void onSettingChange(final int setting, final boolean value);


}
