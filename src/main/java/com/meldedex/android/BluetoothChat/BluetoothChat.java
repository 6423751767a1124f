package com.meldedex.android.BluetoothChat;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.util.Xml;

import com.meldedex.android.Bluetoothmb.mbtiaozheng;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The handheld label printer: connects to the first paired device and prints each label of the
 * label XML with the template its LabelType names.
 */
public class BluetoothChat {
	public BluetoothChatService mChatService;

	public BluetoothChat(Handler handler) {
		mChatService = new BluetoothChatService(handler);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null && adapter.isEnabled() && !adapter.getBondedDevices().isEmpty()) {
			BluetoothDevice device = adapter.getBondedDevices().iterator().next();
			mChatService.connect(device);
		}
	}

	/**
	 * 打印数据: every &lt;Print&gt; becomes template text (code first, then its texts) and is sent
	 * in GBK. Returns the result to show.
	 */
	public String dayingshj(String xml) {
		int printed = 0;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			List<String> data = null;
			String template = "";
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if ("Print".equals(name)) {
						data = new ArrayList<String>();
						data.add("");
						template = "";
					} else if (data != null && ("Code".equals(name) || "QRCode".equals(name))) {
						data.set(0, parser.nextText());
					} else if (data != null && "LabelType".equals(name)) {
						template = parser.nextText();
					} else if (data != null && "Text".equals(name)) {
						data.add(parser.nextText());
					}
				} else if (event == XmlPullParser.END_TAG && "Print".equals(parser.getName()) && data != null) {
					while (data.size() < 8) {
						data.add("");
					}
					String command = mbtiaozheng.shengcxzwj(0, data.toArray(new String[0]), template, "");
					if (command.length() == 0 || !mChatService.write(command.getBytes("GBK"))) {
						return "打印失败";
					}
					printed++;
					data = null;
				}
			}
		} catch (Exception e) {
			return "打印失败";
		}
		return printed > 0 ? "打印成功" : "无打印内容";
	}
}
