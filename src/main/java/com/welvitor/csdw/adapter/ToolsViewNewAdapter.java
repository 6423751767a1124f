/*
 * Drives an expandable tool list for a broadband work-order screen. Each group is a
 * ToolKitListBean, and each child is a button whose code string decides what a tap does.
 * getChildView binds the child rows and sends each tap to handleOper. handleOper first applies the
 * real-name and payment gates, then starts another activity with the shared orderInfo, asks the
 * host activity to act, or shows a yes/no MultiDialog whose confirm sends a request through
 * workOrderInf.requestServer, with most responses ending in a toast of resultMsg. The AXB phone
 * dialog shares phoneA, phoneX, phoneAType and two TextViews across createChangePhoneDialog,
 * judgePhone and changeAXBInfo, so createChangePhoneDialog must run before the others touch those
 * views.
 */
package com.welvitor.csdw.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.DialogInfo;
import com.welvitor.appcore.widget.dialog.MultiDialog;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jk.JiaKeChangeAddressActivity;
import com.welvitor.csdw.activities.workorder.jk.JiaKeWorkOrderDetailActivity;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.AudioListActivity;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.JiaKeActiveResultQueryActivity;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.JiaKeCheckBoxResourceActivity;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.JiaKeOrderPathActivtiy;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.JiaKeTransferOrderActivity;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.JiakeTerminaDevRecycleActivity;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.JiakeWorkBackOrderActivity;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.JiakeWorkChangeTimeActivity;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.JiakeWorkPauseOrderActivity;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.JiakeWorkReturnOrderActivity;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.UploadPhotoCommonActivity;
import com.welvitor.csdw.activities.workorder.jk.waitconstruct.resconfirm.JiaKeResConfirmActivity;
import com.welvitor.csdw.activities.workorder.jk.waitconstruct.terminalchoice.SelectSerialNumberActivity;
import com.welvitor.csdw.activities.workorder.jkrh.JiaKeRhAppointConfirmActivity;
import com.welvitor.csdw.activities.workorder.jkrh.JiaKeRhExtendServiceActivity;
import com.welvitor.csdw.activities.workorder.jkrh.JiaKeRhTransferOrderActivity;
import com.welvitor.csdw.activities.workorder.jkyj.JiaKeYjWorkOrderDetailActivity;
import com.welvitor.csdw.activities.workorder.zwgd.JiaKeExtendPayWebActivity;
import com.welvitor.csdw.activities.workorder.zwgd.JiaKeExtendServiceActivity;
import com.welvitor.csdw.activities.workorder.zwgd.JiaKeNetWorkOrderDetailActivity;
import com.welvitor.csdw.entity.jiake.JKButtonInfo;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.ToolKitListBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for an ExpandableListView: group rows are headers with an expand hint, child rows are
 * tool buttons, and tapping a child runs the action matching its button code.
 */
public class ToolsViewNewAdapter extends BaseExpandableListAdapter {


    /**
     * Kept as the caller's list, not copied; the group and child counts read it live, so a caller
     * that changes it must notify the list view before the next layout.
     */
    private List<ToolKitListBean> groupList;
    /**
     * Used for inflation, dialogs and starting activities, and cast to concrete host types for
     * host-side actions; results of startActivityForResult calls therefore come back to this
     * activity's onActivityResult.
     */
    private Activity activity;

    /**
     * Button codes matched with equals against JKButtonInfo.getBUTTONCODE() in handleOper; a code
     * with no matching branch does nothing except reach the click callback.
     */
    public static String CHECKBOXRESOURCE = "checkBoxResource";
    public static final String EXTENDEDSERVICE = "extendedService";
    public static final String SMARTHOME = "SmartHome";
    public static final String CHANGETIME = "changeTime";
    public static final String HOMENETWORK = "homeNetwork";
    public static final String WORKORDERTRANSFER = "workOrderTransfer";
    public static final String WORKORDERDELAY = "workOrderDelay";
    public static final String WORKORDERRETURN = "workOrderReturn";
    public static final String LABLEPRINT = "lablePrint";
    public static final String RECORDINGDOWNLOAD = "recordingDownload";
    public static final String SMARTRECOGNITION = "SmartRecognition";
    public static final String EQUIPMENTDATACLEAR = "EquipmentDataClear";
    public static final String PICTUREUPLOAD = "pictureUpload";
    public static final String USEOLDTERMINAL = "useOldTerminal";
    public static final String WORKORDERTRACK = "workOrderTrack";
    public static final String CHANGETIME_RHGD = "changeTime_rhgd";
    /**
     * Codes that only this adapter dispatches on; outside code cannot refer to them.
     */
    private static final String ACTIVEIMS = "activeIMS";
    private static final String ACTIVERMS = "activeRMS";
    private static final String SAVESN_YJ = "saveSn_yj";
    private static final String QRYSNLIST = "qrySNList";
    private static final String QRYIHGUPW = "QRYIHGUPW";
    private static final String QRYXZHF = "qryXZHF";
    private static final String EquipmentDataClear_yj = "EquipmentDataClear_yj";
    private static final String ActivationResult_yj = "activationResult_yj";
    public static final String ACTIVATION = "activationResult";
    public static final String PONACTIVATION = "activation";
    public static final String GETEWAYIDENTIINF = "gateWayIdentiInf";
    public static final String LAUNCH_SPEED = "launchSpeed";
    public static final String MODIFYAXBINFO = "modifyAXBInfo";

