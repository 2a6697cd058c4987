/*
 * Builds and drives a ten-slot radial menu overlay. onCreateView inflates the layout, sizes it to
 * a centered square, looks up each slot's container, icon and label, and marks every slot empty
 * with tag -1. Show maps each of its ten arguments to a catalog entry and updates only the slots
 * whose entry changed, animating them in or out. Taps on the close button or a slot reach onClick,
 * which passes the slot number, or -1 for close, to native code. The whole overlay fades and
 * scales in and out through the two transaction overrides.
 */
package com.melmemex.core.ui.radial;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.util.GlobalViewsZ;

public class RadialManager extends AndroidUI implements View.OnClickListener
{
    /**
     * Sizes the three view arrays and bounds every loop, so it must match the number of
     * radial_button ids wired up in onCreateView.
     */
    private final int RADIAL_BUTTON_COUNT = 10;

    ConstraintLayout mButtonClose;
    /**
     * Index i in all three arrays refers to the same slot. Each container's tag holds the catalog
     * index it currently shows, or -1 when the slot is empty.
     */
    final ConstraintLayout[] mButtonItem = new ConstraintLayout[RADIAL_BUTTON_COUNT];
    final ImageView[] mButtonImage = new ImageView[RADIAL_BUTTON_COUNT];
    final TextView[] mButtonText = new TextView[RADIAL_BUTTON_COUNT];
    final Animation animItemShow, animItemHide;

    /**
     * One catalog entry: a drawable resource id and the label shown with it.
     */
    private static class RadialItemInfo
    {
        public final int imageViewID;
        public final String text;

        public RadialItemInfo(int imageViewIDNew, String textNew)
        {
            imageViewID = imageViewIDNew;
            text = textNew;
        }
    }
    /**
     * Show addresses this catalog by position, so reordering or inserting entries changes what
     * every caller's index means. Valid indices run from 0 to 32.
     */
    private final RadialItemInfo[] mRadialItemsDB =
    {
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
        new RadialItemInfo(R.drawable.ic_radial_icon_26, "Световые\nэлементы"),
        new RadialItemInfo(R.drawable.ic_radial_icon_27, "Неоновая\nподсветка"),
        new RadialItemInfo(R.drawable.ic_radial_icon_28, "Музыка"),
        new RadialItemInfo(R.drawable.ic_radial_icon_29, "GPS"),
        new RadialItemInfo(R.drawable.ic_radial_icon_30, "Меню игрока"),
        new RadialItemInfo(R.drawable.ic_radial_icon_31, "Завершить\nаренду"),
        new RadialItemInfo(R.drawable.ic_radial_icon_32, "Быстрые\nкоманды"),
    };

    public RadialManager(NvEventQueueActivity act)
    {
        super(act);

        animItemShow = AnimationUtils.loadAnimation(mContext, R.anim.radial_item_show);
        animItemHide = AnimationUtils.loadAnimation(mContext, R.anim.radial_item_hide);
    }

    /**
     * Arguments fill slots in this order, so slot 0 gets item01 and slot 9 gets item00. A negative
     * value empties its slot, and a value at or above the catalog size leaves that slot as it was.
     * Example: Show(5, -1, 40, ...) puts catalog entry 5 in slot 0, hides slot 1 and leaves slot 2
     * untouched.
     */
    public void Show(int item01, int item02, int item03, int item04, int item05, int item06, int item07, int item08, int item09, int item00)
    {
        super.showView();
        // Slots are updated only when the base class reports the overlay as shown after showView.
        if (isShow() == false) return;

        int[] showItem = {item01, item02, item03, item04, item05, item06, item07, item08, item09, item00};

        for (int i = 0; i < RADIAL_BUTTON_COUNT; i++)
        {
            if (showItem[i] >= mRadialItemsDB.length) continue;

            if (showItem[i] < 0)
            {
                setVisibleWithAnim(mButtonItem[i], View.GONE);
                // The -1 tag marks the slot empty, so a later call with any valid index differs
                // from the tag and refills the slot.
                mButtonItem[i].setTag(-1);

                continue;
            }

            // The same entry is already displayed, so skipping here avoids replaying the show
            // animation on every call.
            if ((int)mButtonItem[i].getTag() == showItem[i]) continue;

            // Dropping to GONE first lets the VISIBLE call below pass the equality guard in
            // setVisibleWithAnim. As a result, an already visible slot replays the show animation
            // with its new icon and label.
            setVisibleWithAnim(mButtonItem[i], View.GONE);
            mButtonImage[i].setImageResource(mRadialItemsDB[showItem[i]].imageViewID);
            mButtonText[i].setText(mRadialItemsDB[showItem[i]].text);
            mButtonItem[i].setTag(showItem[i]);

            setVisibleWithAnim(mButtonItem[i], View.VISIBLE);
        }
    }

