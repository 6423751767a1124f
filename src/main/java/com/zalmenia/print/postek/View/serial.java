/*
 * Gates access to MainActivity behind a serial derived from the device IMEI. onCreate reads the
 * IMEI, shows it, and computes the expected serial with serialNumber. It then reads
 * jbw/tiaomimei.ini on external storage and goes straight to MainActivity when that file's text
 * equals the serial. Otherwise the user types a serial, and serial_quer compares it. On a match,
 * the serial is written to that file, a fixed label list is written to jbw/labeType.ini, and
 * MainActivity is started. The serials field, set once in onCreate, is the value every later check
 * and write depends on.
 */
package com.zalmenia.print.postek.View;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welvitor.csdw.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class serial  extends Activity{
	private EditText textview;  //手机串号
	private EditText edittext;    //密码输入处
	private String	imei;			//获取手机识别号
	private String serials;  	// 生成的对应的序列号
	private String serials1;
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.mipmap.btn_topbar_back);
		textview=(EditText)findViewById(R.id.edit1);  //手机串号
		edittext=(EditText)findViewById(R.id.edit2);  //密码输入处
		TelephonyManager tm = (TelephonyManager) this.getSystemService(android.content.Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		textview.setText(imei);

		
		// 生成的序列号
		serialNumber number=new serialNumber();
		 // serials must be set before setxuleh runs, because that method compares the saved file's
		 // text against it.
		 serials=number.serialnumber(imei);
		 
		 //判断手机中是否保存注册码
		  setxuleh();
		
		
	}
	

	
	
	// 点击确定 判读此手机号生成的序列号是否与输入的序列号一致一致进入二级，不一致提示
	public void serial_quer(View view)
	{
		String seris=edittext.getText().toString();

		// The comparison is exact and case-sensitive, so extra spaces in the typed text make it
		// fail.
		if(seris.equals(serials))
		{
			
			// 存入手机中 保存数据  先保存序列号   再保存标签类型  名称/尺寸/固定标签
			getxuleh(serials);
			// Navigation follows the save attempt; if saving fails, a toast is shown but
			// MainActivity is still started.
			Intent intent=new Intent();
			intent.setClass(serial.this, MainActivity.class);
			startActivity(intent);
			// finish removes this screen, so going back from MainActivity does not return to
			// registration.
			serial.this.finish();
		}else {
			Toast.makeText(getApplicationContext(), "序列号错误", 1).show();
		}
	}
	
	
	
	/**
	 * 检测手机中是否保存注册码
	 * 
	 */
	public void setxuleh()
	{
		String path=Environment.getExternalStorageDirectory().getPath()+"//";
		path+="jbw"+"//";
		
		// Reads the same jbw/tiaomimei.ini path that getxuleh writes.
		String file=path+"tiaomimei.ini";
		 StringBuffer sb = new StringBuffer();
		   File macFile = new File(file);
		      try {
		          // A missing file throws FileNotFoundException here, which the catch below
		          // absorbs, so a first launch stays on this screen.
		          BufferedReader br = new BufferedReader(new FileReader(macFile));
		          String readLine = null;
		 
		          // Lines are appended without separators, so text spread over several lines is
		          // compared as one joined string.
		          while ((readLine = br.readLine()) != null) {
		              sb.append(readLine);
		          }
		 
		          //-------------> 当手机中保存的序列号与 生成的一致 直接进入二级页面
		          //检测序列号
		          if(sb.toString().equals(serials))
		          {
		        	  Intent intent=new Intent();
		        	  intent.setClass(serial.this, MainActivity.class);
		        	  startActivity(intent);
		        	  serial.this.finish();
		          }
		      } catch (Exception e) {
		       // 读取失败时停留在注册页面
		      }
	}
	
	
	
	/**
	 * 第一步： 将序列号存入手机中
	 *   
	 * 第二步： 将标签样式  名称/尺寸/固定标签   手机保存(固定)
	 */
	public void getxuleh(String  serial)
	{
		 //判断sdcard中是否存在mounted  
		   if(android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))  
		   {
			   FileOutputStream fos = null;  
			   String	account_file=Environment.getExternalStorageDirectory().getPath()+"//";
			   account_file+="jbw"+"//";
			   String file=account_file+"tiaomimei.ini";
			   
			   File	 path=new File(Environment.getExternalStorageDirectory().getPath()+"//"+"jbw");
			   File macFile=new File(file);
					try {
						// The result of mkdir is not checked; if the folder cannot be made, the
						// calls below throw and the catch shows the failure toast.
						path.mkdir();
						macFile.createNewFile();
						// FileOutputStream truncates any earlier content, so registering again
						// replaces the stored serial.
						fos=new FileOutputStream(macFile);
						fos.write(serial.getBytes());
						fos.close();
						// The label list is written only after the serial write has succeeded.
						LabelType();
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(this, "保存失败 请重新保存", 1).show();
					}finally{
						// This second close covers the case where write throws before the close
						// inside the try is reached.
						if(fos!=null)
						{
							try {
								fos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
		   }else
		   {
			   Toast.makeText(this, "请插入SD卡 再进行保存", 1).show();
		   }
	}
	
	/**
	 * 保存标签样式 名称/尺寸/固定标签   手机保存(固定)
	 */
	public void LabelType() {
		// 判断sdcard中是否存在mounted
		if (android.os.Environment.MEDIA_MOUNTED.equals(Environment
		        .getExternalStorageState())) {
			FileOutputStream fos = null;
			String account_file = Environment.getExternalStorageDirectory()
			        .getPath()
			        + "//";
			account_file += "jbw" + "//";
			String file = account_file + "labeType.ini";

			File path = new File(Environment.getExternalStorageDirectory()
			        .getPath() + "//" + "jbw");
			File macFile = new File(file);
			try {
				path.mkdir();
				macFile.createNewFile();
				fos = new FileOutputStream(macFile);
				
				// A fixed comma-separated list of four label entries, rewritten as-is on every
				// successful registration.
				String	tiaomimei="45*28+38(F型),54*86+0(挂牌),45*80+0(挂牌),45*28+38(T型)";
				
				fos.write(tiaomimei.getBytes());
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "保存失败 请重新保存", 1).show();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			Toast.makeText(this, "请插入SD卡 再进行保存", 1).show();
		}
	}
	
	
}
