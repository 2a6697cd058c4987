/*
 * Drives a ten-slot radial menu. The constructor binds each slot's container, icon and label views
 * and starts the menu hidden. Show fills the slots from a fixed table of icon-and-label entries by
 * id, and Hide clears them. Each slot's tag holds the table id it currently shows, or -1 when
 * empty, so Show only re-animates slots whose id changed. Visibility changes for the menu and its
 * slots go through setVisibleWithAnim, which plays an animation only when visibility actually
 * flips, and clicks are reported to the native onRadialClicked by slot index, or -1 for the close
 * button.
 */
package com.melmemex.core;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calledor.game.R;
import com.melmemex.core.managers.ButtonAnimator;

public class RadialManager implements View.OnClickListener {
    /**
     * Must match the ten Show parameters and the ten view ids looked up in the constructor; the
     * slot arrays below are sized by it.
     */
    private final int RADIAL_BUTTON_COUNT = 10;

    /**
     * Indexed by the item id passed to Show, so an entry's position here is its id and ids 0 to 25
     * are valid.
     */
    private final RadialItemInfo[] mRadialItemsDB = {
            new RadialItemInfo(R.drawable.ic_radial_icon_00, "Паспорт"),
            new RadialItemInfo(R.drawable.ic_radial_icon_01, "Рукопожатие"),
            new RadialItemInfo(R.drawable.ic_radial_icon_02, "Обнять"),
            new RadialItemInfo(R.drawable.ic_radial_icon_03, "Лицензии"),
            new RadialItemInfo(R.drawable.ic_radial_icon_04, "Поцеловать"),
            new RadialItemInfo(R.drawable.ic_radial_icon_05, "Навыки"),
            new RadialItemInfo(R.drawable.ic_radial_icon_06, "В.Билет"),
            new RadialItemInfo(R.drawable.ic_radial_icon_07, "Деньги"),
            new RadialItemInfo(R.drawable.ic_radial_icon_08, "Имущество"),
            new RadialItemInfo(R.drawable.ic_radial_icon_09, "Персонаж"),
            new RadialItemInfo(R.drawable.ic_radial_icon_10, "АЗС"),
            new RadialItemInfo(R.drawable.ic_radial_icon_11, "Инвентарь"),
            new RadialItemInfo(R.drawable.ic_radial_icon_12, "Бизнес"),
            new RadialItemInfo(R.drawable.ic_radial_icon_13, "Дальнобойщик"),
            new RadialItemInfo(R.drawable.ic_radial_icon_14, "Автомобиль"),
            new RadialItemInfo(R.drawable.ic_radial_icon_15, "Двигатель"),
            new RadialItemInfo(R.drawable.ic_radial_icon_16, "Фары"),
            new RadialItemInfo(R.drawable.ic_radial_icon_17, "Статус дверей"),
            new RadialItemInfo(R.drawable.ic_radial_icon_18, "Парковка"),
            new RadialItemInfo(R.drawable.ic_radial_icon_19, "Выгрузить"),
            new RadialItemInfo(R.drawable.ic_radial_icon_20, "Положение"),
            new RadialItemInfo(R.drawable.ic_radial_icon_21, "Багажник"),
            new RadialItemInfo(R.drawable.ic_radial_icon_22, "Документы"),
            new RadialItemInfo(R.drawable.ic_radial_icon_23, "Ключ\nзажигания"),
            new RadialItemInfo(R.drawable.ic_radial_icon_24, "Гараж"),
            new RadialItemInfo(R.drawable.ic_radial_icon_25, "Стробоскопы"),
    };

    private Activity mContext;
    private final ConstraintLayout mRadial;
    final ConstraintLayout mButtonClose;

    /**
     * Parallel arrays: index i in all three refers to the same on-screen slot.
     */
    final ConstraintLayout[] mButtonItem = new ConstraintLayout[RADIAL_BUTTON_COUNT];
    final ImageView[] mButtonImage = new ImageView[RADIAL_BUTTON_COUNT];
    final TextView[] mButtonText = new TextView[RADIAL_BUTTON_COUNT];

    /**
     * The first pair animates the whole menu container and the second pair individual slots;
     * setVisibleWithAnim chooses between them.
     */
    final Animation animShow;
    final Animation animHide;
    final Animation animItemShow;
    final Animation animItemHide;

