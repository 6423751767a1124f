package com.welvitor.android.db;

import android.content.Context;

import com.welvitor.android.frameworkbaseproject.ahibernate.util.MyDBHelper;
import com.welvitor.android.platform_manager.commondto.ChildAppStaff;
import com.welvitor.android.platform_manager.commondto.Message;
import com.welvitor.android.platform_manager.commondto.SearchHistroy;

public class DBHelper extends MyDBHelper {

    /**
     * Entity classes handed to MyDBHelper for this database, which the Message, SearchHistroy and
     * ChildAppStaff DAOs use.
     */
    private static final Class<?>[] clazz = new Class[] {Message.class, SearchHistroy.class, ChildAppStaff.class};
    private static final int DBVERSION = 2;
    private static final String DBNAME = "moblie_platform";

    public DBHelper(Context context) {
        // Every DAO built on this helper uses the same database name and version.
        super(context, DBNAME, null, DBVERSION, clazz);
    }

}
