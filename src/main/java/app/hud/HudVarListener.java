/*
 * Keeps the HUD views in step with client variables. Each instance is a ValueListener whose type
 * decides how the new value is cast and which keys it handles. Type 0 takes a Long and drives the
 * event countdown, and type 1 takes a String for gift texts and the caller name. Every other type
 * takes an Integer and runs a chain of independent key checks, so one key can trigger several
 * blocks. Nothing happens until HudManager reports it is initialized. Many blocks read related
 * variables back from client vars instead of trusting only the passed value, so each view reflects
 * the combined state.
 */
package app.hud;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nornerel.core.ui.hud.HudManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import audio.ResourceUtils;
import clientvars.ValueListener;
import font.FontLoader;
import app.drawable.DrawableLoader;
import app.res.ResourceHolder;
import com.melmemex.core.util.Util;
import com.melmemex.core.views.CustomTypefaceSpan;

public final class HudVarListener implements ValueListener {
    /**
     * Selects the branch in onValueChanged: 0 for the event timer, 1 for strings, and anything
     * else for integer keys.
     */
    public final int type;
    /**
     * The HUD whose views every branch updates and whose activity supplies client vars and
     * resources.
     */
    public final HudManager hud;

    public HudVarListener(HudManager manager, int type) {
        this.type = type;
        this.hud = manager;
    }

