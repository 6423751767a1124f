/*
 * Lays out and prints labels over Bluetooth, one label for each row of a list passed in the
 * starting Intent. Readxml fills up to eleven text views and a QR image from a row. Location or
 * Locations place the views from a saved style string or from the position array kept in Handle,
 * and the Automatic_alignment methods then move them to fixed offsets. Editing buttons act on the
 * item chosen by Model.text_num and keep their results in static Handle and Model state. Print
 * runs a background loop that checks bounds in prints, renders labelBitmap and sends it in
 * sendFile for each row, while the main-thread handler loads the next row.
 */
package com.zalmenia.print.postek.View;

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
import com.zalmenia.print.postek.Controller.DrawViewG;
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
import java.util.StringTokenizer;

/**
 * The activity is also the touch listener for the text and image views. Because onTouch returns
 * false, these views still get their own default touch handling.
 */
public class NewPagePrintG extends Activity implements View.OnTouchListener,Serializable {
	private static final String TAG = "NewPagePrintG";
	public Model model;
	private PowerManager.WakeLock wakeLock = null;
	private PowerManager powerManager = null;
	/**
	 * Bluetooth link to the printer. sendFile builds it lazily from the address in getInformation
	 * and reuses it for later rows and later prints. onDestroy and Signout close it if it is open.
	 */
	Connection connection = null;
	/**
	 * Counter of status polls shared by sendFile and pand. pand raises it on every poll and resets
	 * it to 0 on a -86 reply or once it reaches 1000.
	 */
	private int Judgment = 0;
	/**
	 * Source of the printer address: Print checks getBDAddress before starting, and sendFile
	 * connects with getBDAddress1.
	 */
	private GetInformation getInformation;
    private  TextView textView1,textView2,textView3,textView4,textView5,textView6,textView7,textView8,textView9,textView10,textView11;
	/**
	 * Filled from the display metrics in onCreate. screenWidth also limits text length in qued and
	 * Larger, and it selects the 720-pixel alignment variants.
	 */
	private int screenWidth,screenHeight; // 屏幕宽高
	/**
	 * Screen pixels per label unit, computed as screenWidth / Handle.getHeight() with integer
	 * division. onCreate stores scale + 1 in Handle, and the rest of the class reads
	 * Handle.getScale rather than this field.
	 */
	private int scale;//宽高比
	private RelativeLayout rl, relative;
	private int width, height;
	private Button btn_Print,bnSel;
	private int lastX, lastY;
	private LinearLayout linearLayout2, linearLayout3,linearLayout4;
	private View view1,view2;
	private String PhoneBrand;
	private ImageView bmp,Qr_code1, Qr_code2;
	private ArrayList<String> TextviewList;
	private int Textview2column,Textview3column,Textview4column,Textview5column,Textview6column;
	private EditText editText1;
	/**
	 * Index of the row being printed. The print thread writes it and the main-thread handler reads
	 * it to decide whether to load another row.
	 */
	private int row=0;
	/**
	 * Number of rows in the Intent's infoList, set by Readxml. The print loop stops when row
	 * reaches this value.
	 */
	private int rows;
	/**
	 * Number of text fields in the current row, set by Readxml. A value above 8 changes the
	 * vertical offsets chosen in the Automatic_alignment methods.
	 */
	private int column;
	private String date;
	/**
	 * Shows dialogs and toasts. Its OnGuiThread methods are the ones used from the print thread.
	 */
	private UIHelper helper=new UIHelper(this);
	private int Qr_size = 3;
	/**
	 * QR edge sizes in label units, indexed by Handle.getFont7 or getFont8. Larger stops at index
	 * 10 and Small at index 2. Create2DCode multiplies the entry by the screen scale and
	 * labelBitmap multiplies it by 8. For example, index 6 gives 20 units, which is 560 screen
	 * pixels at scale 28 and 160 print pixels.
	 */
	private int[] QR_sizes = new int[]{0, 4, 7, 10, 13, 17, 20, 23, 26, 29, 32};
	private int[] TextView_sizes = new int[]{};
	private int count = 0;//点击次数
	/**
	 * count, firstClick and lastClick are reset together by clear().
	 */
	private long firstClick=0, lastClick=0;//第一次点击时间和第二次点击时间
	public String[] copyChoices = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
        /**
         * Builds the screen in a fixed order: window feature, layout, default font steps in
         * Handle, view lookups, the screen scale, font style, the first row, QR images and the
         * drawn background view. Views are placed by Location 350 ms later, once layout has run,
         * so the getWidth and getHeight values Location relies on are measured sizes.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState){
           // requestWindowFeature must run before setContentView. Android throws if a window
           // feature is requested after content has been added.
           requestWindowFeature(Window.FEATURE_NO_TITLE);
		   super.onCreate(savedInstanceState);
           setContentView(Tool.getLayoutId(getApplicationContext(), "newpage_g"));
           Handle.setCommonFlag(1);
           powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
           wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK , "My Lock");
           PhoneBrand= Build.BRAND;//获取手机品牌
           Log.e("品牌","//"+PhoneBrand);
           getInformation = new GetInformation();
           // The label size comes from whatever Handle already holds. Handle.getHeight is the
           // label's horizontal extent on this screen, because it divides the screen width.
           // Handle.getWidth is the vertical extent, which prints compares QR tops against.
           Handle.setWidth(Handle.getWidth());
           Handle.setHeight(Handle.getHeight());
           // Default size steps: 4 for the first two text views, 3 for views three to six, and 6
           // for each QR image, which indexes QR_sizes to 20 units. Views 7 to 11 have no step of
           // their own and reuse step 6 on screen.
           Handle.setFont1(4);
           Handle.setFont2(4);
           Handle.setFont3(3);
           Handle.setFont4(3);
           Handle.setFont5(3);
           Handle.setFont6(3);
           Handle.setFont7(6);
           Handle.setFont8(6);
           // All eleven text views are bound. Only the first six get touch listeners and are
           // reached by the editing commands; views 7 to 11 only show data from Readxml.
           textView1 = (TextView) this.findViewById(Tool.getId(getApplicationContext(), "new_textview1"));
           textView2 = (TextView) this.findViewById(Tool.getId(getApplicationContext(), "new_textview2"));
           textView3 = (TextView) this.findViewById(Tool.getId(getApplicationContext(), "new_textview3"));
           textView4 = (TextView) this.findViewById(Tool.getId(getApplicationContext(), "new_textview4"));
           textView5 = (TextView) this.findViewById(Tool.getId(getApplicationContext(), "new_textview5"));
           textView6 = (TextView) this.findViewById(Tool.getId(getApplicationContext(), "new_textview6"));
           textView7 = (TextView) this.findViewById(Tool.getId(getApplicationContext(), "new_textview7"));
           textView8 = (TextView) this.findViewById(Tool.getId(getApplicationContext(), "new_textview8"));
           textView9 = (TextView) this.findViewById(Tool.getId(getApplicationContext(), "new_textview9"));
           textView10 = (TextView) this.findViewById(Tool.getId(getApplicationContext(), "new_textview10"));
           textView11 = (TextView) this.findViewById(Tool.getId(getApplicationContext(), "new_textview11"));
		   // Opens the Bluetooth device search screen on top of this one. Unlike ReBluetooth, it
		   // does not clear the activities above an existing search screen.
		   bnSel=(Button)this.findViewById(Tool.getId(getApplicationContext(), "bn_sel"));
		   bnSel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(NewPagePrintG.this, SearchDeviceActivity.class);
					startActivity(intent);
				}
		   });
           btn_Print = (Button) this.findViewById(Tool.getId(getApplicationContext(), "button11"));
           editText1=(EditText)this.findViewById(Tool.getId(getApplicationContext(), "editText1"));
           textView1.setOnTouchListener(this);
           textView2.setOnTouchListener(this);
           textView3.setOnTouchListener(this);
           textView4.setOnTouchListener(this);
           textView5.setOnTouchListener(this);
           textView6.setOnTouchListener(this);
           // These are three tool panels. Insert, Bar_code and Alignment each show exactly one of
           // them and hide the other two.
           linearLayout2 = (LinearLayout) this.findViewById(Tool.getId(getApplicationContext(), "linearLayout2"));
           linearLayout3 = (LinearLayout) this.findViewById(Tool.getId(getApplicationContext(), "linearLayout4"));
           linearLayout4 = (LinearLayout) this.findViewById(Tool.getId(getApplicationContext(), "linearLayout5"));
           // Qr_code1 and Qr_code2 show the two QR codes. Delete hides them and newQR_Code shows
           // them again.
           Qr_code1 = (ImageView) this.findViewById(Tool.getId(getApplicationContext(), "imageView1"));
           Qr_code2 = (ImageView) this.findViewById(Tool.getId(getApplicationContext(), "imageView2"));
           bmp=(ImageView) this.findViewById(Tool.getId(getApplicationContext(), "imageView3"));
           Qr_code1.setOnTouchListener(this);
           Qr_code2.setOnTouchListener(this);
           bmp.setOnTouchListener(this);
           //获取屏幕大小
            DisplayMetrics metric = getResources().getDisplayMetrics();
            screenWidth = metric.widthPixels; // 屏幕宽度
             Handle.setScreenWidth(screenWidth);
            screenHeight = metric.heightPixels; // 屏幕高度
	        Log.e("screen",screenWidth+"*"+screenHeight);
            // Integer division: a 1080-pixel screen and a label height of 40 give 27, and the next
            // lines store 28. Handle.getHeight() must not be 0, or this division throws
            // ArithmeticException.
            scale=screenWidth/(Handle.getHeight());
            // When Handle.scaleG is set, the scale already stored in Handle is kept instead of the
            // freshly computed one. Otherwise setScale and setScales both get scale + 1.
            if(!Handle.scaleG){
            	Handle.setScale(scale+1);
            	Handle.setScales(scale + 1);
            }
	       // Thickness 0 or -1 selects the regular style and any other value the bold one. Both
	       // paths resize every text view and queue a relayout through Reduction.
	       if(Handle.getThickness()==0||Handle.getThickness()==-1){
	    	   FontStyle();
	       }else{
	    	   Bold(textView1);
	       }
           // model is an instance, but the rest of the class reads and writes Model's static
           // fields through the class name.
           model =new Model();
            view1=(View)NewPagePrintG.this.findViewById(Tool.getId(getApplicationContext(), "view1"));
            view2=(View)NewPagePrintG.this.findViewById(Tool.getId(getApplicationContext(), "view2"));
            // Row 0 is shown first. Readxml also stores the whole list in Handle and marks QR code
            // 1 as present, which makes styleQR_Code take its one-code branch and redraw Qr_code1
            // from the row's second field.
            Readxml(row);
            styleQR_Code();//实例化二维码和style信息
            // Adds a new DrawViewG to the relative container. onCreate is the only caller shown,
            // so this happens once per creation.
            DrawView();
            // onResume posts the same delayed call, so Location runs twice when the screen first
            // starts.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Location();
                }
            }, 350);
            }
       

        /**
         * The local relative hides the field of the same name. The view is created, invalidated
         * and then added, so it draws once it is attached.
         */
        private void DrawView(){
            RelativeLayout  relative = (RelativeLayout)this.findViewById(Tool.getId(getApplicationContext(), "relative"));
            DrawViewG dv= new DrawViewG(this);
            dv.invalidate();
            relative.addView(dv);
        }
        /**
         * Regular style: turns fake bold off on all eleven views and sets each size in pixels as
         * step times scale, minus 12 for views 1 and 2 and minus 5 for the rest. Step 4 at scale
         * 28 gives 4*28-12 = 100 px. It then records Model.Typeface false and thickness 0.
         */
        private void FontStyle(){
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
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1()*Handle.getScale()-12);
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2()*Handle.getScale()-12);
            textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3()*Handle.getScale()-5);
            textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4()*Handle.getScale()-5);
            textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5()*Handle.getScale()-5);
            textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale()-5);
            // Views 7 to 11 follow step 6, so changing font 6 resizes all five of them together
            // with textView6.
            textView7.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale()-5);
            textView8.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale()-5);
            textView9.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale()-5);
            textView10.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale()-5);
            textView11.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale()-5);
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
	        // labelBitmap reads Model.Typeface, so the printed weight of the first six views
	        // follows this flag, not the on-screen fake bold.
	        Model.Typeface=false;
	        Handle.setThickness(0);
	        // The new sizes change view widths, so positions are reapplied through Location 10 ms
	        // later.
	        Reduction();
        }
        //加粗
        public void Bold(View view){
        	// Bold style: the same resize as FontStyle with fake bold turned on. It then records
        	// Model.Typeface true and thickness 1, so labelBitmap bolds the first six printed
        	// views.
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
            textView11.setVisibility(View.VISIBLE);
            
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
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1()*Handle.getScale()-12);
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2()*Handle.getScale()-12);
            textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3()*Handle.getScale()-5);
            textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4()*Handle.getScale()-5);
            textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5()*Handle.getScale()-5);
            textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale()-5);
            textView7.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale()-5);
            textView8.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale()-5);
            textView9.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale()-5);
            textView10.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale()-5);
            textView11.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale()-5);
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
	        Model.Typeface=true;
	        Handle.setThickness(1);
	        Reduction(); 
        }

        //清零
	private void clear() {
		count = 0;
		firstClick = 0;
		lastClick = 0 ;
	}
	/**
	 * Empties all eleven text views so a row with fewer fields keeps no text from the previous
	 * row. Readxml calls this first.
	 */
	public void ClearTextview(){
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
      /**
       * Re-places the views 350 ms after each resume. Positions saved into Handle by onPause, or
       * changed while another screen was in front, are applied once layout has run.
       */
      @Override
      protected void onResume() {
           super.onResume();
          Log.e(TAG, "start onResume~~~");
          Handler handler = new Handler();
          handler.postDelayed(new Runnable() {
              public void run() {
          	 Location();
              }
          }, 350);
      }
      /**
       * Saves the current view positions and scale into Handle. Location restores them when this
       * screen, or another one reading Handle, resumes.
       */
      @Override
      protected void onPause() {
           super.onPause();
           Log.e(TAG, "start onPause~~~");
       	Handle.setPositionG( PrintPositions());
       	Handle.setScales(Handle.getScale());
      }
      @Override
      protected void onStop() {
           super.onStop();
           Log.e(TAG, "start onStop~~~");
       }
      /**
       * Closes the printer link if one was opened. A ConnectionException raised while closing is
       * only logged.
       */
      @Override
      protected void onDestroy() {
           super.onDestroy();
           Log.e(TAG, "start onDestroy~~~");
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
       * Shows row formatlist of the Intent's infoList: text fields go into the text views and the
       * row's second field becomes QR code 1. It also stores the list in Handle and sets rows,
       * column and the text count in Model. The print handler calls it again for each later row.
       */
      public void Readxml(int formatlist) {
    	  ClearTextview();
		 final Intent intent = getIntent();
		 ArrayList<String> infoStringList = new ArrayList<String>();
		 ArrayList<ArrayList<String>> infoList = new ArrayList<ArrayList<String>>();
		 // The infoList extra must be present. If it is missing, the result is null and size()
		 // throws.
		 infoList = (ArrayList<ArrayList<String>>) intent.getSerializableExtra("infoList");
		 Handle.setInfolist(infoList);
		 rows=infoList.size();
	
					 // formatlist must be below rows. The list's toString is split on ", ". For a
					 // row [id, code, name, price] the pieces are "[id", "code", "name", "price]".
					 // Piece 1 becomes the QR text, pieces 2 onward the text views, and column = 4
					 // - 2 = 2.
					 infoStringList=infoList.get(formatlist);
					 Log.e("infoList",""+infoStringList);
					 String string = infoStringList.toString();
					 String[] infogetmes = string.split(", ");
					 // The last text piece carries the list's closing bracket, which each branch
					 // strips with substring(0, length-1). The split assumes no field contains ",
					 // ", because such a field would add pieces and raise column.
					 column =string.split(", ").length-2;
					 // Only counts from 1 to 11 fill text views, and each branch sets
					 // Model.text_t_num_0 to that count. Any other count leaves every view empty
					 // but still sets up the QR code below. Each shown field passes through
					 // Handle.ToSBC.
					 if(column==1){
						 textView1.setText(Handle.ToSBC(infogetmes[2].substring(0, infogetmes[2].length()-1)));
						 Model.text_t_num_0=1;
					 }else if(column==2){
						 textView1.setText(Handle.ToSBC(infogetmes[2]));
	                      textView2.setText(Handle.ToSBC(infogetmes[3].substring(0, infogetmes[3].length()-1)));
	                      Model.text_t_num_0=2;
					 }else if(column==3){
						 textView1.setText(Handle.ToSBC(infogetmes[2]));
	                     textView2.setText(Handle.ToSBC(infogetmes[3]));
	                     textView3.setText(Handle.ToSBC(infogetmes[4].substring(0, infogetmes[4].length()-1)));
	                     Model.text_t_num_0=3;
					 }else if(column==4){
						 textView1.setText(Handle.ToSBC(infogetmes[2]));
	                     textView2.setText(Handle.ToSBC(infogetmes[3]));
	                     textView3.setText(Handle.ToSBC(infogetmes[4]));
	                     textView4.setText(Handle.ToSBC(infogetmes[5].substring(0, infogetmes[5].length()-1)));
	                     Model.text_t_num_0=4;
	                	 
					 }else if(column==5){
						 textView1.setText(Handle.ToSBC(infogetmes[2]));
	                     textView2.setText(Handle.ToSBC(infogetmes[3]));
	                     textView3.setText(Handle.ToSBC(infogetmes[4]));
	                     textView4.setText(Handle.ToSBC(infogetmes[5]));
	                     textView5.setText(Handle.ToSBC(infogetmes[6].substring(0, infogetmes[6].length()-1)));
	                     Model.text_t_num_0=5;
	                	 
					 }else if(column==6){
						 textView1.setText(Handle.ToSBC(infogetmes[2]));
	                     textView2.setText(Handle.ToSBC(infogetmes[3]));
	                     textView3.setText(Handle.ToSBC(infogetmes[4]));
	                     textView4.setText(Handle.ToSBC(infogetmes[5]));
	                     textView5.setText(Handle.ToSBC(infogetmes[6]));
	                     textView6.setText(Handle.ToSBC(infogetmes[7].substring(0, infogetmes[7].length()-1)));
	                     Model.text_t_num_0=6;
	                	 
					 }else if(column==7){
						 textView1.setText(Handle.ToSBC(infogetmes[2]));
	                     textView2.setText(Handle.ToSBC(infogetmes[3]));
	                     textView3.setText(Handle.ToSBC(infogetmes[4]));
	                     textView4.setText(Handle.ToSBC(infogetmes[5]));
	                     textView5.setText(Handle.ToSBC(infogetmes[6]));
	                     textView6.setText(Handle.ToSBC(infogetmes[7]));
	                     textView7.setText(Handle.ToSBC(infogetmes[8].substring(0, infogetmes[8].length()-1)));
	                     Model.text_t_num_0=7;
	                	 
					 }else if(column==8){
						 textView1.setText(Handle.ToSBC(infogetmes[2]));
	                     textView2.setText(Handle.ToSBC(infogetmes[3]));
	                     textView3.setText(Handle.ToSBC(infogetmes[4]));
	                     textView4.setText(Handle.ToSBC(infogetmes[5]));
	                     textView5.setText(Handle.ToSBC(infogetmes[6]));
	                     textView6.setText(Handle.ToSBC(infogetmes[7]));
	                     textView7.setText(Handle.ToSBC(infogetmes[8]));
	                     textView8.setText(Handle.ToSBC(infogetmes[9].substring(0, infogetmes[9].length()-1)));
	                     Model.text_t_num_0=8;
	                	 
					 }else if(column==9){
						 textView1.setText(Handle.ToSBC(infogetmes[2]));
	                     textView2.setText(Handle.ToSBC(infogetmes[3]));
	                     textView3.setText(Handle.ToSBC(infogetmes[4]));
	                     textView4.setText(Handle.ToSBC(infogetmes[5]));
	                     textView5.setText(Handle.ToSBC(infogetmes[6]));
	                     textView6.setText(Handle.ToSBC(infogetmes[7]));
	                     textView7.setText(Handle.ToSBC(infogetmes[8]));
	                     textView8.setText(Handle.ToSBC(infogetmes[9]));
	                     textView9.setText(Handle.ToSBC(infogetmes[10].substring(0, infogetmes[10].length()-1)));
	                     Model.text_t_num_0=9;
	                	 
					 }else if(column==10){
						 textView1.setText(Handle.ToSBC(infogetmes[2]));
	                     textView2.setText(Handle.ToSBC(infogetmes[3]));
	                     textView3.setText(Handle.ToSBC(infogetmes[4]));
	                     textView4.setText(Handle.ToSBC(infogetmes[5]));
	                     textView5.setText(Handle.ToSBC(infogetmes[6]));
	                     textView6.setText(Handle.ToSBC(infogetmes[7]));
	                     textView7.setText(Handle.ToSBC(infogetmes[8]));
	                     textView8.setText(Handle.ToSBC(infogetmes[9]));
	                     textView9.setText(Handle.ToSBC(infogetmes[10]));
	                     textView10.setText(Handle.ToSBC(infogetmes[11].substring(0, infogetmes[11].length()-1)));
	                     Model.text_t_num_0=10;
	                	 
					 }else if(column==11){
						 textView1.setText(Handle.ToSBC(infogetmes[2]));
	                     textView2.setText(Handle.ToSBC(infogetmes[3]));
	                     textView3.setText(Handle.ToSBC(infogetmes[4]));
	                     textView4.setText(Handle.ToSBC(infogetmes[5]));
	                     textView5.setText(Handle.ToSBC(infogetmes[6]));
	                     textView6.setText(Handle.ToSBC(infogetmes[7]));
	                     textView7.setText(Handle.ToSBC(infogetmes[8]));
	                     textView8.setText(Handle.ToSBC(infogetmes[9]));
	                     textView9.setText(Handle.ToSBC(infogetmes[10]));
	                     textView10.setText(Handle.ToSBC(infogetmes[11]));
	                     textView11.setText(Handle.ToSBC(infogetmes[12].substring(0, infogetmes[12].length()-1)));
	                     Model.text_t_num_0=11;
	                	 
					 }
	                 // The first two views are always fake-bolded here, whatever style FontStyle
	                 // or Bold set before.
	                 textView1.getPaint().setFakeBoldText(true);
	                 textView2.getPaint().setFakeBoldText(true);
	                 // Qr_code1 is always made visible and refilled from piece 1 at the current
	                 // font 7 step. Encoder errors are only logged, leaving the previous image.
	                 Qr_code1.setVisibility(View.VISIBLE);
	                 try {
	                	 Qr_code1.setImageBitmap(Create2DCode(infogetmes[1], QR_sizes[Handle.getFont7()]));
	                } catch (UnsupportedEncodingException e) {
	                e.printStackTrace();
	                } catch (WriterException e) {
	                e.printStackTrace();
	                }
	                // The QR state in Model and Handle is reset to a single code, code 1, not
	                // deleted. This replaces whatever QR state an earlier row or a saved style
	                // left. editText1 then shows the QR text.
	                Model.text_qr_code=1;
	                Handle.setQR_code1(1);
	                Handle.setQR_code(1);
	                Handle.setQR_code_text1(infogetmes[1]);
	                Model.string_qr_code1=infogetmes[1];
	                Model.qr_Delete1=false;
	                editText1.setText(infogetmes[1]);
			
		}
      /**
       * Queues Location on the main thread after 10 ms, so text and size changes reach the layout
       * first. The no-argument Handler binds to the calling thread's looper, so callers must be on
       * a thread that has one; every caller here runs on the main thread.
       */
      public void Reduction(){
		  Handler handler = new Handler();
	      handler.postDelayed(new Runnable() {
	            public void run() {
	        	    Location();
	            }
	        }, 10);
      }
  	//延迟刷新位置
      public void relocateLater(){
  		  // Same as Reduction but waits 60 ms and runs Locations, which also restores views 7 to
  		  // 11. The print handler calls it after loading each row.
  		  Handler handler = new Handler();
  	      handler.postDelayed(new Runnable() {
  	            public void run() {
  	        	    Locations();
  	        	
  	            }
  	        }, 60);
        }
      /**
       * Places the six editable text views and both QR images, then saves the result and realigns.
       * With StyleHandle.Pattern 1, positions come from StyleHandle.position in the "x.y;x.y;"
       * form that SaveStyle writes, and Pattern is reset so later calls use Handle.getPositionG.
       * Each view keeps its current width and height.
       */
      public void Location(){
      	if(StyleHandle.Pattern==1){
      	    String paosition=StyleHandle.position;//坐标以";"分组，组内以"."分隔横竖坐标
      	    ArrayList<String> list = new ArrayList<String>();
      	    // Example: "10.20;30.40;" yields 10, 20, 30, 40 in order. At least 16 numbers are
      	    // needed for the eight views. A piece that is not a number makes parseInt throw.
      	    StringTokenizer token = new StringTokenizer(paosition, ";");
      	    while (token.hasMoreTokens()) {
      	        list.add(token.nextToken());
      	    }
      	      ArrayList<Integer> byte_data = new ArrayList<Integer>();
      	      for (int i = 0; i < list.size(); i++) {
      	          String tempString = list.get(i);
      	          StringTokenizer token1 = new StringTokenizer(tempString, ".");
      	           while (token1.hasMoreTokens()) {
      	              byte_data.add(Integer.parseInt(token1.nextToken()));        
      	          }
      	       }
      	          //byte_data 为终点坐标x,y
      textView1.layout( byte_data.get(0), byte_data.get(1),  byte_data.get(0)+textView1.getWidth(),  byte_data.get(1)+textView1.getHeight());
      textView2.layout(byte_data.get(2), byte_data.get(3), byte_data.get(2) +textView2.getWidth(), byte_data.get(3)+textView2.getHeight());
       textView3.layout(byte_data.get(4), byte_data.get(5), byte_data.get(4) +textView3.getWidth(), byte_data.get(5)+ textView3.getHeight());
      textView4.layout(byte_data.get(6), byte_data.get(7), byte_data.get(6) +  textView4.getWidth(),byte_data.get(7)+ textView4.getHeight());
      textView5.layout(byte_data.get(8), byte_data.get(9), byte_data.get(8) +textView5.getWidth(), byte_data.get(9)+textView5.getHeight());
      textView6.layout(byte_data.get(10), byte_data.get(11),byte_data.get(10)+textView6.getWidth(), byte_data.get(11)+textView6.getHeight());
       Qr_code1.layout(byte_data.get(12), byte_data.get(13), byte_data.get(12) +Qr_code1.getWidth(),byte_data.get(13)+Qr_code1.getHeight());
      Qr_code2.layout(byte_data.get(14), byte_data.get(15), byte_data.get(14) +Qr_code2.getWidth(), byte_data.get(15)+Qr_code2.getHeight());
      	StyleHandle.Pattern=0;
      	}else{
          // The Handle array needs at least 16 entries in PrintPositions order. Views 7 to 11 are
          // not moved in this branch.
          int p[]=Handle.getPositionG();
        textView1.layout( p[0], p[1],  p[0]+textView1.getWidth(), p[1]+textView1.getHeight());
        textView2.layout(p[2], p[3], p[2] +textView2.getWidth(), p[3]+textView2.getHeight());
        textView3.layout(p[4], p[5], p[4] +textView3.getWidth(), p[5]+ textView3.getHeight());
        textView4.layout(p[6], p[7], p[6] +  textView4.getWidth(),p[7]+ textView4.getHeight());
        textView5.layout(p[8], p[9], p[8] +textView5.getWidth(), p[9]+textView5.getHeight());
        textView6.layout(p[10], p[11],p[10]+textView6.getWidth(), p[11]+textView6.getHeight());
        Qr_code1.layout(p[12], p[13], p[12] +Qr_code1.getWidth(),p[13]+Qr_code1.getHeight());
        Qr_code2.layout(p[14], p[15], p[14] +Qr_code2.getWidth(), p[15]+Qr_code2.getHeight());
      	}
        // Positions are saved before the alignment pass and again at its end.
        Handle.setPositionG(PrintPositions());
        Handle.setScales(Handle.getScale());
        // Automatic_alignment then lays out every text view and Qr_code1 again. Screens 720 pixels
        // wide or narrower get a second pass with smaller offsets.
        Automatic_alignment();
        if(screenWidth<=720){
        	Automatic_alignment_width720();
        }
      }
      /**
       * Same as Location(), but the Handle branch also restores textView7 to 11 from indices 16 to
       * 25. It uses the Automatic_alignment_Locations variants. It is run by relocateLater() after each
       * printed row.
       */
      public void Locations(){
      	if(StyleHandle.Pattern==1){
      	    String paosition=StyleHandle.position;//坐标以";"分组，组内以"."分隔横竖坐标
      	    ArrayList<String> list = new ArrayList<String>();
      	    StringTokenizer token = new StringTokenizer(paosition, ";");
      	    while (token.hasMoreTokens()) {
      	        list.add(token.nextToken());
      	    }
      	      ArrayList<Integer> byte_data = new ArrayList<Integer>();
      	      for (int i = 0; i < list.size(); i++) {
      	          String tempString = list.get(i);
      	          StringTokenizer token1 = new StringTokenizer(tempString, ".");
      	           while (token1.hasMoreTokens()) {
      	              byte_data.add(Integer.parseInt(token1.nextToken()));        
      	          }
      	       }
      	          //byte_data 为终点坐标x,y
      textView1.layout( byte_data.get(0), byte_data.get(1),  byte_data.get(0)+textView1.getWidth(),  byte_data.get(1)+textView1.getHeight());
      textView2.layout(byte_data.get(2), byte_data.get(3), byte_data.get(2) +textView2.getWidth(), byte_data.get(3)+textView2.getHeight());
       textView3.layout(byte_data.get(4), byte_data.get(5), byte_data.get(4) +textView3.getWidth(), byte_data.get(5)+ textView3.getHeight());
      textView4.layout(byte_data.get(6), byte_data.get(7), byte_data.get(6) +  textView4.getWidth(),byte_data.get(7)+ textView4.getHeight());
      textView5.layout(byte_data.get(8), byte_data.get(9), byte_data.get(8) +textView5.getWidth(), byte_data.get(9)+textView5.getHeight());
      textView6.layout(byte_data.get(10), byte_data.get(11),byte_data.get(10)+textView6.getWidth(), byte_data.get(11)+textView6.getHeight());
       Qr_code1.layout(byte_data.get(12), byte_data.get(13), byte_data.get(12) +Qr_code1.getWidth(),byte_data.get(13)+Qr_code1.getHeight());
      Qr_code2.layout(byte_data.get(14), byte_data.get(15), byte_data.get(14) +Qr_code2.getWidth(), byte_data.get(15)+Qr_code2.getHeight());
      	StyleHandle.Pattern=0;
      	}else{
          int p[]=Handle.getPositionG();
        textView1.layout( p[0], p[1],  p[0]+textView1.getWidth(), p[1]+textView1.getHeight());
        textView2.layout(p[2], p[3], p[2] +textView2.getWidth(), p[3]+textView2.getHeight());
        textView3.layout(p[4], p[5], p[4] +textView3.getWidth(), p[5]+ textView3.getHeight());
        textView4.layout(p[6], p[7], p[6] +  textView4.getWidth(),p[7]+ textView4.getHeight());
        textView5.layout(p[8], p[9], p[8] +textView5.getWidth(), p[9]+textView5.getHeight());
        textView6.layout(p[10], p[11],p[10]+textView6.getWidth(), p[11]+textView6.getHeight());
        Qr_code1.layout(p[12], p[13], p[12] +Qr_code1.getWidth(),p[13]+Qr_code1.getHeight());
        Qr_code2.layout(p[14], p[15], p[14] +Qr_code2.getWidth(), p[15]+Qr_code2.getHeight());
        // Indexes 16 to 25 follow the order PrintPositions writes, so the array stored in Handle
        // and that method must keep the same layout.
        textView7.layout(p[16], p[17], p[16] +textView7.getWidth(), p[17]+textView7.getHeight());
        textView8.layout( p[18], p[19],  p[18]+textView8.getWidth(), p[19]+textView8.getHeight());
        textView9.layout(p[20], p[21], p[20] +textView9.getWidth(), p[21]+textView9.getHeight());
        textView10.layout(p[22], p[23], p[22] +textView10.getWidth(), p[23]+ textView10.getHeight());
        textView11.layout(p[24], p[25], p[24] +textView11.getWidth(), p[25]+textView11.getHeight());
      	}
        Handle.setPositionG(PrintPositions());
        Handle.setScales(Handle.getScale());
        Automatic_alignment_Locations();
        if(screenWidth<=720){
        	Automatic_alignment_Locations720();
       }
      }
    //打印位置
      private int[] PrintPositions() {
        int data[] = new int[26];
        data[0]=textView1.getLeft();
        data[1]=textView1.getTop();
        data[2]=textView2.getLeft();
        data[3]=textView2.getTop();
        data[4]=textView3.getLeft();
        data[5]=textView3.getTop();
        data[6]=textView4.getLeft();
        data[7]=textView4.getTop();
        data[8]=textView5.getLeft();
        data[9]=textView5.getTop();
        data[10]=textView6.getLeft();
        data[11]=textView6.getTop();
        data[12]= Qr_code1.getLeft();
        data[13]= Qr_code1.getTop();
        data[14]= Qr_code2.getLeft();
        data[15]= Qr_code2.getTop();
        data[16]= textView7.getLeft();
        data[17]= textView7.getTop();
        data[18]= textView8.getLeft();
        data[19]= textView8.getTop();
        data[20]= textView9.getLeft();
        data[21]= textView9.getTop();
        data[22]= textView10.getLeft();
        data[23]= textView10.getTop();
        data[24]= textView11.getLeft();
        data[25]= textView11.getTop();
        return data;
        }
   //新增textView
    public void new_textView_0(View view) {
    	// Adds a text view in the first usable slot: slot k is taken when the count
    	// Model.text_t_num_0 equals k-1 or slot k was deleted. With three views and view 2
    	// deleted, the count is 2 and text_Delete2 is set, so slot 1 fails, slot 2 is reused and
    	// the count returns to 3. The new view gets placeholder text, becomes the selected item
    	// and fills editText1.
    	Handle.setPositionG(PrintPositions());  
    	Handle.setScales(Handle.getScale());
        if(Model.text_t_num_0==0||Model.text_Delete1){
        	 Model.text_num = 1;
        	 Model.text_Delete1=false;
        	textView1.setVisibility(View.VISIBLE);
        	textView1.setText("新增打印内容1");
        	 Handle.setTextView1("新增打印内容1");
        	 Model.text_t_num_0=Model.text_t_num_0+1;
             Model.setText_name(textView1.getText().toString());
        	editText1.setText("新增打印内容1");
         	// Red marks the selected item that qued, Delete, Larger and Small act on. The other
         	// five views turn grey.
         	textView1.setTextColor(Color.RED);
        	textView2.setTextColor(Color.GRAY);
          	textView3.setTextColor(Color.GRAY);
          	textView4.setTextColor(Color.GRAY);
          	textView5.setTextColor(Color.GRAY);
          	textView6.setTextColor(Color.GRAY);
          	Reduction();
        }else if(Model.text_t_num_0==1||Model.text_Delete2){
        	 Model.text_num = 2;
             Model.text_Delete2=false;
        	textView2.setVisibility(View.VISIBLE);
        	textView2.setText("新增打印内容2");   	
        	 Handle.setTextView2("新增打印内容2");
        	 Model.text_t_num_0=Model.text_t_num_0+1;
        	 editText1.setText("新增打印内容2");
            Model.setText_name(textView2.getText().toString());
            textView1.setTextColor(Color.GRAY);
           textView2.setTextColor(Color.RED);
         	textView3.setTextColor(Color.GRAY);
         	textView4.setTextColor(Color.GRAY);
         	textView5.setTextColor(Color.GRAY);
         	textView6.setTextColor(Color.GRAY);
         	Reduction();
        }else if(Model.text_t_num_0==2||Model.text_Delete3){
        	 Model.text_num = 3;
             Model.text_Delete3=false;
        	textView3.setVisibility(View.VISIBLE);
        	textView3.setText("新增打印内容3");
        	 Handle.setTextView3("新增打印内容3");
        	 Model.text_t_num_0=Model.text_t_num_0+1;
        	 editText1.setText("新增打印内容3");
            Model.setText_name(textView3.getText().toString());
            textView1.setTextColor(Color.GRAY);
           textView2.setTextColor(Color.GRAY);
         	textView3.setTextColor(Color.RED);
         	textView4.setTextColor(Color.GRAY);
     		textView5.setTextColor(Color.GRAY);
     		textView6.setTextColor(Color.GRAY);
     		Reduction();
    	}else if(Model.text_t_num_0==3||Model.text_Delete4){
    		Model.text_num = 4;
            Model.text_Delete4=false;
    		textView4.setVisibility(View.VISIBLE);
    		textView4.setText("新增打印内容4");	
    		 Handle.setTextView4("新增打印内容4");
    		Model.text_t_num_0=Model.text_t_num_0+1;	
    		 editText1.setText("新增打印内容4");
    	    Model.setText_name(textView4.getText().toString());
    	    textView1.setTextColor(Color.GRAY);
        	textView2.setTextColor(Color.GRAY);
         	textView3.setTextColor(Color.GRAY);
         	textView4.setTextColor(Color.RED);
      		textView5.setTextColor(Color.GRAY);
      		textView6.setTextColor(Color.GRAY);
      		Reduction();
    	}else if(Model.text_t_num_0==4||Model.text_Delete5){
    		Model.text_num = 5;
            Model.text_Delete5=false;
    	    textView5.setVisibility(View.VISIBLE);
    	    textView5.setText("新增打印内容5");
    	     Handle.setTextView5("新增打印内容5");
    	     Model.text_t_num_0=Model.text_t_num_0+1;
    	     editText1.setText("新增打印内容5");
    	     Model.setText_name(textView5.getText().toString());
    	     textView1.setTextColor(Color.GRAY);
         	textView2.setTextColor(Color.GRAY);
          	textView3.setTextColor(Color.GRAY);
          	textView4.setTextColor(Color.GRAY);
         	textView5.setTextColor(Color.RED);
       		textView6.setTextColor(Color.GRAY);
       		Reduction();
    	}else if(Model.text_t_num_0==5||Model.text_Delete6){
    		Model.text_num = 6;
            Model.text_Delete6=false;
    		textView6.setVisibility(View.VISIBLE);
    		textView6.setText("新增打印内容6");
    		 Handle.setTextView6("新增打印内容6");
    		 Model.text_t_num_0=Model.text_t_num_0+1;
    		 editText1.setText("新增打印内容6");
    		Model.setText_name(textView6.getText().toString());
    		textView1.setTextColor(Color.GRAY);
        	textView2.setTextColor(Color.GRAY);
          	textView3.setTextColor(Color.GRAY);
            textView4.setTextColor(Color.GRAY);
          	textView5.setTextColor(Color.GRAY);
        	textView6.setTextColor(Color.RED);
        	Reduction();
    	}else if(Model.text_t_num_0==6){
    		Toast.makeText(getApplicationContext(), "文本数据已满，不能再添加文本数据", 2000).show();
    	}
    }
    //把选中的内容复制到新文本
    public void  Copy(View view){
    	// Works like new_textView_0 but fills the new slot with Model.getText_name, which holds
    	// the last selected or confirmed text, and leaves editText1 unchanged. Positions are saved
    	// with Handle.setPositionT rather than setPositionG.
    	Handle.setPositionT(PrintPositions());   
    	Handle.setScales(Handle.getScale()); 
    	// An empty edit box is taken to mean nothing is selected, so nothing is copied.
    	if(editText1.getText().toString().equals("")){
    		 Toast.makeText(getApplicationContext(), "请点击选择屏幕上要复制的内容", 2000).show();
    	}else{
    	if(Model.text_t_num_0==0||Model.text_Delete1){
       	 Model.text_num = 1;
       	 Model.text_Delete1=false;
       	textView1.setVisibility(View.VISIBLE);
       	textView1.setText(Model.getText_name());
       	 Handle.setTextView1(Model.getText_name());
       	 Model.text_t_num_0=Model.text_t_num_0+1;
       	 textView1.setTextColor(Color.RED);
       	textView2.setTextColor(Color.GRAY);
         	textView3.setTextColor(Color.GRAY);
         	textView4.setTextColor(Color.GRAY);
         	textView5.setTextColor(Color.GRAY);
         	textView6.setTextColor(Color.GRAY);
         	Reduction();
       }else if(Model.text_t_num_0==1||Model.text_Delete2){
       	 Model.text_num = 2;
            Model.text_Delete2=false;
       	textView2.setVisibility(View.VISIBLE);
       	textView2.setText(Model.getText_name());
       	 Handle.setTextView2(Model.getText_name());
       	 Model.text_t_num_0=Model.text_t_num_0+1;
        textView1.setTextColor(Color.GRAY);
          textView2.setTextColor(Color.RED);
         	textView3.setTextColor(Color.GRAY);
         	textView4.setTextColor(Color.GRAY);
        	textView5.setTextColor(Color.GRAY);
        	textView6.setTextColor(Color.GRAY);
        	Reduction();
       }else if(Model.text_t_num_0==2||Model.text_Delete3){
       	 Model.text_num = 3;
            Model.text_Delete3=false;
       	textView3.setVisibility(View.VISIBLE);
       	textView3.setText(Model.getText_name());
       	 Handle.setTextView3(Model.getText_name());
       	 Model.text_t_num_0=Model.text_t_num_0+1;
       	textView1.setTextColor(Color.GRAY);
          textView2.setTextColor(Color.GRAY);
         	textView3.setTextColor(Color.RED);
         	textView4.setTextColor(Color.GRAY);
     		textView5.setTextColor(Color.GRAY);
     		textView6.setTextColor(Color.GRAY);
     		Reduction();
   	}else if(Model.text_t_num_0==3||Model.text_Delete4){
   		Model.text_num = 4;
           Model.text_Delete4=false;
   		textView4.setVisibility(View.VISIBLE);
   		textView4.setText(Model.getText_name());	
   		 Handle.setTextView4(Model.getText_name());
   		Model.text_t_num_0=Model.text_t_num_0+1;	
    	    textView1.setTextColor(Color.GRAY);
        	textView2.setTextColor(Color.GRAY);
         	textView3.setTextColor(Color.GRAY);
         	textView4.setTextColor(Color.RED);
      		textView5.setTextColor(Color.GRAY);
      		textView6.setTextColor(Color.GRAY);
      		Reduction();
   	}else if(Model.text_t_num_0==4||Model.text_Delete5){
   		Model.text_num = 5;
           Model.text_Delete5=false;
   	    textView5.setVisibility(View.VISIBLE);
   	    textView5.setText(Model.getText_name());
   	     Handle.setTextView5(Model.getText_name());
   	     Model.text_t_num_0=Model.text_t_num_0+1;
    	    textView1.setTextColor(Color.GRAY);
        	textView2.setTextColor(Color.GRAY);
         	textView3.setTextColor(Color.GRAY);
         	textView4.setTextColor(Color.GRAY);
        	textView5.setTextColor(Color.RED);
      		textView6.setTextColor(Color.GRAY);
      		Reduction();
   	}else if(Model.text_t_num_0==5||Model.text_Delete6){
   		Model.text_num = 6;
           Model.text_Delete6=false;
   		textView6.setVisibility(View.VISIBLE);
   		textView6.setText(Model.getText_name());
   		 Handle.setTextView6(Model.getText_name());
   		 Model.text_t_num_0=Model.text_t_num_0+1;
   		textView1.setTextColor(Color.GRAY);
       	textView2.setTextColor(Color.GRAY);
         	textView3.setTextColor(Color.GRAY);
           textView4.setTextColor(Color.GRAY);
         	textView5.setTextColor(Color.GRAY);
       	textView6.setTextColor(Color.RED);
       	Reduction();
   	}else if(Model.text_t_num_0==6){
   		Toast.makeText(getApplicationContext(), "文本数据已满,不能再添加文本数据", 2000).show();
   	}
    	}
    }
    /**
     * Stores the edit box text in Model.Copys. No view changes.
     */
    public void  Copys(View view){
    	Model.Copys=editText1.getText().toString();
    }
    /**
     * Fills slots 1 through positionss+1 with placeholder text and sets both the count and the
     * selected item to positionss+1. For example, 2 fills three views and selects the third.
     * Values outside 0 to 5 change nothing, and deleted flags are left as they were.
     */
    public void new_textView_0_s(int positionss) {
    	 if(positionss==0){
         	 Model.text_num = 1;
         	textView1.setVisibility(View.VISIBLE);
         	textView1.setText("新增打印内容1");
         	 Handle.setTextView1("新增打印内容1");
         	 Model.text_t_num_0=1;
         	 Reduction();
         }else if(positionss==1){
         	 Model.text_num = 2;
         	 textView1.setVisibility(View.VISIBLE);
         	textView1.setText("新增打印内容1");
         	 Handle.setTextView1("新增打印内容1");
         	textView2.setVisibility(View.VISIBLE);
         	textView2.setText("新增打印内容2");
         	 Handle.setTextView2("新增打印内容2");
         	 Model.text_t_num_0=2;
         	 Reduction();
         }else if(positionss==2){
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
         	 Model.text_t_num_0=3;
         	 Reduction();
         }else if( positionss==3){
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
              	 Model.text_t_num_0=4;
              	 Reduction();
         }else if(positionss==4){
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
              	 Model.text_t_num_0=5;
              	 Reduction();
         }else if(positionss==5){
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
              	Model.text_t_num_0=6;
              	Reduction();
         }
    }
    
    //自动排列    
    public void Automatic_alignment(){
    	// Moves every text view to a fixed pattern. Views 1 and 2 are centred across the label
    	// width with tops 240 and 292; the rest shift 250 px right and up by set amounts from
    	// Handle.PrintPositionG. A 40-unit label at scale 28 is 1120 px wide, so a 200 px
    	// textView1 starts at (1120-200)/2+90 = 550, and its right edge is 10 px past its measured
    	// width.
    	int x1 =Handle.PrintPositionG()[0];    	  
    	int y1 =Handle.PrintPositionG()[1];
    	   textView1.getHeight();
     	  textView2.getHeight();
     	  textView3.getHeight();
     	  textView4.getHeight();
     	  textView5.getHeight();
     	  textView6.getHeight();
      
         textView1.layout((Handle.getHeight()*Handle.getScale()-textView1.getWidth())/2+90,  240,  (Handle.getHeight()*Handle.getScale()-textView1.getWidth())/2+textView1.getWidth()+100, textView1.getHeight()+240);
        textView2.layout((Handle.getHeight()*Handle.getScale()-textView2.getWidth())/2+89,  292,  (Handle.getHeight()*Handle.getScale()-textView2.getWidth())/2+textView2.getWidth()+100, textView2.getHeight()+292);
        textView3.layout(Handle.PrintPositionG()[4]+250, Handle.PrintPositionG()[5]-85, Handle.PrintPositionG()[4]+textView3.getWidth() +250,Handle.PrintPositionG()[5]+textView3.getHeight()-85);
        // Views 4, 5, 6 and 8 are lifted less when their text contains a full-width colon or the
        // row has more than 8 columns. For textView4 the lift is 249 px instead of 275.
        if((compare(textView4.getText().toString())==true)||column>8){
        	textView4.layout(Handle.PrintPositionG()[6]+250,Handle.PrintPositionG()[7]-249, Handle.PrintPositionG()[6]+textView4.getWidth()+250, Handle.PrintPositionG()[7]+textView4.getHeight()-249);
        }else{
        	textView4.layout(Handle.PrintPositionG()[6]+250,Handle.PrintPositionG()[7]-275, Handle.PrintPositionG()[6]+textView4.getWidth()+250, Handle.PrintPositionG()[7]+textView4.getHeight()-275);
        }
        if((compare(textView5.getText().toString())==true)||column>8){
        	textView5.layout(Handle.PrintPositionG()[8]+250, Handle.PrintPositionG()[9]-380, Handle.PrintPositionG()[8]+textView5.getWidth()+250, Handle.PrintPositionG()[9]+textView5.getHeight()-380);
        }else{
        	textView5.layout(Handle.PrintPositionG()[8]+250, Handle.PrintPositionG()[9]-435, Handle.PrintPositionG()[8]+textView5.getWidth()+250, Handle.PrintPositionG()[9]+textView5.getHeight()-435);
        }
        if((compare(textView6.getText().toString())==true)||column>8){
        	textView6.layout(Handle.PrintPositionG()[10]+250, Handle.PrintPositionG()[11]-515, Handle.PrintPositionG()[10]+textView6.getWidth()+250, Handle.PrintPositionG()[11]+textView6.getHeight()-515);
        }else{
        	textView6.layout(Handle.PrintPositionG()[10]+250, Handle.PrintPositionG()[11]-542, Handle.PrintPositionG()[10]+textView6.getWidth()+250, Handle.PrintPositionG()[11]+textView6.getHeight()-542);
        }
        // textView7 gets one of four lifts. It is 695 when its text has no full-width colon and
        // textView8 is empty or has one, and 667 when textView8 has text without one. It is 655
        // when textView7 itself has one, and 647 when the row has more than 8 columns.
        if((compare(textView7.getText().toString())==false)&&column<=8){
        	 if(textView8.getText().equals("")==false){
        		if(compare(textView8.getText().toString())==true){
        			 // textView7 takes its base from slots 12 and 13 of Handle.PrintPositionG, and
        			 // views 8 to 11 take the following pairs up to 21.
        			 textView7.layout(Handle.PrintPositionG()[12]+250, Handle.PrintPositionG()[13]-695, Handle.PrintPositionG()[12]+textView7.getWidth()+250, Handle.PrintPositionG()[13]+textView7.getHeight()-695);
        		}else{
        		  textView7.layout(Handle.PrintPositionG()[12]+250, Handle.PrintPositionG()[13]-667, Handle.PrintPositionG()[12]+textView7.getWidth()+250, Handle.PrintPositionG()[13]+textView7.getHeight()-667);
        		}
        	 }else{
        		 textView7.layout(Handle.PrintPositionG()[12]+250, Handle.PrintPositionG()[13]-695, Handle.PrintPositionG()[12]+textView7.getWidth()+250, Handle.PrintPositionG()[13]+textView7.getHeight()-695);
        	 }
        }else if(compare(textView7.getText().toString())==true&&column<=8){
        	textView7.layout(Handle.PrintPositionG()[12]+250, Handle.PrintPositionG()[13]-655, Handle.PrintPositionG()[12]+textView7.getWidth()+250, Handle.PrintPositionG()[13]+textView7.getHeight()-655);
        }else{
        	textView7.layout(Handle.PrintPositionG()[12]+250, Handle.PrintPositionG()[13]-647, Handle.PrintPositionG()[12]+textView7.getWidth()+250, Handle.PrintPositionG()[13]+textView7.getHeight()-647);
        }
        if((compare(textView8.getText().toString())==true)||column>8){
        	textView8.layout(Handle.PrintPositionG()[14]+250, Handle.PrintPositionG()[15]-776, Handle.PrintPositionG()[14]+textView8.getWidth()+250, Handle.PrintPositionG()[15]+textView8.getHeight()-776);
        }else{
        textView8.layout(Handle.PrintPositionG()[14]+250, Handle.PrintPositionG()[15]-808, Handle.PrintPositionG()[14]+textView8.getWidth()+250, Handle.PrintPositionG()[15]+textView8.getHeight()-808);
        }
        textView9.layout(Handle.PrintPositionG()[16]+250, Handle.PrintPositionG()[17]-900, Handle.PrintPositionG()[16]+textView9.getWidth()+250, Handle.PrintPositionG()[17]+textView9.getHeight()-900);
        textView10.layout(Handle.PrintPositionG()[18]+250, Handle.PrintPositionG()[19]-1030, Handle.PrintPositionG()[18]+textView10.getWidth()+250, Handle.PrintPositionG()[19]+textView10.getHeight()-1030);
        textView11.layout(Handle.PrintPositionG()[20]+250, Handle.PrintPositionG()[21]-1160, Handle.PrintPositionG()[20]+textView11.getWidth()+250, Handle.PrintPositionG()[21]+textView11.getHeight()-1160);
        // Qr_code1 is pinned to a fixed 240 by 310 box at (14, 335), whatever its size or saved
        // position. Qr_code2 is not moved here.
        Qr_code1.layout(14, 335, 254, 645);
        // The aligned result is saved so later actions and onPause start from it.
        Handle.setPositionG(PrintPositions());
        Handle.setScales(Handle.getScale());
     }
    /**
     * The same pattern for screens 720 pixels wide or less, with offsets about two thirds as
     * large. Views shift 167 px across instead of 250, views 1 and 2 sit at tops 166 and 202, and
     * Qr_code1 is fixed at (10, 233) to (170, 448).
     */
    public void Automatic_alignment_width720(){
    	int x1 =Handle.PrintPositionG()[0];    	  
    	int y1 =Handle.PrintPositionG()[1];
    	   textView1.getHeight();
     	  textView2.getHeight();
     	  textView3.getHeight();
     	  textView4.getHeight();
     	  textView5.getHeight();
     	  textView6.getHeight();
      
         textView1.layout((Handle.getHeight()*Handle.getScale()-textView1.getWidth())/2+73,  166,  (Handle.getHeight()*Handle.getScale()-textView1.getWidth())/2+textView1.getWidth()+80, textView1.getHeight()+166);
        textView2.layout((Handle.getHeight()*Handle.getScale()-textView2.getWidth())/2+73,  202,  (Handle.getHeight()*Handle.getScale()-textView2.getWidth())/2+textView2.getWidth()+80, textView2.getHeight()+202);
        textView3.layout(Handle.PrintPositionG()[4]+167, Handle.PrintPositionG()[5]-59, Handle.PrintPositionG()[4]+textView3.getWidth() +167,Handle.PrintPositionG()[5]+textView3.getHeight()-59);
        if((compare(textView4.getText().toString())==true)||column>8){
        	textView4.layout(Handle.PrintPositionG()[6]+167,Handle.PrintPositionG()[7]-172, Handle.PrintPositionG()[6]+textView4.getWidth()+167, Handle.PrintPositionG()[7]+textView4.getHeight()-172);
        }else{
        	textView4.layout(Handle.PrintPositionG()[6]+167,Handle.PrintPositionG()[7]-190, Handle.PrintPositionG()[6]+textView4.getWidth()+167, Handle.PrintPositionG()[7]+textView4.getHeight()-190);
        }
        if((compare(textView5.getText().toString())==true)||column>8){
        	textView5.layout(Handle.PrintPositionG()[8]+167, Handle.PrintPositionG()[9]-263, Handle.PrintPositionG()[8]+textView5.getWidth()+167, Handle.PrintPositionG()[9]+textView5.getHeight()-263);
        }else{
        	textView5.layout(Handle.PrintPositionG()[8]+167, Handle.PrintPositionG()[9]-302, Handle.PrintPositionG()[8]+textView5.getWidth()+167, Handle.PrintPositionG()[9]+textView5.getHeight()-302);
        }
        if((compare(textView6.getText().toString())==true)||column>8){
        	textView6.layout(Handle.PrintPositionG()[10]+167, Handle.PrintPositionG()[11]-357, Handle.PrintPositionG()[10]+textView6.getWidth()+167, Handle.PrintPositionG()[11]+textView6.getHeight()-357);
        }else{
        	textView6.layout(Handle.PrintPositionG()[10]+167, Handle.PrintPositionG()[11]-376, Handle.PrintPositionG()[10]+textView6.getWidth()+167, Handle.PrintPositionG()[11]+textView6.getHeight()-376);
        }
        if((compare(textView7.getText().toString())==false)&&column<=8){
        	 if(textView8.getText().equals("")==false){
        		if(compare(textView8.getText().toString())==true){
        			 textView7.layout(Handle.PrintPositionG()[12]+167, Handle.PrintPositionG()[13]-482, Handle.PrintPositionG()[12]+textView7.getWidth()+167, Handle.PrintPositionG()[13]+textView7.getHeight()-482);
        		}else{
        		  textView7.layout(Handle.PrintPositionG()[12]+167, Handle.PrintPositionG()[13]-463, Handle.PrintPositionG()[12]+textView7.getWidth()+167, Handle.PrintPositionG()[13]+textView7.getHeight()-463);
        		}
        	 }else{
        		 textView7.layout(Handle.PrintPositionG()[12]+167, Handle.PrintPositionG()[13]-482, Handle.PrintPositionG()[12]+textView7.getWidth()+167, Handle.PrintPositionG()[13]+textView7.getHeight()-482);
        	 }
        }else if(compare(textView7.getText().toString())==true&&column<=8){
        	textView7.layout(Handle.PrintPositionG()[12]+167, Handle.PrintPositionG()[13]-454, Handle.PrintPositionG()[12]+textView7.getWidth()+167, Handle.PrintPositionG()[13]+textView7.getHeight()-454);
        }else{
        	textView7.layout(Handle.PrintPositionG()[12]+167, Handle.PrintPositionG()[13]-449, Handle.PrintPositionG()[12]+textView7.getWidth()+167, Handle.PrintPositionG()[13]+textView7.getHeight()-449);
        }
        if((compare(textView8.getText().toString())==true)||column>8){
        	textView8.layout(Handle.PrintPositionG()[14]+167, Handle.PrintPositionG()[15]-538, Handle.PrintPositionG()[14]+textView8.getWidth()+167, Handle.PrintPositionG()[15]+textView8.getHeight()-538);
        }else{
        textView8.layout(Handle.PrintPositionG()[14]+167, Handle.PrintPositionG()[15]-561, Handle.PrintPositionG()[14]+textView8.getWidth()+167, Handle.PrintPositionG()[15]+textView8.getHeight()-561);
        }
        textView9.layout(Handle.PrintPositionG()[16]+167, Handle.PrintPositionG()[17]-625, Handle.PrintPositionG()[16]+textView9.getWidth()+167, Handle.PrintPositionG()[17]+textView9.getHeight()-625);
        textView10.layout(Handle.PrintPositionG()[18]+167, Handle.PrintPositionG()[19]-715, Handle.PrintPositionG()[18]+textView10.getWidth()+167, Handle.PrintPositionG()[19]+textView10.getHeight()-715);
        textView11.layout(Handle.PrintPositionG()[20]+167, Handle.PrintPositionG()[21]-808, Handle.PrintPositionG()[20]+textView11.getWidth()+167, Handle.PrintPositionG()[21]+textView11.getHeight()-808);
        Qr_code1.layout(10, 233, 170, 448);
        Handle.setPositionG(PrintPositions());
        Handle.setScales(Handle.getScale());
     }
    /**
     * Uses the same offsets as Automatic_alignment, view for view. Locations calls it after each
     * printed row.
     */
    public void Automatic_alignment_Locations(){
    	int x1 =Handle.PrintPositionG()[0];    	  
    	int y1 =Handle.PrintPositionG()[1];   
        textView1.getHeight();
     	  textView2.getHeight();
     	  textView3.getHeight();
     	  textView4.getHeight();
     	  textView5.getHeight();
     	  textView6.getHeight();
        
        textView1.layout((Handle.getHeight()*Handle.getScale()-textView1.getWidth())/2+90,  240,  (Handle.getHeight()*Handle.getScale()-textView1.getWidth())/2+textView1.getWidth()+100, textView1.getHeight()+240);
        textView2.layout((Handle.getHeight()*Handle.getScale()-textView2.getWidth())/2+89,  292,  (Handle.getHeight()*Handle.getScale()-textView2.getWidth())/2+textView2.getWidth()+100, textView2.getHeight()+292);
        textView3.layout(Handle.PrintPositionG()[4]+250, Handle.PrintPositionG()[5]-85, Handle.PrintPositionG()[4]+textView3.getWidth() +250,Handle.PrintPositionG()[5]+textView3.getHeight()-85);
        if((compare(textView4.getText().toString())==true)||column>8){
        	textView4.layout(Handle.PrintPositionG()[6]+250,Handle.PrintPositionG()[7]-249, Handle.PrintPositionG()[6]+textView4.getWidth()+250, Handle.PrintPositionG()[7]+textView4.getHeight()-249);
        }else{
        	textView4.layout(Handle.PrintPositionG()[6]+250,Handle.PrintPositionG()[7]-275, Handle.PrintPositionG()[6]+textView4.getWidth()+250, Handle.PrintPositionG()[7]+textView4.getHeight()-275);
        }
        if((compare(textView5.getText().toString())==true)||column>8){
        	textView5.layout(Handle.PrintPositionG()[8]+250, Handle.PrintPositionG()[9]-380, Handle.PrintPositionG()[8]+textView5.getWidth()+250, Handle.PrintPositionG()[9]+textView5.getHeight()-380);
        }else{
        	textView5.layout(Handle.PrintPositionG()[8]+250, Handle.PrintPositionG()[9]-435, Handle.PrintPositionG()[8]+textView5.getWidth()+250, Handle.PrintPositionG()[9]+textView5.getHeight()-435);
        }
        if((compare(textView6.getText().toString())==true)||column>8){
        	textView6.layout(Handle.PrintPositionG()[10]+250, Handle.PrintPositionG()[11]-515, Handle.PrintPositionG()[10]+textView6.getWidth()+250, Handle.PrintPositionG()[11]+textView6.getHeight()-515);
        }else{
        	textView6.layout(Handle.PrintPositionG()[10]+250, Handle.PrintPositionG()[11]-542, Handle.PrintPositionG()[10]+textView6.getWidth()+250, Handle.PrintPositionG()[11]+textView6.getHeight()-542);
        }
        if((compare(textView7.getText().toString())==false)&&column<=8){
       	 if(textView8.getText().equals("")==false){
       		if(compare(textView8.getText().toString())==true){
       			 textView7.layout(Handle.PrintPositionG()[12]+250, Handle.PrintPositionG()[13]-695, Handle.PrintPositionG()[12]+textView7.getWidth()+250, Handle.PrintPositionG()[13]+textView7.getHeight()-695);
       		}else{
       		  textView7.layout(Handle.PrintPositionG()[12]+250, Handle.PrintPositionG()[13]-667, Handle.PrintPositionG()[12]+textView7.getWidth()+250, Handle.PrintPositionG()[13]+textView7.getHeight()-667);
       		}
       	 }else{
       		 textView7.layout(Handle.PrintPositionG()[12]+250, Handle.PrintPositionG()[13]-695, Handle.PrintPositionG()[12]+textView7.getWidth()+250, Handle.PrintPositionG()[13]+textView7.getHeight()-695);
       	 }
       }else if(compare(textView7.getText().toString())==true&&column<=8){
       	textView7.layout(Handle.PrintPositionG()[12]+250, Handle.PrintPositionG()[13]-655, Handle.PrintPositionG()[12]+textView7.getWidth()+250, Handle.PrintPositionG()[13]+textView7.getHeight()-655);
       }else{
       	textView7.layout(Handle.PrintPositionG()[12]+250, Handle.PrintPositionG()[13]-647, Handle.PrintPositionG()[12]+textView7.getWidth()+250, Handle.PrintPositionG()[13]+textView7.getHeight()-647);
       }
        if((compare(textView8.getText().toString())==true)||column>8){
        	textView8.layout(Handle.PrintPositionG()[14]+250, Handle.PrintPositionG()[15]-776, Handle.PrintPositionG()[14]+textView8.getWidth()+250, Handle.PrintPositionG()[15]+textView8.getHeight()-776);
        }else{
        textView8.layout(Handle.PrintPositionG()[14]+250, Handle.PrintPositionG()[15]-808, Handle.PrintPositionG()[14]+textView8.getWidth()+250, Handle.PrintPositionG()[15]+textView8.getHeight()-808);
        }
        textView9.layout(Handle.PrintPositionG()[16]+250, Handle.PrintPositionG()[17]-900, Handle.PrintPositionG()[16]+textView9.getWidth()+250, Handle.PrintPositionG()[17]+textView9.getHeight()-900);
        textView10.layout(Handle.PrintPositionG()[18]+250, Handle.PrintPositionG()[19]-1030, Handle.PrintPositionG()[18]+textView10.getWidth()+250, Handle.PrintPositionG()[19]+textView10.getHeight()-1030);
        textView11.layout(Handle.PrintPositionG()[20]+250, Handle.PrintPositionG()[21]-1160, Handle.PrintPositionG()[20]+textView11.getWidth()+250, Handle.PrintPositionG()[21]+textView11.getHeight()-1160);
        Qr_code1.layout(14, 335, 254, 645);
        Handle.setPositionG(PrintPositions());
        Handle.setScales(Handle.getScale());
      }
    /**
     * The 720-pixel variant run by Locations. It differs from Automatic_alignment_width720 in two
     * places. Views 1 and 2 start 9 and 10 px further left (64 and 63 instead of 73) with right
     * edges at +71 instead of +80. textView11 is lifted 805 px instead of 808.
     */
    public void Automatic_alignment_Locations720(){
       int x1 =Handle.PrintPositionG()[0];    	  
       int y1 =Handle.PrintPositionG()[1];   
           textView1.getHeight();
        	  textView2.getHeight();
        	  textView3.getHeight();
        	  textView4.getHeight();
        	  textView5.getHeight();
        	  textView6.getHeight();
           
        textView1.layout((Handle.getHeight()*Handle.getScale()-textView1.getWidth())/2+64,  166,  (Handle.getHeight()*Handle.getScale()-textView1.getWidth())/2+textView1.getWidth()+71, textView1.getHeight()+166);
        textView2.layout((Handle.getHeight()*Handle.getScale()-textView2.getWidth())/2+63,  202,  (Handle.getHeight()*Handle.getScale()-textView2.getWidth())/2+textView2.getWidth()+71, textView2.getHeight()+202);
       textView3.layout(Handle.PrintPositionG()[4]+167, Handle.PrintPositionG()[5]-59, Handle.PrintPositionG()[4]+textView3.getWidth() +167,Handle.PrintPositionG()[5]+textView3.getHeight()-59);
       if((compare(textView4.getText().toString())==true)||column>8){
       	textView4.layout(Handle.PrintPositionG()[6]+167,Handle.PrintPositionG()[7]-172, Handle.PrintPositionG()[6]+textView4.getWidth()+167, Handle.PrintPositionG()[7]+textView4.getHeight()-172);
       }else{
       	textView4.layout(Handle.PrintPositionG()[6]+167,Handle.PrintPositionG()[7]-190, Handle.PrintPositionG()[6]+textView4.getWidth()+167, Handle.PrintPositionG()[7]+textView4.getHeight()-190);
       }
       if((compare(textView5.getText().toString())==true)||column>8){
       	textView5.layout(Handle.PrintPositionG()[8]+167, Handle.PrintPositionG()[9]-263, Handle.PrintPositionG()[8]+textView5.getWidth()+167, Handle.PrintPositionG()[9]+textView5.getHeight()-263);
       }else{
       	textView5.layout(Handle.PrintPositionG()[8]+167, Handle.PrintPositionG()[9]-302, Handle.PrintPositionG()[8]+textView5.getWidth()+167, Handle.PrintPositionG()[9]+textView5.getHeight()-302);
       }
       if((compare(textView6.getText().toString())==true)||column>8){
       	textView6.layout(Handle.PrintPositionG()[10]+167, Handle.PrintPositionG()[11]-357, Handle.PrintPositionG()[10]+textView6.getWidth()+167, Handle.PrintPositionG()[11]+textView6.getHeight()-357);
       }else{
       	textView6.layout(Handle.PrintPositionG()[10]+167, Handle.PrintPositionG()[11]-376, Handle.PrintPositionG()[10]+textView6.getWidth()+167, Handle.PrintPositionG()[11]+textView6.getHeight()-376);
       }
       if((compare(textView7.getText().toString())==false)&&column<=8){
      	 if(textView8.getText().equals("")==false){
      		if(compare(textView8.getText().toString())==true){
      			 textView7.layout(Handle.PrintPositionG()[12]+167, Handle.PrintPositionG()[13]-482, Handle.PrintPositionG()[12]+textView7.getWidth()+167, Handle.PrintPositionG()[13]+textView7.getHeight()-482);
      		}else{
      		  textView7.layout(Handle.PrintPositionG()[12]+167, Handle.PrintPositionG()[13]-463, Handle.PrintPositionG()[12]+textView7.getWidth()+167, Handle.PrintPositionG()[13]+textView7.getHeight()-463);
      		}
      	 }else{
      		 textView7.layout(Handle.PrintPositionG()[12]+167, Handle.PrintPositionG()[13]-482, Handle.PrintPositionG()[12]+textView7.getWidth()+167, Handle.PrintPositionG()[13]+textView7.getHeight()-482);
      	 }
      }else if(compare(textView7.getText().toString())==true&&column<=8){
      	textView7.layout(Handle.PrintPositionG()[12]+167, Handle.PrintPositionG()[13]-454, Handle.PrintPositionG()[12]+textView7.getWidth()+167, Handle.PrintPositionG()[13]+textView7.getHeight()-454);
      }else{
      	textView7.layout(Handle.PrintPositionG()[12]+167, Handle.PrintPositionG()[13]-449, Handle.PrintPositionG()[12]+textView7.getWidth()+167, Handle.PrintPositionG()[13]+textView7.getHeight()-449);
      }
      if((compare(textView8.getText().toString())==true)||column>8){
      	textView8.layout(Handle.PrintPositionG()[14]+167, Handle.PrintPositionG()[15]-538, Handle.PrintPositionG()[14]+textView8.getWidth()+167, Handle.PrintPositionG()[15]+textView8.getHeight()-538);
      }else{
      textView8.layout(Handle.PrintPositionG()[14]+167, Handle.PrintPositionG()[15]-561, Handle.PrintPositionG()[14]+textView8.getWidth()+167, Handle.PrintPositionG()[15]+textView8.getHeight()-561);
      }
      textView9.layout(Handle.PrintPositionG()[16]+167, Handle.PrintPositionG()[17]-625, Handle.PrintPositionG()[16]+textView9.getWidth()+167, Handle.PrintPositionG()[17]+textView9.getHeight()-625);
      textView10.layout(Handle.PrintPositionG()[18]+167, Handle.PrintPositionG()[19]-715, Handle.PrintPositionG()[18]+textView10.getWidth()+167, Handle.PrintPositionG()[19]+textView10.getHeight()-715);
      textView11.layout(Handle.PrintPositionG()[20]+167, Handle.PrintPositionG()[21]-805, Handle.PrintPositionG()[20]+textView11.getWidth()+167, Handle.PrintPositionG()[21]+textView11.getHeight()-805);
      Qr_code1.layout(10, 233, 170, 448);
      Handle.setPositionG(PrintPositions());
      Handle.setScales(Handle.getScale());
        }
    /**
     * Button entry point that runs the same automatic layout as the no-argument method.
     */
    public void Automatic_alignment(View view){
    Automatic_alignment();
    }
    //居中排列
    public void Centering_alignment(View view){
    	// Centres views 1 to 6 across the label width, keeping each top from the positions just
    	// saved. On a 1120 px label, a 300 px view gets left (1120-300)/2 = 410. Views 7 to 11 and
    	// both QR images stay where they are.
    	Handle.setPositionG(PrintPositions());
    	Handle.setScales(Handle.getScale());
    	int data[] = Handle.getPositionG();
        textView1.layout((Handle.getHeight()*Handle.getScale()-textView1.getWidth())/2,  data[1],  (Handle.getHeight()*Handle.getScale()-textView1.getWidth())/2+textView1.getWidth(), data[1]+textView1.getHeight());
        textView2.layout((Handle.getHeight()*Handle.getScale()-textView2.getWidth())/2,  data[3],  (Handle.getHeight()*Handle.getScale()-textView2.getWidth())/2+textView2.getWidth(), data[3]+textView2.getHeight());
        textView3.layout((Handle.getHeight()*Handle.getScale()-textView3.getWidth())/2,  data[5],  (Handle.getHeight()*Handle.getScale()-textView3.getWidth())/2+textView3.getWidth(), data[5]+textView3.getHeight());
        textView4.layout((Handle.getHeight()*Handle.getScale()-textView4.getWidth())/2,  data[7],  (Handle.getHeight()*Handle.getScale()-textView4.getWidth())/2+textView4.getWidth(), data[7]+textView4.getHeight());
        textView5.layout((Handle.getHeight()*Handle.getScale()-textView5.getWidth())/2,  data[9],  (Handle.getHeight()*Handle.getScale()-textView5.getWidth())/2+textView5.getWidth(), data[9]+textView5.getHeight());
        textView6.layout((Handle.getHeight()*Handle.getScale()-textView6.getWidth())/2,  data[11], (Handle.getHeight()*Handle.getScale()-textView6.getWidth())/2+textView6.getWidth(), data[11]+textView6.getHeight());
        Handle.setPositionG(PrintPositions());
        Handle.setScales(Handle.getScale());
    }
    //确定输入内容，改变文本样式

    public void qued(View view) {
            // Applies editText1 to the selected item. A text view refuses the text when
            // String_length(text)/2 times step times scale, plus two step widths, exceeds
            // screenWidth. With integer division, a length of 20, step 4 and scale 28 give
            // 10*112+224 = 1344, which is refused on a 1080 px screen.
            if (editText1.getText().toString().length() <= 0) {
            	// Empty input still triggers a relayout, so positions are reapplied.
            	Reduction();
                Toast.makeText(getApplicationContext(), "请在文本框输入内容", 2000).show();
            } else {
                if (Model.text_num == 1) {
                        if((Handle.String_length(editText1.getText().toString())/2*Handle.getFont1()*Handle.getScale()+Handle.getFont1()*Handle.getScale()*2)>screenWidth){
                        	Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
                        }else{
                            // A set delete flag means Delete counted this slot out, so confirming
                            // new text counts it back in.
                            if(Model.text_Delete1){
                                Model.text_t_num_0=Model.text_t_num_0+1;	
                            }
                        	 Model.text_num = 1;  
                        	 Model.text_Delete1=false;
                        	 textView1.setText(editText1.getText().toString());
                             Handle.setTextView1(editText1.getText().toString());
                        	Model.setText_name(editText1.getText().toString()); 
                        }
                    Reduction();
                } else if (Model.text_num == 2) {
                        if((Handle.String_length(editText1.getText().toString())/2*Handle.getFont2()*Handle.getScale()+Handle.getFont2()*Handle.getScale()*2)>screenWidth){
                        	Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
                        }else{
                            if(Model.text_Delete2){
                                Model.text_t_num_0=Model.text_t_num_0+1;	
                            }
                           Model.text_num = 2;   
                           Model.text_Delete2=false;
                	    textView2.setText(editText1.getText().toString());
                        Handle.setTextView2(editText1.getText().toString());
                        Model.setText_name(editText1.getText().toString());
                        }
                    Reduction();
                } else if (Model.text_num == 3) {
                        if((Handle.String_length(editText1.getText().toString())/2*Handle.getFont3()*Handle.getScale()+Handle.getFont3()*Handle.getScale()*2)>screenWidth){
                        	Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
                        }else{
                            if(Model.text_Delete3){
                                Model.text_t_num_0=Model.text_t_num_0+1;	
                            }
                       	 Model.text_num = 3;      
                       	Model.text_Delete3=false;
                        textView3.setText(editText1.getText().toString());
                        Handle.setTextView3(editText1.getText().toString());
                        Model.setText_name(editText1.getText().toString());
                        }
                    Reduction();
                } else if (Model.text_num == 4) {
                        if((Handle.String_length(editText1.getText().toString())/2*Handle.getFont4()*Handle.getScale()+Handle.getFont4()*Handle.getScale()*2)>screenWidth){
                        	Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
                        }else{
                            if(Model.text_Delete4){
                                Model.text_t_num_0=Model.text_t_num_0+1;	
                            }
                       	 Model.text_num = 4;     
                       	 Model.text_Delete4=false;
                         textView4.setText(editText1.getText().toString());
                         Handle.setTextView4(editText1.getText().toString());
                         Model.setText_name(editText1.getText().toString());
                        }
                    Reduction();
                } else if (Model.text_num == 5) {
                        if((Handle.String_length(editText1.getText().toString())/2*Handle.getFont5()*Handle.getScale()+Handle.getFont5()*Handle.getScale()*2)>screenWidth){
                        	Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
                        }else{
                            if(Model.text_Delete5){
                                Model.text_t_num_0=Model.text_t_num_0+1;	
                            }
                       	 Model.text_num = 5;     
                       	 Model.text_Delete5=false;
                         textView5.setText(editText1.getText().toString());
                         Handle.setTextView5(editText1.getText().toString());
                         Model.setText_name(editText1.getText().toString());
                    }
                    Reduction();
                } else if (Model.text_num == 6) {
                      if((Handle.String_length(editText1.getText().toString())/2*Handle.getFont6()*Handle.getScale()+Handle.getFont6()*Handle.getScale()*2)>screenWidth){
                      Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
                      }else{
                          if(Model.text_Delete6){
                              Model.text_t_num_0=Model.text_t_num_0+1;	
                          }
                          Model.text_num = 6;  
                          Model.text_Delete6=false;
                          textView6.setText(editText1.getText().toString());
                          Handle.setTextView6(editText1.getText().toString());
                          Model.setText_name(editText1.getText().toString());
                      }
                Reduction();
                } else if (Model.text_num == 7) {
                	// Items 7 and 8 are the QR images. The code is rebuilt from the text at the
                	// item's current step, with no length check.
                	try {
                		Qr_code1.setImageBitmap(Create2DCode(editText1.getText().toString(), QR_sizes[Handle.getFont7()]));
               		} catch (UnsupportedEncodingException e) {
               			e.printStackTrace();
                  	} catch (WriterException e) {
               		e.printStackTrace();
               		}              	
               	 Model.string_qr_code1=  editText1.getText().toString();
               	 Handle.setQR_code_text1(editText1.getText().toString());
               	 Model.setText_name(editText1.getText().toString());
                   Reduction();
               	}else if (Model.text_num == 8) {
               		try {
               			Qr_code2.setImageBitmap(Create2DCode(editText1.getText().toString(), QR_sizes[Handle.getFont8()]));
                      	} catch (UnsupportedEncodingException e) {
                     		e.printStackTrace();
                      	} catch (WriterException e) {
                     		e.printStackTrace();
                      	}                    		
                       Model.string_qr_code2=editText1.getText().toString();
                     Handle.setQR_code_text2(editText1.getText().toString());
                     Model.setText_name(editText1.getText().toString());
                	Reduction();
                }else if(Model.text_num==10){
                	try {
			        Model. print_copy_number=Integer.parseInt(editText1.getText().toString());         
	        		Reduction();
                	} catch (Exception e) {
	            	Toast.makeText(getApplicationContext(), "请填写正确的打印份数", Toast.LENGTH_LONG).show();	
                		}
                }
            }
    }
    /**
     * Removes the selected item. A text view is emptied and flagged deleted, and the count drops
     * but never below 0, so new_textView_0 and Copy reuse that slot first. A QR image is hidden,
     * its Handle flag set to 0 and its text replaced by a placeholder, and the QR count drops by
     * one.
     */
    public void Delete(View view) {
    	// An empty edit box is taken to mean nothing is selected.
    	if(editText1.getText().toString().equals("")){
        Toast.makeText(getApplicationContext(), "删除的内容，请点击选择要删除的内容", 2000).show();
    	}else{
    	if (Model.text_num == 1) {
    		 textView1.setText("");
           editText1.setText("");
           Handle.setTextView1("");
          Model.text_Delete1=true;
          if(Model.text_t_num_0>0){
              Model.text_t_num_0=Model.text_t_num_0-1;	
          }
          Reduction();
        } else if (Model.text_num == 2) {
        	textView2.setText("");
            editText1.setText("");
            Handle.setTextView2("");
           Model.text_Delete2=true;
           if(Model.text_t_num_0>0){
               Model.text_t_num_0=Model.text_t_num_0-1;	
           }
          Reduction();
        } else if (Model.text_num == 3) {
        	 textView3.setText("");
           editText1.setText("");
           Handle.setTextView3("");
          Model.text_Delete3=true;
          if(Model.text_t_num_0>0){
              Model.text_t_num_0=Model.text_t_num_0-1;	
          }
         Reduction();
       } else if (Model.text_num == 4) {
    	    textView4.setText("");
           editText1.setText("");
           Handle.setTextView4("");
         Model.text_Delete4=true;
         if(Model.text_t_num_0>0){
             Model.text_t_num_0=Model.text_t_num_0-1;	
         }
        Reduction();
      } else if (Model.text_num == 5) {
    	 textView5.setText("");
         editText1.setText("");
          Handle.setTextView5("");
        Model.text_Delete5=true;
        if(Model.text_t_num_0>0){
            Model.text_t_num_0=Model.text_t_num_0-1;	
        }
      Reduction();
    } else if (Model.text_num == 6) {
        textView6.setText("");
        editText1.setText("");
         Handle.setTextView6("");
       Model.text_Delete6=true;
       if(Model.text_t_num_0>0){
           Model.text_t_num_0=Model.text_t_num_0-1;	
       }
     Reduction();
   } else if (Model.text_num == 7) {
         Qr_code1.setVisibility(View.GONE);
         Model.qr_Delete1=true;
         Handle.setQR_code1(0);
         Handle.setQR_code_text1("二维码1为空");
         // The new QR count is copied to Handle, where labelBitmap reads it to decide which codes
         // to print.
         Model.text_qr_code=Model.text_qr_code-1;
         editText1.setText("");
         Log.e("Model.text_qr_code","Model.text_qr_code"+Model.text_qr_code);
         Handle.setQR_code(Model.text_qr_code);
        Reduction();
   } else if (Model.text_num == 8) {
	   Handle.setQR_code2(0);
       Qr_code2.setVisibility(View.GONE);
       Model.qr_Delete2=true;
       Handle.setQR_code_text2("二维码2为空");
       editText1.setText("");
       Model.text_qr_code=Model.text_qr_code-1;
       Log.e("Model.text_qr_code","Model.text_qr_code"+Model.text_qr_code);
       Handle.setQR_code(Model.text_qr_code);
       Reduction();
    }
   }
    } 

    //放大
    public void Larger(View view) {     
    	// Grows the selected item by one step. For a text view the step rises first and is undone
    	// if the width test from qued fails, measured on Model.getText_name; otherwise the size
    	// becomes step times scale in pixels. Positions are saved before any change.
    	Handle.setPositionG(PrintPositions());
    	Handle.setScales(Handle.getScale());
    	if (Model.text_num == 1) {
    		Handle.setFont1(Handle.getFont1()+1);
    		if((Handle.String_length(Model.getText_name())/2*Handle.getFont1()*Handle.getScale()+Handle.getFont1()*Handle.getScale()*2)>screenWidth){
        		Handle.setFont1(Handle.getFont1()-1);
            }else{
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1()*Handle.getScale());                	
            }
            Reduction();
        } else if (Model.text_num == 2) {
        	Handle.setFont2(Handle.getFont2()+1);
        		if((Handle.String_length(Model.getText_name())/2*Handle.getFont2()*Handle.getScale()+Handle.getFont2()*Handle.getScale()*2)>screenWidth){
            		Handle.setFont2(Handle.getFont2()-1);
            	}else{
                    textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2()*Handle.getScale());
            	}
                Reduction();
        } else if (Model.text_num == 3) {
        	Handle.setFont3(Handle.getFont3()+1);
        		if((Handle.String_length(Model.getText_name())/2*Handle.getFont3()*Handle.getScale()+Handle.getFont3()*Handle.getScale()*2)>screenWidth){
            		Handle.setFont3(Handle.getFont3()-1);
            	}else{
                    textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3()*Handle.getScale());
            	}
                Reduction();
        } else if (Model.text_num == 4) {
        	Handle.setFont4(Handle.getFont4()+1);
        		if((Handle.String_length(Model.getText_name())/2*Handle.getFont4()*Handle.getScale()+Handle.getFont4()*Handle.getScale()*2)>screenWidth){
            		Handle.setFont4(Handle.getFont4()-1);
                	}else{
                        textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4()*Handle.getScale());
                	}
                    Reduction();
        } else if (Model.text_num == 5) {
        	Handle.setFont5(Handle.getFont5()+1);
        		if((Handle.String_length(Model.getText_name())/2*Handle.getFont5()*Handle.getScale()+Handle.getFont5()*Handle.getScale()*2)>screenWidth){
            		Handle.setFont5(Handle.getFont5()-1);
                	}else{
                        textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5()*Handle.getScale());
                	}
                Reduction();
        } else if (Model.text_num == 6) {
        	Handle.setFont6(Handle.getFont6()+1);
        		if((Handle.String_length(Model.getText_name())/2*Handle.getFont6()*Handle.getScale()+Handle.getFont6()*Handle.getScale()*2)>screenWidth){
            		Handle.setFont6(Handle.getFont6()-1);
            	}else{
            		textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale());
            	}
                Reduction();                   
        } else if (Model.text_num == 7) {
           // Step 10 is the last index of QR_sizes, so growth stops there. The image is rebuilt
           // from editText1, which must hold that code's text.
           if(Handle.getFont7()!=10){
        	   Handle.setFont7(Handle.getFont7()+1);
               try {
                   Qr_code1.setImageBitmap(Create2DCode(editText1.getText().toString(), QR_sizes[Handle.getFont7()]));
                  } catch (UnsupportedEncodingException e) {
                  e.printStackTrace();
          } catch (WriterException e) {
          e.printStackTrace();
          }
             Reduction();
          }
        } else if (Model.text_num == 8) {
               if(Handle.getFont8()!=10){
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

    //缩小
    public void Small(View view) {

    	// Shrinks the selected item by one step. Text views stop at step 3 and QR images at step
    	// 2, which is 7 units. The new text size is step times scale, so step 3 at scale 28 gives
    	// 84 px.
    	Handle.setPositionG(PrintPositions());
    	Handle.setScales(Handle.getScale());
    if (Model.text_num == 1) {
    	if(Handle.getFont1()>3){
    		Handle.setFont1(Handle.getFont1()-1);
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1()*Handle.getScale());
    	}
        Reduction();
    } else if (Model.text_num == 2) {
     if(Handle.getFont2()>3){
    	 Handle.setFont2(Handle.getFont2()-1);
         textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2()*Handle.getScale());
     }
    Reduction();
  } else if (Model.text_num == 3) {
  if(Handle.getFont3()>3){
	  Handle.setFont3(Handle.getFont3()-1);
      textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3()*Handle.getScale());
      }
      Reduction();
  } else if (Model.text_num == 4) {
  if(Handle.getFont4()>3){
	  Handle.setFont4(Handle.getFont4()-1);
       textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4()*Handle.getScale());
       }
       Reduction();
   } else if (Model.text_num == 5) {
   if(Handle.getFont5()>3){
	   Handle.setFont5(Handle.getFont5()-1);
       textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5()*Handle.getScale());
       }
       Reduction();
   } else if (Model.text_num == 6) {
   if(Handle.getFont6()>3){
	   Handle.setFont6(Handle.getFont6()-1);
       textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6()*Handle.getScale());
       }
       Reduction();
  } else if (Model.text_num == 7) {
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
   } else if (Model.text_num == 8) {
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
  //插入文字显示
public void  Insert(View view){
	// Saves positions, then shows only the text tool panel. Bar_code and Alignment do the same for
	// the other two panels.
	Handle.setPositionG(PrintPositions());
	Handle.setScales(Handle.getScale());
    linearLayout2.setVisibility(View.VISIBLE);
	   linearLayout3.setVisibility(View.GONE);
	   linearLayout4.setVisibility(View.GONE);
	   Reduction();
    }
public void  Bar_code(View view){
	Handle.setPositionG(PrintPositions());
	Handle.setScales(Handle.getScale());
    linearLayout2.setVisibility(View.GONE);
	   linearLayout3.setVisibility(View.VISIBLE);
	   linearLayout4.setVisibility(View.GONE);
	   Reduction();
}
public void  Alignment(View view){
	 Handle.setPositionG(PrintPositions());
	 Handle.setScales(Handle.getScale());
    linearLayout2.setVisibility(View.GONE);
	   linearLayout3.setVisibility(View.GONE);
	   linearLayout4.setVisibility(View.VISIBLE);
	   Reduction();
}
/**
 * Redraws the QR images from the texts kept in Handle. With one code only Qr_code1 is redrawn, and
 * with two both are, each at its own step.
 */
public void QR_codeView() {
        if (Handle.getQR_code() == 1) {
            try {
                if(Handle.getQR_code_text1().toString()!=""){
                    Qr_code1.setImageBitmap(Create2DCode(Handle.getQR_code_text1(), QR_sizes[Handle.getFont7()]));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (WriterException e) {
                e.printStackTrace();
            }
        } else if (Handle.getQR_code() == 2) {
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
     * Builds a square black-on-white QR bitmap for the screen. The size argument is in label units
     * and is first scaled to pixels, so 20 units at scale 28 requests 560 px. The hints set error
     * correction L, no margin and UTF-8. The bitmap uses the matrix's own width and height,
     * because ZXing may return a larger matrix than requested.
     */
    public Bitmap Create2DCode(String str, int font) throws WriterException, UnsupportedEncodingException {
        //生成二维矩阵,编码时指定大小
    	font=font*Handle.getScale();
        Hashtable<EncodeHintType, Object> hs = new Hashtable<EncodeHintType, Object>();
        hs.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        hs.put(EncodeHintType.MARGIN, 0);
        hs.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new MultiFormatWriter().encode(new String(str.getBytes("UTF-8")),
                BarcodeFormat.QR_CODE, font, font,hs );
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        //二维矩阵转为一维像素数组
        int[] pixels = new int[width * height];
        // Each module becomes one pixel, opaque black when set and opaque white otherwise, stored
        // row by row at index y*width + x.
        for (int y = 0; y < height; y++) {
          for (int x = 0; x < width; x++) {
            if (matrix.get(x, y)) {
              pixels[y * width + x] = 0xff000000;
            }
            else {
              pixels[y * width + x] = 0xffffffff;
            }
          }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
      }

   //插入二维码，大小为默认
	public void newQR_Code(View view) {
		// Adds a QR image with placeholder text, two at most. With none present, code 1 is used.
		// With one present, code 1 is refilled if it was deleted or its Handle flag is 0;
		// otherwise code 2 is used. Each path selects the new code (7 or 8), raises the QR count
		// in Model and Handle, and greys the text views.
		Handle.setPositionG(PrintPositions());
		Log.e("Model.text_qr_code", "//"+Model.text_qr_code);
		 if (Model.text_qr_code == 0) {
		if(Model.qr_Delete1){
         try {
			 Model.text_num = 7;  		
             Qr_code1.setVisibility(View.VISIBLE);
             Qr_code1.setImageBitmap(Create2DCode("二维码1", QR_sizes[Handle.getFont7()]));
             Model.string_qr_code1="二维码1";
             Model.qr_Delete1=false;
             Handle.setQR_code_text1("二维码1");
             editText1.setText("二维码1");
             Handle.setQR_code1(1);
             Model.text_qr_code=Model.text_qr_code+1;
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
            // Count 0 with code 1 not flagged deleted: the image is set without changing its
            // visibility, and Handle.setCodeFlag(1) is recorded.
            try {
                 Model.text_num = 7; 
                 Qr_code1.setImageBitmap(Create2DCode("二维码1", QR_sizes[Handle.getFont7()]));
                 Handle.setCodeFlag(1);
                 Model.string_qr_code1="二维码1";
                 Handle.setQR_code_text1("二维码1");
                 editText1.setText("二维码1");
                 Handle.setQR_code1(1);
                 Model.text_qr_code=Model.text_qr_code+1;
                 Handle.setQR_code(Model.text_qr_code);
                 // This second encode reads editText1, which was just set to the same placeholder,
                 // so it gives the same image.
                 Qr_code1.setImageBitmap(Create2DCode(editText1.getText().toString(), QR_sizes[Handle.getFont7()]));
                 Model.string_qr_code1= editText1.getText().toString();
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
		        	 Model.text_num = 7;      
		             Qr_code1.setVisibility(View.VISIBLE);
		             Qr_code1.setImageBitmap(Create2DCode("二维码1", QR_sizes[Handle.getFont7()]));
		             Model.string_qr_code1="二维码1";
		             Model.qr_Delete1=false;
		             Handle.setQR_code_text1("二维码1");
		             editText1.setText("二维码1");
		             Handle.setQR_code1(1);
		             Model.text_qr_code=Model.text_qr_code+1;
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
                     Model.text_num = 8; 
                     Qr_code2.setVisibility(View.VISIBLE);
                     Qr_code2.setImageBitmap(Create2DCode("二维码2", QR_sizes[Handle.getFont8()]));
                     Model.string_qr_code2="二维码2";
                     Model.qr_Delete2=false;
                     Handle.setQR_code2(1);
                     Handle.setQR_code_text2("二维码2");
                     editText1.setText("二维码2");
                     Model.text_qr_code=Model.text_qr_code+1;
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
                     Model.text_num = 8; 
                     Handle.setCodeFlag(1);
                     Qr_code2.setImageBitmap(Create2DCode("二维码2", QR_sizes[Handle.getFont8()]));
                     Model.string_qr_code2="二维码2";
                     Handle.setQR_code2(1);
                     Handle.setQR_code_text2("二维码2");
                     editText1.setText("二维码2");
                     Model.text_qr_code=Model.text_qr_code+1;
                     Handle.setQR_code(Model.text_qr_code);
                     Qr_code2.setImageBitmap(Create2DCode(editText1.getText().toString(), QR_sizes[Handle.getFont8()]));
                     Model.string_qr_code2= editText1.getText().toString();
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
			// Two codes are already present, so nothing is added.
			Toast.makeText(getApplicationContext(), "二维码只能添加两个", 1000).show();
		}
	}

 /**
  * Restores the QR images when the screen opens, using the count and per-code flags in Handle, and
  * sets Model's QR count to match. With one code, code 1 wins if its flag is 1, else code 2 if its
  * flag is 1. With two codes, each is encoded in its own try, so a failure on one does not stop
  * the other.
  */
 public void styleQR_Code() {
        if (Handle.getQR_code() == 1) {
            if (Handle.getQR_code1() == 1) {
                try {
                    Qr_code1.setImageBitmap(Create2DCode(Handle.getQR_code_text1(), QR_sizes[Handle.getFont7()]));
                    Model.string_qr_code1= Handle.getQR_code_text1();
                    Handle.setQR_code_text1(Handle.getQR_code_text1());
                    Model.text_qr_code=1;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            } else if (Handle.getQR_code2() == 1) {
            	Log.e("fef", "//"+Handle.getQR_code_text2());
            	Log.e("fef", "//"+Handle.getFont8());
                Handle.getQR_code_text2();
                Handle.getFont8();
                try {
                Qr_code2.setImageBitmap(Create2DCode(Handle.getQR_code_text2(), QR_sizes[Handle.getFont8()]));
                Model.string_qr_code2= Handle.getQR_code_text2();
                Handle.setQR_code_text2(Handle.getQR_code_text2());
                Model.text_qr_code=1;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        } else if (Handle.getQR_code() == 2) {
            try {
            	Qr_code1.setImageBitmap(Create2DCode(Handle.getQR_code_text1(), QR_sizes[Handle.getFont7()]));               	
            	Model.string_qr_code1= Handle.getQR_code_text1();
            	Handle.setQR_code_text1(Handle.getQR_code_text1());
            	Model.text_qr_code=2;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (WriterException e) {
                e.printStackTrace();
            }
            try {
            	Qr_code2.setImageBitmap(Create2DCode(Handle.getQR_code_text2(), QR_sizes[Handle.getFont8()]));
            	Model.string_qr_code2= Handle.getQR_code_text2();
            	Handle.setQR_code_text2(Handle.getQR_code_text2());
            	Model.text_qr_code=2;
            } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            } catch (WriterException e) {
              e.printStackTrace();
            }
        }
}
	//退出
	public void Signout(View view) {
		// Closes the printer link if it is open, then finishes the activity. An error while
		// closing is only logged.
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
		this.finish();
		
	}
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP returns to an existing search screen in the task and finishes the
	 * activities above it, this one included, instead of stacking a new one.
	 */
	public void ReBluetooth(View view) {//重新配置蓝牙
		Intent intent=new Intent();
		intent.setClass(NewPagePrintG.this,SearchDeviceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
}
	//打印份数
	public void Print_copy_number(View view) {
		// Selects the copy count as item 10. The text views turn grey, and both the edit box and
		// Model.getText_name show the current count so qued can parse a new one.
		textView1.setTextColor(Color.GRAY);
     	textView2.setTextColor(Color.GRAY);
      	textView3.setTextColor(Color.GRAY);
      	textView4.setTextColor(Color.GRAY);
      	textView5.setTextColor(Color.GRAY);
      	textView6.setTextColor(Color.GRAY);
		Model.text_num =10;
		editText1.setText(Model.print_copy_number+"");
		Model.setText_name(Model.print_copy_number+"");
		Reduction();
	}
	//获取打印份数
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 20 carries the copy count as a string extra named date. Other result codes
		// go straight to the superclass.
		if (20 == resultCode) {		
		try {
		 // A null data Intent, missing extras or text that is not a number throws inside the try.
		 // The old count is kept and a message is shown.
		 date = data.getExtras().getString("date");
		Model.print_copy_number=Integer.parseInt(date);
		} catch (Exception e) {
		Toast.makeText(getApplicationContext(), "请输入正确的份数", Toast.LENGTH_LONG).show();
		}
		Reduction();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Stores view1's top in Handle and shows the value. Before layout has run, the top is 0.
	 */
	public void getTop_View(){
		Handle.setView(view1.getTop());
		Toast.makeText(getApplicationContext(), view1.getTop()+"", Toast.LENGTH_LONG).show();
	}
	/**
	 * Returning false leaves the event unconsumed, so nothing is dragged here and each view's own
	 * touch handling still runs.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}
	/**
	 * Serialises the layout into Styles for the SaveStyle screen. It writes the six text views and
	 * two QR images as x.y pairs each ending in ";", for example "550.240;551.292;", in the form
	 * Location parses. It adds the eight steps joined by commas, the six texts joined by ";", the
	 * text and QR counts, both QR texts, and the thickness in hex.
	 */
	public void SaveStyle(View view) {
		Styles.position=PrintPositions()[0]+"."+PrintPositions()[1]
        		+";"+PrintPositions()[2]+"."+PrintPositions()[3]
				+";"+PrintPositions()[4]+"."+PrintPositions()[5]
				+";"+PrintPositions()[6]+"."+PrintPositions()[7]
				+";"+PrintPositions()[8]+"."+PrintPositions()[9]
				+";"+PrintPositions()[10]+"."+PrintPositions()[11]
				+";"+PrintPositions()[12]+"."+PrintPositions()[13]
			    +";"+PrintPositions()[14]+"."+PrintPositions()[15]+";";
	     Styles.font=Handle.getFont1()+","+Handle.getFont2()
	    		 +","+Handle.getFont3()+","+Handle.getFont4()
	    		 +","+Handle.getFont5()+","+Handle.getFont6()
	    		 +","+Handle.getFont7()+","+Handle.getFont8();
	     Styles.details=textView1.getText().toString()+";"+textView2.getText().toString()+";"+
	    		 textView3.getText().toString()+";"+ textView4.getText().toString()+";"+ 
	    		 textView5.getText().toString()+";"+ textView6.getText().toString();
	     Styles.number1=Model.text_t_num_0+"";//文本数
	     Styles.number2="0";
	     Styles.number3=Handle.getQR_code()+"";//二维码数
	     Styles.qrcode=Handle.getQR_code_text1()+";"+Handle.getQR_code_text2();
	     // Thickness 0 becomes "0" and 1 becomes "1", while -1 would become "ffffffff".
	     Styles.Thickness=Integer.toHexString(Handle.getThickness());
		Intent intent = new Intent();
		intent.setClass(NewPagePrintG.this, SaveStyle.class);
		startActivity(intent);
	}
	public void Prints(View view) {
		Print();
	}
	/**
	 * Requires a configured printer address; without one it closes this screen and opens the
	 * device search. Otherwise it disables the print button and starts one thread that prints
	 * every row in turn. After each row it posts message 0 so the main thread re-enables the
	 * button and loads the next row.
	 */
	private void Print(){
       if(getInformation.getBDAddress().equals("")){
        Toast.makeText(getApplicationContext(), "请配置下蓝牙", Toast.LENGTH_LONG).show();
        // finish() only marks the activity to close, so the following startActivity still runs.
        NewPagePrintG.this.finish();
       	Intent intent=new Intent();
		intent.setClass(NewPagePrintG.this,SearchDeviceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);	
       }else{

        btn_Print.setEnabled(false);
        new Thread(new Runnable()
        {
           @Override
           public void run()
           {
        	   // row is reset here, on the print thread, at the start of each print run.
        	   row=0;
               while (row<rows)
               {
                   Log.e("we", "ew"+row + "rwos"+rows);
                   try
                   {
                       // The 3.6 s pause at the start of each row gives the UI thread time to run
                       // Readxml(row) and relocateLater(), which fires 60 ms later. Those update the views
                       // before prints() reads their text and positions.
                       Thread.sleep(3600);
                   }
                   catch (InterruptedException e)
                   {
                       e.printStackTrace();
                   }
                   try
                   {
                       // Exceptions from prints are logged and the loop moves on to the next row.
                       prints();
                   }
                   catch (Exception e)
                   {
                       e.printStackTrace();
                   }
                   // The message is sent before row is incremented. handleMessage reads row on the
                   // main thread whenever it runs.
                   handler.sendEmptyMessage(0);
                   row++;
               }
           }
       }).start();
        
       }
	}
    /**
     * Created while the activity is constructed on the main thread, so this no-argument Handler is
     * bound to the main looper. handleMessage therefore runs where views may be changed.
     */
    private Handler handler = new Handler()
	{
	    @Override
	    public void handleMessage(Message message)
	    {
	        switch (message.what)
	        {
	        // After a row is sent, printing is re-enabled and, while rows remain, the next row is
	        // loaded and Locations is queued 60 ms later. The print thread's 3.6 s sleep covers
	        // that delay.
	        case 0:
	            btn_Print.setEnabled(true);
	            if (row < rows)
	            {
		            Readxml(row);
		           relocateLater();
	            }
	            break;

	        default:

	            break;
	        }

	    }
	};

     /**
      * Runs on the print thread. Each of the six text views must end within the label width,
      * Handle.getHeight() times scale. At 40 units and scale 28 that is 1120 px, so a view at left
      * 900 and width 250 fails because 1120 - 900 = 220 < 250. The first failing check shows its
      * message on the main thread and nothing is sent. QR images must also fit vertically within
      * (Handle.getWidth()+4) times scale.
      */
     public void prints() {
if((Handle.getHeight()*Handle.getScale()-PrintPositions()[0])>=textView1.getWidth()){       
     if((Handle.getHeight()*Handle.getScale()-PrintPositions()[2])>=textView2.getWidth()){
      if((Handle.getHeight()*Handle.getScale()-PrintPositions()[4])>=textView3.getWidth()){
     if((Handle.getHeight()*Handle.getScale()-PrintPositions()[6])>=textView4.getWidth()){
      if((Handle.getHeight()*Handle.getScale()-PrintPositions()[8])>=textView5.getWidth()){
     if((Handle.getHeight()*Handle.getScale()-PrintPositions()[10])>=textView6.getWidth()){
     if((PrintPositions()[13]+ Qr_code1.getWidth()<=(Handle.getWidth()+4)*Handle.getScale())&&PrintPositions()[12]+ Qr_code1.getWidth()<=Handle.getHeight()*Handle.getScale()){
     if((PrintPositions()[15]+Qr_code2.getWidth()<=(Handle.getWidth()+4)*Handle.getScale())&&PrintPositions()[14]+ Qr_code1.getWidth()<=Handle.getHeight()*Handle.getScale()){
         sendFile();
     }else{
        helper.showToastOnGuiThread("二维码超出打印范围");
     }
     }else{
        helper.showToastOnGuiThread("二维码超出打印范围");
     }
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
     /**
      * Renders the label, converts it with Model.StartBmpToPrintCode, and writes a header followed
      * by the data in parts. The width field is Handle.getWidth() split into low and high bytes.
      * The height field is Handle.getHeight()*8 split the same way, so a height of 40 gives 320,
      * h1 = 64 and h2 = 1. The rotated bitmap is Handle.getWidth()*8 px wide, so the width field
      * is its pixel width divided by 8.
      */
     private void sendFile() {       
       Bitmap bmp=labelBitmap();
       byte[] command = Model.StartBmpToPrintCode(bmp);
       int w1 = Handle.getWidth() % 256;
       int w2 = Handle.getWidth() / 256;
       int h1 = (Handle.getHeight() * 8) % 256;
       int h2 = (Handle.getHeight() * 8) / 256;
       // 位图打印指令头
       byte[] header = new byte[] { 0x1D, 0x76, 0x30, 0x08, (byte) w1,(byte) w2, (byte) h1, (byte) h2 };
       // The link is created once and kept for later rows and later prints.
       if (connection == null) {
           connection = new BluetoothConnection(getInformation.getBDAddress1());
       }
       try {
           helper.showLoadingDialog("打印中.....");

           // After opening, it waits 200 ms before the first write.
           if (!connection.isConnected()) {
               connection.open();
               Thread.sleep(200);
           }
           connection.write(header);
           // There are p = command.length / 8192 parts sent through Model.byte_01, then one call
           // to Model.byte_02 with the last index. For 20000 bytes p is 2, so byte_01 runs for 0
           // and 1 and byte_02 gets 1. Below 8192 bytes the loop is skipped and byte_02 gets 0.
           // Before each write, pand is polled until it returns false.
           int p = command.length / 8192;

           int last = 0;
           for (int i = 0; i < p ; i++) {

               while(pand(connection, Judgment));
               connection.write(Model.byte_01(i, command));
               last = i;
           }
               while(pand(connection, Judgment));
               connection.write(Model.byte_02(last, command));
           } catch (ConnectionException e1) {
           helper.showErrorDialogOnGuiThread(e1.getMessage());
           Model.print_copy_number=0;
       } catch (Exception e) {
           Model.print_copy_number=0;
       } finally {
           helper.dismissLoadingDialog();
       }
      
   }
   /**
    * Decides whether to keep waiting before the next write. It returns true to wait and false to
    * send. The field Judgment counts calls and is reset to 0 by a -86 reply. A reply of 85 lets
    * the write go ahead but adds a second count. Any other first byte keeps waiting until Judgment
    * reaches 1000, then resets it and lets the write go ahead. An exception, such as an empty
    * reply with no bytes[0], shows an error dialog and keeps waiting. The Judgments parameter is
    * not read.
    */
   public boolean pand(Connection connection, int Judgments) {
	Judgment++;
	try {
		byte[] bytes = chax(connection);
		Log.i("数据", bytes[0]+"");
		if (bytes[0] == -86) {
					Judgment = 0;
					return false;
		} else if (bytes[0] == 85) {
					// On this path Judgment grows by two in one call, and both steps count toward
					// the 1000 limit.
					Judgment++;
					return false;
		} else {
					if (Judgment < 1000) {
						return true;
					} else {
						Judgment = 0;
						return false;
					}
				}
	} catch (Exception e) {
			helper.showErrorDialogOnGuiThread(e.getMessage());
			return true;
		}
	}
/**
 * Writes a fixed six-byte status query and polls read() until it returns a non-null array. After
 * 30000 null reads, or on a ConnectionException, it returns the query bytes themselves. Their
 * first byte, 0x55, reads as 85 in pand, so the pending write goes ahead.
 */
public byte[] chax(Connection connection) {
	byte[] data = new byte[] { 0x55, (byte) 0xAA, 0x2, 0x2, 0x66,(byte) 0x99 };
	int J=0;
	byte[] serverMessage = null;
	byte[] m = data;
	try {
	connection.write(data);// 发送查询指令
	while (serverMessage == null) {
		serverMessage = connection.read();
		J++;
		// The test is exact equality, so the fallback fires once at 30000. Because serverMessage
		// is then non-null, the loop ends.
		if (J==30000) {
			Log.i("放回数据", ",," + m[0]);
			serverMessage = data;
		}
			}
		}catch (ConnectionException e) {
		helper.showErrorDialogOnGuiThread(e.getMessage());
		serverMessage = m;
		}
		return serverMessage;
	}
  /**
   * Draws the printed label at 8 pixels per label unit on a white bitmap Handle.getHeight()*8 wide
   * and Handle.getWidth()*8 tall. QR images are written straight into its pixels and text is drawn
   * on a canvas; the result is then rotated 90 degrees. Screen positions convert by dividing by
   * scale and multiplying by 8, so left 280 at scale 28 is unit 10, pixel 80.
   */
  public Bitmap labelBitmap(){
        Bitmap img = Bitmap.createBitmap(Handle.getHeight()*8,Handle.getWidth()*8, Bitmap.Config.ARGB_8888);
        
        Canvas cv = new Canvas(img);
        cv.drawColor(Color.WHITE);
        // This shift moves only the text. The QR pixels are set on the bitmap directly and ignore
        // the canvas transform.
        cv.translate(20,-20);
        Hashtable<EncodeHintType, Object> hs = new Hashtable<EncodeHintType, Object>();
        hs.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        hs.put(EncodeHintType.MARGIN, 0);
        // These print hints name GBK as the character set, while Create2DCode for the screen names
        // UTF-8.
        hs.put(EncodeHintType.CHARACTER_SET, "GBK");
        try {
            if (Handle.getQR_code() == 1) {
                // The one code in use is code 2 when only its flag is set.
                boolean second = Handle.getQR_code1() != 1 && Handle.getQR_code2() == 1;
                String text = second ? Handle.getQR_code_text2() : Handle.getQR_code_text1();
                if(text.toString()!=""){
                    // The print size is the QR_sizes entry times 8, so step 6 gives 20*8 = 160 px.
                    // The top is (top/scale - 4 + tail length)*8 + 5, so top 336, scale 28 and
                    // tail 0 give (12-4)*8+5 = 69.
                    int ql=QR_sizes[second ? Handle.getFont8() : Handle.getFont7()]*8;
                    BitMatrix matrix = new MultiFormatWriter().encode(new String(text.getBytes("UTF-8")),
                 				                BarcodeFormat.QR_CODE, ql, ql,hs );
                 	        int width = matrix.getWidth();
                 	        int height = matrix.getHeight();
                 	        //二维矩阵转为一维像素数组
                 	        int[] pixels = new int[width * height];
                 	        for (int y = 0; y < height; y++) {
                 	          for (int x = 0; x < width; x++) {
                 	            if (matrix.get(x, y)) {
                 	              pixels[y * width + x] = 0xff000000;
                 	            }
                 	            else {
                 	              pixels[y * width + x] = 0xffffffff;
                 	            }
                 	          }
                 	        }
                 	        // A square that runs past the bitmap edge makes setPixels throw. That
                 	        // exception is not one of the two caught here, so it reaches
                 	        // sendFile's general handler.
                 	        img.setPixels(pixels, 0, width,PrintPositions()[second ? 14 : 12]/Handle.getScale()*8,(PrintPositions()[second ? 15 : 13]/Handle.getScale()-4+Handle.getTaillength())*8+5, width, height);
                     }
                 } else if (Handle.getQR_code() == 2) {
                	 // With two codes, each is drawn from its own stored text, its own step and
                	 // its own position slots, 12 and 13 or 14 and 15.
                	 if(Handle.getQR_code_text1().toString()!=""){
                         int ql=QR_sizes[Handle.getFont7()]*8;
                         BitMatrix matrix = new MultiFormatWriter().encode(new String(Handle.getQR_code_text1().getBytes("UTF-8")),
                      				                BarcodeFormat.QR_CODE, ql, ql,hs );
                      	        int width = matrix.getWidth();
                      	        int height = matrix.getHeight();
                      	        //二维矩阵转为一维像素数组
                      	        int[] pixels = new int[width * height];
                      	        for (int y = 0; y < height; y++) {
                      	          for (int x = 0; x < width; x++) {
                      	            if (matrix.get(x, y)) {
                      	              pixels[y * width + x] = 0xff000000;
                      	            }
                      	            else {
                      	              pixels[y * width + x] = 0xffffffff;
                      	            }
                      	          }
                      	        }
                      	        img.setPixels(pixels, 0, width,PrintPositions()[12]/Handle.getScale()*8,(PrintPositions()[13]/Handle.getScale()-4+Handle.getTaillength())*8+5, width, height);
                          }
                         if(Handle.getQR_code_text2().toString()!=""){
                         		int ql=QR_sizes[Handle.getFont8()]*8;
                                 BitMatrix matrix = new MultiFormatWriter().encode(new String(Handle.getQR_code_text2().getBytes("UTF-8")), BarcodeFormat.QR_CODE, ql, ql,hs );
                             	        int width = matrix.getWidth();
                             	        int height = matrix.getHeight();
                             	        //二维矩阵转为一维像素数组
                             	        int[] pixels = new int[width * height];
                             	        for (int y = 0; y < height; y++) {
                             	          for (int x = 0; x < width; x++) {
                             	            if (matrix.get(x, y)) {
                             	              pixels[y * width + x] = 0xff000000;
                             	            }
                             	            else {
                             	              pixels[y * width + x] = 0xffffffff;
                             	            }
                             	          }
                             	        }
                             	       img.setPixels(pixels, 0, width,PrintPositions()[14]/Handle.getScale()*8,(PrintPositions()[15]/Handle.getScale()-4+Handle.getTaillength())*8+5, width, height);
                         }
                     }
		         } catch (UnsupportedEncodingException e) {
		         	e.printStackTrace();
		     	   	} catch (WriterException e) {
		         	e.printStackTrace();
		         }    
        Paint mp = new Paint();
        Paint mp1 = new Paint();
        Paint mp2 = new Paint();
        Paint mp3 = new Paint();
        Paint mp4 = new Paint();
        Paint mp5 = new Paint();
        Paint mp6 = new Paint();
        Paint mp7 = new Paint();
        Paint mp8 = new Paint();
        Paint mp9 = new Paint();
        Paint mp10 = new Paint();
        // Print text sizes are step*8, minus 12 for views 1 and 2 and minus 5 for the others, so
        // step 4 gives 20 px. Views 7, 8 and 9 take steps 4, 5 and 6, and views 10 and 11 take
        // step 6.
        mp.setTextSize(Handle.getFont1()*8-12);
        mp1.setTextSize(Handle.getFont2()*8-12);
        mp2.setTextSize(Handle.getFont3()*8-5);
        mp3.setTextSize(Handle.getFont4()*8-5);
        mp4.setTextSize(Handle.getFont5()*8-5);
        mp5.setTextSize(Handle.getFont6()*8-5);
        mp6.setTextSize(Handle.getFont4()*8-5);
        mp7.setTextSize(Handle.getFont5()*8-5);
        mp8.setTextSize(Handle.getFont6()*8-5);
        mp9.setTextSize(Handle.getFont6()*8-5);
        mp10.setTextSize(Handle.getFont6()*8-5);
        // Every paint loads the same font file from external storage, one load per paint.
        mp.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf")); 
        mp1.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf")); 
        mp2.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf")); 
        mp3.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf")); 
        mp4.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
        mp5.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf")); 
        mp6.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
        mp7.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
        mp8.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
        mp9.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
        mp10.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
        mp.setFakeBoldText(true);
        mp1.setFakeBoldText(true);
        mp2.setFakeBoldText(false);
        mp3.setFakeBoldText(false);
        mp4.setFakeBoldText(false);
        mp5.setFakeBoldText(false);
        mp6.setFakeBoldText(false);
        mp7.setFakeBoldText(false);
        mp8.setFakeBoldText(false);
        mp9.setFakeBoldText(false);
        mp10.setFakeBoldText(false);
        // Model.Typeface, set by FontStyle and Bold, decides bold for the first six views and
        // overrides the defaults set just above. Views 7 to 11 are never bold in print.
        if(Model.Typeface){
            mp.setFakeBoldText(true); 
            mp1.setFakeBoldText(true); 
            mp2.setFakeBoldText(true); 
            mp3.setFakeBoldText(true); 
            mp4.setFakeBoldText(true);
            mp5.setFakeBoldText(true);
        }else{
            mp.setFakeBoldText(false); 
            mp1.setFakeBoldText(false); 
            mp2.setFakeBoldText(false); 
            mp3.setFakeBoldText(false); 
            mp4.setFakeBoldText(false);
            mp5.setFakeBoldText(false);
        }
        // drawText's y is the text baseline, so each view adds its step times 8 to the converted
        // top, plus a small per-view correction. For textView1 with top 252, scale 28, tail 0 and
        // step 4, y is 9*8 - 32 + 32 = 72. Left 280 gives x = 80 + 10 = 90.
        drawText(cv,textView1.getText().toString(),  PrintPositions()[0]/Handle.getScale()*8+10, PrintPositions()[1]/Handle.getScale()*8-32+Handle.getTaillength()*8+Handle.getFont1()*8, mp, 0);
        drawText(cv,textView2.getText().toString(),  PrintPositions()[2]/Handle.getScale()*8+10, PrintPositions()[3]/Handle.getScale()*8-30+Handle.getTaillength()*8+Handle.getFont2()*8, mp1, 0);
        drawText(cv,textView3.getText().toString(),  PrintPositions()[4]/Handle.getScale()*8, PrintPositions()[5]/Handle.getScale()*8-30+Handle.getTaillength()*8+Handle.getFont3()*8, mp2, 0);
        drawText(cv,textView4.getText().toString(),  PrintPositions()[6]/Handle.getScale()*8, PrintPositions()[7]/Handle.getScale()*8-27+Handle.getTaillength()*8+Handle.getFont4()*8, mp3, 0);
        drawText(cv,textView5.getText().toString(),  PrintPositions()[8]/Handle.getScale()*8, PrintPositions()[9]/Handle.getScale()*8-30+Handle.getTaillength()*8+Handle.getFont5()*8, mp4, 0);
        drawText(cv,textView6.getText().toString(),  PrintPositions()[10]/Handle.getScale()*8, PrintPositions()[11]/Handle.getScale()*8-25+Handle.getTaillength()*8+Handle.getFont6()*8, mp5, 0);
        // Views 7 to 11 read their positions from slots 16 to 25 of PrintPositions.
        drawText(cv,textView7.getText().toString(),  PrintPositions()[16]/Handle.getScale()*8, PrintPositions()[17]/Handle.getScale()*8-25+Handle.getTaillength()*8+Handle.getFont6()*8, mp6, 0);
        drawText(cv,textView8.getText().toString(),  PrintPositions()[18]/Handle.getScale()*8, PrintPositions()[19]/Handle.getScale()*8-21+Handle.getTaillength()*8+Handle.getFont6()*8, mp7, 0);
        drawText(cv,textView9.getText().toString(),  PrintPositions()[20]/Handle.getScale()*8, PrintPositions()[21]/Handle.getScale()*8-25+Handle.getTaillength()*8+Handle.getFont6()*8, mp8, 0);
        drawText(cv,textView10.getText().toString(),  PrintPositions()[22]/Handle.getScale()*8, PrintPositions()[23]/Handle.getScale()*8-25+Handle.getTaillength()*8+Handle.getFont6()*8, mp9, 0);
        drawText(cv,textView11.getText().toString(),  PrintPositions()[24]/Handle.getScale()*8, PrintPositions()[25]/Handle.getScale()*8-25+Handle.getTaillength()*8+Handle.getFont6()*8, mp10, 0);
 
		// The rotation makes the bitmap Handle.getWidth()*8 wide, matching the width field
		// sendFile writes in the header.
		return adjustPhotoRotation(img,90);
        }
   	/**
   	 * Rotates about the centre, then shifts so the result starts at the origin of a new bitmap
   	 * with width and height swapped. For 90 degrees on a 320 by 480 bitmap, the rotation maps (x,
   	 * y) to (400 - y, 80 + x). The extra shift of (80, -80) makes that (480 - y, x), which exactly
   	 * fills the new 480 by 320 bitmap.
   	 */
   	public Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {  
        Matrix m = new Matrix();
        m.setRotate(orientationDegree, (float) bm.getWidth() / 2,(float) bm.getHeight() / 2);  
        float targetX, targetY;
        if (orientationDegree == 90) {  
            targetX = bm.getHeight();
            targetY = 0;  
        } else {  
            targetX = bm.getHeight();
            targetY = bm.getWidth();  
        }  
        float[] values = new float[9];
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
         /**
          * Draws text with its baseline at (x, y). The canvas is rotated about that point only for
          * a nonzero angle and turned back afterwards; every call in this class passes 0.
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
	
	/**
	 * Splits a string into 20-character pieces, the last one taking the remainder, and stores the
	 * list in TextviewList. A 45-character string gives 20, 20 and 5 characters, and a
	 * 40-character one gives 20 and 20. Strings under 20 characters give an empty list, because
	 * the loop runs string.length()/20 times.
	 */
	public ArrayList<String> spitLine(String string) {
	    TextviewList = new ArrayList<String>();
	    int h=string.length()/20;
	    int h1=string.length()%20;
	    int s=string.length();
	    String textstr[]=new String[s];
	    int nstar=0,nend=20;
	    int a=0;
	    for (; a<string.length()/20; a++){
	   	 textstr[a]=string.substring(nstar, nend);
	   	 nstar=nstar+20;
		   	 // When 20 or fewer characters remain after the current end, the rest becomes the
		   	 // final piece and a moves past it. That makes a at least length/20, which ends the
		   	 // loop.
		   	 if((s-nend)>20){
		   		 nend=nstar+20;
		   	 }else{
		   		 a++;
		   		 textstr[a]=string.substring(nstar, s);
		   		 nend=s;
		   	 } 
	    }
	   	 for(int p=0;p<a;p++){
	   		 TextviewList.add(textstr[p]);
	   	 }
	   	 return TextviewList;
	}
	/**
	 * Returns true when the text contains a full-width colon (U+FF1A). The alignment methods use
	 * the result to choose vertical offsets.
	 */
	public boolean compare(String str) {
	    // 是否包含全角冒号
	    if(str.contains("：")){
	        return true;
	    }
	    return false;
	}
}
