/*
 * Shows a top-up screen where the player enters a sum and an email, then opens a payment page in
 * the browser. Tapping the sum or email row calls showInputLayout, which points
 * mCurrentEditableText at that row and shows the shared mAdaptiveInputEt. When typing ends,
 * onInputEnd copies the value into the row and calls hideInputLayout, which clears the target
 * again. The accept button runs showWebView, which checks the values and launches the page, and
 * any error text goes to the donate manager's dialog. onHeightChanged and onEventBackPressed come
 * from DonateFragmentHeightInterface and move or hide the input field.
 */
package com.melmemex.core.ui.donate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.util.Util;

/**
 * Фрагмент пополнения донат-счета.
 *
 */

public class DonateCoinAddFragment extends Fragment implements DonateFragmentHeightInterface {
    /**
     * Factory holder; newInstance attaches an empty argument Bundle, so the fragment reads no
     * arguments.
     */
    public static final Companion Companion = new Companion();
    private View mView = null;
    private ConstraintLayout mMainLayout = null;
    private LinearLayout mBackButton = null;
    private ConstraintLayout mSumButton = null;
    private ConstraintLayout mEmailButton = null;
    private TextView mSum = null;
    private TextView mSumResult = null;
    private TextView mEmail = null;
    private CardView mButtonAccept = null;
    private CardView mButtonCancel = null;
    private DonateEditText mAdaptiveInputEt = null;
    private CardView mRightBlock = null;

    private Runnable mAnimRun = null;

    private TextView mCurrentEditableText = null;

    /**
     * Can be set before the view exists; onCreateView reads it to show or hide mRightBlock.
     */
    private boolean mX2Enabled = false;
    /**
     * Zero means no preset sum; any other value is written into the sum row by onCreateView or
     * setDiscountNeedCoins.
     */
    private int mDiscountNeedCoins = 0;

    public static final class Companion {
        public final DonateCoinAddFragment newInstance() {
            DonateCoinAddFragment donateCoinAddFragment = new DonateCoinAddFragment();
            Bundle bundle = new Bundle();
            donateCoinAddFragment.setArguments(bundle);
            return donateCoinAddFragment;
        }
    }

    /** Вызывается для инициализации фрагмента. */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /** Вызывается для создания отображения.
     *
     * @param layoutInflater
     * @param viewGroup
     * @param bundle
     * @return View отображения.
     */

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        mView = layoutInflater.inflate(R.layout.donate_fragment_coin_add, viewGroup, false);

        mMainLayout = (ConstraintLayout) mView.findViewById(R.id.donate_coin_add_layout);
        mBackButton = (LinearLayout) mView.findViewById(R.id.button_back);
        mSumButton = (ConstraintLayout) mView.findViewById(R.id.donate_coin_sum_button);
        mEmailButton = (ConstraintLayout) mView.findViewById(R.id.donate_coin_email_button);
        mSum = (TextView) mView.findViewById(R.id.donate_coin_sum);
        mSumResult = (TextView) mView.findViewById(R.id.donate_coin_result);
        mEmail = (TextView) mView.findViewById(R.id.donate_coin_email);
        mButtonAccept = (CardView) mView.findViewById(R.id.donate_coin_accept);
        mButtonCancel = (CardView) mView.findViewById(R.id.donate_coin_cancel);
        mAdaptiveInputEt = (DonateEditText) mView.findViewById(R.id.donate_input_et);
        mRightBlock = (CardView) mView.findViewById(R.id.donate_coin_right_card);

        // Besides hiding the input, this wires the back button, so it must run after the views
        // above are looked up.
        hideWebView();

        mSumResult.setVisibility(View.GONE);
        mAdaptiveInputEt.setVisibility(View.GONE);

        // Applies a value set through setX2Enabled before the view existed.
        mRightBlock.setVisibility(mX2Enabled ? View.VISIBLE : View.GONE);

