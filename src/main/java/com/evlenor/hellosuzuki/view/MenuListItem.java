/*
 * Builds one row of a menu list with an icon and a label. The label is styled at construction from
 * the default language: Thai at 22 sp or English at 18 sp. menuPressed connects the row's button
 * to the enclosing ListView, so a tap on the button is reported as a click on that list position
 * through the list's own item-click handling.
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

public class MenuListItem extends BaseCustomViewGroup {

    ImageView ivMenu;
    LinearLayout btMenu;
    TextView tvMenu;

    public MenuListItem(Context context) {
        super(context);
        initInflate();
        initInstances();
    }

    public MenuListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public MenuListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstances();
        initWithAttrs(attrs, 0, 0);
    }

    public MenuListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        initInstances();
        initWithAttrs(attrs, defStyleAttr, defStyleRes);
    }

    @SuppressWarnings("UnusedParameters")
    private void initWithAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {

    }

    private void initInflate() {
        inflate(getContext(), R.layout.list_item_menu, this);
    }

    private void initInstances() {

        // Called first, ahead of the view lookup and the language check below.
        Utils.setLanguage(getContext());

        btMenu = (LinearLayout) findViewById(R.id.btMenu);
        ivMenu = (ImageView) findViewById(R.id.ivMenu);
        tvMenu = (TextView) findViewById(R.id.tvMenu);

        /* ============================= Load Font ====================================*/
        FontManager fontManager = new FontManager(getContext());
        String lang = Locale.getDefault().getLanguage();

        if (lang.equals("th")) {

            tvMenu.setTypeface(fontManager.getFontRegularTh());
            tvMenu.setTextSize(22);

        } else {
            tvMenu.setTypeface(fontManager.getFontRegularEn());
            tvMenu.setTextSize(18);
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


    public void setIvMenu(int res) {
        ivMenu.setImageResource(res);
    }

    public void setTvMenu(String s) {
        tvMenu.setText(s);
    }

    /**
     * Replaces any earlier click listener on btMenu. On click the parent is cast to ListView, so
     * it must be a ListView or the tap throws ClassCastException. performItemClick then passes the
     * button, the given position and an id of 0 to the list's OnItemClickListener, if one is set.
     * The position is captured when this method is called, so a reused row reports the position
     * from its latest call.
     */
    public void menuPressed(final int position, final View view, final ViewGroup parent) {

        this.btMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final ListView listView = (ListView) parent;
                listView.performItemClick(v, position, 0);

            }
        });

    }
}
