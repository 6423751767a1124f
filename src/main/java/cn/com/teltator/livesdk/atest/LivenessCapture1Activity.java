/*
 * Runs a camera liveness check and reports its outcome by broadcast. Once permissions are granted
 * it opens the camera, sizes the TextureView and feeds preview frames to a FaceProduction engine
 * created in onStart. The tenth frame after each reset initialises the engine, which answers
 * through onProcessingTips (action prompts) and onAnti_Spoofing (verdict). A passing verdict saves
 * the face and either reports it at once or uploads it. Failures retry under a count and round
 * limit. Every outcome ends in setResult, which broadcasts a status code to this package and
 * finishes the activity.
 */
package cn.com.teltator.livesdk.atest;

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
import cn.com.teltator.livesdk.activity.BaseActivity2;
import cn.com.teltator.livesdk.activity.CaptureResultHolder;
import cn.com.teltator.livesdk.api.ApiClient;
import cn.com.teltator.livesdk.api.bean.BuildConfig;
import cn.com.teltator.livesdk.api.bean.CerInfo;
import cn.com.teltator.livesdk.api.bean.RequestResult;
import cn.com.teltator.livesdk.api.bean.UserInfo;
import cn.com.teltator.livesdk.liveness.BrightnessHelper;
import cn.com.teltator.livesdk.liveness.DeviceIdHelper;
import cn.com.teltator.livesdk.liveness.LivenessConfig;
import cn.com.teltator.livesdk.liveness.ProgressDialogUtil;
import cn.com.teltator.livesdk.liveness.SoundPlayer;
import cn.com.teltator.livesdk.liveness.StorageUtil;
import cn.com.teltator.livesdk.liveness.ThreadPoolManager;
import cn.com.teltator.livesdk.liveness.WakeLockManager;
import cn.com.teltator.livesdk.network.http.HttpCallback;
import cn.com.teltator.livesdk.network.utils.GsonUtil;
import cn.com.teltator.livesdk.order.OrderHelper;
import cn.com.teltator.livesdk.permission.PermissionsManager;
import cn.com.teltator.livesdk.permission.PermissionsResultAction;
import cn.com.teltator.livesdk.publicutils.LivenessStart;

import com.brimero.baihe.LivenessEngine;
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
import java.util.List;

/**
 * 活体检测页面：打开摄像头按动作序列进行检测，结果通过广播返回。
 */
