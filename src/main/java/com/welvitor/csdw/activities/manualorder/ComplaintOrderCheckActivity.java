/*
 * Shows a read-only view of one complaint work order passed in through the launching intent, laid
 * out in three collapsible sections plus an operations menu. onCreate binds the views first and
 * then fills them from the intent extras, so later steps rely on the widgets and fields being set
 * in that order. A single click listener, shared by the section headers and the menu icon, flips
 * each section's visibility flag. For the menu icon it builds an option dialog whose first entry
 * opens the complaint appointment screen with the current order's identifiers.
 */
package com.welvitor.csdw.activities.manualorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.OptDialogInfo;
import com.welvitor.csdw.entity.manualorder.ManualOrderDetailEntity;
import com.welvitor.csdw.util.workorder.PrivilegeManager;
import com.welvitor.csdw.view.OptDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动描述   : 投诉工单查看
 */
public class ComplaintOrderCheckActivity extends BaseActivity {

    /**
     * 定义数据域
     */
    private String orderId;
    /**
     * workOrderId and orderId come from the intent extras and default to the empty string when the
     * key is absent. Both are forwarded to the menu dialog parameters and to the appointment
     * screen.
     */
    private String workOrderId;
    private String checkState;
    /**
     * Serialized order detail from the extras; when it is null the text views keep their layout
     * contents and the menu icon does nothing.
     */
    private ManualOrderDetailEntity detailData;

    /**
     * 定义控件
     */
    private LinearLayout llBaseInfoArrow, llComplaintInfoArrow, llHandlerInfoArrow;
    /**
     * ivOpenMenu opens the operations dialog; the other three images switch between a down and an
     * up arrow together with their section.
     */
    private ImageView ivOpenMenu, ivOrderBaseInfoArrow, ivComplaintInfoArrow, ivHandlerInfoArrow;
    private LinearLayout llBaseInfoContent, llComplaintInfoContent, llHandlerInfoContent;
    private TextView tvOrderTitle, tvCity, tvOrderCode, tvComplainTelephone, tvAccount, tvCellName, tvAddress, tvComplainDate;
    private TextView tvCreator, tvCreateDate, tvComplainClassOne, tvComplainClassTwo, tvComplainClassOThree, tvComplainDetail, tvDeal;
    /**
     * Header labels that read 收起 (collapse) while the section is open and 展开 (expand) while it is
     * hidden.
     */
    private TextView tvOrderBaseInfoArrow, tvComplaintInfoArrow, tvHandlerInfoArrow;

    /**
     * A new OptDialog is created on each menu click, and this field holds only the latest one.
     */
    private OptDialog optDialog;

