/*
 * Holds the widgets of the boat rent layout; BoatRentFragment.onCreateView fills it, and the
 * fragment drops it with its view.
 */
package app.boats;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.m0_2;

public final class BoatRentViews
{
	public View rootView;
	public FrameLayout btnBack;
	public ImageView itemImage;
	public FrameLayout btnPrev;
	public CardView btnPrevBg;
	public FrameLayout btnNext;
	public CardView btnNextBg;
	public TextView textSpeed;
	public TextView textCost;
	public FrameLayout btnRent;
	/**
	 * Fixed at nine entries, one per color button, to match the loops in BoatRentFragment.
	 */
	public final m0_2[] colorButtons;

	public BoatRentViews()
	{
		rootView = null;
		colorButtons = new m0_2[9];
	}
}
