/*
 * Drives a grid of fixed, titled photo slots whose titles depend on wflag. A filled slot shows a
 * half-resolution thumbnail and an empty one shows the layout's default icon. Tapping a slot
 * stores its index in currentPhoto and opens a choice dialog. The dialog can preview the photo,
 * start the camera into a timestamped file or open the gallery, each through
 * startActivityForResult on the hosting activity. When the result arrives, the activity can read
 * getCurrPhoto and getCurrPhotoName to tell which slot and file it belongs to. This class never
 * assigns into photos, so entries appear only through the array that getPhotos returns.
 */
package com.welvitor.csdw.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.util.AppContext;
import com.welvitor.csdw.util.UIHelper;
import com.welvitor.csdw.util.ViewUtils;

import java.io.File;

/**
 * 现场拍照 最多只能添加 6 张照片
 *
 */
public class ReplyTakePhotoAdapter extends BaseAdapter {

	/**
	 * These are the request codes by which the hosting activity's result handler tells a gallery
	 * pick from a camera shot.
	 */
	public final static int PHOTO_PICKED_WITH_DATA_W = 3021; // 相册选择
	public final static int CAMERA_REQUEST_CODE_W = 1003;	// 拍照提交的请求码

	private Activity activity;
	/**
	 * Index of the slot last tapped. It is set before the dialog opens and kept after the dialog
	 * closes.
	 */
	private int currentPhoto;
	/**
	 * Six slots, indexed the same way as titles. getPhotos returns this same array object, so
	 * anything written into it shows on the next getView.
	 */
	private AppUploadPhoto[] photos = { null, null, null, null, null, null };
	private String[] titles = new String[6];
	/**
	 * Name of the file for the last camera request: a yyyyMMddHHmmss timestamp plus .jpg, inside
	 * AppContext.CURRENT_PHOTOS_FOLDER. Each new camera request overwrites it.
	 */
	private String currPhotoName;

	/**
	 * wflag 0 and 1 give six titles, and 2 and 3 give two. Any other value keeps the six-entry
	 * array of null titles.
	 */
	public ReplyTakePhotoAdapter(Activity activity, int wflag) {
		this.activity = activity;
		if (wflag == 0) {
			titles = new String[] { "箱内全景", "线缆标签", "室外布线",
					"终端情况", "其他图片1", "其他图片2" };
		} else if (wflag == 1) {
			titles = new String[] { "拆机前", "拆机后", "其它1", "其它2", "其它3", "其它4" };
		} else if (wflag == 2) {
			titles = new String[] { "网络原因1", "建设原因2" };
		} else if (wflag == 3) {
			titles = new String[] { "拍摄照片", "拍摄照片" };
		}
	}

	@Override
	public int getCount() {
		// The row count follows titles, so with two titles only photos[0] and photos[1] are ever
		// shown.
		return titles.length;
	}

	@Override
	public Object getItem(int i) {
		return titles[i];
	}

	@Override
	public long getItemId(int id) {		
		return id;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.activity_workorder_reply_take_photo, null);
			holder.tv = (TextView) convertView
					.findViewById(R.id.gv_photo_item_name);
			holder.img = (ImageView) convertView
					.findViewById(R.id.gv_photo_item_icon);
			// The layout's first drawable and scale type are saved once per inflated view. This
			// lets an empty slot be restored after a recycled view has shown a bitmap.
			holder.emptyIcon = holder.img.getDrawable();
			holder.emptyScale = holder.img.getScaleType();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The slot index used for the title and photo below is read from this tag, which is
		// set each time the row is bound.
		holder.img.setTag(position);
		holder.tv.setText(titles[(Integer) holder.img.getTag()]);

