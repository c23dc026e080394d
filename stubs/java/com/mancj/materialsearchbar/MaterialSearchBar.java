// Stand-in for MaterialSearchBar (com.github.mancj:MaterialSearchBar): a raised bar that shows a
// placeholder until tapped, then an edit field whose text changes and search action are reported.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaterialSearchBar extends FrameLayout implements View.OnClickListener,
        TextView.OnEditorActionListener, View.OnFocusChangeListener {

    public interface OnSearchActionListener {
        /** The bar switched between showing the placeholder (false) and the edit field (true). */
        void onSearchStateChanged(boolean enabled);

        /** The keyboard's search (or enter) key was pressed with this text. */
        void onSearchConfirmed(CharSequence text);

        /** A button of the bar was pressed; this bar has none, so it is never called. */
        void onButtonClicked(int buttonCode);
    }

    // The names of these two fields are relied on: callers reach them by reflection.
    private EditText searchEdit;
    private TextView placeHolder;

    private OnSearchActionListener onSearchActionListener;
    private boolean searchEnabled;

    public MaterialSearchBar(Context context) {
        this(context, null);
    }

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // android:hint of the layout is shown as the placeholder and as the field's hint.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        CharSequence hint = a.getText(0);
        a.recycle();

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        if (getBackground() == null) {
            // A white rounded card, unless the layout gives a background of its own.
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(padding / 3f);
            setBackground(background);
        }
        setPadding(padding, padding, padding, padding);
        setOnClickListener(this);

        placeHolder = new TextView(context);
        placeHolder.setText(hint);
        placeHolder.setGravity(Gravity.CENTER_VERTICAL);
        addView(placeHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        searchEdit = new EditText(context);
        searchEdit.setHint(hint);
        searchEdit.setSingleLine(true);
        searchEdit.setBackground(null);
        searchEdit.setPadding(0, 0, 0, 0);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(this);
        searchEdit.setOnFocusChangeListener(this);
        searchEdit.setVisibility(GONE);
        addView(searchEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSearchActionListener(OnSearchActionListener onSearchActionListener) {
        this.onSearchActionListener = onSearchActionListener;
    }

    /** Raises the bar by this many pixels. */
    public void setCardViewElevation(int elevation) {
        setElevation(elevation);
    }

    public void addTextChangeListener(TextWatcher textWatcher) {
        searchEdit.addTextChangedListener(textWatcher);
    }

    /** Tapping the bar swaps the placeholder for the edit field and opens the keyboard. */
    @Override
    public void onClick(View v) {
        if (searchEnabled) {
            return;
        }
        searchEnabled = true;
        placeHolder.setVisibility(GONE);
        searchEdit.setVisibility(VISIBLE);
        searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
        }
        if (onSearchActionListener != null) {
            onSearchActionListener.onSearchStateChanged(true);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (onSearchActionListener != null) {
                onSearchActionListener.onSearchConfirmed(searchEdit.getText());
            }
            return true;
        }
        return false;
    }

    /** Leaving an empty field goes back to the placeholder. */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && searchEnabled && searchEdit.getText().length() == 0) {
            searchEnabled = false;
            searchEdit.setVisibility(GONE);
            placeHolder.setVisibility(VISIBLE);
            if (onSearchActionListener != null) {
                onSearchActionListener.onSearchStateChanged(false);
            }
        }
    }
}
