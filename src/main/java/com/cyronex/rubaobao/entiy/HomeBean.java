/*
 * Holds the Home tab payload as Gson-filled fields: the envelope, then one data object with the
 * current course, article and notification lists, and two rate values. The course carries the
 * seating grid size and the seats already taken, with a teacher bean for each of up to two
 * teachers. Every nested class is Serializable, because serializing the course or the seat list
 * writes each contained object, and one non-Serializable type would fail the whole write with
 * NotSerializableException.
 */
package com.cyronex.rubaobao.entiy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response of api/Question/index (Home tab). The course's seat list is handed to
 * SeatSelectionActivity as a Serializable extra, so the classes on that path are Serializable.
 */
public class HomeBean implements Serializable {

    /**
     * Only code 1 reaches here through the RetrofitUtils converter; other codes throw
     * ResultException.
     */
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

    public static class DataBean implements Serializable {
        //0 复盘视频未上线
        private int review_video;
        //当前课程，可能没有
        private CourseBean course;
        /**
         * Both lists are null when their keys are absent and may also be empty; check both before
         * showing them.
         */
        private List<ArticleListBean> article_list;
        private List<NotificationListBean> notification_list;
        //技能达标率（百分比数字）
        private String skill_attainment_rate;
        /**
         * Targets and results are kept as Strings, under the same keys as in GetUserBean.DataBean.
         */
        private AchievementRateBean achievement_rate;

        public int getReview_video() {
            return review_video;
        }

        public CourseBean getCourse() {
            return course;
        }

        public List<ArticleListBean> getArticle_list() {
            return article_list;
        }

        public List<NotificationListBean> getNotification_list() {
            return notification_list;
        }

        /**
         * For example "85" stands for 85 percent; it is text, so parse it before using it as a
         * number.
         */
        public String getSkill_attainment_rate() {
            return skill_attainment_rate;
        }

        public AchievementRateBean getAchievement_rate() {
            return achievement_rate;
        }

        public static class CourseBean implements Serializable {
            private int id;
            //"0" 未签到
            private String signin;
            //座位排数、列数
            private int row;
            private int column;
            //已选座位
            private ArrayList<SeatListBean> seat_list;
            //0 未填写问卷
            private int evaluate;
            //0 未选座
            private int seated;
            private String course_name;
            private String opening_date;
            private String opening_time;
            private TeacherBean teacher;
            //第二位讲师，可能没有
            private TeacherBean teacher2;

            public int getId() {
                return id;
            }

            public String getSignin() {
                return signin;
            }

            public int getRow() {
                return row;
            }

            public int getColumn() {
                return column;
            }

            public ArrayList<SeatListBean> getSeat_list() {
                return seat_list;
            }

            public int getEvaluate() {
                return evaluate;
            }

            public int getSeated() {
                return seated;
            }

            public String getCourse_name() {
                return course_name;
            }

            public String getOpening_date() {
                return opening_date;
            }

            public String getOpening_time() {
                return opening_time;
            }

            public TeacherBean getTeacher() {
                return teacher;
            }

            /**
             * Null when there is no second teacher; check it before reading its name or avatar.
             */
            public TeacherBean getTeacher2() {
                return teacher2;
            }

            /**
             * One taken seat: the user holding it and its 1-based position, which maps to grid
             * index row-1, column-1; row 3, column 5 is index [2][4].
             */
            public static class SeatListBean implements Serializable {
                private int user_id;
                //从 1 开始
                private int row;
                private int column;

                public int getUser_id() {
                    return user_id;
                }

                public int getRow() {
                    return row;
                }

                public int getColumn() {
                    return column;
                }
            }

            public static class TeacherBean implements Serializable {
                private String name;
                private String avatar;

                public String getName() {
                    return name;
                }

                public String getAvatar() {
                    return avatar;
                }
            }
        }

        public static class ArticleListBean implements Serializable {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }

        public static class NotificationListBean implements Serializable {
            private String title;

            public String getTitle() {
                return title;
            }
        }

        public static class AchievementRateBean implements Serializable {
            private String performance_targets;
            private String to_achieve_results;

            public String getPerformance_targets() {
                return performance_targets;
            }

            public String getTo_achieve_results() {
                return to_achieve_results;
            }
        }
    }
}
