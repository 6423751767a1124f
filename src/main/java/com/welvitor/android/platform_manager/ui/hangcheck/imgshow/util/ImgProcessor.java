/*
 * Compresses queued photos in the background, one at a time, and reports each result to a
 * listener. Callers push images with add. A polling task on a two-thread pool takes the next
 * waiting image only when none is in progress, stores it in mProcessingImg and runs an
 * AsyncDealImg for it on the same pool. That task downsizes the photo, writes a JPEG of at most
 * about 180 KB and updates the image's path, size and state. onPostExecute then reports the
 * outcome, queues successes and clears mProcessingImg so the next image can start.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.imgshow.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.welvitor.android.platform_manager.ui.hangcheck.imgshow.adapter.DevEditImgInfo;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class ImgProcessor {

	private Context mContext;
	private BlockingQueue<DevEditImgInfo> mWaitQueue;
	private BlockingQueue<DevEditImgInfo> mProcessQueue;

	private ExecutorService mExecutor;

	/**
	 * Volatile because the polling thread reads it while onPostExecute clears it on the main
	 * thread; while it is non-null, no new image is taken.
	 */
	private volatile DevEditImgInfo mProcessingImg;

	private ImgProcessListener mListener;

	public ImgProcessor(Context ctx, ImgProcessListener listener) {
		this.mContext = ctx;
		mWaitQueue = new LinkedBlockingQueue<DevEditImgInfo>();
		mProcessQueue = new LinkedBlockingQueue<DevEditImgInfo>();
		this.mListener = listener;
		// One thread is held by the endless polling loop, and the other runs each AsyncDealImg.
		mExecutor = Executors.newFixedThreadPool(2);
		start();
	}

	public BlockingQueue<DevEditImgInfo> getProcessQueue() {
		return mProcessQueue;
	}

	public interface ImgProcessListener {
		void onStart(DevEditImgInfo img);

		void onSuccess(DevEditImgInfo img);

		void onError(DevEditImgInfo img);
	}

	/**
	 * Gives a snapshot of unfinished work: the image in progress first, then the waiting ones in
	 * queue order; finished images in the process queue are left out.
	 */
	public ArrayList<DevEditImgInfo> getAllProcessImgs() {
		ArrayList<DevEditImgInfo> list = new ArrayList<DevEditImgInfo>();
		if (mProcessingImg != null)
			list.add(mProcessingImg);
		if (mWaitQueue != null && !mWaitQueue.isEmpty())
			list.addAll(mWaitQueue);
		return list;
	}

	/**
	 * 启动操作线程
	 */
	private void start() {
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				while (!Thread.currentThread().isInterrupted()) {
					// Spins without blocking, and takes an image only once the previous one is
					// cleared, so at most one is processed at a time; it exits when release
					// interrupts the pool.
					DevEditImgInfo img = mProcessingImg == null ? mWaitQueue.poll() : null;
					if (img != null) {
						mProcessingImg = img;
						new ImgProcessor.AsyncDealImg(mContext).executeOnExecutor(mExecutor, mProcessingImg);
					}
				}
			}
		});
	}

	/**
	 * Stops the polling loop and the pool's threads; the owner calls it when it is destroyed.
	 */
	public void release() {
		mExecutor.shutdownNow();
	}

	/**
	 * 添加待处理图片list
	 */
	public void add(List<DevEditImgInfo> imgList) {
		if (imgList == null)
			return;
		mWaitQueue.addAll(imgList);
	}

	/**
	 * 添加待处理图片
	 */
	public void add(DevEditImgInfo img) {
		if (img == null)
			return;
		mWaitQueue.add(img);
	}

	/**
	 * 移除图片
	 */
	public void remove(DevEditImgInfo img) {
		if (img == null)
			return;
		// Both queues are searched because the image may still be waiting or already finished; an
		// image being processed is not affected.
		mWaitQueue.remove(img);
		mProcessQueue.remove(img);
	}

	class AsyncDealImg extends AsyncTask<DevEditImgInfo, Void, DevEditImgInfo> {

		private Context context;

		public AsyncDealImg(Context ctx) {
			this.context = ctx;
		}

		@Override
		protected DevEditImgInfo doInBackground(DevEditImgInfo... params) {
			DevEditImgInfo img = params[0];
			String filePath = img.getLocalPhotoPath();
			if (!TextUtils.isEmpty(filePath)) {
				Bitmap bPhoto = null;
				Bitmap target = null;
				BufferedOutputStream bos = null;
				try {
					if (mListener != null)
						mListener.onStart(img);
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inPreferredConfig = Bitmap.Config.RGB_565;
					opt.inSampleSize = 2;
					// A bounds-only decode fills outWidth/outHeight without loading pixels; a
					// 4000x3000 photo gets ratio 4, giving a 1000x750 target.
					opt.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(filePath, opt);
					float fSuitableImgSize = getRatioSize(opt.outWidth, opt.outHeight);
					int nWidth = (int) (opt.outWidth / fSuitableImgSize); // 压缩后宽度
					int nHeight = (int) (opt.outHeight / fSuitableImgSize); // 压缩后高度
					// 尺寸读取失败时等待后重试一次
					if (nWidth == -1 || nHeight == -1) {
						// If the file could not be read, both sizes come back as -1, getRatioSize
						// returns 1 and the target stays -1, so the read is retried once after six
						// seconds.
						Thread.sleep(6000);
						BitmapFactory.decodeFile(filePath, opt);
						fSuitableImgSize = getRatioSize(opt.outWidth, opt.outHeight);
						nWidth = (int) (opt.outWidth / fSuitableImgSize); // 压缩后宽度
						nHeight = (int) (opt.outHeight / fSuitableImgSize); // 压缩后高度
					}
					target = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.RGB_565);
					Canvas cv = new Canvas(target);
					Paint p = new Paint();
					p.setDither(true);
					BitmapFactory.Options op = new BitmapFactory.Options();
					op.inTempStorage = new byte[16 * 1024];
					op.inPreferredConfig = Bitmap.Config.RGB_565;
					op.inSampleSize = 2;
					bPhoto = BitmapFactory.decodeFile(filePath, op);
					// The sampled decode is rescaled to exactly nWidth x nHeight before it is
					// drawn onto the target canvas.
					if (bPhoto.getWidth() != nWidth || bPhoto.getHeight() != nHeight) {
						bPhoto = Bitmap.createScaledBitmap(bPhoto, nWidth, nHeight, true);
					}
					cv.drawBitmap(bPhoto, 0, 0, p);
					if (bPhoto != null && !bPhoto.isRecycled()) {
						bPhoto.recycle();
						System.gc();
					}
					Long time = System.currentTimeMillis();
					String path = FolderUtil.getTempImgFolderPath() + "/" + String.valueOf(time)
							+ ".jpg";
					bos = new BufferedOutputStream(new FileOutputStream(path));
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					int options = 100;
					target.compress(Bitmap.CompressFormat.JPEG, options, os);
					// Quality drops by 10 from 100 while the output exceeds 180 KB (integer
					// kilobytes), ending at 0 at worst; a 250 KB result at 100 is retried at 90,
					// then 80, and so on.
					while (os.toByteArray().length / 1024 > 180 && options > 0) {
						os.reset(); // 重置os即清空os
						options -= 10;
						target.compress(Bitmap.CompressFormat.JPEG, options, os);
					}
					bos.write(os.toByteArray());
					bos.flush();
					if (target != null && !target.isRecycled()) {
						target.recycle();
						System.gc();
					}
					File file = new File(path);
					long size = file.length();
					img.setLocalPhotoPath(path);
					img.setPhotoSize(size);
					img.setUploadState(1);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (bos != null) {
						try {
							bos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (target != null && !target.isRecycled())
						target.recycle();
					System.gc();
				}
			}

			return img;
		}

		@Override
		protected void onPostExecute(DevEditImgInfo img) {
			// Runs on the main thread; both branches clear mProcessingImg so the polling loop can
			// move on, and successes are queued only when a listener is set.
			if (img == null || img.getPhotoSize() == 0) {
				if (mListener != null)
					mListener.onError(img);
				if (mProcessingImg == img)
					mProcessingImg = null;
				return;
			}
			if (mListener != null) {
				img.setUploadState(1);
				mListener.onSuccess(img);
				mProcessQueue.add(img);
			}
			if (mProcessingImg == img)
				mProcessingImg = null;
		}

	}

	/**
	 * Draws a translucent white box whose bottom edge is y and whose height is the
	 * ascent-to-descent span, then centers the text vertically inside it.
	 */
	private void drawText(String text, float x, float y, Canvas canvas, Paint p) {
		Paint.FontMetrics fm = p.getFontMetrics();
		int textH = (int) Math.floor(fm.descent - fm.ascent);
		float textW = p.measureText(text);
		p.setColor(Color.parseColor("#44ffffff"));
		canvas.drawRect(x, y - textH, x + textW, y, p);
		p.setColor(Color.parseColor("#222222"));
		canvas.drawText(text, x, y - textH / 2 + ((-fm.top + fm.bottom) / 2 - fm.bottom), p);
	}

	/**
	 * Puts the site code and name at the top left, with the address and the date/coordinates at
	 * the bottom; sizes use integer division of the height, so 1000 px gives text size 26 and
	 * margin 12.
	 */
	private void drawWaterMarker(DevEditImgInfo img, Canvas canvas, int fHeight) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		float fWaterTextSize = fHeight / 38; // 字体
		float fMarker = fHeight / 82;
		p.setTextSize(fWaterTextSize);
		p.setTypeface(Typeface.DEFAULT);
		Paint.FontMetrics fm = p.getFontMetrics();
		int h = (int) Math.ceil(fm.descent - fm.ascent);
		String waterMarker = "";
		if (!TextUtils.isEmpty(img.getSiteCode())) {
			waterMarker += img.getSiteCode();
			waterMarker += "    ";
		}
		if (!TextUtils.isEmpty(img.getSiteName())) {
			waterMarker += img.getSiteName();
		}
		if (!TextUtils.isEmpty(waterMarker)) {
			drawText(waterMarker, fMarker, fMarker + h, canvas, p);
		}

		String address = "";
		float textSize = fMarker;
		if (!TextUtils.isEmpty(img.getSiteAddress())) {
			address += img.getSiteAddress();
			// When an address is present, the date/coordinate line is raised above it by one line
			// height plus a margin.
			drawText(address, fMarker, fHeight - fMarker, canvas, p);
			textSize = textSize + fMarker + h;
		}
		String time = "";
		if (!TextUtils.isEmpty(img.getPhotoTakeDate())) {
			time = time + img.getPhotoTakeDate();
			time += "    ";
		}
		// A longitude or latitude of zero counts as unset and is left out.
		if (img.getLng() != 0) {
			time += img.getLng();
			time += " , ";
		}
		if (img.getLat() != 0) {
			time += img.getLat();
		}
		if (!TextUtils.isEmpty(time))
			drawText(time, fMarker, fHeight - textSize, canvas, p);
	}

	/**
	 * 计算图片压缩比例
	 */
	public static int getRatioSize(int bitWidth, int bitHeight) {
		// Doubles the divisor until the longer side divided by it is at most 1920; 3000x2000 gives
		// 3000, then 1500, so the result is 2. Sides of 1920 or less, including -1 from a failed
		// read, give 1.
		int size = 1;
		int imageWidth = bitWidth;
		int imageHeigth = bitHeight;
		int max = 1920;
		int imageSize;
		if (imageWidth > imageHeigth) {
			imageSize = imageWidth;
		} else {
			imageSize = imageHeigth;
		}
		while (imageSize / size > max) {
			size *= 2;
		}
		if (size > 0) {
			return size;
		}
		return 1;
	}
}
