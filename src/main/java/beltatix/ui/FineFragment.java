/*
 * Builds the fine screen. onCreateView inflates its layout into a new FineViews, keeps the two
 * parameter text views, and gives the pay and check buttons each a press animator and a
 * FineClickListener. The views object is set between onCreateView and onDestroyView and is null
 * otherwise. BeltatixUpdateTask with kind 1 writes the texts only while it is set.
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

public class FineFragment extends Fragment
{
	/**
	 * A single instance, created once when the class initializes.
	 */
	public static final FineFragmentHelper helper;
	public FineViews views;

	static {
		helper = new FineFragmentHelper();
	}

	public FineFragment() {
		this.views = null;
	}

	@Override
	public final void onCreate(final Bundle bundle)
	{
		super.onCreate(bundle);
	}

	@Override
	public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
		this.views = new FineViews();
		this.views.rootView = layoutInflater.inflate(R.layout.beltatix_fine_fragment, viewGroup, false);
		this.views.fineParam1 = (TextView)this.views.rootView.findViewById(R.id.bnk_fine_param1);
		this.views.fineParam2 = (TextView)this.views.rootView.findViewById(R.id.bnk_fine_param2);
		this.views.payButton = (FrameLayout)this.views.rootView.findViewById(R.id.bnk_fine_pay);
		this.views.checkButton = (FrameLayout)this.views.rootView.findViewById(R.id.bnk_fine_check);
		this.views.payButton.setOnTouchListener(new ButtonAnimator(this.getContext(), this.views.payButton));
		// Pay gets index 0 and check gets index 1; swapping them would swap the responses (2, 0,
		// 0) and (2, 1, 0).
		this.views.payButton.setOnClickListener(new FineClickListener(0));
		this.views.checkButton.setOnTouchListener(new ButtonAnimator(this.getContext(), this.views.checkButton));
		this.views.checkButton.setOnClickListener(new FineClickListener(1));
		return this.views.rootView;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Reset to null so that BeltatixUpdateTask skips updates for a screen with no view.
		this.views = null;
	}

}
