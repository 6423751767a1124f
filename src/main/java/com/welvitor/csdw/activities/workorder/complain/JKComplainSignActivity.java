/*
 * Records a sign-in ("START") or sign-out for a work order, showing the live Baidu location,
 * nearby place names and, for sign-in, a grid of photos. The location listener fills mLocation,
 * the address spinner and the coordinate text, and the confirm button needs that fix before it
 * does anything. For sign-in, photos are chosen through a dialog, the result lands in the grid
 * tile at currPhotoIndex, and confirm uploads them as Base64 JSON before groupDwSignIn sends the
 * returned imgIds. For sign-out, confirm calls groupDwSignIn directly with an empty imgIds.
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
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.FaultSpinnerAdapter;
import com.welvitor.csdw.adapter.UploadPhotoWithDeleteAdapter;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.entity.faultorder.PopDownBean;
import com.welvitor.csdw.interfaces.GroupWorkOrderInf;
import com.welvitor.csdw.util.AppContext;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.ExifUtil;
import com.welvitor.csdw.util.FileUtil;
import com.welvitor.csdw.util.ImageUtils;
import com.welvitor.csdw.util.StringUtils;
import com.welvitor.csdw.util.UIHelper;
import com.welvitor.csdw.util.ViewUtils;
import com.welvitor.csdw.util.Watermark;
import com.welvitor.csdw.view.GridViewForScrollView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 集客投诉工单签到签离
 */

