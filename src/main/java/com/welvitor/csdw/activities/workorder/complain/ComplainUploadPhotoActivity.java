/*
 * Lets the user attach photos to a complaint work order and upload them. On start it launches a
 * location client whose fixes are stored in static fields, loads the order's existing photo list
 * from the server into a grid, and prepares local photo and thumbnail folders. Tapping an empty
 * grid slot records that slot in currPhotoIndex and opens a camera or gallery chooser;
 * onActivityResult then writes the new file, thumbnail paths and an add/edit state onto that same
 * slot. The confirm button Base64-encodes the thumbnails of the adapter's changed photos, sends
 * them as a JSON array, and closes the screen after the server returns image ids.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.StringUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.ComplainUploadPhotoAdapter;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.AppContext;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.util.ExifUtil;
import com.welvitor.csdw.util.FileUtil;
import com.welvitor.csdw.util.ImageUtils;
import com.welvitor.csdw.util.StringUtils;
import com.welvitor.csdw.util.UIHelper;
import com.welvitor.csdw.util.ViewUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉上传照片
 */
public class ComplainUploadPhotoActivity extends BaseActivity implements View.OnClickListener {
	
	/* 拍摄照片请求码 */
    public static final int CAMERA_REQUEST_CODE = 1004;
    /* 照片选择请求码 */
    public static final int PHOTO_PICKED_WITH_DATA = 1005;
    /* 照片选择请求码 */
    public static final int PHOTO_PICKED_APP_DATA = 1006;
    
    private GridView gv_photo;
	private Button btn_confirm;
	private ComplainUploadPhotoAdapter mAdapter;	//适配器
	// 当前照片名称
    private String currPhotoName;
    // 当前操作的照片索引
    private int currPhotoIndex = -1;
	
    private JiaKeWorkOrderInf workOrderInf;
	/**
	 * Folder the camera writes into: the order-specific folder built in initData, or
	 * AppContext.CURRENT_PHOTOS_FOLDER when there is no intent.
	 */
	private String photoFolderUrl;
	// 当前选择照片的uri
    private Uri photoUri;
	private String orderId;
	private String workOrderId;
	/**
	 * Holds the ids from the server's semicolon-separated imgIds after a successful upload; it is
	 * cleared before each refill.
	 */
	private List<String> fileIdList = new ArrayList<String>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The SDK is initialised with the application context, and the location client is started
		// before the layout is set.
		SDKInitializer.initialize(getApplicationContext());
        initLocationClient();
		
