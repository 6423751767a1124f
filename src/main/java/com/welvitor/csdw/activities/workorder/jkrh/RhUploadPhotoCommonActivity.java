/*
 * Lets a user fill the photo slots of one order by camera or picker, then upload them. On startup
 * the Baidu location client starts and the grid is built before the slot list is requested,
 * because the reply callback writes into the grid adapter. Tapping an empty slot stores its
 * position in currPhotoIndex and opens a capture choice. onActivityResult, or the server-time
 * callback in getCurrentTime, makes thumbnails stamped with the exchange name and a time, then
 * writes paths and state into that slot. The confirm button sends the adapter's update list as
 * Base64 thumbnails with their slot state.
 */
package com.welvitor.csdw.activities.workorder.jkrh;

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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.SelectPhotoActivity;
import com.welvitor.csdw.adapter.UploadPhotoAdapter;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通用图片上传
 */
public class RhUploadPhotoCommonActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request codes that onActivityResult uses to tell which capture path returned. The camera and
     * the in-app picker are launched from photos().
     */
    public static final int PHOTO_PICKED_WITH_DATA = 1005; // 从手机上选择图片
    public static final int CAMERA_REQUEST_CODE = 1004; // 照相
    public static final int PHOTO_PICKED_APP_DATA = 1006;

    /**
     * Appended to the timestamp name given to each camera shot.
     */
    private static final String EXTENSION        = ".jpg";
    private String              currPhotoName;             // 当前拍照获得照片名称(含扩展名)
    /**
     * Grid position of the slot being filled. A tap sets it before capture starts, every fill path
     * reads it to find the slot, and it is reset to -1 afterwards.
     */
    private int currPhotoIndex = -1;
    /**
     * Set from the picker result, then read by getPicPath, which resolves it to a file path
     * through MediaStore.
     */
    private Uri photoUri; // 相册图片URI
    /**
     * Per-order folder: AppContext.PHOTOS_FOLDER, then orderId, then "/". The camera writes here,
     * and the in-app picker is given this folder.
     */
    private String              photoFolderUrl;            // 照片存放文件夹路径(以/结尾)
    private GridView gv_photo;
    private Button btn_confirm;

    private UploadPhotoAdapter mAdapter;

    private JKOrderInfo orderInfo;
    private String orderId;
    private String workOrderId;
    private Intent lastIntent;
    private JiaKeWorkOrderInf workOrderInf;

    /**
     * SDKInitializer runs before the location client is created. initView runs before initData so
     * that mAdapter exists when the slot-list reply arrives.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplicationContext());
        initLocationClient();
        setContentView(R.layout.activity_upload_photo);
        initView();
        initData();
    }


    /**
     * Last time string from the server, drawn onto thumbnails. It starts as "". The in-app picker
     * path uses whatever value was fetched last, because it does not request a new one.
     */
    private String currentTime = "";
/**
 * Refilled from the semicolon-separated imgIds of a successful upload reply.
 */
