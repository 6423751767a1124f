/*
 * Shows the terminal details of one work order, lets the user record its serial number and MAC
 * address, and tracks the order's activation result. The order arrives as the "OrderInfo" intent
 * extra, and each server call is keyed by its work order ID and order ID. getTerminalInfos fills
 * snCode, macCode and terminalId and rebuilds the key/value list; rendering that list fills
 * netType, deviceType, deviceFactory and deviceNum. Every successful SN or MAC save calls
 * getTerminalInfos again. After the confirm screen returns OK, a Timer posts to the main-thread
 * handler every 5 s, and each tick queries the activation result until a non-empty one arrives and
 * is drawn as a table.
 */
package com.welvitor.csdw.activities.workorder.jkyj.waitconstructYj.terminalchoiceYj;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.welvitor.csdw.activities.workorder.jk.waitconstruct.terminalchoice.SelectSerialNumberActivity;
import com.welvitor.csdw.activities.workorder.jkyj.PonYjActivateConfirmActivity;
import com.welvitor.csdw.activities.workorder.jkyj.YjSelectSerialNumberActivity;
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
 * Each server reply arrives through a callBackListener and is checked against OPT_SUCCESS before
 * any field or view is touched.
 */
public class JiaKeYjTerminalChoiceXZKDActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = JiaKeYjTerminalChoiceXZKDActivity.class.getSimpleName();
    @BindView(R.id.btnActivate)
    Button btnActivate;    //申请激活按钮
    @BindView(R.id.submit_btn)
    Button submit_btn;
    @BindView(R.id.listView)
    ListViewForScrollView listView;
    @BindView(R.id.activate_line)
    LinearLayout activateLine;
    @BindView(R.id.table)
    SmartTable<ActivateInfo> table;
    @BindView(R.id.btnScanMac)
    Button btnScanMac;      //扫描Mac按钮
    @BindView(R.id.btnScanSerialNum)
    Button btnScanSerialNum;       //扫描串号按钮
    @BindView(R.id.txv_is_terminal_choice)
    TextView tvIsTerminalChoice;
    @BindView(R.id.txv_device_sn)
    TextView tvDeviceSerialNum;
    @BindView(R.id.txv_device_mac)
    TextView tvDeviceMac;
    /**
     * Holds 0 when a scan was started from the MAC dialog and 1 when it was started from the SN
     * dialog. onActivityResult reads it to pick which dialog field receives the scanned text.
     */
    int clickScanType;



    private AlertDialog scanMacDialog;      //扫描mac弹出的dialog
    private AlertDialog scanSNDialog;       //扫描sn弹出的dialog

    private JiaKeWorkOrderInf workOrderInf;
    private JKOrderInfo orderInfo;
    private String netType;     //网络类型
    private String deviceType;     //设别类型
    private String deviceFactory;     //设备厂商
    private String deviceNum;     //设备型号
    /**
     * Replaced wholesale by the parsed activation result in getActivateInfo.
     */
    private List<ActivateInfo> tableDatas = new ArrayList<>();
    /**
     * Set only by getTerminalInfos, and only when the server value is non-empty, so an empty reply
     * keeps the previous value.
     */
    private String macCode;
    private String snCode;
    /**
     * Sent as "" by the save calls while it is still null.
     */
    private String terminalId;  //集客单TERMINAL_ID
    private LinearLayout table_ll;
    private MyAdapter myAdapter;
    private Spinner spDeviceType, spDeviceFactory, spDeviceNum;

    EditText etRight;    //弹出窗中输入MAC地址框
    EditText etSNRight;    //弹出窗中输入SN地址框

    /**
     * The three request codes share onActivityResult. Only RESULT_OK replies are acted on.
     */
    private final static int REQUEST_CODE_SCAN = 1;
    private final static int REQUEST_CODE_CHOICE_SERIAL = 2;
    private final static int REQUEST_ACTIVATE = 3;

    /**
     * These strings are compared with KeyValueBean.getK() to recognise the rows of the terminal
     * list.
     */
    private String SN_TYPE = "sn";
    private String MAC_TYPE = "mac";
    private String IS_CHOOSE = "isChoose";
    private String IS_PASS = "isPass";
    private String TERMINAL_ID = "terminalId";
    /**
     * Makes sure initTable builds the result table only the first time non-empty data arrives.
     */
    private boolean isLoadTable = false;

    /**
     * Created during activity construction on the main thread, so handleMessage runs there even
     * though the timer thread sends the message.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1)
                getActivateInfo();      //调用终端激活结果的接口

            super.handleMessage(msg);
        }
    };
    /**
     * startActivatePolling replaces both objects before any scheduling, so these initial instances
     * are only ever cancelled.
     */
    private Timer timer = new Timer();        //激活信息定时器
    private TimerTask timerTask = new TimerTask() {        //激活信息定时器的task
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    /**
     * Cancelling the task and the timer stops further messages, so getActivateInfo is not called
     * after the screen is gone. The null checks are needed because getActivateInfo nulls both once
     * a result arrives.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();     //关闭定时器
            timer.purge();      // 移除所有计划任务
           timer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_terminal_choice);
        ButterKnife.bind(this);

        // The starting intent must carry extras. Intent.getExtras() returns null when it has none,
        // and this line would then throw.
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");       //上个界面传过来的订单信息
        workOrderInf = new JiaKeWorkOrderInf(this);

        initView();     //初始化界面
        // Both requests are asynchronous. If the order already has an activation result,
        // getActivateInfo shows the table at once, without any polling.
        getTerminalInfos();     //获取终端信息，初始化列表
        getActivateInfo();     //获取终端激活结果

    }

    /**
     * Both dialogs are built once here and reused. Their input fields stay referenced in etRight
     * and etSNRight.
     */
    private void initView(){
        createMacDialog();
        createSnDialog();

        btnActivate.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        btnScanSerialNum.setOnClickListener(this);
        btnScanMac.setOnClickListener(this);
    }

    /**
     * The data goes into table_ll through JiaKeActiveResultTableView. Later calls do nothing once
     * isLoadTable is true, even if tableDatas has changed.
     */
    private void initTable() {
        table_ll = (LinearLayout) findViewById(R.id.table_ll);
        if (!isLoadTable && tableDatas != null && tableDatas.size() > 0) {
            isLoadTable = true;
            JiaKeActiveResultTableView jiaKeActiveResultTableView = new JiaKeActiveResultTableView(this);
            jiaKeActiveResultTableView.initTable(tableDatas,table_ll);
        }

    }

    @Override
    public void onClick(View v) {
    switch (v.getId()){
        case R.id.btnActivate:
                if(orderInfo == null)
                    return;
                // PONActiveClickTimeMap is a static map on another activity, keyed by work order
                // ID. Example: a click recorded 100 s ago gives 100000 ms, which is below 300000,
                // so time is 100 and the toast reports 200 s left.
                if(PonActivateConfirmActivity.PONActiveClickTimeMap.get(orderInfo.getWorkOrderID())!=null){
                    if(System.currentTimeMillis()-PonActivateConfirmActivity.PONActiveClickTimeMap.get(orderInfo.getWorkOrderID())<300*1000){
                        long time = (System.currentTimeMillis()-PonActivateConfirmActivity.PONActiveClickTimeMap.get(orderInfo.getWorkOrderID()))/1000;

                        showToast("同一工单，"+(300-time)+"秒后，可再次申请激活");
                        return;
                    }
                }

                // These extras come from fields filled by getTerminalInfos and by the list
                // adapter. Any of them is null if the list has not loaded or rendered the matching
                // row.
                Intent intent = new Intent();
                intent.putExtra("OrderInfo", orderInfo);
                intent.putExtra("sn", snCode);
                intent.putExtra("mac", macCode);
                intent.putExtra("netType", netType);
                intent.putExtra("deviceType", deviceType);
                intent.putExtra("deviceFactory", deviceFactory);
                intent.putExtra("deviceNum", deviceNum);
                intent.putExtra("terminalId", terminalId);
                intent.setClass(this, PonYjActivateConfirmActivity.class);

                // onActivityResult starts polling for the result when the confirm screen returns
                // RESULT_OK under this code.
                startActivityForResult(intent, REQUEST_ACTIVATE);
            break;

        case R.id.submit_btn :
            // Answering 是 runs submit(). Answering 否 closes the whole activity, not just the
            // dialog.
            DialogHelper.getConfirmDialog(JiaKeYjTerminalChoiceXZKDActivity.this, "是否确定提交？", "是", "否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    submit();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    JiaKeYjTerminalChoiceXZKDActivity.this.finish();
                }
            }).create().show();
            break;

        case R.id.btnScanSerialNum:
            // Numbers starting with "JT" use the manual SN dialog. All others pick a serial from a
            // list screen, whose result is handled under REQUEST_CODE_CHOICE_SERIAL.
            if(orderInfo.getAccNbr().startsWith("JT")){     //JT开头的号码走输入的方式
                showScanSnDialog();
            }else {
                // intent is the local declared in the btnActivate case. A switch body is one
                // scope, so it is reused and assigned afresh here.
                intent = new Intent(this, SelectSerialNumberActivity.class);
                intent.putExtra("OrderInfo", orderInfo);
                startActivityForResult(intent, REQUEST_CODE_CHOICE_SERIAL);
            }
            break;

        case R.id.btnScanMac:
            showScanMacDialog();
            break;
        }
    }

    private void submit() {
        
    }

