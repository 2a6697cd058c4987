/*
 * Builds a rectangle outline with four corners taken from a ShapeAppearance, joined by straight
 * edges, and can record matching shadow operations for a LorviDorAdapter. The first loop sizes
 * each corner shape and computes two transforms per corner: one placing the corner at its vertex,
 * one placing the following edge at the corner's end. The second loop walks the corners clockwise,
 * adding each corner and the edge to the next one. Edges that cross a corner go into a separate
 * interior path, which is unioned in at the end. All scratch paths, points and matrices are
 * instance fields, so one instance must build one path at a time.
 */
package shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import app.font.FontCallback;
import selection.SelectionListener;

import java.util.ArrayList;
import java.util.BitSet;

public final class ShapeCornerPathBuilder {
	/**
	 * The only constructor sets this to true, so the corner-crossing test is always evaluated.
	 */
	public final boolean shadowEnabled;
	/**
	 * Indexed clockwise from the top-right vertex: 0 top right, 1 bottom right, 2 bottom left, 3
	 * top left, matching the switches in buildPath.
	 */
	public final ShapePath[] cornerPaths = new ShapePath[4];
	public final Matrix[] cornerTransforms = new Matrix[4];
	public final Matrix[] edgeTransforms = new Matrix[4];
	public final PointF tempPoint = new PointF();
	public final Path interiorPath = new Path();
	public final Path boundsPath = new Path();
	public final ShapePath tempEdge = new ShapePath();
	public final float[] tempPoints = new float[2];
	public final float[] tempPoints2 = new float[2];
	public final Path tempEdgePath = new Path();
	public final Path tempCornerPath = new Path();
	
