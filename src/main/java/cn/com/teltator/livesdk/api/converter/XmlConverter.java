/*
 * Converter for xml content that rewrites the XML text as JSON with XmlToJson, then parses it
 * through the inherited Gson path.
 */
package cn.com.teltator.livesdk.api.converter;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.Serializable;
import java.lang.reflect.Type;

public class XmlConverter extends GsonConverter {

    @Override
    public Serializable parse(String data, Type type) {
        return super.parse(xmlToJson(data), type);
    }

    public String xmlToJson(String xml) {
        // XmlToJson builds a JSON object from the XML tree, and its string form is what Gson then
        // maps onto the target type.
        String json = new XmlToJson.Builder(xml).build().toString();
        return json;
    }

    @Override
    public Object convert(Object data, Type type) {
        return this.parse((String) data, type);
    }

    @Override
    public String[] getContentTypes() {
        return new String[]{"xml"};
    }
}
