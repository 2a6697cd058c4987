/*
 * Drives an in-game heads-up display built from views already present in the host activity's
 * layout. The constructor looks up every widget once, wires the weapon button to a native callback
 * and starts with the HUD hidden. Callers then toggle it with Show and Hide and push a full
 * snapshot of player state through UpdateData. UpdateData fans the values out to private setters
 * for the stars, weapon icon, ammo text and the three circular bars. No state is kept beyond the
 * view references, and each update overwrites what the views show.
 */
package com.melmemex.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.calledor.game.R;
import com.melmemex.core.views.CircularProgressBar;

public class HudManager {
    /**
     * Activity whose content view holds all HUD widgets; it is only read in the constructor, for
     * view lookups.
     */
    private Activity mContext;

    private final ConstraintLayout mHud;
    /**
     * Sub-layout that each UpdateData call shows or hides according to its showStats flag.
     */
    private final ConstraintLayout mStats;

    /**
     * Must run after the activity's layout is set, because findViewById returns null for ids it
     * cannot find and the setVisibility call on mHud would then throw. The widget fields assigned
     * here are declared at the bottom of the class.
     */
    public HudManager(Activity context) {
        mContext = context;

        mHud = mContext.findViewById(R.id.hud);

        mStats = mContext.findViewById(R.id.stats_layout);
        star1 = mContext.findViewById(R.id.hud_STAR1);
        star2 = mContext.findViewById(R.id.hud_STAR2);
        star3 = mContext.findViewById(R.id.hud_STAR3);
        star4 = mContext.findViewById(R.id.hud_STAR4);
        star5 = mContext.findViewById(R.id.hud_STAR5);
        weapon = mContext.findViewById(R.id.hud_WEAPON);
        ammo = mContext.findViewById(R.id.hud_AMMO);
        money = mContext.findViewById(R.id.hud_MONEY);
        level = mContext.findViewById(R.id.hud_LEVEL);
        exp = mContext.findViewById(R.id.hud_EXP);
        hp = mContext.findViewById(R.id.hud_HP);
        hp_bg = mContext.findViewById(R.id.hud_HP_bg);
        hp_icon = mContext.findViewById(R.id.hud_HP_icon);
        armour = mContext.findViewById(R.id.hud_ARM);
        armour_bg = mContext.findViewById(R.id.hud_ARM_bg);
        armour_icon = mContext.findViewById(R.id.hud_ARM_icon);
        oxygen = mContext.findViewById(R.id.hud_OXYGEN);
        oxygen_bg = mContext.findViewById(R.id.hud_OXYGEN_bg);
        oxygen_icon = mContext.findViewById(R.id.hud_OXYGEN_icon);

        // Taps go straight to the native handler; no Java-side state changes on click.
        mContext.findViewById(R.id.weapon_trigger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onWeaponClicked();
            }
        });

        // Starts hidden so nothing shows until Show is called; scaling is applied to the whole HUD
        // tree once, here.
        mHud.setVisibility(View.GONE);
        Util.scaleViewAndChildren(mContext, mHud);
    }

    /**
     * Decides both whether the ammo counter is visible and how its text is formatted. Every id in
     * the split-format set also lies inside the visible set, so split text only appears on a shown
     * counter; text is still written while the counter is hidden.
     */
    @SuppressLint("DefaultLocale")
    private void setAmmoText(int weaponId, int ammoInClip, int itemInClip) {
        if((weaponId >= 16 && weaponId <= 18) ||
                (weaponId >= 22 && weaponId <= 39) ||
                (weaponId >= 41 && weaponId <= 43))
            ammo.setVisibility(View.VISIBLE);
        else
            ammo.setVisibility(View.GONE);

        String text;
        // The split form pads the item count to three digits and the ammo to two: weaponId 22 with
        // itemInClip 5 and ammoInClip 17 gives "005-17". Larger values only widen the field, so
        // 1200 prints as "1200-17".
        if ((weaponId >= 22 && weaponId <= 24) ||
                (weaponId >= 26 && weaponId <= 32) ||
                (weaponId >= 37 && weaponId <= 38) ||
                (weaponId >= 41 && weaponId <= 43)) {
            text = String.format("%03d-%02d", itemInClip, ammoInClip);
        } else {
            // Other ids show a single total: weaponId 25 with itemInClip 10 and ammoInClip 5 shows
            // "15".
            text = String.format("%d", itemInClip + ammoInClip);
        }

        ammo.setText(text);
    }

    /**
     * Each vital setter passes the raw value to its bar unchanged; no clamping or scaling happens
     * here.
     */
    private void setArmour(int armour_value){
        armour.setValue(armour_value);
    }

    private void setHealth(int health_value){
        hp.setValue(health_value);
    }

    private void setOxygen(int oxygen_value){
        oxygen.setValue(oxygen_value);
    }

    /**
     * Star n lights when wanted_level is at least n, so a level of 3 lights stars one to three and
     * dims four and five. Zero or negative dims all five, and anything above five lights all five.
     * Every star is reset on each call, so a drop in level clears stars that were lit before.
     */
    private void setWanted(int wanted_level){
        if(wanted_level >= 1){
            star1.setImageResource(R.drawable.ic_star_active);
        }
        else{
            star1.setImageResource(R.drawable.ic_star_inactive);
        }

        if(wanted_level >= 2){
            star2.setImageResource(R.drawable.ic_star_active);
        }
        else{
            star2.setImageResource(R.drawable.ic_star_inactive);
        }

        if(wanted_level >= 3){
            star3.setImageResource(R.drawable.ic_star_active);
        }
        else{
            star3.setImageResource(R.drawable.ic_star_inactive);
        }

        if(wanted_level >= 4){
            star4.setImageResource(R.drawable.ic_star_active);
        }
        else{
            star4.setImageResource(R.drawable.ic_star_inactive);
        }

        if(wanted_level >= 5){
            star5.setImageResource(R.drawable.ic_star_active);
        } else{
            star5.setImageResource(R.drawable.ic_star_inactive);
        }
    }

    /**
     * Maps each id to the drawable with the same number; 19 and 20 have no case and, like any id
     * outside 0 to 46, take the default.
     */
    private void setWeapon(int weapon_id){
        switch(weapon_id){
            case 0: weapon.setImageResource(R.drawable.weapon_0); break;
            case 1: weapon.setImageResource(R.drawable.weapon_1); break;
            case 2: weapon.setImageResource(R.drawable.weapon_2); break;
            case 3: weapon.setImageResource(R.drawable.weapon_3); break;
            case 4: weapon.setImageResource(R.drawable.weapon_4); break;
            case 5: weapon.setImageResource(R.drawable.weapon_5); break;
            case 6: weapon.setImageResource(R.drawable.weapon_6); break;
            case 7: weapon.setImageResource(R.drawable.weapon_7); break;
            case 8: weapon.setImageResource(R.drawable.weapon_8); break;
            case 9: weapon.setImageResource(R.drawable.weapon_9); break;
            case 10: weapon.setImageResource(R.drawable.weapon_10); break;
            case 11: weapon.setImageResource(R.drawable.weapon_11); break;
            case 12: weapon.setImageResource(R.drawable.weapon_12); break;
            case 13: weapon.setImageResource(R.drawable.weapon_13); break;
            case 14: weapon.setImageResource(R.drawable.weapon_14); break;
            case 15: weapon.setImageResource(R.drawable.weapon_15); break;
            case 16: weapon.setImageResource(R.drawable.weapon_16); break;
            case 17: weapon.setImageResource(R.drawable.weapon_17); break;
            case 18: weapon.setImageResource(R.drawable.weapon_18); break;
            case 21: weapon.setImageResource(R.drawable.weapon_21); break;
            case 22: weapon.setImageResource(R.drawable.weapon_22); break;
            case 23: weapon.setImageResource(R.drawable.weapon_23); break;
            case 24: weapon.setImageResource(R.drawable.weapon_24); break;
            case 25: weapon.setImageResource(R.drawable.weapon_25); break;
            case 26: weapon.setImageResource(R.drawable.weapon_26); break;
            case 27: weapon.setImageResource(R.drawable.weapon_27); break;
            case 28: weapon.setImageResource(R.drawable.weapon_28); break;
            case 29: weapon.setImageResource(R.drawable.weapon_29); break;
            case 30: weapon.setImageResource(R.drawable.weapon_30); break;
            case 31: weapon.setImageResource(R.drawable.weapon_31); break;
            case 32: weapon.setImageResource(R.drawable.weapon_32); break;
            case 33: weapon.setImageResource(R.drawable.weapon_33); break;
            case 34: weapon.setImageResource(R.drawable.weapon_34); break;
            case 35: weapon.setImageResource(R.drawable.weapon_35); break;
            case 36: weapon.setImageResource(R.drawable.weapon_36); break;
            case 37: weapon.setImageResource(R.drawable.weapon_37); break;
            case 38: weapon.setImageResource(R.drawable.weapon_38); break;
            case 39: weapon.setImageResource(R.drawable.weapon_39); break;
            case 40: weapon.setImageResource(R.drawable.weapon_40); break;
            case 41: weapon.setImageResource(R.drawable.weapon_41); break;
            case 42: weapon.setImageResource(R.drawable.weapon_42); break;
            case 43: weapon.setImageResource(R.drawable.weapon_43); break;
            case 44: weapon.setImageResource(R.drawable.weapon_44); break;
            case 45: weapon.setImageResource(R.drawable.weapon_45); break;
            case 46: weapon.setImageResource(R.drawable.weapon_46); break;
            // unknown weapon ids fall back to the fist icon
            default: weapon.setImageResource(R.drawable.weapon_0); break;
        }
    }

    /**
     * Implemented in native code through JNI; the native library must be loaded before the weapon
     * button is tapped, or the call throws UnsatisfiedLinkError.
     */
    final native void onWeaponClicked();

    /**
     * Returns early when the HUD is already not visible, so repeated calls are harmless.
     */
    public void Hide() {
        if (mHud.getVisibility() != ConstraintLayout.VISIBLE) {
            return;
        }

        mHud.setVisibility(View.GONE);
    }

    /**
     * Skips the visibility change when the HUD is already shown.
     */
    public void Show() {
        if (mHud.getVisibility() == ConstraintLayout.VISIBLE) {
            return;
        }

        mHud.setVisibility(View.VISIBLE);
    }

    /**
     * Pushes a full snapshot on every call, with no partial update, so callers must pass current
     * values for every field. weaponId drives both the weapon icon and the ammo counter.
     */
    @SuppressLint("DefaultLocale")
    public void UpdateData(int money, int level, int exp, int expMax, int wantedLevel, int weaponId, int ammoInClip, int itemInClip, int health, int armour, int oxygen, boolean showStats) {
        // Money goes through Util for a readable form, while the level is shown as a plain
        // decimal.
        this.money.setText(Util.convertToReadableValue(money));

        this.level.setText(String.valueOf(level));
        // The experience bar takes the current value and the cap from the same call.
        this.exp.setProgress(exp);
        this.exp.setMax(expMax);

        setWanted(wantedLevel);
        setWeapon(weaponId);
        setAmmoText(weaponId, ammoInClip, itemInClip);
        setHealth(health);
        setArmour(armour);
        setOxygen(oxygen);

        // Stats panel visibility is decided per call, independently of whether the HUD itself is
        // shown.
        mStats.setVisibility(showStats ? View.VISIBLE : View.GONE);
    }

    /**
     * View references filled once by the constructor and never reassigned afterwards.
     */
    ImageView star1;
    ImageView star2;
    ImageView star3;
    ImageView star4;
    ImageView star5;
    ImageView weapon;
    TextView ammo;
    TextView money;
    TextView level;
    RoundCornerProgressBar exp;

    /**
     * Each vital pairs a circular bar with a background and an icon view; the bar receives the
     * value given to its setter.
     */
    CircularProgressBar hp;
    ImageView hp_bg;
    ImageView hp_icon;

    CircularProgressBar armour;
    ImageView armour_bg;
    ImageView armour_icon;

    CircularProgressBar oxygen;
    ImageView oxygen_bg;
    ImageView oxygen_icon;
}
