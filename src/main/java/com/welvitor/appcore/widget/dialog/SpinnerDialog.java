/*
 * Shows a list of OptionInfo entries in a full-width dialog and marks one of them as the current
 * choice. A caller passes the options and a click listener to initDialogs, which builds the list
 * view and shows the dialog. The marked row is later changed by index or by code through
 * setPosition, which stores the index and asks the adapter to redraw. Item clicks go straight to
 * the caller's listener; the dialog itself neither moves the mark nor dismisses on click.
 */
package com.welvitor.appcore.widget.dialog;

import android.annotation.SuppressLint;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvitor.appcore.R;
import com.welvitor.appcore.entity.OptionInfo;

import java.util.ArrayList;
import java.util.List;

public class SpinnerDialog extends Dialog {

    private ListViewAdapter adapter;

    private TextView textView;

    /**
     * Index of the highlighted row, compared with each row position in getView; an index outside
     * the list highlights no row.
     */
    private int currPosition = 0;

    private List<OptionInfo> lists;

    /**
     * Used to inflate rows, read colors and get the display height; initView casts it to Activity,
     * so the dialog must be built with an Activity context.
     */
    private Context context;

    private SpinnerDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public SpinnerDialog(Context context) {
        this(context, R.style.BaseDialog);
    }

    /**
     * One of the initDialogs overloads must run before setIndex, setOption, setCode or
     * setPosition, because those use the list and adapter created here. Each call sets the content
     * view again and builds a new adapter over the given list.
     */
    public void initDialogs(List<OptionInfo> lists, AdapterView.OnItemClickListener listener, int currPosition) {
        this.lists = lists;
        initView(listener);
        setPosition(currPosition);
        show();
    }

    /**
     * Keeps the last stored index, which is 0 for a new dialog, so the first row is marked.
     */
    public void initDialogs(List<OptionInfo> lists, AdapterView.OnItemClickListener listener) {
        this.lists = lists;
        initView(listener);
        show();
    }

    public void setIndex(int currPosition) {
        setPosition(currPosition);
    }

    public int setOption(OptionInfo option) {
        return setCode(option.getCode());
    }

    /**
     * Marks the first option whose code equals the argument and returns its index. With no match
     * the mark is unchanged and 0 is returned, the same value as a match at index 0. Every option
     * scanned must have a non-null code, since equals is called on it.
     */
    public int setCode(String code) {
        int position = 0;
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getCode().equals(code)) {
                setPosition(i);
                position = i;
                break;
            }
        }
        return position;
    }

    private void initView(AdapterView.OnItemClickListener listener) {
        setContentView(R.layout.dialog_option);
        Window win = this.getWindow();
        if (win != null) {
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            win.setWindowAnimations(R.style.main_menu_anim_style);
            WindowManager.LayoutParams params = win.getAttributes();
            params.x = 0;// 设置x坐标
            params.y = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();// 设置y坐标
            // Pushes the edited attributes back to the window so the new x and y offsets are
            // applied.
            onWindowAttributesChanged(params);
        }
        setCanceledOnTouchOutside(true);// 设置点击Dialog外部消失

        ListView listView_opt = (ListView) findViewById(R.id.opt_listView);
        adapter = new ListViewAdapter(lists);
        listView_opt.setAdapter(adapter);
        listView_opt.setOnItemClickListener(listener);
    }

    public void setPosition(int currPosition) {
        this.currPosition = currPosition;
        adapter.notifyDataSetChanged();
    }

    private class ListViewAdapter extends BaseAdapter {
        private List<OptionInfo> list = new ArrayList<OptionInfo>();

        public ListViewAdapter(List<OptionInfo> list) {
            this.list = list;
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            MyView holder = null;
            if (convertView == null) {
                holder = new MyView();
                convertView = LayoutInflater.from(context).inflate(R.layout.option_item, null);
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.option_item_layout);
                holder.tv = (TextView) convertView.findViewById(R.id.option_item_tv);
                holder.img = (ImageView) convertView.findViewById(R.id.option_item_img);

                convertView.setTag(holder);
            } else {
                holder = (MyView) convertView.getTag();
            }

            // getItemId returns the position itself, so this compares the row index with
            // currPosition. Both branches set both the text color and the image visibility,
            // because a recycled row keeps whatever state it last had.
            if (getItemId(position) == currPosition) {
                holder.tv.setTextColor(context.getResources().getColor(R.color.light_blue));
                holder.img.setVisibility(View.VISIBLE);
            } else {
                holder.tv.setTextColor(context.getResources().getColor(R.color.color_333333));
                holder.img.setVisibility(View.GONE);
            }
            holder.tv.setText(list.get(position).getName());

            return convertView;
        }

        class MyView {
            RelativeLayout layout;
            TextView tv;
            ImageView img;
        }

    }

}
