/*
 * Runs one inspection-and-nursing step of a work order. It loads the order, staff and saved state
 * from the server, fetches the polygon of the nursing area, and keeps the latest fix from a
 * location client that reports about once a minute. After the start button is pressed and a fix
 * exists, a NurseThread posts a message every 20 seconds to a main-thread Handler. The Handler
 * tests the fix against the polygon and starts, resumes or pauses the shared TimerCount, then adds
 * the timer's time to the hours already saved and shows the total. Photos are uploaded one at a
 * time before the save request so that their returned file ids go with it, and commit submits the
 * step. A database flag and GPS_RECEIVER broadcasts keep the background collection service told
 * whether nursing is active.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;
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
import com.baidu.mapapi.model.inner.GeoPoint;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.snatik.polygon.Point;
import com.snatik.polygon.Polygon;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.DialogBack;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jc.Service.JcJobHandleService;
import com.welvitor.csdw.activities.workorder.jc.Service.JcTimeCollectionService;
import com.welvitor.csdw.adapter.MultiCaptureItemAdapter;
import com.welvitor.csdw.db.DBUtil;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.entity.CoordinateInfo;
import com.welvitor.csdw.entity.NurseInfo;
import com.welvitor.csdw.entity.SubCoordinateInfo;
import com.welvitor.csdw.interfaces.WorkOrderInf;
import com.welvitor.csdw.util.AppContext;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.CallBack;
import com.welvitor.csdw.util.DateTimeUtils;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.FileUtil;
import com.welvitor.csdw.util.ImageUtils;
import com.welvitor.csdw.util.NetWorkUtils;
import com.welvitor.csdw.util.TimerCount;
import com.welvitor.csdw.util.UIHelper;
import com.welvitor.csdw.util.ViewUtils;
import com.welvitor.csdw.view.GridViewForScrollView;

import java.io.ByteArrayOutputStream;
import java.io.File;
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
 * 描述： 巡检看护：点击【开始看护】按钮后，定时判断当前位置是否在看护区域内并累计工时，支持多次的开工停工;
 */
public class ReplyOrderZXDFActivity4 extends BaseActivity {
    private static final String TAG = "ReplyOrderZXDFActivity";
    //定位相关信息
    public static LocationClient mLocationClient;
    /**
     * Registered with the location client in initLocationClient; each non-null fix it receives
     * replaces mLocation.
     */
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * The latest fix, or null until the first one arrives. NurseThread reads it to choose between
     * an area check and counting failure time, and the start button does nothing while it is null.
     * Being static, it is not cleared when a new instance of this screen is created.
     */
    public static BDLocation mLocation;
    /**
     * Vertices of the nursing area, filled by queryNurse. An empty list makes IsPtInPoly return
     * false, so every fix counts as outside the area and the timer never starts.
     */
    private static List<GeoPoint> pointList = new ArrayList<>();

    /**
     * The loop thread of the current nursing session. Each start click interrupts any previous one
     * and creates a new one.
     */
    private NurseThread mNurseThread;

    /**
     * Counts area-check ticks while isFirstStart is true. Trace from 0: ticks one to five find it
     * below 5 and raise it to 5. The sixth tick finds 5, clears isFirstStart and leaves it at 6.
     * The stop click resets it to 0.
     */
    int threadCount;

    /**
     * Milliseconds NurseThread sleeps between area checks while a fix exists: 20 * 1000 = 20000,
     * so three checks a minute.
     */
    private static int interval = 20 * 1000;
    /**
     * 6 * 1000 * 10 * 5 = 300000 ms, five minutes, the sleep SaveThread uses between its messages.
     */
    private static int saveInterval = 6 * 1000 * 10 * 5;

    /**
     * The last total of hours computed by setTextTime, which is saved hours plus the current timer
     * time.
     */
    float addTime;

    //广播
    MessageReceiver mMessageReceiver;
    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    public static final int CAMERA_REQUEST_CODE = 1004;
    /**
     * Request code for the gallery pick intent, matched in onActivityResult.
     */
    public static final int PHOTO_PICKED_WITH_DATA = 1005;

    /**
     * Appended to the timestamp that names each camera photo.
     */
    private static final String EXTENSION = ".jpg";           //后缀名
    /**
     * Read from the launching intent's extras in onCreate and sent with every request and
     * broadcast.
     */
    private String orderId;
    private String workOrderId;
    private String serviceId;

    @BindView(R.id.tvTacheName)
    TextView tvTacheName;       //环节名称
    @BindView(R.id.tvLabName)
    TextView tvLabName;         //实例名称
    @BindView(R.id.tvStaff)
    TextView tvStaff;           //负责人
    @BindView(R.id.tvPhone)
    TextView tvPhone;           //联系电话
    @BindView(R.id.tvOrg)
    TextView tvOrg;             //负责单位
    /**
     * Shows the total nursing hours, first from the saved dealResNum and then from each in-area
     * tick through setTextTime.
     */
    @BindView(R.id.tvNum)
    TextView tvNum;
    /**
     * Submits the step through commit, after a confirmation dialog, and is refused while nursing
     * runs.
     */
    @BindView(R.id.confirm)
    Button confirm;

    /**
     * The only action MessageReceiver listens for. Any such broadcast that carries extras raises
     * the no-system-time dialog.
     */
    public static String ACTION_INTENT_RECEIVER = "ReplyOrderZXDFActivity.receiver";
    /**
     * Action used for the broadcasts that send order and staff details after each start or stop
     * click, and the accumulated photo ids after a save.
     */
    public String GPS_RECEIVER = "JCNoteReceiver";

