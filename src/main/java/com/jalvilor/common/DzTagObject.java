/*
 * Holds a parsed XML element as a tree of nodes, reads it from a pull parser, and writes it back
 * through an XmlSerializer, either compact or indented. A node's attributes are stored as
 * Attribute children, and load puts them ahead of any element children. save writes attributes
 * only until the first non-attribute child. A leaf element keeps its text in TagValue and stays a
 * Property. An element with nested elements becomes a Container and its own text is dropped.
 * Lookups match child names without regard to case.
 */
package com.jalvilor.common;

import android.text.TextUtils;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class DzTagObject {
	public static final String XmlSerializerNewLine = "\r\n";
	public static final String XmlSerializerIndent = "    ";
    public static enum Type {
    	Attribute,
    	Property,
    	Container,
    }
	public final String TagName;
	/**
	 * "" for an empty element, its text for a text-only element, and null when the element holds
	 * nested elements.
	 */
	public String TagValue = null;
	public Type TagType = Type.Property;
	/**
	 * Null until an attribute or child element is added; attributes come first.
	 */
	public DzArrayList<DzTagObject> Children = null;
	public DzTagObject(String tagName) {
		TagName = tagName;
	}
	public DzTagObject(String tagName, String tagValue, Type type) {
		TagName = tagName;
		TagValue = tagValue;
		TagType = type;
	}
	/**
	 * Only the name feeds the hash; equality is not overridden.
	 */
	@Override
	public int hashCode() {
		return TagName.hashCode();
	}
	
	// load
	public static DzTagObject load(XmlPullParser parser) throws XmlPullParserException, IOException {
		if (!nextUntil(parser, XmlPullParser.START_TAG))
			return null;
		DzTagObject tagDoc = new DzTagObject(parser.getName());
		// attributes
		int n = parser.getAttributeCount();
		if (n > 0) {
			tagDoc.Children = new DzArrayList<DzTagObject>();
			for (int i = 0; i < n; ++i) {
				DzTagObject tagDocAtt = new DzTagObject(parser.getAttributeName(i), parser.getAttributeValue(i), Type.Attribute);
				tagDoc.Children.add(tagDocAtt);
			}
		}
		int evType = parser.next();
		while (evType == XmlPullParser.IGNORABLE_WHITESPACE) {
			evType = parser.next();
		}
		switch (evType) {
		case XmlPullParser.END_TAG:
			// <a/> and <a></a> reach END_TAG at once and get an empty, not null, value.
			tagDoc.TagValue = "";
			return tagDoc;
		case XmlPullParser.TEXT:
			tagDoc.TagValue = parser.getText();
			evType = parser.next();
			if (evType == XmlPullParser.END_TAG)
				return tagDoc;
			// Text followed by something other than END_TAG is discarded. For "<a>\n
			// <b>1</b></a>", the whitespace is read first, then START_TAG arrives, so a ends with
			// a null value and b as a child.
			tagDoc.TagValue = null;
			break;
		}
		while (evType != XmlPullParser.END_TAG) {
			switch (evType) {
			case XmlPullParser.END_DOCUMENT:
				return tagDoc;
			case XmlPullParser.END_TAG:
				return tagDoc;
			// A failed child makes the whole parse return null, not a partial tree.
			case XmlPullParser.START_TAG:
				DzTagObject tagDocChild = load(parser);
				if (tagDocChild == null)
					return null;
				if (tagDoc.Children == null)
					tagDoc.Children = new DzArrayList<DzTagObject>();
				tagDoc.Children.add(tagDocChild);
				tagDoc.TagType = Type.Container;
				break;
			// Text between child elements, such as line breaks, is skipped.
			case XmlPullParser.TEXT: // do nothing
				break;
			case XmlPullParser.IGNORABLE_WHITESPACE: // do nothing
				break;
			default:
				return null;
			}
			evType = parser.next();
			while (evType == XmlPullParser.IGNORABLE_WHITESPACE) {
				evType = parser.next();
			}
		}
		return tagDoc;
	}
	/**
	 * Starts from the current event, so a parser already on the wanted event does not move.
	 * Reaching the end of the document first returns false.
	 */
	public static boolean nextUntil(XmlPullParser parser, int evType) throws XmlPullParserException, IOException {
		int type = parser.getEventType();
		while (type != evType) {
			if (type == XmlPullParser.END_DOCUMENT)
				return false;
			type = parser.next();
		}
		return true;
	}
	
	/**
	 * The caller owns the stream; it is read as UTF-8 and not closed here.
	 */
	public static DzTagObject load(InputStream nsrm) throws XmlPullParserException, IOException {
		if (nsrm != null)
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(nsrm, "UTF-8");
			return load(parser);
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		}
		return null;
	}
	/**
	 * The file is closed even when parsing throws. A missing file prints a trace and returns null,
	 * but parser errors propagate.
	 */
	public static DzTagObject load(String filename) throws XmlPullParserException, IOException {
		if (!TextUtils.isEmpty(filename))
		try {
			XmlPullParser parser = Xml.newPullParser();
			InputStream nsrm = new FileInputStream(filename);
			try {
				parser.setInput(nsrm, "UTF-8");
				return load(parser);
			} finally {
				nsrm.close();
			}
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		}
		return null;
	}
	/**
	 * Parses XML held in a string by encoding it as UTF-8 bytes. Empty input gives null.
	 */
	public static DzTagObject valueOf(String value) throws XmlPullParserException, IOException {
		if (TextUtils.isEmpty(value))
			return null;
		ByteArrayInputStream in = new ByteArrayInputStream(value.getBytes("UTF-8"));
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		return load(parser);
	}
		
	// XmlSerializer
	public boolean save(XmlSerializer serializer, String indent) throws IOException {
		if (indent != null)
			serializer.text(indent);
		serializer.startTag(null, TagName);
		// Stops at the first non-attribute, so attributes placed after an element child are not
		// written.
		if (Children != null) {
			for (DzTagObject child: Children) {
				if (!child.isAttribute())
					break;
				serializer.attribute(null, child.TagName, DzString.noNull(child.TagValue));
			}
		}
		if (TagType == Type.Container) {
			if (indent != null)
				serializer.text(XmlSerializerNewLine);
			String contentIndent = indent == null
				? null
				: indent + XmlSerializerIndent;
			// A Container needs a non-null Children list, which load always provides.
			for (DzTagObject child: Children) {
				if (child.isAttribute())
					continue;
				if (!child.save(serializer, contentIndent))
					return false;
			}
			if (indent != null)
				serializer.text(indent);
		}
		else {
			// Non-container nodes write only their text. Any element children they hold are not
			// written.
			serializer.text(DzString.noNull(TagValue));
		}
		serializer.endTag(null, TagName);
		if (indent != null)
			serializer.text(XmlSerializerNewLine);
		return true;
	}
	/**
	 * Writes the XML declaration with standalone set; the stream is not closed here.
	 */
	public boolean save(OutputStream nsrm, String indent) throws IOException {
		if (nsrm == null)
			return false;
		try {
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(nsrm, "UTF-8");
			serializer.startDocument("UTF-8", true);
			if (indent != null)
				serializer.text(XmlSerializerNewLine);
			if (!save(serializer, indent))
				return false;
			serializer.endDocument();
			return true;
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		}
		return false;
	}
	/**
	 * Always indents, starting from an empty indent, and closes the file when done.
	 */
	public boolean save(String filename) throws IOException {
		if (TextUtils.isEmpty(filename))
			return false;
		try {
			XmlSerializer serializer = Xml.newSerializer();
			OutputStream nsrm = new FileOutputStream(filename);
			try {
				serializer.setOutput(nsrm, "UTF-8");
				serializer.startDocument("UTF-8", true);
				serializer.text(XmlSerializerNewLine);
				if (!save(serializer, ""))
					return false;
				serializer.endDocument();
				return true;
			} finally {
				nsrm.close();
			}
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		}
		return false;
	}
	/**
	 * Compact XML with the declaration, or null if serializing throws an IOException.
	 */
	@Override
	public String toString() {
		String value = null;
		try {
			ByteArrayOutputStream nsrm = new ByteArrayOutputStream();
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(nsrm, "UTF-8");
			serializer.startDocument("UTF-8", true);
			if (save(serializer, null)) {
				serializer.endDocument();
				value = nsrm.toString("UTF-8");
			}
		} catch (IOException e) {
		}
		return value;
	}
	
	public boolean isAttribute() {
		return TagType == Type.Attribute;
	}
	public String getProperty(String key) {
		return getProperty(key, true);
	}
	/**
	 * Returns the first child whose name matches, ignoring case. Property children always count,
	 * Attribute children only when includeAttribute is true, and Containers never. Null or empty
	 * keys give null.
	 */
	public String getProperty(String key, boolean includeAttribute) {
		if (Children == null)
			return null;
		if (TextUtils.isEmpty(key))
			return null;
		for (DzTagObject child: Children) {
			switch (child.TagType) {
			case Property:
				break;
			case Attribute:
				if (!includeAttribute)
					continue;
				break;
			default:
				continue;
			}
			if (key.equalsIgnoreCase(child.TagName)) {
				return child.TagValue;
			}
		}
		return null;
	}
	/**
	 * A non-empty "Content" property or attribute takes precedence over the element's own text.
	 */
	public String getContent() {
		String content = getProperty("Content");
		if (TextUtils.isEmpty(content)) {
			content = TagValue;
		}
		return content;
	}
	/**
	 * Unlike getProperty, any child type can match here, attributes included.
	 */
	public DzTagObject getChild(String key) {
		if (Children == null)
			return null;
		if (TextUtils.isEmpty(key))
			return null;
		for (DzTagObject child: Children) {
			if (key.equalsIgnoreCase(child.TagName)) {
				return child;
			}
		}
		return null;
	}
	/**
	 * Always returns a list, which is empty when nothing matches or the key is empty.
	 */
	public DzArrayList<DzTagObject> getChildren(String key) {
		DzArrayList<DzTagObject> children = new DzArrayList<DzTagObject>();
		if (Children != null && !TextUtils.isEmpty(key)) {
			for (DzTagObject child: Children) {
				if (key.equalsIgnoreCase(child.TagName)) {
					children.add(child);
				}
			}
		}
		return children;
	}
}
