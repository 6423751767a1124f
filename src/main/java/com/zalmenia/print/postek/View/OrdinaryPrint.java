/*
 * Screen that gathers label settings and writes them into static setters on Handle and static
 * fields on Model, StyleHandle and Styles, for later screens to read. Settings come either one at
 * a time from single-choice dialogs or all at once from a saved style. onCreate must run first: it
 * loads the label types into type and sets the default fonts and size that the dialogs assume. The
 * type and style dialogs each clear the entered text and QR state before applying their choice,
 * and StyleHandle.Pattern records whether a style is in force. previews turns the visible text
 * lines and copy count into an infoList extra and opens the page screen for the label type.
 * Separately, pand and chax poll a printer Connection; a reply starting 0x55 is parsed by Handle,
 * and new_labelTyle selects the resulting type name or adds it to the stored list.
 */
package com.zalmenia.print.postek.View;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmenia.print.postek.Controller.DemoSleeper;
import com.zalmenia.print.postek.Controller.GetInformation;
import com.zalmenia.print.postek.Controller.Handle;
import com.zalmenia.print.postek.Controller.Postek;
import com.zalmenia.print.postek.Controller.StyleHandle;
import com.zalmenia.print.postek.Controller.Styles;
import com.zalmenia.print.postek.Controller.UIHelper;
import com.zalmenia.print.postek.Controller.Zbara;
import com.zalmenia.print.postek.Model.Information;
import com.zalmenia.print.postek.Model.Model;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.ZebraPrinter;
import com.welvitor.csdw.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.UUID;

public class OrdinaryPrint extends Activity {

	private static final String TAG = null;
	/******蓝牙连接******/
	 private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
     private BluetoothAdapter mBluetoothAdapter = null;
     private BluetoothSocket btSocket = null;
     private OutputStream outStream = null;
     private InputStream inStream = null;
	/****************/
	 private UIHelper helper = new UIHelper(this);
	private Bitmap mybitmap;
	private byte[] Blueread;
	private EditText day_fens, editText1, editText2, editText3, editText4,
			editText5, editText6, QR_code1_edit, QR_code2_edit;
	private TextView tiaom_leix, zit_dax, zit_daxs, Styles_tv, day_hangs1, day_hangs2,
			 QR_code_text;// 条形码类型,字体大小
	/**
	 * Label type names from Information; refreshed in onCreate and new_labelTyle and offered by
	 * tiaom_liex.
	 */
	private String type[];
	private String qr_code[] = { "1", "2" };
	private String CodeStyle;
	/**
	 * Holds the stored type list that new_labelTyle reads and extends.
	 */
	private GetInformation getInformation;
	private String[] row1Options = { "1行", "2行", "3行" }, // 打印行数选择
			row2Options = { "1行", "2行", "3行" };
	/**
	 * Font sizes offered by zit_dax1, kept as strings for the dialog and parsed with
	 * Integer.parseInt; entry 1 ("3") is the default for fonts 1 to 6.
	 */
	private String[] font = { "2", "3", "4", "5", "6", "7", "8", "9", "10",
			"11" };
	/**
	 * Paired with font by index, but it has two fewer entries, so zit_dax1 caps the index.
	 */
	private int[] size = { 2, 3, 4, 5, 6, 7, 8, 9 };
	/**
	 * Counts pand calls since polling last ended; reset to 0 on a recognised reply or on reaching
	 * 1000.
	 */
	private int Judgment = 0;
	/**
	 * Index picked in the StyleChoose dialog, read by its OK handler.
	 */
	int which;
	float baseline;

