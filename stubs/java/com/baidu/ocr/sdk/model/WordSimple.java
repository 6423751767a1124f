// Stand-in for the Baidu OCR SDK (not served): one recognised line.
package com.baidu.ocr.sdk.model;

public class WordSimple {
    private String words;

    public String getWords() {
        return words;
    }
}