    @Override // clientvars.ValueListener
    public final void onValueChanged(final Object obj, final String str) {
        HudManager hudManager = this.hud;
        switch (this.type) {
            case 0:
                Long time = (Long) obj;
                // Only the key hud_event_time_ms is handled here. The value is compared with
                // System.currentTimeMillis, so it is treated as an absolute wall-clock time in
                // milliseconds.
                if (hudManager.isInitialized() && str.equals("hud_event_time_ms")) {
                    // A zero or past time cancels the timer handler and hides the layout. A future
                    // time shows the layout with the remaining time.
                    if (time.longValue() != 0 && time.longValue() >= System.currentTimeMillis()) {
                        hudManager.eventTimerLayout.setVisibility(View.VISIBLE);
                        // The remaining time is narrowed to int, which holds at most 2147483647
                        // ms, about 24.8 days.
                        hudManager.eventTimerText.setText(hudManager.formatTime((int) (time.longValue() - System.currentTimeMillis())));
                        Handler handler = hudManager.eventTimerHandler;
                        // Earlier posts are removed before the new task is posted, so only the
                        // latest task remains queued on this handler.
                        handler.removeCallbacksAndMessages(null);
                        handler.post(new androidx.appcompat.widget.j_2(21, this, time));
                        return;
                    }
                    hudManager.eventTimerHandler.removeCallbacksAndMessages(null);
                    hudManager.eventTimerLayout.setVisibility(View.GONE);
                    return;
                }
                return;
            case 1:
                String text = (String) obj;
                if (hudManager.isInitialized()) {
                    // Any gift-text key reloads all five texts, indexes 0 to 4, from client vars,
                    // so the passed string is not used directly for gifts.
                    if (str.contains("hud_gift_text_")) {
                        for (int i = 0; i < 5; i++) {
                            hudManager.giftTexts[i] = hudManager.activity.getClientVars().getString("hud_gift_text_" + i);
                        }
                        hudManager.updateGifts();
                    }
                    // call_name is the only key whose string value is applied directly to a view.
                    if (str.equals("call_name")) {
                        hudManager.callNameText.setText(text);
                    }
                    return;
                }
                return;
            default:
                Integer value = (Integer) obj;
                if (hudManager.isInitialized()) {
                    if (str.equals("client_money")) {
                        // Money is shown through convertToReadableValue rather than as the raw
                        // integer.
                        hudManager.moneyText.setText(Util.convertToReadableValue(value.intValue()));
                    }
                    // Each statBars entry keeps its row layout in second and its ProgressBar in
                    // third. Slot 0 is health and slot 1 is food.
                    if (str.equals("client_health")) {
                        ((ProgressBar) hudManager.statBars[0].third).setProgress(value.intValue());
                    }
                    if (str.equals("client_eat")) {
                        ((ProgressBar) hudManager.statBars[1].third).setProgress(value.intValue());
                    }
                    // Armor and breath share slots 2 and 3 and are both read back on either key,
                    // because either one can change which bar is shown.
                    if (str.equals("client_armor") || str.equals("client_breath")) {
                        int armor = hudManager.activity.getClientVars().getInt("client_armor");
                        int breath = hudManager.activity.getClientVars().getInt("client_breath");
                        // Breath below 1150 takes precedence: the breath row shows and armor
                        // hides. Otherwise positive armor shows its row, and with neither shown
                        // bar 1 switches to the long drawable. For example, breath 1000 with armor
                        // 50 shows only breath, and breath 1150 with armor 50 shows only armor.
                        if (breath < 1150) {
                            ((LinearLayout) hudManager.statBars[2].second).setVisibility(View.GONE);
                            ((LinearLayout) hudManager.statBars[3].second).setVisibility(View.VISIBLE);
                            Object lock = ResourceHolder.lock;
                            ((ProgressBar) hudManager.statBars[1].third).setProgressDrawable(DrawableLoader.getDrawable(hudManager.activity, R.drawable.hud_progressbar_short));
                            ((ProgressBar) hudManager.statBars[3].third).setProgress(breath);
                        } else if (armor > 0) {
                            ((LinearLayout) hudManager.statBars[2].second).setVisibility(View.VISIBLE);
                            ((LinearLayout) hudManager.statBars[3].second).setVisibility(View.GONE);
                            Object lock = ResourceHolder.lock;
                            ((ProgressBar) hudManager.statBars[1].third).setProgressDrawable(DrawableLoader.getDrawable(hudManager.activity, R.drawable.hud_progressbar_short));
                            ((ProgressBar) hudManager.statBars[2].third).setProgress(armor);
                        } else {
                            ((LinearLayout) hudManager.statBars[2].second).setVisibility(View.GONE);
                            ((LinearLayout) hudManager.statBars[3].second).setVisibility(View.GONE);
                            Object lock = ResourceHolder.lock;
                            ((ProgressBar) hudManager.statBars[1].third).setProgressDrawable(DrawableLoader.getDrawable(hudManager.activity, R.drawable.hud_progressbar_long));
                        }
                    }
                    // The count text is updated even when the layout is hidden because the value
                    // is 0 or below.
                    if (str.equals("client_wanted")) {
                        if (value.intValue() <= 0) {
                            hudManager.wantedLayout.setVisibility(View.GONE);
                        } else {
                            hudManager.wantedLayout.setVisibility(View.VISIBLE);
                        }
                        hudManager.wantedText.setText(String.valueOf(value));
                    }
                    // Any of these four keys recomputes the whole weapon area from all of them. A
                    // positive client_greenzone hides both weapon views and shows the green-zone
                    // layout instead.
                    if (str.equals("client_weapon") || str.equals("client_weapon_ammo") || str.equals("client_weapon_total_ammo") || str.equals("client_greenzone")) {
                        if (hudManager.activity.getClientVars().getInt("client_greenzone") > 0) {
                            hudManager.greenZoneLayout.setVisibility(View.VISIBLE);
                            hudManager.weaponIconLayout.setVisibility(View.GONE);
                            hudManager.weaponAmmoLayout.setVisibility(View.GONE);
                        } else {
                            hudManager.greenZoneLayout.setVisibility(View.GONE);
                            int weapon = hudManager.activity.getClientVars().getInt("client_weapon");
                            int ammo = hudManager.activity.getClientVars().getInt("client_weapon_ammo");
                            int totalAmmo = hudManager.activity.getClientVars().getInt("client_weapon_total_ammo");
                            // Weapon ids 16 to 18, 22 to 39 and 41 to 43 show the ammo layout with
                            // their icon. Any other id, including 0, shows only the plain icon
                            // view.
                            if ((weapon >= 16 && weapon <= 18) || ((weapon >= 22 && weapon <= 39) || (weapon >= 41 && weapon <= 43))) {
                                hudManager.weaponIconLayout.setVisibility(View.GONE);
                                hudManager.weaponAmmoLayout.setVisibility(View.VISIBLE);
                                io.sentry.util.a_2.c(hudManager.weaponAmmoIcon, "weapon_" + weapon, hudManager.activity);
                                // Within those ranges, ids 16 to 18, 25, 33 to 36 and 39 show one
                                // combined count. Ids 22 to 24, 26 to 32, 37, 38 and 41 to 43 show
                                // total and clip separately.
                                if ((weapon < 22 || weapon > 24) && ((weapon < 26 || weapon > 32) && ((weapon < 37 || weapon > 38) && (weapon < 41 || weapon > 43)))) {
                                    // The combined count is total plus clip, so clip 5 with total
                                    // 20 displays as 25.
                                    String format = String.format("%d", Integer.valueOf(totalAmmo + ammo));
                                    SpannableString spannableString = new SpannableString(format);
                                    Typeface typeface = FontLoader.getFont(hudManager.activity, R.font.ttnorms_bold);
                                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the span
                                    // covers exactly the formatted digits.
                                    spannableString.setSpan(new CustomTypefaceSpan(typeface), 0, spannableString.length(), 33);
                                    TextView textView = hudManager.ammoText;
                                    textView.setText(String.format("%d", Integer.valueOf(totalAmmo + ammo)));
                                } else {
                                    String ammoFormat = String.format("%02d", Integer.valueOf(ammo));
                                    SpannableString spannableString = new SpannableString(ammoFormat);
                                    Typeface typeface = FontLoader.getFont(hudManager.activity, R.font.ttnorms_bold);
                                    spannableString.setSpan(new CustomTypefaceSpan(typeface), 0, spannableString.length(), 33);
                                    TextView textView = hudManager.ammoText;
                                    String totalFormat = String.format("%03d-", Integer.valueOf(totalAmmo));
                                    // The total is padded to three digits and joined by a hyphen
                                    // to the clip padded to two, and only the clip carries the
                                    // bold span. For example, clip 7 with total 120 gives 120-07.
                                    textView.setText(TextUtils.concat(totalFormat, spannableString));
                                }
                            } else {
                                hudManager.weaponIconLayout.setVisibility(View.VISIBLE);
                                hudManager.weaponAmmoLayout.setVisibility(View.GONE);
                                io.sentry.util.a_2.c(hudManager.weaponIcon, "weapon_" + weapon, hudManager.activity);
                            }
                        }
                    }
                    if (str.equals("client_bp_visible")) {
                        if (value.intValue() > 0) {
                            hudManager.lorviDorButton.setVisibility(View.VISIBLE);
                        } else {
                            hudManager.lorviDorButton.setVisibility(View.GONE);
                        }
                    }
                    if (str.equals("client_shop_visible")) {
                        // Only the exact value 2 shows the shop button. A value of 1 or any other
                        // value hides it.
                        if (hudManager.activity.getClientVars().getInt("client_shop_visible") == 2) {
                            hudManager.shopButton.setVisibility(View.VISIBLE);
                        } else {
                            hudManager.shopButton.setVisibility(View.GONE);
                        }
                    }
                    if (str.equals("client_buttons_all")) {
                        // A positive value shows the group and anything else hides it.
                        // View.VISIBLE is 0 and View.GONE is 8, and the group uses offsets 0 and
                        // -_26sdp.
                        hudManager.animateVisibility(hudManager.buttonsLayout, value.intValue() > 0 ? 0 : 8, 150, 0, -ResourceUtils.getPixelDimension(R.dimen._26sdp));
                    }
                    // Keys client_buttons_0 to client_buttons_6 map one-to-one to buttons[0] to
                    // buttons[6], each using offsets -_33sdp and 0.
                    for (int i = 0; i < 7; i++) {
                        if (str.equals("client_buttons_" + i)) {
                            hudManager.animateVisibility(hudManager.buttons[i], value.intValue() > 0 ? 0 : 8, 150, -ResourceUtils.getPixelDimension(R.dimen._33sdp), 0);
                        }
                    }
                    // The event button needs both client_buttons_event and client_buttons_0 to be
                    // positive, so hiding button 0 also hides it.
                    if (str.equals("client_buttons_event") || str.equals("client_buttons_0")) {
                        boolean eventVisible = false;
                        if (hudManager.activity.getClientVars().getInt("client_buttons_event") > 0 && hudManager.activity.getClientVars().getInt("client_buttons_0") > 0) {
                            eventVisible = true;
                        }
                        hudManager.animateVisibility(hudManager.eventButton, eventVisible ? 0 : 8, 150, -ResourceUtils.getPixelDimension(R.dimen._33sdp), 0);
                    }
                    if (str.equals("touchpad_btn_type") || str.equals("client_buttons_0")) {
                        boolean touchpadVisible;
                        // The touchpad button follows the same rule, needing a positive
                        // touchpad_btn_type as well as a positive client_buttons_0.
                        if (hudManager.activity.getClientVars().getInt("touchpad_btn_type") > 0 && hudManager.activity.getClientVars().getInt("client_buttons_0") > 0) {
                            touchpadVisible = true;
                        } else {
                            touchpadVisible = false;
                        }
                        hudManager.animateVisibility(hudManager.touchpadButton, touchpadVisible ? 0 : 8, 150, -ResourceUtils.getPixelDimension(R.dimen._33sdp), 0);
                        final int touchpadType = hudManager.activity.getClientVars().getInt("touchpad_btn_type");
                        // The image tag holds the touchpad type last applied and is dereferenced,
                        // so it must be non-null here. The fade and layout swap run only when the
                        // type changed and the button is visible. Updating the tag afterwards
                        // makes repeated events with the same type skip this step.
                        if (!hudManager.touchpadImage.getTag(R.id.touchpad_image).equals(Integer.valueOf(touchpadType)) && touchpadVisible) {
                            hudManager.touchpadImage.clearAnimation();
                            hudManager.touchpadImage.animate().alpha(0.0f).setDuration(150L).withEndAction(new com.google.android.material.datepicker.h_2(this, touchpadType, 1)).start();
                            // The type-2 and type-3 layouts each show only for their own type, and
                            // any other type hides both.
                            hudManager.animateVisibility(hudManager.touchpadTypeTwoLayout, touchpadType == 2 ? 0 : 8, 150, 0, 0);
                            hudManager.animateVisibility(hudManager.touchpadTypeThreeLayout, touchpadType == 3 ? 0 : 8, 150, 0, 0);
                            hudManager.touchpadImage.setTag(R.id.touchpad_image, Integer.valueOf(touchpadType));
                        }
                    }
                    if (str.equals("touchpad_sms_count")) {
                        // The count is shown with a leading plus sign, so 3 becomes +3.
                        hudManager.smsCountText.setText("+" + value);
                    }
                    if (str.equals("hud_event_icon")) {
                        // Zero selects ic_hud_event, and any other value selects ic_hud_event1.
                        hudManager.eventIcon.setImageResource(value.intValue() == 0 ? R.drawable.ic_hud_event : R.drawable.ic_hud_event1);
                    }
                    if (str.equals("hud_event_time")) {
                        // A positive hud_event_time is a duration from now. It becomes an absolute
                        // time through setEventTime, and the key is then reset to -1, so 60000 at
                        // time T stores T+60000. The value -1 is skipped, so the reset written
                        // here leaves the stored time untouched. Zero or any other negative value
                        // clears it to 0.
                        if (value.intValue() > 0) {
                            hudManager.activity.getClientVars().setEventTime(System.currentTimeMillis() + value.intValue());
                            hudManager.activity.getClientVars().setInt(-1, "hud_event_time");
                        } else if (value.intValue() != -1) {
                            hudManager.activity.getClientVars().setEventTime(0L);
                        }
                    }
                    // Gift visibility depends on both the whole button group and the hidden flag,
                    // so either key refreshes the gifts.
                    if (str.equals("client_buttons_all") || str.equals("hud_gift_hidden")) {
                        hudManager.updateGifts();
                    }
                    // Any clickable key reloads all five flags before refreshing, the same
                    // reload-all pattern used for texts and icons.
                    if (str.contains("hud_gift_clickable_")) {
                        for (int i = 0; i < 5; i++) {
                            hudManager.giftClickable[i] = hudManager.activity.getClientVars().getInt("hud_gift_clickable_" + i);
                        }
                        hudManager.updateGifts();
                    }
                    if (str.contains("hud_gift_icon_")) {
                        for (int i = 0; i < 5; i++) {
                            hudManager.giftIcons[i] = hudManager.activity.getClientVars().getInt("hud_gift_icon_" + i);
                        }
                        hudManager.updateGifts();
                    }
                    if (str.equals("client_buttons_all") || str.equals("client_gps")) {
                        boolean gpsVisible = false;
                        // The GPS row shows only when client_buttons_all is positive and the
                        // distance is not -1. The distance text still updates when only the group
                        // is hidden, but it is skipped at -1.
                        if (hudManager.activity.getClientVars().getInt("client_buttons_all") > 0 && hudManager.activity.getClientVars().getInt("client_gps") != -1) {
                            gpsVisible = true;
                        }
                        hudManager.animateVisibility(hudManager.gpsLayout, gpsVisible ? 0 : 8, 150, 0, -ResourceUtils.getPixelDimension(R.dimen._9sdp));
                        if (hudManager.activity.getClientVars().getInt("client_gps") != -1) {
                            // The distance is formatted with the hud_m string resource around its
                            // readable value.
                            hudManager.gpsDistanceText.setText(hudManager.activity.getResources().getString(R.string.hud_m, Util.convertToReadableValue(hudManager.activity.getClientVars().getInt("client_gps"))));
                        }
                    }
                    if (str.equals("client_buttons_all") || str.equals("client_blip")) {
                        boolean blipVisible = false;
                        // Uses the same visibility and text rule as the GPS row, applied to the
                        // blip row and client_blip.
                        if (hudManager.activity.getClientVars().getInt("client_buttons_all") > 0 && hudManager.activity.getClientVars().getInt("client_blip") != -1) {
                            blipVisible = true;
                        }
                        hudManager.animateVisibility(hudManager.blipLayout, blipVisible ? 0 : 8, 150, 0, -ResourceUtils.getPixelDimension(R.dimen._9sdp));
                        if (hudManager.activity.getClientVars().getInt("client_blip") != -1) {
                            hudManager.blipDistanceText.setText(hudManager.activity.getResources().getString(R.string.hud_m, Util.convertToReadableValue(hudManager.activity.getClientVars().getInt("client_blip"))));
                        }
                    }
                    if (str.equals("client_voice")) {
                        // A value of -1 hides the whole voice layout. Values 0, 1 and 2 show the
                        // idle, talking and muted icon respectively, and any other value shows the
                        // layout with no icon.
                        if (value.intValue() == -1) {
                            hudManager.animateVisibility(hudManager.voiceLayout, 8, 150, 0, 0);
                        } else {
                            hudManager.animateVisibility(hudManager.voiceLayout, 0, 150, 0, 0);
                            hudManager.animateVisibility(hudManager.voiceIdleIcon, value.intValue() == 0 ? 0 : 8, 150, 0, 0);
                            hudManager.animateVisibility(hudManager.voiceTalkingIcon, value.intValue() == 1 ? 0 : 8, 150, 0, 0);
                            hudManager.animateVisibility(hudManager.voiceMutedIcon, value.intValue() == 2 ? 0 : 8, 150, 0, 0);
                            // "audio" is Context.AUDIO_SERVICE, used here only to ask whether
                            // music is playing.
                            AudioManager audioManager = (AudioManager) NvEventQueueActivity.getInstance().getSystemService("audio");
                            // While the value is 1, music that is playing is paused by the
                            // music-service broadcast, and musicPaused records this. A later
                            // non-talking value requests play only if music is still inactive, and
                            // it clears the flag either way. Music that was not paused here is
                            // never resumed because the flag stays false.
                            if (value.intValue() == 1) {
                                if (audioManager.isMusicActive()) {
                                    Intent intent = new Intent("com.android.music.musicservicecommand");
                                    intent.putExtra("command", "pause");
                                    NvEventQueueActivity.getInstance().sendBroadcast(intent);
                                    hudManager.musicPaused = true;
                                }
                            } else if (hudManager.musicPaused) {
                                if (!audioManager.isMusicActive()) {
                                    Intent intent2 = new Intent("com.android.music.musicservicecommand");
                                    intent2.putExtra("command", "play");
                                    NvEventQueueActivity.getInstance().sendBroadcast(intent2);
                                }
                                hudManager.musicPaused = false;
                            }
                        }
                    }
                    if (str.equals("fcm_notify")) {
                        // A positive value shows the notify button and attaches a click listener,
                        // and 2 also clicks it at once. Zero or a negative value removes both the
                        // touch and click listeners before hiding it.
                        if (value.intValue() > 0) {
                            hudManager.animateVisibility(hudManager.notifyButton, 0, 150, 0, 0);
                            androidx.activity.d_2.x(hudManager.activity, hudManager.notifyButton);
                            hudManager.notifyButton.setOnClickListener(new HudClickListener(this, 0));
                            if (value.intValue() == 2) {
                                hudManager.notifyButton.performClick();
                            }
                        } else {
                            hudManager.notifyButton.setOnTouchListener(null);
                            hudManager.notifyButton.setOnClickListener(null);
                            hudManager.animateVisibility(hudManager.notifyButton, 8, 150, 0, 0);
                        }
                    }
                    if (str.equals("client_buttons_all") || str.equals("call_type")) {
                        Handler callHandler = hudManager.callHandler;
                        // Every call update cancels pending timer posts and drops the layout click
                        // listener, then rebuilds the views for the current call_type.
                        callHandler.removeCallbacksAndMessages(null);
                        hudManager.callLayout.setOnClickListener(null);
                        int callType = hudManager.activity.getClientVars().getInt("call_type");
                        // The static start time is set when a type 2 call begins (before the call
                        // timer below first shows it) and kept through type 3. Any other type resets
                        // it, so a new type 2 call starts counting from 0 again.
                        long startTime = HudManager.callStartTime;
                        if (startTime == 0 && callType == 2) {
                            HudManager.callStartTime = System.currentTimeMillis();
                        } else if (startTime != 0 && callType != 2 && callType != 3) {
                            HudManager.callStartTime = 0;
                        }
                        boolean callVisible;
                        // Types 1, 2 and 3 each show their own set of sub-layouts. Type 2 runs
                        // CallTimerTask 1 now and schedules task 0 after 5000 ms, and type 3 makes
                        // the call layout clickable and runs task 2 now.
                        if (callType == 1) {
                            callVisible = true;
                            hudManager.callTypeThreeLayout.setVisibility(View.GONE);
                            hudManager.callNameText.setVisibility(View.VISIBLE);
                            hudManager.callInfoLayout.setVisibility(View.VISIBLE);
                            hudManager.callTypeTwoLayout.setVisibility(View.GONE);
                            hudManager.callTypeOneLayout.setVisibility(View.VISIBLE);
                            hudManager.callTypeThreeButton.setVisibility(View.GONE);
                        } else if (callType == 2) {
                            callVisible = true;
                            hudManager.callTypeThreeLayout.setVisibility(View.GONE);
                            hudManager.callNameText.setVisibility(View.VISIBLE);
                            hudManager.callInfoLayout.setVisibility(View.VISIBLE);
                            hudManager.callTypeTwoLayout.setVisibility(View.VISIBLE);
                            hudManager.callTypeOneLayout.setVisibility(View.GONE);
                            hudManager.callTypeThreeButton.setVisibility(View.GONE);
                            callHandler.postDelayed(new CallTimerTask(this, 0), 5000L);
                            new CallTimerTask(this, 1).run();
                        } else if (callType == 3) {
                            callVisible = true;
                            hudManager.callTypeThreeLayout.setVisibility(View.VISIBLE);
                            hudManager.callNameText.setVisibility(View.GONE);
                            hudManager.callInfoLayout.setVisibility(View.GONE);
                            hudManager.callTypeTwoLayout.setVisibility(View.GONE);
                            hudManager.callTypeOneLayout.setVisibility(View.GONE);
                            hudManager.callTypeThreeButton.setVisibility(View.VISIBLE);
                            hudManager.callLayout.setOnClickListener(new HudClickListener(this, 1));
                            new CallTimerTask(this, 2).run();
                        } else {
                            callVisible = true;
                        }
                        // Visibility is cut off if the button group is hidden or the call type is
                        // 0 or below, whatever branch ran above.
                        if (hudManager.activity.getClientVars().getInt("client_buttons_all") <= 0 || callType <= 0) {
                            callVisible = false;
                        }
                        // The call layout animates over 300 instead of 150, using -_160sdp as the
                        // first offset.
                        hudManager.animateVisibility(hudManager.callLayout, callVisible ? 0 : 8, 300, -ResourceUtils.getPixelDimension(R.dimen._160sdp), 0);
                    }
                    // call_image is handled last, and every other key returns here.
                    if (!str.equals("call_image")) {
                        return;
                    }
                    // A value of -1 hides the caller image. Any other value shows it and passes a
                    // name built from the value, such as touchpad_cont_bg_4 for 4.
                    if (value.intValue() == -1) {
                        hudManager.callImage.setVisibility(View.GONE);
                        return;
                    }
                    hudManager.callImage.setVisibility(View.VISIBLE);
                    io.sentry.util.a_2.c(hudManager.callImage, "touchpad_cont_bg_" + value, hudManager.activity);
                    return;
                }
                return;
        }
    }
}
