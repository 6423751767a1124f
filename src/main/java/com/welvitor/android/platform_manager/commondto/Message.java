/*
 * Entity for table t_Message holding one message: a local numeric Id as the key, a message id
 * string, a title, content and a time, all stored as given.
 */
package com.welvitor.android.platform_manager.commondto;

import com.welvitor.android.frameworkbaseproject.ahibernate.annotation.Column;
import com.welvitor.android.frameworkbaseproject.ahibernate.annotation.Id;
import com.welvitor.android.frameworkbaseproject.ahibernate.annotation.Table;

/**
 * 消息
 */
@Table(name = "t_Message")
public class Message {
	// 编号
	@Id
	@Column(name = "Id")
	private int Id;
	// 消息编号
	@Column(name = "MId")
	private String Mid;

	// 消息标题
	@Column(name = "Title")
	private String Title;

	// 消息内容
	@Column(name = "Content")
	private String Content;

	// 消息时间
	@Column(name = "DateTime")
	private String DateTime;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	/**
	 * Mid is mapped to the column MId, whose letter case differs from the field name.
	 */
	public String getMid() {
		return Mid;
	}

	public void setMid(String mid) {
		Mid = mid;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	/**
	 * The time is a plain string; no date parsing or format check happens here.
	 */
	public String getDateTime() {
		return DateTime;
	}

	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}
}
