/*
 * Shows a grid of photo thumbnails, each with a delete icon that removes its photo from the
 * backing list and refreshes the grid. Both image views are found once for each newly inflated row
 * and cached in the tag holder. Each bind reloads the thumbnail with Glide and replaces the delete
 * listener. The constructor keeps the caller's list reference, so deletions change the caller's
 * list too.
 */
package com.welvitor.csdw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.AppUploadPhoto;

import java.util.List;

public class MultiCaptureItemFaultAdapter extends BaseAdapter {
	private List<AppUploadPhoto> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	public MultiCaptureItemFaultAdapter(Context con, List<AppUploadPhoto> vals) {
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

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		UploadPhotoViewHolder viewholder;
		// The views are looked up only when a new row is inflated; recycled rows get them back
		// from the tag.
		if (view == null) {
			view = mInflater.inflate(R.layout.multi_capture_item_fault, null);
			viewholder = new UploadPhotoViewHolder();
			viewholder.gv_photo_item_icon = (ImageView) view.findViewById(R.id.gv_photo_item_icon);
			viewholder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
			view.setTag(viewholder);
		} else {
			viewholder = (UploadPhotoViewHolder) view.getTag();
		}

		final AppUploadPhoto bean = mList.get(position);

		Glide.with(mContext).load(bean.getThumbnailPath()).placeholder(R.mipmap.empty_photo).into(viewholder.gv_photo_item_icon);

		// A new listener is set on every bind, so a recycled delete icon acts on the position it
		// now shows and not on one from an earlier binding.
		viewholder.iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// remove shrinks the list and calls notifyDataSetChanged, so the grid rebinds and
				// every later photo moves down one position.
				remove(position);
			}
		});

		return view;
	}

	private class UploadPhotoViewHolder {
		ImageView gv_photo_item_icon;
		ImageView iv_delete;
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
	 * Does not notify; the grid shows the new photo only after a later notifyDataSetChanged.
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
	 * Ids are positions, so they change after any add or remove.
	 */
	@Override
	public long getItemId(int position) {

		return position;
	}

}