	private Postek postek;
	private Zbara zbara;
	private ZebraPrinter printer;
	private Connection printerConnection;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.mipmap.b_normal_d); // 普通打印视图界面

		getInformation = new GetInformation();

		tiaom_leix = (TextView) findViewById(R.id.tiaom_leixing_normal);
		day_hangs1 = (TextView) findViewById(R.id.t_day_hangs1);
		day_hangs2 = (TextView) findViewById(R.id.t_day_hangs2);
		zit_dax = (TextView) findViewById(R.id.t_size_0);
		zit_daxs = (TextView) findViewById(R.id.t_size_1);
		Styles_tv = (TextView) findViewById(R.anim.modal_out);

		day_fens = (EditText) findViewById(R.id.t_day_fens);

		editText1 = (EditText) findViewById(R.anim.push_bottom_in);
		editText2 = (EditText) findViewById(R.anim.push_left_in);
		editText3 = (EditText) findViewById(R.anim.push_left_out);

		editText4 = (EditText) findViewById(R.anim.push_right_in);
		editText5 = (EditText) findViewById(R.anim.push_right_out);
		editText6 = (EditText) findViewById(R.anim.settings_window_in_anim);

		QR_code_text = (TextView) findViewById(R.id.QR_code_text);
		QR_code1_edit = (EditText) findViewById(R.id.QR_code_txt1);
		QR_code2_edit = (EditText) findViewById(R.id.QR_code_txt2);

		// Loads the type list before it is read; when the list is empty, type stays null and no
		// type is preselected.
		Information.Type();
		Styles_tv.setText("");
		if (Information.getArray().size() != 0) {
			type = new String[Information.getArray().size()];
			type = Information.getType();
			tiaom_leix.setText(type[0]);
			Handle.setType(type[0]);
		}

		day_fens.setText("1");

		// Defaults: main font 2 with size 2, fonts 1 to 6 at 3, fonts 7 and 8 at 4; tiaom_liex
		// restores the same values on every type change.
		zit_dax.setText(font[0]);
		Handle.setFont(Integer.parseInt(font[0]));
		Handle.setFont1(Integer.parseInt(font[1]));
		Handle.setFont2(Integer.parseInt(font[1]));
		Handle.setFont3(Integer.parseInt(font[1]));
		Handle.setFont4(Integer.parseInt(font[1]));
		Handle.setFont5(Integer.parseInt(font[1]));
		Handle.setFont6(Integer.parseInt(font[1]));

		Handle.setFont7(4);
		Handle.setFont8(4);

		Handle.setSize(size[0]);

	}

	// 按角度旋转后绘制文本
	void drawText(Canvas canvas, String text, float x, float y, Paint paint,
			float angle) {
		// Rotating about (x, y) and then back by the same angle leaves the canvas as it was for
		// later drawing; an angle of 0 skips both rotations.
		if (angle != 0) {
			canvas.rotate(angle, x, y);
		}
		canvas.drawText(text, x, y, paint);
		if (angle != 0) {
			canvas.rotate(-angle, x, y);
		}
	}

	/**
	 * Picks a label type and discards everything tied to the previous one: the style, QR text, all
	 * six lines, the Model counters and row 1. It then resets the fonts to the defaults.
	 */
	public void tiaom_liex(View v) {
		new android.app.AlertDialog.Builder(this)
				.setTitle("条码类型选择")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(
						type,
						0,
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();// 选中事件后关闭窗口
								tiaom_leix.setText(type[which]);
								Handle.setType(type[which]);

								   Styles_tv.setText("");
								   // 0 marks that no saved style is in force; StyleChoose sets it
								   // to 1.
								   StyleHandle.Pattern = 0;

									Handle.setThickness(0);//厚度
									Handle.setQR_code(0); 
									Handle.setQR_code_text1("");
									Handle.setQR_code_text2("");

									QR_code1_edit.setText("");
									QR_code2_edit.setText("");
									editText1.setText("");
									editText2.setText("");
									editText3.setText("");
									editText4.setText("");
									editText5.setText("");
									editText6.setText("");

									Handle.setTextView1("");
									Handle.setTextView2("");
									Handle.setTextView3("");
									Handle.setTextView4("");
									Handle.setTextView5("");
									Handle.setTextView6("");

									Model.text_num = 0;
									Model.text_t_num_0 = 0;
									Model.text_t_num_180 = 0;
									Model.text_qr_code = 0;

									Handle.setRows1(0);
									Handle.setFont1(Integer.parseInt(font[1]));
									Handle.setFont2(Integer.parseInt(font[1]));
									Handle.setFont3(Integer.parseInt(font[1]));
									Handle.setFont4(Integer.parseInt(font[1]));
									Handle.setFont5(Integer.parseInt(font[1]));
									Handle.setFont6(Integer.parseInt(font[1]));
									Handle.setFont7(4);
									Handle.setFont8(4);

									// For the "挂牌" type the fonts are larger: font[3] gives 5 for
									// fonts 1 to 6, and fonts 7 and 8 get 6 instead of 4.
									if(Handle.getLabeType().equals("挂牌")){
										Handle.setFont1(Integer.parseInt(font[3]));
										Handle.setFont2(Integer.parseInt(font[3]));
										Handle.setFont3(Integer.parseInt(font[3]));
										Handle.setFont4(Integer.parseInt(font[3]));
										Handle.setFont5(Integer.parseInt(font[3]));
										Handle.setFont6(Integer.parseInt(font[3]));
										Handle.setFont7(6);
										Handle.setFont8(6);
									}

								}
							}).setNegativeButton("取消", null).show();
		}

	
	/**
	 * Choosing "1" shows only the first QR text field and "2" shows both; the chosen number goes
	 * to Handle as the QR count.
	 */
	public void RQ_code(View v) {//二维码 选择
		new android.app.AlertDialog.Builder(this)
				.setTitle("二维码 选择")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(
						qr_code,
						0,
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();// 选中事件后关闭窗口
								QR_code_text.setText(qr_code[which]);
								Handle.setQR_code(Integer.parseInt(qr_code[which]));
								
								if(which == 0){
									QR_code1_edit.setVisibility(View.VISIBLE);
									QR_code2_edit.setVisibility(View.GONE);
								} else {
									QR_code1_edit.setVisibility(View.VISIBLE);
									QR_code2_edit.setVisibility(View.VISIBLE);
								}
							}
						}).setNegativeButton("取消", null).show();
	}
	
	
	/**
	 * Item which sets a row count of which+1 and shows that many of the first three lines; for
	 * example, item 1 sets 2 rows and hides editText3. Only 1 to 3 rows can be chosen here, while
	 * a style can set up to 6.
	 */
	public void day_hans1(View v) {
		new android.app.AlertDialog.Builder(this)
				.setTitle("打印行数")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(
						row1Options,
						0,
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();// 选中事件后关闭窗口
								day_hangs1.setText(row1Options[which]);
								Handle.setRows1(which+1);
								
								if(which == 0){
									editText1.setVisibility(View.VISIBLE);
									editText2.setVisibility(View.GONE);
									editText3.setVisibility(View.GONE);
								}else if(which == 1){
									editText1.setVisibility(View.VISIBLE);
									editText2.setVisibility(View.VISIBLE);
									editText3.setVisibility(View.GONE);
								}else if(which == 2){
									editText1.setVisibility(View.VISIBLE);
									editText2.setVisibility(View.VISIBLE);
									editText3.setVisibility(View.VISIBLE);
								}
							}
						}).setNegativeButton("取消", null).show();
	}

	/**
	 * Same as day_hans1 for the second group, editText4 to editText6, stored through setRows2.
	 */
	public void day_hans2(View v) {
		new android.app.AlertDialog.Builder(this)
				.setTitle("打印行数")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(
						row2Options,
						0,
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();// 选中事件后关闭窗口
								day_hangs2.setText(row2Options[which]);
								Handle.setRows2(which+1);
								
								if(which == 0){
									editText4.setVisibility(View.VISIBLE);
									editText5.setVisibility(View.GONE);
									editText6.setVisibility(View.GONE);
								}else if(which == 1){
									editText4.setVisibility(View.VISIBLE);
									editText5.setVisibility(View.VISIBLE);
									editText6.setVisibility(View.GONE);
								}else if(which == 2){
									editText4.setVisibility(View.VISIBLE);
									editText5.setVisibility(View.VISIBLE);
									editText6.setVisibility(View.VISIBLE);
								}
							}
						}).setNegativeButton("取消", null).show();
	}

	/**
	 * Loads the saved styles and lets the user apply one. The work happens in the OK handler,
	 * which clears the current entries and hands the style's fields to PatternPprocessing.
	 */
	public void StyleChoose(View v) {//样式选择
		StyleHandle sHandle = new StyleHandle();
		sHandle.StyleRead();
		which = 0;
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		builder.setIcon(android.R.drawable.alert_dark_frame);
		builder.setTitle("样式选择");
		builder.setSingleChoiceItems(sHandle.StyleStr, 0,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int _which) {
						// This field outlives the dialog. It is reset to 0 on each opening, so OK
						// without a tap uses the item shown checked.
						which = _which;
					}
				});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int i) {
				// Any failure reading the chosen style leaves the fields cleared below, sets Pattern
				// back to 0 and shows the error.
				try{
				// Set before the style is read so the form counts as styled; the catch resets it
				// if reading fails.
				StyleHandle.Pattern = 1;
				
				Handle.setQR_code(0); 
				Handle.setQR_code_text1("");
				Handle.setQR_code_text2("");
				
				QR_code1_edit.setText("");
				QR_code2_edit.setText("");
				
				Handle.setTextView1("");
				Handle.setTextView2("");
				Handle.setTextView3("");
				Handle.setTextView4("");
				Handle.setTextView5("");
				Handle.setTextView6("");

				Model.text_num = 0;
				Model.text_t_num_0 = 0;
				Model.text_t_num_180 = 0;
				Model.text_qr_code = 0;
				
				Handle.setRows1(0);
				
				editText1.setText("");
				editText2.setText("");
				editText3.setText("");
				
				editText4.setText("");
				editText5.setText("");
				editText6.setText("");
				
				// Every field comes from StyleHandle.data, looked up first by the chosen name from
				// StyleStr and then by a fixed key; each value is cast to String.
				String labeStyle = (String) StyleHandle.data.get(sHandle.StyleStr[which]).get("labeleStyle"),
				 number1 = (String) StyleHandle.data.get(sHandle.StyleStr[which]).get("number1"),
				 number2 = (String) StyleHandle.data.get(sHandle.StyleStr[which]).get("number2"),
				 font = (String) StyleHandle.data.get(sHandle.StyleStr[which]).get("font"),
				 details = (String) StyleHandle.data.get(sHandle.StyleStr[which]).get("details"),
				 position = (String) StyleHandle.data.get(sHandle.StyleStr[which]).get("position"),
				 Style = (String) StyleHandle.data.get(sHandle.StyleStr[which]).get("Style"),
				 qrcode = (String) StyleHandle.data.get(sHandle.StyleStr[which]).get("qrcode"),
				 number3 = (String) StyleHandle.data.get(sHandle.StyleStr[which]).get("number3"),
				 Thickness = (String) StyleHandle.data.get(sHandle.StyleStr[which]).get("Thickness");
				
				Styles_tv.setText(sHandle.StyleStr[which]);
					
				// The position value is kept only in StyleHandle.position; PatternPprocessing does
				// not receive it.
				StyleHandle.position = position;

				// Any exception thrown while parsing, such as one from a font list with fewer than
				// eight values, ends up in the catch below.
				PatternPprocessing(labeStyle, number1, number2, font, details, qrcode, number3, Thickness);
				
				 } catch(Exception e){
					StyleHandle.Pattern = 0;
					Styles_tv.setText("");
					helper.showErrorDialogOnGuiThread(e.getMessage());
				}
				
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel leaves the fields as they were but marks that no style is in force.
				StyleHandle.Pattern = 0;
			}
		});
		builder.create().show();
	}

	public void zit_dax1(View v) {
		new android.app.AlertDialog.Builder(this)
				.setTitle("字体大小")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(
						font,
						0,
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();// 选中事件后关闭窗口
								zit_dax.setText(font[which]);
								
								// Fonts 10 and 11 (indices 8 and 9) both get size 9, the last
								// entry.
								Handle.setFont(Integer.parseInt(font[which]));
								// Font and size use the same index, capped at the last size; for
								// example, index 2 gives font 4 and size 4.
								Handle.setSize(size[Math.min(which, size.length - 1)]);
							}
						}).setNegativeButton("取消", null).show();
	}

	public void previews(View v) {// 打印预览

		PreviewView(Handle.getLabeType());

	}

	/**
	 * Stores the copy count, builds the infoList rows and opens the page screen for LabelType. A
	 * copy count that is not an integer shows the error and opens nothing.
	 */
	public void PreviewView(String LabelType) {

		Intent intent = new Intent();

		try {
			// Parses day_fens: an empty field or text such as "2a" throws NumberFormatException,
			// which is caught just below.
			editText();
		} catch (NumberFormatException e) {
			helper.showErrorDialogOnGuiThread(e.getMessage());
			return;
		}

		// The page screens read their rows from the "infoList" extra: one row per copy,
		// [number, QR text, then each filled line].
		ArrayList<String> fields = new ArrayList<String>();
		// The row number is always "1", whatever the copy count.
		fields.add("1");
		fields.add(QR_code1_edit.getText().toString());
		for (EditText line : new EditText[] { editText1, editText2, editText3, editText4, editText5, editText6 }) {
			// Only lines that the row dialogs made visible and that hold text are sent. A line
			// filled by a style but still hidden stays out, and empty lines leave no gap.
			if (line.getVisibility() == View.VISIBLE && line.length() > 0) {
				fields.add(line.getText().toString());
			}
		}
		ArrayList<ArrayList<String>> infoList = new ArrayList<ArrayList<String>>();
		// Each row is the same fields list, so three copies give three references to one list. A
		// count of 0 or less gives an empty infoList.
		for (int i = 0; i < Handle.getCopies(); i++) {
			infoList.add(fields);
		}
		intent.putExtra("infoList", infoList);

		// The match is exact, so a type string with anything around these names falls to the else
		// branch.
		if (LabelType.equals("T型")) {

			intent.setClass(com.zalmenia.print.postek.View.OrdinaryPrint.this,
					NewPagePrintT.class);

		} else if (LabelType.equals("F型")) {
			
			intent.setClass(com.zalmenia.print.postek.View.OrdinaryPrint.this, NewPagePrintF.class);

		}else if(LabelType.equals("挂牌")){
			
			intent.setClass(com.zalmenia.print.postek.View.OrdinaryPrint.this,NewPagePrintG.class);
			
		}else if(LabelType.equals("矩型")){
			
			intent.setClass(com.zalmenia.print.postek.View.OrdinaryPrint.this,NewPagePrintJ.class);
			
		}else{
			// No page screen for this type (a printer's unknown code kept as its number): nothing opens.
			return;
		}

		// The scale flags are cleared each time before a page screen opens.
		Handle.scaleF = false;
		Handle.scaleT = false;
		Handle.scaleX = false;
		startActivity(intent);

	}

	/**
	 * The copy count goes to both Handle and Model.print_copy_number from the same text; the
	 * displayed type text becomes Styles.labelStyle.
	 */
	public void editText() {// 存储信息

		Handle.setCopies((Integer.parseInt(day_fens.getText().toString())));
		Model.print_copy_number = (Integer.parseInt(day_fens.getText().toString()));
		Styles.labelStyle = tiaom_leix.getText().toString();
	}

	/**
	 * Applies one saved style: shows its label type, sets thickness, splits details and qrcode on
	 * semicolons and font on commas, then fills fonts, QR state and the two line groups.
	 * StringTokenizer drops empty tokens, so details "a;;b" gives two lines, not three, and later
	 * lines shift up.
	 */
	public void PatternPprocessing(String labeStyle, String number1,
			String number2, String font, String details, String qrcode,
			String number3, String Thickness) {

		tiaom_leix.setText(labeStyle);

		try{

		// A missing or non-numeric thickness, for example "abc", becomes -1.
		if(Thickness == null){
			Handle.setThickness(-1);
		}else {
			Handle.setThickness(Integer.parseInt(Thickness));
		}
		
		}catch(Exception e){
			Handle.setThickness(-1);
		}
		
		// Handle's type comes from the text view just set, so it matches labeStyle.
		Handle.setType(tiaom_leix.getText().toString());

		int m = 0;
		
		ArrayList<String> details_array = new ArrayList<String>();
		StringTokenizer details_strone = new StringTokenizer(details, ";");
		while (details_strone.hasMoreTokens()) {
			details_array.add(details_strone.nextToken());
		}

		ArrayList<String> font_array = new ArrayList<String>();
		StringTokenizer font_strone = new StringTokenizer(font, ",");
		while (font_strone.hasMoreTokens()) {
			font_array.add(font_strone.nextToken());
		}
		
		ArrayList<String> qrcode_array = new ArrayList<String>();
		StringTokenizer qrcode_strone = new StringTokenizer(qrcode, ";");
		while (qrcode_strone.hasMoreTokens()) {
			qrcode_array.add(qrcode_strone.nextToken());
		}
		
		// Fonts come from the first eight comma values in order. Fewer than eight throws
		// IndexOutOfBoundsException, and extra values are ignored.
		Handle.setFont1(Integer.parseInt(font_array.get(0)));
		Handle.setFont2(Integer.parseInt(font_array.get(1)));
		Handle.setFont3(Integer.parseInt(font_array.get(2)));
		Handle.setFont4(Integer.parseInt(font_array.get(3)));
		Handle.setFont5(Integer.parseInt(font_array.get(4)));
		Handle.setFont6(Integer.parseInt(font_array.get(5)));
		Handle.setFont7(Integer.parseInt(font_array.get(6)));
		Handle.setFont8(Integer.parseInt(font_array.get(7)));
		
		// number3 picks the QR count. "1" and "2" read both qrcode entries, so qrcode must hold
		// two tokens; any other value leaves QR at the 0 set by StyleChoose.
		if(number3.equals("1")){
			Handle.setQR_code(1);
			// The first entry counts only when it is non-empty and not the stored placeholder
			// text; otherwise QR_code1 is 0 and text_qr_code is 0.
			if(!qrcode_array.get(0).equals("") 
					&& !qrcode_array.get(0).equals(null) 
					&& !qrcode_array.get(0).equals("二维码1为空")){
				
				Handle.setQR_code1(Integer.parseInt("1"));
				Handle.setQR_code_text1(qrcode_array.get(0));
				QR_code1_edit.setText(qrcode_array.get(0));
			} else {
				
				Handle.setQR_code1(Integer.parseInt("0"));
				Model.text_qr_code = 0;
			}
		
			// This is checked after the first entry, so when both are empty text_qr_code ends as
			// 1.
			if(!qrcode_array.get(1).equals("") 
					&& !qrcode_array.get(1).equals(null) 
					&& !qrcode_array.get(1).equals("二维码2为空")){

				Handle.setQR_code2(Integer.parseInt("1"));
				Handle.setQR_code_text2(qrcode_array.get(1));
				QR_code2_edit.setText(qrcode_array.get(1));
			}else {

				Handle.setQR_code2(Integer.parseInt("0"));
				Model.text_qr_code = 1;
			}
			
		} else  if(number3.equals("2")){
			
			// With two codes, both entries are used as they are, even placeholder text.
			Model.text_qr_code = 2;
			Handle.setQR_code1(Integer.parseInt("1"));
			Handle.setQR_code2(Integer.parseInt("1"));
			
			Handle.setQR_code(2);
			Handle.setQR_code_text1(qrcode_array.get(0));
			Handle.setQR_code_text2(qrcode_array.get(1));
			QR_code1_edit.setText(qrcode_array.get(0));
			QR_code2_edit.setText(qrcode_array.get(1));
			
		} else if(number3.equals("0")){
			
			Handle.setQR_code(0);
		}
		
		
		day_hangs1.setText(number1);
		if (number1.equals("1")) {
			editText1.setText(details_array.get(0));
			Handle.setTextView1(details_array.get(0));
			Model.text_num = 1;
			Model.text_t_num_0 = 1;
			m = 1;
			Handle.setRows1(1);
		} else if (number1.equals("2")) {
			editText1.setText(details_array.get(0));
			editText2.setText(details_array.get(1));
			Handle.setTextView1(details_array.get(0));
			Handle.setTextView2(details_array.get(1));
			m = 2;
			Model.text_num = 2;
			Model.text_t_num_0 = 2;
			Handle.setRows1(2);
		} else if (number1.equals("3")) {
			editText1.setText(details_array.get(0));
			editText2.setText(details_array.get(1));
			editText3.setText(details_array.get(2));
			Handle.setTextView1(details_array.get(0));
			Handle.setTextView2(details_array.get(1));
			Handle.setTextView3(details_array.get(2));
			m = 3;
			Model.text_num = 3;
			Model.text_t_num_0 = 3;
			Handle.setRows1(3);
		} else if (number1.equals("4")) {
			editText1.setText(details_array.get(0));
			editText2.setText(details_array.get(1));
			editText3.setText(details_array.get(2));
			editText4.setText(details_array.get(3));
			Handle.setTextView1(details_array.get(0));
			Handle.setTextView2(details_array.get(1));
			Handle.setTextView3(details_array.get(2));
			Handle.setTextView4(details_array.get(3));
			m = 4;
			Model.text_num = 4;
			Model.text_t_num_0 = 4;
			Handle.setRows1(4);
		} else if (number1.equals("5")) {
			editText1.setText(details_array.get(0));
			editText2.setText(details_array.get(1));
			editText3.setText(details_array.get(2));
			editText4.setText(details_array.get(3));
			editText5.setText(details_array.get(4));
			Handle.setTextView1(details_array.get(0));
			Handle.setTextView2(details_array.get(1));
			Handle.setTextView3(details_array.get(2));
			Handle.setTextView4(details_array.get(3));
			Handle.setTextView5(details_array.get(4));
			m = 5;
			Model.text_num = 5;
			Model.text_t_num_0 = 5;
			Handle.setRows1(5);
		} else if (number1.equals("6")) {
			editText1.setText(details_array.get(0));
			editText2.setText(details_array.get(1));
			editText3.setText(details_array.get(2));
			editText4.setText(details_array.get(3));
			editText5.setText(details_array.get(4));
			editText6.setText(details_array.get(5));
			Handle.setTextView1(details_array.get(0));
			Handle.setTextView2(details_array.get(1));
			Handle.setTextView3(details_array.get(2));
			Handle.setTextView4(details_array.get(3));
			Handle.setTextView5(details_array.get(4));
			Handle.setTextView6(details_array.get(5));
			m = 6;
			Model.text_num = 6;
			Model.text_t_num_0 = 6;
			Handle.setRows1(6);
		}

		
		day_hangs2.setText(number2);
		if (number2.equals("1")) {
			editText4.setText(details_array.get(m));
			Handle.setTextView4(details_array.get(m));
			Model.text_num = 4;
			Model.text_t_num_180 = 1;
			Handle.setRows2(1);
		} else if (number2.equals("2")) {
			editText4.setText(details_array.get(m));
			editText5.setText(details_array.get(m + 1));
			Handle.setTextView4(details_array.get(m));
			Handle.setTextView5(details_array.get(m + 1));
			Model.text_num = 5;
			Model.text_t_num_180 = 2;
			Handle.setRows2(2);
		} else if (number2.equals("3")) {
			editText4.setText(details_array.get(m));
			editText5.setText(details_array.get(m + 1));
			editText6.setText(details_array.get(m + 2));
			Handle.setTextView4(details_array.get(m));
			Handle.setTextView5(details_array.get(m + 1));
			Handle.setTextView6(details_array.get(m + 2));
			Model.text_num = 6;
			Model.text_t_num_180 = 3;
			Handle.setRows2(3);
		}

		for (int i = 0; i < details_array.size(); i++) {
		}

	}
	
	/**
	 * One polling step: sends the query through chax and uses the reply's first byte to decide
	 * whether to keep polling. It returns true to poll again. It returns false on a 0x55 reply
	 * after parsing it, on a 0x50 reply, and on the 1000th call.
	 */
	public boolean pand(Connection printerConnection, int i){
		Judgment++ ;
		try{
			
			byte DD[] = chax(printerConnection);
			
			if(DD[0] == (byte) 0x55){
				Handle(DD);
				Judgment = 0;
				return false;
			} else if(DD[0] == (byte) 0x50){
				Judgment = 0;
				return false;
			}
						
		} catch(Exception e){
			// A reply too short for Handle, which reads up to index 13, also lands here; the error
			// is shown, true is returned and Judgment is not reset.
			helper.showErrorDialogOnGuiThread(e.getMessage());
			return true;
		}
		
		// The 1000th call ends polling and resets the count, as any recognised reply before then
		// does.
		if(Judgment == 1000){
			Judgment = 0;
			return false;
		}
		
		return true;
	}
	
	/**
	 * Writes DD, pauses with DemoSleeper.sleep(250) and reads, repeating while read gives null. BB
	 * differs from DD only in its first byte, 0x50, which pand treats as the end of polling.
	 */
	public byte[] chax(Connection printerConnection){
		byte DD[]={(byte) 0x55,(byte) 0xAA,(byte) 0x01,(byte) 0x01,(byte) 0x66,(byte) 0x99};
		byte BB[]={(byte) 0x50,(byte) 0xAA,(byte) 0x01,(byte) 0x01,(byte) 0x66,(byte) 0x99};
		
		int I = 0;
		byte GG[] = null;
		// 反复发送查询指令，直到收到回复；第3000次仍无回复时返回默认应答
		while(GG == null){I++;
			try {
				printerConnection.write(DD);
				DemoSleeper.sleep(250);
				GG = printerConnection.read();
				// On the 3000th attempt BB is returned even if this read produced data.
				if(I == 3000){
					Log.i("接收数据", ""+BB);
					return BB;
				} 
			} catch (ConnectionException e) {
				// A write or read error also returns BB, so pand stops after the dialog.
				helper.showErrorDialogOnGuiThread(e.getMessage());
				return BB;
			} 
		}
		
		return GG;
		
	}
	
	/**
	 * Reads bytes 2, 9, 12 and 13 of the reply, so it needs at least 14 bytes. Each byte is
	 * appended as a signed decimal: 0x30 gives "48", and values over 0x7F come out negative.
	 */
	public void Handle(byte[] receinvedBytes){
		String Column = new StringBuilder().append(receinvedBytes[2]).toString();
		String Label = new StringBuilder().append(receinvedBytes[9]).toString();
		String label_Type;
		String y_Side  = new StringBuilder().append(receinvedBytes[12]).toString();
		String x_Side  = new StringBuilder().append(receinvedBytes[13]).toString();
		
		// Known codes map to type names; any other code is kept as its decimal text, for example
		// "64".
		if(Label.equals("48")){
			label_Type ="F型";
		} else if(Label.equals("32")){
		    label_Type ="T型";
		} else if(Label.equals("16")){
			label_Type ="矩型";
		} else if(Label.equals("0")){
			label_Type ="挂牌";
		}else {
			label_Type = Label;
		}
		new_labelTyle(Column,y_Side,x_Side,label_Type);
	}
	
	
	/**
	 * Builds a type name as Column*y_Side+x_Side(label_Type); bytes 4, 30 and 20 with code 32 give
	 * "4*30+20(T型)". If the comma-separated stored list already holds exactly that name, it is
	 * selected. Otherwise the list is stored again with the name appended, reloaded through
	 * Information.Type(), and its last entry is selected.
	 */
	public void new_labelTyle(String Column,String y_Side,String x_Side,String label_Type){
		String labelType = Column+"*"+y_Side+"+"+x_Side+"("+label_Type+")";
		String labeTypes = getInformation.getLabeTypes();
		String new_labelType = labeTypes+","+labelType;
		ArrayList<String> labelTyles = new ArrayList<String>();
		StringTokenizer labeType = new StringTokenizer(labeTypes, ",");
		while(labeType.hasMoreTokens()){
			labelTyles.add(labeType.nextToken());
		}
		
		int I = 0;
		for(int i = 0; i < labelTyles.size(); i++){
			if(labelTyles.get(i).equals(labelType)){
				// Only whether a match exists matters, so the loop stops at the first one.
				I++; break;
			} 
		}
		
		if(I>0){
			tiaom_leix.setText(labelType);
			Handle.setType(labelType);
		}else{
			getInformation.LabelType(new_labelType);
			Information.Type();
			if (Information.getArray().size() != 0) {
				type = new String[Information.getArray().size()];
				type = Information.getType();
				tiaom_leix.setText(type[type.length-1]);
				Handle.setType(type[type.length-1]);
			}
		}
	}

}
