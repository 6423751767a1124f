package com.zalmenia.print.postek.View;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zalmenia.print.postek.Controller.DemoSleeper;
import com.zalmenia.print.postek.Controller.DrawViewG;
import com.zalmenia.print.postek.Controller.GetInformation;
import com.zalmenia.print.postek.Controller.Handle;
import com.zalmenia.print.postek.Controller.Postek;
import com.zalmenia.print.postek.Controller.QueryFile;
import com.zalmenia.print.postek.Controller.StyleHandle;
import com.zalmenia.print.postek.Controller.Styles;
import com.zalmenia.print.postek.Controller.UIHelper;
import com.zalmenia.print.postek.Controller.Zbara;
import com.zalmenia.print.postek.Model.Information;
import com.zalmenia.print.postek.Model.Model;
import com.zalmenia.print.postek.Model.MyBitmap;
import com.zebra.sdk.comm.BluetoothConnection;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.graphics.internal.ZebraImageAndroid;
import com.zebra.sdk.printer.ZebraPrinter;
import com.zebra.sdk.printer.ZebraPrinterFactory;
import com.zebra.sdk.printer.ZebraPrinterLanguageUnknownException;
import com.welvitor.csdw.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Registers itself as the touch listener of the text views, both QR views and the bmp image, so
 * one onTouch() handles both selecting and dragging for all of them.
 */
public class printExcelG  extends Activity implements View.OnTouchListener{
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	private TextView textView6;
	private Zbara zbara;
	private Postek postek;
	private EditText editText1;
	/**
	 * Bluetooth link used only by connect(), sendTestLabel() and disconnect(); connect() replaces
	 * it with a new one on each call.
	 */
	private Connection printerConnection;
	private Button btn_Print;
	/**
	 * Set by doConnectionTest() from connect(); it is null when the link could not be opened or
	 * the printer could not be identified, and sendTestLabel() prints its image through it.
	 */
	private ZebraPrinter printer;
	private ImageView Qr_code1;
	private ImageView Qr_code2;
	private ImageView bmp;
	private View view1;
	private View view2;
	private String date;
	/**
	 * Supplies the Bluetooth address, through getBDAddress1(), to both the SDK path in connect()
	 * and the row printing path in sendFile().
	 */
	private GetInformation getInformation;
	/**
	 * Snapshot of the 16 position values taken by the popup click handler just before it runs an
	 * action; locations() and sendTestLabel() read from it, so they see the layout as it was at
	 * that click rather than after later drags.
	 */
	private static int[] Positions;
	
	
	
	private LinearLayout linearLayout2;
	private LinearLayout linearLayout3;
	private LinearLayout linearLayout4;

	
	// 屏幕的宽度和高度
	private int screenWidth;
	private int screenHeight;
	/**
	 * Measured size of the preview layout relat, refreshed by the pre-draw listener each time
	 * before it draws; the scale is derived from these two values.
	 */
	private int height;
	private int width;
	
	// 拖动时上一次触点的位置
	private int lastX;
	private int lastY;
	
	private PowerManager.WakeLock wakeLock = null;
	private PowerManager powerManager = null;
	/**
	 * Preview pixels per label unit. onCreate first sets it to the screen width over the label
	 * height, and the pre-draw listener then replaces it with the smaller of the two
	 * layout-to-label ratios; amplify() compares Handle's scale against this value as its zoom
	 * ceiling.
	 */
	private int scale;
	
	
	private RelativeLayout relative;
	
	/**
	 * Tap tracking for onTouch(): count counts ACTION_DOWN events and restarts from zero when more
	 * than 500 ms have passed since firstClick.
	 */
	private int count = 0;
	private long firstClick = 0;
	private long lastClick = 0;
	/**
	 * Bluetooth link for row printing: sendFile() creates it on first use and opens it only when
	 * it is not connected, so later rows reuse it; onDestroy() and Signout() close it.
	 */
	Connection connection = null;
	
	private ImageView menu;
	public Model model;
	/**
	 * Copy count choices shown by Print_copy_numbers(); the picked entry is parsed into
	 * Model.print_copy_number.
	 */
	public String[] copyChoices = {"1","2","3","4","5","6","7","8","9","10"};
	private UIHelper helper = new UIHelper(this);
	/**
	 * Spreadsheet settings read from Information in onCreate: cols1 is the comma-separated column
	 * index list that Display() maps onto the text views, rows1 is the 1-based row shown and
	 * printed first, and rows2 is the last row Print() sends.
	 */
	private int Cols ;
	private int Rows;
	private String cols1;
	private int rows1;
	private int rows2;
	/**
	 * Rows of cell strings; onCreate points this at QueryFile.lists, so Display() and
	 * DisplayExcel() read the shared data, finding row n at index n - 1.
	 */
	private ArrayList<ArrayList<String>> lists = new ArrayList<ArrayList<String>>();
	
	/**
	 * Header row of the spreadsheet, used by excel_QR_code() to list the columns; new_QR_code is
	 * the dialog's item array built from it.
	 */
	private ArrayList<String> QR_code_list = new ArrayList<String>();
	private static int QR_code_int;
	private String []new_QR_code ;
	/**
	 * Last QR texts taken from spreadsheet cells by DisplayExcel(); sendTestLabel() sends them as
	 * the QR contents.
	 */
	private static String QR_code1_text="";
	private static String QR_code2_text="";
	/**
	 * Size index into QR_sizes for the QR images drawn by DisplayExcel(); QR_amplify() and
	 * QR_shrink() keep it between 2 and 10, and its starting value 5 means 17 label units.
	 */
	private int Qr_size = 5;
	private int [] QR_sizes={};
	private SelectPicPopupWindowExcel menuWindow;
	/**
	 * Poll counter shared by every wait in pand(). It is reset by a 170 reply or on reaching the cap.
	 */
	private int Judgment = 0;
	/**
	 * Row currently being printed, advanced by the worker thread in Print(); a value above rows2
	 * ends the print loop, which the error handlers use to stop a run.
	 */
	private int printRow;
	{
		// QR edge lengths in label units, indexed by the size index (0..10). Create2DCode
		// multiplies the entry by the preview scale; labelBitmap multiplies it by 8 dots.
		QR_sizes=new int []{0,4,7,10,13,17,20,23,26,29,32};
		
	}
	
