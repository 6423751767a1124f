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
            // The name match is case-sensitive; an unknown name falls through to the default
            // value.
            return Enum.valueOf(enumType, name);
        } catch (Exception e) {
        }
        return defaultvalue;
    }

    //cycles to the first value after the last one
    public static <T extends Enum<T>> T nextValue(T current, T[] values){
        // Indexes by ordinal, so values must be the enum's own values() in declaration order.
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
}
