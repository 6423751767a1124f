/*
 * Drives the reply screen for a work order: on creation it starts Baidu location updates, loads
 * the order's reply details and any saved progress and photos from the server, and fills the form.
 * A start/stop button runs a background thread. Every two minutes, once a location fix exists, the
 * thread posts a tick to a main-thread handler, which appends a timestamped coordinate to the
 * current session. Stopping turns the session into a NurseInfo with its length in hours and adds
 * it to the running workload total. Photos come from the camera or an in-app picker; on save or
 * reply, only those not yet on the server are uploaded one at a time, and their returned ids are
 * joined with the ids of earlier uploads. After the last upload, or at once when none are pending,
 * the same parameter set goes to the save or the reply endpoint, as chosen by isSubmit.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.xj.XjSelectPhotoActivity;
import com.welvitor.csdw.adapter.MultiCaptureItemAdapter;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.entity.CoordinateInfo;
import com.welvitor.csdw.entity.NurseInfo;
import com.welvitor.csdw.entity.ResInfo;
import com.welvitor.csdw.interfaces.WorkOrderInf;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复工单界面-ODF测试
 */
public class ReplyOrderODFActivity extends BaseActivity {

    private static final String TAG = "ReplyOrderActivity";

    /**
     * Workload carried over from the server, as a decimal string in the same hour units as each
     * session's valid time. getRelyInfo sets it to the saved dealResNum minus the length of each
     * saved session it reloads, and getNurseTotalTime adds every session back on top. It defaults
     * to "0.00" so that an absent or empty saved value parses as zero.
     */
    private String getResNum = "0.00";

    private Intent lastIntent;

