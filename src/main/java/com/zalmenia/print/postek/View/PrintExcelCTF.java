/*
 * Shows one spreadsheet row at a time as an on-screen label preview, lets the user select, drag,
 * edit, resize and realign six text fields, two QR images and a logo, and prints a range of rows
 * to a Bluetooth printer. onCreate reads the row range from Information, and the parsed rows and
 * sheet from QueryFile. Display and DisplayBarcode fill the views for one row. After most edits
 * the current view positions go into Handle.setPositionF, and Reduction or refreshLocationsDelayed
 * reapplies them a few milliseconds later. Every layout pass would otherwise move the views back
 * to their XML places. Print runs a background loop over rows: prints checks the text fits the
 * label, sendFile renders a bitmap through buildPrintBitmap and streams it in chunks, and a
 * Handler message advances the preview to the next row. Much of the state, such as fonts, scale,
 * positions and selection, lives in static fields of Handle and Model, so it survives the restart
 * that amplify and shrink trigger.
 */
package com.zalmenia.print.postek.View;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zalmenia.print.postek.Controller.DrawViewF;
import com.zalmenia.print.postek.Controller.GetInformation;
import com.zalmenia.print.postek.Controller.Handle;
import com.zalmenia.print.postek.Controller.QueryFile;
import com.zalmenia.print.postek.Controller.StyleHandle;
import com.zalmenia.print.postek.Controller.Styles;
import com.zalmenia.print.postek.Controller.UIHelper;
import com.zalmenia.print.postek.Model.Information;
import com.zalmenia.print.postek.Model.Model;
import com.zebra.sdk.comm.BluetoothConnection;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.welvitor.csdw.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.StringTokenizer;

import jxl.Image;
import jxl.Sheet;

/**
 * The activity is its own touch listener, so one onTouch handles selection and dragging for all
 * six text views, both QR image views and the logo.
 */
public class PrintExcelCTF extends Activity  implements View.OnTouchListener{
	/**
	 * Only one of these three tool panels is visible at a time; Insert, Bar_code and Alignment
	 * switch between them.
	 */
	private LinearLayout linearLayout2, linearLayout3;
	private LinearLayout linearLayout4;
	private RelativeLayout relative;
	private TextView textView1, textView2, textView3, textView4, textView5, textView6;
	/**
	 * Device pixel size read in onPreDraw; it is the right-hand drag limit and the width limit in
	 * qued and Larger.
	 */
	private int screenWidth, screenHeight;
	/**
	 * height and width are the measured preview area; scale is the largest whole-number factor
	 * that fits the label in it, and it is the upper bound for amplify.
	 */
	private int height, width, scale;
	private EditText editText1;
	private Button Btn_Print, button3;
	private ImageView Qr_code1, Qr_code2, logimage;
	private ImageView bmp;
	private View view1, view2;
	private GetInformation getInformation;
	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;
	/**
	 * Stepped up by QR_amplify and down by QR_shrink, starting at 7 and kept between 2 and 10 by
	 * their guards.
	 */
	private int Qr_size = 7;
	private SelectPicPopupWindowExcel menuWindow;
	/**
	 * Indexed by Handle.getFont7 and getFont8. An entry becomes the QR side in preview pixels
	 * after multiplying by the scale, and in print dots after multiplying by 8; index 2 gives 7,
	 * so 119 px at scale 17 and 56 dots on the label.
	 */
	private int[] QR_sizes={0, 4, 7, 10, 13 ,17 ,20, 23, 26, 29, 32 };
	/**
	 * currentRow is written by the print thread's loop and read by the UI handler; rows1 and rows2
	 * are the first and last row to print.
	 */
	private int lastX, lastY,rows1,currentRow,rows2;
	private String cols1;
	private int Rows;
	/**
	 * Snapshot of the 18 position values, taken at the start of every popup-menu click.
	 */
	protected int[] Positions;
	protected int j;
	public Model model;
	/**
	 * Replaced in onCreate by QueryFile.lists; each printed record spans 7 consecutive entries
	 * (see Display).
	 */
	private ArrayList<ArrayList<String>> lists = new ArrayList<ArrayList<String>>();
	private int Cols;

	//双击声明变量
	private int count = 0;
	/**
	 * Time of the first tap; a new tap more than 500 ms later starts the tap count again.
	 */
	private long firstClick = 0;
	private long lastClick = 0;
	/**
	 * Created lazily by sendFile and reused across rows; Signout and onDestroy close it.
	 */
	private Connection connection=null;
	private UIHelper helper = new UIHelper(this);
	/**
	 * Source of the per-row QR and logo images read by DisplayBarcode.
	 */
	private Sheet excelsheet;
	//打印机应答轮询计数
	private int Judgment=0;
	/**
	 * Header row of the sheet, filled by excel_QR_code to build its column chooser.
	 */
	private ArrayList<String> QR_code_list = new ArrayList<String>();
	private String [] new_QR_code;
	private static int QR_code_int;
	private static String QR_code1_text="" ;
	private static String QR_code2_text="" ;

	/**
	 * Runs on the UI thread. The print thread sends message 0 after each row; this re-enables the
	 * print button and, if rows remain, loads currentRow into the preview and restores positions.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				
				Btn_Print.setEnabled(true);
				// The print loop's final increment leaves currentRow at rows2 + 1, so this guard
				// keeps the last message from trying to display a row past the range.
				if(currentRow <= rows2){
					Display("1", currentRow,1);
					DisplayBarcode(currentRow);
					refreshLocationsDelayed();
				}
				
			}
		}
	};

	//弹出窗口各按钮的点击事件
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		// Positions is refreshed before the popup closes so the stored layout matches what the
		// user saw when choosing the action.
		@Override
		public void onClick(View view) {
			Positions = new int[PrintPosition().length];
			Positions = PrintPosition();
			menuWindow.dismiss();
			switch (view.getId()) {
			case R.anim.design_snackbar_in:
				Automatic_alignment();
				break;
			case R.anim.head_in:
				excel_QR_code();
				break;
			case R.anim.bottom_dialog_exit:
				Print();
				break;
			case R.anim.boxing_fade_in:
				SaveStyle(view);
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
	
	/**
	 * Order matters here: views must be found before the pre-draw listener uses them, lists and
	 * excelsheet must be taken from QueryFile before Display and DisplayBarcode read them, and
	 * Location is posted last so it runs after the first layout pass.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.printing);

		button3 = (Button) findViewById(R.id.button3);
		button3.setEnabled(false);

		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Acquired in onResume and released in onPause, so the screen stays on only while this
        // screen is in front.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,"My Lock");

		//获取当前打印机的属性
		getInformation=new GetInformation();

		//打印内容
		textView1=(TextView) findViewById(R.id.textView1);
		textView2=(TextView) findViewById(R.id.textView2);
		textView3=(TextView) findViewById(R.id.textView3);
		textView4=(TextView) findViewById(R.id.textView4);
		textView5=(TextView) findViewById(R.id.textView5);
		textView6=(TextView) findViewById(R.id.textView6);

		textView1.setOnTouchListener(this);
        textView2.setOnTouchListener(this);
        textView3.setOnTouchListener(this);
        textView4.setOnTouchListener(this);
        textView5.setOnTouchListener(this);
        textView6.setOnTouchListener(this);

        Btn_Print = (Button)findViewById(R.id.button1);
		button3 = (Button)findViewById(R.id.button3);
		button3.setEnabled(false);
		//输入框
		editText1=(EditText)findViewById(R.id.editText1);
		Information.Type();
		//去掉长按编辑框弹出带有复制粘贴等功能
		editText1.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });

		//各功能布局
		linearLayout2=(LinearLayout)findViewById(R.id.linearLayou2);
		linearLayout3=(LinearLayout)findViewById(R.id.linearLayou3);
		linearLayout4=(LinearLayout)findViewById(R.id.linearLayou4);

		//打印内容布局
		relative=(RelativeLayout)findViewById(R.id.relative);
		// onPreDraw runs before every frame, so scale and the screen size are recomputed on each
		// draw, not just once.
		ViewTreeObserver observer=relative.getViewTreeObserver();
	    observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				//获取布局信息
				height=relative.getMeasuredHeight();
				width=relative.getMeasuredWidth();
                //获取可用屏幕的宽高值
                DisplayMetrics dm = getResources().getDisplayMetrics();
                screenWidth=dm.widthPixels;
                screenHeight=dm.heightPixels;
                // Integer division picks the fit factor per axis. Example: a 900 px high area with
                // a label height of 40 gives 900/45 = 20; a 1080 px wide area with a label width
                // of 60 gives 18; the smaller value, 18, becomes scale.
                int scale_1 = height/(Handle.getHeight() + 5);
                int scale_2 = width/Handle.getWidth();

				//设置缩放 让图片适配打印布局
				if (scale_1 < scale_2){
					scale =scale_1;
				}else {
					scale =scale_2;
				}
				// scaleF stays false until amplify, shrink or the QR size buttons set it, so only
				// an unscaled first visit resets the shared scale and font sizes; a restarted
				// screen keeps the size the user picked.
				if(!Handle.scaleF){
					// One step below the fit factor leaves a margin, so with scale 18 the preview
					// uses 17 and amplify can still go up once.
					Handle.setScale(scale-1);
					Handle.setScales(scale-1);
					//打印内容字体放大
					textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1()*Handle.getScale());
					textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2()*Handle.getScale());
					textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3()*Handle.getScale());
					textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4()*Handle.getScale());
					textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5()*Handle.getScale());
					textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale());
				}
				return true;
			}
		});

	    // Applies the stored font sizes in normal weight and schedules a position restore; the
	    // text views it touches were already found above.
	    FontStyle();
	    model = new Model();
        //打印布局的上边缘和底部边缘
		view1=findViewById(R.id.view1);
	    view2=findViewById(R.id.view2);

	    Log.e("ff", "ff"+textView1.getTextSize()+"jj"+Handle.getFont1()+"dd"+Handle.getScale());
	    textView1.setVisibility(View.VISIBLE);
	    textView2.setVisibility(View.VISIBLE);
	    textView3.setVisibility(View.VISIBLE);
	    textView4.setVisibility(View.VISIBLE);
	    textView5.setVisibility(View.VISIBLE);
	    textView6.setVisibility(View.VISIBLE);
	    
	    Qr_code1=(ImageView) findViewById(R.id.QR_Code1);
        Qr_code2=(ImageView) findViewById(R.id.QR_Code2);
	    logimage=(ImageView) findViewById(R.id.logo);
        Qr_code1.setOnTouchListener(this);
        Qr_code2.setOnTouchListener(this);
	    bmp = (ImageView) findViewById(R.id.logo);
	    bmp.setOnTouchListener(this);

        // Row range chosen on an earlier screen; rows1 is shown first and rows1..rows2 are
        // printed.
        Cols = Information.getClos();
        cols1 = Information.getClos1();
    	rows1 = Information.getRows1();
    	rows2 = Information.getRows2();
    	lists.clear();
	    // The parsed rows and sheet are shared references, not copies made here, so Display and
	    // DisplayBarcode read QueryFile's data directly.
	    lists = QueryFile.lists;
	    excelsheet = QueryFile.pubexcelsheet;
	    Display("1", rows1,1);
	    DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);
	    DisplayBarcode(rows1);
	    // Adds the ruler overlay on top of the preview area.
	    DrawView();
	    styleQR_Code();
	    
		//动态的调整打印内容的位置
		Handler handler = new  Handler();
		Runnable runnable = new  Runnable(){
		    @Override
		    public void  run() {
		    	Location();
		      }
		    };
		    // The 350 ms delay lets the first layout finish; Location then moves every view to its
		    // saved coordinates.
		    handler.postDelayed(runnable, 350);
	}

	/**
	 * android控件拖动的方法
	 */
	@Override
    public boolean onTouch(View v, MotionEvent event) {
        // A down event first selects the touched item, then every event drives a drag that clamps
        // the view inside the printable band and saves all positions after each move.
        int action = event.getAction();
        Log.i("@@@@@@", "Touch111:" + action);
        //实现控件拖动
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
    		//双击判断
            if (firstClick != 0 && System.currentTimeMillis() - firstClick > 500) {
                // Taps more than 500 ms after the recorded first tap start a fresh count.
                count=0;
            }
           
            count++;
            // A first tap selects the touched item: Model.text_num becomes 1-6 for text views, 7
            // for QR1 and 8 for QR2, its text is loaded into the edit box, and the selected text
            // view turns red while the rest turn gray.
            if(count == 1){
                firstClick = System.currentTimeMillis();
             //判断点击的是哪一块区域
                switch (v.getId()) {
				case R.id.textView1:
					Model.Text_name = textView1.getText().toString();
					Model.text_num = 1;
					editText1.setText(textView1.getText().toString());
					textView1.setTextColor(Color.RED);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView6.setTextColor(Color.GRAY);
					break;

				case R.id.textView2:
					Model.text_num = 2;
					Model.Text_name = textView2.getText().toString();
					editText1.setText(textView2.getText().toString());
					textView2.setTextColor(Color.RED);
					textView1.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView6.setTextColor(Color.GRAY);
					break;

				case R.id.textView3:
					Model.text_num = 3;
					Model.Text_name = textView3.getText().toString();
					editText1.setText(textView3.getText().toString());
					textView3.setTextColor(Color.RED);
					textView2.setTextColor(Color.GRAY);
					textView1.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView6.setTextColor(Color.GRAY);
					break;

				case R.id.textView4:
					Model.text_num = 4;
					Model.Text_name = textView4.getText().toString();
					editText1.setText(textView4.getText().toString());
					textView4.setTextColor(Color.RED);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView1.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView6.setTextColor(Color.GRAY);
					break;

				case R.id.textView5:
					Model.text_num = 5;
					Model.Text_name = textView5.getText().toString();
					editText1.setText(textView5.getText().toString());
					textView5.setTextColor(Color.RED);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView1.setTextColor(Color.GRAY);
					textView6.setTextColor(Color.GRAY);
					break;
					
				case R.id.textView6:
					Model.text_num = 6;
					Model.Text_name = textView6.getText().toString();
					editText1.setText(textView6.getText().toString());
					textView6.setTextColor(Color.RED);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView1.setTextColor(Color.GRAY);
					break;
					
				case R.id.QR_Code2:
					Model.text_num = 8;
					Model.Text_name = Model.string_qr_code2;
					editText1.setText(Model.string_qr_code2);
					textView6.setTextColor(Color.GRAY);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView1.setTextColor(Color.GRAY);
					break;
				case R.id.QR_Code1:
					Model.text_num = 7;
					Model.Text_name = Model.string_qr_code1;
					editText1.setText(Model.string_qr_code1);
					textView6.setTextColor(Color.GRAY);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView1.setTextColor(Color.GRAY);
					break;
				}
                // Resets the tap count and both timestamps, so each selecting tap starts from
                // zero.
                clear();
            }else if( count == 2){
                lastClick = System.currentTimeMillis();
            }
        }
        // Drag handling uses raw screen coordinates, so the deltas are unaffected by the view's
        // own movement.
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            lastX = (int) event.getRawX();// 获取手指触摸的横坐标
            lastY = (int) event.getRawY();// 获取手指触摸的纵坐标
            Log.i("@@@@@@", "Touch12:"+lastX + lastY);
            break;
        case MotionEvent.ACTION_MOVE:
        	// Offset since the previous event, added to all four edges so the view keeps its size
        	// while moving.
        	int dx = (int) event.getRawX() - lastX;
            int dy = (int) event.getRawY() - lastY;
            int left = v.getLeft() + dx;// 获取图标左边距
            int top = v.getTop() + dy;// 获取图标上边距
            int right = v.getRight() + dx;// 获取图标右边距
            int bottom = v.getBottom() + dy;// 获取图标下边距

