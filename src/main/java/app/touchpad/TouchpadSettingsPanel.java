/*
 * Builds and drives the touchpad's settings screen: a side menu of six sections whose content
 * frames are shown one at a time. createView inflates the layout into host.contentFrame once,
 * wires the recyclers, buttons and switches to listener objects that carry an int code, and leaves
 * the view hidden. bind then loads a TouchpadCounters record, fills the background and avatar
 * grids, restores the saved selections from it and opens section 0. The light or dark look comes
 * from host.menuState, which setDisplayTheme writes and applyTheme and selectFrame read, so
 * createView must run before bind or any other method that touches the views.
 */
package app.touchpad;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.d_2;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.x2_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;
import app.parking.KeyboardOpenAction;
import decoration.GridSpacingDecoration;
import app.views.BaseInterface;
import audio.ResourceUtils;

import com.nornerel.core.raknet.BitStream;
import com.nornerel.core.ui.MemSafeRecyclerView;
import com.nornerel.core.views.CustomEditText;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import java.util.ArrayList;

/**
 * Section indices are fixed in createView and shared by every per-section array: 0 frame_avia, 1
 * frame_conf, 2 frame_noty, 3 frame_black, 4 frame_display, 5 frame_profile. selectFrame and
 * applyTheme index frameViews by these numbers.
 */
public final class TouchpadSettingsPanel extends BaseInterface {

    /**
     * Owning screen. It supplies contentFrame for inflation, menuState for the theme and airMode
     * for the avia switch, and it receives the setPanelState and applyTheme calls.
     */
    public final TouchpadScreen host;

    /**
     * Record loaded by bind and null until then, so setChoice must not run before bind. left and
     * top hold the sms and call choices (0 to 2), right the selected background, bottom the
     * selected avatar, and values the avatar values.
     */
    public TouchpadCounters settings;
    public String label;
    public boolean built = false;

    /**
     * Grid of background tiles; its column count comes from getBackgroundSpanCount.
     */
    public MemSafeRecyclerView backgroundRecycler;
    public BackgroundAdapter backgroundAdapter;
    /**
     * Cleared and refilled in place by bind rather than replaced, so it stays the same object that
     * was handed to backgroundAdapter in createView.
     */
    public final ArrayList backgroundItems = new ArrayList();
    /**
     * Handed to blackAdapter in createView; nothing in this class adds to it.
     */
    public final ArrayList blackItems = new ArrayList();
    /**
     * Refilled by bind with 15 AppState entries taken from settings.values, then shown by
     * avaAdapter.
     */
    public final ArrayList avaItems = new ArrayList();
    public MemSafeRecyclerView avaRecycler;
    public AvatarAdapter avaAdapter;

    /**
     * One scrollable frame per section; after selectFrame only the chosen one is VISIBLE.
     */
    public ScrollView[] frameViews;
    /**
     * Menu entries matching frameViews by index; their texts and arrows are recoloured on every
     * selectFrame call.
     */
    public LinearLayout[] frameButtons;
    public TextView[] frameTexts;
    public ImageView[] frameArrows;

    /**
     * Three checkbox images per row; setChoice leaves exactly one filled in the row it updates.
     */
    public ImageView[] smsIcons;
    public ImageView[] callIcons;
    public LinearLayout[] smsButtons;
    public LinearLayout[] callButtons;
    /**
     * Controls for adding a blacklist entry: an open button, a numeric input and a confirm button.
     */
    public TextView blackAddButton;
    public TextView blackAddConfirm;
    public LinearLayout blackAddSub;
    public CustomEditText blackAddEdit;
    public MemSafeRecyclerView blackRecycler;
    public BlackListAdapter blackAdapter;
    /**
     * Eight switches, noty_switch_0 to noty_switch_7, all sharing listener code 0.
     */
    public SwitchCompat notySwitches[];
    public SwitchCompat aviaSwitch;
    /**
     * Display-theme choices; the filled checkbox and blue text mark the active theme.
     */
    public LinearLayout displayLightButton;
    public LinearLayout displayNightButton;
    public ImageView displayLightIcon, displayBlackIcon;
    public TextView displayLightText, displayBlackText;

    /**
     * Only stores the host; no views exist until createView runs.
     */
    public TouchpadSettingsPanel(NvEventQueueActivity context, TouchpadScreen host) {
        super(context);
        this.host = host;
    }

    @Override
    public final void onShown() {
        show();
        NvEventQueueActivity.getInstance().getKeyboardManager().closeKeyboard();
    }

