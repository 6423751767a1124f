/*
 * Runs a loop of one frame at a time: surfaceCreated opens the camera and arms a one-shot preview
 * callback, onPreviewFrame decodes that frame on a new thread, and a handler on the main looper
 * either finishes with the text or arms the callback again. The decoding flag keeps at most one
 * frame in flight, and done makes finishWith report to the static callback only once. The camera
 * is released on pause and reopened on resume while the surface is still valid.
 */
package com.welvitor.android.frameworkbaseproject.activity;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.welvitor.android.frameworkbaseproject.R;
import com.welvitor.android.frameworkbaseproject.interfacelist.QR_codeCallBack;
import com.welvitor.android.frameworkbaseproject.log.Log;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码/条码扫描：相机预览帧交给 zxing 识别，识别出内容后交给 setQR_codeCallback 设置的回调并关闭；
 * 相机打不开或用户返回时回调 failure()。
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private static final String TAG = "MipcaActivityCapture";
	/**
	 * Static, so it can be set before the activity starts; nothing here clears it after the
	 * activity finishes.
	 */
	private static QR_codeCallBack qrCodeCallBack;

	private Camera camera;
	private final MultiFormatReader reader = new MultiFormatReader();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean decoding;
	private boolean done;

	public static void setQR_codeCallback(QR_codeCallBack callBack) {
		qrCodeCallBack = callBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		((TextView) findViewById(R.id.txtTitle)).setText("扫一扫");
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		reader.setHints(hints);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setDisplayOrientation(90);
			camera.startPreview();
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			Log.e(TAG, "open camera", e);
			// finishWith also releases the camera, covering an open that succeeded before a later
			// step threw.
			finishWith(null);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		// Drops frames that arrive after finishing or while an earlier frame is still being
		// decoded.
		if (done || decoding || cam == null) {
			return;
		}
		final Camera.Size size = cam.getParameters().getPreviewSize();
		decoding = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String text = decode(data, size.width, size.height);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Flags change only here on the main looper; the worker thread never
						// touches them. camera is null if the activity paused meanwhile, and the
						// loop then waits for onResume to reopen it.
						decoding = false;
						if (text != null) {
							finishWith(text);
						} else if (camera != null && !done) {
							camera.setOneShotPreviewCallback(MipcaActivityCapture.this);
						}
					}
				});
			}
		}).start();
	}

	/** 识别一帧 NV21 预览数据，识别不出时返回 null */
	private String decode(byte[] data, int width, int height) {
		try {
			// Treats the whole frame as the luminance plane, with no crop and no mirroring; an
			// NV21 frame starts with width*height grey bytes, for example 640*480 = 307200.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (Exception e) {
			return null;
		} finally {
			reader.reset();
		}
	}

	// text 为 null 表示失败
	private void finishWith(String text) {
		if (done) {
			return;
		}
		// Set before releasing and calling back, so a later call, such as a back press while a
		// decode result is pending, returns at once.
		done = true;
		releaseCamera();
		if (qrCodeCallBack != null) {
			if (text != null) {
				qrCodeCallBack.success(text);
			} else {
				qrCodeCallBack.failure();
			}
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		finishWith(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		// Covers a surface that outlived the pause: surfaceCreated is not called again for it, so
		// the camera is reopened here.
		if (camera == null && !done && holder.getSurface() != null && holder.getSurface().isValid()) {
			surfaceCreated(holder);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		releaseCamera();
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
