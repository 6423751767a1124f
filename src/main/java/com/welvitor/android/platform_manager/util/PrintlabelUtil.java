/*
 * Sends label XML to one of four printer back ends, and parses label XML into per-label string
 * lists for the Handle layout helper. print picks the back end from its type argument: a Bluetooth
 * chat link, the static iTPrinter API, an activity started by class name, or a shared Print object
 * run under a progress dialog. spitxml walks each Print block and turns its type code into a size
 * string. It hands that string to spitString, which pushes width and height into Handle, and
 * splits the block's Text elements into lines of at most 20 characters through spitLine. All parse
 * state is held in static fields that each parse overwrites, so concurrent callers share them.
 */
package com.welvitor.android.platform_manager.util;

import Jack.IxvodorPrinterHelper.AsyncProgress;
import Jack.IxvodorPrinterHelper.Print;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.dravitor.dtprinter.iTPrinter;
import com.lanrotro.common.KMToast;
import com.zalmenia.print.postek.Controller.Handle;
import com.meldedex.android.BluetoothChat.BluetoothChat;
import com.meldedex.android.BluetoothChat.BluetoothChatService;
import com.welvitor.android.frameworkbaseproject.log.Log;

import java.util.ArrayList;

public class PrintlabelUtil {
	/**
	 * These four codes are the only values print acts on; any other value matches no case and
	 * returns without printing or feedback.
	 */
	public final static int meldedex_shouchi = 0;
	public final static int meldedex_bianxie = 1;
	public final static int baowei = 2;
	public final static int pinsheng = 3;
	/**
	 * Parts of lable split out by spitString; each spitString call replaces all four.
	 */
	private static String lableWidth;
	private static String lableHeight;
	private static String lableTailLong;
	private static String lableStyle;
	/**
	 * Size string of the block being parsed, in width*height+tail(style) form, assigned by spitxml
	 * just before it calls spitString.
	 */
	private static String lable;
	/**
	 * Last list built by spitLine; every call allocates a new list here, so a list returned
	 * earlier is not changed by later calls.
	 */
	private static ArrayList<String> TextviewList;
	/**
	 * One inner list per parsed Print block, holding the size string, then the code, then the text
	 * lines; spitxml starts it empty on every call.
	 */
	private static ArrayList<ArrayList<String>> list2;
	/**
	 * Created on the first pinsheng request and reused afterwards, so it keeps the Activity passed
	 * on that first call.
	 */
	public static Print p;
	/**
	 * Gate for the pinsheng job: the job prints only while this is true and then clears it, and
	 * the progress dialog's dismiss listener sets it back.
	 */
	public static boolean flag = true;


