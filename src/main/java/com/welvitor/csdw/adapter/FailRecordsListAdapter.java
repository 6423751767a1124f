/*
 * Shows a list of audio call failure records, each row giving the call time, the reason name and
 * the comments of one AudioFailRecordBean. The list starts empty and is filled through
 * addFromFooter, and clear empties whatever list is currently held.
 */
package com.welvitor.csdw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jk.entity.FailRecordsBean;

import java.util.ArrayList;
import java.util.List;

public class FailRecordsListAdapter extends BaseAdapter{
    /**
     * Starts empty, so getCount returns 0 before any data arrives.
     */
    private List<FailRecordsBean.ResultDataBean.AudioFailRecordBean> list = new ArrayList<>();
    private Context context;

    public FailRecordsListAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FailRecordsBean.ResultDataBean.AudioFailRecordBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 加入更多
     *
     * @param list
     */
    public synchronized void addFromFooter(List<FailRecordsBean.ResultDataBean.AudioFailRecordBean> list) {
        // Replaces the held list with the given one and does not append, so each call shows only
        // the list passed in. The adapter then shares the caller's list, and clear will empty that
        // list too.
        this.list=list;
        notifyDataSetChanged();
    }
    /**
     * 清空所有数据
     */
    public synchronized void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    private class ViewHolder{
        //显示失败的时间
        TextView fail_time;
        //失败的原因
        TextView fail_reason;
        //失败的备注
        TextView fail_comment;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When a recycled row is given, its ViewHolder is taken back from the tag. The three
        // TextViews are inflated and looked up only for new rows, and every bind rewrites all
        // three texts.
        ViewHolder viewHolder;
        if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.fail_records_item,null);
                viewHolder=new ViewHolder();
                viewHolder.fail_time= (TextView) convertView.findViewById(R.id.fail_time);
                viewHolder.fail_reason= (TextView) convertView.findViewById(R.id.fail_reason);
                viewHolder.fail_comment= (TextView) convertView.findViewById(R.id.fail_comment);
            convertView.setTag(viewHolder);
            }else{
                viewHolder= ( ViewHolder ) convertView.getTag();
            }
            FailRecordsBean.ResultDataBean.AudioFailRecordBean bean=list.get(position);
            viewHolder.fail_reason.setText(bean.getReasonName());
            viewHolder.fail_comment.setText(bean.getComments());
            viewHolder.fail_time.setText(bean.getCallTime());
          return convertView;
    }
}
