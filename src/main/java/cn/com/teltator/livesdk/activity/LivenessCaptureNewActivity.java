/*
 * Runs a camera liveness check and reports its outcome. The check prompts the user through a
 * shuffled list of facial actions, feeds preview frames to a detector and, once enough actions
 * pass, saves one captured frame as a JPEG. Depending on the "opeartion" extra, it then uploads
 * the JPEG to one of several server endpoints. onResume opens the camera, the preview starts once
 * the texture surface exists, and onPreviewFrame initializes the detector on the second frame and
 * then streams frames to it. The detector's onProcessingTips and onAnti_Spoofing callbacks update
 * the prompts and advance, retry or end the run. Nearly every outcome ends in finishWithResult,
 * which broadcasts a result code and closes the screen; state such as actionList, stepIndex,
 * failCount, finished, lastFrame and the CaptureResultHolder bitmap is shared across these
 * callbacks.
 */
package cn.com.teltator.livesdk.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.activity.kaoshi.ExamActivity;
import cn.com.teltator.livesdk.activity.kaoshi.TtExamQuestionBank;
import cn.com.teltator.livesdk.activity.zhengjian.OrcActivity;
import cn.com.teltator.livesdk.api.ApiClient;
import cn.com.teltator.livesdk.api.bean.BuildConfig;
import cn.com.teltator.livesdk.api.bean.CerInfo;
import cn.com.teltator.livesdk.api.bean.CerListInfo;
import cn.com.teltator.livesdk.api.bean.ExamRequestResult;
import cn.com.teltator.livesdk.api.bean.IsLegalInfo;
import cn.com.teltator.livesdk.api.bean.LoginRequestResult;
import cn.com.teltator.livesdk.api.bean.RequestResult;
import cn.com.teltator.livesdk.api.bean.UserInfo;
import cn.com.teltator.livesdk.liveness.ui.ViewConfigurator;
import cn.com.teltator.livesdk.liveness.BrightnessHelper;
import cn.com.teltator.livesdk.liveness.DeviceIdHelper;
import cn.com.teltator.livesdk.liveness.LivenessChecker;
import cn.com.teltator.livesdk.liveness.LivenessConfig;
import cn.com.teltator.livesdk.liveness.LogUtil2;
import cn.com.teltator.livesdk.liveness.ProgressDialogUtil;
import cn.com.teltator.livesdk.liveness.SoundPlayer;
import cn.com.teltator.livesdk.renyuan.StringUtils2;
import cn.com.teltator.livesdk.liveness.ThreadPoolManager;
import cn.com.teltator.livesdk.liveness.WakeLockManager;
import cn.com.teltator.livesdk.network.http.HttpCallback;
import cn.com.teltator.livesdk.network.utils.GsonUtil;
import cn.com.teltator.livesdk.order.OrderHelper;
import cn.com.teltator.livesdk.publicutils.LivenessStart;

import com.brimero.sdk.Anti_SpoofingResult;
import com.brimero.sdk.FaceEngineListener;
import com.brimero.sdk.LivenessDetector;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own camera preview callback, recorder error listener, texture surface
 * listener and detector listener, so all four kinds of event arrive at this one object and share
 * its fields; the HandlerLeak suppression covers the anonymous messageHandler.
 */
