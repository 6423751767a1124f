/*
 * Shows one label on screen, built from rows passed in the intent, and prints every row over
 * Bluetooth. The user can edit, resize and place up to eleven text lines and two QR codes. Readxml
 * fills the views for a row, then Location or Locations, run after a short Handler delay, place
 * them from saved or style positions and apply fixed alignment offsets. Positions, font steps and
 * QR flags live in static state on Handle and Model, which PrintPositions snapshots and SaveStyle
 * exports. A worker thread prints each row: labelBitmap draws it into a rotated bitmap and
 * sendFile streams it in polled chunks.
 */
package com.zalmenia.print.postek.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zalmenia.print.postek.Controller.DrawViewGXml;
import com.zalmenia.print.postek.Controller.GetInformation;
import com.zalmenia.print.postek.Controller.Handle;
import com.zalmenia.print.postek.Controller.StyleHandle;
import com.zalmenia.print.postek.Controller.Styles;
import com.zalmenia.print.postek.Controller.Tool;
import com.zalmenia.print.postek.Controller.UIHelper;
import com.zalmenia.print.postek.Model.Model;
import com.zebra.sdk.comm.BluetoothConnection;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

/**
 * The touch listener returns false, so touches pass through unconsumed. Most public methods below
 * take a single View argument, the signature Android's onClick attribute expects, so they act as
 * button handlers and ignore the argument.
 */
public class NewPagePrintJ extends Activity implements View.OnTouchListener, Serializable {
	/**
	 * Disabled when a print job starts; the handler enables it again each time a row's message
	 * arrives, so it becomes usable after the first row is sent.
	 */
	private Button btn_Print;
	/**
	 * Created on the first print in sendFile from the stored Bluetooth address, then reused for
	 * every later row and chunk. onDestroy and Signout close it if it is still connected.
	 */
	Connection connection = null;
	private static final String TAG = "NewPagePrintG";
	private String PhoneBrand;

	private RelativeLayout rl;
	private String date;
	private int Textview2column;
	private int Textview3column;
	private int Textview4column;
	private int Textview5column;
	private int Textview6column;

	/**
	 * Rebuilt by every spitLine call, which returns this same list object.
	 */
	private ArrayList<String> TextviewList;

	private ImageView bmp;
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	private TextView textView6;
	private TextView textView7;
	private TextView textView8;
	private TextView textView9;
	private TextView textView10;
	private TextView textView11;
	private ImageView Qr_code1;
	private ImageView Qr_code2;
	private EditText editText1;

	private int column;
	private int height;
	private int width;
	private int lastX;
	private int lastY;

	private Button bnSel;
	private PowerManager.WakeLock wakeLock = null;
	private PowerManager powerManager = null;
	private GetInformation getInformation;

	/**
	 * Poll counter advanced by pand. It lives on the activity, so it carries over between chunks
	 * and between rows, and only pand resets it.
	 */
	private int Judgment = 0;
	/**
	 * Used from both threads; the print worker calls only its OnGuiThread and loading-dialog
	 * methods.
	 */
	private UIHelper helper = new UIHelper(this);
	private int Qr_size = 3;
	/**
	 * Base QR edge lengths, indexed by Handle.getFont7() for code 1 and Handle.getFont8() for code
	 * 2. onCreate starts both at index 6, which gives 20. Larger stops at index 10 (32) and Small
	 * at index 2 (7). On screen the edge is multiplied by the scale, and when printing by 8, so
	 * index 6 prints a 160-dot code.
	 */
	private int[] QR_sizes = new int[] { 0, 4, 7, 10, 13, 17, 20, 23, 26, 29,
			32 };
	private RelativeLayout relative;
	private View view1;
	private View view2;
	private LinearLayout linearLayout2;
	private LinearLayout linearLayout3;
	private LinearLayout linearLayout4;

	/**
	 * Sets up the editor: resets font steps, binds views by resource name, computes the screen
	 * scale, applies the saved thickness, loads row 0 with its QR code, adds the drawing view, and
	 * restores positions after a delay.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set; calling it after
		// setContentView throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The layout and every view id are looked up by name through Tool, so each string below
		// must match a resource name or findViewById returns null.
		setContentView(Tool.getLayoutId(getApplicationContext(),
				"newpage_j"));
		Handle.setCommonFlag(1);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK, "My Lock");
		getInformation = new GetInformation();
		PhoneBrand = Build.BRAND;
		Handle.setWidth(Handle.getWidth());
		Handle.setHeight(Handle.getHeight());
		Handle.setFont1(4);
		Handle.setFont2(4);
		Handle.setFont3(3);
		Handle.setFont4(3);
		Handle.setFont5(3);
		Handle.setFont6(3);
		Handle.setFont7(6);
		Handle.setFont8(6);
		textView1 = (TextView) findViewById(Tool.getId(
				getApplicationContext(), "new_textview1"));
		textView2 = (TextView) findViewById(Tool.getId(
				getApplicationContext(), "new_textview2"));
		textView3 = (TextView) findViewById(Tool.getId(
				getApplicationContext(), "new_textview3"));
		textView4 = (TextView) findViewById(Tool.getId(
				getApplicationContext(), "new_textview4"));
		textView5 = (TextView) findViewById(Tool.getId(
				getApplicationContext(), "new_textview5"));
		textView6 = (TextView) findViewById(Tool.getId(
				getApplicationContext(), "new_textview6"));
		textView7 = (TextView) findViewById(Tool.getId(
				getApplicationContext(), "new_textview7"));
		textView8 = (TextView) findViewById(Tool.getId(
				getApplicationContext(), "new_textview8"));
		textView9 = (TextView) findViewById(Tool.getId(
				getApplicationContext(), "new_textview9"));
		textView10 = (TextView) findViewById(Tool.getId(
				getApplicationContext(), "new_textview10"));
		textView11 = (TextView) findViewById(Tool.getId(
				getApplicationContext(), "new_textview11"));
		bnSel = (Button) findViewById(Tool.getId(getApplicationContext(),
				"bn_sel"));
		// Opens the device search screen on top of this one without finishing the editor.
		bnSel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NewPagePrintJ.this, SearchDeviceActivity.class);
				startActivity(intent);
			}
		});
		btn_Print = (Button) findViewById(Tool.getId(getApplicationContext(), "button11"));
		editText1 = (EditText) findViewById(Tool.getId(
				getApplicationContext(), "editText1"));
		linearLayout2 = (LinearLayout) findViewById(Tool.getId(
				getApplicationContext(), "linearLayout2"));
		// linearLayout3 holds the view whose id is linearLayout4, and linearLayout4 holds
		// linearLayout5. Insert, Bar_code and Alignment switch among these three panels.
		linearLayout3 = (LinearLayout) findViewById(Tool.getId(
				getApplicationContext(), "linearLayout4"));
		linearLayout4 = (LinearLayout) findViewById(Tool.getId(
				getApplicationContext(), "linearLayout5"));
		Qr_code1 = (ImageView) findViewById(Tool.getId(
				getApplicationContext(), "imageView1"));
		Qr_code2 = (ImageView) findViewById(Tool.getId(
				getApplicationContext(), "imageView2"));
		bmp = (ImageView) findViewById(Tool.getId(getApplicationContext(),
				"imageView3"));
		// Screen width in pixels sets the pixel-per-unit scale used for every on-screen size and
		// position.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		Handle.setScreenWidth(screenWidth);
		screenHeight = dm.heightPixels;
		// Integer division, so Handle.getHeight() must not be 0. Example: a 1080-pixel screen with
		// Handle.getHeight() of 60 gives 18, and Handle then stores 19. When Handle.scaleG is set,
		// the stored scale is kept and this value only feeds the local field.
		scale = screenWidth / Handle.getHeight();
		if (Handle.scaleG == false) {
			Handle.setScale(scale + 1);
			Handle.setScales(scale + 1);
		}
		// A stored thickness of 0 or -1 means regular text; any other value restores bold. Both
		// paths end in Reduction, which reapplies positions 10 ms later.
		if (Handle.getThickness() != 0 && Handle.getThickness() != -1) {
			Bold(textView1);
		} else {
			FontStyle();
		}
		model = new Model();
		view1 = (View) findViewById(Tool.getId(getApplicationContext(),
				"view1"));
		view2 = (View) findViewById(Tool.getId(getApplicationContext(),
				"view2"));
		// row is still 0 here, so the first row of infoList is shown. The print worker reaches
		// later rows through the handler.
		Readxml(row);
		// Redraws the QR images from the flags and texts held in Handle, which Readxml has just
		// updated.
		styleQR_Code();
		// Adds the drawing view behind the label content.
		DrawView();
		Handler handler = new Handler();
		// The 350 ms delay lets the first layout pass finish, so getWidth and getHeight are
		// non-zero when Location uses them. onResume posts the same call, so Location runs twice
		// at start-up.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Location();
			}
		}, 350);
	}

	/**
	 * Adds a new DrawViewGXml to the container with id relative on each call; onCreate is its only
	 * caller here.
	 */
	private void DrawView() {
		RelativeLayout layout = (RelativeLayout) findViewById(Tool.getId(
				getApplicationContext(), "relative"));
		DrawViewGXml drawViewGX = new DrawViewGXml(NewPagePrintJ.this);
		drawViewGX.invalidate();
		layout.addView(drawViewGX);
	}

