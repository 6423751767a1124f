/*
 * Shows the equipment records for the group number passed in the launching intent, and lets the
 * user open one record or add a new one. onCreate binds the views and then calls initControls.
 * That method reads orderId, workOrderId and resIds from the extras, fills the header and installs
 * the adapter. Only after that does initData post a query with resIds as groupNumber and pass the
 * parsed list to the adapter. The add button and each row start a child screen for a result, and a
 * success result from either one runs initData again so the list shows the change.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.AppDomain;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jc.entity.EquipmentRecoveryBean;
import com.welvitor.csdw.interfaces.WorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JcEquipmentRecoveryActivity extends BaseActivity {
    /**
     * Request codes for the detail screen (999, started from a row) and the add screen (1002,
     * started from the header button); onActivityResult reloads the list only for these two codes.
     */
    public int REQUEST_CODE_999 = 999;
    public int REQUEST_CODE_1002 = 1002;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_cz_people)
    TextView tv_cz_people;
    @BindView(R.id.tv_cz_time)
    TextView tv_cz_time;
    @BindView(R.id.tv_ssorg)
    TextView tv_ssorg;
    @BindView(R.id.tv_group_num)
    TextView tv_group_num;
    @BindView(R.id.rightTextView)
    Button rightTextView;

    private String workOrderId;
    private String orderId;
    private String resIds;
    private JcDeviceViewAdapter adapter;
    private static final String TAG = JcEquipmentRecoveryActivity.class.getSimpleName();
    WorkOrderInf workOrderInf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jc_device);
        ButterKnife.bind(JcEquipmentRecoveryActivity.this);
        workOrderInf = new WorkOrderInf(this);
        // initControls must run first: initData reads resIds, and its callback calls
        // adapter.setList, and both are set only in initControls.
        initControls();
        initData();
    }

    private void initData() {
        // apiType selects the server query and groupNumber carries resIds, which stays null when
        // the intent had no extras.
        final Map<String, Object> param = new HashMap<>();
        param.put("apiType", "PHWLTZCJSBXXCX");
        param.put("groupNumber", resIds);
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/app/pp/jk", param, new callBackListener() {
            @Override
            public void updateData(JsonObject data) {
                LogUtil.e(TAG, data.toString());
                try {
                    JSONObject res = new JSONObject(data.toString());
                    // The body is parsed again with org.json only to read resultCode; a
                    // non-success code leaves the current list as it is, and a body that cannot be
                    // parsed is caught and printed.
                    if (res.getInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject resultData = data.get("resultData").getAsJsonObject();
                        JsonArray listdata = resultData.get("listdata").getAsJsonArray();
                        // An empty listdata clears the adapter's current list.
                        if (listdata.size() != 0) {
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic List element
                            // type, so Gson builds EquipmentRecoveryBean objects rather than
                            // generic maps.
                            List<EquipmentRecoveryBean> list = gson.fromJson(listdata.toString(),
                                    new TypeToken<List<EquipmentRecoveryBean>>() {
                                    }.getType());
                            adapter.setList(list);
                        } else {
                            adapter.setList(new ArrayList<EquipmentRecoveryBean>());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressLint("InflateParams")
    private void initControls() {
        // Without extras all three ids stay null; they are then shown in tv_group_num and passed
        // on unchanged to both child screens.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            workOrderId = bundle.getString("workOrderId");
            resIds = bundle.getString("resIds");
        }
        // The header's right-hand button is reused as the add action: it is made visible, loses
        // its background, and gets a label, size and colour.
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setBackground(null);
        rightTextView.setText("添加");
        rightTextView.setTextSize(15f);
        rightTextView.setTextColor(getResources().getColor(R.color.green));

        tv_cz_people.setText(AppDomain.staffName);
        tv_cz_time.setText(DateUtils.getCurrentDateStr());
        tv_ssorg.setText(SessionManager.getInstance().getOrgName());
        tv_group_num.setText(resIds);
        adapter = new JcDeviceViewAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JcEquipmentRecoveryActivity.this, JcAddEquipmentAivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("workOrderId", workOrderId);
                bundle.putString("orderId", orderId);
                bundle.putString("resIds", resIds);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_1002);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so this reads: a success result coming back from either the
        // detail screen or the add screen; any other result code or request code leaves the list
        // unchanged.
        if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS && requestCode == REQUEST_CODE_999 || resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS
                && requestCode == REQUEST_CODE_1002) {
            initData();
        }
    }

    /**
     * Holds the rows currently shown; the list starts empty, so getItemCount returns 0 until the
     * first response arrives.
     */
    class JcDeviceViewAdapter extends RecyclerView.Adapter<JcDeviceViewAdapter.ViewHolder> {
        List<EquipmentRecoveryBean> list = new ArrayList<>();
        Context context;

        public JcDeviceViewAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces the reference to the list rather than copying it, then redraws every row.
         */
        private void setList(List<EquipmentRecoveryBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @NonNull
        @Override
        public JcDeviceViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(JcEquipmentRecoveryActivity.this).inflate(R.layout.jc_device_recy_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            final EquipmentRecoveryBean info = list.get(position);
            holder.tv_name.setText(info.getNeName());
            holder.tv_zc_code.setText(info.getAssetBarcode());
            // Only status 0 and 1 set a label; any other value clears tv_state.
            if (info.getStatus() == 0) {
                holder.tv_state.setText("不可用");
            } else if (info.getStatus() == 1) {
                holder.tv_state.setText("在用");
            } else {
                holder.tv_state.setText("");
            }
            holder.tv_zc_code.setText(info.getAssetBarcode());
            holder.tv_name.setText(info.getNeName());
            // Only the last row hides its divider; with three items, positions 0 and 1 show it and
            // position 2 hides it. Both branches set visibility because a recycled holder may
            // still carry the other state.
            if (position == list.size() - 1) {
                holder.view_line.setVisibility(View.GONE);
            } else {
                holder.view_line.setVisibility(View.VISIBLE);
            }

            // A row click sends the bean, editType "1" and the three ids to the detail screen. The
            // screen is started through the context cast to Activity, so its result comes back to
            // this activity's onActivityResult with REQUEST_CODE_999.
            holder.rootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("EquipmentRecoveryBean", info);
                    bundle.putString("editType", "1");
                    bundle.putString("workOrderId", workOrderId);
                    bundle.putString("orderId", orderId);
                    bundle.putString("resIds", resIds);
                    intent.putExtras(bundle);
                    intent.setClass(context, JcEquipmentDetailAivity.class);
                    ((Activity) context).startActivityForResult(intent, REQUEST_CODE_999);
                }
            });
        }

        /**
         * Looks up each child view once per inflated row, so binding a recycled row does no
         * further id lookups.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout rootview;
            private TextView tv_name, tv_zc_code, tv_state;
            private View view_line;

            public ViewHolder(View itemView) {
                super(itemView);

                rootview = itemView.findViewById(R.id.rootview);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_zc_code = itemView.findViewById(R.id.tv_zc_code);
                tv_state = itemView.findViewById(R.id.tv_state);
                view_line = itemView.findViewById(R.id.view_line);
            }
        }
    }
}
