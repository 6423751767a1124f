package com.android.labelprintsdk.entity.labelEntity.elementEntity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.android.labelprintsdk.annotation.LabelAnnotation;
import com.android.labelprintsdk.entity.labelEntity.LabelEntity;

/**
 * 标签对象基类 Object base class
 */
public abstract class ElementBase {
    /**
     * 是否按比例缩放补充
     * Whether to scale supplement
     */
    @LabelAnnotation(name = "FollowUp", type = "Boolean")
    public boolean FollowUp = false;

    /**
     * 是否补充左间距
     * Whether to supplement the left margin
     */
    @LabelAnnotation(name = "FollowLeft", type = "Boolean")
    public boolean FollowLeft = false;

    /**
     * 被以上哪个对象补充
     * Which object is supplemented by the above
     */
    @LabelAnnotation(name = "FollowId", type = "String")
    public String FollowId = "";
    /**
     * 旋转角度
     * rotation Angle
     */
    @LabelAnnotation(name = "rate", type = "Float")
    public float rotation;

    /**
     * 对象类型
     * object type
     */
    @LabelAnnotation(name = "type", type = "Integer")
    public int type;

    /**
     * 编号
     * ElementBase serial number
     */
    @LabelAnnotation(name = "id", type = "String")
    public String id;

    /**
     * 在标签中的位置的top
     * top of the label position
     */
    @LabelAnnotation(name = "RectLabelTop", type = "Float")
    public float ElementTop;

    /**
     * 在标签中的位置的left
     * Left position in label
     */
    @LabelAnnotation(name = "RectLabelLeft", type = "Float")
    public float ElementLeft;

    /**
     * ElementBase height
     */
    @LabelAnnotation(name = "tempHeight", type = "Float")
    public float ElementHeight;

    /**
     * ElementBase width
     */
    @LabelAnnotation(name = "tempWidth", type = "Float")
    public float ElementWidth;

    /**
     * 是否锁定
     * Lock or not
     */
    @LabelAnnotation(name = "isLock", type = "String")
    public String isLock;

    /**
     * 是否可以打印
     */
    @LabelAnnotation(name = "isPrinter", type = "String")
    public String isPrinter;

    /**
     * 内容(Base64字符串)
     * _content (Base64)
     */
    @LabelAnnotation(name = "_content", type = "String")
    public String _content;

    /**
     * 表格用到的绑定字段列--名称
     * Column names used in tables
     */
    @LabelAnnotation(name = "dataSourceColName", type = "String")
    public String dataSourceColName;

    /**
     * 对象选择的字段所在列的索引
     * The index number of the data column selected by the object
     */
    @LabelAnnotation(name = "dataSourceColIndex", type = "String")
    public String dataSourceColIndex;

    /**
     * 格式化显示用的内容
     * Contents of formatted display
     */
    @LabelAnnotation(name = "FormatContent", type = "String")
    public String FormatContent;

    /**
     * 标题显示内容
     * Title display content
     */
    @LabelAnnotation(name = "Title", type = "String")
    public String Title;

    /**
     * 实际宽度
     * Actual width
     */
    public int m_realwidth;

    /**
     * ElementBase实际高度
     * ElementBase actual height
     */
    public int m_realheight;

    /**
     * 在标签中的实际top
     * top of the actual label
     */
    public int m_realtop;

    /**
     * 在标签中的实际left
     * Actual left in label
     */
    public int m_realleft;

    /**
     * 用于拉伸对象的缩放
     * Used to scale the stretching object
     */
    public float scale;

    /**
     * 缩放方向
     * zoom direction
     */
    public int zoomdirect;

    /**
     * 标签选中状态
     * Label selection status
     */
    public String iszoom;

    /**
     * 背景透明度
     * Background transparency
     */
    @LabelAnnotation(name = "backgroundTransparency", type = "Integer")
    public int backgroundTransparency;


    /**
     * 旋转对象
     * rotateBmp  objects
     *
     * @param rotation the degrees matrixed to rotate the bitmap
     * @param bit      The original bitmap
     * @return Bitmap
     */
    public Bitmap rotateBmp(float rotation, Bitmap bit) {
        // Rotates about the bitmap centre; the centre uses integer division, so a 101 px wide
        // bitmap pivots at x = 50.
        Bitmap mbmp = null;
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation, bit.getWidth() / 2, bit.getHeight() / 2);
        // createBitmap with a rotation matrix returns a bitmap sized to the rotated bounds. For
        // example, 100x40 turned 90 degrees gives 40x100, and other angles give a larger box.
        // Callers that draw into a fixed rectangle therefore stretch the result.
        mbmp = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(),
                matrix, true);
        // The input bitmap is recycled here unless it is the returned bitmap, so callers must
        // replace their reference with the returned bitmap and never touch the old one again.
        if (mbmp != bit && !bit.isRecycled()) {
            bit.recycle();
        }
        return mbmp;
    }

    /**
     * Draws this element onto mCanvas, converting the mm position and size fields to pixels with
     * Dimension.mm2px. Elements that carry content use mContent when it is non-empty and otherwise
     * fall back to _content.
     */
    public abstract void drawPreView(Canvas mCanvas,  String mContent, LabelEntity LabelCommand);
}