            // 以下几个判断是避免图片拖动出屏幕之外。
            if (left < 0) {
                // The clamps keep the view within x in [0, screenWidth] and y in [0, band height],
                // where the band height is the gap between the tops of the two edge views; e.g.
                // with that gap at 600 and a view 40 tall, a bottom of 650 is pulled back to 600
                // and the top to 560.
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
            // The lower limit is measured between view1 and view2, not from the screen height.
            if (bottom > view2.getTop()-view1.getTop() ) {
            	bottom = view2.getTop()-view1.getTop();
                top = bottom - v.getHeight();
            }
            // layout() moves the view only until the next layout pass, which is why the new
            // positions are saved in Handle right after.
            v.layout(left, top, right, bottom);// 设置图标显示的位置
            Log.i("@@@@@@", "Touch123:"+left + top);

            // Resetting the anchor makes the next MOVE event apply only the new movement, not the
            // total since the press.
            lastX = (int) event.getRawX();// 获取手指触摸的横坐标
            lastY = (int) event.getRawY();// 获取手指触摸的纵坐标
            // Saving after every move keeps Handle in step with the screen, so any later Location
            // call puts the view back here.
            Handle.setPositionF(PrintPositions());
            //记录拖动之后的缩放值
            Handle.setScales(Handle.getScale());
            break;
        case MotionEvent.ACTION_UP:
        	Animation Animation = v.getAnimation();
        	v.setAnimation(Animation);
            break;

        }
        // Returning true consumes the DOWN event so MOVE and UP events keep arriving at this view.
        return true;
    }

	/**
	 * 实现打印份数选择
	 * @param source
	 */
    public String[] copyNumberOptions = {"1","2","3","4","5","6","7","8","9","10"};
	/**
	 * Shows a single-choice list of "1" to "10"; choosing item which stores which + 1 as the copy
	 * count and then restores positions.
	 */
	public void Print_copy_numbers(View source){
		AlertDialog.Builder builder = new AlertDialog.Builder(PrintExcelCTF.this)
				.setTitle("打印份数")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(copyNumberOptions, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Model.print_copy_number = Integer.parseInt(copyNumberOptions[which]);
						Reduction();
					}
				}).setNegativeButton("取消", null);
		builder.show();
	}
	
	/**
	 * Resets all text fields to normal weight using the stored font sizes.
	 */
	public void Figure(View source){
		FontStyle();
	}
	
	/**
	 * Enters copy-count editing mode 10: the edit box shows the current count, every text view
	 * turns gray, and qued or Larger later parse the typed number.
	 */
	public void Print_copy_number(View source){
		
		textView1.setTextColor(Color.GRAY);
		textView2.setTextColor(Color.GRAY);
		textView3.setTextColor(Color.GRAY);
		textView4.setTextColor(Color.GRAY);
		textView5.setTextColor(Color.GRAY);
		textView6.setTextColor(Color.GRAY);
		Model.text_num = 10;
		editText1.setText(Model.print_copy_number+"");
		Model.setText_name(Model.print_copy_number + "");
		Reduction();
	}

	/**
	 * Raw text of the "date" extra returned from the activity that reports with result code 20; it
	 * is parsed as the copy count.
	 */
	private String date;
	/**
	 * Only result code 20 is handled; a missing extra or a non-numeric value shows a toast and
	 * leaves the old count, but positions are restored in both cases.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(20==resultCode){
			try {
				Bundle extras = data.getExtras();
				date = extras.getString("date");
				Model.print_copy_number = Integer.parseInt(date);
			}catch (Exception e) {
				Toast.makeText(getApplicationContext(), "请输入正确的份数", Toast.LENGTH_LONG).show();
			}
			Reduction();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取打印布局上边缘的高度
	 * */
	public void getTop_View(){
		// Stores the top of the upper edge view in Handle and shows it as a toast.
		Handle.setView(view1.getTop());
		Toast.makeText(getApplicationContext(), view1.getTop()+"", Toast.LENGTH_LONG).show();
	}

	/**
	 * 加粗打印字体
	 * @param view
	 */
	public void Bold(View view){
	    
	    // The views are hidden while paint and size change and shown again afterwards; showing
	    // them triggers a layout that moves them back to their XML places, which is why Reduction
	    // runs at the end.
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
	    // A stored font of 0 means the field has no size yet: it gets the default Handle.getFont
	    // value, and that value is also stored so later passes and printing use it.
	    if (Handle.getFont1()==0) {
	    	textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont()*Handle.getScale());
	    	Handle.setFont1(Handle.getFont());
	    }else {
	    	textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1()*Handle.getScale());
	    }
	    if (Handle.getFont2()==0) {
	    	textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont()*Handle.getScale());
	    	Handle.setFont2(Handle.getFont());
	    }else {
	    	textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2()*Handle.getScale());
	    }
	    if (Handle.getFont3()==0) {
	    	textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont()*Handle.getScale());
	    	Handle.setFont3(Handle.getFont());
	    }else {
	    	textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3()*Handle.getScale());
	    }
	    if (Handle.getFont4()==0) {
	    	textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont()*Handle.getScale());
	    	Handle.setFont4(Handle.getFont());
	    }else {
	    	textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4()*Handle.getScale());
	    }
	    if (Handle.getFont5()==0) {
	    	textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont()*Handle.getScale());
	    	Handle.setFont5(Handle.getFont());
	    }else {
	    	textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5()*Handle.getScale());
	    }
	    if (Handle.getFont6()==0) {
	    	textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont()*Handle.getScale());
	    	Handle.setFont6(Handle.getFont());
	    }else {
	    	textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale());
	    }
	    textView1.setVisibility(View.VISIBLE);
	    textView2.setVisibility(View.VISIBLE);
	    textView3.setVisibility(View.VISIBLE);
	    textView4.setVisibility(View.VISIBLE);
	    textView5.setVisibility(View.VISIBLE);
	    textView6.setVisibility(View.VISIBLE);
	    // buildPrintBitmap reads this flag to choose the bold typeface and fake bold for every
	    // printed line.
	    Model.Typeface = true;
	    Reduction();
	}
    
    
	/**
	 * 实现样式保存跳转
	 * @param view：传入的Button的ID参数
	 */
	public void SaveStyle(View view){
		//样式保存
		Styles.position=""+PrintPositions()[0]+"."+PrintPositions()[1]
								+";"+PrintPositions()[2]+"."+PrintPositions()[3]
								+";"+PrintPositions()[4]+"."+PrintPositions()[5]
								+";"+PrintPositions()[6]+"."+PrintPositions()[7]
								+";"+PrintPositions()[8]+"."+PrintPositions()[9]
								+";"+PrintPositions()[10]+"."+PrintPositions()[11]
								+";"+PrintPositions()[12]+"."+PrintPositions()[13]
								+";"+PrintPositions()[14]+"."+PrintPositions()[15]
								+";"+PrintPositions()[16]+"."+PrintPositions()[17]
								+";";

		// Just above, Styles.position is built as nine "x.y;" pairs in PrintPositions order (six
		// text views, QR1, QR2, logo), e.g. "12.30;12.80;..."; Locations parses exactly that
		// format back. Fonts are saved as eight comma-terminated values, the six texts joined by
		// ";", then the SaveStyle screen is opened.
		Styles.font = ""+Handle.getFont1()+","+Handle.getFont2()
				+","+Handle.getFont3()+","+Handle.getFont4()
				+","+Handle.getFont5()+","+Handle.getFont6()
				+","+Handle.getFont7()+","+Handle.getFont8()+",";

		Styles.details = ""+textView1.getText().toString()+";"
                +textView2.getText().toString()+";"
                +textView3.getText().toString()+";"
                +textView4.getText().toString()+";"
                +textView5.getText().toString()+";"
                +textView6.getText().toString();
		Styles.number1=""+Model.text_t_num_0+"";
		Styles.number2=""+Model.text_t_num_180+"";
		Styles.number3=""+Handle.getQR_code()+"";

		Styles.qrcode="";
		Styles.labelStyle=Handle.getType();
		Intent intent=new Intent();
		intent.setClass(this, SaveStyle.class);
		startActivity(intent);
	}

	/**
	 * Button entry for the same print flow that the popup menu's print item starts.
	 */
	public void Prints(View view){

		Print();
	}
	
	/**
	 * 实现打印内容样式转换
	 */
	private void FontStyle(){
		//字体样式
	    
	    textView1.setVisibility(View.GONE);
	    // Same steps as Bold except that fake bold is turned off and Model.Typeface becomes false,
	    // so printing uses the normal face.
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
	    if (Handle.getFont1()==0) {
	    	textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont()*Handle.getScale());
	    	Handle.setFont1(Handle.getFont());
	    }else {
	    	textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1()*Handle.getScale());
	    }
	    if (Handle.getFont2()==0) {
	    	textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont()*Handle.getScale());
	    	Handle.setFont2(Handle.getFont());
	    }else {
	    	textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2()*Handle.getScale());
	    }
	    if (Handle.getFont3()==0) {
	    	textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont()*Handle.getScale());
	    	Handle.setFont3(Handle.getFont());
	    }else {
	    	textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3()*Handle.getScale());
	    }
	    if (Handle.getFont4()==0) {
	    	textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont()*Handle.getScale());
	    	Handle.setFont4(Handle.getFont());
	    }else {
	    	textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4()*Handle.getScale());
	    }
	    if (Handle.getFont5()==0) {
	    	textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont()*Handle.getScale());
	    	Handle.setFont5(Handle.getFont());
	    }else {
	    	textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5()*Handle.getScale());
	    }
	    if (Handle.getFont6()==0) {
	    	textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont()*Handle.getScale());
	    	Handle.setFont6(Handle.getFont());
	    }else {
	    	textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale());
	    }
	    textView1.setVisibility(View.VISIBLE);
	    textView2.setVisibility(View.VISIBLE);
	    textView3.setVisibility(View.VISIBLE);
	    textView4.setVisibility(View.VISIBLE);
	    textView5.setVisibility(View.VISIBLE);
	    textView6.setVisibility(View.VISIBLE);
	    Model.Typeface = false;
	    Reduction();
	}
	
	/**
	 * Restores all nine views from Handle.getPositionF in PrintPositions order. The other F
	 * screens save 16 values, without the logo's, which then starts at 0,0. Views keep their
	 * current width and height.
	 */
	public void Location (){
		// After moving the views, their new coordinates are read back and saved, so Handle
		// reflects what is actually on screen even where a stored value was padded.
		int [] Position =Arrays.copyOf(Handle.getPositionF(), 18);
    	textView1.layout(Position[0],Position[1], Position[0]+textView1.getWidth(),Position[1]+textView1.getHeight());
        textView2.layout(Position[2],Position[3], Position[2]+textView2.getWidth(),Position[3]+textView2.getHeight());
        textView3.layout(Position[4],Position[5], Position[4]+textView3.getWidth(),Position[5]+textView3.getHeight());
        textView4.layout(Position[6],Position[7], Position[6]+textView4.getWidth(),Position[7]+textView4.getHeight());
        textView5.layout(Position[8],Position[9], Position[8]+textView5.getWidth(),Position[9]+textView5.getHeight());
        textView6.layout(Position[10],Position[11], Position[10]+textView6.getWidth(),Position[11]+textView6.getHeight());
		Qr_code1.layout(Position[12],Position[13], Position[12]+Qr_code1.getWidth(),Position[13]+Qr_code1.getHeight());
		Qr_code2.layout(Position[14],Position[15], Position[14]+Qr_code2.getWidth(),Position[15]+Qr_code2.getHeight());
		logimage.layout(Position[16],Position[17], Position[16]+logimage.getWidth(),Position[17]+logimage.getHeight());
		Log.i(Position[0]+"*"+Position[1], "Fxing样式1sssss");
		Log.i(Position[6]+"*"+Position[7], "Fxing样式4ddddd");
		
		
		Handle.setPositionF(PrintPositions());
		Handle.setScales(Handle.getScale());
	}
	
	/**
	 * 从excel取出“样式信息、打印信息、打印尺寸信息”并更新到打印页面
	 * @param line：以逗号分隔的列信息
	 * @param row：传入的第几行
	 * @param cols1 ：暂时使用
	 */
	public void Display(String line, int row, int cols1) {
		// Record r starts at list index (r - 1) * 7: entry 1 of that list is split on whitespace
		// into up to five text fields, and entry 2 of the list four entries later becomes
		// textView6. Row 2 reads lists 7 and 11. The line and cols1 arguments do not affect what
		// is shown.
		int i = 1;
		ArrayList<String> Lists = new ArrayList<String>();
		Lists = lists.get((row - 1) * 7 );	//展示第一条数据
		ArrayList<String> data = new ArrayList<String>();
		StringTokenizer stringTokenizer = new StringTokenizer(line, ",");    
		while (stringTokenizer.hasMoreTokens())    
		{
			data.add(stringTokenizer.nextToken());
		}
			
		// StringTokenizer with no delimiter argument splits on space, tab, newline, carriage
		// return and form feed, after Handle.ToSBC has converted the cell text.
		StringTokenizer strtokenzier = new StringTokenizer(Handle.ToSBC(Lists.get(1)));
		//样式0上行数量
		Model.setText_t_num_0(strtokenzier.countTokens());
		
		while(strtokenzier.hasMoreTokens())   
		{   
			switch (i) {
			case 1:
				textView1.setText(strtokenzier.nextToken());
				i++;	
				break;
				
			case 2:
				textView2.setText(strtokenzier.nextToken());
				i++;	
				break;
				
			case 3:
				textView3.setText(strtokenzier.nextToken());
				i++;	
				break;
				
			case 4:
				textView4.setText(strtokenzier.nextToken());
				i++;	
				break;

			case 5:
				textView5.setText(strtokenzier.nextToken());
				i++;	
				break;

			// A sixth and later token is read and dropped so the loop still ends; textView6 gets
			// its own source below.
			default:
				//多余的内容跳过
				strtokenzier.nextToken();
				break;
			}
		}

		// Throws IndexOutOfBoundsException if the record's fifth list is missing or has fewer than
		// three cells.
		String titltText = lists.get(4+(row - 1) * 7).get(2) ;
		textView6.setText(titltText);
	}
	
	/**
	 * Splits str on commas into a local list and reads row - 1 from lists; nothing outside the
	 * method changes. A row beyond the list still throws IndexOutOfBoundsException.
	 */
	public void DisplayExcel(String str,int row, int col) {
		
		ArrayList<String> Lists = new ArrayList<String>();
		Lists = lists.get(row - 1);
		ArrayList<String> data = new ArrayList<String>();
		StringTokenizer stringTokenizer = new StringTokenizer(str, ",");    
		while (stringTokenizer.hasMoreTokens())    
		{
			data.add(stringTokenizer.nextToken());
		}
	}

	/**
	 * 新增打印内容，依次显示上行的文本框
	 * @param view：传入的Button的ID参数
	 */
	public void new_textView_0 (View view){
		// Positions are saved first because changing the text makes the views lay out again, and
		// Reduction then puts them back where they were.
		Handle.setPositionF(PrintPositions());
		Handle.setScales(Handle.getScale());
		// Model.text_t_num_0 counts the filled fields: with n filled (0-5), slot n + 1 gets the
		// placeholder text and becomes selected, and the count becomes n + 1.
		if (Model.text_t_num_0 == 0) {
			Model.text_num = 1;
			textView1.setVisibility(View.VISIBLE);
			textView1.setText("新增打印内容1");
			Handle.setTextView1("新增打印内容1");
			Model.text_t_num_0 = 1;
			Model.setText_name(textView1.getText().toString());
			editText1.setText("新增打印内容1");
			textView1.setTextColor(Color.RED);
            textView2.setTextColor(Color.GRAY);
            textView3.setTextColor(Color.GRAY);
            textView4.setTextColor(Color.GRAY);
            textView5.setTextColor(Color.GRAY);
            textView6.setTextColor(Color.GRAY);
			Reduction();
		}else if (Model.text_t_num_0 == 1) {
			Model.text_num = 2;
			textView2.setVisibility(View.VISIBLE);
			textView2.setText("新增打印内容2");
			Handle.setTextView2("新增打印内容2");
			Model.text_t_num_0 = 2;
			editText1.setText("新增打印内容2");
			Model.setText_name(textView2.getText().toString());
			textView1.setTextColor(Color.GRAY);
            textView2.setTextColor(Color.RED);
            textView3.setTextColor(Color.GRAY);
            textView4.setTextColor(Color.GRAY);
            textView5.setTextColor(Color.GRAY);
            textView6.setTextColor(Color.GRAY);
			Reduction();
		}else if (Model.text_t_num_0 == 2) {
			Model.text_num = 3;
			textView3.setVisibility(View.VISIBLE);
			textView3.setText("新增打印内容3");
			Handle.setTextView3("新增打印内容3");
			Model.text_t_num_0 = 3;
			editText1.setText("新增打印内容3");
			Model.setText_name(textView3.getText().toString());
			textView1.setTextColor(Color.GRAY);
            textView2.setTextColor(Color.GRAY);
            textView3.setTextColor(Color.RED);
            textView4.setTextColor(Color.GRAY);
            textView5.setTextColor(Color.GRAY);
            textView6.setTextColor(Color.GRAY);
			Reduction();
		}else if (Model.text_t_num_0 == 3) {
			Model.text_num = 4;
			textView4.setVisibility(View.VISIBLE);
			textView4.setText("新增打印内容4");
			Handle.setTextView4("新增打印内容4");
			Model.text_t_num_0 = 4;
			editText1.setText("新增打印内容4");
			Model.setText_name(textView4.getText().toString());
			textView1.setTextColor(Color.GRAY);
            textView2.setTextColor(Color.GRAY);
            textView3.setTextColor(Color.GRAY);
            textView4.setTextColor(Color.RED);
            textView5.setTextColor(Color.GRAY);
            textView6.setTextColor(Color.GRAY);
			Reduction();
		}else if (Model.text_t_num_0 == 4) {
			Model.text_num = 5;
			textView5.setVisibility(View.VISIBLE);
			textView5.setText("新增打印内容5");
			Handle.setTextView5("新增打印内容5");
			Model.text_t_num_0 = 5;
			editText1.setText("新增打印内容5");
			Model.setText_name(textView5.getText().toString());
			textView1.setTextColor(Color.GRAY);
            textView2.setTextColor(Color.GRAY);
            textView3.setTextColor(Color.GRAY);
            textView4.setTextColor(Color.GRAY);
            textView5.setTextColor(Color.RED);
            textView6.setTextColor(Color.GRAY);
			Reduction();
		}else if (Model.text_t_num_0 == 5) {
			Model.text_num = 6;
			textView6.setVisibility(View.VISIBLE);
			textView6.setText("新增打印内容6");
			Handle.setTextView6("新增打印内容6");
			Model.text_t_num_0 = 6;
			editText1.setText("新增打印内容6");
			Model.setText_name(textView6.getText().toString());
			textView1.setTextColor(Color.GRAY);
            textView2.setTextColor(Color.GRAY);
            textView3.setTextColor(Color.GRAY);
            textView4.setTextColor(Color.GRAY);
            textView5.setTextColor(Color.GRAY);
            textView6.setTextColor(Color.RED);
			Reduction();
		}else if (Model.text_t_num_0 == 6) {
			if (Model.text_Delete1) {
				Model.text_Delete1 = false;
				textView1.setVisibility(View.VISIBLE);
				textView1.setText("新增打印内容1");
				Handle.setTextView1("新增打印内容1");
				editText1.setText("新增打印内容1");
				Model.setText_name(textView1.getText().toString());
				textView1.setTextColor(Color.RED);
	            textView2.setTextColor(Color.GRAY);
	            textView3.setTextColor(Color.GRAY);
	            textView4.setTextColor(Color.GRAY);
	            textView5.setTextColor(Color.GRAY);
	            textView6.setTextColor(Color.GRAY);
				Reduction();
			}else if (Model.text_Delete2) {
				Model.text_Delete2 = false;
				textView2.setVisibility(View.VISIBLE);
				textView2.setText("新增打印内容2");
				Handle.setTextView2("新增打印内容2");
				editText1.setText("新增打印内容2");
				Model.setText_name(textView2.getText().toString());
				textView1.setTextColor(Color.GRAY);
	            textView2.setTextColor(Color.RED);
	            textView3.setTextColor(Color.GRAY);
	            textView4.setTextColor(Color.GRAY);
	            textView5.setTextColor(Color.GRAY);
	            textView6.setTextColor(Color.GRAY);
				Reduction();
			}else if (Model.text_Delete3) {
				Model.text_Delete3 = false;
				textView3.setVisibility(View.VISIBLE);
				textView3.setText("新增打印内容3");
				Handle.setTextView3("新增打印内容3");
				editText1.setText("新增打印内容3");
				Model.setText_name(textView3.getText().toString());
				textView1.setTextColor(Color.GRAY);
	            textView2.setTextColor(Color.GRAY);
	            textView3.setTextColor(Color.RED);
	            textView4.setTextColor(Color.GRAY);
	            textView5.setTextColor(Color.GRAY);
	            textView6.setTextColor(Color.GRAY);
				Reduction();
			}else if (Model.text_Delete4) {
				Model.text_Delete4 = false;
				textView4.setVisibility(View.VISIBLE);
				textView4.setText("新增打印内容4");
				Handle.setTextView4("新增打印内容4");
				editText1.setText("新增打印内容4");
				Model.setText_name(textView4.getText().toString());
				textView1.setTextColor(Color.GRAY);
	            textView2.setTextColor(Color.GRAY);
	            textView3.setTextColor(Color.GRAY);
	            textView4.setTextColor(Color.RED);
	            textView5.setTextColor(Color.GRAY);
	            textView6.setTextColor(Color.GRAY);
				Reduction();
			}else if (Model.text_Delete5) {
				Model.text_Delete5 = false;
				textView5.setVisibility(View.VISIBLE);
				textView5.setText("新增打印内容5");
				Handle.setTextView5("新增打印内容5");
				editText1.setText("新增打印内容5");
				Model.setText_name(textView5.getText().toString());
				textView1.setTextColor(Color.GRAY);
	            textView2.setTextColor(Color.GRAY);
	            textView3.setTextColor(Color.GRAY);
	            textView4.setTextColor(Color.GRAY);
	            textView5.setTextColor(Color.RED);
	            textView6.setTextColor(Color.GRAY);
				Reduction();
			}else if (Model.text_Delete6) {
				Model.text_Delete6 = false;
				textView6.setVisibility(View.VISIBLE);
				textView6.setText("新增打印内容6");
				Handle.setTextView6("新增打印内容6");
				editText1.setText("新增打印内容6");
				Model.setText_name(textView6.getText().toString());
				textView1.setTextColor(Color.GRAY);
	            textView2.setTextColor(Color.GRAY);
	            textView3.setTextColor(Color.GRAY);
	            textView4.setTextColor(Color.GRAY);
	            textView5.setTextColor(Color.GRAY);
	            textView6.setTextColor(Color.RED);
				Reduction();
			}
		}
	}

	/**
	 * Fills slots 1 to s + 1 with placeholder text and sets the count to s + 1; any s outside 0-5
	 * changes nothing.
	 */
	public void new_textView_0_s (int s){
		if (s == 0) {
			Model.text_num = 1;
			textView1.setVisibility(View.VISIBLE);
			textView1.setText("新增打印内容1");
			Handle.setTextView1("新增打印内容1");
			Model.text_t_num_0 = 1;
			Reduction();
		}else if (s == 1) {
			Model.text_num = 2;
			textView1.setVisibility(View.VISIBLE);
			textView1.setText("新增打印内容1");
			Handle.setTextView1("新增打印内容1");
			
			textView2.setVisibility(View.VISIBLE);
			textView2.setText("新增打印内容2");
			Handle.setTextView2("新增打印内容2");
			Model.text_t_num_0 = 2;
			Reduction();
		}else if (s == 2) {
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
		}else if (s == 3) {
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
		}else if (s == 4) {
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
		}else if (s == 5) {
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
	 * The Handler is created on the calling thread's Looper, so this must run on the UI thread.
	 * The 15 ms delay lets the pending layout pass finish before Location restores the saved
	 * positions.
	 */
	public void Reduction (){
        //动态的调整打印内容的位置
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
            	Location();
            }
        };
        handler.postDelayed(runnable, 15);
	}
	//显示二维码样式
	public void  QR_codeView(){
		// Handle.getQR_code is the number of QR codes in use (1 or 2); each code's size index
		// comes from font slot 7 or 8.
		if (Handle.getQR_code()==1) {
			try {
				if (Handle.getQR_code_text1().toString()!="") {
					Qr_code1.setImageBitmap(Create2DCode(Handle.getQR_code_text1(),QR_sizes[Handle.getFont7()]));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}else if(Handle.getQR_code()==2){
			try {
				if (Handle.getQR_code_text1().toString()!="") {
					Qr_code1.setImageBitmap(Create2DCode(Handle.getQR_code_text1(),QR_sizes[Handle.getFont7()]));
				}
				if (Handle.getQR_code_text2().toString()!="") {
					Qr_code2.setImageBitmap(Create2DCode(Handle.getQR_code_text2(),QR_sizes[Handle.getFont8()]));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	* 利用zxing生成二维码。
    * @param url
 	* @param width
 	* @return
    */
	@SuppressWarnings("rawtypes")
	public Bitmap Create2DCode(String url,int width) throws UnsupportedEncodingException, WriterException{
		// The requested side is the size unit times the preview scale; e.g. 7 at scale 17 asks for
		// a 119 px square.
		width = width*Handle.getScale();
		//生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败  
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        //纠错信息
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L); 
        //设置空白边距的宽度
        hints.put(EncodeHintType.MARGIN, 0);
        //设置字符集
        hints.put(EncodeHintType.CHARACTER_SET, "GBK");

		 BitMatrix matrix;
		 // The UTF-8 bytes are decoded again with the platform default charset before encoding.
		 // ZXing may return a matrix larger than requested when the content needs more modules, so
		 // the bitmap below uses the matrix's own size.
		 matrix=new MultiFormatWriter().encode(new String(url.getBytes("UTF-8")),com.google.zxing.BarcodeFormat.QR_CODE, width, width, hints);
		 int mWidth=matrix.getWidth();
		 int mHeight=matrix.getHeight();
		 int[] pixels = new int[mWidth * mHeight];
			// 遍历matrix生成图片
		 	for (int y = 0; y < mHeight; y++) {
		 		for (int x = 0; x < mWidth; x++) {
					// Pixels are stored row by row at index y * mWidth + x; set modules become
					// opaque black and the rest opaque white.
					if (matrix.get(x, y)) {
						pixels[y * mWidth + x] = 0xff000000;
					} else {
						pixels[y * mWidth + x] = 0xffffffff;
					}
				}
			}
		 Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight,
						 Bitmap.Config.ARGB_8888);
		 bitmap.setPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
		 return bitmap;
	}

	/**
	 * 初始化控件传的文字值
	 */
	public void styleQR_Code(){
		// Draws the one or two QR codes from Handle's texts and copies those texts into
		// Model.string_qr_code1 and 2, which onTouch shows in the edit box when a QR view is
		// selected.
		if (Handle.getQR_code()==1) {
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
		}else if(Handle.getQR_code()==2){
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
			// Each QR code has its own try block, so an encoding failure on the first does not
			// stop the second.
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
	
	/**
	 * 实现文本编辑样式，新增上行内容
	 */
	public void new_textView_0 (){
		// Variant used for the three upper fields only: slots 1-3 fill in order, and once three
		// are filled only a deleted slot among 1-3 is reused.
		Handle.setPositionF(PrintPositions());
		Handle.setScales(Handle.getScale());
		if (Model.text_t_num_0 == 0) {
			Model.text_num = 1;
			textView1.setVisibility(View.VISIBLE);
			textView1.setText("新增打印内容1");
			Handle.setTextView1("新增打印内容1");
			editText1.setText("新增打印内容1");
			textView1.setTextColor(Color.RED);
            textView2.setTextColor(Color.GRAY);
            textView3.setTextColor(Color.GRAY);
            textView4.setTextColor(Color.GRAY);
            textView5.setTextColor(Color.GRAY);
            textView6.setTextColor(Color.GRAY);
			Model.text_t_num_0 = 1;
			Reduction();
		}else if (Model.text_t_num_0 == 1) {
			Model.text_num = 2;
			textView2.setVisibility(View.VISIBLE);
			textView2.setText("新增打印内容2");
			Handle.setTextView2("新增打印内容2");
			editText1.setText("新增打印内容2");
			textView1.setTextColor(Color.GRAY);
            textView2.setTextColor(Color.RED);
            textView3.setTextColor(Color.GRAY);
            textView4.setTextColor(Color.GRAY);
            textView5.setTextColor(Color.GRAY);
            textView6.setTextColor(Color.GRAY);
			Model.text_t_num_0 = 2;
			Reduction();
		}else if (Model.text_t_num_0 == 2) {
			Model.text_num = 3;
			textView3.setVisibility(View.VISIBLE);
			textView3.setText("新增打印内容3");
			Handle.setTextView3("新增打印内容3");
			editText1.setText("新增打印内容3");
			textView1.setTextColor(Color.GRAY);
            textView2.setTextColor(Color.GRAY);
            textView3.setTextColor(Color.RED);
            textView4.setTextColor(Color.GRAY);
            textView5.setTextColor(Color.GRAY);
            textView6.setTextColor(Color.GRAY);
			Model.text_t_num_0 = 3;
			Reduction();
		}else if (Model.text_t_num_0 == 3) {
			if (Model.text_Delete1) {
				Model.text_Delete1 = false;
				textView1.setVisibility(View.VISIBLE);
				textView1.setText("新增打印内容1");
				Handle.setTextView1("新增打印内容1");
				editText1.setText("新增打印内容1");
				textView1.setTextColor(Color.RED);
	            textView2.setTextColor(Color.GRAY);
	            textView3.setTextColor(Color.GRAY);
	            textView4.setTextColor(Color.GRAY);
	            textView5.setTextColor(Color.GRAY);
	            textView6.setTextColor(Color.GRAY);
				Reduction();
			}else if (Model.text_Delete2) {
				Model.text_Delete2 = false;
				textView2.setVisibility(View.VISIBLE);
				textView2.setText("新增打印内容2");
				Handle.setTextView2("新增打印内容2");
				editText1.setText("新增打印内容2");
				textView1.setTextColor(Color.GRAY);
	            textView2.setTextColor(Color.RED);
	            textView3.setTextColor(Color.GRAY);
	            textView4.setTextColor(Color.GRAY);
	            textView5.setTextColor(Color.GRAY);
	            textView6.setTextColor(Color.GRAY);
				Reduction();
			}else if (Model.text_Delete3) {
				Model.text_Delete3 = false;
				textView3.setVisibility(View.VISIBLE);
				textView3.setText("新增打印内容3");
				Handle.setTextView3("新增打印内容3");
				editText1.setText("新增打印内容3");
				textView1.setTextColor(Color.GRAY);
	            textView2.setTextColor(Color.GRAY);
	            textView3.setTextColor(Color.RED);
	            textView4.setTextColor(Color.GRAY);
	            textView5.setTextColor(Color.GRAY);
	            textView6.setTextColor(Color.GRAY);
				Reduction();
			}
		}
	}
	
	/**
	 * Lower-field variant tracked by Model.text_t_num_180: slots 4, 5 and 6 fill in order, then a
	 * deleted one among 4-6 is reused. Positions are not saved first here.
	 */
	public void new_textView_180 (){
		
		if (Model.text_t_num_180 == 0) {
			Model.text_num = 4;
			textView4.setVisibility(View.VISIBLE);
			textView4.setText("新增打印内容4");
			Handle.setTextView4("新增打印内容4");
			editText1.setText("新增打印内容4");
			textView1.setTextColor(Color.GRAY);
            textView2.setTextColor(Color.GRAY);
            textView3.setTextColor(Color.GRAY);
            textView4.setTextColor(Color.RED);
            textView5.setTextColor(Color.GRAY);
            textView6.setTextColor(Color.GRAY);
			Model.text_t_num_180 = 1;
			Reduction();
		}else if (Model.text_t_num_180 == 1) {
			Model.text_num = 5;
			textView5.setVisibility(View.VISIBLE);
			textView5.setText("新增打印内容5");
			Handle.setTextView5("新增打印内容5");
			editText1.setText("新增打印内容5");
			textView1.setTextColor(Color.GRAY);
            textView2.setTextColor(Color.GRAY);
            textView3.setTextColor(Color.GRAY);
            textView4.setTextColor(Color.GRAY);
            textView5.setTextColor(Color.RED);
            textView6.setTextColor(Color.GRAY);
			Model.text_t_num_180 = 2;
			Reduction();
		}else if (Model.text_t_num_180 == 2) {
			Model.text_num = 6;
			textView6.setVisibility(View.VISIBLE);
			textView6.setText("新增打印内容6");
			Handle.setTextView6("新增打印内容6");
			editText1.setText("新增打印内容6");
			textView1.setTextColor(Color.GRAY);
            textView2.setTextColor(Color.GRAY);
            textView3.setTextColor(Color.GRAY);
            textView4.setTextColor(Color.GRAY);
            textView5.setTextColor(Color.GRAY);
            textView6.setTextColor(Color.RED);
			Model.text_t_num_180 = 3;
			Reduction();
		}else if (Model.text_t_num_180 == 3) {
			if (Model.text_Delete4) {
				Model.text_Delete4 = false;
				textView4.setVisibility(View.VISIBLE);
				textView4.setText("新增打印内容4");
				Handle.setTextView4("新增打印内容4");
				editText1.setText("新增打印内容4");
				textView1.setTextColor(Color.GRAY);
	            textView2.setTextColor(Color.GRAY);
	            textView3.setTextColor(Color.GRAY);
	            textView4.setTextColor(Color.RED);
	            textView5.setTextColor(Color.GRAY);
	            textView6.setTextColor(Color.GRAY);
				Reduction();
			}else if (Model.text_Delete5) {
				Model.text_Delete5 = false;
				textView5.setVisibility(View.VISIBLE);
				textView5.setText("新增打印内容5");
				Handle.setTextView5("新增打印内容5");
				editText1.setText("新增打印内容5");
				textView1.setTextColor(Color.GRAY);
	            textView2.setTextColor(Color.GRAY);
	            textView3.setTextColor(Color.GRAY);
	            textView4.setTextColor(Color.GRAY);
	            textView5.setTextColor(Color.RED);
	            textView6.setTextColor(Color.GRAY);
				Reduction();
			}else if (Model.text_Delete6) {
				Model.text_Delete6 = false;
				textView6.setVisibility(View.VISIBLE);
				textView6.setText("新增打印内容6");
				Handle.setTextView6("新增打印内容6");
				editText1.setText("新增打印内容6");
				textView1.setTextColor(Color.GRAY);
	            textView2.setTextColor(Color.GRAY);
	            textView3.setTextColor(Color.GRAY);
	            textView4.setTextColor(Color.GRAY);
	            textView5.setTextColor(Color.GRAY);
	            textView6.setTextColor(Color.RED);
				Reduction();
			}
		}
	}
	
	
	/**
	 * 实现自动对齐
	 */
	public void Automatic_alignment(){
		// Stacks the views from the origin Handle.PrintPositionF gives, using the current view
		// heights.
		int x=Handle.PrintPositionF()[0];
        int y=Handle.PrintPositionF()[1];
        
        int H_1=textView1.getHeight();
        int H_2=textView2.getHeight();
        
        // Example with origin (0,0) and text heights of 40: textView1 spans y 10-50, textView2
        // 60-100, textView3 starts at 100 shifted 120 px right, and textView4 at 140.
        textView1.layout(Handle.PrintPositionF()[0], Handle.PrintPositionF()[1]+10,
        		Handle.PrintPositionF()[0]+textView1.getWidth(), Handle.PrintPositionF()[1]+ textView1.getHeight()+ 10);
        textView2.layout(Handle.PrintPositionF()[0], Handle.PrintPositionF()[1]+textView1.getHeight()+20,
        		Handle.PrintPositionF()[0]+textView2.getWidth(), Handle.PrintPositionF()[1] + textView1.getHeight() + 20 + textView2.getHeight());

        textView3.layout(Handle.PrintPositionF()[0]+120, Handle.PrintPositionF()[1] + H_1 + H_2 + 20,
				Handle.PrintPositionF()[0] + textView3.getWidth()+120, Handle.PrintPositionF()[1]+ H_1 + H_2 + textView3.getHeight() + 20);
        textView4.layout(Handle.PrintPositionF()[0], Handle.PrintPositionF()[1] + H_1 + H_2 + textView3.getHeight() + 20,
        		Handle.PrintPositionF()[0] + textView4.getWidth(), Handle.PrintPositionF()[1] + H_1 + H_2 + textView3.getHeight()+textView4.getHeight() + 20);
        textView5.layout(Handle.PrintPositionF()[0]+120, Handle.PrintPositionF()[1] + H_1 + H_2 + textView3.getHeight() + textView4.getHeight() + 30,
				Handle.PrintPositionF()[0] + textView5.getWidth() + 120, Handle.PrintPositionF()[1]+ H_1+ H_2 + textView3.getHeight() + textView4.getHeight()+textView5.getHeight() + 30);
        // textView6 sits 100 px below the fifth line's stack point, and 130 px in, while the logo
        // starts 5 px above it at the left edge.
        textView6.layout(Handle.PrintPositionF()[0]+130, Handle.PrintPositionF()[1] + H_1 + H_2 + textView3.getHeight() + textView4.getHeight() + textView5.getHeight() + 100,
        		Handle.PrintPositionF()[0] + textView6.getWidth() + 130, Handle.PrintPositionF()[1] + H_1 + H_2 + textView3.getHeight() + textView4.getHeight() + textView5.getHeight() + textView6.getHeight() + 100);
        logimage.layout(Handle.PrintPositionF()[0], Handle.PrintPositionF()[1] + H_1 + H_2 + textView3.getHeight() + textView4.getHeight() + textView5.getHeight() + 95,
        		Handle.PrintPositionF()[0] + logimage.getWidth(), Handle.PrintPositionF()[1] + H_1 + H_2 + textView3.getHeight() + textView4.getHeight() + textView5.getHeight() + logimage.getHeight() + 95);

		// QR1 starts 3 px below the bottom of textView6, 20 px in; QR2 is not moved.
		Qr_code1.layout(Handle.PrintPositionF()[0]+20, Handle.PrintPositionF()[1] + H_1 + H_2 + textView3.getHeight() + textView4.getHeight() + textView5.getHeight() + textView6.getHeight() + 103,
        		Handle.PrintPositionF()[0] + Qr_code1.getWidth() + 20, Handle.PrintPositionF()[1] + H_1 + H_2 + textView3.getHeight() + textView4.getHeight() + textView5.getHeight() + textView6.getHeight() + Qr_code1.getHeight() + 103);

        // The new layout is saved so the next restore keeps it.
        Handle.setPositionF(PrintPositions());
        Handle.setScales(Handle.getScale());
	}

	/**
	 * Button entry for the same alignment that the popup menu item triggers.
	 */
	public void Automatic_alignment(View view){
		Automatic_alignment();
	}
	
	/**
	 * 实现居中对齐
	 * @param view：传入的Button的ID参数
	 */
	public void Centering_alignment (View view){
		
		// Positions are saved first so each text view keeps its own vertical place and only its
		// left edge changes.
		Handle.setPositionF(PrintPositions());
		Handle.setScales(Handle.getScale());
        int [] Position =Handle.getPositionF();
    	// Centred within the scaled label width: with label width 60 at scale 17 (1020 px) and a
    	// view 300 px wide, the left edge is (1020 - 300) / 2 = 360.
    	textView1.layout((Handle.getWidth()*Handle.getScale()-textView1.getWidth())/2,Position[1], 
    					 (Handle.getWidth()*Handle.getScale()-textView1.getWidth())/2+textView1.getWidth(),Position[1]+textView1.getHeight());
        textView2.layout((Handle.getWidth()*Handle.getScale()-textView2.getWidth())/2,Position[3], 
    					 (Handle.getWidth()*Handle.getScale()-textView2.getWidth())/2+textView2.getWidth(),Position[3]+textView2.getHeight());
        textView3.layout((Handle.getWidth()*Handle.getScale()-textView3.getWidth())/2,Position[5], 
    					 (Handle.getWidth()*Handle.getScale()-textView3.getWidth())/2+textView3.getWidth(),Position[5]+textView3.getHeight());
        textView4.layout((Handle.getWidth()*Handle.getScale()-textView4.getWidth())/2,Position[7], 
    					 (Handle.getWidth()*Handle.getScale()-textView4.getWidth())/2+textView4.getWidth(),Position[7]+textView4.getHeight());
        textView5.layout((Handle.getWidth()*Handle.getScale()-textView5.getWidth())/2,Position[9], 
    					 (Handle.getWidth()*Handle.getScale()-textView5.getWidth())/2+textView5.getWidth(),Position[9]+textView5.getHeight());
        textView6.layout((Handle.getWidth()*Handle.getScale()-textView6.getWidth())/2,Position[11], 
    					 (Handle.getWidth()*Handle.getScale()-textView6.getWidth())/2+textView6.getWidth(),Position[11]+textView6.getHeight());
        
		Handle.setPositionF(PrintPositions());
		Handle.setScales(Handle.getScale());
	}
	
	/**
	 * 确认编辑内容，写入选中的文本框或打印份数
	 * @param view：传入的Button的ID参数
	 */
	public void qued (View view) {

		// An empty edit box changes nothing and only restores positions; otherwise the text goes
		// to the selected field if it passes the width check.
		if (editText1.getText().toString().length()<=0) {
			Reduction();
		}else if (Model.text_num == 1) {
			// Estimated width = (String_length / 2, integer division) * font * scale + 2 * font *
			// scale; e.g. length 10, font 4, scale 17 gives 340 + 136 = 476, which fits a 1080 px
			// screen, so the text is accepted.
			if (((Handle.String_length(editText1.getText().toString()))/2*Handle.getFont1())*Handle.getScale() + 2*Handle.getFont1()*Handle.getScale()>screenWidth) {
				Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
			}else {
				textView1.setText(editText1.getText().toString());
				Handle.setTextView1(editText1.getText().toString());
				Model.setText_name(editText1.getText().toString());
			}
			Reduction();
		}else if (Model.text_num == 2) {
			if (((Handle.String_length(editText1.getText().toString()))/2*Handle.getFont2())*Handle.getScale() + 2*Handle.getFont2()*Handle.getScale()>screenWidth) {
				Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
			}else {
				textView2.setText(editText1.getText().toString());
				Handle.setTextView2(editText1.getText().toString());
				Model.setText_name(editText1.getText().toString());
			}
			Reduction();
		}else if (Model.text_num == 3) {
			if (((Handle.String_length(editText1.getText().toString()))/2*Handle.getFont3())*Handle.getScale() + 2*Handle.getFont3()*Handle.getScale()>screenWidth) {
				Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
			}else {
				textView3.setText(editText1.getText().toString());
				Handle.setTextView3(editText1.getText().toString());
				Model.setText_name(editText1.getText().toString());
			}
			Reduction();
		}else if (Model.text_num == 4) {
			if (((Handle.String_length(editText1.getText().toString()))/2*Handle.getFont4())*Handle.getScale() + 2*Handle.getFont4()*Handle.getScale()>screenWidth) {
				Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
			}else {
				textView4.setText(editText1.getText().toString());
				Handle.setTextView4(editText1.getText().toString());
				Model.setText_name(editText1.getText().toString());
			}
			Reduction();
		}else if (Model.text_num == 5) {
			if (((Handle.String_length(editText1.getText().toString()))/2*Handle.getFont5())*Handle.getScale() + 2*Handle.getFont5()*Handle.getScale()>screenWidth) {
				Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
			}else {
				textView5.setText(editText1.getText().toString());
				Handle.setTextView5(editText1.getText().toString());
				Model.setText_name(editText1.getText().toString());
			}
			Reduction();
		}else if (Model.text_num == 6) {
			if (((Handle.String_length(editText1.getText().toString()))/2*Handle.getFont6())*Handle.getScale() + 2*Handle.getFont6()*Handle.getScale()>screenWidth) {
				Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
			}else {
				textView6.setText(editText1.getText().toString());
				Handle.setTextView6(editText1.getText().toString());
				Model.setText_name(editText1.getText().toString());
			}
			Reduction();
		}else if (Model.text_num == 10) {
			try {
				Model.print_copy_number = Integer.parseInt(editText1.getText().toString());
				Reduction();
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "请填写正确的打印份数", Toast.LENGTH_LONG).show();
			}
		}

	}

	/**
	 * 删除指定的文本框或二维码
	 * @param view：传入的Button的ID参数
	 */
	public void Delete (View view) {
		// Deleting a text field blanks it, clears the edit box and sets its deleted flag, which
		// the add and copy methods later use to pick a slot to reuse.
		if (Model.text_num == 1) {
			textView1.setText("");
			editText1.setText("");
			Handle.setTextView1("");
			Model.text_Delete1 = true;
			Reduction();
		}else if (Model.text_num == 2) {
			textView2.setText("");
			editText1.setText("");
			Handle.setTextView2("");
			Model.text_Delete2 = true;
			Reduction();
		}else if (Model.text_num == 3) {
			textView3.setText("");
			editText1.setText("");
			Handle.setTextView3("");
			Model.text_Delete3 = true;
			Reduction();
		}else if (Model.text_num == 4) {
			textView4.setText("");
			editText1.setText("");
			Handle.setTextView4("");
			Model.text_Delete4 = true;
			Reduction();
		}else if (Model.text_num == 5) {
			textView5.setText("");
			editText1.setText("");
			Handle.setTextView5("");
			Model.text_Delete5 = true;
			Reduction();
		}else if (Model.text_num == 6) {
			textView6.setText("");
			editText1.setText("");
			Handle.setTextView6("");
			Model.text_Delete6 = true;
			Reduction();
		}else if (Model.text_num == 7) {
			// Removing a QR view hides it and lowers the QR count in Handle by one.
			Qr_code1.setVisibility(View.GONE);
			Model.qr_Delete1 = true;
			 Handle.setQR_code(Handle.getQR_code()-1);
			Reduction();
		}else if (Model.text_num == 8) {
			Qr_code2.setVisibility(View.GONE);
			Model.qr_Delete2 = true;
			Handle.setQR_code(Handle.getQR_code()-1);
			Reduction();
		}
	}
	
	/**
	 * 实现复制
	 * @param view1：传入的Button的ID参数
	 */
	public void Copy(View view1){
		
		// The current layout is saved before the dialog; the two choices copy the edit box text
		// into the next upper or lower free slot.
		Handle.setPositionF(PrintPositions());
		Intent intent = new Intent();
		final String [] ss = {"复制上行内容","复制下行内容"};
		AlertDialog.Builder builder=new AlertDialog.Builder(PrintExcelCTF.this)
		.setTitle("复制")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setSingleChoiceItems(ss,0, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (which==0) {
					Copy_textView_0();
				}else if (which ==1) {
					Copy_textView_180();
				}
				}
			})
		.setNegativeButton("取消", null);
		builder.show();
	}
	
	/**
	 * Same slot rules as new_textView_180, but the new field gets the edit box text instead of a
	 * placeholder.
	 */
	public void Copy_textView_180 (){
		
		if (Model.text_t_num_180 == 0) {
			Model.text_num = 4;
			textView4.setVisibility(View.VISIBLE);
			textView4.setText(editText1.getText().toString());
			Handle.setTextView4(editText1.getText().toString());
			textView1.setTextColor(Color.GRAY);
            textView2.setTextColor(Color.GRAY);
            textView3.setTextColor(Color.GRAY);
            textView4.setTextColor(Color.RED);
            textView5.setTextColor(Color.GRAY);
            textView6.setTextColor(Color.GRAY);
			Model.text_t_num_180 = 1;
			Reduction();
		}else if (Model.text_t_num_180 == 1) {
			Model.text_num = 5;
			textView5.setVisibility(View.VISIBLE);
			textView5.setText(editText1.getText().toString());
			Handle.setTextView5(editText1.getText().toString());
			textView1.setTextColor(Color.GRAY);
            textView2.setTextColor(Color.GRAY);
            textView3.setTextColor(Color.GRAY);
            textView4.setTextColor(Color.GRAY);
            textView5.setTextColor(Color.RED);
            textView6.setTextColor(Color.GRAY);
			Model.text_t_num_180 = 2;
			Reduction();
		}else if (Model.text_t_num_180 == 2) {
			Model.text_num = 6;
			textView6.setVisibility(View.VISIBLE);
			textView6.setText(editText1.getText().toString());
			Handle.setTextView6(editText1.getText().toString());
			textView1.setTextColor(Color.GRAY);
            textView2.setTextColor(Color.GRAY);
            textView3.setTextColor(Color.GRAY);
            textView4.setTextColor(Color.GRAY);
            textView5.setTextColor(Color.GRAY);
            textView6.setTextColor(Color.RED);
			Model.text_t_num_180 = 3;
			Reduction();
		}else if (Model.text_t_num_180 == 3) {
			if (Model.text_Delete4) {
				Model.text_Delete4 = false;
				textView4.setVisibility(View.VISIBLE);
				textView4.setText(editText1.getText().toString());
				Handle.setTextView4(editText1.getText().toString());
				textView1.setTextColor(Color.GRAY);
	            textView2.setTextColor(Color.GRAY);
	            textView3.setTextColor(Color.GRAY);
	            textView4.setTextColor(Color.RED);
	            textView5.setTextColor(Color.GRAY);
	            textView6.setTextColor(Color.GRAY);
				Reduction();
			}else if (Model.text_Delete5) {
				Model.text_Delete5 = false;
				textView5.setVisibility(View.VISIBLE);
				textView5.setText(editText1.getText().toString());
				Handle.setTextView5(editText1.getText().toString());
				textView1.setTextColor(Color.GRAY);
	            textView2.setTextColor(Color.GRAY);
	            textView3.setTextColor(Color.GRAY);
	            textView4.setTextColor(Color.GRAY);
	            textView5.setTextColor(Color.RED);
	            textView6.setTextColor(Color.GRAY);
				Reduction();
			}else if (Model.text_Delete6) {
				Model.text_Delete6 = false;
				textView6.setVisibility(View.VISIBLE);
				textView6.setText(editText1.getText().toString());
				Handle.setTextView6(editText1.getText().toString());
				textView1.setTextColor(Color.GRAY);
	            textView2.setTextColor(Color.GRAY);
	            textView3.setTextColor(Color.GRAY);
	            textView4.setTextColor(Color.GRAY);
	            textView5.setTextColor(Color.GRAY);
	            textView6.setTextColor(Color.RED);
				Reduction();
			}
		}
	}
	
	/**
	 * Each row owns two sheet drawings, logo first: row r uses drawing 2r - 2 for the logo and 2r
	 * - 1 for the QR view, so row 1 reads drawings 0 and 1. A sheet with too few drawings makes
	 * getDrawing fail.
	 */
	public void DisplayBarcode(int row){
		Image Image1 ;
		Image Image2;
		Image1 = this.excelsheet.getDrawing((row * 2) - 1);
		Bitmap bitmap = BitmapFactory.decodeByteArray(Image1.getImageData(), 0, Image1.getImageData().length);
		Qr_code1.setImageBitmap(bitmap);
		//logo
		Image2 = this.excelsheet.getDrawing((row * 2) - 2);
		bitmap=BitmapFactory.decodeByteArray(Image2.getImageData(), 0, Image2.getImageData().length);
		logimage.setImageBitmap(bitmap);
	}

	/**
	 * Only stores the edit box text in Model.Copys; nothing on screen changes.
	 */
	public void Copys(View view){
	Model.Copys = editText1.getText().toString();	
	}

	/**
	 * 实现内容复制到上行
	 */																												
	public void Copy_textView_0 (){
		// Same slot rules as the no-argument new_textView_0, but the new field gets the edit box
		// text and the layout is saved first.
		Handle.setPositionF(PrintPositions());
		Handle.setScales(Handle.getScale());

		if (Model.text_t_num_0 == 0) {
			Model.text_num = 1;
			textView1.setVisibility(View.VISIBLE);
			textView1.setText(editText1.getText().toString());
			Handle.setTextView1(editText1.getText().toString());
			textView1.setTextColor(Color.RED);
            textView2.setTextColor(Color.GRAY);
            textView3.setTextColor(Color.GRAY);
            textView4.setTextColor(Color.GRAY);
            textView5.setTextColor(Color.GRAY);
            textView6.setTextColor(Color.GRAY);
			Model.text_t_num_0 = 1;
			Reduction();
		}else if (Model.text_t_num_0 == 1) {
			Model.text_num = 2;
			textView2.setVisibility(View.VISIBLE);
			textView2.setText(editText1.getText().toString());
			Handle.setTextView2(editText1.getText().toString());
			textView1.setTextColor(Color.GRAY);
            textView2.setTextColor(Color.RED);
            textView3.setTextColor(Color.GRAY);
            textView4.setTextColor(Color.GRAY);
            textView5.setTextColor(Color.GRAY);
            textView6.setTextColor(Color.GRAY);
			Model.text_t_num_0 = 2;
			Reduction();
		}else if (Model.text_t_num_0 == 2) {
			Model.text_num = 3;
			textView3.setVisibility(View.VISIBLE);
			textView3.setText(editText1.getText().toString());
			Handle.setTextView3(editText1.getText().toString());
			textView1.setTextColor(Color.GRAY);
            textView2.setTextColor(Color.GRAY);
            textView3.setTextColor(Color.RED);
            textView4.setTextColor(Color.GRAY);
            textView5.setTextColor(Color.GRAY);
            textView6.setTextColor(Color.GRAY);
			Model.text_t_num_0 = 3;
			Reduction();
		}else if (Model.text_t_num_0 == 3) {
			if (Model.text_Delete1) {
				Model.text_Delete1 = false;
				textView1.setVisibility(View.VISIBLE);
				textView1.setText(editText1.getText().toString());
				Handle.setTextView1(editText1.getText().toString());
				textView1.setTextColor(Color.RED);
	            textView2.setTextColor(Color.GRAY);
	            textView3.setTextColor(Color.GRAY);
	            textView4.setTextColor(Color.GRAY);
	            textView5.setTextColor(Color.GRAY);
	            textView6.setTextColor(Color.GRAY);
				Reduction();
			}else if (Model.text_Delete2) {
				Model.text_Delete2 = false;
				textView2.setVisibility(View.VISIBLE);
				textView2.setText(editText1.getText().toString());
				Handle.setTextView2(editText1.getText().toString());
				textView1.setTextColor(Color.GRAY);
	            textView2.setTextColor(Color.RED);
	            textView3.setTextColor(Color.GRAY);
	            textView4.setTextColor(Color.GRAY);
	            textView5.setTextColor(Color.GRAY);
	            textView6.setTextColor(Color.GRAY);
				Reduction();
			}else if (Model.text_Delete3) {
				Model.text_Delete3 = false;
				textView3.setVisibility(View.VISIBLE);
				textView3.setText(editText1.getText().toString());
				Handle.setTextView3(editText1.getText().toString());
				textView1.setTextColor(Color.GRAY);
	            textView2.setTextColor(Color.GRAY);
	            textView3.setTextColor(Color.RED);
	            textView4.setTextColor(Color.GRAY);
	            textView5.setTextColor(Color.GRAY);
	            textView6.setTextColor(Color.GRAY);
				Reduction();
			}
		}
	}

	/**
	 * 退出
	 * @param view：传入的Button的ID参数
	 */
	public void Signout (View view) {
		// An open printer connection is closed before leaving; a close failure is only logged and
		// the screen still finishes.
		if (connection!=null) {
			try {
				helper.showLoadingDialog("退出中.....");
				if (connection.isConnected()) {
					connection.close();
				}
			} catch (ConnectionException e) {
				e.printStackTrace();
			}
		}
		Toast.makeText(getApplication(),"自动保存成功",Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * 实现手机按下“返回”按钮，提示自动保存并退出
	 * @param keyCode 传入的代表手机哪个按键被按下的参数
	 * @param event 传入的代表时间类型的参数
	 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen; every key, back or not, is reported as handled, so none reach
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	Toast.makeText(getApplication(),"自动保存成功",Toast.LENGTH_SHORT).show();
        	finish();
       }
        return true;

    }

	/**
	 * 实现放大字体
	 * @param view：传入的Button的ID参数
	 */
	public void Larger (View view) {
		// The font for the selected field goes up by one, and the step is undone if the width
		// estimate from qued would then exceed the screen width, so the field only grows while it
		// fits.
		Handle.setPositionF(PrintPositions());
		Handle.setScales(Handle.getScale());
		
		if (Model.text_num == 1) {
			Handle.setFont1(Handle.getFont1()+1);
			if (((Handle.String_length(editText1.getText().toString()))/2*Handle.getFont1())*Handle.getScale() + 2*Handle.getFont1()*Handle.getScale()>screenWidth) {
				Handle.setFont1(Handle.getFont1()-1);
			}else {
				textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1()*Handle.getScale());
			}
			Reduction();
		}else if (Model.text_num == 2) {
			Handle.setFont2(Handle.getFont2()+1);
			if (((Handle.String_length(editText1.getText().toString()))/2*Handle.getFont2())*Handle.getScale() + 2*Handle.getFont2()*Handle.getScale()>screenWidth) {
				Handle.setFont2(Handle.getFont2()-1);
			}else {
				textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2()*Handle.getScale());
			}
			Reduction();
		}else if (Model.text_num == 3) {
			Handle.setFont3(Handle.getFont3()+1);
			if (((Handle.String_length(editText1.getText().toString()))/2*Handle.getFont3())*Handle.getScale() + 2*Handle.getFont3()*Handle.getScale()>screenWidth) {
				Handle.setFont3(Handle.getFont3()-1);
			}else {
				textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3()*Handle.getScale());
			}
			Reduction();
		}else if (Model.text_num == 4) {
			Handle.setFont4(Handle.getFont4()+1);
			if (((Handle.String_length(editText1.getText().toString()))/2*Handle.getFont4())*Handle.getScale() + 2*Handle.getFont4()*Handle.getScale()>screenWidth) {
				Handle.setFont4(Handle.getFont4()-1);
			}else {
				textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4()*Handle.getScale());
			}
			Reduction();
		}else if (Model.text_num == 5) {
			Handle.setFont5(Handle.getFont5()+1);
			if (((Handle.String_length(editText1.getText().toString()))/2*Handle.getFont5())*Handle.getScale() + 2*Handle.getFont5()*Handle.getScale()>screenWidth) {
				Handle.setFont5(Handle.getFont5()-1);
			}else {
				textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5()*Handle.getScale());
			}
			Reduction();
		}else if (Model.text_num == 6) {
			Handle.setFont6(Handle.getFont6()+1);
			if (((Handle.String_length(editText1.getText().toString()))/2*Handle.getFont6())*Handle.getScale() + 2*Handle.getFont6()*Handle.getScale()>screenWidth) {
				Handle.setFont6(Handle.getFont6()-1);
			}else {
				textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale());
			}
			Reduction();
		}else if (Model.text_num == 7) {
			// For QR1 the stored size is only read, so nothing changes.
			Handle.getFont7();
		}else if (Model.text_num == 10) {
			try {
				Model.print_copy_number = Integer.parseInt(editText1.getText().toString());
				Reduction();
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "请填写正确的打印份数", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 实现控件字体缩小
	 * @param view：传入的Button的ID参数
	 */
	public void Small (View view) {
		// Each text font shrinks by one but never below 2.
		Handle.setPositionF(PrintPositions());
		Handle.setScales(Handle.getScale());

		if (Model.text_num == 1) {
			 if (Handle.getFont1()>2) {
				 Handle.setFont1(Handle.getFont1()-1);
				 textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1()*Handle.getScale());
			 }
			Reduction();
		}else if (Model.text_num == 2) {
			  if (Handle.getFont2()>2) {
				 Handle.setFont2(Handle.getFont2()-1);
				 textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2()*Handle.getScale());
			 }
			Reduction();
		}else if (Model.text_num == 3) {
			  if (Handle.getFont3()>2) {
				 Handle.setFont3(Handle.getFont3()-1);
				 textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3()*Handle.getScale());
			 }
			Reduction();
		}else if (Model.text_num == 4) {
			  if (Handle.getFont4()>2) {
				 Handle.setFont4(Handle.getFont4()-1);
				 textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4()*Handle.getScale());
			 }
			   Reduction();
		}else if (Model.text_num == 5) {
			  if (Handle.getFont5()>2) {
				 Handle.setFont5(Handle.getFont5()-1);
				 textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5()*Handle.getScale());
			 }
			Reduction();
		}else if (Model.text_num == 6) {
			  if (Handle.getFont6()>2) {
				 Handle.setFont6(Handle.getFont6()-1);
				 textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale());
			 }
			Reduction();
		}
	}
	
	public void Insert (View view) {
		Handle.setPositionF(PrintPositions());
		Handle.setScales(Handle.getScale());
		// Shows only the insert panel; the other two are hidden.
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);
		linearLayout4.setVisibility(View.GONE);
		Reduction();
	}
	
	public void Bar_code (View view) {
		Handle.setPositionF(PrintPositions());
		Handle.setScales(Handle.getScale());
		// Shows only the QR panel.
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.VISIBLE);
		linearLayout4.setVisibility(View.GONE);
		Reduction();
	}
	
	public void Alignment (View view) {
		Handle.setPositionF(PrintPositions());
		Handle.setScales(Handle.getScale());
		// Shows only the alignment panel.
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		linearLayout4.setVisibility(View.VISIBLE);
		Reduction();
	}
	
	/**
	 * 实现绘画布局里面的刻度
	 */
	private void DrawView () {
		// Each call adds another DrawViewF child to the preview container.
		RelativeLayout rel=(RelativeLayout)findViewById(R.id.relative);
		DrawViewF draw = new DrawViewF(this);
        draw.invalidate();
        rel.addView(draw);
	}



	/**
	 * 保持屏幕常亮
	 */
    @Override
    protected void onResume() {
        super.onResume();
        // WakeLocks are reference-counted by default, so this acquire must be matched by exactly
        // one release in onPause.
        wakeLock.acquire();
    } 
    /**
     * 取消屏幕常亮
     */
    @Override
    protected void onPause() {
        super.onPause();
    	// The flag and the saved positions let the next screen that reads them restore this
    	// layout.
    	Handle.setJudgeF(1);
    	Handle.setPositionF(PrintPosition());
        wakeLock.release();
    } 

    /**
     * Closes the printer connection when the screen is destroyed, showing a loading dialog while
     * doing it.
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if (connection!=null) {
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
	 * 当内存不足时，保存相关的参数，当再次启动的时候，能按限制的样式加载
	 * @param outState 系统自带的保存相关参数的Bundle
	 */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	// Saves the layout the same way as onPause and then finishes, so the screen is not
    	// restored from the bundle.
    	Handle.setJudgeF(1);
    	Handle.setPositionF(PrintPosition());
    	finish();
    	super.onSaveInstanceState(outState);
    }
	
	/**
	 * 获取打印布局里面各个控件的X、Y值
	 * @return 返回打印布局里面各个控件的X、Y值
	 */
	private int[] PrintPosition() {
		// Order: textView1-6, QR1, QR2, logo, each as (left, top), giving 18 ints; item k uses
		// indices 2k and 2k + 1, the same order Location, Locations and the style string use.
		int[] Position = { textView1.getLeft(), textView1.getTop(),
				textView2.getLeft(), textView2.getTop(), textView3.getLeft(),
				textView3.getTop(), textView4.getLeft(), textView4.getTop(),
				textView5.getLeft(), textView5.getTop(), textView6.getLeft(),
				textView6.getTop(), Qr_code1.getLeft(), Qr_code1.getTop(),
				Qr_code2.getLeft(), Qr_code2.getTop(), logimage.getLeft(), logimage.getTop()};
		return Position;
	}
	//记录双击
	private void clear() {
        // Clearing firstClick to 0 also turns off the 500 ms reset check in onTouch until the next
        // first tap.
        count = 0;
        firstClick = 0;
        lastClick = 0;
    }

	/**
	 * 获取并返回打印布局里面各个控件的X、Y值
	 * @return 返回打印布局里面各个控件的X、Y值
	 */
	private int[] PrintPositions() {
		// Same 18 values in the same order as PrintPosition.
		int[] Position = { textView1.getLeft(), textView1.getTop(),
				textView2.getLeft(), textView2.getTop(), textView3.getLeft(),
				textView3.getTop(), textView4.getLeft(), textView4.getTop(),
				textView5.getLeft(), textView5.getTop(), textView6.getLeft(),
				textView6.getTop(), Qr_code1.getLeft(), Qr_code1.getTop(),
				Qr_code2.getLeft(), Qr_code2.getTop(), logimage.getLeft(), logimage.getTop()};
		return Position;
	}

	public void QR_amplify () {
		// Stops at 10; otherwise the size goes up, scaleF is set so onPreDraw keeps the current
		// scale, positions are saved, and Location runs 60 ms later.
		if (Qr_size == 10) {

		}else {
			Qr_size++;
			DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);
			Handle.scaleF = true;
			Handle.setJudgeF(1);
			Handle.setPositionF(PrintPosition());
			//动态的调整打印内容的位置
			Handler handler = new  Handler();
			Runnable runnable = new  Runnable(){
			    @Override
			    public void  run() {
			    	Location();
			      }
			    };
			    handler.postDelayed(runnable, 60);
		}
	}
	
	public void QR_shrink () {
		// Mirror of QR_amplify with a floor of 2.
		if (Qr_size == 2) {

		}else {
			Qr_size--;
			DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);
			Handle.scaleF = true;
			Handle.setJudgeF(1);
			Handle.setPositionF(PrintPosition());
			//动态的调整打印内容的位置
			Handler handler = new  Handler();
			Runnable runnable = new  Runnable(){
			    @Override
			    public void  run() {
			    	Location();
			      }
			    };
			    handler.postDelayed(runnable, 60);
		}
	}
	
	/**
	 * 缩小打印尺寸
	 */
	public void shrink () {
		// A scale of 4 is the floor. Otherwise the old scale goes into Scales, the scale drops by
		// one, and this screen is replaced by a new printExcelF, which lays out again at the new
		// size; scaleF stops its onPreDraw from resetting the scale.
		if (Handle.getScale() == 4) {
			/**
			 * 当打印尺寸缩放到4倍的时候就不能缩小了
			 */
		}else {
			Handle.scaleF = true;
			Handle.setScales(Handle.getScale());
			Handle.setScale(Handle.getScale()-1);
			finish();
			Intent intent =new Intent();
			intent.setClass(this, printExcelF.class);
			startActivity(intent);
		}
	}
	
	/**
	 * 放大打印尺寸
	 */
	public void amplify () {
		// The ceiling is the fit factor computed in onPreDraw; starting one below it, only one
		// enlargement step is available.
		if (Handle.getScale() == scale) {
			/**
			 * 当打印尺寸放大到最大尺寸的时候就不能放大了
			 * */
		}else {
			Handle.scaleF = true;
			Handle.setScales(Handle.getScale());
			Handle.setScale(Handle.getScale()+1);
			finish();
			Intent intent =new Intent();
			intent.setClass(this, printExcelF.class);
			startActivity(intent);
		}
	}

	/**
	 * excel二维码样式修改
	 */
	public void excel_QR_code () {
		// Header cells 1..n-1 are offered as columns; cell 0's slot is replaced by a "do not add"
		// choice, which only restores positions.
		QR_code_list = QueryFile.lists.get(0);
		new_QR_code = new String[QR_code_list.size()];
		new_QR_code[0] = "不新增";
		for (int i =1;i<QR_code_list.size();i++){
			new_QR_code[i] = QR_code_list.get(i);
		}
			AlertDialog.Builder builder = new AlertDialog.Builder(PrintExcelCTF.this)
					.setTitle("选择Excel")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(new_QR_code, 0, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							if(which==0){
								refreshLocationsDelayed();
							}else {

								// At most two QR columns: the first choice sets the count to 1 and
								// appends the index; the second appends ",index", so a string
								// holding "3" becomes "3,5" when column 5 is picked.
								if ((Handle.getQR_code_int() == 2)) {
									Toast.makeText(getApplicationContext(), "最多只支持新增2个二维码", Toast.LENGTH_LONG).show();
								}else if (Handle.getQR_code_int() == 0){
									Handle.setQR_code_int(Handle.getQR_code_int() + 1);
									Handle.setQR_code(1);
									Handle.setQR_code_excel(Handle.getQR_code_excel()+which);
									DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);
								}else {
									Handle.setQR_code_int(Handle.getQR_code_int()+1);
									Handle.setQR_code(2);
									Handle.setQR_code_excel(Handle.getQR_code_excel()+","+which);
									DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);
								}
									refreshLocationsDelayed();
							}
						}
					}).setNegativeButton("取消", null);
			builder.show();
	}

	//延迟调整打印内容的位置
	public void refreshLocationsDelayed() {
		// Same pattern as Reduction but with a 60 ms delay, calling Locations so a pending saved
		// style can take effect.
		Handler handler = new  Handler();
		Runnable runnable = new  Runnable(){
		    @Override
		    public void  run() {
		    	Locations();
		      }
		    };
		    handler.postDelayed(runnable, 60);
	}

	public void Locations() {
		 // Pattern 1 means a saved style was loaded: its "x.y;" string is parsed into 18 ints and
		 // applied once, after which Pattern goes back to 0 and later calls use Handle's
		 // positions.
		 if (StyleHandle.Pattern == 1) {
			//坐标
		    	ArrayList<String> positions = new ArrayList<String>();  
		 	    StringTokenizer strtoken = new StringTokenizer(StyleHandle.position, ";");    
		 	    
		 	    while (strtoken.hasMoreTokens())    
		 	    {    
		 	    	positions.add(strtoken.nextToken());   
		 	    }
		 	    
		 	   ArrayList<Integer> positionsXY = new ArrayList<Integer>();  
		 	    
		 	   for (int i=0;i<positions.size();i++) {
				// Splitting "120.45" on "." gives 120 and 45; a value that is not an integer
				// throws NumberFormatException, and fewer than nine pairs makes get fail.
				StringTokenizer strtoken_1 = new StringTokenizer(positions.get(i), ".");
				while (strtoken_1.hasMoreTokens()){
					positionsXY.add(Integer.parseInt((strtoken_1.nextToken()))); 
				}
				
			}
		 	   
			    textView1.layout(positionsXY.get(0), positionsXY.get(1), positionsXY.get(0)+textView1.getWidth(),positionsXY.get(1)+textView1.getHeight());
			    textView2.layout(positionsXY.get(2), positionsXY.get(3), positionsXY.get(2)+textView2.getWidth(),positionsXY.get(3)+textView2.getHeight());
			    textView3.layout(positionsXY.get(4), positionsXY.get(5), positionsXY.get(4)+textView3.getWidth(),positionsXY.get(5)+textView3.getHeight());
			    textView4.layout(positionsXY.get(6), positionsXY.get(7), positionsXY.get(6)+textView4.getWidth(),positionsXY.get(7)+textView4.getHeight());
			    textView5.layout(positionsXY.get(8), positionsXY.get(9), positionsXY.get(8)+textView5.getWidth(),positionsXY.get(9)+textView5.getHeight());
			    textView6.layout(positionsXY.get(10), positionsXY.get(11), positionsXY.get(10)+textView6.getWidth(),positionsXY.get(11)+textView6.getHeight());
			    Qr_code1.layout(positionsXY.get(12), positionsXY.get(13), positionsXY.get(12)+Qr_code1.getWidth(),positionsXY.get(13)+Qr_code1.getHeight());
	        	Qr_code2.layout(positionsXY.get(14), positionsXY.get(15), positionsXY.get(14)+Qr_code2.getWidth(),positionsXY.get(15)+Qr_code2.getHeight());
	        	logimage.layout(positionsXY.get(16), positionsXY.get(17), positionsXY.get(16)+logimage.getWidth(),positionsXY.get(17)+logimage.getHeight());
				// Resetting here makes sure the style's coordinates are applied only once, not
				// after every later edit.
				StyleHandle.Pattern = 0;
	        }else {
	        		// copyOf pads a shorter saved array with zeros up to 18 values, so missing
	        		// entries put those views at 0,0.
	        		int[] Position = Arrays.copyOf(Handle.getPositionF(), 18);
	    	    	textView1.layout(Position[0],Position[1], Position[0]+textView1.getWidth(),Position[1]+textView1.getHeight());
	    	        textView2.layout(Position[2],Position[3], Position[2]+textView2.getWidth(),Position[3]+textView2.getHeight());
	    	        textView3.layout(Position[4],Position[5], Position[4]+textView3.getWidth(),Position[5]+textView3.getHeight());
	    	        textView4.layout(Position[6],Position[7], Position[6]+textView4.getWidth(),Position[7]+textView4.getHeight());
	    	        textView5.layout(Position[8],Position[9], Position[8]+textView5.getWidth(),Position[9]+textView5.getHeight());
	    	        textView6.layout(Position[10],Position[11], Position[10]+textView6.getWidth(),Position[11]+textView6.getHeight());
	    			Qr_code1.layout(Position[12],Position[13], Position[12]+Qr_code1.getWidth(),Position[13]+Qr_code1.getHeight());
	    			Qr_code2.layout(Position[14],Position[15], Position[14]+Qr_code2.getWidth(),Position[15]+Qr_code2.getHeight());
	    			logimage.layout(Position[16],Position[17], Position[16]+logimage.getWidth(),Position[17]+logimage.getHeight());
	        }
			 // Saving what was applied keeps Handle in step with the screen for the next restore.
			 Handle.setPositionF(PrintPositions());
			 Handle.setScales(Handle.getScale());
	}
	
	/**
	 * 发送打印机指令
	 */
	private void sendFile() {

		// Runs on the print thread: the rendered label is converted by Model.StartBmpToPrintCode,
		// then a header and the data go out in chunks of 8192 bytes, waiting for a printer reply
		// before each chunk.
		byte[] pixels_temp = Model.StartBmpToPrintCode(buildPrintBitmap());
		//打印标签需要的数据
		byte[] printters_data = pixels_temp;
		int x = printters_data.length;

		// 响应的高度
		int height = Handle.getHeight();

		// Height is split into low and high byte: 300 gives 44 and 1.
		int len_ = height % 256;
		int len__ = height / 256;
		//响应的宽度 bit高8位
		int width = Handle.getWidth()+Handle.getTaillength();

		// Width in label units times 8, split the same way: a width of 60 plus a tail of 0 gives
		// 480, sent as 224 and 1.
		int width_1 = width * 1 * 8 % 256;
		int width_2 = width * 1 * 8 / 256;
		byte[] im = new byte[]{
				(byte) 29, (byte) 118, (byte) 48, (byte) 8,
				(byte) len_, (byte) len__,
				(byte) width_1, (byte) width_2
		};
		
		//图像指令头
		byte[] imagecmd = im;

		// The connection is made once from the stored Bluetooth address and kept for later rows
		// and copies.
		if (connection ==null) {
			connection = new BluetoothConnection(getInformation.getBDAddress1());
		}

		try{
			helper.showLoadingDialog("打印中.....");
			// A connection that is already open is reused, so pages after the first skip the open
			// step.
			if(!connection.isConnected()){
				connection.open();
			}

			connection.write(imagecmd);
			int dw = 0;
			// Number of full 8192-byte chunks: 20000 bytes gives 2 full chunks (indices 0 and 1)
			// followed by the remainder; under 8192 bytes gives 0 and only the remainder is sent.
			int h = x/8192;
			//分块发送，每块发送前等待打印机应答
			for(int i = 0;i<h;i++) {
				dw=i;
				// pand returns true while the caller must keep waiting, so each loop polls until
				// the printer allows the next chunk.
				while (pand(connection, Judgment)) {
				}
				connection.write(Model.byte_01(i, printters_data));
			}
			//尾部数据不够8192
			while (pand(connection, Judgment)) {
			}
			// The remainder is sent with dw, the index of the last full chunk, or 0 when there was
			// none.
			connection.write(Model.byte_02(dw, printters_data));

		}catch (ConnectionException e){
			// Any failure shows an error and sets the copy count to 0; the loading dialog is
			// closed in every case.
			helper.showErrorDialogOnGuiThread(e.getMessage());
			Model.print_copy_number = 0;
		} catch (Exception e){
			Model.print_copy_number = 0;
		}finally {
			helper.dismissLoadingDialog();
		}
	}

	/**
	 * 实现打印检测
	 */
	private void Print() {
		// The button stays disabled until the handler gets the first row's message. Each row waits
		// 120 ms, is checked and sent by prints, and then message 0 asks the UI thread to show
		// currentRow.
		Btn_Print.setEnabled(false);
		// 新开一个线程逐行打印
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (currentRow = rows1; currentRow <= rows2; currentRow++) {
					try {
						Thread.sleep(120);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// prints reads the views as they are at that moment; the handler updates them
					// on the UI thread after each row.
					prints();
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	public void prints(){
		// Each text line must fit from its left edge to the scaled label width: with width 60 at
		// scale 17 (1020 px), a line at x 800 that is 250 px wide has only 220 px and is rejected.
		// The first failing line is reported and nothing is sent.
		if (Handle.getWidth()*Handle.getScale()-PrintPositions()[0] >= textView1.getWidth()){
			if (Handle.getWidth()*Handle.getScale()-PrintPositions()[2] >= textView2.getWidth()){
				if (Handle.getWidth()*Handle.getScale()-PrintPositions()[4] >= textView3.getWidth()){
					if (Handle.getWidth()*Handle.getScale()-PrintPositions()[6] >= textView4.getWidth()){
						if (Handle.getWidth()*Handle.getScale()-PrintPositions()[8] >= textView5.getWidth()){
							if (Handle.getWidth()*Handle.getScale()-PrintPositions()[10] >= textView6.getWidth()){
								sendFile();
							}else{
								helper.showToastOnGuiThread("第六行超出打印范围 请重新调整再进行打印");
							}
						}else{
							helper.showToastOnGuiThread("第五行超出打印范围 请重新调整再进行打印");
						}
					}else{
						helper.showToastOnGuiThread("第四行超出打印范围 请重新调整再进行打印");
					}
				}else{
					helper.showToastOnGuiThread("第三行超出打印范围 请重新调整再进行打印");
				}
			}else{
				helper.showToastOnGuiThread("第二行超出打印范围 请重新调整再进行打印");
			}
		}else{
			helper.showToastOnGuiThread("第一行超出打印范围 请重新调整再进行打印");
		}
	}

	public Bitmap buildPrintBitmap() {
		// 条码或二维码的高度
		int bar_height = Handle.getHeight()*8;
		// The canvas uses 8 dots per label unit: a 60 + 0 by 40 label gives 480 x 320 dots,
		// painted white first.
		Bitmap bitmap = Bitmap.createBitmap((Handle.getWidth()+Handle.getTaillength())*8, bar_height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);

		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();  
        //纠错信息
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        //设置空白边距的宽度
        hints.put(EncodeHintType.MARGIN, 0);
        //设置字符集
        hints.put(EncodeHintType.CHARACTER_SET, "GBK");

		//---------------------------打印二维码----------------------
		// ___二维码1
		try {
			// QR codes are encoded again at print resolution (size entry times 8) rather than
			// copied from the preview bitmaps, and written straight into the bitmap.
			if (Handle.getQR_code() == 1){
				if (Handle.getQR_code_text1().toString()!="") {
					int w_h = (QR_sizes[Handle.getFont7()]*8);
					int w_h2=QR_sizes[Handle.getFont8()];
					BitMatrix matrix = new MultiFormatWriter().encode(new String(Handle.getQR_code_text1().getBytes("UTF-8")),com.google.zxing.BarcodeFormat.QR_CODE, w_h, w_h, hints);
					int mWidth = matrix.getWidth();
					int mHeight = matrix.getHeight();
					int[] pixels = new int[mWidth * mHeight];

					// 遍历matrix生成图片
					for (int y = 0; y < mHeight; y++) {
						for (int x = 0; x < mWidth; x++) {
							if (matrix.get(x, y)) {
								pixels[y * mWidth + x] = 0xff000000;
							} else {
								pixels[y * mWidth + x] = 0xffffffff;
							}
						}
					}
					// Screen coordinates become dots by dividing by the scale and multiplying by
					// 8, then offset: a left of 340 at scale 17 gives 20 * 8 + 16 = 176. setPixels
					// throws IllegalArgumentException if the code would extend past the bitmap
					// edges, for example a near-top position whose -40 offset goes negative.
					bitmap.setPixels(pixels, 0, mWidth,
							PrintPositions()[12]/Handle.getScale()*8+16, PrintPositions()[13]/Handle.getScale()*8-40, mWidth, mHeight);

				}
			}else if (Handle.getQR_code() == 2){
				if (Handle.getQR_code_text1().toString()!="") {
					int w_h = (QR_sizes[Handle.getFont7()]*8);
					BitMatrix matrix = new MultiFormatWriter().encode(new String(Handle.getQR_code_text1().getBytes("UTF-8")),com.google.zxing.BarcodeFormat.QR_CODE, w_h, w_h, hints);
					int mWidth = matrix.getWidth();
					int mHeight = matrix.getHeight();
					int[] pixels = new int[mWidth * mHeight];

					// 遍历matrix生成图片
					for (int y = 0; y < mHeight; y++) {
						for (int x = 0; x < mWidth; x++) {
							if (matrix.get(x, y)) {
								pixels[y * mWidth + x] = 0xff000000;
							} else {
								pixels[y * mWidth + x] = 0xffffffff;
							}
						}
					}


					bitmap.setPixels(pixels, 0, mWidth,
							PrintPositions()[12]/Handle.getScale()*8+16, PrintPositions()[13]/Handle.getScale()*8-40, mWidth, mHeight);

				}
				//二维码2
				if (Handle.getQR_code_text2().toString()!="") {
					// The second code uses font slot 8 and the QR2 view's coordinates, with the
					// same offsets.
					int w_h = (QR_sizes[Handle.getFont8()]*8);
					BitMatrix matrix = new MultiFormatWriter().encode(new String(Handle.getQR_code_text2().getBytes("UTF-8")),com.google.zxing.BarcodeFormat.QR_CODE, w_h, w_h, hints);
					int mWidth = matrix.getWidth();
					int mHeight = matrix.getHeight();
					int[] pixels = new int[mWidth * mHeight];

					// 遍历matrix生成图片
					for (int y = 0; y < mHeight; y++) {
						for (int x = 0; x < mWidth; x++) {
							if (matrix.get(x, y)) {
								pixels[y * mWidth + x] = 0xff000000;
							} else {
								pixels[y * mWidth + x] = 0xffffffff;
							}
						}
					}


					bitmap.setPixels(pixels, 0, mWidth,
							PrintPositions()[14]/Handle.getScale()*8+16, PrintPositions()[15]/Handle.getScale()*8-40, mWidth, mHeight);

				}
			}
		} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
		} catch (WriterException e) {
			e.printStackTrace();
		}
		//----------------------------打印文字---------------------------
		// ***************   画笔设置
		Paint p1 = new Paint();
		// One Paint per line so each can have its own size; all are black in the default face.
		Paint p2 = new Paint();
		Paint p3 = new Paint();
		Paint p4 = new Paint();
		Paint p5 = new Paint();
		Paint p6 = new Paint();

		p1 .setColor(Color.BLACK);
		p2 .setColor(Color.BLACK);
		p3 .setColor(Color.BLACK);
		p4 .setColor(Color.BLACK);
		p5 .setColor(Color.BLACK);
		p6 .setColor(Color.BLACK);
		//设置字体
		p1.setTypeface(Typeface.createFromAsset(getAssets(), "SourceHanSans-Medium.otf"));
		p2.setTypeface(Typeface.createFromAsset(getAssets(), "SourceHanSans-Medium.otf"));
		p3.setTypeface(Typeface.createFromAsset(getAssets(), "SourceHanSans-Medium.otf"));
		p4.setTypeface(Typeface.createFromAsset(getAssets(), "SourceHanSans-Medium.otf"));
		p5.setTypeface(Typeface.createFromAsset(getAssets(), "SourceHanSans-Medium.otf"));
		p6.setTypeface(Typeface.createFromAsset(getAssets(), "SourceHanSans-Medium.otf"));

		// Print text size is the font unit times 8, independent of the preview scale.
		p1.setTextSize(Handle.getFont1() *8);
		p2.setTextSize(Handle.getFont2() *8);
		p3.setTextSize(Handle.getFont3() *8);
		p4.setTextSize(Handle.getFont4() *8);
		p5.setTextSize(Handle.getFont5() *8);
		p6.setTextSize(Handle.getFont6() *8);

		//加粗
		if (Model.Typeface) {
			// When bold is on, every line switches to a different face asset and fake bold.
			p1.setColor(Color.BLACK); // 颜色
			p1.setTypeface(Typeface.createFromAsset(getAssets(), "SourceHanSansCN-Normal.otf"));
			p1.setFakeBoldText(true); // 假粗体

			p2.setColor(Color.BLACK); // 颜色
			p2.setTypeface(Typeface.createFromAsset(getAssets(), "SourceHanSansCN-Normal.otf"));
			p2.setFakeBoldText(true); // 假粗体

			p3.setColor(Color.BLACK); // 颜色
			p3.setTypeface(Typeface.createFromAsset(getAssets(), "SourceHanSansCN-Normal.otf"));
			p3.setFakeBoldText(true); // 假粗体

			p4.setColor(Color.BLACK); // 颜色
			p4.setTypeface(Typeface.createFromAsset(getAssets(), "SourceHanSansCN-Normal.otf"));
			p4.setFakeBoldText(true); // 假粗体

			p5.setColor(Color.BLACK); // 颜色
			p5.setTypeface(Typeface.createFromAsset(getAssets(), "SourceHanSansCN-Normal.otf"));
			p5.setFakeBoldText(true); // 假粗体

			p6.setColor(Color.BLACK); // 颜色
			p6.setTypeface(Typeface.createFromAsset(getAssets(), "SourceHanSansCN-Normal.otf"));
			p6.setFakeBoldText(true); // 假粗体
		}

		// The baseline goes down by the font height in dots: a top of 170 at scale 17 with font 4
		// gives 80 + 32 - 32 = 80.
		drawText(canvas, textView1.getText().toString(), PrintPositions()[0]/Handle.getScale()*8+16, PrintPositions()[1]/Handle.getScale()*8+Handle.getFont1()*8-32, p1,0);
		drawText(canvas, textView2.getText().toString(), PrintPositions()[2]/Handle.getScale()*8+16, PrintPositions()[3]/Handle.getScale()*8+Handle.getFont2()*8-32, p2,0);
		drawText(canvas, textView3.getText().toString(), PrintPositions()[4]/Handle.getScale()*8+16, PrintPositions()[5]/Handle.getScale()*8+Handle.getFont3()*8-32, p3,0);
		drawText(canvas, textView4.getText().toString(), PrintPositions()[6]/Handle.getScale()*8+16, PrintPositions()[7]/Handle.getScale()*8+Handle.getFont4()*8-32, p4,0);
		drawText(canvas, textView5.getText().toString(), PrintPositions()[8]/Handle.getScale()*8+16, PrintPositions()[9]/Handle.getScale()*8+Handle.getFont5()*8-32, p5,0);
		// The sixth line gets a left offset of 60 dots instead of 16.
		drawText(canvas, textView6.getText().toString(), PrintPositions()[10]/Handle.getScale()*8+60, PrintPositions()[11]/Handle.getScale()*8+Handle.getFont6()*8-32, p6,0);


		//------------------------图片打印---------------------------------
		//---条码图片
		Paint bmppaint = new Paint();
		// These bitmaps come from the image views, so DisplayBarcode or Create2DCode must have set
		// an image first; their positions are taken from Handle, not read from the views.
		Bitmap bmp = ((BitmapDrawable) Qr_code1.getDrawable()).getBitmap();
		canvas.drawBitmap(bmp,Handle.getPositionF()[12]/Handle.getScale()*8+16,Handle.getPositionF()[13]/Handle.getScale()*8-20,bmppaint);
		//开始抗锯齿
		bmppaint.setAntiAlias(true);
		bmppaint.setFilterBitmap(true);

		//---logo
		Paint bmppaint_1 = new Paint();
		Bitmap bmp_1 =((BitmapDrawable) logimage.getDrawable()).getBitmap();
		canvas.drawBitmap(bmp_1,Handle.getPositionF()[16]/Handle.getScale()*8+16,Handle.getPositionF()[17]/Handle.getScale()*8-32,bmppaint_1);
		//开始抗锯齿
		bmppaint_1.setAntiAlias(true);
		bmppaint_1.setFilterBitmap(true);
		Log.e("xxyy", Handle.getPositionF()[16]+"/"+Handle.getPositionF()[17]+"/"+Handle.getPositionF()[1]);

		// Three 90-degree turns give 270 degrees, and the width and height swap: a 480 x 320
		// canvas comes out as 320 x 480.
		return adjustPhotoRotation(adjustPhotoRotation(adjustPhotoRotation(bitmap,90),90),90);
	}

	/**
	 * 查询打印机应答，返回true表示需继续等待，false表示可以发送下一块数据
	 * @return
	 */

	public boolean pand(Connection connection,int judgment ){
		// The Judgment field, not the argument, is the poll counter. It is increased on every
		// call, so after at most about 100 polls with other replies the sender proceeds anyway.
		Judgment++;
		try{
			byte [] data = chax(connection);

			Log.i("数据", Byte.parseByte(String.valueOf(data[0]))+"");
			// One reply value clears the counter and lets the next chunk go; the other also lets
			// it go but counts the poll.
			if (Byte.parseByte(String.valueOf(data[0]))==-86 ) {
				Judgment=0;
				return false;
			}else if (Byte.parseByte(String.valueOf(data[0]))==85) {
				Judgment++;
				return false;
			}
		}catch (Exception e){
			// A failed query shows an error and asks the caller to keep waiting.
			helper.showErrorDialogOnGuiThread(e.getMessage());
			return true;
		}

		// Any other reply keeps the caller waiting until the count reaches 100, which resets it.
		if (Judgment >= 100) {
			Judgment = 0;
			return false;
		}
		return true;
	}


	//获取返回数据
	public byte[] chax(Connection connection){
		// Sends this fixed 6-byte query and then reads until some data arrives.
		byte [] bytess=new byte[]{(byte) 0x55,(byte) 0xaa,(byte) 0x02,(byte) 0x02,(byte) 0x66,(byte) 0x99};
		byte [] t_a_t = null ;
		int s =0;
		try{
			connection.write(bytess);
			long outtime =System.currentTimeMillis();
			while(t_a_t==null){
				s++;
				t_a_t = connection.read();
				// After 60000 read attempts with no data, the query bytes themselves are returned;
				// their first byte equals the 85 that pand accepts, so the sender moves on.
				if(s ==60000){

					Log.i("放回数据",",,"+bytess[0]);
					t_a_t=bytess;
				}
			}
			return t_a_t;
		}catch (ConnectionException e){
			helper.showErrorDialogOnGuiThread(e.getMessage());
		}

		// Also returned after a connection error, with the same effect in pand.
		return bytess;
	}

	public Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
		Matrix m = new Matrix();
		// Rotating around the centre leaves the image partly outside the new canvas, so a
		// translation is added below to put it in place.
		m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
		float targetX, targetY;
		// For 90 degrees the source top-left corner must land at (height, 0), so the pixel at (0,
		// height) ends up at the origin; other angles are moved to (height, width).
		if (orientationDegree == 90) {
			targetX = bm.getHeight() ;
			targetY = 0;
		} else {
			targetX = bm.getHeight();
			targetY = bm.getWidth();
		}
		final float[] values = new float[9];
		m.getValues(values);
		float x1 = values[Matrix.MTRANS_X];
		float y1 = values[Matrix.MTRANS_Y];
		// postTranslate adds the gap between the target and the translation the rotation produced,
		// so the final translation equals the target.
		m.postTranslate(targetX - x1, targetY - y1);
		// The output has width and height swapped, e.g. 480 x 320 becomes 320 x 480.
		Bitmap canvasBitmap = Bitmap.createBitmap(bm.getHeight(), bm.getWidth(), Bitmap.Config.ARGB_8888);


		Paint paint = new Paint();
		Canvas canvas = new Canvas(canvasBitmap);
		canvas.drawBitmap(bm, m, paint);
		return canvasBitmap;
	}

	/**
	 * 定义一个 drawText(画布，字符串，x坐标，y坐标，画笔,旋转角度)方法
	 *
	 * @param canvas
	 * @param text
	 * @param x
	 * @param y
	 * @param paint
	 * @param angle
	 */
	void drawText(Canvas canvas, String text, float x, float y, Paint paint,float angle){
		// Rotates the canvas around the text anchor only for a non-zero angle, and turns it back
		// after drawing so later drawing is unaffected; every caller here passes 0.
		if(angle != 0){
			canvas.rotate(angle, x, y);
		}
		canvas.drawText(text, x, y, paint);
		if(angle != 0){
			canvas.rotate(-angle, x, y);
		}
	}

}
