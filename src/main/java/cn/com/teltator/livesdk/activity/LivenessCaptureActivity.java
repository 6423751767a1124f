/*
 * Runs a face liveness check on the front camera and reports the outcome to the app by a
 * broadcast. The preview frames from the camera go to a FaceProduction engine. The engine calls
 * back with action prompts (onProcessingTips) and with a final verdict (onAnti_Spoofing). On a
 * pass, a key frame is saved and, depending on the "opeartion" extra, uploaded to the login,
 * certificate-list or legality endpoint. The activity then broadcasts a code and finishes. Setup
 * runs in a fixed order: permissions, then camera, then the surface becomes available and the
 * preview starts. The engine is initialised on the tenth frame, and frames reach it only once
 * detectionReady is set.
 */
package cn.com.teltator.livesdk.activity;

import android.Manifest;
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
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.api.ApiClient;
import cn.com.teltator.livesdk.api.bean.BuildConfig;
import cn.com.teltator.livesdk.api.bean.CerInfo;
import cn.com.teltator.livesdk.api.bean.CerListInfo;
import cn.com.teltator.livesdk.api.bean.IsLegalInfo;
import cn.com.teltator.livesdk.api.bean.LoginRequestResult;
import cn.com.teltator.livesdk.api.bean.RequestResult;
import cn.com.teltator.livesdk.api.bean.UserInfo;
import cn.com.teltator.livesdk.liveness.ui.ViewConfigurator;
import cn.com.teltator.livesdk.liveness.DeviceIdHelper;
import cn.com.teltator.livesdk.liveness.BrightnessHelper;
import cn.com.teltator.livesdk.liveness.StorageUtil;
import cn.com.teltator.livesdk.liveness.LivenessConfig;
import cn.com.teltator.livesdk.liveness.SoundPlayer;
import cn.com.teltator.livesdk.liveness.ProgressDialogUtil;
import cn.com.teltator.livesdk.renyuan.StringUtils2;
import cn.com.teltator.livesdk.liveness.ThreadPoolManager;
import cn.com.teltator.livesdk.liveness.WakeLockManager;
import cn.com.teltator.livesdk.network.http.HttpCallback;
import cn.com.teltator.livesdk.network.utils.GsonUtil;
import cn.com.teltator.livesdk.order.OrderHelper;
import cn.com.teltator.livesdk.permission.PermissionsManager;
import cn.com.teltator.livesdk.permission.PermissionsResultAction;
import cn.com.teltator.livesdk.publicutils.LivenessStart;

