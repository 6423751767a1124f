/*
 * Turns any object into a String-keyed map of its instance fields by reflection, walking from its
 * class up through each superclass, so private fields are read without getters; a null object
 * gives an empty map.
 */
package com.welvitor.csdw.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 对象转请求参数
 */
public class BeanUtils {

    /**
     * 把对象的各个字段（含父类）按字段名放入 Map，null 值不放
     */
    public static Map<String, Object> objectToMap(Object obj) {
        Map<String, Object> map = new HashMap<>();
        if (obj == null) {
            return map;
        }
        Class<?> clazz = obj.getClass();
        // Stops before Object, and subclass fields are visited before superclass ones.
        while (clazz != null && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                // Static fields are not per-object, and synthetic fields such as an inner class's
                // hidden outer reference are not real data, so both are skipped.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(obj);
                    // Nulls are left out and the first name seen wins, so a subclass field shadows
                    // a same-named superclass one; primitives come back boxed and are always kept,
                    // so an AddressBean with only id set maps to id, level 0 and isCheck false.
                    if (value != null && !map.containsKey(field.getName())) {
                        map.put(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    // A field that cannot be read is skipped after printing the trace, and the map
                    // is still returned.
                    e.printStackTrace();
                }
            }
            clazz = clazz.getSuperclass();
        }
        return map;
    }
}
