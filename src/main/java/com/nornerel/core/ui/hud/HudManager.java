/*
 * Builds the main HUD overlay from hud_main and keeps it in step with the client variables.
 * createView finds the views, wires each button to a HudButtonClickListener by type number, and
 * adds three HudVarListeners over the int, string and long keys. hide removes those same
 * listeners, clears the callbacks pending on all four handlers and cancels the message timer
 * before the base class hides. The update methods read the client variables, or the arrays the
 * listeners fill, and show or hide views through animateVisibility. That method tags each view
 * with the state it is heading to, so a call that repeats the current state does not restart its
 * animation.
 */
package com.nornerel.core.ui.hud;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;
import com.nornerel.core.raknet.BitStream;

import java.util.Locale;

import app.hud.HudButtonClickListener;
import app.hud.HudTask;
import app.hud.HudVarListener;
import app.views.BaseInterface;
import audio.ResourceUtils;
import lorvidor.PacketHandler;
import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

/**
 * The newer (C) HUD on the back layer, driven by the game server's client variables (HudVarListener:
 * money, bars, wanted, weapon, buttons, gifts, gps, voice, notice, calls, event timer) and by its
 * quest RPC (HUD, PacketHandler kind 12). Its buttons answer with HUD sub-codes, VOICE_BUTTON and
 * RADIAL (HudButtonClickListener). A screen of the game activity's registry; it opens itself.
 */
public final class HudManager extends BaseInterface {
    /** The int each HUD sub-code 4 carries: the gift slot last tapped. */
    public static int hudRpcArgument;
    public static int currentState;
    public static int callState;
    /** When the running call (type 2) began, epoch ms; 0 when none. */
    public static long callStartTime;
    /** The message shown by the rotation (-1: no rotation). */
    public static int messageIndex = -1;

    /** A stat row: its icon, its row and its bar. */
    public static final class StatBar {
        /**
         * Held as Object, so any view type fits. createView stores the row's first child, the row
         * itself and its second child as a ProgressBar.
         */
        public final Object first;
        public final Object second;
        public final Object third;

        StatBar(Object first, Object second, Object third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }

    /**
     * There is one main-looper handler per kind of delayed task, so each can be cleared on its
     * own: closeQuest clears only questHandler, while hide clears all four.
     */
    public final Handler eventTimerHandler = new Handler(Looper.getMainLooper());
    public final Handler callHandler = new Handler(Looper.getMainLooper());
    public final Handler questHandler = new Handler(Looper.getMainLooper());
    public final Handler bannerHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs from 0 to 1 over 10 s (the constructor sets the duration); hide cancels it.
     */
    public final ValueAnimator messageTimer = ValueAnimator.ofFloat(0.0f, 1.0f);
    /**
     * The rotation's messages, read by showMessage at messageIndex, which must then be 0 to 4.
     */
    public final String[] messages = new String[5];
    /**
     * These arrays are indexed by gift slot 0 to 4, matching the five hud_gift_*_N keys.
     * updateGifts reads the text, clickable and icon arrays; createView fills the image and text
     * view arrays.
     */
    public final String[] giftTexts = new String[5];
    public final int[] giftClickable = new int[5];
    public final int[] giftIcons = new int[5];
    /**
     * Seven buttons, matching the keys client_buttons_0 to client_buttons_6.
     */
    public final View[] buttons = new View[7];
    public final StatBar[] statBars = new StatBar[4];
    public final ImageView[] giftImages = new ImageView[5];
    public final TextView[] giftTextViews = new TextView[5];
    public boolean musicPaused;
    public boolean expanded;

    public TextView moneyText, wantedText, ammoText, smsCountText, gpsDistanceText, blipDistanceText, eventTimerText;
    public TextView callNameText, callTimerView, callTimerMiniView, questCaption, questText, questButton, messageText;
    public View wantedLayout, greenZoneLayout, weaponIconLayout, weaponAmmoLayout, lorviDorButton, shopButton, buttonsLayout;
    public View eventButton, eventTimerLayout, touchpadButton, touchpadTypeTwoLayout, touchpadTypeThreeLayout;
    public View gpsLayout, blipLayout, voiceLayout, voiceIdleIcon, voiceTalkingIcon, voiceMutedIcon, giftLayout;
    public View callLayout, callTypeOneLayout, callTypeTwoLayout, callTypeThreeLayout, callInfoLayout, callTypeThreeButton;
    public View questLayout, questOpenButton, questAlert, popupView, bannerView, menuLayout;
    public ImageView weaponIcon, weaponAmmoIcon, touchpadImage, eventIcon, callImage, chatButton;
    public FrameLayout notifyButton;

