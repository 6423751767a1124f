/*
 * Renders the row of action buttons at the bottom of a work-order detail screen and turns a tap on
 * a button into the action for one order. Each JKButtonInfo supplies a label and a button code. A
 * tap is rate-limited, then checked against the order's state flags (address review, real-name,
 * payment, clock-in), then dispatched on the code to open a screen with the order attached as the
 * "OrderInfo" extra, often for a result. The two clock-in codes instead ask for confirmation, get
 * a location fix through LocationHelper and send the coordinates through the JiaKeWorkOrderInf
 * given to the constructor. On success they set the check state of that same JKOrderInfo instance
 * to "Y", which changes how later taps are gated.
 */
package com.welvitor.csdw.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jdhhj.JDHHJCompletionConfirmActivity;
import com.welvitor.csdw.activities.workorder.jk.JiaKeAppointConfirmActivity;
import com.welvitor.csdw.activities.workorder.jk.JiaKeConstructionYwtActivity;
import com.welvitor.csdw.activities.workorder.jk.JiaKeDeviceRecoverActivity;
import com.welvitor.csdw.activities.workorder.jk.toolsbox.JiaKeWorkChangeTimeConfirmActivity;
import com.welvitor.csdw.activities.workorder.jk.waitconstruct.completion.JiaKeCompletionConfirmChaiJiActivity;
import com.welvitor.csdw.activities.workorder.jk.waitconstruct.completion.JiaKeCompletionConfirmIMSActivity;
import com.welvitor.csdw.activities.workorder.jk.waitconstruct.completion.JiaKeCompletionConfirmIPTVActivity;
import com.welvitor.csdw.activities.workorder.jk.waitconstruct.completion.JiaKeCompletionConfirmKDActivity;
import com.welvitor.csdw.activities.workorder.jk.waitconstruct.resconfirm.JiaKeResAddressConfirmActivity;
import com.welvitor.csdw.activities.workorder.jk.waitconstruct.terminalchoice.JiaKeTerminalChoiceHLWDSActivity;
import com.welvitor.csdw.activities.workorder.jk.waitconstruct.terminalchoice.JiaKeTerminalChoiceXZKDActivity;
import com.welvitor.csdw.activities.workorder.jkrh.completionRh.JiaKeRhIHGUCompletionConfirmActivity;
import com.welvitor.csdw.activities.workorder.jkrh.completionRh.JiaKeRhONUCompletionConfirmActivity;
import com.welvitor.csdw.activities.workorder.jkrh.completionRh.JiaKeRhOTTJDHCompletionConfirmActivity;
import com.welvitor.csdw.activities.workorder.jkrh.completionRh.JiaKeRhOTTKDCompletionConfirmActivity;
import com.welvitor.csdw.activities.workorder.jkrh.completionRh.JiaKeRhWifiConnectCompletionConfirmActivity;
import com.welvitor.csdw.activities.workorder.jkrh.completionRh.JiaKeRhzglyqCompletionConfirmActivity;
import com.welvitor.csdw.activities.workorder.jkyj.waitconstructYj.completionYj.JiaKeYjCompletionConfirmKDActivity;
import com.welvitor.csdw.activities.workorder.jkyj.waitconstructYj.resconfirmYj.JiaKeYjResConfirmActivity;
import com.welvitor.csdw.activities.workorder.jkyj.waitconstructYj.terminalchoiceYj.JiaKeYjTerminalChoiceXZKDActivity;
import com.welvitor.csdw.activities.workorder.kdhj.JiaKeKDHJCompletionConfirmActivity;
import com.welvitor.csdw.activities.workorder.znjj.JiaKeIntelligenceBackfillActivity;
import com.welvitor.csdw.activities.workorder.zwgd.JiaKeNetWorkConfirmActivity;
import com.welvitor.csdw.activities.workorder.zwgd.JiaKeTerminalBackfillActivity;
import com.welvitor.csdw.activities.workorder.zwgd.JiaKeTerminalBackfillNewActivity;
import com.welvitor.csdw.entity.jiake.JKButtonInfo;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.IntervalClickListener;
import com.welvitor.csdw.util.LocationHelper;
import com.welvitor.csdw.util.PrefUtils;
import com.welvitor.csdw.util.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面底部的操作按钮
 */

public class BottomViewAdapter extends RecyclerView.Adapter<BottomViewAdapter.ViewHolder> {

