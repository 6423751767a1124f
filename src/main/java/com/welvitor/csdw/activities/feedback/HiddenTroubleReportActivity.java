/*
 * Drives a hidden-trouble report form: seven spinners are filled from server lookup lists, text
 * fields are typed in, and each photo and voice recording is uploaded on its own to get a server
 * file id. save and uploadAllHidDangersData then post the selected ids and names, the texts, the
 * latest location and the known file ids, to a draft endpoint or a final one. A draft's troubleId
 * is kept in SharedPreferences; onCreate reads it and, when it is set, reloads the draft before
 * the lookup lists so saved selections can be matched. Upload callbacks fill null placeholders in
 * photoFileIds and audioFileIds, and deletions drop those keys so late replies are ignored.
 */
package com.welvitor.csdw.activities.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.MultiCaptureItemAdapter;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.interfaces.WorkOrderInf;
import com.welvitor.csdw.util.AppContext;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.FileUtil;
import com.welvitor.csdw.util.ImageUtils;
import com.welvitor.csdw.util.UIHelper;
import com.welvitor.csdw.util.ViewUtils;
import com.welvitor.csdw.util.common.DateTimePickDialogUtil;
import com.welvitor.csdw.view.GridViewForScrollView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registered as the click listener of six buttons in initView; onClick dispatches on the view id,
 * and onActivityResult receives the camera, gallery and recorder results that those buttons start.
 */
