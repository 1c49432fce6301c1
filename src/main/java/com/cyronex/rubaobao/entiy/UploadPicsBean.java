package com.cyronex.rubaobao.entiy;

import java.util.List;

/**
 * Response of index/Ajax/uploadAll: one entry per stored file, in upload order.
 */
public class UploadPicsBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String fullurl;

        public String getFullurl() {
            return fullurl;
        }
    }
}
