/*
 * Checked exception whose sole constructor forwards a message to Exception.
 */
package com.android.labelprintsdk.utils;

public class NoFindPrintTypeException extends Exception {

    public NoFindPrintTypeException(String message ) {
        super ( message);
    }
}
