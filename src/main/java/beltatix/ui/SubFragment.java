/*
 * Hosts the beltatix sub-screens. showFragment builds a fragment transaction on the activity's
 * support fragment manager, naming the bnk_subfragment_frame container, the given fragment and the
 * "#beltatix" tag. onCreateView inflates the sub layout and wires its back container to a press
 * animator and a ClickAction.
 */
package beltatix.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.util.ClickAction;
import com.melmemex.core.managers.ButtonAnimator;

public class SubFragment extends Fragment
{
	public static final SubFragmentHelper helper;

	static {
		helper = new SubFragmentHelper();
	}

	/**
	 * The method is static and gets the activity through NvEventQueueActivity.getInstance() rather
	 * than from a fragment's host, so a caller needs no fragment instance.
	 */
	public static void showFragment(final Fragment fragment) {
		final FragmentManager supportFragmentManager = NvEventQueueActivity.getInstance().getSupportFragmentManager();
		final androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
		// The same "#beltatix" string is passed to both this call and the next.
		transaction.e(R.id.bnk_subfragment_frame, fragment, "#beltatix");
		transaction.c("#beltatix");
		transaction.g();
	}

	@Override
	public final void onCreate(final Bundle bundle)
	{
		super.onCreate(bundle);
	}

	@Override
	public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
		final View inflate = layoutInflater.inflate(R.layout.beltatix_sub_fragment, viewGroup, false);
		final LinearLayout linearLayout = (LinearLayout)inflate.findViewById(R.id.bnk_back);
		linearLayout.setOnTouchListener(new ButtonAnimator(this.getContext(), linearLayout));
		// ClickAction receives this fragment and the number 5, and what the back press does is
		// decided there.
		linearLayout.setOnClickListener(new ClickAction(this, 5));
		return inflate;
	}
}
