/*
 * Turns the toolbox buttons for one work order into RecyclerView rows and acts on each tap by its
 * button code. A tap first passes checks on the order's real-name and payment flags. It then opens
 * a screen with the order attached, calls a method on the hosting detail screen, or shows a yes/no
 * dialog that leads to a server request through workOrderInf. Every branch uses the same order,
 * host activity and button list given at construction, and the optional callback receives the code
 * after each tap that passes the checks. Renewing the account fee shows a countdown dialog, kept
 * in a field, while the request runs.
 */
package com.welvitor.csdw.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.DialogInfo;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.appcore.widget.dialog.MultiDialog;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jk.JiaKeChangeAddressActivity;
import com.welvitor.csdw.activities.workorder.jk.JiaKeWorkOrderDetailActivity;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.AudioListActivity;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.JiaKeActiveResultQueryActivity;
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
import com.welvitor.csdw.entity.jiake.JKButtonInfo;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工单工具按钮列表
 */
public class ToolsViewAdapter extends RecyclerView.Adapter<ToolsViewAdapter.ViewHolder> {


    //捕获当前上下文
    private Activity activity;
    /**
     * Rows are read from this list by position in both binding and click handling, so any change
     * to it must be followed by a RecyclerView notify call.
     */
    private List<JKButtonInfo> datas;
    /**
     * Stays null until setCallBack is called; handleOper checks for null before using it.
     */
    private ToolsAdapterCliCkCallBack callBack;
    /**
     * Supplies the ids and flags that every guard, intent and request here reads; handleOper reads
     * it before any branch, so it must not be null.
     */
    private JKOrderInfo orderInfo;
    /**
     * Carries every server request here: each caller passes a URL, a parameter map and a listener
     * whose updateData receives the JSON reply.
     */
    private JiaKeWorkOrderInf workOrderInf;
    /**
     * Set only by the constructor that takes this screen type; the RESETAXBINFO branch calls into
     * it.
     */
    JiaKeWorkOrderDetailActivity jiaKeWorkOrderDetailActivity;
    /**
     * Set only by the constructor that takes this screen type; both terminal-scan branches call
     * showScanDialog on it.
     */
    JiaKeYjWorkOrderDetailActivity jiaKeYjWorkOrderDetailActivity;
    /**
     * Request code for the payment web page opened from getPayUrl; the host activity's
     * onActivityResult receives the result under it.
     */
    private static final int REQUEST_FOR_PAY_WEB = 1101;
    /**
     * These codes are public so the host's onActivityResult can match the screens started here
     * with startActivityForResult.
     */
    public static final int REQUEST_CODE_UPLOAD_PHOTO = 1121;
    public static final int REQUEST_CODE_SMART_RECOGNITION = 1122;
    public static final int REQUEST_CODE_WORKORDERTRANSFER = 1123;//工单转派


    /**
     * 构造方法
     * @param activity
     * @param datas
     */
    public ToolsViewAdapter(JiaKeWorkOrderDetailActivity activity,
                            List<JKButtonInfo> datas,JKOrderInfo orderInfo, JiaKeWorkOrderInf workOrderInf){
        // Stores the activity twice: as the general context for inflating views and starting
        // screens, and as the typed detail screen for branches that call its own methods.
        this.datas = datas;
        this.jiaKeWorkOrderDetailActivity = activity;
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.workOrderInf = workOrderInf;
    }
    public ToolsViewAdapter(JiaKeYjWorkOrderDetailActivity activity,
                            List<JKButtonInfo> datas,JKOrderInfo orderInfo, JiaKeWorkOrderInf workOrderInf){
        // Same as the first constructor, except the typed field filled is the one used by the
        // terminal-scan branches.
        this.datas = datas;
        this.jiaKeYjWorkOrderDetailActivity = activity;
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.workOrderInf =  workOrderInf;
    }
    /**
     * Leaves both typed detail-screen fields null, so only branches that use the general activity
     * reference apply here. LAUNCH_SPEED, GETEWAYIDENTIINF and MODIFYAXBINFO check the activity's
     * type before acting.
     */
    public ToolsViewAdapter(Activity activity, List<JKButtonInfo> datas,JKOrderInfo orderInfo, JiaKeWorkOrderInf workOrderInf){
        this.datas = datas;
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.workOrderInf =  workOrderInf;
    }

