package com.evlenor.hellosuzuki.timeslot;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableRow;

/**
 * A row of a FixedHeaderSubTableLayout. Its cells are sized by FixedHeaderTableLayout so that
 * they line up with the matching header cells.
 */
public class FixedHeaderTableRow extends TableRow {

    public FixedHeaderTableRow(Context context) {
        super(context);
    }

    public FixedHeaderTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
