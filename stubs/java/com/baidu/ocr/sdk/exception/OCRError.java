// Stand-in for the Baidu OCR SDK (not served): a recognition error.
package com.baidu.ocr.sdk.exception;

public class OCRError extends RuntimeException {
    public OCRError(String message) {
        super(message);
    }
}
