/*
 * Lets each list row slide sideways to uncover buttons, by wrapping the caller's adapter in
 * MenuAdapter so each adapter row becomes a SwipeMenuLayout holding the adapter's view plus a menu
 * built by the SwipeMenuCreator. Touch handling runs in two stages: onInterceptTouchEvent records
 * the down point through startGesture and takes over sideways drags, then onTouchEvent locks the
 * gesture to one axis and moves the row's offset. openedLayout tracks the open row, and openMenu,
 * closeMenu and MenuAdapter.getView keep it in step with the listener callbacks. A row's offset
 * runs from 0 (closed) to its menu width (open) and drives the translation of both content and
 * menu.
 */
package com.evlenor.hellosuzuki.controls.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * A ListView whose rows slide sideways to show a menu of buttons. A horizontal drag opens or
 * closes a row's menu, a tap elsewhere closes it, and a tap on a button calls the
 * OnMenuItemClickListener. Each row is wrapped in a layout that holds the adapter's view and the
 * menu that the SwipeMenuCreator made for the row's view type.
 */
public class SwipeMenuListView extends ListView {

    /** The menu sits at the right edge and opens with a swipe to the left. */
    public static final int DIRECTION_LEFT = 1;
    /** The menu sits at the left edge and opens with a swipe to the right. */
    public static final int DIRECTION_RIGHT = -1;

    /**
     * The axis a gesture is locked to once it passes the touch slop: none yet, horizontal (the row
     * is swiped) or vertical (the list scrolls).
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_X = 1;
    private static final int STATE_Y = 2;
    /**
     * Length of the open and close animation run by SwipeMenuLayout.animateTo.
     */
    private static final long ANIMATION_MILLIS = 200;

    /**
     * index is the button's place in the menu's item list, in the order the creator added the
     * items.
     */
    public interface OnMenuItemClickListener {
        /**
         * @return false to close the menu after the click, true to leave it open
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Called only around a horizontal drag, with the row's adapter position; onSwipeEnd comes on
     * finger up or cancel, before the menu snaps open or shut.
     */
    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /**
     * onMenuOpen fires only when a row becomes the open one, not when an open row snaps out again;
     * onMenuClose fires when the open row is closed or recycled.
     */
    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    /**
     * Distance in pixels a finger must move before a drag counts as a scroll or swipe, taken from
     * the system settings for this context.
     */
    private final int touchSlop;
    /**
     * Sign used in the offset math: 1 moves the content left by offset, -1 moves it right.
     */
    private int direction = DIRECTION_LEFT;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    private OnMenuStateChangeListener onMenuStateChangeListener;

    /**
     * Point of the last ACTION_DOWN in list coordinates; each move is measured from it, not from
     * the previous move.
     */
    private float downX;
    private float downY;
    private int touchState = STATE_NONE;
    /**
     * Offset of the row when the horizontal drag began, so a drag on an open row continues from
     * there. Example: a 200 px menu open with DIRECTION_LEFT, dragged 50 px right, gives 200 - 50
     * = 150.
     */
    private int startOffset;
    /** True while a gesture that only closed an open menu goes on; the rest of it is ignored. */
    private boolean closingGesture;
    /**
     * Row under the down point, or null when the touch started outside any wrapped row.
     */
    private SwipeMenuLayout touchLayout;
    /**
     * The row whose menu is open or opening; null once it has been closed or recycled.
     */
    private SwipeMenuLayout openedLayout;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The list sees only the wrapper, so each adapter row it gets is a SwipeMenuLayout; null
        // is passed on so the list can be cleared.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** The creator is used for rows made from now on; rows on screen are rebuilt at once. */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        // invalidateViews makes the list call getView again for visible rows, where layout.creator
        // no longer matches and a new menu is built.
        invalidateViews();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        this.onMenuStateChangeListener = listener;
    }

