/*
 * Builds and runs a circular action menu shown over the game view. createView inflates the layout,
 * centers it on the front UI layer and calls setupRing, which gives the primary ring one arc per
 * entry of icons and the hidden secondary ring twice as many. Sector views for each ring sit in
 * primarySectors and secondarySectors, keyed by the count value of their IntList item.
 * updateSectors highlights the sector under the selected arc, and the clear methods animate
 * sectors out and post their removal on handler4. Choices go out as RADIAL RPCs whose first byte
 * is a sub-code: 0 from sendSelection, 1 with two ids from sendChoice.
 */
package hud.radial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.k2_2;
import androidx.core.widget.TextViewCompat;

import app.busroutes.RpcHandler;
import app.showcase.ShowcaseHelper;
import app.views.BaseInterface;

import audio.ResourceUtils;

import com.nornerel.core.raknet.BitStream;
import com.nornerel.core.ui.radial_hud.RadialImageView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import font.FontLoader;

import listeners.ButtonClickListener;

import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

public final class RadialHud extends BaseInterface {
    /**
     * Brings a view to full opacity and natural size over 200 ms; a null view is ignored, so
     * callers may pass map values unchecked.
     */
    public static void showView(View v) {
        if (v == null) return;
        v.clearAnimation();
        v.animate().alpha(1f)
                .scaleX(1f).scaleY(1f)
                .setDuration(200)
                .start();
    }

    /**
     * Counterpart of showView: fades to 60% opacity and shrinks to 80% over the same 200 ms, so a
     * dimmed sector can be restored by showView without a jump in timing.
     */
    public static void dimView(View v) {
        if (v == null) return;
        v.clearAnimation();
        v.animate().alpha(0.6f)
                .scaleX(0.8f).scaleY(0.8f)
                .setDuration(200)
                .start();
    }

    public RadialImageView primaryRadial;
    public RadialImageView secondaryRadial;
    public ImageView closeButton;
    public RelativeLayout mainBg;
    public RelativeLayout secondaryBg;

    /**
     * Index of the selected arc, with -1 meaning none; hide puts it back to -1 so a reopened menu
     * starts with nothing selected.
     */
    public int selectedIndex = -1;
    public int pendingIndex = -1;
    public int hoverIndex = -1;

    // A mode of 0 animates the sector in; any other value animates it out.
    public static void animateSector(View sector, int selectedIndex, float deactiveScale) {
        // Made visible before any animation so a sector that was hidden can still fade in, since
        // the alpha animation alone would not show it.
        sector.setVisibility(View.VISIBLE);
        sector.clearAnimation();

        // The start state is set explicitly so each animation begins from a known point; with
        // deactiveScale 0.5, mode 0 goes from scale 0.5 and alpha 0 to 1 and 1 over 220 ms, and
        // mode 4 goes from 1 and 1 to scale 0.5 and alpha 0 over 160 ms.
        sector.setScaleX(selectedIndex == 0 ? deactiveScale : 1f);
        sector.setScaleY(selectedIndex == 0 ? deactiveScale : 1f);
        sector.setAlpha(selectedIndex == 0 ? 0f : 1f);

        sector.animate()
                .alpha(selectedIndex == 0 ? 1f : 0f)
                .scaleX(selectedIndex == 0 ? 1f : deactiveScale)
                .scaleY(selectedIndex == 0 ? 1f : deactiveScale)
                .setDuration(selectedIndex == 0 ? 220 : 160)
                .start();
    }

    /**
     * Sector views on the inner ring, looked up in updateSectors by comparing each key with the
     * count field of the items in icons.
     */
    public final HashMap<Integer, View> primarySectors = new HashMap<>();
    public final HashMap<Integer, View> secondarySectors = new HashMap<>();
    /**
     * Filled only by copyItems with cloned items, kept apart from the list the rings are built
     * from.
     */
    public final ArrayList<IntList> itemsCopy = new ArrayList<>();
    /**
     * Items laid out on the primary ring in arc order; getSelectedArcIndex is used directly as an
     * index into this list, so arc n always shows item n.
     */
    public final ArrayList<IntList> icons = new ArrayList<>();
    /**
     * Runs sector removals on the main thread; hide sets it to null, and the clear methods create
     * a new one when they find it null.
     */
    public Handler handler4 = new Handler(Looper.getMainLooper());
    public boolean busy = false;

