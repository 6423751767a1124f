/*
 * Shows the resources recorded for a work order and lets the user either confirm them or send the
 * order to be reassigned. onCreate reads the order, address id and mode from the intent extras,
 * then getResource queries the server and fills the list through MyAdapter, whose rows write edits
 * back into the shared dataList beans. The mode string drives what follows. In emergency mode
 * (isForm equal to "RESOURCESCONCFIRMYJ") rows are editable, the resourceType row becomes a
 * spinner and submit_yj posts the edited values; otherwise rows are read-only and submit posts
 * only the order ids. Choosing "no" opens JiaKeResRedistributeActivity, and a RESULT_OK from it
 * reloads the list.
 */
package com.welvitor.csdw.activities.workorder.jk.waitconstruct.resconfirm;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jk.JiaKeWorkOrderDetailActivity;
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

public class JiaKeResConfirmActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.listView)
    ListViewForScrollView listView;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.submit_btn)
    Button submit_btn;
    @BindView(R.id.linear_select)
    LinearLayout linear_select;

    private List<ItemBean> baseInfos;
    /**
     * The same list instance is handed to MyAdapter, so values typed or picked in the rows land
     * here and are what submit_yj sends.
     */
    List<KeyValueBean> dataList;
    MyAdapter myAdapter;


    private JKOrderInfo orderInfo;
    private String addressId;
    /**
     * Null or the mode string from the "IS_FROM" extra; onResume, initView, onClick and getView
     * all branch on it matching "RESOURCESCONCFIRMYJ".
     */
    String isForm;
    private JiaKeWorkOrderInf workOrderInf;

    /**
     * 日志对象
     */
    private static final String TAG = "JiaKeResConfirmActivity";
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    /**
     * Fixed choices for the resourceType row; a spinner position indexes this list directly
     * because redisAdapter is built from it.
     */
    List<String> spinnerList;
    ArrayAdapter<String> redisAdapter;

    /**
     * onActivityResult does not compare against this code; it reacts to any RESULT_OK.
     */
    private static final int REQUEST_CODE = 1111;


    /**
     * Title and selector visibility are set again on every resume from the mode; INVISIBLE hides
     * the selector but keeps its layout space.
     */
    @Override
    protected void onResume() {

        super.onResume();
        if (isForm!=null && isForm.equals("RESOURCESCONCFIRMYJ")){
            titleTextView.setText("资源确认（应急）");
            linear_select.setVisibility(View.INVISIBLE);
        } else {
            linear_select.setVisibility(View.VISIBLE);
            titleTextView.setText("资源确认");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_res_confirm);
        ButterKnife.bind(this);
        // The starting intent must carry extras, or getExtras returns null and the next line
        // throws.
        Bundle bundle = getIntent().getExtras();
        orderInfo = (JKOrderInfo)bundle.getSerializable("OrderInfo");
        addressId = bundle.getString("AddressId");
        isForm = bundle.getString("IS_FROM");
        workOrderInf = new JiaKeWorkOrderInf(JiaKeResConfirmActivity.this);
        initView();
        getResource();

    }

    /**
     * Built only in emergency mode, which is also the only mode where getView attaches
     * redisAdapter to a spinner, so it is set whenever it is used.
     */
    private void initSpinnerData(){
        spinnerList = new ArrayList<>();
        spinnerList.add("二级分光器");
        spinnerList.add("法兰盘");
        spinnerList.add("直熔");
        spinnerList.add("onu");

        redisAdapter = new ArrayAdapter<>(this, R.layout.jiake_spinner_item_new, spinnerList);
    }

    private void initView() {
        submit_btn.setOnClickListener(this);

        // The list stays hidden until a resource query succeeds.
        listView.setVisibility(View.GONE);
        if (isForm!=null && isForm.equals("RESOURCESCONCFIRMYJ")){
            initSpinnerData();
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.submit_btn) {
            // If neither radio button is checked, neither branch matches and the tap does nothing.
            int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
            if (checkedRadioButtonId == R.id.rb_yes) {
                Dialog dialog = DialogHelper.getOneButtonDialog(this, "确认提交？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isForm!=null && isForm.equals("RESOURCESCONCFIRMYJ")){
                            submit_yj();
                        } else {
                            submit();
                        }
                    }
                }).create();
                dialog.show();
            } else if (checkedRadioButtonId == R.id.rb_no) {
                Intent intent = new Intent(JiaKeResConfirmActivity.this, JiaKeResRedistributeActivity.class);
                intent.putExtra("OrderInfo", orderInfo);
                intent.putExtra("AddressId", addressId);
                startActivityForResult(intent, REQUEST_CODE);
            }
        }
    }

    /**
     * Asks for the resources at this order and address; only a success code shows the list, and
     * only a non-empty resList replaces dataList and the adapter, so a failure leaves the screen
     * as it was.
     */
    private void getResource() {
        Map<String, Object> param = new HashMap<>();
        try {
            param.put("workOrderId", this.orderInfo.getWorkOrderID());
            param.put("orderId", this.orderInfo.getOrderId());
            param.put("addressId", addressId);
            param.put("QueryMethod", "qryResInfo");
            String url = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/qryResInfo";
            workOrderInf.requestServer(url, param, new callBackListener() {
                @Override
                public void updateData(JsonObject data) {
                    int result = data.get("resultCode").getAsInt();
                    if (result == CDConstants.OptCode.OPT_SUCCESS) {
                        listView.setVisibility(View.VISIBLE);
                        JsonArray resList = data.getAsJsonArray("resList");
                        if (resList!=null && resList.size() > 0) {
                            Gson gson = new Gson();
                            // Gson maps each array element to a KeyValueBean; replacing dataList
                            // drops any edits made to the previous rows.
                            dataList = gson.fromJson(resList.toString(), new TypeToken<List<KeyValueBean>>() {}.getType());
                            myAdapter = new MyAdapter(JiaKeResConfirmActivity.this, dataList);
                            listView.setAdapter(myAdapter);
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the two order ids; on success the server's message is shown, and its button
     * finishes the activities above JiaKeWorkOrderDetailActivity, returning the user there. Other
     * result codes do nothing.
     */
    private void submit() {
        Map<String, Object> param = new HashMap<>();
        try {
            param.put("workOrderId", this.orderInfo.getWorkOrderID());
            param.put("orderId", this.orderInfo.getOrderId());
            param.put("QueryMethod", "finishResConfirmation");
            String url = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/finishResConfirmation";
            workOrderInf.requestServer(url, param, new callBackListener() {
                @Override
                public void updateData(JsonObject data) {
                    int result = data.get("resultCode").getAsInt();
                    if (result == CDConstants.OptCode.OPT_SUCCESS) {
                        Dialog dialog = DialogHelper.getOneButtonDialog(JiaKeResConfirmActivity.this, data.get("resultMsg").getAsString(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityUtils.finishToActivity(JiaKeWorkOrderDetailActivity.class, false, true);
                            }
                        }).create();
                        dialog.show();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Row values go in first, keyed by each bean's k, and the fixed keys after, so a row whose k
     * is "orderId" is overwritten by the order's own id; with two rows sharing a k, the later
     * row's value wins.
     */
    private void submit_yj() {
        Map<String, Object> param = new HashMap<>();
        try {

            if (dataList != null && !dataList.isEmpty()){
                for (KeyValueBean keyValueBean : dataList) {
                    param.put(keyValueBean.getK(), keyValueBean.getKv());
                }
            }

            param.put("workOrderId", this.orderInfo.getWorkOrderID());
            param.put("orderId", this.orderInfo.getOrderId());
            param.put("businessCode", this.orderInfo.getAccNbr());
            // The logged-in staff id comes from the DataSource singleton.
            param.put("userId", DataSource.getInstance().getStaffId());
            param.put("QueryMethod", "finishResConfirmation");
            String url = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/resConfirmationEmergency";
            workOrderInf.requestServer(url, param, new callBackListener() {
                @Override
                public void updateData(JsonObject data) {
                    int result = data.get("resultCode").getAsInt();
                    // On success the server message is toasted and this screen closes; any other
                    // code leaves the user here with no message.
                    if (result == CDConstants.OptCode.OPT_SUCCESS) {
                        showToast(data.get("resultMsg").getAsString());
                        finish();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A RESULT_OK, sent by the redistribution screen after a successful reassignment, hides the
     * list and queries the resources again; a cancelled return changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            listView.setVisibility(View.GONE);
            getResource();
        }
    }

    /**
     * One row per KeyValueBean, label from kn and value from kv; it holds the caller's list
     * reference rather than a copy, so row edits change the activity's dataList.
     */
    public class MyAdapter extends BaseAdapter {
        private List<KeyValueBean> mList = new ArrayList<>();
        private Activity mContext;
        private LayoutInflater mInflater;

        public MyAdapter(Activity context, List<KeyValueBean> list) {
            this.mContext = context;
            mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null list leaves the empty default, giving a count of 0.
            if (list != null) {
                mList = list;
            }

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
            // Reuses convertView when given, fetching its views from the holder kept in the view's
            // tag instead of looking them up again.
            WorkFormItemViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.activity_jiake_res_confirm_item, null);
                holder = new WorkFormItemViewHolder();
                convertView.setTag(holder);
                holder.tvLeft = (TextView) convertView.findViewById(R.id.tvLeft);
                holder.etRight = (EditText) convertView.findViewById(R.id.etRight);
                holder.rel_select = (RelativeLayout) convertView.findViewById(R.id.rel_select);
                holder.spResourceType = (Spinner) convertView.findViewById(R.id.spResourceType);
            } else {
                holder = (WorkFormItemViewHolder) convertView.getTag();
            }

            final KeyValueBean dataBean = mList.get(position);

            // Values are editable only in emergency mode; in it, the row whose key is
            // "resourceType" shows a spinner instead of the text field.
            if (isForm!=null && isForm.equals("RESOURCESCONCFIRMYJ")){

                holder.etRight.setEnabled(true);
                // getK must not be null here, since equals is called on it.
                if (dataBean.getK().equals("resourceType")){
                    holder.etRight.setVisibility(View.GONE);
                    holder.rel_select.setVisibility(View.VISIBLE);
                    holder.spResourceType.setAdapter(redisAdapter);
                    // A selection stores the chosen entry's text as the bean's value, e.g.
                    // position 1 stores the second entry of spinnerList.
                    holder.spResourceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            dataBean.setKv(spinnerList.get(i));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    // Restores a saved value by finding its index in spinnerList; a value not in
                    // the list leaves the spinner where it was.
                    if (dataBean.getKv()!=null){
                        for (int j = 0; j < spinnerList.size(); j++) {
                            if (spinnerList.get(j).equals(dataBean.getKv())){
                                holder.spResourceType.setSelection(j);
                            }
                        }
                    }

                } else {
                    holder.rel_select.setVisibility(View.GONE);
                    holder.etRight.setVisibility(View.VISIBLE);
                }
            } else {
                holder.etRight.setEnabled(false);
                holder.rel_select.setVisibility(View.GONE);
                holder.etRight.setVisibility(View.VISIBLE);
            }


            // A recycled EditText still carries the watcher of the row it showed before, bound to
            // that row's bean; removing it before setText keeps the new text from being written
            // into the old bean.
            if (holder.etRight.getTag() instanceof TextWatcher) {
                holder.etRight.removeTextChangedListener((TextWatcher) holder.etRight.getTag());
            }

            holder.tvLeft.setText(dataBean.getKn());
            holder.etRight.setText(dataBean.getKv());

            // Bound to this position's bean, so typing updates only this row's value.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // The text is written back as it stands, so a cleared field sends "".
                    dataBean.setKv("" + s);

                }
            };
            holder.etRight.addTextChangedListener(watcher);
            // The tag keeps the watcher so the next reuse of this view can remove it.
            holder.etRight.setTag(watcher);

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
