/*
 * Draws a seat grid below a rounded screen bar and turns taps into check and uncheck calls on a
 * SeatChecker. The caller gives the grid size through setData and each seat's state through the
 * checker. The view itself keeps only the ordered list of checked seats, which setData clears.
 * onMeasure, onDraw and tapAt all use the same geometry helpers (gridTop, pitch, gridLeft), so a
 * change to one of them moves the drawn seats and the tap targets together.
 */
package com.cyronex.rubaobao.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Seat grid under a screen label. Seats are grey when free, red when sold and blue when checked.
 * A tap on a free seat checks it; a tap on a checked seat unchecks it. When the maximum is already
 * checked, the seat checked first is unchecked to make room. Rows and columns are 0-based.
 */
public class SeatTable extends View {

    /**
     * Supplies seat state and hears selection changes; checked and unCheck are called after the
     * view has already updated its own list, so the checker is told what happened rather than
     * asked.
     */
    public interface SeatChecker {
        /**
         * Whether the cell holds a seat at all; cells without a seat are not drawn.
         */
        boolean isValidSeat(int row, int column);

        /**
         * Consulted only for seats that are not checked, both when choosing a colour and when
         * deciding whether a tap may check the seat.
         */
        boolean isSold(int row, int column);

        /**
         * Called once the seat has been appended to the selection list.
         */
        void checked(int row, int column);

        /**
         * Called when a tap unchecks a seat and also for each oldest seat evicted to make room;
         * setData empties the list without calling it.
         */
        void unCheck(int row, int column);

        /**
         * Lines drawn inside a checked seat, or null for none.
         */
        String[] checkedSeatTxt(int row, int column);
    }

    private static final int COLOR_AVAILABLE = Color.parseColor("#DDDDDD");
    private static final int COLOR_SOLD = Color.parseColor("#FF4E54");
    /**
     * When drawing, the checked colour wins over sold.
     */
    private static final int COLOR_CHECKED = Color.parseColor("#1476FE");

    /**
     * Display density, used to turn every dp constant in this class (padding, text sizes, corner
     * radii, the 40dp seat cap) into pixels.
     */
    private final float density;
    private final Paint seatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint screenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint seatTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch rectangle reused for the screen bar and for each seat; drawSeatText reads it, so it
     * must still hold the current seat's bounds when that method is called.
     */
    private final RectF rect = new RectF();

    private String screenName = "";
    /**
     * With the default, no seat is ever evicted; with 0 or less, the eviction loop in tapAt
     * empties the list and then no new seat is added.
     */
    private int maxSelected = Integer.MAX_VALUE;
    private SeatChecker seatChecker;
    private int rows;
    private int columns;
    /**
     * Checked seats in the order they were checked, each as {row, column}.
     */
    private final List<int[]> selects = new ArrayList<>();

    public SeatTable(Context context) {
        this(context, null);
    }

