/*
 * Shows a grid of photo slots for one order, lets the user fill a slot with a camera shot or an
 * in-app album pick, stamps a thumbnail and uploads the changed photos. The slot list comes from
 * the server in initPhotoData, and the reply is parsed by listener into the adapter. A tap stores
 * the slot position in currPhotoIndex and opens the source dialog. onActivityResult builds the
 * image and thumbnail paths, fetches server time through getCurrentTime where needed, creates the
 * thumbnails and fills the slot at currPhotoIndex, then resets it to -1. A location client runs
 * for the activity's life and keeps the latest fix in AppContext.mLocation, which addLocationTag
 * writes into camera images before the confirm button triggers uploadPhotos.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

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
 * Implements View.OnClickListener only for the confirm button; grid taps and long presses use
 * their own anonymous listeners set in initView.
 */
public class UploadPhotoCommonActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Appended to the "yyyyMMddHHmmss" timestamp that names each camera file, so the camera output
     * is always a .jpg and passes the extension checks used for picked files.
     */
    private static final String EXTENSION = ".jpg";
    /**
     * Each request code is used as the startActivityForResult key and again as the branch selector
     * passed to getCurrentTime.
     */
    public static final int CAMERA_REQUEST_CODE = 1004;
    public static final int PHOTO_PICKED_WITH_DATA = 1005;
    public static final int PHOTO_PICKED_APP_DATA = 1006;
    private GridView gv_photo;
    private Button btn_confirm;
    private UploadPhotoAdapter mAdapter;
    /**
     * Adapter position of the slot waiting for a picture; -1 means none. A tap sets it, and a
     * filled slot resets it, so the result handlers write into whichever slot was tapped last.
     */
    private int currPhotoIndex = -1;
    //原始图片地址
    private String photoFolderUrl;
    //用以存放当前照片名字
    private String currPhotoName;
    /**
     * Content Uri read by getPicPath; set from the picker result data or from
     * ImageUtils.getXiaoMiUri when the first path lookup fails the extension check.
     */
    private Uri photoUri;
    private Intent lastIntent;
    private JiaKeWorkOrderInf workOrderInf;
    private String orderId;
    private String workOrderId;
    private JKOrderInfo orderInfo;

    /**
     * Server time from the last getServiceTime reply. It stays empty until the first reply. Once
     * it is set, the in-app album path reads it directly without asking the server again.
     */
    private String currentTime = "";
    private int curPhotoNo = 0;

    /**
     * Holds the ids from the last successful upload reply; the ";"-separated string "a;b" becomes
     * ["a", "b"]. It is cleared before each refill, so only the latest reply's ids remain.
     */
    private List<String> fileIdList = new ArrayList<>();
    /**
     * Parses the photo-list reply. A success code leads to resultData.titleList being read into
     * AppUploadPhoto objects that replace the adapter's data. A missing key or a bad type throws,
     * which is caught and gives the same toast as a failure code.
     */
    private callBackListener listener = new callBackListener() {
        @Override
        public void updateData(JsonObject data) {
            LogUtil.e("dza", data.toString());
            try{
                int code = data.get("resultCode").getAsInt();
                if (code == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                    JsonObject resJsonObject = data.get("resultData").getAsJsonObject();
                    JsonArray titleListJsonArray = resJsonObject.get("titleList").getAsJsonArray();
                    Gson gson = new Gson();
                    // The TypeToken carries the full List<AppUploadPhoto> type, which Gson needs
                    // because the generic element type is erased at runtime.
                    List<AppUploadPhoto> list = gson.fromJson(titleListJsonArray.toString(),new TypeToken<List<AppUploadPhoto>>(){}.getType());
                    ArrayList<AppUploadPhoto> mPhotoInfoList = new ArrayList<>();
                    for (AppUploadPhoto photo : list) {
                        // fromWeb depends only on contentUrl: an empty URL marks the slot as not
                        // loaded from the server, even if other fields are filled.
                        if(StringUtils.isEmpty(photo.getContentUrl())){
                            photo.setFromWeb(false);
                        }else {
                            photo.setFromWeb(true);
                        }
                        mPhotoInfoList.add(photo);
                    }
                    mAdapter.setData(mPhotoInfoList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast("获取照片列表失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast("获取照片列表失败");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized and the location client started before the layout is inflated, so
        // a fix may already be arriving while the slot list is still being requested.
        SDKInitializer.initialize(getApplicationContext());
        initLocationClient();
        setContentView(R.layout.activity_upload_photo);
        initView();
        // initData must run after initView, because the photo-list reply writes into mAdapter,
        // which initView creates.
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
            workOrderId = getIntent().getStringExtra("workOrderId");
            orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        }
        // Images for each order live in their own folder; orderId "A1" gives PHOTOS_FOLDER +
        // "A1/". The image folder and both thumbnail folders are created here so that the camera
        // output and the thumbnail writes have a target directory.
        photoFolderUrl = AppContext.PHOTOS_FOLDER + orderId + "/";
        FileUtil.createFolder(photoFolderUrl);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_FOLDER);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER);
        // workOrderInf has to exist before initPhotoData, which sends its request through it.
        workOrderInf = new JiaKeWorkOrderInf(this);
        // 拉取照片默认值
        initPhotoData();
    }

    private void initPhotoData() {
        // 获取传送参数
        Map<String, Object> params = new HashMap<>();
        // Besides the endpoint path, the query method name goes in the parameters together with
        // both order ids.
        params.put("QueryMethod","qryWfmPhone");
        params.put("orderId",orderId);
        params.put("workOrderId",workOrderId);
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/qryWfmPhone", params, listener);
    }

    /**
     * 获取服务器当前时间
     * @param code
     * @param largeImgPath
     * @param thumbnailImgPath
     * @param thumbnailSquareImgPath
     * @param name
     */
    private void getCurrentTime(final int code,final String largeImgPath, final String thumbnailImgPath, final String thumbnailSquareImgPath, final String name){
        // The request carries no parameters. The reply updates currentTime, and then the code
        // chooses a branch that builds the thumbnails and fills the pending slot. Any exception
        // thrown while sending is only logged, so the slot stays empty.
        HashMap<String,Object> maps = new HashMap<>();
        try{
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/CallCenter/getServiceTime", maps, new callBackListener() {
                @Override
                public void updateData(JsonObject data) {
                    // If resultData is missing or not an object, currentTime keeps its previous
                    // value, possibly still "", and the thumbnails are built with it anyway.
                    if (data.has("resultData") && data.get("resultData").isJsonObject()) {
                        JsonObject asJsonObject = data.get("resultData").getAsJsonObject();
                        currentTime = asJsonObject.get("currentTime").getAsString();
                    }
                    // All three branches run the same steps: stamp the thumbnails with the
                    // exchange name and currentTime, fill the slot, refresh the grid and clear
                    // currPhotoIndex.
                    switch (code) {
                        case CAMERA_REQUEST_CODE:
                            try {
                                // An IOException while building thumbnails is logged and leaves
                                // the slot below unfilled.
                                ImageUtils.createImageThumbnailWithLocAndString(mContext, largeImgPath, thumbnailImgPath, thumbnailSquareImgPath, 1000, 100, orderInfo.getExchName(), currentTime);
                            } catch (IOException e) {
                                e.printStackTrace();
                                showToast("创建图片缩略图失败");
                                return;
                            }
                            // The slot is read when the reply arrives, so it is the slot at
                            // currPhotoIndex at that moment, not the one at request time.
                            AppUploadPhoto item = mAdapter.getItem(currPhotoIndex);
                            item.setBuildTime(DateUtils.getCurrentDateStr());
                            item.setPhotoName(name);
                            item.setPhotoPath(largeImgPath);
                            item.setThumbnailPath(thumbnailImgPath);
                            item.setThumbnailSquarePath(thumbnailSquareImgPath);
                            item.setFromWeb(false);
                            // State mapping: "2" or "3" becomes "2", and anything else, including
                            // null, becomes "1". A slot loaded with state "3" therefore reads "2"
                            // after a new picture, and an untouched slot with state "0" reads "1".
                            if("2".equals(item.getState()) || "3".equals(item.getState())){
                                item.setState("2");
                            }else {
                                item.setState("1");
                            }
                            mAdapter.notifyDataSetChanged();
                            // -1 marks that no slot is waiting for a picture.
                            currPhotoIndex = -1;
                            break;
                        case PHOTO_PICKED_APP_DATA:{
                            try {
                                ImageUtils.createImageThumbnailWithLocAndString(mContext, largeImgPath, thumbnailImgPath, thumbnailSquareImgPath, 1000, 100, orderInfo.getExchName(), currentTime);
                            } catch (IOException e) {
                                e.printStackTrace();
                                showToast("创建图片缩略图失败");
                                return;
                            }
                            AppUploadPhoto item2 = mAdapter.getItem(currPhotoIndex);
                            item2.setBuildTime(DateUtils.getCurrentDateStr());
                            item2.setPhotoName(name);
                            item2.setPhotoPath(largeImgPath);
                            item2.setThumbnailPath(thumbnailImgPath);
                            item2.setThumbnailSquarePath(thumbnailSquareImgPath);
                            item2.setFromWeb(false);
                            if("2".equals(item2.getState()) || "3".equals(item2.getState())){
                                item2.setState("2");
                            }else {
                                item2.setState("1");
                            }
                            mAdapter.notifyDataSetChanged();
                            currPhotoIndex = -1;
                            break;
                        }
                        case PHOTO_PICKED_WITH_DATA:{
                            try {
                                ImageUtils.createImageThumbnailWithLocAndString(mContext, largeImgPath, thumbnailImgPath, thumbnailSquareImgPath, 1000, 100, orderInfo.getExchName(), currentTime);
                            } catch (IOException e) {
                                e.printStackTrace();
                                showToast("创建图片缩略图失败");
                                return;
                            }
                            AppUploadPhoto item3 = mAdapter.getItem(currPhotoIndex);
                            item3.setBuildTime(DateUtils.getCurrentDateStr());
                            item3.setPhotoName(name);
                            item3.setPhotoPath(largeImgPath);
                            item3.setThumbnailPath(thumbnailImgPath);
                            item3.setThumbnailSquarePath(thumbnailSquareImgPath);
                            item3.setFromWeb(false);
                            if("2".equals(item3.getState()) || "3".equals(item3.getState())){
                                item3.setState("2");
                            }else {
                                item3.setState("1");
                            }
                            mAdapter.notifyDataSetChanged();
                            currPhotoIndex = -1;
                            break;
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initView() {
        gv_photo = (GridView) findViewById(R.id.gv_photo);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        // The adapter receives the grid view as well as the item layout; its data is filled later
        // by the photo-list reply.
        mAdapter = new UploadPhotoAdapter(mContext, R.layout.item_upload_photo, gv_photo);
        gv_photo.setAdapter(mAdapter);
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // currPhotoIndex is set on every tap, including taps that only open a preview.
                currPhotoIndex = position;
                AppUploadPhoto item = mAdapter.getItem(position);
                // Preview order: the local thumbnail first, then the server contentUrl, and only a
                // slot with neither opens the source dialog. A slot with a server URL but no local
                // photo shows that URL.
                if (item.getThumbnailPath() != null && !item.getThumbnailPath().equals("")) {
                    UIHelper.showImagePreview(mContext,item.getThumbnailPath());
                } else if (item.getContentUrl() != null && !item.getContentUrl().equals("")) {
                    UIHelper.showImagePreview(mContext,item.getContentUrl());
                } else {
                    photos();
                }
            }
        });
        gv_photo.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                final AppUploadPhoto item = mAdapter.getItem(position);
                // Returning true consumes the long press, so no tap event follows it.
                if (item == null) return true;
                new AlertDialog.Builder(mContext)
                        .setItems(R.array.reply_order_pic_opt, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (item != null) {
                                    // which is the index into R.array.reply_order_pic_opt: 0
                                    // previews the local thumbnail, and 1 removes the slot from
                                    // the adapter and deletes only the local thumbnail file,
                                    // leaving the large image and the square thumbnail on disk.
                                    switch (which) {
                                        case 0:
                                            UIHelper.showImagePreview(mContext,item.getThumbnailPath());
                                            break;
                                        case 1:
                                            mAdapter.removePhoto(position);
                                            if (!StringUtils.isEmpty(item.getThumbnailPath())) {
                                                new File(item.getThumbnailPath()).delete();
                                            }
                                            break;
                                        default:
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
    public void onClick(View v) {
        switch (v.getId()) {
            // Only photos returned by the adapter's getUpdatePhotoList are sent; a null or empty
            // list stops here with a toast and sends no request.
            case R.id.btn_confirm:
                List<AppUploadPhoto> list = mAdapter.getUpdatePhotoList();
                if (list == null || list.size() == 0) {
                    showToast("上传照片数量为空，无法提交");
                    return;
                }
                uploadPhotos(list);
            default:
                break;
        }
    }

    /**
     * 选择照片
     *
     * @return
     */
    private boolean photos() {
        // A missing external storage makes the method stop before any dialog appears, because both
        // sources write to or read from the photo folder.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            ViewUtils.showToast(this, "无法打开照片，请检查SD卡是否挂载！");
            return false;
        }
        new AlertDialog.Builder(this).setTitle("功能选择")
                .setItems(R.array.take_pic,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String[] take_pic = getResources().getStringArray(R.array.take_pic);
                                // Dialog items are matched by their text from R.array.take_pic,
                                // not by position, so the branches depend on the exact strings in
                                // that array.
                                if ("拍照".equals(take_pic[which])) {
                                    // 先确定图片名字 作为一个全局量，用于提交是选择地址
                                    currPhotoName = ViewUtils.getCurrentDateStr("yyyyMMddHHmmss") + EXTENSION;
                                    // The camera writes the full image to photoFolderUrl +
                                    // currPhotoName; onActivityResult rebuilds the same path from
                                    // currPhotoName, so the name must be set before the intent
                                    // starts.
                                    Uri uri = Uri.fromFile(new File(photoFolderUrl + currPhotoName));
                                    Intent intentcapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intentcapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    try {
                                        // A failure to start the camera, for example with no
                                        // matching app or no permission, is caught and only shows
                                        // a toast.
                                        startActivityForResult(intentcapture, CAMERA_REQUEST_CODE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showToast("相机无法打开，请检查是否允许拍摄权限");
                                    }
                                } else if ("相册".equals(take_pic[which])) {
                                    // The in-app album receives the order's photo folder and
                                    // returns the chosen files under "picPaths".
                                    Intent openIntent = new Intent(mContext,SelectPhotoActivity.class);
                                    openIntent.putExtra("photoUrl",photoFolderUrl);
                                    startActivityForResult(openIntent, PHOTO_PICKED_APP_DATA);
                                } else if ("取消".equals(take_pic[which])) {
                                    dialog.dismiss();
                                }
                            }
                        }).show();
        return true;
    }

    public void initLocationClient() {
        // The options request high-accuracy fixes every 60 * 1000 = 60000 ms, with GPS on and
        // address details included.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(60 * 1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);

        // mLocationClient is static, so it is shared by all instances of this activity; onDestroy
        // stops it.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
        // requestLocation asks for an immediate fix instead of waiting for the first 60-second
        // interval.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is unregistered and the client stopped only when it is running.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
    }

    /**
     * 定位回调监听
     */
    public static LocationClient mLocationClient;
    public BDLocationListener myListener = new MyLocationListener();

    /**
     * The latest fix is kept in static fields, so it outlives this activity instance.
     */
    public static BDLocation mLocation;

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored, so the last good fix stays in place.
            if (null == location) {
                return;
            }
            mLocation = location;
            // addLocationTag reads the fix from AppContext.mLocation, not from the local
            // mLocation.
            AppContext.mLocation = location;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择完照片 回调
        if (RESULT_OK == resultCode) {
            try {
                if (requestCode == CAMERA_REQUEST_CODE) {
                    // 完成保存
                    if (currPhotoName == null) {
                        showToast("创建图片失败，请重试！");
                        return;
                    }
                    try {
                        FileUtil.folderScan(mContext, photoFolderUrl);
                        String largeImgPath = photoFolderUrl + currPhotoName;
                        // Paths are plain concatenations; the name "x.jpg" gives
                        // CURRENT_THUMBNAILS_FOLDER + "/x.jpg" and
                        // CURRENT_THUMBNAILS_SQUARE_FOLDER + "x.jpg".
                        String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + currPhotoName;
                        String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + currPhotoName;
                        // The location tag is written before the server-time request, so the large
                        // image already carries it when the thumbnails are created in the reply.
                        addLocationTag(largeImgPath);
                        // The camera path always asks the server for the time, unlike the in-app
                        // album path.
                        getCurrentTime(CAMERA_REQUEST_CODE,largeImgPath, thumbnailImgPath, thumbnailSquareImgPath, currPhotoName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "创建图片缩略图失败", Toast.LENGTH_LONG).show();
                    }

                } else if (requestCode == PHOTO_PICKED_WITH_DATA) {
                    if (data == null) return;
                    photoUri = data.getData();
                    String largeImgPath = getPicPath();
                    // Only the endings .png, .PNG, .jpeg, .jpg and .JPG are accepted, so ".JPEG"
                    // or ".Png" fail. getPicPath returns "" when it finds nothing, which also
                    // fails, and the lookup is then retried once through ImageUtils.getXiaoMiUri.
                    if (null == largeImgPath || (!largeImgPath.endsWith(".png") && !largeImgPath.endsWith(".PNG") && !largeImgPath.endsWith(".jpeg") && !largeImgPath.endsWith(".jpg") && !largeImgPath.endsWith(".JPG"))) {
                        photoUri = ImageUtils.getXiaoMiUri(data, getApplication());
                        largeImgPath = getPicPath();
                        if (null == largeImgPath || (!largeImgPath.endsWith(".png") && !largeImgPath.endsWith(".PNG") && !largeImgPath.endsWith(".jpeg") && !largeImgPath.endsWith(".jpg") && !largeImgPath.endsWith(".JPG"))) {
                            Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    String name = ImageUtils.getFileName(largeImgPath);
                    String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + name;
                    String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + name;

                    LogUtil.e("largeImgPath", largeImgPath);
                    LogUtil.e("thumbnailImgPath", thumbnailImgPath);
                    LogUtil.e("thumbnailSquareImgPath", thumbnailSquareImgPath);
                    getCurrentTime(PHOTO_PICKED_WITH_DATA,largeImgPath, thumbnailImgPath, thumbnailSquareImgPath, name);
                }else if(requestCode == PHOTO_PICKED_APP_DATA){
                    if (data == null) return;
                    // Only the first returned path is used; any further selections are ignored.
                    List<String> path = data.getExtras().getStringArrayList("picPaths");
                    if (path == null || path.size() == 0) return;
                    String largeImgPath = path.get(0);
                    //假如从非系统照片 获取图片
                    if (null == largeImgPath || (!largeImgPath.endsWith(".png") && !largeImgPath.endsWith(".PNG") && !largeImgPath.endsWith(".jpeg") && !largeImgPath.endsWith(".jpg") && !largeImgPath.endsWith(".JPG"))) {
                        photoUri = ImageUtils.getXiaoMiUri(data, getApplication());
                        largeImgPath = getPicPath();
                        if (null == largeImgPath || (!largeImgPath.endsWith(".png") && !largeImgPath.endsWith(".PNG") && !largeImgPath.endsWith(".jpeg") && !largeImgPath.endsWith(".jpg") && !largeImgPath.endsWith(".JPG"))) {
                            Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    String name = ImageUtils.getFileName(largeImgPath);
                    String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + name;
                    String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + name;

                    LogUtil.e("largeImgPath", largeImgPath);
                    LogUtil.e("thumbnailImgPath", thumbnailImgPath);
                    LogUtil.e("thumbnailSquareImgPath", thumbnailSquareImgPath);
                    // Until the first server time reply the stored currentTime is empty, so the
                    // server time is fetched first; afterwards this path builds thumbnails
                    // immediately with the stored currentTime.
                    if (TextUtils.isEmpty(currentTime)) {
                        getCurrentTime(PHOTO_PICKED_APP_DATA, largeImgPath, thumbnailImgPath, thumbnailSquareImgPath, name);
                        return;
                    }
                    // Here a thumbnail IOException reaches the outer catch and shows the general
                    // processing toast, not the thumbnail toast used in getCurrentTime.
                    ImageUtils.createImageThumbnailWithLocAndString(mContext, largeImgPath, thumbnailImgPath, thumbnailSquareImgPath, 1000, 100, orderInfo.getExchName(), currentTime);
                    final AppUploadPhoto item = mAdapter.getItem(currPhotoIndex);
                    item.setBuildTime(DateUtils.getCurrentDateStr());
                    item.setPhotoName(name);
                    item.setPhotoPath(largeImgPath);
                    item.setThumbnailPath(thumbnailImgPath);
                    item.setThumbnailSquarePath(thumbnailSquareImgPath);
                    item.setFromWeb(false);
                    if("2".equals(item.getState()) || "3".equals(item.getState())){
                        item.setState("2");
                    }else {
                        item.setState("1");
                    }
                    mAdapter.notifyDataSetChanged();
                    currPhotoIndex = -1;
                }
            } catch (Exception e) {
                // Any exception thrown while handling a result is logged and reported with a
                // single generic toast, and the slot stays unfilled.
                e.printStackTrace();
                showToast("处理图片失败，请重试！");
            }
        }
    }

    /**
     * 为图片添加EXIF地址信息（经度,纬度）
     *
     * @param currPhotoName:图像路径
     */
    private void addLocationTag(String currPhotoName) {
        // Writes the last fix into the image's custom "WorkLoc" EXIF attribute as
        // "longitude,latitude" when that attribute is empty; a tag already present is never
        // overwritten. With no fix yet, reading the location throws, the exception is caught, and
        // the tag becomes "0.0,0.0". A fix at 116.4, 39.9 gives "116.4,39.9". All other failures
        // are swallowed silently.
        try {
            String workLoc = ExifUtil.getAttributes(currPhotoName, "WorkLoc");
            if (TextUtils.isEmpty(workLoc)) {
                double lat = 0;
                double lng = 0;
                try {
                    lng = AppContext.mLocation.getLongitude();
                    lat = AppContext.mLocation.getLatitude();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ExifUtil.putAttributes(currPhotoName, "WorkLoc", lng + "," + lat);
            }
        } catch (Exception e) {
        }
    }

    public String getPicPath() {
        // Resolves photoUri to a file path through the MediaStore DATA column. It returns "" when
        // there is no Uri or no cursor, and callers treat "" as an invalid file.
        String photoPath = "";
        if (photoUri == null) {
            Toast.makeText(this, "没有选择图片文件", Toast.LENGTH_LONG).show();
            return "";
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        @SuppressWarnings("deprecation")
        Cursor actualimagecursor = managedQuery(photoUri, proj, null, null, null);

        if (actualimagecursor != null) {
            int actual_image_column_index = actualimagecursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            actualimagecursor.moveToFirst();
            photoPath = actualimagecursor.getString(actual_image_column_index);

            // Cursors from managedQuery are left for the activity to manage from API 14 on, so
            // they are closed by hand only on older versions.
            if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                actualimagecursor.close();
            }

        }

        return photoPath;
    }

    private byte[] Bitmap2Bytes(Bitmap bm) {
        // The bitmap is re-encoded as JPEG at quality 100 into memory; the caller Base64-encodes
        // the bytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 将上传照片集合 组装上传
     *
     * @param list
     */
    private void uploadPhotos(final List<AppUploadPhoto> list) {
        // Builds one map per photo. A photo with a thumbnail path sends the Base64 of the
        // re-encoded thumbnail and its name; one whose bitmap fails to load is skipped entirely;
        // one without a path still sends its contentType and state. For example, a state "1" photo
        // with a thumbnail sends uploadFile, fileName, contentType and state, while a state "3"
        // photo without one sends contentType, state, lastPhotoId and imgUrl.
        if (list == null || list.size() == 0) return;
        Map<String, Object> params = new HashMap<>();
        List<Map<String,String>> groupList = new ArrayList<>();

        for (AppUploadPhoto photo : list) {
            String thumbnailImgPath = photo.getThumbnailPath();
            LogUtil.d("thumbnailImgPath", thumbnailImgPath);
            Map<String,String> map = new HashMap<>();
            if (!StringUtils.isEmpty(thumbnailImgPath)) {
                final Bitmap bitmap = ImageUtils.getBitmapByPath(thumbnailImgPath, null);
                if(bitmap == null) continue;
                map.put("uploadFile",Base64.encodeToString(Bitmap2Bytes(bitmap), Base64.DEFAULT));
                map.put("fileName",photo.getPhotoName());
                // The bitmap is recycled right after encoding, so only one decoded thumbnail is
                // held in memory at a time.
                bitmap.recycle();
            }
            map.put("contentType",photo.getContentType());
            map.put("state",photo.getState());
            if("2".equals(photo.getState()) || "3".equals(photo.getState())){
                map.put("lastPhotoId",photo.getPhotoId());
                map.put("imgUrl",photo.getImgUrl());
            }
            groupList.add(map);
        }

        Gson gson = new Gson();
        //上传工单编号
        params.put("workOrderId",workOrderId);
        //上传订单编号
        params.put("orderId",orderId);
        //上传数据
        params.put("data",gson.toJson(groupList));
        workOrderInf.uploadForPhotos("https://203.0.113.9:8901/isa-service-wfm/AttachmentServletForApp/upLoad.do",params, new callBackListener() {
            @Override
            public void updateData(JsonObject data) {
                try {
                    LogUtil.w("图片上传", data.toString());
                    // The reply is converted to org.json for optInt and optString defaults: a
                    // missing resultCode reads as 0 and is compared with the success code, and a
                    // missing imgIds reads as "".
                    JSONObject obj = new JSONObject(data.toString());

                    if (obj.optInt("resultCode") != CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        showToast("图片上传失败");
                        return;
                    }
                    String imgIds = obj.optString("imgIds");
                    // A success reply with empty imgIds shows nothing and leaves the activity
                    // open.
                    if (!TextUtils.isEmpty(imgIds)) {
                        fileIdList.clear();
                        String [] ids = imgIds.split(";");
                        for (int i = 0;i < ids.length;i++) {
                            fileIdList.add(ids[i]);
                        }

                        AlertDialog dialog = DialogHelper.getOneButtonDialog(UploadPhotoCommonActivity.this, "照片上传成功", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // RESULT_OK is set only when the adapter reports a photo, but the
                                // activity finishes either way.
                                if (mAdapter.isHasPhoto())
                                    setResult(RESULT_OK);
                                finish();
                            }
                        }).create();
                        // The dialog cannot be cancelled, so the only way out is its button, which
                        // finishes the activity.
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("图片上传失败");
                }
            }
        });
    }
}