public class HiddenTroubleReportActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = HiddenTroubleReportActivity.class.getSimpleName();
    private static final String EXTENSION = ".jpg";
    /**
     * Request codes tell onActivityResult which screen returned: CAMERA_REQUEST_CODE adds the
     * captured file to the grid and uploads it, and PHOTO_PICKED_WITH_DATA does the same for a
     * gallery image.
     */
    public static final int CAMERA_REQUEST_CODE = 1004;/* 拍照, 并保存 */
    public static final int PHOTO_PICKED_WITH_DATA = 1005;    //从系统相册中选择图片文件并上传
    /**
     * Handled in onActivityResult by writing a watermarked thumbnail and loading it into iv_photo
     * rather than the grid; photos() launches the camera with CAMERA_REQUEST_CODE.
     */
    public static final int CAMERA_REQUEST_CODE_W = 1001;/* 拍照, 并保存, 生成带水印的缩略图 */
    /**
     * File name chosen when the camera is launched; onActivityResult joins it to the photo and
     * thumbnail folders to find the capture, and treats null as a capture that was never set up.
     */
    private String currPhotoName;
    /**
     * Content Uri returned by the gallery; getPicPath queries MediaStore with it to obtain a file
     * path.
     */
    private Uri photoUri;
    private ImageView iv_photo;
    StateEntity stateEntity;
    /**
     * Each of these seven position fields is the index, in its lookup list, of the id restored
     * from a draft; getAllMajor computes it and passes it to setSelection. A field keeps its
     * default 0 when no entry matches.
     */
    private int troublePosition;//主键位置
    private int majoPosition;//主键位置
    private int troubleStatePosition;//主键位置
    private int troubleTypePosition;//主键位置
    private int troubleExtentPosition;//主键位置
    private int dealWayPostion;//主键位置
    private int weatherStatePosition;//天气状态
    //数据部分
    private String majorId;
    private EditText et_theme;//隐患主题
    private EditText et_describe;//隐患描述
    private EditText et_time;//要求完成时间
    private EditText et_reason;    //隐患原因
    private EditText et_suggest;    //处理意见
    private ImageView choose_time_img;//选择时间
    /**
     * Request code for AudioRecordActivity, whose result carries the recording path in the
     * audioPath extra.
     */
    private static final int AUDIO_PICKED_CODE_W = 1003;
    private static final int PHOTO_PICKED_WITH_DATA_W = 1002;
    String audioPath;
    /**
     * Path or URL of every recording, local or restored; a button's imeOptions value is its index
     * here. Entries are only appended, never removed, so every button's index stays valid after
     * others are deleted.
     */
    private List<String> audioLists = new ArrayList<>();
    /**
     * Lookup lists filled by getAllMajor in response order; spinner position i maps to entry i
     * because each adapter's labels are built from its list in the same order.
     */
    private List<StateEntity> majarList = new ArrayList<>();
    private List<StateEntity> troubleLevelList = new ArrayList<>();
    private List<StateEntity> weatherList = new ArrayList<>();
    private List<StateEntity> troubleStateList = new ArrayList<>();
    private List<StateEntity> troubleTypeList = new ArrayList<>();
    private List<StateEntity> troubleExtendList = new ArrayList<>();
    private List<StateEntity> dealWayList = new ArrayList<>();
    /**
     * Server file ids of the photos, sent as docList by save and submit. fileRemoveList receives
     * the same ids at the same moments and is shrunk together with it on delete.
     */
    private List<Integer> fileIdList = new ArrayList<>();
    private List<Integer> fileRemoveList = new ArrayList<>();
    /**
     * Server file ids of the recordings, sent as rdocList; audioRemoveList is appended in step
     * with it.
     */
    private List<Integer> audioIdList = new ArrayList<>();
    private List<Integer> audioRemoveList = new ArrayList<>();
    /**
     * Maps each photo entry to its file id by object identity, so two entries with equal fields
     * never share a slot. A null value means the upload is still pending; the delete action
     * removes the key, and the upload callback then finds no key and drops the id.
     */
    private Map<AppUploadPhoto, Integer> photoFileIds = new IdentityHashMap<>();
    /**
     * Same role for recordings, keyed by the recording's path or URL: null while its upload is
     * pending, removed when its button is deleted.
     */
    private Map<String, Integer> audioFileIds = new HashMap<>();
    private String majorName;
    private Spinner sp_major;
    private Spinner sp_level;
    private Spinner sp_type;
    private Spinner sp_degree;
    private Spinner sp_weather;
    private Spinner sp_state;
    private Spinner sp_processMode;
    /**
     * Id and name of the current choice in each spinner, written by the selection listeners in
     * initData and read by save and submit; null until the spinner reports a selection.
     */
    private String troubleLevelId;
    private String troubleLevelName;
    private String troubleExtendId;
    private String troubleExtendName;
    private String troubleStateId;
    private String troubleStateName;
    private String weatherId;
    private String weatherName;
    private String weatherState;
    private String troubleTypeId;
    private String troubleTypeName;
    private String dealWayId;
    private String dealWayName;

    private MultiCaptureItemAdapter workAdapter;
    private GridViewForScrollView workPhotosView;
    private WorkOrderInf workOrderInf;
    private Button take_photo_btn;
    /**
     * Static, so every instance of this activity shares it, and onDestroy resets it. True from the
     * moment playVodic starts a recording until that recording completes or is stopped.
     */
    private static boolean playState;
    private String largeImgPath;
    private String thumbnailImgPath;
    private String picPath;
    private String audioId;
    private LinearLayout audioList;
    private BDLocationListener mBDLocationListener;
    /**
     * Latest coordinates from MyBDLocationListener; they stay 0.0 until the first fix and go into
     * the photo upload and both form payloads.
     */
    private double latitude;
    private double longitude;
    private LocationClient mLocationClient;
    private MediaPlayer mediaPlayer;
    private boolean isSubmit = false;//判断提交还是暂存
    /**
     * Next index to give an audio button; it is incremented once per button right where audioLists
     * gets one entry, so the two stay aligned. Example: two restored recordings get 0 and 1, and
     * the next new recording gets 2, which is also its index in audioLists.
     */
    private int ImeOptions = 0;
    private String[] items;
    private String picId;
    private int curPhotoNo = 0;
    private String dangerLevel;
    private String dangerDegree;
    private String dangerState;
    private String dangerType;
    private String dangerMajor;
    private String processMode;
    private String troubleId;

    /**
     * Editor of the troubleId preferences; save stores the draft id through it and a successful
     * submit removes it.
     */
    private SharedPreferences.Editor editor;
    /**
     * Ids of the draft's saved selections, read in getSaveHidDangersData and compared in
     * getAllMajor to pick each spinner's starting position; they stay null for a new report.
     */
    private  String getMajorId;
    private  String getTroubleLevelId;
    private  String getTroubleExtentId;
    private  String getWeatherStateId;
    private  String getTroubleStateId;
    private  String getTroubleTypeId;
    private  String getDealWayId;
    SharedPreferences preferences;

    /**
     * Sets up location, views and listeners, then picks one of two start paths by the stored
     * troubleId. initView must run before initData, because initData attaches listeners to the
     * spinners and grid that initView looks up. With a draft id, getSaveHidDangersData loads the
     * draft first and calls getAllMajor itself from its callback, so the saved ids are in place
     * when the lists arrive; with none, the seven lookup lists are requested at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_work_order_feedback);

        // Private preferences file holding a single key, troubleId; the empty default read below
        // means no draft is pending.
        preferences=getSharedPreferences("troubleId",
                Context.MODE_PRIVATE);
        editor=preferences.edit();
        troubleId=preferences.getString("troubleId",
                "");
        workOrderInf = new WorkOrderInf(this);
        //定位初始化
        mLocationClient = new LocationClient(getApplicationContext());
        // The listener is registered before getLocation starts the client, so fixes reach it from
        // the first one on.
        mBDLocationListener = new MyBDLocationListener();
        // 注册监听函数
        mLocationClient.registerLocationListener(mBDLocationListener);
        getLocation();
        initView();
        initData();
        // An empty id means a new report, so only the lookup lists are loaded and every spinner
        // starts at its first entry.
        if (!troubleId.equals("")){//获取暂存
            getSaveHidDangersData(troubleId);
        }else {
            //获取专业
            getAllMajor("listMajor", "majorId", "majorName");
            //获取等级
            getAllMajor("listTroubleLevel", "troubleLevelId", "troubleLevel");
            //获取天气
            getAllMajor("listWeatherState", "weatherStateId", "weatherState");
            //获取方式
            getAllMajor("listTroubleState", "troubleStateId", "troubleState");
            //获取类型
            getAllMajor("listTroubleType", "troubleTypeId", "troubleType");
            //获取程度
            getAllMajor("listTroubleExtent", "troubleExtentId", "troubleExtent");
            //获取方式
            getAllMajor("listDealWay", "dealWayId", "dealWay");
        }
    }

    /**
     * Looks up the form's views and makes this activity the click listener of six buttons. The
     * three photo folders are created here, before any capture or thumbnail write can target them.
     */
    private void initView() {
        sp_major = (Spinner) findViewById(R.id.sp_major);
        sp_level = (Spinner) findViewById(R.id.sp_level);
        sp_state = (Spinner) findViewById(R.id.sp_state);
        sp_type = (Spinner) findViewById(R.id.sp_type);
        sp_weather = (Spinner) findViewById(R.id.sp_weather);
        sp_degree = (Spinner) findViewById(R.id.sp_degree);
        sp_processMode = (Spinner) findViewById(R.id.sp_processMode);
        //隐患主题
        et_theme = (EditText) findViewById(R.id.et_theme);
        //隐患描述
        et_describe = (EditText) findViewById(R.id.et_describe);
        //要求完成时间
        et_time = (EditText) findViewById(R.id.et_time);
        //隐患原因
        et_reason = (EditText) findViewById(R.id.et_reason);
        //隐患建议
        et_suggest = (EditText) findViewById(R.id.et_suggest);
        //选择时间
        choose_time_img = (ImageView) findViewById(R.id.choose_time_img);
        //打开相册
        take_photo_btn = (Button) findViewById(R.id.take_photo_btn);
        //资源点
        findViewById(R.id.btn_view).setOnClickListener(this);
        //暂存
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.choose_time_img).setOnClickListener(this);
        findViewById(R.id.btn_record_open).setOnClickListener(this);
        take_photo_btn.setOnClickListener(this);
        workPhotosView = (GridViewForScrollView) findViewById(R.id.workPhotos);
        FileUtil.createFolder(AppContext.CURRENT_PHOTOS_FOLDER);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_FOLDER);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER);
        audioList = (LinearLayout) findViewById(R.id.audioList);
    }
    /**
     * Configures the client for high-accuracy fixes in bd09ll coordinates with address and
     * direction data, repeating every 5000 ms, and starts it. Each fix overwrites latitude and
     * longitude, so a payload carries whichever fix is current when it is built.
     */
    public void getLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02
        option.setScanSpan(5000);//可选，设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAddress(true);//可选，设置是否使用地址信息，默认不使用
        option.setNeedDeviceDirect(true);//可选，设置是否需要设备方向结果
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Unregisters and stops the location client, then releases any player. playState is static and
     * would outlive this instance, so it is cleared here before the next report screen opens.
     */
    @Override
    protected void onDestroy() {
        mLocationClient.unRegisterLocationListener(mBDLocationListener);
        mLocationClient.stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playState = false;
        super.onDestroy();
    }
    /**
     * Keeps only the latest coordinates; a null location leaves the previous fix, or 0.0 before
     * any fix, in place.
     */
    private class MyBDLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }
    }
    /**
     * 初始化数据
     */
    private void initData() {
        // Attaches listeners that turn a spinner position into the entry of its lookup list, then
        // sets up the photo grid with its adapter, tap preview and long-press menu. A Spinner
        // reports its initial selection once an adapter is set, so after getAllMajor each id and
        // name field holds the first or the restored entry without any user tap.
        sp_major.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                majorId = majarList.get(position).getStateId();
                majorName = majarList.get(position).getStateName();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                troubleLevelId = troubleLevelList.get(position).getStateId();
                troubleLevelName = troubleLevelList.get(position).getStateName();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                troubleTypeId = troubleTypeList.get(position).getStateId();
                troubleTypeName = troubleTypeList.get(position).getStateName();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_degree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                troubleExtendId = troubleExtendList.get(position).getStateId();
                troubleExtendName = troubleExtendList.get(position).getStateName();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_weather.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                weatherId = weatherList.get(position).getStateId();
                weatherName = weatherList.get(position).getStateName();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                troubleStateId = troubleStateList.get(position).getStateId();
                troubleStateName = troubleStateList.get(position).getStateName();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_processMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                dealWayId = dealWayList.get(position).getStateId();
                dealWayName = dealWayList.get(position).getStateName();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //上传图片
        ArrayList<AppUploadPhoto> dataList = new ArrayList<AppUploadPhoto>();
        // The grid's positions are the adapter's positions. The long-click delete finds the file
        // id by the photo entry itself.
        workAdapter = new MultiCaptureItemAdapter(this, dataList);
        workPhotosView.setAdapter(workAdapter);
        // A tap previews the entry's photo path: the local original for captured and picked
        // images, the docUrl for photos restored from a draft.
        workPhotosView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //打开大图查看
                String photoPath = workAdapter.get(position).getPhotoPath();
                UIHelper.showImagePreview(HiddenTroubleReportActivity.this, photoPath);
            }
        });
        // A long press offers the reply_order_pic_opt choices, handled below as 0 to preview and 1
        // to delete. Returning true consumes the press so no click follows it.
        workPhotosView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(HiddenTroubleReportActivity.this).setItems(R.array.reply_order_pic_opt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The entry is read before removal, since its paths and its identity as a
                        // photoFileIds key are needed after the adapter drops it.
                        AppUploadPhoto delItem = workAdapter.get(position);
                        String photoPath = delItem.getPhotoPath();
                        switch (which) {
                            case 0://查看大图
                                UIHelper.showImagePreview(HiddenTroubleReportActivity.this, photoPath);
                                break;
                            case 1://删除并刷新view
                                workAdapter.remove(position);
                                LogUtil.e(TAG, "删除的图片路径:" + photoPath);
                                // Only the thumbnail file is deleted; the original stays on disk.
                                // For restored photos the thumbnail path is a URL, so no local
                                // file matches it.
                                File photoFile = new File(delItem.getThumbnailPath());
                                photoFile.delete();
                                // 按图片本身移除其对应的文件id
                                Integer delFileId = photoFileIds.remove(delItem);
                                if (delFileId != null) {
                                    fileIdList.remove(delFileId);
                                    fileRemoveList.remove(delFileId);
                                }
                                break;
                        }
                    }
                }).create().show();
                return true;
            }
        });
    }
    /**
     * Dispatches on the clicked view's id to the time picker, the recorder, the submit dialog, the
     * photo menu, the resource page or the draft save.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_time_img://隐患要求完成时间
                // The keyboard is hidden first so it does not cover the picker; the dialog is
                // given et_time as its target field.
                ViewUtils.hideIM(HiddenTroubleReportActivity.this, et_time);//隐藏手机键盘
                //弹出日期  时间选择对话框
                DateTimePickDialogUtil dateTimePickDialogUtil = new DateTimePickDialogUtil(HiddenTroubleReportActivity.this, "");
                android.app.AlertDialog  dateTimeDialog = dateTimePickDialogUtil.dateTimePicKDialogForReply(et_time);
                dateTimeDialog.show();
                break;

            case R.id.btn_record_open://录音
                // The recorder's result comes back through onActivityResult with
                // AUDIO_PICKED_CODE_W and an audioPath extra.
                Intent intent = new Intent(this, AudioRecordActivity.class);
                startActivityForResult(intent, AUDIO_PICKED_CODE_W);
                break;
            case R.id.confirm:    //提交
                // Submitting asks for confirmation first; only the positive button sets isSubmit
                // and calls uploadAllHidDangersData, which still checks the title and time before
                // anything is sent.
                AlertDialog.Builder builder = new AlertDialog.Builder(HiddenTroubleReportActivity.this);
                builder.setTitle("提示");
                builder.setMessage("是否确定提交？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        isSubmit = true;
                        uploadAllHidDangersData();
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // getButton returns the dialog's buttons only once the dialog has been shown, so
                // the colours are set after show.
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this,R.color.color_1e96f7));
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this,R.color.color_1e96f7));
                break;
            case R.id.take_photo_btn:
                photos();//拍照或从相册选择
                break;
            case R.id.btn_view://切换至测试资源点页面
                // majorId is whatever sp_major last reported and is null if the major list has not
                // loaded yet.
                Intent intent1 = new Intent(this, ResourcePointActivity.class);
                intent1.putExtra("majorId", majorId);
                this.startActivity(intent1);
                break;
            case R.id.save:  //暂存
                LogUtil.d("photos", workAdapter.getDataList().toString());
                save();
                break;
        }
    }
    /**
     * 播放指定路径的录音，正在播放时先停止再重新播放
     */
    public void playVodic(String path) {
        // Three cases. With nothing marked playing or no player, the old player is released and a
        // new one prepares the path synchronously and starts. If one is marked playing and really
        // is playing, it is stopped, the flag cleared and the method calls itself, which now takes
        // the first case, so tapping any recording during playback switches to it. If the flag is
        // set but the player is no longer playing, only the flag is cleared and the next tap
        // plays.
        if (!playState || mediaPlayer == null) {//无状态
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.start();
                playState = true;
                // Completion clears the flag so the next tap starts fresh playback instead of
                // landing in the flag-only case.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (playState) {
                            playState = false;
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                playState = false;
                playVodic(path);
            } else {
                playState = false;
            }


        }
    }

    /**
     * 拍照或从相册选择图片
     */
    private boolean photos() {
        // Without mounted external storage the chooser is not shown and false is returned;
        // otherwise true only means the chooser opened. The choice is matched by the label text of
        // the take_pic array, so those labels must equal the strings compared below.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ViewUtils.showToast(HiddenTroubleReportActivity.this, "无法打开照片，请检查SD卡是否挂载！");
            return false;
        }
        new AlertDialog.Builder(this).setTitle("功能选择").setItems(R.array.take_pic, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] defaultCfgArr = getResources().getStringArray(R.array.take_pic);
                if ("拍照".equals(defaultCfgArr[which])) {
                    // The name is a timestamp to the second plus .jpg and is kept in currPhotoName
                    // for onActivityResult to rebuild the paths.
                    currPhotoName = ViewUtils.getCurrentDateStr("yyyyMMddHHmmss") + EXTENSION;
                    // The camera writes the full image to this file Uri given as EXTRA_OUTPUT, so
                    // its result intent does not need to carry the image.
                    Uri uri = Uri.fromFile(new File(AppContext.CURRENT_PHOTOS_FOLDER + currPhotoName));
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                } else if ("相册".equals(defaultCfgArr[which])) {
                    // The picker returns a content Uri through onActivityResult, which getPicPath
                    // turns into a file path.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
                } else if ("取消".equals(defaultCfgArr[which])) {
                    dialog.dismiss();
                }
            }
        }).show();
        return true;
    }

    /**
     * 上传图片
     */
    private void uploadPhoto(AppUploadPhoto appUploadPhoto) {
        // Uploads one photo's thumbnail, not the original, as Base64 JPEG with the current
        // coordinates. The photo is entered in photoFileIds with a null id before the request so a
        // delete can cancel it, and the callback stores the returned id in photoFileIds,
        // fileIdList and fileRemoveList only if that entry is still present. Base64.DEFAULT breaks
        // the encoded text into lines.
        Map<String, Object> json = new HashMap<>();
        String thumbnailImgPath = appUploadPhoto.getThumbnailPath();
        LogUtil.d("thumbnailImgPath", thumbnailImgPath);
        Bitmap bitmap = ImageUtils.getBitmapByPath(thumbnailImgPath, null);
        byte[] bytes = Bitmap2Bytes(bitmap);
        json.put("fileType", "image");
        json.put("uploadFile", Base64.encodeToString(bytes,Base64.DEFAULT));
        json.put("latitude", latitude);
        // The longitude key is spelled longtitude here and in both form payloads.
        json.put("longtitude", longitude);
        final AppUploadPhoto uploadedPhoto = appUploadPhoto;
        photoFileIds.put(uploadedPhoto, null);
        Log.e("上传照片--",json.toString());
        workOrderInf.uploadForPhotos("https://203.0.113.9:8901/isa-service-app/upload/uploadFile", json, new callBackListener() {
            @Override
            public void updateData(JsonObject returnData) {
                try {
                    LogUtil.e("uploadForPhotos", returnData.toString());
                    JSONObject jsonObj = new JSONObject(returnData.toString());
                    int resultCode = jsonObj.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        //返回图片的fileId, 提交时提交
                        JSONObject resultDataJson = jsonObj.optJSONObject("resultData");
                        // A missing resultData or a non-numeric fileId throws here, and the catch
                        // shows the same failure toast as a rejected upload.
                        String fileId = resultDataJson.optString("fileId");
                        // The key is gone when the photo was deleted while uploading; its id is
                        // then dropped rather than sent with the form.
                        if (photoFileIds.containsKey(uploadedPhoto)) {
                            photoFileIds.put(uploadedPhoto, Integer.valueOf(fileId));
                            fileIdList.add(Integer.valueOf(fileId));
                            fileRemoveList.add(Integer.valueOf(fileId));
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
     * 暂存接口
     */
    private void save() {
        // Posts the form as a draft. It builds the same fields as uploadAllHidDangersData but
        // checks none of them first, so empty texts and null spinner values are sent as they are.
        // On resultCode 1000 it stores the returned troubleId so the next onCreate reloads this
        // draft, shows the server message and closes; any other code only shows the message.
        Map<String, Object> saveParams = new HashMap<>();
        // Staff, organisation, phone and area come from SessionManager at send time, not from the
        // form.
        saveParams.put("staffName", SessionManager.getInstance().getStaffName());
        saveParams.put("staffId", SessionManager.getInstance().getStaffId());
        saveParams.put("orgId", SessionManager.getInstance().getOrgId());
        saveParams.put("orgName", SessionManager.getInstance().getOrgName());
        //专业
        saveParams.put("majorId", majorId);
        //隐患等级   //第一个是等级id 第二个是等级名称
        saveParams.put("troubleLevelId", troubleLevelId);
        saveParams.put("troubleLevel", troubleLevelName);
        //隐患程度
        saveParams.put("troubleExtentId", troubleExtendId);
        saveParams.put("troubleExtent", troubleExtendName);
        //天气
        saveParams.put("weatherStateId", weatherId);
        saveParams.put("weatherState", weatherName);
        //类型
        saveParams.put("troubleStateId", troubleStateId);
        saveParams.put("troubleState", troubleStateName);
        //隐患方式
        saveParams.put("troubleTypeId", troubleTypeId);
        saveParams.put("troubleType", troubleTypeName);
        //处理方式
        saveParams.put("dealWayId", dealWayId);
        saveParams.put("dealWay", dealWayName);
        //隐患主题
        saveParams.put("troubleTitle", et_theme.getText().toString());
        //隐患描述同时作为处理内容
        saveParams.put("troubleContent", et_describe.getText().toString());
        // dealContent repeats the description text; getSaveHidDangersData restores the description
        // box from dealContent.
        saveParams.put("dealContent", et_describe.getText().toString());
        //要求完成时间
        saveParams.put("rqFinishTime", et_time.getText().toString());
        //隐患原因
        saveParams.put("troubleReason", et_reason.getText().toString());
        //处理建议
        saveParams.put("dealSuggest", et_suggest.getText().toString());
        saveParams.put("mobileTel", SessionManager.getInstance().getMobile());
        saveParams.put("latitude", latitude);
        saveParams.put("longtitude", longitude);
        saveParams.put("areaId", SessionManager.getInstance().getAreaId());
        saveParams.put("areaName", "南京市");
        //暂存 图片
        if (fileIdList.size() > 0) {
            // docList is added only when at least one photo id is known; each id becomes its own
            // map, so ids [12, 15] give [{docId=12}, {docId=15}]. Photos whose uploads have not
            // yet returned have no id and are left out.
            List<Map<String, Object>> docList = new ArrayList<>();
            for (int i = 0; i < fileIdList.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("docId", fileIdList.get(i));
                docList.add(map);
            }
            saveParams.put("docList", docList);
        }
        //暂存 录音
        if (audioIdList.size() > 0) {
            // rdocList has the same shape with rdocId entries, built from audioIdList in insertion
            // order.
            List<Map<String, Object>> rdocList = new ArrayList<>();
            for (int i = 0; i < audioIdList.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("rdocId", audioIdList.get(i));
                rdocList.add(map);
            }
            saveParams.put("rdocList", rdocList);
        }
        Log.e("隐患上报--",saveParams.toString());
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/saveAllHidDangersData", saveParams, new callBackListener() {
            @Override
            public void updateData(JsonObject returnData) {
                try {
                    // resultCode is read as a string and compared with "1000"; a missing field
                    // throws into the catch, which only prints it and leaves the screen open.
                    String code = returnData.get("resultCode").getAsString();
                    if (code.equals("1000")) {
                        JsonObject data = returnData.getAsJsonObject("resultData");
                        String troubleId = data.get("troubleId").getAsString();
                        String resultMsg=returnData.get("resultMsg").getAsString();
                        // commit writes synchronously, so the draft id is stored before finish
                        // closes the screen.
                        editor.putString("troubleId", troubleId);
                        editor.commit();
                        Toast.makeText(HiddenTroubleReportActivity.this, resultMsg, Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        String resultMsg=returnData.get("resultMsg").getAsString();
                        Toast.makeText(HiddenTroubleReportActivity.this,resultMsg,Toast.LENGTH_LONG).show();
                    }
                    LogUtil.e("setAllHidDangersData", returnData.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 处理拍照、相册选图和录音的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only RESULT_OK, so a cancelled camera, gallery or recorder does nothing. The
        // outer try catches any failure the branches do not handle themselves, so a bad result
        // only prints a stack trace.
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
                try{
                // Camera branch: the capture sits at the photo folder plus currPhotoName. A
                // thumbnail and a square thumbnail are made from it, the entry is added to the
                // grid, and uploadPhoto then sends the thumbnail and fills in the file id when the
                // reply arrives.
                if (requestCode == CAMERA_REQUEST_CODE) {//生成缩略图
                    if (currPhotoName == null) {
                        LogUtil.e(TAG, "创建照片失败");
                        showToast("创建图片失败，请重试！");
                        return;
                    }
                    try {
                        FileUtil.folderScan(HiddenTroubleReportActivity.this, AppContext.CURRENT_PHOTOS_FOLDER);//只是一个媒体扫描
                        //原图
                        String largeImgPath = AppContext.CURRENT_PHOTOS_FOLDER + currPhotoName;
                        //缩略图
                        String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + currPhotoName;
                        //listView的缩略图
                        String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER  + currPhotoName;
                        //图片处理
                        ImageUtils.createImageThumbnailWithLoc(HiddenTroubleReportActivity.this, largeImgPath, thumbnailImgPath, thumbnailSquareImgPath, 1000, 100);

                        //封装
                        AppUploadPhoto uploadPhoto = new AppUploadPhoto();
                        uploadPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                        uploadPhoto.setPhotoName(currPhotoName);
                        uploadPhoto.setPhotoPath(largeImgPath);
                        uploadPhoto.setThumbnailPath(thumbnailImgPath);
                        uploadPhoto.setThumbnailSquarePath(thumbnailSquareImgPath);
                        // The entry is added before the upload starts so it shows at once; a
                        // failed upload leaves it in the grid with no file id, and it is then not
                        // sent with the form.
                        workAdapter.add(uploadPhoto);
                        uploadPhoto(uploadPhoto);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(HiddenTroubleReportActivity.this, "创建图片缩略图失败", Toast.LENGTH_LONG).show();
                    }
                } else if (requestCode == CAMERA_REQUEST_CODE_W) {
                    // Watermark branch: the paths go into fields, not locals, because the
                    // long-press listener set below reads largeImgPath later, when it shows the
                    // preview.
                    if (currPhotoName == null) {
                        ViewUtils.showToast(HiddenTroubleReportActivity.this, "创建图片失败，请重试！");
                        return;
                    }
                    try {
                        largeImgPath = AppContext.CURRENT_PHOTOS_FOLDER + currPhotoName;
                        thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER +  currPhotoName;
                        String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER  + currPhotoName;
                        ImageUtils.createImageThumbnailWatermark(HiddenTroubleReportActivity.this, largeImgPath, thumbnailImgPath, thumbnailSquareImgPath, 1000, 100);
                        Picasso.with(this).load(new File(thumbnailImgPath)).into(iv_photo);
                        iv_photo.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                new AlertDialog.Builder(HiddenTroubleReportActivity.this).setItems(R.array.pic_opt, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == 0) {
                                            Toast.makeText(HiddenTroubleReportActivity.this,
                                                    "选取的本地图片是" + largeImgPath, Toast.LENGTH_LONG).show();
                                            UIHelper.showImagePreview(HiddenTroubleReportActivity.this,largeImgPath);
                                        }
                                    }
                                }).create().show();
                                return true;
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        // Any failure other than an IOException prompts the user to enable GPS and
                        // retry; an IOException is only printed.
                        e.printStackTrace();
                        showMessage("提示", "创建图片缩略图失败，请确认打开GPS定位后重试！\n设置-->应用程序-->应用用程序权限管理-->施工调度-->使用GPS卫星 ");
                    }
                } else if (requestCode == PHOTO_PICKED_WITH_DATA) {//照片
                    // Gallery branch: the Uri is resolved to a path through MediaStore; if that
                    // path is missing or does not end in .png, .PNG, .jpeg, .jpg or .JPG, a second
                    // Uri from ImageUtils is tried, and if that also fails the check a toast
                    // reports a wrong file. Example: a name ending in .JPEG fails the suffix
                    // check.
                    if (null == data) {
                        return;
                    }
                        photoUri = data.getData();

                    //未必从相册中选择的就是jpg等图片
                    String picPath = getPicPath();
                    if (picPath == null || !(picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpeg") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
                        photoUri = ImageUtils.getXiaoMiUri(data, getApplication());
                        picPath = getPicPath();
                        if (picPath == null || !(picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpeg") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
                            Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                        }
                    }

                        // Thumbnails are named after the picked file and go to the same two
                        // thumbnail folders the camera branch uses.
                        String filemane=ImageUtils.getFileName(picPath);
                        String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + filemane;
                    String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + filemane;

                        LogUtil.e("largeImgPath",picPath);
                        LogUtil.e("thumbnailImgPath",thumbnailImgPath);
                        LogUtil.e("thumbnailSquareImgPath",thumbnailSquareImgPath);
                        //生成缩略图及方形缩略图
                        ImageUtils.createImageThumbnailWithLoc(HiddenTroubleReportActivity.this, picPath, thumbnailImgPath, thumbnailSquareImgPath, 1000, 100);

                        //封装
                        AppUploadPhoto uploadPhoto = new AppUploadPhoto();
                        uploadPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                        uploadPhoto.setPhotoName(filemane);
                        uploadPhoto.setPhotoPath(picPath);
                        uploadPhoto.setThumbnailPath(thumbnailImgPath);
                        uploadPhoto.setThumbnailSquarePath(thumbnailSquareImgPath);
                        // As with the camera, the entry is shown first and its file id arrives
                        // later through uploadPhoto.
                        workAdapter.add(uploadPhoto);
                        uploadPhoto(uploadPhoto);
                } else if (requestCode == AUDIO_PICKED_CODE_W) {
                    // Recording branch: the returned path is appended to audioLists and a play
                    // button is built for it with imeOptions set to ImeOptions, which equals the
                    // path's index in audioLists.
                    audioPath = data.getStringExtra("audioPath");
                    audioLists.add(audioPath);
                    Button btn_itemAudio = new Button(this);
                    btn_itemAudio.setWidth(74);
                    btn_itemAudio.setHeight(23);
                    // These params make the button fill the row's width at 150 px high with a 20
                    // px top margin inside the recordings layout.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 150);
                    params.setMargins(0, 20, 0, 0);//4个参数按顺序分别是左上右下
                    btn_itemAudio.setLayoutParams(params);//设置按钮的宽、高；
                    btn_itemAudio.setImeOptions(ImeOptions);//存放id用于判断点击的哪个
                    ImeOptions++;
                    btn_itemAudio.setBackgroundResource(R.drawable.button2_normal);
                    btn_itemAudio.setText("点击播放");
                    btn_itemAudio.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The button's own imeOptions value picks the path, so a button keeps
                            // playing the right recording after others are removed.
                            playVodic(audioLists.get(((Button) v).getImeOptions()));
                        }
                    });
                    btn_itemAudio.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // A long press offers play as choice 0 and delete as choice 1; delete
                            // also removes the button from the recordings layout.
                            new AlertDialog.Builder(HiddenTroubleReportActivity.this).setItems(R.array.reply_order_pic_opt, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case 0://播放
                                                    playVodic(audioLists.get(((Button) v).getImeOptions()));
                                                    break;
                                                case 1://删除
                                                    // The id is looked up by the recording's path, so
                                                    // this is remove(Object) on audioIdList. audioLists
                                                    // itself is never shrunk, so the indices of the
                                                    // other buttons stay valid.
                                                    Integer delAudioId = audioFileIds.remove(audioLists.get(((Button) v).getImeOptions()));
                                                    if (delAudioId != null) {
                                                        audioIdList.remove(delAudioId);
                                                    }
                                                    audioList.removeView((Button) v);
                                                    break;
                                            }
                                        }
                                    }
                            ).create().show();
                            return true;
                        }
                    });
                    // uploadVideo enters the path in audioFileIds with a null id before its
                    // request, so deleting the button right after adding it keeps the returned id
                    // out of the form.
                    uploadVideo(audioPath);
                    audioList.addView(btn_itemAudio);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取图片路径
     * @return
     */
    public String getPicPath() {
        // Resolves photoUri to a file path through the MediaStore DATA column, reading only the
        // first row. With no Uri it shows a toast and returns an empty string, which the caller's
        // suffix check rejects; with no cursor it also returns empty. The query uses managedQuery,
        // so from API level 14 the activity manages the cursor, and it is closed here only below
        // that level.
        String picPath = "";
        if (null == photoUri) {
            Toast.makeText(this, "没有选择图片文件", Toast.LENGTH_LONG).show();
            return picPath;
        }
        //查询选择图片
        String[] proj = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = HiddenTroubleReportActivity.this.managedQuery(photoUri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(proj[0]);
            cursor.moveToFirst();
            picPath = cursor.getString(column_index);
            // Build.VERSION.SDK is a string, so it is parsed to compare the API level.
            if (Integer.parseInt(Build.VERSION.SDK) < 14) {

                cursor.close();
            }
        }
        return picPath;
    }

    /**
     * 上传录音
     */
    private void uploadVideo(String path) {
        // Uploads a recording's whole file as Base64 with fileType video. Like uploadPhoto it
        // enters the path in audioFileIds with a null id first, and the callback records the
        // returned fileId in audioFileIds, audioIdList and audioRemoveList only while that key
        // remains. A reply without resultData or fileId throws inside the callback and shows the
        // failure toast; a failure reading the file is caught by the outer block and only printed.
        try {
            Map<String, Object> json = new HashMap<>();
            LogUtil.d("videoPath", path);
            final String uploadPath = path;
            audioFileIds.put(uploadPath, null);
            byte[] bytes = FileUtil.getBytes(path);
            json.put("fileType", "video");
            json.put("uploadFile", Base64.encodeToString(bytes,Base64.DEFAULT));
            workOrderInf.uploadForPhotos("https://203.0.113.9:8901/isa-service-app/upload/uploadFile",json, new callBackListener() {
                @Override
                public void updateData(JsonObject returnData) {
                    try {
                        JsonObject data = returnData.getAsJsonObject("resultData");
                        // audioId holds the id from the most recent reply only.
                        audioId = data.get("fileId").getAsString();
                        // The key is gone when the recording's button was deleted during the
                        // upload, so its id is not added to the form.
                        if (audioFileIds.containsKey(uploadPath)) {
                            audioFileIds.put(uploadPath, Integer.valueOf(audioId));
                            audioIdList.add(Integer.valueOf(audioId));
                            audioRemoveList.add(Integer.valueOf(audioId));
                        }
                        LogUtil.e("uploadForVideo", returnData.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("录音上传失败");
                    }
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 提交：包括图片、录音及其他数据
     */
    public void uploadAllHidDangersData() {
        // Final submission. Only the title and required finish time must be non-empty; every other
        // field may be blank or null. The payload matches save field for field but goes to the
        // submit endpoint, and on resultCode 1000 the stored draft id is removed, so the next
        // onCreate starts a new report.
        if (et_theme.getText().toString().equals("")) {
            showToast("隐患主题不能为空");
        } else if (et_time.getText().toString().equals("")) {
            showToast("要求完成时间不能为空");
        } else {
            //提交的数据
            Map<String, Object> submitParams = new HashMap<>();
            submitParams.put("staffName", SessionManager.getInstance().getStaffName());
            submitParams.put("staffId", SessionManager.getInstance().getStaffId());
            submitParams.put("orgId", SessionManager.getInstance().getOrgId());
            submitParams.put("orgName", SessionManager.getInstance().getOrgName());
            //专业
            submitParams.put("majorId", majorId);
            //隐患等级   //第一个是等级id 第二个是等级名称
            submitParams.put("troubleLevelId", troubleLevelId);
            submitParams.put("troubleLevel", troubleLevelName);
            //隐患程度
            submitParams.put("troubleExtentId", troubleExtendId);
            submitParams.put("troubleExtent", troubleExtendName);
            //天气
            submitParams.put("weatherStateId", weatherId);
            submitParams.put("weatherState", weatherName);
            //隐患类型
            submitParams.put("troubleStateId", troubleStateId);
            submitParams.put("troubleState", troubleStateName);
            //隐患方式
            submitParams.put("troubleTypeId", troubleTypeId);
            submitParams.put("troubleType", troubleTypeName);
            //处理方式
            submitParams.put("dealWayId", dealWayId);
            submitParams.put("dealWay", dealWayName);
            //隐患主题
            submitParams.put("troubleTitle", et_theme.getText().toString());
            //隐患描述同时作为处理内容
            submitParams.put("troubleContent", et_describe.getText().toString());
            submitParams.put("dealContent", et_describe.getText().toString());
            //要求完成时间
            submitParams.put("rqFinishTime", et_time.getText().toString());
            //隐患原因
            submitParams.put("troubleReason", et_reason.getText().toString());
            //处理建议
            submitParams.put("dealSuggest", et_suggest.getText().toString());
            submitParams.put("mobileTel", SessionManager.getInstance().getMobile());
            submitParams.put("latitude", latitude);
            submitParams.put("longtitude", longitude);
            submitParams.put("areaId", SessionManager.getInstance().getAreaId());
            submitParams.put("areaName", "南京市");
            //图片
            if (fileIdList.size() > 0) {
                // As in save, only photos whose uploads have returned, plus restored ones,
                // contribute ids.
                List<Map<String, Object>> docList = new ArrayList<>();
                for (int i = 0; i < fileIdList.size(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("docId", fileIdList.get(i));
                    docList.add(map);
                }
                submitParams.put("docList", docList);
            }
            //录音
            if (audioIdList.size() > 0) {
                List<Map<String, Object>> rdocList = new ArrayList<>();
                for (int i = 0; i < audioIdList.size(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("rdocId", audioIdList.get(i));
                    rdocList.add(map);
                }
                submitParams.put("rdocList", rdocList);
            }
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/setAllHidDangersData", submitParams, new callBackListener() {
                @Override
                public void updateData(JsonObject returnData) {
                    try {
                        String code = returnData.get("resultCode").getAsString();
                        if (code.equals("1000")) {
                            String resultMsg=returnData.get("resultMsg").getAsString();
                            Toast.makeText(HiddenTroubleReportActivity.this, resultMsg, Toast.LENGTH_LONG).show();
                            // With the key removed, onCreate falls back to its empty default next
                            // time, so no draft is reloaded.
                            editor.remove("troubleId");
                            editor.commit();
                            finish();
                        } else {
                            String resultMsg=returnData.get("resultMsg").getAsString();
                            Toast.makeText(HiddenTroubleReportActivity.this,resultMsg,Toast.LENGTH_LONG).show();
                        }
                        LogUtil.e("setAllHidDangersData", returnData.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * 暂存数据回显
     */
    private void getSaveHidDangersData(String troubleId) {
        // Fetches the draft for troubleId and restores it. Text fields are set from the reply, the
        // saved spinner ids go into the getXxxId fields, and photos and recordings are rebuilt
        // with their known file ids. Only afterwards are the seven lookup lists requested, so each
        // list can match its saved id when it arrives; those requests follow the catch and are
        // sent even when parsing stops part way.
        Map<String, Object> params = new HashMap<>();
        //获取隐患任务
        params.put("staffName", SessionManager.getInstance().getStaffName());
        params.put("staffId", SessionManager.getInstance().getStaffId());
        params.put("troubleId", troubleId);
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/getSaveHidDangersData", params, new callBackListener() {
            @Override
            public void updateData(JsonObject returnData) {
                try {
                JsonObject dataList = returnData.getAsJsonObject("resultData");
                // JsonObject.get returns null for an absent key, which these checks skip; a JSON
                // null value is present, and getAsString on it throws, ending the restore at that
                // field.
                if (dataList.get("troubleTitle") != null) {
                    et_theme.setText(dataList.get("troubleTitle").getAsString());//主题
                }
                if (dataList.get("dealContent") != null) {

                    et_describe.setText(dataList.get("dealContent").getAsString());//描述
                }
                if (dataList.get("rqFinishTime") != null) {
                    et_time.setText(dataList.get("rqFinishTime").getAsString());//要求完成时间
                }
                if (dataList.get("troubleReason") != null) {
                    et_reason.setText(dataList.get("troubleReason").getAsString());//隐患原因
                }
                if (dataList.get("dealSuggest") != null) {
                    et_suggest.setText(dataList.get("dealSuggest").getAsString());//处理意见
                }
                if(dataList.get("majorId")!=null){
                    getMajorId=dataList.get("majorId").getAsString();//专业id
                }
                if(dataList.get("troubleLevelId")!=null){
                    getTroubleLevelId=dataList.get("troubleLevelId").getAsString();//隐患等级id
                }
                if(dataList.get("weatherStateId")!=null){
                    getWeatherStateId=dataList.get("weatherStateId").getAsString();//天气id
                }
                if(dataList.get("troubleStateId")!=null){
                    getTroubleStateId=dataList.get("troubleStateId").getAsString();//类型id
                }
                if(dataList.get("troubleTypeId")!=null){
                    getTroubleTypeId=dataList.get("troubleTypeId").getAsString();//隐患方式id
                }
                if(dataList.get("troubleExtentId")!=null){
                    getTroubleExtentId=dataList.get("troubleExtentId").getAsString();//隐患程度id
                }
                if(dataList.get("dealWayId")!=null){
                    getDealWayId=dataList.get("dealWayId").getAsString();//处理方式id
                }
                // Restored photos are already on the server: docUrl serves as the photo path and
                // both thumbnail paths, fromWeb is set, and docId goes straight into fileIdList,
                // fileRemoveList and photoFileIds, so those ids are sent again unless the photo is
                // deleted.
                if (dataList.get("docData") != null) {
                    JsonArray datas = dataList.getAsJsonArray("docData");
                    int len = datas.size();
                    for (int i = 0; i < len; i++) {
                        AppUploadPhoto uploadPhoto = new AppUploadPhoto();
                        JsonObject post = datas.get(i).getAsJsonObject();
                        uploadPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                        uploadPhoto.setPhotoName(post.get("docName").getAsString());//图片名
                        uploadPhoto.setFileId(post.get("docId").getAsInt());//图片id
                        fileIdList.add(Integer.valueOf(post.get("docId").getAsInt()));
                        fileRemoveList.add(Integer.valueOf(post.get("docId").getAsInt()));
                        uploadPhoto.setPhotoPath(post.get("docUrl").getAsString());//原图
                        uploadPhoto.setThumbnailPath(post.get("docUrl").getAsString());
                        uploadPhoto.setThumbnailSquarePath(post.get("docUrl").getAsString());
                        uploadPhoto.setFromWeb(true);
                        photoFileIds.put(uploadPhoto, Integer.valueOf(post.get("docId").getAsInt()));
                        workAdapter.add(uploadPhoto);
                    }
                }

                // Restored recordings get the same button as new ones; rdocUrl is appended to
                // audioLists in step with ImeOptions and keys audioFileIds, so play and delete
                // work as they do for a local path, with MediaPlayer given the URL.
                if (dataList.get("rdocData") != null) {
                    JsonArray datas = dataList.getAsJsonArray("rdocData");
                    int len = datas.size();
                    for (int i = 0; i < len; i++) {
                        JsonObject post = datas.get(i).getAsJsonObject();
                        Button btn_itemAudio = new Button(HiddenTroubleReportActivity.this);
                        btn_itemAudio.setWidth(74);
                        btn_itemAudio.setHeight(23);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 150);
                        params.setMargins(0, 20, 0, 0);//4个参数按顺序分别是左上右下
                        btn_itemAudio.setLayoutParams(params);//设置按钮的宽、高；
                        btn_itemAudio.setImeOptions(ImeOptions);//存放id用于判断点击的哪个
                        ImeOptions++;
                        audioIdList.add(Integer.valueOf(post.get("rdocId").getAsInt()));
                        audioRemoveList.add(Integer.valueOf(post.get("rdocId").getAsInt()));
                        audioLists.add(post.get("rdocUrl").getAsString());
                        audioFileIds.put(post.get("rdocUrl").getAsString(), Integer.valueOf(post.get("rdocId").getAsInt()));
                        btn_itemAudio.setBackgroundResource(R.drawable.button2_normal);
                        btn_itemAudio.setText("点击播放");
                        btn_itemAudio.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                playVodic(audioLists.get(((Button) v).getImeOptions()));
                            }
                        });
                        btn_itemAudio.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                new AlertDialog.Builder(HiddenTroubleReportActivity.this).setItems(R.array.reply_order_pic_opt, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                switch (which) {
                                                    case 0://播放
                                                        playVodic(audioLists.get(((Button) v).getImeOptions()));
                                                        break;
                                                    case 1://删除
                                                        Integer delAudioId = audioFileIds.remove(audioLists.get(((Button) v).getImeOptions()));
                                                        if (delAudioId != null) {
                                                            audioIdList.remove(delAudioId);
                                                        }
                                                        audioList.removeView((Button) v);
                                                        break;
                                                }
                                            }
                                        }
                                ).create().show();
                                return true;
                            }
                        });
                        audioList.addView(btn_itemAudio);
                    }
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //获取专业
                getAllMajor("listMajor", "majorId", "majorName");
                //获取等级
                getAllMajor("listTroubleLevel", "troubleLevelId", "troubleLevel");
                //获取天气
                getAllMajor("listWeatherState", "weatherStateId", "weatherState");
                //获取方式
                getAllMajor("listTroubleState", "troubleStateId", "troubleState");
                //获取类型
                getAllMajor("listTroubleType", "troubleTypeId", "troubleType");
                //获取程度
                getAllMajor("listTroubleExtent", "troubleExtentId", "troubleExtent");
                //获取方式
                getAllMajor("listDealWay", "dealWayId", "dealWay");
            }
        });
    }
    /**
     * 获取下拉框数据并填充对应的下拉框
     */
    public void getAllMajor(final String type, final String stateId, final String stateName) {
        // Fetches one lookup list and binds it to its spinner. type selects the endpoint, names
        // the array inside resultData and picks the target list and spinner; stateId and stateName
        // name the id and label fields of each element. Example: (listTroubleLevel,
        // troubleLevelId, troubleLevel) reads each element's troubleLevelId and troubleLevel into
        // troubleLevelList and shows the labels in sp_level. A type outside the seven leaves the
        // URL empty.
        Map<String, Object> majorMap = new HashMap<>();
        majorMap.put("staffName", SessionManager.getInstance().getStaffName());
        majorMap.put("staffId", SessionManager.getInstance().getStaffId());
        String url = "";
        if (type.equals("listMajor")) {
            url = "https://203.0.113.9:8901/isa-service-app/app/order/getAllMajor";
        } else if (type.equals("listTroubleLevel")) {
            url = "https://203.0.113.9:8901/isa-service-app/app/order/getAllTroubleLevel";
        } else if (type.equals("listWeatherState")) {
            url = "https://203.0.113.9:8901/isa-service-app/app/order/getAllWeatherState";
        } else if (type.equals("listTroubleState")) {
            url = "https://203.0.113.9:8901/isa-service-app/app/order/getAllTroubleState";
        } else if (type.equals("listTroubleType")) {
            url = "https://203.0.113.9:8901/isa-service-app/app/order/getAllTroubleType";
        } else if (type.equals("listTroubleExtent")) {
            url = "https://203.0.113.9:8901/isa-service-app/app/order/getAllTroubleExtent";
        } else if (type.equals("listDealWay")) {
            url = "https://203.0.113.9:8901/isa-service-app/app/order/getAllDealWay";
        }

        workOrderInf.requestServer(url, majorMap, new callBackListener() {
            @Override
            public void updateData(JsonObject returnData) {
                try {
                    // A missing array or field throws into the catch, which prints it; if that
                    // happens before setAdapter, the spinner keeps no list and its id and name
                    // fields stay null.
                    JsonObject data = returnData.getAsJsonObject("resultData");
                    JsonArray majorArr = data.getAsJsonArray(type);
                    int len = majorArr.size();
                    for (int i = 0; i < len; i++) {
                        JsonObject major = majorArr.get(i).getAsJsonObject();
                        // A new entry is made each iteration; the shared stateEntity field ends up
                        // pointing at the last one.
                        stateEntity = new StateEntity();
                        stateEntity.setStateId(major.get(stateId).getAsString());
                        stateEntity.setStateName(major.get(stateName).getAsString());
                        if (type.equals("listMajor")) {
                            majarList.add(stateEntity);
                        } else if (type.equals("listTroubleLevel")) {
                            troubleLevelList.add(stateEntity);
                        } else if (type.equals("listWeatherState")) {
                            weatherList.add(stateEntity);
                        } else if (type.equals("listTroubleState")) {
                            troubleStateList.add(stateEntity);
                        } else if (type.equals("listTroubleType")) {
                            troubleTypeList.add(stateEntity);
                        } else if (type.equals("listTroubleExtent")) {
                            troubleExtendList.add(stateEntity);
                        }else if (type.equals("listDealWay")) {
                            dealWayList.add(stateEntity);
                        }
                    }
                    // The labels are built from the list in order, so adapter position i is list
                    // entry i. For a draft, the position of the entry whose id equals the saved id
                    // is remembered; with no match it keeps its previous value, 0 at first.
                    // setSelection then makes the listener copy that entry's id and name into the
                    // form fields.
                    if (type.equals("listMajor")) {
                        items = new String[majarList.size()];
                        for (int i = 0; i < len; i++) {
                            if (!troubleId.equals("")) {
                                if (majarList.get(i).getStateId().equals(getMajorId)) {
                                    majoPosition = i;
                                }
                            }

                            items[i] = majarList.get(i).getStateName();
                        }
                        // 为下拉框创建适配器
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(HiddenTroubleReportActivity.this, android.R.layout.simple_spinner_dropdown_item, items);
                        //为下拉框设置样式
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        //把适配器添加到下拉框
                        sp_major.setAdapter(adapter);
                        // Only a draft sets a position; a new report keeps the first entry that
                        // the Spinner selects by itself.
                        if (!troubleId.equals("")) {
                            sp_major.setSelection(majoPosition);
                        }
                    } else if (type.equals("listTroubleLevel")) {
                        // Same pattern for the trouble level list, matched against
                        // getTroubleLevelId and bound to sp_level.
                        items = new String[troubleLevelList.size()];
                        for (int i = 0; i < len; i++) {
                            if (!troubleId.equals("")) {
                                if (troubleLevelList.get(i).getStateId().equals(getTroubleLevelId)) {
                                    troublePosition = i;
                                }
                            }
                            items[i] = troubleLevelList.get(i).getStateName();
                        }
                        // 为下拉框创建适配器
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(HiddenTroubleReportActivity.this, android.R.layout.simple_spinner_dropdown_item, items);
                        //为下拉框设置样式
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        //把适配器添加到下拉框
                        sp_level.setAdapter(adapter);
                        if (!troubleId.equals("")) {
                            sp_level.setSelection(troublePosition);
                        }
                    } else if (type.equals("listWeatherState")) {
                        // Same pattern for the weather list, matched against getWeatherStateId and
                        // bound to sp_weather.
                        items = new String[weatherList.size()];
                        for (int i = 0; i < len; i++) {
                            if (!troubleId.equals("")) {
                                if (weatherList.get(i).getStateId().equals(getWeatherStateId)) {
                                    weatherStatePosition = i;
                                }
                            }
                            items[i] = weatherList.get(i).getStateName();
                        }
                        // 为下拉框创建适配器
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(HiddenTroubleReportActivity.this, android.R.layout.simple_spinner_dropdown_item, items);
                        //为下拉框设置样式
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        //把适配器添加到下拉框
                        sp_weather.setAdapter(adapter);
                        if (!troubleId.equals("")) {
                            sp_weather.setSelection(weatherStatePosition);
                        }
                    } else if (type.equals("listTroubleState")) {
                        // Same pattern for the trouble state list, matched against
                        // getTroubleStateId and bound to sp_state.
                        items = new String[troubleStateList.size()];
                        for (int i = 0; i < len; i++) {
                            if (!troubleId.equals("")) {
                                if (troubleStateList.get(i).getStateId().equals(getTroubleStateId)) {
                                    troubleStatePosition = i;
                                }
                            }
                            items[i] = troubleStateList.get(i).getStateName();
                        }
                        // 为下拉框创建适配器
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(HiddenTroubleReportActivity.this, android.R.layout.simple_spinner_dropdown_item, items);
                        //为下拉框设置样式
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        //把适配器添加到下拉框
                        sp_state.setAdapter(adapter);
                        if (!troubleId.equals("")) {
                            sp_state.setSelection(troubleStatePosition);
                        }
                    } else if (type.equals("listTroubleType")) {
                        // Same pattern for the trouble type list, matched against getTroubleTypeId
                        // and bound to sp_type.
                        items = new String[troubleTypeList.size()];
                        for (int i = 0; i < len; i++) {
                            if (!troubleId.equals("")) {
                                if (troubleTypeList.get(i).getStateId().equals(getTroubleTypeId)) {
                                    troubleTypePosition = i;
                                }
                            }
                            items[i] = troubleTypeList.get(i).getStateName();
                        }
                        // 为下拉框创建适配器
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(HiddenTroubleReportActivity.this, android.R.layout.simple_spinner_dropdown_item, items);
                        //为下拉框设置样式
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        //把适配器添加到下拉框
                        sp_type.setAdapter(adapter);
                        if (!troubleId.equals("")) {
                            sp_type.setSelection(troubleTypePosition);
                        }
                    } else if (type.equals("listTroubleExtent")) {
                        // Same pattern for the extent list, matched against getTroubleExtentId and
                        // bound to sp_degree.
                        items = new String[troubleExtendList.size()];
                        for (int i = 0; i < len; i++) {
                            if (!troubleId.equals("")) {
                                if (troubleExtendList.get(i).getStateId().equals(getTroubleExtentId)) {
                                    troubleExtentPosition = i;
                                }
                            }
                            items[i] = troubleExtendList.get(i).getStateName();
                        }
                        // 为下拉框创建适配器
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(HiddenTroubleReportActivity.this, android.R.layout.simple_spinner_dropdown_item, items);
                        //为下拉框设置样式
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        //把适配器添加到下拉框
                        sp_degree.setAdapter(adapter);
                        if (!troubleId.equals("")) {
                            sp_degree.setSelection(troubleExtentPosition);//恢复暂存时的选择
                        }
                    }else if (type.equals("listDealWay")) {
                        // Same pattern for the deal-way list, matched against getDealWayId and
                        // bound to sp_processMode.
                        items = new String[dealWayList.size()];
                        for (int i = 0; i < len; i++) {
                            if (!troubleId.equals("")) {
                                if (dealWayList.get(i).getStateId().equals(getDealWayId)) {
                                    dealWayPostion = i;
                                }
                            }
                            items[i] = dealWayList.get(i).getStateName();
                        }
                        // 为下拉框创建适配器
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(HiddenTroubleReportActivity.this, android.R.layout.simple_spinner_dropdown_item, items);
                        //为下拉框设置样式
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        //把适配器添加到下拉框
                        sp_processMode.setAdapter(adapter);
                        if (!troubleId.equals("")) {
                            sp_processMode.setSelection(dealWayPostion);
                        }
                    }
                    LogUtil.e("uploadForPhotos", returnData.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }
    /**
     * 将图片转换为二进制，100 表示不进行压缩
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {
        // Encodes the bitmap as JPEG into memory and returns the bytes for uploadPhoto to
        // Base64-encode. Quality 100 is the highest JPEG setting, and the image is still
        // re-encoded. A null bitmap makes compress throw a NullPointerException back to the
        // caller.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 读取指定文件的全部字节
     */
    private byte[] getBytes(String filePath) {
        // Reads the whole file through a 1000-byte buffer into an in-memory stream and returns its
        // bytes, or null if the file is missing or a read fails; each failure is only printed.
        // Example: a 2500-byte file is read as 1000, 1000 and 500 bytes before read returns -1 and
        // the loop ends.
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }
}
