/*
 * Uploads one image file on its own thread and reports the server's reply to a Callback. run calls
 * FileUtil.uploadFile with the file type taken from fileName's extension, then posts one message
 * whose handler reads respCode from the returned map: "0" gives success with respMsg and filePath,
 * anything else gives fail with respMsg as a string.
 */
package com.welvitor.android.frameworkbaseproject.util.upordown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.welvitor.android.frameworkbaseproject.util.StringUtil;

import java.util.Map;

/**
 * 上传图片线程
 */
public class ImageUploadThread implements Runnable{
	public interface Callback {
		public void success(ImageView imageView, String... messages);

		public void fail(ImageView imageView, String message);
	}

	private Context mContext;
	private ImageView imageView; // 用来标识是那个Image需要上传
	private String filePath;
	private String fileName;
	private String uploadUrltServerUrl = "";

	private Callback callback;

	/**
	 * Empty unless the six-argument constructor sets it; run replaces a blank value with
	 * "itemImg".
	 */
	private String uploadType = "";

	public ImageUploadThread(Context context, ImageView imageView, String filePath, String fileName, String uploadUrltServerUrl) {
		this.mContext = context;
		this.imageView = imageView;
		this.filePath = filePath;
		this.fileName = fileName;
		this.uploadUrltServerUrl = uploadUrltServerUrl;
	}
	
	public ImageUploadThread(Context context, ImageView imageView, String filePath, String fileName, Callback callback, String uploadUrltServerUrl) {
		this(context, imageView, filePath, fileName, uploadUrltServerUrl);
		this.callback = callback;
		this.uploadUrltServerUrl = uploadUrltServerUrl;
	}

	/**
	 * Leaves imageView null, so callbacks receive null for it.
	 */
	public ImageUploadThread(Context context, String filePath, String fileName, Callback callback, String uploadUrltServerUrl) {
		this(context, null, filePath, fileName,uploadUrltServerUrl);
		this.callback = callback;
		this.uploadUrltServerUrl = uploadUrltServerUrl;
	}

	public ImageUploadThread(Context context, String filePath, String fileName, Callback callback, String uploadType,String uploadUrltServerUrl) {
		this(context, null, filePath, fileName,uploadUrltServerUrl);
		this.callback = callback;
		this.uploadType = uploadType;
		this.uploadUrltServerUrl = uploadUrltServerUrl;
	}


	private Handler mHandler; 

	@Override
	public void run() {
		// The Looper quits once the result message is handled, so run then returns. The callback
		// runs on this thread.
		Looper.prepare();
		
		if(StringUtil.isBlank(uploadType)){
			uploadType = "itemImg";
		}
		
		// The upload finishes before the Handler exists. The fileType value is the text after the
		// last dot: "a.jpg" gives "jpg", and a name with no dot gives the whole name because
		// lastIndexOf returns -1.
		final Map retMap = FileUtil.uploadFile(mContext, uploadUrltServerUrl + "?fileType="  + fileName.substring(fileName.lastIndexOf(".") + 1), filePath, fileName, uploadType,"1");
		
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {   
				if ("0".equals(retMap.get("respCode"))) {
					String fileUrl = (String) retMap.get("respMsg");
					if (callback != null) {
						callback.success(imageView, fileUrl, filePath);
					}
				} else {
					if (callback != null) {
						String respMag = (String) retMap.get("respMsg");
						if (callback != null) {
							// String.valueOf turns a missing respMsg into the text "null" here,
							// while success passes the value through unconverted.
							callback.fail(imageView, String.valueOf(respMag));
						}
					}
					
				}
				Looper.myLooper().quit();
			}   
		}; 
		//把消息放入Handler的消息队列
		mHandler.sendEmptyMessage(0);  
		Looper.loop();
		
	}
	
}
