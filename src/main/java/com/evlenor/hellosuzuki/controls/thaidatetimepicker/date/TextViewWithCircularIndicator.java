package com.evlenor.hellosuzuki.controls.thaidatetimepicker.date;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A year label of the date picker that draws a circle behind itself when selected. It extends the
 * material picker's own class, so the year list accepts it.
 */
public class TextViewWithCircularIndicator
        extends com.wdullaer.materialdatetimepicker.date.TextViewWithCircularIndicator {

    public TextViewWithCircularIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
