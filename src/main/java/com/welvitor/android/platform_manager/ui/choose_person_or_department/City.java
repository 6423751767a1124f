package com.welvitor.android.platform_manager.ui.choose_person_or_department;

/**
 * 人员选择列表中的城市
 */
public class City {
}
