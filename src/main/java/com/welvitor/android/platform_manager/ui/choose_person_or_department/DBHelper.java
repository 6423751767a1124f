/*
 * Has only a no-argument constructor and holds no state.
 */
package com.welvitor.android.platform_manager.ui.choose_person_or_department;

/**
 * 人员选择的本地数据帮助类
 */
public class DBHelper {
	public DBHelper() {
	}
}
