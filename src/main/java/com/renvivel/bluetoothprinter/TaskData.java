/*
 * Holds one print job's bitmap and printer settings and turns them into the ordered list of
 * DataPackage commands sent to a printer. buildPageCommands drives the work: it emits a start
 * package and one package per setting that is non-negative. It then rotates and center-crops the
 * bitmap, turns it into 1-bit rows with bitmapToRows, and summarises row lengths with
 * buildStatsPackage. The rows follow, with runs of identical rows collapsed, and an end package
 * closes the list. The same fields travel through Parcelable, and equals compares them along with
 * the bitmap's pixels.
 */
package com.renvivel.bluetoothprinter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.renvivel.bluetoothprinter.BluetoothSocketPackage.DataPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * No method here reassigns a field after construction, so a clone made by copy shares the same
 * bitmap reference and settings as its source.
 */
final class TaskData
implements Parcelable, Cloneable
{
    /**
     * Only written to the parcel, compared in equals and printed in toString; buildPageCommands
     * never reads it.
     */
    protected final int pages;
    private Bitmap bitmap = null;
    /**
     * -100 marks a setting as unset; any negative value, not just -100, makes buildPageCommands
     * skip that setting's package.
     */
    private int printDensity = -100;
    private int printSpeed = -100;
    private int printQuality = -100;
    private int gapType = -100;
    private int gapLen = -100;
    private int motorMode = -100;
    private int autoPowerOff = -100;
    private int language = -100;
    /**
     * Accepts either a quarter-turn index (1, 2, 3) or degrees (90, 180, 270); anything else
     * prints unrotated.
     */
    private int printDirection = -100;
    /**
     * A negative value makes buildPageCommands fall back to a gray cut-off of 192.
     */
    private int threshold = -100;

    static
    {
        new TaskData();
    }

    /**
     * Leaves the bitmap null and every setting at -100, so buildPageCommands on such an instance
     * returns null.
     */
    private TaskData()
    {
        this.pages = -100;
    }

    public final int describeContents()
    {
        return 0;
    }

    /**
     * Any reader must consume the values in exactly this order: bitmap first, then the ints with
     * pages just before threshold, which is the same order as the full constructor's parameters.
     */
    public final void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(this.bitmap, flags);
        dest.writeInt(this.printDensity);
        dest.writeInt(this.printSpeed);
        dest.writeInt(this.printQuality);
        dest.writeInt(this.gapType);
        dest.writeInt(this.gapLen);
        dest.writeInt(this.motorMode);
        dest.writeInt(this.autoPowerOff);
        dest.writeInt(this.language);
        dest.writeInt(this.printDirection);
        dest.writeInt(this.pages);
        dest.writeInt(this.threshold);
    }

    /**
     * Builds the 0x25 package. buffer[0] is the largest per-row value from BluetoothUtil.rowLength, and
     * buffer[1] is the largest average over any statsPages consecutive rows, using integer
     * division. For values 4, 6, 2, 8 and statsPages 3: the windows average 4 and 5, giving {8,
     * 5}. Divisions at 80 and 91 need a positive statsPages and at least one row.
     */
    private static DataPackage buildStatsPackage(List<byte[]> rows, int statsPages)
    {
        int[] buffer = BluetoothUtil.fillArray(new int[2], 0); // max row length, max moving average of row lengths
        int totalByte = 0;
        int lines = 0;
        int startIndex = 0;
        for (byte[] row : rows)
        {
            int w = BluetoothUtil.rowLength(row);
            if (w > buffer[0])
            {
                buffer[0] = w;
            }
            totalByte += w;
            lines++;
            if (lines >= statsPages)
            {
                int avg = totalByte / statsPages;
                if (avg > buffer[1])
                {
                    buffer[1] = avg;
                }
                // Drops the oldest row after the average is taken, so the running sum always
                // covers the last statsPages rows when the next row is added.
                totalByte -= BluetoothUtil.rowLength(rows.get(startIndex));
                startIndex++;
            }
        }
        // With fewer rows than the window, no window ever completed, so the average is taken over
        // the rows actually seen instead.
        if (lines < statsPages)
        {
            int avg = totalByte / lines;
            if (avg > buffer[1])
            {
                buffer[1] = avg;
            }
        }
        return DataPackage.generateDataPackage(buffer, (byte) 0x25, null);
    }
    /**
     * Object.clone makes a shallow copy, so the Bitmap object is shared rather than duplicated.
     * The catch cannot trigger because the class implements Cloneable.
     */
    private TaskData copy()
    {
        try
        {
            return (TaskData)super.clone();
        } catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return null;

    }
    /**
     * @param bitmap image
     * @param threhold gray number
     * @return data byte list
     */
    private static List<byte[]> bitmapToRows(Bitmap bitmap, int threhold)
    {
        // A null bitmap yields null rather than an empty list, and buildPageCommands passes that
        // on as a null result.
        if (bitmap == null)
        {
            return null;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int pix[] = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        // Each row packs 8 pixels per byte, rounding up: a width of 384 gives 48 bytes, and a
        // width of 10 gives 2.
        int w2 = (w + 7) / 8;
        List<byte[]> allRows = new ArrayList<byte[]>(h);
        allRows.clear();
        // read all pixels
        for (int i = 0; i < h; i++)
        {
            byte[] row = new byte[w2];
            for (int j = 0; j < w2; j++)
            {
                row[j] = 0;
            }
            for (int j = 0; j < w; j++)
            {
                int c = pix[w * i + j];
                // Color.red, green and blue ignore the alpha byte, so a transparent pixel is
                // judged only by its RGB values.
                int a = BluetoothUtil.toGray(Color.red(c), Color.green(c), Color.blue(c));
                if (a <= threhold)
                {
                    // Dark pixels set bits most-significant first: pixel 10 falls in byte 1 with
                    // mask 128 >> 2, which is 0x20.
                    row[j / 8] |= 128 >> (j % 8);
                }
            }

            // trim trailing zero bytes
            int k;
            // Rows therefore vary in length. A row with no set bit never matches the if, so it
            // keeps its full length of w2 zero bytes.
            for (k = row.length - 1; k >= 0; k--)
            {
                if (row[k] != 0)
                {
                    byte[] t = new byte[k + 1];
                    for (int z = 0; z <= k; z++)
                    {
                        t[z] = row[z];
                    }
                    row = t;
                    break;
                }
            }
            allRows.add(row);
        }
        return allRows;
    }
    /**
     * make command list
     * @param maxSize selected printer width paramter
     * @param statsPage number of rows averaged for the stats package
     * @return packages for printer
     */
    protected final List<DataPackage> buildPageCommands(int maxSize, int statsPage)
    {
        // Returns null with no bitmap, so a caller must handle null as well as a list.
        if (bitmap == null)
        {
            return null;
        }
        List<DataPackage> pageCommands = new ArrayList<DataPackage>();
        pageCommands.clear();
        int DataBytes = 0;
        DataPackage p = null;
        p = DataPackage.generateDataPackage(null, (byte) 0x20, null);
        if (p != null)
        {
            pageCommands.add(p);
            if (pageCommands.size() > 0)
            {
                // DataBytes totals the length of every package appended and is used only for the
                // log line at the end.
                DataBytes += pageCommands.get(pageCommands.size() - 1).length();
            }
        }
        p = printDensity < 0 ? null : DataPackage.generateDataPackage(new int[]
        { printDensity }, (byte) 0x43, null);
        if (p != null)
        {
            pageCommands.add(p);
            if (pageCommands.size() > 0)
            {
                DataBytes += pageCommands.get(pageCommands.size() - 1).length();
            }
        }
        p = printSpeed < 0 ? null : DataPackage.generateDataPackage(new int[]
        { printSpeed }, (byte) 0x44, null);
        if (p != null)
        {
            pageCommands.add(p);
            if (pageCommands.size() > 0)
            {
                DataBytes += pageCommands.get(pageCommands.size() - 1).length();
            }
        }
        p = printQuality < 0 ? null : DataPackage.generateDataPackage(new int[]
        { printQuality }, (byte) 0x46, null);
        if (p != null)
        {
            pageCommands.add(p);
            if (pageCommands.size() > 0)
            {
                DataBytes += pageCommands.get(pageCommands.size() - 1).length();
            }
        }
        p = gapType < 0 ? null : DataPackage.generateDataPackage(new int[]
        { gapType }, (byte) 0x42, null);
        if (p != null)
        {
            pageCommands.add(p);
            if (pageCommands.size() > 0)
            {
                DataBytes += pageCommands.get(pageCommands.size() - 1).length();
            }
        }
        p = gapLen < 0 ? null : DataPackage.generateDataPackage(new int[]
        { gapLen }, (byte) 0x45, null);
        if (p != null)
        {
            pageCommands.add(p);
            if (pageCommands.size() > 0)
            {
                DataBytes += pageCommands.get(pageCommands.size() - 1).length();
            }
        }
        p = motorMode < 0 ? null : DataPackage.generateDataPackage(new int[]
        { motorMode }, (byte) 0x47, null);
        if (p != null)
        {
            pageCommands.add(p);
            if (pageCommands.size() > 0)
            {
                DataBytes += pageCommands.get(pageCommands.size() - 1).length();
            }
        }
        p = autoPowerOff < 0 ? null : DataPackage.generateDataPackage(new int[]
        { autoPowerOff }, (byte) 0x48, null);
        if (p != null)
        {
            pageCommands.add(p);
            if (pageCommands.size() > 0)
            {
                DataBytes += pageCommands.get(pageCommands.size() - 1).length();
            }
        }
        p = language < 0 ? null : DataPackage.generateDataPackage(new int[]
        { language }, (byte) 0x49, null);
        if (p != null)
        {
            pageCommands.add(p);
            if (pageCommands.size() > 0)
            {
                DataBytes += pageCommands.get(pageCommands.size() - 1).length();
            }
        }
        Bitmap bitmap;
        // Quarter-turn codes and their degree forms map to the same rotation, with 3 and 270
        // turning by -90.
        switch (printDirection)
        {
            case 3:
            case 270:
                bitmap = BluetoothUtil.rotateBitmap(this.bitmap, -90);
                break;
            case 1:
            case 90:
                bitmap = BluetoothUtil.rotateBitmap(this.bitmap, 90);
                break;
            case 2:
            case 180:
                bitmap = BluetoothUtil.rotateBitmap(this.bitmap, 180);
                break;
            default:
                bitmap = BluetoothUtil.rotateBitmap(this.bitmap, 0);
                break;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // cut
        if (w > maxSize)
        {
            // The crop keeps the horizontal center. For a width of 400 and a maxSize of 384, it
            // starts at x = 8 and keeps all rows, so height is never limited.
            bitmap = Bitmap.createBitmap(bitmap, (w - maxSize) / 2, 0, maxSize, h);
            w = bitmap.getWidth();
            h = bitmap.getHeight();
        }

        // 바이트어레이의 라인당 사이즈
        w = (w + 7) / 8;
        // h equals the number of rows bitmapToRows will return for this bitmap, since it makes one
        // row per pixel row.
        p = DataPackage.generateDataPackage(new int[]
        { h }, (byte) 0x26, null);
        if (p != null)
        {
            pageCommands.add(p);
            if (pageCommands.size() > 0)
            {
                DataBytes += pageCommands.get(pageCommands.size() - 1).length();
            }
        }
        p = DataPackage.generateDataPackage(new int[]
        { w }, (byte) 0x27, null);
        if (p != null)
        {
            pageCommands.add(p);
            if (pageCommands.size() > 0)
            {
                DataBytes += pageCommands.get(pageCommands.size() - 1).length();
            }
        }
        int GRAY = threshold < 0 ? 192 : threshold; // default gray is 192
        List<byte[]> mRows = bitmapToRows(bitmap, GRAY);
        if (mRows == null)
        {
            return null;
        }
        // statsPage must be positive here, because buildStatsPackage divides by it.
        p = buildStatsPackage(mRows, statsPage);
        if (p != null)
        {
            pageCommands.add(p);
            if (pageCommands.size() > 0)
            {
                DataBytes += pageCommands.get(pageCommands.size() - 1).length();
            }
        }
        byte[] formerRow = null, nextRow = null;

        int countOfRepeatRow = 0;
        // A run of n identical consecutive rows is sent once, at its last row, with
        // countOfRepeatRow equal to n - 1. For rows A, A, A, B, the code sends A with 2 and then B
        // with 0.
        for (int i = 0; i < mRows.size(); i++)
        {
            formerRow = mRows.get(i);
            if (i < mRows.size() - 1)
            {
                nextRow = mRows.get(i + 1);
            }
            else
            {
                nextRow = null;
            }
            // The last row has no next row, so it always closes its run and is sent.
            if (nextRow != null && BluetoothUtil.sameRow(formerRow, nextRow))
            {
                countOfRepeatRow++;
            }
            else
            {
                // Rows for which BluetoothUtil.isBlankRow holds are sent as 0x22 with only the repeat
                // count; the others are sent as 0x21 with the bytes from startOffset on. Both
                // branches reset the count, so it never carries over into the next run.
                if (!BluetoothUtil.isBlankRow(formerRow))
                {
                    int startOffset = BluetoothUtil.firstNonZeroIndex(formerRow);
                    // Leading zero bytes are not sent; for a row {0, 0, 0x80, 0x01}, startOffset
                    // is 2 and the data is {0x80, 0x01}.
                    byte[] data = new byte[formerRow.length - startOffset];
                    data = BluetoothUtil.copyFrom(formerRow, startOffset, BluetoothUtil.fillArray(data, (byte) 0), data.length);
                    p = DataPackage.generateDataPackage(new int[]
                    { countOfRepeatRow, startOffset }, (byte) 0x21, data);
                    if (p != null)
                    {
                        pageCommands.add(p);
                        if (pageCommands.size() > 0)
                        {
                            DataBytes += pageCommands.get(pageCommands.size() - 1).length();
                        }
                    }
                    countOfRepeatRow = 0;
                }
                else
                {
                    p = DataPackage.generateDataPackage(new int[]
                    { countOfRepeatRow }, (byte) 0x22, null);
                    if (p != null)
                    {
                        pageCommands.add(p);
                        if (pageCommands.size() > 0)
                        {
                            DataBytes += pageCommands.get(pageCommands.size() - 1).length();
                        }
                    }
                    countOfRepeatRow = 0;
                }
            }
        }
        // The 0x28 package closes the page and is appended after every row package.
        p = DataPackage.generateDataPackage(null, (byte) 0x28, null);
        if (p != null)
        {
            pageCommands.add(p);
            if (pageCommands.size() > 0)
            {
                DataBytes += pageCommands.get(pageCommands.size() - 1).length();
            }
        }
        Log.i("DZBluetoothSynchronous", "One Page Data Bytes: " + DataBytes);
        return pageCommands;
    }
    @Override
    protected final Object clone()
    {
        // Returns whatever copy returns, so the result is a shallow copy that shares the bitmap.
        return this.copy();
    }
    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        try
        {
            // A non-TaskData argument fails this cast, and a null other.bitmap while this one is
            // set fails at getWidth. Both throw into the catch below, so equals returns false.
            TaskData other = (TaskData) obj;
            // Two null bitmaps count as equal, and the comparison moves on to the settings.
            if (this.bitmap == null)
            {
                if (other.bitmap != null)
                {
                    return false;
                }
            }
            else
            {
                // Bitmaps are compared by their full ARGB pixel arrays from getPixels, so two
                // distinct Bitmap objects with the same pixels match.
                int[] pixels = new int[this.bitmap.getWidth()
                        * this.bitmap.getHeight()];
                this.bitmap.getPixels(pixels, 0, this.bitmap.getWidth(), 0, 0,
                        this.bitmap.getWidth(), this.bitmap.getHeight());
                int[] otherPixels = new int[other.bitmap.getWidth()
                        * other.bitmap.getHeight()];
                other.bitmap.getPixels(otherPixels, 0,
                        other.bitmap.getWidth(), 0, 0,
                        other.bitmap.getWidth(), other.bitmap.getHeight());
                if (!Arrays.equals(pixels, otherPixels))
                {
                    return false;
                }
            }
            // Every setting, including pages and threshold, must match exactly; a -100 unset value
            // matches only another -100.
            if (this.gapLen != other.gapLen)
            {
                return false;
            }
            if (this.gapType != other.gapType)
            {
                return false;
            }
            if (this.pages != other.pages)
            {
                return false;
            }
            if (this.printDensity != other.printDensity)
            {
                return false;
            }
            if (this.printQuality != other.printQuality)
            {
                return false;
            }
            if (this.motorMode != other.motorMode)
            {
                return false;
            }
            if (this.autoPowerOff != other.autoPowerOff)
            {
                return false;
            }
            if (this.language != other.language)
            {
                return false;
            }
            if (this.printDirection != other.printDirection)
            {
                return false;
            }
            if (this.printSpeed != other.printSpeed)
            {
                return false;
            }
            if (this.threshold != other.threshold)
            {
                return false;
            }
            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
    @Override
    public final String toString()
    {
        return "TaskData [mBitmap=" + this.bitmap + ", mPrintDensity="
                + this.printDensity + ", mPrintSpeed=" + this.printSpeed
                + ", mPrintQuality=" + this.printQuality + ", mGapType="
                + this.gapType + ", mGapLen=" + this.gapLen + ", mMotorMode="
                + this.motorMode + ", mAutoPowerOff=" + this.autoPowerOff
                + ", mLanguage=" + this.language + ", mPrintDirection="
                + this.printDirection + ", mPages=" + this.pages
                + ", mThreshold=" + this.threshold + "]";
    }
    /**
     * Stores the bitmap reference as given. No value is checked here, so negative settings are
     * only interpreted later, as skip markers or as the 192 threshold default.
     */
    protected TaskData(Bitmap bitmap, int printDensity, int printSpeed,
            int printQuality, int gapType, int gapLen, int motorMode,
            int autoPowerOff, int language, int printDirection, int pages,
            int threshold)
    {
        this.bitmap = bitmap;
        this.printDensity = printDensity;
        this.printSpeed = printSpeed;
        this.printQuality = printQuality;
        this.gapType = gapType;
        this.gapLen = gapLen;
        this.motorMode = motorMode;
        this.autoPowerOff = autoPowerOff;
        this.language = language;
        this.printDirection = printDirection;
        this.pages = pages;
        this.threshold = threshold;
    }
}
