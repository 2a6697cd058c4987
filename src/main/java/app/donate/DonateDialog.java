/*
 * Shows a two-button message dialog over the activity's front UI layer. createView inflates it
 * once and leaves it hidden; showDialog fills the caption, body and button texts and wires the
 * listeners, while the fade methods supply the entrance and exit animations. If a dialog view
 * already exists, a new request is stored in pendingDialog and the buttons are detached, and hide
 * later calls a() on that request and clears it.
 */
package app.donate;

import android.graphics.Point;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.i4_2;
import androidx.cardview.widget.CardView;

import app.views.BaseInterface;
import com.melmemex.core.util.Util;
import com.melmemex.core.managers.ButtonAnimator;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public final class DonateDialog extends BaseInterface {
	public CardView mainCard;
	public TextView captionText;
	public TextView bodyText;
	public TextView positiveText;
	public TextView negativeText;
	public CardView positiveButton;
	public CardView negativeButton;
	/**
	 * Holds a request that arrived while the dialog view existed; null otherwise.
	 */
	public i4_2 pendingDialog = null;
	public DonateDialog(final NvEventQueueActivity activity) {
		super(activity);
		// The registry makes this dialog (and a fresh one after each close): the shop holds it.
		activity.getDonateManager().dialog = this;
	}
	
	@Override
	public final void createView() {
		// Repeated calls keep the existing view instead of inflating a second one.
		if (this.hasView()) {
			return;
		}
		final LayoutInflater inflater = (LayoutInflater)NvEventQueueActivity.getInstance().getSystemService("layout_inflater");
		this.view = (ViewGroup)inflater.inflate(R.layout.donate_dialog,null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(this.view,-1,-1);
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)this.view.getLayoutParams();
        lp.width  = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        this.view.setLayoutParams(lp);
        this.mainCard       = (CardView)this.view.findViewById(R.id.donate_dialog_main_cv);
		this.captionText    = (TextView)this.view.findViewById(R.id.donate_dialog_caption);
		this.bodyText       = (TextView)this.view.findViewById(R.id.donate_dialog_text);
		this.positiveText   = (TextView)this.view.findViewById(R.id.donate_dialog_button_positive_text);
		this.negativeText   = (TextView)this.view.findViewById(R.id.donate_dialog_button_negative_text);
		this.positiveButton = (CardView)this.view.findViewById(R.id.donate_dialog_button_positive);
		this.negativeButton = (CardView)this.view.findViewById(R.id.donate_dialog_button_negative);
        // Stays hidden until a fade-in makes it visible.
        this.view.setVisibility(View.GONE);
	}

	@Override
	public final void hide() {
		super.hide();
		// Any stored request has a() called on it once the dialog hides, then is dropped, so hide
		// reaches it only once.
		if (this.pendingDialog!=null) {
			this.pendingDialog.a();
			this.pendingDialog = null;
		}
	}

	@Override
	public final ViewPropertyAnimator fadeOutAnimator() {
		// The card slides down by the display height in 150 ms while the whole view fades to 0
		// over 300 ms; the fade animator is handed back to the caller.
		final Point p = androidx.activity.d_2.g(this.activity.getWindowManager().getDefaultDisplay());
		this.mainCard.clearAnimation();
		this.mainCard.setTranslationY(0f);
		this.mainCard.animate().setDuration(150L).translationY(p.y).start();
		this.view.setVisibility(View.VISIBLE);
		this.view.clearAnimation();
		this.view.setAlpha(1f);
		return this.view.animate().setDuration(300L).alpha(0f);
	}
	@Override
	public final ViewPropertyAnimator fadeInAnimator() {
		final Point p = androidx.activity.d_2.g(this.activity.getWindowManager().getDefaultDisplay());
		this.mainCard.clearAnimation();
		// Mirror of the exit: the card drops in from one display height above.
		this.mainCard.setTranslationY(-p.y);
		this.mainCard.animate().setDuration(150L).translationY(0f).start();
		this.view.setVisibility(View.VISIBLE);
		this.view.clearAnimation();
		this.view.setAlpha(0f);
		return this.view.animate().setDuration(300L).alpha(1f);
	}
	/**
	 * Detaches both click listeners so taps on the open dialog do nothing, then calls show().
	 */
	public final void clearButtonListeners() {
		if (this.hasView()) {
			this.positiveButton.setOnClickListener(null);
			this.negativeButton.setOnClickListener(null);
			this.show();
		}
	}
	public final void showDialog(
		final String caption,
		final String text1,
		final String text2,
		final String text3,
		final View.OnClickListener positive_listener,
		final View.OnClickListener negative_listener) {
		// While a view exists, the request is only stored and the listeners on screen are removed.
		if (this.hasView()) {
			this.pendingDialog = new i4_2(
				this,
				caption,
				text1,
				text2,
				text3,
				positive_listener,
				negative_listener,6);
			this.clearButtonListeners();
			return;
		}
		// If toggle leaves no view, the request is dropped.
		this.toggle();
		if (!this.hasView()) {
			return;
		}
		this.pendingDialog = null;
		// All four texts get their colour codes as HTML and are then parsed.
		this.captionText.setText(Html.fromHtml(Util.getStringWithColors(caption)));
		this.bodyText.setText(Html.fromHtml(Util.getStringWithColors(text1)));
		this.positiveText.setText(Html.fromHtml(Util.getStringWithColors(text2)));
		this.negativeText.setText(Html.fromHtml(Util.getStringWithColors(text3)));
		this.positiveButton.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(),this.positiveButton));
		this.positiveButton.setOnClickListener(positive_listener);
		// text3 must not be null; an empty one hides the negative button and leaves a
		// single-button dialog.
		if (text3.isEmpty()) {
			this.negativeButton.setVisibility(View.GONE);
		}
		else {
			this.negativeButton.setVisibility(View.VISIBLE);
			this.negativeButton.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(),this.negativeButton));
			this.negativeButton.setOnClickListener(negative_listener);
		}
	}
}
