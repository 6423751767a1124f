/*
 * Drives the screen where a field worker answers one work order: it loads the order's details,
 * takes or picks photos, times on-site sessions and then saves or submits the reply. Creation
 * reads the order ids from the intent, shows one block of views chosen by serviceId, and fetches
 * details that fill the header, the staff fields and the resource checklist. Save and submit first
 * upload the photo thumbnails one at a time, collect the returned file ids, and then post the
 * whole form. A start/stop button launches a background thread that, once a location is known,
 * asks the main thread every 30 seconds to post the position, and each finished session is added
 * to the list sent on save. Location fixes arrive through a listener registered in onCreate, which
 * stores them in static fields that the timer thread and the record request read.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.MultiCaptureItemAdapter;
import com.welvitor.csdw.entity.AppUploadPhoto;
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
 * Holds the whole reply state for one order; most fields are filled by server callbacks or dialogs
 * and read later by save() and commit().
 */
public class ReplyOrderActivity extends BaseActivity {

    private static final String TAG = "ReplyOrderActivity";
    private static final String EXTENSION = ".jpg";//目前只拍摄JPG格式
    /**
     * Request codes passed to startActivityForResult, so onActivityResult can tell a camera shot
     * from a gallery pick.
     */
    public static final int CAMERA_REQUEST_CODE = 1004;
    public static final int PHOTO_PICKED_WITH_DATA = 1005;

    /**
     * Both ids come from the launching intent's extras and are sent with every request and passed
     * on to the detail screens.
     */
    private String orderId;
    private String workOrderId;

    private WorkOrderInf workOrderInf;
    @BindView(R.id.tvTacheName) TextView tvTacheName;
    @BindView(R.id.tvLabName) TextView tvLabName;
    @BindView(R.id.tvNum)    TextView tvNum;
    @BindView(R.id.tvOrg)    TextView tvOrg;
    @BindView(R.id.tvStaff)  TextView tvStaff;
    @BindView(R.id.tvPhone)  TextView tvPhone;
    @BindView(R.id.tvDate)   TextView tvDate;

    @BindView(R.id.et_cover)     EditText etCover;
    @BindView(R.id.et_describe)  EditText etDescribe;
    @BindView(R.id.isCombineYes) ImageButton isCombineYes; //是否合并单子
    @BindView(R.id.isCombineNo)  ImageButton isCombineNo;

    /*删除沉淀资源*/
    @BindView(R.id.layRes) LinearLayout layRes;
    @BindView(R.id.lvRes)  ListView     lvRes;
    @BindView(R.id.progress) Button progress;
    @BindView(R.id.confirm) Button confirm;
    @BindView(R.id.save) Button save;
    @BindView(R.id.et_remark) EditText etRemark;

    @BindView(R.id.btnStart_gcys) Button btnStartGcys;
    @BindView(R.id.btnStart_zxdf) Button btnStartZxdf;
    @BindView(R.id.btnStart_odf) Button btnStartOdf;


    @BindView(R.id.btnGrade) Button btnGrade;
    @BindView(R.id.btnView) Button btnView;

    /* 受理拍照 */
    @BindView(R.id.workPhotos)  GridViewForScrollView workPhotosView;
    @BindView(R.id.take_photo_btn) Button takePhotoBtn;
    /**
     * Backs the photo grid; its data list is the exact set that gets uploaded when Save or Confirm
     * is pressed.
     */
    private MultiCaptureItemAdapter workAdapter;

    /**
     * Set just before the camera is launched and read back in onActivityResult to locate the file
     * the camera wrote.
     */
    private String currPhotoName;/*拍照时，图片名称*/
    /**
     * Set from the gallery result and read by getPicPath(), so it must be assigned before that
     * call.
     */
    private Uri photoUri; //选择图片后，图片URI
    /**
     * File ids returned by the upload service, in upload order; cleared at the start of each save
     * or submit.
     */
    private List<Integer> fileIdList     = new ArrayList<>();
    /**
     * The same list object is handed to ResAdapter, so ticking a checkbox changes the dealState
     * that save() and commit() later send.
     */
    private ArrayList<ResInfo>   resRelaIds  = new ArrayList<>();
    /**
     * Grows by one entry each time a running session is stopped; only save() sends it.
     */
    private ArrayList<NurseInfo> tiOrderNurse  = new ArrayList<>();
    /**
     * Chooses what happens after the last photo uploads: true runs commit(), false runs save().
     */
    private boolean isSubmit  =  false;

