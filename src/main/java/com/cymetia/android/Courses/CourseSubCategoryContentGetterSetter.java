/*
 * Holds the introduction, starting quiz, ending quiz and content text of a sub-category. All four
 * fields are static, so every instance shares one set of values. A setter, or the four-argument
 * constructor, on any instance changes what every other instance's getters return.
 */
package com.cymetia.android.Courses;

public class CourseSubCategoryContentGetterSetter {

    static String introduction;
    static String startinnQuiz;
    static String endingQuiz;
    static String content;

    /**
     * Empty constructor
     */
    public CourseSubCategoryContentGetterSetter() {

    }

    /**
     * Assigning through this writes the shared static fields, replacing the values seen by
     * existing instances.
     */
    public CourseSubCategoryContentGetterSetter(String introduction, String startinnQuiz, String endingQuiz, String content) {
        this.introduction = introduction;
        this.startinnQuiz = startinnQuiz;
        this.endingQuiz = endingQuiz;
        this.content = content;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getStartinnQuiz() {
        return startinnQuiz;
    }

    public void setStartinnQuiz(String startinnQuiz) {
        this.startinnQuiz = startinnQuiz;
    }

    public String getEndingQuiz() {
        return endingQuiz;
    }

    public void setEndingQuiz(String endingQuiz) {
        this.endingQuiz = endingQuiz;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
