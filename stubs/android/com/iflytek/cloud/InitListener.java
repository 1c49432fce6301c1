// Stand-in for com.iflytek.cloud.InitListener of the iFlytek MSC speech SDK (not served by any registry here).
package com.iflytek.cloud;

public interface InitListener {
    /** code is ErrorCode.SUCCESS or an error code. */
    void onInit(int code);
}
