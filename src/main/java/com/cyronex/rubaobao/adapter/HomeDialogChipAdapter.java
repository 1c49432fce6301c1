/*
 * Does the shared work for the four chip levels: subclasses give the label and read or write the
 * selection flag kept in each bean, while this class does layout, colouring and taps. The
 * selection lives only in the beans, so every bind colours the chip from the flag. A single choice
 * is kept by rewriting the flag of every item on each tap. The list reference is stored as given,
 * so changes the dialog makes to it appear after a notify call.
 */
package com.cyronex.rubaobao.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.utils.listen.OnItemPositionClickListen;

import java.util.ArrayList;
import java.util.List;

/**
 * Chips of one level of the filter dialog (HomeDialogAdapter .. HomeDialogAdapter4). The picked chip
 * is blue with white text, the others grey: a tap marks only that bean as selected, redraws and
 * reports the position and name. The list is the one the dialog passes in and refills in place.
 */
abstract class HomeDialogChipAdapter<T> extends RecyclerView.Adapter<HomeDialogChipAdapter.ViewHolder> {
    private final Activity mContext;
    private final ArrayList<T> list;
    /**
     * Optional: a tap still changes the selection and redraws when no listener is set.
     */
    private OnItemPositionClickListen onItemPositionClickListen;

    HomeDialogChipAdapter(Activity mContext, ArrayList<T> list) {
        this.mContext = mContext;
        this.list = list;
    }

    abstract String name(T bean);

    abstract boolean isSelected(T bean);

    abstract void setSelected(T bean, boolean selected);

    public List<T> getList() {
        return list;
    }

    public void setOnItemPositionClickListen(OnItemPositionClickListen onItemPositionClickListen) {
        this.onItemPositionClickListen = onItemPositionClickListen;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_dialog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        T bean = list.get(position);
        holder.tvName.setText(name(bean));
        GradientDrawable background = new GradientDrawable();
        // A 15 dp radius turned into pixels; for example, density 3 gives 45 px.
        background.setCornerRadius(15 * mContext.getResources().getDisplayMetrics().density);
        background.setColor(Color.parseColor(isSelected(bean) ? "#1476FE" : "#F2F2F2"));
        holder.tvName.setTextColor(isSelected(bean) ? Color.WHITE : Color.parseColor("#333333"));
        holder.tvName.setBackground(background);
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Single choice: tapping position 2 of four chips leaves the flags false, false,
                // true, false, whatever they were before.
                for (int i = 0; i < list.size(); i++) {
                    setSelected(list.get(i), i == pos);
                }
                // A full redraw, because the chip that was selected before may be anywhere in the
                // list.
                notifyDataSetChanged();
                if (onItemPositionClickListen != null) {
                    // The report comes after the flags are rewritten, so the listener already sees
                    // the new selection in the beans.
                    onItemPositionClickListen.onClick(pos, name(list.get(pos)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
