package com.nornerel.core.ui.radial_hud;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

import hud.radial.BinderItem;
import hud.radial.RadialAnimationListener;
import hud.radial.RadialCenterHolder;

/**
 * A ring (its picture) cut into numArcs equal arcs, the first one starting at startAngle (degrees,
 * clockwise from 3 o'clock). The ring's hole is the outer radius divided by circeRadius; each arc's
 * item point lies at itemPointDistance of the outer radius. Once the view has its size, the item
 * points go to the coordinates-ready listener (again after each change of the arcs). The selected
 * arc is lit: it fades in while the arc lit before it fades out.
 */
public class RadialImageView extends AppCompatImageView {
    /** The full alpha of the lit arc. */
    public static int sharedValue = 255;

    /** The alpha of the selected arc (fading in) and of the one selected before it (fading out). */
    public int primaryAnimatedValue;
    public int secondaryAnimatedValue;

    private int numArcs = 1;
    private float startAngle = -90f;
    private float itemPointDistance = 2f / 3f;
    private float circeRadius = 3f;
    private int selectedArcIndex = -1;
    private int previousArcIndex = -1;
    private BinderItem coordinatesReadyListener;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcOval = new RectF();

    private final Runnable notifyCoordinates = new Runnable() {
        @Override
        public void run() {
            if (coordinatesReadyListener != null && getWidth() > 0) {
                coordinatesReadyListener.onCoordinatesReady(getCenters());
            }
        }
    };

    public RadialImageView(Context context) {
        this(context, null);
    }

    public RadialImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
    }

    public void setNumArcs(int numArcs) {
        this.numArcs = numArcs;
        arcsChanged();
    }

    public int getNumArcs() {
        return numArcs;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        arcsChanged();
    }

    public void setItemPointDistance(float itemPointDistance) {
        this.itemPointDistance = itemPointDistance;
        arcsChanged();
    }

    public void setCirceRadius(float circeRadius) {
        this.circeRadius = circeRadius;
        arcsChanged();
    }

    public void setCoordinatesReadyListener(BinderItem listener) {
        coordinatesReadyListener = listener;
        arcsChanged();
    }

    public int getSelectedArcIndex() {
        return selectedArcIndex;
    }

    /**
     * Lights that arc (-1 none) over 200 ms, and dims the one lit before.
     */
    public void setSelectedArcIndex(int index) {
        if (index == selectedArcIndex) return;
        previousArcIndex = selectedArcIndex;
        selectedArcIndex = index;
        ValueAnimator in = ValueAnimator.ofInt(0, sharedValue);
        in.addUpdateListener(new RadialAnimationListener(this, 0));
        ValueAnimator out = ValueAnimator.ofInt(sharedValue, 0);
        out.addUpdateListener(new RadialAnimationListener(this, 1));
        in.setDuration(200L).start();
        out.setDuration(200L).start();
    }

    /** The angle of the middle of that arc. */
    public float getArcCenterAngle(int index) {
        return startAngle + (index + 0.5f) * 360f / numArcs;
    }

    /**
     * The arc under a point of the view, or -1 off the ring (in its hole or beyond it).
     */
    public int getArcAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        double distance = Math.hypot(dx, dy);
        float outer = outerRadius();
        if (distance > outer || distance < outer / circeRadius) return -1;
        double angle = Math.toDegrees(Math.atan2(dy, dx)) - startAngle;
        angle = ((angle % 360) + 360) % 360;
        return Math.min((int) (angle / (360f / numArcs)), numArcs - 1);
    }

    /** The item point of each arc, in the view's own coordinates. */
    public ArrayList<RadialCenterHolder> getCenters() {
        ArrayList<RadialCenterHolder> centers = new ArrayList<>();
        float distance = outerRadius() * itemPointDistance;
        for (int i = 0; i < numArcs; i++) {
            double angle = Math.toRadians(getArcCenterAngle(i));
            centers.add(new RadialCenterHolder(this, new PointF(getWidth() / 2f + (float) (distance * Math.cos(angle)),
                    getHeight() / 2f + (float) (distance * Math.sin(angle)))));
        }
        return centers;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        arcsChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArc(canvas, previousArcIndex, secondaryAnimatedValue);
        drawArc(canvas, selectedArcIndex, primaryAnimatedValue);
    }

    private void drawArc(Canvas canvas, int index, int alpha) {
        if (index < 0 || alpha <= 0) return;
        float outer = outerRadius();
        float inner = outer / circeRadius;
        float radius = (outer + inner) / 2f;
        arcPaint.setStrokeWidth(outer - inner);
        arcPaint.setAlpha(alpha / 3);
        arcOval.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        float sweep = 360f / numArcs;
        canvas.drawArc(arcOval, startAngle + index * sweep, sweep, false, arcPaint);
    }

    private float outerRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    /**
     * The listener hears of the new item points once, after the changes made in one go.
     */
    private void arcsChanged() {
        invalidate();
        removeCallbacks(notifyCoordinates);
        post(notifyCoordinates);
    }
}
