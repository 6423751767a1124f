/*
 * Turns a content string into a barcode with ZXing's MultiFormatWriter and then into an Android
 * Bitmap. Callers usually construct it with content, call setBarcodeFormat (which maps an int code
 * to a ZXing format and may pad, rewrite or check-digit the content), adjust optional settings,
 * then call encode or encodeAsBitmap. getDataMatrix builds hints with setEncodeParam, encodes, and
 * trims the rows above and below the set bits. getBitmapByBitMatrix paints the matrix and crops it
 * to the painted area. The paint and background colours are static, so setBackgroundColor on one
 * instance changes the bitmaps of every instance.
 */
package com.jalvilor.common;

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
	private static final String TAG = "EncodeHelper";
	
	/**
	 * Allowed-character sets that checkCharset tests against in the auto-detect branch of
	 * setBarcodeFormat.
	 */
	public static final String NUM_CHARSET = "0123456789";
	public static final String CODEBAR_CHARSET = "0123456789-$:/.+ABCD";
	public static final String CODE_39_CHARSET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%";
	public static final String CODE_93_CHARSET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%abcd";
	/**
	 * Colour for set bits; getBitmapByBitMatrix also uses it to find the painted bounds.
	 */
	private static int mPaintColor = Color.BLACK;
	/**
	 * Rewritten in place by setBarcodeFormat, so later encodes use the adjusted text.
	 */
	private String mContent;
	private BarcodeFormat mBarcodeFormat = BarcodeFormat.QR_CODE;
	/**
	 * Passed to ZXing as the CHARACTER_SET hint for every format.
	 */
	private String mEncoding = EncodeConstans.ENCODING_UTF8;
	/**
	 * mMargin becomes the MARGIN hint; mPDF417ErrorLevel starts at 0 unless set.
	 */
	private int mMargin = 0, mPDF417ErrorLevel;
	/**
	 * Null until set, yet still put as the PDF417_COMPACTION hint.
	 */
	private Compaction mPDF471Compaction;
	private EMinSizeType mMinSizeType = EMinSizeType.TYPE_MIN;
	private ErrorCorrectionLevel mQRcodeErrorLevel = ErrorCorrectionLevel.M;
	private SymbolShapeHint mSymbolShapeHint = SymbolShapeHint.FORCE_NONE;

	/**
	 * Created on the first getDataMatrix call and reused afterwards.
	 */
	private MultiFormatWriter mWriter;
	
	public EncodeHelper(String content){
		mContent = content;
	}

	/**
	 * A null argument is ignored and the previous content kept; setBarcodeFormat must be called
	 * again for new content to be padded or check-digited.
	 */
	public void setContent(String content){
		if (content!=null) {
			if(mContent == null){
				mContent = content;
			}else if(!mContent.equals(content)){
				mContent = content;
			}
		}
	}

	public String getContent() {
		return mContent;
	}
	
	/**
	 * AUTO is resolved against the content held at call time, so later content changes do not
	 * re-guess it; e.g. content "abc" makes it ISO-8859-1. Passing the current value changes
	 * nothing.
	 */
	public void setEncoding(String encoding){
		checkEncoding(encoding);
		if(!mEncoding.equals(encoding)){
			if (encoding.equals(EncodeConstans.ENCODING_AUTO)) {
				mEncoding = guessEncodingByText(mContent);
			}else{
				mEncoding = encoding;
			}
			Log.i(TAG, "Func : setEncoding() ------ mEncoding = " + mEncoding);
		}
	}
	
	/**
	 * Returns the name if it is GBK, ISO-8859-1 or UTF-8, and UTF-8 for anything else.
	 */
	private String checkEncoding(String encoding) {
		if (encoding.equals(EncodeConstans.ENCODING_GBK) || encoding.equals(EncodeConstans.ENCODING_GBK) 
				|| encoding.equals(EncodeConstans.ENCODING_ISO8859) || encoding.equals(EncodeConstans.ENCODING_UTF8)) {
			return encoding;
		}
		return EncodeConstans.ENCODING_UTF8;
	}
	
	//--------二维码--------
	private static int mBackgroundColor = Color.WHITE;
	/**
	 * True gives a fully transparent white background (alpha 0), which the ARGB_8888 bitmap keeps;
	 * the field is static, so all instances are affected.
	 */
	public void setBackgroundColor(boolean reverse) {
		if (reverse) {
			// 透明的白色背景
			mBackgroundColor = 0x00FFFFFF;
		}else{
			mBackgroundColor = Color.WHITE;
		}
	}
	
	public ErrorCorrectionLevel getmQRcodeErrorLevel() {
		return mQRcodeErrorLevel;
	}

	public void setmQRcodeErrorLevel(ErrorCorrectionLevel mQRcodeErrorLevel) {
		this.mQRcodeErrorLevel = mQRcodeErrorLevel;
	}

