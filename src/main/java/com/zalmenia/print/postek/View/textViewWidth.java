/*
 * Declares a class whose only method, Calculation_Width, has an empty body.
 */
package com.zalmenia.print.postek.View;

public class textViewWidth {
	public void Calculation_Width()
	{
	}
}
