/*
 * Shows a work order's terminal details and lets the installer pick a device serial number, enter
 * or scan a MAC, and submit. onCreate loads the order from the intent, and getTerminalInfos fills
 * the row list and the snCode, macCode and terminalId fields. Row buttons start serial selection
 * or open the MAC dialog. A chosen serial runs doHdcCheck, which sets isPass and rewrites the
 * rows, and then saveSNInfo; the MAC dialog's confirm button calls saveMACInfo. The submit button
 * asks for confirmation, and submit then posts the final save only while isPass is "1".
 */
package com.welvitor.csdw.activities.workorder.jdhhj;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.welvitor.appcore.util.StringUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jk.waitconstruct.terminalchoice.SelectSerialNumberActivity;
import com.welvitor.csdw.entity.jiake.ActivateInfo;
import com.welvitor.csdw.entity.jiake.ItemBean;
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

/**
 * 家客新装终端
 */
public class JDHHJInstallNewDeviceActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "JDHHJInstallNewDeviceActivity";

    /**
     * Order passed in under the "OrderInfo" extra; its work order id and order id go into the
     * requests, and it is forwarded to the serial selection screens.
     */
    private JKOrderInfo orderInfo;
    /**
     * Sends every request here; each call passes a callback whose updateData receives the response
     * as a JsonObject.
     */
    private JiaKeWorkOrderInf workOrderInf;
    @BindView(R.id.listView)
    ListViewForScrollView listView;
    @BindView(R.id.submit_btn)
    Button submit_btn;
    private List<ItemBean> deviceInfos;
    private MyAdapter myAdapter;
    /**
     * Built once by createMacDialog and reused by every showScanMacDialog call, so the text in
     * etRight stays between openings.
     */
    private AlertDialog scanMacDialog;

    /**
     * Current MAC and serial. They are set from the terminal list, the scan result, the dialog or
     * serial selection, sent by the save calls, and read by the adapter to build the selection
     * status row.
     */
    private String macCode;
    private String snCode;
    private String netType;
    private String deviceType;
    private String deviceFactory;
    private String deviceNum;
    /**
     * Terminal id from the terminal list; submit and saveSNInfo send an empty string when it is
     * null.
     */
    private String terminalId;
    @BindView(R.id.table)
    SmartTable<ActivateInfo> table;
    /**
     * Rows for the activation result table; initTable draws them only when the list is non-empty.
     */
    private List<ActivateInfo> tableDatas = new ArrayList<>();
    private LinearLayout table_ll;
    private SerialNumInfo serialNumInfo;
    /**
     * Request codes that onActivityResult uses to tell a MAC scan from a serial choice.
     */
    private static final int REQUEST_CODE_SCAN = 1;
    private static final int REQUEST_CODE_CHOICE_SERIAL = 2;
    private static final int REQUEST_ACTIVATE = 3;
    /**
     * Keys matched against KeyValueBean.getK() to find the serial, MAC and terminal id rows;
     * IS_CHOOSE, IS_PASS and TERMINAL_ID also serve as request parameter names.
     */
    private String SN_TYPE = "sn";
    private String MAC_TYPE = "mac";
    private String IS_CHOOSE = "isChoose";
    private String IS_PASS = "isPass";
    private String TERMINAL_ID = "terminalId";
    private String isChoose = "1";//1：是0：否
    /**
     * Starts as passed, so submit is blocked only after doHdcCheck has set it to "0".
     */
    private String isPass = "1";//0：没通过 1：通过
    /**
     * Guards initTable so the result table is added to table_ll at most once.
     */
    private boolean isLoadTable = false;
    /**
     * Input field inside the MAC dialog, kept as a field so a scan result can be written into it.
     */
    EditText etRight;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binding must run before initView, which sets the listener on the bound submit button. The
     * extras must hold "OrderInfo", which getTerminalInfos reads right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_install_new_device);
        ButterKnife.bind(this);
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        workOrderInf = new JiaKeWorkOrderInf(this);
        initView();
        getTerminalInfos();
    }

    private void initView() {
        createMacDialog();
        submit_btn.setOnClickListener(this);
    }

    private void initTable() {
        table_ll = (LinearLayout) findViewById(R.id.table_ll);
        // Skips a second build and skips an empty or null data list.
        if (!isLoadTable && tableDatas != null && tableDatas.size() > 0) {
            isLoadTable = true;
            JiaKeActiveResultTableView jiaKeActiveResultTableView = new JiaKeActiveResultTableView(JDHHJInstallNewDeviceActivity.this);
            jiaKeActiveResultTableView.initTable(tableDatas, table_ll);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn://提交
                // Confirming dismisses the dialog and runs submit; the negative choice closes the
                // whole screen rather than only the dialog.
                DialogHelper.getConfirmDialog(this, "是否确定提交？", "是", "否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        JDHHJInstallNewDeviceActivity.this.submit();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        JDHHJInstallNewDeviceActivity.this.finish();
                    }
                }).create().show();
                break;
            case R.id.btnScanSerialNum:
                // Opens SelectSerialNumberActivity, while the adapter's serial row opens
                // JDHSelectSerialNumberActivity with type "0"; both answer under
                // REQUEST_CODE_CHOICE_SERIAL.
                Intent intent = new Intent(this, SelectSerialNumberActivity.class);
                intent.putExtra("OrderInfo", orderInfo);
                startActivityForResult(intent, REQUEST_CODE_CHOICE_SERIAL);
                break;
            case R.id.btnScanMac:
                showScanMacDialog();
                break;
        }
    }

    //终端信息列表
    private void getTerminalInfos() {
        // Asks for the order's terminal rows. On success, each bean whose key is sn, mac or
        // terminalId and whose value is non-empty sets the matching field, so an empty value keeps
        // the earlier one. Only beans with display "1" become list rows.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        try {
            paramMap.put("workOrderId", orderInfo.getWorkOrderID());
            paramMap.put("orderId", orderInfo.getOrderId());
            paramMap.put("QueryMethod", "qryTerminalInfo");
            workOrderInf.requestServer(
                    "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/qryTerminalInfo",
                    paramMap, new callBackListener() {
                        public void updateData(JsonObject object) {
                            int result = object.get("resultCode").getAsInt();
                            if (result == CDConstants.OptCode.OPT_SUCCESS) {
                                // A missing or non-array terminaDevList becomes an empty array,
                                // which the size check below treats as nothing to show, so no
                                // adapter is built.
                                JsonArray terminaDevList = object.get("terminaDevList") != null && object.get("terminaDevList").isJsonArray() ? object.getAsJsonArray("terminaDevList") : new JsonArray();
                                if (!terminaDevList.isJsonNull() && terminaDevList.size() > 0) {
                                    Gson gson = new Gson();
                                    List<KeyValueBean> mList = gson.fromJson(terminaDevList.toString(), new TypeToken<List<KeyValueBean>>() {
                                    }.getType());
                                    List<KeyValueBean> dataList = new ArrayList<>();
                                    for (KeyValueBean bean : mList) {
                                        if (SN_TYPE.equals(bean.getK())) {
                                            if (!TextUtils.isEmpty(bean.getKv())) {
                                                snCode = bean.getKv();
                                            }
                                        } else if (MAC_TYPE.equals(bean.getK())) {
                                            if (!TextUtils.isEmpty(bean.getKv())) {
                                                macCode = bean.getKv();
                                            }
                                        } else if (TERMINAL_ID.equals(bean.getK())) {
                                            if (!TextUtils.isEmpty(bean.getKv())) {
                                                terminalId = bean.getKv();
                                            }
                                        }
                                        // Example: beans sn, mac and isPass with display "1", "0"
                                        // and "1" fill snCode and macCode from the first two but
                                        // list only the sn and isPass rows.
                                        if ("1".equals(bean.getDisplay())) {
                                            dataList.add(bean);
                                        }
                                    }
                                    // A new adapter replaces any earlier one; refreshData later
                                    // edits this adapter's list in place.
                                    myAdapter = new MyAdapter(JDHHJInstallNewDeviceActivity.this, dataList);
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

    //终端提交
    private void submit() {
        // Gate on the last HDC check result; any value other than "1" stops the request before it
        // is built.
        if (!isPass.equals("1")) {
            showToast("hdc校验失败，无法提交");
            return;
        }
        Map<String, Object> paramMap = new HashMap<String, Object>();
        try {
            paramMap.put("workOrderId", orderInfo.getWorkOrderID());
            paramMap.put("orderId", orderInfo.getOrderId());
            paramMap.put("QueryMethod", "saveTerminalNet");
            paramMap.put("sn", snCode);
            paramMap.put(IS_CHOOSE, isChoose);
            paramMap.put(IS_PASS, isPass);
            paramMap.put(TERMINAL_ID, terminalId == null ? "" : terminalId);
            // Device item and manufacturer go out empty here; saveSNInfo is the call that sends
            // them.
            paramMap.put("terminalItem", "");
            paramMap.put("manufacturer", "");
            workOrderInf.requestServer(
                    "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/saveTerminalNet",
                    paramMap, new callBackListener() {
                        public void updateData(JsonObject object) {
                            int result = object.get("resultCode").getAsInt();
                            // Only a success code gets a reply: the dialog's button returns
                            // RESULT_OK to the caller and closes the screen, while any other code
                            // shows nothing.
                            if (result == CDConstants.OptCode.OPT_SUCCESS) {
                                String resultMsg = object.get("resultMsg").getAsString();
                                DialogHelper.getOneButtonDialog(JDHHJInstallNewDeviceActivity.this,
                                        resultMsg, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        }).show();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //MAC扫描对话框
    private void createMacDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.dialog_jiake_mac_scan, null);

        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        etRight = (EditText) dialogView.findViewById(R.id.etRight);
        Button btnScanMac = (Button) dialogView.findViewById(R.id.btnScanMac);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);
        Button btnConfirm = (Button) dialogView.findViewById(R.id.btnConfirm);

        builder.setView(dialogView);
        // Window settings follow create(), because the dialog and its window exist only once the
        // builder has produced it.
        scanMacDialog = builder.create();
        Window window = scanMacDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.center_dialog_animation);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes whatever is in the field, empty text included, and sends it with
                // saveMACInfo after the dialog is closed.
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
                // The scanned text comes back under REQUEST_CODE_SCAN and is written into etRight,
                // so the user still confirms it with the dialog's button.
                Intent intent = new Intent(JDHHJInstallNewDeviceActivity.this, CaptureActivity.class);
                intent.putExtra("barType", true);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });
    }

    /**
     * Width is applied after show(). For example, 0.8 of a 1080-pixel-wide screen gives a dialog
     * 864 pixels wide, and the int cast drops any fraction.
     */
    private void showScanMacDialog() {
        scanMacDialog.show();
        Window window = scanMacDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        window.setAttributes(params);
    }

    //存储SN信息（选择序号时）
    private void saveSNInfo(SerialNumInfo serialNumInfo) {
        // Rejects a null or empty serial before any request is built.
        if (serialNumInfo.getSerialNo() == null || serialNumInfo.getSerialNo().equals("")) {
            showToast("串号不能为空");
            return;
        }
        Map<String, Object> paramMap = new HashMap<String, Object>();
        try {
            paramMap.put("workOrderId", orderInfo.getWorkOrderID());
            paramMap.put("orderId", orderInfo.getOrderId());
            paramMap.put("QueryMethod", "saveTerminalNet");
            // onActivityResult sets snCode from the same SerialNum extra before calling here, so
            // terminalSn and sn both carry the chosen serial.
            paramMap.put("terminalSn", snCode);
            paramMap.put("sn", snCode);
            paramMap.put(TERMINAL_ID, terminalId == null ? "" : terminalId);
            if (serialNumInfo != null) {
                paramMap.put("terminalItem", serialNumInfo.getDeviceType());
                paramMap.put("manufacturer", serialNumInfo.getVendorId());
            }
            workOrderInf.requestServer(
                    "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/saveTerminalNet",
                    paramMap, new callBackListener() {
                        public void updateData(JsonObject object) {
                            // The server message is shown whatever the result code is.
                            object.get("resultCode").getAsInt();
                            String resultMsg = object.get("resultMsg").getAsString();
                            showToast(resultMsg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //存储MAC信息
    private void saveMACInfo() {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        try {
            paramMap.put("workOrderId", orderInfo.getWorkOrderID());
            paramMap.put("orderId", orderInfo.getOrderId());
            paramMap.put("QueryMethod", "saveMac");
            // terminalId goes in as is here, with no empty-string default.
            paramMap.put(TERMINAL_ID, terminalId);
            paramMap.put("terminalMac", macCode);
            workOrderInf.requestServer(
                    "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/saveMac",
                    paramMap, new callBackListener() {
                        public void updateData(JsonObject object) {
                            // The server message is shown whatever the result code is.
                            object.get("resultCode").getAsInt();
                            String resultMsg = object.get("resultMsg").getAsString();
                            showToast(resultMsg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the chosen serial with the server. A success code with checkHDCState "Y" marks it
     * passed and any other state marks it failed; both paths rewrite the rows through refreshData.
     * A failure code clears snCode and only shows the message, leaving isPass and the rows as they
     * were.
     */
    private void doHdcCheck() {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        try {
            paramMap.put("orderId", orderInfo.getOrderId());
            paramMap.put("QueryMethod", "checkHDC");
            paramMap.put("sn", snCode);
            paramMap.put("eventId", 2004);
            workOrderInf.requestServer(
                    "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/checkHDC",
                    paramMap, new callBackListener() {
                        public void updateData(JsonObject object) {
                            int result = object.get("resultCode").getAsInt();
                            if (result == CDConstants.OptCode.OPT_SUCCESS) {
                                JsonObject resultDataObj = object.getAsJsonObject("resultData");
                                // A missing resultData counts as a failed check.
                                if (resultDataObj != null && "Y".equals(resultDataObj.get("checkHDCState").getAsString())) {
                                    showToast("校验通过");
                                    isPass = "1";
                                } else {
                                    showToast("校验不通过!");
                                    isPass = "0";
                                }
                                refreshData(SN_TYPE);
                            } else {
                                snCode = null;
                                String resultMsg = object.get("resultMsg").getAsString();
                                showToast(resultMsg);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes snCode, the chosen device type and vendor, and isPass into the matching rows of the
     * adapter's own list, then redraws; any other argument only redraws. It needs myAdapter from
     * getTerminalInfos and serialNumInfo from onActivityResult.
     */
    private void refreshData(String sn_type) {
        List<KeyValueBean> dataList_term = myAdapter.getDatas();
        if (SN_TYPE.equals(sn_type)) {
            for (KeyValueBean bean : dataList_term) {
                if (SN_TYPE.equals(bean.getK())) {
                    bean.setKv(snCode);
                } else if ("terminalItem".equals(bean.getK())) {
                    bean.setKv(serialNumInfo.getDeviceType());
                } else if ("manufacturer".equals(bean.getK())) {
                    bean.setKv(serialNumInfo.getVendorId());
                } else if ("isPass".equals(bean.getK())) {
                    // The adapter turns this "1" or "0" into the passed or failed label.
                    bean.setKv(isPass);
                }
            }
        }
        myAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for both request codes.
        if (RESULT_OK == resultCode) {
            if (data == null) return;
            if (REQUEST_CODE_SCAN == requestCode) {//扫描MAC返回信息
                // macCode takes the scanned text even when it is null, but the field is filled
                // only with a non-null value.
                macCode = data.getStringExtra("codedContent");
                if (macCode != null) {
                    etRight.setText(macCode);
                }
            } else if (REQUEST_CODE_CHOICE_SERIAL == requestCode) {//选择完串号后接口返回信息
                // An empty SerialNum leaves snCode, isPass and the rows unchanged.
                if (data == null || StringUtil.isEmpty(data.getStringExtra("SerialNum"))) {
                    return;
                }
                snCode = data.getStringExtra("SerialNum");
                doHdcCheck();
                // Kept in a field because refreshData copies its device type and vendor into the
                // rows after the HDC check.
                serialNumInfo = new SerialNumInfo();
                serialNumInfo.setVendorId(data.getStringExtra("vendorId"));
                serialNumInfo.setDeviceType(data.getStringExtra("deviceType"));
                serialNumInfo.setSerialNo(data.getStringExtra("SerialNum"));
                saveSNInfo(serialNumInfo);
            }
        }
    }

    //展示列表的适配器
    public class MyAdapter extends BaseAdapter {
        private List<KeyValueBean> mList = new ArrayList<KeyValueBean>();

        private Activity mContext;
        private LayoutInflater mInflater;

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

        public MyAdapter(Activity mContext, List<KeyValueBean> list) {
            this.mContext = mContext;
            mInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A null list keeps the empty starting list, so getCount returns 0.
            if (list != null) {
                mList = list;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView and its holder when one is given; the texts and the button are
            // set on every bind because a recycled row may still show another bean's values.
            WorkFormItemViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_jiake_terminal_choice_item, null);
                holder = new WorkFormItemViewHolder();
                convertView.setTag(holder);

                holder.tvLeft = (TextView) convertView.findViewById(R.id.tvLeft);
                holder.tvRight = (TextView) convertView.findViewById(R.id.tvRight);
                holder.btnOper = (Button) convertView.findViewById(R.id.btnOper);
            } else {
                holder = (WorkFormItemViewHolder) convertView.getTag();
            }
            final KeyValueBean dataBean = mList.get(position);
            holder.tvLeft.setText(dataBean.getKn());
            holder.tvRight.setText(dataBean.getKv());
            // Binding also copies the network type, terminal type, manufacturer and item into
            // activity fields as their rows are drawn.
            if ("networkType".equals(dataBean.getK())) {
                netType = dataBean.getKv();
            } else if ("terminalType".equals(dataBean.getK())) {
                deviceType = dataBean.getKv();
            } else if ("manufacturer".equals(dataBean.getK())) {
                deviceFactory = dataBean.getKv();
            } else if ("terminalItem".equals(dataBean.getK())) {
                deviceNum = dataBean.getKv();
            } else if ("isPass".equals(dataBean.getK())) {
                // Any value other than "1", null included, shows the failed label.
                if ("1".equals(dataBean.getKv())) {
                    holder.tvRight.setText("校验通过");
                } else {
                    holder.tvRight.setText("校验未通过");
                }
            }

            if ("sn".equals(dataBean.getK())) {
                holder.btnOper.setVisibility(View.VISIBLE);
                holder.btnOper.setText("扫描串号");
            } else if ("mac".equals(dataBean.getK())) {
                holder.btnOper.setVisibility(View.VISIBLE);
                holder.btnOper.setText("扫描MAC");
            } else {
                holder.btnOper.setVisibility(View.GONE);
            }

            // A new listener is set on each bind so a click acts on this position's bean, not the
            // one the recycled view was first built for.
            holder.btnOper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("mac".equals(dataBean.getK())) {
                        showScanMacDialog();
                    } else if ("sn".equals(dataBean.getK())) {
                        Intent intent = new Intent(JDHHJInstallNewDeviceActivity.this, JDHSelectSerialNumberActivity.class);
                        intent.putExtra("OrderInfo", orderInfo);
                        intent.putExtra("type", "0");
                        startActivityForResult(intent, REQUEST_CODE_CHOICE_SERIAL);
                    }
                }
            });

            // The selection row ignores its own value and shows one of four states from macCode
            // and snCode: neither chosen, MAC only or serial only (all red), or both (green). For
            // example, macCode "AA" with an empty snCode gives the MAC-chosen, serial-not-chosen
            // text.
            if (IS_CHOOSE.equals(dataBean.getK())) {
                if (TextUtils.isEmpty(macCode) && TextUtils.isEmpty(snCode)) {
                    holder.tvRight.setText("否");
                    holder.tvRight.setTextColor(ContextCompat.getColor(JDHHJInstallNewDeviceActivity.this, R.color.red));
                } else if (!TextUtils.isEmpty(macCode) && TextUtils.isEmpty(snCode)) {
                    holder.tvRight.setText("MAC已选择，串号未选择");
                    holder.tvRight.setTextColor(ContextCompat.getColor(JDHHJInstallNewDeviceActivity.this, R.color.red));
                } else if (TextUtils.isEmpty(macCode) && !TextUtils.isEmpty(snCode)) {
                    holder.tvRight.setText("串号已选择，MAC未选择");
                    holder.tvRight.setTextColor(ContextCompat.getColor(JDHHJInstallNewDeviceActivity.this, R.color.red));
                } else if (!TextUtils.isEmpty(macCode) && !TextUtils.isEmpty(snCode)) {
                    holder.tvRight.setText("是");
                    holder.tvRight.setTextColor(ContextCompat.getColor(JDHHJInstallNewDeviceActivity.this, R.color.color_71cd53));
                }
            }

            return convertView;
        }

        /**
         * Holds a row's views so findViewById runs only when a row is first inflated.
         */
        private class WorkFormItemViewHolder {
            TextView tvLeft;
            TextView tvRight;
            Button btnOper;
        }
    }
}
