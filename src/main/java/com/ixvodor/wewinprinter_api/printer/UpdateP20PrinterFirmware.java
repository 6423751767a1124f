/*
 * Runs a printer firmware upgrade on its own thread over the connection owned by
 * ixvodorPrinterOperateHelper. The constructor takes over the helper's connection listener and
 * keeps the previous one so it can be restored later. run sends framed commands in a fixed order:
 * switch to bootloader, query the bootloader version, request the upgrade, send the file block by
 * block, verify, then jump to the application. Progress, failure and success go to the update
 * callback, and each exit path clears the helper's updating and stop-check flags. The listener
 * reopens a dropped link during the upgrade and releases run's wait once the link is back.
 */
package com.ixvodor.wewinprinter_api.printer;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;
import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateHelper;

public class UpdateP20PrinterFirmware extends Thread implements ixvodorPrinterOperateAPI.IPrinterConnectionInterface {
    private ixvodorPrinterOperateHelper operateHelper;
    private ixvodorPrinterOperateAPI.IPrinterConnectionInterface tempInterface;
    private ixvodorPrinterOperateAPI.IPrinterUpdateFirmwareInterface iPrinterUpdateFirmwareInterface;
    private byte[] fileByteArray;
    /**
     * Set by run before any block is built, and createByteArray depends on it being set.
     */
    private int dataBlockNums = 0;
    /**
     * Payload size of each data block, so blocks are 8192 bytes except the last one.
     */
    private int byteArrayCount = 8192;
    /**
     * Volatile because the connection callback writes it while run polls it from the upgrade
     * thread.
     */
    private volatile boolean isContinueUpdate = false;
    /**
     * Passed as the reply wait to every sendMessage call.
     */
    private static final int BLUETOOTH_READ_DATA_TIMEOUT = 12000;

    public UpdateP20PrinterFirmware(ixvodorPrinterOperateHelper operateHelper, byte[] fileByteArray, ixvodorPrinterOperateAPI.IPrinterUpdateFirmwareInterface iPrinterUpdateFirmwareInterface) {
        this.operateHelper = operateHelper;
        this.fileByteArray = fileByteArray;
        this.iPrinterUpdateFirmwareInterface = iPrinterUpdateFirmwareInterface;
        // The old listener must be read before this object replaces it, or the getter would return
        // this object and the original could never be restored.
        tempInterface = operateHelper.getIPrinterConnectionInterface();
        operateHelper.setIPrinterConnectionInterface(this);
    }

    /**
     * @return 应答数据
     * 无应答返回null
     * @Description 切换到Bootloader模式
     */
    private byte[] operate51Command() {
        // Each frame is built the same way: 0x66, a two-byte little-endian total length, the
        // command byte, any payload, and a checksum from getCheckNum taken over the whole array
        // while its last byte is still zero.
        byte[] sendArray = new byte[6];
        sendArray[0] = (byte) 0x66;
        sendArray[1] = (byte) (6 & 0xff);
        sendArray[2] = (byte) (6 >> 8 & 0xff);
        sendArray[3] = (byte) 0x51;
        sendArray[4] = (byte) 0;
        sendArray[5] = operateHelper.getCheckNum(sendArray);

        return operateHelper.sendMessage(sendArray, 0, false, BLUETOOTH_READ_DATA_TIMEOUT);
    }

    /**
     * @return 应答数据
     * 无应答返回null
     * @Description 获取Bootloader版本号
     */
    private byte[] operate52Command() {
        byte[] sendArray = new byte[5];
        sendArray[0] = (byte) 0x66;
        sendArray[1] = (byte) (5 & 0xff);
        sendArray[2] = (byte) (5 >> 8 & 0xff);
        sendArray[3] = (byte) 0x52;
        sendArray[4] = operateHelper.getCheckNum(sendArray);

        return operateHelper.sendMessage(sendArray, 0, false, BLUETOOTH_READ_DATA_TIMEOUT);
    }

