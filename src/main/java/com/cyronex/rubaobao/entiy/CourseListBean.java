/*
 * Holds the server's course tree as plain fields that Gson fills by name: the code/msg/data
 * envelope, then four nested bean classes, one per level. Each level except the innermost holds a
 * list of the next level down. Every level repeats the same three question-id strings and a
 * client-side selection flag, so each node at any depth carries its own three id lists. The nested
 * class names lose one X per level going down.
 */
package com.cyronex.rubaobao.entiy;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of api/Question/getCourseList: the four-level course tree (course, chapter, section,
 * scene) shown by the Home filter dialog.
 */
public class CourseListBean {

    /**
     * When this bean comes through the converter in RetrofitUtils, code is always 1 here, because
     * any other code throws ResultException before Gson fills the fields.
     */
    private int code;
    private String msg;
    /**
     * Gson fills this ArrayList from the JSON array and leaves it null when the data key is
     * absent, so callers check for null before iterating.
     */
    private ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    //课程
    public static class DataBean {
        /**
         * Gson matches fields to JSON keys by field name, so renaming any field here silently
         * leaves it at 0 or null.
         */
        private int course_id;
        private String course_name;
        //流程通关、工具精炼、话术应用的题目 id，逗号分隔
        private String rexam_question_lctg;
        /**
         * A value such as 12,15,20 lists three question ids; split it on commas to get them, and
         * expect null when the key is missing.
         */
        private String rexam_question_gjjl;
        private String rexam_question_hsyy;
        /**
         * Chapters of this course; null when the server omits the key, so check before use.
         */
        private List<ChildrenBeanXX> children;
        //仅客户端使用：筛选框中是否选中
        private boolean is_seleted;

        public int getCourse_id() {
            return course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getRexam_question_lctg() {
            return rexam_question_lctg;
        }

        public String getRexam_question_gjjl() {
            return rexam_question_gjjl;
        }

        public String getRexam_question_hsyy() {
            return rexam_question_hsyy;
        }

        public List<ChildrenBeanXX> getChildren() {
            return children;
        }

        /**
         * Starts false after parsing unless the JSON has an is_seleted key; setIs_seleted is the
         * only method that changes it.
         */
        public boolean isIs_seleted() {
            return is_seleted;
        }

        /**
         * Sets only this node and leaves the children's flags as they are, so a caller that wants
         * a whole branch selected must walk the children itself.
         */
        public void setIs_seleted(boolean is_seleted) {
            this.is_seleted = is_seleted;
        }

        //章
        public static class ChildrenBeanXX {
            /**
             * Chapter level: the same shape as the course level, with chapter_id and chapter_name,
             * and its children are sections.
             */
            private int chapter_id;
            private String chapter_name;
            //流程通关、工具精炼、话术应用的题目 id，逗号分隔
            private String rexam_question_lctg;
            private String rexam_question_gjjl;
            private String rexam_question_hsyy;
            /**
             * Sections under this chapter, or null if the key is absent.
             */
            private List<ChildrenBeanX> children;
            //仅客户端使用：筛选框中是否选中
            private boolean is_seleted;

            public int getChapter_id() {
                return chapter_id;
            }

            public String getChapter_name() {
                return chapter_name;
            }

            public String getRexam_question_lctg() {
                return rexam_question_lctg;
            }

            public String getRexam_question_gjjl() {
                return rexam_question_gjjl;
            }

            public String getRexam_question_hsyy() {
                return rexam_question_hsyy;
            }

            public List<ChildrenBeanX> getChildren() {
                return children;
            }

            public boolean isIs_seleted() {
                return is_seleted;
            }

            public void setIs_seleted(boolean is_seleted) {
                this.is_seleted = is_seleted;
            }

            //节
            public static class ChildrenBeanX {
                /**
                 * Section level: its children list holds scenes, the last level.
                 */
                private int section_id;
                private String section_name;
                //流程通关、工具精炼、话术应用的题目 id，逗号分隔
                private String rexam_question_lctg;
                private String rexam_question_gjjl;
                private String rexam_question_hsyy;
                private List<ChildrenBean> children;
                //仅客户端使用：筛选框中是否选中
                private boolean is_seleted;

                public int getSection_id() {
                    return section_id;
                }

                public String getSection_name() {
                    return section_name;
                }

                public String getRexam_question_lctg() {
                    return rexam_question_lctg;
                }

                public String getRexam_question_gjjl() {
                    return rexam_question_gjjl;
                }

                public String getRexam_question_hsyy() {
                    return rexam_question_hsyy;
                }

                public List<ChildrenBean> getChildren() {
                    return children;
                }

                public boolean isIs_seleted() {
                    return is_seleted;
                }

                public void setIs_seleted(boolean is_seleted) {
                    this.is_seleted = is_seleted;
                }

                //场景
                public static class ChildrenBean {
                    /**
                     * Scene level, the leaf: it has no children field, so the tree is exactly four
                     * levels deep and any walk stops here.
                     */
                    private int scene_id;
                    private String scene_name;
                    //流程通关、工具精炼、话术应用的题目 id，逗号分隔
                    private String rexam_question_lctg;
                    private String rexam_question_gjjl;
                    private String rexam_question_hsyy;
                    //仅客户端使用：筛选框中是否选中
                    private boolean is_seleted;

                    public int getScene_id() {
                        return scene_id;
                    }

                    public String getScene_name() {
                        return scene_name;
                    }

                    public String getRexam_question_lctg() {
                        return rexam_question_lctg;
                    }

                    public String getRexam_question_gjjl() {
                        return rexam_question_gjjl;
                    }

                    public String getRexam_question_hsyy() {
                        return rexam_question_hsyy;
                    }

                    public boolean isIs_seleted() {
                        return is_seleted;
                    }

                    /**
                     * Like the setters above, this affects this scene only; a parent's flag is not
                     * recomputed.
                     */
                    public void setIs_seleted(boolean is_seleted) {
                        this.is_seleted = is_seleted;
                    }
                }
            }
        }
    }
}
