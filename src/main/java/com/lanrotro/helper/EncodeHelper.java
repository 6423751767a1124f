/*
 * Turns a text string into a barcode BitMatrix or ARGB Bitmap with the ZXing MultiFormatWriter. A
 * caller sets the content, may pick a symbology with setBarcodeFormat, and tunes charset, margin
 * and per-format options. setBarcodeFormat can itself rewrite the content by padding, truncating,
 * adding check digits or adding start and stop characters. getDataMatrix builds a hint map from
 * this state, encodes, and crops the result to the rows between the first and last set bit. encode
 * and encodeAsBitmap turn that matrix into pixels, and encodeAsBitmap first scales Data Matrix
 * output by a whole factor. The paint and background colours are static, so setBackgroundColor on
 * one instance changes bitmaps from every instance.
 */
package com.lanrotro.helper;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Locale;

public class EncodeHelper {
	/**
	 * Charset names for setEncoding; AUTO is not a charset but asks guessEncodingByText to choose
	 * one from the current content.
	 */
	public static interface EncodeConstans {

		String ENCODING_UTF8 = "UTF-8";

		String ENCODING_GBK = "GBK";

		String ENCODING_ISO8859 = "ISO-8859-1";

		String ENCODING_AUTO = "AUTO";
	}

	private static final String TAG = "EncodeHelper";
	/**
	 * Allowed-character sets that checkCharset tests each content character against when
	 * BARCODE_1D_AUTO picks a format.
	 */
	public static final String NUM_CHARSET = "0123456789";
	public static final String CODEBAR_CHARSET = "0123456789-$:/.+ABCD";
	public static final String CODE_39_CHARSET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%";
	public static final String CODE_93_CHARSET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%abcd";

	/**
	 * Static, so shared by all instances; getBitmapByBitMatrix uses them for set and clear
	 * modules.
	 */
	private static int mPaintColor = Color.BLACK;
	private static int mBackgroundColor = Color.WHITE;

	/**
	 * Sent as a hint only when the format is QR_CODE.
	 */
	private ErrorCorrectionLevel mQRcodeErrorLevel = ErrorCorrectionLevel.M;
	/**
	 * Sent as hints only for PDF_417; the compaction stays null and the error level 0 until their
	 * setters are called.
	 */
	private Compaction mPDF471Compaction;
	private int mPDF417ErrorLevel;
	/**
	 * Created on the first getDataMatrix call and reused afterwards.
	 */
	private MultiFormatWriter mWriter;
	private int mMargin = 0;
	private String mEncoding = EncodeConstans.ENCODING_UTF8;

	/**
	 * Starts as QR_CODE, so content is encoded as QR until setBarcodeFormat selects another
	 * format.
	 */
	private BarcodeFormat mBarcodeFormat = BarcodeFormat.QR_CODE;
	private SymbolShapeHint mSymbolShapeHint = SymbolShapeHint.FORCE_NONE;
	private EMinSizeType mMinSizeType = EMinSizeType.TYPE_MIN;
	private String mContent;

	public EncodeHelper(String conten) {
		this.mContent = conten;
	}

	/**
	 * A null argument is ignored and the previous content is kept; any non-null value ends up
	 * stored.
	 */
	public void setContent(String conten) {
		if (conten != null) {
			if (mContent == null) {
				mContent = conten;
			} else {
				if (mContent.equals(conten)) {
				} else {
					mContent = conten;
				}
			}
		}
	}

	public String getContent() {
		return mContent;
	}

	/**
	 * AUTO stores the charset guessed from the current content, so call this after setContent; a
	 * later content change does not re-guess. Any other value that differs from the current one is
	 * stored as given, and a null argument throws in the comparison.
	 */
	public void setEncoding(String encoding) {
		checkEncoding(encoding);
		if (!mEncoding.equals(encoding)) {
			if (encoding.equals(EncodeConstans.ENCODING_AUTO)) {
				mEncoding = guessEncodingByText(this.mContent);
			} else {
				mEncoding = encoding;
			}
			Log.i(TAG, "Func : setEncoding() ------ mEncoding = " + mEncoding);
		}
	}

