/*
 * Shows a bottom-left overlay menu with four action buttons, a close button, volume up/down/mute
 * controls and an optional now-playing name, and reports each press to native code as a number.
 * Show calls the inherited showView, which inflates the layout through onCreateView and fades it
 * in, then fills in the labels, the volume percentage and the mute state. Hide fades the menu out
 * and removes it. Press ids are 0 for close, 1–4 for the menu buttons, 5 and 6 for volume up and
 * down, and 7 for mute.
 */
package com.melmemex.core.ui.audiosystem;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.util.GlobalViewsZ;

public class AudioMenuManager extends AndroidUI {
    /**
     * Label table indexed by the slot indices passed to Show. Index 0 is empty because Show hides
     * the button for 0 instead of labelling it.
     */
    private final static String[] mButtonsTexts = new String[]{
            "", "Поставить на землю", "Взять в руки", "Убрать в инвентарь"
    };

    /**
     * Filled in onCreateView from ids audio_menu_button_1 to _4. Element i reports press id i + 1.
     */
    private CardView[] mMenuButton = new CardView[4];
    private TextView[] mMenuButtonText = new TextView[4];

    private LinearLayout mPlaynameBox;
    private TextView mPlaynameText;

    private CardView mButtonExit;

    private FrameLayout mButtonVolumePlus;
    private FrameLayout mButtonVolumeMinus;
    private CardView mButtonVolumeMute;

    private TextView mVolumeText;
    private ImageView mMuteImage;
    private TextView mMuteText;

    /**
     * Field initializers run after the AndroidUI constructor has assigned mContext, so the context
     * is already set when these load.
     */
    private final Animation buttonShow = AnimationUtils.loadAnimation(mContext, R.anim.button_show_alpha);
    private final Animation buttonHide = AnimationUtils.loadAnimation(mContext, R.anim.button_hide_alpha);

    public AudioMenuManager(NvEventQueueActivity context) {
        super(context);
    }

    public void Show(int slot2txtIndex, int slot3txtIndex, int playerVolume, boolean playerMuted, String audioName) {
        super.showView();

        // Skips the updates if showView produced no view, because every field below is bound only
        // in onCreateView.
        if(!isShow())
            return;

        // 0 hides button 3. An index at or past the table's end leaves the button as it was. For
        // example, 2 shows "Взять в руки".
        if (slot2txtIndex == 0) {
            mMenuButton[2].setVisibility(View.GONE);
        } else if (slot2txtIndex < mButtonsTexts.length) {
            mMenuButton[2].setVisibility(View.VISIBLE);
            mMenuButtonText[2].setText(mButtonsTexts[slot2txtIndex]);
        }

        if (slot3txtIndex == 0) {
            mMenuButton[3].setVisibility(View.GONE);
        } else if (slot3txtIndex < mButtonsTexts.length) {
            mMenuButton[3].setVisibility(View.VISIBLE);
            mMenuButtonText[3].setText(mButtonsTexts[slot3txtIndex]);
        }

        // The value is shown as given with no clamping, so 75 becomes "75%".
        mVolumeText.setText(playerVolume + "%");

        if (playerMuted) {
            mMuteImage.setColorFilter(0xFFFF5252);
            mMuteText.setTextColor(0xFFFF5252);
            mMuteText.setText("Выкл.");
        } else {
            mMuteImage.setColorFilter(0xFF9EFF52);
            mMuteText.setTextColor(0xFF9EFF52);
            mMuteText.setText("Вкл.");
        }

        mPlaynameText.setText(audioName);
        // An empty name hides the box. The helper animates only when the visibility actually
        // changes.
        setVisibleWithAnim(mPlaynameBox, audioName.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void Hide() {
        super.hideView();
    }

    void setVisibleWithAnim(View view, int visibility) {
        // Returning here keeps repeated Show calls from replaying the fade on a box that is
        // already in the wanted state.
        if (view.getVisibility() == visibility)
            return;

        view.startAnimation(visibility == View.VISIBLE ? buttonShow : buttonHide);
        view.setVisibility(visibility);
    }

    @Override
    protected void onCreateView() {
        if (isShow())
            return;

        LayoutInflater inflater = (LayoutInflater)
                NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent and then added to the activity's UI container. The cast below
        // needs that container to produce FrameLayout.LayoutParams.
        mView = (ViewGroup) inflater.inflate(R.layout.audiosystem_menu, null);
        ViewGroup uiViewGroup = NvEventQueueActivity.getInstance().getAndroidUI();
        uiViewGroup.addView(mView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
        // Overrides the MATCH_PARENT size used in addView: the width is 248sdp, the height wraps
        // the content, and the view is anchored bottom-left with 16sdp margins.
        params.width = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._248sdp);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.START;
        params.leftMargin = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._16sdp);
        params.bottomMargin = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._16sdp);
        mView.setLayoutParams(params);

        // Orders this overlay against the other UI views by the shared Z table.
        mView.setZ(GlobalViewsZ.AUDIOSYSTEM_MENU);

        mPlaynameBox = mView.findViewById(R.id.audio_menu_playname_box);
        mPlaynameText = mView.findViewById(R.id.audio_menu_playname_text);

        for (int i = 0; i < 4; i++) {
            // Looks up the view ids by name, so the layout must define all four buttons and texts
            // numbered 1 to 4.
            mMenuButton[i] = mView.findViewById(mContext.getResources().getIdentifier("audio_menu_button_" + (i + 1), "id", mContext.getPackageName()));
            mMenuButtonText[i] = mView.findViewById(mContext.getResources().getIdentifier("audio_menu_button_text_" + (i + 1), "id", mContext.getPackageName()));
            mMenuButton[i].setOnTouchListener(new ButtonAnimator(mContext, mMenuButton[i]));
            // A final copy of the loop index lets each listener report its own button.
            final int btnId = i;
            mMenuButton[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPressedButton(btnId + 1);
                }
            });
        }

        mButtonExit = mView.findViewById(R.id.audio_menu_close);
        mButtonExit.setOnTouchListener(new ButtonAnimator(mContext, mButtonExit));
        mButtonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPressedButton(0);
            }
        });

        mButtonVolumePlus = mView.findViewById(R.id.audio_menu_volume_plus);
        mButtonVolumeMinus = mView.findViewById(R.id.audio_menu_volume_minus);
        mButtonVolumeMute = mView.findViewById(R.id.audio_menu_volume_mute);

        mVolumeText = mView.findViewById(R.id.audio_menu_volume_text);
        mMuteImage = mView.findViewById(R.id.audio_menu_mute_image);
        mMuteText = mView.findViewById(R.id.audio_menu_mute_text);

        mButtonVolumePlus.setOnTouchListener(new ButtonAnimator(mContext, mButtonVolumePlus));
        mButtonVolumePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPressedButton(5);
            }
        });

        mButtonVolumeMinus.setOnTouchListener(new ButtonAnimator(mContext, mButtonVolumeMinus));
        mButtonVolumeMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPressedButton(6);
            }
        });

        mButtonVolumeMute.setOnTouchListener(new ButtonAnimator(mContext, mButtonVolumeMute));
        mButtonVolumeMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPressedButton(7);
            }
        });

        // Left GONE here; transactionShow, run by showView right after this, makes it VISIBLE and
        // fades the alpha from 0 to 1.
        mView.setVisibility(View.GONE);
    }

    /**
     * Implemented in native code; receives the press ids listed above.
     */
    private native void onPressedButton(int id);
}
