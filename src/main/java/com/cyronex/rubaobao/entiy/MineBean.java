package com.cyronex.rubaobao.entiy;

/**
 * Response of api/User/getMyPageInfo. The request is never sent, so no field is read.
 */
public class MineBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
