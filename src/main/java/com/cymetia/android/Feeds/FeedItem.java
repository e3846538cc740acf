/*
 * Plain holder for one feed card's values: an id, title, content and type, the quiz question with
 * its option text, quiz id and question type, and an image value. Each field has a getter and
 * setter that store and return the string as given; nothing is parsed, checked or defaulted, so
 * any field reads null until it is set.
 */
package com.cymetia.android.Feeds;

/**
 * One card of the news feed. The quiz fields are filled only for the "quiz" layout.
 */
public class FeedItem {

    private String id, title, content;
    /**
     * quizQuestionOption holds all of the options as one string, and nothing here splits it into
     * separate options.
     */
    private String quizQuestion, quizQuestionOption;
    private String type;
    // JSON "quizId"
    private String quizQuestionID;
    // JSON "questionType": true_false, 4option or fillup
    private String quizOptionType;
    /**
     * Kept exactly as received, with no conversion, just like the other fields.
     */
    private String imge;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String gettitle() {
        return title;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public String getcontent() {
        return content;
    }

    public void setcontent(String content) {
        this.content = content;
    }

    public String getquizQuestion() {
        return quizQuestion;
    }

    public void setquizQuestion(String quizQuestion) {
        this.quizQuestion = quizQuestion;
    }

    public String getquizQuestionOption() {
        return quizQuestionOption;
    }

    public void setquizQuestionOption(String quizQuestionOption) {
        this.quizQuestionOption = quizQuestionOption;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuizQuestionID() {
        return quizQuestionID;
    }

    public void setQuizQuestionID(String quizQuestionID) {
        this.quizQuestionID = quizQuestionID;
    }

    public String getQuizOptionType() {
        return quizOptionType;
    }

    public void setQuizOptionType(String quizOptionType) {
        this.quizOptionType = quizOptionType;
    }

    public String getImge() {
        return imge;
    }

    public void setImge(String imge) {
        this.imge = imge;
    }
}
