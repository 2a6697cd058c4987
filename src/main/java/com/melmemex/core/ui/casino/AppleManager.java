/*
 * Drives a ten-row, five-column apple-picking bet screen. onCreateView inflates the layout and
 * caches every row and cell. SetState repaints the bid field, buttons, row highlights and cell
 * listeners for one game state: -1 while a bid is being entered, or 0 to 10 for the row reached,
 * where 10 behaves like idle for input. mCurrentBid is shared by SetState, the bid-field watcher
 * and the start button, and taps on cells, start, stop and close go to native methods. ProcessBid
 * reveals one cell and re-runs SetState with the new state.
 */
package com.melmemex.core.ui.casino;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.util.GlobalViewsZ;
import com.melmemex.core.util.Util;
import com.melmemex.core.views.CustomTypefaceSpan;

public class AppleManager extends AndroidUI {
    /**
     * ITEMS_PER_ROW and ROWS_COUNT size both the cached view arrays and the resource-name lookups
     * in onCreateView, so they must match the apple_row_N and apple_row_apple_N ids in the
     * casino_apple layout.
     */
    final static int ITEMS_PER_ROW = 5;
    final static int ROWS_COUNT = 10;
    /**
     * Indexed by state, so states 0 to 10 map onto its eleven entries. For example, a bid of 1000
     * at state 4 shows round(1000 * 1.5) = 1500. A state above 10, or below -1, indexes outside
     * the array.
     */
    final static float[] MULTIPLIES = {1f, 1.1f, 1.2f, 1.3f, 1.5f, 2f, 3f, 4f, 5f, 8f, 10f};

    AppleRow[] mRows = new AppleRow[ROWS_COUNT];
    TextView mBetText;
    TextView mWinText;
    EditText mInput;
    FrameLayout mStart;
    FrameLayout mStop;
    ImageView mStartBg;
    ImageView mStopBg;
    ImageView mClose;

    /**
     * Last parsed bid, clamped to zero or more; 0 means there is no usable bid.
     */
    private int mCurrentBid = 0;
    /**
     * -1 while idle, otherwise the index of the row the player has reached.
     */
    private int mCurrentState = -1;

    public AppleManager(NvEventQueueActivity context) {
        super(context);
    }

    /**
     * SetState dereferences the views cached by onCreateView, so it runs only when isShow()
     * reports the screen shown. The screen then opens idle with every cell reset.
     */
    public void Show() {
        super.showView();

        if (!isShow())
            return;

        SetState(-1, false, true);
    }

    public void Hide() {
        super.hideView();
    }

    /**
     * Enters row 0 and restores default cell images, which clears the reveals left by the previous
     * round.
     */
    public void Start() {
        SetState(0, false, true);
    }

    /**
     * Returns to idle without resetting cells, so revealed cells and the win text stay visible;
     * the win text is hidden only when resetItems is true.
     */
    public void Stop() {
        SetState(-1, false, false);
    }

    /**
     * row must be 0 to 9 and item 0 to 4. SetState runs with resetItems false, so it leaves cell
     * images alone and does not undo the red bomb or green apple painted here.
     */
    public void ProcessBid(int row, int item, boolean bombed, int state) {
        SetState(state, bombed, false);
        mRows[row].mItems[item].mBg.setImageResource(bombed ? R.drawable.casino_item_bg_red : R.drawable.casino_item_bg_green);
        mRows[row].mItems[item].mImage.setImageResource(bombed ? R.drawable.ic_casino_bomb : R.drawable.ic_casino_apple_green);
    }

    /**
     * Applies one state to the whole screen in order: bid text, win text, input and button
     * enabling, then per-row alpha, highlight and cell listeners. bombed forces the win to 0 and
     * leaves every row undimmed and unselectable. resetItems restores default cell images and,
     * when idle, also hides the win text.
     */
    public void SetState(int state, boolean bombed, boolean resetItems) {
        mCurrentState = state;

        if (mCurrentState == -1) {
            mCurrentBid = 0;
            // Re-reads the field on entering idle. Empty text or a value past int range makes
            // parseInt throw, which leaves the bid at 0, and negative values are clamped to 0.
            try {
                mCurrentBid = Integer.parseInt(mInput.getText().toString());
                if (mCurrentBid < 0) mCurrentBid = 0;
            }
            catch (NumberFormatException ignored) {}

            if (mCurrentBid == 0) {
                mBetText.setVisibility(View.INVISIBLE);
                // An unusable bid clears the field. The input may still be disabled from a running
                // round, in which case the text watcher ignores this change; the input is enabled
                // further down.
                mInput.setText("");
            } else {
                mBetText.setVisibility(View.VISIBLE);
                SpannableString str = new SpannableString("Сумма ставки: " + Util.convertToReadableValue(mCurrentBid));
                // Offset 14 is the length of the label prefix including its trailing space, so
                // only the amount is set in bold.
                str.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(mContext, R.font.ttnorms_bold)), 14, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mBetText.setText(str);
                // Writing the parsed value back normalises the field, e.g. "007" becomes "7".
                mInput.setText(String.valueOf(mCurrentBid));
            }
        }

