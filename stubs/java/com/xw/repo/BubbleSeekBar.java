// Stand-in for BubbleSeekBar (com.xw.repo:bubbleseekbar): a seek bar view showing progress between
// min and max, with optional section marks. Here it only displays; it has no touch dragging.
package com.xw.repo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Nothing here ever draws a bubble: onDraw paints only the track, the section dots and the thumb,
 * whereas the library's seek bar shows a bubble with the current value above the thumb.
 */
public class BubbleSeekBar extends View {

    private float min = 0;
    private float max = 100;
    private float progress = 0;
    private int sectionCount = 10;
    private boolean autoAdjustSectionMark;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int trackColor = Color.LTGRAY;
    private final int progressColor;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        progressColor = a.getColor(0, Color.DKGRAY);
        a.recycle();
    }

    public BubbleConfigBuilder getConfigBuilder() {
        BubbleConfigBuilder builder = new BubbleConfigBuilder(this);
        builder.min = min;
        builder.max = max;
        builder.progress = progress;
        builder.sectionCount = sectionCount;
        builder.autoAdjustSectionMark = autoAdjustSectionMark;
        return builder;
    }

    void config(BubbleConfigBuilder builder) {
        min = builder.min;
        max = Math.max(builder.max, builder.min);
        sectionCount = builder.sectionCount;
        autoAdjustSectionMark = builder.autoAdjustSectionMark;
        setProgress(builder.progress);
    }

    /** Moves the thumb to progress, kept within min..max (and on a section mark if so set). */
    public void setProgress(float progress) {
        float value = Math.max(min, Math.min(max, progress));
        if (autoAdjustSectionMark && sectionCount > 0 && max > min) {
            float section = (max - min) / sectionCount;
            value = min + Math.round((value - min) / section) * section;
        }
        this.progress = value;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (24 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = 8 * density;
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float fraction = max > min ? (progress - min) / (max - min) : 0;
        float thumbX = left + (right - left) * fraction;

        paint.setStrokeWidth(2 * density);
        paint.setColor(trackColor);
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(progressColor);
        canvas.drawLine(left, y, thumbX, y, paint);
        for (int i = 0; i <= sectionCount && sectionCount > 0; i++) {
            float x = left + (right - left) * i / sectionCount;
            paint.setColor(x <= thumbX ? progressColor : trackColor);
            canvas.drawCircle(x, y, 3 * density, paint);
        }
        paint.setColor(progressColor);
        canvas.drawCircle(thumbX, y, radius, paint);
    }
}
