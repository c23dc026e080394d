package com.evlenor.hellosuzuki.controls.thaidatetimepicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picker's TextView that is announced as a button by accessibility services. It extends the
 * material picker's own class, so picker code that casts to that class accepts it.
 */
public class AccessibleTextView extends com.wdullaer.materialdatetimepicker.AccessibleTextView {

    public AccessibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
