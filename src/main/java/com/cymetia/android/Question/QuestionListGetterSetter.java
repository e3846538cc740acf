package com.cymetia.android.Question;

import org.json.JSONArray;

/**
 * One row of the question list: the question text, its id and its answers as received.
 */
public class QuestionListGetterSetter {

    private String question, id;
    // Never null, since the adapter reads its length on every row.
    private JSONArray answers = new JSONArray();

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public JSONArray getAnswers() {
        return answers;
    }

    public void setAnswers(JSONArray answers) {
        this.answers = answers;
    }
}
