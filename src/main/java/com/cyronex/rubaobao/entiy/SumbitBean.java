package com.cyronex.rubaobao.entiy;

/**
 * Shared response of the submit requests (seat, sign-in, answer, feedback, cancel). data may be
 * absent; only the answer submission reads data.id.
 */
public class SumbitBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        //提交答案后返回的答题记录 id
        private String id;

        public String getId() {
            return id;
        }
    }
}
