/*
 * Keeps a single shared printer connection over Bluetooth SPP, Bluetooth BLE, Wi-Fi or a bound
 * serial-port service, and routes every command to whichever transport operateType currently
 * names. openSocket hands the connect to the matching transport helper, and its callbacks record
 * the result: they set isConnected, capture the streams or service and the printer name, start the
 * ConnectedListener monitor, and notify IPropertyConnectedListener. The SendByteData and
 * SendByteDataPro overloads send BLE and serial traffic through their own helpers. Other traffic
 * is written in chunks to outStream, and replies are framed from inStream by ReceiveData. The
 * monitor probes the printer every second, and a probe with no usable answer closes the socket and
 * reports a disconnection. closeSocket tears down only the transport named by operateType and
 * resets it to none.
 */
package com.ixvodor.wewinprinter_api;

import android.content.Context;

import com.ixvodor.wewinprinter2015_interface.IPrinterService;
import com.ixvodor.wewinprinter_api.printer.ixvodorPrinterManager;
import com.ixvodor.wewinprinter_connect.bluetooth.BluetoothBLESearchHelper;
import com.ixvodor.wewinprinter_connect.bluetooth.BluetoothConnect_BLE;
import com.ixvodor.wewinprinter_connect.bluetooth.BluetoothConnect_SPP;
import com.ixvodor.wewinprinter_connect.bluetooth.BluetoothSearchHelper;
import com.ixvodor.wewinprinter_connect.serial.SerialPortConnect;
import com.ixvodor.wewinprinter_connect.wifi.WifiConnect;
import com.ixvodor.wewinprinter_connect.wifi.WifiSearchHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Package-private singleton obtained through getInstance; every transport helper it owns is
 * created once, in the constructor, and reused for every later connection.
 */
class ixvodorPrinterConnectionHelper {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    private static volatile ixvodorPrinterConnectionHelper instance;
    private IPropertyConnectedListener iPropertyConnectedListener;
    private IPropertyAutoCheckStatusListener iPropertyAutoCheckStatusListener;

    private Context getContext() {
        return mContext;
    }

    private Context mContext;
    public void setContext(final Context context) {
        // Keeps only the application context, so the long-lived singleton does not hold an
        // Activity; a null argument clears the stored context instead.
        if(context != null && context instanceof Context) mContext = context.getApplicationContext();
        else mContext = null;

        // Pushes the new context into the BLE, Wi-Fi and serial helpers; the SPP helper is built
        // without a context and is not updated here.
        if(bluetoothConnect_ble    != null) bluetoothConnect_ble   .setContext(mContext);
        if(wifiConnect      != null) wifiConnect     .setContext(mContext);
        if(serialPortConnect       != null) serialPortConnect      .setContext(mContext);
    }

    /**
     * Private so that getInstance is the only way in; the helpers first receive the caller's raw
     * context, and setContext then replaces it with the application context.
     */
    private ixvodorPrinterConnectionHelper(Context context)
    {
        bluetoothConnect_spp = new BluetoothConnect_SPP();
        bluetoothConnect_ble = new BluetoothConnect_BLE(context);
        wifiConnect  = new WifiConnect(context);
        serialPortConnect     = new SerialPortConnect(context);
        connectedListener = new ConnectedListener();
        setContext(context);
    }

