/*
 * Runs a printer firmware update on a background thread: it sends a fixed sequence of framed
 * commands through the shared helper and reports progress, failure or success to the listener. The
 * constructor installs this object as the helper's connection listener and keeps the previous
 * listener, which is handed back once the helper no longer reports an update in progress. run
 * switches mode, possibly reconnects and waits for the connection callback to set the volatile
 * continue flag, then queries a version and requests the update. It then streams the image in 8 KB
 * blocks with retries, asks for verification and sends the run command; each exit clears the
 * helper's updating and stop-check flags.
 */
package com.ixvodor.wewinprinter_api.printer;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;
import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateHelper;

/**
 * 升级打印机固件
 */
public class UpdateCS18PrinterFirmware extends Thread implements ixvodorPrinterOperateAPI.IPrinterConnectionInterface {

    private ixvodorPrinterOperateHelper operateHelper;
    /**
     * Listener that was installed before this one; it is restored and forwarded events once the
     * helper stops reporting an update in progress.
     */
    private ixvodorPrinterOperateAPI.IPrinterConnectionInterface tempInterface;
    private byte[] fileByteArray;
    private ixvodorPrinterOperateAPI.IPrinterUpdateFirmwareInterface iPrinterUpdateFirmwareInterface;
    /**
     * Volatile because the connection callback thread sets it while run polls it in a sleep loop.
     */
    private volatile boolean isContinueUpdate = false;
    /**
     * Passed as the read timeout to every sendMessage call in this class.
     */
    private static final int BLUETOOTH_READ_DATA_TIMEOUT = 12000;

    public UpdateCS18PrinterFirmware(ixvodorPrinterOperateHelper helper,byte[] fileArray,ixvodorPrinterOperateAPI.IPrinterUpdateFirmwareInterface listener){
        this.operateHelper = helper;
        this.fileByteArray = fileArray;
        this.iPrinterUpdateFirmwareInterface = listener;

        // Must read the existing listener before replacing it, otherwise tempInterface would end
        // up pointing at this object.
        tempInterface = helper.getIPrinterConnectionInterface();
        helper.setIPrinterConnectionInterface(UpdateCS18PrinterFirmware.this);
    }



    //0x51:切换模式
    private byte[] operate51Command(){
        // Frame layout: 0x66 header, two-byte little-endian total length (here 6 = 0x06,0x00),
        // command code, payload, then a checksum byte computed by the helper while that last slot
        // is still zero.
        byte[] cmdArray = new byte[6];

        cmdArray[0] = 0x66;
        cmdArray[1] = 0x06;
        cmdArray[2] = 0x00;
        cmdArray[3] = 0x51;
        cmdArray[4] = 0x00;
        cmdArray[5] = operateHelper.getCheckNum(cmdArray);

        return operateHelper.sendMessage(cmdArray,0,false,BLUETOOTH_READ_DATA_TIMEOUT);

    }

    //0x52 查询BootLoader版本号
    private byte[] operate52Command(){
        // Same frame with no payload, so the length is 5.
        byte[] cmdArray = new byte[5];

        cmdArray[0] = 0x66;
        cmdArray[1] = 0x05;
        cmdArray[2] = 0x00;
        cmdArray[3] = 0x52;
        cmdArray[4] = operateHelper.getCheckNum(cmdArray);

        return operateHelper.sendMessage(cmdArray,0,false,BLUETOOTH_READ_DATA_TIMEOUT);
    }

    //0x53 请求升级
    private byte[] operate53Command(){
        // Payload is 0x01, the helper's checksum of the whole image, 0x00, then the image length
        // as four little-endian bytes; a 20000-byte image gives 0x20,0x4E,0x00,0x00.
        byte[] cmdArray = new byte[12];

        cmdArray[0] = 0x66;
        cmdArray[1] = 0x0C;
        cmdArray[2] = 0x00;
        cmdArray[3] = 0x53;
        cmdArray[4] = 0x01;
        cmdArray[5] = operateHelper.getCheckNum(fileByteArray);
        cmdArray[6] = 0x00;
        cmdArray[7] = (byte) (fileByteArray.length & 0xff);
        cmdArray[8] = (byte) ((fileByteArray.length >> 8)&0xff);
        cmdArray[9] = (byte) ((fileByteArray.length >> 16)&0xff);
        cmdArray[10] = (byte) ((fileByteArray.length >> 24)&0xff);
        cmdArray[11] = operateHelper.getCheckNum(cmdArray);

        return operateHelper.sendMessage(cmdArray,0,false,BLUETOOTH_READ_DATA_TIMEOUT);
    }

