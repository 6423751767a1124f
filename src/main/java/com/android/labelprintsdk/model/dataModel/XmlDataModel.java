/*
 * Turns an XML string into DataEntity records for printing. Input is wrapped in a Data root when
 * needed and parsed with DOM, and a Result root is unwrapped to its first element child. Each
 * non-blank child of the root becomes one record, and that child's own non-blank children become
 * its name/value cells. Only getData(String) produces data here.
 */
package com.android.labelprintsdk.model.dataModel;

import android.app.Activity;

import com.android.labelprintsdk.entity.DataCell;
import com.android.labelprintsdk.entity.DataEntity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlDataModel extends BaseDataModel {
    @Override
    public String getTypeName() {
        return null;
    }

    @Override
    public List<DataEntity> getData(Activity activity) {
        return null;
    }

    @Override
    public List<DataEntity> getData(String s) {
        return parseXML(s);
    }

    /**
     * Input without an element name containing "data" gets a <Data> wrapper, its own XML
     * declaration, if any, dropped first. Each child of the root becomes a
     * DataEntity, and each child of that becomes a cell.
     */
    private List<DataEntity> parseXML(String print_info){
        // Only element names are tested for "data"; a declaration of the input's own is dropped.
        if (!Pattern.compile("<\\s*/?\\s*[\\w:.-]*data", Pattern.CASE_INSENSITIVE).matcher(print_info).find()) {
            // Example: "<Item><Text>a</Text></Item>" has no element name containing "data", so it
            // becomes "<Data><Item>…</Item></Data>" and yields one record. "<Metadata>" or
            // "<PrintData>" would suppress the wrapping.
            print_info = "<?xml version='1.0' encoding='utf-8'?><Data>"+ print_info.replaceFirst("^\\s*<\\?xml[^>]*\\?>", "") +"</Data>";
        }
        // Every tab is removed, including tabs inside text values, before the bytes are parsed.
        print_info = print_info.replace("\t", "");
        List<DataEntity> list = new ArrayList<>();

        InputStream stringInputStream = null;
        //创建一个DocumentBuilderFactory对象
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            // refuse DOCTYPE declarations so no external entities get resolved
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser
        }
        //创建一个DocumentBuilder对象
        DocumentBuilder documentBuilder =null;
        try
        {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
        } catch (ParserConfigurationException e)
        {

            e.printStackTrace();
            // Returns null here, whereas a parse failure returns an empty list; PrepareLabels
            // treats both as NODATA.
            return null;
        }

        //通过字符串生成一个InputStream

        stringInputStream =new ByteArrayInputStream(print_info.getBytes());
        Document document = null;
        try {
            document = documentBuilder.parse(stringInputStream);

            //获得根节点
            NodeList nl = document.getChildNodes();
            if (nl.getLength() == 0) {
                return null;
            }

            // The document's first child is taken as the root element.
            Node mainNode = nl.item(0);
            // A Result document with no "data" element name is wrapped first, so its root becomes
            // Data and Result itself turns into the single record, with its children as cells.
            if (mainNode.getNodeName().equals("Result")) {  // unwrap a Result root element
                Node child = mainNode.getFirstChild();
                while (child != null && child.getNodeType() != Node.ELEMENT_NODE) {
                    child = child.getNextSibling();
                }
                if (child == null) {
                    // A Result root with no element child yields an empty list.
                    return list;
                }
                mainNode = child;
            }
            NodeList dataAttrList = mainNode.getChildNodes();
            // Whitespace-only text nodes between records are skipped.
            for (int si = 0; si < dataAttrList.getLength(); si++) {
                if (isBlankText(dataAttrList.item(si))) {
                    continue;
                }

                // A non-blank text node at this level still makes a record, but it has no
                // children, so that record has no cells.
                NodeList ll = dataAttrList.item(si).getChildNodes();

                DataEntity dataEntity = new DataEntity();
                dataEntity.attrs = new ArrayList<DataCell>();
                // Text elements are matched case-insensitively and renamed Text1, Text2… in
                // document order within each record. Other elements keep their names, and
                // getTextContent flattens any nested markup into one string.
                int text_cnt = 0;
                for (int i = 0; i < ll.getLength(); i++) {
                    if (isBlankText(ll.item(i))) {
                        continue;
                    }
                    if (ll.item(i).getNodeName().equalsIgnoreCase("Text")) {
                        text_cnt ++;
                        dataEntity.attrs.add(new DataCell("Text" + text_cnt, ll.item(i).getTextContent()));
                    }else {
                        dataEntity.attrs.add(new DataCell(ll.item(i).getNodeName(), ll.item(i).getTextContent()));
                    }
                }
                list.add(dataEntity);

            }
        }catch (SAXException e){

        }catch (IOException e){

        }

        // Parse errors are thrown by documentBuilder.parse before any record is added, so
        // malformed XML returns an empty list.
        return list;
    }

    /**
     * Only whitespace text nodes count as blank; comments and CDATA sections are not skipped.
     */
    private static boolean isBlankText(Node node) {
        return node.getNodeType() == Node.TEXT_NODE && node.getTextContent().trim().isEmpty();
    }
}
