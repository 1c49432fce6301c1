// Stand-in for com.iflytek.cloud.SpeechUtility of the iFlytek MSC speech SDK (not served by any registry
// here): the SDK's one-time initialisation with the app id ("appid=..."). Until it has run, no recognizer
// can be created. The app id only matters to iFlytek's cloud service, which this stand-in does not reach.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }
}
