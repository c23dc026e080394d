package com.evlenor.hellosuzuki.timeslot;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

/**
 * One of the four parts of a FixedHeaderTableLayout (body, column header, row header, corner),
 * filled with FixedHeaderTableRows.
 */
public class FixedHeaderSubTableLayout extends TableLayout {

    public FixedHeaderSubTableLayout(Context context) {
        super(context);
    }

    public FixedHeaderSubTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
