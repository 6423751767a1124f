/*
 * Shows the attachment requirements of one inspection item as list rows, lets the user add photos
 * to a row by camera or a picker screen, uploads each photo as soon as it is chosen, and then
 * submits every row with its file ids. getReplyInfo's listener turns the server's itemDocDm array
 * into ItemDocDmBean rows behind an AttachmentInfoAdapter. takePhoto(row) stores the row in
 * position; onActivityResult builds an AppUploadPhoto, uploads it and adds it to that row's grid.
 * Each upload response appends the returned file to the row's bean, which the save button later
 * sends through commitAllRows after checking photo counts.
 */
package com.welvitor.csdw.activities.workorder.xj;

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
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.xj.adapter.AttachmentInfoAdapter;
import com.welvitor.csdw.activities.workorder.xj.entity.RiFileItem;
import com.welvitor.csdw.activities.workorder.xj.entity.RiItemBean;
import com.welvitor.csdw.activities.workorder.xj.entity.RiUploadItem;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.interfaces.InspectionOrderInf;
import com.welvitor.csdw.util.AppContext;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.FileUtil;
import com.welvitor.csdw.util.ImageUtils;
import com.welvitor.csdw.util.ViewUtils;
import com.welvitor.csdw.util.Watermark;
import com.welvitor.csdw.util.XjCallBack;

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
 * The instance is passed three times into the AttachmentInfoAdapter constructor, so the adapter
 * receives this activity as an XjCallBack as well as a plain activity.
 */
public class AttachmentInfoXJActivity extends BaseActivity implements XjCallBack {
    public static final String TAG = "AttachmentInfoXJActivity";
    @BindView(R.id.mListview)
    ListView mListview;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * Every server call here goes through this helper: requestServer for loading and saving rows,
     * and uploadForPhotos for each photo. Results come back through a callBackListener's
     * updateData.
     */
    InspectionOrderInf workOrderInf;
    /**
     * 任务id
     */
    private String taskId;
    /**
     * 工单id
     */
    private String itemId;
    /**
     * Copied from the intent extra as it is and sent unchanged as the hasDoc field of the load
     * request, so it may be null when the extra is absent.
     */
    private String hasDoc;
    /**
     * Stays null until the first row of a successful load response arrives, which is why the save
     * handler checks it for null before reading rows.
     */
    AttachmentInfoAdapter attachmentInfoAdapter;

    /**
     * Row indexes stored as strings, for example "2". The upload callback adds a row the first
     * time saveMap gets that key, so each row appears at most once; commit walks this list.
     */
    List<String> positionList = new ArrayList<>();
    /**
     * Snapshot of the adapter's rows taken when save is pressed. commitAllRows and commit both
     * read it and return early when it is null or empty.
     */
    List<RiItemBean.ItemDocDmBean> mList;
    /**
     * Rows parsed from the load response are appended here and the same list is handed to every
     * adapter built in the listener. getReplyInfo runs only from onCreate.
     */
    List<RiItemBean.ItemDocDmBean> itemDocDmList = new ArrayList<>();
    /**
     * Row index of the grid currently receiving photos. takePhoto sets it, and each upload keeps
     * the row it had when its request was sent.
     */
    private int position = 0;
    /**
     * Request code for the camera intent launched from photos(); onActivityResult then reads the
     * captured file back using currPhotoName.
     */
    public static final int CAMERA_REQUEST_CODE = 1004;
    /** 选择图片后的返回码 */
    public static final int PHOTO_PICKED_WITH_DATA = 1005;
    /** 从图片选择器选择的图片 */
    public static final int PHOTO_PICKED_APP_DATA = 1006;
    private Intent lastIntent;
    /**
     * 当前照片存储的地址
     */
    private String photoFolderUrl;
    /**
     * Cleared on save. The upload callbacks compare curPhotoNo + 1 with its size to decide whether
     * another photo group is uploaded or commit() runs next.
     */
    List<List<AppUploadPhoto>> allUploadPhotos = new ArrayList();
    private static final String EXTENSION = ".jpg"; // 拍照生成的照片扩展名
    private String currPhotoName;//当前照片名称
    private Uri photoUri1;

