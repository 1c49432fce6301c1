package com.cyronex.rubaobao.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyronex.rubaobao.R;

import java.util.List;

/**
 * Grid of a question's images, loaded from their addresses. The adapter keeps the list it is
 * given, so the screen can refill it and call notifyDataSetChanged.
 */
public class SingleImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SingleImageAdapter(List<String> list) {
        super(R.layout.item_single_image, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        ImageView imageView = holder.getView(R.id.iv_img);
        Glide.with(getContext()).load(item).into(imageView);
    }
}
