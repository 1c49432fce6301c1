// Stand-in for com.ninetripods.sydialoglib.SYDialog of the SYDialog library (crazyqiang/AndroidStudy), which no
// registry here serves. The library shows a layout in a DialogFragment configured through a Builder; here a
// plain android.app.Dialog does the same: Builder.show() inflates the layout, hands it to the build listener,
// sizes and places the window and shows it.
package com.ninetripods.sydialoglib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class SYDialog extends Dialog implements IDialog {

    private SYDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private boolean cancelableOutSide = true;
        private boolean cancelable = true;
        private int gravity = Gravity.CENTER;
        private float dimAmount = 0.2f;
        private float screenWidthP;
        private int layoutRes;
        private int animStyle;
        private OnBuildListener buildListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelableOutSide(boolean cancelableOutSide) {
            this.cancelableOutSide = cancelableOutSide;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Dim amount of the screen behind the dialog, 0 (none) to 1 (black). */
        public Builder setWindowBackgroundP(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        /** Dialog width as a fraction of the screen width; unset means wrap the content. */
        public Builder setScreenWidthP(float screenWidthP) {
            this.screenWidthP = screenWidthP;
            return this;
        }

        public Builder setDialogView(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        public Builder setBuildChildListener(OnBuildListener buildListener) {
            this.buildListener = buildListener;
            return this;
        }

        public SYDialog show() {
            SYDialog dialog = new SYDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutRes);
            View view = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelableOutSide);

            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity;
            params.dimAmount = dimAmount;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.width = screenWidthP > 0
                    ? (int) (context.getResources().getDisplayMetrics().widthPixels * screenWidthP)
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (animStyle != 0) {
                params.windowAnimations = animStyle;
            }
            window.setAttributes(params);

            if (buildListener != null) {
                buildListener.onBuildChildView(dialog, view, layoutRes);
            }
            dialog.show();
            return dialog;
        }
    }
}
