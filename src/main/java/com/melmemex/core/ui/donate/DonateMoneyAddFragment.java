/*
 * A fragment that exchanges coins for rubles. It shows the balance set through setCoinBalance and
 * opens one shared DonateEditText when the sum field is tapped. On DONE or NEXT, onInputEnd parses
 * the text, clamps it to the balance, and shows the DonateManager.CalculateExchangeResult preview.
 * Accept then shows a confirmation dialog that calls onExchangeValue and opens the await manager
 * with a 15000 ms timeout, or an error dialog if no positive amount is held. The input field is
 * placed through DonateFragmentHeightInterface: onHeightChanged applies a bottom margin after a
 * 100 ms delay, and back presses on the edit text reach onEventBackPressed.
 */
package com.melmemex.core.ui.donate;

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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.util.Util;

public class DonateMoneyAddFragment extends Fragment implements DonateFragmentHeightInterface {
    /**
     * The single input field shared by all editable labels; mCurrentEditableText names the label
     * that receives the parsed value.
     */
    private DonateEditText mAdaptiveInputEt = null;
    private LinearLayout mBackButton = null;
    /**
     * The pending delayed repositioning from onHeightChanged, kept so a newer height report or
     * hideInputLayout can cancel it.
     */
    private Runnable mAnimRun = null;
    private TextView mCurrentEditableText = null;
    private TextView mCoinBalance = null;
    private ConstraintLayout mSumButton = null;
    private ConstraintLayout mSumResultButton = null;
    private TextView mSum = null;
    private TextView mSumResult = null;
    private CardView mButtonAccept = null;
    private CardView mButtonCancel = null;
    private View mView = null;

