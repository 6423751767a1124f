/*
 * Drives a ten-slot photo grid in which each slot is blank, holds a local picture, or holds one
 * from the web. The constructor and setData pad the list with blank AppUploadPhoto entries up to
 * ten. convert sizes each cell to a third of the grid's width and loads its image with Glide.
 * removePhoto, isHasPhoto and getUpdatePhotoList let the caller clear slots, test for any photo,
 * and collect the photos to upload or update.
 */
package com.welvitor.csdw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ComplainUploadPhotoAdapter extends BaseListAdapter<AppUploadPhoto> {

    private GridView gv;

    public ComplainUploadPhotoAdapter(Context mContext, int resourceId, GridView gv) {
        super(mContext, resourceId);
        this.gv = gv;
        // Ten blank slots let the grid show add-picture cells before any data arrives.
        list = new ArrayList<>();
        list.add(new AppUploadPhoto());
        list.add(new AppUploadPhoto());
        list.add(new AppUploadPhoto());
        list.add(new AppUploadPhoto());
        list.add(new AppUploadPhoto());
        list.add(new AppUploadPhoto());
        list.add(new AppUploadPhoto());
        list.add(new AppUploadPhoto());
        list.add(new AppUploadPhoto());
        list.add(new AppUploadPhoto());
    }

    @Override
    public void convert(BaseViewHolder holder, AppUploadPhoto photoBean) {
        ImageView ivImage = holder.getView(R.id.iv_image);
        TextView tvDescription = holder.getView(R.id.tv_description);
        tvDescription.setVisibility(View.GONE);

        // Each cell is a third of the grid's measured width, with its height scaled by 396/360.
        // For example, a 1080-pixel grid gives cells of 360 by 396. The measured width is 0 until
        // the grid has been laid out.
        int photoWidth = gv.getMeasuredWidth() / 3;
        int photoHeight = photoWidth * 396 / 360;

        ViewGroup.LayoutParams lp = ivImage.getLayoutParams();
        lp.height = photoHeight;
        lp.width = photoWidth;
        ivImage.setLayoutParams(lp);

        ViewGroup.LayoutParams lp1 = tvDescription.getLayoutParams();
        lp1.width = photoWidth;
        tvDescription.setLayoutParams(lp1);

        // A web photo with a URL loads from that URL. Otherwise a local thumbnail path is shown
        // with the add icon as placeholder, and a slot with neither shows only the add icon.
        if (photoBean.isFromWeb() && !StringUtils.isEmpty(photoBean.getDownLoadUrl())) {
            Glide.with(mContext).load(photoBean.getDownLoadUrl())
                    .into(ivImage);
        } else {
            if (photoBean.getThumbnailPath() != null) {
                Glide.with(mContext).load(photoBean.getThumbnailPath())
                        .placeholder(R.drawable.add_picture)
                        .into(ivImage);
            } else {
                Glide.with(mContext).load(R.drawable.add_picture)
                        .into(ivImage);
            }
        }
    }

    public void removePhoto(int position) {
        // The image is cleared but the slot stays. A photo with an id gets state "3", which keeps
        // a web photo in getUpdatePhotoList after its URL is cleared.
        list.get(position).setDownLoadUrl(null);
        list.get(position).setThumbnailPath(null);
        if (!StringUtils.isEmpty(list.get(position).getPhotoId())) {
            list.get(position).setState("3");
        }
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<AppUploadPhoto> list) {
        //数据图片
        this.list.clear();
        this.list.addAll(list);

        //剩余空位
        int size = this.list.size();
        // Pads the list to ten slots. For example, 4 photos get 6 blanks, while a list of ten or
        // more is kept whole with no blanks added.
        if (size < 10) {
            int num = 10 - size;
            for (int i = 0; i < num; i++) {
                this.list.add(new AppUploadPhoto());
            }
        }
        notifyDataSetChanged();
    }

    public boolean isHasPhoto() {
        Iterator<AppUploadPhoto> it = list.iterator();
        while (it.hasNext()) {
            AppUploadPhoto photo = it.next();
            // Returns true as soon as any slot has a non-empty URL or local path. Blank padding
            // slots have neither.
            if (!StringUtils.isEmpty(photo.getDownLoadUrl()) || !StringUtils.isEmpty(photo.getThumbnailPath()))
                return true;
        }
        return false;
    }

    public List<AppUploadPhoto> getUpdatePhotoList() {
        List<AppUploadPhoto> updatePhotoList = new ArrayList<>();
        if (list == null)
            return updatePhotoList;
        for (AppUploadPhoto photo : list) {
            // Keeps every photo with a thumbnail path, even an empty one, plus web photos whose
            // state is set, such as those marked by removePhoto.
            if (photo.getThumbnailPath() != null || (photo.isFromWeb() && !StringUtils.isEmpty(photo.getState()))) {
                updatePhotoList.add(photo);
            }
        }
        return updatePhotoList;
    }
}
