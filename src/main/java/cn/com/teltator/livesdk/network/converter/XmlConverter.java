/*
 * Handles XML bodies by rewriting them as JSON with XmlToJson and then parsing that JSON through
 * the inherited Gson conversion; only the xml content type is declared.
 */
package cn.com.teltator.livesdk.network.converter;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.Serializable;
import java.lang.reflect.Type;

public class XmlConverter extends JsonConverter {

    @Override
    public Serializable convert(final String source, Type type) {
        return super.convert(convertXmlToJson(source), type);
    }

    public String convertXmlToJson(final String xml) {
        return new XmlToJson.Builder(xml).build().toString();
    }

    @Override
    public String[] getContentTypes() {
        return new String[] {"xml"};
    }
}
