/*
 * Holds one XML element as a tag name, child elements and a list of attribute maps, forming a tree
 * through children.
 */
package com.welvitor.android.frameworkbaseproject.util.xml;

import java.util.List;
import java.util.Map;

/**
 * xml元素对象
 */
public class ElementVo {

	// 标签名
	private String tagName;
	// 子标签
	private List<ElementVo> children;
	// 本标签的属性
	private List<Map<String, String>> attrMapList;

	/**
	 * 获取属性信息
	 * @return
	 */
	public List<Map<String, String>> getAttrMapList() {
		return attrMapList;
	}

	public void setAttrMapList(List<Map<String, String>> attrMapList) {
		this.attrMapList = attrMapList;
	}

	/**
	 * 获取子标签
	 * @return
	 */
	public List<ElementVo> getChildren() {
		return children;
	}

	public void setChildren(List<ElementVo> children) {
		this.children = children;
	}

	/**
	 * 获取标签名 
	 * @return
	 */
	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	
	/**
	 * 是否有子标签
	 * @return
	 */
	public boolean hasChild(){
		// A null children list and an empty one both count as no children.
		return children!= null && children.size()!=0;
	}
}
