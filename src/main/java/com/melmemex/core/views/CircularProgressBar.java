/*
 * A custom View that draws a faint full ring as a track and, over it, a progress arc whose sweep
 * is value divided by endValue, clamped to the range 0 to 1. Each setter only stores its value (or
 * sets the matching paint) and calls invalidate. onDraw then works out the bounds, the fraction
 * and the gradient again from the current fields on every pass, so callers may set values in any
 * order and before or after layout.
 */
package com.melmemex.core.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with value / endValue, drawn with a gradient from the
 * start colour to the end colour over a ring in the stroke colour.
 */
public class CircularProgressBar extends View {
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mPointStartColor = 0xFFFFFFFF;
    private int mPointEndColor = 0xFFFFFFFF;
    private float mValue = 0f;
    private float mEndValue = 100f;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default stroke is 4 dp turned into pixels: at density 2.0 that is 8 px. Both paints
        // share it until setStrokeWidth changes both together.
        float strokeWidth = 4 * getResources().getDisplayMetrics().density;
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(strokeWidth);
        mStrokePaint.setColor(0x33FFFFFF);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(strokeWidth);
        // Round caps give the arc rounded ends. The track keeps the default caps, since a closed
        // oval has no ends.
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPointStartColor(int color) {
        mPointStartColor = color;
        invalidate();
    }

    public void setPointEndColor(int color) {
        mPointEndColor = color;
        invalidate();
    }

    public void setStrokeColor(int color) {
        mStrokePaint.setColor(color);
        invalidate();
    }

    public void setEndValue(float endValue) {
        mEndValue = endValue;
        invalidate();
    }

    public float getEndValue() {
        return mEndValue;
    }

    public float getStrokeWidth() {
        return mStrokePaint.getStrokeWidth();
    }

    public void setStrokeWidth(float width) {
        mStrokePaint.setStrokeWidth(width);
        mProgressPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setValue(float value) {
        mValue = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is inset by half the stroke to keep it
        // inside the view: with an 8 px stroke in a 100 px view the oval runs from 4 to 96.
        float inset = mStrokePaint.getStrokeWidth() / 2;
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(mBounds, mStrokePaint);

        // A zero or negative endValue gives an empty arc instead of a division by zero. For
        // example, value 30 with endValue 120 gives 0.25, a 90 degree arc; value 150 clamps to 1,
        // a full ring.
        float fraction = mEndValue > 0 ? Math.max(0f, Math.min(1f, mValue / mEndValue)) : 0f;
        // The shader is rebuilt on each draw so that new colours and a new size take effect. A
        // SweepGradient starts at angle 0, the 3 o'clock position.
        mProgressPaint.setShader(new SweepGradient(mBounds.centerX(), mBounds.centerY(),
                new int[]{mPointStartColor, mPointEndColor}, null));
        canvas.save();
        // Rotating by -90 degrees moves angle 0 to 12 o'clock, so both the arc and its gradient
        // start at the top. restore undoes the rotation for anything drawn after.
        canvas.rotate(-90, mBounds.centerX(), mBounds.centerY());
        canvas.drawArc(mBounds, 0, 360 * fraction, false, mProgressPaint);
        canvas.restore();
    }
}
