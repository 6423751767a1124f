/*
 * Holds the resume point of one download thread: its download path, its thread number and how many
 * bytes it has fetched; only the byte count can change after construction.
 */
package com.welvitor.android.frameworkbaseproject.model;

/**
 * 一个下载线程的断点记录：下载地址、线程号、已下载字节数
 */
public class Info {

	private String path;
	private int thid;
	private Long done;

	public Info(String path, int thid, Long done) {
		this.path = path;
		this.thid = thid;
		this.done = done;
	}

	public String getPath() {
		return path;
	}

	public int getThid() {
		return thid;
	}

	public Long getDone() {
		return done;
	}

	public void setDone(Long done) {
		this.done = done;
	}
}
