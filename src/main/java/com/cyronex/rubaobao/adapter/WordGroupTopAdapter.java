/*
 * Draws each string of a list as a rounded box whose style is fixed by the type given at
 * construction, and passes taps on with the position and the text. The adapter never changes the
 * list; it only reads it when binding and on a click, so the caller must change the list and
 * notify.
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

import java.util.List;

/**
 * Option boxes of the process-clearance screen. type 0 is the answer area (blue boxes), type 1 the
 * option pool (white boxes). A tap reports the position and the option's text; the screen moves
 * the option itself. getList returns the very list passed in.
 */
public class WordGroupTopAdapter extends RecyclerView.Adapter<WordGroupTopAdapter.ViewHolder> {
    private final Activity mContext;
    private final List<String> list;
    /**
     * 0 gives the blue answer style; any other value gives the white pool style with a border.
     */
    private final int type;
    private OnItemPositionClickListen onItemPositionClickListen;

    public WordGroupTopAdapter(Activity mContext, List<String> list, int type) {
        this.mContext = mContext;
        this.list = list;
        this.type = type;
    }

    public List<String> getList() {
        return list;
    }

    public void setOnItemPositionClickListen(OnItemPositionClickListen onItemPositionClickListen) {
        this.onItemPositionClickListen = onItemPositionClickListen;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_word_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tvWord.setText(list.get(position));
        // Sizes come from density. At density 2 the corner is 12 px and the border 2 px; at
        // density 1.5 the int cast cuts the border down to 1 px.
        float density = mContext.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(6 * density);
        if (type == 0) {
            background.setColor(Color.parseColor("#1476FE"));
            holder.tvWord.setTextColor(Color.WHITE);
        } else {
            background.setColor(Color.WHITE);
            background.setStroke((int) density, Color.parseColor("#DDDDDD"));
            holder.tvWord.setTextColor(Color.parseColor("#333333"));
        }
        holder.tvWord.setBackground(background);
        holder.tvWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and text are read at click time, so after the screen moves items the
                // reported text still matches the tapped box. A holder being removed reports
                // nothing.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && onItemPositionClickListen != null) {
                    onItemPositionClickListen.onClick(pos, list.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvWord;

        ViewHolder(View itemView) {
            super(itemView);
            tvWord = itemView.findViewById(R.id.tv_word);
        }
    }
}
