/*
 * Builds a three-tier levels panel inside the host's root view instead of the front UI layer, so
 * it shows only where that host is attached. createView inflates the layout once and applies
 * background images. It collects three frames, three price labels and three buy buttons into
 * parallel arrays indexed 0 to 2, then leaves the panel hidden. The arrays stay null until
 * createView runs, so callers must create the view before touching prices or frames.
 */
package lorvidor;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmemex.core.managers.ButtonAnimator;
import app.views.BaseInterface;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public final class LorviDorLevelsModal extends BaseInterface {
	public FrameLayout[] frames;
	public TextView[] priceTexts;
	public LinearLayout[] buyButtons;
	public final LorviDorView host;
	public LorviDorLevelsModal(NvEventQueueActivity activity, LorviDorView host) {
		super(activity);
		this.host = host;
	}
	@Override
	public void createView() {
		if (this.hasView()) {
			return;
		}
		
		LayoutInflater inflater =(LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.view = (ViewGroup) inflater.inflate(R.layout.lorvidor_levels, null);
		// host.root must already exist here, so the host has to build its own view before this
		// one.
		host.root.addView(this.view, -1, -1);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.view.getLayoutParams();
		lp.width = -1;
		lp.height = -1;
		this.view.setLayoutParams(lp);
		ImageView img0 = (ImageView) this.view.findViewById(R.id.image_0);
		io.sentry.util.a_2.c(img0, "lorvidor_levels_bg_0", this.activity);
		ImageView img1 = (ImageView) this.view.findViewById(R.id.image_1);
		io.sentry.util.a_2.c(img1, "lorvidor_levels_bg_1", this.activity);
		ImageView img2 = (ImageView) this.view.findViewById(R.id.image_2);
		io.sentry.util.a_2.c(img2, "lorvidor_levels_bg_2", this.activity);
		this.frames = new FrameLayout[3];
		this.frames[0] = (FrameLayout) view.findViewById(R.id.frame_0);
		this.frames[1] = (FrameLayout) view.findViewById(R.id.frame_1);
		this.frames[2] = (FrameLayout) view.findViewById(R.id.frame_2);
		
		// Frames start fully transparent. They stay invisible even after the panel is shown, until
		// other code raises their alpha.
		for (int i = 0; i < 3; i++) {
			this.frames[i].setAlpha(0f);
		}
		
		this.priceTexts = new TextView[3];
		this.priceTexts[0] = (TextView) view.findViewById(R.id.price1);
		this.priceTexts[1] = (TextView) view.findViewById(R.id.price2);
		this.priceTexts[2] = (TextView) view.findViewById(R.id.price3);
		// The sale label is kept out of priceTexts and only gets a strike-through. The flag is
		// OR-ed in so the paint's existing flags survive.
		TextView priceTextView = (TextView) view.findViewById(R.id.price2_sale);
		priceTextView.setPaintFlags(priceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		this.buyButtons = new LinearLayout[3];
		this.buyButtons[0] = (LinearLayout) view.findViewById(R.id.btn1);
		// ButtonAnimator gives the touch feedback while the click listener does the send, so each
		// button carries both.
		this.buyButtons[0].setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), this.buyButtons[0]));
		// Button k sends claim index k, so the button order matches the LorviDorClaimListener
		// cases 0 to 2.
		this.buyButtons[0].setOnClickListener(new LorviDorClaimListener(0));
		this.buyButtons[1] = (LinearLayout) view.findViewById(R.id.btn2);
		this.buyButtons[1].setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), this.buyButtons[1]));
		this.buyButtons[1].setOnClickListener(new LorviDorClaimListener(1));
		this.buyButtons[2] = (LinearLayout) view.findViewById(R.id.btn3);
		this.buyButtons[2].setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), this.buyButtons[2]));
		this.buyButtons[2].setOnClickListener(new LorviDorClaimListener(2));
		// The panel starts GONE and needs other code to show it.
		this.view.setVisibility(View.GONE);
	}
}