    /**
     * Required photo count of the row being checked in the save loop, parsed from the row's
     * itemDnum string. A value that is not an integer makes parseInt throw NumberFormatException,
     * which the click handler does not catch.
     */
    int inDDum;
    /**
     * Maps a row index string to the files the server returned for uploads on that row.
     * uploadPhotosNew appends to an existing entry, uploadPhotos replaces it, and commit merges
     * the entries into its request rows.
     */
    Map<String, List<RiFileItem>> saveMap = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_attachment_info_xj);

        workOrderInf = new InspectionOrderInf(this);

        taskId = getIntent().getStringExtra("taskId");
        // getIntExtra falls back to 0, and the string concatenation turns the int into text, so
        // itemId is "0" when the extra is missing and is never null; an extra of 42 gives "42".
        itemId = getIntent().getIntExtra("itemId", 0) + "";
        hasDoc = getIntent().getStringExtra("hasDoc");

        // Binding has to follow setContentView because it looks the views up in the inflated
        // layout; the load listener later writes to mListview and btnSave.
        ButterKnife.bind(this);
        //设置水印
        Watermark.getInstance().show(this);
        //带附件的巡检工单消息列表
        getReplyInfo();

        // Needs taskId, read above, because the photo folder path is built from it.
        initPhotosGrid();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // left_iv is provided by BaseActivity; pressing it closes the screen without setting a
        // result, so only a successful submit reports OPT_ORDER_SUCCESS to the caller.
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void doBack() {

    }

    @OnClick({R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                //提交
                if (attachmentInfoAdapter != null && attachmentInfoAdapter.getDataList() != null&&attachmentInfoAdapter.getDataList().size()>0) {
                    mList = attachmentInfoAdapter.getDataList();
                    // Every row is checked against its required count before commitAllRows.
                    for (int i = 0; i < mList.size(); i++) {
                        int pos = i;//几行
                        // Example: itemDnum "3" while the row's grid holds 2 photos gives a toast
                        // naming the row's itemDD, and the return stops the whole save, so nothing
                        // is sent. Rows whose count is 0 or below are not checked.
                        inDDum = Integer.parseInt(mList.get(pos).getItemDnum());//多少张
                        if (inDDum > 0) {

                            // Grid adapters are looked up by the same index as mList, so the
                            // adapter must keep one grid adapter per row in row order; the count
                            // includes every photo added to the grid.
                            List<AppUploadPhoto> photos = attachmentInfoAdapter.getMultiCaptureItemAdapter().get(pos).getDataList();
                            if (photos.size() < inDDum) {
                                showToast(mList.get(pos).getItemDD() + "附件上传数量不能少于" + inDDum + "张");
                                return;
                            }
                        }

                    }

                    // Emptied before submitting so a later upload callback's size check does not
                    // find an old photo group.
                    allUploadPhotos.clear();
                    if (mList != null) {
                        int size = mList.size();
                    }
                    // commitAllRows sends every row of mList with the files stored on its bean. These
                    // already include files added by the upload callbacks. saveMap is not read
                    // here.
                    commitAllRows();
                } else {
                    showToast("暂无数据");
                }
                break;
        }
    }

    /**
     * 获取服务信息
     */
    private void getReplyInfo() {
        // The request body is wrapped as {"params": {...}}. staffId is sent as a string here,
        // while commitAllRows puts the raw value.
        Map<String, Object> json = new HashMap<>();
        Map<String, Object> request = new HashMap<>();
        request.put("userName", SessionManager.getInstance().getUsername());
        request.put("staffId", SessionManager.getInstance().getStaffId() + "");
        request.put("itemId", null == itemId ? "" : itemId);
        request.put("hasDoc",hasDoc);
        json.put("params", request);
        // The reply does not come back from this call; it is handed to listener.updateData, which
        // builds the rows.
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/PollingInfoController/getRiItemDocInfo", json, listener);
    }

    /**
     * Parses the load response by hand with org.json after turning the Gson JsonObject back into
     * text.
     */
    private callBackListener listener = new callBackListener() {
        @Override
        public void updateData(JsonObject resultData) {
            LogUtil.e(TAG, resultData.toString());
            //回复信息
            try {
                JSONObject json = new JSONObject(resultData.toString());
                // Rows are built only when resultCode equals OPT_SUCCESS; any other code leaves
                // the list empty with no message. A missing resultCode or resultData throws
                // JSONException, which is only logged by the catch below.
                if (json.getInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                    JSONObject jsonObj = json.getJSONObject("resultData");
                    JSONArray itemDocDmArray = jsonObj.optJSONArray("itemDocDm");
                    if (null != itemDocDmArray && itemDocDmArray.length() > 0) {
                        for (int i = 0; i < itemDocDmArray.length(); i++) {
                            JSONObject itemDocDm = itemDocDmArray.optJSONObject(i);
                            RiItemBean.ItemDocDmBean itemDocDmBean = new RiItemBean.ItemDocDmBean();
                            // Each field is copied only when the key exists, so a missing key
                            // leaves the bean's own default value in place.
                            if (itemDocDm.has("itemDD")) {
                                itemDocDmBean.setItemDD(itemDocDm.optString("itemDD"));
                            }
                            if (itemDocDm.has("itemDnum")) {
                                itemDocDmBean.setItemDnum(itemDocDm.optString("itemDnum"));
                            }
                            if (itemDocDm.has("itemDdDicId")) {
                                itemDocDmBean.setItemDdDicId(itemDocDm.optString("itemDdDicId"));
                            }
                            JSONArray itemDocFileArray = itemDocDm.optJSONArray("itemDocFile");
                            // The file list is set only when the array has at least one entry;
                            // otherwise the bean keeps whatever itemDocFile it was created with.
                            if (null != itemDocFileArray && itemDocFileArray.length() > 0) {
                                List<String> list = new ArrayList<>();
                                List<RiItemBean.ItemDocDmBean.ItemDocFileBean> itemDocFileBeanList = new ArrayList<>();
                                for (int j = 0; j < itemDocFileArray.length(); j++) {
                                    JSONObject itemDocFileObj = itemDocFileArray.optJSONObject(j);
                                    RiItemBean.ItemDocDmBean.ItemDocFileBean itemDocFileBean = new RiItemBean.ItemDocDmBean.ItemDocFileBean();
                                    if (itemDocFileObj.has("docId")) {
                                        itemDocFileBean.setDocId(itemDocFileObj.optString("docId"));
                                    }
                                    if (itemDocFileObj.has("docName")) {
                                        itemDocFileBean.setDocName(itemDocFileObj.optString("docName"));
                                    }
                                    if (itemDocFileObj.has("docUrl")) {
                                        itemDocFileBean.setDocUrl(itemDocFileObj.optString("docUrl"));
                                    }
                                    itemDocFileBeanList.add(itemDocFileBean);
                                }
                                itemDocDmBean.setItemDocFile(itemDocFileBeanList);
                            }

                            itemDocDmList.add(itemDocDmBean);
                            // A new adapter is built and attached for every parsed row. Because
                            // itemDocDmList is shared, the adapter attached after the last row
                            // holds all rows.
                            attachmentInfoAdapter = new AttachmentInfoAdapter(itemDocDmList, AttachmentInfoXJActivity.this,AttachmentInfoXJActivity.this,AttachmentInfoXJActivity.this);
                            mListview.setAdapter(attachmentInfoAdapter);
                            attachmentInfoAdapter.setList(itemDocDmList);
                            attachmentInfoAdapter.notifyDataSetChanged();
                            // This runs right after a row is added, so the list is never empty
                            // here and the button becomes visible; an empty itemDocDm array leaves
                            // the button as the layout set it.
                            if (itemDocDmList != null && !itemDocDmList.isEmpty()) {
                                btnSave.setVisibility(View.VISIBLE);
                            } else {
                                btnSave.setVisibility(View.GONE);
                            }
                        }
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Index into allUploadPhotos of the photo group being uploaded. It starts at 0 and only the
     * upload callbacks increase it.
     */
    private int curPhotoNo = 0;


    /**
     * Sends every row: each becomes a map with itemDdDicId, itemDD, itemDnum and an itemDocFile
     * list of {docId, docName}. The file list comes only from the row bean, so a row loaded with 1
     * file that received 2 uploads sends 3 entries.
     */
    private void commitAllRows() {
        Map<String, Object> json = new HashMap<>();
        Map<String, Object> request = new HashMap<>();

        try {
            request.put("staffId", SessionManager.getInstance().getStaffId());
            request.put("userName", SessionManager.getInstance().getUsername());
            request.put("itemId", itemId);
            List<Object> itemDocDm = new ArrayList<>();
            if (mList == null || mList.isEmpty()) {
                return;
            }
            for (int i = 0; i < mList.size(); i++) {
                RiItemBean.ItemDocDmBean itemDocDmBean = mList.get(i);//获取当前行
                Map<String, Object> itemDmValue = new HashMap<>();
                itemDmValue.put("itemDdDicId", itemDocDmBean.getItemDdDicId());
                itemDmValue.put("itemDD", itemDocDmBean.getItemDD());
                itemDmValue.put("itemDnum", itemDocDmBean.getItemDnum());
                //文件列表
                List<RiItemBean.ItemDocDmBean.ItemDocFileBean> itemDocFile = itemDocDmBean.getItemDocFile();
                //总的文件列表
                List<RiFileItem> docFileIdList = new ArrayList<>();
                if (itemDocFile != null && !itemDocFile.isEmpty()) {
                    for (RiItemBean.ItemDocDmBean.ItemDocFileBean itemDocFileBean : itemDocFile) {
                        RiFileItem fileItem = new RiFileItem();
                        fileItem.setDocId(itemDocFileBean.getDocId());
                        fileItem.setDocName(itemDocFileBean.getDocName());
                        docFileIdList.add(fileItem);
                    }
                }
                itemDmValue.put("itemDocFile", docFileIdList);
                itemDocDm.add(itemDmValue);
            }
            request.put("itemDocDm", itemDocDm);
            json.put("params", request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/PollingInfoController/saveRiItemDocInfo", json, new callBackListener() {
            @Override
            public void updateData(JsonObject data) {
                // On success the screen reports OPT_ORDER_SUCCESS to its caller, sets
                // WorkOrderListXJActivity's static isCommitOrderSuccess, broadcasts the
                // "ReplyOrderReceiver" action and finishes. The resultMsg toast below is shown on
                // success and on failure.
                if (data.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS,new Intent());
                    WorkOrderListXJActivity.isCommitOrderSuccess=true;
                    Intent intent = new Intent();
                    intent.setAction("ReplyOrderReceiver");
                    sendBroadcast(intent);
                    finish();
                }
                showToast("提交"+data.get("resultMsg").getAsString() );
            }
        });

    }



    /**
     * Builds the same request shape as commitAllRows, but only for the rows named in positionList,
     * and adds each row's saveMap files after the files stored on the row bean.
     */
    private void commit() {
        Map<String, Object> json = new HashMap<>();
        Map<String, Object> request = new HashMap<>();

        try {
            request.put("staffId", SessionManager.getInstance().getStaffId());
            request.put("userName", SessionManager.getInstance().getUsername());
            request.put("itemId", itemId);
            List<Object> itemDocDm = new ArrayList<>();
            if (mList == null || mList.isEmpty()) {
                return;
            }
            if (positionList != null && !positionList.isEmpty()) {

                for (int i = 0; i < positionList.size(); i++) {
                    String position = positionList.get(i);//几行
                    // Entries in positionList were written from rowPos integers, so parsing them
                    // back gives valid indexes into mList as long as the rows are unchanged.
                    RiItemBean.ItemDocDmBean itemDocDmBean = mList.get(Integer.parseInt(position));//获取当前行
                    Map<String, Object> itemDmValue = new HashMap<>();
                    itemDmValue.put("itemDdDicId", itemDocDmBean.getItemDdDicId());
                    itemDmValue.put("itemDD", itemDocDmBean.getItemDD());
                    itemDmValue.put("itemDnum", itemDocDmBean.getItemDnum());
                    //文件列表
                    List<RiItemBean.ItemDocDmBean.ItemDocFileBean> itemDocFile = itemDocDmBean.getItemDocFile();
                    //总的文件列表
                    List<RiFileItem> docFileIdList = new ArrayList<>();
                    if (itemDocFile != null && !itemDocFile.isEmpty()) {
                        for (RiItemBean.ItemDocDmBean.ItemDocFileBean itemDocFileBean : itemDocFile) {
                            RiFileItem fileItem = new RiFileItem();
                            fileItem.setDocId(itemDocFileBean.getDocId());
                            fileItem.setDocName(itemDocFileBean.getDocName());
                            docFileIdList.add(fileItem);
                        }
                    }
                    //新添加的文件列表的放入这个集合里面
                    if (saveMap != null && !saveMap.isEmpty()&&saveMap.containsKey(position)) {
                        List<RiFileItem> itemDmList = saveMap.get(position);
                        docFileIdList.addAll(itemDmList);
                    }
                    itemDmValue.put("itemDocFile", docFileIdList);
                    itemDocDm.add(itemDmValue);
                }
            }
            request.put("itemDocDm", itemDocDm);
            json.put("params", request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPhotosGrid() {
        // Photos are kept in one folder per task, for example taskId "T1" gives PHOTOS_FOLDER +
        // "T1/"; the camera writes there and the picker screen receives this path.
        photoFolderUrl = AppContext.PHOTOS_FOLDER + taskId + "/";
        photoFolderUrl = (photoFolderUrl == null) ? AppContext.CURRENT_PHOTOS_FOLDER : photoFolderUrl;
        // The folders must exist before a capture, because the camera intent writes its file
        // straight into photoFolderUrl and thumbnails are written into the other two.
        FileUtil.createFolder(photoFolderUrl);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_FOLDER);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER);
    }

    /**
     * Entry point for adding photos to a row: the row is stored first because onActivityResult and
     * uploadPhotosNew read position after the chooser and the camera or picker return.
     */
    public void takePhoto(int position) {
        this.position = position;
        photos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so nothing is added or uploaded.
        if (RESULT_OK == resultCode) {
            String largeImgPath, thumbnailImgPath, thumbnailSquareImgPath;
            try {
                if (requestCode == CAMERA_REQUEST_CODE) // 拍照
                {
                    // photos() sets currPhotoName just before launching the camera; a null name
                    // means no capture file name exists to read back.
                    if (currPhotoName == null) {
                        LogUtil.e(TAG, "创建照片失败");
                        showToast("创建图片失败，请重试！");
                        return;
                    }
                    try {
                        FileUtil.folderScan(mContext, photoFolderUrl);
                        largeImgPath = photoFolderUrl + currPhotoName;
                        thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + currPhotoName;
                        thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + currPhotoName;
                        // The thumbnail must be created before uploadPhotosNew runs, because the
                        // upload reads the thumbnail file rather than the full-size image.
                        ImageUtils.createImageThumbnailWithLocAndString(this, largeImgPath, thumbnailImgPath,
                                thumbnailSquareImgPath, 1000, 100, "");
                        AppUploadPhoto photoBean = new AppUploadPhoto();
                        photoBean.setBuildTime(DateUtils.getCurrentDateStr());
                        photoBean.setPhotoName(currPhotoName);
                        photoBean.setPhotoPath(largeImgPath);//大图路径
                        photoBean.setThumbnailPath(thumbnailImgPath);//缩略图
                        photoBean.setThumbnailSquarePath(thumbnailSquareImgPath);//方形缩略图
                        photoBean.setFromWeb(false);
                        // The upload is started before the photo is added to the row's grid; the
                        // grid add does not wait for the upload reply, so the photo counts toward
                        // the save check either way.
                        uploadPhotosNew(photoBean);
                        attachmentInfoAdapter.getMultiCaptureItemAdapter().get(position).add(photoBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "创建图片缩略图失败", Toast.LENGTH_LONG).show();
                    }
                }
                else if (requestCode == PHOTO_PICKED_WITH_DATA) { // 选择图片
                    if (data == null) {
                        return;
                    }
                    // 获取图片的路径
                    photoUri1 = data.getData();
                    String path = getPicPath();
                    if(!(path!=null&&(path.endsWith(".png")||path.endsWith(".PNG")||
                            path.endsWith(".jpeg")||path.endsWith(".jpg")||path.endsWith(".JPG")))){
                        //路径不是图片时改用小米机型的方式重新获取
                        photoUri1 = ImageUtils.getXiaoMiUri(data, getApplication());
                        path = getPicPath();
                        if (!(path!=null&&(path.endsWith(".png") || path.endsWith(".PNG") ||
                                path.endsWith(".jpeg")|| path.endsWith(".jpg")||path.endsWith(".JPG")))) {
                            Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                        }
                    }
                    largeImgPath = path;
                    String fileName = ImageUtils.getFileName(largeImgPath);
                    thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + fileName;
                    thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + fileName;
                    LogUtil.e("largeImgPath", largeImgPath);
                    LogUtil.e("thumbnailImgPath", thumbnailImgPath);
                    LogUtil.e("thumbnailSquareImgPath", thumbnailSquareImgPath);
                    ImageUtils.createImageThumbnailWithLocAndString(this, largeImgPath, thumbnailImgPath,
                            thumbnailSquareImgPath, 1000, 100, "");
                    AppUploadPhoto photoBean = new AppUploadPhoto();
                    photoBean.setBuildTime(DateUtils.getCurrentDateStr());
                    photoBean.setPhotoName(fileName);
                    photoBean.setPhotoPath(largeImgPath);//大图路径
                    photoBean.setThumbnailPath(thumbnailImgPath);//缩略图
                    photoBean.setThumbnailSquarePath(thumbnailSquareImgPath);//方形缩略图
                    photoBean.setFromWeb(false);
                    uploadPhotosNew(photoBean);
                    attachmentInfoAdapter.getMultiCaptureItemAdapter().get(position).add(photoBean);
                } else if (requestCode == PHOTO_PICKED_APP_DATA) { // 从图片选择器选择按了上传
                    if (data == null) {
                        return;
                    }
                    // 获取从相册中选择的图片；
                    ArrayList<String> imgPathList = data.getExtras().getStringArrayList("picPaths");
                    if (imgPathList == null || imgPathList.size() == 0) {
                        return;
                    }
                    int size = imgPathList.size();
                    for (int i = 0; i < size; i++) {
                        String imgPath = imgPathList.get(i);
                        // The same extension rule applies to each picked path. Anything else is
                        // skipped and the rest of the list is still handled.
                        if (!(imgPath != null && (imgPath.endsWith(".png") || imgPath.endsWith(".PNG") ||
                                imgPath.endsWith(".jpeg") || imgPath.endsWith(".jpg") || imgPath.endsWith(".JPG")))) {
                            Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                            continue;
                        }
                        largeImgPath = imgPath;
                        // 生成的缩略图地址
                        String fileName = ImageUtils.getFileName(largeImgPath);
                        thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + fileName;
                        thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + fileName;
                        LogUtil.e("largeImgPath", largeImgPath);
                        LogUtil.e("thumbnailImgPath", thumbnailImgPath);
                        LogUtil.e("thumbnailSquareImgPath", thumbnailSquareImgPath);
                        ImageUtils.createImageThumbnailWithLocAndString(this, largeImgPath, thumbnailImgPath,
                                thumbnailSquareImgPath, 1000, 100, "");
                        AppUploadPhoto photoBean = new AppUploadPhoto();
                        photoBean.setBuildTime(DateUtils.getCurrentDateStr());
                        photoBean.setPhotoName(fileName);
                        photoBean.setPhotoPath(largeImgPath);//大图路径
                        photoBean.setThumbnailPath(thumbnailImgPath);//缩略图
                        photoBean.setThumbnailSquarePath(thumbnailSquareImgPath);//方形缩略图
                        photoBean.setFromWeb(false);
                        if("2".equals(photoBean.getState())||
                                "3".equals(photoBean.getState())){
                            photoBean.setState("2");
                        }else{
                            photoBean.setState("1");
                        }
                        // Each valid picked image is uploaded in its own request, and all of them
                        // go to the row stored in position.
                        uploadPhotosNew(photoBean);
                        attachmentInfoAdapter.getMultiCaptureItemAdapter().get(position).add(photoBean);
                    }

                }
            } catch (Exception e) {
                // Any exception in the branches above lands here; photos already handled before
                // the failure stay in the grid.
                e.printStackTrace();
                showToast("图片处理失败，请重试！");
            }
        }
    }

    /**
     * Returns the MediaStore DATA column of photoUri1: "" with a toast when no URI was picked, ""
     * when the query returns no cursor, and otherwise the first row's value.
     */
    public String getPicPath() {
        String[] proj = {MediaStore.Images.Media.DATA};
        // 好像是android多媒体数据库的封装接口，具体的看Android文档
        Cursor cursor = null;
        String path = "";
        if (photoUri1 == null) {
            Toast.makeText(this,"没有选择图片文件", Toast.LENGTH_LONG).show();
            return "";
        } else {
            // managedQuery ties the cursor to the activity's lifecycle; the explicit close below
            // happens only on API levels under 14, parsed from the Build.VERSION.SDK string.
            cursor = managedQuery(photoUri1, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                // The result of moveToFirst is not checked, so an empty cursor makes getString
                // throw, and the exception reaches the catch in onActivityResult.
                cursor.moveToFirst();
                // 最后根据索引值获取图片路径
                path = cursor.getString(column_index);
                if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * 弹出选择框，拍照或从相册选取照片
     */
    private boolean photos() {
        // Photos need mounted external storage; otherwise a toast is shown and no chooser opens.
        String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            ViewUtils.showToast(this, "无法打开照片，请检查SD卡是否挂载！");
            return false;
        }
        new AlertDialog.Builder(this).setTitle("功能选择").setItems(R.array.take_pic, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The choice is matched by the label text, so the branches below depend on
                // R.array.take_pic holding exactly the strings "拍照", "相册" and "取消".
                String[] frmtypeslist = getResources().getStringArray(R.array.take_pic);
                if ("拍照".equals(frmtypeslist[which])) {
                    // The name is a yyyyMMddHHmmss timestamp plus .jpg, so two captures in the
                    // same second get the same file name.
                    currPhotoName = ViewUtils.getCurrentDateStr("yyyyMMddHHmmss") + EXTENSION;// 当前照片文件名称
                    // The camera is told through EXTRA_OUTPUT to write the full image into this
                    // file, and onActivityResult rebuilds the same path from photoFolderUrl and
                    // currPhotoName.
                    Uri photoUri = Uri.fromFile(new File(photoFolderUrl + currPhotoName));
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                } else if ("相册".equals(frmtypeslist[which])) {
                    // The album choice opens XjSelectPhotoActivity with the task's photo folder,
                    // and its result arrives as PHOTO_PICKED_APP_DATA with the "picPaths" list.
                    Intent intent = new Intent(mContext, XjSelectPhotoActivity.class);
                    intent.putExtra("photoUrl", photoFolderUrl);
                    startActivityForResult(intent, PHOTO_PICKED_APP_DATA);
                } else if ("取消".equals(frmtypeslist[which])) {
                    dialog.dismiss();
                }
            }
        }).show();
        return true;
    }

    /**
     * Uploads one photo: its thumbnail is decoded, re-encoded as JPEG and sent Base64-encoded
     * inside a one-item riFile list. The reply's file ids are attached to the row that was current
     * when the upload started.
     */
    private void uploadPhotosNew(AppUploadPhoto uploadPhoto) {
        uploadPhoto.getPos();
        // Copied into a final local because the reply arrives later, by which time takePhoto may
        // have moved position to another row.
        final int rowPos = position;

        Map<String, Object> json = new HashMap<>();
        List<Object> riFile = new ArrayList<>();
        JsonArray photoArr = new JsonArray();

        // Unlike the load and save requests, these fields sit at the top level of the map and are
        // not wrapped in "params".
        json.put("staffId", SessionManager.getInstance().getStaffId());
        json.put("userName", SessionManager.getInstance().getUsername());
        json.put("taskId", taskId);
        json.put("type", "android");
        // 开始获取文件内容
        RiUploadItem riUploadItem = new RiUploadItem();
        String path = uploadPhoto.getThumbnailPath();
        String photoName = uploadPhoto.getPhotoName();
        // If the thumbnail cannot be decoded, Bitmap2Bytes gets a null bitmap and throws; in
        // onActivityResult the catch around the call handles it.
        byte[] data = Bitmap2Bytes(ImageUtils.getBitmapByPath(path, null));
        riUploadItem.setFileName(photoName);
        riUploadItem.setContentType("image");
        riUploadItem.setUploadFile(Base64.encodeToString(data, Base64.DEFAULT));
        riFile.add(riUploadItem);
        // riFile is sent as a JSON string produced by Gson, not as a nested object.
        json.put("riFile", new Gson().toJson(riFile));
        workOrderInf.uploadForPhotos("https://203.0.113.10:8901/isa-service-app/OrderNoticeController/riFileUpload", json, new callBackListener() {
            @Override
            public void updateData(JsonObject data) {
                try {
                    LogUtil.e("uploadForPhotos", data.toString());
                    JSONObject objStr = new JSONObject(data.toString());
                    // Each returned entry's fileId and fileName become both a RiFileItem for
                    // saveMap and an ItemDocFileBean on the row, which commitAllRows later sends.
                    if (objStr.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONArray fileArrObj = objStr.optJSONObject("resultData").optJSONArray("riFile");
                        if (fileArrObj != null && fileArrObj.length() > 0) {
                            List<RiFileItem> list = new ArrayList<>();
                            for (int i = 0; i < fileArrObj.length(); i++) {
                                JSONObject jsonObject = fileArrObj.optJSONObject(i);
                                RiFileItem fileItem = new RiFileItem();
                                fileItem.setDocId(jsonObject.optString("fileId"));
                                fileItem.setDocName(jsonObject.optString("fileName"));

                                list.add(fileItem);

                                RiItemBean.ItemDocDmBean.ItemDocFileBean docFileBean = new RiItemBean.ItemDocDmBean.ItemDocFileBean();
                                docFileBean.setDocId(jsonObject.optString("fileId"));
                                docFileBean.setDocName(jsonObject.optString("fileName"));

                                // The returned file is appended to the row that was current when
                                // the request was sent. The row's getItemDocFile() must already be
                                // a list, or the add throws and the catch below shows the
                                // upload-failed toast.
                                attachmentInfoAdapter.getDataList().get(rowPos).getItemDocFile().add(docFileBean);
                            }
                            // Example: two uploads on row 2. The first puts "2" -> [a] and adds
                            // "2" to positionList; the second appends b, giving [a, b], and leaves
                            // positionList alone.
                            if (saveMap.containsKey(String.valueOf(rowPos))) {
                                List<RiFileItem> riFileItems = saveMap.get(String.valueOf(rowPos));
                                riFileItems.addAll(list);
                                saveMap.put(String.valueOf(rowPos), riFileItems);
                            } else {
                                saveMap.put(String.valueOf(rowPos), list);

                                if (!positionList.contains(String.valueOf(rowPos))) {
                                    positionList.add(rowPos + "");
                                }
                            }
                        }

                    }else{
                        // A failed result code leaves the row bean, saveMap and positionList
                        // unchanged and skips the chaining step below.
                        showToast("图片上传失败");
                        return;
                    }

                    showToast("照片上传结束,并提交");
                    // With n photo groups in allUploadPhotos, the next group is uploaded while
                    // curPhotoNo + 1 < n; otherwise commit() is called. When n is 0, commit()
                    // follows at once.
                    if ((curPhotoNo + 1) < allUploadPhotos.size()) {
                        curPhotoNo++;
                        uploadPhotos(allUploadPhotos.get(curPhotoNo));
                    } else {
                        commit();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("图片上传失败");
                }
            }
        });

    }

    /**
     * 上传照片
     */
    private void uploadPhotos(List<AppUploadPhoto> photos) {
        int position = photos.get(0).getPos();

        Map<String, Object> json = new HashMap<>();
        List<Object> riFile = new ArrayList<>();
        JsonArray photoArr = new JsonArray();

        json.put("staffId", SessionManager.getInstance().getStaffId());
        json.put("userName", SessionManager.getInstance().getUsername());
        json.put("taskId", taskId);
        json.put("type", "android");

        // 开始获取文件内容
        for (int i = 0; i < photos.size(); i++) {
            RiUploadItem riUploadItem = new RiUploadItem();
            String path = photos.get(i).getThumbnailPath();
            String photoName = photos.get(i).getPhotoName();
            // Each photo's thumbnail, not its full image, is encoded and added as its own riFile
            // item.
            byte[] data = Bitmap2Bytes(ImageUtils.getBitmapByPath(path, null));
            riUploadItem.setFileName(photoName);
            riUploadItem.setContentType("image");
            riUploadItem.setUploadFile(Base64.encodeToString(data, Base64.DEFAULT));
            riFile.add(riUploadItem);
        }
        json.put("riFile", new Gson().toJson(riFile));

        workOrderInf.uploadForPhotos("https://203.0.113.10:8901/isa-service-app/OrderNoticeController/riFileUpload", json, new callBackListener() {
            @Override
            public void updateData(JsonObject data) {
                try {
                    LogUtil.e("uploadForPhotos", data.toString());
                    JSONObject objStr = new JSONObject(data.toString());
                    if (objStr.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONArray fileArrObj = objStr.optJSONObject("resultData").optJSONArray("riFile");
                        if (fileArrObj != null && fileArrObj.length() > 0) {
                            List<RiFileItem> list = new ArrayList<>();
                            for (int i = 0; i < fileArrObj.length(); i++) {
                                JSONObject jsonObject = fileArrObj.optJSONObject(i);
                                RiFileItem fileItem = new RiFileItem();
                                fileItem.setDocId(jsonObject.optString("fileId"));
                                fileItem.setDocName(jsonObject.optString("fileName"));

                                list.add(fileItem);
                            }

                            // Unlike uploadPhotosNew, the row's saveMap entry is replaced rather
                            // than extended, positionList is not updated and the row bean gets no
                            // new files.
                            saveMap.put(String.valueOf(position), list);
                        }
                    } else {
                        showToast("图片上传失败");
                        return;
                    }

                    showToast("照片上传结束,并提交");
                    if ((curPhotoNo + 1) < allUploadPhotos.size()) {
                        curPhotoNo++;
                        uploadPhotos(allUploadPhotos.get(curPhotoNo));
                    } else {
                        commit();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("图片上传失败");
                }
            }
        });

    }

    /**
     * Compresses the bitmap as JPEG at quality 100 into memory; bm must not be null, or compress
     * throws a NullPointerException.
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

}
