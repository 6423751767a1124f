/*
 * Supplies fixed filter lists that are built once at class load: check-state options as label/name
 * maps, nine city names, and a keyword list. The last two are split from single strings on the "、"
 * separator. The list references are final, but the ArrayLists themselves stay mutable.
 */
package com.welvitor.android.platform_manager.constant;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公用常量类
 */
public class Constant {
	public static final List<Map<String, String>> FILTECHECKTAG = new ArrayList<Map<String, String>>(){{
		// The label codes map -1 to all, 0 to not checked and 1 to checked.
		add(generateOneMap("-1", "全部"));
		add(generateOneMap("0", "未清查"));
		add(generateOneMap("1", "已清查"));
	}};
	public static final List<String> FILTERCITY = new ArrayList<String>(){{
		String[] arr = "福州、厦门、宁德、莆田、泉州、漳州、龙岩、三明、南平".split("、");
		for (String str : arr) {
			add(str);
		}
	}};
	public static final List<String> FILTER = new ArrayList<String>(){{
		// The split keeps repeats, so words such as 网厅 and 宽带 appear more than once in the list.
		String[] arr = "AD、FTT、LAN、DSL、PPOE、PON、虚拟、套餐、积分、包年、包两年、安装、调测、光猫、宽带、网厅、开通、受理、文件、装机、迁移、后台、预约、体验、撤单、割接、免费、加装、地址、互联网电视、猫、机顶、集团宽带、联系、退单、备注、光改、光纤、调测、赠送、渠道、融合、号码、线路、账号、时间、周一、周二、周三、周四、周五、周六、周日、周天、周末、上午、中午、下午、傍晚、晚上、网厅、急、用户、社区经理、铁通、工单、宽带、撤单、猫、集团宽带、办理、退单、促销、账号、账户、礼拜六、礼拜天、全业务".split("、");
		for (String str : arr) {
			add(str);
		}
	}};

	/**
	 * 值加一个map
	 * @param lable value key
	 * @param name content
	 * @return
	 */
	private static Map<String, String> generateOneMap(String lable, String name) {
		Map<String, String> map = new HashMap<>();
		map.put("label", lable);
		map.put("name", name);
		return map;
	}

	/**
	 * 值加一个数组，为了做到按照[key, content]一行一行查询
	 * @param one key
	 * @param two content
	 * @return
	 */
	private static SparseArray<String> generateOneRow(String one, String two) {
		// Stores the pair at indexes 0 and 1, so a row is read back with get(0) and get(1).
		SparseArray<String> row = new SparseArray<>();
		row.put(0, one);
		row.put(1, two);
		return row;
	}

}