    /**
     * The three listeners differ only in their second argument. They are kept in fields because
     * hide must remove the very instances that createView added.
     */
    private final HudVarListener longListener = new HudVarListener(this, 0);
    private final HudVarListener stringListener = new HudVarListener(this, 1);
    private final HudVarListener intListener = new HudVarListener(this, 2);

    /**
     * createView adds a listener for each key in these two arrays and hide removes each one. Add a
     * key to both loops or to neither: in one loop only, it would either leave a listener behind
     * or never get updates.
     */
    private static final String[] INT_KEYS = {"client_money", "client_health", "client_eat", "client_armor", "client_breath",
            "client_wanted", "client_weapon", "client_weapon_ammo", "client_weapon_total_ammo", "client_greenzone",
            "client_bp_visible", "client_shop_visible", "client_buttons_all", "client_buttons_0", "client_buttons_1",
            "client_buttons_2", "client_buttons_3", "client_buttons_4", "client_buttons_5", "client_buttons_6",
            "client_buttons_event", "touchpad_btn_type", "touchpad_sms_count", "hud_event_icon", "hud_event_time",
            "hud_gift_hidden", "hud_gift_clickable_0", "hud_gift_clickable_1", "hud_gift_clickable_2", "hud_gift_clickable_3",
            "hud_gift_clickable_4", "hud_gift_icon_0", "hud_gift_icon_1", "hud_gift_icon_2", "hud_gift_icon_3", "hud_gift_icon_4",
            "client_gps", "client_blip", "client_voice", "fcm_notify", "call_type", "call_image"};
    private static final String[] STRING_KEYS = {"hud_gift_text_0", "hud_gift_text_1", "hud_gift_text_2", "hud_gift_text_3",
            "hud_gift_text_4", "call_name"};

    public HudManager(NvEventQueueActivity activity) {
        super(activity);
        // The receiver is registered here, once, and not in createView. RakClient keeps one
        // receiver per id, so a second HudManager would take over HUD RPCs from this one.
        activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.HUD, new PacketHandler(this, 12));
        messageTimer.setDuration(10000L);
        toggle();
    }

    public boolean isInitialized() {
        return hasView();
    }

