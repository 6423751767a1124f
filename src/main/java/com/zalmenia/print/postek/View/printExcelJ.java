/*
 * Previews one spreadsheet row as a label of up to six draggable text fields and two QR codes,
 * then prints a range of rows over Bluetooth. Row data comes from QueryFile.lists, the column
 * choices and row range come from Information and Handle, and zoom, saved positions and QR
 * settings live in static Handle fields so they survive the activity restarting itself. Display
 * and DisplayExcel fill the views for a row, and Location and Locations place them. Printing runs
 * on a worker thread: labelBitmap renders each row, sendFile sends it under the pand/chax
 * handshake, and the UI handler is told to show the next row.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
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
import com.zalmenia.print.postek.Controller.DrawViewJ;
import com.zalmenia.print.postek.Controller.GetInformation;
import com.zalmenia.print.postek.Controller.Handle;
import com.zalmenia.print.postek.Controller.Postek;
import com.zalmenia.print.postek.Controller.QueryFile;
import com.zalmenia.print.postek.Controller.StyleHandle;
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
 * The six text views and both QR views are their own drag handles through onTouch, and a popup
 * menu drives every action. Screen positions become printer dots by dividing by Handle.getScale()
 * and multiplying by 8, so a view dragged to left 130 at zoom 6 prints at 130 / 6 * 8 = 168 dots.
 */
public class printExcelJ extends Activity implements View.OnTouchListener {
    // WakeLock屏幕常亮
    private PowerManager.WakeLock wakeLock = null;
    private PowerManager powerManager = null;
    // zebra打印
    private ZebraPrinter printer;
    /**
     * Shared by connect, sendTestLabel and disconnect; the print loop in prints opens its own
     * local connection instead.
     */
    private Connection printerConnection;
    private Zbara zbara;

    /**
     * The layout that holds all the views; onPreDraw measures it to fit the label on screen.
     */
    private RelativeLayout relative;
    private GetInformation getInformation;
    //坐标尺寸
    private int scale;
    /**
     * Layout size in pixels, refreshed by the pre-draw listener; scale above holds the fit zoom
     * computed from it or from the screen width.
     */
    private int width, height;

    public Model model;
    private TextView textView1, textView2, textView3, textView4, textView5,
            textView6;
    private ImageView Qr_code1, Qr_code2;
    private Postek postek;
    // 屏幕尺寸
    private int screenWidth, screenHeight;
    /**
     * rows1 and rows2 are the first and last 1-based rows to print, inclusive; cols1 is the
     * comma-separated list of column indexes for the text views.
     */
    private int Cols, Rows, rows1, rows2;
    private String cols1;
    /**
     * Static so the snapshot survives the finish-and-restart that amplify and shrink perform. It
     * is filled from PrintPosition whenever a menu item is clicked, in the same 16-slot order, and
     * Locations and sendTestLabel read it, so they need it to be non-null.
     */
    private static int[] Positions;
    private static int QR_code_int;
    private String[] new_QR_code;
    /**
     * prints and sendFile call its showLoadingDialog, dismissLoadingDialog and
     * showErrorDialogOnGuiThread from the worker thread.
     */
    private UIHelper helper = new UIHelper(this);
    // 二维码数据
    private static String QR_code1_text = "", QR_code2_text = "";
    /**
     * Row being printed, 1-based like rows1. The print thread and the error handlers write it and
     * the UI handler reads it. Failures end the print loop by moving it to rows2, or past rows2,
     * before the loop's increment.
     */
    private int currentRow;
    // 表单数据
    private ArrayList<String> QR_code_list = new ArrayList<String>();
    // 二维码大小
    private int Qr_size = 5;
    /**
     * QR edge length in label units, indexed by Qr_size. QR_shrink and QR_amplify keep Qr_size
     * between 2 and 10, so sizes run from 7 to 32 units. The default 5 gives 17 units, which is
     * 136 dots in labelBitmap and 102 preview pixels at zoom 6.
     */
    private int[] QR_sizes = {0, 4, 7, 10, 13, 17, 20, 23, 26, 29, 32};

    // 获取表单总数据集;对应索引
    private ArrayList<ArrayList<String>> lists = new ArrayList<ArrayList<String>>();


    /**
     * Sets up the views, the starting zoom and the preview of the first row to print. lists must
     * point at QueryFile.lists before Display and DisplayExcel index into it. The text size is
     * computed once from Handle.getFont() times the zoom, so a zoom change restarts the activity
     * to apply it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.welvitor.jsdw.R.mipmap.blankpage_image);
        // 实例初始化
        model = new Model();
        // FULL_WAKE_LOCK is acquired in onResume and released in onPause.
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = this.powerManager.newWakeLock(
                PowerManager.FULL_WAKE_LOCK, "My Lock");
        getInformation = new GetInformation();
        zbara = new Zbara();
        postek = new Postek();
        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView3 = (TextView) findViewById(R.id.textView3);
        textView4 = (TextView) findViewById(R.id.textView4);
        textView5 = (TextView) findViewById(R.id.textView5);
        textView6 = (TextView) findViewById(R.id.textView6);

        textView1.setOnTouchListener(this);
        textView2.setOnTouchListener(this);
        textView3.setOnTouchListener(this);
        textView4.setOnTouchListener(this);
        textView5.setOnTouchListener(this);
        textView6.setOnTouchListener(this);
        // 获取屏幕尺寸
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // First zoom guess from width alone, as integer pixels per label unit: a 1080-pixel screen
        // and a 60-unit label give 18, and Handle stores 19. When Handle.scaleX is true the user
        // has zoomed, so the stored zoom and scales are left alone.
        scale = screenWidth / Handle.getWidth();
        if (Handle.scaleX == false) {
            Handle.setScale(scale + 1);
            Handle.setScales(scale + 1);
        }
        relative = (RelativeLayout) findViewById(R.id.layout);
        ViewTreeObserver vto = relative.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                height = relative.getMeasuredHeight();
                width = relative.getMeasuredWidth();
                // Runs before each draw, so scale follows the current layout size. The smaller of
                // the two ratios is kept so the whole label fits. For a 1080 by 1500 layout and a
                // 60 by 40 label, scaleW is 18 and scaleH is 37, so scale becomes 18. Returning
                // true lets the draw go ahead.
                int scaleH = height / Handle.getHeight();
                int scaleW = width / Handle.getWidth();
                if (scaleH < scaleW) {
                    scale = scaleH;
                } else {
                    scale = scaleW;
                }
                if (Handle.scaleX == false) {
                    Handle.setScale(scale + 1);
                    Handle.setScales(scale + 1);
                }
                return true;
            }
        });
        // Pixel text size is the label font size times the zoom, for example font 3 at zoom 19
        // gives 57 pixels.
        textView1.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, Handle.getFont() * Handle.getScale());
        textView2.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, Handle.getFont() * Handle.getScale());
        textView3.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, Handle.getFont() * Handle.getScale());
        textView4.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, Handle.getFont() * Handle.getScale());
        textView5.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, Handle.getFont() * Handle.getScale());
        textView6.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, Handle.getFont() * Handle.getScale());

        textView1.getPaint().setFakeBoldText(true);
        textView2.getPaint().setFakeBoldText(true);
        textView3.getPaint().setFakeBoldText(true);
        textView4.getPaint().setFakeBoldText(true);
        textView5.getPaint().setFakeBoldText(true);
        textView6.getPaint().setFakeBoldText(true);

            textView1.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.VISIBLE);
        textView3.setVisibility(View.VISIBLE);
        textView4.setVisibility(View.VISIBLE);
        textView5.setVisibility(View.VISIBLE);
        textView6.setVisibility(View.VISIBLE);

        Qr_code1 = (ImageView) findViewById(R.id.Qr_code1);
        Qr_code2 = (ImageView) findViewById(R.id.Qr_code2);

        Qr_code1.setOnTouchListener(this);
        Qr_code2.setOnTouchListener(this);
        // 获取表单数据
        Cols = Information.getClos();
        cols1 = Information.getClos1();
        rows1 = Information.getRows1();
        rows2 = Information.getRows2();
        // 获取保存数据
        lists.clear();
        // From here every row lookup indexes the shared QueryFile.lists directly.
        lists = QueryFile.lists;
        // 初始显示
        Display(cols1, rows1, Cols);
        // Handle.getQR_code_excel() persists across restarts, so codes added earlier reappear for
        // this row.
        DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);
        // Views have zero width and height until the first layout pass, and Location sizes each
        // view from those values, so the call waits 60 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Location();
            }
        }, 60);
        // The menu button opens the popup whose clicks go to itemsOnClick.
        menu = (ImageView) findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow = new SelectPicPopupWindowExcel(printExcelJ.this, itemsOnClick);
                // 在界面底部居中弹出菜单
                menuWindow.showAtLocation((View) findViewById(R.id.layout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        // The DrawViewJ is added as the layout's last child, after all views have been found.
        DrawView();
    }

    /**
     * Counter shared by every pand call across pieces and rows. Only an 0xAA reply resets it to 0,
     * and once it reaches 100 pand returns false on each later check until such a reply arrives.
     */
    private int Judgment = 0;

