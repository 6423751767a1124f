// Stand-in for the Baidu OCR SDK (not served, its engine is a remote service): a plain recogniser that reads
// no characters. A readable image file gives an empty result; a missing one gives an error.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import java.io.File;

public class OCR {
    private static OCR instance;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) instance = new OCR();
        return instance;
    }

    public void recognizeAccurateBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        File file = params.getImageFile();
        if (file == null || !file.isFile()) {
            listener.onError(new OCRError("image file not found"));
            return;
        }
        GeneralResult result = new GeneralResult("{\"words_result_num\":0,\"words_result\":[]}");
        listener.onResult(result);
    }
}
