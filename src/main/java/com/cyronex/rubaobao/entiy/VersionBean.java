/*
 * Parses the release check reply: the envelope plus one data object with the version, download
 * address and update text.
 */
package com.cyronex.rubaobao.entiy;

/**
 * Response of api/index/version_info: the newest Android release.
 */
public class VersionBean {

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
        //版本号，如 1.0.2
        private String android_version;
        private String android_download_url;
        private String android_update_desc;

        /**
         * When passed to VersionsUtlis.checkVersion, every dot-separated part must be a whole
         * number, since Integer.parseInt throws on a part like 2a.
         */
        public String getAndroid_version() {
            return android_version;
        }

        public String getAndroid_download_url() {
            return android_download_url;
        }

        public String getAndroid_update_desc() {
            return android_update_desc;
        }
    }
}
