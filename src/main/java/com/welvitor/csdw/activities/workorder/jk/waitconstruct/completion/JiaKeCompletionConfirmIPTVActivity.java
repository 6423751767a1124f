/*
 * Drives the completion confirmation form for an IPTV work order: the user marks the job as
 * succeeded or failed, enters quantities of materials used, optionally takes photos, and submits.
 * On creation it sends two server queries: one fills the material list and the failure-reason
 * spinner, and one reads a pass flag from the terminal info. A confirmation code can be requested
 * from the server; the code the server returns is kept and checked against the user's entry.
 * Pressing submit validates the form, asks for confirmation, waits for a device location and only
 * then posts the result. On success it sends a local refresh broadcast and returns to the
 * work-order list screen.
 */
package com.welvitor.csdw.activities.workorder.jk.waitconstruct.completion;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.StringUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jk.JKBusiWorkOrderActivity;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.UploadPhotoCommonActivity;
import com.welvitor.csdw.entity.jiake.CompleteFailInfo;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.KeyValueBean;
import com.welvitor.csdw.entity.jiake.MaterialInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.util.LocationHelper;
import com.welvitor.csdw.util.StringUtils;
import com.welvitor.csdw.view.ListViewForScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaKeCompletionConfirmIPTVActivity extends BaseActivity {

    private static final String TAG = "JiaKeCompletionConfirmIPTVActivity";

    /**
     * Sends every server request from this screen; each result arrives through a
     * callBackListener's updateData.
     */
    private JiaKeWorkOrderInf workOrderInf;
    /**
     * Work order passed in under the "OrderInfo" extra; its IDs and area go into every request,
     * and its photo flag is updated after an upload.
     */
    private JKOrderInfo orderInfo;
    /**
     * Request code used when starting the photo screen, so onActivityResult can pick out that
     * screen's result.
     */
    private static final int REQUEST_CODE_UPLOAD_PHOTO = 1;
    @BindView(R.id.rb_group)
    RadioGroup radioGroup;
    @BindView(R.id.fail_reason_line)
    LinearLayout failReasonLine;
    @BindView(R.id.sp_fail_reason)
    Spinner spFailReason;
    @BindView(R.id.et_state)
    EditText etState;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.et_peihe_ren)
    EditText etPeiHeRen;
    @BindView(R.id.btn_take_photo)
    Button btnTakePhoto;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.et_confirm_code)
    EditText etConfirmCode;
    @BindView(R.id.iv_sucess)
    ImageView ivSucesss;
    @BindView(R.id.submit_btn)
    Button submit_btn;
    @BindView(R.id.material_listview)
    ListViewForScrollView materialListView;
    /**
     * Code returned by the send-code request; it stays null until a request succeeds, and a null
     * value means no typed code can match it.
     */
    private String randomCode;
    /**
     * Countdown that keeps the send button disabled after a code is sent; kept as a field so
     * onDestroy can cancel it.
     */
    private TimeCount timeCounter;

    /**
     * Stays null until the material query returns a non-empty list, and isParamsOk refuses to
     * submit while it is null.
     */
    private MaterilaAdapter myAdapter;
    /**
     * The most recent over-limit warning dialog, used to check whether a warning is already
     * showing.
     */
    private AlertDialog materialDialog;

    // hdc
    private String IS_PASS = "isPass";// 是否校验通过标识
    /**
     * Set to the value of the terminal info entry whose key is "isPass"; it stays empty if no such
     * entry arrives, and that fails the HDC check in isParamsOk.
     */
    String isPass = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jiake_completion_confirm_iptv);

        ButterKnife.bind(this);

        // The extra is read before the null check; if it is missing, the view listeners and server
        // queries are never set up.
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        workOrderInf = new JiaKeWorkOrderInf(this);
        if (orderInfo == null) return;

        initView();

        // 查询材料信息
        getMaterialData();

        /** 终端信息 */
        getTerminalInfos();
    }

    /**
     * Requests the terminal info and takes the "isPass" entry from the returned "terminaDevList".
     * Only the flag is used; the parsed list is not kept.
     */
    private void getTerminalInfos() {
        // 参数获取
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("QueryMethod", "qryTerminalInfo");
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/qryTerminalInfo", params, new callBackListener() {

                @Override
                public void updateData(JsonObject dataObj) {
                    int resultCode = dataObj.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray array = dataObj.getAsJsonArray("terminaDevList");
                        if (array != null && !array.isJsonNull() && array.size() > 0) {
                            // 终端信息list
                            List<KeyValueBean> lstInter = new Gson().fromJson(array.toString(), new TypeToken<List<KeyValueBean>>() {
                            }.getType());
                            List<KeyValueBean> mLstInter = new ArrayList<>();
                            // When several entries have the "isPass" key, the last one with a
                            // non-empty value wins.
                            for (KeyValueBean bean : lstInter) {
                                if (IS_PASS.equals(bean.getK())) {
                                    if (!TextUtils.isEmpty(bean.getKv())) {
                                        isPass = bean.getKv();
                                    }
                                }
                            }
                        }
                    }
                }

            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Wires every listener on the form and shows the photo status from the order's flag; it must
     * run after orderInfo is set, because the listeners read it.
     */
    private void initView() {
        radioGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Choosing success hides the failure-reason row and choosing failure shows
                        // it; isParamsOk reads the checked id directly, not this visibility.
                        if (checkedId == R.id.rb_sucess) {
                            failReasonLine.setVisibility(View.GONE);
                        } else if (checkedId == R.id.rb_fail) {
                            failReasonLine.setVisibility(View.VISIBLE);
                        }
                    }
                });

        // Starts the upload screen for a result; a RESULT_OK reply is handled in onActivityResult
        // under REQUEST_CODE_UPLOAD_PHOTO.
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JiaKeCompletionConfirmIPTVActivity.this, UploadPhotoCommonActivity.class);
                intent.putExtra("workOrderId", orderInfo.getWorkOrderID());
                intent.putExtra("orderId", orderInfo.getOrderId());
                intent.putExtra("OrderInfo", orderInfo);
                startActivityForResult(intent, REQUEST_CODE_UPLOAD_PHOTO);
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the code UI to an empty input before each new request, so a success icon
                // from an earlier code is cleared.
                ivSucesss.setVisibility(View.GONE);
                etConfirmCode.setVisibility(View.VISIBLE);
                etConfirmCode.setText("");
                sendConfirmCode();
            }
        });

        // Checks the typed code on each edit, but only once its length equals randomCode's length;
        // before a code is received nothing is checked.
        etConfirmCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 验证 随机码是否正确,输入框会在afterTextChanged，验证一次
                if (randomCode != null && editable.toString().length() == randomCode.length()) {
                    // On a match, the input is hidden and the success icon is shown; the field
                    // keeps its text, so isParamsOk still compares the same value.
                    if (editable.toString().equals(randomCode)) {
                        etConfirmCode.setVisibility(View.GONE);
                        ivSucesss.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing focus runs the focus listener of the material field being edited, which
                // writes its value into the adapter's list before isParamsOk reads it.
                View focusedView = getCurrentFocus();
                if (focusedView != null) {
                    focusedView.clearFocus();
                }
                // The confirm dialog appears only after validation passes; "是" starts location and
                // then submits, while "否" closes the whole screen, not just the dialog.
                if (isParamsOk()) {
                    DialogHelper.getConfirmDialog(JiaKeCompletionConfirmIPTVActivity.this, "是否提交施工结果？", "是", "否",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The screen may already be finishing when the button is
                                    // pressed; in that case no location request is started.
                                    if (isFinishing() || isDestroyed()) {
                                        return;
                                    }
                                    dialogInterface.dismiss();
                                    // 经纬度
                                    getLocationX_Y();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    finish();
                                }
                            }).create().show();

                }
            }
        });

        // Photo status starts from the order's "Y" flag; onActivityResult changes it to uploaded
        // after a successful upload.
        if ("Y".equals(orderInfo.getIsHavePic())) {
            tvPhoto.setText("已上传");
            tvPhoto.setTextColor(ContextCompat.getColor(this, R.color.color_71cd53));
        } else {
            tvPhoto.setText("未上传");
            tvPhoto.setTextColor(ContextCompat.getColor(this, R.color.color_FE5E5E));
        }

    }

    /**
     * Loads the material list and the failure reasons in one request. Each list is applied only if
     * the server returns it with at least one entry; otherwise the adapter or spinner stays unset.
     */
    private void getMaterialData() {
        // 参数获取
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("areaId", orderInfo.getArea_id());
            params.put("QueryMethod", "");
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/emosResMaterial", params, new callBackListener() {
                @Override
                public void updateData(JsonObject dataObj) {
                    int resultCode = dataObj.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        // This assumes "resultData" is present whenever resultCode reports
                        // success.
                        JsonObject MaterialObject = dataObj.getAsJsonObject("resultData");

                        JsonArray materialArray = MaterialObject.getAsJsonArray("mosResMaterialList");
                        JsonArray failReasonArray = MaterialObject.getAsJsonArray("failReasonList");

                        Gson gson = new Gson();

                        if (materialArray != null && materialArray.size() > 0) {
                            List<MaterialInfo> materialList = gson.fromJson(materialArray.toString(), new TypeToken<List<MaterialInfo>>() {
                            }.getType());
                            // The server sends each item's allowed maximum in the unit-id field.
                            // The loop moves it to maxUnitNum and clears the unit-id field, which
                            // then holds the quantity the user types; for example, "5" becomes
                            // maxUnitNum "5" with a null quantity.
                            for (int i = 0; i < materialList.size(); i++) {
                                // 将最大值存储到超出提示范围字段中
                                materialList.get(i).setMaxUnitNum(materialList.get(i).getMaterialUnitId());
                                // Clearing the field makes every required item count as empty to
                                // isHaveNullMaterila until the user fills it in.
                                materialList.get(i).setMaterialUnitId(null);
                            }
                            myAdapter = new MaterilaAdapter(JiaKeCompletionConfirmIPTVActivity.this, materialList);
                            materialListView.setAdapter(myAdapter);
                        }

                        // The spinner shows each CompleteFailInfo through ArrayAdapter, which uses
                        // the item's toString for the label.
                        if (failReasonArray != null && failReasonArray.size() > 0) {
                            List<CompleteFailInfo> failInfoList = gson.fromJson(failReasonArray.toString(), new TypeToken<List<CompleteFailInfo>>() {
                            }.getType());
                            ArrayAdapter<CompleteFailInfo> adapter = new ArrayAdapter<CompleteFailInfo>(JiaKeCompletionConfirmIPTVActivity.this,
                                    R.layout.jiake_spinner_item, failInfoList);
                            spFailReason.setAdapter(adapter);
                        }
                    }
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Asks the server to send a confirmation code and keeps the returned randomCode for local
     * comparison. On success it starts the 60-second lock on the send button and shows a notice.
     */
    private void sendConfirmCode() {
        // 参数获取
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("areaId", orderInfo.getArea_id());
            params.put("QueryMethod", "");
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/installComfirmMsg", params, new callBackListener() {
                @Override
                public void updateData(JsonObject dataObj) {
                    int resultCode = dataObj.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject resultData = dataObj.getAsJsonObject("resultData");
                        // If the response has no randomCode, the previous value is kept, so an
                        // older code can still match.
                        if (resultData.has("randomCode")) {
                            randomCode = resultData.get("randomCode").getAsString();
                        }

                        // 60000 ms total with 1000 ms ticks gives about sixty label updates before
                        // the button is enabled again.
                        timeCounter = new TimeCount(60000, 1000);
                        timeCounter.start();

                        AlertDialog dialog = DialogHelper.getOneButtonDialog(mContext, "确认码发送成功，请注意查收",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        dialog.show();
                    }
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Validates the form before submission. A failure result needs only a selected reason; a
     * success result must pass the HDC, explanation/code and material checks, in that order.
     */
    private boolean isParamsOk() {

        // The failure branch returns early, so the HDC, confirmation-code and material checks
        // apply only to success submissions.
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_fail) {
            // 施工失败
            if (spFailReason.getSelectedItem() == null) {
                showToast("请选择失败原因！");
                return false;
            }
            return true;
        }

        // HDC校验结果
        if (orderInfo.getEventId() != null && orderInfo.getEventId().equals("2000")) {
            // This runs only for event "2000" orders whose checkHDC is "Y", and then it requires
            // the terminal info's isPass to be exactly "1".
            if (orderInfo.getCheckHDC().equals("Y") && !isPass.equals("1")) {
                showToast("HDC校验未通过不能提交");
                return false;
            }
        }

        // 施工说明和确认码 不能同时为空
        if (StringUtils.isEmpty(etState.getText().toString())) {
            // When the construction explanation is empty, a correct confirmation code is required
            // instead; a filled explanation skips the code check.
            if (TextUtils.isEmpty(etConfirmCode.getText().toString())) {
                showTipsDialog("确认码为空请填写说明, 或者请填写确认码！");
                return false;
            }
            else if (!etConfirmCode.getText().toString().equals(randomCode)) {
                showTipsDialog("确认码不正确请填写说明, 或者填写正确确认码！");
                return false;
            }
        }

        // This blocks submission when the material query has not populated the list, including
        // when the server returned no materials.
        if (myAdapter == null) {
            showToast("请先获取材料，填写后再提交！");
            return false;
        }
        // The returned index is zero-based, so an empty item at index 2 is reported to the user as
        // item 3.
        if (myAdapter.isHaveNullMaterila() != -1) {
            showToast("请填写第" + (myAdapter.isHaveNullMaterila() + 1) + "项必填材料数量再提交!");
            return false;
        }
        return true;
    }

    // 获取经纬度
    private void getLocationX_Y() {
        // Submission is driven by the location callback: the request is sent only after a location
        // is delivered, and it uses that fix.
        LocationHelper locationHelper = LocationHelper.getInstance();
        locationHelper.setBaiduLocatinListener(new LocationHelper.BaiduLocationListener() {
            @Override
            public void onLocationChanged(BDLocation location) {
                submit(location);
            }
        });
        locationHelper.startLocation();
    }

    /**
     * 施工结果
     *
     * @param location
     */
    private void submit(BDLocation location) {
        // Builds the finish request from the form and the given location. Failure sends the
        // selected reason's id and name with dealReault "0"; success sends empty reason fields
        // with "1".
        Map<String, Object> submitParams = new HashMap<>();
        // This relies on isParamsOk having confirmed that a failure reason is selected.
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_fail) {
            // 施工失败
            CompleteFailInfo selectItem = (CompleteFailInfo) spFailReason.getSelectedItem();
            submitParams.put("reasonId", selectItem.getId());
            submitParams.put("reasonName", selectItem.getReturnReasonName());
            submitParams.put("dealReault", "0");

        } else {
            // 施工成功
            submitParams.put("reasonId", "");
            submitParams.put("reasonName", "");
            submitParams.put("dealReault", "1");
        }

        // Coordinates are sent as decimal strings, with longitude as x and latitude as y.
        submitParams.put("x", location.getLongitude() + "");
        submitParams.put("y", location.getLatitude() + "");

        submitParams.put("workOrderId", orderInfo.getWorkOrderID());
        submitParams.put("orderId", orderInfo.getOrderId());
        submitParams.put("areaId", orderInfo.getArea_id());
        // The finish time is the device's current local time at submission, formatted like
        // 2000-01-31 14:05:09.
        submitParams.put("operFinishDate", new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss").format(new Date()));
        submitParams.put("instruction", etState.getText().toString());      // 施工说明
        submitParams.put("comments", etRemark.getText().toString());        // 回单备注
        submitParams.put("cooperrateMan", etPeiHeRen.getText().toString());

        // The material list is sent as the adapter holds it, including each quantity typed into
        // the unit-id field and each maxUnitNum.
        if (myAdapter != null && myAdapter.getData() != null) {
            submitParams.put("materialList", myAdapter.getData());        // 材料列表
        }

        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/workOrderFinishConfirm",
                submitParams,
                new callBackListener() {
                    @Override
                    public void updateData(JsonObject dataObj) {
                        int resultCode = dataObj.get("resultCode").getAsInt();
                        // Only on success does the dialog refresh other screens and return; any
                        // other resultCode shows the server's resultMsg and keeps the form open.
                        if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                            AlertDialog dialog = DialogHelper.getOneButtonDialog(mContext, "提交成功",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // 发送刷新广播
                                            Intent intent = new Intent("com.welvitor.csdw.order.refresh");
                                            LocalBroadcastManager.getInstance(JiaKeCompletionConfirmIPTVActivity.this)
                                                    .sendBroadcast(intent);
                                            // Closes the activities above the work-order list
                                            // screen and keeps that list open, so it shows the
                                            // data reloaded by the broadcast.
                                            ActivityUtils.finishToActivity(JKBusiWorkOrderActivity.class, false, true);
                                        }
                                    }
                            ).create();
                            dialog.show();
                        } else {
                            showToast(dataObj.get("resultMsg").getAsString());
                        }

                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating the send button after the screen is gone.
        if (timeCounter != null) {
            timeCounter.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply from the upload screen marks the photo as uploaded; cancelling
        // leaves the status as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_UPLOAD_PHOTO: {
                    tvPhoto.setText("已上传");
                    tvPhoto.setTextColor(ContextCompat.getColor(this, R.color.color_71cd53));
                    orderInfo.setIsHavePic("Y");
                    // Sets this screen's result to 2112, so its own caller receives that code when
                    // it finishes.
                    setResult(2112);
                }
                break;
                default:
                    break;
            }
        }
    }

    // 定时器
    class TimeCount extends CountDownTimer {
        /**
         * Locks the send button while the countdown runs and shows the whole seconds left.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btnSend.setText("发送");
            btnSend.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btnSend.setEnabled(false);
            // Integer division floors the remaining time, so 45,300 ms left shows "45秒".
            btnSend.setText(millisUntilFinished / 1000 + "秒");// 发送 倒计时
        }
    }

    /**
     * Lists the materials, each with a quantity field. Edits are written back into the list when a
     * field loses focus, and that list is what validation reads and submission sends.
     */
    public class MaterilaAdapter extends BaseAdapter {
        private Activity mContext;
        private List<MaterialInfo> mList = new ArrayList<>();
        private LayoutInflater mInflater;

        /**
         * A null list leaves the empty default in place, so the adapter shows no rows.
         */
        public MaterilaAdapter(Activity context, List<MaterialInfo> dictList) {
            mContext = context;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (dictList != null) {
                mList = dictList;
            }
        }

        public List<MaterialInfo> getData() {
            return mList;
        }

        public MaterialInfo getData(int position) {
            return mList.get(position);
        }

        /**
         * Returns the index of the first required item whose quantity is empty, or -1 when all are
         * filled. Items named "其它" or "其他" are optional and skipped.
         */
        public int isHaveNullMaterila() {
            for (int i = 0; i < mList.size(); i++) {
                MaterialInfo materialInfo = mList.get(i);
                if (materialInfo != null) {
                    if (!"其它".equals(materialInfo.getMaterialName()) && !"其他".equals(materialInfo.getMaterialName())) {//其它和其他项可以为空
                        if (StringUtil.isEmpty(materialInfo.getMaterialUnitId())) {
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

        /**
         * Rows are recycled, so the focus listener is set again on every bind to tie the field to
         * this row's position and item.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            WorkFormItemViewHolder holder;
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
            final MaterialInfo data = mList.get(position);
            holder.tvLeft.setText(data.getMaterialName());
            // Required items accept only digits and show an asterisk; the optional "其它" and "其他"
            // items accept free text.
            if (!"其它".equals(data.getMaterialName()) && !"其他".equals(data.getMaterialName())) {//其它和其他项可以为空
                holder.etRight.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.tvAsterisk.setVisibility(View.VISIBLE);
            } else {
                holder.etRight.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.tvAsterisk.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE keeps the unit column's space, so the rows stay aligned.
            if (TextUtils.isEmpty(data.getMaterialUnitName())) {
                holder.tvUnit.setVisibility(View.INVISIBLE);
            } else {
                holder.tvUnit.setVisibility(View.VISIBLE);
                holder.tvUnit.setText(data.getMaterialUnitName());
            }
            final WorkFormItemViewHolder finalHolder = holder;
            holder.etRight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        try {
                            // The typed text is stored before any check, so even an over-limit
                            // quantity is kept and submitted.
                            mList.get(position).setMaterialUnitId(finalHolder.etRight.getText().toString());
                            if (!TextUtils.isEmpty(finalHolder.etRight.getText().toString())) {
                                if (!"其它".equals(data.getMaterialName()) && !"其他".equals(data.getMaterialName())) {//其它和其他项可以为空
                                    // When the quantity exceeds maxUnitNum, for example 7 against
                                    // 5, a warning is shown. It is not shown while another warning
                                    // is already on screen.
                                    if (Integer.parseInt(finalHolder.etRight.getText().toString()) > Integer.parseInt(data.getMaxUnitNum())) {
                                        //判断有没有dialog，保证dialog弹框次数最多只有一次
                                        if (materialDialog != null) {
                                            if (!materialDialog.isShowing()) {
                                                showDialog(data.getMaterialName());
                                            }
                                        } else {
                                            showDialog(data.getMaterialName());
                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {
                            // If parsing throws, for example because maxUnitNum is null or not
                            // numeric, the catch stores the text again, so the entry is kept
                            // without a range check.
                            mList.get(position).setMaterialUnitId(finalHolder.etRight.getText().toString());
                            e.printStackTrace();
                        }
                    }
                }
            });


            return convertView;
        }

        private class WorkFormItemViewHolder {
            TextView tvLeft;
            TextView tvAsterisk;
            EditText etRight;
            TextView tvUnit;
        }
    }

    /**
     * Shows the over-limit warning for the named material and keeps it in materialDialog, which
     * the adapter checks before showing another.
     */
    private void showDialog(String materialName) {
        materialDialog = DialogHelper.getOneButtonDialog(mContext, materialName + "数量超出范围，请填写备注原因", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        materialDialog.show();
    }
}