	public ShapeCornerPathBuilder() {
		this.shadowEnabled = true;
		for (int i = 0; i < 4; i++) {
			this.cornerPaths[i] = new ShapePath();
			this.cornerTransforms[i] = new Matrix();
			this.edgeTransforms[i] = new Matrix();
		}
	}
	/**
	 * Clears path and then writes the outline into it. When shadowRenderer is non-null, its target
	 * must be a LorviDorAdapter. Slot i of its corner and edge shadow arrays is replaced, and
	 * flags i and i + 4 are cleared.
	 */
	public void buildPath(ShapeAppearance shapeAppearance, float interpolation, RectF bounds, SelectionListener shadowRenderer, Path path) {
		// All three paths are rewound first, so nothing from an earlier call leaks into the new
		// outline.
		path.rewind();
		this.interiorPath.rewind();
		this.boundsPath.rewind();
		this.boundsPath.addRect(bounds, Path.Direction.CW);
		
		// Build each corner and the transform of the edge that follows it
		ActionMode2 actionModeCallback;
		for (int i = 0; i < 4; i++) {
			switch (i) {
				case 1:
					actionModeCallback = shapeAppearance.bottomRightSize;
					break;
				case 2:
					actionModeCallback = shapeAppearance.bottomLeftSize;
					break;
				case 3:
					actionModeCallback = shapeAppearance.topLeftSize;
					break;
				default:
					actionModeCallback = shapeAppearance.topRightSize;
			}
			
			FontCallback textCallback;
			switch (i) {
				case 1:
					textCallback = shapeAppearance.bottomRightCorner;
					break;
				case 2:
					textCallback = shapeAppearance.bottomLeftCorner;
					break;
				case 3:
					textCallback = shapeAppearance.topLeftCorner;
					break;
				default:
					textCallback = shapeAppearance.topRightCorner;
			}
			
			// cornerPaths[i] is passed in to be filled, and its start and end points are read
			// right after.
			textCallback.onTextMetrics(interpolation, actionModeCallback.getSize(bounds), this.cornerPaths[i]);
			// Example: i = 0 gives 90, 1 gives 180, 2 gives 270 and 3 gives 0 degrees, a quarter
			// turn more per corner.
			float angle = (float)((i + 1) % 4 * 90);
			this.cornerTransforms[i].reset();
			PointF cornerCenter = this.tempPoint;
			switch (i) {
				case 1:
					cornerCenter.set(bounds.right, bounds.bottom);
					break;
				case 2:
					cornerCenter.set(bounds.left, bounds.bottom);
					break;
				case 3:
					cornerCenter.set(bounds.left, bounds.top);
					break;
				default:
					cornerCenter.set(bounds.right, bounds.top);
			}
			
			this.cornerTransforms[i].setTranslate(cornerCenter.x, cornerCenter.y);
			this.cornerTransforms[i].preRotate(angle);
			this.tempPoints[0] = this.cornerPaths[i].endX;
			this.tempPoints[1] = this.cornerPaths[i].endY;
			this.cornerTransforms[i].mapPoints(this.tempPoints);
			this.edgeTransforms[i].reset();
			// The edge frame starts where the corner ends and shares the corner's rotation. Its
			// local x axis therefore points to the next vertex: at 90 degrees, x maps to +y, from
			// top right down to bottom right.
			this.edgeTransforms[i].setTranslate(this.tempPoints[0], this.tempPoints[1]);
			this.edgeTransforms[i].preRotate(angle);
		}
		
		for (int i = 0; i < 4; i++) {
			this.tempPoints[0] = this.cornerPaths[i].startX;
			this.tempPoints[1] = this.cornerPaths[i].startY;
			this.cornerTransforms[i].mapPoints(this.tempPoints);
			// The first corner's start opens the subpath. Each later start is joined by a line
			// from the previous edge's end.
			if (i == 0) {
				path.moveTo(this.tempPoints[0], this.tempPoints[1]);
			} else {
				path.lineTo(this.tempPoints[0], this.tempPoints[1]);
			}
			
			this.cornerPaths[i].applyTo(this.cornerTransforms[i], path);
			if (shadowRenderer != null) {
				ShapePath cornerPath = this.cornerPaths[i];
				Matrix matrix = this.cornerTransforms[i];
				BitSet flags = ((LorviDorAdapter) shadowRenderer.target).shadowOperationFlags;
				flags.set(i, false);
				ShapeOperation[] cornerOperations = ((LorviDorAdapter) shadowRenderer.target).cornerShadowOperations;
				cornerPath.addShadowArc(cornerPath.endAngle);
				// The matrix and the list are copied so the stored operation keeps this corner's
				// state after the shared ShapePath and matrix are rebuilt on the next call.
				Matrix shadowMatrix = new Matrix(matrix);
				ArrayList<ShapeOperation> operations = new ArrayList<>(cornerPath.shadowOperations);
				cornerOperations[i] = new PathShapeOperation(operations, shadowMatrix);
			}
			
			int nextIndex = (i + 1) % 4;
			this.tempPoints[0] = this.cornerPaths[i].endX;
			this.tempPoints[1] = this.cornerPaths[i].endY;
			this.cornerTransforms[i].mapPoints(this.tempPoints);
			this.tempPoints2[0] = this.cornerPaths[nextIndex].startX;
			this.tempPoints2[1] = this.cornerPaths[nextIndex].startY;
			this.cornerTransforms[nextIndex].mapPoints(this.tempPoints2);
			// Example: a corner ending at (100, 10) with the next starting at (100, 40) gives 30 -
			// 0.001 = 29.999. The max keeps touching or overlapping corners at 0.
			float xSpaceToNextCorner = Math.max((float)Math.hypot(this.tempPoints[0] - this.tempPoints2[0], this.tempPoints[1] - this.tempPoints2[1]) - 0.001F, 0.0F);
			this.tempPoints[0] = this.cornerPaths[i].endX;
			this.tempPoints[1] = this.cornerPaths[i].endY;
			this.cornerTransforms[i].mapPoints(this.tempPoints);
			// Distance to the center; the result is unused
			if (i != 1 && i != 3) {
				Math.abs(bounds.centerY() - this.tempPoints[1]);
			} else {
				Math.abs(bounds.centerX() - this.tempPoints[0]);
			}
			
			// tempEdge is rebuilt each pass at the origin, heading 270 degrees, with one line
			// along its local x axis.
			this.tempEdge.reset(0.0F, 270.0F, 0.0F);
			this.tempEdge.lineTo(xSpaceToNextCorner, 0.0F);
			this.tempEdgePath.reset();
			this.tempEdge.applyTo(this.edgeTransforms[i], this.tempEdgePath);
			if (this.shadowEnabled && (this.intersectsEdge(tempEdgePath, i) || this.intersectsEdge(tempEdgePath, nextIndex)
			)) {
				// A crossing edge is drawn into interiorPath as its own subpath instead of
				// continuing the outline.
				this.tempEdgePath.op(this.tempEdgePath, this.boundsPath, Path.Op.DIFFERENCE);
				this.tempPoints[0] = this.tempEdge.startX;
				this.tempPoints[1] = this.tempEdge.startY;
				this.edgeTransforms[i].mapPoints(this.tempPoints);
				this.interiorPath.moveTo(this.tempPoints[0], this.tempPoints[1]);
				this.tempEdge.applyTo(this.edgeTransforms[i], interiorPath);
			} else {
				this.tempEdge.applyTo(this.edgeTransforms[i], path);
			}
			
			if (shadowRenderer != null) {
				Matrix matrix = this.edgeTransforms[i];
				((LorviDorAdapter) shadowRenderer.target).shadowOperationFlags.set(i + 4, false);
				ShapeOperation[] edgeOperations = ((LorviDorAdapter) shadowRenderer.target).edgeShadowOperations;
				this.tempEdge.addShadowArc(this.tempEdge.endAngle);
				Matrix shadowMatrix = new Matrix(matrix);
				ArrayList<ShapeOperation> operations = new ArrayList<>(this.tempEdge.shadowOperations);
				edgeOperations[i] = new PathShapeOperation(operations, shadowMatrix);
			}
		}
		
		// The interior subpaths are unioned in only when some edge crossed a corner. Otherwise
		// path is the single closed outline.
		path.close();
		this.interiorPath.close();
		if (!interiorPath.isEmpty()) {
			path.op(interiorPath, Path.Op.UNION);
		}
	}
	
	/**
	 * Draws the corner at cornerIndex into tempCornerPath and intersects edgePath with it in
	 * place, so the caller's path is replaced by the overlap. Returns true when the overlap's
	 * bounds are non-empty.
	 */
	public boolean intersectsEdge(Path edgePath, int cornerIndex) {
		this.tempCornerPath.reset();
		this.cornerPaths[cornerIndex].applyTo(this.cornerTransforms[cornerIndex], tempCornerPath);
		RectF bounds = new RectF();
		edgePath.computeBounds(bounds, true);
		tempCornerPath.computeBounds(bounds, true);
		edgePath.op(tempCornerPath, Path.Op.INTERSECT);
		edgePath.computeBounds(bounds, true);
		return !bounds.isEmpty() || bounds.width() > 1.0f && bounds.height() > 1.0f;
	}
}