	// 弹出菜单项的点击处理
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Positions are captured before the menu closes and before any action runs, so the
			// snapshot that locations() and sendTestLabel() use matches the layout at the moment
			// of the click.
			Positions = new int[PrintPosition().length];
			Positions = PrintPosition();
			menuWindow.dismiss();
			// Each popup item id leads to one action; an id not listed does nothing beyond closing
			// the menu.
			switch (v.getId()) {
			case R.anim.head_in:
				excel_QR_code();
				break;
			case R.anim.bottom_dialog_exit:
				Print();
				break;
			case R.anim.boxing_fade_in:
				SaveStyle(v);
				break;
			case R.anim.boxing_fade_out:
				amplify();
				break;
			case R.anim.dd_mask_in:
				shrink();
				break;
			case R.anim.dd_mask_out:
				QR_amplify();
				break;
			case R.anim.dd_menu_in:
				QR_shrink();
				break;
			default:
				break;
			}
		}
	};
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.mipmap.arrow_triangle1);
		
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// A full wake lock keeps the screen and CPU on while this screen is in front; it is
		// acquired in onResume() and released in onPause(), so those two calls must stay paired.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		
		getInformation = new GetInformation();
		textView1 = (TextView) findViewById(R.id.tv1);
		textView2 = (TextView) findViewById(R.id.tv2);
		textView3 = (TextView) findViewById(R.id.tv3);
		textView4 = (TextView) findViewById(R.id.tv4);
		textView5 = (TextView) findViewById(R.id.tv5);
		textView6 = (TextView) findViewById(R.id.tv6);
		// 设置触碰监听
		textView1.setOnTouchListener(this);
		textView2.setOnTouchListener(this);
		textView3.setOnTouchListener(this);
		textView4.setOnTouchListener(this);
		textView5.setOnTouchListener(this);
		textView6.setOnTouchListener(this);
		
	
		
		btn_Print = (Button) findViewById(R.id.btn_Print);
		editText1 = (EditText) findViewById(R.id.editText1);
		
		// Returning false from onCreateActionMode stops the text selection action bar from
		// opening, so no cut, copy or paste menu appears for editText1; its text still changes
		// through typing and the setText calls in this class.
		editText1.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
	        public boolean onCreateActionMode(ActionMode mode, Menu menu) { 
	            return false; 
	        } 
	        public void onDestroyActionMode(ActionMode mode) {} 
	        public boolean onPrepareActionMode(ActionMode mode, Menu menu) { return false;       }
	        public boolean onActionItemClicked(ActionMode mode, MenuItem item) { return false; } 
	    }); 
		
		linearLayout2 = (LinearLayout) findViewById(R.id.Linearlayout2);
		linearLayout3 = (LinearLayout) findViewById(R.id.Linearlayout3);
		linearLayout4 = (LinearLayout) findViewById(R.id.Linearlayout4);

		// 获得屏幕的宽度和高度
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		screenWidth = (int) displayMetrics.widthPixels;
		screenHeight = (int) displayMetrics.heightPixels;
		
		// First estimate of the scale before layout is measured, with the label height laid along
		// the screen width. For example a 1080-pixel-wide screen and a label height of 50 units
		// gives 21 pixels per unit; integer division drops the remainder.
		scale =screenWidth/Handle.getHeight();
		// scaleG stays false until a zoom action sets it, so until then the computed scale is
		// written into Handle; after a zoom, Handle keeps the chosen scale and this field only
		// serves as the zoom ceiling.
		if(Handle.scaleG==false){
			Handle.setScale(scale);
			Handle.setScales(scale);
		}
		
		relative = (RelativeLayout) findViewById(R.id.relat);
		
		ViewTreeObserver vto = relative.getViewTreeObserver();
		// Runs before every draw of the view tree, so the scale follows the measured size of
		// relat; returning true lets the draw go ahead.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

		          // 绘制前根据布局尺寸计算缩放比例
		          @Override
		          public boolean onPreDraw() {
		        	  height = relative.getMeasuredHeight();   
			          width = relative.getMeasuredWidth();     
			          int heightScale = height/Handle.getHeight();
			          int widthScale = width/Handle.getWidth();
			          // Takes the smaller ratio so the label fits both ways. For example with
			          // relat measured at 1000 wide and 600 high and a label of 30 by 50 units,
			          // heightScale is 600 / 50 = 12 and widthScale is 1000 / 30 = 33, so scale
			          // becomes 12 and Handle receives 13.
			          if(heightScale<widthScale){
				          scale = heightScale;
				         }else{
				          scale = widthScale;
				         }
			          if(Handle.scaleG==false){
						Handle.setScale(scale+1);
						Handle.setScales(scale+1);
					};
		           
		        	return true;
		          }
		        }); 
		
		
		// Thickness 0 or -1 means regular text with default sizes filled in; any other stored
		// value reapplies bold, so the weight chosen by Bold() or FontStyle() carries over into
		// the next instance.
		if(Handle.getThickness()==0 || Handle.getThickness()==-1){
			
			FontStyle();
		}else{
			Bold(textView1);
		}
		model =new Model();
		
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);

		textView1.setVisibility(View.VISIBLE);
		textView2.setVisibility(View.VISIBLE);
		textView3.setVisibility(View.VISIBLE);
		textView4.setVisibility(View.VISIBLE);
		textView5.setVisibility(View.VISIBLE);
		textView6.setVisibility(View.VISIBLE);
		
		Qr_code1=(ImageView) findViewById(R.id.QR_code);
		Qr_code2=(ImageView) findViewById(R.id.QR_code2);
		Qr_code1.setOnTouchListener(this);
		Qr_code2.setOnTouchListener(this);
		
		bmp= (ImageView) findViewById(R.id.bmp);
		bmp.setOnTouchListener(this);
		
		
		// The error handlers in connect(), disconnect() and sendTestLabel() write the failed row
		// back through Information.setRows1() before restarting, so a restarted instance picks up
		// from that row here.
		Cols = Information.getClos();
		cols1 = Information.getClos1();
		rows1 = Information.getRows1();
		rows2 = Information.getRows2();
		lists.clear();
		lists = QueryFile.lists;
	
		// This counts the comma-separated indices. For example, "0,2,10" gives 3. Display() then
		// sets the exact count.
		Model.setText_t_num_0(new StringTokenizer(cols1, ",").countTokens());
		
		
		
		// Order matters: Display() needs lists and cols1 set above, DisplayExcel() reads the same
		// row for QR content, styleQR_Code() then restores QR images recorded in Handle, and
		// Location() waits 350 ms so saved positions are applied after the first layout pass
		// instead of being replaced by it.
		Display(cols1, rows1, Cols);
		DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);
		DrawView();
		styleQR_Code();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				Location();
			}
		}, 350);
		
	}
	
	// 触碰事件处理
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		Log.i("@@@@@@", "Touch111:"+action);
		// Tap detection runs only on ACTION_DOWN. A gap of more than 500 ms since firstClick
		// starts the count afresh, and clear() at the end of the selection branch resets it again.
		if(event.getAction() == MotionEvent.ACTION_DOWN){

			if (firstClick!=0 && System.currentTimeMillis()-firstClick>500 ){
                    count =0;
			}
			count++;

			// Selecting a view copies its text into Model and editText1 and sets Model.text_num,
			// which qued(), Delete(), Larger() and Small() use to know what to change: 1 to 6 for
			// the text views, 7 and 8 for the QR views. The selected text view turns red and the
			// others gray.
			if(count == 1){

				firstClick = System.currentTimeMillis();
				
				switch (v.getId()) {
				case R.id.tv1:
					Model.setText_name(textView1.getText().toString());
					editText1.setText(textView1.getText().toString());
					Model.setText_num(1);
					textView1.setTextColor(Color.RED);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView6.setTextColor(Color.GRAY);
					Reduction();
					break;
				case R.id.tv2:
					Model.setText_name(textView2.getText().toString());
					editText1.setText(textView2.getText().toString());
					Model.setText_num(2);
					textView2.setTextColor(Color.RED);
					textView1.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView6.setTextColor(Color.GRAY);
					break;
				case R.id.tv3:
					Model.setText_name(textView3.getText().toString());
					editText1.setText(textView3.getText().toString());
					Model.setText_num(3);
					textView3.setTextColor(Color.RED);
					textView2.setTextColor(Color.GRAY);
					textView1.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView6.setTextColor(Color.GRAY);
					break;
				case R.id.tv4:
					Model.setText_name(textView4.getText().toString());
					editText1.setText(textView4.getText().toString());
					Model.setText_num(4);
					textView4.setTextColor(Color.RED);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView1.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView6.setTextColor(Color.GRAY);
					break;
				case R.id.tv5:
					Model.setText_name(textView5.getText().toString());
					editText1.setText(textView5.getText().toString());
					Model.setText_num(5);
					textView5.setTextColor(Color.RED);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView1.setTextColor(Color.GRAY);
					textView6.setTextColor(Color.GRAY);
					break;
				case R.id.tv6: 
					Model.setText_name(textView6.getText().toString());
					editText1.setText(textView6.getText().toString());
					Model.setText_num(6);
					textView6.setTextColor(Color.RED);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView1.setTextColor(Color.GRAY);
					break;
				// For QR views the editable text is the QR string kept in Model, since an
				// ImageView holds no text.
				case R.id.QR_code:
					Model.setText_name(Model.string_qr_code1);
					editText1.setText(Model.string_qr_code1);
					Model.setText_num(7);
					textView2.setTextColor(Color.GRAY);
					textView1.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView6.setTextColor(Color.GRAY);
					break;
				case R.id.QR_code2:
					Model.setText_name(Model.string_qr_code2);
					editText1.setText(Model.string_qr_code2);
					Model.setText_num(8);
					textView2.setTextColor(Color.GRAY);
					textView1.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView6.setTextColor(Color.GRAY);
					break;
				default:
					break;
				}
				clear();
			}else if (count== 2){
				
				lastClick = System.currentTimeMillis();
				
				
			}
		}
		
		// Dragging works on raw screen coordinates, so the deltas do not shift while the view
		// itself moves under the finger.
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			Log.i("@@@@@@", "Touch12:"+lastX+lastY);
			break;
		case MotionEvent.ACTION_MOVE:
			// Offset since the previous event. For example a finger moving from raw x 300 to 312
			// gives dx 12, and both the left and right edges shift by 12.
			int dx = (int) event.getRawX() - lastX;
			int dy = (int) event.getRawY() - lastY;

			int left = v.getLeft() + dx;
			int top = v.getTop() + dy;
			int right = v.getRight() + dx;
			int bottom = v.getBottom() + dy;
			// 设置不能出界
			if (left < 0) {
				// Clamping keeps the view's size while pinning it inside the area: a
				// 200-pixel-wide view whose left would be -30 gets left 0 and right 200.
				left = 0;
				right = left + v.getWidth();
			}

			// The right limit is the screen width, not the width of the preview layout.
			if (right > screenWidth) {
				right = screenWidth;
				left = right - v.getWidth();
			}

			if (top < 0) {
				top = 0;
				bottom = top + v.getHeight();
			}

			// The lower limit is the distance from view1's top to view2's top; a view pushed past
			// it is moved up by however much it overflows.
			if (bottom >view2.getTop()-view1.getTop()) {
				bottom =view2.getTop()-view1.getTop();
				top = bottom - v.getHeight();
			}
			// layout() moves the view without changing its layout parameters, which is why
			// positions must be saved and reapplied after any later layout pass.
			v.layout(left, top, right, bottom);
			Log.i("@@@@@@", "Touch123:"+left+top);
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			
			// Saving on every move keeps Handle's copy current, so the delayed Location() calls
			// after edits put views back where they were last dragged.
			Handle.setPositionG(PrintPositions());
			Handle.setScales(Handle.getScale());
			
			break;
		case MotionEvent.ACTION_UP:
			v.setAnimation(v.getAnimation());
			break;
		}
		// 如果不返回 true，ACTION_MOVE 和 ACTION_UP 将得不到处理
		return true;
	}
	/**
	 * Resets the tap state after a selection so the next ACTION_DOWN counts as a first tap again.
	 */
	private void clear() {
		count = 0;
		firstClick = 0;
		lastClick = 0;

	}
	
	public void Reduction() {
		// Schedules Location() 10 ms later on the UI thread, after the relayout caused by a text,
		// size or visibility change, so views return to the positions last saved in Handle; a
		// caller that moved views must save their positions first or the older ones come back.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				Location();
				
			}
		}, 10);
	}
	
	private void DrawView() {
		// Adds a new DrawViewG on top of the preview layout each time this runs; no reference to
		// it is kept here.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.relat);
		DrawViewG view = new DrawViewG(this);
		view.invalidate();
		layout.addView(view);
	}

	// 存储TextView和二维码组件的位置
	private int[] PrintPosition() {
		// Sixteen values as left and top pairs: indices 0 to 11 are the six text views in order,
		// 12 and 13 are QR code 1, and 14 and 15 are QR code 2. PrintPositions(), the parsing in
		// Location() and SaveStyle() use the same order, so a change must be made in all of them.
		return new int[] { textView1.getLeft(),// 0
				textView1.getTop(),// 1
				textView2.getLeft(),// 2
				textView2.getTop(),// 3
				textView3.getLeft(),// 4
				textView3.getTop(),// 5
				textView4.getLeft(),// 6
				textView4.getTop(),// 7
				textView5.getLeft(),// 8
				textView5.getTop(),// 9
				textView6.getLeft(),// 10
				textView6.getTop(),// 11
				Qr_code1.getLeft(),// 12
				Qr_code1.getTop(),//13
				Qr_code2.getLeft(),
				Qr_code2.getTop(),

		};
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Marks in Handle that positions are stored and saves them, so whichever instance comes
		// next can put the views back.
		Handle.setJudgeG(1);
		Handle.setPositionG(PrintPositions());
		
		wakeLock.release();
	}
	
	@Override
	protected void onDestroy() {        
		  super.onDestroy();
		  if (connection != null) {
				try {
					helper.showLoadingDialog("退出中.....");
					if (connection.isConnected()) {
						connection.close();
					}
				} catch (ConnectionException e) {
					e.printStackTrace();
				}
				helper.dismissLoadingDialog();
			}
	    }  
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saving state here also finishes the activity, so it is not restored from the Bundle; the
		// next instance rebuilds from the static state in Handle, which these two calls update
		// first.
		Handle.setJudgeG(1);
		Handle.setPositionG(PrintPositions());
		finish();
		super.onSaveInstanceState(outState);
	}
	
	public void locations(){
		
		// Moves every view to the snapshot in Positions while keeping its current width and
		// height, so the popup handler must have filled Positions before this runs.
		textView1.layout(Positions[0], Positions[1], Positions[0]+textView1.getWidth(),Positions[1]+textView1.getHeight() );
		textView2.layout(Positions[2], Positions[3], Positions[2]+textView2.getWidth(), Positions[3]+textView2.getHeight());
		textView3.layout(Positions[4], Positions[5], Positions[4]+textView3.getWidth(), Positions[5]+textView3.getHeight());
		textView4.layout(Positions[6], Positions[7], Positions[6]+textView4.getWidth(), Positions[7]+textView4.getHeight());
		textView5.layout(Positions[8], Positions[9], Positions[8]+textView5.getWidth(), Positions[9]+textView5.getHeight());
		textView6.layout(Positions[10],Positions[11], Positions[10]+textView6.getWidth(), Positions[11]+textView6.getHeight());
	    Qr_code1.layout(Positions[12],Positions[13], Positions[12]+Qr_code1.getWidth(), Positions[13]+Qr_code1.getHeight());
	    Qr_code2.layout(Positions[14],Positions[15], Positions[14]+Qr_code2.getWidth(), Positions[15]+Qr_code2.getHeight());

	}
	
	//保存样式后返回时布局布置信息
	public void Location(){
		
				
		// Pattern 1 means a saved style was loaded. Its position string repeats left.top; eight
		// times, as SaveStyle() writes it, and is split on ';' and then '.' into 16 integers in
		// PrintPositions() order. For example "10.20;30.40;" yields 10, 20, 30, 40; fewer than 16
		// numbers makes get() throw.
		if(StyleHandle.Pattern==1){
			
			ArrayList<String> array_string_Position = new ArrayList<String>();
	   		StringTokenizer st_position = new StringTokenizer(StyleHandle.position, ";");
	   		while(st_position.hasMoreTokens()){
	   			array_string_Position.add(st_position.nextToken());
	   		}
	   		
	   		ArrayList<Integer> arraylist_position = new ArrayList<Integer>();
	   		for(int i=0;i<array_string_Position.size();i++){
	   			StringTokenizer st = new StringTokenizer(array_string_Position.get(i), ".");
	   			while(st.hasMoreTokens()){
	   				arraylist_position.add(Integer.parseInt(st.nextToken()));
	   			}
	   		}
	   		
	   		textView1.layout(arraylist_position.get(0), arraylist_position.get(1), (arraylist_position.get(0)+textView1.getWidth()), (arraylist_position.get(1)+textView1.getHeight()));
			textView2.layout(arraylist_position.get(2), arraylist_position.get(3), (arraylist_position.get(2)+textView2.getWidth()),(arraylist_position.get(3)+textView2.getHeight()));
			textView3.layout(arraylist_position.get(4), arraylist_position.get(5), (arraylist_position.get(4)+textView3.getWidth()), (arraylist_position.get(5)+textView3.getHeight()));
			textView4.layout(arraylist_position.get(6), arraylist_position.get(7), (arraylist_position.get(6)+textView4.getWidth()),(arraylist_position.get(7)+textView4.getHeight()));
			textView5.layout(arraylist_position.get(8), arraylist_position.get(9), (arraylist_position.get(8)+textView5.getWidth()),(arraylist_position.get(9)+textView5.getHeight()));
			textView6.layout(arraylist_position.get(10),arraylist_position.get(11), (arraylist_position.get(10)+textView6.getWidth()), (arraylist_position.get(11)+textView6.getHeight()));
		    Qr_code1.layout(arraylist_position.get(12),arraylist_position.get(13),(arraylist_position.get(12)+Qr_code1.getWidth()), (arraylist_position.get(13)+Qr_code1.getHeight()));
		    Qr_code2.layout(arraylist_position.get(14),arraylist_position.get(15), (arraylist_position.get(14)+Qr_code2.getWidth()), (arraylist_position.get(15)+Qr_code2.getHeight()));
		
			// Resetting Pattern means only the first Location() after loading uses the style
			// string; later calls use Handle's saved positions, which the end of this method
			// refreshes.
			StyleHandle.Pattern=0;
	   	}else{
	   		
	   		int[] PositionG ;
	   		// Otherwise the positions come from Handle, which onTouch(), onPause() and the editing
	   		// actions keep current.
	   		PositionG  = Handle.getPositionG();
			textView1.layout(PositionG[0], PositionG[1], PositionG[0]+textView1.getWidth(),PositionG[1]+textView1.getHeight() );
			textView2.layout(PositionG[2], PositionG[3], PositionG[2]+textView2.getWidth(), PositionG[3]+textView2.getHeight());
			textView3.layout(PositionG[4], PositionG[5], PositionG[4]+textView3.getWidth(), PositionG[5]+textView3.getHeight());
			textView4.layout(PositionG[6], PositionG[7], PositionG[6]+textView4.getWidth(), PositionG[7]+textView4.getHeight());
			textView5.layout(PositionG[8], PositionG[9], PositionG[8]+textView5.getWidth(), PositionG[9]+textView5.getHeight());
			textView6.layout(PositionG[10],PositionG[11], PositionG[10]+textView6.getWidth(), PositionG[11]+textView6.getHeight());
			Qr_code1.layout(PositionG[12],PositionG[13], PositionG[12]+Qr_code1.getWidth(), PositionG[13]+Qr_code1.getHeight());
	    	Qr_code2.layout(PositionG[14],PositionG[15], PositionG[14]+Qr_code2.getWidth(), PositionG[15]+Qr_code2.getHeight());
		}
		// Saves back the positions the views actually got, so Handle holds the applied layout even
		// when it came from a style string.
		Handle.setPositionG(PrintPositions());
		Handle.setScales(Handle.getScale());
	}
	
	private int[] PrintPositions(){
		// Same order as PrintPosition(); this is the variant used when saving to Handle and when
		// converting preview pixels to printer dots in prints() and labelBitmap().
		return  new int[] { textView1.getLeft(),// 0
				textView1.getTop(),// 1
				textView2.getLeft(),// 2
				textView2.getTop(),// 3
				textView3.getLeft(),// 4
				textView3.getTop(),// 5
				textView4.getLeft(),// 6
				textView4.getTop(),// 7
				textView5.getLeft(),// 8
				textView5.getTop(),// 9
				textView6.getLeft(),// 10
				textView6.getTop(),// 11
				Qr_code1.getLeft(),// 12
				Qr_code1.getTop(),// 13
				Qr_code2.getLeft(),
				Qr_code2.getTop()
		};
		
	}
	
