package com.zalmenia.print.postek.Controller;

import java.io.InputStream;
import java.util.List;

/**
 * 样式表xml解析接口
 */
public interface IXmlParseService {

	/**
	 * 解析saveStyle.xml，返回其中所有的样式
	 */
	List<Style> getPersonsByParseXml(InputStream is) throws Exception;
}
