/*
 * A bottom-style popup built on ZPopupWindow whose content view comes from generateCustomView,
 * which inflates the layout, keeps three option text views and makes the cancel item dismiss the
 * popup. Callers reach the three options through the getters to attach their own click handling,
 * and visiblePic shows the third one.
 */
package com.cyronex.rubaobao.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.views.poputils.ZPopupWindow;
import com.coorchice.library.SuperTextView;

public class PopReleaseMeetUtils extends ZPopupWindow implements PopupWindow.OnDismissListener {
    private SuperTextView tvTakeCamera;
    private SuperTextView tvOpenImg;
    private SuperTextView tvSelectImg;

    public PopReleaseMeetUtils(Context context) {
        super(context);
    }

    @Override
    protected View generateCustomView(Context context) {
        // Inflated with no parent and not attached, because ZPopupWindow takes the returned view
        // as the popup's content.
        View view = LayoutInflater.from(context).inflate(R.layout.view_release_meet_pop, null, false);
        tvTakeCamera = view.findViewById(R.id.tv_take_camera);
        tvOpenImg = view.findViewById(R.id.tv_open_img);
        tvSelectImg = view.findViewById(R.id.tv_select_img);
        // Cancel needs no caller handling, so it is kept as a local rather than a field.
        SuperTextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }


    public SuperTextView getTvTakeCamera() {
        return tvTakeCamera;
    }

    public void setTvTakeCamera(SuperTextView tvTakeCamera) {
        this.tvTakeCamera = tvTakeCamera;
    }

    public SuperTextView getTvOpenImg() {
        return tvOpenImg;
    }

    public void setTvOpenImg(SuperTextView tvOpenImg) {
        this.tvOpenImg = tvOpenImg;
    }

    public SuperTextView getTvSelectImg() {
        return tvSelectImg;
    }

    public void setTvSelectImg(SuperTextView tvSelectImg) {
        this.tvSelectImg = tvSelectImg;
    }

    /**
     * Relies on generateCustomView having already assigned tvSelectImg; before that the field is
     * null, and so is what the getters return.
     */
    public void visiblePic() {
        tvSelectImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismiss() {

    }
}
