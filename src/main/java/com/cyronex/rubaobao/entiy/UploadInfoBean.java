package com.cyronex.rubaobao.entiy;

/**
 * Response of update_info and subPerformanceAudit. Only the envelope is read.
 */
public class UploadInfoBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
