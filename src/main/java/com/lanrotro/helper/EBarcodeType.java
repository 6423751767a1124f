/*
 * Barcode kinds passed to EncodeHelper.setBarcodeFormat; types it has no case for, including NONE,
 * leave the chosen format unchanged.
 */
package com.lanrotro.helper;

public enum EBarcodeType
{
    AZTEC, CODEBAR, CODE_39, CODE_93, CODE_128, DATA_MATRIX, EAN_8, EAN_13, ITF, ISBN, MAXICODE, PDF_417, QR_CODE, RSS_14,
    RSS_EXPANDED, UPC_A, UPC_E, UPC_EAN_EXTENSION, BARCODE_1D_AUTO, NONE
}
