/*
 * Draws a spinning 270-degree arc. startAnimation drives a repeating animator that updates the
 * start angle and redraws. onDraw paints nothing while animationStart is false.
 */
package com.dalribex.agent.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Small loading indicator shown over an image while it uploads: a rotating arc.
 */
public class FunnelLoadingView extends View {

    /** True between startAnimation() and stopAnimation(); the upload screen reads it. */
    public boolean animationStart;

    private ValueAnimator animator;

    /**
     * Current start angle in degrees, from 0 to 360; the animator sets it and onDraw reads it.
     */
    private float angle;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RectF oval = new RectF();

    public FunnelLoadingView(Context context) {
        super(context);
        init();
    }

    public FunnelLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FunnelLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#3598da"));
    }

    public void startAnimation() {
        animationStart = true;
        // Created once and reused on later starts, so repeated calls do not add more update
        // listeners.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 360f);
            // One full turn per second at constant speed, repeating until cancelled.
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    angle = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        animator.start();
    }

    public void stopAnimation() {
        animationStart = false;
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animationStart) {
            return;
        }
        // The arc fits a centred square as large as the shorter side, inset by one stroke width: a
        // 200 by 100 view gives size 100, stroke 10 and an oval from (60, 10) to (140, 90).
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        paint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        oval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        // The 270-degree sweep leaves a quarter-circle gap that travels round with angle.
        canvas.drawArc(oval, angle, 270f, false, paint);
    }
}
