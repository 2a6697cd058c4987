/*
 * Converts sizes designed for a 1920x1080 screen to the current display, and formats strings for
 * display. Both view-scaling methods take per-axis factors as screen size times the base
 * reciprocal. They multiply a view's layout params, margins, padding, minimum size and some
 * widget-specific sizes, then recurse into the children. scale applies the uniform factor to one
 * number. The string helpers turn inline {RRGGBB} tags into font markup or strip them, and
 * convertToReadableValue groups digits in threes.
 */
package com.melmemex.core.util;

import android.app.Activity;
import android.graphics.Point;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.melmemex.core.views.CircularProgressBar;
import com.melmemex.core.views.CustomRecyclerView;

public class Util {
	
	private static final float BASE_WIDTH = 1920;		//size of 1920x1080 monitor
	private static final float BASE_HEIGHT = 1080;
	/**
	 * Reciprocals of the base size, so multiplying by the screen size yields each axis factor.
	 */
	private static final float MULT_X = 1 / BASE_WIDTH;
	private static final float MULT_Y = 1 / BASE_HEIGHT;
	
	/**
	 * Uses the smaller axis factor so proportions are kept. On 1280x720 both factors are about
	 * 0.667, so a 300 px width becomes 200; on 2400x1080 they are 1.25 and 1.0, so the factor is
	 * 1.0. Each call multiplies the current values again, so scaling the same tree twice compounds
	 * the factor.
	 */
	public static void scaleViewAndChildren(Activity a, View root) {
		float scale;

		Display display = a.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		int width = size.x;
		int height = size.y;

		float xMult = MULT_X * width;
		float yMult = MULT_Y * height;

		scale = Math.min(xMult, yMult);

		ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
		// MATCH_PARENT and WRAP_CONTENT are negative sentinels and stay untouched. A size that
		// would truncate to 0 is also kept, so a small fixed view does not vanish.
		if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT && (int) (layoutParams.width * scale) != 0) {
			layoutParams.width = (int) (layoutParams.width * scale);
		}
		if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT && (int) (layoutParams.height * scale) != 0) {
			layoutParams.height = (int) (layoutParams.height * scale);
		}
		
		if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) layoutParams;
			
			// Margins have no zero guard, so a small margin may truncate to 0.
			lp2.leftMargin = (int) (scale * lp2.leftMargin);
			lp2.rightMargin = (int) (scale * lp2.rightMargin);
			lp2.topMargin = (int) (scale * lp2.topMargin);
			lp2.bottomMargin = (int) (scale * lp2.bottomMargin);
		}
		
		if (layoutParams instanceof ConstraintLayout.LayoutParams) {
			ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) layoutParams;

			lp2.matchConstraintMinHeight = (int) (scale * lp2.matchConstraintMinHeight);
			lp2.matchConstraintMinWidth = (int) (scale * lp2.matchConstraintMinWidth);
			lp2.matchConstraintMaxHeight = (int) (scale * lp2.matchConstraintMaxHeight);
			lp2.matchConstraintMaxWidth = (int) (scale * lp2.matchConstraintMaxWidth);
		}
		root.setLayoutParams(layoutParams);

		// --------- set up interal paddings --------------------
		root.setPadding(
				(int) (root.getPaddingLeft() * scale),
				(int) (root.getPaddingTop() * scale),
				(int) (root.getPaddingRight() * scale),
				(int) (root.getPaddingBottom() * scale));

		// Minimum sizes are read back from the view and scaled in place, like the padding above.
		root.setMinimumHeight((int) (root.getMinimumHeight() * scale));
		root.setMinimumWidth((int) (root.getMinimumWidth() * scale));

		// ----- other params ---------------

		if (root instanceof TextView) {
			TextView tv = (TextView) root;
			// getTextSize returns pixels, so the new size is set in pixel units to avoid applying
			// density twice.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scale);
		}

		if (root instanceof CircularProgressBar) {
			CircularProgressBar v = (CircularProgressBar) root;
			v.setStrokeWidth((int) (v.getStrokeWidth() * scale));
		}

		if (root instanceof RoundCornerProgressBar) {
			RoundCornerProgressBar v = (RoundCornerProgressBar) root;
			v.setRadius((int) (v.getRadius() * scale));
		}

		if (root instanceof CustomRecyclerView) {
			CustomRecyclerView v = (CustomRecyclerView) root;
			v.setScrollBarSize((int) (v.getScrollBarSize() * scale));
		}

		if (root instanceof ViewGroup) {
			ViewGroup groupView = (ViewGroup) root;
			for (int i = 0; i < groupView.getChildCount(); i++) {
				// Each child computes the display factors again and is scaled by the same rules.
				scaleViewAndChildren(a, groupView.getChildAt(i));
			}
		}
	}
	
	
	/**
	 * Applies the same uniform factor as scaleViewAndChildren to one value; for example, 48 on a
	 * 1280x720 display gives about 32.
	 */
	public static float scale(Activity a, float v) {
		Display display = a.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		
		int width = size.x;
		int height = size.y;
		
		float xMult = MULT_X * width;
		float yMult = MULT_Y * height;
		
		float res = v;
		res *= Math.min(xMult, yMult);
		
		return res;
	}

	public static int getTextWidth(String text, TextPaint paint) {
		StaticLayout mTextLayout = new StaticLayout(text, paint, Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
		return (int) mTextLayout.getLineWidth(0);
	}

	public static CharSequence getColoredString(String str) {
		return Html.fromHtml(getStringWithColors(str));
	}

	/**
	 * Input string format: {RRGGBB} is starting color tag, and static color for
	 * right string side {RRGGBB}text it will ignore all wrong data
	 *
	 */
	public static String getStringWithColors(String str) {
		// Each tag becomes an opening font element and closes the previous one. For example,
		// "{FF0000}Hi {00FF00}you" gives "<font color=#FF0000>Hi </font><font
		// color=#00FF00>you</font>".
		StringBuilder sb = new StringBuilder();
		boolean isColorOpened = false;

		for (int i = 0; i < str.length(); i++) {
			// A tag is a '{' with a '}' exactly seven characters later; anything else, including a
			// lone brace, is copied as text. The six characters between the braces are not
			// checked.
			if (str.charAt(i) == '{' && i + 7 < str.length() && str.charAt(i + 7) == '}') {
				if (isColorOpened) {
					sb.append("</font>");
				}

				sb.append("<font color=#");

				int end = i + 7;
				// Copies the six characters between the braces and leaves i on '}', which the for
				// loop's increment then skips.
				while (++i < end) {
					sb.append(str.charAt(i));
				}

				sb.append('>');

				isColorOpened = true;
			} else {
				sb.append(str.charAt(i));
			}
		}

		if (isColorOpened) {
			sb.append("</font>");
		}

		// Newlines become line breaks because the HTML parser would otherwise fold them into
		// spaces.
		return sb.toString().replace("\n", "<br/>");
	}

	public static String getStringWithoutColors(String str) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == '{' && i + 7 < str.length() && str.charAt(i + 7) == '}') {
				// Together with the loop increment, this skips all eight characters of the tag;
				// "{FF0000}Hi" yields "Hi".
				i += 7;
			} else {
				sb.append(str.charAt(i));
			}
		}

		return sb.toString();
	}

	/**
	 * View and this children scaled by horizontal and vertical scale
	 * separately
	 *
	 * @param a - scaling activity
	 * @param root - view to scale
	 */
	public static void scaleViewAndChildrenXY(Activity a, View root) {
		// Horizontal values use the width factor and vertical ones the height factor, so
		// proportions follow the screen's aspect; on 2400x1080, a 300 by 300 view becomes 375 by
		// 300.
		Display display = a.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		int width = size.x;
		int height = size.y;

		float xMult = MULT_X * width;
		float yMult = MULT_Y * height;

		ViewGroup.LayoutParams layoutParams = root.getLayoutParams();

		if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT && (int) (layoutParams.width * xMult) != 0) {
			layoutParams.width = (int) (layoutParams.width * xMult);
		}
		if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT && (int) (layoutParams.height * yMult) != 0) {
			layoutParams.height = (int) (layoutParams.height * yMult);
		}

		if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) layoutParams;

			lp2.leftMargin = (int) (xMult * lp2.leftMargin);
			lp2.rightMargin = (int) (xMult * lp2.rightMargin);
			lp2.topMargin = (int) (yMult * lp2.topMargin);
			lp2.bottomMargin = (int) (yMult * lp2.bottomMargin);
		}

		if (layoutParams instanceof ConstraintLayout.LayoutParams) {
			ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) layoutParams;

			lp2.matchConstraintMinHeight = (int) (yMult * lp2.matchConstraintMinHeight);
			lp2.matchConstraintMinWidth = (int) (xMult * lp2.matchConstraintMinWidth);
			lp2.matchConstraintMaxHeight = (int) (yMult * lp2.matchConstraintMaxHeight);
			lp2.matchConstraintMaxWidth = (int) (xMult * lp2.matchConstraintMaxWidth);
		}

		root.setLayoutParams(layoutParams);

		// --------- set up interal paddings --------------------
		root.setPadding(
				(int) (root.getPaddingLeft() * xMult),
				(int) (root.getPaddingTop() * yMult),
				(int) (root.getPaddingRight() * xMult),
				(int) (root.getPaddingBottom() * yMult));

		// Padding and minimum sizes likewise split by axis.
		root.setMinimumHeight((int) (root.getMinimumHeight() * yMult));
		root.setMinimumWidth((int) (root.getMinimumWidth() * xMult));

		// ----- other params ---------------

		if (root instanceof TextView) {
			TextView tv = (TextView) root;
			// Text size follows the width factor only.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * xMult);
		}

		if (root instanceof CircularProgressBar) {
			CircularProgressBar v = (CircularProgressBar) root;
			// Stroke width and radius follow the height factor, while the scroll bar size follows
			// the width factor.
			v.setStrokeWidth((int) (v.getStrokeWidth() * yMult));
		}

		if (root instanceof RoundCornerProgressBar) {
			RoundCornerProgressBar v = (RoundCornerProgressBar) root;
			v.setRadius((int) (v.getRadius() * yMult));
		}

		if (root instanceof CustomRecyclerView) {
			CustomRecyclerView v = (CustomRecyclerView) root;
			v.setScrollBarSize((int) (v.getScrollBarSize() * xMult));
		}

		if (root instanceof ViewGroup) {
			ViewGroup groupView = (ViewGroup) root;
			for (int i = 0; i < groupView.getChildCount(); i++) {
				scaleViewAndChildrenXY(a, groupView.getChildAt(i));
			}
		}
	}

	/**
	 * Inserts a space before every third digit counted from the right; 1234567 gives "1 234 567".
	 * The '-' check keeps a space from landing between the sign and the digits, so -123 stays
	 * "-123".
	 */
	public static String convertToReadableValue(int value) {
		StringBuilder sb = new StringBuilder(String.valueOf(value));

		int j = 0;
		for (int i = sb.length() - 1; i >= 0; i--) {
			j++;
			if (j == 3 && i != 0 && sb.charAt(i - 1) != '-') {
				j = 0;
				// Inserting at i shifts only characters the loop has already passed, so the
				// indices still to visit stay valid.
				sb.insert(i, ' ');
			}
		}
		return sb.toString();
	}
}
