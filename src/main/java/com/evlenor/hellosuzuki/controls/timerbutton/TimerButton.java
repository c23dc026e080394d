package com.evlenor.hellosuzuki.controls.timerbutton;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.evlenor.hellosuzuki.databinding.LayoutTimerButtonBinding;

/**
 * A button that, once started, counts down and stays disabled until the time is up. While it
 * runs, the label shows the seconds left and an overlay shrinks from full width to nothing. The
 * views come from layout_timer_button: timer_base_button underneath, over_view above it and
 * text_button on top, which takes the clicks.
 */
public class TimerButton extends FrameLayout {

    private static final long TICK_MILLIS = 1000;

    private final LayoutTimerButtonBinding binding;
    private CharSequence text = "";
    private long durationMillis = 60000;
    private CountDownTimer countDownTimer;
    private ObjectAnimator overlayAnimator;

    public TimerButton(Context context) {
        this(context, null);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LayoutTimerButtonBinding.inflate(LayoutInflater.from(context), this, true);
        binding.overView.setVisibility(View.INVISIBLE);
        // The overlay shrinks towards its left edge.
        binding.overView.setPivotX(0f);

        // The label may be given in the layout with android:text.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence label = attributes.getText(0);
        attributes.recycle();
        if (label != null) {
            setText(label);
        }
    }

    /** Label shown while the button is not counting down. */
    public void setText(CharSequence text) {
        this.text = text;
        if (!isRunning()) {
            binding.textButton.setText(text);
        }
    }

    /** Length of the countdown, in milliseconds. */
    public void setDuration(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        binding.textButton.setOnClickListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        binding.textButton.setEnabled(enabled);
        binding.timerBaseButton.setEnabled(enabled);
    }

    public boolean isRunning() {
        return countDownTimer != null;
    }

    /** Disables the button and counts down the duration; it is enabled again at the end. */
    public void startTimer() {
        stopTimer();
        setEnabled(false);
        binding.textButton.setText(label(durationMillis));

        binding.overView.setVisibility(View.VISIBLE);
        overlayAnimator = ObjectAnimator.ofFloat(binding.overView, View.SCALE_X, 1f, 0f);
        overlayAnimator.setDuration(durationMillis);
        overlayAnimator.setInterpolator(new LinearInterpolator());
        overlayAnimator.start();

        countDownTimer = new CountDownTimer(durationMillis, TICK_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.textButton.setText(label(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                reset();
            }
        };
        countDownTimer.start();
    }

    /** Ends a running countdown at once and enables the button. */
    public void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        reset();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    private void reset() {
        if (overlayAnimator != null) {
            overlayAnimator.cancel();
            overlayAnimator = null;
        }
        binding.overView.setVisibility(View.INVISIBLE);
        binding.overView.setScaleX(1f);
        binding.textButton.setText(text);
        setEnabled(true);
    }

    /** The label followed by the whole seconds left, rounded up, e.g. "Resend (59)". */
    private CharSequence label(long millisLeft) {
        long seconds = (millisLeft + TICK_MILLIS - 1) / TICK_MILLIS;
        return text.length() == 0 ? String.valueOf(seconds) : text + " (" + seconds + ")";
    }
}
