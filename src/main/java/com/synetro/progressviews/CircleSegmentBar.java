/*
 * Draws a grey full ring and, over it, four green 26-degree segments spaced 30 degrees apart,
 * rotated by an animated angle. Setters store size, padding, stroke widths, start angle and turn
 * time, then redraw or remeasure. The animator runs only between attach and detach, so
 * setProgressIndeterminateAnimation before attachment just stores the time for onAttachedToWindow.
 */
package com.synetro.progressviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.synetro.progressviews.utils.ProgressStartPoint;

/**
 * An indeterminate ring: a light grey background ring under a green arc of segments, turning one
 * full turn per the given milliseconds while the view is attached.
 */
public class CircleSegmentBar extends View {
    private static final int BACKGROUND_COLOR = 0xFFDDDDDD, PROGRESS_COLOR = 0xFF4CAF50;
    /**
     * Twelve slots of 30 degrees around the ring, of which the first four are drawn, so the green
     * arc spans 120 degrees.
     */
    private static final int SEGMENTS = 12, PROGRESS_SEGMENTS = 4;
    /**
     * Split as 2 degrees on each side of a slot, leaving 26 degrees of stroke per segment.
     */
    private static final float GAP_DEGREES = 4f;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int diameter, padding, startDegrees, turnMillis;
    private float angle;
    private ValueAnimator animator;

    public CircleSegmentBar(Context context) {
        this(context, null);
    }

    public CircleSegmentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(BACKGROUND_COLOR);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(PROGRESS_COLOR);
    }

    public void setCircleViewPadding(int padding) { this.padding = padding; invalidate(); }

    /** Sets the ring's diameter in px. */
    public void setWidth(int diameter) { this.diameter = diameter; requestLayout(); }

    public void setWidthProgressBackground(int width) { backgroundPaint.setStrokeWidth(width); invalidate(); }

    public void setWidthProgressBarLine(int width) { progressPaint.setStrokeWidth(width); invalidate(); }

    public void setStartPositionInDegrees(ProgressStartPoint position) { startDegrees = position.getValue(); invalidate(); }

    /** Turns the arc indeterminately, one full turn per {@code millis}. */
    public void setProgressIndeterminateAnimation(int millis) {
        turnMillis = millis;
        if (isAttachedToWindow()) startTurning();
    }

    private void startTurning() {
        if (animator != null) animator.cancel();
        // A zero or negative time leaves no animator running, and the ring stays still at the last
        // value of angle.
        if (turnMillis <= 0) return;
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(turnMillis);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // Linear over 0 to 360: with 2000 ms, 500 ms in gives an angle of 90.
        animator.addUpdateListener(a -> { angle = (float) a.getAnimatedValue(); invalidate(); });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (diameter <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // resolveSize keeps the diameter unless the parent's spec is exact or caps it lower.
        setMeasuredDimension(resolveSize(diameter, widthMeasureSpec), resolveSize(diameter, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Half the wider stroke keeps the stroke inside the view: padding 2 with 25-wide strokes
        // gives 14.5, so a 250 px view draws its oval from 14.5 to 235.5.
        float inset = padding + Math.max(backgroundPaint.getStrokeWidth(), progressPaint.getStrokeWidth()) / 2f;
        oval.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(oval, 0f, 360f, false, backgroundPaint);
        float segment = 360f / SEGMENTS;
        for (int i = 0; i < PROGRESS_SEGMENTS; i++) {
            // With BOTTOM (90), angle 0 and i = 1: 90 + 30 + 2 = 122, drawn for 26 degrees.
            float start = startDegrees + angle + i * segment + GAP_DEGREES / 2f;
            canvas.drawArc(oval, start, segment - GAP_DEGREES, false, progressPaint);
        }
    }
}