    private String serviceId;
    /**
     * Becomes true only after the first successful location record of a session, not when the
     * button is pressed; while true, back and the title-bar button are blocked.
     */
    private boolean taskIsStart = false;
    /**
     * Loop condition for NurseThread and a guard in recordNurse's callback, so a reply arriving
     * after stop does not mark the task as started again.
     */
    public boolean isContinueRun = true; //运行标志
    private Date nurseBeginDate;
    private Date nurseEndDate;
    /**
     * Whichever of the three start buttons was pressed last; recordNurse's callback relabels this
     * button.
     */
    private Button mButton;
    private NurseThread mNurseThread;
    private Intent lastIntent;
    private String positionId;
    private String partyId;
    private String partyName;
    private String partyOrgId;
    private String partyOrgName;
    private String contactPhone;

    /**
     * Static, so the client and its fixes outlive this instance; onDestroy stops it and removes
     * the listener.
     */
    public static LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    public static BDLocation mLocation;
    /**
     * Milliseconds NurseThread waits between record requests once a location is known.
     */
    private static int interval = 30000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialised before the location client is built on the next line.
        SDKInitializer.initialize(getApplicationContext());
        initLocationClient();

        // getExtras() is dereferenced directly, so the launching intent must carry the orderId,
        // workOrderId and serviceId extras.
        Bundle extras = getIntent().getExtras();
        orderId = extras.getString("orderId");
        workOrderId = extras.getString("workOrderId");
        serviceId  = extras.getString("serviceId");

        // ButterKnife can bind the annotated fields only after the layout is set, so bind must
        // follow setContentView.
        setContentView(R.layout.activity_reply_order);
        ButterKnife.bind(this);

        View layoutGcys = findViewById(R.id.layout_gcys);
        View layoutZxdf = findViewById(R.id.layout_zxdf);
        View layoutOdf = findViewById(R.id.layout_odf);
        // Exactly one block is shown: "28", "29" and "30"–"32" each reveal their own timing
        // layout, and any other id, including null, shows the resource list instead.
        if ("28".equals(serviceId))
            layoutGcys.setVisibility(View.VISIBLE);
        else if ("29".equals(serviceId))
            layoutZxdf.setVisibility(View.VISIBLE);
        else if ("30".equals(serviceId)|| "31".equals(serviceId)|| "32".equals(serviceId))
            layoutOdf.setVisibility(View.VISIBLE);
        else
            layRes.setVisibility(View.VISIBLE);

