/*
 * Lets the user apply to extend a fault order's resolve time, with optional photos. On create it
 * binds the views, prepares the photo folders, reads the order ids from the intent extras and
 * prefills the duration, unit and description from the server. Photos come from the camera or the
 * gallery through onActivityResult, which builds thumbnails and adds them to faultAdapter. Confirm
 * checks the description, uploads the photos when there are new ones, keeps the returned photo ids
 * in photoIdList, and then calls commit, which posts the extension request and closes the screen
 * on success.
 */
package com.welvitor.csdw.activities.workorder.fault;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.MultiCaptureItemFaultAdapter;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.entity.faultorder.FaultUploadBean;
import com.welvitor.csdw.interfaces.FaultOrderInf;
import com.welvitor.csdw.util.AppContext;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.FileUtil;
import com.welvitor.csdw.util.ImageUtils;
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
 * 故障申请延期
 **/
public class DelayApplyActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    public static final int CAMERA_REQUEST_CODE = 1004;// 拍照
    public static final int PHOTO_PICKED_WITH_DATA = 1005;// 从相册选择

    /**
     * Only rb_fault_yes counts as a great fault; any other state, including no selection, gives
     * "0" and "否".
     */
    @BindView(R.id.rg_fault)
    RadioGroup rgFault;

    @BindView(R.id.et_delay_day)
    EditText etDelayDay;// 延期时长
    @BindView(R.id.et_delay_desc)
    EditText etDelayDesc;// 延期原因
    @BindView(R.id.take_photo_btn)
    Button takePhotoBtn;// 添加图片
    @BindView(R.id.gv_picture)
    GridViewForScrollView gvPicture;// 所有图片
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.tv_delay_unit)
    TextView tvDelayUnit;// 时长单位

    /**
     * Holds the photos added on this screen. uploadPhotos encodes its list, and a tap on an item
     * previews that photo.
     */
    private MultiCaptureItemFaultAdapter faultAdapter;
    /**
     * Server ids of the uploaded photos. The upload callback fills it and commit sends it; it
     * stays empty when no photo was added.
     */
    private List<String> photoIdList = new ArrayList<>();

    /**
     * File name of the pending camera shot. onActivityResult rebuilds every photo and thumbnail
     * path from it, so it must be set before the camera intent starts.
     */
    private String currPhotoName;
    // 选择相册照片的uri
    private Uri photoUri;

    /**
     * Read from the intent extras in initData. They stay null when the intent carries no extras,
     * and the server calls are then made with null ids.
     */
    private String orderId, emosOrderCode, workOrderId;

    private FaultOrderInf faultOrderInf;
    /**
     * Set after a successful upload and cleared when a photo is added. Until then a later confirm
     * skips uploading again and sends the photo ids already in photoIdList.
     */
    private boolean photoUpdated = false;   // 照片是否已上传

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delay_apply);
        ButterKnife.bind(this);
        // Must exist before initData runs, because initData sends doGetDelayInfo through it
        // straight away.
        faultOrderInf = new FaultOrderInf(this);
        initView();
        initData();
    }


    private void initView() {
        // The folders are created up front so the camera output file and the thumbnail writes in
        // onActivityResult have somewhere to go.
        FileUtil.createFolder(AppContext.CURRENT_PHOTOS_FOLDER);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_FOLDER);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER);

        faultAdapter = new MultiCaptureItemFaultAdapter(this, new ArrayList<AppUploadPhoto>());
        gvPicture.setAdapter(faultAdapter);
        gvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Previews the full-size image (the camera file or the gallery path), not the
                // thumbnail.
                String photoPath = faultAdapter.get(position).getPhotoPath();
                UIHelper.showImagePreview(DelayApplyActivity.this, photoPath);
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            workOrderId = bundle.getString("workOrderId");
            emosOrderCode = bundle.getString("emosOrderCode");
        }
        doGetDelayInfo();
    }

    private void doGetDelayInfo() {
        faultOrderInf.doGetDelayInfo(orderId, workOrderId, new callBackListener() {
            @Override
            public void updateData(JsonObject response) {
                try {
                    JSONObject json = new JSONObject(response.toString());
                    if (json.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        JSONObject resultData = json.optJSONObject("resultData");
                        // Missing keys fall back to 90 and "Day". The unit shows 天 only when
                        // postResolveDayCountCell is exactly "Day"; any other value, such as
                        // "Hour", shows 小时.
                        etDelayDay.setText(resultData.optString("postResolveDayCount", "90"));
                        tvDelayUnit.setText("Day".equals(resultData.optString("postResolveDayCountCell", "Day")) ? "天" : "小时");
                        etDelayDesc.setText(resultData.optString("postResolveDesc"));
                    } else {
                        showToast(json.optString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.take_photo_btn, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.take_photo_btn:
                doTakePhoto();
                break;
            case R.id.confirm:
                // Closes the keyboard before the form is checked and sent.
                ViewUtils.hideIM(DelayApplyActivity.this, etDelayDay);
                uploadPhotos(faultAdapter.getDataList());
                break;
        }
    }

    /**
     * * 上传更新图片列表
     */
    private void uploadPhotos(List<AppUploadPhoto> list) {
        // The description is required; an empty or whitespace-only text stops the submit before
        // any upload.
        if (TextUtils.isEmpty(etDelayDesc.getText().toString().trim())) {
            showToast("请输入延期解决情况说明");
            return;
        }
        // Uploads only when photos exist and have changed since the last successful upload;
        // otherwise it commits with the ids already in photoIdList. Example: the upload succeeds
        // but the extension call fails, so a second confirm skips the upload and sends the same
        // ids again.
        if (list.size() != 0 && !photoUpdated) {
            Map<String, Object> params = new HashMap<>();
            List<FaultUploadBean> photoList = new ArrayList<>();
            for (AppUploadPhoto item : list) {
                FaultUploadBean pb = new FaultUploadBean();
                pb.setPhotoName(item.getPhotoName());
                pb.setContentType("image");
                // Each photo is sent as its thumbnail, re-encoded as JPEG at quality 100 and then
                // Base64, not as the full-size file.
                Bitmap bitmap = ImageUtils.getBitmapByPath(item.getThumbnailPath(), null);
                pb.setUploadFile(Base64.encodeToString(Bitmap2Bytes(bitmap), Base64.DEFAULT));
                photoList.add(pb);
            }
            // 上传照片，成功后再提交
            params.put("staffId", SessionManager.getInstance().getStaffId());
            params.put("userName", SessionManager.getInstance().getUsername());
            params.put("orderId", orderId);
            params.put("workOrderId", workOrderId);
            params.put("photoList", photoList);
            faultOrderInf.doFaultOrderPhotoUpload(params, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    try {
                        JSONObject json = new JSONObject(jsonObject.toString());
                        if (json.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                            JSONObject resultData = json.optJSONObject("resultData");

                            JSONArray uploadedPhotos = resultData.optJSONArray("photoList");
                            // Cleared first so the ids of an earlier upload are replaced, not
                            // added to.
                            photoIdList.clear();
                            for (int i = 0, length = uploadedPhotos.length(); i < length; i++) {
                                JSONObject uploadedPhoto = uploadedPhotos.optJSONObject(i);
                                photoIdList.add(uploadedPhoto.optString("photoId"));
                            }

                            showToast("照片上传结束,并提交");
                            photoUpdated = true;
                            // commit is reached only from this success branch, so a failed upload
                            // never submits the extension, and photoUpdated stays false for a
                            // retry.
                            commit();
                        } else {
                            showToast("图片上传失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            commit();
        }
    }

    /**
     * Builds the extension request from the session user, the order ids, the great-fault choice,
     * the trimmed form text and photoIdList. It closes the screen on success, and the server's
     * resultMsg is shown as a toast either way.
     */
    private void commit() {
        Map<String, Object> params = new HashMap<>();
        params.put("staffId", SessionManager.getInstance().getStaffId());
        params.put("staffName", SessionManager.getInstance().getStaffName());
        params.put("orgId", SessionManager.getInstance().getOrgId());
        params.put("jobId", SessionManager.getInstance().getJobId());

        // 故障申请延期
        params.put("orderId", orderId);
        params.put("workOrderId", workOrderId);
        params.put("isGreatFault", getGreatFault());
        params.put("isGreatFaultName", getGreatFaultName());
        // Sent as the typed text, trimmed, with no numeric check here; the unit in tvDelayUnit is
        // not sent.
        params.put("postResolveDayCount", etDelayDay.getText().toString().trim());
        params.put("postResolveDesc", etDelayDesc.getText().toString().trim());
        params.put("photoList", photoIdList);

        faultOrderInf.doFaultOrderExtension(params, new callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                try {
                    JSONObject json = new JSONObject(jsonObject.toString());
                    if (json.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        finish();
                    }
                    showToast(json.optString("resultMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the same radio state as getGreatFaultName, so the code and the label sent with it
     * always match.
     */
    private String getGreatFault() {
        return rgFault.getCheckedRadioButtonId() == R.id.rb_fault_yes ? "1" : "0";
    }

    private String getGreatFaultName() {
        return rgFault.getCheckedRadioButtonId() == R.id.rb_fault_yes ? "是" : "否";
    }

    /**
     * 拍照或选择照片
     */
    private void doTakePhoto() {
        // The camera output and the thumbnails are written to external storage paths, so nothing
        // starts unless it is mounted.
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            ViewUtils.showToast(this, "无法打开照片，请检查SD卡是否挂载！");
            return;
        } else {
            new AlertDialog.Builder(this).setTitle("功能选择").setItems(R.array.take_pic, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String[] strTypes = getResources().getStringArray(R.array.take_pic);
                        // The choice is matched by comparing the picked entry of R.array.take_pic
                        // with these literal labels, so the array texts must match them exactly.
                        if ("拍照".equals(strTypes[which])) {
                            // The name has one-second precision, so two shots taken in the same
                            // second get the same name and the later one overwrites the earlier
                            // file.
                            currPhotoName = ViewUtils.getCurrentDateStr("yyyyMMddHHmmss") + ".jpg";
                            Uri uri = Uri.fromFile(new File(AppContext.CURRENT_PHOTOS_FOLDER + currPhotoName));
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // EXTRA_OUTPUT makes the camera write the full image to this file,
                            // which is why the result is handled through currPhotoName and not
                            // through the returned intent.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, CAMERA_REQUEST_CODE);
                        } else if ("相册".equals(strTypes[which])) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
                        } else if ("取消".equals(strTypes[which])) {
                            dialog.dismiss();
                        }
                    }
                }).show();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored and leaves the photo list unchanged.
        if (Activity.RESULT_OK != resultCode)
            return;
        try {
            if (requestCode == CAMERA_REQUEST_CODE) {
                if (currPhotoName == null) {
                    showToast("创建图片失败，请重试！");
                } else {
                    try {
                        //将保存在本地的图片取出并缩小后显示在界面上 压缩后保存到指定位置
                        FileUtil.folderScan(this, AppContext.CURRENT_PHOTOS_FOLDER);
                        String largeImgPath = AppContext.CURRENT_PHOTOS_FOLDER + currPhotoName;
                        String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + currPhotoName;
                        String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + currPhotoName;
                        // Writes the thumbnail and the square thumbnail from the full-size file;
                        // 1000 and 100 are passed through to ImageUtils.
                        ImageUtils.createImageThumbnailWithLoc(this, largeImgPath, thumbnailImgPath, thumbnailSquareImgPath,
                                1000, 100);

                        AppUploadPhoto uploadPhoto = new AppUploadPhoto();
                        uploadPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                        uploadPhoto.setPhotoName(currPhotoName);
                        uploadPhoto.setPhotoPath(largeImgPath);
                        uploadPhoto.setThumbnailPath(thumbnailImgPath);
                        uploadPhoto.setThumbnailSquarePath(thumbnailSquareImgPath);
                        faultAdapter.add(uploadPhoto);
                        // Any new photo clears photoUpdated, so the next confirm uploads the whole
                        // list again, including photos already sent.
                        photoUpdated = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("创建图片缩略图失败");
                    }
                }
            } else if (requestCode == PHOTO_PICKED_WITH_DATA) {
                if (data == null) {
                    return;
                }
                // 得到图片的uri
                photoUri = data.getData();
                //1 获取选择图片的全路径
                String path = getPicPath();
                //若无法获取，则换一种方式获取uri
                if (path == null || !(path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".jpeg")
                    || path.endsWith(".jpg") || path.endsWith(".JPG"))) {
                    // Reached when the first lookup gives null, an empty string or a name without
                    // an accepted extension. The check is case-sensitive, so photo.JPEG or
                    // photo.webp fails both attempts. The second attempt gets the URI from
                    // ImageUtils.getXiaoMiUri and looks the path up again.
                    photoUri = ImageUtils.getXiaoMiUri(data, getApplication());
                    path = getPicPath();
                    if (path == null || !(path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".jpeg")
                            || path.endsWith(".jpg") || path.endsWith(".JPG"))) {
                        showToast("选择图片文件不正确");
                        return;
                    }
                }

                // Thumbnails are named after the source file, so two gallery images with the same
                // file name in different folders write to the same thumbnail paths.
                String imgName = ImageUtils.getFileName(path);
                String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + imgName;
                String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + imgName;
                //2 对文件进行压缩并进行缓存
                ImageUtils.createImageThumbnailWithLoc(this, path , thumbnailImgPath, thumbnailSquareImgPath,
                        1000, 100);

                AppUploadPhoto uploadPhoto = new AppUploadPhoto();
                uploadPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                uploadPhoto.setPhotoName(imgName);
                uploadPhoto.setPhotoPath(path);
                uploadPhoto.setThumbnailPath(thumbnailImgPath);
                uploadPhoto.setThumbnailSquarePath(thumbnailSquareImgPath);
                faultAdapter.add(uploadPhoto);
                photoUpdated = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns photoUri into a file path by reading the media store DATA column of the first row. It
     * returns an empty string, with a toast, when photoUri is null, and also when the query gives
     * no cursor. managedQuery ties the cursor to the activity lifecycle; it is closed here only
     * below API level 14.
     */
    public String getPicPath() {
        String str = "";
        if (photoUri == null) {
            showToast("没有选择图片文件");
            return str;
        }

        String[] proj = {MediaStore.Images.Media.DATA};
        // 查询媒体库获取图片路径
        Cursor cursor = managedQuery(photoUri, proj, null, null, null);
        if (cursor != null) {
            // 获得图片路径所在列的索引
            int column_index = cursor.getColumnIndexOrThrow(proj[0]);
            // 将光标移至开头 ，这个很重要，不小心很容易引起越界
            cursor.moveToFirst();
            // 最后根据索引值获取图片路径
            str = cursor.getString(column_index);
            if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                cursor.close();
            }
        }
        return str;
    }


    /**
     * bm must be non-null. The whole JPEG at quality 100 is kept in memory as one byte array
     * before uploadPhotos Base64-encodes it.
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

}
