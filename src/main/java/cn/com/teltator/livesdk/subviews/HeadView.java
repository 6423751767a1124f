/*
 * Title bar that inflates its layout into itself, shows a title from the midtext attribute, and
 * closes the host screen when its back icon is tapped. The back icon can be hidden through the
 * isHideBack attribute.
 */
package cn.com.teltator.livesdk.subviews;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.teltator.livesdk.R;

public class HeadView extends LinearLayout{
	
	private ViewGroup rootView;	//根布局
	private TextView titleView;	//标题
	private ImageView backView;	//返回
	
	public HeadView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_headview, null);
		
		titleView = (TextView) rootView.findViewById(R.id.tv_headerView);
		backView = (ImageView) rootView.findViewById(R.id.iv_headview_back);
		// The context is cast to Activity, so this view works only when inflated with an Activity
		// context; tapping back finishes that Activity.
		backView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});
		addView(rootView);	//加入根布局
		TypedArray typedArray = context.obtainStyledAttributes(
				attrs, R.styleable.headview_title_text_attrs);
		if (typedArray.hasValue(R.styleable.headview_title_text_attrs_midtext)) {
			CharSequence text = typedArray.getText(
					R.styleable.headview_title_text_attrs_midtext);
			titleView.setText(text);
		}
		boolean isHide = typedArray.getBoolean(
				R.styleable.headview_title_text_attrs_isHideBack,false);
		if(isHide){
			// GONE rather than INVISIBLE, so the icon also gives up its space.
			backView.setVisibility(GONE);
		}
		typedArray.recycle();
		
	}

	
}