    //0x54 发送数据
    private byte[] operate54Command(int count,byte[] byteArray){
        // Length is 6 header bytes plus the block plus the checksum; an 8192-byte block gives 8199
        // = 0x2007, sent as 0x07,0x20. Only the low 16 bits of the block index are carried.
        byte[] cmdArray = new byte[7 + byteArray.length];

        cmdArray[0] = 0x66;
        cmdArray[1] = (byte) (cmdArray.length & 0xff);
        cmdArray[2] = (byte) ((cmdArray.length>>8) & 0xff);
        cmdArray[3] = 0x54;
        cmdArray[4] = (byte) (count & 0xff);
        cmdArray[5] = (byte) ((count>>8) & 0xff);

        // An empty block, such as the extra one after a full final block, yields a bare 7-byte
        // frame carrying just the index.
        if (byteArray != null && byteArray.length > 0) {
            System.arraycopy(byteArray, 0, cmdArray, 6, byteArray.length);
        }

        cmdArray[cmdArray.length - 1] = operateHelper.getCheckNum(cmdArray);

        return operateHelper.sendMessage(cmdArray,0,false,BLUETOOTH_READ_DATA_TIMEOUT);
    }

    //0x55 校验数据
    private byte[] operate55Command(){
        // Verification request, same 5-byte frame as 0x52.
        byte[] cmdArray = new byte[5];

        cmdArray[0] = 0x66;
        cmdArray[1] = 0x05;
        cmdArray[2] = 0x00;
        cmdArray[3] = 0x55;
        cmdArray[4] = operateHelper.getCheckNum(cmdArray);

        return operateHelper.sendMessage(cmdArray,0,false,BLUETOOTH_READ_DATA_TIMEOUT);
    }

    //0x56 运行
    private byte[] operate56Command(){
        // Run request, same 5-byte frame; run does not inspect its reply.
        byte[] cmdArray = new byte[5];

        cmdArray[0] = 0x66;
        cmdArray[1] = 0x05;
        cmdArray[2] = 0x00;
        cmdArray[3] = 0x56;
        cmdArray[4] = operateHelper.getCheckNum(cmdArray);

        return operateHelper.sendMessage(cmdArray,0,false,BLUETOOTH_READ_DATA_TIMEOUT);
    }


    /**
     * Set by run before any block is built; createByteArray depends on it.
     */
    private int dataBlockNums = 0;
    /**
     * Block size of 8192 bytes.
     */
    private int byteArrayCount = 8*1024;

    /**
     * Returns block _r of the image, where the last index gets the remainder and any index past
     * the last gets an empty array. A 20000-byte image yields 8192, 8192 and 3616 bytes; a
     * 16384-byte image yields two full blocks, and index 2 is empty.
     */
    private byte[] createByteArray(int _r){
        byte[] destByteArray = new byte[0];

        if(_r > dataBlockNums - 1){
            return destByteArray;
        }

        if(_r == dataBlockNums - 1){
            destByteArray = new byte[fileByteArray.length - byteArrayCount * _r];
        }else{
            destByteArray = new byte[byteArrayCount];
        }

        System.arraycopy(fileByteArray,_r * byteArrayCount,destByteArray,0,destByteArray.length);

        return destByteArray;
    }


