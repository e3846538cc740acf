package com.cymetia.android.Dictionary.Word_Details;

/**
 * Position of one page of the word detail carousel relative to the word on show (-1, 0, 1).
 */
public class PageModel {

    private int index;

    public PageModel(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