    public static String HOME_NETWORK_RHGD = "homeNetwork_rhgd";
    private static final String RESETAXBINFO = "resetAXBInfo";

    public static final String WORKORDERTRANSFER_RHGD = "workOrderTransfer_rhgd";

    /**
     * Built fresh by createChangePhoneDialog each time the AXB modify action runs;
     * showChangePhoneDialog and the close button assume it is already non-null.
     */
    private AlertDialog changeDialog;

    /**
     * Point into the latest changeDialog content view; the judgePhone and changeAXBInfo responses
     * write to them, so they must be set before either response arrives.
     */
    private TextView tv_changePhone;
    private TextView tv_phone_type;

    /**
     * Start empty and are overwritten only when a response carries the matching key, so a missing
     * key keeps the previous value; phoneA is sent by changeAXBInfo and phoneX is what the call
     * icon dials.
     */
    private String phoneA = "";
    private String phoneX = "";
    private String phoneAType = "";

    private static final String RETURNWORKORDER = "returnWorkOrder";
    private static final String RETURNZBORDER = "returnZBOrder";
    private static final String RESOURCESCONCFIRMYJ = "resourcesConfirmYJ";
    private static final String TERMINALCONFIRMYJ = "terminalConfirmYJ";
    private static final String ModifyAddress = "modifyAddress";

    /**
     * Supplies the isNeedName and isNeedPay gate flags and the order and work-order ids placed in
     * every request body; several actions also pass it whole to the next activity.
     */
    private JKOrderInfo orderInfo;

    /**
     * Every server request in this adapter goes through this interface; responses arrive as a
     * JsonObject in BaseActivity.callBackListener.updateData.
     */
    private JiaKeWorkOrderInf workOrderInf;

    /**
     * Optional listener, told the button code after each handleOper run that passes the gates; it
     * stays null until setCallBack is called.
     */
    private ToolsAdapterCliCkCallBack callBack;

    /**
     * Request codes the host activity matches in onActivityResult; both transfer actions share
     * REQUEST_CODE_WORKORDERTRANSFER, so the result alone cannot tell them apart.
     */
    public static final int REQUEST_CODE_UPLOAD_PHOTO = 1121; //精细化图片上传
    public static final int REQUEST_CODE_SMART_RECOGNITION = 1122; //扫描智能识别
    public static final int REQUEST_CODE_CHECKBOXRESOURCE = 1124;//检查现场光宽带资源
    public static final int REQUEST_CODE_WORKORDERTRANSFER = 1123;

    /**
     * Request code for the payment web page opened from getPayUrl; only this adapter uses it.
     */
    private static final int REQUEST_FOR_PAY_WEB = 1101;

    /**
     * Stores the references as given; no request or view work happens until the list asks for
     * views or a child is tapped.
     */
    public ToolsViewNewAdapter(Activity activity, List<ToolKitListBean> groupList, JKOrderInfo orderInfo, JiaKeWorkOrderInf workOrderInf) {
        this.groupList = groupList;
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.workOrderInf = workOrderInf;
    }

