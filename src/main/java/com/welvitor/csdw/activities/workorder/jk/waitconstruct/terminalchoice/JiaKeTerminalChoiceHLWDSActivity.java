/*
 * Lets a technician attach a terminal to a work order: load the order's terminal fields, pick or
 * scan a serial number or MAC, run the serial through an HDC check, and submit. onCreate reads the
 * order from the intent, builds the input dialogs, then getTerminalInfos fetches key/value rows,
 * copies four of them into the fields snCode, isChoose, isPass and terminalId, and shows the
 * displayable rows in MyAdapter. Row buttons lead to a MAC dialog, a serial dialog or a serial
 * selection screen. Each of these ends in a server request whose callback updates those fields and
 * the adapter's rows. Submit is only accepted once a serial has passed the check.
 */
package com.welvitor.csdw.activities.workorder.jk.waitconstruct.terminalchoice;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.library.zxing.client.android.CaptureActivity;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.StringUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.KeyValueBean;
import com.welvitor.csdw.entity.jiake.SerialNumInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.util.StringUtils;
import com.welvitor.csdw.view.ListViewForScrollView;
import com.welvitor.csdw.view.SNScanDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaKeTerminalChoiceHLWDSActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.listView)
    ListViewForScrollView listView;
    @BindView(R.id.submit_btn)
    Button submit_btn;
    @BindView(R.id.tvIsHdcCheckPass)
    TextView tvIsHdcCheckPass;
    @BindView(R.id.tvIsTerminalChoice)
    TextView tvIsTerminalChoice;
    private JiaKeWorkOrderInf workOrderInf;
    private static final String TAG = "JiaKeTerminalChoiceHLWDSActivity";
    /**
     * These four keys are matched against KeyValueBean.getK() to pull the terminal state out of
     * the server rows and to pick the rows whose right-hand text the adapter rewrites.
     */
    private String SN_TYPE = "sn";
    private String IS_CHOOSE = "isChoose";
    private String IS_PASS = "isPass";
    private String TERMINAL_ID = "terminalId";
    private String ret_code;

    /**
     * Serial-entry dialog created once in initView; its confirm callback feeds the HDC check.
     */
    private SNScanDialog dialog;

    private String snCode;
    private JKOrderInfo orderInfo;
    /**
     * Holds "1" (passed), "0" (failed) or null (unknown). Submit requires "1", and the adapter
     * turns the value into a pass or fail label.
     */
    private String isPass;
    /**
     * Holds "1" (a serial was chosen), "0" (selection returned nothing) or null. It is sent as-is
     * on submit.
     */
    private String isChoose;

    /**
     * Request codes that let onActivityResult tell a barcode scan apart from a return from the
     * serial selection screen.
     */
    private static final int REQUEST_CODE_SCAN = 1;
    private static final int REQUEST_CODE_CHOICE_SERIAL = 2;
    private String terminalId;
    /**
     * Set only when the selection screen returns a serial. It supplies device type and vendor to
     * refreshData and to submit.
     */
    private SerialNumInfo serialNumInfo;
    private AlertDialog scanMacDialog;
    private AlertDialog scanSNDialog;
    /**
     * Edit fields of the MAC and serial dialogs. A scan result is written into one of them
     * according to clickScanType.
     */
    EditText etRight;
    EditText etSNRight;
    String scanCode;
    /**
     * 0 means the MAC dialog opened the scanner and 1 means the serial dialog did. The row button
     * sets it before showing the dialog.
     */
    int clickScanType;
    /**
     * Created only after a successful load with a non-empty list. refreshData and dwStockQuery
     * read its rows.
     */
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_terminal_choice_hlwds);
        ButterKnife.bind(this);
        // The caller must pass the order as a Serializable extra under "OrderInfo"; every request
        // in this class reads its ids.
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        workOrderInf = new JiaKeWorkOrderInf(this);
        initView();
        // Runs after initView so the dialogs and listeners exist before any row button can be
        // pressed.
        getTerminalInfos();
    }

    private void initView() {
        submit_btn.setOnClickListener(this);
        // 创建输入mac号的dialog
        createMacDialog();
        // 创建输入sn号的dialog
        createSnDialog();
        if (dialog == null) {
            dialog = new SNScanDialog(this, R.style.base_corner_dialog_style, null);
        }
        // A non-empty entry becomes the current serial, is marked as chosen and goes straight to
        // the HDC check. The bean argument is not used.
        dialog.setClickListener(new SNScanDialog.ClickListenerData() {
            @Override
            public void sureClick(String s, KeyValueBean bean) {
                if (StringUtils.isEmpty(s)) {
                    ToastUtils.showShort("串号不能为空");
                    return;
                }
                snCode = s;
                isChoose = "1";
                doHdcCheck();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // submit_btn is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.submit_btn:
                // Two preconditions: a serial must be set, and the last HDC result must be "1".
                // Either failure shows a tips dialog and sends nothing.
                if (TextUtils.isEmpty(snCode)) {
                    showTipsDialog("请先选择串号");
                    return;
                }
                if (!"1".equals(isPass)) {
                    showTipsDialog("请先选择校验通过的串号");
                    return;
                }

                // "Yes" sends the submission. "No" closes the dialog and also finishes this screen
                // without submitting.
                DialogHelper.getConfirmDialog(JiaKeTerminalChoiceHLWDSActivity.this, "是否确定提交？",
                        "是", "否",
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
                        }).create().show();
                break;
        }
    }

    /**
     * 获取终端信息
     */
    private void getTerminalInfos() {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "qryTerminalInfo");
            final String path = "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/qryTerminalInfo";
            workOrderInf.requestServer(path, map, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    // Any resultCode other than OPT_SUCCESS leaves the screen and the state fields
                    // unchanged.
                    int opt = jsonObject.get("resultCode").getAsInt();
                    if (opt == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray terminaDevList = jsonObject.getAsJsonArray("terminaDevList");
                        if (!(terminaDevList.isJsonNull()) && terminaDevList.size() > 0) {
                            // Gson maps the array to KeyValueBean objects. A missing or empty
                            // array skips the adapter setup entirely.
                            List<KeyValueBean> list = new Gson().fromJson(terminaDevList.toString(), new TypeToken<List<KeyValueBean>>() {
                            }.getType());
                            List<KeyValueBean> beanList = new ArrayList<>();
                            // Each of the four state keys overwrites its field only when the row
                            // value is non-empty. An empty value from the server keeps whatever
                            // the field already held, for example a locally set isPass.
                            for (KeyValueBean bean : list) {
                                if (SN_TYPE.equals(bean.getK())) {
                                    if (!TextUtils.isEmpty(bean.getKv())) {
                                        snCode = bean.getKv();
                                    }
                                } else if (IS_CHOOSE.equals(bean.getK())) {
                                    if (!TextUtils.isEmpty(bean.getKv())) {
                                        isChoose = bean.getKv();
                                    }
                                } else if (IS_PASS.equals(bean.getK())) {
                                    if (!TextUtils.isEmpty(bean.getKv())) {
                                        isPass = bean.getKv();
                                    }
                                } else if (TERMINAL_ID.equals(bean.getK())) {
                                    if (!TextUtils.isEmpty(bean.getKv())) {
                                        terminalId = bean.getKv();
                                    }
                                }
                                // Only rows whose display flag is "1" reach the list. Rows used
                                // only for state are read but not shown.
                                if ("1".equals(bean.getDisplay())) {
                                    beanList.add(bean);
                                }

                                // 产品编码为3021时增加可用状态
                                if (orderInfo.getProdid() != null && orderInfo.getProdid().equals(CDConstants.WorkOrder.prodid_3021)) {
                                    if ("isAvailable".equals(bean.getK())) {
                                        KeyValueBean keyValueBean = new KeyValueBean();
                                        keyValueBean.setK("isAvailable");
                                        keyValueBean.setDisplay("1");
                                        if (bean.getKv().equals("0")) {
                                            keyValueBean.setKv("可用");
                                        } else {
                                            keyValueBean.setKv("不可用");
                                        }
                                        beanList.add(keyValueBean);
                                    }
                                }
                            }
                            // A new adapter replaces the old one on every successful load, so a
                            // reload after a save rebuilds the whole list from the server.
                            myAdapter = new MyAdapter(JiaKeTerminalChoiceHLWDSActivity.this, beanList);
                            listView.setAdapter(myAdapter);
                            listView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions raised while building or sending the request are only printed; the user
            // sees nothing.
            e.printStackTrace();
        }
    }

    /**
     * 保存串号
     */
    private void saveSNInfo(String sn) {
        // A null or empty serial only shows a toast, and no request is made.
        if (sn == null || sn.equals("")) {
            showToast("串号不能为空");
        } else {
            Map<String, Object> map = new HashMap<>();
            try {
                map.put("workOrderId", orderInfo.getWorkOrderID());
                map.put("orderId", orderInfo.getOrderId());
                map.put("QueryMethod", "saveTerminalNet");
                // Absent values are sent as empty strings rather than left out of the map.
                map.put("terminalSn", sn == null ? "" : sn);
                map.put("terminalId", terminalId == null ? "" : terminalId);
                final String path = "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/saveTerminalNet";
                workOrderInf.requestServer(path, map, new callBackListener() {
                    @Override
                    public void updateData(JsonObject jsonObject) {
                        int opt = jsonObject.get("resultCode").getAsInt();
                        if (opt == CDConstants.OptCode.OPT_SUCCESS) {
                            // On success the dialog field is cleared and the rows are reloaded, so
                            // the state fields are refreshed from the server. The server message
                            // is toasted whatever the outcome.
                            etSNRight.setText("");
                            getTerminalInfos();
                        }
                        showToast(jsonObject.get("resultMsg").getAsString());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 串号HDC校验
     */
    private void doHdcCheck() {
        Map<String, Object> map = new HashMap<>();
        try {
            // Sends only the order id and the current snCode. The result decides isPass and the
            // submit button state.
            map.put("orderId", orderInfo.getOrderId());
            map.put("sn", snCode);
            final String path = "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/checkHDC";
            workOrderInf.requestServer(path, map, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    int opt = jsonObject.get("resultCode").getAsInt();
                    if (opt == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject resultData = jsonObject.getAsJsonObject("resultData");
                        // The check passes only when resultData is present and checkHDCState is
                        // exactly "Y". Any other value, such as "N", sets isPass to "0" and greys
                        // out and disables the submit button.
                        if (resultData != null && "Y".equals(resultData.get("checkHDCState").getAsString())) {
                            showToast("校验通过");
                            isPass = "1";
                            submit_btn.setEnabled(true);
                            submit_btn.setBackgroundColor(getResources().getColor(R.color.color_1e96f7));
                        } else {
                            showToast("校验不通过!");
                            isPass = "0";
                            submit_btn.setEnabled(false);
                            submit_btn.setBackgroundColor(getResources().getColor(R.color.gray));
                        }
                        // Writes the serial, and the device type and vendor, into the displayed
                        // rows and redraws, so the pass label reflects the new isPass.
                        refreshData(SN_TYPE);
                    } else {
                        // A non-success response clears snCode, so the next submit asks for a
                        // serial again. isPass keeps its previous value.
                        snCode = null;
                        showToast(jsonObject.get("resultMsg").getAsString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交
     */
    private void submit() {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "saveTerminalNet");
            // isChoose and isPass are sent as the same "1"/"0"/null strings the screen uses.
            map.put("sn", snCode);
            map.put("isChoose", isChoose);
            map.put("isPass", isPass);
            map.put("terminalId", terminalId == null ? "" : terminalId);
            // Device type and vendor are added only when the serial came from the selection
            // screen.
            if (serialNumInfo != null) {
                map.put("terminalItem", serialNumInfo.getDeviceType());
                map.put("manufacturer", serialNumInfo.getVendorId());
            }
            final String path = "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/saveTerminalNet";
            workOrderInf.requestServer(path, map, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    int opt = jsonObject.get("resultCode").getAsInt();
                    // Only a success shows the result dialog. Pressing its button returns
                    // OPT_ORDER_SUCCESS to the caller and closes this screen. A failure response
                    // shows nothing.
                    if (opt == CDConstants.OptCode.OPT_SUCCESS) {
                        DialogHelper.getOneButtonDialog(JiaKeTerminalChoiceHLWDSActivity.this,
                                jsonObject.get("resultMsg").getAsString(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (REQUEST_CODE_CHOICE_SERIAL == requestCode) {
                // A returned serial is treated like a manual entry: it is marked chosen, checked,
                // and its vendor and device type are kept for submit. An empty or missing serial
                // only records isChoose "0".
                if (data != null && !StringUtil.isEmpty(data.getStringExtra("SerialNum"))) {
                    snCode = data.getStringExtra("SerialNum");
                    isChoose = "1";
                    doHdcCheck();
                    serialNumInfo = new SerialNumInfo();
                    serialNumInfo.setVendorId(data.getStringExtra("vendorId"));
                    serialNumInfo.setDeviceType(data.getStringExtra("deviceType"));
                    serialNumInfo.setSerialNo(data.getStringExtra("SerialNum"));
                } else {
                    isChoose = "0";
                }
            } else if (REQUEST_CODE_SCAN == requestCode) {
                // The scanned text goes into the MAC field when clickScanType is 0 and into the
                // serial field otherwise. Nothing is saved until that dialog's confirm is pressed.
                scanCode = data.getStringExtra("codedContent");
                if (scanCode != null) {
                    if (clickScanType == 0) {
                        etRight.setText(scanCode);
                    } else {
                        etSNRight.setText(scanCode);
                    }
                }
            }
        }
    }

    /**
     * Only the SN_TYPE case edits rows: the sn, terminalItem and manufacturer values are
     * overwritten in place on the adapter's live list. notifyDataSetChanged then runs for any
     * type, so the isChoose and isPass labels are redrawn too.
     */
    private void refreshData(String type) {
        List<KeyValueBean> datas = myAdapter.getDatas();
        if (SN_TYPE.equals(type)) {
            for (KeyValueBean bean : datas) {
                if (SN_TYPE.equals(bean.getK())) {
                    bean.setKv(snCode);
                } else if ("terminalItem".equals(bean.getK())) {
                    bean.setKv(serialNumInfo.getDeviceType());
                } else if ("manufacturer".equals(bean.getK())) {
                    bean.setKv(serialNumInfo.getVendorId());
                }
            }
        }
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Built once and reused by showScanMacDialog. The transparent window background lets the
     * inflated layout supply the dialog's visible shape.
     */
    private void createMacDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View intentView = View.inflate(JiaKeTerminalChoiceHLWDSActivity.this, R.layout.dialog_jiake_mac_scan, null);
        TextView tvTitle = (TextView) intentView.findViewById(R.id.tvTitle);
        etRight = (EditText) intentView.findViewById(R.id.etRight);
        Button btnScanMac = (Button) intentView.findViewById(R.id.btnScanMac);
        Button btnCancel = (Button) intentView.findViewById(R.id.btnCancel);
        Button btnConfirm = (Button) intentView.findViewById(R.id.btnConfirm);
        builder.setView(intentView);
        scanMacDialog = builder.create();
        Window dialogWindow = scanMacDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.center_dialog_animation);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so an empty entry closes it and only shows
                // a toast.
                scanMacDialog.dismiss();
                if (etRight.getText().toString().equals("")) {
                    showToast("请输入或者扫描MAC号");
                } else {
                    saveMACInfo(etRight.getText().toString());
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanMacDialog.dismiss();
            }
        });
        // Opens the barcode scanner with barType set. The result returns through REQUEST_CODE_SCAN
        // into etRight because clickScanType was set to 0.
        btnScanMac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JiaKeTerminalChoiceHLWDSActivity.this, CaptureActivity.class);
                intent.putExtra("barType", true);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });
    }

    private void showScanMacDialog() {
        scanMacDialog.show();
        Window window = scanMacDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is set to 80% of the screen after show(), once the window exists; a 1080 px
        // wide screen gives a 864 px wide dialog.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        window.setAttributes(lp);
    }

    /**
     * Asks the stock service about the entered serial. A state of "0" relabels every isAvailable
     * row as available, and any other state as unavailable. The server message is toasted in every
     * case.
     */
    private void dwStockQuery(String snCode) {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "dwStockQuery");
            map.put("sn", snCode);
            map.put("terminalId", terminalId == null ? "" : terminalId);
            final String path = "https://203.0.113.9:8901/isa-service-interface/IRMSService/dwStockQuery";
            workOrderInf.requestServer(path, map, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    int opt = jsonObject.get("resultCode").getAsInt();
                    if (opt == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject resultData = jsonObject.getAsJsonObject("resultData");
                        JsonElement state = resultData.get("state");
                        if (state.getAsString() != null) {
                            String state_data = state.getAsString();
                            List<KeyValueBean> datas = myAdapter.getDatas();
                            for (KeyValueBean bean : datas) {
                                if ("isAvailable".equals(bean.getK())) {
                                    if (state_data.equals("0")) {
                                        bean.setKv("可用");
                                    } else {
                                        bean.setKv("不可用");
                                    }
                                }
                            }
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                    showToast(jsonObject.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存mac号
     */
    private void saveMACInfo(String macValue) {
        Map<String, Object> map = new HashMap<>();
        try {
            // Sends the MAC along with the order ids and terminalId. A success reloads all rows,
            // so the saved MAC appears from the server data.
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "saveMac");
            map.put("terminalMac", macValue);
            map.put("terminalId", terminalId == null ? "" : terminalId);
            final String path = "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/saveMac";
            workOrderInf.requestServer(path, map, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    int opt = jsonObject.get("resultCode").getAsInt();
                    if (opt == CDConstants.OptCode.OPT_SUCCESS) {
                        getTerminalInfos();
                    }
                    showToast(jsonObject.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same construction as createMacDialog, but its confirm saves a serial and its scan button
     * fills etSNRight.
     */
    private void createSnDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View intentView = View.inflate(JiaKeTerminalChoiceHLWDSActivity.this, R.layout.dialog_jiake_sn_scan, null);
        TextView tvTitle = (TextView) intentView.findViewById(R.id.tvTitle);
        etSNRight = (EditText) intentView.findViewById(R.id.etRight);
        Button btnScanSn = (Button) intentView.findViewById(R.id.btnScanSn);
        Button btnCancel = (Button) intentView.findViewById(R.id.btnCancel);
        Button btnConfirm = (Button) intentView.findViewById(R.id.btnConfirm);
        builder.setView(intentView);
        scanSNDialog = builder.create();
        Window dialogWindow = scanSNDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.center_dialog_animation);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanSNDialog.dismiss();
                if (etSNRight.getText().toString().equals("")) {
                    showToast("请输入或者扫描串号");
                } else {
                    // For product 3021 the stock query is sent first, and saveSNInfo is then
                    // called regardless, so two requests go out for one confirm.
                    if (orderInfo.getProdid() != null && orderInfo.getProdid().equals(CDConstants.WorkOrder.prodid_3021)) {
                        dwStockQuery(etSNRight.getText().toString());
                    }
                    saveSNInfo(etSNRight.getText().toString());
                }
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
                Intent intent = new Intent(JiaKeTerminalChoiceHLWDSActivity.this, CaptureActivity.class);
                intent.putExtra("barType", true);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });
    }

    private void showScanSnDialog() {
        // Clears the previous entry before showing, unlike the MAC dialog, which keeps its last
        // text.
        etSNRight.setText("");
        scanSNDialog.show();
        Window window = scanSNDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        window.setAttributes(lp);
    }

    /**
     * Inner class, so getView reads the activity's isChoose, isPass and orderInfo directly and
     * opens the activity's dialogs from row buttons.
     */
    public class MyAdapter extends BaseAdapter {
        private Activity mContext;
        private LayoutInflater mInflater;
        private java.util.List<KeyValueBean> mList = new ArrayList<>();

        public MyAdapter(Activity context, List<KeyValueBean> list) {
            mContext = context;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null list keeps the empty list created with the field, so getCount returns 0.
            if (list != null) {
                mList = list;
            }
        }

        /**
         * Returns the live list itself; callers change rows in place and then call
         * notifyDataSetChanged.
         */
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
            final WorkFormItemViewHolder holder;
            // Standard view-holder reuse: child views are looked up once per inflated row and
            // fetched from the tag when Android recycles it.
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

            // Only the "sn" and "mac" rows show an action button; all other rows hide it.
            if ("sn".equals(dataBean.getK())) {
                holder.btnOper.setVisibility(View.VISIBLE);
                holder.btnOper.setText("扫描串号");
            } else if ("mac".equals(dataBean.getK())) {
                holder.btnOper.setVisibility(View.VISIBLE);
                holder.btnOper.setText("扫描MAC");
            } else {
                holder.btnOper.setVisibility(View.GONE);
            }
            // The listener is reattached on every bind because recycled row views may now show a
            // different bean.
            holder.btnOper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("mac".equals(dataBean.getK())) {
                        clickScanType = 0;
                        showScanMacDialog();
                    } else if ("sn".equals(dataBean.getK())) {
                        // 产品号码以JT开头时，手动输入或扫描串号
                        if (orderInfo.getAccNbr().startsWith("JT")) {
                            clickScanType = 1;
                            showScanSnDialog();
                        } else {
                            // 否则跳转到串号选择页面
                            Intent intent = new Intent(JiaKeTerminalChoiceHLWDSActivity.this, SelectSerialNumberActivity.class);
                            intent.putExtra("OrderInfo", orderInfo);
                            intent.putExtra("type", "0");
                            startActivityForResult(intent, REQUEST_CODE_CHOICE_SERIAL);
                        }
                    }
                }
            });

            // For the isChoose and isPass rows the server value is replaced by a label built from
            // the activity field: "1" shows green text, "0" shows red, and anything else shows
            // blank.
            if (IS_CHOOSE.equals(dataBean.getK())) {
                if ("1".equals(isChoose)) {
                    holder.tvRight.setText("是");
                    holder.tvRight.setTextColor(ContextCompat.getColor(JiaKeTerminalChoiceHLWDSActivity.this, R.color.color_71cd53));
                } else if ("0".equals(isChoose)) {
                    holder.tvRight.setText("否");
                    holder.tvRight.setTextColor(ContextCompat.getColor(JiaKeTerminalChoiceHLWDSActivity.this, R.color.red));
                } else {
                    holder.tvRight.setText("");
                }
            }
            if (IS_PASS.equals(dataBean.getK())) {
                if ("1".equals(isPass)) {
                    holder.tvRight.setText("通过");
                    holder.tvRight.setTextColor(ContextCompat.getColor(JiaKeTerminalChoiceHLWDSActivity.this, R.color.color_71cd53));
                } else if ("0".equals(isPass)) {
                    holder.tvRight.setText("不通过");
                    holder.tvRight.setTextColor(ContextCompat.getColor(JiaKeTerminalChoiceHLWDSActivity.this, R.color.red));
                } else {
                    holder.tvRight.setText("");
                }
            }
            return convertView;
        }

        /**
         * Caches the three child views of one row layout.
         */
        private class WorkFormItemViewHolder {
            TextView tvLeft;
            TextView tvRight;
            Button btnOper;
        }
    }
}
