/*
 * Runs a care task screen for one work order. It loads the order's header, saved data and a
 * boundary polygon from the server, then, once started, tracks the device location and times how
 * long it stays inside the polygon. A location client keeps a static current location. A worker
 * thread posts a tick to the UI handler about every 20 seconds; each tick checks the location
 * against the polygon, pauses or resumes the shared timer and records a server-timestamped sample.
 * A second thread posts a flush every five minutes that uploads the collected samples, and
 * stopping sends the rest. Taken or picked photos are uploaded one at a time before the order is
 * saved, and submitting waits until the task is stopped.
 */
package com.welvitor.csdw.activities.workorder.jc;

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
import com.welvitor.csdw.activities.workorder.xj.XjSelectPhotoActivity;
import com.welvitor.csdw.adapter.MultiCaptureItemAdapter;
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
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most screen state lives in instance fields changed on the main thread; the two worker threads
 * read isContinueRun, isFirstStart and mLocation, write only locationFailed, and hand all other
 * work to mHandler as messages.
 */
public class ReplyOrderZXDFActivity3 extends BaseActivity {
    /**
     * Boundary vertices from queryNurse; being static, every instance of this screen reads and
     * replaces the same list, and IsPtInPoly treats it as outside while it is empty.
     */
    private static List<GeoPoint> pointList = new ArrayList<>();
    public static String ACTION_INTENT_RECEIVER = "ReplyOrderZXDFActivity.receiver";
    private static final String TAG = "ReplyOrderZXDFActivity";
    /**
     * Request codes matched in onActivityResult; photos() launches the camera and batch picker
     * codes.
     */
    public static final int CAMERA_REQUEST_CODE = 1004;
    public static final int PHOTO_PICKED_WITH_DATA = 1005;
    public static final int PHOTO_PICKED_APP_DATA = 1006;
    private static final String EXTENSION = ".jpg";
    /**
     * Set just before the camera is launched and read back in onActivityResult to find the
     * captured file under photoFolderUrl; null there means no capture was prepared.
     */
    private String currPhotoName;
    /**
     * Per-order folder built from orderId in initData, so it exists only after the intent extras
     * are read.
     */
    private String photoFolderUrl;
    private MultiCaptureItemAdapter workAdapter;
    /**
     * Sleep of NurseThread between ticks: 1000 * 20 = 20,000 ms, so one area check and one
     * location sample roughly every 20 seconds while a location is known.
     */
    private static int interval = 1000 * 20;//20秒

    //每五分钟保存经纬度数据
    private static int saveInterval = 1000 * 60 * 5;
    Gson mGson;

