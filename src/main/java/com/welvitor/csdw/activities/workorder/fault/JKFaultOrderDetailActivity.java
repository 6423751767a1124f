/*
 * Shows one fault work order's details and the actions allowed on it. onCreate binds the views and
 * creates a GroupWorkOrderInf, then initView reads the order passed in the intent and calls
 * getOrderData. That response fills two collapsible info sections and a horizontal bar of action
 * buttons. The editable contact fields copy their text into shared fields, which changeCustomer
 * sends whenever the soft keyboard hides. Each button either confirms the alarm in place or opens
 * another screen for a result. A successful operation, and several returned result codes, lead to
 * getOrderData again, so the screen is redrawn from the fresh response.
 */
package com.welvitor.csdw.activities.workorder.fault;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.complain.JKComplainAcceptActivity;
import com.welvitor.csdw.activities.workorder.complain.JKComplainProgressActivity;
import com.welvitor.csdw.activities.workorder.complain.JKComplainQRCodeActivity;
import com.welvitor.csdw.activities.workorder.complain.JKComplainSignActivity;
import com.welvitor.csdw.activities.workorder.complain.JKComplainTransferOrderActivity;
import com.welvitor.csdw.entity.complain.ComplainBtnBean;
import com.welvitor.csdw.entity.complain.ComplainRowBean;
import com.welvitor.csdw.entity.complain.JKComplainDetBean;
import com.welvitor.csdw.entity.faultorder.JKFaultBean;
import com.welvitor.csdw.interfaces.GroupWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.KeyboardStateObserver;
import com.welvitor.csdw.util.ViewUtils;
import com.welvitor.csdw.util.Watermark;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故障单详情界面
 */
public class JKFaultOrderDetailActivity extends BaseActivity {