    @Override
    public int getItemCount() {
        // One row per button; the list must not be null.
        return datas.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates against the parent so its layout params apply, with attachToRoot false because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.jiake_detail_tool_item,viewGroup,false);
        ToolsViewAdapter.ViewHolder  toolsnholder= new ToolsViewAdapter.ViewHolder(view);
        return toolsnholder;
    }

    @Override
    public void onBindViewHolder(@NonNull ToolsViewAdapter.ViewHolder viewHolder, final int i) {
        // The row shows BUTTONVALUE as its label, while handleOper dispatches on BUTTONCODE.
        JKButtonInfo info = datas.get(i);
        viewHolder.tvOperName.setText(info.getBUTTONVALUE());
        // Only the last row hides its divider: with 4 buttons, position 3 gets GONE and positions
        // 0 to 2 get VISIBLE. Both branches set visibility because holders are recycled, and a
        // holder that was once last can be reused in the middle of the list.
        if(i == datas.size()-1){
            viewHolder.divide_view.setVisibility(View.GONE);
        }else{
            viewHolder.divide_view.setVisibility(View.VISIBLE);
        }
        //设置监听器
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogUtil.w("这里是点击每一行item的响应事件",""+ i);
                handleOper(i);

            }
        });
    }
    /**
     * Codes are compared with each button's BUTTONCODE. The public ones let the host compare the
     * code handed to its callback.
     */
    public static final String CHANGETIME = "changeTime";
    public static final String USEOLDTERMINAL = "useOldTerminal";
    public static final String SMARTRECOGNITION = "SmartRecognition";
    public static final String PICTUREUPLOAD = "pictureUpload";//图片资料上传
    public static final String HOMENETWORK = "homeNetwork";//宽带拓展
    public static final String SMARTHOME = "SmartHome";//智能家居
    public static final String EXTENDEDSERVICE = "extendedService";//融合覆盖
    public static final String MODIFYAXBINFO = "modifyAXBInfo";//AXB信息修改
    public static final String WORKORDERTRACK = "workOrderTrack";//工单轨迹
    public static final String ACTIVATION = "activationResult";
    public static final String PONACTIVATION = "activation";
    private static final String RETURNZBORDER = "returnZBOrder";//退回抢单
    private static final String ACTIVERMS = "activeRMS";//补单
    private static final String ACTIVEIMS = "activeIMS";//补单
    private static final String QRYSNLIST = "qrySNList";//IHGU切换
    private static final String QRYIHGUPW = "QRYIHGUPW";//查询超级密码
    private static final String QRYXZHF = "qryXZHF";//续账户费
    private static final String RETURNWORKORDER = "returnWorkOrder";//退单
    public static final String WORKORDERRETURN = "workOrderReturn";//工单回退
    public static final String WORKORDERDELAY = "workOrderDelay";//工单转挂
    public static final String EQUIPMENTDATACLEAR = "EquipmentDataClear";//设备数据清空
    private static final String ModifyAddress = "modifyAddress";//工单地址修改
    public static final String CHANGETIME_RHGD = "changeTime_rhgd";//融合改单改期
    public static final String LABLEPRINT = "lablePrint";//标签失败补录
    public static final String RECORDINGDOWNLOAD = "recordingDownload";//录音下载
    private static final String TERMINALCONFIRMYJ = "terminalConfirmYJ";//应急装维-终端扫描确认
    private static final String RESOURCESCONCFIRMYJ = "resourcesConfirmYJ";//应急装维-终端资源确认
    private static final String SAVESN_YJ = "saveSn_yj";//应急装维-终端确认
    private static final String ActivationResult_yj = "activationResult_yj";
    private static final String EquipmentDataClear_yj = "EquipmentDataClear_yj";//应急装维-清空数据
    private static final String RESETAXBINFO = "resetAXBInfo";//AXB信息重置
    public static final String LAUNCH_SPEED = "launchSpeed";//发起测速
    public static final String GETEWAYIDENTIINF= "gateWayIdentiInf";
    public static String HOME_NETWORK_RHGD = "homeNetwork_rhgd";//融合改单-宽带拓展
    public static final String WORKORDERTRANSFER = "workOrderTransfer";//即刻工单转派
    public static final String WORKORDERTRANSFER_RHGD = "workOrderTransfer_rhgd";//融合工单转派


    /**
     * 按钮item点击事件
     * @param position
     */
    private void handleOper(int position) {
        // The button code and the real-name flag are read before any branch, so a null orderInfo
        // fails here for every button.
        String buttoncode = datas.get(position).getBUTTONCODE();
        String isNeedName = orderInfo.getIsNeedName();
        // No checks apply for saveSn_yj. For other codes, isNeedName "1" blocks everything except
        // returnWorkOrder, and isNeedPay "1" blocks everything except returnWorkOrder, qryXZHF and
        // changeTime. Example: with isNeedName null and isNeedPay "1", qryXZHF goes on to
        // getPayUrl, while workOrderTrack shows "请先支付" and returns. These literals hold the same
        // values as SAVESN_YJ, RETURNWORKORDER, QRYXZHF and CHANGETIME, so renaming a constant
        // does not change the checks.
        if(!"saveSn_yj".equals(buttoncode)){//当为装机确认的时候不需要验证
            if(!"returnWorkOrder".equals(buttoncode)){//当为退单的时候不需要验证
                if(isNeedName != null && isNeedName.equals("1")){
                    ToastUtils.showShort("请辅导用户通过用户手机扫码进入宽带在线实名认证操作！如果已经实名认证，请重新打开详情界面！");
                    // Returning here also skips the callback, so the host never hears about
                    // blocked taps.
                    return;
                }
            }
            String isNeedPay = orderInfo.getIsNeedPay();
            if(!"returnWorkOrder".equals(buttoncode) && !"qryXZHF".equals(buttoncode) && !"changeTime".equals(buttoncode)){
                if(isNeedPay != null && isNeedPay.equals("1")){
                    ToastUtils.showShort("请先支付！");
                    return;
                }
            }
        }
        // Only the first matching code runs. A code with no branch does nothing here but still
        // reaches the callback below.
        if(CHANGETIME_RHGD.equals(buttoncode)){//融合改单：预约改单预约改期界面
            Intent intent = new Intent(activity,JiaKeRhAppointConfirmActivity.class);
            Bundle bundle = new Bundle();
            // The order goes under the key OrderInfo in every branch that passes it, whether
            // through a Bundle or directly with putExtra.
            bundle.putSerializable("OrderInfo",orderInfo);
            bundle.putString("type","2");
            intent.putExtras(bundle);
            // This branch uses the request code 111 written inline rather than one of the named
            // constants.
            activity.startActivityForResult(intent,111);
        }else if(CHANGETIME.equals(buttoncode)){//改单改期(即刻)
            Intent intent = new Intent(activity,JiakeWorkChangeTimeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderInfo",orderInfo);
            intent.putExtras(bundle);
            activity.startActivity(intent);

        }else if(WORKORDERTRANSFER_RHGD.equals(buttoncode)){//融合购物车转派
            Intent intent = new Intent(activity, JiaKeRhTransferOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderInfo",orderInfo);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent,REQUEST_CODE_WORKORDERTRANSFER);
        }
        else if(WORKORDERTRANSFER.equals(buttoncode)){//工单转派
            Intent intent = new Intent(activity,JiaKeTransferOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderInfo",orderInfo);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent,REQUEST_CODE_WORKORDERTRANSFER);
        }

        else if(RECORDINGDOWNLOAD.equals(buttoncode)){//语音下载
            Intent intent = new Intent(activity,AudioListActivity.class);
            Bundle bundle = new Bundle();
            // Only the order id is passed here, under the key orderId.
            bundle.putSerializable("orderId",orderInfo.getOrderId());
            intent.putExtras(bundle);
            activity.startActivity(intent);

        }else if(LABLEPRINT.equals(buttoncode)){//标签失败补录：不做处理
        }else if(WORKORDERRETURN.equals(buttoncode)){//工单回退
            Intent intent = new Intent(activity,JiakeWorkReturnOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderInfo",orderInfo);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }else if(WORKORDERDELAY.equals(buttoncode)){//工单转挂
            Intent intent = new Intent(activity,JiakeWorkPauseOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderInfo",orderInfo);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }else if(EQUIPMENTDATACLEAR.equals(buttoncode)){//设备数据清空
            // Argument 0 selects the regular clear request after confirmation;
            // EquipmentDataClear_yj passes 1 for the other endpoint.
            showEquipmentDataClear(0);
        }else if(PICTUREUPLOAD.equals(buttoncode)){//资料上传
            Intent intent = new Intent(activity,UploadPhotoCommonActivity.class);
            // Besides the whole order, the two ids are passed as separate extras, and the result
            // comes back under REQUEST_CODE_UPLOAD_PHOTO.
            intent.putExtra("OrderInfo",orderInfo);
            intent.putExtra("workOrderId", orderInfo.getWorkOrderID());
            intent.putExtra("orderId", orderInfo.getOrderId());
            activity.startActivityForResult(intent,REQUEST_CODE_UPLOAD_PHOTO);

        }else if(USEOLDTERMINAL.equals(buttoncode)){//选用旧机
            Intent intent = new Intent(activity, JiakeTerminaDevRecycleActivity.class);
            intent.putExtra("OrderInfo",orderInfo);
            activity.startActivity(intent);
        }else if(HOMENETWORK.equals(buttoncode)||SMARTHOME.equals(buttoncode)||EXTENDEDSERVICE.equals(buttoncode)){//宽带拓展+智能家居
            Intent intent = new Intent(activity,JiaKeExtendServiceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderInfo",orderInfo);
            if(HOMENETWORK.equals(buttoncode)){
                bundle.putString("parentId","1");
            }else if(SMARTHOME.equals(buttoncode)){
                bundle.putString("parentId","2");
            } else if(EXTENDEDSERVICE.equals(buttoncode)) {
                bundle.putString("parentId","3");
            }
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }else if(ACTIVATION.equals(buttoncode)){//信息激活结果查询
           Intent intent = new Intent(activity,JiaKeActiveResultQueryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderInfo",orderInfo);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }else if(SMARTRECOGNITION.equals(buttoncode)){//智能识别
            Intent intent = new Intent();
            // Targets another application's activity by explicit package and class name with a
            // custom action. If that app is not installed, starting it throws, which the catch
            // below turns into a toast.
            intent.setComponent(new ComponentName("com.inspur.wxhc", "com.inspur.wxhc.activity.MipcaActivityCapture"));
            intent.setAction("android.intent.action.inspur.Capture");
            try {
                activity.startActivityForResult(intent,REQUEST_CODE_SMART_RECOGNITION);
            }catch (Exception e){
                ToastUtils.showShort("智能识别跳转失败！");
                e.printStackTrace();
            }
        }else if(WORKORDERTRACK.equals(buttoncode)) {
            Intent intent = new Intent(activity,JiaKeOrderPathActivtiy.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderInfo",orderInfo);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }else if(PONACTIVATION.equals(buttoncode)) {//激活
            showDoActivate();
        }else if(RETURNZBORDER.equals(buttoncode)) {//退回抢单
            showReturnZBOrder();
        }else if(ACTIVERMS.equals(buttoncode)) {//信息激活补单-RMS
            showActiveRMS("RMS");
        }else if(ACTIVEIMS.equals(buttoncode)) {//信息激活补单-IMS
            showActiveRMS("IMS");
        }else if(QRYSNLIST.equals(buttoncode)) {//IHGU切换
            Intent intent = new Intent(activity,SelectSerialNumberActivity.class);
            intent.putExtra("OrderInfo",orderInfo);
            // needSelect is passed as false for this entry point.
            intent.putExtra("needSelect",false);
            activity.startActivity(intent);
        }else if(QRYIHGUPW.equals(buttoncode)) {//查询超级密码
            showQryPassword();
        }else if(QRYXZHF.equals(buttoncode)) {//续账户费
            getPayUrl();
        }else if(RETURNWORKORDER.equals(buttoncode)) {//退单
            // Orders with isUptownOrder "1" get the full return screen; every other order gets a
            // yes/no dialog that calls returnWorkOrder directly.
            if("1".equals(orderInfo.getIsUptownOrder())){
                Intent intent = new Intent(activity,JiakeWorkBackOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("OrderInfo",orderInfo);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }else{
                showReturnWorkOrder();
            }

        }else if(RESOURCESCONCFIRMYJ.equals(buttoncode)) {//应急装维资源确认
            Intent intent = new Intent(activity,JiaKeResConfirmActivity.class);
            intent.putExtra("OrderInfo",orderInfo);
            // IS_FROM tells the shared resource-confirm screen which entry point opened it.
            intent.putExtra("IS_FROM","RESOURCESCONCFIRMYJ");
            activity.startActivity(intent);
        }else if(TERMINALCONFIRMYJ.equals(buttoncode)) {//应急装维-终端扫描确认
             // Relies on the field set only by the constructor that takes the emergency-order
             // detail screen.
             jiaKeYjWorkOrderDetailActivity.showScanDialog();
        }else if(ModifyAddress.equals(buttoncode)) {//工单地址修改
            Intent intent = new Intent(activity,JiaKeChangeAddressActivity.class);
            intent.putExtra("OrderInfo",orderInfo);
            intent.putExtra("CHANGE_ADRESS","CHANGE_ADRESS");
            // The request code for this result is CDConstants.OptCode.OPT_ADDRESS_SUCCESS.
            activity.startActivityForResult(intent, CDConstants.OptCode.OPT_ADDRESS_SUCCESS);
        }else if(SAVESN_YJ.equals(buttoncode)) {//应急装机确认-扫码门户
            jiaKeYjWorkOrderDetailActivity.showScanDialog();
        }else if(RESETAXBINFO.equals(buttoncode)) {//AXB信息重置
            // Relies on the field set only by the constructor that takes the standard detail
            // screen.
            jiaKeWorkOrderDetailActivity.resetAXBInfo();
        }else if(EquipmentDataClear_yj.equals(buttoncode)) {//设备数据清空
            showEquipmentDataClear(1);
        }else if(LAUNCH_SPEED.equals(buttoncode)) {//发起测速
            // This and the next two branches do nothing unless the host is the standard detail
            // screen.
            if(activity instanceof JiaKeWorkOrderDetailActivity){//即刻
                ((JiaKeWorkOrderDetailActivity) activity).showSpeedDialog();
            }
        }else if(GETEWAYIDENTIINF.equals(buttoncode)) {
            if(activity instanceof JiaKeWorkOrderDetailActivity){//即刻
                ((JiaKeWorkOrderDetailActivity) activity).getGateWayIdentiInfRequest();
            }
        }else if(MODIFYAXBINFO.equals(buttoncode)) {//工单修改Caller&callee号码
            if(activity instanceof JiaKeWorkOrderDetailActivity){//即刻
                ((JiaKeWorkOrderDetailActivity) activity).showChangePhoneDialog();
            }
        }else if(HOME_NETWORK_RHGD.equals(buttoncode)) {//融合改单-宽带拓展
            Intent intent = new Intent(activity,JiaKeRhExtendServiceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderInfo",orderInfo);
            bundle.putString("parentId","1");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
        // Runs after every branch that passes the checks, including those that only open a
        // confirmation dialog. The host is therefore notified before the user confirms and before
        // any server reply arrives.
        if (callBack != null) {
            callBack.callBack(buttoncode);
        }

    }

    /**
     * Replaces any earlier callback; passing null stops notifications.
     */
    public void setCallBack(ToolsAdapterCliCkCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 点击回调接口
     */
    public interface ToolsAdapterCliCkCallBack {
        /**
         * Receives the BUTTONCODE of the tapped row after the adapter's own handling.
         */
        void callBack(String buttonCode);
    }

    /**
     * Holds the latest countdown dialog from showTimeCountDialog. It is closed either by the
     * pay-URL reply or by the countdown timer, whichever comes first.
     */
    AlertDialog dialog;
    /**
     *续账户费-获取短链接
     */
    private void getPayUrl() {
        // The blocking dialog is shown before the request is sent, so it is already on screen when
        // the reply's updateData dismisses it.
        showTimeCountDialog();//开个倒计时dialog阻挡用户点击
        Map<String,Object> map = new HashMap<>();
        // The try covers building the map and the requestServer call.
        try {
            map.put("orderId",orderInfo.getOrderId());
            map.put("pbossOrderId",orderInfo.getPayOrderId());
            map.put("QueryMethod","orderPay");
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/PbossExtend/orderPay", map, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject json) {
                // A payment page opens only when the code equals OPT_SUCCESS and pay_url is
                // present. Its result returns under REQUEST_FOR_PAY_WEB. Whatever the outcome, the
                // dialog is closed and resultMsg is shown.
                int resultCode = json.get("resultCode").getAsInt();
                if(resultCode == CDConstants.OptCode.OPT_SUCCESS){
                    if(json.get("pay_url") != null){
                        String pay_url = json.get("pay_url").getAsString();
                        Intent intent = new Intent(activity,JiaKeExtendPayWebActivity.class);
                        intent.putExtra("pay_url",pay_url);
                        activity.startActivityForResult(intent,REQUEST_FOR_PAY_WEB);
                    }
                }
                // If the dismiss is skipped here, the dialog stays until the ten-second timer
                // ends.
                if(dialog != null){
                    dialog.dismiss();
                }
                    ((BaseActivity)activity).showToast(json.get("resultMsg").getAsString());
            }
        });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 续账户费完成之后行--保存账户信息
     */
    public void savePayResult() {
        // Public so the host can call it after the payment page returns; it sends the same two ids
        // as getPayUrl with QueryMethod savePayResult, and no UI follows the reply.
        Map<String,Object> map = new HashMap<>();
        try {
            map.put("orderId",orderInfo.getOrderId());
            map.put("pbossOrderId",orderInfo.getPayOrderId());
            map.put("QueryMethod","savePayResult");
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/savePayResult", map, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject json) {
                int resultCode = json.get("resultCode").getAsInt();
                if(resultCode == CDConstants.OptCode.OPT_SUCCESS){
                }
            }
        });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 超级密码-二次确认
     */
    private void showQryPassword() {
        // Follows the same confirmation pattern as the other show methods: a single text line, "是"
        // dismisses the dialog and starts the request, and "否" only dismisses it.
        List<DialogInfo> dialogViewList = new ArrayList<>();
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.setType("text");
        dialogInfo.setDefaultValue("请确认是否进行查询超级密码");
        dialogViewList.add(dialogInfo);
        final MultiDialog multiDialog = new MultiDialog(activity);
        multiDialog.initDialog(dialogViewList);
        multiDialog.setTitle("提示");
        multiDialog.setConfirmBtn("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiDialog.dismiss();
                qrySuperPassword();
            }
        }).show();
        multiDialog.setCancelBtn("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiDialog.dismiss();
            }
        }).show();
    }
    /**
     * 查询超级密码弹框
     * IHGU超级密码
     * SN：sn
     * 密码：password
     */
    private void qrySuperPassword() {
        // Only the order id is sent.
        Map<String,Object> map = new HashMap<>();
        map.put("orderId",orderInfo.getOrderId());
        map.put("QueryMethod","queryPassword");
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/AMSService/queryPassword", map, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject json) {
                // The reply can arrive after the user has left the screen, and a dialog cannot be
                // shown on a finishing or destroyed activity, so the reply is dropped in that
                // case.
                if (activity == null || activity.isFinishing()
                        || activity.isDestroyed()) {
                    return;
                }
                int resultCode = json.get("resultCode").getAsInt();
                if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                    List<DialogInfo> dialogInfoList = new ArrayList<>();
                    DialogInfo resultinfo = new DialogInfo();
                    resultinfo.setType("text");
                    // On success the reply must contain a resultData object with string fields sn
                    // and devicePassword; these fill the two text lines of the result dialog.
                    resultinfo.setDefaultValue("SN: " + json.get("resultData").getAsJsonObject().get("sn").getAsString());
                    DialogInfo resultinfo2 = new DialogInfo();
                    resultinfo2.setType("text");
                    resultinfo2.setDefaultValue("密码: " + json.get("resultData").getAsJsonObject().get("devicePassword").getAsString());
                    dialogInfoList.add(resultinfo);
                    dialogInfoList.add(resultinfo2);
                    final MultiDialog multiDialog = new MultiDialog(activity);
                    multiDialog.initDialog(dialogInfoList);
                    multiDialog.setTitle("IHGU设备超级密码");
                    // The result dialog has a single button, labelled 确认 but set through the
                    // cancel slot, which only closes it.
                    multiDialog.setCancelBtn("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            multiDialog.dismiss();
                        }
                    }).show();

                }
                // The server message is shown for both success and failure, after the result
                // dialog when there is one.
                ToastUtils.showShort(json.get("resultMsg").getAsString());
            }
        });
    }
    /**
     * 设备数据清空确认二次确认
     */

    private void showEquipmentDataClear(int type) {
        // The type value is captured by the confirm listener and read only after the user taps
        // "是".
        List<DialogInfo> dialogViewList = new ArrayList<>();
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.setType("text");
        dialogInfo.setDefaultValue("请确认是否进行数据清除操作");
        dialogViewList.add(dialogInfo);
        final MultiDialog multiDialog = new MultiDialog(activity);
        multiDialog.initDialog(dialogViewList);
        multiDialog.setTitle("提示");
        multiDialog.setConfirmBtn("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiDialog.dismiss();
                if(type == 0){
                    requestEquipmentDataClear();
                }else{
                    requestEquipmentDataClearYj();
                }
            }
        }).show();
        multiDialog.setCancelBtn("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiDialog.dismiss();
            }
        }).show();
    }

    /**
     * 设备清空数据（应急装维）
     */
    private void requestEquipmentDataClearYj() {
        Map<String,Object> map = new HashMap<>();
        map.put("orderId",orderInfo.getOrderId());
        map.put("workOrderId",orderInfo.getWorkOrderID());
        // The emergency request always sends isOldServiceNum "0" and isBuilt "1", whatever the
        // order's event code.
        map.put("isOldServiceNum","0");
        map.put("isBuilt","1");
        map.put("QueryMethod","clearData");
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/clearData", map, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject json) {
                    // Only the server message is shown; nothing on screen changes.
                    ToastUtils.showShort(json.get("resultMsg").getAsString());
            }
        });
    }
    /**
     * 设备清空数据
     */
    private void requestEquipmentDataClear() {
        Map<String,Object> map = new HashMap<>();
        map.put("orderId",orderInfo.getOrderId());
        map.put("workOrderId",orderInfo.getWorkOrderID());
        // Extra keys depend on the event code. "2007" adds isOldServiceNum "1". "2004" adds
        // isBuilt "3" unless oldTerminalState is "Y". Other codes add neither. Example: event
        // "2004" with oldTerminalState "N" sends orderId, workOrderId, isBuilt=3 and QueryMethod.
        if("2007".equals(orderInfo.getEventCode())){
            map.put("isOldServiceNum","1");
        }else if("2004".equals(orderInfo.getEventCode())){
            if(!"Y".equals(orderInfo.getOldTerminalState())){
                map.put("isBuilt","3");
            }
        }

        map.put("QueryMethod","clearData");
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/clearData", map, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject json) {
                ToastUtils.showShort(json.get("resultMsg").getAsString());
            }
        });
    }

    /**
     * 退单确认
     */
    private void showReturnWorkOrder() {
        // Reached only for orders whose isUptownOrder is not "1".
        List<DialogInfo> dialogViewList = new ArrayList<>();
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.setType("text");
        dialogInfo.setDefaultValue("是否进行退单操作？");
        dialogViewList.add(dialogInfo);
        final MultiDialog multiDialog = new MultiDialog(activity);
        multiDialog.initDialog(dialogViewList);
        multiDialog.setTitle("提示");
        multiDialog.setConfirmBtn("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiDialog.dismiss();
                returnWorkOrder();
            }
        }).show();
        multiDialog.setCancelBtn("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiDialog.dismiss();
            }
        }).show();
    }
    /**
     * 退单
     */
    private void returnWorkOrder() {
        Map<String,Object> map = new HashMap<>();
        try {
            // Unlike the other requests here, this map carries no QueryMethod key.
            map.put("workOrderId",orderInfo.getWorkOrderID());
            map.put("orderId",orderInfo.getOrderId());
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/returnWorkOrder", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject json) {
                    int resultCode = json.get("resultCode").getAsInt();
                    String resultmsg = json.get("resultMsg").getAsString();
                    if(resultCode == CDConstants.OptCode.OPT_SUCCESS){
                    }
                    // The server message is shown whether or not the return succeeded.
                    ToastUtils.showShort(resultmsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退回抢单二次确认
     */
    private void showReturnZBOrder() {
        List<DialogInfo> dialogViewList = new ArrayList<>();
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.setType("text");
        dialogInfo.setDefaultValue("请确认是否退回抢单");
        dialogViewList.add(dialogInfo);
        final MultiDialog multiDialog = new MultiDialog(activity);
        multiDialog.initDialog(dialogViewList);
        multiDialog.setTitle("提示");
        multiDialog.setConfirmBtn("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiDialog.dismiss();
                returnZBOrder();
            }
        }).show();
        multiDialog.setCancelBtn("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiDialog.dismiss();
            }
        }).show();
    }
    /**
     * 退回抢单确认
     */
    private void returnZBOrder() {
        Map<String,Object> map = new HashMap<>();
        try {
            map.put("workOrderId",orderInfo.getWorkOrderID());
            map.put("orderId",orderInfo.getOrderId());
            // Sends both ids to the return-to-grab endpoint.
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/returnZBOrder", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject json) {
                    int resultCode = json.get("resultCode").getAsInt();
                    String resultmsg = json.get("resultMsg").getAsString();
                    if(resultCode == CDConstants.OptCode.OPT_SUCCESS){
                        // On success the host finishes with OPT_ORDER_SUCCESS and an empty intent.
                        // The toast below still shows after the finish call.
                        activity.setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS,new Intent());
                        activity.finish();
                    }
                    ToastUtils.showShort(resultmsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *  PON--激活_二次确认
     */
    private void showDoActivate() {
        // Confirmation for PON activation; "是" leads to doActivate.
        List<DialogInfo> dialogViewList = new ArrayList<>();
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.setType("text");
        dialogInfo.setDefaultValue("请确认是否进行PON激活");
        dialogViewList.add(dialogInfo);
        final MultiDialog multiDialog = new MultiDialog(activity);
        multiDialog.initDialog(dialogViewList);
        multiDialog.setTitle("提示");
        multiDialog.setConfirmBtn("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiDialog.dismiss();
                doActivate();
            }
        }).show();
        multiDialog.setCancelBtn("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiDialog.dismiss();
            }
        }).show();
    }
    /**
     * PON--激活
     */
    private void doActivate() {
        Map<String,Object> map = new HashMap<>();
        try {
            map.put("workOrderId",orderInfo.getWorkOrderID());
            map.put("orderId",orderInfo.getOrderId());
            // Activation sends both ids with QueryMethod active and only shows the server message.
            map.put("QueryMethod","active");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/active", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject json) {
                    int resultCode = json.get("resultCode").getAsInt();
                    String resultmsg = json.get("resultMsg").getAsString();
                    if(resultCode == CDConstants.OptCode.OPT_SUCCESS){
                    }
                    ToastUtils.showShort(resultmsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 信息激活补单
     */
    private void showActiveRMS(String type) {
        // The type ("RMS" or "IMS") is kept for the confirm listener and passed on to activeRms.
        List<DialogInfo> dialogViewList = new ArrayList<>();
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.setType("text");
        dialogInfo.setDefaultValue("请确认是否补单");
        dialogViewList.add(dialogInfo);
        final MultiDialog multiDialog = new MultiDialog(activity);
        multiDialog.initDialog(dialogViewList);
        multiDialog.setTitle("提示");
        multiDialog.setConfirmBtn("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiDialog.dismiss();
                activeRms(type);
            }
        }).show();
        multiDialog.setCancelBtn("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiDialog.dismiss();
            }
        }).show();
    }
    /**
     * 信息激活补单
     */
    private void activeRms(String type) {
        Map<String,Object> map = new HashMap<>();
        try {
            map.put("workOrderId",orderInfo.getWorkOrderID());
            map.put("orderId",orderInfo.getOrderId());
            // Only "RMS" selects the RMS endpoint; any other value, including "IMS", selects the
            // IMS endpoint.
            String url = "RMS".equals(type) ? "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/activeRMS":"https://203.0.113.9:8901/isa-service-wfm/queryInfoService/activeIMS";
            workOrderInf.requestServer(url, map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject json) {
                    int resultCode = json.get("resultCode").getAsInt();
                    String resultmsg = json.get("resultMsg").getAsString();
                    if(resultCode == CDConstants.OptCode.OPT_SUCCESS){
                    }
                    ToastUtils.showShort(resultmsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 时间计数器
     * @param textView
     */
    private void timeCount(AlertDialog dialog, TextView textView) {
        // Counts down 10000 ms in 1000 ms steps. Integer division shows whole seconds left, for
        // example 9980 ms gives "9秒". onFinish clears the text and dismisses the dialog, which may
        // already have been closed by the reply.
        CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                textView.setText("");
                dialog.dismiss();
            }
        }.start().start();
    }

    /**
     * 显示倒计时对话框
     */
    private void showTimeCountDialog() {

        // The dialog has no buttons; the content view is a custom layout holding the seconds
        // label.
        AlertDialog.Builder builder= new AlertDialog.Builder(activity);
        // 获取布局
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_time_count, null);
        // 绑定控件
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        dialog = builder.create();
        dialog.show();
        // Touches outside cannot close it; the back key can, since cancelable is left at its
        // default.
        dialog.setCanceledOnTouchOutside(false);
        // The custom view is set on the window after show, because AlertDialog installs its own
        // layout when it is first shown and would replace an earlier setting.
        dialog.getWindow().setContentView(view);
        // The timer receives this dialog directly, so it dismisses this instance even if the field
        // is later replaced.
        timeCount(dialog,tvTime);
    }



    /**
     * 按钮item view holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * Views are looked up once when the holder is created and reused on every rebind.
         */
        private TextView tvOperName;
        private View divide_view;
        public ViewHolder(View itemView){
            super(itemView);
            tvOperName = (TextView) itemView.findViewById(R.id.tvOperName);
            divide_view = itemView.findViewById(R.id.divide_view);
        }
    }
}
