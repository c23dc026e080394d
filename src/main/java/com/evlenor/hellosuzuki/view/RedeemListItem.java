/*
 * Renders one row of a redemption history: a reward image, the points spent, a title and the
 * redemption date. Construction inflates the row layout, binds its child views and applies Thai or
 * English typefaces and sizes, chosen once from the default locale's language. Callers then fill
 * the row through the setters.
 */
package com.evlenor.hellosuzuki.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;
import com.evlenor.hellosuzuki.view.state.BundleSavedState;

import java.text.DecimalFormat;
import java.util.Locale;

public class RedeemListItem extends BaseCustomViewGroup {

    ImageView ivRedeem;
    TextView tvPoints, tvPts, tvTitle, tvRedeemDate;

    public RedeemListItem(Context context) {
        super(context);
        initInflate();
        initInstances();
    }

    public RedeemListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public RedeemListItem(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public RedeemListItem(Context context, AttributeSet attrs,
                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflation must precede initInstances, because the lookups there only find children that
        // the inflate call has attached.
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, defStyleRes);
    }

    private void initInflate() {
        inflate(getContext(), R.layout.list_item_redeem, this);
    }

    private void initInstances() {
        ivRedeem = (ImageView) findViewById(R.id.ivRedeem);
        tvPoints = (TextView) findViewById(R.id.tvPoints);
        tvPts = (TextView) findViewById(R.id.tvPts);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRedeemDate = (TextView) findViewById(R.id.tvRedeemDate);

        FontManager myFont = new FontManager(getContext());
        Locale current = Locale.getDefault();
        String lang = current.getLanguage();
        // Thai text is set larger than English (24/22/18/17 against 18/18/14/14 scaled pixels),
        // each with the matching bold or regular face.
        if(lang.equals("th")){
            tvPoints.setTypeface(myFont.getFontBoldTh());
            tvPoints.setTextSize(24);
            tvPts.setTypeface(myFont.getFontRegularTh());
            tvPts.setTextSize(22);
            tvTitle.setTypeface(myFont.getFontBoldTh());
            tvTitle.setTextSize(18);
            tvRedeemDate.setTypeface(myFont.getFontRegularTh());
            tvRedeemDate.setTextSize(17);
        } else {
            tvPoints.setTypeface(myFont.getFontBoldEn());
            tvPoints.setTextSize(18);
            tvPts.setTypeface(myFont.getFontRegularEn());
            tvPts.setTextSize(18);
            tvTitle.setTypeface(myFont.getFontBoldEn());
            tvTitle.setTextSize(14);
            tvRedeemDate.setTypeface(myFont.getFontRegularEn());
            tvRedeemDate.setTextSize(14);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        return new BundleSavedState(parcelable);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast requires the state to be the BundleSavedState made in onSaveInstanceState; any
        // other Parcelable throws ClassCastException.
        BundleSavedState ss = (BundleSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    public void setIvRedeem(String image) {
        // Clipping to the outline trims the loaded picture to the view's outline, so it follows a
        // rounded background shape when the layout supplies one.
        ivRedeem.setClipToOutline(true);
        // The timeline placeholder shows until Picasso delivers the image, which happens
        // asynchronously after this call.
        Picasso.get().load(image).placeholder(R.drawable.timeline_placeholder).into(ivRedeem);
    }

    public void setTvPoints(long points) {
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        // Points are shown as spent: a minus sign is put before the grouped number, so 2500
        // becomes -2,500.
        String usePoints = "-" + formatter.format(points);
        tvPoints.setText(usePoints);
    }

    public void setTvPts(String pts) {
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvRedeemDate(String date) {
        // The raw date string is formatted entirely by Utils.displayFullDateTime before display.
        String fullDateTime = Utils.displayFullDateTime(date);
        tvRedeemDate.setText(fullDateTime);
    }

    private void initWithAttrs(AttributeSet attrs, int defStyle, int defStyleRes) {
    }
}
