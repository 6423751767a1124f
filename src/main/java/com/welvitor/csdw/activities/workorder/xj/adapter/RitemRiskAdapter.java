/*
 * Displays risk inspection items as rows. Each row shows a name, a remark, a risk description, a
 * yes/no risk label, a check switch, a grid of risk photos and a nested list of attachment
 * requirements. The constructor builds one RitemDocDmAdapter per item, by index, and getView
 * reuses the one at the row's position for the nested list. The risk-photo grid adapter, by
 * contrast, is rebuilt from the bean on every bind. The switch only reflects itemIsCheck; no
 * listener is attached, so nothing here writes back to the beans.
 */
package com.welvitor.csdw.activities.workorder.xj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.xj.MyListView;
import com.welvitor.csdw.activities.workorder.xj.entity.RiItemBean;
import com.welvitor.csdw.adapter.MultiCaptureItemAdapter;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.util.UIHelper;
import com.welvitor.csdw.util.XjCallBack;
import com.welvitor.csdw.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class RitemRiskAdapter extends BaseAdapter {

    private List<RiItemBean> mList = new ArrayList<>();
    private LayoutInflater inflater;
    private XjCallBack back;
    private Context context;
    /**
     * Nested-list adapters, one per item at the same index as mList. They are built once in the
     * constructor and never rebuilt, since mList has no setter.
     */
    private ArrayList<RitemDocDmAdapter> ritemDocDmAdapters = new ArrayList<>();

    public RitemRiskAdapter(List<RiItemBean> list, Context context, XjCallBack back) {
        mList = list;
        this.context = context;
        this.back = back;
        inflater = LayoutInflater.from(context);

        // An item whose getItemDocDm is null still gets an adapter holding a null list. getView
        // attaches it only when that list is non-empty, so its getCount is never reached.
        for (int i = 0; i < list.size(); i++) {
            ritemDocDmAdapters.add(new RitemDocDmAdapter(list.get(i).getItemDocDm(), this.context));
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        ItemViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_xj_ritem_list, null);
            holder = new ItemViewHolder();
            holder.m_switch = (Switch) convertView.findViewById(R.id.m_switch);
            holder.textName = (TextView) convertView.findViewById(R.id.textName);
            holder.textRemark = (TextView) convertView.findViewById(R.id.textRemark);
            holder.tvTroubleDes = convertView.findViewById(R.id.tvTroubleDes);
            holder.check_box = convertView.findViewById(R.id.check_box);
            holder.tv_fjyq = (TextView) convertView.findViewById(R.id.tv_fjyq);
            holder.tv_fjxz = (TextView) convertView.findViewById(R.id.textName);
            holder.line = convertView.findViewById(R.id.line);
            holder.tv_f = convertView.findViewById(R.id.tv_f);
            holder.zyx_dom_list = convertView.findViewById(R.id.zyx_dom_list);
            holder.workPhotos_risk = (GridViewForScrollView) convertView.findViewById(R.id.workPhotos_risk);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        RiItemBean bean = mList.get(i);
        holder.textName.setText(bean.getItemName());
        holder.textRemark.setText(bean.getRemark());

        holder.tvTroubleDes.setText(bean.getRiskDesc());

        // An itemIsRisk of 1 shows "是" (yes); any other value shows "否" (no).
        if (bean.getItemIsRisk() == 1) {
            holder.check_box.setText("是");
        } else {
            holder.check_box.setText("否");
        }
        // The switch shows itemIsCheck == 1 as checked. With no listener set, user toggles are not
        // copied into the bean.
        if (bean.getItemIsCheck() == 1) {
            holder.m_switch.setChecked(true);
        } else {
            holder.m_switch.setChecked(false);
        }

        // Risk files become AppUploadPhoto entries that use the URL for every path. Each docId
        // must parse as an integer, since Integer.valueOf is applied without a check.
        if (bean.getRiskFile() != null && bean.getRiskFile().size() > 0) {
            List<AppUploadPhoto> riskDatas = new ArrayList<>();
            for (RiItemBean.RiskFileBean itemDocfile : bean.getRiskFile()) {
                AppUploadPhoto appPhoto = new AppUploadPhoto();
                appPhoto.setPhotoName(itemDocfile.getDocName());
                appPhoto.setFileId(Integer.valueOf(itemDocfile.getDocId()));
                appPhoto.setPhotoPath(itemDocfile.getDocUrl());
                appPhoto.setThumbnailPath(itemDocfile.getDocUrl());
                appPhoto.setThumbnailSquarePath(itemDocfile.getDocUrl());
                riskDatas.add(appPhoto);
            }

            final MultiCaptureItemAdapter multiCaptureItemAdapter = new MultiCaptureItemAdapter(context, riskDatas);
            holder.workPhotos_risk.setAdapter(multiCaptureItemAdapter);

            holder.workPhotos_risk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String thumbnailPath = multiCaptureItemAdapter.get(position).getThumbnailPath();
                    UIHelper.showImagePreview(context, thumbnailPath);

                }
            });
        } else {
            // Clears the grid of a recycled row so it does not keep photos from the bean it showed
            // before.
            holder.workPhotos_risk.setAdapter(null);
        }

        // The label tv_f and the nested list appear only when the item has attachment
        // requirements.
        if (bean.getItemDocDm() != null && !bean.getItemDocDm().isEmpty()) {
            holder.tv_f.setVisibility(View.VISIBLE);
            if (!ritemDocDmAdapters.isEmpty()) {
                // The adapter at index i was built from this same bean's getItemDocDm in the
                // constructor. notifyDataSetChanged redraws it after it is reattached to a
                // recycled list.
                holder.zyx_dom_list.setAdapter(ritemDocDmAdapters.get(i));
                ritemDocDmAdapters.get(i).notifyDataSetChanged();
            }
        } else {
            holder.tv_f.setVisibility(View.GONE);
            holder.zyx_dom_list.setAdapter(null);
        }
        // The divider is hidden for the last row only; for example, with four items only position
        // 3 hides it.
        if (i == mList.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views in the view's tag, so recycled rows skip findViewById.
     */
    class ItemViewHolder {
        Switch m_switch;
        TextView textName;
        TextView textRemark;

        TextView check_box;
        TextView tvTroubleDes;
        TextView tv_fjyq, tv_fjxz;
        View line;
        TextView tv_f;
        MyListView zyx_dom_list;
        GridViewForScrollView workPhotos_risk;
    }
}
