/*
 * Defines the key names for work-order nodes and a static table that maps them to target names.
 * The table is filled once, when the class is first loaded.
 */
package com.welvitor.csdw.entity;

import java.util.HashMap;
import java.util.Map;

public class WorkOrderFjKt {
    public static final String ORDER_ID_NODE = "OrderID";
    public static final String TOTAL_COUNT_NODE = "totalCount";
    public static final String ORDER_CODE_NODE = "OrderCode";
    public static final String ORDER_CLASS="OrderClass";
    public static final String IS_OVERTIME="IsOvertime";
    
    public static final String WORK_ORDER_CODE_NODE = "WorkOrderCode";
    public static final String WORK_ORDER_ID_NODE = "WorkOrderID";

    /**
     * Holds five entries after the static block runs. A key with no entry returns null; for
     * example, the get method of the table with totalCount returns null, since that key is never
     * put.
     */
    public static final Map<String,String> FIELD_MAPPING = new HashMap<String,String>();
    static {
        // This is the only entry that renames its key: WorkOrderID maps to workOrderID. The other
        // four map each key to itself.
        FIELD_MAPPING.put(WORK_ORDER_ID_NODE, "workOrderID");
        FIELD_MAPPING.put(ORDER_ID_NODE, ORDER_ID_NODE);
        FIELD_MAPPING.put(ORDER_CODE_NODE, ORDER_CODE_NODE);
        FIELD_MAPPING.put(ORDER_CLASS, ORDER_CLASS);
        FIELD_MAPPING.put(IS_OVERTIME, IS_OVERTIME);
        FIELD_MAPPING.put(WORK_ORDER_CODE_NODE, WORK_ORDER_CODE_NODE);
    }
}
