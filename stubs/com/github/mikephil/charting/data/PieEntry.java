// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here
// serves. One slice: its value and the index the caller gives it (not kept).
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;

    public PieEntry(float value, int index) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
