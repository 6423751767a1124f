/*
 * Captures a handwritten signature and saves it as a JPEG. The inner view builds each stroke in a
 * Path while the finger moves and draws it onto an offscreen bitmap when the finger lifts. The
 * screen is the bitmap with the unfinished stroke painted on top. The save button scales that
 * bitmap, converts it to bytes and writes it under a signature folder, then clears the canvas if
 * the save succeeds. The clear and cancel buttons both just wipe the bitmap back to white.
 */
package com.welvitor.android.platform_manager.ui.signature;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.ImageUtil;
import com.welvitor.android.frameworkbaseproject.util.upordown.FileUtil;
import com.welvitor.android.platform_manager.constant.StaticData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class HandwritingActivity extends Activity implements View.OnClickListener {

	/** 画笔颜色 */
	static final int BRUSH_COLOR = Color.BLACK;
	/** 背景颜色 */
	static final int BACKGROUND_COLOR = Color.WHITE;

	private String TAG = "HandwritingActivity log ";
	private Button btnClear;
	private Button btnSave;
	private Button btnCancel;
	private PaintView mView;
	private FrameLayout frameLayout;
	private Context context;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handwriting);
		setTitle("欢迎使用手写签名");
		
		// The application context is kept so the toasts in onClick and createFile don't depend on
		// this activity instance.
		context=this.getApplicationContext();
		initViews(getApplicationContext());
	}

	/**
	 * 初始化基础数据
	 * @param context
	 */
	private void initViews(Context context) {
		// UI视图
		mView = new PaintView(context);
		frameLayout = (FrameLayout) findViewById(R.id.tablet_view);
		frameLayout.addView(mView);
		mView.requestFocus();
		btnClear = (Button) findViewById(R.id.tablet_clear);
		btnSave = (Button) findViewById(R.id.tablet_save);
		btnCancel = (Button) findViewById(R.id.tablet_cancel);
		btnCancel.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		btnSave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 保存
		if (id == R.id.tablet_save) {
			Toast.makeText(context, "图片保存中", Toast.LENGTH_SHORT).show();
			// createFile returns null on any failure, so the canvas is cleared only after the
			// bytes were written.
			if (createFile(mView.getCachebBitmap()) != null) {//保存到SD卡
				Toast.makeText(context, "图片保存成功！", Toast.LENGTH_SHORT).show();
				mView.clear();
			}
		// 清除
		} else if (id == R.id.tablet_clear) {
			mView.clear();
		// 取消
		} else if (id == R.id.tablet_cancel) {
			mView.clear();
		}
	}

	/**
	 * 图片保存
	 * @param bitmap
	 * @return
	 */
	private String createFile(Bitmap bitmap) {
		ByteArrayOutputStream baos=null;
		String path=null;
		try {
			//创建路径并创建文件
			String fileName = "signalture"+System.currentTimeMillis()+".jpg";
			 baos = new ByteArrayOutputStream(); 
			 byte[] mb = ImageUtil.Bitmap2Bytes(ImageUtil.lessenBitmap(bitmap,StaticData.IMAGE_NORMAL_WIDTH,StaticData.IMAGE_NORMAL_HIGH));
			 if(null!=mb){
				 path = StaticData.NORMAL_IMAGE_DRI+"signalture"+File.separator;
				 FileUtil.saveFile(null, path, fileName, mb);
			 }
			
			Log.d("***ZZJ LOG***", path+fileName);
		} catch (Exception e) {
			// Resetting to null makes onClick treat the save as failed even if the path was
			// already assigned.
			path = null;
			Toast.makeText(context, "图片保存成功失败！",Toast.LENGTH_SHORT).show();
			
			e.printStackTrace();
		}finally{
			if(null!=baos){
				try {
					baos.close();
				} catch (IOException e) {
					Toast.makeText(context, "图片保存成功失败！",Toast.LENGTH_SHORT).show();
					
					e.printStackTrace();
				}
			}
		}
		return path;
	}

	/**
	 * Holds one in-progress stroke in path and all finished strokes in cachebBitmap. Both are
	 * drawn with the shared paint, so paint must be back to the brush colour after each use.
	 */
	class PaintView extends View {
		/** 画笔对象 */
		private Paint paint;
		/** 路径对象 */
		private Path path;
		/** 缓存Bitmap */
		private Bitmap cachebBitmap;
		/** 缓存Canvas */
		private Canvas cacheCanvas;
		/** 当前坐标(x,y) */
		private float cur_x,cur_y;
		
		public Bitmap getCachebBitmap() {
			return cachebBitmap;
		}

		public PaintView(Context context) {
			super(context);
			init();
		}

		private void init() {
			// 初始化画笔
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStrokeWidth(3);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(BRUSH_COLOR);

			// 初始化路径
			path = new Path();

			// 初始化缓存
			cachebBitmap = Bitmap.createBitmap(320, 384, Bitmap.Config.ARGB_8888);
			cacheCanvas = new Canvas(cachebBitmap);
			cacheCanvas.drawColor(BACKGROUND_COLOR);
		}



		public void clear() {
			if (cacheCanvas != null) {
				// The shared paint is briefly set to the background colour to flood the canvas and
				// then restored, or later strokes would be drawn in white.
				paint.setColor(BACKGROUND_COLOR);
				cacheCanvas.drawPaint(paint);
				paint.setColor(BRUSH_COLOR);
				cacheCanvas.drawColor(BACKGROUND_COLOR);
				invalidate();
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			
			canvas.drawBitmap(cachebBitmap, 0, 0, null);
			canvas.drawPath(path, paint);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// The bitmap only grows and never shrinks, so ink outside a smaller view is kept. For
			// example, the initial 320x384 bitmap on a 300x400 view becomes 320x400. The old
			// contents are copied to the top-left corner of the new bitmap.
			int curW = cachebBitmap != null ? cachebBitmap.getWidth() : 0;
			int curH = cachebBitmap != null ? cachebBitmap.getHeight() : 0;
			if (curW >= w && curH >= h) {
				return;
			}

			if (curW < w)
				curW = w;
			if (curH < h)
				curH = h;

			Bitmap newBitmap = Bitmap.createBitmap(curW, curH,
					Bitmap.Config.ARGB_8888);
			Canvas newCanvas = new Canvas();
			newCanvas.setBitmap(newBitmap);
			if (cachebBitmap != null) {
				newCanvas.drawBitmap(cachebBitmap, 0, 0, null);
			}
			cachebBitmap = newBitmap;
			cacheCanvas = newCanvas;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				cur_x = x;
				cur_y = y;
				path.moveTo(cur_x, cur_y);
				break;

			case MotionEvent.ACTION_MOVE:
				// The previous point is the control point and the new point is the end point. This
				// smooths the line between touch samples.
				path.quadTo(cur_x, cur_y, x, y);
				cur_x = x;
				cur_y = y;
				break;

			case MotionEvent.ACTION_UP:
				// The stroke is committed to the cache and then reset, so onDraw only redraws the
				// stroke still being drawn.
				cacheCanvas.drawPath(path, paint);
				path.reset();
				break;
			}

			invalidate();
			// Returning true consumes ACTION_DOWN, which is what makes the view receive the
			// following MOVE and UP events.
			return true;
		}
	}
}
