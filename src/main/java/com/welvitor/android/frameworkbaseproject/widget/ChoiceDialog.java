/*
 * Shows a titled list of Item texts in a dialog; tapping a row dismisses the dialog and passes
 * that row's position and Item to an optional listener. The list is kept in mList, and the inner
 * adapter reads it on every getCount and getView call. setList and setData replace the list and
 * refresh the rows only once onCreate has built the adapter. Before that, onCreate simply picks up
 * whatever list and title are stored.
 */
package com.welvitor.android.frameworkbaseproject.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvitor.android.frameworkbaseproject.R;

import java.util.List;

/**
 * 通用的显示列表的对话框
 *
 */
public class ChoiceDialog extends Dialog {

    /**
     * Stays null until onCreate runs, which is why setList and setData check it before notifying.
     */
    ItemAddAdapter adapter;

    private Context mContext;

    private LayoutInflater mInflater;

    private List<Item> mList = null;

    private String title;

    private TextView titleTV;

    private ListView listView;

    private onListItemClickListener onItemClickListener;

    public List<Item> getList() {
        return mList;
    }

    /**
     * The adapter reads mList directly rather than a copy, so swapping the reference and notifying
     * is enough to redraw; a null list shows zero rows. setData does exactly the same.
     */
    public void setList(List<Item> mList) {
        this.mList = mList;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public ChoiceDialog(Context context, String title, List<Item> list) {
        this(context, title, list, null);
    }

    /**
     * The listener may be null, in which case a tap only dismisses the dialog.
     */
    public ChoiceDialog(Context context, String title, List<Item> list,
            onListItemClickListener onItemClickListener) {
        super(context, R.style.Dialog);
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.title = title;
        this.mList = list;
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemClickListener(
            onListItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void setTitle(CharSequence title) {
        // titleTV is only looked up in onCreate, so the title is kept and applied there if the
        // dialog has not been shown yet.
        this.title = title == null ? null : title.toString();
        if (titleTV != null) {
            titleTV.setText(title);
        }
    }

    public void setData(List<Item> list) {
        this.mList = list;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.choice_dialog);
        titleTV = (TextView) findViewById(R.id.titleTV);
        
        // Runs the stored title through the overridden setTitle so the same path serves titles set
        // before and after the dialog is first shown.
        setTitle(title);

        listView = (ListView) findViewById(R.id.list);
        adapter = new ItemAddAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The dialog is dismissed before the callback, and the Item is read from whichever
                // list is current at tap time; position matches the list index because getItemId
                // returns the position.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onListItemClick(position,
                            mList.get(position));
                }
            }

        });

    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, after onCreate has bound listView, so each reopening scrolls
        // back to the first row.
        listView.setSelection(0);

    }

    /**
     * A view over mList that binds each row's text into a recycled layout.
     */
    public class ItemAddAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (mList != null) {
                return mList.size();
            } else {
                return 0;
            }

        }

        @Override
        public Item getItem(int position) {
            if (mList != null) {
                return mList.get(position);
            } else {
                return null;
            }
        }

        /**
         * Ids are the positions themselves, so the id in the click callback equals the position.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A freshly inflated row gets a ViewHolder stored as its tag; recycled rows reuse that
            // holder instead of calling findViewById again.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.choice_dialog_list_item, parent, false);
                holder = new ViewHolder();
                holder.leftImageIV = (ImageView) convertView
                        .findViewById(R.id.leftImageIV);
                holder.value = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // getItem returns null only when mList is null, but getCount is 0 then, so ListView
            // asks for no rows.
            Item item = getItem(position);
            holder.value.setText(item.text);

            return convertView;
        }

        class ViewHolder {
            ImageView leftImageIV;
            TextView value;// 内容
        }

    }

    /**
     * One row: text is what the row displays, value is carried through to the listener for the
     * caller's own use.
     */
    public static class Item {
        public String text;

        public String value;
        
        public Item(){};
        
        public Item(String text,String value){
        	this.text=text;
        	this.value=value;
        };
        
        public void setText(String text){
        	this.text=text;
        }
        public void setValue(String value){
        	this.value=value;
        }

    }

    /**
     * Callback for a row tap, given the tapped position and its Item.
     */
    public interface onListItemClickListener {
        public void onListItemClick(int position, Item item);
    }
}
