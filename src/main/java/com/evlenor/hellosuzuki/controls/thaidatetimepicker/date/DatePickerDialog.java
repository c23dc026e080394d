package com.evlenor.hellosuzuki.controls.thaidatetimepicker.date;

import java.util.Locale;

/**
 * The material date picker with Thai month and day names. It reports the chosen date with this
 * class as the view and a Gregorian year; months are zero-based.
 */
public class DatePickerDialog extends com.wdullaer.materialdatetimepicker.date.DatePickerDialog {

    /**
     * Thai without a country: on a plain JVM, Thai with country TH switches Calendar and
     * SimpleDateFormat to Buddhist-era years, while the callers expect Gregorian years.
     */
    private static final Locale THAI = new Locale("th");

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    public DatePickerDialog() {
    }

    /**
     * A picker opened on the given date that calls callBack when a date is confirmed.
     */
    public static DatePickerDialog newInstance(final OnDateSetListener callBack, int year,
                                               int monthOfYear, int dayOfMonth) {
        final DatePickerDialog dialog = new DatePickerDialog();
        dialog.initialize(new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view,
                                  int year, int monthOfYear, int dayOfMonth) {
                if (callBack != null) {
                    callBack.onDateSet(dialog, year, monthOfYear, dayOfMonth);
                }
            }
        }, year, monthOfYear, dayOfMonth);
        dialog.setLocale(THAI);
        return dialog;
    }
}
