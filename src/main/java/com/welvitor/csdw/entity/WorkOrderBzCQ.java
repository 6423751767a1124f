/*
 * Defines the key names for the fields of an inspection work order and adds no state of its own.
 * Everything else is inherited from its parent class.
 */
package com.welvitor.csdw.entity;

/**
 *巡检工单实体对象
 */
public class WorkOrderBzCQ extends WorkOrder {

	private static final long serialVersionUID = -2907513377345392030L;
	
	/**
	 * The keys do not share one casing, as totalCount is lower camel and TotalPage is upper, so
	 * they must be used exactly as written.
	 */
	public static final String TOTALCOUNT="totalCount";
	public static final String TOTALPAGE="TotalPage";
	public static final String WORKORDERID="WorkOrderID";
	public static final String ISPAUSE="IsPause";
	public static final String WORKORDERSTATE="WorkOrderState";
	public static final String ORDERID="OrderID";
	public static final String PROFTYPE="ProfType";
	/**
	 * The constant names differ from their values: this gives ContactName, and the phone key gives
	 * ContactTel.
	 */
	public static final String CUSTLINKPERSON="ContactName";
	public static final String ADDRESS="Address";
	public static final String CUSTLINKPHONE="ContactTel";
	public static final String FAULTKIND="FaultKind";
	public static final String ACCEPTDATE="AcceptDate";
	
}
