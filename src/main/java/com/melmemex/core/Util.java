/*
 * Static helpers for two jobs: turning game text into display form, and resizing views laid out
 * for a 1920x1080 screen to fit the current display. The text helpers read color markers written
 * as '{', six characters and '}'. getStringWithColors turns these markers into HTML font tags,
 * getColoredString parses that HTML into styled text, and getStringWithoutColors drops the
 * markers. Each scaling helper reads the display size and compares it with the ideal resolution,
 * then either scales one value or walks a view tree and changes it in place. No state is kept
 * beyond constants.
 */
package com.melmemex.core;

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
    /* Ideal screen resolution */
    private static final float idealWidthPx = 1920;
    private static final float idealHeightPx = 1080;

    /* Inverse of the ideal resolution */
    private static final float MULT_X = 1/idealWidthPx;
    private static final float MULT_Y = 1/idealHeightPx;

    // convert numbers to readable values
    public static String convertToReadableValue(int num) {
        // Digits are grouped from the right: every third character counted from the end gets a
        // space before it, unless it is the first character or follows a minus sign. Example:
        // 1234567 gives 1 234 567, and -123 stays -123 because the group would start right after
        // the '-'.
        StringBuilder sb = new StringBuilder(String.valueOf(num));
        int count = 0;
        for (int i = sb.length() - 1; i >= 0; i--) {
            count++;
            if (count == 3 && i != 0 && sb.charAt(i - 1) != '-') {
                // Inserting at i shifts only the characters at i and after, so the loop, which
                // next reads i - 1, is not disturbed.
                sb.insert(i, ' ');
                count = 0;
            }
        }
        return sb.toString();
    }

    // return formatted colored string
    public static CharSequence getColoredString(String string) {
        return Html.fromHtml(getStringWithColors(string));
    }

    // return formatted colored string as string
    public static String getStringWithColors(String string){
        StringBuilder sb = new StringBuilder();
        boolean added = false;
        // A marker spans len + 1 = 8 characters: '{' at i, six color characters at i+1..i+6, and
        // '}' at i+7.
        int len = 7;
        for (int i = 0; i < string.length(); ++i) {
            char c = string.charAt(i);
            // Because of the bounds test, a '{' without a '}' exactly seven places later is copied
            // as plain text. Example: "{112233}Hi{445566}!" becomes <font
            // color=#112233>Hi</font><font color=#445566>!</font>.
            if (c == '{' && i + len < string.length() && string.charAt(i + len) == '}') {
                // Each new marker first closes the previous font tag, so tags are never nested.
                if (added) {
                    sb.append("</font>");
                }
                sb.append("<font color=#");
                int j = i + 1;
                while (j < i + len) {
                    sb.append(string.charAt(j++));
                }
                // Jumps to the '}'; the loop's ++i then moves past it.
                i += len;
                sb.append('>');
                added = true;
            } else {
                sb.append(string.charAt(i));
            }
        }
        // Closes the tag opened by the last marker, which has no following marker to close it.
        if (added) {
            sb.append("</font>");
        }
        // Newlines become <br/> because HTML parsing would otherwise treat them as plain
        // whitespace.
        return sb.toString().replace("\n", "<br/>");
    }

    // return the string with color codes removed
    public static String getStringWithoutColors(String string) {
        int len = 7;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < string.length(); ++i) {
            char c = string.charAt(i);
            // Uses the same marker test as getStringWithColors, so both methods agree on what
            // counts as a marker; all other text, newlines included, is copied unchanged.
            if (c == '{' && i + len < string.length() && string.charAt(i + len) == '}') {
                i += len;
            } else {
                sb.append(string.charAt(i));
            }
        }
        return sb.toString();
    }

    public static int getTextWidth(String text, TextPaint textPaint) {
        StaticLayout myStaticLayout = new StaticLayout(text, textPaint, Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
        return (int) myStaticLayout.getLineWidth(0);
    }

    /**
     * Uses the smaller of the two axis ratios so that a value sized for 1920x1080 still fits both
     * dimensions. Example: on 2400x1080, multX = 1.25 and multY = 1.0, so 30 stays 30; on 1280x720
     * both ratios are 0.667 and 30 becomes 20.
     */
    public static float scale(Activity activity, float value) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);

        float multX = outPoint.x * MULT_X;
        float multY = outPoint.y * MULT_Y;
        return value * Math.min(multX, multY);
    }

    /**
     * Scales root and its whole subtree in place by one uniform factor, the same minimum ratio
     * used by scale(). Each call multiplies the current values, so running it twice on the same
     * views applies the factor twice. root must already have layout params, because they are used
     * without a null check.
     */
    public static void scaleViewAndChildren(Activity activity, View root) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);

        float multScale = Math.min(outPoint.x * MULT_X, outPoint.y * MULT_Y);

        ViewGroup.LayoutParams params = root.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative flags rather than sizes, so they are left
        // untouched.
        if (params.width != ViewGroup.LayoutParams.MATCH_PARENT
                && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            // A size that would truncate to 0 keeps its old value. The compound *= converts back
            // to int by truncation, e.g. a width of 101 at factor 0.667 becomes 67.
            if ((int) (params.width * multScale) != 0) {
                params.width *= multScale;
            }
        }
        if (params.height != ViewGroup.LayoutParams.MATCH_PARENT
                && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if ((int) (params.height * multScale) != 0) {
                params.height *= multScale;
            }
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            // Margins are truncated the same way but have no zero guard.
            marginParams.leftMargin *= multScale;
            marginParams.rightMargin *= multScale;
            marginParams.topMargin *= multScale;
            marginParams.bottomMargin *= multScale;
        }

        if (params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) params;
            constraintParams.matchConstraintMinHeight *= multScale;
            constraintParams.matchConstraintMinWidth *= multScale;
            constraintParams.matchConstraintMaxHeight *= multScale;
            constraintParams.matchConstraintMaxWidth *= multScale;
        }

        // Setting the params again makes the view request a layout pass with the changed values.
        root.setLayoutParams(params);

        root.setPadding((int) (root.getPaddingLeft() * multScale),
                (int) (root.getPaddingTop() * multScale),
                (int) (root.getPaddingRight() * multScale),
                (int) (root.getPaddingBottom() * multScale));

        root.setMinimumHeight((int) (root.getMinimumHeight() * multScale));
        root.setMinimumWidth((int) (root.getMinimumWidth() * multScale));

        if (root instanceof TextView) {
            TextView textView = (TextView) root;
            // getTextSize returns pixels, so the new size is set in COMPLEX_UNIT_PX to avoid a
            // second density conversion.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * multScale);
        }

        if (root instanceof CircularProgressBar) {
            CircularProgressBar progressBar = (CircularProgressBar) root;
            progressBar.setStrokeWidth((int) (progressBar.getStrokeWidth() * multScale));
        }

        if (root instanceof RoundCornerProgressBar) {
            RoundCornerProgressBar progressBar = (RoundCornerProgressBar) root;
            progressBar.setRadius((int) (progressBar.getRadius() * multScale));
        }

        if (root instanceof CustomRecyclerView) {
            CustomRecyclerView recyclerView = (CustomRecyclerView) root;
            recyclerView.setScrollBarSize((int) (recyclerView.getScrollBarSize() * multScale));
        }

        // If this view is a ViewGroup then we need to iterate through all children and scale the children
        if (root instanceof ViewGroup) {
            ViewGroup groupView = (ViewGroup) root;

            // Each child is scaled by the same factor, because the factor is recomputed from the
            // same display.
            for (int i = 0; i < groupView.getChildCount(); i++) {
                View child = groupView.getChildAt(i);
                scaleViewAndChildren(activity, child);
            }
        }
    }


    /**
     * Performs the same walk as scaleViewAndChildren, but with a separate factor for each axis.
     * Widths, left and right margins, and left and right padding use the X ratio; heights, top and
     * bottom use the Y ratio. Shapes therefore stretch with the screen's aspect ratio, e.g. on
     * 2400x1080 a 100x100 view becomes 125x100.
     */
    public static void scaleViewAndChildrenXY(Activity activity, View root) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);

        float multScaleX = outPoint.x * MULT_X;
        float multScaleY = outPoint.y * MULT_Y;
        ViewGroup.LayoutParams params = root.getLayoutParams();

        if (params.width != ViewGroup.LayoutParams.MATCH_PARENT
                && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if ((int) (params.width * multScaleX) != 0) {
                params.width *= multScaleX;
            }
        }
        if (params.height != ViewGroup.LayoutParams.MATCH_PARENT
                && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if ((int) (params.height * multScaleY) != 0) {
                params.height *= multScaleY;
            }
        }

        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            marginParams.leftMargin *= multScaleX;
            marginParams.rightMargin *= multScaleX;
            marginParams.topMargin *= multScaleY;
            marginParams.bottomMargin *= multScaleY;
        }

        if (params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) params;
            constraintParams.matchConstraintMinHeight *= multScaleY;
            constraintParams.matchConstraintMinWidth *= multScaleX;
            constraintParams.matchConstraintMaxHeight *= multScaleY;
            constraintParams.matchConstraintMaxWidth *= multScaleX;
        }

        root.setLayoutParams(params);

        root.setPadding((int) (root.getPaddingLeft() * multScaleX),
                (int) (root.getPaddingTop() * multScaleY),
                (int) (root.getPaddingRight() * multScaleX),
                (int) (root.getPaddingBottom() * multScaleY));

        root.setMinimumHeight((int) (root.getMinimumHeight() * multScaleY));
        root.setMinimumWidth((int) (root.getMinimumWidth() * multScaleX));

        if (root instanceof TextView) {
            TextView textView = (TextView) root;
            // Text size follows only the horizontal ratio.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * multScaleX);
        }

        if (root instanceof CircularProgressBar) {
            CircularProgressBar progressBar = (CircularProgressBar) root;
            // Stroke width here, and corner radius below, follow the vertical ratio.
            progressBar.setStrokeWidth((int) (progressBar.getStrokeWidth() * multScaleY));
        }

        if (root instanceof RoundCornerProgressBar) {
            RoundCornerProgressBar progressBar = (RoundCornerProgressBar) root;
            progressBar.setRadius((int) (progressBar.getRadius() * multScaleY));
        }

        if (root instanceof CustomRecyclerView) {
            CustomRecyclerView recyclerView = (CustomRecyclerView) root;
            // Scroll bar size follows the horizontal ratio.
            recyclerView.setScrollBarSize((int) (recyclerView.getScrollBarSize() * multScaleX));
        }

        // If this view is a ViewGroup then we need to iterate through all children and scale the children
        if (root instanceof ViewGroup) {
            ViewGroup groupView = (ViewGroup) root;

            for (int i = 0; i < groupView.getChildCount(); i++) {
                View child = groupView.getChildAt(i);
                // Children are scaled per axis as well, matching root.
                scaleViewAndChildrenXY(activity, child);
            }
        }
    }
}
