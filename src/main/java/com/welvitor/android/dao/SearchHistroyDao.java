/*
 * Data access for SearchHistroy records. Every operation comes from BaseDaoImpl, running against
 * the database of a new DBHelper that registers SearchHistroy.
 */
package com.welvitor.android.dao;

import android.content.Context;

import com.welvitor.android.db.DBHelper;
import com.welvitor.android.frameworkbaseproject.ahibernate.dao.impl.BaseDaoImpl;
import com.welvitor.android.platform_manager.commondto.SearchHistroy;

/**
 * 搜索历史
 * 
 */
public class SearchHistroyDao extends BaseDaoImpl<SearchHistroy> {

    public SearchHistroyDao(Context context) {
        super(new DBHelper(context));
    }

}