        // initData must run first because it creates workOrderInf, which getRelyInfo uses for its
        // request.
        initData();
        getRelyInfo();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // left_iv is inherited from BaseActivity; its click is replaced so it follows the same
        // rule as the back key.
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskIsStart){
                    showToast("任务已经开始，退出前请结束任务!");
                    return;
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While a session is running the press is swallowed and only a toast is shown.
        if (taskIsStart){
            showToast("任务已经开始，退出前请结束任务!");
            return;
        }
        finish();
        super.onBackPressed();
    }

    /**
     * Creates the request helper and the photo folders, then wires the photo grid: a tap previews
     * the image and a long press offers preview or delete.
     */
    private void  initData() {
        workOrderInf     = new WorkOrderInf(this);

        // The three folders must exist before the camera or thumbnail code writes into them.
        FileUtil.createFolder(AppContext.CURRENT_PHOTOS_FOLDER);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_FOLDER);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER);

        //初始化动态 GridView
        ArrayList<AppUploadPhoto> dataList = new ArrayList<>();
        workAdapter = new MultiCaptureItemAdapter(this, dataList);
        workPhotosView.setAdapter(workAdapter);
        //预览大图
        workPhotosView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item at the tapped position gives the full-size path shown in the
                // preview.
                AppUploadPhoto photo = workAdapter.get(position);
                String img_path = photo.getPhotoPath();
                UIHelper.showImagePreview(ReplyOrderActivity.this, img_path);
            }
        });
        //删除图片
        workPhotosView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Dialog choices come from R.array.reply_order_pic_opt by index: 0 previews and 1
                // deletes.
                new AlertDialog.Builder(ReplyOrderActivity.this).setItems(R.array.reply_order_pic_opt,
                                                                          new DialogInterface.OnClickListener() {
                                                                              @Override
                                                                              public void onClick(DialogInterface dialog, int which) {
                                                                                  // The photo is read before any removal, so the
                                                                                  // thumbnail path is still known when the entry is
                                                                                  // dropped.
                                                                                  AppUploadPhoto photo = workAdapter.get(position);
                                                                                  String img_path = photo.getPhotoPath();
                                                                                  switch (which){
                                                                                      case 0:
                                                                                          UIHelper.showImagePreview(ReplyOrderActivity.this, img_path);
                                                                                          break;
                                                                                      case 1:
                                                                                          // Removing from the adapter keeps the entry out of
                                                                                          // the next upload; only the thumbnail file is
                                                                                          // deleted from disk, and the full-size file stays.
                                                                                          workAdapter.remove(position);
                                                                                          LogUtil.e(TAG, "删除的图片路径:" + img_path);
                                                                                          //删除缩略图
                                                                                          File file1 = new File(photo.getThumbnailPath());
                                                                                          file1.delete();
                                                                                          break;
                                                                                  }
                                                                              }
                                                                          }).create().show();

                return true;
            }
        });

    }

    /**
     * Requests the order's reply details and, on a success code, fills the header text views,
     * stores the assigned staff fields for save() and commit(), and builds the resource checklist.
     */
    private void getRelyInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("staffId", "" + SessionManager.getInstance().getStaffId());
        params.put("userName", SessionManager.getInstance().getStaffName());
        params.put("orderId", orderId);
        params.put("workOrderId", workOrderId);
        params.put("serviceId", serviceId);
        // The reply arrives in the callback; nothing below runs if the request fails before it.
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/app/order/getRelyInfo", params, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject response) {
                LogUtil.e("GET_REPLY_INFO", response.toString());
                try {
                    JSONObject object = new JSONObject(response.toString());
                    // Any other result code is ignored silently, and a JSONException from parsing
                    // is only printed.
                    if (object.getInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject jsonObject = object.optJSONObject("resultData");

                        JSONObject rely = jsonObject.optJSONObject("relyInfo");
                        tvTacheName.setText(rely.optString("tacheName"));
                        tvLabName.setText(rely.optString("labName"));
                        tvNum.setText(rely.optString("resNum"));

                        JSONObject staff   = jsonObject.optJSONObject("staffInfo");
                        tvStaff.setText(staff.optString("staffName"));
                        tvPhone.setText(staff.optString("mobile"));
                        tvOrg.setText(staff.optString("orgName"));
                        // These party fields are not shown but are kept for the party parameters
                        // of save() and commit().
                        positionId = staff.optString("positionId");
                        partyId = staff.optString("staffId");
                        partyName = staff.optString("staffName");
                        partyOrgId = staff.optString("orgId");
                        partyOrgName = staff.optString("orgName");
                        contactPhone = staff.optString("mobile");

                        // The date shown is the phone's current time when the reply arrives, not a
                        // value from the server.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        tvDate.setText(dateFormat.format(new Date()));

                        JSONArray resList = jsonObject.optJSONArray("resList");
                        ArrayList<Map<String, String>> targetList = new ArrayList<>();
                        // Cleared before refilling, so a second load does not duplicate entries.
                        resRelaIds.clear();
                        // Each entry produces a display map and a ResInfo at the same index, which
                        // keeps the adapter's rows aligned with the objects that get sent.
                        if (resList!=null && resList.length() > 0) {
                            for (int i = 0; i < resList.length(); i++) {
                                JSONObject item = resList.optJSONObject(i);
                                Map<String, String> map = new HashMap<String, String>();
                                ResInfo resInfo = new ResInfo();
                                String resName = item.optString("resName");
                                String resRelaId = item.optString("resRelaId");
                                String resId = item.optString("resId");
                                String dealState = item.optString("dealState");
                                map.put("resName", resName);
                                map.put("dealState", dealState);

                                resInfo.setResId(resId);
                                resInfo.setResRelaId(resRelaId);
                                resInfo.setDealState(dealState);

                                targetList.add(map);
                                resRelaIds.add(resInfo);
                            }
                            // Given both lists, so a row's checkbox writes to the ResInfo at the
                            // row's own position.
                            ResAdapter    adapter       = new ResAdapter(targetList,resRelaIds);
                            // Sizes the ListView to its rows, presumably so it can sit inside a
                            // scrolling layout.
                            UIHelper.refreshListViewHeight(adapter,lvRes);
                            lvRes.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*按钮 单击事件*/
    @OnClick({R.id.take_photo_btn, R.id.progress,R.id.save, R.id.confirm, R.id.btnStart_gcys, R.id.btnStart_zxdf,R.id.btnStart_odf, R.id.btnGrade, R.id.btnView})
    public void onViewClicked(View view) {
        // One handler for all bound buttons; the three start buttons share the same start/stop
        // toggle and differ only in their labels.
        switch (view.getId()) {

            case R.id.btnView:
                Intent intent = new Intent(ReplyOrderActivity.this,NurseDetailActivity.class);
                intent.putExtra("workOrderId", workOrderId);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case R.id.take_photo_btn:
                photos();
                break;
            case R.id.progress:
                Intent intent2 = new Intent(ReplyOrderActivity.this, StageProgressUpdateActivity.class);
                intent2.putExtra("workOrderId", workOrderId);
                intent2.putExtra("orderId", orderId);
                startActivity(intent2);
                break;
            case R.id.btnGrade:
                Intent intent1 = new Intent(ReplyOrderActivity.this, CheckListActivity.class);
                intent1.putExtra("orderId", orderId);
                startActivity(intent1);
                break;
            // Start/stop toggle. While no session is marked started, a press records the begin
            // time and starts a fresh timer thread, interrupting any earlier one. Once a record
            // has succeeded, a press ends the session and stores it.
            case R.id.btnStart_gcys:
                mButton = btnStartGcys;
                if (!taskIsStart){
                    //新建记录
                    if (mNurseThread != null)
                        mNurseThread.interrupt();
                    // The begin time is taken at the press, so time spent waiting for a first
                    // location fix counts toward the session.
                    nurseBeginDate = new Date();
                    isContinueRun = true;
                    mNurseThread = new NurseThread();
                    mNurseThread.start();
                }else {
                    // Stopping clears both flags, so the thread's loop and recordNurse's callback
                    // stop affecting the button, then relabels it and stores the session.
                    if (mNurseThread !=null){
                        nurseEndDate = new Date();
                        taskIsStart = false;
                        isContinueRun = false;
                        mNurseThread.interrupt();
                        mButton.setText("开始");
                        // getNurseInfo reads both dates, so nurseEndDate must be set before this
                        // call, as it is above.
                        NurseInfo nurseInfo = getNurseInfo();
                        tiOrderNurse.add(nurseInfo);
                    }
                }
                break;
            // Same toggle as above; this button's idle label differs.
            case R.id.btnStart_zxdf:
                mButton = btnStartZxdf;
                if (!taskIsStart){
                    if (mNurseThread != null)
                        mNurseThread.interrupt();
                    nurseBeginDate = new Date();
                    isContinueRun = true;
                    mNurseThread = new NurseThread();
                    mNurseThread.start();
                }else {
                    if (mNurseThread !=null){
                        nurseEndDate = new Date();
                        taskIsStart = false;
                        isContinueRun = false;
                        mNurseThread.interrupt();
                        mButton.setText("开始看护");
                        NurseInfo nurseInfo = getNurseInfo();
                        tiOrderNurse.add(nurseInfo);
                    }
                }
                break;
            // Same toggle as the first button.
            case R.id.btnStart_odf:
                mButton = btnStartOdf;
                if (!taskIsStart){
                    if (mNurseThread != null)
                        mNurseThread.interrupt();
                    nurseBeginDate = new Date();
                    isContinueRun = true;
                    mNurseThread = new NurseThread();
                    mNurseThread.start();
                }else {
                    if (mNurseThread !=null){
                        nurseEndDate = new Date();
                        taskIsStart = false;
                        isContinueRun = false;
                        mNurseThread.interrupt();
                        mButton.setText("开始");
                        NurseInfo nurseInfo = getNurseInfo();
                        tiOrderNurse.add(nurseInfo);
                    }
                }
                break;
            // Save path: resets the upload state, then uploads photos first, with save() reached
            // from the last upload callback, or saves at once when the grid is empty.
            case R.id.save:
                isSubmit  = false;
                fileIdList.clear();
                // The upload chain starts at index 0 every time; ids from an earlier run were
                // cleared above.
                curPhotoNo = 0;
                List<AppUploadPhoto> photos = workAdapter.getDataList();
                LogUtil.d("photos", photos.toString());
                if (photos.size() > 0)
                    uploadPhotos(photos);
                else
                    save();
                break;
            case R.id.confirm:
                // Submit path: identical to Save except that the chain ends in commit().
                isSubmit  = true;
                fileIdList.clear();
                curPhotoNo = 0;
                List<AppUploadPhoto> photos2 = workAdapter.getDataList();
                LogUtil.d("photos", photos2.toString());
                if (photos2.size() > 0)
                    uploadPhotos(photos2);
                else
                    commit();
                break;
        }
    }

    /**
     * Builds one session record from nurseBeginDate and nurseEndDate, both of which must already
     * be set.
     */
    private NurseInfo getNurseInfo() {
        NurseInfo nurseInfo = new NurseInfo();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        nurseInfo.setNurseBeginDate(dateFormat.format(nurseBeginDate));
        nurseInfo.setNurseEndDate(dateFormat.format(nurseEndDate));
        //两个日期相减得到的毫秒数
        long dateMilliSeconds = nurseEndDate.getTime() - nurseBeginDate.getTime();
        // Duration in hours as a float string: a 90-minute session is 5,400,000 ms / 3,600,000 =
        // 1.5, giving "1.5".
        String nurseTime = "" + ((float)dateMilliSeconds) / ((float)(60 * 60 * 1000));
        nurseInfo.setNurseValidTime(nurseTime);
        return nurseInfo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        // Cancelled or failed picks return without changing the grid.
        if (Activity.RESULT_OK != resultCode)
            return;
        try {
            // Camera branch: the file was written to the photos folder under currPhotoName, so
            // thumbnails are made from that path and the photo is added to the grid.
            if (requestCode == CAMERA_REQUEST_CODE) { //拍照后添加到对应的 gridView
                // currPhotoName is null if no capture was started from this screen's dialog.
                if (currPhotoName == null) {
                    LogUtil.e(TAG, "创建照片失败");
                    showToast("创建图片失败，请重试！");
                    return;
                }
                try {
                    FileUtil.folderScan(this, AppContext.CURRENT_PHOTOS_FOLDER);
                    // Full-size path = photos folder + name; the thumbnail path adds a separator,
                    // while the square-thumbnail path joins the strings directly.
                    String largeImgPath = AppContext.CURRENT_PHOTOS_FOLDER + currPhotoName;
                    //创建缩略图
                    String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + currPhotoName;
                    String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + currPhotoName;

                    // Thumbnail creation is passed 1000 and 100 as sizing arguments; any failure
                    // here is caught below, and the photo is then not added.
                    ImageUtils.createImageThumbnailWithLoc(this, largeImgPath, thumbnailImgPath,
                                                                thumbnailSquareImgPath, 1000, 100);

                    AppUploadPhoto photo = new AppUploadPhoto();
                    photo.setBuildTime(DateUtils.getCurrentDateStr());
                    photo.setPhotoName(currPhotoName);
                    photo.setPhotoPath(largeImgPath);/**路径*/
                    photo.setThumbnailPath(thumbnailImgPath);
                    photo.setThumbnailSquarePath(thumbnailSquareImgPath);
                    //添加到集合
                    workAdapter.add(photo);

                }catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "创建图片缩略图失败", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == PHOTO_PICKED_WITH_DATA) {
                //从相册选择 返回后添加到对应的 gridView
                if (imageReturnIntent == null) {
                    return;
                }
                // Gallery branch: the returned content URI is resolved to a file path, which must
                // end in one of the listed image extensions.
                photoUri = imageReturnIntent.getData();//选择后返回的uri数据
                String imgPath = getPicPath();
                // The check is case-sensitive: ".png", ".PNG", ".jpeg", ".jpg" and ".JPG" pass,
                // while ".JPEG" or ".Png" do not. An empty path from getPicPath() also fails.
                if (imgPath != null && (imgPath.endsWith(".png")
                        || imgPath.endsWith(".PNG")
                        || imgPath.endsWith(".jpeg")
                        || imgPath.endsWith(".jpg")
                        || imgPath.endsWith(".JPG"))) {
                } else {
                    // A path that fails the check gets a second try with the URI from
                    // ImageUtils.getXiaoMiUri; if that also fails, the pick is rejected with a
                    // toast.
                    photoUri = ImageUtils.getXiaoMiUri(imageReturnIntent, getApplication());
                    imgPath = getPicPath();
                    if (imgPath != null && (imgPath.endsWith(".png")
                            || imgPath.endsWith(".PNG")
                            || imgPath.endsWith(".jpeg")
                            || imgPath.endsWith(".jpg")
                            || imgPath.endsWith(".JPG"))) {
                    } else {
                        Toast.makeText(this,"选择图片文件不正确", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // Gallery photos keep their original location as the full-size path; only the
                // thumbnails are written into the app folders, under the same file name.
                String largeFileName = ImageUtils.getFileName(imgPath);
                String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + largeFileName;
                String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + largeFileName;

                LogUtil.e("largeImgPath", imgPath);
                LogUtil.e("thumbnailImgPath", thumbnailImgPath);
                LogUtil.e("thumbnailSquareImgPath", thumbnailSquareImgPath);

                ImageUtils.createImageThumbnailWithLoc(this, imgPath, thumbnailImgPath,
                                                            thumbnailSquareImgPath, 1000, 100);

                AppUploadPhoto photo = new AppUploadPhoto();
                photo.setBuildTime(DateUtils.getCurrentDateStr());
                photo.setPhotoName(largeFileName);
                photo.setPhotoPath(imgPath);/**路径*/
                photo.setThumbnailPath(thumbnailImgPath);
                photo.setThumbnailSquarePath(thumbnailSquareImgPath);
                //添加到集合
                workAdapter.add(photo);
            }
        } catch(Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "添加图片失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resolves photoUri to a file path by querying the media DATA column of the first row. It
     * returns "" and shows a toast when no URI is set, and stays "" when the query yields no
     * cursor.
     */
    public String getPicPath() {
        String path = "";
        if (photoUri  != null) {
            String[] pojo = { MediaStore.Images.Media.DATA };
            // managedQuery ties the cursor to this activity's lifecycle.
            Cursor cursor = managedQuery(photoUri, pojo, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
                cursor.moveToFirst();
                path = cursor.getString(columnIndex);
                // The cursor is closed here only on API levels below 14; above that the activity
                // manages it.
                if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                    cursor.close();
                }
            }
        }else {
            Toast.makeText(this,"没有选择图片文件", Toast.LENGTH_LONG).show();
            return "";
        }
        return path;
    }

    // 拍照功能
    private boolean photos() {

        // The chooser is shown only when external storage is mounted; otherwise a toast explains
        // why and false is returned.
        String storageState = Environment.getExternalStorageState();// 判断是否插入SD卡
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            new AlertDialog.Builder(ReplyOrderActivity.this).setTitle("功能选择").setItems(R.array.take_pic, new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       String[] choices = getResources().getStringArray(R.array.take_pic);
                                       // The choice is matched by the item's text from
                                       // R.array.take_pic, not by index, so the array's labels
                                       // must stay equal to these strings.
                                       if ("拍照".equals(choices[which])) {
                                           currPhotoName = ViewUtils.getCurrentDateStr("yyyyMMddHHmmss") + EXTENSION;
                                           // 拍照的照片存储位置
                                           Uri uri = Uri.fromFile(new File(AppContext.CURRENT_PHOTOS_FOLDER + currPhotoName));
                                           // The camera writes straight to the file named by
                                           // EXTRA_OUTPUT, which is where onActivityResult later
                                           // looks for it.
                                           Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                           intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                           startActivityForResult(intent, CAMERA_REQUEST_CODE);
                                       } else if ("相册".equals(choices[which])) {//相册
                                           Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                           startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
                                       } else if ("取消".equals(choices[which])) {
                                           dialog.dismiss();
                                       }
                                   }
                               }
            ).show();
        } else {
            ViewUtils.showToast(this, "无法打开照片，请检查SD卡是否挂载！");
            return false;
        }
        return true;
    }

    /** 上传列表图片
     * @param photos
     */
    private int curPhotoNo = 0;
    /**
     * Uploads photos[curPhotoNo] and, in the success callback, calls itself for the next index;
     * after the last one it runs commit() or save() according to isSubmit. curPhotoNo must be
     * reset to 0 before the first call. A failed upload shows a toast and ends the chain, so
     * nothing is saved or submitted.
     */
    private void uploadPhotos(final List<AppUploadPhoto> photos) {
        Map<String, Object> param = new HashMap<String, Object>();
        AppUploadPhoto app_photo  = photos.get(curPhotoNo);
        String         photo_path = app_photo.getThumbnailPath();
        LogUtil.d("thumbnailImgPath", photo_path);
        // The thumbnail is uploaded rather than the full-size file, re-encoded as JPEG.
        byte[] byteImg = Bitmap2Bytes(ImageUtils.getBitmapByPath(photo_path, null));
        // upload image
        param.put("fileType", "image");// 文件类型
        param.put("uploadFile", Base64.encodeToString(byteImg, Base64.DEFAULT));//uploadFile参数值为文件内容通过Base64转码后的值

        workOrderInf.uploadForPhotos("https://203.0.113.10:8901/isa-service-app/upload/uploadFile", param, new callBackListener() {
            @Override
            public void updateData(JsonObject response) {
                try {
                    LogUtil.e("uploadForPhotos", response.toString());
                    JSONObject object = new JSONObject(response.toString());
                    // On success the server's fileId is stored before the next upload starts, so
                    // fileIdList ends up in the same order as the grid.
                    if (object.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) { // 上传成功
                        JSONObject jsonObject = object.optJSONObject("resultData");
                        String     fileId     = jsonObject.optString("fileId");
                        // A fileId that is not an integer throws here, and the catch reports it as
                        // a failed upload.
                        fileIdList.add(Integer.valueOf(fileId));
                        // With 3 photos the indexes run 0, 1, 2; after index 2 succeeds, 2 + 1 < 3
                        // is false, so the final step runs.
                        if (curPhotoNo + 1 < photos.size()) {
                            ++ curPhotoNo;
                            uploadPhotos(photos);
                        } else {
                            if (isSubmit) {
                                showToast("施工照片上传结束,开始回单...");
                                commit();
                            }else {
                                showToast("施工照片上传结束,开始保存...");
                                save();
                            }
                        }
                        return;
                    }
                    showToast("图片上传失败");
                }catch (Exception e) {
                    e.printStackTrace();
                    showToast("图片上传失败");
                }
            }
        });
    }
    /**
     * save 保存按钮事件时请求参数
     */
    private void save() {
        // Posts the draft reply to the save endpoint. It sends the session user, the assigned
        // staff loaded in getRelyInfo, the description text, the uploaded file ids, the resource
        // states and the recorded sessions.
        Map<String, Object> params = new HashMap<String, Object>();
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

            //描述
            params.put("workResult", etDescribe.getText().toString());

            LogUtil.d("fileIds", fileIdList.toString());
            // Lists are put into the map as objects; how they are serialised is up to
            // WorkOrderInf.requestServer.
            params.put("fileIds", fileIdList);
            LogUtil.d("resRelaIds", resRelaIds.toString());
            params.put("resRelaIds", resRelaIds);

            // Only save() sends the timing sessions; commit() does not include this key.
            params.put("tiOrderNurse", tiOrderNurse);

            int count = 0;
            for (ResInfo s :resRelaIds) {
                if (s.getDealState().equals("10F"))
                    ++ count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a success code the screen returns OPT_ORDER_SUCCESS to its caller and closes; the
        // server's message is shown as a toast either way.
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/app/order/saveWorkOrder", params, new callBackListener() {
            @Override
            public void updateData(JsonObject response) {
                if (response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());//回单成功事件
                    finish();
                }
                showToast("保存" + response.get("resultMsg").getAsString());
            }
        });
    }

    /**
     * 点击提交回单按钮事件时请求参数
     */
    private void commit() {
        // Posts the final reply to the submit endpoint with the same party, description, file and
        // resource fields as save(), plus dealResNum.
        Map<String, Object> params = new HashMap<String, Object>();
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

            params.put("dealResNum", "2"); // 有效资源量
            // Submit sends what was typed in etDescribe as the result, as save() does.
            String workResult = etDescribe.getText().toString(); // 描述
            params.put("workResult", workResult);

            LogUtil.d("fileIds", fileIdList.toString());
            params.put("fileIds", fileIdList);
            LogUtil.d("resRelaIds", resRelaIds.toString());
            params.put("resRelaIds", resRelaIds);


            // Counts resources whose state is "10F": states 10F, 10I, 10F give 2.
            int count = 0;
            for (ResInfo s :resRelaIds) {
                if (s.getDealState().equals("10F"))
                    ++ count;
            }
            // This put replaces the "2" stored under the same key above, so the count is what gets
            // sent.
            params.put("dealResNum", count); // 有效资源量

        } catch (Exception e) {
            e.printStackTrace();
        }
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/app/order/submitWorkOrder", params, new callBackListener() {
            @Override
            public void updateData(JsonObject response) {
                // Same outcome handling as save(): success sets the result code and finishes, and
                // the message is always shown.
                if (response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());//回单成功事件
                    finish();
                }
                showToast("提交" + response.get("resultMsg").getAsString());
            }
        });
    }

    /**
     * Renders the resource checklist from display maps, while writing checkbox changes into the
     * ResInfo list at the same position.
     */
    class ResAdapter extends BaseAdapter {

        ArrayList<Map<String, String>> mList     = new ArrayList<>();
        ArrayList<ResInfo>    resInfos = new ArrayList<>();

        /**
         * Both lists are kept by reference, so the activity's resRelaIds sees every change made
         * here.
         */
        public ResAdapter(ArrayList<Map<String, String>> targetList, ArrayList<ResInfo> resRelaIds) {
            mList     = targetList;
            resInfos = resRelaIds;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and each row's text, check state and listener are set
            // again below.
            if (convertView == null) {
                convertView = LayoutInflater.from(ReplyOrderActivity.this).inflate(R.layout.item_res_list, null);
            }
            TextView tvResName   = (TextView) convertView.findViewById(R.id.tvResName);
            final CheckBox btnCheck    = (CheckBox) convertView.findViewById(R.id.btnCheck);
            Map<String, String>    map  = mList.get(position);
            tvResName.setText(map.get("resName"));

            String dealState = map.get("dealState");
            // A row whose loaded state is "10I" is shown checked with its own drawable and
            // disabled, so it cannot be changed.
            if ("10I".equals(dealState)){
                btnCheck.setChecked(true);
                btnCheck.setButtonDrawable(R.drawable.singleselected);
                btnCheck.setEnabled(false);
            }else {
                btnCheck.setChecked(false);
            }
            // Checking sets the row's ResInfo to "10I" and unchecking sets it to "10F"; only the
            // ResInfo changes, and the display map keeps the state it was loaded with.
            btnCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btnCheck.isChecked()) {
                        resInfos.get(position).setDealState("10I");
                    }else {
                        resInfos.get(position).setDealState("10F");
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 into a byte array for Base64 upload; a null bitmap
     * throws, which ends the upload before any request is sent.
     */
    private  byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Posts the current position for this order. On the first success while a session is running
     * it marks the task started and relabels the active button.
     */
    private void recordNurse() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        // AppContext.mLocation must be non-null here; NurseThread posts only after the listener
        // has stored a fix, and the listener fills this field and mLocation together.
        params.put("latitude", "" + AppContext.mLocation.getLatitude());
        params.put("longitude", "" + AppContext.mLocation.getLongitude());
        params.put("returnRecordings", "N");

        workOrderInf.requestServerNoProgressDialog("https://203.0.113.10:8901/isa-service-app/app/AreaNurse/record", params, new callBackListener() {
            @Override
            public void updateData(JsonObject response) {
                LogUtil.e("RegionMapActivity", response.toString());
                // The isContinueRun check drops replies that arrive after the user pressed stop.
                if (isContinueRun && response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    taskIsStart = true;
                    mButton.setText("结束");
                    if (mButton ==btnStartZxdf)
                        mButton.setText("结束看护");
                }
            }
        });
    }

    /**
     * Configures and starts the location client with one listener that stores each fix; fixes are
     * requested every 60 seconds in bd09ll coordinates with GPS on.
     */
    public void initLocationClient() {

        LocationClientOption mOption = new LocationClientOption();
        //  Hight_Accuracy   高精度定位模式
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mOption.setCoorType("bd09ll");     //可选，设置返回经纬度坐标类型
        // 60000 ms between fixes, while NurseThread posts every 30000 ms, so consecutive posts may
        // send the same position.
        mOption.setScanSpan(60000);   //可选，设置发起定位请求的间隔，int类型，单位ms
        mOption.setIsNeedAddress(true);
        mOption.setOpenGps(true);
        mOption.setLocationNotify(true);
        mOption.setIsNeedLocationDescribe(true);
        mOption.setIsNeedLocationPoiList(true);
        mOption.setIgnoreKillProcess(false);
        mOption.SetIgnoreCacheException(false);
        mOption.setEnableSimulateGps(false);
        // The client is built on the application context and kept in a static field.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.setLocOption(mOption);
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
        // Asks for an immediate fix, not waiting for the first interval.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        }
    }

    /***
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // Null callbacks are ignored, so the last good fix is kept.
            if (location == null)
                return;

            LogUtil.d(TAG, "========onReceiveLocation=" +
                    "Latitude: " + location.getLatitude() + " ==" + "Longitude: " + location.getLongitude());
            // Both copies are updated: NurseThread checks this field, while recordNurse reads
            // AppContext's.
            mLocation = location;
            AppContext.mLocation = location;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener and stops updates, so no more fixes are delivered for this screen.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }

        // Clearing the flag and interrupting wakes the thread from sleep, so it exits.
        if (mNurseThread!=null){
            isContinueRun = false;
            mNurseThread.interrupt();
        }
    }

    /**
     * 定时器线程，定位可用时定时通知记录看护位置
     *
     */
    class NurseThread extends Thread {
        /**
         * Loops while isContinueRun. With a known location it signals the handler and then waits
         * interval ms; without one it rechecks every 5 seconds. An interrupt during a sleep ends
         * the thread.
         */
        @Override
        public void run() {
            try {
                while (isContinueRun) {
                    if (mLocation!=null){
                        LogUtil.d(TAG, "==========location uploadLocation ");
                        mHandler.sendEmptyMessage(1);
                        Thread.sleep(interval);
                    }else {
                        LogUtil.d(TAG, "==========location is null ");
                        Thread.sleep(5000);
                    }
                }
            } catch (InterruptedException e) {
                // Interruption is the normal stop path, used by stop, restart and onDestroy.
                e.printStackTrace();
                LogUtil.d(TAG, "==========Thread.sleep被打断了 ");
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so recordNurse and its UI
     * updates run on the main thread, not on NurseThread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Every message triggers one record request; the message's what value is not checked.
            recordNurse();
            super.handleMessage(msg);
        }
    };
}