    @Override
    public void createView() {
        // createView can be called again: while the view is alive it returns before inflating a
        // second HUD or adding the listeners twice.
        if (hasView()) {
            return;
        }
        view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.hud_main, null);
        // -1, -1 is MATCH_PARENT for width and height, so the HUD covers the whole back layer.
        activity.getBackUILayout().addView(view, -1, -1);
        moneyText = view.findViewById(R.id.hud_money);
        // The order matters: indexes 0 to 3 are health, eat, armor and breath, the same order as
        // the client_* keys after client_money.
        int[] rows = {R.id.hud_health, R.id.hud_eat, R.id.hud_armor, R.id.hud_breath};
        for (int i = 0; i < 4; i++) {
            LinearLayout row = view.findViewById(rows[i]);
            // Child 1 of each stat row must be a ProgressBar, or the cast throws a
            // ClassCastException.
            statBars[i] = new StatBar(row.getChildAt(0), row, (ProgressBar) row.getChildAt(1));
        }
        wantedLayout = view.findViewById(R.id.hud_wanted_layout);
        wantedText = view.findViewById(R.id.hud_wanted);
        greenZoneLayout = view.findViewById(R.id.hud_greenzone);
        weaponIconLayout = view.findViewById(R.id.hud_weapon_layout);
        weaponIcon = view.findViewById(R.id.hud_weapon);
        weaponAmmoLayout = view.findViewById(R.id.hud_weapon_ammo_layout);
        weaponAmmoIcon = view.findViewById(R.id.hud_weapon_ammo_icon);
        ammoText = view.findViewById(R.id.hud_ammo);
        lorviDorButton = view.findViewById(R.id.hud_lorvidor);
        shopButton = view.findViewById(R.id.hud_shop);
        menuLayout = view.findViewById(R.id.hud_menu_layout);
        buttonsLayout = view.findViewById(R.id.hud_buttons);
        int[] buttonIds = {R.id.hud_button_0, R.id.hud_button_1, R.id.hud_button_2, R.id.hud_button_3, R.id.hud_button_4, R.id.hud_button_5, R.id.hud_button_6};
        for (int i = 0; i < 7; i++) {
            buttons[i] = view.findViewById(buttonIds[i]);
        }
        eventButton = view.findViewById(R.id.hud_event);
        eventIcon = view.findViewById(R.id.hud_event_icon);
        eventTimerLayout = view.findViewById(R.id.hud_event_timer_layout);
        eventTimerText = view.findViewById(R.id.hud_event_timer);
        touchpadButton = view.findViewById(R.id.hud_touchpad);
        touchpadImage = view.findViewById(R.id.touchpad_image);
        // Stores an initial tag of 0 on the image, keyed by the image's own id so it cannot clash
        // with other tags.
        touchpadImage.setTag(R.id.touchpad_image, 0);
        touchpadTypeTwoLayout = view.findViewById(R.id.hud_touchpad_two);
        touchpadTypeThreeLayout = view.findViewById(R.id.hud_touchpad_three);
        smsCountText = view.findViewById(R.id.hud_sms_count);
        giftLayout = view.findViewById(R.id.hud_gifts);
        int[] giftIds = {R.id.hud_gift_0, R.id.hud_gift_1, R.id.hud_gift_2, R.id.hud_gift_3, R.id.hud_gift_4};
        for (int i = 0; i < 5; i++) {
            ViewGroup gift = view.findViewById(giftIds[i]);
            // Each gift slot's layout must hold the image at child 0 and the text at child 1.
            giftImages[i] = (ImageView) gift.getChildAt(0);
            giftTextViews[i] = (TextView) gift.getChildAt(1);
        }
        gpsLayout = view.findViewById(R.id.hud_gps);
        gpsDistanceText = view.findViewById(R.id.hud_gps_distance);
        blipLayout = view.findViewById(R.id.hud_blip);
        blipDistanceText = view.findViewById(R.id.hud_blip_distance);
        voiceLayout = view.findViewById(R.id.hud_voice);
        voiceIdleIcon = view.findViewById(R.id.hud_voice_idle);
        voiceTalkingIcon = view.findViewById(R.id.hud_voice_talking);
        voiceMutedIcon = view.findViewById(R.id.hud_voice_muted);
        notifyButton = view.findViewById(R.id.hud_notify);
        callLayout = view.findViewById(R.id.hud_call);
        callImage = view.findViewById(R.id.hud_call_image);
        callNameText = view.findViewById(R.id.hud_call_name);
        callInfoLayout = view.findViewById(R.id.hud_call_info);
        callTypeOneLayout = view.findViewById(R.id.hud_call_incoming);
        callTypeTwoLayout = view.findViewById(R.id.hud_call_active);
        callTypeThreeLayout = view.findViewById(R.id.hud_call_mini);
        callTypeThreeButton = view.findViewById(R.id.hud_call_mini_end);
        callTimerView = view.findViewById(R.id.hud_call_timer);
        callTimerMiniView = view.findViewById(R.id.hud_call_timer_mini);
        chatButton = view.findViewById(R.id.hud_chat);
        questLayout = view.findViewById(R.id.hud_quest);
        questCaption = view.findViewById(R.id.hud_quest_caption);
        questText = view.findViewById(R.id.hud_quest_text);
        questButton = view.findViewById(R.id.hud_quest_button);
        questOpenButton = view.findViewById(R.id.hud_quest_open);
        questAlert = view.findViewById(R.id.hud_quest_alert);
        popupView = view.findViewById(R.id.hud_popup);
        bannerView = view.findViewById(R.id.hud_banner);
        messageText = view.findViewById(R.id.hud_banner_text);