    /**
     * Returns true while sendFile should keep waiting, so the caller spins on while (pand(...))
     * {}. Each call sends one query through chax. A first reply byte of 0xAA resets the counter
     * and ends the wait. 0x55, which chax also returns on timeout or error, ends it too and counts
     * twice. Any other byte keeps waiting until the counter hits 100. For example, at 98 a reply
     * of 0x10 makes it 99 and returns true, and the next makes it 100 and returns false.
     */
    public boolean pand(Connection printerConnection, int judgmentCount) {
        Judgment++;

        try {
            byte[] a = chax(printerConnection);
            Log.i("判断次数", String.valueOf(Judgment));
            if (a[0] == (byte) 0xAA) {
                Judgment = 0;
                return false;
            }
            if (a[0] == (byte) 0x55) {
                Judgment++;
                return false;
            }
            if (Judgment < 100) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any other exception while checking, such as an empty reply array, ends the print
            // loop after this row and returns false.
            currentRow = rows2;
            helper.showErrorDialogOnGuiThread(e.getMessage());

            return false;
        }
    }

    /**
     * Writes a fixed six-byte query and polls read() until it returns a non-null array. After
     * 30000 polls it gives up and returns the query itself, whose first byte 0x55 makes pand stop
     * waiting. A ConnectionException returns the query too, after setting currentRow to rows2 so
     * the loop in prints stops after the current row.
     */
    public byte[] chax(Connection printerConnection) {
        byte[] B = new byte[]{0x55, (byte) 0xAA, 0x2, 0x2, 0x66, (byte) 0x99,};
        try {
            printerConnection.write(B);
            int i = 0;
            byte[] chad = null;
            // The loop is bounded only by the counter i, with no pause between reads.
            while (chad == null) {
                i++;
                chad = printerConnection.read();
                if (i == 30000) {
                    Log.i("放回数据", ",," + B[0]);
                    chad = B;
                }
            }
            return chad;
        } catch (ConnectionException e) {
            currentRow = rows2;
            helper.showErrorDialogOnGuiThread(e.getMessage());

            return B;
        }
    }

