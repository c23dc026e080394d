/*
 * Builds one notification row for a dealer message about a service booking, with a read or unread
 * background, an icon, a title, a detail line and a time. The setters branch on the message type,
 * and only CreateServiceBooking and CancelServiceBooking produce an icon, a title or detail text.
 * The detail text combines the appointment date, formatted through Utils for Thai or for other
 * languages, with the start and end times. Fonts and sizes are set once at construction from the
 * default language.
 */
package com.evlenor.hellosuzuki.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.NotificationDealerMessage;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;
import com.evlenor.hellosuzuki.view.state.BundleSavedState;

import java.util.Date;
import java.util.Locale;

public class NotificationDealerMessageListItem extends BaseCustomViewGroup {

    LinearLayout bgView;
    TextView tvTitle, tvTime, tvDetail;
    ImageView iconImage;

    public NotificationDealerMessageListItem(Context context) {
        super(context);
        initInflate();
        initInstances();
    }

    public NotificationDealerMessageListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public NotificationDealerMessageListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public NotificationDealerMessageListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, defStyleRes);
    }

    @SuppressWarnings("UnusedParameters")
    private void initWithAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {

    }

    private void initInflate() {
        inflate(getContext(), R.layout.list_item_notification_message, this);
    }

    private void initInstances() {

        bgView = (LinearLayout) findViewById(R.id.bgView);
        iconImage = (ImageView) findViewById(R.id.iconImage);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDetail = (TextView) findViewById(R.id.tvDetail);
        tvTime = (TextView) findViewById(R.id.tvTime);

        /* ============================= Load Font ====================================*/
        FontManager fontManager = new FontManager(getContext());
        String lang = Locale.getDefault().getLanguage();

        if (lang.equals("th")) {

            tvTitle.setTypeface(fontManager.getFontBoldTh());
            tvTitle.setTextSize(20);
            tvDetail.setTypeface(fontManager.getFontRegularTh());
            tvDetail.setTextSize(20);
            tvTime.setTypeface(fontManager.getFontRegularTh());
            tvTime.setTextSize(19);

        } else {
            tvTitle.setTypeface(fontManager.getFontBoldEn());
            tvTitle.setTextSize(16);
            tvDetail.setTypeface(fontManager.getFontRegularEn());
            tvDetail.setTextSize(15);
            tvTime.setTypeface(fontManager.getFontRegularEn());
            tvTime.setTextSize(14);

        }

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parentState = super.onSaveInstanceState();
        return new BundleSavedState(parentState);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        BundleSavedState bundleSavedState = (BundleSavedState) state;
        Parcelable superState = bundleSavedState.getSuperState();
        super.onRestoreInstanceState(superState);
    }

    /**
     * Unboxes the Boolean, so null throws NullPointerException. Read rows get plain white and
     * unread rows take the colorNotificationUnreadBG resource. Both branches set a color, so a
     * reused row never keeps its old background.
     */
    public void setIsRead(Boolean isRead) {
        if (isRead) {
            bgView.setBackgroundColor(Color.WHITE);
        } else {
            bgView.setBackgroundColor(getResources().getColor(R.color.colorNotificationUnreadBG));
        }
    }

    /**
     * Matches the type exactly, and type must not be null. For any other type no image is set, and
     * the view keeps whatever it showed before.
     */
    public void setIconImage(final String type) {
        if (type.equals("CreateServiceBooking")) {
            iconImage.setImageResource(R.drawable.ic_noti_createbooking);
        } else if (type.equals("CancelServiceBooking")) {
            iconImage.setImageResource(R.drawable.ic_noti_cancelbooking);
        }
    }

    /**
     * Sets the title from a string resource id for the two known types; any other type leaves the
     * previous title in place.
     */
    public void setTvTitle(final String type, Long chassisId) {
        if (type.equals("CreateServiceBooking")) {
            tvTitle.setText(R.string.CreateServiceBookingTitle);
        } else if (type.equals("CancelServiceBooking")) {
            tvTitle.setText(R.string.CancelServiceBookingTitle);
        }
    }

    /**
     * The two branches differ only in the format string. Each parses the appointment date and
     * formats it, for Thai with a th-TH locale through displayExpireDateTh, or for any other
     * language with an en-US locale through displayExpireDate. model.type and the appointment date
     * must be non-null, or equals and replace throw.
     */
    public void setTvDetail(NotificationDealerMessage model) {
        final String type = model.type;
        if (type.equals("CreateServiceBooking")) {

            // appointment date "yyyy-MM-dd" turned into a date-time string at midnight
            Date appointment = Utils.stringToDate(model.getAppointmentDate().replace("-", "") + "000000");
            String displayExpire = "";
            if (Locale.getDefault().getLanguage().equals("th")) {
                displayExpire = Utils.displayExpireDateTh(appointment, new Locale("th", "TH"));
            } else {
                displayExpire = Utils.displayExpireDate(appointment, new Locale("en", "US"));
            }

            // String.format uses the default locale and fills the template's first three arguments
            // in order: the date, the start time, then the end time.
            tvDetail.setText(String.format(getResources().getString(R.string.CreateServiceBookingDetail), displayExpire, model.getAppointmentStartTime(), model.getAppointmentEndTime()));

        } else if (type.equals("CancelServiceBooking")) {

            // Dashes are removed and six zeros appended, so a yyyy-MM-dd value becomes yyyyMMdd
            // followed by 000000 before Utils.stringToDate reads it.
            Date appointment = Utils.stringToDate(model.getAppointmentDate().replace("-", "") + "000000");
            String displayExpire = "";
            if (Locale.getDefault().getLanguage().equals("th")) {
                displayExpire = Utils.displayExpireDateTh(appointment, new Locale("th", "TH"));
            } else {
                displayExpire = Utils.displayExpireDate(appointment, new Locale("en", "US"));
            }

            tvDetail.setText(String.format(getResources().getString(R.string.CancelServiceBookingDetail), displayExpire, model.getAppointmentStartTime(), model.getAppointmentEndTime()));
        }
    }

    /**
     * Passes the raw time string and the context to Utils.displayNotificationTime and shows its
     * result as returned.
     */
    public void setTvTime(String time) {
        String displayTime = Utils.displayNotificationTime(time, getContext());
        tvTime.setText(displayTime);
    }

}
