/*
 * Shows a single-choice list dialog with OK and cancel buttons. Tapping a row clears the choose
 * flag on every Item, sets it on the tapped one, and records that Item and its position in item
 * and index. OK hands them to the listener and dismisses the dialog, but only if a listener is set
 * and a row has been picked; otherwise it shows a short toast and stays open. Cancel only
 * dismisses. Replacing the list through setList or setData resets index to -1. The adapter reads
 * each Item's choose flag to show or hide the check mark.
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
import android.widget.Toast;

import com.welvitor.android.frameworkbaseproject.R;

import java.util.List;

/**
 * 通用的显示列表的对话框
 *
 */
public class ChoiceNewDialog extends Dialog {

    private Context mContext;

    private LayoutInflater mInflater;

    private List<Item> mList = null;

    private String title;

    /**
     * ok and cancel are bound in onCreate to the buttons of the choice_dialog_new layout.
     */
    private TextView titleTV,ok,cancel;

    private ListView listView;

    private onOkClickListener on0kClickListener;

    public List<Item> getList() {
        return mList;
    }

    /**
     * Behaves like setData: the stored selection is cleared, so OK will not report a row from the
     * previous list.
     */
    public void setList(List<Item> mList) {
        this.mList = mList;
        resetChoice();
    }

    public ChoiceNewDialog(Context context, String title, List<Item> list) {
        this(context, title, list, null);
    }

    /**
     * The last argument is stored as the OK listener and may be null, in which case OK only ever
     * shows the toast.
     */
    public ChoiceNewDialog(Context context, String title, List<Item> list,
            onOkClickListener onItemClickListener) {
        super(context, R.style.Dialog);
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.title = title;
        this.mList = list;
        this.on0kClickListener = onItemClickListener;
    }

    public void setOnOkClickListener(
            onOkClickListener onItemClickListener) {
        this.on0kClickListener = onItemClickListener;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title == null ? null : title.toString();
        if (titleTV != null) {
            titleTV.setText(title);
        }
    }

    public void setData(List<Item> list) {
        this.mList = list;
        resetChoice();
    }

    /**
     * Sets index to -1 so OK refuses until a row is tapped. The choose flags on the Items are left
     * as they are, so an Item built with choose true shows the check mark while index stays -1
     * until a row is tapped.
     */
    private void resetChoice() {
        item = null;
        index = -1;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.choice_dialog_new);
        titleTV = (TextView) findViewById(R.id.titleTV);
        cancel=(TextView) findViewById(R.id.cancel);
        ok=(TextView) findViewById(R.id.ok);
        
        // Dismisses without calling the listener, so the selection is not reported.
        cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
				
			}
		});
        
        ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Example: the dialog opens and OK is pressed before any tap, so index is -1 and
				// the toast shows with the dialog still open. After tapping row 2 with a listener
				// set, index is 2 and the branch runs.
				if(on0kClickListener!=null&&index!=-1){
				// The dialog is dismissed first, then the listener receives the recorded position
				// and Item.
				dismiss();
				on0kClickListener.onOkClick(index,
				                        item);
                }else{
                	Toast.makeText(mContext, "请选择", Toast.LENGTH_SHORT).show();
                }
				
			}
		});

        
        setTitle(title);

        listView = (ListView) findViewById(R.id.list);
        adapter = new ItemAddAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	
            	//设置选中项
            	for(Item item:mList){
            		item.setChoose(false);
            	}
            	
            	// The loop variable was scoped to the loop, so item here is the field holding the
            	// selection.
            	item=mList.get(position);
            	index=position;
            	mList.get(position).setChoose(true);

                // Redraws the rows so each one's check mark and text colour follow the new flags.
                adapter.notifyDataSetChanged();

            }

        });

    }
    
    /**
     * Current selection shared by the row and OK handlers; index -1 means nothing is picked and
     * item is then ignored.
     */
    private Item item;
    private int index=-1;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show, after onCreate has bound listView, scrolling back to the first row.
        listView.setSelection(0);

    }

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

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles rows through the tagged ViewHolder, then sets the text, check visibility and
         * colour on every bind, so a reused row never keeps the previous row's look.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.choice_dialog_list_item_new, parent, false);
                holder = new ViewHolder();     
                holder.checkiv = (ImageView) convertView.findViewById(R.id.checkiv);
                holder.value = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Item item = getItem(position);
            holder.value.setText(item.text);
            
            // A chosen row shows the check icon in the choice colour; any other row hides the icon
            // with GONE and uses the normal text colour.
            if(item.isChoose()){
            	holder.checkiv.setVisibility(View.VISIBLE);
            	holder.value.setTextColor(mContext.getResources().getColor(R.color.choice_area_item_txt));
            }else{
            	holder.checkiv.setVisibility(View.GONE);
            	holder.value.setTextColor(mContext.getResources().getColor(R.color.textColor));	
            }

            return convertView;
        }

        class ViewHolder {
        	ImageView checkiv;
            TextView value;// 内容
        }

    }

    /**
     * One row: text is displayed, value is carried to the OK listener, and choose drives the check
     * mark.
     */
    public static class Item {
        public String text;

        public String value;
        
        public boolean choose;
        
        public Item(){};
        
        public Item(String text,String value,boolean choose){
        	this.text=text;
        	this.value=value;
        	this.choose=choose;
        };
        
        
        public boolean isChoose() {
			return choose;
		}

		public void setChoose(boolean choose) {
			this.choose = choose;
		}

		public void setText(String text){
        	this.text=text;
        }
        public void setValue(String value){
        	this.value=value;
        }

    }

    public interface onOkClickListener {
        void onOkClick(int position, Item item);
    }

    /**
     * Stays null until onCreate runs; resetChoice checks it before notifying.
     */
    ItemAddAdapter adapter;
}
