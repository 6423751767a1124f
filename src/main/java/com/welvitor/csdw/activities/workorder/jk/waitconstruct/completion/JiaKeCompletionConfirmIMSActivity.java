/*
 * Runs the completion-confirmation form for a single work order. On start it reads the order from
 * the launching intent and loads two server lists: material rows for the editable list and failure
 * reasons for the spinner. The send button requests a confirmation code, stores the returned
 * randomCode and starts a 60-second countdown that locks the button. On submit the form is
 * validated, a confirm dialog is shown, and a location fix is requested; only the location
 * callback builds and posts the finish request. After a successful post, a local refresh broadcast
 * is sent and the screen unwinds back to JKBusiWorkOrderActivity.
 */
package com.welvitor.csdw.activities.workorder.jk.waitconstruct.completion;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jk.JKBusiWorkOrderActivity;
import com.welvitor.csdw.entity.jiake.CompleteFailInfo;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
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

/**
 * The success/fail choice in radioGroup drives both the visible fields and the branches in
 * isParamsOk and submit, so the three must stay in step.
 */
public class JiaKeCompletionConfirmIMSActivity extends BaseActivity {
    private static final int REQUEST_CODE_UPLOAD_PHOTO = 1;
    private static final String TAG = JiaKeCompletionConfirmIMSActivity.class.getSimpleName();


    @BindView(R.id.rgIfRecordMaterial)
    RadioGroup rgIfRecordMaterial;

    @BindView(R.id.etRemark)
    EditText etRemark;

    @BindView(R.id.etConfirmCode)
    EditText etConfirmCode;

    @BindView(R.id.etState)
    EditText etState;

    @BindView(R.id.etPeiHeRen)
    EditText etPeiHeRen;

    @BindView(R.id.failReasonLine)
    LinearLayout failReasonLine;

    @BindView(R.id.spFailReason)
    Spinner spFailReason;

    @BindView(R.id.btnSend)
    Button btnSend;

    @BindView(R.id.ivSucesss)
    ImageView ivSucesss;

    @BindView(R.id.materila_line)
    LinearLayout materila_line;

