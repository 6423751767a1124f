/*
 * Builds a label from an XML stream with a pull parser: a header block fills a LabelHeaderEntity,
 * and each element block makes a typed element object added to the element list. Child tags inside
 * either block are copied onto the current object by reflection, matching each tag to a field's
 * LabelAnnotation name and converting its text by the annotation's type. Parsing fails unless both
 * header and elements were present.
 */
package com.android.labelprintsdk.entity.labelEntity;

import android.util.Xml;

import com.android.labelprintsdk.annotation.LabelAnnotation;
import com.android.labelprintsdk.entity.labelEntity.elementEntity.ElementBase;
import com.android.labelprintsdk.entity.labelEntity.elementEntity.ElementCode1D;
import com.android.labelprintsdk.entity.labelEntity.elementEntity.ElementCode2D;
import com.android.labelprintsdk.entity.labelEntity.elementEntity.ElementLine;
import com.android.labelprintsdk.entity.labelEntity.elementEntity.ElementNoUseful;
import com.android.labelprintsdk.entity.labelEntity.elementEntity.ElementPicture;
import com.android.labelprintsdk.entity.labelEntity.elementEntity.ElementRect;
import com.android.labelprintsdk.entity.labelEntity.elementEntity.ElementTable;
import com.android.labelprintsdk.entity.labelEntity.elementEntity.ElementText;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class LabelEntity {
	public List<ElementBase> elements;
	public LabelHeaderEntity header;
	public List<PrinterParamEntry> printerparms;
	public boolean sorted = false;
	public int curtextidx = 0;

	public static LabelEntity getLabelEntityByInputStream(InputStream inputStream, String charsetName) throws Exception {
		LabelEntity labelEntity = new LabelEntity();
		XmlPullParser xmlPullParser = Xml.newPullParser();// 得到pull解析器
		xmlPullParser.setInput(inputStream, charsetName);// 设置输入流 并指明编码方式
		ElementBase elementEntity = null;
		int event = xmlPullParser.getEventType();// 激发初始事件,也就是开始文档
		// Only one of these flags is set at a time; while either is set, every start tag is read
		// as a property of the open header or element.
		boolean isheaderStart = false, iselementStart = false;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String name = xmlPullParser.getName();
				if (name == null)
					break;

				if (!isheaderStart && !iselementStart) {
					// 开始解析
					if ("header".equals(name)) {
						labelEntity.header = new LabelHeaderEntity();
						isheaderStart = true;
					} else if ("elements".equals(name)) {
						// The list is created here, so an elements tag must come before any
						// element tag.
						labelEntity.elements = new ArrayList<ElementBase>();
					} else if ("element".equals(name)) {
						String type = xmlPullParser.getAttributeValue(null, "type");
						// The type attribute must hold an integer, which getTypeEntity maps to an
						// element class.
						elementEntity = getTypeEntity(Integer.parseInt(type));
						iselementStart = true;
					}
				} else {
					// 设置标签属性
					String text = xmlPullParser.nextText();
					if (isheaderStart) {
						setValue(labelEntity.header, name, text);
					} else {
						setValue(elementEntity, name, text);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				// 结束解析子节点
				String nodeName = xmlPullParser.getName();
				if (nodeName == null)
					break;

				if ("header".equals(nodeName)) {
					isheaderStart = false;
				}
				if ("element".equals(nodeName)) {
					if (!(elementEntity instanceof ElementNoUseful))
						labelEntity.elements.add(elementEntity);
					elementEntity = null;
					iselementStart = false;
				}
				break;
			}
			event = xmlPullParser.next();
		}
		if (labelEntity.header == null || labelEntity.elements == null) {
			throw new Exception("标签中打印类型xml缺少header或者elements节点");
		}
		return labelEntity;
	}

	/**
	 * Maps type numbers 1 through 7 to element classes, records the number on the object, and
	 * throws for any other number.
	 */
	private static ElementBase getTypeEntity(int type) throws Exception {
		ElementBase eType;
		switch (type) {
		case 6:
			eType = new ElementText();
			break;
		case 1:
			eType = new ElementCode1D();
			break;
		case 2:
			eType = new ElementCode2D();
			break;
		case 3:
			eType = new ElementPicture();
			break;
		case 4:
			eType = new ElementLine();
			break;
		case 7:
			eType = new ElementRect();
			break;
		case 5:
			eType = new ElementTable();
			break;
		default:
			throw new Exception("没发现该打印类型，请检查你的打印方法文件中的打印类型");
		}
		eType.type = type;
		return eType;
	}

	/**
	 * Scans public fields, inherited ones included, for one whose annotation name equals the tag,
	 * then stores the text as a String or a parsed Float, Integer or Boolean; a tag with no
	 * matching field or an unknown type word is ignored, and unparsable numeric text throws.
	 */
	private static void setValue(Object object, String attribute, String value)
			throws Exception {
		Class<?> class1 = object.getClass();
		Field[] fields = class1.getFields();
		for (int j = 0; j < fields.length; j++) {
			Field field = fields[j];
			String getKey = null;
			String setMethod = null;
			LabelAnnotation labelAnnotation = field
					.getAnnotation(LabelAnnotation.class);
			if (labelAnnotation != null) {
				getKey = labelAnnotation.name();
				setMethod = labelAnnotation.type();
				if (getKey.equals(attribute)) {
					if ("String".equals(setMethod)) {
						field.set(object, value);
						break;
					} else if ("Float".equals(setMethod)) {
						field.set(object, Float.parseFloat(value));
						break;
					} else if ("Integer".equals(setMethod)) {
						field.set(object, Integer.parseInt(value));
						break;
					} else if ("Boolean".equals(setMethod)) {
						field.set(object, Boolean.parseBoolean(value));
						break;
					}
				}
			}
		}
	}
}
