/*
 * Feeds a list of photo thumbnails to an AdapterView, loading each entry's thumbnail path with
 * Glide and showing a placeholder until it arrives. The constructor keeps the caller's list
 * reference, so changes made through add and remove are visible to the caller and the other way
 * round. Every mutator except addData notifies the view so it redraws.
 */
package com.welvitor.csdw.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.bumptech.glide.Glide;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.AppUploadPhoto;

import java.util.List;

public class MultiCaptureItemAdapter extends BaseAdapter {
	private List<AppUploadPhoto> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	public MultiCaptureItemAdapter(Context con, List<AppUploadPhoto> vals) {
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
		// Inflates a row only when no recycled view is handed in. The holder travels with the view
		// in its tag.
		if (contentView == null) {
			contentView = mInflater.inflate(R.layout.multi_capture_item, null);
			viewholder = new UploadPhotoViewHolder();
			contentView.setTag(viewholder);
		} else {
			viewholder = (UploadPhotoViewHolder) contentView.getTag();
		}

		final AppUploadPhoto bean = mList.get(position);

		// The thumbnail view is looked up on every bind instead of once at creation, and its scale
		// type and 5-pixel padding are applied again each time.
		viewholder.icon = (ImageView) contentView.findViewById(R.id.multi_capture_thumbnail);
		viewholder.icon.setScaleType(ScaleType.FIT_XY);
		viewholder.icon.setPadding(5, 5, 5, 5);
		// Glide shows empty_photo until the thumbnail path has loaded into the reused ImageView.
		Glide.with(mContext).load(bean.getThumbnailPath()).placeholder(R.mipmap.empty_photo).into(viewholder.icon);

		return contentView;
	}

	private class UploadPhotoViewHolder {
		ImageView icon;
	}

	/**
	 * Mutators synchronize on the adapter and call notifyDataSetChanged so the view redraws with
	 * the changed list.
	 */
	public synchronized void add(int location, AppUploadPhoto t) {
		mList.add(location, t);
		notifyDataSetChanged();
	}

	public synchronized void add(AppUploadPhoto t) {
		mList.add(t);
		notifyDataSetChanged();
	}

	/**
	 * Unlike add, this does not notify, so the new photo appears only after a later
	 * notifyDataSetChanged.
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

	/**
	 * Returns the live backing list, not a copy.
	 */
	public List<AppUploadPhoto> getDataList() {
		return mList;
	}

	/**
	 * Ids are just positions, so they change whenever items are inserted or removed.
	 */
	@Override
	public long getItemId(int position) {

		return position;
	}

}
