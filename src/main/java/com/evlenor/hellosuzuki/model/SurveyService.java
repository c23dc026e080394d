/*
 * Holds one survey question: a position index, question and group text, two answer texts each in a
 * Th and an En variant, a type string and an active flag. It is a plain holder that is filled by
 * the constructor or the setters and read through the getters, with no validation or logic.
 */
package com.evlenor.hellosuzuki.model;

public class SurveyService {

    /**
     * This is a boxed Long, so the index can be null, and unboxing a null value into a long throws
     * NullPointerException.
     */
    private Long index;
    private String questionTh;
    private String questionEn;
    private String groupTh;
    private String groupEn;
    /**
     * Answers are fixed at two per language, numbered 1 and 2, with no list or count field.
     */
    private String answerTh1;
    private String answerTh2;
    private String answerEn1;
    private String answerEn2;
    private String type;
    /**
     * This is a boxed Boolean, so it has three possible states: true, false and null.
     */
    private Boolean isActive;

    public SurveyService(Long index, String questionTh, String questionEn, String groupTh, String groupEn, String answerTh1, String answerTh2, String answerEn1, String answerEn2, String type, Boolean isActive) {
        this.index = index;
        this.questionTh = questionTh;
        this.questionEn = questionEn;
        this.groupTh = groupTh;
        this.groupEn = groupEn;
        this.answerTh1 = answerTh1;
        this.answerTh2 = answerTh2;
        this.answerEn1 = answerEn1;
        this.answerEn2 = answerEn2;
        this.type = type;
        this.isActive = isActive;
    }

    public Long getIndex() {
        return index;
    }

    public void setIndex(Long index) {
        this.index = index;
    }

    public String getQuestionTh() {
        return questionTh;
    }

    public void setQuestionTh(String questionTh) {
        this.questionTh = questionTh;
    }

    public String getQuestionEn() {
        return questionEn;
    }

    public void setQuestionEn(String questionEn) {
        this.questionEn = questionEn;
    }

    public String getGroupTh() {
        return groupTh;
    }

    public void setGroupTh(String groupTh) {
        this.groupTh = groupTh;
    }

    public String getGroupEn() {
        return groupEn;
    }

    public void setGroupEn(String groupEn) {
        this.groupEn = groupEn;
    }

    public String getAnswerTh1() {
        return answerTh1;
    }

    public void setAnswerTh1(String answerTh1) {
        this.answerTh1 = answerTh1;
    }

    public String getAnswerTh2() {
        return answerTh2;
    }

    public void setAnswerTh2(String answerTh2) {
        this.answerTh2 = answerTh2;
    }

    public String getAnswerEn1() {
        return answerEn1;
    }

    public void setAnswerEn1(String answerEn1) {
        this.answerEn1 = answerEn1;
    }

    public String getAnswerEn2() {
        return answerEn2;
    }

    public void setAnswerEn2(String answerEn2) {
        this.answerEn2 = answerEn2;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The accessor pair is named getActive and setActive while the field is isActive, so callers
     * must use these names. A null flag unboxed in a boolean condition throws
     * NullPointerException.
     */
    public Boolean getActive() {
        return isActive;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }
}
