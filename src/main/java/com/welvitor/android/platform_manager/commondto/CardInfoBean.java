/*
 * Serializable holder for one card in a card list: content, icon and page URLs, title, id, widget
 * id, a sort value and a selection mark, with a second After copy of the sort and selection
 * values. All values are strings, stored and returned unchanged. Accessor names drop the
 * underscores of the fields, so Card_ID is read through getCardId.
 */
package com.welvitor.android.platform_manager.commondto;

import java.io.Serializable;

/**
 * 卡片列表信息类
 */
public class CardInfoBean implements Serializable {
	private String Card_Content; // 内容
	private String Card_Icon_Url; // 图标
	private String Card_Title;
	private String Card_Sort; // 显示的子卡片的顺序
	/**
	 * Starts as an empty string, while every other field starts as null until it is set.
	 */
	private String Card_Sort_After = "";
	private String Selected; // 选中标记
	/**
	 * Separate from Selected; setting one never changes the other.
	 */
	private String SelectedAfter; // 选中标记
	private String Card_Page_Url;// 访问路由
	private String Card_ID;// id
	private String Staff_Widget_Id;

	public String getStaffWidgetId() {
		return Staff_Widget_Id;
	}

	public void setStaffWidgetId(String staff_Widget_Id) {
		Staff_Widget_Id = staff_Widget_Id;
	}

	public String getCardId() {
		return Card_ID;
	}

	public void setCardId(String card_ID) {
		Card_ID = card_ID;
	}

	public String getCardIconUrl() {
		return Card_Icon_Url;
	}

	public void setCardIconUrl(String card_Icon_Url) {
		Card_Icon_Url = card_Icon_Url;
	}

	public String getCardPageUrl() {
		return Card_Page_Url;
	}

	public void setCardPageUrl(String card_Page_Url) {
		Card_Page_Url = card_Page_Url;
	}

	public String getCardTitle() {
		return Card_Title;
	}

	public void setCardTitle(String card_Title) {
		Card_Title = card_Title;
	}

	public String getCardContent() {
		return Card_Content;
	}

	public void setCardContent(String card_Content) {
		Card_Content = card_Content;
	}

	public String getCardSort() {
		return Card_Sort;
	}

	public void setCardSort(String card_Sort) {
		Card_Sort = card_Sort;
	}

	public String getCardSortAfter() {
		return Card_Sort_After;
	}

	public void setCardSortAfter(String card_Sort_After) {
		Card_Sort_After = card_Sort_After;
	}

	public String getSelected() {
		return Selected;
	}

	public void setSelected(String selected) {
		Selected = selected;
	}

	public String getSelectedAfter() {
		return SelectedAfter;
	}

	public void setSelectedAfter(String selectedAfter) {
		SelectedAfter = selectedAfter;
	}

}