/*---------------------------------------QR_code--------------------------------------*/	
	
	//二维码的放大和缩小
	public void QR_amplify(){
		// The size index stops at 10, the last entry of QR_sizes. Both QR images are redrawn from
		// their spreadsheet columns at the new size, scaleG is set so the pre-draw listener stops
		// overwriting Handle's scale, positions are saved, and Location() runs 60 ms later.
		if(Qr_size!=10){
			Qr_size ++;
			DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);
			Handle.scaleG=true;
			Handle.setJudgeG(1);
			Handle.setPositionG(PrintPositions());
			
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					Location();
				}
			}, 60);
		}
	}
	public void QR_shrink(){
		// The lower bound is 2, which is 7 label units; otherwise the same steps as QR_amplify().
		if(Qr_size!=2){
			Qr_size --;
			DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);
			Handle.scaleG=true;
			Handle.setJudgeG(1);
			Handle.setPositionG(PrintPositions());
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					Location();
				}
			}, 60);
		}
	}
	public void shrink(){
		
		// A zoom change needs every view rebuilt at the new scale, so the activity finishes and a
		// fresh instance starts that reads scale, fonts and positions from Handle. The old scale
		// goes to setScales() before the new one is set, and 4 pixels per unit is the smallest
		// allowed.
		if(Handle.getScale()!=4){
			Handle.scaleG=true;
			Handle.setScales(Handle.getScale());
			Handle.setScale(Handle.getScale()-1);
			finish();
			Intent intent = new Intent();
			intent.setClass(this, printExcelG.class);
			startActivity(intent);
		}
	}
	public void amplify(){
		// Zooming in stops one step above the scale last computed for this screen by the pre-draw
		// listener, which is the value that listener stores.
		if(Handle.getScale()<=scale){
			// Same restart as shrink(). For example with scale 12 from the pre-draw listener,
			// Handle's scale may be raised while it is 12 or less, so 13 is the largest value
			// reachable.
			Handle.scaleG=true;
			Handle.setScales(Handle.getScale());
			Handle.setScale(Handle.getScale()+1);
			finish();
			Intent intent1 = new Intent();
			intent1.setClass(this, printExcelG.class);
			startActivity(intent1);
		}
	}
	
	//屏幕刷新
	public void relocateLater() {
		// Like Reduction() but with a 30 ms delay; used after the column dialog and after each
		// printed row.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Location();
			}
		}, 30);
	}
	
	//从Excel中获取数据显示在界面上和二维码的生成
	public void excel_QR_code(){
		// The first spreadsheet row supplies the column names; item 0 is replaced with a no-add
		// choice, so the index which of any other item equals the column index of the chosen cell.
		QR_code_list=QueryFile.lists.get(0);
		new_QR_code = new String[QR_code_list.size()];
		new_QR_code[0] = "不新增";
		for(int i=1;i<QR_code_list.size();i++){
			new_QR_code[i] = QR_code_list.get(i);
		}
		new AlertDialog.Builder(this).setTitle("选择Excel")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setSingleChoiceItems(new_QR_code, 0, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
								if (which==0) {
									relocateLater();
								}else{
									// At most two spreadsheet QR columns. The first pick is
									// appended to Handle's column string as it is and the second
									// after a comma, so starting from an empty string, picking
									// column 3 and then 5 stores "3" and then "3,5", which
									// DisplayExcel() splits into QR code 1 and QR code 2.
									if (Handle.getQR_code_int() == 2) {
										Toast.makeText(getApplicationContext(),"最多只支持新增2个二维码",Toast.LENGTH_LONG).show();
									}else if(Handle.getQR_code_int() == 0){
										Handle.setQR_code_int(Handle.getQR_code_int()+1);
										Handle.setQR_code(1);
										String string = Handle.getQR_code_excel();
										Handle.setQR_code_excel(string+which);
										DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);
									}else{
										Handle.setQR_code_int(Handle.getQR_code_int()+1);
										Handle.setQR_code(2);
										String string = Handle.getQR_code_excel();
										Handle.setQR_code_excel(string+","+which);
										DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);
									}
									relocateLater();
								}
							}
						}).setNegativeButton("取消", null).show();
	}

	// 发送打印数据
	private void sendFile(Connection c) {
			
			byte[] resu = Model.StartBmpToPrintCode(labelBitmap());
			int xx = Handle.getWidth(); 
			// The height adds the tail length and one more unit before conversion to dots at 8 per
			// unit.
			int pp = Handle.getHeight() +Handle.getTaillength()+1;
			int qp = xx % 256;
			pp=pp*8;
    		int pq = pp % 256;
    		int qpL =xx/256;
    		int qpH = pp/256;
			// The last four header bytes carry the width in units and the height in dots, each as
			// low byte then high byte. For example width 48, height 50 and tail length 2 give pp =
			// 53 * 8 = 424, so those bytes are 48, 0, 168 and 1.
			byte[] fed = new byte[8];
    		fed[0] = (byte)29;
    		fed[1]=(byte)118;
    		fed[2]=(byte)48;
    		fed[3]=(byte)8;
    		
    		fed[4]=(byte)qp;
    		fed[5]=(byte)qpL;
    		fed[6]=(byte)pq;
    		fed[7]=(byte)qpH;
    		
	    	int num = 8192;
	    	// packets counts whole 8192-byte blocks; Model.byte_01() builds the data for each
	    	// block index and Model.byte_02() the final piece after the last index z. When the
	    	// data is shorter than one block, packets is 0 and only the final piece is sent with z
	    	// at 0.
	    	int packets = (int) (resu.length / num);
	    	
	    	try {
	    		Log.i("发送打印头", "准备");
				c.write(fed);
				Log.i("发送打印头", "成功");
				int z = 0;
				for (int i = 0; i < packets; i++) {
					// Spins until pand() reports the printer ready before each write; pand()
					// itself gives up once its counter reaches 1000, which bounds each wait.
					while (pand(c, Judgment)) {
					}
					Log.i("发送数据", "准备");
					byte[] temp = Model.byte_01(i, resu);
					c.write(temp);
					Log.i("发送数据", "成功");
					z = i;
				}
				while (pand(c, Judgment)) {
				}
				Log.i("最后一段数据", "准备");
				// 结尾字节
				byte[] temp = Model.byte_02(z, resu);
				c.write(temp);
				Log.i("最后一段数据", "成功");
	    		
			} catch (ConnectionException e) {
				// Setting printRow to rows2 means that, in the loop in Print(), the increment
				// after this pass takes it past rows2 and the loop ends.
				printRow=rows2;
				helper.showErrorDialogOnGuiThread(e.getMessage());
			} finally {
				helper.dismissLoadingDialog();
				
			}
			
		}

	// Excel数据的显示
			public void Display(String string, int rows1, int clos) {
				ArrayList<String> text = new ArrayList<String>();
				// rows1 here is a 1-based row number, so row 1 is lists.get(0). Each token of
				// string is a column index into that row; a token that is not a number, or an
				// index past the row's end, throws.
				text = lists.get(rows1 - 1);
				Log.e("jjj", "\\g" + rows1);
				ArrayList<String> text1 = new ArrayList<String>();
				StringTokenizer st = new StringTokenizer(string, ",");
				while (st.hasMoreTokens()) {
					text1.add(st.nextToken());
				}
				// Three or more indices. Handle.getRows3() tells how many leading indices go to
				// textView1 to textView3, and the rest, up to three, go to textView4, textView5
				// and textView6. For example "2行" with "0,2,5,7" puts cells 0 and 2 in textView1
				// and textView2, cells 5 and 7 in textView4 and textView5, and sets the text count
				// to 5.
				if (text1.size() - 3 >= 0) {

					if (Handle.getRows3().equals("3行")) {
						textView1.setText(text.get(Integer.parseInt(text1
								.get(0))));
						textView2.setText(text.get(Integer.parseInt(text1
								.get(1))));
						textView3.setText(text.get(Integer.parseInt(text1
								.get(2))));
						// A slot whose delete flag is true counts as free for new_textView_0() and
						// Copy(), so these flags record which slots the row has filled.
						Model.text_t_num_0 = 3;
						Model.text_Delete1 = false;
						Model.text_Delete2 = false;
						Model.text_Delete3 = false;
						if (text1.size() - 3 == 1) {
							textView4.setText(text.get(Integer.parseInt(text1
									.get(3))));
							Model.text_t_num_0 = 4;
							Model.text_Delete4 = false;
						} else if (text1.size() - 3 == 2) {
							textView4.setText(text.get(Integer.parseInt(text1
									.get(3))));
							textView5.setText(text.get(Integer.parseInt(text1
									.get(4))));
							Model.text_t_num_0 = 5;
							Model.text_Delete4 = false;
							Model.text_Delete5 = false;
						} else if (text1.size() - 3 == 3) {
							textView4.setText(text.get(Integer.parseInt(text1
									.get(3))));
							textView5.setText(text.get(Integer.parseInt(text1
									.get(4))));
							textView6.setText(text.get(Integer.parseInt(text1
									.get(5))));
							Model.text_t_num_0 = 6;
							Model.text_Delete4 = false;
							Model.text_Delete5 = false;
							Model.text_Delete6 = false;
						}
					} else if (Handle.getRows3().equals("2行")) {
						
						textView1.setText(text.get(Integer.parseInt(text1
								.get(0))));
						textView2.setText(text.get(Integer.parseInt(text1
								.get(1))));
						Model.text_t_num_0 = 2;
						Model.text_Delete1 = false;
						Model.text_Delete2 = false;
						Model.text_Delete3 = true;
						if (text1.size() - 2 == 1) {
							textView4.setText(text.get(Integer.parseInt(text1
									.get(2))));
							Model.text_t_num_0 = 4;
						} else if (text1.size() - 2 == 2) {
							textView4.setText(text.get(Integer.parseInt(text1
									.get(2))));
							textView5.setText(text.get(Integer.parseInt(text1
									.get(3))));
							Model.text_t_num_0 = 5;
							Model.text_Delete4 = false;
							Model.text_Delete5 = false;
						} else if (text1.size() - 2 == 3) {
							textView4.setText(text.get(Integer.parseInt(text1
									.get(2))));
							textView5.setText(text.get(Integer.parseInt(text1
									.get(3))));
							textView6.setText(text.get(Integer.parseInt(text1
									.get(4))));
							Model.text_t_num_0 = 6;
							Model.text_Delete4 = false;
							Model.text_Delete5 = false;
							Model.text_Delete6 = false;
						}
					} else if (Handle.getRows3().equals("1行")) {
						
						textView1.setText(text.get(Integer.parseInt(text1
								.get(0))));
						Model.text_t_num_0 = 1;
						Model.text_Delete1 = false;
						Model.text_Delete2 = true;
						Model.text_Delete3 = true;
						if (text1.size() - 1 == 1) {
							textView4.setText(text.get(Integer.parseInt(text1
									.get(1))));
							Model.text_t_num_0 = 4;
							Model.text_Delete4 = false;
						} else if (text1.size() - 1 == 2) {
							textView4.setText(text.get(Integer.parseInt(text1
									.get(1))));
							textView5.setText(text.get(Integer.parseInt(text1
									.get(2))));
							Model.text_t_num_0 = 5;
							Model.text_Delete4 = false;
							Model.text_Delete5 = false;
						} else if (text1.size() - 1 == 3) {
							textView4.setText(text.get(Integer.parseInt(text1
									.get(1))));
							textView5.setText(text.get(Integer.parseInt(text1
									.get(2))));
							textView6.setText(text.get(Integer.parseInt(text1
									.get(3))));
							Model.text_t_num_0 = 6;
							Model.text_Delete4 = false;
							Model.text_Delete5 = false;
							Model.text_Delete6 = false;
						}
					}
				} else {
					// With two indices, "2行" fills textView1 and textView2, while "1行" puts the
					// second cell into textView4; a single index fills textView1 only. Slots not
					// named here keep whatever text they had.
					if (text1.size() == 2) {
						if (Handle.getRows3().equals("2行")) {
							textView1.setText(text.get(Integer
									.parseInt(text1.get(0))));
							textView2.setText(text.get(Integer
									.parseInt(text1.get(1))));
							Model.text_t_num_0 = 2;
							Model.text_Delete1 = false;
							Model.text_Delete2 = false;
							Model.text_Delete3 = true;
							Model.text_Delete4 = true;
							Model.text_Delete5 = true;
							Model.text_Delete6 = true;
						} else if (Handle.getRows3().equals("1行")) {
							textView1.setText(text.get(Integer.parseInt(text1
									.get(0))));
							textView4.setText(text.get(Integer.parseInt(text1
									.get(1))));
							Model.text_t_num_0 = 2;
							Model.text_Delete1 = false;
							Model.text_Delete4 = false;
							Model.text_Delete2 = true;
							Model.text_Delete3 = true;
							Model.text_Delete5 = true;
							Model.text_Delete6 = true;
						}
					} else if (text1.size() == 1) {
						textView1
								.setText(text.get(Integer.parseInt(text1.get(0))));
						Model.text_t_num_0 = 1;
						Model.text_Delete1 = false;
					}
				}
			}

		
			// Excel显示二维码
			public void DisplayExcel(String string, int row, int clos) {
				
				ArrayList<String> text = new ArrayList<String>();
				text = lists.get(row - 1);
				ArrayList<String> text1 = new ArrayList<String>();
				StringTokenizer st = new StringTokenizer(string, ",");
				while (st.hasMoreTokens()) {
					text1.add(st.nextToken());
				}
				// One index gives QR code 1 and two give both; an empty column string gives no
				// tokens and leaves the images as they are. Both images use the shared Qr_size
				// index rather than the per-code Font7 and Font8 indices used by the editing
				// actions, and each cell text is also stored in Handle for printing.
				if (text1.size() == 1) {
					int qr = Integer.parseInt(text1.get(0));
					try {
						Qr_code1.setImageBitmap(Create2DCode(
								text.get(qr),QR_sizes[Qr_size]));
						QR_code1_text = new String(text.get(qr).getBytes("UTF-8"));
						Handle.setQR_code_text1(QR_code1_text);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (WriterException e) {
						e.printStackTrace();
					} 
				
				} else if (text1.size() == 2) {
					int qr = Integer.parseInt(text1.get(0));
					try {
						Qr_code1.setImageBitmap(Create2DCode(
								text.get(qr),QR_sizes[Qr_size]));
						QR_code1_text = new String(text.get(qr).getBytes("UTF-8"));
						Handle.setQR_code_text1(QR_code1_text);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (WriterException e) {
						e.printStackTrace();
					}

					
					int qr1 = Integer.parseInt(text1.get(1));
					try {
						Qr_code2.setImageBitmap(Create2DCode(
								text.get(qr1),QR_sizes[Qr_size]));
						QR_code2_text = new String(text.get(qr1).getBytes("UTF-8"));
						Handle.setQR_code_text2(QR_code2_text);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (WriterException e) {
						e.printStackTrace();
					}
					
				}
			}
		
	/** Connection test. */
	private void doConnectionTest() {
		// printer is null when connect() could not open the link or identify the printer; then
		// only disconnect() runs.
		printer = connect();
		if (printer != null) {
			sendTestLabel();
		} else {
			disconnect();
		}
	}

	

	
	private void sendTestLabel() {
		try {
			// Page and media settings go out first through zbara, with label sizes converted to
			// dots at 8 per unit; the width value also adds the tail length in dots.
			printerConnection.write(zbara.zp_page_create(200, Handle.getHeight()*8, 1));
			printerConnection.write(zbara.zp_print_GAP_SENSE());
			printerConnection.write(zbara.zp_print_WIDTH(Handle.getWidth()*8 +Handle.getTaillength()*8));
			printerConnection.write(zbara.zp_print_SET_TOF());
			printerConnection.write(zbara.zp_print_PRESENT_AT());
			printerConnection.write(zbara.zp_print_TONE());
			
			String text_TV[] = new String[6];
			text_TV[0] = textView1.getText().toString();
			text_TV[1] = textView2.getText().toString();
			text_TV[2] = textView3.getText().toString();
			text_TV[3] = textView4.getText().toString();
			text_TV[4] = textView5.getText().toString();
			text_TV[5] = textView6.getText().toString();
			
			MyBitmap myBitmap = new MyBitmap();
			// QR codes go out as printer commands rather than being drawn into the image.
			// Positions holds preview pixels, divided by the scale first and then multiplied by 8;
			// for example left 260 at scale 13 gives 20 units and 160 dots. Positions must already
			// hold a snapshot from the popup handler.
			if(Handle.getQR_code_int()==1){
				printerConnection.write(zbara.zp_print_CODE(Positions[12]/Handle.getScale()*8,Positions[13]/Handle.getScale()*8,Qr_size,QR_code1_text));
				printerConnection.write(zbara.zp_print_ENDQR());
			}else if(Handle.getQR_code_int() == 2){
				printerConnection.write(zbara.zp_print_CODE(Positions[12]/Handle.getScale()*8,Positions[13]/Handle.getScale()*8,Qr_size,QR_code1_text));
				printerConnection.write(zbara.zp_print_ENDQR());
				printerConnection.write(zbara.zp_print_CODE(Positions[14]/Handle.getScale()*8,Positions[15]/Handle.getScale()*8,Qr_size,QR_code2_text));
				printerConnection.write(zbara.zp_print_ENDQR());
				
			}
			// The six texts are drawn into one bitmap by MyBitmap at the Positions snapshot, and
			// printImage sends it at the origin with that bitmap's own width and height.
			printer.printImage(new ZebraImageAndroid(myBitmap.MybitmapPrintT(text_TV,Positions)), 0, 0,
					myBitmap.MybitmapPrintT(text_TV,Positions).getWidth(), myBitmap.MybitmapPrintT(text_TV,Positions).getHeight(), false);
			
			printerConnection.write(zbara.zp_print_FROM());
			printerConnection.write(zbara.zp_print_PRINT());
			
		
			// Waits 1.5 s, plus 0.5 s more on a Bluetooth link, before the finally block calls
			// disconnect().
			DemoSleeper.sleep(1500);
			if (printerConnection instanceof BluetoothConnection) {
				((BluetoothConnection) printerConnection).getFriendlyName();
				DemoSleeper.sleep(500);
			}
		} catch (ConnectionException e) {
			// On failure the row being printed is written back as the start row, printRow moves
			// past rows2 so the loop in Print() stops, and a fresh instance starts at that row.
			helper.showErrorDialogOnGuiThread(e.getMessage());
			Information.setRows1(printRow);
			printRow=rows2+1;
			finish();
			Intent intent = new Intent();
			intent.setClass(this, printExcelG.class);
			startActivity(intent);
		} finally {
			disconnect();
		}
	}
	/** Disconnect from the connected bluetooth printer. */
	public void disconnect() {
		try {
			
			// Closes the link only if connect() created one; a close failure takes the same
			// restart path as a failed print, and the loading dialog is dismissed in every case.
			if (printerConnection != null) {
				printerConnection.close();
			}
		} catch (ConnectionException e) {
			helper.showErrorDialogOnGuiThread(e.getMessage());
			Information.setRows1(printRow);
			printRow=rows2+1;
			finish();
			Intent intent = new Intent();
			intent.setClass(this, printExcelG.class);
			startActivity(intent);
		} finally {
			helper.dismissLoadingDialog();
		}
	}
	
	public ZebraPrinter connect() {
		printerConnection = null;
		
		// A new link to the address from getInformation is made on each call; the loading dialog
		// shown below stays up until disconnect() dismisses it.
		printerConnection = new BluetoothConnection(getInformation.getBDAddress1());
		
		try {
			 
			helper.showLoadingDialog("打印中.....");
			printerConnection.open();
		} catch (ConnectionException e) {
			// After a failed open() the restart is started but execution carries on below;
			// isConnected() is then false, so null is returned.
			helper.showErrorDialogOnGuiThread(e.getMessage());
			DemoSleeper.sleep(1000);
			disconnect();
			Information.setRows1(printRow);
			printRow=rows2+1;
			finish();
			Intent intent = new Intent();
			intent.setClass(this, printExcelG.class);
			startActivity(intent);
		}
		ZebraPrinter printer = null;

		if (printerConnection.isConnected()) {
			try {
				// A failed getInstance() or language query also shows the error, restarts the
				// activity and leaves printer null.
				ZebraPrinter instance = ZebraPrinterFactory.getInstance(printerConnection);
				instance.getPrinterControlLanguage();
				printer = instance;
			} catch (ConnectionException e) {
				helper.showErrorDialogOnGuiThread(e.getMessage());
				DemoSleeper.sleep(1000);
				disconnect();
				Information.setRows1(printRow);
				printRow=rows2+1;
				finish();
				Intent intent = new Intent();
				intent.setClass(this, printExcelG.class);
				startActivity(intent);
			} catch (ZebraPrinterLanguageUnknownException e) {
				helper.showErrorDialogOnGuiThread(e.getMessage());
				DemoSleeper.sleep(1000);
				disconnect();
				Information.setRows1(printRow);
				printRow=rows2+1;
				finish();
				Intent intent = new Intent();
				intent.setClass(this, printExcelG.class);
				startActivity(intent);
			}
		}

		return printer;
	}
	
	
	
	/* ----------------------文本控制------------------ */
	// 文本框的新增
	public void new_textView_0(View view) {
		// Positions are saved before the new text changes view sizes, so Reduction() can put every
		// view back afterwards.
		Handle.setPositionG(PrintPositions());
		Handle.setScales(Handle.getScale());		
		// Fills the first free slot: slot k is taken when the count equals k - 1 or its delete
		// flag is set, checked from slot 1 upward. For example a count of 3 with slot 2 deleted
		// picks slot 2, since slot 1's tests fail first. With all six slots in use and none
		// deleted, only the toast appears.
		if (Model.text_t_num_0 == 0 || Model.text_Delete1) {
			Model.text_num = 1;
			Model.text_Delete1 = false;
			textView1.setVisibility(View.VISIBLE);
			textView1.setText("新增打印内容1");
			Handle.setTextView1("新增打印内容1");
			Model.text_t_num_0++;
			// 让EditText随着textView显示文本框内容而显示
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
			Toast.makeText(getApplicationContext(), "文本数据已满，不能再添加文本数据", 2000).show();
		}
	}

	// 复制只复现被点击选中的文本内容
	public void Copy(View v) {
		Handle.setPositionT(PrintPositions());
		Handle.setScales(Handle.getScale());
		// An empty editText1 means nothing is selected, so nothing is copied. Otherwise the text
		// held in Model.getText_name() goes into the next free slot by the same rule as
		// new_textView_0().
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
	// 保存编辑框内容用于复制
	public void Copys(View v) {
		Model.Copys = editText1.getText().toString();
	}

	
	/**
	 * 文本的显示  新增多行文本的显示
	 */
	public void new_textView_0_s(int t_num) {
		// Fills slots 1 to t_num + 1 with placeholder text and sets the text count to match; for
		// example t_num 2 fills textView1 to textView3 and sets the count to 3. Values outside 0
		// to 5 change nothing.
		if (t_num == 0) {
			Model.text_num = 1;
			textView1.setVisibility(View.VISIBLE);
			textView1.setText("新增打印内容1");
			Handle.setTextView1("新增打印内容1");
			Model.text_t_num_0 = 1;
			Reduction();
		} else if (t_num == 1) {
			Model.text_num = 2;
			textView1.setVisibility(View.VISIBLE);
			textView1.setText("新增打印内容1");
			Handle.setTextView1("新增打印内容1");
			textView2.setVisibility(View.VISIBLE);
			textView2.setText("新增打印内容2");
			Handle.setTextView2("新增打印内容2");
			Model.text_t_num_0 = 2;
			Reduction();
		} else if (t_num == 2) {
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
		} else if (t_num == 3) {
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
		} else if (t_num == 4) {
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
		} else if (t_num == 5) {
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
  //对齐
	public void Automatic_alignment() {
		int left=Handle.PrintPositionG()[0];
		int top=Handle.PrintPositionG()[1];
		
		textView1.getHeight();
		textView2.getHeight();
		// Stacks all six text views in one column, 20 pixels right of the first saved left and 115
		// pixels below the first saved top, each directly under the one before. For example with a
		// saved left of 40, top of 10 and heights of 30, the views go to x 60 with tops 125, 155,
		// 185 and so on.
		textView1.layout(Handle.PrintPositionG()[0]+20, Handle.PrintPositionG()[1]+115, Handle.PrintPositionG()[0]+textView1.getWidth()+20, Handle.PrintPositionG()[1]+textView1.getHeight()+115 );
		textView2.layout(Handle.PrintPositionG()[0]+20, Handle.PrintPositionG()[1]+textView1.getHeight()+115, Handle.PrintPositionG()[0]+textView2.getWidth()+20, Handle.PrintPositionG()[1]+textView1.getHeight()+115+textView2.getHeight());
		textView3.layout(Handle.PrintPositionG()[0]+20, Handle.PrintPositionG()[1]+textView1.getHeight()+textView2.getHeight()+115, Handle.PrintPositionG()[0]+textView3.getWidth()+20, Handle.PrintPositionG()[1]+textView1.getHeight()+textView2.getHeight()+textView3.getHeight()+115);
		textView4.layout(Handle.PrintPositionG()[0]+20, Handle.PrintPositionG()[1]+textView1.getHeight()+textView2.getHeight()+textView3.getHeight()+115, Handle.PrintPositionG()[0]+textView4.getWidth()+20, Handle.PrintPositionG()[1]+textView1.getHeight()+textView2.getHeight()+textView3.getHeight()+textView4.getHeight()+115);
		textView5.layout(Handle.PrintPositionG()[0]+20, Handle.PrintPositionG()[1]+textView1.getHeight()+textView2.getHeight()+textView3.getHeight()+textView4.getHeight()+115, Handle.PrintPositionG()[0]+textView5.getWidth()+20, Handle.PrintPositionG()[1]+textView1.getHeight()+textView2.getHeight()+textView3.getHeight()+textView4.getHeight()+textView5.getHeight()+115);
		textView6.layout(Handle.PrintPositionG()[0]+20, Handle.PrintPositionG()[1]+textView1.getHeight()+textView2.getHeight()+textView3.getHeight()+textView4.getHeight()+textView5.getHeight()+115, Handle.PrintPositionG()[0]+textView6.getWidth()+20, Handle.PrintPositionG()[1]+textView1.getHeight()+textView2.getHeight()+textView3.getHeight()+textView4.getHeight()+textView5.getHeight()+textView6.getHeight()+115);
			// Saves the new column so later relayouts keep it.
			Handle.setPositionG(PrintPositions());
			Handle.setScales(Handle.getScale());
	}
	
	public void Automatic_alignment(View v) {
		Automatic_alignment();
	}
	// 居中
	public void Centering_alignment(View v) {
		Handle.setPositionG(PrintPositions());
		Handle.setScales(Handle.getScale());
		int PositionG[] = Handle.getPositionG();
		// Centres each text view across the label area, whose extent in preview pixels is the
		// label height times the scale, and keeps each view's saved top. For example height 50 at
		// scale 13 is 650 pixels, so a 250-pixel view gets left (650 - 250) / 2 = 200.
		textView1.layout(( Handle.getHeight()*Handle.getScale() -textView1.getWidth())/2,PositionG[1] , (Handle.getHeight()*Handle.getScale()-textView1.getWidth())/2+textView1.getWidth(),PositionG[1]+textView1.getHeight());
		textView2.layout(( Handle.getHeight()*Handle.getScale()  -textView2.getWidth())/2,PositionG[3] , (Handle.getHeight()*Handle.getScale()-textView2.getWidth())/2+textView2.getWidth(),PositionG[3]+textView2.getHeight());
	    textView3.layout(( Handle.getHeight()*Handle.getScale()  -textView3.getWidth())/2,PositionG[5] , (Handle.getHeight()*Handle.getScale()-textView3.getWidth())/2+textView3.getWidth(),PositionG[5]+textView3.getHeight());
	    textView4.layout(( Handle.getHeight()*Handle.getScale()  -textView4.getWidth())/2,PositionG[7] , (Handle.getHeight()*Handle.getScale()-textView4.getWidth())/2+textView4.getWidth(),PositionG[7]+textView4.getHeight());
	    textView5.layout(( Handle.getHeight()*Handle.getScale() -textView5.getWidth())/2,PositionG[9] , (Handle.getHeight()*Handle.getScale()-textView5.getWidth())/2+textView5.getWidth(),PositionG[9]+textView5.getHeight());
		textView6.layout(( Handle.getHeight()*Handle.getScale()   -textView6.getWidth())/2,PositionG[11] , (Handle.getHeight()*Handle.getScale()-textView6.getWidth())/2+textView6.getWidth(),PositionG[11]+textView6.getHeight());

		Handle.setPositionG(PrintPositions());
		Handle.setScales(Handle.getScale());

	}
	
	// 确定每次修改内容
	public void qued(View v) {
		// Commits editText1 to the item picked by Model.text_num: slots 1 to 6 take it as text, 7
		// and 8 regenerate a QR image, and 10 parses it as the copy count. Empty input only
		// reapplies the layout and shows a toast.
		if (editText1.getText().toString().length() <= 0) {
			Reduction();
			Toast.makeText(getApplicationContext(), "请在文本框输入内容", 2000).show();

		} else if (Model.text_num == 1) {
			// Rough width check: half the length from Handle.String_length(), times font times
			// scale, plus two font widths, must not exceed the screen width. For example a length
			// of 10 with font 4 at scale 13 gives 5 * 52 + 104 = 364 pixels; the halving uses
			// integer division, so a length of 11 also gives 5.
			if(Handle.String_length(editText1.getText().toString())/2*Handle.getFont1()*Handle.getScale()+Handle.getFont1()*Handle.getScale()*2>screenWidth){
				Toast.makeText(getApplicationContext(),"字体长度超出",Toast.LENGTH_LONG).show();
				
			}else{
			// Writing text into a deleted slot brings it back, so the text count is raised again.
			if (Model.text_Delete1) {
				Model.text_t_num_0++;
			}
			Model.text_num = 1;
			Model.text_Delete1 = false;
			textView1.setText(editText1.getText().toString());
			Handle.setTextView1(editText1.getText().toString());
			Model.setText_name(editText1.getText().toString());
			}
			Reduction();
		} else if (Model.text_num == 2) {
			if(Handle.String_length(editText1.getText().toString())/2*Handle.getFont2()*Handle.getScale()+Handle.getFont2()*Handle.getScale()*2>screenWidth){
				Toast.makeText(getApplicationContext(),"字体长度超出",Toast.LENGTH_LONG).show();
				
			}else {
			if (Model.text_Delete2) {
				Model.text_t_num_0++;
			}
			Model.text_num = 2;
			Model.text_Delete2 = false;
			textView2.setText(editText1.getText().toString());
			Handle.setTextView2(editText1.getText().toString());
			Model.setText_name(editText1.getText().toString());
			}
			Reduction();
		} else if (Model.text_num == 3) {
			if(Handle.String_length(editText1.getText().toString())/2*Handle.getFont3()*Handle.getScale()+Handle.getFont3()*Handle.getScale()*2>screenWidth){
				Toast.makeText(getApplicationContext(),"字体长度超出",Toast.LENGTH_LONG).show();
				
			}else {
			if (Model.text_Delete3) {
				Model.text_t_num_0++;
			}
			Model.text_num = 3;
			Model.text_Delete3 = false;
			textView3.setText(editText1.getText().toString());
			Handle.setTextView3(editText1.getText().toString());
			Model.setText_name(editText1.getText().toString());
			}
			Reduction();
		} else if (Model.text_num == 4) {
			if(Handle.String_length(editText1.getText().toString())/2*Handle.getFont4()*Handle.getScale()+Handle.getFont4()*Handle.getScale()*2>screenWidth){
				Toast.makeText(getApplicationContext(),"字体长度超出",Toast.LENGTH_LONG).show();
				
			}else {
			if (Model.text_Delete4) {
				Model.text_t_num_0++;
			}
			Model.text_num = 4;
			Model.text_Delete4 = false;
			textView4.setText(editText1.getText().toString());
			Handle.setTextView4(editText1.getText().toString());
			Model.setText_name(editText1.getText().toString());
			}
			Reduction();
		} else if (Model.text_num == 5) {
			if(Handle.String_length(editText1.getText().toString())/2*Handle.getFont5()*Handle.getScale()+Handle.getFont5()*Handle.getScale()*2>screenWidth){
				Toast.makeText(getApplicationContext(),"字体长度超出",Toast.LENGTH_LONG).show();
				
			}else {
			if (Model.text_Delete5) {
				Model.text_t_num_0++;
			}
			Model.text_num = 5;
			Model.text_Delete5 = false;
			textView5.setText(editText1.getText().toString());
			Handle.setTextView5(editText1.getText().toString());
			Model.setText_name(editText1.getText().toString());
			}
			Reduction();
		} else if (Model.text_num == 6) {
			if(Handle.String_length(editText1.getText().toString())/2*Handle.getFont6()*Handle.getScale()+Handle.getFont6()*Handle.getScale()*2>screenWidth){
				Toast.makeText(getApplicationContext(),"字体长度超出",Toast.LENGTH_LONG).show();
				
			}else {
			if (Model.text_Delete6) {
				Model.text_t_num_0++;
			}
			Model.text_num = 6;
			Model.text_Delete6 = false;
			textView6.setText(editText1.getText().toString());
			Handle.setTextView6(editText1.getText().toString());
			Model.setText_name(editText1.getText().toString());
			}
			Reduction();
		} else if (Model.text_num == 7) {
			// The QR image uses the per-code size index Font7; the new text goes to Model for
			// selection and to Handle, where labelBitmap() reads it.
			try {
				Qr_code1.setImageBitmap(Create2DCode(editText1.getText().toString(),
						QR_sizes[Handle.getFont7()]));
				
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
				Qr_code2.setImageBitmap(Create2DCode(editText1.getText().toString(),
						QR_sizes[Handle.getFont8()]));
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (WriterException e) {
				e.printStackTrace();
			}
			Model.string_qr_code2 = editText1.getText().toString();
			Handle.setQR_code_text2(editText1.getText().toString());
			Model.setText_name(editText1.getText().toString());
			Reduction();
		}else if(Model.text_num == 10){
			try {
				// A count that is not a number leaves the previous count in place and shows a
				// toast.
				Model.print_copy_number = Integer.parseInt(editText1.getText().toString());
				Reduction();
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),"请填写正确的打印份数",Toast.LENGTH_LONG).show();
			}
			
		}

	}

	

	// 删除
	public void Delete(View v) {
		if (editText1.getText().toString().equals("")) {
			Toast.makeText(getApplicationContext(), "删除的内容，请点击选择要删除的内容",
					2000).show();

		} else {
			// Clearing a text slot empties the view and Handle's copy, marks the slot free for
			// new_textView_0() and Copy(), and lowers the count without going below 0.
			if (Model.text_num == 1) {
				textView1.setText("");

				editText1.setText("");
				Handle.setTextView1("");
				Model.text_Delete1 = true;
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
				// Deleting a QR code hides its view, clears its flag in Handle and lowers the QR
				// count, which Handle.setQR_code() also receives. For example deleting code 1 of
				// two leaves a count of 1 with QR_code1 at 0 and QR_code2 at 1, the case
				// labelBitmap() handles by drawing code 2 alone.
				Qr_code1.setVisibility(View.GONE);
				
				Model.qr_Delete1 = true;
				
				Handle.setQR_code1(0);
				Handle.setQR_code_text1("二维码1为空");
				Model.text_qr_code--;
				editText1.setText("");
				Log.e("Model.text_qr_code", "Model.text_qr_code"+Model.text_qr_code);
				Handle.setQR_code(Model.text_qr_code);
				
				Reduction();
			} else if (Model.text_num == 8) {
				Handle.setQR_code2(0);
				Qr_code2.setVisibility(View.GONE);
				
				Model.qr_Delete2 = true;
				Handle.setQR_code_text2("二维码2为空");
				editText1.setText("");
				Model.text_qr_code--;
				Log.e("Model.text_qr_code", "Model.text_qr_code"+Model.text_qr_code);
				Handle.setQR_code(Model.text_qr_code);
				
				Reduction();
			}

		}

	}

	/* ----------------------打印图片控制------------------ */

	// 放大
	public void Larger(View v) {
		// Flags in Handle that a size increase happened and saves positions, since a new text size
		// changes view sizes and causes a relayout.
		Handle.setBigFlagG(1);
		Handle.setPositionG(PrintPositions());
		Handle.setScales(Handle.getScale());

		// The font grows by one and is put back if the selected text would then exceed the screen
		// width by the same formula as qued(). The else has no braces, so only setTextSize depends
		// on it; Reduction() runs either way.
		if (Model.text_num == 1){
			Handle.setFont1(Handle.getFont1()+1);
			if(Handle.String_length(Model.getText_name())/2*Handle.getFont1()*Handle.getScale()+Handle.getFont1()*Handle.getScale()*2>screenWidth){
				Handle.setFont1(Handle.getFont1()-1);
			}else
			textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1()*Handle.getScale());
			Reduction();
		}else if (Model.text_num == 2) {
			Handle.setFont2(Handle.getFont2()+1);
			if(Handle.String_length(Model.getText_name())/2*Handle.getFont2()*Handle.getScale()+Handle.getFont2()*Handle.getScale()*2>screenWidth){
				Handle.setFont2(Handle.getFont2()-1);
			}else
			textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2()*Handle.getScale());
			Reduction();
		}else if (Model.text_num == 3) {
			Handle.setFont3(Handle.getFont3()+1);
			if(Handle.String_length(Model.getText_name())/2*Handle.getFont3()*Handle.getScale()+Handle.getFont3()*Handle.getScale()*2>screenWidth){
				Handle.setFont3(Handle.getFont3()-1);
			}else
			textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3()*Handle.getScale());
			Reduction();
		}else if (Model.text_num == 4) {
			Handle.setFont4(Handle.getFont4()+1);
			if(Handle.String_length(Model.getText_name())/2*Handle.getFont4()*Handle.getScale()+Handle.getFont4()*Handle.getScale()*2>screenWidth){
				Handle.setFont4(Handle.getFont4()-1);
			}else
			textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4()*Handle.getScale());
			Reduction();
		}else if (Model.text_num == 5) {
			Handle.setFont5(Handle.getFont5()+1);
			if(Handle.String_length(Model.getText_name())/2*Handle.getFont5()*Handle.getScale()+Handle.getFont5()*Handle.getScale()*2>screenWidth){
				Handle.setFont5(Handle.getFont5()-1);
			}else
			textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5()*Handle.getScale());
			Reduction();
		}else if (Model.text_num == 6) {
			Handle.setFont6(Handle.getFont6()+1);
			if(Handle.String_length(Model.getText_name())/2*Handle.getFont6()*Handle.getScale()+Handle.getFont6()*Handle.getScale()*2>screenWidth){
				Handle.setFont6(Handle.getFont6()-1);
			}else
			textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale());
			Reduction();
		} else if(Model.text_num == 7){
		// The QR size index stops at 10, the last entry of QR_sizes; the image is rebuilt from
		// editText1, which holds the selected QR text.
		if(	Handle.getFont7()!=10){
			Handle.setFont7(Handle.getFont7()+1);
			try {
				Qr_code1.setImageBitmap(Create2DCode(editText1.getText().toString(),QR_sizes[Handle.getFont7()]));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (WriterException e) {
				e.printStackTrace();
			} 
			
			Reduction();
		}
		}else if (Model.text_num == 8){
			if(	Handle.getFont8()!=10){
				Handle.setFont8(Handle.getFont8()+1);
				
				try {
					Qr_code2.setImageBitmap(Create2DCode(editText1.getText().toString(), QR_sizes[Handle.getFont8()]));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (WriterException e) {
					e.printStackTrace();
				}
					
				Reduction();
			}
		}
	}

	// 缩小
	public void Small(View v) {
		Handle.setSmllFonFlagG(1);
		Handle.setPositionG(PrintPositions());
		Handle.setScales(Handle.getScale());
		
		if (Model.text_num == 1){
			// Text sizes only go down while above 3, so 3 is the smallest; no width check is
			// needed because shrinking cannot widen the text.
			if(Handle.getFont1()>3){
				Handle.setFont1(Handle.getFont1()-1);
				textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1()*Handle.getScale());
			}
			Reduction();
		}else if (Model.text_num == 2) {
			if(Handle.getFont2()>3){
				Handle.setFont2(Handle.getFont2()-1);
				textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2()*Handle.getScale());
			}
			Reduction();
		}else if (Model.text_num == 3) {
			if(Handle.getFont3()>3){
				Handle.setFont3(Handle.getFont3()-1);
				textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3()*Handle.getScale());
			}
			Reduction();
		}else if (Model.text_num == 4) {
			if(Handle.getFont4()>3){
				Handle.setFont4(Handle.getFont4()-1);
				textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4()*Handle.getScale());
			}
			Reduction();
		}else if (Model.text_num == 5) {
			if(Handle.getFont5()>3){
				Handle.setFont5(Handle.getFont5()-1);
				textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5()*Handle.getScale());
			}
			Reduction();
		}else if (Model.text_num == 6) {
			if(Handle.getFont6()>3){
				Handle.setFont6(Handle.getFont6()-1);
				textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale());
			}
			Reduction();
		}else if (Model.text_num == 7){
			// The QR size index stops at 2, which is 7 label units.
			if(Handle.getFont7()!=2){
				Handle.setFont7(Handle.getFont7()-1);
				
				try {
					Qr_code1.setImageBitmap(Create2DCode(editText1.getText().toString(),QR_sizes[Handle.getFont7()]));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (WriterException e) {
					e.printStackTrace();
				} 
					
				Reduction();
			}
			}else if (Model.text_num == 8){
				if(Handle.getFont8()!=2){
					Handle.setFont8(Handle.getFont8()-1);
					
					try {
						Qr_code2.setImageBitmap(Create2DCode(editText1.getText().toString(), QR_sizes[Handle.getFont8()]));
						
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (WriterException e) {
						e.printStackTrace();
					}
					
					Reduction();
				}
			}
	}
	
	/* ----------------------控制控件------------------------ */
	// 文本布局控件
	public void Insert(View v) {
		// Shows one of the three tool bars and hides the other two, as Bar_code() and Alignment()
		// do for theirs; visibility changes relayout the screen, so positions are saved before and
		// reapplied after.
		Handle.setPositionG(PrintPositions());
		Handle.setScales(Handle.getScale());
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);
		linearLayout4.setVisibility(View.GONE);
		Reduction();

	}

	// 图片控制布局控件
	public void Bar_code(View v) {
		Handle.setPositionG(PrintPositions());
		Handle.setScales(Handle.getScale());
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.VISIBLE);
		linearLayout4.setVisibility(View.GONE);
		Reduction();

	}
	
	
	// 控制控件布局控件
		public void Alignment(View v) {
			Handle.setPositionG(PrintPositions());
			Handle.setScales(Handle.getScale());
			linearLayout2.setVisibility(View.GONE);
			linearLayout3.setVisibility(View.GONE);
			linearLayout4.setVisibility(View.VISIBLE);
			Reduction();

		}
