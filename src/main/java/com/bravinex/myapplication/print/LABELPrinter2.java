/*
 * Turns an XML description of labels into print jobs on a bonded Bluetooth label printer.
 * labelPrint wraps and parses the XML with pareXML2 into g_arr_printItem. GetDefaultPrinter then
 * classifies and probes the device, and labelPrint opens either an IPrinterAPI object (tag "T10")
 * or the shared PrinterInstance.mPrinter. exec_print2 lays out each item according to its
 * PrintType. Results come back as integer codes, with 0 meaning success. When the static bPreview
 * flag is set, connecting and closing are skipped and exec_print2 keeps the rendered bitmap in
 * savedBitmap; state lives in instance fields and in PrinterInstance statics, so overlapping calls
 * share it.
 */
package com.bravinex.myapplication.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.labelprintsdk.presenter.PrinterStatus;
import com.calmeVo.printdraw;
import com.dradaTo.labelprintapi.IPrinterAPI;
import com.dradaTo.labelprintapi.PrinterAPI;
import com.calvevik.com.calvevik.printsdk.PrinterInstance;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LABELPrinter2 {
	public BluetoothAdapter bluetoothAdapter;
	public static Bitmap savedBitmap;
	/**
	 * When true, labelPrint neither opens nor closes a connection, and exec_print2 copies
	 * PrinterInstance.mDraw's bitmap into savedBitmap.
	 */
	public static boolean bPreview=false;
	
	/**
	 * Thrown only from the timer in GetDefaultPrinter, to unwind out of Looper.loop(); it is
	 * caught right there.
	 */
	private static class KPPreviewException extends RuntimeException {
		private static final long serialVersionUID = -6620647691843126295L;
	}
	/**
	 * Multiplies by 100 and rounds up, so 84.5 becomes 8450 and 3 becomes 300; these scaled values
	 * are passed only to the IPrinterAPI calls.
	 */
	private int mm2pixel(float mm)
	{
		float px=(float)Math.ceil(100*mm);
		return Math.round(px);
	}
	/**
	 * Items from the last successful parse: one Hashtable per child of the root element, each with
	 * a "Text" list.
	 */
	private ArrayList<Hashtable<String, Object>> g_arr_printItem = null;
	// 打印接口类（与android printer sdk交互的类）
	private IPrinterAPI g_printAPI = null;// 打印的sdk接口
	/**
	 * Holds {printer tag, Bluetooth address} as returned by GetDefaultPrinter.
	 */
	private String[] g_macAddress = {"",""};
	protected Activity g_activityContext = null;
	protected boolean g_isContinue = false;
	public LABELPrinter2(Activity activityObj) {

		synchronized (("Lock")) {
			g_arr_printItem = null;
			g_printAPI = null;
			g_activityContext = activityObj;
		}

	}

	// XML解析
	private boolean pareXML2( String sInputXml) {
		// 实例DocumentBuilderFactory
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// 禁止DOCTYPE声明，防止外部实体注入
		try {
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性时继续使用默认设置
		}
		DocumentBuilder db = null;

		try {
			db = dbf.newDocumentBuilder();

		} catch (ParserConfigurationException e) {
			e.printStackTrace();

			return false;
		}
		ByteArrayInputStream is = new ByteArrayInputStream(sInputXml.getBytes());
		try {

			// Any parse error, such as malformed XML or a DOCTYPE when the feature above is
			// honoured, lands in the catch below and returns false.
			Document doc = db.parse(is);
			NodeList list = doc.getChildNodes();

			// 迭代出root元素的所有子节节点
			for (int m = 0; m < list.getLength(); m++) {
				// 始终取文档的第一个节点
				Node node = list.item(0);
				// Whitespace between elements also shows up here as text nodes; these have no
				// children, so each becomes an item holding only an empty "Text" list, which
				// exec_print2 skips.
				NodeList sonNodes = node.getChildNodes();
				int sonNodesLen = sonNodes.getLength();

				// Rebuilt on every outer pass from the same first node, so extra passes give the
				// same list as one pass.
				g_arr_printItem = new ArrayList<Hashtable<String, Object>>();
				g_arr_printItem.clear();
				// 迭代出每个子节点的元素
				for (int p = 0; p < sonNodesLen; p++) 
				{
					Node SonItem = sonNodes.item(p);
					NodeList SonItemNodes = SonItem.getChildNodes();
					Hashtable<String, Object> item = new Hashtable<String, Object>();
					List textlist=new ArrayList<String>();
					int SonItemNodesLen = SonItemNodes.getLength();
					for (int k = 0; k < SonItemNodesLen; k++) {
						Node SonItemNode = SonItemNodes.item(k);
						String kstring = SonItemNode.getNodeName();
						// Repeated Text children are kept in document order; any other repeated
						// name keeps only its last value, since put overwrites.
						if(kstring.equals("Text"))
						{
							textlist.add(  SonItemNode.getTextContent());
						}
						else
						{
						item.put(kstring, SonItemNode.getTextContent());
						}
					}
					// Always stored, even when empty. Example:
					// <Item><PrintType>1103</PrintType><Code>A1</Code><Text>x</Text><Text>y</Text></Item>
					// gives {PrintType="1103", Code="A1", Text=[x, y]}.
					item.put("Text", textlist);
					g_arr_printItem.add(item);

				}
			}
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
	/**
	 * Draws each item as its own job and returns 6 for a null or empty list, 7 for a null item, 8
	 * for an unknown PrintType, 9 for any exception, and 0 otherwise. An exception here includes a
	 * missing Code or too few Text entries. A live g_printAPI takes priority over
	 * PrinterInstance.mPrinter. The second path takes unscaled numbers, and its positions differ
	 * slightly from the first, so a layout change must be made in both branches.
	 */
	private int exec_print2(ArrayList<Hashtable<String, Object>> arr_printItem)
	{
		if (arr_printItem == null || arr_printItem.size() <= 0) {

			return 6;
		}
		List textlist;
		try {
			for (int i = 0; i < arr_printItem.size(); i++) {
				Hashtable<String, Object> item = arr_printItem.get(i);

				if (null == item) {
					return 7;

				}
				//拿到数据中的Text
				textlist=(ArrayList)item.get("Text");
				// Items without a PrintType, such as whitespace items, are skipped without an
				// error code.
				if (item.get("PrintType") != null) {
					String sPrinttype = item.get("PrintType").toString();
					if (sPrinttype.equals("1103")) {
						if (g_printAPI != null) {
							g_printAPI.startJob(mm2pixel(100), mm2pixel(45), mm2pixel(3), 90, 1);
							g_printAPI.draw2DQRCode(item.get("Code").toString(), mm2pixel(68), mm2pixel(6),
								mm2pixel(28), mm2pixel(28));
							g_printAPI.drawText(((String)textlist.get(0)).toString(), mm2pixel(5), mm2pixel(25),
									mm2pixel(60), 0, mm2pixel(4), 0);
							g_printAPI.commitJob();
						} else if (PrinterInstance.mPrinter != null) {
							PrinterInstance.mPrinter.startjob(100, 45, 90);
							PrinterInstance.mPrinter.loadqrcode(item.get("Code").toString(), 69, 12, 24);
							PrinterInstance.mPrinter.loadText(((String)textlist.get(0)).toString(), 5, 22,
									60, 0, 4.5f, 0);
							PrinterInstance.mPrinter.commitjob();
						}

					}
					else if (sPrinttype.equals("1101")) {
						// Padding to three entries makes get(1) below safe even when the item has
						// fewer Text elements.
						while(textlist.size()<3)
							textlist.add( "");
						String singTextV=((String)textlist.get(1)).toString();
						// Only the first "<->" and any spaces after it become "<->" plus a
						// newline; for example "A<->  B" becomes "A<->\nB".
						String text1=singTextV.replaceFirst("<-> *","<->\n");
						if (g_printAPI != null) {
							g_printAPI.startJob(mm2pixel(99), mm2pixel(32), mm2pixel(3), 90, 1);							
							String singcode=item.get("Code").toString();
							if(singcode.length()>0)
							{
								g_printAPI.draw2DQRCode(singcode, mm2pixel(26), mm2pixel(2), mm2pixel(14), mm2pixel(14));
								g_printAPI.draw2DQRCode(singcode, mm2pixel((float)84.5), mm2pixel((float)18.5), mm2pixel(14), mm2pixel(14));
							}
						    g_printAPI.setItemVerticalAlignment(1);
							g_printAPI.drawText(singcode, mm2pixel(3), mm2pixel(3), mm2pixel(20.0f),
								mm2pixel(10.0f), mm2pixel(3), 0);
							g_printAPI.drawText(text1, mm2pixel(40), mm2pixel(3), mm2pixel(22),
									mm2pixel(10.0f), mm2pixel(3), 0);
							
							String singFoodname=((String)textlist.get(0)).toString();
							// The name is drawn twice: once as a bitmap from printdraw.bmp_create
							// in a 44 by 8 box, and once as centred text 8 units lower.
							Bitmap singFoodimg=printdraw.bmp_create(singFoodname, 352, 64, 4);
							int singFoodnameWidth=singFoodimg.getWidth();
							int singFoodnameHeight=singFoodimg.getHeight();							
							g_printAPI.drawBitmap(singFoodimg,mm2pixel(10.f),mm2pixel((float)18.0),mm2pixel(44.f), mm2pixel(8.f));
							
							g_printAPI.setItemHorizontalAlignment(1);
							g_printAPI.setItemVerticalAlignment(0);
							g_printAPI.drawText(singFoodname, mm2pixel(10.f), mm2pixel((float)26.0), mm2pixel(44.f),
									mm2pixel(4.0f), mm2pixel(3.2f), 0);
							g_printAPI.commitJob();
						} else if (PrinterInstance.mPrinter != null) {
							
							PrinterInstance.mPrinter.startjob(99, 32, 90);
							String singcode=item.get("Code").toString();
							if(singcode.length()>0)
							{
								PrinterInstance.mPrinter.loadqrcode(singcode, 26, 2, 12);
								PrinterInstance.mPrinter.loadqrcode(singcode, 82, 2, 12);
							}
							PrinterInstance.mPrinter.setItemHorizontalAlignment(0);
							PrinterInstance.mPrinter.setItemVerticalAlignment(1);
							PrinterInstance.mPrinter.loadText(singcode,3,8,20,0,3,0);
							PrinterInstance.mPrinter.loadText(text1, 40, 8, 22, 0,
								3, 0);
							
							String singFoodname=((String)textlist.get(0)).toString().trim();
							Bitmap singFoodimg=printdraw.bmp_create(singFoodname, 352, 64, 4);
							int singFoodnameWidth=singFoodimg.getWidth();
							int singFoodnameHeight=singFoodimg.getHeight();							
							PrinterInstance.mPrinter.loadimage(singFoodimg,10,18,44,8);

							PrinterInstance.mPrinter.setItemHorizontalAlignment(1);
							PrinterInstance.mPrinter.setItemVerticalAlignment(0);
							PrinterInstance.mPrinter.loadText(singFoodname,10,26,44,4,3.2f, 0);
					
							PrinterInstance.mPrinter.commitjob();
						}

					}
					
				else if (sPrinttype.equals("11012")) {
					while(textlist.size()<3)
						textlist.add( "");
					String singTextV=((String)textlist.get(1)).toString();
					String text1=singTextV.replaceFirst("<-> *","<->\n");
					if (g_printAPI != null) {
						g_printAPI.startJob(mm2pixel(99), mm2pixel(32), mm2pixel(3), 90, 1);							
						String singcode=item.get("Code").toString();
						if(singcode.length()>0)
						{
							g_printAPI.draw2DQRCode(singcode, mm2pixel(26), mm2pixel(2), mm2pixel(14), mm2pixel(14));
							g_printAPI.draw2DQRCode(singcode, mm2pixel((float)84.5), mm2pixel((float)18.5), mm2pixel(14), mm2pixel(14));
						}
					    g_printAPI.setItemVerticalAlignment(1);
						g_printAPI.drawText(singcode, mm2pixel(3), mm2pixel(3), mm2pixel(20.0f),
							mm2pixel(10.0f), mm2pixel(3), 0);
						g_printAPI.drawText(text1, mm2pixel(40), mm2pixel(3), mm2pixel(22),
								mm2pixel(10.0f), mm2pixel(3), 0);
						
						String singFoodname=((String)textlist.get(0)).toString();
						Bitmap singFoodimg=printdraw.bmp_create(singFoodname, 352, 64, 4);
						int singFoodnameWidth=singFoodimg.getWidth();
						int singFoodnameHeight=singFoodimg.getHeight();							
						g_printAPI.drawBitmap(singFoodimg,mm2pixel(10.f),mm2pixel((float)18.0),mm2pixel(44.f), mm2pixel(8.f));
						
						g_printAPI.setItemHorizontalAlignment(1);
						g_printAPI.setItemVerticalAlignment(0);
						g_printAPI.drawText(singFoodname, mm2pixel(10.f), mm2pixel((float)26.0), mm2pixel(44.f),
								mm2pixel(4.0f), mm2pixel(3.2f), 0);
						g_printAPI.commitJob();
					} else if (PrinterInstance.mPrinter != null) {
						
						PrinterInstance.mPrinter.startjob(99, 32, 90);
						String singcode=item.get("Code").toString();
						if(singcode.length()>0)
						{
							PrinterInstance.mPrinter.loadqrcode(singcode, 26, 2, 12);
							PrinterInstance.mPrinter.loadqrcode(singcode, 82, 2, 12);
						}
						PrinterInstance.mPrinter.setItemHorizontalAlignment(0);
						PrinterInstance.mPrinter.setItemVerticalAlignment(1);
						PrinterInstance.mPrinter.loadText(singcode,3,8,20,0,3,0);
						PrinterInstance.mPrinter.loadText(text1, 40, 8, 22, 0,
							3, 0);
						
						String singFoodname=((String)textlist.get(0)).toString().trim();
						Bitmap singFoodimg=printdraw.bmp_create(singFoodname, 352, 64, 4);
						int singFoodnameWidth=singFoodimg.getWidth();
						int singFoodnameHeight=singFoodimg.getHeight();							
						PrinterInstance.mPrinter.loadimage(singFoodimg,10,18,44,8);

						PrinterInstance.mPrinter.setItemHorizontalAlignment(1);
						PrinterInstance.mPrinter.setItemVerticalAlignment(0);
						PrinterInstance.mPrinter.loadText(singFoodname,10,26,44,4,3.2f, 0);
				
						PrinterInstance.mPrinter.commitjob();
					}

				}else if (sPrinttype.equals("11013")) {
						if (g_printAPI != null) {
							g_printAPI.startJob(mm2pixel(99), mm2pixel(32), mm2pixel(3), 90, 1);
							g_printAPI.drawText(((String)textlist.get(0)).toString(), mm2pixel(2.5f), mm2pixel(6.0f),
									mm2pixel(60.0f), 0, mm2pixel(2.8f), 0);
							// Every "<->" is replaced here, not just the first; for example
							// "A<->B" becomes "A\r\n<->B".
							g_printAPI.drawText(((String)textlist.get(1)).toString().replace("<->","\r\n<->"), mm2pixel(2.5f),
									mm2pixel(21.0f), mm2pixel(60.0f), 0, mm2pixel(2.8f),
									0);
							g_printAPI.commitJob();
						} else if (PrinterInstance.mPrinter != null) {
							PrinterInstance.mPrinter.startjob(99, 32, 90);
							PrinterInstance.mPrinter.setItemHorizontalAlignment(0);
							PrinterInstance.mPrinter.loadText(((String)textlist.get(0)).toString(), 3,
									6, 57, 0, 2.8f, 0);
							PrinterInstance.mPrinter.loadText(((String)textlist.get(1)).toString().replace("<->","\r\n<->"), 3,
									18, 57, 0, 2.8f, 0);
							PrinterInstance.mPrinter.commitjob();
						}

					}
				 else if (sPrinttype.equals("2001")) {
						if (g_printAPI != null) {
							g_printAPI.startJob(mm2pixel(100), mm2pixel(45.f),
								mm2pixel(3.0f), 90, 1);
							String singcode=item.get("Code").toString();
							g_printAPI.draw2DQRCode(singcode, mm2pixel(71), mm2pixel(16),
								mm2pixel(26), mm2pixel(26));
							g_printAPI.drawText(((String)textlist.get(0).toString()), mm2pixel(2.5f), mm2pixel(5.0f),
									mm2pixel(68.0f), 0, mm2pixel(4.0f), 0);
							g_printAPI.drawText(((String)textlist.get(1).toString()), mm2pixel(2.5f), mm2pixel(20.0f),
									mm2pixel(68.0f), 0, mm2pixel(4.0f), 0);
							g_printAPI.commitJob();
						} else if (PrinterInstance.mPrinter != null) {
							PrinterInstance.mPrinter.startjob(100, 45, 90);
							PrinterInstance.mPrinter.setItemHorizontalAlignment(0);
							PrinterInstance.mPrinter.loadqrcode(item.get("Code").toString(), 70, 14, 24);
							PrinterInstance.mPrinter.loadText(((String)textlist.get(0)).toString(), 2, 15,
									66, 0, 4.5f, 0);
							PrinterInstance.mPrinter.loadText(((String)textlist.get(1)).toString(), 2, 30,
									60, 0, 4.5f, 0);
							PrinterInstance.mPrinter.commitjob();
						}

					} else {
						
						 // Returning stops at this item, so items before it have already been
						 // printed.
						 return 8;
					}
				} else {
					// 表示没有打印模板类型，没有指明模板类型，无法打印。
									}

		}

		// Runs once after all items, so in preview savedBitmap holds whatever mDraw has after the
		// last job.
		if (PrinterInstance.mPrinter != null
						&& bPreview) {

					savedBitmap = PrinterInstance.mDraw.getprintbitmap();

				}

			} catch (Exception ex) {
				return 9;
			}

			return 0;		
	}	
	/**
	 * The printer is the last device in the bonded set's iteration order; with no bonded device,
	 * null is passed on.
	 */
	public int labelPrintWithoutPreView(String InputXml) {
		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter(); 
    	Set<BluetoothDevice> devices = btAdapter.getBondedDevices();
    	BluetoothDevice printer=null;
    	for (BluetoothDevice device :devices)
			 printer=device;
		return labelPrint(InputXml,printer);
	}
	
	// 执行打印
	public int labelPrint(String InputXml,BluetoothDevice printer) {
		
		
		try
		{
			g_arr_printItem = null;
			// 解析ＸＭＬ
			 String sUtf8Xml=InputXml;
			  // When "</Data>" is missing, indexOf returns -1; at position 0 it returns 0. In
			  // either case the input is wrapped in a declaration and a <Data> root, so callers
			  // may pass bare item elements.
			  int iDataPos=InputXml.indexOf("</Data>");
			  if(iDataPos<=0)
				  sUtf8Xml="<?xml version=\"1.0\" encoding=\"utf-8\" ?><Data>"+InputXml+"</Data>";
			if (!pareXML2( sUtf8Xml))
				return 1;

			if (g_arr_printItem == null || g_arr_printItem.size() <= 0) {
				
				return 2;
			}
			
			try
			{
				// Blocks for about one second while GetDefaultPrinter probes the device, and
				// leaves PrinterInstance.mPrinter null afterwards.
				g_macAddress = GetDefaultPrinter(printer);
				if (g_macAddress[0].equals("T10"))
				{
					// In preview this object is created but never opened, and exec_print2 still
					// draws through it.
					g_printAPI = new PrinterAPI(null);// 创建sdk对象
				
							// 连接打印机
				if(!bPreview)
				{
					PrinterStatus status= g_printAPI.openPrinter(g_activityContext, g_macAddress[0], g_macAddress[1]);
					if (status != PrinterStatus.IsOK) {
						g_printAPI.closePrinter();
						g_printAPI = null;
					
						return 3;
					}}
				}
				else{
					g_printAPI = null;
					// Creates a fresh shared PrinterInstance.mPrinter, because the probe in
					// GetDefaultPrinter cleared it.
					PrinterInstance.getPrinterInstance(printer, null, null);
					if(!bPreview)
					{if(!PrinterInstance.mPrinter.openConnection())
					{
					
						return 3;
					}}
					
			}
							// 执行打印
			int ret=exec_print2(g_arr_printItem);
            if(!bPreview)
            {
			// 关闭打印机
			if (g_printAPI != null) {
				g_printAPI.closePrinter();
				g_printAPI = null;
			} else if (PrinterInstance.mPrinter != null) {
				// The PrinterInstance connection is closed one second later on the main looper,
				// not inline; a new labelPrint within that second would have its printer nulled by
				// this task.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
	                public void run() {
	                	PrinterInstance.mPrinter.closeConnection();
	        			PrinterInstance.mPrinter = null;
	                }
	            },1000);
			}
            }
			return ret;
			}
			catch(Exception ex)
			{
				// 关闭打印机
				if (g_printAPI != null) {
					g_printAPI.closePrinter();
					g_printAPI = null;
				} else if (PrinterInstance.mPrinter != null) {
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
		                public void run() {
		                	PrinterInstance.mPrinter.closeConnection();
		        			PrinterInstance.mPrinter = null;
		                }
		            },1000);
				}
				
				// Reached when detection, opening or printing throws, after the same cleanup as
				// the normal path.
				return 4;
			}
		
		}
		catch(Exception ex)
		{
			String se1 = ""+(ex.toString());
			return 5;
		}
		
	}

	/**
	 * Returns {tag, address}. A name that starts with "D60", "IT-3600", "IT_3600", "T60" or "T10"
	 * gets tag "T10". Other listed prefixes keep the full upper-case name, which labelPrint then
	 * treats like the non-"T10" case. Any other name gets "T20". Example: "d60-abc" gives "T10",
	 * "KP50X" gives "KP50X", and "XYZ" gives "T20". A probe then runs, and its reply can change
	 * the tag.
	 */
	public String[] GetDefaultPrinter( BluetoothDevice printer)
	{
		String[] PrintSeries={"",""};		
		String strAddress=printer.getAddress();
		String strName=printer.getName().toUpperCase();
		if(strName.startsWith("T10")||strName.startsWith("KP50")||strName.startsWith("D10")||strName.startsWith("D20")||strName.startsWith("M4")||strName.startsWith("D60")||strName.startsWith("IT-3600")||strName.startsWith("IT_3600")||strName.startsWith("T60"))
		{
			PrintSeries[0]=strName;
			if(strName.startsWith("D60")||strName.startsWith("IT-3600")||strName.startsWith("IT_3600")||strName.startsWith("T60")||strName.startsWith("T10"))
				PrintSeries[0]="T10";
			PrintSeries[1]=strAddress;
		}
		else
		{PrintSeries[0]="T20";
		PrintSeries[1]=strAddress;}
		
		try {
			// Looper.loop() below needs a Looper on this thread.
			if(Looper.myLooper() == null)  
				Looper.prepare(); //For Preparing Message Pool for the child Thread  
            // Bound to this thread's Looper. Any message delivered to it, after it is registered
            // as receiveCallHandler, turns the tag into "T20".
            Handler timerHandler = new Handler(){
            	public void handleMessage(Message msg) {  
                      PrintSeries[0] = "T20";
           }  
			}; 
			PrinterInstance.getPrinterInstance(printer,null,null);
			boolean bret=PrinterInstance.mPrinter.openConnection();
			if (bret) {
				PrinterInstance.receiveCallHandler = timerHandler;
				// The probe bytes are sent only when the connection opened; otherwise the tag
				// decided from the name stays, unless a message arrives anyway.
				PrinterInstance.mPrinter.sendBytesData(new byte[] {(byte) 0x10,0x04,0x01});
			} 
			// After one second this closes and clears the shared printer, then throws so that
			// Looper.loop() below returns control to this method.
			timerHandler.postDelayed(new Runnable() {
                public void run() {
                	if(PrinterInstance.mPrinter != null) {
        				PrinterInstance.receiveCallHandler = null;
        				PrinterInstance.mPrinter.closeConnection();
        				PrinterInstance.mPrinter = null;
        			}
                	throw new KPPreviewException();
                }
            }, 1000);
			Looper.loop();	//运行消息循环，直到定时任务抛出异常后才退出此语句
		} catch (KPPreviewException e) {
        }
    	
		// Returns "T10" only if no message reached timerHandler during the one-second wait.
		return PrintSeries;
		
	}
}
