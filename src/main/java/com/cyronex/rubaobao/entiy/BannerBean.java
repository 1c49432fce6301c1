/*
 * Wraps code and msg around a list of banners, each holding an image address and a page to open.
 * Only getters exist, so the values come from JSON parsing.
 */
package com.cyronex.rubaobao.entiy;

import java.util.List;

/**
 * Response of addons/banner/Index/get_banner_list: the banners of one category.
 */
public class BannerBean {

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
        //图片地址
        private String image;
        //点击后打开的网页
        private String url;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