        // The HUD buttons by their listener's type (HudButtonClickListener).
        listen(giftLayout.findViewById(R.id.hud_gift_close), 10);
        // Some types are shared: buttons[0] and buttons[5] both use 4, shopButton uses 6 like
        // buttons[2], and all three call-ending buttons use 9. A new button gets the type of the
        // action it should trigger.
        listen(lorviDorButton, 1);
        listen(view.findViewById(R.id.hud_menu), 2);
        listen(greenZoneLayout, 3);
        listen(buttons[0], 4);
        listen(buttons[1], 5);
        listen(buttons[2], 6);
        listen(buttons[3], 7);
        listen(buttons[4], 14);
        listen(buttons[5], 4);
        listen(buttons[6], 5);
        listen(shopButton, 6);
        listen(eventButton, 7);
        listen(touchpadButton, 14);
        listen(view.findViewById(R.id.hud_call_accept), 8);
        listen(view.findViewById(R.id.hud_call_decline), 9);
        listen(view.findViewById(R.id.hud_call_end), 9);
        listen(callTypeThreeButton, 9);
        listen(voiceLayout, 11);
        listen(chatButton, 12);
        listen(questOpenButton, 13);
        listen(questButton, 14);
        listen(menuLayout, 15);
        for (int i = 0; i < 5; i++) {
            giftImages[i].setOnTouchListener(new ButtonAnimator(activity, giftImages[i]));
            // The lambda needs an effectively final copy of i, because i keeps changing in the
            // loop.
            int slot = i;
            // A gift slot sends HUD sub-code 4 with its number (hudRpcArgument).
            giftImages[i].setOnClickListener(v -> {
                hudRpcArgument = slot;
                // The gifts use type 0 here, not listen(), because the slot has to be stored
                // before the listener runs.
                new HudButtonClickListener(this, 0).onClick(v);
            });
        }

