/*
 * Keeps one shared socket to the test device in static fields, opened by initSocket and dropped by
 * closeSocket. Each initSocket first closes any earlier connection, reads the device host and port
 * from system.properties in assets, and connects with the given timeout. Only after that does it
 * publish the socket and its streams. Both methods are synchronized on the class, so one open or
 * close runs at a time.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.onutest;

import com.welvitor.android.frameworkbaseproject.util.ContextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Properties;

/**
 * 与测试终端的socket连接（进程内共用一条）。终端地址取自 assets/system.properties 的 ONU_IP、ONU_PORT。
 */
public class Environment {
	public static Socket socket;
	public static DataOutputStream socketOut;
	public static BufferedReader socketIn;

	public static void initSocket() throws Exception {
		// The default of 8000 ms applies both to connecting and to each read.
		initSocket(8000);
	}

	/**
	 * 关闭旧连接后重新连接终端，timeOut 为连接和读取的超时（毫秒）
	 */
	public static synchronized void initSocket(int timeOut) throws Exception {
		closeSocket();
		// The old connection is already closed at this point, so a missing file or key still
		// leaves no socket. A missing ONU_PORT makes trim throw a NullPointerException, and a
		// non-numeric port throws NumberFormatException.
		InputStream in = ContextUtils.getContext().getAssets().open("system.properties");
		Properties p = new Properties();
		try {
			p.load(in);
		} finally {
			in.close();
		}
		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(p.getProperty("ONU_IP"),
					Integer.parseInt(p.getProperty("ONU_PORT").trim())), timeOut);
			// The same timeout bounds each blocking read, so a silent device makes a read throw
			// SocketTimeoutException instead of waiting forever.
			s.setSoTimeout(timeOut);
			socketOut = new DataOutputStream(s.getOutputStream());
			socketIn = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
		} catch (Exception e) {
			// On failure the half-made socket is closed and rethrown. The fields keep the nulls
			// set by closeSocket, even if a stream field had already been assigned.
			s.close();
			throw e;
		}
		// socket is assigned last, only after both streams exist.
		socket = s;
	}

	public static synchronized void closeSocket() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (Exception e) {
			// nothing
		}
		// The fields are cleared even when close throws.
		socket = null;
		socketOut = null;
		socketIn = null;
	}
}
