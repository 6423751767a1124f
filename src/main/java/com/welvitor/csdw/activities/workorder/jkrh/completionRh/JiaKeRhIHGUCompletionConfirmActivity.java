/*
 * Drives a completion-confirmation screen for one work order passed in the launching intent. The
 * worker records either a successful job, with its fix options, broadband account, gateway check
 * and material quantities, or a failure with a reason. On creation it asks the server for failure
 * reasons, terminal details and the material list, and each callback fills its own part of the
 * screen or the shared terminal fields. Submitting goes through a confirmation dialog, then a
 * location lookup, then submit, which validates the form and posts it. Material quantities live in
 * MaterilaAdapter's list and are written there when a quantity field loses focus.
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
import com.welvitor.csdw.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaKeRhIHGUCompletionConfirmActivity extends BaseActivity {

    /**
     * Looked up in initView rather than bound; its choice decides which of layout_yes and
     * layout_no is shown and which branch submit takes.
     */
    private RadioGroup radioGroup;            //选择作业结果
    @BindView(R.id.checkBox_czgm)
    CheckBox checkBoxCzgm;            //是否重置光猫并转路由
    @BindView(R.id.checkBox_ghgm)
    CheckBox checkBoxGhgm;            //是否更换光猫
    @BindView(R.id.linear_jdhgdh2)
    LinearLayout linearJdhgdh2;       //光猫更换时显示故障换猫单号布局
    @BindView(R.id.et_jdhgdh2)
    EditText etJdhgdh2;               //故障换猫单号
    @BindView(R.id.checkBox_blgd)
    CheckBox checkBoxBlgd;
    @BindView(R.id.checkBox_other)
    CheckBox checkBoxOther;           //其他
    @BindView(R.id.et_other)
    EditText etOther;                 //其他解决方式说明
    @BindView(R.id.et_kdzh)
    EditText etKdzh;                  //宽带账号
    @BindView(R.id.et_jyjg)
    EditText etJyjg;                  //校验结果
    @BindView(R.id.btn_jyjg)
    Button btnJy;                     //查询校验结果按钮
    @BindView(R.id.listview_material)
    ListViewForScrollView materialListView; //材料列表
    @BindView(R.id.spinner_2)
    Spinner spReason;                 //竣工失败原因
    @BindView(R.id.et_remark)
    EditText et_remark;               //失败原因
    @BindView(R.id.layout_yes)
    LinearLayout layout_yes;          //竣工成功
    @BindView(R.id.layout_no)
    LinearLayout layout_no;           //竣工失败
    @BindView(R.id.rg_white)
    RadioGroup radioGroup_white_order; //白单竣工结果

    private JKOrderInfo orderInfo;
    private JiaKeWorkOrderInf workOrderInf;
    /**
     * Request code for the photo upload screen; onActivityResult reacts only to this code combined
     * with RESULT_OK.
     */
    private static final int REQUEST_CODE_UPLOAD_PHOTO = 1;
    private TextView tvPhoto;
    private Button btnTakePhoto;
    /**
     * Set to "Y" after a photo upload only while completionInfoBean is null; otherwise the flag is
     * put on that bean instead.
     */
    private String isSubmitPhoto;
    /**
     * Last quantity warning dialog, kept so that a later focus change does not open a second
     * warning while this one is still showing.
     */
    private AlertDialog materialDialog;
    /**
     * Stays null until the material request succeeds with a non-empty list, and submit refuses a
     * success submission while it is null.
     */
    private MaterilaAdapter materAdapter;
    private Button submit_btn;
    private KDHJCompletionInfoBean completionInfoBean;

    /*
        终端查询参数
     */
    String sn = "";
    /**
     * Together with sn, these start as empty strings, are filled by getTerminalInfo only for keys
     * present in its reply, and are sent by doGatewayStatus.
     */
    String type = "";
    String model = "";
    String vender = "";
    String mac = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_rh_completion_ihgu);
        ButterKnife.bind(this);
        // The intent must carry a serializable JKOrderInfo under "OrderInfo", since initView and
        // every request read it without a null check.
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        workOrderInf = new JiaKeWorkOrderInf(this);
        initView();
        // Three server requests start here, one after another; each callback fills only its own
        // views or the terminal fields.
        getReasonData();
        getTerminalInfo();
        getMaterialData();
    }

    private void initView() {
        tvPhoto = (TextView) findViewById(R.id.tvPhoto);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        btnTakePhoto = (Button) findViewById(R.id.btnTakePhoto);
        // The broadband account field is prefilled from the order, and submit sends whatever text
        // it holds at that moment.
        etKdzh.setText(orderInfo.getAccNbr());
        // Any checked id other than the two result buttons leaves both layouts as they are.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_sucess) {
                    layout_yes.setVisibility(View.VISIBLE);
                    layout_no.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_fail) {
                    layout_yes.setVisibility(View.GONE);
                    layout_no.setVisibility(View.VISIBLE);
                }
            }
        });
        checkBoxOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etOther.setVisibility(View.VISIBLE);
                } else {
                    etOther.setVisibility(View.GONE);
                }
            }
        });
        checkBoxGhgm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    linearJdhgdh2.setVisibility(View.VISIBLE);
                } else {
                    linearJdhgdh2.setVisibility(View.GONE);
                }
            }
        });

        // Passes the work order id, order id and the whole order to the upload screen; its answer
        // comes back through onActivityResult under REQUEST_CODE_UPLOAD_PHOTO.
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(
                        JiaKeRhIHGUCompletionConfirmActivity.this,
                        RhUploadPhotoCommonActivity.class);
                intent.putExtra("workOrderId", orderInfo.getWorkOrderID());
                intent.putExtra("orderId", orderInfo.getOrderId());
                intent.putExtra("OrderInfo", orderInfo);
                startActivityForResult(intent, REQUEST_CODE_UPLOAD_PHOTO);

            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus lets a quantity field that still has focus store its text.
                View focusedView = getCurrentFocus();
                if (focusedView != null) {
                    focusedView.clearFocus();
                }
                // Choosing yes starts a location lookup whose callback runs submit; choosing no
                // closes the screen without submitting anything.
                DialogHelper.getConfirmDialog(JiaKeRhIHGUCompletionConfirmActivity.this
                        , getResources().getString(R.string.rh_reply_order_note), "是", "否",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                getLocationX_Y();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).create().show();
            }
        });

        btnJy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the terminal fields that getTerminalInfo stored; if pressed before that
                // reply has filled them, it sends empty strings.
                doGatewayStatus();
            }
        });

        // Shows whether the order already has a picture; onActivityResult switches this label
        // after a successful upload.
        if ("Y".equals(orderInfo.getIsHavePic())) {
            tvPhoto.setText("已选择");
            tvPhoto.setTextColor(getResources().getColor(R.color.color_71cd53));
        } else {
            tvPhoto.setText("未选择");
            tvPhoto.setTextColor(getResources().getColor(R.color.color_FE5E5E));
        }
    }

    private void getMaterialData() {
        try {
            Map<String, Object> param = new HashMap<>();
            param.put("workOrderId", orderInfo.getWorkOrderID());// 工单ID
            param.put("orderId", orderInfo.getOrderId());// 宽带业务号码
            param.put("areaId", orderInfo.getArea_id());
            param.put("QueryMethod", "");//固定传空
            String url = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/emosResMaterial";
            workOrderInf.requestServer(url, param, new callBackListener() {
                @Override
                public void updateData(JsonObject jo) {
                    int code = jo.get("resultCode").getAsInt();
                    if (code == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject mJO = jo.getAsJsonObject("resultData");
                        JsonArray reasonJA = mJO.getAsJsonArray("mosResMaterialList");
                        JsonArray failureJA = mJO.getAsJsonArray("failReasonList");
                        Gson gson = new Gson();
                        // An empty or missing material list leaves materAdapter null, which later
                        // blocks a success submission.
                        if (reasonJA != null && reasonJA.size() > 0) {
                            List<MaterialInfo> materialInfos = gson.fromJson(reasonJA.toString(), new TypeToken<List<MaterialInfo>>() {
                            }.getType());
                            // The server's materialUnitId is moved into maxUnitNum as the upper
                            // bound for the quantity, and materialUnitId is cleared so it can hold
                            // the quantity the worker types. For example, an item arriving with
                            // materialUnitId "5" ends with maxUnitNum "5" and an empty quantity,
                            // so isHaveNullMaterila treats every required row as unfilled until
                            // edited.
                            for (int i = 0; i < materialInfos.size(); i++) {
                                materialInfos.get(i).setMaxUnitNum(materialInfos.get(i).getMaterialUnitId());
                                materialInfos.get(i).setMaterialUnitId(null);
                            }
                            materAdapter = new MaterilaAdapter(materialInfos);
                            materialListView.setAdapter(materAdapter);
                        }
                    } else {
                        // Only a failed lookup shows the server message; a successful one shows
                        // nothing.
                        showToast(jo.get("resultMsg").getAsString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getReasonData() {
        try {
            Map<String, Object> param = new HashMap<>();
            param.put("reasonType", "1RH-5");// 失败原因
            String url = "https://203.0.113.10:8901/isa-service-wfm/JKIntegraterService/queryForReturnReason";
            workOrderInf.requestServer(url, param, new callBackListener() {
                @Override
                public void updateData(JsonObject jo) {
                    int code = jo.get("resultCode").getAsInt();
                    if (code == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray jsonArray = jo.getAsJsonArray("resultList");
                        Gson gson = new Gson();
                        // Only a non-empty list gets an adapter; otherwise the spinner has nothing
                        // selected and submit's failure branch stops at its reason check.
                        if (jsonArray != null && jsonArray.size() > 0) {
                            List<ReasonInfo> reasonInfos = gson.fromJson(jsonArray.toString(), new TypeToken<List<ReasonInfo>>() {
                            }.getType());
                            // ArrayAdapter renders each ReasonInfo row using its toString.
                            ArrayAdapter<ReasonInfo> reason = new ArrayAdapter<ReasonInfo>(JiaKeRhIHGUCompletionConfirmActivity.this,
                                    R.layout.jiake_spinner_item, reasonInfos);
                            spReason.setAdapter(reason);
                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
       获取终端信息方法
         */
    private void getTerminalInfo(){
        try {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("orderId", orderInfo.getOrderId());// 订单号

            String url = "https://203.0.113.10:8901/isa-service-interface/RMSService/queryRHGDTerminalInfo";
            workOrderInf.requestServer(url, param, new callBackListener() {
                @Override
                public void updateData(JsonObject jo) {
                    int code = jo.get("resultCode").getAsInt();
                    if (code == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject mJO = jo.getAsJsonObject("resultData");
                        // Each terminal key is copied into its field only when the reply contains
                        // it, so an absent key keeps the field's previous value, initially empty.
                        String isNeedCheck = null;
                        if(mJO.get("isNeedCheck")!=null){
                             isNeedCheck = mJO.get("isNeedCheck").getAsString();
                        }
                        if(mJO.get("sn")!=null){
                             sn = mJO.get("sn").getAsString();
                        }
                        if(mJO.get("mac")!=null) {
                            mac = mJO.get("mac").getAsString();
                        }
                        if(mJO.get("model")!=null) {
                            model = mJO.get("model").getAsString();
                        }
                        if(mJO.get("vender")!=null) {
                            vender = mJO.get("vender").getAsString();
                        }
                        if(mJO.get("type")!=null) {
                            type = mJO.get("type").getAsString();
                        }

                        // The nested resultCode is the gateway state, separate from the outer
                        // request status; when it is absent the callback returns and the check
                        // field is not touched.
                        String result;
                        if(mJO.get("resultCode")!=null &&!mJO.get("resultCode").equals("")){
                            result = mJO.get("resultCode").getAsString();
                        }else{
                            return ;
                        }
                        // Codes "0", "1" and "2" map to three status labels and any other value
                        // leaves the field unchanged; filling etJyjg here also satisfies submit's
                        // non-empty check on that field.
                        if(result.equals("0")){
                            etJyjg.setText("在线可管");
                        }else if(result.equals("1")){
                            etJyjg.setText("脱管");
                        }else if(result.equals("2")){
                            etJyjg.setText("未知");
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*
        网关状态查询方法
     */
    private void doGatewayStatus(){
        try {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("orderId", orderInfo.getOrderId());// 订单号
           /*
           获取终端信息方法返回的字段
           */
            param.put("sn",sn);
            param.put("mac",mac);
            param.put("vender",vender);
            param.put("model",model);
            param.put("type",type);

            String url = "https://203.0.113.10:8901/isa-service-interface/RMSService/queryRHGDGatewayStatus";
            workOrderInf.requestServer(url, param, new callBackListener() {
                @Override
                public void updateData(JsonObject jo) {
                    int code = jo.get("resultCode").getAsInt();
                    if (code == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject mJO = jo.getAsJsonObject("resultData");
                        String result = mJO.get("resultCode").getAsString();
                        // Same mapping as in getTerminalInfo; an unknown code keeps the text
                        // already shown.
                        if(result.equals("0")){
                            etJyjg.setText("在线可管");
                        }else if(result.equals("1")){
                            etJyjg.setText("脱管");
                        }else if(result.equals("2")){
                            etJyjg.setText("未知");
                        }
                    }
                    // The server message is shown whether or not the query succeeded.
                    showToast(jo.get("resultMsg").getAsString());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //获取经纬度信息
    private void getLocationX_Y() {
        LocationHelper mlocationHelper = LocationHelper.getInstance();
        // submit runs inside the location callback, so the form is read and validated only once a
        // position arrives, and that position supplies x and y on a success submission.
        mlocationHelper.setBaiduLocatinListener(new LocationHelper.BaiduLocationListener() {
            @Override
            public void onLocationChanged(BDLocation location) {
                submit(location);
            }
        });
        mlocationHelper.startLocation();
    }

    private void submit(BDLocation location) {
        Map<String, Object> param = new HashMap<>();
        // Only an explicit failure choice takes this branch; any other state, including no
        // selection at all, goes down the success path.
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_fail) {
            ReasonInfo reasonInfo = (ReasonInfo) spReason.getSelectedItem();
            // The spinner has no selected item when the reason list never loaded, so a failure
            // cannot be sent in that case.
            if (reasonInfo == null) {
                showToast("请选择失败原因");
                return;
            }
            // A failure is sent with dealResult "0" and the chosen reason id and name; the
            // location is not used in this branch.
            param.put("instruction", "1");
            param.put("dealResult", "0");
            param.put("reasonId", reasonInfo.getREASON_ID());
            param.put("reasonName", reasonInfo.getRETURN_REASON_NAME());
            param.put("comments", et_remark.getText().toString());
        } else {
            // Each option is sent as "1" when its box is checked and "2" when it is not.
            if (checkBoxCzgm.isChecked()) {
                param.put("isResetOnuChangeToRoute", "1");
            } else {
                param.put("isResetOnuChangeToRoute", "2");
            }
            if (checkBoxGhgm.isChecked()) {
                param.put("isReplaceOpticalModem4", "1");
            } else {
                param.put("isReplaceOpticalModem4", "2");
            }
            // The replacement order number is required only while its checkbox is on; when off,
            // the field's text, possibly empty, is still sent.
            if (checkBoxGhgm.isChecked() && etJdhgdh2.getText().toString().equals("")) {
                showToast("请输入故障换猫工单号");
                return;
            } else {
                param.put("opticalModemOrderCode4", etJdhgdh2.getText().toString());
            }
            if (checkBoxBlgd.isChecked()) {
                param.put("isRmsAddOrder", "1");
            } else {
                param.put("isRmsAddOrder", "2");
            }
            if (checkBoxOther.isChecked()) {
                if (etOther.getText().toString().equals("")) {
                    showToast("请输入其他解决方式说明");
                    return;
                } else {
                    param.put("otherResolveWayExplain", etOther.getText().toString());
                    param.put("isOtherResolveWay1", "1");
                }
            } else {
                param.put("isOtherResolveWay1", "2");
            }
            // Each failed check shows a toast and returns before any request is made, so the order
            // of these checks decides which message the worker sees first.
            if (etKdzh.getText().toString().equals("")) {
                showToast("请输入宽带账号");
                return;
            } else {
                param.put("businessCode", etKdzh.getText().toString());
            }
            // This field is filled by getTerminalInfo or by the check button, so a success
            // submission needs one of them to have set a status label first.
            if (etJyjg.getText().toString().equals("")) {
                showToast("请进行脱管校验");
                return;
            } else {
                param.put("checkResult", etJyjg.getText().toString());
            }
            param.put("dealResult", "1");
            // Longitude goes into x and latitude into y, each turned into a decimal string by
            // concatenation.
            param.put("x", location.getLongitude() + "");
            param.put("y", location.getLatitude() + "");

            if (materAdapter == null) {
                showToast("材料加载未成功，先加载材料成功再提交！");
                return;
            }

            // isHaveNullMaterila returns a zero-based index, which the message shows one-based:
            // index 1 is reported as the second item.
            if (materAdapter.isHaveNullMaterila() != -1) {
                showToast("请填写第" + (materAdapter.isHaveNullMaterila() + 1) + "项必填材料数量再提交!");
                return;
            }

            // The list sent is the adapter's own list, whose materialUnitId now holds typed
            // quantities rather than the server's values.
            if (materAdapter != null && materAdapter.getData() != null) {
                param.put("materialList", materAdapter.getData());
            }
        }
        // These order identifiers are added for both outcomes, after the branch-specific fields.
        param.put("mainWorkOrderId", orderInfo.getMainWorkOrderId());// 主工单ID
        param.put("mainOrderId", orderInfo.getMainOrderId());// 主业务号码
        param.put("workOrderId", orderInfo.getWorkOrderID());// 工单ID
        param.put("orderId", orderInfo.getOrderId());// 子工单业务号码
        param.put("taskNo", orderInfo.getTaskNo());
        String url = "https://203.0.113.10:8901/isa-service-wfm/JKIntegraterService/workOrderFinishConfirm";
        workOrderInf.requestServer(url, param, new callBackListener() {
            @Override
            public void updateData(JsonObject jo) {
                int code = jo.get("resultCode").getAsInt();
                // On success the broadcast, result and finish wait until the worker taps the
                // dialog button.
                if (code == CDConstants.OptCode.OPT_SUCCESS) {
                    DialogHelper.getOneButtonDialog(
                            mContext,
                            "提交成功",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Sent only within the app through LocalBroadcastManager, so
                                    // just receivers registered locally for this action get it.
                                    Intent intent = new Intent("com.welvitor.csdw.order.detail");
                                    LocalBroadcastManager.getInstance(
                                            JiaKeRhIHGUCompletionConfirmActivity.this).sendBroadcast(intent);
                                    // The calling screen receives OPT_ORDER_SUCCESS as the result
                                    // code together with an empty intent.
                                    setResult(
                                            CDConstants.OptCode.OPT_ORDER_SUCCESS,
                                            new Intent());
                                    finish();
                                }
                            }).create().show();
                }
                // The server message is toasted for both outcomes, alongside the dialog on
                // success.
                showToast(jo.get("resultMsg").getAsString());
            }
        });
    }

    /**
     * Holds the material rows and also stores the typed quantities: each row's text goes into its
     * MaterialInfo's materialUnitId when the field loses focus, and submit sends this same list.
     */
    public class MaterilaAdapter extends BaseAdapter {

        private List<MaterialInfo> mList = new ArrayList<>();
        private Activity mContext;
        private LayoutInflater mInflater;

        public MaterilaAdapter(List<MaterialInfo> list) {
            mContext = JiaKeRhIHGUCompletionConfirmActivity.this;
            mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null list keeps the empty list, so getCount returns 0 and isHaveNullMaterila
            // returns -1.
            if (list != null)
                mList = list;
        }

        public List<MaterialInfo> getData() {
            return mList;
        }

        public MaterialInfo getData(int pos) {
            return mList.get(pos);
        }

        //判断材料必填内容是否有为空
        public int isHaveNullMaterila() {
            // Null entries and rows named with either spelling of "other" are optional and
            // skipped; the first remaining row with an empty quantity ends the scan. For example,
            // quantities "2", "" and "" on three required rows return 1.
            for (int i = 0; i < mList.size(); i++) {
                MaterialInfo materialInfo = mList.get(i);
                if (materialInfo != null && !"其它".equals(materialInfo.getMaterialName()) && !"其他".equals(materialInfo.getMaterialName())) {
                    if (StringUtil.isEmpty(materialInfo.getMaterialUnitId())) {
                        return i;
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
            WorkFormItemViewHolder holder = null;
            // Rows are recycled: a new row inflates its layout and caches its child views in a
            // holder, while a reused row takes the holder back from its tag.
            if (convertView == null) {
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
            // The "other" row accepts free text and has no required mark; every other row accepts
            // digits only and shows the mark.
            if ("其它".equals(materialInfo.getMaterialName()) || "其他".equals(materialInfo.getMaterialName())) {
                holder.etRight.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.tvAsterisk.setVisibility(View.GONE);
            } else {
                holder.etRight.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.tvAsterisk.setVisibility(View.VISIBLE);
            }

            // INVISIBLE keeps the unit's space in the layout, unlike GONE.
            if (TextUtils.isEmpty(materialInfo.getMaterialUnitName())) {
                holder.tvUnit.setVisibility(View.INVISIBLE);
            } else {
                holder.tvUnit.setVisibility(View.VISIBLE);
                holder.tvUnit.setText(materialInfo.getMaterialUnitName());
            }
            final WorkFormItemViewHolder finalHolder = holder;
            // Typed text reaches the list only when the field loses focus, not on every keystroke.
            holder.etRight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {//失去焦点
                        try {
                            mList.get(position).setMaterialUnitId(finalHolder.etRight.getText().toString());//保存值
                            if (!TextUtils.isEmpty(finalHolder.etRight.getText().toString())
                                    && !"其它".equals(materialInfo.getMaterialName()) && !"其他".equals(materialInfo.getMaterialName())) {
                                // A quantity above maxUnitNum opens a warning unless one is
                                // already showing; with maxUnitNum "3", an entry of "4" warns
                                // while "3" does not. The warning neither changes nor rejects the
                                // saved value.
                                if (Integer.parseInt(finalHolder.etRight.getText().toString()) > Integer.parseInt(materialInfo.getMaxUnitNum())) {
                                    if (materialDialog != null) {
                                        if (!materialDialog.isShowing()) {
                                            showDialog(materialInfo.getMaterialName());
                                        }
                                    } else {
                                        showDialog(materialInfo.getMaterialName());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure, such as an empty maxUnitNum or text too long for an
                            // int, lands here; the text is saved again and no warning is shown.
                            mList.get(position).setMaterialUnitId(finalHolder.etRight.getText().toString());//保存值
                            e.printStackTrace();
                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches a row's four child views so getView can refill a recycled row without looking
         * them up again.
         */
        public class WorkFormItemViewHolder {
            TextView tvLeft;//左边文本
            EditText etRight;//右边输入文本
            TextView tvAsterisk;//输入文本后面的必填标记
            TextView tvUnit;//右边的单位

        }
    }

    /**
     * Builds a one-button warning for the named material and keeps it in materialDialog so the
     * focus listener can tell whether it is still showing; its button only dismisses it.
     */
    private void showDialog(String title) {
        materialDialog = DialogHelper.getOneButtonDialog(mContext, title + "数量超出范围，请填写备注原因",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                }).create();
        materialDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return is handled; a cancelled upload leaves the label and flags as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_UPLOAD_PHOTO:
                    tvPhoto.setText("已上传");
                    // Marks the order object, which the photo button passes on the next time it
                    // opens the upload screen.
                    orderInfo.setIsHavePic("Y");
                    tvPhoto.setTextColor(ContextCompat.getColor(this, R.color.color_71cd53));
                    if (completionInfoBean != null) {
                        completionInfoBean.setIsSubmitPhoto("Y");
                    } else {
                        isSubmitPhoto = "Y";
                    }
                    break;
            }
        }

    }
}
