/*
 * Lets the player pick a coin amount, previews what it converts to, and asks the donate manager to
 * exchange it after a confirmation dialog. Tapping the sum field calls showInputLayout, which
 * reveals one shared edit field and raises the keyboard. Finishing the edit calls onInputEnd,
 * which parses the text into mInputValue and shows the converted sum. Accept reads mInputValue to
 * choose between a confirmation dialog and an error dialog. Back, cancel, the back listener and
 * view teardown all go through hideInputLayout, which closes the keyboard and clears the pending
 * input target.
 */
package com.melmemex.core.donate;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.text.builder.util.TextBuilder;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.Util;

/**
 * Fragment for exchanging coins into rubles
 */
public class DonateMoneyAddFragment extends Fragment implements DonateFragmentHeightInterface {

    public static final Companion Companion = new Companion();

    public final static class Companion {
        /**
         * Returns a fresh fragment with an empty argument Bundle; the coin balance is supplied
         * afterwards through setCoinBalance, not through arguments.
         */
        public final DonateMoneyAddFragment newInstance () {
            DonateMoneyAddFragment fragment = new DonateMoneyAddFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    };

    private View mView = null;

    private LinearLayout mBackButton = null;
    private TextView mCoinBalance = null;

    private ConstraintLayout mSumButton = null;
    private ConstraintLayout mSumResultButton = null;
    /**
     * Visible text of the coin sum; onInputEnd writes the formatted amount here, and an empty text
     * means no valid amount was entered.
     */
    TextView mSum = null;
    private TextView mSumResult = null;

    private CardView mButtonAccept = null;
    private CardView mButtonCancel = null;

    /**
     * The one edit field that receives typed input; showInputLayout points it at a target TextView
     * through mCurrentEditableText.
     */
    DonateEditText mAdaptiveInputEt = null;

    // Layout
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up once here; every listener below assumes they exist in this layout.
        mView = inflater.inflate(R.layout.donate_fragment_money_add, container, false);

        mBackButton = mView.findViewById(R.id.button_back);
        mCoinBalance = mView.findViewById(R.id.donate_rubble_add_balance);

        mSumButton = mView.findViewById(R.id.donate_rubble_sum_button);
        mSumResultButton = mView.findViewById(R.id.donate_rubble_sum_result_button);
        mSum = mView.findViewById(R.id.donate_rubble_sum);
        mSumResult = mView.findViewById(R.id.donate_rubble_sum_result);

        mButtonAccept = mView.findViewById(R.id.donate_rubble_accept);
        mButtonCancel = mView.findViewById(R.id.donate_rubble_cancel);
        mAdaptiveInputEt = mView.findViewById(R.id.donate_input_et);

