/*
 * Parses the question list as envelope, then data, then a list of questions; each question's
 * answer string is read according to its answer_type.
 */
package com.cyronex.rubaobao.entiy;

import java.util.List;

/**
 * Response of api/Question/getQuestionList: the questions of one practice round, in order.
 */
public class ProcessClearanceBean {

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
        private List<QuestionListBean> question_list;

        public List<QuestionListBean> getQuestion_list() {
            return question_list;
        }

        public static class QuestionListBean {
            private int id;
            private String title;
            //正确答案：文字、逗号分隔的图片地址或视频地址，见 answer_type
            private String answer;
            //选项，按正确顺序以逗号分隔
            private String options;
            //答题时间（秒）
            private int answertime;
            //题目图片，逗号分隔
            private String question_images;
            //1 文本，2 图片，3 视频
            private int answer_type;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            /**
             * With answer_type 2, an answer like a.jpg,b.jpg splits on commas into two image
             * addresses; with 1 it is plain text, and with 3 a single video address.
             */
            public String getAnswer() {
                return answer;
            }

            /**
             * Since the options arrive in the correct order, the split list itself is the answer
             * key: A,B,C means A comes first.
             */
            public String getOptions() {
                return options;
            }

            /**
             * Seconds, so 90 is a minute and a half.
             */
            public int getAnswertime() {
                return answertime;
            }

            public String getQuestion_images() {
                return question_images;
            }

            public int getAnswer_type() {
                return answer_type;
            }
        }
    }
}