    @Override
    public final void createView() {
        if (hasView()) {
            return;
        }

        // The layout is inflated with a null parent and then added to the host frame. addView
        // creates FrameLayout.LayoutParams for it, which is why the params are read only after
        // that call and cast to that type.
        view = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.touchpad_settings, null);
        FrameLayout container = host.contentFrame;
        container.addView(view);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // -1 is MATCH_PARENT for both width and height, so the panel fills the content frame.
        params.width = -1;
        params.height = -1;
        view.setLayoutParams(params);

        // Blacklist entries appear as a plain vertical list.
        blackRecycler = (MemSafeRecyclerView) view.findViewById(R.id.black_recycler);
        NvEventQueueActivity activity = this.activity;
        blackAdapter = new BlackListAdapter(blackItems, activity, host);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(RecyclerView.VERTICAL);
        blackRecycler.setLayoutManager(manager);
        blackRecycler.setAdapter(blackAdapter);

        // The background grid and its spacing decoration both get getBackgroundSpanCount(), so the
        // gaps line up with the columns.
        backgroundAdapter = new BackgroundAdapter(backgroundItems, activity, host);
        backgroundRecycler = (MemSafeRecyclerView) view.findViewById(R.id.background_recycler);
        manager = new GridLayoutManager(activity, getBackgroundSpanCount());
        manager.setOrientation(RecyclerView.VERTICAL);
        backgroundRecycler.addItemDecoration(new GridSpacingDecoration(getBackgroundSpanCount(),
                activity.getResources().getDimensionPixelSize(R.dimen._3sdp)));

        backgroundRecycler.setLayoutManager(manager);
        backgroundRecycler.setAdapter(backgroundAdapter);

        // The avatar grid is set up the same way, with the span count from getAvaSpanCount().
        avaAdapter = new AvatarAdapter(avaItems, activity, host);
        avaRecycler = (MemSafeRecyclerView) view.findViewById(R.id.ava_recycler);
        manager = new GridLayoutManager(activity, getAvaSpanCount());
        manager.setOrientation(RecyclerView.VERTICAL);
        avaRecycler.addItemDecoration(new GridSpacingDecoration(getAvaSpanCount(),
                activity.getResources().getDimensionPixelSize(R.dimen._3sdp)));

        avaRecycler.setLayoutManager(manager);
        avaRecycler.setAdapter(avaAdapter);

        // All four arrays have six slots and use the same section order.
        frameViews = new ScrollView[6];
        frameButtons = new LinearLayout[6];
        frameTexts = new TextView[6];
        frameArrows = new ImageView[6];
        frameViews[0] = (ScrollView) view.findViewById(R.id.frame_avia);
        frameViews[1] = (ScrollView) view.findViewById(R.id.frame_conf);
        frameViews[2] = (ScrollView) view.findViewById(R.id.frame_noty);
        frameViews[3] = (ScrollView) view.findViewById(R.id.frame_black);
        frameViews[4] = (ScrollView) view.findViewById(R.id.frame_display);
        frameViews[5] = (ScrollView) view.findViewById(R.id.frame_profile);

        // Each menu entry gets touch feedback and a SettingsClickListener. Section i gets code i +
        // 4, so the codes run from 4 to 9. Codes 0 to 3 go to the blacklist and display buttons
        // further down.
        frameButtons[0] = (LinearLayout) view.findViewById(R.id.frame_avia_btn);
        ResourceUtils.attachLayoutTouch(activity, frameButtons[0]);
        frameButtons[0].setOnClickListener(new SettingsClickListener(this, 4));
        frameButtons[1] = (LinearLayout) view.findViewById(R.id.frame_conf_btn);
        ResourceUtils.attachLayoutTouch(activity, frameButtons[1]);
        frameButtons[1].setOnClickListener(new SettingsClickListener(this, 5));
        frameButtons[2] = (LinearLayout) view.findViewById(R.id.frame_noty_btn);
        ResourceUtils.attachLayoutTouch(activity, frameButtons[2]);
        frameButtons[2].setOnClickListener(new SettingsClickListener(this, 6));
        frameButtons[3] = (LinearLayout) view.findViewById(R.id.frame_black_btn);
        ResourceUtils.attachLayoutTouch(activity, frameButtons[3]);
        frameButtons[3].setOnClickListener(new SettingsClickListener(this, 7));
        frameButtons[4] = (LinearLayout) view.findViewById(R.id.frame_display_btn);
        ResourceUtils.attachLayoutTouch(activity, frameButtons[4]);
        frameButtons[4].setOnClickListener(new SettingsClickListener(this, 8));
        frameButtons[5] = (LinearLayout) view.findViewById(R.id.frame_profile_btn);
        ResourceUtils.attachLayoutTouch(activity, frameButtons[5]);
        frameButtons[5].setOnClickListener(new SettingsClickListener(this, 9));

