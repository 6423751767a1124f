/*
 * Shows the activation results of one work order as a table. onCreate reads the JKOrderInfo passed
 * under the extra "OrderInfo", creates the JiaKeWorkOrderInf client and at once sends the
 * qryActiveResult query. The callback parses resultData into ActivateInfo rows, stores them in
 * tableDatas and has initView render them into the ll_table container. If the call fails or
 * returns no rows, it shows no_content_tv instead. initTable and initDisplayOpinion are a separate
 * path: one sets up the bound SmartTable, the other copies screen metrics into DisplayUtil.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.column.ColumnInfo;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.style.LineStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnClickListener;
import com.bin.david.form.utils.DensityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rmondjone.locktableview.DisplayUtil;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.ActivateInfo;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.view.JiaKeActiveResultTableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开通结果查询
 */
public class JiaKeActiveResultQueryActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = JiaKeActiveResultQueryActivity.class.getSimpleName();
    private final static int REQUEST_CODE_SCAN = 0x01;

    private LinearLayout mContentView;

    private TextView no_content_tv;

    private JiaKeWorkOrderInf workOrderInf;

    @BindView(R.id.table)
    SmartTable<ActivateInfo> table;

    private JKOrderInfo orderInfo;
    /**
     * The callback replaces this list with the parsed server list rather than filling it, so it
     * must be assigned before initView passes it to the table view.
     */
    private List<ActivateInfo> tableDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_active_result);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        // The caller must put a Serializable JKOrderInfo under "OrderInfo"; getActivateInfo takes
        // its work order id and order id from it.
        orderInfo = (JKOrderInfo) extras.getSerializable("OrderInfo");
        workOrderInf = new JiaKeWorkOrderInf(this);
        no_content_tv = (TextView) findViewById(R.id.no_content_tv);
        // Runs last, after no_content_tv is looked up, because the response handler toggles that
        // view's visibility.
        getActivateInfo();
    }

    /**
     * Copies the current display metrics into DisplayUtil's static fields. Pixel sizes are stored
     * as they are, and the dip sizes are converted with px2dip.
     */
    private void initDisplayOpinion() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        DisplayUtil.density = dm.density;
        DisplayUtil.densityDPI = dm.densityDpi;
        DisplayUtil.screenWidthPx = dm.widthPixels;
        DisplayUtil.screenhightPx = dm.heightPixels;
        DisplayUtil.screenWidthDip = DisplayUtil.px2dip(getApplicationContext(), dm.widthPixels);
        DisplayUtil.screenHightDip = DisplayUtil.px2dip(getApplicationContext(), dm.heightPixels);
    }

    /**
     * Builds a new JiaKeActiveResultTableView on each call and has it render the current
     * tableDatas into the ll_table layout. The callback calls it only after tableDatas holds the
     * parsed rows.
     */
    private void initView() {
        mContentView = (LinearLayout) findViewById(R.id.ll_table);
        JiaKeActiveResultTableView tableView = new JiaKeActiveResultTableView(JiaKeActiveResultQueryActivity.this);
        tableView.initTable(tableDatas, mContentView);
    }

    /**
     * Sets up three columns bound by field name to operateName, operateDate and returnName. The
     * first column is fixed so it stays visible while the table scrolls sideways. Also hides the
     * table title, count row and row/column sequence numbers, and styles the header.
     */
    private void initTable() {
        FontStyle.setDefaultTextSize(DensityUtils.sp2px(this, 13));//设置表格默认字体大小
        Column<String> column = new Column<>("操作", "operateName");
        column.setFixed(true);//指定固定列
        Column<String> column2 = new Column<>("时间", "operateDate");
        Column<String> column3 = new Column<>("结果", "returnName");
        // The title is an empty string because setShowTableTitle(false) below hides it anyway.
        TableData mTableData = new TableData<>("", tableDatas, column, column2,column3);
        mTableData.setShowCount(false);//不显示统计行
        table.getConfig().setShowTableTitle(false);//设置只显示列表的头部，不显示默认表格名
        table.getConfig().setColumnTitleBackground(new BaseBackgroundFormat(getResources().getColor(R.color.color_e5ecf6)));//设置列表头部背景色
        table.getConfig().setColumnTitleStyle(new FontStyle(DensityUtils.sp2px(this, 13), getResources().getColor(R.color.color_556885)));//设置表格头部样式
        table.getConfig().setColumnTitleGridStyle(new LineStyle(this, 1, getResources().getColor(R.color.color_b2c4e1)));//设置表格头部网格样式
        table.getConfig().setCountBackground(new BaseBackgroundFormat(getResources().getColor(R.color.color_e8e8e8)));//设置表格计数器背景色
        table.getConfig().setShowXSequence(false).setShowYSequence(false);//设置不显示行列序号
        table.getConfig().setColumnTitleVerticalPadding(DensityUtils.dp2px(this, 10));//设置表格标题头高度
        table.getConfig().setVerticalPadding(DensityUtils.dp2px(this, 10));//设置表格内容高度
        table.setOnColumnClickListener(new OnColumnClickListener() {
            @Override
            public void onClick(final ColumnInfo columnInfo) {
            }
        });
        mTableData.setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position, int row) {

            }
        });
        table.setTableData(mTableData);//加载数据
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * 获取开通信息
     **/
    private void getActivateInfo() {
        // Request body: both ids from the passed order plus the QueryMethod name the service
        // expects.
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "qryActiveResult");
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/qryActiveResult", map, new callBackListener() {
                @Override
                public void updateData(JsonObject object) {
                    int resultCode = object.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray resultData = object.getAsJsonArray("resultData");
                        // A missing resultData and an empty array are treated alike, as no rows to
                        // show.
                        if (resultData != null && resultData.size() > 0) {
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds ActivateInfo objects and not plain maps.
                            tableDatas = gson.fromJson(resultData.toString(), new TypeToken<List<ActivateInfo>>() {
                            }.getType());
                            initView();
                            no_content_tv.setVisibility(View.GONE);
                        } else {
                            no_content_tv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-success resultCode gives no error text, only the same
                        // empty-content message.
                        no_content_tv.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            // If orderInfo is null, building the map throws here. The trace is printed and no
            // request is sent.
            e.printStackTrace();
        }
    }
}
