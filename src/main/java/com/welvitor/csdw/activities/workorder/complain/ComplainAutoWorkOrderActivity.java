/*
 * Same screen as ComplainWorkOrderActivity, with initData only setting isAuto to 1.
 */
package com.welvitor.csdw.activities.workorder.complain;

/**
 * 投诉自动派单页面
 */

public class ComplainAutoWorkOrderActivity extends ComplainWorkOrderActivity {

    @Override
    protected void initData() {
        isAuto = 1;
    }
}
