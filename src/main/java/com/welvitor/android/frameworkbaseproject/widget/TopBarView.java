/*
 * Shows a horizontal title bar inflated from top_bar, with a title, left and right image buttons,
 * left and right text buttons, and a left NFC button. The constructor looks up every child once,
 * and each public method then acts directly on one of those views. Show and hide switch between
 * VISIBLE and GONE, so hidden buttons free their space. Every method that assigns a text or image
 * button also makes it visible.
 */
package com.welvitor.android.frameworkbaseproject.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.android.frameworkbaseproject.R;

/**
 * 顶部栏
 */
public class TopBarView extends LinearLayout {
	
	/**
	 * Resolved once in the constructor; top_bar must define every id looked up there.
	 */
	private TextView top_bar_titil_name;
	private ImageButton top_bar_btn_left , top_bar_img_btn_right;
	private Button top_bar_txt_btn_left, top_bar_txt_btn_right;
	private LayoutInflater inflater;
	/**
	 * The view with id title_bar, the one setTopBarBackGroupColor paints.
	 */
	private View backGroup;

	private ImageButton top_bar_btn_left_NFC;

	public TopBarView(Context context) {
		// Delegates with null attributes, so code-created bars follow the same path as inflated
		// ones.
		this(context, null);
	}

	public TopBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Sets the horizontal orientation before the layout is inflated into this view.
		this.setOrientation(HORIZONTAL);
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.top_bar, this);

		top_bar_titil_name = (TextView)findViewById(R.id.top_bar_titil_name);
		top_bar_btn_left = (ImageButton)findViewById(R.id.top_bar_btn_left);
		top_bar_txt_btn_left = (Button)findViewById(R.id.top_bar_txt_btn_left);
		top_bar_txt_btn_right = (Button)findViewById(R.id.top_bar_txt_btn_right);
		top_bar_img_btn_right = (ImageButton)findViewById(R.id.top_bar_img_btn_right);
		top_bar_btn_left_NFC = (ImageButton)findViewById(R.id.top_bar_btn_left_NFC);
		backGroup = findViewById(R.id.title_bar);


	}
	
	public void setTitle(String title){
		top_bar_titil_name.setText(title);
	}

	/**
	 * Only sets the title view to GONE, collapsing its space.
	 */
	public void hideTitle(String title){
		top_bar_titil_name.setVisibility(View.GONE);
	}
	
	public void hideTopBarLeftBtn(){
		top_bar_btn_left.setVisibility(GONE);
	}
	
	public void showTopBarLeftBtn(){
		top_bar_btn_left.setVisibility(VISIBLE);
	}

	public void hideTopBarRightTxtBtn(){
		top_bar_txt_btn_right.setVisibility(GONE);
	}
	
	public void showTopBarRightTxtBtn(){
		top_bar_txt_btn_right.setVisibility(VISIBLE);
	}

	public void hideTopBarRightImgBtn(){
		top_bar_img_btn_right.setVisibility(GONE);
	}

	public void showTopBarRightImgBtn(){
		top_bar_img_btn_right.setVisibility(VISIBLE);
	}

	public void hideTopBarLeftNFCBtn(){
		top_bar_btn_left_NFC.setVisibility(GONE);
	}

	public void showTopBarLeftNFCBtn(){
		top_bar_btn_left_NFC.setVisibility(VISIBLE);
	}
	
	/**
	 * Dispatches on the view id. Only the left image button and the right image button ids are
	 * handled; any other id does nothing. The image, listener and visibility are set together so a
	 * configured button is always shown.
	 */
	private void setTopBarBtn(int id , int imgResId , OnClickListener clickListener){
		if(id == R.id.top_bar_btn_left){
			top_bar_btn_left.setImageResource(imgResId);
			top_bar_btn_left.setOnClickListener(clickListener);
			top_bar_btn_left.setVisibility(VISIBLE);
		}else if(id == R.id.top_bar_img_btn_right){
			top_bar_img_btn_right.setImageResource(imgResId);
			top_bar_img_btn_right.setOnClickListener(clickListener);
			top_bar_img_btn_right.setVisibility(View.VISIBLE);
		}

	}

	public void setTop_bar_titil_name_Left_nav(){

	}
	
	/**
	 * Public entry for the left image button, routed through the shared id dispatch.
	 */
	public void setTopBarLeftBtn(int imgResId, OnClickListener clickListener){
		setTopBarBtn(R.id.top_bar_btn_left, imgResId, clickListener);
	}

	/**
	 * Sets the text, shows the button and installs the listener.
	 */
	public void setTopBarLeftTxtBtn(String txt, OnClickListener clickListener){
		top_bar_txt_btn_left.setText(txt);
		top_bar_txt_btn_left.setVisibility(VISIBLE);
		top_bar_txt_btn_left.setOnClickListener(clickListener);
	}

	public void setTopBarRightTxtBtn(String txt, OnClickListener clickListener){
		top_bar_txt_btn_right.setText(txt);
		top_bar_txt_btn_right.setVisibility(VISIBLE);
		top_bar_txt_btn_right.setOnClickListener(clickListener);
	}
	
	public void setTopBarBackGroupColor(int color){
		backGroup.setBackgroundColor(color);
	}

	/**
	 * Same end state as setTopBarRightTxtBtn; only the order of the calls differs.
	 */
	public void setTopBarRightBtnText(String text, OnClickListener clickListener) {
		top_bar_txt_btn_right.setVisibility(View.VISIBLE);
		top_bar_txt_btn_right.setText(text);
		top_bar_txt_btn_right.setOnClickListener(clickListener);
	}

	/**
	 * Sets the text and shows the button, leaving any listener set earlier in place.
	 */
	public void setTopBarRightBtnText(String text) {
		top_bar_txt_btn_right.setVisibility(View.VISIBLE);
		top_bar_txt_btn_right.setText(text);

	}


}
