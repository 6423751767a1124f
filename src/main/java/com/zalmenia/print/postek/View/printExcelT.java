/*
 * Previews and prints labels built from spreadsheet rows held in QueryFile.lists. Up to six text
 * views and two QR code images can be dragged, edited, resized, added, copied and deleted. Their
 * places are kept as a sixteen-int array of left/top pairs: most edits hand it to Handle, and
 * Location lays the views out from it again shortly afterwards, because a layout pass puts them
 * back at their XML places. Print runs a worker thread that, for each row from rows1 to rows2,
 * waits, checks bounds in prints, renders labelBitmap and streams it in blocks over Bluetooth in
 * sendFile, polling printer status with pand and chax. A main-thread handler then shows the next
 * row in the views. Much of the state lives in static fields of Handle, Model, Information and
 * StyleHandle, which other screens also read and write.
 */
package com.zalmenia.print.postek.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zalmenia.print.postek.Controller.DemoSleeper;
import com.zalmenia.print.postek.Controller.DrawViewT;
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
import com.zebra.sdk.printer.ZebraPrinterFactory;
import com.zebra.sdk.printer.ZebraPrinterLanguageUnknownException;
import com.welvitor.csdw.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

// 此页面是用于二维码从Excel中读取数据，然后设置尺寸等操作
public class printExcelT extends Activity implements View.OnTouchListener {

    private ImageView bmp;
    private ImageView menu;

    private GetInformation getInformation;
    private Postek postek;

    //创建一个textView组
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private TextView textView5;
    private TextView textView6;
    // 底部显示的文本
    private TextView textView7;

    /**
     * Measured size of the preview container, read by the pre-draw listener in onCreate each time
     * it runs and used only to work out scale.
     */
    private int height;
    private int width;
    /**
     * Screen width in pixels from the display metrics. It limits dragging in onTouch and is the
     * limit in the text width estimates in qued and Larger.
     */
    private int screenHeight;
    private int screenWidth;

    /**
     * Preview pixels per label unit: the smaller of the height and width ratios from the pre-draw
     * listener. amplify stops raising Handle's scale once it reaches this value.
     */
    private int scale;//缩放比例

    //文本编辑框
    private EditText editText1;

    /**
     * 记录方块移动的位置
     */
    private int lastX;
    /**
     * Raw screen coordinates of the previous touch event. Each ACTION_MOVE measures its offset
     * from them and then updates them, so a drag moves the view in small steps instead of from the
     * first touch.
     */
    private int lastY;

    private static int QR_code_int = 0; //判断是否新建二维码个数
    /**
     * Last text encoded into Qr_code1 or Qr_code2 by DisplayExcel. It is also handed to Handle so
     * labelBitmap prints the same content.
     */
    private static String QR_code1_text = "";
    private static String QR_code2_text = "";
    private RelativeLayout relative;

    private static final String TAG = "printExcelT";

