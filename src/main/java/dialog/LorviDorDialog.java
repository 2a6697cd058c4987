/*
 * Full-screen two-button confirmation overlay whose box slides in from above and out below while
 * the overlay fades. showDialog fills the caption, text and button labels and wires the button
 * listeners. If a view already exists, the request is stored in popup, and clearListeners detaches
 * the buttons and calls show. hide later hands the stored request off through its a method and
 * clears it.
 */
package dialog;

import android.graphics.Point;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.i4_2;

import app.views.BaseInterface;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.util.Util;

public final class LorviDorDialog extends BaseInterface {
    public FrameLayout dialogBox;
    public TextView captionView;
    public TextView textView;
    public TextView positiveTextView;
    public TextView negativeTextView;
    public FrameLayout positiveButton;
    public FrameLayout negativeButton;
    /**
     * Request saved by showDialog while a view exists; null when nothing is waiting.
     */
    public i4_2 popup;

    public LorviDorDialog(NvEventQueueActivity nvEventQueueActivity) {
        super(nvEventQueueActivity);
        this.popup = null;
    }

    @Override // app.views.BaseInterface
    public final void createView() {
        if (hasView()) {
            return;
        }
        // Inflated only once. The overlay is added to the front UI layer filling the screen (-1 is
        // match_parent) and stays GONE until shown.
        view = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService("layout_inflater")).inflate(R.layout.lorvidor_dialog, (ViewGroup) null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, -1, -1);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        view.setLayoutParams(layoutParams);
        this.dialogBox = (FrameLayout) view.findViewById(R.id.bp_dialog_box);
        this.captionView = (TextView) view.findViewById(R.id.bp_dialog_caption);
        this.textView = (TextView) view.findViewById(R.id.bp_dialog_text);
        this.positiveTextView = (TextView) view.findViewById(R.id.bp_dialog_button_positive_text);
        this.negativeTextView = (TextView) view.findViewById(R.id.bp_dialog_button_negative_text);
        this.positiveButton = (FrameLayout) view.findViewById(R.id.bp_dialog_button_positive);
        this.negativeButton = (FrameLayout) view.findViewById(R.id.bp_dialog_button_negative);
        view.setVisibility(View.GONE);
    }

    @Override // app.views.BaseInterface
    public final void hide() {
        super.hide();
        // The pending request is taken only after super.hide has run, and popup is cleared so the
        // request is handed off at most once.
        i4_2 pendingPopup = this.popup;
        if (pendingPopup != null) {
            pendingPopup.a();
            this.popup = null;
        }
    }

    @Override // app.views.BaseInterface
    public final ViewPropertyAnimator fadeOutAnimator() {
        // The box drops by one display height in 150 ms while the overlay fades from opaque to
        // clear in 300 ms. The overlay is made visible first so the fade can be seen, and the
        // returned alpha animator is left to the caller.
        Point displaySize = androidx.activity.d_2.g(this.activity.getWindowManager().getDefaultDisplay());
        this.dialogBox.clearAnimation();
        this.dialogBox.setTranslationY(0.0f);
        this.dialogBox.animate().setDuration(150L).translationY(displaySize.y).start();
        this.view.setVisibility(View.VISIBLE);
        this.view.clearAnimation();
        this.view.setAlpha(1.0f);
        return this.view.animate().setDuration(300L).alpha(0.0f);
    }

    @Override // app.views.BaseInterface
    public final ViewPropertyAnimator fadeInAnimator() {
        Point displaySize = androidx.activity.d_2.g(this.activity.getWindowManager().getDefaultDisplay());
        this.dialogBox.clearAnimation();
        // Mirror of fadeOutAnimator: the box starts one display height above its place and slides
        // down to 0.
        this.dialogBox.setTranslationY(-displaySize.y);
        this.dialogBox.animate().setDuration(150L).translationY(0.0f).start();
        this.view.setVisibility(View.VISIBLE);
        this.view.clearAnimation();
        this.view.setAlpha(0.0f);
        return this.view.animate().setDuration(300L).alpha(1.0f);
    }

    public final void clearListeners() {
        if (hasView()) {
            // Removing the listeners keeps the old buttons from firing while the stored request
            // waits.
            this.positiveButton.setOnClickListener(null);
            this.negativeButton.setOnClickListener(null);
            show();
        }
    }

    public final void showDialog(String caption, String text, String positiveText, String negativeText, View.OnClickListener onClickListener, View.OnClickListener onClickListener2) {
        if (hasView()) {
            // Already visible: remember the request and close the current one first
            this.popup = new i4_2(this, caption, text, positiveText, negativeText, onClickListener, onClickListener2, 5);
            clearListeners();
            return;
        }
        // toggle must leave a view behind for the texts to be set; otherwise the call ends without
        // filling anything.
        toggle();
        if (!hasView()) {
            return;
        }
        this.popup = null;
        // Each text passes through Util.getStringWithColors before Html.fromHtml.
        this.captionView.setText(Html.fromHtml(Util.getStringWithColors(caption)));
        this.textView.setText(Html.fromHtml(Util.getStringWithColors(text)));
        this.positiveTextView.setText(Html.fromHtml(Util.getStringWithColors(positiveText)));
        this.negativeTextView.setText(Html.fromHtml(Util.getStringWithColors(negativeText)));
        this.positiveButton.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), this.positiveButton));
        this.positiveButton.setOnClickListener(onClickListener);
        // An empty negativeText hides the negative button and leaves its old listener in place.
        // negativeText must not be null, because isEmpty is called on it.
        if (negativeText.isEmpty()) {
            this.negativeButton.setVisibility(View.GONE);
            return;
        }
        this.negativeButton.setVisibility(View.VISIBLE);
        this.negativeButton.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), this.negativeButton));
        this.negativeButton.setOnClickListener(onClickListener2);
    }
}
