/*
 * Shows the detail of one work order passed in as a JKOrderInfo extra, fetching its fields, action
 * buttons and tool list from the server through JiaKeWorkOrderInf and the shared callback
 * listener. Rows flagged for display fill the list view, sorted buttons fill a horizontal bar, and
 * tool entries fill a popup opened from the tools text. Label printing runs as a chain: a tool tap
 * fetches label XML into labelXML, then location permission is checked, Bluetooth is switched on,
 * a device is picked, and TabPrintManager prints the stored XML. An SN entry dialog loads device
 * type, brand and model spinners in cascade, each selection starting the next query, and the
 * confirm button saves the typed SN with the chosen brand and model. A local broadcast receiver
 * closes the screen, and onActivityResult either passes an order-success result back to the caller
 * or reloads after an appointment is confirmed.
 */
package com.welvitor.csdw.activities.workorder.jkrh;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.library.zxing.client.android.CaptureActivity;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.BottomViewAdapter;
import com.welvitor.csdw.adapter.ToolsViewAdapter;
import com.welvitor.csdw.entity.jiake.GroupBean;
import com.welvitor.csdw.entity.jiake.ItemBean;
import com.welvitor.csdw.entity.jiake.JKButtonInfo;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.KeyValueBean;
import com.welvitor.csdw.entity.jiake.NameValueBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.LocationHelper;
import com.welvitor.csdw.util.StringUtils;
import com.welvitor.csdw.util.tabprint.BluetoothUtilDialog;
import com.welvitor.csdw.util.tabprint.PrinterCallBack;
import com.welvitor.csdw.util.tabprint.PrinterContentDialog;
import com.welvitor.csdw.util.tabprint.TabPrintManager;
import com.welvitor.csdw.view.SmartRecognitionDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity holding the order detail screen; most state lives in fields set by onCreate, the server
 * callbacks and the Bluetooth print chain.
 */
public class JiaKeRhWorkOrderDetailActivity extends BaseActivity {

    /**
     * Local broadcast action this screen listens for; on receipt it relays
     * BROADCAST_ORDER_CHILDlIST and finishes.
     */
    public static final String BROADCAST_ORDER_DETAIL = "com.welvitor.csdw.order.detail";
    /**
     * Action sent two ways: through LocalBroadcastManager by RefreshReceiver, and through
     * Context.sendBroadcast after an appointment returns OK, so only receivers on the matching
     * channel see each one.
     */
    public static final String BROADCAST_ORDER_CHILDlIST ="com.welvitor.csdw.order.child";
    private static final String TAG = JiaKeRhWorkOrderDetailActivity.class.getSimpleName();
    private static final int REQUEST_FOR_PAY_WEB = 1101;
    /**
     * Minimum gap in milliseconds between two accepted taps on the appointment button, measured
     * against lastClickTime.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    /**
     * Time of the last accepted tap; starting at 0 means the first tap always passes, since the
     * current time is far above 1000.
     */
    private long lastClickTime = 0;
    /**
     * Order read from the "OrderInfo" extra; the detail response updates isHavePic, checkState and
     * accNbr on this same object, which is also handed to both button adapters.
     */
    private JKOrderInfo orderInfo;
    private JiaKeWorkOrderInf workOrderInf;
    private RefreshReceiver refreshReceiver;
    private MyExpandableListViewAdapter expAdapter;
    /**
     * Static flag read in onActivityResult after the appointment screen returns OK; being static
     * it is shared by every instance and keeps its value between visits to this screen.
     */
    public static boolean isAppointSucccess;
    /**
     * Title-bar button shown only when the order reports isAppoint(); it opens the appointment
     * confirmation screen.
     */
    @BindView(R.id.rightTextView)
    Button rightTextView;

    /**
     * Opens toolsPopWindow; hidden when the server returns an empty toolKitList.
     */
    @BindView(R.id.tvTools)
    TextView tvTools;

    /**
     * Horizontal bar of the sorted action buttons from the response's buttonList.
     */
    @BindView(R.id.bottomRecyclerView)
    RecyclerView bottomRecyclerView;

    /**
     * Shows only the orderList rows whose display value is "1".
     */
    @BindView(R.id.mListView)
    ListView mListView;

