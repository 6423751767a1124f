/*
 * Collects a hazard report for one inspection item, made of a risk flag, a free-text description
 * and a set of photos, and saves it to a server. On creation it reads taskId and itemId from the
 * launching intent and loads any saved report through getReplyInfo. Its listener fills the
 * checkbox, the text field and the photo grid. Photos come from the camera or from an in-app
 * picker; each gets thumbnails written locally and is added to the grid adapter. On confirm,
 * photos that came from the server are referenced by id, and local ones are first uploaded as
 * Base64. commit then sends the item's risk data with the file list gathered in fileItemList,
 * which both paths share.
 */
package com.welvitor.csdw.activities.workorder.xj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.xj.entity.RiFileItem;
import com.welvitor.csdw.activities.workorder.xj.entity.RiUploadItem;
import com.welvitor.csdw.adapter.MultiCaptureItemAdapter;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.interfaces.InspectionOrderInf;
import com.welvitor.csdw.util.AppContext;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.FileUtil;
import com.welvitor.csdw.util.ImageUtils;
import com.welvitor.csdw.util.UIHelper;
import com.welvitor.csdw.util.ViewUtils;
import com.welvitor.csdw.util.Watermark;
import com.welvitor.csdw.util.XjCallBack;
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

public class TroubleInfoXJActivity extends BaseActivity implements XjCallBack{

