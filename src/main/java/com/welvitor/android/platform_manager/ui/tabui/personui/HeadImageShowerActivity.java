/*
 * Shows the current user's head image full screen and closes when a touch is released. The image
 * is loaded from HEAD_IMAGE_DIR under the file name <userId>.jpg. When no such file exists, it
 * falls back to the user_icon drawable.
 */
package com.welvitor.android.platform_manager.ui.tabui.personui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.constant.StaticData;

import java.io.File;

public class HeadImageShowerActivity extends Activity {

	private ImageView headImageShow;

	/**
	 * Built when the activity object is created, so it uses the user id DataSource holds at that
	 * moment.
	 */
	private String imageName = DataSource.getInstance().getSuserId() + ".jpg";//图像名称
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.headimage_shower);
		initControls();
	}

	private void initControls() {
		headImageShow = (ImageView) findViewById(R.id.head_image_show);

		initHeadPhoto();
	}

	/**
	 * 显示图片
	 */
	public  void  initHeadPhoto() {

		File userHeadFile = new File(StaticData.HEAD_IMAGE_DIR, imageName);
		Log.e("userHeadFile ----->>>>", "" + userHeadFile.getPath());
		if (userHeadFile.exists()) {
			String path = userHeadFile.getPath();
			BitmapDrawable headbk = new BitmapDrawable(path);
			headImageShow.setImageDrawable(headbk);
		}else{
			headImageShow.setImageDrawable(getResources().getDrawable(R.drawable.user_icon));
		}
	}

	/**
	 * 触摸finsh当前页面
	 */
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {
			HeadImageShowerActivity.this.finish();
		}
		// Returning true consumes every event, including ACTION_DOWN, which lets the later
		// ACTION_UP reach this method.
		return true;
	}

}