    /**
     * Indexed by icon number, each entry pairing a drawable with its display name. Field
     * initializers run after super(activity) returns, so the inherited activity field is read only
     * once the superclass constructor has finished.
     */
    public final HudEntry[] radialIcons = {
            new HudEntry(R.drawable.ic_radial_icon_00, activity.getString(R.string.radial_hud_icon_0_name_passport)),
            new HudEntry(R.drawable.ic_radial_icon_01, activity.getString(R.string.radial_hud_icon_1_name_shake_hands)),
            new HudEntry(R.drawable.ic_radial_icon_02, activity.getString(R.string.radial_hud_icon_2_name_cuddle)),
            new HudEntry(R.drawable.ic_radial_icon_03, activity.getString(R.string.radial_hud_icon_3_name_licenses)),
            new HudEntry(R.drawable.ic_radial_icon_04, activity.getString(R.string.radial_hud_icon_4_name_kiss)),
            new HudEntry(R.drawable.ic_radial_icon_05, activity.getString(R.string.radial_hud_icon_5_name_skills)),
            new HudEntry(R.drawable.ic_radial_icon_06, activity.getString(R.string.radial_hud_icon_6_name_military_ticket)),
            new HudEntry(R.drawable.ic_radial_icon_07, activity.getString(R.string.radial_hud_icon_7_name_money)),
            new HudEntry(R.drawable.ic_radial_icon_08, activity.getString(R.string.radial_hud_icon_8_name_property)),
            new HudEntry(R.drawable.ic_radial_icon_09, activity.getString(R.string.radial_hud_icon_9_name_user)),
            new HudEntry(R.drawable.ic_radial_icon_10, activity.getString(R.string.radial_hud_icon_10_name_gas_station)),
            new HudEntry(R.drawable.ic_radial_icon_11, activity.getString(R.string.radial_hud_icon_11_name_inventory)),
            new HudEntry(R.drawable.ic_radial_icon_12, activity.getString(R.string.radial_hud_icon_12_name_business)),
            new HudEntry(R.drawable.ic_radial_icon_13, activity.getString(R.string.radial_hud_icon_13_name_trucker)),
            new HudEntry(R.drawable.ic_radial_icon_14, activity.getString(R.string.radial_hud_icon_14_name_car)),
            new HudEntry(R.drawable.ic_radial_icon_15, activity.getString(R.string.radial_hud_icon_15_name_engine)),
            new HudEntry(R.drawable.ic_radial_icon_16, activity.getString(R.string.radial_hud_icon_16_name_headlights)),
            new HudEntry(R.drawable.ic_radial_icon_17, activity.getString(R.string.radial_hud_icon_17_name_doors_status)),
            new HudEntry(R.drawable.ic_radial_icon_18, activity.getString(R.string.radial_hud_icon_18_name_parking)),
            new HudEntry(R.drawable.ic_radial_icon_19, activity.getString(R.string.radial_hud_icon_19_name_upload)),
            new HudEntry(R.drawable.ic_radial_icon_20, activity.getString(R.string.radial_hud_icon_20_name_position)),
            new HudEntry(R.drawable.ic_radial_icon_21, activity.getString(R.string.radial_hud_icon_21_name_trunk)),
            new HudEntry(R.drawable.ic_radial_icon_22, activity.getString(R.string.radial_hud_icon_22_name_documents)),
            new HudEntry(R.drawable.ic_radial_icon_23, activity.getString(R.string.radial_hud_icon_23_name_engine_key)),
            new HudEntry(R.drawable.ic_radial_icon_24, activity.getString(R.string.radial_hud_icon_24_name_garage)),
            new HudEntry(R.drawable.ic_radial_icon_25, activity.getString(R.string.radial_hud_icon_25_name_strobe_lights)),
            new HudEntry(R.drawable.ic_radial_icon_26, activity.getString(R.string.radial_hud_icon_26_name_light_elements)),
            new HudEntry(R.drawable.ic_radial_icon_27, activity.getString(R.string.radial_hud_icon_27_name_neon_lights)),
            new HudEntry(R.drawable.ic_radial_icon_28, activity.getString(R.string.radial_hud_icon_28_name_music)),
            new HudEntry(R.drawable.ic_radial_icon_29, activity.getString(R.string.radial_hud_icon_29_name_gps)),
            new HudEntry(R.drawable.ic_radial_icon_30, activity.getString(R.string.radial_hud_icon_30_name_main_menu)),
            new HudEntry(R.drawable.ic_radial_icon_31, activity.getString(R.string.radial_hud_icon_31_name_end_rent)),
            new HudEntry(R.drawable.ic_radial_icon_32, activity.getString(R.string.radial_hud_icon_32_name_fast_commands)),
            new HudEntry(R.drawable.ic_radial_icon_33, activity.getString(R.string.radial_hud_icon_33_name_blue_red_lights)),
            new HudEntry(R.drawable.ic_radial_icon_34, activity.getString(R.string.radial_hud_icon_34_name_color_lights)),
            new HudEntry(R.drawable.ic_radial_icon_35, activity.getString(R.string.radial_hud_icon_35_name_drive_suggest)),
            new HudEntry(R.drawable.ic_radial_icon_36, activity.getString(R.string.radial_hud_icon_36_name_go_back)),
            new HudEntry(R.drawable.ic_radial_icon_37, activity.getString(R.string.radial_hud_icon_37_name_family)),
            new HudEntry(R.drawable.ic_radial_icon_38, activity.getString(R.string.radial_hud_icon_38_name_fractions)),
            new HudEntry(R.drawable.ic_radial_icon_39, activity.getString(R.string.radial_hud_icon_39_name_family_and_fraction)),
            new HudEntry(R.drawable.ic_radial_icon_40, activity.getString(R.string.radial_hud_icon_40_name_free_all_space)),
            new HudEntry(R.drawable.ic_radial_icon_41, activity.getString(R.string.radial_hud_icon_41_name_personal_car)),
            new HudEntry(R.drawable.ic_radial_icon_42, activity.getString(R.string.radial_hud_icon_42_name_another)),
            new HudEntry(R.drawable.ic_radial_icon_43, activity.getString(R.string.radial_hud_icon_43_name_close_doors)),
            new HudEntry(R.drawable.ic_radial_icon_44, activity.getString(R.string.radial_hud_icon_44_name_open_doors)),
            new HudEntry(R.drawable.ic_radial_icon_45, activity.getString(R.string.radial_hud_icon_45_name_work)),
            new HudEntry(R.drawable.ic_radial_icon_46, activity.getString(R.string.radial_hud_icon_46_name_army)),
            new HudEntry(R.drawable.ic_radial_icon_47, activity.getString(R.string.radial_hud_icon_47_name_hospital)),
            new HudEntry(R.drawable.ic_radial_icon_48, activity.getString(R.string.radial_hud_icon_48_name_give_money)),
            new HudEntry(R.drawable.ic_radial_icon_49, activity.getString(R.string.radial_hud_icon_49_name_mvd)),
            new HudEntry(R.drawable.ic_radial_icon_50, activity.getString(R.string.radial_hud_icon_50_name_mchs)),
            new HudEntry(R.drawable.ic_radial_icon_51, activity.getString(R.string.radial_hud_icon_51_name_opg)),
            new HudEntry(R.drawable.ic_radial_icon_52, activity.getString(R.string.radial_hud_icon_52_name_government)),
            new HudEntry(R.drawable.ic_radial_icon_53, activity.getString(R.string.radial_hud_icon_53_name_give_car_keys)),
            new HudEntry(R.drawable.ic_radial_icon_54, activity.getString(R.string.radial_hud_icon_54_name_request_military_ticket)),
            new HudEntry(R.drawable.ic_radial_icon_55, activity.getString(R.string.radial_hud_icon_55_name_show_hospital_ticket)),
            new HudEntry(R.drawable.ic_radial_icon_56, activity.getString(R.string.radial_hud_icon_56_name_show_passport)),
            new HudEntry(R.drawable.ic_radial_icon_57, activity.getString(R.string.radial_hud_icon_57_name_show_car_passport)),
            new HudEntry(R.drawable.ic_radial_icon_58, activity.getString(R.string.radial_hud_icon_58_name_watch_property)),
            new HudEntry(R.drawable.ic_radial_icon_59, activity.getString(R.string.radial_hud_icon_59_name_suggest)),
            new HudEntry(R.drawable.ic_radial_icon_60, activity.getString(R.string.radial_hud_icon_60_name_sell_house)),
            new HudEntry(R.drawable.ic_radial_icon_61, activity.getString(R.string.radial_hud_icon_61_name_put_in_patrol_car)),
            new HudEntry(R.drawable.ic_radial_icon_62, activity.getString(R.string.radial_hud_icon_62_name_drag)),
            new HudEntry(R.drawable.ic_radial_icon_63, activity.getString(R.string.radial_hud_icon_63_name_arest)),
            new HudEntry(R.drawable.ic_radial_icon_64, activity.getString(R.string.radial_hud_icon_64_name_put_on_handcuffs)),
            new HudEntry(R.drawable.ic_radial_icon_65, activity.getString(R.string.radial_hud_icon_65_name_remove_handcuffs)),
            new HudEntry(R.drawable.ic_radial_icon_66, activity.getString(R.string.radial_hud_icon_66_name_search)),
            new HudEntry(R.drawable.ic_radial_icon_67, activity.getString(R.string.radial_hud_icon_67_name_pick_up_licenses)),
            new HudEntry(R.drawable.ic_radial_icon_68, activity.getString(R.string.radial_hud_icon_68_name_issue_fine)),
            new HudEntry(R.drawable.ic_radial_icon_69, activity.getString(R.string.radial_hud_icon_69_name_motor_depot)),
            new HudEntry(R.drawable.ic_radial_icon_70, activity.getString(R.string.radial_hud_icon_70_name_put_on_wanted_list)),
            new HudEntry(R.drawable.ic_radial_icon_71, activity.getString(R.string.radial_hud_icon_71_name_remove_from_wanted_list)),
            new HudEntry(R.drawable.ic_radial_icon_72, activity.getString(R.string.radial_hud_icon_72_name_issue_license)),
            new HudEntry(R.drawable.ic_radial_icon_73, activity.getString(R.string.radial_hud_icon_73_name_release_from_prison)),
            new HudEntry(R.drawable.ic_radial_icon_74, activity.getString(R.string.radial_hud_icon_74_name_issue_hospital_ticket)),
            new HudEntry(R.drawable.ic_radial_icon_75, activity.getString(R.string.radial_hud_icon_75_name_conduct_paid_treatment)),
            new HudEntry(R.drawable.ic_radial_icon_76, activity.getString(R.string.radial_hud_icon_76_name_make_weapon)),
            new HudEntry(R.drawable.ic_radial_icon_77, activity.getString(R.string.radial_hud_icon_77_name_heal_in_carriage)),
            new HudEntry(R.drawable.ic_radial_icon_78, activity.getString(R.string.radial_hud_icon_78_name_change_gender)),
            new HudEntry(R.drawable.ic_radial_icon_79, activity.getString(R.string.radial_hud_icon_79_name_fine)),
            new HudEntry(R.drawable.ic_radial_icon_80, activity.getString(R.string.radial_hud_icon_80_name_bind)),
            new HudEntry(R.drawable.ic_radial_icon_81, activity.getString(R.string.radial_hud_icon_81_name_unbind)),
            new HudEntry(R.drawable.ic_radial_icon_82, activity.getString(R.string.radial_hud_icon_82_name_hack_transport)),
            new HudEntry(R.drawable.ic_radial_icon_83, activity.getString(R.string.radial_hud_icon_83_name_hang_up_kick_me)),
    };

