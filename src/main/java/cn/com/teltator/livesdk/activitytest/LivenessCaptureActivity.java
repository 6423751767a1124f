/*
 * Runs one liveness session: onResume opens the front camera, sizes the TextureView to the
 * preview's aspect and queues a buffer, so each preview frame reaches onPreviewFrame and from
 * there the engine that onStart creates. The fifth frame sets the engine up for the head of the
 * action list shared through LivenessPrepareActivity. After the user taps the start image, which
 * appears three seconds after onResume, every frame goes to startAction. The engine calls back
 * onProcessingTips to prompt the user with sound and an animated hint, and onAnti_Spoofing with a
 * verdict. That verdict saves the face picture, consumes or retries the head action, and opens
 * LivenessResultActivity once the list is used up or too many actions have been skipped.
 */
package cn.com.teltator.livesdk.activitytest;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.activity.CaptureResultHolder;
import cn.com.teltator.livesdk.liveness.BrightnessHelper;
import cn.com.teltator.livesdk.liveness.LivenessConfig;
import cn.com.teltator.livesdk.liveness.LogUtil2;
import cn.com.teltator.livesdk.liveness.SoundPlayer;
import cn.com.teltator.livesdk.liveness.StorageUtil;
import cn.com.teltator.livesdk.liveness.ThreadPoolManager;
import cn.com.teltator.livesdk.liveness.WakeLockManager;

