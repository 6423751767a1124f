/*
 * Builds OptDialogInfo entries, a new object on each call, each giving a title and an icon file
 * name plus what choosing the entry does. Two shapes recur. Entries that open a screen record an
 * activity class and leave the action type unset. Entries handled in place set action type 2 and
 * store the caller's click listener as given. Methods without a title parameter use fixed titles,
 * and the rest take the caller's text unchanged. No state is shared, so the methods can be called
 * in any order, and changing one returned entry does not affect later calls.
 */
package com.welvitor.csdw.util.workorder;

import android.view.View;

import com.welvitor.csdw.activities.manualorder.ComplainChangeOrderActivity;
import com.welvitor.csdw.activities.manualorder.ComplainReplaceMachineActivity;
import com.welvitor.csdw.activities.workorder.fault.DelayApplyActivity;
import com.welvitor.csdw.activities.workorder.jc.JcQRCodeActivity;
import com.welvitor.csdw.activities.workorder.jc.ReplyOrderActivity;
import com.welvitor.csdw.activities.workorder.jc.ReplyOrderCommonActivity;
import com.welvitor.csdw.activities.workorder.jc.ReplyOrderGCYSActivity;
import com.welvitor.csdw.activities.workorder.jc.ReplyOrderODFActivity;
import com.welvitor.csdw.activities.workorder.jc.ReplyOrderZXDFActivity3;
import com.welvitor.csdw.activities.workorder.jc.StageProgressUpdateActivity;
import com.welvitor.csdw.activities.workorder.jc.WorkOrderAssignActivity;
import com.welvitor.csdw.activities.workorder.jc.WorkOrderRedeployActivity;
import com.welvitor.csdw.activities.workorder.jc.WorkOrderRejectActivity;
import com.welvitor.csdw.activities.workorder.xj.ReplyOrderXJActivity;
import com.welvitor.csdw.activities.workorder.xj.XjStageProgressUpdateActivity;
import com.welvitor.csdw.entity.OptDialogInfo;
import com.welvitor.csdw.util.CDConstants;

/**
 * 权限管理类:提供对外接口获取各种权限信息
 */
