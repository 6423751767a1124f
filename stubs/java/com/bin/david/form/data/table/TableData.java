// Stand-in for SmartTable (com.bin.david.form): rows plus the columns that show them.
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TableData<T> {
    private String tableName;
    private List<T> t;
    private List<Column> columns;
    private boolean showCount = true;
    private OnItemClickListener<T> onItemClickListener;

    public interface OnItemClickListener<T> {
        void onClick(Column column, String value, T t, int col, int row);
    }

    public TableData(String tableName, List<T> t, Column... columns) {
        this.tableName = tableName;
        this.t = t == null ? new ArrayList<T>() : t;
        this.columns = new ArrayList<>(Arrays.asList(columns));
    }

    public String getTableName() {
        return tableName;
    }

    public List<T> getT() {
        return t;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    public boolean isShowCount() {
        return showCount;
    }

    /**
     * The listener is only stored in this stub, and nothing here calls it when a cell is tapped,
     * whereas SmartTable reports cell taps to it.
     */
    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return onItemClickListener;
    }
}
