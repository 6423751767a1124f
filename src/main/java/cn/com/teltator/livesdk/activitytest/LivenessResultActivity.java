/*
 * Result screen for a liveness check. It reads an integer flag from the launching intent, plays a
 * matching voice clip and shows either success or a failure reason. Its button closes the screen
 * and reopens LivenessPrepareActivity. Views are bound in initViews before initData picks the
 * result, and the sound player is released when the screen stops.
 */
package cn.com.teltator.livesdk.activitytest;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.activity.BaseActivity2;
import cn.com.teltator.livesdk.liveness.SoundPlayer;

/**
 * 显示活体检测结果
 */
@SuppressLint("HandlerLeak")
public class LivenessResultActivity extends BaseActivity2{
	// 头标
	private ImageView header;
	// 错误标
	private ImageView failedIcon;
	// 结果信息文本
	private TextView resultTextViews;
	// 下一步按钮
	private Button nextBtn;
	/**
	 * 显示
	 */
	private void showResult(Boolean flag, String s) {
		//成功
		if(flag){
			header.setImageResource(R.drawable.liveness_succeed);
			nextBtn.setBackgroundResource(R.drawable.button_default_green);
		}
		//失败
		else{
			// Failure turns on the error icon and reason text, relabels the button to retry and
			// colors it red. Success only swaps the header image and uses a green button.
			failedIcon.setVisibility(View.VISIBLE);
			resultTextViews.setVisibility(View.VISIBLE);
			header.setImageResource(R.drawable.liveness_failed);
			resultTextViews.setText(s);
			nextBtn.setText("重试");
			nextBtn.setBackgroundResource(R.drawable.button_default_red);
		}
		nextBtn.setVisibility(View.VISIBLE);
	}
	/**
	 * 传过来的int值为语音对应的int值
	 * @param resId
	 */
	private void playVoice(int resId) {
		SoundPlayer.getInstance(host).play(resId);
	}
	private ImageView qrimageView;
	/**
	 * 初始化结果页的视图,nextBtn用来重新跳转到LivenessPrepareActivity
	 */
	private void initViews() {
		header = (ImageView) findViewById(R.id.iv_overSign_header);
		failedIcon = (ImageView) findViewById(R.id.iv_liveness_failed_icon);
		resultTextViews = (TextView) findViewById(R.id.tv_overSign_result);
		nextBtn = (Button) findViewById(R.id.btn_next_step);
		nextBtn.setOnClickListener(clickListener);
		qrimageView = (ImageView)findViewById(R.id.iv);
		qrimageView.setImageBitmap(entry.getQrBitmap());
	}
	
	
	

	@Override
	protected void onViewClick(int viewId) {
			// Every click finishes this screen and starts LivenessPrepareActivity, whatever the
			// view id.
			finish();
			//跳转到LivenessPrepareActivity
			startActivity(new Intent(this, LivenessPrepareActivity.class));
	}
	
	/**
	 * 根据传入的结果标志播放语音并显示结果
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_liveness_result);
		initViews();
		//其实传过来的就相当于Action
		int action = this.getIntent().getIntExtra("flag", 0);
		// Each code is checked by its own if. A flag of 0 (the default when the extra is missing)
		// or any unlisted value matches none, so no clip plays and showResult is never called.
		// Codes 101 and 108 use the action-mismatch clip, 110 uses the success clip and the rest
		// use the general failure clip.
		System.out.println("检测action" + action);
		//认证成功
		if(action == 110){
			//语音播放
			playVoice(R.raw.liveness_success);
			//显示结果
			showResult(true,"认证成功");
		}
		//多张人脸--失败
		if(action == 100){
			//语音播放
			playVoice(R.raw.liveness_failed);
			//显示结果
			showResult(false,"多张人脸");
		}
		//动作不符合规范--失败
		if(action == 101){
			//语音播放
			playVoice(R.raw.liveness_failed_actionblend);
			//显示结果
			showResult(false,"动作不符合规范");
		}
		//动作不符合规范--失败
		if(action == 102){
			//语音播放
			playVoice(R.raw.liveness_failed);
			//显示结果
			showResult(false,"动作不符合规范");
		}
		//人脸出框--失败
		if(action == 103){
			//语音播放
			playVoice(R.raw.liveness_failed);
			//显示结果
			showResult(false,"人脸出框");
		}
		//现场照不合格--失败
		if(action == 109){
			//语音播放
			playVoice(R.raw.liveness_failed);
			//显示结果
			showResult(false,"请获取合格的现场照");
		}
		//动作不符合规范--失败
		if(action == 108){
			//语音播放
			playVoice(R.raw.liveness_failed_actionblend);
			//显示结果
			showResult(false,"动作不符合规范");
		}
		//检测超时--失败
		if(action == 107){
			//语音播放
			playVoice(R.raw.liveness_failed);
			//显示结果
			showResult(false,"检测超时");
		}
	}

	/**
	 * 停止时释放语音播放器
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// Releasing in onStop frees the player whenever the screen leaves the foreground, not only
		// when it is destroyed.
		SoundPlayer.getInstance(host).release();
	}
}
