/*
 * Shows one complaint work order, reading the order passed in the launching intent and asking the
 * server for its details. The details fill three collapsible sections of label/value rows and a
 * horizontal bar of action buttons chosen by the server. Each button carries a code that
 * BtnClickListener maps to a follow-up screen, which is launched for result with request code 0
 * and the order ids as extras. onActivityResult then reloads the details or closes this screen,
 * depending on what the follow-up screen returned. An accept result is remembered in doAccept, so
 * that leaving by back later reports success to the caller.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.welvitor.csdw.entity.complain.ComplainBtnBean;
import com.welvitor.csdw.entity.complain.ComplainRowBean;
import com.welvitor.csdw.entity.complain.JKComplainAppointBean;
import com.welvitor.csdw.entity.complain.JKComplainBean;
import com.welvitor.csdw.entity.complain.JKComplainDetBean;
import com.welvitor.csdw.interfaces.GroupWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.ViewUtils;
import com.welvitor.csdw.util.Watermark;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JKComplainOrderDetailActivity extends BaseActivity {
    @BindView(R.id.tv_show_group)
    TextView tvShowGroup;
    @BindView(R.id.ll_group_base)
    LinearLayout llGroupBase;
    @BindView(R.id.tv_show_fault)
    TextView tvShowFault;
    @BindView(R.id.ll_fault_base)
    LinearLayout llFaultBase;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.hsv_menu)
    HorizontalScrollView hsvMenu;
    @BindView(R.id.tv_show_complain_appoint)
    TextView tvShowComplainAppoint;
    @BindView(R.id.ll_complain_appoint_base)
    LinearLayout llComplainAppointBase;
    /**
     * Set only from the intent extras. Every request and every launched screen takes its ids from
     * here, so everything after initView assumes it is non-null.
     */
    private JKComplainBean orderInfo;
    /**
     * Replaced on each successful detail load. The lists inside it are sorted in place when
     * rendered.
     */
    private JKComplainDetBean detBean;
    private GroupWorkOrderInf workOrderInf;
    /**
     * Passed unchanged to the detail query. It stays empty when there are no extras, but becomes
     * null if extras exist without this key.
     */
    private String qryType = "";
    /**
     * Set once a follow-up screen reports an accept, and read in onBackPressed.
     */
    private boolean doAccept = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request started by initView ends up filling the bound layouts, so binding must come
        // before it.
        setContentView(R.layout.activity_jk_complian_work_order_detail);
        ButterKnife.bind(this);
        Watermark.getInstance().show(this);
        workOrderInf = new GroupWorkOrderInf(this);
        initView();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Routes the title bar's back icon through onBackPressed, so the doAccept result is set
        // the same way as for the system back key.
        left_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderInfo = (JKComplainBean)bundle.getSerializable("OrderInfo");
            qryType = bundle.getString("qryType");
        }
        // Without an order there are no ids to query with, so the screen stays empty after the
        // toast.
        if (orderInfo == null) {
            showToast("数据异常，请重试");
            return;
        }
        getOrderData();
    }

    /**
     * 获取投诉单详情
     */
    private void getOrderData() {
        // The callback parses the response again with org.json to read resultCode. Only on success
        // is resultData deserialized and every section rebuilt; otherwise the server's resultMsg
        // is shown and the current content is left as it is.
        workOrderInf.queryGroupComplainOrderDetail(true, orderInfo.getOrderId(), orderInfo.getWorkOrderId(), qryType, new callBackListener() {
                @Override
                public void updateData(JsonObject value) {
                    JSONObject resulObj;
                    try {
                        resulObj = new JSONObject(value.toString());
                        int errCode = resulObj.optInt("resultCode");
                        if (errCode == CDConstants.OptCode.OPT_SUCCESS) {
                            Gson gson = new Gson();
                            // resultData is read as a string and deserialized with Gson into the
                            // detail bean, whose lists then drive all three sections and the
                            // button bar.
                            detBean = gson.fromJson(resulObj.optString("resultData"), new TypeToken<JKComplainDetBean>() {}.getType());
                            showDetailLayout(detBean.getCustomList(), llGroupBase);
                            showDetailLayout(detBean.getBaseList(), llFaultBase);
                            showDetailLayout(detBean.getAppiontmentList(), llComplainAppointBase);
                            // An empty button list hides the whole scrolling bar instead of
                            // showing an empty strip.
                            if (detBean.getButtonList().size() > 0) {
                                showBtnList(detBean.getButtonList(), llBtn);
                            } else {
                                hsvMenu.setVisibility(View.GONE);
                            }
                        } else {
                            showToast(resulObj.optString("resultMsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * 显示详情信息
     */
    private void showDetailLayout(List<ComplainRowBean> list, LinearLayout view) {
        // Clearing first lets a reload replace the rows instead of appending to them.
        view.removeAllViews();
        // Sorts the caller's list in place by the row bean's own ordering, so the display order
        // comes from the beans and not from the order the server sent.
        Collections.sort(list);
        for (final ComplainRowBean rowBean: list) {
            // Rows flagged as hidden are skipped entirely and never inflated.
            if (!rowBean.isShow()) {
                continue;
            }
            String key = rowBean.getKey();
            View subView = LayoutInflater.from(this).inflate(R.layout.order_info_item6, null);
            TextView tvLabel = (TextView)subView.findViewById(R.id.tv_label);
            TextView tvValue = (TextView)subView.findViewById(R.id.tv_value);
            ImageView ivPhone = (ImageView)subView.findViewById(R.id.iv_phone);
            // The label is rendered as HTML, while the switch below compares the raw key text, so
            // a key that contains markup falls into the default case.
            tvLabel.setText(Html.fromHtml(key));
            tvValue.setText(rowBean.getValue());
            // The key text picks the value styling. For example, a row keyed as the customer
            // manager phone gets a masked number, green text and a visible dial icon, while an
            // unrecognized key gets the grey default colour.
            switch (key) {
                case "客户服务等级":
                case "业务保障等级":
                    tvValue.setTextColor(getResources().getColor(R.color.black));
                    break;
                case "集团客户联系人电话":
                    tvValue.setText(ViewUtils.hidePhone(rowBean.getValue()));
                    tvValue.setTextColor(getResources().getColor(R.color.color_27C56E));
                    break;
                case "报障人联系电话":
                case "客户经理电话":
                    tvValue.setText(ViewUtils.hidePhone(rowBean.getValue()));
                    tvValue.setTextColor(getResources().getColor(R.color.color_27C56E));
                    ivPhone.setVisibility(View.VISIBLE);
                    ivPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dials the unmasked value from the bean, not the masked text shown on
                            // screen.
                            gotoDial(rowBean.getValue());
                        }
                    });
                    break;
                case "紧急程度":
                    tvValue.setTextColor(getResources().getColor(R.color.color_FF4A82));
                    break;
                case "集团客户联系人":
                    tvValue.setText(ViewUtils.hideName(rowBean.getValue()));
                    // falls through to the default text color
                default:
                    tvValue.setTextColor(getResources().getColor(R.color.color_666));
                    break;
            }
            view.addView(subView);
        }
    }

    /**
     * 显示拨号
     */
    private void gotoDial(String phoneNum) {
        // Only values of exactly 11 characters are dialled; an empty value or a 10- or
        // 12-character value gets the invalid-number toast instead. Only the length is checked,
        // not the characters.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
            showToast("非法联系电话");
            return;
        }
        Uri uri = Uri.parse("tel:" + phoneNum);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        // ACTION_DIAL opens the dialer with the number filled in; the call itself is not placed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 显示操作按钮
     * @param list  按钮列表
     * @param view  按钮所在视图
     */
    private void showBtnList(List<ComplainBtnBean> list, LinearLayout view) {
        view.removeAllViews();
        // Button order also comes from the bean's own comparison, and the caller's list is sorted
        // in place.
        Collections.sort(list);
        // One params object with weight 1 is shared by all the buttons added below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        for (ComplainBtnBean btnBean : list) {
            TextView button = (TextView)LayoutInflater.from(this).inflate(R.layout.layout_item_jk_btn, null);

            button.setText(btnBean.getBUTTONVALUE());
            button.setLayoutParams(params);
            String btnCode = btnBean.getBUTTONCODE();
            // Stays 0 for a code not listed, which leaves the button without a top icon while its
            // label and click listener still apply.
            int top = 0;
            if ("2066".equals(btnCode)) {             // 预约
                top = R.mipmap.tab_bar_seized;
            } else if ("2067".equals(btnCode)) {      // 进度反馈
                top = R.mipmap.tab_bar_feedback;
            } else if ("2068".equals(btnCode)) {      // 回复
                top = R.mipmap.tab_bar_sends;
            } else if ("2069".equals(btnCode)) {      // 转交工单
                top = R.mipmap.tab_bar_forwarded;
            } else if ("2070".equals(btnCode)) {      // 预约改时
                top = R.mipmap.tab_bar_postponed;
            } else if ("2071".equals(btnCode)) {      //回单
                top = R.mipmap.tab_bar_sends;
            }else if ("2072".equals(btnCode)) {      // 现场勘查
                top = R.mipmap.tab_bar_list_investigation;
            } else if ("2074".equals(btnCode)) {      //上门
                top = R.mipmap.tab_bar_list_arrive;
            } else if ("2075".equals(btnCode)) {      //离场
                top = R.mipmap.tab_bar_list_leave;
            }else if ("2076".equals(btnCode)) {
                top = R.mipmap.tab_bar_postponed;
            }
            button.setCompoundDrawablesWithIntrinsicBounds(0, top, 0, 0);
            // The listener keeps only the code, so what a click does depends on the code and not
            // on the label.
            button.setOnClickListener(new BtnClickListener(btnCode));
            view.addView(button);
        }
    }

    /**
     * 列表按钮点击事件监听
     */
    private class BtnClickListener implements View.OnClickListener {
        /**
         * Also read by gotoActivity to decide which extras go with the launch.
         */
        private String code;
        public BtnClickListener(String code) {
            this.code = code;
        }

        @Override
        public void onClick(View view) {
            // Codes not listed do nothing when clicked. 2066 fetches appointment data before
            // deciding which screen to open; the other codes open their screen directly.
            if ("2066".equals(code)) {
                getAppointmentInfo();     // 预约
            } else if ("2067".equals(code)) {
                gotoActivity(JKComplainProgressActivity.class);       // 进度反馈
            } else if ("2068".equals(code)) {
                gotoActivity(JKComplainReplyActivity.class);          // 回复
            } else if ("2069".equals(code)) {
                gotoActivity(JKComplainTransferOrderActivity.class);
            } else if ("2070".equals(code)) {
                gotoActivity(JKComplainChangeTimeActivity.class);     // 预约改时
            } else if ("2071".equals(code)) {
                gotoActivity(JKComplainReplyActivity.class);          // 回单
            } else if("2072".equals(code)){
                gotoActivity(JKComplainQRCodeActivity.class);         //扫码
            }else if("2074".equals(code)){                            //上门
                gotoActivity(JKComplainSignActivity.class);
            }else if("2075".equals(code)){                            //离场
                gotoActivity(JKComplainSignActivity.class);
            }else if("2076".equals(code)){
                gotoActivity(JKComplainAppointNoTimeActivity.class);
            }
        }

        private void gotoActivity(Class clazz) {
            gotoActivity(clazz, null);
        }
        private void gotoActivity(Class clazz, JKComplainAppointBean appointBean) {
            if (clazz == null) {
                showToast("该功能待开发");
                return;
            }
            Intent intent = new Intent(JKComplainOrderDetailActivity.this, clazz);
            intent.putExtra("orderId", orderInfo.getOrderId());
            intent.putExtra("workOrderId", orderInfo.getWorkOrderId());
            intent.putExtra("from", "complain");
            // Extras depend on the clicked code. 2074 and 2075 open the same sign screen and are
            // told apart by signType START or END. submitType "1" lets the reply screen, which
            // 2068 and 2071 both open, tell the two apart.
            if ("2071".equals(code)) {
                intent.putExtra("submitType", "1");
            } else if ("2074".equals(code)){
                intent.putExtra("signType", "START");
            } else if ("2075".equals(code)){
                intent.putExtra("signType", "END");
            }
            if (appointBean != null) {
                intent.putExtra("appointBean", appointBean);
            }
            // Request code 0 is what onActivityResult checks before acting on the result.
            startActivityForResult(intent, 0);
        }
        /**
         * 获取预约信息
         */
        private void getAppointmentInfo() {
            // Besides the two ids, this request sends the order's form number.
            workOrderInf.getAppointmentInfo(orderInfo.getOrderId(), orderInfo.getWorkOrderId(), orderInfo.getEomsFormNo(), new callBackListener() {
                @Override
                public void updateData(JsonObject value) {
                    JSONObject resulObj;
                    try {
                        resulObj = new JSONObject(value.toString());
                        int errCode = resulObj.optInt("resultCode");
                        if (errCode == CDConstants.OptCode.OPT_SUCCESS) {
                            JSONObject jsonObj = resulObj.optJSONObject("resultData");
                            JSONObject complaintInfoObj = jsonObj.optJSONObject("complaintInfo");
                            Gson gson = new Gson();
                            JKComplainAppointBean appointBean = gson.fromJson(jsonObj.optString("appointmentInfo"), new TypeToken<JKComplainAppointBean>() {
                                }.getType());
                            // The complaint description comes from a sibling object of
                            // appointmentInfo. It is copied onto the appointment bean so the
                            // appointment screen receives it within the single extra.
                            appointBean.setComplainDesc(complaintInfoObj.optString("complainDesc"));
                            // With no appointment time yet, the details are reloaded instead of
                            // opening a screen; only a bean that has a time is passed on to
                            // JKComplainAppointActivity.
                            if (TextUtils.isEmpty(appointBean.getAppointmentTime())) {           // 预约
                                getOrderData();
                            } else {
                                gotoActivity(JKComplainAppointActivity.class, appointBean);
                            }
                        } else {
                            showToast(resulObj.optString("resultMsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @OnClick({R.id.ll_group_info, R.id.ll_fault_info, R.id.ll_complain_appoint_info})
    public void onViewClicked(View view) {
        // Each header id toggles its own section and header label, and the three pairs are
        // independent.
        switch (view.getId()) {
            case R.id.ll_group_info:
                doShowHideLayout(tvShowGroup, llGroupBase);
                break;
            case R.id.ll_fault_info:
                doShowHideLayout(tvShowFault, llFaultBase);
                break;
            case R.id.ll_complain_appoint_info:
                doShowHideLayout(tvShowComplainAppoint, llComplainAppointBase);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from screens launched by gotoActivity with request code 0 are handled. The
        // QR screen launched below uses startActivity and returns no result here.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) { // 更新当前页面
                getOrderData();
            } else if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS) {    // 受理之外的回单成功，当前页面也应回退
                setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue());
                finish();
            } else if (resultCode == JKComplainAcceptActivity.RESULT_CODE_ACCEPT) {   // 受理
                doAccept = true;
                getOrderData();
            } else if (resultCode == 1007) {  //现场勘查
                getOrderData();
                Intent intent = new Intent(this,JKComplainQRCodeActivity.class);
                intent.putExtra("from","complain");
                intent.putExtra("orderId",orderInfo.getOrderId());
                intent.putExtra("workOrderId",orderInfo.getWorkOrderId());
                startActivity(intent);
            }
        }
    }

    private void doShowHideLayout(TextView view, ViewGroup layout) {
        // The layout's visibility is the toggle state, and the header text and arrow icon are set
        // to match the new state.
        if (layout.getVisibility() == View.VISIBLE) {
            view.setText(R.string.hand_out);
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.drop_up), null);
            layout.setVisibility(View.GONE);
        } else {
            view.setText(R.string.hand_in);
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.drop_down), null);
            layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super so that the result is in place when the activity finishes; without an
        // accept, the caller gets the default canceled result.
        if (doAccept) {
            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue());
        }
        super.onBackPressed();
    }
}
