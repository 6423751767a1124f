/*
 * Shows one broadband account's line and address details for a real-name check, and submits the
 * check result. onCreate reads the account, check state, order id and link id from the launching
 * Intent, binds the views and wires the handlers, then sends the detail request. The two HTTP
 * request codes select matching branches in getRequestContent, getJson and parseResponse. The
 * detail response fills the screen and stores the original equipment, port and address ids. When
 * hasChecked is "0", the user can pick a new address or FTTH port in child activities, whose
 * results arrive in onActivityResult. The submit request sends each new value beside its original,
 * using "-1" for ids left unchanged.
 */
package com.welvitor.android.platform_manager.ui.aboutaddress.realnameaddress;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.yinglan.keyboard.HideUtil;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.help.baseadapterhelper.BaseAdapterHelper;
import com.welvitor.android.frameworkbaseproject.help.baseadapterhelper.QuickAdapter;
import com.welvitor.android.frameworkbaseproject.res.Res;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.Constant;
import com.welvitor.android.platform_manager.ui.portgraft.PortSearchActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

/***
 * 实名制-清查
 * 
 */
public class DetailCheckActivity extends MyManagerActivity {

    /**
     * HTTP request code for loading the check detail; getRequestContent, getJson and parseResponse
     * all switch on it.
     */
    private static final int QUERYCHECKORDERDETAIL = 0;// 获取清查详情

    /**
     * Declared as the previous code plus one, so the two HTTP request codes stay distinct (0 and
     * 1).
     */
    private static final int CHECKUSERREGIONSUBMITSERVICE = QUERYCHECKORDERDETAIL + 1;// 提交清查结果信息

    /**
     * Activity request code for the address picker, matched in onActivityResult; it is separate
     * from the HTTP codes even though both start at 0.
     */
    private static final int REQ_CODE_CHOICE_ADDR = 0;

    private static final int REQ_CODE_CHANGE_PORT = 1;

    TextView titleTV;

    private String account;

    /**
     * Check state from the Intent; "1" makes the screen read-only, and "0" enables address and
     * port changes.
     */
    private String hasChecked;

    private String orderId;

    /**
     * Loaded once from the detail response and never updated by the port picker, so every picker
     * launch receives the originally loaded equipment.
     */
    private String eqpName; // ftth端设备名称

    private String portNo; // ftth端端口名称

    /**
     * Passed through unchanged to the port picker.
     */
    private String linkId; // 换端口 需要用到的标识

    /** 账号名 **/
    TextView accountvalue;

    /** 受理地址 **/
    TextView account_address;

    /** 安装地址 **/
    EditText account_install_address;

    /**
     * Install address as loaded from the server; submit sends it as oldinstall_addr beside the
     * edited text.
     */
    private String account_install_address_value;

    /** ftth端设备名称 **/
    TextView eqp_name;

    /** ftth端端口名称 **/
    TextView port_no;

    /** 覆盖面区域 **/
    ListView coverlist;

    /** 安装地址 **/
    TextView eqp_install_address;

    /** olt端设备名称 **/
    TextView olt_eqp_name;

    /** olt端端口名称 **/
    TextView pon_port_no;

    /** xt端设备名称 **/
    TextView xt_eqp_name;

    /** xt端端口名称 **/
    TextView xt_term_no;

    TextView loid;

    /** 接入方式 **/
    TextView access_type;

    /**
     * Address id loaded with the detail; it is passed to the address search and sent as
     * oldprocess_addr_id.
     */
    private String account_com_id;

    /**
     * Set only by the address picker result and stays null until one is chosen; getJson then sends
     * "-1".
     */
    private String process_addr_id;

    View changeAddrArrowView;

    Button copybtn;

    View changePoartArrowView;

    Button checkbtn;

    private QuickAdapter<String> adapter;

    /**
     * Shared session holder that supplies the user name, session id, user id and area id for every
     * request envelope.
     */
    private DataSource mDataSource = DataSource.getInstance();

    /**
     * Original ids from the detail response, sent on submit as oldEqpId and oldport_id.
     */
    private String oldEqpId;// ftth端设备名称id

    private String oldPortId;// ftth端端口名称id

    /**
     * New ids from the port picker; they stay null until a port is chosen, and getJson then sends
     * "-1".
     */
    private String newEqpId;// 新ftth端设备名称id

    private String newPortId;// 新ftth端端口名称id

    /**
     * Coverage-area names parsed from eqp_cover_com in the detail response.
     */
    private ArrayList<String> listString = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initEvent and initData, because both use the bound views and
        // initData's response fills the adapter created in initEvent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_check);
        account = getIntent().getStringExtra("account");
        hasChecked = getIntent().getStringExtra("hasChecked");
        orderId = getIntent().getStringExtra("orderId");
        linkId = getIntent().getStringExtra("linkId");
        initView();

