// Stand-in for SmartTable (com.bin.david.form): the column header that was clicked.
package com.bin.david.form.data.column;

public class ColumnInfo {
    public String value;
    public Column column;

    public ColumnInfo(String value, Column column) {
        this.value = value;
        this.column = column;
    }
}
