/*
 * Records a terminal device against a work order: the order, a build flag and a recovery flag come
 * from the launching intent. Choosing a device type reloads the vendor spinner, and choosing a
 * vendor reloads the model spinner, each through a server query. Two scan buttons start the
 * barcode capture screen and put the scanned text into the serial or MAC field. Submit sends the
 * selections and scanned values; on success it may also save the serial as recovered, then returns
 * everything to the caller with RESULT_OK after the user confirms a dialog.
 */
package com.welvitor.csdw.activities.workorder.jdhhj;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.library.zxing.client.android.CaptureActivity;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.KeyValueBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.view.PopMenuList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 终端设备补录
 */

public class JDHTerminaDevMakeupActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request codes tell onActivityResult which field a scan fills: 0x01 fills the MAC field and
     * 0x02 fills the serial-number field.
     */
    private static final int REQUEST_CODE_SCAN = 0x01;
    private static final int REQUEST_CODE_CHOICE_SERIAL = 0x02;

    /**
     * Sends every request in this screen and hands each parsed JSON reply to a callBackListener.
     */
    private JiaKeWorkOrderInf workOrderInf;


    private Spinner spNetType;
    private Spinner spDeviceType;
    private Spinner spDeviceFactory;
    private Spinner spDeviceNum;
    private TextView dev_num_tv;//设备序列号
    private TextView dev_mac_tv;//MAC地址
    private Button dev_num_btn;//扫描设备序列号
    private Button dev_mac_btn;//扫描MAC
    private Button submit_btn;
    /**
     * Supplies the work order and order IDs for every request, so it must arrive under the
     * "OrderInfo" extra.
     */
    private JKOrderInfo orderInfo;
    /**
     * Defaults to "1" when the extra is absent, and is sent unchanged as "isBuilt" on submit.
     */
    private String isBuilt = "1";
    /**
     * When true, a successful submit is followed by saveSN before the screen can close.
     */
    private boolean isRecovery = false;//是否回收

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jdhhj_terminadev_makeup);
        // Without extras, orderInfo stays null and the defaults above apply.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderInfo = (JKOrderInfo)extras.getSerializable("OrderInfo");
            isBuilt = extras.getString("isBuilt", "1");
            isRecovery = extras.getBoolean("isRecovery", false);
        }
        // Created before initView and getFactory because both the spinner listeners and the first
        // vendor query use it.
        workOrderInf = new JiaKeWorkOrderInf(this);
        initView();
        getFactory();
    }

    private void initView() {
        spNetType = (Spinner) findViewById(R.id.spNetType);
        spDeviceType = (Spinner) findViewById(R.id.spDeviceType);
        spDeviceFactory = (Spinner) findViewById(R.id.spDeviceFactory);
        spDeviceNum = (Spinner) findViewById(R.id.spDeviceNum);
        dev_num_tv = findViewById(R.id.dev_num_tv);
        dev_mac_tv = findViewById(R.id.dev_mac_tv);
        dev_num_btn = findViewById(R.id.dev_num_btn);
        dev_mac_btn = findViewById(R.id.dev_mac_btn);
        submit_btn = findViewById(R.id.submit_btn);
        dev_num_btn.setOnClickListener(this);
        dev_mac_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);

        // Any device-type change re-queries vendors, which replaces the vendor adapter and leads
        // on to a model reload.
        spDeviceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getFactory();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A new vendor selection reloads the model spinner for that vendor's key.
        spDeviceFactory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                getDeviceNum();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both scan buttons open the same capture screen with "barType" set; only the request code
        // decides which text field receives the result.
        if (v.getId() == R.id.dev_num_btn){
            Intent intent = new Intent(JDHTerminaDevMakeupActivity.this, CaptureActivity.class);
            intent.putExtra("barType", true);
            startActivityForResult(intent, REQUEST_CODE_CHOICE_SERIAL);

        } else if (v.getId() == R.id.dev_mac_btn){
            Intent intent = new Intent(JDHTerminaDevMakeupActivity.this, CaptureActivity.class);
            intent.putExtra("barType", true);
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        } else if (v.getId() == R.id.submit_btn){
            submit();
        }
    }


    /**
     * 获取设备厂家
     */
    private void getFactory() {
        // Queries vendors for terminal type "ZNJDH". A reply that succeeds with an empty or
        // missing "resList" leaves the current vendor adapter in place.
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());

            params.put("QueryMethod", "getBrandByTerminalNetType");
            params.put("terminalTypeId", "ZNJDH");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/getBrandByTerminalNetType", params, new callBackListener() {
                @Override
                public void updateData(JsonObject result) {
                    // The reply must hold a numeric "resultCode"; any other code is ignored
                    // without a message.
                    if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS){
                        JsonArray jsonArray = result.getAsJsonArray("resList");
                        if (jsonArray != null && jsonArray.size()>0){
                            Gson gson = new Gson();
                            // The TypeToken keeps the generic element type, so Gson builds
                            // KeyValueBean items, and the ArrayAdapter shows each item's
                            // toString().
                            List<KeyValueBean> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<KeyValueBean>>(){}.getType());
                            ArrayAdapter adapter = new ArrayAdapter<KeyValueBean>(JDHTerminaDevMakeupActivity.this, R.layout.jiake_spinner_item, list);
                            spDeviceFactory.setAdapter(adapter);
                        }
                    }

                }
            });
        } catch (Exception e){
            // Covers a null orderInfo or a failing request setup: the query is skipped and the
            // spinner keeps its old list.
            e.printStackTrace();
        }
    }


    /**
     * Loads models for the selected vendor's key into spDeviceNum, handling the reply the same way
     * getFactory does.
     */
    private void getDeviceNum() {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());

            params.put("QueryMethod", "getTerminalNetByBrand");
            // If no vendor is selected, getSelectedItem returns null and getK throws, so the catch
            // below skips the request.
            params.put("brandId", ((KeyValueBean)spDeviceFactory.getSelectedItem()).getK());
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/getTerminalNetByBrand", params, new callBackListener() {
                @Override
                public void updateData(JsonObject result) {
                    if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS){
                        JsonArray jsonArray = result.getAsJsonArray("resList");
                        if (jsonArray != null && jsonArray.size()>0){
                            Gson gson = new Gson();
                            List<KeyValueBean> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<KeyValueBean>>(){}.getType());
                            ArrayAdapter adapter = new ArrayAdapter<KeyValueBean>(JDHTerminaDevMakeupActivity.this, R.layout.jiake_spinner_item, list);
                            spDeviceNum.setAdapter(adapter);
                        }
                    }

                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 提交
     */
    private void submit() {
        // Declared final so the success callbacks can add "sn" and "mac" and return it. Only the
        // non-null selections are stored in it.
        final Intent intent = new Intent();
        Map<String, Object> par = new HashMap<String, Object>();

        // Each spinner may have no selection. In that case the server gets an empty string for
        // that key and the result intent gets no entry.
        KeyValueBean netType = (KeyValueBean)spNetType.getSelectedItem();
        KeyValueBean deviceType = (KeyValueBean)spDeviceType.getSelectedItem();
        KeyValueBean deviceFactory = (KeyValueBean)spDeviceFactory.getSelectedItem();
        KeyValueBean deviceNum = (KeyValueBean)spDeviceNum.getSelectedItem();


        if (netType != null){
            par.put("netType", netType.getK());
            intent.putExtra("netType", netType);
        }else{
            par.put("netType", "");
        }
        if (deviceType != null){
            par.put("terminalType" ,deviceType.getK());
            intent.putExtra("terminalType", deviceType);
        }else{
            par.put("terminalType" ,"");
        }
        if (deviceFactory != null){
            par.put("vendor" ,deviceFactory.getK());
            intent.putExtra("vendor", deviceFactory);
        }else{
            par.put("vendor" ,"");
        }
        if (deviceNum != null){
            par.put("model", deviceNum.getK());
            intent.putExtra("model", deviceNum);
        }else{
            par.put("model", "");
        }
        par.put("userid", SessionManager.getInstance().getStaffId());
        // The work order ID is sent under both "workId" and "workOrderId".
        par.put("workId", orderInfo.getWorkOrderID());
        par.put("orderId", orderInfo.getOrderId());
        par.put("workOrderId",orderInfo.getWorkOrderID());
        par.put("QueryMethod", "terminalNetSupplement");
        par.put("sn", dev_num_tv.getText().toString());
        par.put("mac", dev_mac_tv.getText().toString());
        par.put("content", "示例软件");
        par.put("operSource", "示例软件");
        par.put("username", SessionManager.getInstance().getUsername());
        // Local time when submitted, in 24-hour year-month-day hour:minute:second form.
        par.put("installTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        par.put("isBuilt", isBuilt);
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/IRMSService/terminalNetSupplement", par, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                // On failure the server's "resultMsg" is shown and the screen stays open so the
                // user can retry.
                if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS){
                    // With recovery set, the result is returned only after saveSN also succeeds.
                    if (isRecovery) {
                        saveSN(intent);
                    }else {
                        DialogHelper.getOneButtonDialog(JDHTerminaDevMakeupActivity.this, "补录成功",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The serial and MAC are read when the dialog button is
                                        // pressed, not when the request was sent.
                                        intent.putExtra("sn", dev_num_tv.getText().toString());
                                        intent.putExtra("mac", dev_mac_tv.getText().toString());
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }).show();
                    }
                }else{
                    showToast(result.get("resultMsg").getAsString());
                }
            }
        });
    }


    /**
     * Marks the scanned serial as recovered ("isRecovery" = "Y") for the order. The terminal ID,
     * class and manufacturer are sent empty.
     */
    private void saveSN(final Intent intent) {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("orderId", orderInfo.getOrderId());
            params.put("terminalId", "");
            params.put("terminalClass", "");
            params.put("terminalSn", dev_num_tv.getText().toString());
            params.put("manufacturer", "");
            params.put("isRecovery", "Y");
            params.put("QueryMethod", "saveSn");

            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/saveSn", params, new callBackListener() {
                @Override
                public void updateData(JsonObject result) {
                    // Only a successful code shows the confirmation dialog that returns the result
                    // and finishes. The server message below is shown whatever the code.
                    if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS){
                        DialogHelper.getOneButtonDialog(JDHTerminaDevMakeupActivity.this, "补录成功",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        intent.putExtra("sn", dev_num_tv.getText().toString());
                                        intent.putExtra("mac", dev_mac_tv.getText().toString());
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }).show();
                    }
                    ToastUtils.showShort(result.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan leaves both fields unchanged.
        if (resultCode == RESULT_OK){
            if (REQUEST_CODE_SCAN == requestCode){
                // The capture screen returns its text under "codedContent"; a null value leaves
                // the field as it was.
                String content = data.getStringExtra("codedContent");
                if (content != null){
                    dev_mac_tv.setText(content);
                }
            }else if (REQUEST_CODE_CHOICE_SERIAL == requestCode){
                String content = data.getStringExtra("codedContent");
                if (content != null){
                    dev_num_tv.setText(content);
                }
            }
        }
    }

    /**
     * 展示菜单列表
     * @param v
     * @param mMap      键值对map集合
     */
    private void showMenuList(final View v , final Map<String,String> mMap){
        // The menu lists the map's keys in the map's iteration order, and position indexes into
        // this same list.
        final List<String> list = new ArrayList<String>();
        list.addAll(mMap.keySet());
        final PopMenuList popMenuList = new PopMenuList(mContext, false);
        popMenuList.setMenuList(list);
        // Matches the popup width to the anchor view so the menu lines up under it.
        popMenuList.updatePopupWidthPx(v.getWidth());//设置宽度：父控件的宽度
        popMenuList.show(v, 0);
        popMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only TextView anchors (Button included) take the chosen key as text and the
                // mapped value as tag. The popup is dismissed either way.
                if (v instanceof TextView){
                    TextView tv = (TextView) v;
                    tv.setText(list.get(position));
                    tv.setTag(mMap.get(tv.getText().toString()));
                }
                popMenuList.dismiss();
            }
        });
    }
}