	/**
	 * Maps the three known charset names to themselves and anything else, including AUTO, to
	 * UTF-8.
	 */
	private String checkEncoding(String encoding) {
		if (encoding.equals(EncodeConstans.ENCODING_GBK) || encoding.equals(EncodeConstans.ENCODING_GBK)
				|| encoding.equals(EncodeConstans.ENCODING_ISO8859) || encoding.equals(EncodeConstans.ENCODING_UTF8)) {
			return encoding;
		} else {
			return EncodeConstans.ENCODING_UTF8;
		}

	}

	/**
	 * Transparent uses 0xffffff, which in ARGB is white with alpha 0; because the field is static,
	 * the choice reaches every instance.
	 */
	public void setBackgroundColor(boolean transparent) {
		if (transparent)
			mBackgroundColor = 0xffffff;
		else
			mBackgroundColor = Color.WHITE;
	}

	/**
	 * @return the mQRcodeErrorLevel
	 */
	public ErrorCorrectionLevel getmQRcodeErrorLevel() {
		return mQRcodeErrorLevel;
	}

	/**
	 * @param mQRcodeErrorLevel
	 *            the mQRcodeErrorLevel to set
	 */
	public void setmQRcodeErrorLevel(ErrorCorrectionLevel mQRcodeErrorLevel) {
		this.mQRcodeErrorLevel = mQRcodeErrorLevel;
	}

	/**
	 * @return the mPDF471Compaction
	 */
	public Compaction getmPDF471Compaction() {
		return mPDF471Compaction;
	}

	/**
	 * @param mPDF471Compaction
	 *            the mPDF471Compaction to set
	 */
	public void setmPDF471Compaction(Compaction mPDF471Compaction) {
		this.mPDF471Compaction = mPDF471Compaction;
	}

	/**
	 * @return the mPDF417ErrorLevel
	 */
	public int getmPDF417ErrorLevel() {
		return mPDF417ErrorLevel;
	}

	/**
	 * @param mPDF417ErrorLevel
	 *            the mPDF417ErrorLevel to set
	 */
	public void setmPDF417ErrorLevel(int mPDF417ErrorLevel) {
		this.mPDF417ErrorLevel = mPDF417ErrorLevel;
	}

	/**
	 * @return the mMargin
	 */
	public int getMargin() {
		return mMargin;
	}

	/**
	 * @param mMargin
	 *            the mMargin to set
	 */
	public void setMargin(int mMargin) {
		this.mMargin = mMargin;
	}

	/**
	 * @param mSymbolShapeHint
	 *            the mSymbolShapeHint to set
	 */
	public void setSymbolShapeHint(SymbolShapeHint mSymbolShapeHint) {
		this.mSymbolShapeHint = mSymbolShapeHint;
	}

	/**
	 * @param mMinSizeType
	 *            the mMinSizeType to set
	 */
	public void setMinSizeType(EMinSizeType mMinSizeType) {
		this.mMinSizeType = mMinSizeType;
	}

	/**
	 * Asks for zero width and height, which getDataMatrix accepts because it rejects only negative
	 * sizes.
	 */
	public BitMatrix getMinDataMatrix() {
		return getDataMatrix(0, 0);
	};

