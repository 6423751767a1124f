/*
 * Shows the result of a liveness check chosen by the "flag" extra. Code 110 shows success with a
 * green button. Each failure code listed in initData plays a failure sound and shows its message
 * with a red retry button. Any other code changes nothing. The face bitmap held in
 * CaptureResultHolder is displayed, and onViewClick closes this screen and opens
 * LivenessPrepareActivity again.
 */
package cn.com.teltator.livesdk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.liveness.SoundPlayer;

@SuppressLint("HandlerLeak")
public class LivenessResultActivity extends BaseActivity2 {
    private ImageView iv_overSign_header;
    private ImageView iv_liveness_failed_icon;
    private TextView tv_overSign_result;
    private Button btn_next_step;
    private ImageView photoIV;

    /**
     * On success the button keeps its layout text and turns green, and msg is not used. On failure
     * the icon and message are revealed and the button becomes a red retry. The button is made
     * visible in both cases.
     */
    private void showSuccess(Boolean success, String msg) {
        if (success) {
            iv_overSign_header.setImageResource(R.drawable.liveness_succeed);
            btn_next_step.setBackgroundResource(R.drawable.button_default_green);
        } else {
            iv_liveness_failed_icon.setVisibility(View.VISIBLE);
            tv_overSign_result.setVisibility(View.VISIBLE);
            iv_overSign_header.setImageResource(R.drawable.liveness_failed);
            tv_overSign_result.setText(msg);
            btn_next_step.setText("重试");
            btn_next_step.setBackgroundResource(R.drawable.button_default_red);
        }
        btn_next_step.setVisibility(View.VISIBLE);
    }

    private void soundPlay(int soundId) {
        SoundPlayer.getInstance(host).play(soundId);
    }

    @Override
    protected void onViewClick(int step) {
        finish();
        Intent intent = new Intent(this, LivenessPrepareActivity.class);
        startActivity(intent);
    }

    private void findViews() {
        iv_overSign_header = (ImageView) findViewById(R.id.iv_overSign_header);
        iv_liveness_failed_icon = (ImageView) findViewById(R.id.iv_liveness_failed_icon);
        tv_overSign_result = (TextView) findViewById(R.id.tv_overSign_result);
        btn_next_step = (Button) findViewById(R.id.btn_next_step);
        btn_next_step.setOnClickListener(clickListener);
        photoIV = (ImageView) findViewById(R.id.iv);
        // LivenessCaptureOldActivity stores this bitmap only for code 110, so for other codes the
        // image shows whatever the holder already has.
        photoIV.setImageBitmap(CaptureResultHolder.getFaceBitmap());
        
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_liveness_result);
        findViews();
        // When the extra is missing, the value is 0. That matches none of the codes below, so
        // showSuccess is never called.
        int actionCode = getIntent().getIntExtra("flag", 0);
        System.out.println("检测action" + actionCode);

        // Each if tests a different value, so at most one branch runs. Codes 101 and 108 use the
        // action-blend failure sound, while 102 shows the same message with the generic failure
        // sound.
        if (actionCode == 110) {
            soundPlay(R.raw.liveness_success);
            showSuccess(true, "认证成功");
        }
        if (actionCode == 100) {
            soundPlay(R.raw.liveness_failed);
            showSuccess(false, "多张人脸");
        }
        if (actionCode == 101) {
            soundPlay(R.raw.liveness_failed_actionblend);
            showSuccess(false, "动作不符合规范");
        }
        if (actionCode == 102) {
            soundPlay(R.raw.liveness_failed);
            showSuccess(false, "动作不符合规范");
        }

        if (actionCode == 103) {
            soundPlay(R.raw.liveness_failed);
            showSuccess(false, "人脸出框");
        }

        if (actionCode == 109) {
            soundPlay(R.raw.liveness_failed);
            showSuccess(false, "请获取合格的现场照");
        }

        if (actionCode == 108) {
            soundPlay(R.raw.liveness_failed_actionblend);
            showSuccess(false, "动作不符合规范");
        }
        if (actionCode == 107) {
            soundPlay(R.raw.liveness_failed);
            showSuccess(false, "检测超时");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing the shared sound player here stops any result sound once the screen is no
        // longer visible.
        SoundPlayer.getInstance(host).release();
    }
}
