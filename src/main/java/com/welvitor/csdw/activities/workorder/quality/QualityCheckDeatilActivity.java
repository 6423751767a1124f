/*
 * Shows one quality-check work order in three collapsible sections: work-order base info,
 * check-task info and a list of check items. onCreate reads ids and the order state from the
 * intent and chooses whether the accept button or the reply button is shown. initData then fires
 * two independent requests through QualityOrderInf, and their callbacks fill the bound views. Each
 * check item becomes an inflated row that links to HiddenItemInfoActivity for hazards or to
 * CheckItemFileActivity for attachments. Accepting through a confirmation dialog, a successful
 * reply from QualityReplyOrderActivity, or the back icon all finish this screen with
 * OPT_ORDER_SUCCESS.
 */
package com.welvitor.csdw.activities.workorder.quality;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.quality.CheckItemBean;
import com.welvitor.csdw.entity.quality.ItemDocDmBean;
import com.welvitor.csdw.interfaces.QualityOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 质检工单详情Activity
 */
public class QualityCheckDeatilActivity extends BaseActivity {
    @BindView(R.id.left_iv)
    ImageView leftIv;
    @BindView(R.id.order_base_info_ll)
    LinearLayout orderBaseInfoLl;//工单基本信息

    @BindView(R.id.order_base_info_show_tv)
    TextView orderBaseInfoShowTv;

    @BindView(R.id.order_base_info_content_ll)
    LinearLayout orderBaseInfoContentLl;

    @BindView(R.id.orderCode)
    TextView orderCode;//工单编码
    @BindView(R.id.orderTitle)
    TextView orderTitle;//工单标题
    @BindView(R.id.createDate)
    TextView createDate;//创建时间

    @BindView(R.id.area_name)
    TextView areaName;
    @BindView(R.id.tache)
    TextView tacheName;
    @BindView(R.id.workOrderState)
    TextView workOrderState;
    @BindView(R.id.order_class_name)
    TextView orderClassName;
    @BindView(R.id.service_name)
    TextView serviceName;
    @BindView(R.id.major_name)
    TextView majorName;
    @BindView(R.id.reply_order_btn)
    LinearLayout replyOrderBtn;//回复
    @BindView(R.id.accept_btn)
    LinearLayout acceptBtn;//受理
    /**
     * Not bound by ButterKnife; it is looked up in onResume instead.
     */
    TextView titleTextView;
    @BindView(R.id.check_order_info_ll)
    LinearLayout checkOrderInfoLl;
    @BindView(R.id.task_id)
    TextView taskIdTv;
    @BindView(R.id.task_name)
    TextView taskName;
    @BindView(R.id.check_area_name)
    TextView checkAreaName;
    @BindView(R.id.check_major_name)
    TextView checkMajorName;
    @BindView(R.id.longitude)
    TextView longitude;
    @BindView(R.id.latitude)
    TextView latitude;
    @BindView(R.id.check_order_info_content_ll)
    LinearLayout checkOrderInfoContentLl;
    @BindView(R.id.check_order_info_show_tv)
    TextView checkOrderInfoShowTv;

    @BindView(R.id.check_item_info_ll)
    LinearLayout checkItemInfoLl;

    @BindView(R.id.check_item_info_content_tv)
    LinearLayout checkItemInfoContentTv;
    @BindView(R.id.actual_finish_date)
    TextView finishDate;//实际排查时间

    @BindView(R.id.check_item_info_show_tv)
    TextView checkItemInfoShowTv;

    @BindView(R.id.org_name)
    TextView orgName;
    @BindView(R.id.ri_staff_name)
    TextView riStaffName;
    @BindView(R.id.res_type)
    TextView resType;
    @BindView(R.id.res_level)
    TextView resLevel;

