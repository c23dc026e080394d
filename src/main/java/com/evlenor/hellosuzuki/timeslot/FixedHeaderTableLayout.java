/*
 * Lays out four sub-tables as one zoomable, pannable grid. addViews stores them, and
 * matchCellSizes forces shared column widths and row heights onto their cells before they become
 * children. onMeasure gives each part its full unconstrained size, and onLayout places the parts
 * at unscaled offsets taken from the corner's size. applyTransform then zooms and scrolls only
 * through view scale and translation, so dragging and pinching cause no relayout.
 * onInterceptTouchEvent and onTouchEvent share lastX, lastY and dragging, and layout and transform
 * do nothing until addViews has been called.
 */
package com.evlenor.hellosuzuki.timeslot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableRow;

/**
 * A table whose column header (top) and row header (left) stay in place while the body scrolls
 * both ways under them; the corner stays fixed. A drag pans the body, a pinch zooms the whole
 * table between the minimum scale and full size. Cells are sized so that every body column is
 * as wide as its header cell and every body row as high as its header cell.
 */
public class FixedHeaderTableLayout extends FrameLayout {

    /**
     * Upper bound for setScale, so the table never zooms past its natural size.
     */
    private static final float MAX_SCALE = 1f;

    private FixedHeaderSubTableLayout mainTable;
    private FixedHeaderSubTableLayout columnHeaderTable;
    private FixedHeaderSubTableLayout rowHeaderTable;
    private FixedHeaderSubTableLayout cornerTable;

    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private float minScale = 0.5f;
    /**
     * scale multiplies every part. panX and panY are how far the body is scrolled, in scaled
     * pixels, and are kept between 0 and the overflow computed in applyTransform.
     */
    private float scale = 1f;
    private float panX;
    private float panY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public FixedHeaderTableLayout(Context context) {
        this(context, null);
    }

