/*
 * Shows the device entries of a work order and lets the user unbind its terminal, or open a
 * make-up screen and reload the list afterwards. onCreate reads the order from the intent and
 * builds the list. getTerminalInfos posts the order ids with isBuilt "3", gives the entries whose
 * display flag is "1" to the adapter, and stores the sn value in the sn field. The tear-down
 * button asks for confirmation, then submit sends that sn with the order and account number. Both
 * requests answer through callBackListener.updateData and test resultCode against OPT_SUCCESS
 * before reading anything else.
 */
package com.welvitor.csdw.activities.workorder.jdhhj;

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
 * @Description: 拆除设备
 */

public class JDHHJTearDownDeviceActivity extends BaseActivity {

    private static final String TAG = "JDHHJTearDownDeviceActivity";
    /**
     * Order passed in by the launching intent. Its ids feed both requests, and it is forwarded as
     * is to the make-up screen.
     */
    private JKOrderInfo orderInfo;
    /**
     * Serial taken from the last fetched entry whose key is "sn" and whose value is non-null. It
     * stays null until a fetch finds one, and in that case submit sends an empty string instead.
     */
    private String sn;
    /**
     * Request code for the make-up screen. onActivityResult reloads the list only for this code
     * together with RESULT_OK.
     */
    public static final int REQUESTCODE = 2001;

    @BindView(R.id.dataListView)
    ListView dataListView;
    @BindView(R.id.btnChaiChu)
    Button btnChaiChu;
    @BindView(R.id.btnBuLu)
    Button btnBuLu;