    @Override
    public int getGroupCount() {
        // One group per list element; an empty list gives no rows.
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getChildren() must be non-null, or counting and view binding will throw.
        return groupList.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, and hasStableIds returns false, so the list does not rely on ids
        // surviving data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is returned, so ids repeat across groups; this holds only
        // because ids are declared unstable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled header when one is given and reads its holder from the tag; otherwise
        // it inflates toolkit_group and caches the four views in a new GroupViewHolder.
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.toolkit_group, parent, false);
            holder = new GroupViewHolder();
            holder.tvGroupTitle = (TextView) convertView.findViewById(R.id.tvGroupTitle);
            holder.tvExpand = (TextView) convertView.findViewById(R.id.tvExpand);
            holder.ivExpand = (ImageView) convertView.findViewById(R.id.ivExpand);
            holder.divide_view = convertView.findViewById(R.id.divide_view);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // When a group is expanded, its divider shows only if it has no children, because
        // otherwise the last child's own divider closes the block; a collapsed group always shows
        // its divider.
        if (isExpanded) {
            holder.tvExpand.setText(activity.getString(R.string.hand_in));
            holder.ivExpand.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.arrow_up_blue2));
            if (getChildrenCount(groupPosition) == 0) {
                holder.divide_view.setVisibility(View.VISIBLE);
            } else {
                holder.divide_view.setVisibility(View.GONE);
            }
        } else {
            holder.tvExpand.setText(activity.getString(R.string.hand_out));
            holder.ivExpand.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.arrow_down_blue));
            holder.divide_view.setVisibility(View.VISIBLE);
        }

        // The title text comes from the group bean's getBUTTONVALUE.
        ToolKitListBean group = (ToolKitListBean) getGroup(groupPosition);
        holder.tvGroupTitle.setText(group.getBUTTONVALUE());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Same holder pattern as the group view, using jiake_detail_tool_item with the operation
        // name and a divider.
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.jiake_detail_tool_item, parent, false);
            holder = new ChildViewHolder();
            holder.tvOperName = (TextView) convertView.findViewById(R.id.tvOperName);
            holder.divide_view = convertView.findViewById(R.id.divide_view);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Declared final so the click listener below captures the bean of this bind; it is passed
        // to handleOper, which takes a JKButtonInfo.
        final ToolKitListBean.ChildrenBean itemBean = (ToolKitListBean.ChildrenBean) getChild(groupPosition, childPosition);
        holder.tvOperName.setText(itemBean.getBUTTONVALUE());

        // Only the last child in a group shows its divider, giving one line under each expanded
        // block.
        if (isLastChild) {
            holder.divide_view.setVisibility(View.VISIBLE);
        } else {
            holder.divide_view.setVisibility(View.GONE);
        }

        // The listener is set on every bind, not only at inflation, so a recycled row acts on its
        // current bean rather than the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleOper(itemBean);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report selectable, so the list treats every child row as clickable.
        return true;
    }

    //选择工具箱功能
    public void handleOper(JKButtonInfo info) {
        // The gate applies to every code except SAVESN_YJ. If isNeedName is "1", every code except
        // RETURNWORKORDER toasts and returns. If isNeedPay is "1", every code except
        // RETURNWORKORDER, QRYXZHF and CHANGETIME is blocked the same way. Example: isNeedName
        // "0", isNeedPay "1", code QRYXZHF passes and reaches getPayUrl, while code WORKORDERTRACK
        // toasts and stops. A null flag never blocks. An early return also skips the click
        // callback.
        String buttoncode = info.getBUTTONCODE();
        String isNeedName = orderInfo.getIsNeedName();//是否需要认证
        //需要实名认证时只允许退单
        if (!SAVESN_YJ.equals(buttoncode)) {
            if (!RETURNWORKORDER.equals(buttoncode)) {
                if (isNeedName != null && isNeedName.equals("1")) {
                    ToastUtils.showShort("请辅导用户通过用户手机扫码进入宽带在线实名认证操作！如果已经实名认证，请重新打开详情界面！");
                    return;
                }
            }

            String isNeedPay = orderInfo.getIsNeedPay();//是否需要支付
            if (!RETURNWORKORDER.equals(buttoncode) && !QRYXZHF.equals(buttoncode) && !CHANGETIME.equals(buttoncode)) {
                //需要支付时只允许部分操作
                if (isNeedPay != null && isNeedPay.equals("1")) {
                    ToastUtils.showShort("请先支付！");
                    return;
                }
            }
        }

        // Dispatch chain: only the first matching code runs. Branches either start an activity
        // carrying orderInfo, show a confirm dialog, or call a method on the host activity.
        if (CHANGETIME_RHGD.equals(buttoncode)) {
            //改约时间
            Intent intent = new Intent(activity, JiaKeRhAppointConfirmActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderInfo", orderInfo);
            bundle.putString("type", "2");
            intent.putExtras(bundle);
            // This branch uses request code 111 and passes type "2" so the appointment screen can
            // tell this entry apart.
            activity.startActivityForResult(intent, 111);

        } else if (CHANGETIME.equals(buttoncode)) {
            //改约时间
            Intent intent = new Intent(activity, JiakeWorkChangeTimeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderInfo", orderInfo);
            intent.putExtras(bundle);
            // Plain startActivity: no result comes back to the host for this action.
            activity.startActivity(intent);

        } else if (WORKORDERTRANSFER_RHGD.equals(buttoncode)) {
            //工单转派
            Intent intent = new Intent(activity, JiaKeRhTransferOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderInfo", orderInfo);
            intent.putExtras(bundle);
            // Result returns to the host under the shared transfer request code.
            activity.startActivityForResult(intent, REQUEST_CODE_WORKORDERTRANSFER);

        } else if (WORKORDERTRANSFER.equals(buttoncode)) {
            //工单转派
            Intent intent = new Intent(activity, JiaKeTransferOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderInfo", orderInfo);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, REQUEST_CODE_WORKORDERTRANSFER);

        } else if ((RECORDINGDOWNLOAD.equals(buttoncode))) {
            //录音下载
            Intent intent = new Intent(activity, AudioListActivity.class);
            Bundle bundle = new Bundle();
            // Only the order id is passed, not the whole order.
            bundle.putSerializable("orderId", orderInfo.getOrderId());
            intent.putExtras(bundle);
            activity.startActivity(intent);

        } else if (LABLEPRINT.equals(buttoncode)) {
            //标签打印
        } else if (WORKORDERRETURN.equals(buttoncode)) {
            //工单回退
            Intent intent = new Intent(activity, JiakeWorkReturnOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderInfo", orderInfo);
            intent.putExtras(bundle);
            activity.startActivity(intent);

        } else if (WORKORDERDELAY.equals(buttoncode)) {
            //工单挂起
            Intent intent = new Intent(activity, JiakeWorkPauseOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderInfo", orderInfo);
            intent.putExtras(bundle);
            activity.startActivity(intent);

            //设备数据清除
        } else if (EQUIPMENTDATACLEAR.equals(buttoncode)) {
            // The argument picks the endpoint when the user confirms: 0 sends the standard clear
            // request, and any other value sends the _yj variant.
            showEquipmentDataClear(0);

        } else if (EquipmentDataClear_yj.equals(buttoncode)) {
            showEquipmentDataClear(1);

        } else if (ModifyAddress.equals(buttoncode)) {
            //修改地址
            Intent intent = new Intent(activity, JiaKeChangeAddressActivity.class);
            // Extras go straight on the intent rather than through a Bundle; the result comes back
            // under CDConstants.OptCode.OPT_ADDRESS_SUCCESS.
            intent.putExtra("OrderInfo", orderInfo);
            intent.putExtra("CHANGE_ADRESS", "CHANGE_ADRESS");
            activity.startActivityForResult(intent, CDConstants.OptCode.OPT_ADDRESS_SUCCESS);
        } else if (PICTUREUPLOAD.equals(buttoncode)) {
            //照片上传
            Intent intent = new Intent(activity, UploadPhotoCommonActivity.class);
            intent.putExtra("OrderInfo", orderInfo);
            intent.putExtra("workOrderId", orderInfo.getWorkOrderID());
            intent.putExtra("orderId", orderInfo.getOrderId());
            // Both ids are also sent separately so the upload screen need not unpack orderInfo;
            // the result returns under REQUEST_CODE_UPLOAD_PHOTO.
            activity.startActivityForResult(intent, REQUEST_CODE_UPLOAD_PHOTO);

        } else if (CHECKBOXRESOURCE.equals(buttoncode)) {
            //检查现场光宽带资源查询
            Intent intent = new Intent(activity, JiaKeCheckBoxResourceActivity.class);
            intent.putExtra("OrderInfo", orderInfo);
            // The result returns under REQUEST_CODE_CHECKBOXRESOURCE.
            activity.startActivityForResult(intent, REQUEST_CODE_CHECKBOXRESOURCE);

        } else if (USEOLDTERMINAL.equals(buttoncode)) {
            //使用原有终端
            Intent intent = new Intent(activity, JiakeTerminaDevRecycleActivity.class);
            intent.putExtra("OrderInfo", orderInfo);
            activity.startActivity(intent);

        } else if (HOMENETWORK.equals(buttoncode) || SMARTHOME.equals(buttoncode) || EXTENDEDSERVICE.equals(buttoncode)) {
            //家庭组网,智慧家庭,拓展宽带
            Intent intent = new Intent(activity, JiaKeExtendServiceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderInfo", orderInfo);
            if (HOMENETWORK.equals(buttoncode)) {
                bundle.putString("parentId", "1");
            } else if (SMARTHOME.equals(buttoncode)) {
                //智慧家庭
                bundle.putString("parentId", "2");
            } else if (EXTENDEDSERVICE.equals(buttoncode)) {
                //拓展宽带
                bundle.putString("parentId", "3");
            }
            intent.putExtras(bundle);
            activity.startActivity(intent);

        } else if (HOME_NETWORK_RHGD.equals(buttoncode)) {
            //家庭组网
            Intent intent = new Intent(activity, JiaKeRhExtendServiceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderInfo", orderInfo);
            // The RH variant always opens its own extension screen with parentId "1".
            bundle.putString("parentId", "1");
            intent.putExtras(bundle);
            activity.startActivity(intent);

        } else if (WORKORDERTRACK.equals(buttoncode)) {//工单轨迹
            Intent intent = new Intent(activity, JiaKeOrderPathActivtiy.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderInfo", orderInfo);
            intent.putExtras(bundle);
            activity.startActivity(intent);

        } else if (ACTIVATION.equals(buttoncode)) {//激活结果查询
            Intent intent = new Intent(activity, JiaKeActiveResultQueryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderInfo", orderInfo);
            intent.putExtras(bundle);
            activity.startActivity(intent);

        } else if (PONACTIVATION.equals(buttoncode)) {//PON激活
            // Only shows the confirm dialog; the request is sent from doActivate after "是" is
            // tapped.
            showDoActivate();

        } else if (SMARTRECOGNITION.equals(buttoncode)) {//智能识别
            // Targets another app's capture activity by explicit component and action. If that app
            // is missing, startActivityForResult throws and the catch shows a failure toast
            // instead of crashing; the scan result comes back under
            // REQUEST_CODE_SMART_RECOGNITION.
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.inspur.wxhc", "com.inspur.wxhc.activity.MipcaActivityCapture"));//这里必须使用第三方提供的包名以及对应的Activity
            intent.setAction("android.intent.action.inspur.Capture");
            try {
                activity.startActivityForResult(intent, REQUEST_CODE_SMART_RECOGNITION); //向第三方发起请求，关键值是第二个参数
            } catch (Exception e) {
                ToastUtils.showShort("智能识别跳转失败！");
                e.printStackTrace();
            }

        } else if (ACTIVEIMS.equals(buttoncode)) {//IMS补单
            // Both fill-in actions share one confirm dialog, and the type string chooses the
            // endpoint in activeRms.
            showActiveRMS("IMS");

        } else if (ACTIVERMS.equals(buttoncode)) {//RMS补单
            showActiveRMS("RMS");

        } else if (SAVESN_YJ.equals(buttoncode)) {

            // The scan dialog belongs to the YJ detail host; any other host activity gets no
            // action for this code.
            if (activity instanceof JiaKeYjWorkOrderDetailActivity) {
                ((JiaKeYjWorkOrderDetailActivity) activity).showScanDialog();
            }

        } else if (QRYSNLIST.equals(buttoncode)) {
            Intent intent = new Intent(activity, SelectSerialNumberActivity.class);
            intent.putExtra("OrderInfo", orderInfo);
            // needSelect false opens the serial-number list for viewing, without picking a value.
            intent.putExtra("needSelect", false);
            activity.startActivity(intent);

        } else if (QRYIHGUPW.equals(buttoncode)) {//IHGU设备超级密码查询
            showQryPassword();

        } else if (RETURNZBORDER.equals(buttoncode)) {//退回抢单
            showReturnZBOrder();

        } else if (QRYXZHF.equals(buttoncode)) {//续转缴费
            // Shows a countdown dialog at once, then requests the payment URL.
            getPayUrl();

        } else if (RETURNWORKORDER.equals(buttoncode)) {//退单
            // Orders flagged "1" use the dedicated return screen; all others go through the
            // confirm dialog and a direct returnWorkOrder request.
            if (orderInfo.getIsUptownOrder().equals("1")) {
                Intent intent = new Intent(activity, JiakeWorkBackOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("OrderInfo", orderInfo);
                intent.putExtras(bundle);
                activity.startActivity(intent);

            } else {//普通退单
                showReturnWorkOrder();
            }
        } else if (RESOURCESCONCFIRMYJ.equals(buttoncode)) {//资源确认
            Intent intent = new Intent(activity, JiaKeResConfirmActivity.class);
            intent.putExtra("OrderInfo", orderInfo);
            intent.putExtra("IS_FROM", "RESOURCESCONCFIRMYJ");
            activity.startActivity(intent);
        } else if (TERMINALCONFIRMYJ.equals(buttoncode)) {//终端确认
            if (activity instanceof JiaKeYjWorkOrderDetailActivity) {
                ((JiaKeYjWorkOrderDetailActivity) activity).showScanDialog();
            }

        } else if (RESETAXBINFO.equals(buttoncode)) {//AXB号码重置
            // The two host checks are independent; whichever detail activity is hosting handles
            // the reset itself.
            if (activity instanceof JiaKeWorkOrderDetailActivity) {
                ((JiaKeWorkOrderDetailActivity) activity).resetAXBInfo();
            }
            if (activity instanceof JiaKeNetWorkOrderDetailActivity) {
                ((JiaKeNetWorkOrderDetailActivity) activity).resetAXBInfo();
            }
        } else if (LAUNCH_SPEED.equals(buttoncode)) {//协助提速
            if (activity instanceof JiaKeWorkOrderDetailActivity) {
                ((JiaKeWorkOrderDetailActivity) activity).showSpeedDialog();
            }
        } else if (GETEWAYIDENTIINF.equals(buttoncode)) {//网关探测
            if (activity instanceof JiaKeWorkOrderDetailActivity) {
                ((JiaKeWorkOrderDetailActivity) activity).getGateWayIdentiInfRequest();
            }
        } else if (MODIFYAXBINFO.equals(buttoncode)) {//AXB号码修改
            // The dialog is rebuilt before each showing, so the TextView fields always point at
            // the visible dialog when judgePhone's response fills them.
            createChangePhoneDialog();
            showChangePhoneDialog();
        }

        // Runs right after dispatch, before any confirm dialog is answered or any request
        // completes, so listeners learn only that the button was tapped.
        if (callBack != null) {
            callBack.callBack(buttoncode);
        }
    }

    public void setCallBack(ToolsAdapterCliCkCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Text-only MultiDialog built from a single DialogInfo; only "是" triggers returnWorkOrder, and
     * "否" just closes it.
     */
    private void showReturnWorkOrder() {
        List<DialogInfo> list = new ArrayList<>();
        DialogInfo info = new DialogInfo();
        info.setType("text");
        info.setDefaultValue("是否进行退单操作？");
        list.add(info);

        final MultiDialog dialog = new MultiDialog(activity);
        dialog.initDialog(list);
        dialog.setTitle("提示");
        dialog.setConfirmBtn("是", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog is dismissed before the request so it cannot be confirmed twice.
                returnWorkOrder();
            }
        }).show();
        dialog.setCancelBtn("否", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Sends the work-order and order ids to the return endpoint. The response's resultMsg is
     * toasted whatever the resultCode, so the user sees both success and failure text.
     */
    private void returnWorkOrder() {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            String url = "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/returnWorkOrder";
            workOrderInf.requestServer(url, map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject json) {
                    int resultCode = json.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                    }
                    ToastUtils.showShort(json.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Countdown dialog from showTimeCountDialog; getPayUrl's response dismisses it early. Each
     * call to showTimeCountDialog overwrites this reference.
     */
    AlertDialog dialog;

    /**
     * The countdown dialog covers the wait of at most 10 seconds. On success with a pay_url, the
     * payment page opens for result under REQUEST_FOR_PAY_WEB. Either way the dialog is dismissed
     * and resultMsg shown through BaseActivity.showToast, which needs the host to be a
     * BaseActivity.
     */
    private void getPayUrl() {
        showTimeCountDialog();
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("orderId", orderInfo.getOrderId());
            map.put("pbossOrderId", orderInfo.getPayOrderId());
            map.put("QueryMethod", "orderPay");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/PbossExtend/orderPay", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject json) {
                    int resultCode = json.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        if (json.get("pay_url") != null) {
                            String url = json.get("pay_url").getAsString();
                            Intent intent = new Intent(activity, JiaKeExtendPayWebActivity.class);

                            intent.putExtra("pay_url", url);
                            activity.startActivityForResult(intent, REQUEST_FOR_PAY_WEB);
                        }
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ((BaseActivity) activity).showToast(json.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public so the host can report payment after the pay page returns; sends the order and
     * pay-order ids, and this adapter does nothing with the response.
     */
    public void savePayResult() {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("orderId", orderInfo.getOrderId());
            map.put("pbossOrderId", orderInfo.getPayOrderId());
            map.put("QueryMethod", "savePayResult");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/savePayResult", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject json) {
                    int resultCode = json.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm step before querying the device password; only "是" sends qrySuperPassword.
     */
    private void showQryPassword() {
        List<DialogInfo> list = new ArrayList<DialogInfo>();
        DialogInfo info = new DialogInfo();
        info.setType("text");
        info.setDefaultValue("请确认是否进行查询超级密码");
        list.add(info);

        final MultiDialog dialog = new MultiDialog(activity);
        dialog.initDialog(list);
        dialog.setTitle("提示");
        dialog.setConfirmBtn("是", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                qrySuperPassword();
            }
        }).show();
        dialog.setCancelBtn("否", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * On success, shows the SN and password from resultData in a read-only MultiDialog whose
     * single button closes it; resultMsg is toasted in every case.
     */
    private void qrySuperPassword() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderInfo.getOrderId());
        map.put("QueryMethod", "queryPassword");
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/AMSService/queryPassword", map, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject json) {

                // The response can arrive after the user has left the screen; showing a dialog on
                // a finishing or destroyed activity would fail, so the response is dropped.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                int resultCode = json.get("resultCode").getAsInt();
                if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {

                    List<DialogInfo> list = new ArrayList<DialogInfo>();
                    DialogInfo info = new DialogInfo();
                    info.setType("text");
                    info.setDefaultValue("SN: " + json.get("resultData").getAsJsonObject().get("sn").getAsString());
                    DialogInfo info1 = new DialogInfo();
                    info1.setType("text");
                    info1.setDefaultValue("密码: " + json.get("resultData").getAsJsonObject().get("devicePassword").getAsString());
                    list.add(info);
                    list.add(info1);
                    final MultiDialog dialog = new MultiDialog(activity);
                    dialog.initDialog(list);
                    dialog.setTitle("IHGU设备超级密码");
                    dialog.setCancelBtn("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    }).show();
                }
                ToastUtils.showShort(json.get("resultMsg").getAsString());
            }
        });
    }

    /**
     * type is final so the confirm listener can read it: 0 calls requestEquipmentDataClear,
     * anything else calls requestEquipmentDataClearYj.
     */
    private void showEquipmentDataClear(final int type) {
        List<DialogInfo> list = new ArrayList<DialogInfo>();
        DialogInfo info = new DialogInfo();
        info.setType("text");
        info.setDefaultValue("请确认是否进行数据清除操作");
        list.add(info);

        final MultiDialog dialog = new MultiDialog(activity);
        dialog.initDialog(list);
        dialog.setTitle("提示");
        dialog.setConfirmBtn("是", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (type == 0) {
                    requestEquipmentDataClear();
                } else {
                    requestEquipmentDataClearYj();
                }
            }
        }).show();
        dialog.setCancelBtn("否", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * The YJ variant always sends isOldServiceNum "0" and isBuilt "1", whatever the order's event
     * code.
     */
    private void requestEquipmentDataClearYj() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderInfo.getOrderId());
        map.put("workOrderId", orderInfo.getWorkOrderID());
        map.put("isOldServiceNum", "0");
        map.put("isBuilt", "1");
        map.put("QueryMethod", "clearData");
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/clearData", map, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject json) {
                ToastUtils.showShort(json.get("resultMsg").getAsString());
            }
        });
    }

    /**
     * Flags depend on the event code. "2007" adds isOldServiceNum "1". "2004" adds isBuilt "3"
     * unless oldTerminalState is "Y". Other codes add neither. Example: eventCode "2004" with
     * oldTerminalState null sends isBuilt "3".
     */
    private void requestEquipmentDataClear() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderInfo.getOrderId());
        map.put("workOrderId", orderInfo.getWorkOrderID());

        if ("2007".equals(orderInfo.getEventCode())) {
            map.put("isOldServiceNum", "1");
        } else if ("2004".equals(orderInfo.getEventCode())) {
            if (!"Y".equals(orderInfo.getOldTerminalState())) {
                map.put("isBuilt", "3");
            }
        }
        map.put("QueryMethod", "clearData");

        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/clearData", map, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject json) {
                ToastUtils.showShort(json.get("resultMsg").getAsString());
            }
        });
    }

    /**
     * Confirm step for PON activation; only "是" calls doActivate.
     */
    private void showDoActivate() {
        List<DialogInfo> list = new ArrayList<>();
        DialogInfo info = new DialogInfo();
        info.setType("text");
        info.setDefaultValue("请确认是否进行PON激活");
        list.add(info);

        final MultiDialog dialog = new MultiDialog(activity);
        dialog.initDialog(list);
        dialog.setTitle("提示");
        dialog.setConfirmBtn("是", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                doActivate();
            }
        }).show();
        dialog.setCancelBtn("否", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Sends the ids with QueryMethod "active"; the outcome reaches the user only through the
     * resultMsg toast.
     */
    private void doActivate() {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "active");
            String url = "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/active";
            workOrderInf.requestServer(url, map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject json) {
                    int resultCode = json.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                    }
                    ToastUtils.showShort(json.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm step before giving the order back to the grab pool; only "是" calls returnZBOrder.
     */
    private void showReturnZBOrder() {
        List<DialogInfo> list = new ArrayList<>();
        DialogInfo info = new DialogInfo();
        info.setType("text");
        info.setDefaultValue("请确认是否退回抢单");
        list.add(info);

        final MultiDialog dialog = new MultiDialog(activity);
        dialog.initDialog(list);
        dialog.setTitle("提示");
        dialog.setConfirmBtn("是", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                returnZBOrder();
            }
        }).show();
        dialog.setCancelBtn("否", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * On success the host activity finishes with OPT_ORDER_SUCCESS so the screen that opened it
     * can react; the resultMsg toast shows on success and failure alike.
     */
    private void returnZBOrder() {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            String url = "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/returnZBOrder";
            workOrderInf.requestServer(url, map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject json) {
                    int resultCode = json.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        activity.setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                        activity.finish();
                    }
                    ToastUtils.showShort(json.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type is final so the confirm listener can pass it to activeRms unchanged.
     */
    private void showActiveRMS(final String type) {
        List<DialogInfo> list = new ArrayList<>();
        DialogInfo info = new DialogInfo();
        info.setType("text");
        info.setDefaultValue("请确认是否补单");
        list.add(info);

        final MultiDialog dialog = new MultiDialog(activity);
        dialog.initDialog(list);
        dialog.setTitle("提示");
        dialog.setConfirmBtn("是", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                activeRms(type);
            }
        }).show();
        dialog.setCancelBtn("否", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Only the exact string "RMS" selects the activeRMS endpoint; any other value, including
     * "IMS", goes to activeIMS.
     */
    private void activeRms(String type) {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            String url;
            if ("RMS".equals(type)) {
                url = "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/activeRMS";
            } else {
                url = "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/activeIMS";
            }
            workOrderInf.requestServer(url, map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject json) {
                    int resultCode = json.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                    }
                    ToastUtils.showShort(json.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts down 10000 ms in 1000 ms steps, showing whole seconds by integer division: 9400 ms
     * left shows "9秒". On finish it clears the text and dismisses the dialog, even if the pay
     * response never came.
     */
    private void timeCount(final AlertDialog dialog, final TextView tv_context) {
        long timeAll = 10000;
        CountDownTimer countDownTimer = new CountDownTimer(timeAll, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_context.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                tv_context.setText("");
                dialog.dismiss();
            }
        }.start();
        countDownTimer.start();
    }

    /**
     * The content view is replaced after show(), because AlertDialog installs its own layout when
     * first shown and would overwrite a view set earlier.
     */
    private void showTimeCountDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_time_count, null);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        // Stored in the field so getPayUrl's response can dismiss it before the countdown ends.
        dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(view);
        timeCount(dialog, tv_time);
    }

    //创建修改号码的对话框
    private void createChangePhoneDialog() {
        // Builds the AXB dialog without showing it, and points the shared TextView fields at this
        // new content view. The view with id btnReset runs resetAXBInfo and the view with id
        // btnChange runs changeAXBInfo.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        View contentView = View.inflate(activity, R.layout.dialog_swith_phone, null);
        tv_changePhone = (TextView) contentView.findViewById(R.id.tv_phone);
        tv_phone_type = (TextView) contentView.findViewById(R.id.phone_type);
        Button btn_change = (Button) contentView.findViewById(R.id.btnReset);
        Button btn_reset = (Button) contentView.findViewById(R.id.btnChange);
        RelativeLayout rel_close = (RelativeLayout) contentView.findViewById(R.id.rel_close);
        ImageView call_iv = (ImageView) contentView.findViewById(R.id.call_iv);
        dialog.setView(contentView);
        changeDialog = dialog.create();
        Window window = changeDialog.getWindow(); // 得到对话框窗口
        window.setGravity(Gravity.CENTER); // 设置对话框位置
        // Touching outside does not close it; only the close area does.
        changeDialog.setCanceledOnTouchOutside(false);//点其他区域不消失
        window.setWindowAnimations(R.style.center_dialog_animation);
        // A transparent window background lets the layout's own background define the dialog's
        // visible shape.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAXBInfo();//重置
            }
        });
        call_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; phoneX is read at tap time, so it reflects the latest response.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneX);
                intent.setData(data);
                activity.startActivity(intent);

            }
        });

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAXBInfo();//修改
            }
        });
        rel_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDialog.dismiss();
            }
        });
    }

    //显示修改AXB对话框
    public void showChangePhoneDialog() {
        // judgePhone only starts the request; the dialog shows at once and its fields fill in when
        // the response arrives. Width is then set to 80% of the screen width: a 1080 px screen
        // gives 864.
        judgePhone();
        changeDialog.show();
        Window window = changeDialog.getWindow(); // 得到对话框窗口
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        window.setAttributes(wl);
    }

    /**
     * Sends the current phoneA. On success it refreshes phoneA, phoneX and phoneAType from
     * resultData and relabels the type: "0", "1" and "2" each map to a label, and any other value
     * leaves the old label. On failure it toasts resultMsg. Parse errors are caught and printed.
     */
    public void changeAXBInfo() {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("orderId", orderInfo.getOrderId());
            map.put("phoneA", phoneA);
            map.put("QueryMethod", "changeAXBRelation");
            String url = "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/changeAXBRelation";
            workOrderInf.requestServer(url, map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject json) {
                    try {
                        int resultCode = json.get("resultCode").getAsInt();
                        if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                            JsonObject jsonObject = json.get("resultData").getAsJsonObject();
                            if (jsonObject.get("phoneA") != null) {
                                phoneA = jsonObject.get("phoneA").getAsString();
                            }
                            tv_changePhone.setText(phoneA);
                            if (jsonObject.get("phoneX") != null) {
                                phoneX = jsonObject.get("phoneX").getAsString();
                            }
                            if (jsonObject.get("phoneAType") != null) {
                                phoneAType = jsonObject.get("phoneAType").getAsString();
                            }

                            if (phoneAType.equals("0")) {
                                tv_phone_type.setText("联系电话");
                            } else if (phoneAType.equals("1")) {
                                tv_phone_type.setText("宽带账号");
                            } else if (phoneAType.equals("2")) {
                                tv_phone_type.setText("未知");
                            }
                        } else {
                            ToastUtils.showShort(json.get("resultMsg").getAsString());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, reads resultData.axbPhone and opens the dialer with it. A non-success code
     * toasts resultMsg and stops. A missing key or bad JSON falls into the catch, which sets
     * axbPhone to "", so the empty-number toast shows instead.
     */
    public void resetAXBInfo() {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "resetAXBInfo");
            String url = "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/resetAXBInfo";
            workOrderInf.requestServer(url, map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject json) {
                    String axbPhone;
                    try {
                        int resultCode = json.get("resultCode").getAsInt();
                        if (resultCode != CDConstants.OptCode.OPT_SUCCESS) {
                            ToastUtils.showShort(json.get("resultMsg").getAsString());
                            return;
                        }
                        JsonObject jsonObject = json.get("resultData").getAsJsonObject();
                        axbPhone = jsonObject.get("axbPhone").getAsString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        axbPhone = "";
                    }

                    // Guards the dial intent: an empty number would open the dialer with nothing
                    // useful.
                    if (StringUtils.isEmpty(axbPhone)) {
                        ToastUtils.showShort("客服号码为空");
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + axbPhone);
                    intent.setData(data);
                    activity.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same response handling as changeAXBInfo, but a non-success code is silent, because this only
     * pre-fills the dialog when it opens.
     */
    public void judgePhone() {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "judgeCustomPhone");
            String url = "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/judgeCustomPhone";
            workOrderInf.requestServer(url, map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject json) {
                    try {
                        int resultCode = json.get("resultCode").getAsInt();
                        if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                            JsonObject jsonObject = json.get("resultData").getAsJsonObject();
                            if (jsonObject.get("phoneA") != null) {
                                phoneA = jsonObject.get("phoneA").getAsString();
                            }
                            tv_changePhone.setText(phoneA);
                            if (jsonObject.get("phoneX") != null) {
                                phoneX = jsonObject.get("phoneX").getAsString();
                            }
                            if (jsonObject.get("phoneAType") != null) {
                                phoneAType = jsonObject.get("phoneAType").getAsString();
                            }


                            if (phoneAType.equals("0")) {
                                tv_phone_type.setText("联系电话");
                            } else if (phoneAType.equals("1")) {
                                tv_phone_type.setText("宽带账号");
                            } else if (phoneAType.equals("2")) {
                                tv_phone_type.setText("未知");
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up the operation name and divider once when constructed from an item view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOperName;
        private View divide_view;

        public ViewHolder(View view) {
            super(view);
            tvOperName = (TextView) view.findViewById(R.id.tvOperName);
            divide_view = view.findViewById(R.id.divide_view);
        }
    }


    /**
     * Stored as the group row's tag so a recycled header skips findViewById.
     */
    public class GroupViewHolder {
        TextView tvGroupTitle;
        TextView tvExpand;
        ImageView ivExpand;
        View divide_view;
    }

    /**
     * Stored as the child row's tag for the same reuse in getChildView.
     */
    public class ChildViewHolder {
        private TextView tvOperName;
        private View divide_view;
    }

    /**
     * Set through setCallBack; receives the raw button code once per tap that passes the gates in
     * handleOper.
     */
    public interface ToolsAdapterCliCkCallBack {
        void callBack(String buttonCode);
    }

}