	/**
	 * Returns null for a negative size, for a null format, or when the writer throws, for instance
	 * on content the symbology cannot hold; otherwise the encoded matrix, cropped vertically.
	 */
	public BitMatrix getDataMatrix(int _w, int _h) {
		if (_w < 0 || _h < 0) {
			return null;
		}
		if (mBarcodeFormat == null) {
			return null;
		}

		// Hints are rebuilt on every call, so they reflect the setters as they stand at this
		// moment.
		HashMap<EncodeHintType, Object> hints = setEncodeParam(_w, _h);

		if (mWriter == null) {
			mWriter = new MultiFormatWriter();
		}
		BitMatrix matrix = null;
		BitMatrix result;
		try {
			Log.i("123","mContent:"+mContent);
			result = mWriter.encode(mContent, mBarcodeFormat, _w, _h, hints);
		} catch (Exception e) {
			e.printStackTrace();
			return matrix;
		}
		try {
			// Keeps the full width but only the rows from the first set bit's row to the last set
			// bit's row; e.g. a 100x100 result with set bits only in rows 10 to 89 becomes 100x80,
			// each source row read at offset tl[1].
			int[] br = result.getBottomRightOnBit();
			int[] tl = result.getTopLeftOnBit();
			Log.i(TAG, String.format("result br[0]: %s ,br[1]: %s,tl[0]: %s,tl[1]: %s", br[0], br[1], tl[0], tl[1]));
			// 只保留从第一行到最后一行有内容的部分
			matrix = new BitMatrix(result.getWidth(), br[1] - tl[1] + 1);
			matrix.clear();
			for (int j = 0; j < matrix.getHeight(); j++) {
				for (int i = 0; i < matrix.getWidth(); i++) {
					if (result.get(i, tl[1] + j)) {
						matrix.set(i, j);
					}
				}
			}
		} catch (Exception e) {
			// For an all-clear result the on-bit lookups give null and the lookup throws here, so
			// the uncropped matrix is returned instead.
			e.printStackTrace();
			matrix = result;
		}
		return matrix;
	}

	/**
	 * 设置编码参数
	 */
	private HashMap<EncodeHintType, Object> setEncodeParam(int _w, int _h) {
		// Charset and margin hints are always sent; the remaining hints depend on the current
		// format.
		HashMap<EncodeHintType, Object> hs = new HashMap<EncodeHintType, Object>();

		hs.put(EncodeHintType.CHARACTER_SET, mEncoding);
		hs.put(EncodeHintType.MARGIN, mMargin);

		if (mBarcodeFormat == BarcodeFormat.QR_CODE) {
			hs.put(EncodeHintType.ERROR_CORRECTION, mQRcodeErrorLevel);
		} else if (mBarcodeFormat == BarcodeFormat.PDF_417) {
			hs.put(EncodeHintType.ERROR_CORRECTION, mPDF417ErrorLevel);
			hs.put(EncodeHintType.PDF417_COMPACTION, mPDF471Compaction);
		} else if (mBarcodeFormat == BarcodeFormat.DATA_MATRIX) {
			hs.put(EncodeHintType.DATA_MATRIX_SHAPE, mSymbolShapeHint);
			if (mMinSizeType == EMinSizeType.TYPE_AUTO) {
				// Uses the smaller side capped at 144; e.g. a 200x160 request gives a 144x144
				// minimum and 100x120 gives 100x100.
				int size = _w >= _h ? _h : _w;
				size = size > 144 ? 144 : size;
				hs.put(EncodeHintType.MIN_SIZE, new Dimension(size, size));
			}
		}
		return hs;
	}

	/**
	 * Converts the cropped matrix to pixels without scaling; the result is null if encoding failed
	 * or no module is set.
	 */
	public Bitmap encode(int _w, int _h) {
		Bitmap mBbitmap = null;
		BitMatrix matrix = getDataMatrix(_w, _h);
		if (matrix != null)
			mBbitmap = getBitmapByBitMatrix(matrix);
		return mBbitmap;
	}

	public Bitmap encodeAsBitmap(int _w, int _h) {
		BitMatrix matrix = getDataMatrix(_w, _h);
		if (matrix == null)
			return null;
		if (mBarcodeFormat == BarcodeFormat.DATA_MATRIX) {
			// Data Matrix output is scaled by the smaller whole ratio of target to matrix size,
			// only when both ratios exceed 1; e.g. a 20x20 matrix for 90x70 gives ratios 4 and 3,
			// so it is enlarged 3 times to 60x60.
			int difW = _w / matrix.getWidth();
			int difH = _h / matrix.getHeight();
			if (difW > 1 && difH > 1) {
				int dif = difW >= difH ? difH : difW;
				matrix = enLargeBitmatrix(matrix, dif, dif, mBarcodeFormat);
			}
		}
		return getBitmapByBitMatrix(matrix);
	}

