/*
 * Converts strings and arbitrary objects to enum constants, returning a caller-supplied default
 * (null in the shorter overloads) instead of throwing when input is null, empty or unmatched.
 * valueOf and parseEnum look up exact constant names through Enum.valueOf, while
 * parseEnumFromArray searches a given values array, matching digit strings by IntCode code or by
 * position and other strings by name ignoring case. nextValue and prevValue step cyclically
 * through a values array.
 */
package com.lanrotro.common;

import android.text.TextUtils;

public class KMEnum {
    public static <T extends Enum<T>> T valueOf(Class<T> enumType, String name) {
        return valueOf(enumType, name, null);
    }

    public static <T extends Enum<T>> T valueOf(Class<T> enumType, String name, T defaultvalue) {
        if (TextUtils.isEmpty(name))
            return defaultvalue;

        try {
            return Enum.valueOf(enumType, name);
        } catch (Exception e) {
        }
        return defaultvalue;
    }

    //cycles to the first value after the last one
    public static <T extends Enum<T>> T nextValue(T current, T[] values){
        // The ordinal is used as an index, so values must be the full values() array in
        // declaration order; with three constants, ordinal 2 wraps to index 0.
        int nexti = current.ordinal() + 1;
        if(nexti >= values.length)
            nexti = 0;
        return values[nexti];
    }

    public static <T extends Enum<T>> T prevValue(T current, T[] values){
        int nexti = current.ordinal() - 1;
        if(nexti < 0)
            nexti = values.length - 1;
        return values[nexti];
    }

    public static <T extends Enum<T>> T parseEnum(Class<T> clazz, Object obj) {
        return parseEnum(clazz, obj, null);
    }

    public static <T extends Enum<T>> T parseEnum(Class<T> clazz, Object obj, T defaultValue) {
        if(obj == null)
            return defaultValue;

        //try to convert the obj to Enum, if fail then compare their String/Number reprsentations
        try{
            // With a null clazz any enum object is returned without checking its type.
            if(clazz != null ? clazz.isInstance(obj) : obj instanceof Enum)
                return (T) obj;
        }
        catch(Throwable t){}

        String str = obj.toString().trim();
        // Digit-only strings get the default here because Enum.valueOf matches names only; numeric
        // lookup is done by parseEnumFromArray.
        if(TextUtils.isEmpty(str) || TextUtils.isDigitsOnly(str))
            return defaultValue;

        try {
            if(clazz != null)
                return Enum.valueOf(clazz, str);
        }
        catch(Exception e){}

        return defaultValue;
    }

    public static <T extends Enum<T>> T parseEnumFromArray(T[] values, Object obj) {
        return parseEnumFromArray(values, obj, null);
    }

    public static <T extends Enum<T>> T parseEnumFromArray(T[] values, Object obj, T defaultValue) {
        if(values == null || values.length <= 0 || obj == null)
            return defaultValue;

        //try to convert the obj to Enum, if fail then compare their String/Number reprsentations
        if(obj instanceof Enum)
            return (T)obj;

        try {
            String str = obj.toString().trim();
            if (TextUtils.isEmpty(str))
                return defaultValue;

            //if str is a number make a int compare
            if (TextUtils.isDigitsOnly(str)) {
                // A digit string too long for an int makes parseInt throw, which the catch below
                // turns into the default.
                int intValue = Integer.parseInt(str);
                // Only the first element is tested for IntCode; when it implements it, a number is
                // matched against getCode and never used as an index, so "5" finds the constant
                // whose code is 5.
                if (values[0] instanceof IntCode) {
                    for (T v : values) {
                        if (intValue == ((IntCode) v).getCode())
                            return v;
                    }

                    return defaultValue;
                }

                if (intValue < 0 || intValue >= values.length)
                    return defaultValue;

                return values[intValue];
            }

            //otherwise make a String compare
            for (T v : values) {
                // Matches names ignoring case, so "red" finds a constant named RED.
                if (v.name().compareToIgnoreCase(str) == 0)
                    return v;
            }
        }
        catch(Exception e){

        }

        return defaultValue;
    }




    public static interface IntCode{
        int getCode();
    }
}