private List<String> fileIdList = new ArrayList<>();

    /**
     * Handles the slot-list reply and loads resultData.titleList into the grid as AppUploadPhoto
     * items.
     */
    private callBackListener listener = new callBackListener() {

        @Override
        public void updateData(JsonObject pRetObj) {
            LogUtil.e("dza",pRetObj.toString() );

            try {
                // A missing resultCode, resultData or titleList throws here. The catch below
                // reports it with the same toast as a non-success code.
                if (pRetObj.get("resultCode").getAsInt()
                        == CDConstants.OptCode.OPT_SUCCESS) {
                    JsonObject resultData = pRetObj.get("resultData").getAsJsonObject();

                    JsonArray titleList = resultData.get("titleList").getAsJsonArray();

                    List<AppUploadPhoto> appUploadPhotoList = new Gson().fromJson(titleList.toString(), new TypeToken<List<AppUploadPhoto>>() {}.getType());
                    ArrayList<AppUploadPhoto> appUploadPhotos = new ArrayList<>();

                    // A slot counts as from the web exactly when the server sent a non-empty
                    // contentUrl. Otherwise it is a local or empty slot.
                    for (AppUploadPhoto appUploadPhoto : appUploadPhotoList) {
                        if (StringUtils.isEmpty(appUploadPhoto.getContentUrl())) {
                            appUploadPhoto.setFromWeb(false);
                        } else {
                            appUploadPhoto.setFromWeb(true);
                        }
                        appUploadPhotos.add(appUploadPhoto);
                    }
                    // Replaces the adapter contents outright, so a second reply overwrites any
                    // slots already filled.
                    mAdapter.setData(appUploadPhotos);
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast("获取照片列表失败");
                }
            } catch (Exception pE) {
                pE.printStackTrace();
                showToast("获取照片列表失败");
            }

        }
    };

    /**
     * Reads orderId, workOrderId and the serialized OrderInfo from the launching intent. orderInfo
     * later supplies the exchange name stamped on every thumbnail.
     */
    private void initData() {
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
            workOrderId = getIntent().getStringExtra("workOrderId");
            orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        }

        photoFolderUrl = AppContext.PHOTOS_FOLDER + orderId + "/";
        // The photo folder and both thumbnail folders are created up front, because the camera and
        // the thumbnail writers expect them to exist.
        FileUtil.createFolder(photoFolderUrl);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_FOLDER);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER);

        workOrderInf = new JiaKeWorkOrderInf(this);
        initPhotoData();
    }

    /**
     * Asks the server for this order's photo slots. The reply goes to listener, which fills the
     * grid.
     */
    private void initPhotoData(){

        Map<String,Object> params = new HashMap<>();
        params.put("QueryMethod", "qryRHGDPhon");
        params.put("orderId", orderId);
        params.put("workOrderId", workOrderId);

        String url = "https://203.0.113.10:8901/isa-service-wfm/JKIntegraterService/qryRHGDPhone";
        workOrderInf.requestServer(url, params, listener);
    }

    private void initView() {

        gv_photo = (GridView)findViewById(R.id.gv_photo);
        btn_confirm = (Button)findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);


        mAdapter = new UploadPhotoAdapter(mContext,R.layout.item_upload_photo,gv_photo);
        gv_photo.setAdapter(mAdapter);

        // Preview takes priority: a local thumbnail first, then the server contentUrl. Only a slot
        // with neither opens the capture choice.
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before any capture starts, so the asynchronous result later knows which
                // slot to fill.
                currPhotoIndex = position;
                AppUploadPhoto appUploadPhoto = mAdapter.getItem(position);
                if(appUploadPhoto.getThumbnailPath() != null && !appUploadPhoto.getThumbnailPath().equals("")){
                    UIHelper.showImagePreview(mContext, appUploadPhoto.getThumbnailPath());
                } else if(appUploadPhoto.getContentUrl() != null && !appUploadPhoto.getContentUrl().equals("")){
                    UIHelper.showImagePreview(mContext, appUploadPhoto.getContentUrl());
                } else {
                    photos();
                }
            }

        });

        // Long press offers two choices: option 0 previews the thumbnail, option 1 removes the
        // slot and deletes its local thumbnail file. Returning true consumes the press, so the
        // normal click does not fire as well.
        gv_photo.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final AppUploadPhoto appUploadPhoto = mAdapter.getItem(position);
                if (null == appUploadPhoto) {
                    return true;
                }

                new AlertDialog.Builder(mContext).setItems(R.array.reply_order_pic_opt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (appUploadPhoto != null) {
                            switch (which) {
                                case 0://显示大图
                                    UIHelper.showImagePreview(mContext, appUploadPhoto.getThumbnailPath());
                                    break;
                                case 1: //删除
                                    // The thumbnail path was read into appUploadPhoto before
                                    // removal, so the file can still be deleted after the item
                                    // leaves the adapter.
                                    mAdapter.removePhoto(position);
                                    if(!StringUtils.isEmpty(appUploadPhoto.getThumbnailPath())) {
                                        new File(appUploadPhoto.getThumbnailPath()).delete();
                                    }
                                    break;
                            }
                        }
                    }
                }).create().show();
                return true;
            }
        });
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_confirm){

            List<AppUploadPhoto> list = mAdapter.getUpdatePhotoList();

            if(list == null || list.size() ==0  ){
                showToast("上传照片数量为空，无法提交");
                return;
            }

            uploadPhotos(list);
        }
    }


    /**
     * @description 照片
     */
    private boolean photos() {
        // Capture writes into external storage, so nothing is offered unless that storage is
        // mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ViewUtils.showToast(this, "无法打开照片，请检查SD卡是否挂载！");
            return false;
        }

        new AlertDialog.Builder(RhUploadPhotoCommonActivity.this).setTitle("功能选择").setItems(R.array.take_pic,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen entry is matched by its label text rather than its index. The
                        // labels in R.array.take_pic must therefore equal these literals.
                        String[] strings = getResources().getStringArray(R.array.take_pic);
                        if ("拍照".equals(strings[which])) {
                            // The name is a yyyyMMddHHmmss timestamp followed by .jpg. It is kept
                            // in currPhotoName because the camera result intent does not carry it
                            // back.
                            currPhotoName = ViewUtils.getCurrentDateStr("yyyyMMddHHmmss") + EXTENSION;
                            Uri imageUri = Uri.fromFile(new File(photoFolderUrl + currPhotoName)); // 图片本地存放路径
                            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                            // EXTRA_OUTPUT makes the camera write the full image to this file.
                            // onActivityResult rebuilds the same path from photoFolderUrl and
                            // currPhotoName.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            try {
                                startActivityForResult(intent, CAMERA_REQUEST_CODE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("相机无法打开，请检查是否允许拍摄权限");
                            }
                        } else if ("相册".equals(strings[which])) {
                            // The in-app picker receives the order folder and returns its
                            // selection as a picPaths string list.
                            Intent intent = new Intent(mContext, SelectPhotoActivity.class);
                            intent.putExtra("photoUrl", photoFolderUrl);
                            startActivityForResult(intent, PHOTO_PICKED_APP_DATA);
                        } else if ("取消".equals(strings[which])) {
                            dialog.dismiss();
                        }

                    }
                }).show();
        return true;
    }


    //定位
    public static LocationClient mLocationClient;
    /**
     * Latest fix from MyLocationListener. It is copied to AppContext.mLocation, which is what
     * addLocationTag reads.
     */
    public static BDLocation mLocation;
    public BDLocationListener myListener = new MyLocationListener();

    /**
     * Configures high-accuracy mode with bd09ll coordinates, GPS on, and a 60000 ms scan span, so
     * a new fix arrives about once a minute. requestLocation then asks for an immediate fix
     * instead of waiting for the first interval.
     */
    public void initLocationClient() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 定位模式
        option.setCoorType("bd09ll"); // 默认是gcj02,返回的是国测局的经纬度
        option.setScanSpan(60000);
        option.setIsNeedAddress(true); // 返回当前位置详细的地址信息
        option.setOpenGps(true); // 使用GPS
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient = new LocationClient(this);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();

        if ((mLocationClient != null) && (mLocationClient.isStarted())) {
            mLocationClient.requestLocation();
        }
    }

    @Override
    protected void onDestroy() { // 销毁定位

        super.onDestroy();
        // The listener is unregistered and the client stopped only if the client is running.
        if ((mLocationClient != null) && (mLocationClient.isStarted())) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
    }

    /**
     * 获取系统时间用于打印到照片上
     * @param code
     */
    private void getCurrentTime(final int code, final String largeImgPath, final String thumbnailImgPath, final String thumbnailSquareImgPath, final String name){
        HashMap<String, Object> params = new HashMap<>();
        String url = "https://203.0.113.10:8901/isa-service-interface/CallCenter/getServiceTime";

        try {
            workOrderInf.requestServer(url, params, new callBackListener() {
                @Override
                public void updateData(JsonObject pRetObj) {
                    // A reply without resultData or currentTime keeps the last time (or ""), and
                    // the photo still goes into its slot.
                    if (pRetObj.has("resultData") && pRetObj.get("resultData").isJsonObject()
                            && pRetObj.getAsJsonObject("resultData").has("currentTime")) {
                        currentTime = pRetObj.getAsJsonObject("resultData").get("currentTime").getAsString();
                    }
                    switch (code){
                        case CAMERA_REQUEST_CODE:
                            try {
                                // The same size arguments are passed in all three cases. An
                                // IOException is only printed, and the slot is still filled with
                                // the thumbnail paths.
                                ImageUtils.createImageThumbnailWithLocAndString(RhUploadPhotoCommonActivity.this.mContext, largeImgPath, thumbnailImgPath, thumbnailSquareImgPath, 1000, 100, orderInfo.getExchName(), currentTime);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            AppUploadPhoto appUploadPhoto = mAdapter.getItem(currPhotoIndex);
                            appUploadPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                            appUploadPhoto.setPhotoName(currPhotoName);
                            appUploadPhoto.setPhotoPath(largeImgPath);
                            appUploadPhoto.setThumbnailPath(thumbnailImgPath);
                            appUploadPhoto.setThumbnailSquarePath(thumbnailSquareImgPath);
                            appUploadPhoto.setFromWeb(false);
                            // State rule shared by every fill path: an existing "2" or "3" becomes
                            // "2", and anything else, null included, becomes "1". For example "3"
                            // becomes "2" and "0" becomes "1". uploadPhotos uses the same "2"/"3"
                            // test to decide whether to send lastPhotoId and imgUrl.
                            if ("2".equals(appUploadPhoto.getState()) || "3".equals(appUploadPhoto.getState())) {
                                appUploadPhoto.setState("2");
                            } else {
                                appUploadPhoto.setState("1");
                            }
                            mAdapter.notifyDataSetChanged();
                            // Cleared so that a stale position is not reused by the next result.
                            currPhotoIndex = -1;
                            break;
                        case PHOTO_PICKED_WITH_DATA:
                            try {
                                ImageUtils.createImageThumbnailWithLocAndString(RhUploadPhotoCommonActivity.this.mContext, largeImgPath, thumbnailImgPath, thumbnailSquareImgPath, 1000, 100, orderInfo.getExchName(), currentTime);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            AppUploadPhoto appUploadPhoto1 = mAdapter.getItem(currPhotoIndex);
                            appUploadPhoto1.setBuildTime(DateUtils.getCurrentDateStr());
                            appUploadPhoto1.setPhotoName(name);
                            appUploadPhoto1.setPhotoPath(largeImgPath);
                            appUploadPhoto1.setThumbnailPath(thumbnailImgPath);
                            appUploadPhoto1.setThumbnailSquarePath(thumbnailSquareImgPath);
                            appUploadPhoto1.setFromWeb(false);
                            if ("2".equals(appUploadPhoto1.getState()) || "3".equals(appUploadPhoto1.getState())) {
                                appUploadPhoto1.setState("2");
                            } else {
                                appUploadPhoto1.setState("1");
                            }
                            mAdapter.notifyDataSetChanged();
                            currPhotoIndex = -1;
                            break;
                        case PHOTO_PICKED_APP_DATA:
                            try {
                                ImageUtils.createImageThumbnailWithLocAndString(RhUploadPhotoCommonActivity.this.mContext, largeImgPath, thumbnailImgPath, thumbnailSquareImgPath, 1000, 100, orderInfo.getExchName(), currentTime);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            AppUploadPhoto appUploadPhoto2 = mAdapter.getItem(currPhotoIndex);
                            appUploadPhoto2.setBuildTime(DateUtils.getCurrentDateStr());
                            appUploadPhoto2.setPhotoName(name);
                            appUploadPhoto2.setPhotoPath(largeImgPath);
                            appUploadPhoto2.setThumbnailPath(thumbnailImgPath);
                            appUploadPhoto2.setThumbnailSquarePath(thumbnailSquareImgPath);
                            appUploadPhoto2.setFromWeb(false);
                            if ("2".equals(appUploadPhoto2.getState()) || "3".equals(appUploadPhoto2.getState())) {
                                appUploadPhoto2.setState("2");
                            } else {
                                appUploadPhoto2.setState("1");
                            }
                            mAdapter.notifyDataSetChanged();
                            currPhotoIndex = -1;
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. A cancelled capture leaves the slot empty and
        // currPhotoIndex still set.
        if (RESULT_OK == resultCode) {
            try {
                if (requestCode == CAMERA_REQUEST_CODE) { // 拍摄照片


                    // Without a stored name the camera file's path cannot be rebuilt, so the user
                    // is asked to retry.
                    if (currPhotoName == null) {
                        showToast("创建图片失败，请重试！");
                        return;
                    }

                    try {

                        // Scans the order folder so the new camera file is registered before it is
                        // tagged and thumbnailed.
                        FileUtil.folderScan(mContext, photoFolderUrl);
                        String photoPath = photoFolderUrl + currPhotoName;
                        String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER  + "/" + currPhotoName;
                        String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + currPhotoName;

                        // The location is written into the file's EXIF before getCurrentTime
                        // starts, so thumbnail creation in the callback reads an already-tagged
                        // file.
                        addLocationTag(photoPath);
                        getCurrentTime(CAMERA_REQUEST_CODE, photoPath, thumbnailImgPath, thumbnailSquareImgPath,currPhotoName );

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(RhUploadPhotoCommonActivity.this, "创建图片缩略图失败", Toast.LENGTH_LONG).show();
                    }

                }
				/*
				 * 相册选择照片返回
				 */
                else if (requestCode == PHOTO_PICKED_WITH_DATA) { // 相册选择返回

                    if (data == null) {
                        return;
                    }

                    // getPicPath resolves this URI through the MediaStore DATA column. It returns
                    // "" when the URI is null.
                    photoUri = data.getData();
                    // 取得照片完整路径
                    String photoPath = getPicPath();
                    // 打开图片路径为空或者打开的不是照片，则重新获取路径
                    if (photoPath == null || (!photoPath.endsWith(".png") && !photoPath.endsWith(".PNG") && !photoPath.endsWith(".jpeg") && !photoPath.endsWith(".jpg") && !photoPath.endsWith(".JPG"))) {

                        photoUri = ImageUtils.getXiaoMiUri(data, getApplication());
                        photoPath = getPicPath();
                        // 仍不是照片则提示
                        if (photoPath == null || (!photoPath.endsWith(".png") && !photoPath.endsWith(".PNG") && !photoPath.endsWith(".jpeg") && !photoPath.endsWith(".jpg") && !photoPath.endsWith(".JPG"))) {
                            Toast.makeText(RhUploadPhotoCommonActivity.this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                        }
                    }
                    // 创建缩略图

                    String fileName = ImageUtils.getFileName(photoPath);
                    String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + fileName;
                    String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + fileName;
                    getCurrentTime(PHOTO_PICKED_WITH_DATA, photoPath, thumbnailImgPath, thumbnailSquareImgPath, fileName);

                } else if (requestCode == PHOTO_PICKED_APP_DATA) { //自定义相册选择返回
                    if (data == null) {
                        return;
                    }
                    // Only the first returned path is used, even when the picker returns several.
                    ArrayList<String> picPaths =  data.getExtras().getStringArrayList("picPaths");
                    if (picPaths == null || picPaths.size() == 0) {
                        return;
                    }
                    String photoPath = picPaths.get(0);
                    // 打开图片路径为空或者打开的不是照片，则重新获取路径
                    if (photoPath == null || (!photoPath.endsWith(".png") && !photoPath.endsWith(".PNG") && !photoPath.endsWith(".jpeg") && !photoPath.endsWith(".jpg") && !photoPath.endsWith(".JPG"))) {

                        photoUri = ImageUtils.getXiaoMiUri(data, getApplication());
                        photoPath = getPicPath();
                        // 仍不是照片则提示
                        if (photoPath == null || (!photoPath.endsWith(".png") && !photoPath.endsWith(".PNG") && !photoPath.endsWith(".jpeg") && !photoPath.endsWith(".jpg") && !photoPath.endsWith(".JPG"))) {
                            Toast.makeText(RhUploadPhotoCommonActivity.this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                        }
                    }
                    // 创建缩略图
                    String fileName = ImageUtils.getFileName(photoPath);
                    String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + fileName;
                    String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + fileName;
                    // Unlike the other two paths, this one builds the thumbnail synchronously. It
                    // uses the currentTime already held, does not request server time, and does
                    // not call addLocationTag.
                    ImageUtils.createImageThumbnailWithLocAndString(mContext, photoPath, thumbnailImgPath, thumbnailSquareImgPath, 1000, 100, orderInfo.getExchName(), currentTime);
                    AppUploadPhoto appUploadPhoto = mAdapter.getItem(currPhotoIndex);
                    appUploadPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                    appUploadPhoto.setPhotoName(fileName);
                    appUploadPhoto.setPhotoPath(photoPath);
                    appUploadPhoto.setThumbnailPath(thumbnailImgPath);
                    appUploadPhoto.setThumbnailSquarePath(thumbnailSquareImgPath);
                    appUploadPhoto.setFromWeb(false);
                    if ("2".equals(appUploadPhoto.getState()) || "3".equals(appUploadPhoto.getState())) {
                        appUploadPhoto.setState("2");
                    } else {
                        appUploadPhoto.setState("1");
                    }
                    mAdapter.notifyDataSetChanged();
                    currPhotoIndex = -1;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes a "WorkLoc" EXIF tag only when the file has none, so an existing tag is kept. The
     * value is longitude, a comma, then latitude, for example "116.4,39.9".
     */
    private void addLocationTag(String photoPath) {
        try {
            String infoStr = ExifUtil.getAttributes(photoPath, "WorkLoc");
            if (TextUtils.isEmpty(infoStr)) {
                double lng = 0.0;
                double lat = 0.0;

                try {
                    // With no fix yet, AppContext.mLocation access throws. The exception is caught
                    // and the tag becomes "0.0,0.0".
                    lng = AppContext.mLocation.getLongitude();
                    lat = AppContext.mLocation.getLatitude();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                infoStr = lng + "," + lat;
                // Any EXIF read or write failure is swallowed by the outer catch, and the capture
                // flow continues untagged.
                ExifUtil.putAttributes(photoPath, "WorkLoc", infoStr);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取图片路径
     */
    public String getPicPath() {
        // A null photoUri gives "" rather than null. "" fails the callers' extension check, which
        // triggers their retry.
        String picPath = "";


        if(photoUri == null){
            Toast.makeText(RhUploadPhotoCommonActivity.this, "没有选择图片文件", Toast.LENGTH_LONG).show();
            return "";
        }

        String[] proj = { MediaStore.Images.Media.DATA };
        // managedQuery ties the cursor to the activity. It is closed here only when the SDK level
        // is below 14.
        Cursor cursor = RhUploadPhotoCommonActivity.this.managedQuery(photoUri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(proj[0]);
            cursor.moveToFirst();
            picPath = cursor.getString(column_index);

            if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                cursor.close();
            }
        }
        return picPath;
    }



    /**
     * Null fixes are ignored, so the last good location stays in both mLocation and
     * AppContext.mLocation.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                return;
            }
            mLocation = bdLocation;
            AppContext.mLocation = mLocation;
        }


    }

    /**
     * 图片转byte
     * @param bm
     * @return
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Builds one map per slot. A slot without a thumbnail path still sends contentType and state.
     * A slot whose thumbnail cannot be decoded is skipped entirely. For state "2" or "3" the
     * previous photoId and imgUrl are added.
     */
    private void uploadPhotos(List<AppUploadPhoto> appUploadPhotoList) {
        if (appUploadPhotoList == null || appUploadPhotoList.size() == 0) {
            return;
        }

        // 构建上传参数
        Map<String, Object> map = new HashMap<>();
        List<Map<String, String>> data = new ArrayList<>();
        String thumbnailImgPath;

        for (AppUploadPhoto appUploadPhoto : appUploadPhotoList) {
            thumbnailImgPath = appUploadPhoto.getThumbnailPath();
            LogUtil.d("thumbnailImgPath", thumbnailImgPath);
            Map<String, String> item = new HashMap<>();
            if(!StringUtils.isEmpty(thumbnailImgPath)){
                Bitmap src = ImageUtils.getBitmapByPath(thumbnailImgPath, null);
                if (src == null) {
                    continue;
                }
                // Flag 0 is Base64.DEFAULT. The bitmap is recycled after encoding to free its
                // memory before the next slot is decoded.
                item.put("uploadFile", Base64.encodeToString(Bitmap2Bytes(src), 0));
                item.put("fileName", appUploadPhoto.getPhotoName());
                src.recycle();
            }
            item.put("contentType", appUploadPhoto.getContentType());
            item.put("state", appUploadPhoto.getState());
            if ("2".equals(appUploadPhoto.getState()) || "3".equals(appUploadPhoto.getState())) {
                item.put("lastPhotoId", appUploadPhoto.getPhotoId());
                item.put("imgUrl", appUploadPhoto.getImgUrl());
            }

            data.add(item);
        }

        Gson gson = new Gson();
        map.put("workOrderId", workOrderId);
        map.put("orderId", orderId);
        // The per-slot list goes to the server as one JSON string under "data", next to the two
        // order ids.
        map.put("data", gson.toJson(data));
        // 上传

        String thumbnailUploadServiceUrl = "https://203.0.113.10:8901/isa-service-wfm/AttachmentServletForApp/upLoad.do";
           // The reply is re-parsed with org.json, so missing keys yield 0 or "" instead of
           // throwing.
           workOrderInf.uploadForPhotos(thumbnailUploadServiceUrl, map, new callBackListener() {
                    @Override
                    public void updateData(JsonObject pRetObj) {
                        try {
                            LogUtil.w("图片上传", pRetObj.toString());
                            JSONObject result = new JSONObject(pRetObj.toString());

                            if (result.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                                String imgIds = result.optString("imgIds");
                                // imgIds is split on ";", so "11;12" becomes ["11","12"]. A
                                // success reply with empty imgIds shows neither the dialog nor a
                                // failure toast.
                                if (!TextUtils.isEmpty(imgIds)) {
                                   fileIdList.clear();
                                    String[] ids=imgIds.split(";");
                                    for (int i = 0; i < ids.length; i++) {
                                        fileIdList.add(ids[i]);
                                    }
                                    // The dialog cannot be cancelled, so the user must press its
                                    // button. RESULT_OK is set only when the adapter reports a
                                    // photo, and the activity finishes either way.
                                    AlertDialog dialog = DialogHelper.getOneButtonDialog(RhUploadPhotoCommonActivity.this, "照片上传成功", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if (mAdapter.isHasPhoto()) {
                                                // 有新增图片,返回图片列表
                                                setResult(RESULT_OK);
                                            }
                                            finish();
                                        }
                                    }).create();
                                    dialog.setCancelable(false);
                                    dialog.show();

                                }
                            } else {
                                showToast("图片上传失败");
                            }
                        } catch (Exception pE) {
                            pE.printStackTrace();
                            showToast("图片上传失败");
                        }
                    }
                });

    }
}
