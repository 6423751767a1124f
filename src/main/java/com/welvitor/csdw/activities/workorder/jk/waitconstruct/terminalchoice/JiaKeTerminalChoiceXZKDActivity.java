/*
 * Shows the terminal details of one work order, lets the user record a serial number and a MAC,
 * starts an activation confirm screen, and polls for activation results. onCreate reads the order
 * from the intent, builds both input dialogs, and then requests the terminal info and the current
 * activation result. Saving a serial number or MAC posts it to the server and then refetches the
 * terminal info, so the list and snCode, macCode and terminalId always come from the latest reply.
 * Activation polling uses a Timer whose ticks post message 1 to a main-thread Handler, which calls
 * getActivateInfo. Polling stops when a non-empty result arrives or in onDestroy.
 */
package com.welvitor.csdw.activities.workorder.jk.waitconstruct.terminalchoice;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bin.david.form.core.SmartTable;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.library.zxing.client.android.CaptureActivity;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.PonActivateConfirmActivity;
import com.welvitor.csdw.entity.jiake.ActivateInfo;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.KeyValueBean;
import com.welvitor.csdw.entity.jiake.SerialNumInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.view.JiaKeActiveResultTableView;
import com.welvitor.csdw.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 终端选择及激活
 */
public class JiaKeTerminalChoiceXZKDActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The three request codes are told apart in onActivityResult. The MAC dialog and the serial
     * dialog both use REQUEST_CODE_SCAN, so clickScanType decides which field receives a scan.
     */
    private static final int REQUEST_CODE_SCAN = 0x01;
    private static final int REQUEST_CODE_CHOICE_SERIAL = 0x02;
    private static final int REQUEST_ACTIVATE= 0x03;
    @BindView(R.id.activateLine)
    LinearLayout activateLine;
    @BindView(R.id.listView)
    ListViewForScrollView listView;
    @BindView(R.id.tvDeviceSerialNum)
    TextView tvDeviceSerialNum;
    @BindView(R.id.btnScanSerialNum)
    Button btnScanSerialNum;
    @BindView(R.id.tvDeviceMac)
    TextView tvDeviceMac;
    @BindView(R.id.btnScanMac)
    Button btnScanMac;
    @BindView(R.id.tvIsTerminalChoice)
    TextView tvIsTerminalChoice;
    @BindView(R.id.btnActivate)
    Button btnActivate;
    @BindView(R.id.submit_btn)
    Button submit_btn;
    @BindView(R.id.table)
    SmartTable<ActivateInfo> table;

    private static final String TAG = "JiaKeTerminalChoiceXZKDActivity";
    private JKOrderInfo orderInfo;
    private JiaKeWorkOrderInf workOrderInf;
    private AlertDialog scanMacDialog;
    private AlertDialog scanSNDialog;
    private MyAdapter myAdapter;
    /**
     * Set to 0 before the MAC dialog opens and to 1 before serial entry. onActivityResult reads it
     * after a scan returns.
     */
    int clickScanType;
    /**
     * snCode and macCode are filled from non-empty sn and mac rows of the terminal info reply, and
     * macCode also from a MAC scan. When both are non-empty the activation row becomes visible,
     * and the isChoose row shows green.
     */
    private String snCode;
    private String macCode;
    /**
     * Kept as fields because onActivityResult writes scanned text into them after the scanner
     * returns, while the dialog that owns them is still built.
     */
    EditText etRight;
    EditText etSNRight;
    /**
     * These four are assigned in MyAdapter.getView as rows with the matching keys are bound, not
     * when the reply is parsed. btnActivate passes them as extras, and any row not yet rendered
     * leaves its value null.
     */
    private  String netType;
    private  String deviceType;
    private  String deviceFactory;
    private  String deviceNum;
    private LinearLayout table_ll;
    private List<ActivateInfo> tableDatas = new ArrayList<>();
    /**
     * Each constant is compared with KeyValueBean.getK() to pick out special rows.
     */
    private String SN_TYPE = "sn";
    private String MAC_TYPE = "mac";
    private String IS_CHOOSE = "isChoose";
    private String IS_PASS = "isPass";
    private String TERMINAL_ID = "terminalId";
    /**
     * Becomes true once the result table has been built, so later results don't add a second
     * table.
     */
    private boolean isLoadTable = false;

    // 终端id
    private String terminalId ;
    /**
     * Stops the timer so its ticks don't keep posting messages and starting requests after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(this.timerTask != null ){
            this.timerTask.cancel();
            this.timerTask = null;
        }
        if(this.timer != null){
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }
    }

    /**
     * The field initializer runs while the activity is constructed on the main thread, so
     * handleMessage runs there too. That lets getActivateInfo's callback touch views. Only message
     * 1 triggers a fetch.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1) {
                getActivateInfo();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * This first pair is what onDestroy and getActivateInfo cancel until startActivatePolling
     * replaces both with a new Timer and task.
     */
    private Timer timer = new Timer();
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            JiaKeTerminalChoiceXZKDActivity.this.handler.sendMessage(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_terminal_choice);
        ButterKnife.bind(this);
        // The order must be set before getTerminalInfos and getActivateInfo, because every request
        // reads its work order id and order id.
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        workOrderInf = new JiaKeWorkOrderInf(JiaKeTerminalChoiceXZKDActivity.this);
        initView();
        getTerminalInfos();
        // Fetches once at start, so a result that already exists is shown without waiting for the
        // poll.
        getActivateInfo();
    }

    private void initView(){
        // Each dialog is built only once and reused, so its EditText fields stay valid for scan
        // results.
        createMacDialog();
        createSnDialog();
        btnActivate.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        btnScanSerialNum.setOnClickListener(this);
        btnScanMac.setOnClickListener(this);
    }

    /**
     * Builds the result table only the first time non-empty tableDatas is present. Later calls
     * leave the table as it was first drawn into table_ll.
     */
    private void initTable(){
        table_ll = (LinearLayout) findViewById(R.id.table_ll);
        if(!isLoadTable) {
            if (tableDatas != null && tableDatas.size() > 0) {
                isLoadTable = true;
                JiaKeActiveResultTableView tableView = new JiaKeActiveResultTableView(JiaKeTerminalChoiceXZKDActivity.this);
                tableView.initTable(tableDatas, table_ll);
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnActivate:
                if (orderInfo == null ) return;
                // PONActiveClickTimeMap maps a work order id to a click time in milliseconds. If
                // under 300000 ms have passed, the toast shows the seconds left using integer
                // division. For example, 120500 ms elapsed gives 300 - 120 = 180 seconds.
                if(PonActivateConfirmActivity.PONActiveClickTimeMap.get(orderInfo.getWorkOrderID())!=null){
                    if(System.currentTimeMillis()- PonActivateConfirmActivity.PONActiveClickTimeMap.get(orderInfo.getWorkOrderID())< 5*60*1000){
                        showToast("同一工单，" + (300  - (System.currentTimeMillis()- PonActivateConfirmActivity.PONActiveClickTimeMap.get(orderInfo.getWorkOrderID()))/1000) + "秒后，可再次申请激活");
                        return;
                    }
                }
                // Sends everything gathered so far to the confirm screen. Values not yet read from
                // the server or from bound rows arrive as null.
                Intent activateIntent = new Intent() ;
                activateIntent.putExtra("OrderInfo",orderInfo);
                activateIntent.putExtra("sn",snCode);
                activateIntent.putExtra("mac",macCode);
                activateIntent.putExtra("netType",netType);
                activateIntent.putExtra("deviceType",deviceType);
                activateIntent.putExtra("deviceFactory",deviceFactory);
                activateIntent.putExtra("deviceNum",deviceNum);
                activateIntent.putExtra("terminalId",terminalId);
                activateIntent.setClass(this, PonActivateConfirmActivity.class);
                // When the confirm screen returns RESULT_OK, onActivityResult starts polling for
                // the activation result.
                startActivityForResult(activateIntent, REQUEST_ACTIVATE);
                break;
            case R.id.submit_btn:
                // The first button dismisses the dialog and calls submit(). The second dismisses
                // it and also closes this activity.
                DialogHelper.getConfirmDialog(this, "是否确定提交？", "是",
                        "否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                submit();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                finish();
                            }
                        }).create().show();
                break;

            case R.id.btnScanSerialNum:
                clickScanType = 1;
                // An account number starting with "JT" opens the serial dialog for typing or
                // scanning. Any other account opens SelectSerialNumberActivity, whose pick comes
                // back as REQUEST_CODE_CHOICE_SERIAL. The row button in MyAdapter uses the same
                // rule.
                if (orderInfo.getAccNbr().startsWith("JT")) {
                    showScanSnDialog();
                }else{
                    Intent intent = new Intent(JiaKeTerminalChoiceXZKDActivity.this,SelectSerialNumberActivity.class);
                    intent.putExtra("OrderInfo", orderInfo);
                    startActivityForResult(intent, REQUEST_CODE_CHOICE_SERIAL);
                }

                break;
            case R.id.btnScanMac:
                // MAC entry always goes through the dialog, whatever the account number.
                clickScanType = 0;
                showScanMacDialog();
                break;
        }

    }

    /**
     * 获取终端信息
     */
    private void getTerminalInfos() {

        // Posts the work order id, order id and method name. The callback rebuilds the list from
        // the reply, and any non-success code leaves the screen unchanged.
        Map<String, Object> postParam = new HashMap<>();
        try {
            postParam.put("workOrderId", this.orderInfo.getWorkOrderID());
            postParam.put("orderId", this.orderInfo.getOrderId());
            postParam.put("QueryMethod", "qryTerminalInfo");

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/qryTerminalInfo", postParam, new callBackListener() {
                @Override
                public void updateData(JsonObject returnedData) {
                    int code = returnedData.get("resultCode").getAsInt();
                    if (code == CDConstants.OptCode.OPT_SUCCESS) {
                        // The key is read exactly as the server spells it. A missing array or an
                        // empty one skips the whole update, including the list.
                        JsonArray jsonArray = returnedData.getAsJsonArray("terminaDevList");
                        if (!jsonArray.isJsonNull() && jsonArray.size() > 0) {
                            Gson gson = new Gson();
                            List<KeyValueBean> infolist = gson.fromJson(jsonArray.toString(), new TypeToken<List<KeyValueBean>>() {
                            }.getType());
                            List<KeyValueBean> infoVisibleList = new ArrayList<>();
                            // Each bean is checked for the sn, mac and terminalId keys first. Only
                            // non-empty values overwrite the stored ones, so an empty reply value
                            // keeps the earlier one. Independently, only beans whose display flag
                            // is "1" reach the visible list.
                            for (KeyValueBean keyValueBean : infolist) {
                                if (SN_TYPE.equals(keyValueBean.getK())) {
                                    if (!TextUtils.isEmpty(keyValueBean.getKv())) {
                                        snCode = keyValueBean.getKv();
                                    }
                                }else if(MAC_TYPE.equals(keyValueBean.getK())){
                                    if(!TextUtils.isEmpty(keyValueBean.getKv()))
                                        macCode = keyValueBean.getKv();
                                }else if(TERMINAL_ID.equals(keyValueBean.getK())){
                                    if(!TextUtils.isEmpty(keyValueBean.getKv()))
                                        terminalId = keyValueBean.getKv();
                                }
                                if ("1".equals(keyValueBean.getDisplay())) {
                                    // For prodid_3021 orders, the isAvailable row's value is
                                    // replaced with a label before display. "0" becomes 可用, any
                                    // other non-null value becomes 不可用, and null becomes an empty
                                    // string.
                                    if (orderInfo.getProdid() != null && orderInfo.getProdid().equals(CDConstants.WorkOrder.prodid_3021)) {
                                        if("isAvailable".equals(keyValueBean.getK())){
                                            if(keyValueBean.getKv() != null){
                                                if(keyValueBean.getKv().equals("0")){
                                                    keyValueBean.setKv("可用");
                                                }else{
                                                    keyValueBean.setKv("不可用");
                                                }
                                            }else{
                                                keyValueBean.setKv("");
                                            }

                                        }
                                    }
                                    infoVisibleList.add(keyValueBean);
                                }
                            }

                            // The activation row is only ever made visible here. A later reply
                            // with a missing code does not hide it again.
                            if(!TextUtils.isEmpty(snCode) && !TextUtils.isEmpty(macCode)){
                                activateLine.setVisibility(View.VISIBLE);
                            }

                            // A new adapter is made on every reply, so the refetch after a save
                            // redraws all rows and rebinds the fields that getView assigns.
                            myAdapter = new MyAdapter(JiaKeTerminalChoiceXZKDActivity.this, infoVisibleList);
                            listView.setAdapter(myAdapter);
                            listView.setVisibility(View.VISIBLE);

                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the activate method for this order. On success it starts polling. resultMsg is toasted
     * whether the call succeeded or not.
     */
    private void doActivate(){
        Map<String, Object> postParam = new HashMap<>();
        try {
            postParam.put("workOrderId", this.orderInfo.getWorkOrderID());
            postParam.put("orderId", this.orderInfo.getOrderId());
            postParam.put("QueryMethod", "active");

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/active", postParam, new callBackListener() {
                @Override
                public void updateData(JsonObject returnedData) {
                    int code = returnedData.get("resultCode").getAsInt();
                    if (code == CDConstants.OptCode.OPT_SUCCESS) {
                        startActivatePolling();
                    }
                    showToast(returnedData.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
     * 获取激活结果
     */
    private void getActivateInfo() {
        // Runs once from onCreate and then on each timer tick while polling is active.
        Map<String, Object> postParam = new HashMap<>();
        try {
            postParam.put("workOrderId", this.orderInfo.getWorkOrderID());
            postParam.put("orderId", this.orderInfo.getOrderId());
            postParam.put("QueryMethod", "qryActiveResult");
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/qryActiveResult", postParam,
                    new callBackListener() {
                        @Override
                        public void updateData(JsonObject returnedData) {
                            int code = returnedData.get("resultCode").getAsInt();
                            if (code == CDConstants.OptCode.OPT_SUCCESS) {
                                JsonArray jsonArray = returnedData.getAsJsonArray("resultData");
                                // A non-empty resultData means the activation has produced
                                // results. Polling is cancelled before parsing so no further ticks
                                // fire, and then the rows are stored in tableDatas for initTable.
                                if (!jsonArray.isJsonNull() && jsonArray.size() > 0) {
                                    // 激活结果返回
                                    // 移除timer
                                    if(JiaKeTerminalChoiceXZKDActivity.this.timerTask != null ){
                                        JiaKeTerminalChoiceXZKDActivity.this.timerTask.cancel();
                                        JiaKeTerminalChoiceXZKDActivity.this.timerTask = null;
                                    }
                                    if(JiaKeTerminalChoiceXZKDActivity.this.timer != null){
                                        JiaKeTerminalChoiceXZKDActivity.this.timer.cancel();
                                        JiaKeTerminalChoiceXZKDActivity.this.timer.purge();
                                        JiaKeTerminalChoiceXZKDActivity.this.timer = null;
                                    }
                                    Gson gson = new Gson();
                                    tableDatas = gson.fromJson(jsonArray.toString(), new TypeToken<List<ActivateInfo>>() {
                                    }.getType());
                                    // The SmartTable view is made visible, but initTable draws its
                                    // rows into table_ll through JiaKeActiveResultTableView.
                                    table.setVisibility(View.VISIBLE);
                                    initTable();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * MAC扫码输入窗
     */
    private void createMacDialog() {

        // Builds the MAC dialog once from its layout. Confirm sends the typed or scanned text to
        // saveMACInfo, and the scan button opens the barcode scanner.
        AlertDialog.Builder selectTypeDialog = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_jiake_mac_scan, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        etRight = (EditText) view.findViewById(R.id.etRight);
        Button btnScan = (Button) view.findViewById(R.id.btnScanMac);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);

        selectTypeDialog.setView(view);
        scanMacDialog = selectTypeDialog.create();

        Window dialogWindow = scanMacDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.center_dialog_animation);

        //去除dialog模式下的白色
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the empty check, so an empty entry closes it and shows
                // only a toast.
                scanMacDialog.dismiss();
                if (etRight.getText().toString().equals("")) {
                    showToast("请输入或者扫描MAC号");
                    return;
                }
                // Only the server is updated here. macCode changes when the terminal info refetch
                // after a successful save returns a MAC row.
                saveMACInfo(etRight.getText().toString());
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanMacDialog.dismiss();
            }
        });

        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dialogs open the scanner with the same request code and the barType extra
                // set to true. The result is routed by clickScanType.
                Intent intent = new Intent(JiaKeTerminalChoiceXZKDActivity.this,CaptureActivity.class);
                intent.putExtra("barType", true);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });
    }

    /**
     * 串号扫码输入窗
     */
    private void createSnDialog() {

        // Built like the MAC dialog, but its confirm may also run a stock query, and it saves the
        // serial number without device details.
        AlertDialog.Builder selectTypeDialog = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_jiake_sn_scan, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        etSNRight = (EditText) view.findViewById(R.id.etRight);
        Button btnScan = (Button) view.findViewById(R.id.btnScanSn);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);

        selectTypeDialog.setView(view);
        scanSNDialog = selectTypeDialog.create();

        Window dialogWindow = scanSNDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.center_dialog_animation);

        //去除dialog模式下的白色
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanSNDialog.dismiss();
                if (etSNRight.getText().toString().equals("")) {
                    showToast("请输入或者扫描串号");
                    return;
                }
                // For prodid_3021 orders the stock query is sent, and saveSNInfo is called right
                // after without waiting for the query's reply. Each request shows its own message.
                if (orderInfo.getProdid() != null && orderInfo.getProdid().equals(CDConstants.WorkOrder.prodid_3021)) {
                    dwStockQuery(etSNRight.getText().toString());
                }
                // Passing null info leaves terminalItem and manufacturer out of the request. Only
                // a serial number picked from the list carries them.
                saveSNInfo(null,etSNRight.getText().toString());
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanSNDialog.dismiss();
            }
        });

        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JiaKeTerminalChoiceXZKDActivity.this,CaptureActivity.class);
                intent.putExtra("barType", true);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });
    }


    /**
     * 展示mac扫码
     */
    private void showScanMacDialog(){
        // The width is set after show() because the window attributes are applied to the shown
        // window. It uses 80% of the screen width, for example 1080 px gives 864 px.
        scanMacDialog.show();
        Window dialogWindow = scanMacDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int)(ScreenUtils.getScreenWidth() * 0.8); // 宽度
        dialogWindow.setAttributes(lp);
    }

    /**
     * 展示串号扫码
     */
    private void showScanSnDialog(){
        // The serial dialog is cleared each time it opens. The MAC dialog keeps its last text.
        etSNRight.setText("");
        scanSNDialog.show();
        Window dialogWindow = scanSNDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int)(ScreenUtils.getScreenWidth() * 0.8); // 宽度
        dialogWindow.setAttributes(lp);
    }

    /**
     * 终端仓库查询
     */
    private void dwStockQuery(String sn) {

        // Posts the order id, terminal id and serial number to the stock query endpoint. Whatever
        // the result code, only resultMsg reaches the user.
        Map<String, Object> postParam = new HashMap<>();
        try {

            postParam.put("orderId", this.orderInfo.getOrderId());
            postParam.put("QueryMethod", "dwStockQuery");
            // A terminal id not yet received is sent as an empty string rather than left out.
            postParam.put("terminalId", terminalId==null?"":terminalId);
            postParam.put("sn", sn);

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface/IRMSService/dwStockQuery", postParam,
                    new callBackListener() {
                        @Override
                        public void updateData(JsonObject returnedData) {
                            int code = returnedData.get("resultCode").getAsInt();
                            if (code == CDConstants.OptCode.OPT_SUCCESS) {
                                JsonObject resultObj = returnedData.getAsJsonObject("resultData");
                            }
                            showToast(returnedData.get("resultMsg").getAsString());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Sends the serial number for this order's terminal. info is non-null only for a list pick,
     * and then the device type and vendor id go along as terminalItem and manufacturer.
     */
    private void saveSNInfo(SerialNumInfo info,String targetSN){
        Map<String, Object> postParam = new HashMap<>();
        try {

            postParam.put("workOrderId", this.orderInfo.getWorkOrderID());
            postParam.put("orderId", this.orderInfo.getOrderId());
            postParam.put("QueryMethod", "saveSn");
            postParam.put("terminalSn", targetSN);
            postParam.put("terminalId", terminalId==null?"":terminalId);
            if(info!=null){
                postParam.put("terminalItem",info.getDeviceType());
                postParam.put("manufacturer",info.getVendorId());
            }

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/saveSn", postParam,
                    new callBackListener() {
                        @Override
                        public void updateData(JsonObject returnedData) {
                            int code = returnedData.get("resultCode").getAsInt();
                            // On success the terminal info is fetched again, which refreshes
                            // snCode from the server's sn row and redraws the list.
                            if (code == CDConstants.OptCode.OPT_SUCCESS) {
                                // 刷新终端信息列表
                                getTerminalInfos();
                            }
                            showToast(returnedData.get("resultMsg").getAsString());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the MAC for this order's terminal, using an empty terminal id if none was received. On
     * success it refetches the terminal info in the same way as saveSNInfo.
     */
    private void saveMACInfo(String targetMAC){
        Map<String, Object> postParam = new HashMap<>();
        try {

            postParam.put("workOrderId", this.orderInfo.getWorkOrderID());
            postParam.put("orderId", this.orderInfo.getOrderId());
            postParam.put("QueryMethod", "saveMac");
            postParam.put("terminalId", terminalId==null?"":terminalId);
            postParam.put("terminalMac", targetMAC);

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/saveMac", postParam,
                    new callBackListener() {
                        @Override
                        public void updateData(JsonObject returnedData) {
                            int code = returnedData.get("resultCode").getAsInt();
                            if (code == CDConstants.OptCode.OPT_SUCCESS) {
                                // 刷新终端信息列表
                                getTerminalInfos();
                            }
                            showToast(returnedData.get("resultMsg").getAsString());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result other than RESULT_OK is ignored for every request code, so a cancelled scan or
        // pick changes nothing.
        if (resultCode == RESULT_OK) {
            // One request code serves both scan dialogs. clickScanType chooses the target field: 0
            // sends the scanned text to the MAC field, and anything else sends it to the serial
            // field. Only a MAC scan is also stored in macCode. Nothing happens when the
            // scanner returns no codedContent.
            if (REQUEST_CODE_SCAN == requestCode) {
                //处理扫描结果（在界面上显示）
                String codedContent = data.getStringExtra("codedContent");
                if (codedContent != null) {
                    if(clickScanType == 0) {
                        macCode = codedContent;
                        etRight.setText(macCode);
                    }else{
                        etSNRight.setText(codedContent);
                    }
                }
            }else if (REQUEST_CODE_CHOICE_SERIAL == requestCode){


                // Rebuilds the picked item from the vendorId, deviceType and SerialNum extras. It
                // is saved only when a serial number came back.
                SerialNumInfo info = new SerialNumInfo();
                info.setVendorId(data.getStringExtra("vendorId"));
                info.setDeviceType(data.getStringExtra("deviceType"));
                info.setSerialNo(data.getStringExtra("SerialNum"));
                if(info.getSerialNo() != null){
                    saveSNInfo(info,info.getSerialNo());
                }

            }else if(REQUEST_ACTIVATE == requestCode){
                // Returning OK from the confirm screen starts polling for the activation result.
                startActivatePolling();
            }
        }
    }

    /**
     * Cancels any current timer and task and creates new ones, because a cancelled Timer cannot
     * schedule again and a TimerTask can be scheduled only once. The first tick comes after 1 s
     * and then every 5 s, at 1 s, 6 s, 11 s and so on, until a result arrives or the screen is
     * destroyed.
     */
    private void startActivatePolling(){
        if(this.timerTask != null){
            this.timerTask.cancel();
        }
        if(this.timer != null){
            this.timer.cancel();
        }
        this.timer = new Timer();
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                // run() executes on the timer's thread. It only posts message 1, so the request
                // and the view updates happen on the main thread through the handler.
                Message message = new Message();
                message.what = 1;
                JiaKeTerminalChoiceXZKDActivity.this.handler.sendMessage(message);
            }
        };
        this.timer.schedule(this.timerTask, DateUtils.SECOND_IN_MILLIS, 5*DateUtils.SECOND_IN_MILLIS);
    }

    /**
     * For the given type, writes the current snCode or macCode into the first matching row, then
     * redraws the list. It shows the activation row once both codes are non-empty.
     */
    private void refreshData(String type){
        for (KeyValueBean bean:myAdapter.getDatas()){
            if(SN_TYPE.equals(type)){
                if(SN_TYPE.equals(bean.getK())) {
                    bean.setKv(snCode);
                    break;
                }
            }else if(MAC_TYPE.equals(type)){
                if(MAC_TYPE.equals(bean.getK())) {
                    bean.setKv(macCode);
                    break;
                }
            }

        }
        myAdapter.notifyDataSetChanged();
        if(!TextUtils.isEmpty(macCode) && !TextUtils.isEmpty(snCode)){
            activateLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 提交，当前为空实现
     * */
    private void submit(){

    }    /**
     * 自定义适配器
     *
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * Adapter for the terminal info rows. Binding rows also updates state in the enclosing
         * activity.
         */
        private Activity mContext;
        private List<KeyValueBean> mList = new ArrayList<KeyValueBean>();// 用于存放数据的list
        private LayoutInflater mInflater;

        public MyAdapter(Activity context, List<KeyValueBean> data) {
            super();
            mContext = context;
            mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null list keeps the empty default, so getCount returns 0 instead of failing.
            if (data != null) {
                mList = data;
            }
        }

        public List<KeyValueBean> getDatas(){
            return mList;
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
            // The row position serves as the item id, since the beans have no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            WorkFormItemViewHolder holder;
            // Reuses recycled row views through the holder stored in the tag, so findViewById runs
            // only when a row is first inflated.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_jiake_terminal_choice_item, null);
                holder = new WorkFormItemViewHolder();
                convertView.setTag(holder);

                holder.tvLeft = (TextView) convertView
                        .findViewById(R.id.tvLeft);
                holder.tvRight = (TextView) convertView
                        .findViewById(R.id.tvRight);
                holder.btnOper = (Button) convertView
                        .findViewById(R.id.btnOper);

            } else {
                holder = (WorkFormItemViewHolder) convertView.getTag();
            }

            final KeyValueBean dataBean = mList.get(position);

            holder.tvLeft.setText(dataBean.getKn());
            holder.tvRight.setText(dataBean.getKv());

            // Binding a row with one of these keys copies its value into the activity field that
            // btnActivate passes on. The field reflects the most recently bound row.
            if("networkType".equals(dataBean.getK())){
                netType = dataBean.getKv();
            }else if("terminalType".equals(dataBean.getK())){
                deviceType = dataBean.getKv();
            }else if("manufacturer".equals(dataBean.getK())){
                deviceFactory = dataBean.getKv();
            }else if("terminalItem".equals(dataBean.getK())){
                deviceNum = dataBean.getKv();
            }

            if (SN_TYPE.equals(dataBean.getK())) {
                holder.btnOper.setVisibility(View.VISIBLE);
                holder.btnOper.setText("扫描串号");
            }else if (MAC_TYPE.equals(dataBean.getK())) {
                holder.btnOper.setVisibility(View.VISIBLE);
                holder.btnOper.setText("扫描MAC");
            } else {
                holder.btnOper.setVisibility(View.GONE);
            }
            // The listener is set again on every bind, so a recycled button acts on the row it now
            // shows, not on the row it was first made for.
            holder.btnOper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MAC_TYPE.equals(dataBean.getK())) {
                        clickScanType = 0;
                        showScanMacDialog();
                    } else if (SN_TYPE.equals(dataBean.getK())) {
                        clickScanType = 1;
                        if (orderInfo.getAccNbr().startsWith("JT")) {
                            showScanSnDialog();
                        }else{
                            Intent intent = new Intent(JiaKeTerminalChoiceXZKDActivity.this,SelectSerialNumberActivity.class);
                            intent.putExtra("OrderInfo", orderInfo);
                            startActivityForResult(intent, REQUEST_CODE_CHOICE_SERIAL);
                        }

                    }
                }
            });
            // The isChoose row ignores its server value and shows the local state instead. Neither
            // code set shows red "否", and only one set shows red text naming which is missing. For
            // example, macCode "AA" with an empty snCode shows the MAC-chosen, serial-not-chosen
            // message. Both set shows "是" in green.
            if(IS_CHOOSE.equals(dataBean.getK())){
                if(TextUtils.isEmpty(macCode) && TextUtils.isEmpty(snCode)){
                    holder.tvRight.setText("否");
                    holder.tvRight.setTextColor(ContextCompat.getColor(JiaKeTerminalChoiceXZKDActivity.this, R.color.red));
                }else if(!TextUtils.isEmpty(macCode) && TextUtils.isEmpty(snCode)){
                    holder.tvRight.setText("MAC已选择，串号未选择");
                    holder.tvRight.setTextColor(ContextCompat.getColor(JiaKeTerminalChoiceXZKDActivity.this, R.color.red));
                }else if(TextUtils.isEmpty(macCode) && !TextUtils.isEmpty(snCode)){
                    holder.tvRight.setText("串号已选择，MAC未选择");
                    holder.tvRight.setTextColor(ContextCompat.getColor(JiaKeTerminalChoiceXZKDActivity.this, R.color.red));
                }else if(!TextUtils.isEmpty(macCode) && !TextUtils.isEmpty(snCode)){
                    holder.tvRight.setText("是");
                    holder.tvRight.setTextColor(ContextCompat.getColor(JiaKeTerminalChoiceXZKDActivity.this, R.color.color_71cd53));
                }
            }

            return convertView;
        }

        /**
         * Caches the three views of one inflated row so rebinding skips findViewById.
         */
        private class WorkFormItemViewHolder {
            // 左侧属性值
            private TextView tvLeft;

            // 右侧属性值
            private TextView tvRight;

            // 根据各状态显示不同文字的按纽
            private Button btnOper;
        }
    }

}
