/*
 * Runs a camera screen that captures a picture of a vehicle plate, hands it to a background
 * recognition service and reports the outcome. Control runs in a loop: the surface callback opens
 * the camera and starts autofocus, and a successful focus or a 60-tick timeout takes a picture.
 * onPictureTaken saves a rotated JPEG and starts MyService, whose broadcast comes back through
 * ResultReceiver into handleResult. A missing result restarts focusing; a result is posted on
 * EventBus and then either ends the screen or is uploaded, and the server's reply is broadcast
 * before the activity finishes. The static size fields are also read by the service.
 */
package vehiclenum.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.api.ApiClient;
import cn.com.teltator.livesdk.api.bean.BuildConfig;
import cn.com.teltator.livesdk.api.bean.LoginRequestResult;
import cn.com.teltator.livesdk.liveness.DeviceIdHelper;
import cn.com.teltator.livesdk.liveness.ProgressDialogUtil;
import cn.com.teltator.livesdk.network.http.HttpCallback;
import cn.com.teltator.livesdk.network.utils.GsonUtil;
import cn.com.teltator.livesdk.publicutils.LivenessStart;

import com.google.gson.reflect.TypeToken;
import com.wintone.plate.FreePlatePackage;
import com.wintone.plateid.PlateIDAPI;
import com.wintone.plateid.TH_PlateIDCfg;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.greenrobot.eventbus.EventBus;

import vehiclenum.config.StoragePaths;
import vehiclenum.util.DirectoryManager;
import vehiclenum.util.TimestampFormatter;
import vehiclenum.bean.PlateResult;

