// Stand-in for com.iflytek.cloud.ui.RecognizerDialog of the iFlytek MSC speech SDK (not served by any registry
// here): the SDK's ready-made listening dialog. The app only constructs it, so it is a plain Dialog that
// reports its initialisation like the SDK does.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechUtility;

public class RecognizerDialog extends Dialog {

    public RecognizerDialog(Context context, InitListener listener) {
        super(context);
        if (listener != null) {
            listener.onInit(SpeechUtility.getUtility() != null ? ErrorCode.SUCCESS : ErrorCode.ERROR_COMPONENT_NOT_INSTALLED);
        }
    }
}
