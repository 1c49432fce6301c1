// Stand-in for com.beloo.widget.chipslayoutmanager.ChipsLayoutManager (BelooS/ChipsLayoutManager), which no
// registry here serves. The library flows chips in rows; this one lays them out in a single row
// (HORIZONTAL = 1) or column, scrolling, through LinearLayoutManager.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ChipsLayoutManager extends LinearLayoutManager {

    public static final int HORIZONTAL = 1;

    private ChipsLayoutManager(Context context, int orientation) {
        super(context, orientation == HORIZONTAL ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private int orientation = HORIZONTAL;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public ChipsLayoutManager build() {
            return new ChipsLayoutManager(context, orientation);
        }
    }
}