//--------PDF471--------
	public Compaction getmPDF471Compaction() {
		return mPDF471Compaction;
	}

	public void setmPDF471Compaction(Compaction mPDF471Compaction) {
		this.mPDF471Compaction = mPDF471Compaction;
	}

	public int getmPDF417ErrorLevel() {
		return mPDF417ErrorLevel;
	}

	public void setmPDF417ErrorLevel(int mPDF417ErrorLevel) {
		this.mPDF417ErrorLevel = mPDF417ErrorLevel;
	}

	public int getMargin() {
		return mMargin;
	}

	public void setMargin(int margin) {
		this.mMargin = margin;
	}

//--------Datamatrix--------
	public void setSymbolShapeHint(SymbolShapeHint symbolShapeHint){
		mSymbolShapeHint = symbolShapeHint;
	}
	
	public void setMinSizeType(EMinSizeType sizeType){
		mMinSizeType = sizeType;
	}

	/**
	 * Requests a 0x0 size, leaving the writer to pick the symbol's own dimensions.
	 */
	public BitMatrix getMinDataMatrix(){
		return getDataMatrix(0, 0);
	}
	
	/**
	 * 对字符串进行编码
	 * @param width，图片的宽度
	 * @param height, 图片的高度
	 * @return 编码之后的BitMatrix对象
	 * */
	public BitMatrix getDataMatrix(int width, int height){
		// Negative sizes or no format give null without encoding.
		if (width < 0 || height<0 || mBarcodeFormat == null) {
			return null;
		}
		
		HashMap<EncodeHintType, Object> params = setEncodeParam(width, height);
		
		if(mWriter == null){
			mWriter = new MultiFormatWriter();	
		}
		
		try {
			Log.i("友情提醒:", "mContent:"+ mContent);
			Log.i("二维码宽度高度:", width +"---" + height);
			// Overwrites the error-correction hint from setEncodeParam for every format but PDF417.
			// Content with any char above 0xFF gets level L. Otherwise it gets level H and one pixel
			// less each way when above 0, e.g. 200x200 is requested as 199x199.
			if (guessEncodingByText(mContent).equals(EncodeConstans.ENCODING_UTF8)) {
				params.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
			}else{
				params.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
				width = width > 0 ? width - 1 : 0;
				height = height > 0 ? height - 1 : 0;
			}
			// PDF417 gets its own int level back, replacing the overwrite above.
			if (mBarcodeFormat == BarcodeFormat.PDF_417) {
				params.put(EncodeHintType.ERROR_CORRECTION, mPDF417ErrorLevel);
			}
			// Any exception here, such as content the format cannot hold, is caught below and the
			// method returns null.
			BitMatrix result = mWriter.encode(mContent, mBarcodeFormat, width, height, params);
			
			// ZXing returns null for these when no bit is set; the exception that follows is
			// caught and the method returns null.
			int[] br = result.getBottomRightOnBit();
			int[] tl = result.getTopLeftOnBit();
			Log.i(TAG, String.format("result br[0]: %s ,br[1]: %s,tl[0]: %s,tl[1]: %s", br[0],br[1],tl[0],tl[1]));
			
			//二维码拉伸后，上下留白太多，需要裁剪掉一些无用的区域
			BitMatrix cropedResult = new BitMatrix(result.getWidth(), br[1]-tl[1]+1);
			cropedResult.clear();
			for (int y = 0; y < cropedResult.getHeight(); y++) {
				for (int x = 0; x < cropedResult.getWidth(); x++) {
					if (result.get(x, tl[1]+y)) {
						cropedResult.set(x, y);
					}
				}
			}
			return cropedResult;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据参数设置条码的参数
	 * @param width
	 * @param height
	 * @return 编码参数
	 */
	private HashMap<EncodeHintType, Object> setEncodeParam(int width, int height) {
		// A fresh map on each call, so hints for an earlier format never carry over.
		HashMap<EncodeHintType, Object> result = new HashMap<EncodeHintType, Object>();
		result.put(EncodeHintType.CHARACTER_SET, mEncoding);
		result.put(EncodeHintType.MARGIN, mMargin);
		
		// Only the current format's branch adds extra hints; other formats get just charset and
		// margin.
		if (mBarcodeFormat == BarcodeFormat.QR_CODE) {
			result.put(EncodeHintType.ERROR_CORRECTION, mQRcodeErrorLevel);
		}else if (mBarcodeFormat == BarcodeFormat.PDF_417) {
			result.put(EncodeHintType.ERROR_CORRECTION, mPDF417ErrorLevel);
			result.put(EncodeHintType.PDF417_COMPACTION, mPDF471Compaction);
		}else if(mBarcodeFormat == BarcodeFormat.DATA_MATRIX){
			result.put(EncodeHintType.DATA_MATRIX_SHAPE, mSymbolShapeHint);
			if (mMinSizeType == EMinSizeType.TYPE_AUTO) {
				//自动大小
				int tempWidth = width>=height ? height : width;
				tempWidth = tempWidth>144? 144 : tempWidth;
				Dimension mZeroDimension = new Dimension(tempWidth, tempWidth);
				result.put(EncodeHintType.MIN_SIZE, mZeroDimension);
			}
		}
		
		return result;
	}
	
	/**
	 * Null when encoding fails or the matrix has no set bit.
	 */
	public Bitmap encode(int width, int height){
		BitMatrix bitmatrix = getDataMatrix(width, height);
		if(bitmatrix != null){
			return getBitmapByBitMatrix(bitmatrix);
		}else{
			return null;
		}
	}
	
	/**
	 * Like encode, but Data Matrix results are also scaled up by a whole-number factor that fits
	 * the requested box.
	 */
	public Bitmap encodeAsBitmap(int width, int height) {
		Bitmap bitmap = null;
		BitMatrix result = getDataMatrix(width, height);
		if (result == null) {
			return null;
		}
		//对DM进行放大
		if (mBarcodeFormat == BarcodeFormat.DATA_MATRIX) {
			// E.g. 200x200 requested and a 20x14 result give factors 10 and 14; the smaller, 10,
			// keeps modules square and yields 200x140. Both factors must exceed 1 or the matrix is
			// left as it is.
			int larWidth = width / result.getWidth();
			int largHigth = height / result.getHeight();
			if (larWidth>1 && largHigth>1) {
				//重新对矩阵进行拉伸
				int pinsize = largHigth<larWidth ? largHigth : larWidth;
				result = enLargeBitmatrix(result, pinsize, pinsize, mBarcodeFormat);
			}
		}
		bitmap = getBitmapByBitMatrix(result);
		return bitmap;
	}
	
	/**
	 * 根据BitMatrix绘制Bitmap图像
	 * @param bitMatrix
	 * @return 裁剪到着色区域的图像，没有着色点时返回null
	 */
	public static Bitmap getBitmapByBitMatrix(BitMatrix bitMatrix){
		int w = bitMatrix.getWidth();
		int h = bitMatrix.getHeight();
		int top = 0,bottom = 0, left = 0, right = 0;
		// top and left come from the first painted pixel reached in row-major order; right and
		// bottom from the largest x and y seen.
		boolean hasleftTop = false;
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			int offset = y * w;
			for (int x = 0; x < w; x++) {
				// Colours are read from the static fields at call time.
				pixels[offset + x] = bitMatrix.get(x, y) ? mPaintColor : mBackgroundColor;
				//记录着色点的边界
				if (pixels[offset + x] == mPaintColor) {
					if (hasleftTop == false) {
						hasleftTop = true;
						top = y;
						left = x;
					}
					if (x > right) {
						right = x;
					}
					if (y > bottom) {
						bottom = y;
					}
				}
			}
		}
		
		Bitmap bitmap = null;
		// No painted pixel leaves the result null.
		if (hasleftTop) {
			try {
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
				// E.g. painted pixels spanning x 10..189 and y 5..194 give a 180x190 bitmap.
				bitmap = Bitmap.createBitmap(bitmap, left, top, (right - left) + 1, (bottom - top) + 1);
			} catch (Exception e) {
				// Any exception while creating or cropping the bitmap yields null.
				bitmap = null;
			}
			
		}
		
		return bitmap;
	}
	
	/**
	 * 将BitMatrix拉伸开来
	 * @param result
	 * @param x
	 * @param y
	 * @return 拉伸后的BitMatrix
	 */
	public static BitMatrix enLargeBitmatrix(BitMatrix result, int x, int y, BarcodeFormat barcodeformat) {
		// Negative factors are treated as 1; at 1x1 the same matrix instance is returned, not a
		// copy.
		x = x>=0 ? x : 1;
		y = y>=0 ? y : 1;
		if (x==1 && y==1) {
			return result;
		}
		// QR keeps square modules by using the smaller factor for both axes, e.g. 21x21 with 3 and
		// 5 becomes 63x63.
		if (barcodeformat == BarcodeFormat.QR_CODE) {
			int s = x>y? y : x;
			x = s;
			y = s;
		}
		int width = result.getWidth() * x;
		int hight = result.getHeight() * y;
		BitMatrix enlarbitMatrix = new BitMatrix(width, hight);
		enlarbitMatrix.clear();
		//将矩阵拉伸
		for (int j = 0; j < result.getHeight(); j++) {
			for (int i = 0; i < result.getWidth(); i++) {
				if (result.get(i, j)) {
					// Each set bit becomes a filled x-by-y block at the scaled position.
					enlarbitMatrix.setRegion(i*x, j*y, x, y);
				}
			}
		}
		return enlarbitMatrix;
	}
	
	/**
	 * Keeps only the top-left bit of each x-by-y block; leftover columns or rows that do not fill
	 * a block are dropped, e.g. 64 wide with x=3 gives 21. Negative factors become 1, and 1x1
	 * returns the source instance.
	 */
	public static BitMatrix shrinkBitMatrix(BitMatrix src, int x, int y) {
		x = x >= 0 ? x : 1;
		y = y >= 0 ? y : 1;
		if (x == 1 && y == 1) {
			return src;
		}
		BitMatrix sub = new BitMatrix(src.getWidth() / x, src.getHeight() / y);
		sub.clear();

		for (int j = 0; j < sub.getHeight(); j++) {
			for (int i = 0; i < sub.getWidth(); i++) {
				if (src.get(i * x, j * y)) {
					sub.set(i, j);
				}
			}
		}
		return sub;
	}
	
	/**
	 * 检查条码类型并将条码内容返回
	 * @param barcodeFormat
	 * @return 调整后的条码内容
	 */
	public String setBarcodeFormat(int barcodeFormat){
		// Length of the content before any rewriting; cases 22/23, 25 and 29 rely on it.
		int len = mContent.length();
		// Unknown codes leave both the format and the content unchanged.
		switch (barcodeFormat) {
		case 41:
		{
			mBarcodeFormat = BarcodeFormat.QR_CODE;
		}
			break;
		case 28:
			mBarcodeFormat = BarcodeFormat.CODE_128;
			break;
		case 42:
		{
			mBarcodeFormat = BarcodeFormat.DATA_MATRIX;
		}
			break;
		case 27:
		{
			mBarcodeFormat = BarcodeFormat.CODE_39;
		}
			break;
		case 26:
		{
			// Codabar gets an 'A' start if it has none. A final A-D is kept as the stop. A final
			// T, N, * or E switches the format to CODE_39; otherwise a 'T' stop is appended.
			if (!mContent.matches("[0-9-$:/.+ABCD]+")) {
				mBarcodeFormat = BarcodeFormat.CODE_128;
			}else {
				mBarcodeFormat = BarcodeFormat.CODABAR;
				char stcontent = mContent.charAt(0);
				char endcontent = mContent.charAt(mContent.length()-1);
				if (stcontent!='A' && stcontent != 'B' && stcontent != 'C' && stcontent != 'D') {
					mContent = "A" + mContent;
				}
				if (endcontent >= 'A' && endcontent <= 'D') {
					// already ends with a stop character
				} else if (endcontent != 'T' && endcontent != 'N' && endcontent != '*' && endcontent != 'E') {
					mContent = mContent + "T";
				}else {
					mBarcodeFormat = BarcodeFormat.CODE_39;
				}
			}
		}
			break;
		case 43:
		{
			mBarcodeFormat = BarcodeFormat.PDF_417;
		}
			break;
		case 20:
		{
			mBarcodeFormat = BarcodeFormat.UPC_A;
			// Shorter content is zero-padded to 11 digits with no check digit, e.g. "12345"
			// becomes "00000012345"; 12 or more chars are cut to the first 12.
			if (mContent.length() < 12 && mContent.length() < 12) {
				String temp= "000000000000".substring(0, 11-mContent.length());
				mContent = temp+ mContent;
				//没有可以检查的校验位，所以就不去校验了
			}else {
				mContent = mContent.substring(0, 12);
			}
		}
			break;
		case 21:
		{
			mBarcodeFormat = BarcodeFormat.UPC_E;
			// Seven chars keep their first char only if it is '0' or '1', otherwise it becomes
			// '0'; six chars get a leading "0"; fewer are zero-padded to 7, e.g. "123" becomes
			// "0000123"; 8 or more are cut to 8.
			if (mContent.length() < 8) {
				if (mContent.length() == 7) {
					char singleContent = mContent.charAt(0);
					if (singleContent != 0x30 && singleContent != 0x31) {
						singleContent = 0x30;
						mContent = singleContent + mContent.substring(1);
						//校验位不一样，不验证
					}
				}else if (mContent.length() == 6) {
					//无校验位
					mContent = "0" + mContent;
				}else if(mContent.length() < 6){
					String temp= "000000".substring(0, 7-mContent.length());
					mContent = temp+ mContent;
					//无校验位
				}
			}else {
				mContent = mContent.substring(0, 8);
			}
		}
			break;
		case 22:
		case 23:
		{
			// Content with any non-digit leaves the content and the previously set format
			// untouched.
			if (isPureDigit(mContent)) {
				if (len < 13) {
					// 9 to 12 digits are padded to 12 and given a check digit, e.g. "123456789"
					// becomes "0001234567895".
					if (len <= 12 && len > 8) {
						//读头配置和设定的条码不同的解决办法
						mBarcodeFormat = BarcodeFormat.EAN_13;
						String addstr = "000000000000".substring(0, 12-len);
						mContent = addstr+mContent;
						mContent = modifyEAN_13CheckCode(mContent);
					} else if (len <= 8 && len > 5){
						// For 6 to 8 digits, code 22 or exactly 8 digits goes to EAN_13; code 23
						// with 6 or 7 digits goes to EAN_8, e.g. "123456" becomes "01234565".
						if (barcodeFormat == 22 || len == 8) {
							//读头配置和设定的条码不同的解决办法
							mBarcodeFormat = BarcodeFormat.EAN_13;
							String addstr = "000000000000".substring(0, 12-len);
							mContent = addstr+mContent;
							mContent = modifyEAN_13CheckCode(mContent);
						}else {
							mBarcodeFormat = BarcodeFormat.EAN_8;
							if (len == 6) {
								mContent = "0" + mContent;
							}
							mContent = modifyEAN_8CheckCode(mContent);
						}
					}else {
						//读头配置和设定的条码不同的解决办法
						mBarcodeFormat = BarcodeFormat.EAN_13;
						String addstr = "000000000000".substring(0, 12-len);
						mContent = addstr+mContent;
						mContent = modifyEAN_13CheckCode(mContent);
					}
				}else {
					// 13 or more digits are kept unchanged, with no truncation or check.
					mBarcodeFormat = BarcodeFormat.EAN_13;
				}
				
			}
		}
			break;
		case 25:
		{
			if (!mContent.matches("[0-9]+")) {
				mBarcodeFormat = BarcodeFormat.CODE_128;
			}else {
				mBarcodeFormat = BarcodeFormat.ITF;
				// ITF needs an even digit count, so "12345" becomes "012345".
				if (len%2==1) {
					mContent = "0"+mContent;
				}
			}
		}
			break;
		case 29:
		{
			//ISBN：10位以内的数字补齐后加978前缀，否则需以978或979开头
			if (mContent.matches("[0-9]+")) {
				// Up to 10 digits are zero-padded to 10 and prefixed with 978, and the last digit is
				// replaced by the EAN-13 check digit, e.g. "12345" becomes "9780000012340".
				if (len != 13 && len <= 10) {
					String addstr = "0000000000".substring(0, 10-len);
					mContent = "978" + addstr + mContent;
					mContent = modifyEAN_13CheckCode(mContent.substring(0, 12));
					mBarcodeFormat = BarcodeFormat.EAN_13;
					break;
				}
				// 11, 12 or 13+ digits are kept as EAN_13 only with a 978 or 979 prefix; any other
				// prefix drops to CODE_128 below.
				String prefix = mContent.substring(0, 3);
				if (prefix.equals("978") || prefix.equals("979")) {
					mBarcodeFormat = BarcodeFormat.EAN_13;
					break;
				}
			}
			mBarcodeFormat = BarcodeFormat.CODE_128;
		}
			break;
		case 24:
		case 30:
		{
			// Uppercased with an English locale before the Code 39 charset test.
			mContent = mContent.toUpperCase(Locale.ENGLISH);
			// Content that does not match the pattern's class falls back to CODE_128.
			if (!mContent.matches("[0-9A-Z-.$/+%]+")) {
				mBarcodeFormat = BarcodeFormat.CODE_128;
			}else {
				mBarcodeFormat = BarcodeFormat.CODE_39;
			}
		}
			break;
		case 60:
		{
			//根据内容自动选择条码类型
			if (checkCharset(mContent, NUM_CHARSET)) {
				if (mContent.length() == 8) {
					mBarcodeFormat = BarcodeFormat.EAN_8;
				}else if (mContent.length() == 13) {
					mBarcodeFormat = BarcodeFormat.EAN_13;
				}else if (mContent.length() <= 80) {
					if (mContent.length() % 2 != 0) {
						mBarcodeFormat = BarcodeFormat.CODE_39;
					}else {
						mBarcodeFormat = BarcodeFormat.ITF;
					}
				}else {
					mBarcodeFormat = BarcodeFormat.CODE_128;
				}
			}else if (checkCharset(mContent, CODEBAR_CHARSET)) {
				// CODABAR needs more than 2 chars, A-D at both ends and only digits between, e.g.
				// "A123B"; "A-1B" fails that and becomes CODE_39, and "A:1B" becomes CODE_128.
				if (mContent.length() > 2 && checkCharset(mContent.substring(1, mContent.length() - 1), NUM_CHARSET)
						&& (mContent.startsWith("A") || mContent.startsWith("B")
								|| mContent.startsWith("C") || mContent.startsWith("D"))
						&& (mContent.endsWith("A") || mContent.endsWith("B")
								|| mContent.endsWith("C") || mContent.endsWith("D"))) {
					mBarcodeFormat = BarcodeFormat.CODABAR;
				}else if (checkCharset(mContent, CODE_39_CHARSET)) {
					mBarcodeFormat = BarcodeFormat.CODE_39;
				}else {
					mBarcodeFormat = BarcodeFormat.CODE_128;
				}
			}else if (checkCharset(mContent, CODE_39_CHARSET)) {
				mBarcodeFormat = BarcodeFormat.CODE_39;
			}else {
				mBarcodeFormat = BarcodeFormat.CODE_128;
			}
		}
			break;
		default:
			break;
		}
		// Returns the possibly rewritten content, which is also stored for the next encode.
		return mContent;
	}
	public BarcodeFormat getmBarcodeFormat() {
		return mBarcodeFormat;
	}

	/**
	 * 根据字符串猜测字符串的编码类型
	 * @param text
	 * @return 编码名称
	 */
	public static String guessEncodingByText(CharSequence text){
		 // Any char above 0xFF gives UTF-8; otherwise, including empty text, ISO-8859-1. GBK is
		 // never returned.
		 for (int i = 0; i < text.length(); i++) {
	            if (text.charAt(i)>0xFF) {
	            	//找到中文则编码为UTF-8
	                return EncodeConstans.ENCODING_UTF8;
	            }
	        }
		return EncodeConstans.ENCODING_ISO8859;
	}
	
	
	/**
	 * 检查字符串是否为纯数字子串
	 * @param s
	 * @return 是否全部为数字
	 */
	private static boolean isPureDigit(String s) {
		char c;
		int len;
		if (s != null && (!s.equals(""))) {
			// Counts leading digits and stops at the first non-digit, so "12a4" counts 2 of 4 and
			// is not pure; null or empty gives false.
			len = 0;
			for (int i = 0; i < s.length(); i++) {
				c = s.charAt(i);
				if (c >= '0' && c <= '9') {
					len++;
				}else {
					break;
				}
			}
		}else {
			return false;
		}
		
		boolean isPureDigit;
		if (len == s.length()) {
			isPureDigit = true;
		}else {
			isPureDigit = false;
		}
		return isPureDigit;
	}
	
	private static String modifyEAN_13CheckCode(String content){
		int len = content.length();
		// Input of 13+ chars is returned as is; callers here always pass exactly 12 digits.
		if (len>=13) {
			return content;
		}
		
		int evensum = 0, oddsum = 0, sumall = 0;
		// Zero-based even positions weigh 1 and odd ones 3; the check digit is (10 - sum % 10) %
		// 10, e.g. "978000001234" sums 60 and gets 0.
		for (int i = 0; i < 12; i++) {
			if (i%2 == 0) {
				evensum += content.charAt(i) - 0x30;
			}else {
				oddsum += content.charAt(i) - 0x30;
			}
		}
		sumall = evensum + oddsum*3;
		sumall = (10 - sumall%10)%10;
		content = content.substring(0, 12);
		content = content + String.valueOf(sumall);
		return content;
	}
	
	private static String modifyEAN_8CheckCode(String content) {
		int len = content.length();
		// Only 7-char input gets a check digit; any other length is returned unchanged.
		if (len != 7) {
			return content;
		}
		
		int evensum = 0, oddsum = 0, sumall = 0;
		for (int i = 0; i < 7; i++) {
			if (i%2 == 0) {
				evensum += content.charAt(i) - 0x30;
			}else {
				oddsum += content.charAt(i) - 0x30;
			}
		}
		// Even positions weigh 3 and odd ones 1, e.g. "0123456" gives 36 + 9 = 45, check digit 5.
		sumall = evensum*3 + oddsum;
		sumall = (10 - sumall%10)%10;
		content = content + String.valueOf(sumall);
		return content;
	}
	
	public interface EncodeConstans{
		/**
		 * Charset names used as the CHARACTER_SET hint; checkEncoding accepts the first three.
		 */
		public static final String ENCODING_GBK = "GBK";
		public static final String ENCODING_UTF8 = "UTF-8";
		public static final String ENCODING_ISO8859 = "ISO-8859-1";
		/**
		 * 根据编码内容自动判断编码格式，如果有超出0xFF的字符则编码为UTF-8，否则为ISO-8859-1。
		 */
		public static final String ENCODING_AUTO = "AUTO";
		
	}
	
	/**
	 * dataMatrix 编码的最小尺寸类型
	 * TYPE_MIN : 不设置最小尺寸
	 * TYPE_AUTO : 按宽高中的较小值（最大144）设置最小尺寸
	 * */
	public static enum EMinSizeType {
		TYPE_MIN,
		TYPE_AUTO
	}
	
	/**
	 * 检查字符串是否全部包含在指定的charset中
	 * @param content
	 * @param charset
	 * @return 全部包含时返回true
	 */
	public static boolean checkCharset(String content, String charset){
		// Null content gives false, while empty content gives true because the loop never runs.
		if (content == null) {
			return false;
		}
		
		for (int i = 0; i < content.length(); i++) {
			if (charset.indexOf(content.charAt(i)) == -1) {
				return false;
			}
		}
		return true;
	}
}
