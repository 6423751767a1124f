/*
 * Activity that only inflates the activity_person_page layout on creation and has no further
 * behaviour of its own.
 */
package com.welvitor.android.platform_manager.ui;

import android.os.Bundle;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;

public class PersonPageActivity extends MyManagerActivity {
	public PersonPageActivity(){
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_person_page);
	}

}
