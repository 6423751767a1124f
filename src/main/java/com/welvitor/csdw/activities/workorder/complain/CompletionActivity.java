/*
 * Completes a complaint work order: the screen reads order ids and flags from the launching
 * intent, loads cascading fault-category dropdowns and stored speed and optical-power results from
 * `JiaKeWorkOrderInf`, and lets the user re-run speed and power checks on a 30-second button
 * cooldown. Choosing a fault level clears every lower level and queries the next one. The same
 * selection beans also fill the generated reply text. Pressing confirm validates the form, builds
 * one flat map of about forty fields and submits it. On success the activity returns
 * `RESULT_CODE_COMPLETION` and finishes.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.FaultSpinnerAdapter;
import com.welvitor.csdw.entity.faultorder.PopDownBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  投诉工单完结
 *
 */
public class CompletionActivity extends BaseActivity {
    /**
     * Passed to setResult only after the server accepts the submission, so the caller can tell a
     * completed order from a plain back press.
     */
    public static final int RESULT_CODE_COMPLETION = 19611;

    @BindView(R.id.btn_rate)
    Button btnRate;
    @BindView(R.id.btn_check_power)
    Button btnCheckPower;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.rb_content_one)
    RadioButton rbContentOne;
    @BindView(R.id.rb_content_two)
    RadioButton rbContentTwo;
    @BindView(R.id.rb_content_three)
    RadioButton rbContentThree;
    // 未走访原因
    @BindView(R.id.sp_yawp_reason)
    Spinner spYawpReason;
    @BindView(R.id.et_deal_process)
    EditText etDealProcess;
    @BindView(R.id.et_deal_process1)
    EditText etDealProcess1;
    @BindView(R.id.et_deal_person)
    EditText etDealPerson;
    @BindView(R.id.et_net_vertify)
    EditText etNetVertify;

    // 故障总类别
    @BindView(R.id.sp_fault_category)
    Spinner spFaultCategory;
    // 一级故障
    @BindView(R.id.sp_fault_one)
    Spinner spFaultOne;
    //二级故障
    @BindView(R.id.sp_fault_two)
    Spinner spFaultTwo;
    // 三级故障
    @BindView(R.id.sp_fault_three)
    Spinner spFaultThree;

    @BindView(R.id.rg_reject)
    RadioGroup rgReject;
    @BindView(R.id.rg_result)
    RadioGroup rgResult;
    @BindView(R.id.et_reply)
    EditText etReply;
    @BindView(R.id.et_complain_scene)
    EditText etComplainScene;
    @BindView(R.id.et_rate_result)
    EditText etRateResult;
    @BindView(R.id.et_rate_time)
    EditText etRateTime;
    @BindView(R.id.et_power_value)
    EditText etPowerValue;
    @BindView(R.id.et_power_state)
    EditText etPowerState;
    @BindView(R.id.rg_complain_right)
    RadioGroup rgComplainRight;
    @BindView(R.id.rg_yawp)
    RadioGroup rgYawp;          // 是否漏访
    @BindView(R.id.rg_input)
    RadioGroup rgInput;

    @BindView(R.id.rg_indoor)
    RadioGroup rgIndoor;  // 是否入户

    @BindView(R.id.ll_net_yes)
    LinearLayout llNetYes;
    @BindView(R.id.ll_net_no)
    LinearLayout llNetNo;

    @BindView(R.id.ll_has_not_route)
    LinearLayout llHasNotRoute;     // 用户路由是否有
    @BindView(R.id.ll_has_route)
    LinearLayout llHasRoute;


    // 投诉管理表内容
    // 皮缆
    @BindView(R.id.et_cable)
    EditText etCable;
    // 水晶头
    @BindView(R.id.et_crystal_head)
    EditText etCrystalHead;
    // 网线
    @BindView(R.id.et_net_wire)
    EditText etNetWire;
    //  尾纤
    @BindView(R.id.et_fiber)
    EditText etFiber;
    //  热熔保护盒
    @BindView(R.id.et_protection_box)
    EditText etProtectionBox;
    //  其他
    @BindView(R.id.et_other)
    EditText etOther;
    // 第一种处理方式
    @BindView(R.id.et_content_one_month)
    EditText etContentOneMonth;
    @BindView(R.id.et_content_one_day)
    EditText etContentOneDay;
    // 第二种处理方式
    @BindView(R.id.et_content_two_month)
    EditText etContentTwoMonth;
    @BindView(R.id.et_content_two_day)
    EditText etContentTwoDay;

    @BindView(R.id.rg_route)
    RadioGroup rgRoute;     // 是否允许测试路由器
    @BindView(R.id.ll_route_content)
    LinearLayout llRouteContent;       // 是否允许测试路由器下面的布局
    @BindView(R.id.rg_has_route)
    RadioGroup rgHasRoute;

    @BindView(R.id.et_route_brand)
    EditText etRouteBrand;      // 用户路由器品牌
    @BindView(R.id.et_route_type)
    EditText etRouteType;       // 用户路由器型号
    @BindView(R.id.et_route_rate_cat)
    EditText etRouteRateCat;    // 光猫千兆以太网口速率
    @BindView(R.id.et_route_rate)
    EditText etRouteRate;        // 有线速率
    @BindView(R.id.et_route_rate_wifi)
    EditText etRouteRateWifi;   // wifi速率
    @BindView(R.id.et_route_rate2)
    EditText etRouteRate2;      // 千兆路由有线速率
    @BindView(R.id.et_route_rate_wifi2)
    EditText etRouteRateWifi2;   // 千兆路由wifi速率

    /**
     * 30-second cooldown with 1-second ticks for the speed button. Each tick shows the whole
     * seconds left: 12400 ms left gives 12, shown as "12S". The button was disabled by the click
     * handler and is only re-enabled in onFinish.
     */
    private CountDownTimer countDownTimerSpeed = new CountDownTimer(30 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String text = String.valueOf((int) (millisUntilFinished / 1000)) + "S";
            btnRate.setText(text);
        }

        @Override
        public void onFinish() {
            btnRate.setEnabled(true);
            btnRate.setText("测速");
        }
    };
    /**
     * Same 30-second cooldown for the power-check button. It is started and cancelled
     * independently of the speed timer.
     */
    private CountDownTimer countDownTimerOnu = new CountDownTimer(30 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String text = String.valueOf((int) (millisUntilFinished / 1000)) + "S";
            btnCheckPower.setText(text);
        }

        @Override
        public void onFinish() {
            btnCheckPower.setEnabled(true);
            btnCheckPower.setText("校验");
        }
    };
    /**
     * Extra value "1" or "0". It picks which handling block is shown, which fields are required
     * and which handleDesc template is used. Any other value, or none, selects neither.
     */
    private String isInternet;  // 是否满足上网条件
    private String orderId;
    private String workOrderId;
    /**
     * 0 means no handling option is chosen yet; 1 to 3 match rbContentOne to rbContentThree. It is
     * set only by RbCheckedChangeListener.
     */
    private int rbType = 0; // 选中的第几个选项
    /**
     * Each list is the same instance handed to its adapter, so the code clears and refills it in
     * place and then notifies the adapter; assigning a new list would leave the spinner showing
     * the old one.
     */
    private List<PopDownBean> faultCateList = new ArrayList<>();
    private List<PopDownBean> faultOneList = new ArrayList<>();
    private List<PopDownBean> faultTwoList = new ArrayList<>();
    private List<PopDownBean> faultThreeList = new ArrayList<>();
    private List<PopDownBean> yawpReasonList = new ArrayList<>();
    private FaultSpinnerAdapter faultCateAdapter;
    private FaultSpinnerAdapter faultOneAdapter;
    private FaultSpinnerAdapter faultTwoAdapter;
    private FaultSpinnerAdapter faultThreeAdapter;
    private FaultSpinnerAdapter yawpReasonAdapter;
    /**
     * The current selection for each spinner. These objects are mutated in place by
     * SpinnerItemSelectedListener and read by setReplyText and workOrderSubmit. They start empty,
     * so names and ids are whatever an empty PopDownBean holds until the first selection.
     */
    private PopDownBean faultCateBean = new PopDownBean();
    private PopDownBean faultOneBean = new PopDownBean();
    private PopDownBean faultTwoBean = new PopDownBean();
    private PopDownBean faultThreeBean = new PopDownBean();
    private PopDownBean yawpReasonBean = new PopDownBean();
    /**
     * When true, a normal completion requires an optical-power result that is not "未达标" (not met).
     * Read from the intent extras, false by default.
     */
    private boolean OpticalPower_ts;
    /**
     * When true, a normal completion requires a speed result that is not "未达标".
     */
    private boolean SpeedCheck_ts;
    private JiaKeWorkOrderInf workOrderInf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_complete);
        ButterKnife.bind(this);
        // Must be created before initView and initData, because the spinner listeners and all
        // queries call through it.
        workOrderInf = new JiaKeWorkOrderInf(this);
        // initView must run first: it reads orderId from the extras and creates the adapters that
        // initData's callbacks notify.
        initView();
        initData();
    }

    private void initView() {
        // Without extras every id stays null and isInternet matches neither branch below, so
        // neither handling block becomes visible.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            workOrderId = bundle.getString("workOrderId");
            isInternet = bundle.getString("isInternet");
            OpticalPower_ts = bundle.getBoolean("OpticalPower_ts", false);
            SpeedCheck_ts = bundle.getBoolean("SpeedCheck_ts", false);

        }
        if ("1".equals(isInternet)) {     // 是否可以上网 0 不可以 1 可以
            llNetYes.setVisibility(View.VISIBLE);
        } else if ("0".equals(isInternet)) {
            llNetNo.setVisibility(View.VISIBLE);
        }

        // Each spinner gets its own adapter over its own list. The listener's level number (0 to
        // 4) decides which lower level it clears and queries.
        faultCateAdapter = new FaultSpinnerAdapter(this, faultCateList);
        faultOneAdapter = new FaultSpinnerAdapter(this, faultOneList);
        faultTwoAdapter = new FaultSpinnerAdapter(this, faultTwoList);
        faultThreeAdapter = new FaultSpinnerAdapter(this, faultThreeList);
        yawpReasonAdapter = new FaultSpinnerAdapter(this, yawpReasonList);
        spFaultCategory.setAdapter(faultCateAdapter);
        spFaultOne.setAdapter(faultOneAdapter);
        spFaultTwo.setAdapter(faultTwoAdapter);
        spFaultThree.setAdapter(faultThreeAdapter);
        spYawpReason.setAdapter(yawpReasonAdapter);
        spFaultCategory.setOnItemSelectedListener(new SpinnerItemSelectedListener(0, faultCateBean, faultCateList));
        spFaultOne.setOnItemSelectedListener(new SpinnerItemSelectedListener(1, faultOneBean, faultOneList));
        spFaultTwo.setOnItemSelectedListener(new SpinnerItemSelectedListener(2, faultTwoBean, faultTwoList));
        spFaultThree.setOnItemSelectedListener(new SpinnerItemSelectedListener(3, faultThreeBean, faultThreeList));
        spYawpReason.setOnItemSelectedListener(new SpinnerItemSelectedListener(4, yawpReasonBean, yawpReasonList));
        // Each radio button gets its own listener, which unchecks the other two itself. This keeps
        // exactly one handling option checked.
        rbContentOne.setOnCheckedChangeListener(new RbCheckedChangeListener());
        rbContentTwo.setOnCheckedChangeListener(new RbCheckedChangeListener());
        rbContentThree.setOnCheckedChangeListener(new RbCheckedChangeListener());


        // Watchers 1 and 2 pair each month field with its own day field, so month validation can
        // clear the matching day and day validation can read the matching month.
        etContentOneMonth.addTextChangedListener(new MonthTextWatcher(1));
        etContentTwoMonth.addTextChangedListener(new MonthTextWatcher(2));

        etContentOneDay.addTextChangedListener(new DayTextWatcher(1));
        etContentTwoDay.addTextChangedListener(new DayTextWatcher(2));

        // One listener class serves both groups; it tells them apart by the checked button id.
        rgRoute.setOnCheckedChangeListener(new RouteCheckListener());
        rgHasRoute.setOnCheckedChangeListener(new RouteCheckListener());

    }

    private void setReplyText() {
        // Rebuilds the whole reply from the session's org, staff and mobile, today's date and the
        // four fault-level names. It is called after every spinner selection, so any manual edit
        // in etReply is overwritten by the next selection.
        etReply.setText(getString(R.string.complain_completion_reply,
                SessionManager.getInstance().getOrgName(),
                SessionManager.getInstance().getStaffName(),
                SessionManager.getInstance().getMobile(),
                DateUtils.getCurrentDateStr(),
                faultCateBean.getName(),
                faultOneBean.getName(),
                faultTwoBean.getName(),
                faultThreeBean.getName()));
    }

    private void initData() {
        // Only the top level is queried here, with parent "0". The lower levels are queried one at
        // a time as each selection is made.
        getDictory(0, "0", faultCateAdapter, faultCateList); // 查询故障原因总类别
        getDicComment();
        queryLocalSpeedInfo();
        queryWfmLuminousPower();
    }

    @OnClick({R.id.btn_rate, R.id.confirm, R.id.btn_check_power})
    public void onViewClicked(View view) {
        // Both check buttons disable themselves and start their 30 s timer right after firing the
        // request, without waiting for the reply, so the cooldown runs even if the request fails.
        switch (view.getId()) {
            case R.id.btn_rate:
                getSpeedInfo();     // 测速
                view.setEnabled(false);
                countDownTimerSpeed.start();
                break;
            case R.id.btn_check_power:      //   校验
                queryUserStateinfo();
                view.setEnabled(false);
                countDownTimerOnu.start();
                break;
            case R.id.confirm:
                workOrderSubmit();  // 提交
                break;
        }
    }

    /**
     * 获取未走访原因
     */
    private void getDicComment() {
        // Fills the spinner of reasons for rgYawp. Non-success codes and parse errors leave the
        // list as it was, with no message to the user.
        workOrderInf.getDicComment(new callBackListener() {
            @Override
            public void updateData(JsonObject json) {
                try {
                    JSONObject jsonObject = new JSONObject(json.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = jsonObject.optJSONObject("resultData");
                        // The list is cleared only after success is confirmed, so a failed reload
                        // keeps the old options.
                        yawpReasonList.clear();

                        Gson gson = new Gson();
                        // The "rows" field is a JSON array in string form; Gson turns it into
                        // PopDownBean objects through the TypeToken, because a generic List type
                        // cannot be passed as a plain class.
                        List<PopDownBean> data = gson.fromJson(resultData.optString("rows"),
                                new TypeToken<List<PopDownBean>>() {
                                }.getType());
                        yawpReasonList.addAll(data);
                        yawpReasonAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 查询
     *
     * @param parentId   父类id
     * @param qryType    查询的第几级
     * @param fAdapter   fSpinAdapter
     * @param reasonList 原因集合
     */
    private void getDictory(int qryType, String parentId, final FaultSpinnerAdapter fAdapter, final List<PopDownBean> reasonList) {
        // The level number goes to the server as a string, for example level 2 under parent id
        // "A1" is sent as ("A1", "2"). The reply replaces the contents of whichever list and
        // adapter the caller passed in.
        workOrderInf.getDictory(parentId, qryType + "", new callBackListener() {
            @Override
            public void updateData(JsonObject json) {
                try {
                    JSONObject jsonObject = new JSONObject(json.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = jsonObject.optJSONObject("resultData");
                        reasonList.clear();
                        Gson gson = new Gson();
                        List<PopDownBean> data = gson.fromJson(resultData.optString("rows"),
                                new TypeToken<List<PopDownBean>>() {
                                }.getType());
                        reasonList.addAll(data);
                        fAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 查询测速信息
     */
    private void queryLocalSpeedInfo() {
        // Loads a stored speed result on open. Unlike getSpeedInfo, it is silent on a failure code
        // and guards against a missing resultData or result.
        workOrderInf.queryLocalSpeedInfo(orderId, new callBackListener() {
            @Override
            public void updateData(JsonObject json) {
                try {
                    JSONObject jsonObject = new JSONObject(json.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = jsonObject.optJSONObject("resultData");
                        JSONObject result = resultData == null ? null : resultData.optJSONObject("result");
                        if (result == null) return;
                        String isStandard = result.optString("isStandard");
                        // Only isStandard "1" counts as met; an empty or any other value shows
                        // "未达标", which then blocks submission when SpeedCheck_ts is set.
                        String standard = "1".equals(isStandard) ? "达标" : "未达标";
                        etRateResult.setText(standard);     // 测速结果
                        etRateTime.setText(result.optString("addTime")); // 测速时间
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 查询光功率信息
     */
    private void queryWfmLuminousPower() {
        // Loads the stored optical power on open. Failure codes are ignored silently.
        workOrderInf.queryWfmLuminousPower(orderId, new callBackListener() {
            @Override
            public void updateData(JsonObject json) {
                try {
                    JSONObject jsonObject = new JSONObject(json.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = jsonObject.optJSONObject("resultData");
                        etPowerValue.setText(resultData.optString("onuPower")); // 光功率数值
                        // The power passes only if it is strictly above -27: "-25.3" gives "达标",
                        // while "-27" or "-30" give "未达标". A missing or non-numeric value throws
                        // here; the broad catch swallows it after the raw value has already been
                        // shown.
                        etPowerState.setText(Double.parseDouble(resultData.optString("onuPower")) > -27 ? "达标" : "未达标");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取测速信息
     */
    private void getSpeedInfo() {
        // Runs a new speed test on the "测速" button. A failure code shows the server's resultMsg
        // and leaves the previous result fields unchanged.
        workOrderInf.getSpeedInfo(orderId, new callBackListener() {
            @Override
            public void updateData(JsonObject json) {
                try {
                    JSONObject jsonObject = new JSONObject(json.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = jsonObject.optJSONObject("resultData");
                        // No null guard here, unlike queryLocalSpeedInfo. A success reply without
                        // resultData or result throws a NullPointerException, which the
                        // JSONException catch does not handle.
                        JSONObject result = resultData.optJSONObject("result");
                        String isStandard = result.optString("isStandard");
                        String standard = "1".equals(isStandard) ? "达标" : "未达标";
                        etRateResult.setText(standard);     // 测速结果
                        etRateTime.setText(result.optString("addTime")); // 测速时间
                    } else {
                        showToast(jsonObject.optString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 校验
     */
    private void queryUserStateinfo() {
        // Runs a new optical-power check for the "校验" button. The same -27 rule as
        // queryWfmLuminousPower applies, and a failure code shows resultMsg.
        workOrderInf.queryUserStateinfo(orderId, new callBackListener() {
            @Override
            public void updateData(JsonObject json) {
                try {
                    JSONObject jsonObject = new JSONObject(json.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = jsonObject.optJSONObject("resultData");
                        etPowerValue.setText(resultData.optString("onuPower")); // 光功率数值
                        etPowerState.setText(Double.parseDouble(resultData.optString("onuPower")) > -27 ? "达标" : "未达标");
                    } else {
                        showToast(jsonObject.optString("resultMsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 工单完结
     */
    private void workOrderSubmit() {
        // "1" only when rb_reject is the checked button. All field validation below runs only when
        // it is not, so a rejection skips every required-field check.
        String isReject = getRadioBtnId(rgReject, R.id.rb_reject); // 是否驳回
        String content = etComplainScene.getText().toString().trim();
        String handleDesc = "";

        if ("0".equals(isReject)) {     // 如果选择了正常完成
            // The speed and power gates compare the displayed text. An empty field asks the user
            // to run the check; "未达标" blocks submission outright.
            if (SpeedCheck_ts) {// 如果需要测速
                String rate = etRateResult.getText().toString().trim();
                if (checkData(rate, "请进行测速校验")) return;
                if ("未达标".equals(rate)) {
                    showToast("测速未达标不可以提交");
                    return;
                }
            }
            if (OpticalPower_ts) {
                String pow = etPowerState.getText().toString().trim();
                if (checkData(pow, "请进行光功率校验")) return;
                if ("未达标".equals(pow)) {
                    showToast("光功率未达标不可以提交");
                    return;
                }
            }
            // These checks only confirm that each level's option list was loaded. The value sent
            // is the selected bean, which is set by the spinner listener.
            if (checkData(faultCateList, "请选择故障总类别")) return;
            if (checkData(faultOneList, "请选择一级故障类别")) return;
            if (checkData(faultTwoList, "请选择二级故障类别")) return;
            if (checkData(faultThreeList, "请选择三级故障类别")) return;
            if (checkData(content, "请输入该用户主要投诉问题")) return;
            // isInternet "1" requires both free-text fields. "0" requires a handling option, plus
            // month and day for options 1 and 2; option 3 needs nothing more.
            if ("1".equals(isInternet)) {       // 如果满足上网条件
                if (checkData(etDealProcess.getText().toString().trim(), "请输入具体故障原因")) return;
                if (checkData(etDealProcess1.getText().toString().trim(), "请输入具体处理手段")) return;

            } else if ("0".equals(isInternet)) {     // 不满足上网条件
                if (rbType == 0) {
                    showToast("请选择处理过程内容");
                    return;
                } else if (rbType == 1) {
                    if (checkData(etContentOneMonth.getText().toString().trim(), "请输入月份")) return;
                    if (checkData(etContentOneDay.getText().toString().trim(), "请输入日期")) return;
                } else if (rbType == 2) {
                    if (checkData(etContentTwoMonth.getText().toString().trim(), "请输入月份")) return;
                    if (checkData(etContentTwoDay.getText().toString().trim(), "请输入日期")) return;
                }
            }
            // The material counts are required as non-empty text only. etOther is optional and is
            // never checked.
            if (checkData(etCable.getText().toString().trim(), "请输入皮缆数量")) return;
            if (checkData(etCrystalHead.getText().toString().trim(), "请输入水晶头数量")) return;
            if (checkData(etNetWire.getText().toString().trim(), "请输入网线数量")) return;
            if (checkData(etFiber.getText().toString().trim(), "请输入尾纤数量")) return;
            if (checkData(etProtectionBox.getText().toString().trim(), "请输入热熔保护盒数量")) return;
            // The router brand and type are required only when route testing is allowed and the
            // "has router" block is showing. Visibility stands in for the radio state set by
            // RouteCheckListener.
            if (llRouteContent.getVisibility() == View.VISIBLE) { // 如果允许测试路由器
                if (llHasRoute.getVisibility() == View.VISIBLE) {
                    if (checkData(etRouteBrand.getText().toString().trim(), "请输入用户路由器品牌"))
                        return;
                    if (checkData(etRouteType.getText().toString().trim(), "请输入用户路由器型号"))
                        return;
                }
            }
        }


        // 处理办法
        if ("1".equals(isInternet)) {     // 是否可以上网 0 不可以 1 可以
            // handleDesc is built even for rejected orders. It stays "" when isInternet is neither
            // "0" nor "1", or when rbType is 0.
            handleDesc = getString(R.string.complain_handle_desc1,
                    etDealProcess.getText().toString().trim(),
                    etDealProcess1.getText().toString().trim());
        } else if ("0".equals(isInternet)) {
            if (rbType == 1) {
                handleDesc = getString(R.string.complain_handle_desc2,
                        etContentOneMonth.getText().toString().trim(),
                        etContentOneDay.getText().toString().trim());
            } else
            if (rbType == 2) {
                handleDesc = getString(R.string.complain_handle_desc3,
                        etContentTwoMonth.getText().toString().trim(),
                        etContentTwoDay.getText().toString().trim());
            } else if (rbType == 3) {
                handleDesc = getString(R.string.complain_handle_desc4);
            }
        }
        // Every field is sent whatever its visibility or the reject choice, so hidden blocks still
        // send their current or empty text.
        Map<String, Object> map = new HashMap<>();
        map.put("workOrderId", workOrderId);
        map.put("orderId", orderId);
        map.put("staffId", SessionManager.getInstance().getStaffId());
        map.put("staffName", SessionManager.getInstance().getStaffName());
        map.put("orgId", SessionManager.getInstance().getOrgId());
        map.put("orgName", SessionManager.getInstance().getOrgName());
        map.put("jobId", SessionManager.getInstance().getJobId());

        map.put("allTypeId", faultCateBean.getId());        // 故障总类别id
        map.put("allTypeName", faultCateBean.getName());    // 故障总类别
        map.put("firstTypeId", faultOneBean.getId());       // 一级故障原因id
        map.put("firstTypeName", faultOneBean.getName());   // 一级故障原因
        map.put("secondTypeId", faultTwoBean.getId());      // 二级故障原因id
        map.put("secondTypeName", faultTwoBean.getName());  // 二级故障原因
        map.put("thridTypeId", faultThreeBean.getId());     // 三级故障原因id
        map.put("thridTypeName", faultThreeBean.getName()); // 三级故障原因
        // Each yes/no field comes from getRadioBtnId: "1" only when the named button is checked,
        // otherwise "0", including when nothing in the group is checked.
        map.put("operResult", getRadioBtnId(rgResult, R.id.rb_success));
        map.put("isReject", isReject);    // 是否投诉驳回
        map.put("isReachHome", getRadioBtnId(rgIndoor, R.id.rb_indoor_yes));     // 是否上门
        map.put("replayDesc", etReply.getText().toString().trim());
        // Wraps the user's text in a fixed sentence; empty input sends "" instead of a sentence
        // with nothing inside.
        map.put("complaintScene", TextUtils.isEmpty(content) ? "" : "该用户主要投诉" + content + "问题");
        map.put("speedResult", etRateResult.getText().toString().trim());
        map.put("speedTime", etRateTime.getText().toString().trim());
        map.put("lightPowerNum", etPowerValue.getText().toString().trim());
        map.put("lightPowerResult", etPowerState.getText().toString().trim());
        map.put("classIsTrue", getRadioBtnId(rgComplainRight, R.id.rb_complain_yes));
        map.put("handleDesc", handleDesc);
        map.put("isUnGreet", getRadioBtnId(rgYawp, R.id.rb_yawp_yes));    // 是否未走访
        // Only the id of the selected reason is sent, and it is sent even when rgYawp says no.
        map.put("unGreetReason", yawpReasonBean.getId());           //未走访原因id
        map.put("isUseMaterial", getRadioBtnId(rgInput, R.id.rb_input_yes));
        map.put("fibreOptical", etCable.getText().toString().trim());
        map.put("crystalHead", etCrystalHead.getText().toString().trim());
        map.put("netWorkCable", etNetWire.getText().toString().trim());
        map.put("lastOptical", etFiber.getText().toString().trim());
        map.put("hotBox", etProtectionBox.getText().toString().trim());
        map.put("others", etOther.getText().toString().trim());
        map.put("isRouteTest", getRadioBtnId(rgRoute, R.id.rb_route_yes));
        map.put("hasRoute", getRadioBtnId(rgHasRoute, R.id.rb_has_route_yes));
        map.put("opticalModemLineSpeed", etRouteRateCat.getText().toString().trim());
        map.put("routeBrand", etRouteBrand.getText().toString().trim());
        map.put("routeType", etRouteType.getText().toString().trim());
        map.put("lineSpeed", etRouteRate.getText().toString().trim());
        map.put("wifiSpeed", etRouteRateWifi.getText().toString().trim());
        map.put("thousandLineSpeed", etRouteRate2.getText().toString().trim());
        map.put("thousandWifiSpeed", etRouteRateWifi2.getText().toString().trim());


        // On success the result code is set and the activity finishes. The server message is shown
        // in every case, so the user also sees the confirmation.
        workOrderInf.workOrderSubmit(map, new callBackListener() {
            @Override
            public void updateData(JsonObject json) {
                try {
                    JSONObject jsonObject = new JSONObject(json.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        setResult(RESULT_CODE_COMPLETION);
                        finish();
                    }
                    showToast(jsonObject.optString("resultMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true when the text is null or empty, after showing msg, so callers can write `if
     * (checkData(...)) return;`.
     */
    private boolean checkData(String data, String msg) {
        if (TextUtils.isEmpty(data)) {
            showToast(msg);
            return true;
        }
        return false;
    }

    /**
     * List form of the same gate: null or size 0 shows msg and returns true.
     */
    private boolean checkData(List data, String msg) {
        if (data == null || data.size() == 0) {
            showToast(msg);
            return true;
        }
        return false;
    }

    /**
     * Turns a group's state into the "1"/"0" strings the server expects. For example, with
     * rb_success checked, (rgResult, R.id.rb_success) gives "1".
     */
    private String getRadioBtnId(RadioGroup group, int rbId) {
        int checkedRadioButtonId = group.getCheckedRadioButtonId();
        if (rbId == checkedRadioButtonId) {
            return "1";
        } else {
            return "0";
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels both cooldowns so no tick or finish callback updates the buttons after the
        // activity is destroyed.
        countDownTimerSpeed.cancel();
        countDownTimerOnu.cancel();
        super.onDestroy();
    }

    // 故障总类别 ，一级故障
    private class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
        /**
         * Level of the spinner this listener serves: 0 to 3 for the fault levels and 4 for the
         * reason spinner. Levels 0 to 2 trigger a query for the next level; 3 and 4 only update
         * their bean.
         */
        private int qryType;
        private List<PopDownBean> dataList;
        private PopDownBean bean;

        public SpinnerItemSelectedListener(int type, PopDownBean bean, List<PopDownBean> dataList) {
            this.qryType = type;
            this.bean = bean;
            this.dataList = dataList;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // The shared bean is updated field by field rather than replaced, so setReplyText and
            // workOrderSubmit, which hold the same object, see the new choice.
            bean.setId(dataList.get(position).getId());
            bean.setName(dataList.get(position).getName());
            // Lower levels are emptied before the next query returns, so no stale child options
            // from the previous parent can be picked meanwhile. Their beans keep the old values
            // until those spinners report a new selection.
            refreshFaultReasonDic(qryType);
            // Level of the next query: choosing in level 0 queries level 1 with the chosen id as
            // parent.
            int qryBeforeType = qryType + 1;
            switch (qryType) {
                case 0:
                    getDictory(qryBeforeType, bean.getId(), faultOneAdapter, faultOneList);
                    break;
                case 1:
                    getDictory(qryBeforeType, bean.getId(), faultTwoAdapter, faultTwoList);
                    break;
                case 2:
                    getDictory(qryBeforeType, bean.getId(), faultThreeAdapter, faultThreeList);
                    break;
            }
            // Runs for every spinner, including the reason spinner, which changes nothing the
            // reply uses.
            setReplyText();
        }


        /**
         * 刷新下级故障集合，故意不写break以依次清空所有下级
         *
         * @param type 当前级别
         */
        private void refreshFaultReasonDic(int type) {
            // Falls through on purpose. Type 0 clears levels one, two and three; type 1 clears two
            // and three; type 2 clears only three. Types 3 and 4 match no case and clear nothing.
            switch (type) {
                case 0:
                    faultOneList.clear();
                    faultOneAdapter.notifyDataSetChanged();
                case 1:
                    faultTwoList.clear();
                    faultTwoAdapter.notifyDataSetChanged();
                case 2:
                    faultThreeList.clear();
                    faultThreeAdapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    // 投诉处理过程
    private class RbCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            int id = compoundButton.getId();
            // Uncheck events, including those raised by the setChecked(false) calls below, are
            // ignored, so rbType only changes when a button becomes checked.
            if (checked) {
                if (id == R.id.rb_content_one) {
                    rbType = 1;
                    rbContentTwo.setChecked(false);
                    rbContentThree.setChecked(false);
                } else if (id == R.id.rb_content_two) {
                    rbType = 2;
                    rbContentOne.setChecked(false);
                    rbContentThree.setChecked(false);
                } else if (id == R.id.rb_content_three) {
                    rbType = 3;
                    rbContentOne.setChecked(false);
                    rbContentTwo.setChecked(false);
                }
            }

        }
    }

    // 月份
    private class MonthTextWatcher implements TextWatcher {
        private int type;

        public MonthTextWatcher(int type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Any text that is not a whole number, including empty text, throws here and goes
                // to the catch.
                long month = Long.parseLong(s.toString());
                // Only 1 to 12 is accepted. For example "13" shows a toast and clears the field.
                // The clear fires this watcher again with empty text, which then clears the paired
                // day field through the catch.
                if (month < 1 || month > 12) {
                    showToast("请输入合法月份值");
                    s.clear();
                }
            } catch (Exception e) {
                // An empty month also empties its day field, so no day is left without the month
                // it was checked against.
                if (s.length() == 0) {
                    if (type == 1) {
                        etContentOneDay.setText("");
                    } else if (type == 2) {
                        etContentTwoDay.setText("");
                    }
                }

            }

        }
    }

    // 日期
    private class DayTextWatcher implements TextWatcher {
        private int type;

        public DayTextWatcher(int type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                long date = Long.parseLong(s.toString());
                // The day is checked against the month's current text, so the month must be
                // entered first.
                String month = type == 1 ? etContentOneMonth.getText().toString() : etContentTwoMonth.getText().toString();
                // Matches the month text exactly after trimming. A month typed as "01" passes
                // MonthTextWatcher but falls to default here.
                switch (month.trim()) {
                    case "1":
                    case "3":
                    case "5":
                    case "7":
                    case "8":
                    case "10":
                    case "12":
                        if (date < 1 || date > 31) {
                            showToast("请输入合法日期值");
                            s.clear();
                        }
                        break;
                    case "4":
                    case "6":
                    case "9":
                    case "11":
                        if (date < 1 || date > 30) {
                            showToast("请输入合法日期值");
                            s.clear();
                        }
                        break;
                    case "2":
                        int year = Calendar.getInstance().get(Calendar.YEAR);
                        // February allows 29 days only in a leap year of the current calendar
                        // year: divisible by 4 but not by 100, or divisible by 400. For example, a
                        // year divisible by 100 but not by 400 allows 28.
                        if (!((date >= 1) && ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? (date <= 29) : (date <= 28)))) {
                            showToast("请输入合法日期值");
                            s.clear();
                        }
                        break;

                    // An empty or unmatched month rejects any day. Clearing fires the watcher
                    // again with empty text, which throws in parseLong and ends in the catch with
                    // no further effect.
                    default:
                        showToast("请先输入月份");
                        s.clear();
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //  是否允许测试路由器
    private class RouteCheckListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkId) {
            // The route-test buttons only show or hide the whole router block. The has-router
            // buttons swap between the two inner blocks, and workOrderSubmit's visibility checks
            // depend on this.
            if (checkId == R.id.rb_route_no) {
                llRouteContent.setVisibility(View.GONE);
            } else if (checkId == R.id.rb_route_yes) {
                llRouteContent.setVisibility(View.VISIBLE);
            } else if (checkId == R.id.rb_has_route_no) {
                llHasNotRoute.setVisibility(View.VISIBLE);
                llHasRoute.setVisibility(View.GONE);
            } else if (checkId == R.id.rb_has_route_yes) {
                llHasRoute.setVisibility(View.VISIBLE);
                llHasNotRoute.setVisibility(View.GONE);
            }
        }
    }

}
