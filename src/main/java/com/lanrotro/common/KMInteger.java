/*
 * Holds a mutable int in value and offers static helpers that print numbers as hex with at least
 * two digits and read signed bytes as unsigned. The byte overloads widen through toInteger before
 * formatting, so a negative byte prints as two digits such as ff rather than a sign-extended int.
 */
package com.lanrotro.common;

public final class KMInteger {
    public int value = 0;

    public KMInteger(){
    }

    public KMInteger(int intValue){
        value = intValue;
    }

    public static String toHexString(byte intValue){
        return toHexString(intValue, false);
    }

    public static String toHexString(byte intValue, boolean upcase){
        return toHexString(intValue, upcase, KMArrays.HexSeperator.None);
    }

    public static String toHexString(byte intValue, boolean upcase, KMArrays.HexSeperator seperator){
        return toHexString(KMInteger.toInteger(intValue), upcase, seperator);
    }

    public static String toHexString(int intValue){
        return toHexString(intValue, false);
    }
    public static String toHexString(int intValue, boolean upcase){
        return toHexString(intValue, upcase, KMArrays.HexSeperator.None);
    }

    public static String toHexString(int intValue, boolean upcase, KMArrays.HexSeperator seperator){
        String prifix = "";
        switch(seperator){
            case Space:
                prifix += " ";
                break;
            case WithOx:
                prifix += "0x";
                break;
            default:
                break;
        }
        // Pads to at least two digits, so 10 with WithOx gives "0x0a"; larger values print all their
        // digits.
        return String.format(prifix + "%02" + (upcase ? "X" : "x"), intValue);
    }

    public static int combineToInteger(byte bHigh, byte bLow){
        // Both bytes are masked first, so bHigh 0x12 and bLow (byte)0xFF give 0x12FF = 4863 rather
        // than a sign-extended low byte.
        return (toInteger(bHigh) << 8) + (toInteger(bLow) << 0);
    }

    public static int toInteger(byte low) {
        // Masking keeps the low eight bits, so byte -1 becomes 255.
        return (int)low & 0xFF;
    }
}
