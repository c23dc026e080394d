/*
 * Builds one row of a service-history list. It inflates its layout into itself, looks up five text
 * views, and gives them Thai or English fonts and sizes, chosen once from the default locale's
 * language when the row is built. Callers then fill the row through the setters, which turn raw
 * values into display text: a yyyy-MM-dd date string goes through Utils.displayDateFormat, numbers
 * are grouped by DecimalFormat, and an operation code is mapped to a string resource. The saved
 * view state wraps the superclass state in a BundleSavedState and adds no fields of its own.
 */
package com.evlenor.hellosuzuki.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;
import com.evlenor.hellosuzuki.view.state.BundleSavedState;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HistoryDateListItem extends BaseCustomViewGroup {

    /**
     * Package-private references to the inflated children, set by initInstances. They stay null
     * until initInflate has run, which is why every constructor inflates before it looks the views
     * up.
     */
    TextView tvServiceDate, tvMileage, tvDealerName, tvOpTypeDetail, tvTotalPrice;

    public HistoryDateListItem(Context context) {
        super(context);
        initInflate();
        initInstances();
    }

    public HistoryDateListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public HistoryDateListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, 0);
    }

    public HistoryDateListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, defStyleRes);
    }

    @SuppressWarnings("UnusedParameters")
    private void initWithAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {

    }

    /**
     * Inflates with this view as the root, so the layout's views become children of this group and
     * findViewById in initInstances can reach them.
     */
    private void initInflate() {
        inflate(getContext(), R.layout.list_item_service_history_date, this);
    }

    /**
     * Styles come from Locale.getDefault() only at build time, so a locale change afterwards does
     * not restyle rows already built. setTextSize(float) takes sp, and Thai text gets larger sizes
     * (21 and 19) than the fallback (17 and 14).
     */
    private void initInstances() {

        tvServiceDate = (TextView) findViewById(R.id.tvServiceDate);
        tvMileage = (TextView) findViewById(R.id.tvMileage);
        tvDealerName = (TextView) findViewById(R.id.tvDealerName);
        tvOpTypeDetail = (TextView) findViewById(R.id.tvOptypeDetail);
        tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);

        FontManager fontManager = new FontManager(getContext());

        String lang = Locale.getDefault().getLanguage();

        // Only the exact language code th picks the Thai fonts; every other language falls through
        // to the English set.
        if (lang.equals("th")) {

            tvServiceDate.setTypeface(fontManager.getFontBoldTh());
            tvServiceDate.setTextSize(21);
            tvMileage.setTypeface(fontManager.getFontBoldTh());
            tvMileage.setTextSize(21);
            tvDealerName.setTypeface(fontManager.getFontRegularTh());
            tvDealerName.setTextSize(19);
            tvOpTypeDetail.setTypeface(fontManager.getFontRegularTh());
            tvOpTypeDetail.setTextSize(19);
            tvTotalPrice.setTypeface(fontManager.getFontRegularTh());
            tvTotalPrice.setTextSize(19);

        } else {
            tvServiceDate.setTypeface(fontManager.getFontBoldEn());
            tvServiceDate.setTextSize(17);
            tvMileage.setTypeface(fontManager.getFontBoldEn());
            tvMileage.setTextSize(17);
            tvDealerName.setTypeface(fontManager.getFontRegularEn());
            tvDealerName.setTextSize(14);
            tvOpTypeDetail.setTypeface(fontManager.getFontRegularEn());
            tvOpTypeDetail.setTextSize(14);
            tvTotalPrice.setTypeface(fontManager.getFontRegularEn());
            tvTotalPrice.setTextSize(14);
        }
    }

    /**
     * Wraps the superclass state unchanged, because this row keeps no extra state of its own.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parentState = super.onSaveInstanceState();
        return new BundleSavedState(parentState);
    }

    /**
     * Assumes the Parcelable is the BundleSavedState made by onSaveInstanceState; any other type
     * fails the cast with ClassCastException.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        BundleSavedState bundleSavedState = (BundleSavedState) state;
        Parcelable superState = bundleSavedState.getSuperState();
        super.onRestoreInstanceState(superState);
    }

    /**
     * Parses with a new SimpleDateFormat on each call, in the default locale with lenient parsing.
     * Out-of-range parts roll over, so a month of 13 becomes January of the next year, and any
     * text after the date is ignored. A parse failure clears the date text and prints the stack
     * trace instead of throwing. The Thai branch passes TH to Utils.displayDateFormat, and every
     * other language passes US.
     */
    public void setServiceDateText(String apptDate) {
        final SimpleDateFormat serviceDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date serviceDate = serviceDateFormat.parse(apptDate);

            String lang = Locale.getDefault().getLanguage();

            String date = "";

            if (lang.equals("th")) {
                date = Utils.displayDateFormat(serviceDate, "TH");
            } else {
                date = Utils.displayDateFormat(serviceDate, "US");
            }

            tvServiceDate.setText(date);

        } catch (ParseException e) {
            tvServiceDate.setText("");
            e.printStackTrace();
        }
    }

    /**
     * The pattern #,###,### groups digits in threes, shows no fraction and rounds half-even, so
     * 12345.6 becomes 12,346. Separators follow the default locale. A null mileage makes format
     * throw IllegalArgumentException.
     */
    public void setMileageText(Double mileage) {
        final DecimalFormat decimalFormatter = new DecimalFormat("#,###,###");

        String kilometer = decimalFormatter.format(mileage);

        tvMileage.setText(kilometer);

    }

    public void setDealerNameText(String dealerName) {
        tvDealerName.setText(dealerName);
    }

    /**
     * Maps a service operation code to its string resource by exact, case-sensitive match, so the
     * wording shown comes from the app's localized resources. An unmatched code leaves opTypeText
     * empty, which clears the view rather than keeping the old text. A null code throws
     * NullPointerException at the switch, because switching on a String calls its hashCode.
     */
    public void setOpTypeText(String optype) {

        String opTypeText = "";

        switch (optype) {
            case "MA-001":
                opTypeText = getContext().getString(R.string.MA001);
                break;
            case "MA-002":
                opTypeText = getContext().getString(R.string.MA002);
                break;
            case "MA-003":
                opTypeText = getContext().getString(R.string.MA003);
                break;
            case "MA-004":
                opTypeText = getContext().getString(R.string.MA004);
                break;
            case "MA-005":
                opTypeText = getContext().getString(R.string.MA005);
                break;
            case "MA-006":
                opTypeText = getContext().getString(R.string.MA006);
                break;
            case "MA-007":
                opTypeText = getContext().getString(R.string.MA007);
                break;
            case "MA-008":
                opTypeText = getContext().getString(R.string.MA008);
                break;
            case "MA-009":
                opTypeText = getContext().getString(R.string.MA009);
                break;
            case "MA-010":
                opTypeText = getContext().getString(R.string.MA010);
                break;
            case "MA-011":
                opTypeText = getContext().getString(R.string.MA011);
                break;
            case "MA-012":
                opTypeText = getContext().getString(R.string.MA012);
                break;
            case "MA-013":
                opTypeText = getContext().getString(R.string.MA013);
                break;
            case "MA-014":
                opTypeText = getContext().getString(R.string.MA014);
                break;
            case "MA-015":
                opTypeText = getContext().getString(R.string.MA015);
                break;
            case "MA-016":
                opTypeText = getContext().getString(R.string.MA016);
                break;
            case "MA-017":
                opTypeText = getContext().getString(R.string.MA017);
                break;
            case "MA-018":
                opTypeText = getContext().getString(R.string.MA018);
                break;
            case "MA-019":
                opTypeText = getContext().getString(R.string.MA019);
                break;
            case "MA-020":
                opTypeText = getContext().getString(R.string.MA020);
                break;
            case "MA-021":
                opTypeText = getContext().getString(R.string.MA021);
                break;

            case "MA-999":
                opTypeText = getContext().getString(R.string.MA999);
                break;

            case "RECALL":
                opTypeText = getContext().getString(R.string.RECALL);
                break;

            case "REJECT":
                opTypeText = getContext().getString(R.string.REJECT);
                break;

            case "CAMPAIGN01":
                opTypeText = getContext().getString(R.string.CAMPAIGN01);
                break;

            case "CAMPAIGN02":
                opTypeText = getContext().getString(R.string.CAMPAIGN02);
                break;

            case "CAMPAIGN03":
                opTypeText = getContext().getString(R.string.CAMPAIGN03);
                break;

            case "CAMPAIGN04":
                opTypeText = getContext().getString(R.string.CAMPAIGN04);
                break;

            // The code matched here contains a space, while the resource name has none.
            case "HELLO 555":
                opTypeText = getContext().getString(R.string.HELLO555);
                break;

            case "FCSC001":
                opTypeText = getContext().getString(R.string.FCSC001);
                break;

            case "NYCampaign":
                opTypeText = getContext().getString(R.string.NYCampaign);
                break;

            case "PDI":
                opTypeText = getContext().getString(R.string.PDI);
                break;

            case "Check":
                opTypeText = getContext().getString(R.string.Check);
                break;

            case "Warranty":
                opTypeText = getContext().getString(R.string.Warranty);
                break;

            case "BP-001":
                opTypeText = getContext().getString(R.string.BP001);
                break;

            case "GR-001":
                opTypeText = getContext().getString(R.string.GR001);
                break;
        }

        tvOpTypeDetail.setText(opTypeText);

    }

    /**
     * The pattern #,###,##0.00 always shows two decimals and at least one integer digit, so 1234.5
     * becomes 1,234.50 and 0 becomes 0.00. The Baht and ExcludingVat strings are then appended,
     * each after a single space. A null price makes format throw IllegalArgumentException.
     */
    public void setTotalPriceText(Double totalPrice) {
        final DecimalFormat decimalFormatter = new DecimalFormat("#,###,##0.00");

        String price = decimalFormatter.format(totalPrice);

        tvTotalPrice.setText(price + " " + getContext().getString(R.string.Baht) + " " + getContext().getString(R.string.ExcludingVat));

    }

}
