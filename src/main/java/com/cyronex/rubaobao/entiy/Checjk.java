package com.cyronex.rubaobao.entiy;

/**
 * Response of api/Question/signNum (sign-in code check). Only the envelope is read.
 */
public class Checjk {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