        for (String key : INT_KEYS) {
            activity.getClientVars().addIntListener(key, intListener, true);
        }
        for (String key : STRING_KEYS) {
            activity.getClientVars().addStringListener(key, stringListener, true);
        }
        // Unlike the int and string keys, hud_event_time_ms goes through the plain addListener
        // with false as its last argument.
        activity.getClientVars().addListener("hud_event_time_ms", longListener, false);
        // The quest views are filled at once from the current variables, so a HUD created during a
        // quest shows it straight away.
        updateQuestPanel();
        updateQuestAlert();
    }

    private void listen(View button, int type) {
        button.setOnTouchListener(new ButtonAnimator(activity, button));
        button.setOnClickListener(new HudButtonClickListener(this, type));
    }

    @Override
    public void hide() {
        for (String key : INT_KEYS) {
            activity.getClientVars().removeListener(key, intListener);
        }
        for (String key : STRING_KEYS) {
            activity.getClientVars().removeListener(key, stringListener);
        }
        activity.getClientVars().removeListener("hud_event_time_ms", longListener);
        // Drops the delayed tasks still pending on each handler, so none of them runs against a
        // hidden HUD.
        eventTimerHandler.removeCallbacksAndMessages(null);
        callHandler.removeCallbacksAndMessages(null);
        questHandler.removeCallbacksAndMessages(null);
        bannerHandler.removeCallbacksAndMessages(null);
        messageTimer.cancel();
        super.hide();
    }

    /**
     * Shows or hides a view with a slide from (dx, dy) and a fade, over the given milliseconds; a view
     * already in that state, and not fading out of it, is left alone.
     */
    public void animateVisibility(View target, int visibility, int duration, int dx, int dy) {
        // The tag holds the state the view is heading to. During a fade-out getVisibility still
        // reports VISIBLE until the end action runs.
        Object pending = target.getTag(R.id.hud_visibility);
        // This returns early only when the view already has the target state, no other target is
        // pending and no View Animation is attached. A view fading out (tag GONE, visibility
        // VISIBLE) that is asked for VISIBLE passes this check and fades back in.
        if (target.getVisibility() == visibility && (pending == null || pending.equals(visibility)) && target.getAnimation() == null) {
            return;
        }
        target.setTag(R.id.hud_visibility, visibility);
        // Cancelling first stops an earlier fade-out. A cancelled ViewPropertyAnimator skips its
        // end action, so that fade cannot hide the view after this call shows it.
        target.animate().cancel();
        if (visibility == View.VISIBLE) {
            target.setVisibility(View.VISIBLE);
            // The view starts transparent and offset by (dx, dy), then animates to full alpha at
            // its resting position.
            target.setAlpha(0.0f);
            target.setTranslationX(dx);
            target.setTranslationY(dy);
            target.animate().alpha(1.0f).translationX(0.0f).translationY(0.0f).setDuration(duration).start();
        } else {
            // Visibility changes only in the end action, after the fade, so the view stays laid
            // out while it fades.
            target.animate().alpha(0.0f).translationX(dx).translationY(dy).setDuration(duration)
                    .withEndAction(() -> target.setVisibility(visibility)).start();
        }
    }

    /** Milliseconds left as mm:ss (or h:mm:ss from an hour up). */
    public String formatTime(int ms) {
        // Integer division drops the leftover milliseconds and negative input becomes 0. For
        // example, 3725000 ms is 3725 s, shown as 1:02:05, and 65000 ms shows as 01:05. Locale.US
        // keeps the digits ASCII.
        int seconds = Math.max(0, ms / 1000);
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A call's length as mm:ss. */
    public String formatCallDuration(long ms) {
        return formatTime((int) ms);
    }

    /**
     * The gifts show while the buttons are on and the player hasn't closed them; each slot with a
     * text shows its icon and text, and a clickable slot takes a tap.
     */
    public void updateGifts() {
        // any becomes true once at least one slot has non-empty text. With no texts the whole
        // layout hides, even while the buttons are on.
        boolean any = false;
        for (int i = 0; i < 5; i++) {
            String text = giftTexts[i];
            boolean shown = text != null && !text.isEmpty();
            any |= shown;
            ((View) giftImages[i].getParent()).setVisibility(shown ? View.VISIBLE : View.GONE);
            giftTextViews[i].setText(text);
            io.sentry.util.a_2.c(giftImages[i], "ic_hud_gift_" + giftIcons[i], activity);
            // A slot with giftClickable of 0 or less is disabled: it still shows, but a disabled
            // view does not fire its click listener.
            giftImages[i].setEnabled(giftClickable[i] > 0);
        }
        // The layout shows only when some slot has text, client_buttons_all is above 0 and
        // hud_gift_hidden is 0 or less.
        boolean visible = any && activity.getClientVars().getInt("client_buttons_all") > 0 && activity.getClientVars().getInt("hud_gift_hidden") <= 0;
        animateVisibility(giftLayout, visible ? View.VISIBLE : View.GONE, 150, 0, 0);
    }

    /** The quest panel from the client_quest_* variables: shown while a quest is alive and open. */
    public void updateQuestPanel() {
        NvEventQueueActivity a = activity;
        // With a quest alive and open, the panel shows. Alive but closed, only the open button
        // shows. Not alive, both hide.
        boolean alive = a.getClientVars().getInt("client_quest_isAlive") > 0;
        boolean open = a.getClientVars().getInt("client_quest_isOpen") > 0;
        questCaption.setText(a.getClientVars().getString("client_quest_caption"));
        questText.setText(a.getClientVars().getString("client_quest_text"));
        String button = a.getClientVars().getString("client_quest_button");
        questButton.setText(button);
        // An empty button text hides the quest button. getString has to return a non-null value
        // here, or isEmpty throws.
        questButton.setVisibility(button.isEmpty() ? View.GONE : View.VISIBLE);
        // The panel slides in from 20sdp to the left, given as a negative x offset.
        animateVisibility(questLayout, alive && open ? View.VISIBLE : View.GONE, 150, -ResourceUtils.getPixelDimension(R.dimen._20sdp), 0);
        animateVisibility(questOpenButton, alive && !open ? View.VISIBLE : View.GONE, 150, 0, 0);
        updateQuestAlert();
    }

    /** The mark on the quest button while an update came in with the panel closed. */
    public void updateQuestAlert() {
        // The alert shows only when client_quest_isAlert is above 0 and client_quest_isOpen is
        // exactly 0.
        questAlert.setVisibility(activity.getClientVars().getInt("client_quest_isAlert") > 0 && activity.getClientVars().getInt("client_quest_isOpen") == 0 ? View.VISIBLE : View.GONE);
    }

    /** A new quest: its popup shows for 3 s. */
    public void animateQuestAlert() {
        popupView.clearAnimation();
        popupView.setVisibility(View.VISIBLE);
        popupView.setAlpha(0.0f);
        popupView.animate().alpha(1.0f).setDuration(300L).start();
        // HudTask kind 1 runs on questHandler 3000 ms later; closeQuest and hide remove it if it
        // has not run yet.
        questHandler.postDelayed(new HudTask(this, 1), 3000L);
    }

    public void hideQuestPanel(boolean animate) {
        // A duration of 0 still goes through animateVisibility, so the view's target-state tag
        // stays current.
        animateVisibility(questLayout, View.GONE, animate ? 300 : 0, -ResourceUtils.getPixelDimension(R.dimen._20sdp), 0);
    }

    /** The server ended the quest (sub-code 1). */
    public void closeQuest() {
        // The variables are cleared even without a view, so a later createView reads isAlive as 0
        // and does not show the ended quest.
        activity.getClientVars().setInt(0, "client_quest_isAlive");
        activity.getClientVars().setInt(0, "client_quest_isAlert");
        if (hasView()) {
            // Removing the pending popup task keeps it from running after the popup has already
            // been hidden here.
            questHandler.removeCallbacksAndMessages(null);
            popupView.setVisibility(View.GONE);
            hideQuestPanel(true);
            questOpenButton.setVisibility(View.GONE);
            questAlert.setVisibility(View.GONE);
        }
    }

    /** Re-reads the quest texts (after the panel was hidden for a new one). */
    public void refreshState() {
        updateQuestAlert();
    }

    public void refreshViews() {
        updateQuestPanel();
        // Refreshes the panel from the variables, then replays the popup; each call posts one more
        // delayed task on questHandler.
        animateQuestAlert();
    }

    /** The rotation's current message on the banner, which hides after 5 s. */
    public void showMessage() {
        // Nothing happens before the view exists or while messageIndex is -1; an index of 0 or
        // more must be below 5.
        if (!hasView() || messageIndex < 0) {
            return;
        }
        messageText.setText(messages[messageIndex]);
        bannerView.setVisibility(View.VISIBLE);
        // HudTask kind 2 runs on bannerHandler 5000 ms later; hide removes it if it is still
        // pending.
        bannerHandler.postDelayed(new HudTask(this, 2), 5000L);
    }

    /** The menu's buttons row, opened by the menu button and closed by a tap on it. */
    public void setExpanded(boolean expanded) {
        // The flag is stored before the animation, so the next onMenuButtonClick flips from the
        // new state.
        this.expanded = expanded;
        animateVisibility(menuLayout, expanded ? View.VISIBLE : View.GONE, 150, 0, 0);
    }

    /** The battle pass button: the engine opens the battle pass (the engine's HUD takes the call). */
    public void onLorviDorButtonPressed() {
        activity.getHudManager().onLorviDorButtonPressed();
    }

    public static void onMenuButtonClick(HudManager hud) {
        hud.setExpanded(!hud.expanded);
    }

    /** The action keys ask the server for the action menu (RADIAL sub-code 3). */
    public static void onActionButtonClick(HudManager hud) {
        // The payload is the single byte 3. getData hands SendRPC a copy of the bytes, so the
        // reset done by close at the end of the try block does not affect what was sent. This call
        // uses RELIABLE, not the default RELIABLE_ORDERED.
        try (BitStream stream = new BitStream()) {
            stream.writeByte((byte) 3);
            hud.activity.getRakClient().SendRPC(RpcId.RADIAL, stream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
        }
    }

    /** The voice key talks or stops: the voice icon turns at once, before the server hears it. */
    public static void onVoiceButtonClick(HudManager hud) {
        int voice = hud.activity.getClientVars().getInt("client_voice");
        // Only the values 0 and 1 flip, through 1 - voice: 0 becomes 1 and 1 becomes 0. Any other
        // value leaves client_voice unchanged.
        if (voice == 0 || voice == 1) {
            hud.activity.getClientVars().setInt(1 - voice, "client_voice");
        }
    }
}
