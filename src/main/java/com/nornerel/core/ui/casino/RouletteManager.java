/*
 * Builds a centered roulette panel with a 4-by-10 grid of cells, three bet-type buttons, a bet
 * amount field and a start button, and keeps them in step with four pieces of state: bet type,
 * selected cell, input lock and parsed bet amount. createView inflates the layout once and wires
 * the close button. refresh is the one place that turns that state into visibility, alpha and
 * click handlers, so a state change only shows up after a refresh. setBetType calls refresh
 * itself, and refresh falls back to setBetType(0) when a cell is chosen before any type. The
 * native startBet and close calls are reached through the static bridges.
 */
package com.nornerel.core.ui.casino;

import app.casino.RouletteBetClickListener;
import app.casino.RouletteCell;
import app.casino.RouletteClickListener;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.d_2;
import androidx.appcompat.widget.x2_2;

import app.util.ButtonHolder;
import app.util.ButtonHolderMarker;
import app.util.EnumUtils;

import app.views.BaseInterface;

import com.nornerel.core.views.CustomEditText;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import anim.AnimationValue;

import com.melmemex.core.views.CustomTypefaceSpan;

import audio.ResourceUtils;

import com.melmemex.core.managers.ButtonAnimator;

import text.NumberFormatter;

import app.input.SelectionListener;

import font.FontLoader;

import java.util.Random;

