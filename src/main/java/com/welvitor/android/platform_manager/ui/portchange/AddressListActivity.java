/*
 * Lets the user pick a new address for an order already in progress and reports the choice back to
 * the calling activity. Startup logs in by phone, and a successful login chains into fetching the
 * candidate addresses for the order. Tapping a row sends that address as an update and ends the
 * screen with the outcome in setResult. A Pgyer update check races a one-second Timer, and a
 * class-level lock on isUpdatee and loginStarted lets login start at most once, from either the
 * timer thread or the update dialog. Every request carries a type id that getRequestContent,
 * getJson and parseResponse all switch on.
 */
package com.welvitor.android.platform_manager.ui.portchange;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.config.GlobalVariable;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.widget.AutoListVieww;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListActivity extends MyManagerActivity {
    private List<Map<String, String>> addressArrayList;
    private DataSource dataSource = DataSource.getInstance();

    private Timer timer;
    private ListAdapter adapter;
    /**
     * Static and shared by every instance, and read or written only under the
     * AddressListActivity.class lock together with loginStarted.
     */
    private static boolean isUpdatee;
    private boolean loginStarted;
    /**
     * Volatile because the timer thread writes it and onDestroy on the main thread reads it to
     * quit the loop.
     */
    private volatile Looper enterLooper;

    /**
     * Request type ids passed to sendRequest and matched again in getRequestContent, getJson and
     * parseResponse.
     */
    public final static int FIND_ADDRESS = 1;
    public final static int UPDATE_ADDRESS = 2;
    public final static int TYPE_LOGIN_IMSI = 3; //手机登录
    /**
     * Login verification values copied from Intent extras. randCode also decides whether
     * parseResponse closes the screen when the base class accepts a reply.
     */
    private String randCode = "";
    private String verifyCode = "";
    private String opType = "";
    private String phoneNo = "";

    /**
     * TELE_NO and ORDER_CODE come from the "tele_no" and "dis_seq" extras. stand_name and
     * addr_segm_id are filled by a list tap, then sent in UPDATE_ADDRESS and returned to the
     * caller.
     */
    private String TELE_NO;
    private String ORDER_CODE;
    private String stand_name;
    private String addr_segm_id;
    AutoListVieww listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        listview = (AutoListVieww) findViewById(R.id.listview);

        initView();
        Intent intent = getIntent();
        // Set for as long as this screen lives, and cleared again in onDestroy.
        GlobalVariable.IS_MOP = true;
        randCode = intent.getStringExtra("randCode");
        verifyCode = intent.getStringExtra("verifyCode");
        opType = intent.getStringExtra("opType");
        TELE_NO = intent.getStringExtra("tele_no");
        ORDER_CODE = intent.getStringExtra("dis_seq");
        phoneNo = intent.getStringExtra("userMsisdn");

        showProgress(null, "初始化中...", null, null, true);
        checkUpdate();  // 是否有蒲公英 OTA
        timer = new Timer();
        // The one-second delay lets a quick update report arrive first, and in that case the timer
        // skips login and leaves it to the dialog.
        timer.schedule(new EnterTask(), 1000);
    }

    private void checkUpdate() {
        PgyUpdateManager.register(this, new UpdateManagerListener() {
            @Override
            public void onUpdateAvailable(String result) {
                removeDialog(2);

                // 将新版本信息封装到AppBean中
                final AppBean appBean = getAppBeanFromString(result);
                final boolean loginPending;
                // Setting isUpdatee and reading loginStarted in one block under the same lock as
                // EnterTask means exactly one side sees the other. If the timer already began
                // login, loginPending is false and the dialog will not start it again.
                synchronized (AddressListActivity.class) {
                    isUpdatee = true;
                    loginPending = !loginStarted;
                }
                // The dialog cannot be dismissed, so the user must pick a button. The positive
                // button is labelled "取消" and resumes login when still pending, while the negative
                // "确定" starts the download and never logs in.
                new AlertDialog.Builder(AddressListActivity.this)
                        .setTitle("更新")
                        .setMessage("检测到新版本" + appBean.getVersionName() + "，请更新！")
                        .setCancelable(false)
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (loginPending) {
                                    init();
                                }
                            }
                        })
                        .setNegativeButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startDownloadTask(AddressListActivity.this, appBean.getDownloadURL());
                                    }
                                }).show();
            }

            @Override
            public void onNoUpdateAvailable() {
            }
        });
    }

    /**
     * Runs on the Timer's thread. Looper.prepare lets anything init() creates there that needs a
     * Looper, such as a Handler, be built on this thread. Looper.loop() then blocks the thread
     * until onDestroy quits enterLooper.
     */
    public class EnterTask extends TimerTask {

        @Override
        public void run() {
            Looper.prepare();
            enterLooper = Looper.myLooper();
            boolean login;
            // Records loginStarted in the same locked step as it reads isUpdatee, so a later
            // update callback knows login is already under way.
            synchronized (AddressListActivity.class) {
                login = !isUpdatee;
                loginStarted = login;
            }
            if (login) {
                init();
            }
            Looper.loop();
        }
    }

    /**
     * May run on the timer thread or, via the dialog button, on the main thread, but the locking
     * above lets only one of them get here.
     */
    private void init() {
        // 手机登录
        this.sendRequest(this, TYPE_LOGIN_IMSI, 0);
    }

    /**
     * Returns the endpoint constant for the type followed by its JSON payload. For FIND_ADDRESS
     * that is FIND_ADDRESS plus {"body":{"dis_seq":…,"account":…},"session_id":…,"user_id":…}, and
     * an unknown type yields "".
     */
    @Override
    public String getRequestContent(int type)
    {
        String s = "";
        switch (type) {
            case FIND_ADDRESS:  // 获取地址列表
                s = MobliePlatform_GlobalVariable.FIND_ADDRESS + getJson(type);
                break;
            case UPDATE_ADDRESS:  // 更新地址
                s = MobliePlatform_GlobalVariable.UPDATE_ADDRESS + getJson(type);
                break;
            case TYPE_LOGIN_IMSI:
                s = MobliePlatform_GlobalVariable.LOGIN_ADDRESS + getJson(type);
                break;

            default:
                break;
        }
        return s;
    }
    /**
     * Any exception while building returns "", so the caller then sends just the endpoint prefix.
     * Android's JSONObject.put drops a key whose value is null, so a missing "dis_seq" extra
     * leaves that field out entirely.
     */
    public String getJson(int type) {
        try {
            JSONObject jsonObject = new JSONObject(); // 应用级请求内容
            JSONObject jsonObject_body = new JSONObject(); // 请求body
            JSONObject jsonObject_mop = null;
            JSONObject jsonObject_device_info = null;
            String requestStr = "";
            switch (type) {
                case UPDATE_ADDRESS:
                    jsonObject_body.put("dis_seq", ORDER_CODE);
                    jsonObject_body.put("account", TELE_NO);
                    jsonObject_body.put("addr_segm_id", addr_segm_id);
                    jsonObject_body.put("stand_name", stand_name);

                    jsonObject.put("body", jsonObject_body);
                    jsonObject.put("session_id", dataSource.getSessionId());
                    jsonObject.put("user_id", dataSource.getSuserId());
                    requestStr = jsonObject.toString();
                    break;

                case FIND_ADDRESS:

                    jsonObject_body.put("dis_seq", ORDER_CODE);
                    jsonObject_body.put("account", TELE_NO);

                    jsonObject.put("body", jsonObject_body);
                    jsonObject.put("session_id", dataSource.getSessionId());
                    jsonObject.put("user_id", dataSource.getSuserId());
                    requestStr = jsonObject.toString();
                    break;

                case TYPE_LOGIN_IMSI:
                    jsonObject_mop = new JSONObject();
                    // 应用级请求内容
                    jsonObject_body.put("user_name", ""); // 用户ID
                    // User name and password go out empty, because this login relies on the
                    // verification block and device details instead.
                    jsonObject_body.put("pwd", ""); // 密码
                    jsonObject_body.put("loginType", "手机");
                    jsonObject_body.put("ip", Utilities.getLocalIpAddress() == null ? "" : Utilities.getLocalIpAddress());

                    // 验证信息
                    jsonObject_mop.put("randCode", randCode);
                    // These four values come straight from the Intent extras read in onCreate.
                    jsonObject_mop.put("verifyCode", verifyCode);
                    jsonObject_mop.put("opType", opType);
                    jsonObject_mop.put("phoneNo", phoneNo);

                    //  系统级请求内容
                    jsonObject_device_info = new JSONObject();
                    jsonObject_device_info.put("userId", MobliePlatform_GlobalVariable.USER_ID);
                    jsonObject_device_info.put("channelId", MobliePlatform_GlobalVariable.CHANNEL_ID);
                    // Joined as width*height; a 1080 by 1920 screen becomes "1080*1920".
                    jsonObject_device_info.put("screen",
                            MobliePlatform_GlobalVariable.DEVICE_WIDTH + "*" + MobliePlatform_GlobalVariable.DEVICE_HEIGHT);
                    jsonObject_device_info.put("model", MobliePlatform_GlobalVariable.DEVICE_MODEL);
                    jsonObject_device_info.put("system_version", MobliePlatform_GlobalVariable.SYSTEM_VERSION);
                    jsonObject_device_info.put("sdk_version", MobliePlatform_GlobalVariable.SDK_VERSION);
                    jsonObject_device_info.put("platform", "2");
                    jsonObject_device_info.put("imsi", DataSource.getInstance().getImsi());
                    jsonObject_device_info.put("imei", DataSource.getInstance().getImei());
                    jsonObject_device_info.put("imis", DataSource.getInstance().getImis());
                    jsonObject_device_info.put("imsi", DataSource.getInstance().getImsi());
                    jsonObject_device_info.put("mac", DataSource.getInstance().getMacAddress());
                    // A null phone number or, above, a null IP is sent as "" so the key stays in
                    // the payload.
                    jsonObject_device_info.put("phoneNumber", DataSource.getInstance().getPhoneNumber() == null ? "" : DataSource.getInstance().getPhoneNumber());

                    jsonObject.put("mop", jsonObject_mop);
                    jsonObject.put("body", jsonObject_body);
                    // 系统级
                    jsonObject.put("engine_version", GlobalVariable.CLIENT_VERSION);
                    jsonObject.put("device_info", jsonObject_device_info);

                    requestStr = jsonObject.toString();
                    break;

                default:
                    requestStr = jsonObject.toString();
                    break;
            }

            return requestStr;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Whenever it returns, it returns true. When the base class accepts the reply and randCode is
     * non-empty, that branch treats it as a failed login. It toasts by the top-level result code
     * and closes with RESULT_CANCELED. Otherwise the reply's "body" is dispatched on requestId.
     */
    @Override
    public boolean parseResponse(int requestId, String result) {
        removeDialog(2);
        boolean isOK;
        isOK = super.parseResponse(requestId, result);
        if (isOK) {
            try {
                // 因为登录其实错误消息是在外围
                JSONObject baseObject = new JSONObject(result);
                // With randCode set, "1013" shows the authentication message, "1003" the account
                // message, and any other code the generic "初始化失败".
                String flag = baseObject.optString("result");

                if (!TextUtils.isEmpty(randCode)) {
                    if (flag.equals("1013")) {
                        showToast("鉴权失败，请确认资源系统是否存在该账号");
                    } else if (flag.equals("1003")) {
                        showToast("请确认资源系统是否存在该账号");
                    } else {
                        showToast("初始化失败");
                    }
                    setResult(RESULT_CANCELED);
                    this.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return true;
        } else {
            try {
                JSONObject baseObject = new JSONObject(result);
                JSONObject subObject;
                subObject = baseObject.optJSONObject("body");

                switch (requestId) {
                    case FIND_ADDRESS:  // 获取列表
                        // A resp_state code of "1001" shows its errorMessage, marks the list with
                        // setResultSize(-1) and leaves the rows untouched.
                        JSONObject resp_state = subObject.optJSONObject("resp_state");
                        String code = resp_state.optString("code");
                        if (code.equals("1001")) {
                            String mess = resp_state.optString("errorMessage");
                            showToast(mess);
                            listview.setResultSize(-1);
                            break;
                        }

                        try {
                            // Cleared first so a repeat fetch replaces rows instead of appending.
                            // The nested "body" array feeds the rows, and an empty array gives
                            // setResultSize(0).
                            addressArrayList.clear();
                            JSONArray arrayObject = subObject.getJSONArray("body");
                            int size = arrayObject.length();

                            if (size == 0) {
                                listview.setResultSize(0);
                                break;
                            }

                            for (int i = 0; i < size; i++) {
                                JSONObject dialObject;
                                dialObject = arrayObject.getJSONObject(i);

                                // Each row stores "id" and "title", the keys the tap listener and
                                // ListAdapter read back.
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("id", dialObject.optString("addr_segm_id"));
                                map.put("title", dialObject.optString("stand_name"));
                                addressArrayList.add(map);
                            }
                            adapter.notifyDataSetChanged();
                            listview.setResultSize(10);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        break;

                    case UPDATE_ADDRESS:
                        try {
                            // "status" and "error_desc" come from the nested body.body, but the
                            // success test uses the top-level "result". Only "000" returns code 1
                            // with the extras "statue", "address_id", "address" and "error_desc";
                            // any other code cancels.
                            JSONObject body = subObject.optJSONObject("body");
                            String result0 = baseObject.optString("result");
                            if (result0.equals("000")) {
                                Intent intent = new Intent();

                                intent.putExtra("statue", body.optString("status"));
                                intent.putExtra("address_id", addr_segm_id);
                                intent.putExtra("address", stand_name);
                                intent.putExtra("error_desc", body.optString("error_desc"));
                                setResult(1, intent);
                                finish();

                            } else {
                                setResult(RESULT_CANCELED);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case TYPE_LOGIN_IMSI:
                        parseImeiLogin(requestId, result);
                        break;

                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            isOK = true;
        }
        return isOK;
    }


    /**
     * Only a top-level result of "000" stores the session, user and role fields into DataSource
     * and then requests FIND_ADDRESS. Storing must come first, because getJson reads session_id
     * and user_id back from DataSource. A missing "result" throws inside the try and nothing
     * further happens.
     */
    private void parseImeiLogin(int reqId, String result) {
        try {
            JSONObject baseJason = new JSONObject(result);
            String resultStr = baseJason.getString("result");
            if (resultStr.equals("000")) {
                JSONObject subObject = baseJason.optJSONObject("body");
                DataSource.getInstance().setSessionId(subObject.optString("session_id"));
                DataSource.getInstance().setSuserId(subObject.optString("user_id"));
                DataSource.getInstance().setSuerName(subObject.optString("user_name"));
                DataSource.getInstance().setStaffName(subObject.optString("realName"));
                DataSource.getInstance().setUserHeadPhotoUrl(subObject.optString("profile_pic"));
                DataSource.getInstance().setRoleId(subObject.optString("roleId")); // 角色Id
                DataSource.setTicket(baseJason.optString("ticket"));

                showProgress(null, "初始化中...", null, null, true);
                this.sendRequest(this, FIND_ADDRESS, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {

        super.onResume();
        GlobalVariable.isChangeSpcCom = false;
    }

    private void initView() {
        ((TextView) findViewById(R.id.txtTitle)).setText("地址在途改");
        ((TextView) findViewById(R.id.txtTitle)).setVisibility(View.VISIBLE);
        // Listen button command from the title bar
        findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        findViewById(R.id.navBack).setVisibility(View.VISIBLE);

        // The adapter keeps this same list object, so parseResponse can refill it in place and
        // call notifyDataSetChanged.
        addressArrayList = new ArrayList<Map<String, String>>();
        adapter = new ListAdapter(this, addressArrayList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The chosen id and name are stored before the request because
                // getJson(UPDATE_ADDRESS) reads them, and parseResponse hands them back in the
                // result.
                addr_segm_id = addressArrayList.get(position).get("id");
                stand_name = addressArrayList.get(position).get("title");
                showProgress("处理中", null, null, null, false);
                AddressListActivity.this.sendRequest(AddressListActivity.this, UPDATE_ADDRESS, 0);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalVariable.IS_MOP = false;
        // Timer.cancel drops an EnterTask that has not run yet but does not stop one already
        // looping. Quitting enterLooper is what lets that thread leave Looper.loop().
        timer.cancel();
        if (enterLooper != null) {
            enterLooper.quit();
        }
    }

    /**
     * Finishes without calling setResult, so the caller gets Android's default RESULT_CANCELED
     * unless a result was set earlier.
     */
    @Override
    public void onBackPressed() {

        this.finish();
    }

    /**
     * Renders each row's "title" into the R.id.value text of devices_item, reusing convertView
     * when one is passed in. getCount gives 0 for a null list, and getItemId is 0 for every row.
     */
    class ListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<Map<String, String>> child;

        public ListAdapter(Activity context, List<Map<String, String>> child) {
            mInflater = LayoutInflater.from(context);
            this.child = child;
        }

        @Override
        public int getCount() {

            if (child != null) {
                return child.size();
            }
            return 0;
        }

        @Override
        public Map<String, String> getItem(int position) {
            return child.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.devices_item, null);
            }

            TextView name = (TextView) convertView.findViewById(R.id.value);
            Map<String, String> itemMap = getItem(position);
            name.setText(itemMap.get("title"));

            return convertView;
        }
    }
}
