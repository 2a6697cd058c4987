/*
 * Shows a full-screen prize dialog with an item picture, coloured text and one button, added to
 * the shared Android UI root above other views by its Z value. showRouletteDialog brings the view
 * up through the base class. If the dialog is already showing, it instead stores a listener that
 * repeats the same call, then closes the dialog; onDestroyView runs that pending call.
 * transactionShow and transactionHide slide the inner box in from above or down off screen by the
 * display height while fading the whole view. The picture is either a bundled drawable or a
 * snapshot rendered asynchronously, and it fades in over 300 ms.
 */
package com.melmemex.core.ui.lorvidor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.ui.donate.DonateItemPictures;
import com.melmemex.core.util.GlobalViewsZ;
import com.melmemex.core.util.SnapShotHelper;
import com.melmemex.core.util.Util;

public class LorviDorRouletteDialogManager extends AndroidUI {
    private ConstraintLayout mRouletteDialogBox = null;
    private ImageView mRouletteDialogImage = null;
    private TextView mRouletteDialogText = null;
    private ImageView mRouletteDialogButton = null;

    /**
     * Holds at most one deferred re-show; it is cleared after a successful show and after it has
     * fired, so a later destroy does not replay it.
     */
    private DialogClosedListener mCloseListener = null;

    public LorviDorRouletteDialogManager(NvEventQueueActivity activity) {
        super(activity);
    }

    public void showRouletteDialog(final LorviDorItem item, final String text, final View.OnClickListener buttonListener) {
        if (isShow()) {
            mCloseListener = new DialogClosedListener() {
                @Override
                public void onClosed() {
                    showRouletteDialog(item, text, buttonListener);
                }
            };
            closeRouletteDialog();
            return;
        } else {
            super.showView();
        }

        // If showView did not bring the dialog up, the views filled in below may not exist, so
        // nothing more is done.
        if (!isShow()) return;
        // Dropping any pending listener means this shown dialog will not trigger a second show
        // when it is later destroyed.
        mCloseListener = null;

        // renderType -1 selects the bundled picture for modelId; other values request a render
        // _96sdp square, with the dimension truncated to int.
        if (item.renderType == -1) {
            mRouletteDialogImage.clearAnimation();
            mRouletteDialogImage.setAlpha(0f);
            mRouletteDialogImage.setImageResource(DonateItemPictures.Get(item.modelId));
            mRouletteDialogImage.animate().alpha(1f).setDuration(300);
        } else {
            mRouletteDialogImage.clearAnimation();
            mRouletteDialogImage.setAlpha(0f);
            // The callback updates the ImageView captured now, not whatever the field holds when
            // the render completes.
            final ImageView image = mRouletteDialogImage;
            mContext.getSnapShotHelper().RequestSnapShot(
                item.renderType, item.modelId, item.color1, item.color2,
                item.rotX, item.rotY, item.rotZ, item.zoom,
                (int) mContext.getResources().getDimension(com.melmemex.core.R.dimen._96sdp),
                (int) mContext.getResources().getDimension(com.melmemex.core.R.dimen._96sdp),
                new SnapShotHelper.SnapShotListener() {
                    @Override
                    public void OnRenderComplete(Bitmap result) {
                        final Bitmap bitmap = result;

                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                image.setImageBitmap(bitmap);
                                image.clearAnimation();
                                image.animate().alpha(1f).setDuration(300);
                            }
                        });
                    }
                });
        }

        mRouletteDialogText.setText(Util.getColoredString(text));

        // A new ButtonAnimator and click listener are installed on every show, replacing those
        // from the previous item.
        mRouletteDialogButton.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), mRouletteDialogButton));
        mRouletteDialogButton.setOnClickListener(buttonListener);
    }

    public void closeRouletteDialog() {
        if (isShow()) {
            // The click listener is detached so a tap during the hide animation does nothing.
            mRouletteDialogButton.setOnClickListener(null);
            super.hideView();
        }
    }

    @Override
    protected ViewPropertyAnimator transactionShow() {
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        mRouletteDialogBox.clearAnimation();
        // Starting one full display height above (negative y) makes the box drop into place over
        // 150 ms while the backdrop fades in over 300 ms.
        mRouletteDialogBox.setTranslationY(-size.y);
        mRouletteDialogBox.animate().setDuration(150).translationY(0).start();
        // The view is made visible before the fade, since onCreateView leaves it GONE; the fade
        // animator is returned to the base class.
        mView.setVisibility(View.VISIBLE);
        mView.clearAnimation();
        mView.setAlpha(0f);
        return mView.animate().setDuration(300).alpha(1f);
    }

    @Override
    protected ViewPropertyAnimator transactionHide() {
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        mRouletteDialogBox.clearAnimation();
        mRouletteDialogBox.setTranslationY(0);
        mRouletteDialogBox.animate().setDuration(150).translationY(size.y).start();
        // The view stays visible for the whole fade-out while the box slides down by the display
        // height.
        mView.setVisibility(View.VISIBLE);
        mView.clearAnimation();
        mView.setAlpha(1f);
        return mView.animate().setDuration(300).alpha(0f);
    }

    @Override
    protected void onCreateView() {
        // When the dialog is already showing, its inflated views are kept and nothing is inflated
        // again.
        if (isShow()) return;

        final LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = (ViewGroup) inflater.inflate(R.layout.lorvidor_dialog_prize, null);

        // -1 is MATCH_PARENT, so the dialog covers the whole UI root in both directions.
        NvEventQueueActivity.getInstance().getAndroidUI().addView(mView, -1, -1);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mView.getLayoutParams();
        layoutParams.width = -1; layoutParams.height = -1; mView.setLayoutParams(layoutParams);
        mView.setZ(GlobalViewsZ.LORVIDOR_DIALOG_PRIZE);

        mRouletteDialogBox = (ConstraintLayout) mView.findViewById(R.id.bp_dialog_prize_main_cl);

        mRouletteDialogImage = (ImageView) mView.findViewById(R.id.bp_dialog_prize_image);
        mRouletteDialogText = (TextView) mView.findViewById(R.id.bp_dialog_prize_text);
        mRouletteDialogButton = (ImageView) mView.findViewById(R.id.bp_dialog_prize_button);

        // The view stays GONE until transactionShow makes it visible.
        mView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroyView() {
        // The base teardown runs before the deferred show, so a re-show starts once this dialog
        // has been torn down.
        super.onDestroyView();
        if (mCloseListener != null) {
            mCloseListener.onClosed();
            mCloseListener = null;
        }
    }

    private interface DialogClosedListener {
        void onClosed();
    }
}
