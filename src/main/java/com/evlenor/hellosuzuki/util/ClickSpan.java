package com.evlenor.hellosuzuki.util;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable piece of text (see Utils.clickify) that reports taps to its listener.
 */
public class ClickSpan extends ClickableSpan {

    private OnClickListener mListener;

    public ClickSpan(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) mListener.onClick();
    }

    public interface OnClickListener {
        void onClick();
    }
}