    //////////////////////////////////////////////////////////////////////////////
    private BluetoothConnect_SPP bluetoothConnect_spp = null;
    private BluetoothConnect_BLE bluetoothConnect_ble = null;
    private WifiConnect wifiConnect = null;
    private IPrinterService iService = null;
    private SerialPortConnect serialPortConnect = null;
    /**
     * Default reply timeout in seconds, used by ReceiveData through ReadDataTimeout after
     * conversion to milliseconds.
     */
    private static final int READ_SOCKET_DATA_TIMEOUT = 2;    //读取通信的超时时间（单位：秒）
    private BluetoothSearchHelper bluetoothSearchHelper = null;
    private BluetoothBLESearchHelper bluetoothBleSearchHelper = null;
    private WifiSearchHelper wifiSearchHelper = null;
    /**
     * Streams are filled only by a successful SPP or Wi-Fi connect; BLE and serial connections
     * leave them untouched and talk through their helpers instead.
     */
    private OutputStream outStream = null;
    private InputStream inStream = null;
    /**
     * Reply timeout in milliseconds (2000 by default); the stream branch of SendByteData
     * overwrites it on every call, and the monitor's reads reuse whatever value was set last.
     */
    private int ReadDataTimeout = READ_SOCKET_DATA_TIMEOUT * 1000;
    /**
     * Selects the transport used by the send, close and isSerialPortWorking methods; it stays none
     * until openSocket runs and is reset to none by closeSocket.
     */
    private ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType operateType = ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.none;
    public enum charsetType { GB2312, GBK, UTF8 }
    private String printerName = "";
    /**
     * Never returns null; the name decides which reply framing ReceiveData uses and which probe
     * the monitor sends.
     */
    public String getPrinterName(){ if(printerName == null) printerName = ""; return printerName; }
    private boolean isConnecting = false;
    public boolean isConnecting(){ return isConnecting; }
    private boolean isStopConnection = false;
    public boolean isStopConnection(){ return isStopConnection; }
    /**
     * Forwards the stop flag to the SPP, BLE and Wi-Fi helpers but not to the serial helper.
     * Setting it true also clears isConnecting, so a later openSocket is not refused, and every
     * connect-over callback sets it back to false.
     */
    public void setStopConnection(boolean isStop)
    {
        isStopConnection = isStop;
        if(isStopConnection) isConnecting = false;
        bluetoothConnect_spp.setStopConnection(isStopConnection);
        bluetoothConnect_ble.setStopConnection(isStopConnection);
        wifiConnect.setStopConnection(isStopConnection);
    }
    private boolean isStopCheckConnection = false;
    public boolean isStopCheckConnection(){ return isStopCheckConnection; }
    /**
     * While true, each monitor tick returns without probing, but the timer itself keeps running.
     */
    public void setStopCheckConnection(boolean isStop)
    {
        isStopCheckConnection = isStop;
    }
    /**
     * Set while a monitor probe is in flight; a tick that finds it set clears it and skips that
     * round.
     */
    private boolean isCheckingConnection = false;
    public boolean isCheckingConnection(){ return isCheckingConnection; }
    private boolean isOutputDebugMessage = false;
    public void setOutputDebugMessage(boolean isOutput){ isOutputDebugMessage = isOutput; if(bluetoothConnect_ble != null) bluetoothConnect_ble.setOutputDebugMessage(isOutputDebugMessage); }
    private ConnectedListener connectedListener;

    public void setIPropertyConnectedListener(IPropertyConnectedListener listener) { iPropertyConnectedListener = listener; }
    public interface IPropertyConnectedListener {
        /**
         * Called on a fresh thread after each successful connect, so work done here does not block
         * the connect callback.
         */
        void CheckPrinterAttributeEvent();
        /**
         * Called after every connect attempt with the outcome and the transport's device object
         * (null for serial). It is also called with false and null when the monitor gives up on
         * the connection.
         */
        void UpdatePrinterConnection(boolean isConnected, Object connectDevice);
    }

    public void setIPropertyAutoCheckStatusListener(IPropertyAutoCheckStatusListener listener) { iPropertyAutoCheckStatusListener = listener; }
    public interface IPropertyAutoCheckStatusListener {
        /**
         * Receives the raw reply of a monitor probe that was forwarded rather than treated as a
         * plain alive answer.
         */
        void OnPrinterAutoCheckStatusEvent(byte[] statusData);
    }
    /////////////////////////////////////////////////////////////////////

    public static ixvodorPrinterConnectionHelper getInstance(Context context)
    {
        if( instance == null)
        {
            synchronized(ixvodorPrinterConnectionHelper.class)
            {
                if(instance==null){
                    instance = new ixvodorPrinterConnectionHelper(context);
                }
            }
        }
        instance.setContext(context);
        return instance;
    }

