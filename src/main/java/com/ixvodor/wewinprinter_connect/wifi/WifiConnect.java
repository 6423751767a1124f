/*
 * Joins the phone to a printer's own Wi-Fi network and opens a TCP socket to it, then exposes that
 * socket's streams for printing. A caller passes an SSID, WifiConfiguration or ScanResult to
 * doConnectDeviceByWifi, which reports start on the calling thread and then runs ConnectThread on
 * a new thread. ConnectThread switches Wi-Fi on, picks the security mode from scan results, and
 * has addNetwork and connectSSID replace any saved profile and wait for the join. It then opens
 * the socket with retries, takes its streams and holds a Wi-Fi lock. The volatile cancel flag is
 * checked between these stages, and doCloseConnect undoes all of it and clears that flag for the
 * next attempt.
 */
package com.ixvodor.wewinprinter_connect.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ixvodor.wewinprinter_api.printer.ixvodorPrinterManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WifiConnect {

	private Context mContext;
	private WifiManager mWifiManager;
	private WifiInfo mWifiInfo;

	/**
	 * Counted in whole seconds: doOpenWifi keeps waiting while the elapsed seconds stay at or
	 * below it, and addNetwork allows it plus 3 seconds before giving up on the join.
	 */
	private static final int WIFI_CONNECT_TIMEOUT = 5;//秒

	/**
	 * The socket and both streams are set by the worker thread and cleared by doCloseConnect; the
	 * streams stay null until the socket has connected.
	 */
	private Socket wifiSocket = null;
	private OutputStream outStream = null;
	private InputStream inStream = null;
	/**
	 * Set to the plain SSID only once both streams were obtained, and reset to "" by
	 * doCloseConnect, so a non-empty value means a live connection.
	 */
	private String printerName = "";//连接后的打印机名称（即WIFI的SSID名）

	/**
	 * Volatile because another thread sets it to cancel while ConnectThread polls it between
	 * stages; only doCloseConnect puts it back to false.
	 */
	private volatile boolean isStopConnection = false;//是否取消连接
	private boolean isOpeningWifiSocket = false;//是否正在连接Socket

	/**
	 * Applied as the socket read timeout after the socket is created; the connect itself uses the
	 * Socket constructor, which this code gives no timeout.
	 */
	private int ConnectionTimeout = 5000;//Socket读取超时时间（毫秒）
	private WifiManager.WifiLock mWifiLock;

	/**
	 * Fetched lazily from the application context and cached; it stays null while no Context is
	 * set, and doCloseConnect drops the cache so the next call fetches it again.
	 */
	public WifiManager getWifiManager() {
		if (mWifiManager == null) {
			if (getContext() != null) {
				mWifiManager = (WifiManager) getContext().getApplicationContext()
						.getSystemService(Context.WIFI_SERVICE);
			}
		}
		return mWifiManager;
	}

	public WifiInfo getWifiInfo() {
		return mWifiInfo;
	}

	private Context getContext() {
		return mContext;
	}

	/**
	 * Keeps the application context rather than the one passed in, so this object does not hold on
	 * to a shorter-lived context such as an Activity.
	 */
	public void setContext(Context context) {
		if (context != null && context instanceof Context) {
			mContext = context.getApplicationContext();
		} else {
			mContext = null;
		}
	}

	public WifiConnect(Context context) {
		setContext(context);
	}

	public OutputStream getOutStream() {
		return outStream;
	}

	public InputStream getInStream() {
		return inStream;
	}

	/**
	 * 获取连接上的打印机名称
	 *
	 * @return 如不为空，表示已连接
	 */
	public String getPrinterName() {
		return printerName;
	}

	public boolean isStopConnection() {
		return isStopConnection;
	}

	public void setStopConnection(boolean isStopConnection) {
		this.isStopConnection = isStopConnection;
	}

	/**
	 * 是否正在连接Socket
	 *
	 * @return true是，false否
	 */
	public boolean isOpeningWifiSocket() {
		return isOpeningWifiSocket;
	}

	/**
	 * 获取Socket超时时间(毫秒)
	 */
	public int getConnectionTimeout() {
		return ConnectionTimeout;
	}

	public void setConnectionTimeout(int connectionTimeout) {
		this.ConnectionTimeout = connectionTimeout;
	}

	/**
	 * A timeout of zero or less keeps the current value; a positive one stays in effect for later
	 * connections too, since it is stored in the field.
	 */
	public void doConnectDeviceByWifi(final Object deviceObject, final IWifiConnectionInterface iWifiConnectionInterface, int connectionTimeout) {
		if (connectionTimeout > 0) {
			setConnectionTimeout(connectionTimeout);
		}
		doConnectDeviceByWifi(deviceObject, iWifiConnectionInterface);
	}

	/**
	 * 根据SSID连接WIFI
	 *
	 * @param deviceObject             WIFI设备（SSID字符串、WifiConfiguration或ScanResult）
	 * @param iWifiConnectionInterface 回调接口
	 */
	public void doConnectDeviceByWifi(final Object deviceObject, final IWifiConnectionInterface iWifiConnectionInterface) {
		if (iWifiConnectionInterface != null) {
			iWifiConnectionInterface.OnWifiConnectStart();
		}

		// 开辟新线程连接WIFI，以免阻塞主线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				// All the blocking steps (waiting for Wi-Fi, joining, socket retries) run on this
				// worker thread, and OnWifiConnectOver is called from here, not from the thread
				// that started the connection.
				ConnectThread(deviceObject, iWifiConnectionInterface);
			}
		}).start();
	}

	/**
	 * Each exit path calls OnWifiConnectOver once when a callback is given, passing true only
	 * after the socket streams were obtained.
	 */
	private void ConnectThread(Object deviceObject, IWifiConnectionInterface iWifiConnectionInterface) {
		boolean isConnected = false;

		if (getContext() == null) {
			System.out.println("启动WIFI连接失败，Context为null！");
			if (iWifiConnectionInterface != null) {
				iWifiConnectionInterface.OnWifiConnectOver(isConnected);
			}
			return;
		}

		// Wi-Fi is switched on before the null check on deviceObject, so even a call that then
		// fails may leave Wi-Fi enabled.
		doOpenWifi();// 首先打开WIFI设备

		if (deviceObject == null) {
			System.out.println("启动WIFI连接失败，未获取到远程设备！");
			if (iWifiConnectionInterface != null) {
				iWifiConnectionInterface.OnWifiConnectOver(isConnected);
			}
			return;
		}

		if (getWifiManager() == null) {
			System.out.println("启动WIFI连接失败，未获取到WifiManager！");
			if (iWifiConnectionInterface != null) {
				iWifiConnectionInterface.OnWifiConnectOver(isConnected);
			}
			return;
		}

		if (!getWifiManager().isWifiEnabled()) {
			System.out.println("启动WIFI设备失败！");
			if (iWifiConnectionInterface != null) {
				iWifiConnectionInterface.OnWifiConnectOver(isConnected);
			}
			return;
		}

		String wifiDeviceSSID = "";// 远程打印机设备SSID
		// SSIDs from saved profiles and scan results have their quotes stripped; an object of any
		// other type leaves the SSID empty and is rejected just below.
		if (deviceObject instanceof WifiConfiguration) {// 已配置的网络SSID

			wifiDeviceSSID = ((WifiConfiguration) deviceObject).SSID.replace("\"", "");
		}
		if (deviceObject instanceof String) {// 网络SSID
			wifiDeviceSSID = (String) deviceObject;
		}
		if (deviceObject instanceof ScanResult) {// 扫描结果SSID
			wifiDeviceSSID = ((ScanResult) deviceObject).SSID.replace("\"", "");
		}

		if (wifiDeviceSSID.isEmpty()) {
			System.out.println("获取连接对象失败！");
			if (iWifiConnectionInterface != null) {
				iWifiConnectionInterface.OnWifiConnectOver(isConnected);
			}
			return;
		}

		System.out.println("开始网络连接！");
		int TRY_CONNECTION_MAX_TIMES = 3;// 尝试创建WIFI连接的最大次数
		// An SSID not found in the latest scan results gives UNKNOWN, which is treated as WPA; an
		// open network gets an empty password, any other mode the fixed password literal.
		int passMode = getSSIDConfigPassMode(wifiDeviceSSID);// 获取该WIFI的加密方式
		if (passMode == WIFI_PASSMODE_UNKNOWN) {// 如果加密方式未知
			passMode = WIFI_PASSMODE_WPA;// 默认设置为WPA
		}

		// 创建&加入WIFI网络
		boolean isAddNet = addNetwork(wifiDeviceSSID, passMode == WIFI_PASSMODE_NONE ? "" : "12345678", passMode);
		if (!isAddNet) {
			if (isStopConnection()) {
				System.out.println("连接被取消！");
			} else {
				System.out.println("网络连接失败！");
			}

			if (iWifiConnectionInterface != null) {
				iWifiConnectionInterface.OnWifiConnectOver(isConnected);
			}
			return;
		}

		System.out.println("开始Socket连接！");
		int connectTimes = 0;
		// connectTimes starts at 0 and the test is <= 3, so up to four socket attempts run, e.g.
		// attempts at counts 0, 1, 2 and 3 before the loop ends.
		while (!isStopConnection() && (connectTimes <= TRY_CONNECTION_MAX_TIMES)) {
			try {
				// run() is called directly, so each socket attempt blocks this worker thread;
				// success is judged only by wifiSocket being non-null afterwards.
				SocketRunnable(wifiDeviceSSID).run();
			} catch (Exception e) {
				wifiSocket = null;//建立连接失败
				System.out.println("创建WIFI通信失败，原因：" + e.getMessage());
			}
			if (wifiSocket != null) {// 如果成功连接Socket则退出循环
				break;
			}
			connectTimes++;
		}

		// A cancel that lands during the attempts closes any socket that did open, so the null
		// check below reports the failure.
		if (isStopConnection()) {
			if (wifiSocket != null) {
				try {
					wifiSocket.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			wifiSocket = null;//建立连接失败
			System.out.println("连接被取消！");
		}

		if (wifiSocket == null) {
			System.out.println("建立Socket失败！");
			if (iWifiConnectionInterface != null) {
				iWifiConnectionInterface.OnWifiConnectOver(isConnected);
			}
			return;
		}

		// Keeps trying to get the streams every 100 ms until they are obtained, the socket is
		// found closed, or the connection is cancelled.
		while (!isStopConnection()) {// 获取通信流
			// Waits in 50 ms steps while isOpeningWifiSocket is set, so the streams are not taken
			// during a socket open.
			while (isOpeningWifiSocket()) {// 如果正在连接Socket
				try {
					Thread.sleep(50);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (wifiSocket.isClosed()) {
				System.out.println("连接Socket失败！");
				break;
			}

			try {
				outStream = wifiSocket.getOutputStream();
				inStream = wifiSocket.getInputStream();
				printerName = wifiDeviceSSID;

				System.out.println("连接Socket成功！");

				// The old lock is released first and a new one created and acquired; if any step
				// throws, the lock is released so it is not left held.
				try {// 持有WIFI锁，保持WIFI唤醒
					releaseWifiLock();
					creatWifiLock();
					acquireWifiLock();
				} catch (Exception e) {
					releaseWifiLock();
				}

				isConnected = true;

				break;
			} catch (Exception e) {
				System.out.println("获取数据流失败！");
			}

			try {
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Cancelled before the streams were obtained: the socket reference is dropped, though the
		// streams and socket are not closed here.
		if (isStopConnection() && !isConnected) {
			wifiSocket = null;//建立连接失败
			System.out.println("连接被取消！");
		}
		if (iWifiConnectionInterface != null) {
			iWifiConnectionInterface.OnWifiConnectOver(isConnected);
		}
	}

	private Runnable SocketRunnable(final String wifiDeviceSSID) {
		return new Runnable() {
			@Override
			public void run() {
				// The flag is set before the connect and cleared after it, also when the connect
				// throws, since the exception is caught inside.
				isOpeningWifiSocket = true;// 标识开始连接Socket
				try {
					// Lower-cased with Locale.US so the prefix test is case-insensitive and does
					// not depend on the device language; the SSID decides which of two fixed
					// addresses is used, both on port 8899.
					String lowerSSID = wifiDeviceSSID.toLowerCase(Locale.US);
					if (lowerSSID.startsWith("p70s") || ixvodorPrinterManager.IsNewProtocolPrinter(lowerSSID)) {
						wifiSocket = new Socket("192.168.1.1", 8899);// 打开Socket连接
					} else {
						wifiSocket = new Socket("10.10.100.254", 8899);// 打开Socket连接
					}
					wifiSocket.setKeepAlive(true);
					// Set after the connect, so it only limits later reads from the input stream,
					// with the value in milliseconds.
					wifiSocket.setSoTimeout(getConnectionTimeout());// 设置超时
				} catch (Exception e) {
					e.printStackTrace();
				}
				isOpeningWifiSocket = false;// 标识连接Socket函数退出
			}
		};
	}

	/**
	 * 关闭连接
	 */
	public void doCloseConnect() {
		// Teardown order: lock, input stream, output stream (flushed first), socket, then the
		// current Wi-Fi network; each close error is printed and the next step still runs.
		releaseWifiLock();// 释放WIFI锁

		if (inStream != null) {// 关闭数据流和Socket
			try {
				inStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			inStream = null;
		}

		if (outStream != null) {
			try {
				outStream.flush();
				outStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			outStream = null;
		}

		if (wifiSocket != null) {
			try {
				wifiSocket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			wifiSocket = null;
		}

		// Disables whatever network is connected at this moment, not just the printer network,
		// then disconnects.
		if (mWifiManager != null) {// 关掉已连接的WiFi热点
			mWifiInfo = mWifiManager.getConnectionInfo();
			if (mWifiInfo != null) {
				mWifiManager.disableNetwork(mWifiInfo.getNetworkId());
			}
			mWifiManager.disconnect();
			mWifiManager = null;
		}

		printerName = "";
		// Clearing the cancel flag here lets the next doConnectDeviceByWifi run; without this call
		// a cancelled object would stop every later attempt at its first check.
		setStopConnection(false);
		isOpeningWifiSocket = false;
	}

	/**
	 * 打开WIFI
	 */
	public void doOpenWifi() {

		if (getWifiManager() == null) {
			System.out.println("打开WIFI设备失败，未获取到WifiManager！");
			return;
		}

		try {
			getWifiManager().setWifiEnabled(true);// 首先打开WIFI设备

			Date mBeginDate = new Date();
			// Polls every 500 ms. Seconds come from integer division, so 5999 ms still counts as 5
			// and waits again, while 6000 ms counts as 6 and stops: roughly six seconds at most.
			// It returns without error if Wi-Fi is still off.
			while (!getWifiManager().isWifiEnabled()) {// 等待WIFI打开
				Date mEndDate = new Date();
				long diff = (mEndDate.getTime() - mBeginDate.getTime()) / 1000;
				if (diff <= WIFI_CONNECT_TIMEOUT) {
					try {
						Thread.sleep(500);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					break;
				}
			}
		} catch (Exception e) {
			System.out.println("启动WIFI设备失败，原因：" + e.getMessage());
		}
	}

	/**
	 * 关闭WIFI
	 */
	public void doCloseWifi() {
		if (getWifiManager() == null) {
			System.out.println("关闭WIFI设备失败，未获取到WifiManager");
			return;
		}
		getWifiManager().setWifiEnabled(false);
	}

	/**
	 * 添加一个wifi网络连接配置
	 *
	 * @param NetworkSSID 网络名称
	 * @param pwd         网络密码
	 * @param networkPass 网络加密方式
	 */
	private boolean addNetwork(String NetworkSSID, String pwd, int networkPass) {
		// Returns true at once when already joined to the target SSID; otherwise it drops the
		// current network, writes the target profile, and waits for the join.
		boolean isConnected = false;

		if (getWifiManager() == null) {
			System.out.println("加入网络失败，未获取到WifiManager！");
			return isConnected;
		}

		try {
			String NetworkSSID_Temp = "";
			// Not connected to Wi-Fi leaves NetworkSSID_Temp empty, so nothing is disconnected.
			// Connected but with no WifiInfo keeps the target SSID in it, which is non-empty, so
			// the current network is still dropped.
			if (isWifiConnected()) {
				NetworkSSID_Temp = NetworkSSID.replace("\"", "");
				mWifiInfo = getWifiManager().getConnectionInfo();
				if (mWifiInfo != null) {
					String connectNetSSID = mWifiInfo.getSSID().replace("\"", "");// 已经连接的网络SSID
					if (NetworkSSID_Temp.equals(connectNetSSID)) {
						// 如果当前已经连接上SSID为NetworkSSID的WIFI网络，则直接返回
						isConnected = true;
						return isConnected;
					} else {
						NetworkSSID_Temp = connectNetSSID;
					}
				}
			}

			if (!NetworkSSID_Temp.isEmpty()) {
				//将当前网络移除，防止同时连接两个WIFI
				mWifiInfo = getWifiManager().getConnectionInfo();
				if (mWifiInfo != null) {
					getWifiManager().disableNetwork(mWifiInfo.getNetworkId());
				}
				getWifiManager().disconnect();
			}

			// 连接指定网络
			boolean isAddSuc = connectSSID(
					NetworkSSID, "", pwd, networkPass
			);
			if (isAddSuc) {
				// 判断网络连接是否成功
				boolean isInWifiNet = false;// 是否已连接成功指定的WIFI网络
				Date mBeginDate = new Date();
				// Spins without sleeping: the first pass checks the WifiInfo read before the join,
				// and each later pass reads it again. It stops on a quote-stripped SSID match, on
				// cancel, or once more than 8 whole seconds have passed.
				while (true) {
					if (isWifiConnected()) {
						if (mWifiInfo != null) {
							String connectNetSSID = mWifiInfo.getSSID().replace("\"", "");// 已经连接的网络SSID
							if (connectNetSSID.equals(NetworkSSID.replace("\"", ""))) {
								isInWifiNet = true;
								break;
							}
						}
					}
					if (isStopConnection()) {
						break;
					}
					mWifiInfo = getWifiManager().getConnectionInfo();
					Date mEndDate = new Date();
					long diff = (mEndDate.getTime() - mBeginDate.getTime()) / 1000;
					if (diff > WIFI_CONNECT_TIMEOUT + 3) {
						System.out.println("WIFI加入网络超时！");
						break;
					}
				}

				if (isInWifiNet) {// 判断网络SSID是否正确
					isConnected = true;
				}
			}

		} catch (Exception e) {
			System.out.println("获取网络配置连接异常，原因：" + e.getMessage());
		}

		return isConnected;
	}

	/**
	 * 获取配置过该SSID的网络
	 */
	private WifiConfiguration WifiIsExsits(String SSID) {

		if (getWifiManager() == null) {
			System.out.println("获取指定SSID的网络配置失败，未获取到WifiManager！");
			return null;
		}

		try {
			// Matching strips quotes on both sides and returns the first hit; a null list or any
			// exception while reading gives null, the same as no match.
			List<WifiConfiguration> existingConfigs = getWifiManager().getConfiguredNetworks();
			for (WifiConfiguration existingConfig : existingConfigs) {
				if (existingConfig == null) {
					continue;
				}
				if (existingConfig.SSID.replace("\"", "").equals(SSID.replace("\"", ""))) {
					return existingConfig;
				}
			}
		} catch (Exception e) {
			System.out.println("获取WIFI设备异常，原因：" + e.getMessage());
			return null;
		}

		return null;
	}

	/**
	 * 获取WiFi锁
	 */
	private void acquireWifiLock() {
		if (mWifiLock == null) {
			return;
		}
		if (!mWifiLock.isHeld()) {
			mWifiLock.acquire();
		}
	}

	/**
	 * 释放WiFi锁
	 */
	private void releaseWifiLock() {
		if (mWifiLock == null) {
			return;
		}
		// The lock reference is dropped only when it was held; a lock that exists but is not held
		// stays until creatWifiLock replaces it.
		if (mWifiLock.isHeld()) {
			mWifiLock.release();
			mWifiLock = null;
		}
	}

	/**
	 * 创建WiFi锁
	 */
	private void creatWifiLock() {

		if (getWifiManager() == null) {
			System.out.println("创建WIFI锁失败，未获取到WifiManager！");
			return;
		}

		mWifiLock = getWifiManager().createWifiLock("MyWifiLock");
	}

	/**
	 * 判断WIFI网络是否连接成功
	 *
	 * @return 是/否
	 */
	private boolean isWifiConnected() {

		if (getContext() == null) {
			System.out.println("判断WIFI是否连接成功失败，Context为null！");
			return false;
		}

		ConnectivityManager connectivityManager
				= (ConnectivityManager) getContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// Only an active network of Wi-Fi type counts; a connected mobile network or none at all
		// gives false.
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		if (activeNetInfo == null) {
			return false;
		}

		// The Wi-Fi network must be connected, not just active or still connecting, for this to
		// return true.
		if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return activeNetInfo.isConnected();
		}

		return false;
	}

	/**
	 * 连接指定的SSID的网络
	 *
	 * @param SSID     指定的SSID
	 * @param BSSID    BSSID,可选参数，目前使用为空即可
	 * @param password 网络密码
	 * @param WifiPass 加密方式
	 * @return 是否连接成功
	 */
	private boolean connectSSID(String SSID, String BSSID, String password, int WifiPass) {

		// A saved profile for the SSID is removed first. If removal fails, the profile is updated
		// in place, and if that also fails its old id is reused. A new profile is added only when
		// no id was kept, and a failed add returns false.
		if (getWifiManager() == null) {
			System.out.println("连接网络" + SSID + "失败，未获取到WifiManager！");
			return false;
		}

		// 创建WIFI配置
		WifiConfiguration wifiConfig = createWifiConfiguration(SSID, BSSID, password, WifiPass);
		int wcgID = -1;

		// 判断该WiFi设备是否已配置
		WifiConfiguration tempConfig = WifiIsExsits(SSID);
		if (tempConfig != null) {
			// 该配置已保存在设备中，首先将其删除
			boolean bRemove = getWifiManager().removeNetwork(tempConfig.networkId);
			if (!bRemove) {
				System.out.println("移除网络" + SSID + "配置失败！");

				// 移除失败则尝试更新
				wifiConfig.networkId = tempConfig.networkId;
				wcgID = getWifiManager().updateNetwork(wifiConfig);
				if (wcgID < 0) {
					System.out.println("更新网络" + SSID + "配置失败！");
					wcgID = tempConfig.networkId;
				}
			}
		}

		if (wcgID < 0) {
			// 未配置过或之前的配置已被移除则新增配置
			wcgID = getWifiManager().addNetwork(wifiConfig);
			if (wcgID < 0) {
				System.out.println("添加网络" + SSID + "配置失败！");
				return false;
			}
		}

		// 启用该网络
		getWifiManager().enableNetwork(wcgID, true);
		// 保存网络信息
		getWifiManager().saveConfiguration();
		// 重新连接该网络
		boolean bResult = getWifiManager().reconnect();

		// The result is only whether reconnect was accepted; addNetwork then waits for the actual
		// join.
		return bResult;
	}

	// 未知加密方式
	private final int WIFI_PASSMODE_UNKNOWN = -1;
	// 无加密
	private final int WIFI_PASSMODE_NONE = 1;
	// WEP加密
	private final int WIFI_PASSMODE_WEP = 2;
	// WPA加密
	private final int WIFI_PASSMODE_WPA = 3;

	/**
	 * 获取WIFI设备的加密方式
	 *
	 * @param NetName1 WiFi的SSID
	 * @return 加密方式：-1为未知，1为无加密，2为WEP加密，3为WPA加密
	 */
	private int getSSIDConfigPassMode(String NetName1) {

		if (getWifiManager() == null) {
			System.out.println("获取WIFI的加密方式失败，未获取到WifiManager！");
			return WIFI_PASSMODE_UNKNOWN;
		}

		// 获取扫描结果
		List<ScanResult> scanResults = getWifiManager().getScanResults();
		// The first scan result with exactly this SSID and non-empty capabilities decides; there
		// is no quote stripping, so a quoted name matches nothing and gives UNKNOWN.
		for (ScanResult curResult : scanResults) {
			if (curResult == null) {
				continue;
			}
			String curName = curResult.SSID;
			if (curName == null || curName.isEmpty()) {
				continue;
			}
			if (!curName.equals(NetName1)) {
				continue;
			}
			String curCapabilities = curResult.capabilities;
			if (curCapabilities == null || curCapabilities.isEmpty()) {
				continue;
			}
			// WPA is tested before WEP, so capabilities naming both give WPA; a match naming
			// neither counts as open.
			if (curCapabilities.contains("WPA") || curCapabilities.contains("wpa")) {
				return WIFI_PASSMODE_WPA;
			}
			if (curCapabilities.contains("WEP") || curCapabilities.contains("wep")) {
				return WIFI_PASSMODE_WEP;
			}
			return WIFI_PASSMODE_NONE;
		}
		return WIFI_PASSMODE_UNKNOWN;
	}

	/**
	 * 创建WIFI配置
	 *
	 * @param SSID     指定的网络SSID
	 * @param BSSID    可选参数，为空即可
	 * @param Password 网络密码
	 * @param Type     网络加密方式
	 * @return WifiConfiguration
	 */
	private WifiConfiguration createWifiConfiguration(String SSID, String BSSID, String Password, int Type) {

		WifiConfiguration wifiConfig = new WifiConfiguration();

		wifiConfig.allowedAuthAlgorithms.clear();
		wifiConfig.allowedGroupCiphers.clear();
		wifiConfig.allowedKeyManagement.clear();
		wifiConfig.allowedPairwiseCiphers.clear();
		wifiConfig.allowedProtocols.clear();

		// The SSID is always wrapped in quotes, and hiddenSSID is set so the network is probed by
		// name even when it is not broadcast.
		wifiConfig.SSID = "\"" + SSID + "\"";// 设置SSID
		// BSSID must not be null, since isEmpty is called on it; callers pass "" to leave it
		// unset.
		if (!BSSID.isEmpty()) {
			wifiConfig.BSSID = BSSID;
		}
		wifiConfig.hiddenSSID = true;// 设置隐藏SSID

		// 没有密码的网络
		if (Type == WIFI_PASSMODE_NONE) {
			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}

		// WEP加密的网络
		if (Type == WIFI_PASSMODE_WEP) {
			int length = Password.length();
			// WEP-40, WEP-104, and 256-bit WEP (WEP-232?)
			if ((length == 10 || length == 26 || length == 58) && Password.matches("[0-9A-Fa-f]*")) {
				wifiConfig.wepKeys[0] = Password;
			} else {
				wifiConfig.wepKeys[0] = "\"" + Password + "\"";
			}

			wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
			wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

			wifiConfig.wepTxKeyIndex = 0;
		}

		// WPA加密的网络
		if (Type == WIFI_PASSMODE_WPA) {
			// Exactly 64 hex characters are taken as a raw key; anything shorter, such as an
			// eight-character passphrase, is quoted as a passphrase.
			if (Password.matches("[0-9A-Fa-f]{64}")) {
				wifiConfig.preSharedKey = Password;
			} else {
				wifiConfig.preSharedKey = "\"" + Password + "\"";
			}

			wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

			wifiConfig.status = WifiConfiguration.Status.ENABLED;
		}

		// Modes other than none, WEP and WPA return a profile with only the SSID and hidden flag
		// set and no key management.
		return wifiConfig;
	}

	/**
	 * WifiConnect连接状态监听接口
	 */
	public interface IWifiConnectionInterface {
		/**
		 * 连接开始
		 */
		void OnWifiConnectStart();

		/**
		 * 连接结果
		 *
		 * @param isConnection true是连接成功，false是连接失败
		 */
		void OnWifiConnectOver(boolean isConnection);
	}
}
