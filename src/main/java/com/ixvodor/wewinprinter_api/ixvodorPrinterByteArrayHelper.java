package com.ixvodor.wewinprinter_api;

/**
 * One slice of a label's dot data and where it sits on the label (in dots).
 */
public class ixvodorPrinterByteArrayHelper {
    private byte[] byteArray;
    private int left;
    private int top;
    private int width;
    private int height;

    public byte[] getByteArray() { return byteArray; }
    public void setByteArray(byte[] byteArray) { this.byteArray = byteArray; }
    public int getLeft() { return left; }
    public void setLeft(int left) { this.left = left; }
    public int getTop() { return top; }
    public void setTop(int top) { this.top = top; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
}
