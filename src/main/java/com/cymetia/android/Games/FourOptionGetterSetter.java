package com.cymetia.android.Games;

/**
 * One vocabulary or grammar question: the question text, its four options and the quiz title.
 * getOptions returns the stored array itself, so a caller that reorders it changes the item.
 */
public class FourOptionGetterSetter {

    String word;
    String[] options;
    String title;

    public FourOptionGetterSetter() {

    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String[] getOptions() {
        return options;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
