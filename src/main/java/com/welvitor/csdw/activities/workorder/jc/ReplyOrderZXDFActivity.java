/*
 * Runs the reply screen for a watch work order. onCreate starts location updates and reads any
 * cached session for the order from the local database. It then asks the server for the order's
 * reply details and for the vertices of its watch area. While a session runs, NurseThread posts
 * message 1 to mHandler about once a minute; the handler tests the latest location against the
 * area polygon, starts, resumes or pauses the chronometer, stores the point and rewrites the
 * cached snapshot. Ending a session sends it through save(2), and the save and confirm buttons
 * first upload new photos one by one, then call save(1) or commit. A non-empty sqliteParmsStr
 * marks a session that outlived its process; the first location result restores its totals, adds
 * the time since its last snapshot and restarts the loop, with mLocation and pointList shared as
 * statics.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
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
import com.baidu.mapapi.model.inner.GeoPoint;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.MultiCaptureItemAdapter;
import com.welvitor.csdw.db.DBUtil;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.entity.CoordinateInfo;
import com.welvitor.csdw.entity.NurseInfo;
import com.welvitor.csdw.interfaces.WorkOrderInf;
import com.welvitor.csdw.util.AppContext;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DateTimeUtils;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.FileUtil;
import com.welvitor.csdw.util.ImageUtils;
import com.welvitor.csdw.util.Timeutils;
import com.welvitor.csdw.util.UIHelper;
import com.welvitor.csdw.util.ViewUtils;
import com.welvitor.csdw.view.GridViewForScrollView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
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
 * 看护工单回单界面，按定位判断是否在区域内并计算看护时长
 */

