/*
 * Maps the member-info envelope onto a field-for-field bean tree. It holds code and msg, then one
 * data object with profile, online-time, course and organisation fields, plus small nested beans
 * for the level and the current course. Each nested class implements Serializable because Java
 * serialization of the outer object also writes every field's object, and one non-Serializable
 * member makes the whole write fail with NotSerializableException. No serialVersionUID is
 * declared, so the computed one changes with any field edit, and copies serialized before the edit
 * no longer read back.
 */
package com.cyronex.rubaobao.entiy;

import java.io.Serializable;

/**
 * Response of addons/shopro/user/index (member info). Passed to EditInfoActivity as a
 * Serializable extra and stored with fastjson, so every class is Serializable and has getters.
 */
public class GetUserBean implements Serializable {

    /**
     * Read through the RetrofitUtils converter, this is always 1, since other codes throw
     * ResultException carrying msg instead.
     */
    private int code;
    private String msg;
    /**
     * Null when the envelope has no data key; Gson leaves any field without a matching key at its
     * default.
     */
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

    public static class DataBean implements Serializable {
        private int user_id;
        private String nickname;
        private String avatar;
        private LevelBean level;
        /**
         * Held as text, so convert it before comparing numerically: as Strings, "100" sorts before
         * "99".
         */
        private String score;
        //今日在线、累计在线（分钟）
        private int today_online_time;
        /**
         * Both values are minutes, so for example 135 is 2 hours 15 minutes.
         */
        private int online_time;
        //当前课程，可能没有
        private CourseBean course;
        //1 团队长
        private int is_leader;
        /**
         * Stored as strings, like the same two keys in HomeBean.AchievementRateBean.
         */
        private String performance_targets;
        private String to_achieve_results;
        private String last_year;
        private String birthday;
        //1 男
        private int gender;
        /**
         * An absent id key leaves the int at 0, which cannot be told apart from a real id of 0.
         */
        private int education_id;
        private int addtime_id;
        private int profession_id;
        /**
         * Province and city ids are Strings while the three ids above are ints, so compare them
         * with equals, not ==.
         */
        private String province_id;
        private String city_id;
        private String education_title;
        private String addtime_title;
        private String profession_title;
        private String job_number;
        private String organization;
        private String area;
        private String company_name;
        private String class_name;

        public int getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public LevelBean getLevel() {
            return level;
        }

        public String getScore() {
            return score;
        }

        public int getToday_online_time() {
            return today_online_time;
        }

        public int getOnline_time() {
            return online_time;
        }

        public CourseBean getCourse() {
            return course;
        }

        public int getIs_leader() {
            return is_leader;
        }

        public String getPerformance_targets() {
            return performance_targets;
        }

        public String getTo_achieve_results() {
            return to_achieve_results;
        }

        public String getLast_year() {
            return last_year;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getGender() {
            return gender;
        }

        public int getEducation_id() {
            return education_id;
        }

        public int getAddtime_id() {
            return addtime_id;
        }

        public int getProfession_id() {
            return profession_id;
        }

        public String getProvince_id() {
            return province_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getEducation_title() {
            return education_title;
        }

        public String getAddtime_title() {
            return addtime_title;
        }

        public String getProfession_title() {
            return profession_title;
        }

        public String getJob_number() {
            return job_number;
        }

        public String getOrganization() {
            return organization;
        }

        public String getArea() {
            return area;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getClass_name() {
            return class_name;
        }

        /**
         * Serializable so that the outer bean can be serialized; title and img stay null when
         * their keys are missing.
         */
        public static class LevelBean implements Serializable {
            private String title;
            //等级图标路径，不含域名
            private String img;

            public String getTitle() {
                return title;
            }

            /**
             * The path has no host, so a caller must put a server base in front of it before
             * loading it.
             */
            public String getImg() {
                return img;
            }
        }

        /**
         * Null in the parent when there is no current course, so check getCourse() before calling
         * these getters.
         */
        public static class CourseBean implements Serializable {
            private int course_id;
            private String course_name;
            private String teacher_name;
            private String curriculumtime;
            //课程简介
            private String text;

            public int getCourse_id() {
                return course_id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public String getCurriculumtime() {
                return curriculumtime;
            }

            public String getText() {
                return text;
            }
        }
    }
}
