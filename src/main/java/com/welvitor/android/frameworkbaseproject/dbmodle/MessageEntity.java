/*
 * A plain holder for a message's id, body text and receive time, all stored as strings.
 */
package com.welvitor.android.frameworkbaseproject.dbmodle;

public class MessageEntity {
	public String _ID;
	public String Messagebody;
	public String receiveTime;
}
