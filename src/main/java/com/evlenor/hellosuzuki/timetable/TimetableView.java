package com.evlenor.hellosuzuki.timetable;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.databinding.ViewTimetableBinding;

import java.util.ArrayList;

/**
 * A day grid of bookings: one row per bay, one column per hour. Column 0 holds the bay titles
 * under the first header title (the date); columns 1 and on are the hours from the start time.
 * Each Schedule is drawn as a sticker over its bay's row, from its start to its end time. The
 * hour columns share the view's width, down to a minimum width per hour.
 */
public class TimetableView extends LinearLayout {

    public interface OnStickerSelectedListener {
        /**
         * @param idx index in schedules of the booking tapped
         * @param schedules every booking shown
         */
        void OnStickerSelected(int idx, ArrayList<Schedule> schedules);
    }

    private static final int HEADER_HEIGHT_DP = 40;
    private static final int TITLE_WIDTH_DP = 90;
    private static final int ROW_HEIGHT_DP = 56;
    private static final int MIN_HOUR_WIDTH_DP = 60;

    private final ViewTimetableBinding binding;
    private final ArrayList<Schedule> schedules = new ArrayList<>();
    private final ArrayList<View> stickers = new ArrayList<>();
    private String[] headerTitle = new String[0];
    private String[] bayTitle = new String[0];
    private int rowCount;
    private int columnCount;
    private int startTime;
    private OnStickerSelectedListener onStickerSelectedListener;

    public TimetableView(Context context) {
        this(context, null);
    }

    public TimetableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = ViewTimetableBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /** Column titles; index 0 is the title over the bay column. */
    public void setHeaderTitle(String[] headerTitle) {
        this.headerTitle = headerTitle;
    }

    /** Row titles, one for each bay from the first. */
    public void setBayTitle(String[] bayTitle) {
        this.bayTitle = bayTitle;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    /** Hour of the first hour column, e.g. 8 for 08:00. */
    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    /** Number of columns including the bay title column. */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setOnStickerSelectEventListener(OnStickerSelectedListener listener) {
        this.onStickerSelectedListener = listener;
    }

    /** Adds bookings to those shown. */
    public void add(ArrayList<Schedule> newSchedules) {
        for (Schedule schedule : newSchedules) {
            schedules.add(schedule);
            addSticker(schedules.size() - 1);
        }
    }

    /** Removes every booking. */
    public void removeAll() {
        for (View sticker : stickers) {
            binding.stickerBox.removeView(sticker);
        }
        stickers.clear();
        schedules.clear();
    }

    /** Draws the grid again from the current settings, with the bookings on top. */
    public void reloadTimetableView() {
        RelativeLayout box = binding.stickerBox;
        box.removeAllViews();
        stickers.clear();

        int hourColumns = Math.max(0, columnCount - 1);
        for (int column = 0; column < columnCount; column++) {
            String title = column < headerTitle.length ? headerTitle[column] : "";
            TextView header = cell(title, column == 0 ? R.drawable.timeslot_list_border
                    : R.drawable.timeslot_time_bg, column == 0 ? R.color.colorTakumi : R.color.colorText);
            place(header, columnLeft(column), 0, columnWidth(column), dp(HEADER_HEIGHT_DP));
        }
        for (int row = 0; row < rowCount; row++) {
            int top = rowTop(row);
            String title = row < bayTitle.length ? bayTitle[row] : "";
            TextView bay = cell(title, R.drawable.timeslot_bay_bg, R.color.colorWhite);
            place(bay, 0, top, dp(TITLE_WIDTH_DP), dp(ROW_HEIGHT_DP));
            for (int column = 1; column <= hourColumns; column++) {
                TextView slot = cell("", R.drawable.timeslot_list_border, R.color.colorText);
                place(slot, columnLeft(column), top, hourWidth(), dp(ROW_HEIGHT_DP));
            }
        }

        for (int i = 0; i < schedules.size(); i++) {
            addSticker(i);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            // The hour width follows the view's width; the grid is rebuilt after this layout pass.
            post(new Runnable() {
                @Override
                public void run() {
                    reloadTimetableView();
                }
            });
        }
    }

    /**
     * Draws schedules[index] over its bay's row. A booking outside the rows or the hours shown
     * is drawn only for the part inside them, or not at all.
     */
    private void addSticker(final int index) {
        Schedule schedule = schedules.get(index);
        int row = schedule.getBay() - 1;
        if (row < 0 || row >= rowCount || schedule.getStartTime() == null
                || schedule.getEndTime() == null) {
            return;
        }
        int hourColumns = Math.max(0, columnCount - 1);
        float start = Math.max(0, hoursFromStart(schedule.getStartTime()));
        float end = Math.min(hourColumns, hoursFromStart(schedule.getEndTime()));
        if (end <= start) {
            return;
        }

        String text = schedule.getLicensePlate() != null && !schedule.getLicensePlate().isEmpty()
                ? schedule.getLicensePlate() : schedule.getBookingNumber();
        TextView sticker = cell(text, schedule.isDisplayRed() ? R.drawable.timeslot_red_border
                : R.drawable.timeslot_selected_border, R.color.colorText);
        int left = columnLeft(1) + Math.round(start * hourWidth());
        int width = Math.round((end - start) * hourWidth());
        place(sticker, left, rowTop(row), width, dp(ROW_HEIGHT_DP));
        sticker.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onStickerSelectedListener != null) {
                    onStickerSelectedListener.OnStickerSelected(index, schedules);
                }
            }
        });
        stickers.add(sticker);
    }

    private float hoursFromStart(Time time) {
        return time.getHour() - startTime + time.getMinute() / 60f;
    }

    private TextView cell(String text, int background, int textColor) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setMaxLines(2);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(ContextCompat.getColor(getContext(), textColor));
        view.setBackgroundResource(background);
        return view;
    }

    private void place(View view, int left, int top, int width, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        binding.stickerBox.addView(view, params);
    }

    private int columnLeft(int column) {
        return column == 0 ? 0 : dp(TITLE_WIDTH_DP) + (column - 1) * hourWidth();
    }

    private int columnWidth(int column) {
        return column == 0 ? dp(TITLE_WIDTH_DP) : hourWidth();
    }

    private int rowTop(int row) {
        return dp(HEADER_HEIGHT_DP) + row * dp(ROW_HEIGHT_DP);
    }

    private int hourWidth() {
        int hourColumns = Math.max(1, columnCount - 1);
        int available = (getWidth() - dp(TITLE_WIDTH_DP)) / hourColumns;
        return Math.max(dp(MIN_HOUR_WIDTH_DP), available);
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
