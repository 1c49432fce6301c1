package com.cyronex.rubaobao.entiy;

/**
 * Response of index/Ajax/upload: the absolute address of the stored file.
 */
public class UploadFileBean {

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
        private String fullurl;

        public String getFullurl() {
            return fullurl;
        }
    }
}