    private LocationHelper locationHelper;
    /**
     * Obtained from TabPrintManager.getInstance() when a Bluetooth device is picked, and closed in
     * onDestroy.
     */
    TabPrintManager tabPrintManager;
    /**
     * Created on the first print attempt and reused for later ones; its item listener is replaced
     * each time.
     */
    BluetoothUtilDialog bluetoothUtilsDialog;
    /**
     * Request code used when starting the barcode scanner from the SN dialog.
     */
    private static final int REQUEST_CODE_SCAN = 1;
    /**
     * Stays null until a response carries a non-empty toolKitList; the back key sets it to null
     * again, after which tapping the tools text does nothing until the next refresh rebuilds it.
     */
    private PopupWindow toolsPopWindow;
    ToolsViewAdapter toolsViewAdapter;
    /**
     * Label XML from the last successful getLableContent call; it must be set before a device is
     * picked, because the print call sends this value.
     */
    private String labelXML;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jk_rh_order_detail);
        ButterKnife.bind(this);
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        workOrderInf = new JiaKeWorkOrderInf(this);
        // With no order nothing else is set up, so refreshReceiver stays null and onDestroy skips
        // the unregister.
        if (this.orderInfo == null){
            return ;
        }
        // initView must come before initData, because the SN dialog and the bottom bar's layout
        // manager need to exist before the response attaches adapters.
        initView();
        initEvent();
        initData();
        registerMessageReceiver();
    }

    @Override
    public void onDestroy() {
        // Each resource is null-checked because it is only created on some paths, such as a
        // completed printer pick or a registered receiver.
        if(tabPrintManager != null)
            tabPrintManager.closeAll();
        if(locationHelper != null)
            locationHelper.stopLocation();
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        }
        super.onDestroy();
    }
    /**
     * Builds the SN dialog, sets the appointment button from the order and makes the bottom button
     * bar scroll sideways.
     */
    private void initView() {
        // Building the dialog here assigns the spinner and SN fields that the SN queries and the
        // save call read later.
        createSnDialog();
        if(orderInfo.isAppoint()){
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("预约确认");
        }else{
            rightTextView.setVisibility(View.GONE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bottomRecyclerView.setLayoutManager(linearLayoutManager);
    }
    /**
     * Builds the tools popup from the server's tool list. It is called on each response with a
     * non-empty toolKitList, so every refresh replaces the previous popup and adapter. Only the
     * "lablePrint" tool is handled here; every tool tap closes the popup.
     */
    private void initToolPopWindow(List<JKButtonInfo> list) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater == null) {
            return;
        }
        View popView = mLayoutInflater.inflate(R.layout.jiake_detail_tool_popwindow, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        RecyclerView recyclerView = (RecyclerView) popView.findViewById(R.id.toolsRecyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        toolsViewAdapter = new ToolsViewAdapter(this, list, orderInfo, workOrderInf);
        toolsViewAdapter.setCallBack(new ToolsViewAdapter.ToolsAdapterCliCkCallBack() {
            @Override
            public void callBack(String data) {
                if ("lablePrint".equals(data)) {
                    // Resource types "1" and "4" fetch the label at once with empty count and
                    // printer name; "2" and "3" first ask for both in PrinterContentDialog; any
                    // other type only shows a tip. For example, type "3" with the user entering
                    // printer P and count 2 calls getLableContent("2", "P").
                    if("1".equals(orderInfo.getResourceType()) || "4".equals(orderInfo.getResourceType())){
                        getLableContent("","");
                    }else if("2".equals(orderInfo.getResourceType()) || "3".equals(orderInfo.getResourceType())){
                        PrinterContentDialog lableDig = new PrinterContentDialog(JiaKeRhWorkOrderDetailActivity.this, R.style.base_corner_dialog_style);
                        lableDig.setDataCallBack(new PrinterContentDialog.DataCallBack() {
                            @Override
                            public void confirmData(String  printName,String  count) {
                                // The dialog reports (printName, count), but getLableContent takes
                                // (count, devName), so the order is swapped here on purpose.
                                getLableContent(count,printName);
                            }
                        });
                        lableDig.show();
                    }else{
                        showTipsDialog("不支持打印的资源类型");
                    }
                }
                // Runs for every tool callback, including values other than "lablePrint".
                toolsPopWindow.dismiss();
            }
        });
        recyclerView.setAdapter(toolsViewAdapter);
        toolsPopWindow = new PopupWindow(popView);
        // Focus lets the popup receive the back key that the listener below handles.
        toolsPopWindow.setFocusable(true);
        popView.measure(0, 0);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWith = dm.widthPixels;
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        toolsPopWindow.setWidth(width);
        toolsPopWindow.setHeight(height);
        // A non-null background together with setOutsideTouchable lets a touch outside the popup
        // close it.
        toolsPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        toolsPopWindow.setOutsideTouchable(true);
        toolsPopWindow.setAnimationStyle(R.style.tools_pop_anim);
        toolsPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Back dismisses the popup and consumes the key, so the activity itself is not closed by
        // the same press.
        popView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    toolsPopWindow.dismiss();
                    toolsPopWindow = null;
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Registers RefreshReceiver for BROADCAST_ORDER_DETAIL on the app-local broadcast channel;
     * onDestroy unregisters it.
     */
    public void registerMessageReceiver() {
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ORDER_DETAIL);
        bm.registerReceiver(refreshReceiver, filter);
    }
    /**
     * Wires the tools text and the appointment button.
     */
    private void initEvent(){
        tvTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup exists only after a response with tools, so earlier taps are ignored.
                if (toolsPopWindow != null) {
                    // Vertical offset from the screen bottom is the navigation bar height plus 40
                    // dp. If getNavHeight returns 126 and dp2px(…, 40) returns 120, the popup sits
                    // 246 px above the bottom edge, aligned right.
                    int navBarHeight = getNavHeight(JiaKeRhWorkOrderDetailActivity.this) +dp2px(JiaKeRhWorkOrderDetailActivity.this,40);
                    toolsPopWindow.showAtLocation(tvTools, Gravity.BOTTOM | Gravity.RIGHT, 0, navBarHeight);
                }
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce: with a tap accepted at t=5000, a tap at 5600 is dropped and one at
                // 6100 is accepted.
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                Intent intent = new Intent(JiaKeRhWorkOrderDetailActivity.this, JiaKeRhAppointConfirmActivity.class);
                intent.putExtra("OrderInfo", orderInfo);
                intent.putExtra("type", "1");
                // Request code 111 is matched in onActivityResult to refresh the detail after
                // confirmation.
                startActivityForResult(intent, 111);
            }
        });
    }
    /**
     * Sends the five order identifiers and the state to the detail query; the answer arrives in
     * listener. Runs on create and again after an appointment returns OK.
     */
    private void initData() {
        Map<String,Object> map = new HashMap<>();
        map.put("orderId",orderInfo.getOrderId());
        map.put("workOrderId", orderInfo.getWorkOrderID());
        map.put("taskNo",orderInfo.getTaskNo());
        map.put("formNo",orderInfo.getFormNo());
        map.put("workOrderState",orderInfo.getWorkOrderState());
        workOrderInf.queryRhChildOrderDetail(map,listener);
    }
    private AlertDialog scanSNDialog;
    private Spinner spDeviceType;
    private Spinner spDeviceFactory;
    private Spinner spDeviceNum;
    EditText etSNRight;
    /**
     * Cleared on every successful detail response, then given the parsed orderList, so it holds at
     * most one list.
     */
    List<List<KeyValueBean>> AllList = new ArrayList<>();
    /**
     * Handles the detail query: updates order flags, fills the list, the button bar and the tools
     * popup from the first element of data.
     */
    private BaseActivity.callBackListener listener = new BaseActivity.callBackListener() {
        @Override
        public void updateData(JsonObject response) {
            LogUtil.e(TAG,response.toString());
            try {
                // Any other result code leaves the screen as it was, with no message shown.
                if (response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    JsonObject resultData = response.get("resultData").getAsJsonObject();
                    AllList.clear();
                    // Optional flags are copied onto the shared orderInfo so the adapters holding
                    // it see the new values.
                    if(resultData.has("isHavePic") && resultData.get("isHavePic") != null){
                        orderInfo.setIsHavePic(resultData.get("isHavePic").getAsString());
                    }
                    if(resultData.has("checkState") && resultData.get("checkState") != null){
                        orderInfo.setCheckState(resultData.get("checkState").getAsString());
                    }
                    // Only the first element of data is read; an empty array throws at get(0), and
                    // the catch below leaves the screen unchanged.
                    JsonArray jsonArrayAll = resultData.get("data").getAsJsonArray();
                    JsonObject jsonObjectAll = jsonArrayAll.get(0).getAsJsonObject();
                    Gson gson = new Gson();
                    if(jsonObjectAll != null){
                        JsonArray jsonArrayData = jsonObjectAll.get("orderList").getAsJsonArray();
                        if (!jsonArrayData.isJsonNull() && jsonArrayData.size()>0){
                            // A TypeToken is needed so Gson builds a List of KeyValueBean instead
                            // of untyped maps.
                            List<KeyValueBean> dataBeanList = gson.fromJson(jsonArrayData.toString(),new TypeToken<List<KeyValueBean>>(){}.getType());
                            AllList.add(dataBeanList);
                            List<KeyValueBean> displayList = new ArrayList<>();
                            // Every row is scanned for accNbr, including hidden ones. For example,
                            // rows taskNo(display "1"), accNbr(display "0") show only taskNo, yet
                            // accNbr still sets orderInfo's account number.
                            for (KeyValueBean keyValueBean: dataBeanList){
                                if ("1".equals(keyValueBean.getDisplay())){
                                    displayList.add(keyValueBean);
                                }
                                if (keyValueBean.getK().equals("accNbr")){
                                    orderInfo.setAccNbr(keyValueBean.getKv());
                                }
                            }
                            MyAdapter displayAdapter = new MyAdapter(displayList);
                            mListView.setAdapter(displayAdapter);
                        }
                    }
                    if(jsonObjectAll != null){
                        boolean isHaveData = jsonObjectAll.has("buttonList");
                        if(jsonObjectAll.has("buttonList")){
                            JsonArray arrayValue = jsonObjectAll.get("buttonList").getAsJsonArray();
                            List<JKButtonInfo> buttonBeanList = gson.fromJson(arrayValue.toString(), new TypeToken<List<JKButtonInfo>>() {}.getType());
                            // Sorting relies on JKButtonInfo's own natural ordering to place the
                            // buttons.
                            Collections.sort(buttonBeanList);

                            BottomViewAdapter bottomViewAdapter = new BottomViewAdapter(JiaKeRhWorkOrderDetailActivity.this, buttonBeanList, orderInfo,workOrderInf);
                            bottomRecyclerView.setAdapter(bottomViewAdapter);
                        }
                        if(jsonObjectAll.has("toolKitList")){
                            JsonArray toolsList = jsonObjectAll.get("toolKitList").getAsJsonArray();
                            // An empty tool list hides the tools text; when the key is absent the
                            // text is left as it was.
                            if(toolsList.size() >0){
                                List<JKButtonInfo> toolKitList = gson.fromJson(toolsList.toString(), new TypeToken<List<JKButtonInfo>>() {}.getType());
                                initToolPopWindow(toolKitList);
                            }else{
                                tvTools.setVisibility(View.GONE);
                            }

                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 获取标签打印内容
     */
    private void getLableContent(final String count, final String devName) {
        Map<String, Object> params = new HashMap<>();
        try {
           params.put("orderId",orderInfo.getOrderId());
           params.put("printCount",count);
           params.put("printContent",devName);
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/LablePrint/getLableContent", params, new callBackListener() {
                @Override
                public void updateData(JsonObject response) {
                    LogUtil.e("dza", "========" + response.toString());
                    if (response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject data = response.get("resultData").getAsJsonObject();
                        if(data != null && !StringUtils.isEmpty(data.get("xml").getAsString())) {
                            labelXML = data.get("xml").getAsString();
                            checkPermission();
                        }else{
                            showToast("获取的标签内容为空");
                        }
                    } else {
                        showToast("获取标签请求失败");

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A result equal to OPT_ORDER_SUCCESS, from any request, or RESULT_OK from request 5001 is
     * passed back to the caller and the screen closes. This is checked first, so it wins even for
     * request 111. Request 111 with RESULT_OK reloads the detail; every other result, including
     * the scanner's, is ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null){
            LogUtil.e("dza", "onActivityResult==zhinengshibie=====" + data.getDataString());
        }
        if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS || (requestCode == 5001 && resultCode == RESULT_OK)) {
            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
            finish();
        }else if(requestCode == 111 && resultCode == RESULT_OK){
            // Only when the appointment screen set the static flag is the order marked appointed
            // and the button hidden for good.
            if (isAppointSucccess) {
                orderInfo.setAppoint(true);
                rightTextView.setVisibility(View.GONE);
            }
            initData();
            Intent intent = new Intent();
            intent.setAction(BROADCAST_ORDER_CHILDlIST);
            sendBroadcast(intent);
        }
    }
    /**
     * Sends the recognized content for server validation; the dialog closes only on success, and
     * the server's message is toasted either way.
     */
    private void smartRecognitionValidate(final String data,final  SmartRecognitionDialog dialog) {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("content",data);
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/IntelligenceService/resourceValidate", params, new callBackListener() {
                @Override
                public void updateData(JsonObject response) {
                    LogUtil.e("dza", "========" + response.toString());
                    if (response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                      dialog.dismiss();
                    }
                    showToast(response.get("resultMsg").getAsString());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示 智能识别信息
     * @param data
     */
    private void showSmartRecognitionDialog(final String data){
        JsonObject jsonObject = new Gson().fromJson(data, JsonObject.class);
        List<NameValueBean> portList = new Gson().fromJson(jsonObject.getAsJsonArray("portList"), new TypeToken<List<NameValueBean>>() {
        }.getType());
        NameValueBean name = new NameValueBean();
        name.setName("端口");
        name.setValue("用户信息");
        NameValueBean name2 = new NameValueBean();
        name2.setName("left-top");
        name2.setValue(jsonObject.get("name").getAsString());
        NameValueBean name3 = new NameValueBean();
        name3.setName("right-top");
        name3.setValue(jsonObject.get("sn").getAsString());
        // Fixed indices 0, 1 and 2 keep the header, name and sn above the ports in that order.
        portList.add(0,name);
        portList.add(1,name2);
        portList.add(2,name3);
        final SmartRecognitionDialog  dialog = new SmartRecognitionDialog(JiaKeRhWorkOrderDetailActivity.this, R.style.base_corner_dialog_style, portList);
        dialog.show();
        // The confirm action keeps the original string, so validation sends exactly what was
        // parsed.
        dialog.setBtn_sure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartRecognitionValidate(data,dialog);
            }
        });
    }
    /**
     * 蓝牙权限申请
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)== PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED){
            checkBleDevice();
        }else{
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasPermissionDismiss = false;//有权限没有通过

        if (requestCode == 1) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                   hasPermissionDismiss = true;
                }
            }
        }
        if (hasPermissionDismiss) {//如果有没有被允许的权
            showToast("获取权限失败");
        } else {
            checkBleDevice();
        }
    }
    /**
     * 打开蓝牙
     */
    private void checkBleDevice(){
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null){
            showToast("该设备不支持蓝牙");
        }else{
            BluetoothAdapter bt = bluetoothManager.getAdapter();
            if (bt == null){
                showToast("该设备不支持蓝牙");
            }else{
                if(!bt.isEnabled()){
                    if (!bt.enable()) {
                        showToast("蓝牙打开失败");
                    }else{
                        scanBlueToothDevices();
                    }
                }else{
                    scanBlueToothDevices();
                }
            }
        }
    }
    /**
     * 搜索 蓝牙设备
     */
    private void scanBlueToothDevices() {
        if (bluetoothUtilsDialog == null) {
            bluetoothUtilsDialog = new BluetoothUtilDialog(this, R.style.base_corner_dialog_style);
        }
        bluetoothUtilsDialog.setOnMenuClickListener(new BluetoothUtilDialog.OnMenuClickListener() {

            @Override
            public void onItemClick(BluetoothDevice device) {
                tabPrintManager = TabPrintManager.getInstance();
                tabPrintManager.setContext(JiaKeRhWorkOrderDetailActivity.this);
                tabPrintManager.setPrinterCallBack(new PrinterCallBack() {
                    @Override
                    public void onResult(String msg) {
                        LogUtil.e("dza", "=====PrinterCallBack====" + msg);
                        showToast(msg);
                        dismissLoadingDialog();
                    }
                });
                tabPrintManager.printWithDevice(device,labelXML);
                showLoadingDialog("打印中...");
                bluetoothUtilsDialog.dismiss();
            }
        });
        bluetoothUtilsDialog.show();
    }

    /**
     * 创建SN码录入弹窗
     */
    private void createSnDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(JiaKeRhWorkOrderDetailActivity.this);
        //设置AlertDialog的布局
        View view = View.inflate(JiaKeRhWorkOrderDetailActivity.this, R.layout.dialog_jiake_sn_scan, null);
        //分别找到自定义View中的控件
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        etSNRight=view.findViewById(R.id.etRight);
        final Button btnScanSn = view.findViewById(R.id.btnScanSn);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        Button btnConfirm= view.findViewById(R.id.btnConfirm);
        LinearLayout list_choose = view.findViewById(R.id.list_choose);
        spDeviceFactory = view.findViewById(R.id.spDeviceFactory);
        spDeviceNum = view.findViewById(R.id.spDeviceNum);
        spDeviceType = view.findViewById(R.id.spDeviceType);
        list_choose.setVisibility(View.VISIBLE);
        builder.setView(view);
        scanSNDialog =builder.create();
        // The window is styled after create(), since the builder has no window before that.
        Window window= scanSNDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.center_dialog_animation);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A Spinner reports its first item as selected once an adapter is attached, so loading the
        // type list also starts the brand query, and loading brands starts the model query.
        spDeviceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                getFactory();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spDeviceFactory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                getDeviceNum();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the text is read; its views remain, so the typed SN
                // is still available.
                scanSNDialog.dismiss();
                String snData = etSNRight.getText().toString();
                saveSNInfoYJ(snData);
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
                Intent intent = new Intent(JiaKeRhWorkOrderDetailActivity.this,CaptureActivity.class);
                intent.putExtra("barType",true);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });
    }
    /**
     * Sent with saveSn as an empty string while it is null.
     */
    private String terminalId;
    private String TERMINAL_ID = "terminalId";
    /**
     * Loads the device type list for the first spinner, with the first two server entries swapped.
     */
    private void getDeviceData() {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderId",orderInfo.getWorkOrderID());
            params.put("orderId",orderInfo.getOrderId());
            params.put("QueryMethod","getTerminalType");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/getTerminalType", params, new callBackListener() {
                @Override
                public void updateData(JsonObject response) {
                    if (response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray data = response.getAsJsonArray("resList");
                        if(data != null && data.size()>0) {
                            List<KeyValueBean> resList = new Gson().fromJson(data.toString(),new TypeToken<List<KeyValueBean>>(){}.getType());
                            // Swaps the first two entries, so [A, B, C] becomes [B, A, C] and B is
                            // the type shown first; this needs at least two entries.
                            KeyValueBean keyValueBean = resList.get(1);
                            resList.set(1,resList.get(0));
                            resList.set(0,keyValueBean);
                            ArrayAdapter<KeyValueBean> stringArrayAdapter = new ArrayAdapter<KeyValueBean>(JiaKeRhWorkOrderDetailActivity.this, R.layout.jiake_spinner_item, resList);
                            spDeviceType.setAdapter(stringArrayAdapter);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads the brands for the selected type. Both downstream spinners are cleared on every
     * response, whatever its result, so a failed load leaves them empty instead of showing the old
     * type's brands and models.
     */
    private void getFactory() {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderId",orderInfo.getWorkOrderID());
            params.put("orderId",orderInfo.getOrderId());
            params.put("QueryMethod","getBrandByTerminalType");
            // The selected item is the KeyValueBean the type adapter holds; its k is the type id
            // sent to the server.
            params.put("terminalTypeId",((KeyValueBean)spDeviceType.getSelectedItem()).getK());
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/getBrandByTerminalType", params, new callBackListener() {
                @Override
                public void updateData(JsonObject response) {
                    spDeviceFactory.setAdapter(null);
                    spDeviceNum.setAdapter(null);
                    if (response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray data = response.getAsJsonArray("resList");
                        if(data != null && data.size()>0) {
                            List<KeyValueBean> factoryList = new Gson().fromJson(data.toString(),new TypeToken<List<KeyValueBean>>(){}.getType());
                            ArrayAdapter<KeyValueBean> stringArrayAdapter = new ArrayAdapter<KeyValueBean>(JiaKeRhWorkOrderDetailActivity.this, R.layout.jiake_spinner_item, factoryList);
                            spDeviceFactory.setAdapter(stringArrayAdapter);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads the models for the selected brand; the model spinner changes only on a successful,
     * non-empty answer.
     */
    private void getDeviceNum() {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderId",orderInfo.getWorkOrderID());
            params.put("orderId",orderInfo.getOrderId());
            params.put("QueryMethod","getTerminalByBrand");
            params.put("brandId",((KeyValueBean)spDeviceFactory.getSelectedItem()).getK());
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/getTerminalByBrand", params, new callBackListener() {
                @Override
                public void updateData(JsonObject response) {
                    if (response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray data = response.getAsJsonArray("resList");
                        if(data != null && data.size()>0) {
                            List<KeyValueBean> numList = new Gson().fromJson(data.toString(),new TypeToken<List<KeyValueBean>>(){}.getType());
                            ArrayAdapter<KeyValueBean> stringArrayAdapter = new ArrayAdapter<KeyValueBean>(JiaKeRhWorkOrderDetailActivity.this, R.layout.jiake_spinner_item, numList);
                            spDeviceNum.setAdapter(stringArrayAdapter);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the typed SN together with the selected brand and model keys. If the brand or model
     * spinner has no adapter, getSelectedItem returns null and getK throws inside the try, so the
     * request is never sent.
     */
    private void saveSNInfoYJ(String data) {
        Map<String, Object> params = new HashMap<>();
        KeyValueBean typeBean = (KeyValueBean)spDeviceType.getSelectedItem();
        KeyValueBean factoryBean = ( KeyValueBean)spDeviceFactory.getSelectedItem();
        KeyValueBean numBean = (KeyValueBean)spDeviceNum.getSelectedItem();
        try {
            params.put("workOrderId",orderInfo.getWorkOrderID());
            params.put("orderId",orderInfo.getOrderId());
            params.put("QueryMethod","saveSn");
            params.put("terminalSn",data);
            params.put("terminalId",terminalId == null ? "":terminalId);
            params.put("manufacturer",factoryBean.getK());
            params.put("terminalItem",numBean.getK());
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/saveSn", params, new callBackListener() {
                @Override
                public void updateData(JsonObject response) {
                    if (response.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    }
                    // The server's message is toasted whether or not the save succeeded.
                    showToast(response.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Two-level adapter: groupList holds the headers, and childList holds one list of ItemBean
     * rows per group at the same index, so both lists must stay the same length.
     */
    private class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
        private Context context;
        private List<GroupBean> groupList;
        private List<List> childList;

        public MyExpandableListViewAdapter(Context context, List<GroupBean> groupList, List<List> childList) {
            this.context = context;
            this.groupList = groupList;
            this.childList = childList;
        }

        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Fails if childList has fewer lists than groupList has groups.
            return childList.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childList.get(groupPosition).get(childPosition);
        }

        /**
         * Raw List is returned as List of ItemBean by unchecked conversion; the contents are not
         * checked.
         */
        public List<ItemBean> getChildDatas(int groupPosition) {
            return childList.get(groupPosition);
        }

        //获取全部数据;
        public List<List> getChilds() {
            return childList;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions double as IDs, which is consistent with hasStableIds returning false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.jiake_detail_item_group, parent, false);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.tvGroupTitle = (TextView) convertView.findViewById(R.id.tvGroupTitle);
                groupViewHolder.tvExpand = (TextView) convertView.findViewById(R.id.tvExpand);
                groupViewHolder.ivExpand = (ImageView) convertView.findViewById(R.id.ivExpand);
                groupViewHolder.ivFlag = (ImageView) convertView.findViewById(R.id.ivFlag);
                groupViewHolder.divide_view = convertView.findViewById(R.id.divide_view);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            // An expanded group with no children keeps its divider, so it does not run into the
            // next header; with children the divider is hidden, because the last child draws its
            // own.
            if (isExpanded) {
                groupViewHolder.tvExpand.setText(context.getString(R.string.hand_in));
                groupViewHolder.ivExpand.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.arrow_up_blue2));
                if (getChildrenCount(groupPosition) == 0) {
                    groupViewHolder.divide_view.setVisibility(View.VISIBLE);
                } else {
                    groupViewHolder.divide_view.setVisibility(View.GONE);
                }
            } else {
                groupViewHolder.tvExpand.setText(context.getString(R.string.hand_out));
                groupViewHolder.ivExpand.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.arrow_down_blue));
                groupViewHolder.divide_view.setVisibility(View.VISIBLE);
            }
            GroupBean data = (GroupBean) getGroup(groupPosition);
            groupViewHolder.tvGroupTitle.setText(data.getTitle());
            // Section codes pick the header icon; four codes share one icon, and any unknown code
            // gets the default icon.
            String code = data.getCode();
            if ("orderList".equals(code)) {
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_info));
            } else if("siteList".equals(code)){
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_ting));
            }else if("resList".equals(code)){
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_resource));
            }else if("proList".equals(code)){
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_product));
            }else if("terminaDevList".equals(code)){
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_net_info));
            }else if("recordUrlList".equals(code)){
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_net_info));
            }else if("ivrList".equals(code)){
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_net_info));
            }else if("workSpeedList".equals(code)){
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_net_info));
            } else{
                groupViewHolder.ivFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.project_data));
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.jiake_detail_exl_item_child, parent, false);
                childViewHolder = new ChildViewHolder();
                childViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                childViewHolder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
                childViewHolder.divide_view = convertView.findViewById(R.id.divide_view);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            // Only the last child of a group shows its divider, closing off the expanded group.
            if (isLastChild) {
                childViewHolder.divide_view.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.divide_view.setVisibility(View.GONE);
            }
            ItemBean it = (ItemBean) getChild(groupPosition, childPosition);
            childViewHolder.tv_name.setText(it.getKn());
            // CONTACT_NAME values are passed through StringUtils.replaceNameX, with a null value
            // turned into "" first.
            if(it.getK().equals("CONTACT_NAME"))
            {
                childViewHolder.tv_value.setText(StringUtils.replaceNameX(it.getKv() == null ? "" : it.getKv()));
            }
            else
                childViewHolder.tv_value.setText(it.getKv());
            String key = it.getK();
            // Colour is set for every row, not just the red ones, because recycled views would
            // otherwise keep the red of an earlier row.
            if("isBG".equals(key) || "CUST_TYPE".equals(key)){
                childViewHolder.tv_value.setTextColor(ContextCompat.getColor(context, R.color.light_red));
            }else{
                childViewHolder.tv_value.setTextColor(ContextCompat.getColor(context, R.color.appRightTextColor));
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public class GroupViewHolder {
            TextView tvGroupTitle;
            TextView tvExpand;
            ImageView ivExpand;
            ImageView ivFlag;
            View divide_view;
        }

        public class ChildViewHolder {
            TextView tv_name;
            TextView tv_value;
            View divide_view;
        }
    }

    /**
     * On BROADCAST_ORDER_DETAIL it relays BROADCAST_ORDER_CHILDlIST on the local channel and
     * closes this screen; errors are swallowed.
     */
    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (BROADCAST_ORDER_DETAIL.equals(intent.getAction())) {
                    Intent callInfo = new Intent(BROADCAST_ORDER_CHILDlIST);
                    LocalBroadcastManager.getInstance(JiaKeRhWorkOrderDetailActivity.this).sendBroadcast(callInfo);
                    finish();
                    return;
                }
            } catch (Exception e) {
            }
        }
    }
    /**
     * List adapter for the displayed orderList rows, showing name on the left and value on the
     * right, with extra styling for taskNo and orderState.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<KeyValueBean> mList = new ArrayList<>();

        public List<KeyValueBean> getDatas() {
            return mList;
        }
        /**
         * A null list keeps the empty list created at the field, so the adapter shows no rows.
         */
        public MyAdapter(List<KeyValueBean> list) {
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (list != null)
                mList = list;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            WorkFormItemViewHolder holder;
            if (convertView == null) {

                convertView = mInflater.inflate(R.layout.jiake_rh_display_item, null);
                holder = new WorkFormItemViewHolder();
                convertView.setTag(holder);
                holder.tvLeft = (TextView) convertView.findViewById(R.id.tvLeft);
                holder.tvRight = (TextView) convertView.findViewById(R.id.tvRight);
                holder.btnOper = (Button) convertView.findViewById(R.id.btnOper);
                // The layout's own colours and sizes are saved once per inflated view, so a
                // recycled view can be reset before styling; otherwise a view that last showed
                // taskNo would stay black and enlarged.
                holder.leftColors = holder.tvLeft.getTextColors();
                holder.rightColors = holder.tvRight.getTextColors();
                holder.leftSize = holder.tvLeft.getTextSize();
                holder.rightSize = holder.tvRight.getTextSize();
            } else {
                holder = (WorkFormItemViewHolder) convertView.getTag();
            }
            KeyValueBean bean = mList.get(position);
            holder.tvLeft.setText(bean.getKn());
            holder.tvRight.setText(bean.getKv());
            holder.tvLeft.setTextColor(holder.leftColors);
            holder.tvRight.setTextColor(holder.rightColors);
            // Saved sizes are in pixels, so they are restored in pixel units.
            holder.tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.leftSize);
            holder.tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.rightSize);
            if(bean.getK().equals("taskNo")){
                holder.tvLeft.setTextColor(getResources().getColor(R.color.black));
                holder.tvRight.setTextColor(getResources().getColor(R.color.black));
                // The one-argument setTextSize uses scaled pixels, so taskNo rows get 14.5 sp
                // whatever the original pixel size was.
                holder.tvLeft.setTextSize(14.5f);
                holder.tvRight.setTextSize(14.5f);
            }
            // Only the value of the orderState row changes colour; its label keeps the reset
            // colour.
            if(bean.getK().equals("orderState")){
                holder.tvRight.setTextColor(getResources().getColor(R.color.color_1e96f7));
            }

            return convertView;
        }

        /**
         * Per-row views plus the layout's original colours and sizes captured on inflation.
         */
        private class WorkFormItemViewHolder {
            TextView tvLeft;
            TextView tvRight;
            Button btnOper;
            ColorStateList leftColors;
            ColorStateList rightColors;
            float leftSize;
            float rightSize;
        }
    }

}
