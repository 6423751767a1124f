/*
 * Lets a field worker fill in and return a work order reply: it loads order and staff details from
 * the server, collects photos from the camera or an in-app picker, times on-site sessions while
 * sampling the device location, and then saves a draft or submits the reply. onCreate starts the
 * location client, reads the order ids from the launching intent, binds the views, then calls
 * getRelyInfo, which fills the screen and may restore a saved draft's sessions, photos and audit
 * choice. The start/stop button runs NurseThread, which posts to mHandler every two minutes once a
 * location fix exists, so coordinates are appended on the main thread; stopping turns the session
 * into a NurseInfo kept in tiOrderNurse. Save and confirm first upload new photos one at a time
 * through uploadPhotos, collecting server file ids in fileIdList, and only after the last upload
 * call save or commit, which send the same parameter set to different endpoints.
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
import android.widget.EditText;
import android.widget.ImageButton;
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
 * left_iv, showToast and mContext are used below without being declared here, so they are
 * inherited from BaseActivity or one of its supertypes.
 */
public class ReplyOrderGCYSActivity extends BaseActivity {

    @BindView(R.id.tvTacheName)
    TextView tvTacheName;
    @BindView(R.id.tvLabName)
    TextView tvLabName;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvStaff)
    TextView tvStaff;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvOrg)
    TextView tvOrg;
    @BindView(R.id.take_photo_btn)
    Button takePhotoBtn;
    @BindView(R.id.etCover)
    EditText etCover;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.is_combine_yes)
    ImageButton isCombineYes;
    @BindView(R.id.is_combine_no)
    ImageButton isCombineNo;
    @BindView(R.id.workPhotosView)
    GridViewForScrollView workPhotosView;
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.btnStart_gcys)
    Button btnStartGcys;
    @BindView(R.id.btnGrade)
    Button btnGrade;
    @BindView(R.id.progress)
    Button progress;

    private static final String TAG = "ReplyOrderGCYSActivity";
    /**
     * Timestamped file name chosen when the camera option is picked; onActivityResult rebuilds the
     * full photo path from it, and it stays null when no camera shot was started from photos().
     */
    private String currPhotoName;

    //服务器返回的图片Id
    private List<Integer> fileIdList = new ArrayList<>();
    //回单照片的文件夹
    private String photoFolderUrl;
    //图片一览的适配器
    private MultiCaptureItemAdapter workAdapter;

    /**
     * Only forwarded to the getRelyInfo request; it is not part of the save or submit parameters.
     */
    private String serviceId;

    /**
     * Content uri of an image returned by a picker; getPicPath resolves it to a file path, so it
     * must be set before each getPicPath call.
     */
    private Uri photoUri;
    /**
     * photos() launches requests with CAMERA_REQUEST_CODE and PHOTO_PICKED_APP_DATA;
     * onActivityResult also has a branch for PHOTO_PICKED_WITH_DATA.
     */
    public static final int CAMERA_REQUEST_CODE = 1004;
    public static final int PHOTO_PICKED_WITH_DATA = 1005;
    public static final int PHOTO_PICKED_APP_DATA = 1006;

    /**
     * Appended to the yyyyMMddHHmmss timestamp, giving camera file names such as
     * 20240101093000.jpg in the order's photo folder.
     */
    private static final String EXTENSION = ".jpg";

    private String workOrderId;
    private String orderId;
    private WorkOrderInf workOrderInf;

    /**
     * Completed sessions for this order: restored from a saved draft, appended at each stop,
     * summed by getNurseTotalTime and sent whole with save and commit.
     */
    private ArrayList<NurseInfo> tiOrderNurse = new ArrayList<>();
    private Intent lastIntent;
    /**
     * Decides what the upload chain does after its last photo: true calls commit, false calls
     * save.
     */
    private boolean isSubmit = false;

    /**
     * The party fields are filled from staffInfo in getRelyInfo; until that response arrives they
     * are null and save or commit put nulls into the request map.
     */
    private String partyId;
    private String partyName;
    private String partyOrgId;
    private String partyOrgName;
    private String contactPhone;
    private String positionId;
    /**
     * Taken when start is pressed and when stop is pressed; getNurseInfo needs both set, which the
     * stop branch guarantees by assigning the end just before calling it.
     */
    private Date nurseBeginDate;
    private Date nurseEndDate;
    /**
     * Becomes true only when the first location sample is handled (or a record request succeeds),
     * not when start is pressed; while false a second press restarts the session instead of
     * stopping it, and while true leaving the screen is refused.
     */
    private boolean taskIsStart = false;
    /**
     * Holds "1" or "0" from the two toggle buttons; a draft can overwrite it with any string, in
     * which case refreshCombineBtn leaves both buttons unchanged.
     */
    private String auditResult = "1";

    // 开始巡检按钮
    private Button mButton;

    /**
     * 1000 * 60 * 2 = 120000 ms, the pause between two location samples once a fix exists.
     */
    private static int interval = 1000 * 60 * 2;

    //百度地图相关的
    public static LocationClient mLocationClient = null;
    /**
     * Written by MyLocationListener and tested by NurseThread as the "fix available" signal; being
     * static it is shared by every instance of this activity.
     */
    public static BDLocation mLocation = null;
    /**
     * Registered with mLocationClient in initLocationClient and unregistered in onDestroy.
     */
    public BDLocationListener myListener = new MyLocationListener();

    // 启动巡检的线程
    private NurseThread mNurseThread;
    /**
     * Loop flag for NurseThread and guard in mHandler, so a sample message already queued when
     * stop is pressed adds no point and does not relabel the button.
     */
    public boolean isContinueRun = true;

    /**
     * Replaced by a new list at each start, because getNurseInfo stores this list object in the
     * finished session; reusing it would let the next session's points leak into the old one.
     */
    private List<CoordinateInfo> coordinateInfos = new ArrayList<>();

    /**
     * Base hours as a string that must parse with Float.parseFloat; an empty server value becomes
     * "0.00", and getNurseTotalTime adds the session hours on top of it.
     */
    private String getResNum = "0.00";

    // 当前上传的照片序号
    private int curPhotoNo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 这里必须在setContentView前添加
        SDKInitializer.initialize(this.getApplicationContext());
        //初始化locationclient
        initLocationClient();

        // The launcher must pass extras; without them getExtras returns null and the next line
        // throws.
        Bundle bundle = this.getIntent().getExtras();
        orderId = bundle.getString("orderId");
        workOrderId = bundle.getString("workOrderId");
        serviceId = bundle.getString("serviceId");

        // Views are bound after the layout is set, and initData then getRelyInfo run only after
        // binding because both touch bound views, and getRelyInfo needs the workOrderInf created
        // in initData.
        setContentView(R.layout.activity_reply_order_gcys);
        ButterKnife.bind(this);

        initData();
        getRelyInfo();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Replaces the title-bar back action so an open session blocks leaving the same way the
        // back key does.
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskIsStart) {
                    showToast("任务已经开始，退出前请结束任务!");
                    return;
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving while a session runs would lose it, since the session only reaches tiOrderNurse
        // when stop is pressed.
        if (taskIsStart) {
            showToast("任务已经开始，退出前请结束任务!");
            return;
        }
        finish();
        super.onBackPressed();
    }

    /**
     * Prepares the per-order photo folder, the shared thumbnail folders and the photo grid with
     * its tap and long-press actions.
     */
    private void initData() {
        workOrderInf = new WorkOrderInf(this);
        // Photos of each order live in their own subfolder named after orderId, for example
        // PHOTOS_FOLDER + "123/".
        photoFolderUrl = AppContext.PHOTOS_FOLDER + orderId + "/";
        photoFolderUrl = photoFolderUrl == null ? AppContext.CURRENT_PHOTOS_FOLDER : photoFolderUrl;

        // 创建照片存放文件夹
        FileUtil.createFolder(photoFolderUrl);
        // The thumbnail folders are shared by all orders, so thumbnails are told apart only by
        // file name.
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_FOLDER);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER);

        ArrayList<AppUploadPhoto> appUploadPhotos = new ArrayList<>();
        // Starts empty; entries come from restored server files in getRelyInfo and from camera or
        // picker results.
        workAdapter = new MultiCaptureItemAdapter(this, appUploadPhotos);
        workPhotosView.setAdapter(workAdapter);
        workPhotosView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For a photo restored from the server the thumbnail path holds its docUrl, so the
                // preview gets a remote address instead of a local file.
                String thumbnailPath = workAdapter.get(position).getThumbnailPath();
                UIHelper.showImagePreview(ReplyOrderGCYSActivity.this, thumbnailPath);
            }
        });

        workPhotosView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Menu item 0 previews and item 1 deletes, in the order of the reply_order_pic_opt
                // array.
                new AlertDialog.Builder(ReplyOrderGCYSActivity.this).setItems(R.array.reply_order_pic_opt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUploadPhoto appUploadPhoto = workAdapter.get(position);
                        String thumbnailPath = appUploadPhoto.getThumbnailPath();
                        switch (which) {
                            /* 预览 */
                            case 0:
                                UIHelper.showImagePreview(ReplyOrderGCYSActivity.this, thumbnailPath);
                                break;
                            /* 删除 */
                            case 1:
                                // Removing the entry is what drops the photo from the next save,
                                // since save and confirm rebuild fileIdList and the upload queue
                                // from the adapter; for a server photo the delete targets its
                                // docUrl string, so only the list entry goes away.
                                workAdapter.remove(position);
                                LogUtil.e(TAG, "删除的图片路径:" + thumbnailPath);
                                File file = new File(appUploadPhoto.getThumbnailPath());
                                file.delete();
                                break;
                            default:
                                break;
                        }
                    }
                }).create().show();
                // Returning true consumes the long press so the plain click preview does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * Asks the server for the reply form data of this order and fills the labels, the party fields
     * and, when a draft exists, the saved answers.
     */
    private void getRelyInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("staffId", "" + SessionManager.getInstance().getStaffId());
        map.put("userName", SessionManager.getInstance().getStaffName());
        map.put("orderId", orderId);
        map.put("workOrderId", workOrderId);
        map.put("serviceId", serviceId);

        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/app/order/getRelyInfo", map, new callBackListener() {
            @Override
            public void updateData(JsonObject response) {
                LogUtil.e("GET_REPLY_INFO", response.toString());
                try {
                    JSONObject jsonObj = new JSONObject(response.toString());
                    // Any other result code leaves the form empty and the party fields null
                    // without a message.
                    if (jsonObj.getInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {// 请求成功
                        JSONObject resArray = jsonObj.optJSONObject("resultData");

                        JSONObject relyInfo = resArray.optJSONObject("relyInfo");
                        tvTacheName.setText(relyInfo.optString("tacheName"));
                        tvLabName.setText(relyInfo.optString("labName"));
                        tvNum.setText(relyInfo.optString("resNum"));
                        // resNum is the starting base; a saved draft below replaces it with
                        // dealResNum.
                        getResNum = relyInfo.optString("resNum");
                        if (getResNum.equals("")) {
                            getResNum = "0.00";
                        }

                        JSONObject staffInfo = resArray.optJSONObject("staffInfo");
                        tvStaff.setText(staffInfo.optString("staffName"));
                        tvPhone.setText(staffInfo.optString("mobile"));
                        tvOrg.setText(staffInfo.optString("orgName"));
                        positionId = staffInfo.optString("positionId");
                        partyId = staffInfo.optString("staffId");
                        partyName = staffInfo.optString("staffName");
                        partyOrgId = staffInfo.optString("orgId");
                        partyOrgName = staffInfo.optString("orgName");
                        contactPhone = staffInfo.optString("mobile");

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // The date label shows the device time when the response arrives, not a
                        // server value.
                        tvDate.setText(sdf.format(new Date()));

                        // saveMap is present only when a draft was saved before; its values
                        // override the defaults shown above.
                        JSONObject saveMap = resArray.optJSONObject("saveMap");
                        if (null != saveMap) {
                            tvNum.setText(saveMap.optString("dealResNum"));
                            getResNum = saveMap.optString("dealResNum");
                            if (getResNum.equals("")) {
                                getResNum = "0.00";
                            }

                            // refreshCombineBtn must follow so the toggle images match the
                            // restored value.
                            auditResult = saveMap.optString("auditResult");
                            refreshCombineBtn();
                            etCover.setText(saveMap.optString("resCoverRate"));
                            etRemark.setText(saveMap.optString("workResult"));

                            JSONArray tiOrderNurseArray = saveMap.optJSONArray("tiOrderNurse");
                            // Cleared first so a repeated load replaces the sessions instead of
                            // duplicating them.
                            tiOrderNurse.clear();
                            if (null != tiOrderNurseArray && tiOrderNurseArray.length() > 0) {
                                for (int i = 0; i < tiOrderNurseArray.length(); i++) {
                                    JSONObject nurseInfo = tiOrderNurseArray.optJSONObject(i);
                                    NurseInfo info = new NurseInfo();
                                    info.setNurseBeginDate(nurseInfo.optString("nurseBeginDate"));
                                    info.setNurseEndDate(nurseInfo.optString("nurseEndDate"));
                                    info.setNurseValidTime(nurseInfo.optString("nurseValidTime"));
                                    // A session without a coordinate array gets an empty list, so
                                    // every restored session carries a list when it is sent again.
                                    JSONArray coordinateArray = nurseInfo.optJSONArray("coordinate");
                                    if (null != coordinateArray) {
                                        String jsonStr = coordinateArray.toString();
                                        Gson gson = new Gson();
                                        List<CoordinateInfo> coordinateInfos = gson.fromJson(jsonStr, new TypeToken<List<CoordinateInfo>>() {
                                        }.getType());
                                        if (null != coordinateInfos) {
                                            info.setCoordinate(coordinateInfos);
                                        }
                                    } else {
                                        info.setCoordinate(new ArrayList<CoordinateInfo>());
                                    }
                                    tiOrderNurse.add(info);
                                }
                            }
                            // The saved total already includes the restored sessions, so they are
                            // taken out of the base that getNurseTotalTime adds them to.
                            float restoredTime = 0;
                            // Each restored nurseValidTime must parse as a float; the sum is
                            // removed from the base so it is not counted twice.
                            for (NurseInfo restored : tiOrderNurse) {
                                restoredTime += Float.parseFloat(restored.getNurseValidTime());
                            }
                            // Example: dealResNum "5.50" with restored sessions of 1.25 and 0.75
                            // hours leaves a base of 3.5, and getNurseTotalTime then gives 3.5 +
                            // 2.0 = "5.50" again.
                            getResNum = String.valueOf(Float.parseFloat(getResNum) - restoredTime);

                            // Restored files are marked as coming from the web with their docId,
                            // so save and confirm reuse the id instead of uploading them again.
                            JSONArray fileArray = saveMap.optJSONArray("fileList");
                            if (null != fileArray && fileArray.length() > 0) {
                                for (int i = 0; i < fileArray.length(); i++) {
                                    JSONObject fileInfo = fileArray.optJSONObject(i);
                                    AppUploadPhoto appUploadPhoto = new AppUploadPhoto();
                                    appUploadPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                                    appUploadPhoto.setPhotoName(fileInfo.optString("docName"));
                                    appUploadPhoto.setFileId(fileInfo.optInt("docId"));
                                    appUploadPhoto.setPhotoPath(fileInfo.optString("docUrl"));
                                    appUploadPhoto.setThumbnailPath(fileInfo.optString("docUrl"));
                                    appUploadPhoto.setThumbnailSquarePath(fileInfo.optString("docUrl"));
                                    appUploadPhoto.setFromWeb(true);
                                    workAdapter.add(appUploadPhoto);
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
     * All bound buttons end here, dispatched by view id.
     */
    @OnClick({R.id.take_photo_btn, R.id.progress, R.id.save, R.id.confirm, R.id.btnStart_gcys, R.id.btnGrade,
            R.id.is_combine_yes, R.id.is_combine_no})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // The two toggles only change the local value and images; the choice is sent with the
            // next save or submit.
            case R.id.is_combine_yes:
                auditResult = "1";
                refreshCombineBtn();
                break;
            case R.id.is_combine_no:
                auditResult = "0";
                refreshCombineBtn();
                break;
            case R.id.btnView:
                Intent wOFIntent = new Intent(ReplyOrderGCYSActivity.this, NurseDetailActivity.class);
                wOFIntent.putExtra("workOrderId", workOrderId);
                wOFIntent.putExtra("orderId", orderId);
                startActivity(wOFIntent);
                break;
            // The result of photos() is ignored here; its own dialog or toast informs the user.
            case R.id.take_photo_btn:
                photos();
                break;
            case R.id.progress:
                Intent intent = new Intent(ReplyOrderGCYSActivity.this, StageProgressUpdateActivity.class);
                intent.putExtra("workOrderId", workOrderId);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case R.id.btnGrade:
                Intent gradeIntent = new Intent(this, CheckListActivity.class);
                gradeIntent.putExtra("orderId", orderId);
                startActivity(gradeIntent);
                break;
            // One button both starts and stops a session, depending on taskIsStart.
            case R.id.btnStart_gcys:
                // mHandler and recordNurse relabel the button through this field, so it must be
                // set before the thread is started.
                mButton = btnStartGcys;
                if (!taskIsStart) {
                    nurseBeginDate = new Date();
                    isContinueRun = true;
                    // If start was pressed again before the first sample arrived, the old thread
                    // is interrupted and a fresh session begins with a new start time.
                    if (null != mNurseThread) {
                        mNurseThread.interrupt();
                    }
                    coordinateInfos = new ArrayList<>();
                    mNurseThread = new NurseThread();
                    mNurseThread.start();
                } else if (null != mNurseThread) {
                    nurseEndDate = new Date();
                    taskIsStart = false;
                    isContinueRun = false;
                    mNurseThread.interrupt();
                    mButton.setText("开始");
                    tiOrderNurse.add(getNurseInfo());
                    tvNum.setText(getNurseTotalTime());
                }
                break;
            case R.id.save:
                // Reset before each run so repeated presses do not carry ids or a photo index over
                // from an earlier, possibly failed, attempt.
                isSubmit = false;
                fileIdList.clear();
                curPhotoNo = 0;

                List<AppUploadPhoto> dataList = workAdapter.getDataList();
                List<AppUploadPhoto> photos = new ArrayList<>();
                // Server photos contribute their ids immediately, so in fileIdList they come
                // before the ids of newly uploaded photos.
                for (AppUploadPhoto photo : dataList) {
                    if (photo.isFromWeb()) {
                        fileIdList.add(photo.getFileId());
                    } else {
                        photos.add(photo);
                    }
                }
                LogUtil.d("photos", photos.toString());
                // With nothing to upload, the request goes out at once; otherwise the upload chain
                // calls save after its last photo.
                if (photos.size() > 0) {
                    uploadPhotos(photos);
                } else {
                    save();
                }
                break;
            case R.id.confirm:
                // Same flow as save, but isSubmit makes the upload chain end in commit.
                isSubmit = true;
                fileIdList.clear();
                curPhotoNo = 0;

                List<AppUploadPhoto> list1 = workAdapter.getDataList();
                List<AppUploadPhoto> photos1 = new ArrayList<>();
                for (AppUploadPhoto photo : list1) {
                    if (photo.isFromWeb()) {
                        fileIdList.add(photo.getFileId());
                    } else {
                        photos1.add(photo);
                    }
                }
                LogUtil.d("photos", photos1.toString());
                if (photos1.size() > 0) {
                    uploadPhotos(photos1);
                } else {
                    commit();
                }
                break;

        }
    }

    /**
     * Shows the selected image on the button matching auditResult and the plain one on the other.
     */
    private void refreshCombineBtn() {
        if (auditResult.equals("1")) {
            isCombineYes.setBackground(getResources().getDrawable(R.mipmap.singleselected));
            isCombineNo.setBackground(getResources().getDrawable(R.mipmap.singleselect));
        } else if (auditResult.equals("0")) {
            isCombineYes.setBackground(getResources().getDrawable(R.mipmap.singleselect));
            isCombineNo.setBackground(getResources().getDrawable(R.mipmap.singleselected));
        }
    }

    /**
     * Builds one session record from the start and end times and the coordinates gathered in
     * between.
     */
    private NurseInfo getNurseInfo() {
        NurseInfo info = new NurseInfo();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        info.setNurseBeginDate(sdf.format(nurseBeginDate));
        info.setNurseEndDate(sdf.format(nurseEndDate));
        // Duration in hours as a float string: milliseconds divided by 3600000, so 5400000 ms
        // gives "1.5".
        info.setNurseValidTime(((nurseEndDate.getTime() - nurseBeginDate.getTime()) / 3600000f) + "");
        // Stores the live list object, which is why each start creates a new coordinateInfos list.
        info.setCoordinate(coordinateInfos);
        return info;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored for every request code.
        if (RESULT_OK != resultCode) return;

        //处理调用相机或自建相机后的操作
        try {
            if (requestCode == CAMERA_REQUEST_CODE) {
                // Without a name from photos() the captured file cannot be located.
                if (currPhotoName == null) {
                    LogUtil.e(TAG, "创建照片失败");
                    showToast("创建图片失败，请重试！");
                    return;
                }
                try {
                    //保存图片之后刷新文件夹，使新保存的图片能被扫描到
                    FileUtil.folderScan(this, photoFolderUrl);
                    // Rebuilds the same path given to the camera in photos(), so photoFolderUrl
                    // and currPhotoName must not change between the two.
                    String photoPath = photoFolderUrl + currPhotoName;
                    String thumbnailPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + currPhotoName;
                    String thumbnailSquarePath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + currPhotoName;
                    ImageUtils.createImageThumbnailWithLoc(this, photoPath, thumbnailPath, thumbnailSquarePath, 1000, 100);

                    AppUploadPhoto appUploadPhoto = new AppUploadPhoto();
                    appUploadPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                    appUploadPhoto.setPhotoName(currPhotoName);
                    appUploadPhoto.setPhotoPath(photoPath);
                    appUploadPhoto.setThumbnailPath(thumbnailPath);
                    appUploadPhoto.setThumbnailSquarePath(thumbnailSquarePath);
                    workAdapter.add(appUploadPhoto);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(this, "创建图片缩略图失败", Toast.LENGTH_LONG).show();
                }
            }
            else if (PHOTO_PICKED_WITH_DATA == requestCode) {
                // Single-image result: resolves the picked uri to a path and accepts only .png,
                // .PNG, .jpeg, .jpg and .JPG endings.
                if (intent == null) return;
                photoUri = intent.getData();
                String largeImgPath = getPicPath();
                if (largeImgPath == null ||
                        !(largeImgPath.endsWith(".png") || largeImgPath.endsWith(".PNG") || largeImgPath.endsWith(".jpeg") || largeImgPath.endsWith(".jpg") || largeImgPath.endsWith(".JPG"))) {
                    // When the first lookup gives no usable path, the uri from
                    // ImageUtils.getXiaoMiUri is tried once more before rejecting with a toast.
                    photoUri = ImageUtils.getXiaoMiUri(intent, getApplication());
                    largeImgPath = getPicPath();
                    if (largeImgPath == null || !(largeImgPath.endsWith(".png") || largeImgPath.endsWith(".PNG") || largeImgPath.endsWith(".jpeg") || largeImgPath.endsWith(".jpg") || largeImgPath.endsWith(".JPG"))) {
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

                ImageUtils.createImageThumbnailWithLoc(this, largeImgPath, thumbnailImgPath, thumbnailSquareImgPath, 1000, 100);

                AppUploadPhoto appUploadPhoto2 = new AppUploadPhoto();
                appUploadPhoto2.setBuildTime(DateUtils.getCurrentDateStr());
                appUploadPhoto2.setPhotoName(name);
                appUploadPhoto2.setPhotoPath(largeImgPath);
                appUploadPhoto2.setThumbnailPath(thumbnailImgPath);
                appUploadPhoto2.setThumbnailSquarePath(thumbnailSquareImgPath);
                workAdapter.add(appUploadPhoto2);
            } else if (PHOTO_PICKED_APP_DATA == requestCode) {
                // Multi-image result from XjSelectPhotoActivity, whose paths arrive in the
                // picPaths list.
                if (intent == null) return;
                Bundle bundle = intent.getExtras();
                List<String> fileNames = bundle.getStringArrayList("picPaths");
                if (fileNames == null || fileNames.size() == 0) return;
                for (int i = 0; i < fileNames.size(); i++) {
                    String largeImgPath = fileNames.get(i);
                    // A path with an unaccepted ending is retried through getXiaoMiUri with the
                    // whole result intent; if that also fails only this item is skipped by
                    // continue, and the rest are still added.
                    if (largeImgPath == null ||
                            !(largeImgPath.endsWith(".png") || largeImgPath.endsWith(".PNG") || largeImgPath.endsWith(".jpeg") || largeImgPath.endsWith(".jpg") || largeImgPath.endsWith(".JPG"))) {
                        photoUri = ImageUtils.getXiaoMiUri(intent, getApplication());
                        largeImgPath = getPicPath();
                        if (largeImgPath == null || !(largeImgPath.endsWith(".png") || largeImgPath.endsWith(".PNG") || largeImgPath.endsWith(".jpeg") || largeImgPath.endsWith(".jpg") || largeImgPath.endsWith(".JPG"))) {
                            Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                            continue;
                        }
                    }
                    String name = ImageUtils.getFileName(largeImgPath);
                    String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + name;
                    String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + name;

                    LogUtil.e("largeImgPath", largeImgPath);
                    LogUtil.e("thumbnailImgPath", thumbnailImgPath);
                    LogUtil.e("thumbnailSquareImgPath", thumbnailSquareImgPath);

                    ImageUtils.createImageThumbnailWithLoc_XJ(this, largeImgPath, thumbnailImgPath, thumbnailSquareImgPath, 1000, 100);

                    AppUploadPhoto appUploadPhoto2 = new AppUploadPhoto();
                    appUploadPhoto2.setBuildTime(DateUtils.getCurrentDateStr());
                    appUploadPhoto2.setPhotoName(name);
                    appUploadPhoto2.setPhotoPath(largeImgPath);
                    appUploadPhoto2.setThumbnailPath(thumbnailImgPath);
                    appUploadPhoto2.setThumbnailSquarePath(thumbnailSquareImgPath);
                    // Marked as local so save and confirm queue it for upload.
                    appUploadPhoto2.setFromWeb(false);

                    //状态为2或3的设置为2,其他的设置为1
                    if ("2".equals(appUploadPhoto2.getState()) || "3".equals(appUploadPhoto2.getState())) {
                        appUploadPhoto2.setState("2");
                    } else {
                        appUploadPhoto2.setState("1");
                    }
                    workAdapter.add(appUploadPhoto2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resolves photoUri to a file path through the media store's DATA column.
     */
    public String getPicPath() {
        String[] proj = {MediaStore.Images.Media.DATA};
        // Returns an empty string, which fails every extension check in onActivityResult and leads
        // to its rejection toast.
        if (photoUri == null) {
            Toast.makeText(this, "没有选择图片文件", Toast.LENGTH_LONG).show();
            return "";
        }
        // managedQuery registers the cursor with the activity; it is closed here only on SDK
        // levels below 14.
        Cursor cursor = managedQuery(photoUri, proj, null, null, null);
        String imagePath = "";

        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(proj[0]);
            cursor.moveToFirst();
            imagePath = cursor.getString(column_index);
            if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                cursor.close();
            }
            return imagePath;
        }
        return imagePath;
    }


    /**
     * 拍摄或者相册选择照片
     */
    private boolean photos() {
        // 判断SD卡是否挂载
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Camera output and the photo folder live on external storage, so nothing is offered
            // when it is not mounted.
            ViewUtils.showToast(ReplyOrderGCYSActivity.this, "无法打开照片，请检查SD卡是否挂载！");
            return false;
        }

        new AlertDialog.Builder(ReplyOrderGCYSActivity.this).setTitle("功能选择")
                .setItems(R.array.take_pic, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Options are matched by their text, so the take_pic array must contain
                        // exactly these three labels; their order does not matter.
                        String[] items = getResources().getStringArray(R.array.take_pic);
                        if ("拍照".equals(items[which])) {
                            // Names use the time to the second, so two shots within one second get
                            // the same name and the later one overwrites the earlier file.
                            currPhotoName = ViewUtils.getCurrentDateStr("yyyyMMddHHmmss") + EXTENSION;
                            Uri imageUri = Uri.fromFile(new File(photoFolderUrl + currPhotoName));
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            startActivityForResult(intent, CAMERA_REQUEST_CODE);
                        } else if ("相册".equals(items[which])) {
                            // The picker gets the order's photo folder and returns its choices as
                            // a path list.
                            Intent intent = new Intent(mContext, XjSelectPhotoActivity.class);
                            intent.putExtra("photoUrl", photoFolderUrl);
                            startActivityForResult(intent, PHOTO_PICKED_APP_DATA);
                        } else if ("取消".equals(items[which])) {
                            dialog.dismiss();
                        }
                    }
                }).show();
        return true;
    }

    //依次上传图片
    private void uploadPhotos(final List<AppUploadPhoto> photos) {
        Map<String, Object> params = new HashMap<>();
        // Each call sends the photo at curPhotoNo; the callback advances the index and calls
        // again, so uploads run strictly one after another.
        String thumbnailImgPath = photos.get(curPhotoNo).getThumbnailPath();
        LogUtil.d("thumbnailImgPath", thumbnailImgPath);
        // The thumbnail, not the full photo, is what gets uploaded, recompressed as JPEG at
        // quality 100 and sent as Base64 text.
        Bitmap bitmapByPath = ImageUtils.getBitmapByPath(thumbnailImgPath, null);
        byte[] bytes = Bitmap2Bytes(bitmapByPath);
        params.put("fileType", "image");
        params.put("uploadFile", Base64.encodeToString(bytes, Base64.DEFAULT));
        workOrderInf.uploadForPhotos("https://203.0.113.10:8901/isa-service-app/upload/uploadFile", params, new callBackListener() {

            @Override
            public void updateData(JsonObject response) {
                try {
                    LogUtil.e("uploadForPhotos", response.toString());
                    JSONObject jsonObj = new JSONObject(response.toString());
                    if (jsonObj.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = jsonObj.optJSONObject("resultData");
                        String fileId = resultData.optString("fileId");
                        // A non-numeric fileId throws here and is reported as an upload failure.
                        // Example with three local photos: indexes 0, 1 and 2 upload in turn, and
                        // after the third 2 + 1 < 3 is false, so save or commit runs.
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
                        // A failed upload ends the chain: nothing is saved or submitted, and the
                        // next button press starts again from the first photo.
                        showToast("图片上传失败");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showToast("图片上传失败");
                }
            }
        });
    }

    /**
     * Sends the form as a draft; on success the activity returns OPT_ORDER_SUCCESS and closes.
     */
    private void save() {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("orderId", orderId);
            params.put("workOrderId", workOrderId);
            params.put("staffId", SessionManager.getInstance().getStaffId());
            params.put("staffName", SessionManager.getInstance().getStaffName());
            params.put("orgId", SessionManager.getInstance().getOrgId());
            params.put("areaId", SessionManager.getInstance().getAreaId());
            params.put("positionId", positionId);
            params.put("partyId", partyId);
            params.put("partyName", partyName);
            params.put("partyType", "STA");
            params.put("partyOrgName", partyOrgName);
            params.put("partyOrgId", partyOrgId);

            params.put("contactPhone", contactPhone);

            // Cover rate and remark are sent as typed, with no check of the text.
            params.put("resCoverRate", etCover.getText().toString());
            params.put("workResult", etRemark.getText().toString());
            params.put("auditResult", auditResult);

            LogUtil.d("fileIds", fileIdList.toString());
            params.put("fileIds", fileIdList);
            params.put("tiOrderNurse", tiOrderNurse);
            // The total hours string from getNurseTotalTime, including the base from the server.
            params.put("dealResNum", getNurseTotalTime());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/app/order/saveWorkOrder", params, new callBackListener() {
            @Override
            public void updateData(JsonObject response) {
                // The server message is shown whether the save succeeded or not.
                if (response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    ReplyOrderGCYSActivity.this.setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                    ReplyOrderGCYSActivity.this.finish();
                }
                showToast("保存" + response.get("resultMsg").getAsString());
            }
        });
    }

    /**
     * Adds every session's hours to the base getResNum and formats to two decimals. Example:
     * sessions 1.5 and 0.25 with base "2" give "3.75".
     */
    private String getNurseTotalTime() {
        float result = 0;
        for (NurseInfo info : tiOrderNurse) {
            result += Float.parseFloat(info.getNurseValidTime());
        }

        String format = new DecimalFormat("0.00").format(result + Float.parseFloat(getResNum));
        return format;
    }

    /**
     * 回单
     */
    private void commit() {
        // Uses the same parameter map as save, sent to the submit endpoint; a field added to one
        // should be added to the other.
        Map<String, Object> params = new HashMap<>();

        try {
            params.put("orderId", orderId);
            params.put("workOrderId", workOrderId);
            params.put("staffId", SessionManager.getInstance().getStaffId());
            params.put("staffName", SessionManager.getInstance().getStaffName());
            params.put("orgId", SessionManager.getInstance().getOrgId());
            params.put("areaId", SessionManager.getInstance().getAreaId());
            params.put("positionId", positionId);
            params.put("partyId", partyId);
            params.put("partyName", partyName);
            params.put("partyType", "STA");
            params.put("partyOrgName", partyOrgName);
            params.put("partyOrgId", partyOrgId);

            params.put("contactPhone", contactPhone);

            params.put("resCoverRate", etCover.getText().toString());
            params.put("workResult", etRemark.getText().toString());
            params.put("auditResult", auditResult);

            LogUtil.d("fileIds", fileIdList.toString());
            params.put("fileIds", fileIdList);
            params.put("tiOrderNurse", tiOrderNurse);
            params.put("dealResNum", getNurseTotalTime());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/app/order/submitWorkOrderForXLGCYS", params, new callBackListener() {
            @Override
            public void updateData(JsonObject response) {
                // On success the caller receives OPT_ORDER_SUCCESS and the screen closes; the
                // message toast appears in both cases.
                if (response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    ReplyOrderGCYSActivity.this.setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                    ReplyOrderGCYSActivity.this.finish();
                }
                showToast("提交" + response.get("resultMsg").getAsString());
            }
        });
    }

    /**
     * Compresses the whole bitmap as JPEG into memory; the caller passes the thumbnail bitmap.
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Reports the current location for this order without a progress dialog; it reads
     * AppContext.mLocation, so a fix must already exist.
     */
    private void recordNurse() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("latitude", AppContext.mLocation.getLongitude() + "");
        params.put("longitude", AppContext.mLocation.getLatitude() + "");
        params.put("returnRecordings", "N");
        workOrderInf.requestServerNoProgressDialog("https://203.0.113.10:8901/isa-service-app/app/AreaNurse/record", params, new callBackListener() {
            @Override
            public void updateData(JsonObject response) {
                LogUtil.e("RegionMapActivity", response.toString());
                // Checking isContinueRun keeps a late reply that arrives after stop from marking
                // the task as started again.
                if (isContinueRun && response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    taskIsStart = true;
                    mButton.setText("结束");
                }
            }
        });
    }


    /**
     * Stores each fix in both this class's static field and AppContext, which NurseThread and
     * mHandler read respectively.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null callback leaves the previous fix in place.
            if (location == null) {
                return;
            }
            LogUtil.d(TAG, "========onReceiveLocation="
                    + "Latitude: "+location.getLatitude()+" "
                    +"==Longitude: "+location.getLongitude());
            ReplyOrderGCYSActivity.mLocation = location;
            AppContext.mLocation = location;
        }
    }

    /**
     * Configures and starts continuous high-accuracy positioning in bd09ll coordinates.
     */
    public void initLocationClient() {
        //初始化LocationClientOption类
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);   //高精度定位模式
        option.setCoorType("bd09ll");   //返回百度经纬度坐标系
        // One fix every 60000 ms, half the two-minute sample interval, so each sample uses a fix
        // at most about a minute old.
        option.setScanSpan(1000 * 60);     //定位请求的间隔时间，单位为ms
        option.setIsNeedAddress(true);      //定位结果包含地址信息
        option.setOpenGps(true);    //打开gps
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);     //返回地址语义信息
        option.setIsNeedLocationPoiList(true);      //返回周边POI信息
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);

        // The client is kept in a static field, so a newer instance of this activity replaces the
        // one held here.
        mLocationClient = new LocationClient(this);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
        if (mLocationClient != null && mLocationClient.isStarted()) {
            // Asks for a fix right away instead of waiting for the first scan period.
            mLocationClient.requestLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates and ends the sampling thread so neither outlives the screen.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        mLocationClient = null;
        if (null != mNurseThread) {
            // Clearing the flag before interrupting makes both the loop and mHandler ignore
            // anything still pending.
            isContinueRun = false;
            mNurseThread.interrupt();
        }
    }

    // 巡检线程
    class NurseThread extends Thread {
        @Override
        public void run() {
            try {
                while (isContinueRun) {
                    // 有定位时记录当前坐标及时间
                    if (mLocation != null) {
                        LogUtil.d(TAG, "==========location " + "uploadLocation ");
                        // The coordinate is recorded on the main thread by mHandler, which also
                        // relabels the button; this thread only schedules.
                        mHandler.sendEmptyMessage(1);
                        Thread.sleep(interval);
                    } else {
                        LogUtil.d(TAG, "==========location is null ");
                        Thread.sleep(1000 * 5);
                    }

                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                LogUtil.d(TAG, "==========Thread.sleep被打断了 ");
            }
        }

    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and can
     * change views and coordinateInfos without locking; the message code is not checked.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isContinueRun) {
                return;
            }
            // The first sample marks the session as running, which blocks leaving and turns the
            // next button press into stop.
            taskIsStart = true;
            mButton.setText("结束");

            CoordinateInfo info = new CoordinateInfo();
            // Reads AppContext.mLocation, which the listener sets together with the static field
            // NurseThread checked before posting.
            info.setLatitude(AppContext.mLocation.getLongitude() + "");
            info.setLongitude(AppContext.mLocation.getLatitude() + "");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String format = sdf.format(new Date());
            info.setNurseTime(format);
            coordinateInfos.add(info);

            super.handleMessage(msg);
        }
    };
}