    /**
     * 定义标识
     */
    private boolean isBaseInfoContentShow = true;
    /**
     * Each section starts expanded; the flag is flipped before it is read, so the first header
     * click hides the section.
     */
    private boolean isComplainInfoContentShow = true;
    private boolean isHandlerInfoContentShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since findViewById looks up views inside it.
        setContentView(R.layout.activity_complaint_order_check);
        // initView has to run before initData, which writes into the text views that initView
        // assigns.
        initView();
        initData();
    }

    private void initView() {
        // The casts assume the layout ids hold these widget types; a mismatch throws
        // ClassCastException at startup.
        llBaseInfoArrow = (LinearLayout) findViewById(R.id.ll_order_base_info_arrow);
        llComplaintInfoArrow = (LinearLayout) findViewById(R.id.ll_complaint_info_arrow);
        llHandlerInfoArrow = (LinearLayout) findViewById(R.id.ll_handler_info_arrow);
        llBaseInfoContent = (LinearLayout) findViewById(R.id.ll_order_base_info_content);
        llComplaintInfoContent = (LinearLayout) findViewById(R.id.ll_complaint_info_content);
        llHandlerInfoContent = (LinearLayout) findViewById(R.id.ll_handler_info_content);
        ivOpenMenu = (ImageView) findViewById(R.id.iv_open_menu);
        // All four clickable views share mListener, which dispatches on the clicked view's id.
        llBaseInfoArrow.setOnClickListener(mListener);
        llComplaintInfoArrow.setOnClickListener(mListener);
        llHandlerInfoArrow.setOnClickListener(mListener);
        ivOpenMenu.setOnClickListener(mListener);
        tvOrderTitle = (TextView) findViewById(R.id.tv_order_title);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvOrderCode = (TextView) findViewById(R.id.tv_order_code);
        tvComplainTelephone = (TextView) findViewById(R.id.tv_complain_telephone);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        tvCellName = (TextView) findViewById(R.id.tv_cell_name);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvComplainDate = (TextView) findViewById(R.id.tv_complain_date);
        tvCreator = (TextView) findViewById(R.id.tv_creator);
        tvCreateDate = (TextView) findViewById(R.id.tv_create_date);
        tvComplainClassOne = (TextView) findViewById(R.id.tv_complain_class_one);
        tvComplainClassTwo = (TextView) findViewById(R.id.tv_complain_class_two);
        tvComplainClassOThree = (TextView) findViewById(R.id.tv_complain_class_three);
        tvComplainDetail = (TextView) findViewById(R.id.tv_complain_detail);
        tvDeal = (TextView) findViewById(R.id.tv_deal);
        tvOrderBaseInfoArrow = (TextView) findViewById(R.id.tv_order_base_info_arrow);
        tvComplaintInfoArrow = (TextView) findViewById(R.id.tv_complaint_info_arrow);
        tvHandlerInfoArrow = (TextView) findViewById(R.id.tv_handler_info_arrow);
        ivOrderBaseInfoArrow = (ImageView) findViewById(R.id.iv_order_base_info_arrow);
        ivComplaintInfoArrow = (ImageView) findViewById(R.id.iv_complaint_info_arrow);
        ivHandlerInfoArrow = (ImageView) findViewById(R.id.iv_handler_info_arrow);
    }

    private void initData() {
        // getExtras returns null when the intent carries no extras, and then every data field
        // stays null.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            detailData = ((ManualOrderDetailEntity) bundle.getSerializable("detailData"));
            // The two-argument getString returns "" instead of null when the key is missing, so
            // once extras are present the ids are never null.
            checkState = bundle.getString("checkState", "");
            orderId = bundle.getString("orderId", "");
            workOrderId = bundle.getString("workOrderId", "");
        }
        if (null != detailData) {
            tvOrderTitle.setText(detailData.getOrderTitie());
            tvCity.setText(detailData.getAreaName());
            tvOrderCode.setText(detailData.getOrderCode());
            tvComplainTelephone.setText(detailData.getComplainNbr());
            tvAccount.setText(detailData.getAccNbr());
            tvCellName.setText(detailData.getExchName());
            tvAddress.setText(detailData.getAddrName());
            tvComplainDate.setText(detailData.getComplainDate());
            // Creator and handler both show the signed-in staff name from the session, not a value
            // from the order detail.
            tvCreator.setText(SessionManager.getInstance().getStaffName());
            tvCreateDate.setText(detailData.getCreateDate());
            tvComplainClassOne.setText(detailData.getComplainClassOne());
            tvComplainClassTwo.setText(detailData.getComplainClassTwo());
            tvComplainClassOThree.setText(detailData.getComplainClassThree());
            tvComplainDetail.setText(detailData.getComments());
            tvDeal.setText(SessionManager.getInstance().getStaffName());
        }
    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Branches are checked in order; a click from any other view, or on the menu while
            // detailData is null, falls through with no effect.
            int id = v.getId();
            if (id == R.id.ll_order_base_info_arrow) {
                // Toggle, then apply: for example, the flag is true, a click makes it false, the
                // content goes GONE, the label becomes 展开 and the arrow points up.
                isBaseInfoContentShow = !isBaseInfoContentShow;
                if (isBaseInfoContentShow) {
                    llBaseInfoContent.setVisibility(View.VISIBLE);
                    tvOrderBaseInfoArrow.setText("收起");
                    ivOrderBaseInfoArrow.setBackground(ComplaintOrderCheckActivity.this.getResources().getDrawable(R.drawable.icon_arrow_down));
                } else {
                    llBaseInfoContent.setVisibility(View.GONE);
                    tvOrderBaseInfoArrow.setText("展开");
                    ivOrderBaseInfoArrow.setBackground(ComplaintOrderCheckActivity.this.getResources().getDrawable(R.drawable.icon_arrow_up));
                }
            } else if (id == R.id.ll_complaint_info_arrow) {
                // Same toggle pattern as the base info section, applied to the complaint details
                // block.
                isComplainInfoContentShow = !isComplainInfoContentShow;
                if (isComplainInfoContentShow) {
                    llComplaintInfoContent.setVisibility(View.VISIBLE);
                    tvComplaintInfoArrow.setText("收起");
                    ivComplaintInfoArrow.setBackground(ComplaintOrderCheckActivity.this.getResources().getDrawable(R.drawable.icon_arrow_down));
                } else {
                    llComplaintInfoContent.setVisibility(View.GONE);
                    tvComplaintInfoArrow.setText("展开");
                    ivComplaintInfoArrow.setBackground(ComplaintOrderCheckActivity.this.getResources().getDrawable(R.drawable.icon_arrow_up));
                }
            } else if (id == R.id.ll_handler_info_arrow) {
                // Same toggle pattern again, for the handler section.
                isHandlerInfoContentShow = !isHandlerInfoContentShow;
                if (isHandlerInfoContentShow) {
                    llHandlerInfoContent.setVisibility(View.VISIBLE);
                    tvHandlerInfoArrow.setText("收起");
                    ivHandlerInfoArrow.setBackground(ComplaintOrderCheckActivity.this.getResources().getDrawable(R.drawable.icon_arrow_down));
                } else {
                    llHandlerInfoContent.setVisibility(View.GONE);
                    tvHandlerInfoArrow.setText("展开");
                    ivHandlerInfoArrow.setBackground(ComplaintOrderCheckActivity.this.getResources().getDrawable(R.drawable.icon_arrow_up));
                }
            } else if (id == R.id.iv_open_menu && null != detailData) {
                optDialog = new OptDialog(ComplaintOrderCheckActivity.this);
                List<OptDialogInfo> optData = new ArrayList<>();
                // These parameters are handed to the dialog together with the option list.
                Map<String, String> params = new HashMap<>();
                params.put("workOrderId", workOrderId);
                params.put("orderId", orderId);
                params.put("areaId", detailData.getAreaId());
                // The click handler given here is attached to the entry that PrivilegeManager
                // builds, and it runs when that entry is chosen in the dialog.
                OptDialogInfo optDialogInfo = PrivilegeManager.getOrderCheck(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = ComplainWorkOrderAppointActivity.newIntent(ComplaintOrderCheckActivity.this);
                        Bundle bundle = new Bundle();
                        bundle.putString("workOrderId", workOrderId);
                        bundle.putString("orderId", orderId);
                        // The complaint number is passed on under the key contactNbr.
                        bundle.putString("orderCode", detailData.getOrderCode());
                        bundle.putString("contactNbr", detailData.getComplainNbr());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                // Entries are added in display order: the check option first, then the one from
                // getOrderTransPriv.
                optData.add(optDialogInfo);
                OptDialogInfo optDialogInfo1 = PrivilegeManager.getOrderTransPriv();
                optData.add(optDialogInfo1);
                // initDialog receives both the option list and the shared parameters.
                optDialog.initDialog(optData, params);
            }
        }
    };
}
