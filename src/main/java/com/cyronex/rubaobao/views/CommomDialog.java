package com.cyronex.rubaobao.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.cyronex.rubaobao.R;

/**
 * Update dialog: "发现新版本", the update notes and 立即更新, which opens the download address in
 * the browser. flag "1" marks a forced update: no 取消, and Back or an outside tap does not close it.
 */
public class CommomDialog extends Dialog {
    private final Context mContext;
    private final String downloadUrl;
    private final String updateDesc;
    private final String flag;

    public CommomDialog(Context context, String downloadUrl, String updateDesc, String flag) {
        super(context, R.style.dialog_coupon);
        this.mContext = context;
        this.downloadUrl = downloadUrl;
        this.updateDesc = updateDesc;
        this.flag = flag;
    }

    private boolean isForced() {
        return "1".equals(flag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvSubmit = findViewById(R.id.tv_submit);
        tvContent.setText(updateDesc);
        if (isForced()) {
            tvCancel.setVisibility(View.GONE);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        } else {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                mContext.startActivity(intent);
                // A forced update stays on screen until the new version replaces the app.
                if (!isForced()) {
                    dismiss();
                }
            }
        });
        Window window = getWindow();
        if (window != null) {
            int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
