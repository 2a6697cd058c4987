/*
 * Builds a five-row pass modal on the front UI layer once and leaves it hidden. The close control
 * fires ClickAction code 7, and each row's button text is handed to a z_2 listener with its row
 * index. Row views are found by name from a prefix and the index, so the layout has to define all
 * five of each kind. Name labels read prices when createView runs, so prices must be filled first;
 * later changes do not reach the text.
 */
package lorvidor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ClickAction;
import app.util.EnumUtils;
import app.views.BaseInterface;
import audio.ResourceUtils;

import com.google.android.material.datepicker.z_2;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public final class LorviDorModal extends BaseInterface {
	public ImageView closeButton;
	public TextView[] nameTexts;
	public TextView[] levelTexts;
	public TextView[] buttonTexts;
	/**
	 * Starts as zeros, so any row built before its price is written shows a price of 0.
	 */
	public int[] prices = new int[5];
	
	public LorviDorModal(NvEventQueueActivity activity, LorviDorView host) {
		super(activity);
	}
	
	/**
	 * Spreads seven colors evenly along a diagonal from the text origin to (text width, text
	 * size), with the end colors clamped beyond it. The width is measured from the text the view
	 * holds at call time, so later text changes keep the old size. Example: text measuring 150 px
	 * at size 40 gives a line from (0, 0) to (150, 40).
	 */
	public static void applyGradient(TextView textView) {
		float textWidth = textView.getPaint().measureText(textView.getText().toString());
		float textHeight = textView.getTextSize();
		LinearGradient gradient = new LinearGradient(0.0f, 0.0f, textWidth, textHeight,
				new int[]{
						Color.parseColor("#FFFFFF"),
						Color.parseColor("#A5FFF2"),
						Color.parseColor("#F1FFEE"),
						Color.parseColor("#FDD276"),
						Color.parseColor("#9DBDFF"),
						Color.parseColor("#F39BFF"),
						Color.parseColor("#FDE8FF")
				},
				null,
				Shader.TileMode.CLAMP);
		// The shader goes on the view's own paint, so every later draw of this view uses it until
		// it is replaced.
		textView.getPaint().setShader(gradient);
	}
	
	@Override
	public void createView() {
		if (this.hasView()) {
			return;
		}
		
		LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.view = (ViewGroup) inflater.inflate(R.layout.lorvidor_modal, null);
		NvEventQueueActivity.getInstance().getFrontUILayout().addView(this.view, -1, -1);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.view.getLayoutParams();
		layoutParams.width = -1;
		layoutParams.height = -1;
		this.view.setLayoutParams(layoutParams);
		ImageView bgImage = (ImageView) this.view.findViewById(R.id.bg_0);
		io.sentry.util.a_2.c(bgImage, "lorvidor_modal_bg", this.activity);
		ImageView icon1 = (ImageView) this.view.findViewById(R.id.bg_1);
		io.sentry.util.a_2.c(icon1, "lorvidor_modal_img_0", this.activity);
		ImageView icon2 = (ImageView) this.view.findViewById(R.id.bg_2);
		io.sentry.util.a_2.c(icon2, "lorvidor_modal_img_1", this.activity);
		ImageView icon3 = (ImageView) this.view.findViewById(R.id.bg_3);
		io.sentry.util.a_2.c(icon3, "lorvidor_modal_img_2", this.activity);
		ImageView icon4 = (ImageView) this.view.findViewById(R.id.bg_4);
		io.sentry.util.a_2.c(icon4, "lorvidor_modal_img_3", this.activity);
		ImageView icon5 = (ImageView) this.view.findViewById(R.id.bg_5);
		io.sentry.util.a_2.c(icon5, "lorvidor_modal_img_4", this.activity);
		this.closeButton = (ImageView) this.view.findViewById(R.id.close);
		ResourceUtils.attachImageTouch(this.activity, this.closeButton);
		this.closeButton.setOnClickListener(new ClickAction(this, 7));
		
		this.nameTexts = new TextView[5];
		this.levelTexts = new TextView[5];
		this.buttonTexts = new TextView[5];
		
		// Each pass wires the name, level and button views with the same i, which keeps the three
		// arrays aligned by row.
		for (int i = 0; i < 5; i++) {
			this.nameTexts[i] = (TextView) ResourceUtils.findViewByResourceName(this.activity, this.activity.getResources(), EnumUtils.concatInt("text_name_", i), "id", this.view);
			this.nameTexts[i].setText("Battle pass  ·  " + prices[i] + "Р");
			this.levelTexts[i] = (TextView) ResourceUtils.findViewByResourceName(this.activity, this.activity.getResources(), EnumUtils.concatInt("text_lvl_", i), "id", this.view);
			this.buttonTexts[i] = (TextView) ResourceUtils.findViewByResourceName(this.activity, this.activity.getResources(), EnumUtils.concatInt("text_btn_", i), "id", this.view);
			ResourceUtils.attachTextTouch(this.activity, this.buttonTexts[i]);
			this.buttonTexts[i].setOnClickListener(new z_2(this, i, 2));
		}
		
		// Runs after setText, so the name gradient is sized to the price text. Only the last row
		// gets the gradient.
		applyGradient(this.nameTexts[4]);
		applyGradient(this.levelTexts[4]);
		this.view.setVisibility(View.GONE);
	}
}