		setContentView(R.layout.activity_upload_photo);
		initView();
		initData();
	}

	/**
	 * Configures high-accuracy, GPS-enabled updates with address, location description and POI
	 * list, repeating every 60000 ms. It registers myListener, then starts the client, and asks
	 * for an immediate fix only if the client reports it has started. Fixes arrive in
	 * MyLocationListener, which stores them where addLocationTag reads them.
	 */
	public void initLocationClient() {
        LocationClientOption locClientOption = new LocationClientOption();
        locClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locClientOption.setCoorType("bd09ll");
        locClientOption.setScanSpan(60000);
        locClientOption.setIsNeedAddress(true);
        locClientOption.setOpenGps(true);
        locClientOption.setLocationNotify(true);
        locClientOption.setIsNeedLocationDescribe(true);
        locClientOption.setIsNeedLocationPoiList(true);
        locClientOption.setIgnoreKillProcess(false);
        locClientOption.SetIgnoreCacheException(false);
        locClientOption.setEnableSimulateGps(false);

        // mLocationClient is static, so each onCreate replaces whatever client a previous instance
        // left there.
        mLocationClient = new LocationClient(this);
        mLocationClient.setLocOption(locClientOption);
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();

        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        }
    }

	@Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is unregistered and the client stopped only when it is still running; a
        // client that never started is left as is.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Null fixes are ignored, so the last good location stays in place.
            if (bdLocation == null)
                return;
            // Both the static field here and AppContext.mLocation are updated; addLocationTag
            // reads the AppContext copy.
            mLocation = bdLocation;
            AppContext.mLocation = bdLocation;
        }
    }

    public static BDLocation mLocation;
    public static LocationClient mLocationClient;
    /**
     * A field initialiser, so the listener exists before onCreate and initLocationClient can
     * register it.
     */
    public BDLocationListener myListener = new MyLocationListener();

    private void initData() {
		if(this.getIntent() != null) {
			orderId = this.getIntent().getStringExtra("orderId");
			workOrderId = this.getIntent().getStringExtra("workOrderId");
			
			photoFolderUrl = AppContext.PHOTOS_FOLDER + orderId + "/";
		}

		// The fallback folder applies only when there was no intent; otherwise the order-specific
		// path is kept.
		photoFolderUrl = (photoFolderUrl == null ? AppContext.CURRENT_PHOTOS_FOLDER : photoFolderUrl);
        // Folders are created up front because the camera output file and the thumbnails are
        // written into them later.
        FileUtil.createFolder(photoFolderUrl);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_FOLDER);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER);
        
		workOrderInf = new JiaKeWorkOrderInf(this);
		
		// 加载照片
		initPhotoData();
	}
	
	private void initPhotoData() {
		// The request is asynchronous; the photo list reaches the grid only through
		// listener.updateData.
		workOrderInf.qryFaultPhoto(orderId, workOrderId, listener);
	}
	
	/**
	 * Handles the photo-list response: on the success code it deserialises resultData.imgList with
	 * Gson and replaces the adapter's data. A failure code or a JSONException only shows a toast
	 * and leaves the grid unchanged.
	 */
	private callBackListener listener = new callBackListener() {
		@Override
		public void updateData(JsonObject result) {
			try {
				JSONObject json = new JSONObject(result.toString());
				int resultCode = json.optInt("resultCode");
				if(resultCode == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
					JSONObject resultData = json.optJSONObject("resultData");
					Gson gson = new Gson();
					List<AppUploadPhoto> photoList = gson.fromJson(resultData.optString("imgList"), new TypeToken<List<AppUploadPhoto>>(){}.getType());
					
					List<AppUploadPhoto> dataList = new ArrayList<AppUploadPhoto>();
					for(AppUploadPhoto photo : photoList) {
						// fromWeb marks photos that already have a server download URL; for
						// example, an entry with an empty downLoadUrl is treated as local.
						if(StringUtils.isEmpty(photo.getDownLoadUrl())) {
							photo.setFromWeb(false);
						} else {
							photo.setFromWeb(true);
						}
						dataList.add(photo);
					}
					
					mAdapter.setData(dataList);
	                mAdapter.notifyDataSetChanged();
				} else {
					showToast("获取照片列表失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showToast("获取照片列表失败");
			}
		}
	};
	
	private void initView() {
		gv_photo = (GridView) findViewById(R.id.gv_photo);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		
		btn_confirm.setOnClickListener(this);
		
        // The adapter is given the grid itself as well as the item layout.
        mAdapter = new ComplainUploadPhotoAdapter(mContext, R.layout.item_upload_photo, gv_photo);
        gv_photo.setAdapter(mAdapter);

        //点击相应照片事件
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Stored before anything else because onActivityResult uses it to find which slot
            	// to fill once the camera or gallery returns.
            	currPhotoIndex = position;
            	
            	AppUploadPhoto photo = mAdapter.getItem(position);
                // Preview prefers the local thumbnail, then the server URL; a slot with neither
                // counts as empty and opens the photo chooser.
                if(photo.getThumbnailPath() != null && !photo.getThumbnailPath().equals("")){
                	UIHelper.showImagePreview(mContext, photo.getThumbnailPath());
                } else if(photo.getDownLoadUrl() != null && !photo.getDownLoadUrl().equals("")) {
                	UIHelper.showImagePreview(mContext, photo.getDownLoadUrl());
                } else {	//拍照或者照片选择
					photos();
                }
            }
        });
        // 长按事件
        gv_photo.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            	final AppUploadPhoto photo = mAdapter.getItem(position);
            	if(photo == null)
            		return true;
            	
            	// Option 0 previews the photo and option 1 removes it; any other index does
            	// nothing.
            	new AlertDialog.Builder(mContext).setItems(R.array.reply_order_pic_opt,
    					new DialogInterface.OnClickListener() {
    					@Override
    					public void onClick(DialogInterface dialog,
    										int which) {
    					if(photo != null) {
    						switch (which) {
								case 0:
									if(photo.getThumbnailPath() != null && !photo.getThumbnailPath().equals("")){
										UIHelper.showImagePreview(mContext, photo.getThumbnailPath());
									} else if(photo.getDownLoadUrl() != null && !photo.getDownLoadUrl().equals("")) {
										UIHelper.showImagePreview(mContext, photo.getDownLoadUrl());
									}
									break;
								case 1:
									// Only the thumbnail file is deleted from disk; the file at
									// photoPath and the square thumbnail are not touched.
									mAdapter.removePhoto(position);
									
									// 从本地删除缩略图照片
									if (!StringUtils.isEmpty(photo.getThumbnailPath())) {
										new File(photo.getThumbnailPath()).delete();
									}
									break;
								default:
									break;
    						}
    					}
    					}
    			    }).create().show();
                // Returning true consumes the long press, so the item click handler does not also
                // fire.
                return true;
            }
        });

        mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_confirm:
				// The adapter decides which photos count as changed; an empty or null list blocks
				// the upload with a toast.
				List<AppUploadPhoto> updatePhotoList = mAdapter.getUpdatePhotoList();
				if(updatePhotoList == null || updatePhotoList.size() == 0) {
					showToast("上传照片数量为空，无法提交");
				} else {
					uploadPhotos(updatePhotoList);
				}
				break;
		}
	}
	
	//选择拍照还是拿取相册上的图片
	private boolean photos() {
		//只有在系统中挂载了SD卡之后才可以使用，否则出现提示
		if(!Environment.getExternalStorageState().equals("mounted")){
			// The literal "mounted" is the value of Environment.MEDIA_MOUNTED, so this checks that
			// external storage is available.
			ViewUtils.showToast(this,"无法打开照片，请检查SD卡是否挂载！");
			return false;
		}
		
		// Options are matched by their displayed text rather than by index, so the strings here
		// must match the entries of R.array.take_pic.
		new AlertDialog.Builder(this).setTitle("功能选择")
				.setItems(R.array.take_pic, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						String[] takepic = getResources().getStringArray(R.array.take_pic);

						if("拍照".equals(takepic[which])) {
							
							// The timestamp goes down to the second, so the name is 14 digits plus
							// ".jpg"; the camera writes to photoFolderUrl plus this name.
							currPhotoName = ViewUtils.getCurrentDateStr("yyyyMMddHHmmss") + ".jpg";
							Uri imgUri = Uri.fromFile(new File(photoFolderUrl + currPhotoName));

							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用拍照程序
							intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
							// Any exception while launching the camera is caught and reported as a
							// camera permission problem.
							try {
								startActivityForResult(intent, CAMERA_REQUEST_CODE);
							} catch (Exception e) {
								e.printStackTrace();
								showToast("相机无法打开，请检查是否允许拍摄权限");
							}
						} else if("相册".equals(takepic[which])) {
							
							Intent intent = new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);//调用android的图库
							// 判断系统中是否有处理该Intent的Activity
							if(intent.resolveActivity(getPackageManager()) != null) {
								startActivityForResult(intent,PHOTO_PICKED_WITH_DATA);
							}else {
								showToast("无法打开相册！");
							}

						} else if("取消".equals(takepic[which])) {
							dialog.dismiss();
						}

					}
				}).show();
		// Returns false only when storage is not mounted; otherwise the dialog is shown and the
		// result is true.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored, and currPhotoIndex keeps its value until a
		// later success resets it.
		if(RESULT_OK == resultCode) {
			try {
				if(requestCode == CAMERA_REQUEST_CODE) {
					// currPhotoName is set only by the camera option, so null means no capture
					// file name was prepared.
					if(currPhotoName == null) {
						showToast("创建图片失败，请重试！");
						return;
					}
					
					try {
						// 扫描照片目录
	                    FileUtil.folderScan(mContext, photoFolderUrl);

	                    // 获取新照片文件全路径
	                    String photoPath = photoFolderUrl + currPhotoName;
	                    // 现场照缩略图路径
	                    String thumbnailsPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + currPhotoName;
	                    // 现场照缩略图路径(1:1)
	                    String thumbnailsSquarePath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + currPhotoName;

	                    // 添加照片定位信息
	                    addLocationTag(photoPath);
	                    // 创建现场照缩略图
	                    ImageUtils.createImageThumbnailWithLocAndString(mContext, photoPath, thumbnailsPath, thumbnailsSquarePath, 1000, 100, "");
	                    
	                    // The slot chosen in onItemClick receives the new photo; every path field
	                    // is overwritten.
	                    AppUploadPhoto photo = mAdapter.getItem(currPhotoIndex);
	                    photo.setBuildTime(DateUtils.getCurrentDateStr());
	                    photo.setPhotoName(currPhotoName);
	                    photo.setPhotoPath(photoPath);
	                    photo.setThumbnailPath(thumbnailsPath);
	                    photo.setThumbnailSquarePath(thumbnailsSquarePath);
	                    photo.setFromWeb(false);

	                    // A slot in state "2" or "3" becomes "2" (edit), and anything else,
	                    // including a null state on an empty slot, becomes "1" (new).
	                    if("2".equals(photo.getState()) || "3".equals(photo.getState())) {
	                    	photo.setState("2");	//编辑
	                    } else {
	                    	photo.setState("1");	//新增
	                    }

	                    mAdapter.notifyDataSetChanged();
	                    // Reset so a later result cannot be applied to a stale slot.
	                    currPhotoIndex = -1;
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(this, "创建图片缩略图失败", Toast.LENGTH_LONG).show();
                	}
				} else if(requestCode == PHOTO_PICKED_WITH_DATA) {
					if(data == null) {
						return;
					}
					// Gallery picks return a content Uri; getPicPath resolves it to a file path
					// through MediaStore.
					photoUri = data.getData();
					String photoPath = getPicPath();
					// Accepted extensions are .png, .PNG, .jpeg, .jpg and .JPG. When the path
					// fails this check, the Uri is derived again with ImageUtils.getXiaoMiUri and
					// checked once more, and a second failure shows a toast.
					if(photoPath == null || (!photoPath.endsWith(".png") && !photoPath
							.endsWith(".PNG") && !photoPath.endsWith(".jpeg")
							&& !photoPath.endsWith(".jpg") && !photoPath
							.endsWith(".JPG"))){
						photoUri = ImageUtils.getXiaoMiUri(data,getApplication());
						photoPath = getPicPath();
						if(photoPath == null || (!photoPath.endsWith(".png")
								&& !photoPath.endsWith(".PNG") && !photoPath
								.endsWith(".jpeg")
								&& !photoPath.endsWith(".jpg")
								&& !photoPath.endsWith(".JPG"))){
							Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG)
									.show();
						}
					}
					
					// The thumbnails are named after the picked file, so two picks with the same
					// file name share thumbnail paths.
					String photoName = ImageUtils.getFileName(photoPath);
					String thumbnailsPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + photoName;
                    String thumbnailsSquarePath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + photoName;
                    
                    // 创建现场照缩略图
                    ImageUtils.createImageThumbnailWithLocAndString(mContext, photoPath, thumbnailsPath, thumbnailsSquarePath, 1000, 100, "");
                    
                    AppUploadPhoto photo = mAdapter.getItem(currPhotoIndex);
                    photo.setBuildTime(DateUtils.getCurrentDateStr());
                    photo.setPhotoName(photoName);
                    photo.setPhotoPath(photoPath);
                    photo.setThumbnailPath(thumbnailsPath);
                    photo.setThumbnailSquarePath(thumbnailsSquarePath);
                    photo.setFromWeb(false);

                    if("2".equals(photo.getState()) || "3".equals(photo.getState())) {
                    	photo.setState("2");	//编辑
                    } else {
                    	photo.setState("1");	//新增
                    }

                    mAdapter.notifyDataSetChanged();
                    currPhotoIndex = -1;
					
				} else if(requestCode == PHOTO_PICKED_APP_DATA) {
					if(data == null) {
						return;
					}
					
					// This path expects a "picPaths" string list extra and uses only its first
					// entry.
					Bundle bundle = data.getExtras();
					ArrayList<String> paths = bundle.getStringArrayList("picPaths");
					if (paths == null || paths.size() == 0) {
						return;
					}
					
					String photoPath = paths.get(0);
					if(photoPath == null || (!photoPath.endsWith(".png") && !photoPath
							.endsWith(".PNG") && !photoPath.endsWith(".jpeg")
							&& !photoPath.endsWith(".jpg") && !photoPath
							.endsWith(".JPG"))){
						// This uses the same fallback as the gallery branch: the Uri is rebuilt
						// from the intent and resolved through getPicPath.
						photoUri = ImageUtils.getXiaoMiUri(data,getApplication());
						photoPath = getPicPath();
						if(photoPath == null || (!photoPath.endsWith(".png")
								&& !photoPath.endsWith(".PNG") && !photoPath
								.endsWith(".jpeg")
								&& !photoPath.endsWith(".jpg")
								&& !photoPath.endsWith(".JPG"))){
							Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG)
									.show();
						}
					}
					
					String photoName = ImageUtils.getFileName(photoPath);
					String thumbnailsPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + photoName;
                    String thumbnailsSquarePath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + photoName;
                    
                    // 创建现场照缩略图
                    ImageUtils.createImageThumbnailWithLocAndString(mContext, photoPath, thumbnailsPath, thumbnailsSquarePath, 1000, 100, "");
                    
                    AppUploadPhoto photo = mAdapter.getItem(currPhotoIndex);
                    photo.setBuildTime(DateUtils.getCurrentDateStr());
                    photo.setPhotoName(photoName);
                    photo.setPhotoPath(photoPath);
                    photo.setThumbnailPath(thumbnailsPath);
                    photo.setThumbnailSquarePath(thumbnailsSquarePath);
                    photo.setFromWeb(false);

                    if("2".equals(photo.getState()) || "3".equals(photo.getState())) {
                    	photo.setState("2");	//编辑
                    } else {
                    	photo.setState("1");	//新增
                    }

                    mAdapter.notifyDataSetChanged();
                    currPhotoIndex = -1;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes a "WorkLoc" EXIF attribute only if the file lacks one, as "longitude,latitude"; for
	 * example, a fix at 120.5, 30.25 gives "120.5,30.25". When no fix exists yet, the exception is
	 * caught and "0.0,0.0" is written.
	 */
	private void addLocationTag(String filePath){
		try{
			String workLoc = ExifUtil.getAttributes(filePath, "WorkLoc");
			if(TextUtils.isEmpty(workLoc)){
				double lontigude = 0;
				double latigude = 0;
				try{
					lontigude = AppContext.mLocation.getLongitude();
					latigude = AppContext.mLocation.getLatitude();
				}catch (Exception ex){
					ex.printStackTrace();
				}

				String location = lontigude + "," + latigude;
				ExifUtil.putAttributes(filePath,"WorkLoc",location);
			}
		}catch (Exception ex){

		}
	}

	/**
	 * Reads the MediaStore DATA column for photoUri from the first row. It returns "" when
	 * photoUri is null or the query returns no cursor, and that empty value then fails the
	 * callers' extension check.
	 */
	public String getPicPath() {
		if (photoUri == null) {
			// Returns an empty string rather than null, which then fails the extension check.
			Toast.makeText(this, "没有选择图片文件", Toast.LENGTH_LONG).show();
			return "";
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(photoUri, projection, null, null, null);
		String picPath = "";
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(projection[0]);
			cursor.moveToFirst();
			picPath = cursor.getString(column_index);
			// On API 14 and later the cursor from managedQuery is left open for the activity to
			// manage; only older versions close it here.
			if (Integer.parseInt(Build.VERSION.SDK) < 14) {
				cursor.close();
			}
		}
		return picPath;
	}
	
	/** 
     * Bitmap转换成byte[] 
     */  
    private byte[] Bitmap2Bytes(Bitmap bm) {  
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        // This is JPEG at quality 100, so the bytes are a recompression of the decoded thumbnail,
        // not the original file.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
        return baos.toByteArray();  
    }  
	
	/**
	 * Builds one map per photo and sends the whole list as a JSON array string to upLoadComplain.
	 * A photo with a thumbnail path that cannot be decoded is skipped entirely; a photo with no
	 * thumbnail is still sent, with an empty uploadFile and fileName.
	 */
	private void uploadPhotos(List<AppUploadPhoto> list) {
		if(list == null || list.size() == 0) {
			return;
		}
		
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		for(AppUploadPhoto photo : list) {
			String thumbnailsPath = photo.getThumbnailPath();
			Map<String, String> dataMap = new HashMap<String, String>();
			
			if(!StringUtils.isEmpty(thumbnailsPath)) {
				Bitmap bitmap = ImageUtils.getBitmapByPath(thumbnailsPath, null);
				if(bitmap == null) {
					continue;
				}
				
				byte[] byteArr = Bitmap2Bytes(bitmap);
				// Base64.DEFAULT inserts line breaks into the output, and the server receives the
				// string as is.
				String base64Str = Base64.encodeToString(byteArr, Base64.DEFAULT); 
				
				dataMap.put("uploadFile", base64Str);
				dataMap.put("fileName", photo.getPhotoName());
				// The bitmap is recycled once encoded, so its memory is freed before the next
				// photo is decoded.
				bitmap.recycle();
			} else {
				dataMap.put("uploadFile", "");
				dataMap.put("fileName", "");
			}
			// When the photo has no content type, "image/jpg" is sent.
			dataMap.put("contentType", StringUtil.isEmpty(photo.getContentType()) ? "image/jpg" : photo.getContentType());
			dataMap.put("state", photo.getState());
			// The previous photo id and image URL are sent only for states "2" and "3"; other
			// states get empty strings.
			if("2".equals(photo.getState()) || "3".equals(photo.getState())) {
				dataMap.put("lastPhotoId", photo.getPhotoId());
				dataMap.put("imgUrl", photo.getImgUrl());
			} else {
				dataMap.put("lastPhotoId", "");
				dataMap.put("imgUrl", "");
			}
			
			dataList.add(dataMap);
		}
		
		workOrderInf.upLoadComplain(orderId, workOrderId, new Gson().toJson(dataList), new callBackListener() {
			@Override
			public void updateData(JsonObject result) {
				try {
					JSONObject json = new JSONObject(result.toString());
					int resultCode = json.optInt("resultCode");
					if(resultCode == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
						JSONObject resultData = json.optJSONObject("resultData");

						// For example, imgIds "a;b" fills fileIdList with "a" and "b". A success
						// code with empty imgIds shows no dialog and keeps the screen open.
						String imgIds = resultData.optString("imgIds");
						if(!TextUtils.isEmpty(imgIds)) {
							fileIdList.clear();
							String[] fileIds = imgIds.split(";");
							for(int i = 0; i < fileIds.length; i ++) {
								fileIdList.add(fileIds[i]);
							}
							
							AlertDialog confirmDialog = DialogHelper.getOneButtonDialog(ComplainUploadPhotoActivity.this, "照片上传成功", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									
									// RESULT_OK is set only while the adapter still holds a photo;
									// otherwise finish returns the default result.
									if(mAdapter.isHasPhoto()) {
										ComplainUploadPhotoActivity.this.setResult(RESULT_OK);
							        }
									finish();
								}
							}).create();
							// The dialog cannot be cancelled, so its button is the only way out,
							// and that button always finishes the activity.
							confirmDialog.setCancelable(false);
							confirmDialog.show();
						}
					} else {
						showToast("图片上传失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast("图片上传失败");
				}
			}
		});
		
	}
}
