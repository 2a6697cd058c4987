/*
 * Shows a full-screen discount dialog: a caption, a text and one action button, plus a close icon,
 * with the card sliding in from above while the backdrop fades in. onCreateView inflates the
 * layout once, adds it to the activity's UI container and keeps it GONE. transactionShow and
 * transactionHide run the card slide themselves and return the backdrop fade for the inherited
 * show and hide flow. If showDiscountDialog is called while a dialog is visible, it stores a
 * one-shot close listener, hides the current dialog, and onDestroyView then replays the call with
 * the new content.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.util.GlobalViewsZ;
import com.melmemex.core.util.Util;

/**
 * The card and the backdrop animate separately; only the 300 ms backdrop fade is returned to the
 * inherited show and hide flow.
 */
public class DonateDiscountDialogManager extends AndroidUI {
    /**
     * One-shot callback that onDestroyView runs and then clears; it lets a pending
     * showDiscountDialog call wait until the visible dialog is gone.
     */
    private interface DialogClosedListener {
        void onClosed();
    }

    /////////////////////////////////////////////////////////////////////////////////
    // DECLARATION
    /////////////////////////////////////////////////////////////////////////////////

    // View
    private CardView mDiscountDialogBox;
    /**
     * These view references are set in onCreateView and are only used after showView has left the
     * dialog shown.
     */
    private TextView mDiscountDialogCaption;
    private TextView mDiscountDialogText;
    private TextView mDiscountDialogButtonText;
    private CardView mDiscountDialogButton;
    private ImageView mDiscountDialogClose;

    // Data
    private DialogClosedListener mCloseListener = null;

    /////////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTOR
    /////////////////////////////////////////////////////////////////////////////////

    public DonateDiscountDialogManager(NvEventQueueActivity context) {
        super(context);
    }

    /////////////////////////////////////////////////////////////////////////////////
    // SETTERS
    /////////////////////////////////////////////////////////////////////////////////

    public void showDiscountDialog(final String caption, final String info, final String buttonText,
                                   final View.OnClickListener buttonListener, final View.OnClickListener buttonCloseListener) {
        // The anonymous listener captures all five final parameters, so the replayed call shows
        // exactly the content requested here.
        if (isShow()) {
            // Reopen with the new content once the current dialog has been closed
            mCloseListener = new DialogClosedListener() {
                @Override
                public void onClosed() {
                    showDiscountDialog(caption, info, buttonText, buttonListener, buttonCloseListener);
                }
            };
            // The replay happens later, from onDestroyView; this call returns without showing
            // anything.
            closeDiscountDialog();
            return;
        }

        super.showView();
        // showView may leave the dialog hidden, for example if creation did not complete, so no
        // view fields are touched then.
        if (!isShow()) return;

        // Drops any stale pending reopen so it cannot fire after this dialog is eventually closed.
        mCloseListener = null;

        mDiscountDialogCaption.setText(Util.getColoredString(caption));
        mDiscountDialogText.setText(Util.getColoredString(info));
        mDiscountDialogButtonText.setText(Util.getColoredString(buttonText));

        // Each show installs a new ButtonAnimator, which replaces the touch listener from the
        // previous show instead of stacking them.
        mDiscountDialogButton.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), mDiscountDialogButton));
        mDiscountDialogButton.setOnClickListener(buttonListener);

        mDiscountDialogClose.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), mDiscountDialogClose));
        // Callers own both click actions; closing the dialog is not automatic, so the close
        // listener must call closeDiscountDialog itself.
        mDiscountDialogClose.setOnClickListener(buttonCloseListener);
    }

    public void closeDiscountDialog() {
        if (isShow()) {
            // Listeners are removed before hiding, so taps during the fade-out do not reach the
            // caller's callbacks.
            mDiscountDialogButton.setOnClickListener(null);
            mDiscountDialogClose.setOnClickListener(null);
            super.hideView();
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    // INTERNAL STUFF
    /////////////////////////////////////////////////////////////////////////////////

    @Override
    protected ViewPropertyAnimator transactionShow() {
        // The display height sets how far the card travels; on a 1080-pixel-tall screen the card
        // starts at -1080, fully above the top edge.
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mDiscountDialogBox.clearAnimation();
        mDiscountDialogBox.setTranslationY(-size.y);
        // The card slides in over 150 ms, while the backdrop fade returned below takes 300 ms.
        mDiscountDialogBox.animate().setDuration(150).translationY(0).start();
        // The root is left GONE by onCreateView, so it must be made visible before the fade can be
        // seen.
        mView.setVisibility(View.VISIBLE);
        mView.clearAnimation();
        mView.setAlpha(0.f);
        return mView.animate().setDuration(300).alpha(1.f);
    }

    @Override
    protected ViewPropertyAnimator transactionHide() {
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mDiscountDialogBox.clearAnimation();
        // The card is reset to its resting place and moved down by one screen height, so it leaves
        // through the bottom edge.
        mDiscountDialogBox.setTranslationY(0);
        mDiscountDialogBox.animate().setDuration(150).translationY(size.y).start();
        // Visibility and alpha are forced to their shown values so the fade-out always starts from
        // a fully visible state.
        mView.setVisibility(View.VISIBLE);
        mView.clearAnimation();
        mView.setAlpha(1.f);
        return mView.animate().setDuration(300).alpha(0.f);
    }

    @Override
    protected void onCreateView() {
        // Skips inflation while shown, so a visible dialog is never replaced by a second copy.
        if (isShow()) return;

        mView = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.donate_dialog_discount, null);
        // The width and height of -1 equal MATCH_PARENT, and the layout params are set to the same
        // values again below.
        NvEventQueueActivity.getInstance().getAndroidUI().addView(mView, -1, -1);
        // This cast assumes the container hands out FrameLayout.LayoutParams.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mView.getLayoutParams();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        mView.setLayoutParams(lp);
        // The Z value from GlobalViewsZ decides which other overlays this dialog draws above.
        mView.setZ(GlobalViewsZ.DONATE_DIALOG_DISCOUNT);

        mDiscountDialogBox = (CardView) mView.findViewById(R.id.donate_discount_main_cv);
        mDiscountDialogCaption = (TextView) mView.findViewById(R.id.donate_discount_caption);
        mDiscountDialogText = (TextView) mView.findViewById(R.id.donate_discount_text);
        mDiscountDialogButtonText = (TextView) mView.findViewById(R.id.donate_discount_button_text);
        mDiscountDialogButton = (CardView) mView.findViewById(R.id.donate_discount_button);
        mDiscountDialogClose = (ImageView) mView.findViewById(R.id.donate_discount_close);

        // The dialog stays hidden after creation; only transactionShow makes it visible.
        mView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroyView() {
        // Runs the base teardown first, so when the pending listener calls showDiscountDialog,
        // isShow is expected to report hidden and a fresh dialog is created.
        super.onDestroyView();

        if (mCloseListener != null) {
            mCloseListener.onClosed();
            // Cleared after the call as well, so even a replay that fails to show cannot fire a
            // second time.
            mCloseListener = null;
        }
    }
}
