/*
 * Runs a camera-based liveness check: onResume opens camera id 1 and shows its preview on a
 * TextureView, and every preview frame goes to a FaceProduction detector that onStart creates and
 * registers this activity with. The detector is initialised and prepared on the tenth frame.
 * Frames reach startAction once startFlag is set, either by tapping the begin image or 1.5 seconds
 * after initData. Detector callbacks drive the screen: onProcessingTips plays a sound and an
 * animation for each requested action, and onAnti_Spoofing saves the face, stops the preview and
 * opens LivenessResultActivity with the tips code. onPause releases the camera, and onStop tears
 * down the detector and finishes the activity.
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
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.liveness.BrightnessHelper;
import cn.com.teltator.livesdk.liveness.LivenessConfig;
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
@TargetApi(14)
public class LivenessCaptureOldActivity extends BaseActivity2 implements Camera.PreviewCallback,
		MediaRecorder.OnErrorListener, TextureView.SurfaceTextureListener, FaceEngineListener {

	private TextureView textureView = null;
	private MediaRecorder recorder;
	private Camera camera;
	private int action;
	private TextView tipsText;
	private FaceProduction faceProduction;
	float lastAngle = -1;
	private int frameCount = 0;// 预览帧计数，第10帧时初始化检测器
	private int screenWidth = -1;
	private int screenHeight = -1;
	private boolean isSurfaceAvailable = false;
	private ImageView beginImage;
	private boolean startFlag = false;
	private AnimationDrawable tipAnimation;
	private ImageView stableImage;
	private boolean leftTurn = false;
	private boolean rightTurn = false;
	private boolean up = false;
	/**
	 * Compared against 3.0f when tip 105 arrives; no shown code assigns it after this initialiser.
	 */
	private float turnAngle = -109.0f;
	/**
	 * Counts tip-105 events starting from 1, so the "restore" prompt is shown from the second 105
	 * onward, not on the first.
	 */
	private int stepCount = 1;
	private MediaPlayer player = null;
	private boolean isReload = false;
	/**
	 * onStop either resets brightness or applies this value, depending on isReload, then restores
	 * both fields to these defaults.
	 */
	private int brightness = 255;
	private int cameraId = 1; // 0后置 1 前置
	/**
	 * Handed to LivenessConfig.setCamera when the detector is initialised on the tenth frame.
	 */
	private int mode = 0;

	/**
	 * Fits the preview inside the screen while keeping its aspect ratio, swapping preview width
	 * and height because configureCamera rotates the display 90 degrees. Example: a 1080x1920
	 * screen and a 640x480 preview give r_w = 1080/480 = 2.25 and r_h = 1920/640 = 3.0, so r =
	 * 2.25 and the view becomes 1080x1440. It reads the camera parameters, so the camera must
	 * already be open and configured.
	 */
	private void LayoutPreview() {
		Camera.Size size = camera.getParameters().getPreviewSize();

		float r_w = 1.0f * screenWidth / size.height;
		float r_h = 1.0f * screenHeight / size.width;

		float r = Math.min(r_w, r_h);

		int layout_width = (int) (r * size.height);
		int layout_height = (int) (r * size.width);
		System.out.println("layout_width:---" + layout_width + " layout_height----:" + layout_height);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layout_width, layout_height);
		textureView.setLayoutParams(layoutParams);
	}

	/**
	 * Fixes the preview at 640x480 and turns the on-screen image to portrait;
	 * setDisplayOrientation only rotates what is shown, not the byte arrays given to
	 * onPreviewFrame.
	 */
	private void configureCamera(Camera camera) {
		Camera.Parameters params = camera.getParameters();
		params.setPreviewSize(640, 480);
		camera.setDisplayOrientation(90);
		camera.setParameters(params);
	}

	/**
	 * onSurfaceTextureAvailable and onResume call this. If the camera is not open or the surface is gone,
	 * it returns without doing anything. An IOException is only printed and the preview stays off.
	 */
	private void startPreview() {

		if (camera == null)
			return;
		if (!isSurfaceAvailable)
			return;
		try {
			// The texture must be attached before startPreview, which is why both the open camera
			// and an available surface are required above.
			camera.setPreviewTexture(textureView.getSurfaceTexture());
			camera.startPreview();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void findViews() {
		textureView = (TextureView) findViewById(R.id.main_textureview);

		textureView.setSurfaceTextureListener(this);
		beginImage = (ImageView) findViewById(R.id.iv_begin_detect);
		stableImage = (ImageView) findViewById(R.id.iv_liveness_keep_stable);
	}

	/**
	 * Does nothing when recorder is null, so onAnti_Spoofing and onStop can both call it. After
	 * the recorder is released, camera.lock gives this process exclusive use of the camera again.
	 */
	private void releaseRecorder() {
		if (recorder != null) {
			recorder.setOnErrorListener(null);
			recorder.setPreviewDisplay(null);
			recorder.stop();
			recorder.release();
			recorder = null;
			camera.lock();
		}
	}

	/**
	 * Besides building the views, it records the screen size that LayoutPreview later needs and
	 * the "action" extra that onBackPressed checks.
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {

		setContentView(R.layout.activity_liveness_capture);

		findViews();

		// Tapping the begin image hides it and starts detection at once, without waiting for the
		// timed start below.
		beginImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				beginImage.setVisibility(View.GONE);
				startFlag = true;

			}
		});

		Point point = new Point(0, 0);

		getWindowManager().getDefaultDisplay().getSize(point);

		screenWidth = point.x;
		screenHeight = point.y;

		action = getIntent().getIntExtra("action", 0);
		player = SoundPlayer.getInstance(this).getMediaPlayer();

		tipsText = (TextView) findViewById(R.id.top_tips);

		WakeLockManager.getInstance().acquireWakeLock(host);

		// Sets startFlag after 1.5 seconds on a separate thread, so detection begins even if the
		// begin image is never tapped.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}
				startFlag = true;

			}
		}).start();

	}

	/**
	 * Uses at most one entry of the image map: the first key the HashMap iterator returns. Its
	 * bitmap is saved to storage and the path is kept in CaptureResultHolder; if the map is empty,
	 * b stays null and nothing is saved.
	 */
	@Override
	public void onAnti_Spoofing(final Anti_SpoofingResult result) {

		HashMap<Bitmap, LivenessEngine.LandMarkResult> hashMap = (HashMap<Bitmap, LivenessEngine.LandMarkResult>) result
				.getImageMap();

		Bitmap b = null;
		Iterator iterator = hashMap.keySet().iterator();
		if (iterator.hasNext()) {
			b = (Bitmap) iterator.next();

			LivenessEngine.LandMarkResult landMarkResult = hashMap.get(b);
			System.out.println("tempresult.score----------->" + landMarkResult.score);

			String result_path = StorageUtil.savePicture(b, "liveness_face");
			CaptureResultHolder.setFacePath(result_path);
		}

		System.out.println("result:" + result.isAntiSpoofingResult());
		System.out.println("tips:" + result.getTipsCode());
		tipsText.setText(getString(R.string.scan_text2));

		// Stops the recorder and the preview before leaving, so no further frames reach the
		// detector.
		releaseRecorder();

		if (camera != null) {
			camera.stopPreview();
		}

		// Code 110 is the only case that hands the bitmap to CaptureResultHolder, which
		// LivenessResultActivity then shows; every other code is passed on unchanged as the "flag"
		// extra.
		if (result.getTipsCode() == 110) {
			tipsText.setText(getString(R.string.scan_text2));
			Intent intent = new Intent(this, LivenessResultActivity.class);
			intent.putExtra("flag", 110);
			CaptureResultHolder.setFaceBitmap(b);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, LivenessResultActivity.class);
			intent.putExtra("flag", result.getTipsCode());
			startActivity(intent);
		}

		finish();

	}

	@Override
	public void onBackPressed() {

		// An "action" extra of 1 finishes the activity explicitly; in every case the shared sound
		// player is released before the default back handling.
		if (1 == action) {
			Log.d("MipcaActivity Log --->", "LivenessCaptureActivity.this.finish()");
			finish();
		}

		SoundPlayer.getInstance(host).release();
		super.onBackPressed();
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {

	}

	/**
	 * Clearing the preview callback before release stops further frames. Setting camera to null
	 * makes startPreview return early until onResume opens the camera again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		WakeLockManager.getInstance().releaseWakeLock();
		camera.setPreviewCallback(null);
		camera.release();
		camera = null;

	}

	/**
	 * Passes height before width, so a 640x480 preview reaches setFrameSize, prepare and
	 * startAction as 480, 640, which is the portrait size. frameCount grows on every frame and is
	 * never reset in this class, so init and prepare run only once, on the tenth frame.
	 */
	@TargetApi(11) 
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {

		Camera.Size size = camera.getParameters().getPreviewSize();
		int width = size.width;
		int height = size.height;
		System.out.println("长宽=" + height + "<<>>" + width);
		if (++frameCount == 10) {
			LivenessConfig.setFrameSize(height, width);
			LivenessConfig.setCamera(mode);
			faceProduction.init(host, LivenessConfig.engineParams);
			// 检测器加载
			faceProduction.prepare(data, height, width);
		}
		if (startFlag) {
			// 检测开始
			faceProduction.startAction(data, height, width);
		}
	}

	/**
	 * Maps tip codes to prompts: 115 open mouth, 116 blink, 112 raise head, 114 turn right, 113
	 * turn left. For each, the sound is started on the calling thread, and the animation and text
	 * are changed inside runOnUiThread.
	 */
	@Override
	public void onProcessingTips(int tips) {

		System.out.println("action:" + tips);
		if (tips == 115) {

			SoundPlayer.getInstance(host).play(R.raw.liveness_detection_mouth_open);

			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					stableImage.setImageResource(R.drawable.zt_open_huoti_openmouth);
					tipsText.setText("张嘴");
					// The drawable set just above must be an AnimationDrawable, or this cast
					// throws.
					tipAnimation = (AnimationDrawable) stableImage.getDrawable();
					tipAnimation.start();

				}
			});

		}

		if (tips == 116) {

			SoundPlayer.getInstance(host).play(R.raw.liveness_detection_eye_blink);

			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					stableImage.setImageResource(R.drawable.zt_open_huoti_blink);
					tipsText.setText("眨眼");
					tipAnimation = (AnimationDrawable) stableImage.getDrawable();
					tipAnimation.start();

				}
			});
		}
		if (tips == 112) {
			SoundPlayer.getInstance(host).play(R.raw.liveness_detection_pitch_up);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					stableImage.setImageResource(R.drawable.zt_open_huoti_highhead);
					tipsText.setText("仰头");
					tipAnimation = (AnimationDrawable) stableImage.getDrawable();
					tipAnimation.start();
					up = true;

				}
			});
		}
		if (tips == 114) {
			SoundPlayer.getInstance(host).play(R.raw.liveness_detection_yaw_right);

			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					stableImage.setImageResource(R.drawable.zt_open_huoti_righthead);
					tipsText.setText("向右转头");
					tipAnimation = (AnimationDrawable) stableImage.getDrawable();
					tipAnimation.start();
					rightTurn = true;

				}
			});
		}
		if (tips == 113) {
			SoundPlayer.getInstance(host).play(R.raw.liveness_detection_yaw_left);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					stableImage.setImageResource(R.drawable.zt_open_huoti_lefthead);
					tipsText.setText("向左转头");
					tipAnimation = (AnimationDrawable) stableImage.getDrawable();
					tipAnimation.start();
					leftTurn = true;
				}
			});
		}

		// Tip 105 ends a step. From the second 105 onward, the image resets to the neutral
		// drawable and the next-step sound plays.
		if (tips == 105) {

			if (stepCount > 1) {

				if (leftTurn && Math.abs(turnAngle) == 3.0f) {

				} else if (rightTurn && Math.abs(turnAngle) == 3.0f) {

				} else if (up) {
					if (Math.abs(turnAngle) > 3.0f) {

					} else if (Math.abs(turnAngle) == 3.0f) {

					} else {

					}
				}

				stableImage.setImageResource(R.drawable.zt_open_huoti);
				tipsText.setText("还原");// 进行下一个动作
				SoundPlayer.getInstance(host).play(R.raw.liveness_next_step);
			}
			stepCount++;
		}
	}

	/**
	 * Order matters here: open the camera, configure it, then lay out the view (this reads the
	 * preview size), then attach the frame callback. The preview starts here when the surface is
	 * already available, else once it becomes available.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		WakeLockManager.getInstance().acquireWakeLock(host);
		camera = Camera.open(cameraId);

		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

		Camera.getCameraInfo(cameraId, cameraInfo);

		configureCamera(camera);

		LayoutPreview();

		camera.setPreviewCallback(this);
		startPreview();
	}

	/**
	 * Only logs the absolute distance; the posted Runnable is empty.
	 */
	@Override
	public void onSlipde(float distance) {

		Log.i("zcxsb", "distance:" + Math.abs(distance));

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

			}
		});

	}

	/**
	 * A fresh detector is created and registered on every start, and onStop destroys it, so each
	 * start/stop pair works with its own detector.
	 */
	@TargetApi(9) 
	@Override
	protected void onStart() {
		super.onStart();

		faceProduction = LivenessConfig.createDetector();
		faceProduction.registListener(this);

		SoundPlayer.getInstance(host).play(R.raw.liveness_begin);

		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {

			}
		});

	}

	/**
	 * Tears down in a set order: the recorder, then brightness, then startFlag is cleared so
	 * frames are no longer passed to startAction, then the detector is stopped, destroyed and
	 * unregistered. finish means leaving this screen always ends the activity.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		releaseRecorder();
		if (camera != null) {
			ThreadPoolManager.getInstance().shutdown();
		}

		if (isReload) {
			BrightnessHelper.resetBrightness(host);

		} else {
			BrightnessHelper.setBrightness(host, brightness);
		}

		startFlag = false;
		faceProduction.stop();
		faceProduction.destroy();
		faceProduction.unRegistListener(this);

		isReload = false;
		brightness = 255;

		finish();

	}

	/**
	 * Covers the case where onResume opened the camera before the surface existed; startPreview
	 * then runs here instead.
	 */
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

		isSurfaceAvailable = true;
		startPreview();

	}

	/**
	 * Returning true means the TextureView releases the SurfaceTexture itself.
	 */
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

		isSurfaceAvailable = false;

		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

}