    /**
     * @return 应答数据
     * 无应答返回null
     * @Description 请求升级
     */
    private byte[] operate53Command() {
        byte[] sendArray = new byte[12];
        sendArray[0] = (byte) 0x66;
        sendArray[1] = (byte) (12 & 0xff);
        sendArray[2] = (byte) (12 >> 8 & 0xff);
        sendArray[3] = (byte) 0x53;
        sendArray[4] = (byte) 1;
        // Byte 5 is a checksum over the entire firmware file, and bytes 7 to 10 hold the file
        // length little-endian; for 20000 bytes (0x4E20) that is 0x20, 0x4E, 0x00, 0x00.
        sendArray[5] = operateHelper.getCheckNum(fileByteArray);
        sendArray[6] = (byte) 0;
        sendArray[7] = (byte) (fileByteArray.length & 0xff);
        sendArray[8] = (byte) (fileByteArray.length >> 8 & 0xff);
        sendArray[9] = (byte) (fileByteArray.length >> 16 & 0xff);
        sendArray[10] = (byte) (fileByteArray.length >> 24 & 0xff);
        sendArray[11] = operateHelper.getCheckNum(sendArray);

        return operateHelper.sendMessage(sendArray, 0, false, BLUETOOTH_READ_DATA_TIMEOUT);
    }

    /**
     * @return 应答数据
     * 无应答返回null
     * @Description 传输数据包
     */
    private byte[] operate54Command(int blockCount, byte[] blockArray) {
        // Seven bytes of overhead: header, two length bytes, command, two block-index bytes and
        // the checksum, so a full 8192-byte block gives an 8199-byte frame, which fits the 16-bit
        // length field.
        byte[] sendArray = new byte[blockArray.length + 7];
        sendArray[0] = (byte) 0x66;
        sendArray[1] = (byte) (sendArray.length & 0xff);
        sendArray[2] = (byte) (sendArray.length >> 8 & 0xff);
        sendArray[3] = (byte) 0x54;
        // The block index is sent as 16 bits little-endian; an empty block still sends a 7-byte
        // frame carrying its index.
        sendArray[4] = (byte) (blockCount & 0xff);
        sendArray[5] = (byte) (blockCount >> 8 & 0xff);
        if (blockArray != null && blockArray.length > 0) {
            System.arraycopy(blockArray, 0, sendArray, 6, blockArray.length);
        }
        sendArray[sendArray.length - 1] = operateHelper.getCheckNum(sendArray);

        return operateHelper.sendMessage(sendArray, 0, false, BLUETOOTH_READ_DATA_TIMEOUT);
    }

    /**
     * @return 应答数据
     * 无应答返回null
     * @Description 校验数据
     */
    private byte[] operate55Command() {
        byte[] sendArray = new byte[5];
        sendArray[0] = (byte) 0x66;
        sendArray[1] = (byte) (5 & 0xff);
        sendArray[2] = (byte) (5 >> 8 & 0xff);
        sendArray[3] = (byte) 0x55;
        sendArray[4] = operateHelper.getCheckNum(sendArray);

        return operateHelper.sendMessage(sendArray, 0, false, BLUETOOTH_READ_DATA_TIMEOUT);
    }

    /**
     * @return 应答数据
     * 无应答返回null
     * @Description BootLoader跳转至应用程序启动
     */
    private byte[] operate56Command() {
        byte[] sendArray = new byte[5];
        sendArray[0] = (byte) 0x66;
        sendArray[1] = (byte) (5 & 0xff);
        sendArray[2] = (byte) (5 >> 8 & 0xff);
        sendArray[3] = (byte) 0x56;
        sendArray[4] = operateHelper.getCheckNum(sendArray);

        return operateHelper.sendMessage(sendArray, 0, false, BLUETOOTH_READ_DATA_TIMEOUT);
    }

    /**
     * @param index batch index
     * @Description 生成数据包
     */
    private byte[] createByteArray(int index) {
        // Any index past the last block returns an empty array, which run uses as the trailing
        // zero-length block.
        byte[] array = new byte[0];
        if (index > dataBlockNums - 1) {
            return array;
        } else {
            if (index == dataBlockNums - 1) {
                // For a 20000-byte file there are 3 blocks, and block 2 takes the remainder 20000
                // - 16384 = 3616 bytes.
                array = new byte[fileByteArray.length - (byteArrayCount * index)];
            } else {
                array = new byte[byteArrayCount];
            }
            System.arraycopy(fileByteArray, index * byteArrayCount, array, 0, array.length);
        }
        return array;
    }