/**
 * Runs at start and after every successful SN or MAC save. On success it refreshes the three
 * identity fields, shows the activation row once both SN and MAC are present, and installs a new
 * adapter holding only the beans whose display flag is "1".
 */
private void getTerminalInfos() {
    Map<String, Object> paraMap = new HashMap<>();
    try {
        paraMap.put("workOrderId", orderInfo.getWorkOrderID());
        paraMap.put("orderId", orderInfo.getOrderId());
        paraMap.put("QueryMethod", "qryTerminalInfo");
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/qryTerminalInfo", paraMap, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                    JsonArray terminaDevList = result.getAsJsonArray("terminaDevList");
                    if (!terminaDevList.isJsonNull() && terminaDevList.size() > 0) {
                        List<KeyValueBean> terminaDevBeans = new Gson().fromJson(terminaDevList.toString(), new TypeToken<List<KeyValueBean>>() {
                        }.getType());
                        List<KeyValueBean> keyBeansDisplay = new ArrayList<>();

                        // One bean can both set an identity field and appear in the list. Unknown
                        // keys only go through the display check.
                        for (KeyValueBean bean : terminaDevBeans) {
                            if (SN_TYPE.equals(bean.getK())) {
                                if (!TextUtils.isEmpty(bean.getKv()))
                                    snCode = bean.getKv();
                            } else if (MAC_TYPE.equals(bean.getK())) {
                                if (!TextUtils.isEmpty(bean.getKv()))
                                    macCode = bean.getKv();
                            } else if (TERMINAL_ID.equals(bean.getK())) {
                                if (!TextUtils.isEmpty(bean.getKv()))
                                    terminalId = bean.getKv();
                            }
                            if ("1".equals(bean.getDisplay()))
                                keyBeansDisplay.add(bean);
                        }

                        // This line only ever shows the row. Nothing in this class hides it again.
                        if (!TextUtils.isEmpty(snCode) && !TextUtils.isEmpty(macCode))
                            activateLine.setVisibility(View.VISIBLE);

                        // A new adapter is created on each refresh. Its getView then fills
                        // netType, deviceType, deviceFactory and deviceNum as the rows draw.
                        myAdapter = new MyAdapter(JiaKeYjTerminalChoiceXZKDActivity.this, keyBeansDisplay);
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
     * Sends the "active" request. A success starts the same polling as the confirm screen. The
     * server's resultMsg is shown as a toast on success and on failure alike.
     */
    private void doActivate() {
        Map<String, Object> paraMap = new HashMap<>();
        try {
            paraMap.put("workOrderId", orderInfo.getWorkOrderID());
            paraMap.put("orderId", orderInfo.getOrderId());
            paraMap.put("QueryMethod", "active");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/active", paraMap, new callBackListener() {
                @Override
                public void updateData(JsonObject result) {

                    if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        // This uses the same schedule as after the confirm screen: first poll at 1
                        // s, then every 5 s, with a fresh timer and task.
                        startActivatePolling();      //启动
                    }
                    showToast(result.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called once from onCreate and again on every timer tick. An empty or failed reply leaves the
     * timer running, so the next tick asks again. The first non-empty reply stops polling and
     * shows the table.
     */
    private void getActivateInfo() {
        Map<String, Object> paraMap = new HashMap<>();
        try {
        paraMap.put("workOrderId", orderInfo.getWorkOrderID());
        paraMap.put("orderId", orderInfo.getOrderId());
        paraMap.put("QueryMethod", "qryActiveResult");
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/qryActiveResult", paraMap, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {

                if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                    JsonArray resultData = result.getAsJsonArray("resultData");

                    if (!resultData.isJsonNull() && resultData.size() > 0) {
                        // Cancelling here stops future ticks, but a message already in the handler
                        // queue may cause one more query. That query returns early in initTable
                        // because isLoadTable is already true.
                        if (timerTask != null) {
                            timerTask.cancel();
                            timerTask = null;
                        }
                        if (timer != null) {
                            timer.cancel();     //关闭定时器
                            timer.purge();      // 移除所有计划任务
                            timer = null;
                        }
                        Gson gson = new Gson();
                        tableDatas = gson.fromJson(resultData.toString(),
                                new TypeToken<List<ActivateInfo>>() {
                                }.getType());
                        table.setVisibility(View.VISIBLE);
                        initTable();        //激活结果出来后，需要更新表格数据
                    }
                }
            }
        });
    } catch (Exception e) {
        e.printStackTrace();
    }
    }


    //对MAC地址弹出框的初始化和设定
    private void createMacDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_jiake_mac_scan,null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        etRight = (EditText) view.findViewById(R.id.etRight);
        Button btnScanMac = (Button) view.findViewById(R.id.btnScanMac);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);

        builder.setView(view);
        scanMacDialog = builder.create();
        // The window is styled once, when the dialog is created. Its width is set each time in
        // showScanMacDialog.
        Window window = scanMacDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.center_dialog_animation);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanMacDialog.dismiss();
                // Saves whatever text the field holds. This path does not check for empty input or
                // MAC format.
                saveMACInfo(etRight.getText().toString());
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanMacDialog.dismiss();
            }
        });

        // The dialog stays open while the scanner runs. The scanned text comes back through
        // onActivityResult into etRight, where the user can edit it before confirming.
        btnScanMac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickScanType = 0;
                Intent intent= new Intent(JiaKeYjTerminalChoiceXZKDActivity.this, CaptureActivity.class);
                intent.putExtra("barType", true);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });


    }

    //为spinner获取数据
    private void getDeviceData() {
        Map<String, Object> paraMap = new HashMap<>();
        try {
            paraMap.put("workOrderId", orderInfo.getWorkOrderID());
            paraMap.put("orderId", orderInfo.getOrderId());
            paraMap.put("QueryMethod", "getTerminalType");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/getTerminalType", paraMap, new callBackListener() {
                @Override
                public void updateData(JsonObject result) {
                    if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {

                        JsonArray resList = result.getAsJsonArray("resList");

                        if (resList != null && resList.size() > 0) {
                            // The swap below reads index 1, so it runs only when the list holds at
                            // least two entries. Example: [A, B, C] becomes [B, A, C].
                            List<KeyValueBean> keyValueBeans = new Gson().fromJson(resList.toString(), new TypeToken<List<KeyValueBean>>() {
                            }.getType());

                            //替换第一个和第二个数据
                            if (keyValueBeans.size() > 1) {
                                KeyValueBean bean = keyValueBeans.get(1);
                                keyValueBeans.set(1, keyValueBeans.get(0));
                                keyValueBeans.set(0, bean);
                            }

                            ArrayAdapter<KeyValueBean> adapter = new ArrayAdapter<KeyValueBean>(JiaKeYjTerminalChoiceXZKDActivity.this, R.layout.jiake_spinner_item, keyValueBeans);
                            spDeviceType.setAdapter(adapter);

                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Requests brands for the selected terminal type. If the type spinner has no selection,
     * getSelectedItem() returns null, getK() throws inside the try, the exception is printed, and
     * no request is sent.
     */
    private void getFactory() {
        Map<String, Object> paraMap = new HashMap<>();
        try {
            paraMap.put("workOrderId", orderInfo.getWorkOrderID());
            paraMap.put("orderId", orderInfo.getOrderId());
            paraMap.put("QueryMethod", "getBrandByTerminalType");
            paraMap.put("terminalTypeId", ((KeyValueBean)spDeviceType.getSelectedItem()).getK());
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/getBrandByTerminalType", paraMap, new callBackListener() {
                @Override
                public void updateData(JsonObject result) {
                    // Both dependent spinners are cleared before the new brands load, so a model
                    // list from an earlier brand does not remain.
                    spDeviceFactory.setAdapter(null);
                    spDeviceNum.setAdapter(null);
                    if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {

                        JsonArray resList = result.getAsJsonArray("resList");

                        if (resList != null && resList.size() > 0) {
                            List<KeyValueBean> keyValueBeans = new Gson().fromJson(resList.toString(), new TypeToken<List<KeyValueBean>>() {
                            }.getType());

                            ArrayAdapter<KeyValueBean> adapter = new ArrayAdapter<KeyValueBean>(JiaKeYjTerminalChoiceXZKDActivity.this, R.layout.jiake_spinner_item, keyValueBeans);
                            spDeviceFactory.setAdapter(adapter);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Requests models for the brand selected in spDeviceFactory. A missing selection ends here the
     * same way as in getFactory.
     */
    private void getDeviceNum() {
        Map<String, Object> paraMap = new HashMap<>();
        try {
            paraMap.put("workOrderId", orderInfo.getWorkOrderID());
            paraMap.put("orderId", orderInfo.getOrderId());
            paraMap.put("QueryMethod", "getTerminalByBrand");
            paraMap.put("brandId", ((KeyValueBean)spDeviceFactory.getSelectedItem()).getK());
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/getTerminalByBrand", paraMap, new callBackListener() {
                @Override
                public void updateData(JsonObject result) {
                    if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {

                        JsonArray resList = result.getAsJsonArray("resList");

                        if (resList != null && resList.size() > 0) {
                            List<KeyValueBean> keyValueBeans = new Gson().fromJson(resList.toString(), new TypeToken<List<KeyValueBean>>() {
                            }.getType());

                            ArrayAdapter<KeyValueBean> adapter = new ArrayAdapter<KeyValueBean>(JiaKeYjTerminalChoiceXZKDActivity.this, R.layout.jiake_spinner_item, keyValueBeans);
                            spDeviceNum.setAdapter(adapter);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //对SN地址弹出框的初始化和设定
    private void createSnDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_jiake_sn_scan,null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        etSNRight = (EditText) view.findViewById(R.id.etRight);
        Button btnScanSn = (Button) view.findViewById(R.id.btnScanSn);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        spDeviceType = (Spinner) view.findViewById(R.id.spDeviceType);

        builder.setView(view);
        scanSNDialog = builder.create();
        Window window = scanSNDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.center_dialog_animation);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanSNDialog.dismiss();
                // Passes null serial info, so only terminalSn and terminalId are sent.
                // terminalItem and manufacturer are left out.
                saveSNInfoHLWDS(null, etSNRight.getText().toString());
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanSNDialog.dismiss();
            }
        });

        btnScanSn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickScanType = 1;
                Intent intent= new Intent(JiaKeYjTerminalChoiceXZKDActivity.this, CaptureActivity.class);
                intent.putExtra("barType", true);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });


    }

    /**
     * The width is applied after show(). Example: on a 1080 px wide screen the dialog becomes 864
     * px wide.
     */
    private void showScanMacDialog(){
        scanMacDialog.show();
        etRight.setText("");
        Window dialogWindow = scanMacDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (ScreenUtils.getScreenWidth() * 0.8);    // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
    }

    private void showScanSnDialog(){
        // The type list loads asynchronously, so the spinner may fill in after the dialog is
        // already on screen.
        getDeviceData();
        etSNRight.setText("");
        scanSNDialog.show();
        Window dialogWindow = scanSNDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (ScreenUtils.getScreenWidth() * 0.8);    // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
    }


    //保存串号信息
    private void saveSNInfo(SerialNumInfo serialNumInfo, String serialNumberCode){     // serialNumberCode为扫描获得的串号
        Map<String, Object> paraMap = new HashMap<>();
        try {
            paraMap.put("workOrderId", orderInfo.getWorkOrderID());
            paraMap.put("orderId", orderInfo.getOrderId());
            paraMap.put("QueryMethod", "saveTerminalNet");
            paraMap.put("terminalSn", serialNumberCode);

            paraMap.put("terminalId",terminalId == null? "":terminalId);

            if(serialNumInfo != null) {
                paraMap.put("terminalItem", serialNumInfo.getDeviceType());
                paraMap.put("manufacturer", serialNumInfo.getVendorId());
            }
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/saveSn", paraMap, new callBackListener() {
                @Override
                public void updateData(JsonObject result) {

                    //刷新数据

                    if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        getTerminalInfos();
                    }

                    showToast(result.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //保存串号信息
    private void saveSNInfoHLWDS(SerialNumInfo serialNumInfo, String serialNumberCode){     // serialNumberCode为扫描获得的串号
        Map<String, Object> paraMap = new HashMap<>();
        try {
            paraMap.put("workOrderId", orderInfo.getWorkOrderID());
            paraMap.put("orderId", orderInfo.getOrderId());
            paraMap.put("QueryMethod", "saveTerminalNet");
            paraMap.put("terminalSn", serialNumberCode);

            paraMap.put("terminalId",terminalId == null? "":terminalId);

            if(serialNumInfo != null) {
                paraMap.put("terminalItem", serialNumInfo.getDeviceType());
                paraMap.put("manufacturer", serialNumInfo.getVendorId());
            }
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/saveTerminalNet", paraMap, new callBackListener() {
                @Override
                public void updateData(JsonObject result) {

                    //刷新数据

                    if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        getTerminalInfos();
                    }

                    showToast(result.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //保存MAC地址信息
    private void saveMACInfo(String macAddress){     // macAddress为扫描获得的MAC地址
        Map<String, Object> paraMap = new HashMap<>();
        try {
            paraMap.put("workOrderId", orderInfo.getWorkOrderID());
            paraMap.put("orderId", orderInfo.getOrderId());
            paraMap.put("QueryMethod", "saveMac");
            paraMap.put("terminalId", terminalId == null ? "":terminalId);
            paraMap.put("terminalMac", macAddress);
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/saveMac", paraMap, new callBackListener() {
                @Override
                public void updateData(JsonObject result) {

                    //刷新数据
                    if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue())
                        getTerminalInfos();

                    showToast(result.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assumes data is non-null whenever resultCode is RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (REQUEST_CODE_SCAN == requestCode) {         //扫描mac
                String codedContent = data.getStringExtra("codedContent");
                if (codedContent != null) {
                    // clickScanType tells which dialog started the scan: 0 (the default) fills the
                    // MAC field and 1 fills the SN field. In both cases the scanned text only fills
                    // the dialog field until it is confirmed.
                    if (clickScanType == 0) {   //点击的是MAC的扫描按钮
                        etRight.setText(codedContent);
                    } else {            //点击的是串号的扫描按钮
                        etSNRight.setText(codedContent);
                    }
                }
            } else if (REQUEST_CODE_CHOICE_SERIAL == requestCode) {
               //回传选择的串号信息
                SerialNumInfo serialNum = new SerialNumInfo();
                serialNum.setVendorId(data.getStringExtra("vendorId"));
                serialNum.setDeviceType(data.getStringExtra("deviceType"));
                serialNum.setSerialNo(data.getStringExtra("SerialNum"));

                if (serialNum.getSerialNo() != null)
                    saveSNInfo(serialNum, serialNum.getSerialNo());
            }else if(REQUEST_ACTIVATE == requestCode){
                // Polling starts only after the confirm screen returns RESULT_OK. The first query
                // runs after 1 s, then every 5 s (1 * 1000 and 5 * 1000 ms), until getActivateInfo
                // sees a non-empty result. A java.util.TimerTask can be scheduled only once, and a
                // cancelled Timer accepts no new tasks, so each run gets a fresh timer and task.
                startActivatePolling();      //启动激活开始轮询
            }
        }
    }

    /**
     * Cancelling the previous timer also discards its scheduled task, so two pollers never run
     * together even if activation is confirmed twice.
     */
    private void startActivatePolling() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer.schedule(timerTask, 1 * 1000, 5 * 1000);
    }

    /**
     * Rows come from getTerminalInfos. Rendering a row also records its value in the activity
     * fields that btnActivate passes on.
     */
    public class MyAdapter extends BaseAdapter {

        private List<KeyValueBean> mList = new ArrayList<>();
        private Activity mContext;
        private LayoutInflater mInflater;

        public MyAdapter(Activity context, List<KeyValueBean> _list){
            mContext = context;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null list leaves the adapter on its empty default list, so getCount returns 0.
            if(_list!=null)
                this.mList = _list;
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
            return position;
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent) {
            // The holder is stored as the row's tag, so recycled rows skip findViewById.
            WorkFormItemViewHolder workFormItemViewHolder = null;
            if(convertView == null){
                convertView = mInflater.inflate(R.layout.activity_jiake_terminal_choice_item, null);
                workFormItemViewHolder = new WorkFormItemViewHolder();
                convertView.setTag(workFormItemViewHolder);
                workFormItemViewHolder.tvLeft = (TextView) convertView.findViewById(R.id.tvLeft);
                workFormItemViewHolder.tvRight = (TextView) convertView.findViewById(R.id.tvRight);
                workFormItemViewHolder.btnOper = (Button) convertView.findViewById(R.id.btnOper);

            }else{
                workFormItemViewHolder = (WorkFormItemViewHolder)convertView.getTag();
            }
            final KeyValueBean dataBean = mList.get(position);
            workFormItemViewHolder.tvLeft.setText(dataBean.getKn());
            workFormItemViewHolder.tvRight.setText(dataBean.getKv());

            // These activity fields are set as a side effect of drawing. They stay null until the
            // matching row has been rendered at least once.
            if("networkType".equals(dataBean.getK())){
                netType = dataBean.getKv();
            } else if("terminalType".equals(dataBean.getK())){
                deviceType = dataBean.getKv();
            } else if("manufacturer".equals(dataBean.getK())){
                deviceFactory = dataBean.getKv();
            } else if("terminalItem".equals(dataBean.getK())){
                deviceNum = dataBean.getKv();
            }

            // Recycled rows may arrive with the button in any state, so every row sets its
            // visibility explicitly.
            if(SN_TYPE.equals(dataBean.getK())) {
                workFormItemViewHolder.btnOper.setVisibility(View.VISIBLE);
                workFormItemViewHolder.btnOper.setText("扫描串号");
            }
            else if(MAC_TYPE.equals(dataBean.getK())){
                workFormItemViewHolder.btnOper.setVisibility(View.VISIBLE);
                workFormItemViewHolder.btnOper.setText("扫描MAC");
            } else {
                workFormItemViewHolder.btnOper.setVisibility(View.GONE);
            }
            // The listener is set on every bind so that a recycled button acts for its current
            // bean. The SN row opens a different picker from the toolbar button, but both report
            // under REQUEST_CODE_CHOICE_SERIAL.
            workFormItemViewHolder.btnOper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(MAC_TYPE.equals(dataBean.getK())){
                        clickScanType = 0;
                        showScanMacDialog();

                    } else if(SN_TYPE.equals(dataBean.getK())){
                        clickScanType = 1;
                        Intent intent = new Intent(JiaKeYjTerminalChoiceXZKDActivity.this, YjSelectSerialNumberActivity.class);
                        intent.putExtra("OrderInfo", orderInfo);
                        startActivityForResult(intent, REQUEST_CODE_CHOICE_SERIAL);
                    }
                }
            });
            // The "isChoose" row ignores its server value and derives its text from macCode and
            // snCode. The four branches cover every combination; for example, a MAC with an empty
            // SN gives the second message in red.
            if(IS_CHOOSE.equals(dataBean.getK())) {
                if(TextUtils.isEmpty(macCode) && TextUtils.isEmpty(snCode)){
                    workFormItemViewHolder.tvRight.setText("否");
                    workFormItemViewHolder.tvRight.setTextColor(ContextCompat.getColor(JiaKeYjTerminalChoiceXZKDActivity.this,R.color.red));
                }
                else if(!TextUtils.isEmpty(macCode) && TextUtils.isEmpty(snCode)){
                    workFormItemViewHolder.tvRight.setText("MAC已选择，串号未选择");
                    workFormItemViewHolder.tvRight.setTextColor(ContextCompat.getColor(JiaKeYjTerminalChoiceXZKDActivity.this,R.color.red));
                }
                else if(TextUtils.isEmpty(macCode) && !TextUtils.isEmpty(snCode)){
                    workFormItemViewHolder.tvRight.setText("串号已选择，MAC未选择");
                    workFormItemViewHolder.tvRight.setTextColor(ContextCompat.getColor(JiaKeYjTerminalChoiceXZKDActivity.this,R.color.red));
                }
                else if(!TextUtils.isEmpty(macCode) && !TextUtils.isEmpty(snCode)){
                    workFormItemViewHolder.tvRight.setText("是");
                    workFormItemViewHolder.tvRight.setTextColor(ContextCompat.getColor(JiaKeYjTerminalChoiceXZKDActivity.this,R.color.color_71cd53));
                }
            }

            return convertView;
        }

        private class WorkFormItemViewHolder{
            TextView tvLeft;
            TextView tvRight;
            Button btnOper;
        }
    }

    /**
     * Copies the current snCode or macCode into the first matching bean and redraws the list.
     * myAdapter must already exist, so getTerminalInfos must have returned a non-empty list. Any
     * other key changes no bean but still triggers the redraw.
     */
    private void refreshData(String key) {
       for( KeyValueBean bean:myAdapter.getDatas()) {
           if (SN_TYPE.equals(key)) {
               if (SN_TYPE.equals(bean.getK())) {
                   bean.setKv(snCode);
                   break;
               }
           } else if (MAC_TYPE.equals(key)) {
               if (MAC_TYPE.equals(bean.getK())) {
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
}
