/*
 * Builds one menu row from the list_item_car_insurance layout. After inflating it, initInstances
 * calls Utils.setLanguage, finds the clickable menu container, its icon and its label, and picks a
 * Thai or English font for the label by the default language. A caller sets the icon and the text,
 * then calls menuPressed with the row position and the parent ListView, so a tap on the container
 * reaches the list's item-click listener.
 */
package com.evlenor.hellosuzuki.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;
import com.evlenor.hellosuzuki.view.state.BundleSavedState;

import java.util.Locale;

public class CarInsuranceListItem extends BaseCustomViewGroup {

    ImageView ivMenu;
    TextView tvMenu;
    LinearLayout btMenu;

    public CarInsuranceListItem(Context context) {
        super(context);
        initInflate();
        initInstances();
    }

    public CarInsuranceListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public CarInsuranceListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public CarInsuranceListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, defStyleRes);
    }

    private void initInflate() {
        inflate(getContext(), R.layout.list_item_car_insurance, this);
    }

    private void initInstances() {
        // Runs before the locale test below, so any change it makes to the default locale is seen
        // by that test.
        Utils.setLanguage(getContext());

        btMenu = (LinearLayout) findViewById(R.id.btMenu);
        ivMenu = (ImageView) findViewById(R.id.ivMenu);
        tvMenu = (TextView) findViewById(R.id.tvMenu);

        FontManager fontManager = new FontManager(getContext());

        // A Thai default language gives the Thai regular font at 22 sp; any other language gives
        // the English regular font at 18 sp.
        if (Locale.getDefault().getLanguage().equals("th")) {
            tvMenu.setTypeface(fontManager.getFontRegularTh());
            tvMenu.setTextSize(22);
        } else {
            tvMenu.setTypeface(fontManager.getFontRegularEn());
            tvMenu.setTextSize(18);
        }
    }

    private void initWithAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    /**
     * Wraps the base class's state, which holds the children's states, and adds nothing of its
     * own; onRestoreInstanceState casts it back and unwraps it.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        // begin boilerplate code that allows parent classes to save state
        Parcelable superState = super.onSaveInstanceState();

        BundleSavedState ss = new BundleSavedState(superState);

        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // begin boilerplate code so parent classes can restore state
        Parcelable superState = ((BundleSavedState) state).getSuperState();

        super.onRestoreInstanceState(superState);
    }

    /**
     * Takes a drawable resource id, not a bitmap or a path.
     */
    public void setIvMenu(int drawable) {
        this.ivMenu.setImageResource(drawable);
    }

    public void setTvMenu(String tvMenu) {
        this.tvMenu.setText(tvMenu);
    }

    /**
     * Replaces the container's listener on each call, so a recycled row reports its current
     * position. A click forwards to performItemClick with the container as the view, this position
     * and id 0, and the parent must be a ListView for the cast to succeed.
     */
    public void menuPressed( final int position, View view, final ViewGroup parent) {
        btMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
    }
}