    public void Hide()
    {
        super.hideView();
    }

    @Override
    protected ViewPropertyAnimator transactionShow()
    {
        // Resets the overlay to transparent and zero size before the 150 ms grow-and-fade-in. Each
        // show then starts from the same state, whatever point an earlier animation stopped at.
        mView.clearAnimation();

        mView.setAlpha(0.0f);
        mView.setScaleX(0.0f);
        mView.setScaleY(0.0f);
        mView.setVisibility(View.VISIBLE);

        return mView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(150);
    }

    @Override
    protected ViewPropertyAnimator transactionHide()
    {
        // The view is forced visible so the 150 ms shrink-and-fade-out can be seen even if it was
        // hidden. The animation always starts from full size and full opacity.
        mView.setVisibility(View.VISIBLE);
        mView.clearAnimation();

        mView.setAlpha(1.0f);
        mView.setScaleX(1.0f);
        mView.setScaleY(1.0f);

        return mView.animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).setDuration(150);
    }

    /**
     * Does nothing when the view already has the requested visibility, so repeated calls never
     * restart an animation. Otherwise it plays the matching item animation, loaded fresh on each
     * call, and applies the new visibility at once.
     */
    void setVisibleWithAnim(View view, int visibility)
    {
        if (view.getVisibility() == visibility) return;

        view.startAnimation(AnimationUtils.loadAnimation(mContext, visibility == View.VISIBLE? R.anim.radial_item_show:R.anim.radial_item_hide));
        view.setVisibility(visibility);
    }

    @Override
    public void onClick(View view)
    {
        // Taps are ignored while the base class does not report the overlay as shown.
        if (isShow() == false) return;

        if (view == mButtonClose)
        {
            // The value -1 tells the native side that the menu was closed without a choice.
            onRadialClicked(-1);
            return;
        }
        
        // The native side receives the slot position from 0 to 9, not the catalog index displayed
        // in that slot.
        for (int i = 0; i < RADIAL_BUTTON_COUNT; i++)
            if (view == mButtonItem[i])
                onRadialClicked(i);
    }

    @Override
    protected void onCreateView()
    {
        // Building is skipped when isShow reports the overlay as already shown.
        if (isShow()) return;

        final LayoutInflater inflater = (LayoutInflater)NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent and added to the activity's UI container at full
        // size. Its layout params are then replaced with a square of the _236sdp dimension
        // centered in that container. The cast requires the container to hand back FrameLayout
        // params.
        mView = (ViewGroup)inflater.inflate(R.layout.radial, null);
        NvEventQueueActivity.getInstance().getAndroidUI().addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mView.getLayoutParams();
        lp.width = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._236sdp);
        lp.height = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._236sdp);
        lp.gravity = Gravity.CENTER;
        mView.setLayoutParams(lp);
        // The Z value from GlobalViewsZ decides which other views this overlay draws above.
        mView.setZ(GlobalViewsZ.RADIAL);

        mButtonClose = (ConstraintLayout)mView.findViewById(R.id.radial_close);

        // The slot order set here fixes which argument of Show fills which button.
        mButtonItem[ 0] = (ConstraintLayout)mView.findViewById(R.id.radial_button_00);
        mButtonItem[ 1] = (ConstraintLayout)mView.findViewById(R.id.radial_button_01);
        mButtonItem[ 2] = (ConstraintLayout)mView.findViewById(R.id.radial_button_02);
        mButtonItem[ 3] = (ConstraintLayout)mView.findViewById(R.id.radial_button_03);
        mButtonItem[ 4] = (ConstraintLayout)mView.findViewById(R.id.radial_button_04);
        mButtonItem[ 5] = (ConstraintLayout)mView.findViewById(R.id.radial_button_05);
        mButtonItem[ 6] = (ConstraintLayout)mView.findViewById(R.id.radial_button_06);
        mButtonItem[ 7] = (ConstraintLayout)mView.findViewById(R.id.radial_button_07);
        mButtonItem[ 8] = (ConstraintLayout)mView.findViewById(R.id.radial_button_08);
        mButtonItem[ 9] = (ConstraintLayout)mView.findViewById(R.id.radial_button_09);

        mButtonImage[ 0] = (ImageView)mView.findViewById(R.id.radial_image_00);
        mButtonImage[ 1] = (ImageView)mView.findViewById(R.id.radial_image_01);
        mButtonImage[ 2] = (ImageView)mView.findViewById(R.id.radial_image_02);
        mButtonImage[ 3] = (ImageView)mView.findViewById(R.id.radial_image_03);
        mButtonImage[ 4] = (ImageView)mView.findViewById(R.id.radial_image_04);
        mButtonImage[ 5] = (ImageView)mView.findViewById(R.id.radial_image_05);
        mButtonImage[ 6] = (ImageView)mView.findViewById(R.id.radial_image_06);
        mButtonImage[ 7] = (ImageView)mView.findViewById(R.id.radial_image_07);
        mButtonImage[ 8] = (ImageView)mView.findViewById(R.id.radial_image_08);
        mButtonImage[ 9] = (ImageView)mView.findViewById(R.id.radial_image_09);

        mButtonText[ 0] = (TextView)mView.findViewById(R.id.radial_text_00);
        mButtonText[ 1] = (TextView)mView.findViewById(R.id.radial_text_01);
        mButtonText[ 2] = (TextView)mView.findViewById(R.id.radial_text_02);
        mButtonText[ 3] = (TextView)mView.findViewById(R.id.radial_text_03);
        mButtonText[ 4] = (TextView)mView.findViewById(R.id.radial_text_04);
        mButtonText[ 5] = (TextView)mView.findViewById(R.id.radial_text_05);
        mButtonText[ 6] = (TextView)mView.findViewById(R.id.radial_text_06);
        mButtonText[ 7] = (TextView)mView.findViewById(R.id.radial_text_07);
        mButtonText[ 8] = (TextView)mView.findViewById(R.id.radial_text_08);
        mButtonText[ 9] = (TextView)mView.findViewById(R.id.radial_text_09);

        // ButtonAnimator receives the touch events, while this class receives the resulting
        // clicks.
        mButtonClose.setOnTouchListener(new ButtonAnimator(mContext, mButtonClose));
        mButtonClose.setOnClickListener(this);

        for (int i = 0; i < RADIAL_BUTTON_COUNT; i++)
        {
            mButtonItem[i].setOnTouchListener(new ButtonAnimator(mContext, mButtonItem[i]));
            mButtonItem[i].setOnClickListener(this);
            // The initial tag of -1 lets the first Show fill every slot it is given a valid index
            // for. Show unboxes the tag with an int cast, so the tag must be set before Show runs.
            mButtonItem[i].setTag(-1);
        }

        // The overlay starts hidden, and transactionShow makes it visible.
        mView.setVisibility(View.GONE);
    }

    /**
     * Implemented in native code. It receives a slot index from 0 to 9, or -1 for the close
     * button.
     */
    private native void onRadialClicked(int index);
}
