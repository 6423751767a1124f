/*
 * Runs an action-based face liveness check in which camera preview frames drawn on a TextureView
 * are fed to a face engine that prompts for a shuffled list of actions and reports each outcome.
 * onResume opens the camera, sizes the view to fit the screen and queues a callback buffer, and
 * the preview starts once both the camera and the surface texture exist. On the fifth frame after
 * start or after a retry the engine is configured with the remaining actions and prepared. Frames
 * go to startAction only while detecting is set, which the start button or a retry turns on.
 * onProcessingTips shows the sound, text and animation for each requested action, and
 * onAnti_Spoofing saves an image, then advances, retries or stops through the handler's delayed
 * retry message.
 */
package cn.com.teltator.livesdk.atest;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.widget.Toast;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.activity.BaseActivity2;
import cn.com.teltator.livesdk.activity.CaptureResultHolder;
import cn.com.teltator.livesdk.liveness.BrightnessHelper;
import cn.com.teltator.livesdk.liveness.LivenessConfig;
import cn.com.teltator.livesdk.liveness.LogUtil2;
import cn.com.teltator.livesdk.liveness.SoundPlayer;
import cn.com.teltator.livesdk.liveness.StorageUtil;
import cn.com.teltator.livesdk.liveness.ThreadPoolManager;
import cn.com.teltator.livesdk.liveness.WakeLockManager;
import cn.com.teltator.livesdk.order.OrderHelper;

import com.brimero.baihe.LivenessEngine;
import com.brimero.sdk.Anti_SpoofingResult;
import com.brimero.sdk.FaceEngineListener;
import com.brimero.sdk.FaceProduction;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own camera preview callback, surface texture listener and face engine listener, so
 * every callback reads and writes the shared fields below directly.
 */
@SuppressLint("HandlerLeak")
@TargetApi(14)
public class LivenessCaptureActivity extends BaseActivity2 implements Camera.PreviewCallback, MediaRecorder.OnErrorListener, TextureView.SurfaceTextureListener, FaceEngineListener {
  
    private TextureView previewTexture = null;

    private TextView tipsText;
    
    private ImageView beginDetectView;
    
    private ImageView stableHintView;
    
    private AnimationDrawable currentAnimation;
    
    private FaceProduction faceEngine;
    
    float distance = -1;
    
    /**
     * Frames since start or the last retry; reaching exactly 5 configures the engine, and message
     * 10 resets it to 0 so that setup runs again after a retry.
     */
    private int frameCount = 0;
    
    /**
     * Filled in by initData and read by adjustPreviewSize; -1 until then.
     */
    private int screenWidth = -1;
    private int screenHeight = -1;
    /**
     * Swapped relative to the camera size because the display is rotated 90 degrees: a 640x480
     * preview gives previewWidth 480 and previewHeight 640.
     */
    int previewWidth;
    int previewHeight;
    /**
     * Set only while the TextureView's surface exists; startPreview returns early without it.
     */
    private boolean surfaceReady = false;
    /**
     * Gates forwarding of frames to startAction; the start button and a retry set it, and a result
     * or onStop clears it.
     */
    private boolean detecting = false;
    private boolean turnedLeft = false;
    private boolean turnedRight = false;
    private boolean headRaised = false;
    private float yawAngle = -109f;
    /**
     * Counts actions dropped after three failed attempts while other actions remained; once it
     * exceeds 3, keepGoing is cleared.
     */
    private int failureCount;
    
    /**
     * Starts at 1, grows on each 105 tip and goes back to 1 on a failed result; the reset prompt
     * shows only when step > 1, so the first 105 after a start or failure stays silent.
     */
    private int step = 1;
    
    private Camera camera;
    
    /**
     * Action codes still to perform, with the head being the current one; it is passed to the
     * engine on each setup and shrinks on success or after three failures.
     */
    List<Integer> actions;
    
    private MediaPlayer player = null;

    /**
     * onStop resets the brightness when this is true and otherwise sets it to brightness, then
     * restores both defaults.
     */
    private boolean brightnessKept = false;
    private int brightness = 255;

