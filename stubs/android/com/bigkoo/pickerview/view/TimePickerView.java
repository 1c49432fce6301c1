// Stand-in for com.bigkoo.pickerview.view.TimePickerView of Android-PickerView 4.1.x (not served by any
// registry here): year, month and day wheels limited to the builder's date range, starting on its date. The
// wheels go into the LinearLayout @id/timepicker of the custom layout, each value followed by its label.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.cyronex.rubaobao.R;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener selectListener;
    private final Calendar date;
    private final Calendar start;
    private final Calendar end;
    private final String[] labels;
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;

    /** labels are the year, month and day suffixes (the first three of the builder's six). */
    public TimePickerView(Context context, ViewGroup decorView, int layoutRes, CustomListener customListener,
                          OnTimeSelectListener selectListener, Calendar date, Calendar startDate, Calendar endDate,
                          String[] labels) {
        super(context, decorView, layoutRes, customListener);
        this.selectListener = selectListener;
        this.date = (Calendar) date.clone();
        this.start = startDate;
        this.end = endDate;
        this.labels = labels;
        LinearLayout container = contentView.findViewById(R.id.timepicker);
        yearWheel = addWheel(container);
        monthWheel = addWheel(container);
        dayWheel = addWheel(container);

        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        fillWheel(yearWheel, startYear, endYear, texts(startYear, endYear, 0), this.date.get(Calendar.YEAR));
        fillMonthsAndDays(this.date.get(Calendar.MONTH) + 1, this.date.get(Calendar.DAY_OF_MONTH));

        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillMonthsAndDays(monthWheel.getValue(), dayWheel.getValue());
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDays(dayWheel.getValue());
            }
        });
    }

    /** Hands the date now under the wheels to the select listener. */
    public void returnData() {
        Calendar chosen = (Calendar) date.clone();
        chosen.set(yearWheel.getValue(), monthWheel.getValue() - 1, dayWheel.getValue());
        selectListener.onTimeSelect(chosen.getTime(), contentView);
    }

    /** Month range of the chosen year, then its days; month and day are kept inside the new ranges. */
    private void fillMonthsAndDays(int month, int day) {
        int year = yearWheel.getValue();
        int min = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int max = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        fillWheel(monthWheel, min, max, texts(min, max, 1), month);
        fillDays(day);
    }

    private void fillDays(int day) {
        int year = yearWheel.getValue();
        int month = monthWheel.getValue();
        Calendar first = new Calendar.Builder().setDate(year, month - 1, 1).build();
        int min = 1;
        int max = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1) {
            min = start.get(Calendar.DAY_OF_MONTH);
        }
        if (year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1) {
            max = Math.min(max, end.get(Calendar.DAY_OF_MONTH));
        }
        fillWheel(dayWheel, min, max, texts(min, max, 2), day);
    }

    /** "1990年" style texts for min..max; field 0 = year, 1 = month, 2 = day. */
    private String[] texts(int min, int max, int field) {
        String label = labels[field];
        String[] texts = new String[max - min + 1];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = (min + i) + label;
        }
        return texts;
    }
}
