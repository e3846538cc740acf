/*
 * Gives two lookup tables keyed by the 26 uppercase letters A to Z: one of int values and one of
 * #-prefixed eight-digit hex strings. Each call builds and returns a new map, so a caller may
 * change it without affecting later calls. Any other key, such as a lowercase letter or a digit,
 * is absent and get returns null for it.
 */
package com.cymetia.android.Functions;

import java.util.HashMap;

public class TextColors {


    /**
     * A and E map to the same value, so this table cannot tell those two letters apart.
     */
    public static final HashMap<String, Integer> characterWithcolor() {

        HashMap<String, Integer> colorCode = new HashMap<String, Integer>();

        colorCode.put("A", -8366207);
        colorCode.put("B", -1754827);
        colorCode.put("C", -12409355);
        colorCode.put("D", -16728876);

        colorCode.put("E", -8366207);
        colorCode.put("F", -13154481);
        colorCode.put("G", -2282496);
        colorCode.put("H", -37312);

        colorCode.put("I", -2604267);
        colorCode.put("J", -8825528);
        colorCode.put("K", -9079435);
        colorCode.put("L", -37632);

        colorCode.put("M", -28928);
        colorCode.put("N", -141259);
        colorCode.put("O", -5314048);
        colorCode.put("P", -4776932);

        colorCode.put("Q", -8978685);
        colorCode.put("R", -16718218);
        colorCode.put("S", -3862174);
        colorCode.put("T", -9920712);

        colorCode.put("U", -12345273);
        colorCode.put("V", -13730510);
        colorCode.put("W", -16739862);
        colorCode.put("X", -16746133);

        colorCode.put("Y", -16757440);
        colorCode.put("Z", -2817799);

        return colorCode;

    }

    /**
     * As in the int table, A and E share one value; these strings are separate literals, not
     * derived from the ints above.
     */
    public static final HashMap<String, String> characterWithcolorString() {

        HashMap<String, String> colorCode = new HashMap<String, String>();
        colorCode.put("A", "#80805781");
        colorCode.put("B", "#80E53935");
        colorCode.put("C", "#8042A5F5");
        colorCode.put("D", "#8000BCD4");


        colorCode.put("E", "#80805781");
        colorCode.put("F", "#8037474F");
        colorCode.put("G", "#80DD2C00");
        colorCode.put("H", "#80FF6E40");

        colorCode.put("I", "#80D84315");
        colorCode.put("J", "#80795548");
        colorCode.put("K", "#80757575");
        colorCode.put("L", "#80FF6D00");

        colorCode.put("M", "#80FF8F00");
        colorCode.put("N", "#80FDD835");
        colorCode.put("O", "#80AEEA00");
        colorCode.put("P", "#80B71C1C");

        colorCode.put("Q", "#8076FF03");
        colorCode.put("R", "#8000E676");
        colorCode.put("S", "#80C51162");
        colorCode.put("T", "#80689F38");

        colorCode.put("U", "#8043A047");
        colorCode.put("V", "#802E7D32");
        colorCode.put("W", "#800091EA");
        colorCode.put("X", "#8000796B");

        colorCode.put("Y", "#80004D40");
        colorCode.put("Z", "#80D500F9");

        return colorCode;

    }

}