        mBackButton.setOnTouchListener(new ButtonAnimator(getContext(), mBackButton));
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInputLayout();
                NvEventQueueActivity.getInstance().getDonateManager().CloseSubFragments(false);
            }
        });

        // Starts with the input hidden and no result shown, so mInputValue stays 0 until a valid
        // amount is entered.
        hideInputLayout();
        mSumResult.setVisibility(View.GONE);
        mAdaptiveInputEt.setVisibility(View.GONE);
        // mCoinValue may already hold a balance passed to setCoinBalance before this view existed,
        // so the label shows it at once.
        mCoinBalance.setText(Util.convertToReadableValue(mCoinValue) + " коинов");

        mButtonAccept.setOnTouchListener(new ButtonAnimator(getContext(), mButtonAccept));
        mButtonAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInputLayout();

                boolean success = true;
                // Only positivity is checked here; zero covers both an empty field and input that
                // failed to parse, because onInputEnd resets mInputValue to 0 in those cases.
                if (mInputValue <= 0) {
                    success = false;
                }

                DonateManager manager = NvEventQueueActivity.getInstance().getDonateManager();
                View.OnClickListener positiveListener;
                View.OnClickListener negativeListener;
                String dialogMessage;
                String dialogTitle;
                String positiveButton;
                String negativeButton;

                if (success) { // Диалог с предложением после проверки данных
                    dialogTitle = "Подтверждение";
                    dialogMessage = TextBuilder.startWith("Вы действительно {C28FFC}хотите обменять ")
                            .append(Util.convertToReadableValue(mInputValue))
                            .append(" коинов на ")
                            .append(Util.convertToReadableValue(DonateManager.CalculateExchangeResult(mInputValue)))
                            .append(" рублей?")
                            .toString();
                    positiveButton = "Обменять";
                    negativeButton = "Отмена";
                    positiveListener = new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            // The exchange is requested with the amount stored when the dialog was
                            // built; showAwait is then shown while the result is pending.
                            NvEventQueueActivity.getInstance().getDonateManager().onExchangeValue(mInputValue);
                            NvEventQueueActivity.getInstance().getDonateManager().showAwait();
                        }
                    };
                    negativeListener = new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            NvEventQueueActivity.getInstance().getDonateManager().closeDialog(null);
                        }
                    };
                } else { // Диалог о неверных данных
                    dialogTitle = "Произошла ошибка!";
                    dialogMessage = "{C28FFC}Проверьте правильность введённых данных.";
                    positiveButton = "Принять";
                    // The error dialog has only one real choice, so the negative text is empty and
                    // both listeners just close the dialog.
                    negativeButton = "";
                    positiveListener = new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            NvEventQueueActivity.getInstance().getDonateManager().closeDialog(null);
                        }
                    };
                    negativeListener = new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            NvEventQueueActivity.getInstance().getDonateManager().closeDialog(null);
                        }
                    };
                }

                manager.showDialog(dialogTitle, dialogMessage, positiveButton, negativeButton, positiveListener, negativeListener);
            }
        });

        mButtonCancel.setOnTouchListener(new ButtonAnimator(getContext(), mButtonCancel));
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInputLayout();
                NvEventQueueActivity.getInstance().getDonateManager().CloseSubFragments(false);
            }
        });

        mSumResultButton.setOnTouchListener(new ButtonAnimator(getContext(), mSumResultButton));
        mSumButton.setOnTouchListener(new ButtonAnimator(getContext(), mSumButton));
        mSumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The decimal flag lets the keyboard offer a separator, but onInputEnd parses with
                // Integer.parseInt, so an entry such as 1.5 ends up cleared.
                showInputLayout(mSum, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
        });

        mAdaptiveInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == 6 || actionId == 5) { // IME_ACTION_DONE or IME_ACTION_NEXT
                    Editable editable = mAdaptiveInputEt.getText();
                    if (editable != null)
                        onInputEnd(editable.toString().trim());
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after onInputEnd.
                return false;
            }
        });
        mAdaptiveInputEt.SetBackListener(this);

        animateOpen();
        return mView;
    }

    // Lifecycle
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard and cancels any queued fade-in so that no runnable touches the edit
        // field after the view is gone.
        hideInputLayout();
    }

    // Functions
    private void animateOpen () {
        // Animate opening for the view
        // Slide it in from above the screen while fading in
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The view starts one full screen height above its place and fully transparent. Both
        // animations run on the same view animator: the slide takes 150 ms and the fade takes 300
        // ms.
        mView.setTranslationY(-size.y);
        mView.setAlpha(0.0f);
        mView.clearAnimation();
        mView.animate().setDuration(150).translationY(0.0f).start();
        mView.animate().setDuration(300).alpha(1.0f).start();
    }

    @Override
    public void onEventBackPressed() {
        hideInputLayout();
    }

    @Override
    public void onHeightChanged(int height) {
        // Height changes are ignored while no input is shown, so the field is never moved or faded
        // in while hidden.
        if (mAdaptiveInputEt.getVisibility() == View.GONE)
            return;

        // Only the latest height is applied: a runnable still waiting is removed before a new one
        // is queued.
        if (mAnimRun != null) {
            mAdaptiveInputEt.removeCallbacks(mAnimRun);
            mAnimRun = null;
        }

        mAnimRun = new Runnable() {
            @Override public void run() {
                final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)mAdaptiveInputEt.getLayoutParams();
                // The bottom margin is set to the reported height. For example, 600 lifts the
                // field 600 pixels above the bottom, presumably to sit above the keyboard. The
                // field then fades in over 100 ms, 100 ms after the last report.
                params.setMargins(0, 0, 0, height);
                mAdaptiveInputEt.setLayoutParams(params);

                mAdaptiveInputEt.setAlpha(0.0f);
                mAdaptiveInputEt.clearAnimation();
                mAdaptiveInputEt.animate().alpha(1.0f).setDuration(100).start();
            }
        };

        mAdaptiveInputEt.postDelayed(mAnimRun, 100);
    }

    final void hideInputLayout () {
        // The keyboard is closed only when some view in the activity holds focus, since its window
        // token is needed.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }

        mAdaptiveInputEt.setVisibility(View.GONE);
        if (mAnimRun != null) {
            mAdaptiveInputEt.removeCallbacks(mAnimRun);
            mAnimRun = null;
        }
        mAdaptiveInputEt.clearAnimation();

        // Clearing the target means a late editor action cannot write into the sum field after the
        // input closes.
        mCurrentEditableText = null;
    }
    private Runnable mAnimRun = null;
    private TextView mCurrentEditableText = null;

    final void showInputLayout (TextView textView, int inputType) {
        // Records which TextView onInputEnd will update. The field is reset to empty text, zero
        // alpha and zero margin, so it appears only after a height is applied.
        mCurrentEditableText = textView;

        mAdaptiveInputEt.setInputType(inputType);
        mAdaptiveInputEt.clearAnimation();
        mAdaptiveInputEt.setVisibility(View.VISIBLE);
        mAdaptiveInputEt.setText("");
        mAdaptiveInputEt.setAlpha(0.0f);

        DonateEditText editText = mAdaptiveInputEt;
        final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)editText.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        editText.setLayoutParams(params);

        // Focus and the keyboard request are posted, so they run after the visibility change is
        // processed. onHeightChanged(0) then queues the fade-in even if no keyboard height is ever
        // reported.
        editText.post(new Runnable() {
            @Override
            public void run() {
                mAdaptiveInputEt.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(mAdaptiveInputEt, InputMethodManager.SHOW_IMPLICIT);
                onHeightChanged(0);
            }
        });
    }

    // Setters
    public void setCoinBalance (int coinValue) {
        mCoinValue = coinValue;
        // The label may not exist yet; the value is kept in mCoinValue and shown when onCreateView
        // runs.
        if (mCoinBalance != null) {
            mCoinBalance.setText(Util.convertToReadableValue(mCoinValue) + " коинов");
        }
    }
    private int mCoinValue = 0;

    // Calculation
    int mInputValue = 0;

    final void onInputEnd(String value) {
        if (mCurrentEditableText != null) {
            int intVal = 0;
            try {
                // Parse failures and non-positive values both clear the target text, so the
                // emptiness check below decides the outcome. For example, "250" shows the readable
                // form of 250, sets mInputValue to 250 and shows CalculateExchangeResult(250)
                // followed by " руб". "abc", "0" and "-5" all hide the result and reset
                // mInputValue to 0.
                intVal = Integer.parseInt(value);
                if (intVal > 0) {
                    mCurrentEditableText.setText(Util.convertToReadableValue(intVal));
                } else {
                    mCurrentEditableText.setText("");
                }
            } catch (NumberFormatException err) {
                mCurrentEditableText.setText("");
            }

            if (mCurrentEditableText.getText().toString().equals("") == false) {
                mInputValue = intVal;
                mSumResult.setVisibility(View.VISIBLE);
                mSumResult.setText(
                    TextBuilder.startWith("").append(Util.convertToReadableValue(DonateManager.CalculateExchangeResult(intVal))).append(" руб").toString()
                );
            } else {
                mSumResult.setVisibility(View.GONE);
                mInputValue = 0;
            }
        }
        // Runs even when there is no target, so the input always closes once editing ends.
        hideInputLayout();
    }
}
