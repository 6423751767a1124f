/*
 * Tree node holding an untyped parent reference and a list of TreeNode children.
 */
package com.welvitor.android.platform_manager.ui.choose_person_or_department;

import java.util.ArrayList;
import java.util.List;

public class SuperTreeNode
{

	/** 当前节点的父节点 */
    public Object parent;

    /** 子节点的集合 */
    public List<TreeNode> childs = new ArrayList<TreeNode>();

}
