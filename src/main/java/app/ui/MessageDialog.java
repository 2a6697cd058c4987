package app.ui;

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

import app.widget.TouchFeedbackListener;
import com.calledor.game.MainActivity;
import com.calledor.game.R;

/**
 * Reusable message screen with up to two buttons. Only one message shows at a time, and at most
 * one more waits in pendingMessage.
 */
public final class MessageDialog extends BaseScreen {
    public FrameLayout dialogLayout;
    public ImageView dialogImage;
    public TextView dialogText;
    public TextView positiveText;
    public TextView negativeText;
    public FrameLayout positiveButton;
    public FrameLayout negativeButton;
    /**
     * A second showMessage while the dialog is open overwrites any message already waiting here.
     */
    public DialogState pendingMessage = null;

    public MessageDialog(MainActivity mainActivity) {
        super(mainActivity);
    }

    @Override
    public final boolean isModal() {
        return false;
    }

    @Override
    public final boolean handleBack() {
        if (!isShowing()) {
            return false;
        }
        // Back acts as the negative button and is consumed whenever the dialog is showing.
        this.negativeButton.performClick();
        return true;
    }

    @Override
    public final void inflateLayout() {
        // This guard keeps the layout from being inflated and added twice.
        if (isShowing()) {
            return;
        }
        this.root = (ViewGroup) ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.fragment_dialog, (ViewGroup) null);
        // -1 is MATCH_PARENT, so the dialog covers the whole root layout.
        this.activity.rootLayout.addView(this.root, -1, -1);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.root.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        this.root.setLayoutParams(layoutParams);
        this.dialogLayout = (FrameLayout) this.root.findViewById(R.id.dialog_layout);
        this.dialogImage = (ImageView) this.root.findViewById(R.id.dialog_image);
        this.dialogText = (TextView) this.root.findViewById(R.id.dialog_text);
        this.positiveText = (TextView) this.root.findViewById(R.id.dialog_positive_text);
        this.negativeText = (TextView) this.root.findViewById(R.id.dialog_negative_text);
        this.positiveButton = (FrameLayout) this.root.findViewById(R.id.dialog_positive);
        this.negativeButton = (FrameLayout) this.root.findViewById(R.id.dialog_negative);
        // 8 is GONE. The dialog stays hidden until it is shown.
        this.root.setVisibility(8);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Show the message that was queued while this dialog was still open.
        if (this.pendingMessage != null) {
            // Replays the queued call after super.onDestroy() has run.
            this.pendingMessage.owner.showMessage(this.pendingMessage.icon, this.pendingMessage.text, this.pendingMessage.positiveText, this.pendingMessage.negativeText, this.pendingMessage.positiveListener, this.pendingMessage.negativeListener);
            this.pendingMessage = null;
        }
    }

    @Override
    public final ViewPropertyAnimator animateIn() {
        // point.y is the distance the card travels.
        Point point = androidx.activity.d_2.g(this.activity.getWindowManager().getDefaultDisplay());
        this.dialogLayout.clearAnimation();
        this.dialogLayout.setTranslationY(0.0f);
        // The card slides from its place down by point.y over 150 ms while the root fades from 1
        // to 0 over 300 ms. The caller gets the root animator.
        this.dialogLayout.animate().setDuration(150L).translationY(point.y).start();
        this.root.setVisibility(0);
        this.root.clearAnimation();
        this.root.setAlpha(1.0f);
        return this.root.animate().setDuration(300L).alpha(0.0f);
    }

    @Override
    public final ViewPropertyAnimator animateOut() {
        Point point = androidx.activity.d_2.g(this.activity.getWindowManager().getDefaultDisplay());
        this.dialogLayout.clearAnimation();
        // The card starts point.y above its place and drops in while the root fades from 0 to 1.
        this.dialogLayout.setTranslationY(-point.y);
        this.dialogLayout.animate().setDuration(150L).translationY(0.0f).start();
        this.root.setVisibility(0);
        this.root.clearAnimation();
        this.root.setAlpha(0.0f);
        return this.root.animate().setDuration(300L).alpha(1.0f);
    }

    public final void clearButtons() {
        if (isShowing()) {
            // Both listeners are removed before hide(), so a tap during the hide animation does
            // nothing.
            this.positiveButton.setOnClickListener(null);
            this.negativeButton.setOnClickListener(null);
            hide();
        }
    }

    public final void showMessage(int icon, String message, String positiveLabel, String negativeLabel, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        // While a message is open, queue the new one and close the current one first.
        if (isShowing()) {
            // The new message waits until this one is destroyed. Closing the current one starts
            // that.
            this.pendingMessage = new DialogState(this, icon, message, positiveLabel, negativeLabel, positiveListener, negativeListener);
            clearButtons();
            return;
        }
        show();
        // Stop when show() left the dialog hidden, before any view is touched.
        if (!isShowing()) {
            return;
        }
        this.pendingMessage = null;
        this.dialogImage.setImageResource(icon);
        // The message is HTML with clickable links. Link color -1 is opaque white, and highlight
        // color 0 is transparent.
        this.dialogText.setText(Html.fromHtml(message));
        this.dialogText.setMovementMethod(LinkMovementMethod.getInstance());
        this.dialogText.setLinkTextColor(-1);
        this.dialogText.setHighlightColor(0);
        this.positiveText.setText(Html.fromHtml(positiveLabel));
        this.negativeText.setText(Html.fromHtml(negativeLabel));
        // A null or empty label hides its button. Touch and click listeners are set only when the
        // label is present.
        if (positiveLabel == null || positiveLabel.isEmpty()) {
            this.positiveButton.setVisibility(8);
        } else {
            this.positiveButton.setVisibility(0);
            FrameLayout positive = this.positiveButton;
            positive.setOnTouchListener(new TouchFeedbackListener(this.activity, positive));
            this.positiveButton.setOnClickListener(positiveListener);
        }
        if (negativeLabel == null || negativeLabel.isEmpty()) {
            this.negativeButton.setVisibility(8);
            return;
        }
        this.negativeButton.setVisibility(0);
        FrameLayout negative = this.negativeButton;
        negative.setOnTouchListener(new TouchFeedbackListener(this.activity, negative));
        this.negativeButton.setOnClickListener(negativeListener);
    }
}