    /**
     * Care sessions rebuilt from saveMap on each getRelyInfo reply; cleared first so a reload does
     * not duplicate entries.
     */
    private ArrayList<NurseInfo> tiOrderNurse = new ArrayList<>();
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.btnView)
    Button btnView;
    @BindView(R.id.btnStart_zxdf)
    Button btnStartZxdf;
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.progress)
    Button progress;
    @BindView(R.id.take_photo_btn)
    Button takePhotoBtn;
    @BindView(R.id.tv_count)
    TextView tv_count;


    @BindView(R.id.tv_tacheName)
    TextView tvTacheName;
    @BindView(R.id.tv_labName)
    TextView tvLabName;
    @BindView(R.id.tv_staff)
    TextView tvStaff;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_org)
    TextView tvOrg;

    @BindView(R.id.workPhotosView)
    GridViewForScrollView workPhotosView;
    @BindView(R.id.tv_x)
    TextView tv_x;
    @BindView(R.id.tv_location)
    TextView tv_location;
    /**
     * Set to the start button when it is pressed; tick messages rewrite the text only when it is
     * that button.
     */
    private Button mButton;
    /**
     * Becomes true on the first handled tick, not on the button press, so back, confirm and the
     * start button treat the task as running only after the worker thread has posted once.
     */
    private boolean taskIsStart = false;
    /**
     * With threadCount, holds SaveThread back for the first ticks. Each tick while this is true
     * increments threadCount, and the tick that finds threadCount at 5 clears it. The first tick
     * is posted at once and the next ones follow at 20 s intervals, so the sixth tick, about 100
     * seconds after start, lets flushes begin.
     */
    private boolean isFirstStart = true;
    int threadCount;
    /**
     * 线程运行的开关
     */
    public boolean isContinueRun = true;

    /**
     * 当前线程下，以5min 间隔存放位置信息
     */
    private ArrayList<CoordinateInfo> coordinateInfos=new ArrayList<>();
    /**
     * Samples added by getSystemDate replies and not yet moved into a batch. Adds and the
     * copy-then-clear moves all lock this list, so a sample cannot arrive between the copy and the
     * clear and be lost.
     */
    private List<SubCoordinateInfo> subCoordinateInfos=Collections.synchronizedList(new ArrayList<SubCoordinateInfo>());
    /**
     * Batch handed to saveLocusGather; cleared only after a successful upload, so samples from a
     * failed upload stay and go out again with the next flush.
     */
    private ArrayList<SubCoordinateInfo> sendCoordinateInfos=new ArrayList<>();

    /**
     * Milliseconds without a location, counted in 5,000 ms steps; both threads add to and reset
     * this one field.
     */
    private int locationFailed = 0;


    private WorkOrderInf workOrderInf;
    String textCountTime;

    /**
     * Server ids of the photos uploaded during the current save, in upload order; save() sends
     * them as fileIds.
     */
    private List<Integer> fileIdList = new ArrayList<>();
    /**
     * Saved care amount from the server's dealResNum, defaulting to 0.00; setTextTime adds the
     * running timer to it for display.
     */
    private String getResNum = "0.00";
    float countRootTime;
    float addTime;
    /**
     * True until the first in-area tick of a task starts the timer; later in-area ticks only
     * resume it. Stopping sets it back to true.
     */
    private boolean isbeginStarPause=true;
    /**
     * 当前上传的图片序号
     */
    private int curPhotoNo = 0;
    private String orderId;
    private String workOrderId;
    private String serviceId;
    private String positionId;
    private String partyId;
    private String partyName;
    private String partyOrgId;
    private String partyOrgName;
    private String contactPhone;
    /**
     * Local photos selected for upload in the current save; the uploadPhotos chain walks it by
     * curPhotoNo.
     */
    List<AppUploadPhoto> uploadPhotos = new ArrayList<>();
    private NurseThread mNurseThread;
    private SaveThread saveThread;

    /**
     * Shared singleton timer; this screen installs its context and listener and clears both in
     * onDestroy.
     */
    TimerCount timerCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialized with the application context before the location client starts and before
        // any GeoPoint is built.
        SDKInitializer.initialize(getApplicationContext());
        // 初始化定位客户端
        initLocationClient();
        // Every request below uses these three ids, so they are read before initData builds the
        // photo folder and the requests go out.
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getString("orderId");
        workOrderId = bundle.getString("workOrderId");
        serviceId = bundle.getString("serviceId");
        setContentView(R.layout.activity_reply_order_zxdf);
        // Views are bound before initData sets the grid adapter and before any server reply writes
        // to the labels.
        ButterKnife.bind(this);
        // initData runs first because it creates workOrderInf, which the three following requests
        // use.
        initData();
        getRelyInfo();
        queryNurse();
        initTimerCount();
    }

    /**
     * Attaches this screen to the singleton timer. Each update writes the formatted time into
     * tv_count, which setTextTime later reads back to compute the displayed amount.
     */
    private void initTimerCount() {
        timerCount = TimerCount.getSingleton();
        timerCount.setContext(ReplyOrderZXDFActivity3.this);
        timerCount.setListener(new CallBack() {
            @Override
            public void onUpdateDate(String date) {
                tv_count.setText(date);
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Applies the same guard as onBackPressed to the toolbar back icon: while a task runs,
        // leaving is refused with a toast.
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
     * Loads the care area for this order and rebuilds pointList from its positions in server
     * order; a reply without the success code leaves the previous list untouched.
     */
    private void queryNurse() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        workOrderInf.requestServer("https://203.0.113.1:8901/isa-service-app/app/AreaNurse/query", params, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                LogUtil.e("RegionMapActivity", jsonObject.toString());
                if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                    JsonObject resultDataObj = jsonObject.get("resultData").getAsJsonObject();
                    JsonArray positionDatas = resultDataObj.get("positionList").getAsJsonArray();
                    int len = positionDatas.size();
                    // pointList is static and shared by all instances of this screen. It is
                    // cleared on every successful reply, so an empty reply leaves no polygon.
                    pointList.clear();
                    if (len != 0) {
                        for (int i = 0; i < len; i++) {
                            JsonObject positionData = positionDatas.get(i).getAsJsonObject();
                            String lng = positionData.get("longitude").getAsString();
                            String lat = positionData.get("latitude").getAsString();
                            // The positions carry the longitude under "latitude" and the latitude under
                            // "longitude", as the sessions record them and the map screens read them.
                            GeoPoint geoPoint = new GeoPoint(Double.valueOf(lng), Double.valueOf(lat));
                            pointList.add(geoPoint);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While running, returns before both finish() and the default back handling; otherwise
        // finish() is called, followed by the default handler.
        if (taskIsStart) {
            showToast("任务已经开始，退出前请结束任务!");
            return;
        } else
            finish();
        super.onBackPressed();
    }

    /**
     * 初始化
     */
    private void initData() {
        // Creates the Gson and request helper used by every later call and makes sure the photo
        // and thumbnail folders exist. It then wires the photo grid: a tap previews the thumbnail
        // and a long press offers preview or delete.
        mGson = new Gson();
        workOrderInf = new WorkOrderInf(this);

        // The folder ends with a slash so the camera file name can be appended directly.
        photoFolderUrl = AppContext.PHOTOS_FOLDER + orderId +"/";
        FileUtil.createFolder(photoFolderUrl);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_FOLDER);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER);

        // The grid starts empty; getRelyInfo fills it with saved server photos and
        // onActivityResult appends local ones.
        ArrayList<AppUploadPhoto> workPhotos = new ArrayList<AppUploadPhoto>();
        workAdapter = new MultiCaptureItemAdapter(this, workPhotos);
        workPhotosView.setAdapter(workAdapter);
        workPhotosView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppUploadPhoto appUploadPhoto = workAdapter.get(position);
                String thumbnailImgPath = appUploadPhoto.getThumbnailPath();
                UIHelper.showImagePreview(ReplyOrderZXDFActivity3.this,thumbnailImgPath);
            }
        });
        workPhotosView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position is final so the dialog callback reads the entry that was
                // long-pressed. Option 1 removes it from the grid and deletes only its thumbnail
                // file, not the image at its photo path.
                new AlertDialog.Builder(ReplyOrderZXDFActivity3.this).setItems(R.array.reply_order_pic_opt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUploadPhoto appUploadPhoto = workAdapter.get(position);
                        String thumbnailImgPath = appUploadPhoto.getThumbnailPath();
                        switch (which) {
                            case 0:
                                UIHelper.showImagePreview(ReplyOrderZXDFActivity3.this, thumbnailImgPath);
                                break;
                            case 1:
                                workAdapter.remove(position);
                                LogUtil.e(TAG, "删除的图片路径:" + thumbnailImgPath);
                                File file = new File(appUploadPhoto.getThumbnailPath());
                                file.delete();
                                break;
                            default:
                                break;
                        }
                    }
                }).create().show();
                return true;
            }
        });

    }

    /**
     * Called on every tick, inside or outside the area. It asks the server for its clock and, when
     * a non-empty time comes back, records one sample pairing that time with the current
     * AppContext.mLocation coordinates. Samples therefore carry server time rather than device
     * time, and a reply without the success code adds no sample.
     */
    private void getSystemDate() {
        HashMap<String, Object> params = new HashMap<>();
        workOrderInf.requestServer("https://203.0.113.1:8901/isa-service-app/app/order/getSystemDate", params, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                LogUtil.e("GET_TIME", jsonObject.toString());
                try {
                    JSONObject jsonResult = new JSONObject(jsonObject.toString());
                    int code = jsonResult.getInt("resultCode");
                    if (code == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = jsonResult.optJSONObject("resultData");
                        String systemDate = resultData.optString("systemDate");
                        if(systemDate != null && !systemDate.equals("")) {
                            SubCoordinateInfo dateInfo = new SubCoordinateInfo();
                            // Coordinates are read when the reply arrives, not when the tick
                            // fired, so they reflect the location at that moment.
                            dateInfo.setLatitude(AppContext.mLocation.getLatitude() + "");
                            dateInfo.setLongitude(AppContext.mLocation.getLongitude() + "");
                            if (systemDate != null && !systemDate.equals("")) {
                                dateInfo.setGatherDate(systemDate);
                                // Locked because flushes copy and clear this list as one step.
                                synchronized (subCoordinateInfos){
                                    subCoordinateInfos.add(dateInfo);
                                }
                            }
                        }else {
                            showTipsDialog("未获取到系统时间，请检查网络连接情况");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },false);
    }

    /**
     * 获取填报任务相关是信息
     */
    private void getRelyInfo() {
        // Loads the header labels, the staff details that later fill the party fields of every
        // upload, and any saved state: the amount, the care sessions and the saved photos. Runs on
        // create and again after each successful save.
        Map params = new HashMap();
        params.put("staffId", SessionManager.getInstance().getStaffId() + "");
        params.put("userName", SessionManager.getInstance().getStaffName());
        params.put("orderId", orderId);
        params.put("workOrderId", workOrderId);
        params.put("serviceId", serviceId);
        workOrderInf.requestServer("https://203.0.113.1:8901/isa-service-app/app/order/getRelyInfo", params, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                LogUtil.e("GET_REPLY_INFO", jsonObject.toString());
                try {
                    JSONObject jsonResult = new JSONObject(jsonObject.toString());
                    int code = jsonResult.getInt("resultCode");
                    if (code == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = jsonResult.optJSONObject("resultData");
                        JSONObject relyInfo = resultData.optJSONObject("relyInfo");
                        tvTacheName.setText(relyInfo.optString("tacheName"));
                        tvLabName.setText(relyInfo.optString("labName"));

                        JSONObject staffInfo = resultData.optJSONObject("staffInfo");
                        tvStaff.setText(staffInfo.optString("staffName"));
                        tvPhone.setText(staffInfo.optString("mobile"));
                        tvOrg.setText(staffInfo.optString("orgName"));
                        // These fields feed the party parameters of save, commit and
                        // saveLocusGather; until this reply arrives they are null.
                        positionId = staffInfo.optString("positionId");
                        partyId = staffInfo.optString("staffId");
                        partyName = staffInfo.optString("staffName");
                        partyOrgId = staffInfo.optString("orgId");
                        partyOrgName = staffInfo.optString("orgName");
                        contactPhone = staffInfo.optString("mobile");

                        SimpleDateFormat strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // The date label shows the device time at the moment the reply arrives,
                        // not a server value.
                        tvDate.setText(strDate.format(new Date()));
                        JSONObject saveMap = resultData.optJSONObject("saveMap");
                        // Without saveMap the amount label keeps its current text and getResNum
                        // keeps its last value.
                        if (saveMap != null) {
                            // An empty dealResNum is shown and stored as 0.00, so setTextTime gets
                            // 0.00 rather than an empty string.
                            tvNum.setText(saveMap.optString("dealResNum").equals("") ? "0.00" : saveMap.optString("dealResNum"));
                            getResNum = saveMap.optString("dealResNum");
                            if (getResNum.equals("")) {
                                getResNum = "0.00";
                            }
                            JSONArray tiOrderNurseArray = saveMap.optJSONArray("tiOrderNurse");
                            tiOrderNurse.clear();
                            if (tiOrderNurseArray != null && tiOrderNurseArray.length() > 0) {
                                for (int i = 0; i < tiOrderNurseArray.length(); i++) {
                                    JSONObject nurseObject = tiOrderNurseArray.optJSONObject(i);
                                    NurseInfo nurseInfo = new NurseInfo();
                                    nurseInfo.setNurseBeginDate(nurseObject.optString("nurseBeginDate"));
                                    nurseInfo.setNurseEndDate(nurseObject.optString("nurseEndDate"));
                                    nurseInfo.setNurseValidTime(nurseObject.optString("nurseValidTime"));
                                    JSONArray coordinateJsons = nurseObject.optJSONArray("coordinate");
                                    if(coordinateJsons != null) {
                                        String jsonString = coordinateJsons.toString();
                                        // Gson turns the coordinate array into CoordinateInfo
                                        // objects. This local list shadows the field of the same
                                        // name, which stays untouched, and a missing array gives
                                        // the session an empty list instead of null.
                                        List<CoordinateInfo> coordinateInfos = mGson.fromJson(jsonString, new TypeToken<List<CoordinateInfo>>() {
                                        }.getType());
                                        if (null != coordinateInfos) {
                                            nurseInfo.setCoordinate(coordinateInfos);
                                        }
                                    }else {
                                        nurseInfo.setCoordinate(new ArrayList<CoordinateInfo>());
                                    }
                                    tiOrderNurse.add(nurseInfo);
                                }
                            }
                            JSONArray photos = saveMap.optJSONArray("fileList");
                            // The grid is replaced only when the server sends at least one photo;
                            // with none, whatever the grid holds, including unsaved local photos,
                            // is kept. Saved photos are marked as from web, so the next save does
                            // not upload them again.
                            if (photos != null && photos.length() > 0) {
                                workAdapter.getDataList().clear();
                                for (int i = 0; i < photos.length(); i++) {
                                    JSONObject obj = photos.optJSONObject(i);
                                    AppUploadPhoto photo = new AppUploadPhoto();
                                    photo.setBuildTime(DateUtils.getCurrentDateStr());
                                    photo.setPhotoName(obj.optString("docName"));
                                    photo.setFileId(obj.optInt("docId"));
                                    photo.setPhotoPath(obj.optString("docUrl"));
                                    photo.setThumbnailPath(obj.optString("docUrl"));
                                    photo.setThumbnailSquarePath(obj.optString("docUrl"));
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
     * Dispatches the bound buttons; start and stop share one button, and taskIsStart chooses which
     * action runs.
     */
    @OnClick({R.id.take_photo_btn,R.id.progress, R.id.save, R.id.confirm,R.id.btnStart_zxdf,R.id.btnView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnView:
                Intent mIntent = new Intent(this, NurseDetailActivity.class);
                mIntent.putExtra("workOrderId", workOrderId);
                mIntent.putExtra("orderId", orderId);
                startActivity(mIntent);
                break;
            case R.id.take_photo_btn:
                photos();
                break;
            case R.id.progress:
                Intent mProgressIntent = new Intent(this, StageProgressUpdateActivity.class);
                mProgressIntent.putExtra("workOrderId", workOrderId);
                mProgressIntent.putExtra("orderId", orderId);
                startActivity(mProgressIntent);
                break;
            case R.id.save:
                //先上传照片的数据,返回文件ID
                fileIdList.clear();
                uploadPhotos.clear();
                curPhotoNo = 0;
                // Only photos not already on the server are uploaded. The uploads chain one at a
                // time, and save(3) runs after the last one, or at once when there is nothing new.
                for (AppUploadPhoto photo : workAdapter.getDataList()) {
                    if (!photo.isFromWeb())
                        uploadPhotos.add(photo);
                }
                LogUtil.d("uploadPhotos", uploadPhotos.toString());
                if (uploadPhotos.size() > 0) {
                    uploadPhotos(uploadPhotos);
                } else {
                    save(3);
                }
                break;
            case R.id.confirm:
                // Submitting needs the task to be stopped first; commit then runs only after the
                // user confirms the dialog.
                if(taskIsStart){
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
            case R.id.btnStart_zxdf:
                mButton=btnStartZxdf;
                if(!taskIsStart){
                    // Starting needs GPS on and a known location. With no location yet the press
                    // does nothing, and the button text and taskIsStart change only when the first
                    // tick is handled.
                    if(!NetWorkUtils.isGPSEnabled(this)){
                        showTipsDialog("请打开GPS");
                        return;
                    }
                    // mLocation is static and is not set back to null anywhere here, so a location
                    // received by an earlier instance also passes this check.
                    if(null != mLocation){
                        // Shared state is reset before the new threads start: the timer state, the
                        // run flag, the flush lock and all three sample lists, so nothing from a
                        // previous task goes out with this one.
                        TimerCount.timeState = TimerCount.Stop;
                        isContinueRun = true;
                        saveLock = false;
                        coordinateInfos.clear();
                        subCoordinateInfos.clear();
                        sendCoordinateInfos.clear();
                        // Interrupting an earlier pair makes their next sleep throw, and the catch
                        // ends their loops.
                        if (null != mNurseThread) {
                            mNurseThread.interrupt();
                        }
                        if (null != saveThread) {
                            saveThread.interrupt();
                        }
                        mNurseThread = new NurseThread();
                        mNurseThread.start();
                        saveThread = new SaveThread();
                        saveThread.start();
                    }
                }else {
                    // Stopping clears the run flag before interrupting, so a woken thread does not
                    // loop again. It then stops the timer and resets threadCount and isFirstStart,
                    // so the next task again waits six ticks before flushing.
                    if(null != mNurseThread) {
                        taskIsStart = false;
                        isContinueRun = false;
                        mNurseThread.interrupt();
                        saveThread.interrupt();
                        showToast("结束看护");
                        TimerCount.timeState = "Stop";
                        timerCount.stopTimer();
                        isbeginStarPause=true;
                        btnStartZxdf.setText("开始看护");
                        threadCount = 0;
                        isFirstStart = true;
                        saveLock = true;
                        // Pending samples move into the batch under the list lock and are sent at
                        // once. With no pending samples nothing is sent, and saveLock stays set
                        // until the next start.
                        if(!subCoordinateInfos.isEmpty()){
                            synchronized (subCoordinateInfos){
                                sendCoordinateInfos.addAll(subCoordinateInfos);
                                subCoordinateInfos.clear();
                            }

                            saveLocusGather();
                        }
                    }

                }
                break;
        }
    }

    /**
     * Reads the timer text back from tv_count, converts it with DateTimeUtils.secTohour, adds it
     * to the saved amount getResNum and shows the sum. The label shows saved plus current-task
     * time; getResNum itself changes only when getRelyInfo reloads.
     */
    private void setTextTime() {
        textCountTime = tv_count.getText().toString();
        addTime = DateTimeUtils.addTimeDis(getResNum,
                DateTimeUtils.secTohour(textCountTime));
        tvNum.setText(String.valueOf(addTime));
    }

    /**
     * Created during construction on the main thread, so its messages run there. The worker
     * threads only post 1 for a tick, 2 for a long loss of location and 3 for a periodic flush,
     * and all view and list changes happen here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Ticks still queued when the task stops are dropped.
                    if (!isContinueRun) {
                        break;
                    }
                    // threadCount reads 0 to 4 on the first five ticks, which keep the flag set,
                    // and 5 on the sixth, which clears it.
                    if(isFirstStart){
                        if(threadCount >= 5){
                            isFirstStart = false;
                        }else {
                            isFirstStart = true;
                        }
                        threadCount++;
                    }
                    taskIsStart = true;
                    if(mButton==btnStartZxdf)
                    {
                        mButton.setText("结束看护");
                    }
                    // Outside the area, or before any polygon is loaded, the tick only pauses the
                    // timer. The first inside tick of a task starts the timer, and later inside
                    // ticks resume it.
                    if (IsPtInPoly(new GeoPoint(mLocation.getLatitude(), mLocation.getLongitude()), pointList)) {
                        tv_x.setText("区域内");
                        if (isbeginStarPause) {
                            TimerCount.timeState = TimerCount.Start;
                            timerCount.startTimer();
                            isbeginStarPause=false;
                        }else {
                            TimerCount.timeState = TimerCount.Resume;
                        }
                        // The amount label is refreshed only on inside ticks, so it stays frozen
                        // while the user is outside.
                        setTextTime();
                    } else {
                        tv_x.setText("区域外");
                        // 离开区域只暂停计时，再次进入时恢复
                        TimerCount.timeState = TimerCount.Pause;
                    }

                    // A sample is requested on every tick, inside or outside the area, so the
                    // uploaded track also covers time spent outside.
                    getSystemDate();
                    super.handleMessage(msg);
                    break;
                // Each message 2 shows a new dialog. Once the counter passes five minutes, each
                // 5-second pass of a thread posts one until a location resets the count.
                case 2:
                    new AlertDialog.Builder(ReplyOrderZXDFActivity3.this).setTitle("消息提示").setMessage("5分钟没有定位到经纬度信息，请检查网络或gps信息")
                            .setPositiveButton("确定", null).show();
                    break;
                case 3:
                    // saveLock is true from the moment the task is stopped until a locusGather
                    // upload succeeds or a new task starts. While it is set, the periodic message
                    // skips its flush, so
                    // it cannot send at the same time as the final flush done on stop.
                    if(!saveLock){
                        synchronized (subCoordinateInfos){
                            sendCoordinateInfos.addAll(subCoordinateInfos);
                            subCoordinateInfos.clear();
                        }
                        LogUtil.e("sendCoordinateInfos==",""+sendCoordinateInfos.size());
                        saveLocusGather();
                    }
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * Handles only RESULT_OK results. Each branch turns an image path into a thumbnail and a
     * square thumbnail and appends a new local photo to the grid, where the next save uploads it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            try {
                if (requestCode == CAMERA_REQUEST_CODE) { // 拍摄照片
                    // A null name means the camera was not launched through photos(), so there is
                    // no file to read.
                    if (currPhotoName == null) {
                        LogUtil.e(TAG, "创建照片失败");
                        showToast("创建图片失败，请重试！");
                        return;
                    }
                    try {

                        String largeImgPath = photoFolderUrl + currPhotoName;
                        FileUtil.folderScan(this, photoFolderUrl);
                        String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + currPhotoName;
                        String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + currPhotoName;
                        ImageUtils.createImageThumbnailWithLoc(this, largeImgPath, thumbnailImgPath, thumbnailSquareImgPath, 1000, 100);
                        AppUploadPhoto photo = new AppUploadPhoto();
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
                } else if (requestCode == PHOTO_PICKED_WITH_DATA) { // 相册
                    // The picked URI is resolved to a file path through the media store. If that
                    // is not a png, jpeg or jpg path, a second URI from ImageUtils is tried before
                    // giving up. The suffix test is case-sensitive: .png, .PNG, .jpeg, .jpg and
                    // .JPG pass, while .JPEG, for example, does not.
                    if (data == null) {
                        return;
                    }
                    photoUri = data.getData();
                    String imgPath = getPicPath();
                    if (!(imgPath != null && (imgPath.endsWith(".png") || imgPath.endsWith(".PNG")
                            || imgPath.endsWith(".jpeg") || imgPath.endsWith(".jpg") || imgPath.endsWith(".JPG")))) {
                        photoUri = ImageUtils.getXiaoMiUri(data, getApplication());
                        imgPath = getPicPath();
                        if (!(imgPath != null && (imgPath.endsWith(".png") || imgPath.endsWith(".PNG")
                                || imgPath.endsWith(".jpeg") || imgPath.endsWith(".jpg") || imgPath.endsWith(".JPG")))) {
                            Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    String imgName = ImageUtils.getFileName(imgPath);
                    String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + imgName;
                    String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + imgName;
                    LogUtil.e("largeImgPath", imgPath);
                    LogUtil.e("thumbnailImgPath", thumbnailImgPath);
                    LogUtil.e("thumbnailSquareImgPath", thumbnailSquareImgPath);
                    ImageUtils.createImageThumbnailWithLoc(this, imgPath, thumbnailImgPath, thumbnailSquareImgPath, 1000, 100);
                    AppUploadPhoto photo = new AppUploadPhoto();
                    photo.setBuildTime(DateUtils.getCurrentDateStr());
                    photo.setPhotoName(imgName);
                    photo.setPhotoPath(imgPath);
                    photo.setThumbnailPath(thumbnailImgPath);
                    photo.setThumbnailSquarePath(thumbnailSquareImgPath);
                    workAdapter.add(photo);
                }
                else if (requestCode == PHOTO_PICKED_APP_DATA) { // 批量相册
                    if (data == null) {
                        return;
                    }
                    // Each returned path is checked on its own. A path failing the suffix test
                    // falls back to one derived from the result intent, and a path that still
                    // fails is skipped with a toast instead of ending the loop.
                    Bundle extras = data.getExtras();
                    ArrayList<String> picPaths =  extras.getStringArrayList("picPaths");
                    if(picPaths==null||picPaths.size()==0){
                        return;
                    }
                    for(int i = 0;i<picPaths.size();i++){
                        String imgPath = picPaths.get(i);
                        if (!(imgPath != null && (imgPath.endsWith(".png") || imgPath.endsWith(".PNG")
                                || imgPath.endsWith(".jpeg") || imgPath.endsWith(".jpg") || imgPath.endsWith(".JPG")))) {
                            photoUri = ImageUtils.getXiaoMiUri(data, getApplication());
                            imgPath = getPicPath();
                            if (!(imgPath != null && (imgPath.endsWith(".png") || imgPath.endsWith(".PNG")
                                    || imgPath.endsWith(".jpeg") || imgPath.endsWith(".jpg") || imgPath.endsWith(".JPG")))) {
                                Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                                continue;
                            }
                        }
                        String imgName = ImageUtils.getFileName(imgPath);
                        String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + imgName;
                        String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + imgName;
                        LogUtil.e("largeImgPath", imgPath);
                        LogUtil.e("thumbnailImgPath", thumbnailImgPath);
                        LogUtil.e("thumbnailSquareImgPath", thumbnailSquareImgPath);
                        // Batch picks use createImageThumbnailWithLoc_XJ, unlike the camera and
                        // single-pick branches.
                        ImageUtils.createImageThumbnailWithLoc_XJ(this, imgPath, thumbnailImgPath, thumbnailSquareImgPath, 1000, 100);
                        AppUploadPhoto photo = new AppUploadPhoto();
                        photo.setBuildTime(DateUtils.getCurrentDateStr());
                        photo.setPhotoName(imgName);
                        photo.setPhotoPath(imgPath);
                        photo.setThumbnailPath(thumbnailImgPath);
                        photo.setThumbnailSquarePath(thumbnailSquareImgPath);
                        photo.setFromWeb(false);
                        // The state depends on what a new AppUploadPhoto reports: it becomes 2
                        // when that is 2 or 3, and 1 otherwise.
                        if("2".equals(photo.getState()) || "3".equals(photo.getState())) {
                            photo.setState("2");
                        }else {
                            photo.setState("1");
                        }
                        workAdapter.add(photo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Uri photoUri;

    /**
     * Resolves photoUri to a file path through the media store DATA column. It returns an empty
     * string when no URI is set, after a toast, or when the query gives no cursor, and callers
     * then treat the result as failing the suffix test. managedQuery cursors belong to the
     * activity, so the explicit close applies only below API 14.
     */
    public String getPicPath() {
        String imgPath = "";
        if (photoUri == null) {
            Toast.makeText(this, "没有选择图片文件", Toast.LENGTH_LONG).show();
            return "";
        }
        String[] pojo = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(photoUri, pojo, null, null, null);
        if (cursor != null) {
            int colunm_index = cursor.getColumnIndexOrThrow(pojo[0]);
            cursor.moveToFirst();
            imgPath = cursor.getString(colunm_index);
            if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                cursor.close();
            }
        }
        return imgPath;
    }

    /**
     * 设置照片
     *
     * @return 返回false表示照片存储卡有问题
     */
    private boolean photos() {

        // Returns false with a toast when external storage is not mounted. Otherwise it returns
        // true once the menu is shown, whatever the user then picks.
        if (!android.os.Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            ViewUtils.showToast(this, "无法打开照片，请检查SD卡是否挂载！");
            return false;
        }
        // 选择操作：
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("功能选择").setItems(R.array.take_pic,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String[] menuStrs = getResources().getStringArray(R.array.take_pic);
                        // The choice is matched by menu text, so the take_pic array entries must
                        // keep these exact strings. The camera writes to photoFolderUrl plus a
                        // yyyyMMddHHmmss name ending in .jpg.
                        if ("拍照".equals(menuStrs[which])) {
                            currPhotoName = ViewUtils.getCurrentDateStr("yyyyMMddHHmmss") + EXTENSION;
                            Uri uri = Uri.fromFile(new File(photoFolderUrl + currPhotoName));
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, CAMERA_REQUEST_CODE);
                        } else if ("相册".equals(menuStrs[which])) {
                            // The album option opens the batch picker with the order folder and
                            // expects a picPaths list back under PHOTO_PICKED_APP_DATA.
                            Intent intent = new Intent(mContext, XjSelectPhotoActivity.class);
                            intent.putExtra("photoUrl",photoFolderUrl);
                            startActivityForResult(intent, PHOTO_PICKED_APP_DATA);
                        } else if ("取消".equals(menuStrs[which])) {
                            dialog.dismiss();
                        }
                    }
                }).show();

        return true;
    }


    /**
     * 拍照或选择相片后，上传服务器
     *
     */
    private void uploadPhotos(final List<AppUploadPhoto> photos) {
        // Uploads photos[curPhotoNo]; on success it records the file id and calls itself for the
        // next index, and after the last one it saves with type 3. Any failure stops the chain
        // without saving.
        Map<String, Object> params = new HashMap<>();

        // The thumbnail, not the full image, is decoded, re-encoded as JPEG and sent as Base64
        // text.
        String thumbnailImgPath = photos.get(curPhotoNo).getThumbnailPath();
        LogUtil.d("thumbnailImgPath", thumbnailImgPath);
        byte[] bytes = Bitmap2Bytes(ImageUtils.getBitmapByPath(thumbnailImgPath, null));

        params.put("fileType", "image");
        params.put("uploadFile", Base64.encodeToString(bytes, Base64.DEFAULT));

        workOrderInf.uploadForPhotos("https://203.0.113.1:8901/isa-service-app/upload/uploadFile", params, new callBackListener() {

            @Override
            public void updateData(JsonObject value) {
                try {
                    LogUtil.e("uploadForPhotos", value.toString());
                    JSONObject jsonObject = new JSONObject(value.toString());
                    int opt = jsonObject.optInt("resultCode");
                    if (opt == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject object = jsonObject.optJSONObject("resultData");
                        String fileId = object.optString("fileId");
                        // The id arrives as a string and must parse as an integer; a non-numeric
                        // id throws, and the catch reports that as an upload failure.
                        fileIdList.add(Integer.valueOf(fileId));
                        // With three local photos the indexes run 0, 1, 2; after the third success
                        // 2 + 1 < 3 is false, so save(3) runs.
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
     * Encodes the bitmap as JPEG at quality 100 into memory; the caller Base64-encodes the
     * resulting bytes.
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Sends the whole pending batch with the order and party fields, and sends nothing for an
     * empty batch. Success clears the batch and releases saveLock. Failure keeps the batch, so the
     * next flush appends new samples and sends them all again.
     */
    private void saveLocusGather() {
        if(sendCoordinateInfos == null || sendCoordinateInfos.isEmpty()){
            return;
        }
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("orderId", orderId);
            params.put("workOrderId", workOrderId);
            params.put("staffId", SessionManager.getInstance().getStaffId());
            params.put("staffName", SessionManager.getInstance().getStaffName());
            params.put("orgId", SessionManager.getInstance().getOrgId());
            params.put("areaId", SessionManager.getInstance().getAreaId());

            params.put("partyId", partyId);
            params.put("partyName", partyName);
            params.put("partyType", "STA");
            params.put("partyOrgName", partyOrgName);
            params.put("partyOrgId", partyOrgId);
            params.put("contactPhone", contactPhone);

            params.put("gatherData",sendCoordinateInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("params_location", params.toString());
        workOrderInf.requestServer("https://203.0.113.1:8901/isa-service-app/app/order/locusGather", params, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    // Each successful batch marks this screen's result as success for the screen
                    // that launched it.
                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                    //提交成功后清空
                    sendCoordinateInfos.clear();
                    saveLock = false;
                }
                LogUtil.e("提交", jsonObject.get("resultMsg").getAsString());
            }
        });
    }

    /**
     * Defaults to false, so periodic flushes are allowed in a new instance until its first stop.
     */
    boolean saveLock;

    /**
     * Saves the order's current state with the party fields and any uploaded photo ids. Type 1
     * closes the screen. Type 3 clears the photo lists and reloads with getRelyInfo, so the grid
     * then shows the saved photos as server photos.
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
            params.put("positionId", positionId);
            params.put("partyId", partyId);
            params.put("partyName", partyName);
            params.put("partyType", "STA");
            params.put("partyOrgName", partyOrgName);
            params.put("partyOrgId", partyOrgId);
            params.put("contactPhone", contactPhone);

            // fileIds is left out entirely when nothing was uploaded in this save.
            if (fileIdList != null && !fileIdList.isEmpty()) {
                LogUtil.d("fileIds", fileIdList.toString());
                params.put("fileIds", fileIdList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("params_", params.toString());
        workOrderInf.requestServer("https://203.0.113.1:8901/isa-service-app/app/order/saveWorkOrder", params, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                    if (type == 1) {
                        finish();
                        showToast("保存" + jsonObject.get("resultMsg").getAsString());
                    } else if (type == 3) {
                        fileIdList.clear();
                        uploadPhotos.clear();
                        showToast("保存" + jsonObject.get("resultMsg").getAsString());
                        getRelyInfo();
                    }
                }

                // This toast appears after every reply, success or not, so a successful save shows
                // two messages.
                showToast("提交" + jsonObject.get("resultMsg").getAsString());
            }
        });
    }

    /**
     * Submits the work order; only a success reply sets the result and closes the screen. Unlike
     * save, it sends no positionId and no file ids.
     */
    private void commit() {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("orderId", orderId);
            params.put("workOrderId", workOrderId);
            params.put("staffId", SessionManager.getInstance().getStaffId());
            params.put("staffName", SessionManager.getInstance().getStaffName());
            params.put("orgId", SessionManager.getInstance().getOrgId());
            params.put("areaId", SessionManager.getInstance().getAreaId());
            params.put("partyId", partyId);
            params.put("partyName", partyName);
            params.put("partyType", "STA");
            params.put("partyOrgName", partyOrgName);
            params.put("partyOrgId", partyOrgId);
            params.put("contactPhone", contactPhone);
            LogUtil.d("params=====",params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        workOrderInf.requestServer("https://203.0.113.1:8901/isa-service-app/app/order/submitWorkOrderForZXDF", params, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                    finish();
                }
                showToast("提交" + jsonObject.get("resultMsg").getAsString());
            }
        });
    }
    /**
     * LocationClient类
     * 定位SDK的核心类
     */
    public static LocationClient mLocationClient = null;

    /**
     * 监听函数
     */
    public BDLocationListener myListener = new MyLocationListener();

    /**
     * Last non-null location from the listener; static, so it outlives this instance. The threads
     * and tick handler read it, and AppContext.mLocation mirrors it for getSystemDate.
     */
    public static BDLocation mLocation;

    /**
     * 初始化定位
     */
    public void initLocationClient() {
        /**
         * 创建LocationClientOption对象
         * */
        LocationClientOption option = new LocationClientOption();
        /**
         * 设置定位模式，三种模式可选
         * 1. Hight_Accuracy 高精度
         * 2. Device_Sensors 仅使用设备
         * 3. Battery_Saving 低功耗
         */
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        /**
         * 设置返回定位结果的经纬度坐标类型
         * bd09ll 百度加密经纬度坐标
         * */
        option.setCoorType("bd09ll");

        /**
         * 设置扫描间隔，单位毫秒
         * */
        option.setScanSpan(60 * 1000);

        /**
         * 设置是否需要地址描述
         * */
        option.setIsNeedAddress(true);

        /**
         * 设置是否打开GPS
         * */
        option.setOpenGps(true);

        /**
         * 设置是否当GPS有效时按照1S/1次频率输出GPS结果
         * */
        option.setLocationNotify(true);

        /**
         * 设置是否位置语义化，能获取周边地址信息
         * */
        option.setIsNeedLocationDescribe(true);

        /**
         * 设置是否附带POI地址信息
         * */
        option.setIsNeedLocationPoiList(true);

        // The client scans every 60 s while ticks come every 20 s, so consecutive samples can
        // carry the same location.
        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);

        option.setEnableSimulateGps(false);

        /**
         * 初始化LocationClient
         * */
        mLocationClient = new LocationClient(this);

        /**
         * 应用上面的定位参数
         * */
        mLocationClient.setLocOption(option);

        /**
         * 配置定位监听，以便接收定位SDK的定位信息
         * */
        mLocationClient.registerLocationListener(myListener);

        /**
         * 开始定位SDK
         * */
        mLocationClient.start();

        // The explicit request is made only when start() has left the client in the started state.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            /**
             * 请求定位
             * */
            mLocationClient.requestLocation();
        }
    }

    /**
     * 监听函数，有更新位置的时候，保存位置并显示经纬度
     *
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // Null results are ignored. Otherwise the location goes into both static fields and
            // the label, which is what lets the start button and the worker threads proceed.
            if (null == location) {
                return;
            }

            LogUtil.d(TAG, "========onReceiveLocation=Latitude: " + location.getLatitude() + " ==Longitude: " + location.getLongitude());
            mLocation = location;
            tv_location.setText("Latitude: " + location.getLatitude() + " ==Longitude: " + location.getLongitude());
            AppContext.mLocation = mLocation;
        }
    }

    /**
     * Runs until isContinueRun is false or a sleep is interrupted. With a location it posts a tick
     * and sleeps 20 s; without one it adds 5,000 ms to locationFailed and sleeps 5 s. The warning
     * fires once locationFailed exceeds 300,000: counted by this thread alone, that is the 61st
     * pass at 305,000 ms. SaveThread adds to the same field, so together they reach it sooner.
     */
    class NurseThread extends Thread {
        @Override
        public void run() {
            try {
                while (isContinueRun) {
                    if (null != mLocation) {
                        locationFailed = 0;
                        //调用位置上传方法
                        LogUtil.d(TAG, "==========location uploadLocation ");
                        mHandler.sendEmptyMessage(1);
                        Thread.sleep(interval);
                    } else {
                        //位置获取失败了
                        locationFailed += 5000;
                        if (locationFailed > 1000 * 60 * 5) {
                            //失败时长超过5分钟，UI 要发出信号
                            mHandler.sendEmptyMessage(2);
                        }
                        LogUtil.d(TAG, "==========location is null ");
                        Thread.sleep(5000);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                LogUtil.d(TAG, "==========Thread.sleep被打断了 ");
            }
        }
    }class SaveThread extends Thread {
        @Override
        public void run() {
            // Once isFirstStart clears, each pass with a location posts a flush and sleeps five
            // minutes. While the flag is still true, such a pass posts nothing and does not sleep,
            // so the loop checks the flag again at once.
            try {
                while (isContinueRun) {
                    if (null != mLocation) {
                        locationFailed = 0;
                        if(!isFirstStart) {//为了防止在定时器的一个滴答上面重复发送数据
                            mHandler.sendEmptyMessage(3);
                            Thread.sleep(saveInterval);
                        }
                    } else {
                        //位置获取失败了
                        locationFailed += 5000;
                        if (locationFailed > 1000 * 60 * 5) {
                            //失败时长超过5分钟，UI 要发出信号
                            mHandler.sendEmptyMessage(2);
                        }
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

    /**
     * Returns false for a missing or empty polygon, so ticks count as outside until queryNurse has
     * filled pointList. Otherwise it builds a polygon from the vertices in list order and tests
     * the point, using the E6 form of every coordinate so the point and the vertices share one
     * scale.
     */
    public static boolean IsPtInPoly(GeoPoint ry, List<GeoPoint> geoPoints) {

        if (null == geoPoints || geoPoints.isEmpty())
            return false;
        Point point = new Point(ry.getLatitudeE6(), ry.getLongitudeE6());
        Polygon.Builder builder = Polygon.Builder();
        for (GeoPoint rx : geoPoints) {
            builder.addVertex(new Point(rx.getLatitudeE6(), rx.getLongitudeE6()));
        }
        Polygon polygon = builder.build();
        return polygon.contains(point);
    }

    /**
     * 销毁时停止定位监听和看护线程
     *
     */
    @Override
    protected void onDestroy() {
        // Stops location updates, clears the static client and ends both threads. It also detaches
        // the singleton timer's listener and context, so the timer no longer refers to this
        // finished screen.
        super.onDestroy();

        if (mLocationClient != null && mLocationClient.isStarted()) {
            /**
             * 停止定位
             * */
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();

        }
        // The static client is cleared even when it was never started, so the next instance
        // creates its own.
        mLocationClient = null;
        if(null != mNurseThread){
            isContinueRun = false;
            mNurseThread.interrupt();
        }
        if(null != saveThread){
            saveThread.interrupt();
        }
        if (null != timerCount) {
            timerCount.stopTimer();
            timerCount.setListener(null);
            timerCount.setContext(null);
        }
    }
}
