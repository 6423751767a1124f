/*
 * Backs a drop-down list of maps, showing each map's "name" and highlighting one position.
 * setCheckItem stores the position and calls notifyDataSetChanged, so every visible row is rebound
 * with the new colours. getCheckItemPositon reads the stored position back.
 */
package com.welvitor.android.platform_manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;

import java.util.List;
import java.util.Map;

public class ListDropDownAdapter extends BaseAdapter
{
    private Context context;

    private List<Map<String, String>> list;

    /**
     * Defaults to 0, so the first row starts highlighted; -1 turns highlighting off.
     */
    private int checkItemPosition = 0;

    public void setCheckItem(int position)
    {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    public int getCheckItemPositon()
    {
        return checkItemPosition;
    }

    public ListDropDownAdapter(Context context, List<Map<String, String>> list)
    {
        this.context = context;
        // Held by reference and not checked; getCount calls size on it, so it must not be null.
        this.list = list;
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        // getItem returns null, so entry data is reachable only through the list given to the
        // constructor.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView != null)
        {
            holder = (ViewHolder)convertView.getTag();
        }
        else
        {
            convertView = LayoutInflater.from(context).inflate(
                R.layout.item_default_drop_down, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        fillValue(position, holder);

        return convertView;
    }

    private void fillValue(int position, ViewHolder holder)
    {

        holder.mText.setText(list.get(position).get("name"));

        // -1 means no item is highlighted
        if (checkItemPosition != -1)
        {
            // With checkItemPosition 2, row 2 gets the selected text colour and check_bg, and
            // every other row is reset to the unselected colour on white.
            if(checkItemPosition == position)
            {
                holder.mText
                    .setTextColor(context.getResources().getColor(R.color.drop_down_selected));
                holder.mText.setBackgroundResource(R.color.check_bg);
            }
            else
            {
                holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                holder.mText.setBackgroundResource(R.color.white);
            }
        }

    }

    static class ViewHolder
    {
        TextView mText;

        ViewHolder(View view)
        {
            mText = (TextView)view.findViewById(R.id.text);
        }

    }
}
