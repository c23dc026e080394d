/*
 * Renders one row of a notification list: a background tinted by read state, an icon, a title, a
 * detail line and a time. Construction inflates the row layout, binds the child views and picks
 * Thai or English typefaces and sizes from the default locale's language. Callers then fill the
 * row through the public setters. The icon, title and detail setters each branch on the same
 * notification type strings, such as ServiceReminder or CampaignRank, and each has its own
 * fallback for an unknown type. The detail setter reads the whole NotificationMessage, while the
 * title setter takes only the type and send count, so both must be given matching values for the
 * row to agree.
 */
package com.evlenor.hellosuzuki.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.model.NotificationMessage;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;
import com.evlenor.hellosuzuki.view.state.BundleSavedState;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Locale;

public class NotificationMessageListItem extends BaseCustomViewGroup {

    LinearLayout bgView;
    ImageView iconImage;
    TextView tvTitle, tvDetail, tvTime;

    public NotificationMessageListItem(Context context) {
        super(context);
        // Inflation must come before initInstances, because findViewById only finds the children
        // that inflate has attached to this view group; reversing the order leaves every field
        // null.
        initInflate();
        initInstances();
    }

    public NotificationMessageListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public NotificationMessageListItem(Context context, AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public NotificationMessageListItem(Context context, AttributeSet attrs,
                                       int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, defStyleRes);
    }

    private void initInflate() {
        // Passing this as the root attaches the layout's views directly under this view group, so
        // later lookups run on this.
        inflate(getContext(), R.layout.list_item_notification_message, this);
    }

