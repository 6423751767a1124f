/*
 * Checked exception that only passes a message to Exception.
 */
package com.android.labelprintsdk.utils;

public class NoFindFileException extends Exception {
    public NoFindFileException(String message) {
        super(message);
    }
}
