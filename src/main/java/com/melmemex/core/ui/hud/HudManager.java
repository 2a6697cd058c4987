/*
 * Drives the in-game heads-up display. onCreateView inflates and sizes the layout, binds its
 * widgets and click handlers, replays any cached values and sends the radar rectangle and
 * background to native code. UpdateData and UpdateTime are the entry points for new values: each
 * compares incoming values with those cached in mBundle, updates only the widgets whose inputs
 * changed, and stores the new values even while the view is not shown. That cache is the shared
 * state that lets values arriving before the view exists appear once it is built. Button presses
 * and radar setup go out through native methods.
 */
package com.melmemex.core.ui.hud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.ui.await.AwaitManager;
import com.melmemex.core.util.GlobalViewsZ;
import com.melmemex.core.util.Util;
import com.melmemex.core.views.CustomTypefaceSpan;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class HudManager extends AndroidUI {

    TextView mAmmoText;
    TextView mMoneyText;

    ImageView mWeaponImage;
    ImageView mWantedStar1;
    ImageView mWantedStar2;
    ImageView mWantedStar3;
    ImageView mWantedStar4;
    ImageView mWantedStar5;
    TextView mTime;

    FrameLayout mAmmoLayout;

    RoundCornerProgressBar mHpBar;
    RoundCornerProgressBar mArmourBar;
    RoundCornerProgressBar mEatBar;
    RoundCornerProgressBar mOxygenBar;

    FrameLayout mButtonShop;
    CardView mNotifyShop;
    FrameLayout mButtonBp;
    CardView mNotifyBp;

    /**
     * Cache of the last values passed to UpdateData and UpdateTime, keyed by name; it serves both
     * as the change detector and as the state replayed by onCreateView.
     */
    public final Bundle mBundle = new Bundle();

    public HudManager(NvEventQueueActivity context) {
        super(context);
    }

    public void Show() {
        super.showView();
        isShow();
    }

    public void Hide() {
        super.hideView();
    }

    /**
     * Each empty branch means the cached value equals the new one, so that widget is left alone; a
     * missing key (first call, or after onCreateView clears the cache) always counts as a change.
     * Widgets are touched only while isShow() is true, but all twelve values are stored
     * unconditionally at the end, so nothing sent while hidden is lost.
     */
    public void UpdateData(final int money, final int wanted, final int weapon, final int ammo, final int ammoInClip, final int hp, final int armour, final int oxygen, final int eat, final boolean showStats, final boolean showShopNotify, final int bpButtonType) {
        if(isShow()) {
            if(mBundle.containsKey("money") && mBundle.getInt("money") == money) {
            } else {
                mMoneyText.setText(Util.convertToReadableValue(money));
            }
            if(mBundle.containsKey("wanted") && mBundle.getInt("wanted") == wanted) {
            } else {
                setWanted(wanted);
            }
            if (mBundle.containsKey("weapon") && mBundle.getInt("weapon") == weapon) {
            } else {
                setWeapon(weapon);
            }
            // The ammo text is rebuilt when the weapon changes as well as when either count
            // changes, because setAmmoText decides visibility and format from the weapon id.
            if ((mBundle.containsKey("weapon") && mBundle.getInt("weapon") == weapon) &&
                    (mBundle.containsKey("ammo") && mBundle.getInt("ammo") == ammo) &&
                    (mBundle.containsKey("totalAmmo") && mBundle.getInt("totalAmmo") == ammoInClip)) {
            } else {
                setAmmoText(weapon, ammo, ammoInClip);
            }
            if(mBundle.containsKey("hp") && mBundle.getInt("hp") == hp) {
            } else {
                setHealth(hp);
            }
            if(mBundle.containsKey("armor") && mBundle.getInt("armor") == armour) {
            } else {
                setArmour(armour);
            }
            if(mBundle.containsKey("oxygen") && mBundle.getInt("oxygen") == oxygen) {
            } else {
                setOxygen(oxygen);
            }
            if(mBundle.containsKey("eat") && mBundle.getInt("eat") == eat) {
            } else {
                setEat(eat);
            }
            if(mBundle.containsKey("showStats") && mBundle.getBoolean("showStats") == showStats) {
            } else {
                mButtonShop.setVisibility((showStats) ? View.VISIBLE : View.GONE);
            }
            // A change of showStats forces this check and the next one to redo their visibility,
            // since both notify and bp visibility depend on it; for example showStats false hides
            // the shop notify even if showShopNotify is true.
            if((mBundle.containsKey("showStats") && mBundle.getBoolean("showStats") == showStats) &&
                    (mBundle.containsKey("showShopNotify") && mBundle.getBoolean("showShopNotify") == showShopNotify)) {
            } else {
                mNotifyShop.setVisibility((showStats && showShopNotify) ? View.VISIBLE : View.GONE);
            }
            if((mBundle.containsKey("showStats") && mBundle.getBoolean("showStats") == showStats) && (mBundle.containsKey("bpButtonType") && mBundle.getInt("bpButtonType") == bpButtonType)) {
            } else {
                // 0 - скрыть кнопку
                // 1 - кнопка БП, но без уведомления
                // 2 - с уведомлением
                mButtonBp.setVisibility((showStats && bpButtonType != 0) ? View.VISIBLE : View.GONE);
                // Any bpButtonType other than 0 shows the button, but only 2 shows the notify dot,
                // so a value such as 3 behaves like 1.
                mNotifyBp.setVisibility((showStats && bpButtonType == 2) ? View.VISIBLE : View.GONE);
            }
        }
        mBundle.putInt("money", money);
        mBundle.putInt("wanted", wanted);
        mBundle.putInt("weapon", weapon);
        mBundle.putInt("ammo", ammo);
        mBundle.putInt("totalAmmo", ammoInClip);
        mBundle.putInt("hp", hp);
        mBundle.putInt("armor", armour);
        mBundle.putInt("oxygen", oxygen);
        mBundle.putInt("eat", eat);
        mBundle.putBoolean("showStats", showStats);
        mBundle.putBoolean("showShopNotify", showShopNotify);
        mBundle.putInt("bpButtonType", bpButtonType);
    }

    /**
     * The label is rewritten only when time or date changed, but it is made visible on every call
     * while shown, since onCreateView hides it until the first time arrives.
     */
    public void UpdateTime(String time, String date) {
        if(isShow()) {
            if((mBundle.containsKey("time") && mBundle.getString("time").equals(time)) && (mBundle.containsKey("date") && mBundle.getString("date").equals(date))) {
            } else {
                mTime.setText(date + " " + time);
            }
            mTime.setVisibility(View.VISIBLE);
        }
        mBundle.putString("time", time);
        mBundle.putString("date", date);
    }

    // private

    private void setHealth(int hp) { mHpBar.setProgress(hp); }

    private void setArmour(int armour) {
        mArmourBar.setProgress(armour);
    }

    private void setOxygen(int armour) {
        mOxygenBar.setProgress(armour);
    }

    private void setEat(int armour) {
        mEatBar.setProgress(armour);
    }

    /**
     * Stars up to the wanted level are fully opaque and the rest dimmed to 0.3 alpha; for wanted
     * 3, stars 1 to 3 are opaque and 4 and 5 dim, while 0 or less dims all and 6 or more lights
     * all.
     */
    private void setWanted(int wanted) {
        if (wanted >= 1) mWantedStar1.setAlpha(1.0f);
        else mWantedStar1.setAlpha(0.3f);
        if (wanted >= 2) mWantedStar2.setAlpha(1.0f);
        else mWantedStar2.setAlpha(0.3f);
        if (wanted >= 3) mWantedStar3.setAlpha(1.0f);
        else mWantedStar3.setAlpha(0.3f);
        if (wanted >= 4) mWantedStar4.setAlpha(1.0f);
        else mWantedStar4.setAlpha(0.3f);
        if (wanted >= 5) mWantedStar5.setAlpha(1.0f);
        else mWantedStar5.setAlpha(0.3f);
    }

    /**
     * Resolves a drawable by name at run time, so weapon 24 looks up "weapon_24"; when no such
     * drawable exists the lookup returns 0 and the previous image stays.
     */
    private void setWeapon(int resId) {
        int imageId = mContext.getResources().getIdentifier(
                "weapon_" + resId,
                "drawable",
                mContext.getPackageName()
        );
        if (imageId != 0) {  // Если ресурс найден
            mWeaponImage.setImageResource(imageId);
        }
    }

    /**
     * UpdateData passes its ammo value as clip and ammoInClip as total. The frame is shown only
     * for ids 16 to 18, 22 to 39 and 41 to 43; for other ids the text is still set but not
     * visible.
     */
    private void setAmmoText(int weaponid, int clip, int total) {
        if((weaponid >= 16 && weaponid <= 18) || (weaponid >= 22 && weaponid <= 39) || (weaponid >= 41 && weaponid <= 43)) {
            mAmmoLayout.setVisibility(View.VISIBLE);
        } else {
            mAmmoLayout.setVisibility(View.GONE);
        }
        // For this narrower id set the text is the total padded to three digits, a dash, then the
        // clip padded to two digits in bold; clip 7 and total 50 give "050-07".
        if((weaponid >= 22 && weaponid <= 24) || (weaponid >= 26 && weaponid <= 32) || (weaponid >= 37 && weaponid <= 38) || (weaponid >= 41 && weaponid <= 43)) {
            String text = String.format("%02d", clip);
            SpannableString spannableString = new SpannableString(text);
            Typeface typeface = ResourcesCompat.getFont(mContext, R.font.ttnorms_bold);
            CustomTypefaceSpan customSpan = new CustomTypefaceSpan(typeface);
            spannableString.setSpan(customSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mAmmoText.setText(TextUtils.concat(String.format("%03d-", total), spannableString));
        } else {
            // Remaining ids show the plain sum, so clip 3 and total 10 display "13".
            String text = String.format("%d", clip + total);
            SpannableString spannableString = new SpannableString(text);
            Typeface typeface = ResourcesCompat.getFont(mContext, R.font.ttnorms_bold);
            CustomTypefaceSpan customSpan = new CustomTypefaceSpan(typeface);
            spannableString.setSpan(customSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mAmmoText.setText(String.format("%d", clip + total));
        }
    }

    @Override
    protected void onCreateView() {
        // Returns early when isShow() already reports true, so the layout is not inflated and
        // added a second time.
        if (isShow()) return;

        LayoutInflater mInflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; addView attaches it, and only after that are layout params
        // present to be read and narrowed below.
        mView = (ViewGroup)mInflater.inflate(R.layout.hud, null);
        NvEventQueueActivity.getInstance().getAndroidUI().addView(
                mView,
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );

        // The view is added at full size and then shrunk to fixed dimension resources; the cast
        // assumes the host adds it with FrameLayout params.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mView.getLayoutParams();
        layoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen._170sdp);
        layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen._118sdp);
        mView.setLayoutParams(layoutParams);

        mView.setZ(GlobalViewsZ.HUD);

        mWantedStar1 = (ImageView) mView.findViewById(R.id.hud_STAR1);
        mWantedStar2 = (ImageView) mView.findViewById(R.id.hud_STAR2);
        mWantedStar3 = (ImageView) mView.findViewById(R.id.hud_STAR3);
        mWantedStar4 = (ImageView) mView.findViewById(R.id.hud_STAR4);
        mWantedStar5 = (ImageView) mView.findViewById(R.id.hud_STAR5);

        mTime = (TextView) mView.findViewById(R.id.hud_time);

        mWeaponImage = (ImageView) mView.findViewById(R.id.hud_WEAPON);
        mAmmoText = (TextView) mView.findViewById(R.id.hud_AMMO);

        mAmmoLayout = (FrameLayout) mView.findViewById(R.id.hud_AMMO_frame);

        mMoneyText = (TextView) mView.findViewById(R.id.hud_MONEY);

        mHpBar = (RoundCornerProgressBar) mView.findViewById(R.id.hud_HP);
        mArmourBar = (RoundCornerProgressBar) mView.findViewById(R.id.hud_ARM);
        mOxygenBar = (RoundCornerProgressBar) mView.findViewById(R.id.hud_OXYGEN);
        mEatBar = (RoundCornerProgressBar) mView.findViewById(R.id.hud_EAT);

        mButtonShop = (FrameLayout) mView.findViewById(R.id.button_shop);
        mNotifyShop = (CardView) mView.findViewById(R.id.image_shop_notify);
        mButtonBp = (FrameLayout) mView.findViewById(R.id.button_bp);
        mNotifyBp = (CardView) mView.findViewById(R.id.image_bp_notify);

        // Hidden until UpdateTime runs with the view shown.
        mTime.setVisibility(View.GONE);

        mView.findViewById(R.id.weapon_trigger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWeaponClicked();
            }
        });

        mButtonShop.setOnTouchListener(new ButtonAnimator(mContext, mButtonShop));

        mButtonShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { onDonateButtonPressed(); }
        });

        mButtonBp.setOnTouchListener(new ButtonAnimator(mContext, mButtonBp));

        mButtonBp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wait overlay is started before the native request so a reply can close it;
                // if nothing closes it within 15000 ms, an error dialog is shown whose only button
                // closes it again.
                NvEventQueueActivity.getInstance().getAwaitManager().show(15000, new AwaitManager.OnEventListener() {
                    @Override
                    public void onTimedOut() {
                        NvEventQueueActivity.getInstance().getLorviDorManager().mDialogManager.showDialog("Ошибка", "Нет ответа от сервера.\n{C28FFC}Повторите попытку позже.", "Хорошо", "", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NvEventQueueActivity.getInstance().getLorviDorManager().mDialogManager.closeDialog();
                            }
                        }, null);
                    }
                });
                onLorviDorButtonPressed();
            }
        });

        // The view starts hidden; Show makes it visible.
        mView.setVisibility(View.GONE);

        // The cache is copied and then cleared so every key is missing during the replay below and
        // UpdateData rewrites every widget of the freshly inflated layout. Without the clear,
        // unchanged values would be skipped and the new views would keep their layout defaults.
        Bundle bundle = new Bundle(mBundle);
        mBundle.clear();
        // UpdateData always stores all its keys together, so one key is enough to know the full
        // set is present; the replay only updates widgets if isShow() reports true at this point,
        // though the values are stored again either way.
        if (bundle.containsKey("money")) {
            UpdateData(
                    bundle.getInt("money"),
                    bundle.getInt("wanted"),
                    bundle.getInt("weapon"),
                    bundle.getInt("ammo"),
                    bundle.getInt("totalAmmo"),
                    bundle.getInt("hp"),
                    bundle.getInt("armor"),
                    bundle.getInt("oxygen"),
                    bundle.getInt("eat"),
                    bundle.getBoolean("showStats"),
                    bundle.getBoolean("showShopNotify"),
                    bundle.getInt("bpButtonType")
            );
        }
        if (bundle.containsKey("time")) {
            UpdateTime(
                    bundle.getString("time"),
                    bundle.getString("date")
            );
        }

        // Radar geometry and texture are sent only after the view is built; onDestroyView
        // collapses the radar again.
        setRadarVisibility(true);
    }

    @Override
    protected void onDestroyView() {
        // Zero sizes are sent before the base class tears the view down, so the native radar does
        // not outlive the HUD.
        setRadarVisibility(false);
        super.onDestroyView();
    }

    /**
     * Once set, the texture is not sent again for the life of this object, even across
     * onDestroyView and a new onCreateView; it stays false if the drawable lookup fails, so the
     * next call retries.
     */
    private boolean mRadarBgLoaded = false;
    void setRadarVisibility(boolean show) {
        float mPaddingLeft = mContext.getResources().getDimensionPixelSize(R.dimen._10sdp);
        float mPaddingTop = mContext.getResources().getDimensionPixelSize(R.dimen._8sdp);
        float mSquareSize = mContext.getResources().getDimensionPixelSize(R.dimen._77sdp);

        // Hiding sends an all-zero rectangle and skips the texture step.
        if(!show) {
            setRadarSizes(0, 0, 0, 0);
            return;
        } else {
            // The radar is a square placed at the left and top paddings, so top always equals
            // mPaddingTop. With a left padding of 20, a top padding of 16, a square of 154 and a
            // border of 6 pixels: left 20, bottom 170, right 174, top 16, and the inset values
            // sent are 26, 164, 168 and 22.
            float left = mPaddingLeft;
            float bottom = mPaddingTop + mSquareSize;
            float right = left + mSquareSize;
            float top = bottom - mSquareSize;

            float border = mContext.getResources().getDimensionPixelSize(R.dimen._3sdp);
            // Arguments go in the order left, bottom, right, top, each moved inward by the border.
            setRadarSizes(left + border,
                    bottom - border,
                    right - border,
                    top + border);

            if (!mRadarBgLoaded) {
                // The texture is rendered at the square size in pixels, without the border inset.
                Drawable mapDrawable = ContextCompat.getDrawable(mContext, R.drawable.bg_hud_map);
                if (mapDrawable == null) {
                    Log.e("dev_user", "Radar texture not found!");
                    return;
                }

                Bitmap bitmap = Bitmap.createBitmap((int)mSquareSize, (int)mSquareSize, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                mapDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                mapDrawable.draw(canvas);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] pngBytes = stream.toByteArray();

                // Width and height are read before recycle releases the bitmap's pixel memory.
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                bitmap.recycle();

                // Header: png length, width, height, left and top padding (little-endian)
                int headerSize = 20;
                ByteBuffer buffer = ByteBuffer.allocate(headerSize + pngBytes.length);
                // ByteBuffer writes big-endian by default, so reversing each int first leaves the
                // bytes little-endian in the array.
                buffer.putInt(Integer.reverseBytes(pngBytes.length));
                buffer.putInt(Integer.reverseBytes(width));
                buffer.putInt(Integer.reverseBytes(height));
                // The header carries the uninset left and top paddings, not the border-inset
                // values sent to setRadarSizes.
                buffer.putInt(Integer.reverseBytes((int) left));
                buffer.putInt(Integer.reverseBytes((int) mPaddingTop));
                buffer.put(pngBytes);

                setRadarTexture(buffer.array());
                mRadarBgLoaded = true;
            }
        }
    }

    /**
     * Implemented in native code; the await overlay shown by the bp button waits on the result of
     * this call.
     */
    public native void onLorviDorButtonPressed();
    private native void onDonateButtonPressed();
    private native void onWeaponClicked();

    private native void setRadarSizes(float left, float top, float right, float bottom);
    private native void setRadarTexture(byte[] textureData);

}
