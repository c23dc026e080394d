package com.evlenor.hellosuzuki.model;

/**
 * The answer given to one service survey question: the question's index and type, the chosen
 * answer ("1" to "10", "Yes", "No" or "0" for none) and the typed comment.
 */
public class ServiceSurveyAnswer {

    private Long index;
    private String answer;
    private String comment;
    private String type;

    public ServiceSurveyAnswer(Long index, String answer, String comment, String type) {
        this.index = index;
        this.answer = answer;
        this.comment = comment;
        this.type = type;
    }

    public String getAnswer() {
        return answer;
    }

    public String getComment() {
        return comment;
    }

    public String getType() {
        return type;
    }
}
