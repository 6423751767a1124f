/*
 * Loads the document groups of one quality check item and shows each group as a row with a grid of
 * its file thumbnails; tapping a thumbnail opens a preview. initData asks QualityOrderInf for the
 * itemId and hasDoc taken from the launching intent, parses resultData.itemDocDm with Gson into
 * ItemDocDmBean objects and passes them to showDetailLayout. The activity also holds a photo flow:
 * photos offers camera or gallery, and onActivityResult turns the returned image into a path and
 * thumbnails and writes them into the AppUploadPhoto at currPhotoIndex in currAdapter. That flow
 * shares currPhotoName, photoFolderUrl, photoUri, currPhotoIndex and currAdapter across the two
 * calls.
 */
package com.welvitor.csdw.activities.workorder.quality;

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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.MultiCaptureItemAdapter;
import com.welvitor.csdw.adapter.QualityUploadPhotoAdapter;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.entity.quality.ItemDocDmBean;
import com.welvitor.csdw.entity.quality.ItemDocFileBean;
import com.welvitor.csdw.interfaces.QualityOrderInf;
import com.welvitor.csdw.util.AppContext;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.ExifUtil;
import com.welvitor.csdw.util.FileUtil;
import com.welvitor.csdw.util.ImageUtils;
import com.welvitor.csdw.util.UIHelper;
import com.welvitor.csdw.util.ViewUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckItemFileActivity extends BaseActivity {
    @BindView(R.id.file_item_layout)
    LinearLayout fileItemLayout;

    /**
     * The three request codes tell onActivityResult which launch is returning; only the camera and
     * gallery codes are started from this class.
     */
    public static final int CAMERA_REQUEST_CODE = 1004;
    public static final int PHOTO_PICKED_WITH_DATA = 1005;
    /**
     * Results with this code must carry a "picPaths" string-list extra, and only its first entry
     * is used.
     */
    public static final int PHOTO_PICKED_APP_DATA = 1006;

    /**
     * Set from the gallery result just before getPicPath reads it.
     */
    private Uri photoUri;//相册选择返回的URI
    /**
     * photoFolderUrl is joined to the file name with no separator, so it must already end with
     * one.
     */
    private String currPhotoName, photoFolderUrl;//照相返回的名字  当前拍照名称

    private QualityOrderInf qualityOrderInf;
    /**
     * -1 means no slot is selected; each handled pick result resets it to -1.
     */
    private int currPhotoIndex = -1;

    private QualityUploadPhotoAdapter currAdapter;//当前界面

    /**
     * Both start as empty strings so the request can still be sent when the intent lacks the
     * extras.
     */
    private String itemId="";
    private String hasDoc="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_item_file);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // An extra replaces the empty default only when it is present.
        if(intent.getStringExtra("itemId") != null)
            itemId = intent.getStringExtra("itemId");
        if(intent.getStringExtra("hasDoc") != null){
            hasDoc = intent.getStringExtra("hasDoc");
        }
        qualityOrderInf = new QualityOrderInf(this);

        initData();

    }

    private void initData(){


        // The callback gets Gson's JsonObject and converts it to org.json through its text so the
        // opt* lookups can be used.
        qualityOrderInf.getRiItemDocInfo(itemId,hasDoc, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // Only the success code builds rows; any other code shows resultMsg, or an
                    // empty toast if it is missing, and leaves the current rows as they are.
                    if (jsonObject.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {


                        JSONObject resultData = jsonObject.optJSONObject("resultData");

                        List<ItemDocDmBean> itemDocDmList = null;
                        // optString returns the itemDocDm array as text, and the anonymous
                        // TypeToken subclass supplies the generic List<ItemDocDmBean> type that
                        // Gson needs.
                        itemDocDmList = new Gson().fromJson(resultData.optString("itemDocDm"),new TypeToken<List<ItemDocDmBean>>() {
                        }.getType());
                        showDetailLayout(itemDocDmList,fileItemLayout);
                    } else {
                        ToastUtils.showShort(jsonObject.optString("resultMsg", ""));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showDetailLayout(List<ItemDocDmBean> itemDocDmList,LinearLayout layout) {
        // Clearing first means a repeated load replaces the rows instead of adding more.
        layout.removeAllViews();
        for(ItemDocDmBean itemDocDm:itemDocDmList){
            // Each row is inflated without a parent and attached to the layout at the end of the
            // loop.
            View detailView = LayoutInflater.from(this).inflate(R.layout.file_item_layout, null);
            GridView gv_photo = (GridView) detailView.findViewById(R.id.gv_photo);
            TextView item_dd = (TextView) detailView.findViewById(R.id.item_dd);
            TextView item_d_num = (TextView) detailView.findViewById(R.id.item_d_num);
            item_dd.setText(itemDocDm.getItemDD());
            item_d_num.setText(itemDocDm.getItemDnum());

            List<ItemDocFileBean> itemDocFile= new ArrayList<>();

            // A missing file list is treated as empty, so the group still gets a row with an empty
            // grid.
            if (itemDocDm.getItemDocFile()!=null)
                itemDocFile=itemDocDm.getItemDocFile();

            List<AppUploadPhoto> appUploadPhotos = new ArrayList<>();
            for(ItemDocFileBean item:itemDocFile){

                AppUploadPhoto appUploadPhoto = new AppUploadPhoto();

                appUploadPhoto.setPhotoName(item.getDocName());
                // fileId stays unset for a null or empty docId; otherwise Integer.valueOf needs a
                // decimal string.
                if((item.getDocId()!=null)&&(!item.getDocId().equals("")))
                    appUploadPhoto.setFileId(Integer.valueOf(item.getDocId()));
                // A server file has only one URL, so it serves as the full, thumbnail and square
                // paths alike.
                appUploadPhoto.setPhotoPath(item.getDocUrl());
                appUploadPhoto.setThumbnailPath(item.getDocUrl());
                appUploadPhoto.setThumbnailSquarePath(item.getDocUrl());

                appUploadPhotos.add(appUploadPhoto);
            }

            // Declared final so the click listener below can read items from it.
            final MultiCaptureItemAdapter multiCaptureItemAdapter = new MultiCaptureItemAdapter(this,appUploadPhotos);


            gv_photo.setAdapter(multiCaptureItemAdapter);
            gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AppUploadPhoto appUploadPhoto = multiCaptureItemAdapter.get(position);
                    // For these items the thumbnail path is the document URL set above, so the
                    // preview loads the server file.
                    String url = appUploadPhoto.getThumbnailPath();
                    UIHelper.showImagePreview(CheckItemFileActivity.this,url);
                }
            });

            // Rows are appended in the order the server returned the groups.
            layout.addView(detailView);
        }

    }

    /**
     * 选择拍照或从相册选取
     */
    private boolean photos() {
        //判断存储卡是否可用
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Returns false without showing the dialog when external storage is not mounted.
            ViewUtils.showToast(this, "无法打开照片，请检查SD卡是否挂载！");
            return false;
        }
        // The handler matches the chosen label by text, so the take_pic array must hold exactly
        // "拍照", "相册" and "取消".
        AlertDialog.Builder picAlert = new AlertDialog.Builder(this);
        picAlert.setTitle("功能选择").setItems(R.array.take_pic, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String[] items = getResources().getStringArray(R.array.take_pic);
                if ("拍照".equals(items[which])) {
                    // The name is the time down to the second plus ".jpg", 14 digits in all, so
                    // two shots in the same second would get the same file name.
                    currPhotoName = ViewUtils.getCurrentDateStr("yyyyMMddHHmmss") + ".jpg";
                    Uri imageUri = Uri.fromFile(new File(photoFolderUrl + currPhotoName));
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera write the full image to this file, so the
                    // result brings no path and the handler rebuilds it from currPhotoName.
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    try {
                        // Any launch failure becomes a toast instead of ending the dialog
                        // callback.
                        startActivityForResult(openCameraIntent, CAMERA_REQUEST_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("相机无法打开，请检查是否允许拍摄权限");
                    }

                }

                // 从相册选择
                else if ("相册".equals(items[which])) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // resolveActivity confirms that some app can handle the pick before it is
                    // launched.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
                    } else {
                        showToast("无法打开相册！");
                    }
                } else if("取消".equals(items[which])){
                    dialog.dismiss();
                }
            }
        });
        picAlert.show();
        return true;
    }

    /**
     * Results other than RESULT_OK change nothing, and one outer catch handles every branch.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Cancelled or failed results change nothing.
            if (RESULT_OK == resultCode) {
                switch (requestCode) {
                    // 照相返回
                    case CAMERA_REQUEST_CODE:
                        // currPhotoName is set only when the camera option is chosen; without it
                        // the written file can't be found.
                        if (currPhotoName == null) {
                            showToast("创建图片失败，请重试！");
                            return;
                        }
                        try {
                            FileUtil.folderScan(mContext, photoFolderUrl);
                            String currentPhotoPath = photoFolderUrl + currPhotoName;
                            // The thumbnails folder is joined with "/" but the square folder is
                            // not, so that constant must end with a separator.
                            String thumbnailPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + currPhotoName;
                            String thumbnailSquarePath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + currPhotoName;

                            //添加描述
                            addDescribeStr(currentPhotoPath);

                            ImageUtils.createImageThumbnailWithLocAndString(mContext, currentPhotoPath,
                                    thumbnailPath, thumbnailSquarePath, 1000, 100, "");
                            AppUploadPhoto appUploadPhoto = currAdapter.getItem(currPhotoIndex);
                            appUploadPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                            appUploadPhoto.setPhotoName(currPhotoName);
                            appUploadPhoto.setPhotoPath(currentPhotoPath);

                            appUploadPhoto.setThumbnailPath(thumbnailPath);
                            appUploadPhoto.setThumbnailSquarePath(thumbnailSquarePath);
                            appUploadPhoto.setFromWeb(false);//设置非网络加载
                            // The state is remapped: "2" or "3" becomes "2", and anything else,
                            // null included, becomes "1". For example, "3" gives "2" and "0" gives
                            // "1".
                            if ("2".equals(appUploadPhoto.getState())
                                    || "3".equals(appUploadPhoto.getState())) {
                                appUploadPhoto.setState("2");
                            } else {
                                appUploadPhoto.setState("1");
                            }

                            // The grid shows the new thumbnail only after the adapter is told that
                            // its data changed.
                            currAdapter.notifyDataSetChanged();
                            //置空索引
                            currPhotoIndex = -1;

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, "创建图片缩略图失败" , Toast.LENGTH_LONG).show();
                        }

                        break;
                    // 相册选择图片返回
                    case PHOTO_PICKED_WITH_DATA:
                        // A gallery result without data returns with no message.
                        if (null == data) {
                            return;
                        }
                        photoUri = data.getData();
                        // getPicPath looks the picked URI up in the MediaStore DATA column.
                        String photoPath = getPicPath();

                        // The extension check is case-sensitive and accepts only .png, .PNG,
                        // .jpeg, .jpg and .JPG, so ".JPEG" fails. It retries with a URI rebuilt by
                        // ImageUtils, and if that also fails it only shows a toast and carries on
                        // with that path.
                        if (photoPath == null || !(photoPath.endsWith(".png") || photoPath.endsWith(".PNG") || photoPath.endsWith(".jpeg")
                                || photoPath.endsWith(".jpg") || photoPath.endsWith(".JPG"))) {
                            //小米手机的一些图片无法读取，暂时这样处理
                            photoUri = ImageUtils.getXiaoMiUri(data, getApplication());
                            photoPath = getPicPath();
                            if (photoPath == null || !(photoPath.endsWith(".png") || photoPath.endsWith(".PNG")
                                    || photoPath.endsWith(".jpeg") || photoPath.endsWith(".jpg") || photoPath.endsWith(".JPG"))) {
                                Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                            }
                        }

                        // Both thumbnail paths use only the file name, so two picks with the same
                        // name from different folders map to the same thumbnails.
                        String fileName = ImageUtils.getFileName(photoPath);
                        String thumbnailPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + fileName;
                        String thumbnailSquarePath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + fileName;

                        ImageUtils.createImageThumbnailWithLocAndString(mContext, photoPath,
                                thumbnailPath, thumbnailSquarePath, 1000, 100, "");
                        // The picked image fills the same slot as a camera shot, with the same
                        // state rule and index reset.
                        AppUploadPhoto appUploadPhoto = currAdapter.getItem(currPhotoIndex);
                        appUploadPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                        appUploadPhoto.setPhotoName(fileName);
                        appUploadPhoto.setPhotoPath(photoPath);

                        appUploadPhoto.setThumbnailPath(thumbnailPath);
                        appUploadPhoto.setThumbnailSquarePath(thumbnailSquarePath);
                        appUploadPhoto.setFromWeb(false);//设置非网络加载

                        if ("2".equals(appUploadPhoto.getState())
                                || "3".equals(appUploadPhoto.getState())) {
                            appUploadPhoto.setState("2");
                        } else {
                            appUploadPhoto.setState("1");
                        }

                        currAdapter.notifyDataSetChanged();
                        //置空索引
                        currPhotoIndex = -1;
                        break;
                    case PHOTO_PICKED_APP_DATA:
                        if (null == data) {
                            return;
                        }
                        Bundle bundle = data.getExtras();
                        // Only the first path is used; a missing or empty list returns with no
                        // message.
                        ArrayList<String> picPaths = bundle.getStringArrayList("picPaths");
                        if (picPaths == null || picPaths.size() == 0) {
                            return;
                        }
                        photoPath = picPaths.get(0);
                        if (photoPath == null || !(photoPath.endsWith(".png") || photoPath.endsWith(".PNG") || photoPath.endsWith(".jpeg")
                                || photoPath.endsWith(".jpg") || photoPath.endsWith(".JPG"))) {
                            //小米手机的一些图片无法读取，暂时这样处理
                            photoUri = ImageUtils.getXiaoMiUri(data, getApplication());
                            photoPath = getPicPath();
                            if (photoPath == null || !(photoPath.endsWith(".png") || photoPath.endsWith(".PNG") || photoPath.endsWith(".jpeg")
                                    || photoPath.endsWith(".jpg") || photoPath.endsWith(".JPG"))) {
                                Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                            }
                        }

                        // The variables declared in the gallery case are reused, since every case
                        // of the switch shares one scope.
                        fileName = ImageUtils.getFileName(photoPath);
                        thumbnailPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + fileName;
                        thumbnailSquarePath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + fileName;

                        ImageUtils.createImageThumbnailWithLocAndString(mContext, photoPath,
                                thumbnailPath, thumbnailSquarePath, 1000, 100, "");
                        appUploadPhoto = currAdapter.getItem(currPhotoIndex);
                        appUploadPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                        appUploadPhoto.setPhotoName(fileName);
                        appUploadPhoto.setPhotoPath(photoPath);

                        appUploadPhoto.setThumbnailPath(thumbnailPath);
                        appUploadPhoto.setThumbnailSquarePath(thumbnailSquarePath);
                        appUploadPhoto.setFromWeb(false);//设置非网络加载

                        if ("2".equals(appUploadPhoto.getState())
                                || "3".equals(appUploadPhoto.getState())) {
                            appUploadPhoto.setState("2");
                        } else {
                            appUploadPhoto.setState("1");
                        }

                        currAdapter.notifyDataSetChanged();
                        //置空索引
                        currPhotoIndex = -1;
                        break;
                    // Other request codes are ignored.
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception in the branches above is printed, and the updates after the failing
            // step are skipped.
            e.printStackTrace();
        }
    }

    /**
     * 添加拍照定位
     */
    private void addDescribeStr(String path) {
        try {
            // The tag is written only when it is empty, so an existing location is never
            // overwritten.
            String describe = ExifUtil.getAttributes(path, "WorkLoc");
            if(TextUtils.isEmpty(describe)){
                double longitude = 0,latitude = 0;
                try{
                    // If the current location can't be read, the coordinates stay 0 and "0.0,0.0"
                    // is written.
                    longitude = AppContext.mLocation.getLongitude();
                    latitude = AppContext.mLocation.getLatitude();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The value is "longitude,latitude"; for example 116.4 and 39.9 give "116.4,39.9".
                ExifUtil.putAttributes(path,"WorkLoc",longitude+","+latitude);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 查询选择图片
     */
    public String getPicPath() {
        String[] proj = {MediaStore.Images.Media.DATA};
        // A null URI gives "" rather than null, so the callers' null check passes but the
        // extension check then fails.
        if (photoUri == null) {
            Toast.makeText(this, "没有选择图片文件", Toast.LENGTH_LONG).show();
            return "";
        }
        // managedQuery leaves the cursor to the activity to manage; it is closed here only on SDK
        // levels below 14.
        Cursor cursor = managedQuery(photoUri, proj, null, null, null);
        String path = "";
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(proj[0]);
            // Only the first row is read; the query asks for one image, so one row is expected.
            cursor.moveToFirst();
            path = cursor.getString(column_index);
            if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                cursor.close();
            }
        }

        return path;
    }

    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes the bitmap as a JPEG at quality 100 into memory and returns the bytes.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }


}
