/*
 * Shows photo thumbnails in which an entry whose photo name is "add_pic" is drawn as an add icon
 * instead of a loaded image. The first time a row is inflated, the layout's own scale type and
 * padding for the thumbnail are saved in the holder. A recycled row that was styled for a photo
 * can then be put back to the layout's look when it shows the add entry. Mutators other than
 * addData notify the view.
 */
package com.welvitor.csdw.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.bumptech.glide.Glide;
import com.welvitor.appcore.util.ImageUtils;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.AppUploadPhoto;

import java.util.List;

public class MultiCaptureItemNewAdapter extends BaseAdapter {
	private List<AppUploadPhoto> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	public MultiCaptureItemNewAdapter(Context con, List<AppUploadPhoto> vals) {
		mList = vals;
		mContext = con;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		UploadPhotoViewHolder viewholder;
		if (contentView == null) {
			contentView = mInflater.inflate(R.layout.multi_capture_item, null);
			viewholder = new UploadPhotoViewHolder();
			ImageView icon = (ImageView) contentView.findViewById(R.id.multi_capture_thumbnail);
			// Saved before any bind changes them, so these always hold the layout defaults.
			viewholder.scaleType = icon.getScaleType();
			viewholder.padding = new int[] { icon.getPaddingLeft(), icon.getPaddingTop(), icon.getPaddingRight(), icon.getPaddingBottom() };
			contentView.setTag(viewholder);
		} else {
			viewholder = (UploadPhotoViewHolder) contentView.getTag();
		}

		final AppUploadPhoto bean = mList.get(position);

		viewholder.icon = (ImageView) contentView.findViewById(R.id.multi_capture_thumbnail);
		// Every entry's photo name must be non-null, because equals is called on it.
		if (bean.getPhotoName().equals("add_pic")) {
			// Cancels any Glide load still pending on the recycled view, so a late photo result
			// cannot overwrite the add icon.
			Glide.clear(viewholder.icon);
			viewholder.icon.setScaleType(viewholder.scaleType);
			// Restores the saved layout padding, undoing the 5-pixel padding a photo binding may
			// have set.
			viewholder.icon.setPadding(viewholder.padding[0], viewholder.padding[1], viewholder.padding[2], viewholder.padding[3]);
			Drawable drawable = ImageUtils.getDrawable(mContext, "add_my_pic");
			viewholder.icon.setImageDrawable(drawable);
		}else{
			// Photo rows use FIT_XY and 5-pixel padding, which override the saved defaults until
			// the row next shows the add entry.
			viewholder.icon.setScaleType(ScaleType.FIT_XY);
			viewholder.icon.setPadding(5, 5, 5, 5);
			Glide.with(mContext).load(bean.getThumbnailPath()).placeholder(R.mipmap.empty_photo).into(viewholder.icon);
		}

		return contentView;
	}

	private class UploadPhotoViewHolder {
		ImageView icon;
		ScaleType scaleType;
		int[] padding;
	}

	public synchronized void add(int location, AppUploadPhoto t) {
		mList.add(location, t);
		notifyDataSetChanged();
	}

	public synchronized void add(AppUploadPhoto t) {
		mList.add(t);
		notifyDataSetChanged();
	}

	/**
	 * Does not notify; call notifyDataSetChanged afterwards for the new photo to appear.
	 */
	public synchronized void addData(AppUploadPhoto t) {
		mList.add(t);
	}

	public synchronized void remove(int location) {
		mList.remove(location);
		notifyDataSetChanged();
	}

	public synchronized AppUploadPhoto get(int location) {
		return mList.get(location);
	}

	public List<AppUploadPhoto> getDataList() {
		return mList;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

}
