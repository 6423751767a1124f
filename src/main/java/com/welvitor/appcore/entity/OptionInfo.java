/*
 * Holds one selectable option with a code, a display name and its own nested options, so options
 * form a tree for cascading selects.
 */
package com.welvitor.appcore.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选项：编码、名称及级联的下级选项
 */
public class OptionInfo extends Entity {

	private static final long serialVersionUID = 1L;

	private String code;

	private String name;

	/**
	 * Starts as an empty list and has no setter, so callers can iterate it without a null check
	 * and add children through the returned list.
	 */
	private List<OptionInfo> optionInfos = new ArrayList<OptionInfo>();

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

	public List<OptionInfo> getOptionInfos() {
		return optionInfos;
	}
}