    /** DIRECTION_LEFT or DIRECTION_RIGHT. */
    public void setSwipeDirection(int direction) {
        this.direction = direction;
        // The side the menu sits on and the sign of the translation both depend on direction, so
        // rows are laid out again.
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN always reaches here first, so each gesture is set up in this one place.
        switch (ev.getActionMasked()) {
            // When the down only closed an open menu, the list takes the whole gesture, so the row
            // under the finger gets no press or click.
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                if (closingGesture) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A sideways drag that starts on a clickable part of a row is taken from the row.
                float dx = Math.abs(ev.getX() - downX);
                // A row with no buttons (menu width 0) is never taken, and the move must be wider
                // than tall. Example with slop 8: dx 20, dy 5 is taken; dx 20, dy 25 is not.
                if (touchLayout != null && touchLayout.getMenuWidth() > 0 && dx > touchSlop
                        && dx > Math.abs(ev.getY() - downY)) {
                    return true;
                }
                break;
        }
        // Anything else goes to ListView's own interception, which handles vertical scrolling.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Each event of a closing gesture is swallowed; the flag is cleared on up or cancel so the
        // next gesture starts fresh.
        if (closingGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                closingGesture = false;
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // The first axis past the slop wins, with vertical winning a tie; touchState then
                // holds until up or cancel, so a vertical scroll never turns into a swipe.
                if (touchState == STATE_NONE) {
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) >= Math.abs(dx)) {
                        touchState = STATE_Y;
                    } else if (Math.abs(dx) > touchSlop && touchLayout != null
                            && touchLayout.getMenuWidth() > 0) {
                        touchState = STATE_X;
                        startOffset = touchLayout.offset;
                        if (onSwipeListener != null) {
                            onSwipeListener.onSwipeStart(touchLayout.position);
                        }
                        // The list stops its own handling (scrolling, pressed state, item click).
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                        // Keeps any ancestor from intercepting the rest of the swipe.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (touchState == STATE_X) {
                    // dx is multiplied by direction so the opening swipe always grows the offset,
                    // and setOffset clamps the result. Example: DIRECTION_LEFT, startOffset 0, a
                    // drag of dx -120 gives 0 - (-120) = 120.
                    touchLayout.setOffset(startOffset - (int) (dx * direction));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == STATE_X) {
                    touchState = STATE_NONE;
                    SwipeMenuLayout layout = touchLayout;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeEnd(layout.position);
                    }
                    // The menu stays open when it was dragged at least half way out.
                    if (layout.offset > layout.getMenuWidth() / 2) {
                        // With a 200 px menu an offset of 101 opens it and 100 closes it, as 200 /
                        // 2 is 100 and the test is strictly greater.
                        openMenu(layout);
                    } else {
                        closeMenu(layout);
                    }
                    return true;
                }
                // A tap or vertical drag only resets the state and leaves the event to the list,
                // so item clicks and scrolling work as usual.
                touchState = STATE_NONE;
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Runs on each ACTION_DOWN: resets the per-gesture state, finds the row under the finger and
     * closes an open menu the touch missed.
     */
    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        touchState = STATE_NONE;
        closingGesture = false;

        touchLayout = null;
        // pointToPosition can return any list position; only children that are SwipeMenuLayout
        // rows become touchLayout.
        int position = pointToPosition((int) downX, (int) downY);
        if (position != INVALID_POSITION) {
            // The child index is the position minus the first visible position, as ListView holds
            // only on-screen children.
            View child = getChildAt(position - getFirstVisiblePosition());
            if (child instanceof SwipeMenuLayout) {
                touchLayout = (SwipeMenuLayout) child;
            }
        }