    /**
     * Renders the preview at printer resolution, 8 dots per label unit, on a white background: QR
     * codes first, then the six text fields on top. The bitmap has 8 extra rows and every y
     * coordinate is shifted down by 8 to match. It reads the views' text and positions when
     * called, so the views must already show the row being printed.
     */
    public Bitmap labelBitmap() {
        // 返回一个bitmap对象及打印的数据
        Bitmap bitmap = Bitmap.createBitmap(Handle.getWidth() * 8,
                Handle.getHeight() * 8 + 8, Bitmap.Config.ARGB_8888); // 创建bitmap
        Canvas canvas = new Canvas(bitmap); // 在bitmap上创建画布
        canvas.drawColor(Color.WHITE); // 白色背景
        // 二维码参数
        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        // One hint table serves both codes: the lowest error correction level, no quiet zone and
        // UTF-8 text.
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        hst.put(EncodeHintType.MARGIN, 0);
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        try {
            // Handle.getQR_code() is 1 after the first code is added in excel_QR_code and 2 after
            // the second; any other value draws no code. An empty text skips that code.
            if (Handle.getQR_code() == 1) {
                if (!"".equals(Handle.getQR_code_text1().toString())) {
                    // Requested size in dots; with Qr_size 5 it is 17 * 8 = 136. ZXing can return
                    // a larger matrix when the code needs more modules, so w and h are read back
                    // from the matrix.
                    int size = QR_sizes[Qr_size] * 8;
                    String str = new String(Handle.getQR_code_text1().getBytes(
                            "UTF-8"));
                    BitMatrix bm = new MultiFormatWriter().encode(str,
                            BarcodeFormat.QR_CODE, size, size, hst);
                    int w = bm.getWidth();
                    int h = bm.getHeight();
                    int[] pixels = new int[w * h];
                    for (int y = 0; y < h; y++) {
                        for (int x = 0; x < w; x++) {
                            if (bm.get(x, y)) {
                                pixels[y * w + x] = 0xff000000;
                            } else {
                                pixels[y * w + x] = 0xffffffff;
                            }
                        }
                    }
                    // Dark modules become opaque black and light ones opaque white, so the code
                    // covers whatever lies beneath. The corner is the QR view's preview position
                    // converted to dots: a top of 60 at zoom 6 gives 60 / 6 * 8 + 8 = 88.
                    bitmap.setPixels(pixels, 0, w,
                            PrintPosition()[12] / Handle.getScale() * 8,
                            PrintPosition()[13] / Handle.getScale() * 8 + 8, w,
                            h);
                }
            } else if (Handle.getQR_code() == 2) {
                if (!"".equals(Handle.getQR_code_text1().toString())) {
                    int size = QR_sizes[Qr_size] * 8;
                    String str = new String(Handle.getQR_code_text1().getBytes(
                            "UTF-8"));
                    BitMatrix bm = new MultiFormatWriter().encode(str,
                            BarcodeFormat.QR_CODE, size, size, hst);
                    int w = bm.getWidth();
                    int h = bm.getHeight();
                    int[] pixels = new int[w * h];
                    for (int y = 0; y < h; y++) {
                        for (int x = 0; x < w; x++) {
                            if (bm.get(x, y)) {
                                pixels[y * w + x] = 0xff000000;
                            } else {
                                pixels[y * w + x] = 0xffffffff;
                            }
                        }
                    }
                    bitmap.setPixels(pixels, 0, w,
                            PrintPosition()[12] / Handle.getScale() * 8,
                            PrintPosition()[13] / Handle.getScale() * 8 + 8, w,
                            h);
                }
                // The second code uses slots 14 and 15 of PrintPosition, which hold the Qr_code2
                // view.
                if (!"".equals(Handle.getQR_code_text2().toString())) {
                    int size = QR_sizes[Qr_size] * 8;
                    String str = new String(Handle.getQR_code_text2().getBytes(
                            "UTF-8"));
                    BitMatrix bm = new MultiFormatWriter().encode(str,
                            BarcodeFormat.QR_CODE, size, size, hst);
                    int w = bm.getWidth();
                    int h = bm.getHeight();
                    int[] pixels = new int[w * h];
                    for (int y = 0; y < h; y++) {
                        for (int x = 0; x < w; x++) {
                            if (bm.get(x, y)) {
                                pixels[y * w + x] = 0xff000000;
                            } else {
                                pixels[y * w + x] = 0xffffffff;
                            }
                        }
                    }
                    bitmap.setPixels(pixels, 0, w,
                            PrintPosition()[14] / Handle.getScale() * 8,
                            PrintPosition()[15] / Handle.getScale() * 8 + 8, w,
                            h);
                }
            }
        } catch (UnsupportedEncodingException e) {
            // An encoding failure only logs, while a WriterException also shows a dialog. Either
            // way the text is still drawn and the bitmap returned, so the label prints without any
            // code not yet drawn.
            e.printStackTrace();
        } catch (WriterException e) {
            e.printStackTrace();
            helper.showErrorDialogOnGuiThread(e.getMessage());
        }
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);// 字的颜色
        // Handle.getSize() is the text size in label units; multiplying by 8 gives dots.
        paint.setTextSize(Handle.getSize() * 8);// 字的大小
        // drawText takes a baseline, so the view's top is pushed down by one text height plus the
        // 8-row offset. A top of 60 at zoom 6 with size 3 gives 60 / 6 * 8 + 3 * 8 + 8 = 112.
        drawText(canvas,
                textView1.getText().toString(),
                PrintPosition()[0] / Handle.getScale() * 8,
                PrintPosition()[1] / Handle.getScale() * 8 + Handle.getSize()
                        * 8 + 8, paint, 0);
        drawText(canvas,
                textView2.getText().toString(),
                PrintPosition()[2] / Handle.getScale() * 8,
                PrintPosition()[3] / Handle.getScale() * 8 + Handle.getSize()
                        * 8 + 8, paint, 0);
        drawText(canvas,
                textView3.getText().toString(),
                PrintPosition()[4] / Handle.getScale() * 8,
                PrintPosition()[5] / Handle.getScale() * 8 + Handle.getSize()
                        * 8 + 8, paint, 0);
        drawText(canvas,
                textView4.getText().toString(),
                PrintPosition()[6] / Handle.getScale() * 8,
                PrintPosition()[7] / Handle.getScale() * 8 + Handle.getSize()
                        * 8 + 8, paint, 0);
        drawText(canvas,
                textView5.getText().toString(),
                PrintPosition()[8] / Handle.getScale() * 8,
                PrintPosition()[9] / Handle.getScale() * 8 + Handle.getSize()
                        * 8 + 8, paint, 0);
        drawText(canvas,
                textView6.getText().toString(),
                PrintPosition()[10] / Handle.getScale() * 8,
                PrintPosition()[11] / Handle.getScale() * 8 + Handle.getSize()
                        * 8 + 8, paint, 0);
        return bitmap;
    }

    //需要在canvas上画，所以这里要传进来

    /**
     * @param angle 旋转的角度
     * @param x     文字x坐标，也是旋转的中点
     * @param y     文字y坐标，也是旋转的中点
     */
    void drawText(Canvas canvas, String text, float x, float y, Paint paint, float angle) {
        // The canvas is rotated about (x, y) only for a nonzero angle and turned back after
        // drawing, so later drawing on the same canvas is not rotated. labelBitmap passes 0 at
        // each call.
        if (angle != 0) {
            canvas.rotate(angle, x, y);
        }
        canvas.drawText(text, x, y, paint);
        if (angle != 0) {
            canvas.rotate(-angle, x, y);
        }
    }

    /**
     * Fills the text views from row rows1 using the column indexes in cols1. Handle.getRows3()
     * decides how many leading indexes go to textView1 to textView3, and up to three more go to
     * textView4 to textView6. With cols1 "0,2,5,7" and 2行, textView1 gets column 0, textView2
     * column 2, textView4 column 5 and textView5 column 7. Views that get nothing keep their
     * previous text, which carries over when the print loop moves to the next row.
     */
    public void Display(String cols1, int rows1, int cols) {
        // 获取表单数据
        ArrayList<String> titles = new ArrayList<String>();
        // rows1 is 1-based, so 0 or a value past the last row throws IndexOutOfBoundsException.
        // Each token must parse as an int and lie inside this row.
        ArrayList<String> list = lists.get(rows1 - 1);
        // 按照主界面表单内数据的指定索引进行显示
        ArrayList<String> indexs = new ArrayList<String>();
        StringTokenizer token2 = new StringTokenizer(cols1, ",");
        while (token2.hasMoreTokens()) {
            indexs.add(token2.nextToken());
        }
        // If more indexes remain than three beyond the upper group, no branch matches and
        // textView4 to textView6 keep their old text. With three indexes under 3行, only textView1
        // to textView3 change.
        if (indexs.size() >= 3) {
            if (Handle.getRows3().equals("3行")) {
                int index = Integer.parseInt(indexs.get(0));
                int index1 = Integer.parseInt(indexs.get(1));
                int index2 = Integer.parseInt(indexs.get(2));
                textView1.setText(list.get(index));
                textView2.setText(list.get(index1));
                textView3.setText(list.get(index2));
                if (indexs.size() - 3 == 1) {
                    index = Integer.parseInt(indexs.get(3));
                    textView4.setText(list.get(index));
                } else if (indexs.size() - 3 == 2) {
                    index = Integer.parseInt(indexs.get(3));
                    textView4.setText(list.get(index));
                    index1 = Integer.parseInt(indexs.get(4));
                    textView5.setText(list.get(index1));
                } else if (indexs.size() - 3 == 3) {
                    index = Integer.parseInt(indexs.get(3));
                    textView4.setText(list.get(index));
                    index1 = Integer.parseInt(indexs.get(4));
                    textView5.setText(list.get(index1));
                    index2 = Integer.parseInt(indexs.get(5));
                    textView6.setText(list.get(index2));
                }
            } else if (Handle.getRows3().equals("2行")) {
                int index = Integer.parseInt(indexs.get(0));
                int index1 = Integer.parseInt(indexs.get(1));
                textView1.setText(list.get(index));
                textView2.setText(list.get(index1));
                if (indexs.size() - 2 == 1) {
                    index = Integer.parseInt(indexs.get(2));
                    textView4.setText(list.get(index));
                } else if (indexs.size() - 2 == 2) {
                    index = Integer.parseInt(indexs.get(2));
                    textView4.setText(list.get(index));
                    index1 = Integer.parseInt(indexs.get(3));
                    textView5.setText(list.get(index1));
                } else if (indexs.size() - 2 == 3) {
                    index = Integer.parseInt(indexs.get(2));
                    textView4.setText(list.get(index));
                    index1 = Integer.parseInt(indexs.get(3));
                    textView5.setText(list.get(index1));
                    int index2 = Integer.parseInt(indexs.get(4));
                    textView6.setText(list.get(index2));
                }
            } else if (Handle.getRows3().equals("1行")) {
                int index = Integer.parseInt(indexs.get(0));
                textView1.setText(list.get(index));
                if (indexs.size() - 1 == 1) {
                    index = Integer.parseInt(indexs.get(1));
                    textView4.setText(list.get(index));
                } else if (indexs.size() - 1 == 2) {
                    index = Integer.parseInt(indexs.get(1));
                    textView4.setText(list.get(index));
                    int index1 = Integer.parseInt(indexs.get(2));
                    textView5.setText(list.get(index1));
                } else if (indexs.size() - 1 == 3) {
                    index = Integer.parseInt(indexs.get(1));
                    textView4.setText(list.get(index));
                    int index1 = Integer.parseInt(indexs.get(2));
                    textView5.setText(list.get(index1));
                    int index2 = Integer.parseInt(indexs.get(3));
                    textView6.setText(list.get(index2));
                }
            }
        } else if (indexs.size() == 2) {
            // Two indexes fill textView1 and textView2 under 2行, or textView1 and textView4 under
            // 1行; under 3行 nothing changes.
            if (Handle.getRows3().equals("2行")) {
                int index = Integer.parseInt(indexs.get(0));
                int index1 = Integer.parseInt(indexs.get(1));
                textView1.setText(list.get(index));
                textView2.setText(list.get(index1));
            } else if (Handle.getRows3().equals("1行")) {
                int index = Integer.parseInt(indexs.get(0));
                textView1.setText(list.get(index));
                index = Integer.parseInt(indexs.get(1));
                textView4.setText(list.get(index));
            }
        } else if (indexs.size() == 1) {
            // A single index goes to textView1 whatever the row setting. With no index at all,
            // every view stays as it was.
            int index = Integer.parseInt(indexs.get(0));
            textView1.setText(list.get(index));
        }
    }

    /**
     * Renders the QR previews from the row's columns listed in cols1, the comma list kept in
     * Handle.getQR_code_excel(). One index drives Qr_code1 and two drive both. Each text is also
     * stored in a static field and in Handle, and sendTestLabel encodes the static copies. With no
     * index or more than two, nothing changes.
     */
    public void DisplayExcel(String cols1, int rows1, int cols) {
        // 获取表单数据
        ArrayList<String> titles = new ArrayList<String>();
        ArrayList<String> list = lists.get(rows1 - 1);
        // 按照主界面表单内数据的指定索引进行显示
        ArrayList<String> indexs = new ArrayList<String>();
        StringTokenizer token2 = new StringTokenizer(cols1, ",");
        while (token2.hasMoreTokens()) {
            indexs.add(token2.nextToken());
        }
        if (indexs.size() == 1) {
            int index = Integer.parseInt(indexs.get(0));
            try {
                // QR_sizes gives label units, and Create2DCode multiplies by the zoom. A
                // WriterException here also skips the text update, so Handle keeps the previous
                // row's text for this code.
                Qr_code1.setImageBitmap(Create2DCode(list.get(index),
                        QR_sizes[Qr_size]));
                QR_code1_text = new String(list.get(index).getBytes("UTF-8"))
                        .toString();
                // The text is stored in Handle because labelBitmap reads the QR content from there
                // rather than from this class.
                Handle.setQR_code_text1(QR_code1_text);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (WriterException e) {
                e.printStackTrace();
            }
        } else if (indexs.size() == 2) {
            int index = Integer.parseInt(indexs.get(0));
            try {
                Qr_code1.setImageBitmap(Create2DCode(list.get(index),
                        QR_sizes[Qr_size]));
                QR_code1_text = new String(list.get(index).getBytes("UTF-8"))
                        .toString();
                Handle.setQR_code_text1(QR_code1_text);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (WriterException e) {
                e.printStackTrace();
            }
            // The second code has its own try, so a failure on the first one does not block it.
            index = Integer.parseInt(indexs.get(1));
            try {
                Qr_code2.setImageBitmap(Create2DCode(list.get(index),
                        QR_sizes[Qr_size]));
                QR_code2_text = new String(list.get(index).getBytes("UTF-8"))
                        .toString();
                Handle.setQR_code_text2(QR_code2_text);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Places all eight views by calling layout() directly, keeping each view's current size. In
     * pattern 1 the text positions come from StyleHandle.position and the QR positions from
     * Positions, if set. Otherwise all sixteen values come from Handle.getPositionJ() and are
     * rescaled from the zoom they were saved at to the current zoom.
     */
    public void Location() {
        if (StyleHandle.Pattern == 1) {
            ArrayList<String> t1 = new ArrayList<String>();
            // Groups are split on ';' and numbers on '.', then flattened in order, so
            // "10.20;30.40" gives 10, 20, 30, 40. At least twelve numbers are needed, taken as
            // left and top pairs for textView1 to textView6.
            String str = StyleHandle.position;
            StringTokenizer st = new StringTokenizer(str, ";");
            while (st.hasMoreTokens()) {
                t1.add(st.nextToken());
            }
            ArrayList<Integer> s1 = new ArrayList<Integer>();
            for (int i = 0; i < t1.size(); i++) {
                str = t1.get(i);
                st = new StringTokenizer(str, ".");
                while (st.hasMoreTokens()) {
                    s1.add(Integer.parseInt(st.nextToken()));
                }
            }

            textView1.layout(
                    s1.get(0),
                    s1.get(1),
                    (s1.get(0) + textView1.getWidth()),
                    (s1.get(1) + textView1.getHeight()));
            textView2.layout(
                    s1.get(2),
                    s1.get(3),
                    (s1.get(2) + textView2.getWidth()),
                    (s1.get(3) + textView2.getHeight()));
            textView3.layout(
                    s1.get(4),
                    s1.get(5),
                    (s1.get(4) + textView3.getWidth()),
                    (s1.get(5) + textView3.getHeight()));
            textView4.layout(
                    s1.get(6),
                    s1.get(7),
                    (s1.get(6) + textView4.getWidth()),
                    (s1.get(7) + textView4.getHeight()));
            textView5.layout(
                    s1.get(8),
                    s1.get(9),
                    (s1.get(8) + textView5.getWidth()),
                    (s1.get(9) + textView5.getHeight()));
            textView6.layout(
                    s1.get(10),
                    s1.get(11),
                    (s1.get(10) + textView6.getWidth()),
                    (s1.get(11) + textView6.getHeight()));

            // Positions stays null until a menu item has been clicked; until then the QR views
            // stay where they are.
            if (Positions != null) {
                Qr_code1.layout(
                        Positions[12],
                        Positions[13],
                        (Positions[12] + Qr_code1.getWidth()),
                        (Positions[13] + Qr_code1.getHeight()));
                Qr_code2.layout(
                        Positions[14],
                        Positions[15],
                        (Positions[14] + Qr_code2.getWidth()),
                        (Positions[15] + Qr_code2.getHeight()));
            }
        } else {
            // Values use the PrintPosition order. Dividing by Handle.getScales(), the zoom at save
            // time, and multiplying by getScale() converts them: a left of 120 saved at 6 and
            // shown at 7 becomes 120 / 6 * 7 = 140. The division drops the remainder first, so 125
            // also lands at 140.
            int[] a = Handle.getPositionJ();
            textView1.layout(
                    a[0] / Handle.getScales() * Handle.getScale(),
                    a[1] / Handle.getScales() * Handle.getScale(),
                    a[0] / Handle.getScales() * Handle.getScale()
                            + textView1.getWidth(),
                    a[1] / Handle.getScales() * Handle.getScale()
                            + textView1.getHeight());
            textView2.layout(
                    a[2] / Handle.getScales() * Handle.getScale(),
                    a[3] / Handle.getScales() * Handle.getScale(),
                    a[2] / Handle.getScales() * Handle.getScale()
                            + textView2.getWidth(),
                    a[3] / Handle.getScales() * Handle.getScale()
                            + textView2.getHeight());
            textView3.layout(
                    a[4] / Handle.getScales() * Handle.getScale(),
                    a[5] / Handle.getScales() * Handle.getScale(),
                    a[4] / Handle.getScales() * Handle.getScale()
                            + textView3.getWidth(),
                    a[5] / Handle.getScales() * Handle.getScale()
                            + textView3.getHeight());
            textView4.layout(
                    a[6] / Handle.getScales() * Handle.getScale(),
                    a[7] / Handle.getScales() * Handle.getScale(),
                    a[6] / Handle.getScales() * Handle.getScale()
                            + textView4.getWidth(),
                    a[7] / Handle.getScales() * Handle.getScale()
                            + textView4.getHeight());
            textView5.layout(
                    a[8] / Handle.getScales() * Handle.getScale(),
                    a[9] / Handle.getScales() * Handle.getScale(),
                    a[8] / Handle.getScales() * Handle.getScale()
                            + textView5.getWidth(),
                    a[9] / Handle.getScales() * Handle.getScale()
                            + textView5.getHeight());
            textView6.layout(
                    a[10] / Handle.getScales() * Handle.getScale(),
                    a[11] / Handle.getScales() * Handle.getScale(),
                    a[10] / Handle.getScales() * Handle.getScale()
                            + textView6.getWidth(),
                    a[11] / Handle.getScales() * Handle.getScale()
                            + textView6.getHeight());

            Qr_code1.layout(
                    a[12] / Handle.getScales() * Handle.getScale(),
                    a[13] / Handle.getScales() * Handle.getScale(),
                    a[12] / Handle.getScales() * Handle.getScale()
                            + Qr_code1.getWidth(),
                    a[13] / Handle.getScales() * Handle.getScale()
                            + Qr_code1.getHeight());
            Qr_code2.layout(
                    a[14] / Handle.getScales() * Handle.getScale(),
                    a[15] / Handle.getScales() * Handle.getScale(),
                    a[14] / Handle.getScales() * Handle.getScale()
                            + Qr_code2.getWidth(),
                    a[15] / Handle.getScales() * Handle.getScale()
                            + Qr_code2.getHeight());
        }
    }

    /**
     * Runs on the UI thread when the print thread posts message 0 after sending a row. It shows
     * the row in currentRow and, 30 ms later, restores the saved Positions, because new text makes
     * the views lay out again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // After the last row currentRow is rows2 + 1, so nothing is redrawn.
                    if (currentRow <= rows2) {
                        Display(cols1, currentRow, Cols);
                        DisplayExcel(Handle.getQR_code_excel(), currentRow, Cols);
                        relocateLater();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //判断触摸屏方向是否有越界
    // 位置坐标
    private int lastX, lastY;

    /**
     * 触摸移动数据
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Drags the touched view by the raw finger movement since the previous event. DOWN records
        // the starting point. Each MOVE shifts all four edges by the same delta, clamps them, lays
        // the view out there and records the new finger point, so each delta covers only one step.
        int action = event.getAction();
        Log.i("@@@@@@", "Touch:" + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 获取触摸事件触摸位置的原始X坐标
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                Log.i("@@@@@@", "Touch:" + lastX + lastY);
                break;

            case MotionEvent.ACTION_MOVE:

                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;

                // For example, a view at left 100 moved by -150 gets left -50, which the clamp
                // below turns into 0, with right set to the width.
                int left = view.getLeft() + dx;
                int top = view.getTop() + dy;
                int right = view.getRight() + dx;
                int bottom = view.getBottom() + dy;

                // 设置不能出界
                if (left < 0) {
                    left = 0;
                    right = left + view.getWidth();
                }

                // The bounds are the full screen size read in onCreate, not the layout size.
                if (right > screenWidth) {
                    right = screenWidth;
                    left = right - view.getWidth();
                }

                if (top < 0) {
                    top = 0;
                    bottom = top + view.getHeight();
                }

                if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = bottom - view.getHeight();
                }

                view.layout(left, top, right, bottom);

                Log.i("@@@@@@", "Touch:" + left + top);

                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                view.setAnimation(view.getAnimation());
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    /**
     * Builds a DrawViewJ for this activity and adds it to the layout on top of the text and QR
     * views.
     */
    private void DrawView() {
        RelativeLayout surface = (RelativeLayout) findViewById(R.id.layout);
        DrawViewJ da = new DrawViewJ(this);
        da.invalidate();
        surface.addView(da);
    }

    /**
     * 获取各控件位置
     */
    private int[] PrintPosition() {
        // Order is fixed and shared with Positions, Handle.getPositionJ and labelBitmap. It holds left
        // and top pairs for textView1 to textView6 at 0 to 11, then Qr_code1 at 12 and 13, then
        // Qr_code2 at 14 and 15.
        int[] a = new int[]{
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
                Qr_code2.getTop(),

        };
        return a;
    }

    // 界面可见时保持屏幕常亮
    @Override
    protected void onResume() {
        super.onResume();
        // Acquired here and released in onPause, so each acquire has a matching release as the
        // activity enters and leaves the foreground.
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the positions and sets JudgeJ to 1 so the next instance's Location can rescale
        // them from Handle.getPositionJ(). finish() in amplify and shrink leads here before the
        // new instance lays out.
        Handle.setJudgeJ(1);
        Handle.setPositionJ(PrintPosition());
        wakeLock.release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves positions the same way as onPause, then finishes the activity rather than keeping
        // state in the Bundle.
        Handle.setJudgeJ(1);
        Handle.setPositionJ(PrintPosition());
        finish();
        super.onSaveInstanceState(outState);
    }

    /**
     * Posts Locations 30 ms ahead on a new Handler, after the views have had a layout pass for
     * their new text or image. Positions must be set by then, since Locations reads it without a
     * null check.
     */
    public void relocateLater() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Locations();
            }
        }, 30);
    }

    /**
     * Lays every view out at its slot in the static Positions snapshot, keeping the view's current
     * size. The values are applied as screen pixels without rescaling.
     */
    public void Locations() {

        textView1.layout(Positions[0],
                Positions[1],
                (Positions[0] + textView1.getWidth()),
                (Positions[1] + textView1.getHeight()));
        textView2.layout(Positions[2],
                Positions[3],
                (Positions[2] + textView2.getWidth()),
                (Positions[3] + textView2.getHeight()));
        textView3.layout(Positions[4],
                Positions[5],
                (Positions[4] + textView3.getWidth()),
                (Positions[5] + textView3.getHeight()));
        textView4.layout(Positions[6],
                Positions[7],
                (Positions[6] + textView4.getWidth()),
                (Positions[7] + textView4.getHeight()));
        textView5.layout(Positions[8],
                Positions[9],
                (Positions[8] + textView5.getWidth()),
                (Positions[9] + textView5.getHeight()));
        textView6.layout(Positions[10],
                Positions[11],
                (Positions[10] + textView6.getWidth()),
                (Positions[11] + textView6.getHeight()));

        Qr_code1.layout(
                Positions[12],
                Positions[13],
                (Positions[12] + Qr_code1.getWidth()),
                (Positions[13] + Qr_code1.getHeight()));
        Qr_code2.layout(
                Positions[14],
                Positions[15],
                (Positions[14] + Qr_code2.getWidth()),
                (Positions[15] + Qr_code2.getHeight()));


    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every menu action first snapshots the view positions and closes the popup, so the
            // action and any later Locations call start from where the user left the views.
            Positions = new int[PrintPosition().length];
            Positions = PrintPosition();
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.anim.head_in:     //添加二维码
                    excel_QR_code();//excel数据的行数
                    break;
                case R.anim.bottom_dialog_exit: //打印
                    Print();
                    break;
                case R.anim.boxing_fade_in:  //复位
                    Location();
                    break;
                case R.anim.boxing_fade_out: //放大
                    amplify();
                    break;
                case R.anim.dd_mask_in: //缩小
                    shrink();
                    break;
                case R.anim.dd_mask_out: //二维码放大
                    QR_amplify();
                    break;
                case R.anim.dd_menu_in: //二维码缩小
                    QR_shrink();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Offers the columns of the first row of QueryFile.lists, with entry 0 replaced by a "do not
     * add" choice, so the choice index is also the column index. Picking a column appends it to
     * Handle.getQR_code_excel(), raises the QR count and mode, redraws the QR previews for row
     * rows1 and relocates the views. The first row must not be empty, or writing new_QR_code[0]
     * throws.
     */
    public void excel_QR_code() {
        QR_code_list = QueryFile.lists.get(0);
        new_QR_code = new String[QR_code_list.size()];
        new_QR_code[0] = "不新增";
        for (int j = 1; j < QR_code_list.size(); j++) {
            new_QR_code[j] = QR_code_list.get(j);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(printExcelJ.this);
        builder.setTitle("选择Excel").setIcon(
                android.R.drawable.ic_dialog_info).setSingleChoiceItems(
                new_QR_code, 0, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                        if (which == 0) {
                            relocateLater();
                        } else {
                            if (Handle.getQR_code_int() == 2) {
                                Toast.makeText(getApplicationContext(), "最多只支持新增2个二维码", Toast.LENGTH_LONG).show();
                            } else {
                                if (Handle.getQR_code_int() == 0) {
                                    Handle.setQR_code_int(Handle.getQR_code_int() + 1);
                                    Handle.setQR_code(1);
                                    // The first column is appended without a comma and the second
                                    // after one, giving a list such as "3,5" that DisplayExcel
                                    // splits into two indexes.
                                    Handle.setQR_code_excel(Handle.getQR_code_excel() + which);
                                    DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);
                                } else {
                                    Handle.setQR_code_int(Handle.getQR_code_int() + 1);
                                    Handle.setQR_code(2);
                                    Handle.setQR_code_excel(Handle.getQR_code_excel() + "," + which);
                                    DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);
                                }
                            }
                            // Runs for any column choice, including when the two-code limit toast
                            // was shown.
                            relocateLater();
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Grows the QR one step, up to index 10 (32 units), redraws the previews, saves the positions
     * to Handle and lays the views out again 60 ms later through Location, all without leaving
     * this activity. Going from Qr_size 5 to 6 changes the edge from 17 to 20 units, 120 preview
     * pixels at zoom 6.
     */
    public void QR_amplify() {
        if (Qr_size != 10) {
            Qr_size++;
            DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);
            // scaleX true keeps onCreate and onPreDraw from overwriting the zoom.
            Handle.scaleX = true;
            Handle.setJudgeJ(1);
            Handle.setPositionJ(PrintPosition());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Location();
                }
            }, 60);
        }
    }

    /**
     * Mirror of QR_amplify, stepping down to index 2 (7 units) at the smallest.
     */
    public void QR_shrink() {
        if (Qr_size != 2) {
            Qr_size--;
            DisplayExcel(Handle.getQR_code_excel(), rows1, Cols);
            Handle.scaleX = true;
            Handle.setJudgeJ(1);
            Handle.setPositionJ(PrintPosition());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Location();
                }
            }, 60);
        }
    }

    /**
     * Lowers the zoom by one, down to 4, and records the old zoom in scales so the next Location
     * can rescale the positions that onPause saves as this instance finishes. Going from 7 to 6
     * turns a left of 140 into 140 / 7 * 6 = 120.
     */
    public void shrink() {
        if (Handle.getScale() != 4) {
            Handle.scaleX = true;
            Handle.setScales(Handle.getScale());
            Handle.setScale(Handle.getScale() - 1);
            finish();
            Intent intent = new Intent();
            intent.setClass(printExcelJ.this, printExcelJ.class);
            startActivity(intent);
        }
    }

    public void amplify() {
        // Zoom can grow until it reaches one step above the fit value computed in onCreate or
        // onPreDraw, which is the value they store.
        if ((Handle.getScale()) <= (scale)) {
            // Same restart path as shrink, one step up: 7 to 8 turns a left of 140 into 140 / 7 *
            // 8 = 160.
            Handle.scaleX = true;
            Handle.setScales(Handle.getScale());
            Handle.setScale(Handle.getScale() + 1);
            finish();
            Intent intent = new Intent();
            intent.setClass(printExcelJ.this, printExcelJ.class);
            startActivity(intent);
        }
    }

    private void Print() {
        prints();
    }

    /**
     * Checks that both QR views lie inside the label in preview pixels, then prints rows rows1 to
     * rows2 on a background thread over one Bluetooth connection. The limits are the label width
     * times the zoom and the label height plus tail length times the zoom, using the QR width in
     * both directions. With a 60 by 40 label, tail 2 and zoom 6, a QR top of 180 and width 60
     * gives 240, within 252, but a top of 200 gives 260 and shows the toast.
     */
    public void prints() {
        // 打印
        if (PrintPosition()[13] + Qr_code1.getWidth() > (Handle.getHeight() + Handle
                .getTaillength()) * Handle.getScale()
                || PrintPosition()[12] + Qr_code1.getWidth() > Handle.getWidth()
                * Handle.getScale()) {
            Toast.makeText(getApplicationContext(), "二维码超出打印范围", Toast.LENGTH_LONG).show();
        } else if (PrintPosition()[15] + Qr_code2.getWidth() > (Handle
                .getHeight() + Handle.getTaillength()) * Handle.getScale()
                || PrintPosition()[14] + Qr_code2.getWidth() > Handle.getWidth()
                * Handle.getScale()) {
            Toast.makeText(getApplicationContext(), "二维码超出打印范围", Toast.LENGTH_LONG).show();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each run starts again at rows1.
                    currentRow = rows1;
                    Connection printerConnection = null;
                    try {
                        printerConnection = new BluetoothConnection(
                                getInformation.getBDAddress1());
                        helper.showLoadingDialog("打印中.....");
                        printerConnection.open();
                        // The bound rows2 + 1 makes the range inclusive. Error paths end the loop
                        // by setting currentRow to rows2 before the increment below.
                        while (currentRow < rows2 + 1) {
                            try {
                                // This pause gives the UI thread time to show the next row and run
                                // the 30 ms relayout in relocateLater() before labelBitmap reads the views for the
                                // next label.
                                Thread.sleep(350);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Log.i("时间计算", "计算");

                            // Returns once the row has been written or a connection error has
                            // moved currentRow.
                            sendFile(printerConnection);
                            // The message is handled on the UI thread. currentRow has already
                            // been advanced, so the views switch to the row that will be
                            // printed next.
                            currentRow = currentRow + 1;
                            handler.sendEmptyMessage(0);
                        }

                        // Closed here on success; the catch below closes it after any exception.
                        printerConnection.close();
                    } catch (Exception e) {
                        helper.showErrorDialogOnGuiThread(e.getMessage());
                        if (printerConnection != null) {
                            try {
                                printerConnection.close();
                            } catch (ConnectionException ce) {
                                ce.printStackTrace();
                            }
                        }
                    } finally {
                        // sendFile also dismisses the dialog after each row.
                        helper.dismissLoadingDialog();
                    }
                }
            }).start();
        }
    }

    /**
     * Sends one row: the label bitmap from labelBitmap, converted by Model, then the raster header, then
     * the data in 8192-byte pieces, with each write gated by pand.
     */
    private void sendFile(Connection printerConnection) {
        Bitmap bitmap = labelBitmap(); // 生成打印图片
        byte[] data = Model.StartBmpToPrintCode(bitmap);
        // Width is in label units and height in dot rows, counting the tail length plus one unit.
        // With width 60, height 40 and tail 2, boxHeight is 43, giving 344 rows sent low byte
        // first as 88 and 1, and a width sent as 60 and 0.
        int boxWidth = Handle.getWidth(), boxHeight = (Handle.getHeight()
                + Handle.getTaillength() + 1);
        // 使用零打印指令
        byte[] printHead = new byte[]{
                // 打印命令
                0x1D,
                0x76,
                0x30,
                // mode
                0x8,
                // xLH
                (byte) (boxWidth % 256), (byte) (boxWidth / 256),
                // yLH
                (byte) ((boxHeight * 8) % 256), (byte) ((boxHeight * 8) / 256),};
        try {
            Log.i("发送打印头", "准备");
            printerConnection.write(printHead); // 发送打印头
            Log.i("发送打印头", "成功");
            // 图片数据较大，按8192字节分段发送
            int i = 0, deta = 0;
            // Integer division counts only full pieces: 20000 bytes gives 2, so pieces 0 and 1 are
            // sent, deta ends at 1 and byte_02 is then sent with 1. Data under 8192 bytes skips
            // the loop and byte_02 gets 0.
            for (i = 0; i < data.length / 8192; i++) {
                // Spins with no pause until pand stops asking to wait; each turn sends a query and
                // reads a reply.
                while (pand(printerConnection, Judgment)) {
                }
                Log.i("发送数据", "准备");
                printerConnection.write(Model.byte_01(i, data));
                Log.i("发送数据", "成功");
                deta = i;
            }
            while (pand(printerConnection, Judgment)) {
            }
            Log.i("最后一段数据", "准备");
            printerConnection.write(Model.byte_02(deta, data));
            Log.i("最后一段数据", "成功");

        } catch (ConnectionException e) {
            // Setting rows2 lets the increment in prints end the loop after this row.
            currentRow = rows2;
            helper.showErrorDialogOnGuiThread(e.getMessage());
        } finally {
            // The dialog is dismissed after every row, not only the last.
            helper.dismissLoadingDialog();
        }
    }

    /**
     * 弹出菜单
     */
    private SelectPicPopupWindowExcel menuWindow;

    /**
     * Opens SelectPicPopupWindowExcel; wired in onCreate.
     */
    private ImageView menu;//添加菜单按钮

    /**
     * Test Code
     */
    private void doConnectionTest() {
        // Connects through the Zebra SDK, prints the test label if a printer object came back, and
        // otherwise closes the connection.
        printer = connect();
        if (printer != null) {
            sendTestLabel();
        } else {
            disconnect();
        }
    }

    /**
     * 打印
     */
    private void sendTestLabel() {
        // Builds a label from Zbara command bytes on the shared printerConnection: page setup,
        // each added QR code at its Positions slot in dots, the six texts drawn by MyBitmap and
        // sent through printImage, then the print commands. It needs connect to have set printer
        // and printerConnection, and Positions to be non-null. disconnect in finally closes the
        // connection.
        try {
            printerConnection.write(zbara.zp_page_create(200,
                    Handle.getHeight() * 8, 1));
            printerConnection.write(zbara.zp_print_GAP_SENSE());
            printerConnection.write(zbara.zp_print_WIDTH(Handle.getWidth() * 8
                    + Handle.getTaillength() * 8));
            printerConnection.write(zbara.zp_print_SET_TOF());
            printerConnection.write(zbara.zp_print_PRESENT_AT());
            printerConnection.write(zbara.zp_print_TONE());
            final String[] why = {textView1.getText().toString(),
                    textView2.getText().toString(),
                    textView3.getText().toString(),
                    textView4.getText().toString(),
                    textView5.getText().toString(),
                    textView6.getText().toString()};
            MyBitmap my = new MyBitmap();
            // Handle.getQR_code_int() picks how many codes to send: 1 sends the first at slots 12
            // and 13, and 2 adds the second at 14 and 15. Positions[12] of 130 at zoom 6 is sent
            // as 168.
            if (Handle.getQR_code_int() == 1) {
                printerConnection.write(zbara.zp_print_CODE(Positions[12]
                                / Handle.getScale() * 8, Positions[13] / Handle.getScale()
                                * 8, Qr_size, QR_code1_text
                        )
                );

                printerConnection.write(zbara.zp_print_ENDQR());
            } else if (Handle.getQR_code_int() == 2) {
                printerConnection.write(zbara.zp_print_CODE(Positions[12]
                                / Handle.getScale() * 8, Positions[13] / Handle.getScale()
                                * 8, Qr_size, QR_code1_text
                        )
                );
                printerConnection.write(zbara.zp_print_ENDQR());
                printerConnection.write(zbara.zp_print_CODE(Positions[14]
                                / Handle.getScale() * 8, Positions[15] / Handle.getScale()
                                * 8, Qr_size, QR_code2_text
                        )
                );
                printerConnection.write(zbara.zp_print_ENDQR());
            }
            // MybitmapPrintJ is called three times: once for the image and once each for its width
            // and height.
            printer.printImage(new ZebraImageAndroid(
                            my.MybitmapPrintJ(why, Positions)), 0, 0,
                    my.MybitmapPrintJ(why, Positions).getWidth(),
                    my.MybitmapPrintJ(why, Positions).getHeight(), false);
            printerConnection.write(zbara.zp_print_FROM());
            printerConnection.write(zbara.zp_print_PRINT());
            // DemoSleeper.sleep(1500) runs after the print commands, before finally closes the
            // connection.
            DemoSleeper.sleep(1500);
            if (printerConnection instanceof BluetoothConnection) {
                String friendlyName = ((BluetoothConnection) printerConnection)
                        .getFriendlyName();
                DemoSleeper.sleep(500);
            }
        } catch (ConnectionException e) {
            // On a write failure the current row is stored as the next start row, currentRow moves
            // past rows2 and the activity restarts itself.
            helper.showErrorDialogOnGuiThread(e.getMessage());
            Information.setRows1(currentRow);
            currentRow = rows2 + 1;
            finish();
            Intent intent = new Intent();
            intent.setClass(printExcelJ.this, printExcelJ.class);
            startActivity(intent);
        } finally {
            disconnect();
        }
    }

    /**
     * Closes printerConnection if one was made. A close failure takes the same
     * store-row-and-restart path as the other Zebra errors, and the loading dialog is dismissed
     * either way.
     */
    public void disconnect() {
        try {
            if (printerConnection != null) {
                printerConnection.close();
            }
        } catch (ConnectionException e) {
            helper.showErrorDialogOnGuiThread(e.getMessage());
            Information.setRows1(currentRow);
            currentRow = rows2 + 1;
            finish();
            Intent intent = new Intent();
            intent.setClass(printExcelJ.this, printExcelJ.class);
            startActivity(intent);
        } finally {
            helper.dismissLoadingDialog();
        }
    }

    /**
     * Opens a new Bluetooth connection to getInformation.getBDAddress1(). Only if that reports
     * connected does it ask ZebraPrinterFactory for a printer and query its control language. A
     * ConnectionException or an unknown language shows the error, disconnects, stores the row,
     * restarts the activity and leaves the return value null.
     */
    public ZebraPrinter connect() {
        printerConnection = null;
        printerConnection = new BluetoothConnection(
                getInformation.getBDAddress1());
        try {
            helper.showLoadingDialog("打印中.....");
            printerConnection.open();
        } catch (ConnectionException e) {
            helper.showErrorDialogOnGuiThread(e.getMessage());
            DemoSleeper.sleep(1000);
            disconnect();
            Information.setRows1(currentRow);
            currentRow = rows2 + 1;
            finish();
            Intent intent = new Intent();
            intent.setClass(printExcelJ.this, printExcelJ.class);
            startActivity(intent);
        }
        ZebraPrinter printer = null;
        if (printerConnection.isConnected()) {
            try {
                ZebraPrinter instance = ZebraPrinterFactory.getInstance(printerConnection);
                instance.getPrinterControlLanguage();
                printer = instance;
            } catch (ConnectionException e) {
                helper.showErrorDialogOnGuiThread(e.getMessage());
                DemoSleeper.sleep(1000);
                disconnect();
                Information.setRows1(currentRow);
                currentRow = rows2 + 1;
                finish();
                Intent intent = new Intent();
                intent.setClass(printExcelJ.this, printExcelJ.class);
                startActivity(intent);
            } catch (ZebraPrinterLanguageUnknownException e) {
                helper.showErrorDialogOnGuiThread(e.getMessage());
                DemoSleeper.sleep(1000);
                disconnect();
                Information.setRows1(currentRow);
                currentRow = rows2 + 1;
                finish();
                Intent intent = new Intent();
                intent.setClass(printExcelJ.this, printExcelJ.class);
                startActivity(intent);
            }
        }
        return printer;
    }


    /**
     * Preview QR sized i label units times the screen scale. For example, 17 at scale 6 gives 102
     * pixels. Light modules are left as 0, which is transparent, so the layout shows through.
     * labelBitmap paints them white instead.
     */
    public Bitmap Create2DCode(String str, int i) throws WriterException, UnsupportedEncodingException {
        // 参数设置
        i = i * Handle.getScale();
        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        hst.put(EncodeHintType.MARGIN, 0);
        // The preview encodes with a GBK character set hint, while labelBitmap encodes the printed code
        // with UTF-8.
        hst.put(EncodeHintType.CHARACTER_SET, "GBK");
        // 二维码生成
        str = new String(str.getBytes("UTF-8"));
        BitMatrix bm = new MultiFormatWriter().encode(str,
                BarcodeFormat.QR_CODE, i, i, hst);
        int w = bm.getWidth();
        int h = bm.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (bm.get(x, y)) {
                    pixels[y * w + x] = 0xff000000;
                }
            }
        }
        // w and h come from the matrix, which can exceed i when the code needs more modules than i
        // pixels.
        Bitmap bm12 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bm12.setPixels(pixels, 0, w, 0, 0, w, h);
        return bm12;
    }



}
