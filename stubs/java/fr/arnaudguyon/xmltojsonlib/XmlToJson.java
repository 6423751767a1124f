// Stand-in for xmltojson (fr.arnaudguyon, not served): turns an XML document into JSON with org.json and
// XmlPullParser. An element becomes an object (attributes and child elements as keys, text under "content"),
// an element with only text becomes its text, and repeated child names become arrays.
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

public class XmlToJson {
    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json == null ? null : json.toString();
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(xml));
                JSONObject root = new JSONObject();
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.getEventType() == XmlPullParser.START_TAG) {
                        put(root, parser.getName(), element(parser));
                    }
                }
                return new XmlToJson(root);
            } catch (XmlPullParserException | IOException | JSONException e) {
                return new XmlToJson(null);
            }
        }

        /** Reads the element the parser stands on, up to its end tag. */
        private static Object element(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
            JSONObject object = new JSONObject();
            for (int i = 0; i < parser.getAttributeCount(); i++)
                object.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            StringBuilder text = new StringBuilder();
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() == XmlPullParser.START_TAG) put(object, parser.getName(), element(parser));
                else if (parser.getEventType() == XmlPullParser.TEXT) text.append(parser.getText());
            }
            String content = text.toString().trim();
            if (object.length() == 0) return content;
            if (!content.isEmpty()) object.put("content", content);
            return object;
        }

        private static void put(JSONObject object, String name, Object value) throws JSONException {
            Object old = object.opt(name);
            if (old == null) object.put(name, value);
            else if (old instanceof JSONArray) ((JSONArray) old).put(value);
            else object.put(name, new JSONArray().put(old).put(value));
        }
    }
}
