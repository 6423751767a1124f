package com.zalmenia.print.postek.View;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zalmenia.print.postek.Controller.DrawViewT;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Implements OnTouchListener itself, so one onTouch handles selection and dragging for the six
 * lines and both code images; the public methods that take a View act on whichever element
 * Model.text_num names.
 */
public class NewPagePrintT extends Activity implements View.OnTouchListener {

	private TextView textView1;// 第一行文本框
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	private TextView textView6;
	private TextView textView7;
	/**
	 * Raw screen coordinates of the previous touch event; each ACTION_MOVE moves the view by the
	 * difference from these and then stores the new ones, so the motion accumulates step by step.
	 */
	private int lastX, lastY; // 坐标
	private EditText editText1;
	public static String TAB_TAG_HOME = "home";
	private PowerManager.WakeLock wakeLock = null;
	private PowerManager powerManager = null;
	 /**
	  * Created on the first sendFile from getInformation.getBDAddress1() and kept for later rows
	  * and prints; onDestroy and Signout close it if it is still connected.
	  */
	 Connection connection = null;
	/**
	 * Counts status queries for pand across calls; pand resets it, so its value carries over from
	 * one piece's wait to the next.
	 */
	private int Judgment = 0;
	private static final String TAG = "NewPagePrintT";
	private LinearLayout linearLayout2, linearLayout3, linearLayout4;
	private ImageView Qr_code1, Qr_code2, bmp;
	public static TabHost mTabHost;
	private UIHelper helper = new UIHelper(this);
	private View view1, view2;
	private Button Btn_Print;
	public Model model;
	private RelativeLayout relative;
	/**
	 * row is the infoList index of the row on screen, shared by the print worker thread and the
	 * main-thread handler; rows is the list size, set by Readxml.
	 */
	private int row, rows;
	private String date;
	/**
	 * scale is screen pixels per label unit; Handle keeps scale minus one, and that Handle value
	 * is the one that sizes text, codes and the print-range checks.
	 */
	private int screenWidth, height, width, screenHeight, scale;
	/**
	 * Column count of the row loaded last; Readxml reads it as the previous count before
	 * overwriting it, so it can empty lines the new row does not fill.
	 */
	private int index, column;
	private int Qr_size = 3;
	/**
	 * Code sizes in label units, indexed by Handle font 7 and font 8, which Larger and Small keep
	 * between 2 and 10. Create2DCode multiplies the entry by the scale for screen pixels and
	 * labelBitmap multiplies it by 8 for print pixels, so index 3 means 10 units.
	 */
	private int[] QR_sizes = { 0, 4, 7, 10, 13, 17, 20, 23, 26, 29, 32 };
	private GetInformation getInformation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Layout and view ids are looked up by resource name through Tool rather than through
		// generated constants.
		setContentView(Tool.getLayoutId(getApplicationContext(), "newpage_t"));
		Handle.setCommonFlag(1);
		getInformation = new GetInformation();
		Log.e(TAG, "start onCreate~~~");
		Handle.setWidth(Handle.getWidth());// 在这里改变标签宽度大小
		Handle.setHeight(Handle.getHeight());// 在这里改变标签高度大小
		Handle.setFont1(2);// 设置字体宽高的放大倍数
		Handle.setFont2(2);
		Handle.setFont3(2);
		Handle.setFont4(2);
		Handle.setFont5(2);
		Handle.setFont6(2);
		Handle.setFont7(3);
		Handle.setFont8(3);

		textView1 = (TextView) findViewById(Tool.getId(getApplicationContext(), "new_textview1"));
		textView2 = (TextView) findViewById(Tool.getId(getApplicationContext(), "new_textview2"));
		textView3 = (TextView) findViewById(Tool.getId(getApplicationContext(), "new_textview3"));
		textView4 = (TextView) findViewById(Tool.getId(getApplicationContext(), "new_textview4"));
		textView5 = (TextView) findViewById(Tool.getId(getApplicationContext(), "new_textview5"));
		textView6 = (TextView) findViewById(Tool.getId(getApplicationContext(), "new_textview6"));
		textView7 = (TextView) findViewById(Tool.getId(getApplicationContext(), "new_textview7"));