public class JKComplainSignActivity extends BaseActivity {
    /**
     * Views are bound by ButterKnife.bind in onCreate and are null before it runs.
     */
    @BindView(R.id.tv_address_title)
    TextView tvAddressTitle;
    @BindView(R.id.sp_address)
    Spinner spAddress;
    @BindView(R.id.tv_location_title)
    TextView tvLocationTitle;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_sign_title)
    TextView tvSignTitle;
    @BindView(R.id.tv_sign_time)
    TextView tvSignTime;
    @BindView(R.id.tv_photo_title)
    TextView tvPhotoTitle;
    @BindView(R.id.tv_photo_title_hint)
    TextView tvPhotoTitleHint;
    @BindView(R.id.gv_picture)
    GridViewForScrollView gvPicture;
    @BindView(R.id.confirm)
    Button confirm;

    /**
     * Created in onCreate and used for both the photo upload and the sign request.
     */
    private GroupWorkOrderInf workOrderInf;
    /**
     * signType starts as "START" but initView overwrites it from the extras; a missing "signType"
     * extra gives null, so every "START".equals check then takes the sign-out branch.
     */
    private String orderId, workOrderId, signType = "START";
    private FaultSpinnerAdapter poiAdapter;
    /**
     * The listener refills this same list in place and notifies poiAdapter, so the list object
     * must never be replaced.
     */
    private List<PopDownBean> poiList = new ArrayList<>();

    /**
     * These request codes are matched in onActivityResult to pick how the returned image is read.
     */
    public final static int CAMERA_REQUEST_CODE = 1004;// 拍照标识
    public final static int PHOTO_PICKED_WITH_DATA = 1005;// 从相册中获取标识
    public final static int PHOTO_PICKED_APP_DATA = 1006;// 从应用内获取图片


    private UploadPhotoWithDeleteAdapter adapter;
    /**
     * Grid position of the tile being filled; photosClick sets it and each onActivityResult branch
     * resets it to -1 after updating that tile.
     */
    private int currPhotoIndex = -1;
    /**
     * Name of the pending camera shot, kept so onActivityResult can rebuild the file path the
     * camera wrote to.
     */
    private String currPhotoName;
    private String photoFolderUrl;
    private Uri photoUri;
    /**
     * Stays empty until the upload callback stores the server's imgIds, so a sign-out sends "".
     */
    private String imgIds = "";
    /**
     * Read from the extras and only passed through to groupDwSignIn.
     */
    private boolean isFault = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jk_complain_sign);
        // Binding must come before initView, which reads the bound views straight away.
        ButterKnife.bind(this);
        // 加入水印
        Watermark.getInstance().show(this);
        workOrderInf = new GroupWorkOrderInf(this);
        initLocationClient();
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            workOrderId = bundle.getString("workOrderId");
            signType = bundle.getString("signType");
            isFault = bundle.getBoolean("isFault",false);
            // Photos are grouped per order, for example orderId "A1" gives PHOTOS_FOLDER + "A1/".
            photoFolderUrl = AppContext.PHOTOS_FOLDER + orderId + "/";
        }
        // Without extras no folder was set, so camera shots go to the shared current folder.
        photoFolderUrl = photoFolderUrl == null ? AppContext.CURRENT_PHOTOS_FOLDER : photoFolderUrl;
        FileUtil.createFolder(photoFolderUrl);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_FOLDER);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER);

        tvSignTime.setText(DateUtils.getCurrentDateStr());
        tvAddressTitle.setText("START".equals(signType) ? "签到地址" : "签离地址");
        tvLocationTitle.setText("START".equals(signType) ? "签到经纬度" : "签离经纬度");
        tvSignTitle.setText("START".equals(signType) ? "签到时间" : "签离时间");
        // The photo section is shown only for sign-in, which matches onViewClicked sending photos
        // only in that case.
        tvPhotoTitle.setVisibility("START".equals(signType) ? View.VISIBLE : View.GONE);
        tvPhotoTitleHint.setVisibility("START".equals(signType) ? View.VISIBLE : View.GONE);
        gvPicture.setVisibility("START".equals(signType) ? View.VISIBLE : View.GONE);

        adapter = new UploadPhotoWithDeleteAdapter(this, R.layout.layout_item_photo_with_delete, gvPicture);
        gvPicture.setAdapter(adapter);
        gvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                photosClick(position);
            }
        });
        // One empty tile with limits 1 and Integer.MAX_VALUE seeds the grid; tapping it opens the
        // camera or album dialog because it has no paths yet.
        List<AppUploadPhoto> list = new ArrayList<>();
        AppUploadPhoto photo = new AppUploadPhoto();
        photo.setIsSecret(0);
        photo.setLimitDown(1);
        photo.setLimitUp(Integer.MAX_VALUE);
        list.add(photo);
        adapter.setData(list);

        poiAdapter = new FaultSpinnerAdapter(this, poiList);
        spAddress.setAdapter(poiAdapter);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // titleTextView comes from BaseActivity, so the title is set here, after the base class
        // has finished its setup.
        if (titleTextView != null)
            titleTextView.setText("START".equals(signType) ? "签到" : "签离");
    }

    @OnClick({R.id.confirm})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.confirm) {
            // Both a fix and shown coordinates are required; this also makes sure the listener has
            // put at least one entry in the spinner before groupDwSignIn reads the selected item.
            if (mLocation == null || TextUtils.isEmpty(tvLocation.getText().toString().trim())) {
                showToast("定位信息获取失败，请重试");
                return;
            }
            // Sign-in goes through the upload first, and its callback calls groupDwSignIn;
            // sign-out skips the upload.
            if ("START".equals(signType)) {
                uploadPhotos();
            } else {
                groupDwSignIn();
            }
        }
    }

    private void groupDwSignIn() {
        // Coordinates go as strings through "" + double, and the time is the text set in initView,
        // so it is the screen-open time, not the tap time.
        workOrderInf.groupDwSignIn(isFault,orderId, workOrderId, "" + mLocation.getLongitude(), "" + mLocation.getLatitude(), tvSignTime.getText().toString().trim(), signType,
                poiAdapter.getItem(spAddress.getSelectedItemPosition()).getName(), imgIds, new BaseActivity.callBackListener() {
                    @Override
                    public void updateData(JsonObject data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data.toString());
                            // Success closes the screen with different result codes, RESULT_OK for
                            // sign-in and OPT_ORDER_SUCCESS for sign-out, so the caller can tell
                            // them apart.
                            if (jsonObject.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                                if ("START".equals(signType)) {
                                    setResult(RESULT_OK);
                                } else {
                                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS);
                                }
                                finish();
                            }
                            // The server message is shown on success and on failure alike.
                            showToast(jsonObject.optString("resultMsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void uploadPhotos() {
        // Only the adapter's update list is sent; an empty list stops sign-in here with a toast.
        List<AppUploadPhoto> updatePhotoList = adapter.getUpdatePhotoList();
        if (updatePhotoList.size() < 1) {
            showToast("请至少上传一张签到照片");
            return;
        }
        List<Map<String, String>> photoList = new ArrayList<>(); // 界面所有的照片
        // 设置图片
        for (AppUploadPhoto appPhoto : updatePhotoList) {
            String thumbnailPath = appPhoto.getThumbnailPath();
            Map<String, String> photoToMap = new HashMap<>();
            // A tile with a thumbnail is sent as Base64 of the re-encoded thumbnail, not of the
            // original photo; a tile without one still adds an entry with empty file and name.
            if (!StringUtils.isEmpty(thumbnailPath)) {
                Bitmap bitmap = ImageUtils.getBitmapByPath(thumbnailPath, null);
                // A thumbnail that can't be decoded is dropped from the request entirely.
                if (bitmap == null)
                    continue;
                photoToMap.put("uploadFile", Base64.encodeToString(Bitmap2Bytes(bitmap), Base64.DEFAULT));
                photoToMap.put("fileName", appPhoto.getPhotoName());
                // The bitmap is freed once encoded, since one may be held per photo in this loop.
                bitmap.recycle();
            } else {
                photoToMap.put("uploadFile", "");
                photoToMap.put("fileName", "");
            }
            photoToMap.put("contentType", "sign_img");
            photoList.add(photoToMap);
        }

        Gson gson = new Gson();
        // The list of maps is sent as one JSON array, each item holding uploadFile, fileName and
        // contentType "sign_img".
        workOrderInf.upLoadImg2(gson.toJson(photoList), new callBackListener() {
            @Override
            public void updateData(JsonObject data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    // Unlike groupDwSignIn, this callback compares resultCode as the string
                    // "1000"; any other code shows the message and does not sign in.
                    if ("1000".equals(jsonObject.optString("resultCode"))) {
                        // The ids are kept in the field so groupDwSignIn can send them.
                        imgIds = jsonObject.optString("imgIds");
                        groupDwSignIn();
                    } else {
                        showToast(jsonObject.optString("resultMsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("图片上传失败");
                }
            }
        });
    }

    private void photosClick(int position) {
        // The position is saved before the dialog so the later activity result knows which tile to
        // fill.
        currPhotoIndex = position;
        AppUploadPhoto appPhoto = adapter.getItem(position);
        // 如果是主界面的打开方式1.是本地照片，直接打开查看大图
        if (appPhoto.getThumbnailPath() != null && !appPhoto.getThumbnailPath().equals("")) {// 本地照片
            UIHelper.showImagePreview(mContext, appPhoto.getThumbnailPath());
        } else {
            if (appPhoto.getDownLoadUrl() != null && !appPhoto.getDownLoadUrl().equals("")) { // 2.打开网络照片
                UIHelper.showImagePreview(mContext, appPhoto.getDownLoadUrl());
            } else {// 3.打开应用内照片或者是相机(需要选择打开方式)
                photos();
            }
        }
    }

    private void photos() {
        String sdStatus = Environment.getExternalStorageState();
        // Without mounted external storage no photo can be saved, so the dialog is never shown.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            ViewUtils.showToast(this, "无法打开照片，请检查SD卡是否挂载！");
            return;
        }

        new AlertDialog.Builder(this).setTitle("功能选择").setItems(R.array.take_pic, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Choices are matched by their displayed text from R.array.take_pic, so the array
                // text and these literals must stay the same.
                String[] items = getResources().getStringArray(R.array.take_pic);
                if ("拍照".equals(items[which])) {
                    // The name follows the pattern yyyyMMddHHmmss plus ".jpg", and is kept in
                    // currPhotoName for onActivityResult.
                    currPhotoName = ViewUtils.getCurrentDateStr("yyyyMMddHHmmss") + ".jpg";
                    Uri photoUri = Uri.fromFile(new File(photoFolderUrl + currPhotoName));
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera write the full image to this file, so the
                    // result intent carries no image data and the path is rebuilt from
                    // photoFolderUrl and currPhotoName.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri); // 传递路径
                    try {
                        startActivityForResult(intent, CAMERA_REQUEST_CODE); // 打开相机
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("相机无法打开，请检查是否允许拍摄权限");
                    }
                } else if ("相册".equals(items[which])) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Checking resolveActivity first avoids starting an intent that no app can
                    // handle.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
                    } else {
                        showToast("无法打开相册！");
                    }
                } else if ("取消".equals(items[which])) {
                    dialog.dismiss();
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, leaving the tile and currPhotoIndex unchanged.
        if (RESULT_OK == resultCode) {
            try {
                if (requestCode == CAMERA_REQUEST_CODE) { // 来自相机
                    // Without a saved name the camera's output file can't be found.
                    if (currPhotoName == null) {
                        showToast("创建图片失败，请重试！");
                        return;
                    }
                    try {
                        // Scanning the folder adds the new shot to the media store.
                        FileUtil.folderScan(mContext, photoFolderUrl); // 更新多媒体库
                        String photoPath = photoFolderUrl + currPhotoName;
                        String thumbnailPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + currPhotoName;
                        String thumbnailSquarePath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + currPhotoName;
                        // The EXIF location is written to the original before thumbnails are made
                        // from it.
                        addLocationTag(photoPath);
                        ImageUtils.createImageThumbnailWithLocAndString(mContext, photoPath, thumbnailPath, thumbnailSquarePath, 1000, 100, "");

                        AppUploadPhoto appPhoto = adapter.getItem(currPhotoIndex);
                        appPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                        appPhoto.setPhotoName(currPhotoName);
                        appPhoto.setPhotoPath(photoPath);
                        appPhoto.setThumbnailPath(thumbnailPath);
                        appPhoto.setThumbnailSquarePath(thumbnailSquarePath);
                        appPhoto.setDownLoadUrl(null);
                        // A state of "2" or "3" becomes "2", and any other state becomes "1".
                        if ("2".equals(appPhoto.getState())
                                || "3".equals(appPhoto.getState())) {
                            appPhoto.setState("2");
                        } else {
                            appPhoto.setState("1");
                        }
                        // updateCopyData is given the whole updated item, so the grid and the
                        // upload list both see the new paths.
                        adapter.updateCopyData(appPhoto, false);
                        currPhotoIndex = -1;
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("创建图片缩略图失败");
                    }
                } else if (requestCode == PHOTO_PICKED_WITH_DATA) { // 来自相册
                    if (data == null) {
                        return;
                    }
                    // The URI is stored in the field because getPicPath reads photoUri, not a
                    // parameter.
                    photoUri = data.getData();

                    String photoPath = getPicPath();
                    // A path that is missing or has no image extension is retried through
                    // getXiaoMiUri; "" from getPicPath also fails this check.
                    if (photoPath == null || !(photoPath.endsWith(".png") || photoPath.endsWith(".PNG") || photoPath.endsWith(".jpeg") || photoPath.endsWith(".jpg") || photoPath.endsWith(".JPG"))) {
                        photoUri = ImageUtils.getXiaoMiUri(data, getApplication());
                        photoPath = getPicPath();
                        if (photoPath == null || !(photoPath.endsWith(".png") || photoPath.endsWith(".PNG") || photoPath.endsWith(".jpeg") || photoPath.endsWith(".jpg") || photoPath.endsWith(".JPG"))) {
                            showToast("选择图片文件不正确");
                            return;
                        }
                    }

                    // Unlike camera shots, picked images keep their own file name, and thumbnails
                    // are written under it.
                    String photoName = ImageUtils.getFileName(photoPath);
                    String thumbnailPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + photoName;
                    String thumbnailSquarePath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + photoName;
                    ImageUtils.createImageThumbnailWithLocAndString(mContext, photoPath, thumbnailPath, thumbnailSquarePath, 1000, 100, "");

                    AppUploadPhoto appPhoto = adapter.getItem(currPhotoIndex);
                    appPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                    appPhoto.setPhotoName(photoName);
                    appPhoto.setPhotoPath(photoPath);
                    appPhoto.setThumbnailPath(thumbnailPath);
                    appPhoto.setThumbnailSquarePath(thumbnailSquarePath);
                    appPhoto.setDownLoadUrl(null);
                    if ("2".equals(appPhoto.getState())
                            || "3".equals(appPhoto.getState())) {
                        appPhoto.setState("2");
                    } else {
                        appPhoto.setState("1");
                    }
                    adapter.updateCopyData(appPhoto, false);
                    currPhotoIndex = -1;
                } else if (requestCode == PHOTO_PICKED_APP_DATA) { // 从应用中获取图片
                    if (data == null) {
                        return;
                    }

                    Bundle bundle = data.getExtras();
                    // Only the first entry of the "picPaths" list is used; an empty or missing
                    // list leaves the tile untouched.
                    ArrayList<String> picPathList = bundle.getStringArrayList("picPaths");

                    if (picPathList == null || picPathList.size() == 0) {
                        return;
                    }

                    String photoPath = picPathList.get(0);
                    if (photoPath == null || !(photoPath.endsWith(".png") || photoPath.endsWith(".PNG") || photoPath.endsWith(".jpeg")
                            || photoPath.endsWith(".jpg") || photoPath.endsWith(".JPG"))) {
                        // The fallback reads the path through photoUri, which getXiaoMiUri resets
                        // from the result intent.
                        photoUri = ImageUtils.getXiaoMiUri(data, getApplication());
                        photoPath = getPicPath();
                        if (photoPath == null || !(photoPath.endsWith(".png") || photoPath.endsWith(".PNG") || photoPath.endsWith(".jpeg")
                                || photoPath.endsWith(".jpg") || photoPath.endsWith(".JPG"))) {
                            showToast("选择图片文件不正确");
                            return;
                        }
                    }

                    String photoName = ImageUtils.getFileName(photoPath);
                    String thumbnailPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + photoName;
                    String thumbnailSquarePath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + photoName;
                    ImageUtils.createImageThumbnailWithLocAndString(mContext, photoPath, thumbnailPath, thumbnailSquarePath, 1000, 100, "");

                    AppUploadPhoto appPhoto = adapter.getItem(currPhotoIndex);
                    appPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                    appPhoto.setPhotoName(photoName);
                    appPhoto.setPhotoPath(photoPath);
                    appPhoto.setThumbnailPath(thumbnailPath);
                    appPhoto.setThumbnailSquarePath(thumbnailSquarePath);
                    appPhoto.setDownLoadUrl(null);
                    if ("2".equals(appPhoto.getState())
                            || "3".equals(appPhoto.getState())) {
                        appPhoto.setState("2");
                    } else {
                        appPhoto.setState("1");
                    }
                    adapter.updateCopyData(appPhoto, false);
                    currPhotoIndex = -1;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 给图片打标记
     */
    private void addLocationTag(String url) {
        // Tagging happens only when the file has no WorkLoc attribute yet, so a second call on the
        // same file keeps the first location.
        try {
            String workLoc = ExifUtil.getAttributes(url, "WorkLoc");
            if (TextUtils.isEmpty(workLoc)) {
                double lat = 0;
                double lon = 0;
                try {
                    // AppContext.mLocation is set by the listener; with no fix yet the exception
                    // is caught and 0 and 0 are written, giving "0.0,0.0".
                    lon = AppContext.mLocation.getLongitude();// 经度
                    lat = AppContext.mLocation.getLatitude();// 纬度
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Longitude comes first, for example longitude 116.4 and latitude 39.9 give
                // "116.4,39.9".
                ExifUtil.putAttributes(url, "WorkLoc", lon + "," + lat);
            }
        } catch (Exception e) {
        }
    }

    public String getPicPath() {
        // Callers get "" when no URI was set or the query finds nothing, and that fails their
        // extension checks.
        String path = "";
        if (photoUri == null) {
            showToast("没有选择图片文件");
        } else {
            String[] proj = {MediaStore.Images.Media.DATA};

            // 查询多媒体数据库
            Cursor cursor = managedQuery(photoUri, proj, null, null, null);
            if (cursor != null) {
                // 获得图片路径列的索引值
                int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                // 将光标移至开头
                cursor.moveToFirst();
                // 根据索引值获取图片路径
                path = cursor.getString(column_index);
                // On newer platforms managedQuery leaves the cursor to the activity, so it is
                // closed here only on old SDKs.
                if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                    cursor.close();
                }
            }
        }
        return path;
    }

    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the re-encoded JPEG as close to the thumbnail as possible, at the cost
        // of size.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Each fix rebuilds the spinner list: the full address first, then each nearby place, so index
     * 0 is always the address.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            // The latest fix replaces the old one and is copied to AppContext.mLocation, which
            // addLocationTag reads.
            mLocation = location;
            poiList.clear();
            poiList.add(new PopDownBean(mLocation.getLocationID(), mLocation.getAddrStr()));
            List<Poi> list = location.getPoiList();
            if (list != null) {
                for (Poi poi : list) {
                    poiList.add(new PopDownBean(poi.getId(), poi.getName()));
                }
            }
            poiAdapter.notifyDataSetChanged();
            // Latitude is shown first here, the reverse of the order addLocationTag writes.
            tvLocation.setText(mLocation.getLatitude() + "," + mLocation.getLongitude());
            AppContext.mLocation = mLocation;
        }
    }

    public LocationClient mLocationClient = null;
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * mLocation stays null until the first fix, and onViewClicked refuses to submit until then.
     */
    public BDLocation mLocation = null;

    /**
     * 获取得位置信息
     */
    private void initLocationClient() {
        // The map SDK is initialised with the application context before the location client is
        // built.
        SDKInitializer.initialize(getApplicationContext());
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度,默认值gcj02
        // With a 2000 ms span the client keeps sending fixes, so the coordinates and spinner keep
        // refreshing while the screen is open.
        option.setScanSpan(2000);//设置发起定位请求的间隔时间为2000ms
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setOpenGps(true);//打开gps
        option.setLocationNotify(true);//可选，设置是否当gps有效时按照1S1次频率输出GPS结果，默认false
        option.setIsNeedLocationDescribe(true);//可选，是否需要位置描述信息，默认为不需要，即参数为false
        option.setIsNeedLocationPoiList(true);//可选，是否需要周边poi信息，默认为不需要，即参数为false
        option.setIgnoreKillProcess(false);//可选，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息，默认收集，即参数为false
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤gps仿真结果，默认需要，即参数为false
        option.setOpenAutoNotifyMode();//在后台获取设置生效，设置为前台获取则不生效
        mLocationClient = new LocationClient(this);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        // start runs first, and requestLocation is asked for only once the client reports it has
        // started.
        mLocationClient.start();
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出时销毁定位
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
    }
}
