package com.cymetia.android.Courses;

/**
 * One quiz question with its points, messages, answer type and answer data. Options start as an
 * empty array, because setOptions is skipped when the server sends no answer data.
 */
public class CourseQuizGetterSetter {

    String question, points, incorrect_msg, correct_msg, answer_type;
    String[] options = new String[0];

    public CourseQuizGetterSetter() {

    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getIncorrect_msg() {
        return incorrect_msg;
    }

    public void setIncorrect_msg(String incorrect_msg) {
        this.incorrect_msg = incorrect_msg;
    }

    public String getCorrect_msg() {
        return correct_msg;
    }

    public void setCorrect_msg(String correct_msg) {
        this.correct_msg = correct_msg;
    }

    public String getAnswer_type() {
        return answer_type;
    }

    public void setAnswer_type(String answer_type) {
        this.answer_type = answer_type;
    }

    public String[] getOptions() {
        return options;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }
}