		editText1 = (EditText) findViewById(Tool.getId(getApplicationContext(), "editText1"));
		// Returning false from onCreateActionMode stops the text-selection action mode from
		// starting, so no cut, copy or paste bar appears over the editor field.
		editText1.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {

			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}
		});

		// Only these six lines and the two code images get the listener; textView7 gets none.
		textView1.setOnTouchListener(this);
		textView2.setOnTouchListener(this);
		textView3.setOnTouchListener(this);
		textView4.setOnTouchListener(this);
		textView5.setOnTouchListener(this);
		textView6.setOnTouchListener(this);
		linearLayout2 = (LinearLayout) findViewById(Tool.getId(getApplicationContext(), "linearLayout2"));
		linearLayout3 = (LinearLayout) findViewById(Tool.getId(getApplicationContext(), "linearLayout4"));
		linearLayout4 = (LinearLayout) findViewById(Tool.getId(getApplicationContext(), "linearLayout5"));
		Qr_code1 = (ImageView) findViewById(Tool.getId(getApplicationContext(), "imageView1"));
		Qr_code2 = (ImageView) findViewById(Tool.getId(getApplicationContext(), "imageView2"));
		Qr_code1.setOnTouchListener(this);
		Qr_code2.setOnTouchListener(this);
		Btn_Print = (Button) findViewById(Tool.getId(getApplicationContext(), "button11"));// 打印
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// First scale estimate from the full screen width, used until the pre-draw listener
		// measures the layout area; a 1080-pixel screen and a label 60 units wide give 18, stored
		// in Handle as 17. When Handle.scaleT is set, the Handle scale is left as it is.
		scale = screenWidth / Handle.getWidth();// 按字宽比例放大
		if (Handle.scaleT == false) {
			Handle.setScale(scale - 1);
			Handle.setScales(scale - 1);
		}
		relative = (RelativeLayout) findViewById(Tool.getId(getApplicationContext(), "relative"));
		// Stays registered, so it runs before every frame and the scale follows the measured size
		// of the layout area; returning true lets the frame draw. The smaller of the height and
		// width ratios wins so the whole label fits, and the height ratio allows 5 extra units.
		relative.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				height = relative.getMeasuredHeight();// 获取布局文件中的高度值
				width = relative.getMeasuredWidth();
				// Example: a 900 by 1080 area and a 40 by 60 label give 900 / 45 = 20 and 1080 /
				// 60 = 18, so scale becomes 18 and Handle gets 17.
				int heights = height / (Handle.getHeight() + 5);
				int widths = width / Handle.getWidth();
				// 按字高比例放大
				if (heights < widths) {
					scale = heights;
				} else {
					scale = widths;
				}
				if (Handle.scaleT == false) {
					Handle.setScale(scale - 1);
					Handle.setScales(scale - 1);
				}

				return true; // 回调方法返回true
			}
		});
		// A saved thickness other than 0 or -1 restores bold; otherwise the plain style is
		// applied. Both paths size the six lines from the current Handle fonts and scale, then
		// post Reduction.
		if (Handle.getThickness() != 0 && Handle.getThickness() != -1) {
			Bold(textView1);
		} else {
			FontStyle();
		}

		view1 = findViewById(Tool.getId(getApplicationContext(), "view1"));
		view2 = findViewById(Tool.getId(getApplicationContext(), "view2"));
		// row is still 0 here, so the first infoList row fills the lines and code 1 before
		// anything is positioned.
		Readxml(row);
		// Runs after Readxml, which has just set the code count and the code 1 flag to 1, so here
		// it redraws code 1 from that row's text.
		styleQR_Code();
		DrawView();// 显示到屏幕上
		Handler handler2 = new Handler();
		Runnable runnable2 = new Runnable() {
			@Override
			public void run() {
				Location();// 打开app时定位
			}
		};
		// The delay leaves time for a layout pass; Location sizes each view from getWidth and
		// getHeight, which stay 0 until the first layout.
		handler2.postDelayed(runnable2, 350);
	}

	/**
	 * Adds a fresh DrawViewT to the layout area on each call; onCreate calls it once.
	 */
	private void DrawView() {// 要显示的界面
		Log.e(TAG, "start DrawViewT~~~");
		RelativeLayout relative = (RelativeLayout) findViewById(Tool.getId(getApplicationContext(), "relative"));
		DrawViewT newDrawView = new DrawViewT(NewPagePrintT.this);
		newDrawView.invalidate();
		relative.addView(newDrawView);
	}

	/**
	 * Removes fake bold from all six lines and resizes them, then records the plain style for
	 * labelBitmap (Model.Typeface false) and for SaveStyle (thickness 0). The lines are hidden
	 * during the change and shown afterwards, and Reduction then puts them back at the saved
	 * positions after the resize.
	 */
	private void FontStyle() {
		textView1.setVisibility(textView1.GONE);
		textView2.setVisibility(textView1.GONE);
		textView3.setVisibility(textView1.GONE);
		textView4.setVisibility(textView1.GONE);
		textView5.setVisibility(textView1.GONE);
		textView6.setVisibility(textView1.GONE);
		textView1.getPaint().setFakeBoldText(false);
		textView2.getPaint().setFakeBoldText(false);
		textView3.getPaint().setFakeBoldText(false);
		textView4.getPaint().setFakeBoldText(false);
		textView5.getPaint().setFakeBoldText(false);
		textView6.getPaint().setFakeBoldText(false);
		// Sizes are in raw pixels, multiplier times Handle scale, so they follow the scale rather
		// than the device font setting; 2 at scale 17 gives 34 px.
		textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1() * (Handle.getScale()));
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2() * (Handle.getScale()));
		textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3() * (Handle.getScale()));
		textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4() * (Handle.getScale()));
		textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5() * (Handle.getScale()));
		textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6() * (Handle.getScale()));
		textView1.setVisibility(textView1.VISIBLE);
		textView2.setVisibility(textView1.VISIBLE);
		textView3.setVisibility(textView1.VISIBLE);
		textView4.setVisibility(textView1.VISIBLE);
		textView5.setVisibility(textView1.VISIBLE);
		textView6.setVisibility(textView1.VISIBLE);
		Model.Typeface = false;
		Handle.setThickness(0);
		Reduction();// 重新定位
	}

	/**
	 * Same steps as FontStyle with fake bold turned on; Model.Typeface true makes labelBitmap
	 * print all six lines bold, and thickness 1 is what onCreate and SaveStyle read back.
	 */
	public void Bold(View v) {// 加粗
		textView1.setVisibility(textView1.GONE);
		textView2.setVisibility(textView1.GONE);
		textView3.setVisibility(textView1.GONE);
		textView4.setVisibility(textView1.GONE);
		textView5.setVisibility(textView1.GONE);
		textView6.setVisibility(textView1.GONE);
		textView1.getPaint().setFakeBoldText(true);
		textView2.getPaint().setFakeBoldText(true);
		textView3.getPaint().setFakeBoldText(true);
		textView4.getPaint().setFakeBoldText(true);
		textView5.getPaint().setFakeBoldText(true);
		textView6.getPaint().setFakeBoldText(true);
		textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1() * (Handle.getScale()));
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2() * (Handle.getScale()));
		textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3() * (Handle.getScale()));
		textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4() * (Handle.getScale()));
		textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5() * (Handle.getScale()));
		textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6() * (Handle.getScale()));
		textView1.setVisibility(textView1.VISIBLE);
		textView2.setVisibility(textView1.VISIBLE);
		textView3.setVisibility(textView1.VISIBLE);
		textView4.setVisibility(textView1.VISIBLE);
		textView5.setVisibility(textView1.VISIBLE);
		textView6.setVisibility(textView1.VISIBLE);
		Model.Typeface = true;
		Handle.setThickness(1);
		Reduction();// 重新定位
	}

	/**
	 * Click counters for onTouch; clear() resets all three after every selection.
	 */
	private int count = 0;
	private long firstClick = 0;
	private long lastClick = 0;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each ACTION_DOWN first picks the touched element: it stores its text in Model.Text_name
		// and its number in Model.text_num (1 to 6 for lines, 7 and 8 for codes) and copies the
		// text to the editor field, which is what qued, Delete, Larger and Small then act on. The
		// switch below then drags the same view with the same event.
		int action = event.getAction();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 如果第二次点击距离第一次点击时间过长 那么将第二次点击看为第一次点击
			if (firstClick != 0 && System.currentTimeMillis() - firstClick > 500) {
				count = 0;
			}
			count++;
			if (count == 1) {
				firstClick = System.currentTimeMillis();
				if (v.getId() == Tool.getId(getApplicationContext(), "new_textview1")) { // 现在用 if else 标签文本赋值到全局中
					Model.Text_name = textView1.getText().toString();
					Model.text_num = 1;
					// setText on the editor field can request a new layout, which would put views
					// moved with layout() back where the XML places them; the X and Y read here
					// are written back afterwards so the lines stay where they were dragged.
					float textX1 = textView1.getX(), textY1 = textView1.getY();
					float textX2 = textView2.getX(), textY2 = textView2.getY();
					float textX3 = textView3.getX(), textY3 = textView3.getY();
					float textX4 = textView4.getX(), textY4 = textView4.getY();
					float textX5 = textView5.getX(), textY5 = textView5.getY();
					float textX6 = textView6.getX(), textY6 = textView6.getY();
					editText1.setText(textView1.getText().toString());
					textView1.setX(textX1);
					textView1.setY(textY1);
					textView2.setX(textX2);
					textView2.setY(textY2);
					textView3.setX(textX3);
					textView3.setY(textY3);
					textView4.setX(textX4);
					textView4.setY(textY4);
					textView5.setX(textX5);
					textView5.setY(textY5);
					textView6.setX(textX6);
					textView6.setY(textY6);
					// The selected line turns red and the rest gray; selecting a code turns all
					// six gray.
					textView1.setTextColor(Color.RED);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView6.setTextColor(Color.GRAY);
				} else if (v.getId() == Tool.getId(getApplicationContext(), "new_textview2")) {
					Model.text_num = 2;
					Model.Text_name = textView2.getText().toString();
					float textX1 = textView1.getX(), textY1 = textView1.getY();
					float textX2 = textView2.getX(), textY2 = textView2.getY();
					float textX3 = textView3.getX(), textY3 = textView3.getY();
					float textX4 = textView4.getX(), textY4 = textView4.getY();
					float textX5 = textView5.getX(), textY5 = textView5.getY();
					float textX6 = textView6.getX(), textY6 = textView6.getY();
					editText1.setText(textView2.getText().toString());
					textView1.setX(textX1);
					textView1.setY(textY1);
					textView2.setX(textX2);
					textView2.setY(textY2);
					textView3.setX(textX3);
					textView3.setY(textY3);
					textView4.setX(textX4);
					textView4.setY(textY4);
					textView5.setX(textX5);
					textView5.setY(textY5);
					textView6.setX(textX6);
					textView6.setY(textY6);
					textView2.setTextColor(Color.RED);
					textView1.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView6.setTextColor(Color.GRAY);
				} else if (v.getId() == Tool.getId(getApplicationContext(), "new_textview3")) {
					Model.text_num = 3;
					Model.Text_name = textView3.getText().toString();
					float textX1 = textView1.getX(), textY1 = textView1.getY();
					float textX2 = textView2.getX(), textY2 = textView2.getY();
					float textX3 = textView3.getX(), textY3 = textView3.getY();
					float textX4 = textView4.getX(), textY4 = textView4.getY();
					float textX5 = textView5.getX(), textY5 = textView5.getY();
					float textX6 = textView6.getX(), textY6 = textView6.getY();
					editText1.setText(textView3.getText().toString());
					textView1.setX(textX1);
					textView1.setY(textY1);
					textView2.setX(textX2);
					textView2.setY(textY2);
					textView3.setX(textX3);
					textView3.setY(textY3);
					textView4.setX(textX4);
					textView4.setY(textY4);
					textView5.setX(textX5);
					textView5.setY(textY5);
					textView6.setX(textX6);
					textView6.setY(textY6);
					textView3.setTextColor(Color.RED);
					textView2.setTextColor(Color.GRAY);
					textView1.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView6.setTextColor(Color.GRAY);
				} else if (v.getId() == Tool.getId(getApplicationContext(), "new_textview4")) {
					Model.text_num = 4;
					Model.Text_name = textView4.getText().toString();
					float textX1 = textView1.getX(), textY1 = textView1.getY();
					float textX2 = textView2.getX(), textY2 = textView2.getY();
					float textX3 = textView3.getX(), textY3 = textView3.getY();
					float textX4 = textView4.getX(), textY4 = textView4.getY();
					float textX5 = textView5.getX(), textY5 = textView5.getY();
					float textX6 = textView6.getX(), textY6 = textView6.getY();
					editText1.setText(textView4.getText().toString());
					textView1.setX(textX1);
					textView1.setY(textY1);
					textView2.setX(textX2);
					textView2.setY(textY2);
					textView3.setX(textX3);
					textView3.setY(textY3);
					textView4.setX(textX4);
					textView4.setY(textY4);
					textView5.setX(textX5);
					textView5.setY(textY5);
					textView6.setX(textX6);
					textView6.setY(textY6);
					textView4.setTextColor(Color.RED);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView1.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView6.setTextColor(Color.GRAY);
				} else if (v.getId() == Tool.getId(getApplicationContext(), "new_textview5")) {
					Model.text_num = 5;
					Model.Text_name = textView5.getText().toString();
					float textX1 = textView1.getX(), textY1 = textView1.getY();
					float textX2 = textView2.getX(), textY2 = textView2.getY();
					float textX3 = textView3.getX(), textY3 = textView3.getY();
					float textX4 = textView4.getX(), textY4 = textView4.getY();
					float textX5 = textView5.getX(), textY5 = textView5.getY();
					float textX6 = textView6.getX(), textY6 = textView6.getY();
					editText1.setText(textView5.getText().toString());
					textView1.setX(textX1);
					textView1.setY(textY1);
					textView2.setX(textX2);
					textView2.setY(textY2);
					textView3.setX(textX3);
					textView3.setY(textY3);
					textView4.setX(textX4);
					textView4.setY(textY4);
					textView5.setX(textX5);
					textView5.setY(textY5);
					textView6.setX(textX6);
					textView6.setY(textY6);
					textView5.setTextColor(Color.RED);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView1.setTextColor(Color.GRAY);
					textView6.setTextColor(Color.GRAY);
				} else if (v.getId() == Tool.getId(getApplicationContext(), "new_textview6")) {
					Model.text_num = 6;
					Model.Text_name = textView6.getText().toString();
					float textX1 = textView1.getX(), textY1 = textView1.getY();
					float textX2 = textView2.getX(), textY2 = textView2.getY();
					float textX3 = textView3.getX(), textY3 = textView3.getY();
					float textX4 = textView4.getX(), textY4 = textView4.getY();
					float textX5 = textView5.getX(), textY5 = textView5.getY();
					float textX6 = textView6.getX(), textY6 = textView6.getY();
					editText1.setText(textView6.getText().toString());
					textView1.setX(textX1);
					textView1.setY(textY1);
					textView2.setX(textX2);
					textView2.setY(textY2);
					textView3.setX(textX3);
					textView3.setY(textY3);
					textView4.setX(textX4);
					textView4.setY(textY4);
					textView5.setX(textX5);
					textView5.setY(textY5);
					textView6.setX(textX6);
					textView6.setY(textY6);
					textView6.setTextColor(Color.RED);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView1.setTextColor(Color.GRAY);
				} else if (v.getId() == Tool.getId(getApplicationContext(), "imageView1")) {
					Model.text_num = 7;
					Model.Text_name = Model.string_qr_code1;
					editText1.setText(Model.string_qr_code1);
					textView6.setTextColor(Color.GRAY);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView1.setTextColor(Color.GRAY);
				} else if (v.getId() == Tool.getId(getApplicationContext(), "imageView2")) {
					Model.text_num = 8;
					Model.Text_name = Model.string_qr_code2;
					editText1.setText(Model.string_qr_code2);
					textView6.setTextColor(Color.GRAY);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView1.setTextColor(Color.GRAY);
				}
				// Resets the counters after each selection, so the next press is counted as a
				// first press again.
				clear();
			} else if (count == 2) {
				lastClick = System.currentTimeMillis(); // 双击事件

			}
		}

		// Dragging works in raw screen coordinates so that moving the view does not shift the
		// reference point of the event.
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) event.getRawX() - lastX;
			int dy = (int) event.getRawY() - lastY;
			// The new bounds are the old ones moved by the delta, then clamped: left to 0, right
			// to screenWidth, top to 0 and bottom to the gap between view2 and view1, each time
			// keeping the view's size. Example: a view at left 10 and 100 wide dragged by -30 gets
			// left 0 and right 100.
			int left = v.getLeft() + dx;
			int top = v.getTop() + dy;
			int right = v.getRight() + dx;
			int bottom = v.getBottom() + dy;
			if (left < 0) {
				left = 0;
				right = left + v.getWidth();
			}
			if (right > screenWidth) {
				right = screenWidth;
				left = right - v.getWidth();
			}
			if (top < 0) {
				top = 0;
				bottom = top + v.getHeight();
			}
			if (bottom > (view2.getTop() - view1.getTop())) {
				bottom = view2.getTop() - view1.getTop();
				top = bottom - v.getHeight();
			}
			// layout() moves the view without changing its layout params, so a later layout pass
			// can undo it; that is why each move is written to Handle at once.
			v.layout(left, top, right, bottom);
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			// Saving on every move keeps Handle current for Location, which lays the views out
			// again after most edits.
			Handle.setPositionT(PrintPositions());// 实时保存布局
			Handle.setScales(Handle.getScale());// 实时保存缩放比例
			break;
		case MotionEvent.ACTION_UP:
			v.setAnimation(v.getAnimation());
			break;
		default:
			break;
		}

		// Consuming ACTION_DOWN is what makes the view receive the following MOVE and UP events.
		return true;
	}

	private void clear() {
		count = 0;
		firstClick = 0;
		lastClick = 0;
	}

	@Override
	protected void onStart() {
		super.onStart();

		Log.e(TAG, "start onStart~~~");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e(TAG, "start onRestart~~~");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e(TAG, "start onResume~~~");

		// Repositions after the screen comes back, restoring the views from Handle once the new
		// layout pass is done; on first start this is a second posting next to the one in
		// onCreate.
		Handler handler2 = new Handler();
		Runnable runnable2 = new Runnable() {
			@Override
			public void run() {
				Location();// 打开app时定位
			}
		};
		handler2.postDelayed(runnable2, 350);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e(TAG, "start onPause~~~");
		// Saves positions and scale before leaving, so Location can restore them on return.
		Handle.setPositionT(PrintPositions()); // 保存位置
		Handle.setScales(Handle.getScale()); // 保存缩放比例
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e(TAG, "start onStop~~~");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "start onDestroy~~~");

		// The connection is only opened by sendFile; closing it here ends the link when the screen
		// goes away.
		if (connection != null) {
			try {
				helper.showLoadingDialog("退出中.....");
				if (connection.isConnected()) {
					connection.close();
				}
			} catch (ConnectionException e1) {
				e1.printStackTrace();
			}
		}
	}

	public void Readxml(int row) {// 读取xml中内容,显示到标签上
		Log.e("//" + row, row + "");
		Intent intent = getIntent();
		ArrayList<String> information = new ArrayList<String>();
		ArrayList<ArrayList<String>> infoList = new ArrayList<ArrayList<String>>();
		// The extra is read again on every call, so each printed row takes its values from the
		// intent; Handle receives the same list.
		infoList = (ArrayList<ArrayList<String>>) intent.getSerializableExtra("infoList");
		Handle.setInfolist(infoList);
		rows = infoList.size();// 需要打印的标签张数
		information = infoList.get(row);// 接收从主页面传递过来的数据
		Log.e("infoList", information + "");// 打印接收到的数据
		// The row is handled through its toString form, "[a, b, c]", split on ", ": item 0 keeps
		// the opening bracket and is not shown, and a value that itself contains ", " splits into
		// two items.
		String strInfo = information.toString();// 将读取到的数据全部转换为字符串形式
		String[] strArray = strInfo.split(", ");// 根据“, ”将字符串拆分，并转换为字符串数组
		int filled = column;// 上一行填的行数
		column = strInfo.split(", ").length - 2;// 获取总共有多少列
		// Lines the previous row filled past this row's count are emptied, so they do not print
		// its values; a line added by hand past both counts keeps its text.
		TextView[] lines = { textView1, textView2, textView3, textView4, textView5, textView6 };
		for (int i = column; i < filled && i < lines.length; i++) {
			lines[i].setText("");
		}
		// Only 1 to 6 columns set text; any other count sets none. The last line goes through
		// substring(0, length - 1), which drops the closing "]".
		if (column == 1) {// 根据列数决定显示几行文本
			textView1.setText(strArray[2].substring(0, strArray[2].length() - 1));
			Model.text_t_num_0 = 1;
			Model.text_Delete1 = false;
		} else if (column == 2) {
			textView1.setText(strArray[2]);
			textView2.setText(strArray[3].substring(0, strArray[3].length() - 1));
			Model.text_t_num_0 = 2;
			Model.text_Delete1 = false;
			Model.text_Delete2 = false;
		} else if (column == 3) {
			textView1.setText(strArray[2]);
			textView2.setText(strArray[3]);
			textView3.setText(strArray[4].substring(0, strArray[4].length() - 1));
			Model.text_t_num_0 = 3;
			Model.text_Delete1 = false;
			Model.text_Delete2 = false;
			Model.text_Delete3 = false;
		} else if (column == 4) {
			textView1.setText(strArray[2]);
			textView2.setText(strArray[3]);
			textView3.setText(strArray[4]);
			textView4.setText(strArray[5].substring(0, strArray[5].length() - 1));
			Model.text_t_num_0 = 4;
			Model.text_Delete1 = false;
			Model.text_Delete2 = false;
			Model.text_Delete3 = false;
			Model.text_Delete4 = false;
		} else if (column == 5) {
			textView1.setText(strArray[2]);
			textView2.setText(strArray[3]);
			textView3.setText(strArray[4]);
			textView4.setText(strArray[5]);
			textView5.setText(strArray[6].substring(0, strArray[6].length() - 1));
			Model.text_t_num_0 = 5;
			Model.text_Delete1 = false;
			Model.text_Delete2 = false;
			Model.text_Delete3 = false;
			Model.text_Delete4 = false;
			Model.text_Delete5 = false;
		} else if (column == 6) {
			textView1.setText(strArray[2]);
			textView2.setText(strArray[3]);
			textView3.setText(strArray[4]);
			textView4.setText(strArray[5]);
			textView5.setText(strArray[6]);
			textView6.setText(strArray[7].substring(0, strArray[7].length() - 1));
			Model.text_t_num_0 = 6;
			Model.text_Delete1 = false;
			Model.text_Delete2 = false;
			Model.text_Delete3 = false;
			Model.text_Delete4 = false;
			Model.text_Delete5 = false;
			Model.text_Delete6 = false;
		}
		textView1.getPaint().setFakeBoldText(true);// 第一行文本框加粗
		textView2.getPaint().setFakeBoldText(true);
		textView3.getPaint().setFakeBoldText(true);
		Qr_code1.setVisibility(View.VISIBLE);
		try {
			// Code 1 is generated from item 1 at the size index in font 7; an encoding failure is
			// only logged and leaves the previous image.
			Qr_code1.setImageBitmap(Create2DCode(strArray[1], QR_sizes[Handle.getFont7()]));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (WriterException e) {
			e.printStackTrace();
		}
		// Each loaded row counts as one code, code 1, for Delete, newQR_Code and labelBitmap.
		Model.text_qr_code = 1;
		Handle.setQR_code1(1);
		Handle.setQR_code(1);
		Handle.setQR_code_text1(strArray[1]);
		Model.string_qr_code1 = strArray[1];
		Model.qr_Delete1 = false;
		// The editor field ends up holding the code text, while Model.text_num keeps the previous
		// selection.
		editText1.setText(strArray[1]);
	}

	// 定位
	public void Reduction() {
		// Posts Location 15 ms later on the calling thread's looper, so it runs after the layout
		// pass started by the text or size change the caller just made.
		Handler handler = new Handler();

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Location();
			}

		};
		handler.postDelayed(runnable, 15);

	}

	/**
	 * Places all eight elements at their current sizes from one of two sources and saves the
	 * result, then hands over to Automatic_alignment, which stacks the six lines and code 1 again
	 * from Handle.PrintPositionT(); code 2 keeps the place set here.
	 */
	public void Location() {
		Log.e(TAG, " Location~~~");
		if (StyleHandle.Pattern == 1) {
			ArrayList<String> location = new ArrayList<String>();
			ArrayList<Integer> coordinate = new ArrayList<Integer>();
			// StyleHandle.position uses the format SaveStyle writes, left.top pairs each ended by
			// ';', so "12.30;12.70;" gives 12, 30, 12, 70. Sixteen numbers are needed, in
			// PrintPositions order; fewer make coordinate.get throw.
			StringTokenizer st = new StringTokenizer(StyleHandle.position, ";");
			while (st.hasMoreTokens()) {
				location.add(st.nextToken());
			}
			for (int j = 0; j < location.size(); j++) {
				StringTokenizer starts = new StringTokenizer(location.get(j), ".");
				while (starts.hasMoreTokens()) {
					coordinate.add(Integer.parseInt(starts.nextToken()));
				}
			}
			// Each view keeps its current width and height and only moves to the new left and top.
			textView1.layout(coordinate.get(0), coordinate.get(1), coordinate.get(0) + textView1.getWidth(),
					coordinate.get(1) + textView1.getHeight());
			textView2.layout(coordinate.get(2), coordinate.get(3), coordinate.get(2) + textView2.getWidth(),
					coordinate.get(3) + textView2.getHeight());
			textView3.layout(coordinate.get(4), coordinate.get(5), coordinate.get(4) + textView3.getWidth(),
					coordinate.get(5) + textView3.getHeight());
			textView4.layout(coordinate.get(6), coordinate.get(7), coordinate.get(6) + textView4.getWidth(),
					coordinate.get(7) + textView4.getHeight());
			textView5.layout(coordinate.get(8), coordinate.get(9), coordinate.get(8) + textView5.getWidth(),
					coordinate.get(9) + textView5.getHeight());
			textView6.layout(coordinate.get(10), coordinate.get(11), coordinate.get(10) + textView6.getWidth(),
					coordinate.get(11) + textView6.getHeight());
			Qr_code1.layout(coordinate.get(12), coordinate.get(13), coordinate.get(12) + Qr_code1.getWidth(),
					coordinate.get(13) + Qr_code1.getHeight());
			Qr_code2.layout(coordinate.get(14), coordinate.get(15), coordinate.get(14) + Qr_code2.getWidth(),
					coordinate.get(15) + Qr_code2.getHeight());

			// Clearing Pattern means a stored style is applied once; later calls take the
			// positions in Handle.
			StyleHandle.Pattern = 0;
			Log.i(coordinate.get(0) + "*" + coordinate.get(1), "Txing样式");
		} else {
			// Positions saved by drags and earlier saves, in the same 16-value order.
			int[] location = Handle.getPositionT();
			textView1.layout(location[0], location[1], location[0] + textView1.getWidth(),
					location[1] + textView1.getHeight());
			textView2.layout(location[2], location[3], location[2] + textView2.getWidth(),
					location[3] + textView2.getHeight());
			textView3.layout(location[4], location[5], location[4] + textView3.getWidth(),
					location[5] + textView3.getHeight());
			textView4.layout(location[6], location[7], location[6] + textView4.getWidth(),
					location[7] + textView4.getHeight());
			textView5.layout(location[8], location[9], location[8] + textView5.getWidth(),
					location[9] + textView5.getHeight());
			textView6.layout(location[10], location[11], location[10] + textView6.getWidth(),
					location[11] + textView6.getHeight());
			Qr_code1.layout(location[12], location[13], location[12] + Qr_code1.getWidth(),
					location[13] + Qr_code1.getHeight());
			Qr_code2.layout(location[14], location[15], location[14] + Qr_code2.getWidth(),
					location[15] + Qr_code2.getHeight());
			Log.i(location[0] + "*" + location[1], "Txing样式");
		}
		// Saved before the alignment below overwrites the six lines and code 1, which then saves
		// again.
		Handle.setPositionT(PrintPositions()); // 保存位置
		Handle.setScales(Handle.getScale()); // 保存缩放比例
		Automatic_alignment();// 布局修改后 自动排版
	}

	/**
	 * Used after each printed row: the 60 ms wait lets the new row's texts be laid out before
	 * Locations places the views.
	 */
	public void scheduleLocations() {// 延时再次定位
		Handler handler2 = new Handler();
		Runnable runnable2 = new Runnable() {
			@Override
			public void run() {
				Locations();
			}

		};
		handler2.postDelayed(runnable2, 60);
	}

	/**
	 * Same placement as Location without the final Automatic_alignment, so positions saved before
	 * the row changed are kept as they are.
	 */
	public void Locations() {// 定位
		Log.e(TAG, " Location~~~");
		if (StyleHandle.Pattern == 1) {
			ArrayList<String> location = new ArrayList<String>();
			ArrayList<Integer> coordinate = new ArrayList<Integer>();
			StringTokenizer st = new StringTokenizer(StyleHandle.position, ";");
			while (st.hasMoreTokens()) {
				location.add(st.nextToken());
			}
			for (int j = 0; j < location.size(); j++) {
				StringTokenizer starts = new StringTokenizer(location.get(j), ".");
				while (starts.hasMoreTokens()) {
					coordinate.add(Integer.parseInt(starts.nextToken()));
				}
			}
			textView1.layout(coordinate.get(0), coordinate.get(1), coordinate.get(0) + textView1.getWidth(),
					coordinate.get(1) + textView1.getHeight());
			textView2.layout(coordinate.get(2), coordinate.get(3), coordinate.get(2) + textView2.getWidth(),
					coordinate.get(3) + textView2.getHeight());
			textView3.layout(coordinate.get(4), coordinate.get(5), coordinate.get(4) + textView3.getWidth(),
					coordinate.get(5) + textView3.getHeight());
			textView4.layout(coordinate.get(6), coordinate.get(7), coordinate.get(6) + textView4.getWidth(),
					coordinate.get(7) + textView4.getHeight());
			textView5.layout(coordinate.get(8), coordinate.get(9), coordinate.get(8) + textView5.getWidth(),
					coordinate.get(9) + textView5.getHeight());
			textView6.layout(coordinate.get(10), coordinate.get(11), coordinate.get(10) + textView6.getWidth(),
					coordinate.get(11) + textView6.getHeight());
			Qr_code1.layout(coordinate.get(12), coordinate.get(13), coordinate.get(12) + Qr_code1.getWidth(),
					coordinate.get(13) + Qr_code1.getHeight());
			Qr_code2.layout(coordinate.get(14), coordinate.get(15), coordinate.get(14) + Qr_code2.getWidth(),
					coordinate.get(15) + Qr_code2.getHeight());

			StyleHandle.Pattern = 0;
			Log.i(coordinate.get(0) + "*" + coordinate.get(1), "Txing样式");
		} else {
			int[] location = Handle.getPositionT();
			textView1.layout(location[0], location[1], location[0] + textView1.getWidth(),
					location[1] + textView1.getHeight());
			textView2.layout(location[2], location[3], location[2] + textView2.getWidth(),
					location[3] + textView2.getHeight());
			textView3.layout(location[4], location[5], location[4] + textView3.getWidth(),
					location[5] + textView3.getHeight());
			textView4.layout(location[6], location[7], location[6] + textView4.getWidth(),
					location[7] + textView4.getHeight());
			textView5.layout(location[8], location[9], location[8] + textView5.getWidth(),
					location[9] + textView5.getHeight());
			textView6.layout(location[10], location[11], location[10] + textView6.getWidth(),
					location[11] + textView6.getHeight());
			Qr_code1.layout(location[12], location[13], location[12] + Qr_code1.getWidth(),
					location[13] + Qr_code1.getHeight());
			Qr_code2.layout(location[14], location[15], location[14] + Qr_code2.getWidth(),
					location[15] + Qr_code2.getHeight());
			Log.i(location[0] + "*" + location[1], "Txing样式");
		}
		Handle.setPositionT(PrintPositions()); // 保存位置
		Handle.setScales(Handle.getScale()); // 保存缩放比例
	}

	private int[] PrintPositions() {
		int Coordinate[] = new int[16];
		Coordinate[0] = textView1.getLeft();
		Coordinate[1] = textView1.getTop();
		Coordinate[2] = textView2.getLeft();
		Coordinate[3] = textView2.getTop();
		Coordinate[4] = textView3.getLeft();
		Coordinate[5] = textView3.getTop();
		Coordinate[6] = textView4.getLeft();
		Coordinate[7] = textView4.getTop();
		Coordinate[8] = textView5.getLeft();
		Coordinate[9] = textView5.getTop();
		Coordinate[10] = textView6.getLeft();
		Coordinate[11] = textView6.getTop();
		Coordinate[12] = Qr_code1.getLeft();
		Coordinate[13] = Qr_code1.getTop();
		Coordinate[14] = Qr_code2.getLeft();
		Coordinate[15] = Qr_code2.getTop();
		return Coordinate;
	}

	/**
	 * Adds a line with default text in the first free slot and selects it; the first branch whose
	 * line number equals the count plus one, or whose deleted flag is set, wins.
	 */
	public void new_textView_0(View view) {
		Handle.setPositionT(PrintPositions()); // 保存位置
		Handle.setScales(Handle.getScale()); // 保存缩放比例
		if (Model.text_t_num_0 == 0 || Model.text_Delete1) {
			Model.text_num = 1;
			Model.text_Delete1 = false;
			textView1.setVisibility(View.VISIBLE);
			textView1.setText("新增打印内容1");
			Handle.setTextView1("新增打印内容1");
			Model.text_t_num_0++;
			Model.setText_name(textView1.getText().toString());// 全局给值给Model.Text_name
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
			Model.setText_name(textView2.getText().toString());// 全局给值给Model.Text_name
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
			Model.setText_name(textView3.getText().toString());// 全局给值给Model.Text_name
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
			Model.setText_name(textView4.getText().toString());// 全局给值给Model.Text_name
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
			Model.setText_name(textView5.getText().toString());// 全局给值给Model.Text_name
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
			Model.setText_name(textView6.getText().toString());// 全局给值给Model.Text_name
			textView1.setTextColor(Color.GRAY);
			textView2.setTextColor(Color.GRAY);
			textView3.setTextColor(Color.GRAY);
			textView4.setTextColor(Color.GRAY);
			textView5.setTextColor(Color.GRAY);
			textView6.setTextColor(Color.RED);
			Reduction();
		} else if (Model.text_t_num_0 == 6) {
			Toast.makeText(getApplicationContext(), "文本数据已满，不能再添加文本数据", 2000).show();
		}
	}

	/**
	 * Fills the next free line by the same slot rule as new_textView_0, but with
	 * Model.getText_name(), the text of the element last selected or saved, and leaves the editor
	 * field as it is.
	 */
	public void Copy(View view) {
		Handle.setPositionT(PrintPositions()); // 保存位置
		Handle.setScales(Handle.getScale()); // 保存缩放比例
		// An empty editor field means nothing is selected, so nothing is copied.
		if (editText1.getText().toString().equals("")) {
			Toast.makeText(getApplicationContext(), "请点击选择屏幕上要复制的内容", 2000).show();
		} else if (Model.text_t_num_0 == 0 || Model.text_Delete1) {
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
			Toast.makeText(getApplicationContext(), "文本数据已满,不能再添加文本数据", 2000).show();
		}
	}

	/**
	 * Only stores the editor text in Model.Copys; no view changes.
	 */
	public void Copys(View view) {
		Model.Copys = editText1.getText().toString();// 给Model.Copys全局编辑框值

	}

	public void new_textView_0_s(int row) {// 文本按照length的个数画图
		if (row == 0) {
			Model.text_num = 1;
			textView1.setVisibility(View.VISIBLE);
			textView1.setText("新增打印内容1");
			Handle.setTextView1("新增打印内容1");
			Model.text_t_num_0 = 1;
			Reduction();
		} else if (row == 1) {
			Model.text_num = 2;
			textView1.setVisibility(View.VISIBLE);
			textView1.setText("新增打印内容1");
			Handle.setTextView1("新增打印内容1");
			textView2.setVisibility(View.VISIBLE);
			textView2.setText("新增打印内容2");
			Handle.setTextView2("新增打印内容2");
			Model.text_t_num_0 = 2;
			Reduction();
		} else if (row == 2) {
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
		} else if (row == 3) {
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
		} else if (row == 4) {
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
		} else if (row == 5) {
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

	/**
	 * Stacks the six lines in one column from the base point Handle.PrintPositionT()[0], [1], each
	 * line starting where the one above ends, and places code 1 500 pixels right of the base; code
	 * 2 is not moved.
	 */
	public void Automatic_alignment() {// 根据标签大小按照几行此文本，自动排版
		textView1.layout(Handle.PrintPositionT()[0], Handle.PrintPositionT()[1],
				Handle.PrintPositionT()[0] + textView1.getWidth(),
				Handle.PrintPositionT()[1] + textView1.getHeight());
		// Example: base (20, 10) and 40-pixel lines give tops 10, 50, 90, 130, 170 and 210.
		textView2.layout(Handle.PrintPositionT()[0], Handle.PrintPositionT()[1] + textView1.getHeight(),
				Handle.PrintPositionT()[0] + textView2.getWidth(),
				Handle.PrintPositionT()[1] + textView1.getHeight() + textView2.getHeight());
		textView3.layout(Handle.PrintPositionT()[0],
				Handle.PrintPositionT()[1] + textView1.getHeight() + textView2.getHeight(),
				Handle.PrintPositionT()[0] + textView3.getWidth(),
				Handle.PrintPositionT()[1] + textView1.getHeight() + textView2.getHeight() + textView3.getHeight());
		textView4.layout(Handle.PrintPositionT()[0],
				Handle.PrintPositionT()[1] + textView1.getHeight() + textView2.getHeight() + textView3.getHeight(),
				Handle.PrintPositionT()[0] + textView4.getWidth(), Handle.PrintPositionT()[1] + textView1.getHeight()
						+ textView2.getHeight() + textView3.getHeight() + textView4.getHeight());
		textView5.layout(Handle.PrintPositionT()[0],
				Handle.PrintPositionT()[1] + textView1.getHeight() + textView2.getHeight() + textView3.getHeight()
						+ textView4.getHeight(),
				Handle.PrintPositionT()[0] + textView5.getWidth(),
				Handle.PrintPositionT()[1] + textView1.getHeight() + textView2.getHeight() + textView3.getHeight()
						+ textView4.getHeight() + textView5.getHeight());
		textView6.layout(Handle.PrintPositionT()[0],
				Handle.PrintPositionT()[1] + textView1.getHeight() + textView2.getHeight() + textView3.getHeight()
						+ textView4.getHeight() + textView5.getHeight(),
				Handle.PrintPositionT()[0] + textView6.getWidth(),
				Handle.PrintPositionT()[1] + textView1.getHeight() + textView2.getHeight() + textView3.getHeight()
						+ textView4.getHeight() + textView5.getHeight() + textView6.getHeight());
		Qr_code1.layout(Handle.PrintPositionT()[0] + 500,
				Handle.PrintPositionT()[1] + textView1.getHeight() + textView2.getHeight(),
				Handle.PrintPositionT()[0] + Qr_code1.getWidth() + 500,
				Handle.PrintPositionT()[1] + textView1.getHeight() + textView2.getHeight() + Qr_code1.getHeight());

		Handle.setPositionT(PrintPositions()); // 保存位置
		Handle.setScales(Handle.getScale()); // 保存缩放比例

	}

	/**
	 * View-taking form of the same layout, so it can be bound to a click.
	 */
	public void Automatic_alignment(View view) {
		Automatic_alignment();
	}

	/**
	 * Centers each line across the label width on screen, label units times Handle scale, keeping
	 * its top; the codes keep their places.
	 */
	public void Centering_alignment(View view) { // 居中排版
		Handle.setPositionT(PrintPositions()); // 保存位置
		Handle.setScales(Handle.getScale()); // 保存缩放比例
		int Coordinate[] = Handle.getPositionT();
		// Example: a label 60 wide at scale 17 is 1020 pixels, so a 300-pixel line gets left (1020
		// - 300) / 2 = 360.
		textView1.layout(((Handle.getWidth() * Handle.getScale()) - textView1.getWidth()) / 2, Coordinate[1],
				((Handle.getWidth() * Handle.getScale()) - textView1.getWidth()) / 2 + textView1.getWidth(),
				Coordinate[1] + textView1.getHeight());
		textView2.layout(((Handle.getWidth() * Handle.getScale()) - textView2.getWidth()) / 2, Coordinate[3],
				((Handle.getWidth() * Handle.getScale()) - textView2.getWidth()) / 2 + textView2.getWidth(),
				Coordinate[3] + textView2.getHeight());
		textView3.layout(((Handle.getWidth() * Handle.getScale()) - textView3.getWidth()) / 2, Coordinate[5],
				((Handle.getWidth() * Handle.getScale()) - textView3.getWidth()) / 2 + textView3.getWidth(),
				Coordinate[5] + textView3.getHeight());
		textView4.layout(((Handle.getWidth() * Handle.getScale()) - textView4.getWidth()) / 2, Coordinate[7],
				((Handle.getWidth() * Handle.getScale()) - textView4.getWidth()) / 2 + textView4.getWidth(),
				Coordinate[7] + textView4.getHeight());
		textView5.layout(((Handle.getWidth() * Handle.getScale()) - textView5.getWidth()) / 2, Coordinate[9],
				((Handle.getWidth() * Handle.getScale()) - textView5.getWidth()) / 2 + textView5.getWidth(),
				Coordinate[9] + textView5.getHeight());
		textView6.layout(((Handle.getWidth() * Handle.getScale()) - textView6.getWidth()) / 2, Coordinate[11],
				((Handle.getWidth() * Handle.getScale()) - textView6.getWidth()) / 2 + textView6.getWidth(),
				Coordinate[11] + textView6.getHeight());
		Handle.setPositionT(PrintPositions()); // 保存位置
		Handle.setScales(Handle.getScale()); // 保存缩放比例
	}

	public void qued(View view) {// 保存
		if (editText1.getText().toString().length() > 0) {
			if (Model.text_num == 1) {
				// Width test: the value from Handle.String_length halved, times multiplier and
				// scale, plus two characters' worth of margin, must not pass the screen width.
				// Example: value 10, multiplier 2, scale 17 gives 5 * 34 + 68 = 238, which fits
				// 1080. A text that fails leaves the line unchanged.
				if ((Handle
						.String_length(editText1.getText().toString()) / 2 * Handle.getFont1() * (Handle.getScale())
						+ (Handle.getFont1() * (Handle.getScale())) * 2) > screenWidth) {
					Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
				} else {
					// Saving text into a deleted line brings it back, so the count is raised again
					// and the flag cleared.
					if (Model.text_Delete1) {// true=删除
						Model.text_t_num_0++;
					}
					Model.text_num = 1;
					Model.text_Delete1 = false;// 判断是否删除，false没删除，true是删除
					textView1.setText(editText1.getText().toString());
					Handle.setTextView1(editText1.getText().toString());
					Model.setText_name(editText1.getText().toString());
				}
				// Reduction runs whether the text was taken or refused.
				Reduction();
			} else if (Model.text_num == 2) {
				if ((Handle
						.String_length(editText1.getText().toString()) / 2 * Handle.getFont2() * (Handle.getScale())
						+ (Handle.getFont2() * (Handle.getScale())) * 2) > screenWidth) {
					Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
				} else {
					if (Model.text_Delete2) {// true=删除
						Model.text_t_num_0++;
					}
					Model.text_num = 2;
					Model.text_Delete2 = false;// 判断是否删除，false没删除，true是删除
					textView2.setText(editText1.getText().toString());
					Handle.setTextView2(editText1.getText().toString());
					Model.setText_name(editText1.getText().toString());
				}
				Reduction();
			} else if (Model.text_num == 3) {
				if ((Handle
						.String_length(editText1.getText().toString()) / 2 * Handle.getFont3() * (Handle.getScale())
						+ (Handle.getFont3() * (Handle.getScale())) * 2) > screenWidth) {
					Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
				} else {
					if (Model.text_Delete3) {// true=删除
						Model.text_t_num_0++;
					}
					Model.text_num = 3;
					Model.text_Delete3 = false;// 判断是否删除，false没删除，true是删除
					textView3.setText(editText1.getText().toString());
					Handle.setTextView3(editText1.getText().toString());
					Model.setText_name(editText1.getText().toString());

				}
				Reduction();
			} else if (Model.text_num == 4) {
				if ((Handle
						.String_length(editText1.getText().toString()) / 2 * Handle.getFont4() * (Handle.getScale())
						+ (Handle.getFont4() * (Handle.getScale())) * 2) > screenWidth) {
					Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
				} else {
					if (Model.text_Delete4) {// true=删除
						Model.text_t_num_0++;
					}
					Model.text_num = 4;
					Model.text_Delete4 = false;// 判断是否删除，false没删除，true是删除
					textView4.setText(editText1.getText().toString());
					Handle.setTextView4(editText1.getText().toString());
					Model.setText_name(editText1.getText().toString());
				}
				Reduction();
			} else if (Model.text_num == 5) {
				if ((Handle
						.String_length(editText1.getText().toString()) / 2 * Handle.getFont5() * (Handle.getScale())
						+ (Handle.getFont5() * (Handle.getScale())) * 2) > screenWidth) {
					Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
				} else {
					if (Model.text_Delete5) {// true=删除
						Model.text_t_num_0++;
					}
					Model.text_num = 5;
					Model.text_Delete5 = false;// 判断是否删除，false没删除，true是删除
					textView5.setText(editText1.getText().toString());
					Handle.setTextView5(editText1.getText().toString());
					Model.setText_name(editText1.getText().toString());
				}
				Reduction();
			} else if (Model.text_num == 6) {
				if ((Handle
						.String_length(editText1.getText().toString()) / 2 * Handle.getFont6() * (Handle.getScale())
						+ (Handle.getFont6() * (Handle.getScale())) * 2) > screenWidth) {
					Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
				} else {
					if (Model.text_Delete6) {// true=删除
						Model.text_t_num_0++;
					}
					Model.text_num = 6;
					Model.text_Delete6 = false;// 判断是否删除，false没删除，true是删除
					textView6.setText(editText1.getText().toString());
					Handle.setTextView6(editText1.getText().toString());
					Model.setText_name(editText1.getText().toString());
				}
				Reduction();
			} else if (Model.text_num == 7) {
				// Codes have no width test; an encoding failure only logs and leaves the old
				// image, while the new text is still stored.
				try {
					Qr_code1.setImageBitmap(Create2DCode(editText1.getText().toString(), QR_sizes[Handle.getFont7()]));// 生成二维码
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (WriterException e) {
					e.printStackTrace();
				}
				Model.string_qr_code1 = editText1.getText().toString();
				Handle.setQR_code_text1(editText1.getText().toString());
				Model.setText_name(editText1.getText().toString());
				Reduction();
			} else if (Model.text_num == 8) {
				try {
					Qr_code2.setImageBitmap(Create2DCode(editText1.getText().toString(), QR_sizes[Handle.getFont8()]));// 生成二维码
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (WriterException e) {
					e.printStackTrace();
				}
				Model.string_qr_code2 = editText1.getText().toString();
				Handle.setQR_code_text2(editText1.getText().toString());
				Model.setText_name(editText1.getText().toString());
				Reduction();

			} else if (Model.text_num == 10) {// 打印份数
				// A value that is not a whole number shows a message and leaves the count as it
				// was.
				try {
					Model.print_copy_number = Integer.parseInt(editText1.getText().toString());// 将字符一转成int
					Reduction();

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "请填写正确的打印份数", Toast.LENGTH_LONG).show();
				}
			}
		} else {
			// An empty field saves nothing; the views are only put back in place.
			Reduction();
			Toast.makeText(getApplicationContext(), "请在文本框输入内容", 2000).show();
		}
	}

	public void Delete(View v) {
		// Clearing a line sets its deleted flag and lowers the count, so new_textView_0 and Copy
		// can fill it again. Deleting a code hides it, marks it absent in Handle and lowers the
		// code count, which decides what QR_codeView and labelBitmap draw.
		if (editText1.getText().toString().equals("")) {
			Toast.makeText(getApplicationContext(), "删除的内容为空，请点击选择要删除的内容", 2000).show();
		} else {
			if (Model.text_num == 1) {
				textView1.setText("");
				// Clearing the editor field makes a second press without a new selection stop at
				// the empty check, so the count is not lowered twice; reselecting an emptied line
				// shows empty text, which the same check stops.
				editText1.setText("");
				Handle.setTextView1("");
				Model.text_Delete1 = true;
				Model.text_t_num_0--;
				Reduction();
			} else if (Model.text_num == 2) {
				textView2.setText("");
				editText1.setText("");
				Handle.setTextView2("");
				Model.text_Delete2 = true;
				Model.text_t_num_0--;
				Reduction();
			} else if (Model.text_num == 3) {
				textView3.setText("");
				editText1.setText("");
				Handle.setTextView3("");
				Model.text_Delete3 = true;
				Model.text_t_num_0--;
				Reduction();
			} else if (Model.text_num == 4) {
				textView4.setText("");
				editText1.setText("");
				Handle.setTextView4("");
				Model.text_Delete4 = true;
				Model.text_t_num_0--;
				Reduction();
			} else if (Model.text_num == 5) {
				textView5.setText("");
				editText1.setText("");
				Handle.setTextView5("");
				Model.text_Delete5 = true;
				Model.text_t_num_0--;
				Reduction();
			} else if (Model.text_num == 6) {
				textView6.setText("");
				editText1.setText("");
				Handle.setTextView6("");
				Model.text_Delete6 = true;
				Model.text_t_num_0--;
				Reduction();
			} else if (Model.text_num == 7) {
				// Code 1 is hidden rather than removed, so its last place still comes back through
				// PrintPositions.
				Qr_code1.setVisibility(View.GONE);
				Model.qr_Delete1 = true;
				Handle.setQR_code1(0);
				Handle.setQR_code_text1("二维码1为空");
				Model.text_qr_code--;
				editText1.setText("");
				Log.e("Model.text_qr_code", "Model.text_qr_code" + Model.text_qr_code);
				Handle.setQR_code(Model.text_qr_code);
				Reduction();
			} else if (Model.text_num == 8) {
				Handle.setQR_code2(0);
				Qr_code2.setVisibility(View.GONE);
				Model.qr_Delete2 = true;
				Handle.setQR_code_text2("二维码2为空");
				editText1.setText("");
				Model.text_qr_code--;
				Log.e("Model.text_qr_code", "Model.text_qr_code" + Model.text_qr_code);
				Handle.setQR_code(Model.text_qr_code);
				Reduction();
			}
		}
	}

	/**
	 * Grows the selected element one step. For a line the new multiplier is tried against the
	 * width test from qued, applied to Model.getText_name(), and undone if it fails. Example:
	 * value 40 at scale 17 going from 2 to 3 gives 20 * 51 + 102 = 1122 > 1080, so it stays at 2.
	 */
	public void Larger(View view) {// 放大
		Handle.setPositionT(PrintPositions()); // 保存位置
		Handle.setScales(Handle.getScale()); // 保存缩放比例
		if (Model.text_num == 1) {
			Handle.setFont1(Handle.getFont1() + 1);
			if ((Handle.String_length(Model.getText_name()) / 2 * Handle.getFont1() * Handle.getScale()
					+ (Handle.getFont1() * (Handle.getScale())) * 2) > screenWidth) {
				Handle.setFont1(Handle.getFont1() - 1);
			} else {
				textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1() * Handle.getScale());
			}
			Reduction();
		} else if (Model.text_num == 2) {
			Handle.setFont2(Handle.getFont2() + 1);
			if ((Handle.String_length(Model.getText_name()) / 2 * Handle.getFont2() * Handle.getScale()
					+ (Handle.getFont2() * (Handle.getScale())) * 2) > screenWidth) {
				Handle.setFont2(Handle.getFont2() - 1);
			} else {
				textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2() * Handle.getScale());
			}
			Reduction();

		} else if (Model.text_num == 3) {
			Handle.setFont3(Handle.getFont3() + 1);
			if ((Handle.String_length(Model.getText_name()) / 2 * Handle.getFont3() * Handle.getScale()
					+ (Handle.getFont3() * (Handle.getScale())) * 2) > screenWidth) {
				Handle.setFont3(Handle.getFont3() - 1);
			} else {
				textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3() * (Handle.getScale()));
			}
			Reduction();

		} else if (Model.text_num == 4) {
			Handle.setFont4(Handle.getFont4() + 1);
			if ((Handle.String_length(Model.getText_name()) / 2 * Handle.getFont4() * Handle.getScale()
					+ (Handle.getFont4() * (Handle.getScale())) * 2) > screenWidth) {
				Handle.setFont4(Handle.getFont4() - 1);
			} else {
				textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4() * (Handle.getScale()));
			}
			Reduction();

		} else if (Model.text_num == 5) {
			Handle.setFont5(Handle.getFont5() + 1);
			if ((Handle.String_length(Model.getText_name()) / 2 * Handle.getFont5() * Handle.getScale()
					+ (Handle.getFont5() * (Handle.getScale())) * 2) > screenWidth) {
				Handle.setFont5(Handle.getFont5() - 1);
			} else {
				textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5() * (Handle.getScale()));
			}
			Reduction();

		} else if (Model.text_num == 6) {
			Handle.setFont6(Handle.getFont6() + 1);
			if ((Handle.String_length(Model.getText_name()) / 2 * Handle.getFont6() * Handle.getScale()
					+ (Handle.getFont6() * (Handle.getScale())) * 2) > screenWidth) {
				Handle.setFont6(Handle.getFont6() - 1);
			} else {
				textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6() * (Handle.getScale()));
			}
			Reduction();

		} else if (Model.text_num == 7) {
			// The code index stops at 10, the last QR_sizes entry (32 units); the code is redrawn
			// from the editor text.
			if (Handle.getFont7() != 10) {
				Handle.setFont7(Handle.getFont7() + 1);
				try {
					Qr_code1.setImageBitmap(Create2DCode(editText1.getText().toString(), QR_sizes[Handle.getFont7()]));// 生成二维码
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (WriterException e) {
					e.printStackTrace();
				}
				Reduction();
			}
		} else if (Model.text_num == 8) {
			if (Handle.getFont8() != 10) {
				Handle.setFont8(Handle.getFont8() + 1);
				try {
					Qr_code2.setImageBitmap(Create2DCode(editText1.getText().toString(), QR_sizes[Handle.getFont8()]));// 生成二维码
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (WriterException e) {
					e.printStackTrace();
				}
				Reduction();
			}

		}

	}

	/**
	 * Shrinks the selected element one step with no width test.
	 */
	public void Small(View view) {// 缩小
		Handle.setPositionT(PrintPositions()); // 保存位置
		Handle.setScales(Handle.getScale()); // 保存缩放比例
		if (Model.text_num == 1) {
			// A line multiplier only goes down while above 3, so 3 is the floor and a line still
			// at the starting 2 is left as it is.
			if (Handle.getFont1() > 3) {
				Handle.setFont1(Handle.getFont1() - 1);
				textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1() * Handle.getScale());
			}
			Reduction();
		} else if (Model.text_num == 2) {
			if (Handle.getFont2() > 3) {
				Handle.setFont2(Handle.getFont2() - 1);
				textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2() * Handle.getScale());
			}
			Reduction();

		} else if (Model.text_num == 3) {
			if (Handle.getFont3() > 3) {
				Handle.setFont3(Handle.getFont3() - 1);
				textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3() * (Handle.getScale()));
			}
			Reduction();

		} else if (Model.text_num == 4) {
			if (Handle.getFont4() > 3) {
				Handle.setFont4(Handle.getFont4() - 1);
				textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4() * (Handle.getScale()));
			}
			Reduction();

		} else if (Model.text_num == 5) {
			if (Handle.getFont5() > 3) {
				Handle.setFont5(Handle.getFont5() - 1);
				textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5() * (Handle.getScale()));
			}
			Reduction();

		} else if (Model.text_num == 6) {
			if (Handle.getFont6() > 3) {
				Handle.setFont6(Handle.getFont6() - 1);
				textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6() * (Handle.getScale()));
			}
			Reduction();

		} else if (Model.text_num == 7) {
			// The code index floor is 2, a size of 7 units.
			if (Handle.getFont7() != 2) {
				Handle.setFont7(Handle.getFont7() - 1);
				try {
					Qr_code1.setImageBitmap(Create2DCode(editText1.getText().toString(), QR_sizes[Handle.getFont7()]));// 生成二维码
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (WriterException e) {
					e.printStackTrace();
				}
				Reduction();
			}
		} else if (Model.text_num == 8) {
			if (Handle.getFont8() != 2) {
				Handle.setFont8(Handle.getFont8() - 1);
				try {
					Qr_code2.setImageBitmap(Create2DCode(editText1.getText().toString(), QR_sizes[Handle.getFont8()]));// 生成二维码
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (WriterException e) {
					e.printStackTrace();
				}
				Reduction();
			}

		}

	}

	/**
	 * Shows one of the three tool panels and hides the other two; Bar_code and Alignment do the
	 * same for the other panels.
	 */
	public void Insert(View view) {
		Handle.setPositionT(PrintPositions()); // 保存位置
		Handle.setScales(Handle.getScale()); // 保存缩放比例
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);
		linearLayout4.setVisibility(View.GONE);
		Reduction();
	}

	public void Bar_code(View view) {
		Handle.setPositionT(PrintPositions()); // 保存位置
		Handle.setScales(Handle.getScale()); // 保存缩放比例
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.VISIBLE);
		linearLayout4.setVisibility(View.GONE);
		Reduction();
	}

	public void Alignment(View view) {
		Handle.setPositionT(PrintPositions()); // 保存位置
		Handle.setScales(Handle.getScale()); // 保存缩放比例
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		linearLayout4.setVisibility(View.VISIBLE);
		Reduction();
	}

	/**
	 * Redraws the code images from the texts in Handle at their current sizes, one or both by the
	 * code count; other counts do nothing.
	 */
	public void QR_codeView() {
		if (Handle.getQR_code() == 1) {
			try {
				if (Handle.getQR_code_text1().toString() != "") {
					Qr_code1.setImageBitmap(Create2DCode(Handle.getQR_code_text1(), QR_sizes[Handle.getFont7()]));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (WriterException e) {
				e.printStackTrace();
			}
		} else if (Handle.getQR_code() == 2) {
			try {
				if (Handle.getQR_code_text1().toString() != "") {
					Qr_code1.setImageBitmap(Create2DCode(Handle.getQR_code_text1(), QR_sizes[Handle.getFont7()]));
				}
				if (Handle.getQR_code_text2().toString() != "") {
					Qr_code2.setImageBitmap(Create2DCode(Handle.getQR_code_text2(), QR_sizes[Handle.getFont8()]));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Renders text as a square QR bitmap for the screen: the requested side is the size in label
	 * units times Handle scale, and each matrix cell becomes one black or white pixel. Encoding
	 * errors are thrown to the caller.
	 */
	public Bitmap Create2DCode(String Str, int sizeNum) throws WriterException, UnsupportedEncodingException {// 生成二维码函数
		// Example: index 3 gives 10 units, and at scale 17 that is a 170-pixel side.
		sizeNum = sizeNum * Handle.getScale();
		Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
		// 设置二维码纠错级别 L<M<Q<H
		// L:约可纠错全面积的7%的面积 M:15%， Q:25%， H:30%
		hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
		// 设置二维码边框距
		hst.put(EncodeHintType.MARGIN, 0);
		// Level L uses the least error-correction data and margin 0 drops the quiet zone, so the
		// code fills the requested side; the text is encoded as UTF-8.
		hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// The encoder gets the same value for width and height; the bitmap takes whatever size the
		// returned matrix has.
		BitMatrix matrix = new MultiFormatWriter().encode(new String(Str.getBytes("UTF-8")), BarcodeFormat.QR_CODE,
				sizeNum, sizeNum, hst);
		int matrixWidth = matrix.getWidth();
		int matrixHeight = matrix.getHeight();
		// 二维矩阵转为一维像素数组
		int[] pixels = new int[matrixWidth * matrixHeight];

		// Row-major copy of the matrix at index y * width + x: opaque black for set cells, opaque
		// white otherwise.
		for (int y = 0; y < matrixHeight; y++) {
			for (int x = 0; x < matrixWidth; x++) {
				if (matrix.get(x, y)) {
					pixels[y * matrixWidth + x] = 0xff000000;
				} else {
					pixels[y * matrixWidth + x] = 0xffffffff;
				}
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
		return bitmap;
	}

	/* qr_code 新增二维码 */
	public void newQR_Code(View v) {
		// Saves positions through setPositionF, not setPositionT; Reduction then restores the
		// views from the positions in Handle.
		Handle.setPositionF(PrintPositions()); // 保存位置
		Log.e("Model.text_qr_code", "//" + Model.text_qr_code);
		// Adds a code by the current count: with none, code 1 appears; with one, whichever of code
		// 1 or code 2 is free by deleted flag or Handle flag, else code 2; with two, nothing is
		// added.
		if (Model.text_qr_code == 0) {
			if (Model.qr_Delete1) {
				try {
					Model.text_num = 7;
					Qr_code1.setVisibility(View.VISIBLE);
					Qr_code1.setImageBitmap(Create2DCode("二维码1", QR_sizes[Handle.getFont7()]));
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
				} catch (WriterException e) {
					e.printStackTrace();
				}
			} else {
				try {
					Model.text_num = 7;
					Qr_code1.setImageBitmap(Create2DCode("二维码1", QR_sizes[Handle.getFont7()]));
					Handle.setCodeFlag(1);
					Model.string_qr_code1 = "二维码1";
					Handle.setQR_code_text1("二维码1");
					editText1.setText("二维码1");
					Handle.setQR_code1(1);
					Model.text_qr_code++;
					Handle.setQR_code(Model.text_qr_code);
					Qr_code1.setImageBitmap(
							Create2DCode(editText1.getText().toString(), QR_sizes[Handle.getFont7()]));// 生成二维码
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
				} catch (WriterException e) {
					e.printStackTrace();
				}
			}
		} else if (Model.text_qr_code == 1) {
			// Code 1 is checked first, so when a count of 1 is held by code 2, code 1 comes back.
			if (Model.qr_Delete1 || Handle.getQR_code1() == 0) {
				try {
					Model.text_num = 7;
					Qr_code1.setVisibility(View.VISIBLE);
					Qr_code1.setImageBitmap(Create2DCode("二维码1", QR_sizes[Handle.getFont7()]));// 生成二维码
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
				} catch (WriterException e) {
					e.printStackTrace();
				}
			} else if (Model.qr_Delete2 || Handle.getQR_code2() == 0) {
				try {
					Model.text_num = 8;
					Qr_code2.setVisibility(View.VISIBLE);
					Qr_code2.setImageBitmap(Create2DCode("二维码2", QR_sizes[Handle.getFont8()]));// 生成二维码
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
				} catch (WriterException e) {
					e.printStackTrace();
				}
			} else {
				try {
					Model.text_num = 8;
					Handle.setCodeFlag(1);
					Qr_code2.setImageBitmap(Create2DCode("二维码2", QR_sizes[Handle.getFont8()]));
					Model.string_qr_code2 = "二维码2";
					Handle.setQR_code2(1);
					Handle.setQR_code_text2("二维码2");
					editText1.setText("二维码2");
					Model.text_qr_code++;
					Handle.setQR_code(Model.text_qr_code);
					Qr_code2.setImageBitmap(
							Create2DCode(editText1.getText().toString(), QR_sizes[Handle.getFont8()]));// 生成二维码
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
				} catch (WriterException e) {
					e.printStackTrace();
				}
			}
		} else if (Model.text_qr_code == 2) {
			// At most two codes exist, one per image view.
			Toast.makeText(getApplicationContext(), "二维码只能添加两个", 1000).show();
		}
	}

	/* MAIN页面返回的二维码加载到界面 */
	public void styleQR_Code() {
		// Rebuilds the code images from the texts kept in Handle and sets Model's code count to
		// match; with a count of 1, code 1 is used when its flag is set, otherwise code 2.
		if (Handle.getQR_code() == 1) {
			if (Handle.getQR_code1() == 1) {
				try {
					Qr_code1.setImageBitmap(Create2DCode(Handle.getQR_code_text1(), QR_sizes[Handle.getFont7()]));// 生成二维码
					Model.string_qr_code1 = Handle.getQR_code_text1();
					Handle.setQR_code_text1(Handle.getQR_code_text1());
					Model.text_qr_code = 1;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (WriterException e) {
					e.printStackTrace();
				}
			} else if (Handle.getQR_code2() == 1) {
				Log.e("fef", "//" + Handle.getQR_code_text2());
				Log.e("fef", "//" + Handle.getFont8());
				String textCode = Handle.getQR_code_text2();// 二维码内容
				int qrcodeSize = Handle.getFont8();
				try {
					Qr_code2.setImageBitmap(Create2DCode(Handle.getQR_code_text2(), QR_sizes[Handle.getFont8()]));// 生成二维码
					Model.string_qr_code2 = Handle.getQR_code_text2();
					Handle.setQR_code_text2(Handle.getQR_code_text2());
					Model.text_qr_code = 1;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (WriterException e) {
					e.printStackTrace();
				}
			}
		} else if (Handle.getQR_code() == 2) {
			try {
				Qr_code1.setImageBitmap(Create2DCode(Handle.getQR_code_text1(), QR_sizes[Handle.getFont7()]));// 生成二维码
				Model.string_qr_code1 = Handle.getQR_code_text1();
				Handle.setQR_code_text1(Handle.getQR_code_text1());
				Model.text_qr_code = 2;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (WriterException e) {
				e.printStackTrace();
			}
			try {
				Qr_code2.setImageBitmap(Create2DCode(Handle.getQR_code_text2(), QR_sizes[Handle.getFont8()]));// 生成二维码
				Model.string_qr_code2 = Handle.getQR_code_text2();
				Handle.setQR_code_text2(Handle.getQR_code_text2());
				Model.text_qr_code = 2;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (WriterException e) {
				e.printStackTrace();
			}

		}
	}

	/* signout 退出 */
	public void Signout(View v) {
		 // Closes the connection if one was made, then finishes the screen.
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

	/* Print_copy_number 打印份数 */
	public void Print_copy_numbers(View v) {
		// Single-choice dialog of 1 to 10 copies with the first item preselected; picking an item
		// closes it and stores the number.
		new AlertDialog.Builder(this).setTitle("打印份数")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(copyNumberOptions, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// which is the list index, so item 0 yields 1 copy.
						Model.print_copy_number = Integer.parseInt(copyNumberOptions[which]);
						Reduction();
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Choices for the copy dialog; each is parsed with Integer.parseInt, so every entry must stay
	 * a plain number.
	 */
	public String[] copyNumberOptions = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" }; // 打印张数数据

	// 打印数量
	public void Print_copy_number(View v) {
		// Selects the copy count as the element to edit: text_num 10 makes qued parse the editor
		// field as the new count.
		textView1.setTextColor(Color.GRAY);
		textView2.setTextColor(Color.GRAY);
		textView3.setTextColor(Color.GRAY);
		textView4.setTextColor(Color.GRAY);
		textView5.setTextColor(Color.GRAY);
		textView6.setTextColor(Color.GRAY);
		Model.text_num = 10;
		editText1.setText(Model.print_copy_number + "");
		Model.setText_name(Model.print_copy_number + "");// 全局给值给Model.Text_name
		Reduction();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 20 carries the count in the "date" extra; a missing intent or a
		// non-numeric value ends in the catch and only shows a message.
		if (20 == resultCode) {
			try {
				Bundle b = data.getExtras();
				date = b.getString("date");
				Model.print_copy_number = Integer.parseInt(date);
			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(), "请输入正确的份数", Toast.LENGTH_LONG).show();
			}
			Reduction();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Stores view1's top in Handle and shows it as a message.
	 */
	public void getTop_View() {
		Handle.setView(view1.getTop());
		Toast.makeText(getApplicationContext(), view1.getTop() + "", Toast.LENGTH_LONG).show();

	}

	/**
	 * Resets the six lines to the plain, non-bold style.
	 */
	public void Figure(View v) {// 恢复原样
		FontStyle();
	}

	public void SaveStyle(View v) {// 保存
		// Builds the left.top; string in PrintPositions order that Location parses back when
		// StyleHandle.Pattern is 1.
		Styles.position = PrintPositions()[0] + "." + PrintPositions()[1] + ";" + PrintPositions()[2] + "."
				+ PrintPositions()[3] + ";" + PrintPositions()[4] + "." + PrintPositions()[5] + ";"
				+ PrintPositions()[6] + "." + PrintPositions()[7] + ";" + PrintPositions()[8] + "."
				+ PrintPositions()[9] + ";" + PrintPositions()[10] + "." + PrintPositions()[11] + ";"
				+ PrintPositions()[12] + "." + PrintPositions()[13] + ";" + PrintPositions()[14] + "."
				+ PrintPositions()[15] + ";";
		Styles.font = Handle.getFont1() + "," + Handle.getFont2() + "," + Handle.getFont3() + "," + Handle.getFont4()
				+ "," + Handle.getFont5() + "," + Handle.getFont6() + "," + Handle.getFont7() + "," + Handle.getFont8();
		// Line texts 1 to 6 joined with ';'; number1 takes the line count and number3 the code
		// count.
		Styles.details = textView1.getText().toString() + ";" + textView2.getText().toString() + ";"
				+ textView3.getText().toString() + ";" + textView4.getText().toString() + ";"
				+ textView5.getText().toString() + ";" + textView6.getText().toString();
		Styles.number1 = Model.text_t_num_0 + "";
		Styles.number2 = "0";
		Styles.number3 = Handle.getQR_code() + "";
		Styles.qrcode = Handle.getQR_code_text1() + ";" + Handle.getQR_code_text2();
		// Thickness as hex text, so 0 and 1 become "0" and "1".
		Styles.Thickness = Integer.toHexString(Handle.getThickness());

		Intent intent = new Intent();
		intent.setClass(this, SaveStyle.class);
		this.startActivity(intent);
	}

	/* prints标签打印 */
	public void Prints(View v) {
		Print();
	}

	/**
	 * Without a saved device address the screen closes and the device search opens with
	 * FLAG_ACTIVITY_CLEAR_TOP; otherwise a worker thread prints the infoList rows in turn.
	 */
	private void Print() {
		if (getInformation.getBDAddress().equals("")) {
			Toast.makeText(getApplicationContext(), "请配置下蓝牙", Toast.LENGTH_LONG).show();
			finish();
			Intent intent = new Intent();
			intent.setClass(NewPagePrintT.this, SearchDeviceActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			// Disabled until the handler's first message; it is enabled again after each row.
			Btn_Print.setEnabled(false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The bound rows - row + row works out to rows, so the field row runs from 0
					// to rows - 1; the handler reads the same field.
					for (row = 0; row < rows - row + row; row++) {
						try {
							// The pause before each row gives the main thread time to load the row
							// named by the last message and place it through scheduleLocations
							// before prints() reads the views.
							Thread.sleep(2600);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						try {
							prints();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						// Message 0 tells the main thread to enable the button and load the next
						// row.
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		}
	}

	/**
	 * Created on the main thread with the activity, so handleMessage runs there and can touch
	 * views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Btn_Print.setEnabled(true);
				// When the worker has moved row on, this loads that next row; after the last row,
				// row equals rows and nothing is loaded.
				if (row < rows) {
					Readxml(row);
					scheduleLocations();
				}
			}
		};
	};

	/**
	 * Checks the layout against the label before printing and stops at the first element out of
	 * range with a message; only when every check passes is the label sent. All bounds are in
	 * screen pixels, label units times Handle scale.
	 */
	public void prints() {

		// A line is out when the space from its left edge to the label's right edge is narrower
		// than the line. Example: a label 60 wide at scale 17 is 1020 pixels; a 300-pixel line at
		// left 800 has 220 left and fails.
		if ((Handle.getWidth() * Handle.getScale()) - PrintPositions()[0] < textView1.getWidth()) {
			helper.showToastOnGuiThread("第一行超出打印范围 请重新调整再进行打印");
		} else if ((Handle.getWidth() * Handle.getScale()) - PrintPositions()[2] < textView2.getWidth()) {
			helper.showToastOnGuiThread("第二行超出打印范围 请重新调整再进行打印");
		} else if ((Handle.getWidth() * Handle.getScale()) - PrintPositions()[4] < textView3.getWidth()) {
			helper.showToastOnGuiThread("第三行超出打印范围 请重新调整再进行打印");
		} else if ((Handle.getWidth() * Handle.getScale()) - PrintPositions()[6] < textView4.getWidth()) {
			helper.showToastOnGuiThread("第四行超出打印范围 请重新调整再进行打印");
		} else if ((Handle.getWidth() * Handle.getScale()) - PrintPositions()[8] < textView5.getWidth()) {
			helper.showToastOnGuiThread("第五行超出打印范围 请重新调整再进行打印");
		} else if ((Handle.getWidth() * Handle.getScale()) - PrintPositions()[10] < textView6.getWidth()) {
			helper.showToastOnGuiThread("第六行超出打印范围 请重新调整再进行打印");
		} else if (PrintPositions()[13] + (8 * Handle.getScale()) + Qr_code1.getWidth() > (Handle.getHeight()
				+ Handle.getTaillength()) * Handle.getScale()
				|| PrintPositions()[12] + Qr_code1.getWidth() > (Handle.getWidth()) * Handle.getScale()) {
			// A code fails when its top plus 8 units plus its width passes the label height with
			// tail, or its right edge passes the label width. Example: scale 17 and height plus
			// tail 40 give 680; a 170-pixel code at top 400 reaches 400 + 136 + 170 = 706 and
			// fails.
			helper.showToastOnGuiThread("二维码超出打印范围");
		} else if (PrintPositions()[15] + (8 * Handle.getScale()) + Qr_code2.getWidth() > (Handle.getHeight()
				+ Handle.getTaillength()) * Handle.getScale()
				|| PrintPositions()[14] + Qr_code2.getWidth() > (Handle.getWidth()) * Handle.getScale()) {
			helper.showToastOnGuiThread("二维码超出打印范围");
		} else {
			sendFile();
		}
	}
	
	
	/**
	 * Renders the label, converts it with Model.StartBmpToPrintCode, then writes a size header and
	 * the data in pieces through Model.byte_01 and Model.byte_02, waiting on pand before each
	 * piece.
	 */
	private void sendFile() {
		// labelBitmap runs before the try, so an exception from it leaves sendFile at once and is
		// caught by the print loop.
		byte[] printCode = Model.StartBmpToPrintCode(labelBitmap());
		int width = Handle.getWidth();
		int height = Handle.getHeight() + Handle.getTaillength();
		// The size bytes are low byte first. Width is the bitmap width divided by 8, because labelBitmap
		// draws Handle.getWidth() * 8 pixels. Height is the bitmap's row count. Example: width 60
		// gives 60, 0; height plus tail 40 gives 320 rows, sent as 64, 1.
		byte[] start_code = new byte[] { 0x1D, 0x76, 0x30, 0x08, (byte) (width % 256), (byte) (width / 256),
				(byte) ((height * 8) % 256), (byte) ((height * 8) / 256) };

		// The connection is made once and reused for all later rows and prints.
		if (connection == null) {
			 connection = new BluetoothConnection(getInformation.getBDAddress1());
		}
		try {
			helper.showLoadingDialog("打印中.....");
			// Opened only when not already connected; the 200 ms pause follows a fresh open,
			// before the first write.
			if (!connection.isConnected()) {
				connection.open();
				Thread.sleep(200);
			}
			connection.write(start_code);
			// This local row is printCode.length / 8192, the number of whole 8192-byte blocks, and
			// it hides the field row. Example: 20000 bytes give 2, so byte_01 gets indexes 0 and 1
			// and byte_02 gets 1; under 8192 bytes the loop is skipped and byte_02 gets 0.
			int row = printCode.length / 8192;
			int lastChunk = 0;
			for (int chunk = 0; chunk < row; chunk++) {
				// Busy-waits until pand reports that the device may take more data.
				while (pand(connection, Judgment)) {
				}
				connection.write(Model.byte_01(chunk, printCode));
				lastChunk = chunk;
			}
			while (pand(connection, Judgment)) {
			}
			connection.write(Model.byte_02(lastChunk, printCode));
		} catch (ConnectionException e1) {
			// A connection failure shows its message; any failure sets Model.print_copy_number to
			// 0, and the loading dialog is closed in every case.
			helper.showErrorDialogOnGuiThread(e1.getMessage());
			Model.print_copy_number = 0;
		} catch (Exception e1) {
			Model.print_copy_number = 0;
		} finally {
			helper.dismissLoadingDialog();
		}
	}
	
	
	// 返回true表示需继续等待打印机应答
	public boolean pand(Connection mPrinterConnection, int judgmentValue) {
		// Judgment counts queries across calls and chunks. A reply whose first byte is 0xAA ends
		// the wait and resets the counter. A first byte of 0x55 ends the wait and adds one more.
		// Any other reply keeps waiting until the counter reaches 1000, which resets it. An
		// exception shows an error dialog and keeps waiting.
		Judgment++;
		int current;
		try {
			byte[] lis = chax(mPrinterConnection);
			Log.i("数据", lis[0] + "");
			// When chax gets no reply it returns its own query, whose first byte is 0x55, so a
			// silent device or a failed query write ends the wait through the 0x55 branch; an
			// empty reply makes lis[0] throw and lands in the catch.
			if (lis[0] == (byte) 0xAA) { // 发送成功
				Judgment = 0;
				return false;
			} else if (lis[0] == (byte) 0x55) {
				Judgment++;
				return false;
			}
			current = Judgment;
		} catch (Exception e) {
			helper.showErrorDialogOnGuiThread(e.getMessage());
			return true;
		}
		if (current >= 1000) {
			Judgment = 0;
			return false;
		}
		return true;
	}
	
	
	/**
	 * Writes a fixed status query and polls read() until it returns a non-null array, giving up
	 * after 30000 tries; both giving up and a ConnectionException return the query bytes
	 * themselves.
	 */
	public byte[] chax(Connection mPrinterConnection) throws Exception {
		byte[] result = { 0x55, (byte) 0xAA, 0x02, 0x02, 0x66, (byte) 0x99 };
		try {
			mPrinterConnection.write(result);
			byte[] lis = null;
			int attempts = 0;
			// read() is polled with no pause, so the 30000-try limit counts calls, not time.
			while (lis == null) {
				attempts++;
				lis = mPrinterConnection.read();
				if (attempts == 30000) {
					Log.i("放回数据", ",," + result[0]);
					lis = result;
				}
			}
			result = lis;
		} catch (ConnectionException e) {
			helper.showErrorDialogOnGuiThread(e.getMessage());
		}
		return result;
	}
	
	
	/**
	 * Draws the label at 8 pixels per label unit: codes first as pixel blocks, then the six lines
	 * as text, each position taken from the screen by dividing by Handle scale (integer division)
	 * and multiplying by 8, with the tail added to y. Example: width 60 and height plus tail 40
	 * give a 480 by 320 bitmap.
	 */
	public Bitmap labelBitmap() {
		Bitmap bm = Bitmap.createBitmap(Handle.getWidth() * 8, (Handle.getHeight() + Handle.getTaillength()) * (8),
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bm);
		canvas.drawColor(Color.WHITE);
		// 生成二维码
		Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
		// 设置二维码纠错级别 L<M<Q<H
		// L:约可纠错全面积的7%的面积 M:15%， Q:25%， H:30%
		hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
		// 设置二维码边框距
		hst.put(EncodeHintType.MARGIN, 0);
		// 指定字符编码为GBK
		hst.put(EncodeHintType.CHARACTER_SET, "GBK");
		try {
			if (Handle.getQR_code() == 1) {
				// The one code in use is code 2 when only its flag is set.
				boolean second = Handle.getQR_code1() != 1 && Handle.getQR_code2() == 1;
				String text = second ? Handle.getQR_code_text2() : Handle.getQR_code_text1();
				if (text.toString() != "") {
					// The printed side of a code is its QR_sizes entry times 8 pixels, so index 3
					// gives 80.
					int sizeNum = QR_sizes[second ? Handle.getFont8() : Handle.getFont7()] * 8;
					BitMatrix matrix = new MultiFormatWriter().encode(
							new String(text.getBytes("UTF-8")), BarcodeFormat.QR_CODE, sizeNum,
							sizeNum, hst);
					int matrixWidth = matrix.getWidth();
					int matrixHeight = matrix.getHeight();
					// 二维矩阵转为一维像素数组
					int[] pixels = new int[matrixWidth * matrixHeight];

					for (int y = 0; y < matrixHeight; y++) {
						for (int x = 0; x < matrixWidth; x++) {
							if (matrix.get(x, y)) {
								pixels[y * matrixWidth + x] = 0xff000000;
							} else {
								pixels[y * matrixWidth + x] = 0xffffffff;
							}
						}
					}
					// Code position: screen left and top divided by the scale, top moved up 5
					// units and down by the tail, all times 8. Example: left 340, top 170, scale
					// 17, tail 3 give x 160 and y (10 - 5 + 3) * 8 = 64. setPixels throws if the
					// block would run past the bitmap, and that is not caught here.
					bm.setPixels(pixels, 0, matrixWidth, PrintPositions()[second ? 14 : 12] / Handle.getScale() * 8,
							((PrintPositions()[second ? 15 : 13] / Handle.getScale() - 5 + Handle.getTaillength()) * 8),
							matrixWidth, matrixHeight);
				}
			} else if (Handle.getQR_code() == 2) {
				// With two codes each is drawn from its own text, size index and position slots.
				if (Handle.getQR_code_text1().toString() != "") {
					int sizeNum = QR_sizes[Handle.getFont7()] * 8;
					BitMatrix matrix = new MultiFormatWriter().encode(
							new String(Handle.getQR_code_text1().getBytes("UTF-8")), BarcodeFormat.QR_CODE, sizeNum,
							sizeNum, hst);
					int matrixWidth = matrix.getWidth();
					int matrixHeight = matrix.getHeight();
					// 二维矩阵转为一维像素数组
					int[] pixels = new int[matrixWidth * matrixHeight];
					for (int y = 0; y < matrixHeight; y++) {
						for (int x = 0; x < matrixWidth; x++) {
							if (matrix.get(x, y)) {
								pixels[y * matrixWidth + x] = 0xff000000;
							} else {
								pixels[y * matrixWidth + x] = 0xffffffff;
							}
						}
					}
					bm.setPixels(pixels, 0, matrixWidth, PrintPositions()[12] / Handle.getScale() * 8,
							((PrintPositions()[13] / Handle.getScale() - 5 + Handle.getTaillength()) * 8), matrixWidth,
							matrixHeight);
				}
				if (Handle.getQR_code_text2().toString() != "") {
					int sizeNum = QR_sizes[Handle.getFont8()] * 8;
					BitMatrix matrix = new MultiFormatWriter().encode(
							new String(Handle.getQR_code_text2().getBytes("UTF-8")), BarcodeFormat.QR_CODE, sizeNum,
							sizeNum, hst);
					int matrixWidth = matrix.getWidth();
					int matrixHeight = matrix.getHeight();
					// 二维矩阵转为一维像素数组
					int[] pixels = new int[matrixWidth * matrixHeight];
					for (int y = 0; y < matrixHeight; y++) {
						for (int x = 0; x < matrixWidth; x++) {
							if (matrix.get(x, y)) {
								pixels[y * matrixWidth + x] = 0xff000000;
							} else {
								pixels[y * matrixWidth + x] = 0xffffffff;
							}
						}
					}
					bm.setPixels(pixels, 0, matrixWidth, PrintPositions()[14] / Handle.getScale() * 8,
							((PrintPositions()[15] / Handle.getScale() - 5 + Handle.getTaillength()) * 8), matrixWidth,
							matrixHeight);
				}
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (WriterException e) {
			e.printStackTrace();
		}
		// One paint per line: black, text size multiplier times 8 pixels, typeface loaded from the
		// font file on external storage.
		Paint text1, text2, text3, text4, text5, text6;
		text1 = new Paint();
		text2 = new Paint();
		text3 = new Paint();
		text4 = new Paint();
		text5 = new Paint();
		text6 = new Paint();
		text1.setColor(Color.BLACK);
		text2.setColor(Color.BLACK);
		text3.setColor(Color.BLACK);
		text4.setColor(Color.BLACK);
		text5.setColor(Color.BLACK);
		text6.setColor(Color.BLACK);
		text1.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
		text2.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
		text3.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
		text4.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
		text5.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
		text6.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
		// These three settings are overwritten by the Model.Typeface block below, which sets bold
		// for all six paints.
		text1.setFakeBoldText(true);
		text2.setFakeBoldText(true);
		text3.setFakeBoldText(true);
		text1.setTextSize(Handle.getFont1() * 8);
		text2.setTextSize(Handle.getFont2() * 8);
		text3.setTextSize(Handle.getFont3() * 8);
		text4.setTextSize(Handle.getFont4() * 8);
		text5.setTextSize(Handle.getFont5() * 8);
		text6.setTextSize(Handle.getFont6() * 8);
		if (Model.Typeface) {
			text1.setFakeBoldText(true);
			text2.setFakeBoldText(true);
			text3.setFakeBoldText(true);
			text4.setFakeBoldText(true);
			text5.setFakeBoldText(true);
			text6.setFakeBoldText(true);
		} else {
			text1.setFakeBoldText(false);
			text2.setFakeBoldText(false);
			text3.setFakeBoldText(false);
			text4.setFakeBoldText(false);
			text5.setFakeBoldText(false);
			text6.setFakeBoldText(false);
		}
		// drawText takes y as the baseline, so adding the text size (multiplier times 8) moves the
		// baseline about one text height below the line's top. Example: left 170, top 85, scale
		// 17, tail 3, multiplier 2 give x 10 * 8 + 20 = 100 and y 40 - 40 + 24 + 16 = 40.
		drawText(canvas, textView1.getText().toString(),
				((PrintPositions()[0] / Handle.getScale()) * 8 + 20),
				((PrintPositions()[1] / Handle.getScale()) * 8 - 40 + Handle.getTaillength() * 8 + Handle.getFont1() * 8),
				text1, 0f);
		drawText(canvas, textView2.getText().toString(),
				((PrintPositions()[2] / Handle.getScale()) * 8 + 20),
				((PrintPositions()[3] / Handle.getScale()) * 8 - 40 + Handle.getTaillength() * 8 + Handle.getFont2() * 8),
				text2, 0f);
		drawText(canvas, textView3.getText().toString(),
				((PrintPositions()[4] / Handle.getScale()) * 8 + 20),
				((PrintPositions()[5] / Handle.getScale()) * 8 - 40 + Handle.getTaillength() * 8 + Handle.getFont3() * 8),
				text3, 0f);
		drawText(canvas, textView4.getText().toString(),
				((PrintPositions()[6] / Handle.getScale()) * 8 + 20),
				((PrintPositions()[7] / Handle.getScale()) * 8 - 40 + Handle.getTaillength() * 8 + Handle.getFont4() * 8),
				text4, 0f);
		drawText(canvas, textView5.getText().toString(),
				((PrintPositions()[8] / Handle.getScale()) * 8 + 20),
				((PrintPositions()[9] / Handle.getScale()) * 8 - 40 + Handle.getTaillength() * 8 + Handle.getFont5() * 8),
				text5, 0f);
		drawText(canvas, textView6.getText().toString(),
				((PrintPositions()[10] / Handle.getScale()) * 8 + 20),
				((PrintPositions()[11] / Handle.getScale()) * 8 - 40+ Handle.getTaillength() * 8 + Handle.getFont6() * 8),
				text6, 0f);
		return bm;

	}

	/**
	 * Rotates the canvas about the anchor only for a nonzero angle and turns it back afterwards,
	 * so later drawing is unaffected; every call in this class passes 0.
	 */
	void drawText(Canvas canvas, String text, float x, float y, Paint paint, float angle) {
		if (angle != 0) {
			canvas.rotate(angle, x, y);
		}
		canvas.drawText(text, x, y, paint);
		if (angle != 0) {
			canvas.rotate(-angle, x, y);
		}
	}

}
