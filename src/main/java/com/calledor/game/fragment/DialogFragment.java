/*
 * Full-screen overlay message box with an icon, HTML text and up to two buttons, laid over the
 * launcher container. showDialog fills and shows it, closeDialog strips the button listeners and
 * hides it, and the transaction methods supply the show and hide animations. If showDialog is
 * called while a message is up, the call is stored in pendingMessage and the current message is
 * closed. onDestroyView then replays the stored call, so messages appear one after another.
 */
package com.calledor.game.fragment;

import android.graphics.Point;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calledor.game.MainActivity;
import com.calledor.game.R;
import com.melmemex.core.managers.ButtonAnimator;

public final class DialogFragment extends LauncherUI {
    public FrameLayout dialogLayout;
    public ImageView dialogImage;
    public TextView dialogText;
    public TextView positiveText;
    public TextView negativeText;
    public FrameLayout positiveButton;
    public FrameLayout negativeButton;
    /**
     * A second showDialog while the dialog is open overwrites any message already waiting here.
     */
    public DialogState pendingMessage = null;

    public DialogFragment(MainActivity mainActivity) {
        super(mainActivity);
    }

    @Override
    public final boolean isModal() {
        return false;
    }

    @Override
    public final boolean onBackPressed() {
        // Back is consumed only while the dialog shows, and it acts as a tap on the negative
        // button. If that button has no listener, nothing else happens.
        if (!isShow()) {
            return false;
        }
        this.negativeButton.performClick();
        return true;
    }

    @Override
    protected final void onCreateView() {
        // Returns early while shown, so the live views and their listeners are not replaced.
        if (isShow()) {
            return;
        }
        this.mView = (ViewGroup) ((LayoutInflater) this.mContext.getSystemService("layout_inflater")).inflate(R.layout.fragment_dialog, (ViewGroup) null);
        this.mContext.getLauncherUI().addView(this.mView, -1, -1);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mView.getLayoutParams();
        // -1 is MATCH_PARENT, so the overlay covers the whole container.
        layoutParams.width = -1;
        layoutParams.height = -1;
        this.mView.setLayoutParams(layoutParams);
        this.dialogLayout = (FrameLayout) this.mView.findViewById(R.id.dialog_layout);
        this.dialogImage = (ImageView) this.mView.findViewById(R.id.dialog_image);
        this.dialogText = (TextView) this.mView.findViewById(R.id.dialog_text);
        this.positiveText = (TextView) this.mView.findViewById(R.id.dialog_positive_text);
        this.negativeText = (TextView) this.mView.findViewById(R.id.dialog_negative_text);
        this.positiveButton = (FrameLayout) this.mView.findViewById(R.id.dialog_positive);
        this.negativeButton = (FrameLayout) this.mView.findViewById(R.id.dialog_negative);
        // The dialog stays hidden until it is shown.
        this.mView.setVisibility(View.GONE);
    }

    @Override
    protected final void onDestroyView() {
        super.onDestroyView();
        // Show the message that was queued while this dialog was still open.
        if (this.pendingMessage != null) {
            // Replays the queued call after super.onDestroyView() has run.
            this.pendingMessage.owner.showDialog(this.pendingMessage.icon, this.pendingMessage.text, this.pendingMessage.positiveText, this.pendingMessage.negativeText, this.pendingMessage.positiveListener, this.pendingMessage.negativeListener);
            this.pendingMessage = null;
        }
    }

    @Override
    protected final ViewPropertyAnimator transactionHide() {
        Point point = new Point();
        // The card travels a full display height, so it leaves the screen from its resting place.
        this.mContext.getWindowManager().getDefaultDisplay().getSize(point);
        this.dialogLayout.clearAnimation();
        this.dialogLayout.setTranslationY(0.0f);
        // The card's translation is reset to 0, then it slides down over 150 ms while the overlay
        // fades over 300 ms. The returned fade is the longer animation, so it covers the slide.
        this.dialogLayout.animate().setDuration(150L).translationY(point.y).start();
        this.mView.setVisibility(View.VISIBLE);
        this.mView.clearAnimation();
        this.mView.setAlpha(1.0f);
        return this.mView.animate().setDuration(300L).alpha(0.0f);
    }

    @Override
    protected final ViewPropertyAnimator transactionShow() {
        Point point = new Point();
        this.mContext.getWindowManager().getDefaultDisplay().getSize(point);
        this.dialogLayout.clearAnimation();
        // The card starts one display height above its place and drops in over 150 ms. On a 1920
        // px tall display it starts at -1920.
        this.dialogLayout.setTranslationY(-point.y);
        this.dialogLayout.animate().setDuration(150L).translationY(0.0f).start();
        this.mView.setVisibility(View.VISIBLE);
        this.mView.clearAnimation();
        this.mView.setAlpha(0.0f);
        return this.mView.animate().setDuration(300L).alpha(1.0f);
    }

    public final void closeDialog() {
        if (isShow()) {
            // Both listeners are removed before hideView(), so a tap during the hide animation
            // does nothing.
            this.positiveButton.setOnClickListener(null);
            this.negativeButton.setOnClickListener(null);
            // hideView starts the hide, and any queued message is shown later from onDestroyView.
            hideView();
        }
    }

    public final void showDialog(int icon, String message, String positiveLabel, String negativeLabel, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        // While a message is open, queue the new one and close the current one first.
        if (isShow()) {
            this.pendingMessage = new DialogState(this, icon, message, positiveLabel, negativeLabel, positiveListener, negativeListener);
            closeDialog();
            return;
        }
        showView();
        // Stop when showView() left the dialog hidden, before any view is touched.
        if (!isShow()) {
            return;
        }
        // A message replayed from pendingMessage ends up here, so the queue is emptied.
        this.pendingMessage = null;
        // icon is a drawable resource id. message must not be null, since replace is called on it
        // below.
        this.dialogImage.setImageResource(icon);
        // The message is HTML with clickable links; its plain line breaks are kept. Link color -1
        // is opaque white, and highlight color 0 is transparent.
        this.dialogText.setText(Html.fromHtml(message.replace("\n", "<br>")));
        this.dialogText.setMovementMethod(LinkMovementMethod.getInstance());
        this.dialogText.setLinkTextColor(-1);
        this.dialogText.setHighlightColor(0);
        // A null label shows as empty text, and labels are parsed as HTML too.
        this.positiveText.setText(Html.fromHtml(positiveLabel == null ? "" : positiveLabel));
        this.negativeText.setText(Html.fromHtml(negativeLabel == null ? "" : negativeLabel));
        // A null or empty label hides its button and leaves that button's click listener
        // untouched.
        if (positiveLabel == null || positiveLabel.isEmpty()) {
            this.positiveButton.setVisibility(View.GONE);
        } else {
            this.positiveButton.setVisibility(View.VISIBLE);
            FrameLayout positive = this.positiveButton;
            // A new ButtonAnimator is attached on every show, replacing the previous touch
            // listener.
            positive.setOnTouchListener(new ButtonAnimator(this.mContext, positive));
            this.positiveButton.setOnClickListener(positiveListener);
        }
        if (negativeLabel == null || negativeLabel.isEmpty()) {
            this.negativeButton.setVisibility(View.GONE);
            return;
        }
        this.negativeButton.setVisibility(View.VISIBLE);
        FrameLayout negative = this.negativeButton;
        negative.setOnTouchListener(new ButtonAnimator(this.mContext, negative));
        this.negativeButton.setOnClickListener(negativeListener);
    }
}
