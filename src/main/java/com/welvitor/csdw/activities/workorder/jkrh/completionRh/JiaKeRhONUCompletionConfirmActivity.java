/*
 * Collects the completion report for a repair work order and posts it to the work-order service.
 * onCreate reads the serialized order from the intent and fires two independent requests: one
 * fills the failure-reason spinner, the other fills the material list, whose adapter holds the
 * quantities the technician types. The success/fail radio group switches which input block is
 * visible, and submit reads from whichever branch is checked. Submitting runs a confirm dialog,
 * then a location fix, then submit(), which builds the parameter map and posts it; on success a
 * local broadcast is sent and the activity finishes with a result code.
 */
package com.welvitor.csdw.activities.workorder.jkrh.completionRh;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
import com.welvitor.csdw.activities.workorder.jkrh.RhUploadPhotoCommonActivity;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.MaterialInfo;
import com.welvitor.csdw.entity.jiake.ReasonInfo;
import com.welvitor.csdw.entity.kdhj.KDHJCompletionInfoBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.util.LocationHelper;
import com.welvitor.csdw.util.PrefUtils;
import com.welvitor.csdw.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：修复开通电子化回单页面
 */
public class JiaKeRhONUCompletionConfirmActivity extends BaseActivity{
    // 拍照请求码
    private static final int REQUEST_CODE_UPLOAD_PHOTO = 0x01;
@BindView(R.id.radioGroup_white_order)
RadioGroup radioGroup_white_order;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.checkBox_yhc)
    CheckBox checkBoxYhc;
    @BindView(R.id.lYhc)
    LinearLayout lYhc;

    @BindView(R.id.checkBox_fzgl)
    CheckBox checkBoxFzgl;
    @BindView(R.id.lFzgl)
    LinearLayout lFzgl;

    @BindView(R.id.checkBox_gjx)
    CheckBox checkBoxGjx;
    @BindView(R.id.lGjx)
    LinearLayout lGjx;

    @BindView(R.id.btnCheckPw)
    Button btnCheckPw;
    @BindView(R.id.spReason)
    Spinner spReason;
    @BindView(R.id.et_clh_gl)
    EditText etClhGl;
    @BindView(R.id.et_clq_gl)
    EditText etClqGl;
    @BindView(R.id.et_yhc)
    EditText etYhc;
    @BindView(R.id.et_fzgl)
    EditText etFzgl;
    @BindView(R.id.et_gjx)
    EditText etGjx;

    @BindView(R.id.materialListView)
    ListViewForScrollView materialListView;

    @BindView(R.id.layout_yes)
    LinearLayout layout_yes;
    @BindView(R.id.layout_no)
    LinearLayout layout_no;
    @BindView(R.id.linear1)
    LinearLayout linear1;


    private TextView tvPhoto;
    private Button btnTakePhoto;
    private Button submit_btn;
    private RadioGroup radioGroup;
    /**
     * Set to "Y" by onActivityResult only when completionInfoBean is null, which is its state
     * unless something assigns it.
     */
    private String isSubmitPhoto;

    // 订单信息
    private JKOrderInfo orderInfo;
    /**
     * Shared by every request in this screen; each call passes a callBackListener whose updateData
     * receives the parsed JSON reply.
     */
    private JiaKeWorkOrderInf workOrderInf;

    // 封装的回单信息类
    private KDHJCompletionInfoBean completionInfoBean;

    /**
     * Stays null until the material request succeeds with a non-empty list, and submit refuses a
     * success report while it is null.
     */
    private MaterilaAdapter materAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_rh_completion_onu);
        // Binding must come before initView, because the listeners and the prefill there use the
        // bound views.
        ButterKnife.bind(this);
        // getExtras() must be non-null and carry a JKOrderInfo under "OrderInfo"; otherwise this
        // throws, and every later request depends on orderInfo.
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        workOrderInf=new JiaKeWorkOrderInf(this);
        initView();
        getReasonData();
        getMaterialData();

    }

    private void initView() {
        tvPhoto = findViewById(R.id.tvPhoto);
        radioGroup = findViewById(R.id.radioGroup);
        submit_btn = findViewById(R.id.submit_btn);
        btnTakePhoto = findViewById(R.id.btnTakePhoto);

        // The key is the order id followed by CDConstants.WorkOrder.clock; the empty default means
        // nothing was stored, and the before-power field is then left as laid out.
        String clock=PrefUtils.getString(orderInfo.getOrderId()+ CDConstants.WorkOrder.clock,"",JiaKeRhONUCompletionConfirmActivity.this);
        if(!clock.equals("")){
            etClqGl.setText(clock);
        }

        //选择 成功还是失败
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id changes nothing, so both layouts keep their previous
                // visibility.
                if (checkedId == R.id.rb_sucess){
                    layout_yes.setVisibility(View.VISIBLE);
                    layout_no.setVisibility(View.GONE);
                }else if (checkedId ==R.id.rb_fail ){
                    layout_yes.setVisibility(View.GONE);
                    layout_no.setVisibility(View.VISIBLE);
                }
            }
        });
        // 选择是否是用户问题
        checkBoxYhc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each of the three checkboxes only toggles its own input block; the values are
                // read at submit time, and only the user-problem box is checked there.
                if(isChecked){
                    lYhc.setVisibility(View.VISIBLE);
                }else{
                    lYhc.setVisibility(View.GONE);
                }
            }
        });
        // 勾选后显示对应输入区
        checkBoxFzgl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    lFzgl.setVisibility(View.VISIBLE);
                }else{
                    lFzgl.setVisibility(View.GONE);
                }
            }
        });
        // 勾选后显示对应输入区
        checkBoxGjx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    lGjx.setVisibility(View.VISIBLE);
                }else{
                    lGjx.setVisibility(View.GONE);
                }
            }
        });
        //现场拍照
         btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ids and the whole order go to the photo screen; its reply comes back
                // through onActivityResult under REQUEST_CODE_UPLOAD_PHOTO.
                Intent intent = new Intent(JiaKeRhONUCompletionConfirmActivity.this, RhUploadPhotoCommonActivity.class);
                intent.putExtra("workOrderId", orderInfo.getWorkOrderID());
                intent.putExtra("orderId", orderInfo.getOrderId());
                intent.putExtra("OrderInfo", orderInfo);
                startActivityForResult(intent, REQUEST_CODE_UPLOAD_PHOTO);
            }
        });
         //提交
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button starts the location fix that leads to submit; the negative
                // button closes the whole activity, not just the dialog.
                DialogHelper.getConfirmDialog(
                        JiaKeRhONUCompletionConfirmActivity.this,
                        getResources().getString(R.string.rh_reply_order_note),
                        "是",
                        "否",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                getLocationX_Y();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }
                ).create().show();
            }
        });
         // 查询光功率
        btnCheckPw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryUserStateinfo();
            }
        });
        //查看是否有照片
        if("Y".equals(orderInfo.getIsHavePic())){
            tvPhoto.setText("已选择");
            tvPhoto.setTextColor(getResources().getColor(R.color.color_71cd53));
        }else {
            tvPhoto.setText("未选择");
            tvPhoto.setTextColor(getResources().getColor(R.color.color_FE5E5E));
        }
    }
    /**
     * 获取所需材料数据  emosResMaterial
     */
    private void  getMaterialData(){
        Map<String, Object> param = new HashMap<>();
        try {
            // Work order, order and area ids identify which materials the order needs; QueryMethod
            // is sent as an empty string.
            param.put("workOrderId", orderInfo.getWorkOrderID());
            param.put("orderId", orderInfo.getOrderId());
            param.put("areaId", orderInfo.getArea_id());
            param.put("QueryMethod", "");
           String url ="https://203.0.113.9:8901/isa-service-wfm/queryInfoService/emosResMaterial";
            workOrderInf.requestServer(url, param, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    // resultCode is read as an int and compared to OPT_SUCCESS; any other code
                    // shows the server's resultMsg as a toast.
                    if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject jsonObject2=jsonObject.getAsJsonObject("resultData");
                        //所需材料列表
                        JsonArray array =jsonObject2.getAsJsonArray("mosResMaterialList");
                        jsonObject2.getAsJsonArray("failReasonList");
                        Gson gson=new Gson();
                        // A missing or empty list leaves materAdapter null, which later blocks a
                        // success submission with a toast.
                        if(array!=null&&array.size()>0) {
                            List<MaterialInfo> infos = gson.fromJson(array.toString(), new TypeToken<List<MaterialInfo>>() {}.getType());
                            // 服务端返回的数量作为上限，输入框清空待填写
                            for (int i = 0; i <infos.size() ; i++) {
                                // The server returns the allowed quantity in materialUnitId, so it
                                // is moved into maxUnitNum and the field is cleared to start
                                // blank. For example, "5" becomes maxUnitNum "5" with
                                // materialUnitId null, so isHaveNullMaterila flags the row until a
                                // value is typed, and typing 7 later triggers the out-of-range
                                // dialog.
                                infos.get(i).setMaxUnitNum(infos.get(i).getMaterialUnitId());
                                infos.get(i).setMaterialUnitId(null);
                            }
                            materAdapter=new MaterilaAdapter(infos);
                            materialListView.setAdapter(materAdapter);
                        }
                    }else{
                        showToast(jsonObject.get("resultMsg").getAsString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取原因列表
     */
    private void getReasonData(){
        Map<String, Object> param = new HashMap<>();
        try {
            // The fixed reasonType code selects which reason set the service returns.
            param.put("reasonType", "1RH-6");
            String url ="https://203.0.113.9:8901/isa-service-wfm/JKIntegraterService/queryForReturnReason";
            workOrderInf.requestServer(url, param, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray array =jsonObject.getAsJsonArray("resultList");
                        Gson gson=new Gson();
                        // With no reasons the spinner gets no adapter, so getSelectedItem returns
                        // null and a fail submission stops with the choose-a-reason toast; a
                        // non-success reply is ignored silently.
                        if(array!=null&&array.size()>0){
                            List<ReasonInfo> infos = gson.fromJson(array.toString(), new TypeToken<List<ReasonInfo>>() {}.getType());
                            ArrayAdapter<ReasonInfo> adapter = new ArrayAdapter<>(JiaKeRhONUCompletionConfirmActivity.this, R.layout.jiake_spinner_item, infos);
                            spReason.setAdapter(adapter);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 查询用户状态，回填处理后光功率
     */
    private void queryUserStateinfo(){
        Map<String, Object> param = new HashMap<>();
        try {
            param.put("orderId", orderInfo.getOrderId());
            String url ="https://203.0.113.9:8901/isa-service-wfm/JKIntegraterService/queryUserStateinfo";
            workOrderInf.requestServer(url, param, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                     JsonObject jsonObject2 =jsonObject.getAsJsonObject("resultData");
                      // An absent or JSON-null onuPower leaves the after-power field unchanged;
                      // otherwise its string form overwrites whatever was typed.
                      if( jsonObject2.get("onuPower")!=null && !jsonObject2.get("onuPower").isJsonNull()){
                          etClhGl.setText(jsonObject2.get("onuPower").getAsString());
                      }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取经纬度
     */
    private void getLocationX_Y() {
        // The helper is a shared instance, so setting the listener replaces any earlier one; it is
        // set before startLocation so the coming fix reaches submit.
        LocationHelper locationHelper = LocationHelper.getInstance();
        locationHelper.setBaiduLocatinListener(new LocationHelper.BaiduLocationListener() {
            @Override
            public void onLocationChanged(BDLocation bdLocation) {
               submit(bdLocation);
            }
        });
        locationHelper.startLocation();
    }
    /**
     * 提交到后台
     */
    private void submit(BDLocation  bdLocation){
        Map<String, Object> param = new HashMap<>();
        // The fail branch sends dealResult "0" with the chosen reason and remark, and sends no
        // coordinates, powers or materials; every other state, including nothing checked, takes
        // the success branch.
        if( radioGroup.getCheckedRadioButtonId()==R.id.rb_fail){
            ReasonInfo info=(ReasonInfo)spReason.getSelectedItem();
            if(info==null){
                showToast("请选择原因");
                return;
            }
            param.put("dealResult","0");
            param.put("reasonId",info.getREASON_ID());
            param.put("reasonName",info.getRETURN_REASON_NAME());
            param.put("comments",et_remark.getText().toString());
        }else{
            // Both power values are sent as typed, with no check that they are empty or numeric.
            param.put("beforeDealOpticalPower",etClqGl.getText().toString());
            param.put("afterDealOpticalPower",etClhGl.getText().toString());
            if(checkBoxYhc.isChecked()){
                param.put("isUserProblem","1");
                // When the user-problem box is checked, an explanation is required; the early
                // return drops the partly filled map, so nothing is sent.
                if(etYhc.getText().toString().equals("")){
                    showToast("请输入解决办法及说明");
                    return;
                }
                param.put("dealWayAndExplain",etYhc.getText().toString());
            }else{
                param.put("isUserProblem","2");
            }
            param.put("dealResult","1");
            // Longitude goes out as x and latitude as y, each turned into a string by
            // concatenation.
            param.put("x",(bdLocation.getLongitude())+"");
            param.put("y",bdLocation.getLatitude()+"");
            // Clearing focus fires the focus-loss listener of the material row being edited, which
            // writes its text into the adapter's list; without this the last typed quantity would
            // be missing from the check below and from the upload.
            View focused = getCurrentFocus();
            if (focused != null) {
                focused.clearFocus();
            }
            if(materAdapter==null){
                showToast("材料加载未成功，先加载材料成功再提交！");
                return;
            }else  if(materAdapter.isHaveNullMaterila()!=-1){
               showToast("请填写第"+(materAdapter.isHaveNullMaterila()+1)+"项必填材料数量再提交!");
                return;
            }else{
                if(materAdapter!=null&&materAdapter.getData()!=null){
                    // The adapter's own list is sent, so each entry carries its typed quantity in
                    // materialUnitId along with maxUnitNum.
                    param.put("materialList",materAdapter.getData());
                }
            }

        }
        // These order identifiers are added for both the success and the fail report.
        param.put("mainWorkOrderId",orderInfo.getMainWorkOrderId());
        param.put("mainOrderId",orderInfo.getMainOrderId());
        param.put("workOrderId",orderInfo.getWorkOrderID());
        param.put("orderId",orderInfo.getOrderId());
        param.put("taskNo",orderInfo.getTaskNo());
        String url ="https://203.0.113.9:8901/isa-service-wfm/JKIntegraterService/workOrderFinishConfirm";
        workOrderInf.requestServer(url, param, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    // On success the dialog's button broadcasts the order-detail action so
                    // listeners can refresh, sets OPT_ORDER_SUCCESS as the result, and finishes.
                    if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        DialogHelper.getOneButtonDialog(
                                mContext,
                                "提交成功",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent("com.welvitor.csdw.order.detail");
                                        LocalBroadcastManager.getInstance(JiaKeRhONUCompletionConfirmActivity.this).sendBroadcast(intent);

                                        setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                                        finish();
                                    }
                                }
                        ).create().show();
                    }
                    // resultMsg is shown as a toast whether or not the submission succeeded.
                    showToast(jsonObject.get("resultMsg").getAsString());
                }
            });
    }
    /**
     * Kept as a field so the material rows' focus listener can check whether an out-of-range
     * dialog is already showing before opening another.
     */
    private AlertDialog materialDialog;
    private void showDialog(String  materialName){
        materialDialog =  DialogHelper.getOneButtonDialog(mContext, materialName + "数量超出范围，请填写备注原因", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        materialDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the photo request counts; the photo flag is then set on the
        // in-memory order, so the screen shows uploaded until it is recreated.
        if (RESULT_OK == resultCode && REQUEST_CODE_UPLOAD_PHOTO == requestCode) {
            tvPhoto.setText("已上传");
            orderInfo.setIsHavePic("Y");
            tvPhoto.setTextColor(ContextCompat.getColor(this, R.color.color_71cd53));
            if (completionInfoBean != null) {
                completionInfoBean.setIsSubmitPhoto("Y");
            }else {
                isSubmitPhoto="Y";
            }
        }
    }

    /**
     * Backs the material list; each MaterialInfo's materialUnitId doubles as the quantity the
     * technician types, and maxUnitNum holds the server's upper limit.
     */
    public class MaterilaAdapter extends BaseAdapter {

        private Activity mContext = null;

        private LayoutInflater mInflater = null;

        private List<MaterialInfo> mList = new ArrayList<>();

        public MaterilaAdapter(List<MaterialInfo> mList){
            this.mContext = JiaKeRhONUCompletionConfirmActivity.this;
            mInflater = (LayoutInflater)mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            // A null list keeps the empty list created at the field, so getCount returns 0.
            if (null != mList)
                this.mList = mList;
        }

        /**
         * 获取集合数据
         *
         * @return
         */
        public List<MaterialInfo> getData() {
            return mList;
        }

        /**
         * 根据标识获取指定的Item数据
         *
         * @param position
         * @return
         */
        public MaterialInfo getData(int position) {
            return mList.get(position);
        }
        /**
         * @return : 判断可编辑textview是有有空值,若有则返回对应索引值
         */
        public int isHaveNullMaterila(){
            for (int i = 0; i < mList.size(); i++) {
                MaterialInfo  moreInFo = mList.get(i);
                if (null != moreInFo) {
                    if(!("其它".equals(moreInFo.getMaterialName()) || "其他".equals(moreInFo.getMaterialName()))){
                        if (StringUtil.isEmpty(moreInFo.getMaterialUnitId())){
                            return i;
                        }
                    }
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
            // Rows are recycled: a new view gets a holder stored in its tag, and a reused view
            // reads the holder back from the tag.
            final WorkFormItemViewHolder holder;
            if (null == convertView) {
                convertView = mInflater.inflate(R.layout.activity_jiake_complete_material_item, null);

                holder = new WorkFormItemViewHolder();
                convertView.setTag(holder);
                holder.tvLeft = (TextView)convertView.findViewById(R.id.tvLeft);
                holder.etRight = (EditText)convertView.findViewById(R.id.etRight);
                holder.tvAsterisk = (TextView)convertView.findViewById(R.id.tvAsterisk);
                holder.tvUnit = (TextView)convertView.findViewById(R.id.tvUnit);
            } else {
                holder = (WorkFormItemViewHolder)convertView.getTag();
            }
            final MaterialInfo moreInfo = mList.get(position);
            holder.tvLeft.setText(moreInfo.getMaterialName());

            // Rows named 其它 or 其他 take free text and hide the required mark; every other row takes
            // digits only and shows the mark, in line with isHaveNullMaterila.
            if ("其它".equals(moreInfo.getMaterialName()) || "其他".equals(moreInfo.getMaterialName())) {
                holder.etRight.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.tvAsterisk.setVisibility(View.GONE);
            }else {
                holder.etRight.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.tvAsterisk.setVisibility(View.VISIBLE);
            }
            // INVISIBLE rather than GONE keeps the unit slot's space, so rows with and without a
            // unit stay aligned.
            if (TextUtils.isEmpty(moreInfo.getMaterialUnitName())){
                holder.tvUnit.setVisibility(View.INVISIBLE);
            }else {
                holder.tvUnit.setVisibility(View.VISIBLE);
                holder.tvUnit.setText(moreInfo.getMaterialUnitName());
            }
            // The listener is set again on each bind, so a recycled EditText writes to the row it
            // now shows; quantities are stored only when a field loses focus.
            holder.etRight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus){
                        try {
                            // The text is stored before the range check, so an out-of-range value
                            // is still kept and sent.
                            mList.get(position).setMaterialUnitId(holder.etRight.getText().toString());

                            if (!TextUtils.isEmpty(holder.etRight.getText().toString()) && !"其它".equals(moreInfo.getMaterialName()) && !"其他".equals(moreInfo.getMaterialName())){
                                // Both sides go through parseInt; a null or non-numeric
                                // maxUnitNum, or text too large for an int, throws into the catch,
                                // which stores the text again. For example, max "5" with typed "7"
                                // opens the dialog, and "5" does not.
                                if (Integer.parseInt(holder.etRight.getText().toString()) > Integer.parseInt(moreInfo.getMaxUnitNum())){
                                    // A new dialog opens only when none exists or the previous one
                                    // is closed, so leaving several fields in a row does not stack
                                    // dialogs.
                                    if(materialDialog!=null){
                                        if(!materialDialog.isShowing()) {
                                            JiaKeRhONUCompletionConfirmActivity.this.showDialog(moreInfo.getMaterialName());
                                        }
                                    }else{
                                        JiaKeRhONUCompletionConfirmActivity.this.showDialog(moreInfo.getMaterialName());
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
         * Caches the four child views of a material row so a recycled view skips findViewById.
         */
        public class WorkFormItemViewHolder {

            TextView tvLeft;
            TextView tvUnit;
            TextView tvAsterisk;
            EditText etRight;
        }
    }
}
