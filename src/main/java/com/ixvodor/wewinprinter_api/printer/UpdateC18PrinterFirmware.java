/*
 * Runs a printer firmware upgrade on a background thread by sending framed commands 0x51 through
 * 0x56 through the helper and checking each reply. The constructor installs this object as the
 * helper's connection listener and keeps the previous listener, so that during the upgrade it can
 * reopen a dropped link and set the volatile isContinueUpdate flag that run() polls. run() splits
 * the file into 8192-byte blocks, sends each block with retries, and reports progress out of the
 * block count plus five. Each failure path clears the helper's updating and stop-check flags
 * before raising the failure event.
 */
package com.ixvodor.wewinprinter_api.printer;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;
import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateHelper;

public class UpdateC18PrinterFirmware extends Thread implements ixvodorPrinterOperateAPI.IPrinterConnectionInterface {
    /**
     * Used both as the read timeout for every command and as the pause before reopening the link
     * after a reconnect request.
     */
    private static final int BLUETOOTH_READ_DATA_TIMEOUT = 12000;
    private ixvodorPrinterOperateHelper operateHelper;
    private byte[] fileByteArray;
    private ixvodorPrinterOperateAPI.IPrinterConnectionInterface tempInterface;
    private ixvodorPrinterOperateAPI.IPrinterUpdateFirmwareInterface iPrinterUpdateFirmwareInterface;
    /**
     * Volatile because the connection callback writes it on another thread while run() polls it.
     */
    private volatile boolean isContinueUpdate = false;

    /**
     * Set only at the start of run(); createByteArray reads it, so blocks cannot be built before
     * run() computes it.
     */
    private int dataBlockNums = 0;
    /**
     * Block size; every block but the last is exactly this long.
     */
    private int byteArrayCount = 8192;

    public UpdateC18PrinterFirmware(ixvodorPrinterOperateHelper operateHelper, byte[] fileByteArray, ixvodorPrinterOperateAPI.IPrinterUpdateFirmwareInterface iPrinterUpdateFirmwareInterface)
    {
        this.operateHelper = operateHelper;
        this.fileByteArray = fileByteArray;
        this.iPrinterUpdateFirmwareInterface = iPrinterUpdateFirmwareInterface;

        // The previous listener must be read before the next line replaces it, or it could not be
        // restored or forwarded to later.
        this.tempInterface = this.operateHelper.getIPrinterConnectionInterface();
        this.operateHelper.setIPrinterConnectionInterface(this);
    }

    /**
     * Frame layout: 0x66 header, two-byte little-endian total length (6), command byte, one zero
     * parameter, then a checksum computed while the last byte is still zero.
     */
    private byte[] operate51Command()
    {
        byte[] m_51Bytes = new byte[6];
        m_51Bytes[0] = (byte)0x66;
        m_51Bytes[1] = (byte)0x06;
        m_51Bytes[2] = (byte)0x00;
        m_51Bytes[3] = (byte)0x51;
        m_51Bytes[4] = (byte)0x00;
        m_51Bytes[5] = (byte)operateHelper.getCheckNum(m_51Bytes);

        return operateHelper.sendMessage(m_51Bytes, 0, false, BLUETOOTH_READ_DATA_TIMEOUT);
    }

    private byte[] operate52Command()
    {
        byte[] m_52Bytes = new byte[5];
        m_52Bytes[0] = (byte)0x66;
        m_52Bytes[1] = (byte)0x05;
        m_52Bytes[2] = (byte)0x00;
        m_52Bytes[3] = (byte)0x52;
        m_52Bytes[4] = (byte)operateHelper.getCheckNum(m_52Bytes);

        return operateHelper.sendMessage(m_52Bytes, 0, false, BLUETOOTH_READ_DATA_TIMEOUT);
    }

    /**
     * Requests the upgrade; byte 5 holds the helper's checksum over the whole file, and bytes 7 to
     * 10 hold the file length low byte first, e.g. 20000 = 0x4E20 gives 0x20, 0x4E, 0x00, 0x00.
     */
    private byte[] operate53Command()
    {
        byte[] m_53Bytes = new byte[12];
        m_53Bytes[0] = (byte)0x66;
        m_53Bytes[1] = (byte)0x0c;
        m_53Bytes[2] = (byte)0x00;
        m_53Bytes[3] = (byte)0x53;
        m_53Bytes[4] = (byte)0x01; // check type: 0-non verify; 1-CRC32
        m_53Bytes[5] = (byte)operateHelper.getCheckNum(fileByteArray);
        m_53Bytes[6] = (byte)0x00; // flag: 0-normal crc32 1-source data crc32
        m_53Bytes[7] = (byte)(fileByteArray.length & 0xFF);
        m_53Bytes[8] = (byte)((fileByteArray.length >> 8) & 0xFF);
        m_53Bytes[9] = (byte)((fileByteArray.length >> 16) & 0xFF);
        m_53Bytes[10] = (byte)((fileByteArray.length >> 24) & 0xFF);
        m_53Bytes[11] = (byte)operateHelper.getCheckNum(m_53Bytes);

        return operateHelper.sendMessage(m_53Bytes, 0, false, BLUETOOTH_READ_DATA_TIMEOUT);
    }

