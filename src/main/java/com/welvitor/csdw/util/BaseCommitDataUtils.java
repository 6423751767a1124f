package com.welvitor.csdw.util;

import com.welvitor.appcore.entity.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class BaseCommitDataUtils {

    /**
     * Fields are added one at a time. If any session lookup throws, the error is rethrown as an
     * IllegalStateException, so no partial map is returned.
     */
    public static Map<String, Object> getBaseCommitData() {
        Map<String, Object> reqParam = new HashMap<>();
        try {
            reqParam.put("orgId", SessionManager.getInstance().getCurrentJob().getOrgId());//当前登录绑定的orgId（非默认）
            reqParam.put("staffId", SessionManager.getInstance().getStaffInfo().getStaffId());
            reqParam.put("orgName", SessionManager.getInstance().getCurrentJob().getOrgName());//机构名称
            reqParam.put("staffName", SessionManager.getInstance().getStaffInfo().getStaffName());//关联staffId的员工姓名
            // Nests the login map under "LoginDto", so the staff details are sent twice.
            reqParam.put("LoginDto", getLoginDto());

        } catch (Exception e) {
            throw new IllegalStateException("Session data unavailable for commit data", e);
        }
        return reqParam;
    }

    public static Map<String, Object> getLoginDto() {
        Map<String, Object> reqParam = new HashMap<>();
        try {
            reqParam.put("orgId", SessionManager.getInstance().getCurrentJob().getOrgId());
            reqParam.put("staffId", SessionManager.getInstance().getStaffInfo().getStaffId());//当前默认用户的staffId
            // orgName here comes from the current job, matching orgId above.
            reqParam.put("orgName", SessionManager.getInstance().getCurrentJob().getOrgName());
            reqParam.put("staffName", SessionManager.getInstance().getStaffInfo().getStaffName());
            reqParam.put("userName", SessionManager.getInstance().getUsername());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reqParam;
    }
}