    /**
     * Upper bound for any entered amount; it can be set before the view exists.
     */
    private int mCoinValue = 0;
    /**
     * The last amount accepted by onInputEnd; 0 means none or invalid, which sends Accept to the
     * error dialog.
     */
    private int mInputValue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
            public void onClick(View v) {
                // The keyboard is hidden before the sub-fragments close, while this fragment's
                // activity is still reachable.
                hideInputLayout();
                NvEventQueueActivity.getInstance().getDonateManager().CloseSubFragments();
            }
        });
        // Starting state: no input field, no result preview, and no label targeted for input.
        hideInputLayout();
        mSumResult.setVisibility(View.GONE);
        mAdaptiveInputEt.setVisibility(View.GONE);
        // Built from mCoinValue, so a balance set before onCreateView still appears here.
        mCoinBalance.setText(Util.convertToReadableValue(mCoinValue) + " коинов");
        mButtonAccept.setOnTouchListener(new ButtonAnimator(getContext(), mButtonAccept));
        mButtonAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputLayout();
                // Stays 0 unless onInputEnd accepted a positive number, so the confirmation only
                // offers a clamped, positive amount.
                if (mInputValue > 0) {
                    NvEventQueueActivity.getInstance().getDonateManager().mDialogManager.showDialog(
                            "Подтверждение",
                            "Вы действительно {C28FFC}хотите обменять " + Util.convertToReadableValue(mInputValue) + " коинов на " + Util.convertToReadableValue(DonateManager.CalculateExchangeResult(mInputValue)) + " рублей?",
                            "Обменять",
                            "Отмена",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Sends the stored amount, then shows the await manager with a
                                    // 15000 ms timeout and the donate manager's listener.
                                    NvEventQueueActivity.getInstance().getDonateManager().onExchangeValue(mInputValue);
                                    NvEventQueueActivity.getInstance().getAwaitManager().show(15000, NvEventQueueActivity.getInstance().getDonateManager().mAwaitListener);
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NvEventQueueActivity.getInstance().getDonateManager().mDialogManager.closeDialog();
                                }
                            });
                } else {
                    // Shown for a zero amount; the second button's label is empty, and both
                    // listeners only close the dialog.
                    NvEventQueueActivity.getInstance().getDonateManager().mDialogManager.showDialog(
                            "Произошла ошибка!",
                            "{C28FFC}Проверьте правильность введённых данных.",
                            "Принять",
                            "",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NvEventQueueActivity.getInstance().getDonateManager().mDialogManager.closeDialog();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NvEventQueueActivity.getInstance().getDonateManager().mDialogManager.closeDialog();
                                }
                            });
                }
            }
        });
        mButtonCancel.setOnTouchListener(new ButtonAnimator(getContext(), mButtonCancel));
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputLayout();
                NvEventQueueActivity.getInstance().getDonateManager().CloseSubFragments();
            }
        });
        // The result button gets the touch animation only; it has no click handler.
        mSumResultButton.setOnTouchListener(new ButtonAnimator(getContext(), mSumResultButton));
        mSumButton.setOnTouchListener(new ButtonAnimator(getContext(), mSumButton));
        mSumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decimal flag lets "12.5" be typed, but Integer.parseInt rejects it, so such
                // input clears the label.
                showInputLayout(mSum, InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            }
        });

        mAdaptiveInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // DONE and NEXT both commit the text. Returning false leaves the editor's default
                // handling of the action in place.
                if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    Editable e = mAdaptiveInputEt.getText();
                    if(e != null) {
                        onInputEnd(e.toString().trim());
                    }
                }
                return false;
            }
        });

        // Routes back presses on the edit text to onEventBackPressed.
        mAdaptiveInputEt.SetBackListener(this);
        animateOpen();

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Makes sure the keyboard and the input field do not outlive the view.
        hideInputLayout();
    }

    /**
     * Always stores the value; the label is updated only once onCreateView has bound it. An amount
     * already entered is not re-clamped.
     */
    public void setCoinBalance(int balance) {
        mCoinValue = balance;
        if(mCoinBalance != null) {
            mCoinBalance.setText(Util.convertToReadableValue(mCoinValue) + " коинов");
        }
    }

    private void animateOpen() {
        // The view starts one full display height above its place and slides in over 150 ms, while
        // its alpha rises from 0 over 300 ms.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mView.setTranslationY(-size.y);
        mView.setAlpha(0.0f);
        mView.clearAnimation();
        mView.animate().setDuration(150).translationY(0).start();
        mView.animate().setDuration(300).alpha(1.0f).start();
    }

    private void showInputLayout(TextView text, int type) {
        mCurrentEditableText = text;
        mAdaptiveInputEt.setInputType(type);
        mAdaptiveInputEt.clearAnimation();
        mAdaptiveInputEt.setVisibility(View.VISIBLE);
        // The field is cleared, made transparent and given zero margins; it only fades in through
        // the runnable scheduled by onHeightChanged.
        mAdaptiveInputEt.setText("");
        mAdaptiveInputEt.setAlpha(0.0f);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mAdaptiveInputEt.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        mAdaptiveInputEt.setLayoutParams(params);
        // Posted so focus and the keyboard request run after the field has been laid out. The
        // closing onHeightChanged(0) schedules the first fade-in at bottom margin 0.
        mAdaptiveInputEt.post(new Runnable() {
            @Override
            public void run() {
                mAdaptiveInputEt.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mAdaptiveInputEt, InputMethodManager.SHOW_IMPLICIT);
                onHeightChanged(0);
            }
        });
    }

    private void hideInputLayout() {
        // Hides the keyboard from whichever view holds focus, and skips this when nothing does.
        if(getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
        mAdaptiveInputEt.setVisibility(View.GONE);
        // Cancels a pending repositioning so it does not run after the field is hidden.
        if(mAnimRun != null) {
            mAdaptiveInputEt.removeCallbacks(mAnimRun);
            mAnimRun = null;
        }
        mAdaptiveInputEt.clearAnimation();
        // With no target, a later onInputEnd writes to no label and only hides the field again.
        mCurrentEditableText = null;
    }

    /**
     * Worked example: with a balance of 500, input "800" is clamped to 500, the label shows
     * convertToReadableValue(500), mInputValue becomes 500, and the preview shows
     * CalculateExchangeResult(500) followed by " руб". Input "0", "-3" or "abc" clears the label,
     * hides the preview and resets mInputValue to 0.
     */
    private void onInputEnd(String input) {
        if(mCurrentEditableText != null) {
            int integer = 0;
            try {
                integer = Integer.parseInt(input);
                if(integer > 0) {
                    if(integer > mCoinValue) {
                        integer = mCoinValue;
                    }
                    mCurrentEditableText.setText(Util.convertToReadableValue(integer));
                } else {
                    mCurrentEditableText.setText("");
                }
            } catch (NumberFormatException exception) {
                mCurrentEditableText.setText("");
            }

            // The empty label marks rejected input, whichever branch above emptied it.
            if(mCurrentEditableText.getText().toString().equals("")) {
                mSumResult.setVisibility(View.GONE);
                mInputValue = 0;
            } else {
                mInputValue = integer;
                mSumResult.setVisibility(View.VISIBLE);
                mSumResult.setText(Util.convertToReadableValue(DonateManager.CalculateExchangeResult(integer)) + " руб");
            }
        }
        // Runs even when no label was targeted, so the field always closes after a commit.
        hideInputLayout();
    }

    @Override
    public void onHeightChanged(final int height) {
        // Height reports are ignored while the field is hidden.
        if(mAdaptiveInputEt.getVisibility() == View.GONE) {
            return;
        }

        // Only the latest report applies: an earlier pending one is cancelled first.
        if(mAnimRun != null) {
            mAdaptiveInputEt.removeCallbacks(mAnimRun);
            mAnimRun = null;
        }

        mAnimRun = new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mAdaptiveInputEt.getLayoutParams();
                // The bottom margin equals the reported height; for example, 600 lifts the field
                // 600 px above its bottom constraint.
                params.setMargins(0, 0, 0, height);
                mAdaptiveInputEt.setLayoutParams(params);
                mAdaptiveInputEt.setAlpha(0.0f);
                mAdaptiveInputEt.clearAnimation();
                mAdaptiveInputEt.animate().alpha(1.0f).setDuration(100).start();
            }
        };

        // Reports arriving within 100 ms of each other collapse into the last one.
        mAdaptiveInputEt.postDelayed(mAnimRun, 100);
    }

    @Override
    public void onEventBackPressed() {
        // A back press on the edit text closes only the input, not the fragment.
        hideInputLayout();
    }

    /**
     * Factory holder: newInstance gives a new fragment with an empty arguments Bundle.
     */
    public static final Companion Companion = new Companion();
    public static final class Companion {
        public final DonateMoneyAddFragment newInstance() {
            DonateMoneyAddFragment fragment = new DonateMoneyAddFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }

}
