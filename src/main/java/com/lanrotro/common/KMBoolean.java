/*
 * Parses loose true/false strings mostly by their first character, falling back to a default for
 * empty or unrecognised input.
 */
package com.lanrotro.common;

import android.text.TextUtils;

public class KMBoolean {
    public static Boolean valueOf(String strValue) {
        return valueOf(strValue, false);
    }

    /**
     * Digits 1-9, '+', T and Y mean true; 0, '-', F and N mean false. So "10" is true and "0.5" is
     * false, and case does not matter.
     */
    public static Boolean valueOf(String strValue, boolean def) {
        if (TextUtils.isEmpty(strValue)) {
            return def;
        }
        char chr = strValue.charAt(0);
        switch (chr) {
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
            case '+':
            case 'T':
            case 'Y':
            case 't':
            case 'y':
                return true;
            case '0':
            case '-':
            case 'F':
            case 'f':
                return false;
            case 'O':
            case 'o':
                // Only an 'n' or 'N' as the second character counts as true, as in "on" or "ON";
                // "o", "off" and the like are false.
                if (strValue.length() == 1) { //"O","o"
                    return false;
                }
                //"ON","on"
                if (strValue.charAt(1) == 'n' || strValue.charAt(1) == 'N') {
                    return true;
                }
                return false;
            case 'N':
            case 'n':
                return false;
        }
        // Any other first character, such as 'x', yields def.
        return def;
    }
}