	private void FontStyle() {
		textView1.setVisibility(View.GONE);
		textView2.setVisibility(View.GONE);
		textView3.setVisibility(View.GONE);
		textView4.setVisibility(View.GONE);
		textView5.setVisibility(View.GONE);
		textView6.setVisibility(View.GONE);
		textView7.setVisibility(View.GONE);
		textView8.setVisibility(View.GONE);
		textView9.setVisibility(View.GONE);
		textView10.setVisibility(View.GONE);
		textView11.setVisibility(View.GONE);
		textView1.getPaint().setFakeBoldText(false);
		textView2.getPaint().setFakeBoldText(false);
		textView3.getPaint().setFakeBoldText(false);
		textView4.getPaint().setFakeBoldText(false);
		textView5.getPaint().setFakeBoldText(false);
		textView6.getPaint().setFakeBoldText(false);
		textView7.getPaint().setFakeBoldText(false);
		textView8.getPaint().setFakeBoldText(false);
		textView9.getPaint().setFakeBoldText(false);
		textView10.getPaint().setFakeBoldText(false);
		textView11.getPaint().setFakeBoldText(false);
		textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1()
				* Handle.getScale() - 12);
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2()
				* Handle.getScale() - 12);
		textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3()
				* Handle.getScale() - 5);
		textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4()
				* Handle.getScale() - 5);
		textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5()
				* Handle.getScale() - 5);
		textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()
				* Handle.getScale() - 5);
		textView7.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()
				* Handle.getScale() - 5);
		textView8.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()
				* Handle.getScale() - 5);
		textView9.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()
				* Handle.getScale() - 5);
		textView10.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()
				* Handle.getScale() - 5);
		textView11.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()
				* Handle.getScale() - 5);
		textView1.setVisibility(View.VISIBLE);
		textView2.setVisibility(View.VISIBLE);
		textView3.setVisibility(View.VISIBLE);
		textView4.setVisibility(View.VISIBLE);
		textView5.setVisibility(View.VISIBLE);
		textView6.setVisibility(View.VISIBLE);
		textView7.setVisibility(View.VISIBLE);
		textView8.setVisibility(View.VISIBLE);
		textView9.setVisibility(View.VISIBLE);
		textView10.setVisibility(View.VISIBLE);
		textView11.setVisibility(View.VISIBLE);
		Model.Typeface = false;
		Handle.setThickness(0);
		Reduction();
	}

	/**
	 * Bold counterpart of FontStyle. It uses fake-bold paint and sizes of exactly step times
	 * scale, with no pixel offset. The view argument is not read, so onCreate can pass textView1
	 * and a button can pass itself.
	 */
	public void Bold(View view) {

		textView1.setVisibility(View.GONE);
		textView2.setVisibility(View.GONE);
		textView3.setVisibility(View.GONE);
		textView4.setVisibility(View.GONE);
		textView5.setVisibility(View.GONE);
		textView6.setVisibility(View.GONE);
		textView7.setVisibility(View.GONE);
		textView8.setVisibility(View.GONE);
		textView9.setVisibility(View.GONE);
		textView10.setVisibility(View.GONE);
		textView11.setVisibility(View.GONE);
		textView1.getPaint().setFakeBoldText(true);
		textView2.getPaint().setFakeBoldText(true);
		textView3.getPaint().setFakeBoldText(true);
		textView4.getPaint().setFakeBoldText(true);
		textView5.getPaint().setFakeBoldText(true);
		textView6.getPaint().setFakeBoldText(true);
		textView7.getPaint().setFakeBoldText(true);
		textView8.getPaint().setFakeBoldText(true);
		textView9.getPaint().setFakeBoldText(true);
		textView10.getPaint().setFakeBoldText(true);
		textView11.getPaint().setFakeBoldText(true);
		textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1()
				* Handle.getScale());
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2()
				* Handle.getScale());
		textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3()
				* Handle.getScale());
		textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4()
				* Handle.getScale());
		textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5()
				* Handle.getScale());
		textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()
				* Handle.getScale());
		textView7.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()
				* Handle.getScale());
		textView8.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()
				* Handle.getScale());
		textView9.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()
				* Handle.getScale());
		textView10.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()
				* Handle.getScale());
		textView11.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()
				* Handle.getScale());
		textView1.setVisibility(View.VISIBLE);
		textView2.setVisibility(View.VISIBLE);
		textView3.setVisibility(View.VISIBLE);
		textView4.setVisibility(View.VISIBLE);
		textView5.setVisibility(View.VISIBLE);
		textView6.setVisibility(View.VISIBLE);
		textView7.setVisibility(View.VISIBLE);
		textView8.setVisibility(View.VISIBLE);
		textView9.setVisibility(View.VISIBLE);
		textView10.setVisibility(View.VISIBLE);
		textView11.setVisibility(View.VISIBLE);
		Model.Typeface = true;
		Handle.setThickness(1);
		Reduction();
	}

	/**
	 * Returning false leaves every touch unconsumed, so views keep their normal handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	private int row;
	private int rows;
	public Model model;

	public String[] copyChoices = { "1", "2", "3", "4", "5", "6", "7", "8",
			"9", "10" };

	/**
	 * Click-counting state; clear() resets all three together.
	 */
	private int count = 0;
	private long firstClick = 0;
	private long lastClick = 0;

	/**
	 * Set once in onCreate. The 720-pixel cutoff in Location and Locations, and the width limit in
	 * qued and Larger, compare against it.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * Screen pixels per label unit, before the +1 that onCreate applies when storing it in Handle.
	 */
	private int scale;

	private void clear() {
		count = 0;
		firstClick = 0;
		lastClick = 0;
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("NewPagePrintG", "start onStart~~~");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("NewPagePrintG", "start onRestart~~~");
	}

	/**
	 * Reapplies positions 350 ms after every resume, for example after returning from the device
	 * search or style screens, so positions held in Handle are restored once the views are laid
	 * out again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.e("NewPagePrintG", "start onResume~~~");
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Location();
			}
		}, 350);
	}

	/**
	 * Saves current positions into Handle before leaving, so the else branch of Location can put
	 * the views back where they were.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Log.e("NewPagePrintG", "start onPause~~~");
		Handle.setPositionJ(PrintPositions());
		Handle.setScales(Handle.getScale());
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("NewPagePrintG", "start onStop~~~");
	}

	/**
	 * Closes the printer connection when the activity goes away. A ConnectionException is only
	 * logged, and the loading dialog is requested while closing.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("NewPagePrintG", "start onDestroy~~~");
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

	/**
	 * 从Intent中获取第i行数据，填充文本并绘制二维码
	 * 
	 * @param i 行号
	 */
	public void Readxml(int i) {
		// Clears all eleven views first, so a row with fewer values keeps nothing from the
		// previous row.
		ClearTextview();
		Handle.setScales(Handle.getScale());

		Intent intent = getIntent();
		List<List<String>> list = new ArrayList<List<String>>();
		ArrayList<String> Alist = new ArrayList<String>();
		// Expects an ArrayList of ArrayList<String> under the key infoList. A missing extra, or an
		// i at or past the list's size, throws here or on the next lines.
		ArrayList<ArrayList<String>> infoList = (ArrayList<ArrayList<String>>) intent
				.getSerializableExtra("infoList");
		Handle.setInfolist(infoList);
		// rows bounds the print worker's loop and the handler's check before loading a row.
		rows = infoList.size();
		ArrayList<String> arr = infoList.get(i);
		Log.e("infoList", "" + arr);
		// Parsing works on the list's printed form. Example: a row id, QR-7, Name, Price prints as
		// [id, QR-7, Name, Price] and splits on comma-space into "[id", "QR-7", "Name" and
		// "Price]". Element 0 keeps the bracket and is skipped, element 1 is the QR text, and the
		// rest are label lines. column is then 2. A value that itself contains comma-space counts
		// as two columns.
		String infoList_string = arr.toString();
		String[] Strarray = infoList_string.split(", ");
		column = infoList_string.split(", ").length - 2;
		// Only the last column has a closing bracket to trim, so the branches differ in which
		// index gets the substring. A column count above 11 matches no branch and leaves the views
		// empty. text_t_num_0 records how many text slots are filled, which new_textView_0 and
		// Copy use to find the next free slot.
		if (column == 1) {
			textView1.setText(Handle.ToSBC(Strarray[2].substring(0,
					Strarray[2].length() - 1)));
			Model.text_t_num_0 = 1;
		} else if (column == 2) {
			textView1.setText(Handle.ToSBC(Strarray[2]));
			textView2.setText(Handle.ToSBC(Strarray[3].substring(0,
					Strarray[3].length() - 1)));
			Model.text_t_num_0 = 2;
		} else if (column == 3) {
			textView1.setText(Handle.ToSBC(Strarray[2]));
			textView2.setText(Handle.ToSBC(Strarray[3]));
			textView3.setText(Handle.ToSBC(Strarray[4].substring(0,
					Strarray[4].length() - 1)));
			Model.text_t_num_0 = 3;
		} else if (column == 4) {
			textView1.setText(Handle.ToSBC(Strarray[2]));
			textView2.setText(Handle.ToSBC(Strarray[3]));
			textView3.setText(Handle.ToSBC(Strarray[4]));
			textView4.setText(Handle.ToSBC(Strarray[5].substring(0,
					Strarray[5].length() - 1)));
			Model.text_t_num_0 = 4;
		} else if (column == 5) {
			textView1.setText(Handle.ToSBC(Strarray[2]));
			textView2.setText(Handle.ToSBC(Strarray[3]));
			textView3.setText(Handle.ToSBC(Strarray[4]));
			textView4.setText(Handle.ToSBC(Strarray[5]));
			textView5.setText((Handle.ToSBC(Strarray[6].substring(0,
					Strarray[6].length() - 1))));
			Model.text_t_num_0 = 5;
		} else if (column == 6) {
			textView1.setText(Handle.ToSBC(Strarray[2]));
			textView2.setText(Handle.ToSBC(Strarray[3]));
			textView3.setText(Handle.ToSBC(Strarray[4]));
			textView4.setText(Handle.ToSBC(Strarray[5]));
			textView5.setText((Handle.ToSBC(Strarray[6])));
			textView6.setText(Handle.ToSBC(Strarray[7].substring(0,
					Strarray[7].length() - 1)));
			Model.text_t_num_0 = 6;
		} else if (column == 7) {
			textView1.setText(Handle.ToSBC(Strarray[2]));
			textView2.setText(Handle.ToSBC(Strarray[3]));
			textView3.setText(Handle.ToSBC(Strarray[4]));
			textView4.setText(Handle.ToSBC(Strarray[5]));
			textView5.setText((Handle.ToSBC(Strarray[6])));
			textView6.setText(Handle.ToSBC(Strarray[7]));
			textView7.setText(Handle.ToSBC(Strarray[8].substring(0,
					Strarray[8].length() - 1)));
			Model.text_t_num_0 = 7;
		} else if (column == 8) {
			textView1.setText(Handle.ToSBC(Strarray[2]));
			textView2.setText(Handle.ToSBC(Strarray[3]));
			textView3.setText(Handle.ToSBC(Strarray[4]));
			textView4.setText(Handle.ToSBC(Strarray[5]));
			textView5.setText((Handle.ToSBC(Strarray[6])));
			textView6.setText(Handle.ToSBC(Strarray[7]));
			textView7.setText(Handle.ToSBC(Strarray[8]));
			textView8.setText(Handle.ToSBC(Strarray[9].substring(0,
					Strarray[9].length() - 1)));
			Model.text_t_num_0 = 8;
		} else if (column == 9) {
			textView1.setText(Handle.ToSBC(Strarray[2]));
			textView2.setText(Handle.ToSBC(Strarray[3]));
			textView3.setText(Handle.ToSBC(Strarray[4]));
			textView4.setText(Handle.ToSBC(Strarray[5]));
			textView5.setText((Handle.ToSBC(Strarray[6])));
			textView6.setText(Handle.ToSBC(Strarray[7]));
			textView7.setText(Handle.ToSBC(Strarray[8]));
			textView8.setText(Handle.ToSBC(Strarray[9]));
			textView9.setText(Handle.ToSBC(Strarray[10].substring(0,
					Strarray[10].length() - 1)));
			Model.text_t_num_0 = 9;
		} else if (column == 10) {
			textView1.setText(Handle.ToSBC(Strarray[2]));
			textView2.setText(Handle.ToSBC(Strarray[3]));
			textView3.setText(Handle.ToSBC(Strarray[4]));
			textView4.setText(Handle.ToSBC(Strarray[5]));
			textView5.setText((Handle.ToSBC(Strarray[6])));
			textView6.setText(Handle.ToSBC(Strarray[7]));
			textView7.setText(Handle.ToSBC(Strarray[8]));
			textView8.setText(Handle.ToSBC(Strarray[9]));
			textView9.setText(Handle.ToSBC(Strarray[10]));
			textView10.setText(Handle.ToSBC(Strarray[11].substring(0,
					Strarray[11].length() - 1)));
			Model.text_t_num_0 = 10;
		} else if (column == 11) {
			textView1.setText(Handle.ToSBC(Strarray[2]));
			textView2.setText(Handle.ToSBC(Strarray[3]));
			textView3.setText(Handle.ToSBC(Strarray[4]));
			textView4.setText(Handle.ToSBC(Strarray[5]));
			textView5.setText((Handle.ToSBC(Strarray[6])));
			textView6.setText(Handle.ToSBC(Strarray[7]));
			textView7.setText(Handle.ToSBC(Strarray[8]));
			textView8.setText(Handle.ToSBC(Strarray[9]));
			textView9.setText(Handle.ToSBC(Strarray[10]));
			textView10.setText(Handle.ToSBC(Strarray[11]));
			textView11.setText(Handle.ToSBC(Strarray[12].substring(0,
					Strarray[12].length() - 1)));
			Model.text_t_num_0 = 11;
		}
		textView1.getPaint().setFakeBoldText(true);
		textView2.getPaint().setFakeBoldText(true);
		Qr_code1.setVisibility(View.VISIBLE);
		try {
			// Font step 7 indexes QR_sizes, so the on-screen edge is QR_sizes[font7] times the
			// scale: index 6 at scale 19 gives 380 px. An encoding error is only logged and leaves
			// the previous image in place.
			Bitmap bmp = Create2DCode(Strarray[1], QR_sizes[Handle.getFont7()]);
			Qr_code1.setImageBitmap(bmp);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (com.google.zxing.WriterException e) {
			e.printStackTrace();
		}

		// These flags record that exactly one QR code, code 1, is in use, with the row's QR text.
		// styleQR_Code, newQR_Code and labelBitmap read them.
		Model.text_qr_code = 1;
		Handle.setQR_code1(1);
		Handle.setQR_code(1);
		Handle.setQR_code_text1(Strarray[1]);
		Model.string_qr_code1 = Strarray[1];
		Model.qr_Delete1 = false;
		editText1.setText(Strarray[1]);
	}

	/**
	 * Posts Location to the UI thread's queue 10 ms later instead of calling it directly. Location
	 * then runs on a later pass of the message loop, after a text or size change has had a chance
	 * to re-measure the views. The no-argument Handler needs a Looper on the calling thread; every
	 * caller in this class runs on the UI thread.
	 */
	public void Reduction() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Location();
			}
		}, 10);
	}

	/**
	 * Places every view from one of two sources, then overwrites most places with fixed alignment
	 * offsets. Pattern 1 means a saved style was chosen: StyleHandle.position is parsed and
	 * applied once. Otherwise the 26 values from Handle.getPositionJ() are used in PrintPositions
	 * order. Each layout call keeps the view's current width and height and moves only its corner.
	 */
	public void Location() {
		if (StyleHandle.Pattern == 1) {
			ArrayList<String> arr = new ArrayList<String>();
			// Example: 10.20;30.40; becomes 10, 20, 30, 40. Indexes 0 to 15 are read, so fewer
			// than 16 numbers throw an index error, and a part that is not an integer throws
			// NumberFormatException.
			StringTokenizer st = new StringTokenizer(StyleHandle.position, ";");
			while (st.hasMoreTokens()) {
				arr.add(st.nextToken());
			}
			ArrayList<Integer> arr2 = new ArrayList<Integer>();
			for (int i = 0; i < arr.size(); i++) {
				StringTokenizer st2 = new StringTokenizer(arr.get(i), ".");
				while (st2.hasMoreTokens()) {
					arr2.add(Integer.parseInt((st2.nextToken())));
				}
			}
			textView1.layout(arr2.get(0), arr2.get(1), arr2.get(0)
					+ textView1.getWidth(), arr2.get(1) + textView1.getHeight());
			textView2.layout(arr2.get(2), arr2.get(3), arr2.get(2)
					+ textView2.getWidth(), arr2.get(3) + textView2.getHeight());
			textView3.layout(arr2.get(4), arr2.get(5), arr2.get(4)
					+ textView3.getWidth(), arr2.get(5) + textView3.getHeight());
			textView4.layout(arr2.get(6), arr2.get(7), arr2.get(6)
					+ textView4.getWidth(), arr2.get(7) + textView4.getHeight());
			textView5.layout(arr2.get(8), arr2.get(9), arr2.get(8)
					+ textView5.getWidth(), arr2.get(9) + textView5.getHeight());
			textView6.layout(arr2.get(10), arr2.get(11), arr2.get(10)
					+ textView6.getWidth(), arr2.get(11)
					+ textView6.getHeight());
			Qr_code1.layout(arr2.get(12), arr2.get(13), arr2.get(12)
					+ Qr_code1.getWidth(), arr2.get(13)
					+ Qr_code1.getHeight());
			Qr_code2.layout(arr2.get(14), arr2.get(15), arr2.get(14)
					+ Qr_code2.getWidth(), arr2.get(15)
					+ Qr_code2.getHeight());
			// Reset so the style positions are applied only once; later calls take the else
			// branch.
			StyleHandle.Pattern = 0;
		} else {
			int[] positionJ = Handle.getPositionJ();
			textView1.layout(positionJ[0], positionJ[1], positionJ[0]
					+ textView1.getWidth(), positionJ[1] + textView1.getHeight());
			textView2.layout(positionJ[2], positionJ[3], positionJ[2]
					+ textView2.getWidth(), positionJ[3] + textView2.getHeight());
			textView3.layout(positionJ[4], positionJ[5], positionJ[4]
					+ textView3.getWidth(), positionJ[5] + textView3.getHeight());
			textView4.layout(positionJ[6], positionJ[7], positionJ[6]
					+ textView4.getWidth(), positionJ[7] + textView4.getHeight());
			textView5.layout(positionJ[8], positionJ[9], positionJ[8]
					+ textView5.getWidth(), positionJ[9] + textView5.getHeight());
			textView6.layout(positionJ[10], positionJ[11], positionJ[10]
					+ textView6.getWidth(), positionJ[11]
					+ textView6.getHeight());
			Qr_code1.layout(positionJ[12], positionJ[13], positionJ[12]
					+ Qr_code1.getWidth(), positionJ[13]
					+ Qr_code1.getHeight());
			Qr_code2.layout(positionJ[14], positionJ[15], positionJ[14]
					+ Qr_code2.getWidth(), positionJ[15]
					+ Qr_code2.getHeight());
			textView7.layout(positionJ[16], positionJ[17], positionJ[16]
					+ textView7.getWidth(), positionJ[17]
					+ textView7.getHeight());
			textView8.layout(positionJ[18], positionJ[19], positionJ[18]
					+ textView8.getWidth(), positionJ[19]
					+ textView8.getHeight());
			textView9.layout(positionJ[20], positionJ[21], positionJ[20]
					+ textView9.getWidth(), positionJ[21]
					+ textView9.getHeight());
			textView10.layout(positionJ[22], positionJ[23], positionJ[22]
					+ textView10.getWidth(), positionJ[23]
					+ textView10.getHeight());
			textView11.layout(positionJ[24], positionJ[25], positionJ[24]
					+ textView11.getWidth(), positionJ[25]
					+ textView11.getHeight());
		}

		// Positions are saved before the alignment pass; the alignment result is saved separately
		// through Handle.setPositionG.
		Handle.setPositionJ(PrintPositions());
		Handle.setScales(Handle.getScale());
		Automatic_alignment();
		// On screens up to 720 px wide both alignment passes run, and the second rewrites every
		// view the first placed, so only its offsets take effect there.
		if (screenWidth <= 720) {
			Automatic_alignment_width720();
		}
	}

	/**
	 * Like Reduction, but with a 60 ms delay and Locations as the target. The print handler uses
	 * it after loading each row.
	 */
	public void relocateLater() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Locations();
			}
		}, 60);
	}

	/**
	 * Empties only the text; visibility, sizes, colours and positions stay as they were.
	 */
	public void ClearTextview() {
		textView1.setText("");
		textView2.setText("");
		textView3.setText("");
		textView4.setText("");
		textView5.setText("");
		textView6.setText("");
		textView7.setText("");
		textView8.setText("");
		textView9.setText("");
		textView10.setText("");
		textView11.setText("");
	}

	/**
	 * Same as Location, but finishes with the Automatic_alignment_Locations variants. It is
	 * reached through relocateLater() after each printed row.
	 */
	public void Locations() {
		if (StyleHandle.Pattern == 1) {
			ArrayList<String> arr = new ArrayList<String>();
			StringTokenizer st = new StringTokenizer(StyleHandle.position, ";");
			while (st.hasMoreTokens()) {
				arr.add(st.nextToken());
			}
			ArrayList<Integer> arr2 = new ArrayList<Integer>();
			for (int i = 0; i < arr.size(); i++) {
				StringTokenizer st2 = new StringTokenizer(arr.get(i), ".");
				while (st2.hasMoreTokens()) {
					arr2.add(Integer.parseInt((st2.nextToken())));
				}
			}
			textView1.layout(arr2.get(0), arr2.get(1), arr2.get(0)
					+ textView1.getWidth(), arr2.get(1) + textView1.getHeight());
			textView2.layout(arr2.get(2), arr2.get(3), arr2.get(2)
					+ textView2.getWidth(), arr2.get(3) + textView2.getHeight());
			textView3.layout(arr2.get(4), arr2.get(5), arr2.get(4)
					+ textView3.getWidth(), arr2.get(5) + textView3.getHeight());
			textView4.layout(arr2.get(6), arr2.get(7), arr2.get(6)
					+ textView4.getWidth(), arr2.get(7) + textView4.getHeight());
			textView5.layout(arr2.get(8), arr2.get(9), arr2.get(8)
					+ textView5.getWidth(), arr2.get(9) + textView5.getHeight());
			textView6.layout(arr2.get(10), arr2.get(11), arr2.get(10)
					+ textView6.getWidth(), arr2.get(11)
					+ textView6.getHeight());
			Qr_code1.layout(arr2.get(12), arr2.get(13), arr2.get(12)
					+ Qr_code1.getWidth(), arr2.get(13)
					+ Qr_code1.getHeight());
			Qr_code2.layout(arr2.get(14), arr2.get(15), arr2.get(14)
					+ Qr_code2.getWidth(), arr2.get(15)
					+ Qr_code2.getHeight());
			StyleHandle.Pattern = 0;
		} else {
			int[] positionJ = Handle.getPositionJ();
			textView1.layout(positionJ[0], positionJ[1], positionJ[0]
					+ textView1.getWidth(), positionJ[1] + textView1.getHeight());
			textView2.layout(positionJ[2], positionJ[3], positionJ[2]
					+ textView2.getWidth(), positionJ[3] + textView2.getHeight());
			textView3.layout(positionJ[4], positionJ[5], positionJ[4]
					+ textView3.getWidth(), positionJ[5] + textView3.getHeight());
			textView4.layout(positionJ[6], positionJ[7], positionJ[6]
					+ textView4.getWidth(), positionJ[7] + textView4.getHeight());
			textView5.layout(positionJ[8], positionJ[9], positionJ[8]
					+ textView5.getWidth(), positionJ[9] + textView5.getHeight());
			textView6.layout(positionJ[10], positionJ[11], positionJ[10]
					+ textView6.getWidth(), positionJ[11]
					+ textView6.getHeight());
			Qr_code1.layout(positionJ[12], positionJ[13], positionJ[12]
					+ Qr_code1.getWidth(), positionJ[13]
					+ Qr_code1.getHeight());
			Qr_code2.layout(positionJ[14], positionJ[15], positionJ[14]
					+ Qr_code2.getWidth(), positionJ[15]
					+ Qr_code2.getHeight());
			textView7.layout(positionJ[16], positionJ[17], positionJ[16]
					+ textView7.getWidth(), positionJ[17]
					+ textView7.getHeight());
			textView8.layout(positionJ[18], positionJ[19], positionJ[18]
					+ textView8.getWidth(), positionJ[19]
					+ textView8.getHeight());
			textView9.layout(positionJ[20], positionJ[21], positionJ[20]
					+ textView9.getWidth(), positionJ[21]
					+ textView9.getHeight());
			textView10.layout(positionJ[22], positionJ[23], positionJ[22]
					+ textView10.getWidth(), positionJ[23]
					+ textView10.getHeight());
			textView11.layout(positionJ[24], positionJ[25], positionJ[24]
					+ textView11.getWidth(), positionJ[25]
					+ textView11.getHeight());
			// The first saved position pair is used as the log tag.
			Log.i(positionJ[0] + "*" + positionJ[1], "Fxing样式----");
		}
		// After this, Automatic_alignment_Locations uses the same constants as
		// Automatic_alignment, while its 720-pixel variant differs from
		// Automatic_alignment_width720 in a few constants.
		Handle.setPositionJ(PrintPositions());
		Handle.setScales(Handle.getScale());
		Automatic_alignment_Locations();
		if (screenWidth <= 720) {
			Automatic_alignment_Locations720();
		}
	}

	/**
	 * Snapshot of the current left and top of every view as 26 ints. Pairs for textView1 to
	 * textView6 sit at 0 to 11, Qr_code1 at 12 and 13, Qr_code2 at 14 and 15, then textView7 to
	 * textView11 at 16 to 25. Handle, SaveStyle, prints and labelBitmap all rely on this order.
	 */
	private int[] PrintPositions() {
		// getLeft and getTop are relative to the parent and are 0 before the first layout pass, so
		// a snapshot taken too early is all zeros.
		int a[] = { textView1.getLeft(), textView1.getTop(),
				textView2.getLeft(), textView2.getTop(), textView3.getLeft(),
				textView3.getTop(), textView4.getLeft(), textView4.getTop(),
				textView5.getLeft(), textView5.getTop(), textView6.getLeft(),
				textView6.getTop(), Qr_code1.getLeft(), Qr_code1.getTop(),
				Qr_code2.getLeft(), Qr_code2.getTop(), textView7.getLeft(),
				textView7.getTop(), textView8.getLeft(), textView8.getTop(),
				textView9.getLeft(), textView9.getTop(), textView10.getLeft(),
				textView10.getTop(), textView11.getLeft(), textView11.getTop(), };
		return a;
	}

	/**
	 * 文字框处理模块
	 */
	@SuppressLint("NewApi")
	public void new_textView_0(View view) {
		// Positions are saved first, so the Reduction below restores every view to where it was
		// even after the new text changes sizes.
		Handle.setPositionJ(PrintPositions());
		Handle.setScales(Handle.getScale());
		if (Model.text_t_num_0 == 0 || Model.text_Delete1) {
			// text_num selects the element that qued, Delete, Larger and Small act on: 1 to 6 are
			// text lines, 7 and 8 the QR codes, 10 the copy count.
			Model.text_num = 1;
			Model.text_Delete1 = false;
			textView1.setVisibility(View.VISIBLE);
			textView1.setText("新增打印内容1");
			Handle.setTextView1("新增打印内容1");
			Model.text_t_num_0++;
			Model.setText_name(textView1.getText().toString());
			editText1.setText("新增打印内容1");
			textView1.setTextColor(Color.RED);
			textView2.setTextColor(Color.GRAY);
			textView3.setTextColor(Color.GRAY);
			textView4.setTextColor(Color.GRAY);
			textView5.setTextColor(Color.GRAY);
			textView6.setTextColor(Color.GRAY);
			Reduction();
		} else if (Model.text_t_num_0 == 1 || Model.text_Delete2) {
			Model.text_num = 2;
			Model.text_Delete2 = false;
			textView2.setVisibility(View.VISIBLE);
			textView2.setText("新增打印内容2");
			Handle.setTextView2("新增打印内容2");
			Model.text_t_num_0++;
			editText1.setText("新增打印内容2");
			Model.setText_name(textView2.getText().toString());
			textView1.setTextColor(Color.GRAY);
			textView2.setTextColor(Color.RED);
			textView3.setTextColor(Color.GRAY);
			textView4.setTextColor(Color.GRAY);
			textView5.setTextColor(Color.GRAY);
			textView6.setTextColor(Color.GRAY);
			Reduction();
		} else if (Model.text_t_num_0 == 2 || Model.text_Delete3) {
			Model.text_num = 3;
			Model.text_Delete3 = false;
			textView3.setVisibility(View.VISIBLE);
			textView3.setText("新增打印内容3");
			Handle.setTextView3("新增打印内容3");
			Model.text_t_num_0++;
			editText1.setText("新增打印内容3");
			Model.setText_name(textView3.getText().toString());
			textView1.setTextColor(Color.GRAY);
			textView2.setTextColor(Color.GRAY);
			textView3.setTextColor(Color.RED);
			textView4.setTextColor(Color.GRAY);
			textView5.setTextColor(Color.GRAY);
			textView6.setTextColor(Color.GRAY);
			Reduction();
		} else if (Model.text_t_num_0 == 3 || Model.text_Delete4) {
			Model.text_num = 4;
			Model.text_Delete4 = false;
			textView4.setVisibility(View.VISIBLE);
			textView4.setText("新增打印内容4");
			Handle.setTextView4("新增打印内容4");
			Model.text_t_num_0++;
			editText1.setText("新增打印内容4");
			Model.setText_name(textView4.getText().toString());
			textView1.setTextColor(Color.GRAY);
			textView2.setTextColor(Color.GRAY);
			textView3.setTextColor(Color.GRAY);
			textView4.setTextColor(Color.RED);
			textView5.setTextColor(Color.GRAY);
			textView6.setTextColor(Color.GRAY);
			Reduction();
		} else if (Model.text_t_num_0 == 4 || Model.text_Delete5) {
			Model.text_num = 5;
			Model.text_Delete5 = false;
			textView5.setVisibility(View.VISIBLE);
			textView5.setText("新增打印内容5");
			Handle.setTextView5("新增打印内容5");
			Model.text_t_num_0++;
			editText1.setText("新增打印内容5");
			Model.setText_name(textView5.getText().toString());
			textView1.setTextColor(Color.GRAY);
			textView2.setTextColor(Color.GRAY);
			textView3.setTextColor(Color.GRAY);
			textView4.setTextColor(Color.GRAY);
			textView5.setTextColor(Color.RED);
			textView6.setTextColor(Color.GRAY);
			Reduction();
		} else if (Model.text_t_num_0 == 5 || Model.text_Delete6) {
			Model.text_num = 6;
			Model.text_Delete6 = false;
			textView6.setVisibility(View.VISIBLE);
			textView6.setText("新增打印内容6");
			Handle.setTextView6("新增打印内容6");
			Model.text_t_num_0++;
			editText1.setText("新增打印内容6");
			Model.setText_name(textView6.getText().toString());
			textView1.setTextColor(Color.GRAY);
			textView2.setTextColor(Color.GRAY);
			textView3.setTextColor(Color.GRAY);
			textView4.setTextColor(Color.GRAY);
			textView5.setTextColor(Color.GRAY);
			textView6.setTextColor(Color.RED);
			Reduction();
		} else if (Model.text_t_num_0 == 6) {
			Toast.makeText(getApplicationContext(), "文本数据已满，不能再添加文本数据",
					2000).show();
		}
	}

	/**
	 * Duplicates the last selected text, Model.getText_name, into the first free slot, using the
	 * same slot rules as new_textView_0. Positions are saved through Handle.setPositionT rather
	 * than setPositionJ. An empty edit box means nothing is selected, so only a toast appears.
	 */
	public void Copy(View view) {
		Handle.setPositionT(PrintPositions());
		Handle.setScales(Handle.getScale());
		if (editText1.getText().toString().equals("")) {
			Toast.makeText(getApplicationContext(), "请点击选择屏幕上要复制的内容",
					2000).show();
		} else {

			if (Model.text_t_num_0 == 0 || Model.text_Delete1) {
				Model.text_num = 1;
				Model.text_Delete1 = false;
				textView1.setVisibility(View.VISIBLE);
				textView1.setText(Model.getText_name());
				Handle.setTextView1(Model.getText_name());
				Model.text_t_num_0++;
				textView1.setTextColor(Color.RED);
				textView2.setTextColor(Color.GRAY);
				textView3.setTextColor(Color.GRAY);
				textView4.setTextColor(Color.GRAY);
				textView5.setTextColor(Color.GRAY);
				textView6.setTextColor(Color.GRAY);
				Reduction();
			} else if (Model.text_t_num_0 == 1 || Model.text_Delete2) {
				Model.text_num = 2;
				Model.text_Delete2 = false;
				textView2.setVisibility(View.VISIBLE);
				textView2.setText(Model.getText_name());
				Handle.setTextView2(Model.getText_name());
				Model.text_t_num_0++;
				textView1.setTextColor(Color.GRAY);
				textView2.setTextColor(Color.RED);
				textView3.setTextColor(Color.GRAY);
				textView4.setTextColor(Color.GRAY);
				textView5.setTextColor(Color.GRAY);
				textView6.setTextColor(Color.GRAY);
				Reduction();
			} else if (Model.text_t_num_0 == 2 || Model.text_Delete3) {
				Model.text_num = 3;
				Model.text_Delete3 = false;
				textView3.setVisibility(View.VISIBLE);
				textView3.setText(Model.getText_name());
				Handle.setTextView3(Model.getText_name());
				Model.text_t_num_0++;
				textView1.setTextColor(Color.GRAY);
				textView2.setTextColor(Color.GRAY);
				textView3.setTextColor(Color.RED);
				textView4.setTextColor(Color.GRAY);
				textView5.setTextColor(Color.GRAY);
				textView6.setTextColor(Color.GRAY);
				Reduction();
			} else if (Model.text_t_num_0 == 3 || Model.text_Delete4) {
				Model.text_num = 4;
				Model.text_Delete4 = false;
				textView4.setVisibility(View.VISIBLE);
				textView4.setText(Model.getText_name());
				Handle.setTextView4(Model.getText_name());
				Model.text_t_num_0++;
				textView1.setTextColor(Color.GRAY);
				textView2.setTextColor(Color.GRAY);
				textView3.setTextColor(Color.GRAY);
				textView4.setTextColor(Color.RED);
				textView5.setTextColor(Color.GRAY);
				textView6.setTextColor(Color.GRAY);
				Reduction();
			} else if (Model.text_t_num_0 == 4 || Model.text_Delete5) {
				Model.text_num = 5;
				Model.text_Delete5 = false;
				textView5.setVisibility(View.VISIBLE);
				textView5.setText(Model.getText_name());
				Handle.setTextView5(Model.getText_name());
				Model.text_t_num_0++;
				textView1.setTextColor(Color.GRAY);
				textView2.setTextColor(Color.GRAY);
				textView3.setTextColor(Color.GRAY);
				textView4.setTextColor(Color.GRAY);
				textView5.setTextColor(Color.RED);
				textView6.setTextColor(Color.GRAY);
				Reduction();
			} else if (Model.text_t_num_0 == 5 || Model.text_Delete6) {
				Model.text_num = 6;
				Model.text_Delete6 = false;
				textView6.setVisibility(View.VISIBLE);
				textView6.setText(Model.getText_name());
				Handle.setTextView6(Model.getText_name());
				Model.text_t_num_0++;
				textView1.setTextColor(Color.GRAY);
				textView2.setTextColor(Color.GRAY);
				textView3.setTextColor(Color.GRAY);
				textView4.setTextColor(Color.GRAY);
				textView5.setTextColor(Color.GRAY);
				textView6.setTextColor(Color.RED);
				Reduction();
			} else if (Model.text_t_num_0 == 6) {
				Toast.makeText(getApplicationContext(), "文本数据已满,不能再添加文本数据",
						2000).show();
			}
		}
	}

	/**
	 * Stores the edit box text in Model.Copys; no view changes.
	 */
	public void Copys(View view) {
		Model.Copys = editText1.getText().toString();
	}

	@SuppressLint("NewApi")
	public void new_textView_0_s(int i) {
		if (i == 0) {
			Model.text_num = 1;
			textView1.setVisibility(View.VISIBLE);
			textView1.setText("新增打印内容1");
			Handle.setTextView1("新增打印内容1");
			Model.text_t_num_0 = 1;

			Reduction();
		} else if (i == 1) {
			Model.text_num = 2;
			textView1.setVisibility(View.VISIBLE);
			textView1.setText("新增打印内容1");
			Handle.setTextView1("新增打印内容1");
			textView2.setVisibility(View.VISIBLE);
			textView2.setText("新增打印内容2");
			Handle.setTextView2("新增打印内容2");
			Model.text_t_num_0 = 2;

			Reduction();
		} else if (i == 2) {
			Model.text_num = 3;
			textView1.setVisibility(View.VISIBLE);
			textView1.setText("新增打印内容1");
			Handle.setTextView1("新增打印内容1");
			textView2.setVisibility(View.VISIBLE);
			textView2.setText("新增打印内容2");
			Handle.setTextView2("新增打印内容2");
			textView3.setVisibility(View.VISIBLE);
			textView3.setText("新增打印内容3");
			Handle.setTextView3("新增打印内容3");
			Model.text_t_num_0 = 3;

			Reduction();
		} else if (i == 3) {
			Model.text_num = 4;
			textView1.setVisibility(View.VISIBLE);
			textView1.setText("新增打印内容1");
			Handle.setTextView1("新增打印内容1");
			textView2.setVisibility(View.VISIBLE);
			textView2.setText("新增打印内容2");
			Handle.setTextView2("新增打印内容2");
			textView3.setVisibility(View.VISIBLE);
			textView3.setText("新增打印内容3");
			Handle.setTextView3("新增打印内容3");
			textView4.setVisibility(View.VISIBLE);
			textView4.setText("新增打印内容4");
			Handle.setTextView4("新增打印内容4");
			Model.text_t_num_0 = 4;

			Reduction();
		} else if (i == 4) {
			Model.text_num = 5;
			textView1.setVisibility(View.VISIBLE);
			textView1.setText("新增打印内容1");
			Handle.setTextView1("新增打印内容1");
			textView2.setVisibility(View.VISIBLE);
			textView2.setText("新增打印内容2");
			Handle.setTextView2("新增打印内容2");
			textView3.setVisibility(View.VISIBLE);
			textView3.setText("新增打印内容3");
			Handle.setTextView3("新增打印内容3");
			textView4.setVisibility(View.VISIBLE);
			textView4.setText("新增打印内容4");
			Handle.setTextView4("新增打印内容4");
			textView5.setVisibility(View.VISIBLE);
			textView5.setText("新增打印内容5");
			Handle.setTextView5("新增打印内容5");
			Model.text_t_num_0 = 5;

			Reduction();
		} else if (i == 5) {
			Model.text_num = 6;
			textView1.setVisibility(View.VISIBLE);
			textView1.setText("新增打印内容1");
			Handle.setTextView1("新增打印内容1");
			textView2.setVisibility(View.VISIBLE);
			textView2.setText("新增打印内容2");
			Handle.setTextView2("新增打印内容2");
			textView3.setVisibility(View.VISIBLE);
			textView3.setText("新增打印内容3");
			Handle.setTextView3("新增打印内容3");
			textView4.setVisibility(View.VISIBLE);
			textView4.setText("新增打印内容4");
			Handle.setTextView4("新增打印内容4");
			textView5.setVisibility(View.VISIBLE);
			textView5.setText("新增打印内容5");
			Handle.setTextView5("新增打印内容5");
			textView6.setVisibility(View.VISIBLE);
			textView6.setText("新增打印内容6");
			Handle.setTextView6("新增打印内容6");
			Model.text_t_num_0 = 6;

			Reduction();
		}
	}

	public void Automatic_alignment() {
		int left = Handle.PrintPositionJ()[0];
		int top = Handle.PrintPositionJ()[1];
		int h1 = textView1.getHeight();
		int h2 = textView2.getHeight();
		int h3 = textView3.getHeight();
		int h4 = textView4.getHeight();
		int h5 = textView5.getHeight();
		int h6 = textView6.getHeight();
		// Example: label height 60 at scale 19 gives 1140 px. A 300 px wide line starts at (1140 -
		// 300) / 2 + 90 = 510 and ends at 420 + 300 + 100 = 820, so it is laid out 10 px wider
		// than measured, at top 215.
		textView1.layout(
				(Handle.getHeight() * Handle.getScale()
						- textView1.getWidth()) / 2 + 90, 215,
				(Handle.getHeight() * Handle.getScale()
						- textView1.getWidth()) / 2
						+ textView1.getWidth() + 100, 215
						+ textView1.getHeight());

		textView2.layout(
				(Handle.getHeight() * Handle.getScale()
						- textView2.getWidth()) / 2 + 89, 267,
				(Handle.getHeight() * Handle.getScale()
						- textView2.getWidth()) / 2
						+ textView2.getWidth() + 100, 267
						+ textView2.getHeight());

		textView3.layout(Handle.PrintPositionJ()[4] + 250,
				Handle.PrintPositionJ()[5] - 135, Handle.PrintPositionJ()[4]
						+ textView3.getWidth() + 250,
				Handle.PrintPositionJ()[5] + textView3.getHeight() - 135);

		if(!compare(textView4.getText().toString())&&column<=8){
			textView4.layout(Handle.PrintPositionJ()[6] + 250,
					Handle.PrintPositionJ()[7] - 318, Handle.PrintPositionJ()[6]
							+ textView4.getWidth() + 250,
					Handle.PrintPositionJ()[7] + textView4.getHeight() - 318);
		}else{
			textView4.layout(Handle.PrintPositionJ()[6] + 250,
					Handle.PrintPositionJ()[7] - 305, Handle.PrintPositionJ()[6]
							+ textView4.getWidth() + 250,
					Handle.PrintPositionJ()[7] + textView4.getHeight() - 305);
		}

		if(!compare(textView5.getText().toString())&&column<=8){
			textView5.layout(Handle.PrintPositionJ()[8] + 250,
					Handle.PrintPositionJ()[9] - 475, Handle.PrintPositionJ()[8]
							+ textView5.getWidth() + 250,
					Handle.PrintPositionJ()[9] + textView5.getHeight() - 475);
		}else{
			textView5.layout(Handle.PrintPositionJ()[8] + 250,
					Handle.PrintPositionJ()[9] - 449, Handle.PrintPositionJ()[8]
							+ textView5.getWidth() + 250,
					Handle.PrintPositionJ()[9] + textView5.getHeight() - 449);

		}

		if(!compare(textView6.getText().toString())&&column<=8){
			textView6.layout(Handle.PrintPositionJ()[10] + 250,
					Handle.PrintPositionJ()[11] - 609,
					Handle.PrintPositionJ()[10] + textView6.getWidth() + 250,
					Handle.PrintPositionJ()[11] + textView6.getHeight() - 609);
		}else{
			textView6.layout(Handle.PrintPositionJ()[10] + 250,
					Handle.PrintPositionJ()[11] - 593,
					Handle.PrintPositionJ()[10] + textView6.getWidth() + 250,
					Handle.PrintPositionJ()[11] + textView6.getHeight() - 593);
		}

		if(!compare(textView7.getText().toString())&&column<=8){
			if(!(textView8.getText().equals(""))){
				if(compare(textView8.getText().toString())){
					textView7.layout(Handle.PrintPositionJ()[12] + 250,
							Handle.PrintPositionJ()[13] - 806, Handle.PrintPositionJ()[12]
									+ textView7.getWidth() + 250,
							Handle.PrintPositionJ()[13] + textView7.getHeight() - 806);
				}else{
					textView7.layout(Handle.PrintPositionJ()[12] + 250,
							Handle.PrintPositionJ()[13] - 796, Handle.PrintPositionJ()[12]
									+ textView7.getWidth() + 250,
							Handle.PrintPositionJ()[13] + textView7.getHeight() - 796);
				}
			}else{
				textView7.layout(Handle.PrintPositionJ()[12] + 250,
						Handle.PrintPositionJ()[13] - 766, Handle.PrintPositionJ()[12]
								+ textView7.getWidth() + 250,
						Handle.PrintPositionJ()[13] + textView7.getHeight() - 766);
			}
		}else if(compare(textView7.getText().toString())&&column<=8){
			textView7.layout(Handle.PrintPositionJ()[12] + 250,
					Handle.PrintPositionJ()[13] - 786, Handle.PrintPositionJ()[12]
							+ textView7.getWidth() + 250,
					Handle.PrintPositionJ()[13] + textView7.getHeight() - 786);
		}else{
			textView7.layout(Handle.PrintPositionJ()[12] + 250,
					Handle.PrintPositionJ()[13] - 737, Handle.PrintPositionJ()[12]
							+ textView7.getWidth() + 250,
					Handle.PrintPositionJ()[13] + textView7.getHeight() - 737);
		}

		if(!compare(textView8.getText().toString())&&column<=8){
			textView8.layout(Handle.PrintPositionJ()[14] + 250,
					Handle.PrintPositionJ()[15] - 908, Handle.PrintPositionJ()[14]
							+ textView8.getWidth() + 250,
					Handle.PrintPositionJ()[15] + textView8.getHeight() - 908);
		}else{
			textView8.layout(Handle.PrintPositionJ()[14] + 250,
					Handle.PrintPositionJ()[15] - 884, Handle.PrintPositionJ()[14]
							+ textView8.getWidth() + 250,
					Handle.PrintPositionJ()[15] + textView8.getHeight() - 884);
		}

		textView9.layout(Handle.PrintPositionJ()[16] + 250,
				Handle.PrintPositionJ()[17] - 1026, Handle.PrintPositionJ()[16]
						+ textView9.getWidth() + 250,
				Handle.PrintPositionJ()[17] + textView9.getHeight() - 1026);

		textView10.layout(Handle.PrintPositionJ()[18] + 250,
				Handle.PrintPositionJ()[19] - 1169, Handle.PrintPositionJ()[18]
						+ textView10.getWidth() + 250,
				Handle.PrintPositionJ()[19] + textView10.getHeight() - 1169);

		textView11.layout(Handle.PrintPositionJ()[20] + 250,
				Handle.PrintPositionJ()[21] - 1313, Handle.PrintPositionJ()[20]
						+ textView11.getWidth() + 250,
				Handle.PrintPositionJ()[21] + textView11.getHeight() - 1313);

		// QR code 1 goes into a fixed 240 by 310 px box, whatever its saved position or size; QR
		// code 2 is not moved here.
		Qr_code1.layout(14, 335, 254, 645);

		// Saved as the G positions, separate from the J positions that Location restores from.
		Handle.setPositionG(PrintPositions());
		Handle.setScales(Handle.getScale());
	}

	public void Automatic_alignment_width720() {
		int left = Handle.PrintPositionJ()[0];
		int top = Handle.PrintPositionJ()[1];
		int h1 = textView1.getHeight();
		int h2 = textView2.getHeight();
		int h3 = textView3.getHeight();
		int h4 = textView4.getHeight();
		int h5 = textView5.getHeight();
		int h6 = textView6.getHeight();
		// Example: with Handle.getHeight() times the scale at 720 and a 200 px line, left is 260 +
		// 62 = 322 and right is 260 + 200 + 80 = 542, 20 px wider than measured.
		textView1.layout(
				(Handle.getHeight() * Handle.getScale()
						- textView1.getWidth()) / 2 + 62, 146,
				(Handle.getHeight() * Handle.getScale()
						- textView1.getWidth()) / 2
						+ textView1.getWidth() + 80, 146
						+ textView1.getHeight());

		textView2.layout(
				(Handle.getHeight() * Handle.getScale()
						- textView2.getWidth()) / 2 + 62, 182,
				(Handle.getHeight() * Handle.getScale()
						- textView2.getWidth()) / 2
						+ textView2.getWidth() + 80, 182
						+ textView2.getHeight());

		textView3.layout(Handle.PrintPositionJ()[4] + 167,
				Handle.PrintPositionJ()[5] - 59 - 35, Handle.PrintPositionJ()[4]
						+ textView3.getWidth() + 167,
				Handle.PrintPositionJ()[5] + textView3.getHeight() - 59 - 35);

		if(!compare(textView4.getText().toString())&&column<=8){
			textView4.layout(Handle.PrintPositionJ()[6] + 167,
					Handle.PrintPositionJ()[7] - 190 - 33, Handle.PrintPositionJ()[6]
							+ textView4.getWidth() + 167,
					Handle.PrintPositionJ()[7] + textView4.getHeight() - 190 - 33);
		}else{
			textView4.layout(Handle.PrintPositionJ()[6] + 167,
					Handle.PrintPositionJ()[7] - 172 - 39, Handle.PrintPositionJ()[6]
							+ textView4.getWidth() + 167,
					Handle.PrintPositionJ()[7] + textView4.getHeight() - 172 - 39);
		}

		if(!compare(textView5.getText().toString())&&column<=8){
			textView5.layout(Handle.PrintPositionJ()[8] + 167,
					Handle.PrintPositionJ()[9] - 302 - 32, Handle.PrintPositionJ()[8]
							+ textView5.getWidth() + 167,
					Handle.PrintPositionJ()[9] + textView5.getHeight() - 302 - 32);
		}else{
			textView5.layout(Handle.PrintPositionJ()[8] + 167,
					Handle.PrintPositionJ()[9] - 263 - 48, Handle.PrintPositionJ()[8]
							+ textView5.getWidth() + 167,
					Handle.PrintPositionJ()[9] + textView5.getHeight() - 263 - 48);
		}

		if(!compare(textView6.getText().toString())&&column<=8){
			textView6.layout(Handle.PrintPositionJ()[10] + 167,
					Handle.PrintPositionJ()[11] - 376 - 47, Handle.PrintPositionJ()[10]
							+ textView6.getWidth() + 167,
					Handle.PrintPositionJ()[11] + textView6.getHeight() - 376 - 47);
		}else{
			textView6.layout(Handle.PrintPositionJ()[10] + 167,
					Handle.PrintPositionJ()[11] - 357 - 54, Handle.PrintPositionJ()[10]
							+ textView6.getWidth() + 167,
					Handle.PrintPositionJ()[11] + textView6.getHeight() - 357 - 54);
		}

		if(!compare(textView7.getText().toString())&&column<=8){
			if(!(textView8.getText().equals(""))){
				if(compare(textView8.getText().toString())){
					textView7.layout(Handle.PrintPositionJ()[12] + 167,
							Handle.PrintPositionJ()[13] - 482 - 50, Handle.PrintPositionJ()[12]
									+ textView7.getWidth() + 167,
							Handle.PrintPositionJ()[13] + textView7.getHeight() - 482 - 50);
				}else{
					textView7.layout(Handle.PrintPositionJ()[12] + 167,
							Handle.PrintPositionJ()[13] - 463 - 60, Handle.PrintPositionJ()[12]
									+ textView7.getWidth() + 167,
							Handle.PrintPositionJ()[13] + textView7.getHeight() - 463 - 60);
				}
			}else{
				textView7.layout(Handle.PrintPositionJ()[12] + 167,
						Handle.PrintPositionJ()[13] - 482 - 49, Handle.PrintPositionJ()[12]
								+ textView7.getWidth() + 167,
						Handle.PrintPositionJ()[13] + textView7.getHeight() - 482 - 49);
			}
		}else if(compare(textView7.getText().toString())&&column<=8){
			textView7.layout(Handle.PrintPositionJ()[12] + 167,
					Handle.PrintPositionJ()[13] - 454 - 63, Handle.PrintPositionJ()[12]
							+ textView7.getWidth() + 167,
					Handle.PrintPositionJ()[13] + textView7.getHeight() - 454 - 63);
		}else{
			textView7.layout(Handle.PrintPositionJ()[12] + 167,
					Handle.PrintPositionJ()[13] - 449 - 63, Handle.PrintPositionJ()[12]
							+ textView7.getWidth() + 167,
					Handle.PrintPositionJ()[13] + textView7.getHeight() - 449 - 63);
		}

		if(!compare(textView8.getText().toString())&&column<=8){
			textView8.layout(Handle.PrintPositionJ()[14] + 167,
					Handle.PrintPositionJ()[15] - 561 - 64, Handle.PrintPositionJ()[14]
							+ textView8.getWidth() + 167,
					Handle.PrintPositionJ()[15] + textView8.getHeight() - 561 - 64);
		}else{
			textView8.layout(Handle.PrintPositionJ()[14] + 167,
					Handle.PrintPositionJ()[15] - 538 - 75, Handle.PrintPositionJ()[14]
							+ textView8.getWidth() + 167,
					Handle.PrintPositionJ()[15] + textView8.getHeight() - 538 - 75);
		}

		textView9.layout(Handle.PrintPositionJ()[16] + 167,
				Handle.PrintPositionJ()[17] - 625 - 88, Handle.PrintPositionJ()[16]
						+ textView9.getWidth() + 167,
				Handle.PrintPositionJ()[17] + textView9.getHeight() - 625 - 88);

		textView10.layout(Handle.PrintPositionJ()[18] + 167,
				Handle.PrintPositionJ()[19] - 715 - 97, Handle.PrintPositionJ()[18]
						+ textView10.getWidth() + 167,
				Handle.PrintPositionJ()[19] + textView10.getHeight() - 715 - 97);

		textView11.layout(Handle.PrintPositionJ()[20] + 167,
				Handle.PrintPositionJ()[21] - 912, Handle.PrintPositionJ()[20]
						+ textView11.getWidth() + 167,
				Handle.PrintPositionJ()[21] + textView11.getHeight() - 912);

		Qr_code1.layout(10, 233, 170, 448);

		Handle.setPositionG(PrintPositions());
		Handle.setScales(Handle.getScale());
	}

	/**
	 * Alignment used by Locations. Its constants match Automatic_alignment exactly, so on wider
	 * screens a row loaded for printing gets the same layout as the first preview.
	 */
	public void Automatic_alignment_Locations() {
		int left = Handle.PrintPositionJ()[0];
		int top = Handle.PrintPositionJ()[1];
		int h1 = textView1.getHeight();
		int h2 = textView2.getHeight();
		int h3 = textView3.getHeight();
		int h4 = textView4.getHeight();
		int h5 = textView5.getHeight();
		int h6 = textView6.getHeight();
		textView1.layout(
				(Handle.getHeight() * Handle.getScale()
						- textView1.getWidth()) / 2 + 90, 215,
				(Handle.getHeight() * Handle.getScale()
						- textView1.getWidth()) / 2
						+ textView1.getWidth() + 100, 215
						+ textView1.getHeight());

		textView2.layout(
				(Handle.getHeight() * Handle.getScale()
						- textView2.getWidth()) / 2 + 89, 267,
				(Handle.getHeight() * Handle.getScale()
						- textView2.getWidth()) / 2
						+ textView2.getWidth() + 100, 267
						+ textView2.getHeight());

		textView3.layout(Handle.PrintPositionJ()[4] + 250,
				Handle.PrintPositionJ()[5] - 135, Handle.PrintPositionJ()[4]
						+ textView3.getWidth() + 250,
				Handle.PrintPositionJ()[5] + textView3.getHeight() - 135);

		if(!compare(textView4.getText().toString())&&column<=8){
			textView4.layout(Handle.PrintPositionJ()[6] + 250,
					Handle.PrintPositionJ()[7] - 318, Handle.PrintPositionJ()[6]
							+ textView4.getWidth() + 250,
					Handle.PrintPositionJ()[7] + textView4.getHeight() - 318);

		}else{
			textView4.layout(Handle.PrintPositionJ()[6] + 250,
					Handle.PrintPositionJ()[7] - 305, Handle.PrintPositionJ()[6]
							+ textView4.getWidth() + 250,
					Handle.PrintPositionJ()[7] + textView4.getHeight() - 305);
		}

		if(!compare(textView5.getText().toString())&&column<=8){
			textView5.layout(Handle.PrintPositionJ()[8] + 250,
					Handle.PrintPositionJ()[9] - 475, Handle.PrintPositionJ()[8]
							+ textView5.getWidth() + 250,
					Handle.PrintPositionJ()[9] + textView5.getHeight() - 475);
		}else{
			textView5.layout(Handle.PrintPositionJ()[8] + 250,
					Handle.PrintPositionJ()[9] - 449, Handle.PrintPositionJ()[8]
							+ textView5.getWidth() + 250,
					Handle.PrintPositionJ()[9] + textView5.getHeight() - 449);

		}

		if(!compare(textView6.getText().toString())&&column<=8){
			textView6.layout(Handle.PrintPositionJ()[10] + 250,
					Handle.PrintPositionJ()[11] - 609,
					Handle.PrintPositionJ()[10] + textView6.getWidth() + 250,
					Handle.PrintPositionJ()[11] + textView6.getHeight() - 609);
		}else{

			textView6.layout(Handle.PrintPositionJ()[10] + 250,
					Handle.PrintPositionJ()[11] - 593,
					Handle.PrintPositionJ()[10] + textView6.getWidth() + 250,
					Handle.PrintPositionJ()[11] + textView6.getHeight() - 593);
		}

		if(!compare(textView7.getText().toString())&&column<=8){
			if(!(textView8.getText().equals(""))){
				if(compare(textView8.getText().toString())){
					textView7.layout(Handle.PrintPositionJ()[12] + 250,
							Handle.PrintPositionJ()[13] - 806, Handle.PrintPositionJ()[12]
									+ textView7.getWidth() + 250,
							Handle.PrintPositionJ()[13] + textView7.getHeight() - 806);
				}else{
					textView7.layout(Handle.PrintPositionJ()[12] + 250,
							Handle.PrintPositionJ()[13] - 796, Handle.PrintPositionJ()[12]
									+ textView7.getWidth() + 250,
							Handle.PrintPositionJ()[13] + textView7.getHeight() - 796);
				}
			}else{
				textView7.layout(Handle.PrintPositionJ()[12] + 250,
						Handle.PrintPositionJ()[13] - 766, Handle.PrintPositionJ()[12]
								+ textView7.getWidth() + 250,
						Handle.PrintPositionJ()[13] + textView7.getHeight() - 766);
			}


		}else if(compare(textView7.getText().toString())&&column<=8){
			textView7.layout(Handle.PrintPositionJ()[12] + 250,
					Handle.PrintPositionJ()[13] - 786, Handle.PrintPositionJ()[12]
							+ textView7.getWidth() + 250,
					Handle.PrintPositionJ()[13] + textView7.getHeight() - 786);
		}else{
			textView7.layout(Handle.PrintPositionJ()[12] + 250,
					Handle.PrintPositionJ()[13] - 737, Handle.PrintPositionJ()[12]
							+ textView7.getWidth() + 250,
					Handle.PrintPositionJ()[13] + textView7.getHeight() - 737);

		}

		if(!(compare(textView8.getText().toString()))&&column<=8){
			textView8.layout(Handle.PrintPositionJ()[14] + 250,
					Handle.PrintPositionJ()[15] - 908, Handle.PrintPositionJ()[14]
							+ textView8.getWidth() + 250,
					Handle.PrintPositionJ()[15] + textView8.getHeight() - 908);
		}else{
			textView8.layout(Handle.PrintPositionJ()[14] + 250,
					Handle.PrintPositionJ()[15] - 884, Handle.PrintPositionJ()[14]
							+ textView8.getWidth() + 250,
					Handle.PrintPositionJ()[15] + textView8.getHeight() - 884);

		}

		textView9.layout(Handle.PrintPositionJ()[16] + 250,
				Handle.PrintPositionJ()[17] - 1026, Handle.PrintPositionJ()[16]
						+ textView9.getWidth() + 250,
				Handle.PrintPositionJ()[17] + textView9.getHeight() - 1026);

		textView10.layout(Handle.PrintPositionJ()[18] + 250,
				Handle.PrintPositionJ()[19] - 1169, Handle.PrintPositionJ()[18]
						+ textView10.getWidth() + 250,
				Handle.PrintPositionJ()[19] + textView10.getHeight() - 1169);

		textView11.layout(Handle.PrintPositionJ()[20] + 250,
				Handle.PrintPositionJ()[21] - 1313, Handle.PrintPositionJ()[20]
						+ textView11.getWidth() + 250,
				Handle.PrintPositionJ()[21] + textView11.getHeight() - 1313);

		Qr_code1.layout(14, 335, 254, 645);

		Handle.setPositionG(PrintPositions());
		Handle.setScales(Handle.getScale());
	}

	public void Automatic_alignment_Locations720() {
		int left = Handle.PrintPositionJ()[0];
		int top = Handle.PrintPositionJ()[1];
		int h1 = textView1.getHeight();
		int h2 = textView2.getHeight();
		int h3 = textView3.getHeight();
		int h4 = textView4.getHeight();
		int h5 = textView5.getHeight();
		int h6 = textView6.getHeight();
		textView1.layout(
				(Handle.getHeight() * Handle.getScale()
						- textView1.getWidth()) / 2 + 49, 146,
				(Handle.getHeight() * Handle.getScale()
						- textView1.getWidth()) / 2
						+ textView1.getWidth() + 80, 146
						+ textView1.getHeight());

		textView2.layout(
				(Handle.getHeight() * Handle.getScale()
						- textView2.getWidth()) / 2 + 49, 182,
				(Handle.getHeight() * Handle.getScale()
						- textView2.getWidth()) / 2
						+ textView2.getWidth() + 80, 182
						+ textView2.getHeight());

		textView3.layout(Handle.PrintPositionJ()[4] + 167,
				Handle.PrintPositionJ()[5] - 59 - 35, Handle.PrintPositionJ()[4]
						+ textView3.getWidth() + 167,
				Handle.PrintPositionJ()[5] + textView3.getHeight() - 59 - 35);

		if(!compare(textView4.getText().toString())&&column<=8){
			textView4.layout(Handle.PrintPositionJ()[6] + 167,
					Handle.PrintPositionJ()[7] - 190 - 36, Handle.PrintPositionJ()[6]
							+ textView4.getWidth() + 167,
					Handle.PrintPositionJ()[7] + textView4.getHeight() - 190 - 36);
		}else{
			textView4.layout(Handle.PrintPositionJ()[6] + 167,
					Handle.PrintPositionJ()[7] - 172 - 39, Handle.PrintPositionJ()[6]
							+ textView4.getWidth() + 167,
					Handle.PrintPositionJ()[7] + textView4.getHeight() - 172 - 39);

		}

		if(!compare(textView5.getText().toString())&&column<=8){
			textView5.layout(Handle.PrintPositionJ()[8] + 167,
					Handle.PrintPositionJ()[9] - 302 - 28, Handle.PrintPositionJ()[8]
							+ textView5.getWidth() + 167,
					Handle.PrintPositionJ()[9] + textView5.getHeight() - 302 - 28);

		}else{
			textView5.layout(Handle.PrintPositionJ()[8] + 167,
					Handle.PrintPositionJ()[9] - 263 - 48, Handle.PrintPositionJ()[8]
							+ textView5.getWidth() + 167,
					Handle.PrintPositionJ()[9] + textView5.getHeight() - 263 - 48);
		}

		if(!compare(textView6.getText().toString())&&column<=8){
			textView6.layout(Handle.PrintPositionJ()[10] + 167,
					Handle.PrintPositionJ()[11] - 376 - 42, Handle.PrintPositionJ()[10]
							+ textView6.getWidth() + 167,
					Handle.PrintPositionJ()[11] + textView6.getHeight() - 376 - 42);

		}else{
			textView6.layout(Handle.PrintPositionJ()[10] + 167,
					Handle.PrintPositionJ()[11] - 357 - 54, Handle.PrintPositionJ()[10]
							+ textView6.getWidth() + 167,
					Handle.PrintPositionJ()[11] + textView6.getHeight() - 357 - 54);

		}

		if(!compare(textView7.getText().toString())&&column<=8){
			if(!(textView8.getText().equals(""))){
				if(compare(textView8.getText().toString())){
					textView7.layout(Handle.PrintPositionJ()[12] + 167,
							Handle.PrintPositionJ()[13] - 482 - 50, Handle.PrintPositionJ()[12]
									+ textView7.getWidth() + 167,
							Handle.PrintPositionJ()[13] + textView7.getHeight() - 482 - 50);
				}else{
					textView7.layout(Handle.PrintPositionJ()[12] + 167,
							Handle.PrintPositionJ()[13] - 463 - 60, Handle.PrintPositionJ()[12]
									+ textView7.getWidth() + 167,
							Handle.PrintPositionJ()[13] + textView7.getHeight() - 463 - 60);
				}
			}else{
				textView7.layout(Handle.PrintPositionJ()[12] + 167,
						Handle.PrintPositionJ()[13] - 482 - 47, Handle.PrintPositionJ()[12]
								+ textView7.getWidth() + 167,
						Handle.PrintPositionJ()[13] + textView7.getHeight() - 482 - 47);
			}
		}else if(compare(textView7.getText().toString())&&column<=8){
			textView7.layout(Handle.PrintPositionJ()[12] + 167,
					Handle.PrintPositionJ()[13] - 454 - 63, Handle.PrintPositionJ()[12]
							+ textView7.getWidth() + 167,
					Handle.PrintPositionJ()[13] + textView7.getHeight() - 454 - 63);
		}else{
			textView7.layout(Handle.PrintPositionJ()[12] + 167,
					Handle.PrintPositionJ()[13] - 449 - 63, Handle.PrintPositionJ()[12]
							+ textView7.getWidth() + 167,
					Handle.PrintPositionJ()[13] + textView7.getHeight() - 449 - 63);
		}

		if(!compare(textView8.getText().toString())&&column<=8){
			textView8.layout(Handle.PrintPositionJ()[14] + 167,
					Handle.PrintPositionJ()[15] - 561 - 64, Handle.PrintPositionJ()[14]
							+ textView8.getWidth() + 167,
					Handle.PrintPositionJ()[15] + textView8.getHeight() - 561 - 64);

		}else{
			textView8.layout(Handle.PrintPositionJ()[14] + 167,
					Handle.PrintPositionJ()[15] - 538 - 75, Handle.PrintPositionJ()[14]
							+ textView8.getWidth() + 167,
					Handle.PrintPositionJ()[15] + textView8.getHeight() - 538 - 75);

		}

		textView9.layout(Handle.PrintPositionJ()[16] + 167,
				Handle.PrintPositionJ()[17] - 625 - 88, Handle.PrintPositionJ()[16]
						+ textView9.getWidth() + 167,
				Handle.PrintPositionJ()[17] + textView9.getHeight() - 625 - 88);

		textView10.layout(Handle.PrintPositionJ()[18] + 167,
				Handle.PrintPositionJ()[19] - 715 - 97, Handle.PrintPositionJ()[18]
						+ textView10.getWidth() + 167,
				Handle.PrintPositionJ()[19] + textView10.getHeight() - 715 - 97);

		textView11.layout(Handle.PrintPositionJ()[20] + 167,
				Handle.PrintPositionJ()[21] - 912, Handle.PrintPositionJ()[20]
						+ textView11.getWidth() + 167,
				Handle.PrintPositionJ()[21] + textView11.getHeight() - 912);

		Qr_code1.layout(10, 233, 170, 448);

		Handle.setPositionG(PrintPositions());
		Handle.setScales(Handle.getScale());
	}

	/**
	 * Button entry that reruns the wide-screen alignment even on narrow screens; the 720-pixel
	 * pass is not applied.
	 */
	@SuppressLint("NewApi")
	public void Automatic_alignment(View view) {
		Automatic_alignment();
	}

	@SuppressLint("NewApi")
	public void Centering_alignment(View view) {
		Handle.setPositionJ(PrintPositions());
		Handle.setScales(Handle.getScale());
		int[] positionJ = Handle.getPositionJ();
		textView1.layout(
				(Handle.getHeight() * Handle.getScale()
						- textView1.getWidth()) / 2, positionJ[1],
				(Handle.getHeight() * Handle.getScale()
						- textView1.getWidth()) / 2 + textView1.getWidth(),
				positionJ[1] + textView1.getHeight());

		textView2.layout(
				(Handle.getHeight() * Handle.getScale()
						- textView2.getWidth()) / 2, positionJ[3],
				(Handle.getHeight() * Handle.getScale()
						- textView2.getWidth()) / 2 + textView2.getWidth(),
				positionJ[3] + textView2.getHeight());

		textView3.layout(
				((Handle.getHeight() * Handle.getScale() - textView3.getWidth()) / 2),
				positionJ[5], (Handle.getHeight() * Handle.getScale()
						- textView3.getWidth()) / 2
						+ textView3.getWidth(), positionJ[5]
						+ textView3.getHeight());

		textView4.layout(
				((Handle.getHeight() * Handle.getScale() - textView4.getWidth()) / 2),
				positionJ[7], (Handle.getHeight() * Handle.getScale()
						- textView4.getWidth()) / 2
						+ textView4.getWidth(), positionJ[7]
						+ textView4.getHeight());

		textView5.layout(
				((Handle.getHeight() * Handle.getScale() - textView5.getWidth()) / 2),
				positionJ[9], (Handle.getHeight() * Handle.getScale()
						- textView5.getWidth()) / 2
						+ textView5.getWidth(), positionJ[9]
						+ textView5.getHeight());

		textView6.layout(
				((Handle.getHeight() * Handle.getScale() - textView6.getWidth()) / 2),
				positionJ[11], (Handle.getHeight() * Handle.getScale()
						- textView6.getWidth()) / 2
						+ textView6.getWidth(), positionJ[11]
						+ textView6.getHeight());
		Handle.setPositionJ(PrintPositions());
		Handle.setScales(Handle.getScale());
	}

	/**
	 * 对输入文字进行处理
	 * 
	 * @param view
	 */
	@SuppressLint("NewApi")
	public void qued(View view) {
		// An empty box only shows a toast; the Reduction call still restores positions.
		if (editText1.getText().toString().length() <= 0) {
			Reduction();
			Toast.makeText(getApplicationContext(), "请在文本框输入内容",
					2000).show();
		} else {
			// Applies the edit box to whichever element text_num selects; values without a branch,
			// such as 0 or 9, do nothing.
			if (Model.text_num == 1) {
				// Rejects text too wide for the screen by an estimate: half of
				// Handle.String_length, times the step, times the scale, plus two step widths.
				// Example: String_length 20, step 4, scale 19 gives 10 * 76 + 152 = 912, accepted
				// on a 1080 px screen. The halving is integer division, and a rejected text still
				// gets Reduction.
				if ((Handle.String_length(editText1.getText().toString()) / 2)
						* Handle.getFont1() * Handle.getScale() + (Handle.getFont1() * Handle.getScale() * 2) > screenWidth) {
					Toast.makeText(getApplicationContext(), "字体长度超出",
							Toast.LENGTH_LONG).show();
				} else if (Model.text_Delete1) {
					// A deleted slot being refilled counts again, so text_t_num_0 goes back up and
					// the delete flag clears.
					Model.text_t_num_0++;
					Model.text_num = 1;
					Model.text_Delete1 = false;
					textView1.setText(editText1.getText().toString());
					Handle.setTextView1(editText1.getText().toString());
					Model.setText_name(editText1.getText().toString());
				} else {
					Model.text_num = 1;
					Model.text_Delete1 = false;
					textView1.setText(editText1.getText().toString());
					Handle.setTextView1(editText1.getText().toString());
					Model.setText_name(editText1.getText().toString());
				}
				Reduction();
			} else if (Model.text_num == 2) {
				if ((Handle.String_length(editText1.getText().toString()) / 2)
						* Handle.getFont2() * Handle.getScale() + (Handle.getFont2() * Handle.getScale() * 2) > screenWidth) {
					Toast.makeText(getApplicationContext(), "字体长度超出",
							Toast.LENGTH_LONG).show();
				} else if (Model.text_Delete2) {
					Model.text_t_num_0++;
					Model.text_num = 2;
					Model.text_Delete2 = false;
					textView2.setText(editText1.getText().toString());
					Handle.setTextView2(editText1.getText().toString());
					Model.setText_name(editText1.getText().toString());
				} else {
					Model.text_num = 2;
					Model.text_Delete2 = false;
					textView2.setText(editText1.getText().toString());
					Handle.setTextView2(editText1.getText().toString());
					Model.setText_name(editText1.getText().toString());
				}
				Reduction();
			} else if (Model.text_num == 3) {
				if ((Handle.String_length(editText1.getText().toString()) / 2)
						* Handle.getFont3() * Handle.getScale() + (Handle.getFont3() * Handle.getScale() * 2) > screenWidth) {
					Toast.makeText(getApplicationContext(), "字体长度超出",
							Toast.LENGTH_LONG).show();
				} else if (Model.text_Delete3) {
					Model.text_t_num_0++;
					Model.text_num = 3;
					Model.text_Delete3 = false;
					textView3.setText(editText1.getText().toString());
					Handle.setTextView3(editText1.getText().toString());
					Model.setText_name(editText1.getText().toString());
				} else {
					Model.text_num = 3;
					Model.text_Delete3 = false;
					textView3.setText(editText1.getText().toString());
					Handle.setTextView3(editText1.getText().toString());
					Model.setText_name(editText1.getText().toString());
				}
				Reduction();
			} else if (Model.text_num == 4) {
				if ((Handle.String_length(editText1.getText().toString()) / 2)
						* Handle.getFont4() * Handle.getScale() + (Handle.getFont4() * Handle.getScale() * 2) > screenWidth) {
					Toast.makeText(getApplicationContext(), "字体长度超出",
							Toast.LENGTH_LONG).show();
				} else if (Model.text_Delete4) {
					Model.text_t_num_0++;
					Model.text_num = 4;
					Model.text_Delete4 = false;
					textView4.setText(editText1.getText().toString());
					Handle.setTextView4(editText1.getText().toString());
					Model.setText_name(editText1.getText().toString());
				} else {
					Model.text_num = 4;
					Model.text_Delete4 = false;
					textView4.setText(editText1.getText().toString());
					Handle.setTextView4(editText1.getText().toString());
					Model.setText_name(editText1.getText().toString());
				}
				Reduction();
			} else if (Model.text_num == 5) {
				if ((Handle.String_length(editText1.getText().toString()) / 2)
						* Handle.getFont5() * Handle.getScale() + (Handle.getFont5() * Handle.getScale() * 2) > screenWidth) {
					Toast.makeText(getApplicationContext(), "字体长度超出",
							Toast.LENGTH_LONG).show();
				} else if (Model.text_Delete5) {
					Model.text_t_num_0++;
					Model.text_num = 5;
					Model.text_Delete5 = false;
					textView5.setText(editText1.getText().toString());
					Handle.setTextView5(editText1.getText().toString());
					Model.setText_name(editText1.getText().toString());
				} else {
					Model.text_num = 5;
					Model.text_Delete5 = false;
					textView5.setText(editText1.getText().toString());
					Handle.setTextView5(editText1.getText().toString());
					Model.setText_name(editText1.getText().toString());
				}
				Reduction();
			} else if (Model.text_num == 6) {
				if ((Handle.String_length(editText1.getText().toString()) / 2)
						* Handle.getFont6() * Handle.getScale() + (Handle.getFont6() * Handle.getScale() * 2) > screenWidth) {
					Toast.makeText(getApplicationContext(), "字体长度超出",
							Toast.LENGTH_LONG).show();
				} else if (Model.text_Delete6) {
					Model.text_t_num_0++;
					Model.text_num = 6;
					Model.text_Delete6 = false;
					textView6.setText(editText1.getText().toString());
					Handle.setTextView6(editText1.getText().toString());
					Model.setText_name(editText1.getText().toString());
				} else {
					Model.text_num = 6;
					Model.text_Delete6 = false;
					textView6.setText(editText1.getText().toString());
					Handle.setTextView6(editText1.getText().toString());
					Model.setText_name(editText1.getText().toString());
				}
				Reduction();
			} else if (Model.text_num == 7) {
				try {
					Bitmap bmp = Create2DCode(editText1.getText().toString(),
							QR_sizes[Handle.getFont7()]);
					Qr_code1.setImageBitmap(bmp);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (com.google.zxing.WriterException e) {
					e.printStackTrace();
				}
				Model.string_qr_code1 = editText1.getText().toString();
				Handle.setQR_code_text1(editText1.getText().toString());
				Model.setText_name(editText1.getText().toString());
				Reduction();
			} else if (Model.text_num == 8) {
				try {
					Bitmap bmp = Create2DCode(editText1.getText().toString(),
							QR_sizes[Handle.getFont8()]);
					Qr_code2.setImageBitmap(bmp);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (com.google.zxing.WriterException e) {
					e.printStackTrace();
				}
				Model.string_qr_code2 = editText1.getText().toString();
				Handle.setQR_code_text2(editText1.getText().toString());
				Model.setText_name(editText1.getText().toString());
				Reduction();
			} else if (Model.text_num == 10) {
				try {
					Model.print_copy_number = Integer.parseInt(editText1
							.getText().toString());
					Reduction();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "请填写正确的打印份数",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * 删除模块
	 */
	public void Delete(View view) {
		// An empty edit box means nothing is selected, so only a toast is shown.
		if (editText1.getText().toString().equals("")) {
			Toast.makeText(getApplicationContext(),
					"删除的内容，请点击选择要删除的内容", 2000).show();
		} else {
			if (Model.text_num == 1) {
				textView1.setText("");
				editText1.setText("");
				Handle.setTextView1("");
				Model.text_Delete1 = true;
				// The count never goes below 0, and the delete flag lets new_textView_0, Copy and
				// qued refill this slot before later ones.
				if (Model.text_t_num_0 > 0) {
					Model.text_t_num_0--;
				}
				Reduction();
			} else if (Model.text_num == 2) {
				textView2.setText("");
				editText1.setText("");
				Handle.setTextView2("");
				Model.text_Delete2 = true;
				if (Model.text_t_num_0 > 0) {
					Model.text_t_num_0--;
				}
				Reduction();
			} else if (Model.text_num == 3) {
				textView3.setText("");
				editText1.setText("");
				Handle.setTextView3("");
				Model.text_Delete3 = true;
				if (Model.text_t_num_0 > 0) {
					Model.text_t_num_0--;
				}
				Reduction();
			} else if (Model.text_num == 4) {
				textView4.setText("");
				editText1.setText("");
				Handle.setTextView4("");
				Model.text_Delete4 = true;
				if (Model.text_t_num_0 > 0) {
					Model.text_t_num_0--;
				}
				Reduction();
			} else if (Model.text_num == 5) {
				textView5.setText("");
				editText1.setText("");
				Handle.setTextView5("");
				Model.text_Delete5 = true;
				if (Model.text_t_num_0 > 0) {
					Model.text_t_num_0--;
				}
				Reduction();
			} else if (Model.text_num == 6) {
				textView6.setText("");
				editText1.setText("");
				Handle.setTextView6("");
				Model.text_Delete6 = true;
				if (Model.text_t_num_0 > 0) {
					Model.text_t_num_0--;
				}
				Reduction();

			} else if (Model.text_num == 7) {
				// Deleting a QR code hides its view, clears its flag and replaces its stored text
				// with a placeholder string. text_qr_code drops by one and is passed to
				// Handle.setQR_code, which labelBitmap and QR_codeView read to decide what to
				// draw.
				Qr_code1.setVisibility(View.GONE);
				Model.qr_Delete1 = true;
				Handle.setQR_code1(0);
				Handle.setQR_code_text1("二维码1为空");
				Model.text_qr_code = Model.text_qr_code - 1;
				editText1.setText("");
				Log.e("Model.text_qr_code", "Model.text_qr_code"
						+ Model.text_qr_code);
				Handle.setQR_code(Model.text_qr_code);
				Reduction();
			} else if (Model.text_num == 8) {
				Handle.setQR_code2(0);
				Qr_code2.setVisibility(View.GONE);
				Model.qr_Delete2 = true;
				Handle.setQR_code_text2("二维码2为空");
				editText1.setText("");
				Model.text_qr_code = Model.text_qr_code - 1;
				Log.e("Model.text_qr_code", "Model.text_qr_code"
						+ Model.text_qr_code);
				Handle.setQR_code(Model.text_qr_code);
				Reduction();
			}
		}
	}

	/**
	 * Grows the selected element by one step and keeps the positions saved just before.
	 */
	public void Larger(View view) {
		Handle.setPositionJ(PrintPositions());
		Handle.setScales(Handle.getScale());
		if (Model.text_num == 1) {
			// Increments first, tests, and steps back if too wide, using qued's estimate but with
			// Model.getText_name as the text. Example: step 4 to 5 at scale 19 with String_length
			// 20 gives 10 * 95 + 190 = 1140, over 1080, so the step returns to 4 and the view size
			// is untouched.
			Handle.setFont1(Handle.getFont1() + 1);
			if ((Handle.String_length(Model.getText_name()) / 2)
					* Handle.getFont1() * Handle.getScale() + (Handle.getFont1() * Handle.getScale() * 2) > screenWidth) {
				Handle.setFont1(Handle.getFont1() - 1);
			} else {

				textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						Handle.getFont1() * Handle.getScale());
			}
			Reduction();
		} else if (Model.text_num == 2) {
			Handle.setFont2(Handle.getFont2() + 1);
			if ((Handle.String_length(Model.getText_name()) / 2)
					* Handle.getFont2() * Handle.getScale() + (Handle.getFont2() * Handle.getScale() * 2) > screenWidth) {
				Handle.setFont2(Handle.getFont2() - 1);
			} else {
				textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						Handle.getFont2() * Handle.getScale());
			}
			Reduction();
		} else if (Model.text_num == 3) {
			Handle.setFont3(Handle.getFont3() + 1);
			if ((Handle.String_length(Model.getText_name()) / 2)
					* Handle.getFont3() * Handle.getScale() + (Handle.getFont3() * Handle.getScale() * 2) > screenWidth) {
				Handle.setFont3(Handle.getFont3() - 1);
			} else {
				textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						Handle.getFont3() * Handle.getScale());
			}
			Reduction();
		} else if (Model.text_num == 4) {
			Handle.setFont4(Handle.getFont4() + 1);
			if ((Handle.String_length(Model.getText_name()) / 2)
					* Handle.getFont4() * Handle.getScale() + (Handle.getFont4() * Handle.getScale() * 2) > screenWidth) {
				Handle.setFont4(Handle.getFont4() - 1);
			} else {
				textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						Handle.getFont4() * Handle.getScale());
			}
			Reduction();
		} else if (Model.text_num == 5) {
			Handle.setFont5(Handle.getFont5() + 1);
			if ((Handle.String_length(Model.getText_name()) / 2)
					* Handle.getFont5() * Handle.getScale() + (Handle.getFont5() * Handle.getScale() * 2) > screenWidth) {
				Handle.setFont5(Handle.getFont5() - 1);
			} else {
				textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						Handle.getFont5() * Handle.getScale());
			}
			Reduction();
		} else if (Model.text_num == 6) {
			Handle.setFont6(Handle.getFont6() + 1);
			if ((Handle.String_length(Model.getText_name()) / 2)
					* Handle.getFont6() * Handle.getScale() + (Handle.getFont6() * Handle.getScale() * 2) > screenWidth) {
				Handle.setFont6(Handle.getFont6() - 1);
			} else {
				textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						Handle.getFont6() * Handle.getScale());
			}
			Reduction();
		} else if (Model.text_num == 7) {
			// QR steps stop at 10, the last index of QR_sizes. At 10 nothing happens, not even
			// Reduction, and otherwise the code is regenerated from the edit box text.
			if (Handle.getFont7() == 10) {
			} else {
				Handle.setFont7(Handle.getFont7() + 1);
				try {
					Bitmap bmp = Create2DCode(editText1.getText().toString(),
							QR_sizes[Handle.getFont7()]);
					Qr_code1.setImageBitmap(bmp);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (com.google.zxing.WriterException e) {
					e.printStackTrace();
				}
				Reduction();
			}
		} else if (Model.text_num == 8) {
			if (Handle.getFont8() == 10) {
			} else {
				Handle.setFont8(Handle.getFont8() + 1);
				try {
					Bitmap bmp = Create2DCode(editText1.getText().toString(),
							QR_sizes[Handle.getFont8()]);
					Qr_code2.setImageBitmap(bmp);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (com.google.zxing.WriterException e) {
					e.printStackTrace();
				}
				Reduction();
			}
		}
	}

	/**
	 * Text steps do not go below 3 and QR steps not below 2, an edge of 7. At the limit a text
	 * line still gets Reduction while a QR code gets nothing.
	 */
	public void Small(View view) {
		Handle.setPositionJ(PrintPositions());
		Handle.setScales(Handle.getScale());
		if (Model.text_num == 1) {
			if (Handle.getFont1() > 3) {
				Handle.setFont1(Handle.getFont1() - 1);
				textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						Handle.getFont1() * Handle.getScale());
			}
			Reduction();
		} else if (Model.text_num == 2) {
			if (Handle.getFont2() > 3) {
				Handle.setFont2(Handle.getFont2() - 1);
				textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						Handle.getFont2() * Handle.getScale());
			}
			Reduction();
		} else if (Model.text_num == 3) {
			if (Handle.getFont3() > 3) {
				Handle.setFont3(Handle.getFont3() - 1);
				textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						Handle.getFont3() * Handle.getScale());
			}
			Reduction();
		} else if (Model.text_num == 4) {
			if (Handle.getFont4() > 3) {
				Handle.setFont4(Handle.getFont4() - 1);
				textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						Handle.getFont4() * Handle.getScale());
			}
			Reduction();
		} else if (Model.text_num == 5) {
			if (Handle.getFont5() > 3) {
				Handle.setFont5(Handle.getFont5() - 1);
				textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						Handle.getFont5() * Handle.getScale());
			}
			Reduction();
		} else if (Model.text_num == 6) {
			if (Handle.getFont6() > 3) {
				Handle.setFont6(Handle.getFont6() - 1);
				textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						Handle.getFont6() * Handle.getScale());
			}
			Reduction();
		} else if (Model.text_num == 7) {
			if (Handle.getFont7() == 2) {
			} else {
				Handle.setFont7(Handle.getFont7() - 1);
				try {
					Bitmap bmp = Create2DCode(editText1.getText().toString(),
							QR_sizes[Handle.getFont7()]);
					Qr_code1.setImageBitmap(bmp);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (com.google.zxing.WriterException e) {
					e.printStackTrace();
				}
				Reduction();
			}
		} else if (Model.text_num == 8) {
			if (Handle.getFont8() == 2) {
			} else {
				Handle.setFont8(Handle.getFont8() - 1);
				try {
					Bitmap bmp = Create2DCode(editText1.getText().toString(),
							QR_sizes[Handle.getFont8()]);
					Qr_code2.setImageBitmap(bmp);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (com.google.zxing.WriterException e) {
					e.printStackTrace();
				}
				Reduction();
			}
		}
	}

	/**
	 * Insert, Bar_code and Alignment each show one of the three tool panels and hide the other
	 * two, saving positions first.
	 */
	public void Insert(View view) {
		Handle.setPositionJ(PrintPositions());
		Handle.setScales(Handle.getScale());
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);
		linearLayout4.setVisibility(View.GONE);
		Reduction();
	}

	public void Bar_code(View view) {
		Handle.setPositionJ(PrintPositions());
		Handle.setScales(Handle.getScale());
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.VISIBLE);
		linearLayout4.setVisibility(View.GONE);
		Reduction();
	}

	public void Alignment(View view) {
		Handle.setPositionJ(PrintPositions());
		Handle.setScales(Handle.getScale());
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		linearLayout4.setVisibility(View.VISIBLE);
		Reduction();
	}

	/**
	 * Redraws codes from Handle's stored texts: code 1 when the count is 1, both when it is 2,
	 * each at its current step.
	 */
	public void QR_codeView() {
		if (Handle.getQR_code() == 1) {
			try {
				if (Handle.getQR_code_text1().toString() != "") {
					Bitmap bmp = Create2DCode(Handle.getQR_code_text1(),
							QR_sizes[Handle.getFont7()]);
					Qr_code1.setImageBitmap(bmp);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (com.google.zxing.WriterException e) {
				e.printStackTrace();
			}
		} else if (Handle.getQR_code() == 2) {
			try {
				if (Handle.getQR_code_text1().toString() != "") {
					Bitmap bmp = Create2DCode(Handle.getQR_code_text1(),
							QR_sizes[Handle.getFont7()]);
					Qr_code1.setImageBitmap(bmp);
				}
				if (Handle.getQR_code_text2().toString() != "") {
					Bitmap bmp2 = Create2DCode(Handle.getQR_code_text2(),
							QR_sizes[Handle.getFont8()]);
					Qr_code2.setImageBitmap(bmp2);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (com.google.zxing.WriterException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds a black-on-white QR bitmap of about QrCode1 times the scale pixels per side, with
	 * error correction level L and no quiet zone. ZXing scales the modules to the requested size
	 * and returns a larger matrix when the code needs more room, so the bitmap takes the matrix
	 * size rather than QRsize.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Bitmap Create2DCode(String str, int QrCode1)
			throws com.google.zxing.WriterException,
			UnsupportedEncodingException {
		// Example: index 6 gives 20, and 20 at scale 19 is 380 px per side.
		int QRsize = QrCode1 * Handle.getScale();
		Hashtable hst = new Hashtable();
		hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
		hst.put(EncodeHintType.MARGIN, 0);
		hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix matrix = new MultiFormatWriter().encode(new String(
				str.getBytes("UTF-8")), BarcodeFormat.QR_CODE, QRsize, QRsize,
				hst);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// Row-major ARGB pixels: opaque black where the matrix bit is set, opaque white elsewhere.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					pixels[y * width + x] = 0xff000000;
				} else {
					pixels[y * width + x] = 0xffffffff;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * Adds a QR code with placeholder text, up to two in total, and selects it through text_num 7
	 * or 8 so the edit box and size buttons act on it.
	 */
	@SuppressLint("NewApi")
	public void newQR_Code(View view) {
		// Positions are saved before adding, as the text handlers do.
		Handle.setPositionJ(PrintPositions());
		Log.e("Model.text_qr_code", "//" + Model.text_qr_code);
		// text_qr_code is the number of codes in use: 0 adds code 1, 1 adds whichever slot is free
		// with code 1 preferred, and 2 refuses with a toast.
		if (Model.text_qr_code == 0) {
			// A deleted code 1 is made visible again. Otherwise the view's visibility is left
			// alone, and only its image, texts and Handle's code flag are set.
			if (Model.qr_Delete1) {
				try {
					Model.text_num = 7;
					Qr_code1.setVisibility(View.VISIBLE);
					Bitmap bmp = Create2DCode("二维码1",
							QR_sizes[Handle.getFont7()]);
					Qr_code1.setImageBitmap(bmp);
					Model.string_qr_code1 = "二维码1";
					Model.qr_Delete1 = false;
					Handle.setQR_code_text1("二维码1");
					editText1.setText("二维码1");
					Handle.setQR_code1(1);
					// The count rises only after encoding succeeds; an encoding exception skips
					// the increment and the rest of the branch.
					Model.text_qr_code++;
					Handle.setQR_code(Model.text_qr_code);

					textView1.setTextColor(Color.GRAY);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView6.setTextColor(Color.GRAY);
					Reduction();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (com.google.zxing.WriterException e) {
					e.printStackTrace();
				}
			} else {
				try {
					Model.text_num = 7;
					Bitmap bmp = Create2DCode("二维码1",
							QR_sizes[Handle.getFont7()]);
					Handle.setCodeFlag(1);
					Qr_code1.setImageBitmap(bmp);
					Model.string_qr_code1 = "二维码1";
					Handle.setQR_code_text1("二维码1");
					editText1.setText("二维码1");
					Handle.setQR_code1(1);
					Model.text_qr_code++;
					Handle.setQR_code(Model.text_qr_code);
					Bitmap bmp2 = Create2DCode(editText1.getText().toString(),
							QR_sizes[Handle.getFont7()]);
					Qr_code1.setImageBitmap(bmp2);
					Model.string_qr_code1 = editText1.getText().toString();
					editText1.setText(editText1.getText().toString());
					Handle.setQR_code_text1(editText1.getText().toString());
					editText1.setText(editText1.getText().toString());
					textView1.setTextColor(Color.GRAY);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView6.setTextColor(Color.GRAY);
					Reduction();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (com.google.zxing.WriterException e) {
					e.printStackTrace();
				}
			}
		} else if (Model.text_qr_code == 1) {
			// With one code in use, code 1 is refilled if it was deleted or its flag is 0.
			// Otherwise code 2 is filled if it was deleted or its flag is 0, and failing both,
			// code 2 is filled with the code flag set.
			if (Model.qr_Delete1 || Handle.getQR_code1() == 0) {
				try {
					Model.text_num = 7;
					Qr_code1.setVisibility(View.VISIBLE);
					Bitmap bmp = Create2DCode("二维码1",
							QR_sizes[Handle.getFont7()]);
					Qr_code1.setImageBitmap(bmp);
					Model.string_qr_code1 = "二维码1";
					Model.qr_Delete1 = false;
					Handle.setQR_code_text1("二维码1");
					editText1.setText("二维码1");
					Handle.setQR_code1(1);
					Model.text_qr_code++;
					Handle.setQR_code(Model.text_qr_code);
					textView1.setTextColor(Color.GRAY);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView6.setTextColor(Color.GRAY);
					Reduction();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (com.google.zxing.WriterException e) {
					e.printStackTrace();
				}
			} else if (Model.qr_Delete2 || Handle.getQR_code2() == 0) {
				try {
					Model.text_num = 8;
					Qr_code2.setVisibility(View.VISIBLE);
					Bitmap bmp = Create2DCode("二维码2",
							QR_sizes[Handle.getFont8()]);
					Qr_code2.setImageBitmap(bmp);
					Model.string_qr_code2 = "二维码2";
					Model.qr_Delete2 = false;
					Handle.setQR_code2(1);
					Handle.setQR_code_text2("二维码2");
					editText1.setText("二维码2");
					Model.text_qr_code++;
					Handle.setQR_code(Model.text_qr_code);
					textView1.setTextColor(Color.GRAY);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView6.setTextColor(Color.GRAY);
					Reduction();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (com.google.zxing.WriterException e) {
					e.printStackTrace();
				}
			} else {

				try {
					Model.text_num = 8;
					Handle.setCodeFlag(1);
					Bitmap bmp = Create2DCode("二维码2",
							QR_sizes[Handle.getFont8()]);
					Qr_code2.setImageBitmap(bmp);
					Model.string_qr_code2 = "二维码2";
					Handle.setQR_code2(1);
					Handle.setQR_code_text2("二维码2");
					editText1.setText("二维码2");
					Model.text_qr_code++;
					Handle.setQR_code(Model.text_qr_code);
					Bitmap bmp2 = Create2DCode(editText1.getText().toString(),
							QR_sizes[Handle.getFont8()]);
					Qr_code2.setImageBitmap(bmp2);
					Model.string_qr_code2 = editText1.getText().toString();
					Handle.setQR_code2(1);
					Handle.setQR_code_text2(editText1.getText().toString());
					editText1.setText(editText1.getText().toString());
					textView1.setTextColor(Color.GRAY);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView6.setTextColor(Color.GRAY);
					Reduction();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (com.google.zxing.WriterException e) {
					e.printStackTrace();
				}
			}

		} else if (Model.text_qr_code == 2) {
			Toast.makeText(getApplicationContext(), "二维码只能添加两个", 1000)
					.show();
		}
	}

	/**
	 * Redraws QR images from Handle's flags and texts and sets Model.text_qr_code to match, so
	 * newQR_Code continues from the right count. With one code, code 1 is drawn when its flag is
	 * 1, else code 2 when its flag is 1. With two, both are drawn, each in its own try, so one
	 * failure does not stop the other.
	 */
	public void styleQR_Code() {
		if (Handle.getQR_code() == 1) {
			if (Handle.getQR_code1() == 1) {
				try {
					Bitmap bmp = Create2DCode(Handle.getQR_code_text1(),
							QR_sizes[Handle.getFont7()]);
					Qr_code1.setImageBitmap(bmp);
					Model.string_qr_code1 = Handle.getQR_code_text1();
					Handle.setQR_code_text1(Handle.getQR_code_text1());
					Model.text_qr_code = 1;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (com.google.zxing.WriterException e) {
					e.printStackTrace();
				}
			} else if (Handle.getQR_code2() == 1) {
				Log.e("fef", "//" + Handle.getQR_code_text2());
				Log.e("fef", "//" + Handle.getFont8());
				String qr_code_text2 = Handle.getQR_code_text2();
				int font8 = Handle.getFont8();

				try {
					Bitmap bmp2 = Create2DCode(Handle.getQR_code_text2(),
							QR_sizes[Handle.getFont8()]);
					Qr_code2.setImageBitmap(bmp2);
					Model.string_qr_code2 = Handle.getQR_code_text2();
					Handle.setQR_code_text2(Handle.getQR_code_text2());
					Model.text_qr_code = 1;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (com.google.zxing.WriterException e) {
					e.printStackTrace();
				}
			}
		} else if (Handle.getQR_code() == 2) {
			try {
				Bitmap bmp = Create2DCode(Handle.getQR_code_text1(),
						QR_sizes[Handle.getFont7()]);
				Qr_code1.setImageBitmap(bmp);
				Model.string_qr_code1 = Handle.getQR_code_text1();
				Handle.setQR_code_text1(Handle.getQR_code_text1());
				Model.text_qr_code = 2;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (com.google.zxing.WriterException e) {
				e.printStackTrace();
			}
			try {
				Bitmap bmp2 = Create2DCode(Handle.getQR_code_text2(),
						QR_sizes[Handle.getFont8()]);
				Qr_code2.setImageBitmap(bmp2);
				Model.string_qr_code2 = Handle.getQR_code_text2();
				Handle.setQR_code_text2(Handle.getQR_code_text2());
				Model.text_qr_code = 2;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (com.google.zxing.WriterException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 退出按钮
	 */
	public void Signout(View view) {
		// Closes the Bluetooth connection if open, then finishes even when closing failed.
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
		finish();
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP brings an existing device search screen forward and closes the
	 * activities above it.
	 */
	public void ReBluetooth(View view) {
		Intent intent = new Intent();
		intent.setClass(this, SearchDeviceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * 打印份数
	 */
	public void Print_copy_number(View view) {
		// Switches the edit box to the copy count: text_num 10 makes qued parse the box as an
		// integer.
		textView1.setTextColor(Color.GRAY);
		textView2.setTextColor(Color.GRAY);
		textView3.setTextColor(Color.GRAY);
		textView4.setTextColor(Color.GRAY);
		textView5.setTextColor(Color.GRAY);
		textView6.setTextColor(Color.GRAY);
		Model.text_num = 10;
		editText1.setText(Model.print_copy_number + "");
		Model.setText_name(Model.print_copy_number + "");
		Reduction();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 20 carries a copy count under the key date. A missing intent or bundle, or a
		// value that is not an integer, is caught and shown as a toast, leaving the count
		// unchanged.
		if (20 == resultCode) {
			try {
				Bundle bundle = data.getExtras();
				date = bundle.getString("date");
				Model.print_copy_number = Integer.parseInt(date);

			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "请输入正确的份数", Toast.LENGTH_LONG)
						.show();
			}
			Reduction();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Records view1's top in Handle and shows the value in a toast.
	 */
	public void getTop_View() {
		Handle.setView(view1.getTop());
		Toast.makeText(getApplicationContext(), "" + view1.getTop(), Toast.LENGTH_LONG).show();
	}

	/**
	 * 保存样式
	 */
	public void SaveStyle(View view) {
		Styles.position = PrintPositions()[0] + "." + PrintPositions()[1]
				+ ";" + PrintPositions()[2] + "." + PrintPositions()[3] + ";"
				+ PrintPositions()[4] + "." + PrintPositions()[5] + ";"
				+ PrintPositions()[6] + "." + PrintPositions()[7] + ";"
				+ PrintPositions()[8] + "." + PrintPositions()[9] + ";"
				+ PrintPositions()[10] + "." + PrintPositions()[11] + ";"
				+ PrintPositions()[12] + "." + PrintPositions()[13] + ";"
				+ PrintPositions()[14] + "." + PrintPositions()[15] + ";";
		Styles.font = Handle.getFont1() + "," + Handle.getFont2() + ","
				+ Handle.getFont3() + "," + Handle.getFont4() + ","
				+ Handle.getFont5() + "," + Handle.getFont6() + ","
				+ Handle.getFont7() + "," + Handle.getFont8();
		String ss = textView1.getText().toString() + ";";
		Styles.details = ss + textView2.getText().toString() + ";"
				+ textView3.getText().toString() + ";"
				+ textView4.getText().toString() + ";"
				+ textView5.getText().toString() + ";"
				+ textView6.getText().toString();
		Styles.number1 = Model.text_t_num_0 + "";
		Styles.number2 = 0 + "";
		Styles.number3 = Handle.getQR_code() + "";
		Styles.qrcode = Handle.getQR_code_text1() + ";"
				+ Handle.getQR_code_text2();
		// Thickness as hexadecimal text: "0" or "1" when set by FontStyle or Bold.
		Styles.Thickness = (Integer.toHexString(Handle.getThickness()));
		// The values travel to SaveStyle through the static Styles fields, not through the intent.
		Intent intent = new Intent();
		intent.setClass(this, SaveStyle.class);
		startActivity(intent);
	}

	/***********************************************************************************
	 * 界面按钮的处理
	 ***********************************************************************************/
	public void Prints(View view) {
		Print();
	}

	/***********************************************************************************
	 * 打印接口
	 ***********************************************************************************/
	private void Print() {
		// Without a stored Bluetooth address, the activity closes and the device search opens
		// instead.
		if (getInformation.getBDAddress().equals("")) {
			Toast.makeText(getApplicationContext(), "请配置下蓝牙", Toast.LENGTH_LONG).show();
			finish();
			Intent intent = new Intent();
			intent.setClass(this, SearchDeviceActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			// Disabled so a second job cannot start from this button until the first row's message
			// enables it again.
			btn_Print.setEnabled(false);
			// Row 0 is already on screen from onCreate, so the worker's first pass prints it
			// without loading. Example: 3 rows take at least 3 * 3.6 = 10.8 s of sleeping.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Each row waits 3.6 s, then prints whatever is on screen, then asks the UI
					// thread to load the next row. The wait before each print leaves time for the
					// UI thread to load and place the row requested by the previous message,
					// including the 60 ms delay in relocateLater.
					row = 0;
					while (row < rows) {
						Log.e("we", "ew" + row + "rwos" + rows);
						try {
							Thread.sleep(3600);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						try {
							prints();
						} catch (Exception e) {
							// A failure on one row is logged and the loop moves on to the next.
							e.printStackTrace();
						}
						handler.sendEmptyMessage(0);
						row++;
					}
				}
			});

			thread.start();
		}
	}

	/**
	 * Created while the activity is constructed on the UI thread, so handleMessage runs there and
	 * may touch views; the worker only sends messages.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				btn_Print.setEnabled(true);
				// Loads and places the next row only while rows remain; relocateLater's 60 ms fits
				// well inside the worker's next 3.6 s wait.
				if (row < rows) {
					Readxml(row);
					relocateLater();
				}
				break;
			}
		}
	};

	public void prints() {
		if (Handle.getHeight() * Handle.getScale() - PrintPositions()[0] >= textView1
				.getWidth()) {
			if (Handle.getHeight() * Handle.getScale() - PrintPositions()[2] >= textView2
					.getWidth()) {
				if (Handle.getHeight() * Handle.getScale() - PrintPositions()[4] >= textView3
						.getWidth()) {
					if (Handle.getHeight() * Handle.getScale()
							- PrintPositions()[6] >= textView4.getWidth()) {
						if (Handle.getHeight() * Handle.getScale()
								- PrintPositions()[8] >= textView5.getWidth()) {
							if (Handle.getHeight() * Handle.getScale()
									- PrintPositions()[10] >= textView6
									.getWidth()) {
								// For each code, its top plus its width must fit within
								// Handle.getWidth() plus 4, times the scale, and its left plus its
								// width within the label height times the scale.
								if ((PrintPositions()[13] + Qr_code1.getWidth()) <= (Handle
										.getWidth() + 4) * Handle.getScale()
										&& (PrintPositions()[12] + Qr_code1
										.getWidth()) <= Handle
										.getHeight() * Handle.getScale()) {
									if ((PrintPositions()[15] + Qr_code2
											.getWidth()) <= (Handle.getWidth() + 4)
											* Handle.getScale()
											&& (PrintPositions()[14] + Qr_code1
											.getWidth()) <= Handle
											.getHeight()
											* Handle.getScale()) {

										sendFile();
									} else {
										helper.showToastOnGuiThread("二维码超出打印范围");
									}
								} else {
									helper.showToastOnGuiThread("二维码超出打印范围");
								}
							} else {
								helper.showToastOnGuiThread("第六行超出打印范围 请重新调整再进行打印");
							}
						} else {
							helper.showToastOnGuiThread("第五行超出打印范围 请重新调整再进行打印");
						}
					} else {
						helper.showToastOnGuiThread("第四行超出打印范围 请重新调整再进行打印");
					}
				} else {
					helper.showToastOnGuiThread("第三行超出打印范围 请重新调整再进行打印");
				}
			} else {
				helper.showToastOnGuiThread("第二行超出打印范围 请重新调整再进行打印");
			}
		} else {
			helper.showToastOnGuiThread("第一行超出打印范围 请重新调整再进行打印");
		}
	}

	private void sendFile() {
		// labelBitmap draws what the views show right now, so the row on screen when this runs is
		// the row that prints.
		byte[] image = Model.StartBmpToPrintCode(labelBitmap());
		int width = Handle.getWidth();
		int height = Handle.getHeight();
		// Width and height go into the header as low byte then high byte. Example: width 72 gives
		// 72 and 0; height 60 gives nH 480, sent as 224 and 1. The bitmap from labelBitmap is
		// Handle.getWidth() * 8 dots wide after rotation, which is exactly width bytes per row. It
		// is height * 8 dots tall, matching nH.
		int len1 = width % 256;
		int nH = height * 8;
		int len3 = nH % 256;
		// GS v 0 raster image header: width bytes and height dots, low byte first
		byte[] instruction = new byte[] { GS, 'v', '0', 8, (byte) len1,
				(byte) (width / 256), (byte) len3, (byte) (nH / 256) };
		// Created once from getBDAddress1 and kept for later rows and later jobs.
		if (connection == null) {
			connection = new BluetoothConnection(
					getInformation.getBDAddress1());
		}

		try {
			helper.showLoadingDialog("打印中.....");
			if (!connection.isConnected()) {
				// A fresh open is followed by a 200 ms pause before the header is written.
				connection.open();
				Thread.sleep(200);
			}

			connection.write(instruction);

			// Image bytes go out in 8192-byte steps, each released by pand. Example: 20000 bytes
			// gives packNum 2, so byte_01 is written for chunks 0 and 1, lastPack is 1, and then
			// byte_02(1, image) is written. Under 8192 bytes the loop is skipped and only
			// byte_02(0, image) is written.
			int dataLength = image.length;
			int packNum = (int) (dataLength / 8192);
			byte[] tmp = null;
			int i = 0;
			int lastPack = 0;
			for (i = 0; i < packNum; i++) {
				// Spins until pand allows the next chunk; each pass writes a query and reads a
				// reply through chax.
				while (pand(connection, Judgment))
					;
				tmp = Model.byte_01(i, image);
				connection.write(tmp);
				lastPack = i;
			}
			while (pand(connection, Judgment))
				;
			tmp = Model.byte_02(lastPack, image);
			connection.write(tmp);

		} catch (ConnectionException e) {
			// A connection error shows its message and resets the copy count to 0. Any other
			// error, such as an interrupted sleep or a labelBitmap failure, resets the count
			// silently. The finally block dismisses the loading dialog in every case.
			helper.showErrorDialogOnGuiThread(e.getMessage());
			Model.print_copy_number = 0;
		} catch (Exception e) {
			Model.print_copy_number = 0;
		} finally {
			helper.dismissLoadingDialog();
		}
	}

	/**
	 * Returns true while the caller should keep waiting and false when the next chunk may go out.
	 * Judgment counts calls across the whole job. A first reply byte of -86 resets it to 0 and
	 * proceeds. A first byte of 85 adds one more and proceeds. Any other byte keeps the caller
	 * waiting until Judgment reaches 1000, which resets it and proceeds. An exception, including
	 * an empty reply where data[0] fails, shows an error and keeps the caller waiting.
	 */
	public boolean pand(Connection connection, int judgment) {
		Judgment++;
		try {

			byte[] data = chax(connection);
			Log.i("数据", data[0] + "");
			if (data[0] == -86) {
				Judgment = 0;
				return false;
			} else if (data[0] == 85) {
				Judgment++;
				return false;
			}
			// The limit counts calls, and each call can itself poll up to 30000 reads in chax, so
			// the wait is bounded by calls rather than by time.
			if (Judgment >= 1000) {
				Judgment = 0;
				return false;
			}
			return true;
		} catch (Exception e) {
			helper.showErrorDialogOnGuiThread(e.getMessage());
			return true;
		}
	}

	public byte[] chax(Connection connection) {
		// Query written before each reply read; if no reply arrives, this same array is returned
		// in place of one.
		byte[] data = new byte[] { 85, -86, 02, 02, 102, -103 };
		try {
			connection.write(data);
			byte[] printBufIn = null;
			int i = 0;
			// connection.read() gives null while nothing has arrived. After 30000 empty reads the
			// query is returned instead, and since its first byte is 85, pand treats a timeout as
			// a go-ahead.
			while (printBufIn == null) {
				++i;
				printBufIn = connection.read();
				if (i == 30000) {
					Log.i("放回数据", ",," + data[0]);
					return data;
				}
			}
			return printBufIn;
		} catch (ConnectionException e) {
			// On a write or read error the query is returned as well, so pand also proceeds once
			// the error is shown.
			helper.showErrorDialogOnGuiThread(e.getMessage());
			return data;
		}
	}

	public Bitmap labelBitmap() {
		// Positions are read once for the text; the QR placements below call PrintPositions again.
		int[] position = PrintPositions();
		// The canvas is drawn in screen orientation, Handle.getHeight() * 8 dots wide and
		// Handle.getWidth() * 8 tall, then rotated at the end so its width becomes the printer's
		// row. Example: getWidth 72 and getHeight 60 give a 480 by 576 canvas and a 576 by 480
		// result.
		int imageWidth = Handle.getWidth() * 8;
		int imageHeight = Handle.getHeight() * 8;
		Bitmap bitMap = Bitmap.createBitmap(imageHeight, imageWidth,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitMap);
		canvas.drawColor(Color.WHITE);
		// Moves everything drawn through the canvas, which here is the text, up 32 dots. setPixels
		// below writes to the bitmap directly and is not moved.
		canvas.translate(0, -32);
		BitMatrix matrix = null;
		@SuppressWarnings({ "rawtypes", "unchecked" })
		Hashtable hst = new Hashtable();
		hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
		hst.put(EncodeHintType.MARGIN, 0);
		hst.put(EncodeHintType.CHARACTER_SET, "GBK");
		// Screen pixels become print dots by dividing by the scale and multiplying by 8, with the
		// integer division first. Example: QR code 1 at left 14 and top 335, scale 19,
		// Handle.getTaillength() 0, lands at x (14 / 19) * 8 = 0 and y (17 - 4) * 8 - 20 = 84.
		try {
			if (Handle.getQR_code() == 1) {
				// The one code in use is code 2 when only its flag is set.
				boolean second = Handle.getQR_code1() != 1 && Handle.getQR_code2() == 1;
				String text = second ? Handle.getQR_code_text2() : Handle.getQR_code_text1();
				if (text.toString() != "") {
					int QrCode1 = QR_sizes[second ? Handle.getFont8() : Handle.getFont7()];
					// The printed QR edge is the QR_sizes entry times 8 dots; index 6 gives 160.
					QrCode1 = QrCode1 * 8;

					matrix = new MultiFormatWriter().encode(new String(
							text.getBytes("UTF-8")),
							BarcodeFormat.QR_CODE, QrCode1, QrCode1, hst);
					int width = matrix.getWidth();
					int height = matrix.getHeight();
					int[] pixels = new int[width * height];
					for (int y = 0; y < height; y++) {
						for (int x = 0; x < width; x++) {
							if (matrix.get(x, y)) {
								pixels[y * width + x] = 0xff000000;
							} else {
								pixels[y * width + x] = 0xffffffff;
							}
						}
					}
					// setPixels throws if the code would extend past the bitmap's edges. Only the
					// two encoding exceptions are caught here, so that error reaches sendFile's
					// general catch.
					bitMap.setPixels(pixels, 0, width,
							(PrintPositions()[second ? 14 : 12] / Handle.getScale()) * 8,
							(PrintPositions()[second ? 15 : 13] / Handle.getScale()-4+Handle.getTaillength()) * 8 - (second ? 0 : 20),
							width, height);
				}
			} else if (Handle.getQR_code() == 2) {
				if (Handle.getQR_code_text1().toString() != "") {

					int QrCode1 = QR_sizes[Handle.getFont7()];
					QrCode1 = QrCode1 * 8;
					matrix = new MultiFormatWriter().encode(new String(
							Handle.getQR_code_text1().getBytes("UTF-8")),
							BarcodeFormat.QR_CODE, QrCode1, QrCode1, hst);
					int width = matrix.getWidth();
					int height = matrix.getHeight();
					int[] pixels = new int[width * height];
					for (int y = 0; y < height; y++) {
						for (int x = 0; x < width; x++) {
							if (matrix.get(x, y)) {
								pixels[y * width + x] = 0xff000000;
							} else {
								pixels[y * width + x] = 0xffffffff;
							}
						}
					}
					bitMap.setPixels(pixels, 0, width,
							(PrintPositions()[12] / Handle.getScale()) * 8,
							(PrintPositions()[13] / Handle.getScale()-4+Handle.getTaillength()) * 8 - 20,
							width, height);
				}
				// Code 2 uses the same conversion as code 1 but without the 20-dot lift.
				if (Handle.getQR_code_text2().toString() != "") {
					int QrCode2 = QR_sizes[Handle.getFont8()];
					QrCode2 = QrCode2 * 8;
					matrix = new MultiFormatWriter().encode(new String(Handle
							.getQR_code_text2().getBytes("UTF-8")),
							BarcodeFormat.QR_CODE, QrCode2, QrCode2, hst);
					int width2 = matrix.getWidth();
					int height2 = matrix.getHeight();
					int[] pixels2 = new int[width2 * height2];
					for (int y = 0; y < height2; y++) {
						for (int x = 0; x < width2; x++) {
							if (matrix.get(x, y)) {
								pixels2[y * width2 + x] = 0xff000000;
							} else {
								pixels2[y * width2 + x] = 0xffffffff;
							}
						}
					}
					bitMap.setPixels(pixels2, 0, width2,
							(PrintPositions()[14] / Handle.getScale()) * 8,
							(PrintPositions()[15] / Handle.getScale()-4+Handle.getTaillength()) * 8,
							width2, height2);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (com.google.zxing.WriterException e) {
			e.printStackTrace();
		}
		Paint paint1 = new Paint();
		Paint paint2 = new Paint();
		Paint paint3 = new Paint();
		Paint paint4 = new Paint();
		Paint paint5 = new Paint();
		Paint paint6 = new Paint();
		Paint paint7 = new Paint();
		Paint paint8 = new Paint();
		Paint paint9 = new Paint();
		Paint paint10 = new Paint();
		Paint paint11 = new Paint();
		paint1.setTextSize(Handle.getFont1() * 8 - 12);
		paint2.setTextSize(Handle.getFont2() * 8 - 12);
		paint3.setTextSize(Handle.getFont3() * 8 - 5);
		paint4.setTextSize(Handle.getFont4() * 8 - 5);
		paint5.setTextSize(Handle.getFont5() * 8 - 5);
		paint6.setTextSize(Handle.getFont6() * 8 - 5);
		paint7.setTextSize(Handle.getFont4() * 8 - 5);
		paint8.setTextSize(Handle.getFont5() * 8 - 5);
		paint9.setTextSize(Handle.getFont6() * 8 - 5);
		paint10.setTextSize(Handle.getFont6() * 8 - 5);
		paint11.setTextSize(Handle.getFont6() * 8 - 5);
		// The typeface is loaded from a fixed file on external storage on every call.
		Typeface tf = Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf");
		paint1.setTypeface(tf);
		paint2.setTypeface(tf);
		paint3.setTypeface(tf);
		paint4.setTypeface(tf);
		paint5.setTypeface(tf);
		paint6.setTypeface(tf);
		paint7.setTypeface(tf);
		paint8.setTypeface(tf);
		paint9.setTypeface(tf);
		paint10.setTypeface(tf);
		paint11.setTypeface(tf);
		paint1.setFakeBoldText(true);
		paint2.setFakeBoldText(true);
		paint3.setFakeBoldText(false);
		paint4.setFakeBoldText(false);
		paint5.setFakeBoldText(false);
		paint6.setFakeBoldText(false);
		paint7.setFakeBoldText(false);
		paint8.setFakeBoldText(false);
		paint9.setFakeBoldText(false);
		paint10.setFakeBoldText(false);
		paint11.setFakeBoldText(false);
		if (Model.Typeface) {
			paint1.setFakeBoldText(true);
			paint2.setFakeBoldText(true);
			paint3.setFakeBoldText(true);
			paint4.setFakeBoldText(true);
			paint5.setFakeBoldText(true);
			paint6.setFakeBoldText(true);
		} else {
			paint1.setFakeBoldText(false);
			paint2.setFakeBoldText(false);
			paint3.setFakeBoldText(false);
			paint4.setFakeBoldText(false);
			paint5.setFakeBoldText(false);
			paint6.setFakeBoldText(false);
		}
		// The baseline adds the step times 8 to the converted top. Example: top 215, scale 19,
		// step 4, tail length 0 gives 11 * 8 - 30 + 0 + 32 = 90, then 58 after the canvas shift.
		// Each line has its own small constant.
		drawText(canvas, textView1.getText().toString(),
				(position[0] / Handle.getScale()) * 8 + 18,
				((position[1] / Handle.getScale()) * 8) - 30+Handle.getTaillength()*8+Handle.getFont1()*8,
				paint1, 0);
		drawText(canvas, textView2.getText().toString(),
				(position[2] / Handle.getScale()) * 8 + 18,
				((position[3] / Handle.getScale()) * 8) - 32+Handle.getTaillength()*8+Handle.getFont2()*8,
				paint2, 0);
		drawText(canvas, textView3.getText().toString(),
				(position[4] / Handle.getScale()) * 8 + 20,
				((position[5] / Handle.getScale()) * 8) - 30+Handle.getTaillength()*8+Handle.getFont3()*8,
				paint3, 0);
		drawText(canvas, textView4.getText().toString(),
				(position[6] / Handle.getScale()) * 8 + 20,
				((position[7] / Handle.getScale()) * 8) - 30+Handle.getTaillength()*8+Handle.getFont4()*8,
				paint4, 0);
		drawText(canvas, textView5.getText().toString(),
				(position[8] / Handle.getScale()) * 8 + 20,
				((position[9] / Handle.getScale()) * 8) - 30+Handle.getTaillength()*8+Handle.getFont5()*8,
				paint5, 0);
		drawText(canvas, textView6.getText().toString(),
				(position[10] / Handle.getScale()) * 8 + 20,
				((position[11] / Handle.getScale()) * 8) - 34+Handle.getTaillength()*8+Handle.getFont6()*8,
				paint6, 0);
		drawText(canvas, textView7.getText().toString(),
				(position[16] / Handle.getScale()) * 8 + 20,
				((position[17] / Handle.getScale()) * 8) - 36+Handle.getTaillength()*8+Handle.getFont6()*8,
				paint7, 0);
		drawText(canvas, textView8.getText().toString(),
				(position[18] / Handle.getScale()) * 8 + 20,
				((position[19] / Handle.getScale()) * 8) - 37+Handle.getTaillength()*8+Handle.getFont6()*8,
				paint8, 0);
		drawText(canvas, textView9.getText().toString(),
				(position[20] / Handle.getScale()) * 8 + 20,
				((position[21] / Handle.getScale()) * 8) - 37+Handle.getTaillength()*8+Handle.getFont6()*8,
				paint9, 0);
		drawText(canvas, textView10.getText().toString(),
				(position[22] / Handle.getScale()) * 8 + 20,
				((position[23] / Handle.getScale()) * 8) - 37+Handle.getTaillength()*8+Handle.getFont6()*8,
				paint10, 0);
		drawText(canvas, textView11.getText().toString(),
				(position[24] / Handle.getScale()) * 8 + 20,
				((position[25] / Handle.getScale()) * 8) - 43+Handle.getTaillength()*8+Handle.getFont6()*8,
				paint11, 0);
		// A quarter turn makes the screen's horizontal run along the printer's rows.
		return adjustPhotoRotation(bitMap, 90);
	}

	/**
	 * Rotates about the centre, then moves the result so it fills a bitmap with width and height
	 * swapped. For 90 degrees, the source's top-left corner lands at (bm.getHeight(), 0), the new
	 * top-right. Example: a 480 by 576 source becomes 576 by 480. labelBitmap passes only 90.
	 */
	public Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
		Matrix m = new Matrix();
		m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm
				.getHeight() / 2);
		float targetX, targetY;
		if (orientationDegree == 90) {
			targetX = bm.getHeight();
			targetY = 0;
		} else {
			targetX = bm.getHeight();
			targetY = bm.getWidth();
		}
		final float[] values = new float[9];
		m.getValues(values);
		float x1 = values[Matrix.MTRANS_X];
		float y1 = values[Matrix.MTRANS_Y];
		// MTRANS values are where the source origin lands after the centred rotation; the
		// post-translation moves that point to the target corner.
		m.postTranslate(targetX - x1, targetY - y1);
		Bitmap canvasBitmap = Bitmap.createBitmap(bm.getHeight(),
				bm.getWidth(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(canvasBitmap);
		canvas.drawBitmap(bm, m, paint);
		return canvasBitmap;
	}

	/**
	 * Draws with an optional rotation about the anchor and undoes it afterwards; every call in
	 * labelBitmap passes 0.
	 */
	void drawText(Canvas canvas, String text, float x, float y, Paint p,
			float angle) {
		if (angle != 0) {
			canvas.rotate(angle, x, y);
		}
		canvas.drawText(text, x, y, p);
		if (angle != 0) {
			canvas.rotate(-angle, x, y);
		}
	}

	/**
	 * Command prefix byte, written first in sendFile's header.
	 */
	private static final byte GS = 0x1d;

	/**
	 * Cuts text into 21-character pieces. Example: 50 characters give 0 to 21, then 21 to 42.
	 * Since only 8 remain, the tail 42 to 50 is taken in the same pass and the counter steps past
	 * the bound, giving three pieces. Text shorter than 21 characters gives an empty list.
	 */
	public ArrayList<String> spitLine(String user) {
		TextviewList = new ArrayList<String>();
		int length = user.length() / 21;
		int hex=user.length()%21;
		int length1 = user.length();
		String[] aArray = new String[length1];
		int j = 0;
		int m = 21;
		int start = 0;
		int i = 0;
		for (i = 0; i < user.length() / 21; i++) {
			aArray[i] = user.substring(start, m);
			start = start + 21;
			if (length1 - m > 21) {
				m += 21;
			} else {
				i++;
				aArray[i] = user.substring(start, length1);
				m = length1;
			}
		}
		for (j = 0; j < i; j++) {
			TextviewList.add(aArray[j]);
		}
		return TextviewList;
	}

	/**
	 * True when the text contains a full-width colon; the alignment methods use it to choose
	 * between two vertical offsets.
	 */
	public boolean compare(String a){
		if(a.contains("：")){
			return true;
		}
		return false;
	}
}