    public RadialManager(Activity context) {
        mContext = context;
        mRadial = context.findViewById(R.id.radial);
        animShow = AnimationUtils.loadAnimation(mContext, R.anim.radial_show);
        animHide = AnimationUtils.loadAnimation(mContext, R.anim.radial_hide);
        animItemShow = AnimationUtils.loadAnimation(mContext, R.anim.radial_item_show);
        animItemHide = AnimationUtils.loadAnimation(mContext, R.anim.radial_item_hide);

        mButtonClose = mRadial.findViewById(R.id.radial_close);

        mButtonItem[0] = mRadial.findViewById(R.id.radial_button_00);
        mButtonItem[1] = mRadial.findViewById(R.id.radial_button_01);
        mButtonItem[2] = mRadial.findViewById(R.id.radial_button_02);
        mButtonItem[3] = mRadial.findViewById(R.id.radial_button_03);
        mButtonItem[4] = mRadial.findViewById(R.id.radial_button_04);
        mButtonItem[5] = mRadial.findViewById(R.id.radial_button_05);
        mButtonItem[6] = mRadial.findViewById(R.id.radial_button_06);
        mButtonItem[7] = mRadial.findViewById(R.id.radial_button_07);
        mButtonItem[8] = mRadial.findViewById(R.id.radial_button_08);
        mButtonItem[9] = mRadial.findViewById(R.id.radial_button_09);

        mButtonImage[0] = mRadial.findViewById(R.id.radial_image_00);
        mButtonImage[1] = mRadial.findViewById(R.id.radial_image_01);
        mButtonImage[2] = mRadial.findViewById(R.id.radial_image_02);
        mButtonImage[3] = mRadial.findViewById(R.id.radial_image_03);
        mButtonImage[4] = mRadial.findViewById(R.id.radial_image_04);
        mButtonImage[5] = mRadial.findViewById(R.id.radial_image_05);
        mButtonImage[6] = mRadial.findViewById(R.id.radial_image_06);
        mButtonImage[7] = mRadial.findViewById(R.id.radial_image_07);
        mButtonImage[8] = mRadial.findViewById(R.id.radial_image_08);
        mButtonImage[9] = mRadial.findViewById(R.id.radial_image_09);

        mButtonText[0] = mRadial.findViewById(R.id.radial_text_00);
        mButtonText[1] = mRadial.findViewById(R.id.radial_text_01);
        mButtonText[2] = mRadial.findViewById(R.id.radial_text_02);
        mButtonText[3] = mRadial.findViewById(R.id.radial_text_03);
        mButtonText[4] = mRadial.findViewById(R.id.radial_text_04);
        mButtonText[5] = mRadial.findViewById(R.id.radial_text_05);
        mButtonText[6] = mRadial.findViewById(R.id.radial_text_06);
        mButtonText[7] = mRadial.findViewById(R.id.radial_text_07);
        mButtonText[8] = mRadial.findViewById(R.id.radial_text_08);
        mButtonText[9] = mRadial.findViewById(R.id.radial_text_09);

        mButtonClose.setOnTouchListener(new ButtonAnimator(mContext, mButtonClose));
        mButtonClose.setOnClickListener(this);

        for(int i = 0; i < RADIAL_BUTTON_COUNT; i++) {
            mButtonItem[i].setOnTouchListener(new ButtonAnimator(mContext, mButtonItem[i]));
            mButtonItem[i].setOnClickListener(this);
            // Starting every tag at -1 marks the slot as empty and guarantees getTag returns an
            // Integer that Show can cast without failing.
            mButtonItem[i].setTag(-1);
        }

        // Set directly rather than through setVisibleWithAnim, so the menu starts hidden without
        // playing the hide animation.
        mRadial.setVisibility(View.GONE);
    }

    /**
     * Implemented in native code; receives the slot index that was tapped, not the table id shown
     * in it, or -1 for close.
     */
    private native void onRadialClicked(int item);

    public void Hide() {
        setVisibleWithAnim(mRadial, View.GONE);
        for(int i = 0; i < RADIAL_BUTTON_COUNT; i++) {
            setVisibleWithAnim(mButtonItem[i], View.GONE);
            // Resetting tags forces the next Show to reload and re-animate every slot, even if it
            // passes the same ids as before.
            mButtonItem[i].setTag(-1);
        }
    }

    /**
     * Takes one table id per slot. A negative id empties the slot, and an id at or past the table
     * length leaves the slot exactly as it was. A valid id equal to the slot's current tag does
     * nothing.
     */
    public void Show(int ids0, int ids1, int ids2,
                     int ids3, int ids4, int ids5,
                     int ids6, int ids7, int ids8,
                     int ids9) {
        setVisibleWithAnim(mRadial, View.VISIBLE);
        int[] ids = {ids0, ids1, ids2, ids3, ids4, ids5, ids6, ids7, ids8, ids9};
        for(int i = 0; i < RADIAL_BUTTON_COUNT; i++) {
            if(ids[i] < mRadialItemsDB.length) {
                if(ids[i] < 0) {
                    setVisibleWithAnim(mButtonItem[i], View.GONE);
                    mButtonItem[i].setTag(-1);
                } else {
                    // Example: slot 2 tagged 5 and called with 7 is hidden, given entry 7's icon
                    // and label, tagged 7 and shown again; called with 5 again, it is left alone
                    // with no animation.
                    if((int)mButtonItem[i].getTag() != ids[i]) {
                        // Hiding first makes the visibility flip, so the show call below is not
                        // skipped by setVisibleWithAnim and the slot animates in with its new
                        // content.
                        setVisibleWithAnim(mButtonItem[i], View.GONE);
                        mButtonImage[i].setImageResource(mRadialItemsDB[ids[i]].imageViewID);
                        mButtonText[i].setText(mRadialItemsDB[ids[i]].text);
                        mButtonItem[i].setTag(ids[i]);
                        setVisibleWithAnim(mButtonItem[i], View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Comparison is by reference against the stored views, so only views bound in the
        // constructor are recognised.
        if(view==mButtonClose)
            onRadialClicked(-1);
        else {
            // The loop does not stop at a match, but since the slot views are distinct, at most
            // one call is made.
            for (int i = 0; i < RADIAL_BUTTON_COUNT; i++)
                if (view==mButtonItem[i])
                    onRadialClicked(i);
        }
    }

    void setVisibleWithAnim(View v, int visible) {
        // Skipping when visibility is unchanged keeps repeated Show calls from replaying
        // animations on slots already in the requested state.
        if(v.getVisibility()!=visible) {
            Animation anim;
            // The menu container gets its own show and hide animations; every other view gets the
            // slot animations.
            if(v == mRadial) {
                anim = visible == View.VISIBLE ? animShow : animHide;
            } else {
                anim = visible == View.VISIBLE ? animItemShow : animItemHide;
            }
            v.startAnimation(anim);
            v.setVisibility(visible);
        }
    }
}
