/*
 * Shows inspection items as rows, each with a name, a remark, a check switch and two links: one to
 * the item's trouble details and one to its attachments. The switch writes 1 or 0 into the row's
 * RiItemBean, so the list returned by getDataList carries the user's check states. Each link
 * starts an activity with the item id and the task id given to the constructor; the attachment
 * link also passes the hasDoc flag. A link turns green when the item already has risk or document
 * data, and gray otherwise.
 */
package com.welvitor.csdw.activities.workorder.xj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.xj.AttachmentInfoXJActivity;
import com.welvitor.csdw.activities.workorder.xj.TroubleInfoXJActivity;
import com.welvitor.csdw.activities.workorder.xj.entity.RiItemBean;
import com.welvitor.csdw.util.XjCallBack;

import java.util.ArrayList;

public class ReplyRitemAdapter extends BaseAdapter {

    private ArrayList<RiItemBean> mList = new ArrayList<>();
    private LayoutInflater inflater;
    private XjCallBack back;
    /**
     * Task id forwarded in every intent started from a row.
     */
    private String taskId;
    private Context context;

    public ReplyRitemAdapter(ArrayList<RiItemBean> list, Context context, XjCallBack back, String taskId) {
        mList = list;
        this.context = context;
        this.taskId = taskId;
        this.back = back;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Replaces the backing list by reference and redraws. Later switch changes therefore edit the
     * caller's own beans.
     */
    public void setList(ArrayList<RiItemBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public ArrayList<RiItemBean> getDataList() {
        return mList;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * Uses the row position as its id.
     */
    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        ItemViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_xj_ritem, null);
            holder = new ItemViewHolder();
            holder.m_switch = (Switch) convertView.findViewById(R.id.m_switch);
            holder.textName = (TextView) convertView.findViewById(R.id.textName);
            holder.textRemark = (TextView) convertView.findViewById(R.id.textRemark);

            holder.tv_trouble_info = (TextView) convertView.findViewById(R.id.tv_trouble_info);
            holder.tv_att = (TextView) convertView.findViewById(R.id.tv_att);
            holder.line = convertView.findViewById(R.id.line);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        final RiItemBean bean = mList.get(i);
        holder.textName.setText(bean.getItemName());
        holder.textRemark.setText(bean.getRemark());

        // Detaches the listener left over from the row's previous binding before setting the
        // state. Otherwise setChecked would fire that listener and write this row's value into the
        // previously bound bean.
        holder.m_switch.setOnCheckedChangeListener(null);
        // Only an itemIsCheck of 1 counts as checked; 0 or any other value shows the switch off.
        holder.m_switch.setChecked(bean.getItemIsCheck() == 1);
        if (i == mList.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // A hasRisk of exactly "1" colours the trouble link green, while null or any other string
        // leaves it gray. The same rule applies to hasDoc and the attachment link below.
        if (bean.getHasRisk() != null && bean.getHasRisk().equals("1")) {
            holder.tv_trouble_info.setTextColor(context.getResources().getColor(R.color.color_27c56e));
        } else {
            holder.tv_trouble_info.setTextColor(context.getResources().getColor(R.color.gray6));
        }

        if (bean.getHasDoc() != null && bean.getHasDoc().equals("1")) {
            holder.tv_att.setTextColor(context.getResources().getColor(R.color.color_27c56e));
        } else {
            holder.tv_att.setTextColor(context.getResources().getColor(R.color.gray6));
        }

        // Listeners are recreated on each bind so they capture the current bean, not one from the
        // row's earlier use.
        holder.tv_trouble_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TroubleInfoXJActivity.class);
                intent.putExtra("itemId", bean.getItemId());
                intent.putExtra("taskId", taskId);
                context.startActivity(intent);
            }
        });
        holder.tv_att.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AttachmentInfoXJActivity.class);
                intent.putExtra("itemId", bean.getItemId());
                // hasDoc is passed on as received, which may be null.
                intent.putExtra("hasDoc", bean.getHasDoc());
                intent.putExtra("taskId", taskId);
                context.startActivity(intent);
            }
        });

        // Attached only after setChecked, so only toggles made by the user update the bean.
        holder.m_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bean.setItemIsCheck(1);
                } else {
                    bean.setItemIsCheck(0);
                }
            }
        });

        return convertView;
    }

    class ItemViewHolder {
        Switch m_switch;
        TextView textName;
        TextView textRemark;

        TextView tv_trouble_info, tv_att;
        View line;
    }
}
