/*
 * Builds and shows a bottom-anchored dialog from a string array. Builder collects the items and
 * one listener; show inflates dialog_bottom_list, fills ll_items with a 50dp TextView for each
 * item, with thin dividers between them, wires the cancel view, and pins the window to the bottom
 * at full width.
 */
package com.cyronex.rubaobao.views.dialogview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyronex.rubaobao.R;

/**
 * Bottom sheet listing menu entries above a 取消 button. Tapping an entry closes the sheet and
 * reports its index.
 */
public class BottomListDialog extends Dialog {

    /**
     * Private, so the dialog is only created by Builder, with the dialog_coupon theme.
     */
    private BottomListDialog(Context context) {
        super(context, R.style.dialog_coupon);
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults to empty, so show without addMenuListItem gives a sheet with only the cancel
         * view.
         */
        private String[] items = new String[0];
        private OnClickPositionListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Replaces any earlier items instead of appending; the listener receives the index into
         * this array.
         */
        public Builder addMenuListItem(String[] items, OnClickPositionListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        public BottomListDialog show() {
            final BottomListDialog dialog = new BottomListDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_list, null);
            LinearLayout llItems = layout.findViewById(R.id.ll_items);
            float density = context.getResources().getDisplayMetrics().density;
            for (int i = 0; i < items.length; i++) {
                // Dividers go only between entries, so n items add n - 1 lines, each (int) density
                // pixels tall, that is 1dp rounded down.
                if (i > 0) {
                    View line = new View(context);
                    line.setBackgroundColor(Color.parseColor("#F6F5FA"));
                    llItems.addView(line, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, (int) density));
                }
                TextView item = new TextView(context);
                item.setText(items[i]);
                item.setGravity(Gravity.CENTER);
                item.setTextColor(Color.parseColor("#333333"));
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // Copied into a final local so that each click handler keeps its own index.
                final int position = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before notifying, so the listener runs after the sheet has
                        // closed.
                        dialog.dismiss();
                        listener.onClickPosition(position);
                    }
                });
                llItems.addView(item, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
            }
            // Cancel only dismisses; the listener hears nothing.
            layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            // The window is adjusted after setContentView and before show, so the sheet spans the
            // full width and sits at the bottom edge.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.show();
            return dialog;
        }
    }
}
