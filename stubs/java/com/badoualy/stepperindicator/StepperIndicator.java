// Stand-in for StepperIndicator (com.badoualy:stepper-indicator): a row of step circles joined by
// lines; steps before the current one are filled, the current one is ringed, later ones are grey.
package com.badoualy.stepperindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StepperIndicator extends View {

    private int stepCount = 2;
    private int currentStep;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int doneColor;
    private final int todoColor = Color.LTGRAY;

    public StepperIndicator(Context context) {
        this(context, null);
    }

    /**
     * Only colorAccent is read here; a step count or colors set in the layout reach only the View
     * constructor and are ignored, unlike the library, which reads its stpi_ attributes.
     */
    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        doneColor = a.getColor(0, Color.DKGRAY);
        a.recycle();
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
        invalidate();
    }

    /** Steps are counted from 0; a value equal to the step count shows every step done. */
    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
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
        if (stepCount <= 0) {
            return;
        }
        float radius = 8 * density;
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float gap = stepCount > 1 ? (right - left) / (stepCount - 1) : 0;
        paint.setStrokeWidth(2 * density);
        for (int i = 0; i < stepCount; i++) {
            float x = stepCount > 1 ? left + gap * i : (left + right) / 2f;
            if (i > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(i <= currentStep ? doneColor : todoColor);
                canvas.drawLine(x - gap + radius, y, x - radius, y, paint);
            }
            paint.setColor(i <= currentStep ? doneColor : todoColor);
            // Steps change at once when redrawn, with plain filled circles for done steps, unlike
            // the library, which animates the change and can draw a done icon.
            paint.setStyle(i < currentStep ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x, y, i == currentStep ? radius : radius * 0.75f, paint);
        }
    }
}
