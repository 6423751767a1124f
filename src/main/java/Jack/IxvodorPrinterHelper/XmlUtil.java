/*
 * Turns an XML string into a list of PrintInfo records using a pull parser, with one record for
 * each Print element. A Print start tag begins a new record and text list. The child tags inside
 * it fill in the code, type, title and texts. The Print end tag attaches the texts and appends the
 * record.
 */
package Jack.IxvodorPrinterHelper;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlUtil {
	public static List<PrintInfo> getPrintInfos(String xmlContent) throws Exception{
		XmlPullParser  xmlPullParser = Xml.newPullParser();
		InputStream is = new ByteArrayInputStream(xmlContent.getBytes("UTF-8"));
		xmlPullParser.setInput(is, "UTF-8"); 
		List<PrintInfo> prints =null;
		
		int eventType = xmlPullParser.getEventType();
		PrintInfo print = null;
		List<String> texts =null;
		while(eventType != XmlPullParser.END_DOCUMENT) {
			switch(eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The parser starts in START_DOCUMENT, so the list exists before any tag is
					// seen and is returned empty if there is no Print element.
					prints = new ArrayList<PrintInfo>();
					break;
				
				case XmlPullParser.START_TAG:
					if("Print".equals(xmlPullParser.getName())){
						print = new PrintInfo();
						texts = new ArrayList<String>();
					}else if("QRCode".equals(xmlPullParser.getName())||"Code".equals(xmlPullParser.getName())){
						// Child-tag branches write into the current record, so they expect to be
						// nested inside a Print element; nextText moves the parser to the
						// element's end tag.
						String value = xmlPullParser.nextText();
						print.setCode(value);
					}else if("CodeType".equals(xmlPullParser.getName())
							||"LabelType".equals(xmlPullParser.getName())
							||"PrintType".equals(xmlPullParser.getName())){
						String value = xmlPullParser.nextText();
						// All three tag names fill the same type field, so within one Print the
						// last of them wins.
						print.setType(value);
					}else if("LabelTitle".equals(xmlPullParser.getName())){
						String value = xmlPullParser.nextText();
						print.setTitle(value);
					}else if("Text".equals(xmlPullParser.getName())){
						String value = xmlPullParser.nextText();
						// Text values are kept in document order.
						texts.add(value+"");
					}
					break;
					
				case XmlPullParser.END_TAG:
					if("Print".equals(xmlPullParser.getName())){
						print.setTextlist(texts);
						prints.add(print);
						print = null;
					}
					break;
			}
			eventType = xmlPullParser.next();
		}
		
		return prints;
	}
}
