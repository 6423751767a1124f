/*
 * Maps between named font sizes and numeric sizes using three parallel 19-entry arrays, where
 * index i gives the name, size and point value of one step. Both numeric tables run from largest
 * to smallest. Each lookup therefore returns the first entry not above the input, which is the
 * largest listed size that fits.
 */
package com.android.labelprintsdk.utils;

public class Fonts {
	public static String[] fontTip = new String[]{"特大号","大特号","特号","初号","小初号","大一号","一号","小一号","二号","小二号","三号","四号","小四号","五号","小五号","六号","小六号","七号","八号"};
	public static float     fontSizes[]={25.305f,22.142f,18.979f,14.761f,12.653f,11.071f,9.841f,8.787f,7.381f,6.326f,5.623f,4.92f,4.218f,3.69f,3.163f,2.812f,2.416f,1.845f,1.582f};
	public static float    fontSizePaund[]={72f,63f,54f,42f,36f,31.5f,28f,25f,21f,18f,16f,14f,12f,10.5f,9f,8f,6.875f,5.25f,4.5f};
	public static String getFontSizeNameBySize (float fontSize)
	{
		for (int i = 0; i < fontSizes.length; i++)
		{
			// With 5.0, the first entry ≤ 5.0 is 4.92 at index 11, so the name is 四号. Sizes below
			// every entry give 未知.
			if (fontSizes[i] <= fontSize) {
				return fontTip[i];
			}
		}
		return "未知";
	}
	public static int getFontSizeIdx (float fontSize)
	{
		for (int i = 0; i < fontSizes.length; i++)
		{
			if (fontSizes[i] <= fontSize) {
				return i;
			}
		}
		// A size below 1.582 returns the last index, the smallest size.
		return fontSizes.length - 1;
	}
	public static String getFontSizeNameByPaund(float fontSize)
	{
		for (int i = 0; i < fontSizes.length; i++)
		{
			if (fontSizePaund[i] <= fontSize) {
				return fontTip[i];
			}
		}
		return "未知";
	}
	public static int getFontPoundIdx(float fontSize)
	{
		for (int i = 0; i < fontSizes.length; i++)
		{
			if (fontSizePaund[i] <= fontSize) {
				return i;
			}
		}
		return fontSizePaund.length - 1;
	}
	public static float incFontSize(float fontSize)
	{
		for (int i = 0; i < fontSizes.length; i++)
		{
			if (fontSizes[i] <= fontSize) 
			{
				// Steps to the next larger entry: 5.0 matches 4.92 at index 11 and yields 5.623. A
				// size at or above 25.305 stays at 25.305.
				if( i > 0 ) return fontSizes[i-1];
				else return fontSizes[0];
			}
		}
		return fontSizes[18];
	}
	public static float decFontSize (float fontSize)
	{
		for (int i = 0; i < fontSizes.length-1; i++) {
			// Finds the bracket fontSizes[i] ≥ size > fontSizes[i+1] and returns its lower bound,
			// so 5.623 and 5.0 both give 4.92. When no bracket exists, as for sizes above 25.305
			// or at most 1.582, the result is 1.582.
			if (fontSizes[i] >= fontSize) {
				if (fontSizes[i + 1] < fontSize)
					return fontSizes[i + 1];
			}
		}
		return fontSizes[18];
	}
	private static float[] fontSizesWindow = new float[]{
			8f,9f,10f,11f,12f,14f,16f,18f,20f,22f,24f,26f, 28f,36f,48f,72f,
			42f,36f,26f,24f,22f,18f,16f,15f,14f,12f,10.5f,9f,7.5f,6.5f,5.5f,5f};		
}
