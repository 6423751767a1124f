/*
 * Tree node that holds child objects in a list and a single parent object reference.
 */
package com.welvitor.android.platform_manager.ui.choose_person_or_department;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
	public List<Object> childs = new ArrayList<Object>();
	public Object parent;
}
