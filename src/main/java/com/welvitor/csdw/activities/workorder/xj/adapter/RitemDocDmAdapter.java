/*
 * Read-only list of attachment requirements, showing each requirement's text and, when it has
 * files, a grid of their images. Unlike the editable attachment list, the grid adapter is rebuilt
 * from the bean on every bind rather than kept per row. Tapping a photo only opens a preview.
 * RitemRiskAdapter creates one of these per risk item for its nested list.
 */
package com.welvitor.csdw.activities.workorder.xj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.xj.entity.RiItemBean;
import com.welvitor.csdw.adapter.MultiCaptureItemAdapter;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.util.UIHelper;
import com.welvitor.csdw.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class RitemDocDmAdapter extends BaseAdapter {

    private List<RiItemBean.ItemDocDmBean> mList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    /**
     * The list is held by reference and must be non-null before the adapter is attached to a view,
     * since getCount calls size on it.
     */
    public RitemDocDmAdapter(List<RiItemBean.ItemDocDmBean> list, Context context) {
        mList = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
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
    public View getView(int p, View convertView, ViewGroup parent) {

        ItemViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_xj_ritem_dom_list, null);
            holder = new ItemViewHolder();

            holder.tv_fjyq = (TextView) convertView.findViewById(R.id.tv_fjyq);
            holder.tv_fjxz = (TextView) convertView.findViewById(R.id.tv_fjxz);
            holder.workPhotos_att = (GridViewForScrollView) convertView.findViewById(R.id.workPhotos_att);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        RiItemBean.ItemDocDmBean bean = mList.get(p);
        holder.tv_fjxz.setText(bean.getItemDnum());
        holder.tv_fjyq.setText(bean.getItemDD());

        // A null or empty file list hides the grid. The else branch matters for recycled rows that
        // showed another bean's photos.
        if (bean.getItemDocFile() != null && bean.getItemDocFile().size() > 0) {
            List<AppUploadPhoto> riskDatas = new ArrayList<>();
            for (RiItemBean.ItemDocDmBean.ItemDocFileBean itemDocfile : bean.getItemDocFile()) {
                AppUploadPhoto appPhoto = new AppUploadPhoto();
                appPhoto.setPhotoName(itemDocfile.getDocName());
                // Each docId must be numeric text, because Integer.valueOf is applied without a
                // check. setFromWeb is not called here.
                appPhoto.setFileId(Integer.valueOf(itemDocfile.getDocId()));
                appPhoto.setPhotoPath(itemDocfile.getDocUrl());
                appPhoto.setThumbnailPath(itemDocfile.getDocUrl());
                appPhoto.setThumbnailSquarePath(itemDocfile.getDocUrl());
                riskDatas.add(appPhoto);
            }

            // A new grid adapter is built on every bind, so a recycled row never keeps a previous
            // bean's photos.
            final MultiCaptureItemAdapter multiCaptureItemAdapter = new MultiCaptureItemAdapter(context, riskDatas);
            holder.workPhotos_att.setVisibility(View.VISIBLE);
            holder.workPhotos_att.setAdapter(multiCaptureItemAdapter);

            holder.workPhotos_att.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String thumbnailPath = multiCaptureItemAdapter.get(position).getThumbnailPath();
                    UIHelper.showImagePreview(context, thumbnailPath);
                }
            });
        } else {
            holder.workPhotos_att.setVisibility(View.GONE);
        }

        return convertView;

    }


    /**
     * Caches the row's views in its tag for reuse.
     */
    class ItemViewHolder {
        TextView tv_fjyq, tv_fjxz;

        GridViewForScrollView workPhotos_att;
    }
}