    private static final String TAG = "TroubleInfoXJActivity";
    @BindView(R.id.left_iv)
    ImageView leftIv;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.edit_trouble_des)
    EditText editTroubleDes;
    @BindView(R.id.take_photo_btn)
    Button takePhotoBtn;
    @BindView(R.id.work_photos_view)
    GridViewForScrollView workPhotosView;
    @BindView(R.id.confirm)
    Button confirm;

    //拍照相关变量
    public static final int CAMERA_REQUEST_CODE = 1004;//拍照请求码
    public static final int PHOTO_PICKED_WITH_DATA = 1005; //图库拾取请求码
    public static final int PHOTO_PICKED_APP_DATA = 1006; //图库拾取请求码

    /**
     * Set in photos() just before the camera is launched, and read back in onActivityResult to
     * find the captured file; it stays null until the camera option is first chosen.
     */
    private String currPhotoName;
    private static final String EXTENSION = ".jpg";

    /**
     * Holds the grid's list of AppUploadPhoto. It is filled by the server response and by
     * onActivityResult, shrunk by the delete option, and read on confirm to split photos into
     * server and local ones.
     */
    private MultiCaptureItemAdapter workAdapter;
    /**
     * Built in initPhotosGrid as PHOTOS_FOLDER + taskId + "/", so taskId "42" gives PHOTOS_FOLDER
     * + "42/"; the camera writes its output file here.
     */
    private String photoFolderUrl;

    private String taskId;
    /**
     * Only set in the PHOTO_PICKED_WITH_DATA branch, where getPicPath reads it to resolve a file
     * path.
     */
    private Uri photoUri;
    InspectionOrderInf workOrderInf;

    /**
     * Server file references for commit. Confirm clears it, adds every photo that came from the
     * server, and the upload callback appends the ids returned for newly uploaded photos before
     * calling commit.
     */
    private List<RiFileItem> fileItemList  = new ArrayList<RiFileItem>();
    /**
     * Read from an int extra with default 0, so a missing extra becomes the string "0" rather than
     * null.
     */
    private String  itemId = "";
    private Intent lastIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized with the application context before the layout is inflated.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_trouble_info_xj);

        Watermark.getInstance().show(this);
        workOrderInf = new InspectionOrderInf(this);
        taskId = getIntent().getStringExtra("taskId");
        itemId = String.valueOf(getIntent().getIntExtra("itemId",0));
        // Binding has to come before hideKeyBord, initPhotosGrid and the response listener,
        // because each of them uses a bound view; without it those fields would still be null.
        ButterKnife.bind(this);
        hideKeyBord();

        getReplyInfo();
        initPhotosGrid();
    }

    private int curPhotoNo = 0;
    //显示软键盘
    public void hideKeyBord(){
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editTroubleDes,InputMethodManager.SHOW_FORCED);
    }

    /**
     * Prepares the local folders and an empty adapter, and wires the grid so a tap previews a
     * photo and a long press offers a menu.
     */
    private void initPhotosGrid(){
        photoFolderUrl = AppContext.PHOTOS_FOLDER + taskId+"/";

        photoFolderUrl = (photoFolderUrl == null)?AppContext.CURRENT_PHOTOS_FOLDER:photoFolderUrl;
        // The photo folder must exist before the camera is asked to write into it, and both
        // thumbnail folders must exist before thumbnails are generated.
        FileUtil.createFolder(photoFolderUrl);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_FOLDER);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER);

        List<AppUploadPhoto> dataList = new ArrayList<AppUploadPhoto>();

        workAdapter = new MultiCaptureItemAdapter(this,dataList);
        workPhotosView.setAdapter(workAdapter);

        // A tap previews the thumbnail path; for photos loaded from the server that path holds the
        // docUrl.
        workPhotosView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppUploadPhoto currPhoto = workAdapter.get(position);
                String imgPath = currPhoto.getThumbnailPath();

                UIHelper.showImagePreview(TroubleInfoXJActivity.this, imgPath);
            }
        });

        workPhotosView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(TroubleInfoXJActivity.this)
                        .setItems(R.array.reply_order_pic_opt, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The photo is fetched again when the menu item is chosen, at the
                                // same position that was long-pressed.
                                AppUploadPhoto currPhoto = workAdapter.get(position);
                                String imgPath = currPhoto.getThumbnailPath();
                                // 查看
                                switch (which) {
                                    case 0:
                                        UIHelper.showImagePreview(TroubleInfoXJActivity.this, imgPath);
                                        break;
                                    // 删除
                                    case 1:
                                        // The entry leaves the adapter first, then its thumbnail
                                        // file is deleted; the full-size file is left in place and
                                        // the delete result is ignored.
                                        workAdapter.remove(position);
                                        LogUtil.e(TAG,"删除的图片路径:"+imgPath);
                                        File file = new File(currPhoto.getThumbnailPath());
                                        file.delete();
                                        break;
                                    default:
                                }
                            }
                        }).create().show();

                // Returning true consumes the long press, so the tap listener does not also open a
                // preview.
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            try {
                if (requestCode == CAMERA_REQUEST_CODE) {
                    // A camera result without a stored name cannot be matched to a file, so the
                    // user is told to retry.
                    if(null == currPhotoName){
                        LogUtil.e(TAG,"创建照片失败");
                        showToast("创建图片失败，请重试！");
                        return;
                    }
                    AppUploadPhoto currPhoto;
                    try {
                        // The photo folder is rescanned before the newly captured file is used.
                        FileUtil.folderScan(TroubleInfoXJActivity.this, photoFolderUrl);

                        // The thumbnail path inserts "/" after its folder, but the square path
                        // does not. For a name IMG.jpg the thumbnail is CURRENT_THUMBNAILS_FOLDER
                        // + "/IMG.jpg" and the square one is CURRENT_THUMBNAILS_SQUARE_FOLDER +
                        // "IMG.jpg".
                        String largeImgPath = photoFolderUrl + currPhotoName;
                        String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER+"/"+currPhotoName;
                        String thumbnailSquareImgPath  = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER+currPhotoName;
                        // If thumbnail creation throws, the catch below shows a toast and the
                        // photo is never added to the grid.
                        ImageUtils.createImageThumbnailWithLoc_XJ(this,
                                largeImgPath, thumbnailImgPath,thumbnailSquareImgPath,1000,100);
                        currPhoto = new AppUploadPhoto();
                        currPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                        currPhoto.setPhotoName(currPhotoName);
                        currPhoto.setPhotoPath(largeImgPath);
                        currPhoto.setThumbnailPath(thumbnailImgPath);
                        currPhoto.setThumbnailSquarePath(thumbnailSquareImgPath);
                        workAdapter.add(currPhoto);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "创建图片缩略图失败", Toast.LENGTH_LONG)
                                .show();
                    }
                } else if (requestCode == PHOTO_PICKED_WITH_DATA) { // 图库拾取请求
                    if (data == null ) {
                        return;
                    }
                    // The path is first resolved through MediaStore. When the result is empty or
                    // lacks an accepted image suffix, the URI is rebuilt with
                    // ImageUtils.getXiaoMiUri and resolved again.
                    photoUri = data.getData();
                    String path = getPicPath();
                    if (path == null || (!path.endsWith(".png") && !path.endsWith(".PNG") && !path.endsWith(".jpeg") && !path.endsWith(".jpg") && !path.endsWith(".JPG"))) {
                        photoUri = ImageUtils.getXiaoMiUri(data, getApplication());
                        path = getPicPath();
                        if (path == null || (!path.endsWith(".png") && !path.endsWith(".PNG") && !path.endsWith(".jpeg") && !path.endsWith(".jpg") && !path.endsWith(".JPG"))) {
                            Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                        }
                    }

                    // 生成缩略图
                    String photoName = ImageUtils.getFileName(path);
                    AppUploadPhoto currPhoto;
                    String largeImgPath = path;
                    String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER+"/"+photoName;
                    String thumbnailSquareImgPath  = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER+photoName;

                    LogUtil.e("largeImgPath",largeImgPath);
                    LogUtil.e("thumbnailImgPath",thumbnailImgPath);
                    LogUtil.e("thumbnailSquareImgPath",thumbnailSquareImgPath);
                    ImageUtils.createImageThumbnailWithLoc_XJ(this,
                            largeImgPath, thumbnailImgPath,thumbnailSquareImgPath,1000,100);
                    currPhoto = new AppUploadPhoto();
                    currPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                    currPhoto.setPhotoName(photoName);
                    currPhoto.setPhotoPath(largeImgPath);
                    currPhoto.setThumbnailPath(thumbnailImgPath);
                    currPhoto.setThumbnailSquarePath(thumbnailSquareImgPath);
                    workAdapter.add(currPhoto);
                } else if (requestCode == PHOTO_PICKED_APP_DATA) { // 图库拾取请求
                    if (data == null) {
                        return;
                    }
                    Bundle extras = data.getExtras();
                    List<String> list = extras.getStringArrayList("picPaths");
                    if(null == list || list.size() == 0){
                        return;
                    }
                    for(int i=0; i<list.size(); i++){
                        String path = list.get(i);
                        // Only the suffixes .png, .PNG, .jpeg, .jpg and .JPG are accepted.
                        // Anything else is skipped and the rest of the list is still handled.
                        if (path == null || (!path.endsWith(".png") && !path.endsWith(".PNG") && !path.endsWith(".jpeg") && !path.endsWith(".jpg") && !path.endsWith(".JPG"))) {
                            Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                            continue;
                        }

                        // 生成缩略图
                        String photoName = ImageUtils.getFileName(path);
                        AppUploadPhoto currPhoto;
                        String largeImgPath = path;
                        String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER+"/"+photoName;
                        String thumbnailSquareImgPath  = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER+photoName;

                        LogUtil.e("largeImgPath",largeImgPath);
                        LogUtil.e("thumbnailImgPath",thumbnailImgPath);
                        LogUtil.e("thumbnailSquareImgPath",thumbnailSquareImgPath);
                        ImageUtils.createImageThumbnailWithLoc_XJ(this,
                                largeImgPath, thumbnailImgPath,thumbnailSquareImgPath,1000,100);
                        currPhoto = new AppUploadPhoto();
                        currPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                        currPhoto.setPhotoName(photoName);
                        currPhoto.setPhotoPath(largeImgPath);
                        currPhoto.setThumbnailPath(thumbnailImgPath);
                        currPhoto.setThumbnailSquarePath(thumbnailSquareImgPath);
                        // Marked as local, so confirm puts it in the upload list instead of
                        // referencing it by file id.
                        currPhoto.setFromWeb(false);
                        // The state stays "2" when it already reads "2" or "3"; otherwise it is
                        // set to "1".
                        if("2".equals(currPhoto.getState())||"3".equals(currPhoto.getState())){
                            currPhoto.setState("2");
                        }else{
                            currPhoto.setState("1");
                        }
                        workAdapter.add(currPhoto);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the DATA column for photoUri with managedQuery and returns the first row's value.
     * It returns "" with a toast when no URI is set, and "" when the query yields no cursor; an
     * empty result fails the caller's suffix test.
     */
    public String getPicPath() {
        String path = "";
        if (photoUri == null) {
            Toast.makeText(this, "没有选择图片文件", Toast.LENGTH_LONG).show();
            return "";
        }
        String[] pojo = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(photoUri, pojo, null, null, null);
        if (cursor != null) {
            int colunm_index = cursor.getColumnIndexOrThrow(pojo[0]);
            cursor.moveToFirst();
            path = cursor.getString(colunm_index);
            // The cursor is closed by hand only below API level 14; on later versions the managed
            // cursor is left to the activity.
            if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Checks that external storage is mounted, then offers a menu built from R.array.take_pic. It
     * returns true when the menu was shown and false otherwise; the click handler ignores the
     * result.
     */
    private boolean photos() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断SD卡是否可用
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle("功能选择")
                    .setItems(R.array.take_pic, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String[] items = getResources().getStringArray(R.array.take_pic);
                            // Items are matched by their label text, so the labels in
                            // R.array.take_pic must equal these literals or the tap does nothing.
                            if ("拍照".equals(items[which])) {
                                // The name is a 14-digit timestamp from the pattern yyyyMMddHHmmss
                                // plus ".jpg". Two captures within the same second therefore
                                // target the same file.
                                currPhotoName = ViewUtils.getCurrentDateStr("yyyyMMddHHmmss") + EXTENSION;
                                // EXTRA_OUTPUT tells the camera to save the full image into the
                                // task folder. onActivityResult rebuilds that same path from
                                // photoFolderUrl and currPhotoName.
                                Uri uri = Uri.fromFile(new File(photoFolderUrl + currPhotoName));
                                Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                startActivityForResult(getImageByCamera, CAMERA_REQUEST_CODE);
                            } else if ("相册".equals(items[which])) {
                                // The in-app picker receives the task folder and answers with
                                // PHOTO_PICKED_APP_DATA.
                                Intent intent = new Intent(mContext, XjSelectPhotoActivity.class);
                                intent.putExtra("photoUrl",photoFolderUrl);
                                startActivityForResult(intent, PHOTO_PICKED_APP_DATA);
                            } else if ("取消".equals(items[which])) {
                                dialog.dismiss();
                            }

                        }
                    }).show();

            return true;
        } else {
            ViewUtils.showToast(this, "无法打开照片，请检查SD卡是否挂载！");
            return false;
        }
    }

    //上传照片
    private void uploadPhotos(List<AppUploadPhoto> uploadPhotos){

        // Request fields sit at the top level of this map; getReplyInfo and commit nest theirs
        // under "params".
        Map<String,Object> url_map = new HashMap<String, Object>();
        List<RiUploadItem> fileList = new ArrayList<RiUploadItem>();
        //设置参数
        url_map.put("staffId", SessionManager.getInstance().getStaffId());
        url_map.put("userName", SessionManager.getInstance().getUsername());
        url_map.put("taskId",taskId);
        url_map.put("type","android");

        for(int i=0;i<uploadPhotos.size();i++){
            RiUploadItem riUploadItem = new RiUploadItem();
            // The thumbnail is uploaded, not the large image. It is decoded to a bitmap,
            // re-encoded as JPEG and Base64-encoded with DEFAULT flags, which insert line breaks.
            String photoPath = uploadPhotos.get(i).getThumbnailPath();
            String fileName = uploadPhotos.get(i).getPhotoName();
            Bitmap bitmap = ImageUtils.getBitmapByPath(photoPath,null);
            byte[] b = Bitmap2Bytes(bitmap);
            riUploadItem.setFileName(fileName);
            riUploadItem.setContentType("image");
            riUploadItem.setUploadFile(Base64.encodeToString(b,Base64.DEFAULT));
            fileList.add(riUploadItem);
        }

        Gson gsonT = new Gson();
        // The file list goes into the map as one JSON string under "riFile", not as a nested list.
        String fileListStr = gsonT.toJson(fileList);
        url_map.put("riFile",fileListStr);
        String url = "https://203.0.113.10:8901/isa-service-app/OrderNoticeController/riFileUpload";

        workOrderInf.uploadForPhotos(url, url_map, new callBackListener() {
            @Override
            public void updateData(JsonObject tag) {
                try{
                    LogUtil.e("uploadForPhotos",tag.toString());
                    JSONObject obj = new JSONObject(tag.toString());
                    int resultCode = obj.optInt("resultCode");
                    // On any result code other than OPT_SUCCESS the user is warned and commit is
                    // not called, so nothing is saved.
                    if(resultCode != CDConstants.OptCode.OPT_SUCCESS ){
                        showToast("图片上传失败");
                        return;
                    }
                    JSONObject dataObj = obj.optJSONObject("resultData");
                    // Each returned fileId and fileName becomes a docId and docName. With 2 server
                    // photos already listed and 1 photo uploaded, commit sends 3 entries.
                    JSONArray riFileArray = dataObj.optJSONArray("riFile");
                    if(null!=riFileArray&&riFileArray.length()>0){
                        for(int i=0;i<riFileArray.length();i++){
                            JSONObject fileObj = riFileArray.optJSONObject(i);
                            RiFileItem riFileItem = new RiFileItem();
                            riFileItem.setDocId(fileObj.optString("fileId"));
                            riFileItem.setDocName(fileObj.optString("fileName"));
                            fileItemList.add(riFileItem);
                        }
                    }

                    showToast("照片上传结束,并提交");
                    commit();
                }catch (Exception e){
                    e.printStackTrace();
                    showToast("图片上传失败");
                }
            }
        });
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 in memory. bm must not be null, since compress
     * is called on it directly.
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    @Override
    public void doBack() {

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The back icon only finishes the activity; nothing is saved and no result is set.
        leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick({R.id.take_photo_btn, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.take_photo_btn:
                photos();
                break;
            case R.id.confirm:
                // The list is rebuilt from scratch on every confirm, so tapping confirm twice does
                // not duplicate server references.
                fileItemList.clear();
                List<AppUploadPhoto> allPhotos = workAdapter.getDataList();
                List<AppUploadPhoto> uploadPhotos = new ArrayList<AppUploadPhoto>();
                for (AppUploadPhoto photo : allPhotos) {
                    // Server photos are referenced by their existing file id and never re-sent;
                    // every other photo is queued for upload.
                    if (photo.isFromWeb()) {
                        RiFileItem riFileItem = new RiFileItem();
                        riFileItem.setDocId(String.valueOf(photo.getFileId()));
                        riFileItem.setDocName(photo.getPhotoName());
                        fileItemList.add(riFileItem);
                    } else {
                        uploadPhotos.add(photo);
                    }
                }
                LogUtil.d("photos", uploadPhotos.toString());
                // When there is nothing to upload, commit runs at once; otherwise it runs only
                // from the upload callback after the new ids arrive.
                if (uploadPhotos.size() > 0) {
                    uploadPhotos(uploadPhotos);
                } else {
                    commit();
                }
                break;
        }
    }


    /**
     * Requests the saved risk data for this item, with the fields nested under "params" and
     * staffId turned into a string by concatenation.
     */
    private void getReplyInfo(){
        Map<String,Object> map = new HashMap<>();
        Map<String,Object> params = new HashMap<>();
        params.put("userName",SessionManager.getInstance().getUsername());
        params.put("staffId", ""+SessionManager.getInstance().getStaffId());
        params.put("itemId",(itemId == null)?"":itemId);
        map.put("params",params);
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/QueryPlanHidden/getRiItemRiskInfo",map,listener);
    }

    /**
     * Applies the response only when resultCode equals OPT_SUCCESS; any other code leaves the form
     * as it is.
     */
    private callBackListener listener = new callBackListener() {
        @Override
        public void updateData(JsonObject tag) {
            LogUtil.e(TAG, tag.toString());
            try {
                JSONObject obj = new JSONObject(tag.toString());
                if (obj.getInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                    JSONObject data_json = obj.getJSONObject("resultData");

                    String itemIsRisk = data_json.optString("itemIsRisk");
                    // Only the exact value "1" checks the box; any other value, or a missing one
                    // (which optString returns as ""), clears it.
                    if(itemIsRisk.equals("1")){
                        checkBox.setChecked(true);
                    }else{
                        checkBox.setChecked(false);
                    }
                    String riskDesc = data_json.optString("riskDesc");
                    editTroubleDes.setText(riskDesc);
                    JSONArray riskFile = data_json.optJSONArray("riskFile");
                    // When the response has files, the grid's current entries are replaced. An
                    // empty or missing riskFile leaves any photos already added in place.
                    if(null != riskFile && riskFile.length()>0 ){
                        workAdapter.getDataList().clear();
                        for(int i=0;i<riskFile.length();i++){
                            JSONObject json = riskFile.optJSONObject(i);
                            AppUploadPhoto currPhoto = new AppUploadPhoto();
                            currPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                            currPhoto.setPhotoName(json.optString("docName"));
                            // docId must be a numeric string, because it is parsed into the
                            // photo's file id, which confirm later sends back as docId.
                            currPhoto.setFileId(Integer.parseInt(json.optString("docId")));
                            currPhoto.setPhotoPath(json.optString("docUrl"));
                            // A server photo uses its docUrl for all three paths, and fromWeb is
                            // set so confirm references it instead of uploading it.
                            currPhoto.setThumbnailPath(json.optString("docUrl"));
                            currPhoto.setThumbnailSquarePath(json.optString("docUrl"));
                            currPhoto.setFromWeb(true);
                            workAdapter.add(currPhoto);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sends the final report. itemIsRisk is "1" or "0" from the checkbox, and riskFile is the
     * fileItemList built on confirm and in the upload callback.
     */
    private void commit() {
        Map<String,Object> map = new HashMap<>();
        Map<String,Object> params = new HashMap<>();
        try{
            params.put("staffId", SessionManager.getInstance().getStaffId() );
            params.put("userName", SessionManager.getInstance().getUsername() );
            params.put("itemId",itemId);
            params.put("itemIsRisk",  checkBox.isChecked()?"1":"0");
            params.put("riskDesc",  editTroubleDes.getText().toString());
            params.put("riskFile",  fileItemList);
            map.put("params",params);
        }catch (Exception e){
            e.printStackTrace();
        }
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/QueryPlanHidden/saveRiItemRiskInfo", map, new callBackListener() {
            @Override
            public void updateData(JsonObject tag) {
                // On success the result is set before finish so the caller receives
                // OPT_ORDER_SUCCESS. The list screen's static flag is raised and a
                // "ReplyOrderReceiver" broadcast is sent first.
                if (tag.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                    WorkOrderListXJActivity.isCommitOrderSuccess = true;
                    Intent intent = new Intent();
                    intent.setAction("ReplyOrderReceiver");
                    sendBroadcast(intent);
                    finish();
                }
                // This toast runs on success and on failure alike, prefixing the server's
                // resultMsg.
                showToast("提交" + tag.get("resultMsg").getAsString());
            }
        });
    }
}