    /**
     * Labels for the copy-count dialog. The chosen entry is parsed back with Integer.parseInt, so
     * each entry must stay a plain decimal number.
     */
    public String[] copyChoices = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};//打印份数

    private String date;

    private View view1;
    private View view2;

    /**
     * 保持屏幕常亮
     */
    private PowerManager.WakeLock wakeLock = null;//手机点亮
    private PowerManager powerManager = null;//调用手机电源管理器服务

    /**
     * Tap tracking for onTouch. count restarts when more than 500 ms have passed since firstClick,
     * and clear() zeroes all three fields after a first tap has been handled.
     */
    private int count = 0;
    private long firstClick = 0;
    private long lastClick = 0;


    /**
     * ********************************** Postek打印机 ***********************
     */
    private com.zebra.sdk.comm.Connection printerConnection; //打印机操作对象
    private ZebraPrinter printer;

    /**
     * Shows the loading, toast and error dialogs. prints and sendFile run on the print thread and
     * use its OnGuiThread variants, plus the loading dialog.
     */
    private UIHelper helper = new UIHelper(this);//界面提示

    /**
     * ****************************** Excel查询出来的数据 ******************
     */
    private ArrayList<ArrayList<String>> lists = new ArrayList<>();
    /**
     * First row of QueryFile.lists. excel_QR_code shows its cells as the choices for adding a code
     * column.
     */
    private ArrayList<String> QR_code_list = new ArrayList<>();
    /**
     * Same length as QR_code_list. Entry 0 is replaced by the no-addition label, so the chosen
     * position is also the column index into each row.
     */
    private String[] new_QR_code;//选择二维码打印内容
    /**
     * Size step for codes fed from the spreadsheet, used as an index into QR_sizes. QR_amplify and
     * QR_shrink keep it between 2 and 10. The starting value 5 selects 17, which Create2DCode
     * multiplies by the screen scale, for example 17 * 6 = 102 pixels.
     */
    private int Qr_size = 5;
    /**
     * Base QR side lengths indexed by a size step. Create2DCode multiplies the chosen value by the
     * screen scale and labelBitmap multiplies it by 8. The grow methods allow index 10, so the
     * array must keep at least eleven entries.
     */
    private int[] QR_sizes = new int[]{0, 4, 7, 10, 13, 17, 20, 23, 26, 29, 32};

    private Zbara zbara;

    //游标
    private int rows1;
    /**
     * Last spreadsheet row to print. The print loop runs printRow from rows1 up to and including
     * rows2, and the handler stops showing rows past it.
     */
    private int rows2;
    private int Rows;
    private int Cols;//查出来的总列数
    /**
     * Comma-separated column indexes chosen for printing, for example 1,3,10. Display parses each
     * entry and uses it as a 0-based index into the row's cell list.
     */
    private String cols1; //查询出来的总字段

    /**
     * *************************** 悬浮框 *******************************
     */
    private SelectPicPopupWindowExcel menuWindow;
    /**
     * Static snapshot of the sixteen coordinates, taken when a popup item is clicked. It is read
     * by locations().
     */
    private static int[] Positions; // 预览界面view尺寸位置

    /**
     * The three toolbars. Insert, Bar_code and Alignment each show exactly one of them and hide
     * the other two.
     */
    private LinearLayout linearLayout2;
    private LinearLayout linearLayout3;
    private LinearLayout linearLayout4;
    //二维码种类
    private ImageView Qr_code1;
    /**
     * Qr_code1 and Qr_code2 are the two code views. Their left/top values sit at indexes 12 to 15
     * of every position array in this class.
     */
    private ImageView Qr_code2;

    /**
     * Bluetooth connection used by sendFile. It is created on first use, kept open between labels,
     * and closed by onDestroy or Signout. connect and disconnect use the separate
     * printerConnection.
     */
    Connection connection = null;

    public Model model;

    //悬浮框中各按钮的点击事件
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Positions gets a fresh snapshot of all sixteen coordinates before the popup closes
            // and its action runs, so locations() can return the views to where they were at the
            // click.
            Positions = new int[PrintPosition().length];
            Positions = PrintPosition();
            menuWindow.dismiss();
            // Each listed id runs one popup action. Any other id closes the popup and does nothing
            // more.
            switch (v.getId()) {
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

    /**
     * Builds the screen in a fixed order. The steps are: wake lock, views and touch listeners,
     * first scale estimate, pre-draw measurement, text style, toolbars, code views, spreadsheet
     * row into the texts and codes, and the border view. Last comes a delayed Location() that
     * applies the stored coordinates after the first layout pass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.mipmap.arrow_triangle1);
        /**
         * *************** 保持屏幕长亮 ********************************
         */
        //点亮手机
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);//调用powerManager
                                                                            //定义点亮时的状态
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

        /**
         * ********************* 获取打印机相关信息 ************************
         */

        // 获取打印机相关信息
        getInformation = new GetInformation();

        //创建textView
        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView3 = (TextView) findViewById(R.id.textView3);
        textView4 = (TextView) findViewById(R.id.textView4);
        textView5 = (TextView) findViewById(R.id.textView5);
        textView6 = (TextView) findViewById(R.id.textView6);
        // 文本框下侧显示的文本 使用EditText 来解决不能修改的问题
        textView7 = (TextView) findViewById(R.id.textView7);

        // 给textView设置触控
        textView1.setOnTouchListener(this);
        textView2.setOnTouchListener(this);
        textView3.setOnTouchListener(this);
        textView4.setOnTouchListener(this);
        textView5.setOnTouchListener(this);
        textView6.setOnTouchListener(this);

        //编辑textView
        editText1 = (EditText) findViewById(R.id.editText1);

        // An action-mode callback whose onCreateActionMode returns false stops the text-selection
        // action mode from starting. editText1 can still be typed into but shows no selection
        // menu.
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

        //读取手机分辨率
        DisplayMetrics metric = getResources().getDisplayMetrics();
        // The full display size in pixels. The width is used for the first scale estimate and as
        // the drag and text-width limit.
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;

        // First scale estimate from the screen width alone, for example 1080 / 60 = 18 in integer
        // division. Unless Handle.scaleT was set by a zoom action, Handle receives one less, 17,
        // so the label does not fill the whole width.
        scale = screenWidth / Handle.getWidth();
        if (Handle.scaleT == false) {
            Handle.setScale(scale - 1);
            Handle.setScales(scale - 1);
        }

        relative = (RelativeLayout) this.findViewById(R.id.postek_relativeLayoutt5);

        //预览背景尺寸计算
        ViewTreeObserver vto2 = relative.getViewTreeObserver();
        // The listener is never removed, so it runs before every draw of the preview container and
        // recomputes scale each time. While scaleT is false it also overwrites Handle's scale with
        // scale - 1.
        vto2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                height = relative.getMeasuredHeight();
                width = relative.getMeasuredWidth();

                // Example: height 700 and label height 30 give 700 / 35 = 20, and width 1000 and
                // label width 60 give 16, so scale becomes 16 and Handle gets 15. The + 5 means
                // the container must fit five units more than the label height.
                int scale1 = height / (Handle.getHeight() + 5);
                int scale2 = width / Handle.getWidth();

                if (scale1 < scale2) {
                    scale = scale1;
                } else {
                    scale = scale2;
                }
                if (Handle.scaleT == false) {
                    Handle.setScale(scale - 1);
                    Handle.setScales(scale - 1);
                }
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });

        // 字体样式
        if (Handle.getThickness() == 0 || Handle.getThickness() == -1) {
            // A stored thickness of 0 or -1 gives regular text; any other value makes every text
            // bold. Both paths set each text's size to its Handle font times the scale.
            FontStyle();
        } else {
            Bold(textView1);
        }

        //每一行的样式布局
        linearLayout2 = (LinearLayout) findViewById(R.id.postek_linearLayout2t);
        linearLayout3 = (LinearLayout) findViewById(R.id.postek_linearLayout3t);
        linearLayout4 = (LinearLayout) findViewById(R.id.postek_linearLayout4t);

        /*
           打印按钮
         */
        Btn_Print = (Button) findViewById(R.id.print_buttont3);

        //二维码控件
        Qr_code1 = (ImageView) findViewById(R.id.Qr_code11);
        Qr_code2 = (ImageView) findViewById(R.id.Qr_code12);

        Qr_code1.setOnTouchListener(this);
        Qr_code2.setOnTouchListener(this);

        /**
         * ************************ Excel查询数据 **************************************
         */
        //取得查询数据的总列数
        Cols = Information.getClos();
        //取得查询的总字段
        cols1 = Information.getClos1();
        //取得游标
        rows1 = Information.getRows1();
        rows2 = Information.getRows2();
        lists.clear();
        // lists now refers to QueryFile.lists itself, not a copy. The clear() above only emptied
        // the activity's own initial list.
        lists = QueryFile.lists;

        // This counts the comma-separated entries in cols1. For "1,3,10" it gives 3.
        Model.setText_t_num_0(new StringTokenizer(cols1, ",").countTokens());


        //显示要打印的列
        Display(cols1, rows1, Cols);
        // Handle.getQR_code_excel() holds up to two comma-separated column indexes for the codes.
        // They are read from the same first row, rows1, that Display uses for the texts.
        DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);

        /*
            View 点击效果
         */
        //绘制边框
        view1 = (View) findViewById(R.id.postek_viewt2);
        // view1 and view2 bound the drag area. onTouch keeps a dragged view's bottom at or above
        // view2.getTop() - view1.getTop().
        view2 = (View) findViewById(R.id.postek_viewt6);

        /**
         * ************ 对有内容的文本框绘制边框操作 ******************************
         */
        DrawView();

        //延迟350毫秒再加载，防止排版错乱
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 350 ms delay lets the first layout pass finish. Location then moves each
                // view to its stored coordinates, which would otherwise be lost to the XML layout.
                Location();
            }
        }, 350);
    }

    /**
     * Handles both selecting and dragging for the six texts and two codes. On ACTION_DOWN it
     * records the touched item, copies its content into editText1 and highlights it. Every event
     * then reaches the drag switch, which moves the view with layout() and records the new
     * positions in Handle. It always returns true; consuming ACTION_DOWN is what makes the view
     * receive the MOVE and UP events of the same gesture.
     */
    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        int ea = event.getAction();

        /*------------------------------------- View 点击效果 ------------------------------------*/
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A down more than 500 ms after firstClick starts a new count. While firstClick is 0
            // nothing is reset.
            if (firstClick != 0 && System.currentTimeMillis() - firstClick > 500) {
                count = 0;
            }
            count++;
            if (count == 1) {
                firstClick = System.currentTimeMillis();
                switch (v.getId()) {
                    case R.id.textView1: {
                        Model.Text_name = textView1.getText().toString();
                        // Model.text_num selects which item the edit buttons act on: 1 to 6 for
                        // the texts, 7 and 8 for the codes, and 10 for the copy count.
                        // Model.Text_name keeps the selected text for Copy and the width checks in
                        // Larger.
                        Model.text_num = 1;

                        //取得原来预览界面中textView的坐标
                        float x = textView1.getX();
                        float y = textView1.getY();
                        float x1 = textView2.getX();
                        float y1 = textView2.getY();
                        float x2 = textView3.getX();
                        float y2 = textView3.getY();
                        float x3 = textView4.getX();
                        float y3 = textView4.getY();
                        float x4 = textView5.getX();
                        float y4 = textView5.getY();
                        float x5 = textView6.getX();
                        float y5 = textView6.getY();

                        //在编辑框中显示textView中的内容
                        editText1.setText(textView1.getText().toString());

                        //把预览时的位置设置为之前的点
                        textView1.setX(x);
                        textView1.setY(y);
                        textView2.setX(x1);
                        textView2.setY(y1);
                        textView3.setX(x2);
                        textView3.setY(y2);
                        textView4.setX(x3);
                        textView4.setY(y3);
                        textView5.setX(x4);
                        textView5.setY(y4);
                        textView6.setX(x5);
                        textView6.setY(y5);

                        // Red marks the selected text and the other five turn gray. The same
                        // colour scheme is repeated in each case and in the add methods.
                        textView1.setTextColor(Color.RED);
                        textView2.setTextColor(Color.GRAY);
                        textView3.setTextColor(Color.GRAY);
                        textView4.setTextColor(Color.GRAY);
                        textView5.setTextColor(Color.GRAY);
                        textView6.setTextColor(Color.GRAY);
                        break;
                    }
                    case R.id.textView2: {
                        Model.text_num = 2;
                        Model.Text_name = textView2.getText().toString();

                        //取得原来预览界面中textView的坐标
                        float x = textView1.getX();
                        float y = textView1.getY();
                        float x1 = textView2.getX();
                        float y1 = textView2.getY();
                        float x2 = textView3.getX();
                        float y2 = textView3.getY();
                        float x3 = textView4.getX();
                        float y3 = textView4.getY();
                        float x4 = textView5.getX();
                        float y4 = textView5.getY();
                        float x5 = textView6.getX();
                        float y5 = textView6.getY();

                        //在编辑框中显示textView中的内容
                        editText1.setText(textView2.getText().toString());

                        //把预览时的位置设置为之前的点
                        textView1.setX(x);
                        textView1.setY(y);
                        textView2.setX(x1);
                        textView2.setY(y1);
                        textView3.setX(x2);
                        textView3.setY(y2);
                        textView4.setX(x3);
                        textView4.setY(y3);
                        textView5.setX(x4);
                        textView5.setY(y4);
                        textView6.setX(x5);
                        textView6.setY(y5);

                        textView2.setTextColor(Color.RED);
                        textView1.setTextColor(Color.GRAY);
                        textView3.setTextColor(Color.GRAY);
                        textView4.setTextColor(Color.GRAY);
                        textView5.setTextColor(Color.GRAY);
                        textView6.setTextColor(Color.GRAY);
                        break;
                    }
                    case R.id.textView3: {
                        Model.text_num = 3;
                        Model.Text_name = textView3.getText().toString();

                        //取得原来预览界面中textView的坐标
                        float x = textView1.getX();
                        float y = textView1.getY();
                        float x1 = textView2.getX();
                        float y1 = textView2.getY();
                        float x2 = textView3.getX();
                        float y2 = textView3.getY();
                        float x3 = textView4.getX();
                        float y3 = textView4.getY();
                        float x4 = textView5.getX();
                        float y4 = textView5.getY();
                        float x5 = textView6.getX();
                        float y5 = textView6.getY();

                        //在编辑框中显示textView中的内容
                        editText1.setText(textView3.getText().toString());

                        //把预览时的位置设置为之前的点
                        textView1.setX(x);
                        textView1.setY(y);
                        textView2.setX(x1);
                        textView2.setY(y1);
                        textView3.setX(x2);
                        textView3.setY(y2);
                        textView4.setX(x3);
                        textView4.setY(y3);
                        textView5.setX(x4);
                        textView5.setY(y4);
                        textView6.setX(x5);
                        textView6.setY(y5);

                        textView3.setTextColor(Color.RED);
                        textView2.setTextColor(Color.GRAY);
                        textView1.setTextColor(Color.GRAY);
                        textView4.setTextColor(Color.GRAY);
                        textView5.setTextColor(Color.GRAY);
                        textView6.setTextColor(Color.GRAY);
                        break;
                    }
                    case R.id.textView4: {
                        Model.text_num = 4;
                        Model.Text_name = textView4.getText().toString();

                        //取得原来预览界面中textView的坐标
                        float x = textView1.getX();
                        float y = textView1.getY();
                        float x1 = textView2.getX();
                        float y1 = textView2.getY();
                        float x2 = textView3.getX();
                        float y2 = textView3.getY();
                        float x3 = textView4.getX();
                        float y3 = textView4.getY();
                        float x4 = textView5.getX();
                        float y4 = textView5.getY();
                        float x5 = textView6.getX();
                        float y5 = textView6.getY();

                        //在编辑框中显示textView中的内容
                        editText1.setText(textView4.getText().toString());

                        //把预览时的位置设置为之前的点
                        textView1.setX(x);
                        textView1.setY(y);
                        textView2.setX(x1);
                        textView2.setY(y1);
                        textView3.setX(x2);
                        textView3.setY(y2);
                        textView4.setX(x3);
                        textView4.setY(y3);
                        textView5.setX(x4);
                        textView5.setY(y4);
                        textView6.setX(x5);
                        textView6.setY(y5);

                        textView4.setTextColor(Color.RED);
                        textView2.setTextColor(Color.GRAY);
                        textView3.setTextColor(Color.GRAY);
                        textView1.setTextColor(Color.GRAY);
                        textView5.setTextColor(Color.GRAY);
                        textView6.setTextColor(Color.GRAY);
                        break;
                    }
                    case R.id.textView5: {
                        Model.text_num = 5;
                        Model.Text_name = textView5.getText().toString();

                        //取得原来预览界面中textView的坐标
                        float x = textView1.getX();
                        float y = textView1.getY();
                        float x1 = textView2.getX();
                        float y1 = textView2.getY();
                        float x2 = textView3.getX();
                        float y2 = textView3.getY();
                        float x3 = textView4.getX();
                        float y3 = textView4.getY();
                        float x4 = textView5.getX();
                        float y4 = textView5.getY();
                        float x5 = textView6.getX();
                        float y5 = textView6.getY();

                        //在编辑框中显示textView中的内容
                        editText1.setText(textView5.getText().toString());

                        //把预览时的位置设置为之前的点
                        textView1.setX(x);
                        textView1.setY(y);
                        textView2.setX(x1);
                        textView2.setY(y1);
                        textView3.setX(x2);
                        textView3.setY(y2);
                        textView4.setX(x3);
                        textView4.setY(y3);
                        textView5.setX(x4);
                        textView5.setY(y4);
                        textView6.setX(x5);
                        textView6.setY(y5);

                        textView5.setTextColor(Color.RED);
                        textView2.setTextColor(Color.GRAY);
                        textView3.setTextColor(Color.GRAY);
                        textView4.setTextColor(Color.GRAY);
                        textView1.setTextColor(Color.GRAY);
                        textView6.setTextColor(Color.GRAY);
                        break;
                    }
                    case R.id.textView6: {
                        Model.text_num = 6;
                        Model.Text_name = textView6.getText().toString();

                        //取得原来预览界面中textView的坐标
                        float x = textView1.getX();
                        float y = textView1.getY();
                        float x1 = textView2.getX();
                        float y1 = textView2.getY();
                        float x2 = textView3.getX();
                        float y2 = textView3.getY();
                        float x3 = textView4.getX();
                        float y3 = textView4.getY();
                        float x4 = textView5.getX();
                        float y4 = textView5.getY();
                        float x5 = textView6.getX();
                        float y5 = textView6.getY();

                        //在编辑框中显示textView中的内容
                        editText1.setText(textView6.getText().toString());

                        //把预览时的位置设置为之前的点
                        textView1.setX(x);
                        textView1.setY(y);
                        textView2.setX(x1);
                        textView2.setY(y1);
                        textView3.setX(x2);
                        textView3.setY(y2);
                        textView4.setX(x3);
                        textView4.setY(y3);
                        textView5.setX(x4);
                        textView5.setY(y4);
                        textView6.setX(x5);
                        textView6.setY(y5);

                        textView6.setTextColor(Color.RED);
                        textView2.setTextColor(Color.GRAY);
                        textView3.setTextColor(Color.GRAY);
                        textView4.setTextColor(Color.GRAY);
                        textView5.setTextColor(Color.GRAY);
                        textView1.setTextColor(Color.GRAY);
                        break;
                    }
                    case R.id.Qr_code11: {
                        // Codes have no red state. Selecting one only grays all six texts, and the
                        // edit box gets the stored code text from Model instead of anything read
                        // from the image.
                        Model.setText_name(Model.string_qr_code1);
                        editText1.setText(Model.string_qr_code1);
                        Model.text_num = 7;
                        textView2.setTextColor(Color.GRAY);
                        textView1.setTextColor(Color.GRAY);
                        textView3.setTextColor(Color.GRAY);
                        textView4.setTextColor(Color.GRAY);
                        textView5.setTextColor(Color.GRAY);
                        textView6.setTextColor(Color.GRAY);
                        break;
                    }
                    case R.id.Qr_code12: {
                        Model.setText_name(Model.string_qr_code2);
                        editText1.setText(Model.string_qr_code2);
                        Model.text_num = 8;
                        textView2.setTextColor(Color.GRAY);
                        textView1.setTextColor(Color.GRAY);
                        textView3.setTextColor(Color.GRAY);
                        textView4.setTextColor(Color.GRAY);
                        textView5.setTextColor(Color.GRAY);
                        textView6.setTextColor(Color.GRAY);
                        break;
                    }
                    default:
                        break;
                }
                // clear() sets count back to 0 here, so the next ACTION_DOWN again counts as a
                // first tap and goes through the selection switch.
                clear();
            } else if (count == 2) {
                lastClick = System.currentTimeMillis();
            }
        }

        // Runs for every event, including the ACTION_DOWN just handled, which stores the drag
        // start point.
        switch (ea) {
            case MotionEvent.ACTION_DOWN:
                //设置初始位置
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                //计算移动的距离
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;

                //调用layout方法来重新放置它的位置
                int l = v.getLeft() + dx;
                // Both edges move by the same offset so the view keeps its size. The checks below
                // then clamp whole positions rather than shrinking the view.
                int t = v.getTop() + dy;
                int r = v.getRight() + dx;
                int b = v.getBottom() + dy;

                // Example: left 10, width 200, dx -30 gives l = -20. It is clamped to 0 and r
                // becomes 200, so the view stops at the left edge.
                if (l < 0) {
                    l = 0;
                    r = l + v.getWidth();
                }

                // The right edge is held within screenWidth, not the label width. Whether a text
                // fits the label is checked later, in prints.
                if (r > screenWidth) {
                    r = screenWidth;
                    l = r - v.getWidth();
                }
                if (t < 0) {
                    t = 0;
                    b = t + v.getHeight();
                }

                // The bottom limit is the distance between the two border views. For example, tops
                // of 100 and 900 allow a bottom of at most 800, and t is moved up to keep the
                // height.
                if (b > view2.getTop() - view1.getTop()) {
                    b = view2.getTop() - view1.getTop();
                    t = b - v.getHeight();
                }
                // layout() sets the position directly, and the parent's next layout pass can undo
                // it. That is why the positions are also stored in Handle right after.
                v.layout(l, t, r, b);

                //再次浸染需要重置
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();

                //将移动的值纪录
                Handle.setPositionT(PrintPositions());
                // Each time positions are stored, Handle's scales value is set equal to the
                // current scale. Most edit methods in this class use the same pair of calls.
                Handle.setScales(Handle.getScale());
                break;
            case MotionEvent.ACTION_UP:
                v.setAnimation(v.getAnimation());
                break;
        }
        return true;
    }

    /**
     * Resets the tap tracker so the next ACTION_DOWN counts as a first tap.
     */
    private void clear() {
        count = 0;
        firstClick = 0;
        lastClick = 0;
    }

    //给textView添加文件
    private void DrawView() {
        // Adds a new DrawViewT as the last child of the preview container, so it is drawn above
        // the existing children. Each call adds another one; onCreate calls it once.
        RelativeLayout relativeLayout5 = (RelativeLayout) this.findViewById(R.id.postek_relativeLayoutt5);
        final DrawViewT drawViewT = new DrawViewT(this);
        drawViewT.invalidate();
        relativeLayout5.addView(drawViewT);
    }

    //取得text在预览界面的坐标值
    private int[] PrintPosition() {
        // Same sixteen values in the same order as PrintPositions. Here they feed the popup
        // snapshot in Positions.
        int re[] = new int[]{
                textView1.getLeft(), textView1.getTop(),
                textView2.getLeft(), textView2.getTop(),
                textView3.getLeft(), textView3.getTop(),
                textView4.getLeft(), textView4.getTop(),
                textView5.getLeft(), textView5.getTop(),
                textView6.getLeft(), textView6.getTop(),
                Qr_code1.getLeft(), Qr_code1.getTop(),
                Qr_code2.getLeft(), Qr_code2.getTop()
        };
        return re;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with release() in onPause, so the full wake lock keeps the screen on only while
        // the activity is in the foreground.
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores judge flag 1 and the current coordinates in Handle when leaving. Location's
        // default branch reads them back through Handle.getPositionT.
        Handle.setJudgeT(1);
        Handle.setPositionT(PrintPositions());
        wakeLock.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes only the connection used by sendFile. The loading dialog is dismissed in finally
        // whether or not close() throws.
        if (connection != null) {
            try {
                helper.showLoadingDialog("退出中.....");
                if (connection.isConnected()) {
                    connection.close();
                }
            } catch (ConnectionException e) {
                e.printStackTrace();
            } finally {
                helper.dismissLoadingDialog();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the positions in Handle and then finishes the activity, so the screen is rebuilt
        // from Handle the next time it starts instead of being restored.
        Handle.setJudgeT(1);
        Handle.setPositionT(PrintPositions());
        this.finish();
        super.onSaveInstanceState(outState);
    }

    /**
    * 定位文本时的上一次例程
    */
    public void locations() {
        // Moves all eight views back to the static Positions snapshot, keeping their current
        // sizes. The popup click handler must have filled Positions first; while it is null this
        // throws a NullPointerException.
        textView1.layout(Positions[0], Positions[1],
                Positions[0] + textView1.getWidth(), Positions[1] + textView1.getHeight());
        textView2.layout(Positions[2], Positions[3],
                Positions[2] + textView2.getWidth(), Positions[3] + textView2.getHeight());
        textView3.layout(Positions[4], Positions[5],
                Positions[4] + textView3.getWidth(), Positions[5] + textView3.getHeight());
        textView4.layout(Positions[6], Positions[7],
                Positions[6] + textView4.getWidth(), Positions[7] + textView4.getHeight());
        textView5.layout(Positions[8], Positions[9],
                Positions[8] + textView5.getWidth(), Positions[9] + textView5.getHeight());
        textView6.layout(Positions[10], Positions[11],
                Positions[10] + textView6.getWidth(), Positions[11] + textView6.getHeight());
        Qr_code1.layout(Positions[12], Positions[13],
                Positions[12] + Qr_code1.getWidth(), Positions[13] + Qr_code1.getHeight());
        Qr_code2.layout(Positions[14], Positions[15],
                Positions[14] + Qr_code2.getWidth(), Positions[15] + Qr_code2.getHeight());
    }

    /**
    * 定位文本样式
    */
    public void Location() {
        // Views placed with layout() keep that place only until the parent's next layout pass,
        // which puts them back at their XML position. This method puts them back at the saved
        // coordinates. Reduction, relocateLater, xians and the delayed calls run it shortly after changes
        // that cause a layout pass.
        Log.e(TAG, " Location~~~");
     // A freshly imported style has Pattern 1 and StyleHandle.position in the SaveStyle format of
     // left.top pairs separated by semicolons. For example, 10.20;30.40; parses to 10, 20, 30, 40
     // in list2. All sixteen numbers must be present or get() throws.
     if (StyleHandle.Pattern == 1) {
            ArrayList<String> list1 = new ArrayList<String>();
            StringTokenizer st1 = new StringTokenizer(StyleHandle.position, ";");
            while (st1.hasMoreTokens()) {
                list1.add(st1.nextToken());
            }
            ArrayList<Integer> list2 = new ArrayList<Integer>();
            for (int i = 0; i < list1.size(); i++) {
                StringTokenizer st2 = new StringTokenizer(list1.get(i), ".");
                while (st2.hasMoreTokens()) {
                    list2.add(Integer.parseInt(st2.nextToken()));
                }
            }

            //排版预览界面
            textView1.layout(list2.get(0), list2.get(1),
                    list2.get(0) + textView1.getWidth(), list2.get(1) + textView1.getHeight());
            textView2.layout(list2.get(2), list2.get(3),
                    list2.get(2) + textView2.getWidth(), list2.get(3) + textView2.getHeight());
            textView3.layout(list2.get(4), list2.get(5),
                    list2.get(4) + textView3.getWidth(), list2.get(5) + textView3.getHeight());
            textView4.layout(list2.get(6), list2.get(7),
                    list2.get(6) + textView4.getWidth(), list2.get(7) + textView4.getHeight());
            textView5.layout(list2.get(8), list2.get(9),
                    list2.get(8) + textView5.getWidth(), list2.get(9) + textView5.getHeight());
            textView6.layout(list2.get(10), list2.get(11),
                    list2.get(10) + textView6.getWidth(), list2.get(11) + textView6.getHeight());
            Qr_code1.layout(list2.get(12), list2.get(13),
                    list2.get(12) + Qr_code1.getWidth(), list2.get(13) + Qr_code1.getHeight());
            Qr_code2.layout(list2.get(14), list2.get(15),
                    list2.get(14) + Qr_code2.getWidth(), list2.get(15) + Qr_code2.getHeight());

            //样式设置成功之后重置样式开关
            StyleHandle.Pattern = 0;

            Log.i(list2.get(0) + "*" + list2.get(1), "Txing样式");
        } else {
            //排版预览界面
            int[] Position = Handle.getPositionT();
            // Without an imported style, the coordinates come from Handle.getPositionT, the array
            // most recently stored from PrintPositions.
            textView1.layout(Position[0], Position[1],
                    Position[0] + textView1.getWidth(), Position[1] + textView1.getHeight());
            textView2.layout(Position[2], Position[3],
                    Position[2] + textView2.getWidth(), Position[3] + textView2.getHeight());
            textView3.layout(Position[4], Position[5],
                    Position[4] + textView3.getWidth(), Position[5] + textView3.getHeight());
            textView4.layout(Position[6], Position[7],
                    Position[6] + textView4.getWidth(), Position[7] + textView4.getHeight());
            textView5.layout(Position[8], Position[9],
                    Position[8] + textView5.getWidth(), Position[9] + textView5.getHeight());
            textView6.layout(Position[10], Position[11],
                    Position[10] + textView6.getWidth(), Position[11] + textView6.getHeight());
            Qr_code1.layout(Position[12], Position[13],
                    Position[12] + Qr_code1.getWidth(), Position[13] + Qr_code1.getHeight());
            Qr_code2.layout(Position[14], Position[15],
                    Position[14] + Qr_code2.getWidth(), Position[15] + Qr_code2.getHeight());

            Log.i(Position[0] + "*" + Position[1], "Txing样式");
        }
        // The coordinates just applied are read back from the views and stored, so Handle holds
        // the laid-out values even when they came from the style string.
        Handle.setPositionT(PrintPositions());
        Handle.setScales(Handle.getScale());
    }

    /**
        * 返回文本坐标
     */
    private int[] PrintPositions() {
        // The sixteen values are left and top for textView1 to textView6 at indexes 0 to 11, then
        // Qr_code1 at 12 and 13 and Qr_code2 at 14 and 15. Location, SaveStyle, prints and labelBitmap
        // all depend on this order.
        int re[] = new int[]{
                textView1.getLeft(), textView1.getTop(),
                textView2.getLeft(), textView2.getTop(),
                textView3.getLeft(), textView3.getTop(),
                textView4.getLeft(), textView4.getTop(),
                textView5.getLeft(), textView5.getTop(),
                textView6.getLeft(), textView6.getTop(),
                Qr_code1.getLeft(), Qr_code1.getTop(),
                Qr_code2.getLeft(), Qr_code2.getTop()
        };
        return re;
    }

    // 二维码放大
    public void QR_amplify() {
        // Qr_size grows only up to index 10, the last QR_sizes entry. The code images are rebuilt
        // from the current row first, and Location runs 60 ms later so the resize's layout pass
        // does not leave the views at their XML places.
        if (Qr_size != 10) {
            Qr_size++;

            DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);

            // scaleT = true stops the pre-draw listener in onCreate from overwriting Handle's
            // scale on later draws.
            Handle.scaleT = true;
            Handle.setJudgeT(1);
            Handle.setPositionT(PrintPositions());
            //延迟60毫秒再加载，防止排版错乱
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Location();
                }
            }, 60);
        }
    }

    // 二维码缩小
    public void QR_shrink() {
        // Qr_size shrinks no lower than index 2, which is 7 in QR_sizes. Otherwise this works like
        // QR_amplify.
        if (Qr_size != 2) {
            Qr_size--;

            DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);

            Handle.scaleT = true;
            Handle.setJudgeT(1);
            Handle.setPositionT(PrintPositions());
            //延迟60毫秒再加载，防止排版错乱
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Location();
                }
            }, 60);
        }
    }

    /**
     * 预览界面缩小
     */
    public void shrink() {
        // Lowers Handle's scale by one, down to a minimum of 4, then restarts this activity so the
        // whole preview is rebuilt at the new size. Example: scale 6 calls setScales(6) and then
        // setScale(5).
        if (Handle.getScale() != 4) {
            Handle.scaleT = true;
            Handle.setScales(Handle.getScale());
            Handle.setScale(Handle.getScale() - 1);

            this.finish();

            Intent intent = new Intent();
            intent.setClass(printExcelT.this, printExcelT.class);
            startActivity(intent);
        }
    }

    /**
     * 预览界面放大
     */
    public void amplify() {
        // The upper bound is the fitted scale from the pre-draw listener. Example: fitted 16 with
        // Handle at 15 allows one step to 16, and the next call does nothing.
        if (Handle.getScale() != scale) {
            Handle.scaleT = true;
            Handle.setScales(Handle.getScale());
            Handle.setScale(Handle.getScale() + 1);
            this.finish();

            Intent intent = new Intent();
            intent.setClass(printExcelT.this, printExcelT.class);
            startActivity(intent);
        }
    }

    /**
        * 延迟10毫秒后执行Location
        */
    public void relocateLater() {
        // Same effect as Reduction with a 10 ms delay. It is used after dialog choices and after
        // the handler shows a new row.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Location();
            }
        }, 10);
    }

    /**
        * 选择二维码存储的文件
        */
    public void excel_QR_code() {
        // The choices are the cells of the first row, so which is also a column index into every
        // row.
        QR_code_list = QueryFile.lists.get(0);
        new_QR_code = new String[QR_code_list.size()];
        // The first cell is replaced by the no-addition label. If the first row is empty, the
        // array has length 0 and this assignment throws ArrayIndexOutOfBoundsException.
        new_QR_code[0] = "不新增";
        for (int i = 1; i < QR_code_list.size(); i++) {
            new_QR_code[i] = QR_code_list.get(i);
        }

        new AlertDialog.Builder(this)
                .setTitle("选择Excel")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(new_QR_code, 0, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Entry 0 adds nothing; the views are only laid out again at their stored
                        // positions.
                        if (which == 0) {
                            relocateLater();
                        } else {
                            //如果二维码超过2个则修改QR_code_int的状态
                            if (Handle.getQR_code_int() == 2) {
                                Toast.makeText(getApplicationContext(), "最多只支持新增2个二维码", Toast.LENGTH_LONG).show();
                            } else {
                                if (Handle.getQR_code_int() == 0) {
                                    Handle.setQR_code_int(Handle.getQR_code_int() + 1);
                                    Handle.setQR_code(1);

                                    Handle.setQR_code_excel(Handle.getQR_code_excel() + which);

                                    DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);

                                } else {
                                    Handle.setQR_code_int(Handle.getQR_code_int() + 1);
                                    Handle.setQR_code(2);

                                    // The second code adds a comma before which. Choosing columns
                                    // 3 and then 5 leaves a pair such as 3,5, which DisplayExcel
                                    // splits to fill both code views.
                                    Handle.setQR_code_excel(Handle.getQR_code_excel() + "," + which);

                                    DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);

                                }
                            }
                            relocateLater();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 展示打印内容
     *
     * @param clos
     * @param rows
     * @param cols
     */
    public void Display(String clos, int rows, int cols) {
        //取查询出来的第rows行内容
        ArrayList<String> list1 = new ArrayList<String>();
        // 这里因为excel的行列计算都是从1开始，而手机都是从0开始计算行列，所以要row-1
        list1 = lists.get(rows - 1);

        //取第列
        ArrayList<String> list2 = new ArrayList<String>();
        // clos becomes a list of column indexes. Each one is parsed with Integer.parseInt and used
        // as a 0-based index into the row, so a non-number or an index past the row's end throws.
        StringTokenizer st2 = new StringTokenizer(clos, ",");
        while (st2.hasMoreTokens()) {
            list2.add(st2.nextToken());
        }

        /**
         * #####################################  打印 ####################################################
         */
        if (list2.size() >= 3) {
            //多行
            if (Handle.getRows3().equals("3行")) {
                // With 3行, the first three columns go to textView1 to textView3 and up to three
                // more go to textView4 to textView6. Example: 1,3,10,2 shows cells 1, 3 and 10,
                // then cell 2 in textView4.
                int a = Integer.parseInt(list2.get(0));
                int b = Integer.parseInt(list2.get(1));
                int c = Integer.parseInt(list2.get(2));
                textView1.setText(list1.get(a));
                textView2.setText(list1.get(b));
                textView3.setText(list1.get(c));
                // Only one to three extra columns are handled. A seventh column or later is not
                // shown, and the number of extras decides how many of textView4 to textView6 are
                // set.
                if (list2.size() - 3 == 1) {
                    int d = Integer.parseInt(list2.get(3));
                    textView4.setText(list1.get(d));
                } else if (list2.size() - 3 == 2) {
                    int d = Integer.parseInt(list2.get(3));
                    textView4.setText(list1.get(d));
                    int e = Integer.parseInt(list2.get(4));
                    textView5.setText(list1.get(e));
                } else if (list2.size() - 3 == 3) {
                    int d = Integer.parseInt(list2.get(3));
                    textView4.setText(list1.get(d));
                    int e = Integer.parseInt(list2.get(4));
                    textView5.setText(list1.get(e));
                    int f = Integer.parseInt(list2.get(5));
                    textView6.setText(list1.get(f));
                }
            } else if (Handle.getRows3().equals("2行")) {
                // With 2行, the first two columns go to textView1 and textView2 and the extras
                // start at textView4, so textView3 is left as it was.
                int a = Integer.parseInt(list2.get(0));
                int b = Integer.parseInt(list2.get(1));
                textView1.setText(list1.get(a));
                textView2.setText(list1.get(b));
                if (list2.size() - 2 == 1) {
                    int b1 = Integer.parseInt(list2.get(2));
                    textView4.setText(list1.get(b1));
                } else if (list2.size() - 2 == 2) {
                    int b1 = Integer.parseInt(list2.get(2));
                    textView4.setText(list1.get(b1));
                    int b2 = Integer.parseInt(list2.get(3));
                    textView5.setText(list1.get(b2));
                } else if (list2.size() - 2 == 3) {
                    int b1 = Integer.parseInt(list2.get(2));
                    textView4.setText(list1.get(b1));
                    int b2 = Integer.parseInt(list2.get(3));
                    textView5.setText(list1.get(b2));
                    int b3 = Integer.parseInt(list2.get(4));
                    textView6.setText(list1.get(b3));
                }
            } else if (Handle.getRows3().equals("1行")) {
                // With 1行, only the first column goes to textView1 and the extras start at
                // textView4. textView2 and textView3 keep their earlier text.
                int a = Integer.parseInt(list2.get(0));
                textView1.setText(list1.get(a));
                if (list2.size() - 1 == 1) {
                    int a1 = Integer.parseInt(list2.get(1));
                    textView4.setText(list1.get(a1));
                } else if (list2.size() - 1 == 2) {
                    int a1 = Integer.parseInt(list2.get(1));
                    textView4.setText(list1.get(a1));
                    int a2 = Integer.parseInt(list2.get(2));
                    textView5.setText(list1.get(a2));
                } else if (list2.size() - 1 == 3) {
                    int a1 = Integer.parseInt(list2.get(1));
                    textView4.setText(list1.get(a1));
                    int a2 = Integer.parseInt(list2.get(2));
                    textView5.setText(list1.get(a2));
                    int a3 = Integer.parseInt(list2.get(3));
                    textView6.setText(list1.get(a3));
                }
            }
        }
        //2列
        else if (list2.size() == 2) {
            //多行
            if (Handle.getRows3().equals("2行")) {
                // With exactly two columns, 2行 fills textView1 and textView2, and 1行 puts the
                // second column in textView4. Any other setting leaves every text as it was.
                int a = Integer.parseInt(list2.get(0));
                int b = Integer.parseInt(list2.get(1));
                textView1.setText(list1.get(a));
                textView2.setText(list1.get(b));
            } else if (Handle.getRows3().equals("1行")) {
                int a = Integer.parseInt(list2.get(0));
                textView1.setText(list1.get(a));
                int b = Integer.parseInt(list2.get(1));
                textView4.setText(list1.get(b));
            }
        }
        //1列
        else if (list2.size() == 1) {
            // A single column always fills textView1, whatever the row setting.
            int a = Integer.parseInt(list2.get(0));
            textView1.setText(list1.get(a));
        }
    }

    /**
     * Renders code images from cells of the given 1-based row. One index fills Qr_code1, two fill
     * Qr_code1 and Qr_code2, and any other count changes nothing. The image side is
     * QR_sizes[Qr_size] times the screen scale.
     */
    public void DisplayExcel(String clos, int rows, int cols) {
        //取查询出来的第rows行内容
        ArrayList<String> list1 = new ArrayList<String>();
        // 这里因为excel的行列计算都是从1开始，而手机都是从0开始计算行列，所以要row-1
        list1 = lists.get(rows - 1);

        //取第列
        ArrayList<String> list2 = new ArrayList<String>();
        StringTokenizer st2 = new StringTokenizer(clos, ",");
        while (st2.hasMoreTokens()) {
            list2.add(st2.nextToken());
        }

        if (list2.size() == 1) {
            int a = Integer.parseInt(list2.get(0));
            try {
                Qr_code1.setImageBitmap(Create2DCode(list1.get(a), QR_sizes[Qr_size]));
                // The bytes are decoded with the platform default charset, which on Android is
                // UTF-8, so the text comes back unchanged. It is then stored in Handle for
                // labelBitmap.
                QR_code1_text = new String(list1.get(a).getBytes("UTF-8"));
                Handle.setQR_code_text1(QR_code1_text);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        else if (list2.size() == 2) {
            int a = Integer.parseInt(list2.get(0));
            try {
                Qr_code1.setImageBitmap(Create2DCode(list1.get(a), QR_sizes[Qr_size]));
                QR_code1_text = new String(list1.get(a).getBytes("UTF-8"));
                Handle.setQR_code_text1(QR_code1_text);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (WriterException e) {
                e.printStackTrace();
            }
            int b = Integer.parseInt(list2.get(1));
            try {
                Qr_code2.setImageBitmap(Create2DCode(list1.get(b), QR_sizes[Qr_size]));
                QR_code2_text = new String(list1.get(b).getBytes("UTF-8"));
                Handle.setQR_code_text2(QR_code2_text);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * **************************** Java和打印机的交互程序 *********************************
     */
    /**
     * 断开连接
     */
    public void disconnect() {
        // Closes printerConnection if connect created one. When close fails, it shows the error,
        // stores printRow as the start row, moves printRow past rows2 and restarts this activity.
        // The loading dialog is dismissed in every case.
        try {
            if (printerConnection != null) {
                printerConnection.close();
            }
        } catch (ConnectionException e) {
            helper.showErrorDialogOnGuiThread(e.getMessage());
            // The restarted activity's onCreate reads this value back as rows1, so the preview
            // reopens at the row that was being printed.
            Information.setRows1(printRow);

            // rows2 + 1 fails the Print loop's test, so a loop reading printRow stops after its
            // current pass.
            printRow = rows2 + 1;

            printExcelT.this.finish();
            Intent intent = new Intent();
            intent.setClass(printExcelT.this, printExcelT.class);
            startActivity(intent);
        } finally {
            helper.dismissLoadingDialog();
        }
    }

    /**
     * 打开连接
     *
     * @return
     */
    public ZebraPrinter connect() {
        // Opens a Zebra SDK Bluetooth connection to getInformation.getBDAddress1() and returns a
        // printer from ZebraPrinterFactory. It returns null if the connection is not open
        // afterwards or if creating the printer throws; each failure path restarts the activity at
        // printRow.
        printerConnection = null;

        printerConnection = new BluetoothConnection(getInformation.getBDAddress1()); //连接对象，参数是蓝牙地址

        try {
            helper.showLoadingDialog("打印中.....");
            printerConnection.open();
        } catch (ConnectionException e) {
            helper.showErrorDialogOnGuiThread(e.getMessage());
            DemoSleeper.sleep(1000);
            disconnect();
            Information.setRows1(printRow);

            printRow = rows2 + 1;

            printExcelT.this.finish();
            Intent intent = new Intent();
            intent.setClass(printExcelT.this, printExcelT.class);
            startActivity(intent);
        }

        // Reached even after the open failure above, so isConnected() decides whether a printer is
        // created at all.
        if (printerConnection.isConnected()) {
            try {
                ZebraPrinter printer = ZebraPrinterFactory.getInstance(printerConnection);//根据蓝牙连接对象获得一个Printer
                printer.getPrinterControlLanguage();
                return printer;
            } catch (ConnectionException e) {
                helper.showErrorDialogOnGuiThread(e.getMessage());
                DemoSleeper.sleep(1000);
                disconnect();
                Information.setRows1(printRow);

                printRow = rows2 + 1;

                printExcelT.this.finish();
                Intent intent = new Intent();
                intent.setClass(printExcelT.this, printExcelT.class);
                startActivity(intent);
            } catch (ZebraPrinterLanguageUnknownException e) {
                helper.showErrorDialogOnGuiThread(e.getMessage());
                DemoSleeper.sleep(1000);
                disconnect();
                Information.setRows1(printRow);

                printRow = rows2 + 1;

                printExcelT.this.finish();
                Intent intent = new Intent();
                intent.setClass(printExcelT.this, printExcelT.class);
                startActivity(intent);
            }
        }
        return null;
    }

    /**
        * 延迟10毫秒后重新排版预览界面
     */
    public void xians() {
        // This is the same as relocateLater: positions are restored 10 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Location();
            }
        }, 10);
    }

    /**
     * 延迟15毫秒后重新排版预览界面
     */
    public void Reduction() {
        // The usual way back to the stored positions after an edit; nearly every button handler
        // ends with it. Calls made within a few milliseconds of each other each post their own
        // Location run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Location();
            }
        }, 15);
    }


    /**
     * 新增文本数据
     * @param view
     */
    public void new_textView_0(View view) {
        // Positions are stored before the new text changes visibility, so Reduction can put the
        // existing views back after the layout pass.
        Handle.setPositionT(PrintPositions());
        Handle.setScales(Handle.getScale());

        // The slot filled is the first whose count matches or whose delete flag is set. Example:
        // texts 1 to 4 exist and slot 2 was deleted, so the count is 3. Slot 1 fails (3 is not 0
        // and Delete1 is false), and slot 2 passes because Delete2 is true. Slot 2 is reused and
        // the count becomes 4.
        if (Model.text_t_num_0 == 0 || Model.text_Delete1 == true ) {
            Model.text_num = 1;
            Model.text_Delete1 = false;
            textView1.setVisibility(View.VISIBLE);
            textView1.setText("新增打印内容1");
            Handle.setTextView1("新增打印内容1");
            Model.text_t_num_0 = Model.text_t_num_0 + 1;
            Model.setText_name(textView1.getText().toString());
            editText1.setText("新增打印内容1");


            textView1.setTextColor(Color.RED);
            textView2.setTextColor(Color.GRAY);
            textView3.setTextColor(Color.GRAY);
            textView4.setTextColor(Color.GRAY);
            textView5.setTextColor(Color.GRAY);
            textView6.setTextColor(Color.GRAY);


            Reduction();
        } else if (Model.text_t_num_0 == 1 || Model.text_Delete2 == true) {
            Model.text_num = 2;
            Model.text_Delete2 = false;
            textView2.setVisibility(View.VISIBLE);
            textView2.setText("新增打印内容2");
            Handle.setTextView2("新增打印内容2");
            Model.text_t_num_0 = Model.text_t_num_0 + 1;
            editText1.setText("新增打印内容2");
            Model.setText_name(textView2.getText().toString());


            textView1.setTextColor(Color.GRAY);
            textView2.setTextColor(Color.RED);
            textView3.setTextColor(Color.GRAY);
            textView4.setTextColor(Color.GRAY);
            textView5.setTextColor(Color.GRAY);
            textView6.setTextColor(Color.GRAY);


            Reduction();
        } else if (Model.text_t_num_0 == 2 || Model.text_Delete3 == true) {
            Model.text_num = 3;
            Model.text_Delete3 = false;
            textView3.setVisibility(View.VISIBLE);
            textView3.setText("新增打印内容3");
            Handle.setTextView3("新增打印内容3");
            Model.text_t_num_0 = Model.text_t_num_0 + 1;

            editText1.setText("新增打印内容3");
            Model.setText_name(textView3.getText().toString());

            textView1.setTextColor(Color.GRAY);
            textView2.setTextColor(Color.GRAY);
            textView3.setTextColor(Color.RED);
            textView4.setTextColor(Color.GRAY);
            textView5.setTextColor(Color.GRAY);
            textView6.setTextColor(Color.GRAY);

            Reduction();
        } else if (Model.text_t_num_0 == 3 || Model.text_Delete4 == true) {
            Model.text_num = 4;
            Model.text_Delete4 = false;
            textView4.setVisibility(View.VISIBLE);
            textView4.setText("新增打印内容4");
            Handle.setTextView4("新增打印内容4");
            Model.text_t_num_0 = Model.text_t_num_0 + 1;
            
            editText1.setText("新增打印内容4");
            Model.setText_name(textView4.getText().toString());

            textView1.setTextColor(Color.GRAY);
            textView2.setTextColor(Color.GRAY);
            textView3.setTextColor(Color.GRAY);
            textView4.setTextColor(Color.RED);
            textView5.setTextColor(Color.GRAY);
            textView6.setTextColor(Color.GRAY);

            Reduction();
        } else if (Model.text_t_num_0 == 4 || Model.text_Delete5 == true) {
            Model.text_num = 5;
            Model.text_Delete5 = false;
            textView5.setVisibility(View.VISIBLE);
            textView5.setText("新增打印内容5");
            Handle.setTextView5("新增打印内容5");
            Model.text_t_num_0 = Model.text_t_num_0 + 1;
            
            editText1.setText("新增打印内容5");
            Model.setText_name(textView5.getText().toString());

            textView1.setTextColor(Color.GRAY);
            textView2.setTextColor(Color.GRAY);
            textView3.setTextColor(Color.GRAY);
            textView4.setTextColor(Color.GRAY);
            textView5.setTextColor(Color.RED);
            textView6.setTextColor(Color.GRAY);

            Reduction();
        } else if (Model.text_t_num_0 == 5 || Model.text_Delete6 == true) {
            Model.text_num = 6;
            Model.text_Delete6 = false;
            textView6.setVisibility(View.VISIBLE);
            textView6.setText("新增打印内容6");
            Handle.setTextView6("新增打印内容6");
            Model.text_t_num_0 = Model.text_t_num_0 + 1;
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
            // Reached only when the count is exactly 6 and no delete flag led to an earlier
            // branch.
            Toast.makeText(getApplicationContext(), "文本数据已满，不能再添加文本数据", 2000).show();
        }
    }

    /**
        *   复制一个文本
     * @param view
     */
    public void Copy(View view) {
        // Fills the next free slot in the same order as new_textView_0, but with
        // Model.getText_name(), the text of the last selected or saved item. editText1 is left
        // unchanged.
        Handle.setPositionT(PrintPositions());
        Handle.setScales(Handle.getScale());

        // An empty editText1 means no item is selected, so there is nothing to copy.
        if (editText1.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "请点击选择屏幕上要复制的内容", 2000).show();
        } else {
            if (Model.text_t_num_0 == 0 || Model.text_Delete1 == true) {
                Model.text_num = 1;
                Model.text_Delete1 = false;
                textView1.setVisibility(View.VISIBLE);
                textView1.setText(Model.getText_name());
                Handle.setTextView1(Model.getText_name());
                Model.text_t_num_0 = Model.text_t_num_0 + 1;


                textView1.setTextColor(Color.RED);
                textView2.setTextColor(Color.GRAY);
                textView3.setTextColor(Color.GRAY);
                textView4.setTextColor(Color.GRAY);
                textView5.setTextColor(Color.GRAY);
                textView6.setTextColor(Color.GRAY);


                Reduction();
            } else if (Model.text_t_num_0 == 1 || Model.text_Delete2 == true) {
                Model.text_num = 2;
                Model.text_Delete2 = false;
                textView2.setVisibility(View.VISIBLE);
                textView2.setText(Model.getText_name());
                Handle.setTextView2(Model.getText_name());
                Model.text_t_num_0 = Model.text_t_num_0 + 1;


                textView1.setTextColor(Color.GRAY);
                textView2.setTextColor(Color.RED);
                textView3.setTextColor(Color.GRAY);
                textView4.setTextColor(Color.GRAY);
                textView5.setTextColor(Color.GRAY);
                textView6.setTextColor(Color.GRAY);


                Reduction();
            } else if (Model.text_t_num_0 == 2 || Model.text_Delete3 == true) {
                Model.text_num = 3;
                Model.text_Delete3 = false;
                textView3.setVisibility(View.VISIBLE);
                textView3.setText(Model.getText_name());
                Handle.setTextView3(Model.getText_name());
                Model.text_t_num_0 = Model.text_t_num_0 + 1;


                textView1.setTextColor(Color.GRAY);
                textView2.setTextColor(Color.GRAY);
                textView3.setTextColor(Color.RED);
                textView4.setTextColor(Color.GRAY);
                textView5.setTextColor(Color.GRAY);
                textView6.setTextColor(Color.GRAY);


                Reduction();
            } else if (Model.text_t_num_0 == 3 || Model.text_Delete4 == true) {
                Model.text_num = 4;
                Model.text_Delete4 = false;
                textView4.setVisibility(View.VISIBLE);
                textView4.setText(Model.getText_name());
                Handle.setTextView4(Model.getText_name());
                Model.text_t_num_0 = Model.text_t_num_0 + 1;


                textView1.setTextColor(Color.GRAY);
                textView2.setTextColor(Color.GRAY);
                textView3.setTextColor(Color.GRAY);
                textView4.setTextColor(Color.RED);
                textView5.setTextColor(Color.GRAY);
                textView6.setTextColor(Color.GRAY);


                Reduction();
            } else if (Model.text_t_num_0 == 4 || Model.text_Delete5 == true) {
                Model.text_num = 5;
                Model.text_Delete5 = false;
                textView5.setVisibility(View.VISIBLE);
                textView5.setText(Model.getText_name());
                Handle.setTextView5(Model.getText_name());
                Model.text_t_num_0 = Model.text_t_num_0 + 1;


                textView1.setTextColor(Color.GRAY);
                textView2.setTextColor(Color.GRAY);
                textView3.setTextColor(Color.GRAY);
                textView4.setTextColor(Color.GRAY);
                textView5.setTextColor(Color.RED);
                textView6.setTextColor(Color.GRAY);


                Reduction();
            } else if (Model.text_t_num_0 == 5 || Model.text_Delete6 == true) {
                Model.text_num = 6;
                Model.text_Delete6 = false;
                textView6.setVisibility(View.VISIBLE);
                textView6.setText(Model.getText_name());
                Handle.setTextView6(Model.getText_name());
                Model.text_t_num_0 = Model.text_t_num_0 + 1;
                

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
    }

    /**
        * 一键复制
    */
    public void Copys(View view) {
        // Keeps the edit box text in the static Model.Copys, where it stays after this screen
        // closes.
        Model.Copys = editText1.getText().toString();
    }

    //导入样式后
    public void new_textView_0_s(int text_number) {
        // Used after a style import: text_number n shows slots 1 to n + 1 with placeholder texts,
        // sets the count to n + 1 and selects slot n + 1. Example: 2 shows three texts and sets
        // text_t_num_0 to 3. The delete flags are not touched.
        if (text_number == 0) {
            Model.text_num = 1;
            textView1.setVisibility(View.VISIBLE);
            textView1.setText("新增打印内容1");
            Handle.setTextView1("新增打印内容1");
            Model.text_t_num_0 = 1;

            Reduction();
        } else if (text_number == 1) {
            Model.text_num = 2;
            textView1.setVisibility(View.VISIBLE);
            textView1.setText("新增打印内容1");
            Handle.setTextView1("新增打印内容1");
            textView2.setVisibility(View.VISIBLE);
            textView2.setText("新增打印内容2");
            Handle.setTextView2("新增打印内容2");
            Model.text_t_num_0 = 2;


            Reduction();
        } else if (text_number == 2) {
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
        } else if (text_number == 3) {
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
        } else if (text_number == 4) {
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
        } else if (text_number == 5) {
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
        * 自动对齐，文本依次纵向排列
     */
    public void Automatic_alignment() {
        //排列
        // 第一行
        textView1.layout(Handle.PrintPositionT()[0], Handle.PrintPositionT()[1],
                Handle.PrintPositionT()[0] + textView1.getWidth(),
                Handle.PrintPositionT()[1] + textView1.getHeight());
        // Each later text uses textView1's left and starts below the sum of the heights above it.
        // With heights 40, 30 and 30, the tops are y, y + 40, y + 70 and y + 100. The code views
        // are not moved.
        textView2.layout(Handle.PrintPositionT()[0],
                Handle.PrintPositionT()[1] + textView1.getHeight(),
                Handle.PrintPositionT()[0] + textView2.getWidth(),
                Handle.PrintPositionT()[1] + textView1.getHeight() +
                        textView2.getHeight());
        textView3.layout(Handle.PrintPositionT()[0],
                Handle.PrintPositionT()[1] + textView1.getHeight() + textView2.getHeight(),
                Handle.PrintPositionT()[0] + textView3.getWidth(),
                Handle.PrintPositionT()[1] + textView1.getHeight() + textView2.getHeight() +
                        textView3.getHeight());
        textView4.layout(Handle.PrintPositionT()[0],
                Handle.PrintPositionT()[1] + textView1.getHeight() + textView2.getHeight() + textView3.getHeight(),
                Handle.PrintPositionT()[0] + textView4.getWidth(),
                Handle.PrintPositionT()[1] + textView1.getHeight() + textView2.getHeight() + textView3.getHeight() +
                        textView4.getHeight());
        textView5.layout(Handle.PrintPositionT()[0],
                Handle.PrintPositionT()[1] + textView1.getHeight() + textView2.getHeight() + textView3.getHeight() + textView4.getHeight(),
                Handle.PrintPositionT()[0] + textView5.getWidth(),
                Handle.PrintPositionT()[1] + textView1.getHeight() + textView2.getHeight() + textView3.getHeight() + textView4.getHeight() +
                        textView5.getHeight());
        textView6.layout(Handle.PrintPositionT()[0],
                Handle.PrintPositionT()[1] + textView1.getHeight() + textView2.getHeight() + textView3.getHeight() + textView4.getHeight() + textView5.getHeight(),
                Handle.PrintPositionT()[0] + textView6.getWidth(),
                Handle.PrintPositionT()[1] + textView1.getHeight() + textView2.getHeight() + textView3.getHeight() + textView4.getHeight() + textView5.getHeight() +
                        textView6.getHeight());

        // The stacked positions are stored at once so the next Reduction or restart keeps the
        // alignment.
        Handle.setPositionT(PrintPositions());
        Handle.setScales(Handle.getScale());
    }

    /**
        * 自动对齐
     * @param view
     */
    public void Automatic_alignment(View view) {
        Automatic_alignment();
    }

    /**
        * 居中排版
     * @param view
     */
    public void Centering_alignment(View view) {
        Handle.setPositionT(PrintPositions());
        Handle.setScales(Handle.getScale());

        // The tops come from the positions just stored, so only the horizontal place changes, and
        // the codes stay where they are. The left is (label width in preview pixels - view width)
        // / 2. Example: width 60, scale 5, view width 100 gives (300 - 100) / 2 = 100.
        int[] Position = Handle.getPositionT();

        //排列
        textView1.layout((Handle.getWidth() * Handle.getScale() - textView1.getWidth()) / 2, Position[1],
                (Handle.getWidth() * Handle.getScale() - textView1.getWidth()) / 2 + textView1.getWidth(), Position[1] + textView1.getHeight());
        textView2.layout((Handle.getWidth() * Handle.getScale() - textView2.getWidth()) / 2, Position[3],
                (Handle.getWidth() * Handle.getScale() - textView2.getWidth()) / 2 + textView2.getWidth(), Position[3] + textView2.getHeight());
        textView3.layout((Handle.getWidth() * Handle.getScale() - textView3.getWidth()) / 2, Position[5],
                (Handle.getWidth() * Handle.getScale() - textView3.getWidth()) / 2 + textView3.getWidth(), Position[5] + textView3.getHeight());
        textView4.layout((Handle.getWidth() * Handle.getScale() - textView4.getWidth()) / 2, Position[7],
                (Handle.getWidth() * Handle.getScale() - textView4.getWidth()) / 2 + textView4.getWidth(), Position[7] + textView4.getHeight());
        textView5.layout((Handle.getWidth() * Handle.getScale() - textView5.getWidth()) / 2, Position[9],
                (Handle.getWidth() * Handle.getScale() - textView5.getWidth()) / 2 + textView5.getWidth(), Position[9] + textView5.getHeight());
        textView6.layout((Handle.getWidth() * Handle.getScale() - textView6.getWidth()) / 2, Position[11],
                (Handle.getWidth() * Handle.getScale() - textView6.getWidth()) / 2 + textView6.getWidth(), Position[11] + textView6.getHeight());

        Handle.setPositionT(PrintPositions());
        Handle.setScales(Handle.getScale());
    }

    /**
        * 保存编辑内容
     * @param view
     */
    public void qued(View view) {
        // Empty input is refused with a toast, and the views are laid out again.
        if (editText1.getText().toString().length() <= 0) {
            Toast.makeText(getApplicationContext(), "请在文本框输入内容", 2000).show();
            Reduction();
        } else {
            if (Model.text_num == 1) {
                // Width estimate: String_length / 2 font units plus two more, times the scale,
                // must not exceed screenWidth. Example: length 20, font 4, scale 10 gives 20 / 2 *
                // 4 * 10 + 4 * 10 * 2 = 400 + 80 = 480, which is accepted on a 1080-pixel screen.
                if (Handle.String_length(editText1.getText().toString()) / 2 * Handle.getFont1() * Handle.getScale() + Handle.getFont1() * Handle.getScale() * 2 > screenWidth) {
                    Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
                } else {
                    // Saving into a deleted slot brings it back and raises the count again,
                    // reversing the decrement made by Delete.
                    if(Model.text_Delete1 == true){
                        Model.text_t_num_0 ++;
                    }
                    Model.text_num = 1;
                    Model.text_Delete1 = false;
                    textView1.setText(editText1.getText().toString());
                    Handle.setTextView1(editText1.getText().toString());
                    Model.setText_name(editText1.getText().toString());
                }
                // Reduction runs whether the text was accepted or refused.
                Reduction();
            } else if (Model.text_num == 2) {
                if (Handle.String_length(editText1.getText().toString()) / 2 * Handle.getFont2() * Handle.getScale() + Handle.getFont2() * Handle.getScale() * 2 > screenWidth) {
                    Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
                } else {
                    if(Model.text_Delete2 == true){
                        Model.text_t_num_0 ++;
                    }
                    Model.text_num = 2;
                    Model.text_Delete2 = false;
                    textView2.setText(editText1.getText().toString());
                    Handle.setTextView2(editText1.getText().toString());
                    Model.setText_name(editText1.getText().toString());
                }
                Reduction();
            } else if (Model.text_num == 3) {
                if (Handle.String_length(editText1.getText().toString()) / 2 * Handle.getFont3() * Handle.getScale() + Handle.getFont3() * Handle.getScale() * 2 > screenWidth) {
                    Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
                } else {
                    if(Model.text_Delete3 == true){
                        Model.text_t_num_0 ++;
                    }
                    Model.text_num = 3;
                    Model.text_Delete3 = false;
                    textView3.setText(editText1.getText().toString());
                    Handle.setTextView3(editText1.getText().toString());
                    Model.setText_name(editText1.getText().toString());
                }
                Reduction();
            } else if (Model.text_num == 4) {
                if (Handle.String_length(editText1.getText().toString()) / 2 * Handle.getFont4() * Handle.getScale() + Handle.getFont4() * Handle.getScale() * 2 > screenWidth) {
                    Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
                } else {
                    if(Model.text_Delete4 == true){
                        Model.text_t_num_0 ++;
                    }
                    Model.text_num = 4;
                    Model.text_Delete4 = false;
                    textView4.setText(editText1.getText().toString());
                    Handle.setTextView4(editText1.getText().toString());
                    Model.setText_name(editText1.getText().toString());
                }
                Reduction();
            } else if (Model.text_num == 5) {
                if (Handle.String_length(editText1.getText().toString()) / 2 * Handle.getFont5() * Handle.getScale() + Handle.getFont5() * Handle.getScale() * 2 > screenWidth) {
                    Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
                } else {
                    if(Model.text_Delete5 == true){
                        Model.text_t_num_0 ++;
                    }
                    Model.text_num = 5;
                    Model.text_Delete5 = false;
                    textView5.setText(editText1.getText().toString());
                    Handle.setTextView5(editText1.getText().toString());
                    Model.setText_name(editText1.getText().toString());
                }
                Reduction();
            } else if (Model.text_num == 6) {
                if (Handle.String_length(editText1.getText().toString()) / 2 * Handle.getFont6() * Handle.getScale() + Handle.getFont6() * Handle.getScale() * 2 > screenWidth) {
                    Toast.makeText(getApplicationContext(), "字体长度超出", Toast.LENGTH_LONG).show();
                } else {
                    if(Model.text_Delete6 == true){
                        Model.text_t_num_0 ++;
                    }
                    Model.text_num = 6;
                    Model.text_Delete6 = false;
                    textView6.setText(editText1.getText().toString());
                    Handle.setTextView6(editText1.getText().toString());
                    Model.setText_name(editText1.getText().toString());
                }
                Reduction();
            }
            /*
                二维码
             */
            else if (Model.text_num == 7) {
                try {
                    // Code 1 is redrawn at its own size step, Handle.getFont7(), not at the
                    // Qr_size used for spreadsheet columns. The same text is stored in Model and
                    // Handle so printing matches.
                    Qr_code1.setImageBitmap(Create2DCode(editText1.getText().toString(), QR_sizes[Handle.getFont7()]));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                Model.string_qr_code1 = editText1.getText().toString();
                Handle.setQR_code_text1(editText1.getText().toString());
                Model.setText_name(editText1.getText().toString());
                Reduction();
            }
            else if (Model.text_num == 8) {
                try {
                    Qr_code2.setImageBitmap(Create2DCode(editText1.getText().toString(), QR_sizes[Handle.getFont8()]));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                Model.string_qr_code2 = editText1.getText().toString();
                Handle.setQR_code_text2(editText1.getText().toString());
                Model.setText_name(editText1.getText().toString());
                Reduction();
            }
            //打印份数
            else if (Model.text_num == 10) {
                try {
                    // text_num 10 is set by Print_copy_number. A non-number shows a toast, leaves
                    // the copy count unchanged and skips Reduction.
                    Model.print_copy_number = Integer.parseInt(editText1.getText().toString());
                    Reduction();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "请填写正确的打印份数", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
        * 删除文本
     * @param view
     */
    public void Delete(View view) {
        // An empty edit box means nothing is selected, so nothing is removed.
        if (editText1.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "删除的内容为空，请点击选择要删除的内容", 2000).show();
        } else {
            // Texts are emptied and flagged as deleted, and the count drops by one, so
            // new_textView_0 and Copy can reuse the slot. Codes are hidden with GONE and flagged,
            // and Handle's code count drops by one. Code 1 also gets its Handle flag set to 0 and
            // its text replaced, so a code 2 left alone is the one printed; code 2's text stays in
            // Handle.
            if (Model.text_num == 1) {
                textView1.setText("");
                editText1.setText("");

                Handle.setTextView1("");

                Model.text_Delete1 = true;
                Model.text_t_num_0 = Model.text_t_num_0 - 1;

                Reduction();
            } else if (Model.text_num == 2) {
                textView2.setText("");
                editText1.setText("");

                Handle.setTextView2("");

                Model.text_Delete2 = true;
                Model.text_t_num_0 = Model.text_t_num_0 - 1;

                Reduction();
            } else if (Model.text_num == 3) {
                textView3.setText("");
                editText1.setText("");

                Handle.setTextView3("");

                Model.text_Delete3 = true;
                Model.text_t_num_0 = Model.text_t_num_0 - 1;

                Reduction();
            } else if (Model.text_num == 4) {
                textView4.setText("");
                editText1.setText("");

                Handle.setTextView4("");

                Model.text_Delete4 = true;
                Model.text_t_num_0 = Model.text_t_num_0 - 1;

                Reduction();
            } else if (Model.text_num == 5) {
                textView5.setText("");
                editText1.setText("");

                Handle.setTextView5("");

                Model.text_Delete5 = true;
                Model.text_t_num_0 = Model.text_t_num_0 - 1;

                Reduction();
            } else if (Model.text_num == 6) {
                textView6.setText("");
                editText1.setText("");

                Handle.setTextView6("");

                Model.text_Delete6 = true;
                Model.text_t_num_0 = Model.text_t_num_0 - 1;

                Reduction();
            } else if (Model.text_num == 7) {
                Qr_code1.setVisibility(View.GONE);
                Model.qr_Delete1 = true;
                Handle.setQR_code1(0);
                Handle.setQR_code_text1("二维码1为空");
                Handle.setQR_code(Handle.getQR_code() - 1);
                Reduction();
            } else if (Model.text_num == 8) {
                Qr_code2.setVisibility(View.GONE);
                Model.qr_Delete2 = true;
                Handle.setQR_code(Handle.getQR_code() - 1);
                Reduction();
            }
        }
    }

    /**
     * 放大对应的字体
     * @param view
     */
    public void Larger(View view) {
        // Raises the selected item by one size step. Text fonts are tried one step larger and
        // rolled back when the width estimate from qued, computed on Model.getText_name(), exceeds
        // screenWidth; the view is resized only when the step is kept. Code steps rise to at most
        // 10 and are re-encoded from editText1.
        Handle.setBigFlagT(1); // 正式给文字提供样式的标识
        Handle.setPositionT(PrintPositions());
        Handle.setScales(Handle.getScale());

        if (Model.text_num == 1) {
            Handle.setFont1(Handle.getFont1() + 1);
            // Example: a name length of 10, font raised from 5 to 6, scale 10 gives 10 / 2 * 6 *
            // 10 + 6 * 10 * 2 = 300 + 120 = 420. That fits a 1080-pixel screen, so the step is
            // kept.
            if (Handle.String_length(Model.getText_name()) / 2 * Handle.getFont1() * Handle.getScale() + Handle.getFont1() * Handle.getScale() * 2 > screenWidth) {
                Handle.setFont1(Handle.getFont1() - 1);
            } else {
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1() * Handle.getScale());
            }
            Reduction();
        } else if (Model.text_num == 2) {
            Handle.setFont2(Handle.getFont2() + 1);
            if (Handle.String_length(Model.getText_name()) / 2 * Handle.getFont2() * Handle.getScale() + Handle.getFont2() * Handle.getScale() * 2 > screenWidth) {
                Handle.setFont2(Handle.getFont2() - 1);
            } else {
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2() * Handle.getScale());
            }
            Reduction();
        } else if (Model.text_num == 3) {
            Handle.setFont3(Handle.getFont3() + 1);
            if (Handle.String_length(Model.getText_name()) / 2 * Handle.getFont3() * Handle.getScale() + Handle.getFont3() * Handle.getScale() * 2 > screenWidth) {
                Handle.setFont3(Handle.getFont3() - 1);
            } else {
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3() * Handle.getScale());
            }
            Reduction();
        } else if (Model.text_num == 4) {
            Handle.setFont4(Handle.getFont4() + 1);
            if (Handle.String_length(Model.getText_name()) / 2 * Handle.getFont4() * Handle.getScale() + Handle.getFont4() * Handle.getScale() * 2 > screenWidth) {
                Handle.setFont4(Handle.getFont4() - 1);
            } else {
                textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4() * Handle.getScale());
            }
            Reduction();
        } else if (Model.text_num == 5) {
            Handle.setFont5(Handle.getFont5() + 1);
            if (Handle.String_length(Model.getText_name()) / 2 * Handle.getFont5() * Handle.getScale() + Handle.getFont5() * Handle.getScale() * 2 > screenWidth) {
                Handle.setFont5(Handle.getFont5() - 1);
            } else {
                textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5() * Handle.getScale());
            }
            Reduction();
        } else if (Model.text_num == 6) {
            Handle.setFont6(Handle.getFont6() + 1);
            if (Handle.String_length(Model.getText_name()) / 2 * Handle.getFont6() * Handle.getScale() + Handle.getFont6() * Handle.getScale() * 2 > screenWidth) {
                Handle.setFont6(Handle.getFont6() - 1);
            } else {
                textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6() * Handle.getScale());
            }
            Reduction();
        }
        /**
            * 放大二维码
         */
        else if (Model.text_num == 7) {
            int a = Handle.getFont7();

            // 10 is the last index of QR_sizes. The image is rebuilt from the edit box text, which
            // holds the code text after the code is selected.
            if (Handle.getFont7() != 10) {
                a = a + 1;
                Handle.setFont7(a);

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
            int a = Handle.getFont8();

            if (Handle.getFont8() != 10) {
                a = a + 1;
                Handle.setFont8(a);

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

    /**
     * 缩小对应的字体
     *
     * @param view
     */
    public void Small(View view) {
        // Lowers the selected item by one step. Text fonts stop at 3 and code size steps stop at
        // 2, where QR_sizes gives 7.
        Handle.setSmllFonFlagT(1);
        Handle.setPositionT(PrintPositions());
        Handle.setScales(Handle.getScale());

        if (Model.text_num == 1) {
            // A text font is only lowered while it is above 3, so the smallest font this allows is
            // 3 times the scale.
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
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3() * Handle.getScale());
            }
            Reduction();
        } else if (Model.text_num == 4) {
            if (Handle.getFont4() > 3) {
                Handle.setFont4(Handle.getFont4() - 1);
                textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4() * Handle.getScale());
            }
            Reduction();
        } else if (Model.text_num == 5) {
            if (Handle.getFont5() > 3) {
                Handle.setFont5(Handle.getFont5() - 1);
                textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5() * Handle.getScale());
            }
            Reduction();
        } else if (Model.text_num == 6) {
            if (Handle.getFont6() > 3) {
                Handle.setFont6(Handle.getFont6() - 1);
                textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6() * Handle.getScale());
            }
            Reduction();
        } else if (Model.text_num == 7) {
            int a = Handle.getFont7();

            // Code 1 stops at step 2. The image is re-encoded from the edit box at the new
            // QR_sizes entry times the scale.
            if (Handle.getFont7() != 2) {
                a = a - 1;
                Handle.setFont7(a);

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
            int b = Handle.getFont8();

            if (Handle.getFont8() != 2) {
                b = b - 1;
                Handle.setFont8(b);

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

    /**
        * 显示插入操作栏
     * @param view
     */
    public void Insert(View view) {
        // Positions are stored first because changing toolbar visibility starts a layout pass,
        // which would otherwise put the dragged views back at their XML places.
        Handle.setPositionT(PrintPositions());
        Handle.setScales(Handle.getScale());

        linearLayout2.setVisibility(View.VISIBLE);
        linearLayout3.setVisibility(View.GONE);
        linearLayout4.setVisibility(View.GONE);

        Reduction();
    }

    /**
        * 条形码操作
     */
    public void Bar_code(View view) {
        Handle.setPositionT(PrintPositions());
        Handle.setScales(Handle.getScale());

        linearLayout2.setVisibility(View.GONE);
        linearLayout3.setVisibility(View.VISIBLE);
        linearLayout4.setVisibility(View.GONE);

        Reduction();
    }

    /**
     * 对齐方式
     */
    public void Alignment(View view) {
        Handle.setPositionT(PrintPositions());
        Handle.setScales(Handle.getScale());

        linearLayout2.setVisibility(View.GONE);
        linearLayout3.setVisibility(View.GONE);
        linearLayout4.setVisibility(View.VISIBLE);

        Reduction();
    }

    //二维码设置，最多只用设置2个二维码
    public void QR_codeView() {
        // Redraws the codes Handle counts, one or two, from Handle's stored texts, each at its own
        // size step. Any other count leaves the images unchanged.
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
     * ********************************** 生成二维码操作 ******************************
     */
    public Bitmap Create2DCode(String str, int ObjectID) throws WriterException, UnsupportedEncodingException {
        // Encodes str with ZXing at ObjectID times the scale in pixels per side, with low error
        // correction and no quiet zone. The resulting matrix becomes a bitmap of opaque black and
        // white pixels. Example: step value 17 at scale 6 asks for 102 x 102.
        String contentString = str;
        ObjectID = ObjectID * Handle.getScale();
        //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        hst.put(EncodeHintType.MARGIN, 0);
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new MultiFormatWriter().encode(new String(contentString.getBytes("UTF-8")),
                BarcodeFormat.QR_CODE, ObjectID, ObjectID, hst);
        int width = matrix.getWidth();
        int height = matrix.getHeight();


        // Row-major order: pixel (x, y) goes to index y * width + x, so (3, 2) in a matrix 100
        // wide lands at 203.
        int pixel[] = new int[width * height];
        //二维矩阵转为一维像素数组,也就是一直横着排了
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixel[y * width + x] = 0xff000000;
                } else {
                    pixel[y * width + x] = 0xffffffff;
                }
            }
        }

        // ARGB_8888 keeps the fully opaque colour values exactly as written into the array.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //通过像素数组生成bitmap
        bitmap.setPixels(pixel, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * *************************** 添加二维码 ******************************
     */
    public void newQR_Code(View view) {
        // This method stores positions with Handle.setPositionF, while Location reads
        // Handle.getPositionT.
        Handle.setPositionF(PrintPositions());

        Log.e("Model.text_qr_code", "//" + Model.text_qr_code);

        // Model.text_qr_code counts codes added on this screen. At 0, code 1 is created or shown
        // again. At 1, code 2 is created if code 1 is present, otherwise code 1 again. At 2, a
        // toast refuses.
        if (Model.text_qr_code == 0) {
            if (Model.qr_Delete1 == true) {
                try {
                    Model.text_num = 7;
                    Qr_code1.setVisibility(View.VISIBLE);
                    Qr_code1.setImageBitmap(Create2DCode("二维码1", QR_sizes[Handle.getFont7()]));
                    Model.string_qr_code1 = "二维码1";
                    Model.qr_Delete1 = false;
                    Handle.setQR_code_text1("二维码1");

                    editText1.setText("二维码1");


                    Handle.setQR_code1(1);
                    Model.text_qr_code = Model.text_qr_code + 1;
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
                // When code 1 was not deleted, it stays visible and is encoded twice: once with
                // the placeholder, then again from editText1, which by then holds the same
                // placeholder.
                try {
                    Model.text_num = 7;
                    Qr_code1.setImageBitmap(Create2DCode("二维码1", QR_sizes[Handle.getFont7()]));
                    Handle.setCodeFlag(1);
                    Model.string_qr_code1 = "二维码1";
                    Handle.setQR_code_text1("二维码1");

                    editText1.setText("二维码1");


                    Handle.setQR_code1(1);
                    Model.text_qr_code = Model.text_qr_code + 1;
                    Handle.setQR_code(Model.text_qr_code);

                    Qr_code1.setImageBitmap(Create2DCode(editText1.getText().toString(), QR_sizes[Handle.getFont7()]));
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
            //二维码1存在时添加二维码2，否则重新添加二维码1
            if (Model.qr_Delete1 == false && Handle.getQR_code1() != 0) {
                // Both branches create code 2 with the placeholder text. Only the second also
                // makes Qr_code2 visible again and clears its delete flag.
                if (Model.qr_Delete2 == false && Handle.getQR_code2() != 0) {
                    try {
                        Model.text_num = 8;
                        Handle.setCodeFlag(1);
                        Qr_code2.setImageBitmap(Create2DCode("二维码2", QR_sizes[Handle.getFont8()]));
                        Model.string_qr_code2 = "二维码2";
                        Handle.setQR_code2(1);
                        Handle.setQR_code_text2("二维码2");

                        editText1.setText("二维码2");


                        Model.text_qr_code = Model.text_qr_code + 1;
                        Handle.setQR_code(Model.text_qr_code);

                        Qr_code2.setImageBitmap(Create2DCode(editText1.getText().toString(), QR_sizes[Handle.getFont8()]));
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
                } else {
                    try {
                        Model.text_num = 8;
                        Qr_code2.setVisibility(View.VISIBLE);
                        Qr_code2.setImageBitmap(Create2DCode("二维码2", QR_sizes[Handle.getFont8()]));
                        Model.string_qr_code2 = "二维码2";
                        Model.qr_Delete2 = false;
                        Handle.setQR_code2(1);
                        Handle.setQR_code_text2("二维码2");

                        editText1.setText("二维码2");


                        Model.text_qr_code = Model.text_qr_code + 1;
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
            } else {
                // Code 1 is missing or was deleted, so it is recreated instead of adding code 2.
                // The count still rises by one.
                try {
                    Model.text_num = 7;
                    Qr_code1.setVisibility(View.VISIBLE);
                    Qr_code1.setImageBitmap(Create2DCode("二维码1", QR_sizes[Handle.getFont7()]));
                    Model.string_qr_code1 = "二维码1";
                    Model.qr_Delete1 = false;
                    Handle.setQR_code_text1("二维码1");

                    editText1.setText("二维码1");


                    Handle.setQR_code1(1);
                    Model.text_qr_code = Model.text_qr_code + 1;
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
        }
        //如果已有2个二维码，则提示
        else if (Model.text_qr_code == 2) {
            Toast.makeText(getApplicationContext(), "二维码只能添加两个", 1000).show();
        }
    }


    /**
        * *************************** 导入样式二维码 ******************************
     */
    public void styleQR_Code() {
        // Used after a style import. It rebuilds the codes from Handle's texts and size steps and
        // sets Model.text_qr_code to match Handle.getQR_code(). With one code, code 1 is used when
        // its flag is 1, otherwise code 2 when its flag is 1.
        if (Handle.getQR_code() == 1) {
            if (Handle.getQR_code1() == 1) {
                try {
                    Qr_code1.setImageBitmap(Create2DCode(Handle.getQR_code_text1(), QR_sizes[Handle.getFont7()]));
                    Model.string_qr_code1 = Handle.getQR_code_text1();
                    Handle.setQR_code_text1(Handle.getQR_code_text1());

                    Model.text_qr_code = 1;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            } else if (Handle.getQR_code2() == 1) {
                try {
                    Qr_code2.setImageBitmap(Create2DCode(Handle.getQR_code_text2(), QR_sizes[Handle.getFont8()]));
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
                Qr_code1.setImageBitmap(Create2DCode(Handle.getQR_code_text1(), QR_sizes[Handle.getFont7()]));
                Model.string_qr_code1 = Handle.getQR_code_text1();
                Handle.setQR_code_text1(Handle.getQR_code_text1());

                Model.text_qr_code = 2;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (WriterException e) {
                e.printStackTrace();
            }
            try {
                Qr_code2.setImageBitmap(Create2DCode(Handle.getQR_code_text2(), QR_sizes[Handle.getFont8()]));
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

    //退出页面时执行的代码块
    public void Signout(final View view) {
        // Closes the connection kept by sendFile before finishing. The loading dialog is dismissed
        // in finally even if close() throws.
        if (connection != null) {
            try {
                helper.showLoadingDialog("退出中.....");
                if (connection.isConnected()) {
                    connection.close();
                }
            } catch (ConnectionException e) {
                e.printStackTrace();
            } finally {
                helper.dismissLoadingDialog();
            }
        }

        printExcelT.this.finish();
    }

    /**
        * 打印份数
    */
    public void Print_copy_numbers(View view) {
        // Single-choice dialog offering 1 to 10 copies, with the first entry preselected. Cancel
        // leaves Model.print_copy_number unchanged.
        new AlertDialog.Builder(this)
                .setTitle("打印份数")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(copyChoices, 0, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // which is the position in copyChoices, so choice 0 means 1 copy.
                        Model.print_copy_number = Integer.parseInt(copyChoices[which]);
                        Reduction();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Puts the copy count into the edit box and sets text_num to 10, so the next qued parses the
     * edit box as the new count.
     */
    public void Print_copy_number(View view) {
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
        // Only result code 20 is handled, matched on resultCode rather than requestCode. Its date
        // extra is parsed as the copy count. Missing data, a null extra or a non-number ends in
        // the toast.
        switch (resultCode) {
            case  20:
                try {
                    Bundle bundle = data.getExtras();
                    date = bundle.getString("date");
                    Model.print_copy_number = Integer.parseInt(date);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "请输入正确的份数", Toast.LENGTH_LONG).show();
                }
                Reduction();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
        * 获取打印机顶格
     */
    public void getTop_View() {
        // Stores the top of the upper border view in Handle and shows the pixel value in a toast.
        Handle.setView(view1.getTop());
        Toast.makeText(getApplicationContext(), view1.getTop() + "", Toast.LENGTH_LONG).show();
    }

    /**
     * 恢复普通字体
     *
     * @param view
     */
    public void Figure(View view) {
        FontStyle();
    }

    /**
        * 设置字体粗体
    */
    public void Bold(View view) {
        //重新排版
        textView1.setVisibility(View.GONE);
        textView2.setVisibility(View.GONE);
        textView3.setVisibility(View.GONE);
        textView4.setVisibility(View.GONE);
        textView5.setVisibility(View.GONE);
        textView6.setVisibility(View.GONE);

        // Fake bold is set on each view's Paint while the views are hidden, then they are shown
        // again, even those with empty text. Model.Typeface = true makes labelBitmap print bold as
        // well. Thickness 1 makes the next onCreate call Bold again.
        textView1.getPaint().setFakeBoldText(true);
        textView2.getPaint().setFakeBoldText(true);
        textView3.getPaint().setFakeBoldText(true);
        textView4.getPaint().setFakeBoldText(true);
        textView5.getPaint().setFakeBoldText(true);
        textView6.getPaint().setFakeBoldText(true);

        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1() * Handle.getScale());
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2() * Handle.getScale());
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3() * Handle.getScale());
        textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4() * Handle.getScale());
        textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5() * Handle.getScale());
        textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6() * Handle.getScale());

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

    /**
        * 恢复默认编辑
     */
    private void FontStyle() {
        //重新排版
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
        // A font of 0 means unset. The view gets Handle.getFont() times the scale, and that
        // default is stored as its font so Larger, Small and labelBitmap work with a real size.
        if (Handle.getFont1() == 0) {
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont() * Handle.getScale());
            Handle.setFont1(Handle.getFont());
        } else {
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont1() * Handle.getScale());
        }
        if (Handle.getFont2() == 0) {
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont() * Handle.getScale());
            Handle.setFont2(Handle.getFont());
        } else {
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont2() * Handle.getScale());
        }
        if (Handle.getFont3() == 0) {
            textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont() * Handle.getScale());
            Handle.setFont3(Handle.getFont());
        } else {
            textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont3() * Handle.getScale());
        }
        if (Handle.getFont4() == 0) {
            textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont() * Handle.getScale());
            Handle.setFont4(Handle.getFont());
        } else {
            textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont4() * Handle.getScale());
        }
        if (Handle.getFont5() == 0) {
            textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont() * Handle.getScale());
            Handle.setFont5(Handle.getFont());
        } else {
            textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont5() * Handle.getScale());
        }
        if (Handle.getFont6() == 0) {
            textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont() * Handle.getScale());
            Handle.setFont6(Handle.getFont());
        } else {
            textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Handle.getFont6() * Handle.getScale());
        }

        textView1.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.VISIBLE);
        textView3.setVisibility(View.VISIBLE);
        textView4.setVisibility(View.VISIBLE);
        textView5.setVisibility(View.VISIBLE);
        textView6.setVisibility(View.VISIBLE);

        Model.Typeface = false;
        Handle.setThickness(0);

        Reduction();
    }
    /**
     * 保存样式
     */
    public void SaveStyle(View view) {
        //取view的位置
        Styles.position = PrintPositions()[0] + "." + PrintPositions()[1] + ";"
                + PrintPositions()[2] + "." + PrintPositions()[3] + ";"
                + PrintPositions()[4] + "." + PrintPositions()[5] + ";"
                + PrintPositions()[6] + "." + PrintPositions()[7] + ";"
                + PrintPositions()[8] + "." + PrintPositions()[9] + ";"
                + PrintPositions()[10] + "." + PrintPositions()[11] + ";"
                + PrintPositions()[12] + "." + PrintPositions()[13] + ";"
                + PrintPositions()[14] + "." + PrintPositions()[15] + ";";

        //取字体大小
        Styles.font = Handle.getFont1() + "," + Handle.getFont2() + "," + Handle.getFont3() +
                "," + Handle.getFont4() + "," + Handle.getFont5() + "," + Handle.getFont6() +
                "," + Handle.getFont7() + "," + Handle.getFont8();


        //取打印的内容
        Styles.details = textView1.getText().toString() + ";" + textView2.getText().toString() + ";" +
                textView3.getText().toString() + ";" + textView4.getText().toString() + ";" +
                textView5.getText().toString() + ";" + textView6.getText().toString();

        //文本数
        Styles.number1 = Model.text_t_num_0 + "";
        // The style is kept as plain strings. position holds left.top pairs separated by
        // semicolons, which Location parses back. font holds eight numbers: six text fonts, then
        // the two code steps. details holds the six texts joined by semicolons, number1 the text
        // count, number2 is fixed at 0, and number3 is the code count.
        Styles.number2 = "0";

        //二维码
        Styles.number3 = Handle.getQR_code() + "";
        Styles.qrcode = Handle.getQR_code_text1() + ";" + Handle.getQR_code_text2();

        Styles.labelStyle = Handle.getType();
        // Thickness is stored as hex text: 1 becomes 1, and -1 becomes ffffffff.
        Styles.Thickness = Integer.toHexString(Handle.getThickness());

        // All Styles fields must be set before the SaveStyle activity starts, since it is started
        // with no extras.
        Intent intent = new Intent();
        intent.setClass(printExcelT.this, SaveStyle.class);
        startActivity(intent);
    }

    /**
     * 打印
     */
    public void Prints(View view) {
        Print();
    }

    /**
     * 记录行数
     */
    private int printRow;
    /**
     * Disabled by Print, and enabled again by the handler once the row after rows2 is reported.
     */
    private Button Btn_Print;

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * update the views that the print thread reads.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 carries the next row in arg1. While it is within rows2 that row is shown,
            // and after the last row printing is enabled again. relocateLater() then restores positions after
            // the new texts are laid out.
            if (msg.what == 0) {
                //当前打印的行未超过结束行
                if (msg.arg1 <= rows2) {
                    //显示要打印的列
                    Display(cols1, msg.arg1, Cols);
                    relocateLater();
                } else {
                    Btn_Print.setEnabled(true);
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private void Print() {
        // The button stays disabled until the message after the last row reaches the handler.
        Btn_Print.setEnabled(false);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // printRow starts at rows1, the row onCreate already put on screen, so the first
                // label prints that row. Each later label prints the row the handler showed after
                // the previous pass.
                printRow = rows1;

                while (printRow < rows2 + 1) {
                    /*
                     *  每次打印前延迟2.6秒
                     */
                    try {
                        // The 2.6-second wait comes before every label, including the first.
                        // During it, the main thread handles the message from the previous pass
                        // and shows the next row.
                        Thread.sleep(2600);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    try {
                        // A failure on one label is only logged, and the loop goes on to the next
                        // row.
                        prints();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Example: rows1 = 2 and rows2 = 4 print rows 2, 3 and 4 and send 3, 4 and 5.
                    // Rows 3 and 4 are displayed, and 5 exceeds rows2, which enables the button
                    // again.
                    printRow++;
                    //通知界面刷新
                    // The next row is passed in the message, so the handler does not read printRow.
                    handler.sendMessage(handler.obtainMessage(0, printRow, 0));
                }
            }
        }).start();
    }

    //判断各打印组件是否在打印范围内，超出就会有提示
    public void prints() throws Exception {
        // a records which text line failed its bound check, only so the catch block can choose a
        // dialog. Each text's left plus width must fit within the label width in preview pixels.
        // Example: width 60, scale 5 gives 300; a text at left 120 and 200 wide fails, since 300 -
        // 120 = 180 < 200.
        int a = 0;
        // After the texts, each code's top + 8 * scale + width must fit within (height + tail
        // length) * scale, and its left + width within the label width. Example: top 100, scale 5,
        // width 80 needs 100 + 40 + 80 = 220. sendFile runs only when all eight checks pass.
        try {
            //第一行在打印范围
            if (Handle.getWidth() * Handle.getScale() - PrintPositions()[0] >= textView1.getWidth()) {
                //第二行在打印范围
                if (Handle.getWidth() * Handle.getScale() - PrintPositions()[2] >= textView2.getWidth()) {
                    //第三行在打印范围
                    if (Handle.getWidth() * Handle.getScale() - PrintPositions()[4] >= textView3.getWidth()) {
                        //第四行在打印范围
                        if (Handle.getWidth() * Handle.getScale() - PrintPositions()[6] >= textView4.getWidth()) {
                            //第五行在打印范围
                            if (Handle.getWidth() * Handle.getScale() - PrintPositions()[8] >= textView5.getWidth()) {
                                //第六行在打印范围
                                if (Handle.getWidth() * Handle.getScale() - PrintPositions()[10] >= textView6.getWidth()) {
                                    //二维码1在打印范围
                                    if ((PrintPositions()[13] + (Handle.getScale() * 8) + Qr_code1.getWidth()) <= ((Handle.getHeight() + Handle.getTaillength()) * Handle.getScale()) &&
                                            PrintPositions()[12] + Qr_code1.getWidth() <= Handle.getWidth() * Handle.getScale()) {
                                        //二维码2在打印范围
                                        if ((PrintPositions()[15] + (8 * Handle.getScale()) + Qr_code2.getWidth()) <= ((Handle.getHeight() + Handle.getTaillength()) * Handle.getScale()) &&
                                                PrintPositions()[14] + Qr_code2.getWidth() <= Handle.getWidth() * Handle.getScale()) {
                                            //生成打印数据并发送
                                            sendFile();
                                        } else {
                                            // A code out of range returns without setting a, so no
                                            // further dialog follows.
                                            helper.showToastOnGuiThread("二维码超出打印范围");
                                            return;
                                        }
                                    } else {
                                        helper.showToastOnGuiThread("二维码超出打印范围");
                                        return;
                                    }
                                } else {
                                    a = 6;
                                    helper.showToastOnGuiThread("第六行超出打印范围 请重新调整再进行打印");
                                }
                            } else {
                                a = 5;
                                helper.showToastOnGuiThread("第五行超出打印范围 请重新调整再进行打印");
                            }
                        } else {
                            a = 4;
                            helper.showToastOnGuiThread("第四行超出打印范围 请重新调整再进行打印");
                        }
                    } else {
                        a = 3;
                        helper.showToastOnGuiThread("第三行超出打印范围 请重新调整再进行打印");
                    }
                } else {
                    a = 2;
                    helper.showToastOnGuiThread("第二行超出打印范围 请重新调整再进行打印");
                }
            } else {
                a = 1;
                helper.showToastOnGuiThread("第一行超出打印范围 请重新调整再进行打印");
            }
        } catch (Exception e) {
            // The dialog depends on a, which is non-zero only after a text line failed its bound
            // check. Other exceptions use the default dialog.
            switch (a) {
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
                    break;
            }
            e.printStackTrace();
        }
    }


    /**
     * 打印数据
     */
    private void sendFile() {
        //将标签图片转换成打印数据
        byte[] bmp2PrinterData = Model.StartBmpToPrintCode(labelBitmap());
        //打印机头参数的组装
        int c = Handle.getWidth();
        //标签高度（含尾部长度）
        int d = Handle.getHeight() + Handle.getTaillength();
        // This eight-byte head is written before any image data. Bytes 4 and 5 carry c with the
        // low byte first, and bytes 6 and 7 carry d * 8 the same way. Example: c = 300 gives 44,
        // 1, and d = 40 gives 320, that is 64, 1. The bitmap from labelBitmap is c * 8 pixels wide and d
        // * 8 pixels high.
        byte[] PrintHead = new byte[8];
        PrintHead[0] = 0x1d;//GS
        PrintHead[1] = 0x76; //v 图片标识固定
        PrintHead[2] = 0x30;
        PrintHead[3] = 0x08;
        PrintHead[4] = (byte) (c % 256); // 纸宽
        PrintHead[5] = (byte) (c / 256);
        PrintHead[6] = (byte) (d * 8 % 256); // 纸高
        PrintHead[7] = (byte) (d * 8 / 256);


        // The connection is created once and reused for all labels. It is opened only when not
        // connected, followed by a 200 ms pause before the first write.
        if (connection == null) {
            connection = new BluetoothConnection(getInformation.getBDAddress1()); //连接对象，参数是蓝牙地址
        }
        try {
            helper.showLoadingDialog("打印中.....");
            if (!connection.isConnected()) {
                connection.open();
                Thread.sleep(200);
            }

            connection.write(PrintHead);
            // Data goes out in 8192-byte units. c1 full blocks come from Model.byte_01, each after
            // the status wait, then Model.byte_02 with Mark, the last block index. Example: 20000
            // bytes gives c1 = 2 and Mark = 1. Under 8192 bytes the loop is skipped and Mark stays
            // 0.
            int c1 = bmp2PrinterData.length / 8192;
            int Mark = 0;
            for (int i = 0; i < c1; i++) {
                boolean g = true;
                // pand is called again until it returns false, which it does for the two status
                // bytes it accepts or when its counter reaches 1000.
                while (g) {
                    //等待打印机就绪
                    g = pand(connection, Judgment);
                }
                byte[] e = Model.byte_01(i, bmp2PrinterData);
                connection.write(e);
                Mark = i;
            }

            boolean g = true;
            while (g) {
                g = pand(connection, Judgment);
            }
            // The final wait and write run whether or not any full block was sent.
            byte[] bmp2PrinterData2 = Model.byte_02(Mark, bmp2PrinterData);
            connection.write(bmp2PrinterData2);
        } catch (ConnectionException e) {
            helper.showErrorDialogOnGuiThread(e.getMessage());
            // Any failure sets the copy count to 0; the loading dialog is dismissed in finally.
            Model.print_copy_number = 0;
        } catch (Exception e) {
            Model.print_copy_number = 0;
        } finally {
            helper.dismissLoadingDialog();
        }
    }

    /*
      查询打印机是否仍在忙，Judgment记录查询次数
      */
    private int Judgment = 0;

    /**
     * Returns true while the caller should keep polling. A first status byte of -86 resets
     * Judgment and ends the wait, and 85 ends the wait too. Any other byte keeps the caller
     * polling and returns false, resetting Judgment, once the count reaches 1000. An exception shows an error dialog
     * and returns true, so the caller asks again.
     */
    public boolean pand(Connection connection, int and) {
        // Judgment is a field, not a local. It keeps counting across calls and across chunks until
        // a -86 reply or the 1000 limit resets it.
        Judgment++;
        try {
            byte[] Buf = chax(connection);
            Log.i("数据", Buf[0] + "");
            if (Buf[0] == -86) {
                Judgment = 0;
                return false;
            } else if (Buf[0] == 85) {
                Judgment++;
                return false;
            } else if (Judgment < 1000) {
                return true;
            } else {
                Judgment = 0;
                return false;
            }
        } catch (Exception e) {
            helper.showErrorDialogOnGuiThread(e.getMessage());
            return true;
        }
    }

    /*
     查询打印机状态
     */
    public byte[] chax(Connection Connection) {
        // Writes the fixed six-byte query, then calls read() until it returns non-null. After
        // 30000 empty reads, the query array itself is returned, so the caller sees 85 as the
        // first byte and pand ends its wait. A ConnectionException returns the same array.
        byte[] SS = new byte[]{(byte) 85, (byte) 170, 2, 2, (byte) 102, -103};
        byte[] Buf = null;

        try {
            Connection.write(SS);
            int s = 0;
            while (Buf == null) {
                s++;
                Buf = Connection.read();
                // 30000 counts read() calls, not milliseconds, so how long the wait lasts depends
                // on how long each read blocks.
                if (s == 30000) {
                    Log.i("放回数据", ",," + SS[0]);
                    Buf = SS;
                }
            }
            return Buf;
        } catch (ConnectionException e) {
            helper.showErrorDialogOnGuiThread(e.getMessage());
            return SS;
        }
    }

    /**
     * 生成要打印的标签图片（文本和二维码）
     * @return
     */
    public Bitmap labelBitmap() {
        // The canvas is Handle.getWidth() * 8 by (height + tail length) * 8 pixels, the same sizes
        // sendFile writes in its head. Preview coordinates are mapped by dividing by the screen
        // scale and multiplying by 8.
        Bitmap bm = Bitmap.createBitmap(Handle.getWidth() * 8, (Handle.getHeight() + Handle.getTaillength()) * 8, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);

        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        hst.put(EncodeHintType.MARGIN, 0);
        // The character set hint for the printed codes is GBK, while Create2DCode uses UTF-8 for
        // the preview.
        hst.put(EncodeHintType.CHARACTER_SET, "GBK");

        //设置二维码
        try {
            if (Handle.getQR_code() == 1) {
                // The one code in use is code 2 when only its flag is set.
                boolean second = Handle.getQR_code1() != 1 && Handle.getQR_code2() == 1;
                String text = second ? Handle.getQR_code_text2() : Handle.getQR_code_text1();
                //第一个二维码是否存在
                if (!text.equals("")) {
                    // The side length is QR_sizes[step] * 8. For example, step 5 gives 17 * 8 =
                    // 136 pixels, with no scale factor because the bitmap is in print pixels.
                    int w = QR_sizes[second ? Handle.getFont8() : Handle.getFont7()] * 8;
                    BitMatrix matrix = new MultiFormatWriter().encode(new String(text.getBytes("UTF-8")),
                            BarcodeFormat.QR_CODE, w, w, hst);
                    int width = matrix.getWidth();
                    int height = matrix.getHeight();

                    int pixel[] = new int[width * height];
                    //二维矩阵转为一维像素数组,也就是一直横着排了
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            if (matrix.get(x, y)) {
                                pixel[y * width + x] = 0xff000000;
                            } else {
                                pixel[y * width + x] = 0xffffffff;
                            }
                        }
                    }
                    // x is left / scale * 8 and y is (top / scale - 5 + tail length) * 8. Example:
                    // left 100, top 60, scale 5, tail 3 gives x = 160 and y = (12 - 5 + 3) * 8 =
                    // 80. setPixels throws if the square falls outside the bitmap; prints checks
                    // code bounds before this runs.
                    bm.setPixels(pixel, 0, width, (PrintPositions()[second ? 14 : 12] / Handle.getScale()) * 8, ((PrintPositions()[second ? 15 : 13] / Handle.getScale()) - 5 + Handle.getTaillength()) * 8, width, height);
                }
            } else if (Handle.getQR_code() == 2) {
                //第一个二维码是否存在
                if (!Handle.getQR_code_text1().equals("")) {
                    int w = QR_sizes[Handle.getFont7()] * 8;
                    BitMatrix matrix = new MultiFormatWriter().encode(new String(Handle.getQR_code_text1().getBytes("UTF-8")),
                            BarcodeFormat.QR_CODE, w, w, hst);
                    int width = matrix.getWidth();
                    int height = matrix.getHeight();

                    int pixel[] = new int[width * height];
                    //二维矩阵转为一维像素数组,也就是一直横着排了
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            if (matrix.get(x, y)) {
                                pixel[y * width + x] = 0xff000000;
                            } else {
                                pixel[y * width + x] = 0xffffffff;
                            }
                        }
                    }
                    // Code 1 uses index pair 12 and 13 and code 2 uses 14 and 15, with the same
                    // mapping as the single-code case.
                    bm.setPixels(pixel, 0, width, (PrintPositions()[12] / Handle.getScale()) * 8, ((PrintPositions()[13] / Handle.getScale()) - 5 + Handle.getTaillength()) * 8, width, height);
                }
                //第二个二维码是否存在
                if (!Handle.getQR_code_text2().equals("")) {
                    int w = QR_sizes[Handle.getFont8()] * 8;
                    BitMatrix matrix = new MultiFormatWriter().encode(new String(Handle.getQR_code_text2().getBytes("UTF-8")),
                            BarcodeFormat.QR_CODE, w, w, hst);
                    int width = matrix.getWidth();
                    int height = matrix.getHeight();

                    int pixel[] = new int[width * height];
                    //二维矩阵转为一维像素数组,也就是一直横着排了
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            if (matrix.get(x, y)) {
                                pixel[y * width + x] = 0xff000000;
                            } else {
                                pixel[y * width + x] = 0xffffffff;
                            }
                        }
                    }
                    bm.setPixels(pixel, 0, width, (PrintPositions()[14] / Handle.getScale()) * 8, ((PrintPositions()[15] / Handle.getScale()) - 5 + Handle.getTaillength()) * 8, width, height);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (WriterException e) {
            e.printStackTrace();
        }

        Paint the = new Paint();
        Paint the1 = new Paint();
        Paint the2 = new Paint();
        Paint the3 = new Paint();
        Paint the4 = new Paint();
        Paint the5 = new Paint();
        the.setColor(Color.BLACK);
        the1.setColor(Color.BLACK);
        the2.setColor(Color.BLACK);
        the3.setColor(Color.BLACK);
        the4.setColor(Color.BLACK);
        the5.setColor(Color.BLACK);
        // Every paint loads the same font file from external storage. If the file cannot be read,
        // createFromFile is expected to fail or fall back, depending on the platform.
        the.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
        the1.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
        the2.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
        the3.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
        the4.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
        the5.setTypeface(Typeface.createFromFile("/sdcard/jbw/SourceHanSansCN-Normal.otf"));
        // Text size is font * 8 pixels, the print counterpart of font * scale on screen. Bold
        // follows Model.Typeface, which Bold and FontStyle set.
        the.setTextSize(Handle.getFont1() * 8);
        the1.setTextSize(Handle.getFont2() * 8);
        the2.setTextSize(Handle.getFont3() * 8);
        the3.setTextSize(Handle.getFont4() * 8);
        the4.setTextSize(Handle.getFont5() * 8);
        the5.setTextSize(Handle.getFont6() * 8);
        //设置字体是否加粗
        if (Model.Typeface) {
            //粗体
            the.setFakeBoldText(true);
            the1.setFakeBoldText(true);
            the2.setFakeBoldText(true);
            the3.setFakeBoldText(true);
            the4.setFakeBoldText(true);
            the5.setFakeBoldText(true);
        } else {
            the.setFakeBoldText(false);
            the1.setFakeBoldText(false);
            the2.setFakeBoldText(false);
            the3.setFakeBoldText(false);
            the4.setFakeBoldText(false);
            the5.setFakeBoldText(false);
        }

        // drawText's y is the baseline, so font * 8 is added to the mapped top. x also gets +20,
        // and y gets -40 plus tail length * 8. Example: left 100, top 60, scale 5, tail 3, font 4
        // gives x = 20 * 8 + 20 = 180 and y = 96 - 40 + 24 + 32 = 112. Integer division means left
        // 103 also maps to 20.
        drawText(canvas, textView1.getText().toString(), PrintPositions()[0] / Handle.getScale() * 8 + 20, PrintPositions()[1] / Handle.getScale() * 8 - 40 + Handle.getTaillength() * 8 + Handle.getFont1() * 8, the, 1 * 0);
        drawText(canvas, textView2.getText().toString(), PrintPositions()[2] / Handle.getScale() * 8 + 20, PrintPositions()[3] / Handle.getScale() * 8 - 40 + Handle.getTaillength() * 8 + Handle.getFont2() * 8, the1, 1 * 0);
        drawText(canvas, textView3.getText().toString(), PrintPositions()[4] / Handle.getScale() * 8 + 20, PrintPositions()[5] / Handle.getScale() * 8 - 40 + Handle.getTaillength() * 8 + Handle.getFont3() * 8, the2, 1 * 0);
        drawText(canvas, textView4.getText().toString(), PrintPositions()[6] / Handle.getScale() * 8 + 20, PrintPositions()[7] / Handle.getScale() * 8 - 40 + Handle.getTaillength() * 8 + Handle.getFont4() * 8, the3, 1 * 0);
        drawText(canvas, textView5.getText().toString(), PrintPositions()[8] / Handle.getScale() * 8 + 20, PrintPositions()[9] / Handle.getScale() * 8 - 40 + Handle.getTaillength() * 8 + Handle.getFont5() * 8, the4, 1 * 0);
        drawText(canvas, textView6.getText().toString(), PrintPositions()[10] / Handle.getScale() * 8 + 20, PrintPositions()[11] / Handle.getScale() * 8 - 40 + Handle.getTaillength() * 8 + Handle.getFont6() * 8, the5, 1 * 0);

        return bm;
    }

    // 绘制文字，angle不为0时按该角度旋转
    void drawText(Canvas canvas, String text, float x, float y, Paint textPaint, float angle) {
        // The rotation is undone after drawing so later text on the same canvas is unaffected.
        // Every call in this class passes 0, so no rotation takes place.
        if (angle != 0) {
            canvas.rotate(angle, x, y);
        }
        canvas.drawText(text, x, y, textPaint);
        if (angle != 0) {
            canvas.rotate(-angle, x, y);
        }
    }

    public void SaveStyle() {
    }
}