    //打开Socket
    public synchronized void openSocket(final ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType mType, final Object connectObj, final int connectInterval)
    {
        doStopSearch();
        if(isConnecting()) return;
        if(isConnected()) closeSocket();
        try {
            // operateType is set before connecting, so a closeSocket issued from a failing
            // callback closes the transport that was just tried.
            operateType = mType;
            if(mType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth){

                bluetoothConnect_spp.doConnectDeviceByBluetooth(connectObj, new BluetoothConnect_SPP.IBluetoothSPPConnectionInterface() {
                    public void OnBluetoothConnectStart() {
                        isConnecting = true;
                    }
                    public void OnBluetoothConnectOver(boolean isSuccess)
                    {
                        // Clears any stop request, so that it does not cancel the next attempt.
                        setStopConnection(false);
                        if (!isSuccess) {
                            closeSocket();
                        } else {
                            // The monitor's first tick fires one second from now; the streams and
                            // the name are stored right after this, before isConnected turns true.
                            connectedListener.startCheck();
                            outStream = bluetoothConnect_spp.getOutStream();
                            inStream = bluetoothConnect_spp.getInStream();
                            printerName = bluetoothConnect_spp.getPrinterName();

                            isConnected = true;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if(iPropertyConnectedListener != null) iPropertyConnectedListener.CheckPrinterAttributeEvent();    //在线程中去检测打印机属性
                                }
                            }).start();
                        }
                        isConnecting = false;

                        //通知连接状态改变
                        if(iPropertyConnectedListener != null) iPropertyConnectedListener.UpdatePrinterConnection(isConnected, bluetoothConnect_spp.getBluetoothDevice());

                    }
                }, connectInterval);
            }
            // BLE keeps no streams here; all traffic goes through bluetoothConnect_ble.SendData
            // and SendDataPro.
            if(mType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth_ble){

                bluetoothConnect_ble.doConnectDeviceByBluetooth(connectObj, new BluetoothConnect_BLE.IBluetoothBLEConnectionInterface() {
                    public void OnBluetoothConnectStart() {
                        isConnecting = true;
                    }
                    public void OnBluetoothConnectOver(boolean isSuccess)
                    {
                        setStopConnection(false);
                        if (!isSuccess) {
                            closeSocket();
                            // On failure isConnecting is cleared and the listener is told at once;
                            // on success both wait for the worker thread below.
                            isConnecting = false;
                            //通知连接状态改变
                            if(iPropertyConnectedListener != null) iPropertyConnectedListener.UpdatePrinterConnection(isConnected, bluetoothConnect_ble.getBluetoothDevice());
                        } else {
                            connectedListener.startCheck();
                            printerName = bluetoothConnect_ble.getPrinterName();

                            isConnected = true;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if(iPropertyConnectedListener != null) iPropertyConnectedListener.CheckPrinterAttributeEvent();    //在线程中去检测打印机属性

                                    // isConnecting stays true, and the connected notice is held
                                    // back, until the attribute check has run and the helper's
                                    // write buffer is drained, polling every 10 ms. Until then, a
                                    // new openSocket is ignored.
                                    while(bluetoothConnect_ble.isWritingBuffer()){
                                        try{ Thread.sleep(10); }catch(Exception exp){ exp.printStackTrace(); }
                                    }
                                    isConnecting = false;

                                    //通知连接状态改变
                                    if(iPropertyConnectedListener != null) iPropertyConnectedListener.UpdatePrinterConnection(isConnected, bluetoothConnect_ble.getBluetoothDevice());

                                }
                            }).start();
                        }

                    }
                }, connectInterval);
            }
            // Wi-Fi follows the same flow as SPP, and reports the helper's Wi-Fi info as the
            // connected device.
            if(mType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.wifi){

                wifiConnect.doConnectDeviceByWifi(connectObj, new WifiConnect.IWifiConnectionInterface() {
                    public void OnWifiConnectStart() {
                        isConnecting = true;
                    }
                    public void OnWifiConnectOver(boolean isSuccess)
                    {
                        setStopConnection(false);
                        if (!isSuccess) {
                            closeSocket();
                        } else {
                            connectedListener.startCheck();
                            outStream = wifiConnect.getOutStream();
                            inStream = wifiConnect.getInStream();
                            printerName = wifiConnect.getPrinterName();

                            isConnected = true;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if(iPropertyConnectedListener != null) iPropertyConnectedListener.CheckPrinterAttributeEvent();    //在线程中去检测打印机属性
                                }
                            }).start();
                        }
                        isConnecting = false;

                        //通知连接状态改变
                        if(iPropertyConnectedListener != null) iPropertyConnectedListener.UpdatePrinterConnection(isConnected, wifiConnect.getWifiInfo());

                    }
                }, connectInterval);
            }
            // Serial binds a service and ignores connectObj and connectInterval. No monitor is
            // started for it, and commands go through iService.
            if(mType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.serialport) {

                serialPortConnect.doBindService(new SerialPortConnect.ISerialPortConnectionInterface() {
                    public void OnSerialPortConnectStart() {
                        isConnecting = true;
                    }
                    public void OnSerialPortConnectOver(boolean isSuccess)
                    {
                        setStopConnection(false);
                        if (!isSuccess) {
                            closeSocket();
                        } else {
                            // The bound service is kept for SendDataBySerial and
                            // SendDataBySerialPro; closeSocket drops it.
                            iService = serialPortConnect.getService();
                            printerName = serialPortConnect.getPrinterName();

                            isConnected = true;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if(iPropertyConnectedListener != null) iPropertyConnectedListener.CheckPrinterAttributeEvent();    //在线程中去检测打印机属性
                                }
                            }).start();
                        }
                        isConnecting = false;

                        //通知连接状态改变
                        if(iPropertyConnectedListener != null) iPropertyConnectedListener.UpdatePrinterConnection(isConnected, null);

                    }
                });
            }
        } catch (Exception e) {
            // A failure here is only printed; operateType may already point at the transport that
            // threw.
            System.out.println(""+ e.getMessage());
        }
    }

    //关闭Socket
    public void closeSocket()
    {
        try {
            // Stopping the monitor first sets its stop flag, so any tick that runs from now on
            // tears the timer down instead of probing again.
            connectedListener.stopCheck();

            if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth){
                bluetoothConnect_spp.doCloseConnect();
            }
            if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth_ble){
                bluetoothConnect_ble.doCloseConnect();
            }
            if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.wifi){
                wifiConnect.doCloseConnect();
            }
            if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.serialport) {
                // Only the reference is dropped; unBindService then releases the binding.
                if(iService != null) iService = null;
                serialPortConnect.unBindService();
            }
            operateType = ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.none;
            isConnected = false;
            isConnecting = false;
            printerName = "";
            System.out.println("连接已断开！");

        } catch (Exception e) {
            System.out.println(""+ e.getMessage());
        }
    }


    //判断外部设备是否已连接
    private boolean isConnected = false;
    public boolean isConnected() { return isConnected; }

    //打开蓝牙
    public void openBluetooth()
    {
        bluetoothConnect_spp.doOpenBluetooth();
    }

    //关闭蓝牙
    public void closeBluetooth()
    {
        bluetoothConnect_spp.doCloseBluetooth();
    }

    //打开WIFI
    public void openWifi()
    {
        wifiConnect.doOpenWifi();
    }

    //关闭WIFI
    public void closeWifi()
    {
        wifiConnect.doCloseWifi();
    }

    /**
     * Passes the MTU value to the BLE helper; the call does nothing if that helper is absent.
     */
    public void setBluetoothBleMtu(final int mtu){  if(bluetoothConnect_ble == null)return; bluetoothConnect_ble.setBleMtu(mtu);   }

    /**
     * The search helpers are created lazily on first use and reused afterwards, so doStopSearch
     * can stop only those that were ever started.
     */
    public void doSearchWifi(WifiSearchHelper.SearchWifiListener listener)
    {
        if(wifiSearchHelper == null) wifiSearchHelper = new WifiSearchHelper();
        wifiSearchHelper.search( getContext(), listener);
    }

    public void doSearchBluetooth(BluetoothSearchHelper.SearchBluetoothListener listener)
    {
        if(bluetoothSearchHelper == null) bluetoothSearchHelper = new BluetoothSearchHelper();
        bluetoothSearchHelper.search(getContext(), listener, BluetoothSearchHelper.SearchType.SearchByThread);
    }

    public void doSearchBluetoothBLE(BluetoothBLESearchHelper.SearchBluetoothBLEListener listener)
    {
        if(bluetoothBleSearchHelper == null) bluetoothBleSearchHelper = new BluetoothBLESearchHelper();
        bluetoothBleSearchHelper.scanLeDevice(getContext(), listener);
    }

    public void doStopSearch()
    {
        if(bluetoothSearchHelper != null) bluetoothSearchHelper.stopSearch();
        if(bluetoothBleSearchHelper != null) bluetoothBleSearchHelper.stopScanLeDevice();
        if(wifiSearchHelper != null) wifiSearchHelper.stopSearch();
    }

    /**
     * For a serial connection the helper answers. Otherwise this returns the flag set by the
     * monitor's fallback probe, which is true only after a reply of exactly four 0x2a bytes.
     */
    public boolean isSerialPortWorking(){
        if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.serialport){
            return  serialPortConnect.isSerialPortWorking();
        }else{
            return  connectedListener.isSerialPortWorking();
        }
    }

    //发送原始二进制数据
    public synchronized byte[] SendByteData(byte[] sendArray)
    {
        return SendByteData(sendArray, 0);
    }

    //发送原始二进制数据
    public synchronized byte[] SendByteData(byte[] sendArray, int readLength)
    {
        return SendByteData(sendArray, readLength, 0);
    }

    //发送原始二进制数据
    public synchronized byte[] SendByteData(byte[] sendArray, int readLength, int readTimeout)
    {
        byte[] receiveArray = null;

        if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth_ble){
            bluetoothConnect_ble.setReadDataTimeout(readTimeout);
            receiveArray = bluetoothConnect_ble.SendData(sendArray, readLength);
        }
        else
        if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.serialport){
            receiveArray = SendDataBySerial(sendArray);
        }
        else{
            // A positive readTimeout is taken as milliseconds; anything else restores 2000.
            if(readTimeout > 0) ReadDataTimeout = readTimeout; else ReadDataTimeout = READ_SOCKET_DATA_TIMEOUT * 1000;
            if (SendData(sendArray, 128 ) >= 0)
            {
                receiveArray = ReceiveData(readLength);
            }else {
                //发送失败后再发一次
                if(SendData(sendArray, 128 ) >= 0) receiveArray = ReceiveData(readLength);
            }
        }

        return receiveArray;
    }

    //发送原始二进制数据不需要应答的
    public synchronized void SendByteDataPro(byte[] sendArray)
    {
        if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth_ble){
            bluetoothConnect_ble.SendDataPro(sendArray);
        }
        else if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.serialport){
            SendDataBySerialPro(sendArray);
        }
        else{
            if (SendData(sendArray, 128 ) < 0)
            {
                //发送失败后再发一次
                SendData(sendArray, 128 );
            }
        }
    }

    //接收应答数据
    //参数readLength为读取的字节长度，字节长度为0则按照协议长度解析
    private synchronized byte[] ReceiveData(int readLength) {
        byte[] readArray = null;
        int readSize = 0, availableSize = 0, wantSize = 0;
        try {
            if (inStream != null) {
                // The 256-byte buffer is large enough because every branch masks wantSize to
                // 0..255.
                byte[] hearder = new byte[256];
                long dwStart = new Date().getTime();
                if(readLength <= 0)
                    while (true) {
                        availableSize = inStream != null ? inStream.available() : 0;
                        if(availableSize < 1) {
                            if((new Date().getTime() - dwStart) > ReadDataTimeout) { if(isOutputDebugMessage) System.out.println("读取数据不成功，接收数据超时！======>" + readSize + ""); return null; }
                            continue;
                        }

                        readSize = inStream.read(hearder, 0, 1);
                        // A different first byte is discarded, and the method restarts from the
                        // beginning with a fresh timeout.
                        if(readSize >= 1 && hearder[0] == 0x66) break;
                        //不是包头则重新接收
                        return ReceiveData(readLength);
                    }

                //得到数据长度
                dwStart = new Date().getTime();
                if(readLength  <= 0) {
                    // A new-protocol printer sends two bytes after the header and an old one sends
                    // one. The mask in the new-protocol case keeps only the low byte, so wantSize
                    // is hearder[1] read as unsigned. For the 66 06 00 ... probe reply, wantSize
                    // is 6.
                    if (ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName()))
                        while (readSize < 3) {
                            availableSize = inStream != null ? inStream.available() : 0;
                            if(availableSize < 2) {
                                if((new Date().getTime() - dwStart) > ReadDataTimeout) { if(isOutputDebugMessage) System.out.println("读取数据不成功，接收数据超时！======>" + readSize + ""); return null; }
                                continue;
                            }

                            readSize += inStream.read(hearder, 1, 2);
                            wantSize = (hearder[2] << 8 | hearder[1]) & 0x00ff;
                            break;
                        }
                    else
                        while (readSize < 2) {
                            availableSize = inStream != null ? inStream.available() : 0;
                            if(availableSize < 1) {
                                if((new Date().getTime() - dwStart) > ReadDataTimeout) { if(isOutputDebugMessage) System.out.println("读取数据不成功，接收数据超时！======>" + readSize + ""); return null; }
                                continue;
                            }

                            readSize += inStream.read(hearder, 1, 1);
                            wantSize = hearder[1] & 0x00ff;
                            break;
                        }
                }else
                    wantSize = readLength & 0x00ff;

                //得到应答数据包（包含已读取的包头）
                dwStart = new Date().getTime();
                while (readSize < wantSize) {
                    if((new Date().getTime() - dwStart) > ReadDataTimeout) { if(isOutputDebugMessage) System.out.println("读取数据不成功，接收数据超时！======>" + readSize + ""); return null; }
                    availableSize = inStream != null ? inStream.available() : 0;
                    if (availableSize > 0) {
                        // Reads no more than is both available and still missing, so the read
                        // never runs past wantSize.
                        availableSize = inStream.read(hearder, readSize, Math.min((wantSize - readSize), availableSize));
                        readSize += availableSize;
                    }

                    // Sleeps 5 ms between polls; the timeout is checked at the top of the loop,
                    // against the start of this phase.
                    Thread.sleep(5);
                }
                readArray = new byte[wantSize];
                System.arraycopy(hearder, 0, readArray, 0, wantSize);

            }

        } catch (Exception e) {
            System.out.println(""+ e.getMessage());
        }

        return readArray;
    }

    //发送命令数据
    private synchronized int SendData(byte[] data, int sendSize) {
        // Arrays longer than sendSize go out in sendSize pieces, followed by the remainder. For
        // example, 300 bytes with sendSize 128 are written as 128, 128 and then 44 bytes from
        // offset 256. A sendSize of 0 writes the whole array in one call.
        int usedLength = -1;
        try {
            if (outStream != null) {

                if(sendSize > 0 && data.length > sendSize) {
                    int leaveLength = data.length, offset = 0;
                    while(offset < data.length && leaveLength >= sendSize) {
                        outStream.write(data, offset, sendSize);
                        leaveLength -= sendSize;
                        offset += sendSize;
                    }
                    if(leaveLength > 0) outStream.write(data, data.length - leaveLength, leaveLength);	//发送余数
                }else
                    outStream.write(data);

                outStream.flush();
                // The whole length counts as sent only after flush succeeds; a missing stream or
                // an I/O error leaves -1.
                usedLength = data.length;
            }
        } catch (Exception e) {
            System.out.println(""+ e.getMessage());
        }

        return usedLength;
    }
    //发送命令数据并返回数据
    private synchronized byte[] SendDataBySerial(byte[] data) {
        // Needs isConnected. While a connect is still reported in progress, it waits up to about
        // one second in 50 ms steps, then returns the service's reply, or null when there is no
        // service or the call throws.
        byte[] receiveArray = null;
        if (!isConnected()) return receiveArray;

        try {
            long dwStart = new Date().getTime();
            while(isConnecting() && new Date().getTime() - dwStart <= 1000) Thread.sleep(50);

            if(iService != null) {
                receiveArray = iService.callIxvodorPrinterService(data);
            }
        } catch (Exception e) {
            System.out.println("串口操作发送消息异常，原因：" + e.getMessage());
        }

        return receiveArray;
    }
    //发送命令数据（无返回）
    private synchronized void SendDataBySerialPro(byte[] data) {
        // Same wait and guard as SendDataBySerial, but the service's reply is dropped.
        if (!isConnected()) return;

        try {
            long dwStart = new Date().getTime();
            while(isConnecting() && new Date().getTime() - dwStart <= 1000) Thread.sleep(50);

            if(iService != null) {
                iService.callIxvodorPrinterService(data);
            }
        } catch (Exception e) {
            System.out.println("串口操作发送消息异常，原因：" + e.getMessage());
        }
    }
    //////////////////////////////////////////////////////////////////////////////

    //向打印机发送字符串（该方法不考虑应答数据）
    public synchronized int SendByteData(String data, charsetType charset)
    {
        //向打印机发送以字符串方式的命令数据
        if (SendData(data, charset) >= 0) {
            //从打印机接收应答数据
            return ReceiveData(data, charset);
        }
        return -1;
    }

    //发送命令数据
    private synchronized int SendData(String data, charsetType charset) {
        // Returns the encoded byte count, or -1 if not connected, if there is no stream, or if
        // encoding or writing throws.
        int usedLength = -1;
        if (!isConnected()) return usedLength;
        try {
            if (outStream != null) {
                // UTF8 uses UTF-8; the other enum values replace the name through the switch
                // below.
                String charsetName = "UTF-8";
                switch (charset)
                {
                    case GB2312: charsetName = ""; break;
                    case GBK: charsetName = ""; break;
                    default: break;
                }
                byte[] sendArray = data.getBytes(charsetName);
                outStream.write(sendArray);
                outStream.flush();
                usedLength = sendArray.length;
            }
        } catch (Exception e) {
            System.out.println(""+ e.getMessage());
        }

        return usedLength;
    }

    //接收应答数据
    private synchronized int ReceiveData(String data, charsetType charset) {
        // Waits for input by polling up to 400 times with 5 ms sleeps. It then reads at most as
        // many bytes as the encoded command into a scratch buffer that is thrown away, and returns
        // the count read. It returns -1 when not connected or when nothing arrives.
        int realLength = -1;
        if (!isConnected()) return realLength;

        try {
            if (inStream != null) {
                int readLength = 0, availableSize = 0;
                while ((availableSize = (inStream != null ? inStream.available() : 0)) == 0 && (readLength < 400))//400 --- 2sec
                {
                    readLength++;
                    Thread.sleep(5);
                }

                if (availableSize <= 0) {
                    System.out.println("未收到应答，接收数据超时！");
                    return realLength;
                }

                String charsetName = "UTF-8";
                switch (charset)
                {
                    case GB2312: charsetName = ""; break;
                    case GBK: charsetName = ""; break;
                    default: break;
                }
                // The encoding is used only to size the read buffer, so the reply can be no longer
                // than the command's encoded length.
                byte[] receiveByte = data.getBytes(charsetName);
                realLength = inStream != null ? inStream.read(receiveByte) : 0;
            }
        } catch (Exception e) {
            System.out.println(""+ e.getMessage());
        }

        return realLength;
    }

    //检测连接打印机是否仍正常启动
    class ConnectedListener
    {
        public ConnectedListener()
        {

        }

        /**
         * Created on demand by startCheck and set to null whenever a tick cancels it, so a later
         * startCheck builds a new timer.
         */
        private Timer mScanConnectionTimer;
        /**
         * Set by stopCheck; tells the tick to tear the timer down rather than probe and keep
         * going.
         */
        private boolean isStopScan = false;
        private boolean isRunning = false;

        /**
         * Each call schedules a fresh task on the existing or a new timer, first running after 1 s
         * and then every 1 s.
         */
        public void startCheck()    //启动检测
        {
            isStopScan = false;
            if(mScanConnectionTimer == null) mScanConnectionTimer = new Timer();
            mScanConnectionTimer.schedule(ConnectedListenerTimerTask(), 1*1000, 1*1000);
        }

        /**
         * If no tick is running, one extra tick is scheduled at once. It finds isStopScan set and
         * ends the timer itself.
         */
        public void stopCheck()    //停止检测
        {
            isStopScan = true;
            if(!isRunning() && mScanConnectionTimer != null) {
                mScanConnectionTimer.schedule(ConnectedListenerTimerTask(), 0);
            }
        }

        public boolean isRunning() { return isRunning; }
        private boolean isSerialPortWorking = false;
        public boolean isSerialPortWorking() { return isSerialPortWorking; }

        // 检测连接情况
        private synchronized TimerTask ConnectedListenerTimerTask() {
            return new TimerTask() {
                @Override
                public void run() {
                    isRunning = true;

                    // Once stopping and disconnected, the timer is cancelled. This tick still goes
                    // through its checks, which normally end in the early return below.
                    if(isStopScan && !isConnected() && mScanConnectionTimer != null) { mScanConnectionTimer.cancel(); mScanConnectionTimer = null; }   //连接已关闭，结束检测
                    // A pause request, a missing connection or a check already in flight makes
                    // this tick return without probing.
                    if(isStopCheckConnection() || !isConnected() || isCheckingConnection()) { isCheckingConnection = false; isRunning = false; return; }
                    isCheckingConnection = true;

                    byte[] data = null;
                    boolean isConnectedCheck = false;

                    // A new-protocol printer gets the same fixed six-byte probe: through the
                    // helper on BLE, or on the streams for the other transports, with
                    // header-framed reading.
                    if(ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName())) { //新的协议用这种方式检测
                        if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth_ble){
                            data = bluetoothConnect_ble.SendData(new byte[]{0x66, 6, 0, 16, 0, (byte)0x84}, 0);
                        }
                        else {

                            // While the Wi-Fi socket is still opening, or the streams are missing,
                            // the tick is skipped. When stopping, it carries on instead, the send
                            // fails, and the tick reaches the teardown at the end.
                            if(wifiConnect.isOpeningWifiSocket() || inStream == null || outStream == null){
                                isCheckingConnection = false;
                                if(!isStopScan){
                                    isRunning = false;
                                    return;
                                }
                            }

                            if (SendData(new byte[]{0x66, 6, 0, 16, 0, (byte)0x84}, 0 ) > 0)
                            {
                                data = ReceiveData(0);
                            }
                        }
                        isCheckingConnection = false;
                        if (data != null) {
                            // Counts as alive when the reply has at least 9 bytes with bytes 3 to
                            // 7 all 0x2a, or when it equals the exact six-byte reply tested on the
                            // next line.
                            isConnectedCheck = data.length >= 9 && data[3] == 0x2a && data[4] == 0x2a && data[5] == 0x2a && data[6] == 0x2a && data[7] == 0x2a;
                            if (data.length == 6 && data[0] == 0x66 && data[1] == 6 && data[2] == 0 && data[3] == 17 && data[4] == 0 && (byte)data[5] == (byte)0x83)
                                isConnectedCheck = true;

                            // Any other non-null reply goes to the auto-status listener and the
                            // connection is kept. A null reply, or any reply while stopping, falls
                            // through to the teardown.
                            if(!isConnectedCheck) {
                                if (iPropertyAutoCheckStatusListener != null) iPropertyAutoCheckStatusListener.OnPrinterAutoCheckStatusEvent(data);
                                if(!isStopScan){
                                    isRunning = false;
                                    return;
                                }
                            }
                        }
                    }else
                    {
                        // Old-protocol printers get one of three probes chosen by the lowercase
                        // name prefix. The two named branches treat any non-null reply as alive,
                        // and the fallback sends four zero bytes.
                        if(wifiConnect.isOpeningWifiSocket() || inStream == null || outStream == null){
                            isCheckingConnection = false;
                            if(!isStopScan){
                                isRunning = false;
                                return;
                            }
                        }

                        String printerName = getPrinterName().toLowerCase(Locale.US);
                        if(printerName.startsWith("")) {
                            if (SendData(new byte[]{}, 0 ) > 0)
                            {
                                // A reply for this branch is read as a fixed 26 bytes with no
                                // header check and is always forwarded to the auto-status
                                // listener.
                                data = ReceiveData(26);
                            }
                            isCheckingConnection = false;
                            if (data != null) {

                                if (iPropertyAutoCheckStatusListener != null)
                                    iPropertyAutoCheckStatusListener.OnPrinterAutoCheckStatusEvent(data);
                                if(!isStopScan){
                                    isRunning = false;
                                    return;
                                }
                            }
                        }else
                        if(printerName.startsWith("") && !printerName.startsWith("")) {
                            if (SendData(new byte[]{}, 0) > 0) {
                                // A reply for this branch is read as a fixed 13 bytes, and is only
                                // used to decide whether the printer is still there.
                                data = ReceiveData(13);
                            }
                            isCheckingConnection = false;
                            if (data != null) {
                                if(!isStopScan){
                                    isRunning = false;
                                    return;
                                }
                            }
                        }else{
                            try {
                                outStream.write(new byte[4]); //发送串口查询
                                outStream.flush();
                                Date dwStart = new Date();
                                int availableSize = 0;
                                // Busy-waits for at most 100 ms until any byte is available.
                                while (availableSize == 0 && (new Date().getTime() - dwStart.getTime()) <= 100) { //等待应答，最多100ms
                                    if(inStream != null) availableSize = inStream.available();
                                }
                                // The working flag is updated only when checks are not paused, and
                                // turns true only if the bytes read equal exactly four 0x2a bytes.
                                if(!isStopCheckConnection()){
                                    isSerialPortWorking = false;
                                    if(availableSize > 0 && inStream != null) {
                                        data = new byte[availableSize];
                                        inStream.read(data);
                                        isSerialPortWorking = Arrays.equals(data, new byte[]{0x2a, 0x2a, 0x2a, 0x2a});
                                    }
                                }
                                isCheckingConnection = false;
                                // This branch keeps the connection whatever the reply, unless a
                                // stop was requested. An IOException skips this return and leads
                                // to the teardown below.
                                if(!isStopScan){
                                    isRunning = false;
                                    return;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Reached when stopping, or when a probe got no usable answer. The timer is
                    // cancelled and set to null first, so the stopCheck inside closeSocket
                    // schedules nothing more.
                    if (mScanConnectionTimer != null) {
                        mScanConnectionTimer.cancel();
                        mScanConnectionTimer = null;
                    }
                    // Without a stop request, this is read as the printer being off or out of
                    // range, and the connection is closed.
                    if(!isStopScan) {
                        System.out.println("打印机已关机或超出范围...");
                        if(isConnected()) closeSocket();
                    }

                    //通知连接状态改变
                    if(iPropertyConnectedListener != null) iPropertyConnectedListener.UpdatePrinterConnection(false, null);
                }
            };
        }

    }

}
