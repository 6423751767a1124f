/*
 * Holds one print page's bitmap and printer settings, and turns the bitmap into the byte arrays
 * sent to the printer. buildPageData converts each row with PrintUtils and drops blank rows at the
 * top and bottom. It puts an init order, built from the row counts and the data size, in front and
 * an end order at the back. getColorLineList separately packs pixels into 1-bit rows by a gray
 * threshold, while equals and hashCode compare pages by settings and, in equals, by pixels.
 */
package com.dradaTo.bluetoothprinter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.calvevik.com.calvevik.utils.PrintUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class TaskDataT20 implements Parcelable, Cloneable {
    private Bitmap m_bmp = null;
    /**
     * Every int setting starts at -100 and keeps it only when the private no-argument constructor
     * is used; the protected constructor overwrites all of them.
     */
    private int mPrintDensity = -100;
    private int mSpeed = -100;
    private int mPrintQuality = -100;
    private int mGapType = -100;
    private int mGapLen = -100;
    private int mMotorMode = -100;
    private int mAutoPowerOff = -100;
    private int mLanguage = -100;
    private int mPrintDirection = -100;
    protected int mPages = -100;
    private int mThreshold = -100;

    private TaskDataT20() {
    }

    /**
     * 构造
     *
     * @param bmp            位图对象
     * @param mPrintDensity  打印浓度
     * @param mSpeed         打印速度
     * @param mPrintQuality  打印质量
     * @param mGapType       标签类型
     * @param mGapLen        标签长度
     * @param mMotorMode     电机模式
     * @param mAutoPowerOff  自动关机
     * @param mLanguage      语言
     * @param mPrintDirection  打印方向
     * @param mPages         打印页数
     * @param mThreshold     灰值
     */
    protected TaskDataT20(Bitmap bmp, int mPrintDensity, int mSpeed,
                          int mPrintQuality, int mGapType, int mGapLen, int mMotorMode,
                          int mAutoPowerOff, int mLanguage, int mPrintDirection, int mPages, int mThreshold) {
        this.m_bmp = bmp;
        this.mPrintDensity = mPrintDensity;
        this.mSpeed = mSpeed;
        this.mPrintQuality = mPrintQuality;
        this.mGapType = mGapType;
        this.mGapLen = mGapLen;
        this.mMotorMode = mMotorMode;
        this.mAutoPowerOff = mAutoPowerOff;
        this.mLanguage = mLanguage;
        this.mPrintDirection = mPrintDirection;
        this.mPages = mPages;
        this.mThreshold = mThreshold;
    }


    /**
     * 按灰度阈值把位图逐行转换为点阵数据，每行去掉末尾的空字节
     *
     * @param image      位图
     * @param mThreshold 灰度阈值
     */
    private static List getColorLineList(Bitmap image, int mThreshold) {
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();

        int[] pixelsARGB = new int[width * height];//位图的像素信息
        image.getPixels(pixelsARGB, 0, width, 0, 0, width, height);

        // Rounds up to whole bytes: a width of 10 gives (10+7)/8 = 2 bytes, the last 6 bits of the
        // second byte staying as padding.
        int baseBytesLen = (width + 7) / 8;
        List dataList = new ArrayList(height);

        for (int y = 0; y < height; ++y) {
            // 逐行处理，每行按byte（8 pixel）处理
            byte[] lineData = new byte[baseBytesLen]; // 每一行图片的数据
            for (int i = 0; i < lineData.length; i++) {
                lineData[i] = 0;
            }

            for (int x = 0; x < width; ++x) {
                // getPixels was called with stride width, so pixel (x, y) sits at the row-major
                // index y*width+x.
                int color = pixelsARGB[y * width + x];
                int a = Color.red(color);
                int r = Color.green(color);
                int g = Color.blue(color);

                // 计算灰度
                int gray = BluetoothUtil.toGray(a, r, g);
                // <=threshold->true->1(black) >threshold->false->0(white)
                boolean bGray = gray <= mThreshold;
                if (bGray) {
                    // Bits are packed most significant first: x=10 lands in byte 1 with mask
                    // 0x80>>2 = 0x20.
                    lineData[x / 8] |= (byte) ((0x80) >> (x % 8));
                }
            }
            // Scans from the row's end for the first nonzero byte and keeps bytes 0..i, so
            // [0x20,0x00,0x00] becomes [0x20]. An all-zero row is added at full length instead.
            // With width 0 the loop never runs, so that row adds nothing.
            for (int i = lineData.length - 1; i >= 0; --i) {
                if (lineData[i] != 0) {
                    byte[] tagData = new byte[i + 1];
                    for (int j = 0; j <= i; ++j) {
                        tagData[j] = lineData[j];
                    }
                    dataList.add(tagData);
                    break;
                } else if (i == 0 && lineData[0] == 0) {
                    dataList.add(lineData);
                } else {
                    continue;
                }
            }
        }
        return dataList;
    }

    /***
     * 获取需要打印的位图原始数据
     *
     * @param nPrinterWidth
     *            打印机型号对应的打印幅面宽度
     */

    protected final List buildPageData(int nPrinterWidth, int nPrintDirection) {
        if (m_bmp == null) {
            return null;
        }

        List temArriary = new ArrayList();
        List ArriaryList = new ArrayList();
        Bitmap bitmap = m_bmp;
        // Truncating division: width 384 gives 48, and 385 also gives 48.
        int nBytePerWidth = bitmap.getWidth() / 8;
        byte[] printerData = null;
        final int nHeight = bitmap.getHeight();
        int nHeadBlankLineNum = 0;
        int nTailBlankLineNum = 0;
        int nLineRedundanceNum = 0;
        boolean flagHeadBlank = true;
        int nAllLineSize = 0;
        try {
            for (int i = 0; i < nHeight; i++) {
                printerData = PrintUtils.bitmapRowToBytesArrayNoPressed(bitmap,i); // ordercmd +data

                // A row counts as blank when PrintUtils returns exactly 2 bytes starting with
                // 0x15.
                if (printerData.length == 2 && printerData[0] == 0x15)  //检查打印的数据  是否两个字节都是 空行 只检查第一个字节就可以了
                {
                    // Blank rows before the first content row count as head rows, and
                    // nLineRedundanceNum keeps the index of the last one. Later blanks are held in
                    // nTailBlankLineNum and written as ORDER_ONE_LINE only when another content
                    // row follows, so trailing blanks never reach the list.
                    if (flagHeadBlank) {
                        nHeadBlankLineNum++;
                        nLineRedundanceNum = i;
                    } else {
                        nTailBlankLineNum++;
                    }
                } else {
                    for (; nTailBlankLineNum > 0; nTailBlankLineNum--) {
                        ArriaryList.add(PrintUtils.ORDER_ONE_LINE);
                        nAllLineSize += (PrintUtils.ORDER_ONE_LINE)
                                .length;
                    }

                    flagHeadBlank = false;
                    ArriaryList.add(printerData);
                    nAllLineSize += printerData.length;
                }
            }

            // Recounts trailing blanks from the bottom, stopping above the last head blank row.
            // For height 10 with rows 0-1 and 7-9 blank, head=2, nLineRedundanceNum=1, this counts
            // 3 and stops at row 6, so nHeight1 = 10-2-3 = 5. If every row is blank, head=10, this
            // loop never runs and nHeight1 is 0.
            nTailBlankLineNum = 0;
            for (int i = nHeight - 1; i > nLineRedundanceNum; i--) {
                printerData = PrintUtils.bitmapRowToBytesArrayNoPressed(bitmap,i); // ordercmd +data
                if (printerData.length == 2 && printerData[0] == 0x15) {
                    nTailBlankLineNum++;
                } else {
                    break;
                }
            }

            int nHeight1 = nHeight - nHeadBlankLineNum
                    - nTailBlankLineNum;

            byte[] g_ORDER_INIT_PRINT;
            // Heights are split into low and high bytes (300 becomes 44 and 1), and nAllLineSize
            // is split into four bytes, lowest first. At this point that size covers only row
            // data, not the init or end order.
            g_ORDER_INIT_PRINT = PrintUtils.initPrintOrder(nHeight1 % 256,
                    nHeight1 / 256, nHeadBlankLineNum % 256,
                    nHeadBlankLineNum / 256, nBytePerWidth, 0, 1, 1,
                    nAllLineSize & 0x00FF, (nAllLineSize >> 8) & 0x00FF,
                    (nAllLineSize >> 16) & 0x00FF,
                    (nAllLineSize >> 24) & 0x00FF);

            nAllLineSize += g_ORDER_INIT_PRINT.length;
            // Index 0 places the init order before all row data, and the end order is appended
            // after it.
            ArriaryList.add(0, g_ORDER_INIT_PRINT);

            //输出  结束打印 指令
            ArriaryList.add(PrintUtils.ORDER_END_CMD);
            nAllLineSize += PrintUtils.ORDER_END_CMD.length;

        } catch (Exception e) {

        }

        // The logged total includes the init and end orders.
        Log.i("DZBluetoothSynchronous", "One Page Data Bytes: " + nAllLineSize);
        return ArriaryList;
    }

    /**
     * 克隆自己
     *
     * @return 克隆后的任务数据
     */
    private TaskDataT20 cloneSelf() {
        try {
            // Object.clone copies fields shallowly, so the clone shares the same Bitmap instance.
            return (TaskDataT20) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final Creator<TaskDataT20> CREATOR = new Creator<TaskDataT20>() {

        @Override
        public TaskDataT20 createFromParcel(Parcel in) {
            return null;
        }

        @Override
        public TaskDataT20[] newArray(int size) {
            return new TaskDataT20[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public final String toString() {
        return "TaskData [matBitmap=" + m_bmp + ", mPrintDensity="
                + mPrintDensity + ", mPrintSpeed=" + mSpeed + ", mPrintQuality="
                + mPrintQuality + ", mGapType=" + mGapType + ", mGapLen=" + mGapLen
                + ", mMotorMode=" + mMotorMode + ", mAutoPowerOff="
                + mAutoPowerOff + ", mLanguage=" + mLanguage + ", mPrintDirection="
                + mPrintDirection + ", mPages=" + mPages + ", mThreshold="
                + mThreshold + "]";
    }

    @Override
    public final int hashCode() {
        // Only the int settings are hashed and the bitmap is left out. Objects that equals accepts
        // have identical settings, so they still hash alike.
        return Arrays.hashCode(new int[]{mPrintDensity, mSpeed, mPrintQuality, mGapType,
                mGapLen, mMotorMode, mAutoPowerOff, mLanguage, mPrintDirection, mPages,
                mThreshold});
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }

        try {
            // A non-TaskDataT20 argument throws ClassCastException here, and a null other bitmap
            // throws on getWidth. The catch turns either case into false.
            TaskDataT20 other = (TaskDataT20) obj;
            if (m_bmp == null) {
                if (other.m_bmp != null) {
                    return false;
                }
            } else {
                // Both bitmaps are read into full ARGB arrays in row-major order and compared
                // element by element.
                int[] pixelsT = new int[m_bmp.getWidth() * m_bmp.getHeight()];
                m_bmp.getPixels(pixelsT, 0, m_bmp.getWidth(), 0, 0, m_bmp.getWidth(),
                        m_bmp.getHeight());

                int[] pixelsS = new int[other.m_bmp.getWidth() * other.m_bmp.getHeight()];
                other.m_bmp.getPixels(pixelsS, 0, other.m_bmp.getWidth(), 0, 0,
                        other.m_bmp.getWidth(), other.m_bmp.getHeight());

                if (!Arrays.equals(pixelsS, pixelsT)) {
                    return false;
                }
            }

            // After the pixels match, every int setting must also match.
            if (mGapLen != other.mGapLen) {
                return false;
            }
            if (mGapType != other.mGapType) {
                return false;
            }
            if (mPages != other.mPages) {
                return false;
            }
            if (mPrintDensity != other.mPrintDensity) {
                return false;
            }
            if (mPrintQuality != other.mPrintQuality) {
                return false;
            }
            if (mMotorMode != other.mMotorMode) {
                return false;
            }
            if (mAutoPowerOff != other.mAutoPowerOff) {
                return false;
            }
            if (mLanguage != other.mLanguage) {
                return false;
            }
            if (mPrintDirection != other.mPrintDirection) {
                return false;
            }
            if (mSpeed != other.mSpeed) {
                return false;
            }
            if (mThreshold != other.mThreshold) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
