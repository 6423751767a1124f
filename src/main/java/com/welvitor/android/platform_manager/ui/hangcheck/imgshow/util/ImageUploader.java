/*
 * Uploads image records from a queue on a worker thread and passes each one's progress to one
 * shared listener through a handler. A background singleton, built without a handler, drains a
 * queue that startBackgroundUploadImg fills from the local upload store, but only after a
 * three-minute wait and a Wi-Fi check. stopBackgroundUploadImg stops it, then checks again after
 * the same delay. The listener is static, so all instances share whichever listener was set last.
 * The worker loop runs while isUploading holds and clears it itself once the queue is empty.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.imgshow.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.welvitor.android.frameworkbaseproject.util.ContextUtils;
import com.welvitor.android.platform_manager.broadcastReceiver.NetStateReceiver;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.ui.hangcheck.imgshow.adapter.DevEditImgInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploader
{
	/**
	 * Message codes for the handler; each one sets an upload state on the image: start sets 2,
	 * success sets 3, error sets 1.
	 */
	public static final int UPLOAD_IMG_START = 1;
	
	public static final int UPLOAD_IMG_SUCCESS = 2;
	public static final int UPLOAD_IMG_ERROR = 3;
	
	/**
	 * Set only inside getBackgroundImgUploader, so once created, isBgImgUploaderNull stays false.
	 */
	private static ImageUploader backgroundImgUploader;
	
	private static ImgUploadListener sListener;
	private Handler handler;
	private HttpClient httpclient;
	private Thread mThread;
	/**
	 * Volatile because it is written and read both by callers of startUpload or stopUpload and by
	 * the worker thread.
	 */
	private volatile boolean isUploading;
	private Context mContext;
	private BlockingQueue<DevEditImgInfo> mQueue;
	
	public static boolean isBgImgUploaderNull(){
		return backgroundImgUploader == null;
	}
	
	/**
	 * 
	 * 逻住:后台上传图片的上传管理对象.单例,Double CheckLock<br/>
	 *
	 * @return
	 */
	public static ImageUploader getBackgroundImgUploader(){
		if(backgroundImgUploader == null){
			synchronized (ImageUploader.class){
				if(backgroundImgUploader == null){
					BlockingQueue<DevEditImgInfo> img_queue = new LinkedBlockingQueue<DevEditImgInfo>();
					// Built without a handler, so sendMessage does nothing for this instance and
					// no callbacks or toasts come from it; it passes the shared listener on unchanged.
					backgroundImgUploader = new ImageUploader(ContextUtils.getContext(), img_queue, sListener, false);
				}
			}
		}
		return backgroundImgUploader;
	}
	
	/**
	 * When useMainHandler is true, the Handler binds to the calling thread's Looper, so such
	 * instances must be built on a thread that has one, such as the main thread.
	 */
	public ImageUploader(Context context, BlockingQueue<DevEditImgInfo> queue, ImgUploadListener listener, boolean useMainHandler)
	{
		mContext = context;
		mQueue = queue;
		// The listener is static and shared by all instances, so every construction replaces it;
		// the background singleton is built with the current one, so it keeps it.
		sListener = listener;
		
		if(useMainHandler)
			createHandler();
	}
	
	private void createHandler(){
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// Runs on the handler's thread and reads sListener at delivery time, so a listener
				// replaced after sending gets the callback; with no listener, the image state is
				// left unchanged.
				DevEditImgInfo img = (DevEditImgInfo) msg.obj;
				ImgUploadListener listener = sListener;
				switch(msg.what){
					case UPLOAD_IMG_START:
						if(listener!=null){
							img.setUploadState(2);
							listener.onStart(img);
						}
						break;
					case UPLOAD_IMG_SUCCESS:
						if(listener != null){
							img.setUploadState(3);
							listener.onSuccess(img);
						}
						break;
					case UPLOAD_IMG_ERROR:
						if(listener!=null){
							img.setUploadState(1);
							listener.onError(img);
							// The position is read and then cleared before the toast, so for
							// position "3" the text ends in "(3)", and a later error for the same
							// image shows the plain text unless the position is set again.
							String posi = img.getPhotoPosi();
							img.setPhotoPosi(null);
							String notification = TextUtils.isEmpty(posi) ? "图片上传失败" : "图片上传失败("+posi+")";
							Toast.makeText(mContext, notification, Toast.LENGTH_LONG).show();
						}
						break;
				}
			}
		};
	}
	
	public BlockingQueue<DevEditImgInfo> getQueue()
	{
		return mQueue;
	}

	public void setQueue(BlockingQueue<DevEditImgInfo> queue)
	{
		mQueue = queue;
	}
	
	/**
	 * Removal relies on DevEditImgInfo equality and only affects images still waiting; one the
	 * worker has already polled is unaffected.
	 */
	public void deleteImgs(List<DevEditImgInfo> list){
		if(mQueue!=null){
			mQueue.removeAll(list);
		}
	}
	
	private void initHttpClient(){
		if (httpclient == null)
		{
			BasicHttpParams httpParameters = new BasicHttpParams();
			// Connection timeout of 10000 ms, which is 10 seconds; the client is built once per
			// instance and reused by later startUpload calls.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			httpclient = new DefaultHttpClient(httpParameters);
		}
	}
	
	public boolean isUploading(){
		return isUploading;
	}
	
	/**
	 * Each call starts a new thread; if one is already running, both poll the same queue, and
	 * since poll removes atomically each image goes to only one of them.
	 */
	public void startUpload(){
		isUploading = true;
		initHttpClient();
		mThread = new ImgUploadThread();
		mThread.start();
	}
	
	/**
	 * 上传图片的线程
	 */
	class ImgUploadThread extends Thread {
		@Override
		public void run() {
			while (isUploading) {
				// poll does not block and returns null at once when the queue is empty, so an
				// image added after that waits for the next startUpload.
				DevEditImgInfo img = mQueue.poll();
				if (img != null) {
					//直接执行
					upload(img);
				} else {
					// 队列为空,直接结束线程
					isUploading = false;
				}
			}
		}
	};

	/**
	 * 
	 * 逻住:上传单个图片<br/>
	 *
	 * @param img
	 */
	public boolean upload(DevEditImgInfo img){
		return false;
	};
	
	/**
	 * Clearing the flag first lets an upload in progress finish; the loop then exits on its next
	 * check.
	 */
	public void stopUpload(){
		isUploading = false;
		mQueue.clear();
	}
	
	/**
	 * Does nothing without a listener or handler, as with the background singleton.
	 */
	private void sendMessage(int what, DevEditImgInfo img)
	{
		if(sListener == null || handler == null)
			return;
		Message m = handler.obtainMessage();
		m.obj = img;
		m.what = what;
		handler.sendMessage(m);
	}
	
	public interface ImgUploadListener
	{
		void onStart(DevEditImgInfo img);
		void onSuccess(DevEditImgInfo img);
		void onError(DevEditImgInfo img);
		/**
		 * Returns the images the foreground is handling, which the background run leaves out of
		 * its queue.
		 */
		List<DevEditImgInfo> getImgs();
	}

	/**
	 * Builds {"body":{resTypeId,resId,fileName,fileSize},"session_id","userId"}; for
	 * "/sdcard/a/b.jpg" the file name is "b.jpg", and a missing file gives a size of 0.
	 */
	private String uploadImgToJS(DevEditImgInfo img) throws JSONException {
		JSONObject outerjson = new JSONObject();
		JSONObject innerJson = new JSONObject();
		// 请求数据
		innerJson.put("resTypeId", img.getResTypeId());
		innerJson.put("resId", img.getResId());
		String imgPath = img.getLocalPhotoPath();
		String[] pathparts = imgPath.split("/");
		String imgName = pathparts[pathparts.length - 1];
		innerJson.put("fileName", imgName);// 文件名
		innerJson.put("fileSize", new File(imgPath).length());// 文件大小

		outerjson.put("body", innerJson);

		outerjson.put("session_id", DataSource.getInstance().getSessionId());
		outerjson.put("userId", DataSource.getInstance().getStaffId());

		return outerjson.toString();
	}

	/**
	 * 
	 * 逻住:将InputStream转换为String<br/>
	 *
	 * @param is
	 * @return
	 * @throws IOException
	 */
	public static String convertStreamToString(InputStream is) throws IOException {

		// Uses the platform default charset; readLine drops line breaks, so lines are joined with
		// no separator, and then the whole text is URL-decoded, so "a%20b+c" becomes "a b c".
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String result = sb.toString();
		result = URLDecoder.decode(result, "UTF-8");
		return result;
	}
	
	/**
	 * 启动后台线程,上传缓存内的图片<br/>
	 *
	 */
	public static void startBackgroundUploadImg() {
		//只在未初始化或未在上传的时启动
		if(!ImageUploader.isBgImgUploaderNull() && ImageUploader.getBackgroundImgUploader().isUploading()){
			return;
		}
		// Runs on its own thread because it reads the database and sleeps for three minutes.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 1.检查、获取未上传数据
				List<DevEditImgInfo> alldata = null;
				UploadImgDBUtil dbUtil = new UploadImgDBUtil();
				dbUtil.iniUloadDBhelper(ContextUtils.getContext());
				alldata = dbUtil.getAllUploadItem(ContextUtils.getContext(),
						"id");

				// With nothing stored, it returns before the singleton is created or touched.
				if (alldata == null || alldata.size() == 0) {
					return;
				}

				// 1.1 等待三分钟
				try {
					// 60*3*1000 = 180000 ms; an interruption is only printed and the run carries
					// on.
					Thread.sleep(60 * 3 * 1000);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 再判断网络
				if (!NetStateReceiver.wifiIsAvailable(ContextUtils.getContext())) {
					return;// 直接结束
				}
				// 再重新读取
				alldata = null;
				dbUtil = new UploadImgDBUtil();
				dbUtil.iniUloadDBhelper(ContextUtils.getContext());
				alldata = dbUtil.getAllUploadItem(ContextUtils.getContext(),
						"id");

				// The listener is copied once, so the null check and getImgs use the same object.
				ImgUploadListener listener = sListener;
				if(listener != null)
					// 前台正在上传的图片不再加入
					alldata.removeAll(listener.getImgs());

				// Creates the singleton here if it does not exist yet.
				ImageUploader uploader = ImageUploader.getBackgroundImgUploader();
				BlockingQueue<DevEditImgInfo> queue = uploader.getQueue();
				queue.addAll(alldata);

				uploader.startUpload();// 此时，队列中可能本来就有图片。
			}
		}).start();
	}
	
	public static void stopBackgroundUploadImg(){
		// Runs off the caller's thread because of the three-minute sleep.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 停止正在进行的上传
				if(!ImageUploader.isBgImgUploaderNull() && ImageUploader.getBackgroundImgUploader().isUploading()){
					ImageUploader.getBackgroundImgUploader().stopUpload();
				}

				// 再等三分钟
				try {
					Thread.sleep(60 * 3 * 1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The second check, after 180000 ms, also stops an upload that started during the
				// wait.
				if(!ImageUploader.isBgImgUploaderNull() && ImageUploader.getBackgroundImgUploader().isUploading()){
					ImageUploader.getBackgroundImgUploader().stopUpload();
				}
			}
		}).start();
	}

	
}