    private JiaKeWorkOrderInf workOrderInf;
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.jdh_tear_down_device);
        ButterKnife.bind(this);

        // The launcher must put a Serializable JKOrderInfo under "OrderInfo", because the cast
        // depends on it.
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        workOrderInf = new JiaKeWorkOrderInf(this);

        initView();
    }

    private void initView() {

        btnChaiChu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                DialogHelper.getConfirmDialog(JDHHJTearDownDeviceActivity.this, "确定拆除设备？", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The dialog is dismissed before submit starts, so the reply dialog is not
                        // stacked on top of it.
                        dialog.dismiss();
                        submit();
                    }
                }).show();
            }
        });

        btnBuLu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, JDHTerminaDevMakeupActivity.class);
                intent.putExtra("OrderInfo", orderInfo);
                // Uses the same isBuilt value as the fetch and the unbind request.
                intent.putExtra("isBuilt", "3");
                startActivityForResult(intent, REQUESTCODE);
            }
        });

        // Starts empty because the adapter turns null into a new ArrayList, so getCount returns 0
        // until the fetch fills it.
        myAdapter = new MyAdapter(this, null);
        dataListView.setAdapter(myAdapter);

        // Called after the adapter is set, so the reply callback always has myAdapter to fill.
        getTerminalInfos();
    }


    private void getTerminalInfos() {

        Map<String, Object> map = new HashMap<>();
        // An exception while building or sending the request is printed and swallowed, and the
        // list keeps its previous content.
        try {
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "qryTerminalInfo");
            map.put("isBuilt", "3");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/qryTerminalInfo", map, new callBackListener() {

                @Override
                public void updateData(JsonObject dataObj) {

                    int resultCode = dataObj.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {

                        JsonArray terminaDevList = dataObj.getAsJsonArray("terminaDevList");
                        // A missing, JSON-null or empty array leaves both the adapter and sn as
                        // they were.
                        if (terminaDevList != null && !terminaDevList.isJsonNull() && terminaDevList.size() > 0) {

                            Gson gson = new Gson();
                            List<ItemBean> orderInfoTmp = gson.fromJson(terminaDevList.toString(), new TypeToken<List<ItemBean>>() {

                            }.getType());
                            // This local list shadows the orderInfo field, so the field keeps the
                            // order that came from the intent.
                            List<ItemBean> orderInfo = new ArrayList<>();
                            for (ItemBean value : orderInfoTmp) {

                                // Only entries whose display flag is exactly "1" become rows, but
                                // the sn check below runs for every entry, shown or not. For
                                // example, entries (display "1", k "name") and (display "0", k
                                // "sn", kv "X9") give one row and set sn to X9.
                                if("1".equals(value.getDisplay())) {

                                    orderInfo.add(value);
                                }
                                if (value.getK().equals("sn") && value.getKv() != null) {
                                    sn = value.getKv();
                                }
                            }
                            // Replaces the adapter's list reference rather than appending to it,
                            // so a reload shows only the newly fetched rows.
                            myAdapter.setmList(orderInfo);
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the unbind request for the recorded sn. isBuilt is fixed at "3", as in the fetch, and
     * isOldServiceNum at "1".
     */
    private void submit() {


        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderInfo.getOrderId());
        map.put("workOrderId", orderInfo.getWorkOrderID());
        map.put("isBuilt", "3");
        // If no fetch has set sn, the request carries an empty string instead of null.
        map.put("sn", (sn == null) ? "" : sn);
        map.put("accNbr", orderInfo.getAccNbr());
        map.put("isOldServiceNum", "1");
        map.put("QueryMethod", "stbTerminalNetUnBind");
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/stbTerminalNetUnBind", map, new callBackListener() {

            @Override
            public void updateData(JsonObject dataObj) {

                int resultCode = dataObj.get("resultCode").getAsInt();
                if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {

                    // If resultData is missing or is not an object, a success reply shows nothing
                    // and the screen stays open.
                    if (dataObj.get("resultData") != null && dataObj.get("resultData").isJsonObject()) {

                        // Whether unBind is "Y" (in any case) or not, both branches show resultMsg
                        // in a one-button dialog and finish with RESULT_OK when it is pressed.
                        if (dataObj.get("resultData").getAsJsonObject().get("unBind").getAsString().equalsIgnoreCase("Y")) {

                            DialogHelper.getOneButtonDialog(JDHHJTearDownDeviceActivity.this, dataObj.get("resultMsg").getAsString(), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }).show();
                        }
                        else {

                            DialogHelper.getOneButtonDialog(JDHHJTearDownDeviceActivity.this,
                                                            dataObj.get("resultMsg").getAsString(),
                                                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }).show();
                        }

                    }
                }
                else {

                    // A failed reply only shows a toast, and the screen stays open so the user can
                    // try again.
                    showToast(dataObj.get("resultMsg").getAsString());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the make-up screen returns RESULT_OK, so cancelling leaves the list
        // unchanged.
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            getTerminalInfos();
        }
    }

    /**
     * Draws each ItemBean as a row with kn on the left and kv on the right. It keeps the list it
     * is given by reference.
     */
    public class MyAdapter extends BaseAdapter {

        private Activity mContext;
        private List<ItemBean> mList = new ArrayList<>();
        private LayoutInflater mInflater;

        public MyAdapter(Activity context, List<ItemBean> mList) {
            mContext = context;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if(mList != null){

                this.mList = mList;
            }
            else {

                this.mList = new ArrayList<>();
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
         * Only swaps the reference. Callers must call notifyDataSetChanged afterwards, as
         * getTerminalInfos does.
         */
        public void setmList(List<ItemBean> mList) {
            this.mList = mList;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            WorkFormItemViewHolder holder = null;

            // A row is inflated only when there is no view to recycle, and its two text views are
            // stored in a holder tag. Recycled rows reuse that holder, so findViewById runs once
            // per row view.
            if (convertView == null) {

                convertView = mInflater.inflate(R.layout.activity_jiake_chai_chu_device_item, null);
                holder = new WorkFormItemViewHolder();
                convertView.setTag(holder);
                holder.tvLeft = (TextView) convertView.findViewById(R.id.tvLeft);
                holder.tvRight = (TextView) convertView.findViewById(R.id.tvRight);
            }
            else {
                holder = (WorkFormItemViewHolder) convertView.getTag();
            }

            final ItemBean value = mList.get(position);
            holder.tvLeft.setText(value.getKn());
            holder.tvRight.setText(value.getKv());

            return convertView;
        }

        private class WorkFormItemViewHolder {

            TextView tvLeft;
            TextView tvRight;
        }
    }

}
