/*
 * Prints bitmaps over a Bluetooth link by turning each into a 1-bit raster and sending it between
 * text commands. LabelPrint calls PrintContent_W10 for each bitmap. PrintContent_W10 reuses the
 * link cached in Common.bluetooth_w10, or finds a bonded device and connects, then encodes and
 * sends. It returns 3 on success and 2 on failure, and a failed send or Close clears the cached
 * link so the next print reconnects.
 */
package Jack.IxvodorPrinterHelper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.Iterator;
import java.util.List;

public class PrinterW10
{
    // 声明蓝牙对象
    private Bluetooth bluetooth = new Bluetooth();
    // 设备地址标记
    private String deviceMask = "";
    // 是否找到已配对设备
    private boolean chkBounded = false;
    // 找到的已配对设备
    private BluetoothDevice bdtemp = null;

    /**
     * Stops at the first bitmap that does not return 3 and returns that code; an empty list
     * returns -1, and printCount is the copy count sent for each bitmap.
     */
    public int LabelPrint(List<Bitmap> labelBitmapList, int printCount)
    {
        int result = -1;
        for (Bitmap bitmap : labelBitmapList)
        {
            result = PrintContent_W10(bitmap, printCount, 5);
            if (result != 3) break;
        }

        return result;
    }

    public void Close()
    {
        if (bluetooth != null)
        {
            try
            {
                bluetooth.close();
                // Clearing the shared link makes the next PrintContent_W10 scan and connect again
                // instead of reusing the closed one.
                Common.bluetooth_w10 = null;
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /// <summary>
    /// Print Content
    /// </summary>
    private int PrintContent_W10(Bitmap bitmap, int printCount, int ioTimeout)
    {
        try
        {
            // A cached link skips the scan and connect; the link is cached below only after a
            // probe send succeeds.
            if (Common.bluetooth_w10 == null)
            {
                //region 扫描已配对设备
                Iterator iterator = BluetoothAdapter.getDefaultAdapter().getBondedDevices().iterator();
                BluetoothDevice device;
                while (iterator.hasNext())
                {
                    device = (BluetoothDevice) iterator.next();
                    // The match is case-sensitive, and the first bonded name containing "IXVODOR" is
                    // used. If none matches, deviceMask keeps its previous value.
                    if (device.getName() != null && device.getName().contains("IXVODOR"))
                    {
                        chkBounded = true;
                        bdtemp = device;
                        deviceMask = device.getAddress();
                        break;
                    }
                }
                //endregion
                //region 连接找到的设备
                bluetooth = new Bluetooth();
                // Tries are max(5, ioTimeout), so LabelPrint's 5 gives 5 tries. Each try first
                // probes with N and a carriage return, and connects only when the probe fails, so
                // a link that already works needs no connect.
                int i = 5;
                if (ioTimeout >= i) i = ioTimeout;
                int ret = -1;
                for (int ii = 0; ii < i; ii++)
                {
                    ret = bluetooth.SendData("N\r", Bluetooth.charsetType.GBK);
                    if (ret != -1) break;
                    bluetooth.connect(deviceMask);
                }
                //如果连接失败则提示
                if (ret == -1)
                {
                    // The link is not cached on failure, so the next call scans again.
                    return 2;
                }
                Common.bluetooth_w10 = bluetooth;
            } else
            {
                bluetooth = Common.bluetooth_w10;
            }
            //endregion
            //region 发送
            //图片宽高
            int b_width = bitmap.getWidth();
            int b_height = bitmap.getHeight();
            //宽高赋值
            Bitmap bmp = Bitmap.createBitmap(b_width, b_height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawBitmap(bitmap, 0, 0, null);
            //单色图，每8个点占1个字节
            //计算整个图要用到的字节数
            int bt_count = b_width / 8;
            if (b_width % 8 > 0) bt_count += 1;
            byte[] bt_data = new byte[bt_count * b_height];
            //用于记录二进制数组的索引，初始为-1
            int index = -1;
            //每次刷新行字节数
            int uptate_row_count = bt_count;
            // Row stride is bt_count. For width 100 the stride is 13, and the pixel at
            // row 2, col 63 ends byte (64/8) + 26 - 1 = 33.
            int uptate_index = -1;
            StringBuilder bt_str = new StringBuilder();
            // Loop and Read.
            for (int row = 0; row < b_height; row++)
            {
                // Read bits in a row.
                for (int col = 0; col < b_width; col++)
                {
                    // Only exactly transparent or opaque white pixels become 1 (blank); any other
                    // colour, near-white included, becomes 0 and prints black.
                    if (bmp.getPixel(col, row) == Color.TRANSPARENT ||
                            bmp.getPixel(col, row) == Color.WHITE)
                    {
                        //数据填充（打印）-空白
                        bt_str.append("1");
                    } else
                    {
                        //数据填充（打印）-黑色
                        bt_str.append("0");
                    }
                    //每8个点组成1个字节
                    if (bt_str.length() == 8)
                    {
                        uptate_index = row * uptate_row_count;
                        index = (int) ((float) (col + 1) / 8) + uptate_index - 1;
                        bt_data[index] = (byte) (Integer.parseInt(bt_str.toString(), 2) & 0xff);
                        bt_str = new StringBuilder();
                    }
                }
                // 每一行的最后，如果字节数不够8位，则不足的数据补上
                if (bt_str.length() > 0)
                {
                    int length = bt_str.length();
                    while (length < 8)
                    {
                        // Leftover bits are padded on the right with 1 (blank), e.g. 4 pixels 0101
                        // become 01011111, which goes in the row's last byte.
                        bt_str.append("1");
                        length++;
                    }
                    index = (row + 1) * uptate_row_count - 1;
                    bt_data[index] = (byte) (Integer.parseInt(bt_str.toString(), 2) & 0xff);
                    bt_str = new StringBuilder();
                }
            }
            // Sends N, then GW0,0 with bytes per row and height, then the raw bytes, a carriage
            // return, and W with the copy count; each later text send runs only if the one before
            // did not return -1.
            int sendRet = bluetooth.SendData("N\r", Bluetooth.charsetType.GBK);
            if (sendRet != -1)
                sendRet = bluetooth.SendData("GW0,0," + bt_count + "," + b_height + ",", Bluetooth.charsetType.GBK);
            if (sendRet != -1)
            {
                bluetooth.SendData(bt_data);
                sendRet = bluetooth.SendData("\r", Bluetooth.charsetType.GBK);
            }
            if (sendRet != -1)
                sendRet = bluetooth.SendData("W" + printCount + "\r", Bluetooth.charsetType.GBK);
            if (sendRet == -1)
            {
                // A failed send drops and closes the cached link so the next print reconnects.
                Common.bluetooth_w10 = null;
                bluetooth.close();
                return 2;
            }
            //endregion
            return 3;
        } catch (Exception ex)
        {
            // Any exception during scan, connect, encode or send gives 2, without clearing the
            // cached link.
            return 2;
        }
    }
}
