/*
 * Parses the mobile login reply into envelope, data and userinfo layers, so the token sits at
 * getData().getUserinfo().getToken(), and each step can be null when its key is missing.
 */
package com.cyronex.rubaobao.entiy;

/**
 * Response of addons/shopro/user/mobileLogin. The user info is also stored with fastjson, so it
 * keeps a getter per field.
 */
public class LoginUserBean {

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
        private UserinfoBean userinfo;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public static class UserinfoBean {
            private String token;
            //0 资料未完善，1 已完善
            private int isupdate;
            private String nickname;
            private String company_name;
            private String class_name;
            private String area;

            public String getToken() {
                return token;
            }

            /**
             * This bean defines no value other than 0 and 1; an absent key reads as 0, the same as
             * not completed.
             */
            public int getIsupdate() {
                return isupdate;
            }

            public String getNickname() {
                return nickname;
            }

            public String getCompany_name() {
                return company_name;
            }

            public String getClass_name() {
                return class_name;
            }

            public String getArea() {
                return area;
            }
        }
    }
}
