/*
 * Activity whose creation only sets its content view from a resource; it has no other behavior.
 */
package com.zalmenia.print.postek.View;

import android.app.Activity;
import android.os.Bundle;

import com.welvitor.jsdw.R;

public class versionfunction  extends Activity{

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.mipmap.classification);
	}
}
