/*
 * Data access for ChildAppStaff records. All operations come from BaseDaoImpl, backed by a new
 * DBHelper whose database registers that entity.
 */
package com.welvitor.android.dao;

import android.content.Context;

import com.welvitor.android.db.DBHelper;
import com.welvitor.android.frameworkbaseproject.ahibernate.dao.impl.BaseDaoImpl;
import com.welvitor.android.platform_manager.commondto.ChildAppStaff;

public class ChildAppStaffDao extends BaseDaoImpl<ChildAppStaff> {

    public ChildAppStaffDao(Context context) {
        super(new DBHelper(context));
    }

}