public class PrivilegeManager implements CDConstants {
    public static OptDialogInfo getPhoneCallPriv(View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle("\u8054\u7cfb\u7528\u6237");
        oi.setIconUri("connect_users.png");
        // Action type 2 is set together with a listener in every listener-based method here, and
        // never together with an activity class.
        oi.setActionType(2);
        // The listener is stored as received; no null check is made at this level.
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * Same listener-based shape as getPhoneCallPriv; only the fixed title and the icon name
     * differ.
     */
    public static OptDialogInfo getMessageSendPriv(View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle("\u53d1\u9001\u77ed\u4fe1");
        oi.setIconUri("send_message.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * Listener-based entry with a fixed title and the b_sl.png icon; any work behind it lives in
     * the caller's listener.
     */
    public static OptDialogInfo getAcceptOrderPriv(View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle("\u53d7\u7406");
        oi.setIconUri("b_sl.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * Activity-based shape: neither a listener nor an action type is set, and only the target
     * class WorkOrderRejectActivity is recorded.
     */
    public static OptDialogInfo getRejectOrderPriv() {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle("\u9a73\u56de");
        oi.setIconUri("b_bf.png");
        oi.setActivity(WorkOrderRejectActivity.class);
        return oi;
    }

    /**
     * Activity-based entry targeting WorkOrderRedeployActivity; its icon name follows the same b_
     * prefix as the other order-handling entries.
     */
    public static OptDialogInfo getRedeployOrderPriv() {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle("\u8f6c\u6d3e");
        oi.setIconUri("b_zp.png");
        oi.setActivity(WorkOrderRedeployActivity.class);
        return oi;
    }

    /**
     * Activity-based entry targeting WorkOrderAssignActivity with the b_fp.png icon.
     */
    public static OptDialogInfo getAssignOrderPriv() {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle("\u5206\u6d3e");
        oi.setIconUri("b_fp.png");
        oi.setActivity(WorkOrderAssignActivity.class);
        return oi;
    }

    /**
     * Shares its title and icon with getStageUpdateXJPriv, so the two entries differ only in the
     * activity they name.
     */
    public static OptDialogInfo getStageUpdatePriv() {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle("\u8fdb\u5c55\u66f4\u65b0");
        oi.setIconUri("b_jz.png");
        oi.setActivity(StageProgressUpdateActivity.class);
        return oi;
    }

    /**
     * Identical to getStageUpdatePriv except for the target, XjStageProgressUpdateActivity.
     */
    public static OptDialogInfo getStageUpdateXJPriv() {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle("\u8fdb\u5c55\u66f4\u65b0");
        oi.setIconUri("b_jz.png");
        oi.setActivity(XjStageProgressUpdateActivity.class);
        return oi;
    }

    /**
     * The six reply entries below share one title and the b_hd.png icon and differ only in their
     * activity class, so the method called decides which reply screen the entry names.
     */
    public static OptDialogInfo getReplyOrderPriv() {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle("\u56de\u5355");
        oi.setIconUri("b_hd.png");
        oi.setActivity(ReplyOrderActivity.class);
        return oi;
    }

    /**
     * Reply variant targeting ReplyOrderCommonActivity.
     */
    public static OptDialogInfo getReplyOrderCommonPriv() {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle("\u56de\u5355");
        oi.setIconUri("b_hd.png");
        oi.setActivity(ReplyOrderCommonActivity.class);
        return oi;
    }

    /**
     * Activity-based like its neighbours but uses a tab-bar icon name instead of a b_ prefixed
     * one, and targets JcQRCodeActivity.
     */
    public static OptDialogInfo getCommentCheck() {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle("\u95ee\u5377");
        oi.setIconUri("tab_bar_list_investigation.png");
        oi.setActivity(JcQRCodeActivity.class);
        return oi;
    }

    /**
     * Reply variant targeting ReplyOrderGCYSActivity.
     */
    public static OptDialogInfo getReplyOrderGCYSPriv() {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle("\u56de\u5355");
        oi.setIconUri("b_hd.png");
        oi.setActivity(ReplyOrderGCYSActivity.class);
        return oi;
    }

    /**
     * Reply variant whose target class is ReplyOrderZXDFActivity3.
     */
    public static OptDialogInfo getReplyOrderZXDFPriv() {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle("\u56de\u5355");
        oi.setIconUri("b_hd.png");
        oi.setActivity(ReplyOrderZXDFActivity3.class);
        return oi;
    }


    /**
     * Reply variant targeting ReplyOrderXJActivity.
     */
    public static OptDialogInfo getReplyOrderXJPriv() {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle("\u56de\u5355");
        oi.setIconUri("b_hd.png");
        oi.setActivity(ReplyOrderXJActivity.class);
        return oi;
    }

    /**
     * Reply variant targeting ReplyOrderODFActivity.
     */
    public static OptDialogInfo getReplyOrderODFPriv() {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle("\u56de\u5355");
        oi.setIconUri("b_hd.png");
        oi.setActivity(ReplyOrderODFActivity.class);
        return oi;
    }


    /**
     * Listener-based entry with a fixed title and the icon_report_clock.png icon.
     */
    public static OptDialogInfo getReportClockPriv(View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle("\u62a5\u949f");
        oi.setIconUri("icon_report_clock.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * Listener-based entry with a fixed title and the icon_subscribe.png icon.
     */
    public static OptDialogInfo getOrderCheck(View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle("\u9884\u7ea6");
        oi.setIconUri("icon_subscribe.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * Listener-based entry with a fixed title and the icon_construction_complete.png icon.
     */
    public static OptDialogInfo getConstructionCompletePriv(View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle("\u65bd\u5de5\u5b8c\u6210");
        oi.setIconUri("icon_construction_complete.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * Activity-based entry with an icon_ prefixed icon name, targeting
     * ComplainChangeOrderActivity.
     */
    public static OptDialogInfo getOrderTransPriv() {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle("\u5de5\u5355\u8f6c\u6d3e");
        oi.setIconUri("icon_order_trans.png");
        oi.setActivity(ComplainChangeOrderActivity.class);
        return oi;
    }

    /**
     * Activity-based entry targeting ComplainReplaceMachineActivity.
     */
    public static OptDialogInfo getExchangeMachinePriv() {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle("\u6545\u969c\u6362\u673a");
        oi.setIconUri("icon_exchange_machine.png");
        oi.setActivity(ComplainReplaceMachineActivity.class);
        return oi;
    }


    /**
     * The only method here that takes a caller-supplied title but still uses the activity shape,
     * targeting DelayApplyActivity. It shares operation_yqsq.png with getDelayApplyCancelPriv.
     */
    public static OptDialogInfo getDelayApplyPriv(String title) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle(title);
        oi.setIconUri("operation_yqsq.png");
        oi.setActivity(DelayApplyActivity.class);
        return oi;
    }


    /**
     * Same icon as getDelayApplyPriv but listener-based, so the two entries can be told apart only
     * by their titles.
     */
    public static OptDialogInfo getDelayApplyCancelPriv(String title, View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle(title);
        oi.setIconUri("operation_yqsq.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * From here on, each method takes its title from the caller and uses the listener shape with
     * its own operation_ icon name.
     */
    public static OptDialogInfo getFaultProgressPriv(String title, View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle(title);
        oi.setIconUri("operation_gzjzsb.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * Uses operation_zs.png, the same icon as getFaultTTInfoPriv.
     */
    public static OptDialogInfo getFaultHelperPriv(String title, View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle(title);
        oi.setIconUri("operation_zs.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * Listener-based entry with a caller title and the operation_bc.png icon.
     */
    public static OptDialogInfo getFaultSavePriv(String title, View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle(title);
        oi.setIconUri("operation_bc.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * Listener-based entry with a caller title and the operation_tj.png icon.
     */
    public static OptDialogInfo getFaultSubmitPriv(String title, View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle(title);
        oi.setIconUri("operation_tj.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * Listener-based entry with a caller title and the operation_dhzc.png icon.
     */
    public static OptDialogInfo getFaultPhoneSupportPriv(String title, View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle(title);
        oi.setIconUri("operation_dhzc.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * Listener-based entry with a caller title and the operation_gjyz.png icon.
     */
    public static OptDialogInfo getFaultAlarmPriv(String title, View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle(title);
        oi.setIconUri("operation_gjyz.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * Listener-based entry with a caller title and the operation_sl.png icon.
     */
    public static OptDialogInfo getFaultAcceptPriv(String title, View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle(title);
        oi.setIconUri("operation_sl.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    public static OptDialogInfo getFaultRecordTime(String title, boolean isStart, View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle(title);
        // Only the icon depends on isStart: true selects operation_kscf.png and false selects
        // operation_ddxc.png. The title and listener are used the same way in both cases.
        String uri = isStart ? "operation_kscf.png" : "operation_ddxc.png";
        oi.setIconUri(uri);
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * Listener-based entry with a caller title and the operation_jgwc.png icon.
     */
    public static OptDialogInfo getCompletePriv(String title, View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle(title);
        oi.setIconUri("operation_jgwc.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * The complain entries that follow share one shape; each differs only in its operation_ icon
     * name.
     */
    public static OptDialogInfo getComplainClockPriv(String title, View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle(title);
        oi.setIconUri("operation_bz.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * Listener-based entry with a caller title and the operation_gdgy.png icon.
     */
    public static OptDialogInfo getComplainChangeTimePriv(String title, View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle(title);
        oi.setIconUri("operation_gdgy.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * Listener-based entry with a caller title and the operation_gdgj.png icon.
     */
    public static OptDialogInfo getComplainPathPriv(String title, View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle(title);
        oi.setIconUri("operation_gdgj.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * Listener-based entry with a caller title and the operation_gdzp.png icon.
     */
    public static OptDialogInfo getComplainTransferPriv(String title, View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle(title);
        oi.setIconUri("operation_gdzp.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * Listener-based entry with a caller title and the operation_ckgd.png icon.
     */
    public static OptDialogInfo getComplainViewOrderPriv(String title, View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle(title);
        oi.setIconUri("operation_ckgd.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * Listener-based entry with a caller title and the operation_hbxz.png icon.
     */
    public static OptDialogInfo getComplainVoicePriv(String title, View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle(title);
        oi.setIconUri("operation_hbxz.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * Listener-based entry with a caller title and the operation_pzsc.png icon.
     */
    public static OptDialogInfo getComplainUploadPriv(String title, View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle(title);
        oi.setIconUri("operation_pzsc.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * Listener-based entry with a caller title and the operation_yjzd.png icon.
     */
    public static OptDialogInfo getComplainDiagnosisPriv(String title, View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle(title);
        oi.setIconUri("operation_yjzd.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * Listener-based entry with a caller title and the operation_wszd.png icon.
     */
    public static OptDialogInfo getComplainNetDiagnosisPriv(String title, View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle(title);
        oi.setIconUri("operation_wszd.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }

    /**
     * Reuses operation_zs.png from getFaultHelperPriv, so only the title separates the two
     * entries.
     */
    public static OptDialogInfo getFaultTTInfoPriv(String title, View.OnClickListener onClickListener) {
        final OptDialogInfo oi = new OptDialogInfo();
        oi.setTitle(title);
        oi.setIconUri("operation_zs.png");
        oi.setActionType(2);
        oi.setOnClickListener(onClickListener);
        return oi;
    }


}
