/*
 * Builds the actions screen. onCreateView inflates the layout, stores the two parameter text views
 * and the two buttons in a fresh ActionsViews, and gives each button a press animator and an
 * ActionClickListener. The views object exists only between onCreateView and onDestroyView and is
 * null outside that window. BeltatixUpdateTask checks for that null before it writes any text.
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

public class ActionsFragment extends Fragment
{
	/**
	 * One instance shared by every ActionsFragment, created once by the static block when the
	 * class initializes.
	 */
	public static final ActionsFragmentHelper helper;
	public ActionsViews views;

	static {
		helper = new ActionsFragmentHelper();
	}

	public ActionsFragment()
	{
		super();
		this.views = null;
	}

	@Override
	public final void onCreate(final Bundle bundle)
	{
		super.onCreate(bundle);
	}

	@Override
	public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
		this.views = new ActionsViews();
		this.views.rootView = layoutInflater.inflate(R.layout.beltatix_actions_fragment, viewGroup, false);
		this.views.actionParam1 = (TextView) this.views.rootView.findViewById(R.id.bnk_action_param1);
		this.views.actionParam2 = (TextView) this.views.rootView.findViewById(R.id.bnk_action_param2);
		this.views.withdrawButton = (FrameLayout) this.views.rootView.findViewById(R.id.bnk_button_withdraw);
		this.views.depositButton = (FrameLayout) this.views.rootView.findViewById(R.id.bnk_button_deposit);
		this.views.withdrawButton.setOnTouchListener(new ButtonAnimator(this.getContext(), this.views.withdrawButton));
		// Withdraw gets index 0 and deposit gets index 1, so they send (2, 0, 0) and (2, 1, 0).
		this.views.withdrawButton.setOnClickListener(new ActionClickListener(0));
		this.views.depositButton.setOnTouchListener(new ButtonAnimator(this.getContext(), this.views.depositButton));
		this.views.depositButton.setOnClickListener(new ActionClickListener(1));
		return this.views.rootView;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Cleared so that BeltatixUpdateTask sees null and skips updates while no view exists.
		this.views = null;
	}

}