	public static void print(final Activity context, int type,final String labelXml) {
		// Bound to the activity's main looper and handed both to the Bluetooth chat and to the
		// progress helper.
		Handler handler = new Handler(context.getMainLooper());
		switch (type) {
		case meldedex_shouchi:

			// A new BluetoothChat is built on every call, and its service state decides below
			// whether anything is sent.
			BluetoothChat mChat = new BluetoothChat(handler);
			try {
				// Only STATE_CONNECTED sends the label. STATE_LISTEN and STATE_CONNECTING only show a
				// toast, and any other state gives no feedback.
				if(mChat.mChatService.getState() == BluetoothChatService.STATE_CONNECTED){
					String result =mChat.dayingshj(labelXml);
					Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
				}else if(mChat.mChatService.getState() == BluetoothChatService.STATE_LISTEN){
					Toast.makeText(context, "\u8fde\u63a5\u6253\u5370\u673a\u9519\u8bef", Toast.LENGTH_SHORT).show();
				}else if(mChat.mChatService.getState() == BluetoothChatService.STATE_CONNECTING){
					Toast.makeText(context, "\u8fde\u63a5\u8bbe\u5907\u8131\u673a", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				// Failures are printed to the stack trace and shown to the user as a toast.
				try {
					e.printStackTrace();
					Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

			break;
		case meldedex_bianxie:
			// init runs before every print, and the object print returns is shown to the user
			// through its toString.
			iTPrinter.init();
			KMToast.show(iTPrinter.print(labelXml).toString());
			break;
		case baowei:
			baowei(context, labelXml);
			break;
		case pinsheng:
			if(p==null){
				p = new Print(context);

			}

			AsyncProgress.indeterminate(context, handler, "\u6b63\u5728\u6253\u5370\u4e2d\uff0c\u8bf7\u7a0d\u5019...",
					new Runnable() {
						@Override
						public void run() {
							try {
								// With flag true the body runs once, because it prints and then
								// clears flag. If LabelPrint throws, flag stays true and the catch
								// only prints the stack trace. While flag is false, for example
								// when a second request starts before the earlier dialog was
								// dismissed, the job prints nothing.
								while(flag){
								p.LabelPrint(labelXml, context);
								flag =false;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							// Re-arms the job for the next request once the progress dialog
							// closes.
							flag=true;
						}
					});
			break;
		}
	}

	/**
	 * setClassName with a Context looks the class up inside this application's package, and the
	 * label XML travels as the printXml extra. If no such activity is declared, startActivity
	 * throws ActivityNotFoundException.
	 */
	private static void baowei(Activity activity, String xml) {
		Intent intent = new Intent();
		intent.setClassName(activity, "com.bw.print.BwPrintActivity");
		intent.putExtra("printXml", xml);
		activity.startActivity(intent);
	}

	/**
	 * XML,type等类型解析
	 *
	 * @param zhengti
	 */
	public static void spitxml(String zhengti) {
		ArrayList<String> textList = new ArrayList<String>();
		list2 = new ArrayList<ArrayList<String>>();
		String tarr = "";
		String aa = zhengti.replaceAll(tarr, "");
		// Splitting on the Print opening tag leaves the text before the first block at index 0, so
		// the loop starts at 1. Each block must contain EntityTypeId and Code elements; otherwise
		// the [1] indexing below throws ArrayIndexOutOfBoundsException, which nothing here
		// catches.
		String[] spoint = aa.split("<Print>");
		for (int i = 1; i < spoint.length; i++) {
			ArrayList<String> list = new ArrayList<String>();
			// 尺寸
			String[] typeParts = spoint[i].split("<EntityTypeId>")[1].split("</EntityTypeId>");
			String catType = typeParts[0];
			//手机蓝芽同一尺寸
			if(catType.equals("3001")||catType.equals("3003")||catType.equals("3004")
					||catType.equals("3006")||catType.equals("3007")||catType.equals("3008")
					||catType.equals("3009")){
				catType="50*90+0(\u77e9\u578b)";
			}
			//F形同一尺寸
			if(catType.equals("3002-1")||catType.equals("3002-2")||catType.equals("3002-3")
					||catType.equals("3002-4")||catType.equals("3005-1")||catType.equals("3005-2")
					||catType.equals("3002-6")||catType.equals("3002-5")||catType.equals("3007-1")
					||catType.equals("3008-1")||catType.equals("3009-1")){
				catType="28*45+38(F\u578b)";
			}
			// The size string is the first entry of the block's list. A code in neither list above
			// is stored unchanged and must already have the width*height+tail(style) shape; a code
			// with no '*', for example, makes spitString throw when it reads the second part.
			list.add(catType);
			lable = catType;
			// spitString reads lable, so it must run after the assignment above; Handle.setType
			// then receives the same size string.
			spitString();
			Handle.setType(lable);
			// 编码
			String[] codeParts = typeParts[1].split("<Code>")[1].split("</Code>");
			String iTType = codeParts[0];
			// 存储到集合中
			list.add(iTType);
			// 编码之后的各段文字
			String textBody = codeParts[1];
			// Counts the Text elements after the code. A count of 0 or more than 12 adds no text
			// lines.
			int piece = textBody.split("<Text>").length - 1;
			// In every branch the first Text element is added whole, without wrapping. Each later
			// element is wrapped by spitLine into lines of at most 20 characters, kept in document
			// order. For example, three Text elements split into four parts, so piece is 3: the
			// first element is added as is, and the second and third each add one line per 20
			// characters.
			if (piece == 1) {
				String oneNr = textBody.split("<Text>")[1].split("</Text>")[0];
				list.add(oneNr);
			} else if (piece == 2) {
				String[] twoArry = textBody.split("<Text>");
				String twoNr2 = twoArry[1].split("</Text>")[0];
				list.add(twoNr2);
				String twoNr1 = twoArry[2].split("</Text>")[0];
				// spitLine runs twice per pass, once for size and once for get; each call rebuilds
				// the list from the same text, so both calls see the same lines.
				for (int j = 0; j < spitLine(twoNr1).size(); j++) {
					list.add(spitLine(twoNr1).get(j));
					// Called once for each line of the second Text element, so Handle's last value
					// is that element's line count. A 45-character second text gives three lines
					// and ends with setBlod(3), and an empty one gives setBlod(1). Branches 2 to
					// 11 do this, while the one-text and twelve-text branches never call setBlod.
					Handle.setBlod(j + 1);
					;
				}
			} else if (piece == 3) {
				String[] threeArry = textBody.split("<Text>");
				String threeNr3 = threeArry[1].split("</Text>")[0];
				list.add(threeNr3);
				String threeNr2 = threeArry[2].split("</Text>")[0];
				for (int j = 0; j < spitLine(threeNr2).size(); j++) {
					list.add(spitLine(threeNr2).get(j));
					Handle.setBlod(j + 1);
					;
				}
				String threeNr1 = threeArry[3].split("</Text>")[0];
				for (int j = 0; j < spitLine(threeNr1).size(); j++) {
					list.add(spitLine(threeNr1).get(j));
				}
			} else if (piece == 4) {
				String[] threeArry = textBody.split("<Text>");
				String fourNr4 = threeArry[1].split("</Text>")[0];
				list.add(fourNr4);
				String fourNr3 = threeArry[2].split("</Text>")[0];
				for (int j = 0; j < spitLine(fourNr3).size(); j++) {
					list.add(spitLine(fourNr3).get(j));
					Handle.setBlod(j + 1);
				}
				String fourNr2 = threeArry[3].split("</Text>")[0];
				for (int j = 0; j < spitLine(fourNr2).size(); j++) {
					list.add(spitLine(fourNr2).get(j));
				}
				String fourNr1 = threeArry[4].split("</Text>")[0];
				for (int j = 0; j < spitLine(fourNr1).size(); j++) {
					list.add(spitLine(fourNr1).get(j));
				}
			} else if (piece == 5) {
				String[] threeArry = textBody.split("<Text>");
				String fiveNr5 = threeArry[1].split("</Text>")[0];
				list.add(fiveNr5);
				String fiveNr4 = threeArry[2].split("</Text>")[0];
				for (int j = 0; j < spitLine(fiveNr4).size(); j++) {
					list.add(spitLine(fiveNr4).get(j));
					Handle.setBlod(j + 1);
				}
				String fiveNr3 = threeArry[3].split("</Text>")[0];
				for (int j = 0; j < spitLine(fiveNr3).size(); j++) {
					list.add(spitLine(fiveNr3).get(j));
				}
				String fiveNr2 = threeArry[4].split("</Text>")[0];
				for (int j = 0; j < spitLine(fiveNr2).size(); j++) {
					list.add(spitLine(fiveNr2).get(j));
				}
				String fiveNr1 = threeArry[5].split("</Text>")[0];
				for (int j = 0; j < spitLine(fiveNr1).size(); j++) {
					list.add(spitLine(fiveNr1).get(j));
				}
			} else if (piece == 6) {
				String[] threeArry = textBody.split("<Text>");
				String sixNr6 = threeArry[1].split("</Text>")[0];
				list.add(sixNr6);
				String sixNr5 = threeArry[2].split("</Text>")[0];
				for (int j = 0; j < spitLine(sixNr5).size(); j++) {
					list.add(spitLine(sixNr5).get(j));
					Handle.setBlod(j + 1);
				}
				String sixNr4 = threeArry[3].split("</Text>")[0];
				for (int j = 0; j < spitLine(sixNr4).size(); j++) {
					list.add(spitLine(sixNr4).get(j));
				}
				String sixNr3 = threeArry[4].split("</Text>")[0];
				for (int j = 0; j < spitLine(sixNr3).size(); j++) {
					list.add(spitLine(sixNr3).get(j));
				}
				String sixNr2 = threeArry[5].split("</Text>")[0];
				for (int j = 0; j < spitLine(sixNr2).size(); j++) {
					list.add(spitLine(sixNr2).get(j));
				}
				String sixNr1 = threeArry[6].split("</Text>")[0];
				for (int j = 0; j < spitLine(sixNr1).size(); j++) {
					list.add(spitLine(sixNr1).get(j));
				}
			} else if (piece == 7) {
				String[] threeArry = textBody.split("<Text>");
				String sevenNr7 = threeArry[1].split("</Text>")[0];
				list.add(sevenNr7);
				String sevenNr6 = threeArry[2].split("</Text>")[0];
				for (int j = 0; j < spitLine(sevenNr6).size(); j++) {
					list.add(spitLine(sevenNr6).get(j));
					Handle.setBlod(j + 1);
				}
				String sevenNr5 = threeArry[3].split("</Text>")[0];
				for (int j = 0; j < spitLine(sevenNr5).size(); j++) {
					list.add(spitLine(sevenNr5).get(j));
				}
				String sevenNr4 = threeArry[4].split("</Text>")[0];
				for (int j = 0; j < spitLine(sevenNr4).size(); j++) {
					list.add(spitLine(sevenNr4).get(j));
				}
				String sevenNr3 = threeArry[5].split("</Text>")[0];
				for (int j = 0; j < spitLine(sevenNr3).size(); j++) {
					list.add(spitLine(sevenNr3).get(j));
				}
				String sevenNr2 = threeArry[6].split("</Text>")[0];
				for (int j = 0; j < spitLine(sevenNr2).size(); j++) {
					list.add(spitLine(sevenNr2).get(j));
				}
				String sevenNr1 = threeArry[7].split("</Text>")[0];
				for (int j = 0; j < spitLine(sevenNr1).size(); j++) {
					list.add(spitLine(sevenNr1).get(j));
				}
			} else if (piece == 8) {
				String[] threeArry = textBody.split("<Text>");
				String eightNr8 = threeArry[1].split("</Text>")[0];
				list.add(eightNr8);
				String eightNr7 = threeArry[2].split("</Text>")[0];
				for (int j = 0; j < spitLine(eightNr7).size(); j++) {
					list.add(spitLine(eightNr7).get(j));
					Handle.setBlod(j + 1);
				}
				String eightNr6 = threeArry[3].split("</Text>")[0];
				for (int j = 0; j < spitLine(eightNr6).size(); j++) {
					list.add(spitLine(eightNr6).get(j));
				}
				String eightNr5 = threeArry[4].split("</Text>")[0];
				for (int j = 0; j < spitLine(eightNr5).size(); j++) {
					list.add(spitLine(eightNr5).get(j));
				}
				String eightNr4 = threeArry[5].split("</Text>")[0];
				for (int j = 0; j < spitLine(eightNr4).size(); j++) {
					list.add(spitLine(eightNr4).get(j));
				}
				String eightNr3 = threeArry[6].split("</Text>")[0];
				for (int j = 0; j < spitLine(eightNr3).size(); j++) {
					list.add(spitLine(eightNr3).get(j));
				}
				String eightNr2 = threeArry[7].split("</Text>")[0];
				for (int j = 0; j < spitLine(eightNr2).size(); j++) {
					list.add(spitLine(eightNr2).get(j));
				}
				String eightNr1 = threeArry[8].split("</Text>")[0];
				for (int j = 0; j < spitLine(eightNr1).size(); j++) {
					list.add(spitLine(eightNr1).get(j));
				}
			} else if (piece == 9) {
				String[] threeArry = textBody.split("<Text>");
				String nineNr9 = threeArry[1].split("</Text>")[0];
				list.add(nineNr9);
				String nineNr8 = threeArry[2].split("</Text>")[0];
				for (int j = 0; j < spitLine(nineNr8).size(); j++) {
					list.add(spitLine(nineNr8).get(j));
					Handle.setBlod(j + 1);
				}
				String nineNr7 = threeArry[3].split("</Text>")[0];
				for (int j = 0; j < spitLine(nineNr7).size(); j++) {
					list.add(spitLine(nineNr7).get(j));
				}
				String nineNr6 = threeArry[4].split("</Text>")[0];
				for (int j = 0; j < spitLine(nineNr6).size(); j++) {
					list.add(spitLine(nineNr6).get(j));
				}
				String nineNr5 = threeArry[5].split("</Text>")[0];
				for (int j = 0; j < spitLine(nineNr5).size(); j++) {
					list.add(spitLine(nineNr5).get(j));
				}
				String nineNr4 = threeArry[6].split("</Text>")[0];
				for (int j = 0; j < spitLine(nineNr4).size(); j++) {
					list.add(spitLine(nineNr4).get(j));
				}
				String nineNr3 = threeArry[7].split("</Text>")[0];
				for (int j = 0; j < spitLine(nineNr3).size(); j++) {
					list.add(spitLine(nineNr3).get(j));
				}
				String nineNr2 = threeArry[8].split("</Text>")[0];
				for (int j = 0; j < spitLine(nineNr2).size(); j++) {
					list.add(spitLine(nineNr2).get(j));
				}
				String nineNr1 = threeArry[9].split("</Text>")[0];
				for (int j = 0; j < spitLine(nineNr1).size(); j++) {
					list.add(spitLine(nineNr1).get(j));
				}
			} else if (piece == 10) {
				String[] threeArry = textBody.split("<Text>");
				String tenNr10 = threeArry[1].split("</Text>")[0];
				list.add(tenNr10);
				String tenNr9 = threeArry[2].split("</Text>")[0];
				for (int j = 0; j < spitLine(tenNr9).size(); j++) {
					list.add(spitLine(tenNr9).get(j));
					Handle.setBlod(j + 1);
				}
				String tenNr8 = threeArry[3].split("</Text>")[0];
				for (int j = 0; j < spitLine(tenNr8).size(); j++) {
					list.add(spitLine(tenNr8).get(j));
				}
				String tenNr7 = threeArry[4].split("</Text>")[0];
				for (int j = 0; j < spitLine(tenNr7).size(); j++) {
					list.add(spitLine(tenNr7).get(j));
				}
				String tenNr6 = threeArry[5].split("</Text>")[0];
				for (int j = 0; j < spitLine(tenNr6).size(); j++) {
					list.add(spitLine(tenNr6).get(j));
				}
				String tenNr5 = threeArry[6].split("</Text>")[0];
				for (int j = 0; j < spitLine(tenNr5).size(); j++) {
					list.add(spitLine(tenNr5).get(j));
				}
				String tenNr4 = threeArry[7].split("</Text>")[0];
				for (int j = 0; j < spitLine(tenNr4).size(); j++) {
					list.add(spitLine(tenNr4).get(j));
				}
				String tenNr3 = threeArry[8].split("</Text>")[0];
				for (int j = 0; j < spitLine(tenNr3).size(); j++) {
					list.add(spitLine(tenNr3).get(j));
				}
				String tenNr2 = threeArry[9].split("</Text>")[0];
				for (int j = 0; j < spitLine(tenNr2).size(); j++) {
					list.add(spitLine(tenNr2).get(j));
				}
				String tenNr1 = threeArry[10].split("</Text>")[0];
				for (int j = 0; j < spitLine(tenNr1).size(); j++) {
					list.add(spitLine(tenNr1).get(j));
				}
			} else if (piece == 11) {
				String[] threeArry = textBody.split("<Text>");
				String elevenNr11 = threeArry[1].split("</Text>")[0];
				list.add(elevenNr11);
				String elevenNr10 = threeArry[2].split("</Text>")[0];
				for (int j = 0; j < spitLine(elevenNr10).size(); j++) {
					list.add(spitLine(elevenNr10).get(j));
					Handle.setBlod(j + 1);
				}
				String elevenNr9 = threeArry[3].split("</Text>")[0];
				for (int j = 0; j < spitLine(elevenNr9).size(); j++) {
					list.add(spitLine(elevenNr9).get(j));
				}
				String elevenNr8 = threeArry[4].split("</Text>")[0];
				for (int j = 0; j < spitLine(elevenNr8).size(); j++) {
					list.add(spitLine(elevenNr8).get(j));
				}
				String elevenNr7 = threeArry[5].split("</Text>")[0];
				for (int j = 0; j < spitLine(elevenNr7).size(); j++) {
					list.add(spitLine(elevenNr7).get(j));
				}
				String elevenNr6 = threeArry[6].split("</Text>")[0];
				for (int j = 0; j < spitLine(elevenNr6).size(); j++) {
					list.add(spitLine(elevenNr6).get(j));
				}
				String elevenNr5 = threeArry[7].split("</Text>")[0];
				for (int j = 0; j < spitLine(elevenNr5).size(); j++) {
					list.add(spitLine(elevenNr5).get(j));
				}
				String elevenNr4 = threeArry[8].split("</Text>")[0];
				for (int j = 0; j < spitLine(elevenNr4).size(); j++) {
					list.add(spitLine(elevenNr4).get(j));
				}
				String elevenNr3 = threeArry[9].split("</Text>")[0];
				for (int j = 0; j < spitLine(elevenNr3).size(); j++) {
					list.add(spitLine(elevenNr3).get(j));
				}
				String elevenNr2 = threeArry[10].split("</Text>")[0];
				for (int j = 0; j < spitLine(elevenNr2).size(); j++) {
					list.add(spitLine(elevenNr2).get(j));
				}
				String elevenNr1 = threeArry[11].split("</Text>")[0];
				for (int j = 0; j < spitLine(elevenNr1).size(); j++) {
					list.add(spitLine(elevenNr1).get(j));
				}
			} else if (piece == 12) {
				String[] threeArry = textBody.split("<Text>");
				String twelveNr12 = threeArry[1].split("</Text>")[0];
				list.add(twelveNr12);
				String twelveNr11 = threeArry[2].split("</Text>")[0];
				for (int j = 0; j < spitLine(twelveNr11).size(); j++) {
					// In this branch the lines of the second Text element are added without any
					// Handle.setBlod call.
					list.add(spitLine(twelveNr11).get(j));
				}
				String twelveNr10 = threeArry[3].split("</Text>")[0];
				for (int j = 0; j < spitLine(twelveNr10).size(); j++) {
					list.add(spitLine(twelveNr10).get(j));
				}
				String twelveNr9 = threeArry[4].split("</Text>")[0];
				for (int j = 0; j < spitLine(twelveNr9).size(); j++) {
					list.add(spitLine(twelveNr9).get(j));
				}
				String twelveNr8 = threeArry[5].split("</Text>")[0];
				for (int j = 0; j < spitLine(twelveNr8).size(); j++) {
					list.add(spitLine(twelveNr8).get(j));
				}
				String twelveNr7 = threeArry[6].split("</Text>")[0];
				for (int j = 0; j < spitLine(twelveNr7).size(); j++) {
					list.add(spitLine(twelveNr7).get(j));
				}
				String twelveNr6 = threeArry[7].split("</Text>")[0];
				for (int j = 0; j < spitLine(twelveNr6).size(); j++) {
					list.add(spitLine(twelveNr6).get(j));
				}
				String twelveNr5 = threeArry[8].split("</Text>")[0];
				for (int j = 0; j < spitLine(twelveNr5).size(); j++) {
					list.add(spitLine(twelveNr5).get(j));
				}
				String twelveNr4 = threeArry[9].split("</Text>")[0];
				for (int j = 0; j < spitLine(twelveNr4).size(); j++) {
					list.add(spitLine(twelveNr4).get(j));
				}
				String twelveNr3 = threeArry[10].split("</Text>")[0];
				for (int j = 0; j < spitLine(twelveNr3).size(); j++) {
					list.add(spitLine(twelveNr3).get(j));
				}
				String twelveNr2 = threeArry[11].split("</Text>")[0];
				for (int j = 0; j < spitLine(twelveNr2).size(); j++) {
					list.add(spitLine(twelveNr2).get(j));
				}
				String twelveNr1 = threeArry[12].split("</Text>")[0];
				for (int j = 0; j < spitLine(twelveNr1).size(); j++) {
					list.add(spitLine(twelveNr1).get(j));
				}
			}
			// The finished list for this block is appended to list2, and the whole of list2 is
			// logged at error level after every block.
			list2.add(list);
			Log.e("//", "//" + list2);
			textList = new ArrayList<String>();
			// Takes the five characters that end two before the block's end. They equal /Data when
			// the block ends with the Data closing tag followed by exactly one character, such as
			// a newline. That block is the last one read, and any later Print blocks are ignored.
			// A block shorter than seven characters would throw here.
			String pDataStr = spoint[i].substring(spoint[i].length() - 7,
					spoint[i].length() - 2);
			if (pDataStr.equals("/Data")) {
				break;
			} else {
				continue;
			}

		}
	}
	/**
	 * 拆分出type
	 */
	public static void spitString(){
			// For 28*45+38(F..) the parts are width 28, height 45 and tail 38, and the style is
			// the two characters just before the final closing parenthesis.
			String[] widhtAndOthersPara = lable.split("\\*");
			lableWidth = widhtAndOthersPara[0];
			String[] heightAndOthersPara = widhtAndOthersPara[1].split("\\+");
			lableHeight = heightAndOthersPara[0];
			lableTailLong = heightAndOthersPara[1].split("\\(")[0];
			lableStyle = lable.substring(lable.length() - 3, lable.length() - 1);
			// Only width and height reach Handle, and both must be decimal integers or
			// Integer.parseInt throws NumberFormatException.
			Handle.setWidth(Integer.parseInt(lableWidth));
			Handle.setHeight(Integer.parseInt(lableHeight));

	}


	/**
	 * 拆分出每行文字
	 *
	 * @param textInt
	 */
	public static ArrayList<String> spitLine(String textInt) {
		TextviewList = new ArrayList<String>();
		// A text of up to 20 characters, the empty string included, comes back as a single-element
		// list.
		if (textInt.length() <= 20) {
			TextviewList.add(textInt);
		} else {
			int divide = textInt.length() / 20;
			int surplus = textInt.length() % 20;
			int lable = textInt.length();
			String[] textGroup = new String[lable];
			int tag = 20;
			int nL = 0;
			int tag2 = 0;
			// Each pass cuts the window from tag2 to tag. When 20 or fewer characters remain past
			// tag, the rest goes into the next slot and nL is advanced, which ends the loop. With
			// 45 characters: pass 0 takes 0 to 20 and moves tag to 40, then pass 1 takes 20 to 40,
			// sees 5 left, stores 40 to 45 in slot 2, and nL ends at 3, so three lines are
			// returned. With 40 characters the second slot takes 20 to 40, and two lines result.
			for (nL = 0; nL < textInt.length() / 20; nL++) {
				textGroup[nL] = textInt.substring(tag2, tag);
				tag2 = tag2 + 20;
				if (lable - tag > 20) {
					tag = tag2 + 20;
				} else {
					nL++;
					textGroup[nL] = textInt.substring(tag2, lable);
					tag = lable;
				}
			}
			// When the loop exits, nL equals the number of filled slots, so only those slots are
			// copied.
			for (int n = 0; n < nL; n++) {
				TextviewList.add(textGroup[n]);
			}
		}
		return TextviewList;
	}
}
