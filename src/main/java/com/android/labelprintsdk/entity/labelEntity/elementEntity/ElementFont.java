package com.android.labelprintsdk.entity.labelEntity.elementEntity;

import com.android.labelprintsdk.annotation.LabelAnnotation;

/**
 * 带字体元素
 * With font elements
 */
public abstract class ElementFont extends ElementBase {
    /**
     * 字体大小(pt)
     * Font size (pt)
     */
    @LabelAnnotation(name = "fontSize", type = "Float")
    public float fontSize;

    /**
     * 字形缩放倍率(横向)
     * Glyph scaling factor (horizontal)
     */
    @LabelAnnotation(name = "fontWidthScale", type = "Float")
    public float fontWidthScale;

    /**
     * 字体名称
     * font name
     */
    @LabelAnnotation(name = "fontName", type = "String")
    public String fontName;

    /**
     * 字体索引
     * font index
     */
    @LabelAnnotation(name = "fontIndex", type = "Integer")
    public int fontIndex;

    /**
     * 是否粗体
     * Bold or Not
     */
    @LabelAnnotation(name = "fontBlod", type = "Integer")
    public int fontBold;

    /**
     * 是否斜体
     * Italic or Not
     */
    @LabelAnnotation(name = "fontItalic", type = "Integer")
    public int fontItalic;

    /**
     * 是否下划线
     * Underline or Not
     */
    @LabelAnnotation(name = "fontUnderline", type = "Integer")
    public int fontUnderline;

    /**
     * 对齐方式
     * Text align mode
     */
    @LabelAnnotation(name = "textAlignMode", type = "Integer")
    public int textAlignMode = 0;

    /**
     * 间距
     * spacing
     */
    @LabelAnnotation(name = "textCellSpace", type = "Float")
    public float textCellSpace = 0;
}