    public final k2_2 touchListener = new k2_2(this, 1);

    public RadialHud(NvEventQueueActivity activity) {
        super(activity);

        // Registers this HUD as the receiver of incoming RADIAL calls, the same id used by
        // sendSelection and sendChoice.
        this.activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.RADIAL, new RpcHandler(this, 4));
    }

    @Override
    public final void createView() {
        super.createView();

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout params are created by addView on the next line
        // rather than taken from the XML root.
        view = (ViewGroup) inflater.inflate(R.layout.radual_hud, null);
        final NvEventQueueActivity activity = NvEventQueueActivity.getInstance();
        activity.getFrontUILayout().addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The cast holds because addView asks the front UI layout for params, and a FrameLayout
        // returns FrameLayout.LayoutParams; setting CENTER gravity then places the wrap-content
        // menu in the middle of the screen.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);

        // Every ring and background reference must be found before setupRing runs at the end of
        // this method, since setupRing configures both rings.
        primaryRadial = view.findViewById(R.id.radial_image_view);
        secondaryRadial = view.findViewById(R.id.secondary_radial_image_view);
        closeButton = view.findViewById(R.id.ic_radial_close_button);
        mainBg = view.findViewById(R.id.main_imageview_bg);
        secondaryBg = view.findViewById(R.id.secondary_imageview_bg);

        io.sentry.util.a_2.a(primaryRadial, "ic_radial_bg_new", this.activity);
        io.sentry.util.a_2.a(secondaryRadial, "ic_radial_bg_new", this.activity);
        ResourceUtils.attachImageTouch(this.activity, closeButton);

        closeButton.setOnClickListener(new com.akexorcist.roundcornerprogressbar.a_2(this, 10));

        setupRing();
    }

    /**
     * Clears busy right away, while the ring fades to 0 and shrinks to 80% over 200 ms; the ring
     * view stays in the layout.
     */
    public final void hideRing(RadialImageView imageView) {
        busy = false;
        imageView.animate().alpha(0f).scaleX(0.8f).scaleY(0.8f).setDuration(200).start();
    }

    public final void setupRing() {
        // The four showcase anchors are reset because the sector views they may point to are about
        // to be rebuilt.
        ShowcaseHelper.rightAnchor = null;
        ShowcaseHelper.leftAnchor = null;
        ShowcaseHelper.centerAnchor = null;
        ShowcaseHelper.bottomAnchor = null;

        final ArrayList<IntList> list = icons;
        final int index = list.size();
        // Integer division: with 6 items each arc is 60 degrees and the start is -120, which
        // centers the first arc on -90. With 7 items each arc is 51 degrees and the start is -115,
        // and the 3 degrees left over are not spread across the arcs.
        final int angle = 360 / index;
        final int startAngle = -90 - angle / 2;

        // The touch listener is taken off while the arc count and angles change, then put back
        // once the ring is configured.
        primaryRadial.setOnTouchListener(null);
        primaryRadial.setNumArcs(list.size());
        primaryRadial.setStartAngle(startAngle);
        primaryRadial.setCoordinatesReadyListener(new HudStateCallback(this, 0));
        primaryRadial.setOnTouchListener(touchListener);

        // The secondary ring has two arcs for every primary one
        secondaryRadial.setNumArcs(index * 2);
        // Using the same start angle at half the arc width keeps the rings aligned: with 6 items
        // the secondary arcs are 30 degrees wide from -120, so each pair covers exactly one
        // primary arc.
        secondaryRadial.setStartAngle(startAngle);
        // Kept INVISIBLE rather than GONE, so it is still laid out and can report its coordinates
        // through its listener before it is shown.
        secondaryRadial.setVisibility(View.INVISIBLE);
        secondaryRadial.setItemPointDistance(0.8333333f);
        secondaryRadial.setCirceRadius(1.5f);
        secondaryRadial.setCoordinatesReadyListener(new HudStateCallback(this, 1));
        secondaryRadial.setOnTouchListener(new ButtonClickListener(this, 1));
    }

    /**
     * Each sector animates out with a non-zero mode to scale 0.5, and its removal is posted to the
     * main handler. The map is cleared only after the loop, because removing entries while
     * iterating over entrySet would throw ConcurrentModificationException.
     */
    public final void clearSecondarySectors() {
        final float secondaryRadialScale = 0.5f;
        final HashMap<Integer, View> map = secondarySectors;
        for (final HashMap.Entry<Integer, View> entry : map.entrySet()) {
            final View v = entry.getValue();
            if (v == null) continue;
            animateSector(v, 4, secondaryRadialScale);
            // hide sets handler4 to null just before it calls this method, so the handler is
            // created again here and the removals are still posted.
            if (handler4 == null) handler4 = new Handler(Looper.getMainLooper());
            handler4.post(new ViewRemover(this, v, 0));
        }
        map.clear();
    }

    /**
     * Same steps as clearSecondarySectors applied to the inner ring's views, with the ViewRemover
     * built with 1 instead of 0.
     */
    public final void clearPrimarySectors() {
        final float secondaryRadialScale = 0.5f;
        final HashMap<Integer, View> map = primarySectors;
        for (final HashMap.Entry<Integer, View> entry : map.entrySet()) {
            final View v = entry.getValue();
            if (v == null) continue;
            animateSector(v, 4, secondaryRadialScale);
            if (handler4 == null) handler4 = new Handler(Looper.getMainLooper());
            handler4.post(new ViewRemover(this, v, 1));
        }
        map.clear();
    }

    /**
     * Clears the list first so repeated calls replace the contents instead of appending. Each
     * entry stored is the object returned by clone(), not the caller's item.
     */
    public final void copyItems(ArrayList<IntList> arrayList) {
        itemsCopy.clear();
        for (int i = 0; i < arrayList.size(); i++) {
            IntList objectCopy;
            try {
                objectCopy = (IntList) arrayList.get(i).clone();
            } catch (CloneNotSupportedException e) {
                // clone() declares a checked exception, so it is wrapped as unchecked; an item
                // that refuses cloning stops the copy partway, leaving itemsCopy partly filled.
                throw new RuntimeException(e);
            }
            itemsCopy.add(objectCopy);
        }
    }

    public final void sendSelection() {
        // try-with-resources closes the stream once SendRPC returns. The single byte 0 is the
        // whole payload, sent reliably at high priority.
        try (BitStream bs = new BitStream()) {
            bs.writeByte((byte) 0);
            activity.getRakClient().SendRPC(RpcId.RADIAL, bs, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
        }
    }

    /**
     * The item picked: sub-code 1, the item's id and the id of its sub-item picked on the outer ring
     * (-1 for an item without sub-items).
     */
    public final void sendChoice(int itemId, int subItemId) {
        // Field order must match what the receiver reads: the sub-code byte first, then itemId,
        // then subItemId.
        try (BitStream bs = new BitStream()) {
            bs.writeByte((byte) 1);
            bs.writeInt(itemId);
            bs.writeInt(subItemId);
            activity.getRakClient().SendRPC(RpcId.RADIAL, bs, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
        }
    }

    /**
     * Highlights only the sector whose key matches the item under the selected arc and dims the
     * rest; with no selection every sector is shown at full size.
     */
    public final void updateSectors() {

        for (Map.Entry<Integer, View> entry : primarySectors.entrySet()) {
            int key = entry.getKey();
            View v = entry.getValue();
            IntList match = null;
            ArrayList<IntList> list = icons;
            // The loop does not break, so if two items share a count the last one found is used.
            for (IntList item : list) {
                if (key == item.count) match = item;
            }
            // A sector whose matching item has an empty values list is shown in full rather than
            // dimmed. For example, if arc 2 is selected and icons.get(2).count is 7, the sector
            // keyed 7 is shown and one keyed 3 is dimmed, unless item 3 has no values.
            if (primaryRadial.getSelectedArcIndex() != -1 && (match == null || !match.values.isEmpty())) {
                if (key == list.get(primaryRadial.getSelectedArcIndex()).count) {
                    showView(v);
                } else {
                    dimView(v);
                }
            } else {
                showView(v);
            }
        }
    }

    /**
     * Builds one sector label: a 36sdp square vertical column holding an 18sdp icon box above a
     * 15sdp-high text line. The views are built with the passed activity, while dimensions, colors
     * and the font come from this.activity.
     */
    public final LinearLayout createIconView(NvEventQueueActivity activity, int iconRes, String text) {
        LinearLayout container = new LinearLayout(activity);
        container.setId(View.generateViewId());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new LinearLayout.LayoutParams(this.activity.getResources().getDimensionPixelSize(R.dimen._36sdp), this.activity.getResources().getDimensionPixelSize(R.dimen._36sdp)));
        container.setGravity(Gravity.CENTER);
        int iconWH = this.activity.getResources().getDimensionPixelSize(R.dimen._18sdp);
        int textHeight = this.activity.getResources().getDimensionPixelSize(R.dimen._15sdp);

        ImageView icon = new ImageView(activity);
        LinearLayout iconContainer = new LinearLayout(activity);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconContainer.setLayoutParams(new FrameLayout.LayoutParams(iconWH, iconWH));
        iconContainer.setGravity(Gravity.CENTER);
        // MATCH_PARENT in both directions makes the image fill its 18sdp box, and FIT_CENTER keeps
        // its aspect ratio inside it.
        icon.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        icon.setImageResource(iconRes);

        int autoSizeMin = this.activity.getResources().getDimensionPixelSize(R.dimen._2sdp);
        int autoSizeMax = this.activity.getResources().getDimensionPixelSize(R.dimen._6sdp);
        int autoSizeStep = 1;
        // Despite its name this holds the 6sdp size that is used as the starting text size, equal
        // to the auto-size maximum.
        int maxLines = this.activity.getResources().getDimensionPixelSize(R.dimen._6sdp);

        AppCompatTextView textView = new AppCompatTextView(this.activity, null);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, textHeight));
        textView.setTextColor(this.activity.getColor(R.color.radial_text_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxLines);
        textView.setText(text);
        textView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        textView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
        // One line for each newline-separated part: "Give\ncar keys" allows 2 lines. String.split
        // drops trailing empty strings, so "Give\n" allows only 1.
        textView.setMaxLines(text.split("\n").length);


        // Both branches apply the same uniform auto-size range of 2sdp to 6sdp in 1 px steps; only
        // the call path depends on the API level.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, autoSizeMin, autoSizeMax, autoSizeStep, TypedValue.COMPLEX_UNIT_PX);
        } else {
            textView.setAutoSizeTextTypeUniformWithConfiguration(autoSizeMin, autoSizeMax, autoSizeStep, TypedValue.COMPLEX_UNIT_PX);
        }

        textView.setTypeface(FontLoader.getFont(this.activity, R.font.ttnorms_bold));
        iconContainer.addView(icon);
        container.addView(iconContainer);
        container.addView(textView);

        // Requested after the children are added so auto-sizing measures the text at its final
        // width.
        textView.requestLayout();

        return container;
    }

    @Override
    public final void hide() {
        // Pending callbacks are dropped first, so removals posted by earlier clears do not run;
        // the clear methods below then post fresh removals on a new handler.
        if (handler4 != null) {
            handler4.removeCallbacksAndMessages(null);
            handler4 = null;
        }
        selectedIndex = -1;
        clearSecondarySectors();
        clearPrimarySectors();
        ShowcaseHelper.rightAnchor = null;
        ShowcaseHelper.leftAnchor = null;
        ShowcaseHelper.centerAnchor = null;
        ShowcaseHelper.bottomAnchor = null;
        // The base class hide runs last, after the sectors and anchors are reset.
        super.hide();
    }

    @Override
    public final ViewPropertyAnimator fadeOutAnimator() {
        // Full alpha and scale are restored before animating, so the 150 ms fade to zero size
        // always starts from the same state, even after an interrupted fade-in. The animator is
        // returned without start() being called.
        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
        view.setAlpha(1f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        return view.animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(150);
    }

    @Override
    public final ViewPropertyAnimator fadeInAnimator() {
        view.clearAnimation();
        // Alpha and scale are set to 0 before the view is made visible, so it never shows for a
        // frame at full size before growing in over 150 ms.
        view.setAlpha(0f);
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.setVisibility(View.VISIBLE);
        return view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(150);
    }
}
