/*
 * Shows one full-screen confirmation dialog over the activity's AndroidUI container, with a
 * caption, text and up to two buttons. Caption, text and button labels go through
 * Util.getColoredString. If showDialog is called while a dialog is visible, the new request is
 * kept in mCloseListener, the current dialog is closed, and onDestroyView replays the request.
 * Only the newest pending request is kept. transactionShow and transactionHide supply the slide
 * and fade used when the overlay is shown or hidden.
 */
package com.melmemex.core.ui.donate;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.util.GlobalViewsZ;
import com.melmemex.core.util.Util;

/**
 * Менеджер диалогового окна доната.
 *
 */

public class DonateDialogManager extends AndroidUI {
    private interface DialogClosedListener {
        void onClosed();
    }

    /**
     * Holds a deferred showDialog call; it is set only while another dialog is open and is cleared
     * once replayed or once a dialog is actually shown.
     */
    private DialogClosedListener mCloseListener = null;

    private CardView mDialogBox = null;
    private TextView mDialogCaption = null;
    private TextView mDialogText = null;
    private TextView mDialogPositiveText = null;
    private TextView mDialogNegativeText = null;
    private CardView mDialogPositiveButton = null;
    private CardView mDialogNegativeButton = null;

    public DonateDialogManager(NvEventQueueActivity context) {
        super(context);
    }

    // Выводит диалоговое окно. Отрицательная кнопка будет убрана, если для неё не задан текст.
    public void showDialog(final String caption, final String text, final String buttonPositive, final String buttonNegative, final View.OnClickListener buttonPositiveListener, final View.OnClickListener buttonNegativeListener) {
        // A visible dialog is not refilled in place; the request is deferred, so two quick calls
        // end with the second dialog after the first closes.
        if (isShow()) {
            mCloseListener = new DialogClosedListener() {
                @Override
                public void onClosed() {
                    showDialog(caption, text, buttonPositive, buttonNegative, buttonPositiveListener, buttonNegativeListener);
                }
            };
            closeDialog();
            return;
        }

        showView();

        // If showView did not leave the dialog shown, nothing is filled or wired.
        if (!isShow()) return;

        // Drops any stale deferred request now that this dialog is on screen.
        mCloseListener = null;

        mDialogCaption.setText(Util.getColoredString(caption));
        mDialogText.setText(Util.getColoredString(text));

        mDialogPositiveText.setText(Util.getColoredString(buttonPositive));
        // Set even when empty; the button below is hidden in that case.
        mDialogNegativeText.setText(Util.getColoredString(buttonNegative));

        mDialogPositiveButton.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), mDialogPositiveButton));
        mDialogPositiveButton.setOnClickListener(buttonPositiveListener);

        // A null or empty negative label hides that button, so only the positive listener can
        // fire.
        if (null == buttonNegative || buttonNegative.isEmpty()) {
            mDialogNegativeButton.setVisibility(View.GONE);
        } else {
            mDialogNegativeButton.setVisibility(View.VISIBLE);
            mDialogNegativeButton.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), mDialogNegativeButton));
            mDialogNegativeButton.setOnClickListener(buttonNegativeListener);
        }
    }

    // Закрывает диалоговое окно.
    public void closeDialog() {
        // Calling this when nothing is shown does nothing. The click listeners are removed first,
        // so the buttons cannot fire during the hide animation.
        if (isShow()) {
            mDialogPositiveButton.setOnClickListener(null);
            mDialogNegativeButton.setOnClickListener(null);
            hideView();
        }
    }

    @Override
    protected ViewPropertyAnimator transactionShow() {
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        mDialogBox.clearAnimation();
        // The box starts one display height above the screen and slides in over 150 ms.
        mDialogBox.setTranslationY(-size.y);
        mDialogBox.animate().setDuration(150).translationY(0.0f).start();

        mView.setVisibility(View.VISIBLE);
        mView.clearAnimation();
        mView.setAlpha(0f);

        // Returns the 300 ms overlay fade without starting it.
        return mView.animate().setDuration(300).alpha(1.f);
    }

    @Override
    protected ViewPropertyAnimator transactionHide() {
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        mDialogBox.clearAnimation();
        mDialogBox.setTranslationY(0.0f);
        // Mirrors transactionShow: the box slides one display height downward while the returned
        // animator fades the overlay out.
        mDialogBox.animate().setDuration(150).translationY(size.y).start();

        // Kept visible so the fade-out can be seen.
        mView.setVisibility(View.VISIBLE);
        mView.clearAnimation();
        mView.setAlpha(1.f);

        return mView.animate().setDuration(300).alpha(0.f);
    }

    @Override
    protected void onCreateView() {
        // Prevents inflating and adding a second overlay while one is shown.
        if (isShow()) return;

        LayoutInflater layoutInflater = (LayoutInflater)NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = (ViewGroup)layoutInflater.inflate(R.layout.donate_dialog, null);

        NvEventQueueActivity.getInstance().getAndroidUI().addView(mView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)mView.getLayoutParams();
        // The size is set again on the params object that the container assigned, so the overlay
        // fills the screen.
        param.width = FrameLayout.LayoutParams.MATCH_PARENT;
        param.height = FrameLayout.LayoutParams.MATCH_PARENT;
        mView.setLayoutParams(param);
        // GlobalViewsZ.DONATE_DIALOG sets where the dialog stacks among the other overlay views.
        mView.setZ(GlobalViewsZ.DONATE_DIALOG);

        mDialogBox = (CardView) mView.findViewById(R.id.donate_dialog_main_cv);
        mDialogCaption = (TextView) mView.findViewById(R.id.donate_dialog_caption);
        mDialogText = (TextView) mView.findViewById(R.id.donate_dialog_text);
        mDialogPositiveText = (TextView) mView.findViewById(R.id.donate_dialog_button_positive_text);
        mDialogNegativeText = (TextView) mView.findViewById(R.id.donate_dialog_button_negative_text);
        mDialogPositiveButton = (CardView) mView.findViewById(R.id.donate_dialog_button_positive);
        mDialogNegativeButton = (CardView) mView.findViewById(R.id.donate_dialog_button_negative);

        // The overlay starts hidden; transactionShow makes it visible.
        mView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();

        // Runs after the base teardown, so a deferred showDialog finds no dialog shown and builds
        // a fresh one.
        if (null != mCloseListener) {
            mCloseListener.onClosed();
            mCloseListener = null;
        }
    }
}
