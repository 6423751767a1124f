/*
 * Looks up Android resource ids by reflection on the app's generated R class, so a resource can be
 * found from a type string and a name string. Both methods load packageName + ".R", pick the
 * nested class whose name follows the "$", then read the named static field. If the lookup fails,
 * the int version returns 0 and the array version returns null.
 */
package com.android.labelprintsdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class MResource {
    public static int getIdByName(Context context, String className, String name) {
        String packageName = context.getPackageName();
        Class r = null;
        int id = 0;
        try {
            Class[] classes = Class.forName(packageName + ".R").getClasses();
            for (int i = 0; i < classes.length; i++) {
                // Nested classes have binary names like Outer$Inner, so element 1 of the split is
                // the resource type, for example "layout" from R$layout.
                if (classes[i].getName().split("\\$")[1].equals(className)) {
                    r = classes[i];
                    break;
                }
            }
            if (r != null) {
                Field field = r.getField(name);
                // The field is static, so the argument to getInt is ignored. Any caught exception
                // leaves id at 0.
                id = field.getInt(r);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return id;
    }

    public static int[] getIdsByName(Context context, String className, String name) {
        String packageName = context.getPackageName();
        Class r = null;
        int[] ids = null;
        try {
            Class[] classes = Class.forName(packageName + ".R").getClasses();
            for (int i = 0; i < classes.length; i++) {
                if (classes[i].getName().split("\\$")[1].equals(className)) {
                    r = classes[i];
                    break;
                }
            }
            if (r != null) {
                // Only array-valued fields, such as styleable entries, are cast to int[]. Any
                // other field leaves ids null.
                if (r.getField(name).get(r) != null
                        && r.getField(name).get(r).getClass().isArray()) {
                    ids = (int[]) r.getField(name).get(r);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return ids;
    }
}
