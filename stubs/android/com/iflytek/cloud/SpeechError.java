// Stand-in for com.iflytek.cloud.SpeechError of the iFlytek MSC speech SDK (not served by any registry here).
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    /** The description, followed by the error code when containErrorCode is true. */
    public String getPlainDescription(boolean containErrorCode) {
        return containErrorCode ? getMessage() + "(错误码:" + errorCode + ")" : getMessage();
    }
}