public class ReplyOrderZXDFActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance of this screen; onDestroy stops it and sets it to
     * null.
     */
    public static LocationClient mLocationClient;
    /**
     * Action this screen's MessageReceiver is registered for, from registerMessageReceiver until
     * onDestroy.
     */
    public static String ACTION_INTENT_RECEIVER = "ReplyOrderZXDFActivity.receiver";
    MessageReceiver mMessageReceiver;

    private static final String TAG = "ReplyOrderZXDFActivity";
    public static final int CAMERA_REQUEST_CODE = 1004;     // 拍照 requestCode
    public static final int PHOTO_PICKED_WITH_DATA = 1005;  // 从相册中选择 requestCode

    /**
     * Set only from gallery results in onActivityResult and read by getPicPath; the camera path
     * builds its own local Uri.
     */
    private Uri photoUri;   // 存放照片的uri
    private String orderId;
    private String workOrderId;
    private String serviceId;
    /**
     * partyId and the party, position and contact fields below stay null until getRelyInfo's
     * response fills them from staffInfo, and every save, submit and snapshot sends them as they
     * are.
     */
    private String partyId;
    private String partyName;
    private String positionId;
    private String partyOrgId;    //组织id
    private String partyOrgName;
    private String contactPhone;

    @BindView(R.id.gridPhotos)
    GridViewForScrollView workPhotosView;                //拍摄照片列表

    @BindView(R.id.tv_date)
    TextView tvDate;                    //工单日期
    @BindView(R.id.tv_tacheName)
    TextView tvTacheName;
    @BindView(R.id.tv_labName)
    TextView tvLabName;

    @BindView(R.id.tv_staff)
    TextView tvStaff;
    @BindView(R.id.tv_org)
    TextView tvOrg;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_x)
    TextView tv_x;            //区域位置

    @BindView(R.id.take_photo_btn)
    Button takePhotoBtn;                                 //拍照

    @BindView(R.id.save)
    Button save;                                         //保存
    @BindView(R.id.confirm)
    Button confirm;                                      //确定提交
    private MultiCaptureItemAdapter workAdapter;
    private String currPhotoName;
    private WorkOrderInf workOrderInf;

    private Intent lastIntent;

    @BindView(R.id.btnStart_zxdf)
    Button btnStartZxdf;
    @BindView(R.id.chronometer)
    Chronometer chronometer;

    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * Button whose label tracks the running state; it is assigned before any NurseThread starts
     * because the handler dereferences it on every message 1.
     */
    private Button mButton;
    /**
     * Wraps the chronometer; the handler and the start and end taps call its start, resume, pause,
     * stop and reset methods, and Timeutils.swithStatus is read to tell whether it is paused.
     */
    Timeutils timeutils;
    @BindView(R.id.btnView)
    Button btnView;
    @BindView(R.id.progress)
    Button progress;

    @BindView(R.id.tv_location)
    TextView tv_location;
    Gson mGson;
    DBUtil dbUtil;

    ContentValues values = new ContentValues();
    /**
     * Attachment ids sent as fileIds; cleared and rebuilt on each save or confirm tap from the
     * server photos, then grown by one id per successful upload.
     */
    private List<Integer> fileIdList = new ArrayList<>();
    /**
     * Sessions the server already holds, rebuilt from saveMap in getRelyInfo; a fresh session that
     * ends through save(2) is appended here and the whole list is sent.
     */
    private ArrayList<NurseInfo> tiOrderNurse = new ArrayList<NurseInfo>();

    /**
     * Chooses what runs after the last photo upload: true leads to commit, false to save(1).
     */
    private boolean isSubmit = false;
    /**
     * Becomes true when the first message 1 is handled, not at the tap, and false when the session
     * ends; while true, back and left_iv do not leave the screen.
     */
    private boolean taskIsStart = false;                    //是否已经开始看护任务
    /**
     * Loop condition of NurseThread and gate for message 1; clearing it makes any message already
     * queued do nothing.
     */
    public boolean isContinueRun = true;

    /**
     * Only one loop is meant to run, so the start tap interrupts an older thread before starting a
     * new one.
     */
    private NurseThread mNurseThread;
    private ArrayList<CoordinateInfo> coordinateInfos = new ArrayList<CoordinateInfo>();    // 看护过程中采集的定位点

    /**
     * Counted in milliseconds: each pass without a location adds 5000, and any pass with one
     * resets it to 0.
     */
    private int locationFailed = 0;                            // 获取不到定位信息的时长

    /**
     * The dealResNum the server had saved, "0.00" when absent; in a fresh session the chronometer
     * hours are added to it.
     */
    private String getResNum = "0.00";
    /**
     * Latest location from MyLocationListener; static, so a value from an earlier instance can
     * still be seen here.
     */
    public static BDLocation mLocation;
    public BDLocationListener myListener = new MyLocationListener();

    String strLocation = "";
    /**
     * Vertices of the watch area, filled by queryNurse; static, so the last loaded area stays
     * across instances until a non-empty response replaces it.
     */
    private static List<GeoPoint> pointList = new ArrayList<>();
    private static final String EXTENSION = ".jpg";
    /**
     * Total hours shown in tvNum, set by setTextTime and startTimeBySqlliteData and sent as
     * dealResNum by save and commit.
     */
    float addTime;
    String staEndTime;
    private Date nurseBeginDate;
    private Date nurseEndDate;


    /**
     * Total hours at restore time, the cached dealResNum plus the offline gap; set back to 0 after
     * a session ends.
     */
    float countRootTime;
    /**
     * Restored valid hours of the current session (cached SingleValiTime plus the offline gap).
     */
    float restoredValiTime;
    /**
     * Begin time of a restored session read from the cache, needed because nurseBeginDate is not
     * set when a session is restored.
     */
    String sBeiginTime = "";
    /**
     * True when a session began outside the area, so the timer was reset but not started; the
     * first in-area message must call timeStart rather than timeGoOn.
     */
    private boolean isbeginStarPause;
    /**
     * Pause between location checks while a location is present, in milliseconds, matching the 60
     * s scan span set in initLocationClient.
     */
    private static int interval = 60 * 1000;
    /**
     * Cached snapshot JSON for this order, empty when none; empty selects the fresh-session path
     * and non-empty the restored one in setTextTime, saveXml and save.
     */
    String sqliteParmsStr;
    /**
     * Index into the list being uploaded; reset to 0 before each upload chain.
     */
    private int curPhotoNo = 0;
    int resNum;

    /**
     * Built on the main thread during construction, so its messages run there and may touch views;
     * NurseThread only sends message numbers.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // The end tap clears isContinueRun before interrupting the thread, so a
                    // message already in the queue stops here and the session is not marked as
                    // running again.
                    if (!isContinueRun) {
                        break;
                    }
                    taskIsStart = true;
                    mButton.setText("结束");
                    if (mButton == btnStartZxdf) {
                        mButton.setText("结束看护");
                    }
                    // Uses the latest location in mLocation, which NurseThread checked for null
                    // before sending this message.
                    boolean result = IsPtInPoly(new GeoPoint(mLocation.getLatitude(), mLocation.getLongitude()), pointList);
                    if (result == true) {
                        tv_x.setText("区域内");
                        Log.e("区域定位==", "区域内");
                        // Only a paused timer is touched, so a timer already running inside the
                        // area keeps running. Example: a session started outside has
                        // isbeginStarPause true, so its first in-area message calls timeStart and
                        // clears the flag; after a later trip outside, timeGoOn resumes it.
                        if (Timeutils.swithStatus.equals("pause")) {
                            if (isbeginStarPause) {
                                timeutils.timeStart();
                                isbeginStarPause = false;
                            } else {
                                timeutils.timeGoOn();
                            }

                        }
                        Log.e("计时器时间--：", chronometer.getText().toString());
                        // tvNum is refreshed only inside the area; outside, the timer is paused so
                        // the total would not change.
                        setTextTime();
                    } else {
                        Log.e("计时器时间--：", chronometer.getText().toString());
                        tv_x.setText("区域外");
                        Log.e("区域定位==", "区域外");
                        // timePause is called on every outside message, whether or not the timer
                        // is already paused.
                        timeutils.timePause();
                    }

                    //保存位置信息到集合中
                    CoordinateInfo coordInfo = new CoordinateInfo();
                    coordInfo.setLatitude(AppContext.mLocation.getLongitude() + "");
                    coordInfo.setLongitude(AppContext.mLocation.getLatitude() + "");
                    coordInfo.setOrderId(orderId);
                    coordInfo.setNurseTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));

                    // The in-memory list feeds getNurseInfo when a fresh session ends.
                    coordinateInfos.add(coordInfo);

                    // Each point is also written to the database so getSqliteOrderNurse can
                    // rebuild the coordinates of a session restored after its process ended.
                    dbUtil.updateCoordItem(ReplyOrderZXDFActivity.this, coordInfo, "TABLE_COORDINATE_INFO");

                    // Rewriting the snapshot every minute keeps lastEndTime current, so a later
                    // restore measures the offline gap from the last tick.
                    saveXml();

                    super.handleMessage(msg);
                    break;
                case 2:

                    // Sent on every pass once the no-location count passes five minutes, so a new
                    // dialog opens every 5 s until a location arrives.
                    new AlertDialog.Builder(ReplyOrderZXDFActivity.this).setTitle("消息提示")
                            .setMessage("5分钟没有定位到经纬度信息，请检查网络或gps信息")
                            .setPositiveButton("确定", null)
                            .show();
                    break;

                default:
                    break;
            }
        }

        ;
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: location starts before the layout, views are bound before initData
        // uses them, and initDb runs before getRelyInfo because the response handler checks
        // sqliteParmsStr.
        super.onCreate(savedInstanceState);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        initLocationClient();
        // The starting intent must carry extras; orderId keys the cache, the area query and every
        // request.
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getString("orderId");
        workOrderId = bundle.getString("workOrderId");
        serviceId = bundle.getString("serviceId");
        setContentView(R.layout.activity_reply_order_zxdf);
        ButterKnife.bind(this);
        initData();
        initDb();
        getRelyInfo();
        queryNurse();
        registerMessageReceiver();
    }

    private void initDb() {
        // Opens the helper and loads this order's cached snapshot; the Log call below needs a
        // non-null string from it.
        dbUtil = new DBUtil();
        dbUtil.iniAssetInfoDBHelper(ReplyOrderZXDFActivity.this);
        sqliteParmsStr = dbUtil.qryParmsInfo(ReplyOrderZXDFActivity.this, orderId);
        Log.e("sqliteParmsStr--", sqliteParmsStr);
        // A cached snapshot means an unfinished session, so the button already reads as running;
        // the save tap checks this label and refuses while it shows 结束看护.
        if (!sqliteParmsStr.equals("")) {
            btnStartZxdf.setText("结束看护");
        } else {
            btnStartZxdf.setText("开始看护");
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Same guard as onBackPressed for the left_iv click: leaving is refused while a session
        // runs.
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

    private void queryNurse() {
        // Loads the area polygon for the order; until it arrives pointList may be empty and
        // IsPtInPoly treats every location as outside.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/AreaNurse/query", params,
                new callBackListener() {

                    @Override
                    public void updateData(JsonObject result) {
                        LogUtil.e("RegionMapActivity", result.toString());
                        if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                            JsonArray positionList = result.get("resultData").getAsJsonObject().get("positionList").getAsJsonArray();
                            int size = positionList.size();
                            // An empty list leaves the previous vertices in place; a non-empty one
                            // replaces them all.
                            if (size != 0) {
                                pointList.clear();
                                for (int i = 0; i < size; i++) {
                                    JsonObject position = positionList.get(i).getAsJsonObject();
                                    String longitude = position.get("longitude").getAsString();
                                    String latitude = position.get("latitude").getAsString();
                                    GeoPoint geoPoint = new GeoPoint(Double.valueOf(longitude), Double.valueOf(latitude));
                                    pointList.add(geoPoint);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // While a session runs the back key only shows a toast, since leaving would stop the loop
        // in onDestroy.
        if (taskIsStart) {
            showToast("任务已经开始，退出前请结束任务!");
            return;
        }
        finish();

        super.onBackPressed();

    }

    /**
     * 初始化工作
     */
    private void initData() {
        // Sets up JSON parsing, the chronometer, the request helper, the photo folders and the
        // photo grid; it must run after ButterKnife.bind.
        mGson = new Gson();
        // The Chronometer puts its elapsed MM:SS text in place of %s, so five and a half minutes
        // reads 00:05:30, the text later handed to DateTimeUtils.getHourTime.
        chronometer.setFormat("00:%s");
        timeutils = new Timeutils(this, chronometer);

        workOrderInf = new WorkOrderInf(ReplyOrderZXDFActivity.this);

        // 创建图片文件目录
        FileUtil.createFolder(AppContext.CURRENT_PHOTOS_FOLDER);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_FOLDER);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER);


        // 拍摄照片列表
        ArrayList<AppUploadPhoto> list = new ArrayList<>();

        // The grid starts empty; getRelyInfo adds the server's photos and onActivityResult adds
        // new ones.
        workAdapter = new MultiCaptureItemAdapter(this, list);
        workPhotosView.setAdapter(workAdapter);
        workPhotosView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the thumbnail path, which for server photos holds their docUrl.
                String path = workAdapter.get(position).getThumbnailPath();
                UIHelper.showImagePreview(ReplyOrderZXDFActivity.this, path);
            }
        });
        // 预览或者删除
        workPhotosView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                                           long id) {
                AlertDialog alert = new AlertDialog.Builder(ReplyOrderZXDFActivity.this).setItems(R.array.reply_order_pic_opt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choice 0 previews; choice 1 removes the photo from the grid and deletes
                        // the file at its thumbnail path.
                        AppUploadPhoto item = workAdapter.get(position);
                        String path = item.getThumbnailPath();
                        switch (which) {
                            case 0:
                                UIHelper.showImagePreview(ReplyOrderZXDFActivity.this, path);
                                break;
                            case 1:
                                workAdapter.remove(position);
                                LogUtil.e(TAG, "删除的图片路径:" + path);
                                // 从文件系统中也要删除图片
                                File photo = new File(item.getThumbnailPath());
                                // delete() returns false without an exception when nothing is
                                // deleted, and the result is not checked.
                                photo.delete();
                                break;
                        }
                    }
                }).create();
                alert.show();
                return true;
            }
        });
    }


    /**
     * 获取回复工单需要信息
     */

    private void getRelyInfo() {
        // Fetches order, staff and saved reply data; it is also called again after a session ends
        // so the totals and history match the server.
        Map<String, Object> params = new HashMap<>();
        params.put("staffId", "" + SessionManager.getInstance().getStaffId());
        params.put("userName", SessionManager.getInstance().getStaffName());
        params.put("orderId", orderId);
        params.put("workOrderId", workOrderId);
        params.put("serviceId", serviceId);
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/getRelyInfo", params, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                LogUtil.e("GET_REPLY_INFO", result.toString());
                try {
                    JSONObject json = new JSONObject(result.toString());
                    // Any other result code leaves the screen as it is, and a JSONException is
                    // only printed.
                    if (json.getInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject data = json.optJSONObject("resultData");

                        JSONObject relyInfo = data.optJSONObject("relyInfo");
                        tvTacheName.setText(relyInfo.optString("tacheName"));
                        tvLabName.setText(relyInfo.optString("labName"));
                        //没有离线缓存数据时显示返回的数量，有离线缓存数据则显示累加后数据
                        if (sqliteParmsStr == null || sqliteParmsStr.equals("")) {
                            tvNum.setText(relyInfo.optString("resNum"));
                        }

                        JSONObject staffInfo = data.optJSONObject("staffInfo");
                        tvStaff.setText(staffInfo.optString("staffName"));
                        tvPhone.setText(staffInfo.optString("mobile"));
                        tvOrg.setText(staffInfo.optString("orgName"));

                        // Kept for the payloads of save, commit and saveXml.
                        positionId = staffInfo.optString("positionId");
                        partyId = staffInfo.optString("staffId");
                        partyName = staffInfo.optString("staffName");
                        partyOrgId = staffInfo.optString("orgId");    //组织id
                        partyOrgName = staffInfo.optString("orgName");
                        contactPhone = staffInfo.optString("mobile");


                        // The date label shows the time of this response, not a date from the
                        // server.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String date = format.format(new Date());
                        tvDate.setText(date);

                        //已保存的回单信息
                        JSONObject saveMap = data.optJSONObject("saveMap");
                        if (saveMap != null) {
                            if (sqliteParmsStr == null || sqliteParmsStr.equals("")) {
                                // With a cached snapshot, tvNum keeps the restored total instead
                                // of the server value.
                                tvNum.setText(saveMap.optString("dealResNum").equals("") ? "0.00" : saveMap.optString("dealResNum"));
                            }

                            // An empty value becomes "0.00" so addTimeDis can parse it.
                            getResNum = saveMap.optString("dealResNum");
                            if (getResNum.equals("")) getResNum = "0.00";

                            JSONArray tiOrderNurseObj = saveMap.optJSONArray("tiOrderNurse");
                            // Cleared first so a reload after save(2) replaces the history instead
                            // of appending to it.
                            tiOrderNurse.clear();
                            if (tiOrderNurseObj != null && tiOrderNurseObj.length() > 0) {
                                for (int i = 0; i < tiOrderNurseObj.length(); i++) {
                                    JSONObject object = tiOrderNurseObj.optJSONObject(i);
                                    NurseInfo nurseInfo = new NurseInfo();
                                    nurseInfo.setNurseBeginDate(object.optString("nurseBeginDate"));
                                    nurseInfo.setNurseEndDate(object.optString("nurseEndDate"));
                                    nurseInfo.setNurseValidTime(object.optString("nurseValidTime"));
                                    JSONArray coordinate = object.optJSONArray("coordinate");
                                    if (coordinate != null) {
                                        String coordinateJson = coordinate.toString();
                                        // Gson maps the coordinate array to CoordinateInfo
                                        // objects; a null result leaves that record without
                                        // coordinates.
                                        List<CoordinateInfo> coordinates = mGson.fromJson(coordinateJson, new TypeToken<List<CoordinateInfo>>() {
                                        }.getType());
                                        if (coordinates != null) {
                                            nurseInfo.setCoordinate(coordinates);
                                        }
                                    } else {
                                        nurseInfo.setCoordinate(new ArrayList<CoordinateInfo>());
                                    }

                                    tiOrderNurse.add(nurseInfo);
                                }
                            }


                            JSONArray fileListObj = saveMap.optJSONArray("fileList");
                            if (fileListObj != null && fileListObj.length() > 0) {
                                for (int i = 0; i < fileListObj.length(); i++) {
                                    JSONObject object = fileListObj.optJSONObject(i);
                                    AppUploadPhoto photo = new AppUploadPhoto();
                                    photo.setBuildTime(DateUtils.getCurrentDateStr());
                                    photo.setPhotoName(object.optString("docName"));
                                    photo.setFileId(object.optInt("docId"));
                                    photo.setPhotoPath(object.optString("docUrl"));
                                    photo.setThumbnailPath(object.optString("docUrl"));
                                    photo.setThumbnailSquarePath(object.optString("docUrl"));

                                    // Marks the photo as already on the server, so save and
                                    // confirm reuse its docId as a file id instead of uploading
                                    // it.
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
     * 按钮点击事件
     */
    @OnClick({R.id.take_photo_btn, R.id.progress, R.id.save, R.id.confirm, R.id.btnStart_zxdf, R.id.btnView})
    public void onViewClicked(View view) {
        // Save and confirm split the photos the same way into existing ids and new uploads; they
        // differ only in isSubmit and in what runs when there is nothing to upload.
        switch (view.getId()) {
            case R.id.btnView:
                Intent intent = new Intent(this, NurseDetailActivity.class);
                intent.putExtra("workOrderId", workOrderId);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case R.id.take_photo_btn:                       //拍照
                photos();
                break;
            case R.id.progress:
                Intent intent1 = new Intent(this, StageProgressUpdateActivity.class);
                intent1.putExtra("workOrderId", workOrderId);
                intent1.putExtra("orderId", orderId);
                startActivity(intent1);
                break;
            case R.id.btnStart_zxdf:                        //开始或结束看护
                // Set first because the handler and startTimeBySqlliteData relabel this button.
                mButton = btnStartZxdf;
                if (!taskIsStart) {
                    // With no location yet the tap does nothing, and taskIsStart stays false until
                    // the thread's first message is handled.
                    if (mLocation != null) {
                        // Resets the chronometer; inside the area it starts now, outside it waits
                        // for the first in-area message.
                        timeutils.timeReset();
                        boolean result = IsPtInPoly(new GeoPoint(mLocation.getLatitude(), mLocation.getLongitude()), pointList);
                        if (result == true) {
                            timeutils.timeStart();
                        } else {
                            isbeginStarPause = true;
                        }
                        // Begin time used by getNurseInfo and saveXml in a fresh session.
                        nurseBeginDate = new Date(System.currentTimeMillis());

                        isContinueRun = true;
                        coordinateInfos.clear();

                        // A second tap before the first message arrives still takes this branch,
                        // so the old thread is interrupted to keep a single loop.
                        if (mNurseThread != null) {
                            mNurseThread.interrupt();
                        }
                        mNurseThread = new NurseThread();
                        mNurseThread.start();

                    }
                } else {


                    // Ending requires a thread; the steps record the end time, stop the loop, stop
                    // the timer, refresh tvNum from the stopped chronometer, then send the session
                    // with save(2).
                    if (mNurseThread != null) {
                        //结束看护并计算看护时间

                        nurseEndDate = new Date(System.currentTimeMillis());

                        taskIsStart = false;
                        isContinueRun = false;
                        mNurseThread.interrupt();
                        mButton.setText("开始看护");

                        timeutils.timeStop();
                        setTextTime();
                        save(2);

                    }
                }
                break;
            case R.id.save:
                // Compares the label rather than taskIsStart, so a restored session blocks saving
                // as soon as initDb sets the label.
                if ("结束看护".equals(btnStartZxdf.getText())) {
                    showToast("已经开始看护，保存前请结束看护");
                    return;
                }
                // With isSubmit false, commit is never called. The order is saved with status 1
                // after the new photos are uploaded, or at once if there are none.
                isSubmit = false;
                // 图片上传分为两步：1、有网络图片跳过处理 2、上传新图片获得附件ID作为参数回传服务器
                // 0、重置图片集合
                fileIdList.clear();
                // 1、过滤出来用户拍的照片集合
                List<AppUploadPhoto> photos = workAdapter.getDataList();
                List<AppUploadPhoto> newPhotos = new ArrayList<>();
                for (AppUploadPhoto item : photos) {
                    if (item.isFromWeb()) {
                        // 已经是网络照片
                        fileIdList.add(item.getFileId());
                    } else {
                        // 待上传
                        newPhotos.add(item);
                    }
                }
                LogUtil.d("photos", newPhotos.toString());
                // Uploads chain through uploadPhotos and end in save(1); with no new photos the
                // order is saved at once.
                if (newPhotos.size() > 0) {
                    // 2、上传完所有图片后，执行其他操作
                    curPhotoNo = 0;
                    uploadPhotos(newPhotos);
                } else {
                    save(1);
                }

                break;
            case R.id.confirm:
                // After uploads, commit runs instead of save(1).
                isSubmit = true;
                // 图片上传分为两步：1、有网络图片跳过处理 2、上传新图片获得附件ID作为参数回传服务器
                // 0、重置图片集合
                fileIdList.clear();
                // 1、过滤出来用户拍的照片集合
                List<AppUploadPhoto> newPhotos1 = new ArrayList<>();
                List<AppUploadPhoto> photos1 = workAdapter.getDataList();
                for (AppUploadPhoto item : photos1) {
                    if (item.isFromWeb()) {
                        // 已经是网络照片
                        fileIdList.add(item.getFileId());
                    } else {
                        // 待上传
                        newPhotos1.add(item);
                    }
                }
                LogUtil.d("photos", newPhotos1.toString());
                if (newPhotos1.size() > 0) {
                    // 2、上传完所有图片后，执行其他操作
                    curPhotoNo = 0;
                    uploadPhotos(newPhotos1);
                } else {
                    // With no new photos the reply is submitted at once.
                    commit();
                }
                break;
        }
    }

    //求和
    private float addTimeDis(String time1, String time2) {
        // Adds two decimal strings exactly with BigDecimal and then converts to float; null or
        // non-numeric input throws. Example: "1.50" and "0.25" give 1.75.
        BigDecimal bg1 = new BigDecimal(time2);
        BigDecimal bg2 = new BigDecimal(time1);
        return bg1.add(bg2).floatValue();
    }

    private void setTextTime() {
        // Fresh session: getResNum plus the chronometer hours; restored: countRootTime plus the
        // chronometer hours. Example: getResNum "1.50" and a chronometer at 00:15:00, if
        // getHourTime gives "0.25" for it, show 1.75.
        staEndTime = chronometer.getText().toString();
        if (sqliteParmsStr == null || sqliteParmsStr.equals("")) {
            addTime = addTimeDis(getResNum, DateTimeUtils.getHourTime(staEndTime));
        } else {
            addTime = addTimeDis(String.valueOf(countRootTime), DateTimeUtils.getHourTime(staEndTime));
        }
        tvNum.setText(String.valueOf(addTime));
    }

    /**
     * 获取看护信息
     *
     * @return
     */
    private NurseInfo getNurseInfo(int isEnd) {
        // Builds the record of a fresh session; nurseBeginDate and nurseEndDate must both be set,
        // which the start and end taps do.
        NurseInfo nurseInfo = new NurseInfo();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        nurseInfo.setNurseBeginDate(format.format(nurseBeginDate));
        nurseInfo.setNurseEndDate(format.format(nurseEndDate));

        // Valid time is only this session's chronometer hours, without the earlier total.
        nurseInfo.setNurseValidTime(DateTimeUtils.getHourTime(chronometer.getText().toString()));
        nurseInfo.setCoordinate(coordinateInfos);
        return nurseInfo;
    }

    /**
     * 离线信息
     *
     * @return
     */


    private ArrayList<NurseInfo> getSqliteOrderNurse() {
        // Rebuilds the one restored session: begin time from the snapshot, end time now, and every
        // point stored in the database for the order, including those recorded before the restore.
        ArrayList<NurseInfo> tiOrderNurse = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nurseEndDate = format.format(new Date(System.currentTimeMillis()));
        ArrayList<CoordinateInfo> coorInfos = dbUtil.qryCoodinateList(ReplyOrderZXDFActivity.this, orderId, "TABLE_COORDINATE_INFO");
        LogUtil.e("coorInfos.SIZE", "" + coorInfos.size());
        NurseInfo nurseInfo = new NurseInfo();
        Map savedParams = mGson.fromJson(sqliteParmsStr, Map.class);
        nurseInfo.setNurseBeginDate((String) savedParams.get("nurseBeginDate"));
        nurseInfo.setNurseEndDate(nurseEndDate);
        // Valid hours = restored valid time (cached SingleValiTime + offline gap at restore) +
        // chronometer hours. Example: 0.50 + 0.25 + 0.10 = 0.85.
        float singleValiTime = addTimeDis(String.valueOf(restoredValiTime), DateTimeUtils.getHourTime(chronometer.getText().toString()));
        nurseInfo.setNurseValidTime(String.valueOf(singleValiTime));
        Log.e("singleValiTime--", String.valueOf(singleValiTime));
        if (coorInfos != null) {
            nurseInfo.setCoordinate(coorInfos);
        }
        tiOrderNurse.add(nurseInfo);
        return tiOrderNurse;
    }


    /**
     * 看护信息，有效时长记为0
     */
    private NurseInfo getLocationInfo() {
        // Same as getNurseInfo except that the valid time is fixed at "0".
        NurseInfo nurseInfo = new NurseInfo();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        nurseInfo.setNurseBeginDate(format.format(nurseBeginDate));
        nurseInfo.setNurseEndDate(format.format(nurseEndDate));
        nurseInfo.setNurseValidTime("0");
        nurseInfo.setCoordinate(coordinateInfos);
        return nurseInfo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera or picker, are ignored;
        // exceptions from either branch end in a toast.
        if (RESULT_OK == resultCode) {
            try {
                if (requestCode == CAMERA_REQUEST_CODE) {
                    // currPhotoName is set when the camera is chosen in photos(); null means no
                    // name was made for this result.
                    if (currPhotoName == null) {
                        LogUtil.e(TAG, "创建照片失败");
                        showToast("创建图片失败，请重试！");
                        return;
                    }

                    try {
                        FileUtil.folderScan(this, AppContext.CURRENT_PHOTOS_FOLDER);
                        String largeImgPath = AppContext.CURRENT_PHOTOS_FOLDER + currPhotoName;
                        String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + currPhotoName;
                        String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + currPhotoName;

                        // 缩略图带地址信息
                        ImageUtils.createImageThumbnailWithLoc(this, largeImgPath, thumbnailImgPath, thumbnailSquareImgPath, 1000, 100);

                        // 将照片信息加入列表
                        AppUploadPhoto photo = new AppUploadPhoto();
                        // The photo is not marked as from the web, so the next save or confirm
                        // uploads it.
                        photo.setBuildTime(DateUtils.getCurrentDateStr());
                        photo.setPhotoName(currPhotoName);
                        photo.setPhotoPath(largeImgPath);
                        photo.setThumbnailPath(thumbnailImgPath);
                        photo.setThumbnailSquarePath(thumbnailSquareImgPath);
                        workAdapter.add(photo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "创建图片缩略图失败", Toast.LENGTH_LONG).show();
                    }
                } else if (requestCode == PHOTO_PICKED_WITH_DATA) {
                    // 从相册中选择完照片后，回调
                    if (data == null) {
                        return;
                    }

                    // First try the Uri as given; the resulting path is checked by its extension
                    // below.
                    photoUri = data.getData();
                    // 获取图片地址
                    String strLargeImgPath = getPicPath();
                    // 校验图片是不是合法的图片，不合法时按小米相册的Uri再处理一次
                    if (strLargeImgPath == null
                            || (!strLargeImgPath.endsWith(".png") && !strLargeImgPath.endsWith(".PNG")
                            && !strLargeImgPath.endsWith(".jpeg") && !strLargeImgPath.endsWith(".jpg") && !strLargeImgPath.endsWith(".JPG"))) {
                        //处理小米相册返回的Uri信息
                        photoUri = ImageUtils.getXiaoMiUri(data, getApplication());
                        // Second try with the Uri that ImageUtils derives from the same result; if
                        // that path also fails the check, the pick is rejected.
                        strLargeImgPath = getPicPath();
                        if (strLargeImgPath == null
                                || (!strLargeImgPath.endsWith(".png") && !strLargeImgPath.endsWith(".PNG")
                                && !strLargeImgPath.endsWith(".jpeg") && !strLargeImgPath.endsWith(".jpg") && !strLargeImgPath.endsWith(".JPG"))) {
                            Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    // Thumbnails are named after the picked file, so two picks with the same file
                    // name share thumbnail paths.
                    String imgName = ImageUtils.getFileName(strLargeImgPath);
                    //需要处理缩略图
                    String strThumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + imgName;
                    String strThumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + imgName;
                    LogUtil.e("largeImgPath", strLargeImgPath);
                    LogUtil.e("thumbnailImgPath", strThumbnailImgPath);
                    LogUtil.e("thumbnailSquareImgPath", strThumbnailSquareImgPath);
                    //生成缩略图
                    ImageUtils.createImageThumbnailWithLoc(this, strLargeImgPath, strThumbnailImgPath, strThumbnailSquareImgPath, 1000, 100);
                    AppUploadPhoto photo = new AppUploadPhoto();
                    photo.setBuildTime(DateUtils.getCurrentDateStr());
                    photo.setPhotoName(imgName);
                    photo.setPhotoPath(strLargeImgPath);
                    photo.setThumbnailPath(strThumbnailImgPath);
                    photo.setThumbnailSquarePath(strThumbnailSquareImgPath);
                    workAdapter.add(photo);
                }


            } catch (Exception e) {
                e.printStackTrace();
                showToast("添加图片失败，请重试！");
            }

        }
    }

    /**
     * 根据方法返回的Uri对象获得文件路径
     */
    public String getPicPath() {
        // Returns "" when no Uri is set, which fails the caller's extension check; a cursor
        // without rows makes getString throw, and the caller catches it.
        String strPhotoPath = "";
        if (photoUri == null) {
            Toast.makeText(this, "没有选择图片文件", Toast.LENGTH_LONG).show();
            return strPhotoPath;
        }
        String[] pojo = {MediaStore.Images.Media.DATA};
        // Asks the media store for the file path column of the chosen image.
        Cursor cursor = managedQuery(photoUri, pojo, null, null, null);
        if (cursor != null) {
            int colunm_index = cursor.getColumnIndexOrThrow(pojo[0]);
            cursor.moveToFirst();
            strPhotoPath = cursor.getString(colunm_index);
            // managedQuery cursors belong to the activity; this one is closed by hand only below
            // API level 14.
            if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                cursor.close();
            }
        }
        return strPhotoPath;
    }

    /**
     * 获取照片
     */
    private boolean photos() {
        // Needs mounted external storage; the menu choice is matched by the text of the take_pic
        // array item.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            AlertDialog dialog = new AlertDialog.Builder(this).setTitle("功能选择")
                    .setItems(R.array.take_pic, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String[] items = getResources().getStringArray(R.array.take_pic);
                            // 通过选择 拍照或相册选择
                            if ("拍照".equals(items[which])) {

                                // Named by the current second, so two photos taken within one
                                // second get the same file name.
                                currPhotoName = ViewUtils.getCurrentDateStr("yyyyMMddHHmmss") + EXTENSION;
                                File file = new File(AppContext.CURRENT_PHOTOS_FOLDER + currPhotoName);
                                // This local Uri shadows the field, which is left for gallery
                                // results; the camera writes the full image to this file.
                                Uri photoUri = Uri.fromFile(file);
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
                            } else if ("相册".equals(items[which])) {
                                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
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

    /**
     * 上传新增图片
     *
     * @param photos
     */
    private void uploadPhotos(final List<AppUploadPhoto> photos) {
        // Uploads photos.get(curPhotoNo) and, from its response, the next one, so uploads run one
        // at a time in list order; the list must not be empty.
        Map<String, Object> params = new HashMap<String, Object>();
        String thumbnailImgPath = photos.get(curPhotoNo).getThumbnailPath();
        LogUtil.d("thumbnailImgPath", thumbnailImgPath);
        // The thumbnail, not the full image, is what gets sent.
        Bitmap bitmap = ImageUtils.getBitmapByPath(thumbnailImgPath, null);
        byte[] bytes = Bitmap2Bytes(bitmap);
        params.put("fileType", "image");
        // JPEG bytes at quality 100, Base64 encoded with the DEFAULT flags, which wrap the output
        // in lines.
        params.put("uploadFile", Base64.encodeToString(bytes, Base64.DEFAULT));

        workOrderInf.uploadForPhotos("https://203.0.113.9:8901/isa-service-app/upload/uploadFile", params, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                try {
                    LogUtil.e("uploadForPhotos", result.toString());
                    JSONObject returnData = new JSONObject(result.toString());
                    int resultCode = returnData.optInt("resultCode");
                    if (CDConstants.OptCode.OPT_SUCCESS == resultCode) {
                        JSONObject dataBean = returnData.optJSONObject("resultData");
                        String fileId = dataBean.optString("fileId");
                        // A non-numeric fileId throws here and lands in the catch below.
                        fileIdList.add(Integer.valueOf(fileId));
                        // 递归调用上传
                        if (curPhotoNo + 1 < photos.size()) {
                            curPhotoNo = curPhotoNo + 1;
                            uploadPhotos(photos);
                        } else {
                            if (isSubmit) {
                                showToast("施工照片上传结束,开始回单...");
                                commit();
                            } else {
                                save(1);
                            }
                        }
                    } else {
                        // A failure stops the chain: later photos are not sent and neither save
                        // nor commit runs.
                        showToast("图片上传失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("图片上传失败");
                }
            }
        });
    }

    /**
     * 保存看护数据到本地缓存
     */
    private void saveXml() {
        // Stores a JSON snapshot of the running session under orderId; startTimeBySqlliteData
        // later reads dealResNum, SingleValiTime, nurseBeginDate and lastEndTime from it.
        Map<String, Object> params = new HashMap<String, Object>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            params.put("orderId", orderId);
            params.put("workOrderId", workOrderId);
            params.put("staffId", SessionManager.getInstance().getStaffId());    //传员工id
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


            //工单实施需要上传整改后上传图片集合
            LogUtil.d("fileIds", fileIdList.toString());
            params.put("fileIds", fileIdList);

            params.put("fileIds", fileIdList);
            // In a fresh session the stored valid time is the chronometer hours; a restored
            // session overwrites it below with the restored value added.
            params.put("SingleValiTime", DateTimeUtils.getHourTime(chronometer.getText().toString()));

            // A fresh session has nurseBeginDate from the start tap; a restored one only has the
            // begin time read from the cache.
            if (sqliteParmsStr == null || sqliteParmsStr.equals("")) {
                addTimeDis(getResNum, DateTimeUtils.getHourTime(chronometer.getText().toString()));
                params.put("nurseBeginDate", format.format(nurseBeginDate));
                values.put("nurseBeginDate", format.format(nurseBeginDate));
                params.put("dealResNum", tvNum.getText().toString());
            } else {
                //查询到离线缓存数据
                params.put("SingleValiTime", String.valueOf(addTimeDis(String.valueOf(restoredValiTime), DateTimeUtils.getHourTime(chronometer.getText().toString()))));
                params.put("nurseBeginDate", sBeiginTime);
                values.put("nurseBeginDate", sBeiginTime);
                params.put("dealResNum", tvNum.getText().toString());
            }
            // Time of this snapshot; on restore, the gap between it and the next start of the
            // screen is added to both totals.
            params.put("lastEndTime", format.format(new Date(System.currentTimeMillis())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception while filling the map is printed, and whatever was filled is still stored.
        String params_jsonStr = mGson.toJson(params);
        LogUtil.e("params_jsonStr", params_jsonStr.toString());
        values.put("orderId", orderId);

        values.put("dealResNum", tvNum.getText().toString());

        values.put("orderId", orderId);
        values.put("lastEndTime", format.format(new Date(System.currentTimeMillis())));

        // The snapshot is keyed by orderId in TABLE_REPLY_ORDER_INFO; save(2) deletes it when a
        // session ends.
        dbUtil.updateItem(ReplyOrderZXDFActivity.this, orderId, params_jsonStr, "TABLE_REPLY_ORDER_INFO");
    }

    /**
     * 保存
     *
     * @param status 1 ：保存，2：结束看护
     */
    private void save(final int status) {
        // Sends the reply data without submitting; status 1 comes from the save button and status
        // 2 from ending a session.
        Map<String, Object> params = new HashMap<String, Object>();

        try {
            params.put("orderId", orderId);
            params.put("workOrderId", workOrderId);
            params.put("staffId", SessionManager.getInstance().getStaffId());    //传员工id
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


            //工单实施需要上传整改后上传图片集合
            LogUtil.d("fileIds", fileIdList.toString());
            params.put("fileIds", fileIdList);

            // Fresh session: ending it (status 2) appends it to the server's history in
            // tiOrderNurse. Restored session: send only the rebuilt session.
            if (sqliteParmsStr == null || sqliteParmsStr.equals("")) {
                // Only an ending session is appended; a plain save sends the server history
                // unchanged.
                if (status == 2) {
                    tiOrderNurse.add(getNurseInfo(1));
                }
                LogUtil.e("tiOrderNurse_______", tiOrderNurse.toString());
                params.put("tiOrderNurse", tiOrderNurse);
                // addTime was refreshed by setTextTime, including right before save(2).
                params.put("dealResNum", String.valueOf(addTime));
            } else {
                // A restored session sends only its rebuilt record, and its total is countRootTime
                // plus the chronometer hours.
                params.put("tiOrderNurse", getSqliteOrderNurse());
                params.put("dealResNum", String.valueOf(addTimeDis(String.valueOf(countRootTime), DateTimeUtils.getHourTime(chronometer.getText().toString()))));

            }
            if (params.containsKey("lastEndTime")) {
                params.remove("lastEndTime");
            }
            if (params.containsKey("nurseBeginDate")) {
                params.remove("nurseBeginDate");
            }
            if (params.containsKey("SingleValiTime")) {
                params.remove("SingleValiTime");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.e("params_______", params.toString());
        // The callback acts only on success; other results show no message.
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/saveWorkOrder", params, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {

                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                    // A plain save leaves the screen.
                    if (status == 1) {
                        finish();
                        showToast("保存" + result.get("resultMsg").getAsString());


                    } else if (status == 2) {
                        showToast("结束看护成功" + result.get("resultMsg").getAsString());
                        // Ending a session clears the restored state and both cached tables so the
                        // next start is a fresh session, then reloads the server data.
                        sqliteParmsStr = "";
                        countRootTime = 0;
                        dbUtil.delteOrderInfo(ReplyOrderZXDFActivity.this, orderId, "TABLE_REPLY_ORDER_INFO");
                        dbUtil.delteCoordinateInfo(ReplyOrderZXDFActivity.this, orderId, "TABLE_COORDINATE_INFO");
                        getRelyInfo();
                    }

                }
            }
        });
    }

    /**
     * 算总数量
     *
     * @return
     */

    private String getNurseTotalTime() {
        // Sums the valid hours of every record in tiOrderNurse and adds getResNum, formatted to
        // two decimals. Example: records of "0.50" and "0.25" with getResNum "1.00" give "1.75".
        // An empty valid time throws.
        float nurseTime = 0.0F;
        for (NurseInfo nurseInfo : tiOrderNurse) {
            String time = nurseInfo.getNurseValidTime();
            float timesec = Float.parseFloat(time);
            nurseTime = nurseTime + timesec;
        }
        DecimalFormat df = new DecimalFormat("0.00");
        float total = Float.parseFloat(getResNum);
        return df.format(nurseTime + total);
    }

    /**
     * 提交
     */
    private void commit() {
        // Submits the reply with the server history and the current addTime; an exception while
        // building the map is printed and the request still goes out.
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("orderId", orderId);
            params.put("workOrderId", workOrderId);
            params.put("staffId", SessionManager.getInstance().getStaffId());    //传员工id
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
            //工单实施需要上传整改后上传图片集合
            LogUtil.d("fileIds", fileIdList.toString());
            params.put("fileIds", fileIdList);
            // The history is sent as it is; commit does not append a current session.
            params.put("tiOrderNurse", tiOrderNurse);
            params.put("dealResNum", String.valueOf(addTime));
            LogUtil.d("params=====", params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/submitWorkOrderForZXDF", params, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                    finish();
                }
                // The server message is shown whether or not the submit worked.
                showToast("提交" + result.get("resultMsg").getAsString());
            }
        });

    }


    /**
     * Compresses the bitmap to JPEG at quality 100; a null bitmap throws.
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Posts the current point to the record endpoint without a progress dialog, asking for no
     * recordings back; on success it marks the session as started.
     */
    private void recordNurse() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("latitude", "" + AppContext.mLocation.getLongitude());
        params.put("longitude", "" + AppContext.mLocation.getLatitude());
        params.put("returnRecordings", "N");
        workOrderInf.requestServerNoProgressDialog("https://203.0.113.9:8901/isa-service-app/app/AreaNurse/record", params, new callBackListener() {

            @Override
            public void updateData(JsonObject result) {
                LogUtil.e("RegionMapActivity", result.toString());
                // The isContinueRun check keeps a late response from relabelling the button after
                // the session has ended.
                if (isContinueRun && result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    taskIsStart = true;
                    mButton.setText("结束");
                    if (mButton == btnStartZxdf) {
                        mButton.setText("结束看护");
                    }
                }
            }
        });
    }


    /**
     * 初始化百度地图
     */
    public void initLocationClient() {
        // Configures high-accuracy updates in bd09ll coordinates every 60 s with GPS on; onCreate
        // calls this before the layout is set.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");     //返回的定位结果是百度经纬度，默认值gcj02
        option.setScanSpan(60 * 1000);//设置发起定位请求的间隔时长为60s
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setOpenGps(true);//设置带gps定位，默认不开启
        option.setLocationNotify(true);//设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”，默认为false
        option.setIsNeedLocationPoiList(true);//可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到，默认false
        option.setIgnoreKillProcess(false);//可选，默认false，设置定位sdk内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        mLocationClient = new LocationClient(this);
        mLocationClient.setLocOption(option);
        // The listener is registered before start, so the first location reaches
        // MyLocationListener.
        mLocationClient.registerLocationListener(myListener);//注册监听
        mLocationClient.start();
        // Asks for a location right away rather than waiting for the first scan.
        if (mLocationClient != null && mLocationClient.isStarted())
            mLocationClient.requestLocation();
    }

    /**
     * Polls the shared mLocation: with a location it posts message 1 and waits a minute, without
     * one it waits 5 s and counts the wait.
     */
    class NurseThread extends Thread {
        @Override
        public void run() {
            try {
                // Ends when isContinueRun is cleared or when interrupt cuts a sleep short.
                while (isContinueRun) {
                    //获取当前定位点的位置信息
                    if (mLocation != null) {
                        locationFailed = 0;
                        LogUtil.d(TAG, "==========location uploadLocation ");
                        //保存定位缓存到数据库
                        mHandler.sendEmptyMessage(1);
                        // A new location arriving during this sleep is only seen on the next pass.
                        sleep(interval);
                    } else {
                        //未获取到定位
                        locationFailed += 5000;
                        //5分钟内没有获取到定位信息，弹出提示框，提示检查网络和gps是否被禁用。
                        if (locationFailed > 5 * 60 * 1000) {
                            // Example: 60 passes without a location bring the count to 300000,
                            // which is not over the limit; the 61st reaches 305000 and sends
                            // message 2, and so does every pass after it.
                            mHandler.sendEmptyMessage(2);
                        }
                        LogUtil.d(TAG, "==========location is null ");
                        sleep(5 * 1000);
                    }
                }
            } catch (InterruptedException e) {
                // Interrupt is the normal way the loop is stopped, so this only logs.
                e.printStackTrace();
                LogUtil.d(TAG, "==========Thread.sleep被打断了 ");
            }
        }
    }

    /**
     * 实现实位回调监听
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stores every non-null location in both static fields, and the first one for this
            // instance runs the cache restore.
            if (location == null) {
                return;
            }
            LogUtil.d(TAG, "========onReceiveLocation=Latitude: "
                    + location.getLatitude() + " ==Longitude: " + location.getLongitude());
            mLocation = location;
            AppContext.mLocation = location;
            // The flag makes the restore run once per instance even though locations keep coming
            // every minute.
            if (!isLoadSqliteData) {
                isLoadSqliteData = true;
                startTimeBySqlliteData();
            }


        }


    }

    /**
     * Starts false and is set by the first location.
     */
    boolean isLoadSqliteData;

    /**
     * 根据离线缓存数据判断是否计时
     */
    private void startTimeBySqlliteData() {
        // Nothing happens without a cached snapshot; otherwise the session's totals are restored
        // and the loop restarted, using the location just stored in mLocation.
        if (sqliteParmsStr != null && !sqliteParmsStr.equals("")) {
            Map params_dbMap = mGson.fromJson(sqliteParmsStr, Map.class);
            String dealResNum = (String) params_dbMap.get("dealResNum");
            if (params_dbMap.get("tiOrderNurse") != null) {
                // Replaces the server history only when the snapshot holds one.
                tiOrderNurse = (ArrayList<NurseInfo>) params_dbMap.get("tiOrderNurse");
            }
            sBeiginTime = (String) params_dbMap.get("nurseBeginDate");
            Log.e("sBeiginTime：", sBeiginTime + "");
            // Current time in seconds, compared with lastEndTime converted by
            // DateTimeUtils.timeToSec.
            long todayStart = System.currentTimeMillis() / 1000;
            String endTime = String.valueOf(params_dbMap.get("lastEndTime"));
            Log.e("endTime：", endTime + "");
            long sectime = DateTimeUtils.timeToSec(endTime);
            // diffTime is the gap between the last snapshot and now, as returned by
            // DateTimeUtils.timeSub; it is counted as valid time.
            String diffTime = DateTimeUtils.timeSub(todayStart, sectime);
            Log.e("挂掉后的时间差：", diffTime + "");
            // Example: a cached dealResNum of "3.00" and a gap string of "0.25" give a total of
            // 3.25, which also becomes countRootTime.
            addTime = addTimeDis(dealResNum, diffTime);
            Log.e("重新进入页面的总有效时间：", addTime + "");
            countRootTime = addTime;
            // The session's own valid time gets the same gap, so a cached SingleValiTime of "0.50"
            // becomes 0.75.
            restoredValiTime = addTimeDis((String) params_dbMap.get("SingleValiTime"), diffTime);
            tvNum.setText(String.valueOf(addTime));
            mButton = btnStartZxdf;
            // Starts the timer as the start tap does, except that nurseBeginDate is not set; the
            // begin time comes from sBeiginTime instead.
            if (!taskIsStart) {
                timeutils.timeReset();
                boolean result = IsPtInPoly(new GeoPoint(mLocation.getLatitude(), mLocation.getLongitude()), pointList);
                if (result == true) {
                    timeutils.timeStart();
                } else {
                    isbeginStarPause = true;
                }
                isContinueRun = true;
                coordinateInfos.clear();
                // No older thread is interrupted here; this path runs once per instance, on the
                // first location.
                mNurseThread = new NurseThread();
                mNurseThread.start();
            }

        }
    }

    //定位判断是否在区域内
    public static boolean IsPtInPoly(GeoPoint pt, List<GeoPoint> ptPolygon) {
        // Ray-crossing test: for each edge it counts where the edge crosses the point's latitude
        // at a larger longitude, and an odd count means inside. Example: vertices (0,0), (0,10),
        // (10,10), (10,0) as E6 latitude,longitude and the point (5,5): only the edge at longitude
        // 10 counts, nCross is 1, so the point is inside.
        int nCross = 0;
        int i, j;
        GeoPoint p1, p2;
        int npoints = ptPolygon.size();
        //没有区域数据时算区域外
        if (npoints == 0) {
            // An empty area, as before queryNurse returns, counts as outside.
            return false;
        }
        // j runs up to npoints so the last edge joins the final vertex back to the first through
        // the modulo.
        for (i = 0, j = 1; j <= npoints; i = j++) {
            p1 = ptPolygon.get(i % npoints);
            p2 = ptPolygon.get(j % npoints);
            //如果当前点在多边形任一顶点，肯定直接算区域内
            if (pt.equals(p1))
                return true;
            // 求解 y=p.y 与 p1p2 的交点
            if (pt.getLatitudeE6() < Math.min(p1.getLatitudeE6(), p2.getLatitudeE6())) // 假如交点在p1p2延长线上
                continue;
            if (pt.getLatitudeE6() > Math.max(p1.getLatitudeE6(), p2.getLatitudeE6())) // 假如交点在p1p2延长线上
                continue;
            // Strictly between the edge's latitudes; a point level with an endpoint goes to the
            // else branch instead.
            if (pt.getLatitudeE6() > Math.min(p1.getLatitudeE6(), p2.getLatitudeE6())
                    && pt.getLatitudeE6() < Math.max(p1.getLatitudeE6(),
                    p2.getLatitudeE6())) {
                // An edge lying wholly at smaller longitude than the point cannot cross to its
                // east.
                if (pt.getLongitudeE6() <= Math.max(p1.getLongitudeE6(),
                        p2.getLongitudeE6())) {
                    double x; // 求交
                    if (p1.getLatitudeE6() == p2.getLatitudeE6()
                            && pt.getLongitudeE6() >= Math.min(
                            p1.getLongitudeE6(), p2.getLongitudeE6())) {
                        // 如果碰到水平的线，直接算在区域内
                        return true;
                    } else if (p1.getLongitudeE6() == p2.getLongitudeE6()) {
                        //如果线是垂直的，判断当前点是不是在线上
                        if (p1.getLongitudeE6() == pt.getLongitudeE6()) {
                            return true;
                        } else {
                            //当前点不在线上，交点数加1
                            nCross++;
                        }
                    } else {
                        //平常的斜线
                        x = (pt.getLatitudeE6() - p1.getLatitudeE6())
                                * (p2.getLongitudeE6() - p1.getLongitudeE6())
                                / (p2.getLatitudeE6() - p1.getLatitudeE6())
                                + p1.getLongitudeE6();
                        // 只统计单边交点
                        if (Math.abs(pt.getLongitudeE6() - x) < 0.0000000002) {
                            return true;
                        } else {
                            // Counts the crossing only when it lies east of the point.
                            if (pt.getLongitudeE6() < x) {
                                nCross++;
                            }
                        }
                    }
                }
            } else if (pt.getLatitudeE6() == p2.getLatitudeE6()
                    && pt.getLongitudeE6() <= p2.getLongitudeE6()) {
                //如果点在端点的水平延长线上，要特别处理
                GeoPoint p3 = ptPolygon.get((j + 1) % npoints);
                // The point is level with vertex p2: if p1 and p3 lie on opposite sides of that
                // latitude the path passes through and counts once; if both lie on one side it
                // only touches and counts twice, leaving the parity as it was. Each vertex is
                // handled only as p2, so two edges do not both count it.
                if (pt.getLatitudeE6() >= Math.min(p1.getLatitudeE6(),
                        p3.getLatitudeE6())
                        && pt.getLatitudeE6() <= Math.max(p1.getLatitudeE6(),
                        p3.getLatitudeE6())) {
                    ++nCross;
                } else {
                    nCross += 2;
                }
            }
        }
        //奇数在内，偶数在外
        if (nCross % 2 == 0) {
            LogUtil.d("point", "在区域外");
            return false;
        } else {
            LogUtil.d("point", "在区域内");
            return true;
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters the receiver, stops and releases the shared location client and stops the
        // loop; an unfinished session stays in the database for the next start.
        super.onDestroy();
        //取消注册广播接收
        unregisterReceiver(mMessageReceiver);
        if (mLocationClient != null && mLocationClient.isStarted()) {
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
     * Called once from onCreate; a second call would register another receiver that onDestroy does
     * not unregister.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_INTENT_RECEIVER);
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(ACTION_INTENT_RECEIVER)) {
                intent.getExtras().getString("message");
            }
        }
    }

}
