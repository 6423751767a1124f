/*
 * Fills a ListView with MatchInfoBean records shown as rows of text fields, picking one of two
 * layouts by the bean's box type. Box type "1" uses layout_item_check_box1 with six extra fields.
 * Any other value, including null, uses layout_item_check_box2 with five extra fields.
 * getViewTypeCount and getItemViewType make the list recycle views only within the same type,
 * which lets getView trust that a recycled view's holder has the fields for its layout.
 */
package com.welvitor.csdw.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.MatchInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxResourceAdapter extends BaseAdapter {
    private List<MatchInfoBean> mList = new ArrayList<>();
    private Activity activity;
    public CheckBoxResourceAdapter(Activity activity, List<MatchInfoBean> mList) {
        this.activity = activity;
        // A null list leaves the empty default in place, so getCount returns 0 instead of failing.
        // A non-null list is kept by reference.
        if (mList != null)
            this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MatchInfoBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values from getItemViewType, which are 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Comparing from the constant side means a null box type falls to type 1 without a
        // NullPointerException.
        if ("1".equals(getItem(position).getBoxType())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The holder has fields for both layouts. Only the set matching this row's type is
            // filled in, and the other set stays null.
            holder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                // Inflating with a null parent means the root's layout_ attributes are not
                // applied, and the list gives the row default layout params.
                convertView = LayoutInflater.from(activity).inflate(R.layout.layout_item_check_box1, null);
                holder.et_upmainroomName = convertView.findViewById(R.id.et_upmainroomName);
                holder.et_totalFiberNum = convertView.findViewById(R.id.et_totalFiberNum);
                holder.et_idleFiberNum = convertView.findViewById(R.id.et_idleFiberNum);
                holder.et_downofxxNum = convertView.findViewById(R.id.et_downofxxNum);
                holder.et_downomediaNum = convertView.findViewById(R.id.et_downomediaNum);
                holder.et_jjxId = convertView.findViewById(R.id.et_jjxId);
            } else {
                convertView = LayoutInflater.from(activity).inflate(R.layout.layout_item_check_box2, null);
                holder.et_upojjxName = convertView.findViewById(R.id.et_upojjxName);
                holder.et_ofxxTotalfiberNum = convertView.findViewById(R.id.et_ofxxTotalfiberNum);
                holder.et_ofxxFreefiberNum = convertView.findViewById(R.id.et_ofxxFreefiberNum);
                holder.et_oflpNum = convertView.findViewById(R.id.et_oflpNum);
                holder.et_fxxId = convertView.findViewById(R.id.et_fxxId);
            }
            // These ten fields exist in both layouts.
            holder.et_name = convertView.findViewById(R.id.et_name);
            holder.et_buildLocation = convertView.findViewById(R.id.et_buildLocation);
            holder.et_ponType = convertView.findViewById(R.id.et_ponType);
            holder.et_posNum = convertView.findViewById(R.id.et_posNum);
            holder.et_zsydkNum = convertView.findViewById(R.id.et_zsydkNum);
            holder.et_azfs = convertView.findViewById(R.id.et_azfs);
            holder.et_geox = convertView.findViewById(R.id.et_geox);
            holder.et_geoy = convertView.findViewById(R.id.et_geoy);
            holder.et_cellName = convertView.findViewById(R.id.et_cellName);
            holder.et_type = convertView.findViewById(R.id.et_type);
            convertView.setTag(holder);
        } else {
            // The list returns only views of the same type, so the holder already has the
            // type-specific fields that this position needs.
            holder = (ViewHolder) convertView.getTag();
        }

        final MatchInfoBean bean = getItem(position);
        holder.et_name.setText(bean.getName());
        holder.et_buildLocation.setText(bean.getBuildLocation());
        holder.et_ponType.setText(bean.getPonType());
        holder.et_posNum.setText(bean.getPosNum());
        holder.et_zsydkNum.setText(bean.getZsydkNum());
        holder.et_azfs.setText(bean.getAzfs());
        holder.et_geox.setText(bean.getGeox());
        holder.et_geoy.setText(bean.getGeoy());
        holder.et_cellName.setText(bean.getCellName());
        holder.et_type.setText(bean.getType());
        // The type is recomputed from the same bean, so this branch matches the layout chosen
        // above and never touches the other type's null fields.
        if (getItemViewType(position) == 0) {
            holder.et_upmainroomName.setText(bean.getUpmainroomName());
            holder.et_totalFiberNum.setText(bean.getTotalFiberNum());
            holder.et_idleFiberNum.setText(bean.getIdleFiberNum());
            holder.et_downofxxNum.setText(bean.getDownofxxNum());
            holder.et_downomediaNum.setText(bean.getDownomediaNum());
            holder.et_jjxId.setText(bean.getJjxId());
        } else {
            holder.et_upojjxName.setText(bean.getUpojjxName());
            holder.et_ofxxTotalfiberNum.setText(bean.getOfxxTotalfiberNum());
            holder.et_ofxxFreefiberNum.setText(bean.getOfxxFreefiberNum());
            holder.et_oflpNum.setText(bean.getOflpNum());
            holder.et_fxxId.setText(bean.getFxxId());
        }
        return convertView;
    }

    /**
     * One holder serves both layouts. Which fields are non-null depends on the view type the row
     * was created with.
     */
    private class ViewHolder {
        EditText et_upmainroomName,et_totalFiberNum,et_idleFiberNum,et_downofxxNum,et_downomediaNum,
                et_name,et_buildLocation,et_ponType,et_posNum,et_zsydkNum,et_azfs,et_geox,et_geoy,
                et_cellName,et_type,et_jjxId,et_upojjxName,et_ofxxTotalfiberNum,et_ofxxFreefiberNum,et_oflpNum,
                et_fxxId;
    }
}