	/**
	 * Fills one ARGB array row by row, using the paint colour for set modules and the background
	 * for clear ones. Returns null when no pixel got the paint colour or when bitmap creation
	 * throws.
	 */
	public static Bitmap getBitmapByBitMatrix(BitMatrix matrix) {
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] rawData = new int[w * h];
		int right = 0;
		int top = 0;
		boolean findBlack = false;
		for (int i = 0; i < h; i++) {
			int offset = i * w;
			for (int j = 0; j < w; j++) {
				int color = matrix.get(j, i) ? mPaintColor : mBackgroundColor;
				rawData[offset + j] = color;
				if (color == mPaintColor) {
					if (!findBlack)
						findBlack = true;
					if (j > right)
						right = j;
					if (i > top)
						top = i;
				}
			}
		}
		if (!findBlack)
			return null;
		try {
			Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			// Stride w makes the array read as h rows of w pixels starting at offset 0.
			newBitmap.setPixels(rawData, 0, w, 0, 0, w, h);
			return newBitmap;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 放大
	 * 
	 * @param matrix
	 * @param xScale
	 * @param yScale
	 * @return
	 */
	public static BitMatrix enLargeBitmatrix(BitMatrix matrix, int xScale, int yScale, BarcodeFormat codeFormat) {
		// Each set module becomes an xScale-by-yScale block at the scaled position. Negative
		// scales become 1, both equal to 1 returns the input object itself, and QR_CODE forces
		// both scales to the smaller one.
		if (xScale < 0) {
			xScale = 1;
		}
		if (yScale < 0) {
			yScale = 1;
		}
		if (xScale == 1 && yScale == 1) {
			return matrix;
		}
		if (codeFormat == BarcodeFormat.QR_CODE) {
			xScale = Math.min(xScale, yScale);
			yScale = xScale;
		}
		// E.g. a 3x2 matrix scaled by 2 and 3 becomes 6x6, and module (1,0) fills x 2 to 3 and y 0
		// to 2.
		BitMatrix newbm = new BitMatrix(matrix.getWidth() * xScale, matrix.getHeight() * yScale);
		newbm.clear();
		for (int i = 0; i < matrix.getHeight(); i++) {
			for (int j = 0; j < matrix.getWidth(); j++) {
				if (matrix.get(j, i)) {
					newbm.setRegion(j * xScale, i * yScale, xScale, yScale);
				}
			}
		}
		return newbm;
	}

	/**
	 * 缩小
	 * 
	 * @param matrix
	 * @param xScale
	 * @param yScale
	 * @return
	 */
	public static BitMatrix shrinkBitMatrix(BitMatrix matrix, int xScale, int yScale) {
		// Keeps one sample per block: output bit (j,i) is input bit (j*xScale, i*yScale), with
		// sizes cut by integer division, so a width of 10 shrunk by 3 becomes 3 and samples
		// columns 0, 3 and 6. Negative scales become 1, and both equal to 1 returns the input.
		if (xScale < 0) {
			xScale = 1;
		}
		if (yScale < 0) {
			yScale = 1;
		}
		if (xScale == 1 && yScale == 1) {
			return matrix;
		}
		BitMatrix newbm = new BitMatrix(matrix.getWidth() / xScale, matrix.getHeight() / yScale);
		newbm.clear();
		for (int i = 0; i < newbm.getHeight(); i++) {
			for (int j = 0; j < newbm.getWidth(); j++) {
				if (matrix.get(j * xScale, i * yScale)) {
					newbm.set(j, i);
				}
			}
		}
		return newbm;
	}

	/**
	 * Picks the ZXing format for the requested type and may rewrite mContent; the possibly changed
	 * content is returned. Content must be non-null because its length is read first.
	 */
	public String setBarcodeFormat(EBarcodeType type) {
		int length = mContent.length();
		char ch;
		switch (type) {
		case BARCODE_1D_AUTO:
			// All digits: 8 gives EAN-8 and 13 gives EAN-13; other lengths up to 80 give ITF when
			// even and Code 39 when odd, e.g. "1234" gives ITF and "12345" Code 39; longer content
			// gives Code 128. Empty content counts as all digits and gets ITF.
			if (checkCharset(mContent, NUM_CHARSET)) {
				if (mContent.length() == 8)
					mBarcodeFormat = BarcodeFormat.EAN_8;
				else if (mContent.length() == 13)
					mBarcodeFormat = BarcodeFormat.EAN_13;
				else if (mContent.length() <= 80)
					if (mContent.length() % 2 == 0)
						mBarcodeFormat = BarcodeFormat.ITF;
					else
						mBarcodeFormat = BarcodeFormat.CODE_39;
				else
					mBarcodeFormat = BarcodeFormat.CODE_128;
			} else if (checkCharset(mContent, CODEBAR_CHARSET)) {

				// Codabar is chosen only for more than two characters with A to D at both ends and
				// digits between, e.g. "A123B". Otherwise Code 39 is used if its set covers every
				// character, e.g. "12-34", else Code 128, e.g. "1:2".
				if (mContent.length() > 2 && checkCharset(mContent.substring(1, mContent.length() - 1), NUM_CHARSET)
						&& (mContent.startsWith("A") || mContent.startsWith("B") || mContent.startsWith("C")
								|| mContent.startsWith("D"))
						&& (mContent.endsWith("A") || mContent.endsWith("B") || mContent.endsWith("C")
								|| mContent.endsWith("D")))

					mBarcodeFormat = BarcodeFormat.CODABAR;
				else if (checkCharset(mContent, CODE_39_CHARSET))
					mBarcodeFormat = BarcodeFormat.CODE_39;
				else

					mBarcodeFormat = BarcodeFormat.CODE_128;
			} else {
				// Content outside the Codabar set goes to Code 39 when that set covers it, e.g.
				// "HELLO", else Code 128, e.g. "hello".
				if (checkCharset(mContent, CODE_39_CHARSET))
					mBarcodeFormat = BarcodeFormat.CODE_39;
				else
					mBarcodeFormat = BarcodeFormat.CODE_128;
			}
			break;
		case UPC_A:
			mBarcodeFormat = BarcodeFormat.UPC_A;
			// Content of 12 or more characters is cut to 12; shorter content is left-padded with
			// zeros to 11 characters, e.g. "123" becomes "00000000123".
			if (mContent.length() >= 12) {
				mContent = mContent.substring(0, 12);
			} else if (mContent.length() < 12) {
				String tempstr = "000000000000";
				mContent = tempstr.substring(0, 11 - mContent.length()) + mContent;
			}
			break;
		case UPC_E:
			mBarcodeFormat = BarcodeFormat.UPC_E;
			// Content of 8 or more characters is cut to 8. Seven characters keep a leading '0' or
			// '1' and otherwise have their first character replaced by '0'. Six get a leading '0',
			// and 1 to 5 are padded with zeros to 7, e.g. "42" becomes "0000042".
			if (mContent.length() >= 8) {
				mContent = mContent.substring(0, 8);
			} else {
				if (mContent.length() == 7) {
					ch = mContent.charAt(0);
					if (ch == 0x30 || ch == 0x31) {

					} else {
						mContent = "0" + mContent.substring(1);
					}

				} else if (mContent.length() == 6) {
					mContent = "0" + mContent;
				} else if (mContent.length() < 6) {
					String tempstr = "000000";
					mContent = tempstr.substring(0, 7 - mContent.length()) + mContent;
				}

			}
			break;
		case ISBN:
			// Thirteen digits starting with 978 or 979 select EAN-13. Other 13-digit values and 11
			// or 12 digits leave the format unchanged, and anything not purely digits, including
			// empty content, switches to Code 128.
			if (mContent.matches("[0-9]+")) {

				if (length == 13) {
					String start = mContent.substring(0, 3);
					if (start.equals("978") || start.equals("979")) {
						mBarcodeFormat = BarcodeFormat.EAN_13;
					}
				} else if (length <= 10) {

					// Padded to 10 digits; the first nine follow 978 and the check digit is
					// recomputed, so "123456789" becomes "9780123456786".
					String tempstr = "0000000000";
					mContent = tempstr.substring(0, 10 - length) + mContent;
					mContent = modifyEAN_13CheckCode("978" + mContent.substring(0, 9));
					mBarcodeFormat = BarcodeFormat.EAN_13;
				}
			} else {
				mBarcodeFormat = BarcodeFormat.CODE_128;
			}
			break;

		/*
		 * 9-12位或不超过5位补零生成ean_13，6-8位根据传入的类型生成条码
		 */
		case EAN_13:
		// Only all-digit content is handled. Thirteen or more digits are kept as given under
		// EAN-13; 9 to 12 and 1 to 5 digits are zero-padded to 12 and given a computed check
		// digit, e.g. "12345" becomes "0000000123457".
		case EAN_8:
			if (isPureDigit(mContent)) {
				if (length >= 13) {
					mBarcodeFormat = BarcodeFormat.EAN_13;

				} else {
					if (length <= 12 && length > 8) {
						mBarcodeFormat = BarcodeFormat.EAN_13;
						String tempstr = "000000000000";
						mContent = tempstr.substring(0, 12 - length) + mContent;
						mContent = modifyEAN_13CheckCode(mContent);

					} else if (length <= 5) {
						mBarcodeFormat = BarcodeFormat.EAN_13;
						String tempstr = "000000000000";
						mContent = tempstr.substring(0, 12 - length) + mContent;
						mContent = modifyEAN_13CheckCode(mContent);
					} else {
						// Six to eight digits follow the requested type. EAN_13 pads to 12 and
						// adds a check digit; EAN_8 keeps 8 digits as they are, adds a check digit
						// to 7, and gives 6 a leading zero before adding one.
						if (type == EBarcodeType.EAN_13) {
							mBarcodeFormat = BarcodeFormat.EAN_13;
							String tempstr = "000000000000";
							mContent = tempstr.substring(0, 12 - length) + mContent;
							mContent = modifyEAN_13CheckCode(mContent);
						} else {
							mBarcodeFormat = BarcodeFormat.EAN_8;
							if (length == 8) {

							} else if (length == 7) {
								mContent = modifyEAN_8CheckCode(mContent);
							} else if (length == 6) {
								mContent = "0" + mContent;
								mContent = modifyEAN_8CheckCode(mContent);
							}
						}
					}
				}
			}
			break;
		case CODE_39:
			// Uppercasing uses an English locale and stays in mContent even when Code 128 is
			// chosen.
			mContent = mContent.toUpperCase(Locale.ENGLISH);
			if (mContent.matches("[0-9A-Z-.$/+%]+")) {
				mBarcodeFormat = BarcodeFormat.CODE_39;
			} else {
				mBarcodeFormat = BarcodeFormat.CODE_128;
			}
			break;
		case CODE_93:
			// A Code 93 request is encoded as Code 39 with the content unchanged.
			mBarcodeFormat = BarcodeFormat.CODE_39;
			break;
		case ITF:
			if (mContent.matches("[0-9]+")) {
				mBarcodeFormat = BarcodeFormat.ITF;
				// ITF encodes digits in pairs, so an odd count gets a leading zero, e.g. "123"
				// becomes "0123".
				if ((length & 1) == 1) {
					mContent = "0" + mContent;
				}
			} else {
				mBarcodeFormat = BarcodeFormat.CODE_128;
			}
			break;

		case CODEBAR:
			// A start character 'A' is added unless the content begins with A to D, and 'T' is
			// appended unless it ends with T, N, * or E; e.g. "123" becomes "A123T".
			if (mContent.matches("[0-9-$:/.+ABCD]+")) {

				mBarcodeFormat = BarcodeFormat.CODABAR;
				char start = mContent.charAt(0);
				char end = mContent.charAt(mContent.length() - 1);
				if (start != 'A' && start != 'B' && start != 'C' && start != 'D') {
					mContent = "A" + mContent;
				}
				if (end != 'T' && end != 'N' && end != '*' && end != 'E') {
					mContent += "T";
				}
			} else {
				mBarcodeFormat = BarcodeFormat.CODE_128;
			}
			break;

		case CODE_128:
			mBarcodeFormat = BarcodeFormat.CODE_128;
			break;
		case QR_CODE:
			mBarcodeFormat = BarcodeFormat.QR_CODE;
			break;
		case DATA_MATRIX:
			mBarcodeFormat = BarcodeFormat.DATA_MATRIX;
			break;
		case PDF_417:
			mBarcodeFormat = BarcodeFormat.PDF_417;
			break;
		// Types without a case here, such as NONE, AZTEC or RSS_14, keep the previous format and
		// content.
		default:
			break;
		}
		return mContent;
	}

	public BarcodeFormat getmBarcodeFormat() {

		return mBarcodeFormat;
	}

	/**
	 * Gives ISO-8859-1 when every char is at most 0xFF, such as "café", and UTF-8 otherwise, such
	 * as "中"; empty content gives ISO-8859-1 and null content throws.
	 */
	public static String guessEncodingByText(CharSequence content) {
		boolean isOnlyLatin1 = true;
		for (int n = 0; n < content.length(); n++) {
			if (content.charAt(n) > 0xFF) {
				isOnlyLatin1 = false;
				break;
			}
		}
		return isOnlyLatin1 ? EncodeConstans.ENCODING_ISO8859 : EncodeConstans.ENCODING_UTF8;
	}

	/**
	 * 判断是否是数字组成的字符串
	 */
	private static boolean isPureDigit(String content) {
		// Null and empty give false, unlike checkCharset with NUM_CHARSET, which accepts empty
		// content.
		if (content == null || content.equals("")) {
			return false;
		}
		int i = 0;
		for (; i < content.length(); i++) {
			char c = content.charAt(i);
			if (c > 47 && c <= 57) { // 0-9
				continue;
			} else {
				break;
			}
		}
		if (i == (content.length())) {
			return true;
		}
		return false;
	}

	/**
	 * 将EAN13校验码重新计算并转换
	 * 
	 * @param content
	 * @return
	 */
	private static String modifyEAN_13CheckCode(String content) {
		// Reads the first 12 characters, so it needs at least 12 digits; 13 or more are returned
		// as they are. Digits at even indexes weigh 1 and at odd indexes 3, and the appended digit
		// brings the total to a multiple of 10.
		if (content.length() >= 13) {
			return content;
		}

		int odd = 0;
		int odds = 0;
		int i = 0;
		for (i = 0; i < 12; i += 2) {
			odd += content.charAt(i) - 0x30;
		}

		for (i = 1; i < 12; i += 2) {
			odds += content.charAt(i) - 0x30;
		}
		odd += 3 * odds;
		int doublesmall = odd % 10;

		int checkbit = 10 - doublesmall;
		checkbit = checkbit % 10;
		return content.substring(0, 12) + String.valueOf(checkbit);
	}

	/**
	 * 将EAN8校验码重新计算并转换
	 * 
	 * @param content
	 * @return
	 */
	private static String modifyEAN_8CheckCode(String content) {
		// Only 7-character input is changed. Even indexes weigh 3 and odd ones 1, so "1234567"
		// sums 3*(1+3+5+7)+(2+4+6)=60, which gives check digit 0 and "12345670".
		if (content.length() != 7) {
			return content;
		}

		int odd = 0;
		int odds = 0;
		int i = 0;
		for (i = 0; i < 7; i += 2) {
			odd += content.charAt(i) - 0x30;
		}

		for (i = 1; i < 7; i += 2) {
			odds += content.charAt(i) - 0x30;
		}
		odds += 3 * odd;
		int doublesmall = odds % 10;
		int checkbit = 10 - doublesmall;
		checkbit = checkbit % 10;
		return content + String.valueOf(checkbit);
	}

	/**
	 * 检查字符当是否是charset字符集中的
	 * 
	 * @param content
	 * @param charset
	 * @return
	 */
	public static boolean checkCharset(String content, String charset) {
		// Null content gives false and empty content true; otherwise the result is true only when
		// every character occurs in charset.
		if (content == null)
			return false;
		for (int i = 0; i < content.length(); i++) {
			if (charset.indexOf(content.charAt(i)) == -1)
				return false;
		}
		return true;
	}

}