    public FixedHeaderTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Each pinch step multiplies the current scale by the detector's factor, so zoom
        // compounds. The focus point is not used, and every part scales about its own top-left
        // corner.
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        setScale(scale * detector.getScaleFactor());
                        return true;
                    }
                });
    }

    /**
     * Smallest zoom allowed, e.g. 0.1f lets the table shrink to a tenth of its size. It only
     * stores the value, so it may be called from any thread.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    /**
     * Shows the four parts, replacing any shown before. The table starts at full size, scrolled
     * to its top-left cell.
     */
    public void addViews(FixedHeaderSubTableLayout mainTable,
                         FixedHeaderSubTableLayout columnHeaderTable,
                         FixedHeaderSubTableLayout rowHeaderTable,
                         FixedHeaderSubTableLayout cornerTable) {
        this.mainTable = mainTable;
        this.columnHeaderTable = columnHeaderTable;
        this.rowHeaderTable = rowHeaderTable;
        this.cornerTable = cornerTable;
        // Sizing runs before the parts are added here, so the new cell layout params are in place
        // for the first measure.
        matchCellSizes();

        removeAllViews();
        // Added in drawing order: the headers cover the body scrolled under them, and the corner
        // covers the headers.
        addView(mainTable, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(columnHeaderTable, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(rowHeaderTable, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(cornerTable, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // After the parts are replaced, applyTransform runs again from onLayout once the requested
        // layout happens.
        scale = 1f;
        panX = 0;
        panY = 0;
        requestLayout();
    }

    /**
     * Gives the body and the headers common column widths and row heights: the largest of the
     * natural sizes found in either.
     */
    private void matchCellSizes() {
        // An unconstrained measure gives each cell its natural size, which is the starting point
        // for the shared sizes.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mainTable.measure(unspecified, unspecified);
        columnHeaderTable.measure(unspecified, unspecified);
        rowHeaderTable.measure(unspecified, unspecified);
        cornerTable.measure(unspecified, unspecified);

        // widths[c] ends as the widest cell c in any body row or column-header row. For example,
        // body cells of 80 and 100 under a header cell of 120 give 120.
        int columns = Math.max(maxCellCount(mainTable), maxCellCount(columnHeaderTable));
        int[] widths = new int[columns];
        collectWidths(mainTable, widths);
        collectWidths(columnHeaderTable, widths);

        // heights[r] is the taller of body row r and row-header row r; the column header and the
        // corner are not counted here.
        int rows = Math.max(mainTable.getChildCount(), rowHeaderTable.getChildCount());
        int[] heights = new int[rows];
        collectHeights(mainTable, heights);
        collectHeights(rowHeaderTable, heights);

        // The header strip takes the taller of the column header and the corner, and the header
        // column takes the wider of the row header and the corner, so the corner lines up with
        // both.
        int headerHeight = Math.max(columnHeaderTable.getMeasuredHeight(), cornerTable.getMeasuredHeight());
        int headerWidth = Math.max(rowHeaderTable.getMeasuredWidth(), cornerTable.getMeasuredWidth());

        for (int r = 0; r < mainTable.getChildCount(); r++) {
            sizeRow(mainTable.getChildAt(r), widths, heights[r]);
        }
        // Only the first row of the column header and of the corner is sized; any further rows
        // there keep their own params.
        if (columnHeaderTable.getChildCount() > 0) {
            sizeRow(columnHeaderTable.getChildAt(0), widths, headerHeight);
        }
        // A one-element width array means only the first cell of each row-header row gets a width.
        int[] headerWidths = {headerWidth};
        for (int r = 0; r < rowHeaderTable.getChildCount(); r++) {
            sizeRow(rowHeaderTable.getChildAt(r), headerWidths, heights[r]);
        }
        if (cornerTable.getChildCount() > 0) {
            sizeRow(cornerTable.getChildAt(0), headerWidths, headerHeight);
        }
    }

    /**
     * Returns the cell count of the longest row; a child that is not a ViewGroup counts as a row
     * with no cells.
     */
    private static int maxCellCount(ViewGroup table) {
        int count = 0;
        for (int r = 0; r < table.getChildCount(); r++) {
            View row = table.getChildAt(r);
            if (row instanceof ViewGroup) {
                count = Math.max(count, ((ViewGroup) row).getChildCount());
            }
        }
        return count;
    }

    private static void collectWidths(ViewGroup table, int[] widths) {
        for (int r = 0; r < table.getChildCount(); r++) {
            View row = table.getChildAt(r);
            if (!(row instanceof ViewGroup)) {
                continue;
            }
            ViewGroup cells = (ViewGroup) row;
            for (int c = 0; c < cells.getChildCount() && c < widths.length; c++) {
                widths[c] = Math.max(widths[c], cells.getChildAt(c).getMeasuredWidth());
            }
        }
    }

    private static void collectHeights(ViewGroup table, int[] heights) {
        for (int r = 0; r < table.getChildCount() && r < heights.length; r++) {
            heights[r] = Math.max(heights[r], table.getChildAt(r).getMeasuredHeight());
        }
    }

    /**
     * Replaces each cell's layout params with an exact width and height. Cells past widths.length
     * are left as they were, and a row that is not a ViewGroup is skipped.
     */
    private static void sizeRow(View row, int[] widths, int height) {
        if (!(row instanceof ViewGroup)) {
            return;
        }
        ViewGroup cells = (ViewGroup) row;
        for (int c = 0; c < cells.getChildCount() && c < widths.length; c++) {
            View cell = cells.getChildAt(c);
            TableRow.LayoutParams params = new TableRow.LayoutParams(widths[c], height);
            cell.setLayoutParams(params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured unconstrained so each part keeps its full size, even when larger
        // than this view; this view itself takes the size its parent offers.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(unspecified, unspecified);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mainTable == null) {
            return;
        }
        // These offsets are unscaled; applyTransform corrects each part's position for zoom and
        // scroll.
        int headerWidth = cornerTable.getMeasuredWidth();
        int headerHeight = cornerTable.getMeasuredHeight();
        layoutAt(cornerTable, 0, 0);
        layoutAt(columnHeaderTable, headerWidth, 0);
        layoutAt(rowHeaderTable, 0, headerHeight);
        layoutAt(mainTable, headerWidth, headerHeight);
        applyTransform();
    }

    private static void layoutAt(View view, int x, int y) {
        view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
    }

    private void setScale(float newScale) {
        scale = Math.max(minScale, Math.min(newScale, MAX_SCALE));
        applyTransform();
    }

    /**
     * Places the parts for the current zoom and scroll. Each part is scaled about its own top-left
     * corner, so the headers keep their places next to the scaled body.
     */
    private void applyTransform() {
        if (mainTable == null) {
            return;
        }
        // For example, a body 1000 wide at scale 0.5 is 500 wide. In a 400-wide view with a
        // 100-wide corner (50 scaled), 350 is visible, so maxPanX is 150.
        float headerWidth = cornerTable.getMeasuredWidth() * scale;
        float headerHeight = cornerTable.getMeasuredHeight() * scale;
        float maxPanX = Math.max(0, mainTable.getMeasuredWidth() * scale - (getWidth() - headerWidth));
        float maxPanY = Math.max(0, mainTable.getMeasuredHeight() * scale - (getHeight() - headerHeight));
        // Clamping here also pulls the pan back when zooming out shrinks the overflow.
        panX = Math.max(0, Math.min(panX, maxPanX));
        panY = Math.max(0, Math.min(panY, maxPanY));

        place(cornerTable, 0, 0);
        // The column header follows the body only sideways and the row header only up and down;
        // the corner is never moved.
        place(columnHeaderTable, headerWidth - panX, 0);
        place(rowHeaderTable, 0, headerHeight - panY);
        place(mainTable, headerWidth - panX, headerHeight - panY);
    }

    private void place(View view, float x, float y) {
        // With the pivot at the top-left, scaling keeps the part's corner in place. Translation is
        // the gap between the wanted position and where onLayout put the part; a body laid out at
        // left 100 but wanted at 30 gets translationX -70.
        view.setPivotX(0);
        view.setPivotY(0);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setTranslationX(x - view.getLeft());
        view.setTranslationY(y - view.getTop());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // The down is fed to the scale detector here because a child that takes the gesture
            // keeps it from reaching onTouchEvent. Returning false still lets cells receive taps.
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                dragging = false;
                scaleDetector.onTouchEvent(ev);
                break;
            // A second finger always takes the gesture from the children, for a pinch.
            case MotionEvent.ACTION_POINTER_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // Movement past the touch slop turns a tap into a pan and takes the rest of the
                // gesture. lastX and lastY still hold the down point, so the next move reaching
                // onTouchEvent pans by the whole distance from it.
                if (Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop) {
                    dragging = true;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector sees every event so it can follow a pinch even while panning is skipped.
        scaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            // Returning true on down keeps the rest of the gesture coming here when no child took
            // it.
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The pan restarts from wherever the remaining finger is.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // No panning during a pinch; onScale already applies the zoom.
                if (scaleDetector.isInProgress()) {
                    break;
                }
                // The first move after a finger change only re-anchors lastX and lastY, so the pan
                // does not jump.
                if (!dragging) {
                    lastX = ev.getX();
                    lastY = ev.getY();
                    dragging = true;
                    break;
                }
                // Subtracting the finger's travel means dragging right lowers panX and shows
                // content further left; applyTransform then clamps it.
                panX -= ev.getX() - lastX;
                panY -= ev.getY() - lastY;
                lastX = ev.getX();
                lastY = ev.getY();
                applyTransform();
                break;
        }
        return true;
    }
}
