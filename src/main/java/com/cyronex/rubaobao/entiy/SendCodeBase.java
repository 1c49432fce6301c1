package com.cyronex.rubaobao.entiy;

/**
 * Response of addons/shopro/sms/send. Only the envelope is read.
 */
public class SendCodeBase {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
