/*
 * Runs the donation screen. It finds its views in the activity layout, builds a three-page tab
 * pager, and shows two overlays, a modal dialog and an awaiting layer. Item data arrives through
 * PushItems, which decodes binary records into the DonateHierarchy static lists, and balances
 * arrive through UpdateData. A purchase goes out through the native onBuyItem, and showAwait then
 * starts a 15-second timeout that shows an error dialog unless hideAwait removes it first.
 * Sub-screens replace the layout contents on the fragment back stack under "#donate" and hide the
 * tabs and pager until CloseSubFragments pops them. Open builds the tabs in posted runnables, and
 * Close clears the tabs and the item lists.
 */
package com.melmemex.core.donate;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;
import android.text.TextPaint;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.calledor.game.R;
import com.calledor.game.ViewPagerWithoutSwipe;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.Util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DonateManager {

    /**
     * Maps pager positions to pages: 0 is goods, 1 is services and 2 is roulettes. Each getItem
     * call creates a new fragment through its companion factory, and the base state-pager adapter
     * decides when to call it.
     */
    public final class DonatePager extends FragmentStatePagerAdapter {
        /**
         * These indices must match the pageNum values 0, 1 and 2 tested in animateFragments and
         * the tab title order used in setupTabs.
         */
        private final int GOODS_PAGE = 0;
        private final int SERVICES_PAGE = 1;
        private final int ROULETTE_PAGE = 2;
        /**
         * getItem and getPageTitle fall back to the goods page and a "Неизвестно" title for any
         * position outside 0-2.
         */
        private final int PAGE_COUNT = 3;

        public DonatePager(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == GOODS_PAGE)
                return DonateGoodsPageFragment.Companion.newInstance();
            else if (position == SERVICES_PAGE)
                return DonateServicesPageFragment.Companion.newInstance();
            else if (position == ROULETTE_PAGE)
                return DonateRoulettePageFragment.Companion.newInstance();

            // Reached only for positions outside 0-2, which the pager does not request while
            // getCount returns 3.
            return DonateGoodsPageFragment.Companion.newInstance();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == GOODS_PAGE)
                return "Товары";
            else if (position == SERVICES_PAGE)
                return "Услуги";
            else if (position == ROULETTE_PAGE)
                return "Рулетки";

            // setupTabs later puts custom text views on the tabs, so these titles are what
            // setupWithViewPager sets before those views replace them.
            return "Неизвестно";
        }
    }

    ;

    /**
     * Static because the static CalculateDonationResult reads it, so every instance shares one
     * value. UpdateData is its only writer here.
     */
    static boolean mX2Enabled = false;
    /**
     * Last coin balance received in UpdateData. It is handed to each new money top-up fragment and
     * pushed to an open one.
     */
    int mCoinValue = 0;

    private Activity mContext = null;
    ConstraintLayout mDonate = null;
    ViewPagerWithoutSwipe mPager = null;
    TabLayout mMainTabs = null;
    private TextView mRubbleText = null;
    private TextView mCoinText = null;
    private ImageView mRubbleAdd = null;
    private ImageView mCoinAdd = null;

    private ImageView mExit = null;
    /**
     * Loaded once in the constructor and reused by setVisibleWithAnim for every show and hide of
     * the main layout.
     */
    private Animation animShow = null;
    private Animation animHide = null;

    /**
     * The dialog has an outer overlay that fades and an inner card that slides vertically. All
     * four dialog methods use GONE on the overlay as the test for "not shown".
     */
    FrameLayout mDialog = null;
    private CardView mDialogBox = null;
    private TextView mDialogCaption = null;
    private TextView mDialogText = null;
    private TextView mDialogPositiveText = null;
    private TextView mDialogNegativeText = null;
    private CardView mDialogPositiveButton = null;
    private CardView mDialogNegativeButton = null;

    /**
     * Awaiting overlay. While it is shown, mFailRunnable is pending on it with a 15000 ms delay,
     * which showAwait posts and hideAwait removes.
     */
    FrameLayout mAwaitingLayout = null;
    private Runnable mFailRunnable = null;

    @SuppressLint("ClickableViewAccessibility")
    public DonateManager(Activity context) {
        mContext = context;
        mDonate = mContext.findViewById(R.id.donate_layout);

        animShow = AnimationUtils.loadAnimation(mContext, R.anim.donate_show);
        animHide = AnimationUtils.loadAnimation(mContext, R.anim.donate_hide);

        mRubbleText = mDonate.findViewById(R.id.donate_rubble_balance);
        mCoinText = mDonate.findViewById(R.id.donate_coin_balance);
        mRubbleAdd = mDonate.findViewById(R.id.donate_rubble_add);
        mCoinAdd = mDonate.findViewById(R.id.donate_coin_add);
        mExit = mDonate.findViewById(R.id.donate_exit);

        // ButtonAnimator takes the touch listener slot. Clicks go through the separate click
        // listeners set below, so both stay attached.
        mRubbleAdd.setOnTouchListener(new ButtonAnimator(mContext, mRubbleAdd));
        mCoinAdd.setOnTouchListener(new ButtonAnimator(mContext, mCoinAdd));
        mExit.setOnTouchListener(new ButtonAnimator(mContext, mExit));

        mPager = mDonate.findViewById(R.id.donate_pager);
        mMainTabs = mDonate.findViewById(R.id.donate_tabs);

        mRubbleAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the coin balance known at opening time. Later balance changes reach the
                // fragment through the loop in UpdateData.
                DonateMoneyAddFragment fragment = DonateMoneyAddFragment.Companion.newInstance();
                fragment.setCoinBalance(mCoinValue);
                                OpenSubFragment(fragment);
            }
        });

        mCoinAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current doubling flag in the same way. UpdateData updates it later if
                // this fragment is still attached.
                DonateCoinAddFragment fragment = DonateCoinAddFragment.Companion.newInstance();
                fragment.setX2Enabled(mX2Enabled);
                                OpenSubFragment(fragment);
            }
        });

        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Close();
            }
        });

        // Runs before the layout is hidden, so the pager has no adapter and no tabs until Open
        // calls setupTabs. The braces below only form a block and add no other effect.
        clearTabs();
        {
            mDonate.setVisibility(View.GONE);
        }

        mDialog = mContext.findViewById(R.id.donate_dialog_main_fl);
        mDialogBox = mContext.findViewById(R.id.donate_dialog_main_cv);
        mDialogCaption = (TextView)mDialog.findViewById(R.id.donate_dialog_caption);
        mDialogText = (TextView)mDialog.findViewById(R.id.donate_dialog_text);
        mDialogPositiveText = (TextView)mDialog.findViewById(R.id.donate_dialog_button_positive_text);
        mDialogNegativeText = (TextView)mDialog.findViewById(R.id.donate_dialog_button_negative_text);
        mDialogPositiveButton = (CardView)mDialog.findViewById(R.id.donate_dialog_button_positive);
        mDialogNegativeButton = (CardView)mDialog.findViewById(R.id.donate_dialog_button_negative);
        // Both overlays start hidden, because closeDialog and hideAwait return early on GONE and
        // showDialog and showAwait branch on it.
        mDialog.setVisibility(View.GONE);

        mAwaitingLayout = mContext.findViewById(R.id.donate_awaiting);
        mAwaitingLayout.setVisibility(View.GONE);
        // Timeout action for showAwait. It does something only while the donate screen is visible:
        // it fades out the awaiting layer and shows a no-response error dialog with one button.
        mFailRunnable = new Runnable() {
            @Override
            public void run() {
                if (mDonate.getVisibility() == View.VISIBLE) {
                    hideAwait(null);

                    showDialog("Ошибка", "Нет ответа от сервера.\n" + "{C28FFC}" + "Повторите попытку позже.",
                            "Хорошо", "",
                            new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The single button closes the dialog through the activity's
                                    // manager instance. Passing null means nothing runs after the
                                    // fade.
                                    NvEventQueueActivity.getInstance().getDonateManager().closeDialog(null);
                                }
                            }, null);
                }
            }
        };

    }

    /**
     * Applies the static doubling flag. For example, a deposit of 500 gives 1000 when doubling is
     * on and 500 when it is off. Int multiplication wraps for deposits above Integer.MAX_VALUE /
     * 2.
     */
    public static int CalculateDonationResult(int deposit) {
        return mX2Enabled ? deposit * 2 : deposit;
    }

    /**
     * Fixed rate of 1000 per unit, so 3 becomes 3000. The int product wraps for amounts above
     * 2147483.
     */
    public static int CalculateExchangeResult(int amount) {
        return  amount * 1000;
    }

    /**
     * Replays the entry animation of one page. It scans every fragment in the activity's support
     * FragmentManager and picks the attached one whose class matches pageNum. It tells that
     * fragment to run its own delayed effect, then drops its root view from one screen height
     * above while fading it in. With delay 150 the slide takes 300 ms and the fade 450 ms, and
     * with delay 0 they take 150 ms and 300 ms.
     */
    final void animateFragments(int pageNum, int delay) {
        List<Fragment> fragments = NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments();

        for (final Fragment fragment : fragments) {
            // Fragments not currently added to an activity are skipped; the manager's list can
            // hold others.
            if (!fragment.isAdded()) {
                continue;
            }

            // Only the fragment whose type matches pageNum gets through, so a pageNum outside 0-2
            // animates nothing.
            if (!(fragment instanceof DonateGoodsPageFragment && pageNum == 0) &&
                    !(fragment instanceof DonateServicesPageFragment && pageNum == 1) &&
                    !(fragment instanceof DonateRoulettePageFragment && pageNum == 2)) {
                continue;
            }

            // Posted so the call runs after the current layout pass. The matched fragment must
            // implement DonateFragmentInterface or the cast throws ClassCastException.
            fragment.getView().post(new Runnable() {
                @Override
                public void run() {
                    ((DonateFragmentInterface)fragment).onOpenDelayed(delay + 150);
                }
            });
            // The view starts one screen height above its place and fully transparent. The first
            // started animation moves it back to translation 0, and the second fades it in with
            // the longer duration.
            View view = fragment.getView();
            if (view != null) {
                Display display = mContext.getWindowManager().getDefaultDisplay();
                Point screen = new Point();
                display.getSize(screen);
                view.setTranslationY(-screen.y);
                view.setAlpha(0.0f);
                view.clearAnimation();
                view.animate().setDuration(delay + 150).translationY(0).start();
                view.animate().setDuration(delay + 300).alpha(1.0f).start();
            }
        }
    }
    /**
     * Marks tab text as selected or not. When selected, the text gets a gradient shader across its
     * measured width and its color animates toward the first gradient color. When not selected,
     * the shader is removed and the color animates to white. Both animations last 250 ms.
     */
    final void setTabTextEnabled(TextView textView, boolean enabled) {
        TextPaint paint = textView.getPaint();

        ObjectAnimator anim = null;
        if (enabled) {
            float width = paint.measureText(textView.getText().toString());
            // The gradient runs from x 0 to the measured text width and from y 0 to the text size.
            // It is rebuilt on each call, so it fits the current text.
            Shader textShader=new LinearGradient(0,0,width,textView.getTextSize(),new int[]{
                    Color.parseColor("#0085FF"), Color.parseColor("#A700FF"),}, null, Shader.TileMode.CLAMP);
            textView.getPaint().setShader(textShader);

            // ofInt alone would step the packed color integer as a plain number. The ArgbEvaluator
            // set below blends the channels instead.
            anim = ObjectAnimator.ofInt(textView, "textColor", textView.getCurrentTextColor(), Color.parseColor("#0085FF"));
        }
        else {
            paint.setShader(null);
            anim = ObjectAnimator.ofInt(textView, "textColor", textView.getCurrentTextColor(), Color.parseColor("#FFFFFF"));
        }

        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(250);
        anim.setEvaluator(new ArgbEvaluator());
        AnimatorSet listener = new AnimatorSet();
        listener.play(anim);
        listener.start();
    }

    /**
     * Does nothing when already hidden. Overlays and sub-screens go first, then the layout hides
     * with animation, and only then are the adapter, tabs and item lists cleared.
     */
    public void Close() {
        if (mDonate.getVisibility() == View.GONE)
            return;

        hideAwait(null);
        closeDialog(null);
        // true skips the page re-entry animation, because the whole screen is about to hide.
        CloseSubFragments(true);
        setVisibleWithAnim(mDonate, View.GONE);
        clearTabs();
    }

    public void CloseSubFragments(final boolean instantly) {
        // Pops every back-stack entry down to and including the first one named "#donate", which
        // removes all sub-screens added by OpenSubFragment. The pop is asynchronous and runs after
        // the current message.
        NvEventQueueActivity.getInstance().getSupportFragmentManager().popBackStack("#donate", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        mMainTabs.setVisibility(View.VISIBLE);
        mPager.setVisibility(View.VISIBLE);

        // When false, the page the pager currently shows replays its entry with a 150 ms delay.
        if (!instantly)
            animateFragments(mPager.getCurrentItem(), 150);
    }

    /**
     * Null is ignored. A vehicle item opens DonateVehiclePreviewFragment with the item. Any other
     * type goes straight to OnConfirmedBuyItem with car color 0.
     */
    public void OnBuyItem(DonateItem item) {
        if (item == null)
            return;

        if (item.getType() != DonateItem.eDonateItemType.ITEM_TYPE_VEHICLE)
            OnConfirmedBuyItem(item, 0);
        else {
            DonateVehiclePreviewFragment fragment = DonateVehiclePreviewFragment.Companion.newInstance();
            fragment.setItem(item);
            OpenSubFragment(fragment);
        }
    }

    /**
     * If needConfirmation is 0, the request goes to native code at once and the awaiting layer
     * starts its timeout. Otherwise a dialog asks for confirmation with the item's name and cost,
     * and only its "Купить" button sends the request. That button leaves the dialog open under the
     * awaiting layer.
     */
    public void OnConfirmedBuyItem(final DonateItem item, final int carColor) {
        if (item.isNeedConfirmation() == 0) {

            onBuyItem(item.getHierarchyID(), item.getInternalID(), carColor);
            showAwait();
            return;
        }

        String text = "";
        // Hierarchy 9 is the ID that PushItems files into mVipList. It gets a fixed caption
        // instead of the item's name and subname.
        if (item.getHierarchyID() == 9) {
            text = "Вы действительно {C28FFC}хотите купить \"VIP-статус на 30 дней\" за ";
        }
        else {
            text = "Вы действительно {C28FFC}хотите купить \""+item.getName()+" "+item.getSubname()+"\" за ";
        }

        // The cost is formatted with Util.convertToReadableValue before the closing question.
        text += Util.convertToReadableValue(item.getCost()) + " коинов?";

        NvEventQueueActivity.getInstance().getDonateManager().showDialog("Подтверждение", text, "Купить", "Отмена",
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBuyItem(item.getHierarchyID(), item.getInternalID(), carColor);
                        showAwait();
                    }
                }, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NvEventQueueActivity.getInstance().getDonateManager().closeDialog(null);
                    }
                });
    }

    /**
     * Does nothing when already visible. Overlays are hidden without animation and sub-screens are
     * popped. A posted runnable then builds the tabs and shows the layout, and a second post lets
     * the pager attach its page fragments before animateFragments looks for them.
     */
    public void Open() {
        if (mDonate.getVisibility() == View.VISIBLE)
            return;

        // These direct GONE assignments skip the fade and leave any pending timeout in place. Only
        // hideAwait removes the timeout.
        mDialog.setVisibility(View.GONE);
        mAwaitingLayout.setVisibility(View.GONE);

        CloseSubFragments(true);
        mDonate.post(new Runnable() {
            @Override
            public void run() {
                setupTabs();
                setVisibleWithAnim(mDonate, View.VISIBLE);
                mDonate.post(new Runnable() {
                    @Override
                    public void run() {
                        animateFragments(mPager.getCurrentItem(), 150);
                    }
                });
            }
        });
    }

    /**
     * Hides the tabs and pager, then replaces the contents of the donate_layout container with f.
     * The transaction is recorded under "#donate" so CloseSubFragments can pop it, and commit runs
     * it asynchronously.
     */
    public void OpenSubFragment(Fragment f) {
        mMainTabs.setVisibility(View.GONE);
        mPager.setVisibility(View.GONE);

        FragmentManager fragmentManager = NvEventQueueActivity.getInstance().getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.donate_layout, f)
                .addToBackStack("#donate")
                .commit();
    }

    /**
     * Ignored while the screen is hidden. Otherwise it stops the awaiting layer and its timeout,
     * then shows a success or error dialog with one button. The empty second label makes
     * showDialog hide the negative button.
     */
    public void ProcessServerResponse(final boolean success, final String text) {
        if (mDonate.getVisibility() != View.VISIBLE)
            return;

        hideAwait(null);

        showDialog(success ? "Успешно" : "Ошибка", text, "Хорошо", "",
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NvEventQueueActivity.getInstance().getDonateManager().closeDialog(null);
                    }
                }, null);
    }

    /**
     * Decodes itemsCount records on the UI thread through post. It first empties the ten hierarchy
     * lists, then files each decoded item into one list by hierarchy ID. A full record is 281
     * bytes: 27 four-byte fields, three 64-byte string slots and a final 1-byte read. For example,
     * 2 items take 562 bytes.
     */
    public void PushItems(
            final byte[] itemsData,
            final int itemsCount
    ) {
        mDonate.post(new Runnable() {
            @Override
            public void run() {
        // Posted runnables run in order, so a clear queued earlier by clearTabs runs before this
        // refill and does not wipe it.
        clearHierarchy();


        DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(itemsData));

        // Little-endian records; strings are stored in fixed 64-byte slots
        for (int i = 0; i < itemsCount; i++) {
            try {
                // One 4-byte scratch buffer is reused for every numeric field, and each value is
                // decoded little-endian.
                byte[] buffer = new byte[4];
                DonateItem item = new DonateItem();
                dataInputStream.read(buffer, 0, 4);
                item.setHierarchyID(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt());
                dataInputStream.read(buffer, 0, 4);
                item.setCurrentTimestamp(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt());
                dataInputStream.read(buffer, 0, 4);
                item.setInternalID(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt());
                dataInputStream.read(buffer, 0, 4);
                int length = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt();
                // A negative length or one over 64 throws and is caught below for this record.
                // Reading continues with the next record from wherever the stream stopped.
                if (length < 0 || length > 64)
                    throw new IOException("Invalid string length: " + length);
                byte[] chars = new byte[length];
                dataInputStream.read(chars, 0, length);
                // Skips the rest of the 64-byte slot, so a 10-byte name reads 10 bytes and skips
                // 54, and the next field starts on its slot boundary.
                dataInputStream.skipBytes(64 - length);
                // Names are decoded with the windows-1251 single-byte Cyrillic charset, so each
                // byte is one character.
                item.setName(new String(chars, "windows-1251"));
                dataInputStream.read(buffer, 0, 4);
                length = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt();
                if (length < 0 || length > 64)
                    throw new IOException("Invalid string length: " + length);
                chars = new byte[length];
                dataInputStream.read(chars, 0, length);
                dataInputStream.skipBytes(64 - length);
                item.setSubname(new String(chars, "windows-1251"));
                dataInputStream.read(buffer, 0, 4);
                // The raw int becomes an item type through
                // DonateItem.eDonateItemType.valueOf(int). OnBuyItem compares against that type to
                // pick the vehicle path.
                item.setType(DonateItem.eDonateItemType.valueOf(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt()));
                dataInputStream.read(buffer, 0, 4);
                item.setModelId(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt());
                dataInputStream.read(buffer, 0, 4);
                item.setColor1(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt());
                dataInputStream.read(buffer, 0, 4);
                item.setColor2(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt());
                dataInputStream.read(buffer, 0, 4);
                item.setRotX(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getFloat());
                dataInputStream.read(buffer, 0, 4);
                item.setRotY(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getFloat());
                dataInputStream.read(buffer, 0, 4);
                item.setRotZ(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getFloat());
                dataInputStream.read(buffer, 0, 4);
                item.setZoom(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getFloat());
                dataInputStream.read(buffer, 0, 4);
                item.setDiscountTimestamp(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt());
                dataInputStream.read(buffer, 0, 4);
                item.setCost(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt());
                dataInputStream.read(buffer, 0, 4);
                item.setOldCost(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt());
                dataInputStream.read(buffer, 0, 4);
                length = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt();
                if (length < 0 || length > 64)
                    throw new IOException("Invalid string length: " + length);
                chars = new byte[length];
                dataInputStream.read(chars, 0, length);
                dataInputStream.skipBytes(64 - length);
                item.setAccessText(new String(chars, "windows-1251"));
                dataInputStream.read(buffer, 0, 4);
                item.setAccessTimestamp(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt());
                dataInputStream.read(buffer, 0, 4);
                item.setVehicleSpeed(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt());
                dataInputStream.read(buffer, 0, 4);
                item.setVehicleMaxSpeed(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt());
                dataInputStream.read(buffer, 0, 4);
                item.setVehicleAccelerate(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt());
                dataInputStream.read(buffer, 0, 4);
                item.setVehicleMaxAccelerate(ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt());
                dataInputStream.read(buffer, 0, 1);
                item.setNeedConfirmation((byte) ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getChar());

                // Hierarchy IDs 0-9 each select one static list. Any other ID is decoded and then
                // dropped.
                switch (item.getHierarchyID()) {
                    case 0:
                        DonateHierarchy.mDiscountsList.add(item);
                        break;
                    case 1:
                        DonateHierarchy.mSkinsList.add(item);
                        break;
                    case 2:
                        DonateHierarchy.mVehiclesList.add(item);
                        break;
                    case 3:
                        DonateHierarchy.mVehiclesEcoList.add(item);
                        break;
                    case 4:
                        DonateHierarchy.mVehiclesMidList.add(item);
                        break;
                    case 5:
                        DonateHierarchy.mVehiclesHighList.add(item);
                        break;
                    case 6:
                        DonateHierarchy.mVehiclesMotoList.add(item);
                        break;
                    case 7:
                        DonateHierarchy.mRouletteList.add(item);
                        break;
                    case 8:
                        DonateHierarchy.mServicesList.add(item);
                        break;
                    case 9:
                        DonateHierarchy.mVipList.add(item);
                        break;
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
            }
        });
    }

    /**
     * Stores the coin balance and doubling flag, then refreshes both balance labels. It then
     * updates the first top-up fragment it finds of either kind and stops there, so at most one
     * fragment is updated per call.
     */
    public void UpdateData(int rubbleValue, int coinValue, boolean x2Enabled) {
        mCoinValue = coinValue;

        mX2Enabled = x2Enabled;

        mRubbleText.setText(Util.convertToReadableValue(rubbleValue));
        mCoinText.setText(Util.convertToReadableValue(mCoinValue));

        List<Fragment> fragments = NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments();

        for (Fragment fragment : fragments) {
            if (fragment instanceof DonateMoneyAddFragment) {
                ((DonateMoneyAddFragment)fragment).setCoinBalance(mCoinValue);
                break;
            }
            else if (fragment instanceof DonateCoinAddFragment) {
                ((DonateCoinAddFragment)fragment).setX2Enabled(mX2Enabled);
                break;
            }
        }
    }

    /**
     * Empties all ten static lists in DonateHierarchy, the same set PushItems fills by hierarchy
     * IDs 0-9.
     */
    void clearHierarchy() {
        DonateHierarchy.mDiscountsList.clear();
        DonateHierarchy.mSkinsList.clear();
        DonateHierarchy.mVehiclesList.clear();
        DonateHierarchy.mVehiclesEcoList.clear();
        DonateHierarchy.mVehiclesMidList.clear();
        DonateHierarchy.mVehiclesHighList.clear();
        DonateHierarchy.mVehiclesMotoList.clear();
        DonateHierarchy.mRouletteList.clear();
        DonateHierarchy.mServicesList.clear();
        DonateHierarchy.mVipList.clear();
    }

    /**
     * With no adapter and no tabs, setupTabs can rebuild from scratch on the next Open. The list
     * clearing is posted, so it runs after work already queued on the layout.
     */
    void clearTabs() {
        mPager.setAdapter(null);
        mMainTabs.removeAllTabs();
        mMainTabs.clearOnTabSelectedListeners();
        mDonate.post(new Runnable() {
            @Override
            public void run() {
                clearHierarchy();
            }
        });
    }

    /**
     * Callback that closeDialog and hideAwait run once their fade-out ends. showDialog and
     * showAwait use it to run again after a close.
     */
    interface DialogClosedListener {
        void onClosed();
    }

    /**
     * Does nothing when already hidden. Button listeners are cleared first so no click fires
     * during the fade. The card slides down one screen height in 150 ms while the overlay fades
     * over 300 ms. Only when the fade ends is the overlay set to GONE and the listener called.
     */
    public void closeDialog(final DialogClosedListener listener) {
        if (mDialog.getVisibility() == View.GONE)
            return;

        mDialogPositiveButton.setOnClickListener(null);
        mDialogNegativeButton.setOnClickListener(null);

        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point screen = new Point();
        display.getSize(screen);
        // Resets the start values, so the close always starts from the fully shown position even
        // if a show animation was still running.
        mDialogBox.setTranslationY(0);
        mDialog.setAlpha(1.0f);
        mDialog.clearAnimation();
        mDialogBox.clearAnimation();
        // setListener(null) removes any listener left on the card's animator, because animate()
        // returns the same animator object on every call.
        mDialogBox.animate().setDuration(150).translationY(screen.y).setListener(null).start();

        mDialog.animate().setDuration(300).alpha(0.0f).setListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Visibility changes only here, after the fade. Until then the overlay still
                // counts as shown to showDialog and closeDialog.
                mDialog.setVisibility(View.GONE);
                if (listener != null)
                    listener.onClosed();
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {

            }
        }).start();
    }

    /**
     * Removes the pending timeout at once, then fades the overlay to transparent over 300 ms. It
     * sets GONE and calls the listener when the fade ends. It does nothing while the overlay is
     * already GONE.
     */
    public void hideAwait(final DialogClosedListener listener) {
        if (mAwaitingLayout.getVisibility() == View.GONE)
            return;

        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point screen = new Point();
        display.getSize(screen);

        // Removes every pending post of this same runnable object, so the timeout cannot fire
        // after the server has answered.
        mAwaitingLayout.removeCallbacks(mFailRunnable);
        mAwaitingLayout.setAlpha(1.0f);
        mAwaitingLayout.clearAnimation();

        mAwaitingLayout.animate().setDuration(300).alpha(0.0f).setListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                mAwaitingLayout.setVisibility(View.GONE);
                if (listener != null)
                    listener.onClosed();
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {

            }
        }).start();
    }

    /**
     * JNI entry point with no Java body. A native library that provides it must be loaded before
     * the call, or UnsatisfiedLinkError is thrown. Here it carries the hierarchy ID, internal ID
     * and car color of a purchase.
     */
    public native void onBuyItem(int hid, int iid, int carColor);

    public native void onExchangeValue(int val);

    public native void onDepositRequest();

    /**
     * Returns early when the view already has the target visibility, so a repeated Open or Close
     * does not replay the show or hide animation.
     */
    void setVisibleWithAnim(View view, int visibility) {
        if (view.getVisibility() == visibility)
            return;

        view.startAnimation(visibility == View.VISIBLE ? animShow : animHide);
        view.setVisibility(visibility);
    }

    /**
     * Builds a new adapter on each Open. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the
     * current page reach the resumed state, and an offscreen limit of 10 keeps all three pages
     * attached. setupWithViewPager then creates one tab per page, and custom text views and a
     * custom selection listener replace its defaults.
     */
    void setupTabs() {
        mPager.setAdapter(new DonatePager(NvEventQueueActivity.getInstance().getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));

        // Stops the pager from saving and restoring its own state with the parent hierarchy, so
        // each rebuild starts from the adapter's defaults.
        mPager.setSaveFromParentEnabled(false);
        mPager.setOffscreenPageLimit(10);
        mMainTabs.setupWithViewPager(mPager);

        int tabsCount = mMainTabs.getTabCount();
        final ArrayList<TextView> tabsText = new ArrayList<>();

        for (int p = 0; p < tabsCount; p++) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View tabView = inflater.inflate(R.layout.donate_tab_item, mMainTabs, false);
            TextView text = (TextView) tabView.findViewById(R.id.donate_tab_text);
            // Uses the same order as DonatePager's titles. The final "Товары" fallback would apply
            // only past index 2, which three pages never reach.
            text.setText(p == 0 ? "Товары" : (p == 1 ? "Услуги" : (p == 2 ? "Рулетки" : "Товары")));
            setTabTextEnabled(text, false);
            Objects.requireNonNull(mMainTabs.getTabAt(p)).setCustomView(tabView);

            tabsText.add(text);
        }

        // Drops the listener that setupWithViewPager installed. The replacement overrides
        // onTabSelected without calling super, so it switches the page itself without smooth
        // scroll and replays the entry with delay 0.
        mMainTabs.clearOnTabSelectedListeners();
        mMainTabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mPager) {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                TextView text = tabsText.get(tab.getPosition());
                setTabTextEnabled(text, true);
                mPager.setCurrentItem(tab.getPosition(), false);

                animateFragments(tab.getPosition(), 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView text = tabsText.get(tab.getPosition());
                setTabTextEnabled(text, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TextView text = tabsText.get(tab.getPosition());
                setTabTextEnabled(text, true);
            }
        });

        // Selection is posted so it runs after the tabs are attached. If tab 0 is already
        // selected, TabLayout calls onTabReselected, which still turns on its gradient text.
        mMainTabs.post(new Runnable() {
            @Override
            public void run() {
                mMainTabs.getTabAt(0).select();
            }
        });
    }

    /**
     * Makes the overlay visible, fades it from 0 to 1 over 300 ms, and queues the timeout runnable
     * 15000 ms later.
     */
    public void showAwait() {
        if (mAwaitingLayout.getVisibility() != View.GONE) {
            hideAwait(new DialogClosedListener() {
                @Override
                public void onClosed() {
                    showAwait();
                }
            });
        }

        mAwaitingLayout.setVisibility(View.VISIBLE);
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point screen = new Point();
        display.getSize(screen);

        mAwaitingLayout.setAlpha(0.0f);
        mAwaitingLayout.clearAnimation();

        mAwaitingLayout.animate().setDuration(300).alpha(1.0f).setListener(null).start();
        // The delay is tied to the overlay view, so hideAwait's removeCallbacks on that view
        // cancels it.
        mAwaitingLayout.postDelayed(mFailRunnable, 15000);
    }

    /**
     * Sets the caption, text and button labels through Util.getColoredString. The positive button
     * always gets click1Listener, while the negative button appears only for a non-empty btn2Text.
     * The card then drops from one screen height above in 150 ms while the overlay fades in over
     * 300 ms. The click listeners must close the dialog themselves, as every caller here does with
     * closeDialog.
     */
    public void showDialog(final String caption, final String text, final String btn1Text, final String btn2Text,
                           final android.view.View.OnClickListener click1Listener,
                           final android.view.View.OnClickListener click2Listener) {
        if (mDialog.getVisibility() != View.GONE) {
            closeDialog(new DialogClosedListener() {
                @Override
                public void onClosed() {
                    showDialog(caption, text, btn1Text, btn2Text, click1Listener, click2Listener);
                }
            });
        }

        mDialogCaption.setText(Util.getColoredString(caption));
        mDialogText.setText(Util.getColoredString(text));
        mDialogPositiveText.setText(Util.getColoredString(btn1Text));
        mDialogNegativeText.setText(Util.getColoredString(btn2Text));

        mDialogPositiveButton.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), mDialogPositiveButton));
        mDialogPositiveButton.setOnClickListener(click1Listener);

        // A null or empty second label hides the negative button, so single-button dialogs pass ""
        // and a null listener.
        if (btn2Text != null && !btn2Text.isEmpty()) {
            mDialogNegativeButton.setVisibility(View.VISIBLE);
            mDialogNegativeButton.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), mDialogNegativeButton));
            mDialogNegativeButton.setOnClickListener(click2Listener);
        } else
            mDialogNegativeButton.setVisibility(View.GONE);

        mDialog.setVisibility(View.VISIBLE);
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point screen = new Point();
        display.getSize(screen);

        // The card starts above the screen and the overlay starts transparent, so both animations
        // below always run from the hidden state.
        mDialogBox.setTranslationY(-screen.y);
        mDialog.setAlpha(0.0f);
        mDialog.clearAnimation();
        mDialogBox.clearAnimation();
        mDialogBox.animate().setDuration(150).translationY(0).setListener(null).start();
        mDialog.animate().setDuration(300).alpha(1.0f).setListener(null).start();
    }
}
