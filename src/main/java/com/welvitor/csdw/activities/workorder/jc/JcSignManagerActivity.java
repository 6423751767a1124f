/*
 * Runs a work order's sign-in or sign-out screen. A location client streams fixes into the address
 * and coordinate views, the server is asked whether a record of this sign type already exists, and
 * the confirm button then submits. The signType extra picks the mode: "START" is sign-in, which
 * needs at least one photo uploaded first; any other value is sign-out, which sends only location,
 * address and time. Photos come from the camera or gallery into the grid slot last tapped and are
 * uploaded as Base64 JPEGs, and the returned image ids go with the sign-in request. The server
 * callbacks, the confirm handler and the location listener all share the state in clickFlag,
 * isHasSign and mLocation.
 */
package com.welvitor.csdw.activities.workorder.jc;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jc.adapter.JcSignUploadPhotoAdapter;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.interfaces.WorkOrderInf;
import com.welvitor.csdw.util.AppContext;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.ExifUtil;
import com.welvitor.csdw.util.FileUtil;
import com.welvitor.csdw.util.ImageUtils;
import com.welvitor.csdw.util.StringUtils;
import com.welvitor.csdw.util.UIHelper;
import com.welvitor.csdw.util.ViewUtils;
import com.welvitor.csdw.view.GridViewForScrollView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 集客业务签到、签离界面
 */
public class JcSignManagerActivity extends BaseActivity {

