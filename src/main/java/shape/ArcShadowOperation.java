/*
 * Paints the shadow of one arc segment as a radial gradient drawn in a pie slice. The color order
 * for positive sweeps is reversed for negative ones.
 */
package shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import ui.shadow.ShadowPaint;

public final class ArcShadowOperation extends ShapeOperation {
	public final ArcPath arcPath;
	public ArcShadowOperation(ArcPath arcPath) {
		this.arcPath = arcPath;
	}
	@Override
	public void draw(Matrix matrix, ShadowPaint shadowPaint, int shadowOffset, Canvas canvas) {
		float startAngle = this.arcPath.startAngle;
		float sweepAngle = this.arcPath.sweepAngle;
		RectF rectF = new RectF(this.arcPath.left, this.arcPath.top, this.arcPath.right, this.arcPath.bottom);
		// A positive sweep grows the bounds by shadowOffset on each side and masks out the arc's
		// own wedge. A negative sweep keeps the bounds, masks nothing and orders the colors from
		// weak to strong instead.
		boolean negativeSweep = sweepAngle < 0.0f;
		Path path2 = shadowPaint.path;
		int[] colors = ShadowPaint.shadowColors;
		if (negativeSweep) {
			colors[0] = 0;
			colors[1] = shadowPaint.weakColor;
			colors[2] = shadowPaint.mediumColor;
			colors[3] = shadowPaint.strongColor;
		} else {
			path2.rewind();
			path2.moveTo(rectF.centerX(), rectF.centerY());
			path2.arcTo(rectF, startAngle, sweepAngle);
			path2.close();
			float f0 = (float) (-shadowOffset);
			rectF.inset(f0, f0);
			
			colors[0] = 0;
			colors[1] = shadowPaint.strongColor;
			colors[2] = shadowPaint.mediumColor;
			colors[3] = shadowPaint.weakColor;
		}
		
		float width = rectF.width() / 2.0f;
		// Zero-width bounds would divide by zero below, so nothing is drawn.
		if (width <= 0.0f) {
			return;
		}
		
		// Example: 40-wide bounds grown by offset 5 become 50 wide, a radius of 25. That gives f1
		// = 1 - 5/25 = 0.8 and stops[2] = 0.9.
		float f1 = 1.0f - (((float)shadowOffset) / width);
		// Colors and stops are static arrays shared by every draw, and each call overwrites them
		// before use.
		float[] stops = ShadowPaint.shadowStops;
		stops[1] = f1;
		stops[2] = ((1.0f - f1) / 2.0f) + f1;
		RadialGradient radialGradient = new RadialGradient(rectF.centerX(), rectF.centerY(), width, shadowPaint.shadowColors, shadowPaint.shadowStops, Shader.TileMode.CLAMP);
		Paint paint = shadowPaint.blurPaint;
		paint.setShader(radialGradient);
		canvas.save();
		canvas.concat(matrix);
		// Scaling y by height over width stretches the circular gradient to the ellipse. save and
		// restore keep this scaling and the clip off the caller's canvas.
		canvas.scale(1.0f, rectF.height() / rectF.width());
		if (!negativeSweep) {
			canvas.clipPath(path2, Region.Op.DIFFERENCE);
			canvas.drawPath(path2, shadowPaint.clearPaint);
		}
		
		canvas.drawArc(rectF, startAngle, sweepAngle, true, paint);
		canvas.restore();
	}
}
