package com.cymetia.android.Games;

/**
 * One vocabulary or grammar question: the question text (the word), its four options and the quiz
 * title.
 */
public class FourOptionGetterSetter extends ImagesGetterSetter {

    String title;

    public FourOptionGetterSetter() {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