import com.brimero.baihe.LivenessEngine;
import com.brimero.sdk.Anti_SpoofingResult;
import com.brimero.sdk.FaceEngineListener;
import com.brimero.sdk.FaceProduction;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class LivenessCaptureActivity extends BaseActivity2 implements
        Camera.PreviewCallback, MediaRecorder.OnErrorListener, TextureView.SurfaceTextureListener, FaceEngineListener {

    private Camera camera;
    private MediaRecorder recorder;

    // 显示预览数据的TextureView
    private TextureView textureView = null;
    float distanceThreshold = -1f;

    /**
     * Preview frames counted since the activity started or since the last verdict; the engine is
     * configured when it reaches 5, and message 10 zeroes it so that happens again.
     */
    private int frameCount = 0;
    private FaceProduction faceProduction;
    // 屏幕宽高
    private int screenWidth = -1;
    private int screenHeight = -1;

    private boolean surfaceAvailable = false; // textureview是否准备好
    private boolean startDetect = false; // 活体检测是否开始
    /**
     * These three flags are set on the UI thread when the matching prompt is shown; only the
     * restore branch of onProcessingTips reads them.
     */
    private boolean yawLeftDone = false;
    private boolean yawRightDone = false;
    private boolean pitchUpDone = false;

    /**
     * Counts actions dropped after failing maxRetries times; onAnti_Spoofing compares it with
     * LivenessPrepareActivity.skipLimit.
     */
    private int actionIndex;
    private int actionType;

    /**
     * Read only by the restore branch of onProcessingTips, which compares its absolute value with
     * 3.
     */
    private float yawAngle = -109f;
    /**
     * Counts restore prompts within the current action: the first one only increments it, later
     * ones reset the hint and play the next-step sound; every verdict sets it back to 1.
     */
    private int stepIndex = 1;
    private ImageView beginDetectImage;
    private ImageView hintImage; // 图片提示容器

    private AnimationDrawable frameAnimation; // 图片动画效果

    private MediaPlayer mediaPlayer = null;
    private boolean useDefaultBrightness = false;
    private int brightness = 255; // 进入时亮度

    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT; // 0--后置 1--前置
    /**
     * Passed to LivenessConfig.setCamera when the engine is configured on the fifth frame.
     */
    private int livenessMode = 0;


    /**
     * Message 1, posted 3000 ms after onResume, reveals the start image. Message 10, posted 500 ms
     * after a verdict, marks a retry and zeroes frameCount, so the fifth frame after it
     * reconfigures the engine and restarts detection without a tap.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    beginDetectImage.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    retryPending = true;
                    frameCount = 0;
                    break;
            }
        }
    };

    /**
     * 摄像头参数设置
     */
    private void configureCamera(Camera camera) {
        // The preview size is fixed at 640x480 rather than picked from the sizes the camera lists;
        // adjustPreviewLayout and onPreviewFrame both read it back from the parameters.
        Camera.Parameters parameters = camera.getParameters();
        // 设置预览照片的大小
        parameters.setPreviewSize(640, 480);
        // 设置摄像头 图像传感器的角度、方向,保持竖屏模式 对于预览数据无影响
        camera.setDisplayOrientation(90);
        camera.setParameters(parameters);
    }

    /**
     * 根据预览数据的长宽比调整layout的大小, 目的是显示预览画面不拉伸，
     */
    private void adjustPreviewLayout() {
        // The preview is shown rotated by 90 degrees, so the sensor height maps to the view width
        // and the sensor width to the view height. Both are scaled by the smaller screen ratio so
        // the view fits and keeps its aspect. Example: 640x480 on a 1080x1920 screen gives
        // 1080/480 = 2.25 and 1920/640 = 3.0; taking 2.25 gives a 1080 x 1440 layout. This must
        // run after configureCamera.
        Camera.Size size = camera.getParameters().getPreviewSize();
        float srcRatio = (float) size.height;
        float srcRatio2 = (float) size.width;

        float dstRatio1 = screenWidth * 1f / size.height;
        float dstRatio2 = screenHeight * 1f / size.width;

        float newRatio = srcRatio * Math.min(dstRatio1, dstRatio2);
        float newRatio2 = srcRatio2 * Math.min(dstRatio1, dstRatio2);
        int layout_width = (int) newRatio;
        int layout_height = (int) newRatio2;
        System.out.println("layout_width:---" + layout_width + " layout_height----:" + layout_height);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(layout_width, layout_height);
        textureView.setLayoutParams(param);
    }

    /**
     * Needs both an open camera (onResume) and an available surface (onSurfaceTextureAvailable),
     * and it is called from both places, so whichever arrives second starts the preview. On
     * IOException the trace is printed and the preview stays off.
     */
    private void startPreview() {
        if (camera != null) {
            if (!surfaceAvailable) {
                return;
            } else {
                try {
                    camera.setPreviewTexture(textureView.getSurfaceTexture());
                    camera.startPreview();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initViews() {
        textureView = (TextureView) findViewById(R.id.main_textureview);
        textureView.setSurfaceTextureListener(this);
        beginDetectImage = (ImageView) findViewById(R.id.iv_begin_detect);
        hintImage = (ImageView) findViewById(R.id.iv_liveness_keep_stable);
    }

    /**
     * Does nothing unless a recorder exists. Otherwise it detaches the recorder, stops and frees
     * it, then locks the camera again so this activity regains control of it; onStop calls it.
     */
    private void releaseRecorder() {
        if (null != recorder) {
            recorder.setOnErrorListener(null);
            recorder.setPreviewDisplay(null);
            recorder.stop();
            recorder.release();
            recorder = null;
            camera.lock();
        }
    }

    @Override
    protected void onCreateContent(Bundle icicle) {
        setContentView(R.layout.activity_liveness_capture);
        initViews();
        // The tap hides the image and sets startDetect, which makes onPreviewFrame pass every
        // following frame to startAction.
        beginDetectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beginDetectImage.setVisibility(View.GONE);
                startDetect = true;
            }
        });
        // The screen size in pixels, used by adjustPreviewLayout to fit the preview.
        Point point = new Point(0, 0);
        getWindowManager().getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
        // Defaults to 0 when the extra is missing; the value 1 makes onBackPressed finish the
        // activity explicitly.
        actionType = getIntent().getIntExtra("action", 0);
        // The player shared through SoundPlayer; onStart sets a completion listener on it.
        mediaPlayer = SoundPlayer.getInstance(this).getMediaPlayer();
        //防止息屏
        tipsView = (TextView) findViewById(R.id.top_tips);
        WakeLockManager.getInstance().acquireWakeLock(activity);

    }

    @Override
    public void onAnti_Spoofing(Anti_SpoofingResult result) {
        // 活体检测结果返回
        int num = LivenessPrepareActivity.maxRetries;
        Bitmap bitmap = null;
        LivenessEngine.LandMarkResult maxResult = null;
        // Only the first entry of the image map is used: its bitmap is saved as "liveness_face"
        // and the path goes to CaptureResultHolder. With an empty map the bitmap stays null and no
        // path is stored.
        HashMap<Bitmap, LivenessEngine.LandMarkResult> map = (HashMap<Bitmap, LivenessEngine.LandMarkResult>) result.getImageMap();
        Iterator<Bitmap> it = map.keySet().iterator();
        if (it.hasNext()) {
            bitmap = it.next();
            maxResult = map.get(bitmap);
            System.out.println("tempresult.score----------->" + maxResult.score);
            String path = StorageUtil.savePicture(bitmap, "liveness_face");
            CaptureResultHolder.setPath(path);

        }

        System.out.println("result:" + result.isAntiSpoofingResult());
        System.out.println("tips:" + result.getTipsCode());
        // Detection and the engine are stopped before the next step is chosen, so no frame reaches
        // startAction while the delayed message 10 is pending.
        startDetect = false;
        faceProduction.stop();
        LogUtil2.error("capture", "失败进来。。。");
        // Tips code 110 is the passing case: the failure count is reset and the finished action is
        // removed from the head of the shared list. When that empties the list, the bitmap goes to
        // CaptureResultHolder and the result screen opens with flag 110.
        if (result.getTipsCode() == 110) {
            failCount = 0;
            stepIndex = 1;
            LivenessPrepareActivity.actionList.remove(0);
            if (LivenessPrepareActivity.actionList.size() <= 0) {
                running = false;
                tipsView.setText(getString(R.string.scan_text2));
                Intent intent = new Intent(this, LivenessResultActivity.class);
                intent.putExtra("flag", 110);
                CaptureResultHolder.setBitmap(bitmap);
                startActivity(intent);
                LivenessCaptureActivity.this.finish();
                return;
            }
        } else {
            // 活体检测失败判断是否需要重试
            failCount++;
            stepIndex = 1;
            if (failCount >= num) {
                tipsView.setText("该动作检测失败");
                // After giving up, the head action is dropped. If others remain, actionIndex
                // counts the skip; once it exceeds skipLimit, the result screen opens with the
                // engine's tips code. Example with skipLimit 1: the first skip makes actionIndex 1
                // and the session continues, the second makes it 2 and the session ends.
                if (LivenessPrepareActivity.actionList.size() > 0) {
                    LivenessPrepareActivity.actionList.remove(0);
                    if (LivenessPrepareActivity.actionList.size() > 0) {
                        failCount = 0;
                        ++actionIndex;
                        if (actionIndex > LivenessPrepareActivity.skipLimit) {
                            running = false;
                            Intent intent = new Intent(this, LivenessResultActivity.class);
                            intent.putExtra("flag", result.getTipsCode());
                            startActivity(intent);
                            LivenessCaptureActivity.this.finish();
                        }
                        tipsView.setText("下一个动作");
                    } else {
                        // No action was left after dropping the failed one, so the result screen
                        // opens with the failing tips code.
                        Intent intent = new Intent(this, LivenessResultActivity.class);
                        intent.putExtra("flag", result.getTipsCode());
                        startActivity(intent);
                        LivenessCaptureActivity.this.finish();
                    }
                } else {
                    Intent intent = new Intent(this, LivenessResultActivity.class);
                    intent.putExtra("flag", result.getTipsCode());
                    startActivity(intent);
                    LivenessCaptureActivity.this.finish();
                }
            } else {
                tipsView.setText("请重试  ");
                LogUtil2.error("capture", "重试开始。。。");
            }

        }
        // Sent after every verdict except the final pass, which returns earlier. It makes the
        // fifth following frame configure the engine for the new head action and resume detection.
        handler.sendEmptyMessageDelayed(10, 500);
    }

    @Override
    public void onBackPressed() {

        // Type 1 finishes explicitly before the default back handling. The shared sound player is
        // released in every case.
        if (1 == actionType) {
            Log.d("MipcaActivity Log --->", "LivenessCaptureActivity.this.finish()");
            LivenessCaptureActivity.this.finish();
        }
        SoundPlayer.getInstance(activity).release();
        super.onBackPressed();
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        WakeLockManager.getInstance().releaseWakeLock();
        // The callback is cleared before release so no frame arrives at a released camera. The
        // field is nulled so that onResume opens a fresh camera.
        camera.setPreviewCallback(null);
        camera.release();
        camera = null;
    }

    /**
     * In buffered callback mode the camera delivers frames only into queued arrays, so each frame
     * queues this array back. It is allocated on the first frame; onResume queues a separate first
     * buffer.
     */
    byte[] previewBuffer = null;


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        LogUtil2.error("capture", "预览。。。");
        if (previewBuffer == null) {
            previewBuffer = new byte[921600];
        }
        this.camera.addCallbackBuffer(previewBuffer);
        // The size is read from the camera on every frame and kept in previewHeight and
        // previewWidth for the engine calls.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewHeight = size.height;
        previewWidth = size.width;
        System.out.println("长宽=" + previewHeight + "<<>>" + previewWidth);
        frameCount++;
        // On the fifth frame only, since the counter keeps growing past 5, the engine is set up.
        // It gets the head action, degree and timeOut from the prepare screen, the frame size and
        // the camera mode, then is primed with this frame. After a retry, detection restarts here;
        // otherwise it waits for the tap.
        if (frameCount == 5) {
            LogUtil2.error("capture", "onCreate进来的。。。");
            if (retryPending) {
                LogUtil2.error("capture", "重试进来的。。。");
                startDetect = true;
            }
            retryPending = false;
            LivenessConfig.init(activity, LivenessPrepareActivity.actionList.get(0), LivenessPrepareActivity.degree, LivenessPrepareActivity.timeOut);
            LivenessConfig.setFrameSize(previewHeight, previewWidth);
            LivenessConfig.setCamera(livenessMode);
            faceProduction.init(activity, LivenessConfig.engineParams);
            faceProduction.prepare(data, previewHeight, previewWidth);
            LogUtil2.error("capture", "设置参数。。。");
        }
        // While startDetect is set, every frame goes to the engine, including the fifth one just
        // used to prime it.
        if (startDetect) {
            faceProduction.startAction(data, previewHeight, previewWidth);
            LogUtil2.error("capture", "开始检测动作。。。");

        }

    }

    @Override
    public void onProcessingTips(int action) {
        System.out.println("action:------》" + action);

        // 张嘴
        if (action == 115) {
            // Each recognised prompt plays its sound from the calling thread, while the view
            // changes are posted to the UI thread. The hint drawable is cast to AnimationDrawable,
            // so each hint resource must be an animation list.
            SoundPlayer.getInstance(activity).play(R.raw.liveness_detection_mouth_open);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hintImage.setImageResource(R.drawable.zt_open_huoti_openmouth);
                    tipsView.setText("张嘴");
                    frameAnimation = (AnimationDrawable) hintImage.getDrawable();
                    frameAnimation.start();
                }
            });

        }

        // 眨眼
        if (action == 116) {
            SoundPlayer.getInstance(activity).play(R.raw.liveness_detection_eye_blink);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hintImage.setImageResource(R.drawable.zt_open_huoti_blink);
                    tipsView.setText("眨眼");
                    frameAnimation = (AnimationDrawable) hintImage.getDrawable();
                    frameAnimation.start();
                }
            });
        }

        // 抬头
        if (action == 112) {
            SoundPlayer.getInstance(activity).play(R.raw.liveness_detection_pitch_up);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hintImage.setImageResource(R.drawable.zt_open_huoti_highhead);
                    tipsView.setText("仰头");
                    frameAnimation = (AnimationDrawable) hintImage.getDrawable();
                    frameAnimation.start();
                    pitchUpDone = true;
                }
            });
        }

        // 右转
        if (action == 114) {
            SoundPlayer.getInstance(activity).play(R.raw.liveness_detection_yaw_right);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hintImage.setImageResource(R.drawable.zt_open_huoti_righthead);
                    tipsView.setText("向右转头");
                    frameAnimation = (AnimationDrawable) hintImage.getDrawable();
                    frameAnimation.start();
                    yawRightDone = true;
                }
            });
        }

        // 左转
        if (action == 113) {
            SoundPlayer.getInstance(activity).play(R.raw.liveness_detection_yaw_left);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hintImage.setImageResource(R.drawable.zt_open_huoti_lefthead);
                    tipsView.setText("向左转头");
                    frameAnimation = (AnimationDrawable) hintImage.getDrawable();
                    frameAnimation.start();
                    yawLeftDone = true;
                }
            });
        }

        // 还原
        if (action == 105) {
            // The first restore prompt of an action only moves stepIndex past 1. All four branches
            // set the same image and text, so the displayed result does not depend on the flags.
            if (stepIndex > 1) {
                if (yawLeftDone && (Math.abs(yawAngle) == 3f)) {
                    hintImage.setImageResource(R.drawable.zt_open_huoti);
                    tipsView.setText("还原");
                } else if (yawRightDone && (Math.abs(yawAngle) == 3f)) {
                    hintImage.setImageResource(R.drawable.zt_open_huoti);
                    tipsView.setText("还原");
                } else if (pitchUpDone && (Math.abs(yawAngle) > 3f)) {
                    hintImage.setImageResource(R.drawable.zt_open_huoti);
                    tipsView.setText("还原");
                }
                // 没有活体动作或者单动作
                else {
                    hintImage.setImageResource(R.drawable.zt_open_huoti);
                    tipsView.setText("还原");
                }
                SoundPlayer.getInstance(activity).play(R.raw.liveness_next_step);
            }
            stepIndex++;
        }

    }


    int previewHeight;
    int previewWidth;


    /**
     * Set by message 10 and consumed on the fifth frame, where it turns detection back on.
     */
    boolean retryPending = false;
    /**
     * Cleared before the result screen opens after the last pass or when the skip limit is
     * exceeded.
     */
    boolean running = true;

    private TextView tipsView;

    /**
     * Evaluated when the activity is constructed, so it keeps the list size from that moment while
     * onAnti_Spoofing removes entries.
     */
    public int totalActions = LivenessPrepareActivity.actionList.size();


    @Override
    protected void onResume() {
        super.onResume();
        WakeLockManager.getInstance().acquireWakeLock(activity);
        // The order matters here: the camera is configured before adjustPreviewLayout reads the
        // preview size, and a buffer is queued before the buffered callback is set, since frames
        // only arrive in queued buffers.
        camera = Camera.open(cameraId);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        configureCamera(camera);
        // 自动根据摄像头支持的分辨率调整layout大小, 防止显示不全
        adjustPreviewLayout();
        camera.addCallbackBuffer(new byte[921600]);
        camera.setPreviewCallbackWithBuffer(this);
        startPreview();
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    /**
     * Reset to 0 on a pass and whenever an action is given up while others remain.
     */
    int failCount = 0;

    @Override
    public void onSlipde(float angle) {
        // Only logs the absolute angle; the posted UI runnable has no body.
        Log.i("zcxsb", "distance:" + Math.abs(angle));

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    protected void onStart() {
        super.onStart();
        // A new engine is created on each start with this activity as listener; onStop unregisters
        // it.
        faceProduction = LivenessConfig.createEngine();
        faceProduction.registListener(this);
        SoundPlayer.getInstance(activity).play(R.raw.liveness_begin);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Besides releasing resources and restoring brightness to the system default or the stored
        // 255, this finishes the activity. A stopped session therefore cannot resume and must be
        // launched again from the prepare screen.
        releaseRecorder();
        if (camera != null) {
            ThreadPoolManager.getInstance().shutdown();
        }
        if (useDefaultBrightness) {
            BrightnessHelper.resetBrightness(activity);

        } else {
            BrightnessHelper.setBrightness(activity, brightness);
        }
        startDetect = false;
        faceProduction.unRegistListener(this);
        useDefaultBrightness = false;
        brightness = 255;
        this.finish();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                          int height) {
        // This covers the case where the camera opened before the surface existed.
        this.surfaceAvailable = true;
        startPreview();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Once cleared, startPreview does nothing until the surface becomes available again.
        this.surfaceAvailable = false;
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
                                            int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

}
