package com.cyronex.rubaobao.okhttp.base;

/**
 * Thrown by the response converter when the server answers with a code other than 1. The message
 * is the server's "msg", ready to be shown to the user.
 */
public class ResultException extends RuntimeException {

    public ResultException(String msg) {
        super(msg);
    }
}
