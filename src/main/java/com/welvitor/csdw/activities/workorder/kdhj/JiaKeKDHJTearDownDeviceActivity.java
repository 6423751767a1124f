/*
 * Screen for tearing down the devices on a work order. On opening, it loads the order's terminals
 * from the server and lists those marked for display. Confirming the tear-down button sends a
 * clearData request, and on success the screen returns RESULT_OK to its caller. The make-up button
 * opens JiakeTerminaDevMakeupActivity for the same order and reloads the list when that screen
 * returns RESULT_OK. The order id, work order id and isBuilt "3" are shared by all three requests.
 */
package com.welvitor.csdw.activities.workorder.kdhj;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.JiakeTerminaDevMakeupActivity;
import com.welvitor.csdw.entity.jiake.ItemBean;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拆除设备页面
 */
public class JiaKeKDHJTearDownDeviceActivity extends BaseActivity {
    @BindView(R.id.dataListView)
    ListView dataListView;
    @BindView(R.id.btnChaiChu)
    Button btnChaiChu;

    @BindView(R.id.btnBuLu)
    Button btnBuLu;
    private JiaKeWorkOrderInf workOrderInf;
    private static final String TAG = "JiaKeKDHJTearDownDeviceActivity";
    private List<ItemBean> deviceInfos;
    private JKOrderInfo orderInfo;

    private MyAdapter myAdapter;

    /**
     * Ties the make-up screen launched from btnBuLu to the reload check in onActivityResult.
     */
    public static final int REQUESTCODE = 2001;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiake_tear_down_device);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry a serializable JKOrderInfo under "OrderInfo"; every
        // request built later reads its ids.
        orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");
        deviceInfos = (List<ItemBean>)bundle.getSerializable("DeviceInfos");

        workOrderInf = new JiaKeWorkOrderInf(this);

        initView();
    }

    private void initView(){
        btnChaiChu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tearing down is sent only after the user confirms the dialog; dismissing it
                // sends nothing.
                DialogHelper.getConfirmDialog(JiaKeKDHJTearDownDeviceActivity.this, "确定拆除设备？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        submit();
                    }
                }).show();
            }
        });

        btnBuLu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, JiakeTerminaDevMakeupActivity.class);
                intent.putExtra("OrderInfo",orderInfo);
                // isBuilt "3" matches the value used by getTerminalInfos and submit, so the
                // make-up screen works on the same device set.
                intent.putExtra("isBuilt","3");
                startActivityForResult(intent,REQUESTCODE);
            }
        });
        // Passing null gives the adapter an empty list, so the list stays blank until the first
        // terminal response arrives.
        myAdapter = new MyAdapter(this, null);
        dataListView.setAdapter(myAdapter);

        getTerminalInfos();
    }

    /**
     * Loads the order's terminals and shows only the items whose display value is "1". For
     * example, display values "1", "0" and null yield one row. If terminaDevList is missing, is
     * not an array or is empty, or the result code is not success, the adapter is left untouched
     * and its previous rows stay visible.
     */
    private void getTerminalInfos(){
        Map<String, Object> requestBody = new HashMap<String, Object>();
        // The catch covers exceptions thrown while the request is built and issued in this call,
        // for example a null orderInfo.
        try {
            requestBody.put("workOrderId", orderInfo.getWorkOrderID());
            requestBody.put("orderId", orderInfo.getOrderId());
            requestBody.put("QueryMethod","qryTerminalInfo");
            requestBody.put("isBuilt", "3");

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/qryTerminalInfo", requestBody, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        JsonArray jsonArray = jsonObject.has("terminaDevList") && jsonObject.get("terminaDevList").isJsonArray() ? jsonObject.getAsJsonArray("terminaDevList") : null;
                        if (jsonArray != null && jsonArray.size() > 0) {
                            List<ItemBean> listItems = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<ItemBean>>() {
                            }.getType());
                            List<ItemBean> tmpList = new ArrayList<ItemBean>();
                            for(ItemBean b : listItems){
                                if("1".equals(b.getDisplay())){
                                    tmpList.add(b);
                                }
                            }
                            // setmList only swaps the list reference, so notifyDataSetChanged is
                            // needed for the ListView to redraw.
                            myAdapter.setmList(tmpList);
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the clearData request with isOldServiceNum "1". On success, the screen sets RESULT_OK
     * and finishes only after the user presses the dialog's button. On failure it toasts resultMsg
     * and stays open.
     */
    private void submit(){

        Map<String, Object> requestBody = new HashMap<String, Object>();
        requestBody.put("orderId", orderInfo.getOrderId());
        requestBody.put("workOrderId", orderInfo.getWorkOrderID());
        requestBody.put("isBuilt", "3");
        requestBody.put("isOldServiceNum", "1");
        requestBody.put("QueryMethod","clearData");

        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/clearData", requestBody, new callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                if(jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()){
                    DialogHelper.getOneButtonDialog(JiaKeKDHJTearDownDeviceActivity.this, "设备拆除成功", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }).show();
                }else {
                    showToast(jsonObject.get("resultMsg").getAsString());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored; a successful make-up triggers a
        // fresh terminal query.
        if(requestCode == REQUESTCODE && resultCode  == Activity.RESULT_OK){
            getTerminalInfos();
        }
    }

    /**
     * 终端信息适配器
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * Lists terminal name/value pairs, one row per ItemBean, with the name on the left and the
         * value on the right.
         */
        private Activity mContext;
        private List<ItemBean> mList = new ArrayList<ItemBean>();
        private LayoutInflater mInflater;


        /**
         * A null list is replaced by an empty one, so getCount works before any data is set.
         */
        public MyAdapter(Activity c, List<ItemBean> mList) {
            mContext = c;
            mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (mList != null) {
                this.mList = mList;
            } else {
                this.mList = new ArrayList<ItemBean>();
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

        public List<ItemBean> getDatas() {
            return mList;
        }

        /**
         * The given list is used as is, not copied. A null argument would make getCount throw on
         * the next layout pass.
         */
        public void setmList(List<ItemBean> mList) {
            this.mList = mList;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they are not stable across data changes.
            return position;
        }

        private class WorkFormItemViewHolder {
            TextView tvLeft;
            TextView tvRight;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WorkFormItemViewHolder holder;

            // New rows are inflated and given a holder with their two TextViews; recycled rows
            // reuse the holder stored in their tag, which avoids repeated lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.activity_jiake_chai_chu_device_item, null);
                holder = new WorkFormItemViewHolder();
                convertView.setTag(holder);

                holder.tvLeft = (TextView)convertView.findViewById(R.id.tvLeft);
                holder.tvRight = (TextView) convertView
                        .findViewById(R.id.tvRight);
            } else {
                holder = (WorkFormItemViewHolder) convertView.getTag();
            }
            ItemBean itemBean = mList.get(position);
            holder.tvLeft.setText(itemBean.getKn());
            holder.tvRight.setText(itemBean.getKv());

            return convertView;
        }
    }
}
