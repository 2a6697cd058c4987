/*
 * Shows a full-screen discount dialog in the front UI layer, with a caption, a text, an action
 * button and a close button. showContent fills the dialog and opens it through toggle(). A call
 * that arrives while the view exists is stored in pendingDialog instead: the old buttons lose
 * their listeners, show() is called, and hide() replays the stored call later. fadeInAnimator and
 * fadeOutAnimator slide the card by the display height while the root view fades.
 */
package app.donate;

import android.graphics.Point;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import text.ContainerHelpers;
import com.melmemex.core.managers.ButtonAnimator;
import app.views.BaseInterface;

public final class DonateDiscountDialog extends BaseInterface {
    public CardView cardView;
    public TextView captionView;
    public TextView textView;
    public TextView buttonTextView;
    public CardView buttonCard;
    public ImageView closeButton;

    /**
     * Queued showContent call, holding the dialog and its five arguments, which hide() reads back.
     * Null when nothing is waiting.
     */
    public androidx.appcompat.widget.x_2 pendingDialog = null;

    public DonateDiscountDialog(NvEventQueueActivity activity) {
        super(activity);
    }

    // region backend
    public final void clearListeners() {
        // Does nothing before the view exists. Removing both listeners keeps the old content's
        // buttons from firing while the queued content waits.
        if (hasView()) {
            buttonCard.setOnClickListener(null);
            closeButton.setOnClickListener(null);
            show();
        }
    }
    // endregion

    // region framework
    @Override
    public final void createView() {
        // Inflates only once. Later calls keep the existing view and its field references.
        if (hasView()) {
            return;
        }

        view = (ViewGroup)((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService("layout_inflater")).inflate(R.layout.donate_dialog_discount, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, -1, -1);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // -1 is MATCH_PARENT, so the root covers the whole front layer.
        layoutParams.width = -1;
        layoutParams.height = -1;
        view.setLayoutParams(layoutParams);

        cardView = view.findViewById(R.id.donate_discount_main_cv);
        captionView = view.findViewById(R.id.donate_discount_caption);
        textView = view.findViewById(R.id.donate_discount_text);
        buttonTextView = view.findViewById(R.id.donate_discount_button_text);
        buttonCard = view.findViewById(R.id.donate_discount_button);
        closeButton = view.findViewById(R.id.donate_discount_close);

        // Starts hidden until a fade-in makes it visible.
        view.setVisibility(View.GONE);
    }

    @Override
    public final void hide() {
        super.hide();

        // a dialog requested while this one was still shown is opened now
        if (pendingDialog != null) {
            DonateDiscountDialog dialog = (DonateDiscountDialog)pendingDialog.g;
            dialog.showContent((String)pendingDialog.b, (String)pendingDialog.c, (String)pendingDialog.d, (View.OnClickListener)pendingDialog.e, (View.OnClickListener)pendingDialog.f);
            // Cleared after the replay, so the queued call runs only once.
            pendingDialog = null;
        }
    }

    @Override
    public final ViewPropertyAnimator fadeOutAnimator() {
        Point displaySize = androidx.activity.d_2.g(activity.getWindowManager().getDefaultDisplay());

        cardView.clearAnimation();
        cardView.setTranslationY(0.0f);
        // The card drops by the display height in 150 ms while the root fades out over 300 ms. The
        // returned animator is not started here.
        cardView.animate().setDuration(150).translationY(displaySize.y).start();

        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
        view.setAlpha(1.0f);

        return view.animate()
                .setDuration(300)
                .alpha(0.0f);
    }

    @Override
    public final ViewPropertyAnimator fadeInAnimator() {
        Point displaySize = androidx.activity.d_2.g(activity.getWindowManager().getDefaultDisplay());

        cardView.clearAnimation();
        // The card starts one display height above its place and slides in while the root fades in
        // from 0.
        cardView.setTranslationY(-displaySize.y);
        cardView.animate().setDuration(150).translationY(0.0f).start();

        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
        view.setAlpha(0.0f);

        return view.animate()
                .setDuration(300)
                .alpha(1.0f);
    }

    public final void showContent(String caption, String text, String button, View.OnClickListener listener1, View.OnClickListener listener2) {
        if (hasView()) {
            pendingDialog = new androidx.appcompat.widget.x_2(this, caption, text, button, listener1, listener2);
            clearListeners();

            return;
        }

        toggle();

        // If toggle() leaves no view, the content is dropped.
        if (!hasView()) {
            return;
        }

        pendingDialog = null;

        // Each string goes through ContainerHelpers.formatHtml and then Html.fromHtml, so it may
        // carry HTML markup.
        captionView.setText(Html.fromHtml(ContainerHelpers.formatHtml(caption)));
        textView.setText(Html.fromHtml(ContainerHelpers.formatHtml(text)));
        buttonTextView.setText(Html.fromHtml(ContainerHelpers.formatHtml(button)));

        buttonCard.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), buttonCard));
        // listener1 handles the action button and listener2 the close button.
        buttonCard.setOnClickListener(listener1);

        closeButton.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), closeButton));
        closeButton.setOnClickListener(listener2);
    }
    // endregion
}
