/*
 * Serves as the main menu. It warns when no paired Bluetooth address is found and resets shared
 * counters in Model and Handle before opening either the manual print screen or the Excel file
 * browser. A second back press within two seconds exits the app.
 */
package com.zalmenia.print.postek.View;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.zalmenia.print.postek.Controller.GetInformation;
import com.zalmenia.print.postek.Controller.Handle;
import com.zalmenia.print.postek.Controller.UIHelper;
import com.zalmenia.print.postek.Model.Model;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.welvitor.csdw.R;

import java.util.Timer;

public class FirstActivity extends Activity {
	Timer tExit = new Timer();
	private UIHelper helper = new UIHelper(this);
	private Connection connection;
	private long temptime;
	BluetoothAdapter bluetooth=BluetoothAdapter.getDefaultAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postek_first);
		String BD=new GetInformation().getBDAddress();
		if(BD.equals("")){
				Toast.makeText(getApplicationContext(), "请先匹配下蓝牙", Toast.LENGTH_LONG).show();
			
		}
	}

	public void tongy_day(View v) { // 调用普通处理数据的接口
		// When the Excel flag is 1 and the common flag is not, the two text counters and the Excel
		// flag are reset to 0.
		if (Handle.getExeclFlag() == 1&&Handle.getCommonFlag()!=1) { 
			Model.text_t_num_0 = 0;
			Model.text_t_num_180 = 0;
			Handle.setExeclFlag(0);
		}
		
		// In common mode at most three strings stay in the 0-degree count and the rest move to the
		// 180-degree count: 5 becomes 3 and 2.
		if (Handle.getCommonFlag() == 1) {
			if (Model.text_t_num_0 <= 3) {
				Model.text_t_num_0 = Model.text_t_num_0;
			} else {
				Model.text_t_num_180 = Model.text_t_num_0 - 3;
				Model.text_t_num_0 = 3;
			}
			
		}
		Intent intent = new Intent();
		intent.setClass(this, OrdinaryPrint.class);
		startActivity(intent);
	}

	public void excel_day(View v) { // 调用读取excel表处理数据的接口
		// A set code flag clears the QR count and the QR setting in Handle before browsing for a
		// file.
		if (Handle.getCodeFlag() == 1) {
			Model.text_qr_code = 0;
			Handle.setQR_code(0);
		}
		Intent intent = new Intent();
		intent.setClass(this, FileSerarchActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) { // 按返回键事件
			// temptime starts at 0, so the first press always shows the toast. A second press
			// within 2000 ms disables Bluetooth and ends the process.
			if ((System.currentTimeMillis() - temptime) > 2000) {// 如果两次按键时间间隔大于2秒，则不退出
				System.out.println(1);
				Toast.makeText(this, "请再按一次返回键关闭程序", Toast.LENGTH_LONG).show();
				temptime = System.currentTimeMillis();
			} else {// 否则退出程序
				bluetooth.disable();
				finish();
				System.exit(0);
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		tExit.cancel();
		// The connection is closed only when it is present and still connected, and a close
		// failure is just printed.
		if (connection != null) {
			try {
				helper.showLoadingDialog("退出中.....");
				if (connection.isConnected()) {

					connection.close();
				}
			} catch (ConnectionException e) {

				e.printStackTrace();
			}
		}

	}
}
