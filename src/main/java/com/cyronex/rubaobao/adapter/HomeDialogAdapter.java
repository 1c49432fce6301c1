package com.cyronex.rubaobao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.entiy.CourseListBean;
import com.cyronex.rubaobao.utils.listen.OnItemPositionClickListen;

import java.util.ArrayList;
import java.util.List;

/**
 * Chips of the filter dialog's 课程 level. The picked chip is blue: a tap marks only that bean as
 * selected, redraws and reports the position and name. The list is the one the dialog passes in
 * and refills in place.
 */
public class HomeDialogAdapter extends RecyclerView.Adapter<HomeDialogAdapter.ViewHolder> {
    private final Activity mContext;
    private final ArrayList<CourseListBean.DataBean> list;
    private OnItemPositionClickListen onItemPositionClickListen;

    public HomeDialogAdapter(Activity mContext, ArrayList<CourseListBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public List<CourseListBean.DataBean> getList() {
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
        CourseListBean.DataBean bean = list.get(position);
        holder.tvName.setText(bean.getCourse_name());
        HomeDialogChips.style(holder.tvName, bean.isIs_seleted());
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIs_seleted(i == pos);
                }
                notifyDataSetChanged();
                if (onItemPositionClickListen != null) {
                    onItemPositionClickListen.onClick(pos, list.get(pos).getCourse_name());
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
