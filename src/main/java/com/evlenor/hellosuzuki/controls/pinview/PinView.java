package com.evlenor.hellosuzuki.controls.pinview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry field for a 6-digit PIN, drawn as a row of boxes with one digit in each. It is an
 * EditText, so getText(), setText() and addTextChangedListener work as usual; the
 * PinViewEventListener is told when the last digit is in.
 */
public class PinView extends AppCompatEditText {

    public static final int PIN_LENGTH = 6;

    public interface PinViewEventListener {
        /**
         * @param fromUser false when the PIN was filled by setText
         */
        void onDataEntered(PinView pinView, boolean fromUser);
    }

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final float density;
    private PinViewEventListener pinViewEventListener;
    private boolean settingText;

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        setGravity(Gravity.CENTER);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * density);
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.pinViewEventListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        settingText = true;
        super.setText(text, type);
        settingText = false;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (text.length() == PIN_LENGTH && lengthAfter > 0 && pinViewEventListener != null) {
            pinViewEventListener.onDataEntered(this, !settingText);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The caret always stays after the last digit, so digits are typed and erased in order.
        Editable text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Wanted size: six 48 dp boxes with 8 dp between them, whatever the text would need.
        float boxSize = 48 * density;
        int width = (int) (PIN_LENGTH * boxSize + (PIN_LENGTH - 1) * 8 * density)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) boxSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The normal text drawing is replaced by the boxes. The canvas comes shifted by the
        // text's scroll offset, which the boxes do not follow.
        Editable text = getText();
        int length = text == null ? 0 : text.length();
        float gap = 8 * density;
        float left = getScrollX() + getPaddingLeft();
        float top = getScrollY() + getPaddingTop();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float width = (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (PIN_LENGTH - 1))
                / PIN_LENGTH;
        // Boxes are at most square and the row is centred.
        float size = Math.min(width, height);
        left += (getWidth() - getPaddingLeft() - getPaddingRight()
                - (size * PIN_LENGTH + gap * (PIN_LENGTH - 1))) / 2;
        top += (height - size) / 2;

        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float baseline = top + size / 2 - (textPaint.descent() + textPaint.ascent()) / 2;

        for (int i = 0; i < PIN_LENGTH; i++) {
            float boxLeft = left + i * (size + gap);
            box.set(boxLeft, top, boxLeft + size, top + size);
            // The box waiting for the next digit is drawn in the text colour, the others in grey.
            boolean current = isFocused() && i == Math.min(length, PIN_LENGTH - 1);
            boxPaint.setColor(current ? getCurrentTextColor() : Color.LTGRAY);
            float inset = boxPaint.getStrokeWidth() / 2;
            box.inset(inset, inset);
            canvas.drawRoundRect(box, 4 * density, 4 * density, boxPaint);
            if (i < length) {
                canvas.drawText(text, i, i + 1, boxLeft + size / 2, baseline, textPaint);
            }
        }
    }
}