import com.brimero.baihe.LivenessEngine.LandMarkResult;
import com.brimero.sdk.Anti_SpoofingResult;
import com.brimero.sdk.FaceEngineListener;
import com.brimero.sdk.FaceProduction;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class LivenessCaptureActivity extends BaseActivity2 implements Camera.PreviewCallback, MediaRecorder.OnErrorListener, TextureView.SurfaceTextureListener, FaceEngineListener {
	float defaultScore = -1;
	/**
	 * Counts preview frames, so the engine is initialised exactly once, when the count reaches 10.
	 */
	private int frameCount = 0;
	/**
	 * Filled in initData and read by adjustPreviewSize to scale the preview to the display.
	 */
	private int screenWidth = -1;
	private int screenHeight = -1;

	private ImageView beginDetectView;
	/**
	 * Set while the TextureView surface exists; startPreviewIfReady will not start the preview
	 * without it.
	 */
	private boolean surfaceReady = false;
	/**
	 * Gates whether frames are passed to the engine's startAction. It becomes true on a tap of the
	 * start view or after a 2-second delay, whichever comes first, and onStop clears it.
	 */
	private boolean detectionReady = false;
	/**
	 * Set together with pitchUpDone and yawRightDone when the matching prompt is shown; these
	 * flags are read only in the tip-105 branch.
	 */
	private boolean yawLeftDone = false;
	private boolean yawRightDone = false;
	private boolean pitchUpDone = false;
	private float yawAngle = -109;
	private TextureView textureView = null;
	private MediaRecorder mediaRecorder;
	/**
	 * Taken from the "action" extra; a value of 1 makes the back button finish explicitly.
	 */
	private int action;
	/**
	 * Starts at 1 and is incremented on each tip 105, so the first switch tip shows no "restore"
	 * prompt and every later one does.
	 */
	private int stepIndex = 1;

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_liveness_capture);
		ViewConfigurator viewConfigurator = ViewConfigurator.with(this);
		viewConfigurator.configure(true, 0.2f).apply();

		Point point = new Point(0, 0);
		getWindowManager().getDefaultDisplay().getSize(point);
		screenWidth = point.x;
		screenHeight = point.y;
		// The extras read below (user, order, region, coordinates) are consumed later by the three
		// request methods.
		action = getIntent().getIntExtra("action", 0);

		// onStart attaches a completion listener to this player, so it is fetched here first.
		mediaPlayer = SoundPlayer.getInstance(this).getMediaPlayer();
		topTips = (TextView) findViewById(R.id.top_tips);
		WakeLockManager.getInstance().acquireWakeLock(host);
		// The camera is opened only from the grant callback inside, so nothing runs on a denied
		// permission.
		checkPermissions();
		userId = getIntent().getStringExtra("userid");
		orderId = getIntent().getStringExtra("orderid");
		// Missing coordinates default to 0 and are later sent as the text "0.0".
		longitude = getIntent().getDoubleExtra("lon", 0);
		latitude = getIntent().getDoubleExtra("lat", 0);
		regionId = getIntent().getStringExtra("regionid");
		orderType = getIntent().getStringExtra("orderType");
	}

	public void checkPermissions() {
		try {
			PermissionsManager.getInstance().checkPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE }, new PermissionsResultAction() {

				@Override
				public void onGranted() {
					// Configures the engine's action sequence with a random mouth/blink order
					// before onStart's detector is used on frames.
					LivenessConfig.initWithActions(LivenessCaptureActivity.this, OrderHelper.randomMouthBlinkOrder(),
							3, 20);
					// Must come before the click listener below, since beginDetectView is assigned
					// in bindViews.
					bindViews();
					beginDetectView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							LivenessCaptureActivity.this.beginDetectView.setVisibility(View.GONE);
							LivenessCaptureActivity.this.detectionReady = true;
						}
					});
					LivenessCaptureActivity.this.camera = Camera.open(cameraId);
					Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
					Camera.getCameraInfo(cameraId, cameraInfo);
					// configureCamera sets the 640x480 preview size that adjustPreviewSize reads
					// back next, so the order of these two calls matters.
					configureCamera(camera);
					adjustPreviewSize();
					// The preview itself is not started here; onSurfaceTextureAvailable starts it
					// once the TextureView registered in bindViews has a surface.
					camera.setPreviewCallback(LivenessCaptureActivity.this);
					// 延时2秒后开始检测
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// Enables frame processing even if the user never taps the start view.
							LivenessCaptureActivity.this.detectionReady = true;
						}
					}).start();
				}

				@Override
				public void onDenied(String permission) {
					finish();
				}
			});
		} catch (Exception e) {
			// Any exception thrown by checkPermissions ends the activity instead of leaving it
			// without a camera.
			Log.e(LivenessCaptureActivity.class.getName(), "camera init failed", e);
			finish();
		}
	}

	private AnimationDrawable animationDrawable;
	private ImageView stepImageView;
	/**
	 * Both the first open and the reopen in onResume use the front-facing camera.
	 */
	private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;

	private void bindViews() {
		textureView = (TextureView) findViewById(R.id.main_textureview);
		// Registering this listener is what triggers onSurfaceTextureAvailable and so the first
		// preview start.
		textureView.setSurfaceTextureListener(this);
		beginDetectView = (ImageView) findViewById(R.id.iv_begin_detect);
		stepImageView = (ImageView) findViewById(R.id.iv_liveness_keep_stable);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	public void onSlipde(float prev) {
		Log.i("zcxsb", "distance:" + Math.abs(prev));
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	@Override
	public void onAnti_Spoofing(Anti_SpoofingResult result) {
		HashMap<Bitmap, LandMarkResult> imageMap = (HashMap<Bitmap, LandMarkResult>) result.getImageMap();
		Bitmap tempbitMap = null;// 关键帧图片
		// Walks the key frames in HashMap order, which is unspecified, and keeps the first one
		// that StorageUtil saves with a non-empty path. If none saves, tempbitMap ends as the last
		// frame visited, or null for an empty map.
		for (Iterator<Bitmap> iterator = imageMap.keySet().iterator(); iterator.hasNext();) {
			tempbitMap = iterator.next();
			LandMarkResult tempresult = imageMap.get(tempbitMap);
			System.out.println("tempresult.score----------->" + tempresult.score);
			String path = StorageUtil.savePicture(tempbitMap, "liveness_face");
			if (StringUtils2.isNotEmpty(path)) {
				CaptureResultHolder.setPath(path);
				break;
			}
		}
		System.out.println("result:" + result.isAntiSpoofingResult());
		System.out.println("tips:" + result.getTipsCode());
		topTips.setText(getString(R.string.scan_text2));
		// Stops the recorder and the preview so no more frames reach the engine after the verdict.
		releaseRecorder();
		if (camera != null) {
			camera.stopPreview();
		}
		String code = "0";
		if (result.getTipsCode() == 110) {/* 活体检测通过 */
			CaptureResultHolder.setBitmap(tempbitMap);
			if (!"9987".equals(getIntent().getStringExtra("9980"))) {
				// saveBitmap recycles the bitmap it writes. In the "9987" case this save is
				// skipped and sendResult does it instead, so each path writes the frame once.
				tempImagePath = saveBitmap(CaptureResultHolder.getBitmap());
				if ("login".equals(getIntent().getStringExtra("opeartion"))) {
					uploadFile(new File(tempImagePath));
				} else if ("getCer".equals(getIntent().getStringExtra("opeartion"))) {
					queryCertificates(new File(tempImagePath), longitude, latitude);
				} else if ("isLeggal".equals(getIntent().getStringExtra("opeartion"))) {
					checkLegal(new File(tempImagePath), longitude, latitude);
				}
				return;
			}
		} else {
			code = "-1";
		}
		sendResult(code, "");
	}

	MediaPlayer mediaPlayer = null;
	/**
	 * Decides in onStop whether brightness is reset or set to volume; onStop clears it again.
	 */
	private boolean keepPlayback = false;

	protected void onStop() {
		super.onStop();
		releaseRecorder();
		if (camera != null) {
			// Shuts down the shared thread pool only if a camera was ever opened.
			ThreadPoolManager.getInstance().shutdown();
		}
		/*
		 * 恢复亮度
		 */
		if (keepPlayback) {
			BrightnessHelper.resetBrightness(host);
		} else {
			BrightnessHelper.setBrightness(host, volume);
		}
		detectionReady = false;
		FaceProduction detector = faceProduction;
		keepPlayback = false;
		volume = 255;
		// Finishes the activity, so any move to the background ends the capture instead of pausing
		// it.
		finish();
	}

	/**
	 * Brightness value passed to setBrightness in onStop and restored to 255 there.
	 */
	private int volume = 255;
	private TextView topTips;
	private Camera camera;

	private FaceProduction faceProduction;
	private String userId, orderId, regionId;
	private Double longitude, latitude;
	private String orderType;
	/**
	 * Passed to LivenessConfig.setCamera when the engine is initialised on the tenth frame.
	 */
	private int mode = 0;

	private void releaseRecorder() {
		// Listeners are detached before stop and release so the recorder reports nothing while
		// being torn down. camera.lock then takes the camera back, which assumes camera is
		// non-null whenever a recorder exists.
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
	public void onError(MediaRecorder mr, int what, int extra) {
	}

	@Override
	public void onBackPressed() {
		// With action 1 the activity finishes here; the sound player is released and
		// super.onBackPressed runs in every case.
		if (1 == action) {
			Log.d("MipcaActivity Log --->", "LivenessCaptureActivity.this.finish()");
			LivenessCaptureActivity.this.finish();
		}
		SoundPlayer.getInstance(host).release();
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		WakeLockManager.getInstance().acquireWakeLock(host);
		// Reopens the camera only after onPause released it and the views are bound. On the first
		// resume, before permission is granted, textureView is still null, so this is skipped. The
		// layout size set earlier by adjustPreviewSize is kept.
		if (camera == null && textureView != null) {
			try {
				camera = Camera.open(cameraId);
				configureCamera(camera);
				camera.setPreviewCallback(this);
				startPreviewIfReady();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		WakeLockManager.getInstance().releaseWakeLock();
		if (camera != null) {
			// Detaching the callback before release keeps frames from arriving for a released
			// camera. Nulling the field lets onResume know to reopen.
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected void onStart() {
		super.onStart();
		// A new detector is created and registered on every start, replacing the one from any
		// earlier start.
		faceProduction = LivenessConfig.createDetector();
		faceProduction.registListener(this);
		SoundPlayer.getInstance(host).play(R.raw.liveness_begin);

		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
			}
		});
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The preview size is read on each frame. Width and height are passed to the engine
		// swapped, so a 640x480 preview is sent as 480, 640.
		Camera.Size size = camera.getParameters().getPreviewSize();
		int width = size.width;
		int height = size.height;
		System.out.println("长宽=" + height + "<<>>" + width);
		frameCount++;
		// Runs once: frameCount keeps rising past 10, so init and prepare are not repeated.
		if (frameCount == 10) {
			LivenessConfig.setFrameSize(height, width);
			LivenessConfig.setCamera(mode);
			faceProduction.init(host, LivenessConfig.engineParams);
			faceProduction.prepare(data, height, width);
		}

		if (detectionReady) {
			// Frames are sent whenever detectionReady is true; nothing here waits for frameCount
			// to reach 10.
			faceProduction.startAction(data, height, width);
		}
	}

	@Override
	public void onProcessingTips(int tips) {
		// Each prompt tip plays its sound and posts the image, text and animation change to the UI
		// thread. The cast to AnimationDrawable requires each prompt image to be an animation
		// resource.
		System.out.println("action:" + tips);
		if (tips == 115) {/* 张嘴 */
			SoundPlayer.getInstance(host).play(R.raw.liveness_detection_mouth_open);
			runOnUiThread(new Runnable() {
				public void run() {
					LivenessCaptureActivity.this.stepImageView.setImageResource(R.drawable.zt_open_huoti_openmouth);
					LivenessCaptureActivity.this.topTips.setText("张嘴");
					animationDrawable = (AnimationDrawable) LivenessCaptureActivity.this.stepImageView.getDrawable();
					animationDrawable.start();
				}
			});
		}
		if (tips == 116) {/* 眨眼 */
			SoundPlayer.getInstance(host).play(R.raw.liveness_detection_eye_blink);
			runOnUiThread(new Runnable() {
				public void run() {
					LivenessCaptureActivity.this.stepImageView.setImageResource(R.drawable.zt_open_huoti_blink);
					LivenessCaptureActivity.this.topTips.setText("眨眼");
					animationDrawable = (AnimationDrawable) LivenessCaptureActivity.this.stepImageView.getDrawable();
					animationDrawable.start();
				}
			});
		}
		if (tips == 112) {/* 抬头 */
			SoundPlayer.getInstance(host).play(R.raw.liveness_detection_pitch_up);
			runOnUiThread(new Runnable() {
				public void run() {
					LivenessCaptureActivity.this.stepImageView.setImageResource(R.drawable.zt_open_huoti_highhead);
					LivenessCaptureActivity.this.topTips.setText("仰头");
					animationDrawable = (AnimationDrawable) LivenessCaptureActivity.this.stepImageView.getDrawable();
					animationDrawable.start();
					LivenessCaptureActivity.this.pitchUpDone = true;
				}
			});
		}
		if (tips == 114) {/* 向右转头 */
			SoundPlayer.getInstance(host).play(R.raw.liveness_detection_yaw_right);
			runOnUiThread(new Runnable() {
				public void run() {
					LivenessCaptureActivity.this.stepImageView.setImageResource(R.drawable.zt_open_huoti_righthead);
					LivenessCaptureActivity.this.topTips.setText("向右转头");
					animationDrawable = (AnimationDrawable) LivenessCaptureActivity.this.stepImageView.getDrawable();
					animationDrawable.start();
					LivenessCaptureActivity.this.yawRightDone = true;
				}
			});
		}
		if (tips == 113) {/* 向左转头 */
			SoundPlayer.getInstance(host).play(R.raw.liveness_detection_yaw_left);
			runOnUiThread(new Runnable() {
				public void run() {
					LivenessCaptureActivity.this.stepImageView.setImageResource(R.drawable.zt_open_huoti_lefthead);
					LivenessCaptureActivity.this.topTips.setText("向左转头");
					animationDrawable = (AnimationDrawable) LivenessCaptureActivity.this.stepImageView.getDrawable();
					animationDrawable.start();
					LivenessCaptureActivity.this.yawLeftDone = true;
				}
			});
		}
		// Tip 105 marks a switch between actions. The neutral image, "restore" text and next-step
		// sound are applied from the second such tip onward, and stepIndex counts every one.
		if (tips == 105) {/* 动作间切换还原图片 */
			if (stepIndex > 1) {
				if ((yawLeftDone && Math.abs(yawAngle) == 3) || ((yawRightDone && Math.abs(yawAngle) == 3))
						|| (pitchUpDone && Math.abs(yawAngle) > 3)) {
				}
				stepImageView.setImageResource(R.drawable.zt_open_huoti);
				topTips.setText("还原");
				SoundPlayer.getInstance(host).play(R.raw.liveness_next_step);
			}
			stepIndex++;
		}
	}

	/**
	 * Set when a passing frame is saved; sendResult deletes that file before broadcasting.
	 */
	private String tempImagePath;

	/**
	 * Posts the frame with the device id, file name and coordinates as text to the "upload"
	 * endpoint. A response code of 0 sends "0" with the first UserInfo as JSON, and any other code
	 * sends "10". A failure sends "80" and a timeout "25". The dialog is dismissed before
	 * sendResult, which finishes the activity.
	 */
	private void uploadFile(File file) {
		ProgressDialogUtil.showProgressDialog(this);
		ApiClient.getService().uploadCommon(BuildConfig.API_BASE_URL, "upload", file, DeviceIdHelper.getDeviceId(this), file.getName(), "", "", longitude + "", latitude + "").callback(new HttpCallback<String>() {
			@Override
			protected void onSuccess(String result) {
				super.onSuccess(result);
				ProgressDialogUtil.dismissProgressDialog();
				LoginRequestResult<ArrayList<UserInfo>> cerInfo = GsonUtil.fromJson(result, new TypeToken<LoginRequestResult<ArrayList<UserInfo>>>() {
				}.getType());
				if (cerInfo.getCode() != 0) {
					sendResult("10", "");
				} else {
					sendResult("0", GsonUtil.toJson((cerInfo.getValue()).get(0)));
				}
			}

			protected void onFailure(Exception e) {
				ProgressDialogUtil.dismissProgressDialog();
				Log.e("error", e.getMessage());
				sendResult("80", "服务器错误");
				super.onFailure(e);
			};

			protected void onTimeout(Exception e) {
				ProgressDialogUtil.dismissProgressDialog();
				sendResult("25", "网络超时");
				super.onTimeout(e);
			};
		});
	}

	/**
	 * The parameters shadow the fields of the same name; the Double fields are unboxed at the
	 * call.
	 */
	private void queryCertificates(File file, double longitude, double latitude) {
		ProgressDialogUtil.showProgressDialog(this);
		ApiClient.getService().getCerList(BuildConfig.API_BASE_URL, "cerlist", file, DeviceIdHelper.getDeviceId(this), userId, longitude + "", latitude + "", orderId, regionId).callback(new HttpCallback<String>() {
			@Override
			protected void onSuccess(String result) {
				super.onSuccess(result);
				ProgressDialogUtil.dismissProgressDialog();
				RequestResult<CerInfo> cerInfo = GsonUtil.fromJson(result, new TypeToken<RequestResult<CerInfo>>() {
				}.getType());
				// Code "0" sends the certificate value as JSON. Every other code, including "15"
				// and "10", is passed through unchanged with no data.
				switch (cerInfo.getCode()) {
					case "0" :
						sendResult("0", GsonUtil.toJson(cerInfo.getValue()));
						break;
					case "15" :
						sendResult("15", "");
						break;
					case "10" :
						sendResult("10", "");
						break;
					default :
						sendResult(cerInfo.getCode(), "");
						break;
				}
			}

			protected void onFailure(Exception e) {
				ProgressDialogUtil.dismissProgressDialog();
				sendResult("80", "服务器错误");
				super.onFailure(e);
			};

			protected void onTimeout(Exception e) {
				ProgressDialogUtil.dismissProgressDialog();
				sendResult("25", "");
				super.onTimeout(e);
			};
		});
	}

	private void checkLegal(File file, double longitude, double latitude) {
		ProgressDialogUtil.showProgressDialog(this);
		// The order fields and user id are sent as one JSON string built from intent extras; the
		// keys are used exactly as written here.
		Map<String,Object> map = new HashMap<>();
		map.put("orderNO",getIntent().getStringExtra("orderNO"));
		map.put("orderTitle",getIntent().getStringExtra("orderTitle"));
		map.put("orderType",getIntent().getStringExtra("orderType"));
		map.put("Controactor",getIntent().getStringExtra("Controactor"));
		map.put("regionId",getIntent().getStringExtra("regionid"));
		map.put("UserId",getIntent().getStringExtra("userid"));

		ApiClient.getService().isLegal(BuildConfig.API_BASE_URL, "islegal", file,DeviceIdHelper.getDeviceId(this), GsonUtil.toJson(map)).callback(new
				HttpCallback<String>() {
			@Override
			protected void onSuccess(String result) {
				super.onSuccess(result);
				ProgressDialogUtil.dismissProgressDialog();
				RequestResult<IsLegalInfo> cerInfo = GsonUtil.fromJson(result, new TypeToken<RequestResult<IsLegalInfo>>() {
				}.getType());
				// Only "0", "-9" and "-1" have branches. "-9" is reported as code "10", and "-1"
				// as "-2" with the missing certificates.
				switch (cerInfo.getCode()) {
					case "0" :
						sendResult("0", GsonUtil.toJson(cerInfo.getValue()));

						break;
					case "-9" :
//						用户id不存在
						sendResult("10", "用户不存在");
						break;
					case "-1":
//						合法校验不合法
						List<String> userCards = new ArrayList<>();
						for (CerListInfo listCardsInfo: cerInfo.getValues().getUsercerlist()) {
							userCards.add(listCardsInfo.getCardtype());
						}
						List<String> illeggalCards = new ArrayList<>();
						for (CerListInfo info:cerInfo.getValues().getNeedcerlist()) {
							if (!userCards.contains(info.getCardtype())){
								illeggalCards.add(info.getCardname());
							}
						}
						sendResult("-2",StringUtils2.join(illeggalCards,";"));
						break;
				}
			}

			protected void onFailure(Exception e) {
				ProgressDialogUtil.dismissProgressDialog();
				sendResult("80", "服务器错误");
				super.onFailure(e);
			};

			protected void onTimeout(Exception e) {
				ProgressDialogUtil.dismissProgressDialog();
				sendResult("25", "网络超时");
				super.onTimeout(e);
			};
		});
	}

	/**
	 * 保存图片到SD目录
	 */
	private String saveBitmap(Bitmap mBitmap) {
		// Writes into an app-private "CoolImage" folder under getFilesDir and creates it on first
		// use. Each file is named by the current time in milliseconds.
		String path = getFilesDir() + "/CoolImage/";
		File outDir = new File(path);
		if (!outDir.exists()) {
			outDir.mkdirs();
		}
		File outFile = new File(path, System.currentTimeMillis() + ".jpg");
		FileOutputStream outStream = null;
		// Returns "" for a null or already recycled bitmap. Since the bitmap is recycled after a
		// successful write, a second call with the same bitmap also returns "".
		if (mBitmap == null || mBitmap.isRecycled()) {
			return "";
		}
		try {
			outStream = new FileOutputStream(outFile);
			if (!outFile.exists()) {
				return "";
			}
			// JPEG at quality 90; the returned absolute path is what the request methods upload.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
			System.out.println("_________保存到____sd______指定目录文件夹下____________________");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "";
		}
		try {
			if (outStream != null) {
				outStream.flush();
				outStream.close();
				mBitmap.recycle();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return outFile.getAbsolutePath();
	}

	/**
	 * Builds the result broadcast. The action is the login or legality action for those
	 * operations, and the general liveness action otherwise, which includes "getCer". The result
	 * code is always added. A saved image path is added only for the "9987" extra, and data only
	 * when non-empty. The temporary upload file is deleted and the activity finishes.
	 */
	private void sendResult(String code, String data) {
		Intent intent = new Intent();
		Log.i(LivenessCaptureActivity.class.getName(), code + ": " + data);
		intent.setAction("login".equals(getIntent().getStringExtra("opeartion")) ? LivenessStart.LIVENESS_LOGIN_ACTION : "isLeggal".equals
				(getIntent().getStringExtra("opeartion")) ? LivenessStart.LIVENESS_LEGGAL_ACTION : LivenessStart.LIVENESS_ACTION);
		intent.putExtra(LivenessStart.LIVENESS_RESULT_CODE, code);
		// Limits delivery to receivers in this app's own package.
		intent.setPackage(getPackageName());
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		if ("9987".equals(getIntent().getStringExtra("9980"))) {
			String path = saveBitmap(CaptureResultHolder.getBitmap());
			intent.putExtra("path", path);
		}
		if (!TextUtils.isEmpty(data)) {
			intent.putExtra("data", data);
		}
		if (StringUtils2.isNotEmpty(tempImagePath)) {
			// By the time this runs, each request callback has already received its response, so
			// the uploaded copy is no longer needed.
			new File(tempImagePath).delete();
		}
		sendBroadcast(intent);

		finish();
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		// The camera and the surface can become ready in either order. This path and onResume both
		// call startPreviewIfReady, which proceeds only once both exist.
		surfaceReady = true;
		startPreviewIfReady();
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		surfaceReady = false;
		// Returning false tells TextureView not to release the SurfaceTexture itself.
		return false;
	}

	private void configureCamera(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		// Asks for a fixed 640x480 preview and rotates the display by 90 degrees for portrait.
		parameters.setPreviewSize(640, 480);
		camera.setDisplayOrientation(90);
		camera.setParameters(parameters);
	}

	private void adjustPreviewSize() {
		Camera.Size previewSize = camera.getParameters().getPreviewSize();
		// Scales the rotated preview to fit inside the screen while keeping its aspect ratio. For
		// a 1080x1920 screen and a 640x480 preview, the scale is min(1080/480, 1920/640) = 2.25,
		// which gives a 1080x1440 view.
		float scale = Math.min(screenWidth * 1f / previewSize.height, screenHeight * 1f / previewSize.width);
		int layout_width = (int) (previewSize.height * scale);
		int layout_height = (int) (previewSize.width * scale);
		System.out.println("layout_width:---" + layout_width + " layout_height----:" + layout_height);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layout_width, layout_height);
		textureView.setLayoutParams(params);
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

	private void startPreviewIfReady() {
		// Does nothing until both the camera and the surface exist. An IOException from attaching
		// the texture is only printed, and the preview stays stopped.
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
}
