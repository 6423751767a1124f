/*
 * Extends Application with three private string fields and no methods.
 */
package com.zalmenia.print.postek.Model;

import android.app.Application;

public class myApplication extends Application{

	private String tiaom_type;
	private String day_hans1;
	private String day_hans2;
}
