/*
 * Shows the boat rental screen: one boat at a time from a list passed in the fragment arguments,
 * with its speed and price, nine color buttons, arrows to step through the list and a rent button.
 * onCreateView inflates the layout, collects the widgets into a BoatRentViews and binds the list.
 * Unless the animate argument is -1, it also places the root off-screen and posts an entry
 * BoatAnimationTask. currentIndex, selectedColor and views are shared with BoatButtonClickListener
 * and BoatTouchListener, which read and change them directly.
 */
package app.boats;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.d_2;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m0_2;

import app.util.EnumUtils;
import app.views.IndexListener;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import io.sentry.util.a_2;
import com.melmemex.core.managers.ButtonAnimator;
import listeners.SelectionListener;
import app.donate.DonateItemType;
import com.melmemex.core.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class BoatRentFragment extends Fragment implements IndexListener, ItemBinder
{
	public static final BoatRentCompanion companion = new BoatRentCompanion();
	public static final class BoatRentCompanion {}
	/**
	 * Null before onCreateView and again after onDestroyView.
	 */
	public BoatRentViews views;
	public BoatsController controller;
	/**
	 * Holds BoatItem entries; stays null until bindItem receives a non-empty list.
	 */
	public ArrayList items;
	public int currentIndex;
	public int selectedColor;
	/**
	 * Color ids in the order of the nine color buttons. selectedColor is a position in this array,
	 * and the id at that position is what the snapshot request and the rent request use.
	 */
	public final int[] colorIds;

	public BoatRentFragment()
	{
		colorIds = new int[] { 1, 0, 211, 3, 79, 128, 6, 2, 5 };
		items = null;
		currentIndex = 0;
		selectedColor = 0;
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
		views = new BoatRentViews();
		views.rootView = inflater.inflate(R.layout.boats_rent_fragment, container, false);

		a_2.c((ImageView) views.rootView.findViewById(R.id.image_fg), "boats_rent_foregrount", getContext());

		views.btnBack = views.rootView.findViewById(R.id.btn_back);
		views.itemImage = views.rootView.findViewById(R.id.item_image);
		views.btnPrev = views.rootView.findViewById(R.id.btn_prev);
		views.btnPrevBg = views.rootView.findViewById(R.id.btn_prev_bg);
		views.btnNext = views.rootView.findViewById(R.id.btn_next);
		views.btnNextBg = views.rootView.findViewById(R.id.btn_next_bg);
		views.textSpeed = views.rootView.findViewById(R.id.text_speed);
		views.textCost = views.rootView.findViewById(R.id.text_cost);
		views.btnRent = views.rootView.findViewById(R.id.btn_rent);

		// Button ids are looked up by name, btn_color_0 to btn_color_8, so the count of 9 must
		// match both the layout and the length of colorIds.
		for (int i = 0; i < 9; i++) {
			views.colorButtons[i] = new m0_2();
			views.colorButtons[i].a = (FrameLayout) views.rootView.findViewById(getContext().getResources().getIdentifier(EnumUtils.concatInt("btn_color_", i), "id", getContext().getPackageName()));
			views.colorButtons[i].b = (CardView) ((FrameLayout) views.colorButtons[i].a).findViewById(R.id.btn_background);
		}

		views.btnBack.setOnTouchListener(new ButtonAnimator(getContext(), views.btnBack));
		views.btnBack.setOnClickListener(new BoatButtonClickListener(this, 0));

		// Must come after every view above is found, since bindItem writes the texts and sets
		// listeners on these widgets.
		bindItem((HashMap) getArguments().getSerializable("arguments"));

		int animate = getArguments().getInt("animate");

		// -1 shows the screen in place. Other codes set the starting offset and zero alpha here,
		// then let the posted task (mode 1) animate the view in.
		if (animate != -1)
		{
			Point size = d_2.g(getActivity().getWindowManager().getDefaultDisplay());
			views.rootView.clearAnimation();

			if (animate == 0) {
				views.rootView.setTranslationY(-size.y);
				views.rootView.setTranslationX(0f);
			} else if (animate == 1) {
				views.rootView.setTranslationY(0f);
				views.rootView.setTranslationX(-size.x);
			} else if (animate == 2) {
				views.rootView.setTranslationY(0f);
				views.rootView.setTranslationX(size.x);
			}

			views.rootView.setAlpha(0f);
			views.rootView.post(new BoatAnimationTask(this, animate, size, 1));
		}

		return views.rootView;
	}

	@Override
	public void onIndexChanged(int animate)
	{
		// Plays the exit animation for the given direction code; -1 leaves the view as it is.
		if (animate == -1)
			return;

		Point size = d_2.g(getActivity().getWindowManager().getDefaultDisplay());

		views.rootView.clearAnimation();
		views.rootView.setTranslationY(0.f);
		views.rootView.setTranslationX(0.f);
		views.rootView.setAlpha(1.f);

		views.rootView.post(new BoatAnimationTask(this, animate, size, 0));
	}

	@Override
	public void bindItem(HashMap arguments)
	{
		ArrayList list = (ArrayList) arguments.get("list");

		// A null or empty list changes nothing, so no arrow, color or rent listeners are set if
		// the first bind gets no boats.
		if (list != null && !list.isEmpty())
		{
			items = list;
			currentIndex = 0;

			// The color is reset before the preview because updateItemPreview reads selectedColor
			// to tint the snapshot.
			selectColor(0);
			updateItemPreview();

			views.textSpeed.setText(String.format(
				getContext().getResources().getString(R.string.boats_km),
				((BoatItem) items.get(currentIndex)).speed
			));

			views.textCost.setText(String.format(
				getContext().getResources().getString(R.string.boats_r),
				Util.convertToReadableValue(((BoatItem) items.get(currentIndex)).price)
			));

			// Touch listeners only fade the arrow backgrounds; the click listeners below change
			// the index.
			views.btnPrev.setOnTouchListener(new BoatTouchListener(this, 0));
			views.btnNext.setOnTouchListener(new BoatTouchListener(this, 1));

			views.btnPrev.setOnClickListener(new BoatButtonClickListener(this, 1));
			views.btnNext.setOnClickListener(new BoatButtonClickListener(this, 2));

			for (int i = 0; i < 9; i++) {
				((FrameLayout)views.colorButtons[i].a).setOnTouchListener(new ButtonAnimator(this.getContext(), (FrameLayout)views.colorButtons[i].a));
				((FrameLayout)views.colorButtons[i].a).setOnClickListener(new com.google.android.material.datepicker.z_2(this, i, 6));
			}

			views.btnRent.setOnTouchListener(new ButtonAnimator(this.getContext(), views.btnRent));
			views.btnRent.setOnClickListener(new BoatButtonClickListener(this, 3));
		}
	}

	public final void selectColor(int index)
	{
		// Choosing the button already selected only sets its highlight to 0.45 at once. The first
		// bindItem takes this path, since selectedColor starts at 0.
		if (selectedColor == index)
		{
			((CardView) views.colorButtons[index].b).clearAnimation();
			((CardView) views.colorButtons[index].b).setAlpha(0.45f);
		}
		else
		{
			((CardView) views.colorButtons[selectedColor].b).clearAnimation();
			((CardView) views.colorButtons[selectedColor].b).animate().alpha(0.1f).setDuration(300L).start();
			((CardView) views.colorButtons[index].b).clearAnimation();
			((CardView) views.colorButtons[index].b).animate().alpha(0.45f).setDuration(300L).start();

			// The old button fades toward 0.1 and the new one toward 0.45 over 300 ms. The index
			// is stored only after both fades start, because the fade needs the old value.
			selectedColor = index;
		}
	}

	public final void updateItemPreview()
	{
		BoatItem item = (BoatItem) items.get(currentIndex);

		// Items of type ITEM_TYPE_NONE are passed to a_2.b with their model id. All others clear
		// the image and ask the activity's snapshot helper for a square render of _169sdp pixels,
		// with the current color id given twice, posed by the item's rotation and zoom, and with
		// SelectionListener as the callback.
		if (item.type == DonateItemType.ITEM_TYPE_NONE)
		{
			a_2.b(views.itemImage, item.modelId, getContext());
		}
		else
		{
			views.itemImage.setImageDrawable(null);
			((NvEventQueueActivity) getActivity()).getSnapShotHelper().RequestSnapShot(
				item.type.code, item.modelId, colorIds[selectedColor], colorIds[selectedColor],
				item.rotationX, item.rotationY, item.rotationZ, item.zoom,
				(int) getActivity().getResources().getDimension(R.dimen._169sdp),
				(int) getActivity().getResources().getDimension(R.dimen._169sdp),
				new SelectionListener(this, 23)
			);
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		views = null;
	}
}
