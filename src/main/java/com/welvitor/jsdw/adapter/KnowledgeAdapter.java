/*
 * Feeds an adapter view with one row per string-keyed map, showing its title, summary and creation
 * time. getCount, getItem and getItemId index straight into the list. getView inflates the row
 * layout once, caches its three text views in a ViewHolder kept as the row's tag, and refills them
 * when the row is reused.
 */
package com.welvitor.jsdw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitor.jsdw.R;

import java.util.List;
import java.util.Map;

public class KnowledgeAdapter extends BaseAdapter {

    private Context myContext;
    /**
     * Held by reference. Each map must hold non-null values under "title", "summary" and
     * "createtime", since getView calls toString on each of them.
     */
    private List<Map<String, Object>> list;

    public KnowledgeAdapter(Context context, List<Map<String, Object>> list) {
        myContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KnowledgeAdapter.ViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views looked up once. Recycled rows get the same views back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(myContext).inflate(R.layout.adapter_knowledge, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.knowledge_title);
            holder.time = (TextView) convertView.findViewById(R.id.knowledge_time);
            holder.content = (TextView) convertView.findViewById(R.id.knowledge_content);

            convertView.setTag(holder);
        } else {
            holder = (KnowledgeAdapter.ViewHolder) convertView.getTag();
        }

        Map<String, Object> map = (Map<String, Object>) getItem(position);
        holder.title.setText(map.get("title").toString());
        holder.content.setText(map.get("summary").toString());
        holder.time.setText(map.get("createtime").toString());
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView time;
        TextView content;
    }

}
