package com.cymetia.android.Games;

/**
 * One picture-quiz item: the word the four images show and its four options. getOptions returns
 * the stored array itself, so a caller that reorders it changes the item.
 */
public class ImagesGetterSetter {

    String word;
    String[] options;

    public ImagesGetterSetter() {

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
}
