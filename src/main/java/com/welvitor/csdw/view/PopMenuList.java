/*
 * A drop-down popup menu backed by a ListView inside a focusable PopupWindow, 160dp wide by
 * default. Callers fill it with plain text through an ArrayAdapter (setMenuList, addMenus) or
 * supply their own adapter, such as ImageMenuAdapter, then show it under an anchor view. On
 * Android 7.0 and up, the one-argument showAsDropDown override sizes the popup to the screen space
 * below the anchor. show(View,int) calls the three-argument overload, which does not pass through
 * that override.
 */
package com.welvitor.csdw.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.BaseListAdapter;
import com.welvitor.csdw.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PopMenuList implements PopupWindow.OnDismissListener {

    private final ListView listView;
    final PopupWindow popupWindow;
    Context context;


    public PopMenuList(Context context, boolean padding) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.menu_list_popup, null);
        if(!padding)
            view.setPadding(0,0,0,0);
        listView = (ListView) view.findViewById(R.id.lv_menus);

        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, context.getResources().getDisplayMetrics());
        // The final true makes the popup focusable, so it takes key and touch focus while shown.
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.MATCH_PARENT, true) {
            @Override
            public void showAsDropDown(View anchor) {
                // 7.0 及以上高度设为锚点下方剩余屏幕高度
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Rect rect = new Rect();
                    anchor.getGlobalVisibleRect(rect);
                    // For example, with heightPixels 1920 and an anchor whose visible bottom is at
                    // 300, the popup height becomes 1620.
                    int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                    setHeight(h);
                }
                super.showAsDropDown(anchor);
            }
        };
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(this);
    }

    public void updatePopupWidthDp(int dpvalue) {
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpvalue, context.getResources().getDisplayMetrics());
        popupWindow.setWidth(width);
    }

    public void updatePopupWidthPx(int pxvalue) {
        popupWindow.setWidth(pxvalue);
    }


    /**
     * A null list is treated as empty. With no adapter, an ArrayAdapter is built over a copy of
     * the items. An existing ArrayAdapter is cleared and refilled. Any other adapter type keeps
     * its data and is simply set again.
     */
    public void setMenuList(List<? extends CharSequence> menuList) {
        if (menuList == null) menuList = new ArrayList<>();
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            adapter = new ArrayAdapter<CharSequence>(context, R.layout.item_menu_list_pop, new ArrayList<CharSequence>(menuList));
        } else if (adapter instanceof ArrayAdapter) {
            ((ArrayAdapter) adapter).clear();
            ((ArrayAdapter) adapter).addAll(menuList);
        }
        listView.setAdapter(adapter);


    }


    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public ListAdapter getAdapter() {
        return listView.getAdapter();
    }

    public ListView getListView() {
        return listView;
    }


    /**
     * Appends only when the current adapter is an ArrayAdapter; otherwise nothing happens.
     */
    public void addMenus(List<CharSequence> menuList) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof ArrayAdapter) {
            ((ArrayAdapter) adapter).addAll(menuList);
        }
    }

    public void setChoiceMode(int choiceMode) {
        listView.setChoiceMode(choiceMode);
    }

    public void setListViewBackground(int resId) {
        listView.setBackgroundResource(resId);
    }

    /**
     * Sets the list to a fixed 240dp and skips setLayoutParams when that height is already set. It
     * relies on the inflated ListView already having layout params.
     */
    public void fixListViewHeight() {

        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, context.getResources().getDisplayMetrics());
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        if(height == layoutParams.height)
            return;
        layoutParams.height = height;
        listView.setLayoutParams(layoutParams);
    }

    public int getMenusCount() {
        // Needs an adapter to be set first, because getCount is called on it directly.
        return listView.getAdapter().getCount();
    }

    public CharSequence getMenuItem(int position) {
        ListAdapter adapter = listView.getAdapter();
        return (CharSequence) adapter.getItem(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        listView.setOnItemClickListener(onItemClickListener);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Leaves the window alpha alone; below 7.0 it shows through show(parent, 0), and from 7.0 up
     * it uses the height-adjusting override.
     */
    public void showWithAlpha(View parent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            show(parent, 0);
        } else {
            popupWindow.showAsDropDown(parent);
        }
    }


    public void showHorizontalWithAlpha(View parent) {
        int width = listView.getMeasuredWidth();
        int parentWidth = parent.getMeasuredWidth();
        if (width == 0)
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, context.getResources().getDisplayMetrics());
        // 水平居中于锚点
        int offset = -(width - parentWidth) / 2;
        // Centers the popup under the anchor. With a width of 480 and an anchor 200 wide, the
        // offset is -(480-200)/2 = -140. Before the first measure the width is 0, so it falls back
        // to 160dp.
        show(parent, offset);
        setBackgroundAlpha(context, 0.8f);

    }

    /**
     * Dims the whole Activity window through its alpha; a context that is not an Activity is
     * ignored.
     */
    public void setBackgroundAlpha(Context context, float bgAlpha) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            activity.getWindow().setAttributes(lp);
        }
    }

    public void show(View parent, int x) {
        popupWindow.showAsDropDown(parent, x, 0);
    }


    @Override
    public void onDismiss() {
    }

    public static class ImageMenuAdapter extends BaseListAdapter<CharSequence> {

        private int[] images;

        public void setImages(int... images) {
            this.images = images;
        }

        public ImageMenuAdapter(Context c, int layoutId, int[] imgs) {
            super(c, layoutId);
            images = imgs;
        }

        @Override
        public void convert(BaseViewHolder holder, CharSequence s) {
            TextView tv = (TextView) holder.getView(R.id.tv_text);
            tv.setText(s);
            // images is indexed by row position, so it needs at least as many entries as there are
            // rows; a 0 entry means no left drawable.
            tv.setCompoundDrawablesWithIntrinsicBounds(images[holder.getPosition()], 0, 0, 0);
        }
    }


}