    private void initInstances() {
        bgView = findViewById(R.id.bgView);
        iconImage = findViewById(R.id.iconImage);
        tvTitle = findViewById(R.id.tvTitle);
        tvDetail = findViewById(R.id.tvDetail);
        tvTime = findViewById(R.id.tvTime);

        FontManager myFont = new FontManager(getContext());
        // The language is read once at construction, so a locale change afterwards does not
        // restyle rows that already exist.
        Locale current = Locale.getDefault();
        String lang = current.getLanguage();
        // Thai gets its own typefaces and larger sizes (20/20/19 against 16/15/14);
        // setTextSize(float) takes scaled pixels.
        if (lang.equals("th")) {
            tvTitle.setTypeface(myFont.getFontBoldTh());
            tvTitle.setTextSize(20);
            tvDetail.setTypeface(myFont.getFontRegularTh());
            tvDetail.setTextSize(20);
            tvTime.setTypeface(myFont.getFontRegularTh());
            tvTime.setTextSize(19);
        } else {
            tvTitle.setTypeface(myFont.getFontBoldEn());
            tvTitle.setTextSize(16);
            tvDetail.setTypeface(myFont.getFontRegularEn());
            tvDetail.setTextSize(15);
            tvTime.setTypeface(myFont.getFontRegularEn());
            tvTime.setTextSize(14);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the superclass state so that onRestoreInstanceState can unwrap it; the two
        // overrides must stay paired.
        Parcelable parcelable = super.onSaveInstanceState();
        return new BundleSavedState(parcelable);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast requires the incoming state to be the BundleSavedState made above; any other
        // Parcelable throws ClassCastException.
        BundleSavedState ss = (BundleSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    public void setIsRead(Boolean isRead) {
    // isRead is a boxed Boolean, so null throws NullPointerException when it is unboxed here.
    if(isRead){
        // -1 is the ARGB int with every bit set, which is opaque white, for read rows; unread rows
        // take the color resource instead.
        bgView.setBackgroundColor(-1);
    }else{
        bgView.setBackgroundColor(getResources().getColor(R.color.colorNotificationUnreadBG));
    }

    }

    public void setIconImage(String type) {
        // equals is called on type itself, so a null type throws; any type not listed, including
        // an empty string, falls back to the sale-survey icon.
        if(type.equals("ServiceReminder")){
            iconImage.setImageResource(R.drawable.ic_noti_servicereminder);
        } else if(type.equals("PointExpired")) {
            iconImage.setImageResource(R.drawable.ic_noti_pointexpired);
        } else if(type.equals("ServiceStatus")) {
            iconImage.setImageResource(R.drawable.ic_noti_servicestatus);
        } else if(type.equals("ServiceSurvey")){
            iconImage.setImageResource(R.drawable.ic_noti_servicesurvey);
        } else if(type.equals("SaleSurvey")){
            iconImage.setImageResource(R.drawable.ic_noti_salesurvey);
        } else if(type.equals("BookingPoints")){
            iconImage.setImageResource(R.drawable.ic_noti_bookingpoints);
        } else if(type.equals("ServicePoints")){
            iconImage.setImageResource(R.drawable.ic_noti_servicepoints);
        } else if(type.equals("BookingReminder")){
            iconImage.setImageResource(R.drawable.ic_noti_bookingreminder);
        } else if(type.equals("CampaignRank")){
            iconImage.setImageResource(R.drawable.ic_noti_campaign_rank);
        } else if(type.equals("CampaignInactive")){
            iconImage.setImageResource(R.drawable.ic_noti_campaign_inactive);
        } else {
            iconImage.setImageResource(R.drawable.ic_noti_salesurvey);
        }
    }

    public void setTvTitle(String type, Long sendCount) {
        // Unlike setIconImage, a type not listed here clears the title to an empty string instead
        // of using a default.
        if(type.equals("ServiceReminder")){
                tvTitle.setText(R.string.ServiceReminderTitle);
        } else if(type.equals("PointExpired")) {
                tvTitle.setText(R.string.PointExpiredTitle);
        } else if(type.equals("ServiceStatus")) {
                tvTitle.setText(R.string.ServiceStatusTitle);
        } else if(type.equals("ServiceSurvey")) {
            // sendCount is a Long unboxed for the comparison, so null throws; 1 picks the first
            // title, 2 the second, and any other value such as 0 or 3 reuses the first.
            if(sendCount == 1) {
                tvTitle.setText(R.string.ServiceSurveyFirstTitle);
            } else if(sendCount == 2) {
                tvTitle.setText(R.string.ServiceSurveySecondTitle);
            } else {
                tvTitle.setText(R.string.ServiceSurveyFirstTitle);
            }
        } else if(type.equals("SaleSurvey")) {
            // Same sendCount rule as ServiceSurvey: only 2 selects the second title.
            if(sendCount == 1) {
                tvTitle.setText(R.string.SaleSurveyFirstTitle);
            } else if(sendCount == 2) {
                tvTitle.setText(R.string.SaleSurveySecondTitle);
            } else {
                tvTitle.setText(R.string.SaleSurveyFirstTitle);
            }
        } else if(type.equals("BookingPoints")) {
            tvTitle.setText(R.string.NotiCenterBookingPointsTitle);
        } else if(type.equals("ServicePoints")) {
            tvTitle.setText(R.string.NotiCenterServicePointsTitle);
        } else if(type.equals("BookingReminder")) {
            tvTitle.setText(R.string.NotiCenterBookingReminderTitle);
        } else if(type.equals("CampaignRank")) {
            tvTitle.setText(R.string.NotiCenterCampaignRankTitle);
        } else if(type.equals("CampaignInactive")) {
            tvTitle.setText(R.string.NotiCenterCampaignInactiveTitle);
        } else {
            tvTitle.setText("");
        }
    }

    public void setTvDetail(NotificationMessage _notificationMessage) {
        String type = _notificationMessage.type;
        // Default text for the maintenance item, kept when opTypeCode matches none of MA-001
        // through MA-021.
        String str = "N/A";
        if(type.equals("ServiceReminder")){
            String pmmCode = _notificationMessage.opTypeCode;
            // Each code maps to the string resource of the same name without the hyphen, so a new
            // code needs both a branch here and a resource.
            if (pmmCode.equals("MA-001")) {
                str = getResources().getString(R.string.MA001);
            } else if (pmmCode.equals("MA-002")) {
                str = getResources().getString(R.string.MA002);
            } else if (pmmCode.equals("MA-003")) {
                str = getResources().getString(R.string.MA003);
            } else if (pmmCode.equals("MA-004")) {
                str = getResources().getString(R.string.MA004);
            } else if (pmmCode.equals("MA-005")) {
                str = getResources().getString(R.string.MA005);
            } else if (pmmCode.equals("MA-006")) {
                str = getResources().getString(R.string.MA006);
            } else if (pmmCode.equals("MA-007")) {
                str = getResources().getString(R.string.MA007);
            } else if (pmmCode.equals("MA-008")) {
                str = getResources().getString(R.string.MA008);
            } else if (pmmCode.equals("MA-009")) {
                str = getResources().getString(R.string.MA009);
            } else if (pmmCode.equals("MA-010")) {
                str = getResources().getString(R.string.MA010);
            } else if (pmmCode.equals("MA-011")) {
                str = getResources().getString(R.string.MA011);
            } else if (pmmCode.equals("MA-012")) {
                str = getResources().getString(R.string.MA012);
            } else if (pmmCode.equals("MA-013")) {
                str = getResources().getString(R.string.MA013);
            } else if (pmmCode.equals("MA-014")) {
                str = getResources().getString(R.string.MA014);
            } else if (pmmCode.equals("MA-015")) {
                str = getResources().getString(R.string.MA015);
            } else if (pmmCode.equals("MA-016")) {
                str = getResources().getString(R.string.MA016);
            } else if (pmmCode.equals("MA-017")) {
                str = getResources().getString(R.string.MA017);
            } else if (pmmCode.equals("MA-018")) {
                str = getResources().getString(R.string.MA018);
            } else if (pmmCode.equals("MA-019")) {
                str = getResources().getString(R.string.MA019);
            } else if (pmmCode.equals("MA-020")) {
                str = getResources().getString(R.string.MA020);
            } else if (pmmCode.equals("MA-021")) {
                str = getResources().getString(R.string.MA021);
            }
            // Get next_pm_date
            String nextPmDate = _notificationMessage.getNextPmDate();
            // Hyphens are stripped and six zero digits appended before parsing, so a value shaped
            // YYYY-MM-DD reaches Utils.stringToDate as YYYYMMDD000000; a null value throws here.
            nextPmDate = nextPmDate.replace("-","");
            nextPmDate = nextPmDate + "000000";
            Date date = Utils.stringToDate(nextPmDate);
            Locale current = Locale.getDefault();
            String lang = current.getLanguage();
            // The Thai branch formats with a th-TH locale through displayExpireDateTh; every other
            // language uses en-US through displayExpireDate, whatever the device's region is.
            if (lang.equals("th")) {
                Locale thLocale = new Locale("th", "TH");
                nextPmDate = Utils.displayExpireDateTh(date, thLocale);
            } else {
                Locale enLocale = new Locale("en", "US");
                nextPmDate = Utils.displayExpireDate(date, enLocale);
            }
            // The ServiceReminderDetail resource is filled by position: first the maintenance text
            // str, then the formatted date.
            tvDetail.setText(String.format(getResources().getString(R.string.ServiceReminderDetail), str, nextPmDate));
        } else if(type.equals("PointExpired")) {
            // Here only the six zero digits are appended and no hyphens are removed, unlike the
            // ServiceReminder branch, so the field is handed to stringToDate otherwise as stored.
            Date date = Utils.stringToDate(_notificationMessage.nextPointExpiredDate + "000000");

            // This N/A is overwritten in both language branches below, so it never reaches the
            // view.
            String nextPointExpiredDate = "N/A";
            Locale current = Locale.getDefault();
            String lang = current.getLanguage();
            if (lang.equals("th")) {
                Locale thLocale = new Locale("th", "TH");
                nextPointExpiredDate = Utils.displayExpireDateTh(date, thLocale);
            } else {
                Locale enLocale = new Locale("en", "US");
                nextPointExpiredDate = Utils.displayExpireDate(date, enLocale);
            }

            tvDetail.setText(String.format(getResources().getString(R.string.PointExpiredDetail), nextPointExpiredDate));
        } else if(type.equals("ServiceStatus")) {
            String serviceStatus = _notificationMessage.serviceStatus;
            // Status codes map to string resources of the same name; any other code, including an
            // empty one, shows the literal N/A.
            if(serviceStatus.equals("W00")) {
                tvDetail.setText(R.string.W00);
            } else if(serviceStatus.equals("W01")) {
                tvDetail.setText(R.string.W01);
            } else if(serviceStatus.equals("J00")) {
                tvDetail.setText(R.string.J00);
            } else if(serviceStatus.equals("F00")) {
                tvDetail.setText(R.string.F00);
            } else if(serviceStatus.equals("F01")) {
                tvDetail.setText(R.string.F01);
            } else if(serviceStatus.equals("K00")) {
                tvDetail.setText(R.string.K00);
            } else {
                tvDetail.setText("N/A");
            }
        } else if(type.equals("ServiceSurvey")) {
            Long sendCount = _notificationMessage.sendCount;
            // Same 1/2/other rule as setTvTitle, which keeps the title and detail in step for a
            // given sendCount.
            if(sendCount == 1) {
                tvDetail.setText(R.string.ServiceSurveyFirstDetail);
            } else if(sendCount == 2) {
                tvDetail.setText(R.string.ServiceSurveySecondDetail);
            } else {
                tvDetail.setText(R.string.ServiceSurveyFirstDetail);
            }
        } else if(type.equals("SaleSurvey")) {
            Long sendCount = _notificationMessage.sendCount;
            if(sendCount == 1) {
                tvDetail.setText(R.string.SaleSurveyFirstDetail);
            } else if(sendCount == 2) {
                tvDetail.setText(R.string.SaleSurveySecondDetail);
            } else {
                tvDetail.setText(R.string.SaleSurveyFirstDetail);
            }
        } else if(type.equals("BookingPoints")) {
            tvDetail.setText(R.string.ReceiveBookingPoints);
        } else if(type.equals("ServicePoints")) {
            // The pattern groups digits in thousands with no fraction part, so 1234567 points
            // display as 1,234,567; the grouping symbol comes from the default locale.
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            String points = formatter.format(_notificationMessage.getPoints());
            // This text is built in code rather than taken from resources: the English sentence is
            // the default and is replaced as a whole when the language is th.
            String text = "You receive the service point " + points + " points";
            Locale current = Locale.getDefault();
            String lang = current.getLanguage();
            if(lang.equals("th")) {
                text = "คุณได้รับคะแนนจากการเข้ารับบริการ " + points + " คะแนน";
            }
            tvDetail.setText(text);
        } else if(type.equals("BookingReminder")) {
            // The display date and start time come from the message's getters as ready-made
            // strings and are joined without further formatting.
            String text = "You have a service booking on " + _notificationMessage.getAppointmentDisplayDate() + " at " + _notificationMessage.getAppointmentStartTime();
            Locale current = Locale.getDefault();
            String lang = current.getLanguage();
            if(lang.equals("th")) {
                text = "คุณมีนัดหมายเข้ารับบริการวันที่ " + _notificationMessage.getAppointmentDisplayDate() + " เวลา " + _notificationMessage.getAppointmentStartTime();
            }
            tvDetail.setText(text);
        } else if(type.equals("CampaignRank")) {
            // CampaignRank and CampaignInactive build identical detail text from getPoints; only
            // their icons and titles differ.
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            String points = formatter.format(_notificationMessage.getPoints());
            String text = "You receive the campaign point " + points + " points";
            Locale current = Locale.getDefault();
            String lang = current.getLanguage();
            if(lang.equals("th")) {
                text = "คุณได้รับคะแนนพิเศษจากแคมเปญ " + points + " คะแนน";
            }
            tvDetail.setText(text);
        } else if(type.equals("CampaignInactive")) {
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            String points = formatter.format(_notificationMessage.getPoints());
            String text = "You receive the campaign point " + points + " points";
            Locale current = Locale.getDefault();
            String lang = current.getLanguage();
            if(lang.equals("th")) {
                text = "คุณได้รับคะแนนพิเศษจากแคมเปญ " + points + " คะแนน";
            }
            tvDetail.setText(text);
        } else {
            // A type not listed clears the detail, as setTvTitle does for the title.
            tvDetail.setText("");
        }
    }

    public void setTvTime(String _dateTime) {
        // Formatting of the raw date-time string is left entirely to
        // Utils.displayNotificationTime, which receives this view's context.
        String notificationDateTime = Utils.displayNotificationTime(_dateTime, this.getContext());
        tvTime.setText(notificationDateTime);
    }

    private void initWithAttrs(AttributeSet attrs, int defStyle, int defStyleRes) {
    }
}