    public SeatTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        screenPaint.setColor(Color.parseColor("#E5E5E5"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        seatTextPaint.setColor(Color.WHITE);
        seatTextPaint.setTextAlign(Paint.Align.CENTER);
        seatTextPaint.setTextSize(9 * density);
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
        invalidate();
    }

    /**
     * Seats already checked are not trimmed; the new limit takes effect on the next tap that
     * checks a seat.
     */
    public void setMaxSelected(int maxSelected) {
        this.maxSelected = maxSelected;
    }

    public void setSeatChecker(SeatChecker seatChecker) {
        this.seatChecker = seatChecker;
        invalidate();
    }

    /**
     * Clears the selection without notifying the checker, and requests layout because the measured
     * height depends on rows and columns.
     */
    public void setData(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        selects.clear();
        requestLayout();
        invalidate();
    }

    // ---- geometry ------------------------------------------------------------------------

    private float padding() {
        return 12 * density;
    }

    private float screenHeight() {
        return 32 * density;
    }

    /**
     * Top of the first seat row: the screen label plus a gap.
     */
    private float gridTop() {
        // At density 2 this is 24 + 64 + 48 = 136 px.
        return padding() + screenHeight() + 24 * density;
    }

    /**
     * Distance between two neighbouring seats: the width shared out over the columns, at most 40dp.
     */
    private float pitch(int width) {
        if (columns <= 0) {
            return 0;
        }
        // Example at density 2 and width 720: with 10 columns (720 - 48) / 10 = 67.2 px is below
        // the 80 px cap; with 5 columns 134.4 is capped to 80.
        return Math.min(40 * density, (width - 2 * padding()) / columns);
    }

    private float gridLeft(int width) {
        // Centres the grid horizontally: width 720, pitch 80 and 5 columns give (720 - 400) / 2 =
        // 160 px.
        return (width - pitch(width) * columns) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width constraint, each column gets the full 40dp.
            width = (int) (2 * padding() + columns * 40 * density);
        }
        // Example at density 2, width 720, 10 columns and 8 rows: 136 + 8 * 67.2 + 24 = 697.6,
        // truncated to 697 px.
        int height = (int) (gridTop() + rows * pitch(width) + padding());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    // ---- drawing -------------------------------------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Screen label: a bar across the middle of the top.
        rect.set(width * 0.2f, padding(), width * 0.8f, padding() + screenHeight());
        canvas.drawRoundRect(rect, 6 * density, 6 * density, screenPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent puts the text's visual
        // middle on the bar's centre line.
        canvas.drawText(screenName == null ? "" : screenName, width / 2f,
                rect.centerY() - (fm.ascent + fm.descent) / 2f, textPaint);

        // Without a checker, only the screen bar is drawn.
        if (seatChecker == null) {
            return;
        }
        float pitch = pitch(width);
        float left = gridLeft(width);
        float top = gridTop();
        // Each seat is inset by 15% of the pitch on every side, so it fills 70% of its cell.
        float gap = pitch * 0.15f;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                if (!seatChecker.isValidSeat(row, column)) {
                    continue;
                }
                boolean checked = isChecked(row, column);
                if (checked) {
                    seatPaint.setColor(COLOR_CHECKED);
                } else if (seatChecker.isSold(row, column)) {
                    seatPaint.setColor(COLOR_SOLD);
                } else {
                    seatPaint.setColor(COLOR_AVAILABLE);
                }
                float x = left + column * pitch;
                float y = top + row * pitch;
                rect.set(x + gap, y + gap, x + pitch - gap, y + pitch - gap);
                canvas.drawRoundRect(rect, 4 * density, 4 * density, seatPaint);
                if (checked) {
                    drawSeatText(canvas, seatChecker.checkedSeatTxt(row, column));
                }
            }
        }
    }

    private void drawSeatText(Canvas canvas, String[] lines) {
        if (lines == null || lines.length == 0) {
            return;
        }
        float lineHeight = seatTextPaint.getTextSize() * 1.1f;
        // The block of lines is centred on the seat, and a third of the text size moves each
        // baseline below its line's middle; with 2 lines at text size 18, lineHeight is 19.8 and
        // the baselines are at centreY - 3.9 and centreY + 15.9.
        float first = rect.centerY() - lineHeight * (lines.length - 1) / 2f
                + seatTextPaint.getTextSize() / 3f;
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], rect.centerX(), first + i * lineHeight, seatTextPaint);
        }
    }

    // ---- touch ---------------------------------------------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on DOWN claims the gesture so that UP is delivered here; selection
        // changes only on UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                tapAt(event.getX(), event.getY());
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void tapAt(float x, float y) {
        // The guard also keeps pitch from being 0, which the divisions below need.
        if (seatChecker == null || columns <= 0 || rows <= 0) {
            return;
        }
        float pitch = pitch(getWidth());
        float dx = x - gridLeft(getWidth());
        float dy = y - gridTop();
        if (dx < 0 || dy < 0) {
            return;
        }
        // Truncation maps a tap anywhere in a cell, including its gap, to that seat: dx 150 with
        // pitch 67.2 gives column 2.
        int column = (int) (dx / pitch);
        int row = (int) (dy / pitch);
        if (row >= rows || column >= columns) {
            return;
        }
        if (!seatChecker.isValidSeat(row, column)) {
            return;
        }
        // A checked seat is unchecked whether or not the checker reports it sold.
        int index = indexOf(row, column);
        if (index >= 0) {
            selects.remove(index);
            seatChecker.unCheck(row, column);
        } else if (!seatChecker.isSold(row, column)) {
            // Full: the seat checked first gives way to the new one.
            while (!selects.isEmpty() && selects.size() >= maxSelected) {
                int[] old = selects.remove(0);
                seatChecker.unCheck(old[0], old[1]);
            }
            // Checked again because with a limit of 0 or less the loop above cannot make room.
            if (selects.size() < maxSelected) {
                selects.add(new int[]{row, column});
                seatChecker.checked(row, column);
            }
        }
        // Redraws after every tap on a valid seat, even when a sold seat left the selection
        // unchanged.
        invalidate();
    }

    private boolean isChecked(int row, int column) {
        return indexOf(row, column) >= 0;
    }

    /**
     * A linear scan over a list rather than a set, because eviction depends on the order seats
     * were checked; onDraw calls it once for each valid cell.
     */
    private int indexOf(int row, int column) {
        for (int i = 0; i < selects.size(); i++) {
            if (selects.get(i)[0] == row && selects.get(i)[1] == column) {
                return i;
            }
        }
        return -1;
    }
}
