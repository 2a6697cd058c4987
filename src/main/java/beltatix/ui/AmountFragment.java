/*
 * Builds the amount-selection screen. onCreateView inflates its layout into a new AmountViews and
 * keeps the two parameter text views. Each of the four buttons gets a press animator and an
 * AmountClickListener whose index matches its position. The held views exist from onCreateView to
 * onDestroyView and are null otherwise, and BeltatixUpdateTask writes the parameter texts only
 * while they are present.
 */
package beltatix.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calledor.game.R;

import com.melmemex.core.managers.ButtonAnimator;

public class AmountFragment extends Fragment
{
	/**
	 * A single instance created in the static block and shared by all fragments; no fragment
	 * instance owns it.
	 */
	public static final AmountFragmentHelper helper;

	static {
		helper = new AmountFragmentHelper();
	}
	public AmountViews views;

	public AmountFragment() {
		this.views = null;
	}

	@Override
	public final void onCreate(final Bundle bundle)
	{
		super.onCreate(bundle);
	}

	@Override
	public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
		this.views = new AmountViews();
		this.views.rootView = layoutInflater.inflate(R.layout.beltatix_select_amount_fragment, viewGroup, false);
		// These two text views are the ones BeltatixUpdateTask fills from the payload's extra and
		// extra2 strings.
		this.views.amountParam1 = (TextView)this.views.rootView.findViewById(R.id.bnk_amount_param1);
		this.views.amountParam2 = (TextView)this.views.rootView.findViewById(R.id.bnk_amount_param2);
		// Each button is looked up, animated and wired before the next one; button N gets index
		// N-1, so the fourth button sends (2, 3, 0).
		this.views.amountButton1 = (FrameLayout)this.views.rootView.findViewById(R.id.bnk_amount_btn_1);
		this.views.amountButton1.setOnTouchListener(new ButtonAnimator(this.getContext(), this.views.amountButton1));
		this.views.amountButton1.setOnClickListener(new AmountClickListener(0));
		this.views.amountButton2 = (FrameLayout)this.views.rootView.findViewById(R.id.bnk_amount_btn_2);
		this.views.amountButton2.setOnTouchListener(new ButtonAnimator(this.getContext(), this.views.amountButton2));
		this.views.amountButton2.setOnClickListener(new AmountClickListener(1));
		this.views.amountButton3 = (FrameLayout)this.views.rootView.findViewById(R.id.bnk_amount_btn_3);
		this.views.amountButton3.setOnTouchListener(new ButtonAnimator(this.getContext(), this.views.amountButton3));
		this.views.amountButton3.setOnClickListener(new AmountClickListener(2));
		this.views.amountButton4 = (FrameLayout)this.views.rootView.findViewById(R.id.bnk_amount_btn_4);
		this.views.amountButton4.setOnTouchListener(new ButtonAnimator(this.getContext(), this.views.amountButton4));
		this.views.amountButton4.setOnClickListener(new AmountClickListener(3));
		return this.views.rootView;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Null again once the view is gone, which is what BeltatixUpdateTask checks before writing
		// the parameters.
		this.views = null;
	}

}
