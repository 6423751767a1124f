/*
 * Entity for table t_SearchHistroy, with one saved search text per row, keyed by Id.
 */
package com.welvitor.android.platform_manager.commondto;

import com.welvitor.android.frameworkbaseproject.ahibernate.annotation.Column;
import com.welvitor.android.frameworkbaseproject.ahibernate.annotation.Id;
import com.welvitor.android.frameworkbaseproject.ahibernate.annotation.Table;

/**
 * 搜索历史记录
 */
@Table(name = "t_SearchHistroy")
public class SearchHistroy {
	@Id
	@Column(name = "Id")
	private int Id;

	/**
	 * The column name is lower-case content, unlike the capitalised Id column beside it.
	 */
	@Column(name = "content")
	private String content;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
