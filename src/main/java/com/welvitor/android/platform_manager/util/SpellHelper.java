/*
 * Turns Chinese text into toneless lowercase pinyin through pinyin4j and builds a capitalised
 * surname-and-given-name form from it. getUpEname chooses the split by character count, converts
 * each part with getEname and raises its first letter with toUpCase.
 */
package com.welvitor.android.platform_manager.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class SpellHelper {
	/**
	 * Output is lowercase with no tone marks, ü is written as v, and syllables are joined with no
	 * separator; any exception yields an empty string.
	 */
	public static String getEname(String str) {
		try{
			HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
			format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
			format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			format.setVCharType(HanyuPinyinVCharType.WITH_V);
			String ename = PinyinHelper.toHanyuPinyinString(str, format, "");
			return ename;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * @功能：获取姓名拼音，姓与名各自首字母大写并以空格隔开
	 * @param str
	 * @return
	 */
	public static String getUpEname(String str) {
		String result = "";
		String tmp = "";
		// With two characters each one is a part; with three the first is the surname and the last
		// two the given name; with four it is two and two. Any other length gives the whole
		// pinyin, with only its first letter raised and no space. Lengths count UTF-16 chars.
		char[] chars = str.toCharArray();
		//单姓
		if (chars.length == 2) {
			tmp = toUpCase(getEname("" + chars[0]));
			result += tmp + " " + toUpCase(getEname("" + chars[1]));;
		} else if (chars.length == 3) {
				tmp = toUpCase(getEname("" + chars[0]));
				result += tmp + " " + toUpCase(getEname("" + chars[1] + chars[2]));
			} else if (chars.length == 4) { //复姓
				tmp = toUpCase(getEname("" + chars[0] + chars[1]));
				result += tmp + " " + toUpCase(getEname("" + chars[2] + chars[3]));
			} else {
				result = toUpCase(getEname(str));
			}
		return result;
	}
	
	/**
	 * @功能：首字母转成大写
	 * @param str
	 * @return
	 */
	private static String toUpCase(String str) {
		// An empty input, including the empty result getEname returns on failure, stays empty.
		if (str.length() == 0) {
			return str;
		}
		return new StringBuffer().append(str.substring(0, 1).toUpperCase()).append(str.substring(1, str.length())).toString();
	}
}
