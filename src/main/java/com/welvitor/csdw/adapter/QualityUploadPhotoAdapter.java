/*
 * Backs a three-column photo grid with a fixed number of slots. Each slot is an AppUploadPhoto
 * that holds a web photo, a local thumbnail or nothing, and an empty slot shows the add-picture
 * drawable. The constructor and setData both pad the inherited list up to picSize, so empty slots
 * stay on screen as add buttons. removePhoto empties a slot in place instead of removing it, and
 * getUpdatePhotoList later picks out the slots whose changes need sending.
 */
package com.welvitor.csdw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class QualityUploadPhotoAdapter extends BaseListAdapter<AppUploadPhoto> {

	private GridView gv;
	/**
	 * picSize is the least number of slots. setData pads up to it but never trims longer data.
	 */
	private int picSize = 1;// 默认多少张图片

	public QualityUploadPhotoAdapter(Context context, int itemLayoutRes, GridView gv, int pictures) {
		super(context, itemLayoutRes);
		this.gv = gv;
		this.picSize = pictures;
		this.list = new ArrayList<AppUploadPhoto>();
		for (int i = 0; i < picSize; i++) {
			this.list.add(new AppUploadPhoto());
		}
	}

	/**
	 * 重写此方法自已设置gridView的测量宽高
	 */
	@Override
	public void convert(final BaseViewHolder helper, final AppUploadPhoto item) {
		final ImageView iv = (ImageView) helper.getView(R.id.iv_image);
		TextView tv = (TextView) helper.getView(R.id.tv_description);
		tv.setVisibility(View.GONE);// 不显示描述
		// The cell width is a third of the grid's measured width, and the height keeps a 396:360
		// ratio. For a 1080 px grid the width is 360 and the height is 396 * 360 / 360 = 396.
		// Before the grid is measured the width is 0, which gives a 0 by 0 image.
		int width = gv.getMeasuredWidth();// 获取GridView宽度
		int tmpSize = width / 3;// 显示三列

		int hSize = 396 * tmpSize / 360;// 计算高度 根据大控件分析
		ViewGroup.LayoutParams layoutParamsL = iv.getLayoutParams();
		layoutParamsL.height = hSize;
		layoutParamsL.width = tmpSize;
		iv.setLayoutParams(layoutParamsL);
		ViewGroup.LayoutParams layoutParamsT = tv.getLayoutParams();
		layoutParamsT.width = tmpSize;
		tv.setLayoutParams(layoutParamsT);
		// A web photo with a URL loads from that URL. Otherwise a local thumbnail path is used,
		// with the add icon as placeholder. With neither, the slot shows the add icon.
		if (item.isFromWeb() && !StringUtils.isEmpty(item.getDownLoadUrl())) {
			Glide.with(mContext).load(item.getDownLoadUrl()).into(iv);
		} else if (item.getThumbnailPath() != null){
			Glide.with(mContext).load(item.getThumbnailPath()).placeholder(
					R.drawable.add_picture).into(iv);
		} else {
			Glide.with(mContext).load(R.drawable.add_picture).into(iv);
		}
	}
	
	/**
	 * 刪除指定的图片, 删除后不直接删除对象，只是把其清成null
	 */
	public void removePhoto(int index) {
		list.get(index).setDownLoadUrl(null);
		list.get(index).setThumbnailPath(null);
		// Only photos that carry a server photo id are marked with state "3". A photo with no id
		// just becomes an empty slot.
		if (!StringUtils.isEmpty(list.get(index).getPhotoId())) {
			list.get(index).setState("3");
		}
		notifyDataSetChanged();
	}

	@Override
	public void setData(List<AppUploadPhoto> data) {
		this.list.clear();
		this.list.addAll(data);
		// 添加多余的对象， 为了显示添加按钮
		int dataSize = list.size();
		if (dataSize < picSize) {
			int diffSize = picSize - dataSize;
			for (int i = 0; i < diffSize; i++) {
				this.list.add(new AppUploadPhoto());
			}
		}
		notifyDataSetChanged();

	}
	
	public boolean isHasPhoto() {
		for (AppUploadPhoto item : list) {
			if (!StringUtils.isEmpty(item.getDownLoadUrl()) 
					|| !StringUtils.isEmpty(item.getThumbnailPath())) {
				return true;
			}
		}
		return false;
	}
	
	public List<AppUploadPhoto> getUpdatePhotoList() {
		List<AppUploadPhoto> retList = new ArrayList<AppUploadPhoto>();
		if(list == null) return retList;
		for (AppUploadPhoto item : list) {
			// This keeps slots with a local thumbnail, and web photos whose state has been set,
			// such as those cleared by removePhoto.
			if (item.getThumbnailPath() != null || (item.isFromWeb() && !StringUtils.isEmpty(item.getState()))) {
				retList.add(item);
			}
		}
		return retList;
	}

}