    /**
     * Header label of the business-info section; doShowHideLayout switches its text and arrow
     * together with llBusinessBase.
     */
    @BindView(R.id.tv_show_fault)
    TextView tvShowFault;
    /**
     * Header label paired with llOrderBase in doShowHideLayout.
     */
    @BindView(R.id.tv_show_group)
    TextView tvShowGroup;
    @BindView(R.id.ll_order_base)
    LinearLayout llOrderBase;
    @BindView(R.id.ll_business_base)
    LinearLayout llBusinessBase;
    /**
     * Container that showBtnList rebuilds with action buttons; hsvMenu is set to GONE instead when
     * the response lists no buttons.
     */
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.hsv_menu)
    HorizontalScrollView hsvMenu;

    /**
     * Issues every request of this screen; it is created in onCreate before initView, because
     * getOrderData needs it.
     */
    private GroupWorkOrderInf workOrderInf;
    /**
     * Latest contact name and phone text. MyTextWatcher's constructor first sets them to the
     * unmasked row values, each edit then replaces them, and changeCustomer sends them.
     */
    private String contactStr;
    private String phoneStr;
    private JKComplainDetBean detBean;//信息对象
    private JKFaultBean orderInfo;//从上一页面传过来的故障单的对象
    /**
     * Passed unchanged to the detail query. It stays empty only when the intent has no extras at
     * all; if extras exist without this key, getString returns null.
     */
    private String qryType = "";
    /**
     * Once set, onBackPressed reports OPT_ORDER_SUCCESS to the calling screen.
     */
    private boolean doAccept = false;//是否已接单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set and bound before initView runs, because the callback in
        // getOrderData writes into the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jk_fault_work_order_detail);
        ButterKnife.bind(this);
        Watermark.getInstance().show(this);
        workOrderInf = new GroupWorkOrderInf(this);
        initView();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // left_iv is inherited; routing it through onBackPressed means the title-bar icon also
        // reports doAccept to the caller.
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Without an OrderInfo extra no request can be built, so the screen closes at once. The
        // return also skips the keyboard listener and the first load.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderInfo = (JKFaultBean) extras.getSerializable("OrderInfo");
            qryType = extras.getString("qryType");
        }
        if (null == orderInfo) {
            showToast("数据异常，请重试");
            finish();
            return;
        }

        // Every time the soft keyboard hides, the current contact values go out through
        // changeCustomer, even when nothing was edited. The show callback only returns true.
        KeyboardStateObserver.getKeyboardStateObserver(this).setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardHide() {
                changeCustomer();
            }

            @Override
            public boolean onKeyboardShow() {
                return true;
            }
        });
        getOrderData();
    }

    /**
     * 修改客户联系电话和客户联系人
     */
    private void changeCustomer() {
        // Sends contactStr and phoneStr as they stand. A success reloads the details, which
        // rebuilds the rows and their watchers. The result message is shown either way, and an
        // unparsable response only prints a stack trace.
        workOrderInf.changeCustomer(orderInfo.getOrderId(), orderInfo.getWorkOrderId(), contactStr, phoneStr, new callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                try {
                    JSONObject object = new JSONObject(value.toString());
                    if (object.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        getOrderData();
                    }
                    showToast(object.optString("resultMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 获取故障单详情信息接口
     */
    private void getOrderData() {
        // Queries with false as the first argument plus the order ids from the intent. On success,
        // Gson parses the resultData string into detBean and both sections and the button bar are
        // rebuilt; otherwise only the message is shown.
        workOrderInf.queryGroupComplainOrderDetail(false, orderInfo.getOrderId(), orderInfo.getWorkOrderId(), qryType, new callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                try {
                    JSONObject object = new JSONObject(value.toString());
                    if (object.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        detBean = new Gson().fromJson(object.optString("resultData"), new TypeToken<JKComplainDetBean>() {
                        }.getType());
                        //展示工单详情信息
                        showDetailLayout(detBean.getBaseList(), llOrderBase);
                        showDetailLayout(detBean.getBusinessList(), llBusinessBase);
                        //展示底部菜单信息
                        if (detBean.getButtonList().size() > 0) {
                            // An empty button list hides the whole bar rather than leaving an
                            // empty strip.
                            hsvMenu.setVisibility(View.VISIBLE);
                            showBtnList(detBean.getButtonList(), llBtn);
                        } else {
                            hsvMenu.setVisibility(View.GONE);
                        }
                    } else {
                        showToast(object.optString("resultMsg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 对详情信息进行展示
     *
     * @param dataList 数据list
     * @param ll       加载控件
     */
    private void showDetailLayout(List<ComplainRowBean> dataList, LinearLayout ll) {
        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        ll.removeAllViews();
        // Sorts in place by ComplainRowBean's own ordering, so the list inside detBean is
        // reordered as well.
        Collections.sort(dataList);
        for (final ComplainRowBean rowBean : dataList) {
            // Rows whose isShow is false get no view at all.
            if (rowBean.isShow()) {
                String key = rowBean.getKey();
                // Each row inflates a label, a read-only value, an edit field and a phone icon;
                // the switch on the key below decides which of them are visible.
                View view = LayoutInflater.from(this).inflate(R.layout.order_info_item6, null);
                TextView tvLabel = (TextView) view.findViewById(R.id.tv_label);
                TextView tvValue = (TextView) view.findViewById(R.id.tv_value);
                EditText etValue = (EditText) view.findViewById(R.id.et_value);
                ImageView ivPhone = (ImageView) view.findViewById(R.id.iv_phone);

                // The key serves as the label, rendered as HTML, and as the switch value, so the
                // case labels must match the response text exactly.
                tvLabel.setText(Html.fromHtml(key));
                tvValue.setText(rowBean.getValue());

                switch (key) {
                    case "客户联系电话":

                        tvValue.setVisibility(View.GONE);
                        etValue.setVisibility(View.VISIBLE);
                        etValue.setTextColor(getResources().getColor(R.color.color_27C56E));
                        etValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                        // The field shows the number masked by ViewUtils.hidePhone, while phoneStr
                        // keeps the full value. The watcher is added after setText, so the masked
                        // text does not overwrite phoneStr and only real edits do.
                        etValue.setText(ViewUtils.hidePhone(rowBean.getValue()));
                        etValue.addTextChangedListener(new MyTextWatcher(key, rowBean.getValue()));

                        ivPhone.setVisibility(View.VISIBLE);
                        //拨打电话
                        ivPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dials the original full value from the row, not what the field
                                // shows or what the user typed.
                                gotoDial(rowBean.getValue());
                            }
                        });
                        break;
                    case "客户联系人":
                        tvValue.setVisibility(View.GONE);
                        etValue.setVisibility(View.VISIBLE);
                        // The masked name comes from tvValue's trimmed text, which was set from
                        // the same row value above.
                        etValue.setText(ViewUtils.hideName(tvValue.getText().toString().trim()));
                        etValue.addTextChangedListener(new MyTextWatcher(key, rowBean.getValue()));
                        break;
                    // These two keys get the highlight color; every other key falls through to the
                    // default color.
                    case "业务保障等级":
                    case "集团客户级别":
                        tvValue.setTextColor(getResources().getColor(R.color.color_FF4A82));//粉色
                        break;
                    default:
                        tvValue.setTextColor(getResources().getColor(R.color.color_666));
                        break;
                }
                ll.addView(view);
            }
        }
    }

    /**
     * Copies edits of one contact field into phoneStr or contactStr, which changeCustomer reads;
     * any other key leaves both unchanged.
     */
    private class MyTextWatcher implements android.text.TextWatcher {

        private String key;

        /**
         * Seeding from the constructor means an unedited field still sends its real, unmasked
         * value. Each refresh creates new watchers, which reseed both fields.
         */
        public MyTextWatcher(String key, String string) {
            this.key = key;
            if ("客户联系电话".equals(key)) {
                phoneStr = string;
            } else if ("客户联系人".equals(key)) {
                contactStr = string;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Stores the whole current text after every edit.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if ("客户联系电话".equals(key)) {
                phoneStr = s.toString();
            } else if ("客户联系人".equals(key)) {
                contactStr = s.toString();
            }
        }
    }

    /**
     * 拨打电话
     *
     * @param phone 电话号码
     */
    private void gotoDial(String phone) {
        // Only a non-empty value of exactly 11 characters is dialed. For example, a 10-character
        // value shows the error toast and returns.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showToast("非法联系电话");
            return;
        }
        Uri uri = Uri.parse("tel:" + phone);
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 对按钮进行展示
     *
     * @param btnList 按钮list
     * @param ll      加载按钮控件的布局
     */
    private void showBtnList(List<ComplainBtnBean> btnList, LinearLayout ll) {
        // The bar is rebuilt on each refresh, sorted by ComplainBtnBean's own ordering, which also
        // reorders the list inside detBean.
        ll.removeAllViews();
        Collections.sort(btnList);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // All buttons share this params object with weight 1, so they split the row's width
        // equally.
        params.weight = 1;
        for (ComplainBtnBean b : btnList) {
            TextView btn = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_item_jk_btn, null);
            btn.setText(b.getBUTTONVALUE());
            btn.setLayoutParams(params);
            String buttoncode = b.getBUTTONCODE();
            // Each known code picks a top icon, and 2075 and 2077 share one. An unknown code gets
            // 0, which the next call treats as no drawable; a code of 2084, for example, gives a
            // text-only button.
            int icon = "2073".equals(buttoncode) ? R.mipmap.tab_bar_seized :
                    "2074".equals(buttoncode) ? R.mipmap.tab_bar_feedback :
                            "2075".equals(buttoncode) ? R.mipmap.tab_bar_sends :
                                    "2076".equals(buttoncode) ? R.mipmap.tab_bar_forwarded :
                                            "2077".equals(buttoncode) ? R.mipmap.tab_bar_sends :
                                                    "2078".equals(buttoncode) ? R.mipmap.tab_bar_alarm :
                                                            "2079".equals(buttoncode) ? R.mipmap.tab_bar_delay :
                                                                    "2080".equals(buttoncode) ? R.mipmap.tab_bar_delay_cancel :
                                                                            "2081".equals(buttoncode) ? R.mipmap.tab_bar_list_arrive :
                                                                                    "2082".equals(buttoncode) ? R.mipmap.tab_bar_list_leave :
                                                                                            "2083".equals(buttoncode) ? R.mipmap.tab_bar_list_investigation : 0;
            btn.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            // The code is captured per button, so both the target screen and the extras sent
            // depend on it.
            btn.setOnClickListener(new BtnClickListener(buttoncode));
            ll.addView(btn);
        }
    }

    /**
     * 菜单跳转
     */
    private class BtnClickListener implements View.OnClickListener {
        private String code;

        public BtnClickListener(String buttoncode) {
            this.code = buttoncode;
        }

        /**
         * Every code except 2078 opens a screen through gotoActivity, and 2078 calls doAlarm and
         * stays here. The pairs 2075/2077, 2079/2080 and 2081/2082 share a target and differ only
         * in extras; an unknown code does nothing.
         */
        @Override
        public void onClick(View v) {
            if ("2073".equals(code)) {//受理
                gotoActivity(JKComplainAcceptActivity.class);
            } else if ("2074".equals(code)) {//反馈
                gotoActivity(JKComplainProgressActivity.class);
            } else if ("2075".equals(code)) {//回复
                gotoActivity(JKFaultReplyActivity.class);
            } else if ("2076".equals(code)) {//转单
                gotoActivity(JKComplainTransferOrderActivity.class);
            } else if ("2077".equals(code)) {//回单
                gotoActivity(JKFaultReplyActivity.class);
            } else if ("2078".equals(code)) {//告警确认
                doAlarm();
            } else if ("2079".equals(code)) {//申请延期
                gotoActivity(JKFaultDelayActivity.class);
            } else if ("2080".equals(code)) {//取消延期
                gotoActivity(JKFaultDelayActivity.class);
            } else if ("2081".equals(code)) {//签到签退
                gotoActivity(JKComplainSignActivity.class);
            } else if ("2082".equals(code)) {//签到签退
                gotoActivity(JKComplainSignActivity.class);
            } else if ("2083".equals(code)) {
                gotoActivity(JKComplainQRCodeActivity.class);
            }
        }


        /**
         * 跳转页面的方法
         *
         * @param mActivity class对象
         */
        private void gotoActivity(Class mActivity) {
            if (null == mActivity) {
                showToast("该功能待开发");
                return;
            }
            // Every target receives both ids plus the isFault and from markers; the code-specific
            // extras below tell apart screens reached by two codes.
            Intent intent = new Intent(JKFaultOrderDetailActivity.this, mActivity);
            intent.putExtra("orderId", orderInfo.getOrderId());
            intent.putExtra("workOrderId", orderInfo.getWorkOrderId());
            intent.putExtra("isFault", true);
            intent.putExtra("from", "fault");
            // For example, 2081 and 2082 both open JKComplainSignActivity, with signType START or
            // END respectively.
            if ("2077".equals(code)) {
                intent.putExtra("submitType", "1");//1：回单
            } else if ("2079".equals(code)) {
                intent.putExtra("delay", true);
            } else if ("2080".equals(code)) {
                intent.putExtra("delay", false);
            } else if ("2081".equals(code)) {//签到
                intent.putExtra("signType", "START");
            } else if ("2082".equals(code)) {//签退
                intent.putExtra("signType", "END");
            }

            // Request code 0 is the one onActivityResult checks, so what these screens return
            // decides whether this screen refreshes or closes.
            startActivityForResult(intent, 0);
        }
    }

    /**
     * 告警确认
     */
    private void doAlarm() {
        // Confirms the alarm without leaving the screen. Success reloads the details, and the
        // response message is shown whenever the response parses.
        workOrderInf.faultOrderVerify(orderInfo.getOrderId(), orderInfo.getWorkOrderId(), new callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                try {
                    JSONObject object = new JSONObject(value.toString());
                    if (object.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        getOrderData();//成功，刷新本界面
                    }
                    showToast(object.optString("resultMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 点击事件
     *
     * @param view vid
     */
    @OnClick({R.id.ll_order_info, R.id.ll_business_info})
    public void onViewClicked(View view) {
        // Each header row toggles only its own section: the order-info row pairs tvShowGroup with
        // llOrderBase, and the business row pairs tvShowFault with llBusinessBase.
        switch (view.getId()) {
            case R.id.ll_order_info://工单信息基础
                doShowHideLayout(tvShowGroup, llOrderBase);
                break;
            case R.id.ll_business_info://中间业务信息
                doShowHideLayout(tvShowFault, llBusinessBase);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 0 is handled. RESULT_OK refreshes; OPT_ORDER_SUCCESS is passed up to
        // this screen's caller and closes it; an accept result sets doAccept and refreshes; 1007
        // refreshes and then opens the QR screen for the same order, not for a result; any other
        // code is ignored.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                getOrderData();
            } else if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue()) {
                setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue());
                finish();
            } else if (resultCode == JKComplainAcceptActivity.RESULT_CODE_ACCEPT) {//接单成功
                doAccept = true;
                getOrderData();
            } else if (resultCode == 1007) {
                getOrderData();
                Intent qrIntent = new Intent(this, JKComplainQRCodeActivity.class);
                qrIntent.putExtra("from", "fault");
                qrIntent.putExtra("orderId", orderInfo.getOrderId());
                qrIntent.putExtra("workOrderId", orderInfo.getWorkOrderId());
                startActivity(qrIntent);
            }
        }
    }

    /**
     * 展示与隐藏tab
     *
     * @param tv tv
     * @param ll ll
     */
    private void doShowHideLayout(TextView tv, ViewGroup ll) {
        // The section's current visibility decides the direction. A shown section is hidden and
        // its label gets hand_out with the up arrow; a hidden one is shown with hand_in and the
        // down arrow.
        if (ll.getVisibility() == View.VISIBLE) {
            tv.setText(R.string.hand_out);
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.drop_up), null);
            ll.setVisibility(View.GONE);
        } else {
            tv.setText(R.string.hand_in);
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.drop_down), null);
            ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 特殊处理返回键
     */
    @Override
    public void onBackPressed() {
        // setResult must come before super.onBackPressed, which finishes the activity. Otherwise
        // the accept outcome would not reach the caller.
        if (doAccept)
            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue());
        super.onBackPressed();
    }

}
