/*
 * Shows the first boats screen: two menu entries, found by name as menu_item_0 and menu_item_1,
 * each with a press animation and a click listener built with its index. Like BoatRentFragment, it
 * reads an animate code from its arguments, places its root off-screen for codes 0 to 2 and posts
 * a PanelSlideTask. onIndexChanged posts another task from the resting place. views is set only
 * between onCreateView and onDestroyView.
 */
package app.boats;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.d_2;
import androidx.fragment.app.Fragment;

import app.util.EnumUtils;
import app.views.IndexListener;
import com.calledor.game.R;
import io.sentry.util.a_2;
import com.melmemex.core.managers.ButtonAnimator;

import android.widget.ImageView;

import java.util.HashMap;

public class BoatsMainFragment extends Fragment implements IndexListener, ItemBinder
{
	public static final BoatsMainCompanion companion = new BoatsMainCompanion();
	public static final class BoatsMainCompanion {}
	public PanelViews views;
	public BoatsController controller;

	public BoatsMainFragment()
	{
		super();
		views = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView
	(
		LayoutInflater inflater,  // The LayoutInflater object that can be used to inflate
		// any views in the fragment,
		ViewGroup container,  // If non-null, this is the parent view that the fragment's
		// UI should be attached to.  The fragment should not add the view itself,
		// but this can be used to generate the LayoutParams of the view.
		Bundle savedInstanceState
	)
	{
		views = new PanelViews();
		views.root = inflater.inflate(R.layout.boats_main_fragment, container, false);

		a_2.c((ImageView) views.root.findViewById(R.id.boats_rent_image), "boats_rent_image", getContext());
		a_2.c((ImageView) views.root.findViewById(R.id.boats_select_image), "boats_select_image", getContext());

		for (int i = 0; i < 2; i++)
		{
			// The identifier is resolved at run time from the name, so the count of 2 must match
			// the menu items in the layout.
			views.buttons[i] = views.root.findViewById(getContext().getResources().getIdentifier(EnumUtils.concatInt(
				"menu_item_", i), "id", getContext().getPackageName()));

			views.buttons[i].setOnTouchListener(new ButtonAnimator(getContext(), views.buttons[i]));
			views.buttons[i].setOnClickListener(new com.google.android.material.datepicker.z_2(this, i, 5));
		}

		HashMap args = (HashMap) getArguments().getSerializable("arguments");
		int animate = getArguments().getInt("animate");

		// Code 0 starts one display height above, 1 one width to the left, 2 one width to the
		// right. Any other code except -1 keeps the offset but still makes the view transparent
		// before the task is posted.
		if (animate != -1)
		{
			Point size = d_2.g(getActivity().getWindowManager().getDefaultDisplay());
			views.root.clearAnimation();

			if (animate == 0) {
				views.root.setTranslationY(-size.y);
				views.root.setTranslationX(0.f);
			} else if (animate == 1) {
				views.root.setTranslationY(0.f);
				views.root.setTranslationX(-size.x);
			} else if (animate == 2) {
				views.root.setTranslationY(0.f);
				views.root.setTranslationX(size.x);
			}

			views.root.setAlpha(0.f);
			// PanelSlideTask is posted with mode 0 here and mode 1 in onIndexChanged, the reverse
			// of the BoatAnimationTask numbering in BoatRentFragment.
			views.root.post(new PanelSlideTask(this, animate, size, 0));
		}

		return views.root;
	}

	@Override
	public void onIndexChanged(int animate)
	{
		// -1 keeps the panel in place; otherwise the root is reset to opaque at its resting place
		// before the task is posted.
		if (animate == -1)
			return;

		Point size = d_2.g(getActivity().getWindowManager().getDefaultDisplay());
		views.root.clearAnimation();
		views.root.setTranslationY(0.f);
		views.root.setTranslationX(0.f);
		views.root.setAlpha(1.f);

		views.root.post(new PanelSlideTask(this, animate, size, 1));
	}

	/**
	 * Nothing is bound from the arguments map on this screen.
	 */
	@Override
	public void bindItem(HashMap arguments)
	{

	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		views = null;
	}
}
