package com.calmeVo;

/**
 * Value types of the printer instances.
 */
public class PrinterConstants {
	/** Printer states, in the order their ordinal is sent in messages. */
	public enum T20PrinterSate {
		IsOK, NoPaper, CoverOpened, HeadOpened, Other, Fail
	}

	public enum LablePaperType {
		Paper_20_12mm, Paper_28_12mm, Paper_20_15mm
	}

	public enum LableFontSize {
		Size_16_16, Size_24_24, Size_32_32, Size_48_48, Size_64_64, Size_72_72, Size_96_96
	}

	public enum PAlign {
		START, CENTER, END
	}

	public enum PRotate {
		Rotate_0, Rotate_90, Rotate_180, Rotate_270
	}

	public enum PBarcodeType {
		UPC_A, UPC_E, JAN3_EAN13, JAN8_EAN8, CODE39, CODABAR, CODE93, CODE128
	}

	public enum TwoDarCodeType {
		QR, PDF417, DMATRIX
	}
}
