package com.evlenor.hellosuzuki.controls.thaidatetimepicker.time;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The clock face of the time picker. It extends the material picker's own class, so the time
 * picker dialog accepts it.
 */
public class RadialPickerLayout extends com.wdullaer.materialdatetimepicker.time.RadialPickerLayout {

    public RadialPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
