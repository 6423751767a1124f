/*
 * Turns an XML label description into a list of bitmaps and passes them to PrinterUtil over a
 * connection type chosen from the detected printer. LabelPrint first calls getPrinterType, which
 * sets printerType from bonded device names or, failing that, from the local adapter's name.
 * XmlUtil then parses the XML into PrintInfo items, and each item's numeric type picks a MyBarcode
 * renderer. Detection failure returns -1; a parse failure or an item that renders nothing returns
 * -2.
 */
package Jack.IxvodorPrinterHelper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

// 打印类
public class Print {

	/**
	 * -1 means undetected; getPrinterType sets 0 to 6, and LabelPrint reads the value to choose
	 * the connection type.
	 */
	private int printerType = -1;

	public Print(Context context) {

	}

	/**
	 * Uses the first paired device whose lowercased name matches. The "h50 printer"/"ixvodor h5"
	 * test must stay ahead of the plain "h50" test, or those devices would get type 1 instead of
	 * 4. Returns false when the adapter is off or nothing matches.
	 */
	private boolean getPrinterType() {
		BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
		if (!blueadapter.isEnabled()) {
			return false;
		}

		Set<BluetoothDevice> pairedDevices = blueadapter.getBondedDevices();
		printerType = -1;
		for (BluetoothDevice bt : pairedDevices) {
			String name = bt.getName();
			if (name == null) {
				continue;
			}
			String deviceName = name.toLowerCase();
			if (deviceName.contains("p1200")) {
				printerType = 0;// p1200
				break;
			} else if (deviceName.contains("h50 printer") || deviceName.contains("ixvodor h5")) {
				printerType = 4;// H50新蓝牙
				break;
			} else if (deviceName.contains("h50")) {
				printerType = 1;// H50旧蓝牙
				break;
			} else if (deviceName.contains("p30")) {
				printerType = 2;// P30蓝牙
				break;
			} else if (deviceName.contains("w10")) {
				printerType = 5;// ZL w10
				break;
			} else if (deviceName.contains("p50")) {
				printerType = 6;// ZL p50
				break;
			}
		}
		// The local adapter's own name is checked only when no bonded device matched; either
		// substring gives type 3.
		if (printerType == -1) {
			String deviceName = blueadapter.getName().toLowerCase();
			if (deviceName.contains("h50")) {
				printerType = 3;// H50串口
			}
			if (deviceName.contains("ixvodor h5")) {
				printerType = 3;// H50串口
			}
		}
		if (printerType == -1) {
			return false;
		} else {
			return true;
		}
	}

	
	/*
	 * 标签打印
	 * 
	 * @return <0则打印失败
	 */
	public synchronized int LabelPrint(String xmlString, Context mContext)
			throws Exception {
		
		// Detection runs on every call, so changes in pairing are picked up before any parsing.
		if(!getPrinterType()){
			return -1;
		}
		Log.e("printerType-->", printerType+"");

		Bitmap bCode = null;
		List<Bitmap> bCodes = new ArrayList<Bitmap>();
		List<PrintInfo> infLists = null;

		
		//xml转换
		try {
			// A parser exception is handled like a null result and leads to -2.
			infLists = XmlUtil.getPrintInfos(xmlString);
		} catch (Exception e) {
			infLists = null;
			e.printStackTrace();
		}

		


		
		if (infLists == null ) {
			System.out
					.println("1===============>XmlString");
			return -2;
		}

		
		//转化成图片
		for (int i = 0; i < infLists.size(); i++) {
			PrintInfo myInfo = infLists.get(i);
			String type = myInfo.getType();
			// A non-numeric type makes parseInt throw; nothing here catches it, so it leaves
			// LabelPrint through its throws clause.
			switch (Integer.parseInt(type)) {
			case 1101:
			case 11012:
			case 11014:
				bCode = MyBarcode.Print_Type_11014(mContext, myInfo.getCode(),
						myInfo.getTitle(), myInfo.getTextlist());
				break;
			case 11013:
				bCode = MyBarcode.Print_Type_11013(mContext, myInfo.getCode(),
						myInfo.getTitle(), myInfo.getTextlist());
				break;
			case 1007:
				bCode = MyBarcode.Print_Type_1007(mContext, myInfo.getCode(),
						myInfo.getTitle(), myInfo.getTextlist());
				break;
			case 2001:
				bCode = MyBarcode.Print_Type_2001(mContext, myInfo.getCode(),
						myInfo.getTitle(), myInfo.getTextlist());
				break;
			case 1006:
				bCode = MyBarcode.Print_Type_1006(mContext, myInfo.getCode(),
						myInfo.getTitle(), myInfo.getTextlist());
				break;
			case 1103:
				bCode = MyBarcode.Print_Type_1103(mContext, myInfo.getCode(),
						myInfo.getTitle(), myInfo.getTextlist());
				break;
			case 1005:
				bCode = MyBarcode.Print_Type_1005(mContext, myInfo.getCode(),
						myInfo.getTitle(), myInfo.getTextlist());
				break;
			// These grouped types split the code on ';' and use four fields per barcode starting
			// at index 1, while the whole code also goes to dk_title. A 1108 code therefore needs
			// at least 9 fields, index 0 through 8.
			case 1104:
			{
				bCodes.add(MyBarcode.dk_title(myInfo.getCode(),
						myInfo.getTextlist()));
				String[] pos = myInfo.getCode().split(";");
				// The first argument steps by four per barcode (4, 8, 12 and so on), equal to the
				// highest field index that barcode uses.
				bCode = MyBarcode.dk_code2(4, pos[1], pos[2], pos[3], pos[4]);
				break;
			}
			case 1108: {
				bCodes.add(MyBarcode.dk_title(myInfo.getCode(),
						myInfo.getTextlist()));
				String[] pos = myInfo.getCode().split(";");
				bCodes.add(MyBarcode.dk_code1(4, pos[1], pos[2], pos[3], pos[4]));
				bCode = MyBarcode.dk_code2(8, pos[5], pos[6], pos[7], pos[8]);
				break;
			}
			case 1116: {
				bCodes.add(MyBarcode.dk_title(myInfo.getCode(),
						myInfo.getTextlist()));
				String[] pos = myInfo.getCode().split(";");
				bCodes.add(MyBarcode.dk_code1(4, pos[1], pos[2], pos[3], pos[4]));
				bCodes.add(MyBarcode.dk_code1(8, pos[5], pos[6], pos[7], pos[8]));
				bCodes.add(MyBarcode.dk_code1(12, pos[9], pos[10], pos[11],
						pos[12]));
				bCode = MyBarcode.dk_code2(16, pos[13], pos[14], pos[15],
						pos[16]);
				break;
			}
			case 1132: {
				bCodes.add(MyBarcode.dk_title(myInfo.getCode(),
						myInfo.getTextlist()));
				String[] pos = myInfo.getCode().split(";");
				bCodes.add(MyBarcode.dk_code1(4, pos[1], pos[2], pos[3], pos[4]));
				bCodes.add(MyBarcode.dk_code1(8, pos[5], pos[6], pos[7], pos[8]));
				bCodes.add(MyBarcode.dk_code1(12, pos[9], pos[10], pos[11],
						pos[12]));
				bCodes.add(MyBarcode.dk_code1(16, pos[13], pos[14], pos[15],
						pos[16]));
				bCodes.add(MyBarcode.dk_code1(20, pos[17], pos[18], pos[19],
						pos[20]));
				bCodes.add(MyBarcode.dk_code1(24, pos[21], pos[22], pos[23],
						pos[24]));
				bCodes.add(MyBarcode.dk_code1(28, pos[25], pos[26], pos[27],
						pos[28]));
				bCode = MyBarcode.dk_code2(32, pos[29], pos[30], pos[31],
						pos[32]);
				break;
			}
			// Needs at least two text entries: the first goes to the A bitmap and the second to
			// the B bitmap, with the same code and title.
			case 11031: {
				List<String> textList = myInfo.getTextlist();
				List<String> firstText = new ArrayList<String>();
				firstText.add(textList.get(0));
				List<String> secondText = new ArrayList<String>();
				secondText.add(textList.get(1));
				bCodes.add(MyBarcode.Print_Type_11031_A(mContext,
						myInfo.getCode(), myInfo.getTitle(), firstText));
				bCode = MyBarcode.Print_Type_11031_B(mContext,
						myInfo.getCode(), myInfo.getTitle(), secondText);
				break;
			}
			
			default: {
				bCode = null;
				break;
			}
			}
			//转化失败
			if (bCode == null) {
				System.out.println("2===============>XmlString");
				return -2;
			}
			bCodes.add(bCode);
		}

		// Types 0, 2, 4 and 6 keep the bluetooth default; 3, 5 and 1 get their own connection
		// types.
		PrinterUtil.OnPrintConnectType connectType = PrinterUtil.OnPrintConnectType.bluetooth;
		if(printerType == 3){//H50串口
			connectType = PrinterUtil.OnPrintConnectType.serialport;
		}
		if(printerType == 5){
			connectType = PrinterUtil.OnPrintConnectType.w10;
		}	
		if(printerType == 1){
			connectType = PrinterUtil.OnPrintConnectType.h50_old;
		}
		
		// The result of asyncPrintLabel is returned unchanged.
		int ret = PrinterUtil
				.getInstance(mContext).setLabelName("")
				.setDDFGap(-1)
				.setPrintDirect(0).asyncPrintLabel(bCodes,connectType);

		return ret;
	}

	public void bluetoothClose(){
		PrinterUtil.getInstance(null).closeConnection();
	}
}
