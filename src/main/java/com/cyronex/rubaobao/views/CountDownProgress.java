package com.cyronex.rubaobao.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

/**
 * Countdown ring: a grey track, a blue arc for the share of time left and the remaining seconds in
 * the middle. The listener hears the remaining seconds on every tick and once more (0) when the
 * time is up, then countdownFinished.
 */
public class CountDownProgress extends View {

    public interface OnCountdownFinishListener {
        void countdownFinished();

        /**
         * @param remainingSeconds whole seconds still left, rounded up (a 30000 ms countdown starts at 30)
         */
        void countdownTick(long remainingSeconds);
    }

    private static final long TICK_MS = 1000;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float density;

    /**
     * Length of the countdown last set with setCountdownTime, in ms.
     */
    private long countdownTime;
    /**
     * Time still left, in ms.
     */
    private long remainingTime;
    private CountDownTimer timer;

    public CountDownProgress(Context context) {
        this(context, null);
    }

    public CountDownProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#1476FE"));
        textPaint.setColor(Color.parseColor("#1476FE"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    /**
     * Sets the length of the next countdown, in ms, and shows it in full.
     */
    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime;
        this.remainingTime = countdownTime;
        invalidate();
    }

    /**
     * Starts counting down from the time left, replacing any countdown still running.
     */
    public void startCountDownTime(final OnCountdownFinishListener listener) {
        cancelTimer();
        timer = new CountDownTimer(remainingTime, TICK_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
                invalidate();
                listener.countdownTick(toSeconds(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Cleared first: the listener may start the next countdown from here.
                timer = null;
                remainingTime = 0;
                invalidate();
                listener.countdownTick(0);
                listener.countdownFinished();
            }
        };
        timer.start();
    }

    /**
     * Stops the countdown and shows the full time again.
     */
    public void setCountdown() {
        cancelTimer();
        remainingTime = countdownTime;
        invalidate();
    }

    /**
     * Stops the countdown where it is; the time left stays shown.
     */
    public void setStop() {
        cancelTimer();
        invalidate();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private static long toSeconds(long ms) {
        return (ms + 999) / 1000;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = trackPaint.getStrokeWidth();
        float side = Math.min(getWidth(), getHeight());
        float left = (getWidth() - side) / 2f + stroke / 2f;
        float top = (getHeight() - side) / 2f + stroke / 2f;
        arcRect.set(left, top, left + side - stroke, top + side - stroke);
        canvas.drawOval(arcRect, trackPaint);
        if (countdownTime > 0) {
            float sweep = 360f * remainingTime / countdownTime;
            canvas.drawArc(arcRect, -90, sweep, false, arcPaint);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(toSeconds(remainingTime) + "s", getWidth() / 2f, baseline, textPaint);
    }
}
