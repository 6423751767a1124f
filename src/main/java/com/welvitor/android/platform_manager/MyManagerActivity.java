/*
 * Runs once per process on first creation: it calls IniConfig.setIP with an empty string and this
 * activity as context, then marks that setup as done.
 */
package com.welvitor.android.platform_manager;

import android.os.Bundle;

import com.welvitor.android.frameworkbaseproject.ManagerActivity;
import com.welvitor.android.platform_manager.config.IniConfig;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

public class MyManagerActivity extends ManagerActivity {
	/** Called when the activity is first created. */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// hasFromOtherInit is a shared static flag, so if other code has already set it, this call
		// is skipped.
		if(!MobliePlatform_GlobalVariable.hasFromOtherInit) {
			IniConfig.setIP("", this);
			MobliePlatform_GlobalVariable.hasFromOtherInit = true;
		}
	}
}