/*----------------------二维码控制------------------------*/	
		//Excel点击之后二维码的显示
		public void QR_codeView() {
			// Redraws the QR images from Handle's texts at their own size indices: code 1 when one
			// code is recorded, both codes when two are.
			if(Handle.getQR_code()==1){
				try {
					if(Handle.getQR_code_text1().toString() !=""){
					Qr_code1.setImageBitmap(Create2DCode(
							Handle.getQR_code_text1(),
							QR_sizes[Handle.getFont7()]));
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (WriterException e) {
					e.printStackTrace();
				} 
				
			}else if(Handle.getQR_code()==2){
				try {
					if((Handle.getQR_code_text1().toString()) !=""){
					Qr_code1.setImageBitmap(Create2DCode(
							Handle.getQR_code_text1(),
							QR_sizes[Handle.getFont7()]));
					}
					if((Handle.getQR_code_text2().toString()) !=""){
					Qr_code2.setImageBitmap(Create2DCode(
							Handle.getQR_code_text2(),
							QR_sizes[Handle.getFont8()]));
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (WriterException e) {
					e.printStackTrace();
				}
				
			}
		}
		// 二维码生成
		public Bitmap Create2DCode(String str,int wh) throws WriterException,
		UnsupportedEncodingException {
			// wh arrives in label units and becomes preview pixels; for example 17 units at scale
			// 13 asks for a 221-pixel square. ZXing returns a larger matrix when the data needs
			// more modules than fit, so the bitmap size comes from the matrix, not from wh.
			wh=wh*Handle.getScale();
			Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
			// Low error correction and no quiet zone leave the most room for modules within the
			// requested size; the text is encoded as UTF-8.
			hst.put(EncodeHintType.ERROR_CORRECTION,
			ErrorCorrectionLevel.L);
			hst.put(EncodeHintType.MARGIN, 0);
			hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			// 生成二维矩阵,编码时指定大小
			BitMatrix matrix = new MultiFormatWriter().encode(new String(str.getBytes(
					"UTF-8")), BarcodeFormat.QR_CODE, wh, wh, hst);
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			// 二维矩阵转为一维像素数组,也就是一直横着排了
			int[] pixels = new int[width * height];
			// Each set module becomes an opaque black pixel and each clear one opaque white, row
			// by row into a flat array at index y * width + x.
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
		
		//新增二维码
		public void newQR_Code(View v) {
			Handle.setPositionF(PrintPositions());
			Log.e("Model.text_qr_code", "//"+ Model.text_qr_code);
			// Chooses what to add from the QR count in Model: with none, code 1 is shown again or
			// created; with one, code 2 is added when code 1 is present, otherwise code 1 comes
			// back; with two, only a toast appears. Each path selects the new code through
			// text_num and puts its text into editText1 for editing.
			if(Model.text_qr_code==0){
				if(Model.qr_Delete1){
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
				}else {
					// When code 1 was not deleted, its placeholder is drawn, and the image and
					// stored text are then rebuilt from editText1, which at that point holds the
					// same placeholder.
					try {
						Model.text_num = 7;
						Qr_code1.setImageBitmap(Create2DCode("二维码1",
								QR_sizes[Handle.getFont7()]));
						Handle.setCodeFlag(1);
						Model.string_qr_code1 = "二维码1";
						Handle.setQR_code_text1("二维码1");
						editText1.setText("二维码1");
						Handle.setQR_code1(1);
						Model.text_qr_code++;
						Handle.setQR_code(Model.text_qr_code);
						Qr_code1.setImageBitmap(Create2DCode(editText1.getText().toString(),QR_sizes[Handle.getFont7()]));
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
			}else if(Model.text_qr_code ==1){
				if(!Model.qr_Delete1&&Handle.getQR_code1()!=0){
					
					// Code 2 already flagged present in Handle only has its image and text
					// redrawn; otherwise its view is made visible again.
					if(!Model.qr_Delete2&&Handle.getQR_code2()!=0){
					try {
						Model.text_num = 8;
						
						Handle.setCodeFlag(1);
						Qr_code2.setImageBitmap(Create2DCode("二维码2",QR_sizes[Handle.getFont8()]));
						Model.string_qr_code2 = "二维码2";
						Handle.setQR_code2(1);
						
						
						Handle.setQR_code_text2("二维码2");
						editText1.setText("二维码2");
						Model.text_qr_code++;
						Handle.setQR_code(Model.text_qr_code);
						Qr_code2.setImageBitmap(Create2DCode(editText1.getText().toString(),QR_sizes[Handle.getFont8()]));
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
				}else{
					try {
						Model.text_num = 8;
						Qr_code2.setVisibility(View.VISIBLE);
						Qr_code2.setImageBitmap(Create2DCode("二维码2", QR_sizes[Handle.getFont8()]));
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
				}
				}else{
					// Code 1 is missing, so it is restored before any second code is added.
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
				}
			}else if(Model.text_qr_code ==2){
				Toast.makeText(getApplicationContext(), "二维码只能添加两个", 1000).show();
			}
		}	
	
		// 打印二维码样式转入
		public void styleQR_Code() {
			// Restores QR codes recorded in Handle when the activity is rebuilt. The size indices
			// are Font7 and Font8, and the restored count is written to text_qr_code.
			if(Handle.getQR_code() == 1) {
				// With one recorded code, code 1 takes priority, and code 2 is restored only when
				// code 1's flag is not 1. Model.text_qr_code is set only after the image was
				// created, so a failed encode leaves the count unchanged.
				if (Handle.getQR_code1() == 1) {
					
					try {
						Qr_code1.setImageBitmap(Create2DCode(Handle.getQR_code_text1(),QR_sizes[Handle.getFont7()]));
						Model.string_qr_code1 = Handle.getQR_code_text1();
						Handle.setQR_code_text1(Handle.getQR_code_text1());
						Model.text_qr_code = 1;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (WriterException e) {
						e.printStackTrace();
					} 
					
				} else if(Handle.getQR_code2()==1){
					try {
						Qr_code2.setImageBitmap(Create2DCode(Handle.getQR_code_text2(),QR_sizes[Handle.getFont8()]));
						Model.string_qr_code2 = Handle.getQR_code_text2();
						Handle.setQR_code_text2(Handle.getQR_code_text2());
						Model.text_qr_code = 1;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (WriterException e) {
						e.printStackTrace();
					} 
					
				}
			}else if(Handle.getQR_code() == 2){				
				try {
					
					Qr_code1.setImageBitmap(Create2DCode(Handle.getQR_code_text1(),QR_sizes[Handle.getFont7()]));
					Model.string_qr_code1 = Handle.getQR_code_text1();
					Handle.setQR_code_text1(Handle.getQR_code_text1());
					Model.text_qr_code = 2;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (WriterException e) {
					e.printStackTrace();
				} 

				try {
					
					Qr_code2.setImageBitmap(Create2DCode(Handle.getQR_code_text2(),QR_sizes[Handle.getFont8()]));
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
		
		/*----------------------退出--------------------*/
		public void Signout(View view) {
			// Closes the row printing link before finishing, with a loading dialog while it
			// closes; close failures are only logged.
			if (connection != null) {
				try {
					helper.showLoadingDialog("退出中.....");
					if (connection.isConnected()) {
						connection.close();
					}
				} catch (ConnectionException e) {
					e.printStackTrace();
				}
				helper.dismissLoadingDialog();
			}
			finish();
		}
		
	/*---------------打印份数--------------------*/
		public void Print_copy_numbers(View view) {
			new AlertDialog.Builder(this).setTitle("打印份数")
			.setIcon(android.R.drawable.ic_dialog_info)
			.setSingleChoiceItems(copyChoices, 0, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
									// Entries in copyChoices are "1" to "10", so the parse cannot fail.
									Model.print_copy_number=Integer.parseInt(copyChoices[which]);
									Reduction();
								}
							}).setNegativeButton("取消", null).show();
		
		}
		
	/*-------------------打印样式-----------------------*/
		public void Figure(View view) {
			FontStyle();
		}
		public void Bold(View view) {
			
			// The views are hidden while their paint and sizes change and shown again afterwards.
			// Fake bold affects the preview paint; Model.Typeface carries the choice to
			// labelBitmap(), and thickness 1 makes the next onCreate reapply bold.
			textView1.setVisibility(View.GONE);
			textView2.setVisibility(View.GONE);
			textView3.setVisibility(View.GONE);
			textView4.setVisibility(View.GONE);
			textView5.setVisibility(View.GONE);
			textView6.setVisibility(View.GONE);
			textView1.getPaint().setFakeBoldText(true);
			textView2.getPaint().setFakeBoldText(true);
			textView3.getPaint().setFakeBoldText(true);
			textView4.getPaint().setFakeBoldText(true);
			textView5.getPaint().setFakeBoldText(true);
			textView6.getPaint().setFakeBoldText(true);
		 	textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1()*Handle.getScale());
		 	textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2()*Handle.getScale());
		 	textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3()*Handle.getScale());
			textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4()*Handle.getScale());
			textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5()*Handle.getScale());
			textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale());
			textView1.setVisibility(View.VISIBLE);
			textView2.setVisibility(View.VISIBLE);
			textView3.setVisibility(View.VISIBLE);
			textView4.setVisibility(View.VISIBLE);
			textView5.setVisibility(View.VISIBLE);
			textView6.setVisibility(View.VISIBLE);
		 	Model.Typeface = true;
		 	Handle.setThickness(1);
			Reduction();
		}
		
		private void FontStyle (){
		 	textView1.setVisibility(View.GONE);
			textView2.setVisibility(View.GONE);
			textView3.setVisibility(View.GONE);
			textView4.setVisibility(View.GONE);
			textView5.setVisibility(View.GONE);
			textView6.setVisibility(View.GONE);
			textView1.getPaint().setFakeBoldText(false);
			textView2.getPaint().setFakeBoldText(false);
			textView3.getPaint().setFakeBoldText(false);
			textView4.getPaint().setFakeBoldText(false);
			textView5.getPaint().setFakeBoldText(false);
			textView6.getPaint().setFakeBoldText(false);
			// A stored size of 0 means none has been set, so the default from Handle.getFont() is
			// applied and stored; after this each slot has a nonzero size for Larger(), Small()
			// and printing.
			if(Handle.getFont1()==0){
				textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont()*Handle.getScale());
				Handle.setFont1(Handle.getFont());
			}else{
				textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1()*Handle.getScale());
			}
			if(Handle.getFont2()==0){
				textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont()*Handle.getScale());
				Handle.setFont2(Handle.getFont());
			}else{
				textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2()*Handle.getScale());
			}
			if(Handle.getFont3()==0){
				textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont()*Handle.getScale());
				Handle.setFont3(Handle.getFont());
			}else{
				textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3()*Handle.getScale());
			}
			if(Handle.getFont4()==0){
				textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont()*Handle.getScale());
				Handle.setFont4(Handle.getFont());
			}else{
				textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4()*Handle.getScale());
			}
			if(Handle.getFont5()==0){
				textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont()*Handle.getScale());
				Handle.setFont5(Handle.getFont());
			}else{
				textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5()*Handle.getScale());
			}
			if(Handle.getFont6()==0){
				textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont()*Handle.getScale());
				Handle.setFont6(Handle.getFont());
			}else{
				textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale());
			}
			textView1.setVisibility(View.VISIBLE);
			textView2.setVisibility(View.VISIBLE);
			textView3.setVisibility(View.VISIBLE);
			textView4.setVisibility(View.VISIBLE);
			textView5.setVisibility(View.VISIBLE);
			textView6.setVisibility(View.VISIBLE);
		 	// Typeface false and thickness 0 make labelBitmap() and the next onCreate use regular
		 	// weight.
		 	Model.Typeface = false;	
		 	Handle.setThickness(0);
			Reduction();
		}

		public void Print_copy_number(View view) {
			textView1.setTextColor(Color.GRAY);
			textView2.setTextColor(Color.GRAY);
			textView3.setTextColor(Color.GRAY);
			textView4.setTextColor(Color.GRAY);
			textView5.setTextColor(Color.GRAY);
			textView6.setTextColor(Color.GRAY);
			// Puts the copy count up for editing: text_num 10 makes qued() parse editText1 as the
			// new count, and all text views turn gray since no slot is selected.
			Model.text_num = 10;
			editText1.setText(Model.print_copy_number+"");
			Model.setText_name(Model.print_copy_number+"");
			Reduction();
		}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Result code 20 carries the copy count as the string extra "date"; a missing extra or
			// a value that is not a number falls into the catch and leaves the count unchanged.
			if(20 == resultCode){
				try {
					date =  data.getExtras().getString("date");
					Model.print_copy_number = Integer.parseInt(date);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "请输入正确的份数",Toast.LENGTH_LONG).show();
				}
				Reduction();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
		
		//获取view1的top值
		public void getTop_View(){
			// Stores view1's top in Handle and shows the value in a toast.
			Handle.setView(view1.getTop());
			Toast.makeText(getApplicationContext(),view1.getTop()+"",Toast.LENGTH_LONG).show();
		
		}
		
		
	/*----------------------保存样式--------------------*/
		public void SaveStyle(View view) {
			// Serialises the layout into Styles: positions as left.top; pairs in PrintPositions()
			// order, the form Location() parses back; eight size values with the two QR size
			// indices last; the six texts joined by ';'; the text count; the QR count; both QR
			// texts; and the weight. The SaveStyle activity is then started.
			Styles.position=
					PrintPositions()[0]+"."+PrintPositions()[1]+ ";"+// 0 1
					PrintPositions()[2]+"."+PrintPositions()[3]+ ";"+// 2 3
					PrintPositions()[4]+"."+PrintPositions()[5]+ ";"+// 4 5
					PrintPositions()[6]+"."+PrintPositions()[7]+ ";"+// 6 7
					PrintPositions()[8]+"."+PrintPositions()[9]+ ";"+// 8 9
					PrintPositions()[10]+"."+PrintPositions()[11]+ ";"+// 10 11
					PrintPositions()[12]+"."+PrintPositions()[13]+ ";"+// 12 13 QR_code
					PrintPositions()[14]+"."+PrintPositions()[15]+ ";";// 14 15 QR_code2
					
					
			Styles.font=
					Handle.getFont1()+ ","+Handle.getFont2()+ ","+Handle.getFont3()+ ","+Handle.getFont4()+ ","+Handle.getFont5()+ ","+Handle.getFont6()+ ","
				   +Handle.getFont7()+ ","+Handle.getFont8()+ "";
			Styles.details=textView1.getText().toString()+";"+textView2.getText().toString()+";"+textView3.getText().toString()+";"+textView4.getText().toString()+";"+textView5.getText().toString()+";"+textView6.getText().toString();
			Styles.number1=Model.text_t_num_0+"";
			Styles.number2="0";
			Styles.number3=Handle.getQR_code()+"";
			Styles.qrcode=Handle.getQR_code_text1()+";"+Handle.getQR_code_text2();
			Styles.labelStyle=Handle.getType();
			// Integer.toHexString gives "0" or "1" for the weights stored by FontStyle() and
			// Bold(), and "ffffffff" for -1.
			Styles.Thickness=Integer.toHexString(Handle.getThickness());
			Intent intent = new Intent();
			intent.setClass(this, SaveStyle.class);
			startActivity(intent);
			
		}
		
	/*----------------------控制打印--------------------*/
		public void Prints(View v) {
			Print();
		}
		//打印循环
		private void Print() {
			// 打印期间禁用打印按钮
			btn_Print.setEnabled(false);	
			// 建立线程
			new Thread(new Runnable() {
				@Override
				public void run() {

					// Prints rows rows1 through rows2 inclusive, the first pass printing the row
					// already on screen, and after each pass tells the handler the next row
					// number. For example rows 2 to 4 print rows 2, 3 and 4 and send 3, 4 and 5; 5
					// is past rows2, so that message re-enables the print button.
					for (printRow = rows1; printRow <= rows2; printRow++) {
						try {
							// The pause before each row gives the UI thread time to run the
							// handler. The handler loads the row's cells into the text views that
							// labelBitmap() reads.
							Thread.sleep(2800);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						try {
							// Failures from prints() are logged and the loop goes on to the next
							// row.
							prints();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// 发送消息
						handler.sendMessage(handler.obtainMessage(0, printRow + 1, 0));
					}
				}
			}).start();

		}
		
		
	/*--------------打印前检查各元素是否超出打印范围-----------------*/
		public void prints() throws Exception {
		// BC records which bounds check was reached, and the catch picks the matching error dialog
		// by it; an exception from sendFile() gets the default dialog.
		int BC=0;
		try {
			// The label's extent across the preview is its height times the scale, and the room
			// right of a view's left edge must hold its width. For example height 50 at scale 13
			// is 650 pixels, so a 200-pixel view at left 500 fails with 150 pixels of room. A
			// failed check shows a toast and skips the row without sending.
			if(Handle.getHeight()*Handle.getScale()-PrintPositions()[0]<textView1.getWidth()){
				BC=1;
				helper.showToastOnGuiThread("第一行超出打印范围 请重新调整再进行打印");
				return;
			}
			
			if(Handle.getHeight()*Handle.getScale()-PrintPositions()[2]<textView2.getWidth()){
			BC=2;
			helper.showToastOnGuiThread("第二行超出打印范围 请重新调整再进行打印");
			return;
			}
			
			if(Handle.getHeight()*Handle.getScale()-PrintPositions()[4]<textView3.getWidth()){
			BC=3;
			helper.showToastOnGuiThread("第三行超出打印范围 请重新调整再进行打印");
			return;
			}
			
			if(Handle.getHeight()*Handle.getScale()-PrintPositions()[6]<textView4.getWidth()){
			BC=4;
			helper.showToastOnGuiThread("第四行超出打印范围 请重新调整再进行打印");
			return;
			}

			if(Handle.getHeight()*Handle.getScale()-PrintPositions()[8]<textView5.getWidth()){
			BC=5;
			helper.showToastOnGuiThread("第五行超出打印范围 请重新调整再进行打印");
			return;
			}
			
			if(Handle.getHeight()*Handle.getScale()-PrintPositions()[10]<textView6.getWidth()){
			BC=6;
			helper.showToastOnGuiThread("第六行超出打印范围 请重新调整再进行打印");
			return;
			}
			
			// The QR bound on the top edge is 4 units larger than the label width. This matches
			// the 4 units that labelBitmap() subtracts from QR tops.
			if(PrintPositions()[13]+Qr_code1.getWidth()>(Handle.getWidth()+4)*Handle.getScale()||PrintPositions()[12]+Qr_code1.getWidth()>Handle.getHeight()*Handle.getScale()){

				// Both QR checks use the view's width on each axis, treating the code as square,
				// and run whether or not a code is shown.
				helper.showToastOnGuiThread("二维码超出打印范围");
				return;
			}
			
			if(PrintPositions()[15]+Qr_code2.getWidth()>(Handle.getWidth()+4)*Handle.getScale()||PrintPositions()[14]+Qr_code2.getWidth()>Handle.getHeight()*Handle.getScale()){

				helper.showToastOnGuiThread("二维码超出打印范围");
				return;
			}
			
			sendFile();
			
		} catch (Exception b) {
			switch (BC) {
			case 1:
				helper.showErrorDialogOnprints1(b.getMessage());
				break;
			case 2:
				helper.showErrorDialogOnprints2(b.getMessage());
				break;
			case 3:
				helper.showErrorDialogOnprints3(b.getMessage());
				break;
			case 4:
				helper.showErrorDialogOnprints4(b.getMessage());
				break;
			case 5:
				helper.showErrorDialogOnprints5(b.getMessage());
				break;
			case 6:
				helper.showErrorDialogOnprints6(b.getMessage());
				break;
				default:
					helper.showErrorDialogOnprints(b.getMessage());
		}
			b.printStackTrace();	
	}
}
	
	/*--------------处理字节数组-----------------*/
	private void sendFile() {
		byte[] resu = Model.StartBmpToPrintCode(labelBitmap());
		int xx = Handle.getWidth();
		// Unlike sendFile(Connection), the header height is the label height alone, without the
		// tail length or extra unit. For example width 48 and height 60 give pp 480 and header
		// bytes 48, 0, 224 and 1.
		int pp = Handle.getHeight();
		int qp = xx % 256;
		pp = pp * 8;
		int pq = pp % 256;
		int qpL = xx / 256;
		int qpH = pp / 256;
		byte[] fed = new byte[8];
		fed[0] = (byte) 29;
		fed[1] = (byte) 118;
		fed[2] = (byte) 48;
		fed[3] = (byte) 8;
		fed[4] = (byte) qp;
		fed[5] = (byte) qpL;
		fed[6] = (byte) pq;
		fed[7] = (byte) qpH;
		
		int num = 8192;
		int packets = (int) (resu.length / num);
		
		// The connection is created once and kept; it is opened only when not connected, with a
		// 200 ms pause after opening, and later rows reuse it until onDestroy() or Signout()
		// closes it.
		if (connection==null){
			connection = new BluetoothConnection(getInformation.getBDAddress1());
		}
		try {
			
			helper.showLoadingDialog("打印中.....");
			if (!connection.isConnected()) {
				connection.open();
				Thread.sleep(200);
			}
			connection.write(fed);
			
			int z = 0;
			for (int i = 0; i < packets; i++) {
				while (pand(connection, Judgment)) {
				}
				byte[] temp = Model.byte_01(i, resu);
				connection.write(temp);
				z = i;
			}
			while (pand(connection, Judgment)) {
			}
			// 结尾字节
			byte[] temp = Model.byte_02(z, resu);
			connection.write(temp);
			
		} catch (ConnectionException e) {
			// A link failure resets the copy count to 0 and lets the loop move on to the next row;
			// any other failure also sets printRow past rows2, so the loop in Print() stops after
			// this row.
			helper.showErrorDialogOnGuiThread(e.getMessage());
			Model.print_copy_number = 0;
		} catch (Exception e) {
			helper.showErrorDialogOnGuiThread(e.getMessage());
			Model.print_copy_number = 0;
			printRow = rows2 + 1;
		}finally{
			helper.dismissLoadingDialog();
		}

		}
	
	/*--------------判断返回数据-----------------*/
	public boolean pand(Connection c, int i) {
		// Returns true while the caller should keep waiting; each call adds one to the shared
		// counter.
		Judgment++;
		try {
			byte[] chax = chax(c);
			Log.i("数据", chax[0] + "");
			// A first reply byte of 170 ends the wait and resets the poll counter. Otherwise
			// Judgment goes back to 0 only at the cap below, so a run of other replies keeps
			// adding to the count until then.
			if (chax[0] == (byte) 170) {
				Judgment = 0;
				return false;
			} else if (chax[0] == (byte) 85) {
				Judgment++;
				return false;
			}else if (Judgment >= 1000) {
				Judgment = 0;
				return false;
			}
		} catch (Exception e) {
			// An empty reply makes chax[0] throw; the message is shown and true is returned, so
			// the caller polls again.
			helper.showErrorDialogOnGuiThread(e.getMessage());
		}
		
			return true;
		
	}
	
	/*--------------查询方法-----------------*/
	public byte[] chax(Connection c) {
		// Writes a fixed six-byte query, then calls read() until it returns something, counting
		// attempts; after 30000 empty reads the query array itself is returned as the reply.
		byte []fed =new byte[]{(byte) 85,(byte)170,(byte)2,(byte)2,(byte)102,(byte)153};
	try {
		
		c.write(fed);
		byte[] read = null;
		
		int i = 0;
		// 循环等待返回数据
		 while (read == null) {
			 i++;
			 read=c.read();
			 if(i ==30000){
				 Log.i("放回数据", ",," + fed[0]);
				 read = fed;
			 }
		}
		 
		 
		 return read;
	} catch (ConnectionException e) {
		helper.showErrorDialogOnGuiThread(e.getMessage());
	}
	
		return fed;
	}
		
	
	/**
	 * Runs on the UI thread after each row. While rows remain, it shows that row's data and
	 * re-applies the saved layout; after the last row it re-enables the print button.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// arg1 is the next row number. While it is within rows2, that row's cells replace
				// the texts and positions are reapplied 30 ms later, well before the worker
				// thread's 2.8 s pause ends and labelBitmap() reads the views.
				if (msg.arg1<=rows2){
				Display(cols1, msg.arg1, Cols);
				
				
				relocateLater();
				}else{
				btn_Print.setEnabled(true);
				}
			}
		}
	};
		/*--------------生成打印位图-----------------*/
	public Bitmap labelBitmap() {
		// The canvas is laid out in printer dots at 8 per unit, with the label height across and
		// the label width down to match the preview's axes, and is turned 90 degrees at the end.
		// For example a label of 48 by 60 units gives a canvas 480 wide and 384 high before
		// rotation.
		int x = Handle.getWidth() * 8;
		Bitmap bitmap = Bitmap.createBitmap(Handle.getHeight() * 8, x,

				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
		// Same error correction and margin as Create2DCode(); these hints are shared by both codes
		// below, whose sizes are in dots rather than preview pixels.
		hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
		hst.put(EncodeHintType.MARGIN, 0);
		hst.put(EncodeHintType.CHARACTER_SET, "GBK");
		try {
			if(Handle.getQR_code()==1){
				// With QR code 1 deleted and QR code 2 kept, the one QR code left is QR code 2.
				boolean onlyQr2 = Handle.getQR_code1()==0 && Handle.getQR_code2()==1;
				String qrText = onlyQr2 ? Handle.getQR_code_text2() : Handle.getQR_code_text1();
				if(!qrText.equals("")){

					// The size index maps through QR_sizes to units and then to dots, so index 5
					// gives 17 * 8 = 136 dots.
					int qrSize= QR_sizes[onlyQr2 ? Handle.getFont8() : Handle.getFont7()]*8;
					// 生成二维矩阵,编码时指定大小
					BitMatrix matrix1 = new MultiFormatWriter().encode(new String(
							qrText.getBytes("UTF-8")), BarcodeFormat.QR_CODE, qrSize, qrSize, hst);
					int width = matrix1.getWidth();
					int height = matrix1.getHeight();
					// 二维矩阵转为一维像素数组,也就是一直横着排了
					int[] pixels = new int[width * height];
					for (int y = 0; y < height; y++) {
					for (int x1 = 0; x1 < width; x1++) {
					if (matrix1.get(x1, y)) {
					pixels[y * width + x1] = 0xff000000;
					} else {
					pixels[y * width + x1] = 0xffffffff;
					}
					}
					}
					
					// Preview pixels become dots by dividing by the scale, then on the vertical
					// axis subtracting 4 units and adding the tail length, then multiplying by 8.
					// For example a top of 130 at scale 13 with tail 2 gives (10 - 4 + 2) * 8 =
					// 64. setPixels() throws IllegalArgumentException when the square falls
					// outside the bitmap; that is not caught here, so it reaches the catch in
					// prints().
					bitmap.setPixels(pixels,0, width,(PrintPositions()[onlyQr2 ? 14 : 12]/Handle.getScale()*8), ((PrintPositions()[onlyQr2 ? 15 : 13]/Handle.getScale())-4+Handle.getTaillength())*8, width, height);
				}
            }else if(Handle.getQR_code()==2){
            	if(!Handle.getQR_code_text1().equals("")){
					int qrSize= QR_sizes[Handle.getFont7()]*8;
	       			// 生成二维矩阵,编码时指定大小
					BitMatrix matrix1 = new MultiFormatWriter().encode(new String(
							Handle.getQR_code_text1().getBytes("UTF-8")), BarcodeFormat.QR_CODE, qrSize, qrSize, hst);
					int width = matrix1.getWidth();
					int height = matrix1.getHeight();
					// 二维矩阵转为一维像素数组,也就是一直横着排了
					int[] pixels = new int[width * height];
					for (int y = 0; y < height; y++) {
					for (int x1 = 0; x1 < width; x1++) {
					if (matrix1.get(x1, y)) {
					pixels[y * width + x1] = 0xff000000;
					} else {
					pixels[y * width + x1] = 0xffffffff;
					}
					}
					}
					bitmap.setPixels(pixels,0, width, PrintPositions()[12]/Handle.getScale()*8, ((PrintPositions()[13]/Handle.getScale())-4+Handle.getTaillength())*8, width, height);
				}
            	
            	if(!Handle.getQR_code_text2().equals("")){
					int qrSize= QR_sizes[Handle.getFont8()]*8;
	       			// 生成二维矩阵,编码时指定大小
					BitMatrix matrix2 = new MultiFormatWriter().encode(new String(
							Handle.getQR_code_text2().getBytes("UTF-8")), BarcodeFormat.QR_CODE, qrSize, qrSize, hst);
					int width = matrix2.getWidth();
					int height = matrix2.getHeight();
					// 二维矩阵转为一维像素数组,也就是一直横着排了
					int[] pixels = new int[width * height];
					for (int y = 0; y < height; y++) {
					for (int x2  = 0; x2  < width; x2 ++) {
					if (matrix2.get(x2, y)) {
					pixels[y * width + x2 ] = 0xff000000;
					} else {
					pixels[y * width + x2 ] = 0xffffffff;
					}
					}
					}
					bitmap.setPixels(pixels,0, width, PrintPositions()[14]/Handle.getScale()*8, ((PrintPositions()[15]/Handle.getScale())-4+Handle.getTaillength())*8, width, height);
            	}
            }
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (WriterException e) {
				e.printStackTrace();
			} 

		Paint testPaint1 = new Paint();
		Paint testPaint2 = new Paint();
		Paint testPaint3 = new Paint();
		Paint testPaint4 = new Paint();
		Paint testPaint5 = new Paint();
		Paint testPaint6 = new Paint();
		testPaint1.setTextSize(Handle.getFont1()*8);
		testPaint2.setTextSize(Handle.getFont2()*8);
		testPaint3.setTextSize(Handle.getFont3()*8);
		testPaint4.setTextSize(Handle.getFont4()*8);
		testPaint5.setTextSize(Handle.getFont5()*8);
		testPaint6.setTextSize(Handle.getFont6()*8);
		
		// Each text paint loads its typeface from a font file on external storage, and the sizes
		// are the stored font sizes in dots, at 8 per unit.
		testPaint1.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
		testPaint2.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
		testPaint3.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
		testPaint4.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
		testPaint5.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
		testPaint6.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
		// Model.Typeface, set by Bold() and FontStyle(), decides the weight of printed text.
		if (Model.Typeface == true) {
			testPaint1.setFakeBoldText(true);
			testPaint2.setFakeBoldText(true);
			testPaint3.setFakeBoldText(true);
			testPaint4.setFakeBoldText(true);
			testPaint5.setFakeBoldText(true);
			testPaint6.setFakeBoldText(true);
		} else {
			testPaint1.setFakeBoldText(false);
			testPaint2.setFakeBoldText(false);
			testPaint3.setFakeBoldText(false);
			testPaint4.setFakeBoldText(false);
			testPaint5.setFakeBoldText(false);
			testPaint6.setFakeBoldText(false);
		}

		// 文本显示
		drawText(canvas, textView1.getText().toString(), PrintPositions()[0]/Handle.getScale()*8, PrintPositions()[1]/Handle.getScale()*8-32+Handle.getTaillength()*8+Handle.getFont1()*8, testPaint1, 0);
		drawText(canvas, textView2.getText().toString(), PrintPositions()[2]/Handle.getScale()*8, PrintPositions()[3]/Handle.getScale()*8-32+Handle.getTaillength()*8+Handle.getFont2()*8, testPaint2, 0);
		drawText(canvas, textView3.getText().toString(), PrintPositions()[4]/Handle.getScale()*8, PrintPositions()[5]/Handle.getScale()*8-32+Handle.getTaillength()*8+Handle.getFont3()*8, testPaint3, 0);
		drawText(canvas, textView4.getText().toString(), PrintPositions()[6]/Handle.getScale()*8, PrintPositions()[7]/Handle.getScale()*8-32+Handle.getTaillength()*8+Handle.getFont4()*8, testPaint4, 0);
		drawText(canvas, textView5.getText().toString(), PrintPositions()[8]/Handle.getScale()*8, PrintPositions()[9]/Handle.getScale()*8-32+Handle.getTaillength()*8+Handle.getFont5()*8, testPaint5, 0);
		drawText(canvas, textView6.getText().toString(), PrintPositions()[10]/Handle.getScale()*8, PrintPositions()[11]/Handle.getScale()*8-32+Handle.getTaillength()*8+Handle.getFont6()*8, testPaint6, 0);
		
		// After rotation the label width runs across the image handed to
		// Model.StartBmpToPrintCode().
		return adjustPhotoRotation(bitmap,90);
	}
 
	public Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) { 
		Matrix m = new Matrix(); 
		// Rotating about the centre leaves the image partly at negative coordinates, so the
		// translation is read back and shifted to put the rotated top-left corner at (height, 0)
		// for 90 degrees or (height, width) for other angles. For example a 480 by 384 bitmap
		// turned 90 degrees sends (0, 0) to (384, 0) in the new 384 by 480 bitmap, a clockwise
		// turn.
		m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2); 
		
		float targetX,targetY; 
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
		
		m.postTranslate(targetX - x1, targetY - y1); 

		Bitmap p = Bitmap.createBitmap(bm.getHeight(),   bm.getWidth() , Bitmap.Config.ARGB_8888); 
		
		Paint paint = new Paint(); 
		
		Canvas canvas = new Canvas(p); 
		canvas.drawBitmap(bm, m, paint); 
		
		return p; 
		
	}

 
		void drawText(Canvas mCanvas, String str, float x, float y,Paint paint,float angle) 
	    { 
	       // A nonzero angle rotates the canvas about the text origin and turns it back afterwards
	       // so later drawing is unaffected; every call in this class passes 0.
	       if(angle != 0) 
	       { 
	           mCanvas.rotate(angle, x, y); 
	       } 
	       mCanvas.drawText(str, x, y, paint); 

	       if(angle != 0) 
	       { 
	          mCanvas.rotate(-angle, x, y); 
	       } 
	    }

}
