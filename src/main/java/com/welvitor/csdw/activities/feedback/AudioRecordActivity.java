/*
 * Records microphone audio into an AMR file, using one button that both starts and stops the
 * recording. The recorder field is the only state: null means idle, and non-null means a recording
 * is running. After a clean stop the file path goes back to the caller as a RESULT_OK extra and
 * the page closes. On a failed start or stop the recorder is released, the page stays open and a
 * toast is shown.
 */
package com.welvitor.csdw.activities.feedback;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.util.AppContext;

import java.io.File;

/**
 * 录音：第一次点按钮开始录音，再点结束，把录音文件路径以 "audioPath" 返回给隐患上报页面。
 */
public class AudioRecordActivity extends BaseActivity {

    /**
     * Null when idle. The click handler uses this to choose between start and stop, so every path
     * that ends a recording must set it back to null.
     */
    private MediaRecorder mediaRecorder;
    private String audioPath;
    private Button btnRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        btnRecord = new Button(this);
        btnRecord.setText("开始录音");
        layout.addView(btnRecord);
        setContentView(layout);
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaRecorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
            }
        });
    }

    private void startRecord() {
        File folder = new File(AppContext.ROOT_FOLDER + "audio/");
        folder.mkdirs();
        // The name is the current time in milliseconds with an .amr suffix, for example
        // 1700000000000.amr under ROOT_FOLDER + "audio/".
        audioPath = new File(folder, System.currentTimeMillis() + ".amr").getAbsolutePath();
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(audioPath);
            // MediaRecorder needs the source, format, encoder and output file set in this order,
            // then prepare() and only then start(); any step that throws lands in the catch.
            mediaRecorder.prepare();
            mediaRecorder.start();
            btnRecord.setText("结束录音");
        } catch (Exception e) {
            e.printStackTrace();
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
            // Resetting to null puts the button back into start mode; its label was never changed,
            // because setText runs only after start() succeeds.
            mediaRecorder = null;
            showToast("录音失败");
        }
    }

    private void stopRecord() {
        try {
            // stop() throws a RuntimeException when no valid audio was captured, for example when
            // stop follows start too quickly.
            mediaRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            // The partial file is removed and the page stays open so the user can record again.
            new File(audioPath).delete();
            btnRecord.setText("开始录音");
            showToast("录音失败");
            return;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        // The result holds only the file path; the caller reads it under the key "audioPath".
        Intent intent = new Intent();
        intent.putExtra("audioPath", audioPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the microphone if the page closes while a recording is running; in that case no
        // result is set.
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        super.onDestroy();
    }
}
