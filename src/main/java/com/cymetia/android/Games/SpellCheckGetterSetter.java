/*
 * Holds a word and its Hindi meaning, set either through the two-argument constructor or through
 * the setters after the empty one.
 */
package com.cymetia.android.Games;

public class SpellCheckGetterSetter {

    String word ;
    String hindiMeaning ;


    public SpellCheckGetterSetter() {

    }

    public SpellCheckGetterSetter(String word, String hindiMeaning) {
        this.word = word;
        this.hindiMeaning = hindiMeaning;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getHindiMeaning() {
        return hindiMeaning;
    }

    public void setHindiMeaning(String hindiMeaning) {
        this.hindiMeaning = hindiMeaning;
    }
}
