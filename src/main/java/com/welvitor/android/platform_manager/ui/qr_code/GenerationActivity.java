/*
 * Shows the current user's QR code screen. onCreate inflates the layout, initView and initTitle
 * look up the views, and initData fills and sizes them, so initData must run last because it uses
 * views found by both earlier steps. The QR code encodes the user id held by DataSource, and every
 * size comes from getWidth(). The avatar is read from a file named after that id, with a bundled
 * icon as fallback.
 */
package com.welvitor.android.platform_manager.ui.qr_code;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.rq_code.generation.EncodingHandler;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.constant.StaticData;

import java.io.File;

public class GenerationActivity extends MyManagerActivity {

	private static final String TAG = "GenerationActivity";
	private ImageView qrCodeImageView;
	private LinearLayout navback;
	private TextView txtTitle;
	private TextView userNameTextView;
	private TextView staffIdTextView;
	private ImageView avatarImg;
	private ImageView avatarImg_other;
	/**
	 * Built once, when the activity object is constructed, from the user id DataSource holds at
	 * that moment; initData looks for this name in StaticData.HEAD_IMAGE_DIR.
	 */
	private String imageName = DataSource.getInstance().getSuserId() + ".jpg";
	private LinearLayout linearLayout;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generation_qr_code);
		initView();
		initTitle();
		initData();
	}

	/**
	 * 初始化顶部状态
	 */
	private void initTitle() {
		navback = (LinearLayout) findViewById(R.id.navBack);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		navback.setVisibility(View.VISIBLE);

		userNameTextView =(TextView) findViewById(R.id.userNameTextView);
		staffIdTextView = (TextView) findViewById(R.id.StaffIdTextView);
		txtTitle.setText("我的二维码");
		txtTitle.setVisibility(View.VISIBLE);
		navback.setOnClickListener(this);
	}
	
	/**
	 * All sizes scale from getWidth(): for a width of 720 the QR view becomes 480 square, the
	 * inner avatar 65 (720 / 11), the other avatar 102 (720 / 7), and the left margin 120.
	 */
	private void initData(){
		userNameTextView.setText(StaticData.name);
		staffIdTextView.setText(DataSource.getInstance().getJobId());
		
		RelativeLayout.LayoutParams rLayoutParams = (RelativeLayout.LayoutParams) qrCodeImageView.getLayoutParams();
		rLayoutParams.width = (int) (getWidth() * (2 / 3.0));
		rLayoutParams.height = (int) (getWidth() * (2 / 3.0));
		qrCodeImageView.setLayoutParams(rLayoutParams);
 		
 		RelativeLayout.LayoutParams rLayoutParams_img = (RelativeLayout.LayoutParams) avatarImg.getLayoutParams();
 		rLayoutParams_img.width = getWidth() / 11;
		rLayoutParams_img.height = getWidth() / 11;
		avatarImg.setLayoutParams(rLayoutParams_img); 
		
		LinearLayout.LayoutParams lLayoutParams_img = (LinearLayout.LayoutParams) avatarImg_other.getLayoutParams();
 		lLayoutParams_img.width = getWidth() / 7;
		lLayoutParams_img.height = getWidth() / 7;
		avatarImg_other.setLayoutParams(lLayoutParams_img); 
		
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
		// The cast is applied before halving, so the margin is half the truncated space left
		// beside the QR view: (int)(720 - 480.0) = 240, then 240 / 2 = 120.
		p.setMargins((int)(getWidth() - (getWidth() * (2 / 3.0))) / 2, 0, 0, 0);
		linearLayout.setLayoutParams(p);
		
		// An exception from QR encoding or avatar loading is logged and the rest of the block is
		// skipped, so the views keep their layout defaults.
		try {
			// The bitmap is requested at the same pixel size given to its view above.
			Bitmap qrCode = EncodingHandler.createQRCode(DataSource.getInstance().getSuserId(), (int) (getWidth() * (2 / 3.0)));
			qrCodeImageView.setImageBitmap(qrCode);
			
			Log.e("==========GenerationActivity.qrCodeImageView", (int) (getWidth() * (2 / 3.0)) + "");
			Log.e("==========GenerationActivity.avatarImg", getWidth() / 9 + "");
			File pictureFile = new File(StaticData.HEAD_IMAGE_DIR,imageName);
			if(!pictureFile.exists()){
				avatarImg.setImageDrawable(getResources().getDrawable(R.drawable.user_icon));
				avatarImg_other.setImageDrawable(getResources().getDrawable(R.drawable.user_icon));
			}else{
				String dealerImgPath = pictureFile.getPath();
				// Both avatar views share this one drawable built from the file path.
				BitmapDrawable bd= new BitmapDrawable(dealerImgPath);
				avatarImg.setImageDrawable(bd);
				avatarImg_other.setImageDrawable(bd);
			}
		} catch (Exception e) {
			Log.d("TAG", "initData()", e);
			e.printStackTrace();
		}
	}
    
	private void initView(){
		qrCodeImageView = (ImageView) findViewById(R.id.qrCode);
		avatarImg = (ImageView) findViewById(R.id.avatarImg);
		avatarImg_other = (ImageView) findViewById(R.id.avatarImg_other);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
	}
	
	@Override
	public void onClick(View v) {
		// Only the back row, registered in initTitle, is handled; other clicks are ignored.
		switch (v.getId()) {
		case R.id.navBack: //返回按钮
			finish();
			break;
		default:
			break;
		}
	}
}
