/*
 * Shows picked media in a RecyclerView where every cell inflates the same item layout, and the
 * cell at index list.size() becomes the add cell only by changing which children are visible.
 * getItemCount and getItemViewType together decide whether that extra cell exists.
 * onBindViewHolder resets visibility and listeners on every bind, because one holder may be reused
 * as a picture cell and then as the add cell, or the other way round. Click handlers read the
 * holder's position at click time, not at bind time.
 */
package com.cyronex.rubaobao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyronex.rubaobao.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures, each with a delete mark, followed by an "add" cell while fewer than
 * selectMax are picked. The add cell calls onAddPicClick; a delete mark calls onDeletePicClick
 * with the picture's position (the screen removes it from the list and redraws); a picture calls
 * onItemClick. getList returns the very list given to setList.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * Both view types inflate the same layout; they only tell the add cell apart from picture
     * cells.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface onDeletePicListener {
        void onDeletePicClick(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int layoutRes;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Default cap of 9. Once the list holds this many items, the add cell is no longer counted.
     */
    private int selectMax = 9;
    private final onAddPicClickListener mOnAddPicClickListener;
    private onDeletePicListener mOnDeletePicListener;
    private OnItemClickListener mOnItemClickListener;

    /**
     * @param layoutRes item layout holding ImageView fiv, the "+" label tv_add and the delete mark ll_del
     * @param type      passed as 0 by every caller; there is only the one picture grid style
     */
    public GridImageAdapter(Context context, int layoutRes, int type, onAddPicClickListener onAddPicClickListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getList() {
        return list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setDeleteItemListener(onDeletePicListener listener) {
        this.mOnDeletePicListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three pictures give 4 cells, the last being the add cell, and nine
        // pictures give 9 cells with no add cell. A list longer than selectMax is shown in full,
        // still without the add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full, no position reaches list.size(), so no cell is reported as the
        // add cell.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Clearing the Glide request matters when a recycled picture cell is still loading
            // into this ImageView; otherwise the late image would paint over the add cell.
            Glide.with(mContext).clear(holder.fiv);
            holder.fiv.setImageDrawable(null);
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.llDel.setVisibility(View.GONE);
            // Removes a delete listener left over from this holder's earlier use as a picture
            // cell.
            holder.llDel.setOnClickListener(null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This listener comes only from the constructor and is called without a null
                    // check, so the constructor needs a non-null listener.
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        holder.tvAdd.setVisibility(View.GONE);
        holder.llDel.setVisibility(View.VISIBLE);
        // Because visibility is set again here, a holder that was last the add cell shows its
        // delete mark and hides the "+" once more.
        Glide.with(mContext).load(displayPath(list.get(position))).into(holder.fiv);
        holder.llDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the position at click time, which can differ from the
                // bound position after items above were removed. NO_POSITION means the holder is
                // on its way out, so the click is dropped.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && mOnDeletePicListener != null) {
                    mOnDeletePicListener.onDeletePicClick(pos);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(pos, v);
                }
            }
        });
    }

    /**
     * The compressed file when there is one, else the cropped one, else the original.
     */
    private static String displayPath(LocalMedia media) {
        // Each choice needs both the flag and a non-empty path. For example, an item marked
        // compressed but with an empty compress path falls through to the cut path, and then to
        // getPath.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        return media.getPath();
    }

    /**
     * The ids fiv, tv_add and ll_del must exist in layoutRes.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView fiv;
        final TextView tvAdd;
        final View llDel;

        ViewHolder(View itemView) {
            super(itemView);
            fiv = itemView.findViewById(R.id.fiv);
            tvAdd = itemView.findViewById(R.id.tv_add);
            llDel = itemView.findViewById(R.id.ll_del);
        }
    }
}