    /**
     * Minimum gap in milliseconds between two handled taps, compared with lastClickTime at the top
     * of the click listener.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000; // 快速点击间隔
    /**
     * Button codes compared with equals against the tapped button's code; a code not listed here
     * matches no branch, so the tap does nothing after the state checks.
     */
    public static String CHANGEAPPOINT = "changeAppoint";
    public static String CONSTRUCTIONCHANGE = "constructionChange";
    public static String RESERVACONFIRM = "reservaConfirm";
    public static String CONSTRUCTION = "construction";
    public static String RESOURCESCONFIRM = "resourcesConfirm";
    public static String TERMINALCONFIRM = "terminalConfirm";
    public static String CLOCK = "clock"; // 报钟正常版本
    public static String CLOCK_RHGD = "clock_rhgd"; // 日华工单报钟;
    /**
     * This code and the other two emergency codes skip every order-state check in the click
     * listener.
     */
    public static String CONSTRUCTION_YJ = "construction_yj";//应急施工
    public static String RESOURCESCONFIRM_YJ = "resourcesConfirm_yj";//应急资源确认
    public static String TERMINALCONFIRM_YJ = "terminalConfirm_yj";//应急终端选择
    public static String CONSTRUCTION_RHGD = "construction_rhgd"; // 日华工单施工
    public static String CONSTRUCTION_YWT = "construction_ywt"; //运维通施工
    public static String DEVICERECOVERY_YWT = "deviceRecovery_ywt"; //运维通设备回收
    /**
     * Request code for the CONSTRUCTION and CONSTRUCTIONCHANGE launches when the context is an
     * Activity; the host's onActivityResult receives it.
     */
    public static final int CONSTRUCTION_REQUEST_CODE = 2111;//施工操作请求码
    public static final int CONSTRUCTION_PHOTO_RESULT_CODE = 2112;//调拍照界面请求码

    /**
     * Request code used only for the re-appointment confirm screen, so the host can tell that
     * result apart from construction results.
     */
    public static final int REQUEST_TO_RESERVACONFIRM = 0x000000BB9;//重新预约请求码

    /**
     * Held weakly so the adapter does not keep the host screen alive; get() returns null once the
     * context is collected, and the server callbacks check for that before touching the UI.
     */
    private WeakReference<Context> context;
    /**
     * The button list, used as given; its size also decides each item's width in
     * onCreateViewHolder.
     */
    private List<JKButtonInfo> datas;
    /**
     * Order whose flags gate each tap and which is attached to every launched screen; a successful
     * clock-in sets its check state to "Y" here.
     */
    private JKOrderInfo orderInfo;
    /**
     * Time of the last accepted tap, shared by all buttons, so a tap on one button also blocks
     * taps on every other button for FAST_CLICK_DELAY_TIME.
     */
    private long lastClickTime = 0;
    /**
     * Screen width in pixels, read once in the constructor; a later rotation is not picked up
     * unless a new adapter is built.
     */
    private int deviceWidth;
    /**
     * Sends both clock-in requests; results come back through BaseActivity.callBackListener.
     */
    private JiaKeWorkOrderInf workOrderInf;
    /**
     * Set on each clock-in from LocationHelper.getInstance().
     */
    private LocationHelper locationHelper;

    /**
     * When true, every non-emergency button other than clock and change-appointment is blocked
     * until the order's check state is "Y"; it is false until a caller enables it.
     */
    private boolean isCheckBaozhong = false; // 是否进行报钟判断

    /**
     * Read on every tap, so a change takes effect at once without rebinding.
     */
    public void setIsCheckBaozhong(boolean isCheckBaozhong) {
        this.isCheckBaozhong = isCheckBaozhong;
    }

