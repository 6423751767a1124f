/*
 * Holds the settings for one row of a multi-field dialog through plain getters and setters. A
 * select-style row carries its choices as a list of OptionInfo. A cascading row points to the
 * DialogInfo of its dependent level through child.
 */
package com.welvitor.appcore.entity;

import java.util.List;

/**
 * MultiDialog的一行：类型(text/edit/date/select/cascadeselect/list...)、结果键、名称、默认值、选项及级联下级
 */
public class DialogInfo extends Entity {

	private static final long serialVersionUID = 1L;

	private String type;

	private String code;

	private String name;

	private String defaultValue;

	/**
	 * Choices for select-style rows; null until setValue is called, since no default list is
	 * created.
	 */
	private List<OptionInfo> value;

	private DialogInfo child;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public List<OptionInfo> getValue() {
		return value;
	}

	public void setValue(List<OptionInfo> value) {
		this.value = value;
	}

	public DialogInfo getChild() {
		return child;
	}
}
