/*
 * Shows a splash screen that turns Bluetooth on and makes sure the SourceHanSansCN-Normal.otf font
 * exists under the jbw folder on external storage, copying it from the app assets if it cannot be
 * opened. After three seconds it starts the serial activity and finishes itself.
 */
package com.zalmenia.print.postek.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Window;

import com.welvitor.jsdw.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Index extends Activity {

	BluetoothAdapter bluetooth=BluetoothAdapter.getDefaultAdapter();
	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题

		super.onCreate(savedInstanceState);
		setContentView(R.mipmap.add_picture);
		if(!bluetooth.isEnabled()){
			bluetooth.enable();
		}
		// The copy runs only when ReadOtfFile cannot open the font. A copy failure is printed and
		// the splash continues.
		if( !ReadOtfFile()){
			try {
				copyAssetsFileToSD();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
					Intent intent = new Intent(Index.this, serial.class);
					startActivity(intent);
					Index.this.finish();
				}
		}, 3000);
	}
	private void copyAssetsFileToSD() throws IOException {
		// The jbw folder is created first when it does not exist yet.
		new File("/sdcard/jbw/").mkdirs();
		// Copies the asset in 1024-byte chunks until read returns -1 at the end of the stream,
		// then flushes and closes both streams.
		OutputStream myOutput=new FileOutputStream("/sdcard/jbw/"+"SourceHanSansCN-Normal"+".otf");
			InputStream myInput = Index.this.getAssets().open(
					"SourceHanSansCN-Normal" + ".otf");
			byte[] buffer = new byte[1024];
			int length = myInput.read(buffer);
			while(length >0){
			    myOutput.write(buffer, 0, length); 
			    length = myInput.read(buffer);
			}
			myOutput.flush();
			myInput.close();
			myOutput.close();
	}
	public boolean ReadOtfFile(){
		String state = Environment.getExternalStorageDirectory().getPath()+"//";
		String file = state+"jbw"+"//";
		String path_otf = file + "SourceHanSansCN-Normal.otf";
		File f1 = new File(path_otf);
		BufferedReader br_otf = null;
		// Readability is tested by opening a reader on the font file. A missing or unreadable file
		// throws and yields false; otherwise the reader is closed and the method returns true.
		try {
			br_otf = new BufferedReader(new FileReader(f1));
		} catch (Exception e) {
			return false;
		}
			
			if (br_otf != null) {
				try {
					br_otf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return true;
			}else{
				return false;
			}
	}

}
