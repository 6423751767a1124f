/*
 * Runs a screen for moving a work order's line to a new device port. It loads the order's current
 * community, address, device and port, and lets the user switch the access mode, pick a device
 * type and pick a new port through MianDevicesList. On confirm it sends the change, first asking
 * the server for coverage addresses when the community was changed. getRequestContent and getJson
 * build the text for each request type, and parseResponse handles replies keyed by the same type.
 * When started with a randCode, a password-free login runs on a delayed Timer thread that races an
 * update check. The two sides share isUpdatee and loginStarted under the class lock, and these
 * decide which side calls init(). The global flags IS_MOP and isChangeSpcCom are set during use
 * and cleared in onDestroy.
 */
package com.welvitor.android.platform_manager.ui.portchange;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.config.GlobalVariable;
import com.welvitor.android.frameworkbaseproject.res.Res;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.frameworkbaseproject.widget.ChoiceDialog;
import com.welvitor.android.frameworkbaseproject.widget.ChoiceNewDialog;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.portchange.bean.SpinnerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 设备查询 */
public class SearchDevicesActivity extends MyManagerActivity {
    /**
     * Request code for every MianDevicesList launch; onActivityResult reads a picked port only
     * when the reply carries this code.
     */
    private static final int REQ_CODE_CHOICE_PORT = 0x0;
    /**
     * Request type codes, used as keys by getRequestContent, getJson and parseResponse;
     * TYPE_LOGIN_IMSI below is one more. QUERY_XIAOQU is also the id passed to removeDialog.
     */
    public static final int USER_INFO_GET = 1;
    public static final int QUERY_XIAOQU = 2;
    public static final int CHANGE_MOBILE_SERVICE = 4;
    public static final int COVER_ADRESS = 5;
    /**
     * Set true under the class lock when the update check finds a new version; EnterTask reads it
     * to decide whether to log in.
     */
    private static boolean isUpdatee;
    /**
     * Written by EnterTask under the class lock; the update callback reads it to learn whether
     * login has already begun.
     */
    private boolean loginStarted;
    /**
     * Looper of the Timer thread. It is written on that thread and read in onDestroy on the main
     * thread, hence volatile. Quitting it lets the thread leave Looper.loop().
     */
    private volatile Looper enterLooper;
    public static final int TYPE_LOGIN_IMSI = 3;

    /**
     * Views bound by id in onCreate before initView attaches listeners to some of them.
     */
    TextView xq_choose;
    TextView device_choose;
    TextView device_name;
    TextView tv_x_port;
    TextView oldDevTV;
    TextView oldPortTV;
    EditText address;
    RadioGroup style_choose;
    RadioButton right;
    Button commitBtn;

    /**
     * Selected device type id: "2530" for OBD, "2511" for ONU, "901" for the switch, or "-1" for
     * the 请选择 placeholder. It is passed to MianDevicesList.
     */
    private String eqpTypeId;
    /**
     * Community the order had when loaded. The community picker compares against it, so choosing
     * the same community changes nothing.
     */
    private String keepcommunityId;
    /**
     * Community currently chosen; it starts equal to keepcommunityId and is passed to the device
     * list.
     */
    private String communityId;
    private String countryId;
    private DataSource dataSource = DataSource.getInstance();
    /**
     * Access mode from the user info reply, "2" or "3" in the handled cases. doChange flips it and
     * CHANGE_MOBILE_SERVICE sends it.
     */
    private String accessModeId;
    /**
     * Port picked in the device list; the commit button refuses to proceed while it is empty.
     */
    private String portId;
    /**
     * Address id picked from the COVER_ADRESS list; it is sent only when isChangeSpcCom is true.
     */
    private String addrId;
    /**
     * "0" when the left radio button is checked, "1" otherwise; it starts as "0".
     */
    private String isSameAccessMode = "0";
    private String ADDR_ID;
    private String COMMUNITY;
    private String COMMUNITY_ID;
    /**
     * ORDER_CODE and TELE_NO identify the work order. They come from intent extras in onCreate and
     * go into USER_INFO_GET, CHANGE_MOBILE_SERVICE and each device list launch.
     */
    private String ORDER_CODE;
    private String ACCESS_MODE_ID;
    private String TELE_NO;
    /**
     * Options for the device type dialog; filled by the user info reply and rebuilt by doChange.
     */
    private List<SpinnerItem> typeList;

