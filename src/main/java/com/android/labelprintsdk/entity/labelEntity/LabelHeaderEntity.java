/*
 * Holds a label's page and layout settings, each public field tagged with the XML tag that fills
 * it and the type its text is parsed as. Fields absent from the header keep their defaults: zero,
 * null, or the zero values set on the last three.
 */
package com.android.labelprintsdk.entity.labelEntity;

import com.android.labelprintsdk.annotation.LabelAnnotation;

public class LabelHeaderEntity {
	@LabelAnnotation(name = "PaperSize_PrinterName", type = "String")
	public String PaperSize_PrinterName;
	@LabelAnnotation(name = "PrintDirect", type = "Float")
	public float PrintDirect;
	@LabelAnnotation(name = "PaperSize_PaperWidth", type = "Float")
	public float PaperSize_PaperWidth;
	@LabelAnnotation(name = "PaperSize_PaperHeight", type = "Float")
	public float PaperSize_PaperHeight;
	@LabelAnnotation(name = "PaperSize_PaperName", type = "String")
	public String PaperSize_PaperName;
	@LabelAnnotation(name = "PaperSize_Cols", type = "Integer")
	public int PaperSize_Cols;
	@LabelAnnotation(name = "PaperSize_Rows", type = "Integer")
	public int PaperSize_Rows;
	@LabelAnnotation(name = "PaperSize_ColMargin", type = "Float")
	public float PaperSize_ColMargin;
	@LabelAnnotation(name = "PaperSize_RowMargin", type = "Float")
	public float PaperSize_RowMargin;
	@LabelAnnotation(name = "PaperSize_MarginTop", type = "Float")
	public float PaperSize_MarginTop;
	@LabelAnnotation(name = "PaperSize_MarginLeft", type = "Float")
	public float PaperSize_MarginLeft;
	/**
	 * leftMargin and topMargin are separate from the PaperSize_ margin fields; the parser fills
	 * each only from its own tag.
	 */
	@LabelAnnotation(name = "leftMargin", type = "Float")
	public float leftMargin;

	@LabelAnnotation(name = "topMargin", type = "Float")
	public float topMargin;
	@LabelAnnotation(name = "LabelName", type = "String")
	public String LabelName;

	@LabelAnnotation(name = "LabelId", type = "String")
	public String LabelId;

	
	@LabelAnnotation(name = "LastUpdateTime", type = "String")
	public String LastUpdateTime;

	/**
	 * ElementCount is kept as raw text, not a number.
	 */
	@LabelAnnotation(name = "ElementCount", type = "String")
	public String ElementCount;
	@LabelAnnotation(name = "DataSourcePath", type = "String")
	public String DataSourcePath;
	
	@LabelAnnotation(name = "scale", type = "Float")
	public float scale;
	@LabelAnnotation(name = "Width", type = "Float")
	public float Width;
	@LabelAnnotation(name = "Height", type = "Float")
	public float Height;
	/**
	 * gap takes integer text; text such as 2.5 fails to parse and throws.
	 */
	@LabelAnnotation(name = "gap", type = "Integer")
	public int gap;
	@LabelAnnotation(name = "backGroundBMP", type = "String")
	public String backGroundBMP;

	@LabelAnnotation(name = "backGroundImageUrl", type = "String")
	public String backGroundImageUrl;

	// 补空
	@LabelAnnotation(name = "T10Direct", type = "Integer")
	public float T10Direct = 0;
	@LabelAnnotation(name = "T20Direct", type = "Integer")
	public float T20Direct = 0;
	@LabelAnnotation(name = "T20down", type = "Integer")
	public Integer T20down = 0;

	
	
}
