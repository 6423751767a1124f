/*
 * Keeps label styles in one XML file, saveStyle.xml under /sdcard/jbw, using PullParseService to
 * parse the file into a list of Style and to serialize a list back. StyleRead parses the file and
 * passes the list to StyleMap, which rebuilds the static data map keyed by label name and fills
 * StyleStr with the names in list order. StyleDelete and StylePreservation do not patch the file:
 * they write a whole list back over it. Because data is static, every instance sees the map from
 * the most recent StyleMap call.
 */
package com.zalmenia.print.postek.Controller;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StyleHandle {

    /**
     * Null until StyleMap first runs; each call replaces the whole map rather than merging into
     * it.
     */
    public static Map<String, Map<String, Object>> data;
    public static int Pattern;
    public static String position;
    public static int which;
    public static List arraylist;
    /**
     * Holds names in list order, so StyleStr[i] is the style at position i in the parsed list, the
     * same position StyleDelete removes for that Index as long as the file has not changed in
     * between.
     */
    public String[] StyleStr;

    public Map<String, Map<String, Object>> StyleMap(List<Style> list) {
        // Duplicate label names collapse in data, with the later one winning, but both stay in
        // StyleStr: a list named A, B, A gives a map with 2 keys and an array of length 3.
        data = new HashMap<String, Map<String, Object>>();
        StyleStr = new String[list.size()];

        int i = 0;
        for (Style Style : list) {
            Map<String, Object> map = new HashMap<String, Object>();
            // The key is spelled "labeleStyle", so anything reading these maps must use that exact
            // spelling.
            map.put("labeleStyle", Style.getLabelStyle());
            map.put("number1", Style.getNumber1());
            map.put("number2", Style.getNumber2());
            map.put("font", Style.getFont());
            map.put("details", Style.getDetails());
            map.put("position", Style.getPosition());
            map.put("qrcode", Style.getQrcode());
            map.put("number3", Style.getNumber3());
            map.put("Thickness", Style.getThickness());
            data.put(Style.getLabeName(), map);
            StyleStr[i] = Style.getLabeName();
            i = i + 1;
        }


        for (String key : data.keySet()) {
            Object nameObject = data.get(key);
            Map<String, Object> map = new HashMap<String, Object>();
            map = data.get(key);

            String idString = "" + nameObject;
        }

        return data;
    }

    /**
     * 读取样式表
     */
    public void StyleRead() {
        FileInputStream fis = null;
        try {
            // A missing file raises FileNotFoundException, an IOException, which is caught here,
            // so data keeps whatever it held before.
            fis = new FileInputStream(new
                    File("/sdcard/jbw", "saveStyle.xml"));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try {
            List<Style> list = new PullParseService().getPersonsByParseXml(fis);
            Map<String, Map<String, Object>> data = new HashMap<String, Map<String, Object>>();

            StyleMap(list);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            // Runs even when parsing fails; fis is non-null here because the method has already
            // returned if opening failed.
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除样式表
     */
    public void StyleDelete(int Index) {
        try {
            FileInputStream fis = new FileInputStream(new
                    File("/sdcard/jbw", "saveStyle.xml"));

            List<Style> list;
            try {
                // The input is closed before the same file is opened again for writing below.
                list = new PullParseService().getPersonsByParseXml(fis);
            } finally {
                fis.close();
            }

            // An out-of-range Index throws IndexOutOfBoundsException, which the generic catch
            // handles; the output stream has not been opened yet, so the file is left untouched.
            list.remove(Index);

            // Opening a FileOutputStream truncates the file, so it ends up holding only the
            // shortened list.
            FileOutputStream outputStream2 = new FileOutputStream(new File("/sdcard/jbw", "saveStyle.xml"));
            new PullParseService().serialize(list, outputStream2);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存样式表
     */
    public void StylePreservation(List<Style> list) {
        try {
            // Appends a snapshot of the current Styles values to the caller's own list, changing
            // it, then overwrites the file with that list; the caller must pass the full saved
            // list, or earlier styles are lost. Styles.record is not stored.
            list.add(new Style(Styles.labelName, Styles.labelStyle, Styles.number1, Styles.number2, Styles.position
                            , Styles.font, Styles.details, Styles.qrcode, Styles.number3, Styles.Thickness));
            FileOutputStream outputStream = new FileOutputStream(new File("/sdcard/jbw", "saveStyle.xml"));
            new PullParseService().serialize(list, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
