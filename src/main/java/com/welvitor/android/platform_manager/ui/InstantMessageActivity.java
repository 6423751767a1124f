/*
 * Shows the locally stored messages as a scrolling list with the newest first. onCreate first
 * clears the message indicator through the shared push callback, then sets up the title bar, finds
 * the list view and loads the data. initData reads every Message from MessageDao and copies each
 * one into a map keyed "id", "title", "description" and "dateTime". The inner adapter keeps a
 * reference to that same list and reads those keys by position to fill recycled row views.
 */
package com.welvitor.android.platform_manager.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvitor.android.dao.MessageDao;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.commondto.Message;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InstantMessageActivity extends MyManagerActivity {

    private LinearLayout backImageView;
    private TextView txtTitle;
    private ListView  MessageListView;
    private List<HashMap> mMaplist;
    private MessageAdapter mMessageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instant_message);

        // The shared static callback must already be assigned when this screen opens, because it
        // is dereferenced with no null check.
        MobliePlatform_GlobalVariable.messagePushCallBack.changeMessageIcon(false);//将消息界面消息标志取消

        initTitle();
        // initView must run before initData, because initData sets the adapter on MessageListView,
        // which is null until it is found here.
        initView();
        initData();

    }

    private void initTitle(){
        backImageView = (LinearLayout) this.findViewById(R.id.navBack);
        txtTitle = (TextView) this.findViewById(R.id.txtTitle);
        backImageView.setVisibility(View.VISIBLE);
        txtTitle.setText("即时消息");
        txtTitle.setVisibility(View.VISIBLE);
        // onClick only acts on navBack, so title clicks reach onClick but match no case and do
        // nothing.
        backImageView.setOnClickListener(this);
        txtTitle.setOnClickListener(this);
    }

    private void initView(){
        MessageListView = (ListView) findViewById(R.id.messageListview);


    }

    private void initData(){
        MessageDao messageDao = new MessageDao(this);
        List<Message> messageList = messageDao.find();
        mMaplist = new ArrayList<HashMap> ();
        // newest messages first
        for (int i = messageList.size()-1;i>=0;i--) {
            Message message = messageList.get(i);
            HashMap HashMap = new HashMap();
            HashMap.put("id", message.getId());
            HashMap.put("title", message.getTitle());
            // The message content is stored under "description", and getView reads it back under
            // that exact key.
            HashMap.put("description", message.getContent());
            HashMap.put("dateTime", message.getDateTime());
            mMaplist.add(HashMap);
        }
        mMessageAdapter = new MessageAdapter(InstantMessageActivity.this,mMaplist);
        MessageListView.setAdapter(mMessageAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navBack:
                this.finish();
                break;
        }
    }

    /**
     * Builds rows from the list of maps it is given. getCount, getView and getItemId all work by
     * row position.
     */
    public class MessageAdapter extends BaseAdapter {
        private List<HashMap> mMaplist;
        private LayoutInflater inflater;
        private Context mcontext;

        public MessageAdapter(Context context, List<HashMap> datas) {
            mcontext = context;
            mMaplist = datas;
            inflater = LayoutInflater.from(mcontext);
        }

        @Override
        public int getCount() {
            return mMaplist.size();
        }

        @Override
        public Object getItem(int position) {
            // Every position returns null, so getView reads the row's map from mMaplist directly
            // instead of calling getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row is inflated only when no recycled view is offered. Its ViewHolder is
            // stored as the view's tag so that reused rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_instant_message_item,
                        null);
                viewHolder = new ViewHolder();

                viewHolder.imageView = (ImageView) convertView
                        .findViewById(R.id.messageImageView);
                viewHolder.textViewName = (TextView) convertView
                        .findViewById(R.id.textviewName);
                viewHolder.textViewTime = (TextView) convertView
                        .findViewById(R.id.textviewTime);
                viewHolder.textViewContent = (TextView) convertView
                        .findViewById(R.id.textviewContent);
                viewHolder.linearLayout = (LinearLayout) convertView
                        .findViewById(R.id.linearLayout);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Appending "" turns each value into text. A missing key shows as the literal text
            // "null", and a non-string date shows its toString form.
            viewHolder.textViewName.setText(mMaplist.get(
                    position).get("title") + "");

            viewHolder.textViewTime.setText(mMaplist.get(
                    position).get("dateTime") + "");

            viewHolder.textViewContent
                    .setText(mMaplist.get(
                            position).get("description") + "");

            return convertView;
        }

        public class ViewHolder {
            public ImageView imageView;
            public TextView textViewName;
            public TextView textViewTime;
            public TextView textViewContent;
            public LinearLayout linearLayout;

        }
    }
}