public class RouletteManager
	extends BaseInterface {
	public TextView                                winText;
	public TextView                                betText;
	public FrameLayout                             startButton;
	public FrameLayout                             numberButton;
	public FrameLayout                             colorButton;
	public FrameLayout                             rowButton;
	public ImageView                               closeButton;
	public ImageView                               startBackground;
	public CustomEditText                          betInput;
	/**
	 * One holder per grid row. createView fills each holder's layout, label and ten cells, so the
	 * array is only usable after createView.
	 */
	public final ButtonHolder[]                    rows  = new ButtonHolder[4];
	/**
	 * Colour code for each of the 40 cells, by index i*10+j. refresh reads 0 as black, 1 as red
	 * and 2 as green, and a color bet highlights every cell that shares the selected cell's code.
	 */
	public static final int[]                      numberColors = { 2, 0, 1, 1, 0, 1, 0, 0, 1, 1, 1, 0, 1, 0, 1, 0, 1, 0, 0, 0, 0, 1, 0, 1, 0, 1, 0, 0, 1, 1, 1, 0, 1, 1, 0, 1, 0, 1, 0, 2 };
	/**
	 * Row of each cell, equal to index / 10. For example, index 23 gives row 2, which refresh
	 * shows as row 3.
	 */
	public static final int[]                      numberRows  = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 };
	public AnimationValue                          animator;
	/**
	 * -1 means no type is chosen. refresh treats 0 as a number bet, 1 as a color bet and 2 as a
	 * row bet.
	 */
	public int                                     betType       = -1;
	/**
	 * Grid index 0 to 39 of the chosen cell, or -1 when nothing is chosen. For color and row bets
	 * it also decides which color or row is meant.
	 */
	public int                                     selectedIndex = -1;
	/**
	 * When true, refresh disables the start button and the row labels and dims every cell.
	 */
	public boolean                                 inputLocked   = false;
	/**
	 * Last value parsed from the bet field by refresh; it is never negative.
	 */
	public int                                     betAmount     = 0;
	public final Random                            random        = new Random();

	private native void startBet(final int index, final int amount, final int type);
	private native void close();

	public RouletteManager(final NvEventQueueActivity apple) {
		super(apple);
	}

	// Static bridges to the private native calls.
	public static void sendStartBet(final RouletteManager manager, final int index, final int amount, final int type) {
		manager.startBet(index, amount, type);
	}

	public static void sendClose(final RouletteManager manager) {
		manager.close();
	}

	@Override
	public final boolean isReady() {
		return hasView();
	}

	@Override
	public final void onShown() {
		show();
	}

	@Override
	public final void createView() {
		if (hasView()) {
			return;
		}

		final NvEventQueueActivity apple = this.activity;
		final LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is inflated without a parent and then added to the front UI layer. The cast
		// below relies on that layer handing out FrameLayout params.
		this.view = (ViewGroup) inflater.inflate(R.layout.casino_roulette, null);
		NvEventQueueActivity.getInstance().getFrontUILayout().addView(this.view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		// The MATCH_PARENT size given to addView is replaced here by a fixed width, a wrapped
		// height and centering.
		final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.view.getLayoutParams();
		params.width = ResourceUtils.getPixelDimension(R.dimen._347sdp);
		params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		this.view.setLayoutParams(params);
		this.betText = (TextView) this.view.findViewById(R.id.roulette_bet);
		this.winText = (TextView) this.view.findViewById(R.id.roulette_win);
		this.closeButton = (ImageView) this.view.findViewById(R.id.roulette_close);
		// Row views are looked up by the names roulette_row_0 to roulette_row_3. Within each row,
		// the cells are looked up by roulette_row_num_0 to roulette_row_num_9, which matches the
		// i*10+j indexing used in refresh.
		for (int i = 0; i < 4; i++) {
			this.rows[i] = new ButtonHolder((ButtonHolderMarker) null);
			this.rows[i].layout = (LinearLayout)ResourceUtils.findViewByResourceName(apple, apple.getResources(), EnumUtils.concatInt("roulette_row_", i), "id", this.view);
			this.rows[i].label = (TextView)(((LinearLayout) this.rows[i].layout).findViewById(R.id.roulette_row_text));
			for (int j = 0; j < 10; j++) {
				((RouletteCell[])this.rows[i].cells)[j] = new RouletteCell(0);
				((RouletteCell[])this.rows[i].cells)[j].frame = (FrameLayout)(((LinearLayout) this.rows[i].layout).findViewById(apple.getResources().getIdentifier(EnumUtils.concatInt("roulette_row_num_", j), "id", apple.getPackageName())));
				d_2.x(apple, ((RouletteCell[])this.rows[i].cells)[j].frame);
				((RouletteCell[])this.rows[i].cells)[j].image = (ImageView)(((RouletteCell[])this.rows[i].cells)[j].frame.findViewById(R.id.roulette_row_num_bg));
			}
		}
		this.numberButton = (FrameLayout) this.view.findViewById(R.id.btn_number);
		this.colorButton = (FrameLayout) this.view.findViewById(R.id.btn_color);
		this.rowButton = (FrameLayout) this.view.findViewById(R.id.btn_row);
		this.betInput = (CustomEditText) this.view.findViewById(R.id.roulette_input);
		this.startButton = (FrameLayout) this.view.findViewById(R.id.roulette_start);
		this.startBackground = (ImageView) this.view.findViewById(R.id.roulette_start_bg);
		this.betInput.addTextChangedListener(new x2_2(this, 6));
		this.betInput.setOnKeyboardOpenListener(new SelectionListener(this, 28));
		d_2.x(apple, this.startButton);
		d_2.x(apple, this.numberButton);
		d_2.x(apple, this.colorButton);
		d_2.x(apple, this.rowButton);
		ResourceUtils.attachImageTouch(apple, this.closeButton);
		// Only the close button is wired here. The type, start, row and cell handlers are set by
		// setBetType and refresh.
		this.closeButton.setOnClickListener(new RouletteClickListener(this, 0));
		
		// State is reset and the panel stays hidden. No refresh runs here, so the type buttons
		// have no click handlers until setBetType is called.
		this.betType = -1;
		this.selectedIndex = -1;
		this.inputLocked = false;
		this.betAmount = 0;
		this.view.setVisibility(View.GONE);
	}

	@Override
	public final void hide() {
		super.hide();
		// Callbacks are detached before cancel, and the reference is cleared so that a later hide
		// finds nothing to cancel.
		if (this.animator != null) {
			this.animator.updateListener = null;
			this.animator.endListener = null;
			this.animator.cancel();
			this.animator = null;
		}
	}

	/**
	 * Only toggles the field and the keyboard. The buttons, labels and cells reflect the lock only
	 * after the next refresh.
	 */
	public final void setInputLocked(final boolean locked) {
		this.inputLocked = locked;
		if (locked) {
			this.betInput.setEnabled(false);
			this.betInput.setFocusable(false);
			this.betInput.setFocusableInTouchMode(false);
			NvEventQueueActivity.getInstance().getKeyboardManager().hideKeyboard();
		} else {
			this.betInput.setEnabled(true);
			this.betInput.setFocusable(true);
			this.betInput.setFocusableInTouchMode(true);
		}
	}

	/**
	 * The active type's button is shown at full alpha with no click handler, so it cannot be
	 * picked again. The other two are dimmed to 0.4 and given listener codes 1 (number), 2 (color)
	 * and 3 (row).
	 */
	public final void setBetType(final int type) {
		if (type == 0) {
			this.numberButton.animate().alpha(1f).setDuration(150).start();
			this.numberButton.setOnClickListener(null);
		} else {
			this.numberButton.animate().alpha(0.4f).setDuration(150).start();
			this.numberButton.setOnClickListener(new RouletteClickListener(this, 1));
		}
		if (type == 1) {
			this.colorButton.animate().alpha(1f).setDuration(150).start();
			this.colorButton.setOnClickListener(null);
		} else {
			this.colorButton.animate().alpha(0.4f).setDuration(150).start();
			this.colorButton.setOnClickListener(new RouletteClickListener(this, 2));
		}
		if (type == 2) {
			this.rowButton.animate().alpha(1f).setDuration(150).start();
			this.rowButton.setOnClickListener(null);
		} else {
			this.rowButton.animate().alpha(0.4f).setDuration(150).start();
			this.rowButton.setOnClickListener(new RouletteClickListener(this, 3));
		}
		// Stored before refresh, so the fallback in refresh sees a type and does not call back
		// here again.
		this.betType = type;
		refresh();
	}

	public final void refresh() {
		// A cell chosen with no type yet defaults to a number bet. setBetType then re-enters
		// refresh with betType 0, and the rest of this method runs there.
		if ((this.selectedIndex != -1) && (this.betType == -1)) {
			setBetType(0);
			return;
		}
		try {
			// Blank, non-numeric or out-of-int-range text throws and yields 0, and negatives are
			// clamped to 0. For example, "2500" gives 2500 and "-5" gives 0.
			this.betAmount = Integer.parseInt(this.betInput.getText().toString());
			if (this.betAmount < 0)
				this.betAmount = 0;
		} catch (final NumberFormatException numberFormatException) {
			this.betAmount = 0;
		}
		// The win line is hidden on every refresh, and the bet line only shows for a non-zero
		// amount.
		this.winText.setVisibility(View.INVISIBLE);
		if (this.betAmount == 0) {
			this.betText.setVisibility(View.INVISIBLE);
		} else {
			this.betText.setVisibility(View.VISIBLE);
			final String value;
			// The suffix names the chosen number, its color or its one-based row. It stays empty
			// when no type or cell is set.
			if ((this.betType == 0) && (this.selectedIndex != -1))
				value = String.format(this.activity.getResources().getString(R.string.roulette_number), selectedIndex);
			else if ((this.betType == 1) && (this.selectedIndex != -1))
				value = String.format(this.activity.getResources().getString(R.string.roulette_color), (this.selectedIndex == -1) ? "" : ((this.numberColors[this.selectedIndex] == 0) ? this.activity.getResources().getString(R.string.fragment_roulette_black) : ((this.numberColors[this.selectedIndex] == 1) ? this.activity.getResources().getString(R.string.fragment_roulette_red) : ((this.numberColors[this.selectedIndex] == 2) ? this.activity.getResources().getString(R.string.fragment_roulette_green) : ""))));
			else if ((this.betType == 2) && (this.selectedIndex != -1))
				value = String.format(this.activity.getResources().getString(R.string.roulette_row), ((this.selectedIndex == -1) ? -1 : this.numberRows[this.selectedIndex]) + 1);
			else
				value = "";
			// The bold font covers the text from the resource-defined start offset to the end of
			// the formatted amount text.
			final SpannableString bet = new SpannableString(String.format(this.activity.getResources().getString(R.string.apple_amount_bid), NumberFormatter.format(this.betAmount)));
			bet.setSpan(new CustomTypefaceSpan(FontLoader.getFont(this.activity, R.font.ttnorms_bold)), this.activity.getResources().getInteger(R.integer.apple_amount_bid_spannable_start), bet.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.betText.setText(TextUtils.concat(new CharSequence[] { bet, value }));
		}

		this.startBackground.clearAnimation();
		// Start is enabled only with a type, a cell, an amount of at least 1000 and no lock. For
		// example, an amount of 999 leaves it at 0.12 with no handler.
		if ((this.betType != -1) && (this.selectedIndex != -1) && (this.betAmount >= 1000) && (!this.inputLocked)) {
			d_2.z(this.startBackground, 1f, 150);
			this.startButton.setOnClickListener(new RouletteClickListener(this, 4));
		} else {
			d_2.z(this.startBackground, 0.12f, 150);
			this.startButton.setOnClickListener(null);
		}
		for (int i = 0; i < 4; i++) {
			// Row labels take clicks only during an unlocked row bet, and each passes its row
			// number with mode 0.
			if ((this.betType == 2) && (!this.inputLocked)) {
				((TextView) this.rows[i].label).setOnTouchListener(new ButtonAnimator(this.activity, (TextView) this.rows[i].label));
				((TextView) this.rows[i].label).setOnClickListener(new RouletteBetClickListener(this, i, 0));
			} else {
				((TextView) this.rows[i].label).setOnTouchListener(null);
				((TextView) this.rows[i].label).setOnClickListener(null);
			}
			for (int j = 0; j < 10; j++) {
				final int index = i * 10 + j;
				// A cell counts as selected in three cases: it is the chosen cell for a number
				// bet, it shares the chosen cell's color code for a color bet, or it shares its
				// row for a row bet. For example, a color bet on index 1 (code 0) lights every
				// code-0 cell.
				final boolean selected = ((this.betType != -1) && (this.selectedIndex != -1) && ((this.betType == 0) && (this.selectedIndex == index) || (this.betType == 1) && (this.numberColors[this.selectedIndex] == this.numberColors[index]) || (this.betType == 2) && (this.numberRows[this.selectedIndex] == this.numberRows[index])));
				// Selected cells go to full alpha and drop their handler. All other cells go to
				// 0.25 and get a handler carrying their grid index with mode 1.
				if (selected && (!this.inputLocked)) {
					((RouletteCell[]) this.rows[i].cells)[j].image.clearAnimation();
					d_2.z(((RouletteCell[]) this.rows[i].cells)[j].image, 1f, 150);
					((RouletteCell[]) this.rows[i].cells)[j].frame.setOnClickListener(null);
				} else {
					((RouletteCell[]) this.rows[i].cells)[j].image.clearAnimation();
					d_2.z(((RouletteCell[]) this.rows[i].cells)[j].image, 0.25f, 150);
					((RouletteCell[]) this.rows[i].cells)[j].frame.setOnClickListener(new RouletteBetClickListener(this, index, 1));
				}
			}
		}
	}
}
