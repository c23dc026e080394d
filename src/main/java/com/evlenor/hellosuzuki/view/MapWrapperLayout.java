/*
 * Frame layout that passes every touch event reaching it to an optional drag listener, then
 * dispatches the event to its children as usual, so the listener sees touches without consuming
 * them.
 */
package com.evlenor.hellosuzuki.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapWrapperLayout extends FrameLayout {

    private OnDragListener mOnDragListener;

    public MapWrapperLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnDragListener != null) {
            mOnDragListener.onDrag(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnDragListener(OnDragListener mOnDragListener) {
        this.mOnDragListener = mOnDragListener;
    }

    public interface OnDragListener {
        void onDrag(MotionEvent motionEvent);
    }
}