@SuppressLint("HandlerLeak")
@TargetApi(14)
public class LivenessCaptureNewActivity extends BaseActivity2 implements Camera.PreviewCallback,
        MediaRecorder.OnErrorListener, TextureView.SurfaceTextureListener, FaceEngineListener {

    /**
     * Created and registered in onStart, initialized on the second preview frame, stopped after
     * every detector result and destroyed in onStop only when detectorStarted is set.
     */
    private LivenessDetector livenessDetector;
    private TextureView textureView = null;
    /**
     * Refreshed from the camera's preview size on every frame and always passed to the detector
     * and to yuvToBitmap height first.
     */
    int previewWidth;
    int previewHeight;

    float lastValue = -1;

    /**
     * Counts preview frames since start or since the last retry; the detector is (re)initialized
     * when it reaches 2, and handler message 10 resets it to 0 to force that again.
     */
    private int frameCount = 0;

    private Camera camera;

    /**
     * Stays -1 until initData reads the display size; updatePreviewLayout divides these by the
     * preview size.
     */
    private int screenWidth = -1;

    private int screenHeight = -1;

    /**
     * True between onSurfaceTextureAvailable and onSurfaceTextureDestroyed; startPreview does
     * nothing while it is false, so whichever of onResume or surface creation comes second
     * actually starts the preview.
     */
    private boolean surfaceReady = false;
    /**
     * Frames reach startAction only while this is true; a background thread sets it 1.5 s after
     * initData, a retry sets it again on frame 2, and each detector result and onStop clear it.
     */
    private boolean detecting = false;
    /**
     * These three flags are raised when the matching prompt is shown and are read only in the
     * keyID 105 branch of onProcessingTips.
     */
    private boolean turnedLeft = false;
    private boolean turnedRight = false;
    private boolean headUp = false;
    private float yawAngle = -109.0f;
    /**
     * Counts keyID 105 tips for the current action; the restore prompt appears only from the
     * second one on, and each failed attempt resets it to 1.
     */
    private int tipStep = 1;

    private MediaPlayer mediaPlayer = null;
    /**
     * onStop picks between resetting the screen brightness and setting it to volume, then restores
     * both fields to their defaults.
     */
    private boolean releaseAudio = false;
    private int volume = 255;
    /**
     * Passed unchanged to Camera.open and getCameraInfo in onResume.
     */
    private int cameraId = 1;
    /**
     * Read from the "action" extra; a value of 1 makes onBackPressed call finish itself before the
     * default back handling.
     */
    private int action;
    /**
     * Passed to LivenessConfig.setCamera each time the detector is initialized.
     */
    private int mode = 0;
    /**
     * Number of actions already passed; with actionCount 2 the first pass moves it from 0 to 1 and
     * the second pass, seeing 1 >= 1, ends the check.
     */
    private int stepIndex = 0;
    private TextView tipsText;
    /**
     * Set by handler message 10 so the next frame 2 re-enables detecting after the detector is
     * reinitialized.
     */
    boolean retry = false;
    /**
     * Set when the detector is initialized on frame 2 and cleared by onStop after teardown, so
     * teardown runs only for a detector that was started.
     */
    boolean detectorStarted = false;

    private MediaRecorder mediaRecorder;
    /**
     * Static and public; its head is the action code handed to LivenessConfig.init, and it loses
     * its head after each pass and after two failures of the same action.
     */
    public static List<Integer> actionList;

    /**
     * Assigned only when a prompt for keyID 112 to 116 is shown on the UI thread; onAnti_Spoofing
     * stops it before uploading for login or collectCard.
     */
    private AnimationDrawable animationDrawable;
    private ImageView beginDetectImage;
    private ImageView stableImage;

    /**
     * How many actions must pass; the default is 2 and initData may override it from the extras.
     */
    private int actionCount = 2;

    private String userId;
    private String orderId;
    private Double longitude;
    private Double latitude;
    private String regionId;
    private String orderType;
    /**
     * Path of the JPEG saved after the last passed action; finishWithResult deletes this file, and
     * the exam path deletes it before starting the exam.
     */
    private String imagePath;
    private String baseUrl;
    private UserInfo userInfo;
    /**
     * Base URL for the upload, cerlist and islegal requests.
     */
    private String serverUrl;

    /**
     * 服务地址默认取 BuildConfig.API_BASE_URL，调用方传入的 "uua" 优先。
     */
    private void initConfig() {
        serverUrl = BuildConfig.API_BASE_URL;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Cleared on every start so onAnti_Spoofing and onPreviewFrame act on this run.
        finished = false;
        setContentView(R.layout.activity_liveness_capture);
        ViewConfigurator.with(this).configure(true, 0.2f).apply();
        baseUrl = BuildConfig.isText ? "http://192.168.43.71:8081/wxwy/" : BuildConfig.API_EXAM_URL;
        initConfig();
        // Default order, replaced below when fewer actions or a different mix apply.
        actionList = OrderHelper.randomOrderAll();
        initViews();
        // Clears the shared capture so the first passing frame of this run is stored, since
        // onAnti_Spoofing fills it only while it is null.
        CaptureResultHolder.setBitmap(null);
        Point point = new Point(0, 0);
        getWindowManager().getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
        action = getIntent().getIntExtra("action", 0);
        mediaPlayer = SoundPlayer.getInstance(this).getMediaPlayer();
        tipsText = (TextView) findViewById(R.id.top_tips);
        WakeLockManager.getInstance().acquireWakeLock(host);
        userId = getIntent().getStringExtra("userid");
        orderId = getIntent().getStringExtra("orderid");
        // Coordinates default to 0 when the extras are absent and are sent as strings in the
        // upload.
        longitude = getIntent().getDoubleExtra("lon", 0);
        latitude = getIntent().getDoubleExtra("lat", 0);
        regionId = getIntent().getStringExtra("regionid");
        orderType = getIntent().getStringExtra("orderType");
        // Later rules win: "isLeggal" forces one action, a count of 1 switches to a blink order,
        // isOperationOne forces one mouth/blink action, and the "9987" extra forces two; for
        // example, actNumber 3 with "9987" ends as 2 mouth/blink actions.
        actionCount = getIntent().getIntExtra("actNumber", 2);
        if ("isLeggal".equals(getIntent().getStringExtra("opeartion"))) {
            actionCount = 1;
        }
        if (actionCount == 1) {
            actionList = OrderHelper.randomBlinkOrder();
        }
        if (BuildConfig.isOperationOne) {
            actionCount = 1;
            actionList = OrderHelper.randomMouthBlinkOrder();
        }
        if ("9987".equals(getIntent().getStringExtra("9980"))) {
            actionCount = 2;
            actionList = OrderHelper.randomMouthBlinkOrder();
        }

        if (StringUtils2.isNotEmpty(getIntent().getStringExtra("uua"))) {
            serverUrl = getIntent().getStringExtra("uua");
        }

        // Holds detection off for 1500 ms so the user can settle before frames are judged; an
        // interrupt is only logged and detection is still enabled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                detecting = true;
            }
        }).start();
        // Runs asynchronously; faceSettingEnabled stays true until the reply arrives, so an upload
        // before then proceeds.
        loadFaceSetting();
    }

    /**
     * Writes the bitmap as a quality-35 JPEG named by the current millisecond time into a
     * CoolImage folder on external storage, then recycles the bitmap. It returns the absolute
     * path, or "" when the bitmap is null or already recycled or the file cannot be opened.
     * Because of the recycling, a second save of the same CaptureResultHolder bitmap returns "".
     */
    private String saveBitmap(Bitmap b) {
        String path = Environment.getExternalStorageDirectory() + "/CoolImage/";
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        long dataTake = System.currentTimeMillis();
        File jpegFile = new File(path, dataTake + ".jpg");
        FileOutputStream fout = null;
        if (b == null || b.isRecycled()) {
            return "";
        }
        try {
            fout = new FileOutputStream(jpegFile);
            if (!jpegFile.exists()) {
                return "";
            }
            b.compress(Bitmap.CompressFormat.JPEG, 35, fout);

            System.out.println("_________保存到____sd______指定目录文件夹下____________________");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        // Flush and close errors are only logged, and the path is still returned.
        try {
            if (fout != null) {
                fout.flush();
                fout.close();
            }
            if (b != null) {
                b.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jpegFile.getAbsolutePath();
    }

    /**
     * Fixes the preview at 640 by 480 and rotates the display 90 degrees for portrait, which is
     * why updatePreviewLayout swaps width and height.
     */
    private void configureCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(640, 480);
        camera.setDisplayOrientation(90);
        camera.setParameters(parameters);
    }

    /**
     * Fetches the user's current question bank by card number and org id, with type set only when
     * isJTKH is on. Status "2" finishes with success and the user's JSON. Any other status opens
     * ExamActivity with the questions and closes this screen without a result broadcast. The
     * extras use the userInfo field, which uploadFace sets to the same object just before calling.
     */
    private void startExam(final UserInfo userinfo) {
        String type = "";
        if (BuildConfig.isJTKH) {
            type = "集客";
        }
        ApiClient.getService().getUserNowQuestionBank(BuildConfig.API_EXAM_URL, userinfo.getCardno(),
                userinfo.getOrgid(), type)
                .callback(new HttpCallback<String>() {

                    @Override
                    protected void onSuccess(String liveResp) {
                        super.onSuccess(liveResp);
                        ExamRequestResult<ArrayList<TtExamQuestionBank>> reqResult = GsonUtil.fromJson(liveResp, new TypeToken<ExamRequestResult<ArrayList<TtExamQuestionBank>>>() {
                        }.getType());
                        if (reqResult.getStatus().equals("2")) {
                            finishWithResult("0", GsonUtil.toJson(userInfo));
                        } else {
                            Intent intent = new Intent(LivenessCaptureNewActivity.this, ExamActivity.class);
                            intent.putExtra("userinfo", userInfo);
                            intent.putExtra("data", GsonUtil.toJson(reqResult.getResult()));
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        finishWithResult("80", "服务器错误");
                        super.onFailure(e);
                    }

                    @Override
                    protected void onFinish() {
                        // Closes the progress dialog that uploadFace opened before the upload.
                        ProgressDialogUtil.dismissProgressDialog();
                        super.onFinish();
                    }
                });
    }

    /**
     * Sends the face JPEG to serverUrl with the device id, the file name and the coordinates. When
     * the face-login setting is off it fails at once with "80".
     */
    private void uploadFace(File file) {
        if (!faceSettingEnabled) {
            finishWithResult("80", "服务器错误");
            return;
        }
        ProgressDialogUtil.showProgressDialog(this);
        ApiClient.getService().uploadCommon(serverUrl, "upload", file,
                DeviceIdHelper.getDeviceId(LivenessCaptureNewActivity.this),
                file.getName(), "", "", longitude + "", latitude + "")
                .callback(new HttpCallback<String>() {
                    @Override
                    protected void onSuccess(String liveResp) {
                        super.onSuccess(liveResp);
                        Type type = new TypeToken<LoginRequestResult<ArrayList<UserInfo>>>() {
                        }.getType();
                        LoginRequestResult<ArrayList<UserInfo>> reqResult = (LoginRequestResult<ArrayList<UserInfo>>) GsonUtil
                                .fromJson(liveResp, type);
                        // A nonzero server code maps to an error result: 2 gives "11", 3 gives
                        // "12" and anything else, for example 5, gives "10".
                        if (reqResult.getCode() != 0) {
                            if (reqResult.getCode() == 2) {
                                finishWithResult("11", "设备未注册");
                            } else if (reqResult.getCode() == 3) {
                                finishWithResult("12", "用户已被禁用，请联系上级管理员");
                            } else {
                                finishWithResult("10", "用户未注册");
                            }
                        } else {
                            // Only the first user in the reply is used, in all three success
                            // paths.
                            if (BuildConfig.isJK) {
                                if (StringUtils2.isNotEmpty(imagePath)) {
                                    File file1 = new File(imagePath);
                                    file1.delete();
                                }
                                userInfo = reqResult.getValue().get(0);
                                startExam(userInfo);
                            } else {
                                // The collectCard path opens the card-capture screen with the
                                // user's uid and username instead of broadcasting, and this screen
                                // stays open.
                                if ("collectCard".equals(getIntent().getStringExtra("opeartion"))) {
                                    Intent intent = new Intent(LivenessCaptureNewActivity.this, OrcActivity.class);
                                    UserInfo user = reqResult.getValue().get(0);
                                    intent.putExtra("userid", user.getUid());
                                    intent.putExtra("username", user.getUsername());
                                    startActivity(intent);
                                } else {
                                    finishWithResult("0", GsonUtil.toJson(reqResult.getValue().get(0)));
                                }
                            }
                        }

                    }

                    @Override
                    protected void onFailure(Exception e) {
                        ProgressDialogUtil.dismissProgressDialog();
                        Log.e("error", String.valueOf(e.getMessage()));
                        finishWithResult("80", "服务器错误");
                        super.onFailure(e);
                    }

                    @Override
                    protected void onTimeout(Exception e) {
                        ProgressDialogUtil.dismissProgressDialog();
                        finishWithResult("25", "网络超时");
                        super.onTimeout(e);
                    }
                });
    }

    /**
     * Requests the user's certificate list with the face JPEG; m and n are sent as the longitude
     * and latitude strings along with the user, order and region ids.
     */
    private void uploadCerList(File file, double m, double n) {
        ProgressDialogUtil.showProgressDialog(this);
        ApiClient.getService().getCerList(serverUrl, "cerlist", file,
                DeviceIdHelper.getDeviceId(LivenessCaptureNewActivity.this),
                userId, "" + m, "" + n, orderId, regionId)
                .callback(new HttpCallback<String>() {
                    @Override
                    protected void onSuccess(String liveResp) {
                        super.onSuccess(liveResp);
                        ProgressDialogUtil.dismissProgressDialog();
                        Type type = new TypeToken<RequestResult<CerInfo>>() {
                        }.getType();
                        RequestResult<CerInfo> reqResult = GsonUtil
                                .fromJson(liveResp, type);
                        String code = reqResult.getCode();
                        // Server codes "0", "10" and "15" pass through unchanged, and any other
                        // code becomes "80"; the empty data strings mean no "data" extra is
                        // attached.
                        switch (code) {
                            case "0":
                                finishWithResult("0", GsonUtil.toJson(reqResult.getValue()));
                                break;
                            case "10":
                                finishWithResult("10", "");
                                break;
                            case "15":
                                finishWithResult("15", "");
                                break;
                            default:
                                finishWithResult("80", "");
                                break;
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        ProgressDialogUtil.dismissProgressDialog();
                        finishWithResult("80", "");
                        super.onFailure(e);
                    }

                    @Override
                    protected void onTimeout(Exception e) {
                        ProgressDialogUtil.dismissProgressDialog();
                        finishWithResult("25", "");
                        super.onTimeout(e);
                    }
                });
    }

    /**
     * Every broadcast result from this screen goes through here. The action is chosen by
     * "opeartion": login, isLeggal and collectCard get their own actions, and anything else,
     * including getCer or a missing value, gets LIVENESS_ACTION. For the "9987" extra, the held
     * capture is saved and its path is added. The data extra is omitted when empty, the uploaded
     * JPEG is deleted, and the screen finishes after sending.
     */
    private void finishWithResult(String resultcode, String data) {
        Intent intentResult = new Intent();
        Log.i(LivenessCaptureNewActivity.class.getName(), resultcode + ": " + data);
        intentResult.setAction("login".equals(getIntent().getStringExtra("opeartion")) ?
                LivenessStart.LIVENESS_LOGIN_ACTION : "isLeggal".equals(getIntent().getStringExtra("opeartion")) ?
                LivenessStart.LIVENESS_LEGGAL_ACTION : "collectCard".equals(getIntent().getStringExtra("opeartion")) ?
                LivenessStart.CARD_COLLECT_ACTION : LivenessStart.LIVENESS_ACTION);
        intentResult.putExtra(LivenessStart.LIVENESS_RESULT_CODE, resultcode);
        intentResult.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // login and collectCard are started by this app (LivenessStart), whose receivers get the result
        if ("login".equals(getIntent().getStringExtra("opeartion")) || "collectCard".equals(getIntent().getStringExtra("opeartion")))
            intentResult.setPackage(getPackageName());
        if ("9987".equals(getIntent().getStringExtra("9980"))) {
            // saveBitmap recycles the held bitmap, so the path is "" if that bitmap was already
            // saved and recycled.
            String imgPath = saveBitmap(CaptureResultHolder.getBitmap());
            intentResult.putExtra("path", imgPath);
        }
        if (!TextUtils.isEmpty(data))
            intentResult.putExtra("data", data);
        if (StringUtils2.isNotEmpty(imagePath)) {
            File file = new File(imagePath);
            file.delete();
        }
        sendBroadcast(intentResult);
        finish();
    }

    /**
     * Checks whether the user may take the order. The face JPEG is sent with a JSON object of the
     * order and user fields copied from the extras; a missing extra becomes a null value in that
     * map.
     */
    private void checkLegal(File file, double m, double n) {
        ProgressDialogUtil.showProgressDialog(LivenessCaptureNewActivity.this);
        Map<String, String> values = new HashMap<>();
        values.put("orderNO", getIntent().getStringExtra("orderNO"));
        values.put("orderTitle", getIntent().getStringExtra("orderTitle"));
        values.put("orderType", getIntent().getStringExtra("orderType"));
        values.put("Controactor", getIntent().getStringExtra("Controactor"));
        values.put("regionId", getIntent().getStringExtra("regionid"));
        values.put("UserId", getIntent().getStringExtra("userid"));
        ApiClient.getService().isLegal(serverUrl, "islegal", file,
                DeviceIdHelper.getDeviceId(LivenessCaptureNewActivity.this), GsonUtil.toJson(values))
                .callback(new HttpCallback<String>() {
                    @Override
                    protected void onSuccess(String liveResp) {
                        super.onSuccess(liveResp);
                        ProgressDialogUtil.dismissProgressDialog();
                        Type type = new TypeToken<RequestResult<IsLegalInfo>>() {
                        }.getType();
                        RequestResult<IsLegalInfo> reqResult = GsonUtil
                                .fromJson(liveResp, type);
                        String code = reqResult.getCode();
                        switch (code) {
                            case "0":
                                finishWithResult("0", GsonUtil.toJson(reqResult.getValue()));
                                break;
                            case "-1":
                                // 所需的证件和用户已经上传的证件不匹配
                                List<String> codes = new ArrayList<>();
                                for (CerListInfo certInfo : reqResult.getValue().getUsercerlist()) {
                                    codes.add(certInfo.getCardtype());
                                }
                                List<String> neededCerNames = new ArrayList<>();
                                for (CerListInfo certInfo : reqResult.getValue().getNeedcerlist()) {
                                    if (!codes.contains(certInfo.getCardtype())) {
                                        neededCerNames.add(certInfo.getCardname());
                                    }
                                }
                                String ncertNames = StringUtils2.join(neededCerNames, ";");
                                finishWithResult("-2", ncertNames);
                                break;
                            // A server code of "-9" is reported as "10" with a user-not-found
                            // message.
                            case "-9":
                                finishWithResult("10", "用户不存在");
                                break;

                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        ProgressDialogUtil.dismissProgressDialog();
                        finishWithResult("80", "服务器错误");
                        super.onFailure(e);
                    }

                    @Override
                    protected void onTimeout(Exception e) {
                        ProgressDialogUtil.dismissProgressDialog();
                        finishWithResult("25", "网络超时");
                        super.onTimeout(e);
                    }
                });
    }

    /**
     * Fits the rotated preview inside the screen while keeping its aspect ratio. On a 1080 by 1920
     * screen with a 640 by 480 preview, the ratios are 1080/480 = 2.25 and 1920/640 = 3.0, so
     * scale 2.25 gives a 1080 by 1440 view.
     */
    private void updatePreviewLayout() {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // 若预览图像为640*480，则该语句旋转
        float widthRatio = screenWidth * 1.0f / size.height;
        float heightRatio = screenHeight * 1.0f / size.width;
        float scale = Math.min(widthRatio, heightRatio);
        int layout_width = (int) (size.height * scale);
        int layout_height = (int) (size.width * scale);
        System.out.println("layout_width:---" + layout_width + " " + "layout_height----:" + layout_height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                layout_width, layout_height);
        textureView.setLayoutParams(layoutParams);
    }

    /**
     * Binds the camera to the texture only when both exist. It is called from onResume and from
     * onSurfaceTextureAvailable, and a binding failure is only logged.
     */
    private void startPreview() {
        if (camera != null) {
            if (!surfaceReady) {
                return;
            }
            try {
                camera.setPreviewTexture(textureView.getSurfaceTexture());
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化界面元素
     */
    private void initViews() {
        textureView = (TextureView) findViewById(R.id.main_textureview);
        textureView.setSurfaceTextureListener(LivenessCaptureNewActivity.this);
        beginDetectImage = (ImageView) findViewById(R.id.iv_begin_detect);
        stableImage = (ImageView) findViewById(R.id.iv_liveness_keep_stable);
    }

    /**
     * 释放MediaRecorder
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setPreviewDisplay(null);
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
            camera.lock();
        }
    }

    /**
     * Set when the run is over, either because the last action passed or because a second action
     * was dropped; once set, further frames and detector results are ignored.
     */
    private boolean finished = false;

    @Override
    public void finish() {
        LivenessDetector detector = livenessDetector;
        super.finish();
    }

    /**
     * Created on the main thread, so messages run there. Message 10 sets retry and zeroes
     * frameCount, so the next frame 2 reinitializes the detector with the current head action.
     * Message 1, sent 3 s after onResume, does nothing.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    retry = true;
                    frameCount = 0;
                    break;
                case 1:
                    break;
            }
        }
    };

    /**
     * Each result stops the detector and pauses detection. A tips code of 110 is handled as a
     * pass; any other code counts as a failure for the current action. When the run continues,
     * message 10 is sent after 50 ms to restart detection.
     */
    @Override
    public void onAnti_Spoofing(Anti_SpoofingResult antiSpoofingResult) {
        if (finished) {
            return;
        }
        Log.e("onAnti_Spoofing:", "tipsCode" + antiSpoofingResult.getTipsCode());
        ((HashMap) antiSpoofingResult.getImageMap()).keySet().iterator();
        System.out.println("result:" + antiSpoofingResult.isAntiSpoofingResult());
        System.out.println("tips:" + antiSpoofingResult.getTipsCode());
        detecting = false;
        livenessDetector.stop();
        if (antiSpoofingResult.getTipsCode() == 110) {
            failCount = 0;
            // The first passing frame of the run is converted and kept; later passes leave it
            // unchanged.
            if (CaptureResultHolder.getBitmap() == null) {
                CaptureResultHolder.setBitmap(LivenessChecker.yuvToBitmap(lastFrame, previewHeight, previewWidth));
            }
            // The last required pass locks the run and saves the capture. For the "9987" extra, it
            // finishes at once and finishWithResult saves the picture itself.
            if (stepIndex >= actionCount - 1) {
                if (finished) {
                    return;
                }
                finished = true;
                if ("9987".equals(getIntent().getStringExtra("9980"))) {
                    finishWithResult("0", "");
                    return;
                }
                imagePath = saveBitmap(CaptureResultHolder.getBitmap());
                if (StringUtils2.isEmpty(imagePath)) {
                    LogUtil2.error("path", "null");
                    finishWithResult("-1", "");
                    return;
                }
                // The saved JPEG goes to the endpoint chosen by "opeartion": login and collectCard
                // upload the face, getCer asks for the certificate list and isLeggal checks
                // legality.
                if ("login".equals(getIntent().getStringExtra("opeartion")) || "collectCard".equals(getIntent().getStringExtra("opeartion"))) {
                    SoundPlayer.getInstance(host).release();
                    animationDrawable.stop();
                    uploadFace(new File(imagePath));
                } else if ("getCer".equals(getIntent().getStringExtra("opeartion"))) {
                    uploadCerList(new File(imagePath), longitude, latitude);
                } else if ("isLeggal".equals(getIntent().getStringExtra("opeartion"))) {
                    checkLegal(new File(imagePath), longitude, latitude);
                }
                return;
            } else {
                // An earlier action passed, so the list advances and the retry starts the next
                // action.
                ++stepIndex;
                actionList.remove(0);
            }
        } else {
            ++failCount;
            tipStep = 1;
            // Two failures drop the current action. With [A, B, C], A failing twice drops A and
            // sets switchCount to 1; B then failing twice drops B and, with switchCount at 2, ends
            // the run with "-1".
            if (failCount >= 2) {
                tipsText.setText("该动作检测失败");
                if (actionList.size() > 0) {
                    actionList.remove(0);
                    if (actionList.size() > 0) {
                        failCount = 0;
                        switchCount++;
                        if (switchCount > 1) {
                            finished = true;
                            finishWithResult("-1", "");
                            return;
                        }
                        tipsText.setText("下一个动作");
                    } else {
                        finishWithResult("-1", "");
                    }
                } else {
                    finishWithResult("-1", "");
                }

            } else {
                tipsText.setText("请重试  ");
                LogUtil2.error("capture", "重试开始。。。");
            }
        }
        messageHandler.sendEmptyMessageDelayed(10, 50);
    }

    /**
     * When action is 1, finish is called before the default back handling; the sounds are released
     * either way.
     */
    @Override
    public void onBackPressed() {
        if (1 == action) {
            Log.d("MipcaActivity Log --->", "LivenessCaptureActivity.this.finish()");
            this.finish();
        }
        SoundPlayer.getInstance(host).release();
        super.onBackPressed();
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int what, int extra) {

    }

    /**
     * Clears the preview callback before releasing the camera so no frame arrives for a released
     * camera. A null camera also makes onStop skip the thread-pool shutdown.
     */
    @Override
    protected void onPause() {
        super.onPause();
        WakeLockManager.getInstance().releaseWakeLock();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    /**
     * Reopens and reconfigures the camera on every resume. The layout is updated after
     * configureCamera because it reads the configured preview size. One fixed-size buffer is
     * queued for buffered callbacks, and onPreviewFrame queues a buffer again on each frame to
     * keep frames coming.
     */
    @Override
    protected void onResume() {
        super.onResume();
        WakeLockManager.getInstance().acquireWakeLock(host);
        camera = Camera.open(cameraId);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        configureCamera(camera);
        updatePreviewLayout();
        camera.addCallbackBuffer(new byte[921600]);
        camera.setPreviewCallbackWithBuffer(this);
        startPreview();
        messageHandler.sendEmptyMessageDelayed(1, 3000);
    }

    /**
     * keyIDs 115, 116, 112, 114 and 113 each play a spoken prompt and show an animated hint for
     * mouth open, blink, head up, turn right and turn left. The sound starts on the callback
     * thread, and the image and text changes are posted to the UI thread.
     */
    @Override
    public void onProcessingTips(int keyID) {
        Log.e("action:", "" + keyID);
        if (keyID == 115) {
            SoundPlayer.getInstance(host).play(
                    R.raw.liveness_detection_mouth_open);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stableImage.setImageResource(R.drawable.zt_open_huoti_openmouth);
                    tipsText.setText("张嘴");
                    animationDrawable = (AnimationDrawable) stableImage.getDrawable();
                    animationDrawable.start();
                }
            });
        }
        if (keyID == 116) {
            SoundPlayer.getInstance(host).play(
                    R.raw.liveness_detection_eye_blink);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stableImage.setImageResource(R.drawable.zt_open_huoti_blink);
                    tipsText.setText("眨眼");
                    animationDrawable = (AnimationDrawable) stableImage.getDrawable();
                    animationDrawable.start();
                }
            });
        }
        if (keyID == 112) {
            SoundPlayer.getInstance(host).play(
                    R.raw.liveness_detection_pitch_up);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stableImage.setImageResource(R.drawable.zt_open_huoti_highhead);
                    tipsText.setText("仰头");
                    animationDrawable = (AnimationDrawable) stableImage.getDrawable();
                    animationDrawable.start();
                    headUp = true;
                }
            });
        }
        if (keyID == 114) {
            SoundPlayer.getInstance(host).play(
                    R.raw.liveness_detection_yaw_right);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stableImage.setImageResource(R.drawable.zt_open_huoti_righthead);
                    tipsText.setText("向右转头");
                    animationDrawable = (AnimationDrawable) stableImage.getDrawable();
                    animationDrawable.start();
                    turnedRight = true;
                }
            });
        }
        if (keyID == 113) {
            SoundPlayer.getInstance(host).play(
                    R.raw.liveness_detection_yaw_left);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stableImage.setImageResource(R.drawable.zt_open_huoti_lefthead);
                    tipsText.setText("向左转头");
                    animationDrawable = (AnimationDrawable) stableImage.getDrawable();
                    animationDrawable.start();
                    turnedLeft = true;
                }
            });
        }
        // The first 105 tip of an action only advances tipStep; later ones show the neutral image
        // and the restore text and play the next-step sound.
        if (keyID == 105) {
            if (tipStep > 1) {
                if (turnedLeft && Math.abs(yawAngle) == 3.0f) {

                } else if (turnedRight && Math.abs(yawAngle) == 3.0f) {

                } else if (headUp && Math.abs(yawAngle) > 3.0f) {

                }
                stableImage.setImageResource(R.drawable.zt_open_huoti);
                tipsText.setText("还原");
                SoundPlayer.getInstance(host).play(
                        R.raw.liveness_next_step);
            }
            ++tipStep;
        }
    }

    @Override
    public void onSlipde(final float slipe) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * A new detector is created and registered on each start, and the opening prompt plays.
     */
    @Override
    @TargetApi(9)
    protected void onStart() {
        super.onStart();
        livenessDetector = LivenessConfig.createDetector();
        livenessDetector.registListener(this);
        SoundPlayer.getInstance(host).play(
                R.raw.liveness_begin);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });
    }

    /**
     * Stopping always ends this screen, and finish sends no result broadcast. Before that, it
     * releases the recorder, shuts down the thread pool while the camera is still held, applies
     * the brightness choice, tears down a started detector and resets the audio fields.
     */
    @Override
    protected void onStop() {
        super.onStop();
        releaseRecorder();

        if (camera != null) {
            ThreadPoolManager.getInstance().shutdown();
        }
        if (releaseAudio) {
            BrightnessHelper.resetBrightness(host);
        } else {
            BrightnessHelper.setBrightness(host, volume);
        }
        detecting = false;
        if (livenessDetector != null && detectorStarted) {
            livenessDetector.stop();
            livenessDetector.destroy();
            livenessDetector.unRegistListener(this);
            detectorStarted = false;
        }
        releaseAudio = false;
        volume = 255;
        finish();
    }

    /**
     * Points at the buffer of the most recent preview frame; onAnti_Spoofing converts it into the
     * kept capture on the first pass.
     */
    private byte[] lastFrame = null;

    /**
     * Requeues a buffer first so the camera keeps delivering frames, then records the frame size.
     * On the second frame after a start or retry, it configures and prepares the detector with the
     * head action. While detecting is set and actions remain, each frame is passed to startAction.
     */
    @Override
    @TargetApi(11)
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (finished) {
            return;
        }
        LogUtil2.error("capture", "预览。。。");
        if (frameBuffer == null) {
            frameBuffer = new byte[921600];
        }
        this.camera.addCallbackBuffer(frameBuffer);
        Camera.Size size = camera.getParameters().getPreviewSize();
        int tmpWidth = size.width;
        previewHeight = size.height;
        previewWidth = tmpWidth;
        System.out.println("长宽=" + previewHeight + "<<>>" + previewWidth);
        ++frameCount;
        // Frame 1 only updates the sizes; the detector is set up on frame 2 with the head of
        // actionList, which must not be empty here.
        if (frameCount == 2) {
            LogUtil2.error("capture", "onCreate进来的。。。");
            if (retry) {
                LogUtil2.error("capture", "重试进来的。。。");
                detecting = true;
            }
            retry = false;
            LivenessConfig.init(host,
                    (int) actionList.get(0), 2, 20);
            LivenessConfig.setFrameSize(previewHeight, previewWidth);
            LivenessConfig.setCamera(mode);
            livenessDetector.init(host, LivenessConfig.engineParams);
            detectorStarted = true;

            livenessDetector.prepare(data, previewHeight, previewWidth);
            LogUtil2.error("capture", "设置参数。。。");
        }
        if (detecting) {
            if (actionList.size() <= 0) {
            } else {
                livenessDetector.startAction(data, previewHeight, previewWidth);
                LogUtil2.error("capture", "开始检测动作。。。");
            }
        }
        lastFrame = data;
    }


    byte[] frameBuffer = null;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceReady = true;

        startPreview();
    }

    /**
     * Returning false leaves releasing the SurfaceTexture to the app rather than to the
     * TextureView.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceReady = false;

        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Consecutive failures of the current action, reset to 0 on a pass and when an action is
     * dropped.
     */
    int failCount = 0;
    /**
     * Number of actions dropped after two failures; the second drop ends the run.
     */
    private int switchCount = 0;

    /**
     * Default true until loadFaceSetting's reply replaces it; false makes uploadFace fail with
     * "80".
     */
    private boolean faceSettingEnabled = true;

    /**
     * Fetches the face-login setting for BuildConfig.faceType and stores its boolean result; a
     * failed request leaves the flag unchanged.
     */
    private void loadFaceSetting() {
        ApiClient.getService().getFaceLoginSetting(BuildConfig.API_FACE_SETTING_URL, BuildConfig.faceType)
                .callback(new HttpCallback<String>() {
                    @Override
                    protected void onSuccess(String liveResp) {
                        super.onSuccess(liveResp);
                        ExamRequestResult<Boolean> reqResult = (ExamRequestResult<Boolean>) GsonUtil.fromJson(liveResp, new TypeToken<ExamRequestResult<Boolean>>() {
                        }.getType());
                        faceSettingEnabled = reqResult.getResult();
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        super.onFailure(e);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                    }
                });
    }

}
