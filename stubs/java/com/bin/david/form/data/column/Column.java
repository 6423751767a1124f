// Stand-in for SmartTable (com.bin.david.form): a column titled columnName showing the bean field fieldName.
package com.bin.david.form.data.column;

import java.lang.reflect.Field;

public class Column<T> {
    private String columnName;
    private String fieldName;
    private boolean fixed;
    private int width;

    public Column(String columnName, String fieldName) {
        this.columnName = columnName;
        this.fieldName = fieldName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    /**
     * The text of this column for one row: the named field of the bean, "" when absent.
     */
    public String format(Object bean) {
        if (bean == null) {
            return "";
        }
        Class<?> c = bean.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                Object v = f.get(bean);
                return v == null ? "" : String.valueOf(v);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            } catch (IllegalAccessException e) {
                return "";
            }
        }
        return "";
    }
}
