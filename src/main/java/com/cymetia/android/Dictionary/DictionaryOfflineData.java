/*
 * Holds one dictionary entry as plain fields: an English word, a numeric id, the Hindi word and an
 * int for the side option button, read and written through matching getters and setters.
 * CustomListAdapterOfflineData shows the two word fields in its rows.
 */
package com.cymetia.android.Dictionary;

public class DictionaryOfflineData {

    private String wordEnglish;
    private int _id;
    private String wordHindi;
    private int optionSideButton;

    /**
     * Leaves both words null and both ints 0 until they are set.
     */
    public DictionaryOfflineData() {
    }

    public DictionaryOfflineData(String wordEnglish,int _id,String wordHindi,int optionSideButton) {
        this.wordEnglish = wordEnglish;
        this._id =_id;
        this.wordHindi = wordHindi;
        this.optionSideButton = optionSideButton;
    }

    public String getwordEnglish () {
        return wordEnglish;
    }

    public void setwordEnglish (String wordEnglish) {
        this.wordEnglish= wordEnglish;
    }

    public int get_id () {
        return _id;
    }

    public void set_id (int _id) {
        this._id = _id;
    }

    public String getwordHindi () {
        return wordHindi;
    }

    public void setwordHindi (String wordHindi) {
        this.wordHindi = wordHindi;
    }

    public int getoptionSideButton () {
        return optionSideButton;
    }

    public void setoptionSideButton (int optionSideButton) {
        this.optionSideButton = optionSideButton;
    }
}
