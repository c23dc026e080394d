/*
 * A reward row for a list: it inflates its layout into itself, styles its texts with Thai or
 * English fonts and sizes, and fills its views through setters. An adapter creates or reuses a
 * row, then calls the setters with one reward's data. setBtRedeem shows or hides the button from
 * the user type stored in shared preferences. redeemPressed routes button taps to the parent
 * ListView's item-click handling at the row's position.
 */
package com.evlenor.hellosuzuki.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.view.state.BundleSavedState;

import java.text.DecimalFormat;
import java.util.Locale;

public class RewardListItem extends BaseCustomViewGroup {

    /**
     * Child views looked up once in initInstances; every setter writes into these, so they must be
     * set before any setter runs.
     */
    ImageView ivReward;
    TextView tvPoints;
    TextView tvPts;
    TextView tvTitle;
    TextView tvDetail;
    Button btRedeem;

    public RewardListItem(Context context) {
        super(context);
        // Inflation must come before initInstances, because findViewById only sees children that
        // are already attached; reversing the two calls would leave every field null.
        initInflate();
        initInstances();
    }

    public RewardListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public RewardListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public RewardListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, defStyleRes);
    }

    private void initInflate() {
        // Passing this as the root attaches the layout's views directly as children of this group.
        inflate(getContext(), R.layout.list_item_reward, this);
    }

    private void initInstances() {
        ivReward = (ImageView) findViewById(R.id.ivReward);
        tvPoints = (TextView) findViewById(R.id.tvPoints);
        tvPts = (TextView) findViewById(R.id.tvPts);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDetail = (TextView) findViewById(R.id.tvDetail);
        btRedeem = (Button) findViewById(R.id.btRedeem);

        FontManager fontManager = new FontManager(getContext());

        // getLanguage returns the ISO code, so only a Thai default locale takes this branch and
        // every other language gets the English fonts. Thai text uses larger sizes, for example
        // points at 24 sp against 18 sp.
        if(Locale.getDefault().getLanguage().equals("th")) {
            tvPoints.setTypeface(fontManager.getFontBoldTh());
            tvPoints.setTextSize(24);

            tvPts.setTypeface(fontManager.getFontRegularTh());
            tvPts.setTextSize(22);

            tvTitle.setTypeface(fontManager.getFontRegularTh());
            tvTitle.setTextSize(20);

            tvDetail.setTypeface(fontManager.getFontBoldTh());
            tvDetail.setTextSize(21);

            // Removing the transformation method drops the button's default all-caps styling, so
            // the label appears exactly as written.
            btRedeem.setTransformationMethod(null);
            btRedeem.setTypeface(fontManager.getFontRegularTh());
            btRedeem.setTextSize(21);

        }else{
            tvPoints.setTypeface(fontManager.getFontBoldEn());
            tvPoints.setTextSize(18);

            tvPts.setTypeface(fontManager.getFontRegularEn());
            tvPts.setTextSize(18);

            tvTitle.setTypeface(fontManager.getFontRegularEn());
            tvTitle.setTextSize(16);

            tvDetail.setTypeface(fontManager.getFontBoldEn());
            tvDetail.setTextSize(17);

            btRedeem.setTransformationMethod(null);
            btRedeem.setTypeface(fontManager.getFontRegularEn());
            btRedeem.setTextSize(16);
        }
    }

    private void initWithAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // The framework state is wrapped so onRestoreInstanceState can unwrap it with
        // getSuperState.
        return new BundleSavedState(superState);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the object built in onSaveInstanceState; any other Parcelable type
        // throws ClassCastException.
        final BundleSavedState ss = (BundleSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    /**
     * Sets the ivReward
     * @param ivReward image URL to load.
     */
    public void setIvReward(String ivReward) {
        // Clips the loaded image to the view's outline, so a shaped background also shapes the
        // picture.
        this.ivReward.setClipToOutline(true);
        // Picasso loads the URL off the main thread and shows the placeholder until the image
        // arrives. A reused row's new request replaces the pending one for this view.
        Picasso.get().load(ivReward).placeholder(R.drawable.timeline_placeholder).into(this.ivReward);
    }


    public void setTvPoints(long tvPoints) {
        // The pattern groups digits by thousands with the default locale's separator. For example,
        // 1234567 becomes "1,234,567", 500 stays "500", and -1500 becomes "-1,500".
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
        String formattedNumber = decimalFormat.format(tvPoints);
        this.tvPoints.setText(formattedNumber);
    }

    public void setTvPts(String tvPoints) {

    }

    public void setTvTitle(String tvTitle) {
        this.tvTitle.setText(tvTitle);
    }

    public void setTvDetail(String tvDetail) {
        this.tvDetail.setText(tvDetail);
    }

    public void setBtRedeem() {
        // The type is read on every call, so a changed preference applies to the next bound row.
        SharedPreferences pref = getContext().getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        String userType = pref.getString("userType","");
        // Only the values "smt", "dealer" and "user" change visibility. A missing key yields "",
        // and any other value leaves the button as it was, so a recycled row keeps its earlier
        // visibility.
        if (userType.equals("smt")) {
            btRedeem.setVisibility(View.GONE);
        } else if (userType.equals("dealer")) {
            btRedeem.setVisibility(View.GONE);
        } else if (userType.equals("user")) {
            btRedeem.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Each call replaces the button's listener, so it must be called on every bind to keep the
     * position current.
     */
    public void redeemPressed(final int position, final View view, final ViewGroup parent) {
        // The tap becomes performItemClick with the button as the view and id 0, so the list's
        // OnItemClickListener handles it; a parent that is not a ListView throws
        // ClassCastException at click time.
        this.btRedeem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0  );
            }
        });
    }
}