    /**
     * A non-empty randCode marks the password-free path, which changes the flow in init, getJson
     * and parseResponse. The other three values go into the login's mop block.
     */
    private String randCode = "";
    private String verifyCode = "";
    private String opType = "";
    private String phoneNo = "";
    /**
     * Created only on the password-free path; onDestroy cancels it so a still pending EnterTask
     * never runs.
     */
    private Timer timer;
    private boolean isFresh = false;
    /**
     * Set after the USER_INFO_GET and login replies. On the password-free path the progress dialog
     * is removed only once one of them is set. For example, the login reply finds both false and
     * leaves it open, then the USER_INFO_GET reply sees request02 and removes it.
     */
    private boolean request01;
    private boolean request02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_devices_main);
        style_choose = (RadioGroup) findViewById(R.id.style_choose);
        xq_choose = (TextView) findViewById(R.id.xq_choose);
        address = (EditText) findViewById(R.id.address);
        device_choose = (TextView) findViewById(R.id.device_choose);
        device_name = (TextView) findViewById(R.id.device_name);
        tv_x_port = (TextView) findViewById(R.id.tv_x_port);
        commitBtn = (Button) findViewById(R.id.btn_commit);
        right = (RadioButton) findViewById(R.id.right);
        oldDevTV = (TextView) findViewById(R.id.tv_old_dev);
        oldPortTV = (TextView) findViewById(R.id.tv_old_port);
        // Needs the views found above, since it attaches listeners to style_choose, commitBtn and
        // device_name.
        initView();
        Intent intent = getIntent();
        // ISFRESH only switches on the password-free flag; it does not supply the login values.
        isFresh = intent.getBooleanExtra("ISFRESH", false);
        // onBackPressed reports RESULT_OK while this stays true.
        MianPortList.isChange = true;
        //是否免密码登录
        if (isFresh) {
            GlobalVariable.IS_MOP = true;
        }
        if (intent.hasExtra("randCode")) {//免密登录，获取单号同时，判断更新，并提示吐司初始化中
            GlobalVariable.IS_MOP = true;
            randCode = intent.getStringExtra("randCode");
            verifyCode = intent.getStringExtra("verifyCode");
            opType = intent.getStringExtra("opType");
            TELE_NO = intent.getStringExtra("tele_no");
            ORDER_CODE = intent.getStringExtra("dis_seq");
            phoneNo = intent.getStringExtra("userMsisdn");
            // Progress stays up across the update check and the delayed login; parseResponse
            // removes it.
            showProgress(null, "初始化中...", null, null, true);
            checkUpdate();
            timer = new Timer();
            // Waits one second before logging in so the update check can answer first. If an
            // update was found by then, isUpdatee is true and EnterTask skips init(); the update
            // dialog's 取消 button calls init() instead. After a later update answer 取消 doesn't
            // call init() again.
            timer.schedule(new EnterTask(), 1000);

        } else {//不是免密登录
            try {
                // fromType 2 carries TELE_NO and ORDER_CODE inside a JSON string extra; other
                // callers pass them as plain extras. A missing key throws JSONException, which
                // skips init() so nothing is loaded.
                int fromType = intent.getIntExtra("fromType", 0);
                if (fromType == 2) {
                    JSONObject extraInfo = new JSONObject(intent.getStringExtra("extraInfo"));
                    TELE_NO = extraInfo.getString("TELE_NO");
                    ORDER_CODE = extraInfo.getString("ORDER_CODE");
                } else {
                    TELE_NO = intent.getStringExtra("TELE_NO");
                    ORDER_CODE = intent.getStringExtra("ORDER_CODE");
                }
                init();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The device type dialog reads this list at click time, so later replies and doChange are
        // reflected without rebuilding the listener.
        typeList = new ArrayList<SpinnerItem>();
        device_choose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // One unchecked item per typeList entry, shown by its value and keyed by its id.
                ArrayList<ChoiceNewDialog.Item> items = new ArrayList<ChoiceNewDialog.Item>();

                for (int i = 0; i < typeList.size(); i++) {
                    items.add(new ChoiceNewDialog.Item(typeList.get(i).GetValue(), typeList.get(i).GetID(), false));
                }

                ChoiceNewDialog cd = new ChoiceNewDialog(SearchDevicesActivity.this, "选择打印", items, new ChoiceNewDialog.onOkClickListener() {
                    @Override
                    public void onOkClick(int position, ChoiceNewDialog.Item value) {
                        // Stores the picked type id, which the next device list launch sends on.
                        eqpTypeId = value.value;
                    }
                });
                cd.show();
            }
        });
    }

    /** 蒲公英更新sdk */
    private void checkUpdate() {

        // Runs in the background of the delayed login; the result decides through isUpdatee
        // whether EnterTask or the dialog below starts init().
        PgyUpdateManager.register(this, new UpdateManagerListener() {
            @Override
            public void onUpdateAvailable(final String result) {

                // 将新版本信息封装到AppBean中
                removeDialog(QUERY_XIAOQU);
                final AppBean appBean = getAppBeanFromString(result);
                final boolean loginPending;
                // Both sides take the same class lock, so exactly one of them sees the other's
                // flag. For example, an answer at 0.5 s sets isUpdatee before EnterTask runs at 1
                // s; loginPending is true and 取消 starts login. An answer at 2 s finds loginStarted
                // true, and 取消 only closes the dialog.
                synchronized (SearchDevicesActivity.class) {
                    isUpdatee = true;
                    loginPending = !loginStarted;
                }
                // Not cancelable, so the user must pick a button. 取消 sits on the positive button
                // and continues into the app, while 确定 on the negative button starts the download.
                new AlertDialog.Builder(SearchDevicesActivity.this).setTitle("更新").setMessage("检测到新版本" + appBean.getVersionName() + "，请更新！").setCancelable(false)
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (loginPending) {
                                    init();
                                }
                            }
                        }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Hands the new version's URL to startDownloadTask; login is not
                                // started on this branch.
                                startDownloadTask(SearchDevicesActivity.this, appBean.getDownloadURL());
                            }
                        }).show();
            }

            @Override
            public void onNoUpdateAvailable() {}
        });
    }

    //整个初始化流程方法
    private void init() {
        // On the password-free path it logs in first, and parseImeiLogin then requests the order
        // data. Otherwise it requests the order data directly with the existing session.
        if (!TextUtils.isEmpty(randCode)) {
            sendRequest(this, TYPE_LOGIN_IMSI, 0);
        } else {
            if (TextUtils.isEmpty(randCode)) {
                showProgress(null, "初始化中...", null, null, true);
            }
            this.sendRequest(this, USER_INFO_GET, 0);
        }
    }

    @Override
    public String getRequestContent(int requestType) {
        // Each type is a service address constant from MobliePlatform_GlobalVariable followed by
        // the JSON from getJson; an unknown type gives "".
        String content = "";
        switch (requestType) {
        case USER_INFO_GET:
            content = MobliePlatform_GlobalVariable.USER_INFO_GET + this.getJson(requestType);
            break;
        case QUERY_XIAOQU:
            content = MobliePlatform_GlobalVariable.QUERY_XIAOQU + this.getJson(requestType);
            break;
        case TYPE_LOGIN_IMSI:
            content = MobliePlatform_GlobalVariable.LOGIN_ADDRESS + getJson(requestType);
            break;
        case CHANGE_MOBILE_SERVICE:
            content = MobliePlatform_GlobalVariable.CHANGE_MOBILE_SERVICE + getJson(requestType);
            break;
        case COVER_ADRESS:
            content = MobliePlatform_GlobalVariable.COVER_ADRESS + getJson(requestType);
            break;
        default:
            break;
        }
        return content;
    }

    @SuppressWarnings("deprecation")
    public String getJson(int requestType) {
        // Wraps a body object in a request envelope. USER_INFO_GET and QUERY_XIAOQU add session_id
        // and user_id from dataSource, which parseImeiLogin fills on the password-free path. Any
        // exception yields "".
        try {
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();
            switch (requestType) {
            case USER_INFO_GET:
                body.put("disSeq", ORDER_CODE);
                body.put("teleNo", TELE_NO);
                request.put("body", body);
                request.put("session_id", this.dataSource.getSessionId());
                request.put("user_id", this.dataSource.getSuserId());
                break;
            case QUERY_XIAOQU:
                body.put("countryId", countryId);
                request.put("body", body);
                request.put("session_id", this.dataSource.getSessionId());
                request.put("user_id", this.dataSource.getSuserId());
                break;
            case TYPE_LOGIN_IMSI:
                // Username and password are sent empty; the account is identified by the mop block
                // and the device info.
                body.put("user_name", "");
                body.put("pwd", "");
                body.put("loginType", "手机");
                // A null local address becomes an empty string.
                body.put("ip", Utilities.getLocalIpAddress() == null ? "" : Utilities.getLocalIpAddress());
                JSONObject mop = new JSONObject();//拼装免密登录的数据
                mop.put("randCode", randCode);
                mop.put("verifyCode", verifyCode);
                mop.put("opType", opType);
                mop.put("phoneNo", phoneNo);
            
                JSONObject deviceInfo = new JSONObject();
                //配置信息
                deviceInfo.put("userId", MobliePlatform_GlobalVariable.USER_ID);
                deviceInfo.put("channelId", MobliePlatform_GlobalVariable.CHANNEL_ID);
                //屏幕信息
                deviceInfo.put("screen", MobliePlatform_GlobalVariable.DEVICE_WIDTH + "*" + MobliePlatform_GlobalVariable.DEVICE_HEIGHT);
                deviceInfo.put("model", MobliePlatform_GlobalVariable.DEVICE_MODEL);
                deviceInfo.put("system_version", MobliePlatform_GlobalVariable.SYSTEM_VERSION);
                deviceInfo.put("sdk_version", MobliePlatform_GlobalVariable.SDK_VERSION);
                deviceInfo.put("platform", "2");
                
                deviceInfo.put("imsi", DataSource.getInstance().getImsi());
                deviceInfo.put("imei", DataSource.getImei());
                deviceInfo.put("imis", DataSource.getImis());
                deviceInfo.put("imsi", DataSource.getInstance().getImsi());
                deviceInfo.put("mac", DataSource.getInstance().getMacAddress());
                deviceInfo.put("phoneNumber", DataSource.getInstance().getPhoneNumber() == null ? "" : DataSource.getInstance().getPhoneNumber());
                // The mop block is attached only on the password-free path, the only path on which
                // init sends this type.
                if (!TextUtils.isEmpty(randCode)) {
                    request.put("mop", mop);//免密相关
                }
                request.put("body", body);
                request.put("engine_version", GlobalVariable.CLIENT_VERSION);
                request.put("device_info", deviceInfo);
                break;
            // No break ends this case, so control runs into COVER_ADRESS, which puts the same
            // portId again and attaches body to the request. The change request therefore carries
            // disSeq, portId, isSameAccessMode, accessModeId, isChangeSpcCom and addrId.
            case CHANGE_MOBILE_SERVICE:
                body.put("disSeq", ORDER_CODE);
                body.put("portId", portId);
                body.put("isSameAccessMode", isSameAccessMode);
                body.put("accessModeId", accessModeId);
                //是否重新选择了小区
                body.put("isChangeSpcCom", GlobalVariable.isChangeSpcCom);
                //重新选择了小区才上送地址ID
                body.put("addrId", !GlobalVariable.isChangeSpcCom ? "" : addrId);
            // The address lookup sends only the chosen port.
            case COVER_ADRESS:
                body.put("portId", portId);
                request.put("body", body);
                break;
            }
            // A type with no matching case gives an empty envelope, "{}".
            return request.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean parseResponse(int requestType, String response) {
        // Outside the password-free path every reply closes progress. Inside it, the first reply
        // finds both flags false, because they are set only further down.
        if (TextUtils.isEmpty(randCode)) {
            removeDialog(QUERY_XIAOQU);
        } else {//免密登录时，其中一个请求完成后才关闭进度框
            if (request01 || request02) {
                removeDialog(QUERY_XIAOQU);
            }
        }

        // A true result from the base parser ends handling here. On the password-free path the
        // reply is treated as failure: result 1013 and 1003 get their own messages, any other
        // result a generic one, then the screen cancels and finishes.
        boolean b = super.parseResponse(requestType, response);
        if (b) {
            try {
                JSONObject rjson = new JSONObject(response);
                String result = rjson.optString("result");
                if (!TextUtils.isEmpty(randCode)) {//免密登录时请求失败，提示后直接finish
                    if (result.equals("1013")) {
                        showToast("鉴权失败，请确认资源系统是否存在该账号");
                    } else if (result.equals("1003")) {//账号有误
                        showToast("请确认资源系统是否存在该账号");
                    } else {
                        showToast("初始化失败");
                    }
                    setResult(RESULT_CANCELED);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        // body may be null since it comes from optJSONObject. Each case has its own try, so a null
        // body ends only that case.
        try {
            JSONObject rjson = new JSONObject(response);
            JSONObject body = rjson.optJSONObject("body");
            switch (requestType) {
            case USER_INFO_GET:
                try {
                    // Code 1001 shows the server's message and makes the right radio button and
                    // the commit button unclickable, so no change can be sent. Any other code
                    // fills the screen from the nested body.
                    JSONObject jsonObject = body.optJSONObject("resp_state");
                    String code = jsonObject.optString("code");
                    if (code.equals("1001")) {
                        showToast(jsonObject.optString("errorMessage"));
                        right.setClickable(false);
                        commitBtn.setClickable(false);
                    } else {
                        if (body.has("body")) {
                            JSONObject useInfoJsonObject = body.getJSONObject("body");
                            countryId = useInfoJsonObject.optString("COUNTRY_ID");
                            // optString gives the text "null" for a JSON null, so that text is
                            // mapped to "" before display.
                            xq_choose.setText(useInfoJsonObject.optString("COMMUNITY_NAME").equals("null") ? "" : useInfoJsonObject.optString("COMMUNITY_NAME"));
                            address.setText(useInfoJsonObject.optString("STAND_NAME").equals("null") ? "" : useInfoJsonObject.optString("STAND_NAME"));
                             oldDevTV.setText(useInfoJsonObject.optString("DQP_NAME").equals("null")?"" : useInfoJsonObject.optString("DQP_NAME"));
                             oldPortTV.setText(useInfoJsonObject.optString("PORT_NO").equals("null")?"" : useInfoJsonObject.optString("PORT_NO"));
                            communityId = useInfoJsonObject.optString("COMMUNITY_ID");
                             keepcommunityId = useInfoJsonObject.optString("COMMUNITY_ID");
                             accessModeId = useInfoJsonObject.optString("ACCESS_MODE_ID");
                             // Mode 2 allows only OBD, preselected with the picker disabled. Mode
                             // 3 offers the placeholder, ONU and the switch without choosing one.
                             // Other modes leave typeList as it was.
                             if(accessModeId.equals("2")){
                                 SpinnerItem defdevice = new SpinnerItem("0", "2530", "OBD");
                                 typeList.clear();
                                 typeList.add(defdevice);
                                 eqpTypeId = defdevice.GetID();
                                 device_choose.setText(defdevice.GetValue());
                                 device_choose.setEnabled(false);
                             }else if(accessModeId.equals("3")){
                                 SpinnerItem select = new SpinnerItem("0", "-1", "请选择");
                                 SpinnerItem onu = new SpinnerItem("0", "2511", "ONU");
                                 SpinnerItem AP = new SpinnerItem("0", "901", "交换机");
                                 typeList.clear();
                                 typeList.add(select);
                                 typeList.add(onu);
                                 typeList.add(AP);
                             }            
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set even when parsing failed above, so the progress logic in later replies still
                // sees this reply as done.
                request01 = true;
                break;
            // On result "000" each array item is shown by STAND_NAME and keyed by SEGM_ID; an
            // empty array shows 未查询到.
            case QUERY_XIAOQU:
                try {
                    String result = rjson.optString("result");
                    if (result.equals("000")) {
                        if (body.has("body")) {
                            JSONArray jusonArray = body.getJSONArray("body");
                            JSONObject object = null;
                            if (jusonArray.length() > 0) {
                                final List<ChoiceDialog.Item> items = new ArrayList<ChoiceDialog.Item>();
                                int length = jusonArray.length();
                                for (int i = 0; i < length; i++) {
                                    object = jusonArray.getJSONObject(i);
                                    items.add(new ChoiceDialog.Item(object.getString("STAND_NAME"), object.getString("SEGM_ID")));
                                }

                                ChoiceDialog cd = new ChoiceDialog(this, "请选择小区", items, new ChoiceDialog.onListItemClickListener() {
                                    @Override
                                    public void onListItemClick(int position, ChoiceDialog.Item value) {
                                        // Picking the order's own community does nothing. Any
                                        // other pick marks the community as changed, which stays
                                        // set until onDestroy, and opens the device list for the
                                        // new community.
                                        if(!keepcommunityId.equals(value.value)){
	                                        communityId = value.value;
	                                        GlobalVariable.isChangeSpcCom = true;
	                                        xq_choose.setText(value.text);
	                                        Intent intent = new Intent(SearchDevicesActivity.this, MianDevicesList.class);
	                                        intent.putExtra("communityId", communityId);
	                                        intent.putExtra("disSeq", ORDER_CODE);
	                                        intent.putExtra("teleNo", TELE_NO);
	                                        intent.putExtra("countryId", countryId);
	                                        intent.putExtra("address", address.getText().toString());
	                                        intent.putExtra("eqpName", device_name.getText().toString());
	                                        intent.putExtra("eqpTypeId", eqpTypeId);
	                                        intent.putExtra("accessModeId", accessModeId);
	                                        intent.putExtra("isSameAccessMode", isSameAccessMode);
	                                        startActivityForResult(intent, REQ_CODE_CHOICE_PORT);
                                        }
                                    }
                                });
                                cd.show();
                            } else {
                                showToast("未查询到！");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // On success parseImeiLogin stores the session and sends USER_INFO_GET, whose reply
            // then closes progress.
            case TYPE_LOGIN_IMSI:
                parseImeiLogin(requestType, response);
                request02 = true;
                break;
            // resp_code 0000 shows the server message and finishes the screen. A resp_state code
            // other than 1000 shows its error. Both checks run on the same reply.
            case CHANGE_MOBILE_SERVICE:
                try {
                    if (body.has("body")) {
                        JSONObject useInfoJsonObject = body.getJSONObject("body");
                        if (useInfoJsonObject.optString("resp_code").equals("0000")) {
                            showToast(useInfoJsonObject.optString("resp_msg"));
                            finish();
                        }
                    }
                    if (body.has("resp_state")) {
                        JSONObject respState = body.getJSONObject("resp_state");
                        if (!respState.optString("code").equals("1000")) {
                            showToast(respState.optString("errorMessage"));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same list handling as QUERY_XIAOQU. Picking an address stores addrId and sends the
            // change, which includes addrId because this path runs only when isChangeSpcCom is
            // true.
            case COVER_ADRESS:
                try {
                    String result = rjson.optString("result");
                    if (result.equals("000")) {
                        if (body.has("body")) {
                            JSONArray jusonArray = body.getJSONArray("body");
                            JSONObject object = null;
                            if (jusonArray.length() > 0) {
                                final List<ChoiceDialog.Item> items = new ArrayList<ChoiceDialog.Item>();
                                int length = jusonArray.length();
                                for (int i = 0; i < length; i++) {
                                    object = jusonArray.getJSONObject(i);
                                    items.add(new ChoiceDialog.Item(object.getString("STAND_NAME"), object.getString("SEGM_ID")));
                                }

                                ChoiceDialog cd = new ChoiceDialog(this, "请选择正确地址", items, new ChoiceDialog.onListItemClickListener() {
                                    @Override
                                    public void onListItemClick(int position, ChoiceDialog.Item value) {
                                        addrId = value.value;
                                        showProgress(null, "变更中...", null, null, true);
                                        sendRequest(SearchDevicesActivity.this, CHANGE_MOBILE_SERVICE, 0);
                                    }
                                });
                                cd.show();
                            } else {
                                showToast("未查询到！");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns true on every path through this method.
        return true;
    }

    // 免密登录成功后保存用户信息，再查询工单信息
    private void parseImeiLogin(int requestType, String response) {
        // getString throws when result is absent, and the catch below absorbs it. Only result
        // "000" stores anything.
        try {
            JSONObject rjson = new JSONObject(response);
            String result = rjson.getString("result");
            if (result.equals("000")) {
                JSONObject object = rjson.optJSONObject("body");
                // Session and user ids stored here are read by getJson for USER_INFO_GET and
                // QUERY_XIAOQU, so they must be set before that request is sent below.
                dataSource.setSessionId(object.optString("session_id"));
                dataSource.setSuserId(object.optString("user_id"));
                dataSource.setSuerName(object.optString("user_name"));
                dataSource.setStaffName(object.optString("realName"));
                dataSource.setUserHeadPhotoUrl(object.optString("profile_pic"));
                dataSource.setRoleId(object.optString("roleId"));
                DataSource.setTicket(rjson.optString("ticket"));
                showProgress(null, "初始化中...", null, null, true);
                this.sendRequest(this, USER_INFO_GET, 0);
                // Reports success to the caller once login has worked, even before the order data
                // arrives.
                setResult(RESULT_OK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        TextView textView = (TextView) findViewById(R.id.txtTitle);
        textView.setText("设备查询");
        findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);
        findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.navBack).setVisibility(View.VISIBLE);
        // Every change of the checked button sets isSameAccessMode and calls doChange, which flips
        // accessModeId between "2" and "3" whichever button was picked.
        style_choose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.left) {
                    isSameAccessMode = "0";
                } else {
                    isSameAccessMode = "1";
                }
                doChange();
            }
        });
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A port must first come back from the device list through onActivityResult.
                if (TextUtils.isEmpty(portId)) {
                    showToast("请先选择新设备端口");
                } else {
                    CommonDialog.Builder builder = new CommonDialog.Builder(SearchDevicesActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("您即将变更: " + tv_x_port.getText());
                    builder.setPositiveButton(Res.UIString.STR_OK, new DialogInterface.OnClickListener() {
                        @SuppressWarnings("deprecation")
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // After a community change the coverage address must be picked first,
                            // and that pick sends the change. Otherwise the change goes out at
                            // once.
                            if (GlobalVariable.isChangeSpcCom) {
                                showProgress(null, "覆盖地址查询中...", null, null, true);
                                sendRequest(SearchDevicesActivity.this, COVER_ADRESS, 0);
                            } else {
                                showProgress(null, "变更中...", null, null, true);
                                sendRequest(SearchDevicesActivity.this, CHANGE_MOBILE_SERVICE, 0);
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });
        // The port picked in the device list comes back through onActivityResult.
        device_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current community, order and type choices so the list can offer
                // matching ports.
                Intent intent = new Intent(SearchDevicesActivity.this, MianDevicesList.class);
                intent.putExtra("communityId", communityId);
                intent.putExtra("disSeq", ORDER_CODE);
                intent.putExtra("address", address.getText().toString());
                intent.putExtra("teleNo", TELE_NO);
                intent.putExtra("countryId", countryId);
                intent.putExtra("eqpTypeId", eqpTypeId);
                intent.putExtra("accessModeId", accessModeId);
                intent.putExtra("isSameAccessMode", isSameAccessMode);
                startActivityForResult(intent, REQ_CODE_CHOICE_PORT);
            }
        });
    }

    /**
     * Toggles between access modes "2" and "3" and rebuilds the device type list to match.
     * eqpTypeId is reset to the OBD type or to the placeholder "-1". Other mode values are left
     * unchanged, as is a mode not yet loaded by the user info response.
     */
    void doChange() {
        if ("3".equals(accessModeId)) {
            accessModeId = "2";
            SpinnerItem defdevice = new SpinnerItem("0", "2530", "OBD");
            typeList.clear();
            typeList.add(defdevice);
            eqpTypeId = "2530";
            device_choose.setEnabled(false);
        } else if ("2".equals(accessModeId)) {
            accessModeId = "3";
            SpinnerItem select = new SpinnerItem("0", "-1", "请选择");
            SpinnerItem onu = new SpinnerItem("0", "2511", "ONU");
            SpinnerItem AP = new SpinnerItem("0", "901", "交换机");
            typeList.clear();
            typeList.add(select);
            typeList.add(onu);
            typeList.add(AP);
            eqpTypeId = "-1";
            device_choose.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared flags so the next screen does not inherit password-free or
        // community-change state.
        GlobalVariable.IS_MOP = false;
        GlobalVariable.isChangeSpcCom = false;
        if (timer != null) {
            // Cancelling stops an EnterTask that has not yet run.
            timer.cancel();
        }
        if (enterLooper != null) {
            // Lets the Timer thread leave Looper.loop() in EnterTask.
            enterLooper.quit();
        }
    }

    @Override
    public void onBackPressed() {
        // MianPortList.isChange is set true in onCreate, so the result is RESULT_OK unless other
        // code clears it.
        if (MianPortList.isChange) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The device list (device name or community change) returns its port here. A null data,
        // as on back without a pick, keeps the previous choice.
        if (requestCode == REQ_CODE_CHOICE_PORT && data != null) {
            device_name.setText(data.getStringExtra("devName"));
            // A non-empty portId here is what lets the commit button proceed.
            portId = data.getStringExtra("portId");
            tv_x_port.setText(data.getStringExtra("portName"));
        }
    }

    /**
     * One-shot task scheduled one second after onCreate on the password-free path; it starts login
     * unless an update was found first.
     */
    public class EnterTask extends TimerTask {//延时执行初始化

        public EnterTask() {
            super();
        }

        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread, which has no Looper, so one is prepared
            // before init() sends requests and shows progress. Looper.loop() does not return until
            // the looper is quit, so this Timer thread stays inside it until onDestroy quits it.
            Looper.prepare();
            enterLooper = Looper.myLooper();
            boolean login;
            // Uses the same lock as onUpdateAvailable. If the update answer came first, login is
            // false and the dialog's 取消 takes over. If this runs first, loginStarted becomes true
            // and a later update dialog will not call init() again.
            synchronized (SearchDevicesActivity.class) {
                login = !isUpdatee;
                loginStarted = login;
            }
            //异步请求
            if (login) {//不是更新的情况下直接登录
                init();
            }
            Looper.loop();
        }

    }
}
