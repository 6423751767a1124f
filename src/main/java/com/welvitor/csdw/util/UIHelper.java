package com.welvitor.csdw.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welvitor.csdw.view.ImagePreviewActivity;

/**
 * 界面辅助：图片预览、ScrollView 中 ListView 的高度
 */
public class UIHelper {

    /**
     * 打开大图预览（本地路径或网络地址）
     */
    public static void showImagePreview(Context context, String imagePath) {
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", imagePath);
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 按全部子项的高度设置 ListView 的高度
     */
    public static void refreshListViewHeight(ListAdapter adapter, ListView listView) {
        refreshListViewHeightTwo(adapter, listView, adapter.getCount());
    }

    /**
     * 按前 count 个子项的高度设置 ListView 的高度
     */
    public static void refreshListViewHeightTwo(ListAdapter adapter, ListView listView, int count) {
        if (adapter == null) {
            return;
        }
        int size = Math.min(count, adapter.getCount());
        int totalHeight = 0;
        for (int i = 0; i < size; i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (size > 0 ? size - 1 : 0));
        listView.setLayoutParams(params);
    }
}
