/*
 * Defines string operation codes for backend calls, such as the login variants, version check, SMS
 * code, region lookup, home-page counts, knowledge base, menus, work orders and notices. As
 * interface fields they are implicitly public static final, and users of this interface also get
 * everything in Constants.
 */
package com.welvitor.jsdw.util;

import com.welvitor.appcore.util.Constants;

public interface AppConstants extends Constants {

    String loginNormal = "10.1105.normalLogin_sync"; // 普通认证

    String loginByMop = "10.1105.cmccmop_sync"; // 单点认证

    String loginByVerCode = "10.1105.loginVerCode_sync"; // 手机验证码

    String getVersion = "10.1105.android_sync";// 获取APP 版本信息

    String sendVerCode = "10.1105.sendSmsVerCode_sync";// 获取短信验证码

    String findByIdToRegion = "10.1105.findByIdToRegion_sync";// 获取地域信息

    String mistinessFindByIdToRegion = "10.1105.mistinessFindByIdToRegion_sync";// 获取地域信息 模糊查询

    String queryHomePageNum_sync = "10.1105.queryHomePageNum_sync";// 首页数量查询

    String queryBzHomePageNum = "10.1105.queryBzHomePageNum";// 服务工单、和在途延迟申请数量（同首页数量）

    String knowledge = "10.1105.queryKnowledge_sync";// 知识库

    String searchTabByStaffInfos = "10.1105.searchTabByStaffInfos_sync";// 获取权限菜单

    String queryOnlineOrderInfo = "10.1105.EOMS_sync";// 查询集团在线工单

    /**
     * Holds the same value as queryOnlineOrderInfo, so the code string alone does not tell the two
     * queries apart.
     */
    String queryComplainAndFault = "10.1105.EOMS_sync";// 查询集团投诉工单和集团故障类工单

    String queryNoticeNum = "10.1105.queryNoticesCount_sync"; // 查询动态通知总数量

    String queryNotices = "10.1105.queryNotices_sync"; // 查询动态通知列表

    String updateNoticeState = "10.1105.updateNoticeUserInfo_sync"; //修改动态通知阅读状态
    
    String queryMenuAll = "10.1105.all_sync";
}
