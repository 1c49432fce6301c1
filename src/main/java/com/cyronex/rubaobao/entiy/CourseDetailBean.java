/*
 * Wraps code and msg around one course: the seat grid size, the seats already taken, the cover,
 * name, time and number enrolled, up to two teachers, and three 0/1 status flags. Java
 * serialisation writes every non-transient field, so any field type added to a Serializable class
 * here must itself be Serializable, or writing it throws NotSerializableException.
 */
package com.cyronex.rubaobao.entiy;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response of api/Question/getCourseinfo. The seat list is handed to SeatSelectionActivity as a
 * Serializable extra, so the classes on that path are Serializable.
 */
public class CourseDetailBean implements Serializable {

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
        //座位排数、列数
        private int row;
        private int column;
        //已选座位
        private ArrayList<SeatListBean> seat_list;
        private String coverimg;
        private String course_name;
        private String curriculumtime;
        //报名人数
        private int apply_total;
        private TeacherInfoBean teacher_info;
        //第二位讲师，可能没有
        private TeacherInfoBean teacher_info2;
        //1 已签到
        private int signin;
        //1 已填写问卷
        private int is_questionnaire;
        //1 已选座
        private int seated;

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public ArrayList<SeatListBean> getSeat_list() {
            return seat_list;
        }

        public String getCoverimg() {
            return coverimg;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCurriculumtime() {
            return curriculumtime;
        }

        public int getApply_total() {
            return apply_total;
        }

        public TeacherInfoBean getTeacher_info() {
            return teacher_info;
        }

        public TeacherInfoBean getTeacher_info2() {
            return teacher_info2;
        }

        public int getSignin() {
            return signin;
        }

        public int getIs_questionnaire() {
            return is_questionnaire;
        }

        public int getSeated() {
            return seated;
        }

        /**
         * Each entry marks one taken seat; counting from 1, the top-left seat is row 1, column 1.
         */
        public static class SeatListBean implements Serializable {
            //从 1 开始
            private int row;
            private int column;

            public int getRow() {
                return row;
            }

            public int getColumn() {
                return column;
            }
        }

        /**
         * Used by both teacher fields. cover must be joined to the server address before an image
         * can be loaded from it.
         */
        public static class TeacherInfoBean implements Serializable {
            private String name;
            private String theme;
            private String intro;
            //头像路径，不含域名
            private String cover;

            public String getName() {
                return name;
            }

            public String getTheme() {
                return theme;
            }

            public String getIntro() {
                return intro;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