    /**
     * The context must be non-null here because its resources are read immediately, before it is
     * wrapped.
     */
    public BottomViewAdapter(Context context, List<JKButtonInfo> list, JKOrderInfo info, JiaKeWorkOrderInf workOrderInf) {
        this.context = new WeakReference<>(context);
        this.datas = list;
        this.orderInfo = info;
        this.workOrderInf = workOrderInf;
        deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvOperName;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item layout must contain a TextView with id tvOperName.
            tvOperName = (TextView) itemView.findViewById(R.id.tvOperName);
        }
    }

    @Override
    public int getItemCount() {
        // One item per button; the list must be non-null.
        return datas.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the root gets layout params for
        // the RecyclerView without being added to it twice.
        View view = LayoutInflater.from(context.get()).inflate(R.layout.jiake_detail_bottom_item, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Fewer than five buttons share the width minus 60dp evenly, e.g. with a 1080px screen, if
        // dp2px(…, 60) returns 180, three buttons get (1080 − 180) / 3 = 300px each; five or more
        // wrap their content. With no buttons this never runs, so the division cannot be by zero.
        if(datas.size()<5)
            params.width = (deviceWidth - BaseActivity.dp2px(context.get(), 60)) / datas.size();
        else
            params.width=ViewGroup.LayoutParams.WRAP_CONTENT;
        // Reassigned after the width change so the view applies the new width.
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Captured at bind time; the listener reads the code again through datas.get(position),
        // using the position from this bind.
        final JKButtonInfo info = datas.get(position);
        holder.tvOperName.setText(info.getBUTTONVALUE());
        // A new listener is set on each bind, replacing the one set before.
        holder.itemView.setOnClickListener(new IntervalClickListener() {
            @Override
            public void onIntervalClick(View view) {
                if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                // Recorded before the state checks, so a tap rejected by a check still starts the
                // one-second window.
                lastClickTime = System.currentTimeMillis();
                LogUtil.w("BottomViewAdapter", "" + position);
                // The code must be non-null, since equals is called on it below.
                String type = datas.get(position).getBUTTONCODE();
                String strShiminzhi = orderInfo.getIsNeedName(); // 是否需要实名制
                String strCrossUptown=orderInfo.getCrossUptown();

                // Checks run in a fixed order (cross-community address review, real-name, payment,
                // clock-in); the first one that fails shows its toast and stops the tap.
                if(!type.equals(RESOURCESCONFIRM_YJ)&&!type.equals(CONSTRUCTION_YJ)&&!type.equals(TERMINALCONFIRM_YJ)) {//应急工单屏蔽过报钟操作
                    // "1" blocks every non-emergency button, the clock buttons included.
                    if (strCrossUptown != null && strCrossUptown.equals("1")) {//跨小区修改地址的工单不能有其他操作
                        ToastUtils.showShort("跨小区修改地址还在审核中，无法进行其他操作！");
                        return;
                    }
                    // The normal clock button is exempt from the real-name and payment checks, so
                    // a clock-in can happen before either is done.
                    if (!CLOCK.equals(type) && strShiminzhi != null && strShiminzhi.equals("1")) {
                        ToastUtils.showShort("请辅导用户通过用户手机扫码进入宽带在线实名认证操作！如果已经实名认证，请重新打开详情界面！");
                        return;
                    }

                    String isNeedPay = orderInfo.getIsNeedPay();
                    if (!CLOCK.equals(type) && isNeedPay != null && isNeedPay.equals("1")) {
                        ToastUtils.showShort("请先支付！");
                        return;
                    }

                    // Example: with isCheckBaozhong true and check state "N", a "construction" tap
                    // toasts and returns, while "clock" and "changeAppoint" pass.
                    if (isCheckBaozhong && !"Y".equals(orderInfo.getCheckState()) && !CLOCK.equals(type) && !CHANGEAPPOINT.equals(type)) {
                        ToastUtils.showShort("请先进行报钟");
                        return;
                    }
                }
                if (CLOCK.equals(type)) {
                    baoZhongClick();
                } else if (CLOCK_RHGD.equals(type)) {
                    baoZhongClickRHGD();
                } else if (RESOURCESCONFIRM.equals(type)) {
                    // Plain start; no result is expected from resource confirmation.
                    Intent intent = new Intent(context.get(), JiaKeResAddressConfirmActivity.class);
                    intent.putExtra("OrderInfo", orderInfo);
                    context.get().startActivity(intent);
                } else if (TERMINALCONFIRM.equals(type)) {
                    // The target class is chosen by product type below; any other type, 003
                    // included, launches nothing.
                    Intent intent = new Intent();
                    intent.putExtra("OrderInfo", orderInfo);
                    //003-IMS,001-宽带,002-乐享e家,005-新智能,007-标准版批量
                    if ("001".equals(orderInfo.getProdType())) {
                        intent.setClass(context.get(), JiaKeTerminalChoiceXZKDActivity.class);
                        context.get().startActivity(intent);
                    } else if ("002".equals(orderInfo.getProdType())) {
                        intent.setClass(context.get(), JiaKeTerminalChoiceHLWDSActivity.class);
                        context.get().startActivity(intent);
                    } else if ("005".equals(orderInfo.getProdType())) {
                        intent.setClass(context.get(), JiaKeIntelligenceBackfillActivity.class);
                        intent.putExtra("OrderInfo", orderInfo);
                        context.get().startActivity(intent);
                    } else if ("007".equals(orderInfo.getProdType())) {
                        intent.setClass(context.get(), JiaKeTerminalBackfillActivity.class);
                        intent.putExtra("OrderInfo", orderInfo);
                        context.get().startActivity(intent);
                    }else if ("008".equals(orderInfo.getProdType())) {
                        intent.setClass(context.get(), JiaKeTerminalBackfillNewActivity.class);
                        intent.putExtra("OrderInfo", orderInfo);
                        context.get().startActivity(intent);
                    }
                } else if (CONSTRUCTION.equals(type)) {
                    // 工具箱 检查是否需要回单
                    if (checkBoxResourceSwitch()) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("OrderInfo", orderInfo);
                    // eventCode 为 2001、2003、2007 时进入拆机回单界面
                    if ("2001".equals(orderInfo.getEventCode()) || "2003".equals(orderInfo.getEventCode()) || "2007".equals(orderInfo.getEventCode())) {
                        intent.setClass(context.get(), JiaKeCompletionConfirmChaiJiActivity.class);
                        // startActivityForResult exists only on Activity; with any other context
                        // the screen is started plainly and no result comes back.
                        if (context.get() instanceof Activity) {
                            ((Activity) context.get()).startActivityForResult(intent, CONSTRUCTION_REQUEST_CODE);
                        } else {
                            context.get().startActivity(intent);
                        }
                    } else {
                        //003-IMS,001-宽带,002-乐享e家,005-新智能,007-标准版批量
                        if ("001".equals(orderInfo.getProdType())) {
                            intent.setClass(context.get(), JiaKeCompletionConfirmKDActivity.class);
                            if (context.get() instanceof Activity) {
                                ((Activity) context.get()).startActivityForResult(intent, CONSTRUCTION_REQUEST_CODE);
                            } else {
                                context.get().startActivity(intent);
                            }
                        } else if ("002".equals(orderInfo.getProdType())) {
                            intent.setClass(context.get(), JiaKeCompletionConfirmIPTVActivity.class);
                            if (context.get() instanceof Activity) {
                                ((Activity) context.get()).startActivityForResult(intent, CONSTRUCTION_REQUEST_CODE);
                            } else {
                                context.get().startActivity(intent);
                            }
                        } else if ("003".equals(orderInfo.getProdType())) {
                            intent.setClass(context.get(), JiaKeCompletionConfirmIMSActivity.class);
                            if (context.get() instanceof Activity) {
                                ((Activity) context.get()).startActivityForResult(intent, CONSTRUCTION_REQUEST_CODE);
                            } else {
                                context.get().startActivity(intent);
                            }
                        } else if ("005".equals(orderInfo.getProdType())||"007".equals(orderInfo.getProdType())|| "008".equals(orderInfo.getProdType()) ) {
                            intent.setClass(context.get(), JiaKeNetWorkConfirmActivity.class);
                            if (context.get() instanceof Activity) {
                                ((Activity) context.get()).startActivityForResult(intent, CONSTRUCTION_REQUEST_CODE);
                            } else {
                                context.get().startActivity(intent);
                            }
                        }
                    }
                } else if (CONSTRUCTIONCHANGE.equals(type)) {
                    // 工具箱 检查是否需要回单
                    if (checkBoxResourceSwitch()) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("OrderInfo", orderInfo);
                    // A stored value of "KDHJ" picks the broadband swap screen; any other value,
                    // or no stored value, picks the other swap screen.
                    String typeStr = PrefUtils.getString("ReplaceMachineType", "", context.get());
                    if (typeStr.equals("KDHJ")) {
                        intent.setClass(context.get(), JiaKeKDHJCompletionConfirmActivity.class);
                    } else {
                        intent.setClass(context.get(), JDHHJCompletionConfirmActivity.class);
                    }
                    if (context.get() instanceof Activity) {
                        ((Activity) context.get()).startActivityForResult(intent, CONSTRUCTION_REQUEST_CODE);
                    } else {
                        context.get().startActivity(intent);
                    }

                } else if (RESERVACONFIRM.equals(type)) {
                    // Built from the tapped view's context, while the launch itself goes through
                    // the weakly held context.
                    Intent intent = new Intent(view.getContext(), JiaKeAppointConfirmActivity.class);
                    intent.putExtra("OrderInfo", orderInfo);
                    if (context.get() instanceof Activity) {
                        ((Activity) context.get()).startActivityForResult(intent, REQUEST_TO_RESERVACONFIRM);
                    } else {
                        context.get().startActivity(intent);
                    }

                } else if (RESOURCESCONFIRM_YJ.equals(type)) {
                    // Each emergency branch uses a plain start with no request code.
                    Intent intent = new Intent(context.get(), JiaKeYjResConfirmActivity.class);
                    intent.putExtra("OrderInfo", orderInfo);
                    context.get().startActivity(intent);

                } else if (CONSTRUCTION_YJ.equals(type)) {

                    Intent intent = new Intent(context.get(), JiaKeYjCompletionConfirmKDActivity.class);
                    intent.putExtra("OrderInfo", orderInfo);
                    context.get().startActivity(intent);

                } else if (TERMINALCONFIRM_YJ.equals(type)) {

                    Intent intent = new Intent();
                    intent.putExtra("OrderInfo", orderInfo);

                    intent.setClass(context.get(), JiaKeYjTerminalChoiceXZKDActivity.class);

                    context.get().startActivity(intent);

                } else if (CONSTRUCTION_RHGD.equals(type)) {
                    // Stays null until a problem type matches; getProblemType() is called on
                    // directly, so this button needs a non-null problem type.
                    Intent intent = null;
                    //日华工单施工交单界面
                    if (orderInfo.getProblemType().equals("1")) {
                        //故障映像画面
                        intent = new Intent(context.get(), JiaKeRhzglyqCompletionConfirmActivity.class);
                    } else if (orderInfo.getProblemType().equals("7")) {
                        //机顶盒问题画面
                        intent = new Intent(context.get(), JiaKeRhOTTJDHCompletionConfirmActivity.class);
                    } else if (orderInfo.getProblemType().equals("13")) {
                        //WIFI问题画面
                        intent = new Intent(context.get(), JiaKeRhWifiConnectCompletionConfirmActivity.class);
                    } else if (orderInfo.getProblemType().equals("8")) {
                        //宽带问题画面
                        intent = new Intent(context.get(), JiaKeRhOTTKDCompletionConfirmActivity.class);
                    } else if (orderInfo.getProblemType().equals("12")) {
                        //光猫问题画面
                        intent = new Intent(context.get(), JiaKeRhONUCompletionConfirmActivity.class);
                    } else if (orderInfo.getProblemType().equals("11")) {
                        //网关问题画面
                        intent = new Intent(context.get(), JiaKeRhIHGUCompletionConfirmActivity.class);
                    }
                    // 未知的故障类型没有对应界面
                    if (intent == null) {
                        // An unmatched problem type makes the tap do nothing.
                        return;
                    }
                    intent.putExtra("OrderInfo", orderInfo);
                    context.get().startActivity(intent);
                }else if(DEVICERECOVERY_YWT.equals(type)){
                    Intent intent = new Intent();
                    intent.putExtra("OrderInfo", orderInfo);
                    intent.setClass(context.get(), JiaKeDeviceRecoverActivity.class);
                    context.get().startActivity(intent);

                }else if(CONSTRUCTION_YWT.equals(type)){
                    // 工具箱 检查是否需要回单
                    if (checkBoxResourceSwitch()) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("OrderInfo",orderInfo);
                    // Launched for result with request code 111 through a cast, so this button
                    // needs the adapter to hold an Activity context.
                    intent.setClass(context.get(), JiaKeConstructionYwtActivity.class);
                    ((Activity)context.get()).startActivityForResult(intent,111);

                }else if(CHANGEAPPOINT.equals(type)){//改约操作
                    Intent intent = new Intent();
                    intent.putExtra("OrderInfo",orderInfo);
                    // Also launched through a cast with request code 111, so it too needs an
                    // Activity context.
                    intent.setClass(context.get(), JiaKeWorkChangeTimeConfirmActivity.class);
                    ((Activity)context.get()).startActivityForResult(intent,111);

                }
            }
        });
    }

    /**
     * 判断 是否需要在工具箱完成已整治资源验收操作方可回单
     */
    private boolean checkBoxResourceSwitch() {
        // True, after a toast, only when the switch is "Y" and the status is "N"; any other pair,
        // nulls included, returns false and the caller goes on with the launch.
        if ("Y".equals(orderInfo.getCheckBoxResourceSwitch())
                &&"N".equals(orderInfo.getCheckBoxStatus())) {
            // 需要在工具箱完成已整治资源验收操作方可回单
            ViewUtils.showToast(context.get(), "需要在工具集中完成已整治资源验收操作方可回单");
            return true;
        }
        return false;
    }

    /**
     * 报钟，正常版本调用的方法
     */
    private void baoZhongClick() {
        // An order already clocked in shows a toast and no dialog.
        if ("Y".equals(orderInfo.getCheckState())) {
            ToastUtils.showShort("已进行过报钟!");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context.get());
        builder.setMessage("是否需要报钟？");
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Choosing "No" here also closes the host Activity, unlike the RHGD variant, where
                // "No" only closes the dialog.
                if (context.get() instanceof Activity) {
                    ((Activity) context.get()).finish();
                }
            }
        });
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Code 1 sends the result to requestBaoZhong.
                getLocationX_Y(1);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 日华工单 报钟
     */
    private void baoZhongClickRHGD() {
        if ("Y".equals(orderInfo.getCheckState())) {
            ToastUtils.showShort("已进行过报钟!");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context.get());
        builder.setMessage("是否需要报钟？");
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Code 2 sends the result to requestBaoZhongRHGD.
                getLocationX_Y(2);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Registers a listener on the shared LocationHelper, then starts locating; the listener sends
     * the clock request for each location it receives, code 1 choosing the normal request and any
     * other code the RHGD one.
     */
    private void getLocationX_Y(final int code) {
        locationHelper = LocationHelper.getInstance();
        locationHelper.setBaiduLocatinListener(new LocationHelper.BaiduLocationListener() {
            @Override
            public void onLocationChanged(BDLocation location) {
                if (code == 1) {
                    requestBaoZhong(location);
                } else {
                    requestBaoZhongRHGD(location);
                }
            }
        });
        locationHelper.startLocation();
    }

    /**
     * 日华工单 报钟 请求
     */
    private void requestBaoZhongRHGD(BDLocation location) {
        // Coordinates are sent as strings made by concatenation, x as longitude and y as latitude,
        // e.g. a longitude of 104.06 becomes "104.06".
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            //故障类型
            params.put("problemType", orderInfo.getProblemType());
            params.put("x", location.getLongitude() + "");
            params.put("y", location.getLatitude() + "");
            params.put("QueryMethod", "clock");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/JKIntegraterService/clock", params, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject jobj) {
                    // The response may arrive after the screen is gone; in that case it is
                    // dropped.
                    if (context == null || context.get() == null) return;
                    // On success the check state becomes "Y", so later taps pass the clock-in
                    // check and another clock tap shows "already clocked".
                    if (jobj.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        orderInfo.setCheckState("Y");
                        // The optional onuPower value is stored under a key made of the order id
                        // followed by CDConstants.WorkOrder.clock.
                        if (jobj.get("onuPower") != null) {
                            PrefUtils.putString(orderInfo.getOrderId() + CDConstants.WorkOrder.clock, jobj.get("onuPower").getAsString(), (Activity) context.get());
                        }
                    }
                    // The server's message is shown on success and on failure alike, but only when
                    // the context is a BaseActivity.
                    if (context.get() instanceof BaseActivity) {
                        ((BaseActivity) context.get()).showTipsDialog(jobj.get("resultMsg").getAsString());
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are printed and swallowed,
            // with no message to the user.
            e.printStackTrace();
        }
    }

    /**
     * 报钟 请求
     */
    private void requestBaoZhong(BDLocation location) {
        // Same fields as the RHGD request without problemType, sent to a different endpoint, with
        // no onuPower handling.
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("x", location.getLongitude() + "");
            params.put("y", location.getLatitude() + "");
            params.put("QueryMethod", "clock");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/clock", params, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject jobj) {
                    // A collected or missing context drops the response.
                    if (context == null || context.get() == null) return;
                    // Success marks the order clocked in for the checks in the click listener.
                    if (jobj.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        orderInfo.setCheckState("Y");
                    }
                    // The result message is shown only on a BaseActivity host.
                    if (context.get() instanceof BaseActivity) {
                        ((BaseActivity) context.get()).showTipsDialog(jobj.get("resultMsg").getAsString());
                    }
                }
            });
        } catch (Exception e) {
            // Failures are only printed to the log.
            e.printStackTrace();
        }
    }
}
