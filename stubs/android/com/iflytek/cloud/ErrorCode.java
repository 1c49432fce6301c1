// Stand-in for com.iflytek.cloud.ErrorCode of the iFlytek MSC speech SDK (a vendor SDK no registry here
// serves): result codes of init and startListening.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** The recorder (or the file it records into) could not be started. */
    public static final int ERROR_AUDIO_RECORD = 20006;
    /** SpeechUtility.createUtility has not been called. */
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;
    /** startListening while a session is still recording. */
    public static final int ERROR_ENGINE_BUSY = 21003;
}
