package com.cyronex.rubaobao.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/**
 * Chip look shared by the four filter-dialog adapters: blue with white text when picked, grey with
 * dark text otherwise.
 */
final class HomeDialogChips {

    private HomeDialogChips() {
    }

    static void style(TextView chip, boolean selected) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(15 * chip.getResources().getDisplayMetrics().density);
        if (selected) {
            background.setColor(Color.parseColor("#1476FE"));
            chip.setTextColor(Color.WHITE);
        } else {
            background.setColor(Color.parseColor("#F2F2F2"));
            chip.setTextColor(Color.parseColor("#333333"));
        }
        chip.setBackground(background);
    }
}