    @Override
    public void run() {
        super.run();
        byte[] msgBuffer = null;
        // Each failure does break sopt, which skips every later step, including the success
        // callbacks.
        sopt:
        {
            // Rounds up: 16384 bytes gives 2 blocks, 20000 gives 2 + 1 = 3, and an empty file
            // still gives 1 block of zero length.
            dataBlockNums = fileByteArray.length / byteArrayCount;
            if (dataBlockNums == 0 || fileByteArray.length % byteArrayCount > 0) {
                ++dataBlockNums;
            }

            // Progress steps are 0 to 2 for the setup commands, i + 3 for each block, maxProgress
            // - 1 after verifying and maxProgress at the end.
            int maxProgress = dataBlockNums + 5;
            if (iPrinterUpdateFirmwareInterface != null) {
                iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareProgressEvent(0, maxProgress);
            }

            msgBuffer = operate51Command();
            if (msgBuffer != null && msgBuffer.length >= 5) {
                // A reply of 0x02 means the link must be rebuilt: close, sleep 12 seconds, reopen,
                // stop the helper's connection check, and wait until that check has finished.
                if (msgBuffer[4] == 0x02) {
                    isContinueUpdate = false;
                    operateHelper.doCloseConnection();
                    try {
                        Thread.sleep(12000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    operateHelper.doOpenConnection(operateHelper.operatePrinterType, operateHelper.deviceObject);
                    operateHelper.setStopCheckConnection(true);
                    while (operateHelper.isCheckingConnection()) {
                        try {
                            Thread.sleep(10);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (msgBuffer[4] == 0x01) {
                    // 0x01 means the printer can go on at once, so the wait loop below exits
                    // immediately.
                    isContinueUpdate = true;
                } else {
                    operateHelper.setUpdatingFirmware(false);
                    operateHelper.setStopCheckConnection(false);
                    System.out.println("升级打印机固件失败，打印机切换模式失败！");
                    if (iPrinterUpdateFirmwareInterface != null) {
                        iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent();
                    }
                    break sopt;
                }

                // In the 0x02 case, this waits for the listener to set the flag when the reopened
                // connection reports as connected.
                while (!isContinueUpdate) {
                    try {
                        Thread.sleep(10);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                operateHelper.setUpdatingFirmware(false);
                operateHelper.setStopCheckConnection(false);
                System.out.println("升级打印机固件失败，打印机无应答！");
                if (iPrinterUpdateFirmwareInterface != null) {
                    iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent();
                }
                break sopt;
            }

            if (iPrinterUpdateFirmwareInterface != null) {
                iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareProgressEvent(1, maxProgress);
            }

            msgBuffer = operate52Command();
            // Only a missing reply counts as failure here; the version bytes are not checked.
            if (msgBuffer == null) {
                operateHelper.setUpdatingFirmware(false);
                operateHelper.setStopCheckConnection(false);
                System.out.println("升级打印机固件失败，查询BootLoader版本号失败！");
                if (iPrinterUpdateFirmwareInterface != null) {
                    iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent();
                }
                break sopt;
            }

            if (iPrinterUpdateFirmwareInterface != null) {
                iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareProgressEvent(2, maxProgress);
            }

            msgBuffer = operate53Command();
            // A non-zero status byte 4 means the printer accepted the upgrade request.
            if (msgBuffer != null && msgBuffer.length >= 5 && msgBuffer[4] != 0x00) {
                byte[] byteArray;
                // The retry budget is reset after each successful block, so each block gets up to
                // four attempts in all.
                int retryTimes = 3;
                for (int i = 0; i < dataBlockNums; i++) {
                    byteArray = createByteArray(i);
                    msgBuffer = operate54Command(i, byteArray);
                    if (msgBuffer == null || msgBuffer.length < 7 || msgBuffer[6] == 0x00) {
                        if (retryTimes > 0) {
                            retryTimes--;
                            // Decrementing i before continue resends the same block on the next
                            // pass.
                            i--;
                            continue;
                        } else {
                            operateHelper.setUpdatingFirmware(false);
                            operateHelper.setStopCheckConnection(false);
                            System.out.println("升级打印机固件失败，发送数据块" + i + "失败！");
                            if (iPrinterUpdateFirmwareInterface != null) {
                                iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent();
                            }
                            break sopt;
                        }
                    } else {
                        // Runs only when the file length is a non-zero multiple of 8192; a
                        // 16384-byte file sends blocks 0 and 1 and then an empty block with index
                        // 2. This send needs a reply byte 6 of exactly 0x01, while the main loop
                        // accepts any non-zero value.
                        if (i == dataBlockNums - 1 && byteArray.length == byteArrayCount) {// 最后数据包若能整除则需要多传输一个0数据包
                            retryTimes = 3;
                            int nextIndex = i + 1;
                            byteArray = createByteArray(nextIndex);
                            boolean isSuccessed = false;
                            for (int j = 0; j < retryTimes; j++) {
                                msgBuffer = operate54Command(nextIndex, byteArray);
                                if (msgBuffer != null && msgBuffer.length >= 7 && msgBuffer[6] == 0x01) {
                                    isSuccessed = true;
                                    break;
                                }
                            }
                            if (!isSuccessed) {
                                operateHelper.setUpdatingFirmware(false);
                                operateHelper.setStopCheckConnection(false);
                                System.out.println("升级打印机固件失败，发送数据块" + nextIndex + "失败！");
                                if (iPrinterUpdateFirmwareInterface != null) {
                                    iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent();
                                }
                                break sopt;
                            }
                        }
                        retryTimes = 3;
                        if (iPrinterUpdateFirmwareInterface != null) {
                            // Block i maps to progress step i + 3, after the three setup steps.
                            iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareProgressEvent(i + 1 + 2, maxProgress);
                        }
                    }
                }

                msgBuffer = operate55Command();
                // A non-zero status byte 4 means the printer's check of the written data passed.
                if (msgBuffer != null && msgBuffer.length >= 5 && msgBuffer[4] != 0x00) {
                    if (iPrinterUpdateFirmwareInterface != null) {
                        iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareProgressEvent(maxProgress - 1, maxProgress);
                    }
                } else {
                    operateHelper.setUpdatingFirmware(false);
                    operateHelper.setStopCheckConnection(false);
                    System.out.println("升级打印机固件失败，写入数据包失败！");
                    if (iPrinterUpdateFirmwareInterface != null) {
                        iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent();
                    }
                    break sopt;
                }
            } else {
                operateHelper.setUpdatingFirmware(false);
                operateHelper.setStopCheckConnection(false);
                System.out.println("升级打印机固件失败，请求升级失败！");
                if (iPrinterUpdateFirmwareInterface != null) {
                    iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent();
                }
                break sopt;
            }

            // The reply to the jump command is ignored, so the upgrade is reported as successful
            // whatever comes back.
            operate56Command();
            operateHelper.setUpdatingFirmware(false);
            operateHelper.setStopCheckConnection(false);

            if (iPrinterUpdateFirmwareInterface != null) {
                iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareProgressEvent(maxProgress, maxProgress);
            }
            if (iPrinterUpdateFirmwareInterface != null) {
                iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareSuccessEvent();
            }
        }
    }

    @Override
    public void OnPrinterConnectionChangeListener(boolean isConnected, Object deviceObject) {
        // When the upgrade has ended, the saved listener is put back and this event is passed on
        // to it, so later events no longer come here.
        if (!operateHelper.isUpdatingFirmware()) {// 已结束升级
            operateHelper.setIPrinterConnectionInterface(tempInterface);
            if (tempInterface != null) {
                tempInterface.OnPrinterConnectionChangeListener(isConnected, deviceObject);
            }
        } else {// 更新固件中
            if (!isConnected) {
                // A drop during the upgrade triggers an immediate reopen to the reported device.
                operateHelper.doOpenConnection(operateHelper.operatePrinterType, deviceObject);
            } else {
                // Any connect event during the upgrade sets the flag, which releases the wait in
                // run.
                isContinueUpdate = true;
            }
        }
    }
}
