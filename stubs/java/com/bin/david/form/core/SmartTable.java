// Stand-in for SmartTable (com.bin.david.form): draws the table as rows of text cells (header row, then one row per bean).
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.column.ColumnInfo;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnClickListener;

public class SmartTable<T> extends LinearLayout {

    private final TableConfig config = new TableConfig();
    private TableData<T> tableData;
    private OnColumnClickListener onColumnClickListener;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public TableConfig getConfig() {
        return config;
    }

    public void setOnColumnClickListener(OnColumnClickListener onColumnClickListener) {
        this.onColumnClickListener = onColumnClickListener;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        removeAllViews();
        if (tableData == null) {
            return;
        }
        int line = config.columnTitleGridStyle == null ? 1 : config.columnTitleGridStyle.getWidth();
        setBackgroundColor(config.columnTitleGridStyle == null ? Color.LTGRAY : config.columnTitleGridStyle.getColor());
        if (config.showTableTitle && tableData.getTableName() != null && tableData.getTableName().length() > 0) {
            TextView title = cell(tableData.getTableName(), null, Color.WHITE, config.verticalPadding);
            addView(title);
        }
        LinearLayout header = new LinearLayout(getContext());
        int headerBg = config.columnTitleBackground == null ? Color.WHITE : config.columnTitleBackground.getBackgroundColor();
        for (final Column column : tableData.getColumns()) {
            TextView tv = cell(column.getColumnName(), config.columnTitleStyle, headerBg, config.columnTitleVerticalPadding);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onColumnClickListener != null) {
                        onColumnClickListener.onClick(new ColumnInfo(column.getColumnName(), column));
                    }
                }
            });
            header.addView(tv, cellParams(column, line));
        }
        addView(header);
        for (int r = 0; r < tableData.getT().size(); r++) {
            final T bean = tableData.getT().get(r);
            final int row = r;
            LinearLayout rowView = new LinearLayout(getContext());
            for (int c = 0; c < tableData.getColumns().size(); c++) {
                final Column column = tableData.getColumns().get(c);
                final int col = c;
                final String value = column.format(bean);
                TextView tv = cell(value, null, Color.WHITE, config.verticalPadding);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TableData.OnItemClickListener<T> l = SmartTable.this.tableData.getOnItemClickListener();
                        if (l != null) {
                            l.onClick(column, value, bean, col, row);
                        }
                    }
                });
                rowView.addView(tv, cellParams(column, line));
            }
            addView(rowView);
        }
    }

    private LinearLayout.LayoutParams cellParams(Column column, int line) {
        // Columns without a set width share the row equally in this stub, whereas the library
        // sizes each column to fit its content.
        LinearLayout.LayoutParams lp = column.getWidth() > 0
                ? new LinearLayout.LayoutParams(column.getWidth(), LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        lp.setMargins(line, line, 0, 0);
        return lp;
    }

    private TextView cell(String text, FontStyle style, int bg, int verticalPadding) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(bg);
        tv.setPadding(4, verticalPadding, 4, verticalPadding);
        FontStyle fs = style == null ? new FontStyle() : style;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fs.getTextSize());
        tv.setTextColor(fs.getTextColor());
        return tv;
    }
}
