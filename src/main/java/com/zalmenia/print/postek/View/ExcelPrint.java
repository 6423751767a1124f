/*
 * Lets a user print rows of a loaded table onto labels, one row per label, over Bluetooth. Cells
 * of the current row are placed into six text fields, an upper group (editText1 to editText3) and
 * a lower group (editText4 to editText6), according to a comma-separated column list; Display does
 * this placement, and the row-count dialogs decide how many fields each group shows. The print
 * button starts a worker thread that, for any label type other than 矩型 and 挂牌, sends each row from
 * rows1 to rows2 with sendFile and posts a message so the main-thread handler loads the next row;
 * 矩型 and 挂牌 open a preview screen through PreviewView instead. Dialog choices and templates reach
 * the rest of the program through static members of Handle, Information, Model and StyleHandle,
 * which the print and preview code read back. When a connection fails, the screen stores the
 * current row in Information, ends the loop and starts a fresh copy of itself.
 */
package com.zalmenia.print.postek.View;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmenia.print.postek.Controller.DemoSleeper;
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
import com.welvitor.jsdw.R;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class ExcelPrint extends Activity {

	/**
	 * currentRow is the 1-based row of lists being printed (Display reads lists.get(row - 1)); the
	 * worker moves it from rows1 to rows2, and each connection error path pushes it past rows2.
	 * which keeps the list index chosen in the style dialog; Cols is the column count Display uses
	 * in its "默认" mode.
	 */
	private int currentRow, which, Rows, Cols;
	/**
	 * First and last rows to print, both inclusive and 1-based, read from Information in onCreate.
	 * rows1 is also the row Display and PatternPprocessing take their text from before printing
	 * starts.
	 */
	private int rows1, rows2;
	private Handler handler;
	private TextView tiaom_leix, zit_dax, zit_daxs, day_hangs1, day_hangs2,
			Styles_tv, QR_code_text;
	private EditText  QR_code1_edit, QR_code2_edit, editText1, editText2,
			editText3, editText4, editText5, editText6, 	day_fens;
	/**
	 * type holds the barcode type names from Information.getType() and is the item list of the
	 * excel_tiaom_liex dialog; it stays null when Information's list is empty.
	 */
	private String[] qr_code = { "1", "2" }, type;
	/**
	 * font and size run in step: the font dialog takes font[which] for the shown text and
	 * size[which] for Handle.setSize, and TuoDonDaY maps a size s back to font[s - 2], so size 5
	 * gives font[3], which is "5". Both arrays must keep the same length and order.
	 */
	private String[] font = { "2", "3", "4", "5", "6", "7", "8", "9" };
	/**
	 * Choices for the upper and lower row counts; picking index which shows which + 1 fields of
	 * that group.
	 */
	private String[] hangshuyi = { "1行", "2行", "3行" };
	private String[] hangshuer = { "1行", "2行", "3行" };
	/**
	 * Either "默认", which makes Display copy cells 1 to Cols in order, or a comma-separated list of
	 * cell indices such as "2,5,7" naming which cells go into the fields and in what order.
	 */
	private String cols1;
	/**
	 * Tokens of cols1 in order; its size is the number of selected columns and decides how they
	 * split between the groups. "默认" is one token, so that case starts with one upper field.
	 */
	private ArrayList<String> array1 = new ArrayList<String>();
	/**
	 * Sixteen values passed to Handle.setPositionF every time an upper row count is accepted in
	 * excel_day_hans1.
	 */
	private int[] printfont={0,0,0,0,0,0,250,50,250,50,250,50,0,0,0,0};
	private int[] size = { 2, 3, 4, 5, 6, 7, 8, 9 };
	private Button print;
	/**
	 * Keeps a second click from starting a second worker while one is still running. The check and
	 * set happen on the main thread, where all clicks arrive, and the worker clears it in a
	 * finally block; volatile makes that write visible to the main thread.
	 */
	private volatile boolean printing;
	/**
	 * Table rows, each a list of cell strings; onCreate replaces this with the QueryFile.lists
	 * reference, so reads here see that shared list itself.
	 */
	private ArrayList<ArrayList<String>> lists = new ArrayList<ArrayList<String>>();

	/**
	 * Builds the page commands that sendFile writes over Bluetooth.
	 */
	private Postek postek;
	/**
	 * zbara, printer and printerConnection serve the image-printing path of connect, sendTestLabel
	 * and disconnect; printerConnection is replaced by each connect call.
	 */
	private Zbara zbara;
	private ZebraPrinter printer;
	private Connection printerConnection;
	private GetInformation getInformation;
	/**
	 * Shows and dismisses the "打印中....." loading dialog and the error dialogs that the
	 * worker-thread code raises through showErrorDialogOnGuiThread.
	 */
	private UIHelper helper = new UIHelper(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.mipmap.add_more);
		getInformation = new GetInformation();
		zbara = new Zbara();
		postek = new Postek();
		print = (Button) this.findViewById(com.welvitor.csdw.R.anim.shake_x);
		tiaom_leix = (TextView) findViewById(com.welvitor.csdw.R.anim.head_out);
		day_hangs1 = (TextView) findViewById(com.welvitor.csdw.R.anim.interpolator_cycle);
		day_hangs2 = (TextView) findViewById(com.welvitor.csdw.R.anim.loading_dialog);
		zit_dax = (TextView) findViewById(com.welvitor.csdw.R.anim.modal_in);
		Styles_tv = (TextView) findViewById(com.welvitor.csdw.R.anim.modal_out);
	
		editText1 = (EditText) findViewById(com.welvitor.csdw.R.anim.push_bottom_in);
		editText2 = (EditText) findViewById(com.welvitor.csdw.R.anim.push_left_in);
		editText3 = (EditText) findViewById(com.welvitor.csdw.R.anim.push_left_out);
		editText4 = (EditText) findViewById(com.welvitor.csdw.R.anim.push_right_in);
		editText5 = (EditText) findViewById(com.welvitor.csdw.R.anim.push_right_out);
		editText6 = (EditText) findViewById(com.welvitor.csdw.R.anim.settings_window_in_anim);
		// A confirmed template's code texts; not shown on this screen (gone in its layout).
		QR_code1_edit = (EditText) findViewById(com.welvitor.csdw.R.id.QR_code_txt1);
		QR_code2_edit = (EditText) findViewById(com.welvitor.csdw.R.id.QR_code_txt2);

		// Information.Type() runs before the type list is read. With an empty list, type stays
		// null, tiaom_leix keeps its layout text and Handle.setType is not called here.
		Information.Type();
		Styles_tv.setText("");
		if (Information.getArray().size() != 0) {
			type = new String[Information.getArray().size()];
			type = Information.getType();
			tiaom_leix.setText(type[0]);
			Handle.setType(type[0]);
		}

		// Column count, column list and row range come from Information. Each connection error
		// path calls Information.setRows1(currentRow) before restarting this screen, and the
		// restarted onCreate reads rows1 here again.
		Cols = Information.getClos();
		cols1 = Information.getClos1();

		rows1 = Information.getRows1();
		rows2 = Information.getRows2();
		
		lists.clear();
		lists = QueryFile.lists;
		// StringTokenizer skips empty pieces, so "1,,3" yields two tokens, and an empty cols1
		// yields none, leaving every field's visibility as the layout set it.
		StringTokenizer tokenizer1 = new StringTokenizer(cols1, ",");
		while (tokenizer1.hasMoreTokens()) {

			array1.add(tokenizer1.nextToken());
		}

		// Up to three selected columns go to the upper group and the remainder to the lower group.
		// For cols1 "1,3,5,6", array1 has four tokens: upper shows "3行" with editText1 to
		// editText3, lower shows "1行" with only editText4. With more than six tokens no lower
		// branch matches and the lower fields keep their layout visibility.
		if (array1.size() >= 3) {

			day_hangs1.setText("3行");
			editText1.setVisibility(View.VISIBLE);
			editText2.setVisibility(View.VISIBLE);
			editText3.setVisibility(View.VISIBLE);
			if (array1.size() - 3 == 1) {
				day_hangs2.setText("1行");
				editText4.setVisibility(View.VISIBLE);
				editText5.setVisibility(View.GONE);
				editText6.setVisibility(View.GONE);
			} else if (array1.size() - 3 == 2) {
				day_hangs2.setText("2行");
				editText4.setVisibility(View.VISIBLE);
				editText5.setVisibility(View.VISIBLE);
				editText6.setVisibility(View.GONE);
			} else if (array1.size() - 3 == 3) {
				day_hangs2.setText("3行");
				editText4.setVisibility(View.VISIBLE);
				editText5.setVisibility(View.VISIBLE);
				editText6.setVisibility(View.VISIBLE);
			}
		}

		else if (array1.size() == 1) {
			day_hangs1.setText("1行");
			editText1.setVisibility(View.VISIBLE);
			editText2.setVisibility(View.GONE);
			editText3.setVisibility(View.GONE);
		} else if (array1.size() == 2) {
			day_hangs1.setText("2行");
			editText1.setVisibility(View.VISIBLE);
			editText2.setVisibility(View.VISIBLE);
			editText3.setVisibility(View.GONE);
		}

		// Fills the fields with row rows1 so the first label's text is visible and editable before
		// printing.
		Display(cols1, rows1, Cols);

		// Index 1 of both arrays gives the start values: the text "3", font 3 and size 3.
		zit_dax.setText(font[1]);
		Handle.setFont(Integer.parseInt(font[1]));
		Handle.setSize(size[1]);

		// This Handler is created in onCreate, so handleMessage runs on the main thread, the only
		// place Display touches the views. The worker increments currentRow before sending the
		// message, so the handler shows the next row. The bound check keeps
		// Display from going past rows2 once the loop has finished.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0 && currentRow <= rows2) {
					Display(cols1, currentRow, Cols);
				}
			}
		};

		print.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clicks during a running job are dropped rather than queued.
				if (printing) {
					return;
				}
				printing = true;
				// The pauses and Bluetooth I/O below run on this thread so they do not block the
				// main thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
						// 矩型 and 挂牌 labels are not sent row by row here; PreviewView opens their
						// screen from this thread, and the finally block still clears printing on
						// this return.
						if (Handle.getLabeType().equals("矩型")
								|| Handle.getLabeType().equals("挂牌")) {

							PreviewView(Handle.getLabeType());
							return;
						}
						// Rows rows1 to rows2 inclusive are printed; with rows1 = 2 and rows2 = 4,
						// sendFile runs three times, for rows 2, 3 and 4.
						currentRow = rows1;
						while (currentRow < (rows2 + 1)) {
							try {
								// The 2.8 s pause comes before each label, including the first.
								// After a row's message is posted, the main thread has this time
								// to load the next row before sendFile reads the fields; an
								// interrupt only cuts the pause short.
								Thread.sleep(2800);
							} catch (InterruptedException e) {
							}

							// sendFile prints whatever the six fields hold now, including user
							// edits. If it fails, it sets currentRow to rows2 + 1, so after the
							// increment the loop exits and the handler's bound check skips the
							// display.
							sendFile();
							currentRow++;
							handler.sendEmptyMessage(0);
						}
						} finally {
							printing = false;
						}
					}
				}).start();
			}
		});

	}

	/**
	 * Offers the saved styles read by StyleRead in a single-choice dialog; confirming reads the
	 * chosen style's entries from StyleHandle.data and applies them through PatternPprocessing.
	 * StyleRead must run before StyleStr and data are used.
	 */
	public void StyleChoose(View v) {
		final StyleHandle styleHandle = new StyleHandle();
		styleHandle.StyleRead();
		// The dialog preselects item 0, so the field starts at 0 to match when the user confirms
		// without tapping an item.
		which = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(ExcelPrint.this);
		builder.setIcon(android.R.drawable.alert_dark_frame);
		 builder.setTitle("样式选择");    
		builder.setSingleChoiceItems(styleHandle.StyleStr, 0,new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The index is kept in the field because the positive button's own which argument
				// is a button identifier, not the list position.
				ExcelPrint.this.which = which;
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				try
				{
					// Pattern is 1 once a style is confirmed and 0 when the dialog is cancelled.
					StyleHandle.Pattern = 1;
					String rowss = (String) StyleHandle.data.get(styleHandle.StyleStr[ExcelPrint.this.which]).get("number1");
					// The stored upper count gets "行" appended, and anything from 4 to 6 is cut to
					// "3行", so at most three upper fields are used; "5" becomes "5行" and then
					// "3行".
					rowss = rowss + "行";
					if(rowss.equals("6行")||rowss.equals("5行")||rowss.equals("4行")){
						rowss="3行";
					}

					String column2 = (String) StyleHandle.data.get(styleHandle.StyleStr[ExcelPrint.this.which]).get("number2");
					String qr_text1 = (String) StyleHandle.data.get(styleHandle.StyleStr[ExcelPrint.this.which]).get("labeleStyle");
					String font = (String) StyleHandle.data.get(styleHandle.StyleStr[ExcelPrint.this.which]).get("font");

					String style = (String) StyleHandle.data.get(styleHandle.StyleStr[ExcelPrint.this.which]).get("position");
					String font1 = (String) StyleHandle.data.get(styleHandle.StyleStr[ExcelPrint.this.which]).get("Style");
					
					String ectype = (String) StyleHandle.data.get(styleHandle.StyleStr[ExcelPrint.this.which]).get("qrcode");
					String number3 = (String) StyleHandle.data.get(styleHandle.StyleStr[ExcelPrint.this.which]).get("number3");
					
					String Thickness=(String) StyleHandle.data.get(styleHandle.StyleStr[ExcelPrint.this.which]).get("Thickness");
					// The style name stays shown until excel_tiaom_liex clears it when the barcode
					// type changes.
					Styles_tv.setText(styleHandle.StyleStr[ExcelPrint.this.which]);
					StyleHandle.position = style;

					// StytleOn 1 tells TuoDonDaY to keep the template's fonts instead of resetting
					// all six from the chosen size.
					Handle.setStytleOn(1);
					// Arguments map style keys to parameters: labeleStyle to type, number1 to
					// lineOne, number2 to lineTwo, font to thehighest, qrcode to CodeNum, number3
					// to TwoDimensionalCode and Thickness to Thickness.
					PatternPprocessing(qr_text1, rowss, column2,
							font, ectype,number3,Thickness);
				}
				catch (Exception localException1)
				{
					// Any exception while applying, such as a font entry too short for
					// PatternPprocessing's substrings, ends in this toast; settings applied before
					// the failure stay in place.
					Toast.makeText(getApplicationContext(), "模板处理失败",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				StyleHandle.Pattern = 0;
			}
		});
		builder.create().show();
	}

	// 模板选择结束

	public void excel_tiaom_liex(View v) {
		// The list always opens with item 0 checked, whatever type is current. A pick updates the
		// shown type and Handle, clears the style name and sets thickness to 0, whereas a template
		// sets it to a parsed value or -1.
		AlertDialog.Builder builder = new AlertDialog.Builder(ExcelPrint.this)
				.setTitle("条码类型选择").setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(type, 0,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								tiaom_leix.setText(type[which]);
								Styles_tv.setText("");
								Handle.setType(type[which]);
								Handle.setThickness(0);
							}
						}).setNegativeButton("取消", null);
		builder.show();
	}

	public void excel_zit_dax(View v) {
		
		// Sets the size flag for the current label type as soon as the dialog opens, even if it is
		// then cancelled; TuoDonDaY reapplies the chosen size to all six fonts when that flag is
		// 1, regardless of the big and small flags.
		if (Handle.getLabeType().equals("F型")) {
			Handle.setFonSizeFlag(1);
		} else if (Handle.getLabeType().equals("挂牌")) {
			Handle.setFonSizeFlagG(1);
		} else if (Handle.getLabeType().equals("T型")) {
			Handle.setFonSizeFlagT(1);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ExcelPrint.this)
				.setTitle("字体大小").setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(font, 0,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								zit_dax.setText(font[which]);
								// The shown text and the Handle values come from the same index:
								// which 4 gives "6", font 6 and size 6.
								Handle.setFont(Integer.parseInt(font[which]));
								Handle.setSize(size[which]);

							}
						}).setNegativeButton("取消", null);
		builder.show();
	}

	// ---------------------------字体大小----------------------------------------------------------

	public void excel_day_hans1(View v) {

		// The upper count picked here is which + 1; the rest of the selected columns,
		// array1.size() minus that count, go to the lower group, which holds at most three.
		AlertDialog.Builder builder = new AlertDialog.Builder(ExcelPrint.this)
				.setTitle("打印行数").setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(hangshuyi, 0,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Refuses a choice that would leave more than three columns for
								// the lower group. With five columns, which 0 leaves four and
								// shows "上侧最少要打印2行"; with six, which 0 or 1 leaves five or four
								// and shows "上侧最少要打印3行". Nothing is changed on refusal.
								if (array1.size() - (which + 1) > 3) {
									dialog.dismiss();
									Toast.makeText(getApplicationContext(),
											which == 0 && array1.size() == 5 ? "上侧最少要打印2行" : "上侧最少要打印3行",
											Toast.LENGTH_LONG).show();
									return;
								}
								// Handle receives printfont on every accepted choice, before the
								// fields change.
								Handle.setPositionF(printfont);
								
								dialog.dismiss();
								// The label text is set before Display runs, because Display picks
								// its split by reading day_hangs1.
								day_hangs1.setText(hangshuyi[which]);
								if (which == 0) {
									editText1.setVisibility(View.VISIBLE);
									editText2.setVisibility(View.GONE);
									editText3.setVisibility(View.GONE);

									// Hidden upper fields are emptied because sendFile writes all
									// six fields, visible or not.
									editText2.setText("");
									editText3.setText("");
									// The lower count is what remains after one upper column:
									// three columns give "2行" with editText4 and editText5 shown
									// and editText6 hidden and emptied.
									if (array1.size() > 1) {

										if (array1.size() - 1 > 3) {
											if (array1.size() - 1 == 4) {
												Toast.makeText(
														getApplicationContext(),
														"上侧最少要打印2行",
														Toast.LENGTH_LONG)
														.show();
											} else if (array1.size() - 1 == 5) {
												Toast.makeText(
														getApplicationContext(),
														"上侧最少要打印3行",
														Toast.LENGTH_LONG)
														.show();
											}
										} else if (array1.size() - 1 == 1) {
											day_hangs2.setText("1行");
											editText4
													.setVisibility(View.VISIBLE);
											editText5
													.setVisibility(View.GONE);
											editText6
													.setVisibility(View.GONE);
											editText5.setText("");
											editText6.setText("");
										} else if (array1.size() - 1 == 2) {
											day_hangs2.setText("2行");
											editText4
													.setVisibility(View.VISIBLE);
											editText5
													.setVisibility(View.VISIBLE);
											editText6
													.setVisibility(View.GONE);
											editText6.setText("");
										} else if (array1.size() - 1 == 3) {
											day_hangs2.setText("3行");
											editText4
													.setVisibility(View.VISIBLE);
											editText5
													.setVisibility(View.VISIBLE);
											editText6
													.setVisibility(View.VISIBLE);
											editText4.setText("");
											editText5.setText("");
											editText6.setText("");
										}

									} else {
										// No columns remain for the lower group, so all three
										// lower fields are hidden and emptied and its count label
										// is blanked.
										day_hangs2.setText("");
										editText4.setVisibility(View.GONE);
										editText5.setVisibility(View.GONE);
										editText6.setVisibility(View.GONE);
										editText4.setText("");
										editText5.setText("");
										editText6.setText("");
									}

									// Reloads row rows1 with the new split; in list mode Display
									// writes only the fields its branch names, so emptied ones
									// stay empty.
									Display(cols1, rows1, Cols);
								} else if (which == 1) {

									editText1.setVisibility(View.VISIBLE);
									editText2.setVisibility(View.VISIBLE);
									editText3.setVisibility(View.GONE);
									editText3.setText("");

									// Same as the branch above, with two upper columns taken
									// first: four columns give "2行" below.
									if (array1.size() > 2) {

										if (array1.size() - 2 > 3) {
											Toast.makeText(
													getApplicationContext(),
													"上侧最少要打印3行",
													Toast.LENGTH_LONG).show();
										} else if (array1.size() - 2 == 1) {
											day_hangs2.setText("1行");
											editText4
													.setVisibility(View.VISIBLE);
											editText5
													.setVisibility(View.GONE);
											editText6
													.setVisibility(View.GONE);
											editText5.setText("");
											editText6.setText("");
										} else if (array1.size() - 2 == 2) {
											day_hangs2.setText("2行");
											editText4
													.setVisibility(View.VISIBLE);
											editText5
													.setVisibility(View.VISIBLE);
											editText6.setText("");
											editText6.setVisibility(View.GONE);
										} else if (array1.size() - 2 == 3) {
											day_hangs2.setText("3行");
											editText4
													.setVisibility(View.VISIBLE);
											editText5
													.setVisibility(View.VISIBLE);
											editText6
													.setVisibility(View.VISIBLE);
											editText4.setText("");
											editText5.setText("");
											editText6.setText("");
										}
									} else {
										day_hangs2.setText("");
										editText4.setVisibility(View.GONE);
										editText5.setVisibility(View.GONE);
										editText6.setVisibility(View.GONE);
										editText4.setText("");
										editText5.setText("");
										editText6.setText("");
									}

									Display(cols1, rows1, Cols);// 根据模板显示

								} else if (which == 2) {
									editText1.setVisibility(View.VISIBLE);
									editText2.setVisibility(View.VISIBLE);
									editText3.setVisibility(View.VISIBLE);

									// With three upper columns the remainder goes below; the
									// three-column case here shows all lower fields without
									// emptying them, since Display refills them next.
									if (array1.size() > 3) {

										if (array1.size() - 3 > 3) {

											Toast.makeText(
													getApplicationContext(),
													"上侧最少要打印3行",
													Toast.LENGTH_LONG).show();
										} else if (array1.size() - 3 == 1) {
											day_hangs2.setText("1行");
											editText4
													.setVisibility(View.VISIBLE);
											editText5
													.setVisibility(View.GONE);
											editText6
													.setVisibility(View.GONE);
											editText5.setText("");
											editText6.setText("");
										} else if (array1.size() - 3 == 2) {
											day_hangs2.setText("2行");
											editText4
													.setVisibility(View.VISIBLE);
											editText5
													.setVisibility(View.VISIBLE);
											editText6.setText("");
											editText6.setVisibility(View.GONE);
										} else if (array1.size() - 3 == 3) {
											day_hangs2.setText("3行");
											editText4
													.setVisibility(View.VISIBLE);
											editText5
													.setVisibility(View.VISIBLE);
											editText6
													.setVisibility(View.VISIBLE);
										}
									} else {
										day_hangs2.setText("");
										editText4.setVisibility(View.GONE);
										editText5.setVisibility(View.GONE);
										editText6.setVisibility(View.GONE);
										editText4.setText("");
										editText5.setText("");
										editText6.setText("");
									}
									// When all three upper rows are used, a shown font text of
									// "25" is replaced by "20"; Handle's font and size are left as
									// they are.
									if (zit_dax.getText().equals("25")) {
										zit_dax.setText("20");
									}
									Display(cols1, rows1, Cols);// 根据模板显示

								}
							}
						}).setNegativeButton("取消", null);
		builder.show();

	}

	// --------------------------打印行数--------------------------------------------------------------
	public void excel_day_hans2(View v) {
		// Sets the lower count directly, without checking it against array1 and without calling
		// Display, so shown fields keep their text and Handle is not updated. Fields hidden here
		// are emptied because sendFile sends all six.
		AlertDialog.Builder builder = new AlertDialog.Builder(ExcelPrint.this)
				.setTitle("打印行数").setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(hangshuer, 0,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								day_hangs2.setText(hangshuer[which]);
								if (which == 0) {
									editText4.setVisibility(View.VISIBLE);
									editText5.setVisibility(View.GONE);
									editText6.setVisibility(View.GONE);
									editText5.setText("");
									editText6.setText("");
								} else if (which == 1) {
									editText4.setVisibility(View.VISIBLE);
									editText5.setVisibility(View.VISIBLE);
									editText6.setVisibility(View.GONE);
									editText6.setText("");
								} else if (which == 2) {
									editText4.setVisibility(View.VISIBLE);
									editText5.setVisibility(View.VISIBLE);
									editText6.setVisibility(View.VISIBLE);
									// Same "25" to "20" text change as in the upper dialog.
									if (zit_dax.getText().equals("25")) {
										zit_dax.setText("20");
									}
								}
							}
						}).setNegativeButton("取消", null);
		builder.show();
	}

	// -------------------------------------打印行数结束---------------------------------------------------------------------------
	// 实现蓝牙通信 ------------------------------蓝牙通信----------------------------------------------------------
	private void sendFile() {

		// Prints one label from the current field texts: a new Bluetooth connection to
		// getInformation.getBDAddress1() is opened, Postek commands are written and the connection
		// is closed, all on the worker thread that calls it. A fresh connection is made for each
		// row.
		Connection connection = new BluetoothConnection(
				getInformation.getBDAddress1());

		try {
			helper.showLoadingDialog("打印中.....");
			connection.open();
			// Each label starts with zp_page_N and ends with zp_page_W(1, 1); the type-specific
			// commands go between them. 矩型, and any type not named here, gets only those two.
			connection.write(postek.zp_page_N());

			// T型: the page height argument is (height + tail length) × 8 with 16, so height 40 and
			// tail 20 give 480; the width comes from getWidth.
			if (Handle.getLabeType().equals("T型")) {
				connection.write(postek.zp_page_Height((Handle.getHeight() + Handle
						.getTaillength()) * 8, 16));
				connection.write(postek.zp_page_Width(Handle.getWidth()));


				// The six fields go out in order at consecutive pairs of PrintPositionT values,
				// field n using indices 2n − 2 and 2n − 1, with both size arguments at size × 8,
				// such as 24 for size 3. Empty fields are still sent.
				connection.write(postek.zp_page_T(Handle.PrintPositionT()[0],
						Handle.PrintPositionT()[1], 0, 6, Handle.getSize() * 8,
						Handle.getSize() * 8, editText1.getText().toString()));

				connection.write(postek.zp_page_T(Handle.PrintPositionT()[2],
						Handle.PrintPositionT()[3], 0, 6, Handle.getSize() * 8,
						Handle.getSize() * 8, editText2.getText().toString()));

				connection.write(postek.zp_page_T(Handle.PrintPositionT()[4],
						Handle.PrintPositionT()[5], 0, 6, Handle.getSize() * 8,
						Handle.getSize() * 8, editText3.getText().toString()));
				connection.write(postek.zp_page_T(Handle.PrintPositionT()[6],
						Handle.PrintPositionT()[7], 0, 6, Handle.getSize() * 8,
						Handle.getSize() * 8, editText4.getText().toString()));

				connection.write(postek.zp_page_T(Handle.PrintPositionT()[8],
						Handle.PrintPositionT()[9], 0, 6, Handle.getSize() * 8,
						Handle.getSize() * 8, editText5.getText().toString()));

				connection.write(postek.zp_page_T(Handle.PrintPositionT()[10],
						Handle.PrintPositionT()[11], 0, 6,
						Handle.getSize() * 8, Handle.getSize() * 8, editText6
								.getText().toString()));

			}

			else if (Handle.getLabeType().equals("F型")) {

				// F型 swaps the dimensions: width plus tail length, times 8, goes to the height
				// command and the height goes to the width command.
				connection.write(postek.zp_page_Height((Handle.getWidth() + Handle
						.getTaillength()) * 8, 16));
				connection.write(postek.zp_page_Width(Handle.getHeight()));


				// Positions come from PrintPositionF in the same pairs as T型; the third argument
				// is 1 for the upper fields and 3 for the lower ones, where T型 uses 0 for all six.
				connection.write(postek.zp_page_T(Handle.PrintPositionF()[0],
						Handle.PrintPositionF()[1], 1, 6, Handle.getSize() * 8,
						Handle.getSize() * 8, editText1.getText().toString()));

				connection.write(postek.zp_page_T(Handle.PrintPositionF()[2],
						Handle.PrintPositionF()[3], 1, 6, Handle.getSize() * 8,
						Handle.getSize() * 8, editText2.getText().toString()));

				connection.write(postek.zp_page_T(Handle.PrintPositionF()[4],
						Handle.PrintPositionF()[5], 1, 6, Handle.getSize() * 8,
						Handle.getSize() * 8, editText3.getText().toString()));

				connection.write(postek.zp_page_T(Handle.PrintPositionF()[6],
						Handle.PrintPositionF()[7], 3, 6, Handle.getSize() * 8,
						Handle.getSize() * 8, editText4.getText().toString()));

				connection.write(postek.zp_page_T(Handle.PrintPositionF()[8],
						Handle.PrintPositionF()[9], 3, 6, Handle.getSize() * 8,
						Handle.getSize() * 8, editText5.getText().toString()));

				connection.write(postek.zp_page_T(Handle.PrintPositionF()[10],
						Handle.PrintPositionF()[11], 3, 6,
						Handle.getSize() * 8, Handle.getSize() * 8, editText6
								.getText().toString()));

			}

			else if (Handle.getLabeType().equals("矩型")) {
				// 矩型不在此打印文字
			}

			connection.write(postek.zp_page_W(1, 1));
			connection.close();

		} catch (ConnectionException e) {
			// On failure the connection is closed without reporting a second error, the first
			// error is shown and the current row is stored in Information.
			try {
				connection.close();
			} catch (ConnectionException closeError) {
			}
			helper.showErrorDialogOnGuiThread(e.getMessage());
			// 异常操作
			Information.setRows1(currentRow);
			// Pushing currentRow past rows2 ends the worker's loop after this row; the screen then
			// finishes and starts a new copy of itself, whose onCreate reads rows1 from
			// Information again.
			currentRow = rows2 + 1;
			finish();
			Intent intent = new Intent();
			intent.setClass(ExcelPrint.this, ExcelPrint.class);
			startActivity(intent);
			// 结束异常
		} finally {
			// The loading dialog is dismissed on success and failure alike.
			helper.dismissLoadingDialog();

		}

	}

	// 根据用户指定(String cols)显示记录集
	public void Display(String cols, int rowss, int columns) {
		// "默认" mode copies cells 1 to 6 of the row into the six fields in order, emptying any
		// field whose index exceeds columns; cell 0 is never shown. With columns 4, cells 1 to 4
		// fill editText1 to editText4 and editText5 and editText6 are emptied. rowss is 1-based.
		if (cols.equals("默认")) {
			ArrayList<String> list = new ArrayList<String>();
			list = lists.get(rowss - 1);
			if (1 < columns + 1) {
				editText1.setText(list.get(1));
			} else {
				editText1.setText("");
			}

			if (2 < columns + 1) {
				editText2.setText(list.get(2));
			} else {
				editText2.setText("");
			}

			if (3 < columns + 1) {
				editText3.setText(list.get(3));
			} else {
				editText3.setText("");
			}

			if (4 < columns + 1) {
				editText4.setText(list.get(4));
			} else {
				editText4.setText("");
			}
			if (5 < columns + 1) {
				editText5.setText(list.get(5));
			} else {
				editText5.setText("");
			}

			if (6 < columns + 1) {
				editText6.setText(list.get(6));
			} else {
				editText6.setText("");
			}
		} else {

			// List mode: cols names cell indices taken in order, the first ones going to the upper
			// fields as counted by day_hangs1's text and the rest to editText4 onward. Fields no
			// branch names keep their old text. A non-numeric token or an index past the row's end
			// throws.
			ArrayList<String> list = new ArrayList<String>();
			list = lists.get(rowss - 1);
			ArrayList<String> list1 = new ArrayList<String>();
			// Empty pieces are skipped, as in onCreate.
			StringTokenizer tokenizer1 = new StringTokenizer(cols, ",");
			while (tokenizer1.hasMoreTokens()) {
				list1.add(tokenizer1.nextToken());
			}

			// With cols "2,5,7,1" and day_hangs1 "2行", editText1 and editText2 get cells 2 and 5
			// and editText4 and editText5 get cells 7 and 1. If day_hangs1 holds none of the three
			// texts, nothing is written.
			if (list1.size() >= 3) {

				if (day_hangs1.getText().toString().equals("3行")) {
					int s1 = Integer.parseInt(list1.get(0));
					int s2 = Integer.parseInt(list1.get(1));
					int s3 = Integer.parseInt(list1.get(2));

					editText1.setText(list.get(s1));
					editText2.setText(list.get(s2));
					editText3.setText(list.get(s3));

					if (list1.size() - 3 == 1) {
						int s4 = Integer.parseInt(list1.get(3));
						editText4.setText(list.get(s4));
					} else if (list1.size() - 3 == 2) {
						int s4 = Integer.parseInt(list1.get(3));
						editText4.setText(list.get(s4));
						int s5 = Integer.parseInt(list1.get(4));
						editText5.setText(list.get(s5));
					} else if (list1.size() - 3 == 3) {
						int s4 = Integer.parseInt(list1.get(3));
						editText4.setText(list.get(s4));
						int s5 = Integer.parseInt(list1.get(4));
						editText5.setText(list.get(s5));
						int s6 = Integer.parseInt(list1.get(5));
						editText6.setText(list.get(s6));
					}

				} else if (day_hangs1.getText().toString().equals("2行")) {
					int s1 = Integer.parseInt(list1.get(0));
					int s2 = Integer.parseInt(list1.get(1));

					editText1.setText(list.get(s1));
					editText2.setText(list.get(s2));

					if (list1.size() - 2 == 1) {
						int s3 = Integer.parseInt(list1.get(2));
						editText4.setText(list.get(s3));
					} else if (list1.size() - 2 == 2) {
						int s3 = Integer.parseInt(list1.get(2));
						editText4.setText(list.get(s3));
						int s4 = Integer.parseInt(list1.get(3));
						editText5.setText(list.get(s4));
					} else if (list1.size() - 2 == 3) {
						int s3 = Integer.parseInt(list1.get(2));
						editText4.setText(list.get(s3));
						int s4 = Integer.parseInt(list1.get(3));
						editText5.setText(list.get(s4));
						int s5 = Integer.parseInt(list1.get(4));
						editText6.setText(list.get(s5));
					}

				} else if (day_hangs1.getText().toString().equals("1行")) {
					int s1 = Integer.parseInt(list1.get(0));

					editText1.setText(list.get(s1));

					if (list1.size() - 1 == 1) {
						int s2 = Integer.parseInt(list1.get(1));
						editText4.setText(list.get(s2));
					} else if (list1.size() - 1 == 2) {
						int s2 = Integer.parseInt(list1.get(1));
						editText4.setText(list.get(s2));
						int s3 = Integer.parseInt(list1.get(2));
						editText5.setText(list.get(s3));
					} else if (list1.size() - 1 == 3) {
						int s2 = Integer.parseInt(list1.get(1));
						editText4.setText(list.get(s2));
						int s3 = Integer.parseInt(list1.get(2));
						editText5.setText(list.get(s3));
						int s4 = Integer.parseInt(list1.get(3));
						editText6.setText(list.get(s4));
					}

				}

			} else if (list1.size() == 2) {

				// With two indices and "1行", the second index goes to editText4, the first lower
				// field; with "3行" neither branch runs.
				if (day_hangs1.getText().toString().equals("2行")) {
					int s1 = Integer.parseInt(list1.get(0));
					int s2 = Integer.parseInt(list1.get(1));

					editText1.setText(list.get(s1));
					editText2.setText(list.get(s2));
				} else if (day_hangs1.getText().toString().equals("1行")) {
					int s1 = Integer.parseInt(list1.get(0));
					editText1.setText(list.get(s1));

					int s2 = Integer.parseInt(list1.get(1));
					editText4.setText(list.get(s2));
				}

			} else if (list1.size() == 1) {
				// A single index always goes to editText1, whatever day_hangs1 shows.
				int s1 = Integer.parseInt(list1.get(0));
				editText1.setText(list.get(s1));
			}
		}
	}

	// ---------------显示模板及默认模板-----------------------------------------------------------------------------------------------------------------
	/**
	 * 显示预览界面
	 * 
	 * @param v
	 *            当前条码类型
	 */
	public void PreviewView(String v) {
		// Clears the QR state in Handle and copies the two count labels into Handle for the
		// preview screen, then starts the screen for the given label type. It is called from the
		// print worker for 矩型 and 挂牌 and from TuoDonDaY on the main thread.
		Handle.setQR_code_int(0);
		Handle.setQR_code_excel("");
		Handle.setRows3(day_hangs1.getText().toString());
		Handle.setRows4(day_hangs2.getText().toString());
		Intent in = new Intent();
		if (v.equals("T型")) {
			in.setClass(ExcelPrint.this, printExcelT.class);
		} else if (v.equals("F型")) {
			in.setClass(ExcelPrint.this, printExcelF.class);
		} else if (v.equals("矩型")) {
			in.setClass(ExcelPrint.this, printExcelJ.class);
		} else if (v.equals("挂牌")) {
			in.setClass(ExcelPrint.this, printExcelG.class);
		} else {
			// No label screen for this type (a printer's unknown code kept as its number).
			return;
		}
		// The three scale flags are cleared only when a screen is actually started.
		Handle.scaleF=false;
		Handle.scaleT=false;
		Handle.scaleX=false;
		startActivity(in);
	}

	// --------------预览界面------------------------------------------------------------------------------------------------------------
	// 模板处理
	public void PatternPprocessing(String type, String lineOne,
			String lineTwo, String thehighest, String CodeNum,
			String TwoDimensionalCode,String Thickness) {

		// Applies a saved template: barcode type, thickness, eight font values, QR settings and
		// both row counts, and fills the fields from row rows1 in the column order of array1.
		// StyleChoose calls it inside a try whose toast reports any exception thrown here.
		tiaom_leix.setText(type);

		try
		{
		// A missing or non-numeric thickness becomes -1; excel_tiaom_liex uses 0 instead.
		if(Thickness==null){
			Handle.setThickness(-1);
		}
		else{
			Handle.setThickness(Integer.parseInt(Thickness));
		}
		} catch (Exception e) {
    		Handle.setThickness(-1);
    	}
		
		
		Handle.setType(tiaom_leix.getText().toString());
		// These substrings take one character each at offsets 0, 2, up to 10, so "3,4,5,6,7,8,9,2"
		// gives 3 to 8; a string shorter than 11 characters throws. The tokenized values set below
		// replace these six with the full numbers.
		String fonth_L = thehighest.substring(0, 1);
		String fonth_R = thehighest.substring(2, 3);
		String fonth_R1 = thehighest.substring(4, 5);
		String fonth_R2 = thehighest.substring(6, 7);
		String fonth_R3 = thehighest.substring(8, 9);
		String fonth_R4 = thehighest.substring(10, 11);

		Handle.setFont1(Integer.parseInt(fonth_L));
		Handle.setFont2(Integer.parseInt(fonth_R));
		Handle.setFont3(Integer.parseInt(fonth_R1));
		Handle.setFont4(Integer.parseInt(fonth_R2));
		Handle.setFont5(Integer.parseInt(fonth_R3));
		Handle.setFont6(Integer.parseInt(fonth_R4));

		// 行文本列表：第rows1行所选各列的文本，按所选顺序，与Display(cols1, rows1, Cols)所取相同
		ArrayList<String> text_list = new ArrayList<String>();
		for (String column : array1) {
			// Row rows1 must have a cell for every index in array1, or this throws.
			text_list.add(lists.get(rows1 - 1).get(Integer.parseInt(column)));
		}
		ArrayList<String> thehighest_list = new ArrayList<String>();
		// thehighest must hold at least eight comma-separated integers; they set fonts 1 to 8.
		StringTokenizer tokenizer = new StringTokenizer(thehighest, ",");
		while (tokenizer.hasMoreTokens()) {

			thehighest_list.add(tokenizer.nextToken());
		}

		ArrayList<String> CodeNum_list = new ArrayList<String>();
		// CodeNum is split on ";" and empty pieces are dropped, so when QR codes are used both
		// parts need text, a placeholder included, or get(1) throws.
		StringTokenizer token = new StringTokenizer(CodeNum, ";");
		while (token.hasMoreTokens()) {

			CodeNum_list.add(token.nextToken());
		}
		Handle.setFont1(Integer.parseInt(thehighest_list.get(0)));
		Handle.setFont2(Integer.parseInt(thehighest_list.get(1)));
		Handle.setFont3(Integer.parseInt(thehighest_list.get(2)));
		Handle.setFont4(Integer.parseInt(thehighest_list.get(3)));
		Handle.setFont5(Integer.parseInt(thehighest_list.get(4)));
		Handle.setFont6(Integer.parseInt(thehighest_list.get(5)));
		Handle.setFont7(Integer.parseInt(thehighest_list.get(6)));
		Handle.setFont8(Integer.parseInt(thehighest_list.get(7)));

		// "1": QR mode 1, each code switched on with its text unless its entry is the placeholder
		// "二维码1为空" or "二维码2为空". Model.text_qr_code ends as 1 when the second is a placeholder,
		// else 0 when the first is, else it is left unchanged.
		if (TwoDimensionalCode.equals("1")) {
			Handle.setQR_code(1);

			if (CodeNum_list.get(0).equals("")|| CodeNum_list.get(0).equals(null)|| CodeNum_list.get(0).equals("二维码1为空")) {
		
				Handle.setQR_code1(0);
				Model.text_qr_code = 0;
			} else {
				Handle.setQR_code1(1);
			
				Handle.setQR_code_text1(CodeNum_list.get(0));
				QR_code1_edit.setText(CodeNum_list.get(0));
			}

			if (CodeNum_list.get(1).equals("")|| CodeNum_list.get(1).equals(null)|| CodeNum_list.get(1).equals("二维码2为空")) {
			
				Handle.setQR_code2(0);
				Model.text_qr_code = 1;
			} else {
				Handle.setQR_code2(1);
			
				Handle.setQR_code_text2(CodeNum_list.get(1));
				QR_code2_edit.setText(CodeNum_list.get(1));

			}

		} else if (TwoDimensionalCode.equals("2")) {
			// "2": both codes on with their texts and Model.text_qr_code 2; "0" only sets the
			// mode, and any other value leaves QR state as it was.
			Model.text_qr_code = 2;

			Handle.setQR_code1(1);
			Handle.setQR_code2(1);
		Handle.setQR_code(2);
	
			Handle.setQR_code_text1(CodeNum_list.get(0));
			Handle.setQR_code_text2(CodeNum_list.get(1));
			QR_code1_edit.setText(CodeNum_list.get(0));
			QR_code2_edit.setText(CodeNum_list.get(1));

		} else if (TwoDimensionalCode.equals("0")) {
		
			Handle.setQR_code(0);

		}
		// column1 walks text_list: each upper branch reads the first N entries with
		// pre-increments, leaving column1 on the last one used, and the lower branch continues
		// from the next. With lineOne "2行" and lineTwo "1", editText1 and editText2 get entries 0
		// and 1 and editText4 gets entry 2. text_list needs at least upper plus lower entries.
		int column1 = 0;
		day_hangs1.setText(lineOne);

		if (lineOne.equals("1行")) {
	
			editText1.setText(text_list.get(column1));
			Handle.setTextView1(text_list.get(column1));
			Model.text_num = 1;
			Model.text_t_num_0 = 1;
	
			Handle.setRows1(1);
		} else if (lineOne.equals("2行")) {
		
			editText1.setText(text_list.get(column1));
			editText2.setText(text_list.get(++column1));
			Handle.setTextView1(text_list.get(column1 - 1));
			Handle.setTextView2(text_list.get(column1));
			Model.text_num = 2;
			Model.text_t_num_0 = 2;
	
			Handle.setRows1(2);
		} else if (lineOne.equals("3行")) {
		
			editText1.setText(text_list.get(column1));
			editText2.setText(text_list.get(++column1));
			editText3.setText(text_list.get(++column1));
			Handle.setTextView1(text_list.get(column1 - 2));
			Handle.setTextView2(text_list.get(column1 - 1));
			Handle.setTextView3(text_list.get(column1));
			Model.text_num = 3;
			Model.text_t_num_0 = 3;
		
			Handle.setRows1(3);
		} else if (lineOne.equals("4行")) {
		
			editText1.setText(text_list.get(column1));
			editText2.setText(text_list.get(++column1));
			editText3.setText(text_list.get(++column1));
			editText4.setText(text_list.get(++column1));
			Handle.setTextView1(text_list.get(column1 - 3));
			Handle.setTextView2(text_list.get(column1 - 2));
			Handle.setTextView3(text_list.get(column1 - 1));
			Handle.setTextView4(text_list.get(column1));
			Model.text_num = 4;
			Model.text_t_num_0 = 4;
			
			Handle.setRows1(4);
		} else if (lineOne.equals("5行")) {
		
			editText1.setText(text_list.get(column1));
			editText2.setText(text_list.get(++column1));
			editText3.setText(text_list.get(++column1));
			editText4.setText(text_list.get(++column1));
			editText5.setText(text_list.get(++column1));
			Handle.setTextView1(text_list.get(column1 - 4));
			Handle.setTextView2(text_list.get(column1 - 3));
			Handle.setTextView3(text_list.get(column1 - 2));
			Handle.setTextView4(text_list.get(column1 - 1));
			Handle.setTextView5(text_list.get(column1));
			Model.text_num = 5;
			Model.text_t_num_0 = 5;
			
			Handle.setRows1(5);
		} else if (lineOne.equals("6行")) {
		
			editText1.setText(text_list.get(column1));
			editText2.setText(text_list.get(++column1));
			editText3.setText(text_list.get(++column1));
			editText4.setText(text_list.get(++column1));
			editText5.setText(text_list.get(++column1));
			editText6.setText(text_list.get(++column1));
			Handle.setTextView1(text_list.get(column1 - 5));
			Handle.setTextView2(text_list.get(column1 - 4));
			Handle.setTextView3(text_list.get(column1 - 3));
			Handle.setTextView4(text_list.get(column1 - 2));
			Handle.setTextView5(text_list.get(column1 - 1));
			Handle.setTextView6(text_list.get(column1));
			Model.text_num = 6;
			Model.text_t_num_0 = 6;
			
			Handle.setRows1(6);
		}

		// lineTwo is matched as a bare "1", "2" or "3", and that same text is shown in day_hangs2
		// and later copied to Handle by PreviewView.
		day_hangs2.setText(lineTwo);

		if (lineTwo.equals("1")) {
		
			editText4.setText(text_list.get(++column1));
			Handle.setTextView4(text_list.get(column1));
			// When a lower count applies, Model.text_num becomes 3 plus that count, replacing the
			// upper value; with "2行" and "1" it is 4.
			Model.text_num = 4;
			Model.text_t_num_180 = 1;
			Handle.setRows2(1);
		} else if (lineTwo.equals("2")) {

			editText4.setText(text_list.get(++column1));
			editText5.setText(text_list.get(++column1));
			Handle.setTextView4(text_list.get(column1 - 1));
			Handle.setTextView5(text_list.get(column1));
			Model.text_num = 5;
			Model.text_t_num_180 = 2;
			Handle.setRows2(2);
		} else if (lineTwo.equals("3")) {
		
			editText4.setText(text_list.get(++column1));
			editText5.setText(text_list.get(++column1));
			editText6.setText(text_list.get(++column1));
			Handle.setTextView4(text_list.get(column1 - 2));
			Handle.setTextView5(text_list.get(column1 - 1));
			Handle.setTextView6(text_list.get(column1));
			Model.text_num = 6;
			Model.text_t_num_180 = 3;
			Handle.setRows2(3);
		}

		for (int k = 0; k < text_list.size(); k++) {

		}

	}
	
	
	public void TuoDonDaY(View v) { 
		
	  
		// Opens the preview first and then sets fonts. Both run on the main thread, so the new
		// screen cannot begin its lifecycle until this method returns, and the font values set
		// below are already in Handle by then.
		PreviewView(Handle.getLabeType());
		// 设定字体显示大小或启用模板的字体

		if (Handle.getStytleOn() == 1) {
			// A confirmed template keeps its fonts: the flag is cleared so the next call uses the
			// size again, and fonts 1 to 6 are written back unchanged.
			Handle.setStytleOn(0);
			Handle.setFont1(Handle.getFont1());
			Handle.setFont2(Handle.getFont2());
			Handle.setFont3(Handle.getFont3());
			Handle.setFont4(Handle.getFont4());
			Handle.setFont5(Handle.getFont5());
			Handle.setFont6(Handle.getFont6());
		} else if (Handle.getLabeType().equals("F型")) {

			// && binds tighter than ||, so the size is applied when neither the big nor the small
			// flag is 1, or when the font dialog raised the size flag. Each branch then sets all
			// six fonts to font[size − 2]: size 5 gives "5". A size outside 2 to 9 changes
			// nothing.
			if (Handle.getBigFlag() != 1 && Handle.getSmllFonFlag() != 1 || Handle.getFonSizeFlag() == 1) {
				// The F型 branch sets its own flag to 0, the 挂牌 flag to 1 and the T型 flag to 0.
				Handle.setFonSizeFlag(0);
				Handle.setFonSizeFlagG(1);
				Handle.setFonSizeFlagT(0);
				if (Handle.getSize() == 2) {

					Handle.setFont1(Integer.parseInt(font[0]));
					Handle.setFont2(Integer.parseInt(font[0]));
					Handle.setFont3(Integer.parseInt(font[0]));
					Handle.setFont4(Integer.parseInt(font[0]));
					Handle.setFont5(Integer.parseInt(font[0]));
					Handle.setFont6(Integer.parseInt(font[0]));

				} else if (Handle.getSize() == 3) {
					Handle.setFont1(Integer.parseInt(font[1]));
					Handle.setFont2(Integer.parseInt(font[1]));
					Handle.setFont3(Integer.parseInt(font[1]));
					Handle.setFont4(Integer.parseInt(font[1]));
					Handle.setFont5(Integer.parseInt(font[1]));
					Handle.setFont6(Integer.parseInt(font[1]));
				} else if (Handle.getSize() == 4) {
					Handle.setFont1(Integer.parseInt(font[2]));
					Handle.setFont2(Integer.parseInt(font[2]));
					Handle.setFont3(Integer.parseInt(font[2]));
					Handle.setFont4(Integer.parseInt(font[2]));
					Handle.setFont5(Integer.parseInt(font[2]));
					Handle.setFont6(Integer.parseInt(font[2]));
				} else if (Handle.getSize() == 5) {
					Handle.setFont1(Integer.parseInt(font[3]));
					Handle.setFont2(Integer.parseInt(font[3]));
					Handle.setFont3(Integer.parseInt(font[3]));
					Handle.setFont4(Integer.parseInt(font[3]));
					Handle.setFont5(Integer.parseInt(font[3]));
					Handle.setFont6(Integer.parseInt(font[3]));
				} else if (Handle.getSize() == 6) {
					Handle.setFont1(Integer.parseInt(font[4]));
					Handle.setFont2(Integer.parseInt(font[4]));
					Handle.setFont3(Integer.parseInt(font[4]));
					Handle.setFont4(Integer.parseInt(font[4]));
					Handle.setFont5(Integer.parseInt(font[4]));
					Handle.setFont6(Integer.parseInt(font[4]));
				} else if (Handle.getSize() == 7) {
					Handle.setFont1(Integer.parseInt(font[5]));
					Handle.setFont2(Integer.parseInt(font[5]));
					Handle.setFont3(Integer.parseInt(font[5]));
					Handle.setFont4(Integer.parseInt(font[5]));
					Handle.setFont5(Integer.parseInt(font[5]));
					Handle.setFont6(Integer.parseInt(font[5]));
				} else if (Handle.getSize() == 8) {
					Handle.setFont1(Integer.parseInt(font[6]));
					Handle.setFont2(Integer.parseInt(font[6]));
					Handle.setFont3(Integer.parseInt(font[6]));
					Handle.setFont4(Integer.parseInt(font[6]));
					Handle.setFont5(Integer.parseInt(font[6]));
					Handle.setFont6(Integer.parseInt(font[6]));
				} else if (Handle.getSize() == 9) {
					Handle.setFont1(Integer.parseInt(font[7]));
					Handle.setFont2(Integer.parseInt(font[7]));
					Handle.setFont3(Integer.parseInt(font[7]));
					Handle.setFont4(Integer.parseInt(font[7]));
					Handle.setFont5(Integer.parseInt(font[7]));
					Handle.setFont6(Integer.parseInt(font[7]));
				}
			}
		} 
		//----------------------挂牌--------------------------------------------
		else if (Handle.getLabeType().equals("挂牌")) {

			if (Handle.getBigFlagG() != 1 && Handle.getSmllFonFlagG() != 1 || Handle.getFonSizeFlagG() == 1) {

				// Here the 挂牌 and T型 flags go to 0 and the F型 flag to 1.
				Handle.setFonSizeFlagG(0);
				Handle.setFonSizeFlagT(0);
				Handle.setFonSizeFlag(1);
				// 默认字体设置--
				if (Handle.getSize() == 2) {
					Handle.setFont1(Integer.parseInt(font[0]));
					Handle.setFont2(Integer.parseInt(font[0]));
					Handle.setFont3(Integer.parseInt(font[0]));
					Handle.setFont4(Integer.parseInt(font[0]));
					Handle.setFont5(Integer.parseInt(font[0]));
					Handle.setFont6(Integer.parseInt(font[0]));

				} else if (Handle.getSize() == 3) {
					Handle.setFont1(Integer.parseInt(font[1]));
					Handle.setFont2(Integer.parseInt(font[1]));
					Handle.setFont3(Integer.parseInt(font[1]));
					Handle.setFont4(Integer.parseInt(font[1]));
					Handle.setFont5(Integer.parseInt(font[1]));
					Handle.setFont6(Integer.parseInt(font[1]));
				} else if (Handle.getSize() == 4) {
					Handle.setFont1(Integer.parseInt(font[2]));
					Handle.setFont2(Integer.parseInt(font[2]));
					Handle.setFont3(Integer.parseInt(font[2]));
					Handle.setFont4(Integer.parseInt(font[2]));
					Handle.setFont5(Integer.parseInt(font[2]));
					Handle.setFont6(Integer.parseInt(font[2]));
				} else if (Handle.getSize() == 5) {
					Handle.setFont1(Integer.parseInt(font[3]));
					Handle.setFont2(Integer.parseInt(font[3]));
					Handle.setFont3(Integer.parseInt(font[3]));
					Handle.setFont4(Integer.parseInt(font[3]));
					Handle.setFont5(Integer.parseInt(font[3]));
					Handle.setFont6(Integer.parseInt(font[3]));
				} else if (Handle.getSize() == 6) {
					Handle.setFont1(Integer.parseInt(font[4]));
					Handle.setFont2(Integer.parseInt(font[4]));
					Handle.setFont3(Integer.parseInt(font[4]));
					Handle.setFont4(Integer.parseInt(font[4]));
					Handle.setFont5(Integer.parseInt(font[4]));
					Handle.setFont6(Integer.parseInt(font[4]));
				} else if (Handle.getSize() == 7) {
					Handle.setFont1(Integer.parseInt(font[5]));
					Handle.setFont2(Integer.parseInt(font[5]));
					Handle.setFont3(Integer.parseInt(font[5]));
					Handle.setFont4(Integer.parseInt(font[5]));
					Handle.setFont5(Integer.parseInt(font[5]));
					Handle.setFont6(Integer.parseInt(font[5]));
				} else if (Handle.getSize() == 8) {
					Handle.setFont1(Integer.parseInt(font[6]));
					Handle.setFont2(Integer.parseInt(font[6]));
					Handle.setFont3(Integer.parseInt(font[6]));
					Handle.setFont4(Integer.parseInt(font[6]));
					Handle.setFont5(Integer.parseInt(font[6]));
					Handle.setFont6(Integer.parseInt(font[6]));
				} else if (Handle.getSize() == 9) {
					Handle.setFont1(Integer.parseInt(font[7]));
					Handle.setFont2(Integer.parseInt(font[7]));
					Handle.setFont3(Integer.parseInt(font[7]));
					Handle.setFont4(Integer.parseInt(font[7]));
					Handle.setFont5(Integer.parseInt(font[7]));
					Handle.setFont6(Integer.parseInt(font[7]));
				}
			}

		} 
		//------------------------T型--------
		else if (Handle.getLabeType().equals("T型")) {

			if (Handle.getBigFlagT() != 1 && Handle.getSmllFonFlagT() != 1 || Handle.getFonSizeFlagT() == 1) {
				// Here the T型 flag goes to 0 and both the F型 and 挂牌 flags to 1. Label types other
				// than these three leave the fonts as they are.
				Handle.setFonSizeFlagT(0);
				Handle.setFonSizeFlag(1);
				Handle.setFonSizeFlagG(1);
				if (Handle.getSize() == 2) {
					Handle.setFont1(Integer.parseInt(font[0]));
					Handle.setFont2(Integer.parseInt(font[0]));
					Handle.setFont3(Integer.parseInt(font[0]));
					Handle.setFont4(Integer.parseInt(font[0]));
					Handle.setFont5(Integer.parseInt(font[0]));
					Handle.setFont6(Integer.parseInt(font[0]));

				} else if (Handle.getSize() == 3) {
					Handle.setFont1(Integer.parseInt(font[1]));
					Handle.setFont2(Integer.parseInt(font[1]));
					Handle.setFont3(Integer.parseInt(font[1]));
					Handle.setFont4(Integer.parseInt(font[1]));
					Handle.setFont5(Integer.parseInt(font[1]));
					Handle.setFont6(Integer.parseInt(font[1]));
				} else if (Handle.getSize() == 4) {
					Handle.setFont1(Integer.parseInt(font[2]));
					Handle.setFont2(Integer.parseInt(font[2]));
					Handle.setFont3(Integer.parseInt(font[2]));
					Handle.setFont4(Integer.parseInt(font[2]));
					Handle.setFont5(Integer.parseInt(font[2]));
					Handle.setFont6(Integer.parseInt(font[2]));
				} else if (Handle.getSize() == 5) {
					Handle.setFont1(Integer.parseInt(font[3]));
					Handle.setFont2(Integer.parseInt(font[3]));
					Handle.setFont3(Integer.parseInt(font[3]));
					Handle.setFont4(Integer.parseInt(font[3]));
					Handle.setFont5(Integer.parseInt(font[3]));
					Handle.setFont6(Integer.parseInt(font[3]));
				} else if (Handle.getSize() == 6) {
					Handle.setFont1(Integer.parseInt(font[4]));
					Handle.setFont2(Integer.parseInt(font[4]));
					Handle.setFont3(Integer.parseInt(font[4]));
					Handle.setFont4(Integer.parseInt(font[4]));
					Handle.setFont5(Integer.parseInt(font[4]));
					Handle.setFont6(Integer.parseInt(font[4]));
				} else if (Handle.getSize() == 7) {
					Handle.setFont1(Integer.parseInt(font[5]));
					Handle.setFont2(Integer.parseInt(font[5]));
					Handle.setFont3(Integer.parseInt(font[5]));
					Handle.setFont4(Integer.parseInt(font[5]));
					Handle.setFont5(Integer.parseInt(font[5]));
					Handle.setFont6(Integer.parseInt(font[5]));
				} else if (Handle.getSize() == 8) {
					Handle.setFont1(Integer.parseInt(font[6]));
					Handle.setFont2(Integer.parseInt(font[6]));
					Handle.setFont3(Integer.parseInt(font[6]));
					Handle.setFont4(Integer.parseInt(font[6]));
					Handle.setFont5(Integer.parseInt(font[6]));
					Handle.setFont6(Integer.parseInt(font[6]));
				} else if (Handle.getSize() == 9) {
					Handle.setFont1(Integer.parseInt(font[7]));
					Handle.setFont2(Integer.parseInt(font[7]));
					Handle.setFont3(Integer.parseInt(font[7]));
					Handle.setFont4(Integer.parseInt(font[7]));
					Handle.setFont5(Integer.parseInt(font[7]));
					Handle.setFont6(Integer.parseInt(font[7]));
				}
			}

		}
	}

	// ----------------------------------蓝牙打印-----------------------------------------------------------------
	private void doConnectionTest() {
		// Opens the printer with connect; with a printer it prints the field texts as an image
		// through sendTestLabel, which closes the connection itself, and without one it closes the
		// connection here.
		printer = connect();
		if (printer != null) {
			sendTestLabel();
		} else {
			disconnect();
		}
	}

	private void sendTestLabel() {
		try {

			// Command order: zp_page_create with height × 8, then zp_print_GAP_SENSE, the width
			// command with (width + tail length) × 8, zp_print_SET_TOF and zp_print_PRESENT_AT,
			// then the image, then zp_print_FROM and zp_print_PRINT. Width 50 and tail 10 give
			// 480.
			printerConnection.write(zbara.zp_page_create(200,
					Handle.getHeight() * 8, 1));
			printerConnection.write(zbara.zp_print_GAP_SENSE());
			printerConnection.write(zbara.zp_print_WIDTH(Handle.getWidth() * 8
					+ Handle.getTaillength() * 8));
			printerConnection.write(zbara.zp_print_SET_TOF());
			printerConnection.write(zbara.zp_print_PRESENT_AT());

			// The six field texts in order, visible or not, are drawn into the bitmap.
			String texts[] = {editText1.getText().toString(),
					editText2.getText().toString(),
					editText3.getText().toString(),
					editText4.getText().toString(),
					editText5.getText().toString(),
					editText6.getText().toString(),

			};
			MyBitmap bitmap = new MyBitmap();

			// Only T型 and F型 produce an image; other types send the commands without one.
			if (Handle.getLabeType().equals("T型")) {
				printer.printImage(
						new ZebraImageAndroid(bitmap.MybitmapT(texts)), 0, 0,
						bitmap.MybitmapT(texts).getWidth(), bitmap
								.MybitmapT(texts).getHeight(), false);

			}

			if (Handle.getLabeType().equals("F型")) {
				printer.printImage(
						new ZebraImageAndroid(bitmap.MybitmapF(texts)), 0, 0,
						bitmap.MybitmapF(texts).getWidth(), bitmap
								.MybitmapF(texts).getHeight(), false);

			}

			printerConnection.write(zbara.zp_print_FROM());
			printerConnection.write(zbara.zp_print_PRINT());

			// After printing, the code waits 1.5 s, and on a Bluetooth connection reads the
			// friendly name and waits 0.5 s more before the finally block closes the connection.
			DemoSleeper.sleep(1500);
			if (printerConnection instanceof BluetoothConnection) {
				((BluetoothConnection) printerConnection).getFriendlyName();
				DemoSleeper.sleep(500);
			}
		} catch (ConnectionException e) {

			// Same recovery as sendFile: error shown, row stored, loop ended, screen restarted;
			// the finally block still closes the connection.
			helper.showErrorDialogOnGuiThread(e.getMessage());
			// 异常操作
			Information.setRows1(currentRow);
			currentRow = rows2 + 1;
			finish();
			Intent intent = new Intent();
			intent.setClass(ExcelPrint.this, ExcelPrint.class);
			startActivity(intent);
			// 结束异常
		} finally {
			disconnect();
		}
	}

	public void disconnect() {
		// Closes printerConnection when one exists and, in every case, dismisses the loading
		// dialog that connect showed. A failed close takes the same restart path as a failed
		// print.
		try {
			if (printerConnection != null) {
				printerConnection.close();
			}
		} catch (ConnectionException e) {
			helper.showErrorDialogOnGuiThread(e.getMessage());
			// 异常操作
			Information.setRows1(currentRow);
			currentRow = rows2 + 1;
			finish();
			Intent intent = new Intent();
			intent.setClass(ExcelPrint.this, ExcelPrint.class);
			startActivity(intent);
			// 结束异常
		} finally {
			helper.dismissLoadingDialog();

		}
	}

	public ZebraPrinter connect() {

		// Each call replaces printerConnection with a new Bluetooth connection to the stored
		// address; the local printer stays null unless every step succeeds, and null is what
		// doConnectionTest treats as failure.
		printerConnection = null;
		printerConnection = new BluetoothConnection(
				getInformation.getBDAddress1());
		ZebraPrinter printer = null;

		try {
			helper.showLoadingDialog("打印中.....");
			printerConnection.open();
		} catch (ConnectionException e) {
			// A failed open shows the error, pauses 1 s, closes and restarts the screen, then
			// continues to the isConnected check below.
			helper.showErrorDialogOnGuiThread(e.getMessage());
			DemoSleeper.sleep(1000);
			disconnect();
			// 异常操作
			Information.setRows1(currentRow);
			currentRow = rows2 + 1;
			finish();
			Intent intent = new Intent();
			intent.setClass(ExcelPrint.this, ExcelPrint.class);
			startActivity(intent);
			// 结束异常

		}

		if (printerConnection.isConnected()) {
			try {
				// getInstance and getPrinterControlLanguage both run before the instance is kept,
				// so an exception from either leaves the result null.
				ZebraPrinter instance = ZebraPrinterFactory.getInstance(printerConnection);

				instance.getPrinterControlLanguage();
				printer = instance;

			} catch (ConnectionException e) {
				helper.showErrorDialogOnGuiThread(e.getMessage());
				DemoSleeper.sleep(1000);
				disconnect();
				// 异常操作
				Information.setRows1(currentRow);
				currentRow = rows2 + 1;
				finish();
				Intent intent = new Intent();
				intent.setClass(ExcelPrint.this, ExcelPrint.class);
				startActivity(intent);
				// 结束异常

			} catch (ZebraPrinterLanguageUnknownException e) {
				// An unknown printer language is handled like a connection error.
				helper.showErrorDialogOnGuiThread(e.getMessage());
				DemoSleeper.sleep(1000);
				disconnect();
				// 异常操作
				Information.setRows1(currentRow);
				currentRow = rows2 + 1;
				finish();
				Intent intent = new Intent();
				intent.setClass(ExcelPrint.this, ExcelPrint.class);
				startActivity(intent);
				// 结束异常

			}
		}
		// Null on any failure, the printer otherwise.
		return printer;
	}

}
