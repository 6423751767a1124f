/*
 * Holds one row of a tree list: its title, depth level, whether it has children and whether it is
 * folded; nothing in the class changes these after construction.
 */
package com.welvitor.appcore.widget.tree;

/**
 * 树形列表的一个节点：标题、层级、是否有下级及是否折叠
 */
public class TreeElement {

    private String title;
    private int level;
    private boolean hasChild;
    private boolean fold;

    public TreeElement(String title, int level, boolean hasChild, boolean fold) {
        this.title = title;
        this.level = level;
        this.hasChild = hasChild;
        this.fold = fold;
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public boolean isFold() {
        return fold;
    }
}