    private int actionType;
    /**
     * Camera id passed to Camera.open and getCameraInfo; mode is handed to
     * LivenessConfig.setCamera.
     */
    private int cameraId = 1;
    private int mode = 0;
    private MediaRecorder mediaRecorder;

    
    /**
     * Message 1, sent 3000 ms after onResume, reveals the start button; message 10, sent 500 ms
     * after a result, arms a retry.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1: {
                beginDetectView.setVisibility(View.VISIBLE);
                break;
            }

            // 重试
            case 10: {

                // restartFlag makes the fifth-frame setup turn detecting back on, so detection
                // resumes without another tap, and clearing frameCount makes that setup run again.
                restartFlag = true;
                frameCount = 0;

                break;
            }

            default:
                break;
            }
        }
    };
    
    /**
     * findViews must run before the click listener is set, and the screen size must be stored
     * before onResume's adjustPreviewSize reads it.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        setContentView(cn.com.teltator.livesdk.R.layout.activity_liveness_capture);
        
        actions = OrderHelper.randomOrderAll();
        
        findViews();
        
        beginDetectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beginDetectView.setVisibility(View.GONE);
                detecting = true;
            }
        });
        
        Point size = new Point(0, 0);
        getWindowManager().getDefaultDisplay().getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        // An action extra of 1 makes the back button finish the activity explicitly.
        actionType = getIntent().getIntExtra("action", 0);

        player = SoundPlayer.getInstance(LivenessCaptureActivity.this).getMediaPlayer();
        
        tipsText = (TextView) findViewById(cn.com.teltator.livesdk.R.id.top_tips);

        // Also acquired in onResume and released in onPause.
        WakeLockManager.getInstance().acquireWakeLock(host);

    }

    /**
     * Requests a fixed 640x480 preview and rotates the display 90 degrees so the landscape sensor
     * image appears upright in the portrait view.
     */
    private void configureCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
//        设置预览尺寸
        parameters.setPreviewSize(640, 480);
        camera.setDisplayOrientation(90);
        camera.setParameters(parameters);
    }

    /**
     * Fits the rotated preview inside the screen while keeping its aspect ratio: with a 640x480
     * preview on a 1080x1920 screen, w = 1080/480 = 2.25 and h = 1920/640 = 3.0, so the scale is
     * 2.25 and the view becomes 1080 wide by 1440 high.
     */
    private void adjustPreviewSize(){
        //        计算

        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();

        float w = screenWidth * 1.0f/size.height;
        float h = screenHeight *1.0f/ size.width;
        float scale = Math.min(w, h);
        int layout_width = (int) (size.height*scale);
        int layout_height= (int) (size.width*scale);
        System.out.println("layout_width:---"+layout_width+" layout_height----:"+layout_height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layout_width, layout_height);
        previewTexture.setLayoutParams(params);
    }

    /**
     * Called both from onResume and from onSurfaceTextureAvailable; only the second of the two,
     * when the camera and the surface both exist, actually starts the preview.
     */
    private void startPreview() {

        if (camera != null) {
            if (!surfaceReady) {
                return;
            }

            try {
                camera.setPreviewTexture(previewTexture.getSurfaceTexture());
                camera.startPreview();
            } catch (IOException e) {
                // On failure the preview does not start and no frames arrive.
                e.printStackTrace();
            }
        }
    }

    private void findViews() {
        previewTexture = (TextureView) findViewById(R.id.main_textureview);
        previewTexture.setSurfaceTextureListener(this);
        beginDetectView = (ImageView) findViewById(R.id.iv_begin_detect);
        stableHintView = (ImageView) findViewById(R.id.iv_liveness_keep_stable);
    }

    @Override
    public void onAnti_Spoofing(Anti_SpoofingResult result) {
        // HashMap iteration order is unspecified, so the image taken below is whichever key comes
        // first, not necessarily the first one captured; each result overwrites the path held in
        // CaptureResultHolder.
        HashMap<Bitmap, LivenessEngine.LandMarkResult>  hashMap = (HashMap<Bitmap, LivenessEngine.LandMarkResult>) result.getImageMap();
        Iterator iterator = hashMap.keySet().iterator();
        // 只取第一张图片
        if (iterator.hasNext()) {
            Bitmap bitmap = (Bitmap) iterator.next();
            LivenessEngine.LandMarkResult tempresult = hashMap.get(bitmap);
            System.out.println("tempresult.score----------->"+tempresult.score);
            String url = StorageUtil.savePicture(bitmap, "liveness_face");
            CaptureResultHolder.setPath(url);
        }

        System.out.println("result:" + result.isAntiSpoofingResult());
        System.out.println("tips:" + result.getTipsCode());
        // Stops detection before deciding what comes next, so no frames reach startAction until a
        // retry's fifth-frame setup turns detection on again.
        detecting = false;
        faceEngine.stop();

        LogUtil2.error("capture", "失败进来。。。");
        // Tip 110 takes the advancing branch: it clears the streak and drops the current action,
        // and if none remain it shows a toast and returns without scheduling a retry.
        if (result.getTipsCode() == 110) {
            failStreak = 0;
            actions.remove(0);
            if (actions.size() <= 0) {
                Toast.makeText(this, "成功", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // Any other tip counts as a failure of the current action: the first two failures in a
            // row show the retry text, and the third drops the action and, if others remain,
            // starts a fresh streak for the next one.
            failStreak++;
            step = 1;
            if (failStreak >= 3) {
                tipsText.setText("该动作检测失败");
                if (actions.size() > 0) {
                    actions.remove(0);
                    if (actions.size() > 0) {
                        failStreak = 0;
                        failureCount++;
                        if (failureCount > 3) {
                            keepGoing = false;
                            Toast.makeText(this, "错误", Toast.LENGTH_SHORT).show();
                        }
                        tipsText.setText("下一个动作");
                    } else {
                        Toast.makeText(this, "错误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "错误", Toast.LENGTH_SHORT).show();
                }
            } else {

                tipsText.setText("请重试  ");
                LogUtil2.error("capture", "重试开始。。。");
            }


        }
        // A retry is scheduled after 500 ms only while keepGoing holds and actions remain, both
        // after success and after failure.
        if (keepGoing && actions.size() > 0) {
            handler.sendEmptyMessageDelayed(10, 500);
        }

    }

    @Override
    public void onBackPressed() {

        if (1 == actionType) {
            Log.d("MipcaActivity Log --->", "LivenessCaptureActivity.this.finish()");
            LivenessCaptureActivity.this.finish();
        }

        // The shared sound player is released before the default back handling runs.
        SoundPlayer.getInstance(host).release();
        super.onBackPressed();
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        WakeLockManager.getInstance().releaseWakeLock();
        // The callback is cleared before release so that no frame is delivered to a released
        // camera; onResume opens it again.
        camera.setPreviewCallback(null);
        camera.release();
        camera = null;
    }


    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onPreviewFrame(byte[] data, Camera camera) {
        LogUtil2.error("capture", "预览。。。");
        if (FrameBuffer == null) {
            FrameBuffer = new byte[640 * 480 * 3];
            this.camera.addCallbackBuffer(FrameBuffer);
        }
        // With setPreviewCallbackWithBuffer, frames stop arriving when no buffer is queued, so each
        // frame's buffer is queued again once it has been processed. 640 * 480 * 3 = 921600 bytes,
        // more than the 460800 a 640x480 NV21 frame needs.


        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();

        // Stored rotated so the engine sees portrait dimensions.
        previewHeight = size.width;
        previewWidth = size.height;
        System.out.println("长宽=" + previewWidth + "<<>>" + previewHeight);
        frameCount++;
        // Runs once per start or retry, because frameCount keeps growing past 5 until message 10
        // resets it.
        if (frameCount == 5) {
            LogUtil2.error("capture", "onCreate进来的。。。");
            if (restartFlag){
                LogUtil2.error("capture", "重试进来的。。。");
                detecting = true;
            }
            restartFlag = false;

            // The engine is rebuilt from the actions that remain, so actions already passed or
            // dropped are not requested again.
            LivenessConfig.initWithActions(host, actions, 3, 20);
//            size和正常的宽长是反的，注意转换
            LivenessConfig.setFrameSize(previewWidth, previewHeight);


            LivenessConfig.setCamera(mode);
            faceEngine.init(host, LivenessConfig.engineParams);
            // The engine is prepared with this fifth frame's data.
            faceEngine.prepare(data, previewWidth, previewHeight);
            LogUtil2.error("capture", "设置参数。。。");
        }

        if (detecting) {
            faceEngine.startAction(data, previewWidth, previewHeight);
            LogUtil2.error("capture", "开始检测动作。。。");

        }
        this.camera.addCallbackBuffer(data);
    }

    @Override
    public void onProcessingTips(final int actionCode) {
        System.out.println("action:------》" + actionCode);
        // Each code below plays its prompt sound and posts the view changes with runOnUiThread so
        // they run on the main thread; the drawable must be an animation for the cast to succeed.
        if (actionCode == 115) {
            // 此处添加张嘴显示动作
            SoundPlayer.getInstance(host).play(R.raw.liveness_detection_mouth_open);
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stableHintView.setImageResource(R.drawable.zt_open_huoti_openmouth);
                    tipsText.setText("张嘴");
                    currentAnimation = (AnimationDrawable) stableHintView.getDrawable();
                    currentAnimation.start();
                }
            });
        }
        if (actionCode == 116) {
            // 此处添加眨眼动作
            SoundPlayer.getInstance(host).play(R.raw.liveness_detection_eye_blink);
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stableHintView.setImageResource(R.drawable.zt_open_huoti_blink);
                    tipsText.setText("眨眼");
                    currentAnimation = (AnimationDrawable) stableHintView.getDrawable();
                    currentAnimation.start();
                }
            });

        }
        if (actionCode == 112) {
            // 此处添加抬头动作
            SoundPlayer.getInstance(host).play(R.raw.liveness_detection_pitch_up);
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stableHintView.setImageResource(R.drawable.zt_open_huoti_highhead);
                    tipsText.setText("仰头");
                    currentAnimation = (AnimationDrawable) stableHintView.getDrawable();
                    currentAnimation.start();
                    headRaised = true;
                }
            });
        }

        if (actionCode == 114) {
            // 此处添加右转头动作
            SoundPlayer.getInstance(host).play(R.raw.liveness_detection_yaw_right);
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stableHintView.setImageResource(R.drawable.zt_open_huoti_righthead);
                    tipsText.setText("向右转头");
                    currentAnimation = (AnimationDrawable) stableHintView.getDrawable();
                    currentAnimation.start();
                    turnedRight = true;
                }
            });
        }
        if (actionCode == 113) {
            // 此处添加左转头动作
            SoundPlayer.getInstance(host).play(R.raw.liveness_detection_yaw_left);
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stableHintView.setImageResource(R.drawable.zt_open_huoti_lefthead);
                    tipsText.setText("向左转头");
                    currentAnimation = (AnimationDrawable) stableHintView.getDrawable();
                    currentAnimation.start();
                    turnedLeft = true;
                }
            });
        }

        // Integer.valueOf selects List.remove(Object), so code 105 is removed by value rather than
        // treated as an index.
        if (actionCode == 105) {

            if (step > 1) {
                stableHintView.setImageResource(R.drawable.zt_open_huoti);
                tipsText.setText("还原");
                SoundPlayer.getInstance(host).play(R.raw.liveness_next_step);
            }
            step++;

            actions.remove(Integer.valueOf(actionCode));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        WakeLockManager.getInstance().acquireWakeLock(host);
        // Order matters: open, configure and size the view, queue a buffer, register the buffered
        // callback, then try to start the preview.
        camera = Camera.open(cameraId);
        final Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
//        ！！相机预览大小和显示大小是不一样的！！
        configureCamera(camera);
        adjustPreviewSize();


        // Same size as FrameBuffer, so either buffer can hold a 640x480 frame.
        byte[] buffer = new byte[640 * 480 * 3];
        camera.addCallbackBuffer(buffer);

        camera.setPreviewCallbackWithBuffer(this);
        startPreview();
        handler.sendEmptyMessageDelayed(1, 3000);

    }

    /**
     * Allocated on the first frame as a second queued buffer and kept for the life of the
     * activity, so later resumes do not allocate it again.
     */
    byte[] FrameBuffer = null;
    /**
     * Consecutive failed results for the current action; reset on success or when the action is
     * dropped.
     */
    int failStreak = 0;
    /**
     * Set by message 10 and consumed at the next fifth-frame setup.
     */
    boolean restartFlag = false;
    /**
     * Cleared when too many actions have been dropped, which stops all further retries.
     */
    boolean keepGoing = true;

    @Override
    public void onSlipde(float distance) {

        // Only logs the absolute distance; the posted runnable does nothing.
        Log.i("zcxsb", "distance:" + Math.abs(distance));
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onStart() {
        super.onStart();
        // A new engine is created and registered on every start, and onStop unregisters it.
        faceEngine = LivenessConfig.createDetector();
        faceEngine.registListener(this);
        SoundPlayer.getInstance(host).play(R.raw.liveness_begin);

        // player was obtained in initData, which must therefore run before this.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });
    }

    /**
     * Ends with finish, so leaving the foreground ends the session instead of pausing it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        releaseRecorder();

        if (camera != null) {
            ThreadPoolManager.getInstance().shutdown();
        }
        if (brightnessKept) {
            BrightnessHelper.resetBrightness(host);
        } else {
            BrightnessHelper.setBrightness(host, brightness);
        }

        detecting = false;
        faceEngine.unRegistListener(this);
        brightnessKept = false;
        brightness = 255;

        finish();

    }

    /**
     * Detaches and stops the recorder before releasing it, then relocks the camera for this
     * process's own use.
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

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The flag must be set before startPreview, which returns early without it.
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Later startPreview calls return early until a new surface is available.
        this.surfaceReady = false;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
