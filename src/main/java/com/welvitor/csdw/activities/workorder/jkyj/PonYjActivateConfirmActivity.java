/*
 * Lets a user confirm activation of a device on a work order: it shows the order and device
 * identifiers, fills four cascading spinners from server queries and posts the chosen values with
 * the voice and network port counts. Data flows in a chain, network types, then device types, then
 * vendors for the chosen type, then models for the chosen vendor, with each step started from the
 * previous callback or spinner listener. Preset values from the launching intent only reorder each
 * fetched list so the matching entry comes first. A successful activation returns a result code to
 * the caller and closes the screen.
 */
package com.welvitor.csdw.activities.workorder.jkyj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.StringUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.KeyValueBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PonYjActivateConfirmActivity extends BaseActivity {

    /**
     * Order passed in by the caller; every request reads its work order id and order id, so the
     * screen does nothing without it.
     */
    private JKOrderInfo orderInfo;
    private JiaKeWorkOrderInf workOrderInf;

    private Spinner spNetType;
    private Spinner spDeviceType;
    private Spinner spDeviceFactory;
    private Spinner spDeviceNum;
    private TextView tv_text1;
    private TextView tv_text2;
    private TextView tv_text3;
    private TextView tv_text4;
    private TextView tv_text5;
    private EditText voice_num_tv;
    private EditText internet_num_tv;

    private Button submit_btn;
    /**
     * Device serial and MAC from the intent; they are only displayed, and doActivate reads them
     * back from the text views rather than from these fields.
     */
    private String sn;
    private String mac;

    /**
     * Preset values used to move a matching spinner entry to the top; each defaults to the empty
     * string, which turns the reordering off.
     */
    private String netTypeInit;
    private String deviceTypeInit;
    private String deviceFactoryInit;
    private String deviceNumInit;
    /**
     * Sent unchanged with the activation request; empty when the intent did not provide it.
     */
    private String terminalId;

    // Time of the last activation request, keyed by work order id
    public static final Map<String, Long> PONActiveClickTimeMap = new HashMap<String, Long>();

    /**
     * Reads the intent extras, builds the views and starts the query chain with getNetData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pon_activate_confirm);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");
            sn = bundle.getString("sn");
            mac = bundle.getString("mac");
            // Each preset defaults to "" so the later checks can treat a missing extra the same as
            // an empty one.
            netTypeInit = bundle.getString("netType", "");
            deviceTypeInit = bundle.getString("deviceType", "");
            deviceFactoryInit = bundle.getString("deviceFactory", "");
            deviceNumInit = bundle.getString("deviceNum", "");
            terminalId = bundle.getString("terminalId", "");
        }

        // With no order the method returns before initView, so the layout stays blank with no
        // click or selection listeners attached.
        if (orderInfo == null) {
            return;
        }
        workOrderInf = new JiaKeWorkOrderInf(this);

        initView();

        // Only the network type query starts here; the device type query is started from its
        // callback, and vendors and models follow from the spinner listeners.
        getNetData();
    }

    /**
     * Binds the views, fills the read-only order fields and wires the cascade: a device type
     * selection loads vendors, and a vendor selection loads models.
     */
    private void initView() {
        spNetType = (Spinner) findViewById(R.id.spNetType);
        spDeviceType = (Spinner) findViewById(R.id.spDeviceType);
        spDeviceFactory = (Spinner) findViewById(R.id.spDeviceFactory);
        spDeviceNum = (Spinner) findViewById(R.id.spDeviceNum);

        tv_text1 = (TextView) findViewById(R.id.tv_text1);
        tv_text2 = (TextView) findViewById(R.id.tv_text2);
        tv_text3 = (TextView) findViewById(R.id.tv_text3);
        tv_text4 = (TextView) findViewById(R.id.tv_text4);
        tv_text5 = (TextView) findViewById(R.id.tv_text5);
        voice_num_tv = (EditText) findViewById(R.id.voice_num_tv);
        internet_num_tv = (EditText) findViewById(R.id.internet_num_tv);

        submit_btn = (Button) findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doActivate();
            }
        });

        tv_text1.setText(orderInfo.getOrderCode());
        tv_text2.setText(orderInfo.getPartyName());
        tv_text3.setText(orderInfo.getPartyPhone());
        // tv_text4 and tv_text5 hold the MAC and serial that doActivate later sends, so their
        // order here must match the keys used there.
        tv_text4.setText(mac);
        tv_text5.setText(sn);

        // Android fires this listener when an adapter gives the spinner its first selection, so
        // setting the device type adapter loads vendors with no user action.
        spDeviceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                getFactory();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Filling the vendor spinner in getFactory fires this in the same way, which loads the
        // models for the first vendor.
        spDeviceFactory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                getDeviceNum();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Builds the activation request from the four spinner selections, the two entered port counts
     * and the order data, then posts it.
     */
    private void doActivate() {
        Map<String, Object> params = new HashMap<>();
        try {
            // Each spinner may have no adapter yet, or a cleared one, in which case
            // getSelectedItem returns null and the matching parameter is sent as an empty string.
            KeyValueBean netType = (KeyValueBean) spNetType.getSelectedItem();
            KeyValueBean deviceType = (KeyValueBean) spDeviceType.getSelectedItem();
            KeyValueBean deviceFactory = (KeyValueBean) spDeviceFactory.getSelectedItem();
            KeyValueBean deviceNum = (KeyValueBean) spDeviceNum.getSelectedItem();

            if (netType != null) {
                params.put("netType", netType.getK());
            } else {
                params.put("netType", "");
            }
            if (deviceType != null) {
                // Unlike the other three selections, the device type is sent by its getKv value
                // rather than its getK value.
                params.put("terminalType", deviceType.getKv());
            } else {
                params.put("terminalType", "");
            }
            if (deviceFactory != null) {
                params.put("vendor", deviceFactory.getK());
            } else {
                params.put("vendor", "");
            }
            if (deviceNum != null) {
                params.put("model", deviceNum.getK());
            } else {
                params.put("model", "");
            }

            // Validation runs only after the selections have been read; an empty voice count is
            // reported before an empty network count, and either case returns without sending
            // anything.
            if (StringUtil.isEmpty(voice_num_tv.getText().toString())) {
                showToast("\u8bed\u97f3\u53e3\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            } else if (StringUtil.isEmpty(internet_num_tv.getText().toString())) {
                showToast("\u7f51\u53e3\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            params.put("vonum", voice_num_tv.getText().toString());
            params.put("netnum", internet_num_tv.getText().toString());


            // Values come from the displayed text views, so a null serial or MAC shown as empty
            // text is sent as an empty string.
            params.put("sn", tv_text5.getText().toString());
            params.put("mac", tv_text4.getText().toString());
            params.put("accNbr", orderInfo.getAccNbr());
            params.put("terminalId", terminalId);
            //put the required paramState
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("QueryMethod", "active");
            // The click time is recorded per work order in the shared static map before the
            // request is issued, even if the request then fails.
            PonYjActivateConfirmActivity.PONActiveClickTimeMap.put(orderInfo.getWorkOrderID(), System.currentTimeMillis());
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/active", params, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    // Only on success is the result set and the activity finished; the server
                    // message is shown as a toast on both paths.
                    if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        Intent intent = new Intent();
                        setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, intent);
                        finish();
                    }
                    showToast(jsonObject.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the network type list, fills spNetType and then always calls getDeviceData, even
     * when the result code is not a success or the list is empty.
     */
    private void getNetData() {
        Map<String, Object> params = new HashMap<>();
        try {
            //put the required paramState
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("QueryMethod", "getTerminalNetworkType");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/getTerminalNetworkType", params, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray resList = jsonObject.getAsJsonArray("resList");
                        // An empty or missing list leaves spNetType without an adapter, so
                        // doActivate sends an empty netType.
                        if (resList != null && resList.size() > 0) {
                            Gson g = new Gson();
                            List<KeyValueBean> netTypes = g.fromJson(resList.toString(), new TypeToken<List<KeyValueBean>>() {
                            }.getType());
                            // Move the preset entry to the top of the list
                            if (netTypeInit != null && !"".equals(netTypeInit)) {
                                // Moves the first entry whose getKv matches the preset, ignoring
                                // case, to the top by swapping it with entry 0: for A, B, C with
                                // preset "c" the order becomes C, B, A. A match already at 0 needs
                                // no swap.
                                for (int i = 0; i < netTypes.size(); i++) {
                                    if (netTypeInit.toUpperCase().equals(netTypes.get(i).getKv().toUpperCase()) && i != 0) {
                                        KeyValueBean keyValueBean = netTypes.get(i);
                                        netTypes.set(i, netTypes.get(0));
                                        netTypes.set(0, keyValueBean);
                                        break;
                                    }
                                }
                            }
                            ArrayAdapter<KeyValueBean> netTypesad = new ArrayAdapter<KeyValueBean>(PonYjActivateConfirmActivity.this, R.layout.jiake_spinner_item, netTypes);
                            spNetType.setAdapter(netTypesad);
                        }
                    }
                    // Kept outside the success check so the device type query runs whatever this
                    // response contains.
                    getDeviceData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches device types and fills spDeviceType; the resulting first selection triggers
     * getFactory through the listener set in initView.
     */
    private void getDeviceData() {
        Map<String, Object> params = new HashMap<>();
        try {
            //put the required paramState
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("QueryMethod", "getTerminalType");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/getTerminalType", params, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray resList = jsonObject.getAsJsonArray("resList");
                        if (resList != null && resList.size() > 0) {
                            Gson g = new Gson();
                            List<KeyValueBean> deviceTypes = g.fromJson(resList.toString(), new TypeToken<List<KeyValueBean>>() {
                            }.getType());

                            // The second entry is shown first by default
                            if (deviceTypes.size() > 1) {
                                KeyValueBean keyValueBean = deviceTypes.get(1);
                                deviceTypes.set(1, deviceTypes.get(0));
                                deviceTypes.set(0, keyValueBean);
                            }

                            // The preset swap runs after the first two entries are exchanged: A,
                            // B, C becomes B, A, C, and a preset of "c" then gives C, A, B.
                            if (deviceTypeInit != null && !"".equals(deviceTypeInit)) {
                                for (int i = 0; i < deviceTypes.size(); i++) {
                                    if (deviceTypeInit.toUpperCase().equals(deviceTypes.get(i).getKv().toUpperCase()) && i != 0) {
                                        KeyValueBean keyValueBean1 = deviceTypes.get(i);
                                        deviceTypes.set(i, deviceTypes.get(0));
                                        deviceTypes.set(0, keyValueBean1);
                                        break;
                                    }
                                }
                            }
                            ArrayAdapter<KeyValueBean> deviceTypesad = new ArrayAdapter<KeyValueBean>(PonYjActivateConfirmActivity.this, R.layout.jiake_spinner_item, deviceTypes);
                            spDeviceType.setAdapter(deviceTypesad);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the vendors for the selected device type, sending its getK value as terminalTypeId,
     * and refills spDeviceFactory.
     */
    private void getFactory() {
        Map<String, Object> params = new HashMap<>();
        try {
            //put the required paramState
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("QueryMethod", "getBrandByTerminalType");
            KeyValueBean keyValueBean = (KeyValueBean) spDeviceType.getSelectedItem();
            params.put("terminalTypeId", keyValueBean.getK());
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/getBrandByTerminalType", params, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    // Both dependent spinners are cleared before the response is checked, so a
                    // failed or empty reply leaves no stale vendors or models from the previous
                    // device type.
                    spDeviceFactory.setAdapter(null);
                    spDeviceNum.setAdapter(null);
                    if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray resList = jsonObject.getAsJsonArray("resList");
                        if (resList != null && resList.size() > 0) {
                            Gson g = new Gson();
                            List<KeyValueBean> deviceFactories = g.fromJson(resList.toString(), new TypeToken<List<KeyValueBean>>() {
                            }.getType());
                            // Unlike the other presets, the vendor preset is matched against getK,
                            // ignoring case, rather than getKv.
                            if (deviceFactoryInit != null && !"".equals(deviceFactoryInit)) {
                                for (int i = 0; i < deviceFactories.size(); i++) {
                                    if (deviceFactoryInit.toUpperCase().equals(deviceFactories.get(i).getK().toUpperCase()) && i != 0) {
                                        KeyValueBean keyValueBean1 = deviceFactories.get(i);
                                        deviceFactories.set(i, deviceFactories.get(0));
                                        deviceFactories.set(0, keyValueBean1);
                                        break;
                                    }
                                }
                            }
                            ArrayAdapter<KeyValueBean> deviceFactoriesad = new ArrayAdapter<KeyValueBean>(PonYjActivateConfirmActivity.this, R.layout.jiake_spinner_item, deviceFactories);
                            spDeviceFactory.setAdapter(deviceFactoriesad);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the models for the selected vendor, sending its getK value as brandId, and refills
     * spDeviceNum.
     */
    private void getDeviceNum() {
        Map<String, Object> params = new HashMap<>();
        try {
            //put the required paramState
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("QueryMethod", "getTerminalByBrand");
            KeyValueBean keyValueBean = (KeyValueBean) spDeviceFactory.getSelectedItem();
            params.put("brandId", keyValueBean.getK());
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/getTerminalByBrand", params, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    // This spinner is not cleared here, so a failed or empty reply keeps whatever
                    // adapter it had; getFactory clears it before a new vendor list arrives.
                    if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray resList = jsonObject.getAsJsonArray("resList");
                        if (resList != null && resList.size() > 0) {
                            Gson g = new Gson();
                            List<KeyValueBean> deviceNums = g.fromJson(resList.toString(), new TypeToken<List<KeyValueBean>>() {
                            }.getType());
                            // Moves the model whose getKv matches the preset, ignoring case, to
                            // the top with the same swap used for the other lists.
                            if (deviceNumInit != null && !"".equals(deviceNumInit)) {
                                for (int i = 0; i < deviceNums.size(); i++) {
                                    if (deviceNumInit.toUpperCase().equals(deviceNums.get(i).getKv().toUpperCase()) && i != 0) {
                                        KeyValueBean keyValueBean1 = deviceNums.get(i);
                                        deviceNums.set(i, deviceNums.get(0));
                                        deviceNums.set(0, keyValueBean1);
                                        break;
                                    }
                                }
                            }
                            ArrayAdapter<KeyValueBean> deviceNumsad = new ArrayAdapter<KeyValueBean>(PonYjActivateConfirmActivity.this, R.layout.jiake_spinner_item, deviceNums);
                            spDeviceNum.setAdapter(deviceNumsad);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
