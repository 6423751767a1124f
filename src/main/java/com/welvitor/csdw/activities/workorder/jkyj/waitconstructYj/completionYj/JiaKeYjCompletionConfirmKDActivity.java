/*
 * Shows a completion-confirmation form for a work order passed in the launching Intent. It fetches
 * the order's material list from the server, and each row takes a quantity. On submit it checks
 * the quantities, asks for confirmation, gets a location fix and posts the result. Quantities live
 * in the adapter's MaterialInfo list and are written by each row's focus listener, so the submit
 * button clears focus before checking. Control runs onCreate → getMaterialData → adapter, then
 * submit_btn → isParamsOk → confirm dialog → getLocationX_Y → submit → success dialog, which
 * finishes the activity and sends two local broadcasts.
 */
package com.welvitor.csdw.activities.workorder.jkyj.waitconstructYj.completionYj;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.StringUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.MaterialInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.util.LocationHelper;
import com.welvitor.csdw.view.ListViewForScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaKeYjCompletionConfirmKDActivity extends BaseActivity {

    private static final String TAG = "JiaKeYjCompletionConfirmKDActivity";
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.etPeiHeRen)
    EditText etPeiHeRen;
    @BindView(R.id.materialListView)
    ListViewForScrollView materialListView;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.submit_btn)
    Button submit_btn;


    private JiaKeWorkOrderInf workOrderInf;
    private JKOrderInfo orderInfo;
    private String isStandard = "";
    Map<String, Object> ponMap = null;

    String sn = "";
    String type = "";
    String model = "";
    String vender = "";
    String mac = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_yj_completion_confirm);
        ButterKnife.bind(this);
        // The extras bundle is assumed present; if "OrderInfo" is missing, the early return leaves
        // the layout shown with no submit listener and no materials loaded.
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        workOrderInf = new JiaKeWorkOrderInf(this);
        if (orderInfo == null) return;
        initView();
        getMaterialData();//加载材料
    }

    private void initView() {
        //提交
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Let a quantity field that still has focus store its value first.
                View focused = getCurrentFocus();
                if (focused != null) focused.clearFocus();
                // isParamsOk depends on myAdapter, which is only assigned after the material
                // request succeeds with a non-empty list.
                if(!isParamsOk()) return;
                DialogHelper.getConfirmDialog(JiaKeYjCompletionConfirmKDActivity.this, "是否提交施工结果？", "是", "否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The actual submit happens later, inside the location callback, once a
                        // fix arrives.
                        getLocationX_Y();//获取经纬度信息
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Declining the confirmation closes the whole screen without submitting
                        // anything.
                        finish();
                    }
                }).create().show();
            }
        });
    }

    private void getMaterialData() {
        Map<String, Object> param = new HashMap<>();
        try {
            param.put("workOrderId", orderInfo.getWorkOrderID());
            param.put("orderId", orderInfo.getOrderId());
            param.put("areaId", orderInfo.getArea_id());
            // QueryMethod is always sent as an empty string.
            param.put("QueryMethod", "");

            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/emosResMaterial", param, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                       JsonObject resultData= jsonObject.getAsJsonObject("resultData");
                        JsonArray  mosResMaterialList = resultData.getAsJsonArray("mosResMaterialList");
                        resultData.getAsJsonArray("failReasonList");

                        Gson gson = new Gson();
                        // A missing or empty list returns before myAdapter is assigned, so
                        // isParamsOk keeps blocking submission.
                        if (mosResMaterialList == null || mosResMaterialList.size() <= 0)
                            return;
                        List<MaterialInfo> temp_list = gson.fromJson(mosResMaterialList.toString(), new TypeToken<List<MaterialInfo>>() {}.getType());
                        // The server's materialUnitId is moved into maxUnitNum, the upper bound
                        // checked on focus loss, and materialUnitId is cleared to hold the typed
                        // quantity; e.g. a row arriving with "5" gets maxUnitNum "5", and typing
                        // "7" stores "7" and raises the out-of-range dialog.
                        for(int i=0;i<temp_list.size();i++){
                            temp_list.get(i).setMaxUnitNum(temp_list.get(i).getMaterialUnitId());
                            temp_list.get(i).setMaterialUnitId(null);
                        }
                        myAdapter = new MaterilaAdapter(JiaKeYjCompletionConfirmKDActivity.this, temp_list);
                        materialListView.setAdapter(myAdapter);
                    } else {
                        showToast(jsonObject.get("resultMsg").getAsString());
                    }
                }
            });

        } catch (Exception e) {
            // Only exceptions thrown while building and sending the request land here; they are
            // printed and the list stays unset.
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when materials are loaded and every required row has a quantity; the toast
     * shows a 1-based row number, e.g. index 2 gives "第3项".
     */
    private boolean isParamsOk() {
        if(myAdapter==null){
            showToast("材料加载未成功，先加载材料成功再提交！");
            return false;
        }else if(myAdapter.isHaveNullMaterila()!=-1){
            showToast("请填写第"+(myAdapter.isHaveNullMaterila()+1)+"项必填材料数量再提交!");
            return false;
        }else{
            return true;
        }
    }

    private void getLocationX_Y(){
        LocationHelper helper = LocationHelper.getInstance();
        // A new listener is installed on each call, and submit runs for every location the helper
        // delivers to it.
        helper.setBaiduLocatinListener(new LocationHelper.BaiduLocationListener() {
            @Override
            public void onLocationChanged(BDLocation location) {
                submit(location);
            }
        });
        helper.startLocation();
    }


    private void submit(BDLocation location) {
        Map<String, Object> params = new HashMap<>();
        // Longitude is sent as x and latitude as y, both as strings.
        params.put("x", location.getLongitude()+"");
        params.put("y", location.getLatitude()+"");
        params.put("workOrderId", orderInfo.getWorkOrderID());
        params.put("orderId", orderInfo.getOrderId());
        params.put("areaId", orderInfo.getArea_id());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The finish time is the device's current local time in yyyy-MM-dd HH:mm:ss form.
        params.put("operFinishDate", format.format(new Date()));
        params.put("comments", etRemark.getText().toString());
        params.put("cooperrateMan", etPeiHeRen.getText().toString());
        if(myAdapter!=null&&myAdapter.getData()!=null){
            // materialList carries the adapter's objects, whose materialUnitId fields now hold the
            // entered quantities.
            params.put("materialList",myAdapter.getData());
        }

        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/workOrderFinishConfirm", params, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                    // The success dialog's button finishes the screen and broadcasts the detail
                    // and refresh actions locally so listening screens can update.
                    DialogHelper.getOneButtonDialog(mContext, "提交成功", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                            Intent intent =new Intent("com.welvitor.csdw.order.detail");
                            LocalBroadcastManager.getInstance(JiaKeYjCompletionConfirmKDActivity.this).sendBroadcast(intent);
                            Intent intent2 =new Intent("com.welvitor.csdw.order.refresh");
                            LocalBroadcastManager.getInstance(JiaKeYjCompletionConfirmKDActivity.this).sendBroadcast(intent2);
                        }
                    }).create().show();
                } else {
                    showToast(jsonObject.get("resultMsg").getAsString());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private AlertDialog materialDialog;
    private MaterilaAdapter myAdapter;

    private void showDialog(String materialName) {
        // Each call replaces materialDialog; the focus listener checks isShowing on it so
        // out-of-range warnings don't stack.
        materialDialog = DialogHelper.getOneButtonDialog(mContext, materialName + "数量超出范围，请填写备注原因", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create();
        materialDialog.show();
    }

    /**
     * 材料适配器
     */
    public class MaterilaAdapter extends BaseAdapter {
        /**
         * Starts empty, so a null list from the constructor gives an empty adapter; otherwise the
         * caller's list is used directly and edits change the fetched objects.
         */
        private List<MaterialInfo> mList = new ArrayList<>();
        private Activity mContext;
        private LayoutInflater mInflater;

        public MaterilaAdapter(Activity context, List<MaterialInfo> dataList) {
            this.mContext = context;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (dataList != null)
                this.mList = dataList;
        }

        public List<MaterialInfo> getData(){
            return mList;
        }
        public MaterialInfo getData(int position){
            return mList.get(position);
        }

        /**
         * Returns the index of the first non-null row whose name is neither "其它" nor "其他" (both
         * "other") and whose quantity StringUtil reports as empty, or -1 if there is none; "other"
         * rows are optional.
         */
        public int isHaveNullMaterila(){
            for(int i=0;i<mList.size();i++){
                MaterialInfo info = mList.get(i);
                if(info!=null&&!"其它".equals(info.getMaterialName())&&!"其他".equals(info.getMaterialName())&&StringUtil.isEmpty(info.getMaterialUnitId())){
                   return i;
                }
            }
            return -1;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final WorkFormItemViewHolder holder;
            if (convertView == null) {
                // Rows are recycled through the holder tag, so the input type, asterisk and unit
                // visibility below are set on every bind to overwrite a previous row's state.
                convertView = mInflater.inflate(R.layout.activity_jiake_complete_material_item, null);
                holder = new WorkFormItemViewHolder();
                convertView.setTag(holder);
                holder.tvLeft = (TextView) convertView.findViewById(R.id.tvLeft);
                holder.etRight = (EditText) convertView.findViewById(R.id.etRight);
                holder.tvAsterisk = (TextView) convertView.findViewById(R.id.tvAsterisk);
                holder.tvUnit = (TextView) convertView.findViewById(R.id.tvUnit);
            } else {
                holder = (WorkFormItemViewHolder) convertView.getTag();
            }

            final MaterialInfo materialInfo = mList.get(position);

            holder.tvLeft.setText(materialInfo.getMaterialName());

            //如果是其它和其他，则输入文本，否则只能输入数字信息
            if ("其它".equals(materialInfo.getMaterialName()) || "其他".equals(materialInfo.getMaterialName())) {
                // "Other" rows take free text and show no required-field asterisk; all other rows
                // accept digits only.
                holder.etRight.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.tvAsterisk.setVisibility(View.GONE);
            } else {
                holder.etRight.setInputType(InputType.TYPE_CLASS_NUMBER);//数字
                holder.tvAsterisk.setVisibility(View.VISIBLE);
            }

            //单位
            if (TextUtils.isEmpty(materialInfo.getMaterialUnitName())) {
                //当单位为空时，隐藏单位
                holder.tvUnit.setVisibility(View.INVISIBLE);
            } else {
                holder.tvUnit.setVisibility(View.VISIBLE);
                holder.tvUnit.setText(materialInfo.getMaterialUnitName());
            }


            // A fresh listener replaces the old one on each bind, so it refers to this position
            // and holder; the value is stored only when focus is lost.
            holder.etRight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b) {  //失去焦点
                        try {
                            // The text is stored before the range check so it is kept even if
                            // parsing fails.
                            mList.get(position).setMaterialUnitId(holder.etRight.getText().toString());

                            //若是输入框 为空则不提示
                            if (!TextUtils.isEmpty(holder.etRight.getText().toString())) {
                                //当获取不是“其它”和“其他”，且与规定最大数量做比较
                                if (!"其它".equals(materialInfo.getMaterialName()) && !"其他".equals(materialInfo.getMaterialName()))
                                    if (Integer.parseInt(holder.etRight.getText().toString()) > Integer.parseInt(materialInfo.getMaxUnitNum())) {
                                        // A new warning is shown only when no earlier one is still
                                        // on screen.
                                        if(materialDialog!=null){
                                            if(!materialDialog.isShowing()){
                                                showDialog(materialInfo.getMaterialName());
                                            }
                                        }else{
                                            showDialog(materialInfo.getMaterialName());
                                        }
                                    }
                            }


                        } catch (Exception e) {
                            mList.get(position).setMaterialUnitId(holder.etRight.getText().toString());
                            e.printStackTrace();
                        }


                    }
                }
            });

            return convertView;
        }

        /**
         * Caches a row's four views so recycled rows skip findViewById.
         */
        private class WorkFormItemViewHolder {
            TextView tvLeft;
            EditText etRight;
            TextView tvUnit;
            TextView tvAsterisk;
        }
    }
}
