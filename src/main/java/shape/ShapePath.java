/*
 * Records a shape in local coordinates as a list of path operations plus a parallel list of shadow
 * operations, tracking its start, end and heading angle. lineTo adds a segment and its edge
 * shadow, turning the heading first through addShadowArc. applyTo replays the segments in order
 * through a matrix into an Android Path.
 */
package shape;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class ShapePath {
	public final ArrayList<TopPlayerEntry> operations = new ArrayList<>();
	public final ArrayList<ShapeOperation> shadowOperations = new ArrayList<>();
	public float startX;
	public float startY;
	public float endX;
	public float endY;
	public float currentAngle;
	public float endAngle;
	public void reset(float startY, float startAngle, float sweepAngle) {
		this.startX = 0.0f;
		this.startY = startY;
		this.endX = 0.0f;
		this.endY = startY;
		this.currentAngle = startAngle;
		// Example: reset(0, 270, 0) leaves endAngle at 270 and both points at the origin.
		this.endAngle = (startAngle + sweepAngle) % 360.0f;
		this.operations.clear();
		this.shadowOperations.clear();
	}
	public ShapePath() {
		this.reset(0.0f, 270.0f, 0.0f);
	}
	public void applyTo(Matrix matrix, Path path) {
		ArrayList<TopPlayerEntry> operations = this.operations;
		int size = operations.size();
		for (int i = 0; i < size; i++) {
			operations.get(i).applyTransform(matrix, path);
		}
	}
	public void lineTo(float x, float y) {
		CmdAdapter pathLineOperation = new CmdAdapter();
		pathLineOperation.x = x;
		pathLineOperation.y = y;
		this.operations.add(pathLineOperation);
		EdgeShadowOperation operation = new EdgeShadowOperation(pathLineOperation, this.endX, this.endY);
		// Both angles equal the edge's angle plus 270, so the heading turns to the new edge before
		// its shadow is added.
		float endAngle = operation.getAngle() + 270.0f;
		float startAngle = operation.getAngle() + 270.0f;
		this.addShadowArc(endAngle);
		this.shadowOperations.add(operation);
		this.currentAngle = startAngle;
		this.endX = x;
		this.endY = y;
	}
	// Adds a shadow arc from the current angle to the given one, skipping turns over 180 degrees
	public void addShadowArc(float end) {
		float start = this.currentAngle;
		if (start == end) {
			return;
		}
		
		// Example: from 270 to 0 gives (0 - 270 + 360) % 360 = 90, an arc of 90. From 0 to 270
		// gives 270, which is skipped and leaves currentAngle unchanged.
		float f = (end - start + 360.0f) % 360.0f;
		if (f > 180.0f) {
			return;
		}
		
		// The arc's bounds collapse to the current end point.
		ArcPath arcPath = new ArcPath(this.endX, this.endY, this.endX, this.endY);
		arcPath.startAngle = this.currentAngle;
		arcPath.sweepAngle = f;
		this.shadowOperations.add(new ArcShadowOperation(arcPath));
		this.currentAngle = end;
	}
}
