/*
 * Lays out and prints labels filled from spreadsheet rows. Six text views and two QR image views
 * sit on a preview scaled to the label size. Touch drags them, and their coordinates are copied
 * into the static Handle state after most changes, so that delayed Location or Locations calls can
 * put them back after the screen is laid out again. Text and QR content come from QueryFile.lists,
 * using the column list and row range held in Information. Printing walks that row range on a
 * worker thread: each label is drawn into a bitmap, converted through Model and written over
 * Bluetooth in chunks, with printer status polled before each chunk.
 */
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
import android.view.animation.Animation;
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
import com.zalmenia.print.postek.Controller.DrawViewF;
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
import com.zebra.sdk.comm.BluetoothConnection;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.ZebraPrinter;
import com.welvitor.csdw.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * State is kept in three places. View references and counters live here; coordinates, fonts, scale
 * and QR settings live in static Handle fields; the current selection and slot counts live in
 * static Model fields. Model.text_num names the selected item: 1 to 6 for textView1 to textView6,
 * 7 and 8 for Qr_code1 and Qr_code2, and 10 for the copy count. qued, Delete, Larger and Small all
 * act on that item.
 */
public class printExcelF extends Activity implements View.OnTouchListener{
	private PowerManager.WakeLock wakeLock = null;
	private PowerManager powerManager = null;
	/**
	 * count, firstClick and lastClick track presses in onTouch. A press more than 500 ms after
	 * firstClick starts the count again from zero.
	 */
	private int count = 0;
	private long firstClick = 0;
	private long lastClick = 0;
	private TextView textView1,textView2,textView3,textView4,textView5,textView6;
	private LinearLayout linearLayout2,linearLayout3,linearLayout4;
	/**
	 * Device size in pixels, from the display metrics. screenWidth bounds dragging on the right
	 * and is the limit for the text-width estimate in qued and Larger.
	 */
	private int screenWidth,screenHeight;
	private int height,width;//控件的高度，宽度，单位：像素
	/**
	 * Preview pixels per label unit. onCreate first sets it from the screen width, then onPreDraw
	 * replaces it from the measured size of the parent layout. amplify uses it as the largest
	 * scale allowed.
	 */
	private int scale;//比例尺
	private View view1,view2;
	private UIHelper helper=new UIHelper(this);
	private GetInformation getInformation;
	/**
	 * Sheet rows, each a list of cell strings. onCreate points this at QueryFile.lists, and
	 * callers pass 1-based row numbers, so row n is lists.get(n - 1).
	 */
	private ArrayList<ArrayList<String>> lists=new ArrayList<ArrayList<String>>();
	private Button Btn_Print;
	private EditText editText1;
	private ZebraPrinter printer;
	private int lastX, lastY;
	private static int[] Positions;
	private ImageView menu,Qr_code1,Qr_code2,bmp;
	private ArrayList<String> QR_code_list=new ArrayList<String>();
	/**
	 * Labels for the QR column dialog. Entry 0 is the no-change choice and entry i is cell i of
	 * the first sheet row, so the chosen index is also the column index.
	 */
	private String[] new_QR_code;
	private String cols1;
	public Model model;
	private int Cols;
	private int Rows;
	private RelativeLayout relative;
	private static int QR_code_int;
	private static String QR_code1_text="";
	private static String QR_code2_text="";
	/**
	 * First and last sheet row to print, both inclusive and 1-based. rows1 is also the row shown
	 * on start and the row the QR column and QR size actions read their code content from.
	 */
	private int rows1;
	private int rows2;
	private String date;
	private Postek postek;
	private Zbara zbara;
	private SelectPicPopupWindowExcel menuWindow;
	private Connection printerConnection;
	Connection connection = null;
	/**
	 * Index into QR_sizes for codes built by DisplayExcel. It starts at 5 in each new instance.
	 * QR_amplify and QR_shrink keep it between 2 and 10 and copy it into Handle's font 7 and font
	 * 8, so printing uses the same index.
	 */
	private int Qr_size=5;//默认二维码大小
	/**
	 * Code size in label units for each index 0 to 10. Create2DCode multiplies the entry by the
	 * current scale for the preview, and labelBitmap multiplies it by 8 for printing. Index 7
	 * gives 23 units, so a preview with scale 12 shows 23 * 12 = 276 pixels.
	 */
	private int[] QR_sizes={0,4,7,10,13,17,20,23,26,29,32};//二维码尺寸
	public String[] copyChoices = {"1","2","3","4","5","6","7","8","9","10"};
	/**
	 * Poll counter for pand. sendFile passes it in, but only pand reads and changes it.
	 */
	private int Judgment=0;
	
