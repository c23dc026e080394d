/*
 * Holds one survey record as plain values: a survey id and user id, send and done dates kept as
 * strings, a send count, two string arrays of answers and a server timestamp typed as Object.
 * Values come in only through the constructor or the setters and go out through matching getters.
 * Nothing is checked or derived, so null or empty values pass through unchanged.
 */
package com.evlenor.hellosuzuki.model;

public class Survey {
    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them directly without going through the setters.
     */
    String surveyId;
    String surveyUserId;
    String sendSurveyDate;
    String doneSurveyDate;
    int sendSurveyCount;
    /**
     * Both answer arrays are stored and returned by reference with no copy, so a caller that
     * changes an element also changes this record.
     */
    String[] surveyAnswerTypeA;
    String[] surveyAnswerTypeB;
    /**
     * Typed as Object, so any value is accepted; a caller must cast it back to whatever type was
     * stored.
     */
    Object serverTimestamp;






    public Survey(String surveyId, String surveyUserId, String sendSurveyDate, String doneSurveyDate, int sendSurveyCount, String[] surveyAnswerTypeA, String[] surveyAnswerTypeB, Object serverTimestamp) {
        this.surveyId = surveyId;
        this.surveyUserId = surveyUserId;
        this.sendSurveyDate = sendSurveyDate;
        this.doneSurveyDate = doneSurveyDate;
        this.sendSurveyCount = sendSurveyCount;
        this.surveyAnswerTypeA = surveyAnswerTypeA;
        this.surveyAnswerTypeB = surveyAnswerTypeB;
        this.serverTimestamp = serverTimestamp;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public String getSurveyUserId() {
        return surveyUserId;
    }

    public void setSurveyUserId(String surveyUserId) {
        this.surveyUserId = surveyUserId;
    }

    public String getSendSurveyDate() {
        return sendSurveyDate;
    }

    public void setSendSurveyDate(String sendSurveyDate) {
        this.sendSurveyDate = sendSurveyDate;
    }

    public String getDoneSurveyDate() {
        return doneSurveyDate;
    }

    public void setDoneSurveyDate(String doneSurveyDate) {
        this.doneSurveyDate = doneSurveyDate;
    }

    public int getSendSurveyCount() {
        return sendSurveyCount;
    }

    public void setSendSurveyCount(int sendSurveyCount) {
        this.sendSurveyCount = sendSurveyCount;
    }

    public String[] getSurveyAnswerTypeA() {
        return surveyAnswerTypeA;
    }

    public void setSurveyAnswerTypeA(String[] surveyAnswerTypeA) {
        this.surveyAnswerTypeA = surveyAnswerTypeA;
    }

    public String[] getSurveyAnswerTypeB() {
        return surveyAnswerTypeB;
    }

    public void setSurveyAnswerTypeB(String[] surveyAnswerTypeB) {
        this.surveyAnswerTypeB = surveyAnswerTypeB;
    }

    public Object getServerTimestamp() {
        return serverTimestamp;
    }

    public void setServerTimestamp(Object serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }
}
