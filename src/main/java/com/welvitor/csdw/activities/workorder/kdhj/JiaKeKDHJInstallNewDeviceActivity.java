/*
 * Drives the device-install step of a work order. It fetches the terminal's key/value
 * configuration and lists the rows flagged for display. The user picks a serial number in another
 * activity or types or scans a MAC in a dialog, and each value is saved to the server and followed
 * by a reload. Once both are known the activation row appears, and activation goes to a
 * confirmation screen limited per work order. A Handler polls activation results every six seconds
 * until rows arrive and are drawn as a table. The callbacks, adapter and outgoing intents all
 * share the serial, MAC, terminal id and device fields.
 */
package com.welvitor.csdw.activities.workorder.kdhj;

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
import com.welvitor.csdw.activities.workorder.jk.waitconstruct.terminalchoice.SelectSerialNumberActivity;
import com.welvitor.csdw.entity.jiake.ActivateInfo;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.KeyValueBean;
import com.welvitor.csdw.entity.jiake.SerialNumInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.util.StringUtils;
import com.welvitor.csdw.view.JiaKeActiveResultTableView;
import com.welvitor.csdw.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaKeKDHJInstallNewDeviceActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "JiaKeKDHJInstallNewDeviceActivity";
    /**
     * These request codes tell apart the three results handled in onActivityResult: a scanned
     * barcode, a chosen serial number and a finished activation.
     */
    private static final int REQUEST_CODE_SCAN = 1;
    private static final int REQUEST_CODE_CHOICE_SERIAL = 2;
    private static final int REQUEST_ACTIVATE = 3;

    private JKOrderInfo orderInfo;
    private JiaKeWorkOrderInf workOrderInf;

    /**
     * Key names matched against KeyValueBean.getK() to find the serial, MAC, selection-status and
     * terminal-id rows in the server list.
     */
    private String SN_TYPE = "sn";
    private String MAC_TYPE = "mac";
    private String IS_CHOOSE = "isChoose";
    private String IS_PASS = "isPass";
    private String TERMINAL_ID = "terminalId";
    /**
     * Current serial and MAC. They are filled from the server list, the serial-number picker or
     * the MAC dialog and scanner, and read when activating and when rendering the selection-status
     * row.
     */
    private String snCode;
    private String macCode;
    /**
     * Taken from the server rows when terminal data arrives and forwarded unchanged to the
     * activation screen.
     */
    private String netType;//网络类型
    private String deviceType;//设备类型
    private String deviceFactory;//设备厂商
    private String deviceNum;//设备属性
    private String terminalId;


    @BindView(R.id.listView)
    ListViewForScrollView listView;

    @BindView(R.id.activateLine)
    LinearLayout activateLine;


    @BindView(R.id.btnActivate)
    Button btnActivate;

    @BindView(R.id.etCvlanNum)
    EditText etCvlanNum;

    @BindView(R.id.btnManualModify)
    Button btnManualModify;

    @BindView(R.id.table)
    SmartTable<ActivateInfo> table;

    /**
     * Activation result rows; each successful result query replaces this list, and it is handed to
     * the table builder.
     */
    private List<ActivateInfo> tableDatas = new ArrayList<>();
    private LinearLayout table_ll;
    /**
     * Set once the result table has been built, so a later successful query does not build it a
     * second time into table_ll.
     */
    private boolean isLoadTable = false;
    @BindView(R.id.submit_btn)
    Button submit_btn;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_install_new_device);

        ButterKnife.bind(this);

        // The launching intent must carry the order under "OrderInfo"; every request below reads
        // its work-order and order ids from it.
        Bundle extras = getIntent().getExtras();
        orderInfo = (JKOrderInfo) extras.getSerializable("OrderInfo");
        workOrderInf = new JiaKeWorkOrderInf(this);

        // Views are bound first because initView attaches listeners to them. Both queries then
        // start at once, and their callbacks fill the list and the table independently.
        initView();
        getTerminalInfos();
        getActivateInfo();

    }

    private void initView() {
        // The MAC dialog is built once here and reused; showScanMacDialog and onActivityResult
        // rely on scanMacDialog and etRight already being set.
        createMacDialog();
        btnActivate.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        btnManualModify.setOnClickListener(this);
    }

    private void initTable() {
        // The guard below lets only the first non-empty result set build the table; later
        // successful queries only replace tableDatas.
        table_ll = (LinearLayout) findViewById(R.id.table_ll);

        if (!isLoadTable && tableDatas != null && tableDatas.size() > 0) {
            isLoadTable = true;
            JiaKeActiveResultTableView ta = new JiaKeActiveResultTableView(this);
            ta.initTable(tableDatas, table_ll);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnActivate:
                // The confirmation screen's static map holds a click time per work-order id. A new
                // activation request for the same order is refused for five minutes after that
                // time.
                if (PonActivateConfirmActivity.PONActiveClickTimeMap.get(orderInfo.getWorkOrderID()) != null) {
                    if (System.currentTimeMillis() - PonActivateConfirmActivity.PONActiveClickTimeMap.get(orderInfo.getWorkOrderID()) < 5 * 60 * 1000) {
                        // Remaining wait in whole seconds: for a click 120000 ms ago, 120000 /
                        // 1000 = 120 and 300 - 120 = 180 seconds are shown in the toast.
                        long seconds = 300L - (System.currentTimeMillis() - PonActivateConfirmActivity.PONActiveClickTimeMap.get(orderInfo.getWorkOrderID())) / 1000L;
                        showToast("同一工单，" + seconds + "秒后，可再次申请激活");
                        return;
                    }
                }
                // The confirmation screen gets the order plus the current serial, MAC, terminal id
                // and device details. Any of them may still be null if the server list did not
                // contain them.
                Intent intent = new Intent();
                intent.putExtra("OrderInfo", orderInfo);
                intent.putExtra("sn", snCode);
                intent.putExtra("mac", macCode);
                intent.putExtra("netType", netType);
                intent.putExtra("deviceType", deviceType);
                intent.putExtra("deviceFactory", deviceFactory);
                intent.putExtra("deviceNum", deviceNum);
                intent.putExtra("terminalId", terminalId);

                intent.setClass(this, PonActivateConfirmActivity.class);
                // Its RESULT_OK is handled in onActivityResult, which schedules a result query one
                // second later.
                startActivityForResult(intent, REQUEST_ACTIVATE);
                break;
            case R.id.submit_btn:
                // The positive button runs submit; the negative button closes the screen without
                // submitting.
                AlertDialog.Builder builder = DialogHelper.getConfirmDialog(this, "是否确定提交？", "是", "否",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                submit();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            case R.id.btnScanSerialNum:
                Intent intent2 = new Intent(this, SelectSerialNumberActivity.class);
                intent2.putExtra("OrderInfo", orderInfo);
                startActivityForResult(intent2, REQUEST_CODE_CHOICE_SERIAL);
                break;
            case R.id.btnScanMac:
                showScanMacDialog();
                break;
            case R.id.btnManualModify:
                cvlanSubmit();
                break;
        }


    }

    /**
     * cvlan修改
     */
    private void cvlanSubmit() {
        // An empty field is rejected with a toast before any request is built.
        if (StringUtils.isEmpty(etCvlanNum.getText().toString())) {
            showToast("数量不能为空");
            return;
        }
        Map<String, Object> requestMap = new HashMap<String, Object>();
        try {
            requestMap.put("cvlan", etCvlanNum.getText().toString());
            requestMap.put("orderId", orderInfo.getOrderId());

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface/RMSService/modifyCvlan",
                    requestMap, new callBackListener() {
                        @Override
                        public void updateData(JsonObject result) {
                            result.get("resultCode").getAsInt();
                            // The server's message is shown whether the change succeeded or not.
                            showToast(result.get("resultMsg").getAsString());
                        }

                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取终端配置信息
     */
    private void getTerminalInfos() {
        // Requests the terminal configuration for this work order. A non-success code or an empty
        // terminaDevList leaves the list and the fields as they were.
        Map<String, Object> requestMap = new HashMap<>();
        try {
            requestMap.put("workOrderId", orderInfo.getWorkOrderID());
            requestMap.put("orderId", orderInfo.getOrderId());
            requestMap.put("QueryMethod", "qryTerminalInfo");

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/qryTerminalInfo",
                    requestMap, new callBackListener() {
                        @Override
                        public void updateData(JsonObject result) {
                            int retCode = result.get("resultCode").getAsInt();
                            if (retCode == CDConstants.OptCode.OPT_SUCCESS)//成功
                            {
                                JsonArray keyValueArray = result.getAsJsonArray("terminaDevList");
                                if (keyValueArray != null && !keyValueArray.isJsonNull() && keyValueArray.size() > 0) {
                                    Gson gson = new Gson();

                                    // Gson needs the TypeToken to keep the List element type,
                                    // which erasure would otherwise lose.
                                    List<KeyValueBean> datas = gson.fromJson(keyValueArray.toString(),
                                            new TypeToken<List<KeyValueBean>>() {
                                            }.getType());

                                    // Only rows whose display flag is "1" go into the adapter's
                                    // list.
                                    List<KeyValueBean> tmpDatas = new ArrayList<>();
                                    // All rows are scanned for sn, mac, terminalId and device
                                    // details, whether or not they are displayed. sn, mac and
                                    // terminalId are only overwritten when the server sends a
                                    // non-empty one, so an earlier or locally chosen value
                                    // survives an empty field.
                                    for (KeyValueBean keyValueBean : datas) {
                                        if (SN_TYPE.equals(keyValueBean.getK())) {
                                            if (!TextUtils.isEmpty(keyValueBean.getKv()))
                                                snCode = keyValueBean.getKv();
                                        } else if (MAC_TYPE.equals(keyValueBean.getK())) {
                                            if (!TextUtils.isEmpty(keyValueBean.getKv()))
                                                macCode = keyValueBean.getKv();
                                        } else if (TERMINAL_ID.equals(keyValueBean.getK())) {
                                            if (!TextUtils.isEmpty(keyValueBean.getKv()))
                                                terminalId = keyValueBean.getKv();
                                        } else if ("networkType".equals(keyValueBean.getK())) {
                                            netType = keyValueBean.getKv();
                                        } else if ("terminalType".equals(keyValueBean.getK())) {
                                            deviceType = keyValueBean.getKv();
                                        } else if ("manufacturer".equals(keyValueBean.getK())) {
                                            deviceFactory = keyValueBean.getKv();
                                        } else if ("terminalItem".equals(keyValueBean.getK())) {
                                            deviceNum = keyValueBean.getKv();
                                        }

                                        if ("1".equals(keyValueBean.getDisplay())) {
                                            tmpDatas.add(keyValueBean);
                                        }

                                    }

                                    // The activation row is shown once both serial and MAC are
                                    // non-empty; nothing in this class hides it again.
                                    if (!TextUtils.isEmpty(snCode) && !TextUtils.isEmpty(macCode)) {
                                        activateLine.setVisibility(View.VISIBLE);
                                    }

                                    // A new adapter replaces the old one on every successful
                                    // fetch. A reload after saving a serial or MAC therefore
                                    // redraws the whole list, including the selection-status row.
                                    myAdapter = new MyAdapter(JiaKeKDHJInstallNewDeviceActivity.this, tmpDatas);
                                    listView.setAdapter(myAdapter);
                                    listView.setVisibility(View.VISIBLE);
                                }
                            }

                        }

                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 激活
     */
    private void doActivate() {
        Map<String, Object> requestMap = new HashMap<>();
        try {
            requestMap.put("workOrderId", orderInfo.getWorkOrderID());
            requestMap.put("orderId", orderInfo.getOrderId());
            requestMap.put("QueryMethod", "active");

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/active",
                    requestMap, new callBackListener() {
                        @Override
                        public void updateData(JsonObject result) {
                            int retCode = result.get("resultCode").getAsInt();
                            if (retCode == CDConstants.OptCode.OPT_SUCCESS)//成功
                            {
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessageDelayed(message, 1000);

                                setResult(RESULT_OK);
                            }

                            showToast(result.get("resultMsg").getAsString());
                        }

                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 激活结果查询
     */
    private void getActivateInfo() {
        // The handler loop calls this query. It either draws the table or schedules another
        // attempt.
        Map<String, Object> requestMap = new HashMap<>();
        try {
            requestMap.put("workOrderId", orderInfo.getWorkOrderID());
            requestMap.put("orderId", orderInfo.getOrderId());
            requestMap.put("QueryMethod", "qryActiveResult");

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/qryActiveResult",
                    requestMap, new callBackListener() {
                        @Override
                        public void updateData(JsonObject result) {
                            int retCode = result.get("resultCode").getAsInt();
                            if (retCode == CDConstants.OptCode.OPT_SUCCESS)//成功
                            {
                                // Non-empty resultData ends the polling, since neither this branch
                                // nor initTable posts another message.
                                JsonArray keyValueArray = result.getAsJsonArray("resultData");
                                if (keyValueArray != null && !keyValueArray.isJsonNull() && keyValueArray.size() > 0) {
                                    Gson gson = new Gson();

                                    tableDatas = gson.fromJson(keyValueArray.toString(),
                                            new TypeToken<List<ActivateInfo>>() {
                                            }.getType());

                                    table.setVisibility(View.VISIBLE);
                                    initTable();

                                } else {
                                    // Empty data: query again after 6000 ms through the handler's
                                    // message 1.
                                    Message message = new Message();
                                    message.what = 1;
                                    handler.sendMessageDelayed(message, 6000);
                                }
                            } else//获取失败
                            {
                                // A failure code is retried after six seconds like empty data. An
                                // exception while sending the request is only logged and posts no
                                // retry.
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessageDelayed(message, 6000);
                            }
                        }

                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Code 1 is the only message handled. Each delayed message 1 posted in this class becomes one
     * activation-result query.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    getActivateInfo();
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Built by createMacDialog; etRight is kept so that a scanned code can be written into the
     * dialog's field.
     */
    private AlertDialog scanMacDialog;
    private EditText etRight;

    private void createMacDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = View.inflate(this, R.layout.dialog_jiake_mac_scan, null);

        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        etRight = (EditText) v.findViewById(R.id.etRight);
        Button btnScanMac = (Button) v.findViewById(R.id.btnScanMac);
        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
        Button btnConfirm = (Button) v.findViewById(R.id.btnConfirm);
        builder.setView(v);
        scanMacDialog = builder.create();
        // The window is centred with the centre-dialog animation, and its transparent background
        // lets the inflated layout's own background show.
        Window window = scanMacDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.center_dialog_animation);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever the field holds, even an empty string, becomes the MAC and is sent to
                // the server.
                macCode = etRight.getText().toString();
                scanMacDialog.dismiss();
                saveMACInfo();

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanMacDialog.dismiss();
            }
        });
        btnScanMac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到条码扫描界面
                Intent intent = new Intent(JiaKeKDHJInstallNewDeviceActivity.this, CaptureActivity.class);
                // The scanner's result comes back through onActivityResult with REQUEST_CODE_SCAN
                // and only fills the field; the user still confirms to save it.
                intent.putExtra("barType", true);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });

    }

    /**
     * 显示mac配置弹窗
     */
    private void showScanMacDialog() {
        scanMacDialog.show();
        Window dialogWindow = scanMacDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width is applied after show(). On a 1080 px wide screen it becomes (int)(1080 * 0.8) =
        // 864 px.
        p.width = (int) (ScreenUtils.getScreenWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
    }

    private void saveSNInfo(SerialNumInfo serialNumInfo) {
        Map<String, Object> requestMap = new HashMap<>();
        try {
            requestMap.put("workOrderId", orderInfo.getWorkOrderID());
            requestMap.put("orderId", orderInfo.getOrderId());
            requestMap.put("QueryMethod", "saveSn");
            // Sends the serial just chosen in onActivityResult; a null terminal id is sent as an
            // empty string.
            requestMap.put("terminalSn", snCode);
            requestMap.put("terminalId", terminalId == null ? "" : terminalId);

            // Device item and vendor come from the picker's extras and are added only when a
            // SerialNumInfo is passed.
            if (serialNumInfo != null) {
                requestMap.put("terminalItem", serialNumInfo.getDeviceType());
                requestMap.put("manufacturer", serialNumInfo.getVendorId());
            }

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/saveSn",
                    requestMap, new callBackListener() {
                        @Override
                        public void updateData(JsonObject result) {
                            int retCode = result.get("resultCode").getAsInt();
                            if (retCode == CDConstants.OptCode.OPT_SUCCESS)//成功
                            {
                                // After a successful save the configuration is fetched again,
                                // which refreshes the list and the serial, MAC and terminal fields
                                // from the server.
                                getTerminalInfos();

                            }

                            showToast(result.get("resultMsg").getAsString());
                        }

                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存MAC信息
     */
    private void saveMACInfo() {
        Map<String, Object> requestMap = new HashMap<>();
        try {
            requestMap.put("workOrderId", orderInfo.getWorkOrderID());
            requestMap.put("orderId", orderInfo.getOrderId());
            requestMap.put("QueryMethod", "saveMac");
            requestMap.put("terminalId", terminalId);
            // Sends the MAC taken from the dialog field together with the current terminal id.
            requestMap.put("terminalMac", macCode);

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/saveMac",
                    requestMap, new callBackListener() {
                        @Override
                        public void updateData(JsonObject result) {
                            int retCode = result.get("resultCode").getAsInt();
                            if (retCode == CDConstants.OptCode.OPT_SUCCESS)//成功
                            {
                                getTerminalInfos();

                            }

                            // The server's message is shown on success and on failure alike.
                            showToast(result.get("resultMsg").getAsString());
                        }

                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-null intent is acted on; any other result does nothing here.
        switch (resultCode) {
            case RESULT_OK:
                if (null == data)
                    return;

                if (REQUEST_CODE_SCAN == requestCode) {
                    // A scan sets macCode at once but only pre-fills the dialog; the value is
                    // saved when the user confirms.
                    macCode = data.getStringExtra("codedContent");
                    if (null != macCode) {
                        etRight.setText(macCode);
                    }
                } else if (REQUEST_CODE_CHOICE_SERIAL == requestCode) {
                    // The vendor and device type from the picker are kept for saveSNInfo. The save
                    // runs only when a serial number came back.
                    SerialNumInfo serialNumInfo = new SerialNumInfo();
                    serialNumInfo.setVendorId(data.getStringExtra("vendorId"));
                    serialNumInfo.setDeviceType(data.getStringExtra("deviceType"));

                    snCode = data.getStringExtra("SerialNum");
                    if (null != snCode) {
                        serialNumInfo.setSerialNo(snCode);
                        saveSNInfo(serialNumInfo);
                    }

                } else if (REQUEST_ACTIVATE == requestCode) {
                    // After a confirmed activation, results are queried one second later and
                    // RESULT_OK is passed on to this screen's caller.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessageDelayed(message, 1000);

                    setResult(RESULT_OK);
                }
            default:

                break;
        }

    }

    /**
     * 更新列表中的串号或MAC
     */
    private void refreshData(String type) {
        for (KeyValueBean keyValueBean : myAdapter.getDatas()) {
            if (SN_TYPE.equals(type)) {
                if (SN_TYPE.equals(keyValueBean.getK())) {
                    keyValueBean.setKv(snCode);
                    break;
                }
            } else if (MAC_TYPE.equals(type) && MAC_TYPE.equals(keyValueBean.getK())) {
                keyValueBean.setKv(macCode);
                break;
            }
        }
        myAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(macCode) && !TextUtils.isEmpty(snCode)) {
            activateLine.setVisibility(View.VISIBLE);
        }
    }


    private MyAdapter myAdapter;

    /**
     * Adapter
     */
    public class MyAdapter extends BaseAdapter {

        private Activity mContext;
        private List<KeyValueBean> mList = new ArrayList<>();
        private LayoutInflater mInflater;

        public MyAdapter(Activity activity, List<KeyValueBean> datas) {
            mContext = activity;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null list leaves the empty list in place, so getCount returns 0 instead of
            // failing.
            if (datas != null) {
                mList = datas;
            }
        }

        public List<KeyValueBean> getDatas() {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            WorkFormItemViewHolder viewHolder = null;
            // Holder reuse: a new row inflates the layout and caches its views in the tag, and a
            // recycled row reads them back.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_jiake_terminal_choice_item, null);
                viewHolder = new WorkFormItemViewHolder();
                convertView.setTag(viewHolder);

                viewHolder.tvLeft = (TextView) convertView.findViewById(R.id.tvLeft);
                viewHolder.tvRight = (TextView) convertView.findViewById(R.id.tvRight);
                viewHolder.btnOper = (Button) convertView.findViewById(R.id.btnOper);

            } else {
                viewHolder = (WorkFormItemViewHolder) convertView.getTag();
            }

            final KeyValueBean dataBean = mList.get(position);
            viewHolder.tvLeft.setText(dataBean.getKn());
            viewHolder.tvRight.setText(dataBean.getKv());

            // These fields are set when the terminal data arrives, for displayed and hidden rows
            // alike, and set again when getView renders the matching row.
            if ("networkType".equals(dataBean.getK()))
                netType = dataBean.getKv();
            else if ("terminalType".equals(dataBean.getK()))
                deviceType = dataBean.getKv();
            else if ("manufacturer".equals(dataBean.getK()))
                deviceFactory = dataBean.getKv();
            else if ("terminalItem".equals(dataBean.getK()))
                deviceNum = dataBean.getKv();

            if (SN_TYPE.equals(dataBean.getK())) {
                viewHolder.btnOper.setVisibility(View.VISIBLE);
                viewHolder.btnOper.setText("扫描串号");
            } else if (MAC_TYPE.equals(dataBean.getK())) {
                viewHolder.btnOper.setVisibility(View.VISIBLE);
                viewHolder.btnOper.setText("扫描MAC");
            } else
                viewHolder.btnOper.setVisibility(View.GONE);

            // The listener is attached again on each bind because a recycled row may now show a
            // different entry. The closure captures this row's bean.
            viewHolder.btnOper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MAC_TYPE.equals(dataBean.getK())) {
                        showScanMacDialog();
                    } else if (SN_TYPE.equals(dataBean.getK())) {
                        Intent intent2 = new Intent(JiaKeKDHJInstallNewDeviceActivity.this, SelectSerialNumberActivity.class);
                        intent2.putExtra("OrderInfo", orderInfo);
                        startActivityForResult(intent2, REQUEST_CODE_CHOICE_SERIAL);
                    }
                }
            });

            // The selection-status row ignores its server value and shows one of four texts built
            // from the current serial and MAC: both empty, MAC only, serial only, or both set.
            // Only the both-set text is shown in green.
            if (IS_CHOOSE.equals(dataBean.getK())) {
                if (TextUtils.isEmpty(macCode) && TextUtils.isEmpty(snCode)) {
                    viewHolder.tvRight.setText("否");
                    viewHolder.tvRight.setTextColor(ContextCompat.getColor(JiaKeKDHJInstallNewDeviceActivity.this, R.color.red));
                } else if (!TextUtils.isEmpty(macCode) && TextUtils.isEmpty(snCode)) {
                    viewHolder.tvRight.setText("MAC已选择，串号未选择");
                    viewHolder.tvRight.setTextColor(ContextCompat.getColor(JiaKeKDHJInstallNewDeviceActivity.this, R.color.red));
                } else if (TextUtils.isEmpty(macCode) && !TextUtils.isEmpty(snCode)) {
                    viewHolder.tvRight.setText("串号已选择，MAC未选择");
                    viewHolder.tvRight.setTextColor(ContextCompat.getColor(JiaKeKDHJInstallNewDeviceActivity.this, R.color.red));
                } else if (!TextUtils.isEmpty(macCode) && !TextUtils.isEmpty(snCode)) {
                    viewHolder.tvRight.setText("是");
                    viewHolder.tvRight.setTextColor(ContextCompat.getColor(JiaKeKDHJInstallNewDeviceActivity.this, R.color.color_71cd53));
                }
            }

            return convertView;
        }


        private class WorkFormItemViewHolder {
            TextView tvLeft;
            TextView tvRight;
            Button btnOper;

        }
    }

    /**
     * 提交
     */
    private void submit() {
    }
}
