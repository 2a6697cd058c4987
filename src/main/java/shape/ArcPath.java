/*
 * Appends an elliptical arc to a path that lives in another coordinate space. The arc is given in
 * local coordinates by its bounds and angles.
 */
package shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcPath extends TopPlayerEntry {
	public static final RectF tmpBounds = new RectF();
	public float left;
	public float top;
	public float right;
	public float bottom;
	public float startAngle;
	public float sweepAngle;
	public ArcPath(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
	@Override
	public void applyTransform(Matrix matrix, Path path) {
		Matrix matrix2 = this.matrix;
		// The path is moved into local space with the inverse, the arc is added there, then
		// everything is mapped back, so earlier segments come out unchanged. With forceMoveTo
		// false, the arc joins the last point with a line.
		matrix.invert(matrix2);
		path.transform(matrix2);
		tmpBounds.set(this.left, this.top, this.right, this.bottom);
		path.arcTo(tmpBounds, this.startAngle, this.sweepAngle, false);
		path.transform(matrix);
	}
}