        initEvent();

        initData();
    }

    private void initEvent() {
        // Only warns and never blocks typing: after each change it scans the whole text and toasts
        // the first Constant.FILTER word found, in array order. setText in parseResponse also
        // triggers it, so a loaded address that holds a filtered word warns at once.
        account_install_address.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String addr = account_install_address.getText().toString();
                for (String filter : Constant.FILTER) {
                    if (addr.contains(filter)) {
                        showToast("安装地址不允许包含 " + filter + " 字样");
                        break;
                    }
                }
            }
        });

        // Shows each coverage-area string as one text row.
        adapter = new QuickAdapter<String>(this, R.layout.item_just_text_line) {

            @Override
            protected void convert(BaseAdapterHelper helper, String item) {

                helper.setText(R.id.text, item);

            }
        };

        coverlist.setAdapter(adapter);

        HideUtil.init(this);
    }

    private void initData() {
        // The progress dialog shown here stays up until parseResponse handles the response.
        showProgress(null, "正在获取数据...", null, null, true);
        sendRequest(this, QUERYCHECKORDERDETAIL, 0);

    }

    private void initView() {
        titleTV = (TextView) findViewById(R.id.txtTitle);
        accountvalue = (TextView) findViewById(R.id.account);
        account_address = (TextView) findViewById(R.id.account_address);
        account_install_address = (EditText) findViewById(R.id.account_install_address);
        eqp_name = (TextView) findViewById(R.id.eqp_name);
        port_no = (TextView) findViewById(R.id.port_no);
        eqp_install_address = (TextView) findViewById(R.id.eqp_install_address);
        olt_eqp_name = (TextView) findViewById(R.id.olt_eqp_name);
        pon_port_no = (TextView) findViewById(R.id.pon_port_no);
        xt_eqp_name = (TextView) findViewById(R.id.xt_eqp_name);
        xt_term_no = (TextView) findViewById(R.id.xt_term_no);
        loid = (TextView) findViewById(R.id.loid);
        access_type = (TextView) findViewById(R.id.access_type);

        coverlist = (ListView) findViewById(R.id.coverlist);
        changeAddrArrowView = findViewById(R.id.iv_changeAddress_arrow);
        copybtn = (Button) findViewById(R.id.copybtn);
        changePoartArrowView = findViewById(R.id.iv_change_port_arrow);

        checkbtn = (Button) findViewById(R.id.checkbtn);

        titleTV.setText("清查页面");
        titleTV.setVisibility(View.VISIBLE);
        findViewById(R.id.navBack).setVisibility(View.VISIBLE);

        // Only "1" hides the edit controls and disables the install-address field; any other value
        // leaves them active.
        String hasChecked_ = hasChecked;
        switch (hasChecked_) {
        case "1":
            changeAddrArrowView.setVisibility(View.GONE);
            copybtn.setVisibility(View.GONE);

            changePoartArrowView.setVisibility(View.GONE);

            checkbtn.setVisibility(View.GONE);

            account_install_address.setEnabled(false);
            break;
        }

        findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DetailCheckActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.copybtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Copies the trimmed accepted address to the clipboard, and refuses when it is
                // blank.
                String addr = account_address.getText().toString().trim();
                if (TextUtils.isEmpty(addr)) {
                    showToast("受理地址为空");
                } else {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboardManager.setText(addr);
                    showToast("受理地址复制成功");
                }
            }
        });

        // Opens the address search only when hasChecked is "0", passing the current address id;
        // "1" makes the tap do nothing.
        findViewById(R.id.souliaddress).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                switch (hasChecked) {
                case "1":
                    break;
                case "0":
                    Intent intent = new Intent(DetailCheckActivity.this, ResSearchListActivity.class);
                    intent.putExtra("account_com_id", account_com_id);
                    startActivityForResult(intent, REQ_CODE_CHOICE_ADDR);
                    break;
                }
            }
        });

        findViewById(R.id.end_port_change).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (hasChecked) {
                case "0":
                    // Port change applies only when the displayed access type is exactly "FTTH";
                    // for any other type the tap does nothing.
                    if (access_type.getText().toString().equals("FTTH")) {
                        // 选择端口
                        Intent intent = new Intent(DetailCheckActivity.this, PortSearchActivity.class);
                        // Passes the current port's ids and names so the picker can start from it.
                        intent.putExtra("fromType", 0);
                        intent.putExtra("eqpId", oldEqpId);
                        intent.putExtra("eqpNo", eqpName);
                        intent.putExtra("portId", oldPortId);
                        intent.putExtra("portNo", portNo);
                        intent.putExtra("teleNo", account);
                        intent.putExtra("linkId", linkId);
                        startActivityForResult(intent, REQ_CODE_CHANGE_PORT);
                    }
                    break;
                case "1":
                    break;
                }
            }
        });

        findViewById(R.id.checkbtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty address gets a toast. Otherwise the loop sets isNoConfirm to true for
                // each filter word that is absent; at the first word present it sets it to false,
                // shows an error dialog and stops. Only an address free of every word reaches the
                // confirmation dialog. Example with FILTER {"A","B"} and an address containing
                // "B": "A" sets true, then "B" sets false, so nothing is submitted.
                String addr = account_install_address.getText().toString();
                if (!TextUtils.isEmpty(addr)) {
                    boolean isNoConfirm = false;
                    String tag = "";
                    for (String temp : Constant.FILTER) {
                        if (!addr.contains(temp)) {
                            isNoConfirm = true;
                        } else {
                            tag = temp;
                            isNoConfirm = false;

                            CommonDialog.Builder builder = new CommonDialog.Builder(DetailCheckActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage("安装地址中不允许包含 " + tag + " 字样");
                            builder.setPositiveButton(Res.UIString.STR_OK, null);
                            builder.setNegativeButton(null, null);
                            CommonDialog dialog = builder.create();
                            dialog.show();
                            break;
                        }
                    }
                    if (isNoConfirm) {
                        CommonDialog.Builder builder = new CommonDialog.Builder(DetailCheckActivity.this);
                        builder.setTitle("提示");
                        builder.setMessage("是否进行实名制清查?");
                        builder.setPositiveButton(Res.UIString.STR_OK, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming dismisses the dialog, shows progress and sends the
                                // submit request.
                                dialog.dismiss();
                                showProgress(null, "正在获取数据...", null, null, true);
                                sendRequest(DetailCheckActivity.this, CHECKUSERREGIONSUBMITSERVICE, 0);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        CommonDialog dialog = builder.create();
                        dialog.show();
                    }
                } else {
                    showToast("安装地址不能为空！");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int http_request_code, int result_code, Intent data) {
        super.onActivityResult(http_request_code, result_code, data);
        switch (http_request_code) {
        case REQ_CODE_CHOICE_ADDR:
            if (result_code == RESULT_OK) {
                // The chosen standard name replaces the displayed address, and its parent_segm_id
                // becomes the new address id.
                String stand_addr_code = data.getStringExtra("stand_name");
                account_address.setText(stand_addr_code);
                process_addr_id = data.getStringExtra("parent_segm_id");
            }
            break;
        case REQ_CODE_CHANGE_PORT:
            if (result_code == RESULT_OK) {
                // Stores the new ids and shows the new names; eqpName and portNo keep the old
                // names.
                newEqpId = data.getStringExtra("eqpId");
                newPortId = data.getStringExtra("portId");
                String newEqpName = data.getStringExtra("eqpNo");
                String newPortNo = data.getStringExtra("portNo");
                eqp_name.setText(newEqpName);
                port_no.setText(newPortNo);
            }
            break;
        }
    }

    @Override
    public String getRequestContent(int http_request_code) {
        // Builds the service prefix constant followed by the JSON; an unknown code yields "".
        String content = "";
        switch (http_request_code) {
        case QUERYCHECKORDERDETAIL:
            content = MobliePlatform_GlobalVariable.QUERYCHECKORDERDETAIL + getJson(http_request_code);
            break;
        case CHECKUSERREGIONSUBMITSERVICE:
            content = MobliePlatform_GlobalVariable.CHECKUSERREGIONSUBMITSERVICE + getJson(http_request_code);
            break;
        }
        return content;
    }

    /**
     * Builds {"body": {...}, "userName", "session_id", "userId", "areaId"}. json is assigned only
     * after the whole object is built, so any exception returns "".
     */
    public String getJson(int http_request_code) {
        String json = "";
        try {
            JSONObject object = new JSONObject();
            JSONObject object2 = new JSONObject();
            switch (http_request_code) {
            case QUERYCHECKORDERDETAIL:
                object2.put("account", account);
                break;
            case CHECKUSERREGIONSUBMITSERVICE:
                object2.put("order_id", orderId);
                object2.put("cust_id", "");
                object2.put("residential_addr_id", "");
                object2.put("account", account);
                // "-1" marks no new equipment. For example, if the port picker was never used,
                // newEqpId is null, eqp_id is "-1", and oldEqpId carries the loaded id.
                if (TextUtils.isEmpty(newEqpId)) {
                    object2.put("eqp_id", "-1");
                } else {
                    object2.put("eqp_id", newEqpId);
                }
                object2.put("oldEqpId", oldEqpId);
                if (TextUtils.isEmpty(newPortId)) {
                    object2.put("port_id", "-1");
                } else {
                    object2.put("port_id", newPortId);
                }
                object2.put("oldport_id", oldPortId);
                // An address never picked, or picked again as the same id as loaded, is sent as
                // "-1". Any other choice sends the new id.
                if (TextUtils.isEmpty(process_addr_id) || process_addr_id.equals(account_com_id)) {
                    object2.put("process_addr_id", "-1");
                } else {
                    object2.put("process_addr_id", process_addr_id);
                }
                object2.put("oldprocess_addr_id", account_com_id);
                // Either branch sends the field's current text as install_addr, with the loaded
                // value as oldinstall_addr.
                if (account_install_address.getText().toString().equals(account_install_address_value)) {
                    object2.put("install_addr", account_install_address_value);
                } else {
                    object2.put("install_addr", account_install_address.getText().toString());
                }
                object2.put("oldinstall_addr", account_install_address_value);
                // Local time of the moment the request body is built.
                object2.put("process_time",
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
                object2.put("is_checked", "1");// 是否已清查
                object2.put("install_addr_standard", "");
                object2.put("is_addr_com_matched", "");
                break;
            }
            object.put("body", object2);
            object.put("userName", mDataSource.getStaffName());
            object.put("session_id", mDataSource.getSessionId());
            object.put("userId", mDataSource.getSuserId());
            object.put("areaId", mDataSource.getAreaID());
            json = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public boolean parseResponse(int http_request_code, String http_request_result) {
        // Dismisses the progress dialog first, and stops if the base class handles the response
        // itself. The method returns true on every path, including after a caught parse error.
        removeDialog(2);
        if (super.parseResponse(http_request_code, http_request_result)) {
            return true;
        }
        try {
            JSONObject object = new JSONObject(http_request_result);
            switch (http_request_code) {
            case QUERYCHECKORDERDETAIL:
                JSONObject body = object.optJSONObject("body");
                // Expected shape is body.resp_state plus body.body. Code "1001" shows errorMessage
                // and skips filling the screen.
                JSONObject resp_state = body.getJSONObject("resp_state");
                if (resp_state.optString("code").equals("1001")) {
                    showToast(resp_state.optString("errorMessage"));
                    break;
                }
                JSONObject sub_body = body.optJSONObject("body");
                accountvalue.setText("帐号: " + account);
                // Keeps the original ids and names for the port picker and the submit comparison.
                oldEqpId = sub_body.optString("eqp_id");
                oldPortId = sub_body.optString("port_id");
                eqpName = sub_body.optString("eqp_name");
                eqp_name.setText(eqpName);
                portNo = sub_body.optString("port_no");
                account_com_id = sub_body.optString("account_com_id");
                account_address.setText((sub_body.optString("account_address")));
                // Stored before setText so that submit can compare the edited text against it.
                account_install_address_value = sub_body.optString("account_install_address");
                account_install_address.setText(account_install_address_value);
                port_no.setText((sub_body.optString("port_no")));
                eqp_install_address.setText((sub_body.optString("eqp_install_address")));
                olt_eqp_name.setText((sub_body.optString("olt_eqp_name")));
                pon_port_no.setText((sub_body.optString("pon_port_no")));
                xt_eqp_name.setText((sub_body.optString("xt_eqp_name")));
                xt_term_no.setText((sub_body.optString("xt_term_no")));
                loid.setText((sub_body.optString("loid")));
                access_type.setText(sub_body.optString("access_type"));

                TypeReference<ArrayList<String>> typeRef = new TypeReference<ArrayList<String>>() {
                };
                // Converts the eqp_cover_com array to a string list with a fastjson TypeReference
                // and appends it to the adapter.
                listString = JsonUtil.fromJson(sub_body.getJSONArray("eqp_cover_com").toString(), typeRef);
                adapter.addAll(listString);

                break;

            case CHECKUSERREGIONSUBMITSERVICE:
                // Success is the field "seccessful" equal to "1", read under its exact spelling.
                // Success toasts, returns RESULT_OK to the caller and closes; anything else shows
                // the server's info text in a dialog.
                JSONObject sub_body_submit = object.optJSONObject("body").optJSONObject("body");
                if (sub_body_submit.optString("seccessful").equals("1")) {
                    showToast("清查成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    CommonDialog.Builder builder = new CommonDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage(sub_body_submit.optString("info"));
                    builder.setPositiveButton(Res.UIString.STR_OK, null);
                    builder.setNegativeButton(null, null);
                    CommonDialog dialog = builder.create();
                    dialog.show();
                }
                break;

            }
        } catch (Exception e) {
            // Errors such as a missing body object are only printed, and the screen stays as it
            // was.
            e.printStackTrace();
        }
        return true;
    }
}
