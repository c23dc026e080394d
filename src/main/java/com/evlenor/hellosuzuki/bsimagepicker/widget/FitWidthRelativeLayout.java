package com.evlenor.hellosuzuki.bsimagepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose height always equals its width, for the square tiles of the image
 * picker grid.
 */
public class FitWidthRelativeLayout extends RelativeLayout {

    public FitWidthRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is used for both sides, so the grid column width sets the tile height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
