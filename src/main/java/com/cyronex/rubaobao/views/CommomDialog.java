/*
 * Builds the update prompt from a download address and a description given at construction.
 * onCreate fills the layout, wires both buttons and sizes the window, so the size is set only when
 * the dialog is first created. Confirming hands the address to whichever app handles a view
 * intent, then closes the dialog.
 */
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
 * the browser, or 取消. The only caller passes flag "0", and the dialog does not read it.
 */
public class CommomDialog extends Dialog {
    private final Context mContext;
    private final String downloadUrl;
    private final String updateDesc;

    public CommomDialog(Context context, String downloadUrl, String updateDesc, String flag) {
        super(context, R.style.dialog_coupon);
        this.mContext = context;
        this.downloadUrl = downloadUrl;
        this.updateDesc = updateDesc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvSubmit = findViewById(R.id.tv_submit);
        tvContent.setText(updateDesc);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW lets the system pick the handler for the parsed address; if no app
                // can handle it, startActivity throws ActivityNotFoundException and the dialog
                // stays open.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                mContext.startActivity(intent);
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            // Uses 80% of the screen width in pixels: on a screen 1080 px wide the dialog is 864
            // px wide, and its height follows the content.
            int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
