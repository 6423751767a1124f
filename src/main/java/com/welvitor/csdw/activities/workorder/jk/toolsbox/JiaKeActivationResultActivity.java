/*
 * Shows an order's activation results as a four-column table. onCreate binds the table view
 * through ButterKnife, reads the JKOrderInfo stored under "OrderInfo" in the intent, and
 * immediately queries the activation results. A successful reply with a non-empty resultData array
 * replaces tableDatas, makes the table visible and calls initTable. initTable builds the columns
 * and styling, mapping each column to an ActivateInfo field by name. The table is therefore built
 * only after data arrives, and it is rebuilt from scratch on each successful query.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.style.LineStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.ActivateInfo;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaKeActivationResultActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "JiaKeActivationResultActivity";
    private static final int REQUEST_CODE_SCAN = 1;
    /**
     * Replaced as a whole by the parsed reply before initTable reads it, so the table shows the
     * latest successful query.
     */
    private List<ActivateInfo> tableDatas = new ArrayList<>();

    private JKOrderInfo orderInfo;
    /**
     * Filled by the binding class during ButterKnife.bind; the field is null before that call and
     * after unbind.
     */
    @BindView(R.id.table)
    SmartTable<ActivateInfo> table;


    private JiaKeWorkOrderInf workOrderInf;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_activation_result);
        // Must run after setContentView, because the binding looks up the table in the inflated
        // layout.
        ButterKnife.bind(this);
        // The extras and the OrderInfo entry are used without null checks, so this activity must
        // be started with both.
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        workOrderInf = new JiaKeWorkOrderInf(this);

        initView();
        getActivateInfo();
    }

    private void initTable() {
        // This is a static call on FontStyle, so the size it sets is not tied to this table
        // instance.
        FontStyle.setDefaultTextSize(DensityUtils.sp2px(this, 13));

        //标题的数据（数据表中字段命名）tableTitle
        Column operation = new Column<>("操作", "operateName");
        operation.setFixed(true);
        Column time = new Column<>("时间", "operateDate");
        Column result = new Column<>("结果", "returnName");
        Column returnResult = new Column<>("返回结果", "resultReason");

        // Each column gets a quarter of the screen width after subtracting four 10dp gaps and 4×80
        // px. For example, on a 1080 px screen where 10dp is 30 px: (1080 − 120 − 320) / 4 = 160
        // px per column.
        int columnWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10)*4 - 80*4)/4;
        operation.setWidth(columnWidth);
        time.setWidth(columnWidth);
        result.setWidth(columnWidth);
        returnResult.setWidth(columnWidth);

        TableData<ActivateInfo> tableData = new TableData<>("", tableDatas,
                operation,time,result,returnResult);
        // Together with setShowTableTitle(false) below, this leaves only the column headers and
        // the data rows.
        tableData.setShowCount(false);

        table.getConfig().setShowTableTitle(false);
        table.getConfig().setColumnTitleBackground(new BaseBackgroundFormat(getResources().getColor(R.color.color_e5ecf6)));
        table.getConfig().setColumnTitleStyle(new FontStyle(DensityUtils.sp2px(this, 13), getResources().getColor(R.color.color_556885)));
        table.getConfig().setColumnTitleGridStyle(new LineStyle(this, 1, getResources().getColor(R.color.color_b2c4e1)));
        table.getConfig().setCountBackground(new BaseBackgroundFormat(getResources().getColor(R.color.color_e8e8e8)));
        // Turns off the X and Y sequence headers, so only the data columns are drawn.
        table.getConfig().setShowXSequence(false).setShowYSequence(false);
        table.getConfig().setColumnTitleVerticalPadding(DensityUtils.dp2px(this, 10));
        table.getConfig().setVerticalPadding(DensityUtils.dp2px(this, 10));

        tableData.setOnItemClickListener(new TableData.OnItemClickListener<ActivateInfo>() {
            @Override
            public void onClick(Column column, String s, ActivateInfo activateInfo, int i, int i1) {

            }
        });
        table.setTableData(tableData);


    }

    private void initView() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnActivate:
                getActivateInfo();
                break;

        }
    }


    private void getActivateInfo() {
        String url = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/qryActiveResult";
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("QueryMethod", "qryActiveResult");

            workOrderInf.requestServer(url, params, new callBackListener() {
                @Override
                public void updateData(JsonObject json) {
                    // A non-success code or an empty array changes nothing, and the table keeps
                    // its earlier state.
                    int resultCode = json.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        // resultData is read here as an array, whereas the other requests in these
                        // classes read it as an object holding a named array.
                        JsonArray array = json.getAsJsonArray("resultData");
                        if (array != null && !array.isJsonNull() && array.size() > 0) {
                            Gson gson = new Gson();

                            tableDatas = gson.fromJson(array.toString(), new TypeToken<List<ActivateInfo>>() {
                            }.getType());

                            //小结界面
                            table.setVisibility(View.VISIBLE);
                            initTable();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
