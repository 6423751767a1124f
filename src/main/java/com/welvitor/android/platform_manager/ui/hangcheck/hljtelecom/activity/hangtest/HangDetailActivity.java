/*
 * Shows one line-test record passed in through the intent and runs network tests against it. The
 * record's values fill the header and fields, and start-up requests fetch the OLT address, the
 * basic-data comparison rows, the stored quality values and the picture list. Each request type is
 * an int constant: getRequestContent and getJson turn it into an endpoint plus a JSON envelope,
 * and parseResponse switches on the same constant to update the screen. GPS coordinates are kept
 * as strings in fields and sent with the tests. The outcomes go back to the caller as result
 * extras when the user leaves.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.hljtelecom.activity.hangtest;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.SecuritySharedPreference;
import com.welvitor.android.frameworkbaseproject.util.StringUtil;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.ui.MyGridView;
import com.welvitor.android.platform_manager.ui.hangcheck.hljtelecom.model.Hangs;
import com.welvitor.android.platform_manager.ui.hangcheck.imgshow.activity.BigImgActivity;
import com.welvitor.android.platform_manager.ui.hangcheck.imgshow.activity.ShowImgActivity;
import com.welvitor.android.platform_manager.ui.hangcheck.imgshow.adapter.DevEditImgInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HangDetailActivity extends MyManagerActivity {
    /**
     * Request-type numbers. Each one is passed to sendRequest and used as a case label in
     * getRequestContent, getJson and parseResponse, so the values must stay distinct, since Java
     * rejects duplicate case labels.
     */
    private static final int UPDATE_BDINFO = 2;
    /**
     * 资料核对
     */
    private static final int GUERY_COMPARE_BASIC_DATA = 1;
    /**
     * Reads the stored quality values at start-up. Unlike UPDATE_QUALITY_INFO it reads them
     * straight from the reply body, not from a rowmap.
     */
    private static final int GUERY_QUALITY_INFO = 3;
    /**
     * 上报质量测试数据
     */
    private static final int UPDATE_QUALITY_INFO = 4;
    /**
     * Its reply carries both outcomes at once, under bdInforesult and qualityInforesult, and
     * parseResponse handles it in its own branch.
     */
    private static final int ON_KEY_GET = 5;
    /**
     * The record read from the "hangs" extra in onCreate; its id is sent as "a_" + id for
     * baseDataId and unprefixed as resId/resid.
     */
    private Hangs hangs;
    TextView name;
    TextView fg_name;
    Button total_hang;
    ProgressBar progressBar;
    Button onlocation;
    //资料
    RelativeLayout rl01;
    //质量
    RelativeLayout rl02;
    //测速
    RelativeLayout rl03;
    TextView distance;
    EditText etOltIp;
    EditText etOltPon;
    EditText etLoid;
    Button activate;
    Button unactivate;
    int[] title = {R.id.title01, R.id.title02, R.id.title03, R.id.title04, R.id.title05, R.id.title06};
    /**
     * left and right each hold six row ids in the same order, so row i of the basic-data reply and
     * of Compare goes to left[i] and right[i]. A seventh row would index past the array; the throw
     * is caught in parseResponse after the first six rows are drawn.
     */
    int[] left = {R.id.left01, R.id.left02, R.id.left03, R.id.left04, R.id.left05, R.id.left06};
    int[] right = {R.id.right01, R.id.right02, R.id.right03, R.id.right04, R.id.right05, R.id.right06};
    /**
     * Six quality rows in a fixed order that every zlVlaueNew array follows. Each fill loop runs
     * to zl.length, so those arrays must have exactly six entries.
     */
    int[] zl = {R.id.zl01, R.id.zl02, R.id.zl03, R.id.zl04, R.id.zl05, R.id.zl06};
    /**
     * Index 0 is the OLT IP field and index 1 the PON port field; getJson reads whatever is typed
     * there, so the user's edits are what gets sent.
     */
    int[] et = {R.id.etOltIp, R.id.etOltPon};
    /**
     * Four speed rows, filled in the order of tvSpeedValueNew: detail, code, pass flag, date.
     */
    int[] tvSpeed = {R.id.tvSpeed01, R.id.tvSpeed02, R.id.tvSpeed03, R.id.tvSpeed04};

    /**
     * Both types go to the same COMMON_HTTP_REQUEST endpoint and differ only by the invokeMethod
     * value that getJson puts in the body.
     */
    private static final int COMMON_HTTP_REQUEST_1 = 6;
    private static final int COMMON_HTTP_REQUEST_2 = 7;
    private static final int ACTIVATEPORT = 8;
    private static final int UNACTIVATEPORT = 9;
    private static final int GET_PIC_RESOURCE = 10;
    /**
     * Sent from the adapter's delete confirmation; it acts on the picture at currentPosition.
     */
    public static final int DELETE_PIC_RESOURCE = 11;
    /**
     * Supplies the user id and session id that getJson puts into every request envelope.
     */
    DataSource dataSource = DataSource.getInstance();
    /**
     * 资料状态："成功" 或 "失败"
     */
    private String leftresult = "";
    /**
     * 质量状态："成功"、"失败" 或 "待校准"
     */
    private String rightresult = "";
    /**
     * Longitude and latitude as text. They stay empty until registGps finds a cached fix or the
     * listener gets a new one, and are sent as empty strings until then.
     */
    private String lon = "";
    private String la = "";
    /**
     * 【折射率衰耗】：下行光衰值，正向表述法。
     */
    private String downLightDecay;
    /**
     * 【折射率衰耗】：上行光衰值，正向表述法。
     */
    private String upperLightDecay;
    MyGridView gvImg;
    TextView updatePicTV;
    /**
     * The same list object backs the adapter and is passed to BigImgActivity, so any add or remove
     * followed by notifyDataSetChanged shows up in the grid.
     */
    private List<DevEditImgInfo> mPics = new ArrayList<>();
    ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here: initView must run before initData, because it looks up etLoid,
        // which initData writes to.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hang_detail);

        name = (TextView) findViewById(R.id.name);
        fg_name = (TextView) findViewById(R.id.fg_name);
        total_hang = (Button) findViewById(R.id.total_hang);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        onlocation = (Button) findViewById(R.id.onlocation);
        rl01 = (RelativeLayout) findViewById(R.id.rl01);
        rl02 = (RelativeLayout) findViewById(R.id.rl02);
        rl03 = (RelativeLayout) findViewById(R.id.rl03);
        distance = (TextView) findViewById(R.id.distance);
        etOltIp = (EditText) findViewById(R.id.etOltIp);
        etOltPon = (EditText) findViewById(R.id.etOltPon);
        activate = (Button) findViewById(R.id.activate);
        unactivate = (Button) findViewById(R.id.unactivate);
        gvImg = (MyGridView) findViewById(R.id.gvImg);
        updatePicTV = (TextView) findViewById(R.id.tv_update_pic);
        // The listener reads hangs when it is clicked, not when it is set, so it may be registered
        // before hangs is assigned.
        updatePicTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HangDetailActivity.this, ShowImgActivity.class);
                intent.putExtra("resId", hangs.id);
                startActivity(intent);
            }
        });

        // The intent must carry extras with a "hangs" entry; without it, the line after this one
        // fails on a null record at start-up.
        hangs = (Hangs) getIntent().getExtras().getSerializable("hangs");
        // Hold the record's own values in row order, basic data in the left column's order and
        // quality values in the zl order.
        leftVlaue = new String[]{hangs.oltip, hangs.pon, hangs.basip, hangs.baspon, hangs.svlan, hangs.cvlan};
        zlVlaue = new String[]{hangs.OLTOutPower, hangs.OLTINPower, hangs.TerminalOutPower, hangs.TerminalINPower,
                hangs.down, hangs.up};
        // A string, "1" or "0" once an activation reply arrives; it starts from the record's
        // ISACTIVE value.
        isActive = hangs.ISACTIVE;
        // 初始化视图
        initView();
        initData();
        // registGps also assigns locationManager, which the location button and onDestroy use
        // before onClick reassigns it.
        registGps();

    }


    /**
     * Checks that the GPS provider is on; if it is not, shows a toast and opens the system
     * location settings. Otherwise it picks the best enabled provider for getCriteria and copies
     * that provider's last cached fix into lon and la. No listener is registered here; live
     * updates start only from the location button.
     */
    private void registGps() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            removeDialog(2);
            showToast("请开启GPS定位...");
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 0); // 此为设置完成后返回到获取界面
        } else {
            String provider = locationManager.getBestProvider(getCriteria(), true);
            // With neither location permission granted it returns at once, so lon and la keep
            // their previous values and nothing is requested.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            Location location = locationManager.getLastKnownLocation(provider);
            // A provider with no cached fix returns null, leaving lon and la as they were, empty
            // on first start.
            if (location != null) {
                lon = String.valueOf(location.getLongitude());
                la = String.valueOf(location.getLatitude());
            }

        }
    }

    /**
     * 返回查询条件
     */
    private Criteria getCriteria() {
        Criteria criteria = new Criteria();
        // 设置定位精确度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // 设置是否要求速度
        criteria.setSpeedRequired(false);
        // 设置是否允许运营商收费
        criteria.setCostAllowed(false);
        // 设置是否需要方位信息
        criteria.setBearingRequired(false);
        // 设置是否需要海拔信息
        criteria.setAltitudeRequired(false);
        // 设置对电源的需求
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }

    /**
     * Writes the record's header and field values, then starts four requests whose replies
     * overwrite some of them, such as the OLT IP and PON port fields.
     */
    private void initData() {
        name.setText(hangs.prodName);
        fg_name.setText(hangs.OBDNo);
        etOltIp.setText(hangs.oltip);
        etOltPon.setText(hangs.pon);
        distance.setText(hangs.distance);

        // When the record has no LOID the field stays empty, and the OLT lookup reply builds one
        // with setLoid.
        if (!StringUtil.isEmpty(hangs.LOID)) {
            etLoid.setText(hangs.LOID);
        }
        // One progress dialog covers all the start-up requests. parseResponse dismisses it on
        // whichever response arrives first.
        showProgress(null, "正在获取数据...", null, null, true);
        // Asks for the OLT IP and PON port. Its reply replaces the values just written from the
        // record and may produce a LOID.
        sendRequest(HangDetailActivity.this, COMMON_HTTP_REQUEST_1, 0);
        // The comparison reply sets leftVlaueNew; Compare does nothing until it has arrived, so an
        // upload reply that comes earlier fills no right-hand rows.
        sendRequest(HangDetailActivity.this, GUERY_COMPARE_BASIC_DATA, 0);
        sendRequest(HangDetailActivity.this, GUERY_QUALITY_INFO, 0);
        // 获取图片资源
        sendRequest(this, GET_PIC_RESOURCE, 0);
    }

    /**
     * Sets the title bar and back button, and makes the activity the click handler for the six
     * test and action views, all routed through onClick. It also binds the grid to the still-empty
     * mPics list.
     */
    private void initView() {
        etLoid = (EditText) findViewById(R.id.etLoid);
        ((TextView) findViewById(R.id.txtTitle)).setText("工程挂测");
        ((TextView) findViewById(R.id.txtTitle)).setVisibility(View.VISIBLE);
        findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HangDetailActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.navBack).setVisibility(View.VISIBLE);
        total_hang.setOnClickListener(this);
        rl01.setOnClickListener(this);
        rl02.setOnClickListener(this);
        rl03.setOnClickListener(this);
        onlocation.setOnClickListener(this);
        activate.setOnClickListener(this);
        unactivate.setOnClickListener(this);
        adapter = new ImageAdapter(mPics);
        gvImg.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Needs at least one location permission; without one it returns and nothing changes on
        // screen. With one, it swaps the button for the spinner and asks for GPS fixes every 1000
        // ms with minimum distance -1. onLocationChanged swaps them back.
        if (v.getId() == R.id.onlocation) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            onlocation.setVisibility(View.GONE);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, -1, locationListener);
        }

        // Gets the manager again on every click. The location button's id has no case in the
        // switch below, so for that click nothing further happens.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        switch (v.getId()) {
            case R.id.rl01:
                // 校验GPS是否打开，未打开弹出提示
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    showToast("请开启GPS定位。。。");
                    // 设置定位权限
                    Intent intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0); // 此为设置完成后返回到获取界面
                } else {
                    showProgress(null, "资料挂测中...", null, null, true);
                    // isBDInfoReturned makes the reply show its own toast. Clearing the combined
                    // flag means this single reply sets it back to true instead of showing the
                    // combined toast.
                    isBDInfoReturned = true;
                    isBDInfoAnQualityAllReturned = false;
                    sendRequest(HangDetailActivity.this, UPDATE_BDINFO, 0);
                }
                break;
            case R.id.rl02:
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    showToast("请开启GPS定位。。。");
                    // 设置定位权限
                    Intent intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0); // 此为设置完成后返回到获取界面
                } else {
                    showProgress(null, "质量挂测中...", null, null, true);
                    // Works like the basic-data test: the reply shows its own toast, and the
                    // combined flag ends up true after this one reply.
                    isQualityReturned = true;
                    isBDInfoAnQualityAllReturned = false;
                    sendRequest(HangDetailActivity.this, UPDATE_QUALITY_INFO, 0);
                }
                break;
            case R.id.rl03:
                // The speed test checks neither GPS nor location, and getJson sends only the user
                // and account for it.
                showProgress(null, "测速中...", null, null, true);
                sendRequest(HangDetailActivity.this, COMMON_HTTP_REQUEST_2, 0);
                break;
            case R.id.total_hang:
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    showToast("请开启GPS定位。。。");
                    // 设置定位权限
                    Intent intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0); // 此为设置完成后返回到获取界面
                } else {
                    // Sends both uploads without setting either individual flag. Whichever reply
                    // comes first sets the combined flag to true. The second finds it true, shows
                    // one toast with both result lines and clears it.
                    showProgress(null, "一键挂测中...", null, null, true);
                    isBDInfoAnQualityAllReturned = false;
                    sendRequest(HangDetailActivity.this, UPDATE_BDINFO, 0);
                    sendRequest(HangDetailActivity.this, UPDATE_QUALITY_INFO, 0);
                }
                break;
            case R.id.activate:
                // Activation and deactivation skip the GPS check but still send lon and la, which
                // may be empty.
                showProgress(null, "激活中...", null, null, true);
                sendRequest(HangDetailActivity.this, ACTIVATEPORT, 0);
                break;
            case R.id.unactivate:
                showProgress(null, "去激活中...", null, null, true);
                sendRequest(HangDetailActivity.this, UNACTIVATEPORT, 0);
                break;
        }

    }

    /**
     * Returns the endpoint constant for the type with getJson's output appended as is, with no
     * encoding here. An unknown type returns "".
     */
    @Override
    public String getRequestContent(int requestType) {
        String url = "";
        switch (requestType) {
            case GUERY_COMPARE_BASIC_DATA:
                url = MobliePlatform_GlobalVariable.GUERY_COMPARE_BASIC_DATA + getJson(requestType);
                break;
            case UPDATE_BDINFO:
                url = MobliePlatform_GlobalVariable.UPDATE_BDINFO + getJson(requestType);
                break;
            case GUERY_QUALITY_INFO:
                url = MobliePlatform_GlobalVariable.GUERY_QUALITY_INFO + getJson(requestType);
                break;
            case UPDATE_QUALITY_INFO:
                url = MobliePlatform_GlobalVariable.UPDATE_QUALITY_INFO + getJson(requestType);
                break;
            case ON_KEY_GET:
                url = MobliePlatform_GlobalVariable.ON_KEY_GET + getJson(requestType);
                break;
            case COMMON_HTTP_REQUEST_1:
                url = MobliePlatform_GlobalVariable.COMMON_HTTP_REQUEST + getJson(requestType);
                break;
            // Same endpoint as COMMON_HTTP_REQUEST_1; the invokeMethod in the body tells the two
            // apart.
            case COMMON_HTTP_REQUEST_2:
                url = MobliePlatform_GlobalVariable.COMMON_HTTP_REQUEST + getJson(requestType);
                break;
            case ACTIVATEPORT:
                url = MobliePlatform_GlobalVariable.ACTIVATEPORT + getJson(requestType);
                break;
            case UNACTIVATEPORT:
                url = MobliePlatform_GlobalVariable.UNACTIVATEPORT + getJson(requestType);
                break;
            case GET_PIC_RESOURCE:
                url = MobliePlatform_GlobalVariable.GET_PIC_RESOURCE + getJson(requestType);
                break;
            case DELETE_PIC_RESOURCE:
                url = MobliePlatform_GlobalVariable.DELETE_PIC_RESOURCE + getJson(requestType);
                break;
        }
        return url;
    }

    /**
     * Builds the envelope {"body": …, "session_id": …, "user_id": …} for a request type. Account,
     * loid, cvlan, ontid and onttype come from the "hanginfo" preference store, and a missing key
     * gives "". Any exception is printed and "" is returned, so getRequestContent then yields the
     * bare endpoint.
     */
    public String getJson(int requestType) {
        SecuritySharedPreference sprf = new SecuritySharedPreference(getApplicationContext(), "hanginfo", 0);
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject json = new JSONObject();
            JSONObject Json = new JSONObject();
            switch (requestType) {
                case GUERY_COMPARE_BASIC_DATA:
                case GUERY_QUALITY_INFO:
                    // The id gets an "a_" prefix: id 123 is sent as "a_123".
                    json.put("baseDataId", "a_" + hangs.id);
                    json.put("userId", dataSource.getSuserId());
                    break;
                case GET_PIC_RESOURCE:
                    // The picture lookup uses the key "resid" and the id without the "a_" prefix.
                    json.put("resid", hangs.id);
                    break;
                case UPDATE_BDINFO:
                case UPDATE_QUALITY_INFO:
                case ON_KEY_GET:
                    // Only the quality upload sends obdInLight, taken from the sixth quality row
                    // cast as an editable field. Quality replies write OBD_IN_POWER into that same
                    // row, replacing what was typed.
                    if (requestType == UPDATE_QUALITY_INFO) {
                        EditText editText = (EditText) findViewById(R.id.zl06);
                        json.put("obdInLight", editText.getText().toString());
                    }
                    json.put("baseDataId", "a_" + hangs.id);
                    json.put("accountNo", sprf.getString("account", ""));
                    // The uploads take the LOID from the screen field, whether typed or built by
                    // setLoid. Activation and deactivation take it from the stored "loid"
                    // preference.
                    json.put("loid", etLoid.getText().toString());
                    json.put("longitude", lon);
                    json.put("latitude", la);
                    json.put("userId", dataSource.getSuserId());
                    json.put("oltIp", ((EditText) findViewById(et[0])).getText().toString());
                    json.put("oltPonPort", ((EditText) findViewById(et[1])).getText().toString());
                    break;
                case COMMON_HTTP_REQUEST_1:
                    json.put("invokeMethod", "getOltipAndOltponport");
                    json.put("userId", dataSource.getSuserId());
                    json.put("baseDataId", "a_" + hangs.id);
                    break;
                case COMMON_HTTP_REQUEST_2:
                    json.put("invokeMethod", "getSpeedInfo");
                    json.put("userId", dataSource.getSuserId());
                    json.put("accountNo", sprf.getString("account", ""));
                    break;
                case ACTIVATEPORT:
                    json.put("invokeMethod", "activatePort");
                    json.put("baseDataId", "a_" + hangs.id);
                    json.put("accountNo", sprf.getString("account", ""));
                    json.put("userId", dataSource.getSuserId());
                    json.put("longitude", lon);
                    json.put("latitude", la);
                    json.put("loid", sprf.getString("loid", ""));
                    json.put("oltIp", ((EditText) findViewById(et[0])).getText().toString());
                    json.put("oltPonPort", ((EditText) findViewById(et[1])).getText().toString());
                    json.put("cvlan", sprf.getString("cvlan", ""));
                    // The preference keys differ from the JSON names: "ontid" is sent as ontModel
                    // and "onttype" as ontType.
                    json.put("ontModel", sprf.getString("ontid", ""));
                    json.put("ontType", sprf.getString("onttype", ""));
                    break;
                case UNACTIVATEPORT:
                    json.put("invokeMethod", "unActivatePort");
                    json.put("baseDataId", "a_" + hangs.id);
                    json.put("accountNo", sprf.getString("account", ""));
                    json.put("userId", dataSource.getSuserId());
                    json.put("longitude", lon);
                    json.put("latitude", la);
                    json.put("userId", dataSource.getSuserId());
                    json.put("loid", sprf.getString("loid", ""));
                    json.put("oltIp", ((EditText) findViewById(et[0])).getText().toString());
                    json.put("oltPonPort", ((EditText) findViewById(et[1])).getText().toString());
                    json.put("cvlan", sprf.getString("cvlan", ""));
                    json.put("ontModel", sprf.getString("ontid", ""));
                    json.put("ontType", sprf.getString("onttype", ""));
                    break;
                case DELETE_PIC_RESOURCE:
                    // currentPosition must index an existing entry in mPics; the adapter's delete
                    // confirmation sets it just before sending this request.
                    json.put("filepath", mPics.get(currentPosition).getPhotoURl());
                    break;
            }

            // Every type, the empty-body default included, is wrapped with the session and user
            // ids.
            jsonObject.put("body", json);
            jsonObject.put("session_id", dataSource.getSessionId());
            jsonObject.put("user_id", dataSource.getSuserId());
            return (jsonObject.toString());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }


    private String[] leftVlaue;
    private String[] zlVlaue;

    /**
     * zlVlaueNew is rebuilt on each quality reply. leftVlaueNew is set only by the comparison
     * query, and Compare uses it both as the row count and as the values it compares.
     */
    private String[] zlVlaueNew;
    private String[] leftVlaueNew;
    private String[] rightValueNew;
    private String[] tvSpeedValueNew;
    private String[] etValueNew;
    private String isActive;

    /**
     * Parses each reply by type and updates fields, result strings and toasts. A JSON or runtime
     * error is printed and swallowed, so whatever was drawn before the throw stays on screen. It
     * always returns true.
     */
    @Override
    public boolean parseResponse(int requestType, String responseContent) {
        // The speed test also toasts that the test is finished, whatever the response holds.
        removeDialog(2);
        // The speed test also toasts that the test is finished, whatever the reply holds.
        if (requestType == COMMON_HTTP_REQUEST_2) {
            showToast("测速完成");
        }
        super.parseResponse(requestType, responseContent);

        try {
            // Per-reply messages. They stay "" when resultstate is none of the handled values, and
            // that empty text is then stored and toasted.
            String leftresultNew = "";
            String rightresultNew = "";
            switch (requestType) {
                case UPDATE_BDINFO:
                case GUERY_COMPARE_BASIC_DATA:
                    up = true;
                    JSONObject childJson = new JSONObject(responseContent);
                    // For every type, only the result string "000" counts as a usable reply; other
                    // values skip the body.
                    if (childJson.optString("result").equals("000")) {
                        JSONObject body = childJson.getJSONObject("body");
                        if (requestType == UPDATE_BDINFO) {
                            String resultstate = body.optString("resultstate");
                            // resultstate "2" carries only a server message: leftresult, the rows
                            // and the picture prompt stay untouched. "0" marks the test failed and
                            // "1" marks it passed; both fill the right column through Compare and
                            // offer the picture upload.
                            if (resultstate.equals("2")) {
                                leftresultNew = "资料挂测：" + body.optString("msg");
                            } else if (resultstate.equals("0")) {
                                leftresult = "失败";
                                JSONObject rowmap = body.getJSONObject("rowmap");
                                leftresultNew = "资料挂测：挂测失败";
                                Compare(rowmap);
                                new CommonDialog.Builder(HangDetailActivity.this)
                                        .setMessage("是否上传图片")
                                        .setNegativeButton("不上传", new OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton("上传", new OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // 上传图片
                                                Intent intent = new Intent(HangDetailActivity.this, ShowImgActivity.class);
                                                intent.putExtra("resId", hangs.id);
                                                startActivity(intent);
                                            }
                                        }).create().show();

                            } else if (resultstate.equals("1")) {
                                leftresult = "成功";
                                JSONObject rowmap = body.getJSONObject("rowmap");
                                leftresultNew = "资料挂测：挂测成功";
                                Compare(rowmap);
                                new CommonDialog.Builder(HangDetailActivity.this)
                                        .setMessage("是否上传图片")
                                        .setNegativeButton("不上传", new OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton("上传", new OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // 上传图片
                                                Intent intent = new Intent(HangDetailActivity.this, ShowImgActivity.class);
                                                intent.putExtra("resId", hangs.id);
                                                startActivity(intent);
                                            }
                                        }).create().show();
                            }
                            // The combined flag pairs two upload replies. Each reply flips it from
                            // false to true, or, finding it true, shows both stored messages in
                            // one toast and clears it. Example: after a one-tap test, the
                            // basic-data reply sets it true and the quality reply shows
                            // "资料挂测：挂测成功" plus the quality line.
                            ResultOfBDInfo = leftresultNew;
                            if (isBDInfoAnQualityAllReturned) {
                                Toast.makeText(this, ResultOfBDInfo + System.getProperty("line.separator") + ResultOfQuality, Toast.LENGTH_SHORT).show();
                                isBDInfoAnQualityAllReturned = false;
                            } else {
                                isBDInfoAnQualityAllReturned = true;
                            }
                            if (isBDInfoReturned) {
                                showToast(leftresultNew);
                                isBDInfoReturned = false;
                            }
                        }
                        if (requestType == GUERY_COMPARE_BASIC_DATA) {
                            // Each row gives colName, colID, bcolValue and wcolValue; the row
                            // count sets the size of all three arrays below.
                            JSONArray rows = body.getJSONArray("rows");
                            int len = rows.length();
                            leftVlaueNew = new String[len];
                            rightValueNew = new String[len];
                            stt = new String[len];
                            for (int i = 0; i < len; i++) {
                                JSONObject jsonObject = rows.getJSONObject(i);
                                String colName = jsonObject.optString("colName");
                                stt[i] = jsonObject.optString("colID");
                                TextView left = (TextView) findViewById(this.left[i]);
                                // A literal "null" bcolValue is shown as empty but kept raw in
                                // leftVlaueNew, so later comparisons still see "null".
                                left.setText(jsonObject.optString("bcolValue").equals("null") ? "" : jsonObject.optString("bcolValue"));
                                leftVlaueNew[i] = jsonObject.optString("bcolValue");
                                TextView right = (TextView) findViewById(this.right[i]);
                                right.setText(jsonObject.optString("wcolValue"));
                                // Exact string comparison: "100" and "100" are drawn black, while
                                // "100" and "100 " are both drawn red.
                                if (!jsonObject.optString("bcolValue").equals(jsonObject.optString("wcolValue"))) {
                                    ((TextView) findViewById(this.left[i])).setTextColor(getResources().getColor(android.R.color.holo_red_light));
                                    ((TextView) findViewById(this.right[i])).setTextColor(getResources().getColor(android.R.color.holo_red_light));
                                } else {
                                    ((TextView) findViewById(this.left[i])).setTextColor(getResources().getColor(android.R.color.black));
                                    ((TextView) findViewById(this.right[i])).setTextColor(getResources().getColor(android.R.color.black));
                                }

                            }

                        }
                    }

                    break;
                case UPDATE_QUALITY_INFO:
                case GUERY_QUALITY_INFO:
                    down = true;
                    JSONObject obj = new JSONObject(responseContent);
                    if (obj.optString("result").equals("000")) {
                        JSONObject body = obj.getJSONObject("body");
                        if (requestType == UPDATE_QUALITY_INFO) {
                            String resultstate = body.optString("resultstate");
                            // As with basic data, "1" and "0" both fill the six quality rows and
                            // the distance from the rowmap's uppercase keys. "0" takes its message
                            // from the server, and "2" only sets the message.
                            if (resultstate.equals("1")) {
                                rightresult = "成功";
                                JSONObject rowmap = body.getJSONObject("rowmap");
                                distance.setText(rowmap.optString("DISTANCE"));
                                // Index 4 is DISTANCE and index 5 is OBD_IN_POWER, matching the
                                // fifth and sixth zl rows.
                                zlVlaueNew = new String[]{rowmap.optString("OLT_OUT_POWER"),
                                        rowmap.optString("OLT_IN_POWER"), rowmap.optString("TERMINAL_OUT_POWER"),
                                        rowmap.optString("TERMINAL_IN_POWER"),
                                        rowmap.optString("DISTANCE"), rowmap.optString("OBD_IN_POWER")};
                                for (int i = 0; i < zl.length; i++) {
                                    TextView right = (TextView) findViewById(this.zl[i]);
                                    right.setText(zlVlaueNew[i]);
                                }
                                rightresultNew = "质量挂测：挂测成功";
                                // The two warning values are kept for onBackPressed, which returns
                                // them to the caller. They stay null until an upload reply with
                                // resultstate "0" or "1" arrives.
                                upperLightDecay = rowmap.optString("OBD_IN_POWER_WARN");
                                downLightDecay = rowmap.optString("TERMINAL_IN_POWER_WARN");
                                new CommonDialog.Builder(HangDetailActivity.this)
                                        .setMessage("是否上传图片")
                                        .setNegativeButton("不上传", new OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton("上传", new OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // 上传图片
                                                Intent intent = new Intent(HangDetailActivity.this, ShowImgActivity.class);
                                                intent.putExtra("resId", hangs.id);
                                                startActivity(intent);
                                            }
                                        }).create().show();
                            } else if (resultstate.equals("0")) {
                                rightresult = "失败";
                                JSONObject rowmap = body.getJSONObject("rowmap");
                                distance.setText(rowmap.optString("DISTANCE"));
                                zlVlaueNew = new String[]{rowmap.optString("OLT_OUT_POWER"),
                                        rowmap.optString("OLT_IN_POWER"), rowmap.optString("TERMINAL_OUT_POWER"),
                                        rowmap.optString("TERMINAL_IN_POWER"),
                                        rowmap.optString("DISTANCE"), rowmap.optString("OBD_IN_POWER")};
                                for (int i = 0; i < zl.length; i++) {
                                    TextView right = (TextView) findViewById(this.zl[i]);
                                    right.setText(zlVlaueNew[i]);
                                }
                                rightresultNew = "质量挂测：" + body.optString("msg");
                                upperLightDecay = rowmap.optString("OBD_IN_POWER_WARN");
                                downLightDecay = rowmap.optString("TERMINAL_IN_POWER_WARN");
                                new CommonDialog.Builder(HangDetailActivity.this)
                                        .setMessage("是否上传图片")
                                        .setNegativeButton("不上传", new OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton("上传", new OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // 上传图片
                                                Intent intent = new Intent(HangDetailActivity.this, ShowImgActivity.class);
                                                intent.putExtra("resId", hangs.id);
                                                startActivity(intent);
                                            }
                                        }).create().show();
                            } else if (resultstate.equals("2")) {
                                rightresultNew = "质量挂测：" + body.optString("msg");
                            }
                            ResultOfQuality = rightresultNew;
                            if (isBDInfoAnQualityAllReturned) {
                                Toast.makeText(this, ResultOfBDInfo + System.getProperty("line.separator") + ResultOfQuality, Toast.LENGTH_SHORT).show();
                                isBDInfoAnQualityAllReturned = false;
                            } else {
                                isBDInfoAnQualityAllReturned = true;
                            }
                            if (isQualityReturned) {
                                showToast(rightresultNew);
                                isQualityReturned = false;
                            }
                        }
                        // The stored quality values sit directly in the body. Reading them changes
                        // neither rightresult nor the warning fields.
                        if (requestType == GUERY_QUALITY_INFO) {
                            JSONObject body1 = body;
                            distance.setText(body1.optString("DISTANCE"));
                            zlVlaueNew = new String[]{body1.optString("OLT_OUT_POWER"),
                                    body1.optString("OLT_IN_POWER"), body1.optString("TERMINAL_OUT_POWER"),
                                    body1.optString("TERMINAL_IN_POWER"), body1.optString("DISTANCE"), body1.optString("OBD_IN_POWER")};
                            for (int i = 0; i < zl.length; i++) {
                                TextView right = (TextView) findViewById(this.zl[i]);
                                right.setText(zlVlaueNew[i]);
                            }

                        }
                    } else {
                        // A non-"000" reply to the quality upload also shows this message.
                        showToast("未查询到质量挂测信息");
                    }
                    break;
                // The combined reply reads rowmaps with camelCase power keys and a lowercase
                // "distance". Its fifth and sixth rows get the two warning values, not distance
                // and OBD power as in the other quality branches.
                case ON_KEY_GET:
                    JSONObject Json = new JSONObject(responseContent);
                    if (Json.optString("result").equals("000")) {
                        JSONObject body = Json.getJSONObject("body");
                        JSONObject qualityInforesult = body.getJSONObject("qualityInforesult");
                        JSONObject bdInforesult = body.getJSONObject("bdInforesult");
                        String resultstateclb = qualityInforesult.optString("resultstate");
                        String resultstate = bdInforesult.optString("resultstate");
                        String msgzlnew = "";
                        String msgzl = "";
                        if (resultstate.equals("2")) {
                            msgzlnew = bdInforesult.optString("msg");
                        } else if (resultstate.equals("0")) {
                            leftresult = "失败";
                            JSONObject rowmap = bdInforesult.getJSONObject("rowmap");
                            msgzlnew = "资料挂测失败";
                            Compare(rowmap);
                        } else if (resultstate.equals("1")) {
                            leftresult = "成功";
                            JSONObject rowmap = bdInforesult.getJSONObject("rowmap");
                            msgzlnew = "资料挂测成功";
                            Compare(rowmap);
                        }
                        if (resultstateclb.equals("2")) {
                            msgzl = qualityInforesult.optString("msg");
                        } else if (resultstateclb.equals("0")) {
                            rightresult = "失败";
                            JSONObject rowmap = qualityInforesult.getJSONObject("rowmap");
                            distance.setText(rowmap.optString("distance"));
                            zlVlaueNew = new String[]{rowmap.optString("OLTOutPower"),
                                    rowmap.optString("OLTINPower"), rowmap.optString("TerminalOutPower"),
                                    rowmap.optString("TerminalINPower"), rowmap.optString("TERMINAL_IN_POWER_WARN"), rowmap.optString("OBD_IN_POWER_WARN")};
                            for (int i = 0; i < zl.length; i++) {
                                TextView right = (TextView) findViewById(this.zl[i]);
                                right.setText(zlVlaueNew[i]);
                            }
                            msgzl = "质量挂测失败";
                        } else if (resultstateclb.equals("1")) {
                            rightresult = "成功";
                            JSONObject rowmap = qualityInforesult.getJSONObject("rowmap");
                            distance.setText(rowmap.optString("distance"));
                            zlVlaueNew = new String[]{rowmap.optString("OLTOutPower"),
                                    rowmap.optString("OLTINPower"), rowmap.optString("TerminalOutPower"),
                                    rowmap.optString("TerminalINPower"), rowmap.optString("TERMINAL_IN_POWER_WARN"), rowmap.optString("OBD_IN_POWER_WARN")};
                            for (int i = 0; i < zl.length; i++) {
                                TextView right = (TextView) findViewById(this.zl[i]);
                                right.setText(zlVlaueNew[i]);
                            }
                            msgzl = "质量挂测成功";
                        } else if (resultstateclb.equals("-1")) {
                            rightresult = "待校准";
                            JSONObject rowmap = qualityInforesult.getJSONObject("rowmap");
                            distance.setText(rowmap.optString("distance"));
                            zlVlaueNew = new String[]{rowmap.optString("OLTOutPower"),
                                    rowmap.optString("OLTINPower"), rowmap.optString("TerminalOutPower"),
                                    rowmap.optString("TerminalINPower"), rowmap.optString("TERMINAL_IN_POWER_WARN"), rowmap.optString("OBD_IN_POWER_WARN")};
                            for (int i = 0; i < zl.length; i++) {
                                TextView right = (TextView) findViewById(this.zl[i]);
                                right.setText(zlVlaueNew[i]);
                            }
                            msgzl = "质量挂测待校准";
                        }

                        // The toast is skipped only when both messages are empty. If only the
                        // basic data is "1", the toast reads "资料挂测成功" followed by a blank line.
                        if (!(TextUtils.isEmpty(msgzlnew) && TextUtils.isEmpty(msgzl))) {
                            showToast(msgzlnew + "\n" + msgzl);
                        }
                    }
                    break;
                case COMMON_HTTP_REQUEST_1:
                case COMMON_HTTP_REQUEST_2:
                    JSONObject Jsonclb = new JSONObject(responseContent);
                    if (Jsonclb.optString("result").equals("000")) {
                        // Overwrites the OLT IP and PON port fields with the server's values,
                        // including any edits the user made before the reply came.
                        if (requestType == COMMON_HTTP_REQUEST_1) {

                            JSONObject body = Jsonclb.getJSONObject("body");
                            etValueNew = new String[]{body.optString("OLT_IP"), body.optString("OLT_PON_PORT")};
                            for (int i = 0; i < et.length; i++) {
                                EditText et = (EditText) findViewById(this.et[i]);
                                et.setText(etValueNew[i]);
                            }
                            // A LOID is built only when the record had none; otherwise the LOID
                            // from initData stays.
                            if (StringUtil.isEmpty(hangs.LOID)) {
                                setLoid(body.optString("OLT_PON_PORT"));
                            }
                        }
                        if (requestType == COMMON_HTTP_REQUEST_2) {
                            JSONObject body = Jsonclb.getJSONObject("body");
                            // speedpass is shown as "是" (yes) only when its text is "true" in any
                            // letter case; anything else, "" included, shows "否" (no).
                            tvSpeedValueNew = new String[]{body.optString("resultCodeDetail"),
                                    body.optString("resultCode"), Boolean.parseBoolean(body.optString("speedpass")) ? "是" : "否", body.optString("speeddate")};

                            for (int i = 0; i < tvSpeed.length; i++) {
                                TextView et = (TextView) findViewById(this.tvSpeed[i]);
                                et.setText(tvSpeedValueNew[i]);
                            }
                        }
                    }
                    break;
                case ACTIVATEPORT:
                case UNACTIVATEPORT:
                    down = true;
                    JSONObject Json1 = new JSONObject(responseContent);
                    if (Json1.optString("result").equals("000")) {
                        JSONObject body = Json1.getJSONObject("body");
                        if (requestType == ACTIVATEPORT) {
                            // Status "0" means the server carried out the action. Activation sets
                            // isActive to "1" on success and "0" otherwise; deactivation does the
                            // opposite.
                            if (body.optString("status").equals("0")) {
                                /**
                                 * isActive=1 表示激活成功
                                 */
                                showToast("激活成功!");
                                isActive = "1";
                            } else {
                                showToast(body.optString("msg"));
                                isActive = "0";
                            }
                        }
                        if (requestType == UNACTIVATEPORT) {
                            if (body.optString("status").equals("0")) {
                                /**
                                 * isActive=0 表示去激活成功
                                 */
                                showToast("去激活成功!");
                                isActive = "0";
                            } else {
                                showToast(body.optString("msg"));
                                isActive = "1";
                            }
                        }
                    } else {
                        showToast("未知错误,请重试!");
                    }
                    break;
                case GET_PIC_RESOURCE: {
                    JSONObject picJson = new JSONObject(responseContent);
                    // Appends one entry per FILE_PATH without clearing mPics first, so each
                    // further reply adds to the entries already there. A body that is not an array
                    // gives a null array, and the throw is caught below.
                    if (picJson.optString("result").equals("000")) {
                        JSONArray array = picJson.optJSONArray("body");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject objInfo = array.getJSONObject(i);
                            DevEditImgInfo info = new DevEditImgInfo();
                            info.setPhotoURl(objInfo.optString("FILE_PATH"));
                            mPics.add(info);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast("图片加载失败！");
                    }
                }
                break;
                case DELETE_PIC_RESOURCE: {
                    JSONObject deleteJson = new JSONObject(responseContent);
                    if (deleteJson.optString("result").equals("000")) {
                        showToast("图片删除成功！");
                        // The entry is removed only after the server confirms, using the index
                        // that was sent, so the grid and the server stay in step.
                        mPics.remove(currentPosition);
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast("图片删除失败！");
                    }
                }
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The last message from each upload, kept so that the second reply can show both in the
     * combined toast.
     */
    private String ResultOfBDInfo, ResultOfQuality;

    /**
     * Set by the single-test clicks so that only that reply shows its own toast; each reply clears
     * its flag once the toast is shown.
     */
    private boolean isBDInfoReturned;
    private boolean isQualityReturned;
    private boolean isBDInfoAnQualityAllReturned;

    /**
     * Builds the LOID from the last two "-"-separated parts of the PON port, padding a one-digit
     * part with a leading 0. Example: "x-1-12" gives "01" and "12", so the field shows
     * "hljgc0112". Text with no "-" indexes before the array start, and parseResponse catches that
     * throw.
     */
    private void setLoid(String OldPoint) {
        if (OldPoint != null && OldPoint.length() > 0) {
            String[] split = OldPoint.split("-");
            String oltPortNo = split[split.length - 2];
            String oltPortStr = oltPortNo.length() == 1 ? "0" + oltPortNo : oltPortNo;
            String PonPortNo = split[split.length - 1];
            String PonPortStr = PonPortNo.length() == 1 ? "0" + PonPortNo : PonPortNo;
            etLoid.setText("hljgc" + oltPortStr + PonPortStr);
        }
    }

    /**
     * Fills the right column from rowmap and colours each row by comparing it with leftVlaueNew.
     * Rows are only filled once the basic-data query has answered, since leftVlaueNew sets the
     * row count and holds the values compared.
     */
    private void Compare(JSONObject rowmap) {
        if (leftVlaueNew == null) {
            return;
        }
        // Six rowmap keys in the order of the right column: bas_ip, bas_port, oltIp, oltPonPort,
        // svlan, cvlans. The loop runs to leftVlaueNew.length, so more than six comparison rows
        // would index past this array.
        rightValueNew = new String[]{rowmap.optString("bas_ip"), rowmap.optString("bas_port"),
                rowmap.optString("oltIp"), rowmap.optString("oltPonPort"),
                rowmap.optString("svlan"), rowmap.optString("cvlans")};
        for (int i = 0; i < leftVlaueNew.length; i++) {
            //复制到页面
            ((TextView) findViewById(HangDetailActivity.this.right[i])).setText(rightValueNew[i]);
            //比较，是否红色标注
            if (leftVlaueNew[i].equals(rightValueNew[i])) {
                ((TextView) findViewById(HangDetailActivity.this.left[i])).setTextColor(
                        getResources().getColor(R.color.black));
                ((TextView) findViewById(HangDetailActivity.this.right[i])).setTextColor(
                        getResources().getColor(android.R.color.black));
            } else {
                ((TextView) findViewById(HangDetailActivity.this.left[i])).setTextColor(
                        getResources().getColor(android.R.color.holo_red_light));
                ((TextView) findViewById(HangDetailActivity.this.right[i])).setTextColor(
                        getResources().getColor(android.R.color.holo_red_light));
            }
        }

    }

    /**
     * Holds each comparison row's colID at the same index as its row.
     */
    String[] stt;
    private boolean up;
    private boolean down;

    /**
     * Returns result code 1 with the two states and the two warning values. A state stays "" if no
     * reply ever set it, and a warning value stays null if no quality upload returned "0" or "1".
     */
    @Override
    public void onBackPressed() {
        Intent it = new Intent();
        //"成功" 或 "失败"
        it.putExtra("left", leftresult);
        //"成功"、"失败"、"待校准" 或 ""
        it.putExtra("right", rightresult);
        it.putExtra("upperLightDecay", upperLightDecay);
        it.putExtra("downLightDecay", downLightDecay);
        setResult(1, it);
        super.onBackPressed();
    }

    private LocationManager locationManager;


    /**
     * Only onLocationChanged changes state; the other callbacks change nothing in this activity.
     */
    private LocationListener locationListener = new LocationListener() {
        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        // Provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {
            if (ActivityCompat.checkSelfPermission(HangDetailActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(HangDetailActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }


            // 得到设备的地理位置，直接返回一个Location 对象
            locationManager.getLastKnownLocation(provider);
        }

        // Provider 被 disable时
        @Override
        public void onProviderDisabled(String provider) {

        }

        //位置状态发生变化
        @Override
        public void onLocationChanged(Location location) {
            // Every fix restores the button, overwrites lon and la and shows a toast. Updates are
            // not stopped after the first fix, so this runs about every second until onDestroy
            // removes the listener.
            progressBar.setVisibility(View.GONE);
            onlocation.setVisibility(View.VISIBLE);
            lon = String.valueOf(location.getLongitude()); // 经度
            la = String.valueOf(location.getLatitude()); // 纬度
            showToast("定位成功");
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed only when a location permission is held. This relies on
        // locationManager having been set in registGps or onClick.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        locationManager.removeUpdates(locationListener);
    }

    /**
     * Shows a dialog with a positive and a negative button. When cancelable, the negative button
     * cancels the dialog and back or an outside tap can close it. Otherwise the negative button
     * has no listener and the dialog cannot be cancelled.
     */
    void showConfirmDialog(String title, String msg, String positiveStr,
                           String negativeStr,
                           DialogInterface.OnClickListener positiveClickListener,
                           boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(positiveStr, positiveClickListener);
        if (cancelable) {
            builder.setNegativeButton(negativeStr,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface,
                                            int i) {
                            dialogInterface.cancel();
                        }
                    });
        } else {
            builder.setNegativeButton(negativeStr, null);
        }
        builder.setCancelable(cancelable);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The index of the picture last confirmed for deletion. getJson and the delete reply both read
     * it, so it must still point to the same entry when the reply arrives.
     */
    private int currentPosition;

    /**
     * Grid adapter over the shared picture list. Each cell loads its image by URL and offers
     * enlarge and delete actions that act on that cell's position.
     */
    private class ImageAdapter extends BaseAdapter {
        List<DevEditImgInfo> imgs;
        LayoutInflater inflater = LayoutInflater.from(HangDetailActivity.this);

        public ImageAdapter(List<DevEditImgInfo> imgs) {
            this.imgs = imgs;
        }

        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public Object getItem(int position) {
            return imgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // All items report id 0; only the position tells them apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Inflates a cell only when no recycled view is given and keeps its two image views in
            // a holder on the tag, so recycled cells skip the lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.hang_grid_item_img, null);
                holder.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
                holder.ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Joins the file server address and port with the stored path; for a path "g/a.jpg"
            // the URL ends in ":" + port + "/g/a.jpg".
            String resUrl = "http://" + StaticData.FASTDFS_IP + ":" + StaticData.FASTDFS_DOWN_PORT + "/" + imgs.get(position).getPhotoURl();
            Glide.with(HangDetailActivity.this).load(resUrl).into(holder.ivImage);
            // Listeners are set again on every call, so a recycled cell always acts on its current
            // position, not the one it first showed.
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HangDetailActivity.this, BigImgActivity.class);
                    intent.putExtra("isUrl", true);
                    intent.putExtra("clickPosition", position);
                    // Sends the whole list and the tapped position, so the viewer can open on this
                    // picture.
                    intent.putExtra("imgList", (ArrayList) imgs);
                    startActivity(intent);
                }
            });
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommonDialog.Builder(HangDetailActivity.this)
                            .setTitle("提示")
                            .setMessage("确定要删除吗？")
                            .setNegativeButton("取消", new OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("删除", new OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The index is set only when deletion is confirmed, right
                                    // before the request that reads it is sent.
                                    currentPosition = position;
                                    showProgress(null, "正在删除...", null, null, true);
                                    sendRequest(HangDetailActivity.this, DELETE_PIC_RESOURCE, 0);
                                }
                            }).create().show();
                }
            });

            return convertView;
        }

        class ViewHolder {
            private ImageView ivImage;
            private ImageView ivDelete;
        }
    }
}
