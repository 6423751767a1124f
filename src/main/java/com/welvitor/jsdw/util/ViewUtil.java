/*
 * Sets a GridView's height to the sum of its row heights, so that the grid can sit inside a
 * scrolling parent without scrolling itself. It assumes 4 columns and uses the first item of each
 * row as that row's height.
 */
package com.welvitor.jsdw.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

public class ViewUtil {
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // 每行4列，取每行第一项的高度
        for (int i = 0; i < listAdapter.getCount(); i = i + 4) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each item reports its
            // natural size. Vertical spacing and padding are not added.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 累加每行的高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }
}