        frameTexts[0] = (TextView) view.findViewById(R.id.frame_avia_text);
        frameTexts[1] = (TextView) view.findViewById(R.id.frame_conf_text);
        frameTexts[2] = (TextView) view.findViewById(R.id.frame_noty_text);
        frameTexts[3] = (TextView) view.findViewById(R.id.frame_black_text);
        frameTexts[4] = (TextView) view.findViewById(R.id.frame_display_text);
        frameTexts[5] = (TextView) view.findViewById(R.id.frame_profile_text);

        frameArrows[0] = (ImageView) view.findViewById(R.id.frame_avia_arrow);
        frameArrows[1] = (ImageView) view.findViewById(R.id.frame_conf_arrow);
        frameArrows[2] = (ImageView) view.findViewById(R.id.frame_noty_arrow);
        frameArrows[3] = (ImageView) view.findViewById(R.id.frame_black_arrow);
        frameArrows[4] = (ImageView) view.findViewById(R.id.frame_display_arrow);
        frameArrows[5] = (ImageView) view.findViewById(R.id.frame_profile_arrow);

        // View ids are built from the loop index (conf_sms_0 to conf_sms_2, conf_call_btn_0 and so
        // on). Each ModeClickListener gets the index i and then 0 for the sms row or 1 for the
        // call row. In setChoice, group 0 means sms and any other value means call.
        smsIcons = new ImageView[3];
        callIcons = new ImageView[3];
        callButtons = new LinearLayout[3];
        smsButtons = new LinearLayout[3];
        for (int i = 0; i < 3; ++i) {
            smsIcons[i] = (ImageView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), "conf_sms_" + i, "id", view);
            smsButtons[i] = (LinearLayout) ResourceUtils.findViewByResourceName(activity, activity.getResources(), "conf_sms_btn_" + i, "id", view);
            ResourceUtils.attachLayoutTouch(activity, smsButtons[i]);
            smsButtons[i].setOnClickListener(new ModeClickListener(this, i, 0));
            callIcons[i] = (ImageView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), "conf_call_" + i, "id", view);
            callButtons[i] = (LinearLayout) ResourceUtils.findViewByResourceName(activity, activity.getResources(), "conf_call_btn_" + i, "id", view);
            ResourceUtils.attachLayoutTouch(activity, callButtons[i]);
            callButtons[i].setOnClickListener(new ModeClickListener(this, i, 1));
        }

        // The blacklist input accepts digits only. It carries an x2_2 text watcher with code 10
        // and a KeyboardOpenAction with code 8.
        blackAddSub = view.findViewById(R.id.frame_black_add_sub);
        blackAddEdit = view.findViewById(R.id.frame_black_add_edit);
        blackAddEdit.addTextChangedListener(new x2_2(this, 10));
        blackAddEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        blackAddEdit.setOnKeyboardOpenListener(new KeyboardOpenAction(this, 8));
        // The open button gets code 0 and the confirm button code 1; both get text-style touch
        // feedback.
        blackAddButton = (TextView) view.findViewById(R.id.frame_black_add);
        ResourceUtils.attachTextTouch(activity, blackAddButton);
        blackAddButton.setOnClickListener(new SettingsClickListener(this, 0));

        blackAddConfirm = (TextView) view.findViewById(R.id.frame_black_add_btn);
        ResourceUtils.attachTextTouch(activity, blackAddConfirm);
        blackAddConfirm.setOnClickListener(new SettingsClickListener(this, 1));

        // Switch ids are built from the index, so the layout must define all eight noty_switch_
        // ids.
        SwitchCompat master = (SwitchCompat) view.findViewById(R.id.noty_switch_all);
        notySwitches = new SwitchCompat[8];
        for (int i = 0; i < notySwitches.length; i++) {
            notySwitches[i] = (SwitchCompat) ResourceUtils.findViewByResourceName(activity, activity.getResources(), "noty_switch_" + i, "id", view);
            notySwitches[i].setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        }
        // Code 1 separates this switch from the notification switches. bind and selectFrame(0)
        // call setChecked on it, which fires this listener whenever the state actually changes.
        aviaSwitch = (SwitchCompat) view.findViewById(R.id.frame_avia_switch);
        aviaSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));

        displayLightIcon = (ImageView) view.findViewById(R.id.frame_display_light);
        displayBlackIcon = (ImageView) view.findViewById(R.id.frame_display_black);
        displayLightButton = (LinearLayout) view.findViewById(R.id.frame_display_light_btn);
        displayNightButton = (LinearLayout) view.findViewById(R.id.frame_display_night_btn);
        displayLightText = (TextView) view.findViewById(R.id.frame_display_light_text);
        displayBlackText = (TextView) view.findViewById(R.id.frame_display_black_text);
        // The light option gets code 2 and the night option code 3.
        displayLightButton.setOnClickListener(new SettingsClickListener(this, 2));
        displayNightButton.setOnClickListener(new SettingsClickListener(this, 3));

        // The panel starts GONE and appears only through show or toggle. A DelayedReset with code
        // 5 is posted on the view to run one second later.
        view.setVisibility(View.GONE);
        view.postDelayed(new DelayedReset(this, 5), 1000L);
    }

    @Override
    public final void hide() {
        super.hide();
    }

    /**
     * mode indexes the three icons, so it must be 0, 1 or 2. The value is stored in settings
     * before the icons are redrawn. Example: setChoice(1, 2) sets settings.top to 2, clears
     * callIcons 0 to 2, then fills callIcons[2]; the sms row is untouched.
     */
    public final void setChoice(int group, int mode) {
        Context context = activity;
        if (group == 0) {
            settings.left = mode;
            // Every icon in the row is cleared before one is filled, so the old choice never stays
            // filled, whatever it was.
            for (int i = 0; i < 3; i++) {
                ImageView icon = smsIcons[i];
                icon.setImageDrawable(context.getDrawable(R.drawable.ic_touchpad_settings_checkbox));
            }
            smsIcons[mode].setImageDrawable(context.getDrawable(R.drawable.ic_touchpad_settings_checkbox_filled));
        } else {
            settings.top = mode;
            for (int i = 0; i < 3; i++) {
                ImageView icon = callIcons[i];
                icon.setImageDrawable(context.getDrawable(R.drawable.ic_touchpad_settings_checkbox));
            }
            callIcons[mode].setImageDrawable(context.getDrawable(R.drawable.ic_touchpad_settings_checkbox_filled));
        }
    }

    /**
     * idx must be 0 to 5. The method hides every frame and paints every entry in the theme's
     * neutral colour, runs any section-specific step, then marks idx in blue and shows its frame.
     * Example: selectFrame(2) in the light theme hides all six frames, sets texts and arrows to
     * 0xFF1F1F1F, matches no case, and then turns entry 2 blue and shows frame_noty.
     */
    public final void selectFrame(int idx) {
        TouchpadScreen host = this.host;
        // menuState 1 is the dark theme
        if (host.menuState == 1) {
            for (int i = 0; i < frameViews.length; i++) {
                ScrollView frame = frameViews[i];
                frame.setVisibility(View.GONE);
                TextView text = frameTexts[i];
                text.setTextColor(0xFFFFFFFF);
                ImageView arrow = frameArrows[i];
                arrow.setImageTintList(ColorStateList.valueOf(0xFFFFFFFF));
            }
        } else {
            for (int i = 0; i < frameViews.length; i++) {
                ScrollView frame = frameViews[i];
                frame.setVisibility(View.GONE);
                TextView text = frameTexts[i];
                text.setTextColor(0xFF1F1F1F);
                ImageView arrow = frameArrows[i];
                arrow.setImageTintList(ColorStateList.valueOf(0xFF1F1F1F));
            }
        }
        switch (idx) {
            // Opening the blacklist section sends a TOUCHPAD RPC whose payload is the single byte
            // 16, with high priority and reliable delivery. try-with-resources closes the
            // BitStream even if SendRPC throws.
            case 3: {
                NvEventQueueActivity context = activity;
                try (BitStream stream = new BitStream()) {
                    stream.writeByte((byte) 16);
                    context.getRakClient().SendRPC(RpcId.TOUCHPAD, stream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
                }
                break;
            }
            // The display section redraws its two checkboxes for the current menuState. The
            // drawing matches setDisplayTheme, but the theme itself is not changed.
            case 4: {
                Context context = activity;
                if (host.menuState == 1) {
                    displayLightIcon.setImageDrawable(context.getDrawable(R.drawable.ic_touchpad_settings_checkbox));
                    displayLightText.setTextColor(0xFF9B9B9B);
                    displayBlackIcon.setImageDrawable(context.getDrawable(R.drawable.ic_touchpad_settings_checkbox_filled));
                    displayBlackText.setTextColor(0xFF3478F6);
                } else {
                    displayBlackIcon.setImageDrawable(context.getDrawable(R.drawable.ic_touchpad_settings_checkbox));
                    displayBlackText.setTextColor(0xFF9B9B9B);
                    displayLightIcon.setImageDrawable(context.getDrawable(R.drawable.ic_touchpad_settings_checkbox_filled));
                    displayLightText.setTextColor(0xFF3478F6);
                }
                break;
            }
            // The avia section re-reads host.airMode: 1 checks the switch and any other value
            // unchecks it.
            case 0: {
                aviaSwitch.setChecked(host.airMode == 1);

                break;
            }
        }
        // This runs after the reset loop, so the blue highlight replaces the neutral colour just
        // applied.
        frameTexts[idx].setTextColor(0xFF3478F6);
        frameArrows[idx].setImageTintList(ColorStateList.valueOf(0xFF3478F6));
        frameViews[idx].setVisibility(View.VISIBLE);
    }

    /**
     * idx 1 selects the night option and any other value the light one. Order matters: menuState
     * is written before applyTheme and host.applyTheme, which both read it. The final
     * selectFrame(4) recolours the menu entries for the new theme and keeps the display section
     * open.
     */
    public final void setDisplayTheme(int idx) {
        Context context = activity;
        if (idx == 1) {
            displayLightIcon.setImageDrawable(context.getDrawable(R.drawable.ic_touchpad_settings_checkbox));
            displayLightText.setTextColor(0xFF9B9B9B);
            displayBlackIcon.setImageDrawable(context.getDrawable(R.drawable.ic_touchpad_settings_checkbox_filled));
            displayBlackText.setTextColor(0xFF3478F6);
        } else {
            displayBlackIcon.setImageDrawable(context.getDrawable(R.drawable.ic_touchpad_settings_checkbox));
            displayBlackText.setTextColor(0xFF9B9B9B);
            displayLightIcon.setImageDrawable(context.getDrawable(R.drawable.ic_touchpad_settings_checkbox_filled));
            displayLightText.setTextColor(0xFF3478F6);
        }
        TouchpadScreen host = this.host;
        host.menuState = idx;
        applyTheme();
        host.applyTheme();
        selectFrame(4);
    }

    public final void bind(TouchpadCounters settings) {
        // setPanelState(5) and toggle() run before any data is loaded into the lists.
        host.setPanelState(5);
        toggle();
        // This must be assigned before the setChoice calls below, which write into it.
        this.settings = settings;
        ArrayList items = backgroundItems;
        items.clear();
        // The 21 background tiles carry only their index (0 to 20); none of their data comes from
        // settings.
        for (int i = 0; i < 21; i++) {
            BackgroundItem item = new BackgroundItem();
            item.index = i;
            items.add(item);
        }
        backgroundAdapter.notifyDataSetChanged();
        items = avaItems;
        items.clear();
        // The values are copied from settings.values[0] to settings.values[14], so that array
        // needs at least 15 entries.
        for (int i = 0; i < 15; i++) {
            AppState state = new AppState();
            state.index = i;
            state.value = settings.values[i];
            items.add(state);
        }
        avaAdapter.notifyDataSetChanged();
        TouchpadScreen host = this.host;
        aviaSwitch.setChecked(host.airMode == 1);
        // Reapplies the theme saved on the host. setDisplayTheme also opens section 4, which the
        // selectFrame(0) below replaces.
        setDisplayTheme(host.menuState);
        // These calls write the same values back into settings; only the icons change.
        setChoice(0, this.settings.left);
        setChoice(1, this.settings.top);
        // The selected indices are set after the lists are rebuilt, and each adapter is notified
        // again so the highlight is drawn.
        backgroundAdapter.selected = this.settings.right;
        backgroundAdapter.notifyDataSetChanged();
        avaAdapter.selected = this.settings.bottom;
        avaAdapter.notifyDataSetChanged();
        // Section 0 is opened last, so after bind the panel always starts on frame_avia.
        selectFrame(0);
        // Repeats the applyTheme already run inside setDisplayTheme.
        applyTheme();
    }

    /**
     * Needs the view and frameViews from createView. In the dark theme, strokes are 0xFF38383A,
     * panel backgrounds 0xFF1C1C1E, cards 0xFF2C2C2E and every text is white. In the light theme,
     * strokes are 0xFFACACAC or 0xFFCECECE, backgrounds 0xFFF1F1F2 and cards white; the first text
     * of each group is 0xFF000000 and the rest 0xFF1F1F1F.
     */
    public final void applyTheme() {
        NvEventQueueActivity activity = this.activity;
        if (host.menuState == 1) {
            view.findViewById(R.id.top_stroke).setBackgroundColor(0xFF38383A);
            view.findViewById(R.id.center_stroke).setBackgroundColor(0xFF38383A);
            view.findViewById(R.id.frame_avia_image_0).setBackgroundColor(0xFF38383A);
            view.findViewById(R.id.left_bg).setBackgroundColor(0xFF1C1C1E);
            view.findViewById(R.id.frame_avia_bg_0).setBackgroundTintList(ColorStateList.valueOf(0xFF2C2C2E));
            view.findViewById(R.id.frame_avia_bg_1).setBackgroundTintList(ColorStateList.valueOf(0xFF2C2C2E));
            view.findViewById(R.id.frame_black_bg_0).setBackgroundTintList(ColorStateList.valueOf(0xFF2C2C2E));
            view.findViewById(R.id.frame_conf_bg_0).setBackgroundTintList(ColorStateList.valueOf(0xFF2C2C2E));
            view.findViewById(R.id.frame_conf_bg_1).setBackgroundTintList(ColorStateList.valueOf(0xFF2C2C2E));
            view.findViewById(R.id.frame_conf_bg_2).setBackgroundTintList(ColorStateList.valueOf(0xFF38383A));
            view.findViewById(R.id.frame_conf_bg_3).setBackgroundTintList(ColorStateList.valueOf(0xFF38383A));
            view.findViewById(R.id.frame_conf_bg_4).setBackgroundTintList(ColorStateList.valueOf(0xFF38383A));
            view.findViewById(R.id.frame_conf_bg_5).setBackgroundTintList(ColorStateList.valueOf(0xFF38383A));
            view.findViewById(R.id.frame_noty_bg_0).setBackgroundTintList(ColorStateList.valueOf(0xFF2C2C2E));
            view.findViewById(R.id.frame_noty_bg_1).setBackgroundTintList(ColorStateList.valueOf(0xFF2C2C2E));
            view.findViewById(R.id.frame_noty_stroke_0).setBackgroundTintList(ColorStateList.valueOf(0xFF38383A));
            view.findViewById(R.id.frame_noty_stroke_1).setBackgroundTintList(ColorStateList.valueOf(0xFF38383A));
            view.findViewById(R.id.frame_noty_stroke_2).setBackgroundTintList(ColorStateList.valueOf(0xFF38383A));
            view.findViewById(R.id.frame_noty_stroke_3).setBackgroundTintList(ColorStateList.valueOf(0xFF38383A));
            view.findViewById(R.id.frame_noty_stroke_4).setBackgroundTintList(ColorStateList.valueOf(0xFF38383A));
            view.findViewById(R.id.frame_noty_stroke_5).setBackgroundTintList(ColorStateList.valueOf(0xFF38383A));
            view.findViewById(R.id.frame_noty_stroke_6).setBackgroundTintList(ColorStateList.valueOf(0xFF38383A));
            view.findViewById(R.id.frame_display_bg_0).setBackgroundTintList(ColorStateList.valueOf(0xFF2C2C2E));
            view.findViewById(R.id.frame_display_bg_1).setBackgroundTintList(ColorStateList.valueOf(0xFF2C2C2E));
            view.findViewById(R.id.frame_profile_bg_0).setBackgroundTintList(ColorStateList.valueOf(0xFF2C2C2E));
            ((TextView) view.findViewById(R.id.left_text)).setTextColor(0xFFFFFFFF);
            ((TextView) view.findViewById(R.id.frame_display_text_0)).setTextColor(0xFFFFFFFF);
            ((TextView) view.findViewById(R.id.frame_display_text_1)).setTextColor(0xFFFFFFFF);
            // One counter covers groups of different sizes: conf texts 0 to 8 (i < 9), noty texts
            // 0 to 10 (i < 11, always true here), and black and profile texts 0 to 1 (i < 2).
            // Example: at i = 5 only frame_conf_text_5 and frame_noty_text_5 are recoloured.
            for (int i = 0; i < 11; ++i) {
                if (i < 9) {
                    ((TextView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), "frame_conf_text_" + i, "id", view))
                            .setTextColor(0xFFFFFFFF);
                }
                if (i < 11) {
                    ((TextView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), "frame_noty_text_" + i, "id", view))
                            .setTextColor(0xFFFFFFFF);
                }
                if (i < 2) {
                    ((TextView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), "frame_black_text_" + i, "id", view))
                            .setTextColor(0xFFFFFFFF);
                    ((TextView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), "frame_profile_text_" + i, "id", view))
                            .setTextColor(0xFFFFFFFF);
                }
            }
            // Five menu_stroke dividers, ids menu_stroke_0 to menu_stroke_4.
            for (int i = 0; i < 5; ++i) {
                ResourceUtils.findViewByResourceName(activity, activity.getResources(), "menu_stroke_" + i, "id", view)
                        .setBackgroundColor(0xFF38383A);
            }
            // The six avia texts share a loop with the six frame backgrounds because both counts
            // are 6.
            for (int i = 0; i < 6; ++i) {
                ((TextView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), "frame_avia_text_" + i, "id", view))
                        .setTextColor(0xFFFFFFFF);
                frameViews[i].setBackgroundColor(0xFF1C1C1E);
            }
        } else {
            view.findViewById(R.id.top_stroke).setBackgroundColor(0xFFACACAC);
            view.findViewById(R.id.center_stroke).setBackgroundColor(0xFFACACAC);
            view.findViewById(R.id.frame_avia_image_0).setBackgroundColor(0xFFACACAC);
            view.findViewById(R.id.left_bg).setBackgroundColor(0xFFF1F1F2);
            view.findViewById(R.id.frame_avia_bg_0).setBackgroundTintList(ColorStateList.valueOf(0xFFFFFFFF));
            view.findViewById(R.id.frame_avia_bg_1).setBackgroundTintList(ColorStateList.valueOf(0xFFFFFFFF));
            view.findViewById(R.id.frame_black_bg_0).setBackgroundTintList(ColorStateList.valueOf(0xFFFFFFFF));
            view.findViewById(R.id.frame_conf_bg_0).setBackgroundTintList(ColorStateList.valueOf(0xFFFFFFFF));
            view.findViewById(R.id.frame_conf_bg_1).setBackgroundTintList(ColorStateList.valueOf(0xFFFFFFFF));
            view.findViewById(R.id.frame_conf_bg_2).setBackgroundTintList(ColorStateList.valueOf(0xFFCECECE));
            view.findViewById(R.id.frame_conf_bg_3).setBackgroundTintList(ColorStateList.valueOf(0xFFCECECE));
            view.findViewById(R.id.frame_conf_bg_4).setBackgroundTintList(ColorStateList.valueOf(0xFFCECECE));
            view.findViewById(R.id.frame_conf_bg_5).setBackgroundTintList(ColorStateList.valueOf(0xFFCECECE));
            view.findViewById(R.id.frame_noty_bg_0).setBackgroundTintList(ColorStateList.valueOf(0xFFFFFFFF));
            view.findViewById(R.id.frame_noty_bg_1).setBackgroundTintList(ColorStateList.valueOf(0xFFFFFFFF));
            view.findViewById(R.id.frame_noty_stroke_0).setBackgroundTintList(ColorStateList.valueOf(0xFFCECECE));
            view.findViewById(R.id.frame_noty_stroke_1).setBackgroundTintList(ColorStateList.valueOf(0xFFCECECE));
            view.findViewById(R.id.frame_noty_stroke_2).setBackgroundTintList(ColorStateList.valueOf(0xFFCECECE));
            view.findViewById(R.id.frame_noty_stroke_3).setBackgroundTintList(ColorStateList.valueOf(0xFFCECECE));
            view.findViewById(R.id.frame_noty_stroke_4).setBackgroundTintList(ColorStateList.valueOf(0xFFCECECE));
            view.findViewById(R.id.frame_noty_stroke_5).setBackgroundTintList(ColorStateList.valueOf(0xFFCECECE));
            view.findViewById(R.id.frame_noty_stroke_6).setBackgroundTintList(ColorStateList.valueOf(0xFFCECECE));
            view.findViewById(R.id.frame_display_bg_0).setBackgroundTintList(ColorStateList.valueOf(0xFFFFFFFF));
            view.findViewById(R.id.frame_display_bg_1).setBackgroundTintList(ColorStateList.valueOf(0xFFFFFFFF));
            view.findViewById(R.id.frame_profile_bg_0).setBackgroundTintList(ColorStateList.valueOf(0xFFFFFFFF));
            ((TextView) view.findViewById(R.id.left_text)).setTextColor(0xFF000000);
            ((TextView) view.findViewById(R.id.frame_display_text_0)).setTextColor(0xFF000000);
            ((TextView) view.findViewById(R.id.frame_display_text_1)).setTextColor(0xFF1F1F1F);
            // Same grouping as the dark branch, but index 0 of each group gets a darker colour
            // than the rest.
            for (int i = 0; i < 11; ++i) {
                if (i < 9) {
                    TextView text = (TextView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), "frame_conf_text_" + i, "id", view);
                    if (i == 0) {
                        text.setTextColor(0xFF000000);
                    } else {
                        text.setTextColor(0xFF1F1F1F);
                    }
                }
                if (i < 11) {
                    TextView text = (TextView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), "frame_noty_text_" + i, "id", view);
                    if (i == 0) {
                        text.setTextColor(0xFF000000);
                    } else {
                        text.setTextColor(0xFF1F1F1F);
                    }
                }
                if (i < 2) {
                    TextView text = (TextView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), "frame_black_text_" + i, "id", view);
                    if (i == 0) {
                        text.setTextColor(0xFF000000);
                    } else {
                        text.setTextColor(0xFF1F1F1F);
                    }
                    TextView profileText = (TextView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), "frame_profile_text_" + i, "id", view);
                    if (i == 0) {
                        profileText.setTextColor(0xFF000000);
                    } else {
                        profileText.setTextColor(0xFF1F1F1F);
                    }
                }
            }
            for (int i = 0; i < 5; ++i) {
                ResourceUtils.findViewByResourceName(activity, activity.getResources(), "menu_stroke_" + i, "id", view)
                        .setBackgroundColor(0xFFCECECE);
            }
            // frame_avia_text_0 is black and frame_avia_text_1 to frame_avia_text_5 are
            // 0xFF1F1F1F; every frame gets the light background.
            for (int i = 0; i < 6; ++i) {
                TextView text = (TextView) ResourceUtils.findViewByResourceName(activity, activity.getResources(), "frame_avia_text_" + i, "id", view);
                if (i == 0) {
                    text.setTextColor(0xFF000000);
                } else {
                    text.setTextColor(0xFF1F1F1F);
                }
                frameViews[i].setBackgroundColor(0xFFF1F1F2);
            }
        }
    }

    /**
     * Takes the display width from the Point returned by d_2.g, subtracts twice _28sdp and twice
     * _14sdp, passes the result through ResourceUtils.subtractDimension with _204sdp, and divides
     * by the _48sdp tile width. Each compound -= converts the float result back to int, dropping
     * the fraction.
     */
    public final int getAvaSpanCount() {
        NvEventQueueActivity activity = this.activity;
        Point size = d_2.g(activity.getWindowManager().getDefaultDisplay());
        size.x -= activity.getResources().getDimension(R.dimen._28sdp) * 2;
        size.x -= activity.getResources().getDimension(R.dimen._14sdp) * 2;
        size.x = (int) ResourceUtils.subtractDimension(activity, R.dimen._204sdp, size.x);
        // size.x is divided by a float, so the division keeps its fraction and Math.floor rounds
        // it down. Example: 900 px left with a 96 px tile gives 9.375, so 9 columns.
        // GridLayoutManager needs at least 1 column, so at least one tile width must remain.
        return (int) Math.floor(size.x / activity.getResources().getDimension(R.dimen._48sdp));
    }

    /**
     * Same width calculation as getAvaSpanCount but with _85sdp tiles. Example: 900 px left with a
     * 170 px tile gives 5.29, so 5 columns. createView calls it twice, for the layout manager and
     * for the decoration; both calls measure the same display and get the same count.
     */
    public final int getBackgroundSpanCount() {
        NvEventQueueActivity activity = this.activity;
        Point size = d_2.g(activity.getWindowManager().getDefaultDisplay());
        size.x -= activity.getResources().getDimension(R.dimen._28sdp) * 2;
        size.x -= activity.getResources().getDimension(R.dimen._14sdp) * 2;
        size.x = (int) ResourceUtils.subtractDimension(activity, R.dimen._204sdp, size.x);
        return (int) Math.floor(size.x / activity.getResources().getDimension(R.dimen._85sdp));
    }

}