    /**
     * Created in initData; every server request goes through it, so initData must run before
     * getRelyInfo, queryNurse and getSystemDate.
     */
    private WorkOrderInf workOrderInf;
    Gson mGson;
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_x)
    TextView tv_x;
    /**
     * Singleton timer that this screen drives by writing the static TimerCount.timeState and by
     * calling startTimer and stopTimer. Its listener pushes each updated time text into tv_count.
     */
    TimerCount timerCount;
    /**
     * The text last read from tv_count, which setTextTime converts to hours.
     */
    String textCountTime;
    Intent gpsPatrolService;
    Intent jobService;
    @BindView(R.id.btnStart_zxdf)
    Button btnStartZxdf;//开始/结束看护按钮
    @BindView(R.id.tvDate)
    TextView tvDate;//日期
    /**
     * Loop condition of NurseThread and SaveThread. The Handler also checks it, so an area-check
     * message still queued after a stop click is ignored.
     */
    public boolean isContinueRun = true;
    @BindView(R.id.take_photo_btn)
    Button takePhotoBtn;
    @BindView(R.id.work_photos_view)
    GridViewForScrollView workPhotosView;
    /**
     * Photos to upload on the current save, rebuilt on each save click from the adapter entries
     * not loaded from the server.
     */
    List<AppUploadPhoto> uploadPhotos = new ArrayList<>();
    /**
     * Collects file ids across every successful save of this screen. The whole list is broadcast
     * each time, not only the newest ids.
     */
    private ArrayList<Integer> servicefileIdList = new ArrayList<>();
    /**
     * Ids returned by the photo uploads of the current save. They are cleared at the start of each
     * save click and after a save of type 3 succeeds, and sent as fileIds only when the list is
     * not empty.
     */
    private ArrayList<Integer> fileIdList = new ArrayList<>();
    private MultiCaptureItemAdapter workAdapter;
    /**
     * Timestamp file name chosen just before the camera is opened. The camera result is matched to
     * its file through this name, so null there means no file can be found.
     */
    private String currPhotoName;
    /**
     * Gallery content URI that getPicPath resolves to a file path.
     */
    private Uri photoUri;
    /**
     * Nursing records rebuilt from saveMap's tiOrderNurse each time getRelyInfo returns a saveMap.
     */
    private ArrayList<NurseInfo> tiOrderNurse = new ArrayList<>();
    /**
     * Set true by the Handler on the first area-check tick, not by the start click. Back, the
     * title's back arrow and confirm are blocked only from that first tick until the stop click.
     */
    private boolean taskIsStart = false;//true：任务开始看护，false：任务结束看护
    /**
     * While true, the Handler is still counting its first ticks in threadCount. The stop click
     * sets it back to true.
     */
    private boolean isFirstStart = true;//判断是否第一次启动巡检

    private String positionId;
    /**
     * This and the fields below come from staffInfo in getRelyInfo. They stay null until that
     * response arrives, and save, commit and the broadcasts send whatever they hold.
     */
    private String partyId;                //工号
    private String partyName;             //姓名
    private String partyOrgName;           //部门名称
    private String partyOrgId;             //组织ID
    private String contactPhone;           //电话号
    @BindView(R.id.progress)
    Button progress;
    @BindView(R.id.btnView)
    Button btnView;
    /**
     * Cleared on each start click so that a new session starts without earlier points.
     */
    private ArrayList<CoordinateInfo> coordinateInfos = new ArrayList<>();
    /**
     * Sent as gatherData by saveLocusGather and cleared when that upload succeeds. A start click
     * also clears it.
     */
    private ArrayList<SubCoordinateInfo> subCoordinateInfos = new ArrayList<>();
    /**
     * Grows by 5000 on each loop without a fix and is reset to 0 when a fix exists. Above 300000
     * the thread posts message 2: the 60th failing loop reaches exactly 300000, the 61st reaches
     * 305000 and posts, and each later failing loop posts again.
     */
    private int locationFailed = 0; //未定位到的累计毫秒数

    /**
     * Hours string from the saved record, to which setTextTime adds the timer time. An empty
     * dealResNum is stored here as "0.00".
     */
    private String getResNum = "0.00"; //上个环节获取的 累计单独工时
    private SaveThread saveThread;
    /**
     * Set to the start button on each start or stop click. The Handler relabels the button only
     * when this matches it, so nothing is relabelled before the first click.
     */
    private Button mButton;
    DBUtil dbUtil;
    /**
     * Set true by the stop click and cleared when saveLocusGather's upload succeeds.
     */
    boolean saveLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**第一：默认初始化，在百度地图定位服务初始化之前*/
        SDKInitializer.initialize(getApplicationContext());
        /**初始化定位服务并开始*/
        initLocationClient();
        // getExtras returns null when the intent has no extras, and the next line would then
        // throw, so the launcher must pass orderId, workOrderId and serviceId.
        Bundle mBundle = getIntent().getExtras();
        orderId = mBundle.getString("orderId");
        workOrderId = mBundle.getString("workOrderId");
        serviceId = mBundle.getString("serviceId");
        setContentView(R.layout.activity_reply_order_zxdf);
        initDb();
        // Writes "0" as the nursing switch for this staff id, so the background service starts out
        // seeing nursing as stopped even if an earlier session left it at "1".
        ContentValues cv = new ContentValues();
        cv.put("isTaskIsStartStr", "0");
        cv.put("staffId", SessionManager.getInstance().getStaffId());
        dbUtil.updateJcState(this, cv, "TABLE_JC_GPS_SWITH");
        // Starts the background collection service before the views are bound. Which service
        // depends on the API level.
        startService();
        // Binding must come before initData, which sets the adapter on workPhotosView, and before
        // any request whose callback writes to the bound views.
        ButterKnife.bind(this);
        initData();
        getRelyInfo();
        // Loads the area polygon. Until its response arrives pointList keeps its earlier points,
        // or none, and every area check uses them.
        queryNurse();
        //注册消息接收receiver
        registerMessageReceiver();
        // The timer listener needs tv_count, so this runs after binding.
        initTimerCount();
        getSystemDate();
    }

    /**
     * Starts one of two services, each only if it is not already running. The check matches the
     * class name written as a string, so renaming either service class means changing that string
     * as well.
     */
    private void startService() {

        // From API 21 (Lollipop) the job-based service is used; older devices get the time
        // collection service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean jobServiceRunning = NetWorkUtils.isServiceWork(this, "com.welvitor.csdw.activities.workorder.jc.Service.JcJobHandleService");
            if (!jobServiceRunning) {
                openJobService();
            }
        } else {
            boolean timeServiceRunning = NetWorkUtils.isServiceWork(this, "com.welvitor.csdw.activities.workorder.jc.Service.JcTimeCollectionService");
            if (!timeServiceRunning) {
                openTwoService();
            }
        }
    }

    private void openTwoService() {
        gpsPatrolService = new Intent(ReplyOrderZXDFActivity4.this, JcTimeCollectionService.class);
        startService(gpsPatrolService);
    }

    private void openJobService() {
        jobService = new Intent(ReplyOrderZXDFActivity4.this, JcJobHandleService.class);
        startService(jobService);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 200 is the location permission request. When it is denied, a toast asks the
        // user to grant it in settings; nothing else is retried.
        if (requestCode == 200) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(ReplyOrderZXDFActivity4.this, "未开启定位权限,请手动到设置去开启权限", Toast.LENGTH_LONG).show();
                return;
            }

        }
    }

    /**
     * Broadcasts the order ids, session staff and the party details from getRelyInfo under
     * GPS_RECEIVER, so the service's receiver knows whom the collected points belong to. It runs
     * after every start or stop click, including a start click that was ignored for lack of a fix.
     */
    private void startReceiver() {
        Intent intent = new Intent();
        intent.putExtra("orderId", orderId);
        intent.putExtra("workOrderId", workOrderId);
        intent.putExtra("staffId", SessionManager.getInstance().getStaffId());
        intent.putExtra("staffName", SessionManager.getInstance().getStaffName());
        intent.putExtra("orgId", SessionManager.getInstance().getOrgId());
        intent.putExtra("areaId", SessionManager.getInstance().getAreaId());
        intent.putExtra("positionId", positionId);
        intent.putExtra("partyId", partyId);
        intent.putExtra("partyName", partyName);
        // The party type is the fixed value "STA", as in save, commit and saveLocusGather.
        intent.putExtra("partyType", "STA");
        intent.putExtra("partyOrgName", partyOrgName);
        intent.putExtra("partyOrgId", partyOrgId);
        intent.putExtra("contactPhone", contactPhone);
        intent.setAction(GPS_RECEIVER);
        sendBroadcast(intent);
    }

    /**
     * Registers a listener on the shared timer that writes every updated time text to tv_count.
     * setTextTime later reads that text back to compute hours.
     */
    private void initTimerCount() {
        // The same TimerCount instance is shared across the app, so giving it this activity and
        // listener replaces any earlier screen's listener.
        timerCount = TimerCount.getSingleton();
        timerCount.setContext(ReplyOrderZXDFActivity4.this);
        timerCount.setListener(new CallBack() {
            @Override
            public void onUpdateDate(String updateDate) {
                tv_count.setText(updateDate);
            }
        });
    }

    /**
     * Creates the database helper used to write the nursing switch flag in onCreate and on start
     * and stop clicks.
     */
    private void initDb() {
        dbUtil = new DBUtil();
        dbUtil.iniAssetInfoDBHelper(this);
    }

    /**
     * The title bar's back arrow comes from BaseActivity. This gives it the same rule as the
     * system back button: it refuses to close while taskIsStart is true.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        /**返回*/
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

    /**
     * Requests the area's positions for orderId. A success with a non-empty positionList replaces
     * pointList with the returned points; an empty list or any other result code leaves the
     * previous points in place.
     */
    private void queryNurse() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/AreaNurse/query", params, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                LogUtil.e("RegionMapActivity", jsonObject.toString());
                // getAsInt throws if resultCode is missing, and then no points are loaded.
                int resultCode = jsonObject.get("resultCode").getAsInt();
                if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                    JsonObject resultData = jsonObject.get("resultData").getAsJsonObject();
                    JsonArray positionList = resultData.get("positionList").getAsJsonArray();
                    int length = positionList.size();
                    if (length == 0) {
                        return;
                    } else {
                        // The list is cleared only after the response proves it has points, so a
                        // failed or empty reply does not erase a polygon that was already loaded.
                        pointList.clear();
                        for (int index = 0; index < length; index++) {
                            JsonObject coordinate = positionList.get(index).getAsJsonObject();
                            String longitude = coordinate.get("longitude").getAsString();
                            String latitude = coordinate.get("latitude").getAsString();
                            // The positions carry the longitude under "latitude" and the latitude under
                            // "longitude", as the sessions record them and the map screens read them.
                            GeoPoint currGeoPoint = new GeoPoint(Double.valueOf(longitude), Double.valueOf(latitude));
                            pointList.add(currGeoPoint);
                        }
                    }
                }
            }
        });
    }

    /**
     * 重写回退：防止非正常退出
     */
    @Override
    public void onBackPressed() {
        // Leaving during a session is refused, so the timer, the thread and the service switch
        // cannot be left running without a stop click.
        if (taskIsStart) {
            showToast("任务已经开始，退出前请结束任务!");
            return;
        }
        // finish is called before super.onBackPressed, which finishes the activity as well; the
        // screen closes in either case.
        finish();
        super.onBackPressed();
    }

    //初始化数据
    private void initData() {
        // The Gson instance is used by getRelyInfo to turn saved coordinate arrays into
        // CoordinateInfo lists.
        mGson = new Gson();

        workOrderInf = new WorkOrderInf(this);

        // Makes sure the photo and thumbnail folders exist before the camera writes into them or
        // thumbnails are created.
        FileUtil.createFolder(AppContext.CURRENT_PHOTOS_FOLDER);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_FOLDER);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER);


        // The adapter starts with no photos. getRelyInfo replaces its list with the server's
        // photos when the saved record has any.
        ArrayList<AppUploadPhoto> datalist = new ArrayList<AppUploadPhoto>();
        workAdapter = new MultiCaptureItemAdapter(this, datalist);
        workPhotosView.setAdapter(workAdapter);
        workPhotosView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The preview opens the thumbnail path. For photos loaded from the server,
                // getRelyInfo stores the document URL there.
                String thumbnailSquarePath = workAdapter.get(position).getThumbnailPath();
                UIHelper.showImagePreview(ReplyOrderZXDFActivity4.this, thumbnailSquarePath);
            }
        });
        workPhotosView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Long press offers the items of reply_order_pic_opt: index 0 previews the photo
                // and index 1 removes it.
                new AlertDialog.Builder(ReplyOrderZXDFActivity4.this).setItems(R.array.reply_order_pic_opt, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Looks up the entry by the position captured when the long press
                        // happened.
                        AppUploadPhoto appUploadPhoto = workAdapter.get(position);

                        String thumbnailSquarePath = appUploadPhoto.getThumbnailPath();
                        switch (which) {
                            case 0:
                                UIHelper.showImagePreview(ReplyOrderZXDFActivity4.this, thumbnailSquarePath);
                                break;
                            case 1:

                                // Removing it from the adapter also keeps it out of the next
                                // save's upload list, which is built from the adapter.
                                workAdapter.remove(position);
                                LogUtil.e(TAG, "删除的图片路径:" + thumbnailSquarePath);
                                // Only the file at the thumbnail path is deleted; the full-size
                                // photo and the square thumbnail stay on disk.
                                File file = new File(appUploadPhoto.getThumbnailPath());
                                file.delete();
                                break;
                        }

                    }
                }).create().show();
                return true;
            }
        });
    }


    /**
     * Filled by getSystemDate's callback. An empty value there raises the no-system-time dialog.
     */
    private String systemDate = "";

    /**
     * 获取系统时间
     *
     * @return
     */
    private String getSystemDate() {
        HashMap<String, Object> params = new HashMap<>();
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/getSystemDate", params, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                // JSON errors in the response are caught and only printed, so a malformed reply
                // shows no dialog.
                LogUtil.e("GET_TIME", jsonObject.toString());
                try {
                    JSONObject jsStr = new JSONObject(jsonObject.toString());
                    if (jsStr.getInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = jsStr.optJSONObject("resultData");
                        systemDate = resultData.optString("systemDate");
                        if (systemDate == null || systemDate.equals("")) {
                            showTipsDialog("未获取到系统时间，请检查网络连接情况");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, false);
        return systemDate;

    }

    /**
     * 获取工单信息
     **/
    private void getRelyInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("staffId", SessionManager.getInstance().getStaffId() + "");
        params.put("userName", SessionManager.getInstance().getStaffName());
        params.put("orderId", orderId);
        params.put("workOrderId", workOrderId);
        params.put("serviceId", serviceId);

        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/getRelyInfo", params, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                LogUtil.e("GET_REPLY_INFO", jsonObject.toString());
                try {
                    JSONObject jsStr = new JSONObject(jsonObject.toString());
                    if (jsStr.getInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = jsStr.optJSONObject("resultData");

                        JSONObject relyInfo = resultData.optJSONObject("relyInfo");
                        // optJSONObject returns null for a missing relyInfo or staffInfo, and the
                        // calls on it would then throw, so the response must carry both.
                        tvTacheName.setText(relyInfo.optString("tacheName"));
                        tvLabName.setText(relyInfo.optString("labName"));

                        JSONObject staffInfo = resultData.optJSONObject("staffInfo");
                        tvStaff.setText(staffInfo.optString("staffName"));
                        tvPhone.setText(staffInfo.optString("mobile"));
                        tvOrg.setText(staffInfo.optString("orgName"));

                        positionId = staffInfo.optString("positionId");
                        partyId = staffInfo.optString("staffId");
                        partyName = staffInfo.optString("staffName");
                        partyOrgId = staffInfo.optString("orgId");
                        partyOrgName = staffInfo.optString("orgName");
                        contactPhone = staffInfo.optString("mobile");

                        // The date shown is the device's current time when the response arrives,
                        // formatted as yyyy-MM-dd HH:mm:ss, not the server's systemDate.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        tvDate.setText(format.format(new Date()));

                        JSONObject saveMap = resultData.optJSONObject("saveMap");
                        //如果能获取到保存信息，说明之前保存到后台
                        if (saveMap != null) {
                            // An empty dealResNum is shown as "0.00". getResNum gets the same
                            // default just below, so the text shown and the base used by
                            // setTextTime agree.
                            tvNum.setText(saveMap.optString("dealResNum").equals("") ? "0.00" : saveMap.optString("dealResNum"));
                            getResNum = saveMap.optString("dealResNum");
                            if (getResNum.equals("")) {
                                getResNum = "0.00";
                            }

                            JSONArray tiOrderNurseObject = saveMap.optJSONArray("tiOrderNurse");
                            // The records are rebuilt from this response, so those from an earlier
                            // call do not pile up.
                            tiOrderNurse.clear();
                            if (tiOrderNurseObject != null && tiOrderNurseObject.length() > 0) {
                                for (int i = 0; i < tiOrderNurseObject.length(); i++) {
                                    JSONObject subsetMap = tiOrderNurseObject.optJSONObject(i);
                                    NurseInfo nurseInfo = new NurseInfo();
                                    nurseInfo.setNurseBeginDate(subsetMap.optString("nurseBeginDate"));
                                    nurseInfo.setNurseEndDate(subsetMap.optString("nurseEndDate"));
                                    nurseInfo.setNurseValidTime(subsetMap.optString("nurseValidTime"));
                                    JSONArray coordinateArrArray = subsetMap.optJSONArray("coordinate");
                                    if (coordinateArrArray != null) {
                                        // Gson builds an ArrayList for a List type, which makes
                                        // the cast below hold.
                                        List<CoordinateInfo> coordinateInfoList = mGson.fromJson(coordinateArrArray.toString(), new TypeToken<List<CoordinateInfo>>() {
                                        }.getType());
                                        if (coordinateInfoList != null) {
                                            nurseInfo.setCoordinate((ArrayList<CoordinateInfo>) coordinateInfoList);
                                        }
                                    } else {
                                        // A record without a coordinate array gets an empty list
                                        // instead of null.
                                        nurseInfo.setCoordinate(new ArrayList<CoordinateInfo>());
                                    }

                                    tiOrderNurse.add(nurseInfo);
                                }
                            }


                            JSONArray fileList = saveMap.optJSONArray("fileList");

                            // The adapter's list is cleared only when the server returns at least
                            // one file. Clearing it also drops any local photos that were still in
                            // it.
                            if (fileList != null && fileList.length() > 0) {
                                workAdapter.getDataList().clear();
                                for (int i = 0; i < fileList.length(); i++) {
                                    JSONObject temp = fileList.optJSONObject(i);
                                    AppUploadPhoto appUploadPhoto = new AppUploadPhoto();
                                    // The build time is the time of loading, not when the photo
                                    // was taken.
                                    appUploadPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                                    appUploadPhoto.setPhotoName(temp.optString("docName"));
                                    appUploadPhoto.setFileId(temp.optInt("docId"));
                                    appUploadPhoto.setPhotoPath(temp.optString("docUrl"));
                                    appUploadPhoto.setThumbnailPath(temp.optString("docUrl"));
                                    appUploadPhoto.setThumbnailSquarePath(temp.optString("docUrl"));
                                    // Marked as coming from the server, so the save click skips it
                                    // when choosing photos to upload.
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

    @OnClick({R.id.take_photo_btn, R.id.progress, R.id.save, R.id.confirm, R.id.btnStart_zxdf, R.id.btnView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnView:
                Intent it = new Intent(ReplyOrderZXDFActivity4.this, NurseDetailActivity.class);
                it.putExtra("workOrderId", workOrderId);
                it.putExtra("orderId", orderId);
                startActivity(it);
                break;
            case R.id.take_photo_btn:
                photos();
                break;
            case R.id.progress:
                Intent itProgress = new Intent(ReplyOrderZXDFActivity4.this, StageProgressUpdateActivity.class);
                itProgress.putExtra("workOrderId", workOrderId);
                itProgress.putExtra("orderId", orderId);
                startActivity(itProgress);
                break;
            case R.id.btnStart_zxdf:
                // Records which button was clicked so that the Handler can relabel it to the stop
                // text on its first tick.
                mButton = btnStartZxdf;
                if (!taskIsStart) {
                    // Without GPS enabled, the start click shows a tip and returns before the
                    // broadcast below.
                    if (!NetWorkUtils.isGPSEnabled(this)) {
                        showTipsDialog("请打开GPS");
                        return;
                    }
                    // Without a fix the start click starts nothing, although the broadcast below
                    // is still sent. The user must wait for the first location callback.
                    if (mLocation != null) {

                        ContentValues cv = new ContentValues();
                        // Turns the database switch on for this staff id, which the background
                        // service reads as nursing active.
                        cv.put("isTaskIsStartStr", "1");
                        cv.put("staffId", SessionManager.getInstance().getStaffId());
                        dbUtil.updateJcState(this, cv, "TABLE_JC_GPS_SWITH");

                        // The shared timer is put into its stopped state before the new session.
                        // The first in-area tick then starts it again, because isbeginStarPause is
                        // still true from the initial value or the last stop.
                        TimerCount.timeState = TimerCount.Stop;
                        timerCount.stopTimer();
                        isContinueRun = true;
                        coordinateInfos.clear();
                        subCoordinateInfos.clear();
                        // Interrupting the old thread breaks it out of its sleep, so two loops do
                        // not post ticks at the same time.
                        if (null != mNurseThread) {
                            mNurseThread.interrupt();
                        }
                        // taskIsStart stays false until the Handler handles this thread's first
                        // tick, about at once if a fix exists.
                        mNurseThread = new NurseThread();
                        mNurseThread.start();
                    }
                } else {
                    //结束看护
                    if (mNurseThread != null) {
                        taskIsStart = false;
                        isContinueRun = false;
                        // Clearing isContinueRun ends the loop at its next check. The interrupt
                        // wakes it from its sleep at once, so it stops posting area checks.
                        mNurseThread.interrupt();
                        showToast("结束看护");
                        TimerCount.timeState = "Stop";
                        timerCount.stopTimer();
                        // With this true, the next in-area tick of a new session calls startTimer
                        // instead of only resuming.
                        isbeginStarPause = true;
                        btnStartZxdf.setText("开始看护");
                        // Resetting threadCount and isFirstStart repeats the six-tick first phase
                        // on the next start.
                        threadCount = 0;
                        isFirstStart = true;
                        saveLock = true;
                        ContentValues cv = new ContentValues();
                        cv.put("isTaskIsStartStr", "0");
                        cv.put("staffId", SessionManager.getInstance().getStaffId());
                        dbUtil.updateJcState(this, cv, "TABLE_JC_GPS_SWITH");
                    }
                }
                // Sent after both branches, so the receiver always gets the current order and
                // party details.
                startReceiver();

                break;
            case R.id.save:
                fileIdList.clear();
                // 每次保存重新收集并从第一张开始上传
                uploadPhotos.clear();
                curPhotoNo = 0;
                List<AppUploadPhoto> data = workAdapter.getDataList();
                for (AppUploadPhoto appUploadPhoto : data) {
                    if (!appUploadPhoto.isFromWeb()) {
                        uploadPhotos.add(appUploadPhoto);
                    }
                }
                LogUtil.d("uploadPhotos", uploadPhotos.toString());

                // With local photos, save(3) runs only after the last upload in the chain
                // succeeds. Without any, it runs at once with no fileIds.
                if (uploadPhotos.size() > 0) {
                    uploadPhotos(uploadPhotos);
                } else {
                    save(3);
                }
                break;
            case R.id.confirm:

                // Submitting while nursing runs is refused, so the hours being counted are not
                // left out of the submitted step.
                if (taskIsStart) {
                    showTipsDialog("正在看护，提交前请结束看护任务");
                    return;
                }

                showMyDialog("是否确认提交？", new DialogBack() {
                    @Override
                    public void onConfirm() {
                        commit();
                    }
                });

                break;
        }
    }


    /**
     * 设置TextTime and cash
     */

    private void setTextTime() {
        textCountTime = tv_count.getText().toString();
        addTime = DateTimeUtils.addTimeDis(getResNum, DateTimeUtils.secTohour(textCountTime));
        tvNum.setText(String.valueOf(addTime));
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed camera and gallery results are ignored, and no photo is added.
        if (Activity.RESULT_OK == resultCode) {
            try {
                switch (requestCode) {
                    case CAMERA_REQUEST_CODE://拍照变换
                        // The name is set just before the camera opens. Without it the photo file
                        // cannot be found.
                        if (currPhotoName == null) {
                            LogUtil.e(TAG, "创建照片失败");
                            showToast("创建图片失败，请重试！");
                            return;
                        }
                        try {
                            // Scans the photo folder so that the new camera file is registered in
                            // the media store.
                            FileUtil.folderScan(this, AppContext.CURRENT_PHOTOS_FOLDER);
                            String largeImgPath = AppContext.CURRENT_PHOTOS_FOLDER + currPhotoName;//取得图片路径
                            String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + currPhotoName;
                            String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + currPhotoName;
                            //这里修改压缩多少
                            ImageUtils.createImageThumbnailWithLoc(this, largeImgPath, thumbnailImgPath, thumbnailSquareImgPath, 1000, 100);
                            AppUploadPhoto appUploadPhoto = new AppUploadPhoto();
                            appUploadPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                            appUploadPhoto.setPhotoName(currPhotoName);
                            appUploadPhoto.setPhotoPath(largeImgPath);
                            appUploadPhoto.setThumbnailPath(thumbnailImgPath);
                            appUploadPhoto.setThumbnailSquarePath(thumbnailSquareImgPath);
                            // The photo is only listed here. It is uploaded on the next save click
                            // because it is not marked as from the server.
                            workAdapter.add(appUploadPhoto);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, "创建图片缩略图失败", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case PHOTO_PICKED_WITH_DATA://相册选择图片
                        // call android default gallery
                        if (data == null) {
                            return;
                        }
                        photoUri = data.getData();
                        String largeImgPath = getPicPath();
                        // The path must end with one of the listed image extensions. getPicPath
                        // returns an empty string for a missing URI, which fails this test as
                        // well.
                        if (null == largeImgPath || (!largeImgPath.endsWith(".png")
                                && !largeImgPath.endsWith(".PNG")
                                && !largeImgPath.endsWith(".jpeg")
                                && !largeImgPath.endsWith(".jpg")
                                && !largeImgPath.endsWith(".JPG"))) {//针对小米手机做处理
                            // On a failed first lookup the URI is rebuilt with
                            // ImageUtils.getXiaoMiUri and looked up once more. A second failure
                            // rejects the pick with a toast.
                            photoUri = ImageUtils.getXiaoMiUri(data, getApplication());
                            largeImgPath = getPicPath();
                            if (null == largeImgPath || (!largeImgPath.endsWith(".png")
                                    && !largeImgPath.endsWith(".PNG")
                                    && !largeImgPath.endsWith(".jpeg")
                                    && !largeImgPath.endsWith(".jpg")
                                    && !largeImgPath.endsWith(".JPG"))) {
                                Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }

                        // Thumbnails take the original file's name, so picking the same image
                        // twice writes to the same thumbnail paths.
                        String largeImgName = ImageUtils.getFileName(largeImgPath);
                        String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + largeImgName;
                        String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + largeImgName;

                        LogUtil.e("largeImgPath", largeImgPath);
                        LogUtil.e("thumbnailImgPath", thumbnailImgPath);
                        LogUtil.e("thumbnailSquareImgPath", thumbnailSquareImgPath);

                        ImageUtils.createImageThumbnailWithLoc(this, largeImgPath, thumbnailImgPath, thumbnailSquareImgPath, 1000, 100);
                        AppUploadPhoto appUploadPhoto = new AppUploadPhoto();
                        appUploadPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                        appUploadPhoto.setPhotoName(largeImgName);
                        appUploadPhoto.setPhotoPath(largeImgPath);
                        appUploadPhoto.setThumbnailPath(thumbnailImgPath);
                        appUploadPhoto.setThumbnailSquarePath(thumbnailSquareImgPath);
                        workAdapter.add(appUploadPhoto);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Resolves photoUri to a file path through the media store's DATA column. It returns an empty
     * string with a toast when there is no URI, and whatever the first row holds otherwise.
     */
    public String getPicPath() {//获取相册选择图片路径
        String picName = "";
        if (null == photoUri) {
            Toast.makeText(this, "没有选择图片文件", Toast.LENGTH_LONG).show();
            return picName;
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        // The cursor comes from managedQuery, which leaves it tied to the activity. It is closed
        // here only below API 14.
        Cursor cursor = managedQuery(photoUri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(proj[0]);
            cursor.moveToFirst();
            picName = cursor.getString(column_index);
            // android 4.0以下才需要close的掉
            if (android.os.Build.VERSION.SDK_INT < 14)
                cursor.close();
        }
        return picName;
    }

    /**
     * Shows the take_pic choices and matches the chosen label text. For the camera it names the
     * photo with a yyyyMMddHHmmss timestamp plus ".jpg" in the photos folder; the gallery result
     * comes back through PHOTO_PICKED_WITH_DATA. It returns false, without showing the dialog,
     * when external storage is not mounted.
     */
    private boolean photos() {//打开照片
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ViewUtils.showToast(this, "无法打开照片，请检查SD卡是否挂载！");
            return false;
        }
        new AlertDialog.Builder(this).setTitle("功能选择")
                .setItems(R.array.take_pic, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String[] takePicStr = getResources().getStringArray(R.array.take_pic);
                        if ("拍照".equals(takePicStr[which])) {
                            // The name is stored before the camera starts because onActivityResult
                            // needs it to find the written file.
                            currPhotoName = ViewUtils.getCurrentDateStr("yyyyMMddHHmmss") + EXTENSION;
                            Uri originalUri = Uri.fromFile(new File(AppContext.CURRENT_PHOTOS_FOLDER +
                                    currPhotoName));
                            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//开启摄像头
                            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, originalUri);
                            startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                        } else if ("相册".equals(takePicStr[which])) {//从系统相册选择
                            Intent intentFromGallery = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intentFromGallery,
                                    PHOTO_PICKED_WITH_DATA);
                        } else if ("取消".equals(takePicStr[which])) {
                            dialog.dismiss();
                        }
                    }
                }).show();
        return true;
    }

    /**
     * Index into the list being uploaded. The save click resets it to 0 and each successful upload
     * moves it on by one.
     */
    private int curPhotoNo = 0;

    /**
     * Uploads one photo at a time: it sends the photo at curPhotoNo and, on success, stores the
     * returned fileId and calls itself for the next one. With 3 photos, indices 0, 1 and 2 go up
     * in turn; after index 2, 2 + 1 < 3 is false, so save(3) runs. A failed upload stops the chain
     * with a toast and nothing is saved.
     */
    private void uploadPhotos(final List<AppUploadPhoto> photos) {
        Map<String, Object> params = new HashMap<>();
        String txt_fileName = photos.get(curPhotoNo).getThumbnailPath();
        LogUtil.d("thumbnailImgPath", txt_fileName);

        // The thumbnail is read and sent, not the full-size photo, as a Base64 JPEG string.
        Bitmap mBitmap = ImageUtils.getBitmapByPath(txt_fileName, null);
        byte[] imgBytes = Bitmap2Bytes(mBitmap);

        params.put("fileType", "image");
        params.put("uploadFile", Base64.encodeToString(imgBytes, Base64.DEFAULT));
        workOrderInf.uploadForPhotos("https://203.0.113.9:8901/isa-service-app/upload/uploadFile", params, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                try {
                    LogUtil.e("uploadForPhotos", jsonObject.toString());
                    JSONObject jsStr = new JSONObject(jsonObject.toString());
                    if (jsStr.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = jsStr.optJSONObject("resultData");
                        String fileId = resultData.optString("fileId");
                        // A fileId that is not a number throws, and that is caught below as a
                        // failed upload.
                        fileIdList.add(Integer.valueOf(fileId));
                        if (curPhotoNo + 1 < photos.size()) {
                            curPhotoNo++;
                            uploadPhotos(photos);
                        } else {
                            showToast("施工照片上传结束");
                            save(3);
                        }
                    } else {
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
     * 上传经纬度信息
     */
    private void saveLocusGather() {
        if (subCoordinateInfos == null || subCoordinateInfos.isEmpty()) {
            return;
        }

        final Map<String, Object> params = new HashMap<>();
        try {
            params.put("orderId", orderId);
            params.put("workOrderId", workOrderId);
            params.put("staffId", SessionManager.getInstance().getStaffId());
            params.put("staffName", SessionManager.getInstance().getStaffName());
            params.put("orgId", SessionManager.getInstance().getOrgId());
            params.put("areaId", SessionManager.getInstance().getAreaId());
            //RecordInfo
            params.put("partyId", partyId);
            params.put("partyName", partyName);
            params.put("partyType", "STA");
            params.put("partyOrgName", partyOrgName);
            params.put("partyOrgId", partyOrgId);
            params.put("contactPhone", contactPhone);

            params.put("gatherData", subCoordinateInfos);

        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.e("params_location", params.toString());

        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/locusGather", params, new BaseActivity.callBackListener() {
            @Override
            public void updateData(com.google.gson.JsonObject jsonObject) {
                if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                    subCoordinateInfos.clear();
                    saveLock = false;
                }
                LogUtil.e("提交", jsonObject.get("resultMsg").getAsString());

            }
        });
    }

    /**
     * @param type 1:保存；2：提交；3：上传照片后保存
     */
    private void save(final int type) {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("orderId", orderId);
            params.put("workOrderId", workOrderId);
            params.put("staffId", SessionManager.getInstance().getStaffId());
            params.put("staffName", SessionManager.getInstance().getStaffName());
            params.put("orgId", SessionManager.getInstance().getOrgId());
            params.put("areaId", SessionManager.getInstance().getAreaId());
            //RecordInfo
            params.put("positionId", positionId);
            params.put("partyId", partyId);
            params.put("partyName", partyName);
            params.put("partyType", "STA");
            params.put("partyOrgName", partyOrgName);
            params.put("partyOrgId", partyOrgId);
            params.put("contactPhone", contactPhone);

            // The key is left out when no photo was uploaded, so a save without photos sends no
            // fileIds.
            if (!(fileIdList == null || fileIdList.isEmpty())) {
                LogUtil.d("fileIds", fileIdList.toString());
                params.put("fileIds", fileIdList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.e("params_", params.toString());

        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/saveWorkOrder", params, new BaseActivity.callBackListener() {
            @Override
            public void updateData(com.google.gson.JsonObject jsonObject) {
                if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                    if (type == 1) {
                        finish();
                        showToast("保存" + jsonObject.get("resultMsg").getAsString());
                    } else if (type == 3) {
                        if (!(fileIdList == null || fileIdList.isEmpty())) {
                            // Adds this save's ids to the ids of earlier saves, and the whole list
                            // is broadcast under GPS_RECEIVER.
                            servicefileIdList.addAll(fileIdList);
                            Intent intent = new Intent();
                            intent.putIntegerArrayListExtra("fileIdList", servicefileIdList);
                            intent.setAction(GPS_RECEIVER);
                            sendBroadcast(intent);
                        }
                        showToast("保存" + jsonObject.get("resultMsg").getAsString());
                        uploadPhotos.clear();
                        fileIdList.clear();

                        // Reloading replaces the adapter with the server's photo list and resets
                        // the hours base from the newly saved dealResNum.
                        getRelyInfo();
                    }
                }
                // This toast shows for every response, success or not, so a successful save shows
                // it after the save toast.
                showToast("提交" + jsonObject.get("resultMsg").getAsString());
            }
        });
    }


    //提交至接口
    private void commit() {
        final Map<String, Object> params = new HashMap<>();
        try {
            params.put("orderId", orderId);
            params.put("workOrderId", workOrderId);
            params.put("staffId", SessionManager.getInstance().getStaffId());
            params.put("staffName", SessionManager.getInstance().getStaffName());
            params.put("orgId", SessionManager.getInstance().getOrgId());
            params.put("areaId", SessionManager.getInstance().getAreaId());
            //RecordInfo
            params.put("partyId", partyId);
            params.put("partyName", partyName);
            params.put("partyType", "STA");
            params.put("partyOrgName", partyOrgName);
            params.put("partyOrgId", partyOrgId);
            params.put("contactPhone", contactPhone);

            LogUtil.d("params=====", params.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/submitWorkOrderForZXDF", params, new BaseActivity.callBackListener() {
            @Override
            public void updateData(com.google.gson.JsonObject jsonObject) {
                if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                    finish();
                }
                showToast("提交" + jsonObject.get("resultMsg").getAsString());
            }
        });
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 in memory and returns the bytes for the Base64
     * upload.
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {//图片变为字节数组
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }


    /**
     * 初始化定位
     */
    public void initLocationClient() {
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式，默认高精度     LocationMode.Hight_Accuracy：高精度； LocationMode. Battery_Saving：低功耗；LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置返回经纬度坐标类型，默认gcj02    gcj02：国测局坐标；bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标；海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");
        //可选，设置发起定位请求的间隔，int类型，单位ms  如果设置为0，则代表单次定位，即仅定位一次，默认为0  如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(1000 * 60);
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程
        option.SetIgnoreCacheException(false);//可选，默认false
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要

        // Stored in a static field, which onDestroy stops and sets to null.
        mLocationClient = new LocationClient(this);
        mLocationClient.setLocOption(option);
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();

        // Requests a fix immediately, so the first one need not wait a whole scan span.
        if (mLocationClient != null && mLocationClient.isStarted()) mLocationClient.requestLocation();
    }

    /**
     * Tests whether pt lies inside the polygon made by pointList, in the list's order, and returns
     * false for a null or empty list. The point and the vertices both go through getLatitudeE6
     * then getLongitudeE6 into Point, so only that shared order matters and must be kept the same
     * on both sides.
     */
    public static boolean IsPtInPoly(GeoPoint pt, List<GeoPoint> pointList) {
        if (pointList == null || pointList.isEmpty()) {
            return false;
        }
        Point point = new Point(pt.getLatitudeE6(), pt.getLongitudeE6());
        Polygon.Builder builder = Polygon.Builder();
        for (GeoPoint p : pointList) {
            builder.addVertex(new Point(p.getLatitudeE6(), p.getLongitudeE6()));
        }
        Polygon polygon = builder.build();
        if (polygon.contains(point)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True means the next in-area tick must call startTimer. After that first start it is false,
     * and later in-area ticks only set the Resume state. The stop click sets it back to true.
     */
    private boolean isbeginStarPause = true;

    /**
     * 定位返回
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null == location) {
                return;
            }
            LogUtil.d(TAG, "========onReceiveLocation=" + "Latitude: " + location.getLatitude() + " ==" + "Longitude: " + location.getLongitude());
            mLocation = location;

            tv_location.setText("Latitude: " + location.getLatitude() + " ==" + "Longitude: " + location.getLongitude());
            AppContext.mLocation = location;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here needs the receiver from registerMessageReceiver in onCreate.
        super.onDestroy();
        //取消注册
        unregisterReceiver(mMessageReceiver);

        // The listener is removed and the client stopped only if it was started. The static field
        // is cleared in either case.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        mLocationClient = null;
        // Ends a running session's thread in the same way as the stop click. The timer state and
        // the database switch are not reset here.
        if (mNurseThread != null) {
            isContinueRun = false;
            mNurseThread.interrupt();
        }
    }

    /**
     * 自定义广播
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_INTENT_RECEIVER);
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Turns a broadcast from the service into the no-system-time dialog. Only the action and the
     * presence of extras are checked; the values in the extras are not read.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_INTENT_RECEIVER)) {
                if (null != intent && intent.getExtras() != null) {
                    Log.e("service来的数据：", "没有获取到时间");
                    showTipsDialog("未获取到系统时间，请检查网络连接情况");
                }
            }
        }
    }

    /**
     * Loop like NurseThread, but once the first phase has ended it posts message 3 and sleeps
     * saveInterval, five minutes, while a fix exists. Without a fix it counts failure time and
     * posts message 2 in the same way.
     */
    class SaveThread extends Thread {


        @Override
        public void run() {
            try {
                while (isContinueRun) {
                    if (mLocation != null) {
                        locationFailed = 0;
                        if (!isFirstStart) {
                            ReplyOrderZXDFActivity4.this.mHandler.sendEmptyMessage(3);
                            Thread.sleep(saveInterval);
                        }
                    } else {
                        locationFailed += 5 * 1000;
                        if (locationFailed > 300 * 1000) {
                            ReplyOrderZXDFActivity4.this.mHandler.sendEmptyMessage(2);
                        }
                        LogUtil.d(TAG, "==========location is null ");
                        Thread.sleep(5 * 1000);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                LogUtil.d(TAG, "==========Thread.sleep被打断了 ");
            }
        }


    }

    /**
     * 定位可用时定时通知Handler检查是否在看护区域内，定位不可用时累计失败时长
     */
    class NurseThread extends Thread {
        /**
         * While a fix exists it posts message 1 and sleeps 20 seconds. Without a fix it adds 5000
         * ms to locationFailed and sleeps 5 seconds. An interrupt during a sleep ends the loop
         * through the catch, which is why stopping clears isContinueRun and also interrupts.
         */
        @Override
        public void run() {
            try {
                while (isContinueRun) {
                    if (mLocation != null) {
                        locationFailed = 0;
                        LogUtil.d(TAG, "==========location uploadLocation ");
                        // Only a message is posted, because the area check updates views and the
                        // timer and has to run on the main thread in the Handler.
                        ReplyOrderZXDFActivity4.this.mHandler.sendEmptyMessage(1);
                        Thread.sleep(interval);
                    } else {
                        locationFailed += 5 * 1000;
                        if (locationFailed > 300 * 1000) {
                            ReplyOrderZXDFActivity4.this.mHandler.sendEmptyMessage(2);
                        }
                        LogUtil.d(TAG, "==========location is null ");
                        Thread.sleep(5 * 1000);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                LogUtil.d(TAG, "==========Thread.sleep被打断了 ");
            }
        }
    }

    /**
     * Created with the thread that builds the activity, the main thread, so handleMessage can
     * update views. Message 1 is the area check and message 2 is the five-minute no-location
     * warning.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Ticks posted just before a stop click are dropped here, so the button and
                    // timer are not set back to running.
                    if (!isContinueRun) {
                        break;
                    }
                    //判断当前位置是否在看护区域内，区域内计时，区域外暂停
                    if (isFirstStart) {
                        // During the first phase each tick raises threadCount, and the sixth tick
                        // clears isFirstStart.
                        if (threadCount >= 5) {
                            isFirstStart = false;
                        } else {
                            isFirstStart = true;
                        }
                        threadCount++;
                    }
                    // The session counts as started only from this tick on, which is what the back
                    // and confirm buttons check.
                    taskIsStart = true;
                    if (mButton == btnStartZxdf) {
                        mButton.setText("结束看护");
                    }
                    // Builds the point from the latest fix and tests it against the area polygon.
                    // With an empty pointList the result is false.
                    if (IsPtInPoly(new GeoPoint(mLocation.getLatitude(), mLocation.getLongitude()), pointList)) {
                        tv_x.setText("区域内");
                        // The first in-area tick of a session starts the timer; later ones set the
                        // Resume state so that timing goes on after a pause.
                        if (isbeginStarPause) {
                            TimerCount.timeState = TimerCount.Start;
                            timerCount.startTimer();
                            isbeginStarPause = false;
                        } else {
                            TimerCount.timeState = TimerCount.Resume;
                        }
                        // The total hours are updated only on in-area ticks.
                        setTextTime();

                    } else {
                        tv_x.setText("区域外");
                        // Outside the area the timer is only paused, so its time so far is kept
                        // for the next in-area tick. tvNum is not updated.
                        TimerCount.timeState = TimerCount.Pause;
                    }
                    super.handleMessage(msg);
                    break;
                case 2:
                    // Posted by the thread loop once locationFailed passes 300000 ms, and again on
                    // each later 5-second loop without a fix.
                    new AlertDialog.Builder(ReplyOrderZXDFActivity4.this)
                            .setTitle("消息提示")
                            .setMessage("5分钟没有定位到经纬度信息，请检查网络或gps信息")
                            .setPositiveButton("确定", null)
                            .show();
                    break;
                case 3:

                    break;
            }
        }
    };

}