    @Override
    public void run() {
        super.run();

        // Ceiling division with a minimum of one: 20000 gives 3, 16384 gives 2, and an empty image
        // gives 1 block of length 0.
        dataBlockNums = fileByteArray.length / byteArrayCount;
        if(dataBlockNums == 0 || fileByteArray.length % byteArrayCount  > 0){
            dataBlockNums ++;
        }

        // Steps are mode switch, version query, update request, one per block, verify and run; 3
        // blocks gives 8.
        int totalNums = 1 + 1 + 1 + dataBlockNums + 1 + 1;

        if(iPrinterUpdateFirmwareInterface != null){
            iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareProgressEvent(0,totalNums);
        }

        // Byte 4 of the reply picks the path. A 1 continues directly. A 2 closes the link, waits
        // 12 s, reopens, stops the helper's connection checking and waits for it to end. Any other
        // value fails.
        byte[] readBytes = operate51Command();

        if(readBytes == null || readBytes.length < 5){
            operateHelper.setUpdatingFirmware(false);
            operateHelper.setStopCheckConnection(false);
            System.out.println("升级打印机固件失败，打印机无应答！");
            if(iPrinterUpdateFirmwareInterface != null){
                iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent();
            }
            return;
        }

        if(readBytes[4] == 1){
            isContinueUpdate = true;

        }else if(readBytes[4] == 2){
            isContinueUpdate = false;
            operateHelper.doCloseConnection();

            try {
                Thread.sleep(12000);
            }catch (Exception e){
                e.printStackTrace();
            }

            operateHelper.doOpenConnection(operateHelper.operatePrinterType,operateHelper.deviceObject);

            operateHelper.setStopCheckConnection(true);

            // Spins until the helper reports that its connection check has finished.
            while(operateHelper.isCheckingConnection()){
                try {
                    Thread.sleep(10);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }else{
            operateHelper.setUpdatingFirmware(false);
            operateHelper.setStopCheckConnection(false);
            System.out.println("升级打印机固件失败，打印机切换模式失败！");

            if(iPrinterUpdateFirmwareInterface != null){
                iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent();
            }
            return;
        }

        // 等待重新连接后继续升级
        while(!isContinueUpdate){
            try {
                Thread.sleep(10);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if(iPrinterUpdateFirmwareInterface != null){
            iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareProgressEvent(1,totalNums);
        }

        // Only a missing reply fails here; the version bytes are not examined.
        readBytes = operate52Command();

        if(readBytes == null){
            operateHelper.setUpdatingFirmware(false);
            operateHelper.setStopCheckConnection(false);
            System.out.println("升级打印机固件失败，查询BootLoader版本号失败！");
            if(iPrinterUpdateFirmwareInterface != null){
                iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent();
            }
            return;
        }

        if(iPrinterUpdateFirmwareInterface != null){
            iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareProgressEvent(2,totalNums);
        }

        readBytes = operate53Command();

        // A zero in byte 4 means the printer refused the update.
        if(readBytes == null || readBytes.length < 5 || readBytes[4] == 0){
            operateHelper.setUpdatingFirmware(false);
            operateHelper.setStopCheckConnection(false);
            System.out.println("升级打印机固件失败，请求升级失败！");
            if(iPrinterUpdateFirmwareInterface != null){
                iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent();
            }
            return;
        }

        // curCmdExecuteCount is the retry budget, reset to 3 after each accepted block, so a block
        // gets up to four attempts.
        int curCmdExecuteCount = 3,count = 0,flag = 0,curPacktCount = 0;

        for(count = 0;count < dataBlockNums;count++){
            byte[] byteArray = createByteArray(count);

            readBytes = operate54Command(count,byteArray);

            // A block is accepted when the reply has at least 7 bytes and byte 6 is non-zero.
            if(readBytes != null && readBytes.length >= 7 && readBytes[6] != 0){

                // 最后一块刚好满块时，再发送一个空数据块
                if(count == dataBlockNums - 1 && byteArray.length == byteArrayCount){

                    curCmdExecuteCount = 3;
                    flag = 0;

                    // Index one past the last block, so createByteArray returns an empty array.
                    // This loop makes up to three attempts and needs byte 6 to equal exactly 1.
                    curPacktCount = count + 1;

                    byteArray = createByteArray(curPacktCount);

                    while(curCmdExecuteCount > 0){
                        readBytes = operate54Command(curPacktCount,byteArray);

                        if(readBytes != null && readBytes.length >= 7 && readBytes[6] == 1){
                            flag = 1;
                            break;
                        }
                        curCmdExecuteCount --;
                    }

                    if(flag == 0){
                        operateHelper.setUpdatingFirmware(false);
                        operateHelper.setStopCheckConnection(false);
                        System.out.println("升级打印机固件失败，发送数据块"+ curPacktCount+"失败！");
                        if(iPrinterUpdateFirmwareInterface != null){
                            iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent();
                        }
                        return;
                    }
                }

                curCmdExecuteCount = 3;

            }else{
                // Decrementing count makes the for loop resend the same block; no progress is
                // reported for a retry.
                if(curCmdExecuteCount > 0) {
                    curCmdExecuteCount --;
                    count --;
                    continue;
                }else{
                    operateHelper.setUpdatingFirmware(false);
                    operateHelper.setStopCheckConnection(false);

                    System.out.println("升级打印机固件失败，发送数据块"+ count +"失败！");

                    if(iPrinterUpdateFirmwareInterface != null){
                        iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent();
                    }

                    return;
                }
            }

            if(iPrinterUpdateFirmwareInterface != null){
                // Block progress is count + 3, so three blocks report 3, 4 and 5.
                iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareProgressEvent(1 + 1 + count + 1,totalNums);
            }
        }

        readBytes = operate55Command();

        // A zero in byte 4 means the printer rejected the written data.
        if(readBytes == null || readBytes.length < 5 || readBytes[4] == 0){
            operateHelper.setUpdatingFirmware(false);
            operateHelper.setStopCheckConnection(false);
            System.out.println("升级打印机固件失败，写入数据包失败！");
            if(iPrinterUpdateFirmwareInterface != null){
                iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent();
            }
            return;
        }

        if(iPrinterUpdateFirmwareInterface != null){
            iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareProgressEvent(totalNums - 1,totalNums);
        }

        // The reply is ignored; success is reported whatever the printer answers.
        operate56Command();

        // Flags are cleared before the listener is notified, so the listener sees the helper out
        // of update mode.
        operateHelper.setUpdatingFirmware(false);
        operateHelper.setStopCheckConnection(false);

        if(iPrinterUpdateFirmwareInterface != null){
            iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareProgressEvent(totalNums,totalNums);
        }

        if(iPrinterUpdateFirmwareInterface != null){
            iPrinterUpdateFirmwareInterface.OnPrinterUpdateFirmwareSuccessEvent();
        }

    }

    @Override
    public void OnPrinterConnectionChangeListener(boolean _isConnected, Object _object) {
        if(!operateHelper.isUpdatingFirmware()){
            operateHelper.setIPrinterConnectionInterface(tempInterface);
            if(tempInterface != null) {
                tempInterface.OnPrinterConnectionChangeListener(_isConnected, _object);
            }
            return;
        }

        if(!_isConnected){
            // Reopens with the object carried by the event rather than the helper's stored device
            // object.
            operateHelper.doOpenConnection(operateHelper.operatePrinterType,_object);
        }else{
            UpdateCS18PrinterFirmware.this.isContinueUpdate = true;
        }

    }
}
