/*
 * Shows one modal dialog at a time with a caption, body text, a positive button and an optional
 * negative one; all four texts pass through Util.getColoredString. A call made while a dialog is
 * up stores a closure with the new arguments and closes the current dialog, and onDestroyView runs
 * that closure to show the new one. Showing slides the box down from above the screen as the
 * backdrop fades in; hiding slides it below the screen.
 */
package com.melmemex.core.ui.lorvidor;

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

public class LorviDorDialogManager extends AndroidUI {
    private CardView mDialogBox;
    private TextView mDialogCaption;
    private TextView mDialogText;
    private TextView mDialogPositiveText;
    private TextView mDialogNegativeText;
    private CardView mDialogPositiveButton;
    private CardView mDialogNegativeButton;

    /**
     * Pending reopen set by showDialog when a dialog is already visible; it is run and cleared in
     * onDestroyView.
     */
    private DialogClosedListener mCloseListener = null;

    public LorviDorDialogManager(NvEventQueueActivity context){
        super(context);
    }

    public void showDialog(String caption, String text, String positiveButton, String negativeButton, View.OnClickListener listener, View.OnClickListener listener2){
        if(isShow()){
            mCloseListener = new DialogClosedListener() {
                @Override
                public void onClosed() {
                    showDialog(caption, text, positiveButton, negativeButton, listener, listener2);
                }
            };
            closeDialog();
            return;
        }

        super.showView();
        // If the base class did not show the view, the texts and buttons are left as they were.
        if(!isShow()) return;
        // Clears the closure that may have led here, so it cannot fire again on the next close.
        mCloseListener = null;

        mDialogCaption.setText(Util.getColoredString(caption));
        mDialogText.setText(Util.getColoredString(text));
        mDialogPositiveText.setText(Util.getColoredString(positiveButton));
        mDialogNegativeText.setText(Util.getColoredString(negativeButton));

        mDialogPositiveButton.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), mDialogPositiveButton));
        mDialogPositiveButton.setOnClickListener(listener);
        // A null or empty negative label hides that button; the positive button is always shown.
        if(negativeButton != null && !negativeButton.isEmpty()) {
            mDialogNegativeButton.setVisibility(View.VISIBLE);

            mDialogNegativeButton.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), mDialogNegativeButton));
            mDialogNegativeButton.setOnClickListener(listener2);
        }else{
            mDialogNegativeButton.setVisibility(View.GONE);
        }
    }
    public void closeDialog(){
        // Click listeners are removed before the hide animation, so taps during the fade-out do
        // nothing.
        if(isShow()){
            mDialogPositiveButton.setOnClickListener(null);
            mDialogNegativeButton.setOnClickListener(null);
            super.hideView();
        }
    }

    @Override
    protected ViewPropertyAnimator transactionShow(){
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        mDialogBox.clearAnimation();
        // The box starts one screen height above, for example -1080 px on a 1080 px tall display,
        // and slides to 0 in 150 ms; the returned animator is the backdrop's 300 ms fade.
        mDialogBox.setTranslationY(-size.y);
        mDialogBox.animate().setDuration(150).translationY(0).start();

        mView.setVisibility(View.VISIBLE);
        mView.clearAnimation();
        mView.setAlpha(0f);
        return mView.animate().setDuration(300).alpha(1f);
    }
    @Override
    protected ViewPropertyAnimator transactionHide(){
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        mDialogBox.clearAnimation();
        mDialogBox.setTranslationY(0);
        // Slides the box down by the screen height while the returned animator fades the backdrop
        // out.
        mDialogBox.animate().setDuration(150).translationY(size.y).start();

        mView.setVisibility(View.VISIBLE);
        mView.clearAnimation();
        mView.setAlpha(1f);
        return mView.animate().setDuration(300).alpha(0f);
    }

    @Override
    protected void onCreateView() {
        // The layout is not inflated again while the dialog is shown.
        if(isShow()) return;

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = (ViewGroup)inflater.inflate(R.layout.lorvidor_dialog, null);

        NvEventQueueActivity.getInstance().getAndroidUI().addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mView.getLayoutParams();
        frameLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mView.setLayoutParams(frameLayoutParams);
        mView.setZ(GlobalViewsZ.LORVIDOR_DIALOG);

        mDialogBox = mView.findViewById(R.id.bp_dialog_main_cv);
        mDialogCaption = mView.findViewById(R.id.bp_dialog_caption);
        mDialogText = mView.findViewById(R.id.bp_dialog_text);
        mDialogPositiveText = mView.findViewById(R.id.bp_dialog_button_positive_text);
        mDialogNegativeText = mView.findViewById(R.id.bp_dialog_button_negative_text);
        mDialogPositiveButton = mView.findViewById(R.id.bp_dialog_button_positive);
        mDialogNegativeButton = mView.findViewById(R.id.bp_dialog_button_negative);

        // Hidden until transactionShow makes it visible.
        mView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();

        // A deferred showDialog from a call made while open runs only after teardown, and is then
        // cleared so it fires once.
        if(mCloseListener != null){
            mCloseListener.onClosed();
            mCloseListener = null;
        }
    }

    private interface DialogClosedListener {
        void onClosed();
    }
}
