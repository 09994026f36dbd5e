// Stand-in for the BadgeDrawable library (cn.nekocode.badge), for running the app where it can't be had.
package cn.nekocode.badge;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A badge: its number drawn in white on a red circle. */
public class BadgeDrawable extends Drawable {
    /** A badge that shows a number. */
    public static final int TYPE_NUMBER = 1;

    private final int type;
    private final int number;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    private BadgeDrawable(int type, int number) {
        this.type = type;
        this.number = number;
        float density = Resources.getSystem().getDisplayMetrics().density;
        circlePaint.setColor(0xFFCC3333);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
        textPaint.setFakeBoldText(true);
        float textWidth = textPaint.measureText(getText());
        size = (int) Math.ceil(Math.max(18 * density, textWidth + 8 * density));
    }

    /** The text shown: the number for a number badge. */
    private String getText() {
        // Any type other than TYPE_NUMBER draws an empty circle here; the real library also has
        // badge types that show text.
        return type == TYPE_NUMBER ? String.valueOf(number) : "";
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float radius = Math.min(b.width(), b.height()) / 2f;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(getText(), cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int type = TYPE_NUMBER;
        private int number;

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder number(int number) {
            this.number = number;
            return this;
        }

        public BadgeDrawable build() {
            return new BadgeDrawable(type, number);
        }
    }
}
