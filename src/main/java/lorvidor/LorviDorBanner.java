/*
 * Builds a full-screen banner once and adds it, hidden, to the activity's front UI layer. It
 * applies images to two views, colors part of a fixed message and wires a press-animated button
 * that fires ClickAction code 6. titleView and claimButton stay null until createView runs, so it
 * must be called before either is read.
 */
package lorvidor;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmemex.core.managers.ButtonAnimator;
import app.util.ClickAction;
import app.views.BaseInterface;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public final class LorviDorBanner extends BaseInterface {
	public TextView titleView;
	public FrameLayout claimButton;
	
	public LorviDorBanner(NvEventQueueActivity activity, LorviDorView screen) {
		super(activity);
	}
	
	@Override
	public void createView() {
		// The hasView guard turns repeat calls into no-ops, so the layout is never inflated or
		// attached twice.
		if (this.hasView()) {
			return;
		}
		
		LayoutInflater inflater =(LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.view = (ViewGroup) inflater.inflate(R.layout.lorvidor_banner, null);
		NvEventQueueActivity.getInstance().getFrontUILayout().addView(this.view, -1, -1);
		// This cast works only because the parent builds FrameLayout params during addView. A
		// parent of another type would throw here.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.view.getLayoutParams();
		layoutParams.width = -1;
		layoutParams.height = -1;
		this.view.setLayoutParams(layoutParams);
		ImageView bgImage = (ImageView) this.view.findViewById(R.id.imageView4);
		io.sentry.util.a_2.c(bgImage, "lorvidor_banner_bg", this.activity);
		ImageView iconImage = (ImageView) this.view.findViewById(R.id.btn_img);
		io.sentry.util.a_2.c(iconImage, "lorvidor_banner_btn_bg", this.activity);
		this.titleView = (TextView) this.view.findViewById(R.id.textView7);
		// The span offsets 12 and 23 are fixed character positions in this exact text, so any edit
		// to the message means recomputing them.
		SpannableString spannable =  new SpannableString("новый сезон battle pass уже ждет тебя.\nВыполняй задания и получай уникальные\nпредметы!");
		// Highlights "battle pass"
		spannable.setSpan(new ForegroundColorSpan(0xFF3AE87F), 12, 23, 0);
		this.titleView.setText(spannable);
		this.claimButton = (FrameLayout) this.view.findViewById(R.id.btn);
		this.claimButton.setOnTouchListener(new ButtonAnimator(this.activity, this.claimButton));
		this.claimButton.setOnClickListener(new ClickAction(this, 6));
		// The banner starts GONE and stays hidden until other code changes its visibility.
		this.view.setVisibility(View.GONE);
	}
}
