/*
 * Reads and writes a list of Style records as XML, with a saveStyle root and one Style element per
 * record. Each Style element carries the record's name as an attribute and nine text children.
 * While parsing, a known child's start tag marks that field as pending, the next text event stores
 * into the current Style and clears the mark, and a Style end tag appends the record. serialize
 * writes the same element names the parser looks for.
 */
package com.zalmenia.print.postek.Controller;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * pull解析器
 * 
 */
public class PullParseService implements IXmlParseService {
	@Override
	public List<Style> getPersonsByParseXml(InputStream is) throws Exception {
		XmlPullParser pullParser = XmlPullParserFactory.newInstance()
				.newPullParser();
		pullParser.setInput(is, "utf-8");
		// Stays null unless a saveStyle start tag is seen, in which case the method returns null.
		// A Style closing before saveStyle opens throws NullPointerException at add, and a second
		// saveStyle tag replaces the list, dropping earlier records.
		List<Style> styles = null;
		Style style = null;
		int eventCode = pullParser.getEventType();
		// Name of the child whose text is awaited, or null. Whitespace between elements is ignored
		// while it is null. An empty child gives no text event, so its name stays pending and the
		// next text, such as indentation, is stored in that field.
		String currentTag = null;
		// 如果xml没有结束，则进行往下执行
		while (eventCode != XmlPullParser.END_DOCUMENT) {
			// 获取当前标签的名字
			String currentTagName = pullParser.getName();
			switch (eventCode) {
			// 判断是否为xml的开始节点
			case XmlPullParser.START_TAG:
				// For Style, the first attribute is taken as the name whatever it is called;
				// serialize writes name as its only attribute.
				if ("saveStyle".equals(currentTagName)) {
					// 创建保存style的集合
					styles = new ArrayList<Style>();
				} else if ("Style".equals(currentTagName)) {
					// 一个Style开始，新建一个style对象
					style = new Style();
					// 给style对象的名字设置值
					style.setLabeName(pullParser.getAttributeValue(0));
				} else if ("labelStyle".equals(currentTagName)) {
					currentTag = "labelStyle";
				} else if ("number1".equals(currentTagName)) {
					currentTag = "number1";
				} else if ("number2".equals(currentTagName)) {
					currentTag = "number2";
				} else if ("position".equals(currentTagName)) {
					currentTag = "position";
				} else if ("font".equals(currentTagName)) {
					currentTag = "font";
				} else if ("details".equals(currentTagName)) {
					currentTag = "details";
				} else if ("qrcode".equals(currentTagName)) {
					currentTag = "qrcode";
				} else if ("number3".equals(currentTagName)) {
					currentTag = "number3";
				} else if ("Thickness".equals(currentTagName)) {
					currentTag = "Thickness";
				}

				break;
			case XmlPullParser.END_TAG:
				if ("Style".equals(currentTagName)) {
					// 当结束标签为Style，说明一个Style节点已经解析完，
					// 将创建好的style对象添加到集合中
					styles.add(style);
					// 将style对象设置为空
					style = null;
				}
				break;
			case XmlPullParser.TEXT:
				// 获取内容
				String content = pullParser.getText();
				// 需要判断不同标签的内容，进行不同处理
				if ("labelStyle".equals(currentTag)) {
					// style is null outside a Style element, so a known child appearing there
					// throws NullPointerException.
					style.setLabelStyle(content);
				} else if ("number1".equals(currentTag)) {
					style.setNumber1(content);
				} else if ("number2".equals(currentTag)) {
					style.setNumber2(content);
				} else if ("position".equals(currentTag)) {
					style.setPosition(content);
				} else if ("font".equals(currentTag)) {
					style.setFont(content);
				} else if ("details".equals(currentTag)) {
					style.setDetails(content);
				} else if ("qrcode".equals(currentTag)) {
					style.setQrcode(content);
				} else if ("number3".equals(currentTag)) {
					style.setNumber3(content);
				} else if ("Thickness".equals(currentTag)) {
					style.setThickness(content);
				}
				// Cleared after any text, so later text before the next known start tag is
				// ignored.
				currentTag = null;
				break;
			}
			// 进入下一个元素并触发相应事件
			eventCode = pullParser.next();
		}
		return styles;
	}

	/**
	 * 将list集合写入到xml文档中
	 */
	public void serialize(List<Style> list, OutputStream os) throws Exception {
		XmlSerializer serializer = XmlPullParserFactory.newInstance()
				.newSerializer();
		// UTF-8 matches the charset the parser passes to setInput; true in startDocument declares
		// the document standalone.
		serializer.setOutput(os, "UTF-8");
		// 写xml文档开始
		serializer.startDocument("UTF-8", true);
		// 写<saveStyle>开始
		serializer.startTag("", "saveStyle");
		for (Style style : list) {
			// Each value is joined with "", so a null value is written as the text null and is
			// read back as the string "null".
			serializer.startTag("", "Style");
			// 设置name属性
			serializer.attribute("", "name", style.getLabeName() + "");

			// 写<labelStyle>开始
			serializer.startTag("", "labelStyle");
			// 设置标签中的内容
			serializer.text(style.getLabelStyle() + "");
			// 写labelStyle标签结束
			serializer.endTag("", "labelStyle");

			// 写<number1>开始
			serializer.startTag("", "number1");
			// 设置标签中的内容
			serializer.text(style.getNumber1() + "");
			// 写number1标签结束
			serializer.endTag("", "number1");

			// 写<number2>开始
			serializer.startTag("", "number2");
			// 设置标签中的内容
			serializer.text(style.getNumber2() + "");
			// 写number2标签结束
			serializer.endTag("", "number2");

			// 写<position>开始
			serializer.startTag("", "position");
			// 设置标签中的内容
			serializer.text(style.getPosition() + "");
			// 写position标签结束
			serializer.endTag("", "position");

			// 写<font>开始
			serializer.startTag("", "font");
			// 设置标签中的内容
			serializer.text(style.getFont() + "");
			// 写font标签结束
			serializer.endTag("", "font");

			// 写<details>开始
			serializer.startTag("", "details");
			// 设置标签中的内容
			serializer.text(style.getDetails() + "");
			// 写details标签结束
			serializer.endTag("", "details");

			// 写<qrcode>开始
			serializer.startTag("", "qrcode");
			// 设置标签中的内容
			serializer.text(style.getQrcode() + "");
			// 写qrcode标签结束
			serializer.endTag("", "qrcode");

			// 写<number3>开始
			serializer.startTag("", "number3");
			// 设置标签中的内容
			serializer.text(style.getNumber3() + "");
			// 写number3标签结束
			serializer.endTag("", "number3");
			// 写<Thickness>开始
			serializer.startTag("", "Thickness");
			// 设置标签中的内容
			serializer.text(style.getThickness() + "");
			// 写Thickness标签结束
			serializer.endTag("", "Thickness");
			// 写Style标签结束
			serializer.endTag("", "Style");

		}
		// 写saveStyle标签结束
		serializer.endTag("", "saveStyle");
		// Closes any open tags and flushes the output to os.
		serializer.endDocument();
	}

}