    private byte[] operate54Command(int index, byte[] byteArray)
    {
        // Seven bytes of framing wrap the block: header, two length bytes, command, two index
        // bytes, and a trailing checksum; a full 8192-byte block gives 8199 = 0x2007, written as
        // 0x07, 0x20. An empty block gives a 7-byte frame.
        byte[] m_54Bytes = new byte[7 + byteArray.length];
        m_54Bytes[0] = (byte)0x66;
        m_54Bytes[1] = (byte)(m_54Bytes.length & 0xFF);
        m_54Bytes[2] = (byte)((m_54Bytes.length >> 8) & 0xFF);
        m_54Bytes[3] = (byte)0x54;
        // Only the low 16 bits of the block index are sent.
        m_54Bytes[4] = (byte)(index & 0xFF);
        m_54Bytes[5] = (byte)((index >> 8) & 0xFF);
        if (byteArray != null && byteArray.length > 0) {
            System.arraycopy(byteArray, 0, m_54Bytes, 6, byteArray.length);
        }
        m_54Bytes[m_54Bytes.length-1] = operateHelper.getCheckNum(m_54Bytes);

        return operateHelper.sendMessage(m_54Bytes, 0, false, BLUETOOTH_READ_DATA_TIMEOUT);
    }

    private byte[] operate55Command()
    {
        byte[] m_55Bytes = new byte[5];
        m_55Bytes[0] = (byte)0x66;
        m_55Bytes[1] = (byte)0x05;
        m_55Bytes[2] = (byte)0x00;
        m_55Bytes[3] = (byte)0x55;
        m_55Bytes[4] = (byte)operateHelper.getCheckNum(m_55Bytes);

        return operateHelper.sendMessage(m_55Bytes, 0, false, BLUETOOTH_READ_DATA_TIMEOUT);
    }

    private byte[] operate56Command()
    {
        byte[] m_56Bytes = new byte[5];
        m_56Bytes[0] = (byte)0x66;
        m_56Bytes[1] = (byte)0x05;
        m_56Bytes[2] = (byte)0x00;
        m_56Bytes[3] = (byte)0x56;
        m_56Bytes[4] = (byte)operateHelper.getCheckNum(m_56Bytes);

        return operateHelper.sendMessage(m_56Bytes, 0, false, BLUETOOTH_READ_DATA_TIMEOUT);
    }

    /**
     * An index past the last block yields an empty array; the last block gets the remainder, e.g.
     * 20000 bytes gives three blocks and block 2 holds 20000 - 16384 = 3616 bytes.
     */
    private byte[] createByteArray(int index) {
        byte[] dataBlockArray = new byte[0];

        if (index > dataBlockNums - 1) {
            return dataBlockArray;
        }

        if (index == dataBlockNums - 1) {
            dataBlockArray = new byte[fileByteArray.length - byteArrayCount * index];
        }
        else {
            dataBlockArray = new byte[byteArrayCount];
        }
        System.arraycopy(fileByteArray, byteArrayCount * index, dataBlockArray, 0, dataBlockArray.length);
        return dataBlockArray;
    }

