/*
 * Screen for confirming resources on an emergency work order. On creation it reads the order and
 * an address id from the intent extras and asks the server for a list of key/value resource
 * entries. Each entry becomes a row with a label and either an editable field or, for the
 * resourceType key, a spinner with four fixed choices. Row edits are written straight into the
 * KeyValueBean objects held in dataList, and submit() later turns those into request parameters. A
 * button can fetch the list again from a second endpoint, and a successful submit shows the server
 * message and closes the screen.
 */
package com.welvitor.csdw.activities.workorder.jkyj.waitconstructYj.resconfirmYj;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.ItemBean;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.KeyValueBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资源确认-应急
 */
public class JiaKeYjResConfirmActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.listView)
    ListViewForScrollView listView;
    @BindView(R.id.submit_btn)
    Button submit_btn;

    @BindView(R.id.linear_select)
    LinearLayout linear_select;

    private static final String TAG = "JiaKeYjResConfirmActivity";
    /**
     * Taken from the "OrderInfo" extra; its work order id, order id and access number go into
     * every request this screen sends.
     */
    private JKOrderInfo orderInfo;
    private static final int REQUEST_CODE = 1111;
    @BindView(R.id.btn_get_res)
    Button btn_get_res;

    /**
     * A new instance is created on every successful load rather than refreshed in place.
     */
    MyAdapter myAdapter;

    /**
     * Taken from the "AddressId" extra; sent with both load requests but not with the submit.
     */
    private String addressId;
    private JiaKeWorkOrderInf workOrderInf;//工单接口类

    /**
     * Filled by either load callback and read by submit(). The adapter holds this same list, so
     * text typed into a row lands in these beans.
     */
    List<KeyValueBean> dataList;//需要上报的参数
    private List<ItemBean> baseInfos;
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @Override
    protected void onResume() {
        super.onResume();
        titleTextView.setText("资源确认（应急）");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_yj_res_confirm);
        ButterKnife.bind(this);
        // The bundle is used directly, so the screen expects extras holding "OrderInfo" as a
        // serialized JKOrderInfo and "AddressId" as a string.
        Bundle bundle = getIntent().getExtras();
        orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");
        addressId = bundle.getString("AddressId");
        workOrderInf = new JiaKeWorkOrderInf(JiaKeYjResConfirmActivity.this);
        // initView must run before the first load so that spinnerList and redisAdapter exist by
        // the time the adapter renders a resourceType row.
        initView();
        getResource();
    }

    List<String> spinnerList;
    ArrayAdapter<String> redisAdapter;

    /**
     * Builds the four device-type labels. A resourceType row shows them in a spinner and stores
     * the chosen label string itself, not its index, as the value.
     */
    private void initSpinnerData() {
        spinnerList = new ArrayList<>();
        spinnerList.add("二级分光器");
        spinnerList.add("法兰盘");
        spinnerList.add("直熔");
        spinnerList.add("onu");
        redisAdapter = new ArrayAdapter<String>(this, com.welvitor.csdw.R.layout.jiake_spinner_item_new, spinnerList);
    }

    private void initView() {
        submit_btn.setOnClickListener(this);
        btn_get_res.setOnClickListener(this);
        // The list stays hidden until a load callback gets a success result code.
        listView.setVisibility(View.GONE);
        initSpinnerData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn://资源确认提交
                // Submission runs only after the user confirms in the dialog.
                DialogHelper.getOneButtonDialog(this, "确认提交？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submit();
                    }
                }).show();
                break;
            case R.id.btn_get_res://动态获取资源信息
                getResource_dynamic();
                break;
        }

    }

    /**
     * @desc 资源确认-应急动态获取资源信息
     */
    private void getResource_dynamic() {
        // Sends the same parameters as getResource() but to the getGimsResourceInfo endpoint. On
        // success with a non-empty resList it replaces dataList and the adapter, so values typed
        // so far are dropped; an empty list leaves the current rows in place. Unlike getResource()
        // it never changes the fetch button's visibility.
        Map<String, Object> mapParams = new HashMap();
        try {
            mapParams.put("workOrderId", orderInfo.getWorkOrderID());//工单id
            mapParams.put("orderId", orderInfo.getOrderId());
            mapParams.put("addressId", addressId);//资源网络地址
            mapParams.put("accNbr", orderInfo.getAccNbr());//业务号码
            mapParams.put("QueryMethod", "qryResInfo");//接口路径
            String url = "https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/getGimsResourceInfo";
            workOrderInf.requestServer(url, mapParams, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        listView.setVisibility(View.VISIBLE);
                        JsonArray teamList = jsonObject.getAsJsonArray("resList");
                        if (teamList != null && teamList.size() > 0) {
                            Gson gson = new Gson();
                            dataList = gson.fromJson(teamList.toString(), new TypeToken<List<KeyValueBean>>() {
                            }.getType());
                            myAdapter = new MyAdapter(JiaKeYjResConfirmActivity.this, dataList);
                            listView.setAdapter(myAdapter);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // An exception raised while building the parameters or starting the request is only
            // printed, and the screen stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * @desc 获取资源信息
     */
    private void getResource() {
        Map<String, Object> mapParams = new HashMap();
        try {
            mapParams.put("workOrderId", orderInfo.getWorkOrderID());//工单id
            mapParams.put("orderId", orderInfo.getOrderId());
            mapParams.put("addressId", addressId);//资源网络地址
            mapParams.put("accNbr", orderInfo.getAccNbr());//业务号码
            mapParams.put("QueryMethod", "qryResInfo");//接口路径
            String url = "https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/qryResInfo";
            workOrderInf.requestServer(url, mapParams, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        // The list is shown on any success code, even when resList turns out to be
                        // empty.
                        listView.setVisibility(View.VISIBLE);
                        JsonArray teamList = jsonObject.getAsJsonArray("resList");
                        if (teamList != null && teamList.size() > 0) {
                            Gson gson = new Gson();
                            dataList = gson.fromJson(teamList.toString(), new TypeToken<List<KeyValueBean>>() {
                            }.getType());
                            // Set when at least one entry already carries a non-empty value. For
                            // example, values null, "" and "12" set it, and the fetch button is
                            // then hidden.
                            boolean isSendtoVender = false;
                            for (KeyValueBean keyBean : dataList) {
                                if (keyBean.getKv() != null && !keyBean.getKv().equals("")) {
                                    isSendtoVender = true;
                                }
                            }
                            myAdapter = new MyAdapter(JiaKeYjResConfirmActivity.this, dataList);
                            listView.setAdapter(myAdapter);
                            if (isSendtoVender) {
                                btn_get_res.setVisibility(View.GONE);//有数据了 就隐藏按钮
                            } else {
                                btn_get_res.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty resList or a failed result code leaves the fetch button
                            // visible, so the user can still load entries through
                            // getResource_dynamic().
                            btn_get_res.setVisibility(View.VISIBLE);
                        }
                    } else {
                        btn_get_res.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submit() {
        Map<String, Object> params = new HashMap();
        try {
            // List entries go in first, so the fixed keys put after them win on a clash; an entry
            // with k "orderId" would be replaced by the order's own id. A null or empty dataList
            // sends only the fixed fields.
            if (dataList != null && !dataList.isEmpty()) {
                for (KeyValueBean bean : dataList) {
                    params.put(bean.getK(), bean.getKv());
                }
            }

            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("businessCode", orderInfo.getAccNbr());//业务号码
            params.put("userId", DataSource.getInstance().getStaffId());//员工id
            params.put("QueryMethod", "finishResConfirmation");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/resConfirmationEmergency", params, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    // On a failed result code nothing is shown and the screen stays open.
                    if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        //提交成功
                        showToast(jsonObject.get("resultMsg").getAsString());
                        finish();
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
        // Any result with RESULT_OK, whatever its request code, hides the list and reloads from
        // the server, which rebuilds dataList and the button state.
        if (resultCode == RESULT_OK) {
            listView.setVisibility(View.GONE);
            getResource();
        }
    }

    /**
     * Keeps the list it is given rather than a copy, so bean edits made here are what submit()
     * sends. A null list is swapped for an empty one, giving zero rows.
     */
    public class MyAdapter extends BaseAdapter {
        private Activity mContext;
        private List<KeyValueBean> mList = new ArrayList<>();

        private LayoutInflater mInflater;

        public MyAdapter(Activity mContext, List<KeyValueBean> mList) {
            this.mContext = mContext;
            mInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (mList != null)
                this.mList = mList;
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
            // Ids are just positions, so they change whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WorkFormItemViewHolder viewHolder;
            // Row views are recycled. A fresh one is inflated once and its child views cached in a
            // holder, and later calls take the holder back from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_jiake_res_confirm_item, null);
                viewHolder = new WorkFormItemViewHolder();
                convertView.setTag(viewHolder);
                viewHolder.tvLeft = (TextView) convertView.findViewById(R.id.tvLeft);
                viewHolder.etRight = (EditText) convertView.findViewById(R.id.etRight);
                viewHolder.rel_select = (RelativeLayout) convertView.findViewById(R.id.rel_select);
                viewHolder.spResourceType = (Spinner) convertView.findViewById(R.id.spResourceType);
            } else {
                viewHolder = (WorkFormItemViewHolder) convertView.getTag();
            }
            final KeyValueBean dataBean = mList.get(position);
            // Enabled state and both visibilities are set on every call, because a recycled view
            // may still show the spinner or text field of the row it held before.
            viewHolder.etRight.setEnabled(true);

            if (dataBean.getK().equals("resourceType")) {//设备类型
                viewHolder.etRight.setVisibility(View.GONE);
                viewHolder.rel_select.setVisibility(View.VISIBLE);
                viewHolder.spResourceType.setAdapter(redisAdapter);
                // A new listener is bound on each call so that it writes into this position's
                // bean. Choosing an item stores its label; for example, picking the third entry
                // stores "直熔".
                viewHolder.spResourceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        dataBean.setKv(spinnerList.get(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Restores the saved label as the selection. A value that matches none of the four
                // labels leaves the spinner showing whatever it showed before.
                if (dataBean.getKv()!=null){
                    for (int i = 0; i < spinnerList.size(); i++) {
                        if (spinnerList.get(i).equals(dataBean.getKv())){
                            viewHolder.spResourceType.setSelection(i);
                        }
                    }
                }

            } else {
                viewHolder.rel_select.setVisibility(View.GONE);
                viewHolder.etRight.setVisibility(View.VISIBLE);
            }

            // The watcher from this view's previous row is removed before setText; otherwise
            // setting this row's text would fire it and overwrite the old row's bean.
            if (viewHolder.etRight.getTag() instanceof TextWatcher) {
                viewHolder.etRight.removeTextChangedListener(
                        (TextWatcher) viewHolder.etRight.getTag());
            }

            viewHolder.tvLeft.setText(dataBean.getKn());
            viewHolder.etRight.setText(dataBean.getKv());

            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The text is copied into the bean as it stands, so a cleared field sends "".
                    dataBean.setKv(String.valueOf(s.toString() + ""));
                }
            };

            // The new watcher is stored in the tag so that the next reuse of this view can find
            // and remove it.
            viewHolder.etRight.addTextChangedListener(watcher);
            viewHolder.etRight.setTag(watcher);
            return convertView;
        }

        private class WorkFormItemViewHolder {
            TextView tvLeft;
            EditText etRight;
            RelativeLayout rel_select;
            Spinner spResourceType;
        }
    }
}