    String titleText = "";
    private QualityOrderInf qualityOrderInf;
    /**
     * The ids and state default to "" so that the equals checks and requests below never receive
     * null when an extra is absent.
     */
    private String orderId = "";
    private String workOrderId = "";
    private String taskId = "";
    private String orderState = "";
    private String partyType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_check_deatil);
        // Must follow setContentView and come before any bound field is used, because the button
        // visibility code below touches bound views.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent.getStringExtra("orderId") != null)
            orderId = intent.getStringExtra("orderId");
        if (intent.getStringExtra("workOrderId") != null)
            workOrderId = intent.getStringExtra("workOrderId");
        if (intent.getStringExtra("taskId") != null)
            taskId = intent.getStringExtra("taskId");
        if (intent.getStringExtra("workOrderState") != null)
            orderState = intent.getStringExtra("workOrderState");
        if (intent.getStringExtra("partyType") != null)
            partyType = intent.getStringExtra("partyType");
        if (intent.getStringExtra("title") != null) {
            titleText = intent.getStringExtra("title");
        }


        // State "10F" hides both buttons. Otherwise, partyType "STA" shows only the reply button,
        // and any other value, including "", shows only the accept button. For example, state ""
        // with partyType "" leaves accept visible and reply hidden.
        if (orderState.equals("10F")) {//已竣工
            acceptBtn.setVisibility(View.GONE);
            replyOrderBtn.setVisibility(View.GONE);
            workOrderState.setText("已竣工");
        } else {
            if ("STA".equals(partyType)) {
                replyOrderBtn.setVisibility(View.VISIBLE);
                acceptBtn.setVisibility(View.GONE);
            } else {
                acceptBtn.setVisibility(View.VISIBLE);
                replyOrderBtn.setVisibility(View.GONE);
            }
            // This label is only provisional; getQualityDetail overwrites it from the server's
            // WORK_ORDER_STATE.
            workOrderState.setText("施工中");
        }

        qualityOrderInf = new QualityOrderInf(this);
        // Runs after qualityOrderInf is created, since both requests go through it.
        initData();
        leftIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {//返回
                // The back icon always reports OPT_ORDER_SUCCESS, so the caller reacts the same
                // way as after an accept or a reply.
                setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is looked up and set on every resume from the "title" extra captured in
        // onCreate.
        titleTextView = findViewById(R.id.titleTextView);
        titleTextView.setText(titleText);
    }


    /**
     * 获取质检差单详情
     */
    private void getRiTaskDetail() {
        // Fills the check-task section and the check-item list, using only taskId.
        qualityOrderInf.getRiTaskDetail(taskId, new callBackListener() {
            @Override
            public void updateData(JsonObject obj) {
                try {
                    JSONObject resObj = new JSONObject(obj.toString());
                    if (resObj.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject dataObj = resObj.optJSONObject("resultData");
                        JSONObject resInfo = dataObj.optJSONObject("resInfo");
                        JSONObject taskInfo = dataObj.optJSONObject("basicInfo");
                        // The task id shown comes from the intent, not from the response.
                        taskIdTv.setText(taskId);
                        taskName.setText(taskInfo.optString("taskName"));
                        checkAreaName.setText(taskInfo.optString("areaName"));
                        checkMajorName.setText(taskInfo.optString("majorName"));
                        resLevel.setText(resInfo.optString("resLevel"));
                        resType.setText(resInfo.optString("resType"));
                        // riStaffName, orgName and finishDate are read from resultData itself, not
                        // from resInfo or basicInfo.
                        riStaffName.setText(dataObj.optString("riStaffName"));
                        orgName.setText(dataObj.optString("orgName"));
                        longitude.setText(resInfo.optString("longitude"));
                        latitude.setText(resInfo.optString("latitude"));
                        finishDate.setText(dataObj.optString("finishDate"));
                        //具体排查项
                        Gson gson = new Gson();
                        // The riItem array is turned back into its JSON text and parsed into
                        // beans. Gson can return null, for example when riItem is absent and
                        // optString yields "".
                        List<CheckItemBean> riItem = gson.fromJson(dataObj.optString("riItem"), new TypeToken<List<CheckItemBean>>() {
                        }.getType());
                        if (riItem == null) {
                            // With an empty list, showCheckItemLayout just clears the container
                            // and adds no rows.
                            riItem = new ArrayList<>();
                        }
                        showCheckItemLayout(riItem, checkItemInfoContentTv);

                    } else {
                        ToastUtils.showShort(resObj.optString("resultMsg", ""));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * 获取质检详情
     */
    private void getQualityDetail() {


        // Fills the work-order base info section using all three ids.
        qualityOrderInf.getQualityDetail(orderId, workOrderId, taskId, new callBackListener() {
            @Override
            public void updateData(JsonObject obj) {
                try {
                    JSONObject resObj = new JSONObject(obj.toString());
                    if (resObj.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject dataObj = resObj.optJSONObject("resultData");
                        JSONObject baseInfo = dataObj.optJSONObject("workOrderBaseInfo");
                        orderCode.setText(baseInfo.optString("ORDER_CODE"));
                        orderTitle.setText(baseInfo.optString("ORDER_TITLE"));
                        createDate.setText(baseInfo.optString("CREATE_DATE"));
                        areaName.setText(baseInfo.optString("AREA_NAME"));
                        tacheName.setText(baseInfo.optString("TACHE_NAME"));
                        // Only the label follows the server state; the button visibility chosen in
                        // onCreate from the intent state is left as it was.
                        if (baseInfo.optString("WORK_ORDER_STATE").equals("10F")) {//已竣工
                            workOrderState.setText("已竣工");
                        } else {
                            workOrderState.setText("施工中");
                        }
                        orderClassName.setText(baseInfo.optString("ORDER_CLASS_NAME"));
                        serviceName.setText(baseInfo.optString("SERVICE_NAME"));
                        majorName.setText(baseInfo.optString("MAJOR_NAME"));

                    } else {
                        ToastUtils.showShort(resObj.optString("resultMsg", ""));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


    }


    /**
     * The two requests are independent and their callbacks may arrive in either order. That is
     * safe only because each callback writes its own set of views.
     */
    private void initData() {
        getQualityDetail();
        getRiTaskDetail();
    }

    /**
     * Rebuilds the check-item section: one inflated row per item, each with its own hazard and
     * attachment click handlers.
     */
    private void showCheckItemLayout(List<CheckItemBean> checkItemBeen, final LinearLayout container) {
        // Clearing first means a repeated call replaces the rows instead of appending duplicates.
        container.removeAllViews();
        for (final CheckItemBean item : checkItemBeen) {
            View viewInflate = LayoutInflater.from(this).inflate(R.layout.check_item_info_layout, null);
            TextView item_name = (TextView) viewInflate.findViewById(R.id.item_name);
            TextView remark = (TextView) viewInflate.findViewById(R.id.remark);

            TextView hidden_btn = (TextView) viewInflate.findViewById(R.id.hidden_btn);
            TextView file_btn = (TextView) viewInflate.findViewById(R.id.file_btn);//附件

            Switch m_switch = (Switch) viewInflate.findViewById(R.id.m_switch);//排查状态

            item_name.setText(item.getItemName());
            remark.setText(item.getRemark());
            // Copied into final locals so that each row's listeners keep their own item's values.
            final String itemId = item.getItemId();
            final List<ItemDocDmBean> itemDocDm;
            // A null attachment list counts as zero files, which keeps the size check and the
            // button color consistent.
            if (item.getItemDocDm() == null) {
                itemDocDm = new ArrayList<>();
            } else {
                itemDocDm = item.getItemDocDm();
            }
            final String itemIsRisk = item.getItemIsRisk();

            // The switch only displays whether the item was checked; "1" turns it on and anything
            // else turns it off.
            if (item.getItemIsCheck().equals("1")) {
                m_switch.setChecked(true);
            } else {
                m_switch.setChecked(false);
            }
            // A blue hazard label marks the same condition under which the click below opens the
            // detail screen.
            if (itemIsRisk.equals("1")) {//有隐患
                hidden_btn.setTextColor(getResources().getColor(R.color.color_1e96f7));//设置有隐患字体颜色
            } else {
                hidden_btn.setTextColor(getResources().getColor(R.color.gray6));
            }

            // The file count decides both the attachment label color and whether a click opens the
            // attachment screen.
            final int fileNum = itemDocDm.size();
            if (fileNum > 0) {//有附件
                file_btn.setTextColor(getResources().getColor(R.color.color_1e96f7));
            } else {//没有附件
                file_btn.setTextColor(getResources().getColor(R.color.gray6));
            }


            //隐患跳转事件
            hidden_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the same "1" test as the color above. Items without a hazard only show
                    // a toast and open nothing.
                    if (itemIsRisk.equals("1")) {//跳转明细
                        Intent intent = new Intent(QualityCheckDeatilActivity.this, HiddenItemInfoActivity.class);
                        intent.putExtra("itemId", itemId);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort("无隐患信息");
                    }
                }
            });

            //附件跳转事件
            file_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fileNum > 0) {
                        Intent intent = new Intent(QualityCheckDeatilActivity.this, CheckItemFileActivity.class);
                        intent.putExtra("itemId", itemId);
                        // hasDoc is always "1" here, because this branch requires at least one
                        // file.
                        intent.putExtra("hasDoc", "1");
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort("无附件信息");
                    }
                }
            });
            container.addView(viewInflate);
        }
    }

    /**
     * The three section headers toggle their content; the accept and reply buttons start the order
     * actions.
     */
    @OnClick({R.id.order_base_info_ll, R.id.check_order_info_ll, R.id.check_item_info_ll,
            R.id.reply_order_btn, R.id.accept_btn
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_base_info_ll:
                doShowHideLayout(orderBaseInfoShowTv, orderBaseInfoContentLl);
                break;
            case R.id.check_order_info_ll:
                doShowHideLayout(checkOrderInfoShowTv, checkOrderInfoContentLl);
                break;
            case R.id.check_item_info_ll:
                doShowHideLayout(checkItemInfoShowTv, checkItemInfoContentTv);
                break;
            case R.id.accept_btn:// 受理
                // Accepting is confirmed through a dialog first; cancelling only dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("是否确认受理");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The accept call passes orderId, workOrderId and an empty string as its
                        // third argument.
                        qualityOrderInf.acceptWorkOrder(orderId, workOrderId, "", new callBackListener() {
                            @Override
                            public void updateData(JsonObject obj) {
                                try {
                                    JSONObject resObj = new JSONObject(obj.toString());
                                    if (resObj.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                                        JSONObject dataObj = resObj.optJSONObject("resultData");
                                        // The toast joins a fixed prefix with the server's msg,
                                        // which defaults to empty.
                                        ToastUtils.showShort("受理" + dataObj.optString("msg", ""));
                                        // After a successful accept, the screen reports success to
                                        // its caller and closes. Any other result code only shows
                                        // resultMsg.
                                        setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                                        finish();
                                    } else {
                                        ToastUtils.showShort(resObj.optString("resultMsg", ""));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
                // The positive button exists only after show(), so its color can be set only at
                // this point.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.color_1e96f7));


                break;
            case R.id.reply_order_btn://回复
                Intent intent = new Intent(this, QualityReplyOrderActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("workOrderId", workOrderId);
                intent.putExtra("taskId", taskId);
                // Request code 1101 is the one onActivityResult checks in order to close this
                // screen after a reply.
                startActivityForResult(intent, 1101);
                break;
            default:
                break;
        }

    }

    /**
     * 状态展示和隐藏内容
     */
    private void doShowHideLayout(TextView content, ViewGroup contentLayout) {
        // Works as a toggle: a visible section collapses and gets the hand_out text with a down
        // arrow, and a hidden one expands with hand_in and an up arrow.
        if (contentLayout.getVisibility() == View.VISIBLE) {
            content.setText(R.string.hand_out);
            content.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_down_blue), null);
            contentLayout.setVisibility(View.GONE);
        } else {
            content.setText(R.string.hand_in);
            content.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_up_blue), null);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes only when both conditions hold: a result of OPT_ORDER_SUCCESS and
        // request 1101. Any other result leaves it open.
        if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS) {
            if (requestCode == 1101) {//回复工单返回
                setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                finish();
            }
        }
    }
}