    /**
     * Grid of photo slots backed by adapter; it is only visible in sign-in mode, because initData
     * hides linear_pic for sign-out.
     */
    @BindView(R.id.gv_picture)
    GridViewForScrollView gvPicture;
    @BindView(R.id.tv_photo_title_hint)
    TextView tvPhotoTitleHint;
    @BindView(R.id.tv_photo_title)
    TextView tvPhotoTitle;
    @BindView(R.id.linear_pic)
    LinearLayout linear_pic;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.tv_address_title)
    TextView tvAddressTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_location_title)
    TextView tvLocationTitle;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_sign_title)
    TextView tvSignTitle;
    @BindView(R.id.tv_sign_time)
    TextView tvSignTime;

    /**
     * Request codes handed to startActivityForResult and matched in onActivityResult to tell which
     * picker has returned.
     */
    public static final int CAMERA_REQUEST_CODE = 1004;//相机拍照
    public static final int PHOTO_PICKED_WITH_DATA = 1005;//相册选择照片

    /**
     * onActivityResult expects this request's result to carry a "picPaths" string list and uses
     * only its first entry.
     */
    public static final int PHOTO_PICKED_APP_DATA = 1006;//自定义选择照片

    /**
     * Carries every server call of this screen; each reply comes back on the main flow through a
     * callBackListener.updateData callback.
     */
    private WorkOrderInf workOrderInf;

    /**
     * In sign-in mode it holds either one empty placeholder slot (no sign-in yet) or the photos of
     * the existing sign-in, shown read-only.
     */
    private JcSignUploadPhotoAdapter adapter;


    /**
     * Passed unchanged to groupDwSignIn; nothing in this class sets it to true.
     */
    private boolean isFault = false;

    /**
     * Built in initView from orderId, so order "A1" gives PHOTOS_FOLDER + "A1/"; camera shots are
     * saved here under currPhotoName.
     */
    private String photoFolderUrl;//附件图片位置

    /**
     * Set by photosClick before a picker opens so onActivityResult fills the tapped slot, and
     * reset to -1 once a result has been applied.
     */
    private int currPhotoIndex = -1;//点击照片的index


    private String orderId, workOrderId;
    /**
     * Read with signType.equals(...) in several places, so the starting intent must supply a
     * non-null "signType" extra.
     */
    String signType;

    /**
     * Timestamped name (pattern yyyyMMddHHmmss plus ".jpg") of the latest camera shot; the camera
     * result is refused while it is null.
     */
    private String currPhotoName;
    /**
     * Gallery result read by getPicPath; it is replaced by the getXiaoMiUri result when the first
     * resolved path fails the extension check.
     */
    private Uri photoUri;

    /**
     * Stays empty on sign-out, since only the sign-in path runs uploadPhotos before groupDwSignIn.
     */
    private String imgIds = "";//上传后返回的图片id，签到时一并提交

    String START = "START";

    /**
     * When true, the location listener stops overwriting the address and coordinate views so the
     * loaded sign-in record stays visible.
     */
    boolean isHasSign = false;
    boolean isHasSignOut = false;

    /**
     * Stays 0 until groupDwSignInfo succeeds; the confirm handler treats every value other than 3
     * as "submit now".
     */
    int clickFlag;//1表示当前是签到，2表示当前是签离，3表示已经签离，点击后重新获取签离信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jc_sign);
        // Views must be bound before the location client starts, because its listener writes
        // straight into tvAddress and tvLocation.
        ButterKnife.bind(this);
        workOrderInf = new WorkOrderInf(this);
        initLocationClient();
        // initView reads the intent extras, so it has to run before groupDwSignInfo sends orderId,
        // workOrderId and signType to the server.
        initView();

        groupDwSignInfo();

    }

    private void initView() {

        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            orderId = bundle.getString("orderId");
            workOrderId = bundle.getString("workOrderId");
            signType = bundle.getString("signType");
            photoFolderUrl = AppContext.PHOTOS_FOLDER + orderId + "/";
        }

        // The folder name depends on orderId, so this creates a per-order folder that the camera
        // intent later writes into.
        FileUtil.createFolder(photoFolderUrl);//如果照片文件夹不存在则创建
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_FOLDER);//缩略图文件夹
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER);//正方形缩略图文件夹

        adapter = new JcSignUploadPhotoAdapter(this, R.layout.layout_item_photo_with_delete, gvPicture);

        gvPicture.setAdapter(adapter);

        // Tapping a slot either previews its image or, for an empty slot, opens the camera or
        // gallery chooser.
        gvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                photosClick(position);
            }
        });
        initData();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // titleTextView is inherited and may be absent, so the title is only set when the view
        // exists.
        if (null != titleTextView) {
            if (signType.equals(START)) {
                titleTextView.setText("签到");
            } else {
                titleTextView.setText("签离");
            }
        }
    }

    @OnClick(R.id.confirm)
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.confirm:
                // With a sign-out already on record, the first press submits nothing: it switches
                // to a fresh sign-out form (clickFlag 2) filled from the latest fix, and the next
                // press submits.
                if (clickFlag == 3) {
                    if (mLocation == null) {
                        showToast("定位信息获取失败，请重试");
                        return;
                    }
                    clickFlag = 2;
                    confirm.setText("提交");
                    tvAddress.setText(mLocation.getAddrStr());
                    tvLocation.setText(mLocation.getLatitude() + "," + mLocation.getLongitude());
                    tvSignTime.setText(DateUtils.getCurrentDateStr());

                } else {
                    // Submitting needs a location fix and non-empty address and coordinate views;
                    // a fix with an empty address string still blocks the submit here.
                    if (mLocation != null
                            && !TextUtils.isEmpty(tvAddress.getText().toString().trim())
                            && !TextUtils.isEmpty(tvLocation.getText().toString().trim())) {
                        // Sign-in uploads its photos first, and uploadPhotos calls groupDwSignIn
                        // only after the upload succeeds; sign-out goes straight to the sign
                        // request.
                        if (START.equals(signType)) {
                            uploadPhotos();
                        } else {
                            groupDwSignIn();
                        }
                    } else {
                        showToast("定位信息获取失败，请重试");
                    }
                }

                break;
        }
    }

    /**
     * Asks the server for the existing record of this sign type and sets the button text,
     * clickFlag and photo slots to match; on a failed result code nothing changes.
     */
    private void groupDwSignInfo() {
        Map<String, Object> param = new HashMap<String, Object>();
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("workOrderId", workOrderId);
        paramMap.put("orderId", orderId);
        paramMap.put("staffId", SessionManager.getInstance().getStaffId());
        paramMap.put("staffName", SessionManager.getInstance().getStaffName());
         paramMap.put("signType", signType);
        param.put("params", paramMap);

        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/GroupCustomerController/queryGroupDwSignInfo.do", param, new callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                try {
                    JSONObject json = new JSONObject(jsonObject.toString());
                    if (json.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = json.optJSONObject("resultData");
                        // The result is parsed into a Map only to count its keys, so an empty
                        // resultData object ({}) counts as "no record yet".
                        Map<String, String> optInfoStr =
                                new Gson().fromJson(resultData.toString(), Map.class);
                        if (signType.equals(START)) {
                            if (optInfoStr.size() > 0) {//已签到，显示上次签到信息
                                isHasSign = true;
                                //签到按钮隐藏掉
                                confirm.setVisibility(View.GONE);
                                initLastSignData(resultData);
                            } else {//还没签到，按钮就是签到
                                tvSignTime.setText(DateUtils.getCurrentDateStr());
                                isHasSign = false;
                                confirm.setText("提交");
                                clickFlag = 1;

                                // Seeds a single empty slot whose lower limit is 1 and upper limit
                                // is Integer.MAX_VALUE; tapping it starts photo selection.
                                List<AppUploadPhoto> appUploadPhotos = new ArrayList<AppUploadPhoto>();
                                AppUploadPhoto appUploadPhoto = new AppUploadPhoto();
                                appUploadPhoto.setIsSecret(0);
                                appUploadPhoto.setLimitDown(1);
                                appUploadPhoto.setLimitUp(Integer.MAX_VALUE);
                                appUploadPhotos.add(appUploadPhoto);
                                adapter.setData(appUploadPhotos);


                            }
                        } else {
                            if (optInfoStr.size() > 0) {//已签离，显示上次签离信息，按钮是更新签离
                                isHasSignOut = true;
                                confirm.setText("更新签离");
                                // clickFlag 3 tells both the confirm handler and the location
                                // listener that a stored sign-out is on screen.
                                clickFlag = 3;
                                initLastSignData(resultData);
                            } else {//还没签离，显示正常的签离向导
                                tvSignTime.setText(DateUtils.getCurrentDateStr());
                                isHasSignOut = false;
                                confirm.setText("提交");
                                clickFlag = 2;
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void initData() {
        // Labels the three fields for the mode; the photo area is shown only for sign-in, so
        // sign-out never collects photos.
        if (signType.equals(START)) {
            tvAddressTitle.setText("签到地址");
            tvLocationTitle.setText("签到经纬度");
            tvSignTitle.setText("签到时间");

            linear_pic.setVisibility(View.VISIBLE);
        } else {//签离，不显示图片
            tvAddressTitle.setText("签离地址");
            tvLocationTitle.setText("签离经纬度");
            tvSignTitle.setText("签离时间");

            linear_pic.setVisibility(View.GONE);

        }
    }

    /**
     * 显示上次签到或签离的信息
     *
     * @param optInfoJson
     */
    public void initLastSignData(JSONObject optInfoJson) {
        // Shows the stored record; coordinates come out as "latitude,longitude", the same order
        // the location listener uses.
        tvAddress.setText(optInfoJson.optString("signSite"));
        tvSignTime.setText(optInfoJson.optString("signDate"));
        tvLocation.setText(optInfoJson.optString("latitude") + "," + optInfoJson.optString("longitude"));
        // Only sign-in records carry photos; each fileList entry becomes a web photo whose
        // preview, thumbnail and square paths all point to docUrl.
        if (signType.equals(START)) {//重复签到的状态下，处理附件的图片，显示最近的签到图片
            if (optInfoJson.has("fileList")) {
                JSONArray imgArrays = optInfoJson.optJSONArray("fileList");
                if (null != imgArrays && imgArrays.length() > 0) {
                    for (int i = 0; i < imgArrays.length(); i++) {
                        JSONObject thisJson = imgArrays.optJSONObject(i);
                        AppUploadPhoto appUploadPhoto = new AppUploadPhoto();
                        appUploadPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                        appUploadPhoto.setPhotoName(thisJson.optString("docName"));
                        appUploadPhoto.setFileId(thisJson.optInt("docId"));
                        appUploadPhoto.setPhotoPath(thisJson.optString("docUrl"));
                        appUploadPhoto.setThumbnailPath(thisJson.optString("docUrl"));
                        appUploadPhoto.setThumbnailSquarePath(thisJson.optString("docUrl"));
                        appUploadPhoto.setFromWeb(true);
                        adapter.add(appUploadPhoto);
                    }
                }
            }

            // Switches the grid to display mode so stored photos cannot be replaced or deleted.
            adapter.setIsOnlyDisplayImg(true);
        }
    }

    private void groupDwSignIn() {
        // Sends longitude before latitude, plus the time and address as shown on screen, so a
        // stored record displayed by initLastSignData would be resent unchanged.
        workOrderInf.groupDwSignIn(isFault, orderId, workOrderId,
                mLocation.getLongitude() + "", mLocation.getLatitude() + "", tvSignTime.getText().toString().trim(), signType,
                tvAddress.getText().toString().trim(), imgIds, new callBackListener() {
                    @Override
                    public void updateData(JsonObject jsonObject) {
                        try {
                            JSONObject json = new JSONObject(jsonObject.toString());
                            if (json.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                                Intent i = new Intent();
                                // Only sign-out replies are checked for "duration", which is
                                // passed back to the caller in the result intent.
                                if (!signType.equals(START)) {
                                    JSONObject resultData = json.optJSONObject("resultData");
                                    if (resultData.has("duration")) {
                                        i.putExtra("duration", resultData.optString("duration"));//用来保存作用时长用的
                                    }
                                }
                                i.putExtra("signType", signType);
                                i.putExtra("addressInfo", tvAddress.getText().toString());
                                // The caller receives RESULT_OK with signType and the address
                                // shown; on a failed result code the screen stays open.
                                setResult(RESULT_OK, i);
                                finish();
                            }
                            // The server message is toasted on success as well as on failure.
                            showToast(json.optString("resultMsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Uploads every photo the adapter reports, one JSON array in a single request, then chains
     * into the sign-in request with the returned image ids.
     */
    private void uploadPhotos() {
        List<AppUploadPhoto> photoList = adapter.getUpdatePhotoList();
        // The sign-in requires at least one photo, so an empty list stops here before any request
        // is made.
        if (photoList.size() < 1) {
            showToast("请至少上传一张签到照片");
            return;
        } else {
            List<Map<String, String>> photoData = new ArrayList<Map<String, String>>();
            for (AppUploadPhoto photo : photoList) {
                String imagepp = photo.getThumbnailPath();
                Map<String, String> imageMap = new HashMap<String, String>();
                // The thumbnail, not the full-size file, is what is encoded and sent; a slot with
                // no thumbnail path sends empty file and name fields.
                if (!StringUtils.isEmpty(imagepp)) {
                    Bitmap bitmap = ImageUtils.getBitmapByPath(imagepp, null);
                    // A thumbnail that cannot be decoded is skipped, so the array can end up
                    // shorter than photoList.
                    if (bitmap == null) {
                        continue;
                    }
                    imageMap.put("uploadFile", Base64.encodeToString(Bitmap2Bytes(bitmap), Base64.DEFAULT));
                    imageMap.put("fileName", photo.getPhotoName());
                    // Recycled right after encoding because the bytes are already in imageMap,
                    // which keeps memory low when many photos are sent.
                    bitmap.recycle();
                } else {
                    imageMap.put("uploadFile", "");
                    imageMap.put("fileName", "");
                }
                // Every entry, including the empty ones, is tagged with the "sign_img" content
                // type.
                imageMap.put("contentType", "sign_img");
                photoData.add(imageMap);
            }

            workOrderInf.upLoadImg2(new Gson().toJson(photoData), new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    try {

                        JSONObject result = new JSONObject(jsonObject.toString());

                        String resultCode = result.optString("resultCode");
                        // This reply's result code is compared as the string "1000", unlike the
                        // other callbacks, which compare optInt against OPT_SUCCESS.
                        if ("1000".equals(resultCode)) {
                            imgIds = result.optString("imgIds");
                            groupDwSignIn();
                        } else {
                            showToast(result.optString("resultMsg"));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        showToast("图片上传失败");

                    }
                }
            });
        }
    }


    /**
     * @param posiCode 点击项的位置
     */
    private void photosClick(int posiCode) {
        // Stores the tapped position first, since the picker result arrives later in
        // onActivityResult and must know which slot to fill.
        this.currPhotoIndex = posiCode;
        AppUploadPhoto appUploadPhoto = adapter.getItem(posiCode);
        // A local thumbnail wins over a download URL; only a slot with neither path opens the
        // chooser.
        if (appUploadPhoto.getThumbnailPath() != null && !appUploadPhoto.getThumbnailPath().equals("")) {// 缩略图路径不为空时
            UIHelper.showImagePreview(mContext, appUploadPhoto.getThumbnailPath());
            return;
        } else if (appUploadPhoto.getDownLoadUrl() != null && !appUploadPhoto.getDownLoadUrl().equals("")) {
            UIHelper.showImagePreview(mContext, appUploadPhoto.getDownLoadUrl());
            return;
        } else {// 添加附件
            photos();
        }
    }

    private void photos() {
        // 先检查SD卡是否存在
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ViewUtils.showToast(JcSignManagerActivity.this, "无法打开照片，请检查SD卡是否挂载！");
            return;
        }
        new AlertDialog.Builder(JcSignManagerActivity.this).setTitle("功能选择").setItems(R.array.take_pic, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Labels are matched by their text in R.array.take_pic rather than by index, so
                // changing that array's order keeps the branches correct.
                String[] items = getResources().getStringArray(R.array.take_pic);
                if ("拍照".equals(items[which])) {//拍照
                    currPhotoName = ViewUtils.getCurrentDateStr("yyyyMMddHHmmss") + ".jpg";
                    // This local Uri shadows the photoUri field; the camera writes the full-size
                    // image to photoFolderUrl + currPhotoName, and only the name is kept for the
                    // result.
                    Uri photoUri = Uri.fromFile(new File(photoFolderUrl + currPhotoName));
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    try {
                        startActivityForResult(intent, CAMERA_REQUEST_CODE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        showToast("相机无法打开，请检查是否允许拍摄权限");
                    }
                } else if ("相册".equals(items[which])) {//从相册中选择
                    Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Checks that some app can handle the pick intent before starting it, so a
                    // device with no gallery gets a toast instead of a crash.
                    if (innerIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(innerIntent, PHOTO_PICKED_WITH_DATA);
                    } else {
                        showToast("无法打开相册！");
                    }
                } else if ("取消".equals(items[which])) {// 取消
                    dialog.dismiss();
                }
            }
        }).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return here and leave currPhotoIndex set, so the next successful pick
        // still fills the same slot.
        if (RESULT_OK != resultCode) {// 不是正常的返回
            return;
        }

        try {
            if (requestCode == CAMERA_REQUEST_CODE) {//系统拍照
                if (currPhotoName == null) {
                    showToast("创建图片失败，请重试！");
                    return;
                }
                try {
                    // Rescans the order folder so the new shot is indexed before its thumbnails
                    // are built.
                    FileUtil.folderScan(mContext, photoFolderUrl);//更新此相簿
                    String currentPhotoPath = photoFolderUrl + currPhotoName;
                    String thumbnailPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + currPhotoName;
                    String thumbnailSquarePath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + currPhotoName;

                    // Writes the location tag into the full-size file first, and only then builds
                    // the thumbnails from it.
                    addLocationTag(currentPhotoPath);

                    ImageUtils.createImageThumbnailWithLocAndString(mContext, currentPhotoPath, thumbnailPath, thumbnailSquarePath, 1000, 100, "");
                    AppUploadPhoto appUploadPhoto = adapter.getItem(currPhotoIndex);
                    appUploadPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                    appUploadPhoto.setPhotoName(currPhotoName);
                    appUploadPhoto.setPhotoPath(currentPhotoPath);
                    appUploadPhoto.setThumbnailPath(thumbnailPath);
                    appUploadPhoto.setThumbnailSquarePath(thumbnailSquarePath);
                    appUploadPhoto.setDownLoadUrl(null);

                    // State mapping, for example: a slot in state "3" becomes "2" (already on the
                    // server and now replaced), while a new slot with any other state becomes "1".
                    if ("2".equals(appUploadPhoto.getState()) || "3".equals(appUploadPhoto.getState())) {//2和3已上传的属性
                        appUploadPhoto.setState("2");//服务端已有，现在修改了，应该删除服务端的数据，重新上传
                    } else {
                        appUploadPhoto.setState("1");
                    }

                    // Hands the edited item back to the adapter so the grid shows the new
                    // thumbnail.
                    adapter.updateCopyData(appUploadPhoto, false);
                    currPhotoIndex = -1;
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("创建图片缩略图失败");
                }
            } else if (requestCode == PHOTO_PICKED_WITH_DATA) {//相册选择

                if (data == null) {
                    return;
                }
                photoUri = data.getData();
                String currentPhotoPath = getPicPath();

                // Accepts only .png, .PNG, .jpeg, .jpg and .JPG; a ".gif" path fails both this
                // check and the retry through getXiaoMiUri, and the slot stays empty.
                if(!(currentPhotoPath != null && (currentPhotoPath.endsWith(".png")
                        || currentPhotoPath.endsWith(".PNG")
                        || currentPhotoPath.endsWith(".jpeg")
                        || currentPhotoPath.endsWith(".jpg")
                        || currentPhotoPath.endsWith(".JPG")))){
                    photoUri = ImageUtils.getXiaoMiUri(data,getApplication());
                    currentPhotoPath = getPicPath();
                    if(!(currentPhotoPath != null && (currentPhotoPath.endsWith(".png")
                            || currentPhotoPath.endsWith(".PNG")
                            || currentPhotoPath.endsWith(".jpeg")
                            || currentPhotoPath.endsWith(".jpg")
                            || currentPhotoPath.endsWith(".JPG")))){
                        // The toast is shown and the flow stops here.
                        showToast("选择图片文件不正确");
                        return;
                    }
                }



                // Gallery images keep their own file name, which is reused for both thumbnails and
                // for the uploaded fileName.
                String name = ImageUtils.getFileName(currentPhotoPath);
                String thumbnailPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + name;
                String thumbnailSquarePath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + name;
                ImageUtils.createImageThumbnailWithLocAndString(mContext, currentPhotoPath, thumbnailPath, thumbnailSquarePath, 1000, 100, "");
                AppUploadPhoto appUploadPhoto = adapter.getItem(currPhotoIndex);
                appUploadPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                appUploadPhoto.setPhotoName(name);
                appUploadPhoto.setPhotoPath(currentPhotoPath);
                appUploadPhoto.setThumbnailPath(thumbnailPath);
                appUploadPhoto.setThumbnailSquarePath(thumbnailSquarePath);
                appUploadPhoto.setDownLoadUrl(null);

                if ("2".equals(appUploadPhoto.getState()) || "3".equals(appUploadPhoto.getState())) {//2和3已上传的属性
                    appUploadPhoto.setState("2");//服务端已有，现在修改了，应该删除服务端的数据，重新上传
                } else {
                    appUploadPhoto.setState("1");
                }

                adapter.updateCopyData(appUploadPhoto, false);
                currPhotoIndex = -1;
            } else if (requestCode == PHOTO_PICKED_APP_DATA) {//自定义选择

                if (data == null) {
                    return;
                }

                // Only the first returned path is used, because a result fills exactly one slot.
                ArrayList<String> photoPaths = data.getExtras().getStringArrayList("picPaths");

                if (null == photoPaths || photoPaths.size() == 0)
                    return;
                String currentPhotoPath = photoPaths.get(0);


                if(!(currentPhotoPath != null && (currentPhotoPath.endsWith(".png")
                        || currentPhotoPath.endsWith(".PNG")
                        || currentPhotoPath.endsWith(".jpeg")
                        || currentPhotoPath.endsWith(".jpg")
                        || currentPhotoPath.endsWith(".JPG")))){
                    photoUri = ImageUtils.getXiaoMiUri(data,getApplication());
                    currentPhotoPath = getPicPath();
                    if(!(currentPhotoPath != null && (currentPhotoPath.endsWith(".png")
                            || currentPhotoPath.endsWith(".PNG")
                            || currentPhotoPath.endsWith(".jpeg")
                            || currentPhotoPath.endsWith(".jpg")
                            || currentPhotoPath.endsWith(".JPG")))){
                        showToast("选择图片文件不正确");
                    }
                }



                String name = ImageUtils.getFileName(currentPhotoPath);
                String thumbnailPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + name;
                String thumbnailSquarePath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + name;
                ImageUtils.createImageThumbnailWithLocAndString(mContext, currentPhotoPath, thumbnailPath, thumbnailSquarePath, 1000, 100, "");
                AppUploadPhoto appUploadPhoto = adapter.getItem(currPhotoIndex);
                appUploadPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                appUploadPhoto.setPhotoName(name);
                appUploadPhoto.setPhotoPath(currentPhotoPath);
                appUploadPhoto.setThumbnailPath(thumbnailPath);
                appUploadPhoto.setThumbnailSquarePath(thumbnailSquarePath);
                appUploadPhoto.setDownLoadUrl(null);

                if ("2".equals(appUploadPhoto.getState()) || "3".equals(appUploadPhoto.getState())) {//2和3已上传的属性
                    appUploadPhoto.setState("2");//服务端已有，现在修改了，应该删除服务端的数据，重新上传
                } else {
                    appUploadPhoto.setState("1");
                }

                adapter.updateCopyData(appUploadPhoto, false);
                currPhotoIndex = -1;
            }
        } catch (Exception e) {
            // Any failure while applying a result is only logged, which leaves the slot unchanged.
            e.printStackTrace();
        }

    }

    /**
     * 照片中没有位置信息时写入当前经纬度
     *
     * @param currentPhotoPath
     */
    private void addLocationTag(String currentPhotoPath) {
        // Stamps the photo's EXIF "WorkLoc" attribute with the last global fix only when it has
        // none yet, so an existing tag is never overwritten.
        try {
            //读取经纬度并写入属性
            String CurrentlocStr = ExifUtil.getAttributes(currentPhotoPath, "WorkLoc");
            if (TextUtils.isEmpty(CurrentlocStr)) {
                double longitude = 0;
                double latitude = 0;
                try {
                    // With no fix yet, the zeros remain and the tag reads "0.0,0.0"; a fix of
                    // longitude 116.4 and latitude 39.9 gives "116.4,39.9", longitude first.
                    longitude = AppContext.mLocation.getLongitude();
                    latitude = AppContext.mLocation.getLatitude();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String locstr = longitude + "" + "," + latitude;
                ExifUtil.putAttributes(currentPhotoPath, "WorkLoc", locstr);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 获取图片的真实路径
     *
     * @return
     */
    public String getPicPath() {
        // Resolves photoUri to a file path through the media store's DATA column; it returns ""
        // (with a toast) when there is no Uri and null when the column is empty, and both fail the
        // callers' extension check.
        String result = "";
        if (photoUri == null) {
            showToast("没有选择图片文件");
            return result;
        } else {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(photoUri, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                cursor.moveToFirst();
                result = cursor.getString(column_index);
                // Cursors from managedQuery are left to the activity on SDK 14 and above, so this
                // only closes it on older versions.
                if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                    cursor.close();
                }
            }
            return result;
        }
    }



    /**
     * 将Bitmap转换成Byte
     *
     * @param bitmap
     * @return
     */
    private byte[] Bitmap2Bytes(Bitmap bitmap) {
        // Compresses to JPEG at quality 100 in memory; the caller then Base64-encodes these bytes
        // with DEFAULT flags, which inserts line breaks.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    public LocationClient mLocationClient = null;
    public MyLocationListener myListener = new MyLocationListener();

    /**
     * Starts high-accuracy location updates in the bd09ll coordinate system with address lookup,
     * repeating every 2000 ms, so the views refresh roughly every two seconds.
     */
    private void initLocationClient() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(
                LocationClientOption.LocationMode.Hight_Accuracy//设置定位模式，高精度，低功耗，仅设备
        );
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系

        int span = 2000;
        option.setScanSpan(span);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setOpenGps(true);//设置是否使用gps
        option.setLocationNotify(true);//设置是否当gps有效时按照固定频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        option.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果
        option.setOpenAutoNotifyMode();

        mLocationClient = new LocationClient(this);//声明LocationClient类
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myListener);//注册监听函数
        mLocationClient.start();

        // Asks for a fix at once instead of waiting for the first 2000 ms interval to pass.
        if (null != mLocationClient && mLocationClient.isStarted())
            mLocationClient.requestLocation();
    }


    /**
     * Null until the first fix arrives; the confirm handler refuses to act while it is null.
     */
    public BDLocation mLocation = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener and stops updates, so no fix arrives after the views are gone.
        if (null != mLocationClient && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }

    }


    /**
     * 实现定位回调
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
                return;
            // Each fix overwrites the address and coordinate views, except while a loaded previous
            // record is shown.
            mLocation = location;
            // A fix also sets the fields while clickFlag is 0, before the server reply arrives,
            // and a stored sign-in record can then overwrite them.
            if (!isHasSign && clickFlag != 3) {
                tvAddress.setText(mLocation.getAddrStr());
                tvLocation.setText(mLocation.getLatitude() + "," + mLocation.getLongitude());
            }
            // Published globally so addLocationTag can read the latest fix when it tags a camera
            // shot.
            AppContext.mLocation = location;
        }
    }
}
