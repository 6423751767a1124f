/*
 * Shows a list of strings as a full-width picker window with one row highlighted. The caller
 * passes the strings and its own item-click listener to initDialogs or initDialog; each call
 * rebuilds the view and shows the dialog. The highlight comes from currPosition, which the adapter
 * reads as rows are drawn. Taps neither move the highlight nor close the dialog unless the
 * caller's listener does so.
 */
package com.welvitor.appcore.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvitor.appcore.R;

import java.util.ArrayList;
import java.util.List;

public class OptionDialog extends Dialog {
    private ListViewAdapter adapter;

    private Context context;
    private List<String> lists;
    /**
     * Index of the highlighted row. It starts at 0 and is kept between calls unless setPosition
     * changes it.
     */
    private int currPosition = 0;

    private OptionDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public OptionDialog(Context context) {
        this(context, R.style.BaseDialog);
    }

    /**
     * The position is stored before the view is built, so the first drawing of the rows already
     * highlights it.
     */
    public void initDialogs(List<String> lists, AdapterView.OnItemClickListener listener, int position) {
        this.lists = lists;
        setPosition(position);
        initView(listener);
        show();
    }

    /**
     * Keeps whatever position was set earlier, which is 0 if none was set.
     */
    public void initDialog(List<String> lists, AdapterView.OnItemClickListener listener) {
        this.lists = lists;
        initView(listener);
        show();
    }

    /**
     * Runs on every show. The content view and adapter are rebuilt, so the list and listener from
     * the latest call are the ones used.
     */
    private void initView(AdapterView.OnItemClickListener listener) {

        setContentView(R.layout.dialog_option);

        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.main_menu_anim_style);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            // Sets the vertical offset to the display height; this cast needs the dialog's context
            // to be an Activity.
            wl.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();

            // Passing the changed attributes applies the new offset to the window.
            this.onWindowAttributesChanged(wl);
        }
        this.setCanceledOnTouchOutside(true);//设置外围可触摸取消

        ListView lv = (ListView) findViewById(R.id.opt_listView);
        adapter = new ListViewAdapter(lists);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(listener);
    }

    /**
     * Only stores the index. Rows read it when they are drawn, so set it before the list is shown.
     */
    public void setPosition(int position) {
        currPosition = position;
    }

    private class ListViewAdapter extends BaseAdapter {

        private List<String> options = new ArrayList<>();

        public ListViewAdapter(List<String> options) {
            this.options = options;
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyView view;
            if (convertView == null) {
                view = new MyView();
                convertView = LayoutInflater.from(context).inflate(R.layout.option_item, null);
                view.layout = (RelativeLayout) convertView.findViewById(R.id.option_item_layout);
                view.tv = (TextView) convertView.findViewById(R.id.option_item_tv);
                view.img = (ImageView) convertView.findViewById(R.id.option_item_img);
                convertView.setTag(view);
            } else {
                view = (MyView) convertView.getTag();
            }

            // Positions are compared directly, because getItemId returns the position itself.
            if (getItemId(position) == currPosition) {
                view.tv.setTextColor(context.getResources().getColor(R.color.light_blue));
                view.img.setVisibility(View.VISIBLE);
            } else {
                view.tv.setTextColor(context.getResources().getColor(R.color.color_333333));
                view.img.setVisibility(View.GONE);
            }
            view.tv.setText(getItem(position).toString());
            return convertView;
        }

        class MyView {
            RelativeLayout layout;
            TextView tv;
            ImageView img;
        }
    }
}
