// Stand-in for com.ninetripods.sydialoglib.IDialog of the SYDialog library (crazyqiang/AndroidStudy), which no
// registry here serves: the handle a dialog's build listener gets to close it.
package com.ninetripods.sydialoglib;

import android.view.View;

public interface IDialog {

    void dismiss();

    interface OnBuildListener {
        /** Called once the layout given to setDialogView is inflated, before the dialog shows. */
        void onBuildChildView(IDialog dialog, View view, int layoutRes);
    }
}
