/*
 * Builds an activation-result table in code and appends it to a caller's LinearLayout. The table
 * has one blue header row, then one white row per ActivateInfo. Every row comes from the shared
 * row helper.
 */
package com.welvitor.csdw.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.welvitor.csdw.entity.jiake.ActivateInfo;

import java.util.List;

/**
 * 激活结果表格：操作名称、操作时间、返回结果、原因
 */
public class JiaKeActiveResultTableView {

    private Context context;

    public JiaKeActiveResultTableView(Context context) {
        this.context = context;
    }

    /**
     * 生成表格并加入 layout
     */
    public void initTable(List<ActivateInfo> datas, LinearLayout layout) {
        TableLayout table = new TableLayout(context);
        table.setStretchAllColumns(true);
        table.setShrinkAllColumns(true);
        // This grey background shows through the 1-pixel cell margins set in row, which draws the
        // grid lines.
        table.setBackgroundColor(Color.parseColor("#DDDDDD"));
        table.addView(row(true, "操作名称", "操作时间", "返回结果", "原因"));
        for (ActivateInfo info : datas) {
            // An empty list gives only the header row. A null list throws here, because for-each
            // cannot iterate null.
            table.addView(row(false, info.getOperateName(), info.getOperateDate(), info.getReturnName(), info.getResultReason()));
        }
        layout.addView(table, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Makes one row with a cell per text. The header flag picks white text on blue; otherwise the
     * cell has dark text on white.
     */
    private TableRow row(boolean header, String... texts) {
        TableRow row = new TableRow(context);
        // 5 dp is converted to pixels for the screen density, for example 10 px at density 2.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        for (String text : texts) {
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, pad, pad, pad);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(header ? Color.WHITE : Color.parseColor("#333333"));
            tv.setBackgroundColor(header ? Color.parseColor("#1E96F7") : Color.WHITE);
            // A width of 0 with weight 1 gives each cell an equal share of the row width.
            TableRow.LayoutParams lp = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(1, 1, 1, 1);
            row.addView(tv, lp);
        }
        return row;
    }
}