    @Override
    public void run() {
        super.run();

        // Ceiling division with a floor of one block: 20000 gives 2 plus 1 = 3, 16384 gives
        // exactly 2, and an empty file gives 1.
        dataBlockNums = fileByteArray.length / byteArrayCount;
        if (dataBlockNums == 0 || fileByteArray.length % byteArrayCount > 0) {
            dataBlockNums += 1;
        }
        // 总共步骤
        int progressTotalSteps = dataBlockNums + 5;

        // 进度条事件通知
        if (iPrinterUpdateFirmwareInterface != null) {
            // Progress runs from 0 to blocks + 5; with three blocks the total is 8.
            iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareProgressEvent(0, progressTotalSteps);
        }

        // 发送51指令(切换到升级模式)
        byte[] m_51_responseByte = operate51Command();
        // Byte 4 of the reply is the status: 2 asks for a reconnect, 1 means the mode switch
        // succeeded, and any other value fails the upgrade.
        if (m_51_responseByte != null && m_51_responseByte.length >= 5) {
            // The link is closed, the thread waits the full timeout, and the link is reopened.
            // Connection checking is then stopped, and the loop waits for the running check to
            // finish. isContinueUpdate stays false, so run() blocks below until the listener sees
            // a connected event.
            if (m_51_responseByte[4] == 2) { // 2-打印机返回需要蓝牙重连
                isContinueUpdate = false;
                // 关闭蓝牙连接
                operateHelper.doCloseConnection();
                // 线程休眠
                try {Thread.sleep(BLUETOOTH_READ_DATA_TIMEOUT);} catch (Exception ex) {ex.printStackTrace();}
                // 重新打开蓝牙连接
                operateHelper.doOpenConnection(operateHelper.operatePrinterType, operateHelper.deviceObject);
                // 停止检测连接状态，并等待检测结束
                operateHelper.setStopCheckConnection(true);
                while (operateHelper.isCheckingConnection()) {
                    try {Thread.sleep(10);} catch (Exception ex) {ex.printStackTrace();}
                }
            }
            else if (m_51_responseByte[4] == 1) { // 切换成功
                isContinueUpdate = true;
            }
            else {
                operateHelper.setUpdatingFirmware(false);
                operateHelper.setStopCheckConnection(false);
                System.out.println("\u5347\u7ea7\u6253\u5370\u673a\u56fa\u4ef6\u5931\u8d25\uff0c\u6253\u5370\u673a\u5207\u6362\u6a21\u5f0f\u5931\u8d25\uff01");
                if (iPrinterUpdateFirmwareInterface != null) {
                    iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent();
                }
                return;
            }
        }
        else {
            // A null reply or one shorter than 5 bytes counts as no answer.
            operateHelper.setUpdatingFirmware(false);
            operateHelper.setStopCheckConnection(false);
            System.out.println("\u5347\u7ea7\u6253\u5370\u673a\u56fa\u4ef6\u5931\u8d25\uff0c\u6253\u5370\u673a\u65e0\u5e94\u7b54\uff01");
            if (iPrinterUpdateFirmwareInterface != null) {
                iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent();
            }
            return;
        }

        // 等待连接恢复后继续升级
        while (!isContinueUpdate) {
            // There is no time limit here: if no connected event ever arrives, the thread polls
            // every 10 ms indefinitely.
            try {Thread.sleep(10);} catch (Exception ex) {ex.printStackTrace();}
        }

        // 进度条事件通知
        if (iPrinterUpdateFirmwareInterface != null) {
            iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareProgressEvent(1, progressTotalSteps);
        }

        // 发送52指令
        byte[] m_52_responseByte = operate52Command();
        // Only a missing reply fails this step; the reply's contents are not inspected.
        if (m_52_responseByte == null) {
            operateHelper.setUpdatingFirmware(false);
            operateHelper.setStopCheckConnection(false);
            System.out.println("\u5347\u7ea7\u6253\u5370\u673a\u56fa\u4ef6\u5931\u8d25\uff0c\u67e5\u8be2BootLoader\u7248\u672c\u53f7\u5931\u8d25\uff01");
            if (iPrinterUpdateFirmwareInterface != null) {
                iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent();
            }
            return;
        }
        // 进度条事件通知
        if (iPrinterUpdateFirmwareInterface != null) {
            iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareProgressEvent(2, progressTotalSteps);
        }

        // 发送53指令(请求升级)
        byte[] m_53_responseByte = operate53Command();
        // The upgrade request fails on a missing or short reply or a zero status byte.
        if (m_53_responseByte == null || m_53_responseByte.length < 5 || m_53_responseByte[4] == 0) {
            operateHelper.setUpdatingFirmware(false);
            operateHelper.setStopCheckConnection(false);
            System.out.println("\u5347\u7ea7\u6253\u5370\u673a\u56fa\u4ef6\u5931\u8d25\uff0c\u8bf7\u6c42\u5347\u7ea7\u5931\u8d25\uff01");
            if (iPrinterUpdateFirmwareInterface != null) {
                iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent();
            }
            return;
        }

        // 发送54指令，写入失败后重试3次
        int retryCount = 3;
        // retryCount is shared across blocks and reset to 3 after each success. A failed send
        // decrements it and steps index back so the same block is resent, which gives each block
        // up to four attempts. A block counts as written when reply byte 6 is non-zero.
        for (int index = 0; index < dataBlockNums; index++) {
            // 将数据块数据分别拷贝到不同的byteArray中
            byte[] dataBlockArray = createByteArray(index);
            // 发送54指令
            byte[] m_54_responseByte = operate54Command(index, dataBlockArray);
            if (m_54_responseByte != null && m_54_responseByte.length >= 7 && m_54_responseByte[6] != 0) {
                // 当数据为最后一包，并且字节长度为每包数据长度
                if (index == dataBlockNums - 1 && dataBlockArray.length == byteArrayCount) {
                    // 再发送一个空数据包，最多重试3次
                    int lastIndex = index + 1;
                    // When the file length is an exact multiple of the block size, the last block
                    // is full, so an empty frame with index dataBlockNums follows. For example,
                    // 16384 bytes sends blocks 0 and 1, then an empty frame with index 2. That
                    // frame needs a status of exactly 1 and gets three attempts.
                    byte[] tempdataBlockArray = createByteArray(lastIndex);
                    retryCount = 3;
                    boolean isDone = false;
                    while (retryCount > 0) {
                        m_54_responseByte = operate54Command(lastIndex, tempdataBlockArray);
                        if (m_54_responseByte != null && m_54_responseByte.length >= 7 && m_54_responseByte[6] == 1) {
                            isDone = true;
                            break;
                        }
                        else {
                            retryCount -= 1;
                        }
                    }
                    if (!isDone) {
                        operateHelper.setUpdatingFirmware(false);
                        operateHelper.setStopCheckConnection(false);
                        System.out.println("\u5347\u7ea7\u6253\u5370\u673a\u56fa\u4ef6\u5931\u8d25\uff0c\u53d1\u9001\u6570\u636e\u5757" + lastIndex + "\u5931\u8d25\uff01");
                        if (iPrinterUpdateFirmwareInterface != null) {
                            iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent();
                        }
                        return;
                    }
                }
                else {
                    retryCount = 3;
                }

                // 进度条事件通知
                if (iPrinterUpdateFirmwareInterface != null) {
                    // Steps 3 through 2 + blocks belong to the data blocks, so the last block
                    // reports blocks + 2.
                    iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareProgressEvent(2 + index + 1, progressTotalSteps);
                }
            }
            else {
                if (retryCount <= 0) {
                    // 重试次数用完，表示数据发送失败
                    operateHelper.setUpdatingFirmware(false);
                    operateHelper.setStopCheckConnection(false);
                    System.out.println("\u5347\u7ea7\u6253\u5370\u673a\u56fa\u4ef6\u5931\u8d25\uff0c\u53d1\u9001\u6570\u636e\u5757" + index + "\u5931\u8d25\uff01");
                    if (iPrinterUpdateFirmwareInterface != null) {
                        iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent();
                    }
                    return;
                }
                retryCount--;

                // 将index减掉，以便重新发送当前数据包
                index -= 1;
            }
        }

        // 发送55指令
        byte[] m_55_responseByte = operate55Command();
        // Same status check as the upgrade request, now on the finish command.
        if (m_55_responseByte == null || m_55_responseByte.length < 5 || m_55_responseByte[4] == 0) {
            operateHelper.setUpdatingFirmware(false);
            operateHelper.setStopCheckConnection(false);
            System.out.println("\u5347\u7ea7\u6253\u5370\u673a\u56fa\u4ef6\u5931\u8d25\uff0c\u5199\u5165\u6570\u636e\u5305\u5931\u8d25\uff01");
            if (iPrinterUpdateFirmwareInterface != null) {
                iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent();
            }
            return;
        }

        // 进度条事件通知
        if (iPrinterUpdateFirmwareInterface != null) {
            // The 0x56 command that follows is sent without checking its reply, so success is
            // reported whatever it returns.
            iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareProgressEvent(progressTotalSteps - 1, progressTotalSteps);
        }

        // 发送56指令
        operate56Command();

        // 重置升级标志
        operateHelper.setUpdatingFirmware(false);
        // Once these flags are cleared, the next connection event restores the saved listener.
        operateHelper.setStopCheckConnection(false);

        // 进度条事件通知
        if (iPrinterUpdateFirmwareInterface != null) {
            iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareProgressEvent(progressTotalSteps, progressTotalSteps);
        }

        // 升级成功通知
        if (iPrinterUpdateFirmwareInterface != null) {
            // Raised only after every step has passed, directly after the final progress event.
            iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareSuccessEvent();
        }
    }

    /**
     * Outside an upgrade, this puts the saved listener back on the helper and passes the event on
     * to it. During an upgrade, a disconnect reopens the link for the reported device, and a
     * connect releases the wait in run().
     */
    @Override
    public void OnPrinterConnectionChangeListener(boolean isConnected, Object deviceObject) {
        // 如果当前不是固件升级状态
        if (!operateHelper.isUpdatingFirmware()) {
            // 设置回之前的接口对象
            operateHelper.setIPrinterConnectionInterface(tempInterface);
            // 通知事件
            if (tempInterface != null) {
                tempInterface.OnPrinterConnectionChangeListener(isConnected, deviceObject);
            }
            return;
        }

        // 当前处于固件升级中
        if (!isConnected) {
            // 打开连接
            operateHelper.doOpenConnection(operateHelper.operatePrinterType, deviceObject);
        }
        else {
            isContinueUpdate = true;
        }
    }
}
