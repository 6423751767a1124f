/*
 * Static helpers for joining, splitting, emptiness checks and character sorting of strings.
 */
package cn.com.teltator.livesdk.renyuan;

import java.util.ArrayList;
import java.util.List;

public class StringUtils2 {


    /**
     * Appends the separator after every element and then cuts the last one off, e.g. ["a","b"]
     * with "," gives "a,b," then "a,b"; an empty list gives "".
     */
    public static String join(List<String> list, String separator) {

        if (list.isEmpty()) {
            return "";
        }
        //用一个StringBuffer 对象接收list 循环得到的对象
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            stringBuffer.append(list.get(i)).append(separator);
        }

        return stringBuffer.substring(0, stringBuffer.length() - separator.length());
    }

    public static List<String> split(String str, String separator) {
    
        if (isEmpty(str)) {
            return new ArrayList<String>();
        }
        // String.split treats the separator as a regular expression and drops trailing empty
        // pieces, so "a,,b," split on "," gives [a, , b].
        String[] strs = str.split(separator);
        List<String> list = new ArrayList<String>();
        for (String s : strs) {
            list.add(s);
        }
        return list;
    }

    public static boolean isNotEmpty(String str) {
        return !(str == null || "".equals(str));
    }

    public static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }

    /**
     * Puts the characters in order, so a multiple choice picked as "CA" reads "AC" like the answer
     * key; null stays null.
     */
    public static String normalize(String str) {
        if (str == null) {
            return null;
        }
        char[] chars = str.toCharArray();
        java.util.Arrays.sort(chars);
        return new String(chars);
    }
}
