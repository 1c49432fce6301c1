/*
 * Parses the envelope and a list of id and name pairs under data; a missing list stays null and a
 * missing id reads as 0.
 */
package com.cyronex.rubaobao.entiy;

import java.util.List;

/**
 * Response of get_education / get_addtime / get_profession: one picker option per entry.
 */
public class OptionBean {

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
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
