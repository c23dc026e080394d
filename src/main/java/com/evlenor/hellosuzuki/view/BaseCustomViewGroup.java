package com.evlenor.hellosuzuki.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.evlenor.hellosuzuki.view.state.BundleSavedState;

/**
 * FrameLayout that saves and restores the state of its direct children (those with an ID)
 * inside its own saved state instead of letting them save into the shared container.
 * This keeps child states separate when the same layout is included several times.
 */
public class BaseCustomViewGroup extends FrameLayout {

    public BaseCustomViewGroup(Context context) {
        super(context);
    }

    public BaseCustomViewGroup(Context context, AttributeSet attrs, int defStyle, int defStyleAttrRes) {
        super(context, attrs, defStyle, defStyleAttrRes);
    }

    public BaseCustomViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseCustomViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each child's state is stored in a Bundle keyed by its ID as a decimal string, so ID 42 is
     * stored under "42". Children with ID 0 are skipped, and because dispatchSaveInstanceState
     * saves only this view, their state is not kept at all.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        // save the state of every child View that has an ID, keyed by that ID
        for (int i = 0; i < this.getChildCount(); i++) {
            int id = this.getChildAt(i).getId();
            if (id != 0) {
                SparseArray<Parcelable> childSparseArray = new SparseArray<Parcelable>();
                this.getChildAt(i).saveHierarchyState(childSparseArray);
                bundle.putSparseParcelableArray(String.valueOf(id), childSparseArray);
            }
        }
        BundleSavedState ss = new BundleSavedState(superState);
        // store the bundle in our custom superState so we can use it in onRestoreInstanceState()
        ss.getBundle().putBundle("childrenStates", bundle);
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        BundleSavedState ss = (BundleSavedState) state;
        // The parent state is restored first. The cast needs the state built by
        // onSaveInstanceState above.
        super.onRestoreInstanceState(ss.getSuperState());
        Bundle bundle = ss.getBundle().getBundle("childrenStates");
        for (int i = 0; i < this.getChildCount(); i++) {
            int id = this.getChildAt(i).getId();
            if (id != 0) {
                // Children missing from the saved bundle, such as ones added after saving, are
                // left untouched.
                if (bundle.containsKey(String.valueOf(id))) {
                    SparseArray<Parcelable> childSparseArray = bundle.getSparseParcelableArray(String.valueOf(id));
                    this.getChildAt(i).restoreHierarchyState(childSparseArray);
                }
            }
        }
    }

    /**
     * Without this override, children would also write into the shared container. Rows whose
     * children share IDs would then overwrite one another there.
     */
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // save only this view; children are saved in onSaveInstanceState()
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }
}