public class CaptureActivity extends Activity implements Callback, OnClickListener,
        AutoFocusCallback, PictureCallback {
    /**
     * Requested sizes; selectPreviewSize and selectPictureSize overwrite them with what the camera
     * supports, and because they are static the chosen values carry over to later instances and to
     * MyService, which passes the picture size to the recognizer.
     */
    public static int previewWidth = 1280;
    public static int previewHeight = 720;
    public static int pictureWidth = 1280;
    public static int pictureHeight = 960;
    /**
     * Intent of the most recent recognition start, kept so onBackPressed can stop that service.
     */
    private Intent serviceService;
    private SurfaceView surfaceView = null;
    private SurfaceHolder surfaceHolder = null;
    private Camera camera = null;
    /**
     * Timer whose thread posts a tick message to handler every second while a focus attempt is
     * pending.
     */
    private Timer autoFocusTimer = null;
    private Handler handler = null;
    /**
     * Ticks counted since the current focus attempt started; reset to zero whenever the timer is
     * restarted.
     */
    private int timeoutCounter = 0;
    private boolean flashOn = false;
    /**
     * Stays null if SDK initialization fails, because onCreate returns before registering it;
     * onDestroy relies on that null check.
     */
    ResultReceiver resultReceiver;


    @SuppressWarnings("deprecation")
    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v_capture);
        setupViews();
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        DirectoryManager.getInstance().ensureDirectoryExists();
        surfaceHolder = surfaceView.getHolder();

        FreePlatePackage.FreePlatePackageName = "com.wintone.plateid.free";
        TH_PlateIDCfg cfg = new TH_PlateIDCfg();

        // 初始化车牌识别SDK引擎
        int ret = PlateIDAPI.TH_InitPlateIDSDK(cfg, new com.wintone.plate.Package());
        Logger.getLogger("VehicleNumDemo").log(Level.WARNING, "Initialized PlateIDSDK v"
                + PlateIDAPI.TH_GetVersion() + " 结果代码: " + ret);
        // On a nonzero code the method returns before adding the surface callback, creating the
        // handler or registering the receiver, so the camera is never opened and no capture loop
        // starts.
        if (ret != 0) {
            showToast("抱歉：初始化车牌识别库失败");
            return;
        }
        surfaceHolder.addCallback(this);
        // Created on the main thread, so timer ticks and results are handled on the UI thread.
        // Message 123 is the per-second tick from startAutoFocusTimer; the 60th tick, about 59
        // seconds after the first one at time zero, forces a capture through onAutoFocusTimeout.
        // Message 137 passes its data to handleResult.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 123) {
                    timeoutCounter++;
                    if (timeoutCounter >= 60) {
                        onAutoFocusTimeout();
                    }
                } else if (msg.what == 137) {
                    handleResult(msg.getData());
                }
            }
        };
        ImageButton btnHand = (ImageButton) findViewById(R.id.ib_hand);
        ImageButton btnLight = (ImageButton) findViewById(R.id.ib_light);
        btnHand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts a PlateResult with empty text and closes the screen without capturing.
                EventBus.getDefault().post(new PlateResult(""));
                finish();
            }
        });
        btnLight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // flashOn is flipped even when the camera call fails, because both flash helpers
                // catch their own exceptions.
                if (!flashOn) {
                    turnOnFlash();
                    flashOn = true;
                } else {
                    turnOffFlash();
                    flashOn = false;
                }
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.teltator.liveness.platenumber.capture");
        resultReceiver = new ResultReceiver();
        // From API 33 a runtime receiver must state whether it is exported; RECEIVER_NOT_EXPORTED
        // limits delivery to broadcasts from this app, which MyService's package-scoped broadcast
        // meets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(resultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(resultReceiver, filter);
        }
    }

    /**
     * Keeps previewWidth and sets previewHeight to the tallest supported size with that width; if
     * no size has that width, takes the middle entry of the sorted list. Example: (1920,1080),
     * (1280,960), (1280,720), (640,480) yield (1280,960), so the height becomes 960; with
     * (1920,1080), (800,600), (640,480) and no 1280 width, index 3/2 = 1 selects (800,600).
     */
    private void selectPreviewSize(Parameters params) {
        List<Size> sizes = params.getSupportedPreviewSizes();
        // Largest width first, then largest height
        Collections.sort(sizes, new Comparator<Size>() {
            public int compare(Size a, Size b) {
                if (b.width > a.width) {
                    return 1;
                }
                if (b.width == a.width) {
                    if (b.height > a.height) {
                        return 1;
                    }
                    if (b.height == a.height) {
                        return 0;
                    }
                }
                return -1;
            }
        });
        StringBuffer s = new StringBuffer();
        boolean foundSize = false;
        // The loop also logs every supported size; foundSize keeps later matches from overwriting
        // the first, which the sort makes the tallest.
        for (int i = 0; i < sizes.size(); i++) {
            Size size = sizes.get(i);
            s.append("(").append(size.width).append(",").append(size.height).append(") ");
            if ((size.width == previewWidth) && !foundSize) {
                previewHeight = size.height;
                foundSize = true;
            }
        }
        if (!foundSize) {
            Size size = sizes.get(sizes.size() / 2);
            previewWidth = size.width;
            previewHeight = size.height;
        }

        Logger.getLogger("VehicleNumDemo").info("SupportedPreviewSizes=" + s.toString());
    }

    /**
     * Same selection as selectPreviewSize, applied to the supported picture sizes and the
     * pictureWidth and pictureHeight fields that MyService later passes to the recognizer.
     */
    private void selectPictureSize(Parameters params) {
        List<Size> sizes = params.getSupportedPictureSizes();
        // Largest width first, then largest height
        Collections.sort(sizes, new Comparator<Size>() {
            public int compare(Size a, Size b) {
                if (b.width > a.width) {
                    return 1;
                }
                if (b.width == a.width) {
                    if (b.height > a.height) {
                        return 1;
                    }
                    if (b.height == a.height) {
                        return 0;
                    }
                }
                return -1;
            }
        });
        StringBuffer s = new StringBuffer();
        boolean foundSize = false;
        for (int i = 0; i < sizes.size(); i++) {
            Size size = sizes.get(i);
            s.append("(").append(size.width).append(",").append(size.height).append(") ");
            if ((size.width == pictureWidth) && !foundSize) {
                pictureHeight = size.height;
                foundSize = true;
            }
        }
        if (!foundSize) {
            Size size = sizes.get(sizes.size() / 2);
            pictureWidth = size.width;
            pictureHeight = size.height;
        }

        Logger.getLogger("VehicleNumDemo").info("SupportedPictureSizes=" + s.toString());
    }

    /**
     * Stops the timer first so no tick reaches the handler during teardown, then releases the
     * recognition engine and the camera. The receiver check covers the early return in onCreate,
     * where nothing was registered.
     */
    protected void onDestroy() {
        cancelAutoFocusTimer();
        PlateIDAPI.TH_UninitPlateIDSDK();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (resultReceiver != null) {
            this.unregisterReceiver(resultReceiver);
        }

        super.onDestroy();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Starts the capture loop afresh each time the surface appears, including after
     * surfaceDestroyed has released the camera.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
        restartPreview();
        triggerAutoFocus();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        cancelAutoFocusTimer();
        releaseCamera();
    }

    @SuppressWarnings("deprecation")
    private void openCamera() {
        // Releases any open camera before opening the default one, then applies the chosen preview
        // and picture sizes. On API 8 and up only the preview display is turned 90 degrees; older
        // versions set the orientation and rotation parameters instead. Saved pictures are rotated
        // separately in onPictureTaken.
        try {
            releaseCamera();
            camera = Camera.open();
            Parameters params = camera.getParameters();
            selectPreviewSize(params);
            selectPictureSize(params);
            params.setPictureFormat(ImageFormat.JPEG);
            params.setPreviewSize(previewWidth, previewHeight);
            params.setPictureSize(pictureWidth, pictureHeight);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                camera.setDisplayOrientation(90);
            } else {
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    params.set("orientation", "portrait");
                    params.set("rotation", 90);
                }
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    params.set("orientation", "landscape");
                    params.set("rotation", 90);
                }
            }
            camera.setParameters(params);
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing when no camera is open; errors while stopping or releasing are printed and not
     * rethrown.
     */
    private void releaseCamera() {
        if (camera == null)
            return;
        try {
            camera.reconnect();
            camera.stopPreview();
            camera.release();
            camera = null;
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex1) {
            ex1.printStackTrace();
        }
    }

    /**
     * Requires an open camera. Stopping first makes the call valid whether or not a preview is
     * running, and taking a picture stops the preview, so it has to be restarted afterwards.
     */
    private void restartPreview() {
        camera.stopPreview();
        camera.startPreview();
    }

    /**
     * Starts one focus attempt together with its timeout timer; the outcome arrives in
     * onAutoFocus.
     */
    private void triggerAutoFocus() {
        if (camera == null)
            return;
        camera.autoFocus(this);
        startAutoFocusTimer();
    }

    /**
     * Replaces any running timer and resets the counter, so each focus attempt gets its own
     * 60-tick window. The first tick fires at once and later ones every 1000 ms on the timer's own
     * thread, which is why the task only posts to handler.
     */
    private void startAutoFocusTimer() {
        cancelAutoFocusTimer();
        autoFocusTimer = new Timer();
        timeoutCounter = 0;
        TimerTask tt = new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(123);
            }
        };
        autoFocusTimer.scheduleAtFixedRate(tt, 0, 1000);
    }

    /**
     * cancel stops future runs and purge drops the cancelled task; nulling the field lets later
     * calls see that no timer is running.
     */
    private void cancelAutoFocusTimer() {
        if (autoFocusTimer != null) {
            autoFocusTimer.cancel();
            autoFocusTimer.purge();
            autoFocusTimer = null;
        }
    }

    /**
     * Returns a new bitmap with width and height swapped and recycles the source, so callers must
     * not use b afterwards. Rotating about the centre leaves the image partly off the canvas; the
     * translate moves the point where the source origin lands onto the target corner. For 90
     * degrees and a 1280x960 source the centre is (640,480), the origin maps to (1120,-160), the
     * target is (960,0), so the shift is (-160,160) and the result is 960x1280.
     */
    Bitmap rotateBitmap(Bitmap b, int degrees) {
        Matrix m = new Matrix();
        m.setRotate(degrees, (float) b.getWidth() / 2, (float) b.getHeight() / 2);
        float targetX, targetY;
        if (degrees == 90) {
            targetX = b.getHeight();
            targetY = 0;
        } else {
            targetX = b.getHeight();
            targetY = b.getWidth();
        }

        final float[] values = new float[9];
        m.getValues(values);

        // MTRANS_X and MTRANS_Y give where the source origin (0,0) lands after the rotation.
        float x1 = values[Matrix.MTRANS_X];
        float y1 = values[Matrix.MTRANS_Y];

        m.postTranslate(targetX - x1, targetY - y1);

        Bitmap bm1 = Bitmap.createBitmap(b.getHeight(), b.getWidth(), Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        Canvas canvas = new Canvas(bm1);
        canvas.drawBitmap(b, m, paint);
        b.recycle();
        return bm1;
    }

    @SuppressWarnings("deprecation")
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
        b = rotateBitmap(b, 90);
        String s = StoragePaths.demoDirPath;
        s += File.separatorChar + TimestampFormatter.getInstance().formatTimestamp("") + ".jpg";
        File file = new File(s);
        try {
            // The finally block closes the stream even if compress or flush throws; that exception
            // then reaches the outer catch.
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
            try {
                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            restartPreview();
            startRecognition(s);
        } catch (Exception e) {
            e.printStackTrace();
            restartPreview();
            triggerAutoFocus();
        }

    }

    /**
     * Only a successful focus acts: it cancels the timeout so it cannot trigger a second capture,
     * then takes the picture. A failed focus does nothing here, leaving the timer to force a
     * capture after 60 ticks.
     */
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            cancelAutoFocusTimer();
            Logger.getLogger("VehicleNumDemo")
                    .log(Level.FINE, "Camera autofocus OK");
            camera.cancelAutoFocus();
            camera.takePicture(null, null, this);
        }
    }

    /**
     * Captures without a confirmed focus, so a scene that never focuses still produces a picture.
     */
    protected void onAutoFocusTimeout() {
        cancelAutoFocusTimer();
        Logger.getLogger("VehicleNumDemo").log(Level.WARNING,
                "Camera autofocus timeout");
        if (camera != null) {
            camera.cancelAutoFocus();
            camera.takePicture(null, null, this);
        }
    }

    private void startRecognition(String s) {
        this.startRecogService(s);

    }

    /**
     * Receives recognition results from the receiver or from message 137. A null bundle or null
     * result, which the service sends when the image is missing or no plate is found, restarts
     * focusing so the capture loop runs again.
     */
    protected void handleResult(Bundle bundle) {
        if (bundle == null) {
            triggerAutoFocus();
        } else {
            String result = bundle.getString("_recog_result");
            if (result == null) {
                triggerAutoFocus();
            } else {
                // Every non-null result is posted on EventBus before the branch.
                EventBus.getDefault().post(new PlateResult(result));
                // With the isNotVaildate extra set, the screen closes here and nothing is
                // uploaded.
                if (getIntent().getBooleanExtra("isNotVaildate", false)) {
                    finish();
                } else {

                    // The result is split on ';', with field 0 taken as the plate number and field
                    // 1 as its colour.
                    String[] results = result.split(";");
                    PlateInfo plateInfo = new PlateInfo();
                    final String plateNumber = results[0];
                    plateInfo.setPlateNumber(plateNumber);
                    final String color = results[1];
                    plateInfo.setColor(color);
                    // Contractor and regionId are read from the launching intent and are null when
                    // those extras are absent.
                    uploadPlate(color, plateNumber,getIntent().getStringExtra("Contractor"),getIntent().getStringExtra("regionId"));

                }
            }
        }
    }

    private void showToast(String s) {
        Toast toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Torch mode keeps the flash lit continuously; errors, including a null camera, are printed
     * and ignored.
     */
    private void turnOnFlash() {
        try {
            Parameters params = camera.getParameters();
            params.setFlashMode(Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void turnOffFlash() {
        try {
            Parameters params = camera.getParameters();
            params.setFlashMode(Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    protected void setupViews() {

    }

    public void onBackPressed() {
        super.onBackPressed();
        if (serviceService != null) {
            stopService(serviceService);
        }
    }

    /**
     * Each call replaces the kept intent, so onBackPressed stops the most recently started
     * service; the image path travels as the path extra.
     */
    private void startRecogService(String s) {
        serviceService = new Intent(this,MyService.class);
        serviceService.putExtra("path", s);
        startService(serviceService);
    }

    /**
     * Starts a fresh focus attempt with its timer, and does nothing before the camera is open.
     */
    @Override
    public void onClick(View view) {
        if (camera != null) {
            camera.autoFocus(this);
            startAutoFocusTimer();
        }
    }

    /**
     * Sends the plate number, contractor and region id as a JSON body, together with the device
     * id, to the discernPlateNumber operation while a progress dialog is shown. Every reply path
     * dismisses the dialog; timeout and failure broadcast codes 25 and 80 with a short message and
     * finish the screen.
     */
    public void uploadPlate(String color, final String plateNumber,String contractor,String regionId) {
        ProgressDialogUtil.showProgressDialog(this);
        Map<String, String> map = new HashMap<>();
        map.put("carNo", plateNumber);
        map.put("contractor", contractor);
        map.put("regionid", regionId);
        final String finalPlateColor = color;
        final String finalContractor = contractor;
        final String finalRegionId = regionId;
        ApiClient.getService().discernPlateNumber(BuildConfig.API_BASE_URL, "discernPlateNumber", DeviceIdHelper.getDeviceId(this),
                GsonUtil.toJson(map)).callback(new HttpCallback() {
            protected void handleSuccess(String response) {
                ProgressDialogUtil.dismissProgressDialog();
                Type type = new TypeToken<LoginRequestResult<String>>() {
                }.getType();
                LoginRequestResult<String> result = GsonUtil.fromJson(response, type);
                Map<String,String> data =new HashMap<>();
                data.put("carNo",plateNumber);
                data.put("carColor",finalPlateColor);
                data.put("Contractor",finalContractor);
                data.put("regionId",finalRegionId);

                // Server code -1 maps to broadcast code 1, codes 1 and 2 both map to 2, and 0 maps
                // to 0, each carrying plate, colour, contractor and region as JSON and finishing
                // the activity. Any other code broadcasts nothing and the screen stays open.
                switch (result.getCode()) {
                    case -1:
                        sendResultBroadcast("1", GsonUtil.toJson(data));
                        break;
                    case 1:
                    case 2:
                        sendResultBroadcast("2", GsonUtil.toJson(data));
                        break;
                    case 0:
                        sendResultBroadcast("0", GsonUtil.toJson(data));
                        break;
                }
                // super.onSuccess calls the superclass method directly rather than the override
                // below, so it cannot loop back into handleSuccess.
                super.onSuccess(response);
            }

            // Casts the reply to String and handles it in handleSuccess.
            @Override
            protected void onSuccess(Object response) {
                handleSuccess((String) response);
            }

            @Override
            protected void onTimeout(Exception e) {
                ProgressDialogUtil.dismissProgressDialog();
                sendResultBroadcast("25","超时");
                super.onTimeout(e);
            }

            @Override
            protected void onFailure(Exception e) {
                ProgressDialogUtil.dismissProgressDialog();
                sendResultBroadcast("80","服务器错误");
                super.onFailure(e);
            }
        });
    }
    /**
     * Copies the broadcast's _recog_result extra into a bundle, so a missing extra becomes a null
     * result and handleResult restarts focusing.
     */
    public class ResultReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = new Bundle();
            bundle.putString("_recog_result", intent.getStringExtra("_recog_result"));
            handleResult(bundle);
        }
    }
    /**
     * Broadcasts the outcome under the library's plate action; FLAG_INCLUDE_STOPPED_PACKAGES lets
     * it also reach apps in the stopped state. The data extra is left out when extraData is null
     * or empty, and the activity finishes after every send.
     */
    private void sendResultBroadcast(String result, String extraData) {
        Intent intent = new Intent(LivenessStart.PLATENUMBER_ACTION);
        intent.putExtra(LivenessStart.LIVENESS_RESULT_CODE, result);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        if (!TextUtils.isEmpty(extraData)){
            intent.putExtra("data",extraData);
        }
        sendBroadcast(intent);
        finish();
    }

    /**
     * The body is empty and does not call the superclass for this persistable-state variant.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

}