    @BindView(R.id.materialListView)
    ListViewForScrollView materialListView;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.submit_btn)
    Button submit_btn;

    /**
     * Created in onCreate and shared by all three server calls (material list, confirmation code,
     * finish confirm).
     */
    private JiaKeWorkOrderInf workOrderInf;
    /**
     * Read once from the "OrderInfo" extra; every request takes its workOrderId, orderId and
     * areaId from it.
     */
    private JKOrderInfo orderInfo;
    /**
     * Stays null when the server returns no material rows; submit checks for null before reading
     * its data.
     */
    private MaterilaAdapter myAdapter;
    /**
     * Starts as "" and is sent as the fileId parameter exactly as held.
     */
    private String fileId = "";
    private List<String> fileIdList;
    /**
     * Replaced on each successful code request and cancelled in onDestroy.
     */
    private TimeCount timeCounter;
    /**
     * Tracks the last over-limit warning so a second one is not stacked while it is still showing.
     */
    private AlertDialog materialDialog;
    /**
     * Null until a code request succeeds and returns a randomCode; the code watcher and isParamsOk
     * both compare the typed code against it.
     */
    private String randomCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_completion_confirm_ims);
        ButterKnife.bind(this);
        // Assumes the extras bundle exists and holds a JKOrderInfo; without it this line throws
        // before any view is set up.
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        workOrderInf = new JiaKeWorkOrderInf(this);
        initView();
        // Runs after initView so the list view and spinner are bound and ready when the response
        // fills them.
        getMaterialData();
    }

    private void initView() {
        // Choosing yes shows the material rows, and submit only attaches materialList when yes is
        // checked.
        rgIfRecordMaterial.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_yes) {
                    materila_line.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rb_no) {
                    materila_line.setVisibility(View.GONE);
                }
            }
        });
        // The failure-reason row is shown only for the fail option; submit reads the spinner only
        // in that case too.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_sucess) {
                    failReasonLine.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_fail) {
                    failReasonLine.setVisibility(View.VISIBLE);
                }
            }
        });
        // Hides the success icon and empties the code field first, so an older match is not still
        // shown while a new code is requested.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivSucesss.setVisibility(View.GONE);
                etConfirmCode.setVisibility(View.VISIBLE);
                etConfirmCode.setText("");
                sendConfirmCode();
            }
        });
        etConfirmCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compares only after a code has been received, and only when the lengths match.
                // For example, with randomCode "4821", typing "482" does nothing, while "4821"
                // hides the field and shows the success icon.
                if (randomCode != null) {
                    if (s.toString().length() == randomCode.length()) {
                        if (s.toString().equals(randomCode)) {
                            etConfirmCode.setVisibility(View.GONE);
                            ivSucesss.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears focus so a material row that is still being edited fires its focus-lost
                // listener and writes its value into the list before validation and submit read
                // it.
                View focusedView = getCurrentFocus();
                if (focusedView != null) {
                    focusedView.clearFocus();
                }
                if (isParamsOk()) {
                    DialogHelper.getConfirmDialog(JiaKeCompletionConfirmIMSActivity.this,
                            "是否提交施工结果？", "是", "否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Choosing yes does not post directly; it asks for a location
                                    // first, and the post happens in the location callback.
                                    getLocationX_Y();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Choosing no closes the whole screen, not just the dialog.
                                    finish();
                                }
                            }
                    ).create().show();
                }
            }
        });

    }

    /**
     * Fills the material list and the failure-reason spinner from one response. Each part is set
     * only when its array is present and non-empty, so an empty reason list leaves the spinner
     * without an adapter.
     */
    private void getMaterialData() {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("areaId", orderInfo.getArea_id());
            params.put("QueryMethod", "");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/emosResMaterial", params, new callBackListener() {
                @Override
                public void updateData(JsonObject data) {
                    // Assumes resultCode is always present; any other code is ignored without a
                    // message.
                    int resultCode = data.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject object = data.getAsJsonObject("resultData");
                        JsonArray array = object.getAsJsonArray("mosResMaterialList");
                        //失败原因
                        JsonArray failReason = object.getAsJsonArray("failReasonList");
                        Gson gson = new Gson();
                        if (array != null && array.size() > 0) {
                            // The parsed list is handed to the adapter directly; row edits update
                            // these same MaterialInfo objects.
                            List<MaterialInfo> mList = gson.fromJson(array.toString(), new TypeToken<List<MaterialInfo>>() {
                            }.getType());
                            myAdapter = new MaterilaAdapter(JiaKeCompletionConfirmIMSActivity.this, mList);
                            materialListView.setAdapter(myAdapter);

                        }
                        if (failReason != null && failReason.size() > 0) {
                            List<CompleteFailInfo> failList = gson.fromJson(failReason.toString(), new TypeToken<List<CompleteFailInfo>>() {
                            }.getType());
                            ArrayAdapter adapter = new ArrayAdapter<>(JiaKeCompletionConfirmIMSActivity.this, R.layout.jiake_spinner_item, failList);

                            spFailReason.setAdapter(adapter);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are only printed, and the
            // form stays empty.
            e.printStackTrace();
        }
    }


    /**
     * Asks the server to issue a confirmation code for this order. On success it stores the code,
     * starts the resend countdown and shows a one-button notice.
     */
    private void sendConfirmCode() {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("areaId", orderInfo.getArea_id());
            params.put("QueryMethod", "");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/installComfirmMsg", params, new callBackListener() {
                @Override
                public void updateData(JsonObject data) {
                    int resultCode = data.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject object = data.getAsJsonObject("resultData");

                        // If resultData has no randomCode, the previous value is kept, which may
                        // still be null.
                        if (object.has("randomCode")) {
                            randomCode = object.get("randomCode").getAsString();
                        }
                        // 60000 ms total with 1000 ms ticks, so the send button stays disabled for
                        // about a minute (see TimeCount).
                        timeCounter = new TimeCount(60000, 1000);//构造CountDownTimer对象
                        timeCounter.start();
                        DialogHelper.getOneButtonDialog(mContext,
                                "确认码发送成功，请注意查收",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                }
                        ).create().show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for the fail option without checking anything else. Otherwise a non-empty
     * explanation in etState is enough on its own. Without one, the typed code must equal
     * randomCode: with randomCode "4821", an empty field or "4820" shows a tip and returns false.
     */
    private boolean isParamsOk() {

        int selectId = radioGroup.getCheckedRadioButtonId();
        if (selectId == R.id.rb_fail) {
            return true;
        } else {
            if (StringUtils.isEmpty(etState.getText().toString())) {
                if (TextUtils.isEmpty(etConfirmCode.getText().toString())) {
                    showTipsDialog("确认码为空请填写说明, 或者请填写确认码！");
                    return false;
                } else if (!etConfirmCode.getText().toString().equals(randomCode)) {
                    showTipsDialog("确认码不正确请填写说明, 或者填写正确确认码！");
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Registers a new listener on the shared LocationHelper instance each time before starting it.
     * submit runs from inside the callback, so nothing is posted until a location arrives.
     */
    private void getLocationX_Y() {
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
     * Builds the finish-confirm request from the form and the location fix, then posts it.
     */
    private void submit(BDLocation location) {
        Map<String, Object> params = new HashMap<>();

        int selectId = radioGroup.getCheckedRadioButtonId();
        // For fail, dealReault is "0" and the reason comes from the spinner, with empty strings if
        // nothing is selected. For success, it is "1" with empty reason fields.
        if (selectId == R.id.rb_fail) {
            CompleteFailInfo item = (CompleteFailInfo) spFailReason.getSelectedItem();
            params.put("reasonId", item != null ? item.getId() : "");
            params.put("reasonName", item != null ? item.getReturnReasonName() : "");
            params.put("dealReault", "0");
        } else {
            params.put("reasonId", "");
            params.put("reasonName", "");
            params.put("dealReault", "1");
        }
        // Longitude goes in x and latitude in y, both as decimal strings made by concatenating
        // with "".
        params.put("x", location.getLongitude() + "");
        params.put("y", location.getLatitude() + "");
        params.put("workOrderId", orderInfo.getWorkOrderID());
        params.put("orderId", orderInfo.getOrderId());
        params.put("areaId", orderInfo.getArea_id());

        // HH gives a 24-hour clock, so the value is zero-padded local time such as "yyyy-MM-dd
        // 14:05:09".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//24小时制
        String dateStr = format.format(new Date());
        params.put("operFinishDate", dateStr);
        params.put("instruction", etState.getText().toString());
        params.put("comments", etRemark.getText().toString());
        params.put("cooperrateMan", etPeiHeRen.getText().toString());
        params.put("fileId", fileId);
        int record = rgIfRecordMaterial.getCheckedRadioButtonId();
        // Materials are sent only when yes is checked and the adapter exists. The list carries
        // each row's last committed entry in materialUnitId.
        if (record == R.id.rb_yes) {
            if (myAdapter != null && myAdapter.getData() != null) {
                params.put("materialList", myAdapter.getData());
            }
        }
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/workOrderFinishConfirm", params, new callBackListener() {
            @Override
            public void updateData(JsonObject data) {
                int resultCode = data.get("resultCode").getAsInt();
                if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                    DialogHelper.getOneButtonDialog(mContext,
                            "提交成功",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Tells local listeners to refresh their order lists before
                                    // this screen and those above JKBusiWorkOrderActivity are
                                    // closed.
                                    Intent intent = new Intent("com.welvitor.csdw.order.refresh");
                                    LocalBroadcastManager.getInstance(JiaKeCompletionConfirmIMSActivity.this).sendBroadcast(intent);
                                    ActivityUtils.finishToActivity(JKBusiWorkOrderActivity.class, false, true);
                                }
                            }
                    ).create().show();
                } else {
                    // Any non-success code shows the server's resultMsg as a toast and leaves the
                    // form open for another try.
                    String resultMsg = data.get("resultMsg").getAsString();
                    showToast(resultMsg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick and onFinish do not touch btnSend after the activity is
        // destroyed.
        if (timeCounter != null) {
            timeCounter.cancel();
        }
        super.onDestroy();
    }

    /**
     * Caches one material row's four views in the row's tag, so recycled rows skip findViewById.
     */
    private class WorkFormItemViewHolder {
        protected TextView tvLeft;
        protected EditText etRight;
        protected TextView tvAsterisk;
        protected TextView tvUnit;
    }

    /**
     * Shows one editable row per MaterialInfo. getData returns the same list that the row focus
     * listeners write into, so submit sends the edited values.
     */
    public class MaterilaAdapter extends BaseAdapter {
        private Activity mContext;
        private List<MaterialInfo> mList = new ArrayList<>();
        private LayoutInflater mInflater;

        public MaterilaAdapter(Activity context, List<MaterialInfo> list) {
            mContext = context;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null list becomes an empty list, so getCount returns 0 instead of failing.
            if (list != null) {
                mList = list;
            }

        }

        public List<MaterialInfo> getData() {
            return mList;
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
            WorkFormItemViewHolder holder;
            // A new row is inflated only when there is no recycled view; recycled rows reuse the
            // holder stored in the tag.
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
            final MaterialInfo info = mList.get(position);
            holder.tvLeft.setText(info.getMaterialName());
            // The edit box is seeded from materialUnitId, the same field the focus listener later
            // overwrites with the user's entry.
            holder.etRight.setText(info.getMaterialUnitId());
            // Rows named 其它 or 其他 take free text and hide the asterisk; all other rows take
            // numbers only and show it.
            if ("其它".equals(info.getMaterialName()) || "其他".equals(info.getMaterialName())) {
                holder.etRight.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.tvAsterisk.setVisibility(View.GONE);
            } else {
                holder.etRight.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.tvAsterisk.setVisibility(View.VISIBLE);
            }
            // Rows without a unit name use INVISIBLE, not GONE, so the unit column keeps its width
            // and rows stay aligned.
            if (TextUtils.isEmpty(info.getMaterialUnitName())) {
                holder.tvUnit.setVisibility(View.INVISIBLE);
            } else {
                holder.tvUnit.setVisibility(View.VISIBLE);
                holder.tvUnit.setText(info.getMaterialUnitName());
            }

            final WorkFormItemViewHolder viewHolder = holder;
            // Runs when a row's edit box loses focus with non-empty text. For numeric rows the
            // entry is compared with the currently stored materialUnitId. For example, with stored
            // "10", entering "12" shows the out-of-range warning, and then "12" is stored.
            holder.etRight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    try {
                        if (b == false
                                && !TextUtils.isEmpty(viewHolder.etRight.getText().toString())
                                ) {

                            if (!"其它".equals(info.getMaterialName()) && !"其他".equals(info.getMaterialName())) {
                                // A non-numeric entry throws here and is caught below, so the
                                // stored value is not updated for that row.
                                int value = Integer.parseInt(viewHolder.etRight.getText().toString());
                                if (value > Integer.parseInt(info.getMaterialUnitId())) {

                                    // Shows a new warning only if none exists or the last one has
                                    // already closed.
                                    if (materialDialog != null) {
                                        if (!materialDialog.isShowing()) {
                                            showDialog(info.getMaterialName());
                                        }
                                    } else {
                                        showDialog(info.getMaterialName());
                                    }

                                }
                            }
                            mList.get(position).setMaterialUnitId(viewHolder.etRight.getText().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Builds and shows the out-of-range warning for the named material, keeping it in
     * materialDialog for the showing check.
     */
    private void showDialog(String name) {
        materialDialog = DialogHelper.getOneButtonDialog(mContext,
                name + "数量超出范围，请填写备注原因",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        ).create();
        materialDialog.show();
    }

    /**
     * Drives the resend lock on btnSend while a code request is cooling down.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btnSend.setText("发送");
            btnSend.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btnSend.setEnabled(false);
            // Shows whole seconds left by integer division; for example, 59999 ms left displays
            // 59.
            btnSend.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