        mButtonAccept.setOnTouchListener(new ButtonAnimator(getContext(), mButtonAccept));
        mButtonAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@Nullable View view) {
                hideInputLayout();
                // An empty string means the page was launched or a launch failure was already
                // shown as a toast; only a non-empty string needs the dialog.
                String error = showWebView();
                if (!error.isEmpty()) {
                    // The negative button text is empty, so showDialog hides that button and only
                    // the positive button closes the dialog.
                    NvEventQueueActivity.getInstance().getDonateManager().mDialogManager.showDialog("Произошла ошибка!", error, "Принять", "", new View.OnClickListener() {
                        public void onClick(View view) {
                            NvEventQueueActivity.getInstance().getDonateManager().mDialogManager.closeDialog();
                        }
                    }, new View.OnClickListener() {
                        public void onClick(View view) {
                            NvEventQueueActivity.getInstance().getDonateManager().mDialogManager.closeDialog();
                        }
                    });
                }
            }
        });

        mButtonCancel.setOnTouchListener(new ButtonAnimator(getContext(), mButtonCancel));
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@Nullable View view) {
                hideInputLayout();
                NvEventQueueActivity.getInstance().getDonateManager().CloseSubFragments();
            }
        });

        mSumButton.setOnTouchListener(new ButtonAnimator(getContext(), mSumButton));
        mSumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@Nullable View view) {
                // The field accepts a decimal point, but onInputEnd parses with Integer.parseInt,
                // so a value like "15.5" fails and clears the sum.
                showInputLayout(mSum, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
        });

        mEmailButton.setOnTouchListener(new ButtonAnimator(getContext(), mEmailButton));
        mEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@Nullable View view) {
                showInputLayout(mEmail, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }
        });

        mAdaptiveInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(@Nullable TextView textView, int i, @Nullable KeyEvent keyEvent) {
                // Both Done and Next commit the text; returning false leaves the default editor
                // action in place.
                if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_NEXT) {
                    Editable text = mAdaptiveInputEt.getText();
                    if (text != null) onInputEnd(text.toString().trim());
                }

                return false;
            }
        });

        // Passes this fragment, which implements onHeightChanged and onEventBackPressed, to the
        // input field.
        mAdaptiveInputEt.SetBackListener(this);

        // onInputEnd only writes to mCurrentEditableText, so the target is pointed at mSum first;
        // onInputEnd then resets it to null through hideInputLayout.
        if (mDiscountNeedCoins != 0) {
            mCurrentEditableText = mSum;
            onInputEnd(String.valueOf(mDiscountNeedCoins));
        }

        animateOpen();

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideInputLayout();
    }

    /** Вызывается, если должна быть включена X2 функция.
     *
     * @param enable Включить ли.
     */
    public void setX2Enabled(boolean enable) {
        mX2Enabled = enable;
        // mRightBlock is null until onCreateView has run; the stored flag covers that case.
        if (mRightBlock != null) mRightBlock.setVisibility(mX2Enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Вызывается для того, чтобы указать фрагменту, что в диалоге будет предлагаться купить определенное количество рублей за скидку.
     *
     * @param needCoinsCount необходимое количество рублей для покупки со скидкой
     */
    public void setDiscountNeedCoins(int needCoinsCount) {
        mDiscountNeedCoins = needCoinsCount;

        // Before the fragment is added, the value is only stored and onCreateView applies it
        // later.
        if (isAdded() && mDiscountNeedCoins != 0) {
            mCurrentEditableText = mSum;
            onInputEnd(String.valueOf(mDiscountNeedCoins));
        }
    }

    private void animateOpen() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Starts the view one full display height above its place and fully transparent, so it
        // slides down over 150 ms while fading in over 300 ms.
        mView.setTranslationY(-size.y);
        mView.setAlpha(0f);

        mView.clearAnimation();
        mView.animate().setDuration(150).translationY(0.0f).start();
        mView.animate().setDuration(300).alpha(1.f).start();
    }

    /**
     * Returns an error message for the dialog, or an empty string once a browser launch was
     * attempted.
     */
    private String showWebView() {
        int sum, server;
        String email, name;

        try {
            // Spaces are removed before parsing, so a shown sum such as "1 500" parses as 1500. An
            // empty or non-numeric sum throws and falls to the generic message below.
            sum = Integer.parseInt(mSum.getText().toString().replace(" ", ""));
            email = mEmail.getText().toString().trim();
            // The native name bytes are decoded as windows-1251; an unsupported charset also ends
            // in the generic message.
            name = new String(getPlayerName(), "windows-1251");
            server = getServerNumber();

            // Checks run in order: the sum first (14 gives the minimum-sum message), then the
            // email, then the name and server. The brace tags in the text are colour markers that
            // showDialog passes to Util.getColoredString.
            if (sum < 15)
                return "{FFFFFF}Минимальная сумма пополнения: {C28FFC}15 рублей{FFFFFF}.";
            else if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches())
                return "{FFFFFF}Введите валидный {C28FFC}email адрес{FFFFFF}.";
            else if (name.length() < 3 || server <= 0)
                throw new Exception("Pizdec!");
        } catch (Exception e) {
            return "{FFFFFF}Проверьте правильность введённых данных.";
        }

        try {
            // The account, sum, server and email are joined into the query string as they are,
            // without encoding.
            Uri url = Uri.parse("https://donate.example/donate-confirm?account=" + name + "&sum=" + sum + "&server=" + server + "&email=" + email);
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            NvEventQueueActivity.getInstance().startActivity(intent);
        } catch (Exception e) {
            // A failed launch is reported here with a bottom toast raised 270 px, and the method
            // still returns "", so no dialog follows.
            Toast toast = Toast.makeText(NvEventQueueActivity.getInstance(), "Ошибка запуска браузера!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 270);
            toast.show();
        }

        return "";
    }

    /**
     * Only wires the back button to close the donate sub-screens and hides the input field;
     * nothing here touches a web view.
     */
    private void hideWebView() {
        mBackButton.setOnTouchListener(new ButtonAnimator(getContext(), mBackButton));
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@Nullable View view) {
                hideInputLayout();
                NvEventQueueActivity.getInstance().getDonateManager().CloseSubFragments();
            }
        });

        hideInputLayout();
    }

    /**
     * Each call clears the field instead of copying the row's current text, so editing always
     * starts empty.
     */
    private void showInputLayout(TextView currentEditable, int inputType) {
        mCurrentEditableText = currentEditable;

        mAdaptiveInputEt.setInputType(inputType);

        mAdaptiveInputEt.clearAnimation();
        mAdaptiveInputEt.setVisibility(View.VISIBLE);
        mAdaptiveInputEt.setText("");
        // Kept transparent until onHeightChanged's delayed runnable fades it in.
        mAdaptiveInputEt.setAlpha(0);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)mAdaptiveInputEt.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        mAdaptiveInputEt.setLayoutParams(params);

        // Posted so focus and the keyboard request run after the field has become visible and been
        // laid out.
        mAdaptiveInputEt.post(new Runnable() {
            @Override
            public void run() {
                mAdaptiveInputEt.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mAdaptiveInputEt, InputMethodManager.SHOW_IMPLICIT);

                // A height of 0 resets the bottom margin and schedules the fade-in.
                onHeightChanged(0);
            }
        });
    }

    private void hideInputLayout() {
        // Needs an attached activity; the keyboard is hidden through the window of whichever view
        // has focus.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }

        mAdaptiveInputEt.setVisibility(View.GONE);

        // Cancels a pending fade-in so it cannot make the hidden field visible again.
        if (mAnimRun != null) {
            mAdaptiveInputEt.removeCallbacks(mAnimRun);
            mAnimRun = null;
        }

        mAdaptiveInputEt.clearAnimation();
        // With the target cleared, a late onInputEnd changes no row.
        mCurrentEditableText = null;
    }

    private void onInputEnd(String value) {
        if (mCurrentEditableText != null) {
            // The sum row gets special handling; any other target, meaning the email row, receives
            // the raw text.
            if (mCurrentEditableText == mSum) {
                int v = 0;
                try {
                    v = Integer.parseInt(value);
                    // Only positive integers are kept: "0", "-5" or "abc" leave the row empty. v
                    // stays 0 on failure, but the empty row hides the result line anyway.
                    if (v > 0) mCurrentEditableText.setText(Util.convertToReadableValue(v));
                    else mCurrentEditableText.setText("");
                } catch (NumberFormatException e) {
                    mCurrentEditableText.setText("");
                }

                if (mCurrentEditableText.getText().toString().equals("")) {
                    mSumResult.setVisibility(View.GONE);
                } else {
                    mSumResult.setVisibility(View.VISIBLE);
                    // For example, 100 becomes a line showing
                    // DonateManager.CalculateDonationResult(100), formatted by
                    // Util.convertToReadableValue.
                    mSumResult.setText("= " + Util.convertToReadableValue(DonateManager.CalculateDonationResult(v)) + " донат-рублей");
                }
            } else {
                mCurrentEditableText.setText(value);
            }
        }

        // Always closes the field, even when no target was set.
        hideInputLayout();
    }

    // Функции управления сворачиванием

    @Override
    public void onHeightChanged(int height) {
        // Ignored while the field is hidden, so a height change after closing does not show the
        // field again.
        if (mAdaptiveInputEt.getVisibility() != View.GONE) {
            // Only the latest height is applied; an earlier pending runnable is dropped.
            if (mAnimRun != null) {
                mAdaptiveInputEt.removeCallbacks(mAnimRun);
                mAnimRun = null;
            }

            final int h = height;

            mAnimRun = new Runnable() {
                @Override
                public void run() {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)mAdaptiveInputEt.getLayoutParams();
                    // The height becomes the field's bottom margin, so a height of 600 lifts the
                    // field 600 px above the bottom of its layout.
                    params.setMargins(0, 0, 0, h);
                    mAdaptiveInputEt.setLayoutParams(params);

                    mAdaptiveInputEt.setAlpha(0.f);
                    mAdaptiveInputEt.clearAnimation();
                    mAdaptiveInputEt.animate().alpha(1.f).setDuration(100).start();
                }
            };

            // The margin change and the 100 ms fade-in wait another 100 ms, so quick repeated
            // height changes collapse into one.
            mAdaptiveInputEt.postDelayed(mAnimRun, 100);
        }
    }

    @Override
    public void onEventBackPressed() {
        hideInputLayout();
    }

    /** Нативные функции. **/

    // Получает имя игрока.
    private native byte[] getPlayerName();
    // Получает номер сервера.
    private native int getServerNumber();
}