	//弹出菜单的点击事件
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		// Copies the eight view positions, closes the popup, then dispatches on the clicked item's
		// id. The targets are alignment, QR column choice, printing, saving the style, a scale
		// change or a QR size change.
		@Override
		public void onClick(View view) {
			Positions = new int[PrintPosition().length];
			Positions = PrintPosition();
			// The popup is dismissed before the action runs. shrink and amplify finish this
			// activity and start a new one.
			menuWindow.dismiss();
			int id = view.getId();
			if (id == R.anim.design_snackbar_in) {
				Automatic_alignment();
			} else if (id == R.anim.head_in) {
				excel_QR_code();
			} else {
				switch (id) {
				case R.anim.bottom_dialog_exit:
					print();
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
		}
	};
	
	/**
	 * Order matters here. The views are bound before Display and styleQR_Code fill them. The scale
	 * reaches Handle before FontStyle or Bold size the text from it. Location is posted 350 ms
	 * later so the saved coordinates are applied after the views have been measured, because
	 * Location keeps each view's own width and height when it moves it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.mipmap.arrow_more);
		// The wake lock is only created here. onResume acquires it and onPause releases it, so the
		// screen is held on while this activity is in front.
		powerManager= (PowerManager) getSystemService(POWER_SERVICE);  
		wakeLock= powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		getInformation=new GetInformation();
		textView1=(TextView) findViewById(R.id.postek_f_textView1);
		textView2=(TextView) findViewById(R.id.postek_f_textView2);
		textView3=(TextView) findViewById(R.id.postek_f_textView3);
		textView4=(TextView) findViewById(R.id.postek_f_textView4);
		textView5=(TextView) findViewById(R.id.postek_f_textView5);
		textView6=(TextView) findViewById(R.id.postek_f_textView6);

		textView1.setOnTouchListener(this);
		textView2.setOnTouchListener(this);
		textView3.setOnTouchListener(this);
		textView4.setOnTouchListener(this);
		textView5.setOnTouchListener(this);
		textView6.setOnTouchListener(this);
		linearLayout2=(LinearLayout) findViewById(R.id.postek_f_linearLayout2);
		linearLayout3=(LinearLayout) findViewById(R.id.postek_f_linearLayout3);
		linearLayout4=(LinearLayout) findViewById(R.id.postek_f_linearLayout4);
		Btn_Print=(Button) findViewById(R.id.postek_f_Btn_Print);
		
		editText1=(EditText) findViewById(R.id.postek_f_editText1);
		// onCreateActionMode returning false stops the selection toolbar from opening for
		// editText1.
		editText1.setCustomSelectionActionModeCallback(new ActionMode.Callback() {  
            @Override  
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;  
            }  
  
            @Override  
            public void onDestroyActionMode(ActionMode mode) {  
            }  
  
            @Override  
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;  
            }  
  
            @Override  
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;  
            }  
        }); //禁用系统自带复制，粘贴功能  
		//获取屏幕宽高
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		//计算比例尺
		scale=screenWidth/Handle.getWidth();
		// Handle.scaleF is set by amplify, shrink, QR_amplify and QR_shrink. Until then the stored
		// scale follows the screen at one less than the computed value. Example: a 1080-pixel
		// screen and a label width of 50 give 1080 / 50 = 21, and Handle stores 20.
		if(!Handle.scaleF){
			Handle.setScale(scale-1);
			Handle.setScales(scale-1);
		}
		//获取父布局
		relative = (RelativeLayout) findViewById(R.id.postek_f_relative);
		ViewTreeObserver vto = relative.getViewTreeObserver();  
        // onPreDraw runs before each frame, so scale is recomputed from the parent's measured size
        // every time, taking the smaller of the two fits. Returning true lets the frame draw.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {  
            @Override
            public boolean onPreDraw() {  
                height = relative.getMeasuredHeight();  
                width = relative.getMeasuredWidth(); 
                // Example: a 1080 x 900 parent with label width 60 and label height 40 gives 900 /
                // 45 = 20 and 1080 / 60 = 18. scale becomes 18 and, while scaleF is false, Handle
                // stores 17.
                int width1=height/(Handle.getHeight()+5);
                int height1=width/Handle.getWidth();
                if(width1<height1){
                	scale=width1;
                }else{
                	scale=height1;
                }
                if(!Handle.scaleF){
    				Handle.setScale(scale-1);
    				Handle.setScales(scale-1);
    			}
                return true;  
            }  
        });
        
        //设置加粗
        if(Handle.getThickness()==0||Handle.getThickness()==-1){
        	//纤细
        	FontStyle();
		}else{
			//粗体
        	Bold(textView1);
		}
		 Qr_code1=(ImageView) findViewById(cn.com.xbc.glide.R.anim.abc_grow_fade_in_from_bottom);
		 Qr_code2=(ImageView) findViewById(R.id.postek_f_Qr_code2);
		 Qr_code1.setOnTouchListener(this);
		 Qr_code2.setOnTouchListener(this);
		
		 model=new Model();
		 view1=findViewById(R.id.postek_f_view1);
		 view2=findViewById(R.id.postek_f_view2);
		 Cols=Information.getClos();//获取excel列数
		 cols1=Information.getClos1();//获取excel一行内容
		 rows1=Information.getRows1();//获取excel头部开始行
		 rows2=Information.getRows2();//获取excel头部结束行
		 //绑定数据
		 lists.clear();
		 // lists now refers to the same object as QueryFile.lists, so Display and DisplayExcel
		 // read the loaded sheet directly.
		 lists=QueryFile.lists;
		
		 // Counts the comma-separated columns in cols1: "1,3,10" gives 3. Display overwrites this
		 // for the row layouts it handles.
		 Model.setText_t_num_0(new StringTokenizer(cols1, ",").countTokens());
		 
		 //显示文本
		 Display(cols1,rows1,Cols);
		 //显示二维码
		 styleQR_Code();
		
		 DrawView();
		 Handler handler = new Handler();
         Runnable runnable = new Runnable() {
             @Override
             public void run() {
            	 Location();
             }
         };
         // 350 ms is the wait before Location reads Handle's saved coordinates. The QR size
         // actions and relocateLater use 60 ms for the same restore, and Reduction uses 15 ms.
         long timespan = 350;//毫秒  
         handler.postDelayed(runnable, timespan);
	}
	
	
	
	//控件触摸事件
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		// One press both selects and starts a drag. The first block picks the touched view and
		// highlights it, and the switch below moves it. Returning true consumes the event, so the
		// view keeps receiving the MOVE and UP events of the same gesture.
		int ea = event.getAction();
		Log.i("@@@@@@", "Touch111:"  + ea );
		int time = event.getAction();  
		if (time == MotionEvent.ACTION_DOWN) {  
			if (firstClick != 0 && System.currentTimeMillis() - firstClick > 500) {
				// 时间超过500毫秒，第二次点击无效  
				count = 0;
			}
			count++;  
			if(count == 1){  
				firstClick=System.currentTimeMillis(); 
				int id=view.getId();
				// Selecting an item sets Model.text_num to its number and copies its content into
				// editText1, which qued, Delete, Larger and Small then read. For the two codes the
				// content is Model.string_qr_code1 or string_qr_code2 and every text view turns
				// gray. For a text view, that view turns red and the others gray.
				if(id==cn.com.xbc.glide.R.anim.abc_grow_fade_in_from_bottom){
					Model.text_num=7;
					Model.Text_name=Model.string_qr_code1;
					editText1.setText(Model.string_qr_code1);
					textView6.setTextColor(Color.GRAY);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView1.setTextColor(Color.GRAY);
				}else if(id==R.id.postek_f_Qr_code2){
					Model.text_num=8;
					Model.Text_name=Model.string_qr_code2;
					editText1.setText(Model.string_qr_code2);
					textView6.setTextColor(Color.GRAY);
					textView2.setTextColor(Color.GRAY);
					textView3.setTextColor(Color.GRAY);
					textView4.setTextColor(Color.GRAY);
					textView5.setTextColor(Color.GRAY);
					textView1.setTextColor(Color.GRAY);
				}else{
					switch(id){
					case R.id.postek_f_textView1:
						Model.Text_name=textView1.getText().toString();
						Model.text_num=1;
						editText1.setText(textView1.getText().toString());
						textView1.setTextColor(Color.RED);
						textView2.setTextColor(Color.GRAY);
						textView3.setTextColor(Color.GRAY);
						textView4.setTextColor(Color.GRAY);
						textView5.setTextColor(Color.GRAY);
						textView6.setTextColor(Color.GRAY);
						break;
					case R.id.postek_f_textView3:
						Model.text_num=3;
						Model.Text_name=textView3.getText().toString();
						editText1.setText(textView3.getText().toString());
						textView3.setTextColor(Color.RED);
						textView2.setTextColor(Color.GRAY);
						textView1.setTextColor(Color.GRAY);
						textView4.setTextColor(Color.GRAY);
						textView5.setTextColor(Color.GRAY);
						textView6.setTextColor(Color.GRAY);
						break;
					case R.id.postek_f_textView2:
						Model.text_num=2;
						Model.Text_name=textView2.getText().toString();
						editText1.setText(textView2.getText().toString());
						textView2.setTextColor(Color.RED);
						textView1.setTextColor(Color.GRAY);
						textView3.setTextColor(Color.GRAY);
						textView4.setTextColor(Color.GRAY);
						textView5.setTextColor(Color.GRAY);
						textView6.setTextColor(Color.GRAY);
						break;
					case R.id.postek_f_textView4:
						Model.text_num=4;
						Model.Text_name=textView4.getText().toString();
						editText1.setText(textView4.getText().toString());
						textView4.setTextColor(Color.RED);
						textView2.setTextColor(Color.GRAY);
						textView3.setTextColor(Color.GRAY);
						textView1.setTextColor(Color.GRAY);
						textView5.setTextColor(Color.GRAY);
						textView6.setTextColor(Color.GRAY);
						break;
					case R.id.postek_f_textView5:
						Model.text_num=5;
						Model.Text_name=textView5.getText().toString();
						editText1.setText(textView5.getText().toString());
						textView5.setTextColor(Color.RED);
						textView2.setTextColor(Color.GRAY);
						textView3.setTextColor(Color.GRAY);
						textView4.setTextColor(Color.GRAY);
						textView1.setTextColor(Color.GRAY);
						textView6.setTextColor(Color.GRAY);
						break;
					case R.id.postek_f_textView6:
						Model.text_num=6;
						Model.Text_name=textView6.getText().toString();
						editText1.setText(textView6.getText().toString());
						textView6.setTextColor(Color.RED);
						textView2.setTextColor(Color.GRAY);
						textView3.setTextColor(Color.GRAY);
						textView4.setTextColor(Color.GRAY);
						textView5.setTextColor(Color.GRAY);
						textView1.setTextColor(Color.GRAY);
						break;
					default:
						break;
					}
				}
				// Resetting here means the next press again finds firstClick at 0 and raises count
				// to 1, so every press reselects the touched view.
				clear();
			}else if(count == 2){  
				lastClick = System.currentTimeMillis();   
			}  
		}
		// Dragging runs for every event, whatever the press counting above decided.
		switch(ea){
		case MotionEvent.ACTION_DOWN:{
			// Raw screen coordinates are used because the view moves under the finger; a position
			// relative to the view would shift after each layout call.
			lastX = (int) event.getRawX();  
			lastY = (int) event.getRawY();  
			Log.i("@@@@@@", "Touch12:" + lastX + lastY );
			break;
		}
		case MotionEvent.ACTION_MOVE:{
			 int left,top,right,bottom;  
		        // 获取手指移动的距离  
		     int dx = (int) event.getRawX() - lastX;  
		     // The same distance is added to all four edges so the view keeps its size; the edges
		     // are then clamped to the preview area.
		     int dy = (int) event.getRawY() - lastY;  
		        // 得到控件最开始的各顶点的坐标  
		     left = view.getLeft();  
		     top = view.getTop();  
		     right = view.getRight();  
		     bottom = view.getBottom();  
		     // 在现有的上下左右坐标点基础上加上移动的距离  
		     left += dx;  
		     top += dy;  
		     right += dx;  
		     bottom += dy;
		     // Clamping keeps the view within 0 to screenWidth across and within 0 to (view2 top
		     // minus view1 top) down. Example: a 200-pixel view at left 900 dragged 50 pixels
		     // right on a 1080 screen gets right 1150. That is clamped to 1080, so left becomes
		     // 880.
		     if(left<0){
		    	 left = 0;
		    	 right = left + view.getWidth();
		     }
		     
		     if(right>screenWidth){
		    	 right = screenWidth;
		    	 left = right - view.getWidth(); 
		     }
		     
		     if(top<0){
		    	 top = 0;
		    	 bottom = top + view.getHeight();
		     }
		     
		     if(bottom>(view2.getTop()-view1.getTop())){
		    	 bottom = view2.getTop()-view1.getTop();
		    	 top = bottom - view.getHeight();
		     }
			 
		     // 按照左上右下的顺序重新设置控件的四个点坐标  
		     view.layout(left, top, right, bottom);  
		     // 此处重新把移动后的坐标保存下来，用于计算下次移动的距离  
		     Log.i("@@@@@@", "Touch123:" + left + top );
		     // lastX and lastY are updated after each move so the next MOVE adds only the new
		     // distance.
		     lastX = (int) event.getRawX();  
		     lastY = (int) event.getRawY();  
		     // view.layout only moves a view until the next layout pass. Every move therefore also
		     // copies all eight positions into Handle, for Location and Locations to restore.
		     Handle.setPositionF(PrintPositions());
		     Handle.setScales(Handle.getScale());
		     break;	
		}
		case MotionEvent.ACTION_UP:{
			 Animation animation= view.getAnimation();
			 view.setAnimation(animation);
			 break;
		}
		default:
			break;
		}
		
		return true;  
	}
	
	/**清除数据*/
	private void clear(){
		count = 0;
		 firstClick = 0;
		 lastClick = 0;
	}
	
	/**
	 * Sixteen ints: a left and top pair per view, in the order textView1 to textView6, Qr_code1,
	 * Qr_code2, in the parent's coordinates. View k uses indexes 2(k-1) and 2(k-1)+1. Location,
	 * labelBitmap, prints and SaveStyle all rely on this order.
	 */
	private int[] PrintPositions(){
		int[] position={
			    								   textView1.getLeft(),
			   								       textView1.getTop(),
			   								       textView2.getLeft(),
			    								   textView2.getTop(),
			    								   textView3.getLeft(),
			    								   textView3.getTop(),
			    								   textView4.getLeft(),
			    								   textView4.getTop(),
			    								   textView5.getLeft(),
			    								   textView5.getTop(),
			    								   textView6.getLeft(),
			    								   textView6.getTop(),
			    								   Qr_code1.getLeft(),
			    								   Qr_code1.getTop(),
			    								   Qr_code2.getLeft(),
			    								   Qr_code2.getTop()
			    };
			return position;
	}
	
	/**绘制背景*/
	private void DrawView(){
		// Finds the same parent as relative and adds a new DrawViewF to it.
		RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.postek_f_relative);
		
		DrawViewF dv=new DrawViewF(this);
		dv.invalidate();
		mainLayout.addView(dv);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire(); // 申请设备电源锁
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen stores JudgeF 1 and all eight positions in Handle. The delayed
		// Location of the next instance, such as the one shrink and amplify start, lays the views
		// out from them.
		Handle.setJudgeF(1);
		Handle.setPositionF(PrintPosition());
		
		wakeLock.release(); // 释放设备电源锁
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// connection exists only if sendFile created it. It is closed if still open, with a
		// loading dialog shown around the close.
		if(connection!=null){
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
		// Stores the same flag and positions as onPause before the state is saved.
		Handle.setJudgeF(1);
		Handle.setPositionF(PrintPosition());
		finish();
		super.onSaveInstanceState(outState);
	}
	
	/**Location*/
	public void Location(){
		/****重新绘制位置****/
		if(StyleHandle.Pattern==1){
			// Coordinates come from one of two sources. With StyleHandle.Pattern 1, a saved style
			// string is parsed and Pattern goes back to 0, so the style is applied only once;
			// otherwise Handle.getPositionF() is used. Either way each view keeps its current
			// width and height and only its top-left corner moves. Afterwards the actual positions
			// and the scale are written back to Handle.
			ArrayList<String> list1 = new ArrayList<String>();
		    StringTokenizer tokenizers = new StringTokenizer(StyleHandle.position,";");
		    while (tokenizers.hasMoreTokens()) {
		        list1.add(tokenizers.nextToken());
		    }
		    ArrayList<Integer> positions=new ArrayList<Integer>();
		    for (int i = 0; i < list1.size(); i++) {
		    	  // The style string has the form SaveStyle builds: left.top pairs joined by
		    	  // semicolons. Example: "10.20;300.45;..." gives 10, 20, 300, 45 and so on. Fewer
		    	  // than 16 numbers make the get calls below throw, and a non-number makes
		    	  // parseInt throw.
		    	  StringTokenizer tokenizer = new StringTokenizer(list1.get(i), ".");  
		    	  while (tokenizer.hasMoreTokens()) {
			    		positions.add(Integer.parseInt(tokenizer.nextToken()));
			    	}
		    	  }
		 
		    textView1.layout(positions.get(0), positions.get(1), positions.get(0)+textView1.getWidth(), positions.get(1)+textView1.getHeight());
	 		 textView2.layout(positions.get(2), positions.get(3), positions.get(2)+textView2.getWidth(), positions.get(3)+textView2.getHeight());
	 		 textView3.layout(positions.get(4), positions.get(5), positions.get(4)+textView3.getWidth(), positions.get(5)+textView3.getHeight());
	 		 textView4.layout(positions.get(6), positions.get(7), positions.get(6)+textView4.getWidth(), positions.get(7)+textView4.getHeight());
	 		 textView5.layout(positions.get(8), positions.get(9), positions.get(8)+textView5.getWidth(), positions.get(9)+textView5.getHeight());
	 		 textView6.layout(positions.get(10), positions.get(11), positions.get(10)+textView6.getWidth(), positions.get(11)+textView6.getHeight());
	 		 Qr_code1.layout(positions.get(12), positions.get(13), positions.get(12)+Qr_code1.getWidth(), positions.get(13)+Qr_code1.getHeight());
	 		 Qr_code2.layout(positions.get(14), positions.get(15), positions.get(14)+Qr_code2.getWidth(), positions.get(15)+Qr_code2.getHeight());
	 		 StyleHandle.Pattern=0;
	 		 Log.i(positions.get(0)+"*"+positions.get(1), "Fxing样式");
			}else {
		    // Handle.getPositionF() must hold at least 16 values in the PrintPositions order.
		    int[] Positions =Handle.getPositionF();
		    textView1.layout(Positions[0], Positions[1], Positions[0]+textView1.getWidth(), Positions[1]+textView1.getHeight());
	 		 textView2.layout(Positions[2], Positions[3], Positions[2]+textView2.getWidth(), Positions[3]+textView2.getHeight());
	 		 textView3.layout(Positions[4], Positions[5], Positions[4]+textView3.getWidth(), Positions[5]+textView3.getHeight());
	 		 textView4.layout(Positions[6], Positions[7], Positions[6]+textView4.getWidth(), Positions[7]+textView4.getHeight());
	 		 textView5.layout(Positions[8], Positions[9], Positions[8]+textView5.getWidth(), Positions[9]+textView5.getHeight());
	 		 textView6.layout(Positions[10], Positions[11], Positions[10]+textView6.getWidth(),Positions[11]+textView6.getHeight());
	 		 Qr_code1.layout(Positions[12], Positions[13], Positions[12]+Qr_code1.getWidth(), Positions[13]+Qr_code1.getHeight());
	 		 Qr_code2.layout(Positions[14], Positions[15], Positions[14]+Qr_code2.getWidth(), Positions[15]+Qr_code2.getHeight());
	 		 Log.i(Positions[0]+"*"+Positions[1], "Fxing样式----");
			}
		/****重新绘制位置****/
		Handle.setPositionF(PrintPositions());
		Handle.setScales(Handle.getScale());
	}
	
	/**
	 * Same sixteen values and order as PrintPositions. onPause, onSaveInstanceState, the menu
	 * listener and the QR size actions use this one.
	 */
	private int[] PrintPosition(){
		int[] position={
			    								   textView1.getLeft(),
			   								       textView1.getTop(),
			   								       textView2.getLeft(),
			    								   textView2.getTop(),
			    								   textView3.getLeft(),
			    								   textView3.getTop(),
			    								   textView4.getLeft(),
			    								   textView4.getTop(),
			    								   textView5.getLeft(),
			    								   textView5.getTop(),
			    								   textView6.getLeft(),
			    								   textView6.getTop(),
			    								   Qr_code1.getLeft(),
			    								   Qr_code1.getTop(),
			    								   Qr_code2.getLeft(),
			    								   Qr_code2.getTop()
			    };
			return position;
	}
	
	/**从excel列中选择二维码内容*/
	public void excel_QR_code(){
		// Dialog choices come from the first sheet row. Handle.getQR_code_int() counts codes added
		// this way. At 2 the choice is refused; at 0 the column number is appended directly to
		// Handle's QR column string; at 1 it is appended after a comma. Handle.setQR_code receives
		// the new count, which selects the branch labelBitmap prints.
		QR_code_list=QueryFile.lists.get(0);
		new_QR_code=new String[QR_code_list.size()];
		new_QR_code[0]="不新增";
		for(int i=1;i<QR_code_list.size();i++){
			new_QR_code[i]=QR_code_list.get(i);
		}
		new AlertDialog.Builder(this).setTitle("选择Excel")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setSingleChoiceItems(new_QR_code, 0, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if(which==0){
					relocateLater();
				}else{
					if(Handle.getQR_code_int()==2){
						Toast.makeText(getApplicationContext(), "最多只支持新增2个二维码", Toast.LENGTH_LONG).show();
					}else if(Handle.getQR_code_int()==0){
						Handle.setQR_code_int(Handle.getQR_code_int()+1);
						Handle.setQR_code(1);
						Handle.setQR_code_excel(String.valueOf(Handle.getQR_code_excel())+which);
						// DisplayExcel rebuilds the codes from row rows1 for every column in the
						// string, so adding a second column redraws the first code too.
						DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);
					}else{
						Handle.setQR_code_int(Handle.getQR_code_int()+1);
						Handle.setQR_code(2);
						Handle.setQR_code_excel(String.valueOf(Handle.getQR_code_excel())+","+which);
						DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);
					}
					// relocateLater runs after either choice, so a redrawn code does not leave the views at
					// their XML positions.
					relocateLater();
				}
			}
		}).setNegativeButton("取消", null).show();
	}
	
	/**放大二维码*/
	public void QR_amplify(){
		// QR_amplify and QR_shrink share one pattern. They step Qr_size, copy it to Handle's font
		// 7 and font 8 so printing matches, and rebuild the images from row rows1. They then set
		// scaleF, store the positions, and restore them 60 ms later, because the new bitmap size
		// can lay the views out again. Example: one step up from 5 gives index 6, which is 20
		// units.
		if(Qr_size!=10){
			Qr_size++;
			Handle.setFont7(Qr_size);
			Handle.setFont8(Qr_size);
			DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);
			Handle.scaleF=true;
			Handle.setJudgeF(1);
			Handle.setPositionF(PrintPosition());
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Location();
				}
			}, 60);
		}
	}
	
	/**缩小二维码*/
	public void QR_shrink(){
		if(Qr_size!=2){
			Qr_size--;
			Handle.setFont7(Qr_size);
			Handle.setFont8(Qr_size);
			DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);
			Handle.scaleF=true;
			Handle.setJudgeF(1);
			Handle.setPositionF(PrintPosition());
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Location();
				}
			}, 60);
		}
	}
	
	/**缩小比例尺并重新打开界面*/
	public void shrink(){
		// The scale is not allowed below 4. Scales keeps the old value before Scale drops by one.
		// scaleF stops onCreate and onPreDraw from overwriting the choice, and the activity is
		// restarted so every size is rebuilt from the new scale. Example: 6 becomes 5, with Scales
		// 6.
		if(Handle.getScale()!=4){
			Handle.scaleF=true;
			Handle.setScales(Handle.getScale());
			Handle.setScale(Handle.getScale()-1);
			finish();
			Intent intent=new Intent();
			intent.setClass(this, printExcelF.class);
			startActivity(intent);
		}
	}
	
	/**放大比例尺并重新打开界面*/
	public void amplify(){
		// The upper limit is this instance's scale field, which onPreDraw recomputes. Handle
		// normally stores scale - 1, so one step reaches the limit.
		if(Handle.getScale()!=scale){
			Handle.scaleF=true;
			Handle.setScales(Handle.getScale());
			Handle.setScale(Handle.getScale()+1);
			finish();
			Intent intent=new Intent();
			intent.setClass(this, printExcelF.class);
			startActivity(intent);
		}
	}
	
	public void relocateLater(){
		// Posted from the UI thread, so Locations runs on it 60 ms later, after the current event
		// has finished.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Locations();
			}
		}, 60);
	}
	
	public void Locations(){
		/****重新绘制位置****/
		if(StyleHandle.Pattern==1){
			// Same steps as Location. relocateLater() schedules this one.
			ArrayList<String> list1 = new ArrayList<String>();
		    StringTokenizer tokenizers = new StringTokenizer(StyleHandle.position,";");
		    while (tokenizers.hasMoreTokens()) {
		        list1.add(tokenizers.nextToken());
		    }
		    ArrayList<Integer> positions=new ArrayList<Integer>();
		    for (int i = 0; i < list1.size(); i++) {
		    	  StringTokenizer tokenizer = new StringTokenizer(list1.get(i), ".");  
		    	  while (tokenizer.hasMoreTokens()) {
			    		positions.add(Integer.parseInt(tokenizer.nextToken()));
			    	}
		    	  }
		 
		    textView1.layout(positions.get(0), positions.get(1), positions.get(0)+textView1.getWidth(), positions.get(1)+textView1.getHeight());
	 		 textView2.layout(positions.get(2), positions.get(3), positions.get(2)+textView2.getWidth(), positions.get(3)+textView2.getHeight());
	 		 textView3.layout(positions.get(4), positions.get(5), positions.get(4)+textView3.getWidth(), positions.get(5)+textView3.getHeight());
	 		 textView4.layout(positions.get(6), positions.get(7), positions.get(6)+textView4.getWidth(), positions.get(7)+textView4.getHeight());
	 		 textView5.layout(positions.get(8), positions.get(9), positions.get(8)+textView5.getWidth(), positions.get(9)+textView5.getHeight());
	 		 textView6.layout(positions.get(10), positions.get(11), positions.get(10)+textView6.getWidth(), positions.get(11)+textView6.getHeight());
	 		 Qr_code1.layout(positions.get(12), positions.get(13), positions.get(12)+Qr_code1.getWidth(), positions.get(13)+Qr_code1.getHeight());
	 		 Qr_code2.layout(positions.get(14), positions.get(15), positions.get(14)+Qr_code2.getWidth(), positions.get(15)+Qr_code2.getHeight());
	 		 StyleHandle.Pattern=0;
	 		 Log.i(positions.get(0)+"*"+positions.get(1), "Fxing样式");
			}else {
		    int[] Positions =Handle.getPositionF();
		    textView1.layout(Positions[0], Positions[1], Positions[0]+textView1.getWidth(), Positions[1]+textView1.getHeight());
	 		 textView2.layout(Positions[2], Positions[3], Positions[2]+textView2.getWidth(), Positions[3]+textView2.getHeight());
	 		 textView3.layout(Positions[4], Positions[5], Positions[4]+textView3.getWidth(), Positions[5]+textView3.getHeight());
	 		 textView4.layout(Positions[6], Positions[7], Positions[6]+textView4.getWidth(), Positions[7]+textView4.getHeight());
	 		 textView5.layout(Positions[8], Positions[9], Positions[8]+textView5.getWidth(), Positions[9]+textView5.getHeight());
	 		 textView6.layout(Positions[10], Positions[11], Positions[10]+textView6.getWidth(),Positions[11]+textView6.getHeight());
	 		 Qr_code1.layout(Positions[12], Positions[13], Positions[12]+Qr_code1.getWidth(), Positions[13]+Qr_code1.getHeight());
	 		 Qr_code2.layout(Positions[14], Positions[15], Positions[14]+Qr_code2.getWidth(), Positions[15]+Qr_code2.getHeight());
	 		 Log.i(Positions[0]+"*"+Positions[1], "Fxing样式----");
			}
		/****重新绘制位置****/
		Handle.setPositionF(PrintPositions());
		Handle.setScales(Handle.getScale());
	}
	
	private void sendFile(Connection connection) {
		byte[] mbyte=Model.StartBmpToPrintCode(labelBitmap());
		int length=(Handle.getWidth()+Handle.getTaillength()+1)*8;
		int length1=length%256;
		int length2=length/256;
		byte[] command=new byte[] {
				29,118,0x30,8,(byte) 48,(byte) 0,
		(byte) length1 ,(byte)length2
		};
		try {
			connection.write(command);
			int position=0;
			for(int i=0;i<mbyte.length/8192;i++){
				while(pand(connection,Judgment)){
				}
				connection.write(Model.byte_01(i,mbyte));
				Thread.sleep(180);
				position=i;
			}
			while(pand(connection,Judgment)){
			}
			connection.write(Model.byte_02(position,mbyte));
			Thread.sleep(180);
		} catch (ConnectionException e) {
			Log.i("软件错误", "错误");
			currentRow=rows2;
			helper.showErrorDialogOnGuiThread(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			helper.dismissLoadingDialog();
		}
	}
	
	/**显示excel中一行的内容*/
	public void Display(String columns, int row, int colCount){
		// Fills the text views from the 1-based row `row`, using the comma-separated column
		// indexes in columns. Handle.getRows3() decides how many leading columns go to the upper
		// views textView1 to textView3, counted in Model.text_t_num_0. The rest go to textView4 to
		// textView6, counted in Model.text_t_num_180. Each view that is filled has its Delete flag
		// cleared.
		Handle.setQR_code(Handle.getQR_code());
		new ArrayList<String>();
		ArrayList<String> rowData=lists.get(row-1);
		ArrayList<String> indexes=new ArrayList<String>();
		StringTokenizer tokenizer=new StringTokenizer(columns, ",");
		while(tokenizer.hasMoreTokens()){
			indexes.add(tokenizer.nextToken());
		}
		// Example: columns "0,2,5,7" with the "2行" setting put cells 0 and 2 in textView1 and
		// textView2, and cells 5 and 7 in textView4 and textView5, with both counts 2.
		// Combinations not listed leave the views as they are, for instance two columns with "3行".
		// When more columns are listed than the views can hold, only the upper group is filled. An
		// index past the end of the row throws.
		if(indexes.size()>=3){
			if(Handle.getRows3().equals("3行")){
				int index0=Integer.parseInt(indexes.get(0));
				int index1=Integer.parseInt(indexes.get(1));
				int index2=Integer.parseInt(indexes.get(2));
				textView1.setText(rowData.get(index0));
				textView2.setText(rowData.get(index1));
				textView3.setText(rowData.get(index2));
				Model.text_t_num_0=3;
				Model.text_Delete1=false;
				Model.text_Delete2=false;
				Model.text_Delete3=false;
				if(indexes.size()-3==0){
					Model.text_t_num_180=0;
				}
				if(indexes.size()-3==1){
					int index3=Integer.parseInt(indexes.get(3));
					textView4.setText(rowData.get(index3));
					Model.text_t_num_180=1;
					Model.text_Delete4=false;
				}else if(indexes.size()-3==2){
					int index3=Integer.parseInt(indexes.get(3));
					textView4.setText(rowData.get(index3));
					int index4=Integer.parseInt(indexes.get(4));
					textView5.setText(rowData.get(index4));
					Model.text_t_num_180=2;
					Model.text_Delete4=false;
					Model.text_Delete5=false;
				}else if(indexes.size()-3==3){
					int index3=Integer.parseInt(indexes.get(3));
					textView4.setText(rowData.get(index3));
					int index4=Integer.parseInt(indexes.get(4));
					textView5.setText(rowData.get(index4));
					int index5=Integer.parseInt(indexes.get(5));
					textView6.setText(rowData.get(index5));
					Model.text_t_num_180=3;
					Model.text_Delete4=false;
					Model.text_Delete5=false;
					Model.text_Delete6=false;
				}
			}else if(Handle.getRows3().equals("2行")){
				int index0=Integer.parseInt(indexes.get(0));
				int index1=Integer.parseInt(indexes.get(1));
				textView1.setText(rowData.get(index0));
				textView2.setText(rowData.get(index1));
				Model.text_t_num_0=2;
				Model.text_Delete1=false;
				Model.text_Delete2=false;
				if(indexes.size()-2==1){
					int index2=Integer.parseInt(indexes.get(2));
					textView4.setText(rowData.get(index2));
					Model.text_t_num_180=1;
					Model.text_Delete4=false;
				}else if(indexes.size()-2==2){
					int index2=Integer.parseInt(indexes.get(2));
					textView4.setText(rowData.get(index2));
					int index3=Integer.parseInt(indexes.get(3));
					textView5.setText(rowData.get(index3));
					Model.text_t_num_180=2;
					Model.text_Delete4=false;
					Model.text_Delete5=false;
				}else if(indexes.size()-2==3){
					int index2=Integer.parseInt(indexes.get(2));
					textView4.setText(rowData.get(index2));
					int index3=Integer.parseInt(indexes.get(3));
					textView5.setText(rowData.get(index3));
					int index4=Integer.parseInt(indexes.get(4));
					textView6.setText(rowData.get(index4));
					Model.text_t_num_180=3;
					Model.text_Delete4=false;
					Model.text_Delete5=false;
					Model.text_Delete6=false;
				}
			}else if(Handle.getRows3().equals("1行")){
				int index0=Integer.parseInt(indexes.get(0));
				textView1.setText(rowData.get(index0));
				Model.text_t_num_0=1;
				Model.text_Delete1=false;
				if(indexes.size()-1==1){
					int index1=Integer.parseInt(indexes.get(1));
					textView4.setText(rowData.get(index1));
					Model.text_t_num_180=1;
					Model.text_Delete4=false;
				}else if(indexes.size()-1==2){
					int index1=Integer.parseInt(indexes.get(1));
					textView4.setText(rowData.get(index1));
					int index2=Integer.parseInt(indexes.get(2));
					textView5.setText(rowData.get(index2));
					Model.text_t_num_180=2;
					Model.text_Delete4=false;
					Model.text_Delete5=false;
				}else if(indexes.size()-1==3){
					int index1=Integer.parseInt(indexes.get(1));
					textView4.setText(rowData.get(index1));
					int index2=Integer.parseInt(indexes.get(2));
					textView5.setText(rowData.get(index2));
					int index3=Integer.parseInt(indexes.get(3));
					textView6.setText(rowData.get(index3));
					Model.text_t_num_180=3;
					Model.text_Delete4=false;
					Model.text_Delete5=false;
					Model.text_Delete6=false;
					Toast.makeText(getApplicationContext(), textView4.getText().toString()+","+textView5.getText().toString()+","+textView6.getText().toString(), Toast.LENGTH_LONG).show();
				}
			}
		}else if(indexes.size()==2){
			if(Handle.getRows3().equals("2行")){
				int index0=Integer.parseInt(indexes.get(0));
				int index1=Integer.parseInt(indexes.get(1));
				textView1.setText(rowData.get(index0));
				textView2.setText(rowData.get(index1));
				Model.text_Delete1=false;
				Model.text_Delete2=false;
				Model.text_t_num_0=2;
			}else if(Handle.getRows3().equals("1行")){
				int index0=Integer.parseInt(indexes.get(0));
				textView1.setText(rowData.get(index0));
				int index1=Integer.parseInt(indexes.get(1));
				textView4.setText(rowData.get(index1));
				Model.text_Delete1=false;
				Model.text_Delete4=false;
				Model.text_t_num_0=1;
				Model.text_t_num_180=1;
			}
		}else if(indexes.size()==1){
			// A single column always goes to textView1, whatever the rows setting.
			int index0=Integer.parseInt(indexes.get(0));
			textView1.setText(rowData.get(index0));
			Model.text_t_num_0=1;
			Model.text_Delete1=false;
		}
	}
	
	/**显示excel中选定列的二维码*/
	public void DisplayExcel(String columns, int row, int colCount){
		// Builds QR images for row `row` from the first one or two column indexes in columns, at
		// size QR_sizes[Qr_size]. The first index goes to Qr_code1 and the second to Qr_code2, and
		// each text is stored in Handle so labelBitmap prints the same content. Three or more
		// indexes, or none, change nothing. An encode failure leaves that code's previous image
		// and text.
		new ArrayList<String>();
		ArrayList<String> rowData=lists.get(row-1);
		ArrayList<String> indexes=new ArrayList<String>();
		StringTokenizer tokenizer=new StringTokenizer(columns, ",");
		while(tokenizer.hasMoreTokens()){
			indexes.add(tokenizer.nextToken());
		}
		if(indexes.size()==1){
			int index0=Integer.parseInt(indexes.get(0));
			try {
				Qr_code1.setImageBitmap(Create2DCode(rowData.get(index0), QR_sizes[Qr_size]));
				QR_code1_text=rowData.get(index0);
				Handle.setQR_code_text1(QR_code1_text);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}else if(indexes.size()==2){
			int index0=Integer.parseInt(indexes.get(0));
			try {
				Qr_code1.setImageBitmap(Create2DCode(rowData.get(index0), QR_sizes[Qr_size]));
				QR_code1_text=rowData.get(index0);
				Handle.setQR_code_text1(QR_code1_text);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (WriterException e) {
				e.printStackTrace();
			}
			int index1=Integer.parseInt(indexes.get(1));
			try {
				Qr_code2.setImageBitmap(Create2DCode(rowData.get(index1), QR_sizes[Qr_size]));
				QR_code2_text=rowData.get(index1);
				Handle.setQR_code_text2(QR_code2_text);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // Result code 20 carries the copy count as the "date" extra. Missing data or a non-number
        // is caught and reported with a toast. Reduction restores the positions in both cases.
        if(20==resultCode){
        	try {
   			 date = data.getExtras().getString("date");//得到新Activity 关闭后返回的数据
   			 Model.print_copy_number=Integer.parseInt(date);
   			 
   		} catch (Exception e) {
   			Toast.makeText(getApplicationContext(), "请输入正确的份数", Toast.LENGTH_LONG).show();
   		}
        	 Reduction();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
	
	/***************辅助*******************/
	/**获取父布局的top值*/
	public void getTop_View(){
		// Stores view1's top offset in Handle and shows it in a toast.
		Handle.setView(view1.getTop());
		
	 	 Toast.makeText(getApplicationContext(), view1.getTop()+"", Toast.LENGTH_LONG).show();
	}
	
	/**保存样式*/
	public void SaveStyle(View view){
		// Writes the layout into static Styles fields, then opens the SaveStyle screen. position
		// uses the left.top; form that Location parses; for example, textView1 at (12, 40) starts
		// "12.40;". font lists the eight sizes with a trailing comma, and details joins the six
		// texts with semicolons. Thickness is written in hex, so 1 stays "1" and -1 becomes
		// "ffffffff".
		Styles.position=PrintPositions()[0]+"."+PrintPositions()[1]+";"+
								   PrintPositions()[2]+"."+PrintPositions()[3]+";"+
								   PrintPositions()[4]+"."+PrintPositions()[5]+";"+
								   PrintPositions()[6]+"."+PrintPositions()[7]+";"+
								   PrintPositions()[8]+"."+PrintPositions()[9]+";"+
								   PrintPositions()[10]+"."+PrintPositions()[11]+";"+
								   PrintPositions()[12]+"."+PrintPositions()[13]+";"+
								   PrintPositions()[14]+"."+PrintPositions()[15]+";";
		Styles.font=Handle.getFont1()+","+
			   		Handle.getFont2()+","+
			   		Handle.getFont3()+","+
			   		Handle.getFont4()+","+
			   		Handle.getFont5()+","+
			   		Handle.getFont6()+","+
			   		Handle.getFont7()+","+
			   		Handle.getFont8()+",";
		Styles.details=textView1.getText().toString()+";"+
						textView2.getText().toString()+";"+
						textView3.getText().toString()+";"+
						textView4.getText().toString()+";"+
						textView5.getText().toString()+";"+
						textView6.getText().toString();
		// number1 to number3 hold, as strings, the upper text count, the lower text count and the
		// code count.
		Styles.number1=Model.text_t_num_0+"";
		Styles.number2=Model.text_t_num_180+"";
		Styles.number3=Handle.getQR_code()+"";
		Styles.labelStyle=Handle.getType();
		Styles.qrcode=Handle.getQR_code_text1()+";"+
					  Handle.getQR_code_text2()+";";
		Styles.Thickness=Integer.toHexString(Handle.getThickness());
								
		Intent intent = new Intent();
		intent.setClass(this, SaveStyle.class);
		startActivity(intent);
	}
	/**开始打印*/
	public void Prints(View view1) {
		print();
	}
	
	/**逐行打印excel内容*/
	private void print() {
				// Each Excel row from rows1 to rows2 inclusive becomes one label, printed on a
				// background thread. The button stays disabled until handler gets the message after
				// the last row.
				Btn_Print.setEnabled(false);
				Thread buff = new Thread(new Runnable(){  
			       @Override  
			       public void run() {  
			                // currentRow is written by this worker thread. The handler uses the
			                // row number carried in each message instead.
			                currentRow=rows1;
			                while(currentRow<rows2+1){
			                	Log.e("we", "ew"+currentRow);
			                	// The 3600 ms wait comes before every label, including the first.
			                	// It also separates the handler's Display of a row, which is sent
			                	// after the previous label, from the next prints call, which reads
			                	// the view text and positions from this thread.
			                	try {
									Thread.sleep(3600);//每张标签打印间隔
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
			                	
			                	// prints and sendFile catch their own errors, so a failed label is
			                	// logged or reported and the loop moves on to the next row.
			                	try {
									prints();
								} catch (Exception e) {
									e.printStackTrace();
								}
			 		            
			 		           	//数据传送完毕 发送消息
			 		            handler.obtainMessage(0, currentRow+1, 0).sendToTarget();
		 		            
			 		            // Example: rows1 2 and rows2 4 print rows 2, 3 and 4 and send
			 		            // messages 3, 4 and 5. The handler shows rows 3 and 4 and
			 		            // re-enables the button on 5.
			 		            currentRow++;
			                }
						}  
				});  
				buff.start();  
	}
	private int currentRow;
	/**
	 * Runs on the UI thread. After each label it takes the next row number from the message and,
	 * while rows remain, shows that row and restores the positions.
	 */
	private Handler handler = new Handler() {  
	    @Override
	    public void handleMessage(Message msg) {  
	        //0:当前行打印完成,判定是否结束
	        if (msg.what == 0) {  
	            // Past rows2, nothing more is displayed and printing is enabled again.
	            if( msg.arg1>rows2){
	            	Btn_Print.setEnabled(true);  
	            	Log.e("dd", msg.arg1+"dd");
	            }else {
	            	Display(cols1,msg.arg1,Cols);
	            	relocateLater();
				}
	        }  
	    }
	};  
	public void prints() throws Exception{
		int error = 0; 
		 // Each text view must fit across the label. The label width in pixels, Handle.getWidth()
		 // times the scale, minus the view's left must be at least the view's width. Example:
		 // width 50 and scale 10 give 500, so a 200-pixel view at left 320 leaves 180 and the row
		 // is not printed. The first failure shows a toast and returns. Only the horizontal edge
		 // is checked for text.
		 try{
			 /**第一行控件超出边界判断*/
		 		if(Handle.getWidth()*Handle.getScale()-PrintPositions()[0]>=textView1.getWidth()){
		 			
		 		}else{
		 			error=1;
		 			helper.showToastOnGuiThread("第一行超出打印范围 请重新调整再进行打印");
					return;
		 		}
		 		/**第二行控件超出边界判断*/
		 		if(Handle.getWidth()*Handle.getScale()-PrintPositions()[2]>=textView2.getWidth()){
		 			
			 	}else{
			 		error=2;
			 		helper.showToastOnGuiThread("第二行超出打印范围 请重新调整再进行打印");
					return;
			 	}
		 		/**第三行控件超出边界判断*/
		 		if(Handle.getWidth()*Handle.getScale()-PrintPositions()[4]>=textView3.getWidth()){
		 			
			 	}else{
			 		error=3;
			 		helper.showToastOnGuiThread("第三行超出打印范围 请重新调整再进行打印");
					return;
			 	}
		 		/**第四行控件超出边界判断*/
		 		if(Handle.getWidth()*Handle.getScale()-PrintPositions()[6]>=textView4.getWidth()){
		 			
			 	}else{
			 		error=4;
			 		helper.showToastOnGuiThread("第四行超出打印范围 请重新调整再进行打印");
					return;
			 	}
		 		/**第五行控件超出边界判断*/
		 		if(Handle.getWidth()*Handle.getScale()-PrintPositions()[8]>=textView5.getWidth()){
		 			
			 	}else{
			 		error=5;
			 		helper.showToastOnGuiThread("第五行超出打印范围 请重新调整再进行打印");
					return;
			 	}
		 		/**第六行控件超出边界判断*/
		 		if(Handle.getWidth()*Handle.getScale()-PrintPositions()[10]>=textView6.getWidth()){
		 			
			 	}else{
			 		error=6;
			 		helper.showToastOnGuiThread("第六行超出打印范围 请重新调整再进行打印");
					return;
			 	}
		 		/**二维码超出边界判断 */
				if(PrintPositions()[13]+Qr_code1.getWidth()<=(Handle.getHeight()+Handle.getTaillength())*Handle.getScale()
						&&PrintPositions()[12]+Qr_code1.getWidth()<=Handle.getWidth()*Handle.getScale()){
					if(PrintPositions()[15]+Qr_code2.getWidth()<=(Handle.getHeight()+Handle.getTaillength())*Handle.getScale()
							&&PrintPositions()[14]+Qr_code2.getWidth()<=Handle.getWidth()*Handle.getScale()){
						sendFile();
					}else{
						helper.showToastOnGuiThread("二维码超出打印范围");
						return;
					}
					}else{
						helper.showToastOnGuiThread("二维码超出打印范围");
						return;
					}
		        
		}catch(Exception e){
			
			switch(error){
			case 1:
				helper.showErrorDialogOnprints1(e.getMessage());
				break;
			case 2:
				helper.showErrorDialogOnprints2(e.getMessage());
				break;
			case 3:
				helper.showErrorDialogOnprints3(e.getMessage());
				break;
			case 4:
				helper.showErrorDialogOnprints4(e.getMessage());
				break;
			case 5:
				helper.showErrorDialogOnprints5(e.getMessage());
				break;
			case 6:
				helper.showErrorDialogOnprints6(e.getMessage());
				break;
			default:
				helper.showErrorDialogOnprints(e.getMessage());
			}
			
			   e.printStackTrace();   
			   }
	}
	private  void sendFile() {
	    // Sends one label. The header's last four bytes are two low/high byte pairs. The first
	    // pair is Handle.getHeight(), which is the rotated bitmap's width divided by 8; the second
	    // is (width + tail) * 8, its height in pixels. Example: height 40, width 50 and tail 2
	    // give 40, 0 and 416 = 160 + 1 * 256, so 160, 1.
	    byte[]command;
		byte[] mbyte=Model.StartBmpToPrintCode(labelBitmap());
		
		int width1=Handle.getHeight()%256;
		int width2=Handle.getHeight()/256;
		int length1=(Handle.getWidth()+Handle.getTaillength())*8%256;
		int length2=((Handle.getWidth()+Handle.getTaillength())*8)/256;
		
		command = new byte[] {
				29,118,0x30,8,(byte) width1,(byte) width2,
		(byte) length1 ,(byte)length2
		};
		
		/**获取蓝牙设备信息**/
		if(connection==null){
			// The connection is created once, from the first stored Bluetooth address, and reused
			// for later labels. It is opened only when not already connected, with a 200 ms wait
			// after opening before the first write.
			connection= new BluetoothConnection(getInformation.getBDAddress1());
		}
		try {
			helper.showLoadingDialog("打印中.....");
			int position=0;
			if(!connection.isConnected()){
				connection.open();
				
				Thread.sleep(200);
			}
			
			 connection.write(command);
			   // Data goes out in 8192-byte steps: Model.byte_01(i, mbyte) for each i below
			   // mbyte.length / 8192, then Model.byte_02 with the last index. Example: 20000 bytes
			   // give two passes, i 0 and 1, then byte_02(1, ...). Under 8192 bytes the loop is
			   // skipped and byte_02(0, ...) is sent. Before each write, pand is polled until it
			   // returns false.
			   for(int i=0;i<mbyte.length/8192;i++){
			    	   while(pand(connection,Judgment)){
			    		   
			    	   }
			    	   connection.write(Model.byte_01(i,mbyte));
			    	   position=i;
			    	   
			       }
			       while(pand(connection,Judgment)){
			    	   
			       }
			       connection.write(Model.byte_02(position,mbyte));
			      
		} catch (ConnectionException e) {
			// A connection failure shows an error and sets the copy count to 0. Any other failure
			// only zeroes the count. The loading dialog is dismissed either way.
			helper.showErrorDialogOnGuiThread(e.getMessage());
			Model.print_copy_number=0;
		}catch (Exception e) {
			Model.print_copy_number=0;
		}finally {
			helper.dismissLoadingDialog();
			}
		
	}
	/**查询打印机状态，返回true表示需要继续等待*/
	public boolean pand(Connection connection,int error){ 
		// Returns true while the caller should keep waiting. Judgment is a field that rises by one
		// on every call, so the 1000 limit counts polls since the last 0xaa reply or the last
		// time the limit was reached, across chunks and labels.
		Judgment=Judgment+1;
	    byte[] configLabel;
		try {
			// chax blocks until it gets a reply or gives up. A reply starting with 0xaa resets the
			// counter and lets the caller write.
			configLabel = chax(connection);
			Log.i("数据", configLabel[0]+"");
			if(configLabel[0]==(byte)0xaa){ 
				Judgment=0;
				return false;
			}
			// chax's request also starts with 0x55, and chax returns that array when it gives up
			// or fails, so those cases let the caller write too. An empty reply makes index 0
			// throw inside this try; that shows an error and returns true, which keeps the caller
			// polling.
			if(configLabel[0]==(byte)0x55){
				Judgment=Judgment+1;
				return false;
			}
			// Any other first byte keeps the caller waiting until the count reaches 1000, which
			// restarts the count.
			if(Judgment>=1000){
				Judgment=0;
				return false;
			}
		} 
		 catch (Exception e) {
			helper.showErrorDialogOnGuiThread(e.getMessage());
			return true;
		}
	   return true;
	}
	/**发送状态查询指令并读取打印机返回*/
	public byte[] chax(Connection connection){
		// Writes the fixed six-byte query, then calls connection.read() until it returns data.
		// endtime counts reads, not milliseconds. After 60000 empty reads the request itself is
		// returned. The elapsed wall time is only logged.
		byte[]sendmessage=new byte[] {(byte)0x55,(byte)0xaa,(byte)0x02,(byte)0x02,(byte)0x66,(byte)0x99};
		    try {
		      connection.write(sendmessage);
		      long starttime=System.currentTimeMillis();
		      byte[]response=null;
		      int endtime=0;
		      while(response==null){
		    	  endtime=endtime+1;
		    	  response = connection.read();
		    	  if(endtime==60000){
		    		  Log.i("放回数据", ",,"+sendmessage[0]);
		    		  response=sendmessage;
		    	  }
		      }
		      long endtime1=System.currentTimeMillis();
		      Log.e("endtime=", ",,"+Integer.toString(endtime)+"///"+response[0]+"///"+Long.toString(endtime1-starttime));
	    	  return response;
		    } catch (ConnectionException e) {
		    	// On a connection error the request array is returned, which pand treats as a
		    	// go-ahead because of its first byte.
		    	helper.showErrorDialogOnGuiThread(e.getMessage());
				return sendmessage;
			}
	}
	
	
	/**转换图片*/
	public Bitmap labelBitmap(){
		// Renders the label in printer pixels, 8 per label unit: (width + tail) * 8 wide and
		// height * 8 tall, on white. Preview coordinates are divided by the scale, which
		// truncates, then multiplied by 8 and given fixed offsets. The result is turned three
		// times by 90 degrees, 270 in all, so its width becomes height * 8, which sendFile's
		// header relies on.
		Bitmap bitmap=Bitmap.createBitmap((Handle.getWidth()+Handle.getTaillength())*8, Handle.getHeight()*8, Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		// QR hints: lowest error correction, no quiet zone, and GBK as the character set.
		Hashtable hashtable=new Hashtable<>();
		hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
		hashtable.put(EncodeHintType.MARGIN, 0);
		hashtable.put(EncodeHintType.CHARACTER_SET, "GBK");
		
		try {
			// Handle.getQR_code() is the code count: 1 draws one code, 2 draws both, and any other
			// value draws none. Example for the single-code case: after Qr_code1 is deleted its
			// flag is 0 and Qr_code2's is 1, so second is true and the code uses text2, font 8 and
			// positions 14 and 15.
			if(Handle.getQR_code()==1){
				// The one code in use is Qr_code2 when only its flag is set.
				boolean second=Handle.getQR_code1()!=1&&Handle.getQR_code2()==1;
				String text=second?Handle.getQR_code_text2():Handle.getQR_code_text1();
				if(!text.equals("")){
					// The code size comes from the QR_sizes entry at Handle.getFont7(), or at
					// Handle.getFont8() for Qr_code2; index 5 gives 17 * 8 = 136 pixels. The
					// index must stay within 0..10, or the lookup throws.
					int wi=QR_sizes[second?Handle.getFont8():Handle.getFont7()]*8;
					int Qr_size1=QR_sizes[Handle.getFont8()];
					
					BitMatrix bitMatrix=new MultiFormatWriter().encode(
							new String(text.getBytes("UTF-8")), 
							BarcodeFormat.QR_CODE,//设置图片格式
							wi, 
							wi,
							hashtable);
					int width1=bitMatrix.getWidth();//获取二维码宽度
					int height1=bitMatrix.getHeight();//获取二维码高度
					int[] pixels=new int[width1*height1];
					for(int y=0;y<height1;y++){
						for(int x=0;x<width1;x++){
							if(bitMatrix.get(x, y)){
								pixels[y*width1+x]=0xff000000;
							}else{
								pixels[y*width1+x]=0xffffffff;
							}
						}
					}
					// Example: left 170 and top 100 at scale 17 give x = 10 * 8 + 16 = 96 and y =
					// 5 * 8 - 40 = 0.
					bitmap.setPixels(pixels, 0, width1, (PrintPositions()[second?14:12]/Handle.getScale())*8+16, (PrintPositions()[second?15:13]/Handle.getScale())*8-40, width1, height1);
				}
			}else if(Handle.getQR_code()==2){
				// With two codes, each is drawn on its own and an empty text skips that code.
				// Sizes come from font 7 and font 8.
				if(!Handle.getQR_code_text1().equals("")){
					int wi=QR_sizes[Handle.getFont7()]*8;
					BitMatrix bitMatrix1=new MultiFormatWriter().encode(
							new String(Handle.getQR_code_text1().getBytes("UTF-8")), 
							BarcodeFormat.QR_CODE,//设置图片格式
							wi, 
							wi,
							hashtable);
					
					int width1=bitMatrix1.getWidth();//获取二维码宽度
					int height1=bitMatrix1.getHeight();//获取二维码高度
					int[] pixels=new int[width1*height1];
					for(int y=0;y<height1;y++){
						for(int x=0;x<width1;x++){
							if(bitMatrix1.get(x, y)){
								pixels[y*width1+x]=0xff000000;
							}else{
								pixels[y*width1+x]=0xffffffff;
							}
						}
					}
					bitmap.setPixels(pixels, 0, width1,  (PrintPositions()[12]/Handle.getScale())*8+16, (PrintPositions()[13]/Handle.getScale())*8-40, width1, height1);
				}
				if(!Handle.getQR_code_text2().equals("")){
					int wi=QR_sizes[Handle.getFont8()]*8;
					BitMatrix bitMatrix2=new MultiFormatWriter().encode(
							new String(Handle.getQR_code_text2().getBytes("UTF-8")), 
							BarcodeFormat.QR_CODE,//设置图片格式
							wi, 
							wi,
							hashtable);
					
					int width2=bitMatrix2.getWidth();//获取二维码宽度
					int height2=bitMatrix2.getHeight();//获取二维码高度
					int[] pixels=new int[width2*height2];
					for(int y=0;y<height2;y++){
						for(int x=0;x<width2;x++){
							if(bitMatrix2.get(x, y)){
								pixels[y*width2+x]=0xff000000;
							}else{
								pixels[y*width2+x]=0xffffffff;
							}
						}
					}
					bitmap.setPixels(pixels, 0, width2, (PrintPositions()[14]/Handle.getScale())*8+16, (PrintPositions()[15]/Handle.getScale())*8-40, width2, height2);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (WriterException e) {
			e.printStackTrace();
		}
		
		
		// One Paint per text view. Each is black, uses the typeface loaded from a file on external
		// storage and has size font * 8 pixels. Fake bold follows Model.Typeface, which Bold and
		// FontStyle set.
		Paint paint=new Paint();
		Paint paints=new Paint();
		Paint paintss=new Paint();
		Paint painta=new Paint();
		Paint paintb=new Paint();
		Paint paintc=new Paint();
		 paint.setColor(Color.BLACK);
		 paints.setColor(Color.BLACK);
		 paintss.setColor(Color.BLACK);
		 painta.setColor(Color.BLACK);
		 paintb.setColor(Color.BLACK);
		 paintc.setColor(Color.BLACK);
		 paint.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
		 paints.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
		 paintss.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
		 painta.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
		 paintb.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
		 paintc.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
		 paint.setTextSize(Handle.getFont1()*8);
		 paints.setTextSize(Handle.getFont2()*8);
		 paintss.setTextSize(Handle.getFont3()*8);
		 painta.setTextSize(Handle.getFont4()*8);
		 paintb.setTextSize(Handle.getFont5()*8);
		 paintc.setTextSize(Handle.getFont6()*8);
		 if(Model.Typeface){
			 paint.setFakeBoldText(true);
			 paints.setFakeBoldText(true);
			 paintss.setFakeBoldText(true);
			 painta.setFakeBoldText(true);
			 paintb.setFakeBoldText(true);
			 paintc.setFakeBoldText(true);
		 }else{
			 paint.setFakeBoldText(false);
			 paints.setFakeBoldText(false);
			 paintss.setFakeBoldText(false);
			 painta.setFakeBoldText(false);
			 paintb.setFakeBoldText(false);
			 paintc.setFakeBoldText(false);
		 }
		 
			 // Upper views draw unrotated, with the baseline at the view's top plus the font size,
			 // less a fixed offset. Example: top 100, scale 10 and font 4 give 10 * 8 + 32 - 32 =
			 // 80.
			 drawText(canvas,textView1.getText().toString(), (PrintPositions()[0]/Handle.getScale())*8+16, PrintPositions()[1]/Handle.getScale()*8+Handle.getFont1()*8-32, paint, 0);
			 drawText(canvas,textView2.getText().toString(), (PrintPositions()[2]/Handle.getScale())*8+16, PrintPositions()[3]/Handle.getScale()*8+Handle.getFont2()*8-32, paints, 0);
			 drawText(canvas,textView3.getText().toString(), (PrintPositions()[4]/Handle.getScale())*8+16, PrintPositions()[5]/Handle.getScale()*8+Handle.getFont3()*8-32, paintss, 0);
			 
			 // Lower views draw rotated 180 degrees around a point at the view's right edge and
			 // top. The text therefore runs leftward from that point and hangs downward, upside
			 // down. The anchor x adds the view's width, converted the same way as the position.
			 drawText(canvas,textView4.getText().toString(), PrintPositions()[6]/Handle.getScale()*8+textView4.getWidth()/Handle.getScale()*8+16, PrintPositions()[7]/Handle.getScale()*8-24, painta,180);
			 drawText(canvas,textView5.getText().toString(), PrintPositions()[8]/Handle.getScale()*8+textView5.getWidth()/Handle.getScale()*8+16, PrintPositions()[9]/Handle.getScale()*8-24, paintb,180);
			 drawText(canvas,textView6.getText().toString(), PrintPositions()[10]/Handle.getScale()*8+textView6.getWidth()/Handle.getScale()*8+16, PrintPositions()[11]/Handle.getScale()*8-24, paintc,180);
		 
		 //倒转图片
		 return adjustPhotoRotation(adjustPhotoRotation(adjustPhotoRotation(bitmap,90),90),90);
	}
	
	/**旋转图片*/
	public Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {        
	      // Rotates about the centre, then shifts the image so it lands inside a bitmap with width
	      // and height swapped. The translation read from the matrix is where the source's
	      // top-left corner went, and for 90 degrees that corner is moved to (bm.getHeight(), 0).
	      // Example: a 416 x 320 input becomes 320 x 416, with its old top-left at (320, 0) and
	      // its old bottom-left at (0, 0).
	      Matrix m = new Matrix();        
	      m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);       
	      float targetX, targetY;       
	      if (orientationDegree == 90) {           
	          targetX = bm.getHeight();           
	          targetY = 0;       
	      } else{           
	          targetX = bm.getHeight();            
	          targetY = bm.getWidth();      
	      }
	      final float[] values = new float[9];      
	      m.getValues(values);     
	     float x1 = values[Matrix.MTRANS_X];       
	     float y1 = values[Matrix.MTRANS_Y];
	
	      m.postTranslate(targetX - x1, targetY - y1);       
	      Bitmap canvasBitmap = Bitmap.createBitmap(bm.getHeight(), bm.getWidth(), Bitmap.Config.ARGB_8888);
	    Paint paint = new Paint();      
	     Canvas canvas = new Canvas(canvasBitmap);         
	     canvas.drawBitmap(bm, m, paint);
	
	    return canvasBitmap;    
	}
	
	/*********输入*********/
	/**写文本*/
	public void new_textView_0(View view){
		// Stores the positions, then asks whether to add an upper or a lower text and calls
		// new_textView_0() or new_textView_180().
		Handle.setPositionF(PrintPositions());
		
		
		new Intent();
		String[] font_item={"新增上行内容","新增下行内容"};
		AlertDialog.Builder builder1 = new AlertDialog.Builder(printExcelF.this) 
		.setTitle("打印行数")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setSingleChoiceItems(font_item, 0, new DialogInterface.OnClickListener() {  
		
		 @Override  
		 public void onClick(DialogInterface dialog, int which) {  
		
		 dialog.dismiss();
		
		 if(which==0){
		  new_textView_0();
		 }else if(which==1){
		  new_textView_180();
		 }  
		
		 }  
		
		}).setNegativeButton("取消",null);  
		
		builder1.show(); 
	}
	
	public void new_textView_0(){
		Handle.setPositionF(PrintPositions());
		Handle.setScales(Handle.getScale());
		 // Fills the first free upper slot. Slot k+1 is used when the count is k or when its
		 // Delete flag is set, tested in order for slots 1, 2 and 3. Example: with three upper
		 // texts, deleting textView1 leaves the count at 2 and Delete1 true, so slot 1 is refilled
		 // and the count returns to 3. The new slot gets placeholder text, a red highlight and the
		 // selection, and Reduction restores the positions.
		 if( Model.text_t_num_0==0||Model.text_Delete1){
			Model.text_Delete1=false;
			Model.text_num=1;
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
			Model.text_t_num_0++;
			Reduction();
		}else if( Model.text_t_num_0==1||Model.text_Delete2){
			Model.text_Delete2=false;
			Model.text_num=2;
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
			Model.text_t_num_0++;
			Reduction();
		}else if( Model.text_t_num_0==2||Model.text_Delete3){
			Model.text_Delete3=false;
			Model.text_num=3;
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
			Model.text_t_num_0++;
			Reduction();
		}else if( Model.text_t_num_0==3){
			Toast.makeText(getApplicationContext(), "上行文本数据已满,不能再添加文本", 2000).show();
		}
	}
	
public void new_textView_180(){
		 // Same rule for the lower group, textView4 to textView6, counted in Model.text_t_num_180.
		 if( Model.text_t_num_180==0||Model.text_Delete4){
			Model.text_num=4;
			Model.text_Delete4=false;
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
			Model.text_t_num_180++;
			Reduction();
		}else if( Model.text_t_num_180==1||Model.text_Delete5){
			Model.text_num=5;
			Model.text_Delete5=false;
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
			Model.text_t_num_180++;
			Reduction();
		}else if( Model.text_t_num_180==2||Model.text_Delete6){
			Model.text_num=6;
			Model.text_Delete6=false;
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
			Model.text_t_num_180++;
			Reduction();
		}else if( Model.text_t_num_180==3){
			Toast.makeText(getApplicationContext(), "下行文本数据已满,不能再添加文本", 2000).show();
		}
	}


/**复制文本*/
	public void Copy(View view){
		// Same dialog pattern as new_textView_0(View), leading to Copy_textView_0 or
		// Copy_textView_180.
		Handle.setPositionF(PrintPositions());
		
		new Intent();
		String[] font_item={"复制上行内容","复制下行内容"};
		AlertDialog.Builder builder1 = new AlertDialog.Builder(printExcelF.this) 
		.setTitle("复制")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setSingleChoiceItems(font_item, 0, new DialogInterface.OnClickListener() {  
		
		 @Override  
		 public void onClick(DialogInterface dialog, int which) {  
		
		 dialog.dismiss();
		
		 if(which==0){
		  Copy_textView_0();
		 }else if(which==1){
		  Copy_textView_180();
		 }  
		
		 }  
		
		}).setNegativeButton("取消",null);  
		
		builder1.show(); 
}
	public void Copys(View view){
		// Only stores the edit box text in Model.Copys.
		Model.Copys=editText1.getText().toString();
	}
	public void Copy_textView_0(){
		
		Handle.setPositionF(PrintPositions());
		Handle.setScales(Handle.getScale());
		// Copies the edit box text into the first free upper slot, using the same rule as
		// new_textView_0(); onTouch fills the edit box with the selected item's content. An empty
		// box stops with a toast.
		if(editText1.getText().toString().equals("")){
			Toast.makeText(getApplicationContext(), "请点击选择屏幕上要复制的内容", 2000).show();
		}else if( Model.text_t_num_0==0||Model.text_Delete1){
			Model.text_Delete1=false;
			Model.text_num=1;
			textView1.setVisibility(View.VISIBLE);
			textView1.setText(editText1.getText().toString());
			Handle.setTextView1(editText1.getText().toString());
			textView1.setTextColor(Color.RED);
			textView2.setTextColor(Color.GRAY);
			textView3.setTextColor(Color.GRAY);
			textView4.setTextColor(Color.GRAY);
			textView5.setTextColor(Color.GRAY);
			textView6.setTextColor(Color.GRAY);
			Model.text_t_num_0++;
			Reduction();
		}else if( Model.text_t_num_0==1||Model.text_Delete2){
			Model.text_Delete2=false;
			Model.text_num=2;
			textView2.setVisibility(View.VISIBLE);
			textView2.setText(editText1.getText().toString());
			Handle.setTextView2(editText1.getText().toString());
			textView1.setTextColor(Color.GRAY);
			textView2.setTextColor(Color.RED);
			textView3.setTextColor(Color.GRAY);
			textView4.setTextColor(Color.GRAY);
			textView5.setTextColor(Color.GRAY);
			textView6.setTextColor(Color.GRAY);
			Model.text_t_num_0++;
			Reduction();
		}else if( Model.text_t_num_0==2||Model.text_Delete3){
			Model.text_Delete3=false;
			Model.text_num=3;
			textView3.setVisibility(View.VISIBLE);
			textView3.setText(editText1.getText().toString());
			Handle.setTextView3(editText1.getText().toString());
			textView1.setTextColor(Color.GRAY);
			textView2.setTextColor(Color.GRAY);
			textView3.setTextColor(Color.RED);
			textView4.setTextColor(Color.GRAY);
			textView5.setTextColor(Color.GRAY);
			textView6.setTextColor(Color.GRAY);
			Model.text_t_num_0++;
			Reduction();
		}else if( Model.text_t_num_0==3){
			Toast.makeText(getApplicationContext(), "上行文本数据已满,不能再添加文本", 2000).show();
		}
				
}
	
	public void Copy_textView_180(){
		 // Lower-group counterpart of Copy_textView_0.
		 if(editText1.getText().toString().equals("")){
				Toast.makeText(getApplicationContext(), "请点击选择屏幕上要复制的内容", 2000).show();
			}else if( Model.text_t_num_180==0||Model.text_Delete4){
			Model.text_num=4;
			Model.text_Delete4=false;
			textView4.setVisibility(View.VISIBLE);
			textView4.setText(editText1.getText().toString());
			Handle.setTextView4(editText1.getText().toString());
			textView1.setTextColor(Color.GRAY);
			textView2.setTextColor(Color.GRAY);
			textView3.setTextColor(Color.GRAY);
			textView4.setTextColor(Color.RED);
			textView5.setTextColor(Color.GRAY);
			textView6.setTextColor(Color.GRAY);
			Model.text_t_num_180++;
			Reduction();
		}else if( Model.text_t_num_180==1||Model.text_Delete5){
			Model.text_num=5;
			Model.text_Delete5=false;
			textView5.setVisibility(View.VISIBLE);
			textView5.setText(editText1.getText().toString());
			Handle.setTextView5(editText1.getText().toString());
			textView1.setTextColor(Color.GRAY);
			textView2.setTextColor(Color.GRAY);
			textView3.setTextColor(Color.GRAY);
			textView4.setTextColor(Color.GRAY);
			textView5.setTextColor(Color.RED);
			textView6.setTextColor(Color.GRAY);
			Model.text_t_num_180++;
			Reduction();
		}else if( Model.text_t_num_180==2||Model.text_Delete6){
			Model.text_num=6;
			Model.text_Delete6=false;
			textView6.setVisibility(View.VISIBLE);
			textView6.setText(editText1.getText().toString());
			Handle.setTextView6(editText1.getText().toString());
			textView1.setTextColor(Color.GRAY);
			textView2.setTextColor(Color.GRAY);
			textView3.setTextColor(Color.GRAY);
			textView4.setTextColor(Color.GRAY);
			textView5.setTextColor(Color.GRAY);
			textView6.setTextColor(Color.RED);
			Model.text_t_num_180++;
			Reduction();
		}else if( Model.text_t_num_180==3){
			Toast.makeText(getApplicationContext(), "下行文本数据已满,不能再添加文本", 2000).show();
		}
}
	
	/**写文本的多功能*/
	public void new_textView_0_s(int i){
		if(i==0){
			Model.text_num=1;
			textView1.setVisibility(View.VISIBLE);
			textView1.setText("新增打印内容1");
			Handle.setTextView1("新增打印内容1");
			
			Model.text_t_num_0=1;
			Reduction();
		}else if(i==1){
			Model.text_num=2;
			textView1.setVisibility(View.VISIBLE);
			textView1.setText("新增打印内容1");
			Handle.setTextView1("新增打印内容1");
			textView2.setVisibility(View.VISIBLE);
			textView2.setText("新增打印内容2");
			Handle.setTextView2("新增打印内容2");
			
			Model.text_t_num_0=2;
			Reduction();
		}else if(i==2){
			Model.text_num=3;
			textView1.setVisibility(View.VISIBLE);
			textView1.setText("新增打印内容1");
			Handle.setTextView1("新增打印内容1");
			textView2.setVisibility(View.VISIBLE);
			textView2.setText("新增打印内容2");
			Handle.setTextView2("新增打印内容2");
			textView3.setVisibility(View.VISIBLE);
			textView3.setText("新增打印内容3");
			Handle.setTextView3("新增打印内容3");
			
			Model.text_t_num_0=3;
			Reduction();
		}else if(i==3){
			Model.text_num=4;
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
			
			Model.text_t_num_0=4;
			Reduction();
		}else if(i==4){
			Model.text_num=5;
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

			Model.text_t_num_0=5;
			Reduction();
		}else if(i==5){
			Model.text_num=6;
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
			
			Model.text_t_num_0=6;
			Reduction();
		}
		
	}
	
	  /**
	   * Rotates the canvas about (x, y), draws, then rotates it back, so later drawing on the same
	   * canvas is unaffected.
	   */
	  void drawText(Canvas canvas, String text, float x, float y, Paint paint,
		        float angle) {
		    if (angle != 0) {
		        canvas.rotate(angle, x, y);
		    }
		    canvas.drawText(text, x, y, paint);
		    if (angle != 0) {
		        canvas.rotate(-angle, x, y);
		    }
		}
	
	
	//还原控件
	public void Reduction(){
		// Posts Location 15 ms later on the UI thread, after the current event has been handled.
		// Views moved by setText, setVisibility or text-size changes are then put back at Handle's
		// coordinates.
		Handler handler = new Handler();  
        Runnable runnable = new Runnable() {  
            @Override  
            public void run() {  
            	Location();
            }  
        };  
        long timespan = 15;//毫秒  
        handler.postDelayed(runnable, timespan);
        
	}
	
	/**错误点位置复位*/
	public void Automatic_alignment(){
		// Moves the text views to Handle.PrintPositionF(). Upper views get their top-left at the
		// stored pair; lower views get their right edge at the stored x and sit 30 pixels higher.
		// The codes are not moved, and the result is stored back into Handle.
		textView1.layout(Handle.PrintPositionF()[0], Handle.PrintPositionF()[1], Handle.PrintPositionF()[0]+textView1.getWidth(), Handle.PrintPositionF()[1]+textView1.getHeight());
		 textView2.layout(Handle.PrintPositionF()[2], Handle.PrintPositionF()[3], Handle.PrintPositionF()[2]+textView2.getWidth(), Handle.PrintPositionF()[3]+textView2.getHeight());
		 textView3.layout(Handle.PrintPositionF()[4], Handle.PrintPositionF()[5], Handle.PrintPositionF()[4]+textView3.getWidth(), Handle.PrintPositionF()[5]+textView3.getHeight());
		 textView4.layout(Handle.PrintPositionF()[6]-textView4.getWidth(), Handle.PrintPositionF()[7]-30, Handle.PrintPositionF()[6], Handle.PrintPositionF()[7]+textView4.getHeight()-30);
		 textView5.layout(Handle.PrintPositionF()[8]-textView5.getWidth(), Handle.PrintPositionF()[9]-30, Handle.PrintPositionF()[8], Handle.PrintPositionF()[9]+textView5.getHeight()-30);
		 textView6.layout(Handle.PrintPositionF()[10]-textView6.getWidth(), Handle.PrintPositionF()[11]-30, Handle.PrintPositionF()[10], Handle.PrintPositionF()[11]+textView6.getHeight()-30);
					 
					 Handle.setPositionF(PrintPositions());
					     Handle.setScales(Handle.getScale());
	}
	public void Automatic_alignment(View view){
	   Automatic_alignment();
	}
	/***居中对齐**/
	public void Centering_alignment(View view){
		// Centres every text view across the label width in pixels and keeps its top. Example:
		// width 50 and scale 10 give 500, so a 180-pixel view gets left (500 - 180) / 2 = 160. The
		// codes are not moved.
		Handle.setPositionF(PrintPositions());
	     
	     Handle.setScales(Handle.getScale());
		int[] Positions=Handle.getPositionF();
		textView1.layout((Handle.getWidth()*Handle.getScale()-textView1.getWidth())/2, Positions[1], (Handle.getWidth()*Handle.getScale()-textView1.getWidth())/2+textView1.getWidth(), Positions[1]+textView1.getHeight());
		 textView2.layout((Handle.getWidth()*Handle.getScale()-textView2.getWidth())/2, Positions[3], (Handle.getWidth()*Handle.getScale()-textView2.getWidth())/2+textView2.getWidth(), Positions[3]+textView2.getHeight());
		 textView3.layout((Handle.getWidth()*Handle.getScale()-textView3.getWidth())/2, Positions[5], (Handle.getWidth()*Handle.getScale()-textView3.getWidth())/2+textView3.getWidth(), Positions[5]+textView3.getHeight());
		 textView4.layout((Handle.getWidth()*Handle.getScale()-textView4.getWidth())/2, Positions[7], (Handle.getWidth()*Handle.getScale()-textView4.getWidth())/2+textView4.getWidth(), Positions[7]+textView4.getHeight());
		 textView5.layout((Handle.getWidth()*Handle.getScale()-textView5.getWidth())/2, Positions[9], (Handle.getWidth()*Handle.getScale()-textView5.getWidth())/2+textView5.getWidth(), Positions[9]+textView5.getHeight());
		 textView6.layout((Handle.getWidth()*Handle.getScale()-textView6.getWidth())/2,Positions[11], (Handle.getWidth()*Handle.getScale()-textView6.getWidth())/2+textView6.getWidth(),Positions[11]+textView6.getHeight());
		 
		 Handle.setPositionF(PrintPositions());
	     
	     Handle.setScales(Handle.getScale());
	}
	/***确定*/
	public void qued(View view){
	// Applies the edit box to the item chosen by Model.text_num. Text slots reject text whose
	// estimated width exceeds the screen. Accepted text on a slot marked deleted raises that
	// group's count again, undoing Delete's decrement. QR slots rebuild the image at the font 7 or
	// font 8 size and store the text, and mode 10 parses the copy count. Reduction runs in every
	// text-slot branch, whether the text is accepted or not.
	if(editText1.getText().toString().length()>0){
			
			/***所有的输入对象*/
				if( Model.text_num==1){
					
					// Width estimate, in integer arithmetic: String_length / 2 * font * scale + 2
					// * font * scale. Example: String_length 20, font 3 and scale 17 give 10 * 51
					// + 102 = 612, which is accepted on a 1080-pixel screen.
					if(Handle.String_length(editText1.getText().toString())/2*Handle.getFont1()*Handle.getScale()+(Handle.getFont1()*Handle.getScale()*2)>screenWidth){
						Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
					}else{
						Log.e("model.text_t_num_0", "//"+Model.text_t_num_0);
						if(Model.text_Delete1){
							Model.text_t_num_0++;
						}
						Model.text_num=1;
						Model.text_Delete1=false;
						textView1.setText(editText1.getText().toString());
						Handle.setTextView1(editText1.getText().toString());
						Model.setText_name(editText1.getText().toString());
					}
					Reduction();
					
				}else if( Model.text_num==2){
					
					if(Handle.String_length(editText1.getText().toString())/2*Handle.getFont2()*Handle.getScale()+(Handle.getFont2()*Handle.getScale()*2)>screenWidth){
						Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
					}else{
						if(Model.text_Delete2){
							Model.text_t_num_0++;
						}
						Model.text_num=2;
						Model.text_Delete2=false;
						textView2.setText(editText1.getText().toString());
						Handle.setTextView2(editText1.getText().toString());
						Model.setText_name(editText1.getText().toString());
					}
					Reduction();
					
				}else if( Model.text_num==3){
					
					if(Handle.String_length(editText1.getText().toString())/2*Handle.getFont3()*Handle.getScale()+(Handle.getFont3()*Handle.getScale()*2)>screenWidth){
						Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
					}else{
						if(Model.text_Delete3){
							Model.text_t_num_0++;
						}
						Model.text_num=3;
						Model.text_Delete3=false;
						textView3.setText(editText1.getText().toString());
						Handle.setTextView3(editText1.getText().toString());
						Model.setText_name(editText1.getText().toString());
					}
					Reduction();
					
				}else if( Model.text_num==4){
					
					if(Handle.String_length(editText1.getText().toString())/2*Handle.getFont4()*Handle.getScale()+(Handle.getFont4()*Handle.getScale()*2)>screenWidth){
						Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
					}else{
						if(Model.text_Delete4){
							Model.text_t_num_180++;
						}
						Model.text_num=4;
						Model.text_Delete4=false;
						textView4.setText(editText1.getText().toString());
						Handle.setTextView4(editText1.getText().toString());
						Model.setText_name(editText1.getText().toString());
						
					}
					Reduction();
					
				}else if( Model.text_num==5){
					
					if(Handle.String_length(editText1.getText().toString())/2*Handle.getFont5()*Handle.getScale()+(Handle.getFont5()*Handle.getScale()*2)>screenWidth){
						Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
					}else{
						if(Model.text_Delete5){
							Model.text_t_num_180++;
						}
						Model.text_num=5;
						Model.text_Delete5=false;
						textView5.setText(editText1.getText().toString());
						Handle.setTextView5(editText1.getText().toString());
						Model.setText_name(editText1.getText().toString());
					}
					Reduction();
					
				}else if( Model.text_num==6){
					
					if(Handle.String_length(editText1.getText().toString())/2*Handle.getFont6()*Handle.getScale()+(Handle.getFont6()*Handle.getScale()*2)>screenWidth){
						Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
					}else{
						if(Model.text_Delete6){
							Model.text_t_num_180++;
						}
						Model.text_num=6;
						Model.text_Delete6=false;
						textView6.setText(editText1.getText().toString());
						Handle.setTextView6(editText1.getText().toString());
						Model.setText_name(editText1.getText().toString());
					}
					Reduction();
					
				}else if( Model.text_num==7){
					
						try {
							Qr_code1.setImageBitmap(Create2DCode(editText1.getText().toString(),QR_sizes[Handle.getFont7()]));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (WriterException e) {
							e.printStackTrace();
						}
						Model.string_qr_code1=editText1.getText().toString();
						Handle.setQR_code_text1(editText1.getText().toString());
						Model.setText_name(editText1.getText().toString());
					Reduction();
					
				}else if( Model.text_num==8){
					
						try {
							Qr_code2.setImageBitmap(Create2DCode(editText1.getText().toString(),QR_sizes[Handle.getFont8()]));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (WriterException e) {
							e.printStackTrace();
						}
						Model.string_qr_code2=editText1.getText().toString();
						Handle.setQR_code_text2(editText1.getText().toString());
						Model.setText_name(editText1.getText().toString());
					Reduction();
					
				}else if( Model.text_num==10){
					//打印份数
					try {
						 Model.print_copy_number=Integer.parseInt(editText1.getText().toString());
						 Reduction();
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "请填写正确的打印份数", Toast.LENGTH_LONG).show();
					}
				}
				
		}else{
			Reduction();
			Toast.makeText(getApplicationContext(), "请在文本框输入内容", 2000).show();
		}
	}
	public void Delete(View view){
		// Clears the selected item. Text slots empty their view and their Handle text, set the
		// Delete flag and lower their group count, not below 0, so adding or copying can refill
		// that slot. Codes are hidden, their Handle flag is cleared, and Model.text_qr_code is
		// lowered and copied to Handle.setQR_code. Example: with both codes, deleting Qr_code1
		// leaves the count at 1 with only flag 2 set, so labelBitmap prints Qr_code2.
		if(editText1.getText().toString().equals("")){
			Toast.makeText(getApplicationContext(), "删除内容为空，请点击选择要删除的内容", 2000).show();
		}else{
			/***所有的输入对象*/
				if( Model.text_num==1){
					
					textView1.setText("");
					editText1.setText("");
					Handle.setTextView1("");
					Model.text_Delete1=true;
					if(Model.text_t_num_0>0){
						Model.text_t_num_0--;
					}
					Reduction();
					
				}else if( Model.text_num==2){

					textView2.setText("");
					editText1.setText("");
					Handle.setTextView2("");
					Model.text_Delete2=true;
					if(Model.text_t_num_0>0){
					Model.text_t_num_0--;
					}
					Reduction();
					
				}else if( Model.text_num==3){

					textView3.setText("");
					editText1.setText("");
					Handle.setTextView3("");
					Model.text_Delete3=true;
					if(Model.text_t_num_0>0){
					Model.text_t_num_0--;
					}
					Reduction();
					
				}else if( Model.text_num==4){

					textView4.setText("");
					editText1.setText("");
					Handle.setTextView4("");
					Model.text_Delete4=true;
					if(Model.text_t_num_180>0){
					Model.text_t_num_180--;
					}
					Reduction();
					
				}else if( Model.text_num==5){

					textView5.setText("");
					editText1.setText("");
					Handle.setTextView5("");
					Model.text_Delete5=true;
					if(Model.text_t_num_180>0){
					Model.text_t_num_180--;
					}
					Reduction();
					
				}else if( Model.text_num==6){

					textView6.setText("");
					editText1.setText("");
					Handle.setTextView6("");
					Model.text_Delete6=true;
					if(Model.text_t_num_180>0){
					Model.text_t_num_180--;
					}
					Reduction();
					
				}else if( Model.text_num==7){
					
					Qr_code1.setVisibility(View.GONE);
					Model.qr_Delete1=true;
					Handle.setQR_code1(0);
					Handle.setQR_code_text1("二维码1为空");
					Model.text_qr_code--;
					editText1.setText("");
					Log.e("Model.text_qr_code", "Model.text_qr_code"+Model.text_qr_code);
					Handle.setQR_code(Model.text_qr_code);
					Reduction();
					
				}else if( Model.text_num==8){

					Handle.setQR_code2(0);
					Qr_code2.setVisibility(View.GONE);
					Model.qr_Delete2=true;
					Handle.setQR_code_text2("二维码2为空");
					editText1.setText("");
					Model.text_qr_code--;
					Log.e("Model.text_qr_code", "Model.text_qr_code"+Model.text_qr_code);
					Handle.setQR_code(Model.text_qr_code);
					Reduction();
					
				}
		
		}
		
	}
	public void Larger(View view){
		// Grows the selected item by one step. Text fonts rise by one and drop back if qued's
		// width estimate, computed from the edit box text, exceeds the screen; the view's pixel
		// size is font * scale. Codes stop at index 10 and are rebuilt from the edit box text.
		// Mode 10 parses the copy count as qued does.
		Handle.setBigFlag(1);
		Handle.setPositionF(PrintPositions());
		Handle.setScales(Handle.getScale());
			/***所有的输入对象*/
				if( Model.text_num==1){
					
					Handle.setFont1(Handle.getFont1()+1);
					if(Handle.String_length(editText1.getText().toString())/2*Handle.getFont1()*Handle.getScale()+(Handle.getFont1()*Handle.getScale()*2)>screenWidth){
						Handle.setFont1(Handle.getFont1()-1);
					}else{
						textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1()*Handle.getScale());
					}
					
					Reduction();
					
				}else if( Model.text_num==2){
					Handle.setFont2(Handle.getFont2()+1);
					if(Handle.String_length(editText1.getText().toString())/2*Handle.getFont2()*Handle.getScale()+(Handle.getFont2()*Handle.getScale()*2)>screenWidth){
						Handle.setFont2(Handle.getFont2()-1);
					}else{
						textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2()*Handle.getScale());
					}
					Reduction();
					
				}else if( Model.text_num==3){
					Handle.setFont3(Handle.getFont3()+1);
					if(Handle.String_length(editText1.getText().toString())/2*Handle.getFont3()*Handle.getScale()+(Handle.getFont3()*Handle.getScale()*2)>screenWidth){
						Handle.setFont3(Handle.getFont3()-1);
					}else{
						textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3()*Handle.getScale());
					}
					Reduction();
					
				}else if( Model.text_num==4){
					Handle.setFont4(Handle.getFont4()+1);
					if(Handle.String_length(editText1.getText().toString())/2*Handle.getFont4()*Handle.getScale()+(Handle.getFont4()*Handle.getScale()*2)>screenWidth){
						Handle.setFont4(Handle.getFont4()-1);
					}else{
						textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4()*Handle.getScale());
					}
					Reduction();
					
				}else if( Model.text_num==5){
					Handle.setFont5(Handle.getFont5()+1);
					if(Handle.String_length(editText1.getText().toString())/2*Handle.getFont5()*Handle.getScale()+(Handle.getFont5()*Handle.getScale()*2)>screenWidth){
						Handle.setFont5(Handle.getFont5()-1);
					}else{
						textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5()*Handle.getScale());
					}
					Reduction();
					
				}else if( Model.text_num==6){
					Handle.setFont6(Handle.getFont6()+1);
					if(Handle.String_length(editText1.getText().toString())/2*Handle.getFont6()*Handle.getScale()+(Handle.getFont6()*Handle.getScale()*2)>screenWidth){
						Handle.setFont6(Handle.getFont6()-1);
					}else{
						textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale());
					}
					Reduction();
					
				}else if( Model.text_num==7){
					if(Handle.getFont7()!=10){
						Handle.setFont7(Handle.getFont7()+1);
						try {
							Qr_code1.setImageBitmap(Create2DCode(editText1.getText().toString(), QR_sizes[Handle.getFont7()]));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (WriterException e) {
							e.printStackTrace();
						}
						Model.string_qr_code1=editText1.getText().toString();
						Handle.setQR_code_text1(editText1.getText().toString());
						Reduction();
					}
					
				}else if( Model.text_num==8){
					if(Handle.getFont8()!=10){
						Handle.setFont8(Handle.getFont8()+1);
						try {
							Qr_code2.setImageBitmap(Create2DCode(editText1.getText().toString(),QR_sizes[Handle.getFont8()]));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (WriterException e) {
							e.printStackTrace();
						}
						Model.string_qr_code2=editText1.getText().toString();
						Handle.setQR_code_text2(editText1.getText().toString());
						Reduction();
					}
				}else if( Model.text_num==10){
					//打印份数
					try {
						 Model.print_copy_number=Integer.parseInt(editText1.getText().toString());
						 Reduction();
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "请填写正确的打印份数", Toast.LENGTH_LONG).show();
					}
				}
	}
	public void Small(View view){
		// Shrinks the selected item. Text fonts stop at 2 and codes stop at index 2, the same
		// lower bound as QR_shrink. Text sizes are again font * scale pixels.
		Handle.setSmllFonFlag(1);
		Handle.setPositionF(PrintPositions());
		Handle.setScales(Handle.getScale());
			/***所有的输入对象*/
				if( Model.text_num==1){
					
					if(Handle.getFont1()>2){
						Handle.setFont1(Handle.getFont1()-1);
						textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1()*Handle.getScale());
					}
					
					Reduction();
					
				}else if( Model.text_num==2){
					
					if(Handle.getFont2()>2){
						Handle.setFont2(Handle.getFont2()-1);
						textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2()*Handle.getScale());
					}
					
					Reduction();
					
				}else if( Model.text_num==3){
					
					if(Handle.getFont3()>2){
						Handle.setFont3(Handle.getFont3()-1);
						textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3()*Handle.getScale());
					}
					
					Reduction();
					
				}else if( Model.text_num==4){
					
					if(Handle.getFont4()>2){
						Handle.setFont4(Handle.getFont4()-1);
						textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4()*Handle.getScale());
					}
					
					Reduction();
					
				}else if( Model.text_num==5){
					
					if(Handle.getFont5()>2){
						Handle.setFont5(Handle.getFont5()-1);
						textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5()*Handle.getScale());
					}
					
					Reduction();
					
				}else if( Model.text_num==6){
					
					if(Handle.getFont6()>2){
						Handle.setFont6(Handle.getFont6()-1);
						textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale());
					}
					
					Reduction();
					
				}else if( Model.text_num==7){
					
					if(Handle.getFont7()!=2){
						Handle.setFont7(Handle.getFont7()-1);
						try {
							Qr_code1.setImageBitmap(Create2DCode(editText1.getText().toString(), QR_sizes[Handle.getFont7()]));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (WriterException e) {
							e.printStackTrace();
						}
						Reduction();
					}
					
				}else if( Model.text_num==8&&Handle.getFont8()!=2){
					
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
	public void Insert(View view){
		// Insert, Bar_code and Alignment each show one of the three tool rows and hide the other
		// two. Positions are stored first and Reduction restores them, since the visibility change
		// lays the screen out again.
		Handle.setPositionF(PrintPositions());
		Handle.setScales(Handle.getScale());
		linearLayout2.setVisibility(View.VISIBLE);
		linearLayout3.setVisibility(View.GONE);
		linearLayout4.setVisibility(View.GONE);
		Reduction();
	}
	public void Bar_code(View view){
		Handle.setPositionF(PrintPositions());
		Handle.setScales(Handle.getScale());
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.VISIBLE);
		linearLayout4.setVisibility(View.GONE);
		Reduction();
	}
	public void Alignment(View view){
		Handle.setPositionF(PrintPositions());
		Handle.setScales(Handle.getScale());
		linearLayout2.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		linearLayout4.setVisibility(View.VISIBLE);
		Reduction();
	}
	
	public void QR_codeView(){
			 if(Handle.getQR_code()==1){
				 try {
					 if(Handle.getQR_code_text1().toString()!=""){
						 Qr_code1.setImageBitmap(Create2DCode(Handle.getQR_code_text1(), QR_sizes[Handle.getFont7()]));
					 }
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (WriterException e) {
						e.printStackTrace();
					}
			 }else if(Handle.getQR_code()==2){
				 try {
					 if(Handle.getQR_code_text1().toString()!=""){
							Qr_code1.setImageBitmap(Create2DCode(Handle.getQR_code_text1(), QR_sizes[Handle.getFont7()]));
					 }
					 if(Handle.getQR_code_text2().toString()!=""){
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
	     * 去生成一个二维码的图片，这里主要是为了返回一个Bitmap对象
	     * @param string 二维码内容
	     * @param size 二维码尺寸，会乘以当前比例尺
	     * @return
	     * @throws WriterException
	     * @throws UnsupportedEncodingException
	     */
	    public Bitmap Create2DCode(String string, int size) throws WriterException, UnsupportedEncodingException {
			//生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
	    	int wi=size*Handle.getScale();
			// Encodes string as a square QR code of size * scale pixels, with lowest error
			// correction, no quiet zone and UTF-8. The matrix is then copied into an ARGB bitmap,
			// black for set modules and white otherwise, and the bitmap takes the matrix's own
			// width and height. Example: size 17 at scale 10 requests 170 pixels.
			Hashtable hashtable=new Hashtable<>();
			hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
			hashtable.put(EncodeHintType.MARGIN, 0);
			hashtable.put(EncodeHintType.CHARACTER_SET, "UTF-8");
	        BitMatrix matrix = new MultiFormatWriter().encode(new String(string.getBytes("UTF-8")),
	                BarcodeFormat.QR_CODE, wi, wi,hashtable);
	        int width = matrix.getWidth();
	        int height = matrix.getHeight();
	        //二维矩阵转为一维像素数组,也就是一直横着排了
	        int[] pixels = new int[width * height];

	        for (int y = 0; y < height; y++) {
	            for (int x = 0; x < width; x++) {
	                if (matrix.get(x, y)) {
	                    pixels[y * width + x] = 0xff000000;
	                }else{
	                	pixels[y * width + x] = 0xffffffff;
	                }
	            }
	        }

	        Bitmap bitmap = Bitmap.createBitmap(width, height,
	                Bitmap.Config.ARGB_8888);
	        bitmap.setPixels(pixels,0,width,0,0,width,height);
	        return bitmap;
	    }
	    
	    /*********添加二维码********/
	    public void newQR_Code(View view){
	    	// Adds a code, up to two, counted in Model.text_qr_code and mirrored to
	    	// Handle.setQR_code. With no codes, Qr_code1 is used and shown again if it had been
	    	// deleted. With one code, Qr_code1 is used when deleted or when its Handle flag is 0;
	    	// otherwise Qr_code2 is used. The new code gets placeholder text, its Handle flag and
	    	// the selection (7 or 8), and every text view turns gray.
	    	Handle.setPositionF(PrintPositions());
	    	Log.e("Model.text_qr_code", "//"+Model.text_qr_code);
	    	if(Model.text_qr_code==0){
	    		if(Model.qr_Delete1){
	    			try {
	    				Model.text_num=7;
	    				Qr_code1.setVisibility(View.VISIBLE);
							Qr_code1.setImageBitmap(Create2DCode("二维码1", QR_sizes[Handle.getFont7()]));
							Model.string_qr_code1="二维码1";
	    				Model.qr_Delete1=false;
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
	    			
	    		}else{
	    			
	    			try {
	    				Model.text_num=7;
						Qr_code1.setImageBitmap(Create2DCode("二维码1", QR_sizes[Handle.getFont7()]));
						
						Handle.setCodeFlag(1);
						Model.string_qr_code1="二维码1";
						Handle.setQR_code_text1("二维码1");
	    				editText1.setText("二维码1");
	    				Handle.setQR_code1(1);
						Model.text_qr_code++;
						Handle.setQR_code(Model.text_qr_code);
						
						Qr_code1.setImageBitmap(Create2DCode(editText1.getText().toString(),QR_sizes[Handle.getFont7()]));
						Model.string_qr_code1=editText1.getText().toString();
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
	    	}else if(Model.text_qr_code==1){
	    		if(Model.qr_Delete1||Handle.getQR_code1()==0){
					
					try {
						Model.text_num=7;
						Qr_code1.setVisibility(View.VISIBLE);
								Qr_code1.setImageBitmap(Create2DCode("二维码1", QR_sizes[Handle.getFont7()]));
								Model.string_qr_code1="二维码1";
								Model.qr_Delete1=false;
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
		    		}else if(Model.qr_Delete2||Handle.getQR_code2()==0){
		    			
		    			try {
		    				Model.text_num=8;
		    				Qr_code2.setVisibility(View.VISIBLE);
		    				Qr_code2.setImageBitmap(Create2DCode("二维码2", QR_sizes[Handle.getFont8()]));
							Model.string_qr_code2="二维码2";
							Model.qr_Delete2=false;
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
		    			
		    		}else{
		    			
		    			try {
		    				Model.text_num=8;
		    				Handle.setCodeFlag(1);
		    				Qr_code2.setImageBitmap(Create2DCode("二维码2", QR_sizes[Handle.getFont8()]));
							Model.string_qr_code2="二维码2";
								Handle.setQR_code2(1);
								Handle.setQR_code_text2("二维码2");
								editText1.setText("二维码2");
		    				Model.text_qr_code++;  
		    				Handle.setQR_code(Model.text_qr_code);
		    				
		    				Qr_code2.setImageBitmap(Create2DCode(editText1.getText().toString(),QR_sizes[Handle.getFont8()]));
		    				Model.string_qr_code2=editText1.getText().toString();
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
			}else if(Model.text_qr_code==2){
				Toast.makeText(getApplicationContext(), "二维码只能添加两个", 1000).show();
					}
	    }
	    
	 
	    //二维码样式筛选
	    public void styleQR_Code(){
	     // Rebuilds the codes from Handle at start-up. A count of 1 restores whichever slot has
	     // its flag set, checking Qr_code1 first; a count of 2 restores both. Sizes use the
	     // QR_sizes entries at Handle.getFont7() and getFont8().
	     if(Handle.getQR_code()==1){
	    	 if(Handle.getQR_code1()==1){
				 try {
						Qr_code1.setImageBitmap(Create2DCode(Handle.getQR_code_text1(), QR_sizes[Handle.getFont7()]));
						Model.string_qr_code1=Handle.getQR_code_text1();
						Handle.setQR_code_text1(Handle.getQR_code_text1());
						// Model.text_qr_code is set only after a successful encode, so newQR_Code
						// counts from the codes actually restored.
						Model.text_qr_code=1;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (WriterException e) {
						e.printStackTrace();
					}
			 }else if(Handle.getQR_code2()==1){
				 try {
						Qr_code2.setImageBitmap(Create2DCode(Handle.getQR_code_text2(), QR_sizes[Handle.getFont8()]));
						Model.string_qr_code2=Handle.getQR_code_text2();
						Handle.setQR_code_text2(Handle.getQR_code_text2());
						Model.text_qr_code=1;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (WriterException e) {
						e.printStackTrace();
					}
			 }
	    	 
	     }else if(Handle.getQR_code()==2){
	    	 
	    	 try {
					Qr_code1.setImageBitmap(Create2DCode(Handle.getQR_code_text1(), QR_sizes[Handle.getFont7()]));
					Model.string_qr_code1=Handle.getQR_code_text1();
					Handle.setQR_code_text1(Handle.getQR_code_text1());
					Model.text_qr_code=2;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (WriterException e) {
					e.printStackTrace();
				}
		 
			 try {
					Qr_code2.setImageBitmap(Create2DCode(Handle.getQR_code_text2(), QR_sizes[Handle.getFont8()]));
					Model.string_qr_code2=Handle.getQR_code_text2();
					Handle.setQR_code_text2(Handle.getQR_code_text2());
					Model.text_qr_code=2;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (WriterException e) {
					e.printStackTrace();
				}
	    	 
	     }
	    }
	/**断开蓝牙连接并退出界面*/
	public void Signout(View view){
		
		// Closes the Bluetooth connection if sendFile opened one, then leaves the screen.
		// onDestroy checks the connection again.
		if(connection!=null){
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
	
	public void Print_copy_number(View view){
		// Switches the selection to the copy count (mode 10). The text views turn gray and the
		// edit box shows the current count, for qued or Larger to parse.
		textView1.setTextColor(Color.GRAY);
		textView2.setTextColor(Color.GRAY);
		textView3.setTextColor(Color.GRAY);
		textView4.setTextColor(Color.GRAY);
		textView5.setTextColor(Color.GRAY);
		textView6.setTextColor(Color.GRAY);
		
		Model.text_num = 10;
		editText1.setText(Model.print_copy_number+"");
		Model.setText_name(Model.print_copy_number+"");
		
		Reduction();
	}
	public void Print_copy_numbers(View view){
			new AlertDialog.Builder(this).setTitle("打印份数")
			  .setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(copyChoices, 0, new DialogInterface.OnClickListener() {
			   @Override
			   public void onClick(DialogInterface dialog, int which) {
			    dialog.dismiss();
			    // copyChoices holds "1" to "10", so the chosen index maps straight to that copy count.
			    Model.print_copy_number=Integer.parseInt(copyChoices[which]);
			    Reduction();
			   }
			  })
			  
			  .setNegativeButton("取消", null).show();
			
	}
	public void Figure(View view){
		FontStyle();
	}
	
	public void Bold(View view){
		// Bold and FontStyle hide the six views, turn fake bold on or off, set the pixel size font
		// * scale, then show all six again. They also set Model.Typeface, which labelBitmap uses
		// for the printed paints, and Handle's thickness, 1 for bold and 0 for regular, which
		// onCreate reads to pick one of them next time.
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
		Model.Typeface=true;
		Handle.setThickness(1);
		Reduction();
	}
	
	private void FontStyle(){
		// Called from onCreate when the stored thickness is 0 or -1, and from Figure.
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
		Model.Typeface=false;
		Handle.setThickness(0);
		Reduction();
	}
	
	
}
