/*
 * Describes one dynamic form element: its title, code, type, value, visibility, length, blank
 * rule, hide state, its place in a tree through parent id, level and child flag, and choice data.
 * The string constants are key names. Several of them match the bean property names that the
 * getters give under JavaBeans rules, for example getTitle_Color gives title_Color and
 * getHas_Child gives has_Child, so renaming a getter breaks that match. Other keys, such as name,
 * href, index or the flow and order ids, have no field in this class.
 */
package com.welvitor.csdw.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DynamicBean implements Serializable {
	private static final long serialVersionUID = 7820623558004321456L;
	/**
	 * Only key strings are defined here. None of them is used inside this class.
	 */
	public final static String TITLE_INS = "title";
	public final static String NAME_INS = "name";
	public final static String VISIBLE_INS = "visible";
	public final static String CODE_INS = "code";
	public final static String TITLE_COLOR_INS = "title_Color";
	public final static String LENGTH_INS = "length";
	public final static String VALUE_INS = "value";
	public final static String TYPE_INS = "type";
	public final static String ALLOWBLANK = "allowBlank";
	public final static String SELECT_DATA_ID_INS = "select_Data_Id";
	public final static String VALUELIST_INS = "valueList";
	public final static String VALUELIST_ARRAY_INS = "valueListArray";
	public final static String FILESIZE_INS = "fileSize";
	public final static String HREF_INS = "href";
	public final static String TACHECODE_INS = "TacheCode";
	public final static String FLOWCODE_INS = "FlowCode";
	public final static String ORDERID_INS = "OrderId";
	public final static String PROCESSID_INS = "ProcessId";
	public final static String WORKORDERID_INS = "WorkOrderId";
	public final static String LEVEL_INS = "level";
	public final static String PARENT_ID_INS = "parent_Id";
	public final static String INDEX_INS = "index";
	public final static String MOBILE_FORM_ELE_TYPE_ID_INS = "mobile_Form_Ele_Type_Id";
	public final static String HAS_CHILD_INS = "has_Child";
	public final static String HIDE_STATE_INS = "hideState";
	/**
	 * The fields start with capitals, so their setters take lower-case parameter names and assign
	 * them without using this.
	 */
	private String Parent_Id;
	private String Has_Child;
	private String Level;
	private String Code;
	private String Title;
	private String Title_Color;
	private String Length;
	private String AllowBlank;
	private String Type;
	private String Visible;
	private String Value;
	private String HideState;
	/**
	 * Three separate holders keep choice data: string maps, object maps and one string map. Each
	 * setter stores the reference it is given, so changes the caller makes to that collection
	 * later show through the getter.
	 */
	private List<Map<String, String>> ValueList;
	private List<Map<String, Object>> valueListArray;
	/**
	 * Unlike the two lists, this has no matching key constant above.
	 */
	private Map<String, String> valueMap;

	public String getParent_Id() {
		return Parent_Id;
	}

	public void setParent_Id(String parent_Id) {
		// The parameter differs from the field only in the case of its first letter, so this bare
		// assignment writes the field.
		Parent_Id = parent_Id;
	}

	public String getHas_Child() {
		return Has_Child;
	}

	public void setHas_Child(String has_Child) {
		Has_Child = has_Child;
	}

	public String getLevel() {
		return Level;
	}

	public void setLevel(String level) {
		Level = level;
	}

	public List<Map<String, String>> getValueList() {
		return ValueList;
	}

	public void setValueList(List<Map<String, String>> valueList) {
		ValueList = valueList;
	}

	public List<Map<String, Object>> getValueListArray() {
		return valueListArray;
	}

	public void setValueListArray(List<Map<String, Object>> valueListArray) {
		this.valueListArray = valueListArray;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getTitle_Color() {
		return Title_Color;
	}

	public void setTitle_Color(String title_Color) {
		Title_Color = title_Color;
	}

	public String getLength() {
		return Length;
	}

	public void setLength(String length) {
		Length = length;
	}

	public String getAllowBlank() {
		return AllowBlank;
	}

	public void setAllowBlank(String allowBlank) {
		AllowBlank = allowBlank;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getVisible() {
		return Visible;
	}

	public void setVisible(String visible) {
		Visible = visible;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public Map<String, String> getValueMap() {
		return valueMap;
	}

	public void setValueMap(Map<String, String> valueMap) {
		this.valueMap = valueMap;
	}

	public String getHideState() {
		return HideState;
	}

	public void setHideState(String hideState) {
		HideState = hideState;
	}
}
