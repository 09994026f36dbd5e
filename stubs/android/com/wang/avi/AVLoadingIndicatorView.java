// Stand-in for the AVLoadingIndicatorView library (com.wang.avi), for running the app where it can't be had.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** A loading indicator: three dots whose size pulses in turn while the view is visible. */
public class AVLoadingIndicatorView extends View {
    private static final long CYCLE_MS = 900;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    /** Used by the layout inflater. */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library reads the indicator style and color from attrs; here they are ignored and
        // the dots are always white.
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float maxRadius = Math.min(w / 6f, h / 2f);
        float phase = (SystemClock.uptimeMillis() % CYCLE_MS) / (float) CYCLE_MS;
        for (int i = 0; i < 3; i++) {
            // each dot peaks a third of a cycle after the one before it
            float t = (phase - i / 3f + 1f) % 1f;
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.cos(Math.PI * t));
            float cx = getPaddingLeft() + w * (2 * i + 1) / 6f;
            float cy = getPaddingTop() + h / 2f;
            canvas.drawCircle(cx, cy, maxRadius * scale, paint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
