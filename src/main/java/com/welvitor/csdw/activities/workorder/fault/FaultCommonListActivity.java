/*
 * Base for fault-order list screens. onCreate inflates the shared list layout, binds the list
 * view, creates the FaultOrderInf helper and copies orderId and emosOrderCode from the launching
 * intent. It then calls the subclass's initView.
 */
package com.welvitor.csdw.activities.workorder.fault;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.interfaces.FaultOrderInf;

public abstract  class FaultCommonListActivity extends BaseActivity {

    protected String orderId;
    protected String emosOrderCode;

    protected FaultOrderInf faultOrderInf;

    @BindView(R.id.listView_workOrder)
    ListView listViewWorkOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_common_list);
        ButterKnife.bind(this);
        faultOrderInf = new FaultOrderInf(this);
        Bundle extras = getIntent().getExtras();
        // Without extras both ids stay null, and initView still runs.
        if (extras != null) {
            orderId = extras.getString("orderId");
            emosOrderCode = extras.getString("emosOrderCode");
        }
        // Called last so that subclasses see the bound views, the helper and both ids.
        initView();
    }

    public abstract void initView();  //初始化UI
}