        if (mCurrentState == -1) {
            if (resetItems)
                mWinText.setVisibility(View.INVISIBLE);
        } else {
            mWinText.setVisibility(View.VISIBLE);
            // A bombed round shows 0; otherwise the win is the bid times the state's multiplier,
            // e.g. a bid of 2000 at state 2 gives 2400.
            SpannableString str = new SpannableString("Ваш выигрыш: " + (bombed ? 0 : Util.convertToReadableValue(Math.round(mCurrentBid * MULTIPLIES[mCurrentState]))));
            // 13 is the length of this label's prefix, so again only the amount is bold.
            str.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(mContext, R.font.ttnorms_bold)), 13, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mWinText.setText(str);
        }

        // State 10 is the last multiplier, reached past all ten rows, so like idle it reopens the
        // bid field and start button and locks stop.
        if (mCurrentState == -1 || mCurrentState == 10) {
            mInput.setEnabled(true);
            mInput.setFocusable(true);
            mInput.setFocusableInTouchMode(true);

            mStartBg.clearAnimation();
            // Start is enabled only for bids of at least 1000. The listener reads mCurrentBid when
            // tapped, not when it is installed.
            if (mCurrentBid >= 1000) {
                mStartBg.animate()
                        .alpha(1f)
                        .setDuration(150)
                        .start();

                mStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBet(mCurrentBid);
                    }
                });
            } else {
                mStartBg.animate()
                        .alpha(0.12f)
                        .setDuration(150)
                        .start();

                mStart.setOnClickListener(null);
            }

            mStopBg.clearAnimation();
            mStopBg.animate()
                    .alpha(0.12f)
                    .setDuration(150)
                    .start();

            mStop.setOnClickListener(null);
        } else {
            // During a round the bid cannot be edited and the keyboard is dismissed; start is
            // locked and stop is the only active button.
            mInput.setEnabled(false);
            mInput.setFocusable(false);
            mInput.setFocusableInTouchMode(false);
            hideKeyboard();

            mStartBg.clearAnimation();
            mStartBg.animate()
                    .alpha(0.12f)
                    .setDuration(150)
                    .start();

            mStart.setOnClickListener(null);

            mStopBg.clearAnimation();
            mStopBg.animate()
                    .alpha(1f)
                    .setDuration(150)
                    .start();

            mStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopBet();
                }
            });
        }

        // Rows below the current state are dimmed to 0.25, the current row is highlighted, and
        // only its five cells get click listeners. A bomb cancels all three, so every row shows at
        // full alpha with no selection. For example, state 3 dims rows 0 to 2 and makes row 3
        // clickable, while idle (-1) matches no row.
        for (int i = 0; i < ROWS_COUNT; i ++) {
            mRows[i].mLayout.clearAnimation();

            if (i < mCurrentState && !bombed) {
                mRows[i].mLayout.animate()
                        .alpha(0.25f)
                        .setDuration(150)
                        .start();
            } else {
                mRows[i].mLayout.animate()
                        .alpha(1f)
                        .setDuration(150)
                        .start();
            }

            mRows[i].mSelected.clearAnimation();

            if (i == mCurrentState && !bombed) {
                mRows[i].mSelected.animate()
                        .alpha(1f)
                        .setDuration(150)
                        .start();
            } else {
                mRows[i].mSelected.animate()
                        .alpha(0f)
                        .setDuration(150)
                        .start();
            }

            for (int k = 0; k < ITEMS_PER_ROW; k ++) {
                if (i == mCurrentState && !bombed) {
                    // Copies for the anonymous listener, which can capture only effectively final
                    // locals.
                    final int finalI = i;
                    final int finalK = k;
                    mRows[i].mItems[k].mLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectApple(finalI, finalK);
                        }
                    });
                } else {
                    mRows[i].mItems[k].mLayout.setOnClickListener(null);
                }

                if (resetItems) {
                    mRows[i].mItems[k].mBg.setImageResource(R.drawable.casino_item_bg);
                    mRows[i].mItems[k].mImage.setImageResource(R.drawable.ic_casino_apple_yellow);
                }
            }
        }
    }

    @Override
    protected void onCreateView() {
        // Views are built once; while the screen is showing, the cached fields are kept.
        if (isShow())
            return;

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = (ViewGroup) inflater.inflate(R.layout.casino_apple, null);
        NvEventQueueActivity.getInstance().getAndroidUI().addView(mView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // The cast needs the host container to be a FrameLayout. The full-screen params set by
        // addView are then replaced with a fixed width and wrap-content height, centred.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
        params.width = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._435sdp);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        mView.setLayoutParams(params);

        mView.setZ(GlobalViewsZ.CASINO_APPLE);

        mBetText = mView.findViewById(R.id.apple_bet);
        mWinText = mView.findViewById(R.id.apple_win);
        mClose = mView.findViewById(R.id.apple_close);

        for (int i = 0; i < ROWS_COUNT; i ++) {
            mRows[i] = new AppleRow();

            // Row containers are resolved by name, apple_row_0 to apple_row_9.
            int id = mContext.getResources().getIdentifier("apple_row_" + i, "id", mContext.getPackageName());
            mRows[i].mLayout = mView.findViewById(id);
            mRows[i].mSelected = mRows[i].mLayout.findViewById(R.id.apple_selected);
            mRows[i].mTextX = mRows[i].mLayout.findViewById(R.id.apple_row_x);

            for (int k = 0; k < ITEMS_PER_ROW; k ++) {
                mRows[i].mItems[k] = new AppleRow.AppleItem();
                // Cell ids apple_row_apple_0 to 4 repeat in every row, so each one is searched
                // inside its own row layout rather than the whole view.
                id = mContext.getResources().getIdentifier("apple_row_apple_" + k, "id", mContext.getPackageName());
                mRows[i].mItems[k].mLayout = mRows[i].mLayout.findViewById(id);
                // ButtonAnimator handles touch feedback only; clicks are routed by the listeners
                // SetState installs.
                mRows[i].mItems[k].mLayout.setOnTouchListener(new ButtonAnimator(mContext, mRows[i].mItems[k].mLayout));
                mRows[i].mItems[k].mBg = mRows[i].mItems[k].mLayout.findViewById(R.id.apple_row_apple_bg);
                mRows[i].mItems[k].mImage = mRows[i].mItems[k].mLayout.findViewById(R.id.apple_row_apple_image);
            }
        }

        mInput = mView.findViewById(R.id.apple_input);
        mStart = mView.findViewById(R.id.apple_start);
        mStartBg = mView.findViewById(R.id.apple_start_bg);
        mStop = mView.findViewById(R.id.apple_stop);
        mStopBg = mView.findViewById(R.id.apple_stop_bg);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acts only while the field is enabled, so text that SetState writes during a
                // round is ignored. It mirrors SetState's idle bid parsing and start gating, but
                // never writes the field back, since setText here would fire this watcher again.
                if (mInput.isEnabled()) {
                    mCurrentBid = 0;
                    try {
                        mCurrentBid = Integer.parseInt(mInput.getText().toString());
                        if (mCurrentBid < 0) mCurrentBid = 0;
                    }
                    catch (NumberFormatException ignored) {}

                    if (mCurrentBid == 0) {
                        mBetText.setVisibility(View.INVISIBLE);
                    } else {
                        mBetText.setVisibility(View.VISIBLE);
                        SpannableString str = new SpannableString("Сумма ставки: " + Util.convertToReadableValue(mCurrentBid));
                        str.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(mContext, R.font.ttnorms_bold)), 14, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mBetText.setText(str);
                    }

                    mStartBg.clearAnimation();
                    if (mCurrentBid >= 1000) {
                        mStartBg.animate()
                                .alpha(1f)
                                .setDuration(150)
                                .start();

                        mStart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startBet(mCurrentBid);
                            }
                        });
                    } else {
                        mStartBg.animate()
                                .alpha(0.12f)
                                .setDuration(150)
                                .start();

                        mStart.setOnClickListener(null);
                    }
                }
            }
        });

        mStart.setOnTouchListener(new ButtonAnimator(mContext, mStart));
        mStop.setOnTouchListener(new ButtonAnimator(mContext, mStop));
        mClose.setOnTouchListener(new ButtonAnimator(mContext, mClose));
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // A new screen starts idle with no bid and its view GONE.
        mCurrentBid = 0;
        mCurrentState = -1;

        mView.setVisibility(View.GONE);
    }

    private void hideKeyboard() {
        // Hides the soft keyboard only when some view in the activity holds focus, using that
        // view's window token.
        if (mContext.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    mContext.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Declared native, so these calls go through JNI; they are reached from the cell, start, stop
     * and close click listeners.
     */
    private native void selectApple(int row, int apple);
    private native void startBet(int bid);
    private native void stopBet();
    private native void close();

    /**
     * Cached views for one row: its container, the highlight overlay, a text view and five cells,
     * each cell holding a container, background and icon.
     */
    private static class AppleRow {
        FrameLayout mLayout;
        ImageView mSelected;
        AppleItem[] mItems = new AppleItem[ITEMS_PER_ROW];
        TextView mTextX;

        private static class AppleItem {
            FrameLayout mLayout;
            ImageView mBg;
            ImageView mImage;
        }
    }
}
