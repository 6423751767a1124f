/*
 * Runs a take, recognise, submit sequence. PhotoPicker reports the shot to onImageReady, which
 * shows it and starts OcrHelper. The submit button then posts the file together with a JSON string
 * of the user fields and the recognised text. The photo file and the text are fields shared
 * between these callbacks, and every upload outcome ends in finishWithResult, which broadcasts a
 * code and closes the page.
 */
package cn.com.teltator.livesdk.activity.zhengjian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.api.ApiClient;
import cn.com.teltator.livesdk.api.bean.BuildConfig;
import cn.com.teltator.livesdk.api.bean.RequestResult;
import cn.com.teltator.livesdk.liveness.PhotoPicker;
import cn.com.teltator.livesdk.liveness.ProgressDialogUtil;
import cn.com.teltator.livesdk.network.http.HttpCallback;
import cn.com.teltator.livesdk.network.utils.GsonUtil;
import cn.com.teltator.livesdk.permission.PermissionsManager;
import cn.com.teltator.livesdk.publicutils.LivenessStart;
import cn.com.teltator.livesdk.renyuan.OcrHelper;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 证件采集：人脸验证通过的用户（extra userid、username）拍摄证件，识别文字后连同照片上传，
 * 结果以 CARD_COLLECT_ACTION 广播返回（0 成功，25 网络超时，80 服务器错误，其余为服务器返回码）。
 */
public class OrcActivity extends Activity implements View.OnClickListener, PhotoPicker.ResultCallback {
    private ImageView cardImage;
    private TextView ocrText;
    /**
     * Created in onCreate with this page as both host and result callback; onImageReady is reached
     * only because onActivityResult forwards to it.
     */
    private PhotoPicker photoPicker;
    /**
     * Null until a photo succeeds; onClick refuses to submit while it is null.
     */
    private File cardFile;
    /**
     * Starts empty, so a submit before recognition returns sends an empty ocr value; each
     * recognition result overwrites it.
     */
    private String ocrContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orc);
        cardImage = (ImageView) findViewById(R.id.iv_card);
        ocrText = (TextView) findViewById(R.id.tv_ocr);
        Button takeButton = (Button) findViewById(R.id.btn_take);
        Button submitButton = (Button) findViewById(R.id.btn_submit);
        takeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        photoPicker = new PhotoPicker(this, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_take) {
            photoPicker.takePhoto();
        } else if (v.getId() == R.id.btn_submit) {
            if (cardFile == null) {
                Toast.makeText(this, "请先拍摄证件", Toast.LENGTH_SHORT).show();
                return;
            }
            saveCard();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the camera result so the picker can call onImageReady.
        photoPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to PermissionsManager so any pending permission requests are
        // resolved.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onImageReady(boolean isSuccess, File file) {
        // A failed shot leaves the earlier cardFile in place, so a previous photo can still be
        // submitted.
        if (!isSuccess) {
            Toast.makeText(this, "拍摄失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        cardFile = file;
        // Decodes the whole file at its stored size for the preview.
        cardImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        // Each successful shot starts a new recognition; its callback replaces both the shown text
        // and ocrContent, so the latest result is the one submitted.
        OcrHelper.recognizeImage(this, file.getAbsolutePath(), new OcrHelper.OcrCallback() {
            @Override
            public void onRecognized(String content) {
                ocrContent = content;
                ocrText.setText(content);
            }
        });
    }

    private void saveCard() {
        // Each of the three outcomes below dismisses this dialog before the page finishes.
        ProgressDialogUtil.showProgressDialog(this);
        Map<String, String> cerInfo = new HashMap<>();
        // Missing extras put null values into the map.
        cerInfo.put("userid", getIntent().getStringExtra("userid"));
        cerInfo.put("username", getIntent().getStringExtra("username"));
        cerInfo.put("ocr", ocrContent);
        ApiClient.getService().saveCer(BuildConfig.API_BASE_URL, "savecer", GsonUtil.toJson(cerInfo), cardFile)
                .callback(new HttpCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        super.onSuccess(response);
                        ProgressDialogUtil.dismissProgressDialog();
                        // The server's code goes straight to finishWithResult, where an empty or
                        // missing code becomes "80".
                        RequestResult<Object> result = GsonUtil.fromJson(response,
                                new TypeToken<RequestResult<Object>>() {
                                }.getType());
                        finishWithResult(result.getCode());
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        ProgressDialogUtil.dismissProgressDialog();
                        // A request failure reports "80", the same code used when the server sends
                        // no code.
                        finishWithResult("80");
                        super.onFailure(e);
                    }

                    @Override
                    protected void onTimeout(Exception e) {
                        ProgressDialogUtil.dismissProgressDialog();
                        // A timeout reports "25".
                        finishWithResult("25");
                        super.onTimeout(e);
                    }
                });
    }

    private void finishWithResult(String code) {
        Intent intent = new Intent(LivenessStart.CARD_COLLECT_ACTION);
        // Example: a code of null or "" is sent as "80", while "0" passes through unchanged.
        intent.putExtra(LivenessStart.LIVENESS_RESULT_CODE, TextUtils.isEmpty(code) ? "80" : code);
        // Broadcasts skip stopped packages by default; this flag includes them.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        sendBroadcast(intent);
        finish();
    }
}
