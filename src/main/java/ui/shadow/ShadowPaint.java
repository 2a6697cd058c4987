/*
 * Holds the paints, path and colors for drawing a shadow. The constructor creates the paints, and
 * applyColor derives three colors from one base color via ColorCache.withAlpha with levels 68, 20
 * and 0. Only the first of these is set on strongPaint; the other two stay in fields for callers.
 */
package ui.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import graphics.ColorCache;

public final class ShadowPaint
{
	public static final float[] gradientStops = new float[] { 0.0f, 0.5f, 1.0f };
	public static final int[] gradientColors = new int[3];
	public static final float[] shadowStops = new float[] { 0.0f, 0.0f, 0.5f, 1.0f };
	public static final int[] shadowColors = new int[4];
	public final Path path;
	public final Paint clearPaint;
	public final Paint strongPaint;
	public final Paint blurPaint;
	public final Paint outerPaint;
	public int strongColor;
	public int mediumColor;
	public int weakColor;

	public ShadowPaint()
	{
		super();
		this.path = new Path();
		this.clearPaint = new Paint();
		this.strongPaint = new Paint();
		// strongPaint must already exist here, because applyColor sets its color.
		this.applyColor(-16777216);
		this.clearPaint.setColor(0);
		final Paint paint = new Paint(4);
		this.blurPaint = paint;
		final Paint.Style fill = Paint.Style.FILL;
		final Paint paint2 = this.blurPaint;
		paint2.setStyle(fill);
		// outerPaint copies blurPaint's settings, including the fill style just set, so the style
		// has to be set before the copy.
		this.outerPaint = new Paint(paint2);
	}

	public final void applyColor(final int color)
	{
		this.strongColor = ColorCache.withAlpha(color, 68);
		this.mediumColor = ColorCache.withAlpha(color, 20);
		this.weakColor = ColorCache.withAlpha(color, 0);
		this.strongPaint.setColor(this.strongColor);
	}
}
