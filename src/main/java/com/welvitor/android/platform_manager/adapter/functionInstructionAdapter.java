/*
 * Pages a ViewPager through a fixed list of ImageViews, using each view itself as its page key.
 * Without photo data the pages are shown as given. With photo data, each page's image is loaded
 * with Glide from its photo URL, and a tap opens that entry's page URL in MyWebViewActivity.
 */
package com.welvitor.android.platform_manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welvitor.android.frameworkbaseproject.config.GlobalVariable;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.platform_manager.commondto.PhotoInfoDto;
import com.welvitor.android.platform_manager.ui.webview.MyWebViewActivity;

import java.util.List;

public class functionInstructionAdapter extends PagerAdapter {
	private Context mContext;
	private List<ImageView> imageViewList;
	private List<PhotoInfoDto> photoInfoDtoList;

	public functionInstructionAdapter(Context mContext, List<ImageView> imageViewList,List<PhotoInfoDto> photoInfoDtoList) {
		super();
		this.mContext = mContext;
		this.imageViewList = imageViewList;
		this.photoInfoDtoList=photoInfoDtoList;
	}

	@Override
	public int getCount() {
		// The count follows photoInfoDtoList when present, so imageViewList must hold at least
		// that many views, since instantiateItem indexes it by the same position.
		if(photoInfoDtoList==null){
			return imageViewList.size();
		}else{
			return photoInfoDtoList.size();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is keyed by its own ImageView, so identity is the match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		final ImageView imageView=imageViewList.get(position);
		if(photoInfoDtoList!=null){
			
			Glide.with(mContext).load(photoInfoDtoList.get(position).getPhotoUrl()).into(imageView);
			
			imageView.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							MyWebViewActivity.class);
					intent.putExtra("WebUrl", photoInfoDtoList.get(position).getPageUrl());
					Utilities.startSingleActivity(intent, GlobalVariable.currentACTIVITY);

				}
			});
			
			
		}
		
		
        // The same view instance is added here and removed by position in destroyItem.
        container.addView(imageView);//添加布局
 
        return imageView;//返回视图
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(imageViewList.get(position));//删除布局
	}
}