		final AppUploadPhoto appUploadPhoto = photos[(Integer) holder.img.getTag()];
		if (appUploadPhoto != null) {
			BitmapFactory.Options ops = new BitmapFactory.Options();		
			// An inSampleSize of 2 halves both width and height. A 4000 by 3000 photo decodes to
			// 2000 by 1500, which is a quarter of the pixels.
			ops.inSampleSize = 2;// 压缩为1/2大小
			Bitmap bm = BitmapFactory.decodeFile(appUploadPhoto.getThumbnailPath(), ops);
			holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.img.setImageBitmap(bm);
		} else {
			holder.img.setScaleType(holder.emptyScale);
			holder.img.setImageDrawable(holder.emptyIcon);
		}
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				currentPhoto = position;				
				// The photo captured at bind time is passed on. A filled slot therefore gets the
				// menu with a view entry, and an empty slot gets the menu without it.
				handleTakingPhotos_w(appUploadPhoto);
			}
		});
		convertView.setTag(holder);
		return convertView;
	}
	
	private boolean handleTakingPhotos_w(final AppUploadPhoto appUploadPhoto) {
		String state = Environment.getExternalStorageState();
		// Both the camera output and the gallery need external storage. Without it a toast is
		// shown and no dialog opens.
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
	    	ViewUtils.showToast(activity, "无法打开照片，请检查SD卡是否挂载！");
	    	return false;
		}
		if (appUploadPhoto != null) {
			new AlertDialog.Builder(activity).setTitle("功能选择")
					.setItems(R.array.take_pic2,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									String[] menus = activity.getResources()
											.getStringArray(R.array.take_pic2);
									// Menu entries are matched by their text from the string
									// array, so the array's labels must equal these literals.
									if ("查看".equals(menus[which])) {
										UIHelper.showImagePreview(activity, appUploadPhoto.getPhotoPath());
									} else if ("拍照".equals(menus[which])) {
										currPhotoName = ViewUtils.getCurrentDateStr("yyyyMMddHHmmss") + ".jpg";
										// 直接利用Android自带的相机应用的界面做为拍照的界面
										Uri uri = Uri.fromFile(new File(AppContext.CURRENT_PHOTOS_FOLDER + currPhotoName));
										// The camera app writes the full-size image to the file
										// given in EXTRA_OUTPUT. currPhotoName is set just before,
										// so the result can be matched to that file.
										Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
										imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
										activity.startActivityForResult(imageCaptureIntent, CAMERA_REQUEST_CODE_W);
									} else if ("相册".equals(menus[which])) {
										Intent intent = new Intent(Intent.ACTION_PICK,	MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
										activity.startActivityForResult(intent,	PHOTO_PICKED_WITH_DATA_W);
									} else if ("取消".equals(menus[which])) {
										dialog.dismiss();
									}
								}
							}).show();
		} else {
			new AlertDialog.Builder(activity).setTitle("功能选择")
					.setItems(R.array.take_pic,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									String[] menus = activity.getResources()
											.getStringArray(R.array.take_pic);
									if ("拍照".equals(menus[which])) {
										currPhotoName = ViewUtils.getCurrentDateStr("yyyyMMddHHmmss") + ".jpg";
										// 直接利用Android自带的相机应用的界面做为拍照的界面
										Uri uri = Uri.fromFile(new File(AppContext.CURRENT_PHOTOS_FOLDER + currPhotoName));
										Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
										imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
										activity.startActivityForResult(imageCaptureIntent, CAMERA_REQUEST_CODE_W);
									} else if ("相册".equals(menus[which])) {
										Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
										activity.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA_W);
									} else if ("取消".equals(menus[which])) {
										dialog.dismiss();
									}
								}
							}).show();
		}
		return true;
	}

	public final class ViewHolder {
		public ImageView img;
		private TextView tv;
		private Drawable emptyIcon;
		private ImageView.ScaleType emptyScale;
	}

	/**
	 * Returns the slot's photo, or null for an empty slot. The index must be below six.
	 */
	public synchronized AppUploadPhoto get(int index) {
		return photos[index];
	}
	
	public String getCurrPhotoName() {
		return currPhotoName;
	}
	
	public int getCurrPhoto() {
		return currentPhoto;
	}

	/**
	 * @return the photos
	 */
	public AppUploadPhoto[] getPhotos() {
		return photos;
	}

	/**
	 * @return the titles
	 */
	public String[] getTitles() {
		return titles;
	}

}
