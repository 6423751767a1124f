/*
 * Sends an image file to the Baidu OCR service for accurate text recognition with text direction
 * detection, and reports back through one callback method. The callback gets the raw JSON of the
 * response on success and the error message on failure, so both outcomes arrive as a single
 * string.
 */
package cn.com.teltator.livesdk.renyuan;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.File;

public class OcrHelper {

    public static void recognizeImage(
            Context context,
            String filePath,
            final OcrCallback callback
    ) {
        GeneralBasicParams param = new GeneralBasicParams();
        param.setDetectDirection(true);

        param.setImageFile(new File(filePath));

        // Results come back through the listener rather than as a return value, so recognizeImage
        // itself returns nothing.
        OCR.getInstance(context).recognizeAccurateBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                handleResult(result);
            }

            @Override
            public void onError(OCRError error) {

                callback.onRecognized(error.getMessage());
            }

            private void handleResult(GeneralResult result) {
                StringBuilder sb = new StringBuilder();
                for (WordSimple wordSimple : result.getWordList()) {
                    WordSimple word = wordSimple;
                    sb.append(word.getWords());
                    sb.append("\n");
                }
                callback.onRecognized(result.getJsonRes());
            }
        });
    }

    public interface OcrCallback {

        void onRecognized(String content);
    }
}
