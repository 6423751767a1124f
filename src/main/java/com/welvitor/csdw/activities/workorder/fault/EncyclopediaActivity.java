/*
 * Fault encyclopedia list screen; initView is empty, so no adapter or data is set here.
 */
package com.welvitor.csdw.activities.workorder.fault;

import com.welvitor.csdw.adapter.FaultEncyclopediaAdapter;

/**
 * 故障百科
 **/
public class EncyclopediaActivity extends FaultCommonListActivity {

    private FaultEncyclopediaAdapter adapter;


    @Override
    public void initView() {
    }
}
