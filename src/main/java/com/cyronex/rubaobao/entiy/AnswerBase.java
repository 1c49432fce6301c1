/*
 * Holds one answered question: its id, a right/wrong flag, the question text, the correct answer
 * and the user's answer. It is filled through setters after the no-argument constructor and read
 * back through getters.
 */
package com.cyronex.rubaobao.entiy;

/**
 * Client-side bean: the answer to one question, sent with fastjson as the form field
 * "question_item" of api/Question/submitAnswer.
 */
public class AnswerBase {

    private String question_id;
    //1 答对，0 答错
    private int is_right;
    private String question_title;
    private String question_answer;
    private String user_answer;

    /**
     * A public no-argument constructor with getter/setter pairs lets fastjson build and write it
     * by property name. The underscored getter names, such as getQuestion_id, become the JSON
     * keys.
     */
    public AnswerBase() {

    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public int getIs_right() {
        return is_right;
    }

    public void setIs_right(int is_right) {
        this.is_right = is_right;
    }

    public String getQuestion_title() {
        return question_title;
    }

    public void setQuestion_title(String question_title) {
        this.question_title = question_title;
    }

    public String getQuestion_answer() {
        return question_answer;
    }

    public void setQuestion_answer(String question_answer) {
        this.question_answer = question_answer;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }
}
