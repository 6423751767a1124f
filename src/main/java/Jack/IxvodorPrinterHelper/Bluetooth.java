/*
 * Wraps the default Bluetooth adapter and one RFCOMM socket to a remote device. Callers pair with
 * BoundDevice, open the link with connect, exchange bytes with SendData and ReceiveData, and
 * release it with close. The socket, its two streams and the isconnect flag are shared state.
 * socketIsClosed recomputes that flag from the adapter state and the presence of the socket and
 * streams, and close clears all of them. The send and receive methods catch their own exceptions,
 * print them, and report failure as null or -1.
 */
package Jack.IxvodorPrinterHelper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.UUID;

public class Bluetooth {
	public enum chkType {
		Search, Bound
	}// 搜索设备类型，搜索|绑定

	public enum charsetType {
		GB2312, GBK, UTF8
	}// 发送数据编码类型

	private volatile boolean _discoveryFinished;
	private  volatile boolean isconnect;
	/**
	 * Standard Serial Port Profile service UUID, used when connect creates the RFCOMM socket.
	 */
	protected final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";
	private BluetoothDevice btDev;
	private BluetoothSocket btSocket;
	private OutputStream outStream = null;
	private InputStream inStream = null;
	private final BluetoothAdapter btAdapt;
	protected byte mInputMode;
	protected byte mOutputMode;
	
	public Bluetooth() {
		super();
		btAdapt = BluetoothAdapter.getDefaultAdapter();
	}
	

	public Boolean isConnect() {
		return isconnect;
	}
	public void set_isConnect(boolean isconnect)
	{
		this.isconnect = isconnect;
	}
	// ==================================== 判断是否有可用蓝牙 ========================================

	public Boolean hasAdapter() {
		if (null == btAdapt) {
			return false;
		}
		return true;
	}

	public BluetoothAdapter adapter() {
		return btAdapt;
	}

	public boolean is_discoveryFinished() {
		return _discoveryFinished;
	}

	public void set_discoveryFinished(boolean discoveryFinished) {
		this._discoveryFinished = discoveryFinished;
	}
/* 配对指定Mac地址的蓝牙设备 */
	public String BoundDevice(String mac) {
		String msg = "";
		if (btAdapt != null) {
			btAdapt.cancelDiscovery();
		}

		if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
			msg = "获取远程蓝牙设备Mac地址失败！";
			return msg;
		}
		btDev = btAdapt.getRemoteDevice(mac);
		if (btDev == null) {
			msg = "创建远程蓝牙设备对象失败！";
			return msg;
		}
		try {
			// 配对
			if (btDev.getBondState() != BluetoothDevice.BOND_BONDED) {
				if (!BluetoothHelper.createBond(btDev)) {
					msg = "配对打印机失败！";
				}
			}
		} catch (Exception e) {
			System.out.println(e);
			msg = "系统异常，配对蓝牙设备请求失败！";
		}

