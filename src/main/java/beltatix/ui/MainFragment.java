/*
 * Builds the main screen. onCreateView inflates its layout and turns five containers into buttons,
 * each with a press animator and a CardClickListener. The class keeps no view fields, so nothing
 * has to be cleared when the view is destroyed.
 */
package beltatix.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.calledor.game.R;

import com.melmemex.core.managers.ButtonAnimator;

public class MainFragment extends Fragment
{
	/**
	 * Created once in the static block and shared by all MainFragment instances.
	 */
	public static final MainFragmentHelper helper;

	static {
		helper = new MainFragmentHelper();
	}

	@Override
	public final void onCreate(final Bundle bundle)
	{
		super.onCreate(bundle);
	}

	@Override
	public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
		final View inflate = layoutInflater.inflate(R.layout.beltatix_main_fragment, viewGroup, false);
		// Containers bnk_1 to bnk_5 get indices 0 to 4 in order, so tapping bnk_3 sends (2, 2, 0)
		// and tapping bnk_5 sends (2, 4, 0).
		final LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.bnk_1);
		linearLayout.setOnTouchListener(new ButtonAnimator(this.getContext(), linearLayout));
		linearLayout.setOnClickListener(new CardClickListener(0));
		final LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.bnk_2);
		linearLayout2.setOnTouchListener(new ButtonAnimator(this.getContext(), linearLayout2));
		linearLayout2.setOnClickListener(new CardClickListener(1));
		final LinearLayout linearLayout3 = (LinearLayout) inflate.findViewById(R.id.bnk_3);
		linearLayout3.setOnTouchListener(new ButtonAnimator(this.getContext(), linearLayout3));
		linearLayout3.setOnClickListener(new CardClickListener(2));
		final LinearLayout linearLayout4 = (LinearLayout) inflate.findViewById(R.id.bnk_4);
		linearLayout4.setOnTouchListener(new ButtonAnimator(this.getContext(), linearLayout4));
		linearLayout4.setOnClickListener(new CardClickListener(3));
		final LinearLayout linearLayout5 = (LinearLayout) inflate.findViewById(R.id.bnk_5);
		linearLayout5.setOnTouchListener(new ButtonAnimator(this.getContext(), linearLayout5));
		linearLayout5.setOnClickListener(new CardClickListener(4));
		return inflate;
	}

}
