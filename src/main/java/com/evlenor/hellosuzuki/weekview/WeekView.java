package com.evlenor.hellosuzuki.weekview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Placeholder view for a week calendar. DealerBookingNewActivity keeps a field of this type but
 * never shows one; the dealer timetable is drawn by TimetableView.
 */
public class WeekView extends View {

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