		return msg;
	}

	// ==================================== 判断蓝牙连接状态 ========================================
	public boolean socketIsClosed() {
		if (!btAdapt.isEnabled()
				|| (btAdapt.getState() == BluetoothAdapter.STATE_TURNING_OFF)||( btAdapt.getState() == BluetoothAdapter.STATE_OFF))
			isconnect = false;
		// test whether the socket is closed,whether it need re-open the socket
		else if (btSocket == null || inStream== null||outStream==null)
			isconnect = false;
		else
			isconnect = true;
		return !isconnect;
	}


	// ==================================== 连接到打印机 ========================================
	public boolean connect(String mac) {
		_discoveryFinished = true;
		if (btAdapt != null) {
			btAdapt.cancelDiscovery();
		}
		boolean bTrue = false;
		if (BluetoothAdapter.checkBluetoothAddress(mac)) {
			btDev = btAdapt.getRemoteDevice(mac);
			try {
				// If the flag already says connected, no new socket is opened and true is
				// returned, although btDev has just been set to the device for mac.
				if (!isconnect) {
					if (btDev != null) {
						UUID uuid = UUID.fromString(SPP_UUID);
						// Closing the earlier socket first also resets isconnect and nulls both
						// streams; connect itself never sets isconnect to true.
						if (btSocket != null) close();
						btSocket = btDev.createRfcommSocketToServiceRecord(uuid);
						btSocket.connect();
						outStream = btSocket.getOutputStream();
						inStream = btSocket.getInputStream();
						bTrue = true;
						System.out.println("连接成功！");
					}
				} else {
					bTrue = true;
				}
			} catch (Exception e) {
				System.out.println("连接失败，原因：" + e);
			}
		}
		// Every failure path, an invalid address included, ends in close, which nulls the socket
		// and streams.
		if (!bTrue) {
			close();
		}
		return bTrue;
	}

	// ====================== 打开蓝牙设备 ==================
	public void openBluetooth() {
		if (btAdapt != null && !btAdapt.isEnabled()) {
			btAdapt.enable();
		}
	}

	// ====================== 关闭蓝牙设备 ==================
	public void closeBluetooth() {
		if (btAdapt != null && btAdapt.isEnabled()) {
			btAdapt.disable();
		}
	}

	public BluetoothDevice connectDevice() {
		return btDev;
	}

	
	// ====================== 关闭连接的蓝牙 ==================
	public void close() {
		isconnect = false;
		try {
			if (btAdapt != null) {
				btAdapt.cancelDiscovery();
			}
			if (btSocket != null) {
				btSocket.close();
				btSocket=null;
			}
			if (inStream !=null) {
				inStream.close();
				inStream=null;
			}
			if (outStream != null) {
				outStream.close();
				outStream=null;
			}
		} catch (Exception e) {
			// If a close throws, the connection is still treated as closed and the fields are cleared.
			isconnect = false;
			btSocket = null;
			inStream = null;
			outStream = null;
			System.out.println("关闭连接失败，原因：" + e);
		}
	}

	/**
	 * Reads one reply frame. It waits for the first bytes and reads up to two. When the first byte
	 * matches, the second byte is taken as the total frame length, and reading continues until
	 * that many bytes have arrived. Returns null on timeout, a closed link, a non-matching first
	 * byte or an error.
	 */
	public byte[] ReceiveData() {
		byte[] outdata = null;
		try {
					
			if (inStream != null) {
				byte[] data = new byte[256];// 最大接收256个字节
				long BT = new Date().getTime();
				int rcount = 0;
				
				// 命令首字节为0x66 是否已收到数据，超时返回
				while(rcount < 1){
					if(socketIsClosed()||!isConnect()) break; 
					while (inStream.available() == 0) {// 检查接收到的字节数量
						long ET = new Date().getTime();// 接收超时:5秒，每50毫秒检查一次
						// Integer division means this timeout fires only once 6000 ms have passed,
						// not 5000.
						if ((ET - BT) / 1000 > 5) return null;
						Thread.sleep(50);
					}
					rcount= inStream.read(data, 0, 2);// 接收数据量
					if(rcount>0)break;
				}
				// 命令长度，数据是否已全部接收完毕
				if (rcount>0 && data[0] == 0x66) {
					if(1==rcount){// 等待第二个字节
						Thread.sleep(500);
						rcount += inStream.read(data, 1, 1);
					}
					if (inStream.available() > 0)
						rcount += inStream.read(data, 2, (data[1]&0xFF) - 2);
					BT = new Date().getTime();
					while (rcount != (data[1]&0xFF)) {
						if ((new Date().getTime() - BT) / 1000 > 5) return null;
						Thread.sleep(500);// 500毫秒时间差
						if (inStream.available() == 0) continue;
						rcount += inStream.read(data, rcount,
								(data[1]&0xFF) - rcount);// 将接收的字节串起来
						
					}
					outdata = new byte[rcount];
					System.arraycopy(data, 0, outdata, 0, rcount);
				  }
			   }
			
		} catch (Exception e) {
			System.out.println("接收信息失败，原因：" + e);
		}
		return outdata;
	}

	/**
	 * Arrays longer than 4096 bytes go out in 4096-byte chunks with 5 ms pauses. For 10000 bytes
	 * that is offsets 0 and 4096, then the 1808-byte rest from 8192. Returns data.length after the
	 * flush, or -1 when the stream or data is null. A failed write also returns -1 and closes the
	 * connection.
	 */
	public int SendData(byte[] data) {
		int sendlen = -1;
		try {
			if ((null != outStream)&&data!=null){
				int len = 0x1000;// 数据分批发送长度
				if ((data.length > len)) {
					int curidx = 0, count = data.length;
					while (curidx < data.length) {
						if (count < len)
							break;// 发送完毕
						outStream.write(data, curidx, len);
						curidx += len;
						count -= len;
						Thread.sleep(5);// 5毫秒
					   }
					if (count > 0) {
						Thread.sleep(5);
						outStream.write(data, (data.length-count), count);
					}
				} else {
					outStream.write(data, 0, data.length);
				}
				outStream.flush();
				sendlen = data.length;
				}
		} catch (Exception e) {
			close();
			System.out.println("发送信息失败，原因：" + e);
		}
		return sendlen;
	}

	/**
	 * Encodes the string in the chosen charset, with UTF-8 as the default, and writes it in one
	 * piece. Unlike the byte overload, a failure here does not close the connection.
	 */
	public int SendData(String strOut, Bluetooth.charsetType ct) {
		int sendlen = -1;
		try {
			if (null != outStream) {
				String charset = "UTF-8";
				switch (ct) {
				case GB2312: {
					charset = "GB2312";
					break;
				}
				case GBK: {
					charset = "GBK";
					break;
				}
				case UTF8: {
					charset = "UTF-8";
					break;
				}
				}
				byte[] send_data = strOut.getBytes(charset);
				outStream.write(send_data);
				outStream.flush();
				sendlen = send_data.length;
			}
			

		} catch (Exception e) {
			System.out.println("发送信息失败，原因：" + e);
		}
		return sendlen;
	}

	/**
	 * Reads at most as many bytes as strInfo encodes to, into a local buffer, and returns only the
	 * read count. Returns -1 when there is no stream or the read fails.
	 */
	public int ReceiveData(String strInfo, Bluetooth.charsetType ct) {
		int iCount = -1;
		try {
			if (null != inStream) {
				String charset = "UTF-8";
				switch (ct) {
				case GB2312: {
					charset = "GB2312";
					break;
				}
				case GBK: {
					charset = "GBK";
					break;
				}
				case UTF8: {
					charset = "UTF-8";
					break;
				}
				}
				byte[] data = strInfo.getBytes(charset);
				iCount = inStream.read(data);
			}
			
		} catch (Exception e) {
			System.out.println("接收信息失败，原因：" + e);
		}
		return iCount;
	}

	
}