        // A touch anywhere but on the buttons of the open menu closes that menu.
        if (openedLayout != null
                && (openedLayout != touchLayout || !openedLayout.isOnMenu(downX))) {
            // So a tap on another row, or on the open row's content, closes the menu and is
            // swallowed, while a tap on a visible button reaches it.
            closeMenu(openedLayout);
            closingGesture = true;
        }
    }

    /**
     * Another open row is closed first, so its onMenuClose comes before this row's onMenuOpen.
     */
    private void openMenu(SwipeMenuLayout layout) {
        boolean wasOpen = openedLayout == layout;
        if (openedLayout != null && openedLayout != layout) {
            closeMenu(openedLayout);
        }
        openedLayout = layout;
        // Animates even when the row is already open, so a partly dragged open row snaps fully
        // out.
        layout.animateTo(layout.getMenuWidth());
        if (!wasOpen && onMenuStateChangeListener != null) {
            onMenuStateChangeListener.onMenuOpen(layout.position);
        }
    }

    /**
     * Any row can be animated shut, but the close callback fires only for the row recorded as
     * open, so closing a closed row is silent.
     */
    private void closeMenu(SwipeMenuLayout layout) {
        layout.animateTo(0);
        if (openedLayout == layout) {
            openedLayout = null;
            if (onMenuStateChangeListener != null) {
                onMenuStateChangeListener.onMenuClose(layout.position);
            }
        }
    }

    private void onMenuButtonClick(SwipeMenuLayout layout, int index) {
        // With no listener set, a click always closes the menu.
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(layout.position, layout.menu, index);
        if (!keepOpen) {
            closeMenu(layout);
        }
    }

    /**
     * Wraps every row of the given adapter in a SwipeMenuLayout. All else is passed through, so the
     * wrapped adapter still sees its own convertViews and data set observers.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a recycled SwipeMenuLayout is reused; any other convertView is ignored and the
            // inner adapter gets null.
            SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout
                    ? (SwipeMenuLayout) convertView : null;
            // The inner adapter gets its own old row view as convertView, so its recycling works
            // as it would without the wrapper.
            View content = adapter.getView(position, layout == null ? null : layout.contentView,
                    parent);
            // When the inner adapter returns a different view instead of reusing the old one, a
            // fresh wrapper is built, since contentView is final.
            if (layout == null || content != layout.contentView) {
                layout = new SwipeMenuLayout(getContext(), content);
            }
            // The menu is built when the row is new or the creator has changed since it was made,
            // with the row's view type so the creator can vary the buttons.
            if (layout.menu == null || layout.creator != menuCreator) {
                SwipeMenu menu = new SwipeMenu(getContext());
                menu.setViewType(adapter.getItemViewType(position));
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                layout.setMenu(menu, menuCreator);
            }
            // A recycled row always comes back closed.
            if (layout.position != position || layout != openedLayout) {
                // A recycled open row loses its open status and reports onMenuClose with the
                // position it showed before.
                if (layout == openedLayout) {
                    openedLayout = null;
                    if (onMenuStateChangeListener != null) {
                        onMenuStateChangeListener.onMenuClose(layout.position);
                    }
                }
                // The animator is stopped first, or a running update would set the old offset
                // again after setOffset(0).
                if (layout.animator != null) {
                    layout.animator.cancel();
                }
                layout.setOffset(0);
            }
            // Set only after the checks above, which compare against the row's previous position.
            layout.position = position;
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the inner adapter, so its notifyDataSetChanged reaches the
            // list directly.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            // Passing the type count through keeps ListView's per-type recycling, so a recycled
            // wrapper holds a menu made for the same view type.
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    /**
     * A row: the adapter's view, with the menu laid out just outside the row's edge. Opening the
     * menu shifts both sideways by offset pixels, so the menu slides in as the content slides out.
     */
    private class SwipeMenuLayout extends ViewGroup {

        final View contentView;
        final LinearLayout menuView;
        SwipeMenu menu;
        /**
         * The creator that built menu, compared with the list's current creator to tell when the
         * menu must be rebuilt.
         */
        SwipeMenuCreator creator;
        /**
         * -1 until getView first sets it, so the first bind always resets the offset.
         */
        int position = -1;
        /**
         * Pixels of the menu now shown, kept within 0 to getMenuWidth by setOffset.
         */
        int offset;
        private ValueAnimator animator;

        SwipeMenuLayout(Context context, View contentView) {
            super(context);
            this.contentView = contentView;
            // A view with no layout params gets one that fills the width and wraps the height,
            // because onMeasure reads these params.
            if (contentView.getLayoutParams() == null) {
                contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
            }
            addView(contentView);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            addView(menuView);
            setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }

        void setMenu(SwipeMenu menu, SwipeMenuCreator creator) {
            this.menu = menu;
            this.creator = creator;
            // Old buttons are removed so a rebuilt menu never keeps buttons from the previous one.
            menuView.removeAllViews();
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                // index is captured per button and passed to onMenuButtonClick, matching the order
                // of getMenuItems.
                final int index = i;
                SwipeMenuItem item = items.get(i);
                ImageView button = new ImageView(getContext());
                button.setBackground(item.getBackground());
                button.setImageDrawable(item.getIcon());
                button.setScaleType(ImageView.ScaleType.CENTER);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onMenuButtonClick(SwipeMenuLayout.this, index);
                    }
                });
                // Each button is exactly its item's width and as tall as the row.
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
                        LayoutParams.MATCH_PARENT));
            }
            // Reset because the new menu may be narrower than the old offset.
            setOffset(0);
        }

        int getMenuWidth() {
            // Added up on each call from the items, so it is 0 for a null or empty menu; that 0 is
            // what marks a row as not swipeable.
            int width = 0;
            if (menu != null) {
                for (SwipeMenuItem item : menu.getMenuItems()) {
                    width += item.getWidth();
                }
            }
            return width;
        }

        /** True when x (in list coordinates) falls on the visible part of the menu. */
        boolean isOnMenu(float x) {
            if (offset == 0) {
                return false;
            }
            // DIRECTION_LEFT example: a row whose right edge is at 1080 with offset 200 counts x
            // from 880 on as the menu; getRight and getLeft are in list coordinates, like the down
            // point.
            return direction == DIRECTION_LEFT ? x >= getRight() - offset : x <= getLeft() + offset;
        }

        void setOffset(int newOffset) {
            // Clamped, so a drag past either end stops at closed or fully open.
            offset = Math.max(0, Math.min(newOffset, getMenuWidth()));
            // Both children move by the same amount; with DIRECTION_LEFT an offset of 150 gives
            // -150, pulling the content left and the menu in from the right edge.
            float translation = -direction * offset;
            contentView.setTranslationX(translation);
            menuView.setTranslationX(translation);
        }

        void animateTo(int target) {
            // A new target replaces a running animation, and starts from the current offset so the
            // row does not jump.
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofInt(offset, target);
            animator.setDuration(ANIMATION_MILLIS);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame goes through setOffset, so the clamp and translation apply during
                    // the animation too.
                    setOffset((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The row height comes from the content alone; the menu is then measured to exactly
            // the buttons' total width and that height, so it never changes the row's size.
            LayoutParams params = contentView.getLayoutParams();
            contentView.measure(getChildMeasureSpec(widthMeasureSpec, 0, params.width),
                    getChildMeasureSpec(heightMeasureSpec, 0, params.height));
            int width = resolveSize(contentView.getMeasuredWidth(), widthMeasureSpec);
            int height = contentView.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            contentView.layout(0, 0, width, height);
            int menuWidth = menuView.getMeasuredWidth();
            // The menu sits just past the row edge on its side, out of sight until translated.
            // Example: width 1080, menu 200: DIRECTION_LEFT puts it at 1080 to 1280,
            // DIRECTION_RIGHT at -200 to 0.
            if (direction == DIRECTION_LEFT) {
                menuView.layout(width, 0, width + menuWidth, height);
            } else {
                menuView.layout(-menuWidth, 0, 0, height);
            }
            // Applies the translation again after layout, which also clamps offset again if the
            // menu width changed.
            setOffset(offset);
        }
    }
}