@SuppressLint("HandlerLeak")
@TargetApi(14)
public class LivenessCapture1Activity extends BaseActivity2 implements
		Camera.PreviewCallback, android.media.MediaRecorder.OnErrorListener,
		TextureView.SurfaceTextureListener, FaceEngineListener {
	/**
	 * Assigned in bindViews, which only runs after permissions are granted; until then it is null,
	 * and onResume relies on that to skip reopening the camera.
	 */
	private TextureView previewView = null;

	float lastValue = -1;

	/**
	 * Counts preview frames since the last reset; reaching exactly 10 (re)initialises the engine
	 * in onPreviewFrame, and the retry handler sets it back to 0 to trigger that again.
	 */
	private int frameCount = 0;

	/**
	 * Screen size in pixels, filled in initData and used by adjustPreviewLayout to scale the
	 * preview.
	 */
	private int screenWidth = -1;
	private int screenHeight = -1;

	/**
	 * True while the TextureView's surface exists; startPreview needs both this and an open
	 * camera.
	 */
	private boolean surfaceReady = false;
	/**
	 * Gates faceProduction.startAction in onPreviewFrame; set by the start button, a two-second
	 * timer or the tenth frame, and cleared when a verdict arrives or the activity stops.
	 */
	private boolean detecting = false;
	private boolean yawLeftDone = false;// 左摇头是否完成
	private boolean yawRightDone = false;
	private boolean pitchUpDone = false;
	private float yawAngle = -109.0f;
	private TextView tipsView;
	/**
	 * 1-based count of code-105 callbacks in the current attempt: the first 105 only advances it,
	 * later ones also drop the head of actionList. Reset to 1 after each failed verdict and passed
	 * to the engine as 3 - step.
	 */
	private int step = 1;// 判断第几个动作

	private MediaPlayer mediaPlayer = null;
	private MediaRecorder recorder;
	private ImageView keepStableView;

	// 是否设置亮度
	private boolean useDefaultBrightness = false;
	private int brightness = 255;

	/**
	 * Camera index for Camera.open and getCameraInfo; mode is handed to LivenessConfig.setCamera.
	 */
	private int cameraId = 1;
	private int mode = 0;

	/**
	 * Failed verdicts in the current round; at 3 it resets and round advances.
	 */
	int failCount = 0;
	/** 记录动作的随机数组 */
	List<Integer> actionList;

	private ImageView beginDetectView;

	private Camera camera;
	private FaceProduction faceProduction;

	// 来自启动的 Intent
	private String userId;
	private String orderId;
	private Double longitude;
	private Double latitude;
	private String regionId;

	/**
	 * Writes the bitmap as a JPEG at quality 90 to a millisecond-timestamp file under
	 * getFilesDir()/CoolImage/ and returns that path. The bitmap is recycled afterwards, so the
	 * instance held by CaptureResultHolder cannot be drawn again once this has run.
	 */
	private String saveBitmap(Bitmap b) {

		String path = getFilesDir() + "/CoolImage/";
		File folder = new File(path);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		long dataTake = System.currentTimeMillis();
		String jpegName = path + dataTake + ".jpg";
		FileOutputStream outStream = null;
		try {
			File file = new File(jpegName);
			outStream = new FileOutputStream(file);
			b.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
			System.out
					.println("_________保存到____sd______指定目录文件夹下____________________");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		try {
			if (outStream != null) {
				outStream.flush();
				outStream.close();
			}
			b.recycle();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return jpegName;
	}

	/**
	 * Fixes the preview at 640x480 and rotates only the on-screen preview by 90 degrees;
	 * setDisplayOrientation does not rotate the byte arrays delivered to onPreviewFrame.
	 */
	private void configurePreview(Camera camera) {
		Camera.Parameters params = camera.getParameters();
		// 设置预览照片的大小
		params.setPreviewSize(640, 480);
		camera.setDisplayOrientation(90);
		camera.setParameters(params);
	}

	/**
	 * Login path: uploads the saved face with the device id and coordinates. longitude and
	 * latitude are boxed Doubles joined with "", so an Intent without lon/lat sends "0.0", the
	 * default read in initData.
	 */
	private void uploadFile(File file) {
		ProgressDialogUtil.showProgressDialog(LivenessCapture1Activity.this);
		ApiClient
				.getService()
				.uploadCommon(BuildConfig.API_BASE_URL, "upload", file,
						DeviceIdHelper.getDeviceId(LivenessCapture1Activity.this),
						file.getName(), "", "", longitude + "",
						latitude + "")
				.callback(new HttpCallback() {
					@Override
					protected void onSuccess(Object obj) {
						handleResult((String) obj);
					}

					/**
					 * 处理结果
					 */
					protected void handleResult(String obj) {
						super.onSuccess(obj);
						ProgressDialogUtil.dismissProgressDialog();
						RequestResult<ArrayList<UserInfo>> result = GsonUtil
								.fromJson(
										obj,
										new TypeToken<RequestResult<ArrayList<UserInfo>>>() {
										}.getType());
						// Any code other than "0" is reported as status "10"; on "0" the first
						// UserInfo in values is serialised and returned as data.
						if (!"0".equals(result.getCode())) {
							setResult("10", "");
						} else {
							setResult("0",
									GsonUtil.toJson(result.getValues().get(0)));
						}
					}

					@Override
					protected void onTimeout(Exception e) {
						// Timeouts report "25" and other failures "80"; each handler dismisses the
						// progress dialog before setResult finishes the activity.
						ProgressDialogUtil.dismissProgressDialog();
						setResult("25", "");
						super.onTimeout(e);
					}

					@Override
					protected void onFailure(Exception e) {
						ProgressDialogUtil.dismissProgressDialog();
						setResult("80", "");
						super.onFailure(e);
					}
				});
	}

	/**
	 * 获取证书列表
	 */
	private void fetchCerList(File file, double longitude, double latitude) {
		ProgressDialogUtil.showProgressDialog(LivenessCapture1Activity.this);
		// Sends the face file together with userId, orderId and regionId from the launching Intent
		// and the coordinates converted to strings.
		ApiClient
				.getService()
				.getCerList(BuildConfig.API_BASE_URL, "cerlist", file,
						DeviceIdHelper.getDeviceId(LivenessCapture1Activity.this),
						userId, "" + longitude, "" + latitude, orderId,
						regionId)
				.callback(new HttpCallback() {

					@Override
					protected void onSuccess(Object obj) {
						handleCerResult((String) obj);
					}

					/**
					 * 处理结果：根据错误码返回不同错误码给调用者
					 */
					protected void handleCerResult(String obj) {
						super.onSuccess(obj);
						ProgressDialogUtil.dismissProgressDialog();
						RequestResult<CerInfo> result = GsonUtil
								.fromJson(
										obj,
										new TypeToken<RequestResult<CerInfo>>() {
										}.getType());
						// Code "0" returns the CerInfo value as JSON data; every other code, "10"
						// and "15" included, is passed through as the status with no data.
						switch (result.getCode()) {
						case "0":
							setResult("0", GsonUtil.toJson(result.getValue()));
							break;
						case "10":
							setResult("10", "");
							break;
						case "15":
							setResult("15", "");
							break;
						default:
							setResult(result.getCode(), "");
							break;
						}
					}

					@Override
					protected void onTimeout(Exception e) {
						ProgressDialogUtil.dismissProgressDialog();
						setResult("25", "");
						super.onTimeout(e);
					}

					@Override
					protected void onFailure(Exception e) {
						ProgressDialogUtil.dismissProgressDialog();
						setResult("80", "");
						super.onFailure(e);
					}

				});
	}

	/**
	 * Builds the one outcome broadcast: the action depends on whether the opeartion extra is
	 * "login", the status goes under LIVENESS_RESULT_CODE, and setPackage limits delivery to
	 * receivers in this app. It ends with finish(), so it belongs once per outcome.
	 */
	private void setResult(final String status, String data) {
		Intent intent = new Intent();
		if ("login".equals(getIntent().getStringExtra("opeartion"))) {
			intent.setAction(LivenessStart.LIVENESS_LOGIN_ACTION);
		} else {
			intent.setAction(LivenessStart.LIVENESS_ACTION);
		}
		intent.putExtra(LivenessStart.LIVENESS_RESULT_CODE, status);
		intent.setPackage(getPackageName());
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

		// When extra "9980" equals "9987", the held face bitmap is saved here and its path added
		// as "path"; saveBitmap recycles that bitmap.
		if ("9987".equals(getIntent().getStringExtra("9980"))) {
			intent.putExtra("path", saveBitmap(CaptureResultHolder.getBitmap()));
		}
		// Empty or null data is left out, so failure broadcasts carry no "data" extra.
		if (!TextUtils.isEmpty(data)) {
			intent.putExtra("data", data);
		}
		sendBroadcast(intent);
		finish();
	}

	/**
	 * Scales the preview view to fit the screen without distortion, comparing screen width with
	 * preview height because the display is rotated 90 degrees. Example: screen 1080x1920 and
	 * preview 640x480 give ratios 1080/480 = 2.25 and 1920/640 = 3.0; the smaller, 2.25, yields a
	 * 1080x1440 view.
	 */
	private void adjustPreviewLayout() {
		Camera.Size size = camera.getParameters().getPreviewSize();
		float viewWidthRatio = screenWidth * 1.f / size.height;
		float viewHeightRatio = screenHeight * 1.f / size.width;
		float useRatio = Math.min(viewWidthRatio, viewHeightRatio);

		int layout_width = (int) (useRatio * size.height);
		int layout_height = (int) (useRatio * size.width);
		System.out.println("layout_width:---" + layout_width
				+ " layout_height----:" + layout_height);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				layout_width, layout_height);

		previewView.setLayoutParams(layoutParams);
	}

	/**
	 * Called from both onSurfaceTextureAvailable and onResume; whichever comes once both the
	 * camera and the surface exist actually starts the preview.
	 */
	private void startPreview() {
		if (camera == null) {
			return;
		}
		if (!surfaceReady) {
			return;
		}
		try {
			camera.setPreviewTexture(previewView.getSurfaceTexture());
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定页面组件
	 */
	private void bindViews() {
		previewView = (TextureView) findViewById(R.id.main_textureview);
		// Registering the listener here lets onSurfaceTextureAvailable start the preview once the
		// surface appears.
		previewView.setSurfaceTextureListener(this);
		beginDetectView = (ImageView) findViewById(R.id.iv_begin_detect);
		keepStableView = (ImageView) findViewById(R.id.iv_liveness_keep_stable);
	}

	/**
	 * 释放录像资源
	 */
	private void releaseRecorder() {
		// Only acts when a recorder exists; it then relocks camera, which must still be open at
		// that point.
		if (recorder != null) {
			recorder.setOnErrorListener(null);
			recorder.setPreviewDisplay(null);
			recorder.stop();// 停止刻录
			recorder.release();
			recorder = null;
			camera.lock();
		}
	}

	{
		// 创建消息实例
		delayHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 10:
					readyToDetect = true;
					frameCount = 0;
					break;
				}

			}
		};
	}
	/**
	 * Read from the "action" extra; 1 makes onBackPressed finish explicitly.
	 */
	private int action;

	/** 加载布局*/
	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_liveness_capture);
		// Random action order for this session; the engine configuration and the code-105 handling
		// both consume it from the head.
		actionList=OrderHelper.randomOrderAll();
		// 获取屏幕大小
		Point point = new Point(0, 0);
		getWindowManager().getDefaultDisplay().getSize(point);
		screenWidth = point.x;
		screenHeight = point.y;

		action = getIntent().getIntExtra("action", 0);

		mediaPlayer = SoundPlayer.getInstance(LivenessCapture1Activity.this)
				.getMediaPlayer();
		tipsView = (TextView) findViewById(R.id.top_tips);
		// The wake lock is held from here, and again from onResume, until onPause releases it.
		WakeLockManager.getInstance().acquireWakeLock(host);
		// 动态权限申请
		requestPermissions();
		
		// These extras feed the network calls; lon and lat default to 0 when absent.
		userId=getIntent().getStringExtra("userid");
    	orderId=getIntent().getStringExtra("orderid");
    	longitude=getIntent().getDoubleExtra("lon",0);
    	latitude=getIntent().getDoubleExtra("lat",0);
    	regionId=getIntent().getStringExtra("regionid");
	}

	/**
	 * 动态权限申请
	 */
	public void requestPermissions() {
		// Any exception while checking permissions is reported as status "-1".
		try {
			PermissionsManager.getInstance().checkPermissions(
					LivenessCapture1Activity.this,
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.CAMERA,
							Manifest.permission.READ_PHONE_STATE },
					new PermissionsResultAction() {

						@Override
						public void onGranted() {

							// 设置现在要做的动作以及顺序
							LivenessConfig.initWithActions(LivenessCapture1Activity.this, actionList, 3, 20);
							// On grant the engine actions are configured from actionList, the
							// views are bound and the camera is opened and configured; the preview
							// itself starts when the surface becomes available.
							bindViews();
							beginDetectView
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											beginDetectView
													.setVisibility(View.GONE);
											detecting = true;
										}
									});

							camera = Camera
									.open(LivenessCapture1Activity.this.cameraId);
							Camera.CameraInfo info = new Camera.CameraInfo();
							Camera.getCameraInfo(
									LivenessCapture1Activity.this.cameraId,
									info);
							configurePreview(camera);
							// adjustPreviewLayout reads the preview size, so it has to follow
							// configurePreview.
							adjustPreviewLayout();
							camera.setPreviewCallback(LivenessCapture1Activity.this);

							// Sets detecting after two seconds from a background thread, so
							// detection starts even if the start button is never tapped.
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										Thread.sleep(2000L);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									detecting = true;
								}
							}).start();
						}

						@Override
						public void onDenied(String permission) {
							// Denial finishes without setResult, so no result broadcast is sent.
							LivenessCapture1Activity.this.finish();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			setResult("-1", "");
		}
	}

	@Override
	public void onAnti_Spoofing(Anti_SpoofingResult result) {
		Bitmap bitmap2 = null;
		HashMap<Bitmap, LivenessEngine.LandMarkResult> imageMap = (HashMap<Bitmap, LivenessEngine.LandMarkResult>) result.getImageMap();
		// Uses only the first entry of the image map; HashMap iteration order is unspecified, so
		// with several entries the chosen face is arbitrary. That face is also stored through
		// StorageUtil and its path kept in CaptureResultHolder.
		for (Bitmap face : imageMap.keySet()) {
			bitmap2 = face;
			LivenessEngine.LandMarkResult landMarkResult = imageMap.get(face);
			System.out.println("tempresult.score----------->" + landMarkResult.score);
			CaptureResultHolder.setPath(StorageUtil.savePicture(face, "liveness_face"));
			break;
		}
		System.out.println("result:" + result.isAntiSpoofingResult());
		System.out.println("tips:" + result.getTipsCode());
		// Detection and the engine stop before the outcome is decided; a retry restarts them
		// through the tenth frame after the delayed message.
		detecting = false;// 检测之后停止检测
		faceProduction.stop();

		// 当活体通过以后只获取一张活体图片
		if (110 == result.getTipsCode()) {
			// With extra "9980" equal to "9987" the outcome is reported directly and setResult
			// saves the image; otherwise the image is saved here and the HTTP callback reports the
			// outcome.
			CaptureResultHolder.setBitmap(bitmap2);
			if ("9987".equals(getIntent().getStringExtra("9980"))) {
				setResult("0", "");
			} else {
				String path = saveBitmap(CaptureResultHolder.getBitmap());
				// "login"表示为登验证的请求
				if ("login".equals(getIntent().getStringExtra("opeartion"))) {
					uploadFile(new File(path));
				} else {
					fetchCerList(new File(path), longitude, latitude);
				}
			}
			return;

		}
		
		// Three failures per round and at most three rounds. Trace with round starting at 1:
		// failures 1 and 2 show a retry prompt, failure 3 moves to round 2, failure 6 to round 3,
		// and failure 9 makes round 4, which reports "-1". An empty actionList at a third failure
		// reports "-1" at once.
		failCount++;
		// Back to 1, so the next attempt's first 105 is again only counted.
		step = 1;
		if (failCount >= 3) {

			tipsView.setText("该动作检测失败");
			if (actionList.size() > 0) {
				if (actionList.size() > 0) {
					failCount = 0;
					round++;
					if (round > 3) {
						canRetry = false;

						setResult("-1", "");
						return;
					} else {
						tipsView.setText("下一个动作");
					}
				} else {
					setResult("-1", "");
					return;
				}
			} else {
				setResult("-1", "");
				return;
			}
		} else {
			tipsView.setText("请重试 ");
		}

		// Non-final failures schedule message 10 after 500 ms to restart the frame count.
		delayHandler.sendEmptyMessageDelayed(10, 500);
	}

	@Override
	public void onBackPressed() {
		// With action 1 the activity finishes explicitly; the shared SoundPlayer is released in
		// every case before the default back handling.
		if (1 == action) {
			Log.d("MipcaActivity Log --->", "LivenessCaptureActivity.this.finish()");
			finish();
		}
		SoundPlayer.getInstance(host).release();
		super.onBackPressed();
	}

	Handler delayHandler;
	private AnimationDrawable animation;
	/**
	 * 是否还可以继续重试的标志位
	 */
	boolean canRetry = true;
	/**
	 * Starts at 1; once it exceeds 3 the session ends with "-1".
	 */
	private int round = 1;
	private boolean readyToDetect = false;;

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		WakeLockManager.getInstance().releaseWakeLock();
		// The preview callback is cleared before release so no frame reaches a released camera;
		// setting camera to null lets onResume reopen it.
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size previewSize = camera.getParameters().getPreviewSize();

		// Width and height are passed swapped: a 640x480 preview gives the engine w = 480 and h =
		// 640.
		int h = previewSize.width;
		int w = previewSize.height;
		System.out.println("长宽=" + w + "<<>>" + h + "---controller:"
				+ frameCount);
		frameCount = frameCount + 1;
		// At exactly the tenth frame since the last reset the engine gets the frame size, camera
		// mode and an action limit of 3 - step (2 when step is 1), then is primed with this frame;
		// after that, frames go to startAction while detecting is true.
		if (frameCount == 10) {
			detecting = true;
			LivenessConfig.initWithActionLimit(this, actionList, 3, 20, 3 - step);
			LivenessConfig.setFrameSize(w, h);
			LivenessConfig.setCamera(mode);

			faceProduction.init(host, LivenessConfig.engineParams);
			faceProduction.prepare(data, w, h);
		}
		if (detecting) {
			faceProduction.startAction(data, w, h);
		}

	}

	@Override
	public void onProcessingTips(int tipsCode) {
		System.out.println("action:" + tipsCode);
		// 张嘴
		if (tipsCode == 115) {
			SoundPlayer
					.getInstance(host)
					.play(R.raw.liveness_detection_mouth_open);
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					keepStableView
							.setImageResource(R.drawable.zt_open_huoti_openmouth);
					tipsView.setText("张嘴");
					animation = (AnimationDrawable) keepStableView
							.getDrawable();
					animation.start();
				}
			});
		}
		// 眨眼
		if (tipsCode == 116) {
			SoundPlayer
					.getInstance(host)
					.play(R.raw.liveness_detection_eye_blink);
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					keepStableView
							.setImageResource(R.drawable.zt_open_huoti_blink);
					tipsView.setText("眨眼");
					animation = (AnimationDrawable) keepStableView
							.getDrawable();
					animation.start();
				}
			});
		}
		// 仰头
		if (tipsCode == 112) {
			SoundPlayer
					.getInstance(host)
					.play(R.raw.liveness_detection_pitch_up);
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					keepStableView
							.setImageResource(R.drawable.zt_open_huoti_highhead);
					tipsView.setText("仰头");
					animation = (AnimationDrawable) keepStableView
							.getDrawable();
					animation.start();
					pitchUpDone = true;
				}
			});

		}
		// 右摇头
		if (tipsCode == 114) {
			SoundPlayer
					.getInstance(host)
					.play(R.raw.liveness_detection_yaw_right);
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					keepStableView
							.setImageResource(R.drawable.zt_open_huoti_righthead);
					tipsView.setText("向右转头");
					animation = (AnimationDrawable) keepStableView
							.getDrawable();
					animation.start();
					yawRightDone = true;
				}
			});
		}
		// 左摇头
		if (tipsCode == 113) {

			SoundPlayer
					.getInstance(host)
					.play(R.raw.liveness_detection_yaw_left);
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					keepStableView
							.setImageResource(R.drawable.zt_open_huoti_lefthead);
					tipsView.setText("向左转头");
					animation = (AnimationDrawable) keepStableView
							.getDrawable();
					animation.start();
					yawLeftDone = true;
				}
			});
		}

		if (tipsCode == 105) {
			// Every 105 advances step, but only from the second one on does it reset the prompt,
			// play the next-step sound and drop the head of actionList.
			if (step > 1) {
				if (yawLeftDone && Math.abs(yawAngle) == 3) {
					// 完成摇头动作，可以做其他操作
				}

				if (yawRightDone && Math.abs(yawAngle) == 3) {
					// 完成摇头动作，可以做其他操作
				}

				if (pitchUpDone) {
					if (Math.abs(yawAngle) > 3) {
						// 抬起足够幅度，可以做其他操作
					}
					if (Math.abs(yawAngle) == 3) {
						// 完成抬头动作，可以做其他操作
					}
				}

				keepStableView.setImageResource(R.drawable.zt_open_huoti);
				tipsView.setText("还原");
				SoundPlayer.getInstance(host)
						.play(R.raw.liveness_next_step);
				// 将已经验证过的动作移除
				if (!actionList.isEmpty()) {
					actionList.remove(0);
				}
			}
			step++;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		WakeLockManager.getInstance().acquireWakeLock(host);
		// Reopens the camera only if onPause released it and the views are bound; on the first
		// resume previewView is still null, so the permission callback opens the camera instead.
		// The layout is not recomputed here; the earlier layout params remain.
		if (camera == null && previewView != null) {
			camera = Camera.open(cameraId);
			configurePreview(camera);
			camera.setPreviewCallback(this);
			startPreview();
		}

	}

	@Override
	public void onSlipde(float angle) {
		Log.i("zcxsb", "distance:" + Math.abs(angle));
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected void onStart() {

		// A new engine is created and registered on every start and destroyed in onStop, so frames
		// are only processed between the two.
		super.onStart();
		// 获取sdk实例
		this.faceProduction = LivenessConfig.createEngine();// 创建引擎
		// 引擎中注册一个监听器，不是必须的。如果需要引擎检测到关键信息可以注册监听器
		faceProduction.registListener(this);// 注册监听
		SoundPlayer
				.getInstance(host)
				.play(R.raw.liveness_begin);
		// mediaPlayer was fetched in initData, which therefore has to run before onStart.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
			}
		});

	}

	@Override
	protected void onStop() {
		// Leaving the screen tears everything down and finishes the activity, so the flow has to
		// be launched again to retry.
		super.onStop();
		releaseRecorder();
		if (camera != null) {
			ThreadPoolManager.getInstance().shutdown();

		}
		// With the fields as initialised, the else branch applies brightness 255.
		if (useDefaultBrightness) {
			BrightnessHelper.resetBrightness(host);
		} else {
			BrightnessHelper.setBrightness(host, brightness);
		}
		detecting = false;
		// The engine is stopped, destroyed, then unregistered; onStart creates a new one.
		if (faceProduction != null) {
			faceProduction.stop();
			faceProduction.destroy();// 销毁引擎
			faceProduction.unRegistListener(this);// 解注册监听
		}

		// Restores the initial field values.
		useDefaultBrightness = false;
		brightness = 255;
		finish();
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		surfaceReady = true;
		startPreview();
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		surfaceReady = false;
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
