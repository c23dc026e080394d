/*
 * Static helpers shared across the app, covering message dialogs, locale selection, input checks,
 * date parsing and relative-time text, a 543-year shift for Thai display, licence-plate and
 * initials formatting, JSON-to-array conversion and Firestore point updates. Most date helpers
 * exchange timestamps as "yyyyMMddHHmmss" text: getDateNowString writes that pattern and
 * stringToDate and the time-ago methods parse it back. Several methods share state through the
 * private SharedPreferences file "MyPreference", which holds the language, user type, cached user
 * JSON, user document id, popup stamps and the last notification id. The point methods change the
 * Firestore user document first and touch the cached user JSON only after the server accepts the
 * update.
 */
package com.evlenor.hellosuzuki.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.Car;
import com.evlenor.hellosuzuki.model.User;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import metalurgus.github.com.lib.base.LocaleText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Twelve string resource ids in month order, so index 0 is the first month and index 11 the
     * last.
     */
    static int[] calendar ={
            R.string.JAN, R.string.FEB, R.string.MAR,R.string.APR,R.string.MAY,
            R.string.JUN, R.string.JUL, R.string.AUG,R.string.SEP,R.string.OCT,
            R.string.NOV,R.string.DEC
    };

    /**
     * Shows a message dialog with only an OK button, built from the app's own "ok" string. Because
     * it is not cancelable, back presses and outside taps do not close it, so the user must press
     * OK.
     */
    public static void alertDialog(Context context, String msg){
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    // The empty handler still closes the dialog, because AlertDialog dismisses
                    // itself after any button click.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Same as alertDialog but with a title, and the OK label comes from the platform's
     * android.R.string.ok rather than the app's resource.
     */
    public static void alertDialogTitle(Context context, String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();
    }

    /**
     * Applies the language saved under "language" in "MyPreference", with "en" as the default when
     * none is stored.
     */
    public static void setLanguage(Context context) {
        SharedPreferences preference = context.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String locale = preference.getString("language","en");
        // Only "en" and "th" are handled; any other stored value leaves the current locale
        // unchanged.
        if(locale.equals("en")){
            LocaleText.setLocale(new Locale("en", "US"), context);
        }
        if(locale.equals("th")){
            LocaleText.setLocale(new Locale("th", "TH"), context);
        }
    }

    /**
     * Checks the whole string against the pattern, because matches() requires a full match and not
     * just a found substring.
     */
    public static boolean isValidEmail(String email) {
        String expression = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
        CharSequence inputStr = email;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when the trimmed text has only ASCII digits. Because the pattern uses '*', an empty or
     * all-space string also returns true. "-1" and "1.5" return false, since sign and decimal
     * point are not allowed.
     */
    public static boolean isNumber(String value) {
        if(value.trim().matches("^[0-9]*$")){
            return true;
        }
        return false;
    }

    /**
     * Turns "date time" text into a 12-hour time with an AM/PM marker. For a time part of
     * "09:05:00" it returns "09:05" followed by the marker text of the default locale.
     */
    public static String getTimeAmPm(String date) {
        // The time is taken from the text after the first space, so the input must contain at
        // least one space.
        String time = date.split(" ")[1];
        String x = new StringTokenizer(time).nextToken();
        // Both formatters use the default locale, so the AM/PM marker text follows the device
        // language.
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm:ss");
        SimpleDateFormat formatter2 = new SimpleDateFormat("hh:mm a");
        Date date1 = null;
        String sStringAmPm = "";
        // A parse failure is logged, and the empty string set above is returned.
        try {
            date1 = formatter.parse(x);
            sStringAmPm = formatter2.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sStringAmPm;
    }

    /**
     * Current instant from a Calendar in the default zone and locale, used as "now" by the
     * time-ago methods.
     */
    public static Date currentDate () {
        Date date = Calendar.getInstance().getTime();
        return date;
    }

    /**
     * Parses a "yyyyMMddHHmmss" stamp and returns relative text, a dd/MM/yyyy date for older
     * times, or null for a time in the future or at or before the epoch.
     */
    public static String getTimeAgo(String strDate, Context context) {

        Date date = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US );
        try {
            date = df.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long time = date.getTime();
        // For example, a value of 1,700,000,000 is under the threshold and becomes
        // 1,700,000,000,000 after multiplying by 1000.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= SECOND_MILLIS;
        }

        long now = currentDate().getTime();
        // The null result tells callers that no relative text could be made.
        if (time > now || time <= 0) {
            return null;
        }

        // Each branch below tests a growing limit, so the first limit that diff falls under
        // decides the wording. For example, 45 minutes gives "45" plus the minutes word, 70
        // minutes gives "1" plus the hour word, and 30 hours gives "1" plus the day word.
        final long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            // When the default language is "th", the localized AgoKey string is appended directly
            // after the unit. Otherwise the text " ago" is appended.
            if(Locale.getDefault().getLanguage().equals("th")){
                // Whole seconds, truncated, so 59,999 ms shows as 59.
                return (diff / SECOND_MILLIS)+" "+ context.getString(R.string.SecondKey) + context.getString(R.string.AgoKey);
            }else{
                return (diff / SECOND_MILLIS)+" "+ context.getString(R.string.SecondKey) + " ago";
            }

        } else if (diff < 2 * MINUTE_MILLIS) {
            if(Locale.getDefault().getLanguage().equals("th")){
                return "1 "+context.getString(R.string.MinuteKey) + context.getString(R.string.AgoKey);
            }else{
                return "1 "+context.getString(R.string.MinuteKey) + " ago";
            }

        } else if (diff < 50 * MINUTE_MILLIS) {
            // Minutes are truncated: 49 min 59 s shows as 49, and from 50 minutes on the hour
            // wording is used.
            if(Locale.getDefault().getLanguage().equals("th")){
                return (diff / MINUTE_MILLIS)+" "+ context.getString(R.string.MinutesKey) + context.getString(R.string.AgoKey);
            }else{
                return (diff / MINUTE_MILLIS)+" "+ context.getString(R.string.MinutesKey) + " ago";
            }

        } else if (diff < 90 * MINUTE_MILLIS) {
            if(Locale.getDefault().getLanguage().equals("th")){
                return "1 " + context.getString(R.string.HourKey) + context.getString(R.string.AgoKey);
            }else{
                return "1 " + context.getString(R.string.HourKey) + " ago";
            }

        } else if (diff < 24 * HOUR_MILLIS) {
            // Hours are truncated, so 5 h 59 min shows as 5.
            if(Locale.getDefault().getLanguage().equals("th")){
                return (diff / HOUR_MILLIS) + " " + context.getString(R.string.HoursKey) + context.getString(R.string.AgoKey);
            }else{
                return (diff / HOUR_MILLIS) + " " + context.getString(R.string.HoursKey) + " ago";
            }

        } else if (diff < 48 * HOUR_MILLIS) {
            if(Locale.getDefault().getLanguage().equals("th")){
                return  "1 "+ context.getString(R.string.DayKey) + context.getString(R.string.AgoKey);
            }else{
                return  "1 "+ context.getString(R.string.DayKey) + " ago";
            }

        } else if (diff < 48 * HOUR_MILLIS) {
            if(Locale.getDefault().getLanguage().equals("th")){
                return  "1 "+ context.getString(R.string.DayKey) + context.getString(R.string.AgoKey);
            }else{
                return  "1 "+ context.getString(R.string.DayKey) + " ago";
            }

        }else{
            // Times 48 hours or more in the past are shown as a plain day/month/year date, built
            // with English digits from a Calendar in the default time zone.
            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
            cal.setTimeInMillis(time);
            String day = DateFormat.format("dd", cal).toString();
            String month = DateFormat.format("MM", cal).toString();
            String year = DateFormat.format("yyyy", cal).toString();

            return  day + "/"+ month + "/" +year;
        }

    }

    /**
     * Time units in milliseconds. Even DAY_MILLIS (86,400,000) and 48 * HOUR_MILLIS (172,800,000)
     * fit in an int, so the limits used in the comparisons do not overflow.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Same thresholds and wording as getTimeAgo, but times 48 hours or more in the past also show
     * the hour and minute.
     */
    public static String displayNotificationTime(String strDate, Context context) {

        Date date = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US );
        try {
            date = df.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long time = date.getTime();
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= SECOND_MILLIS;
        }

        long now = currentDate().getTime();
        if (time > now || time <= 0) {
            return null;
        }

        final long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            if(Locale.getDefault().getLanguage().equals("th")){
                return (diff / SECOND_MILLIS)+" "+ context.getString(R.string.SecondKey) + context.getString(R.string.AgoKey);
            }else{
                return (diff / SECOND_MILLIS)+" "+ context.getString(R.string.SecondKey) + " ago";
            }

        } else if (diff < 2 * MINUTE_MILLIS) {
            if(Locale.getDefault().getLanguage().equals("th")){
                return "1 "+context.getString(R.string.MinuteKey) + context.getString(R.string.AgoKey);
            }else{
                return "1 "+context.getString(R.string.MinuteKey) + " ago";
            }

        } else if (diff < 50 * MINUTE_MILLIS) {
            if(Locale.getDefault().getLanguage().equals("th")){
                return (diff / MINUTE_MILLIS)+" "+ context.getString(R.string.MinutesKey) + context.getString(R.string.AgoKey);
            }else{
                return (diff / MINUTE_MILLIS)+" "+ context.getString(R.string.MinutesKey) + " ago";
            }

        } else if (diff < 90 * MINUTE_MILLIS) {
            if(Locale.getDefault().getLanguage().equals("th")){
                return "1 " + context.getString(R.string.HourKey) + context.getString(R.string.AgoKey);
            }else{
                return "1 " + context.getString(R.string.HourKey) + " ago";
            }

        } else if (diff < 24 * HOUR_MILLIS) {
            if(Locale.getDefault().getLanguage().equals("th")){
                return (diff / HOUR_MILLIS) + " " + context.getString(R.string.HoursKey) + context.getString(R.string.AgoKey);
            }else{
                return (diff / HOUR_MILLIS) + " " + context.getString(R.string.HoursKey) + " ago";
            }

        } else if (diff < 48 * HOUR_MILLIS) {
            if(Locale.getDefault().getLanguage().equals("th")){
                return  "1 "+ context.getString(R.string.DayKey) + context.getString(R.string.AgoKey);
            }else{
                return  "1 "+ context.getString(R.string.DayKey) + " ago";
            }

        } else if (diff < 48 * HOUR_MILLIS) {
            if(Locale.getDefault().getLanguage().equals("th")){
                return  "1 "+ context.getString(R.string.DayKey) + context.getString(R.string.AgoKey);
            }else{
                return  "1 "+ context.getString(R.string.DayKey) + " ago";
            }

        }else{
            // For example, a time three days back at 14:07 local time ends with " 14:07", because
            // HH gives the 24-hour clock.
            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
            cal.setTimeInMillis(time);
            String day = DateFormat.format("dd", cal).toString();
            String month = DateFormat.format("MM", cal).toString();
            String year = DateFormat.format("yyyy", cal).toString();
            String hour = DateFormat.format("HH", cal).toString();
            String minute = DateFormat.format("mm", cal).toString();

            return  day + "/"+ month + "/" +year + " " + hour +":"+minute;
        }

    }

    /**
     * Parses a "yyyyMMddHHmmss" stamp and formats it with the default locale's short date style
     * and medium time style.
     */
    public static String displayFullDateTime(String strDate){
        Date date = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US );
        try {
            date = df.parse(strDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Because the format comes from the default locale, the result's order and separators
        // change with the device language.
        java.text.DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance(java.text.DateFormat.SHORT, java.text.DateFormat.MEDIUM);

        return dateFormat.format(date);
    }

    /**
     * Same thresholds as getTimeAgo, but for an existing Date, and it always appends the localized
     * AgoKey string whatever the default language.
     */
    public static String getTimeAgoFromDate(Date date, Context context) {

        long time = date.getTime();
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= SECOND_MILLIS;
        }

        long now = currentDate().getTime();
        if (time > now || time <= 0) {
            return null;
        }

        final long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            return (diff / SECOND_MILLIS)+" "+ context.getString(R.string.SecondKey) + context.getString(R.string.AgoKey);
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "1 "+context.getString(R.string.MinuteKey) + context.getString(R.string.AgoKey);
        } else if (diff < 50 * MINUTE_MILLIS) {
            return (diff / MINUTE_MILLIS)+" "+ context.getString(R.string.MinutesKey) + context.getString(R.string.AgoKey);
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "1 " + context.getString(R.string.HourKey) + context.getString(R.string.AgoKey);
        } else if (diff < 24 * HOUR_MILLIS) {
            return (diff / HOUR_MILLIS) + " " + context.getString(R.string.HoursKey) + context.getString(R.string.AgoKey);
        } else if (diff < 48 * HOUR_MILLIS) {
            return  "1 "+ context.getString(R.string.DayKey) + context.getString(R.string.AgoKey);
        } else if (diff < 48 * HOUR_MILLIS) {
                return  "1 "+ context.getString(R.string.DayKey) + context.getString(R.string.AgoKey);
        }else{
            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
            cal.setTimeInMillis(time);
            String day = DateFormat.format("dd", cal).toString();
            String month = DateFormat.format("MM", cal).toString();
            String year = DateFormat.format("yyyy", cal).toString();

            return  day + "/"+ month + "/" +year;
        }

    }

    /**
     * Whole days from firstDate to secondDate by integer division, which truncates toward zero.
     * For example, 36 hours gives 1 and -36 hours gives -1.
     */
    public static long getDiffDays(Date firstDate, Date secondDate){
        long daysDiff = 0L;
        try{
            //milliseconds
            long different = secondDate.getTime() - firstDate.getTime();
            long daysInMilli = DAY_MILLIS;
            // A null argument throws inside the try, is swallowed, and the method returns the
            // initial 0.
            daysDiff = different / daysInMilli;
        }catch (Exception e){

        }
        return daysDiff;
    }

    /**
     * Age-style year difference: the calendar-year gap, reduced by one when the first date's day
     * of the year comes after the last date's. For example, day 100 of one year to day 50 twenty
     * years later gives 19.
     */
    public static int getDiffYears(Date first, Date last) {
        Calendar a = getCalendar(first);
        Calendar b = getCalendar(last);
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        if (a.get(Calendar.DAY_OF_YEAR) > b.get(Calendar.DAY_OF_YEAR)) {
            diff--;
        }
        return diff;
    }

    /**
     * Calendar in the default time zone with US locale rules, set to the given instant.
     */
    public static Calendar getCalendar(Date date) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }

    /**
     * Today's date as "yyyy-MM-dd" in the default time zone. The US locale keeps the digits ASCII.
     */
    public static String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US );
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Day, full month name and year, with the month name in the given locale.
     */
    public static String displayExpireDate(Date date, Locale locale) {
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("d MMMM yyyy", locale);
        String date2 = dateFormat2.format(date);
        return date2;
    }

    /**
     * Formats as dd/MM/yyyy. When locale is "th" or "TH", 543 is added to the year, so 2024 is
     * shown as 2567.
     */
    public static String displayDateFormat(Date date, String locale) {
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        long time = date.getTime();
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= SECOND_MILLIS;
        }
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTimeInMillis(time);
        String day = DateFormat.format("dd", cal).toString();
        String month = DateFormat.format("MM", cal).toString();
        String yearString = DateFormat.format("yyyy", cal).toString();
        // The year goes through an int so that the 543 offset can be added arithmetically.
        int year = Integer.parseInt(yearString);
        if(locale.equals("th") || locale.equals("TH")){
            year = year + 543;
        }
        return  day + "/"+ month + "/" +year;


    }

    /**
     * Returns "yyyyMMdd" with no separators. A year above 2500 is treated as already shifted and
     * has 543 taken off. For example, a calendar year of 2567 with month 03 and day 05 gives
     * "20240305".
     */
    public static String convertThaiDateToServer(Date date){
        long time = date.getTime();
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= SECOND_MILLIS;
        }
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTimeInMillis(time);
        String day = DateFormat.format("dd", cal).toString();
        String month = DateFormat.format("MM", cal).toString();
        String yearString = DateFormat.format("yyyy", cal).toString();
        int year = Integer.parseInt(yearString);
        // Years of 2500 and below are sent unchanged, so this conversion is not applied twice.
        if(year > 2500){
            year = year - 543;
        }

        return String.valueOf(year)  + month  + day ;
    }

    /**
     * Formats a date as day, month name and year for Thai display. Years under 2500 get 543 added,
     * and the month name comes from a fixed table instead of the locale.
     */
    public static String displayExpireDateTh(Date date, Locale locale) {
        long time = date.getTime();
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= SECOND_MILLIS;
        }
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(time);
        String day = DateFormat.format("dd", cal).toString();
        String month = DateFormat.format("MM", cal).toString();
        String yearString = DateFormat.format("yyyy", cal).toString();
        int year = Integer.parseInt(yearString);
        if(year < 2500){
            year = year + 543;
        }
        // The month text is always "01" to "12", so exactly one of the twelve checks below sets
        // the name.
        String thaiMonthName = "";
        if(month.equals("01")){ thaiMonthName = "\u0E21\u0E01\u0E23\u0E32\u0E04\u0E21"; }
        if(month.equals("02")){ thaiMonthName = "\u0E01\u0E38\u0E21\u0E20\u0E32\u0E1E\u0E31\u0E19\u0E18\u0E4C"; }
        if(month.equals("03")){ thaiMonthName = "\u0E21\u0E35\u0E19\u0E32\u0E04\u0E21"; }
        if(month.equals("04")){ thaiMonthName = "\u0E40\u0E21\u0E29\u0E32\u0E22\u0E19"; }
        if(month.equals("05")){ thaiMonthName = "\u0E1E\u0E24\u0E29\u0E20\u0E32\u0E04\u0E21"; }
        if(month.equals("06")){ thaiMonthName = "\u0E21\u0E34\u0E16\u0E38\u0E19\u0E32\u0E22\u0E19"; }
        if(month.equals("07")){ thaiMonthName = "\u0E01\u0E23\u0E01\u0E0E\u0E32\u0E04\u0E21"; }
        if(month.equals("08")){ thaiMonthName = "\u0E2A\u0E34\u0E07\u0E2B\u0E32\u0E04\u0E21"; }
        if(month.equals("09")){ thaiMonthName = "\u0E01\u0E31\u0E19\u0E22\u0E32\u0E22\u0E19"; }
        if(month.equals("10")){ thaiMonthName = "\u0E15\u0E38\u0E25\u0E32\u0E04\u0E21"; }
        if(month.equals("11")){ thaiMonthName = "\u0E1E\u0E24\u0E28\u0E08\u0E34\u0E01\u0E32\u0E22\u0E19"; }
        if(month.equals("12")){ thaiMonthName = "\u0E18\u0E31\u0E19\u0E27\u0E32\u0E04\u0E21"; }
        // For example, day "05" of month "03" in 2024 gives "05", the third table entry and 2567,
        // separated by spaces.
        return day + " "+ thaiMonthName + " " +year;
    }

    /**
     * Decodes %XX escapes as UTF-8. URLDecoder also turns '+' into a space.
     */
    public static String removingPercentEncoding(String text) {
        String textUnescape = "";
        try{
            // Only UnsupportedEncodingException is caught, so a malformed escape such as "%G1"
            // raises IllegalArgumentException to the caller.
            textUnescape = URLDecoder.decode(text, "UTF-8");
        }catch (UnsupportedEncodingException e){
            return null;
        }
        return textUnescape;
    }

    /**
     * Re-reads text whose UTF-8 bytes were taken as ISO-8859-1. Each char becomes one Latin-1
     * byte, and those bytes are decoded as UTF-8. For example, "Ã©" becomes "é".
     */
    public static String convertFromUTF8(String s) {
        String out = null;
        try {
            out = new String(s.getBytes("ISO-8859-1"), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return null;
        }
        return out;
    }

    /**
     * Inverse of convertFromUTF8: encodes the text as UTF-8, then reads each byte as one Latin-1
     * char. For example, "é" becomes "Ã©".
     */
    public static String convertToUTF8(String s) {
        String out = null;
        try {
            out = new String(s.getBytes("UTF-8"), "ISO-8859-1");
        } catch (java.io.UnsupportedEncodingException e) {
            return null;
        }
        return out;
    }

    /**
     * Normalises a plate to prefix, space and four-character number, after removing spaces and
     * hyphens.
     */
    public static String generateLicensePlate(String licensePlate) {
        licensePlate = licensePlate.replace(" ", "");
        licensePlate = licensePlate.replace("-", "");
        String charPlate = "";
        String numPlate = "";

        // Seven characters split 3 + 4, so "1AB-1234" becomes "1AB 1234". Six characters split 2 +
        // 4, so "AB 1234" becomes "AB 1234".
        if(licensePlate.length() == 7) {
            charPlate = licensePlate.substring(0, 3);
            numPlate = licensePlate.substring(3, 7);
        }

        if(licensePlate.length() == 6) {
            charPlate = licensePlate.substring(0, 2);
            numPlate = licensePlate.substring(2, 6);
        }

        // Any other length leaves both parts empty, so the result is a single space.
        licensePlate = charPlate + " " + numPlate;

        return licensePlate;
    }

    /**
     * Builds up to two uppercase initials for an avatar. A fixed list of characters, together with
     * '.' and spaces, is removed from the names before the first characters are picked.
     */
    public static String nameForProfilePhoto(String firstname, String lastname) {
        // When both names are non-empty, the first remaining character of each is used. If
        // stripping empties a name, its initial is left out, so the result can be one character or
        // empty.
        if(firstname.length() > 0 && lastname.length() > 0){
            String firstChar = "", lastChar = "";
            firstname = firstname.replace("\u0e38", "");
            firstname = firstname.replace("\u0e39", "");
            firstname = firstname.replace("\u0e36", "");
            firstname = firstname.replace("\u0e44", "");
            firstname = firstname.replace("\u0e33", "");
            firstname = firstname.replace("\u0e30", "");
            firstname = firstname.replace("\u0e31", "");
            firstname = firstname.replace("\u0e4d", "");
            firstname = firstname.replace("\u0e35", "");
            firstname = firstname.replace("\u0e4a", "");
            firstname = firstname.replace("\u0e42", "");
            firstname = firstname.replace("\u0e40", "");
            firstname = firstname.replace("\u0e49", "");
            firstname = firstname.replace("\u0e47", "");
            firstname = firstname.replace("\u0e48", "");
            firstname = firstname.replace("\u0e4b", "");
            firstname = firstname.replace("\u0e32", "");
            firstname = firstname.replace(".", "");
            firstname = firstname.replace("\u0e34", "");
            firstname = firstname.replace("\u0e3a", "");
            firstname = firstname.replace("\u0e37", "");
            firstname = firstname.replace("\u0e4c", "");
            firstname = firstname.replace("\u0e43", "");
            firstname = firstname.replace("\u0e41", "");
            firstname = firstname.replace(" ", "");

            lastname = lastname.replace("\u0e38", "");
            lastname = lastname.replace("\u0e39", "");
            lastname = lastname.replace("\u0e36", "");
            lastname = lastname.replace("\u0e44", "");
            lastname = lastname.replace("\u0e33", "");
            lastname = lastname.replace("\u0e30", "");
            lastname = lastname.replace("\u0e31", "");
            lastname = lastname.replace("\u0e4d", "");
            lastname = lastname.replace("\u0e35", "");
            lastname = lastname.replace("\u0e4a", "");
            lastname = lastname.replace("\u0e42", "");
            lastname = lastname.replace("\u0e40", "");
            lastname = lastname.replace("\u0e49", "");
            lastname = lastname.replace("\u0e47", "");
            lastname = lastname.replace("\u0e48", "");
            lastname = lastname.replace("\u0e4b", "");
            lastname = lastname.replace("\u0e32", "");
            lastname = lastname.replace(".", "");
            lastname = lastname.replace("\u0e34", "");
            lastname = lastname.replace("\u0e3a", "");
            lastname = lastname.replace("\u0e37", "");
            lastname = lastname.replace("\u0e4c", "");
            lastname = lastname.replace("\u0e43", "");
            lastname = lastname.replace("\u0e41", "");
            lastname = lastname.replace(" ", "");

            if(firstname.length() > 0){
                firstChar = firstname.substring(0, 1).toUpperCase();
            }

            if(lastname.length() > 0){
                lastChar = lastname.substring(0, 1).toUpperCase();
            }

            return firstChar + lastChar;

        }else{
            // When either name is empty, only the first name is used, and the last name is ignored
            // even if it is non-empty. For example, first "ab" and last "" gives "AB".
            firstname = firstname.replace("\u0e38", "");
            firstname = firstname.replace("\u0e39", "");
            firstname = firstname.replace("\u0e36", "");
            firstname = firstname.replace("\u0e44", "");
            firstname = firstname.replace("\u0e33", "");
            firstname = firstname.replace("\u0e30", "");
            firstname = firstname.replace("\u0e31", "");
            firstname = firstname.replace("\u0e4d", "");
            firstname = firstname.replace("\u0e35", "");
            firstname = firstname.replace("\u0e4a", "");
            firstname = firstname.replace("\u0e42", "");
            firstname = firstname.replace("\u0e40", "");
            firstname = firstname.replace("\u0e49", "");
            firstname = firstname.replace("\u0e47", "");
            firstname = firstname.replace("\u0e48", "");
            firstname = firstname.replace("\u0e4b", "");
            firstname = firstname.replace("\u0e32", "");
            firstname = firstname.replace(".", "");
            firstname = firstname.replace("\u0e34", "");
            firstname = firstname.replace("\u0e3a", "");
            firstname = firstname.replace("\u0e37", "");
            firstname = firstname.replace("\u0e4c", "");
            firstname = firstname.replace("\u0e43", "");
            firstname = firstname.replace("\u0e41", "");
            firstname = firstname.replace(" ", "");
            // This branch also removes one fixed multi-character word before the first two
            // remaining characters are picked.
            firstname = firstname.replace("\u0e1a\u0e23\u0e34\u0e29\u0e31\u0e17", "");

            // Two or more remaining characters give the first two, one gives that one, and none
            // gives the fixed two-character fallback below.
            if(firstname.length() > 1){
                return firstname.substring(0, 2).toUpperCase();
            }else if(firstname.length() > 0 ){
                return firstname.substring(0, 1).toUpperCase();
            }else{
                return "\u0e1a\u0e14";
            }
        }
    }

    /**
     * A listener on a query of the newest pageSize documents by date also reports a document that
     * a newer one pushes out of the full window as REMOVED, though it still exists. True for such
     * a document; false for one that is really gone.
     */
    public static boolean isPushedOutOfWindow(QuerySnapshot window, DocumentSnapshot removed, long pageSize) {
        List<DocumentSnapshot> documents = window.getDocuments();
        // Dates are compared as text, so the stored "date" values must sort as strings in date
        // order. A window with fewer than pageSize documents is not full, so its removals are
        // always treated as real.
        return documents.size() == pageSize && removed.getString("date")
                .compareTo(documents.get(documents.size() - 1).getString("date")) <= 0;
    }

    /**
     * Parses the argument's toString() as a JSON array and returns each element as text. optString
     * turns numbers into text, so ["a",1] gives {"a","1"}. Null input, or text that is not a JSON
     * array, returns null; the parse error is logged.
     */
    public static String[] jsonArrayToStringArray(Object jsonArrayObject) {
        if (jsonArrayObject == null)
            return null;

        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(jsonArrayObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(jsonArray == null) //check whether it's a JSONArray or not
            return null;

        int size = jsonArray.length(); //get the length of the JSONArray
        String[] javaArray = new String[size];
        for(int i=0; i<size; i++)
            javaArray[i] = jsonArray.optString(i);

        return javaArray;
    }


    /**
     * A Java array is handed to the JSONArray constructor as is, and anything else is parsed from
     * its text. A failed conversion is logged and returns null.
     */
    public static Object[] jsonArrayToObjectArray(Object jsonArrayObject) {
        if (jsonArrayObject == null)
            return null;

        JSONArray jsonArray = null;
        try {
            // For a Java array the elements are wrapped directly; for other input its text is
            // parsed.
            jsonArray = jsonArrayObject.getClass().isArray() ? new JSONArray(jsonArrayObject) : new JSONArray(jsonArrayObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(jsonArray == null) //check whether it's a JSONArray or not
            return null;

        int size = jsonArray.length(); //get the length of the JSONArray
        Object[] javaArray = new Object[size];
        // opt returns the stored JSON value, so nested objects and arrays come back as JSONObject
        // or JSONArray and numbers as their boxed types.
        for(int i=0; i<size; i++)
            javaArray[i] = jsonArray.opt(i);

        return javaArray;
    }

    /**
     * Wraps one Long in a one-element JSON array and reads it back, so any non-null input gives an
     * array of length 1. For example, 42L gives {42L}; null input returns null.
     */
    public static Long[] jsonArrayToLongArray(Long jsonArrayObject) {
        if (jsonArrayObject == null)
            return null;

        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(new Long[]{jsonArrayObject});
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(jsonArray == null) //check whether it's a JSONArray or not
            return null;

        int size = jsonArray.length(); //get the length of the JSONArray
        Long[] javaArray = new Long[size];
        for(int i=0; i<size; i++)
            javaArray[i] = jsonArray.optLong(i);

        return javaArray;
    }

    /**
     * Parses a JSON array of car objects into Car instances with the same length and order. Null
     * input or text that is not an array returns null, and "[]" gives an empty array.
     */
    public static Car[] jsonMyCarToCarArray(Object myCarJsonStr) {
        if (myCarJsonStr == null)
            return null;

        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(myCarJsonStr.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(jsonArray == null) //check whether it's a JSONArray or not
            return null;

        if(jsonArray.length() == 0) { // equivalent to [] in json
            return new Car[0];
        }

        int size = jsonArray.length(); //get the length of the JSONArray
        Car[] myCarList = new Car[size];
        for(int i=0; i<size; i++){
            try {
                // A failure on any element is caught per element, so later cars still load and
                // that slot stays null.
                JSONObject jo_inside = jsonArray.getJSONObject(i);

                // Every key read below is required: getString and getBoolean throw when a key is
                // missing, and that leaves the element null.
                String chassisNumber = jo_inside.getString("chassisNumber");
                String chassisPhoto = jo_inside.getString("chassisPhoto");
                String carModel = jo_inside.getString("carModel");
                String licensePlate = jo_inside.getString("licensePlate");
                String insuranceId = jo_inside.getString("insuranceId");
                String insuranceNameTh = jo_inside.getString("insuranceNameTh");
                String insuranceNameEn = jo_inside.getString("insuranceNameEn");
                String insuranceType = jo_inside.getString("insuranceType");
                String insuranceStartDate = jo_inside.getString("insuranceStartDate");
                String insuranceEndDate = jo_inside.getString("insuranceEndDate");

                //------------- service history -------------------
                String serviceDate = jo_inside.getString("serviceDate");
                // The service history fields are read as text and then parsed again as JSON arrays
                // by jsonArrayToStringArray. If a field is not an array, that parse returns null.
                String serviceTaxNo = jo_inside.getString("serviceTaxNo");
                String serviceDealer = jo_inside.getString("serviceDealer");

                // The odometer and service point arrays are always passed as empty arrays; they
                // are never filled from the JSON.
                Double[] serviceOdometer = new Double[]{};
                Integer[] servicePoint = new Integer[]{};
                String [] aserviceDate = jsonArrayToStringArray(serviceDate);
                String [] aserviceTaxNo = jsonArrayToStringArray(serviceTaxNo);
                String [] aserviceDealer = jsonArrayToStringArray(serviceDealer);
                //------------- verification status ---------------
                Boolean carDefault = jo_inside.getBoolean("carDefault");
                Boolean isActive = jo_inside.getBoolean("isActive");
                String carTimestamp = jo_inside.getString("carTimestamp");

                Car car = new Car(chassisNumber, chassisPhoto, carModel, licensePlate, insuranceId, insuranceNameTh, insuranceNameEn, insuranceType, insuranceStartDate, insuranceEndDate, serviceOdometer, servicePoint, aserviceDate, aserviceTaxNo, aserviceDealer, carDefault, isActive, carTimestamp);
                myCarList[i] = car;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return myCarList;

    }

    /**
     * Compares dotted version numbers part by part as whole numbers, so "6.9" is older than
     * "6.12". Negative when version1 is older than version2, 0 when equal, positive when newer.
     */
    public static int compareVersions(String version1, String version2) {
        // Missing trailing parts count as 0, so "1.0" equals "1", and "1.2" against "1.2.1" is
        // negative. A non-numeric part throws NumberFormatException from parseInt.
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int part1 = i < parts1.length ? Integer.parseInt(parts1[i].trim()) : 0;
            int part2 = i < parts2.length ? Integer.parseInt(parts2[i].trim()) : 0;
            if (part1 != part2) {
                return Integer.compare(part1, part2);
            }
        }
        return 0;
    }

    /**
     * Current local time as "yyyyMMddHHmmss". This is the pattern stringToDate parses, and it is
     * stored in the preference stamps below.
     */
    public static String getDateNowString()
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US );
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Parses "yyyyMMddHHmmss" in the default time zone. On a parse failure the error is logged and
     * null is returned.
     */
    public static Date stringToDate(String dateStr){

        Date date = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US );
        try {
            date = df.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" text in the default time zone, returning null on a parse
     * failure.
     */
    public static Date bookingStringToDate(String dateStr){

        Date date = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US );
        try {
            date = df.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Converts both instants to Calendars in the default time zone, so the result depends on the
     * device zone. Null arguments throw IllegalArgumentException.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            throw new IllegalArgumentException("Dates must not be null");
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return isSameDay(cal1, cal2);
    }

    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("Dates must not be null");
        }
        // Era and year are compared along with day of year, so day 40 of two different years does
        // not match.
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * TimeUnit truncates toward zero: 47 hours gives 1 and -47 hours gives -1. The result is
     * negative when date2 is before date1.
     */
    public static long diffDays(Date date1, Date date2){

        long diffInMillisec = date2.getTime() - date1.getTime();
        long days = TimeUnit.MILLISECONDS.toDays(diffInMillisec);
        return days;
    }

    /**
     * Whole minutes from date1 to date2, truncated toward zero the same way.
     */
    public static long diffMinutes(Date date1, Date date2){

        long diffInMillisec = date2.getTime() - date1.getTime();
        long minutes = TimeUnit.MILLISECONDS.toMinutes(diffInMillisec);
        return minutes;
    }

    /**
     * Whole seconds by integer division, so 1,999 ms gives 1.
     */
    public static long diffSeconds(Date date1, Date date2){

        long diffInMillisec = date2.getTime() - date1.getTime();
        long diffSeconds = diffInMillisec / SECOND_MILLIS;
        return diffSeconds;
    }

    /**
     * Decides whether to show the daily popup. The result is false for a null context, for a user
     * type other than "user", or for a cached user without a car. Otherwise it is true only on the
     * first check made on a new calendar day.
     */
    public static Boolean isDisplayDailyPopup(Context context){
        Boolean display = false;
        if(context == null){
            return display;
        }

        SharedPreferences pref = context.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String userType = pref.getString("userType", "");
        if(userType == null || !userType.equals("user")){
            return display;
        }

        String userJson = pref.getString("currentUser", "");
        User user = new User(userJson);

        if(user.getHaveCar() == null || !user.getHaveCar()){
            return display;
        }

        // The default is the current time. With no stamp stored, the first check ever counts as
        // the same day and returns false.
        String lastOnlineLocalStr = pref.getString("lastOnlineLocal", Utils.getDateNowString());
        Date lastOnlineLocal = Utils.stringToDate(lastOnlineLocalStr);
        Date now = new Date();
        // The old stamp is compared before it is overwritten below. For example, a stamp from
        // yesterday at 23:50 and a check at 00:10 give true, and later checks that day give false.
        Boolean isSameDay = Utils.isSameDay(now, lastOnlineLocal);

        SharedPreferences preference = context.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        // The stamp is rewritten on every check that gets past the guards, whatever result is
        // returned.
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("lastOnlineLocal", Utils.getDateNowString());
        editor.apply();

        if(isSameDay){
            return false;
        }

        return true;
    }

    /**
     * Decides whether to show the birthday popup. Like the daily popup, it passes only for type
     * "user" with a car. A user with a non-empty birthday always gets false; a missing or empty
     * birthday gets true on the first check and then again after more than 30 whole days.
     */
    public static Boolean isDisplayBirthdayPopup(Context context){
        Boolean display = false;
        if(context == null){
            return display;
        }

        SharedPreferences pref = context.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String userType = pref.getString("userType", "");
        if(userType == null || !userType.equals("user")){
            return display;
        }

        String userJson = pref.getString("currentUser", "");
        User user = new User(userJson);

        if(user.getHaveCar() == null || !user.getHaveCar()){
            return display;
        }

        // A null birthday and an empty birthday are handled in separate branches with the same
        // steps.
        if(user.getBirthday() == null){
            //user have null birthday
            String lastDisplayBirthdayPopup = pref.getString("lastDisplayBirthdayPopup", "");
            if(lastDisplayBirthdayPopup.isEmpty()){
                //is first time
                SharedPreferences preference = context.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                editor.putString("lastDisplayBirthdayPopup", Utils.getDateNowString());
                editor.apply();
                return true;
            }
            Date lastDisplayBirthday = Utils.stringToDate(lastDisplayBirthdayPopup);
            long diffDays = Utils.diffDays(lastDisplayBirthday, new Date() );

            // The stamp is rewritten only when true is returned, so the 30-day gap is counted
            // from the last display.
            // diffDays truncates, so 30 days and 23 hours still counts as 30 and gives false.
            if(diffDays > 30){
                SharedPreferences preference = context.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                editor.putString("lastDisplayBirthdayPopup", Utils.getDateNowString());
                editor.apply();
                return  true;
            }
        }else{

            if(user.getBirthday().length() == 0){
                //user have empty birthday
                String lastDisplayBirthdayPopup = pref.getString("lastDisplayBirthdayPopup", "");
                if(lastDisplayBirthdayPopup.isEmpty()){
                    //is first time
                    SharedPreferences preference = context.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preference.edit();
                    editor.putString("lastDisplayBirthdayPopup", Utils.getDateNowString());
                    editor.apply();
                    return true;
                }
                Date lastDisplayBirthday = Utils.stringToDate(lastDisplayBirthdayPopup);
                long diffDays = Utils.diffDays(lastDisplayBirthday, new Date() );

                // As in the null branch, the stamp is refreshed only when true is returned.
                if(diffDays > 30){
                    SharedPreferences preference = context.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preference.edit();
                    editor.putString("lastDisplayBirthdayPopup", Utils.getDateNowString());
                    editor.apply();
                    return  true;
                }
            }

        }
        return display;
    }

    /**
     * Sends one update to the user's document in "UsersThailand", using the id stored as
     * "currentUserId". It raises dailyPoint and totalPoint by Constant.vDAILYPOINT and sets
     * dailyFirstDate to the current "yyyyMMddHHmmss" stamp.
     */
    public static void plusUserDailyPoint(Context context){
        SharedPreferences prefs = context.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String userDocumentId = prefs.getString("currentUserId", "");

        // The cache is written only on success. The server is changed by an atomic increment, so
        // the server total does not depend on the cached value.
        String  dailyFirstDate = (String) DateFormat.format("yyyyMMddHHmmss", new Date());
        Map<String, Object> updates = new HashMap<>();
        updates.put("dailyPoint", FieldValue.increment(Constant.vDAILYPOINT));
        updates.put("totalPoint", FieldValue.increment(Constant.vDAILYPOINT));
        updates.put("dailyFirstDate", dailyFirstDate);

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The update runs asynchronously, so this method returns before the server answers and the
        // cache changes later, on success.
        db.collection("UsersThailand").document(userDocumentId).update(updates)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The cache is re-read here, and only the two point fields are raised by
                        // 10 from the re-read values. Example: cached totalPoint 120 is stored as
                        // 130 after success, whatever total the server holds.
                        String uerJsonStr = prefs.getString("currentUser", "");
                        User user = new Gson().fromJson(uerJsonStr, User.class);
                        user.setDailyPoint(user.getDailyPoint() + Constant.vDAILYPOINT);
                        user.setTotalPoint(user.getTotalPoint() + Constant.vDAILYPOINT);
                        SharedPreferences.Editor prefsEdit  = prefs.edit();
                        Gson gson = new Gson();
                        String userSer = gson.toJson(user);
                        prefsEdit.putString("currentUser", userSer);
                        prefsEdit.apply();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    // On failure nothing is done, so the cached user keeps its old point values.
                    @Override
                    public void onFailure(Exception e) {
                    }
                });

    }

    /**
     * Works like plusUserDailyPoint but for survey points: it raises surveyPoint and totalPoint by
     * Constant.vSURVEYPOINT and sets no date field.
     */
    public static void plusUserSurveyPoint(Context context){
        SharedPreferences prefs = context.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String userDocumentId = prefs.getString("currentUserId", "");

        Map<String, Object> updates = new HashMap<>();
        updates.put("surveyPoint", FieldValue.increment(Constant.vSURVEYPOINT));
        updates.put("totalPoint", FieldValue.increment(Constant.vSURVEYPOINT));

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("UsersThailand").document(userDocumentId).update(updates)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The cached user is re-read at callback time and only the two point
                        // fields are raised locally; the rest of the cached JSON is written back
                        // as Gson serialises it.
                        String uerJsonStr = prefs.getString("currentUser", "");
                        User user = new Gson().fromJson(uerJsonStr, User.class);
                        user.setSurveyPoint(user.getSurveyPoint() + Constant.vSURVEYPOINT);
                        user.setTotalPoint(user.getTotalPoint() + Constant.vSURVEYPOINT);
                        SharedPreferences.Editor prefsEdit  = prefs.edit();
                        Gson gson = new Gson();
                        String userSer = gson.toJson(user);
                        prefsEdit.putString("currentUser", userSer);
                        prefsEdit.apply();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                    }
                });

    }

    /**
     * Screen width in density-independent pixels. The pixel count divided by the float density is
     * rounded, so 1080 px at density 2.625 gives 411.
     */
    public static int getScreenWidthInDPs(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        return  Math.round(displayMetrics.widthPixels / displayMetrics.density);
    }

    /**
     * Screen height in density-independent pixels, computed the same way as the width.
     */
    public static int getScreenHeightInDPs(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        return  Math.round(displayMetrics.heightPixels / displayMetrics.density);
    }

    /**
     * Makes the first occurrence of clickableText in the view's text clickable with a ClickSpan
     * wrapping the listener. If the text is not found, the view is left unchanged.
     */
    public static void clickify(TextView view, final String clickableText, final ClickSpan.OnClickListener listener) {
        CharSequence text = view.getText();
        String string = text.toString();
        ClickSpan span = new ClickSpan(listener);

        // Only the first match is spanned; later repeats of the same text stay plain.
        int start = string.indexOf(clickableText);
        int end = start + clickableText.length();
        if (start == -1) return;

        // Text that is already Spannable is changed in place. Other text is copied into a
        // SpannableString and set back on the view, so the span is shown.
        if (text instanceof Spannable) {
            ((Spannable)text).setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            SpannableString s = SpannableString.valueOf(text);
            s.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(s);
        }

        // Spans only receive clicks when the view uses LinkMovementMethod, so it is installed when
        // missing.
        MovementMethod m = view.getMovementMethod();
        if ((m == null) || !(m instanceof LinkMovementMethod)) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Preference key in "MyPreference" that holds the last notification id handed out.
     */
    private static final String PREFERENCE_LAST_NOTIF_ID = "PREFERENCE_LAST_NOTIF_ID";

    /**
     * Returns a new notification id and stores it. With nothing stored the default is 1, so the
     * first id is 2.
     */
    public static int getNextNotiId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        int lastId = prefs.getInt(PREFERENCE_LAST_NOTIF_ID, 1) + 1;
        // When the increment reaches Integer.MAX_VALUE, the counter restarts at 1. For example, a
        // stored value of MAX_VALUE - 1 gives 1, not MAX_VALUE.
        if (lastId == Integer.MAX_VALUE) { //reached Java's max int value
            lastId = 1; //start over
        }
        // apply() writes the new id to disk asynchronously; the in-memory preference value is
        // updated right away for the next call.
        prefs.edit().putInt(PREFERENCE_LAST_NOTIF_ID, lastId).apply();

        return lastId;
    }

    /**
     * Reads a whole asset file as UTF-8 text. IOException is caught and logged, and null is
     * returned instead of rethrowing.
     */
    public static String loadJSONFromAsset(Context context, String nameJSON) throws IOException {
        Context appContext= context.getApplicationContext();
        String json = null;
        try{
            // The buffer is sized from available() and filled by one read call.
            InputStream is = appContext.getAssets().open(nameJSON);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        }catch (IOException e){
            e.printStackTrace();
            Log.e("AAA", "err:" + e);
            return null;
        }
        return json;
    }

    /**
     * Parses text of the form {"formules":[{"formule":..,"url":..}]} into a list of maps with the
     * keys "formule" and "url". For example, one element with formule "A" and url "u" gives a list
     * of one map.
     */
    public static ArrayList<HashMap<String, String>> stringToJson(Context context, String json){
        try{
            JSONObject obj = new JSONObject(json);
            // A missing "formules" array, a non-object element or a missing key throws
            // JSONException, and the whole result is null rather than partial.
            JSONArray formules = obj.getJSONArray("formules");

            ArrayList<HashMap<String, String>> formuleList = new ArrayList<>();
            for(int j = 0; j < formules.length(); j++){
                JSONObject f = formules.getJSONObject(j);
                // Each formule value is logged at debug level before it is stored.
                Log.d("Details-->", f.getString("formule"));
                String formule = f.getString("formule");
                String url = f.getString("url");

                HashMap<String, String> formuleObject = new HashMap<>();
                formuleObject.put("formule", formule);
                formuleObject.put("url", url);

                formuleList.add(formuleObject);
            }
            return formuleList;

        }catch (JSONException e1){
            e1.printStackTrace();
            return null;
        }
    }

    /**
     * Combines the asset read of loadJSONFromAsset with the parsing of stringToJson in one call. A
     * read failure or a parse failure returns null.
     */
    public static ArrayList<HashMap<String, String>> loadJSONFromAssetToJson(Context context, String nameJSON){
        Context appContext= context.getApplicationContext();
        String json;
        try{
            InputStream is = appContext.getAssets().open(nameJSON);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        }catch (IOException e){
            e.printStackTrace();
            return null;
        }
        try{
            // Same parse and error handling as stringToJson: any missing key or bad element makes
            // the whole result null.
            JSONObject obj = new JSONObject(json);
            JSONArray formules = obj.getJSONArray("formules");

            ArrayList<HashMap<String, String>> formuleList = new ArrayList<>();
            for(int j = 0; j < formules.length(); j++){
                JSONObject f = formules.getJSONObject(j);
                Log.d("Details-->", f.getString("formule"));
                String formule = f.getString("formule");
                String url = f.getString("url");

                HashMap<String, String> formuleObject = new HashMap<>();
                formuleObject.put("formule", formule);
                formuleObject.put("url", url);

                formuleList.add(formuleObject);
            }
            return formuleList;

        }catch (JSONException e1){
            e1.printStackTrace();
            return null;
        }
    }

}
