/*
 * Unchecked exception with one public static int id, shared by every instance.
 */
package com.android.labelprintsdk.utils;

public class PreviewException extends RuntimeException {
    public static int id;
}
