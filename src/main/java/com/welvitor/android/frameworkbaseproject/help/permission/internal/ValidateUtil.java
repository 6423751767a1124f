/*
 * Reports whether every supplied permission grant result equals PERMISSION_GRANTED; an empty list
 * yields true.
 */
package com.welvitor.android.frameworkbaseproject.help.permission.internal;

import android.content.pm.PackageManager;

public class ValidateUtil {

    public static boolean verifyGrants(int... grantResults) {

        for (int result : grantResults) {

            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }

        return true;
    }
}
