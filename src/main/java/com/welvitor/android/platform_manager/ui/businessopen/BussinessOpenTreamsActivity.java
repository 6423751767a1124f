/*
 * Shows a screen titled 条件 by loading its layout and making its title bar and title text visible.
 */
package com.welvitor.android.platform_manager.ui.businessopen;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;

public class BussinessOpenTreamsActivity extends MyManagerActivity {

	private TextView txtTitle;
	private RelativeLayout relativeLayoutTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_bussiness_open_treams);
		
		this.txtTitle = (TextView) findViewById( R.id.txtTitle );
		
		this.relativeLayoutTitle = ( RelativeLayout )findViewById(R.id.title_information);
		// Both the title container and its text view are set to VISIBLE here, whatever visibility
		// the layout gives them.
		this.relativeLayoutTitle.setVisibility( View.VISIBLE );
		this.txtTitle = (TextView) findViewById( R.id.txtTitle );
		this.txtTitle.setVisibility( View.VISIBLE );	
		this.txtTitle.setText("条件");

	}
}
