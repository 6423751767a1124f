/*
 * Sends text commands to a test terminal over one socket held in static fields of Environment, and
 * turns the one-line replies into result and info objects. Every command with a reply goes through
 * runCmd, which opens the socket if needed, writes the command and a newline, reads one reply line
 * and checks that it echoes the command name, reconnecting and retrying once on a mismatch or
 * socket error. Replies carry KEY:value pairs, with '|' between repeated entries, and values are
 * looked up by key through CommonUtil.getValue. doSwitchMode chains the WAN calls: it reads and
 * saves the current WAN list to a per-mode file, deletes each entry, switches the mode, then
 * creates or restores WAN entries for the target mode. All calls share the one stream, so each
 * command expects its reply to be the next line read.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.onutest;

import android.os.Handler;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

public class SocketUtil {
	public static final String PARENTPATH = "/sdcard/zznew/config/";
	/**
	 * Folder for the per-mode WAN snapshots that doSwitchMode writes and reads back, one file per
	 * mode, for example FILEPATH + "3.txt" for mode 3.
	 */
	public static final String FILEPATH = PARENTPATH + "devicemode/";

	/**
	 * Returns the reply line, or null once the single retry has also failed; timeOut is only
	 * passed to Environment.initSocket when a connection is made.
	 */
	public static String runCmd(String cmd, Handler mHandler,int timeOut) {
		// The command name is the text before the first ',' and then before the first ';'. For
		// example "CMD:A,WANNAME:x" gives "CMD:A", and the reply must contain that text to count
		// as the answer to this command.
		String cmdName = cmd.split(",")[0].split(";")[0];
		String _result = null;
		try {
			// The socket is opened lazily on first use and then reused by every later call.
			if (Environment.socket == null) {
				Environment.initSocket(timeOut);
			}
			Environment.socketOut.writeBytes(cmd + "\n");
			Environment.socketOut.flush();
			// One readLine per command, so a reply must fit on a single line; entries inside it
			// are separated by '|'.
			_result = Environment.socketIn.readLine();
			// A null reply means the stream has ended, and a reply without the command name is
			// treated as out of step; both throw so that the catch below reconnects and retries.
			if (_result == null || _result.indexOf(cmdName) <= -1) {
				// 命令错乱，重新处理
				throw new RuntimeException("");
			}
			return _result;
		} catch (Exception e) {
			try {
				// Only RuntimeException (including the mismatch above) and SocketException lead to
				// a reconnect and one more attempt. Any other exception skips the retry and
				// returns with _result still null, and no handler message is posted.
				if (e instanceof RuntimeException|| e instanceof SocketException) {
					// 重新进行socket连接底层
					Environment.initSocket(timeOut);
					Environment.socketOut.writeBytes(cmd + "\n");
					Environment.socketOut.flush();
					_result = Environment.socketIn.readLine();
					if (_result == null || _result.indexOf(cmdName) <= -1) {
						// 命令错乱，重新处理
						throw new RuntimeException("");
					}
				}
			} catch (Exception e2) {
				// Failure of the retry returns null and, when a handler is given, posts message
				// code 10000 with a connection-failure text for the UI.
				_result = null;
				if(mHandler!=null)
				mHandler.obtainMessage(10000, "无法连接上测试终端!")
						.sendToTarget();
			}
		}
		return _result;
	}
	
	public static String runCmd(String cmd, Handler mHandler ) {
		// Uses a default timeout of 8000 for the connection.
		return runCmd(cmd,mHandler,8000);		
	}
	
	
	/**
	 * Writes the command without reading a reply and always returns null. A write failure only
	 * posts the code 10000 message when mHandler is not null.
	 */
	public static String runCmdNoWait(String cmd, Handler mHandler) {
		try {
			if (Environment.socket == null) {
				Environment.initSocket(8000);
			}
			Environment.socketOut.writeBytes(cmd + "\n");
			Environment.socketOut.flush();
		} catch (Exception e) {
			if(mHandler!=null)
			mHandler.obtainMessage(10000, "无法连接上光维测试终端!")
					.sendToTarget();
		}
		return null;
	}

	/**
	 * 获取PON类型
	 */
	public static int getPonType(Handler mHandler) {
		String ret = runCmd("CMD:" + CmdMessage.MSG_PON_TYPE_GET.getValue(),
				mHandler);
		if (ret == null) {
			// -1 marks a failed command; a TYPE value that is missing or not numeric also ends in
			// -1 through the catch below.
			return -1;
		}
		String value = CommonUtil.getValue("TYPE", ret);
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			// nothing
		}
		return -1;
	}

	/**
	 * 获取当前MODE
	 * @param mHandler
	 * @return
	 */
	public static int getSwitchModeType(Handler mHandler) {
		String ret = runCmd("CMD:" + CmdMessage.MSG_SWITCH_MODE_GET.getValue(),
				mHandler);
		
		if (ret == null) {
			// Unlike getPonType, failures here fall back to mode 1 instead of an error value, so
			// callers cannot tell a failed read from a real mode 1.
			return 1;
		}
		String value = CommonUtil.getValue("MODE", ret);
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			// nothing
		}
		return 1;
	}

	public static void doSwitchMode(int curPonType, int destPonType,
			Handler mHandler) {
		// Switching to the current mode does nothing at all: no WAN list is read or saved and no
		// command is sent.
		if(curPonType==destPonType){
			return ;
		}
		// 先获取路由配置信息并保存
		String ret = runCmd("CMD:" + CmdMessage.MSG_WAN_INFO_GET.getValue(),
				mHandler);
		if (ret == null) {
			mHandler.obtainMessage(10000, "获取当前WAN配置失败！")
					.sendToTarget();
			return;
		}

		// 保存ret到文件
		if (ret == null) {
			ret = "";
		}
		// The raw reply is stored under the mode being left, so a later switch back to that mode
		// can restore the same WAN entries in the final else branch.
		FileUtil.writeFile(FILEPATH + curPonType + ".txt", ret);

		// 标准化
		List<WanConfigInfo> cfgInfoList = parseToWanConfigInfo(ret);
		if (cfgInfoList != null && cfgInfoList.size() > 0) {
			// Each entry is deleted by its WANNAME. The loop stops at the first delete that
			// reports failure, so the mode switch is never attempted while some WAN entries are
			// still in place.
			for (WanConfigInfo info : cfgInfoList) {
				RetObject delRet = deleteWanConfigInfo(info, mHandler);
				if (delRet != null && !delRet.isSuccess()) {
					mHandler.obtainMessage(10000, "删除当前WAN配置失败！")
							.sendToTarget();
					return;
				}
			}
		}

		// 如果删除全部配置路由成功，则继续往下走
		boolean switchStatus = switchModeType(mHandler, destPonType);
		// 如果切换状态成功，则需要进行新路由的建立
		if (!switchStatus) {
			mHandler.obtainMessage(10000, "切换模式" + destPonType + "失败！")
					.sendToTarget();
			return;
		}
		
		// 模式4不重建路由
		if (destPonType == 4) {
			return;
		} else if (destPonType == 2) {
			// 创建dhcp路由
			WanConfigInfo wanConfigInfo = new WanConfigInfo();
			wanConfigInfo.setRouteModel("Route");
			wanConfigInfo.setIpMode("DHCP");
			wanConfigInfo.setVlanEnable(false);
			wanConfigInfo.setNat(true);
			wanConfigInfo.setVlanId("0");
			wanConfigInfo.setVlan8021p("-1");
			wanConfigInfo.setServiceType("INTERNET");
			wanConfigInfo.setBindPort1(false);
			wanConfigInfo.setBindPort2(false);
			wanConfigInfo.setBindPort3(false);
			wanConfigInfo.setBindPort4(false);
			
			RetObject creatNewWanRet = addWanConfigInfo(wanConfigInfo, mHandler);
			if (creatNewWanRet == null || !creatNewWanRet.isSuccess()) {
				mHandler.obtainMessage(10000, "创建wan模式dhcp失败！")
						.sendToTarget();
				return;
			}
		} else if (destPonType == 3) {
			// 创建静态路由
			WanConfigInfo wanConfigInfo = new WanConfigInfo();
			wanConfigInfo.setRouteModel("Route");
			wanConfigInfo.setIpMode("Static");
			wanConfigInfo.setVlanEnable(false);
			wanConfigInfo.setNat(true);
			wanConfigInfo.setVlanId("0");
			wanConfigInfo.setVlan8021p("-1");
			wanConfigInfo.setServiceType("INTERNET");
			wanConfigInfo.setBindPort1(false);
			wanConfigInfo.setBindPort2(false);
			wanConfigInfo.setBindPort3(false);
			wanConfigInfo.setBindPort4(false);
			// Fixed static addressing for the mode 3 WAN entry; any change here is sent as-is in
			// the IPADDRESS, NETGATE, MASK and DNS fields.
			wanConfigInfo.setIpaddress("192.168.1.21");
			wanConfigInfo.setGate("192.168.1.1");
			wanConfigInfo.setMask("255.255.255.0");
			wanConfigInfo.setDns("192.168.1.1");

			RetObject creatNewWanRet = addWanConfigInfo(wanConfigInfo, mHandler);
			if (creatNewWanRet == null || !creatNewWanRet.isSuccess()) {
				mHandler.obtainMessage(10000,
						"创建ADSL模式 静态路由失败！").sendToTarget();
				return;
			}
		} else {
			// 读取保存的配置信息，重新建立路由
			List<String> contentList = FileUtil.readFileByLines(FILEPATH
					+ destPonType + ".txt");

			if (contentList != null && contentList.size() > 0) {
				String line = contentList.get(0);
				List<WanConfigInfo> wanConfigInfoList = parseToWanConfigInfo(line);

				if (wanConfigInfoList != null && wanConfigInfoList.size() > 0) {
					for (WanConfigInfo info : wanConfigInfoList) {
						RetObject creatNewWanRet = addWanConfigInfo(info,
								mHandler);
						// A failed restore posts a message but does not stop the loop, so the
						// remaining saved entries are still tried.
						if (creatNewWanRet == null
								|| !creatNewWanRet.isSuccess()) {
							mHandler.obtainMessage(10000,
									"重新创建路由失败！").sendToTarget();
						}
					}

				}
			}

		}

	}

	/**
	 * Returns null only for a null reply. Otherwise the result is a list, which is empty when no
	 * '|'-separated segment has a WANNAME.
	 */
	public static List<WanConfigInfo> parseToWanConfigInfo(String ret) {
		if (ret == null) {
			return null;
		}
		String[] lines = ret.split("\\|");
		List<WanConfigInfo> infoList = new ArrayList<WanConfigInfo>();
		for (String line : lines) {
			// Segments without a WANNAME key, such as a leading status part of the reply, are
			// skipped.
			if (CommonUtil.getValue("WANNAME", line) == null) {
				continue;
			}
			WanConfigInfo cfgInfo = new WanConfigInfo();
			cfgInfo.setWanIfName(CommonUtil.getValue("WANNAME", line));
			cfgInfo.setRouteModel(CommonUtil.getValue("ROUTEMODE", line));
			cfgInfo.setIpMode(CommonUtil.getValue("IPMODE", line));
			cfgInfo.setServiceType(CommonUtil.getValue("ROUTESERVICETYPE", line));
			// ENABLENAT and ENABLEVLAN are true only for the text "1"; a missing key reads as
			// false.
			cfgInfo.setNat(getBoolean(CommonUtil.getValue("ENABLENAT", line)));
			cfgInfo.setVlanEnable(getBoolean(CommonUtil
					.getValue("ENABLEVLAN", line)));
			cfgInfo.setVlanId(CommonUtil.getValue("VLANID", line));
			cfgInfo.setVlan8021p(CommonUtil.getValue("8021P", line));
			cfgInfo.setIpver(CommonUtil.getValue("IPVER", line));
			cfgInfo.setIpaddress(CommonUtil.getValue("IPADDRESS", line));
			cfgInfo.setMask(CommonUtil.getValue("MASK", line));
			cfgInfo.setGate(CommonUtil.getValue("NETGATE", line));
			cfgInfo.setDns(CommonUtil.getValue("DNS", line));
			cfgInfo.setBackDns(CommonUtil.getValue("BACKDNS", line));

			cfgInfo.setUserName(CommonUtil.getValue("USERNAME", line));
			cfgInfo.setPassword(CommonUtil.getValue("PASSWORD", line));
			cfgInfo.setServerName(CommonUtil.getValue("SERVERNAME", line));

			// PORTMAP is a bit mask with values 8, 4, 2 and 1 for ports 4 to 1. For example 13
			// sets port 4 (leaving 5), then port 3 (leaving 1), skips port 2 and sets port 1. A
			// missing or non-numeric value leaves all four ports unset through the catch.
			String portmapStr = CommonUtil.getValue("PORTMAP", line);
			try {
				int number = Integer.valueOf(portmapStr.toString());
				if (number >= 8) {
					cfgInfo.setBindPort4(true);
					number = number - 8;
				}
				if (number >= 4) {
					cfgInfo.setBindPort3(true);
					number = number - 4;
				}
				if (number >= 2) {
					cfgInfo.setBindPort2(true);
					number = number - 2;
				}
				if (number >= 1) {
					cfgInfo.setBindPort1(true);
				}
			} catch (Exception e) {
				// ignore
			}

			infoList.add(cfgInfo);
		}
		return infoList;
	}

	/**
	 * 添加路由配置命令
	 */
	public static RetObject addWanConfigInfo(WanConfigInfo cfgInfo,
			Handler mHandler) {
		StringBuilder sb = new StringBuilder();
		sb.append("CMD:" + CmdMessage.MSG_WAN_ADD.getValue());
		sb.append(",");
		sb.append("WANNAME:");
		// WANNAME is always sent empty when adding, so the saved interface name of a restored
		// entry is never passed on.
		sb.append("");
		sb.append(",");
		sb.append("ROUTEMODE:");
		sb.append(cfgInfo.getRouteModel());
		sb.append(",");
		sb.append("IPMODE:");
		sb.append(cfgInfo.getIpMode());
		sb.append(",");
		sb.append("ROUTESERVICETYPE:");
		sb.append(cfgInfo.getServiceType());
		sb.append(",");
		sb.append("ENABLENAT:");
		sb.append(getString(cfgInfo.isNat()));
		sb.append(",");
		sb.append("ENABLEVLAN:");
		sb.append(getString(cfgInfo.isVlanEnable()));
		sb.append(",");
		sb.append("VLANID:");
		sb.append(cfgInfo.getVlanId());
		sb.append(",");
		sb.append("8021P:");
		sb.append(cfgInfo.getVlan8021p());
		sb.append(",");
		sb.append("IPVER:");
		sb.append(cfgInfo.getIpver());
		sb.append(",");
		sb.append("IPADDRESS:");
		sb.append(cfgInfo.getIpaddress());
		sb.append(",");
		sb.append("MASK:");
		sb.append(cfgInfo.getMask());
		sb.append(",");
		sb.append("NETGATE:");
		sb.append(cfgInfo.getGate());
		sb.append(",");
		sb.append("DNS:");
		sb.append(cfgInfo.getDns());
		sb.append(",");
		sb.append("BACKDNS:");
		sb.append(cfgInfo.getBackDns());
		sb.append(",");
		sb.append("USERNAME:");
		sb.append(cfgInfo.getUserName());
		sb.append(",");
		sb.append("PASSWORD:");
		sb.append(cfgInfo.getPassword());
		sb.append(",");
		sb.append("SERVERNAME:");
		sb.append(cfgInfo.getServerName());
		sb.append(",");

		// Rebuilds the mask that parseToWanConfigInfo decodes; for example ports 4 and 2 give 8 +
		// 2 = 10.
		int portMap = 0;
		if (cfgInfo.isBindPort4()) {
			portMap += 8;
		}
		if (cfgInfo.isBindPort3()) {
			portMap += 4;
		}
		if (cfgInfo.isBindPort2()) {
			portMap += 2;
		}
		if (cfgInfo.isBindPort1()) {
			portMap += 1;
		}
		sb.append("PORTMAP:");
		sb.append(portMap);
		// Null getters are appended as the text "null" by StringBuilder. The reply is judged by
		// parseLine, so a connection failure comes back as an unsuccessful RetObject.
		String result = runCmd(sb.toString(), mHandler);
		return parseLine(result);
	}

	/**
	 * Builds the same field list as addWanConfigInfo, but sends MSG_WAN_SET and includes the
	 * entry's own WANNAME, so the terminal can tell which existing entry to change.
	 */
	public static RetObject updateWanConfigInfo(WanConfigInfo cfgInfo,
			Handler mHandler) {
		StringBuilder sb = new StringBuilder();
		sb.append("CMD:" + CmdMessage.MSG_WAN_SET.getValue());
		sb.append(",");
		sb.append("WANNAME:");
		sb.append(cfgInfo.getWanIfName());
		sb.append(",");
		sb.append("ROUTEMODE:");
		sb.append(cfgInfo.getRouteModel());
		sb.append(",");
		sb.append("IPMODE:");
		sb.append(cfgInfo.getIpMode());
		sb.append(",");
		sb.append("ROUTESERVICETYPE:");
		sb.append(cfgInfo.getServiceType());
		sb.append(",");
		sb.append("ENABLENAT:");
		sb.append(getString(cfgInfo.isNat()));
		sb.append(",");
		sb.append("ENABLEVLAN:");
		sb.append(getString(cfgInfo.isVlanEnable()));
		sb.append(",");
		sb.append("VLANID:");
		sb.append(cfgInfo.getVlanId());
		sb.append(",");
		sb.append("8021P:");
		sb.append(cfgInfo.getVlan8021p());
		sb.append(",");
		sb.append("IPVER:");
		sb.append(cfgInfo.getIpver());
		sb.append(",");
		sb.append("IPADDRESS:");
		sb.append(cfgInfo.getIpaddress());
		sb.append(",");
		sb.append("MASK:");
		sb.append(cfgInfo.getMask());
		sb.append(",");
		sb.append("NETGATE:");
		sb.append(cfgInfo.getGate());
		sb.append(",");
		sb.append("DNS:");
		sb.append(cfgInfo.getDns());
		sb.append(",");
		sb.append("BACKDNS:");
		sb.append(cfgInfo.getBackDns());
		sb.append(",");
		sb.append("USERNAME:");
		sb.append(cfgInfo.getUserName());
		sb.append(",");
		sb.append("PASSWORD:");
		sb.append(cfgInfo.getPassword());
		sb.append(",");
		sb.append("SERVERNAME:");
		sb.append(cfgInfo.getServerName());
		sb.append(",");

		int portMap = 0;
		if (cfgInfo.isBindPort4()) {
			portMap += 8;
		}
		if (cfgInfo.isBindPort3()) {
			portMap += 4;
		}
		if (cfgInfo.isBindPort2()) {
			portMap += 2;
		}
		if (cfgInfo.isBindPort1()) {
			portMap += 1;
		}
		sb.append("PORTMAP:");
		sb.append(portMap);
		String result = runCmd(sb.toString(), mHandler);
		return parseLine(result);
	}

	public static RetObject deleteWanConfigInfo(WanConfigInfo cfgInfo,
			Handler mHandler) {
		// Only the interface name is sent, which is why parseToWanConfigInfo must fill WanIfName
		// for doSwitchMode's delete loop to work.
		String cmd = "CMD:" + CmdMessage.MSG_WAN_DELETE.getValue();
		cmd += ",WANNAME:" + cfgInfo.getWanIfName();

		String retStr = runCmd(cmd, mHandler);
		return parseLine(retStr);
	}

	/**
	 * Never returns null. Success needs INFO to be exactly "0"; any other INFO value carries the
	 * reply's MESSAGE text. A null reply ends as a failure, either through the missing-INFO branch
	 * or through the catch.
	 */
	public static RetObject parseLine(String ret) {
		RetObject obj = new RetObject();
		try {
			String info = CommonUtil.getValue("INFO", ret);
			if (info == null) {
				obj.setSuccess(false);
				obj.setMessage("无返回内容!");
				return obj;
			}
			if ("0".equals(info)) {
				obj.setSuccess(true);
				return obj;
			} else {
				obj.setSuccess(false);
				obj.setMessage(CommonUtil.getValue("MESSAGE", ret));
				return obj;
			}
		} catch (Exception ex) {
			// Exceptions leave success false and keep the exception text as the message.
			obj.setMessage(ex.getMessage());
		}

		obj.setSuccess(false);
		return obj;
	}

	private static boolean getBoolean(String ret) {
		// Only the exact text "1" counts as true; null, "0" or anything else gives false.
		if ("1".equals(ret)) {
			return true;
		} else {
			return false;
		}
	}

	private static String getString(boolean ret) {
		// Writes booleans in the "1"/"0" form that getBoolean reads back.
		if (ret) {
			return "1";
		} else {
			return "0";
		}
	}

	private static int getIntValue(String value) {
		// Falls back to 1000 when the value is null or not a number.
		if (value == null) {
			return 1000;
		}

		try {
			return Integer.valueOf(value);
		} catch (Exception e) {
			return 1000;
		}
	}

	public static boolean switchModeType(Handler mHandler, int _modeType) {
		String ret = runCmd("CMD:" + CmdMessage.MSG_SWITCH_MODE_SET.getValue()
				+ ",MODE:" + _modeType, mHandler);
		if (ret == null) {
			return false;
		}
		String value = CommonUtil.getValue("INFO", ret);

		// The switch counts as done only when the reply's INFO value is "0"; a null reply or any
		// other value returns false.
		if ("0".equals(value)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns null when the command fails; any key missing from the reply leaves that field as
	 * whatever CommonUtil.getValue returns for it.
	 */
	public static LoIdInfo getLoIdInfo(Handler mHandler) {
		String ret = runCmd("CMD:" + CmdMessage.MSG_LOID_GET.getValue(),
				mHandler);
		if (ret == null) {
			return null;
		}
		LoIdInfo onuInfo = new LoIdInfo();
		onuInfo.setLoId(CommonUtil.getValue("LOID", ret));
		onuInfo.setPassword(CommonUtil.getValue("PASSWORD", ret));
		onuInfo.setOnuSn(CommonUtil.getValue("SN", ret));
		onuInfo.setSnPwd(CommonUtil.getValue("SNPWD", ret));
		onuInfo.setMac(CommonUtil.getValue("MAC", ret));
		return onuInfo;
	}

	public static RetObject setLoIdInfo(LoIdInfo onuInfo, Handler mHandler) {
		String cmd = "CMD:" + CmdMessage.MSG_LOID_SET.getValue();
		StringBuilder sb = new StringBuilder();
		sb.append(cmd);
		sb.append(",");
		// Only non-null fields are sent, so a caller can change some fields and leave the others
		// as they are. The string keeps a trailing comma after the last field.
		if (onuInfo.getLoId() != null) {
			sb.append("LOID:");
			sb.append(onuInfo.getLoId());
			sb.append(",");
		}

		if (onuInfo.getPassword() != null) {
			sb.append("PASSWORD:");
			sb.append(onuInfo.getPassword());
			sb.append(",");
		}

		if (onuInfo.getOnuSn() != null) {
			sb.append("SN:");
			sb.append(onuInfo.getOnuSn());
			sb.append(",");
		}

		if (onuInfo.getSnPwd() != null) {
			sb.append("SNPWD:");
			sb.append(onuInfo.getSnPwd());
			sb.append(",");
		}

		if (onuInfo.getMac() != null) {
			sb.append("MAC:");
			sb.append(onuInfo.getMac());
			sb.append(",");
		}

		String retStr = runCmd(sb.toString(), mHandler);
		return parseLine(retStr);
	}

	public static XPonInfo getXPonInfo(Handler mHandler) {
		String ret = runCmd("CMD:" + CmdMessage.MSG_PON_INFO_GET.getValue(),
				mHandler);
		if (ret == null) {
			return null;
		}

		XPonInfo onuInfo = new XPonInfo();
		/** 因为数据都是通过 xxx:value 这个形式返回的，所以可以直接进行转换 */
		onuInfo.setConnectType(CommonUtil.getValue("CONNECTTYPE", ret));
		// The CONNECTTYPE code is read in one of two ways, depending on OnuEverionment.ponType.
		if (2 == OnuEverionment.ponType) {
			try {
				int connStatus = Integer.parseInt(onuInfo.getConnectType().trim());
				// In the ponType 2 branch, codes 0, 1, 2 and 8 mark the LOID as not registered,
				// but only 0, 1 and 8 mark the connection so. Code 2 therefore shows a registered
				// connection with an unregistered LOID. A missing or non-numeric code marks both
				// as not registered.
				if (connStatus == 0 || connStatus == 1|| connStatus == 2 || connStatus == 8) {
					onuInfo.setLoidStatus("未注册");
				} else {
					onuInfo.setLoidStatus("已注册");
				}
				if (connStatus == 0 || connStatus == 1|| connStatus == 8) {
					onuInfo.setConnectType("未注册");
				} else {
					onuInfo.setConnectType("已注册");
				}
			} catch (Exception e) {
				onuInfo.setConnectType("未注册");
				onuInfo.setLoidStatus("未注册");
			}
		} else {
			try {
				// Outside ponType 2 the numeric codes are mapped to text through OnuDict. If
				// parsing fails, the raw value is kept.
				String operStatus = OnuDict.getPonStatus(Integer
						.parseInt(onuInfo.getConnectType().trim()));
				onuInfo.setConnectType(operStatus);
			} catch (Exception ex) {
				// Nothing
			}
			onuInfo.setLoidStatus(CommonUtil.getValue("LOIDSTATUS", ret));
			// Stays 0 when LOIDSTATUS is missing or not numeric, so the override below only
			// applies when the raw code really was 1.
			int loidStatus=0;
			try {
				loidStatus = Integer.parseInt(onuInfo.getLoidStatus().trim());
				String loidStatusStr = OnuDict.getLoIdStatus(loidStatus);
				onuInfo.setLoidStatus(loidStatusStr);
			} catch (Exception ex) {
				// Nothing
			}
			// When the mapped connection text is not "操作状态" (operation status), a raw LOID code of
			// 1 is shown as "初始状态" (initial state) instead of its OnuDict text.
			if(!"操作状态".equals(onuInfo.getConnectType())){
				if(loidStatus==1)
				onuInfo.setLoidStatus("初始状态");
			}
		}

		onuInfo.setUpFecEnable(CommonUtil.getValue("UPFECENABLE", ret));
		onuInfo.setDownFecEnable(CommonUtil.getValue("DOWNFECENABLE", ret));

		/** 加密信息 */
		onuInfo.setEncryptEnable(CommonUtil.getValue("ENCRYPTENABLE", ret));
		/** 告警信息 */
		onuInfo.setAlarmInfo(CommonUtil.getValue("ALARMINFO", ret));
		try {
			// ALARMINFO is replaced by its OnuDict text when it is numeric, and kept as raw text
			// otherwise.
			onuInfo.setAlarmInfo(OnuDict.getAlarmInfo(Integer.parseInt(onuInfo
					.getAlarmInfo().trim())));
		} catch (Exception e) {

		}
		onuInfo.setMacAddress(CommonUtil.getValue("MACADDRESS", ret)); // MAC地址
		onuInfo.setFecMode(CommonUtil.getValue("FECMODE", ret));
		onuInfo.setFecAbility(CommonUtil.getValue("FECABILITY", ret));

		/** 接收统计 */
		onuInfo.setByteReceived(CommonUtil.getValue("BYTERECEIVED", ret));
		onuInfo.setPacketsReceived(CommonUtil.getValue("PACKETSRECEIVED", ret));
		onuInfo.setByteDropped(CommonUtil.getValue("BYTERECEIVEDROPPED", ret));
		onuInfo.setPacketsDropped(CommonUtil.getValue("PACKETSRECEIVEDROPPED",
				ret));

		/** 发送统计 */
		onuInfo.setByteSend(CommonUtil.getValue("BYTESEND", ret));
		onuInfo.setPacketSend(CommonUtil.getValue("PACKETSEND", ret));
		onuInfo.setByteSendDropped(CommonUtil.getValue("BYTESENDDROPPED", ret));
		onuInfo.setPacketSendDropped(CommonUtil.getValue("PACKETSENDDROPPED",
				ret));

		/** 告警统计 */
		onuInfo.setFcsErrors(CommonUtil.getValue("FCSERRORS", ret));
		onuInfo.setCrcErrors(CommonUtil.getValue("CRCERRORS", ret));

		/** 参数信息 */
		onuInfo.setTemperature(CommonUtil.getValue("TEMPERATURE", ret) + "℃");
		// Units are added by string concatenation, so a missing value shows as the text null
		// followed by the unit.
		onuInfo.setEleV(CommonUtil.getValue("ELEV", ret) + "V");
		onuInfo.setEleA(CommonUtil.getValue("ELEA", ret) + "uA");
		onuInfo.setSenddBm(CommonUtil.getValue("SENDDBM", ret) + "dBm");
		onuInfo.setReceiveDbm(CommonUtil.getValue("RECEIVEDBM", ret) + "dBm");

		return onuInfo;
	}

	/**
	 * Passes no handler to runCmd, so a failure here posts no UI message and shows up only through
	 * isSuccess and the error fields.
	 */
	public static PppoeStatusObject getPPPoeStatus(String wanName) {
		String cmd = "CMD:" + CmdMessage.MSG_PPPOE_STATUS_GET.getValue();
		cmd += ",WANNAME:" + wanName;

		PppoeStatusObject pppoeStatusObj = new PppoeStatusObject();

		String retStr = runCmd(cmd, null);
		if (retStr == null) {
			pppoeStatusObj.setSuccess(false);
			return pppoeStatusObj;
		}
		String result = CommonUtil.getValue("RESULT", retStr);
		pppoeStatusObj.setErrorCode(result);
		String error = CommonUtil.getValue("ERROR", retStr);
		pppoeStatusObj.setErrMsg(error);

		// Any non-blank RESULT marks failure. With an empty or missing RESULT, success is left as
		// the object's own initial value.
		if (result != null && !result.trim().isEmpty()) {
			pppoeStatusObj.setSuccess(false);
		}
		return pppoeStatusObj;
	}

	/**
	 * 获取终端网络状态信息
	 * 
	 * @param mHandler
	 */
	public static WanInfo getWanInfo(Handler mHandler) {
		String ret = runCmd("CMD:" + CmdMessage.MSG_WAN_STATUS_GET.getValue(),
				mHandler);

		if (ret == null) {
			return null;
		}

		// The reply holds one '|'-separated segment per WAN connection, and segments without a
		// WANNAME are skipped.
		String[] conStatus = ret.split("\\|");

		WanInfo wanInfo = new WanInfo();
		List<ConnectWanInfo> wanInfoList = new ArrayList<ConnectWanInfo>();
		wanInfo.setConnectWanInfos(wanInfoList);

		for (String line : conStatus) {
			String wanName = CommonUtil.getValue("WANNAME", line);
			if (wanName == null) {
				continue;
			}

			ConnectWanInfo connWanInfo = new ConnectWanInfo();
			connWanInfo.setConnStatus(CommonUtil.getValue("STATUS", line));
			connWanInfo.setDesc(CommonUtil.getValue("WANNAME", line));
			connWanInfo.setIpaddress(CommonUtil.getValue("IPADDRESS", line));
			connWanInfo.setDns(CommonUtil.getValue("DNS", line));

			String routeMode = CommonUtil.getValue("ROUTEMODE", line);
			String ipMode = CommonUtil.getValue("IPMODE", line);
			if ("Bridge".equals(routeMode)) {
				connWanInfo.setRouteModel("桥接(bridge)");
			} else {
				connWanInfo.setRouteModel("路由" + CommonUtil.getValue("IPMODE", line));
				// pppoe认证才额外获取pppoe的信息
				if ("pppoe".equalsIgnoreCase(ipMode)) {
					// Sends a second command for each PPPoE connection while the status loop is
					// still running. This works because runCmd has already read the whole status
					// reply, leaving the stream free.
					PppoeStatusObject pppoeStatusObj = getPPPoeStatus(wanName);
					if (pppoeStatusObj.isSuccess()) {
						// Connected or not connected is decided from this connection's STATUS
						// being "up" in any case, not from the PPPoE reply itself.
						if ("up".equalsIgnoreCase(connWanInfo.getConnStatus())) {
							connWanInfo.setPppoeStatus("已连接");
						} else {
							connWanInfo.setPppoeStatus("未连接");
						}

					} else {
						StringBuilder sb = new StringBuilder();

						// On failure the PPPoE status shows the RESULT error code, or an empty
						// string when there is none.
						if (null != pppoeStatusObj.getErrorCode()) {
							sb.append(pppoeStatusObj.getErrorCode());
						}

						connWanInfo.setPppoeStatus(sb.toString());
					}
				}
			}
			connWanInfo.setVlanId(CommonUtil.getValue("VLANID", line));
			wanInfoList.add(connWanInfo);
		}
		// Non-null even when no segment has a WANNAME; the list is then empty.
		return wanInfo;
	}
}