    /**
     * Views bound by ButterKnife in onCreate; they are null until ButterKnife.bind runs, so
     * nothing may touch them before then.
     */
    @BindView(R.id.tv_tache_name)
    TextView tvTacheName;
    @BindView(R.id.tv_lab_name)
    TextView tvLabName;
    @BindView(R.id.tv_staff)
    TextView tvStaff;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_org)
    TextView tvOrg;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.btnStart_odf)
    Button btnStartOdf;
    @BindView(R.id.work_photos)
    GridViewForScrollView workPhotosView;
    @BindView(R.id.take_photo_btn)
    Button takePhotoBtn;
    @BindView(R.id.progress)
    Button progress;
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.confirm)
    Button confirm;
    /**
     * Backs the photo grid. Its list holds both photos reloaded from the server (fromWeb true,
     * with server URLs as paths) and local ones awaiting upload.
     */
    private MultiCaptureItemAdapter workAdapter;

    /**
     * 照片相关变量
     */
    private static final String EXTENSION = ".jpg";
    /**
     * Request codes that onActivityResult uses to tell the camera, system gallery and in-app
     * picker results apart.
     */
    public static final int CAMERA_REQUEST_CODE = 1004;
    public static final int PHOTO_PICKED_WITH_DATA = 1005;
    public static final int PHOTO_PICKED_APP_DATA = 1006;
    /**
     * Server file ids sent as fileIds on save or reply. The list is cleared at the start of each
     * save or reply, filled with ids of photos already on the server, then extended by each
     * successful upload in uploadPhotos.
     */
    private List<Integer> fileIdList = new ArrayList<Integer>();
    /**
     * Content URI that getPicPath resolves to a file path; it is set from the gallery result or
     * from the fallback URI before each call.
     */
    private Uri photoUri;

    /**
     * Timestamped file name handed to the camera in photos(). onActivityResult reads it back to
     * locate the captured image, so it must be set before the camera launches.
     */
    private String currPhotoName;
    /**
     * Per-order folder for full-size captured images, built in initData from orderId.
     */
    private String photoFolderUrl;

    /**
     * Identifiers read from the launching intent's extras and sent with the server requests.
     */
    private String orderId;
    private String workOrderId;
    private String serviceId;

    private WorkOrderInf workOrderInf;

    /**
     * These party fields are filled from staffInfo in getRelyInfo and echoed unchanged in the save
     * and reply requests; they stay null if that load did not succeed.
     */
    private String positionId;  //岗位ID
    private String partyId; //当前受理人ID
    private String partyName;   //当前受理人
    private String partyOrgId;  //当前受理部门ID
    private String partyOrgName;    //当前受理部门
    private String contactPhone;    //联系方式

    private ArrayList<ResInfo> resRelaIds = new ArrayList<ResInfo>();
    /**
     * Completed work sessions: those reloaded from saveMap, plus one added each time the
     * start/stop button ends a session. The whole list is sent as tiOrderNurse and summed by
     * getNurseTotalTime.
     */
    private ArrayList<NurseInfo> tiOrderNurse = new ArrayList<NurseInfo>();

    /**
     * Chooses where uploadPhotos continues after the last photo: true goes to commit (reply),
     * false to save.
     */
    private boolean isSubmit = false;
    /**
     * Index into the pending-photo list of the upload in flight; it is reset to 0 before each
     * upload chain.
     */
    private int curPhotoNo = 0;
    /**
     * Bounds of the current session, set when it starts and when it stops. getNurseInfo reads
     * both, so it must only run after a stop.
     */
    private Date nurseBeginDate;
    private Date nurseEndDate;
    /**
     * Becomes true only when the handler processes the first tick of a running session. It gates
     * the back actions and decides whether the button starts or stops. Before the first tick it is
     * still false, so a second press restarts the session instead of stopping it.
     */
    private boolean taskIsStart = false;
    /**
     * The start/stop button that the handler relabels; it is assigned on each press, before the
     * thread is started.
     */
    private Button mButton;

    /**
     * Loop flag shared by NurseThread and the handler: clearing it ends the loop at its next check
     * and makes any tick already queued do nothing.
     */
    public boolean isContinueRun = true;
    private NurseThread mNurseThread;

    /**
     * Coordinates sampled during the current session. The list is cleared on start and copied into
     * the NurseInfo on stop, so later changes to it do not alter a finished record.
     */
    private List<CoordinateInfo> coordinateInfos = new ArrayList<CoordinateInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Location updates start before the layout is set, so a fix may already exist when a
        // session starts. Extras and ButterKnife.bind must come before initData, which needs
        // orderId and the bound views. getRelyInfo needs the workOrderInf that initData creates.
        super.onCreate(savedInstanceState);
        //注意要在setContentView()之前就初始化
        SDKInitializer.initialize(getApplicationContext());
        initLocationClient();
        Bundle extras = getIntent().getExtras();
        orderId = extras.getString("orderId");
        workOrderId = extras.getString("workOrderId");
        serviceId = extras.getString("serviceId");
        setContentView(R.layout.activity_reply_order_odf);
        ButterKnife.bind(this);

        initData();
        getRelyInfo();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // left_iv comes from BaseActivity; this handler mirrors onBackPressed so a running session
        // cannot be abandoned from the title bar either.
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskIsStart) {
                    showToast("任务已经开始，退出前请结束任务!");
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving is refused while a session runs, because a session only becomes a NurseInfo
        // record when it is stopped.
        if (taskIsStart) {
            showToast("任务已经开始，退出前请结束任务!");
        } else {
            finish();
            super.onBackPressed();
        }
    }

    private void initData() {
        workOrderInf = new WorkOrderInf(ReplyOrderODFActivity.this);

        // Full-size photos get a folder per order, while the thumbnail folders are shared; all
        // three are created up front so later writes have a target.
        photoFolderUrl = AppContext.PHOTOS_FOLDER + orderId + "/";
        photoFolderUrl = photoFolderUrl == null ? AppContext.CURRENT_PHOTOS_FOLDER : photoFolderUrl;
        FileUtil.createFolder(photoFolderUrl);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_FOLDER);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER);

        // The grid starts empty; getRelyInfo fills it with server photos and onActivityResult with
        // new ones.
        List<AppUploadPhoto> dataList = new ArrayList<AppUploadPhoto>();
        workAdapter = new MultiCaptureItemAdapter(ReplyOrderODFActivity.this, dataList);
        workPhotosView.setAdapter(workAdapter);
        // A tap previews the thumbnail, which for server photos is the document URL.
        workPhotosView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String thumbnailPath = workAdapter.get(position).getThumbnailPath();
                UIHelper.showImagePreview(ReplyOrderODFActivity.this, thumbnailPath);
            }
        });
        // A long press offers preview (index 0) or delete (index 1) from reply_order_pic_opt.
        // Returning true consumes the press so the tap handler does not also fire.
        workPhotosView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(ReplyOrderODFActivity.this).setItems(R.array.reply_order_pic_opt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUploadPhoto photo = workAdapter.get(position);
                        String thumbnailPath = photo.getThumbnailPath();
                        switch (which) {
                            case 0: //查看图片
                                UIHelper.showImagePreview(ReplyOrderODFActivity.this, thumbnailPath);
                                break;
                            case 1: //删除图片
                                // Removing the entry from the adapter means its file id is no
                                // longer sent on the next save or reply. Only the thumbnail file
                                // is deleted from disk; the full-size image stays.
                                workAdapter.remove(position);
                                LogUtil.e(TAG, "删除的图片路径:" + thumbnailPath);
                                new File(photo.getThumbnailPath()).delete();
                                break;
                        }
                    }
                }).create().show();
                return true;
            }
        });
    }

    private void getRelyInfo() {
        // Loads the reply form and any previously saved progress for this order; the response is
        // handled in the callback.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("staffId", "" + SessionManager.getInstance().getStaffId());
        params.put("userName", SessionManager.getInstance().getStaffName());
        params.put("orderId", orderId);
        params.put("workOrderId", workOrderId);
        params.put("serviceId", serviceId);
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/app/order/getRelyInfo", params, new callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                LogUtil.e("GET_REPLY_INFO", value.toString());
                try {
                    JSONObject jsonObject = new JSONObject(value.toString());
                    int resultCode = jsonObject.getInt("resultCode");
                    // A result code other than success is ignored, leaving the form blank and the
                    // party fields null.
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = jsonObject.optJSONObject("resultData");
                        JSONObject relyInfo = resultData.optJSONObject("relyInfo");
                        tvTacheName.setText(relyInfo.optString("tacheName"));
                        tvLabName.setText(relyInfo.optString("labName"));

                        JSONObject staffInfo = resultData.optJSONObject("staffInfo");
                        tvStaff.setText(staffInfo.optString("staffName"));
                        tvPhone.setText(staffInfo.optString("mobile"));
                        tvOrg.setText(staffInfo.optString("orgName"));

                        positionId = staffInfo.optString("positionId");  //岗位ID
                        partyId = staffInfo.optString("staffId"); //当前受理人ID
                        partyName = staffInfo.optString("staffName"); //当前受理人
                        partyOrgId = staffInfo.optString("orgId");  //当前受理部门ID
                        partyOrgName = staffInfo.optString("orgName");    //当前受理部门
                        contactPhone = staffInfo.optString("mobile");    //联系方式

                        // The date shown is the device's current time at load, not a value from
                        // the server.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String dateStr = sdf.format(new Date());
                        tvDate.setText(dateStr);

                        // saveMap supplies the previous workload, sessions and photos; when it is
                        // absent none of them are restored.
                        JSONObject saveMap = resultData.optJSONObject("saveMap");
                        if (saveMap != null) {
                            getResNum = saveMap.optString("dealResNum");
                        }
                        // An empty dealResNum would make Float.parseFloat throw, so it falls back
                        // to zero.
                        if (getResNum.equals("")) {
                            getResNum = "0.00";
                        }
                        if (saveMap != null) {
                            tvNum.setText(saveMap.optString("dealResNum"));
                            // Sessions are rebuilt from scratch so that a repeated load does not
                            // duplicate them.
                            JSONArray array = saveMap.optJSONArray("tiOrderNurse");
                            tiOrderNurse.clear();
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.optJSONObject(i);
                                    NurseInfo nurseInfo = new NurseInfo();
                                    nurseInfo.setNurseBeginDate(object.optString("nurseBeginDate"));
                                    nurseInfo.setNurseEndDate(object.optString("nurseEndDate"));
                                    nurseInfo.setNurseValidTime(object.optString("nurseValidTime"));
                                    // Coordinates are mapped by Gson into CoordinateInfo objects;
                                    // a missing array becomes an empty list, so every reloaded
                                    // record carries a list.
                                    JSONArray coordinate = object.optJSONArray("coordinate");
                                    if (coordinate != null) {
                                        String coordinatestr = coordinate.toString();
                                        Gson gson = new Gson();
                                        List<CoordinateInfo> coordinates = gson.fromJson(coordinatestr,
                                                new TypeToken<List<CoordinateInfo>>() {
                                                }.getType());
                                        if (coordinates != null) {
                                            nurseInfo.setCoordinate(coordinates);
                                        }
                                    } else {
                                        nurseInfo.setCoordinate(new ArrayList<CoordinateInfo>());
                                    }
                                    tiOrderNurse.add(nurseInfo);
                                    // Each reloaded session's length is taken off getResNum
                                    // because getNurseTotalTime adds every session back. Example:
                                    // dealResNum 3.50 with saved sessions of 1.0 and 0.5 leaves
                                    // getResNum at "2.0", and the total again reads 3.50.
                                    getResNum = "" + (Float.parseFloat(getResNum) - Float.parseFloat(nurseInfo.getNurseValidTime()));
                                }
                            }
                            // Earlier uploads come back as fromWeb photos, with the document URL
                            // as every path and docId as the file id. A later save sends their ids
                            // instead of uploading them again.
                            JSONArray fileList = saveMap.optJSONArray("fileList");
                            AppUploadPhoto photo;
                            if (fileList != null && fileList.length() > 0) {
                                for (int i = 0; i < fileList.length(); i++) {
                                    JSONObject fileObj = fileList.optJSONObject(i);
                                    photo = new AppUploadPhoto();
                                    photo.setBuildTime(DateUtils.getCurrentDateStr());
                                    photo.setPhotoName(fileObj.optString("docName"));
                                    photo.setFileId(fileObj.optInt("docId"));
                                    photo.setPhotoPath(fileObj.optString("docUrl"));
                                    photo.setThumbnailPath(fileObj.optString("docUrl"));
                                    photo.setThumbnailSquarePath(fileObj.optString("docUrl"));
                                    photo.setFromWeb(true);
                                    workAdapter.add(photo);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Runs on the main thread each time NurseThread posts a tick. It appends the current location
     * and time to coordinateInfos and marks the session as started.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A tick queued before a stop or destroy is dropped here, so no point is added after
            // the session ends.
            if (!isContinueRun) {
                return;
            }
            // The first tick switches the button to its stop label and sets taskIsStart; later
            // ticks just set them again.
            taskIsStart = true;
            mButton.setText("结束");
            CoordinateInfo coordinateInfo = new CoordinateInfo();
            coordinateInfo.setLatitude("" + AppContext.mLocation.getLongitude());
            coordinateInfo.setLongitude("" + AppContext.mLocation.getLatitude());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Each point is stamped with the device time at the tick, in the same format as the
            // session dates.
            coordinateInfo.setNurseTime(sdf.format(new Date()));
            coordinateInfos.add(coordinateInfo);
            super.handleMessage(msg);
        }
    };

    /**
     * Handles the five bound buttons, dispatched on view id.
     */
    @OnClick({R.id.take_photo_btn, R.id.progress, R.id.save, R.id.confirm, R.id.btnStart_odf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.take_photo_btn://拍照录入
                photos();
                break;
            case R.id.progress://进度
                // Opens the stage progress screen for the same order.
                Intent intent = new Intent(ReplyOrderODFActivity.this, StageProgressUpdateActivity.class);
                intent.putExtra("workOrderId", workOrderId);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case R.id.btnStart_odf://开始
                // Starting resets the session: a new begin time, an empty coordinate list and a
                // fresh thread. Any earlier thread is interrupted so that only one ticks at a
                // time.
                mButton = btnStartOdf;
                if (!taskIsStart) {
                    nurseBeginDate = new Date();
                    isContinueRun = true;
                    coordinateInfos.clear();

                    if (mNurseThread != null) {
                        mNurseThread.interrupt();
                    }
                    mNurseThread = new NurseThread();
                    mNurseThread.start();
                } else {
                    if (mNurseThread != null) {
                        // Stopping clears both flags before interrupting, so the sleeping thread
                        // leaves its loop and no further tick is recorded. The finished session is
                        // then appended and the displayed total refreshed.
                        nurseEndDate = new Date();
                        taskIsStart = false;
                        isContinueRun = false;
                        mNurseThread.interrupt();
                        mButton.setText("开始");
                        tiOrderNurse.add(getNurseInfo());
                        tvNum.setText(getNurseTotalTime());
                    }

                }
                break;
            case R.id.save://保存
                // Photos already on the server contribute their ids directly, and only local ones
                // are uploaded, in a chain that ends in save(). With nothing to upload, save()
                // runs at once.
                isSubmit = false;
                fileIdList.clear();
                List<AppUploadPhoto> dataList = workAdapter.getDataList();
                List<AppUploadPhoto> photos = new ArrayList<AppUploadPhoto>();
                for (AppUploadPhoto photo : dataList) {
                    if (photo.isFromWeb()) {
                        fileIdList.add(photo.getFileId());
                    } else {
                        photos.add(photo);
                    }
                }
                LogUtil.d("photos", photos.toString());
                if (photos.size() > 0) {
                    curPhotoNo = 0;
                    uploadPhotos(photos);
                } else {
                    save();
                }

                break;
            case R.id.confirm://回复工单
                // Uses the same partition as save, but isSubmit makes the chain end in commit(),
                // which sends the reply instead of a save.
                isSubmit = true;
                fileIdList.clear();
                List<AppUploadPhoto> dataList2 = workAdapter.getDataList();
                List<AppUploadPhoto> photos2 = new ArrayList<AppUploadPhoto>();
                for (AppUploadPhoto photo : dataList2) {
                    if (photo.isFromWeb()) {
                        fileIdList.add(photo.getFileId());
                    } else {
                        photos2.add(photo);
                    }
                }
                LogUtil.d("photos", photos2.toString());
                if (photos2.size() > 0) {
                    curPhotoNo = 0;
                    uploadPhotos(photos2);
                } else {
                    commit();
                }
                break;
        }
    }

    /**
     * Turns the session that has just stopped into a record; it must run after nurseEndDate is
     * set.
     */
    private NurseInfo getNurseInfo() {
        NurseInfo nurseInfo = new NurseInfo();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        nurseInfo.setNurseBeginDate(sdf.format(nurseBeginDate));
        nurseInfo.setNurseEndDate(sdf.format(nurseEndDate));
        // Length in hours as a float: milliseconds divided by 3,600,000. Example: a 90-minute
        // session is 5,400,000 ms, which gives 1.5.
        float f = (float) (nurseEndDate.getTime() - nurseBeginDate.getTime()) / (1000 * 60 * 60);
        nurseInfo.setNurseValidTime("" + f);
        // The list is copied, so clearing coordinateInfos on the next start leaves this record
        // intact.
        nurseInfo.setCoordinate(new ArrayList<CoordinateInfo>(coordinateInfos));
        return nurseInfo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Each accepted image gets a thumbnail and a
        // square thumbnail and is added to the grid as a local photo.
        if (RESULT_OK != resultCode) {
            return;
        }
        try {

            if (requestCode == CAMERA_REQUEST_CODE) {// 拍照
                // The camera wrote the image to photoFolderUrl plus currPhotoName through
                // EXTRA_OUTPUT. That name is the only link to the file, so without it nothing can
                // be loaded.
                if (null == currPhotoName) {
                    LogUtil.e(TAG, "创建照片失败");
                    showToast("创建图片失败，请重试！");
                    return;
                }
                try {
                    //保存图片到相册
                    FileUtil.folderScan(ReplyOrderODFActivity.this, photoFolderUrl);
                    String photoName = currPhotoName;

                    String largeImgPath = photoFolderUrl + photoName;
                    // Thumbnails keep the large image's file name inside the shared thumbnail
                    // folders. The plain thumbnail is what the grid shows and what uploadPhotos
                    // sends.
                    String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + photoName;
                    String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + photoName;

                    ImageUtils.createImageThumbnailWithLoc(ReplyOrderODFActivity.this, largeImgPath, thumbnailImgPath,
                            thumbnailSquareImgPath, 1000, 100);

                    AppUploadPhoto photo = new AppUploadPhoto();
                    photo.setBuildTime(DateUtils.getCurrentDateStr());
                    photo.setPhotoName(photoName);
                    photo.setPhotoPath(largeImgPath);
                    photo.setThumbnailPath(thumbnailImgPath);
                    photo.setThumbnailSquarePath(thumbnailSquareImgPath);
                    workAdapter.add(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ReplyOrderODFActivity.this, "创建图片缩略图失败", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == PHOTO_PICKED_WITH_DATA) {//相册
                // The picked URI is resolved to a path, and only paths ending in .png, .PNG,
                // .jpeg, .jpg or .JPG are accepted. Otherwise the URI from ImageUtils.getXiaoMiUri
                // is tried once before the pick is rejected with a toast.
                if (null == data) {
                    return;
                }
                photoUri = data.getData();
                // getPicPath returns an empty string when there is no URI; that fails the
                // extension check and so also takes the retry path.
                String largeImgPath = getPicPath();
                if (largeImgPath == null || (!largeImgPath.endsWith(".png") && !largeImgPath.endsWith(".PNG")
                        && !largeImgPath.endsWith(".jpeg") && !largeImgPath.endsWith(".jpg")
                        && !largeImgPath.endsWith(".JPG"))) {
                    //如果找不到则更改URI再试
                    photoUri = ImageUtils.getXiaoMiUri(data, getApplication());
                    largeImgPath = getPicPath();
                    if (largeImgPath == null || (!largeImgPath.endsWith(".png") && !largeImgPath.endsWith(".PNG")
                            && !largeImgPath.endsWith(".jpeg") && !largeImgPath.endsWith(".jpg")
                            && !largeImgPath.endsWith(".JPG"))) {
                        Toast.makeText(ReplyOrderODFActivity.this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                String photoName = ImageUtils.getFileName(largeImgPath);
                String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + photoName;
                String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + photoName;
                LogUtil.e("largeImgPath", largeImgPath);
                LogUtil.e("thumbnailImgPath", thumbnailImgPath);
                LogUtil.e("thumbnailSquareImgPath", thumbnailSquareImgPath);
                ImageUtils.createImageThumbnailWithLoc(ReplyOrderODFActivity.this, largeImgPath, thumbnailImgPath,
                        thumbnailSquareImgPath, 1000, 100);

                AppUploadPhoto photo = new AppUploadPhoto();
                photo.setBuildTime(DateUtils.getCurrentDateStr());
                photo.setPhotoName(photoName);
                photo.setPhotoPath(largeImgPath);
                photo.setThumbnailPath(thumbnailImgPath);
                photo.setThumbnailSquarePath(thumbnailSquareImgPath);
                workAdapter.add(photo);
            } else if (requestCode == PHOTO_PICKED_APP_DATA) {      //照片选择界面
                // The in-app picker returns file paths directly in picPaths. Each path is checked
                // on its own, and a bad entry is skipped with a toast instead of ending the loop.
                if (null == data) {
                    return;
                }
                Bundle bundle = data.getExtras();
                ArrayList<String> picPaths = bundle.getStringArrayList("picPaths");
                if (picPaths == null || picPaths.size() == 0) {
                    return;
                }
                for (int i = 0; i < picPaths.size(); i++) {
                    String largeImgPath = picPaths.get(i);
                    if (largeImgPath == null || (!largeImgPath.endsWith(".png") && !largeImgPath.endsWith(".PNG")
                            && !largeImgPath.endsWith(".jpeg") && !largeImgPath.endsWith(".jpg")
                            && !largeImgPath.endsWith(".JPG"))) {
                        //如果找不到则更改URI再试
                        photoUri = ImageUtils.getXiaoMiUri(data, getApplication());
                        largeImgPath = getPicPath();
                        if (largeImgPath == null || (!largeImgPath.endsWith(".png") && !largeImgPath.endsWith(".PNG")
                                && !largeImgPath.endsWith(".jpeg") && !largeImgPath.endsWith(".jpg")
                                && !largeImgPath.endsWith(".JPG"))) {
                            Toast.makeText(ReplyOrderODFActivity.this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                            continue;
                        }
                    }
                    String photoName = ImageUtils.getFileName(largeImgPath);
                    String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + photoName;
                    String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + photoName;
                    LogUtil.e("largeImgPath", largeImgPath);
                    LogUtil.e("thumbnailImgPath", thumbnailImgPath);
                    LogUtil.e("thumbnailSquareImgPath", thumbnailSquareImgPath);
                    // This branch builds thumbnails with the _XJ variant, unlike the camera and
                    // gallery branches.
                    ImageUtils.createImageThumbnailWithLoc_XJ(ReplyOrderODFActivity.this, largeImgPath, thumbnailImgPath,
                            thumbnailSquareImgPath, 1000, 100);

                    AppUploadPhoto photo = new AppUploadPhoto();
                    photo.setBuildTime(DateUtils.getCurrentDateStr());
                    photo.setPhotoName(photoName);
                    photo.setPhotoPath(largeImgPath);
                    photo.setThumbnailPath(thumbnailImgPath);
                    photo.setThumbnailSquarePath(thumbnailSquareImgPath);
                    // 从设备中选择的照片需要上传
                    photo.setFromWeb(false);
                    // A photo whose state is 2 or 3 is set to 2; any other state is set to 1,
                    // marked pending upload.
                    if ("2".equals(photo.getState()) || "3".equals(photo.getState())) {
                        photo.setState("2");
                    } else {
                        photo.setState("1"); //待上传
                    }
                    workAdapter.add(photo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPicPath() {
        // Returns the MediaStore DATA column of the first row for photoUri. With a null photoUri
        // it shows a toast and returns an empty string; if the query returns no cursor, it also
        // returns an empty string.
        String path = "";
        if (photoUri == null) {
            Toast.makeText(ReplyOrderODFActivity.this,"没有选择图片文件",Toast.LENGTH_LONG).show();
            return path;
        }

        String[] pFilePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = this.managedQuery(photoUri, pFilePathColumn, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(pFilePathColumn[0]);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
            // The cursor comes from managedQuery, so it is closed here only when the SDK level is
            // below 14.
            int currentapiVersion = Integer.parseInt(Build.VERSION.SDK);
            if (currentapiVersion < 14) {
                cursor.close();
            }
        }

        return path;
    }

    private boolean photos() {
        // 检查SD卡是否挂载
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ViewUtils.showToast(this, "无法打开照片，请检查SD卡是否挂载！");
            return false;
        }
        // 拍照/相册选择对话框
        final AlertDialog.Builder choosePicDialog = new AlertDialog.Builder(this);
        choosePicDialog.setTitle("功能选择").setItems(R.array.take_pic, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Choices are matched by label text from R.array.take_pic, so the branches depend
                // on that array's wording.
                String[] choice = getResources().getStringArray(R.array.take_pic);
                if ("拍照".equals(choice[which])) {
                    // The name is the current time to the second plus .jpg; it is stored in
                    // currPhotoName so onActivityResult can find the capture.
                    currPhotoName = ViewUtils.getCurrentDateStr("yyyyMMddHHmmss") + EXTENSION;
                    Uri uri = Uri.fromFile(new File(photoFolderUrl + currPhotoName));
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                } else if ("相册".equals(choice[which])) {
                    // The picker is given the order's photo folder and answers under
                    // PHOTO_PICKED_APP_DATA.
                    Intent intentFromGallery = new Intent(mContext, XjSelectPhotoActivity.class);
                    intentFromGallery.putExtra("photoUrl", photoFolderUrl);
                    startActivityForResult(intentFromGallery, PHOTO_PICKED_APP_DATA);
                } else if ("取消".equals(choice[which])) {
                    dialog.dismiss();
                }
            }
        });
        // 显示对话框
        choosePicDialog.show();
        return true;
    }


    private void uploadPhotos(final List<AppUploadPhoto> photos) {
        // 上传图片 .JPEG
        Map<String, Object> params = new HashMap<String, Object>();
        // The thumbnail, not the full-size image, is decoded, re-encoded as JPEG at quality 100
        // and sent Base64-encoded.
        String thumbnailImgPath = photos.get(curPhotoNo).getThumbnailPath();
        LogUtil.d("thumbnailImgPath", thumbnailImgPath);
        Bitmap bitmapByPath = ImageUtils.getBitmapByPath(thumbnailImgPath, null);
        byte[] imgBuf = Bitmap2Bytes(bitmapByPath);

        params.put("fileType", "image");
        params.put("uploadFile", Base64.encodeToString(imgBuf, Base64.DEFAULT));
        workOrderInf.uploadForPhotos("https://203.0.113.10:8901/isa-service-app/upload/uploadFile", params, new callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                try {
                    LogUtil.e("uploadForPhotos", value.toString());
                    JSONObject jsonObject = new JSONObject(value.toString());
                    if (jsonObject.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = jsonObject.optJSONObject("resultData");
                        String fileId = resultData.optString("fileId");
                        // The returned id must parse as an integer; a non-numeric id throws and is
                        // reported as an upload failure by the catch below.
                        fileIdList.add(Integer.valueOf(fileId));
                        if (curPhotoNo + 1 < photos.size()) {
                            curPhotoNo++;
                            uploadPhotos(photos);
                        } else {
                            if (isSubmit) {
                                showToast("施工照片上传结束,开始回单...");
                                commit();
                            } else {
                                showToast("施工照片上传结束,开始保存...");
                                save();
                            }
                        }
                    } else {
                        // A failure ends the chain: no later photo is uploaded and neither save
                        // nor commit runs. Ids gathered so far stay in fileIdList until the next
                        // attempt clears it.
                        showToast("图片上传失败");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("图片上传失败");
                }

            }
        });
    }

    private void save() {
        // Sends the order's current progress to the save endpoint: the party fields from
        // getRelyInfo, the file ids, every session and the total workload.
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("orderId", orderId);
            params.put("workOrderId", workOrderId);
            params.put("staffId", SessionManager.getInstance().getStaffId());
            params.put("staffName", SessionManager.getInstance().getStaffName());

            params.put("orgId", SessionManager.getInstance().getOrgId());
            params.put("areaId", SessionManager.getInstance().getAreaId());
            params.put("positionId", positionId);  //岗位ID
            params.put("partyId", partyId); //当前受理人ID
            params.put("partyName", partyName); //当前受理人
            params.put("partyType", "STA");  //当前受理类型
            params.put("partyOrgName", partyOrgName);    //当前受理部门
            params.put("partyOrgId", partyOrgId);  //当前受理部门ID

            params.put("contactPhone", contactPhone);    //联系方式
            LogUtil.d("fileIds", fileIdList.toString());
            params.put("fileIds", fileIdList);
            params.put("tiOrderNurse", tiOrderNurse);
            // dealResNum is recomputed from all sessions plus the carried-over amount, formatted
            // to two decimals.
            params.put("dealResNum", getNurseTotalTime());      //工作量
        } catch (Exception e) {
            e.printStackTrace();
        }

        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/app/order/saveWorkOrder", params, new callBackListener() {

            @Override
            public void updateData(JsonObject value) {
                // Only a successful result returns OPT_ORDER_SUCCESS to the caller and closes the
                // screen; the server message is shown either way.
                if (value.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    ReplyOrderODFActivity.this.setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                    ReplyOrderODFActivity.this.finish();
                }
                showToast("保存" + value.get("resultMsg").getAsString());

            }
        });
    }

    private String getNurseTotalTime() {
        // Sums the hours of every session plus the carried-over getResNum and formats the result
        // to two decimals. Example: sessions of 1.0, 0.5 and 0.25 with getResNum "2.0" give 3.75,
        // returned as "3.75".
        float total = 0;
        for (NurseInfo nurseInfo : tiOrderNurse) {
            // Each valid time must parse as a float; a non-numeric value throws
            // NumberFormatException.
            float f = Float.parseFloat(nurseInfo.getNurseValidTime());
            total += f;
        }
        total += Float.parseFloat(getResNum);
        DecimalFormat dcmFmt = new DecimalFormat("0.00");
        return dcmFmt.format(total);
    }

    private void commit() {
        // Builds the same parameters as save and sends them to the reply endpoint; success
        // likewise returns OPT_ORDER_SUCCESS and finishes.
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("orderId", orderId);
            params.put("workOrderId", workOrderId);
            params.put("staffId", SessionManager.getInstance().getStaffId());
            params.put("staffName", SessionManager.getInstance().getStaffName());

            params.put("orgId", SessionManager.getInstance().getOrgId());
            params.put("areaId", SessionManager.getInstance().getAreaId());
            params.put("positionId", positionId);  //岗位ID
            params.put("partyId", partyId); //当前受理人ID
            params.put("partyName", partyName); //当前受理人
            params.put("partyType", "STA");  //当前受理类型
            params.put("partyOrgName", partyOrgName);    //当前受理部门
            params.put("partyOrgId", partyOrgId);  //当前受理部门ID

            params.put("contactPhone", contactPhone);    //联系方式
            LogUtil.d("fileIds", fileIdList.toString());
            params.put("fileIds", fileIdList);
            params.put("tiOrderNurse", tiOrderNurse);
            params.put("dealResNum", getNurseTotalTime());      //工作量
        } catch (Exception e) {
            e.printStackTrace();
        }
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/app/order/submitWorkOrderForGZSGJPH", params, new callBackListener() {

            @Override
            public void updateData(JsonObject value) {
                if (value.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    ReplyOrderODFActivity.this.setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                    ReplyOrderODFActivity.this.finish();
                }
                showToast("提交" + value.get("resultMsg").getAsString());

            }
        });
    }

    private byte[] Bitmap2Bytes(Bitmap bm) {
        // Compresses the bitmap to JPEG at quality 100 in memory; bm must not be null.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }


    private void recordNurse() {

        // Posts the current location for this order to the area nurse record endpoint without a
        // progress dialog. On success, and only while a session is running, it marks the session
        // as started.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        params.put("latitude", "" + AppContext.mLocation.getLongitude());
        params.put("longitude", "" + AppContext.mLocation.getLatitude());
        params.put("returnRecordings", "N");
        workOrderInf.requestServerNoProgressDialog("https://203.0.113.10:8901/isa-service-app/app/AreaNurse/record", params, new callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                LogUtil.e("RegionMapActivity", value.toString());
                int resultCode = value.get("resultCode").getAsInt();
                if (isContinueRun && resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                    taskIsStart = true;
                    mButton.setText("结束");

                }
            }
        });

    }

    /**
     * Sleep between ticks in NurseThread, in milliseconds: 120,000 ms is two minutes.
     */
    private static int interval = 120000;

    /**
     * Created in initLocationClient, then stopped and set to null in onDestroy.
     */
    public static LocationClient mLocationClient;
    public BDLocationListener myListener = new MyLocationListener();

    /**
     * Latest fix from the listener; NurseThread waits for it to be non-null before posting ticks.
     */
    public static BDLocation mLocation;


    /**
     * 初始化定位客户端
     */
    public void initLocationClient() {

        // These options decide what myListener receives; the scan span asks for a new fix about
        // every 60 seconds.
        LocationClientOption option = new LocationClientOption();
        //设置定位模式为高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回定位结果坐标系
        option.setCoorType("bd09ll");
        //设置发起定位请求的间隔，单位ms
        option.setScanSpan(1000 * 60);
        //需要地址信息
        option.setIsNeedAddress(true);

        option.setOpenGps(true);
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

        // Asks for an immediate fix instead of waiting for the first scan interval.
        if (null != mLocationClient && mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        }
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
                return;

            LogUtil.d(TAG, "========onReceiveLocation=Latitude: " + location.getLatitude()
                    + " ==Longitude: " + location.getLongitude());
            mLocation = location;
            AppContext.mLocation = location;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates and ends any running session thread. isContinueRun is cleared
        // before the interrupt so the thread exits and queued ticks are dropped.
        super.onDestroy();
        //退出时销毁定位
        if (null != mLocationClient && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        mLocationClient = null;
        if (mNurseThread != null) {
            isContinueRun = false;
            mNurseThread.interrupt();

        }
    }


    /**
     * Ticks while isContinueRun holds: with a fix it posts message 1 to mHandler and sleeps two
     * minutes; without one it checks again every 5 seconds. An interrupt during a sleep ends the
     * thread through the catch.
     */
    class NurseThread extends Thread {
        @Override
        public void run() {
            try {
                while (isContinueRun) {
                    if (null != mLocation) {
                        LogUtil.d(TAG, "==========location uploadLocation ");
                        // The recording itself happens in the handler on the main thread, so this
                        // thread touches no views or lists.
                        mHandler.sendEmptyMessage(1);
                        Thread.sleep(interval);
                        // 打卡间隔
                    } else {
                        LogUtil.d(TAG, "==========location is null ");
                        Thread.sleep(5000);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                LogUtil.d(TAG, "==========Thread.sleep被打断了 ");
            }
        }
    }


}
