// Stand-in for ImageBadgeView (ru.nikartm:image-support): an image with a count badge drawn at its
// top right corner; no badge while the count is 0.
package ru.nikartm.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Draws a red circle holding the white count, or "99+", at the top right. Unlike the library,
 * which reads badge colours, text size and limit from layout attributes, this stub ignores them.
 */
public class ImageBadgeView extends AppCompatImageView {

    /** Counts above this show as "99+". */
    private static final int MAX_BADGE_VALUE = 99;

    private int badgeValue;

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageBadgeView(Context context) {
        this(context, null);
    }

    public ImageBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setBadgeValue(int badgeValue) {
        this.badgeValue = badgeValue;
        invalidate();
    }

    public int getBadgeValue() {
        return badgeValue;
    }

    public void clearBadge() {
        setBadgeValue(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeValue <= 0) {
            return;
        }
        String text = badgeValue > MAX_BADGE_VALUE ? MAX_BADGE_VALUE + "+" : String.valueOf(badgeValue);
        float radius = Math.max(textPaint.getTextSize(), textPaint.measureText(text) / 2f + textPaint.getTextSize() / 3f);
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, badgePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
